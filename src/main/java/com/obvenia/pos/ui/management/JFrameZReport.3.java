package com.obvenia.pos.ui.management;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.reports.JFrameSalesnAdjustmentReport;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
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
 * Screen that builds the daily Z summary. Every figure goes two ways: into the on-screen table
 * through addRow and into strPrintStringFinal as fixed-width printer text.
 */
public class JFrameZReport extends JFrameParent implements TableModelListener
{
  
    /**
     * Accumulates the whole printable report. It is only ever appended to, so calling setDataList
     * twice on one instance prints the report twice.
     */
    StringBuffer strPrintStringFinal=new StringBuffer("");
   
    Miscellaneous  miscInst=Miscellaneous.getInstance();
   
    rounding df=new rounding();
     /**
      * Money is printed with exactly two decimals and no grouping separators, e.g. 1234.5 becomes
      * "1234.50".
      */
     DecimalFormat lDF = new DecimalFormat("#########0.00");
    
    String currency;

    /**
     * Only the value "USB" selects the USB branches. Any other value, including the empty default,
     * takes the else branches.
     */
    String PosPrinterPort = "";
    
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    private static final Logger _logger = LoggerFactory.getLogger(JFrameZReport.class);

    // Builds the daily Z summary report text and adds its rows to the report table.
    // All queries cover the business day, which runs from 04:00 to 04:00 of the next day.
    public void setDataList()
    {
    	// Begin and end markers bracket the report build in the log.
    	_logger.info("Issue_987 : JFrameZreport.setDataList() : BEGIN");
        // All queries in this method go through this one central handler.
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        
        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency=generalSettingsTbHandler.fetchCurrency();
        
        // The training banner is printed only when APP_MODE is set and equals "training" in any
        // case.
        if (InstallSetup.APP_MODE != null && (InstallSetup.APP_MODE.equalsIgnoreCase("training")))
        {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\t\tTraining Mode");
            strPrintStringFinal.append("\r");
        }
        
        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
       String reportTitle="DAILY SALES Z SUMMARY REPORT";
       // Left-padding to 24 plus half the title centres it on the 48-character line: a
       // 28-character title is padded to 38.
       strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,(24+(reportTitle.length()/2))));
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        } else {
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
       String reportTitle = "DAILY SALES Z SUMMARY REPORT";
       strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, (24 + (reportTitle.length() / 2))));
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        }
        strPrintStringFinal.append("Register : "+UserManagement.getRegisterName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Store : "+UserManagement.getStoreName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Venue : "+UserManagement.getVenueName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Date : "+Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");;

        try {
            // The employee line is best-effort. If the lookup fails or returns no row, the line is
            // omitted and the report continues.
            ArrayList empList = tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
            String[] empName = (String[]) (String[]) empList.get(0);
            strPrintStringFinal.append("Employee Name : "+empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList=null;
            empName=null;
        } catch (Exception e) {
            _logger.error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
       strPrintStringFinal.append("               Sales Summary               ");
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("\r\n");
        
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        
        addRow("DESCRIPTION", "AMOUNT", "", "", "");
       
       // Two 24-character columns make up the 48-character line.
       strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",24));
       strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT",24));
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
        String taxSalesQry=null;
    
        String totalSales="";
        
        // The trailing if(...) is the business-day window used by every dated query below. At
        // 10:00 it covers today 04:00 to tomorrow 04:00 (curdate + 3600*4 to curdate + 3600*28).
        // At 02:00 the lower bound is curdate minus 3600*(20+2), which is 02:00 the previous day,
        // and the upper bound is today 04:00. Types 1 and 9 add to the total and type 2 subtracts,
        // so 150.00 in sales with a 20.00 refund gives 130.00.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN (1,9), totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        ArrayList datalist=tb.executeQuery(taxSalesQry);
        if(datalist!=null)
        {
            int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
                tempArr=(String[])datalist.get(i);

                addRow(tempArr[0], currency  + lDF.format(Double.parseDouble(tempArr[1])), "", "" ,"" );
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",24));
             totalSales=lDF.format(Double.parseDouble(tempArr[1]));
                    if (tempArr[1].toString().length() == 5) {
                  
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
              
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
             strPrintStringFinal.append("\r\n");
                } else {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",24));             
            
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
            totalSales=lDF.format(Double.parseDouble(tempArr[1]));
           
             strPrintStringFinal.append("\r\n");
                }
               
          
            }
        }
        
        String netSalesQry = null;
        String netSales="";
        // Net sales drop the tax from each row unless the row is tax exempt. Types 1 and 9 add and
        // types 2 and 4 subtract, so a 108.00 sale with 8.00 tax contributes 100.00.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN (1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross" +
                " from postransactions where transactiontype in (1,2,4,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");

                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
           strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",24));             
            
           netSales=lDF.format(Double.parseDouble(tempArr[1]));
           
                    if (tempArr[1].toString().length() == 5) {
                  
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
              
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
           strPrintStringFinal.append("\r\n");
                } else {
           strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",24));             
        
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
            netSales=lDF.format(Double.parseDouble(tempArr[1]));
       
           strPrintStringFinal.append("\r\n");
                }
             

            }
        }


        // Tax is not queried; it is derived as total sales minus net sales, e.g. 130.00 - 120.00
        // gives 10.0.
        String tax = currency+"0.00";
        // The subtraction runs only when a total-sales figure was read. netSales is never null
        // here but may still be empty.
        if(totalSales != null && totalSales.trim().length()>0 && netSales != null){
        tax=Double.toString(Double.parseDouble(totalSales)-Double.parseDouble(netSales));
        }

         addRow("TAX", currency + lDF.format(Double.parseDouble(tax)), "", "", "");

         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",24));
             if (tax.toString().length() == 5) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else if (tax.toString().length() == 6) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else if (tax.toString().length() == 7) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else if (tax.toString().length() == 8) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             }
             strPrintStringFinal.append("\r\n");
         } else {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",24));
             strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),24));
             strPrintStringFinal.append("\r\n");
         }
      
       
       
        String taxExemptQry=null;
      
        
        // Tax-exempt sales also count type 3 as positive, unlike the total-sales query. Only type
        // 2 subtracts.
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype IN (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(taxExemptQry);
        if(datalist!=null)
        {
            int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
                tempArr=(String[])datalist.get(i);

                addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "" ,"" );
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",24));
              if (tempArr[1].toString().length() == 5) {
                  
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
              
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
             strPrintStringFinal.append("\r\n");
                } else {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",24));             
            
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
           
             strPrintStringFinal.append("\r\n");
                }
                
          
            }
        }
        
        
        
        String refundQry=null;
        // Refunds are type 2 only, negated, so a 20.00 refund shows as -20.00.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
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
        
        String discQry=null;

        // Discounts are summed per item line. The sign comes from the joined transaction: types 1
        // and 9 add, type 2 subtracts.
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN (1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and "
                + "if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                        + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                        + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                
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
        String couponQry=null;
        // Coupons follow the same per-item, signed rule as discounts, using the item coupon
        // amount.
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType IN (1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
               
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
        
        
        addRow(" "," "," ","","");
        strPrintStringFinal.append("\r\n");
        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
       strPrintStringFinal.append("                 Activity Counts                 ");
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("\r\n");
        
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        
        addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
       
       strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",24));
       strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL",24));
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
        
        ArrayList salesList=new ArrayList();
        ArrayList refundList=new ArrayList();
        ArrayList exchangeList=new ArrayList();
        datalist=null;
        String salesQry=null;


       
        
        // Plain sales count as type 1 without an exchange link. Exchanges are counted here only
        // through their type 9 row, so one exchange is not counted as two sales.
        salesQry = "select '#Sales Transactions', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        salesList=tb.executeQuery(salesQry);
        String salescount="";
        if(salesList!=null)
        {
        int size=salesList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])salesList.get(i);

      
        salescount=tempArr[1];

        }
        }

        datalist=null;
        String refundTransactionQry=null;


       
        
        // Refunds that belong to an exchange are left out here; they are covered by the exchange
        // count.
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        refundList=tb.executeQuery(refundTransactionQry);
        String refundcount="";
        if(refundList!=null)
        {
        int size=refundList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])refundList.get(i);
      
        refundcount=tempArr[1];
        }
        }


        
        String exchangeTransactionQry=null;
        
        // Counts each exchange once through its distinct ExchangeTransaction value, ignoring its
        // type 9 row.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in (9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        exchangeList=tb.executeQuery(exchangeTransactionQry);
        String exchangecount="";
        if(exchangeList!=null)
        {
        int size=exchangeList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])exchangeList.get(i);
       
        exchangecount=tempArr[1];

        }
        }
        String totaltxcount="";
        // The total is left blank only when all three counts are empty. Otherwise each count must
        // be numeric text, e.g. 12 + 3 + 1 gives "16".
        if(salescount.trim().length()<=0 && refundcount.trim().length()<=0 && exchangecount.trim().length()<=0){
         addRow("#of Transactions", "", "", "", "");

        }
        else
        {
             totaltxcount=Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
             addRow("#of Transactions",totaltxcount,"","","");

        }
        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
           strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",24));
           strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,24));
           strPrintStringFinal.append("\r\n");
       } else {
          strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",24));
          strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,24));

          strPrintStringFinal.append("\r\n");
       }
        if(salesList!=null)
        {
        int size=salesList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])salesList.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
        if(refundList!=null)
        {
        int size=refundList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])refundList.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
              strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",24));
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
              strPrintStringFinal.append("\r\n");
        } else {
              strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",24));
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
              strPrintStringFinal.append("\r\n");
        }
        

        }
        }
        if(exchangeList!=null)
        {
        int size=exchangeList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])exchangeList.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
        } else {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
        }
        }
        }
        
        String discountTransactionQry = null;
        
        // The same business-day window as the inline queries, passed to the shared discount-count
        // query builder.
        String discountTransactionCountSQLTimeDurationQuery
            = "if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        discountTransactionQry = 
          JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        datalist   = tb.executeQuery(discountTransactionQry);
        if(datalist != null)
        {
        _logger.info("Issue_987 : Discounted-Transactions : data is not null! Size is : " + datalist.size());
            int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
                tempArr=(String[])datalist.get(i);
            addRow(tempArr[0], tempArr[1], "", "", "");
             if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
            } else {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
            }
            

            }
        }
        else
        {
        // With no result the printout still shows a 0 line, but no table row is added.
        _logger.info("Issue_987 : Discounted-Transactions : data is null!");
        strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",24));
        strPrintStringFinal.append(miscInst.getPrintRPAD("0",24));
        strPrintStringFinal.append("\r\n");
            
        }
        
        String couponTransactionQry=null;
        // Coupon transactions count split-tender lines with paymode 7 that carry a reference
        // number, so one transaction with two coupons counts twice.
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(couponTransactionQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        }
        
        }

        }
        else
        {
          strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",24));
          strPrintStringFinal.append(miscInst.getPrintRPAD("0",24));
          strPrintStringFinal.append("\r\n");
        }
        

        datalist=null;
        String itemssoldQry=null;
        
        // Item counts sum line quantities and are printed with two decimals, e.g. 7 becomes
        // "7.00".
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in (1,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(itemssoldQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
        
        datalist=null;
        String refundItemsQry=null;
        
        refundItemsQry = "select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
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
        
         datalist=null;
         String discountedItemsQry=null;
        
        // Lines with a null or 0 discount id are not counted as discounted. This covers every
        // transaction type in the window.
        discountedItemsQry = "select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(discountedItemsQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
        
        datalist=null;
        String couponItemsQry=null;
        
        couponItemsQry = "select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(couponItemsQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
     // Gross Grand Total from the properties file, stored as "total|tax"
     String GGT=null;

     try
    {
     String strProperty="",strGGT="";
     File lFiles = new File(Constants.CONFIG_FILE_PATH_GGT);
     Properties lProperty = new Properties();
     FileInputStream lfStream;
       lfStream = new FileInputStream(lFiles);
       lProperty.load(lfStream);

      // Training and live modes keep separate cumulative totals under different property keys.
      if (InstallSetup.APP_MODE.equalsIgnoreCase("training"))
       {
       strProperty = "training.grosstotal";
       }
       else
       {
       strProperty = "live.grosstotal";
       }

       strGGT=lProperty.getProperty(strProperty);

       if(strGGT!=null && strGGT.trim().length()>0)
       {
         String[] TempStr=null;
         String Tax=null;
         TempStr=strGGT.split("\\|");
         GGT=TempStr[0];
         Tax=TempStr[1];

         if(Tax==null)
             Tax="0.0";
         if(GGT==null)
            GGT="0.0";
         double Total=Double.parseDouble(GGT)+Double.parseDouble(Tax);
         GGT=rounding.doubleToString(Total);
       }

         _logger.info(" properties file : GGT "+GGT);
   }
   catch (FileNotFoundException ex)
    {
      // On a missing file or a read error GGT stays null and the report moves on to the
      // cumulative-total line.
      _logger.error(" FileNotFoundException ", ex);
    }

   catch (IOException ex)
    {

      _logger.info(" IOException ", ex);
    }

       if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
         addRow("Cumulative Gross total",currency+lDF.format(Double.parseDouble(GGT)), " "," "," ");

        strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
        if (GGT.toString().length() == 8) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else if (GGT.toString().length() == 7) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else if (GGT.toString().length() == 6) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else if (GGT.toString().length() == 5) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             }


         String zReportCountQuery = null;
        // The Z count covers all rows typed z-report with no date filter.
        zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
        datalist=tb.executeQuery(zReportCountQuery);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);

         addRow(tempArr[0], tempArr[1], "", "" ,"" );
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                  strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                  strPrintStringFinal.append("\r\n");
         } else {
                  strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                  strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                  strPrintStringFinal.append("\r\n");
         }

        }
        }

         strPrintStringFinal.append("\r\n");
         strPrintStringFinal.append("\r\n");

        addRow(" "," "," "," "," ");
         
        // Tender columns are 16 + 17 + 15 = 48 wide, matching the 48-dash separator lines.
        strPrintStringFinal.append("             Media Tender Totals               ");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         
        addRow("PAY MODE","NO. TRANSACTION","TOT SALES","","");

        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         } else {
        addRow("Cumulative Gross total",currency+lDF.format(Double.parseDouble(GGT)), " "," "," ");

        strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
        strPrintStringFinal.append(miscInst.getPrintRPAD(GGT,24));

        String zReportCountQuery = null;
        zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
        datalist=tb.executeQuery(zReportCountQuery);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);

         addRow(tempArr[0], tempArr[1], "", "" ,"" );
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                strPrintStringFinal.append("\r\n");
            } else {
                strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                strPrintStringFinal.append("\r\n");
            }

        }
        }

            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");

        addRow(" "," "," "," "," ");
         
        strPrintStringFinal.append("               Media Tender Totals               ");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         
        addRow("PAY MODE","NO. TRANSACTION","TOT SALES","","");

        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         }
  // Sum of every tender amount printed below. Coupon, cash, store credit, the paymode-8 tender and
  // card types all feed the Total Receipts line.
  double total=0;
  String cashQry=null;
   
    // Only type 1 counts as positive in the sign test. When that signed sum is not null the
    // unsigned sum is what is shown. Exchange rows count toward the number only when they are type
    // 1.
    cashQry="select 'COUPON', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4, date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
        // Cash and store credit count types 1 and 9 as sales and type 2 as the opposite sign in
        // the null test. As in the coupon query, the displayed amount is the unsigned sum.
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, "
                + "postransactions t where p.paymodeid=1 and p.transactionnumber=t.transactionnumber and (t.transactiontype IN(1,9) or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {

            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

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

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
        cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, "
                + "postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype IN(1,9) or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {

            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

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

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
         cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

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
                         strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
                         strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
                    }else{

                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                   strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
        String pcchargeQry = null;
           
        // Card amounts are made positive, then signed by type: type 1 adds and anything else
        // subtracts. Rows with an empty cardtype are dropped. The inner per-cardtype grouping is
        // summed again by the outer query.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   " +
           "( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue " +
           " FROM postransactionssplittenderdetails psp,postransactions pos where if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date " +
           " between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,pos.date " +
           " between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) " +
           " and unix_timestamp(curdate())+3600*4) and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";

          datalist=tb.executeQuery(pcchargeQry);
          if(datalist!=null)
          {
              int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
               if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             tempArr=(String[])datalist.get(i);

              addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "" ,"" );
              total=total+Double.parseDouble(tempArr[2]);
              
              // Every MC, Gift and other branch below appends the same text, so the printed row is
              // identical for all card types.
              if(tempArr[0].equals("MC")){
                 if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else if (tempArr[2].toString().length() == 6) {
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else {
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }
                    
              }else if(tempArr[0].equals("Gift")){
                    if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }

              } else {
           strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),16));
                }

         if(tempArr[0].equals("Gift")){
                   if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    }
              }else if(tempArr[0].equals("MC")){
                   if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    }
              }else{
                   strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
              }
              if(tempArr[0].equals("Gift")){
                   strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));  
                  
              }else if(tempArr[0].equals("MC")){
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
                  
              }
              else{
                  
                  
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
              }
             strPrintStringFinal.append("\r\n");
                }
                else
                {
                    tempArr=(String[])datalist.get(i);

                  addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "" ,"" );
                  total=total+Double.parseDouble(tempArr[2]);
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),16));
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
              strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
              strPrintStringFinal.append("\r\n");
               }
            }
          }      

        // Total receipts
      addRow("Total", "Receipts", currency + rounding.doubleToString(total), "" ,"" );
         
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
          // Double.toString length only picks a branch; every branch appends the same three
          // columns.
          String aString=Double.toString(total);
          
           if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
          strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
         
          strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
          System.out.println("total value in total receipt is 1"+total);
          strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                }
                else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
          strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
          
          strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
          System.out.println("total value in total receipt is 2"+total);
          strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                }
                else if (aString.toString().length() == 6) {
               System.out.println("cccccccccccccccccc");
		strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
                
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
           }else if (aString.toString().length() == 7) {
               System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
                
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 3"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
           }else if (aString.toString().length() == 8) {
               System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
               
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 4"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
           }else if (aString.toString().length() == 3) {
               System.out.println("eeeeeeeeeeeeeee");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
             
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 5"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                
           }else {
               System.out.println("fffffffffffff");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
                
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 6"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                
           }
         } else {
        strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
        
               }

		
		
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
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
        
        // Drawer opens are grouped per employee and register within the business day. Each row
        // then needs one lookup for the employee name and one for the register name.
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
          datalist=tb.executeQuery(lCashDrawerOpenQry);
          if(datalist!=null)
          {
        addRow(" "," "," "," "," ");
        addRow("EMPLOYEE NAME","POS NAME","COUNT","","");

        // The drawer table uses three 15-character columns, 45 in all.
        strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME",15));
        strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME",15));
        strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT",15));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");

          int size=datalist.size();
          String tempArr[]=null;
          String empArr[]=null;
          String regArr[]=null;
          for(int i=0;i<size;i++)
          {
              tempArr=(String[])datalist.get(i);
           ArrayList emplist=tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);
         // Assumes the employee and register lookups each return at least one row.
         empArr=(String[])emplist.get(0);
        ArrayList reglist=tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);
               regArr=(String[])reglist.get(0);


              addRow(empArr[0], regArr[0], tempArr[2], "" ,"" );
           strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0],15));
            strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0],15));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2],15));
            strPrintStringFinal.append("\r\n");
          }
          }
         else
         {
          // Reached only when the drawer query returns null. An empty result still prints the
          // column header with no rows.
          strPrintStringFinal.append("\r\n");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append("Cash Drawer Open Details are not available.");
         } else {
            strPrintStringFinal.append("Cash Drawer Open Details are not available.");
        }
         strPrintStringFinal.append("\r\n");
         strPrintStringFinal.append("\r\n");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append("------------------------------------------------");
         } else {
            strPrintStringFinal.append("------------------------------------------------");
        }
         }
         
          
          strPrintStringFinal.append("\r\n");
          strPrintStringFinal.append("\r\n");
	strPrintStringFinal.append("\r\n");
	strPrintStringFinal.append("\r\n");
		
           strPrintStringFinal.append("\r\n");
           strPrintStringFinal.append("\r\n");
           strPrintStringFinal.append("\r\n");

        try {
                // Sync runs after the report text is complete. A failure is only printed, and the
                // text is still logged.
                CasPosTxnDataSynchronizer.sync();
            
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        System.out.println(this.strPrintStringFinal);
    
     _logger.info("The Final string is "+ this.strPrintStringFinal);
     _logger.info("Issue_987 : JFrameZreport.setDataList() : END");
}
}
