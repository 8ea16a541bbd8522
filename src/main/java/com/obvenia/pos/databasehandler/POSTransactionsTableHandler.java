package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.DatabaseException;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.ui.transactions.action.SaveSaleTransaction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import java.io.File;
import java.util.Hashtable;
import java.util.UUID;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.DiscountDetails;
import com.sun.crypto.provider.SunJCE;
import java.security.Security;
import java.util.Properties;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.sql.Connection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.usermanagement.User;
import java.math.BigDecimal;
import com.obvenia.pos.ui.transactions.action.CashTransaction;
import com.obvenia.utilities.GenerateBarcode;
import java.util.Iterator;


/**
 * Reads transactions, refunds and inventory transfers for the POS. The add, delete and update
 * hooks inherited from TableHandler are no-ops that always report false.
 *
 * JDBC database handler for POS transactions
 *
 * Reads stored transaction, item, tender and store rows and lays them out as fixed-width receipt
 * text.
 *
 * Extends TableHandler. Implements queries and methods specific to transactions table.
 *
 * Builds exchange gift receipts and reads or deletes rows of the POS transaction tables, keyed by
 * transaction number; receipt text is laid out for a 48-column printer.
 *
 * Builds plain-text receipts from the POS tables. strRcptBuffer and the totals fields are instance
 * state, and this method only appends to them, so reusing one handler carries over text and values
 * from the previous call.
 *
 * Builds plain-text receipts for PayPal transactions. Values from one receipt are kept in instance
 * fields and read by later steps, so one instance should build one receipt at a time.
 */
public class POSTransactionsTableHandler extends TableHandler {

    private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
    private static POSTransactionsTableHandler tableHandlerObj;
    private String currency; // store the currency symbol
    private String strCreditCardHolderName = "";
    //used for rounding
    rounding df = new rounding();
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    private String giftCardBalance = null;
    POSTransaction objPOSTransaction = null;
    private boolean finalSave = true;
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
    String transactionNumber = "";
    String creditAmount = "";
    StringBuffer strRcptBuffer = new StringBuffer("");
    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
    ArrayList datalist = null;
    ItemTableHandler itemTableHandler = new ItemTableHandler();
    String transNum = null;
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    public void setGiftCardBalance(String giftCardBalance) {
        this.giftCardBalance = giftCardBalance;
    }

    public String getGiftCardBalance() {
        return this.giftCardBalance;
    }

    /**
     * The handler is created on the first call and the same object is returned after that.
     */
    public static POSTransactionsTableHandler getInstance() {
        if (tableHandlerObj == null) {
            tableHandlerObj = new POSTransactionsTableHandler();
        }
        return tableHandlerObj;
    }

    public static Logger getLogger() {
        return _logger;
    }

    /**
     * Method to fetch the list of transactions depending upon the transaction
     * type passed to the method. Type 3 leaves out refunds; any other type
     * lists sales and refunds. Exchanges are listed in both cases.
     *
     * @param intTransactionType Integer To decide the transaction type to be fetched
     * @return list of required transactions
     */
    public ArrayList getPosTransaction(int intTransactionType) {
        // Callers always get a list, never null, because the list is either created here or
        // replaced by the query result.
        ArrayList PosTransactionList = new ArrayList();
        StringBuffer sqlStr = new StringBuffer();
        if (intTransactionType == 3) {
            sqlStr = new StringBuffer();
            sqlStr.append("select tmp.txnnum, tmp.dt, tmp.amt, tmp.fname, tmp.lname, tmp.paymde from ( ");
            // Rows that belong to an exchange are left out here because the second half of the
            // union lists them once per exchange.
            sqlStr.append("(select transactionnumber txnnum,from_unixtime(date,'%m/%d/%y') dt,totalamount amt,FirstName fname,LastName lname, paymodeId paymde,p.date datecol from postransactions p left join customer c on c.customernumber = p.customerid where transactiontype in (1) and p.exchangetransaction is null) ");
            sqlStr.append("union all ");
            // Each exchange is collapsed into one row: type 1 rows add and all other types
            // subtract, so a 30.00 sale and a 20.00 return under one exchange show as 10.00.
            sqlStr.append("(select pe.transactionnumber txnnum,from_unixtime(pe.date,'%m/%d/%y') dt,round(sum(if(p.transactiontype=1,totalamount,(-1)*totalamount)),2) amt,c.FirstName fname,c.LastName lname, p.paymodeId paymde,pe.date datecol from postransactions p left join customer c on c.customernumber = p.customerid, postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction group by p.exchangetransaction) ");
            // The outer select drops datecol, which is kept in both halves only so the union can
            // be sorted newest first.
            sqlStr.append(") tmp order by tmp.datecol desc");
            PosTransactionList = getData(sqlStr.toString());
        } else {
            sqlStr = new StringBuffer();
            sqlStr.append("select tmp.txnnum, tmp.dt, tmp.amt, tmp.fname, tmp.lname, tmp.paymde from ( ");
            // Same as the type 3 query, except that types 1 and 2 are both listed here.
            sqlStr.append("(select transactionnumber txnnum,from_unixtime(date,'%m/%d/%y') dt,totalamount amt,FirstName fname,LastName lname, paymodeId paymde,p.date datecol from postransactions p left join customer c on c.customernumber = p.customerid where transactiontype in (1,2) and p.exchangetransaction is null) ");
            sqlStr.append("union all ");
            // Same exchange rollup as above: type 1 adds and every other type subtracts.
            sqlStr.append("(select pe.transactionnumber txnnum,from_unixtime(pe.date,'%m/%d/%y') dt,round(sum(if(p.transactiontype=1,totalamount,(-1)*totalamount)),2) amt,c.FirstName fname,c.LastName lname, p.paymodeId paymde,pe.date datecol from postransactions p left join customer c on c.customernumber = p.customerid, postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction group by p.exchangetransaction) ");
            sqlStr.append(") tmp order by tmp.datecol desc");
            PosTransactionList = getData(sqlStr.toString());
        }
        _logger.debug("Number of POS Transaction Fetched :: " + PosTransactionList.size());
        return PosTransactionList;
    }

    /**
     * Method to fetch the list of all Suspended Transactions
     *
     * @return list of Suspended Transactions
     */
    public Vector getSuspenedDataList() {
        Vector PosTransactionList = null;

        // The customer join is a LEFT JOIN, so a suspended transaction with no customer still
        // appears, with an empty name. Store, employee and register are inner joins, so a row
        // missing any of these is dropped.
        String QString = "SELECT susp_trans_id,FROM_UNIXTIME(susp_trans_date,'%m/%d/%y') AS transDate,st.Name,"
                + "emp.Name,reg.Name,ROUND(TotalAmount,2),IFNULL(c.FirstName,'') AS custname,FROM_UNIXTIME(susp_trans_date,'%H:%i:%S') AS transTime,"
                + "reference_trans_no,susp_trans_date,s.customer_id,s.susp_reg_id "
                + "FROM  susp_transaction_tb s LEFT  JOIN customer c ON c.CustomerNumber=s.customer_id  ,"
                + "store st,employee emp,register reg "
                + "WHERE susp_trans_status = 'S' AND reg.StoreID =st.StoreID AND emp.EmployeeID=s.employee_id AND reg.RegisterID=s.susp_reg_id";
        try {
            // Returns null when the query throws, because the exception is only logged.
            PosTransactionList = getSuspendedData(QString.toString());
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(POSTransactionsTableHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        return PosTransactionList;
    }

    /**
     * Method to fetch the list of Suspended Transactions filtered by the
     * amt and custName passed to the method
     *
     * @param amt      Transaction Amount(optional, empty for any)
     * @param custName Customer Name(optional, empty for any)
     * @return list of Suspended Transactions
     */
    public Vector getSuspenedDataList(String amt, String custName) {
        Vector PosTransactionList = null;

        String QString = "SELECT susp_trans_id,FROM_UNIXTIME(susp_trans_date,'%m/%d/%y') AS transDate,st.Name,"
                + "emp.Name,reg.Name,ROUND(TotalAmount,2),IFNULL(c.FirstName,'') AS custname,FROM_UNIXTIME(susp_trans_date,'%H:%i:%S') AS transTime,"
                + "reference_trans_no,susp_trans_date,s.customer_id,s.susp_reg_id "
                + "FROM  susp_transaction_tb s LEFT  JOIN customer c ON c.CustomerNumber=s.customer_id  ,"
                + "store st,employee emp,register reg "
                + "WHERE susp_trans_status = 'S' AND reg.StoreID =st.StoreID AND emp.EmployeeID=s.employee_id AND reg.RegisterID=s.susp_reg_id";
        String QString1 = "";
        String QString2 = "";
        // Quotes and backslashes are escaped so the values stay inside the SQL literals
        if (!amt.equals("")) {
            // TotalAmount is compared with the amount as a quoted literal, so it has to be written
            // the way the column value matches it.
            QString1 = " AND TotalAmount='" + amt.replace("\\", "\\\\").replace("'", "''") + "' ";
        }
        if (!custName.equals("")) {
            QString2 = " AND c.FirstName='" + custName.replace("\\", "\\\\").replace("'", "''") + "'";
        }
        System.out.println(QString + QString1 + QString2);
        try {
            // Returns null when the query throws, because the exception is only logged.
            PosTransactionList = getSuspendedData(QString + QString1 + QString2);
        } catch (Exception ex) {
            java.util.logging.Logger.getLogger(POSTransactionsTableHandler.class.getName()).log(Level.SEVERE, null, ex);
        }
        return PosTransactionList;
    }

    /**
     * Method to fetch the details of the latest transaction; an exchange is
     * reported by its exchange number with type 3
     *
     * @param intTransactionType not used
     * @return list holding the latest transaction details
     */
    public ArrayList getPosLastTransaction(int intTransactionType) {
        ArrayList PosTransactionList = new ArrayList();
        // An exchange row reports its exchange number in place of its own number and type '3' in
        // place of its own type; only the single newest row by date is returned.
        StringBuffer sqlStr = new StringBuffer("select ifnull(p.ExchangeTransaction, p.transactionnumber), from_unixtime(date,'%m/%d/%y'),totalamount,FirstName,LastName, paymodeId, if(p.ExchangeTransaction is null, p.transactiontype,'3') txntype from postransactions p left join customer c on c.customernumber = p.customerid order by p.date desc limit 1");
        PosTransactionList = getData(sqlStr.toString());
        return PosTransactionList;
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        // Always returns false, because this handler does not support a bulk fetch.
        return false;
    }

    /**
     * Get the info regarding GoGreen for the customer (true/false);
     * falls back to the general go green setting.
     *
     * @param customernumber
     * @return boolean value
     */
    public boolean getCustomerGoGreen(String customernumber) {
        boolean result = false;
        String query = "select gogreen from customer where customernumber=?";
        System.out.println("Customer go green query " + query);
        try {
            PreparedStatement pst = getConnection().prepareStatement(query);
            pst.setString(1, customernumber);
            List<String[]> gogreendata = getData(pst);
            if (gogreendata != null && gogreendata.size() > 0) {
                String[] gogreenarr = gogreendata.get(0);
                if (gogreenarr != null && gogreenarr.length > 0) {
                    // A customer flag of Y (any case) wins. Any other value falls through to the
                    // general setting below.
                    if (gogreenarr[0].equalsIgnoreCase("Y")) {
                        result = true;
                    }
                }
                if (result == false) {
                    String arrGoGreen[] = TransactionFactory.getInstance().getGoGreenDetails();
                    // Element 3 of the general go green details holds the store-wide flag, which
                    // is used whenever the customer's own flag is not Y.
                    if (arrGoGreen != null && arrGoGreen.length > 0 && arrGoGreen[3].equalsIgnoreCase("Y")) {
                        result = true;
                    }
                }
            } else if (result == false) {
                // With no customer row at all, only the general setting decides.
                String arrGoGreen[] = TransactionFactory.getInstance().getGoGreenDetails();
                if (arrGoGreen != null && arrGoGreen.length > 0 && arrGoGreen[3].equalsIgnoreCase("Y")) {
                    result = true;
                }
            }
        } catch (SQLException ex) {
            getLogger().error("Exception while fetching go green status of customer from database", ex);
            // SQL failures are rethrown as DatabaseException. Any other exception is only logged,
            // and the value reached so far is returned.
            throw new DatabaseException("Exception while fetching go green status of customer from database", ex);
        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Method to save the actual sale for a prepaid transaction
     *
     * @return true
     */
    public boolean saveActualSaleForPrepay(String transactionNumber, POSTransaction pOSTransaction) {
        // The transaction is reshaped in place: the caller's object is changed, not copied.
        POSTransaction pOSTransaction1 = pOSTransaction;
        if (pOSTransaction1 != null) {
            PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
            // The prepaid lookup uses the exchange number of the objPOSTransaction field, not the
            // parameter. The first row's column 0 becomes both the total and the amount paid.
            ArrayList arrayList = prepaidTableHandler.getPrepaidByTransaction(objPOSTransaction.getExchTrasactionno());
            if (arrayList != null) {
                String[] prepaidTrans = (String[]) arrayList.get(0);
                pOSTransaction1.setTotalAmount(Double.parseDouble(prepaidTrans[0]));
                pOSTransaction1.setAmountPaid(Double.parseDouble(prepaidTrans[0]));
                // Pay mode 6 is set, and the exchange number is cleared so the sale is saved as a
                // plain type 1 transaction.
                pOSTransaction1.setPayModeID(6);
                pOSTransaction1.setExchTrasactionno("");
            }
            pOSTransaction1.setTransactionType(1);
        }

        PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
        // Each prepaid item row supplies columns 0 to 11: item id, rate, quantity, discount id,
        // coupon id, tax id, tax, coupon discount, discount, two tax rates and unit cost.
        ArrayList prepaidTransactionItems = prepaidTableHandler.getPrepaidItemTransactionDetails(JFramePrepay.prepaid.getPrepaidTransNumber());
        POSTransactionsItemDetails pOSTransactionsItemDetails = null;
        ArrayList itemsToSave = new ArrayList();
        if (prepaidTransactionItems != null) {
            for (int i = 0; i < prepaidTransactionItems.size(); i++) {
                String[] prepaidItemData = (String[]) prepaidTransactionItems.get(i);
                pOSTransactionsItemDetails = new POSTransactionsItemDetails();
                pOSTransactionsItemDetails.setItemSrl(i + 1);
                pOSTransactionsItemDetails.setQuantity(Double.parseDouble(prepaidItemData[2]));
                pOSTransactionsItemDetails.setRate(Double.parseDouble(prepaidItemData[1]));
                pOSTransactionsItemDetails.setItemID(prepaidItemData[0]);
                pOSTransactionsItemDetails.setUnitcostprice(prepaidItemData[11]);

                // The two tax rates are copied only when the tax id parses to a positive number. A
                // tax id that is not numeric throws here.
                if (prepaidItemData[5] != null && Integer.parseInt(prepaidItemData[5]) > 0) {
                    pOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(prepaidItemData[9]));
                    pOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(prepaidItemData[10]));
                }
                if (prepaidItemData[7] != null) {
                    pOSTransactionsItemDetails.setCoupanDiscount(Double.parseDouble(prepaidItemData[7]));
                }
                pOSTransactionsItemDetails.setCoupanID(prepaidItemData[4]);
                if (prepaidItemData[8] != null) {
                    pOSTransactionsItemDetails.setDiscount(Double.parseDouble(prepaidItemData[8]));
                }
                if (prepaidItemData[6] != null) {
                    pOSTransactionsItemDetails.setTax(Double.parseDouble(prepaidItemData[6]));
                }
                pOSTransactionsItemDetails.setManipulatedRate("0");
                pOSTransactionsItemDetails.setDiscountID(prepaidItemData[3]);
                pOSTransactionsItemDetails.setTaxID(prepaidItemData[5]);
                // The item total is rate times quantity before discounts and tax, so 2.50 × 4
                // gives 10.00.
                pOSTransactionsItemDetails.setItemtotal(pOSTransactionsItemDetails.getRate() * pOSTransactionsItemDetails.getQuantity());
                itemsToSave.add(pOSTransactionsItemDetails);
            }
        }
        pOSTransaction1.setTransactionItems(itemsToSave);
        JFramePrepay.isFullPay = false;
        // finalSave is cleared and the prepay is marked not fully paid before the refund step runs
        // on the same transaction object.
        finalSave = false;
        refundTransaction(pOSTransaction1);
        pOSTransaction1.setRemarks("");
        // The tax total is forced back to positive so the sale saved below carries a positive tax
        // total.
        if (pOSTransaction1.getTotalTax() < 0) {
            pOSTransaction1.setTotalTax(-pOSTransaction1.getTotalTax());
        }
        // The refund step got its own item list. A new list is built from the same prepaid rows so
        // the sale saved below does not reuse those objects.
        pOSTransaction1.setTransactionItems(null);
        itemsToSave = new ArrayList();
        if (prepaidTransactionItems != null) {
            for (int i = 0; i < prepaidTransactionItems.size(); i++) {
                String[] prepaidItemData = (String[]) prepaidTransactionItems.get(i);
                pOSTransactionsItemDetails = new POSTransactionsItemDetails();
                pOSTransactionsItemDetails.setItemSrl(i + 1);
                pOSTransactionsItemDetails.setQuantity(Double.parseDouble(prepaidItemData[2]));
                pOSTransactionsItemDetails.setRate(Double.parseDouble(prepaidItemData[1]));
                pOSTransactionsItemDetails.setItemID(prepaidItemData[0]);
                pOSTransactionsItemDetails.setUnitcostprice(prepaidItemData[11]);

                if (prepaidItemData[5] != null && Integer.parseInt(prepaidItemData[5]) > 0) {
                    pOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(prepaidItemData[9]));
                    pOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(prepaidItemData[10]));
                }
                if (prepaidItemData[7] != null) {
                    pOSTransactionsItemDetails.setCoupanDiscount(Double.parseDouble(prepaidItemData[7]));
                }
                pOSTransactionsItemDetails.setCoupanID(prepaidItemData[4]);
                if (prepaidItemData[8] != null) {
                    pOSTransactionsItemDetails.setDiscount(Double.parseDouble(prepaidItemData[8]));
                }
                if (prepaidItemData[6] != null) {
                    pOSTransactionsItemDetails.setTax(Double.parseDouble(prepaidItemData[6]));
                }
                pOSTransactionsItemDetails.setManipulatedRate("0");
                pOSTransactionsItemDetails.setDiscountID(prepaidItemData[3]);
                pOSTransactionsItemDetails.setTaxID(prepaidItemData[5]);
                pOSTransactionsItemDetails.setItemtotal(pOSTransactionsItemDetails.getRate() * pOSTransactionsItemDetails.getQuantity());
                itemsToSave.add(pOSTransactionsItemDetails);
            }
        }
        pOSTransaction1.setTransactionItems(itemsToSave);
        objPOSTransaction.setTransactionType(1);
        POSTransactionsSplitTenderDetails objPOSSplitTender = null;
        // At least one split tender must exist, since element 0 is read without a check.
        int transactionSplittenderItemsSize = objPOSTransaction.getTransactionSplitTenderItems().size();
        // The first tender takes the full transaction total before the others are dropped.
        objPOSSplitTender = (POSTransactionsSplitTenderDetails) objPOSTransaction.getTransactionSplitTenderItems().get(0);
        objPOSSplitTender.setAmount(objPOSTransaction.getTotalAmount());
        // Only the first split tender is kept; it carries the whole amount
        for (int i = 0; i < transactionSplittenderItemsSize; i++) {
            if (i == 0) {
                // Removing index 0 and putting it back keeps the first tender in place. Every
                // later pass removes index 1, so 3 tenders end as 1.
                objPOSSplitTender = (POSTransactionsSplitTenderDetails) objPOSTransaction.getTransactionSplitTenderItems().remove(i);
                objPOSTransaction.getTransactionSplitTenderItems().add(0, objPOSSplitTender);
            } else {
                objPOSSplitTender = (POSTransactionsSplitTenderDetails) objPOSTransaction.getTransactionSplitTenderItems().remove(1);
            }
        }
        add(pOSTransaction1);
        // The prepaid amount is redeemed only when the prepaid record has STS enabled as 1.
        if (JFramePrepay.prepaid.getIsSTSEnabled() == 1) {
            prepaidTableHandler.redumptAmount(JFramePrepay.prepaid);
        }
        return true;
    }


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


	public boolean add() {
		return false;
	}

	public boolean delete() {
		return false;
	}

	public boolean update() {
		return false;
	}

	/**
	 * Doubles every backslash and every single quote so the value can sit inside a single-quoted
	 * SQL literal, e.g. O'Neil becomes O''Neil. Returns null for null, which then lands in the
	 * query as the text null between quotes.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	

    /**
     * This method is used for getting refund item data (refund button) in item table
     * @param String : TransactionNumber
     * @param String : ItemID
     * @return ArrayList : dataListArray
     */

	public ArrayList getRefundItemData(String TransactionNumber,String ItemID){
		getLogger().info("POS Transactions TABLE Handler  ItemID :"+ItemID);
		ArrayList dataListArray;
		dataListArray = null;
		String strSql;

		strSql = "select transactionnumber,ItemID,rate,quantity,if(DiscountID is null,'',DiscountID) DiscountID," +
				"discount,if(TaxID is null,'',TaxID) TaxID," +
				"tax,itemsrl from postransactionsitemdetails where transactionnumber = '"+escapeLiteral(TransactionNumber)+"' and itemid = '"+escapeLiteral(ItemID)+"'";
		getLogger().info("ITEM TABLE Handler Search QRY  :"+strSql);
		ArrayList dataList;
		dataList = null;
		// A null result from getData is passed back unchanged as null, so callers must check for
		// null and not only for an empty list.
		dataList=getData(strSql);
		if(dataList==null)
			return dataListArray;
		else
			return dataList;
		
	}

	
	
	/**
	 * This method gives total amount from postransactions depending upon the transaction number
	 * @param transactionNumber
	 * @return totalAmount
	 */
	public double getTotalAmount(String transactionNumber) {
		getLogger().debug("Getting the total amount for the transaction Number = " + transactionNumber);
		// -1 is the sentinel for "not found, blank or failed". Any exception, including a
		// non-numeric value, is logged and also yields -1.
		double totalAmount = -1d;
		try {
			String strSql = "select TotalAmount from postransactions where transactionnumber = '" + escapeLiteral(transactionNumber) + "'";
			getLogger().debug("Query to be executed: " + strSql);
			List<String[]> dataList = getData(strSql);
			if(dataList != null) {
				getLogger().debug("Number of records fetched from database for the transactionNumber = " + dataList.size());
				// If several rows match, the last non-blank value wins, since each one overwrites
				// totalAmount.
				for(String[] strArrayTotalAmount : dataList) {
					if(strArrayTotalAmount != null) {
						String strTotalAmount = strArrayTotalAmount[0];
						if(strTotalAmount != null && strTotalAmount.trim().length() != 0) {
							totalAmount = Double.parseDouble(strTotalAmount);
						} else {
							getLogger().error("The total amount fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
						}
					} else {
						getLogger().error("The total amount array fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
					}
				}
			} else {
				getLogger().error("Unable to find total amount value in database for the transactionNumber = " + transactionNumber);
			}
		} catch (Exception ex) {
			getLogger().error("Exception while getting the total amount for the transactionNumber = " + transactionNumber, ex);
		} finally {
			getLogger().debug("Total Amount fetched from database for transactionNumber = " + transactionNumber + " is = " + totalAmount);
		}
		return totalAmount;
	}

	
	
	/**
	 * This method gives total tax from postransactions depending upon the transaction number
	 * @param transactionNumber
	 * @return totalTax
	 */
	public double getTotalTax(String transactionNumber) {
		getLogger().debug("Getting the total tax for the transaction Number = " + transactionNumber);
		// Same sentinel and last-row-wins rules as getTotalAmount: -1 means the tax could not be
		// read.
		double totalTax = -1d;
		try {
			String strSql = "select TotalTax from postransactions where transactionnumber = '" + escapeLiteral(transactionNumber) + "'";
			getLogger().debug("Query to be executed: " + strSql);
			List<String[]> dataList = getData(strSql);
			if(dataList != null) {
				getLogger().debug("Number of records fetched from database for the transactionNumber = " + dataList.size());
				for(String[] strArrayTotalTax : dataList) {
					if(strArrayTotalTax != null) {
						String strTotalTax = strArrayTotalTax[0];
						if(strTotalTax != null && strTotalTax.trim().length() != 0) {
							totalTax = Double.parseDouble(strTotalTax);
						} else {
							getLogger().error("The total tax fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
						}
					} else {
						getLogger().error("The total tax array fetched from database for transactionNumber = " + transactionNumber + " is null or empty...");
					}
				}
			} else {
				getLogger().error("Unable to find total tax value in database for the transactionNumber = " + transactionNumber);
			}
		} catch (Exception ex) {
			getLogger().error("Exception while getting the total tax for the transactionNumber = " + transactionNumber, ex);
		} finally {
			getLogger().debug("Total Tax fetched from database for transactionNumber = " + transactionNumber + " is = " + totalTax);
		}
		return totalTax;
	}



	public ArrayList getRefundData( String TransactionNumber) throws Exception{
		getLogger().info("POS Transactions TABLE Handler  transaction Number :"+TransactionNumber);
		ArrayList dataListArray;
		dataListArray = null;
		String strSql;

		strSql = "select TransactionNumber,TaxExempt,DiscountAmount,TransactionID,TransactionType,"+
				 "date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,DiscountReasonID,commission from postransactions where transactionnumber = '"+escapeLiteral(TransactionNumber)+"'";
		getLogger().info("POS Transactions TABLE Search QRY  :"+strSql);
		ArrayList dataList;
		dataList = null;
		dataList=getData(strSql);
		// Only a null from the local query falls back to the CAS search. An empty non-null list is
		// returned as it is, with no remote lookup.
		if(dataList==null){
			// The cast needs an ArrayList. searchTransactionFromCAS returns one, or null when the
			// server settings are missing.
			dataListArray =(ArrayList) searchTransactionFromCAS(TransactionNumber);
		 return dataListArray;
		}
		else
		return dataList;
		
	}

	
	

	public List<String[]> searchTransactionFromCAS(String searchkey) throws Exception {
		// Starts as an empty list, so the result is empty rather than null when the active key is
		// not YES or an exception is caught.
		List<String[]> transList = new ArrayList<String[]>();

		try{

			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement			 lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null, serverDBName = null, serverDBUserName = null, serverDBPassword = null;
			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			// The password is not part of this check, so an absent password still reaches
			// decryptText.
			if ((lProperties.getProperty("server.db.location") == null) || 
					(lProperties.getProperty("server.db.location").length() == 0) ||
					(lProperties.getProperty("server.db.name") == null) ||
					(lProperties.getProperty("server.db.name").length() == 0) ||
					(lProperties.getProperty("server.db.user.name") == null) ||
					(lProperties.getProperty("server.db.user.name").length() == 0)){
				/* If server Location, Name or userName is null or empty,
				 * Then do nothing.
				 */
				return null;
			}
			// The remote lookup runs only when pos.code.active.key is YES, in any case and with
			// surrounding spaces ignored.
			if(lProperties.getProperty("pos.code.active.key") !=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
				
				// The JCE provider is registered before decryptText runs. Security.addProvider
				// skips a provider name already installed, so repeated calls add nothing.
				Security.addProvider(new SunJCE());
				serverDBName=ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName=ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword=ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				// Position matters to getAllTransactionFromCAS: 0 to 3 are the connection details,
				// 4 and 5 are merchant and register, and 6 and 7 both carry the same search key.
				String []lRequestData = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] =  lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				for(int i=0;i<lRequestData.length;i++){
					// the decrypted database password is never written to the log
					getLogger().trace(i == 3 ? "********" : lRequestData[i]);
				}

				transList = lRequestProcessor.getAllTransactionFromCAS(lRequestData);
	
			}
		}catch (Exception e) {
			// Errors are logged and swallowed, so callers get whatever transList held at that
			// point, usually the empty list.
			getLogger().error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:"+e);
		}catch(Throwable exp){
			getLogger().error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:"+exp);
		}
		return transList;
	}

	
	
	public boolean transSearchCAS(String searchkey)throws Exception {
		// Nothing in this method sets casdataflag, so it returns false on every path.
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId  =  "";
		DiscountDetails lDiscountsdetailed = new DiscountDetails();
		try{

			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement			 lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null, serverDBName = null, serverDBUserName = null, serverDBPassword = null;
			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			if ((lProperties.getProperty("server.db.location") == null) || 
					(lProperties.getProperty("server.db.location").length() == 0) ||
					(lProperties.getProperty("server.db.name") == null) ||
					(lProperties.getProperty("server.db.name").length() == 0) ||
					(lProperties.getProperty("server.db.user.name") == null) ||
					(lProperties.getProperty("server.db.user.name").length() == 0)){
				/* If server Location, Name or userName is null or empty,
				 * Then do nothing.
				 */
				return false;
			}
			if(lProperties.getProperty("pos.code.active.key") !=null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
				
				Security.addProvider(new SunJCE());
				serverDBName=ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName=ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword=ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				String []lRequestData = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] =  lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
			}
		}catch (Exception e) {
			getLogger().error("Exception while searching for the item from CAS...", e);
		}
		return casdataflag;
	}


 

	public ArrayList getReceiptStringForTransfer(String transNumber, String transType) {
	      
	      
	      String description = "";
	      String itemId = "";
	      String supplier = "";
	      String quantity = "";
	      String price = "";
	      String fromStore = null;
	      String toStore = null;
	      String toWarehouse = null;
	      String fromWarehouse = null;
	      float totalPrice = 0;
	      float totalQty = 0;
	      ArrayList list = new ArrayList();
	      Miscellaneous misc = null;
	      misc=Miscellaneous.getInstance();
	      String strQuery = "";
	      // With no type given, the type is derived from the inventorytransfer row. The checks run
	      // in order and the last match wins, e.g. a row holding both a warehouse source and a
	      // store target ends as " Warehouse-Store ".
	      if(transType == null || transType.length() == 0){
	        String lQuery = "SELECT fromstore,fromwarehouseid,tostoreid,towarehouseid from inventorytransfer i where transactionnumber = '"+escapeLiteral(transNumber)+"'";
	        ArrayList infoList = getData(lQuery);
	        if(infoList != null && infoList.size() > 0){
	          fromStore = ((String[])infoList.get(0))[0];
	          fromWarehouse = ((String[])infoList.get(0))[1];
	          toStore = ((String[])infoList.get(0))[2];
	          toWarehouse = ((String[])infoList.get(0))[3];
	          if(fromStore != null && fromStore.length() > 0 && toStore != null && toStore.length() > 0){
	            // The surrounding spaces are part of the value and must match the literals
	            // compared below exactly.
	            transType = " Store-Store ";
	          }
	          if(fromStore != null && fromStore.length() > 0 && toWarehouse != null && toWarehouse.length() > 0){
	            transType = " Store-Warehouse ";
	          }
	          if(fromWarehouse != null && fromWarehouse.length() > 0 && toWarehouse != null && toWarehouse.length() > 0){
	            transType = " Warehouse-Warehouse ";
	          }
	          if(fromWarehouse != null && fromWarehouse.length() > 0 && toStore != null && toStore.length() > 0){
	            transType = " Warehouse-Store ";
	          }
	        }
	      }
	      // If transType is still null here, for example because no transfer row was found, this
	      // call throws NullPointerException. An unmatched type leaves strQuery empty, so the
	      // query becomes just the quoted number.
	      if(transType.equalsIgnoreCase("Store")){
	        strQuery = "select s.Name,s1.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and " +
	            "v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";  
	      }
	      
	      if(transType.equalsIgnoreCase("Warehouse")){
	        strQuery = "select s.Name,wh.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and "+
	            "it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	      }
	      if(transType.equalsIgnoreCase(" Warehouse-Warehouse ")){
	        strQuery = "select wh.Name,wh1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,warehouse wh1,warehouse wh,venue v "+ 
	            "where it.FromWarehouseID=wh.WarehouseID and it.toWarehouseID=wh1.WarehouseID and v.VenueID=wh.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber = ";
	      }
	      if(transType.equalsIgnoreCase(" Warehouse-Store ")){
	        strQuery = "select wh.Name,s.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v " +
	            "where it.FromWarehouseID=wh.WarehouseID and it.ToStoreID=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	      }
	        if(transType.equalsIgnoreCase(" Store-Warehouse ")){
	            strQuery = "select s.Name,wh.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v "+
	                "where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	          }
	        if(transType.equalsIgnoreCase(" Store-Store ")){
	            strQuery = "select s.Name,s1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v "+
	                "where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
	          }
	      // Every template ends with "TransactionNumber=", so only the quoted, escaped number is
	      // appended.
	      strQuery = strQuery + "'"+escapeLiteral(transNumber)+"'"; 
	      
	      ArrayList dataList = getData(strQuery);
	      
	      // Price is sellingPrice times quantity, rounded to 2 places, e.g. 4.995 times 2 gives
	      // 9.99. It is summed into totalPrice, which never reaches the receipt or the returned
	      // list.
	      strQuery = "SELECT it.ItemID,i.SupplierName,i.Name, it.Quantity,round((i.sellingPrice*it.Quantity),2) Price FROM inventoryitemdetails it,item i "
	          + "where i.itemID = it.itemID and it.TransactionNumber = ";
	      strQuery = strQuery +"'"+escapeLiteral(transNumber)+"'";
	      ArrayList ItemDetList = getData(strQuery);
	      
	      StringBuffer strRcptBuffer = new StringBuffer("");
	      strRcptBuffer.append("\r\n");

	      // A training-mode banner is printed above the title only when APP_MODE is training,
	      // ignoring case.
	      if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\t\tTraining Mode");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("------------------------------------------------");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\r\n");
	      }
	      
	      for(int i = 0; i < 11;i++){
	        strRcptBuffer.append(" ");
	      }
	      strRcptBuffer.append("Merchandise Transfer Receipt");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Transaction Number");
	      strRcptBuffer.append("\t\t\t\t");
	      strRcptBuffer.append(transNumber);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Date : ");
	      // Expects at least one header row and fails with an exception when the transfer joins
	      // return none. Columns are 0 from, 1 to, 2 venue and 3 date.
	      strRcptBuffer.append(((String[])dataList.get(0))[3]);
	      strRcptBuffer.append("\t");
	      strRcptBuffer.append("Venue : ");
	      strRcptBuffer.append(((String[])dataList.get(0))[2]);
	      strRcptBuffer.append("\t\t");
	      strRcptBuffer.append("Event : ___________");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Transferred By : ");
	      strRcptBuffer.append(((String[])dataList.get(0))[0]);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Transferred To : ");
	      strRcptBuffer.append(((String[])dataList.get(0))[1]);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Item #");
	      for(int i = 0; i < 10;i++){
	        strRcptBuffer.append(" ");
	      }
	      strRcptBuffer.append("Description");
	      for(int i = 0; i < 5;i++){
	        strRcptBuffer.append(" ");
	      }
	      strRcptBuffer.append("Qty");
	      for(int i = 0; i < 9; i++){
	        strRcptBuffer.append(" ");
	      }
	      
	      strRcptBuffer.append("\r\n");
	      
	      // The receipt body is fixed-width: item id padded to 16, description to 16 and quantity
	      // to 12 columns. A field longer than its width adds no padding and shifts the rest of
	      // the line.
	      for(int lCount = 0; lCount < ItemDetList.size(); lCount++){
	        
	          itemId = ((String[])ItemDetList.get(lCount))[0];
	          supplier = ((String[])ItemDetList.get(lCount))[1];
	          description = ((String[])ItemDetList.get(lCount))[2];
	          quantity = ((String[])ItemDetList.get(lCount))[3];
	          price = ((String[])ItemDetList.get(lCount))[4];
	          // Either parse throws on a null or non-numeric price or quantity, which aborts
	          // building the receipt.
	          totalPrice += Float.parseFloat(price);
	          totalQty += Float.parseFloat(quantity);
	          strRcptBuffer.append(itemId);
	          for(int i = 0; i < 16 - itemId.length();i++){
	            strRcptBuffer.append(" ");
	          }
	          if (supplier == null) {
	            supplier = "";
	          }
	          // Names over 14 characters are cut to 13 plus "..", which keeps them at 15, e.g.
	          // "Stainless Steel Mug" becomes "Stainless Ste..".
	          if(description.length() > 14){
	            description = description.substring(0,13);
	            description = description + "..";
	          }
	          strRcptBuffer.append(description);
	          for(int i = 0; i < 16-description.length();i++){
	            strRcptBuffer.append(" ");
	          }
	          strRcptBuffer.append(quantity);
	          for(int i = 0; i < 12-quantity.length();i++){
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
	      
	      for(int i = 0; i < 26; i++){
	        strRcptBuffer.append(" ");
	      }
	      
	      
	      
	     // totalQty is a float, so it prints as e.g. 12.0 even when every quantity is whole.
	     strRcptBuffer.append(totalQty);
	      for(int i = 0; i < 12-(String.valueOf(totalQty).length()); i++){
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
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      // The order of the returned list is fixed for callers: number, date, venue, from, to,
	      // item rows, then the receipt text.
	      list.add(transNumber);
	      list.add(((String[])dataList.get(0))[3]);
	      list.add(((String[])dataList.get(0))[2]);
	      list.add(((String[])dataList.get(0))[0]);
	      list.add(((String[])dataList.get(0))[1]);
	      list.add(ItemDetList);
	      list.add(strRcptBuffer.toString());
	      return list;
	    }

	/**
	 * Builds the customer-copy receipt text for one transaction as CRLF-separated lines laid out
	 * for a 48-character width, reading store, transaction, item, tender and savings data from the
	 * central tables. pIsRePrint adds a re-print banner at the top.
	 */
	public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy,
			boolean pIsRePrint) {
		String description = "", firstName = "", lastName = "",
				posTotalAmount="", fixDiscount="", subTotal="", totTax="", totDiscount="", amtTendered="", amtChanged="", footer1="",
				footer2="", footer3="",footer4="",footer5="", promotionalMessage="", TransactionType="", taxExempt="", lUserComment="",CustomerId=null;
		Miscellaneous misc = null;
		String transactionNumber="";
		String creditAmount = "";
		misc = Miscellaneous.getInstance();
		boolean gift = false;

		DecimalFormat lDF = new DecimalFormat("#########0.00");

		// transaction number escaped for use inside SQL string literals
		String sqlTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		StringBuffer strRcptBuffer = new StringBuffer("");
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		double totalItemSold = 0.0;
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		// Training mode puts a banner at the top so the receipt cannot be mistaken for a live one.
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
		strRcptBuffer.append("                 CUSTOMER COPY                 ");
		strRcptBuffer.append("\r\n");
		TableHandler tb = TableHandler.getInstance(JNDI_CENTRAL, "PosTables");
		ArrayList<String> listCustomerName;
		try {
			// The customer list is read as first name at index 0 and last name at index 1. Any
			// exception is logged and both names stay empty.
			listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}

		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
		ArrayList datalist = null;
		datalist = tb
				.executeQuery(
						"SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 "
								+ ",footerline5,PromotionalMessage " + "FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			// Each store row appends its header lines again, and the footers and promotional
			// message are overwritten on each row, so the last row's footers win.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				// store header lines, centred on the receipt
				if (tempArr[0] != null && tempArr[0].length() > 0) {
					strRcptBuffer.append("\r\n");
					// The width is 24 plus half the text length, so the text sits around the
					// middle of the 48-character line. For example, a 10-character header gives a
					// width of 29. The footers and the promotional message use the same rule.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + (tempArr[0].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + (tempArr[1].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + (tempArr[2].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + (tempArr[3].length()) / 2));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + (tempArr[4].length()) / 2));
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
		ArrayList empList = tb
				.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM "
						+ "postransactions WHERE TransactionNumber='" + sqlTransid + "')");
		// When the employee lookup returns null, the second query is used. It prints an empty
		// employee name and has no employee join condition.
		if (empList != null) {
			datalist = tb
					.executeQuery(
							"select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
									+ "round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, "
									+ "round(p.totaltax,2) tax, "
									+ "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, "
									+ "m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + "
									+ "p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode "
									+ "from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and "
									+ "r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = "
									+ "'" + sqlTransid + "'");
		} else {
			datalist = tb
					.executeQuery(
							"select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
									+ "round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, "
									+ "round(p.totaltax,2) tax, "
									+ "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, "
									+ "m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + "
									+ "p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode "
									+ "from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and "
									+ "r.storeid = s.storeID and "
									+ "p.transactionnumber = " + "'" + sqlTransid + "'");
		}

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			// If several rows come back, the totals and header lines of the last row are the ones
			// used for the rest of the receipt.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" is printed as a refund, and the later sections negate
				// amounts for it. Any other type prints as a sale.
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
				transactionNumber=tempArr[2];
				// This writes a static field, so the refund screen sees the number of the last
				// receipt built.
				JFrameDwollaRefundTransactions.transNumber = tempArr[2];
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


				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A null or blank change amount becomes "0" so the later parseDouble calls have a
				// number.
				amtChanged = (tempArr[15] != null) && (tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];
			}
		}

		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.0;
		datalist = tb
				.executeQuery(
						"SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "
								+ "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left "
								+ "outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = " + "'"
								+ sqlTransid + "'");
		// The map counts how many rows of each UPC have been printed so far. The first row of a
		// UPC asks for serial index 0, the next for 1, and so on, so repeated items get distinct
		// serials.
		Map<String, Integer> m = new HashMap<String, Integer>();
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					String color = tempArr[9]!= null && tempArr[9].trim().length() != 0 ? tempArr[9] : "";
					String isize = tempArr[10] != null && tempArr[10].trim().length() != 0 ? tempArr[10] : "";
					// The line is built as "size-color", and the dashes are trimmed below. For
					// example, an empty size with color "Red" gives "-Red", which prints as "Red".
					// With both empty, the value is just "-", and the length check skips it.
					isize = isize + "-" + color;

					// Fee rows carry the marker "FEEID" instead of a UPC. The marker is replaced
					// with the logical name of the first fee found for the transaction, and it
					// also becomes the key in the serial map.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb
								.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f "
										+ " WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND "
										+ "p.TransactionNumber=" + "'" + sqlTransid + "'");
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}

					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));

					// Refund lines prefix "-" to the quantity, rate and line total text. Only
					// non-refund lines add to the items-sold count.
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(("-" + tempArr[3]))), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(("-" + tempArr[4]))), 10));
						_logger.info("Total Item sold is {}", totalItemSold);

					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold += Double.valueOf(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					if (isize != null && isize.trim().length()>1) {
						if (isize.indexOf("-") == 0)
							isize = isize.substring(1);

						if (isize.lastIndexOf("-") == (isize.length() - 1))
							isize = isize.substring(0, (isize.lastIndexOf("-")));

						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}

					// The discount line is printed only when it has a description and its amount
					// is not "0.00". The SQL rounding to 2 decimals makes that string comparison
					// work.
					if (tempArr[5] != null && !(tempArr[5].toString().equals("")) && !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));

						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}

					if (tempArr[7] != null && !(tempArr[7].toString().equals(""))) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));

						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}

					itemsubTotal += Double.parseDouble(tempArr[4]);
					// serial number of each sold unit, counted per UPC
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
						}
						if (serialNumber != null)
							strRcptBuffer.append(serialNumber);

						strRcptBuffer.append("\r\n");
					}
				}
			}
		}

		// The static flag is cleared after every receipt, so the next receipt prints serial
		// numbers unless a screen sets the flag again.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// tax exempt transactions show the total without the tax
		if ((taxExempt != null) && (taxExempt.trim().equalsIgnoreCase("1"))) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble((posTotalAmount))), 24));
			} else {
				strRcptBuffer
						.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
			}
		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(
						misc.getPrintLPAD(
								currency + "-"
										+ rounding.doubleToString(
												Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)),
								24));
			} else {
				if (posTotalAmount != null && !posTotalAmount.equals(""))
					strRcptBuffer.append(misc.getPrintLPAD(currency + (rounding
							.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax))), 24));
			}
		}

		strRcptBuffer.append("\r\n");
		// Both branches print the same "Tax Exempt" line. Tax is shown as an absolute value, with
		// a "-" prefix on refunds.
		if ((taxExempt.trim().equalsIgnoreCase("1"))) {
			if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				}
				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				}
				strRcptBuffer.append("\r\n");
			}

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				// On a refund, tax that is already negative prints as is, and positive tax gets a
				// "-" prefix, so the printed value is always negative.
				if (totTax != null && totTax.contains("-"))
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
			} else {
				if (totTax != null && !totTax.equals(""))
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
			}
			strRcptBuffer.append("\r\n");
		}

		// A coupon line appears only when the fixed discount is not "0.00".
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));

			strRcptBuffer.append("\r\n");
		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		/* Split Tender */
		datalist = tb
				.executeQuery(
						"SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = "
								+ "'" + sqlTransid + "' and pm.paymodeid= p.paymodeid");

		// tendered amount, zero when none was recorded
		String amtTend = amtTendered != null && (amtTendered.trim().length() > 0) ? amtTendered : "0.00" ;
		double amtCoupon = 0.0, amtSum = 0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				// Split tenders are reordered to follow this list, with rows of one mode keeping
				// their query order. A tender whose description matches none of these names is
				// left off the receipt. On refunds, coupon amounts are forced negative.
				String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla", "Layaway",
						"Store Credit" };
				int size = datalist.size();
				String[] tempArr = null;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				// order the tenders by pay mode; coupons are shown negative on refunds
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);

						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-"))
									tempList.add(new String[] { tempArr[0], tempArr[1] });
								else
									tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
							} else
								tempList.add(new String[] { tempArr[0], tempArr[1] });
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon"))
							tempList.add(tempArr);
					}
				}
				datalist = tempList;
				Double amountToPay = 0.0;
				for (String[] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				// creditAmount holds the absolute value of the summed tenders.
				if (amountToPay < 0.0)
					creditAmount = -amountToPay + "";
				else
					creditAmount = amountToPay + "";

				size = datalist.size();
				String changedTenderedAmount[] = new String[tempList.size()];
				double tempTenderedAmt = 0.0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = tempList.get(j)[1];
					tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
				}

				for (int i = 0; i < size; i++) {

					tempArr = (String[]) datalist.get(i);
					// amtSum totals every tender except Cash and Dwolla. On refunds it is added to
					// the change for pay modes 6, 2, 3 and 5.
					if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla"))
						amtSum = amtSum + Double.parseDouble(tempArr[1]);

					if (tempArr[0] != null) {
						// Because && binds tighter than ||, Cash always gets an "Amount Tendered"
						// line before it, and Dwolla gets one only when the tendered amount is
						// above zero.
						if (tempArr[0].equals("Cash")
								|| tempArr[0].equals("Dwolla") && (Double.parseDouble(amtTend) > 0)) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
							String amountTenderedstr = (amtTend != null) && (amtTend.trim().length() != 0) ? amtTend.trim()
									: "0.0";
							double amtTendereddouble = Double.parseDouble(amountTenderedstr);
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format((amtTend != null && (amtTend.trim().length() > 0)) ? amtTendereddouble : "0.00"),
									24));
							strRcptBuffer.append("\r\n");
						}

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));


						strRcptBuffer.append("\r\n");
					}
				}

				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3")
							|| payModeID.equals("5"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
				} else if (payModeID.equals("4")) {
					amtChanged = String.valueOf(Double.parseDouble(amtChanged));
				}
			}
		} else if (amtTendered != null && amtTendered.length() > 0) {
			if (Float.valueOf(amtTendered) > 0) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)),
							23));
				} else {
					strRcptBuffer
							.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
				}


				strRcptBuffer.append("\r\n");
			}
		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A zero or missing change is printed as 0.00, still with the "-" prefix on refunds.
		if ((amtChanged != null) && (Double.parseDouble(amtChanged) != 0)) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
			}
		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
			}
		}

		strRcptBuffer.append("\r\n");

		/* End Split Tender */

		strRcptBuffer.append("\r\n");

		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer,lUserComment, TransactionType);

		// ------------ Begin Total Saving -----------------------------

		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery(
					"SELECT round(savings,2) savings FROM postransactions where transactionnumber = " + "'" + sqlTransid + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc += Math.abs(amtCoupon);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency + df.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n");
					strRcptBuffer.append("\n");
				}
			}
		}
		// ---------------------- End Total Saving ---------------------------------------------
		if (TransactionType.equals("2")) {
			if (JFrameCashSale.isCreditPaymode) {
				strRcptBuffer.append("\r\n");
			}
		} else {
			if (JFrameCashSale.isCreditPaymode && (Double.parseDouble(amtChanged) > 0)) {
				}
		}


		strRcptBuffer.append("\r\n");

		if (footer1 != null && footer1.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + (footer1.length()) / 2));
			strRcptBuffer.append("\r\n");
		}


		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + (footer2.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + (footer3.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + (footer4.length()) / 2));
			strRcptBuffer.append("\r\n");
		}
		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + (footer5.length()) / 2));
		}
		strRcptBuffer.append("\r\n\r\n");

		/* the promotional message is wrapped at spaces into centred lines of at most 48 characters */
		String subStringToPrint = "";
		if (promotionalMessage != null && promotionalMessage.length() > 0) {


			int totalLength,lastLength ;
			int length = promotionalMessage.length();
			// A trailing space is added so the last word of the message can also be found as a
			// break point by lastIndexOf(" ").
			char lastchr = promotionalMessage.charAt(length - 1);
			if (lastchr != ' ') {
				promotionalMessage = promotionalMessage + " ";
			}
			totalLength = promotionalMessage.length();

			boolean check = false;
			boolean lastLine = false;
			int startLength = 0;
			lastLength = 48;
			int looptime = totalLength / 48;
			String remainingValue = "";
			if (promotionalMessage.length() > 48) {
				check = true;
				while (check) {
					if (lastLine) {
						check = false;
					}
					// Each pass takes a window of up to 48 characters from startLength and cuts it
					// at its last space, and the next line starts just after that space. For
					// example, a 60-character message with its last in-window space at 40 prints
					// characters 0 to 39. It then starts at 41, and the window end becomes 88,
					// capped to 60.
					String subString = promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : " + subString.lastIndexOf(" "));
					if (subString.lastIndexOf(" ") != -1) {
						lastLength = startLength + (subString.lastIndexOf(" "));
						subStringToPrint = (promotionalMessage.substring(startLength, lastLength));
					} else {
						// A window with no space is printed whole.
						subStringToPrint = subString;
					}
					remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
					System.out.println("Print statement upto Space . " + subStringToPrint);
					startLength = lastLength + 1;
					// The loop stops once the start passes the end of the message, or one pass
					// after the last window reaches the end with nothing remaining.
					if (startLength >= totalLength) {
						check = false;
					}
					lastLength = lastLength + (48);
					if (lastLength >= promotionalMessage.length()) {
						lastLength = promotionalMessage.length();
					}

					if ((lastLength >= promotionalMessage.length()) && (remainingValue.equalsIgnoreCase(""))) {
						lastLength = promotionalMessage.length();
						lastLine = true;
					}

					// Newlines inside a wrapped piece are split out so that each part is centred
					// on its own line.
					if (subStringToPrint.contains("\n")) {
						String[] array = subStringToPrint.split("\n");
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + (array[i].length()) / 2));
							strRcptBuffer.append("\r\n");
						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + (subStringToPrint.length()) / 2));
						strRcptBuffer.append("\r\n");
					}
				}
			} else {
				// Messages of 48 characters or fewer, counting the added trailing space, are
				// printed centred as one line without wrapping.
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + (promotionalMessage.length()) / 2));
			}
		}
		System.out.println(strRcptBuffer.toString());
		getLogger().debug(strRcptBuffer.toString());
		// Store-credit receipt state is reset after every receipt is built, before the text is
		// returned.
		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

	
	/**
	 * This method is used to get receipt string for regular receipt printing
	 * 
	 * 
	 * return String
	 */
	public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy,boolean pIsRePrint,String strGiftCardBalance,boolean flagPreventVerification,String payCardType) {
		String description = "";

		String firstName= "" ;
	    String lastName= "";
	    String posTotalAmount = "0.0";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "", totDiscount = "", amtTendered = "", amtChanged = "";
		String footer1 = "", footer2 = "", footer3 = "", footer4 = "", footer5 = "";
		String promotionalMessage = "";
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";
		String CustomerId = null;
		
		Miscellaneous misc=null;
        misc=Miscellaneous.getInstance();
        
        boolean gift=false;
        boolean creditValidationFlag=true;
		
		DecimalFormat lDF = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");
		
		// Store, transaction, item and tender rows are all read through this one central handler.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		boolean customercopyflag=false;
		
		double totalItemSold=0;
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		
		// Training-mode receipts carry a banner at the top so they cannot be mistaken for real
		// sales.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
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
		// flagPreventVerification selects the merchant copy. customercopyflag remembers which copy
		// is being built, and the promotional message at the end is printed only on the customer
		// copy.
		if(flagPreventVerification)
			{
			customercopyflag=false;
			strRcptBuffer.append("                 MERCHANT COPY                 ");		
			strRcptBuffer.append("\r\n");
			}
		else{
			customercopyflag=true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");		
			strRcptBuffer.append("\r\n");
			
		}
		
		
		 try {
			 // The list is read as first name at index 0 and last name at index 1. Any failure
			 // here is only logged, and the receipt then prints blank names.
			 ArrayList<String> listCustomerName = TransactionFactory.getInstance()
			 			.ptintCustomerName(transid,1);
			if(listCustomerName !=null && listCustomerName.size() >0){
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();	
				
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
		
		ArrayList datalist = null;
		datalist =
			tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1," +
					"footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null) {
			if (datalist.isEmpty() == false) {
				int size = datalist.size();
				String[] tempArr = null;
				
				// Each non-empty header line is padded on the left to 24 + length/2, which centres
				// it on the 48-column width. For example, a 10-character line is padded to 29,
				// leaving 19 spaces before it. When several store rows come back, every row's
				// headers are printed but only the last row's footers and promotional message are
				// kept.
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					if(tempArr[0]!=null && tempArr[0].length()>0){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],
							(24 + (tempArr[0].length() / 2))));
					strRcptBuffer.append("\r\n");
					}
					
				    if(tempArr[1]!=null && tempArr[1].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],
							(24 + (tempArr[1].length() / 2))));
					strRcptBuffer.append("\r\n");
					}
					
				   if(tempArr[2]!=null && tempArr[2].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],
							(24 + (tempArr[2].length() / 2))));
					strRcptBuffer.append("\r\n");
				   }
					
					if(tempArr[3]!=null && tempArr[3].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],
							(24 + (tempArr[3].length() / 2))));
					strRcptBuffer.append("\r\n");
                    }
					
					if(tempArr[4]!=null && tempArr[4].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],
							(24 + (tempArr[4].length() / 2))));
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
		}
		
		// The transaction id is escaped once here and reused in every query below that embeds it
		// in a quoted literal.
		String transidLiteral = escapeSqlLiteral(transid);
		String payModeID = "";
		
		// Column positions used below are: 0 register, 1 employee, 2 number, 3 store, 4 date, 5
		// tendered (only for pay modes 1, 6 and 8), 6 tax, 7 discount, 8 total, 10 fixed discount,
		// 11 subtotal, 12 type, 13 tax-exempt flag, 14 comments, 15 change and 16 pay mode. Change
		// is tendered minus total when the type is 1 and tendered plus total otherwise.
		datalist = tb
		.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments," +
					       " if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid" +
					       " and r.storeid = s.storeID and p.EmployeeID = u.employeeID" +
					       " and p.transactionnumber = '"+ transidLiteral + "'");

		if (datalist != null) {
			if (datalist.isEmpty() == false) {
				int size = datalist.size();
				String[] tempArr = null;
				Date date = new Date();
				
				// The time printed is the moment the receipt is built, not a value read from the
				// transaction.
				DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
				String time = dfmt.format(date);
			

				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					// Type "2" marks a refund and gets its own heading above the store details.
					if((tempArr[12]!=null) && (tempArr[12].equals("2"))){
						
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("",18));

						strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
					
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					strRcptBuffer.append("Store : "+ tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Number : "+ tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Emp : "+ tempArr[1]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Pos : "+ tempArr[0]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Transaction Date: "+ tempArr[4]);
				  
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Time: "+ time);
			                strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				
					// If more than one row matches, the values from the last row are the ones that
					// remain.
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal = tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					TransactionType = tempArr[12];
					taxExempt	= tempArr[13];
					lUserComment = tempArr[14];
					// Blank change is stored as "0" so the later parseDouble calls do not fail.
					amtChanged = (tempArr[15]!=null && tempArr[15].trim().length()>0)?tempArr[15].trim():"0";
					payModeID = tempArr[16]; //tempArr[16]  "paymode" field in above query.
				}
			}
		}
		
		 strRcptBuffer.append("Customer Details : ");
		 strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		double itemsubTotal = 0;
		// Item columns are: 0 UPC, 1 name, 2 quantity, 3 rate, 4 line total, 5 discount label, 6
		// discount amount, 7 coupon label, 8 coupon amount, 9 colour and 10 size.
		datalist = tb
		.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
						+ transidLiteral + "'");
		Map<String, Integer> m = new HashMap<>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		if (datalist != null) {

			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			// The serial-number heading and the per-item serial lines depend on the same static
			// flag. That flag is cleared after the items are printed, so later receipts print
			// serial lines unless it is set again.
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
			

				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			
			strRcptBuffer.append("\r\n");
		   
			

			if (datalist.isEmpty() == false) {


				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
                    strRcptBuffer.append("\r\n");
					// Fee lines carry the marker "FEEID" instead of a UPC. The marker is replaced
					// by the fee's logical name, which is looked up from the id after ':' in
					// Remarks. Only the first fee row of the transaction is used.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+transidLiteral+"'" );
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}

					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					

					// On refunds, quantity, rate and total are negated by prefixing "-" to the
					// text before parsing. totalItemSold counts only sale quantities.
					if(TransactionType.equalsIgnoreCase("2")){
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[2],16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])),
								10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" +
								tempArr[4])), 10));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
						
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])),
								10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }

                    strRcptBuffer.append("\r\n");
					String color,isize;
					// Size and colour are joined as "size-colour", and a dangling dash is then
					// trimmed. For example, size "M" with no colour gives "M-", which becomes "M".
					// When both are empty the result is just "-", and the length check skips it.
					color = (tempArr[9]!=null && tempArr[9].trim().length() != 0)?(tempArr[9]):"";
					isize = (tempArr[10]!=null && tempArr[10].trim().length() != 0)?(tempArr[10]):"";
					isize = isize + "-" + color;
					if((isize!=null) && (isize.trim().length() > 1)){
							
						if(isize.indexOf("-") == 0){
				              	isize = isize.substring(1);
						}if(isize.lastIndexOf("-") == (isize.length() - 1) ){
						    		isize = isize.substring(0, (isize.lastIndexOf("-")));

						}
						strRcptBuffer.append(misc.getPrintRPAD(isize,48));
						strRcptBuffer.append("\r\n");	    
					}
					
					
					// A discount line is printed only when it has a label and an amount other than
					// 0.00.
					if (tempArr[5] != null) {
						if ((tempArr[5].toString().equals("") == false)
								&& tempArr[6].trim().equals("0.00") == false) {
								strRcptBuffer.append(misc.getPrintRPAD(
										tempArr[5], 38));
								strRcptBuffer.append(misc.getPrintLPAD(lDF
										.format(Double
												.parseDouble(tempArr[6])), 10));
								strRcptBuffer.append("\r\n");
							
						}
					}
					if (tempArr[7] != null) {
						
						
						if (tempArr[7].toString().equals("") == false) {
							strRcptBuffer.append(misc.getPrintRPAD(
									tempArr[7], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF
									.format(Double
											.parseDouble(tempArr[8])), 10));
								strRcptBuffer.append("\r\n");
						}
					}

					// itemsubTotal is accumulated here but is not printed by this method.
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						// The map counts how many times each UPC has appeared, so the first
						// occurrence asks for serial index 0, the next for 1, and so on. This lets
						// repeated lines of the same item show different serials.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							
							m.put(tempArr[0],iVal+1);
							
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,iVal+1);
							
						} else {
							
							m.put(tempArr[0],0);
							
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,0);
						}
						if (serialNumber != null){
							strRcptBuffer.append(serialNumber);
							
						}
						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		JFrameExchangeSale.isSerialPrintingChecked =false;

		
		
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		

		// For tax-exempt transactions the subtotal is the stored total. Otherwise a sale shows
		// total minus tax, and a refund shows total plus tax behind a "-".
		if((taxExempt!=null) && (taxExempt.trim().equalsIgnoreCase("1"))){

			if(TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
					.format(Double.parseDouble(rounding.doubleToString(
									Double.parseDouble(posTotalAmount)))),24));
			}else{
			   	strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
					.format(Double.parseDouble(rounding.doubleToString(
									Double.parseDouble(posTotalAmount)))),24));

				
				
			}

		}
		else{
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
						.format(Double.parseDouble(rounding.doubleToString(
								Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)))),24));
					}else{

			   strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
					.format(Double.parseDouble(rounding.doubleToString(
							Double.parseDouble(posTotalAmount)-
			                Double.parseDouble(totTax)))),24));
				
					}
		}

		strRcptBuffer.append("\r\n");

		// Both branches print the same Tax Exempt line. The zero check only decides which branch
		// is taken.
		if(taxExempt.trim().equalsIgnoreCase("1")){
		
			if(!(rounding.doubleToString(getAbsValue(totTax))).equals("0.00")){
				
               strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
               if(TransactionType.equals("2")){
           		strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
            			.format(Double.parseDouble(rounding.doubleToString(
    							getAbsValue(totTax)))),24));
               }  else{
            	   strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
            			   .format(Double.parseDouble(rounding.doubleToString(
   							getAbsValue(totTax)))),24));
            				
            				
            			
               }
             
               
				strRcptBuffer.append("\r\n");
			}else{
			
			strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
            if(TransactionType.equals("2")){
         		strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
          			.format(Double.parseDouble(rounding.doubleToString(
  							getAbsValue(totTax)))),24));
                         	}
            else{

            strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
   			.format(Double.parseDouble(rounding.doubleToString(
							getAbsValue(totTax)))),24));					
              		}
            strRcptBuffer.append("\r\n");
			}
			}
		else{
			
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if(TransactionType.equals("2")){
            	// A refund tax that is already stored as negative is printed as it is, so it does
            	// not end up with two minus signs.
            	if(totTax != null && totTax.contains("-")){
            	strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
             			.format(Double.parseDouble(totTax.substring(0))),24));	
            		
            	}else{		
            		
            		strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF
                         			.format(Double.parseDouble(totTax.substring(0))),24));
            		}
              
         		}	
			else{
			
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF
					.format(Double.parseDouble(totTax)),24));
			
            
			}
            strRcptBuffer.append("\r\n");
		}
		
		
		// The coupon line appears only when the fixed discount is not 0.00.
		if (fixDiscount.trim().equals("0.00") == false) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF
					.format(Double.parseDouble(fixDiscount)),24));
			strRcptBuffer.append("\r\n");
		}
		if(TransactionType.equals("2")){
			
			

			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(posTotalAmount)),
					24));
		}
		else{
		
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double
				.parseDouble(posTotalAmount)),24));
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");            
            if(TransactionType.equals("2")){
            	strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
            	strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(posTotalAmount)),
        				24));
            }
            	else{
            		  strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
            	 strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
            			.format(Double.parseDouble(posTotalAmount)),24));
            	             }
		strRcptBuffer.append("\r\n");
		
		datalist = tb
		.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"
						+ transidLiteral + "' and pm.paymodeid= p.paymodeid");

		
		double amtSum = 0,amtCoupon=0;
		
		
		if (datalist != null) {   


			if (datalist.isEmpty() == false) {
				
				// Split tenders are reordered into this fixed pay-mode order. Tenders whose
				// description is not in the list are dropped from this section. On refunds, coupon
				// amounts are forced to be negative, and the last coupon amount seen is kept in
				// amtCoupon for the savings line.
				String payMode[]={"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"};
				
				int size = datalist.size();
				String[] tempArr = null;
                ArrayList<String[]> tempList = new ArrayList<>();
                
				// order the tenders by the pay mode list above
				for(int lCnt=0;lCnt<payMode.length;lCnt++){
                
				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					if(tempArr[0].equalsIgnoreCase(payMode[lCnt])){
						
					if(tempArr[0].equalsIgnoreCase("Coupon") && (payMode[lCnt].equals("Coupon"))){
					
						amtCoupon = Double.parseDouble(tempArr[1]);
						if(TransactionType.equals("2")){
							
			            		
			            		if((tempArr[1]).startsWith("-")){
			            			tempList.add(new String[]{tempArr[0],tempArr[1]});
			            		}else{
			            			tempList.add(new String[]{tempArr[0],"-"+tempArr[1]});	
			            			}
			            		
		            		}else{
		            			tempList.add(new String[]{tempArr[0],tempArr[1]});
			            		}
						
					}else if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !(payMode[lCnt].equals("Coupon"))){
						tempList.add(tempArr);
					}
					
					
					}
				}
				}
				datalist=tempList;
				size = datalist.size();
							
					
			
				
				// tempTenderedAmt totals the reordered tenders but is not printed.
				String[] changedTenderedAmount=new String[tempList.size()];
				double tempTenderedAmt=0.0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j]=tempList.get(j)[1];
					tempTenderedAmt+=Double.parseDouble(changedTenderedAmount[j]);
				}
				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// amtSum adds up every tender except Cash and Dwolla. It is used below to
					// adjust the change amount.
					if (tempArr[0] != null && tempArr[0].equals("Cash") == false && tempArr[0].equals("Dwolla") == false) {
						amtSum += Double.parseDouble(tempArr[1]);
						
					}
					
					if (tempArr[0] != null) {
					
						
						if(tempArr[0].equals("Cash"))
						{
						
						// An "Amount Tendered" line is printed just before the Cash tender, and
						// only when the recorded tendered amount is above zero.
						if(Double.parseDouble(amtTendered!=null&&amtTendered.trim().length()>0?amtTendered:"0.00")>0)
						{
						
						strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
						
						          String amountTenderedstr = amtTendered!=null&&amtTendered.trim().length()>0?amtTendered:"0.0";
								  double amounttenderevalue = Double.parseDouble(amountTenderedstr); 
								  strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(amtTendered!=null&&amtTendered.trim().length()>0?amounttenderevalue:"0.00"),24));
																							
													
						strRcptBuffer.append("\r\n");
						}
					}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF
								.format(Double.parseDouble(tempArr[1])),24));
						strRcptBuffer.append("\r\n");
					}
				}

             // The change amount is adjusted by amtSum according to the header's pay mode. Mode 4
             // leaves it unchanged. On refunds, modes 2, 3, 5 and 6 add amtSum and all other modes
             // subtract it. On sales, every mode other than 4 adds amtSum.
             if(TransactionType.equalsIgnoreCase("2"))
				{
					if(payModeID.equals("4")){
					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))));
											} 
				else if((payModeID.equals("6"))||(payModeID.equals("2"))||(payModeID.equals("3"))||(payModeID.equals("5"))){
					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))+amtSum));
											}
				else{
					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))- amtSum));
					}

				}
				else{
					
					
					if(payModeID.equals("4")){
						amtChanged = String.valueOf((Double.parseDouble(amtChanged))); 
									}
					else{

					amtChanged = String.valueOf(((Double.parseDouble(amtChanged))+amtSum));
                      }
				}
			}
		} else {
			// This branch runs only when the split-tender query returned null. In that case a
			// single Cash line is printed from the header's tendered amount.
			if(amtTendered!=null && amtTendered.length()>0 && Float.valueOf(amtTendered)>0){	
			strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(amtTendered)),
		                24));
			}
			else{
				
			strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(amtTendered)),
                    24));
			}
			strRcptBuffer.append("\r\n");
			}
		}	
		
		
		
		strRcptBuffer.append(misc.getPrintRPAD("Change ",24));

		// A zero change value is rewritten as "0.00" before printing. Refunds still show it with a
		// "-" prefix.
		if(amtChanged==null || Double.parseDouble(amtChanged)==0){
			amtChanged="0.00";
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(amtChanged)),24));
			}
			else{
			
		
			strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(amtChanged)),24));
			
			}
		}else{
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+ lDF.format(Double.parseDouble(amtChanged)),24));
			}
			else{
			
			
			strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(amtChanged)),24));
			
			}
		}
	

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment, TransactionType);

	 // Total Savings is printed only for sales. It is the stored savings plus the size of the
	 // coupon tender, for example 2.50 plus 1.00 gives 3.50, and it appears only when the sum is
	 // above zero.
	 if(TransactionType.trim().equals("1")){
		datalist = tb
				.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+ transidLiteral + "'");
		if (datalist != null) {
			if (datalist.isEmpty() == false) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				
				totalDisc += Math.abs(amtCoupon);
				if (totalDisc > 0) {

					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(df.doubleToString(totalDisc))),24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
			}
		}
	 }

	   // Card details come from a second pass over the split tenders, this time including card
	   // type, card number, auth code and reference.
	   datalist = tb
		.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+ transidLiteral + "'");

	
if (datalist != null) {
	

	
	if (datalist.isEmpty() == false) {
		
		int size = datalist.size();
		String[] tempArr = null;

		for (int i = 0; i < size; i++) {
			

			tempArr = (String[]) datalist.get(i);
		
			
				// Gift and Credit details are printed only when payCardType matches the tender.
				// The gift flag makes the balance line follow the gift row and is reset straight
				// after.
				if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
					gift = true;}
				else {			    

					strRcptBuffer.append("\r\n");

					if (tempArr[0].equalsIgnoreCase("Cash")) {

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					else if (tempArr[0].equalsIgnoreCase("Coupon")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");

					}
				}
				

				if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")){
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				    
					strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					// The stored card number is printed after a fixed row of asterisks.
					strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
					strRcptBuffer.append("\r\n");
					if(tempArr[4]==null) tempArr[4]="";
					strRcptBuffer.append("APPROVAL : "+tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[0].equalsIgnoreCase("Credit") && payCardType.equalsIgnoreCase("Credit")){
					
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
			    strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
			    strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(tempArr[2]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
				strRcptBuffer.append("\r\n");
				if(tempArr[4]==null) tempArr[4]="";
				strRcptBuffer.append("APPROVAL : "+tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
				// creditValidationFlag is set once a credit tender is printed, but it is not read
				// later in this method.
				creditValidationFlag = false;

				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
			    strRcptBuffer.append("Signature : _________________________ ");
			   		      
			      strRcptBuffer.append("\r\n");
				   
				}
				if(gift)
				{

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(strGiftCardBalance);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					gift = false;
				}
			}
				
			}
		}

		
		strRcptBuffer.append("\r\n");
      
       
       // Footers are centred in the same way as the headers, using 24 + length/2.
       if (footer1!=null && footer1.length()>0) {
        strRcptBuffer.append(misc.getPrintLPAD(footer1,24 + (footer1.length() / 2)));
        strRcptBuffer.append("\r\n");
}

if (footer2!=null && footer2.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer2,24 + (footer2.length() / 2)));
    strRcptBuffer.append("\r\n");
}

if (footer3!=null && footer3.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer3,24 + (footer3.length() / 2)));
    strRcptBuffer.append("\r\n");
}

if (footer4!=null && footer4.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer4,24 + (footer4.length() / 2)));
        strRcptBuffer.append("\r\n");
}

if (footer5!=null && footer5.length()>0) {
    strRcptBuffer.append(misc.getPrintLPAD(footer5,24 + (footer5.length() / 2)));
		
}
		strRcptBuffer.append("\r\n\r\n");
		
		if(customercopyflag){
		if (promotionalMessage!=null && promotionalMessage.length()>0) {
		    
		    // Messages longer than 48 characters are wrapped at the last space inside each
		    // 48-character window. The space is dropped and the next window starts right after it.
		    // A window with no space is cut at exactly 48 characters. Any "\n" inside a printed
		    // piece splits it into separately centred lines.
		    if(promotionalMessage.length() > 48){
		    	boolean check = true, lastLine = false;
		    	
		    	int totalLength = promotionalMessage.length();
		    	int lastLength=48;
		    	int startLength=0;
		    	int looptime = totalLength / 48;
		    	String remainingValue = "";
		    	while(check){
		    		if(lastLine)check=false;
			    	
		    		String subString = promotionalMessage.substring(startLength, lastLength);
		    		System.out.println("last index is : "+subString.lastIndexOf(" "));
		    		String subStringToPrint = "";
		    		
		    		// Break the line at the last space within the current 48-character window.
		    		if(subString.lastIndexOf(" ") != -1){
		    			lastLength = startLength + subString.lastIndexOf(" ");
		    			subStringToPrint= promotionalMessage.substring(startLength, lastLength);
		    		}else{
			    		subStringToPrint =subString;
		    		}
		    		remainingValue = promotionalMessage.substring(lastLength+1, promotionalMessage.length());
		    		
		    		
		    		System.out.println("Print statement upto Space . " +subStringToPrint);
		    		startLength = lastLength+1;
		    		if(startLength >= totalLength)check=false;
		    		
		    		lastLength = lastLength+48;
		    		if (lastLength >= promotionalMessage.length()) lastLength = promotionalMessage.length();
		    		// The window is clamped to the end of the message, and the loop finishes once
		    		// the start passes the end or nothing remains after the cut.
		    		if(lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){ 
		    			lastLength = promotionalMessage.length();
		    			lastLine=true;
		    		}
					if(subStringToPrint.contains("\n")){
		    			String[] array = subStringToPrint.split("\n");
		    			for(int i=0;i<array.length;i++){
		    				strRcptBuffer.append(misc.getPrintLPAD(array[i],24 + (array[i].length() / 2)));
		    				strRcptBuffer.append("\r\n");
		    			}
			    	}else{
			    		strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24 + (subStringToPrint.length() / 2)));
			    		strRcptBuffer.append("\r\n");
			    	}
		    		
		    	}
		    	
		    }else{
		    	
		    	strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24 + (promotionalMessage.length() /
				2)));
			
		}
		}
		
		}
		
		getLogger().debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();

}

	/**
	 * Escapes a value for use inside a single-quoted SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// A null value is returned as null, and the caller then embeds the text "null" in the
		// query. Backslashes are doubled first and quotes second, so a quote is never escaped
		// twice. For example, a'b becomes a''b.
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

    /**
     * Builds the plain-text merchant-copy receipt for one transaction, 48 columns wide with CRLF
     * line ends. It reads the store, the transaction, the item, tender and card rows, and marks
     * reprints and training mode. It also resets the shared serial-printing flag when it is done.
     */
    public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, int copyType) {
        // this method is getting the printable string to be printed on POS printer also this method handles the re-printing of
        // recent transactions

        String description = "", firstName = "", lastName = "";
        String posTotalAmount = "", fixDiscount = "", subTotal = "", totTax = "",
                totDiscount = "", amtTendered = "", amtChanged = "", footer1 = "",
                footer2 = "", footer3 = "", footer4 = "", footer5 = "", promotionalMessage = "", TransactionType = "", taxExempt = "", lUserComment = "";

        String CustomerId = null;

        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();

        DecimalFormat lDF = new DecimalFormat("#########0.00");
        double totalItemSold = 0;

        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency(); // get the currency symbol

        StringBuffer strRcptBuffer = new StringBuffer("");

        TableHandler tb = null;
        tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        String transidLiteral = escapeSqlLiteral(transid);

        // Training mode is checked without regard to case, and a missing mode means normal
        // printing.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            {
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\t\tTraining Mode");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("------------------------------------------------");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
            }
        }
        if (pIsRePrint) {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }
        strRcptBuffer.append("                 MERCHANT COPY                 ");
        strRcptBuffer.append("\r\n");

        try
        {
            // The customer name is optional. A failed lookup is logged, and the "Customer Details"
            // line is printed with blank names.
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);

            if (listCustomerName != null)
            {
                if (listCustomerName.size() > 0)
                {
                    firstName = listCustomerName.get(0).toString();
                    lastName = listCustomerName.get(1).toString();
                }

            }

        } catch (Exception e)
        {
            _logger.error(e.getMessage(), e);
        }

        //fill store header/footer
        ArrayList datalist = null;
        datalist = tb.executeQuery(
                "SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 "
                + ",footerline5,PromotionalMessage FROM store");

        if (datalist != null)
        {
            if (!datalist.isEmpty())
            {
                int size = datalist.size();
                String tempArr[] = null;
                // If the store table holds several rows, each row's headers are printed in turn.
                // The footers and promotional message are taken from the last row.
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    if (tempArr[0] != null) {
                        if (tempArr[0].length() > 0) {
                            strRcptBuffer.append("\r\n");
                            // The field width of 24 plus half the text length centers the line on
                            // a 48-column receipt. For example, a 10-character header is padded on
                            // the left to 29 characters.
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + (tempArr[0].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[1] != null) {
                        if (tempArr[1].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + (tempArr[1].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[2] != null) {
                        if (tempArr[2].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + (tempArr[2].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[3] != null) {
                        if (tempArr[3].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + (tempArr[3].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[4] != null) {
                        if (tempArr[4].length() > 0) {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + (tempArr[4].length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    footer1 = tempArr[5];
                    footer2 = tempArr[6];
                    footer3 = tempArr[7];
                    footer4 = tempArr[8];
                    footer5 = tempArr[9];
                    promotionalMessage = tempArr[10];
                }
            }
        }

        String payModeID = "";

        // the employee is looked up through the employee id stored on the transaction
        ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + transidLiteral + "')");
        if (empList != null) {
            // The columns are read back by position through tempArr[0..16], so their order must
            // not change. AmtPaid counts only pay modes 1, 6 and 8. changeAmt also counts mode 4,
            // and it is paid minus total for a sale (type 1) and paid plus total otherwise. For
            // example, 20.00 paid in cash on a 17.50 sale gives 2.50 change.
            datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, "
                    + "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),"
                    + "round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, "
                    + "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if("
                    + "p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,"
                    + "p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,"
                    + "pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and "
                    + "p.EmployeeID = u.employeeID "
                    + "and p.transactionnumber = '" + transidLiteral
                    + "'");

        } else {
            // This query has the same columns and order as the query above, but with an empty
            // employee name, so the positional reads below stay valid.
            datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, "
                    + "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),"
                    + "round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, "
                    + "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if("
                    + "p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,"
                    + "p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,"
                    + "pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and "
                    + "and p.transactionnumber = '" + transidLiteral
                    + "'");
        }

        if (datalist != null) {
            if (!datalist.isEmpty()) {

                int size = datalist.size();
                String tempArr[] = null;
                Date date = new Date();
                // The printed time is the moment of printing in the default locale's short format,
                // not the time of the transaction, so a reprint shows the current time.
                DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
                String time = dfmt.format(date);

                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    // Transaction type "2" is treated as a refund throughout the receipt: it adds
                    // a banner, negates the amounts and changes the labels. Any other value prints
                    // as a sale.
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
                    // An empty or null change amount becomes "0", so the parseDouble calls at the
                    // change step do not fail.
                    amtChanged = (tempArr[15] != null) && (tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";
                    payModeID = tempArr[16];
                }
            }
        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0.0;

        // The columns are, by position: 0 upc, 1 name, 2 qty, 3 rate, 4 line total, 5 discount
        // text, 6 discount, 7 coupon text, 8 coupon amount, 9 color, 10 size. The ifnull defaults
        // keep the discount columns non-null, so the "0.00" check and parseDouble below can run.
        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item"
                + " i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid"
                + " left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size"
                + " sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + transidLiteral + "'");

        // counts how often each item has been printed, to pick its next serial number
        Map<String, Integer> m = new HashMap<String, Integer>();

        ItemTableHandler itemTableHandler = new ItemTableHandler();

        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");

            if (!JFrameExchangeSale.isSerialPrintingChecked) {
                strRcptBuffer.append("Serial Number ");
                strRcptBuffer.append("\r\n");
            }

            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();

                String tempArr[] = null;
                for (int i = 0; i < size; i++) {

                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
                    strRcptBuffer.append("\r\n");
                    // Fee lines carry the UPC "FEEID". Their code column is replaced with the
                    // fee's logical name, looked up from the text after the first ':' in the
                    // line's Remarks. Only the first matching fee row of the transaction is used.
                    if (tempArr[0].equalsIgnoreCase("FEEID")) {
                        ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f "
                                + " WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + transidLiteral + "'");
                        if (feeList != null) {
                            if (feeList.size() > 0) {
                                String feeArr[] = (String[]) feeList.get(0);
                                tempArr[0] = feeArr[0];
                            }
                        }
                    }
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    // On a refund, quantity, price and line total are printed with a leading
                    // minus, and the quantity is not added to totalItemSold. The values must be
                    // unsigned, or the result is a double minus that parseDouble rejects.
                    if (TransactionType.equalsIgnoreCase("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
                        _logger.info("Total Item sold is {}", totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }
                    strRcptBuffer.append("\r\n");

                    // Size and color are joined as "size-color". The dash is trimmed at either end
                    // when one part is blank. For example, "L-" becomes "L", "-Red" becomes "Red",
                    // and "L-Red" stays as it is. When both parts are blank, the string is just
                    // "-", it fails the length > 1 test, and no line is printed.
                    String color = (tempArr[9] != null) && (tempArr[9].trim().length() != 0) ? tempArr[9] : "";
                    String isize = (tempArr[10] != null) && (tempArr[10].trim().length() != 0) ? tempArr[10] : "";

                    isize += "-" + color;

                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) // remove first
                        {
                            isize = isize.substring(1);
                        }
                        if (isize.lastIndexOf("-") == isize.length() - 1) // remove last
                        {
                            isize = isize.substring(0, isize.lastIndexOf("-"));
                        }

                        strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
                        strRcptBuffer.append("\r\n");
                    }

                    if (tempArr[5] != null && !tempArr[5].toString().equals("")) {

                        // A discount line prints only when the discount amount is not exactly
                        // "0.00", as returned by round(...,2).
                        if (!tempArr[6].trim().equals("0.00")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

                    // Each repeat of the same item code asks for the next serial index: the first
                    // occurrence uses 0, the second uses 1, and so on. The map therefore counts
                    // occurrences within this receipt only.
                    if (!JFrameExchangeSale.isSerialPrintingChecked) {
                        Integer iVal = m.get(tempArr[0]);
                        String serialNumber = null;
                        if (iVal == null || iVal < 0) {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
                        } else {
                            m.put(tempArr[0], ++iVal);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal);
                        }
                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);
                        }
                        strRcptBuffer.append("\r\n");
                    }

                }
            }
        }
        // The serial-printing flag is static and shared, and it is reset after every receipt. Each
        // later receipt therefore prints serial numbers unless the flag is set again before the
        // call.
        JFrameExchangeSale.isSerialPrintingChecked = false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

        // For a tax-exempt sale (TaxExempt "1"), the subtotal equals the total. Otherwise a sale's
        // subtotal is the total minus tax, while a refund's printed subtotal is the total plus
        // tax, shown with a minus sign.
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {

            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
            }
        } else {

            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(Double.parseDouble(posTotalAmount) + (Double.parseDouble(totTax))), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - (Double.parseDouble(totTax))), 24));
            }
        }
        strRcptBuffer.append("\r\n");
        // Both branches print the same "Tax Exempt" line with the absolute tax value, so the line
        // appears even when the exempted tax is 0.00.
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            // the exempted tax is shown as an absolute value
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))
            {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                }
                strRcptBuffer.append("\r\n");
            } else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + rounding.doubleToString(getAbsValue(totTax)), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                }
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (TransactionType.equals("2")) {
                // On a refund, a tax value that already holds a minus is printed as it is, and any
                // other value gets a minus prefix, so the tax is always shown negative.
                if (totTax != null && totTax.contains("-")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble((totTax.substring(0)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble((totTax.substring(0)))), 24));
                }
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
            }
            strRcptBuffer.append("\r\n");
        }

        // The Coupon line comes from the transaction-level DiscountAmount. It is skipped when that
        // amount rounds to exactly "0.00".
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
            strRcptBuffer.append("\r\n");
        }

        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {

            strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }
        strRcptBuffer.append("\r\n");

        datalist = tb.executeQuery(
                "SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where "
                + "transactionnumber = '" + transidLiteral + "'"
                + " and pm.paymodeid= p.paymodeid");

        double amtSum = 0, amtCoupon = 0;
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                // The tenders are printed in this fixed order: Cash, Coupon, Check, Gift, Debit,
                // Credit. A tender whose description matches none of these names is dropped from
                // the printed tender list and from the change arithmetic below. Matching ignores
                // case.
                String payMode[] = {"Cash", "Coupon", "Check", "Gift", "Debit", "Credit"};
                int size = datalist.size();

                String tempArr[] = null;
                ArrayList<String[]> tempList = new ArrayList<String[]>();

                // order the tenders by pay mode
                for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
                    for (int i = 0; i < size; i++) {

                        tempArr = (String[]) datalist.get(i);
                        // Coupon rows are rebuilt so a refund shows a negative coupon amount. The
                        // positive amount is kept in amtCoupon and later added to the Total
                        // Savings figure. If several coupon rows exist, only the last one's amount
                        // is kept.
                        if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {

                            amtCoupon = Double.parseDouble(tempArr[1]);
                            if (TransactionType.equals("2")) {
                                tempList.add(new String[]{tempArr[0], "-" + tempArr[1]});
                            } else {
                                tempList.add(new String[]{tempArr[0], tempArr[1]});
                            }
                        } else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
                            tempList.add(tempArr);
                        }
                    }
                }
                datalist = tempList;
                size = datalist.size();

                // The array has room for ten tenders. tempTenderedAmt is the sum of every ordered
                // tender, coupons included with their sign, and it is what the "Amount Tendered"
                // line prints.
                String[] changedTenderedAmount = new String[10];
                double tempTenderedAmt = 0;

                for (int j = 0; j < tempList.size(); j++) {
                    changedTenderedAmount[j] = tempList.get(j)[1];
                    tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
                }

                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);

                    // amtSum covers every tender except Cash and Dwolla. Because Dwolla is not in
                    // the payMode list, its rows never reach this loop. The exclusion only matters
                    // if that list changes.
                    if (!(tempArr[0] == null) && !tempArr[0].equals("Cash")
                            && !tempArr[0].equals("Dwolla")) {
                        amtSum += Double.parseDouble(tempArr[1]);
                    }

                    if (!(tempArr[0] == null)) {

                        // The "Amount Tendered" line is printed just before the Cash line, and
                        // only when the transaction's cash-type AmtPaid is above zero. The printed
                        // value is the summed tender total, not AmtPaid itself.
                        if (tempArr[0].equals("Cash")
                                && Double.parseDouble((amtTendered != null)
                                        && (amtTendered.trim().length() > 0) ? amtTendered : "0.00") > 0) {

                            strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
                            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((amtTendered != null)
                                            && (amtTendered.trim().length() > 0) ? tempTenderedAmt : "0.00"), 24));
                            strRcptBuffer.append("\r\n");
                        }

                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");

                    }
                }

                // The change amount starts from the query's changeAmt and is adjusted by the
                // non-cash tenders according to the transaction's pay mode. Pay mode 4 keeps it
                // unchanged. On a refund, pay modes 6, 2, 3 and 5 add amtSum and the rest subtract
                // it. On a sale, every mode except 4 adds amtSum.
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

            // With no split-tender rows, the tendered cash amount is printed as a single Cash
            // line, negated on a refund, when it is above zero.
            if (amtTendered != null && amtTendered.length() > 0) {
                if (Float.valueOf(amtTendered) > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
                    }
                    strRcptBuffer.append("\r\n");
                }
            }
        }
        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        // A zero or null change amount is printed as 0.00, with a leading minus on refunds.
        if (amtChanged != null && (Double.parseDouble(amtChanged) != 0)) {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
            }
        } else {
            amtChanged = "0.00";
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
            }

        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The helper returns the buffer that the rest of the receipt is appended to. It receives
        // the total item count, the comment and the transaction type.
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

        // Savings are printed only for sales (type "1"). The stored savings are added to the
        // absolute coupon amount, and the block is printed only when that sum is above zero.
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transidLiteral + "'");

            if (datalist != null) {
                if (!datalist.isEmpty()) {
                    String lSaving = ((String[]) datalist.get(0))[0];

                    double totalDisc = Double.parseDouble(lSaving);
                    totalDisc += Math.abs(amtCoupon);
                    if (totalDisc > 0) {
                        strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                        strRcptBuffer.append("\r\n");

                        strRcptBuffer.append(misc.getPrintLPAD(currency + df.doubleToString(totalDisc), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\n\n");
                    }
                }
            }

        }

        // This second split-tender query adds card type, card number, auth code and reference
        // number. copyType 1 prints the first tender row, and any other value prints the second.
        datalist = tb.executeQuery(
                "SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where "
                + "pm.paymodeid= p.paymodeid and transactionnumber = '" + transidLiteral + "'");

        String tempStrArr1[] = null, tempStrArr2[] = null;

        if (datalist != null) {
            if (!datalist.isEmpty()) {

                tempStrArr1 = (String[]) datalist.get(0);
                tempStrArr2 = (String[]) datalist.get(1);

            }
        }
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                if (copyType == 1) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempStrArr1[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempStrArr1[1])), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");

                    if (tempStrArr1[0].equalsIgnoreCase("Credit")) {
                        strRcptBuffer.append(tempStrArr1[2]);
                        strRcptBuffer.append("\r\n");
                        // The account number is printed behind a fixed mask of asterisks, followed
                        // by the stored cardNumber value. A null auth code prints as empty.
                        strRcptBuffer.append("ACCT NUM : " + "************" + tempStrArr1[3]);
                        strRcptBuffer.append("\r\n");
                        if (tempStrArr1[4] == null) {
                            tempStrArr1[4] = "";
                        }
                        strRcptBuffer.append("APPROVAL : " + tempStrArr1[4]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("SEQUENCE : " + tempStrArr1[5]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintRPAD(tempStrArr2[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempStrArr2[1])), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");

                    if (tempStrArr2[0].equalsIgnoreCase("Credit")) {
                        strRcptBuffer.append(tempStrArr2[2]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("ACCT NUM : " + "************" + tempStrArr2[3]);
                        strRcptBuffer.append("\r\n");
                        if (tempStrArr2[4] == null) {
                            tempStrArr2[4] = "";
                        }
                        strRcptBuffer.append("APPROVAL : " + tempStrArr2[4]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("SEQUENCE : " + tempStrArr2[5]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                }
            }

        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Signature : _________________________ ");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        if (footer1 != null) {
            if (footer1.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + (footer1.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer2 != null) {
            if (footer2.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + (footer2.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer3 != null) {
            if (footer3.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + (footer3.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer4 != null) {
            if (footer4.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + (footer4.length() / 2)));
                strRcptBuffer.append("\r\n");
            }
        }
        if (footer5 != null) {
            if (footer5.length() > 0) {
                strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + (footer5.length() / 2)));
            }
        }

        strRcptBuffer.append("\r\n\r\n");
        getLogger().debug(strRcptBuffer.toString());

        return strRcptBuffer.toString();

    }

	/**
	 * Builds the customer copy receipt text for a transaction, including the
	 * layaway/prepay section when one of those is being printed.
	 *
	 * @param transid
	 *            the transaction number
	 * @return the receipt text
	 */
	public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy,
			boolean pIsRePrint, String strGiftCardBalance) {
		// The layout depends on static UI state as well as the arguments: the JLayAway and
		// JFramePrepay print flags, JFrameExchangeSale.isSerialPrintingChecked and the
		// JFrameCashSale split-tender fields. Several of these are reset further down, so a second
		// call in a row can produce a different receipt for the same transaction.
		_logger.info(
				"In logger getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance)");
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
		Double creditAmount = (double) 0;
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		// Two decimal places, with no grouping separators, for every printed amount.
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		boolean gift = false;
		String transactionNumber = "";
		StringBuffer strRcptBuffer = new StringBuffer("");
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		double totalItemSold = 0.0;
		// The currency prefix is fetched again on each call and put in front of every amount
		// column.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		if (InstallSetup.APP_MODE != null) {
			if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\t\tTraining Mode");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
			}
		}

		if (pIsRePrint) {
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");

		}

		strRcptBuffer.append("                 CUSTOMER COPY                 ");
		strRcptBuffer.append("\r\n");

		try {
			// The helper's list is read as first name at index 0 and last name at index 1. Any
			// failure is logged, and the customer line then prints blank names.
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}

		String[] tempArr = null;
		int size = 0;
		ArrayList datalist = null;
		ArrayList discountList = null;

		datalist = tb.executeQuery(
				"SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				size = datalist.size();

				// Header lines print for every store row, but the footers and promotional message
				// keep only the values from the last row.
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					if (tempArr[0] != null && tempArr[0].length() > 0) {
						strRcptBuffer.append("\r\n");
						// The pad width of 24 plus half the text length centres the text on the
						// 48-column receipt. For example, a 10-character header is padded to width
						// 29, leaving 19 leading spaces.
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[1] != null && tempArr[1].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[2] != null && tempArr[2].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[3] != null && tempArr[3].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[4] != null && tempArr[4].length() > 0) {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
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
		}
		strRcptBuffer.append("\r\n");
		String payModeID = "";
		// When the transaction's employee exists, the detail query joins the employee table to
		// print the name. Otherwise the second query prints an empty employee name.
		ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u "
				+ "WHERE u.EmployeeID=(SELECT EmployeeID FROM " + "postransactions WHERE TransactionNumber='"
				+ escapeSqlLiteral(transid) + "')");
		if (empList != null) {
			datalist = tb.executeQuery(
					"select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype in (1,9),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
							+ escapeSqlLiteral(transid) + "'");
		} else {
			datalist = tb.executeQuery(
					"select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype in (1,9),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"
							+ escapeSqlLiteral(transid) + "'");

		}
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				size = datalist.size();

				// The printed time is the time of printing, not the transaction time; the date, in
				// contrast, comes from the transaction row.
				Date date = new Date();
				DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
				String time = dfmt.format(date);

				for (int i = 0; i < size; i++) {

					tempArr = (String[]) datalist.get(i);
					// Transaction type "2" marks a refund throughout this method. Quantities,
					// prices, totals, tax and change then get a leading minus sign.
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
					transactionNumber = tempArr[2];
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
					// If several rows match, the totals from the last row win. The header lines
					// above print once for every row.
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal = tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];

					lUserComment = tempArr[14];

					// A blank or null change column becomes "0". This lets the Double.parseDouble
					// calls further down run without a null check.
					amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

					payModeID = tempArr[16];

				}
			}
		}

		if (JFramePrepay.prepaid != null) {

			// On a final prepay print, the tendered amount shown is taken from the transaction
			// just before the final one rather than from transid. The other columns are read but
			// only index 5 is kept.
			if (JFramePrepay.prepaid.isFinalPrint()) {
				datalist = tb.executeQuery(
						"select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
								+ escapeSqlLiteral(JFramePrepay.prepaid.getLastBeforeFinalTransNo()) + "'");
				if (datalist != null) {
					if (!datalist.isEmpty()) {
						size = datalist.size();

						Date date = new Date();
						DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
						// The formatted time here is discarded. Only the tendered amount from this
						// query is used.
						dfmt.format(date);

						for (int i = 0; i < size; i++) {

							tempArr = (String[]) datalist.get(i);

							amtTendered = tempArr[5];

						}
					}
				}
			}
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.0;
		// Layaway and prepay receipts take their items, tax and discounts from the prepaid tables.
		if (JLayAway.isLayawayPrint) {

			datalist = tb.executeQuery(
					"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
							+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
			ArrayList PrepaidTaxList = tb.executeQuery(
					"SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd WHERE p.PrepaidTransNumber='"
							+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber())
							+ "' AND p.PrepaidTransNumber=pd.PrepaidTransNumber GROUP BY p.TotalAmount");
			discountList = tb.executeQuery(
					"SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='"
							+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
			if (JLayAway.prepaid.getPrepaidTransNumber() != null) {
				// The tax and net total come from the first row of the grouped query: the summed
				// detail TaxAmount, and TotalAmount minus LayawayFees. This row is read only when
				// a prepaid transaction number is set.
				String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
				totTax = prepadListTbl[0];
				posTotalAmount = prepadListTbl[1];

			}
			// For prepaid receipts the subtotal is rebuilt from column 4 of the item rows, which
			// is quantity times rate rounded to two places. For example, rows of 2 x 3.50 and 1 x
			// 4.00 give 11.0.
			subTotal = "0.0";
			Double tempSubTot = 0.0;
			for (int i = 0; i < datalist.size(); i++) {
				String[] sub = (String[]) datalist.get(i);
				tempSubTot = tempSubTot + Double.parseDouble(sub[4]);
			}
			subTotal = tempSubTot + "";

		} else if (JFramePrepay.isPrint) {

			datalist = tb.executeQuery(
					"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
							+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
			ArrayList PrepaidTaxList = tb.executeQuery(
					"SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd WHERE p.PrepaidTransNumber='"
							+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber())
							+ "' AND p.PrepaidTransNumber=pd.PrepaidTransNumber GROUP BY p.TotalAmount");
			discountList = tb.executeQuery(
					"SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='"
							+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
			if (JFramePrepay.prepaid.getPrepaidTransNumber() != null) {
				// This is the same as the layaway branch: the tax is summed from the prepaid
				// details, and the total excludes the layaway fees.
				String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
				totTax = prepadListTbl[0];
				posTotalAmount = prepadListTbl[1];

			}
			subTotal = "0.0";
			Double tempSubTot = 0.0;
			for (int i = 0; i < datalist.size(); i++) {
				String[] sub = (String[]) datalist.get(i);
				tempSubTot = tempSubTot + Double.parseDouble(sub[4]);
			}
			subTotal = tempSubTot + "";

		}
		else {
			datalist = tb.executeQuery(
					"SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
							+ escapeSqlLiteral(transid) + "'");
		}

		// Counts how often each UPC was printed, to pick the matching serial number.
		Map<String, Integer> m = new HashMap<String, Integer>();

		ItemTableHandler itemTableHandler = new ItemTableHandler();
		if (datalist != null) {

			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));

			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");

			String color;
			String isize;
			if (!datalist.isEmpty()) {

				size = datalist.size();

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");

					// Service fee lines show the fee's logical name instead of the UPC.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb
								.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  "
										+ "WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"
										+ escapeSqlLiteral(transid) + "'");
						if (feeList != null) {
							if (feeList.size() > 0) {
								String[] feeArr = (String[]) feeList.get(0);
								tempArr[0] = feeArr[0];
							}
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					if (TransactionType.equals("2")) {
						// Refund lines negate by prefixing "-" to the text before parsing. The
						// totals here are therefore the stored values shown with a reversed sign,
						// and they are not added to totalItemSold.
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));

					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));

					}
					strRcptBuffer.append("\r\n");

					color = "";
					isize = "";
					if (tempArr[9] != null) {
						if (tempArr[9].trim().length() != 0) {
							color = tempArr[9];
						}
					}

					if (tempArr[10] != null) {
						if (tempArr[10].trim().length() != 0) {

							isize = tempArr[10];

						}
					}

					// Size and colour are joined with "-", and a leading or trailing dash is
					// trimmed. For example, "M" with no colour gives "M-", which prints as "M".
					// When both are empty the result is "-", which is one character long, so
					// nothing prints.
					isize = isize + '-' + color;

					if ((isize != null) && (isize.trim().length() > 1)) {

						if (isize.indexOf("-") == 0) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == (isize.length() - 1)) {
							isize = isize.substring(0, isize.lastIndexOf("-"));
						}

						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");

					}

					if (tempArr[5] != null) {
						// A discount line is printed only when it has a description and its amount
						// is not the text "0.00".
						if (!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
							strRcptBuffer.append("\r\n");
						}
					}
					// On prepaid receipts the discount line comes from the first discount row.
					// That same row is printed under every item.
					if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
						if (discountList != null && discountList.size() > 0) {
							String[] discArr = (String[]) discountList.get(0);
							if (discArr[0] != null) {
								if (!discArr[0].toString().equals("") && !discArr[1].trim().equals("0.00")) {
									strRcptBuffer.append(misc.getPrintRPAD(discArr[0], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[1])), 10));
									strRcptBuffer.append("\r\n");
								}
							}
						}
					}
					if (tempArr[7] != null) {
						if (!tempArr[7].toString().equals("")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
							strRcptBuffer.append("\r\n");
						}
					}

					// This is the same first-row reuse for the coupon description and amount on
					// prepaid receipts.
					if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
						if (discountList != null && discountList.size() > 0) {
							String[] discArr = (String[]) discountList.get(0);
							if (discArr[2] != null) {
								if (!discArr[2].toString().equals("") && !discArr[3].trim().equals("0.00")) {
									strRcptBuffer.append(misc.getPrintRPAD(discArr[2], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[3])), 10));
									strRcptBuffer.append("\r\n");
								}
							}
						}
					}
					// itemsubTotal accumulates line totals but does not feed any printed figure in
					// this method.
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

					// Serial lines are printed only when the exchange screen's flag is false. That
					// flag is reset after the item loop so the next receipt prints serials again.
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal == null || iVal < 0) {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);

						} else {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
						}
						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}
			}
		}
		// This reset has to stay after the item loop, because the loop reads the flag on every
		// row.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// For a tax-exempt sale the subtotal shows the stored total unchanged. Otherwise the total
		// minus tax is shown, so that subtotal plus tax adds back up to the total.
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
						+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))),
						24));
			} else {
				// A tax-exempt prepay shows the item subtotal rebuilt from the prepaid rows
				// instead of the total.
				if (JFramePrepay.isPrint) {
					strRcptBuffer.append(misc
							.getPrintLPAD(currency + lDF.format(Double
									.parseDouble(rounding.doubleToString(Double.parseDouble(subTotal + "")))), 24));
				}
				else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))),
							24));
				}
			}

		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(
										Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))),
						24));
			} else {
				if (JFramePrepay.isPrepay) {
					strRcptBuffer
							.append(misc.getPrintLPAD(currency
									+ lDF.format(Double.parseDouble(rounding
											.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))),
									24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(
									Double.parseDouble(rounding.doubleToString(
											Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))),
									24));
				}
			}

		}
		strRcptBuffer.append("\r\n");

		// taxExempt is used here without a null check, so it relies on the detail query having set
		// it. Both branches print the absolute tax under the Tax Exempt label.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-" + lDF.format(
													Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(
									Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				}
				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc
							.getPrintLPAD(
									currency
											+ "-" + lDF.format(
													Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
				} else {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(
									Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				// Refund tax already carrying a minus is printed unchanged; otherwise a minus is
				// prefixed, so the tax always shows as negative. totTax.substring(0) is the whole
				// string.
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				}
			} else {

				// A sale with stored negative tax prints that value as it is. A null totTax prints
				// 0.00 in both remaining branches.
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
				} else if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
					if (totTax != null) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
					} else {
						strRcptBuffer
								.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("0.0")), 24));
					}
				} else {
					if (totTax != null) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
					} else {
						strRcptBuffer
								.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("0.0")), 24));
					}

				}
			}
			strRcptBuffer.append("\r\n");
		}

		// The Coupon line prints the transaction-level DiscountAmount only when it is present and
		// not "0.00".
		if (fixDiscount != null && !fixDiscount.equals("") && !fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		strRcptBuffer.append("\r\n");

		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
				+ " where transactionnumber = '" + escapeSqlLiteral(transid) + "' and pm.paymodeid= p.paymodeid");

		// On a final prepay print, the tender lines come from the transaction before the final one
		// and replace the list just read for transid.
		if (JFramePrepay.prepaid != null) {
			if (JFramePrepay.prepaid.isFinalPrint()) {
				if (JFramePrepay.prepaid.getLastBeforeFinalTransNo() != null) {
					datalist = tb.executeQuery(
							"SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
									+ " where transactionnumber = '"
									+ escapeSqlLiteral(JFramePrepay.prepaid.getLastBeforeFinalTransNo()) + "' and pm.paymodeid= p.paymodeid");
				}
			}
		}

		double amtSum = 0;
		double amtCoupon = 0.0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				// Tenders are printed in this order.
				String payMode[] = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla", "Store Credit" };
				size = datalist.size();
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						// Coupon amounts are kept in amtCoupon for the savings line. On a refund a
						// positive coupon amount gets a leading minus, and an amount that already
						// starts with "-" is kept as it is.
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-")) {
									tempList.add(new String[] { tempArr[0], tempArr[1] });
								} else {
									tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
								}
							} else {
								tempList.add(new String[] { tempArr[0], tempArr[1] });
								creditAmount = creditAmount + Double.parseDouble(tempArr[1]);
							}
						} else if (payMode[lCnt].equals("Store Credit")) {
							if (tempArr[0].equals("Store Credit")) {
								tempList.add(tempArr);
								creditAmount = creditAmount + Double.parseDouble(tempArr[1]);
							}
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}

					}
				}
				datalist = tempList;

				Double amountToPay = 0.0;
				for (String[] str : tempList) {
					amountToPay = amountToPay + Double.parseDouble(str[1]);
				}
				// When the regrouped tenders net below zero, the accumulated coupon and
				// store-credit amount is negated to match.
				if (amountToPay < 0) {
					creditAmount = -creditAmount;
				}

				size = datalist.size();
				// These copies and this running sum are built but not read later in this method.
				String[] changedTenderedAmount = new String[tempList.size()];
				double tempTenderedAmt = 0.0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = tempList.get(j)[1];
					tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
				}
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// amtSum totals only the non-cash tenders. Cash, Dwolla and Store Credit are
					// excluded because the change figure is adjusted by this sum below.
					if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")
							&& !tempArr[0].equals("Store Credit")) {

						amtSum = amtSum + Double.parseDouble(tempArr[1]);

					}

					if (tempArr[0] != null) {
						if (tempArr[0].equals("Cash")) {

							// The Amount Tendered line is printed just before the Cash line, and
							// only when the stored tendered amount is above zero. A blank amount
							// is treated as 0.00.
							if ((Double
									.parseDouble((amtTendered != null && amtTendered.trim().length() > 0) ? amtTendered
											: "0.00") > 0)) {
								strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));

								String amountTenderedstr = (amtTendered != null && amtTendered.trim().length() > 0)
										? amtTendered
										: "0.0";
								double amounttenderevalue = Double.parseDouble(amountTenderedstr);
								strRcptBuffer.append(misc.getPrintLPAD(
										currency + lDF.format((amtTendered != null && amtTendered.trim().length() > 0)
												? amounttenderevalue : "0.00"),
										24));
								strRcptBuffer.append("\r\n");
							}
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}
				}

				// The change amount from the query is adjusted by payment mode. On refunds, modes
				// 6, 2, 3 and 5 add the non-cash sum, mode 4 keeps it, and other modes subtract
				// it. Mode 9 is changed only after a split tender that used credit; it then
				// subtracts the sum and adds JFrameCashSale.changeAmt.
				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if (payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3")
							|| payModeID.equals("5")) {
						amtChanged = String.valueOf((Double.parseDouble(amtChanged)) + amtSum);
					} else if (payModeID.equals("9")) {
						if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode) {
							amtChanged = String.valueOf((Double.parseDouble(amtChanged)) - amtSum);
							amtChanged = String
									.valueOf((Double.parseDouble(amtChanged)) + Double.parseDouble(JFrameCashSale.changeAmt));
						}
					} else {
						amtChanged = String.valueOf((Double.parseDouble(amtChanged)) - amtSum);
					}
				} else {
					// On sales, only modes 4, 6 and 9 change the amount. Every other mode keeps
					// the change computed by the query.
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if (payModeID.equals("6")) {
						amtChanged = String.valueOf((Double.parseDouble(amtChanged)) + amtSum);
					} else if (payModeID.equals("9")) {
						if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode) {
							amtChanged = String.valueOf((Double.parseDouble(amtChanged)) - amtSum);
							amtChanged = String
									.valueOf((Double.parseDouble(amtChanged)) + Double.parseDouble(JFrameCashSale.changeAmt));
						}
					}
				}

			}
		} else if (amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0) {
			strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc
						.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
			}
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A change of exactly zero, or a null change, is normalised to "0.00" and printed in the
		// else branch. A refund prints it with a leading minus.
		if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
			if (TransactionType.equals("2")) {
				// A prepay refund prints the Change label with no amount beside it.
				if (!JFramePrepay.isPrint) {
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
				}
			} else {
				if (JFramePrepay.isPrint) {
					// When the prepay fee comes from the customer, the change is printed as 0.00
					// whatever amtChanged holds.
					if (JFramePrepay.prepaid.isFeeFromCustomer()) {
						strRcptBuffer.append(
								misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("0.0") + Double.parseDouble("0.0")), 24));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
					}
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
				}
			}

		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer
						.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
			}

		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer,
				lUserComment, TransactionType);

		// Savings are printed only for type "1" transactions. The stored savings are added to the
		// absolute coupon tender amount, and the line appears only when that sum is above zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
					+ escapeSqlLiteral(transid) + "'");

			if (datalist != null) {
				if (!datalist.isEmpty()) {
					String lSaving = ((String[]) datalist.get(0))[0];
					double totalDisc = Double.parseDouble(lSaving);
					totalDisc = totalDisc + Math.abs(amtCoupon);
					if (totalDisc > 0) {
						strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer
								.append(misc.getPrintLPAD(currency + lDF.format(
										Double.parseDouble(df.doubleToString(totalDisc))), 24));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\n\n");
					}
				}
			}
		}
		datalist = tb
				.executeQuery(
						"SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, "
								+ "p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
								+ escapeSqlLiteral(transid) + "'");

		if (JFramePrepay.prepaid != null) {
			if (JFramePrepay.prepaid.isFinalPrint()) {
				if (JFramePrepay.prepaid.getLastBeforeFinalTransNo() != null) {
					// The card-detail tender list is swapped to the previous transaction in the
					// same way. The final-print flag is then cleared so later receipts read their
					// own transaction again.
					datalist = tb.executeQuery(
							"SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, "
									+ "p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
									+ escapeSqlLiteral(JFramePrepay.prepaid.getLastBeforeFinalTransNo()) + "'");
				}
				// Clearing this is what ends the final-print override. Both earlier override
				// points check isFinalPrint, so they must stay above this line.
				JFramePrepay.prepaid.setFinalPrint(false);
			}
		}

		if (datalist != null) {
			if (!datalist.isEmpty()) {
				size = datalist.size();

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);

					// The gift flag is set when a Gift tender is seen. The balance block then
					// prints once after that tender's card details, and the flag is cleared for
					// the next row.
					if (tempArr[0].equalsIgnoreCase("Gift")) {
						gift = true;
					} else {
						strRcptBuffer.append("\r\n");
						if (tempArr[0].equalsIgnoreCase("Cash")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
							strRcptBuffer
									.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("\r\n");
						} else if (tempArr[0].equalsIgnoreCase("Coupon")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
							strRcptBuffer
									.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("\r\n");

						}

					}
					if (tempArr[0].equalsIgnoreCase("Gift")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");

						strRcptBuffer.append(tempArr[2]);
						strRcptBuffer.append("\r\n");

						// Only the stored card number suffix follows the mask, and a null approval
						// code prints as blank.
						strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
						strRcptBuffer.append("\r\n");

						tempArr[4] = tempArr[4] == null ? "" : tempArr[4];

						strRcptBuffer.append("APPROVAL : " + tempArr[4]);

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					// Credit tenders print the card type, masked number, approval and sequence,
					// the same as gift cards, but without a balance line.
					if (tempArr[0].equalsIgnoreCase("Credit")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(tempArr[2]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
						strRcptBuffer.append("\r\n");

						tempArr[4] = tempArr[4] == null ? "" : tempArr[4];

						strRcptBuffer.append("APPROVAL : " + tempArr[4]);

						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}

					if (gift) {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Gift Card Balance:");
						strRcptBuffer.append(strGiftCardBalance);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						gift = false;
					}
				}
			}
		}

		strRcptBuffer.append("\r\n\r\n");

		if (promotionalMessage != null && promotionalMessage.length() > 0) {

			int length1 = promotionalMessage.length();

			// A trailing space is added so that the word-wrap loop below always finds a break
			// after the last word.
			char lastchr = promotionalMessage.charAt(length1 - 1);
			if (lastchr != ' ') {
				promotionalMessage = promotionalMessage + " ";
			}
			// Wrap the message at word boundaries into lines of at most 48 characters.
			if (promotionalMessage.length() > 48) {
				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();

				int lastLength = 48;
				int startLength = 0;

				int looptime = totalLength / 48;

				String remainingValue = "";
				while (check) {

					if (lastLine) {
						check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);
					String subStringToPrint = "";

					System.out.println("last index is : " + subString.lastIndexOf(" "));
					if (subString.lastIndexOf(" ") != -1) {

						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);
					} else
						subStringToPrint = subString;

					remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
					System.out.println("Print statement upto Space . " + subStringToPrint);

					startLength = lastLength + 1;
					if (startLength >= totalLength)
						check = false;

					lastLength = lastLength + 48;

					// The window end is capped at the message length so that substring stays in
					// range. The last line is flagged once nothing remains after the break.
					if (lastLength >= promotionalMessage.length()) {
						lastLength = promotionalMessage.length();
					}
					if ((lastLength >= promotionalMessage.length()) && remainingValue.equalsIgnoreCase("")) {
						lastLength = promotionalMessage.length();
						lastLine = true;
					}
					// Embedded line breaks in a wrapped piece split it into separately centred
					// lines.
					if (subStringToPrint.contains("\n")) {
						String array[] = subStringToPrint.split("\n");

						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
							strRcptBuffer.append("\r\n");
						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
						strRcptBuffer.append("\r\n");
					}

				}
			} else {
				// A message of 48 characters or fewer is centred as one line without a trailing
				// line break.
				strRcptBuffer
						.append(misc.getPrintLPAD(promotionalMessage, 24 + (promotionalMessage.length() / 2)));
			}

		}

		// Layaway / prepay section.
		if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("              LAYAWAY TRANSACTION              ");
			strRcptBuffer.append("\r\n");
			if (JLayAway.isLayawayPrint) {
				datalist = tb.executeQuery(
						"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
								+ escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
			} else if (JFramePrepay.isPrint) {
				datalist = tb.executeQuery(
						"SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid WHERE  p.PrepaidTransNumber ='"
								+ escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
			}
			double amt = 0;
			String pendingAmount = "0.0";
			Double subTotalLayaway = 0.0;
			String layawayFee = "0.0";
			String totalPaidAmount = "0.0";
			ArrayList datalist1 = null;
			if (JLayAway.isLayawayPrint) {
				datalist1 = new ArrayList<>();
				// A layaway's payments are spread over every POS transaction whose
				// ExchangeTransaction points at the layaway number. Each of their tender rows is
				// collected and summed into totalPaidAmount.
				ArrayList datalist2 = tb.executeQuery(
						"SELECT TransactionNumber FROM postransactions WHERE ExchangeTransaction='" + escapeSqlLiteral(JLayAway.prepaid.getPrepaidTransNumber()) + "'");
				for (int i = 0; i < datalist2.size(); i++) {
					String[] transactionNumberList = (String[]) datalist2.get(i);
					datalist1.addAll(tb.executeQuery(
							"SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
									+ " where transactionnumber = '" + escapeSqlLiteral(transactionNumberList[0])
									+ "' and pm.paymodeid= p.paymodeid"));
				}
				if (datalist1 != null) {
					Double pAmt = 0.0;
					for (int i = 0; i < datalist1.size(); i++) {
						String[] paidAmt = (String[]) datalist1.get(i);
						pAmt = pAmt + Double.parseDouble(paidAmt[1]);
					}
					totalPaidAmount = pAmt + "";
				}
			} else if (JFramePrepay.isPrint) {
				datalist1 = JFramePrepay.prepaid.getTxnData();
				if (datalist1 != null) {
					Double pAmt = 0.0;
					for (int i = 0; i < datalist1.size(); i++) {
						String[] paidAmt = (String[]) datalist1.get(i);
						pAmt = pAmt + Double.parseDouble(paidAmt[3]);
					}
					// The total paid for a prepay is the sum of column 3 of the prepaid
					// transaction data plus the prepaid object's own total amount.
					totalPaidAmount = pAmt + (JFramePrepay.prepaid.getTotalAmount()) + "";
				}
			}

			if (datalist != null) {
				for (int i = 0; i < datalist.size(); i++) {
					String[] str = (String[]) datalist.get(i);
					// Column 11 of the layaway item rows is AmountDue. The sum kept in amt covers
					// all items.
					amt = amt + Double.parseDouble(str[11]);
				}
			} else {
				amt = amt + 0.0;
			}

			if (JLayAway.isLayawayPrint) {
				layawayFee = JLayAway.prepaid.getLayAwayFees() + "";
				// Pending amount is the stored total plus the layaway fee, minus everything paid
				// so far. For example, a total of 100, a fee of 5 and payments of 40 leave 65.00
				// pending.
				subTotalLayaway = Double.parseDouble(totalPaidAmount) - JLayAway.prepaid.getLayAwayFees();
				pendingAmount = (Double.parseDouble(posTotalAmount) + JLayAway.prepaid.getLayAwayFees())
						- Double.parseDouble(totalPaidAmount) + "";
			}
			if (JFramePrepay.isPrint) {
				layawayFee = JFramePrepay.prepaid.getLayAwayFees() + "";
				ArrayList datalist2 = tb.executeQuery(
						"select TotalAmount from prepaidtransaction where PrepaidTransNumber='" + escapeSqlLiteral(JFramePrepay.prepaid.getPrepaidTransNumber()) + "'");
				if (datalist2 != null) {
					// Only the first row of the prepaid total query is read; it is matched by
					// PrepaidTransNumber.
					String totAmt[] = (String[]) datalist2.get(0);

					// For a prepay, the printed total is the stored prepaid TotalAmount minus the
					// layaway fee, so the fee is listed separately. The pending amount adds the
					// fee back before subtracting what was paid.
					posTotalAmount = (Double.parseDouble(totAmt[0]) - Double.parseDouble(layawayFee)) + "";
					pendingAmount = (Double.parseDouble(posTotalAmount) + Double.parseDouble(layawayFee))
							- Double.parseDouble(totalPaidAmount) + "";
				}

			}

			if (!TransactionType.equalsIgnoreCase("2")) {
				if (datalist != null) {
					strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));

					strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
					strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
					strRcptBuffer.append(misc.getPrintLPAD("Paid", 8));
					strRcptBuffer.append("\r\n");

					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						strRcptBuffer.append("Serial Number ");
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("------------------------------------------------");
					strRcptBuffer.append("\r\n");

					String color = "";
					String isize = "";
					if (!datalist.isEmpty()) {

						size = datalist.size();

						for (int i = 0; i < size; i++) {
							tempArr = (String[]) datalist.get(i);
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
							// Refund receipts skip this item table entirely because of the check
							// above, so this branch does not print.
							if (TransactionType.equals("2")) {
								strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
								strRcptBuffer.append(
										misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
								strRcptBuffer.append(
										misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
							} else {
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
								totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
								_logger.info("Total Item sold is {}", totalItemSold);
								// The Paid column shows the whole amount paid on the layaway
								// against each item, not a per-item share.
								if (JLayAway.isLayawayPrint) {
									Double amtToPush = Double.parseDouble(tempArr[3]) +
											Double.parseDouble(totTax.substring(0)) - Double.parseDouble(tempArr[11]);
									strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
									strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
								} else if (JFramePrepay.isPrint) {
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));

									if (JFramePrepay.prepaid != null) {
										// When the prepay fee comes from the customer, the Paid
										// column shows the negated cancellation amount.
										if (JFramePrepay.prepaid.isFeeFromCustomer()) {
											strRcptBuffer.append(misc.getPrintLPAD(
													lDF.format(-(Double.parseDouble(JFramePrepay.prepaid.getCancellationAmount()))), 10));
										} else {
											strRcptBuffer.append(
													misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
										}
									} else {
										strRcptBuffer.append(
												misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
									}

								}
							}
							strRcptBuffer.append("\r\n");

							color = "";
							isize = "";
							if (tempArr[9] != null) {
								if (tempArr[9].trim().length() != 0) {
									color = tempArr[9];
								}
							}

							if (tempArr[10] != null) {
								if (tempArr[10].trim().length() != 0) {

									isize = tempArr[10];

								}
							}

							isize = isize + '-' + color;

							if ((isize != null) && (isize.trim().length() > 1)) {

								if (isize.indexOf("-") == 0) {
									isize = isize.substring(1);
								}
								if (isize.lastIndexOf("-") == (isize.length() - 1)) {
									isize = isize.substring(0, isize.lastIndexOf("-"));
								}

								strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
								strRcptBuffer.append("\r\n");

							}

							if (tempArr[5] != null) {
								if (!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
									strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
									strRcptBuffer.append("\r\n");
								}
							}

							if (tempArr[7] != null) {
								if (!tempArr[7].toString().equals("")) {
									strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
									strRcptBuffer
											.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
									strRcptBuffer.append("\r\n");
								}
							}

							itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[11]);

							if (!JFrameExchangeSale.isSerialPrintingChecked) {
								Integer iVal = m.get(tempArr[0]);
								String serialNumber = null;
								if (iVal == null || iVal < 0) {
									m.put(tempArr[0], 0);
									serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);

								} else {
									m.put(tempArr[0], iVal + 1);
									serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
								}

								if (serialNumber != null) {
									strRcptBuffer.append(serialNumber);

								}
								strRcptBuffer.append("\r\n");
							}

						}
					}
				}
			}
			JFrameExchangeSale.isSerialPrintingChecked = false;
			strRcptBuffer.append("------------------------------------------------");
			// The Items line is computed the same way whether or not JFramePrepay.prepaid is set.
			// A tax-exempt prepay sale shows the prepaid object's total instead of total minus
			// tax.
			if (JFramePrepay.prepaid != null) {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
				if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						if (JLayAway.isLayawayPrint) {
							strRcptBuffer.append(misc
									.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding
											.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
						} else if (JFramePrepay.isPrint) {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(JFramePrepay.prepaid.getTotalAmount()), 24));

						}
					}

				} else {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						strRcptBuffer.append(
								misc.getPrintLPAD(currency + lDF.format(
										(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax))), 24));
					}

				}

			} else {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
				if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						if (JLayAway.isLayawayPrint) {
							strRcptBuffer
									.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding
											.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
						} else if (JFramePrepay.isPrint) {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(JFramePrepay.prepaid.getTotalAmount()), 24));

						}
					}

				} else {
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
								+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))),
								24));
					} else {
						strRcptBuffer.append(
								misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount) -
										Double.parseDouble(totTax)), 24));
					}
				}
			}

			if (JFramePrepay.isPrint) {
				if (TransactionType.equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("-" + totalPaidAmount)),
									24));
				} else if (!pendingAmount.equals("0.0")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
					strRcptBuffer.append(
							misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totalPaidAmount)), 24));
				}
				// The layaway fee line appears only when nothing is pending, which is the same
				// text comparison on "0.0".
				if (pendingAmount.equals("0.0")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)), 24));
				}
			} else {

				if (JLayAway.isLayawayPrint) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)), 24));
				} else if (pendingAmount.equals("0.0")) {

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)), 24));
				}
			}

			if (JFramePrepay.prepaid != null) {
				// The tax lines are skipped for a cancelled prepay. Otherwise the same sign rules
				// as the main receipt apply.
				if (!JFramePrepay.prepaid.isIscancelPay()) {
					if (taxExempt.trim().equalsIgnoreCase("1")) {
						if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {

							strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
							if (TransactionType.equals("2")) {
								strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
										+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
										24));
							} else {
								strRcptBuffer.append(misc
										.getPrintLPAD(
												currency + lDF.format(Double
														.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
												24));
							}

						} else {
							strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
							if (TransactionType.equals("2")) {
								strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
										+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
										24));
							} else {
								strRcptBuffer.append(misc
										.getPrintLPAD(
												currency + lDF.format(Double
														.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
												24));
							}
						}
					} else {
						strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
						if (TransactionType.equals("2")) {
							if (totTax != null && totTax.contains("-")) {
								strRcptBuffer.append(misc.getPrintLPAD(
										currency + lDF.format(Double.parseDouble(totTax.substring(0))),
										24));
							} else {
								strRcptBuffer.append(misc.getPrintLPAD(
										currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))),
										24));
							}
						} else {

							if (totTax != null && totTax.contains("-")) {
								strRcptBuffer.append(
										misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
							} else if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
								if (totTax != null) {
									strRcptBuffer
											.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)),
													24));
								}
							}
						}
					}
				}

			} else if (JLayAway.prepaid != null) {
				if (taxExempt.trim().equalsIgnoreCase("1")) {
					if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {

						strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
						if (TransactionType.equals("2")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
									+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
						}

					} else {
						strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
						if (TransactionType.equals("2")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
									+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))),
									24));
						}
					}
				} else {
					strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
					if (TransactionType.equals("2")) {
						if (totTax != null && totTax.contains("-")) {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
						} else {
							strRcptBuffer.append(misc.getPrintLPAD(
									currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
						}
					} else {

						if (totTax != null && totTax.contains("-")) {
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
						} else if (JLayAway.isLayawayPrint || JFramePrepay.isPrint) {
							if (totTax != null) {
								strRcptBuffer
										.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
							}
						}
					}
				}
			}

			if (JFramePrepay.prepaid != null) {
				if (!JFramePrepay.prepaid.isIscancelPay()) {

					// A prepay refund prints the total without the fee. The other prepay totals
					// add the layaway fee back unless the fee comes from the customer.
					if (JFramePrepay.isPrint && TransactionType.equals("2")) {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
						strRcptBuffer.append(misc
								.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));

					} else if (JFramePrepay.prepaid != null) {
						if (!JFramePrepay.prepaid.isFeeFromCustomer()) {
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)
									+ Double.parseDouble(layawayFee)), 24));
						}

					} else {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)
								+ Double.parseDouble(layawayFee)), 24));

					}
				}
			}

			// The pending amount is shown for sales unless the prepay fee comes from the customer.
			// Refunds and customer-paid fees get the fee and refund breakdown instead, which reads
			// JFramePrepay.prepaid.
			if (!TransactionType.equals("2")
					&& (JFramePrepay.prepaid == null || !JFramePrepay.prepaid.isFeeFromCustomer())) {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("PENDING AMOUNT DUE ", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(pendingAmount)), 24));
			} else {
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("LAYAWAY FEE ", 24));
				String layAwayStr = JFramePrepay.prepaid.getLayAwayFees() + "";
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layAwayStr)), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("CANCELLATION FEE ", 24));
				String cancellationStr = JFramePrepay.prepaid.getCancelFee() + "";
				strRcptBuffer
						.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(cancellationStr)), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("AMOUNT ", 24));
				Double refundAmount = 0.0;
				Double totalPaidAmt = Double.parseDouble(totalPaidAmount);
				// On a cancelled prepay, the customer keeps what was paid minus the layaway and
				// cancellation fees. The amount is negated so it prints as money going back. For
				// example, a payment of 50 with a fee of 5 and a cancellation fee of 10 prints
				// -35.00.
				Double amountToCust = (JFramePrepay.prepaid.getLayAwayFees())
						+ Double.parseDouble(JFramePrepay.prepaid.getCancelFee());
				refundAmount = (totalPaidAmt - amountToCust);
				refundAmount = -refundAmount;
				String amtToRet = refundAmount + "";
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtToRet)), 24));
			}
		}
		// Ordinary sales and refunds end with the store footers and a signature line. The
		// split-tender credit state is cleared here once its change amount has been printed.
		if (!JLayAway.isLayawayPrint && !JFramePrepay.isPrint) {
			if (TransactionType.equals("2")) {

				if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode) {
					JFrameCashSale.isCreditPaymode = false;
					JFrameCashSale.fromSplitTender = false;
					JFrameCashSale.changeAmt = "0.0";

				} else if (JFrameCashSale.isCreditPaymode) {
				}
			}

			else {
				// On a sale, the split-tender state is cleared only when a positive change amount
				// was carried from the cash sale screen.
				if (JFrameCashSale.fromSplitTender && JFrameCashSale.isCreditPaymode
						&& Double.parseDouble(JFrameCashSale.changeAmt) > 0) {
					JFrameCashSale.isCreditPaymode = false;
					JFrameCashSale.fromSplitTender = false;
					JFrameCashSale.changeAmt = "0.0";

				} else if (JFrameCashSale.isCreditPaymode) {
				}
			}

			strRcptBuffer.append("\r\n");
			if (footer1 != null && footer1.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer2 != null && footer2.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
				strRcptBuffer.append("\r\n");
			}

			if (footer3 != null && footer3.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
				strRcptBuffer.append("\r\n");
			}

			if (footer4 != null && footer4.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
				strRcptBuffer.append("\r\n");
			}

			if (footer5 != null && footer5.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));

			}

			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________ ");
			strRcptBuffer.append("\r\n");
		} else {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Layaway Disclaimer:");
			strRcptBuffer.append("\r\n\r\n");
			// The disclaimer text is wrapped at word boundaries into lines of at most 48 characters.
			if (JLayAway.isLayawayPrint) {
				String receiptLangeusge = JLayAway.prepaid.getReceiptLanguage();
				if (receiptLangeusge != null) {
					if (receiptLangeusge.length() > 48) {
						boolean check = true;
						boolean lastLine = false;
						int totalLength = receiptLangeusge.length();

						int lastLength = 48;
						int startLength = 0;

						int looptime = totalLength / 48;

						while (check) {

							if (lastLine) {
								check = false;
							}
							String subString = receiptLangeusge.substring(startLength, lastLength);
							String subStringToPrint = "";

							if (subString.lastIndexOf(" ") != -1) {

								lastLength = startLength + subString.lastIndexOf(" ");
								subStringToPrint = receiptLangeusge.substring(startLength, lastLength);
							} else
								subStringToPrint = subString;

							startLength = lastLength + 1;
							if (startLength >= totalLength)
								check = false;

							lastLength = lastLength + 48;

							// Once the window reaches the end, the next pass is marked as the last
							// one and the loop ends after printing it.
							if (lastLength >= receiptLangeusge.length()) {
								lastLength = receiptLangeusge.length();
								lastLine = true;
							}

							strRcptBuffer
									.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
							strRcptBuffer.append("\r\n");

						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(receiptLangeusge, 24 + receiptLangeusge.length() / 2));

					}
				}

			} else if (JFramePrepay.isPrint) {
				String receiptLangeusge = JFramePrepay.prepaid.getReceiptLanguage();
				if (receiptLangeusge != null) {
					if (receiptLangeusge != null) {
						if (receiptLangeusge.length() > 48) {
							boolean check = true;
							boolean lastLine = false;
							int totalLength = receiptLangeusge.length();

							int lastLength = 48;
							int startLength = 0;

							int looptime = totalLength / 48;

							while (check) {

								if (lastLine) {
									check = false;
								}
								String subString = receiptLangeusge.substring(startLength, lastLength);
								String subStringToPrint = "";

								if (subString.lastIndexOf(" ") != -1) {

									lastLength = startLength + subString.lastIndexOf(" ");
									subStringToPrint = receiptLangeusge.substring(startLength, lastLength);
								} else
									subStringToPrint = subString;

								startLength = lastLength + 1;
								if (startLength >= totalLength)
									check = false;

								lastLength = lastLength + 48;

								if (lastLength >= receiptLangeusge.length()) {
									lastLength = receiptLangeusge.length();
									lastLine = true;
								}

								strRcptBuffer
										.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
								strRcptBuffer.append("\r\n");

							}
						} else {
							strRcptBuffer
									.append(misc.getPrintLPAD(receiptLangeusge, 24 + receiptLangeusge.length() / 2));
						}
					}
				}
			}

			if (TransactionType.equals("2")) {

				if (JFrameCashSale.isCreditPaymode) {
				}
			}

			else {

				if (JFrameCashSale.isCreditPaymode && (Double.parseDouble(amtChanged) > 0)) {
				}
			}

			strRcptBuffer.append("\r\n");
			if (footer1 != null && footer1.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer2 != null && footer2.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer3 != null && footer3.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer4 != null && footer4.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
				strRcptBuffer.append("\r\n");
			}
			if (footer5 != null && footer5.length() > 0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));

			}

			strRcptBuffer.append("\r\n\r\n");
			strRcptBuffer.append("Signature : _________________________ ");
			strRcptBuffer.append("\r\n");
			// The prepay print flag is cleared so that the next receipt goes back to the ordinary
			// item and total layout.
			JFramePrepay.isPrint = false;
		}

		String receipt = strRcptBuffer.toString();
		getLogger().debug(receipt);
		getLogger().info(receipt);
		// The receipt text is logged at both debug and info level before the store credit receipt
		// state is reset and the text is returned.
		resetStoreCreditReceipt();
		return receipt;

	}

    /**
     * Builds the printable customer receipt for the given transaction.
     */
    public String getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance, boolean flagPreventVerification, String payCardType, boolean isLayaway) {
        _logger.info("In logger getReceiptString(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance)");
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
        DecimalFormat lDF = new DecimalFormat("#########0.00");
        boolean gift = false;
        String transactionNumber = "";
        StringBuffer strRcptBuffer = new StringBuffer("");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        double totalItemSold = 0;
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        // Training mode header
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
        strRcptBuffer.append("                 CUSTOMER COPY                 ");
        strRcptBuffer.append("\r\n");
        try {
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                lastName = listCustomerName.get(1).toString();
            }
            
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
        ArrayList datalist = null;
        ArrayList discountList = null;
        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5," +
                "footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {

                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[1] != null && tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length() / 2));

                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[2] != null && tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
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
        strRcptBuffer.append("\r\n");
        String payModeID = ""; 
        ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + transid + "')");
        if (empList != null) {
            datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid,"
                    + " round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, "
                    + "round(p.totalamount,2) totalAmt, m.description,"
                    + "round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),"
                    + "transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid " +
                    "and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + transid + "'");
        } else {
            datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, "
                    + "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid,"
                    + " round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, "
                    + "m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),"
                    + "transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid "
                    + "and r.storeid = s.storeID and p.transactionnumber = '" + transid + "'");
        }
        if (datalist != null && !datalist.isEmpty()) {

            int size = datalist.size();
            String[] tempArr = null;
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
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
                transactionNumber = tempArr[2];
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
                amtChanged = (tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";
                payModeID=tempArr[16];
            }
        }
        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        double itemsubTotal = 0;
        if (JLayAway.isLayawayPrint) {
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description "
                    + "FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JLayAway.prepaid.getPrepaidTransNumber() + "'");
            ArrayList PrepaidTaxList = tb.executeQuery("SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd "
                    + "WHERE p.PrepaidTransNumber='" + JLayAway.prepaid.getPrepaidTransNumber() + "'"
                    + " AND p.PrepaidTransNumber=pd.PrepaidTransNumber"
                    + " GROUP BY p.TotalAmount");
            discountList = tb.executeQuery("SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),"
                    + "IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d "
                    + "ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='" + JLayAway.prepaid.getPrepaidTransNumber() + "'");
            if (JLayAway.prepaid.getPrepaidTransNumber() != null) {
                String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
                totTax = prepadListTbl[0];
                posTotalAmount = prepadListTbl[1];
            }
            subTotal = "0.0";
            Double tempSubTot = 0.0;
            for (int i = 0; i < datalist.size(); i++) {
                String sub[] = (String[]) datalist.get(i);
                tempSubTot += Double.parseDouble(sub[4]);
            }
            subTotal = tempSubTot + "";
        } else if (JFramePrepay.isPrint) {
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description "
                    + "FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'");
            ArrayList PrepaidTaxList = tb.executeQuery("SELECT SUM(pd.TaxAmount),(p.TotalAmount-p.LayawayFees) FROM prepaidtransaction p,prepaidtransactiondetails pd "
                    + "WHERE p.PrepaidTransNumber='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'"
                    + " AND p.PrepaidTransNumber=pd.PrepaidTransNumber"
                    + " GROUP BY p.TotalAmount");
            discountList = tb.executeQuery("SELECT IFNULL(d.Description,'Discount Amount'),ROUND(IFNULL(DiscountAmt,0.00),2),"
                    + "IFNULL(c.description,''),ROUND(IFNULL(p.CouponAmt,0.00),2) FROM prepaidtransactiondetails p LEFT JOIN  discount d "
                    + "ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid WHERE PrepaidTransNumber='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'");
            if (JFramePrepay.prepaid.getPrepaidTransNumber() != null) {
                String[] prepadListTbl = (String[]) PrepaidTaxList.get(0);
                totTax = prepadListTbl[0];
                posTotalAmount = prepadListTbl[1];
            }
            subTotal = "0.0";
            Double tempSubTot = 0.0;
            for (int i = 0; i < datalist.size(); i++) {
                String sub[] = (String[]) datalist.get(i);
                tempSubTot += Double.parseDouble(sub[4]);
            }
            subTotal = tempSubTot + "";
        } else {
            datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),"
                    + "round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM "
                    + "postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  "
                    + "discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid "
                    + "left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid "
                    + "where  p.transactionnumber = '" + transid + "'");
        }
        Map<String, Integer> m = new HashMap<String, Integer>();
        ItemTableHandler itemTableHandler = new ItemTableHandler();

        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price" + "(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");
            if (!JFrameExchangeSale.isSerialPrintingChecked) {
                strRcptBuffer.append("Serial Number ");
                strRcptBuffer.append("\r\n");
            }

            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])),10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                         totalItemSold =totalItemSold+Double.parseDouble(tempArr[2]);
                         _logger.info("Total Item sold is {}",totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }
                    strRcptBuffer.append("\r\n");
                    String color = (tempArr[9] != null && tempArr[9].trim().length() != 0) ? tempArr[9] : "";
                    String isize = (tempArr[10] != null && tempArr[10].trim().length() != 0) ? tempArr[10] : "";
                    isize = isize + "-" + color;
                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) {
                            isize = isize.substring(1);
                        }

                        if (isize.lastIndexOf("-") == (isize.length() - 1)) {
                            isize = isize.substring(0, isize.lastIndexOf("-"));

                        }
                        strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
                        if (!tempArr[6].trim().equals("0.00")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));

                            strRcptBuffer.append("\r\n");
                        }
                    }

                    if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
                        if (discountList != null && discountList.size() > 0) {
                            String[] discArr = (String[]) discountList.get(0);
                            if (discArr[0] != null && !discArr[0].toString().equals("")) {
                                if (!discArr[1].trim().equals("0.00")) {
                                    strRcptBuffer.append(misc.getPrintRPAD(discArr[0], 38));
                                    strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[1])), 10));

                                    strRcptBuffer.append("\r\n");
                                }
                            }
                        }
                    }

                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));

                        strRcptBuffer.append("\r\n");
                    }

                    if (JFramePrepay.isPrint || JLayAway.isLayawayPrint) {
                        if (discountList != null && discountList.size() > 0) {
                            String[] discArr = (String[]) discountList.get(0);
                            if (discArr[2] != null && !discArr[2].toString().equals("")) {
                                if (!discArr[3].trim().equals("0.00")) {
                                    strRcptBuffer.append(misc.getPrintRPAD(discArr[2], 38));
                                    strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(discArr[3])), 10));

                                    strRcptBuffer.append("\r\n");
                                }
                            }
                        }
                    }




                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);

                    // Serial numbers of repeated items are looked up by their occurrence index
                    if (!JFrameExchangeSale.isSerialPrintingChecked) {
                        Integer iVal = m.get(tempArr[0]);

                        String serialNumber = null;

                        if (iVal == null || iVal < 0) {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                        } else {
                            m.put(tempArr[0], iVal + 1);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                        }


                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);

                        }

                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        JFrameExchangeSale.isSerialPrintingChecked = false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
            } else {
                if (JFramePrepay.isPrint) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(subTotal + "")))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
                }
            }

        } else {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));

            } else {
                if (!JFramePrepay.isPrepay) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                }
            }
        }

        strRcptBuffer.append("\r\n");
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }
                strRcptBuffer.append("\r\n");
            } else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }

                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (TransactionType.equals("2")) {
                if (totTax != null && totTax.contains("-")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
                }
            } else {
                if (totTax != null && totTax.contains("-")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                } else if ((JLayAway.isLayawayPrint || JFramePrepay.isPrint) && totTax != null) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                }
            }
            strRcptBuffer.append("\r\n");
        }

        if (fixDiscount != null && !fixDiscount.equals("")) {
            if (!fixDiscount.trim().equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
                strRcptBuffer.append("\r\n");

            }
        }

        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }
        strRcptBuffer.append("\r\n");

        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + transid + "' and pm.paymodeid= p.paymodeid");
        double amtSum = 0;
        double amtCoupon = 0;
        if (datalist != null) {
            if (!datalist.isEmpty()) {
                // Tender lines are printed in this fixed pay mode order
                String[] payMode = {"Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla"};
                int size = datalist.size();
                String[] tempArr = null;
                ArrayList<String[]> tempList = new ArrayList<String[]>();
                for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        if (tempArr[0].equalsIgnoreCase(payMode[lCnt])) {
                            if (payMode[lCnt].equals("Coupon")) {
                                amtCoupon = Double.parseDouble(tempArr[1]);
                                if (TransactionType.equals("2")) {
                                    if (tempArr[1].startsWith("-")) {
                                        tempList.add(new String[]{tempArr[0], tempArr[1]});
                                    } else {
                                        tempList.add(new String[]{tempArr[0], "-" + tempArr[1]});
                                    }
                                } else {
                                    tempList.add(new String[]{tempArr[0], tempArr[1]});
                                }
                            } else {
                                tempList.add(tempArr);
                            }
                        }
                    }
                }
                datalist = tempList;
                size = datalist.size();

                String[] changedTenderedAmount = new String[tempList.size()];
                double tempTenderedAmt = 0;
                for (int j = 0; j < tempList.size(); j++) {
                    changedTenderedAmount[j] = tempList.get(j)[1];
                    tempTenderedAmt = tempTenderedAmt + Double.parseDouble(changedTenderedAmount[j]);

                }

                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
                        amtSum += Double.parseDouble(tempArr[1]);
                    }
                    if (tempArr[0] != null) {
                        if (tempArr[0].equals("Cash") && (Double.parseDouble((amtTendered != null && amtTendered.trim().length() > 0) ? amtTendered : "0.00")) > 0) {
                            strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
                            String amountTenderedstr = (amtTendered != null && amtTendered.trim().length() > 0) ? amtTendered : "0.0";
                            double amounttenderevalue = Double.parseDouble(amountTenderedstr);
                            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((amtTendered != null && amtTendered.trim().length() > 0) ? amounttenderevalue : "0.00"), 24));
                            strRcptBuffer.append("\r\n");
                        }

                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                        strRcptBuffer.append("\r\n");
                    }

                }
                if (TransactionType.equalsIgnoreCase("2")||TransactionType.equalsIgnoreCase("2")) {
                    if(payModeID.equals("4")){
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged));
                    }else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")){
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
                    }else{
                        amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
                    }
                } else if (TransactionType.equalsIgnoreCase("9")) {
                    if(payModeID.equals("4")){
                if (datalist != null && datalist.size() > 0) {
                    String[] arg = (String[]) datalist.get(0);
                    amtChanged = String.valueOf(Double.parseDouble(amtTendered)-Double.parseDouble(arg[1]));
                 }
                        
                    }else{
                if (datalist != null && datalist.size() > 0) {
                    String[] arg = (String[]) datalist.get(0);
                    amtChanged = String.valueOf(amtSum - Double.parseDouble(arg[1]));
                }
                    }
                    
                } else {
                    if(payModeID.equals("4")){
                    amtChanged = String.valueOf(Double.parseDouble(amtChanged));
                    }else{
                        amtChanged = String.valueOf((Double.parseDouble(amtChanged) + amtSum));
                    }
                }
            }
        } else {
            if (amtTendered != null && amtTendered.length() > 0) {
                if (Float.valueOf(amtTendered) > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
                    }
                    strRcptBuffer.append("\r\n");
                }
            }
        }
        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        if (amtChanged != null && Double.parseDouble(amtChanged) != 0) {
            if (TransactionType.equals("2")) {
                if (!JFramePrepay.isPrint) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
                }

            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
            }
        } else {
            amtChanged = "0.00";
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
            }
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer =  TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment,TransactionType);
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transid + "'");
            if (datalist != null) {
                if (!datalist.isEmpty()) {
                    String lSaving = ((String[]) datalist.get(0))[0];
                    double totalDisc = Double.parseDouble(lSaving);
                    totalDisc = totalDisc + Math.abs(amtCoupon);
                    if (totalDisc > 0) {
                        strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\n\n");
                    }
                }
            }
        }
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transid + "'");
     if (JFramePrepay.prepaid != null && JFramePrepay.prepaid.isFinalPrint()) {
     if (JFramePrepay.prepaid != null && JFramePrepay.prepaid.getLastBeforeFinalTransNo() != null) {
     datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" +JFramePrepay.prepaid.getLastBeforeFinalTransNo()+ "'");
     }
     JFramePrepay.prepaid.setFinalPrint(false);
     }
     
        if (datalist != null) {

            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
                        gift = true;
                    } else {
                        strRcptBuffer.append("\r\n");
                        if (tempArr[0].equalsIgnoreCase("Cash")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("\r\n");
                        } else if(tempArr[0].equalsIgnoreCase("Coupon")){
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                            strRcptBuffer.append("\r\n");
                            strRcptBuffer.append("\r\n");
                        }
                    }
                    if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(tempArr[2]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                        strRcptBuffer.append("\r\n");
                        if(tempArr[4]==null){
                        tempArr[4] = "";
                        
                        }
                        strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[0].equalsIgnoreCase("Credit") && payCardType.equalsIgnoreCase("Credit")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(tempArr[2]);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                        strRcptBuffer.append("\r\n");
 
                        if(tempArr[4]==null){
                        tempArr[4] = "";
                        
                        }
                        strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                        strRcptBuffer.append("\r\n");
                                              strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                                              strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }

                    if (gift == true) {
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("Gift Card Balance:");
                        strRcptBuffer.append(strGiftCardBalance);
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                        gift = false;
                    }

                }
            }
        }
         strRcptBuffer.append("\r\n\r\n");
        if (promotionalMessage != null && promotionalMessage.length() > 0) {
            int length = promotionalMessage.length();
            char lastchr = promotionalMessage.charAt(length - 1);
            if (lastchr != (char) 32) {
                promotionalMessage = promotionalMessage + " ";
            }
            // Wrap the message at word boundaries into centred 48-column lines
            if (promotionalMessage.length() > 48) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = promotionalMessage.length();
                int lastLength = 48;
                int startLength = 0;
                int looptime = totalLength / 48;
                String remainingValue = "";
                while (check) {
                    if (lastLine) {
                        check = false;
                    }

                    String subString = promotionalMessage.substring(startLength, lastLength);
                    System.out.println("last index is : " + subString.lastIndexOf(" "));
                    String subStringToPrint = "";
                    if (subString.lastIndexOf(" ") != -1) {
                        lastLength = startLength + subString.lastIndexOf(" ");
                        subStringToPrint = promotionalMessage.substring(startLength, lastLength);
                    } else {
                        subStringToPrint = subString;
                    }
                    remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
                    System.out.println("Print statement upto Space . " + subStringToPrint);
                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }

                    lastLength = lastLength + 48;
                    if (lastLength >= promotionalMessage.length()) {
                        lastLength = promotionalMessage.length();
                    }
                    if ((lastLength >= promotionalMessage.length()) && remainingValue.equalsIgnoreCase("")) {
                        lastLength = promotionalMessage.length();
                        lastLine = true;
                    }
                    if (subStringToPrint.contains("\n")) {
                        String array[] = subStringToPrint.split("\n");
                        for (int i = 0; i < array.length; i++) {
                            strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
                            strRcptBuffer.append("\r\n");
                        }
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                        strRcptBuffer.append("\r\n");
                    }
                }
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + promotionalMessage.length() / 2));
            }
        }
        
        if(JLayAway.isLayawayPrint || JFramePrepay.isPrint){
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("              LAYAWAY TRANSACTION              ");
            strRcptBuffer.append("\r\n");
        if(JLayAway.isLayawayPrint){
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JLayAway.prepaid.getPrepaidTransNumber() + "'");
        }else if(JFramePrepay.isPrint){
            datalist = tb.executeQuery("SELECT i.upc,NAME,quantity,ROUND(p.rate,2),ROUND((quantity*p.rate),2),IFNULL(d.description,'Discount Amount'),"
                    + "ROUND(IFNULL(CoupanID,0.00),2),IFNULL(c.description,''),ROUND(IFNULL(p.CoupanID,0.00),2),co.description,sz.description,p.AmountDue FROM prepaidtransactiondetails p INNER JOIN item i "
                    + "ON p.ItemId=i.itemid LEFT JOIN  discount d ON p.DiscountID = d.discountid LEFT JOIN  coupon c ON p.CoupanID = c.couponid "
                    + "LEFT OUTER JOIN color co ON i.colorid=co.colorid LEFT OUTER JOIN size sz ON i.sizeid=sz.sizeid "
                    + "WHERE  p.PrepaidTransNumber ='" + JFramePrepay.prepaid.getPrepaidTransNumber() + "'");
        }
            double amt = 0.0;
            String pendingAmount = "0.0";
            Double subTotalLayaway = 0.0;
            String layawayFee = "0.0";
            String totalPaidAmount = "0.0";
            ArrayList datalist1 = null;
            if(JLayAway.isLayawayPrint){
                 datalist1 = new ArrayList();
                ArrayList datalist2 = tb.executeQuery("SELECT TransactionNumber FROM postransactions WHERE ExchangeTransaction='"+JLayAway.prepaid.getPrepaidTransNumber()+"'");
               for(int i =0;i<datalist2.size();i++){
               String transactionNumberList[] = (String[])datalist2.get(i);
                datalist1.addAll(tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + transactionNumberList[0] + "' and pm.paymodeid= p.paymodeid"));
               }
                if(datalist1 != null){
                 Double pAmt = 0.0;
                for (int i = 0; i < datalist1.size(); i++) {
                    String paidAmt[] = (String[]) datalist1.get(i);
                            pAmt += Double.parseDouble(paidAmt[1]);
                    }
                totalPaidAmount = (pAmt+"");
               }
            } else if(JFramePrepay.isPrint){
               datalist1 = JFramePrepay.prepaid.getTxnData();
               if (datalist1 != null) {
                   Double pAmt = 0.0;
                 for (int i = 0; i < datalist1.size(); i++) {
                    String paidAmt[] = (String[]) datalist1.get(i);
                            pAmt += Double.parseDouble(paidAmt[3]);
                    }
                 totalPaidAmount = (pAmt+JFramePrepay.prepaid.getTotalAmount()+"");
                }
                
            }
            if (datalist != null) {
                for (int i = 0; i < datalist.size(); i++) {
                    String str[] = (String[]) datalist.get(i);
                    amt = amt + Double.parseDouble(str[11]);
                }
            } else {
                amt = amt + 0;
            }
            
            if(JLayAway.isLayawayPrint){
                layawayFee = (JLayAway.prepaid.getLayAwayFees())+ "";
                subTotalLayaway = Double.parseDouble(totalPaidAmount)-JLayAway.prepaid.getLayAwayFees();
                pendingAmount = (Double.parseDouble(posTotalAmount) + JLayAway.prepaid.getLayAwayFees())-Double.parseDouble(totalPaidAmount)+"";
            }
            if(JFramePrepay.isPrint){
                 layawayFee = (JFramePrepay.prepaid.getLayAwayFees())+ "";
               ArrayList datalist2 = tb.executeQuery("select TotalAmount from prepaidtransaction where PrepaidTransNumber='"+JFramePrepay.prepaid.getPrepaidTransNumber()+"'");
               if (datalist2 != null) {
                String totAmt[] = (String[]) datalist2.get(0);
                posTotalAmount = Double.parseDouble(totAmt[0])- Double.parseDouble(layawayFee)+"";
                pendingAmount = (Double.parseDouble(posTotalAmount) + Double.parseDouble(layawayFee))-Double.parseDouble(totalPaidAmount)+"";
                 }
            }
            
            if(!TransactionType.equalsIgnoreCase("2") && datalist != null ){
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price" + "(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Paid", 8));
            strRcptBuffer.append("\r\n");
            if (!JFrameExchangeSale.isSerialPrintingChecked) {
                strRcptBuffer.append("Serial Number ");
                strRcptBuffer.append("\r\n");
            }
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
                if (!datalist.isEmpty()) {
                    int size = datalist.size();
                    String[] tempArr = null;
                    for (int i = 0; i < size; i++) {
                        tempArr = (String[]) datalist.get(i);
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                        if (TransactionType.equals("2")) {
                            strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])),10));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        } else {
                            strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                            totalItemSold = totalItemSold+Double.parseDouble(tempArr[2]);
                            _logger.info("Total Item sold is {}",totalItemSold);
                            if(JLayAway.isLayawayPrint){
                               Double  consumePaidAmt = Double.parseDouble(tempArr[3])+Double.parseDouble(totTax.substring(0))-Double.parseDouble(tempArr[11]);
                               strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                               strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(totalPaidAmount)), 10));
                            }else if(JFramePrepay.isPrint){
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                                if(JFramePrepay.prepaid != null){
                                if(JFramePrepay.prepaid.isFeeFromCustomer()){
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format(-(Double.parseDouble(JFramePrepay.prepaid.getCancellationAmount()))), 10));
                            }else{
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format((Double.parseDouble(totalPaidAmount))), 10));   
                            }
                        }else{
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format((Double.parseDouble(totalPaidAmount))), 10));
                            }
                            }
                    }
                        strRcptBuffer.append("\r\n");
                        String color = (tempArr[9] != null && tempArr[9].trim().length() != 0) ? tempArr[9] : "";
                        String isize = (tempArr[10] != null && tempArr[10].trim().length() != 0) ? tempArr[10] : "";
                        isize = isize + "-" + color;
                        if (isize != null && isize.trim().length() > 1) {
                            if (isize.indexOf("-") == 0) {
                                isize = isize.substring(1);
                            }

                            if (isize.lastIndexOf("-") == (isize.length() - 1)) {
                                isize = isize.substring(0, isize.lastIndexOf("-"));

                            }
                            strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
                            strRcptBuffer.append("\r\n");
                        }
                        if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
                            if (!tempArr[6].trim().equals("0.00")) {
                                strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                                strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));

                                strRcptBuffer.append("\r\n");
                            }
                        }
                        if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                            strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                            strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));

                            strRcptBuffer.append("\r\n");
                        }

                        itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[11]);

                        // Serial numbers of repeated items are looked up by their occurrence index
                        if (!JFrameExchangeSale.isSerialPrintingChecked) {
                            Integer iVal = m.get(tempArr[0]);

                            String serialNumber = null;

                            if (iVal == null || iVal < 0) {
                                m.put(tempArr[0], 0);
                                serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                            } else {
                                m.put(tempArr[0], iVal + 1);
                                serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, m.get(tempArr[0]));

                            }


                            if (serialNumber != null) {
                                strRcptBuffer.append(serialNumber);

                            }

                            strRcptBuffer.append("\r\n");
                        }
                    }
                }
            }
            JFrameExchangeSale.isSerialPrintingChecked = false;
            strRcptBuffer.append("------------------------------------------------");
            if(JFramePrepay.prepaid != null){
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
            if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                } else {
                    if (JLayAway.isLayawayPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                    } else if (JFramePrepay.isPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((JFramePrepay.prepaid.getTotalAmount())), 24));
                    }
                }

            } else {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));

                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
                }
            }
            }else{
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append(misc.getPrintRPAD("Items", 24));
            if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                } else {
                    if (JLayAway.isLayawayPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
                    } else if (JFramePrepay.isPrint) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format((JFramePrepay.prepaid.getTotalAmount())), 24));
                    }
                }

            } else {
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));

                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
                }
            }
            }
            if(JFramePrepay.isPrint){
                if(TransactionType.equals("2")){
                 strRcptBuffer.append("\r\n");
                 strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
                 strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble("-"+totalPaidAmount)),24));
                }else if(!pendingAmount.equals("0.0")){
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Total Paid ", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totalPaidAmount)),24));
                }
                if(pendingAmount.equals("0.0")){
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)),24));
                }
            } else if(JLayAway.isLayawayPrint){
               strRcptBuffer.append("\r\n");
               strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
               strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)),24));
              }else if(pendingAmount.equals("0.0")){
              strRcptBuffer.append("\r\n");
              strRcptBuffer.append(misc.getPrintRPAD("Layaway Fee ", 24));
              strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layawayFee)),24));
              }
            if(JFramePrepay.prepaid != null){
                if(!JFramePrepay.prepaid.isIscancelPay()){
            if (taxExempt.trim().equalsIgnoreCase("1")) {
                if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
                }
            } else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
                if (TransactionType.equals("2")) {
                    if (totTax != null && totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
                    }
                } else {
                    if (totTax != null && totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    } else if ((JLayAway.isLayawayPrint || JFramePrepay.isPrint) && totTax != null) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    }
                }
            }
              }
            }else if(JLayAway.prepaid != null){
                if (taxExempt.trim().equalsIgnoreCase("1")) {
                if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                    if (TransactionType.equals("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                    }
                }
            } else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
                if (TransactionType.equals("2")) {
                    if (totTax != null && totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
                    }
                } else {
                    if (totTax != null && totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    } else if ((JLayAway.isLayawayPrint || JFramePrepay.isPrint) && totTax != null) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    }
                }
            }
                }
            
          if(JFramePrepay.prepaid != null){
              if(!JFramePrepay.prepaid.isIscancelPay()){
                 if(JFramePrepay.isPrint && TransactionType.equals("2")){
                 strRcptBuffer.append("\r\n");
                 strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
                 strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)),24));
                }else if(JFramePrepay.prepaid != null){
                 if(!JFramePrepay.prepaid.isFeeFromCustomer()){
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)+ Double.parseDouble(layawayFee)),24));
                 }
                }else{
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)+ Double.parseDouble(layawayFee)),24));    
                }   
              }
            }
            if(!TransactionType.equals("2") && (JFramePrepay.prepaid == null || !JFramePrepay.prepaid.isFeeFromCustomer())){
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append(misc.getPrintRPAD("PENDING AMOUNT DUE ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(pendingAmount)),24));
            }else {
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("LAYAWAY FEE ", 24));
             String layAwayStr = (JFramePrepay.prepaid.getLayAwayFees())+ "";
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(layAwayStr)),24));
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("CANCELLATION FEE ", 24));
             String cancellationStr = (JFramePrepay.prepaid.getCancelFee())+ "";
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(cancellationStr)),24));
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append("------------------------------------------------");
             strRcptBuffer.append("\r\n");
             strRcptBuffer.append(misc.getPrintRPAD("AMOUNT ", 24));
             Double refundAmount = 0.0;
             Double totalPaidAmt = Double.parseDouble(totalPaidAmount);
             Double amountToCust =(JFramePrepay.prepaid.getLayAwayFees()+ Double.parseDouble(JFramePrepay.prepaid.getCancelFee()));
             refundAmount = totalPaidAmt - amountToCust;
             refundAmount = -(refundAmount);
             String amtToRet = refundAmount+"";
             strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtToRet)),24));
            }
        }
        strRcptBuffer.append("\r\n\r\n");
     if(JLayAway.isLayawayPrint ||JFramePrepay.isPrint ){
     strRcptBuffer.append("\r\n");
     strRcptBuffer.append("\r\n");
     strRcptBuffer.append("Layaway Disclaimer:");
     strRcptBuffer.append("\r\n");
     strRcptBuffer.append("\r\n");
       if(JLayAway.isLayawayPrint ){
        String receiptLangeusge = JLayAway.prepaid.getReceiptLanguage();
    if( receiptLangeusge != null){
        // Wrap the disclaimer at word boundaries into centred 48-column lines
        if (receiptLangeusge.length() > 48) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = receiptLangeusge.length();
                int lastLength = 48;
                int startLength = 0;
                int looptime = totalLength / 48;
                while (check) {
                    if (lastLine) {
                        check = false;
                    }

                    String subString = receiptLangeusge.substring(startLength, lastLength);
                    String subStringToPrint = "";
                    if (subString.lastIndexOf(" ") != -1) {
                        lastLength = startLength + subString.lastIndexOf(" ");
                        subStringToPrint = receiptLangeusge.substring(startLength, lastLength);
                    } else {
                        subStringToPrint = subString;
                    }

                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }

                    lastLength = lastLength + 48;
                    if (lastLength >= receiptLangeusge.length()) {
                        lastLength = receiptLangeusge.length();
                        lastLine = true;
                    }


                    strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                    strRcptBuffer.append("\r\n");
                }
        }else {
                strRcptBuffer.append(misc.getPrintLPAD(receiptLangeusge, 24+receiptLangeusge.length()/2));
            }
    }
     }else if(JFramePrepay.isPrint ){
     
        String receiptLangeusge = JFramePrepay.prepaid.getReceiptLanguage();
    if( receiptLangeusge != null){
     if(receiptLangeusge != null){
        if (receiptLangeusge.length() > 48) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = receiptLangeusge.length();
                int lastLength = 48;
                int startLength = 0;
                int looptime = totalLength / 48;
                while (check) {
                    if (lastLine) {
                        check = false;
                    }

                    String subString = receiptLangeusge.substring(startLength, lastLength);
                    String subStringToPrint = "";
                    if (subString.lastIndexOf(" ") != -1) {
                        lastLength = startLength + subString.lastIndexOf(" ");
                        subStringToPrint = receiptLangeusge.substring(startLength, lastLength);
                    } else {
                        subStringToPrint = subString;
                    }

                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }

                    lastLength = lastLength + 48;
                    if (lastLength >= receiptLangeusge.length()) {
                        lastLength = receiptLangeusge.length();
                        lastLine = true;
                    }


                    strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                    strRcptBuffer.append("\r\n");
                }
        }else {
                strRcptBuffer.append(misc.getPrintLPAD(receiptLangeusge, 24+receiptLangeusge.length()/2));
            }
     }
    }
     }
        strRcptBuffer.append("\r\n");
        if (footer1 != null && footer1.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer2 != null &&footer2.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer3 != null &&footer3.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer4 != null &&footer4.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Signature : _________________________ ");
        strRcptBuffer.append("\r\n");
        JFramePrepay.isPrint = false;
        }
        String receipt = strRcptBuffer.toString();
       
        getLogger().debug(receipt);
        getLogger().info(receipt);
        return receipt;
    }

	
	// Builds the merchant copy receipt text for a transaction, including the card and signature section.
	public String getReceiptString(String transid, String referenceDocumentNumber,POSTransactionsSplitTenderDetails pSplitTenderDetails,double taxExemptCpy,String cardHolder) {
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
		
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		
		double totalItemSold=0.0;
		
		StringBuffer strRcptBuffer = new StringBuffer("");
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();

		strRcptBuffer.append("                 MERCHANT COPY                 ");
		strRcptBuffer.append("\r\n");
		
		// Store, transaction and item data all come from the central "PosTables" handler.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		try
		{
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
			if(listCustomerName != null && listCustomerName.size() > 0)
			{
				// The name lookup is treated as first name at index 0 and last name at index 1.
				// Any failure here is logged, and the receipt continues with blank names.
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		}catch(Exception e)
		{
			_logger.error(e.getMessage(), e);
		}

		// query to get the store details
		ArrayList datalist = null;
		
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if(datalist != null && !datalist.isEmpty())
		{
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) 
			{
				tempArr = (String[]) datalist.get(i);
				if(tempArr[0] != null && tempArr[0].length() > 0)
				{
					strRcptBuffer.append("\r\n");
					// The pad width grows by half the text length, so each header line sits near
					// the middle of the 48-character receipt width used by the separator lines.
					// For example, a 10-character line gets a width of 29.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1] != null && tempArr[1].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2] != null && tempArr[2].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3] != null && tempArr[3].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4] != null && tempArr[4].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
				}
				// The footer and promotional values are kept from the last store row and printed
				// after the signature block. With several store rows, every row's headers print,
				// but only the last row's footers survive.
				footer1 = tempArr[5];
				footer2	= tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}
		
		// query for sending header for receipt print
		datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date "+
				", round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments"+
				" from postransactions p,register r,paymode m,store s,employee u,pos ps"+
				" where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + escapeLiteral(transid) +"'");
		
		
		if(datalist != null && !datalist.isEmpty())
		{
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for (int i = 0; i < size; i++) 
			{
				tempArr = (String[]) datalist.get(i);
				// Column 12 is the transaction type, and "2" marks a refund everywhere in this
				// method. It selects the refund banner, negated item lines and the refund labels.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("",18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n" ,15));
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
				TransactionType=tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// Change starts as tendered plus total, rounded to text. It is adjusted or zeroed
				// again just before printing.
				amtChanged = rounding.doubleToString(Double.parseDouble(amtTendered)+Double.parseDouble(posTotalAmount));

			}
		}
		
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName+" "+lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		double itemsubTotal = 0.0;
		// Column order is relied on below. 0 is the UPC, 2 the quantity, 3 the rate, 4 the line
		// total, 5 and 6 the discount, 7 and 8 the coupon, 9 the color and 10 the size.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description"+
				" FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid"+
				" left join  discount d on p.discountid = d.discountid"+
				" left join  coupon c on p.coupanid = c.couponid"+
				" left outer join color co on i.colorid=co.colorid"+
				" left outer join size sz on i.sizeid=sz.sizeid"+
				" where  p.transactionnumber = '" + escapeLiteral(transid)+"'");
	
		Map<String,Integer> m = new HashMap<String, Integer>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		
		if (datalist != null) 
		{
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));	
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total",8));				
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked)
			{
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");			
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
				
			
			if (!datalist.isEmpty()) 
			{
				int size = datalist.size();
				String[] tempArr = null;
				
				
				for (int i = 0; i < size; i++) 
				{					
					tempArr = (String[]) datalist.get(i);					
							
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));		
					strRcptBuffer.append("\r\n");
					
					// Fee lines carry the marker UPC "FEEID". The fee id is the text after ':' in
					// Remarks. Only the first fee found for the transaction replaces the marker,
					// so every fee line shows that same name.
					if(tempArr[0].equalsIgnoreCase("FEEID"))
					{
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+escapeLiteral(transid)+"'");
						if(feeList != null && feeList.size() > 0)
						{
							String feeArr[] = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));	
					// Refund lines are negated by putting "-" in front of the text before parsing.
					// Refund quantities are also kept out of totalItemSold.
					if (TransactionType.equalsIgnoreCase("2")) 
					{
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-"+tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-"+tempArr[4])), 10));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						// This count is passed to addUserCommentToBuffer near the end, so it
						// covers sale lines only.
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					String color, isize;
					color = (tempArr[9] == null || tempArr[9].trim().length()==0)?"":tempArr[9];
					isize = (tempArr[10] == null || tempArr[10].trim().length()==0)?"":tempArr[10];
					// Size and color are joined as "size-color", and a stray leading or trailing
					// dash is then trimmed. For example, "M" with no color gives "M-" and prints
					// "M". When both are empty, only "-" remains, its length is 1, and nothing
					// prints.
					isize+="-"+color;
					if (isize != null && isize.trim().length() > 1 )
					{
						if(isize.indexOf("-") == 0)
						{
							isize = isize.substring(1);
						}
						if(isize.lastIndexOf("-") == isize.length()-1)
						{
							isize = isize.substring(0,isize.lastIndexOf("-"));
						}
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}
					
					if (tempArr[5] != null && !tempArr[5].toString().equals("")) 
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));		
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");			
					}
	
					if (tempArr[7] != null && !tempArr[7].toString().equals("")) 
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));		
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");			
					}						
					itemsubTotal+=Double.parseDouble(tempArr[4]);
					
					// Print the serial numbers unless serial printing is flagged off
					if (!JFrameExchangeSale.isSerialPrintingChecked)
					{				
						// This keeps a per-UPC occurrence counter starting at 0. Repeated lines
						// for the same item then ask for serials 0, 1, 2 and so on instead of the
						// same one each time.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						// item already seen: store the next occurrence index and look up the serial for it
						if ((iVal != null) && iVal>=0)
						{
							m.put(tempArr[0], iVal + 1);
						    serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,iVal+1);
						}
						// first occurrence of the item: start its index at 0
						else 
						{	
							m.put(tempArr[0], 0);
						    serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,0);
						}
						if (serialNumber != null)
						{						
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}
			}
			
		}
		// The serial-printing flag is cleared after every receipt. A caller must set it again
		// before each receipt that should skip serials.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");		
				
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// When the transaction is tax exempt, the subtotal is the stored total. Otherwise tax is
		// taken back out. For example, total 10.80 with tax 0.80 gives 10.00, and a negative tax
		// text is added instead, so 10.80 + (-0.80) also gives 10.00.
		if(taxExempt != null && taxExempt.trim().equalsIgnoreCase("1"))
		{
			strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
		}
		else
		{
			if(totTax != null && totTax.contains("-"))
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)), 24));
			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 24));
			}
		}
		strRcptBuffer.append("\r\n");	
		// This reads taxExempt without a null check, unlike the subtotal test above.
		if(taxExempt.trim().equalsIgnoreCase("1"))
		{
			// The exempt line appears only when the absolute tax rounds to something other than
			// 0.00.
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))
			{
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");	
			}
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if(totTax != null && totTax.contains("-"))
			{
				// A negative tax is printed without its leading minus sign.
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(1))), 24));
			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
			}
			strRcptBuffer.append("\r\n");
		}
		
		if (!fixDiscount.trim().equals("0.00")) 
		{
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));		
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");			
		}
		
		if(TransactionType.equals("2"))
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		}
		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		
		if(TransactionType.equals("2"))
		{
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
		}
		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		strRcptBuffer.append("\r\n");
		
		// For layaway prints, the tendered and cash lines are left out here. The split-tender
		// section below still runs.
		if(!JLayAway.isLayawayPrint)
		{
			if(amtTendered!=null && amtTendered.length()>0)
			{
				if(Float.valueOf(amtTendered) > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00")), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
					if(TransactionType.equals("2"))
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +"-" +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					strRcptBuffer.append("\r\n");
				}
			}
		}
		// Pay mode 1 is excluded here, because cash is printed from amtTendered rather than from
		// the split rows.
		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + escapeLiteral(transid) +"' and pm.paymodeid= p.paymodeid and pm.paymodeid <> 1");
		double amtSum = 0.0;
		double amtCoupon = 0.0;
		if(datalist != null)
		{
			if (!datalist.isEmpty()) 
			{
				// Split rows are printed in this fixed order. Rows whose description matches none
				// of these names are dropped. A Cash row, negated for refunds, is inserted right
				// after each Coupon row when cash was tendered.
				String [] payMode = {"Coupon","Check","Gift","Debit","Credit"};
				int size = datalist.size();
				String[] tempArr = null;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				for(int lCnt = 0; lCnt < payMode.length; lCnt++)
				{
					
					for (int i = 0; i < size; i++) 
					{					
						tempArr = (String[]) datalist.get(i);
						
						if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon"))
						{
							tempList.add(tempArr);
							// Only the last coupon amount is kept. It feeds the change and savings
							// figures.
							amtCoupon = Double.parseDouble(tempArr[1]);
							if(amtTendered!=null && amtTendered.length()>0)
							{
								if(Float.valueOf(amtTendered) > 0)
								{
									if(TransactionType.equals("2"))
									{
										tempList.add(new String[]{"Cash","-"+amtTendered});
									}
									else
									{
										tempList.add(new String[]{"Cash",amtTendered});
									}
								}
							}
						}
						else if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon"))
						{
							tempList.add(tempArr);
						}
					}
				}
				
				datalist = tempList;
				size = datalist.size();
				
				for (int i = 0; i < size; i++) 
				{					
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
					// amtSum adds up the non-cash tenders. Cash and Dwolla are left out, so change
					// can be compared with what was paid by other means.
					if(tempArr[0]!=null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla"))
					{
						amtSum += Double.parseDouble(tempArr[1]);
					}
					
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
					strRcptBuffer.append("\r\n");
				}
			}	
		}
		else
		{
			// if no option of split pay mode
			if(amtTendered!=null && amtTendered.length()>0)
			{
				if(Float.valueOf(amtTendered) > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
					if(TransactionType.equals("2"))
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +"-" +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					strRcptBuffer.append("\r\n");
				}
			}
		}
		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		
		// Change is shown as 0.00 in three cases: it is zero, it equals the non-cash sum, or it
		// equals the negated non-cash sum. Otherwise the absolute coupon amount is added. For
		// example, change 5.00 with a coupon of -2.00 prints 7.00.
		if(amtChanged!=null && Double.parseDouble(amtChanged)!= 0 && Double.parseDouble(amtChanged)!= amtSum && Double.parseDouble(amtChanged)!= amtSum*-1)
		{
			amtChanged = String.valueOf(rounding.doubleToString(Double.parseDouble(amtChanged)+Math.abs(amtCoupon)));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
		}
		else
		{
			amtChanged = "0.00";
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
		}
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		// The buffer is replaced with the one returned, so the comment section must be appended
		// before the savings and card sections.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment ,TransactionType);
		
		//total savings
		if(TransactionType.trim().equals("1"))
		{
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeLiteral(transid) +"'");
			if(datalist != null && !datalist.isEmpty())
			{
				String [] tempArr = (String[]) datalist.get(0);
				String lSaving = tempArr[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc = totalDisc+Math.abs(amtCoupon);
				if(totalDisc > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
									
			}
		}
				
		// The card block is always printed, so pSplitTenderDetails must not be null. Null card,
		// approval, sequence and holder values print as empty.
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(pSplitTenderDetails.getIssuer());
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("ACCT NUM : ************");
		if(pSplitTenderDetails.getCardNumber() != null)
		{
			strRcptBuffer.append(pSplitTenderDetails.getCardNumber());
		}
		else
		{
			strRcptBuffer.append("");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("APPROVAL : ");
		if(pSplitTenderDetails.getReferenceNumber() != null)
		{
			strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
		}
		else
		{
			strRcptBuffer.append("");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("SEQUENCE : ");
		if(pSplitTenderDetails.getSequenceNumber() != null)
		{
			strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
		}
		else
		{
			strRcptBuffer.append("");
		}
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("Card Holder : ");
		if(cardHolder != null)
		{
			strRcptBuffer.append(cardHolder);
		}
		else
		{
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
		if(footer1 != null && footer1.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer2 != null && footer2.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length()/2));
			strRcptBuffer.append("\r\n");
		}
		
		if(footer3 != null && footer3.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer4 != null && footer4.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer5 != null && footer5.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length()/2));
		}
				
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		getLogger().debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();

	}	

	
	public String getReceiptString(String transid, String referenceDocumentNumber,
			POSTransactionsSplitTenderDetails pSplitTenderDetails) {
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
		String paymodeid = "";
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		StringBuffer strRcptBuffer = new StringBuffer("");

    // The currency is fetched again on every receipt and stored in a field.
    generalSettingsTbHandler = new GeneralSettingsTableHandler();
    currency = generalSettingsTbHandler.fetchCurrency();

		// Receipt data is read from the central database.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		double totalItemSold = 0;

		try {
			// A failure to look up the customer is only logged. The name then prints as a single
			// space.
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = (String) listCustomerName.get(0);
				lastName = (String) listCustomerName.get(1);
			}
		}
		catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
		ArrayList datalist = null;
		// For receipt Header
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store"); // NO I18N
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			// Every store row is printed. Footers and the promotional message are taken from the
			// last row read.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				if (tempArr[0] != null && tempArr[0].length() > 0) {

					strRcptBuffer.append("\r\n");
					
					// The pad width is 24 plus half the text length, so the text sits around
					// column 24 of a 48-column line. For example, a 10-character header gets width
					// 29. The same formula is used for every header, footer and promotional line.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], (int) (24 + tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], (int) (24 + tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], (int) (24 + tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], (int) (24 + tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], (int) (24 + tempArr[4].length() / 2)));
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

		// Escape the transaction number before it goes into the SQL literals
		String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		// For receipt
		ArrayList empList = tb
				.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + safeTransid + "')");
		// A non-null employee result selects the query that returns the employee name. Otherwise
		// the employee column is returned as an empty string.
		if (empList != null) {
			datalist = tb
					.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description, round(p.DiscountAmount,2), round((p.totalamount -p.DiscountAmount + p.totaltax),2), transactiontype, p.TaxExempt, p.paymodeid from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+safeTransid+"'"); // NO I18N

		}
		else {
			datalist = tb
					.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description, round(p.DiscountAmount,2), round((p.totalamount -p.DiscountAmount + p.totaltax),2), transactiontype, p.TaxExempt, p.paymodeid from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"+safeTransid+"'"); // NO I18N

		}

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			// The time printed is the moment the receipt is built, not the time the transaction
			// was stored. Only the date comes from the transaction row.
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			
			// When several rows match, the totals and transaction type come from the last row.
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" prints a refund banner above the store details.
				if(tempArr[12].equals("2")){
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
				paymodeid = tempArr[14];
			}
		}
		
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("Pay Mode : ");
		// pSplitTenderDetails must not be null. Its getters are called here without a check.
		strRcptBuffer.append(pSplitTenderDetails.getIssuer());
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Amount : ");
		strRcptBuffer.append(pSplitTenderDetails.getAmount());
		strRcptBuffer.append("\r\n");

		// A gift card balance is shown only when the issuer is non-blank and the pay mode is 5.
		if (pSplitTenderDetails.getIssuer() != null && pSplitTenderDetails.getIssuer().trim().length() > 0){
			if(pSplitTenderDetails.getPayModeID() == 5){
				strRcptBuffer.append("Gift Card Balance: ");
				strRcptBuffer.append(pSplitTenderDetails.getGiftCardBalance());
				strRcptBuffer.append("\r\n");
			}
		}

		// These labels always print. A null value leaves the field empty, so the receipt layout
		// stays the same.
		strRcptBuffer.append("AUTH CODE : ");
		if (pSplitTenderDetails.getAuthCode() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getAuthCode());
		}
		else 
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		

		strRcptBuffer.append("Reference No. : ");
		if (pSplitTenderDetails.getReferenceNumber() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
		}
		else
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		
		
		strRcptBuffer.append("Sequence No. : ");
		if (pSplitTenderDetails.getSequenceNumber() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
		}
		else 
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		

		
		strRcptBuffer.append("TROUTD : ");
		if (pSplitTenderDetails.getTroutd() != null) {
			strRcptBuffer.append(pSplitTenderDetails.getTroutd());
		}
		else 
			strRcptBuffer.append("");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Signature : _________________________      ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// The first footer line is left off refund receipts. The other footers print for every
		// type.
		if (footer1 != null && footer1.length() > 0 && !(TransactionType.equals("2"))) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, (int) (24 + footer1.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, (int) (24 + footer2.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, (int) (24 + footer3.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, (int) (24 + footer4.length() / 2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, (int) (24 + footer5.length() / 2)));

		}
		// This blank gap comes after the footers, which separates them from the promotional
		// message. The last footer has no line break of its own.
		strRcptBuffer.append("\r\n\r\n");
		if (promotionalMessage != null && promotionalMessage.length() > 0) {

			int length = promotionalMessage.length();
			char lastchr = promotionalMessage.charAt(length - 1);
			// A trailing space is added so that the final chunk also ends on a space, which lets
			// the last-space cut include the final word.
			if (lastchr != ' ') {
				promotionalMessage = promotionalMessage + " ";
			}
			if (promotionalMessage.length() > 48) {

				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();
				int lastLength = 48;
				int startLength = 0;
				// Messages longer than 48 characters are printed in chunks of at most 48, each cut
				// back to its last space. The space skipped at each cut is not printed. For
				// example, a 100-character message might print as 45, 47 and then the remaining
				// characters.
				int looptime = totalLength / 48;		

				String remainingValue = "";
				while (check) {

					if (lastLine) {
						check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);

					System.out.println("last index is : " + subString.lastIndexOf(" "));
					String subStringToPrint = "";
					if (subString.lastIndexOf(" ") != -1) {
						// lastLength becomes an absolute index into promotionalMessage. The chunk
						// ends just before the space, and the next chunk starts one past it.
						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);

					}

					else {
						subStringToPrint = subString;
					}
					remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());

					System.out.println("Print statement upto Space . " + subStringToPrint);

					startLength = lastLength + 1;

					if (startLength >= totalLength) {
						check = false;
					}

					lastLength = lastLength + 48;

					// The end index is capped at the message length so the next substring cannot
					// run past the end.
					if (lastLength >= promotionalMessage.length()) {
						lastLength = promotionalMessage.length();
					}

					// When the end of the message is reached with nothing remaining, one more pass
					// runs, and then the loop stops through lastLine.
					if ((lastLength >= promotionalMessage.length()) && (remainingValue.equalsIgnoreCase(""))) {
						lastLength = promotionalMessage.length();
						lastLine = true;
					}
					// Newlines inside a chunk start separate centred lines instead of being sent
					// to the printer raw.
					if (subStringToPrint.contains("\n")) {

						String[] array = subStringToPrint.split("\n"); // NO I18N
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], (int) (24 + array[i].length() / 2)));
							strRcptBuffer.append("\r\n");
						}

					}
					else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, (int) (24 + subStringToPrint.length() / 2)));
						strRcptBuffer.append("\r\n");
					}
				}

			}

			else {
				// A message of 48 characters or fewer, counting the added trailing space, is
				// printed centred on one line.
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, (int) (24 + promotionalMessage.length() / 2)));
			}

		}

		getLogger().debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();
	}

    /**
     * Builds the printable receipt text for a card payment transaction.
     */

    public String getReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint,
            String lGiftBardBalance) {
        String description = "";
        String firstName = "";
        String lastName = "";
        String posTotalAmount = "";
        String fixDiscount = "";
        String subTotal = "";
        String totTax = "";
        String totDiscount = "";
        String amtTendered = "";
        String footer1 = "";
        String footer2 = "";
        String footer3 = "";
        String footer4 = "";
        String footer5 = "";
        String promotionalMessage = "";
        boolean gift = false;
        String TransactionType = "";
        String taxExempt = "";
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        String SEQUENCE = "";
        String lUserComment = "";
        Double cashBackAmount = 0.00;
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        boolean customercopyflag = false;
        double totalItemSold = 0.0;
        // transaction number escaped for use inside quoted SQL literals
        String sqlTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
        // The training banner is printed only when APP_MODE equals "training", ignoring case. A
        // null mode prints no banner.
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
        if (copyType == 1) {
            strRcptBuffer.append("                 MERCHANT COPY                 ");
        } else {
            customercopyflag = true;
            strRcptBuffer.append("                 CUSTOMER COPY                 ");
        }
        strRcptBuffer.append("\r\n");
        // Every query in this method uses the central PosTables handler, so store, transaction and
        // tender data all come from that source.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        try {
            // The name list is read as first name at index 0 and last name at index 1. Any failure
            // is only logged, and the name is left blank.
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                lastName = listCustomerName.get(1).toString();
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
        ArrayList datalist = null;
        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,"
                + "footerline1,footerline2,footerline3,footerline4 ," + "footerline5,PromotionalMessage FROM store");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            strRcptBuffer.append("\r\n");
            // If the store query returns several rows, the header lines of every row are printed.
            // The footers and promotional message are taken from the last row only.
            for (int i = 0; i < size; i++) {

                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {
                    // Centres the line on the 48-column receipt by left-padding it to 24 plus half
                    // its length. For example, a 10-character header is padded to 29 characters,
                    // leaving 19 spaces before it.
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[1] != null && tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[2] != null && tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[3] != null && tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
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
        // Result columns by index: 0 register, 1 employee, 2 transaction number, 3 store, 4 date,
        // 5 amount paid, 6 tax, 7 total discount, 8 total, 9 paymode, 10 discount amount, 11 total
        // minus discount, 12 type, 13 tax exempt, 14 comments.
        datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,"
                + "from_unixtime(date,'%m/%d/%Y') date ," + "round(p.amountpaid,2),round(p.totaltax,2),"
                + "round(p.totaldiscount,2),round(p.totalamount,2), m.description,"
                + "round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),"
                + "transactiontype,p.taxExempt, p.Comments  " + "from postransactions p," + "register r,"
                + "paymode m,store s,employee u,"
                + "pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
                + sqlTransid + "'");
        if (datalist != null && !datalist.isEmpty()) {
            // The printed time is when the receipt is built, not when the transaction happened.
            // The date line, in contrast, comes from the stored transaction.
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);
            int size = datalist.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {

                tempArr = (String[]) datalist.get(i);
                // A transactiontype of "2" marks a refund. Throughout this method it adds the
                // refund banner, negates the amounts and changes the TOTAL label.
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
                // Stores the transaction number in the Dwolla refund screen's static field as a
                // side effect of building the receipt.
                JFrameDwollaRefundTransactions.transNumber = tempArr[2];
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
                // Cash back is the amount tendered over the total. For example, 30.00 tendered
                // against a total of 25.50 gives 4.50. It stays 0 when the tender is not above the
                // total.
                if (Double.parseDouble(posTotalAmount) < Double.parseDouble(amtTendered)) {
                    cashBackAmount = Double.parseDouble(amtTendered) - Double.parseDouble(posTotalAmount);
                }

            } // For loop ends
        } // DataList is not empty.

        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        double itemsubTotal = 0;

        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2)," + "round((quantity*p.rate),2)," +

                "ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),"

                + "ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "

                + "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid "

                + "left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid  where  p.transactionnumber = '" + sqlTransid + "'");
        // Counts how often each UPC has been seen so far. The first line for a UPC asks for serial
        // index 0, the next for 1, then 2, so repeated lines for the same item get successive
        // serials.
        Map<String, Integer> m = new HashMap<String, Integer>();
        ItemTableHandler itemTableHandler = new ItemTableHandler();

        if (datalist != null) {
            // The item header is printed whenever the item query returns a list, even when the
            // list is empty. In that case only the column headings and the rule are printed.
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");
            // Add serial Number
            if (!JFrameExchangeSale.isSerialPrintingChecked) {
                strRcptBuffer.append("Serial Number ");
                strRcptBuffer.append("\r\n");
            }
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
                    strRcptBuffer.append("\r\n");
                    // A line whose UPC is "FEEID" is shown under the fee's logical name instead.
                    // The fee id is parsed from the text after ':' in Remarks, and the first row
                    // found is used.
                    if (tempArr[0].equalsIgnoreCase("FEEID")) {
                        ArrayList feeList = tb
                                .executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE "
                                        + "f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) "
                                        + "AND p.TransactionNumber='" + sqlTransid + "'");
                        if (feeList != null && feeList.size() > 0) {
                            String feeArr[] = (String[]) feeList.get(0);
                            tempArr[0] = feeArr[0];
                        }
                    }
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));

                    // Refund lines are shown negative by prefixing "-" to the stored text before
                    // parsing. Only sale lines add to totalItemSold.
                    if (TransactionType.equalsIgnoreCase("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));

                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        totalItemSold += Double.parseDouble(tempArr[2]);
                        _logger.info("Total Item sold is {}", totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }
                    strRcptBuffer.append("\r\n");
                    // Builds "size-colour" and then trims a dangling dash. Size "M" with no colour
                    // gives "M-", which becomes "M". Colour "Red" with no size gives "-Red", which
                    // becomes "Red". With neither value, the result is "-", whose length of 1
                    // skips the line.
                    String color = (tempArr[9] == null || tempArr[9].trim().length() == 0) ? "" : tempArr[9];
                    String isize = (tempArr[10] == null || tempArr[10].trim().length() == 0) ? "" : tempArr[10];
                    isize = isize + "-" + color;
                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) {
                            isize = isize.substring(1);
                        }
                        if (isize.lastIndexOf("-") == (isize.length() - 1)) {
                            isize = isize.substring(0, isize.lastIndexOf("-"));
                        }
                        strRcptBuffer.append(misc.getPrintRPAD("" + isize, 48));
                        strRcptBuffer.append("\r\n");
                    }
                    // A discount line is printed only when it has a description and an amount
                    // other than "0.00". Coupon lines only need a description.
                    if (tempArr[5] != null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
                        strRcptBuffer.append("\r\n");
                    }

                    itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
                    if (!JFrameExchangeSale.isSerialPrintingChecked) {
                        Integer iVal = m.get(tempArr[0]);
                        String serialNumber = null;

                        if (iVal != null && iVal >= 0) {
                            m.put(tempArr[0], iVal + 1);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
                        } else {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
                        }
                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);
                        }
                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        // The serial-printing flag is reset here after every receipt. The next receipt therefore
        // starts from the default, which prints serial numbers.
        JFrameExchangeSale.isSerialPrintingChecked = false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        // With taxExempt "1" the subtotal is the stored total itself. For a sale that is not tax
        // exempt, tax is taken back out of the total. For example, a total of 10.80 with 0.80 tax
        // shows a subtotal of 10.00.
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double
                        .parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(
                        currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
            }

        } else {
            if (TransactionType.equals("2")) {
                strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(
                        Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)))), 24));
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(
                        Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
            }
        }
        strRcptBuffer.append("\r\n");

        if (taxExempt.trim().equalsIgnoreCase("1")) {
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(
                            currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }
                strRcptBuffer.append("\r\n");
            }

            else {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(
                            currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
                }
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            if (TransactionType.equals("2")) {
                if (totTax != null && totTax.trim().length() > 0) {

                    // A refund tax value that is already stored negative is printed as is.
                    // Otherwise a "-" is prefixed, so the value never shows two signs.
                    if (totTax.contains("-")) {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax)), 24));
                    }

                }
            } else {
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
            }

            strRcptBuffer.append("\r\n");
        }
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }

        strRcptBuffer.append("\r\n");
        if (cashBackAmount > 0) {
            strRcptBuffer.append(misc.getPrintRPAD("CASH-BACK ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(cashBackAmount), 24));
            strRcptBuffer.append("\r\n");
        }

        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        TransactionFactory transFactory = TransactionFactory.getInstance();
        // addUserCommentToBuffer returns the buffer that the rest of the receipt is appended to,
        // so its result must replace strRcptBuffer.
        strRcptBuffer = transFactory.addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

        // Total savings are printed only for transaction type "1", and only when the rounded
        // savings are above zero.
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + sqlTransid + "'");
            if (datalist != null && !datalist.isEmpty()) {
                String lSaving = ((String[]) datalist.get(0))[0];
                double totalDisc = Double.parseDouble(lSaving);
                if (totalDisc > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(
                            misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\n\n");
                }
            }
        }
        strRcptBuffer.append("\r\n");

        strRcptBuffer.append("\r\n");
        datalist = tb.executeQuery(
                "SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
                        + sqlTransid + "'");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0].equalsIgnoreCase("Gift")) {
                    gift = true;
                }
                strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                // Card details are printed for every tender except Cash and Dwolla. A null
                // approval code or sequence is shown as an empty value, not as "null".
                if (tempArr[0] != null && !tempArr[0].equalsIgnoreCase("Cash") && !tempArr[0].equalsIgnoreCase("Dwolla")) {

                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : ************" + (tempArr[3]));
                    strRcptBuffer.append("\r\n");
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    if (tempArr[5] == null) {
                        tempArr[5] = "";
                    }
                    if (tempArr[5] == null) {
                        tempArr[5] = "";
                    }
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
                // Once a Gift tender has been seen, gift stays true. The gift card balance is then
                // printed after that tender and after every later tender in the loop.
                if (gift) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(lGiftBardBalance);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }

            }
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The first footer line is left off refund receipts. The other footers are printed for
        // every transaction type.
        if (footer1 != null && footer1.length() > 0 && !TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer2 != null && footer2.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer3 != null && footer3.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer4 != null && footer4.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The promotional message appears only on the customer copy. A trailing space is added so
        // that the last word also ends at a space the wrapping below can break on.
        if (customercopyflag && promotionalMessage != null && promotionalMessage.length() > 0) {
            int length = promotionalMessage.length();
            char lastchr = promotionalMessage.charAt(length - 1);
            if (lastchr != ' ') {
                promotionalMessage = promotionalMessage + " ";
            }
            // wrap the promotional message into centred lines of at most 48 characters, breaking at spaces
            if (promotionalMessage.length() > 48) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = promotionalMessage.length();
                int lastLength = 48;
                int startLength = 0;
                int looptime = totalLength / 48;
                String remainingValue = "";
                while (check) {
                    if (lastLine) {
                        check = false;
                    }
                    String subString = promotionalMessage.substring(startLength, lastLength);
                    System.out.println("last index is : " + (subString.lastIndexOf(" ")));
                    String subStringToPrint = "";
                    if (subString.lastIndexOf(" ") != -1) {
                        lastLength = startLength + subString.lastIndexOf(" ");
                        subStringToPrint = promotionalMessage.substring(startLength, lastLength);

                    } else {
                        subStringToPrint = subString;
                    }

                    remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());

                    System.out.println("Print statement upto Space . " + subStringToPrint);

                    startLength = lastLength + 1;
                    if (startLength >= totalLength) {
                        check = false;
                    }
                    lastLength = lastLength + 48;
                    if (lastLength >= promotionalMessage.length()) {
                        lastLength = promotionalMessage.length();

                    }
                    // The last pass is flagged once the window reaches the end of the message and
                    // nothing remains after it. The loop then runs one more time and stops.
                    if (lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")) {
                        lastLength = promotionalMessage.length();
                        lastLine = true;
                    }
                    // Text containing line breaks is split, and each part is centred on its own
                    // line. The continue skips printing the unsplit text a second time.
                    if (subStringToPrint.contains("\n")) {
                        String[] array = subStringToPrint.split("\n");
                        for (int i = 0; i < array.length; i++) {
                            strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
                            strRcptBuffer.append("\r\n");
                        }
                        continue;
                    }
                    strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                    strRcptBuffer.append("\r\n");

                }
            }

            else

            {
                strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + promotionalMessage.length() / 2));
            }
        }

        getLogger().debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();

    }


	


	/**
	 * Builds the printable text of a card payment receipt for a stored transaction:
	 * header lines, transaction details, customer, items, totals, tenders and footer lines.
	 *
	 * @param transid   transaction number
	 * @param copyType  1 for the merchant copy, anything else for the customer copy
	 * @param referenceDocumentNumber reference document number
	 * @param taxExemptCpy tax exempt or not
	 * @param pIsRePrint whether the receipt is marked as a re-print
	 * @param lGiftBardBalance gift card balance printed after a gift tender
	 * 
	 * @return Receipt string 
	 */
	public String getReceiptStringCardPaymentReprint(String transid, int copyType, String referenceDocumentNumber,double taxExemptCpy,boolean pIsRePrint,String lGiftBardBalance) {

		getLogger().info("copy type= " + copyType);
		getLogger().info("Transaction number====== "+transid);

		// Quote-escaped transaction number for use inside SQL string literals
		String lSqlTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");

		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";
		String footer1 = "";
		String footer2 = "";
		String footer3 = "";
		String footer4 = "";
		String footer5 = "";
		String promotionalMessage = "";
		boolean customercopyflag=false;
		boolean gift=false;
		String TransactionType="";	
		String taxExempt="";
		Miscellaneous misc=null;
		misc=Miscellaneous.getInstance();

		String SEQUENCE = "";
		String lUserComment="";
		StringBuffer strRcptBuffer = new StringBuffer("");
		generalSettingsTbHandler=new GeneralSettingsTableHandler();

		currency=generalSettingsTbHandler.fetchCurrency();
		double totalItemSold=0.00;

		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}

		if(pIsRePrint)
		{
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}		

		if(copyType==1) {
			strRcptBuffer.append("                 MERCHANT COPY                 ");
		}
		else {
			customercopyflag=true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");
		}       
		strRcptBuffer.append("\r\n");

		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
				"PosTables");

		try {
			// Customer name lookup failures are logged and leave both name fields empty; a
			// non-empty result is expected to hold first and last name at indexes 0 and 1.
			ArrayList<String>  listCustomerName=TransactionFactory.getInstance().ptintCustomerName(transid, 1);
			if(listCustomerName != null && listCustomerName.size()>0) {
				firstName=listCustomerName.get(0).toString();
				lastName=listCustomerName.get(1).toString();

			}
		} catch (Exception e) {
			_logger.error(e.getMessage(),e);
		}

		// Fetch the header and footer lines to display on the receipt
		ArrayList datalist = null;
		// Every store row is read; with more than one row, headers from each are printed and the
		// footers and promotion of the last row win.
		datalist = tb
				.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;

			strRcptBuffer.append("\r\n");

			for(int i=0; i<size; i++) {
				tempArr =(String[]) datalist.get(i);
				if(tempArr[0] !=null && !(tempArr[0].length()<=0)) {
					// Left-pads so a line of length n ends at column 24 + n/2, which centres it on
					// the 48-column receipt; e.g. a 10-character header is padded to 29.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],24+tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[1] !=null && !(tempArr[1].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],24+tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[2] !=null && !(tempArr[2].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],24+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[3] !=null && !(tempArr[3].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],24+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}

				if(tempArr[4] !=null && !(tempArr[4].length()<=0)) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],24+tempArr[4].length()/2));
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

		ArrayList empList = tb
					.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='"
					+ lSqlTransid + "')");
		
		// empList is checked only for null, so the query that joins the employee name runs
		// whenever the lookup returns a list, even an empty one.
		if (empList != null) {
		datalist = tb
				.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
						+ lSqlTransid + "'");
		}
	else
	{
			datalist = tb
					.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"
							+ lSqlTransid + "'");
	}
		
		if (datalist != null && !datalist.isEmpty()) {
			// The printed time is the moment of printing, not the time of the transaction.
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr =(String[]) datalist.get(i);
				// Transaction type "2" is a refund; the refund banner is added before the store
				// details.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18)); // to print as a whole as REFUND RECEIPT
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

				// Totals, type, tax-exempt flag and comment are kept from the last matching row
				// for the sections below; if nothing matches they stay empty strings.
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
		strRcptBuffer.append(firstName + " "+ lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.0;
		// Colour and size use outer joins so items without them still appear; a missing discount
		// defaults to the text "Discount Amount" with amount 0.00.
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + lSqlTransid + "'");
		// Per-UPC occurrence counter for serial number lookup.
		Map<String, Integer> m=new HashMap<String, Integer>();
		ItemTableHandler itemTableHandler =new ItemTableHandler();
		if (datalist != null) {

			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total",8));
			strRcptBuffer.append("\r\n");
			// When the static serial-printing flag is false, a serial number line follows each
			// item; the flag is read again in the item loop.
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String tempArr[] = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");		
					// Fee rows carry the marker "FEEID" in place of a UPC; the fee's logical name
					// is shown instead, taken from the first fee row for this transaction.
					if(tempArr[0].equalsIgnoreCase("FEEID"))
					{
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+lSqlTransid+"'");
						if(feeList != null && feeList.size()>0)
						{
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));					
					// Refund transactions (type "2") show quantity, rate and line total negated
					// and do not add to the items-sold count.
					if(TransactionType.equalsIgnoreCase("2")){	
						strRcptBuffer.append(misc.getPrintLPAD("-"+ tempArr[2],16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
					}
					else {

						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						// Only non-refund quantities add up to the total passed to the
						// user-comment step.
						totalItemSold+=Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));		
					}
					strRcptBuffer.append("\r\n");
					
					String color=(tempArr[9]==null ||tempArr[9].trim().length()==0)?"":tempArr[9];
					String isize=(tempArr[10]==null ||tempArr[10].trim().length()==0)?"":tempArr[10];
					
					// Joins size and colour as "size-color"; a lone dash means both are empty and
					// the length check below skips it.
					isize=isize+"-"+color;
					if(isize!= null && isize.trim().length()>1){
						// drop the dash left over when size or color is empty
						if (isize.indexOf("-") == 0 ) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == isize.length() - 1) {
							isize = isize.substring(0, isize.lastIndexOf("-"));
						}			
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}
					
					// The discount line is printed only when a description exists and the rounded
					// discount is not 0.00.
					if(tempArr[5]!= null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00") ) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[7]!= null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						// Counts how many times each UPC has appeared so the nth occurrence looks
						// up the nth serial number: the first gets index 0, the next 1, and so on.
						Integer iVal = m.get(tempArr[0]);

						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, iVal + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, 0);
						}
						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		// The serial-printing flag is reset after every receipt, so it applies to one print only.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");


		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal",24));		
		// With the tax-exempt flag "1" the stored total is printed as the subtotal; otherwise tax
		// is taken back out of it for sales and added to it for refunds, each shown with a leading
		// minus sign.
		if(taxExempt.trim().equalsIgnoreCase("1")){
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-" +rounding.doubleToString(Double.parseDouble(posTotalAmount)),24));
			}
			else{
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)),24));	
			}

		}
		else{
			if(TransactionType.equals("2")){
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-" +rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)),24));
			}
			else{
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)),24));
			}
		}
		strRcptBuffer.append("\r\n");
		// Both branches print the same "Tax Exempt" line using the absolute tax value, so a zero
		// and a non-zero tax look alike apart from the amount.
		if(taxExempt.trim().equalsIgnoreCase("1")){
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt",24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),24));
				strRcptBuffer.append("\r\n");			
			}
			else {

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt",24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),24));
				strRcptBuffer.append("\r\n");

			}
		}

		else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax",24));
			if(TransactionType.equals("2")) 
			{
				if(totTax !=null && totTax.trim().length()>0)
				{
					// For refunds a tax already stored negative is printed as is; a positive one
					// gets a leading minus so the line always reads negative.
					if(totTax.contains("-")) 
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(totTax)),24));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-" + lDF.format(Double.parseDouble(totTax)),24));
					}
				}
			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency+ lDF.format(Double.parseDouble(totTax)),24));
			}
			strRcptBuffer.append("\r\n");		
		}

		// The fixed transaction discount is shown as a "Coupon" line only when it is not 0.00.
		if(!fixDiscount.trim().equals("0.00")){
			strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(fixDiscount)),24));
			strRcptBuffer.append("\r\n");

		}
		if(TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-" +lDF.format(Double.parseDouble(posTotalAmount)),24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)),24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");

		// The returned buffer replaces the current one, so later text is appended to whatever the
		// factory gives back.
		strRcptBuffer =TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

		// Savings
		if(TransactionType.trim().equals("1")){
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + lSqlTransid + "'");

			if (datalist != null && !datalist.isEmpty()) {

				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);

				if (totalDisc > 0) {

					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ",24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency+ rounding.doubleToString(totalDisc),24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + lSqlTransid + "'");
		
		if (datalist != null && !datalist.isEmpty()) {

			int size = datalist.size();
			String tempArr[] = null;

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Once a gift tender is seen, the balance passed in is printed after that tender
				// and after every later one too.
				if(tempArr[0].equalsIgnoreCase("Gift"))
					gift=true;
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
				
				// Every tender other than cash prints card type, masked account number, approval
				// and sequence.
				if(!tempArr[0].equalsIgnoreCase("Cash")){
						strRcptBuffer.append(tempArr[2]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("ACCT NUM : ************"
							+ tempArr[3]);
						strRcptBuffer.append("\r\n");
						if(tempArr[4] == null)
							tempArr[4]="";
						strRcptBuffer.append("APPROVAL : " + tempArr[4]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");				
				}
				if(gift)
				{
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(lGiftBardBalance);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
			}
		}


		// Only the merchant copy carries a signature line.
		if(copyType==1) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________      ");
		}
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		// The first footer line is left off refund receipts (type "2"); the others always print
		// when present.
		if(footer1!=null && footer1.length()>0 && !TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1,24+footer1.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer2!=null && footer2.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2,24+footer2.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer3!=null && footer3.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3,24+footer3.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer4!=null && footer4.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4,24+footer4.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer5!=null && footer5.length()>0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5,24+footer5.length()/2));
		}
		strRcptBuffer.append("\r\n\r\n");

		// The promotional message is printed only on the customer copy.
		if(customercopyflag && promotionalMessage != null && promotionalMessage.length()>0){

			// Messages longer than one 48-column line are wrapped on spaces; shorter ones are
			// centred as a single line.
			if(promotionalMessage.length()>48){
				boolean check=true;
				boolean lastLine=false;
				int totalLength=promotionalMessage.length();
				int lastLength=48;
				int startLength=0;
				int looptime=totalLength/48;
				String remainingValue="";
				while(check){
					if(lastLine){
						check=false;
					}

					// Each pass takes at most 48 characters starting at startLength; lastLength is
					// capped at the message length further down so substring stays in range.
					String subString =promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint="";
					if(subString.lastIndexOf(" ") != -1){
						// Breaks at the last space inside the 48-character window so words are not
						// split; the space itself is skipped by starting the next chunk at
						// lastLength + 1.
						lastLength=startLength+subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength,lastLength);
					}else{
						subStringToPrint= subString;
					}
					// Text after the chosen break, skipping the space at lastLength; when it comes
					// back empty the next pass is marked as the last line.
					remainingValue =promotionalMessage.substring(lastLength+1, promotionalMessage.length());
					System.out.println("Print statement upto Space . "+subStringToPrint);

					startLength = lastLength+1;

					if(startLength>=totalLength){
						check = false;
					}
					lastLength = lastLength + 48;
					// Clamps the window end to the message length for the final chunk.
					if(lastLength >= promotionalMessage.length()){
						lastLength = promotionalMessage.length();
					}

					if(lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
						lastLength = promotionalMessage.length();
						lastLine = true;
					}

					// Embedded newlines inside a chunk are printed as separate centred lines.
					if (subStringToPrint.contains("\n")) {
						String[] array = subStringToPrint.split("\n");
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i],24+array[i].length()/2));
							strRcptBuffer.append("\r\n");
						}
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24+subStringToPrint.length()/2));
						strRcptBuffer.append("\r\n");
					}
				}
			}else{
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24+promotionalMessage.length()/2));
			}
		}


		System.out.println(strRcptBuffer.toString());

		getLogger().debug(strRcptBuffer.toString());


		return strRcptBuffer.toString();
	}

    /**
     * Builds the payment section of a receipt from the split-tender rows of one transaction, with
     * CRLF line endings, and returns it with the footer appended.
     */
    public String getRecieptCardPaymentExchange(String transid, int copyType, String lReferenceDocumentNumber, boolean pIsRePrint, String lGiftBardBalance, boolean appendPromoMsg){

        boolean gift = false;
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        // Training mode is matched case-insensitively and adds a banner at the very top.
        if ((InstallSetup.APP_MODE != null) && (InstallSetup.APP_MODE.equalsIgnoreCase("training"))) {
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

        strRcptBuffer.append("\r\n");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = null;
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        // backslashes and quotes in the transaction number are escaped so they stay inside the SQL literal
        String escapedTransId = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + escapedTransId + "'");

        // With no tender rows, the receipt still gets the blank lines and footer.
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                // The gift flag is never reset inside the loop, so once a Gift row is seen every
                // later row also prints the gift card balance.
                if (tempArr[0].equalsIgnoreCase("Gift")) {
                    gift = true;
                }

                strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                // The amount column is parsed as a double and formatted with two decimals, e.g.
                // "12.5" becomes "12.50" after the currency symbol.
                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                if (!tempArr[0].equalsIgnoreCase("Cash")) {
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    // Only the stored card number value is printed after a fixed run of twelve
                    // asterisks.
                    strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");

                    // A null approval code is printed as an empty value rather than the text
                    // "null".
                    if(tempArr[4] == null){
                        tempArr[4] = "";
                    }

                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");

                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");

                    strRcptBuffer.append("\r\n");
                }

                if (gift) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(lGiftBardBalance);

                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
            }

        }

        // The signature line is only printed when copyType is 1 and no tender row was a gift
        // payment.
        if (copyType == 1 && gift == false) {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("Signature : _________________________      ");
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // The debug log receives the receipt before the footer is added.
        getLogger().debug(strRcptBuffer.toString());
          strRcptBuffer.append(getFooterLine(appendPromoMsg));

        strRcptBuffer.append("\r\n\r\n");
        return strRcptBuffer.toString();
    }

    /**
	 * Gets transactions details formatted for printing.
	 * @param transid String Transaction id of the transaction for which data is retrieved from database
	 * @param copyType int Set to 1 if printing merchant copy
	 * @param referenceDocumentNumber String Reference document number of the transaction (not used)
	 * @param taxExemptCpy double Tax exempt copy flag (not used)
	 * @param strCardHolder String Name of card holder printed on the merchant copy
	 * @param sequenceNumber String Sequence number (not used)
	 * @return String The details to be printed in a formatted manner
	 */
	public String getReceiptStringCardPayment(String transid, int copyType,
			String referenceDocumentNumber, double taxExemptCpy,
			String strCardHolder,String sequenceNumber) {
		// Builds the printable receipt for a transaction as CRLF-separated lines laid out for a
		// 48-character width. The reference document number, the tax-exempt copy flag and the
		// sequence number parameters are not read here.
		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";

		String footer1 = "";
		String footer2 = "";
		String footer3 = "";
		String footer4 = "";
		String footer5 = "";
		String promotionalMessage = "";

		boolean customercopyflag = false;
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		double totalItemSold = 0;
		StringBuffer strRcptBuffer = new StringBuffer("");
		// The currency is fetched on every call and prefixed to each printed amount.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		ArrayList datalist = null;
		// Any copyType other than 1 produces the customer copy. Only copy type 1 gets the card
		// holder and signature block.
		if (copyType == 1) {
			strRcptBuffer.append("                 MERCHANT COPY                 ");
		} else {
			customercopyflag = true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");
		}

		strRcptBuffer.append("\r\n");
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
				"PosTables");
		try {
			ArrayList<String> listCustomerName = TransactionFactory
					.getInstance().ptintCustomerName(transid, 1);
			// When the name list is non-empty, both element 0 and element 1 are read, so it must
			// hold at least two entries.
			if (listCustomerName != null && listCustomerName.size() > 0) {
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		} catch (Exception e) {
			_logger.error(e.getMessage(),e);

		}

		datalist = tb
				.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			strRcptBuffer.append("\r\n");

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);

				// A pad width of 24 plus half the text length centres the text on a 48-character
				// line. For example, a 10-character header is padded to 29, leaving 19 leading
				// spaces.
				if (tempArr[0] != null && tempArr[0].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],
							24 + (tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[1] != null && tempArr[1].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],
							24 + (tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[2] != null && tempArr[2].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],
							24 + (tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[3] != null && tempArr[3].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],
							24 + (tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				if (tempArr[4] != null && tempArr[4].length() > 0) {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],
							24 + (tempArr[4].length() / 2)));
					strRcptBuffer.append("\r\n");
				}

				// Footers and the promotional message are overwritten on each row, so only the
				// last store row's values are printed.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}

		// Doubles backslashes and single quotes so the id stays inside the quoted SQL literal. For
		// example, A'1 becomes A''1. Every query below uses this escaped value.
		String transidLiteral = escapeSqlLiteral(transid);
		ArrayList empList = tb
				.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='"
						+ transidLiteral + "')");

		// A non-null employee result selects the query that joins the employee name. Otherwise the
		// employee column is printed blank.
		if (empList != null) {
			datalist = tb
					.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
							+ transidLiteral + "'");
		} else {
			datalist = tb
					.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '"
							+ transidLiteral + "'");
		}
		if (datalist != null && !datalist.isEmpty()) {
			// The printed time is the moment of printing, not the transaction time.
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);

			int size = datalist.size();
			String[] tempArr = null;

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Transaction type "2" is a refund and drives the negative signs and refund labels
				// below.
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer
							.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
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

				// These column indexes follow the select list above. Column 11 is the total amount
				// minus the discount amount.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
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
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0.00;
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
				+"ifnull(d.description,''),round(ifnull(discount,0.00),2),"
				+"ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "
				+"FROM postransactionsitemdetails p "
				+"inner join item i on p.itemid=i.itemid "
				+"left join  discount d on p.discountid = d.discountid "
				+"left join  coupon c on p.coupanid = c.couponid "
				+"left outer join color co on i.colorid=co.colorid "
				+"left outer join size sz on i.sizeid=sz.sizeid "
				+"where  p.transactionnumber = '" + transidLiteral + "'");
		
		Map<String, Integer> m = new HashMap<String, Integer>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+ currency + ")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			// The serial-number header and the per-item serial lines both depend on this shared
			// flag. It is reset to false after every receipt.
			if(!JFrameExchangeSale.isSerialPrintingChecked){
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer
					.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					
					// A FEEID code is replaced by the logical name from the first fee row matched
					// through this transaction's remarks. That name is then also used as the
					// serial-count key.
					if(tempArr[0].equalsIgnoreCase("FEEID")){
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f "+
								" WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks))"+
								" AND p.TransactionNumber='"+transidLiteral+"'");
						if(feeList != null && feeList.size() >0){
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// For refunds, the quantity and amounts are negated by prefixing "-" to the
					// stored strings. Refund quantities are not added to totalItemSold.
					if (TransactionType.equalsIgnoreCase("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2],
								16));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double
										.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer
								.append(misc.getPrintLPAD(lDF.format(Double
										.parseDouble("-" + tempArr[4])), 10));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold +=(Double.parseDouble(tempArr[2]));
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					//For color and size
					String color = ((tempArr[9] == null || tempArr[9].trim().length() == 0) ? "" : tempArr[9]);
					String isize = ((tempArr[10] == null || tempArr[10].trim().length() == 0) ? "" : tempArr[10]);
					isize = isize + "-" + color;
					if (isize != null && isize.trim().length() > 1) {
						if (isize.indexOf("-") == 0) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == isize.length() - 1) {
							isize = isize.substring(0, isize.lastIndexOf("-"));
						}
					strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
					strRcptBuffer.append("\r\n");
					}
					// Discount and coupon lines print only when a description exists. Their
					// amounts come from the paired value columns.
					if (tempArr[5] != null
							&& !tempArr[5].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[7] != null
							&& !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF
								.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if(!JFrameExchangeSale.isSerialPrintingChecked){
						// Counts repeats of each item code, so the first line of a code asks for
						// serial index 0, the next for 1, and so on.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null; 
						if(iVal!=null && iVal >=0){
					    	m.put(tempArr[0], iVal+1);
					    	serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,iVal+1);
					    }else{
					    	m.put(tempArr[0], 0);
					    	serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,0);
					    }
						if(serialNumber != null){
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}
			}
		}
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));

		// For tax-exempt transactions the subtotal is the total amount. For refunds it is total
		// plus tax, shown negative. For sales it is total minus tax, so a total of 10.80 with 0.80
		// tax gives 10.00.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ rounding.doubleToString((Double.parseDouble(posTotalAmount))),
					24));
		} else {
			if (TransactionType.equals("2"))
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ "-"
						+ rounding
								.doubleToString((Double
										.parseDouble(posTotalAmount) + Double
										.parseDouble(totTax))), 24));
			else {
				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ rounding
												.doubleToString((Double
														.parseDouble(posTotalAmount) - Double
														.parseDouble(totTax))),
								24));
			}
		}

		strRcptBuffer.append("\r\n");
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			// The tax-exempt line appears only when the absolute tax does not round to 0.00.
			if (!rounding.doubleToString(getAbsValue(totTax))
					.equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ rounding.doubleToString(getAbsValue(totTax)),
						24));
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(totTax)), 24));
			strRcptBuffer.append("\r\n");
		}

		// The coupon line compares the rounded discount text against "0.00", so a zero value must
		// come back formatted exactly that way.
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		}

		// For refunds the total is printed only when the stored amount is not already negative,
		// and it is printed negated. Otherwise the line holds just the label.
		if (TransactionType.trim().equals("2")) {
			if (!posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double.parseDouble(("-" + posTotalAmount))),
						24));
		} else {
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer
				.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");

		// The helper receives the running buffer and returns the one used from here on.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,
				strRcptBuffer, lUserComment, TransactionType);
		
		// Savings are printed only for type "1" transactions, and only when greater than zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ transidLiteral + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD(
							"\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ rounding.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}

		strRcptBuffer.append("\r\n");

		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber, p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
						+ transidLiteral + "'");
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;

			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				strRcptBuffer
						.append(misc.getPrintLPAD(currency
								+ lDF.format(Double.parseDouble(tempArr[1])),
								24));
				strRcptBuffer.append("\r\n");

				// Every tender not named "Cash" prints card type, a masked account number,
				// approval and sequence. A null approval prints blank.
				if (!tempArr[0].equalsIgnoreCase("Cash")) {
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : " + "************"
							+ tempArr[3]);
					strRcptBuffer.append("\r\n");
					if(tempArr[4]==null){
						tempArr[4]="";
					}	
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
				}
			}
		}

		if (copyType == 1) {
			if (strCardHolder != null && strCardHolder.trim().length() > 0) {
				strRcptBuffer.append("Card Holder : " + strCardHolder);
			} else {
				// Without a supplied card holder, the customer's first and last names are joined
				// with no space.
				strRcptBuffer.append("Card Holder : " + firstName + "" + lastName);
			}
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Signature : _________________________      ");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		if (footer1 != null && footer1.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24+(footer1.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer2 != null && footer2.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24+(footer2.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer3 != null && footer3.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24+(footer3.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer4 != null && footer4.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24+(footer4.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if (footer5 != null && footer5.length() > 0) {
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24+(footer5.length()/2)));
		}

		strRcptBuffer.append("\r\n\r\n");

		if (promotionalMessage != null && promotionalMessage.length() > 0) {
			// Wrap the promotional message at spaces into centered lines of at most 48 characters.
			int length  = promotionalMessage.length();
			// A trailing space guarantees the last word also ends at a space, so the wrap loop can
			// cut after it.
			char lastchr = promotionalMessage.charAt(length-1);
			if(lastchr != ' ')
			{
				promotionalMessage = promotionalMessage+" ";
			}
			// Messages longer than 48 characters are cut into windows of up to 48 characters. Each
			// window is split at its last space, and that space is skipped before the next window
			// starts. A window with no space is printed whole.
			if (promotionalMessage.length()>48) {
				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();
				int lastLength = 48;
				int startLength = 0;
				int looptime = totalLength/48;
				String remainingValue = "";
				while(check){
					if(lastLine)
					{
							check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint = "";
					if(subString.lastIndexOf(" ")!=-1){
						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);
					} else{
						subStringToPrint = subString;
					}
					remainingValue = promotionalMessage.substring(lastLength+1, promotionalMessage.length());
					System.out.println("Print statement upto Space . "+subStringToPrint);
					startLength = lastLength + 1;
					// The loop stops once the next start passes the end, or after the pass
					// following the one that reached the end with nothing remaining.
					if(startLength>=totalLength){
						check = false;
					}
					lastLength = lastLength+48;
					if(lastLength >= promotionalMessage.length())
					{
						lastLength = promotionalMessage.length();
					}
					if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase(""))
					{
						lastLength = promotionalMessage.length();
						lastLine =true;
					}
					// Embedded newlines split a chunk further, and each piece is centred on its
					// own line.
					if(subStringToPrint.contains("\n")){
						String[] array = subStringToPrint.split("\n");
						for(int j=0;j<array.length;j++){
							strRcptBuffer.append(misc.getPrintLPAD(array[j],24+(array[j].length()/2)));
							strRcptBuffer.append("\r\n");	
						}
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24+(subStringToPrint.length()/2)));
						strRcptBuffer.append("\r\n");
					}
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24+(promotionalMessage.length()/2)));
			}
		}
		getLogger().debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();
	}

    /*
     * This will generate receipt string for particular transaction
     */
    public String getReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, String strCardHolder) {
        String description = "";
        String firstName = "";
        String lastName = "";
        String posTotalAmount = "";
        String fixDiscount = "";
        String subTotal = "";
        String totTax = "";
        String totDiscount = "";
        String amtTendered = "";
        String footer1 = "";
        String footer2 = "";
        String footer3 = "";
        String footer4 = "";
        String footer5 = "";
        
        String promotionalMessage="";
        boolean customercopyflag = false;
        String TransactionType = "";
        String taxExempt = "";
        String lUserComment = "";

        
            Miscellaneous misc = null;

        misc = Miscellaneous.getInstance();
        double totalItemSold = 0.0;
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        // A copyType of 1 gives the merchant copy, which later gets the card-holder and signature
        // lines. Any other value gives the customer copy, which is the only one that prints the
        // promotional message.
        if (copyType == 1) {
            strRcptBuffer.append("                 MERCHANT COPY                 ");
        } else {
            customercopyflag = true;
            strRcptBuffer.append("                 CUSTOMER COPY                 ");
        }
        strRcptBuffer.append("\r\n");

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        try {
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid, 1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                // This assumes a non-empty result holds at least two entries, first name then last
                // name. Any failure here is logged and the customer name stays blank.
                lastName = listCustomerName.get(1).toString();
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }

        /* Header info */
        ArrayList datalist = null;

        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
        
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            strRcptBuffer.append("\r\n");

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0] != null && tempArr[0].length() > 0) {
                    // Centres the line on the 48-column receipt: padding to 24 plus half the text
                    // length puts the text's midpoint at column 24. For example, a 10-character
                    // header is padded to 29, giving 19 leading spaces.
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length() / 2));
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[1] != null && tempArr[1].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length() / 2));
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[2] != null && tempArr[2].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
                
                if (tempArr[3] != null && tempArr[3].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length() / 2));
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[4] != null && tempArr[4].length() > 0) {
                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length() / 2));
                    strRcptBuffer.append("\r\n");
                }
               
                // Footers and the promotional message are overwritten on each store row, so only
                // the last row's values are printed. The header lines, by contrast, are printed
                // for every row.
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                
                promotionalMessage=tempArr[10];
                

            }

        }

        /*Transaction header info*/
        String transidLiteral = escapeSqlLiteral(transid);
        ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='" + transidLiteral + "')");
        // Only the first query joins on the employee, so the employee name is filled in there. The
        // fallback selects an empty string for it.
        if (empList != null) {
            datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ," +
                "round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2)," +
                " m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2))," +
                "transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps " +
                "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + transidLiteral + "'");
        } else {
            datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ," +
                "round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2)," +
                " m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2))," +
                "transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps " +
                "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.transactionnumber = '" + transidLiteral + "'");

        }

        if (datalist != null && !datalist.isEmpty()) {

            // The printed time is the moment the receipt is built, not the moment the transaction
            // happened. Only the date comes from the transaction row.
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);

            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // A transaction type of "2" is handled as a refund throughout. It gets this
                // banner, negated item lines, a subtotal that adds tax back, the "TOTAL REFUND"
                // label, and no first footer line.
                if (tempArr[12].equals("2")) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintRPAD("", 18));
                    strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT " + "\r\n", 15));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
                strRcptBuffer.append("Store : " + tempArr[3]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Number : " + tempArr[2]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Emp : "+tempArr[1]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Pos : " + tempArr[0]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Transaction Date: " + tempArr[4]);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("Time: " + time);
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                strRcptBuffer.append("\r\n");
                // Columns 5 to 14 are copied out for the totals section after the loop. If more
                // than one row comes back, the last row's values win.
                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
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
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        double itemsubTotal = 0.0;
        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + transidLiteral + "'");
        Map<String, Integer> m = new HashMap<String, Integer>();

        ItemTableHandler itemTableHandler = new ItemTableHandler();
        // The column headings are printed whenever the query returns a list, even an empty one.
        // Rows are only printed when it is non-empty.
        if (datalist != null) {
            strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
            strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
            strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
            strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
            strRcptBuffer.append("\r\n");
            //SHOW SERIAL NUMBER
            if (JFrameExchangeSale.isSerialPrintingChecked == false) {
                strRcptBuffer.append("Serial Number ");
                strRcptBuffer.append("\r\n");
            }

            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            if (!datalist.isEmpty()) {
                int size = datalist.size();
                String[] tempArr = null;

                int textPrintSize = 48;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    
                   strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], textPrintSize));
                   strRcptBuffer.append("\r\n");
                    
                    // For fee lines, the fee's logical name from the fees table replaces the
                    // "FEEID" placeholder. That fee id is the text after the ':' in Remarks.
                    if (tempArr[0].equalsIgnoreCase("FEEID")) {
                        ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + transidLiteral + "'");
                        if (feeList != null && feeList.size() > 0) {
                            String[] feeArr = (String[]) feeList.get(0);
                            tempArr[0] = feeArr[0];
                        }
                    }
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
                    if (TransactionType.equalsIgnoreCase("2")) {
                        strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
                        // The minus sign is prepended to the text before parsing. For example,
                        // "5.00" becomes -5.00 and is printed as "-5.00". A value already starting
                        // with '-' would not parse.
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
                    } else {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
                        // The items-sold count only accumulates for non-refund transactions. It is
                        // passed on to the user-comment block later.
                        totalItemSold += Double.parseDouble(tempArr[2]);
                        _logger.info("Total Item sold is {}", totalItemSold);
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
                    }

                    strRcptBuffer.append("\r\n");
                    String color = "";
                    String isize = "";
                    color = tempArr[9] != null && tempArr[9].trim().length() != 0 ? tempArr[9] : "";
                    isize = tempArr[10] != null && tempArr[10].trim().length() != 0 ? tempArr[10] : "";
                    // Builds a "size-color" label and then trims a dangling dash. For example,
                    // size "" and color "Red" give "-Red", which becomes "Red". Size "M" and color
                    // "" give "M-", which becomes "M". When both are empty, the label is "-" with
                    // length 1 and nothing is printed.
                    isize = isize + "-" + color;
                    if (isize != null && isize.trim().length() > 1) {
                        if (isize.indexOf("-") == 0) {
                            isize = isize.substring(1);
                        }

                        if (isize.lastIndexOf("-") == isize.length() - 1) {
                            isize = isize.substring(0, isize.lastIndexOf("-"));
                        }
                        strRcptBuffer.append(misc.getPrintRPAD(isize, 48));

                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
                        strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
                        strRcptBuffer.append("\r\n");
                    }
                    // Accumulates raw line totals. It is computed here but not used by the totals
                    // printed below.
                    itemsubTotal += Double.parseDouble(tempArr[4]);

                    if (JFrameExchangeSale.isSerialPrintingChecked == false) {
                        // Serial numbers are looked up by occurrence: the first row of a UPC asks
                        // for index 0, the next row of the same UPC asks for 1, and so on. This
                        // way repeated items each get their own serial.
                        Integer iVal = m.get(tempArr[0]);
                        String serialNumber = null;
                        if (iVal != null && iVal >= 0) {
                            m.put(tempArr[0], (iVal + 1));
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal + 1);
                        } else {
                            m.put(tempArr[0], 0);
                            serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
                        }
                        if (serialNumber != null) {
                            strRcptBuffer.append(serialNumber);
                        }
                        strRcptBuffer.append("\r\n");
                    }
                }
            }
        }
        
        // This static flag is reset after use, so the next receipt prints serial numbers unless
        // the flag is set again before that call.
        JFrameExchangeSale.isSerialPrintingChecked = false;
        
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        // The stored total includes tax. A sale therefore shows the subtotal as total minus tax,
        // for example 107.00 - 7.00 = 100.00. A refund adds the tax instead. Tax-exempt
        // transactions show the total unchanged.
        if (taxExempt.trim().equalsIgnoreCase("1")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
        } else if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)), 24));
        }
        strRcptBuffer.append("\r\n");

        if (taxExempt.trim().equalsIgnoreCase("1")) {
            // The Tax Exempt line is omitted when the absolute tax rounds to "0.00".
            if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
                strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
                strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
                strRcptBuffer.append("\r\n");
            }
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
            strRcptBuffer.append("\r\n");
        }
        // This is a text comparison, so it relies on the query's round(...,2) producing exactly
        // "0.00" for no discount.
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
        }
        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);

        /**
         * ************calculate total saving****************
         */
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transidLiteral + "'");

            if (datalist != null && !datalist.isEmpty()) {

                String lSaving = ((String[]) datalist.get(0))[0];
                double totalDisc = Double.parseDouble(lSaving);
                if (totalDisc > 0) {
                    strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(currency + df.doubleToString(totalDisc), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\n\n");
                }
            }
        }
        /*for paymode*/
        strRcptBuffer.append("\r\n");

        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transidLiteral + "'");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));

                strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                strRcptBuffer.append("\r\n");
                // Every tender except one described exactly as "Cash" (any case) prints card
                // details. Only the stored card-number fragment is shown after the fixed mask.
                if (tempArr[0] != null && !tempArr[0].equalsIgnoreCase("Cash")) {
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                     // A missing approval code prints as blank rather than "null". The sequence
                     // number has no such substitution.
                     if(tempArr[4] == null) {
                        tempArr[4] = "";
                        
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    
                }
               
            }
        }

        // Only the merchant copy asks for a signature. An explicitly passed card holder name takes
        // priority over the customer name.
        if (copyType == 1) {
            if ((strCardHolder != null) && (strCardHolder.trim().length() > 0)) {
                strRcptBuffer.append("Card Holder : " + strCardHolder);
            } else {
                strRcptBuffer.append("Card Holder : " + firstName + "" + lastName);
            }
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("Signature : _________________________      ");
        }

        /**
         * footer information *
         */
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
       

        // The first footer line is suppressed on refunds. The other footer lines are printed for
        // every transaction type.
        if (footer1 != null && footer1.length() > 0 && !TransactionType.equals("2")) {

            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length() / 2));
            strRcptBuffer.append("\r\n");
        }

        if (footer2 != null && footer2.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length() / 2));
            strRcptBuffer.append("\r\n");
        }

        if (footer3 != null && footer3.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        
        if (footer4 != null && footer4.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length() / 2));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.length() > 0) {

            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length() / 2));
        }
        
        //Promotional message
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        if (customercopyflag == true) {
            if (promotionalMessage != null && promotionalMessage.length() > 0) {
                boolean check = true;
                boolean lastLine = false;
                int totalLength = promotionalMessage.length();
                int lastLength = 48;
                int startLength = 0;

                int looptime = (int)totalLength / 48;

                String remainingValue = "";
                // Messages of 48 characters or fewer are centred on a single line. Longer ones are
                // wrapped.
                if (promotionalMessage.length() > 48) {

                    // Wrap the message into centred lines of at most 48 characters, breaking at spaces
                    while (check == true) {
                        if (lastLine == true) {
                            check = false;
                        }
                        // Each pass looks at the window [startLength, lastLength) and breaks at
                        // its last space. The space itself is skipped by starting the next line at
                        // lastLength + 1. For example, if the last space of the first 48-character
                        // window is at 40, then characters 0-39 print and the next window starts
                        // at 41 and ends at 88, capped at the message length.
                        String subString = promotionalMessage.substring(startLength, lastLength);
                        System.out.println("last index is : " + subString.lastIndexOf(" "));

                        String subStringToPrint = "";
                        if (subString.lastIndexOf(" ") != -1) {
                            lastLength = startLength + subString.lastIndexOf(" ");
                            subStringToPrint = promotionalMessage.substring(startLength, lastLength);
                        } else {
                            // A window with no space is printed whole, so a long unbroken word is
                            // cut at 48 characters.
                            subStringToPrint = subString;
                        }

                        remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
                        System.out.println("Print statement upto Space . " + subStringToPrint);
                        startLength = lastLength + 1;
                        if (startLength >= totalLength) {
                            check = false;
                        }
                        lastLength = lastLength + 48;
                        // Caps the window at the end of the message so substring stays in range.
                        // Once the window reaches the end and nothing remains, lastLine makes the
                        // next pass the final one.
                        if (lastLength >= promotionalMessage.length()) {
                            lastLength = promotionalMessage.length();
                        }
                        if (lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")) {
                            lastLength = promotionalMessage.length();
                            lastLine = true;
                        }
                        // Embedded newlines split a wrapped chunk into separate lines, each of
                        // which is centred on its own.
                        if(subStringToPrint.contains("\n")){
                            String array[] = subStringToPrint.split("\n");
                            for (int i = 0; i < array.length; i++) {
                                strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + array[i].length() / 2));
                                strRcptBuffer.append("\r\n");
                            }   
                        }else{
                        strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + subStringToPrint.length() / 2));
                        strRcptBuffer.append("\r\n");
                        }
                    }
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + promotionalMessage.length() / 2));
                }

            }

        }
        
        getLogger().debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }

	/**
	 * Builds the plain-text receipt for an exchange, laid out in 48 columns. pTxnNum is the
	 * exchange number, and each sale or refund row in postransactions points to it through
	 * exchangetransaction. The text goes, in order, through the training banner, copy label, store
	 * header, exchange summary, sold items, refunded items, totals, tenders, change, savings,
	 * footer and promotional message. Blocks are skipped when their query returns nothing, so the
	 * receipt is still built for an unknown number.
	 */
	public String getExchangeReceiptString(String pTxnNum, boolean pIsRePrint,boolean pCustomerCopy,double taxExemptCpy,boolean appendFooter) {
		
		String description="",firstName="",lastName="",posTotalAmount="",fixDiscount="0",subTotal="",totTax="",totDiscount="", amtTendered="", amtChanged="", footer1 = "", footer2 = "",footer3 = "",footer4 ="",footer5="",transactionNumber="",promotionalMessage="";
		boolean customercopyflag =false;
		String TransactionType="";
		String taxExempt="";
		String creditAmount="0.0", lUserComment = "";
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		StringBuffer strRcptBuffer = new StringBuffer("");
		// The currency is fetched again on every call, and it prefixes every amount printed below.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		double totalItemSold = 0;
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}
		if (pIsRePrint)
		{
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}
		if (pCustomerCopy)
		{
			customercopyflag=true;
			strRcptBuffer.append("                 CUSTOMER COPY                 ");
			strRcptBuffer.append("\r\n");
		}
		else
		{
			strRcptBuffer.append("                 MERCHANT COPY                 ");
			strRcptBuffer.append("\r\n");
		}

		 // A failed customer-name lookup is only logged and leaves both names empty. The receipt
		 // is still printed.
		 TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		try{
			
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(pTxnNum, 2);
			if(listCustomerName != null && listCustomerName.size() >0 ) {
				// The list is only checked to be non-empty, and index 1 is then read. A list with
				// one entry throws, and the catch below absorbs that.
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		}
		catch(Exception e){
			_logger.error(e.getMessage(),e);
		}
		ArrayList datalist = null;
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if (datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String [] tempArr =null;
			for(int i=0;i< size;i++){
				tempArr = (String[])datalist.get(i);
				if(tempArr[0]!=null && tempArr[0].length()>0) {
					strRcptBuffer.append("\r\n");
					// A pad width of 24 plus half the text length centers the line on the
					// 48-column receipt. Example: a 10-character header is padded to 29, which
					// leaves 19 spaces in front.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],24 + (tempArr[0].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1]!=null && tempArr[1].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],24 + (tempArr[1].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2]!=null && tempArr[2].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],24 + (tempArr[2].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3]!=null && tempArr[3].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],24 + (tempArr[3].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4]!=null && tempArr[4].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],24 + (tempArr[4].length() / 2)));
					strRcptBuffer.append("\r\n");
				}
				// Footers and the promotional message are only kept here and printed at the end.
				// If the store table has several rows, the last row's values win, while every
				// row's header lines are printed.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}

		String payModeID="";
		// The amounts are summed over every postransactions row of the exchange. Refund rows are
		// negated so the totals come out net. The change column uses amountpaid minus totalamount
		// for sales and amountpaid plus totalamount for the other rows. The column positions read
		// below (0 to 16) must follow this select list.
		datalist = tb.executeQuery("select r.name,u.name,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"+escapeSqlString(pTxnNum)+"' group by p.exchangetransaction");
		if (datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String [] tempArr =null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for(int i=0;i< size;i++){

				tempArr = (String[])datalist.get(i);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("", 18));
				strRcptBuffer.append(misc.getPrintRPAD("EXCHANGE RECEIPT " + "\r\n", 20));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Store : " +tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " +tempArr[2]);
				transactionNumber=tempArr[2];
				// This publishes the exchange number into a static field of another screen as a
				// side effect of printing.
				JFrameDwollaRefundTransactions.transNumber=tempArr[2];
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : " +tempArr[1]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : " +tempArr[0]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Date: " +tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Time: "+ time);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax =tempArr[6];
				totDiscount=tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt=tempArr[13];
				lUserComment = tempArr[14];
				// An empty change value becomes "0" so the parsing later on cannot fail on blank
				// text.
				amtChanged = ((tempArr[15] != null && tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0");
				payModeID = tempArr[16];

			}
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " "+lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0;
		// The rows are ordered by transactiontype, so with exactly two rows the first is taken as
		// the sale and the second as the refund. With one row, type "1" marks a sale. Any other
		// count still only reads row 0.
		datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlString(pTxnNum)+"' order by t.transactiontype");
		String lSaleTxnNum = null;
		String lRefundTxnNum = null;
		if (datalist!=null && !datalist.isEmpty()){
			String [] lData = null;
			if (datalist.size() == 2) {
				lData = (String[])datalist.get(0);
				lSaleTxnNum = lData[1];
				lData = (String[])datalist.get(1);
				lRefundTxnNum = lData[1];
			} else {
				lData = (String[])datalist.get(0);
				if (lData[0].equals("1"))
					lSaleTxnNum = lData[1];
				else
					lRefundTxnNum = lData[1];
			}
		}

		// If no sale row exists, lSaleTxnNum stays null and the query compares against the text
		// null. It then normally returns no rows, and only the column header is printed.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
				+"ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, "
				+ "ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon,co.description,sz.description " 
				+"FROM postransactionsitemdetails p "
				+"inner join item i on p.itemid=i.itemid "
				+"left join  discount d on p.discountid = d.discountid "
				+"left join  coupon c on p.coupanid = c.couponid "
				+"left outer join color co on i.colorid=co.colorid "
				+"left outer join size sz on i.sizeid=sz.sizeid " 
				+"where  p.transactionnumber = '"+escapeSqlString(lSaleTxnNum)+"'");
		Map<String,Integer> m = new HashMap<String,Integer>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();

		if (datalist!=null){
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25 ));

			strRcptBuffer.append(misc.getPrintLPAD("Qty",  5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8 ));
			strRcptBuffer.append("\r\n");
			// The serial-number line is printed when the flag is false. The flag is reset to false
			// after the sold items, so later calls print serials unless it is set again.
			if(!JFrameExchangeSale.isSerialPrintingChecked){
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if(!datalist.isEmpty()) {
				int size = datalist.size();
				String [] tempArr =null;
				for(int i=0;i< size;i++){					
					tempArr = (String[])datalist.get(i); 
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));						
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
					// Only sold quantities are counted here. Refunded quantities are not added
					// into totalItemSold.
					totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
					_logger.info("Total Item sold is {}",totalItemSold );
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10 ));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10 ));
					strRcptBuffer.append("\r\n");
					String color = (tempArr[9]!=null && tempArr[9].trim().length()!=0)?tempArr[9]:"";
					String size1 = (tempArr[10]!=null && tempArr[10].trim().length()!=0)?tempArr[10]:"";
					// Size and color are joined with "-", and a leading or trailing dash left by a
					// blank part is then stripped. Example: size "M" with no color gives "M-",
					// which prints as "M". With both blank, the result is "-", which has length 1
					// and is skipped.
					size1 = size1+"-"+color;
					if(size1 != null && size1.trim().length() > 1) {
						if(size1.indexOf("-")==0)
							size1 = size1.substring(1);
						if(size1.lastIndexOf("-") == (size1.length()-1))
							size1 = size1.substring(0,size1.lastIndexOf("-"));
						strRcptBuffer.append(misc.getPrintRPAD(size1, 48));
						strRcptBuffer.append("\r\n");
					}
					// A discount line is printed only when the amount is not 0.00. A missing
					// discount name falls back to "Discount Amount" in the query.
					if(!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00"))
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if(!tempArr[7].toString().equals("")  )
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
					if(!JFrameExchangeSale.isSerialPrintingChecked){
						// The map counts how many times each UPC has been seen, so the n-th line
						// with the same UPC asks for the n-th serial: 0 the first time, 1 the
						// next, and so on.
						Integer iVal =m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal == null || iVal.intValue() < 0){
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transactionNumber, 0);
						}else{
							m.put(tempArr[0],( iVal.intValue() + 1));
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transactionNumber, iVal.intValue() + 1);
						}
						if(serialNumber != null){
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		JFrameExchangeSale.isSerialPrintingChecked = false;
		if (lRefundTxnNum != null) {
			datalist= tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
					+"ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, "
					+"ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) coupon,co.description,sz.description " 
					+"FROM postransactionsitemdetails p "
					+"inner join item i on p.itemid=i.itemid "
					+"left join  discount d on p.discountid = d.discountid "
					+"left join  coupon c on p.coupanid = c.couponid "
					+"left outer join color co on i.colorid=co.colorid "
					+"left outer join size sz on i.sizeid=sz.sizeid  " 
					+"where  p.itemid=i.itemid  and p.transactionnumber = '"+escapeSqlString(lRefundTxnNum)+"'");
			if (datalist!=null){
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Refunded Items");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				if(!datalist.isEmpty()) {
					int size = datalist.size();
					String [] tempArr =null;
					for(int i=0;i< size;i++){					
						tempArr = (String[])datalist.get(i); 
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));						
						// Refunded lines carry a minus sign as text in front of the quantity and
						// amounts. The refund line totals are taken off itemsubTotal.
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD("-"+lDF.format(Double.parseDouble(tempArr[3])), 10 ));
						strRcptBuffer.append(misc.getPrintLPAD("-"+lDF.format(Double.parseDouble(tempArr[4])), 10 ));
						strRcptBuffer.append("\r\n");
						String color = (tempArr[9]!=null && tempArr[9].trim().length()!=0)?tempArr[9]:"";
						String size1 = (tempArr[10]!=null && tempArr[10].trim().length()!=0)?tempArr[10]:"";
						size1 = size1+"-"+color;
						if(size1 != null && size1.trim().length() > 1) {
							if(size1.indexOf("-")==0)
								size1 = size1.substring(1);
							if(size1.lastIndexOf("-") == (size1.length()-1))
								size1 = size1.substring(0,size1.lastIndexOf("-"));
							strRcptBuffer.append(misc.getPrintRPAD(size1, 48));
							strRcptBuffer.append("\r\n");
						}
						if(tempArr[5]!=null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00"))
						{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
							strRcptBuffer.append("\r\n");
						}
						if(tempArr[7]!=null &&  !tempArr[7].toString().equals("")  )
						{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
							strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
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
		// Blank totals become "0" before parsing. A null value is left as it is.
		if(posTotalAmount!=null && posTotalAmount.trim().length()<=0)
			posTotalAmount="0";
		if(totTax!=null && totTax.trim().length()<=0)
			totTax="0";
		// For a tax-exempt exchange, the full total is shown as the subtotal. The absolute tax is
		// shown as the exempt amount, with a minus sign when the total is negative. Otherwise the
		// subtotal is shown as the total minus the tax.
		if(taxExempt.trim().equalsIgnoreCase("1"))
		{
			if(totTax.contains("-") && !posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
			strRcptBuffer.append("\r\n");
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))
			{
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if(posTotalAmount.contains("-"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)), 24));
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");
			}
		}
		else
		{
			strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 24));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if(posTotalAmount!=null && posTotalAmount.trim().length()>0)
				strRcptBuffer.append(misc.getPrintLPAD( currency + lDF.format(Double.parseDouble(totTax)), 24));
			strRcptBuffer.append("\r\n");

		}
		if(fixDiscount !=null && fixDiscount.trim().length()>0 && !fixDiscount.trim().equals("0.00")){
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD( currency + lDF.format(Double.parseDouble(fixDiscount)),24));			
			strRcptBuffer.append("\r\n");
		}		
		//Check if Transaction is SALE or REFUND
		if(posTotalAmount.contains("-"))
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
		strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		strRcptBuffer.append("\r\n");
		// Split-tender amounts are summed per pay mode over every transaction in the exchange.
		datalist = tb.executeQuery("SELECT pm.description, round(sum(ifnull(p.amount,0)),2) amt FROM postransactionssplittenderdetails p,paymode pm where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlString(pTxnNum)+"') and pm.paymodeid = p.paymodeid group by p.paymodeid ");
		double amtSum = 0;
		double amtCoupon = 0;
		amtChanged = (amtChanged != null && amtChanged.trim().length() > 0) ? amtChanged : "0";
		if (datalist!=null){
			if (!datalist.isEmpty()) {
				// The tenders are reordered into this fixed print order. Pay modes whose
				// description is not in the list are dropped from the receipt. For a refund (type
				// "2"), a coupon amount is forced negative.
				String [] payMode = {"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla","Store Credit"};
				int size = datalist.size();
				String [] tempArr =null;
				ArrayList<String []> tempList = new ArrayList<String[]>();
				for (int lCnt = 0;lCnt < payMode.length ;lCnt++){
					for(int i=0;i< size;i++){
						tempArr = (String[])datalist.get(i); 
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-"))
									tempList.add(new String [] {tempArr[0] , tempArr[1]});
								else
									tempList.add(new String [] {tempArr[0] , "-"+tempArr[1]});
							} else 
								tempList.add(new String [] {tempArr[0] , tempArr[1]});
							continue;
						}
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) 
							tempList.add(tempArr);

					}
				}
				datalist = tempList;
				Double amountToPay = 0.0d;
				for (String [] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				
				// creditAmount holds the absolute sum of the listed tenders. Example: tenders of
				// -12.50 and 2.50 give 10.0.
				if (amountToPay < 0)
						creditAmount = "" + -amountToPay;
				else
					creditAmount = "" + amountToPay;
				size = datalist.size();
				for(int i=0;i< size;i++){
					tempArr = (String[])datalist.get(i); 
					// Every tender other than Cash and Dwolla adds to amtSum, which the change
					// adjustments below use.
					if (tempArr[0] != null &&  !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
						amtSum +=Double.parseDouble(tempArr[1]);
					}
					if(tempArr[0] !=null) {
						// Because && binds tighter than ||, any Cash row prints "Amount Tendered"
						// unconditionally. Only the Dwolla branch checks that the line is not
						// already present and that the tendered amount is positive.
						if (tempArr[0].equals("Cash") || tempArr[0].equals("Dwolla")
								&& strRcptBuffer.indexOf("Amount Tendered") == -1 && Double.parseDouble(amtTendered !=null && amtTendered.trim().length() > 0 ?amtTendered:"0.00") > 0d) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
							strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered !=null && amtTendered.trim().length() > 0 ?amtTendered:"0.00")), 24));
							strRcptBuffer.append("\r\n");
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}
				}
				// Change is adjusted by the non-cash tender sum according to the transaction type
				// and the pay mode id of the grouped row. Depending on the pay mode, amtSum is
				// added, subtracted, or not applied.
				if(TransactionType.equalsIgnoreCase("3"))
				{
					if(payModeID.equals("2")||payModeID.equals("3")||payModeID.equals("4")||payModeID.equals("5")) {
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					} else if(payModeID.equals("6")) 
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
					else if(payModeID.equals("9"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);
				}
				else if(TransactionType.equalsIgnoreCase("2"))
				{
					if(payModeID.equals("4"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					else if(payModeID.equals("6"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)-amtSum);
				}
				else 
				{
					if(payModeID.equals("4"))
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));						
					else
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+amtSum);
				}

			}


		} else {
			if(amtTendered !=null && amtTendered.length() > 0 && (Float.valueOf(amtTendered) > 0f)) {
				strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered !=null && amtTendered.trim().length() > 0 ?amtTendered:"0.00")), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));	
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtTendered)), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered)), 24));
				}
				strRcptBuffer.append("\r\n");					
			}				
		}	
		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A zero change value is normalized to 0.00, so the change line is always printed, with a
		// minus sign on a net refund.
		if(amtChanged != null && Double.parseDouble(amtChanged) != 0d)
		{
			if(posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
		}
		else
		{
			amtChanged="0.00";
			if(posTotalAmount.contains("-"))
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));				
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold, strRcptBuffer, lUserComment, TransactionType);
		//check if transaction is Sale 
		if(!posTotalAmount.contains("-"))
		{			
			// Only the first row's savings is read, although the subquery can match both the sale
			// and the refund rows. The absolute coupon amount is added before deciding whether to
			// print.
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"+escapeSqlString(pTxnNum)+"')");
			if (datalist!=null && !datalist.isEmpty()){
				String lSaving = ((String[])datalist.get(0))[0];

				double totalDisc = Double.parseDouble(lSaving);
				//coupon discount should be added to saving amount
				totalDisc += Math.abs(amtCoupon);
				if(totalDisc > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD( currency + rounding.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}

		if (TransactionType.equals("2")) {
			if (JFrameCashSale.isCreditPaymode) {
			}
		} else {
			if (JFrameCashSale.isCreditPaymode && Double.parseDouble(amtChanged) > 0) {
			}
		}
		if(appendFooter)
		{
			if(footer1!=null && footer1.length()>0) {
				strRcptBuffer.append(misc.getPrintLPAD(footer1,24 + (footer1.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer2!=null && footer2.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer2,24 + (footer2.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer3!=null && footer3.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer3,24 + (footer3.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer4!=null && footer4.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer4,24 + (footer4.length() / 2)));
				strRcptBuffer.append("\r\n");
			}
			if(footer5!=null && footer5.length()>0){
				strRcptBuffer.append(misc.getPrintLPAD(footer5,24 + (footer5.length() / 2)));
			}
			strRcptBuffer.append("\r\n\r\n" );
			if(customercopyflag && promotionalMessage!=null && promotionalMessage.length()>0){
				// wrap the promotional message at word boundaries, 48 columns per line
				if(promotionalMessage.length()>48){
					boolean check=true;
					boolean lastLine = false;
					int totalLength= promotionalMessage.length();
					int lastLength=48;
					int startLength = 0;
					// looptime is computed here but never read.
					int looptime=totalLength/48;
					String subString="",subStringToPrint="";
					String remainingValue="";
					// The message is cut into chunks of up to 48 characters, each ending at the
					// last space in the window, and the space itself is skipped. Example: if the
					// last space in the first 48 characters is at index 40, characters 0 to 39
					// print and the next window starts at 41. A window with no space is printed
					// whole. Embedded newlines split a chunk into centered lines.
					while(check){
						if(lastLine)
							check=false;
						subString = promotionalMessage.substring(startLength, lastLength);
						System.out.println("last index is : "+subString.lastIndexOf(" "));
						if(subString.lastIndexOf(" ")!=-1){
							lastLength=startLength+subString.lastIndexOf(" ");
							subStringToPrint=promotionalMessage.substring(startLength, lastLength);
						}else{
							subStringToPrint=subString;
						}
						remainingValue=promotionalMessage.substring(lastLength+1, promotionalMessage.length());
						System.out.println("Print statement upto Space . "+subStringToPrint);
						startLength=lastLength+1;
						if(startLength>=totalLength)
							check=false;
						lastLength=lastLength+48;
						// The end is clamped to the message length so substring stays in range.
						// lastLine then allows exactly one more pass to print the tail.
						if(lastLength>=promotionalMessage.length())
							lastLength=promotionalMessage.length();
						if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
							lastLength=promotionalMessage.length();
							lastLine=true;
						}
						if(subStringToPrint.contains("\n")){
							String[] array = subStringToPrint.split("\n");
							for(int i = 0; i < array.length; i++){
								strRcptBuffer.append(misc.getPrintLPAD(array[i],24 + (array[i].length() / 2)));
								strRcptBuffer.append("\r\n");
							}
						}else{
							strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,24 + (subStringToPrint.length() / 2)));
							strRcptBuffer.append("\r\n");
						}
					}
				}else{
					// Unlike the wrapped branch, a short message gets no line break after it.
					strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,24 + (promotionalMessage.length() / 2)));
				}
			}

		}
		getLogger().debug(strRcptBuffer.toString());
		// This is called on every build, after the receipt text is complete.
		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

	/**
	 * Escapes a value so it can sit inside a single-quoted SQL literal. Backslashes are doubled
	 * first, so a backslash added in front of a quote can never be doubled again. Example: O'Brien
	 * becomes O''Brien, and a\b becomes a\\b. A null input returns null, which the callers then
	 * concatenate as the text null inside the quotes.
	 */
	private static String escapeSqlString(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	
	/**
	 * Returns the gift receipt for an exchange transaction: store header, summary from the
	 * exchange rows, customer name, only the sale-side items that are in the gift receipt item
	 * list, then footers and the promotional message. pCustomerCopy and taxExemptCpy are accepted
	 * but not read here.
	 */
	public String getExchangeGiftReceiptString(String pTxnNum, boolean pIsRePrint, boolean pCustomerCopy,double taxExemptCpy)
	{
		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount ="";
		String fixDiscount = "0";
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
		boolean customercopyflag = false;
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		DecimalFormat df = new DecimalFormat("#########0.00");
		StringBuffer strRcptBuffer = new StringBuffer("");
		
		
		// The handler is created again on every call, so the stored currency is re-read each time.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		// In training mode a banner goes before everything else, so a training receipt is marked
		// on its first line.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			strRcptBuffer.append("\r\n");  
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");  
			strRcptBuffer.append("\r\n");
		}
		if(pIsRePrint)
		{ 
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append("                  GIFT RECEIPT                 ");                    
		// Reads come from the central database, not from this handler's own connection.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		/*************** - Fetch customer name from Exchange PosTransaction **************/

		try {
			// A failure to read the customer name is only logged, and the receipt still prints
			// with blank names. Index 1 is read whenever the list is non-empty, so a list of one
			// entry throws here and is caught.
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(pTxnNum,2);
			if (listCustomerName  != null 
					&& listCustomerName.size() > 0 ) {
				firstName = listCustomerName.get( 0 ).toString();
				lastName = listCustomerName.get( 1 ).toString();
			}
		} catch (Exception e ) {
			_logger.error(e.getMessage() , e );
		}


		ArrayList datalist = null;
		datalist = tb.executeQuery(
				"SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

		// If the store table holds several rows, each row's headers are printed and the last row's
		// footers and promotional message win.
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])datalist.get(i);

				if(tempArr[0] != null && tempArr[0].length()>0)
				{
					strRcptBuffer.append("\r\n");
					// Centring on a 48-column line: the pad width is half of 48 plus half the
					// text, e.g. a 10-character header pads to 29, which leaves 19 spaces before
					// it.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0] , (24 + tempArr[0].length()/2) ));
					strRcptBuffer.append("\r\n");					
				} 
				if(tempArr[1] != null && tempArr[1].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1] , (24 + tempArr[1].length()/2) ));
					strRcptBuffer.append("\r\n");					
				} 
				if(tempArr[2] != null && tempArr[2].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2] , (24 + tempArr[2].length()/2) ));	
					strRcptBuffer.append("\r\n");										
				}
				if(tempArr[3] != null && tempArr[3].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3] , (24 + tempArr[3].length()/2) ));
					strRcptBuffer.append("\r\n");					
				}
				if(tempArr[4] != null && tempArr[4].length()>0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4] , (24 + tempArr[4].length()/2) ));
					strRcptBuffer.append("\r\n");
				}                    	
				// Footers are only kept here and printed after the item list, so they sit at the
				// bottom of the receipt.
				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}
		String payModeID ="";
		// Amounts from sale rows (type 1) are added and those from other rows are subtracted,
		// giving one net figure per exchange. Grouping by the exchange number gives one summary
		// row. String values are escaped because they are concatenated into SQL.
		datalist = tb.executeQuery("select r.name,u.name,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description," +
				"round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments" +
				", round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid " +
				"and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"+ escapeSqlString(pTxnNum) + "' group by p.exchangetransaction");

		// The printed time is the time of printing, not of the transaction; only the date comes
		// from the stored data.
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])datalist.get(i);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append(misc.getPrintRPAD( "", 18));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Store : " + tempArr[3] );
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " + tempArr[2] );
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : " + tempArr[1]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : " + tempArr[0]);
				strRcptBuffer.append("\r\n");                                        
				strRcptBuffer.append("Transaction Date: "+ tempArr[4]);
				strRcptBuffer.append("\r\n");	

				strRcptBuffer.append("Time: "+ time);
				strRcptBuffer.append("\r\n");	
				strRcptBuffer.append("\r\n");                                        
				strRcptBuffer.append("\r\n");

				// These totals are kept in locals but not printed, since a gift receipt shows no
				// prices.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A blank change amount falls back to "0".
				amtChanged = tempArr[15] != null && tempArr[15].trim().length() > 0  ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];
			}   
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");


		datalist = null;
		double itemsubTotal = 0.0;
		// Fetch transaction nums for new and old exchange transactions

		datalist = tb.executeQuery("select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '" + escapeSqlString(pTxnNum) + "' order by t.transactiontype");
		String lSaleTxnNum = null;
		String lRefundTxnNum = null;
		if (datalist != null && ! datalist.isEmpty()) 
		{
			String[] lData = null;
			// With one row the type column decides which number it is; with no rows both stay
			// null.
			if (datalist.size() == 2 ) 
			{
				lData = (String[]) datalist.get(0);
				lSaleTxnNum = lData[1];

				lData = (String[]) datalist.get(1);
				lRefundTxnNum = lData[1];
			} else {
				lData = (String[]) datalist.get(0);
				if (lData[0].equals("1")) {
					lSaleTxnNum = lData[1];
				} else {
					lRefundTxnNum = lData[1];
				}
			}
		}


		// Items come only from the sale side of the exchange. If no sale exists, lSaleTxnNum is
		// null and the escaped value is joined in as the text "null", which finds no rows.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2) disc, ifnull(c.description,''), round(ifnull(p.coupanamt,0.00),2) coupon,"
				+ "co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  "
				+ "p.transactionnumber = '" + escapeSqlString(lSaleTxnNum) + "'");
		// The column header is printed whenever the query result is non-null, even when it has no
		// rows.
		if (datalist != null) {                    
			strRcptBuffer.append(misc.getPrintRPAD( "Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD( "Qty", 18));
			strRcptBuffer.append("\r\n");					
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");


			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {

					tempArr = (String[])(String[])datalist.get(i);

					// Only items whose UPC was picked for the gift receipt are printed, and
					// without price: name on one line, UPC and quantity on the next.
					if(TransactionFactory.getListOfGiftReceiptItems().contains(tempArr[0]))
					{

						strRcptBuffer.append(misc.getPrintRPAD(tempArr[1],48));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],30));
						strRcptBuffer.append("\r\n");

					}
				}
			}
		}
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");



		if(footer1 != null && footer1.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer1 , (24 + footer1.length()/2) ));
			strRcptBuffer.append("\r\n");
		}
		if(footer2 != null && footer2.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer2 , (24 + footer2.length()/2) ));
			strRcptBuffer.append("\r\n");
		}
		if(footer3 != null && footer3.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer3 , (24 + footer3.length()/2) ));
			strRcptBuffer.append("\r\n");				
		}
		if(footer4 != null && footer4.length()>0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer4 , (24 + footer4.length()/2) ));
			strRcptBuffer.append("\r\n");

		}
		// The last footer gets no line break of its own; the blank lines after it do that job.
		if(footer5 != null && footer5.length()>0)
		{			
			strRcptBuffer.append(misc.getPrintLPAD(footer5 , (24 + footer5.length()/2) ));                    
		}
		strRcptBuffer.append("\r\n\r\n");
		if(promotionalMessage != null && promotionalMessage.length()>0)
		{
			// A message over 48 characters is cut into chunks of up to 48 characters, each broken
			// at its last space so words stay whole. A chunk with no space is cut hard at the
			// width.
			if(promotionalMessage.length() > 48)
			{
				//if length exceeded for promotional message
				//split it into lines at spaces
				boolean check = true;
				boolean lastLine = false;
				int totalLength = promotionalMessage.length();
				int lastLength = 48;
				int startLength = 0;
				int looptime = totalLength/48;


				String remainingValue = "";
				while(check)
				{
					if(lastLine)
					{
						check = false;
					}
					String subString = promotionalMessage.substring(startLength, lastLength);
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint = "";
					if(subString.lastIndexOf(" ") != -1)
					{
						// lastLength moves back to the space, and the next chunk begins one
						// character past it, so the space itself is dropped.
						lastLength = startLength + subString.lastIndexOf(" ");
						subStringToPrint = promotionalMessage.substring(startLength, lastLength);
					}
					else
					{
						subStringToPrint = subString;
					}
					// Text past the cut is used only to see whether anything is left to print.
					remainingValue = promotionalMessage.substring(lastLength+1, promotionalMessage.length());
					System.out.println("Print statement upto Space . "+subStringToPrint);
					startLength = lastLength + 1;
					// A cut at or beyond the end of the message stops the loop after this chunk.
					if(startLength >= totalLength)
					{
						check = false;
					}
					lastLength =  lastLength + 48;

					// The end index is clamped so substring never goes past the message length.
					if(lastLength >= promotionalMessage.length())
					{
						lastLength = promotionalMessage.length();
					}

					// Once the end is clamped and nothing is left, the next pass prints the tail
					// and then stops.
					if(lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase(""))
					{
						lastLength = promotionalMessage.length();
						lastLine = true;
					}
					// Line breaks inside a chunk become separate centred lines, so the layout
					// still holds when the stored message has breaks in it.
					if(subStringToPrint.contains("\n"))
					{
						String [] array = subStringToPrint.split("\n");
						//print array.
						for(int i = 0 ; i < array.length ; i++)
						{
							strRcptBuffer.append(misc.getPrintLPAD(array[i] , (24 + array[i].length()/2) ));
							strRcptBuffer.append("\r\n");
						}
					}
					else
					{
						// print subStringToPrint
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint , (24 + subStringToPrint.length()/2) ));
						strRcptBuffer.append("\r\n");
					}
				}

			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage , (24 + promotionalMessage.length()/2) ));				
			}
		}		
		getLogger().debug( strRcptBuffer.toString(  ) );
		return strRcptBuffer.toString();

	}

	
	/**
	 * Despite the name, this sets the card holder name; it returns nothing.
	 */
	public void getCreditCardHolderName(String strCreditCardHolder) {
		strCreditCardHolderName = strCreditCardHolder;		
	}

	
	/**
	 * Returns the newest refund (type 2) whose reference document is the given sale, or null when
	 * there is none. "limit 1" means the loop sees at most one row.
	 */
	public String getRefundTransactionNumber(String salesTransactionNumber){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactions where "
				+ "referenceDocumentNumber = '"+escapeSqlString(salesTransactionNumber)+"' and "
						+ "transactiontype = 2 order by TransactionId desc limit 1";
		getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}

	
	/**
	 * Same lookup as getRefundTransactionNumber, but against the split tender details table.
	 */
	public String getsplittenderTransactionNumber(String salesTransactionNumber){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactionssplittenderdetails where "
				+ "referenceDocumentNumber = '"+escapeSqlString(salesTransactionNumber)+"' and "
						+ "transactiontype = 2 order by TransactionId desc limit 1";
		getLogger().info("POS Transactions TABLE getRefundTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}

	
	/**
	 * Returns the highest sale transaction number, with the ID breaking ties. Ordering is on the
	 * column as stored, so text values compare as text.
	 */
	public String getNormalSaleLastTransactionNumber(){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactions where "
				+ "transactiontype = 1 order by TransactionNumber desc, TransactionID desc limit 1";
		getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}

	
	/**
	 * Same as getNormalSaleLastTransactionNumber, but for refunds (type 2).
	 */
	public String getRefundLastTransactionNumber(){    	

		ArrayList dataListArray  = null;
		String strSql = "select TransactionNumber from postransactions where "
				+ "transactiontype = 2 order by TransactionNumber desc,TransactionID desc limit 1";
		getLogger().info("POSTransactionsTableHandler getNormalSaleLastTransactionNumber QRY  :"+strSql);
		ArrayList dataList = getData(strSql);        
		String transactionNumber = null;

		if (dataList != null && !dataList.isEmpty()) {

			int size = dataList.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[])(String[])dataList.get(i);
				transactionNumber = tempArr[0];
			}
		}
		return transactionNumber;		
	}

	/**
	 * Returns the first header line centred for 48 columns, taken from the last store row; null if
	 * there are no rows, and an empty value is left as it is.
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
				tempArr = (String[])(String[])datalist.get(i);
				retVal = tempArr[0];		
			}
			if(retVal != null && retVal.length()>0)
			{
				retVal = misc.getPrintLPAD(retVal , (24 + retVal.length()/2) );
			}               
		}
		return retVal;
	}

	// query like Select x from y where a = ?
	public boolean deleteReferenceNumber( String query, String referenceNumber ) {
		Connection con = getConnection();
		boolean result = false;

		if ( con != null ) {
			try {
				getLogger().info( query);
				PreparedStatement pst = con.prepareStatement( query );
				pst.setString( 1, referenceNumber );
				result = execPreparedStatement( pst ) ;
			} catch ( SQLException ex ) {
				getLogger().error(
						"Faiure to delete the the data with " + referenceNumber + " reference number", ex );
			} finally {
				closeConnection();
			}
		}

		return result;
	}

	/**
	 * Deletes one transaction locally, child tables first and postransactions last. Each local
	 * delete that succeeds is sent on as the same statement with the value inlined, so the other
	 * side applies it. A failed step is logged to the failed-query log and the remaining steps
	 * still run, so a partial delete is possible.
	 */
	public void deleteReferenceNumber(String referenceNumber) {
		boolean _lresult = false;

		// Escaped inline copies of each delete, used only as the message text sent on; locally the
		// delete runs with bound parameters.
		String posTransactionSql = "delete from postransactions WHERE TransactionNumber = '" + escapeSqlString(referenceNumber)
				+ "'";

		String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber = '"
				+ escapeSqlString(referenceNumber) + "'";

		// The order of these steps matters: the parent row in postransactions goes last, so no
		// detail row is left behind once the parent is gone.
		_lresult = deleteReferenceNumber( "delete from authorizedotnettransactions WHERE TransactionNumber = ?", referenceNumber );

		if (_lresult) {
			// The message is sent only when the local delete succeeded, so the remote side never
			// removes data that is still here.
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					authNetTransactionsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn " + " :delete :failed in client "
					+ "table :Qry " + authNetTransactionsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from pcchargetransactions WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					pcChargeTransactionsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn " + " :delete :failed in client "
					+ "table :Qry " + pcChargeTransactionsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactionssplittenderdetails WHERE TransactionNumber =?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					posTransactionSplitTenderSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender " + " :delete :failed in client "
					+ "table :Qry " + posTransactionSplitTenderSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactionspackageitemdetails WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L,
					postTansactionPkgItemDetailsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details " + " :delete :failed in client "
					+ "table :Qry " + postTansactionPkgItemDetailsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactionsitemdetails WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					postTansactionItemDetailsSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details " + " :delete :failed in client "
					+ "table :Qry " + postTansactionItemDetailsSql);
		
		}

		_lresult = deleteReferenceNumber( "delete from postransactions WHERE TransactionNumber = ?", referenceNumber );
		if (_lresult) {
			Communicator.getInstance().sendMessage(
					"main",
					UserManagement.getInstance().getRegisterID(),
					"ptp",
					"query",
					"string",
					1,
					0L, 
					posTransactionSql );
		} else {
			
			Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn " + " :delete :failed in client "
					+ "table :Qry " + posTransactionSql);
		
		}

	}


    public POSTransaction updateTxnObj(POSTransaction pTxnObj) {
        ArrayList lItemDetails = pTxnObj.getTransactionItems();
        POSTransactionsItemDetails lOldObjPOSTItems = null;
        POSTransactionsItemDetails lNewObjPOSTItems = null;
        ArrayList lNewItemDetails = new ArrayList();
        double lUpdatedTax = 0;
        //updated tax; a return (type 2) always counts tax as negative.
        for (int i = 0; i < lItemDetails.size(); i++) {
            lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
            lOldObjPOSTItems.setTaxExempt(pTxnObj.getTaxExempt());
            lNewObjPOSTItems = getUpdatedPOSTxnItem(lOldObjPOSTItems);
            lNewItemDetails.add(lNewObjPOSTItems);
            if (pTxnObj.getTransactionType() == 2) {
                if (lNewObjPOSTItems.getTax() > 0) {
                    lUpdatedTax += (0 - lNewObjPOSTItems.getTax());
                } else {
                    lUpdatedTax += lNewObjPOSTItems.getTax();
                }
            } else {
                lUpdatedTax += lNewObjPOSTItems.getTax();
            }
        }

        pTxnObj.setTransactionItems(lNewItemDetails);
        pTxnObj.setTotalTax(rounding.round(lUpdatedTax, 2));

        //updated saving.   
        if (pTxnObj.getTransactionType() == 1) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0;
            for (int i = 0; i < lItemDetails.size(); i++) {
                lOldObjPOSTItems = (POSTransactionsItemDetails) lItemDetails.get(i);
                lNewObjPOSTItems = getUpdatedPOSTxnItemForSaving(lOldObjPOSTItems);
                lNewItemDetails.add(lNewObjPOSTItems);
                lTotalSavings += lNewObjPOSTItems.getSavings();
            }
            lTotalSavings += pTxnObj.getDiscountAmount();
            pTxnObj.setTransactionItems(lNewItemDetails);
            pTxnObj.setTotalSaving(lTotalSavings);
        } else if (pTxnObj.getTransactionType() == 2) {
            lItemDetails = pTxnObj.getTransactionItems();
            lNewItemDetails = new ArrayList();
            double lTotalSavings = 0;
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

    public POSTransactionsItemDetails getUpdatedPOSTxnItemForSaving(POSTransactionsItemDetails pDetails) {
        POSTransactionsItemDetails lUpdatedDetails = null;
        ArrayList lDatalist = null;
        try {
            lUpdatedDetails = pDetails;
            String lItemId = lUpdatedDetails.getItemID();
            double lSavings = 0, lQtyLevelSavings = 0;
            double lActualCost = lUpdatedDetails.getRate();
            if (String.valueOf(lUpdatedDetails.getDiscount()).trim().contains("-")) {
                lSavings = -lUpdatedDetails.getDiscount() + lUpdatedDetails.getCoupanDiscount();
            } else {
                lSavings = lUpdatedDetails.getDiscount() + lUpdatedDetails.getCoupanDiscount();
            }
            // package items (typeid 3) also save the difference to the sum of their linked items' prices
            String lSQL = "SELECT itemid FROM item where typeid = 3 and itemid = '" + lItemId + "'";
            lDatalist = executeQuery(lSQL);
            if (lDatalist != null && !lDatalist.isEmpty()) {
                StringBuffer lPkgSql = new StringBuffer("select pkg.packageitemid,pkg.linkeditemid,pkg.quantity FROM packageitems pkg where pkg.packageitemid = '" + lItemId + "'");
                lDatalist = executeQuery(lPkgSql.toString());
                if (lDatalist != null && !lDatalist.isEmpty()) {
                    double lItemLevelPrice = 0;
                    String[] lPkgData = null;
                    ArrayList lItemDataList = null;
                    double lItemPrice = 0;
                    for (int lCount = 0; lCount < lDatalist.size(); lCount++) {
                        lPkgData = (String[]) lDatalist.get(lCount);
                        lItemDataList = executeQuery("SELECT i.itemid,round(i.sellingprice,2)retailprice FROM item i where i.itemid = '" + lPkgData[1] + "'");
                        if (lItemDataList != null && !lItemDataList.isEmpty()) {
                            lItemPrice = Double.parseDouble(((String[]) lItemDataList.get(0))[1]);
                            lItemPrice = lItemPrice * Integer.parseInt(lPkgData[2]);
                            lItemLevelPrice += lItemPrice;
                        }
                    }
                    if (lItemLevelPrice > lActualCost) {
                        lQtyLevelSavings = (lItemLevelPrice - lActualCost) * lUpdatedDetails.getQuantity();
                        lSavings += lQtyLevelSavings;
                    }
                }
            }
            lUpdatedDetails.setSavings(lSavings);
            return lUpdatedDetails;
        } catch (Exception lExp) {
            return pDetails;
        }
    }



	/**
	 * Recomputes the item's tax only when the item's taxinc flag is set, meaning the stored price
	 * already includes tax. The tax is split back out of that total and the unit rate is reduced
	 * to match. The same object that was passed in is mutated and returned.
	 */
	public POSTransactionsItemDetails getUpdatedPOSTxnItem(POSTransactionsItemDetails pDetails){
		getLogger().trace("Getting an updated tax details for POS Transactions... pDetails = {}", pDetails);

		POSTransactionsItemDetails lUpdatedDetails = null;
		ArrayList lDatalist = null;

		try{
			double lTaxRate = 0, taxrate1 = 0, taxrate2 = 0, mintaxableamount = 0, mintaxableamount2 = 0, lItemTotal = 0, lTotal = 0;
			String str_full_over_amount1 = "", str_full_over_amount2 = "";

			lUpdatedDetails = pDetails;

			String lItemId = lUpdatedDetails.getItemID();
			// quotes in the item id are doubled so they stay inside the literal
			String lQry = "select taxinc from item where itemid = '" + (lItemId == null ? null : lItemId.replace("'", "''")) + "'";
			lDatalist = getData(lQry);
			if( (null != lDatalist) && (!lDatalist.isEmpty()) ){
				String lVal = ((String[]) lDatalist.get(0))[0];
				// The flag is accepted as 1 or true in any case, with surrounding spaces trimmed.
				// Any other value skips the inclusive-tax path, and only the exempt check below
				// applies.
				if( lVal != null && (lVal.trim().equalsIgnoreCase("1") || lVal.trim().equalsIgnoreCase("true")))
				{
					// get the tax details based on tax ID
				   String lTaxId = lUpdatedDetails.getTaxID();
				   // the tax id is a numeric key and is written as a plain number literal
				   String lTaxIdLiteral = (lTaxId == null) ? "null" : new BigDecimal(lTaxId.trim()).toPlainString();

				   UserManagement userMngt = UserManagement.getInstance();
				   User user = (User)userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
	                

				   // Check for a tax override for the tax id using tax details of SID
		            lQry = "SELECT taxrate1,taxrate2,Dependant,mintaxable,mintaxable2," +
				               "full_over_amount1,full_over_amount2 " +
				       "FROM taxtypes_override " +
				       "where (type = 'S' AND Id='" + UserManagement.getStoreId() + "') and taxid = " + lTaxIdLiteral;
				    lDatalist = getData(lQry);
				    if (lDatalist == null || (null != lDatalist && lDatalist.size() == 0)){
				          lQry = "SELECT taxrate1,taxrate2,Dependant,mintaxable,mintaxable2,full_over_amount1," +
				              "full_over_amount2 FROM taxtypes_override " +
				              "where (type = 'V' AND Id='" + UserManagement.getStoreId() + "') and taxid = " + lTaxIdLiteral;
				          lDatalist = getData(lQry);
				          if (lDatalist == null | (null != lDatalist && lDatalist.size() == 0)){
				              lQry = "SELECT taxrate1,taxrate2,Dependant,mintaxable,mintaxable2,full_over_amount1,full_over_amount2 " +
				                     "FROM taxtypes where taxid = " + lTaxIdLiteral;
				              lDatalist = getData(lQry);
				          }
				     }

				    // Column order in every query is taxrate1, taxrate2, Dependant, mintaxable,
				    // mintaxable2, full_over_amount1, full_over_amount2. Only the first row is
				    // read.
				    if(lDatalist != null && (null == lDatalist || lDatalist.size() > 0) )
				     {
				            lVal = ((String[]) lDatalist.get(0))[0];
				            String taxrate2str = ((String[]) lDatalist.get(0))[1];
				            String dependenttaxstr = ((String[]) lDatalist.get(0))[2];

				            taxrate1 = Double.parseDouble(lVal);
				            taxrate2 = Double.parseDouble(taxrate2str);
				            mintaxableamount = Double.parseDouble(((String[]) lDatalist.get(0))[3]);
				            mintaxableamount2 = Double.parseDouble(((String[]) lDatalist.get(0))[4]);
				            // The Dependant column selects how the two rates combine. With 0, both
				            // taxes are taken from the same inclusive total. Any other value takes
				            // tax2 first and then takes tax1 from what remains.
				            int dependenttax = Integer.parseInt(dependenttaxstr);
				            str_full_over_amount1 = ((String[]) lDatalist.get(0))[5];
				            str_full_over_amount2 = ((String[]) lDatalist.get(0))[6];

				            Store storeObj=new Store();
							int lRounding = 0;
							lRounding = storeObj.getRounding();
							double lMRP = 0, lQty = lUpdatedDetails.getQuantity(), lRate = lUpdatedDetails.getRate(), lDiscount = lUpdatedDetails.getDiscount(), lCoupanDisc = lUpdatedDetails.getCoupanDiscount();

							// The line total is rounded to cents before discounts come off. The
							// minimum amounts below compare against this discounted total.
							lTotal = rounding.round(lRate*lQty,2);
				            lItemTotal = rounding.round(lTotal-lDiscount - lCoupanDisc, 2);

				            double lTax = 0.0, lTax1 = 0.0, lTax2 = 0.0,rate1 = 0.0, rate2 = 0.0;

				        	double lMinTaxableAmt1 =  mintaxableamount;
				        	double lMinTaxableAmt2 =  mintaxableamount2;

				            // Minimum taxable amounts are per unit, so they scale with quantity.
				            // For example, a minimum of 5 on 3 units gives 15.
				            lMinTaxableAmt1 = lMinTaxableAmt1 * lQty;
				            lMinTaxableAmt2 = lMinTaxableAmt2 * lQty;

				            // Branch order matters. The case where the total is above both
				            // minimums is tested before the single-minimum cases. A total exactly
				            // equal to a minimum never counts as above it.
				            if (dependenttax == 0) {
				        	if((taxrate1 > 0) && (taxrate2 > 0))  {

				        			  if (lItemTotal > lMinTaxableAmt1 && lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {
				        				  lTaxRate = taxrate1 + taxrate2;
				        				  // With O, only the part of the total above the minimum
				        				  // is taxed. Otherwise the whole total is taxed. This
				        				  // solves for the pre-tax base B, where total = B + (B -
				        				  // m1)*r1/100 + (B - m2)*r2/100.
				        				  if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("O")){
				        				   double strAns =  rounding.round(((lItemTotal* 100 + (lMinTaxableAmt1* taxrate1) + (lMinTaxableAmt2* taxrate2))/(100 +  taxrate1 + taxrate2)),2);
				        				  	rate1 =   (strAns - lMinTaxableAmt1) * taxrate1/100;
				        				  	rate2 =  (strAns - lMinTaxableAmt2) * taxrate2/100;
				        				  	lTax =rate1 + rate2;
				        				  }else if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("F")){
				        					   double strAns =  ((lItemTotal* 100 + (lMinTaxableAmt1* taxrate1))/(100 +  taxrate1 + taxrate2));
				        					  	rate1 =   (strAns - lMinTaxableAmt1) * taxrate1/100;
				        					  	rate2 =  strAns * taxrate2/100;
				        					  	lTax =rate1 + rate2;
				        				 }else if(str_full_over_amount1.equalsIgnoreCase("F") && str_full_over_amount2.equalsIgnoreCase("O")){
				        					   double strAns =  ((lItemTotal* 100 + (lMinTaxableAmt2* taxrate2))/(100 +  taxrate1 + taxrate2));
				        					   rate1 =   strAns * taxrate1/100;
				        					   rate2 =  (strAns - lMinTaxableAmt2) * taxrate2/100;
				        				   	   lTax =rate1 + rate2;
				        				 }else{
				        		  		  // This extracts tax from an inclusive amount as
				        		  		  // r*T/(100+r). For example, r = 10 and T = 110 gives 10.
				        		  		  lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);

				        		  		  rate1 = rounding.round(((lItemTotal-lTax)*(taxrate1/100)),2);

				        			      rate2 = rounding.round(((lItemTotal-lTax)*(taxrate2/100)),2);
				        				 }

					        	 lUpdatedDetails.setTaxRate1(rate1);
					        	 lUpdatedDetails.setTaxRate2(rate2);
					        }else if ((lItemTotal > lMinTaxableAmt1 && lItemTotal < lMinTaxableAmt2) && !lUpdatedDetails.isTaxExempt()){
					         lTaxRate =  0 + taxrate1;
					         if(str_full_over_amount1.equalsIgnoreCase("O")){
							  // Only the part above the minimum carries tax. For example, r = 10,
							  // T = 110 and a minimum of 10 gives 10*100/110 = 9.09.
							  lTax = rounding.round(lTaxRate*(lItemTotal - lMinTaxableAmt1)/(100+lTaxRate),2);
	 		  		 		 rate1 = rounding.round(((lItemTotal - lMinTaxableAmt1 -lTax)*(taxrate1 /100)),2);
					         }else{
					        	lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);

					       		rate1 = rounding.round(((lItemTotal-lTax)*(taxrate1/100)),2);
					         }

					       		lUpdatedDetails.setTaxRate1(rate1);
		         	     	    lUpdatedDetails.setTaxRate2(0);
					      }else if ((lItemTotal > lMinTaxableAmt2 && lItemTotal < lMinTaxableAmt1) && !lUpdatedDetails.isTaxExempt()){
						      lTaxRate = 0 + taxrate2;
						      if(str_full_over_amount2.equalsIgnoreCase("O")){
						    	  lTax = rounding.round(lTaxRate*(lItemTotal - lMinTaxableAmt2)/(100+lTaxRate),2);
							      rate2 = rounding.round(((lItemTotal-lMinTaxableAmt2 -lTax)*(taxrate2 /100)),2);
						      }else{
						    	  lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
							      rate2 = rounding.round(((lItemTotal-lTax)*(taxrate2 /100)),2);
						      }

							      lUpdatedDetails.setTaxRate1(0);
			         	    	  lUpdatedDetails.setTaxRate2(rate2);
					       }else if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()){
					    	 lTaxRate =  0 + taxrate2;
					    	 if(str_full_over_amount2.equalsIgnoreCase("O")){
		                	    lTax = rounding.round(lTaxRate*(lItemTotal-lMinTaxableAmt2)/(100+lTaxRate),2);
		                		rate2 = rounding.round(((lItemTotal-lMinTaxableAmt2-lTax)*(taxrate2/100)),2);
		                	 }else{
		                		lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
		                		rate2= rounding.round(                 ((lItemTotal-lTax)*(taxrate2/100)),2);
		                	 }
						   	  lUpdatedDetails.setTaxRate1(0);
		         	    	  lUpdatedDetails.setTaxRate2(rate2);

			                 }else if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()){
			                	 lTaxRate =  0 + taxrate1;
			                	 if(str_full_over_amount1.equalsIgnoreCase("O")){
			                	    lTax = rounding.round(lTaxRate*(lItemTotal-lMinTaxableAmt1)/(100+lTaxRate),2);
			                		rate1 = rounding.round(                 ((lItemTotal-lMinTaxableAmt1-lTax)*(taxrate1/100)),2);
			                	 }else{
			                		lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
			                		rate1= rounding.round(                 ((lItemTotal-lTax)*(taxrate1/100)),2);
			                	 }

							   	  lUpdatedDetails.setTaxRate1(rate1);
			         	    	  lUpdatedDetails.setTaxRate2(0);

			                }
			        	}else if ((taxrate1 > 0) && (taxrate2 == 0)){
			  			  if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()) {
			        		 lTaxRate = 0 + taxrate1;

			        		 if(str_full_over_amount1.equalsIgnoreCase("O")){
			                	    lTax = rounding.round(lTaxRate*(lItemTotal-lMinTaxableAmt1)/(100+lTaxRate),2);
			                		rate1 = rounding.round(                 ((lItemTotal-lMinTaxableAmt1-lTax)*(taxrate1/100)),2);
			                	 }else{
			                		lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
			                		rate1= rounding.round(                 ((lItemTotal-lTax)*(taxrate1/100)),2);
			                	 }


		                	  	     lUpdatedDetails.setTaxRate1(rate1);
		         	    		     lUpdatedDetails.setTaxRate2(0);
			        		  } else{
		     	  	   	     // In the else path nothing was computed, so the rates written here
		     	  	   	     // are still 0.
		     	  	   	     lUpdatedDetails.setTaxRate1(rate1);
		        		  }
	         	    	  lUpdatedDetails.setTaxRate2(rate2);
			        	}else if ((taxrate1 == 0) && (taxrate2 > 0)){
			  			    if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {
			        			lTaxRate = 0 + taxrate2;

		                		 if(str_full_over_amount2.equalsIgnoreCase("O")){
		                		  lTax = rounding.round(lTaxRate*(lItemTotal - lMinTaxableAmt2)/(100+lTaxRate),2);
			        			  rate2 = rounding.round(           ((lItemTotal-lTax)*(taxrate2/100)),2);
		                		 }else{
		                		  lTax = rounding.round(lTaxRate*lItemTotal/(100+lTaxRate),2);
			           			  rate2= rounding.round(           ((lItemTotal-lMinTaxableAmt2-lTax)*(taxrate2/100)),2);
		                		 }

		                	     lUpdatedDetails.setTaxRate1(0);
		         	    		 lUpdatedDetails.setTaxRate2(rate2);

			        		  }else{
		     	  	   				lUpdatedDetails.setTaxRate2(rate2);
		        		  }
	          	    			lUpdatedDetails.setTaxRate1(rate1);
			        	}

			            lUpdatedDetails.setTax(lTax);

			            //calculate unit price
			            lMRP = rounding.round((double)(lTotal - lTax)/lQty ,2);
			       } else {
			        		 // In the dependent path, tax2 is taken from the inclusive total
			        		 // first. Tax1 is then taken from the total minus tax2.
			        		 lTax = 0;
			                 double tax2amt = 0;//2-tax2 amt
			                 double tax1amt = 0;//3-tax1 amt


			          	   if((taxrate1 > 0) && (taxrate2 > 0))  {

				        			  if (lItemTotal > lMinTaxableAmt1 && lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {

				        				   if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("O")){
				        			            //calculate tax2 amt
				        			            tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);

				        			            //calculate tax1
				        			            tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
				        				   }else if(str_full_over_amount1.equalsIgnoreCase("O") && str_full_over_amount2.equalsIgnoreCase("F")){
				        					   //calculate tax2 amt
			        			            tax2amt = rounding.round(lItemTotal - (lItemTotal)/((1+taxrate2/100)/1),2);

			        			            //calculate tax1
			        			            tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
				        				   } else if(str_full_over_amount1.equalsIgnoreCase("F") && str_full_over_amount2.equalsIgnoreCase("O")){
				        					   //calculate tax2 amt
			        			            tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);

			        			            //calculate tax1
			        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
				        				   }else{
					        			            //calculate tax2 amt
					        			            tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);

					        			            //calculate tax1
					        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
				        				   }
		                	 	            // The total tax is the sum of the two rounded parts,
		                	 	            // so it can differ by a cent from a single combined
		                	 	            // extraction.
		                	 	            lTax = tax2amt+tax1amt;

		                	 	            lUpdatedDetails.setTaxRate1(tax1amt);
		        							lUpdatedDetails.setTaxRate2(tax2amt);
				        			  }else if ((lItemTotal > lMinTaxableAmt1 && lItemTotal < lMinTaxableAmt2) && !lUpdatedDetails.isTaxExempt()){
			        					    //calculate tax2 amt
			        						tax2amt = 0;

			        						 if(str_full_over_amount1.equalsIgnoreCase("O")){
			        						    //calculate tax1
			        			            	tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
			        						    }else{
			        								 //calculate tax1
				        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
			        						   }

			        			            lTax = tax2amt+tax1amt;

			        			            lUpdatedDetails.setTaxRate1(tax1amt);
			        						lUpdatedDetails.setTaxRate2(tax2amt);
			        					}else if ((lItemTotal < lMinTaxableAmt1 && lItemTotal > lMinTaxableAmt2 ) && !lUpdatedDetails.isTaxExempt()){
			        						//calculate tax2 amt
			                   				 if(str_full_over_amount2.equalsIgnoreCase("O")){
			        						   tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);
			                				 }else{
			                					 tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);
			                				 }
			                    			//calculate tax1
			        			            tax1amt = 0;

			        					    lTax = tax2amt+tax1amt;

			        					    lUpdatedDetails.setTaxRate1(tax1amt);
			      							lUpdatedDetails.setTaxRate2(tax2amt);
			        					}else if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()){
			        						  //calculate tax2 amt
			                				 if(str_full_over_amount2.equalsIgnoreCase("O")){
			        						   tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);
			                				 }else{
			                					 tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);
			                				 }

			        			            //calculate tax1
			        			            tax1amt = 0;


			        			            lTax = tax2amt+tax1amt;
			        			            lUpdatedDetails.setTaxRate1(tax1amt);
			        						lUpdatedDetails.setTaxRate2(tax2amt);
			                	   }else if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()){
			        					    //calculate tax2 amt
			        						tax2amt = 0;

			        						 if(str_full_over_amount1.equalsIgnoreCase("O")){
			        						    //calculate tax1
			        			            	tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - tax2amt)/((1+taxrate1/100)/1),2);
			        						    }else{
			        								 //calculate tax1
				        			            tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - tax2amt)/((1+taxrate1/100)/1),2);
			        						   }

			        			            lTax = tax2amt+tax1amt;

			        			            lUpdatedDetails.setTaxRate1(tax1amt);
			        						lUpdatedDetails.setTaxRate2(tax2amt);
			                	   }
			                }else if((taxrate1 > 0) && (taxrate2 == 0)){
		                		  if (lItemTotal > lMinTaxableAmt1 && !lUpdatedDetails.isTaxExempt()) {
		        					    //calculate tax2 amt
		        						tax2amt = 0;
		        						 if(str_full_over_amount1.equalsIgnoreCase("O")){
		        			            	//calculate tax1
		        			            	tax1amt = rounding.round((lItemTotal - lMinTaxableAmt1 - tax2amt) - (lItemTotal - lMinTaxableAmt1 - rate2)/((1+taxrate1/100)/1),2);
		        						 }else{
		        			            	//calculate tax1
		        			            	tax1amt = rounding.round((lItemTotal - tax2amt) - (lItemTotal - rate2)/((1+taxrate1/100)/1),2);
		        						 }


		        			            lTax = tax2amt+tax1amt;

		        			            lUpdatedDetails.setTaxRate1(tax1amt);
		        						lUpdatedDetails.setTaxRate2(tax2amt);
		                		  }else{
			        				  lUpdatedDetails.setTaxRate1(tax1amt);
		                		  }
		              			lUpdatedDetails.setTaxRate2(tax2amt);
			                }else if((taxrate1 == 0) && (taxrate2 > 0)){
			              			  if (lItemTotal > lMinTaxableAmt2 && !lUpdatedDetails.isTaxExempt()) {
			        					   //calculate tax2 amt
			              				 if(str_full_over_amount2.equalsIgnoreCase("O")){
			              						   tax2amt = rounding.round((lItemTotal - lMinTaxableAmt2) - (lItemTotal - lMinTaxableAmt2)/((1+taxrate2/100)/1),2);
		                				 }else{
		                				 		 tax2amt = rounding.round((lItemTotal) - (lItemTotal)/((1+taxrate2/100)/1),2);
		                				 }

			        					//calculate tax1
		        			            tax1amt = 0;

		        			            lTax = tax2amt+tax1amt;
		        			            lUpdatedDetails.setTaxRate1(tax1amt);
		        						lUpdatedDetails.setTaxRate2(tax2amt);
		                		  }else{
		                			  lUpdatedDetails.setTaxRate2(tax2amt);
		                		  }
				          	    	lUpdatedDetails.setTaxRate1(tax1amt);
			                }

								lUpdatedDetails.setTax(lTax);
								lMRP = rounding.round((double)(lTotal - lTax)/lQty ,2);

			       }

			           // The rate is overwritten with the tax-exclusive unit price. Calling this
			           // again on the result would treat that price as inclusive and reduce it
			           // further.
			           lUpdatedDetails.setRate(lMRP);
			           // The tax is recomputed as total minus rounded unit price times quantity.
			           // This keeps tax plus rate*qty equal to the line total after rounding. The
			           // recomputation is skipped when the total is not above the first minimum.
			           if (!(lItemTotal <= lMinTaxableAmt1)){
		    	   			lUpdatedDetails.setTax(rounding.round((lTotal - (lMRP* lQty)) , 2));
		    	   		}
				    }

	                // A remark of exactly Refund makes the tax and both tax parts negative, so
	                // they offset a sale. The check is case sensitive.
	                if(lUpdatedDetails.getRemarks()!= null && lUpdatedDetails.getRemarks().equals("Refund")){

						lUpdatedDetails.setTax((-1)*rounding.round(lUpdatedDetails.getTax(), 2));
						lUpdatedDetails.setTaxRate1((-1)*rounding.round(lUpdatedDetails.getTaxRate1(), 2));
						lUpdatedDetails.setTaxRate2((-1)*rounding.round(lUpdatedDetails.getTaxRate2(), 2));
	                }else{
	                	lUpdatedDetails.setTax(rounding.round(lUpdatedDetails.getTax(), 2));
	                }

		            // A tax-exempt flag always leaves the tax and both parts at zero, whichever
		            // rate branch ran before it.
		            if(lUpdatedDetails.isTaxExempt()){
			 			lUpdatedDetails.setTax(0);
			 	        lUpdatedDetails.setTaxRate1(0);
			 	        lUpdatedDetails.setTaxRate2(0);
			        }

				}
				else if(lUpdatedDetails.isTaxExempt()){
		 			lUpdatedDetails.setTax(0);
		 	        lUpdatedDetails.setTaxRate1(0);
		 	        lUpdatedDetails.setTaxRate2(0);
		        }
			}
		}
		catch(Exception lExp){
			getLogger().error("Exception while getting an updated tax details...", lExp);
			return pDetails;
		}
		catch (Throwable lExp) {
			getLogger().error("Runtime Exception while getting an updated tax details...", lExp);
			return pDetails;
		}
		finally{

			getLogger().trace("End of getting an updated tax details....lUpdatedDetails = {}", lUpdatedDetails);
		}

		return lUpdatedDetails;
	}

    /**
     * Drops a leading minus sign and parses the rest. Null, blank or unparsable input gives 0.
     * Example: "-12.50" gives 12.5.
     */
    private double getAbsValue(String pValue) {
        double lVal = 0;
        // Only the first character is removed, so a minus placed anywhere else in the string
        // leaves the value unparsable, which gives 0.
        if (pValue != null && pValue.contains("-")) {
            pValue = pValue.substring(1);
        }
        if (pValue == null || pValue.trim().length() == 0) {
            pValue = "0.00";
        }
        try {
            lVal = Double.parseDouble(pValue);
        } catch (Exception lExp) {
            lVal = 0.00;
        }

        return lVal;
    }

    /**
     * Builds "year/3/PosId/n", where n is one more than the highest exchange TransactionID.
     * Example: a maximum of 41 in 2024 at POS 7 gives "2024/3/7/42".
     */
    public String getExchangeTranno(String PosId) {
        String transNumExchange = null;
        long unixTime = getUnixTimeStamp("");
        int exchangesalekey = fetchMax("postransactionsexchange", "TransactionID") + 1;
        transNumExchange = getYearFromUnixTimeStamp(unixTime, "%Y") + "/3/" + PosId + "/" + exchangesalekey;

        return transNumExchange;

    }

    /**
     * Returns the new key and the matching transaction number "year/type/POSID/key". The key comes
     * from rows of the same type, the same POS and the current year only.
     */
    public String[] getKeyAndTransactionNumber(String lTransactionType, String lPOSID) {
        String[] lReturn = new String[2];
        long unixTime = getUnixTimeStamp("");
        // Type and POS id go into the condition unquoted and unescaped, so they are expected to be
        // numeric.
        int transID = this.genKeyValue("postransactions", "TransactionID", "TransactionType=" + lTransactionType + " and POSID=" + lPOSID + " and from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");
        String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + lTransactionType + "/" + lPOSID + "/" + transID;

        lReturn[0] = String.valueOf(transID);
        lReturn[1] = transNum;

        return lReturn;

    }

    /**
     * Removes an exchange together with its linked sale and refund transactions from every child
     * table.
     */
    public void deleteReferenceExcahngeNumber(String referenceNumber) {
        boolean _lresult = false;
        referenceNumber = escapeSqlLiteral(referenceNumber);
        String posTransactionSql = "delete from postransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";
        String postTansactionItemDetailsSql = "delete from postransactionsitemdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";
        String postTansactionPkgItemDetailsSql = "delete from postransactionspackageitemdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";
        String posTransactionSplitTenderSql = "delete from postransactionssplittenderdetails WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";//split table
        String pcChargeTransactionsSql = "delete from pcchargetransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";//Debit Card
        String authNetTransactionsSql = "delete from authorizedotnettransactions WHERE TransactionNumber in (SELECT TransactionSale FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "' union SELECT TransactionRefund FROM postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "')";//Authnet
        // The exchange row is deleted last, because every other delete finds its targets through
        // subqueries on it. Deleting it first would make those subqueries match nothing.
        String posTransactionExchangeSql = "delete from postransactionsexchange WHERE TransactionNumber = '" + referenceNumber + "'";

        // Each delete that succeeds locally is forwarded to the central server
        _lresult = execQuery(authNetTransactionsSql);//Authnet
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, authNetTransactionsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - authnettxn "
                    + " :delete :failed in client table :Qry " + authNetTransactionsSql);
        }

        _lresult = execQuery(pcChargeTransactionsSql);//Debit Card
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, pcChargeTransactionsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pcchargeTxn "
                    + " :delete :failed in client table :Qry " + pcChargeTransactionsSql);
        }

        _lresult = execQuery(posTransactionSplitTenderSql);//delete query for split tender for split table entry
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, posTransactionSplitTenderSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - split tender "
                    + " :delete :failed in client table :Qry " + posTransactionSplitTenderSql);
        }

        _lresult = execQuery(postTansactionPkgItemDetailsSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, postTansactionPkgItemDetailsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - pkg item details "
                    + " :delete :failed in client table :Qry " + postTansactionPkgItemDetailsSql);
        }

        _lresult = execQuery(postTansactionItemDetailsSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, postTansactionItemDetailsSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - item details "
                    + " :delete :failed in client table :Qry " + postTansactionItemDetailsSql);
        }

        _lresult = execQuery(posTransactionSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, posTransactionSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn "
                    + " :delete :failed in client table :Qry " + posTransactionSql);
        }

        _lresult = execQuery(posTransactionExchangeSql);
        if (_lresult) {
            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, posTransactionExchangeSql);
        } else {
            Constants.jmsfailedqrylogger.error("deleteReferenceNumber - POS Txn Exchange "
                    + " :delete :failed in client table :Qry " + posTransactionExchangeSql);
        }

    }

    /**
     * Returns customerid, email, status and gogreen for the transaction's customer. The result is
     * also stored in TransactionFactory.
     */
    public String[] getCustId(String TrasNo)
    {
        // Five slots are kept for the fallback copy. More than five items from CAS would overflow
        // the array, and the exception is only logged.
        String[] CustMail = new String[5];

        System.out.println("getCustId is called");
        try {
            String lqry = "SELECT c.customerid,c.email,c.status,c.gogreen FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + escapeSqlLiteral(TrasNo) + "'";
            TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
            ArrayList datalist = tb.executeQuery(lqry);
            if (datalist != null && datalist.size() > 0) {
                // The returned array is whatever row the query produced, so its length is the
                // column count (4) rather than 5.
                CustMail = (String[]) datalist.get(0);
            } else {
                // Not found locally, fall back to the customer's status in CAS
                datalist = TransactionFactory.getInstance().searchGoGreenStatusInCAS(TransactionFactory.getInstance().getCustomerNumber());
                if (datalist != null && datalist.size() > 0) {
                    for (int i = 0; i < datalist.size(); i++) {
                        CustMail[i] = (String) datalist.get(i);
                    }
                }

            }

        } catch (Exception e) {
            getLogger().error(e.getMessage(), e);
        }
        // This runs even after an exception, so a partly filled or empty array is stored.
        TransactionFactory.getInstance().setGoGreenDetails(CustMail);
        return CustMail;
    }

    /**
     * True only if the transaction's customer has gogreen set to "Y", ignoring case. No match
     * gives false.
     */
    public boolean getCustomerGoGreenStatus(String TrasNo)
    {
        boolean result = false;
        String[] custrow = null;
        String lqry = "SELECT c.customerid,c.email,c.status,c.gogreen FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + escapeSqlLiteral(TrasNo) + "'";
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery(lqry);
        if (datalist != null && datalist.size() > 0) {
            custrow = (String[]) datalist.get(0);
            if (custrow != null && custrow[3] != null && custrow[3].equalsIgnoreCase("Y")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * The same rule as above, but looked up directly by customer number.
     */
    public boolean getCustomerGoGreenStatusByCustomerId(String customerid)
    {
        boolean result = false;
        String[] custrow = null;
        String lqry = "SELECT c.customerid,c.email,c.status,c.gogreen FROM customer c where c.customernumber ='" + escapeSqlLiteral(customerid) + "'";
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery(lqry);
        if (datalist != null && datalist.size() > 0) {
            custrow = (String[]) datalist.get(0);
            if (custrow != null && custrow[3] != null && custrow[3].equalsIgnoreCase("Y")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * True if any split-tender row of the transaction uses pay mode 2 or 3.
     */
    public boolean getPayModes(String TrasNo) {
        boolean lResult = false;
        String lqry = "SELECT paymodeid FROM postransactionssplittenderdetails where transactionnumber ='" + escapeSqlLiteral(TrasNo) + "' and paymodeid in (2,3)";
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = tb.executeQuery(lqry);
        if (datalist != null && datalist.size() > 0) {
            lResult = true;
        }
        return lResult;
    }

    public StringBuffer getFooterLine(boolean appendPromoMsg) {
        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        StringBuffer strRcptBuffer = new StringBuffer();
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        String footer1 = null;
        String footer2 = null;
        String footer3 = null;
        String footer4 = null;
        String footer5 = null;
        String promotionalMessage = null;
        // Only footer and promotional columns (indexes 5 to 10) are read; the header columns are
        // fetched but ignored. With several store rows, the last row wins.
        List datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 "
                + ",footerline5,PromotionalMessage FROM store");
        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                footer1 = tempArr[5];
                footer2 = tempArr[6];
                footer3 = tempArr[7];
                footer4 = tempArr[8];
                footer5 = tempArr[9];
                promotionalMessage = tempArr[10];
            }
        }


        if (footer1 != null && footer1.trim().length() > 0) {
            // The text is left-padded to 24 plus half its length, which centres it on a 48-column
            // line. Example: a 10-character footer is padded to width 29.
            strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + (footer1.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer2 != null && footer2.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + (footer2.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer3 != null && footer3.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + (footer3.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer4 != null && footer4.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + (footer4.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        if (footer5 != null && footer5.trim().length() > 0) {
            strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + (footer5.length() / 2)));
            strRcptBuffer.append("\r\n");
        }
        // A blank gap always separates the footers from the promotional message, even when there
        // are no footers.
        strRcptBuffer.append("\r\n\r\n");
        if (promotionalMessage != null && promotionalMessage.trim().length() > 0) {
            if (appendPromoMsg) {
                if (promotionalMessage.length() > 48) {
                    // Wrap the message into centred lines of at most 48 characters, breaking at spaces
                    boolean check = true;
                    boolean lastLine = false;
                    int totalLength = promotionalMessage.length();
                    int lastLength = 48;
                    int startLength = 0;
                    int looptime = totalLength / 48;
                    String remainingValue = "";
                    // Each pass cuts a window of up to 48 characters starting at startLength, then
                    // pulls its end back to the last space in it. Example: if the message is 100
                    // characters and the last space in the first 48 is at 40, the first line is
                    // 0..40 and the next window starts at 41.
                    while (check) {
                        if (lastLine) {
                            check = false;
                        }
                        String subString = promotionalMessage.substring(startLength, lastLength);
                        System.out.println("last index is : " + subString.lastIndexOf(" "));
                        String subStringToPrint = "";
                        if (subString.lastIndexOf(" ") != -1) {
                            lastLength = startLength + subString.lastIndexOf(" ");
                            subStringToPrint = promotionalMessage.substring(startLength, lastLength);
                        } else {
                            subStringToPrint = subString;
                        }
                        // The text after the cut point is used only to decide whether the final
                        // window has been reached.
                        remainingValue = promotionalMessage.substring(lastLength + 1, promotionalMessage.length());
                        System.out.println("Print statement upto Space . " + subStringToPrint);

                        // Skip the space the line was broken on, so the next line does not start
                        // with it.
                        startLength = lastLength + 1;
                        // Once the start passes the end of the message there is nothing left to
                        // print, and the loop stops after this pass.
                        if (startLength >= totalLength) {
                            check = false;
                        }
                        // The next window is 48 characters wide, clamped to the message length so
                        // that substring stays in range.
                        lastLength = lastLength + 48;
                        if (lastLength >= promotionalMessage.length()) {
                            lastLength = promotionalMessage.length();
                        }
                        // When the window reaches the end and no text remains after the cut, the
                        // next pass is marked as the last one.
                        if (lastLength >= promotionalMessage.length() && remainingValue.equalsIgnoreCase("")) {
                            lastLength = promotionalMessage.length();
                            lastLine = true;
                        }
                        // Embedded newlines in a wrapped piece become separate centred lines.
                        if (subStringToPrint.contains("\n")) {
                            String[] array = subStringToPrint.split("\n");
                            for (int i = 0; i < array.length; i++) {
                                strRcptBuffer.append(misc.getPrintLPAD(array[i], 24 + (array[i].length() / 2)));
                                strRcptBuffer.append("\r\n");
                            }
                        } else {
                            strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24 + (subStringToPrint.length() / 2)));
                            strRcptBuffer.append("\r\n");
                        }
                    }

                } else {

                    // A message of 48 characters or fewer is centred on one line with no trailing
                    // line break.
                    strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24 + (promotionalMessage.length() / 2)));
                }
            }
        }

        return strRcptBuffer;
    }

    /* Builds the gift receipt text */
    public String getReceiptStringGift(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint)
    {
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
        String taxExempt="";
        String lUserComment="";
        String CustomerId =null;
        Miscellaneous misc=null;
        misc=Miscellaneous.getInstance();
        boolean gift = false;
        DecimalFormat df1 = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();

        // The training banner comes first so that every receipt printed in training mode is marked
        // at the top.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\r\n");
        }

        if(pIsRePrint)
        {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }

        strRcptBuffer.append("                 GIFT RECEIPT                 ");
        strRcptBuffer.append("\r\n");

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

        try
        {
            // The name list is read as first name at index 0 and last name at index 1. A list of
            // one element throws, and the exception is only logged, leaving the names blank.
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                lastName = listCustomerName.get(1).toString();
            }

        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }

        ArrayList datalist = null;

        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2," +
                "footerline3,footerline4 ,footerline5,PromotionalMessage " +
                "FROM store");

        if(datalist != null)
        {
            if (!datalist.isEmpty())
            {

                int size = datalist.size();
                String[] tempArr = null;

                // With several store rows, each row prints its own header lines, but the footers
                // and promotional message are overwritten, so the last row wins.
                for ( int i = 0; i < size; i++)
                {
                    tempArr = (String[]) datalist.get(i);

                    if((tempArr[0] !=null)&&(tempArr[0].length()>0))
                    {
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],(24+tempArr[0].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[1] !=null)&&(tempArr[1].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],(24+tempArr[1].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[2] !=null)&&(tempArr[2].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],(24+tempArr[2].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[3] !=null)&&(tempArr[3].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],(24+tempArr[3].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[4] !=null)&&(tempArr[4].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],(24+tempArr[4].length()/2)));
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
        }

        String payModeID ="";

        // AmtPaid counts only pay modes 1, 4, 6 and 8. For other modes it is 0. For transaction
        // type 1 the change is that amount minus the total, otherwise plus the total.
        datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " +
                "round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount," +
                " round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2)," +
                "transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2)" +
                ",round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode " +
                "from postransactions p,register r,paymode m,store s,employee u,pos ps " +
                "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSql(transid)+"'");

        if(datalist != null)
        {
            if (!datalist.isEmpty())
            {

                int size = datalist.size();
                String[] tempArr = null;
                // The printed time is the current time when the receipt is built, not the time of
                // the transaction. Only the date comes from the stored row.
                Date date = new Date();
                DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
                String time = dfmt.format(date);
                for ( int i = 0; i < size; i++)
                {
                    tempArr = (String[]) datalist.get(i);
                    // Transaction type "2" adds a refund heading. This assumes column 12 is
                    // non-null.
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
                    amtTendered =tempArr[5];
                    TransactionType =tempArr[12];
                    taxExempt = tempArr[13];
                    lUserComment=tempArr[14];
                    // A blank or null change amount becomes "0". Most of the values read in this
                    // loop are not printed on the gift receipt.
                    amtChanged =  (tempArr[15] != null && tempArr[15].trim().length() > 0)? tempArr[15].trim():"0";
                    payModeID = tempArr[16];

                }



            }
        }


        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " +lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // Gift receipt: item price details are not printed
        double itemsubTotal = 0.0;
    datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2)," +
            "ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,'')," +
            "round(ifnull(p.coupanamt,0.00),2),co.description,sz.description " +
            "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  " +
            "coupon c on p.coupanid = c.couponid " +
            "left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where " +
            " p.transactionnumber = '" + escapeSql(transid) + "'");
    if (datalist != null) {
        strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
        strRcptBuffer.append(misc.getPrintLPAD("Qty",18) );
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        if (!datalist.isEmpty()) {

            int size = datalist.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);


                // Only items selected for the gift receipt are printed
                if(TransactionFactory.getListOfGiftReceiptItems().contains(tempArr[0]))
                {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));

                    strRcptBuffer.append("\r\n");
                    String color=tempArr[9]!=null&&tempArr[9].trim().length()!=0?tempArr[9]:"";
                    String isize=tempArr[10]!=null&&tempArr[10].trim().length()!=0?tempArr[10]:"";
                    // The size and color text is built but never appended to the receipt.
                    isize+="-"+color;
                    // For a fee line, the UPC column is replaced by the fee's LogicalName. The fee
                    // ID is taken from the text after ':' in Remarks, and only the first matching
                    // fee row of the transaction is used.
                    if(tempArr[0].equalsIgnoreCase("FEEID")){
                        ArrayList feeList=tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+escapeSql(transid)+"'");
                        if(feeList!=null&&feeList.size()>0) {
                           String feeArr[]=(String[])feeList.get(0);
                            tempArr[0]=feeArr[0];
                        }
                    }
                    // The column layout is a 12-character code followed by the quantity
                    // right-aligned in 30 characters.
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));

                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 30));

                    strRcptBuffer.append("\r\n");
                }
            }

        }
    }
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        if ((footer1 !=null)&&(footer1.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer1,(24+footer1.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer2 !=null)&&(footer2.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer2,(24+footer2.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer3 !=null)&&(footer3.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer3,(24+footer3.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer4 !=null)&&(footer4.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer4,(24+footer4.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer5 !=null)&&(footer5.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer5,(24+footer5.length()/2)));
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // Promotional message is wrapped at word boundaries into centered lines of up to 48 characters
        if ((promotionalMessage !=null)&&(promotionalMessage.length()>0))
        {
            int length=promotionalMessage.length();
            // A space is appended if missing so that the last word also ends on a space. The
            // wrapping loop below splits at the last space in each window.
            char lastchr=promotionalMessage.charAt(length-1);
            if(lastchr!=' ')
                promotionalMessage+=" ";
            if(promotionalMessage.length()>48){

                boolean check = true;
                boolean lastLine = false;
                int totalLength=promotionalMessage.length();
                int lastLength=48;
                int startLength=0;
                // looptime is computed but not used by the loop.
                int looptime=totalLength/48;
                String remainingValue="";

                while(check){
                    if(lastLine){
                        check=false;
                    }
                    // Takes a window of at most 48 characters, the receipt width, starting at
                    // startLength.
                    String subString=promotionalMessage.substring(startLength, lastLength);
                    System.out.println("last index is : " + subString.lastIndexOf(" "));
                    String subStringToPrint="";
                    if(subString.lastIndexOf(" ")!=-1){

                        // The line is cut back to the last space in the window, so words are not
                        // split. A window with no space is printed whole.
                        lastLength=startLength + subString.lastIndexOf(" ");
                        subStringToPrint=promotionalMessage.substring(startLength, lastLength);
                    }else{
                        subStringToPrint=subString;
                    }

                    // The character after the cut, the space, is skipped. An empty remainder
                    // together with the end of the text marks the final pass.
                    remainingValue=promotionalMessage.substring(lastLength+1, promotionalMessage.length());
                    System.out.println("Print statement upto Space . " + subStringToPrint);
                    startLength=lastLength+1;
                    if(startLength>=totalLength){
                        check=false;
                    }
                    // The next window starts one past the cut and reaches 48 further, clamped to
                    // the message length.
                    lastLength=lastLength+48;
                    if(lastLength>=promotionalMessage.length()){
                        lastLength=promotionalMessage.length();
                    }

                    if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
                        lastLength=promotionalMessage.length();
                        lastLine=true;
                    }
                    // Embedded newlines inside a line are split out, and each piece is centered on
                    // its own.
                    if(subStringToPrint.contains("\n")){
                        String[] array = subStringToPrint.split("\n");
                        for(int i=0;i<array.length;i++){
                            strRcptBuffer.append(misc.getPrintLPAD(array[i],(24+array[i].length()/2)));
                            strRcptBuffer.append("\r\n");
                        }

                    }else{
                        // Centering uses a pad width of 24 plus half the text length, e.g. 20
                        // characters are padded to width 34, centering them on a 48-column line.
                        strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,(24+subStringToPrint.length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                }
            }else{
                strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,(24+promotionalMessage.length()/2)));
            }
        }
        System.out.println(strRcptBuffer.toString());
        Constants.tracklog.debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }



     public String getGeneratedTransactionNumber(){
        long unixTime = getUnixTimeStamp("");
        // Reads objPOSTransaction, so it must be set before this is called or the call throws a
        // NullPointerException.
        int key=genKeyValue("postransactions","TransactionID","TransactionType=" + objPOSTransaction.getTransactionType() + " and POSID=" + objPOSTransaction.getPOSID() + " and " +
                "from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");

        // Number format is year/type/POS/key, e.g. 2024/1/3/57, where the key comes from
        // genKeyValue restricted to rows of the same type, POS and year. The result is kept in a
        // local and the method returns null.
        String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + objPOSTransaction.getTransactionType() + "/" + objPOSTransaction.getPOSID() + "/" + key;
        return null;
    }


    /**
     * Writes a Code 128 barcode for the transaction number to the file at
     * Constants.BarcodeFilePath.
     */
    public void generateTransactionsBarcode(){

            _logger.debug("before generateTransactionsBarcode ");
            String trnscnNmbr = getTransactionNumber();
            GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath), trnscnNmbr);
            _logger.debug("after generateTransactionsBarcode ");

    }



    private String getTransactionNumber()
    {
        // Always returns the field transNum, which this class's methods never assign, so the
        // barcode below is generated from whatever value is held there.
        return transNum;
    }

    private static String escapeSql(String value)
    {
        // Returns null unchanged. When concatenated into a query this becomes the text null inside
        // the quotes.
        if (value == null) {
            return null;
        }
        // Doubles backslashes first and then single quotes, so the backslashes added here are not
        // doubled a second time. The result is only meant to be put inside single-quoted SQL
        // literals.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Clears the static store-credit and split-tender flags shared by the sale screens, so the
     * next sale does not inherit them.
     */
    public void resetStoreCreditReceipt(){
        JFrameCashSale.isCreditPaymode=false;
        JFrameCashSale.fromSplitTender=false;
        JFrameCashSale.changeAmt="";
        JFrameCashSale.referenceNumber = "";
        CashTransaction.fromSplitTender=false;
        JFrameExchangeSale.isCreditPay = false;
    }

    /**
     * Builds the disclaimer copies for the items of a transaction that need one. It runs per-row
     * lookups from item detail to item to subcategory.
     */
    public String getReceiptString(String transid) {

        StringBuffer strRcptBuffer = new StringBuffer("");
        boolean isDisclamairPrint = false;
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = null;

        datalist = tb.executeQuery("SELECT ItemID FROM postransactionsitemdetails WHERE TransactionNumber='" + escapeSql(transid) + "'");
        Map<String, String[]> map = new HashMap<String, String[]>();
        if (datalist != null) {
            for (int i = 0; i < datalist.size(); i++) {
                String[] str = (String[]) datalist.get(i);
                ArrayList datalist1 = tb.executeQuery("SELECT SubCategoryID FROM item WHERE ItemID='" + escapeSql(str[0]) + "'");
                if (datalist1 != null) {
                    for (int j = 0; j < datalist1.size(); j++) {
                        String[] str2 = (String[]) datalist1.get(j);
                        ArrayList datalist2 = tb.executeQuery("SELECT SignatureRequired,Disclaimer FROM subcategory WHERE SubCategoryID='" + escapeSql(str2[0]) + "' AND Disclaimer IS NOT NULL");
                        if (datalist2 != null) {
                            if (!datalist2.isEmpty()) {
                                for (int k = 0; k < datalist2.size(); k++) {

                                    // Reads the row with the outer index j and not k, so only the
                                    // row at position j of this result is stored for the item.
                                    String[] str3 = (String[]) datalist2.get(j);
                                    // Keyed by ItemID, so an item that appears more than once in
                                    // the transaction keeps only the last subcategory row found
                                    // for it.
                                    map.put(str[0], str3);
                                }
                            }
                        }
                    }
                }
            }

            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String[]> entry : map.entrySet()) {
                    if (JFrameExchangeSale.disclamerList != null) {
                        Integer itemForPrompt = JFrameExchangeSale.disclamerList.get(entry.getKey());


                        // A disclaimer is printed only for items flagged with 1 in
                        // JFrameExchangeSale.disclamerList. Any other value, or a missing entry,
                        // skips the item.
                        if (itemForPrompt != null && itemForPrompt == 1) {
                            isDisclamairPrint = true;
                            String[] str = entry.getValue();
                            ArrayList countList = null;
                            ArrayList datalist1 = tb.executeQuery("SELECT SubCategoryID FROM item WHERE ItemID='" + escapeSql(entry.getKey()) + "'");
                            if (datalist1 != null) {
                                for (int j = 0; j < datalist1.size(); j++) {
                                    String[] str2 = (String[]) datalist1.get(j);
                                    // Each pass overwrites countList, so if the item has several
                                    // subcategory rows only the last query decides the count.
                                    countList = tb.executeQuery("SELECT countDisclaimer FROM subcategory WHERE SubCategoryID='" + escapeSql(str2[0]) + "'");
                                }
                            }


                            if (countList != null) {
                                // Assumes the subcategory query returned at least one row. An
                                // empty list throws here.
                                String[] countNumber = (String[]) countList.get(0);
                                // If value of count is not null then get count of disclamier to be print ,otherwise default set to 0
                                Integer count = 0;
                                if (countNumber[0] != null) {
                                    // A null countDisclaimer means zero copies. A non-numeric
                                    // value throws NumberFormatException.
                                    count = Integer.parseInt(countNumber[0]);
                                }
                                // One full disclaimer block is printed per count, e.g. a count of
                                // 2 yields two copies, each ending in the "::::" marker.
                                for (int j = 0; j < count; j++) {
                                    if (str[1] != null) {

                                        strRcptBuffer.append("                 DISCLAMER COPY                 ");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");

                                        strRcptBuffer.append("Transaction Number : " + transid);
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("Disclamers ");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("Item : " + entry.getKey());
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append(processDiscliemer(str[1]));
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        // A signature line is added only when SignatureRequired is
                                        // the string "1".
                                        if (str[0] != null && str[0].equals("1")) {
                                            strRcptBuffer.append("Signature : _________________________ ");
                                            strRcptBuffer.append("\r\n");
                                        }
                                        strRcptBuffer.append("::::");

                                    }
                                }


                            }
                        }
                    }
                }
            }
            // Returns null, not an empty string, when no disclaimer was printed, and also when the
            // item query itself returned null.
            if (isDisclamairPrint) {
                return strRcptBuffer.toString();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

	


	/**
	 * Builds the printable "sold copy" receipt text for the items in the
	 * sold-item list of the exchange screen, then clears that list.
	 */
	public String getSoldReceiptString(String transid)
	{  	
		String firstName="";
		String lastName="";

		StringBuffer strRcptBuffer=new StringBuffer("");

		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();


		// Always prints two decimals with at least one integer digit, so 5 prints as 5.00 and 0.5
		// as 0.50.
		DecimalFormat decimalFormat = new DecimalFormat("#########0.00");
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL ,"PosTables");
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency=generalSettingsTbHandler.fetchCurrency();

		Map map = JFrameExchangeSale.soldList;
		if(map!=null)
		{
			Iterator iterator = map.entrySet().iterator();
			while(iterator.hasNext())

			{

				Map.Entry mapEntry =(Map.Entry) iterator.next(); 
				String ItemId = (String)mapEntry.getKey();
				ArrayList countList=null;
				if(ItemId!=null){
					ArrayList datalist1= tb.executeQuery("SELECT SubCategoryID FROM item WHERE ItemID='"+escapeSqlLiteral(ItemId)+"'");
					if(datalist1!=null)
					{
						// Each subcategory row overwrites countList, so only the last row's
						// countSoldTag decides the copy count.
						for (int j=0; j<datalist1.size();j++)
						{

							String[] str2=(String[])((String[])datalist1.get(j));
							countList=tb.executeQuery("SELECT countSoldTag FROM subcategory WHERE SubCategoryID='"+escapeSqlLiteral(str2[0])+"'");
						}
					}


					if(countList!=null)
					{
						// Only the first row is read. A null countSoldTag means zero copies, and a
						// non-numeric value makes Integer.parseInt throw NumberFormatException.
						String[] countNumber = (String[])((String[]) countList.get(0));

						Integer count=0;
						if(countNumber[0] != null) {
							count= Integer.parseInt(countNumber[0]);
						}
						// Each pass prints one full copy, and copies are separated by the "::::"
						// marker appended at the end of the pass.
						for (int j = 0; j < count; j++) {



							strRcptBuffer.append("                 SOLD COPY                 " );
							strRcptBuffer.append("\r\n");


							try {
								// If the lookup fails or returns nothing, the names from the
								// previous pass are kept, or stay empty on the first pass. A
								// non-empty list must hold at least two entries, since both index
								// 0 and index 1 are read.
								ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
								if(listCustomerName != null && listCustomerName.size() > 0){
									firstName   = listCustomerName.get(0).toString();
									lastName    = listCustomerName.get(1).toString();
								}
							} catch (Exception e) {
								_logger.error(e.getMessage(), e);
							}




							ArrayList datalist = null;
							// The header is queried again for every copy, so each copy carries the
							// store header lines. Every store row returned adds its own header
							// block.
							datalist= tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");

							if(datalist != null && !datalist.isEmpty()){
								int size = datalist.size();
								String [] tempArr = null;
								for (int i = 0; i < size; i++) 
								{
									tempArr = (String[]) datalist.get(i);
									if(tempArr[0] != null && tempArr[0].length() > 0) {
										strRcptBuffer.append("\r\n");                                   
										// The pad width is 24 plus half the text length. For
										// example, a 10-character header line is padded to width
										// 29.
										strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],((24+((tempArr[0].length())/2))))); 
										strRcptBuffer.append("\r\n");
									}
									if(tempArr[1] != null  && tempArr[1].length() > 0){
										strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],((24+((tempArr[1].length())/2)))));  
										strRcptBuffer.append("\r\n");
									}

									if(tempArr[2] != null && tempArr[2].length() > 0) {
										strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],((24+((tempArr[2].length())/2)))));  
										strRcptBuffer.append("\r\n");
									}

									if(tempArr[3] != null && tempArr[3].length() > 0) {
										strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],((24+((tempArr[3].length())/2))))); 
										strRcptBuffer.append("\r\n");
									}

									if(tempArr[4] != null && tempArr[4].length() > 0){
										strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],((24+((tempArr[4].length())/2))))); 
										strRcptBuffer.append("\r\n");
									}
								}
							}


							datalist = tb.executeQuery("select r.name," +
									"u.name,transactionnumber,s.name," +

									"from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax,"+
									" round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt," +
									" m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments," +
									" if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode" +
									" from postransactions p," +
									"register r,paymode m,store s,employee u,pos ps " +
									"where p.paymodeid=m.paymodeid " +
									"and r.storeid = s.storeID " +
									"and p.EmployeeID = u.employeeID " +
									"and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
							if(datalist != null && !datalist.isEmpty()){
								int size = datalist.size();
								String [] tempArr = null;

								// The printed time is the moment of printing, not the time of the
								// transaction; the transaction date comes from the query.
								Date date = new Date();
								DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
								String time = dfmt.format(date);

								for (int i = 0; i < size; i++) 
								{
									tempArr = (String[]) datalist.get(i);

									// A transactiontype value of "2" adds a refund banner above
									// the store details.
									if(tempArr[12] != null && tempArr[12].equals("2")){
										strRcptBuffer.append("\r\n");
										strRcptBuffer.append(misc.getPrintRPAD("",18));
										strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
										strRcptBuffer.append("\r\n");
										strRcptBuffer.append("\r\n");
									}
									strRcptBuffer.append("Store :"+" " +tempArr[3]);
									strRcptBuffer.append("\r\n");

									strRcptBuffer.append("Transaction Number :"+" " +tempArr[2]);
									strRcptBuffer.append("\r\n");

									strRcptBuffer.append("Emp :"+" " +tempArr[1]);
									strRcptBuffer.append("\r\n");

									strRcptBuffer.append("Pos :"+" " +tempArr[0]);
									strRcptBuffer.append("\r\n");

									strRcptBuffer.append("Transaction Date:"+" " +tempArr[4]);
									strRcptBuffer.append("\r\n");

									strRcptBuffer.append("Time:"+" " +time);
									strRcptBuffer.append("\r\n");
									strRcptBuffer.append("\r\n");
								}
							}

							strRcptBuffer.append("Customer Details : ");
							strRcptBuffer.append(firstName+" "+lastName);
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("                   SOLD                    ");
							strRcptBuffer.append("\r\n");


							if(datalist != null){
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("Item : "+ItemId);
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("Note : _________________________________________");
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("________________________________________________");
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("________________________________________________");
								strRcptBuffer.append("\r\n");
								strRcptBuffer.append("________________________________________________");
								strRcptBuffer.append("\r\n");								
								strRcptBuffer.append("________________________________________________");
							}strRcptBuffer.append("::::");
						}

					}

				}JFrameExchangeSale.soldList = null;
			}
		}
		// Returns null when nothing was appended, e.g. when soldList was null or every item's
		// countSoldTag resolved to zero copies.
		if(strRcptBuffer!=null && !strRcptBuffer.equals("") && strRcptBuffer.length() > 0)
			return strRcptBuffer.toString();
		else
			return null;
	}

  
    /**
     * Builds the whole check-sale or refund receipt as one text block. The result accumulates in
     * the instance buffer strRcptBuffer, and many header values live in fields, so one handler
     * must not build two receipts at once. TransactionType "2" means refund throughout: amounts
     * get a leading minus and the labels change.
     */
    public String getReceiptStringForCheckSale(String transid, String referenceDocumentNumber,double taxExemptCpy, boolean pIsRePrint)
  {
   
    this.misc = Miscellaneous.getInstance();   
    boolean gift= false;
    DecimalFormat lDF = new DecimalFormat("#########0.00");    
    Map<String, Integer> m = null;
    double totalItemSold =0.0;
    generalSettingsTbHandler = new GeneralSettingsTableHandler();
    currency = generalSettingsTbHandler.fetchCurrency();
    
    // The header has to be written first because everything below appends to the same buffer.
    // getTransactionDeatils must run before the loop, since it fills datalist with the transaction
    // row whose columns are read by index.
    getHeaderSection(pIsRePrint, transid);

    String payModeID = "";
    getTransactionDeatils(transid);
    if ((this.datalist != null) && 
      (!this.datalist.isEmpty())) {
      int size = this.datalist.size();
      String[] tempArr = null;
      Date date = new Date();
      DateFormat dfmt = DateFormat.getTimeInstance(3);
      String time = dfmt.format(date);
      // If more than one row comes back, each row prints its own header block, and the totals
      // fields keep the last row's values. Columns 0 to 16 must match the order used by
      // getTransactionDeatils.
      for (int i = 0; i < size; i++) {
        tempArr = (String[])(String[])this.datalist.get(i);
        if (tempArr[12].equals("2")) {
           this.strRcptBuffer.append("\r\n");
           this.strRcptBuffer.append(this.misc.getPrintRPAD("", 18));
           this.strRcptBuffer.append(this.misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
           
           this.strRcptBuffer.append("\r\n");
           this.strRcptBuffer.append("\r\n");
        }
        this.strRcptBuffer.append("Store : " + tempArr[3]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Transaction Number : " + tempArr[2]);
        this.transactionNumber = tempArr[2];
        // Publishes the transaction number to a static field on the refund screen. It is
        // overwritten on every receipt build.
        JFrameDwollaRefundTransactions.transNumber = tempArr[2];
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Emp : " + tempArr[1]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Pos : " + tempArr[0]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Transaction Date: " + tempArr[4]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Time: " + time);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("\r\n");
        this.posTotalAmount = tempArr[8];
        this.fixDiscount = tempArr[10];
        this.subTotal = tempArr[11];
        this.totTax = tempArr[6];
        this.totDiscount = tempArr[7];
        this.amtTendered = tempArr[5];
        this.TransactionType = tempArr[12];
        this.taxExempt = tempArr[13];
        this.lUserComment = tempArr[14];
        // An empty or missing change column becomes "0" so the parseDouble calls further down
        // don't fail.
        this.amtChanged = (tempArr[15] != null) && (tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

        payModeID = tempArr[16];
      }
      
    }
    

    this.strRcptBuffer.append("Customer Details : ");                 
    this.strRcptBuffer.append(this.firstName + " " + this.lastName);
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append("\r\n");
    double itemsubTotal = 0.0D;
    // Reuses datalist for the item rows and replaces the transaction rows, which were already
    // copied into fields. Column order is upc, name, qty, rate, line total, discount desc,
    // discount, coupon desc, coupon amt, color, size.
    this.datalist = this.tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + escapeSqlLiteral(transid) + "'");
 
    if (this.datalist != null) {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Product/UPC", 25));
      this.strRcptBuffer.append(this.misc.getPrintLPAD("Qty", 5));
      this.strRcptBuffer.append(this.misc.getPrintLPAD("Price(" + this.currency + ")", 10));
      this.strRcptBuffer.append(this.misc.getPrintLPAD("Total", 8));
      this.strRcptBuffer.append("\r\n");
      if(!JFrameExchangeSale.isSerialPrintingChecked) { 
         this.strRcptBuffer.append("Serial Number "); 
         this.strRcptBuffer.append("\r\n");
      }
      this.strRcptBuffer.append("------------------------------------------------");
      this.strRcptBuffer.append("\r\n");
      if (!this.datalist.isEmpty()) {
        int size = this.datalist.size();
        String[] tempArr = null;
        for (int i = 0; i < size; i++) {
          tempArr = (String[])(String[])this.datalist.get(i);
          this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[1], 48));
          this.strRcptBuffer.append("\r\n");
          String color = (tempArr[9] == null) || (tempArr[9].trim().length() == 0) ? "" : tempArr[9];
          String isize = (tempArr[10] == null) || (tempArr[10].trim().length() == 0) ? "" : tempArr[10];
          // Always yields at least "-". The trimming below drops a leading or trailing dash, so
          // "L-" becomes "L" and "-Red" becomes "Red". The length test > 1 skips a line when both
          // size and color are blank.
          isize = isize + "-" + color;
          // The map is recreated for every item, so the duplicate-UPC branch never sees an earlier
          // item. The serial index passed below is therefore always 0.
          m = new HashMap<>();
          
          // Fee lines show the fee's logical name instead of the placeholder UPC
          if (tempArr[0].equalsIgnoreCase("FEEID")) {
            // This query filters only by transaction, so every fee line takes the first fee found
            // for the transaction. The fee id is the part of Remarks after the first ':'.
            ArrayList feeList = this.tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + escapeSqlLiteral(transid) + "'");
            if ((feeList != null) && (feeList.size() > 0)) {
              String[] feeArr = (String[])(String[])feeList.get(0);
              tempArr[0] = feeArr[0];
            }
          }
          this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[0], 12));
          if (this.TransactionType.equals("2")) {
            // In a refund, quantity, price and total are shown negated by prefixing "-". An amount
            // that is already negative would parse as "--x" and throw NumberFormatException.
            this.strRcptBuffer.append(this.misc.getPrintLPAD("-" + tempArr[2], 16));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
          }
          else {
            this.strRcptBuffer.append(this.misc.getPrintLPAD(tempArr[2], 16));
            // Only sales add to the item count that is passed to the user-comment block. Refund
            // quantities are not counted.
            totalItemSold += Double.valueOf(tempArr[2]).doubleValue();
            this._logger.info("Total Item sold is {}", Double.valueOf(totalItemSold));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
          }
          this.strRcptBuffer.append("\r\n");
          if ((isize != null) && (isize.trim().length() > 1)) {
            if (isize.indexOf("-") == 0) {
              isize = isize.substring(1);
            }
            if (isize.lastIndexOf("-") == isize.length() - 1) {
              isize = isize.substring(0, isize.lastIndexOf("-"));
            }
            this.strRcptBuffer.append(this.misc.getPrintRPAD(isize, 48));
            this.strRcptBuffer.append("\r\n");
          }
          // The discount line is shown only when the description is present and the amount is not
          // exactly the text "0.00". This relies on the SQL round(...,2) formatting.
          if ((tempArr[5] != null) && (!tempArr[5].toString().equals("")) && (!tempArr[6].trim().equals("0.00"))) {
            this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[5], 38));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
            this.strRcptBuffer.append("\r\n");
          }         
          if ((tempArr[7] != null) && (!tempArr[7].toString().equals(""))) {
            this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[7], 38));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
            this.strRcptBuffer.append("\r\n");
          }
          itemsubTotal += Double.parseDouble(tempArr[4]);
          
          if(!JFrameExchangeSale.isSerialPrintingChecked) { 
             Integer iVal = (Integer)m.get(tempArr[0]);
             String serialNumber = null;

             if ((iVal != null) && (iVal.intValue() >= 0)) {
                m.put(tempArr[0], Integer.valueOf(iVal.intValue() + 1));
                serialNumber = this.itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal.intValue() + 1);
             }
             else {
                m.put(tempArr[0], Integer.valueOf(0));
                serialNumber = this.itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
             }
             if (serialNumber != null) {
                this.strRcptBuffer.append(serialNumber);
             }

          this.strRcptBuffer.append("\r\n");            
          }
        }
        
      }
    } 
    // The serial-printing flag is static and is cleared after every receipt, so it applies to one
    // print only.
    JFrameExchangeSale.isSerialPrintingChecked =false;    
    this.strRcptBuffer.append("------------------------------------------------");
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append(this.misc.getPrintRPAD("Subtotal", 24));
    // Tax-exempt sales show the stored total as subtotal. Otherwise the subtotal is derived from
    // the total: a sale subtracts tax (total 10.80, tax 0.80 gives 10.00), while a refund adds
    // tax.
    if ((this.taxExempt != null) && this.taxExempt.trim().equalsIgnoreCase("1")) {
      if (this.TransactionType.equals("2"))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(Double.parseDouble(this.posTotalAmount)), 24));
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(Double.parseDouble(this.posTotalAmount)), 24));
      }
    }
    else if (this.TransactionType.equals("2"))
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(Double.parseDouble(this.posTotalAmount) + Double.parseDouble(this.totTax)), 24));
    else if ((this.posTotalAmount != null) && (!this.posTotalAmount.equals(""))) {
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(Double.parseDouble(this.posTotalAmount) - Double.parseDouble(this.totTax)), 24));
    }

    this.strRcptBuffer.append("\r\n");
    if (this.taxExempt.trim().equalsIgnoreCase("1")) {
      if (!rounding.doubleToString(getAbsValue(this.totTax)).equals("0.00")) {
        this.strRcptBuffer.append(this.misc.getPrintRPAD("Tax Exempt", 24));
        if (this.TransactionType.equals("2"))
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        else {
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        }
        this.strRcptBuffer.append("\r\n");
      }
      else {
        this.strRcptBuffer.append(this.misc.getPrintRPAD("Tax Exempt", 24));
        if (this.TransactionType.equals("2"))
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        else {
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        }
        this.strRcptBuffer.append("\r\n");
      }
    } else {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Tax", 24));
      if (this.TransactionType.equals("2")) {
        // A refund tax value that already carries a minus sign is printed as is, so the sign is
        // not doubled.
        if ((this.totTax == null) || (!this.totTax.contains("-")))
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + lDF.format(Double.parseDouble(this.totTax.substring(0))), 24));
        else {
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.totTax.substring(0))), 24));
        }
      }
      else if ((this.totTax != null) && (!this.totTax.equals("")))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.totTax)), 24));
      this.strRcptBuffer.append("\r\n");
    }
    // Throws NullPointerException if fixDiscount is null. The comparison is textual, so "0" or
    // "0.0" would still print a Coupon line.
    if (!this.fixDiscount.trim().equals("0.00")) {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Coupon", 24));      
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.fixDiscount)), 24));
      this.strRcptBuffer.append("\r\n");
    }
    if (this.TransactionType.equals("2")) {     

      this.strRcptBuffer.append(this.misc.getPrintRPAD("TOTAL REFUND", 24));
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }
    else
    {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("TOTAL ", 24));
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append("------------------------------------------------");
    this.strRcptBuffer.append("\r\n");    
    if (this.TransactionType.equals("2")) {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Refund Due", 24));
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }
    else {
         this.strRcptBuffer.append(this.misc.getPrintRPAD("Amount Due", 24));
         this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }

    this.strRcptBuffer.append("\r\n");
    // The tender rows replace datalist. With no rows (null), the else branch prints the tendered
    // amount as a single Cash line.
    this.datalist = this.tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + escapeSqlLiteral(transid) + "' and pm.paymodeid= p.paymodeid");    
    double amtSum=0.0;   
    double amtCoupon=0.0;
    if ((this.datalist != null)) {
      if (!this.datalist.isEmpty()) {
      // Tender lines are printed in this pay mode order
      String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit","Dwolla","Layaway", "Store Credit" };
      int size = this.datalist.size();
      String[] tempArr = null;
      
      ArrayList<String[]> tempList = new ArrayList<>();
      // Outer loop over payMode fixes the print order. Tenders whose description is not in the
      // list are dropped from the receipt and the sums. Matching ignores case, but the Cash and
      // Dwolla checks below are case-sensitive.
      for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
        for (int i = 0; i < size; i++) {
          tempArr = (String[])(String[])this.datalist.get(i);
          // The last coupon tender seen sets amtCoupon, which is later added to Total Savings. In
          // a refund, coupon amounts are forced to negative.
          if ((tempArr[0].equalsIgnoreCase(payMode[lCnt])) && (payMode[lCnt].equals("Coupon"))) {
            amtCoupon=Double.parseDouble(tempArr[1]);
            if (this.TransactionType.equals("2")) {
              if (tempArr[1].startsWith("-"))
                tempList.add(new String[] { tempArr[0], tempArr[1] });
              else {
                tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
              }
            }
            else {
              tempList.add(new String[] { tempArr[0], tempArr[1] });
            }
          }
          else if ((tempArr[0].equalsIgnoreCase(payMode[lCnt])) && (!payMode[lCnt].equals("Coupon"))) {
            tempList.add(tempArr);
          }
        }
      }
      this.datalist = tempList;
      
      Double amountToPay=0.0;
      for(String[] strings : tempList)      
      {
          amountToPay+=Double.parseDouble(strings[1]);
      }
      
      // creditAmount holds the absolute tender sum, e.g. -25.5 becomes "25.5". It is formatted by
      // Double.toString, not to two decimals.
      if(amountToPay < 0.0)
      {
          this.creditAmount=-(amountToPay)+"";
      }else
      {
          this.creditAmount=(amountToPay)+"";
      }
      size = this.datalist.size();
      String[] changedTenderedAmount = new String[tempList.size()];
      double tempTenderedAmt = 0.0D;
      for (int j = 0; j < tempList.size(); j++) {
        changedTenderedAmount[j] = ((String[])tempList.get(j))[1];
        tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
      }
    
      for (int i = 0; i < size; i++)
      {
      tempArr = (String[])this.datalist.get(i);
      // amtSum totals the non-cash, non-Dwolla tenders. For refunds paid by pay mode ids 2, 3, 5
      // or 6 it is added into the change.
      if ((tempArr[0] != null) && (!tempArr[0].equals("Cash")) && (!tempArr[0].equals("Dwolla"))) {
        amtSum+= Double.parseDouble(tempArr[1]);
      }
   
      if (tempArr[0] != null) {
        // "Amount Tendered" is printed before every Cash line. Before a Dwolla line it is printed
        // only when the tendered amount is positive.
        if ((tempArr[0].equals("Cash")) || (tempArr[0].equals("Dwolla") && 
            Double.parseDouble((this.amtTendered != null) && (this.amtTendered.trim().length() > 0) ? this.amtTendered : "0.00") > 0.0D)) 
        {
          this.strRcptBuffer.append(this.misc.getPrintRPAD("Amount Tendered", 24));          
          String amountTenderedstr = (this.amtTendered != null) && (this.amtTendered.trim().length() != 0) ? this.amtTendered.trim() : "0.0";
          
          double amtTendereddouble = Double.parseDouble(amountTenderedstr);
          
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format((this.amtTendered != null) && (this.amtTendered.trim().length() > 0) ? Double.valueOf(amtTendereddouble) : "0.00"), 24));
          this.strRcptBuffer.append("\r\n");
        }         
         this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[0], 24));
         this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
         this.strRcptBuffer.append("\r\n");
        }
      }
      // Pay mode ids are compared as strings from column 16 of the last transaction row. Only ids
      // 2, 3, 5 and 6 on a refund change the value; the other branches just normalise the number
      // text.
      if (this.TransactionType.equalsIgnoreCase("2")) {        
        if (payModeID.equals("4")) {          
           this.amtChanged = String.valueOf(Double.parseDouble(this.amtChanged));
        } else if ((payModeID.equals("6")) || (payModeID.equals("2")) || (payModeID.equals("3")) || (payModeID.equals("5")))
        {         
            this.amtChanged  = String.valueOf(Double.parseDouble(this.amtChanged ) + amtSum);
        } else {
          this.amtChanged = String.valueOf(Double.parseDouble(this.amtChanged ));
        }
      }
      else if (payModeID.equals("4")) {
       this.amtChanged = String.valueOf(Double.parseDouble(this.amtChanged ));
       
      }
        
        
      }
    }else if ((this.amtTendered != null) && (this.amtTendered.length() > 0) && (Float.valueOf(this.amtTendered).floatValue() > 0.0F))
    {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Cash ", 24));
      if (this.TransactionType.equals("2")) {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+ "-" + lDF.format(Double.parseDouble(this.amtTendered)), 23));
      }
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.amtTendered)), 24));
      }
      this.strRcptBuffer.append("\r\n");
    }
    this.strRcptBuffer.append(this.misc.getPrintRPAD("Change ", 24));
    // parseDouble throws on a non-numeric change value. A zero change is rewritten as "0.00" and
    // still printed, with "-" on refunds.
    if ((this.amtChanged != null) && (Double.parseDouble(this.amtChanged) != 0.0D)) {
      if (this.TransactionType.equals("2"))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+ "-" + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      }
    }
    else {
      this.amtChanged = "0.00";
      if (this.TransactionType.equals("2"))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + "-" + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      }
    }
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append("\r\n");
    // The factory may return a different buffer, so the field is reassigned from its result.
    this.strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,this.strRcptBuffer, this.lUserComment, this.TransactionType);
    if (this.TransactionType.trim().equals("1")) {
      // Savings are shown only for TransactionType "1". Coupon tenders count toward savings by
      // absolute value.
      this.datalist = this.tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlLiteral(transid) + "'");
      if ((this.datalist != null) && (!this.datalist.isEmpty())) {
        String lSaving = null;
        lSaving = ((String[])(String[])this.datalist.get(0))[0];
        double totalDisc = Double.parseDouble(lSaving); 
        totalDisc +=Math.abs(amtCoupon);
        if (totalDisc > 0.0D) {
            this.strRcptBuffer.append(this.misc.getPrintRPAD("\t\tTotal Savings   ", 24));
            this.strRcptBuffer.append("\r\n");
            this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+df.doubleToString(totalDisc), 24));
            this.strRcptBuffer.append("\r\n");
            this.strRcptBuffer.append("\n\n");
        }
      }
    }
    if (this.TransactionType.equals("2"))
    {
      if (JFrameCashSale.isCreditPaymode)
      {
      } 
    }    
    else if (JFrameCashSale.isCreditPaymode)
    {
      if (Double.parseDouble(this.amtChanged) > 0.0D) {
        
      }
    }

    this.strRcptBuffer.append("\r\n");    
    footersection();
    System.out.println(this.strRcptBuffer.toString());
    getLogger().debug(this.strRcptBuffer.toString());
      // Runs after the text is logged. The return value is read from strRcptBuffer after this
      // call, so that call must not clear the buffer.
      resetStoreCreditReceipt();
      
    return this.strRcptBuffer.toString();
  }

	public String getReceiptStringGiftCardPayment(String transid, int copyType,
			String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String lGiftBardBalance) {
		boolean gift = false;
		// transaction number escaped for use inside quoted SQL literals
		String lSafeTransId = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
		generalSettingsTbHandler =  new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		boolean customercopyflag = false;
		double totalItemSold = 0D;
		// The header is written before the transaction block, so the store and transaction lines
		// follow it in the output.
		getHeaderSection(pIsRePrint, transid);
		datalist = tb
				.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,"
						+ "round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2),"
						+ " m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where "
						+ "p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
						+ lSafeTransId + "'");
		if (datalist != null && !datalist.isEmpty()) {
			java.util.Date date = new java.util.Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Index positions follow the column order of the query above. Index 12 is
				// transactiontype, and "2" marks a refund, which gets a banner here and negated
				// amounts below.
				if (tempArr[12].equals("2")) { // transactiontype 2
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");
				
				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				// Publishes the transaction number through a static field so the Dwolla refund
				// screen can read it. With several rows, the last row's value is the one kept.
				JFrameDwollaRefundTransactions.transNumber = tempArr[2];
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
				// These fields hold raw strings from the last row. The totals section below parses
				// them, so a transaction with no row leaves them at their "" defaults.
				posTotalAmount = tempArr[8];// Total Amount
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
			}
		}
		// The customer name comes from the firstName and lastName fields, which start as empty
		// strings when nothing has set them.
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		//Receipt information
		double itemsubTotal = 0D;
		java.util.Map<String, Integer> m = new java.util.HashMap<String, Integer>();
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),"
						+ "round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i "
						+ "on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c "
						+ "on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid "
						+ "left outer join size sz on i.sizeid=sz.sizeid  where  p.transactionnumber = '"
						+ lSafeTransId + "'");
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String tempArr[] = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					// Fee lines have the UPC "FEEID". The fee id is read from after the ':' in
					// Remarks, and the first matching fee's LogicalName is printed in place of the
					// UPC.
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p "
								+ ",fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) "
								+ "AND p.TransactionNumber='" + lSafeTransId + "'");
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}

					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// On refunds, quantity, rate and line total are negated by prefixing "-" to
					// the text before parsing. Refund quantities are not added to totalItemSold.
					if (TransactionType.equalsIgnoreCase("2")) {
						strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[4])), 10));
					}

					strRcptBuffer.append("\r\n");

					String color = tempArr[9] != null
							&& tempArr[9].trim().length() != 0 ? tempArr[9] : "";
					String isize = tempArr[10] != null
							&& tempArr[10].trim().length() != 0 ? tempArr[10] : "";
					// Joins size and colour as "size-colour", then trims a dangling dash. For
					// example, "M" and "" gives "M-" then "M", "" and "Red" gives "-Red" then
					// "Red", and both empty gives "-", which is too short to print.
					isize = isize + "-" + color;
					if (isize != null && isize.trim().length() > 1) {

						if (isize.indexOf("-") == 0) {
							isize = isize.substring(1);
						}
						if (isize.lastIndexOf("-") == isize.length() - 1) {

							isize = isize.substring(0, isize.lastIndexOf("-"));
						}
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[5] != null && !tempArr[5].toString().equals("")) {
						// The discount line is skipped when the amount reads exactly "0.00". This
						// relies on the query's round(...,2) text form.
						if (!tempArr[6].trim().equals("0.00")) {
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
							strRcptBuffer.append(misc.getPrintLPAD(
									lDF.format(Double.parseDouble(tempArr[6])), 10));
							strRcptBuffer.append("\r\n");
						}
					}

					if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}

					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						// Counts repeats of each UPC in this receipt so the n-th occurrence asks
						// for serial index n-1. The first occurrence uses 0, the next 1, and so
						// on.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal.intValue() >= 0) {
							m.put(tempArr[0], iVal.intValue() + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, iVal.intValue() + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, 0);
						}

						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}

						strRcptBuffer.append("\r\n");
					}

				}
			}
		}
		// Clears the static serial-printing flag after use, so the next receipt starts from the
		// default unless a screen sets it again.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");// 48
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// Tax-exempt sales print the stored total as the subtotal. Otherwise the subtotal is
		// derived from the total and the tax, for example 107.50 - 7.50 = 100.00 on a sale.
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency 
						+ "-"
						+ lDF.format(Double.parseDouble(rounding
								.doubleToString(Double.parseDouble(posTotalAmount)))),
						24));
			} else {

				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double.parseDouble(rounding
								.doubleToString(Double.parseDouble(posTotalAmount)))),
						24));
			}

		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ "-"
						+ lDF.format(Double
								.parseDouble(rounding.doubleToString(Double
										.parseDouble(posTotalAmount)
										+ Double.parseDouble(totTax)))), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double
								.parseDouble(rounding.doubleToString(Double
										.parseDouble(posTotalAmount)
										- Double.parseDouble(totTax)))), 24));
			}
		}

		strRcptBuffer.append("\r\n");
		if (taxExempt.trim().equalsIgnoreCase("1")) {
			// Both branches print the same "Tax Exempt" line. Only the absolute value of the tax
			// is shown, with "-" added for refunds.
			if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ "-"
							+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
				}

				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ "-"
							+ lDF.format(Double.parseDouble(rounding
									.doubleToString(getAbsValue(totTax)))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding
									.doubleToString(getAbsValue(totTax)))), 24));
				}
				strRcptBuffer.append("\r\n");
			}
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				if (totTax != null && totTax.trim().length() > 0) {
					// A refund tax may already be stored as negative, so "-" is added only when
					// the text has no sign. This keeps "--" off the receipt.
					if (totTax.contains("-"))
						strRcptBuffer.append(misc.getPrintLPAD(currency
								+ lDF.format(Double.parseDouble(totTax)), 24));
					else
						strRcptBuffer.append(misc.getPrintLPAD(currency
								+ "-"
								+ lDF.format(Double.parseDouble(totTax)), 24));
				}
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(
						currency + lDF.format(Double.parseDouble(totTax)), 24));
			}
			strRcptBuffer.append("\r\n");

		}
		// The coupon line appears only when the fixed discount is not the literal "0.00".
		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
			strRcptBuffer.append(misc.getPrintLPAD(
					currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("------------------------------------------------");// 48
		strRcptBuffer.append("\r\n");
		// The factory returns the buffer to keep using, and later appends go to that returned
		// buffer.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(
				totalItemSold, strRcptBuffer, lUserComment, TransactionType);
		// Savings are shown only for transaction type "1", and only when they are greater than
		// zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ lSafeTransId + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));

					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode,"
						+ " p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
						+ lSafeTransId + "'");
		//	Payment method receipt information
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String tempArr[] = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Once a "Gift" tender is seen, gift stays true. The balance line is then printed
				// after that tender and after every later tender row.
				if(tempArr[0].equalsIgnoreCase("Gift")){
					gift = true;
				}
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
				strRcptBuffer.append(misc.getPrintLPAD(
						currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				// Cash and Dwolla tenders print no card details. For other tenders, the stored
				// card number is printed after a fixed mask of twelve '*'.
				if (tempArr[0] != null 
						&& !tempArr[0].equalsIgnoreCase("Cash")
						&& !tempArr[0].equalsIgnoreCase("Dwolla")) {
					strRcptBuffer.append(tempArr[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
					strRcptBuffer.append("\r\n");
					if (tempArr[4] == null) {
						tempArr[4] = "";
					}
					if (tempArr[4] == null) {
						tempArr[4] = "";
					}
					strRcptBuffer.append("APPROVAL : " + tempArr[4]);
					strRcptBuffer.append("\r\n");
					if (tempArr[5] == null) {
						tempArr[5] = "";
					}
					if (tempArr[5] == null) {
						tempArr[5] = "";
					}
					strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				if (gift){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(lGiftBardBalance);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// The footer is appended last, after all tender lines.
		footersection();
		getLogger().debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();

	}

	public String getReceiptStringForDwolla(String transid,String referenceDocumentNumber, double taxExemptCpy,boolean pIsRePrint) {
		boolean gift = false;
		double totalItemSold = 0.0;
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		getHeaderSection(pIsRePrint,transid);
		
		String payModeID = "";
		getTransactionDeatils(transid);
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				Date date = new Date();
				DateFormat dfmt = DateFormat
						.getTimeInstance(DateFormat.SHORT);
				String time = dfmt.format(date);
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					if (tempArr[12].equals("2")) {
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD("", 18));
						strRcptBuffer.append(misc.getPrintRPAD(
								"REFUND RECEIPT \r\n", 15));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
					}
					strRcptBuffer.append("Store : " + tempArr[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer
							.append("Transaction Number : " + tempArr[2]);
					transactionNumber = tempArr[2];
					JFrameDwollaRefundTransactions.transNumber = tempArr[2];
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
					posTotalAmount = tempArr[8];
					fixDiscount = tempArr[10];
					subTotal = tempArr[11];
					totTax = tempArr[6];
					totDiscount = tempArr[7];
					amtTendered = tempArr[5];
					TransactionType = tempArr[12];
					taxExempt = tempArr[13];
					lUserComment = tempArr[14];
					amtChanged = (tempArr[15] != null && tempArr[15].trim()
							.length() > 0) ? tempArr[15].trim() : "0";
					payModeID = tempArr[16];

				}
			}
		}
		 
			strRcptBuffer.append("Customer Details : ");
			strRcptBuffer.append(firstName + " " + lastName);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		
		double itemsubTotal = 0.0;
		Map<String, Integer> m = new HashMap<>();
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
						+ transid + "'");
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")",
					10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked) {
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					String color = (tempArr[9] != null && tempArr[9].trim()
							.length() != 0) ? tempArr[9] : "";
					String isize = (tempArr[10] != null && tempArr[10].trim()
							.length() != 0) ? tempArr[10] : "";
					isize = isize + "-" + color;
					if (tempArr[0].equalsIgnoreCase("FEEID")) {
						ArrayList feeList = tb
								.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"
										+ transid + "'");
						if (feeList != null && feeList.size() > 0) {
							String[] feeArr = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					if (TransactionType.equals("2")) {
						strRcptBuffer.append(misc.getPrintLPAD(
								"-" + tempArr[2], 16));
						strRcptBuffer.append(misc
								.getPrintLPAD(
										lDF.format(Double
												.parseDouble("-" + tempArr[3])),
										10));
						strRcptBuffer.append(misc
								.getPrintLPAD(
										lDF.format(Double
												.parseDouble("-" + tempArr[4])),
										10));
					} else {
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold += Double.valueOf(tempArr[2]);
						_logger.info("Total Item sold is {}", totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(
								lDF.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					if (isize != null && isize.trim().length() > 1) {
						if(isize.indexOf("-")==0){
							isize=isize.substring(1);
						}
						if(isize.lastIndexOf("-")==(isize.length()-1)){
							isize=isize.substring(0,isize.lastIndexOf("-"));
							
						}
						strRcptBuffer.append(misc.getPrintRPAD(
								isize, 48));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[5] != null && !tempArr[5].toString().equals("")
							&& !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						strRcptBuffer.append(misc
								.getPrintLPAD(
										lDF.format(Double
												.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						strRcptBuffer.append(misc
								.getPrintLPAD(
										lDF.format(Double
												.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal += Double.parseDouble(tempArr[4]);
					if (!JFrameExchangeSale.isSerialPrintingChecked) {
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if (iVal != null && iVal >= 0) {
							m.put(tempArr[0], iVal + 1);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, iVal + 1);
						} else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(
									tempArr[0], transid, 0);
						}
						if (serialNumber != null) {
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}

			}
		}
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
			if (TransactionType.equals("2")) {
				strRcptBuffer
						.append(misc.getPrintLPAD(
								currency
										+ "-"
										+ rounding
												.doubleToString(Double
														.parseDouble(posTotalAmount)),
								24));

			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ rounding.doubleToString(Double
								.parseDouble(posTotalAmount)), 24));

			}
		} else {
			if (TransactionType.equals("2")) {
				strRcptBuffer
						.append(misc
								.getPrintLPAD(
										currency
												+ "-"
												+ rounding
														.doubleToString(Double.parseDouble(posTotalAmount)
																+ Double.parseDouble(totTax)),
										24));

			} else {
				if (posTotalAmount != null && !posTotalAmount.equals("")) {
					strRcptBuffer
							.append(misc
									.getPrintLPAD(
											currency
													+ rounding
															.doubleToString(Double.parseDouble(posTotalAmount)
																	- Double.parseDouble(totTax)),
											24));

				}
			}
		}
		strRcptBuffer.append("\r\n");
		if (taxExempt.trim().equalsIgnoreCase("1")) {

			if (!(rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))) {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ rounding.doubleToString(getAbsValue(totTax)), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ rounding.doubleToString(getAbsValue(totTax)), 24));
				}
				strRcptBuffer.append("\r\n");
			} else {
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ rounding.doubleToString(getAbsValue(totTax)), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ rounding.doubleToString(getAbsValue(totTax)), 24));
				}
				strRcptBuffer.append("\r\n");
			}

		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if (TransactionType.equals("2")) {
				if (totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(totTax
									.substring(0))), 24));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ "-"
							+ lDF.format(Double.parseDouble(totTax
									.substring(0))), 24));
				}

			} else {
				if (totTax != null && !totTax.equals("")) {
					strRcptBuffer.append(misc.getPrintLPAD(
							currency + lDF.format(Double.parseDouble(totTax)),
							24));
				}
			}
			strRcptBuffer.append("\r\n");
		}

		if (!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD(
					"Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}
		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
					+ lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));

			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(posTotalAmount)), 24));

		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		

		if (TransactionType.equals("2")) {
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));

			strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
					+ lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency
					+ lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		
		
		strRcptBuffer.append("\r\n");

		datalist = tb
				.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"
						+ transid + "' and pm.paymodeid= p.paymodeid");

		double amtSum = 0.0;
		double amtCoupon = 0.0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {

				// Tenders are listed in this pay mode order; coupon amounts are shown negative on refunds
				String[] payMode = new String[] { "Cash", "Coupon", "Check",
						"Gift", "Debit", "Credit", "Dwolla", "Layaway",
						"Store Credit" };
				int size = datalist.size();
				String[] tempArr = null;

				ArrayList<String[]> tempList = new ArrayList<String[]>();

				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt])
								&& payMode[lCnt].equals("Coupon")) {
							amtCoupon = Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2")) {
								if (tempArr[1].startsWith("-"))
									tempList.add(new String[] { tempArr[0],
											tempArr[1] });
								else
									tempList.add(new String[] { tempArr[0],
											("-" + tempArr[1]) });
							} else {
								tempList.add(new String[] { tempArr[0],
										tempArr[1] });
							}
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt])
								&& !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}

					}
				}
				datalist = tempList;
				Double amountToPay = 0.00;

				for (String[] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				if (amountToPay < 0) {
					creditAmount = (-amountToPay) + "";
				} else
					creditAmount = amountToPay + "";

				size = datalist.size();
				String[] changedTenderedAmount = new String[tempList.size()];

				double tempTenderedAmt = 0;

				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = tempList.get(j)[1];
					tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
				}

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					if (tempArr[0] != null && !tempArr[0].equals("Cash")
							&& !tempArr[0].equals("Dwolla")) {
						amtSum += Double.parseDouble(tempArr[1]);
					}
					if (tempArr[0] != null) {
						if ((tempArr[0].equals("Cash") || (tempArr[0]
								.equals("Dwolla") && Double
								.parseDouble((amtTendered != null && amtTendered
										.trim().length() > 0) ? amtTendered
										: "0.00") > 0))) {
							strRcptBuffer.append(misc.getPrintRPAD(
									"Amount Tendered", 24));
							String amountTenderedstr = (amtTendered != null && amtTendered
									.trim().length() != 0) ? amtTendered
									.trim() : "0.0";
							double amtTendereddouble = Double
									.parseDouble(amountTenderedstr);
							strRcptBuffer
									.append(misc.getPrintLPAD(
											currency
													+ lDF.format((amtTendered != null && amtTendered
															.trim().length() > 0) ? Double.valueOf(amtTendereddouble)
															: ("0.00")), 24));
							strRcptBuffer.append("\r\n");
						}
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(
								currency
										+ lDF.format(Double
												.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}

				}

				if (TransactionType.equalsIgnoreCase("2")) {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double
								.parseDouble(amtChanged));
					} else if (payModeID.equals("6") || payModeID.equals("2")
							|| payModeID.equals("3") || payModeID.equals("5")) {
						amtChanged = String.valueOf(Double
								.parseDouble(amtChanged) + amtSum);
					} else {
						amtChanged = String.valueOf(Double
								.parseDouble(amtChanged));
					}

				} else {
					if (payModeID.equals("4")) {
						amtChanged = String.valueOf(Double
								.parseDouble(amtChanged));
					}
				}

			}
		} else {
			if ((amtTendered != null) && (amtTendered.length() > 0)
					&& (Float.valueOf(amtTendered).floatValue() > 0.0F)) {
				strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
				if (TransactionType.equals("2")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
							+ lDF.format(Double.parseDouble(amtTendered)), 23));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ lDF.format(Double.parseDouble(amtTendered)), 24));
				}
				strRcptBuffer.append("\r\n");
			}

		}

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		if ((amtChanged != null)
				&& (Double.parseDouble(amtChanged) != 0.0)) {
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
						+ lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double.parseDouble(amtChanged)), 24));
			}
		} else {
			amtChanged = "0.00";
			if (TransactionType.equals("2")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
						+ lDF.format(Double.parseDouble(amtChanged)), 24));
			} else {
				strRcptBuffer.append(misc.getPrintLPAD(currency
						+ lDF.format(Double.parseDouble(amtChanged)), 24));
			}
		}

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer = TransactionFactory.getInstance()
				.addUserCommentToBuffer(totalItemSold, strRcptBuffer,
						lUserComment, TransactionType);

		if (TransactionType.trim().equals("1")) {
			datalist = tb
					.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"
							+ transid + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc = totalDisc + Math.abs(amtCoupon);
				if (totalDisc > 0.00) {

					strRcptBuffer.append(misc.getPrintRPAD(
							"\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ df.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");

		footersection();

		System.out.println(strRcptBuffer.toString());
		this.getLogger().debug(strRcptBuffer.toString());

		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

	/**
	 * Returns the receipt text for transid. Section order matters: the header loop fills the
	 * totals fields that the item, totals, tender and change sections read. Transaction type "2"
	 * is printed as a refund, with amounts shown negative.
	 */
	public String getReceiptStringForPaypal(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint) {
		boolean gift = false;
		double totalItemSold = 0;

		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();

		getHeaderSection(pIsRePrint, transid);

        String payModeID ="";
		getTransactionDeatils(transid);
		if (datalist != null && !datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				// Each header row of type "2" adds its own refund banner before the store details.
				if (tempArr[12].equals("2")) {
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("", 18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT " + "\r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : " + tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : " + tempArr[2]);
				transactionNumber = tempArr[2];
				// Also published to a static field so the refund frame can read the number after
				// this call.
				JFrameDwollaRefundTransactions.transNumber= tempArr[2];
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
				// Later header rows overwrite these values, so the last row decides the totals and
				// pay mode.
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType = tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// A blank or null change becomes "0" so later Double.parseDouble calls on it do
				// not fail.
				amtChanged = ((tempArr[15] != null) && (tempArr[15].trim().length() > 0)) ? tempArr[15].trim() : "0";
				payModeID = tempArr[16];
			}
		}

		strRcptBuffer.append("Customer Details : ");

		strRcptBuffer.append(firstName + " " + lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal = 0;
		
		// Counts how often each UPC has been printed, so repeated lines fetch the 0th, 1st, 2nd...
		// serial of that item for this transaction.
		Map<String, Integer> m = new HashMap<String, Integer>();
		datalist = tb
				.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid "
						+ "left join  discount d on p.discountid = d.discountid "
						+ "left join  coupon c on p.coupanid = c.couponid "
						+ "left outer join color co on i.colorid=co.colorid "
						+ "left outer join size sz on i.sizeid=sz.sizeid "
						+ "where  p.transactionnumber = '"
						+ escapeSqlString(transid)
						+ "'");
		if (datalist != null) {
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" +currency+ ")" , 10));
			strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
			strRcptBuffer.append("\r\n");
			if(!JFrameExchangeSale.isSerialPrintingChecked){
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");

			if (!datalist.isEmpty()) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
					strRcptBuffer.append("\r\n");
					String color = (tempArr[9] == null || tempArr[9].trim().length() == 0?"":tempArr[9]);
					String isize = (tempArr[10] == null || tempArr[10].trim().length() == 0?"":tempArr[10]);
					isize = isize+"-"+color;
					
					// Fee lines carry the marker "FEEID" instead of a UPC. The fee id after the
					// ':' in Remarks picks the fee's logical name to print, and only the first
					// matching row is used.
					if(tempArr[0].equalsIgnoreCase("FEEID")){
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+escapeSqlString(transid)+"'");
						if(feeList!=null&&feeList.size()>0){
							String feeArr[] = (String[])feeList.get(0);
							tempArr[0] = feeArr[0];						
						}
						
					}
					
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
					// Refund lines get a '-' put in front of the text values, so "2" prints as
					// "-2". Only non-refund lines add to totalItemSold.
					if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));

					}
					else{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						totalItemSold = totalItemSold +  (Double.valueOf(tempArr[2]));
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));

					}
					strRcptBuffer.append("\r\n");
					if(isize!=null&&isize.trim().length()>1){	//length>1 skips a lone "-" separator
						// Drops the dash left by an empty size or colour, e.g. "-Red" becomes
						// "Red" and "M-" becomes "M".
						if(isize.indexOf("-")==0)
							isize = isize.substring(1);
						if(isize.lastIndexOf("-")==isize.length()-1)
							isize = isize.substring(0, isize.lastIndexOf("-"));
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");							
						
					}
					// A discount line is printed only when it has a description and its amount is
					// not "0.00".
					if(tempArr[5]!=null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
						 strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[7]!=null && !tempArr[7].toString().equals("")) {
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
						 strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");
					}
					itemsubTotal = itemsubTotal + Double.parseDouble(tempArr[4]);
					
					if(!JFrameExchangeSale.isSerialPrintingChecked){
						// The first occurrence stores 0 and asks for serial index 0; each repeat
						// adds one and asks for the next index.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						if(iVal != null && iVal >= 0) {	
							m.put(tempArr[0], iVal+1);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal+1);
							
						}else {
							m.put(tempArr[0], 0);
							serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
						}										
						
						if(serialNumber!=null)
							strRcptBuffer.append(serialNumber);
						strRcptBuffer.append("\r\n");						

						
					}
						
				}				
			}			
		}
		// The serial-printing flag is static and is cleared after every receipt, so the next
		// receipt starts with it false.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// The subtotal depends on the case. Tax exempt shows the total as is. A refund shows total
		// plus tax with a '-'. Otherwise it shows total minus tax, e.g. 10.80 - 0.80 = 10.00.
		if(taxExempt!=null&&taxExempt.trim().equalsIgnoreCase("1"))
			strRcptBuffer.append(misc.getPrintLPAD(currency + ( rounding.doubleToString(Double.parseDouble(posTotalAmount))) , 24));
		else if(TransactionType.equals("2"))
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  (rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax))) , 24));
		else {
			if(posTotalAmount != null && !posTotalAmount.equals("")) {
				strRcptBuffer.append(misc.getPrintLPAD(currency + (rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax))) , 24));
			}		
		}
		strRcptBuffer.append("\r\n");

		// Tax exempt receipts print the absolute tax under "Tax Exempt", with a '-' added for
		// refunds.
		if(taxExempt.trim().equalsIgnoreCase("1")) {		 
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  rounding.doubleToString(getAbsValue(totTax)), 24));
				else
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");
			}else{
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				if(TransactionType.equals("2"))
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  rounding.doubleToString(getAbsValue(totTax)), 24));
				else
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");
			}
		}else{						
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if(TransactionType.equals("2")) {
				// If the refund tax is already stored negative, no second '-' is added.
				if(totTax != null && totTax.contains("-")) {
					strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(totTax.substring(0))), 24));
				}else {
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+  lDF.format(Double.parseDouble(totTax.substring(0))), 24));					
				}
			}
			else {
				if(totTax != null && !totTax.equals(""))
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
			}		
			strRcptBuffer.append("\r\n");
		}
		
		// The coupon line appears only when the fixed discount is not exactly "0.00".
		if(!fixDiscount.trim().equals("0.00")) {
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");
		}
		
		
		if (TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		   strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}else {
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		   strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)), 24));	
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if(TransactionType.equals("2")){
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		} else {
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(posTotalAmount)), 24));
		}
		strRcptBuffer.append("\r\n");

		// The split tender rows are re-sorted into the fixed order of payMode below. Descriptions
		// are matched ignoring case, and rows whose description is not in the list are not
		// printed.
		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm"
				+ " where transactionnumber = '" + escapeSqlString(transid) + "' and pm.paymodeid= p.paymodeid");
		double amtSum = 0;
		double amtCoupon = 0;
		if (datalist != null) {
			if (!datalist.isEmpty()) {
				String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit", "Dwolla", "Layaway","Store Credit" };
				int size = datalist.size();
				String[] tempArr = null;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
					for (int i = 0; i < size; i++) {
						tempArr = (String[]) datalist.get(i);
						
						if (tempArr[0].equalsIgnoreCase(payMode[lCnt]))
						{
							// For refunds a coupon amount is forced negative by adding '-' when it
							// has no sign. amtCoupon keeps the last coupon amount seen for the
							// savings line.
							if (payMode[lCnt].equals("Coupon")) {
							amtCoupon= Double.parseDouble(tempArr[1]);
							if (TransactionType.equals("2"))
								if (tempArr[1].startsWith("-"))
								    tempList.add(new String[] { tempArr[0], tempArr[1] });
								else 
									tempList.add(new String[] {tempArr[0],"-" +tempArr[1] });
							else 
								tempList.add(new String[] { tempArr[0], tempArr[1] });
						} else if (tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
							tempList.add(tempArr);
						}
						}
					}
				}

				//Calculate the splitPayMode Amount
				datalist = tempList;
				Double amountToPay = Double.valueOf(0d);
				for (String[] strings : tempList) {
					amountToPay += Double.parseDouble(strings[1]);
				}
				// creditAmount holds the size of the summed tenders, without a sign, e.g. -12.5
				// gives "12.5".
				if (amountToPay < 0) {
					creditAmount = (-amountToPay)+"";
				}else {
					creditAmount = amountToPay+"";
				}
				
				
				size = datalist.size();
	
	
				//Splitting the Amount Tendered
				String[] changedTenderedAmount = new String[tempList.size()];
				double tempTenderedAmt = 0;
				for (int j = 0; j < tempList.size(); j++) {
					changedTenderedAmount[j] = ((String[]) tempList.get(j))[1];
					tempTenderedAmt = tempTenderedAmt + Double.parseDouble(changedTenderedAmount[j]);
				}
				
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// amtSum counts only the tenders other than Cash and Dwolla. Refunds with some
					// pay modes add it to the change below.
					if(tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")){
					  amtSum = (amtSum + Double.parseDouble(tempArr[1]));
					}
					if (tempArr[0] != null) {
						// && binds tighter than ||. Cash always gets an "Amount Tendered" line,
						// but Dwolla gets one only when amtTendered is above zero.
						if (tempArr[0].equals("Cash")
								|| tempArr[0].equals("Dwolla")
								&& (double)Double.parseDouble((amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00"))> 0 ) {
							strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
							String amountTenderedstr = (amtTendered != null && amtTendered.trim().length() != 0 ? amtTendered.trim() : "0.0");
							double amtTendereddouble = Double.parseDouble(amountTenderedstr);
							double amtTendValue = amtTendered != null&& amtTendered.trim().length() > 0 ? amtTendereddouble : 0.00;
							strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(amtTendValue), 24));
							strRcptBuffer.append("\r\n");
						}							
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
						strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
						strRcptBuffer.append("\r\n");
					}
				}
				// On refunds paid by pay modes 6, 2, 3 or 5, the non-cash tender total is added to
				// the change, e.g. change 0 with amtSum 20.00 gives 20.0.
				if(TransactionType.equalsIgnoreCase("2")){
					if(payModeID.equals("4")){
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					}
					else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5")){
						amtChanged = String.valueOf(Double.parseDouble(amtChanged)+ amtSum);
					 
					}else{
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					}
				} else{
					if(payModeID.equals("4")){
						amtChanged = String.valueOf(Double.parseDouble(amtChanged));
					}
				}
			}
		}else{			
			// With no split tender rows, a single Cash line is built from amtTendered, and only
			// when it is above zero.
			if((amtTendered!=null)&&(amtTendered.length()>0)){
				if (Float.valueOf(amtTendered)>0) {
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
					if(TransactionType.equals("2"))
						strRcptBuffer
								.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtTendered)), 23));
					else
						strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtTendered)), 24));
					strRcptBuffer.append("\r\n");
				}
			}
		}	
		

		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		// A null or zero change is shown as 0.00, and for refunds it keeps the '-' prefix.
		if((amtChanged != null && (Double.parseDouble(amtChanged) != 0 ))){
			
			if(TransactionType.equals("2"))
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)), 24));
		}else{
			amtChanged = "0.00";
			if(TransactionType.equals("2"))
				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)), 24));
			else
				strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(amtChanged)), 24));
		}	
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// The user comment section replaces the buffer with the one returned here, and later
		// appends go to that returned buffer.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment,TransactionType);
		
	
		// Savings are printed only for type "1". The absolute coupon amount is added to the stored
		// savings, e.g. 2.00 + |-1.50| = 3.50, and the line is skipped when the sum is not above
		// zero.
		if (TransactionType.trim().equals("1")) {
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlString(transid) + "'");
			if (datalist != null && !datalist.isEmpty()) {
				String lSaving = ((String[]) datalist.get(0))[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc += Math.abs(amtCoupon);
				if (totalDisc > 0) {
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(currency+ rounding.doubleToString(totalDisc), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\n\n");
				}
			}
		}
		strRcptBuffer.append("\r\n");
		footersection();
	
		System.out.println(strRcptBuffer.toString());
		getLogger().debug(strRcptBuffer.toString());
		
		// Called after the text is built and before it is returned.
		resetStoreCreditReceipt();
		return strRcptBuffer.toString();
	}

    // Builds the printable receipt text for a split-tender transaction: item lines, totals,
    // tax, tender breakdown and card or gift details.
    public String getReceiptStringForSplitTransaction(String transid,String referenceDocumentNumber,double taxExemptCpy, boolean pIsRePrint, String strGiftCardBalance,boolean flagPreventVerification,String payCardType) {
        boolean gift = false;
        boolean creditValidationFlag = true;
        boolean customercopyflag = false;

        double itemsubTotal = 0.0;
        double totalDisc = 0.0;
        double totalItemSold = 0.0;
        
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        
        getHeaderSection(pIsRePrint,transid);
        String paymodeid="";
        datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " +
                "round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, " +
                "round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments,"
                + " if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid " +
                "and r.storeid = s.storeID and p.EmployeeID = u.employeeID " +
                "and p.transactionnumber = '" + transid + "'");

        if (datalist != null && !datalist.isEmpty()) {
            int size = datalist.size();
            String[] tempArr = null;
            Date date = new Date();
            DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = dfmt.format(date);

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[12] != null && tempArr[12].equals("2")) {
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
                posTotalAmount = tempArr[8];
                fixDiscount = tempArr[10];
                subTotal = tempArr[11];
                totTax = tempArr[6];
                totDiscount = tempArr[7];
                amtTendered = tempArr[5];
                TransactionType = tempArr[12];
                taxExempt = tempArr[13];
                lUserComment = tempArr[14];
                amtChanged = tempArr[15] != null && tempArr[15].trim().length() > 0 ? tempArr[15].trim() : "0";
                paymodeid = tempArr[16];

            }

        }

        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " + lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        Map<String,Integer> m =new HashMap<String,Integer>();
        datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),"
							+ "ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),"
							+ "ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description "
							+ "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on "
							+ "p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid "
							+ "left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid "
							+ "where  p.transactionnumber = '" + transid + "'");

    	if ( datalist != null ) {
		strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
		strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
		strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
		strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
		strRcptBuffer.append("\r\n");
		if(!JFrameExchangeSale.isSerialPrintingChecked){
			strRcptBuffer.append(
				"Serial Number " );
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		if (!datalist.isEmpty() ) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) {
				tempArr = (String[]) datalist.get(i);
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));
				strRcptBuffer.append("\r\n");
				if (tempArr[0].equalsIgnoreCase("FEEID")) {
					ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + transid + "'");
					if (feeList != null && feeList.size() > 0) {
						String[] feeArr = (String[]) feeList.get(0);
						tempArr[0] = feeArr[0];
					}
				}
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
				if (TransactionType.equalsIgnoreCase("2")) {
					strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[2], 16));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
				} else {
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
					totalItemSold += Double.parseDouble(tempArr[2]);
					_logger.info("Total Item sold is {}", totalItemSold);
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
				}
				strRcptBuffer.append("\r\n");
				//Add color and size details
				String color = (tempArr[9] != null && tempArr[9].trim().length() != 0) ? tempArr[9] : "";
				String isize = (tempArr[10] != null && tempArr[10].trim().length() != 0) ? tempArr[10] : "";
				isize = isize + "-" + color;
				if (isize != null && isize.trim().length() > 1) {
					if (isize.indexOf("-") == 0) {
						isize = isize.substring(1);
					}
					if (isize.lastIndexOf("-") == isize.length() - 1) {
						isize = isize.substring(0, isize.lastIndexOf("-"));
					}
					strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[5] != null && !tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
					strRcptBuffer.append("\r\n");
				}
				if (tempArr[7] != null && !tempArr[7].toString().equals("")) {
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
					strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
					strRcptBuffer.append("\r\n");
				}
				itemsubTotal += Double.parseDouble(tempArr[4]);
				if(!JFrameExchangeSale.isSerialPrintingChecked){
					Integer iVal = m.get(tempArr[0]);
					String serialNumber = null;
					if(iVal !=null && iVal >= 0){
						m.put(tempArr[0],iVal+1);
						serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,iVal+1);
					}else{
						m.put(tempArr[0],0);
						serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0], transid,0);
					}
					if (serialNumber !=null) {
						strRcptBuffer.append(serialNumber);
					}
				strRcptBuffer.append("\r\n");
				}
			}
		}
        }
        JFrameExchangeSale.isSerialPrintingChecked=false;
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");  
        strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
        if (taxExempt != null && taxExempt.trim().equalsIgnoreCase("1")) {
    		if (TransactionType.equals("2")) {
    			strRcptBuffer.append(misc.getPrintLPAD(
    					currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
    		} else {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount)))), 24));
    		}
    	} else {
    		if (TransactionType.equals("2")) {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + "-"
    					+ lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) + Double.parseDouble(totTax)))), 24));
    		} else {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(Double.parseDouble(posTotalAmount) - Double.parseDouble(totTax)))), 24));
    		}
    	}
    	strRcptBuffer.append("\r\n");
    	if (taxExempt.trim().equalsIgnoreCase("1")) {
    		if (!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")) {
    			strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
    			if (TransactionType.equals("2")) {
    				strRcptBuffer.append(misc.getPrintLPAD(
    						currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			} else {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			}
    			strRcptBuffer.append("\r\n");
    		} else {
    			strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
    			if (TransactionType.equals("2")) {
    				strRcptBuffer.append(misc.getPrintLPAD(
    						currency + "-" + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			} else {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(getAbsValue(totTax)))), 24));
    			}
    			strRcptBuffer.append("\r\n");
    		}
    	} else {
    		strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
    		if (TransactionType.equals("2")) {
    			if (totTax != null && totTax.contains("-")) {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
    			} else {
    				strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(totTax.substring(0))), 24));
    			}
    		} else {
    			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
    		}
    		strRcptBuffer.append("\r\n");
    	}
        if (!fixDiscount.trim().equals("0.00")) {
            strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
            strRcptBuffer.append("\r\n");
        }
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }

        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");
        if (TransactionType.equals("2")) {
            strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        } else {
            strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
            strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
        }
        strRcptBuffer.append("\r\n");
        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + transid + "' and pm.paymodeid= p.paymodeid");
        double amtSum = 0.00;
        double amtCoupon = 0.00;
        if (datalist != null) {
        	if (!datalist.isEmpty() ) {
        		String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit" ,"Dwolla"};
        		int size = datalist.size();
        		String[] tempArr = null;
        		ArrayList<String[]> tempList = new ArrayList<String[]>();
        		for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
        			for (int i = 0; i < size; i++) {
        				tempArr = (String[]) datalist.get(i);
        				if (tempArr[0].equalsIgnoreCase(payMode[lCnt])&& payMode[lCnt].equals("Coupon")) {
        					amtCoupon = Double.parseDouble(tempArr[1]);
        					if (TransactionType.equals("2")) {
        						if (tempArr[1].startsWith("-")) {
        							tempList.add(new String[] { tempArr[0], tempArr[1] });
        						} else {
        							tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
        						}
        					} else {
        						tempList.add(new String[] { tempArr[0], tempArr[1] });
        					}
        				}else if(tempArr[0].equalsIgnoreCase(payMode[lCnt])&& !payMode[lCnt].equals("Coupon")){
        					tempList.add(tempArr);
        				}
        			}
        		}
        		datalist = tempList;
        		size = datalist.size();
        		String[] changedTenderedAmount = new String[tempList.size()];
        		double tempTenderedAmt = 0.00;
        		for (int j = 0; j < tempList.size(); j++) {
        			changedTenderedAmount[j] = ((String[]) tempList.get(j))[1];
        			tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
        		}
        		for (int i = 0; i < size; i++) {
        			tempArr = (String[]) datalist.get(i);
        			// Dwolla is left out of the non-cash sum
        			if (tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")) {
        				amtSum += Double.parseDouble(tempArr[1]);
        			}
        			if (tempArr[0] != null) {
        				if (tempArr[0].equals("Cash")&& Double.parseDouble(amtTendered != null	&& amtTendered.trim().length() > 0 ? amtTendered: "0.00")> 0.00) {
        					strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",24));
        					String amountTenderedstr = (amtTendered != null	&& amtTendered.trim().length() > 0 ? amtTendered: "0.0");
    						double amounttenderevalue = Double.parseDouble(amountTenderedstr);
        					strRcptBuffer.append(misc.getPrintLPAD(currency	+ lDF.format(	amtTendered != null	&& amtTendered.trim().length() > 0 ? amounttenderevalue: "0.00"),	24));
        					strRcptBuffer.append("\r\n");
        				}
        				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
        				strRcptBuffer.append(misc.getPrintLPAD(	currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
        				strRcptBuffer.append("\r\n");
        			}
        		}
        		if (TransactionType.equalsIgnoreCase("2")) {
        			if (paymodeid.equals("4")) {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged));
        			} else if (paymodeid.equals("6")|| paymodeid.equals("2") || paymodeid.equals("3")|| paymodeid.equals("5")) {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
        			} else {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged) - amtSum);
        			}
        		} else {
        			if (paymodeid.equals("4")) {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged));
        			} else {
        				amtChanged = String.valueOf(Double.parseDouble(amtChanged) + amtSum);
        			}
        		}
        	}

        } else {
            if (amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0.00) {
                strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
                if (TransactionType.equals("2")) {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtTendered)), 24));
                } else {
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered)), 24));
                }
                strRcptBuffer.append("\r\n");
            }
        }

        strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
        if (amtChanged != null && Double.parseDouble(amtChanged) != 0.00) {
        	if (TransactionType.equals("2")) {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)),	24));
        	} else {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        	}
        } else {
        	amtChanged = "0.00";
        	if (TransactionType.equals("2")) {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + "-" + lDF.format(Double.parseDouble(amtChanged)),	24));
        	} else {
        		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
        	}
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment, TransactionType);
	
        if (TransactionType.trim().equals("1")) {
            datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transid + "'");
            if (datalist != null && !datalist.isEmpty()) {
                String lSaving = ((String[]) datalist.get(0))[0];
                double totalDisc1 = Double.parseDouble(lSaving);
                totalDisc = totalDisc1;
                totalDisc = totalDisc + Math.abs(amtCoupon);                
                if (totalDisc > 0.00) {                    
                    strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(rounding.doubleToString(totalDisc))), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }
            }
        }

        datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transid + "'");
        if (datalist != null && !datalist.isEmpty() ) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
                    gift = true;
                } else {
                    strRcptBuffer.append("\r\n");
                    if (tempArr[0].equalsIgnoreCase("Cash")) {                       
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }else if (tempArr[0].equalsIgnoreCase("Coupon")) {
                        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                        strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append("\r\n");
                    }
                }


                if (tempArr[0].equalsIgnoreCase("Gift") && payCardType.equalsIgnoreCase("Gift")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));                    
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : " + "************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                }

                if (tempArr[0].equalsIgnoreCase("Credit") && payCardType.equalsIgnoreCase("Credit")) {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
                    strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append(tempArr[2]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("ACCT NUM : " + "************" + tempArr[3]);
                    strRcptBuffer.append("\r\n");
                    if (tempArr[4] == null) {
                        tempArr[4] = "";
                    }
                    strRcptBuffer.append("APPROVAL : " + tempArr[4]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    creditValidationFlag = false;
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Signature : _________________________ ");
                    strRcptBuffer.append("\r\n");                  
                }

                if(gift) {
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("Gift Card Balance:");
                    strRcptBuffer.append(strGiftCardBalance);
                    strRcptBuffer.append("\r\n");
                    strRcptBuffer.append("\r\n");
                    gift=false;
                }
            }
        }   

        strRcptBuffer.append("\r\n");
        footersection();          
      
        getLogger().debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }

	public void getHeaderSection(boolean pIsRePrint,String transid) {
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");

		}
		if(pIsRePrint)
		{
			strRcptBuffer.append("                 *** RE-PRINT ***                 ");
			strRcptBuffer.append("\r\n");
		}
		strRcptBuffer.append("                 CUSTOMER COPY                 ");
		strRcptBuffer.append("\r\n");
		try
		{
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid , 1);
			// A non-empty result must hold at least two entries: first name, then last name.
			if (listCustomerName!= null && listCustomerName.size() >0 ) {
				
				this.firstName=listCustomerName.get(0).toString();
				this.lastName=listCustomerName.get(1).toString();
			}	
		}catch (Exception e) {
			_logger.error(e.getMessage(),e);
		}
		ArrayList datalist = null;
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		// Every store row is walked. Headers from each row are appended, but the footer and
		// promotional fields are overwritten, so the last row's values reach footersection.
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			for(int i=0;i<size;i++){
				tempArr = (String[])datalist.get(i);
				if(tempArr[0] != null && tempArr[0].length() > 0)
				{
					strRcptBuffer.append("\r\n");
					// The pad width is half the text length plus 24, which centres it on a
					// 48-column line. A 10-character header gets width 29, starting it at column
					// 19.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24+(tempArr[0].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1] != null && tempArr[1].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24+(tempArr[1].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2] != null && tempArr[2].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24+(tempArr[2].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3] != null && tempArr[3].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24+(tempArr[3].length()/2)));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4] != null && tempArr[4].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24+(tempArr[4].length()/2)));
					strRcptBuffer.append("\r\n");
				}

				footer1 = tempArr[5];
				footer2 = tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage=tempArr[10];
			}
		}
	}

	/**
	 * Relies on getHeaderSection having filled the footer fields first. Footer 5 gets no line
	 * break of its own, since a blank pair follows every time.
	 */
	public void footersection(){
		if(footer1 != null && footer1.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24+(footer1.length()/2)));
			strRcptBuffer.append("\r\n");
		}
		if(footer2 != null && footer2.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24+(footer2.length()/2)));
			strRcptBuffer.append("\r\n");
		}
		if(footer3 != null && footer3.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24+(footer3.length()/2)));
			strRcptBuffer.append("\r\n");
		}

		if(footer4 != null && footer4.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24+(footer4.length()/2)));
			strRcptBuffer.append("\r\n");
		}
		if(footer5 != null && footer5.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24+(footer5.length()/2)));
		}
		strRcptBuffer.append("\r\n\r\n");
		char lastchr;
		if(promotionalMessage != null && promotionalMessage.length() > 0)
		{

			int length = promotionalMessage.length();
			lastchr = promotionalMessage.charAt(length-1);
			// A trailing space is added so the final chunk ends in a space. The text after that
			// space is then empty, which is how the loop detects its last line.
			if(lastchr!=' '){
				promotionalMessage=promotionalMessage+" ";
			}
			// Wrap the message into 48-column lines, breaking at the last space of each chunk
			if((promotionalMessage.length())>48){
				boolean check=true;
				boolean lastLine =false;
				int totalLength=promotionalMessage.length();
				int lastLength = 48;	
				int startLength=0;
				int looptime=totalLength/48;
				String remainingValue="";
				while(check){
					if(lastLine){
						check=false;
					}
					String subString=promotionalMessage.substring(startLength, lastLength); 
					System.out.println("last index is : "+subString.lastIndexOf(" "));
					String subStringToPrint="";
					// A window with no space is printed whole. lastLength stays at the window end,
					// so the next line starts one character later and that character is dropped.
					if(subString.lastIndexOf(" ")!=-1){
						lastLength = startLength+subString.lastIndexOf(" ");
						subStringToPrint=promotionalMessage.substring(startLength, (lastLength));
					}else{
						subStringToPrint=subString;
					}
					remainingValue=promotionalMessage.substring(lastLength+1, promotionalMessage.length()); 
					System.out.println("Print statement upto Space . "+subStringToPrint);
					startLength=lastLength+1;
					if(startLength>=totalLength){
						check=false;
					}
					lastLength += 48;
					if(lastLength>=promotionalMessage.length()){
						lastLength=promotionalMessage.length();								
					}
					// The loop stops after the next pass only when the window reaches the end and
					// nothing follows the cut space.
					if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
						lastLength=promotionalMessage.length();
						lastLine=true;
					}
					// Embedded newlines in a chunk are printed as separate centred lines.
					if(subStringToPrint.contains("\n")){
						String array[] = subStringToPrint.split("\n");
						for (int i = 0; i < array.length; i++) {
							strRcptBuffer.append(misc.getPrintLPAD(array[i], 24+(array[i].length()/2)));
							strRcptBuffer.append("\r\n");
						}
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint, 24+(subStringToPrint.length()/2)));
						strRcptBuffer.append("\r\n");
					}
				}


			}else{
				// A message of 48 characters or fewer, including the added trailing space, is
				// centred on one line with no line break after it.
				strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage, 24+(promotionalMessage.length()/2)));	
			}

		}
	}

	/**
	 * Builds the disclaimer as centred lines of up to 48 columns, using the same wrapping as
	 * footersection. Returns an empty string for null or empty input, or if any step throws. The
	 * result is trimmed, so the first line loses its left padding.
	 */
	public String processDiscliemer(String input) {
		StringBuffer discliemerMessage = new StringBuffer();		
		Miscellaneous misc = null;
		String discliemerMessageFinal="";		
		try {	
			misc = Miscellaneous.getInstance();
			if(input != null && input.length() > 0)
			{


				int length = input.length();
				char lastchr = input.charAt(length-1);
				if(lastchr!=' '){
					input=input+" ";
				}
				// Wrap the text into 48-column lines, breaking at the last space of each chunk
				if(input.length()>48){
					boolean check=true;
					boolean lastLine =false;
					int totalLength=input.length();
					int lastLength = 48;	
					int startLength=0;
					int looptime=totalLength/48;
					String remainingValue="";
					while(check){
						if(lastLine){
							check=false;
						}
						String subString=input.substring(startLength, lastLength); 
						System.out.println("last index is : "+subString.lastIndexOf(" "));
						String subStringToPrint="";
						if(subString.lastIndexOf(" ")!=-1){
							lastLength = startLength+subString.lastIndexOf(" ");
							subStringToPrint=input.substring(startLength, (lastLength)).trim();
						}else{
							subStringToPrint=subString;
						}
						remainingValue=input.substring(lastLength+1, input.length()); 
						System.out.println("Print statement upto Space . "+subStringToPrint);
						startLength=lastLength+1;
						if(startLength>=totalLength){
							check=false;
						}
						lastLength += 48;
						if(lastLength>=input.length()){
							lastLength=input.length();								
						}
						if(lastLength>=input.length() && remainingValue.equalsIgnoreCase("")){
							lastLength=input.length();
							lastLine=true;
						}
						if(subStringToPrint.contains("\n")){
							String array[] = subStringToPrint.split("\n");
							for (int i = 0; i < array.length; i++) {
								discliemerMessage.append(misc.getPrintLPAD(array[i], 24+(array[i].length()/2)).trim());
								discliemerMessage.append("\r\n");
							}
						}else{							
							discliemerMessage.append(misc.getPrintLPAD(subStringToPrint.trim(), 24+(subStringToPrint.length()/2)).trim());
							discliemerMessage.append("\r\n");
						}

					}

				}
				else{
					// The short form is centred like the wrapped lines, and the whole result is
					// trimmed afterwards.
					discliemerMessage.append(misc.getPrintLPAD(input.trim(), 24+(input.length()/2)).trim());
				}
				discliemerMessageFinal=discliemerMessage.toString().trim();
			}
		}
		catch(Exception ex)
		{
			_logger.error("Exception in Print ReportString Class printText Method.",ex);
		}
		System.out.print(discliemerMessageFinal);
		return discliemerMessageFinal;

	}

	/**
	 * Returns the employee lookup result, not the transaction rows. The transaction details are
	 * left in the datalist field for the caller to read.
	 */
	public ArrayList getTransactionDeatils(String transid){
		// Escape the value before it is placed inside the quoted SQL literal
		String safeTransid = transid == null ? null : transid.replace("\\", "\\\\").replace("'", "''");
		ArrayList empList = tb.executeQuery("SELECT u.EmployeeID FROM employee u WHERE u.EmployeeID=(SELECT EmployeeID FROM postransactions WHERE TransactionNumber='"+safeTransid+"')"); 
		// A non-null employee result selects the query that joins on the transaction's employee
		// and prints that employee's name. Otherwise the name column is an empty string.
		if(empList!=null){
			// AmtPaid counts amountpaid only for the listed pay modes and zero for others.
			// changeAmt is paid minus total when transactiontype is 1, and paid plus total for any
			// other type.
			datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, " 
					+ "if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid "
					+ "and r.storeid = s.storeID and p.EmployeeID = u.employeeID "
					+ "and p.transactionnumber = '"+ safeTransid +"'" );
		}
		else{
			datalist = tb.executeQuery("select r.name,'',transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, " 
					+"if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8,9),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid "
					+"and r.storeid = s.storeID "
					+ "and p.transactionnumber = '"+ safeTransid +"'" );
		}
		return empList;
	}
}
