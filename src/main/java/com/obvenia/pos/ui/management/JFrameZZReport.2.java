package com.obvenia.pos.ui.management;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameZZReport extends JFrameParent implements TableModelListener
{
    /**
     * Filled from the general settings on each call and put in front of every money amount on the
     * report.
     */
    String currency;
    /**
     * The report text builds up in this field over a call and is never cleared here, so a second
     * call on the same frame appends a second copy of the report.
     */
    StringBuffer strPrintStringFinal = new StringBuffer("");
    Miscellaneous miscInst = Miscellaneous.getInstance();
    rounding df = new rounding();
    /**
     * Always two decimals and no grouping separators. For example, 1234.5 prints as "1234.50", and
     * 0 prints as "0.00".
     */
    DecimalFormat lDF = new DecimalFormat("#########0.00");
    /**
     * Every layout branch below compares this against "USB". With the initial empty value, the
     * non-USB layout is used.
     */
    String PosPrinterPort = "";
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;
    public static final Logger _logger = LoggerFactory.getLogger(JFrameZZReport.class);

    /**
     * Builds the printable ZZ summary text and fills the report rows for the
     * transactions dated between the two given times.
     */
    public void setDataList(String ztime,String ztime1)
    {
        // This message is logged at error level every time the method runs, before any report text
        // is built.
        String methodInvokedErrorMessage = "Method - JFrameZZReport.setDataList(String,String) invoked! This method does not appear to be invoked any where. "
                + "As such, the query changes to DSR, Z reports and ZZ reports are not being applied to this method. See method comment for more details. ";

        _logger.error(methodInvokedErrorMessage);

        // All queries below go through this handler and return a list of String arrays, one array
        // per row. A null list means no result, and that section of the report is skipped.
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
        UserManagement userMagt=null;
        userMagt=UserManagement.getInstance();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        

        // APP_MODE is null-checked here but not where the gross-total file is read further down.
        if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\t\tTraining Mode");            
            strPrintStringFinal.append("\r");
        }
        
        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
            // Centres the title on the 48-character rule lines. The title has 29 characters, so
            // the width passed is 24 + 29/2 = 24 + 14 = 38.
            int reportTitleLengthNew = 24 + (reportTitle.length()/2);
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitleLengthNew));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }else{
            
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");        
            strPrintStringFinal.append("\r\n");   
            String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
            // Same centring as the USB branch: the width passed is 38.
            int reportTitleLength = 24 + (reportTitle.length()/2);
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitleLength));
            strPrintStringFinal.append("\r\n");       
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }

        strPrintStringFinal.append("Register : "+UserManagement.getRegisterName());
        strPrintStringFinal.append("\r\n");

        strPrintStringFinal.append("Store : "+UserManagement.getStoreName());
        strPrintStringFinal.append("\r\n");

        strPrintStringFinal.append("Venue : "+UserManagement.getVenueName() );
        strPrintStringFinal.append("\r\n");

        strPrintStringFinal.append("Date : "+Miscellaneous.getInstance().displayDate() );
        strPrintStringFinal.append("\r\n");
       
       
        try{
                
            // The employee id is concatenated into the SQL. If no row comes back, get(0) throws,
            // the catch below logs it, and the Employee Name line is left out of the report.
            ArrayList empList=tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
            String[] empName= (String[])empList.get(0);
            strPrintStringFinal.append("Employee Name : "+empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList=null;
            empName=null;
        }catch (Exception e){
            _logger.error("Exception while getting employee name: "+e.getMessage());
            e.printStackTrace();
           }

    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
    strPrintStringFinal.append("               Sales Summary               ");        
    strPrintStringFinal.append("\r\n");
    strPrintStringFinal.append("\r\n");
     
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
             // Every addRow call that follows mirrors a printed line, so the on-screen rows and
             // the printed text stay in the same order.
             addRow("DESCRIPTION", "AMOUNT", "", "", "");
            
        
        // DESCRIPTION and AMOUNT are each right-padded to 24 characters, which together fill one
        // 48-character line.
        strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
            
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            
        }else{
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
         String totalSales = "";
         // Sales (type 1) count as positive and refunds (type 2) as negative. The result is
         // rounded to 2 places, and ifnull turns an empty range into 0, so there is always exactly
         // one row.
         taxSalesQry="select 'TOTAL SALES',ifnull(round(sum(if(transactiontype = 1, totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2) and date between "+ztime+" and "+ztime1;
         ArrayList datalist=tb.executeQuery(taxSalesQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                // The value comes back as text and is parsed before formatting. A non-numeric
                // value would throw here.
                addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                     
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    // totalSales keeps the formatted number without the currency sign, so the TAX
                    // step can parse it back.
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                             // Every length branch below appends the same padded amount, so the
                             // printed output does not depend on the value's length.
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                                
                               }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                           
                               }                    
                
            strPrintStringFinal.append("\r\n");
                
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                // Stored without the currency sign, as in the USB branch, because TAX parses it as
                // a number.
                totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                        
            strPrintStringFinal.append("\r\n");
                
                }      
                
            }
            
       }
         
         String netSalesQry=null;
         String netSales = "";
         // Type 1 adds the amount less its tax, or the whole amount when the sale is tax exempt.
         // Every other listed type, including 4, is subtracted together with its tax. The result
         // is rounded to 2 places, and 0 is used when there are no rows.
         netSalesQry="select 'NET SALES' ,ifnull(round(sum(if(transactiontype = 1, if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(netSalesQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                             // netSales is kept as a bare number for the TAX difference below.
                             netSales= lDF.format(Double.parseDouble(tempArr[1]));
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                                
                               }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                           
                               }                    
                
            strPrintStringFinal.append("\r\n");
                
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                            netSales= lDF.format(Double.parseDouble(tempArr[1]));
                        
            strPrintStringFinal.append("\r\n");
                    
                } 
            }
         }
         
                // tax is the difference between total sales and net sales
                String tax=currency+"0.00";
                // TAX is computed only after both TOTAL SALES and NET SALES have run. Moving it
                // earlier would leave it at its 0.00 default. For example, a total of "120.50" and
                // a net of "110.00" give 10.5, which prints as "10.50".
                if(totalSales!=null && totalSales.trim().length()>0 && netSales!=null){
                // This goes through Double.toString, so the value can carry floating-point noise
                // until lDF formats it to 2 places below.
                tax=Double.toString(Double.parseDouble(totalSales)-Double.parseDouble(netSales));
                }
                addRow("TAX",currency+lDF.format(Double.parseDouble(tax)), "", "", "");
        
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                 strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
                             
                             // All branches print the same padded amount.
                             if (tax.toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));                                
                      	       }else if(tax.toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));
                                
                               }else if(tax.toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));     
                               }else if(tax.toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));                           
                               }                    
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
                            
                        
            strPrintStringFinal.append("\r\n");
                    
                }
        
                
         String taxExemptQry=null;
         // Only tax-exempt transactions are counted. Types 1, 3 and 9 add and type 2 subtracts.
         taxExemptQry="select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(taxExemptQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                                
                               }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                           
                               }                    
                        
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                       
            strPrintStringFinal.append("\r\n");
                    
                }        
                  
            }
         }
         
         String refundQry=null;
         // Refund totals are negated, so the figure reports the refunded amount as a positive
         // value.
         refundQry="select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(refundQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                             // All length branches print the same 24-wide REFUNDS label.
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));                                
                      	       }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));
                                
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));     
                               }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));                           
                               }                    
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                   
                }                   
            }
         }
         
         String discQry=null;
         // Only item rows with an empty reference document number are counted. Discounts on sales
         // add and discounts on refunds subtract, and a null discount counts as 0.
         discQry="select 'DISCOUNTS', ifnull(round(sum(if(TransactionType='1',1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2) and referencedocumentnumber = \"\" and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(discQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                             // All branches print the same label.
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));
                                
                               }else if(tempArr[1].toString().length() == 4){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));     
                               }else{
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));                           
                               }                    
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                       
            strPrintStringFinal.append("\r\n");
                    
                }                            
            }
            
         }
         
         String couponQry=null;
         // Coupon amounts are signed the same way as discounts, but there is no reference-document
         // filter.
         couponQry="select 'COUPONS', ifnull(round(sum(if(TransactionType='1',1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(couponQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));                            
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                       
            strPrintStringFinal.append("\r\n");
                    
                }        
            
            }
         }         
         // This blank row separates the money section from the activity counts on screen.
         addRow(" ", " " ," ", "", "");
         strPrintStringFinal.append("\r\n");
         
            if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append("                Activity Counts                 ");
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
            }else{
                strPrintStringFinal.append("                 Activity Counts                 ");
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");

                strPrintStringFinal.append("------------------------------------------------");            
                strPrintStringFinal.append("\r\n"); 
           
                addRow("DESCRIPTION", "TOTAL", " ", " ", " ");   
           
           
                strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",24));
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));

                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("------------------------------------------------");            
                strPrintStringFinal.append("\r\n");   
            }       
         
         // These three lists are kept past their own blocks because they are printed again after
         // the combined transaction count.
         ArrayList salesList=new ArrayList();
         ArrayList refundList=new ArrayList();
         ArrayList exchangeList=new ArrayList();
         
         datalist = null;
         
         String salesQry=null;
         // Rows that belong to an exchange are left out here and counted once in the exchange
         // query, so they are not counted twice.
         salesQry="select '#Sales Transactions', count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=1 and date between "+ztime+" and "+ztime1;
         salesList=tb.executeQuery(salesQry);
         String salescount = "";
         if(salesList!=null){
            int size = salesList.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])salesList.get(i);
                // count(*) always gives one row, so the value kept is that single count.
                salescount = tempArr[1];
            }
         }
          datalist = null;
          String refundTransactionQry=null;
          refundTransactionQry="select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and date between "+ztime+" and "+ztime1;
          refundList=tb.executeQuery(refundTransactionQry);
          String refundcount = "";
          if(refundList!=null){
              int size = refundList.size();
              String[] tempArr=null;
              for(int i=0;i<size;i++){
                  tempArr= (String[])refundList.get(i);
                  refundcount = tempArr[1];
              }
         
          }
          
          String exchangeTransactionQry=null;
          // count(distinct) counts each exchange once, even though an exchange spans more than one
          // transaction row.
          exchangeTransactionQry="select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and date between "+ztime+" and "+ztime1;
          exchangeList=tb.executeQuery(exchangeTransactionQry);
          String exchangecount = "";
          if(exchangeList!=null){
              int size = exchangeList.size();
              String[] tempArr=null;
              for(int i=0;i<size;i++){
                  tempArr= (String[])exchangeList.get(i);
                   exchangecount = tempArr[1];
              }
          }
          
          
          String totaltxcount = "";
          // The total is the sum of the three counts. For example, 10 sales, 2 refunds and 1
          // exchange give 13.
          if(salescount.trim().length()>0 || refundcount.trim().length()>0 || exchangecount.trim().length()>0){
          
                        // parseLong needs all three counts to be numeric text at this point.
                        totaltxcount = Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
                                        addRow("#of Transactions",totaltxcount, "", "", "");
                                        
                    }else{
                        
                        addRow("#of Transactions","", "", "", "");
                    } 
          	
          
             
          
          if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                
                                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
                                        
                                        // totaltxcount stays empty when no count was found, so the
                                        // line prints with a blank value.
                                        strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
                                        
                                        strPrintStringFinal.append("\r\n");
                        }else{
                                       
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
                                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
                        
                        strPrintStringFinal.append("\r\n");
                        
                        }  
          
           // The individual counts are printed after the combined total, reusing the lists that
           // were fetched above.
           if(salesList!=null){
              int size = salesList.size();
              String[] tempArr=null;
              for(int i=0;i<size;i++){
                  tempArr= (String[])salesList.get(i);
                  addRow(tempArr[0],tempArr[1],"","","");
                                
                                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                                        
                                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                                        
                                        strPrintStringFinal.append("\r\n");
                        }else{
                                       
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                       
                        }
              }
          }
          
          if(refundList!=null){
            int size = refundList.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])refundList.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                            }else{
                                       
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                        
                        }  
           }
          }
           
         if(exchangeList!=null){      
            int size = exchangeList.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])exchangeList.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                                        }    
           }
         }     
        
       datalist=null;
       
       String itemssoldQry=null;
       // Quantities are summed across the item lines of sales (type 1). The figure goes through
       // lDF, so a count of 5 prints as "5.00".
       itemssoldQry="select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =1 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(itemssoldQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }
            
         }
         datalist = null;
          String refundItemsQry=null;
          // Same as items sold, but for refunds (type 2).
          refundItemsQry="select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(refundItemsQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }        
         }
         datalist = null;
          String discountedItemsQry=null;
         // An item counts as discounted when its discountid is neither null nor 0. There is no
         // filter on transaction type.
         discountedItemsQry="select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(discountedItemsQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }
         }
         
         datalist = null;
         String couponItemsQry=null;
         // An item counts as a coupon item when its coupanid is neither null nor 0. There is no
         // filter on transaction type.
         couponItemsQry="select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(couponItemsQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }
         }
         
        // cumulative gross total is read from the GGT config file as "gross|tax"
        String GGT=null;
        try{        
                    String strProperty = "";
                    String strGGT = "";
                   
                    // The properties file is read fresh on each call, and the stream stays open
                    // afterwards.
                    File file = new File(Constants.CONFIG_FILE_PATH_GGT);
                    Properties prop = new Properties();
                    FileInputStream fis = new FileInputStream(file);
                
                prop.load(fis);
                  // Training mode and live mode keep separate running totals under different keys.
                  if(InstallSetup.APP_MODE.equalsIgnoreCase("training")){
                        strProperty = "training.grosstotal";
                        
                    }else{
                       
                        strProperty = "live.grosstotal";
                    }
                  strGGT = prop.getProperty(strProperty);  
                  
                  if(strGGT!=null && strGGT.trim().length()>0){
                        String TempStr[] = null;
                        String Tax = null;
                        // The stored value has the form "gross|tax", and the two parts are added
                        // together. For example, "1000.00|80.00" gives 1080.0.
                        TempStr = strGGT.split("\\|");                       
                        GGT = TempStr[0];                       
                        Tax = TempStr[1];
                       // When either part is null, "0.0" is used in its place before parsing.
                       if(Tax==null){
                       Tax = "0.0";
                      }
                       if(GGT==null){
                       GGT = "0.0";
                      }                       
                        double Total=Double.parseDouble(GGT)+Double.parseDouble(Tax);
                        GGT =rounding.doubleToString(Total);
                        
                    }
                  // A missing file or a read error is only logged. In that case GGT keeps its
                  // previous value, which is still null if nothing was read.
                  _logger.info(" properties file : GGT "+GGT);
                 
                } catch (FileNotFoundException ex) {
                   _logger.error(" FileNotFoundException ",ex);
                
                } catch (IOException ex) {
                    _logger.info(" IOException ",ex);
                   
                }
                
        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){            
         // In the USB layout the cumulative total and the ZZ count are printed first, and then the
         // media header is printed with narrower columns: 10, 15 and 14.
         addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
         strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
            
                        // Every length branch prints the same padded value.
                        if (GGT.toString().length() == 8) {
                             strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));                                
                        }else if(GGT.toString().length() == 7){
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));                
                        }else if(GGT.toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24)); 
                        }else if(GGT.toString().length() == 5){
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));   
                        }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));   
                        }  
         
         String zReportCountQuery=null;
        // This counts every zz-report row in ztable. It is not limited to the given time range.
        zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
        datalist=tb.executeQuery(zReportCountQuery);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                        }
        }
        }
         

        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        addRow(" ", " ", " ", " ", " ");
        strPrintStringFinal.append("     Media Tender Totals               ");        
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        // This rule line is 72 characters wide, unlike the 48-character rules used elsewhere in
        // the report.
        strPrintStringFinal.append("------------------------------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",10));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 15));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",14));
        strPrintStringFinal.append("\r\n");            
        strPrintStringFinal.append("------------------------------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        }else{
         addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
         strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
         // In this layout the cumulative total is printed as the raw string, without the currency
         // sign or lDF formatting.
         strPrintStringFinal.append(miscInst.getPrintRPAD(GGT,24));
         
         String zReportCountQuery=null;
        zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
        datalist=tb.executeQuery(zReportCountQuery);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                        }
        }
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
        // The media columns are 16, 17 and 15 characters wide, which adds up to the 48-character
        // line.
        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
        strPrintStringFinal.append("\r\n");            
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        }
         
         // This is the running sum of every tender row that follows: coupon, cash, store credit
         // and card types. It becomes the Total Receipts line.
         double total=0;
         //coupon
         String cashQry=null;
         // Tender rows are selected by paymodeid, and only for sales and refunds. In the count, a
         // row that is not part of an exchange counts 1, and an exchange row counts only when it
         // is a sale.
         cashQry="select 'COUPON', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(cashQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){      
                    
                   tempArr= (String[])datalist.get(i);
                   addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");     
                   // The total is added up from the unrounded query text, not from the formatted
                   // display value.
                   total+=Double.parseDouble(tempArr[2]);
                            
                   strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                   strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                   strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                   strPrintStringFinal.append("\r\n");
                   
                 
                }else{
                    
                        tempArr= (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                        
              }              
            }
         }
         //cash
         cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=1 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and "+ztime1 ;
         datalist = tb.executeQuery(cashQry);
         if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) { 
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){    
                        
                        tempArr =(String[]) datalist.get(i);                        
                        addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);  
                         System.out.println("tempArr[2] value for cash"+tempArr[2]);
                             // Every length branch writes the same three padded columns.
                             if (tempArr[2].toString().length() == 8) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                      	       }else if(tempArr[2].toString().length() == 5){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }                                
                                
                                strPrintStringFinal.append("\r\n");
                            
                }else{
                    
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                
              }      
            }
        }
         
         // Same shape as the coupon query, with paymodeid 9.
         cashQry="select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(cashQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){      
                    
                   tempArr= (String[])datalist.get(i);
                   addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");     
                   total+=Double.parseDouble(tempArr[2]);
                   System.out.println("tempArr[2] value for cash"+tempArr[2]); 
                             if (tempArr[2].toString().length() == 8) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                      	       }else if(tempArr[2].toString().length() == 5){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }                             
                   strPrintStringFinal.append("\r\n");
                   
                 
                }else{
                    
                        tempArr= (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                        
              }              
            }
        }
         
         String pcchargeQry=null;
         // The inner query groups by card type and uses the absolute value of each amount, adding
         // it for sales and subtracting it for every other transaction type. It covers all
         // transaction types in the range. Rows with an empty card type are dropped.
         pcchargeQry=" Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from"+
                     "   ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue "+
                     " FROM postransactionssplittenderdetails psp,postransactions pos where pos.date  between  "+ztime+" and "+ztime1+
                     "  and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
         datalist=tb.executeQuery(pcchargeQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){ 
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){      
                    
                   tempArr= (String[])datalist.get(i);
                   // Card type names are upper-cased both on screen and in print.
                   addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");     
                   total+=Double.parseDouble(tempArr[2]);
                   
                   // The "MC" and "Gift" branches print the same label as every other card type.
                   if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                               }else if(tempArr[2].toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }   
                       }else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                               }else if(tempArr[2].toString().length() == 5){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }   
                       }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                       }
                   
                   // Every card type gets the same 17-wide count column.
                   if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                               }else if(tempArr[2].toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));     
                               }   
                   }else if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                               }else if(tempArr[2].toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));     
                               }  
                       }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));    
                       }
                   
                    // Every card type gets the same 15-wide amount column.
                    if (tempArr[0].equals("Gift")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        }else if(tempArr[0].equals("MC")){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                            }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                            }                   
                   strPrintStringFinal.append("\r\n");
                            
                   
                 
                }else{
                    
                        tempArr= (String[]) datalist.get(i);
                        addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                
              }
              
            }
            
         }        
            
            // df.doubleToString formats the total here, not lDF, so its form follows that helper.
            addRow("Total", "Receipts", currency+df.doubleToString(total), "", "");
            
         if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){         
            // aString is only used to choose a branch, and every branch prints the same three
            // columns.
            String aString = Double.toString(total);        
                if (aString.toString().length() == 4) {
                    System.out.println("aaaaaaaaaaaaaaa");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                    System.out.println("total value in total receipt is 1"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 5){
                    System.out.println("bbbbbbbbbbbbb");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                  System.out.println("total value in total receipt is 2"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 6){
                   System.out.println("cccccccccccccccccc");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 7){
                    System.out.println("ddddddddddddddd");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 3"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 8){
                    System.out.println("ddddddddddddddd");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 4"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 3){
                    System.out.println("eeeeeeeeeeeeeee");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 5"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else{
                   System.out.println("fffffffffffff");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 6"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }                
         }else{
         strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
         strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
         
         // No line break follows this line. The newline after the heading below starts the next
         // section.
         strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
         
            
         }       
         
            if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");        
                strPrintStringFinal.append("             Cash Drawer Open Details              ");        
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("------------------------------------------------");
            }else{
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");        
                strPrintStringFinal.append("             Cash Drawer Open Details              ");        
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");

                strPrintStringFinal.append("------------------------------------------------");
            }
                // This newline is appended in both layouts, so the header or the next line starts
                // on a new line.
                strPrintStringFinal.append("\r\n");
         

                        // business day runs from 04:00 to 04:00 of the next day
                        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where "
                            + "if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                            + "OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) "
                            + "group by empid, registerid";

                        datalist = tb.executeQuery(lCashDrawerOpenQry);
                      // The column header is printed only when the query returns a list.
                      if(datalist!=null){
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
                        for(int i=0;i<size;i++){
                            tempArr= (String[])datalist.get(i);

                            // The employee and register names are looked up per row by
                            // concatenating the ids into SQL. There is no catch here, so a missing
                            // name row makes get(0) throw and stops the rest of the report.
                            ArrayList emplist=tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);
                            empArr= (String[])emplist.get(0);

                            ArrayList reglist=tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);
                            regArr= (String[])reglist.get(0);

                            addRow(empArr[0], regArr[0], tempArr[2], "", "");

                            strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0], 15));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2], 15));
                            strPrintStringFinal.append("\r\n");
                        }       

                    } else{
                        // Both layout branches print the same message.
                        strPrintStringFinal.append("\r\n");

                        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
                        }else{
                                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
                        }

                        strPrintStringFinal.append("\r\n");
                        strPrintStringFinal.append("\r\n");


                        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                strPrintStringFinal.append("------------------------------------------------");
                        }else{
                                strPrintStringFinal.append("------------------------------------------------");
                        }
                    } 
                   
            strPrintStringFinal.append("\r\n");
            // The trailing blank lines feed the paper past the last printed line.
            strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");
    }
    
}
