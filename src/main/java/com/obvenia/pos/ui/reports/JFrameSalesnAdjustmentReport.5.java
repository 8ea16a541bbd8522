package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class JFrameSalesnAdjustmentReport extends JFrameParent implements TableModelListener {

    Miscellaneous miscInst = Miscellaneous.getInstance();

    /**
     * This format always shows two decimals and at least one integer digit, for example 1234.5
     * becomes "1234.50" and 0.4 becomes "0.40".
     */
    DecimalFormat lDF = new DecimalFormat("#########0.00");

    
    String PosPrinterPort="";
    String prepaidSalescount="";
    String dwollaPayment="";
    String creditCardPayment="";
    String debitCardPayment="";
    String giftCardPayment="";
    String checkPayment="";
    String storeCredit="";
    private javax.swing.JTable jTable1;

    public void tableChanged(TableModelEvent e) {
        String msg = "";
    }


  
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            // Dropping always-on-top lets the support window appear above this report.
            setAlwaysOnTop(false);
            // lets the user choose between chat and email support
            new SupportTypeSelection();
        }
    }


    /**
     * The minimum width is applied to both the table's and the header's column models so header
     * and cells stay aligned. iColumn must be a valid column index.
     */
    private void SetColumnWidth(int iColumn, int width) {
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(width);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(width);
    }
  public void getNumberOfPrepaidTransactions(StringBuffer finalString,boolean print) {
        String prepaidSalesQry = null;
        ArrayList prepaidSalesList = new ArrayList();
     
        ArrayList prepaidSalesList1 = new ArrayList();
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
                "PosTables");
        String prepaidSalescount1 = "";
        int counter=0;
        // count of today's sales transactions containing prepaid items
        String prepaidSaleQry1="SELECT COUNT(*) AS '#Prepaid Sales Transaction' FROM (SELECT DISTINCT p.transactionnumber FROM postransactions p,postransactionsitemdetails i   WHERE ((p.ExchangeTransaction IS NULL AND p.transactiontype=1) )  AND p.transactionnumber = i.transactionnumber   AND i.itemId IN (SELECT itemid FROM item WHERE typeid = '4') AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4) GROUP BY p.transactionnumber)  X ";
        prepaidSalesList1=tb.executeQuery(prepaidSaleQry1);
        int size1=prepaidSalesList1.size();
        String[] tempArr1=null;
        for (int i=0;i<size1;i++){
        tempArr1=(String[])prepaidSalesList1.get(i);
         prepaidSalescount1 = tempArr1[0];
         // This assigns rather than adds, so only the last row counts. COUNT(*) returns a single
         // row, so the sum begins with that value. A non-numeric cell throws
         // NumberFormatException.
         counter =Integer.parseInt(prepaidSalescount1);}
         prepaidSalesList =null;
         // Exchange transactions are added on top of the prepaid sales count. The report row shows
         // the combined total.
         prepaidSalesQry = "SELECT '#Prepaid Transactions', COUNT(*) FROM postransactions WHERE ((ExchangeTransaction IS NOT NULL) )  AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4  AND UNIX_TIMESTAMP(CURDATE())+3600*28,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4)";
        prepaidSalesList = tb.executeQuery(prepaidSalesQry);
         String prepaidSalescount2 = "";
    if (prepaidSalesList != null) {
        int size = prepaidSalesList.size();
        String[] tempArr = null;
        for (int i = 0; i < size; i++) {
            tempArr = (String[]) prepaidSalesList.get(i);
            prepaidSalescount2 = tempArr[1];
            counter += Integer.parseInt(prepaidSalescount2);
            // The field is updated only when this query returns at least one row. Otherwise it
            // keeps its previous value.
            prepaidSalescount = String.valueOf(counter);
             if (print) {
                // Both the table row and the printed line carry the running total, not this row's
                // count alone.
                addRow(tempArr[0], String.valueOf(counter),"", "", "");//REPORTS ROW
                 // Both branches currently write the same 24-column padded label and value. Change
                 // them together to keep the printout consistent.
                 if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Transactions",24));
                    finalString.append(miscInst.getPrintRPAD(String.valueOf(counter), 24));
                    finalString.append("\r\n");
                } else {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Transactions", 24));
                    finalString.append(miscInst.getPrintRPAD(String.valueOf(counter), 24));
                    finalString.append("\r\n");
                }
            }
        }
 }
  }

       public void getPrepaidTransactionItemDetails(StringBuffer finalString) {
        String prepaidSalesQry = null;
        ArrayList prepaidSalesList = new ArrayList();
        ArrayList prepaidSalesList1 = new ArrayList();
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
                "PosTables");
        String prepaidSalescount1 = "";
        int counter=0;
        // quantity of prepaid items sold today
        String prepaidSaleQry1="SELECT '#of Items Sold',IFNULL(SUM(p.quantity),0) FROM postransactionsitemdetails p,postransactions t  WHERE p.transactionNumber = t .transactionnumber  AND t.transactiontype IN(1) AND p.ItemId IN (SELECT itemId FROM item WHERE typeId = '4') "
                + " AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) " +
                " AND UNIX_TIMESTAMP(CURDATE())+3600*4)";
        prepaidSalesList1=tb.executeQuery(prepaidSaleQry1);
        int size1=prepaidSalesList1.size();
        String[] tempArr1=null;
        for (int i=0;i<size1;i++){
        tempArr1=(String[])prepaidSalesList1.get(i);
         prepaidSalescount1 = tempArr1[1];
         // This is an assignment, so the base is the last row's quantity. SUM without GROUP BY
         // returns one row.
         counter =Integer.parseInt(prepaidSalescount1);}
         ArrayList datalist = null;
        String refundItemsQry=null;
       
            // This counts quantities from prepaid transaction details, excluding type 4 items. The
            // type 4 items were already counted by the query above, so this keeps them from being
            // counted twice.
            refundItemsQry = "SELECT '#of Prepaid Items', IFNULL(SUM(p.quantity),0) FROM prepaidtransactiondetails p,prepaidtransaction t  WHERE p.prepaidTransNumber = t .prepaidTransNumber AND p.itemId NOT IN (SELECT itemID FROM item WHERE typeId = 4) AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4, DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28, DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4)";
       
        datalist = tb.executeQuery(refundItemsQry);

        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                counter+=Integer.parseInt(tempArr[1]);
                addRow(tempArr[0], String.valueOf(counter),"", "", "");
     
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Items", 24));
                    // The integer count is printed with two decimals, for example 5 becomes
                    // "5.00". The table row shows the plain "5".
                    finalString.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(String.valueOf(counter))), 24));
                    finalString.append("\r\n");
                } else {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Items", 24));
                    finalString.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(String.valueOf(counter))), 24));
                    finalString.append("\r\n");
                }
               
            }

        }
  }
   
    public  void getPaymodes() {
        boolean isDwolla = false;
        Store storeObj = new Store();
        ArrayList list = storeObj.getPcChargeSettings();
        String ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        // These gateways take their payment settings from the ADN settings instead of the PC
        // charge settings. Only they expose a fifth column used for Dwolla.
        if (ActivePaymentGateway.equals("AUTH.NET") || ActivePaymentGateway.equals("ZIVO") || ActivePaymentGateway.equals("TSYS")
                || ActivePaymentGateway.equals("Norse") || ActivePaymentGateway.equals("PAYGISTICS")) {
            isDwolla = true;
            list = storeObj.getADNPaymentSetting();
        }

        Iterator it = list.iterator();
        // Each row overwrites the fields, so the last row wins. An empty list leaves the previous
        // values unchanged.
        while (it.hasNext()) {
            String[] data = (String[]) it.next();
            creditCardPayment = data[0];
            debitCardPayment = data[1];

            giftCardPayment = data[2];
            checkPayment = data[3];

            if (isDwolla) {
                dwollaPayment = data[4];
            }
            // This is read for every gateway, so every settings row must have at least six columns
            // or an ArrayIndexOutOfBoundsException follows.
            storeCredit = data[5];
        }

    }

}
