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

/**
 * JFrame to show the daily X Sales Summary Report
 *
 */
public class JFrameSalesnAdjustmentReport extends JFrameParent implements TableModelListener {

    StringBuffer strPrintStringFinal = new StringBuffer("");
    Miscellaneous miscInst = Miscellaneous.getInstance();
    rounding df = new rounding();
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    String PosPrinterPort = "";
    String currency;
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;
    String prepaidSalescount = "";
    String dwollaPayment = "";
    String storeCredit = "";

    public void setDataList() {

        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList() : BEGIN ");

        String discountItemsQry = null;
        String couponItemsQry = null;
        String zReportCountQuery = null;
        String zzReportCountQuery = null;
        String GGT = null;

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = new ArrayList();

        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\t\tTraining Mode");
            this.strPrintStringFinal.append("\r");
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES X SUMMARY REPORT";
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintLPAD(reportTitle, ((reportTitle.length() / 2) + 24)));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES X SUMMARY REPORT";
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintLPAD(reportTitle, ((reportTitle.length() / 2) + 24)));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }
        this.strPrintStringFinal.append("Register : " + UserManagement.getRegisterName());
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("Store : " + UserManagement.getStoreName());
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("Venue : " + UserManagement.getVenueName());
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("Date : " + Miscellaneous.getInstance().displayDate());
        this.strPrintStringFinal.append("\r\n");
        try {
            datalist = tb.executeQuery("SELECT   name from employee where employeeid=" + UserManagement.getInstance().getEmployeeID());

            String[] empName = (String[]) (String[]) datalist.get(0);

            this.strPrintStringFinal.append("Employee Name : " + empName[0]);
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            datalist = null;
            empName = null;
        } catch (Exception e) {
            getLogger().error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("               Sales Summary               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("AMOUNT", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append("               Sales Summary               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("AMOUNT", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }

        // The business day covered by the report runs from 04:00 to 04:00 of the next day
        String taxSalesQry = null;
        // The window is 04:00 today to 04:00 tomorrow when the current hour is 4 or later; before
        // 04:00 it reaches back to 04:00 of the previous day, e.g. at 02:xx the lower bound is
        // curdate minus 22 hours. Every later query repeats this same clause, so a change to the
        // window must be made in all of them.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN(1,9), totalamount, (-1)*totalamount)),2),0) from postransactions "
                + "where transactiontype in (1,2,9) and "
                + "if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(taxSalesQry);
        String totalsales = "";
        String netsales = "";
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                totalsales = tempArr[1];
                addRow("TOTAL SALES", currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL SALES", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    totalsales = tempArr[1];
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String netSalesQry = null;
        // Net sales strip tax only from taxable rows; exempt rows count their full amount. Type 4
        // rows fall into the negative branch, so they reduce net sales while not being counted in
        // total sales.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN(1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax),"
                + " if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                netsales = tempArr[1];
                addRow("NET SALES", currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NET SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NET SALES", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    netsales = tempArr[1];
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String tax = currency + "0.00";
        if (totalsales != null && totalsales.trim().length() > 0 && netsales != null) {
            // Tax is derived rather than queried: total minus net, e.g. 107.00 - 100.00 gives 7.0.
            // It stays currency + "0.00" only when no total sales row came back, and that string
            // then fails Double.parseDouble below.
            tax = Double.toString(Double.parseDouble(totalsales) - Double.parseDouble(netsales));
        }
        addRow("TAX", currency + lDF.format(Double.parseDouble(tax)), "", "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX", 24));
            if (tax.toString().length() == 5) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 6) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 7) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 8) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            }
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            this.strPrintStringFinal.append("\r\n");
        }

        String taxExemptQry = null;
        // Type 3 rows count as positive here but are absent from the total sales query, so this
        // figure is not a subset of TOTAL SALES.
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(taxExemptQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX EXEMPT SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX EXEMPT SALES", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String refundQry = null;
        // Refunds that belong to an exchange are left out, matching the refund count query further
        // down.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and ExchangeTransaction IS NULL and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                    } else {
                        if (tempArr[1].toString().length() == 7) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        } else if (tempArr[1].toString().length() == 8) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        } else if (tempArr[1].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        }
                    }

                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }
        String discQry = null;
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                    } else {
                        if (tempArr[1].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                        } else if (tempArr[1].toString().length() == 4) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                        }
                    }

                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String couponQry = null;
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("COUPONS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("COUPONS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }
        addRow(" ", " ", " ", "", "");
        this.strPrintStringFinal.append("\r\n");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("                 Activity Counts                 ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append("                 Activity Counts                 ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }

        datalist = null;
        ArrayList saleslist = new ArrayList();
        ArrayList exchangelist = new ArrayList();
        ArrayList refundlist = new ArrayList();
        String salesQry = null;

        // Counts distinct sale transactions that hold at least one item whose type is not '4'; the
        // GROUP BY inside the DISTINCT subquery yields one row per transaction, so COUNT(*) is the
        // transaction count.
        salesQry = " SELECT COUNT(*) AS '#Sales Transaction' FROM"
                + " (SELECT DISTINCT p.transactionnumber FROM postransactions p,postransactionsitemdetails i"
                + "   WHERE ((p.ExchangeTransaction IS NULL AND p.transactiontype=1) ) "
                + " AND p.transactionnumber = i.transactionnumber  "
                + " AND i.itemId IN (SELECT itemid FROM item WHERE typeid != '4')"
                + " AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,"
                + "DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28"
                + ",DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4)"
                + " GROUP BY p.transactionnumber) "
                + " X ";
        saleslist = tb.executeQuery(salesQry);
        String salescount = "";
        if (saleslist != null) {
            int size = saleslist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) saleslist.get(i);
                salescount = tempArr[0];
            }
        }

        // The false flag fills prepaidSalescount for the total below without printing; the call
        // with true prints the line.
        getNumberOfPrepaidTransactions(strPrintStringFinal, false);

        datalist = null;
        String refundTransactionQry = null;
        String refundcount = "";
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        refundlist = tb.executeQuery(refundTransactionQry);
        if (refundlist != null) {
            int size = refundlist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) refundlist.get(i);
                refundcount = tempArr[1];
            }
        }
        String exchangeTransactionQry = null;
        String exchangecount = "";
        // Exchanges are counted by distinct ExchangeTransaction value, so the sale and refund
        // halves of one exchange give a count of 1.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        exchangelist = tb.executeQuery(exchangeTransactionQry);
        if (exchangelist != null) {
            int size = exchangelist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) exchangelist.get(i);
                exchangecount = tempArr[1];
            }
        }
        String totaltxcount = "";
        if (salescount.trim().length() > 0 || refundcount.trim().length() > 0 || exchangecount.trim().length() > 0) {
            // Any one non-empty count enters this branch, yet all four are parsed, so an empty
            // count (for example when its query returned null) throws NumberFormatException. The
            // sum includes prepaid sales, unlike the "#Sales Transactions" line.
            totaltxcount = Long.toString(Long.parseLong(salescount) + Long.parseLong(refundcount) + Long.parseLong(exchangecount) + Long.parseLong(prepaidSalescount));
            addRow("#of Transactions", totaltxcount, "", "", "");
        } else {
            addRow("#of Transactions", "", "", "", "");
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(totaltxcount, 24));
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(totaltxcount, 24));
            this.strPrintStringFinal.append("\r\n");
        }
        if (saleslist != null) {
            int size = saleslist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) saleslist.get(i);
                addRow("#Sales Transactions", tempArr[0], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Sales Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Sales Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
            saleslist = null;
        }

        getNumberOfPrepaidTransactions(strPrintStringFinal, true);

        if (refundlist != null) {
            int size = refundlist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) refundlist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Refund Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Refund Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
            refundlist = null;
        }
        if (exchangelist != null) {
            int size = exchangelist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) exchangelist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Exchange Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Exchange Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
            exchangelist = null;
        }

        String discountTransactionQry = null;
        String discountTransactionCountSQLTimeDurationQuery = "if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        datalist = tb.executeQuery(discountTransactionQry);
        if (datalist != null) {
            getLogger().info("Issue_987 : Discounted-Transactions : data is not null! Size is : " + datalist.size());
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Discount Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Discount Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        } else {
            getLogger().info("Issue_987 : Discounted-Transactions : data is null!");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Discount Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("0", 24));
            this.strPrintStringFinal.append("\r\n");
        }

        String couponTransactionQry = null;
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponTransactionQry);

        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Coupon Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Coupon Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        } else {

            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Coupon Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("0", 24));
            this.strPrintStringFinal.append("\r\n");

        }

        datalist = null;
        String itemssoldQry = null;
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in(1) AND p.ItemId in (select itemId from item where typeId != '4') and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(itemssoldQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Sold", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Sold", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        getPrepaidTransactionItemDetails(strPrintStringFinal);

        datalist = null;
        String refundItemsQry = null;
        refundItemsQry = "select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and ExchangeTransaction IS NULL and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Refunded", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Refunded", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        datalist = null;
        discountItemsQry = "select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(discountItemsQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Discounted", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Discounted", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;
        couponItemsQry = null;
        couponItemsQry = "select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponItemsQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Coupon", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Coupon", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        try {
            String strProperty = "";
            String strGGT = "";
            File file = new File(Constants.CONFIG_FILE_PATH_GGT);

            //Create Properties object
            Properties prop = new Properties();

            //Create FileInputStream object to read properties file
            FileInputStream fis = new FileInputStream(file);

            //load properties file into prop object
            prop.load(fis);
            // APP_MODE is read here without the null check used at the top of the method, so a
            // null mode ends in a NullPointerException that this try block does not catch.
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strProperty = "training.grosstotal";
            } else {
                strProperty = "live.grosstotal";
            }
            strGGT = prop.getProperty(strProperty);

            if (strGGT != null && strGGT.trim().length() > 0) {
                String[] TempStr = null;
                String Tax = null;

                // Stored as "grossTotal|tax"
                TempStr = strGGT.split("\\|");

                GGT = TempStr[0];

                Tax = TempStr[1];

                if (Tax == null) {
                    Tax = "0.0";
                }

                if (GGT == null) {
                    GGT = "0.0";
                }

                // Cumulative gross total shown is stored gross plus stored tax, e.g.
                // "1000.50|80.04" prints 1080.54.
                double Total = Double.parseDouble(GGT) + Double.parseDouble(Tax);

                GGT = rounding.doubleToString(Total);
            }
            getLogger().info(" properties file : GGT " + GGT);
        } catch (FileNotFoundException ex) {
            getLogger().error(" FileNotFoundException ", ex);
        } catch (IOException ex) {
            getLogger().info(" IOException ", ex);
        }
        if (GGT == null) {
            GGT = "0.0";
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Cumulative Gross total", 24));
            if (GGT.toString().length() == 8) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 7) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 6) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 5) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            }
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            addRow(" ", " ", " ", " ", " ");
            this.strPrintStringFinal.append("               Media Tender Totals               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("PAY MODE", 16));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NO. TRANSACTION", 17));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOT SALES", 15));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Cumulative Gross total", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            addRow(" ", " ", " ", " ", " ");
            this.strPrintStringFinal.append("               Media Tender Totals               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("PAY MODE", 16));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NO. TRANSACTION", 17));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOT SALES", 15));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }
        double total = 0;

        String cashQry = null;

        // Count rule: non-exchange rows always count, exchange rows count only when they are
        // sales. The amount prints the plain sum of p.amount whenever the signed sum is not null,
        // so refund amounts are added, not subtracted.
        cashQry = "select 'COUPONS', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                + " if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2))"
                + " from postransactionssplittenderdetails p, postransactions t"
                + " where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2)"
                + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + " date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + " date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,"
                + "round(sum(p.amount),2))"
                + " from postransactionssplittenderdetails p, postransactions t"
                + " where p.paymodeid=1 and p.transactionnumber=t.transactionnumber"
                + " and (t.transactiontype IN(1,9) or t.transactiontype = 2)"
                + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    if (tempArr[2].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }

                    this.strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // Loads the storeCredit and dwollaPayment flags; those two tender lines print only when
        // the flag is "1".
        getPaymodes();
        if (this.storeCredit.equalsIgnoreCase("1")) {
            cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                    + " if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2))"
                    + " from postransactionssplittenderdetails p, postransactions t"
                    + " where p.paymodeid=9 and p.transactionnumber=t.transactionnumber"
                    + " and (t.transactiontype = 1 or t.transactiontype = 2)"
                    + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                    + " date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                    + " date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
            datalist = tb.executeQuery(cashQry);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        this.strPrintStringFinal.append("\r\n");
                    } else {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        this.strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }
        if (this.dwollaPayment.equalsIgnoreCase("1")) {
            cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                    + "if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2))"
                    + " from postransactionssplittenderdetails p, postransactions t"
                    + " where p.paymodeid=8 and p.transactionnumber=t.transactionnumber"
                    + " and (t.transactiontype = 1 or t.transactiontype = 2)"
                    + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                    + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                    + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
            datalist = tb.executeQuery(cashQry);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        System.out.println("tempArr[2] value for cash" + tempArr[2]);
                        if (tempArr[2].toString().length() == 8) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 7) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        }

                        this.strPrintStringFinal.append("\r\n");
                    } else {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        this.strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }
        String pcchargeQry = null;

        // Card tender rows are grouped by cardtype, with rows whose cardtype is empty excluded.
        // Amounts are made positive and then signed by type, so type 1 adds and every other type
        // subtracts. Each card row is added into the receipts total.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from "
                + "  ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue "
                + " FROM postransactionssplittenderdetails psp,postransactions pos where"
                + " if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date  between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,pos.date  between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))  and unix_timestamp(curdate())+3600*4) and"
                + " pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
        datalist = tb.executeQuery(pcchargeQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        }
                    } else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            if (tempArr[2].toString().length() == 5) {
                                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                            } else {
                                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                            }
                        }
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }
                    if (tempArr[0].equals("Gift")) {

                        if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        }
                    } else if (tempArr[0].equals("MC")) {

                        if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        }
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    }

                    if (tempArr[0].equals("Gift")) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[0].equals("MC")) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // The total is the sum of every tender row printed above; tenders that are turned off are
        // not part of it.
        addRow("Total", "Receipts", currency + rounding.doubleToString(total), "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            String aString = Double.toString(total);
            if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 1" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 2" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 6) {
                System.out.println("cccccccccccccccccc");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 7) {
                System.out.println("ddddddddddddddd");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 3" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 8) {
                System.out.println("ddddddddddddddd");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 4" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 3) {
                System.out.println("eeeeeeeeeeeeeee");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 5" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else {
                System.out.println("fffffffffffff");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 6" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            }
        } else {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("             Cash Drawer Open Details              ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
        } else {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("             Cash Drawer Open Details              ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
        }
        this.strPrintStringFinal.append("\r\n");
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt "
                + "FROM cashdraweropencount "
                + "where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between "
                + "unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between "
                + "unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and "
                + "unix_timestamp(curdate())+3600*4) group by empid, registerid";
        datalist = tb.executeQuery(lCashDrawerOpenQry);
        if (datalist != null) {
            addRow(" ", " ", " ", " ", " ");
            addRow("EMPLOYEE NAME", "POS NAME", "COUNT", "", "");

            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("EMPLOYEE NAME", 15));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("POS NAME", 15));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("COUNT", 15));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");

            int size = datalist.size();
            String[] tempArr = null;
            String[] empArr = null;
            String[] regArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                // Each drawer-open group needs a matching employee row and a matching register
                // row; if either lookup comes back empty, get(0) throws and the report stops here.
                ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid=" + tempArr[0]);

                empArr = (String[]) (String[]) emplist.get(0);

                ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid=" + tempArr[1]);

                regArr = (String[]) (String[]) reglist.get(0);

                addRow(empArr[0], regArr[0], tempArr[2], "", "");

                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(empArr[0], 15));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(regArr[0], 15));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[2], 15));
                this.strPrintStringFinal.append("\r\n");
            }
        } else {
            this.strPrintStringFinal.append("\r\n");

            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                this.strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            } else {
                this.strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            }
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                this.strPrintStringFinal.append("------------------------------------------------");
            } else {
                this.strPrintStringFinal.append("------------------------------------------------");
            }
        }
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");

        System.out.println(this.strPrintStringFinal);
        getLogger().info(strPrintStringFinal.toString());
        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList() : END ");
    }

}
