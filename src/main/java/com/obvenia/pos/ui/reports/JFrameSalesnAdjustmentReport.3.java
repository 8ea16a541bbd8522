package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Properties;
import javax.swing.event.TableModelListener;

public class JFrameSalesnAdjustmentReport extends JFrameParent implements TableModelListener {
    String currency;
    /**
     * This buffer is a field and setDataList never clears it, so a second call on the same
     * instance appends a second full report after the first.
     */
    StringBuffer strPrintStringFinal = new StringBuffer("");
    /**
     * This is a shared singleton. Its padding helpers decide the final column alignment of every
     * printed line.
     */
    Miscellaneous miscInst = Miscellaneous.getInstance();
    rounding df = new rounding();
    /**
     * The pattern always gives two decimals and at least one integer digit, with no grouping. For
     * example, 5 becomes "5.00", 1234.5 becomes "1234.50", and -0.004 becomes "-0.00".
     */
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    String PosPrinterPort = "";
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;
    String prepaidSalescount = "";
    String dwollaPayment = "";
    String storeCredit="";
     
    /**
     * Builds the daily sales X summary report for the transactions dated
     * between ztime and now.
     * @param ztime
     */
    public void setDataList(String ztime) {         
        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList(String) : BEGIN ");

        // A single central-database handler runs every query below. executeQuery results are cast
        // to lists of String[], with column 0 holding the label and column 1 onward holding the
        // values.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        
        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        // currency is put directly before every amount with no space. It is fetched once per call,
        // so a settings change shows up on the next report.
        currency = generalSettingsTbHandler.fetchCurrency();
        
        // The training banner appears only when APP_MODE is set and equals "training", ignoring
        // case. A null mode just skips it here.
        if (InstallSetup.APP_MODE != null) {
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\t\tTraining Mode");
                strPrintStringFinal.append("\r");
            }
        }
        // PosPrinterPort starts as "", and both branches append identical text, so the report
        // looks the same on USB and other ports.
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES X SUMMARY REPORT";
            // The title is left-padded to 24 plus half its own length, which centres it on the
            // 48-character rule lines. "DAILY SALES X SUMMARY REPORT" has 28 characters, so the
            // pad width is 24 + 14 = 38.
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + reportTitle.length() / 2));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");

             String reportTitle = "DAILY SALES X SUMMARY REPORT";
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + reportTitle.length() / 2));

            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }
        strPrintStringFinal.append("Register : " + userMagt.getRegisterName() );
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Store : " + userMagt.getStoreName() );
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Venue : " + userMagt.getVenueName() );
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Date : " + Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");
        try {
            // An unknown employee id leaves empList empty, and get(0) throws. The catch below logs
            // it, and the report goes on without an Employee Name line.
            java.util.ArrayList empList = tb.executeQuery("SELECT   name from employee where employeeid=" + UserManagement.getInstance().getEmployeeID());
            String[] empName = (String[]) empList.get(0);
            strPrintStringFinal.append("Employee Name : " + empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList=null;
            empName=null;
        } catch (Exception e) {
            getLogger().error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("               Sales Summary               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            // addRow receives the same values as each printed line, so when a line is added,
            // removed or reordered, the matching addRow call has to change as well.
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            // Two columns of 24 fill the 48-dash rule exactly. Longer values are passed to
            // getPrintRPAD unchanged in width, so how they wrap depends on that method.
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append("               Sales Summary               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }

        String taxSalesQry = null;
        java.lang.String totalSales = "";

        // ztime is pasted directly into the SQL, so it must be a bare unix-timestamp number or an
        // SQL expression, not a quoted date. MySQL BETWEEN includes both ends, so rows stamped
        // exactly at ztime or at the current second are counted. Type 1 and 9 rows add, type 2
        // rows subtract, and ifnull turns an empty window into 0 instead of NULL.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN(1,9), totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";

        // Each section reuses datalist. It is reassigned before use, so a null from one query
        // never reaches the next section.
        java.util.ArrayList datalist = tb.executeQuery(taxSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // The SQL returns amounts as strings, and ifnull guarantees a number, so
                // parseDouble does not fail on an empty window.
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                    // Every length branch appends the same padded cell, so the raw string length
                    // of the value has no effect on the output.
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        String netSalesQry = null;
        java.lang.String netSales = "";
        // Taxable type 1/9 rows add TotalAmount minus TotalTax, and tax-exempt ones add the full
        // TotalAmount. Every other type in the list, including 4, falls into the negative branch.
        // Because the WHERE clause here also includes type 4 while TOTAL SALES does not, a type 4
        // row changes NET SALES and so moves the derived TAX line.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN(1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    
                    strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                    netSales = lDF.format(Double.parseDouble(tempArr[1]));
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    netSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        // This default already has the currency prefix, so it is used only when totalSales is
        // empty. If that ever happens, the parseDouble at line 203 sees the prefix in the string
        // and throws NumberFormatException whenever the prefix is not numeric.
        String tax = currency + "0.00";
        // netSales starts as "" and is only replaced inside the NET SALES loop. If that query
        // returned null, parseDouble("") at line 200 would throw even though this null check
        // passes.
        if (totalSales != null && totalSales.trim().length() > 0 && (netSales != null)) {

            // Tax is derived as TOTAL SALES minus NET SALES, not read from a column. For example,
            // 120.50 − 110.00 gives "10.5", which is then formatted as 10.50. Both operands are
            // the already formatted two-decimal strings, so the difference can show binary
            // floating-point noise in Double.toString. lDF rounds that away when the value is
            // printed.
            tax = Double.toString(Double.parseDouble(totalSales) - Double.parseDouble(netSales));

        }
        addRow("TAX", (currency + lDF.format(Double.parseDouble(tax))), "", "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
            if (tax.toString().length() == 5) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 6) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 7) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 8) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            }

            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tax))), 24));

            strPrintStringFinal.append("\r\n");
        }
        String taxExemptQry = null;
        // Only rows with a true taxexempt flag are summed. Here type 3 adds alongside 1 and 9 and
        // only type 2 subtracts, so this line is not a subset of TOTAL SALES, which excludes type
        // 3.
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(taxExemptQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    }
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        String refundQry = null;
        // Type 2 amounts are negated, so refunds print as a negative figure when the stored
        // TotalAmount is positive. An empty window prints 0.00.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {

                    // Every branch pads "REFUNDS" the same way, and the amount cell is appended
                    // after the chain.
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    }
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        String discQry = null;
        // The left join starts from item details, so item rows with no matching transaction get a
        // NULL TransactionType and are then dropped by the WHERE clause. Item discounts on type 2
        // transactions are subtracted, and a NULL Discount counts as 0.
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {

                    // Every branch pads the label the same way. Lengths that are not listed fall
                    // through to the same padding.
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    } else if (tempArr[1].toString().length() == 4) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    }

                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        String couponQry = null;
        // This is summed the same way as DISCOUNTS but over CoupanAmt. Type 2 coupon amounts are
        // subtracted, and a NULL amount counts as 0.
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponQry);
        if (datalist != null) {
            int size = datalist.size();
            // Coupons use the same layout whatever the port is.
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        addRow(" ", " ", " ", "", "");
        strPrintStringFinal.append("\r\n");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("                 Activity Counts                 ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append("                 Activity Counts                 ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }
        ArrayList salesList = new ArrayList();
        ArrayList refundList = new ArrayList();
        ArrayList exchangeList = new ArrayList();
        datalist = null;
        String salesQry = null;
        // Type 1 is counted only when ExchangeTransaction is null, and type 9 only when it is set.
        // A type 1 row that belongs to an exchange is therefore not counted as a sale here.
        salesQry = "select '#Sales Transactions', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and transactiontype IN(1,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";

        salesList = tb.executeQuery(salesQry);
        String salescount = "";

        if (salesList != null) {
            int size = salesList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                salescount = tempArr[1];
            }
        }
        datalist = null;
        String refundTransactionQry = null;
        // Refunds that are part of an exchange are left out, so they are not counted twice against
        // #Exchange Transactions.
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        refundList = tb.executeQuery(refundTransactionQry);
        String refundcount = "";
        if (refundList != null) {
            int size = refundList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                refundcount = tempArr[1];
            }
        }
        String exchangeTransactionQry = null;
        // Each exchange is counted once by its distinct ExchangeTransaction value, however many
        // non-type-9 rows share it.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        exchangeList = tb.executeQuery(exchangeTransactionQry);
        String exchangecount = "";
        if (exchangeList != null) {
            int size = exchangeList.size();
            String tempArr[] = null;
            // If the count query ever returned more than one row, only the last row's value would
            // be kept.
            for (int i = 0; i < size; i++) {

                tempArr = (String[]) exchangeList.get(i);
                exchangecount = tempArr[1];
            }
        }
        
        // This call has to stay ahead of the total at line 426, which adds prepaidSalescount. It
        // is passed the same buffer and false, so whatever it writes lands between the Activity
        // Counts header and the "# of Transactions" line.
        getNumberOfPrepaidTransactions(strPrintStringFinal,false);
        
        String totaltxcount = "";

        if (salescount.trim().length() > 0 || refundcount.trim().length() > 0 || exchangecount.trim().length() > 0) {
            
            // All four strings must hold digits by this point, because Long.parseLong throws
            // NumberFormatException on an empty string. The guard lets the sum run when any one of
            // the three counts is non-empty, and it does not check prepaidSalescount at all. Each
            // count comes from a single count(*) row, so it is normally "0" rather than empty when
            // nothing matched. For example, 12 sales, 2 refunds, 1 exchange and 3 prepaid sales
            // give "18".
            long total = Long.parseLong(salescount) + Long.parseLong(refundcount) + Long.parseLong(exchangecount)+Long.parseLong(prepaidSalescount);
            totaltxcount = (Long.toString(total));
            addRow("#of Transactions", (totaltxcount), "", "", "");
        } else {
            addRow("#of Transactions", "", "", "", "");
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("# of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD((totaltxcount), 24));

            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("# of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD((totaltxcount), 24));

            strPrintStringFinal.append("\r\n");
        }

        if (salesList != null) {
            int size = salesList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
            salesList = null;
        }

        if (refundList != null) {
            int size = refundList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
            refundList = null;
        }

        if (exchangeList != null) {
            int size = exchangeList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) exchangeList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
            exchangeList = null;
        }

        String discountTransactionQry = null;
        String discountTransactionCountSQLTimeDurationQuery = "date between "+ ztime +" and unix_timestamp(current_timestamp())";
        discountTransactionQry = getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        getLogger().info("DiscountTransactionQuery considering z-report time : "+discountTransactionQry);
        
        datalist = tb.executeQuery(discountTransactionQry);
        if (datalist != null) {
            getLogger().info("Issue_987 : Discounted-Transactions : data is not null! Size is : "+datalist.size());
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        } else {
            getLogger().info("Issue_987 : Discounted-Transactions : data is null!");
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
             strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
            strPrintStringFinal.append("\r\n");
        }
        
        String couponTransactionQry = null;

        // Only paymode 7 splits that carry a ReferenceNumber are counted, and each such split
        // counts once. Several such splits on one transaction count more than once.
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponTransactionQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
            strPrintStringFinal.append("\r\n");
        }
        datalist = null;

        String itemssoldQry = null;
        // Quantities are summed, not rows, so two units on one line count as 2. ifnull gives 0
        // when there are no sales.
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in(1,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(itemssoldQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
                    // The quantity is printed with two decimals, for example 3 becomes "3.00",
                    // while addRow gets the raw SQL string.
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;

        
        String refundItemsQry = null;
        refundItemsQry = "select '# of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;

        
        String discountedItemsQry = null;
        // Item lines count as discounted only when discountid is set and non-zero. The transaction
        // type is not filtered, so refunded items with a discount are included.
        discountedItemsQry = "select '# of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        
        datalist = tb.executeQuery(discountedItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;

        
        String couponItemsQry = null;
        // Item lines count as couponed only when coupanid is set and non-zero, again for any
        // transaction type.
        couponItemsQry = "select '# of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        String GGT = null;
        
        try {
            String strProperty = "";
            String strGGT = "";
            File file = new File(Constants.CONFIG_FILE_PATH_GGT);
            Properties prop = new Properties();
            // The stream is opened and never closed in this block, so each report run leaves one
            // file handle on the GGT properties file until it is garbage collected.
            FileInputStream fis = new FileInputStream(file);
            prop.load(fis);
            // InstallSetup.APP_MODE is dereferenced without the null check used at line 49. A null
            // mode throws NullPointerException here, and that is not one of the caught exception
            // types.
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strProperty = "training.grosstotal";
            } else {
                strProperty = "live.grosstotal";
            }
            strGGT = prop.getProperty(strProperty);
            
            // stored as "grosstotal|tax"
            if (strGGT!=null && strGGT.trim().length()>0) {
                 String TempStr [] = null; 
                 String Tax=null; 
                 // The stored value must contain a "|". A value such as "1000.00" with no
                 // separator splits into one element, and TempStr[1] then throws
                 // ArrayIndexOutOfBoundsException, which neither catch below handles. A value of
                 // "1000.00|80.00" gives a GGT of 1080.
                 TempStr = strGGT.split("\\|"); 
                 GGT = TempStr[0]; 
                 Tax = TempStr[1]; 
                 // split never returns null elements, so these two defaults never fire. An empty
                 // part, as in "1000.00|", is dropped by split, which leads to the index failure
                 // noted above rather than to "0.0".
                 if(Tax==null)Tax="0.0";
                 if(GGT==null)GGT="0.0";
                 double Total =Double.parseDouble(GGT)+Double.parseDouble(Tax);
                 GGT=rounding.doubleToString(Total);
             }    
                        
            getLogger().info(" properties file : GGT " + GGT);
            

        } catch (FileNotFoundException ex) {
            getLogger().error(" FileNotFoundException ", ex);

        } catch (IOException ex) {
            getLogger().info(" IOException ", ex);
        }
 
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            // GGT is still null here when the properties file was missing, the property was absent
            // or empty, or only the FileNotFoundException/IOException paths ran.
            // Double.parseDouble(null) then throws NullPointerException, and that ends the method
            // before any tender lines are written.
            addRow("Cumulative Gross total",(currency + lDF.format(Double.parseDouble(GGT))), " ", " ", " ");
             strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            // All length branches append the same unformatted GGT cell.
            if (GGT.toString().length() == 8) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 7) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 6) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 5) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            }

            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            addRow(" ", " ", " ", " ", " ");
            strPrintStringFinal.append("               Media Tender Totals               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            // The tender columns are 16 + 17 + 15 = 48, the same width as the rule lines.
            strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            addRow("Cumulative Gross total",(currency + lDF.format(Double.parseDouble(GGT))), " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            // Unlike the USB path's addRow, the printed cell carries no currency prefix and no lDF
            // formatting, so it shows GGT exactly as rounding.doubleToString produced it.
            strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            addRow(" ", " ", " ", " ", " ");
            strPrintStringFinal.append("               Media Tender Totals               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }
        double total = 0;

        String cashQry = null;
        // The label column is 'COUPONS', so this is the paymode 7 tender line. The count column
        // adds 1 per row unless the row is an exchange of a type other than 1/9. When the signed
        // sum is not null, the amount column returns the unsigned round(sum(p.amount),2).
        cashQry = "select 'COUPONS', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount, if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    // total is the sum of column 2 over every tender row printed in this section,
                    // and it becomes the "Total Receipts" figure at line 997. Any tender row added
                    // here must also add to total, or the receipts line stops matching the rows
                    // above it.
                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));

                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }


        // This is the CASH row, covering paymodes 1 and 6. The sign test inside inspects only type
        // 1, but the amount printed comes from the unsigned round(sum(p.amount),2) branch whenever
        // the signed sum is not null.
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid in(1,6) and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total += Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    if (tempArr[2].toString().length() == 8) {

                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                    strPrintStringFinal.append("\r\n");

                } else {

                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
         
        
        // This call has to stay ahead of the storeCredit and dwollaPayment checks below. Both
        // fields start as "", and a store credit or DWOLLA row is printed only when its field
        // equals "1" once this call has run.
        getPaymodes();
        if (storeCredit.equalsIgnoreCase("1")) {
            // This is the store credit tender, paymode 9. It is only queried when getPaymodes has
            // left storeCredit equal to "1", and its transaction filter differs from the other
            // tender rows.
            cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,6) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
            datalist = tb.executeQuery(cashQry);
            if (datalist != null) {
                int size = datalist.size();
                String tempArr[] = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));

                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                    } else {
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }


        if (dwollaPayment.equalsIgnoreCase("1")) {
            // This is the DWOLLA tender, paymode 8, and it runs only when dwollaPayment equals
            // "1". Only types 1 and 2 are selected, so type 9 rows are never part of this figure.
            cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
            datalist = tb.executeQuery(cashQry);

            if (datalist != null) {
                int size = datalist.size();
                String tempArr[] = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                        total += Double.parseDouble(tempArr[2]);
                        System.out.println("tempArr[2] value for cash" + tempArr[2]);
                        if (tempArr[2].toString().length() == 8) {

                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));

                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 7) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        }
                        strPrintStringFinal.append("\r\n");
                    } else {

                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                    }

                }
            }
        }

        // card payments grouped by card type
        String pcchargeQry = null;
        // Amounts are made positive first and then signed by transaction type, so a stored
        // negative amount on a type 1/9 row still adds. The inner query groups by cardtype, and
        // rows with an empty cardtype are dropped outside it. One row per card type reaches the
        // loop.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype in(1,9),if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue  FROM postransactionssplittenderdetails psp,postransactions pos where  pos.date  between  " + ztime + " and unix_timestamp(current_timestamp()) and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
        datalist = tb.executeQuery(pcchargeQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    // toUpperCase is applied to the card type for display only. The string
                    // comparisons below use the original case, "MC" and "Gift".
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    // The MC and Gift branches append the same cells as the default branch, so the
                    // card type does not change the layout.
                    if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        }
                    } else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }
                    if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        }
                    } else if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    }
                    if (tempArr[0].equals("Gift")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[0].equals("MC")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                    strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        // This uses rounding.doubleToString, not lDF, so its decimal layout may differ from the
        // other amounts. The comparisons below use Double.toString(total), for example "150.0",
        // and every branch appends the same padded cells.
        addRow("Total", "Receipts", currency + rounding.doubleToString(total), "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            String aString = Double.toString(total);
            // Each branch also writes a trace to stdout. The appended cells are the same in every
            // branch.
            if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 1" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 2" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 6) {
                System.out.println("cccccccccccccccccc");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 7) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 3" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 8) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 4" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 3) {
                System.out.println("eeeeeeeeeeeeeee");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 5" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else {
                System.out.println("fffffffffffff");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 6" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            }
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("             Cash Drawer Open Details              ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
        } else {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("             Cash Drawer Open Details              ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
        }
        strPrintStringFinal.append("\r\n");

        // drawer openings of the current business day, which starts at 04:00
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
        datalist = tb.executeQuery(lCashDrawerOpenQry);
        // A non-null but empty list still prints the table header with no rows. The "not
        // available" text is printed only when executeQuery returns null.
        if (datalist != null) {
            addRow(" ", " ", " ", " ", " ");
            addRow("EMPLOYEE NAME", "POS NAME", "COUNT", "", "");
            // The drawer table uses three 15-wide columns, 45 in total, which is narrower than the
            // 48-character rules.
            strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME", 15));
            strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME", 15));
            strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            int size = datalist.size();
            String tempArr[] = null;
            String empArr[] = null;
            String regArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // These two lookups are outside any try block. An employee or register id with no
                // matching row makes get(0) throw, which ends setDataList partway, with the buffer
                // only partly built.
                java.util.ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid=" + tempArr[0]);
                empArr = (String[]) emplist.get(0);
                java.util.ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid=" + tempArr[1]);
                regArr = (String[]) reglist.get(0);
                addRow(empArr[0], regArr[0], tempArr[2], "", "");
                strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2], 15));
                strPrintStringFinal.append("\r\n");
            }
        } else {
            strPrintStringFinal.append("\r\n");
            // Both branches append the same message.
            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            } else {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            }
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("------------------------------------------------");
            } else {
                strPrintStringFinal.append("------------------------------------------------");
            }
        }

        strPrintStringFinal.append("\r\n");
        // The trailing blank lines feed paper past the printer's cutter or tear bar after the last
        // section.
        strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");

        System.out.println(strPrintStringFinal);
        getLogger().info("The Final string is " + strPrintStringFinal);
        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList(String) : END ");
    }
}
