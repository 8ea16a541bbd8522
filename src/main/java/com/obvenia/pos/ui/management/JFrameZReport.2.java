package com.obvenia.pos.ui.management;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.reports.JFrameSalesnAdjustmentReport;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds the daily Z summary in two forms at once. Each figure goes to the on-screen table through
 * addRow, and the same figure goes into strPrintStringFinal as fixed-width printer text. The
 * printed lines are laid out for a 48-column receipt.
 */
public class JFrameZReport extends JFrameParent implements TableModelListener {

    String currency;

    StringBuffer strPrintStringFinal = new StringBuffer("");
    Miscellaneous miscInst = Miscellaneous.getInstance();

    rounding df = new rounding();
    /**
     * Always two decimals with no grouping separator: 1234.5 gives "1234.50", and 0 gives "0.00".
     */
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    String PosPrinterPort = "";

    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    private static final Logger _logger = LoggerFactory.getLogger(JFrameZReport.class);

    /**
     * Every query below takes ztime as raw SQL text for the lower bound of "date between ztime and
     * now". It must be a unix-timestamp value or expression. Text is appended to
     * strPrintStringFinal and rows are added to the table, never cleared, so a second call adds a
     * second report after the first.
     */
    public void setDataList(String ztime) {
        _logger.info("Issue_987 : JFrameZreport.setDataList(String) : BEGIN");
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        this.generalSettingsTbHandler = new GeneralSettingsTableHandler();
        // The currency prefix is fetched for each report and put before every money value shown.
        currency = this.generalSettingsTbHandler.fetchCurrency();

        // APP_MODE is checked for null here, and the banner is added only in training mode.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\t\tTraining Mode");
            strPrintStringFinal.append("\r");
        }

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES Z SUMMARY REPORT";
            // Centers the title in 48 columns: a 28-character title padded to 24 + 14 = 38 leaves
            // 10 spaces on each side.
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + (reportTitle.length() / 2)));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES Z SUMMARY REPORT";
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + (reportTitle.length() / 2)));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }

        strPrintStringFinal.append("Register : " + UserManagement.getRegisterName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Store : " + UserManagement.getStoreName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Venue : " + UserManagement.getVenueName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Date : " + Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");

        ArrayList empList = null;
        String[] empName;
        try {
            // The employee id is concatenated into the SQL. If no row matches, get(0) throws, the
            // exception is logged, and the name line is left out of the report.
            empList = tb.executeQuery("SELECT   name from employee where employeeid=" + UserManagement.getInstance().getEmployeeID());
            empName = (String[]) empList.get(0);
            strPrintStringFinal.append("Employee Name : " + empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList = null;
            empName = null;
        } catch (Exception e) {
            _logger.error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("               Sales Summary               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            // Column headers go to both outputs. Each printed half is 24 wide, giving a 48-column
            // line.
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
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
        String totalSales = "";
        // Types 1 and 9 add and type 2 subtracts. Rounded to two places, and ifnull turns an empty
        // window into 0. The aggregate therefore always yields exactly one row.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype in(1,9), totalamount, (-1)*totalamount)),2),0) "
                + "from postransactions where transactiontype in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        ArrayList datalist = tb.executeQuery(taxSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    // totalSales keeps the two-decimal text so the TAX line below can be derived
                    // from it. It stays "" when the query returns no list.
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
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
                }
            }
        }

        String netSalesQry = null;
        String netSales = "";
        // Net sales for types 1 and 9 is the total when tax-exempt, otherwise the total less tax.
        // Every other type in the filter (2 and 4) goes through the negative branch. Tax-exempt
        // rows subtract only the total, and others subtract total plus tax.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype in(1,9), "
                + "if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions "
                + "where transactiontype in (1,2,4,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                    // netSales is the second operand of the TAX subtraction below.
                    netSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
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
                }
            }
        }
        String tax = currency + "0.00";
        if (totalSales != null && totalSales.trim().length() > 0 && netSales != null) {

            // Tax is derived rather than queried: TOTAL SALES minus NET SALES, for example 110.00
            // - 100.00 = 10.0. Double.toString may give a long fraction such as 9.999999999999986.
            // lDF formats it back to two places when printed.
            tax = Double.toString(Double.parseDouble(totalSales) - Double.parseDouble(netSales));

        }
        addRow("TAX", currency + lDF.format(Double.parseDouble(tax)), "", "", "");
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            strPrintStringFinal.append("\r\n");

        } else {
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

        }

        String taxExemptQry = null;
        // Type 3 counts as a positive tax-exempt sale here, unlike the other sales queries. Type 2
        // is negated. Only rows with taxexempt true are summed.
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in(1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where "
                + "taxexempt and transactiontype in (1,2,3,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(taxExemptQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {

                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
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

                }
            }
        }

        String refundQry = null;
        // Refunds are only type 2, negated, so a refunded 25.00 shows as -25.00.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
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
                }
            }
        }

        String discQry = null;
        // Discounts and coupons sum per item detail. Signs are plus for types 1 and 9 and minus
        // for type 2. A null discount counts as 0. The WHERE on TransactionType drops item rows
        // with no matching transaction despite the left join.
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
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

                }
            }
        }

        String couponQry = null;
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponQry);

        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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

        String customerQry = null;
        // Each type 1 or 9 counts one customer. A type 2 counts only when it is not part of an
        // exchange, so an exchange pair is counted once.
        customerQry = "select '#Customers', ifnull(sum(if(ExchangeTransaction is null,1,if(transactiontype in(1,9),1,0))),0)  numCustomers from postransactions "
                + "where (transactiontype in(1,9) or transactiontype=2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(customerQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
                    // A null count prints as "0". The table row still receives the raw value.
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1] != null) ? tempArr[1] : "0", 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1] != null) ? tempArr[1] : "0", 24));
                    strPrintStringFinal.append("\r\n");

                }

            }
        }

        ArrayList salesList = new ArrayList();
        ArrayList refundList = new ArrayList();
        ArrayList exchangeList = new ArrayList();
        datalist = null;
        String salesQry = null;
        // A sale counts once: a plain type 1 with no exchange, or the type 9 leg of an exchange.
        salesQry = "select '#Sales', count(*) "
                + "FROM postransactions where ((ExchangeTransaction IS NULL AND "
                + "transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        salesList = tb.executeQuery(salesQry);
        String salescount = "";
        if (salesList != null) {
            int size = salesList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                // Only the count is kept for the total. The row itself is added to the display
                // further down, after "#of Transactions".
                salescount = tempArr[1];
            }
        }

        datalist = null;
        String refundTransactionQry = null;
        // Refunds that belong to an exchange are excluded here and counted under exchanges
        // instead.
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null "
                + "and transactiontype=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        refundList = tb.executeQuery(refundTransactionQry);
        String refundcount = "";
        if (refundList != null) {
            int size = refundList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                refundcount = tempArr[1];
            }
        }

        String exchangeTransactionQry = null;
        // Exchanges are counted by distinct ExchangeTransaction id, skipping type 9 rows. Several
        // rows sharing one id count as one exchange.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9)AND date between " + ztime + " and unix_timestamp(current_timestamp())";
        exchangeList = tb.executeQuery(exchangeTransactionQry);
        String exchangecount = "";
        if (exchangeList != null) {
            int size = exchangeList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) exchangeList.get(i);
                exchangecount = tempArr[1];
            }
        }

        String totaltxcount = "0";
        if (salescount.trim().length() > 0 || refundcount.trim().length() > 0 || exchangecount.trim().length() > 0) {
            // The total is the sum of the three counts, for example 12 sales + 3 refunds + 2
            // exchanges = 17. Each count comes from a count(*) query, which returns one numeric
            // row.
            totaltxcount = Long.toString(Long.parseLong(salescount) + Long.parseLong(refundcount) + Long.parseLong(exchangecount));
            addRow("#of Transactions", totaltxcount, "", "", "");
        } else {
            addRow("#of Transactions", "", "", "", "");
        }
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));

            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
            strPrintStringFinal.append("\r\n");
        }

        if (salesList != null) {
            int size = salesList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                }
            }
        }

        if (refundList != null) {
            int size = refundList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        if (exchangeList != null) {
            int size = exchangeList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) exchangeList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        String discountTransactionQry = null;
        String discountTransactionCountSQLTimeDurationQuery = "date between " + ztime + " and unix_timestamp(current_timestamp())";
        // The shared discount-count query is reused with this report's time window. It is passed
        // as a complete "date between ..." clause.
        discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        _logger.info("DiscountTransactionQuery considering z-report time : " + discountTransactionQry);
        datalist = tb.executeQuery(discountTransactionQry);
        if (datalist != null) {
            _logger.info("Issue_987 : Discounted-Transactions : data is not null! Size is : " + datalist.size());
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
            _logger.info("Issue_987 : Discounted-Transactions : data is null!");
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
            strPrintStringFinal.append("\r\n");
        }

        String couponTransactionQry = null;
        // Coupon transactions are tender rows with paymodeid 7 that carry a reference number. One
        // transaction with two such rows counts twice.
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx "
                + ",postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber "
                + "and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponTransactionQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
        // Items sold sums item quantities on types 1 and 9 only. Quantities are printed with two
        // decimals, so 3 prints as "3.00".
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and t.transactiontype in(1,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(itemssoldQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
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
        refundItemsQry = "select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        datalist = null;
        String discountedItemsQry = null;
        // Discounted items have a discountid that is neither null nor 0. No transaction type
        // filter applies, so refund items are included.
        discountedItemsQry = "select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(discountedItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        datalist = null;
        String couponItemsQry = null;
        // Coupon items use the same rule on coupanid, also across all transaction types.
        couponItemsQry = "select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        String GGT = null;
        try {
            String strProperty = "";
            String strGGT = "";

            // The cumulative grand total is read from a properties file, not the database. A
            // missing or unreadable file leaves GGT null, and it falls back to "0.0" below.
            File file = new File(Constants.CONFIG_FILE_PATH_GGT);
            Properties prop = new Properties();

            //load properties
            FileInputStream fis = new FileInputStream(file);
            prop.load(fis);
            // Training and live modes keep separate running totals under different keys.
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strProperty = "training.grosstotal";
            } else {
                strProperty = "live.grosstotal";
            }
            strGGT = prop.getProperty(strProperty);

            if (strGGT != null && strGGT.trim().length() > 0) {
                String[] TempStr = null;
                String Tax = null;
                // The value has the form "gross|tax". The pipe is escaped because split takes a
                // regular expression. For example, "1500.00|120.00" gives 1500.00 + 120.00 =
                // 1620.0.
                TempStr = strGGT.split("\\|");
                GGT = TempStr[0];
                Tax = TempStr[1];
                // split never yields null elements, so these defaults do not cover a value without
                // a "|". That case throws at index 1, outside the caught exception types.
                if (Tax == null) {
                    Tax = "0.0";
                }
                if (GGT == null) {
                    GGT = "0.0";
                }
                //GGT Total is considered as sum of Gross Amount and Tax Amount
                double Total = Double.parseDouble(GGT) + Double.parseDouble(Tax);
                GGT = rounding.doubleToString(Total);
            }
            _logger.info(" properties file : GGT " + GGT);
        } catch (FileNotFoundException ex) {
            _logger.error(" FileNotFoundException ", ex);
        } catch (IOException ex) {
            _logger.info(" IOException ", ex);
        }
        if (GGT == null) {
            GGT = "0.0";
        }

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            // This branch prints GGT as stored in the file, without lDF or the currency sign. The
            // USB branch formats it through lDF.
            strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));

            String zReportCountQuery = null;
            // Z count covers every z-report row in ztable, not just this window. With no wildcard,
            // LIKE matches only the exact text.
            zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
            datalist = null;
            datalist = tb.executeQuery(zReportCountQuery);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], "", "", "");

                    if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                        // No line break follows the grand-total line, so this label continues on
                        // the same printed line.
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }
                }
            }

        } else {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
            String zReportCountQuery = null;
            zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
            datalist = tb.executeQuery(zReportCountQuery);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], "", "", "");

                    if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }

        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        addRow(" ", " ", " ", " ", " ");
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("               Media Tender Totals               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            // Tender columns are 16 + 17 + 15 = 48 characters, one receipt line.
            strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");

        } else {
            strPrintStringFinal.append("             Media Tender Totals               ");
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

        // total collects the amount of every tender row printed below, and becomes the "Total
        // Receipts" line.
        double total = 0;
        //coupon receipts
        String cashQry = null;
        // Coupon tenders are paymodeid 7. The count skips refund legs of exchanges. The amount is
        // 0 when the signed sum is null (no rows). Otherwise it is the plain unsigned sum of
        // p.amount.
        cashQry = "select 'COUPON', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount, "
                + "if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber "
                + "and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        //cash receipts
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid in(1,6) "
                + "and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,6) or t.transactiontype = 2) "
                + "and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));

                    strPrintStringFinal.append("\r\n");
                }

            }
        }
        //store credit receipts
        cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 "
                + "and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,6) or t.transactiontype = 2) "
                + "and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                }

            }
        }
        //Dwolla receipts
        cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 "
                + "and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) "
                + "and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        //card receipts grouped by card type
        String pcchargeQry = null;
        // Card rows grouped by cardtype over every pay mode. Each amount is first made positive,
        // then counted as plus for types 1 and 9 and minus otherwise. This way a refund stored
        // with either sign reduces the total. Rows with an empty cardtype are dropped, so non-card
        // tenders do not appear twice.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   "
                + "( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype in(1,9),"
                + "if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue "
                + " FROM postransactionssplittenderdetails psp,postransactions pos "
                + "where  pos.date  between  " + ztime + " and unix_timestamp(current_timestamp()) and pos.transactionnumber=psp.transactionnumber "
                + "group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";

        datalist = tb.executeQuery(pcchargeQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    // Card types are shown upper-cased. The "MC" and "Gift" tests below compare
                    // the raw value, so they match only that exact casing.
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        }

                    } else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                    }

                    if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        }

                    } else if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    }

                    if (tempArr[0].equals("Gift")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    } else if (tempArr[0].equals("MC")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    }
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        // The receipts total is formatted with rounding.doubleToString, not lDF, so its text may
        // differ from the per-tender amounts.
        addRow("Total", "Receipts", currency + df.doubleToString(total), "", "");

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));

        } else {
            String aString = Double.toString(total);
            if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 1" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 2" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 6) {
                System.out.println("cccccccccccccccccc");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 7) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 3" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 8) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 4" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 3) {
                System.out.println("eeeeeeeeeeeeeee");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 5" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else {
                System.out.println("fffffffffffff");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 6" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            }

        }

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
        // Cash drawer opens per employee and register within the current business day, which starts at 04:00
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)"
                + "cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
        datalist = tb.executeQuery(lCashDrawerOpenQry);
        // The header is printed only when the drawer query returns a list. Otherwise a "not
        // available" note replaces the whole table.
        if (datalist != null) {
            addRow(" ", " ", " ", " ", " ");
            addRow("EMPLOYEE NAME", "POS NAME", "COUNT", "", "");
            strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME", 15));
            strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME", 15));
            strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            int size = datalist.size();
            String[] tempArr = null;
            String[] empArr = null;
            String[] regArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // Names are looked up once per drawer row. An employee or register id with no
                // matching row makes get(0) throw. That exception is not caught here and ends the
                // method before the footer is appended.
                ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid=" + tempArr[0]);
                empArr = (String[]) emplist.get(0);
                ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid=" + tempArr[1]);
                regArr = (String[]) reglist.get(0);
                addRow(empArr[0], regArr[0], tempArr[2], "", "");
                strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2], 15));
                strPrintStringFinal.append("\r\n");
            }
        } else {
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            } else {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            }
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("------------------------------------------------");
            } else {
                strPrintStringFinal.append("------------------------------------------------");

            }
        }

        strPrintStringFinal.append("\r\n");

        // Six blank lines end the printed text after the last section.
        strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");
        System.out.println(strPrintStringFinal);
        _logger.info("The Final string is " + strPrintStringFinal);
        _logger.info("Issue_987 : JFrameZreport.setDataList(String) : END");
    }

}
