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

public class POSTransactionsTableHandler extends TableHandler {

    private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
    private static POSTransactionsTableHandler tableHandlerObj;
    private String currency;
    private String strCreditCardHolderName = "";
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

}
