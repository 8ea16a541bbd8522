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
 * Swing screen that builds the daily ZZ summary twice over: as table rows through addRow and as
 * fixed-width printer text in strPrintStringFinal. Every section writes both, so a row added to
 * one must be added to the other to keep them matching.
 */
public class JFrameZZReport extends JFrameParent implements TableModelListener{
    
        String currency;
        /**
         * Field-level buffer that setDataList only ever appends to. A second call on the same
         * instance adds a second full report after the first.
         */
        StringBuffer strPrintStringFinal = new StringBuffer(""); 
        Miscellaneous miscInst = Miscellaneous.getInstance();	
        rounding df = new rounding();
        /**
         * Two decimals, no grouping separator and at least one integer digit. For example, 1234.5
         * becomes "1234.50" and 0.456 becomes "0.46".
         */
        DecimalFormat lDF=new DecimalFormat("#########0.00");	    
        /**
         * Every section checks this for "USB". Left as the empty string, every section takes its
         * non-USB branch.
         */
        String PosPrinterPort = ""; 
        private GeneralSettingsTableHandler generalSettingsTbHandler=null;
        
       /** The logger. */
        public static final Logger _logger = LoggerFactory.getLogger(JFrameZZReport.class);
	
        /**
         * Builds the ZZ summary rows and the printable report text for
         * everything recorded since the given time.
         *
         * @param ztime start of the report period, as a unix timestamp
         */
        public void setDataList(String ztime){
	        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		UserManagement userMagt=null;
        userMagt = UserManagement.getInstance();
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		// Currency is fetched once and prefixed to every amount below. It is not a number, so any
		// value that still has it attached cannot go through Double.parseDouble.
		currency = generalSettingsTbHandler.fetchCurrency();
        // The training banner is only written when APP_MODE is set and equals "training", ignoring
        // case. A null APP_MODE skips it here without failing.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
        	strPrintStringFinal.append("\r\n");	        	
        	strPrintStringFinal.append("\t\tTraining Mode");	              
        	strPrintStringFinal.append("\r");	       	       
        }        
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){	
		    strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
		    String str1 = "DAILY SALES ZZ SUMMARY REPORT";		    
		    // The pad width is 24 plus half the title length. For this 29-character title that is
		    // 24 + 14 = 38, which puts the title's middle near column 24 of the 48-character dash
		    // rule.
		    strPrintStringFinal.append(miscInst.getPrintLPAD(str1, 24+str1.length()/2));
	    	strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	    	strPrintStringFinal.append("\r\n");
		}else
		{
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
	    String str1 = "DAILY SALES ZZ SUMMARY REPORT";
	    strPrintStringFinal.append(miscInst.getPrintLPAD(str1, 24+str1.length()/2));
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
        strPrintStringFinal.append("Date : "+ Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");
        ArrayList empList;
	    // A failed employee-name lookup is only logged. The report carries on without the
	    // "Employee Name" line and without the blank line that follows it.
	    try{
	        // Uses the first row of the result. If no employee matches, get(0) throws and the
	        // catch below takes over.
	        empList = tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
	        String[] empName=(String[]) empList.get(0);
	        strPrintStringFinal.append("Employee Name : "+empName[0]);
	        strPrintStringFinal.append("\r\n");
		    strPrintStringFinal.append("\r\n");
	        empList=null;empName=null;
	   }catch(Exception e){
		   _logger.error("Exception while getting employee name: "+e.getMessage());
		   e.printStackTrace();
	   }
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append("               Sales Summary               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
        
            strPrintStringFinal.append("\r\n");
        }else
        {
	        strPrintStringFinal.append("               Sales Summary               ");
	        strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("\r\n");
	    	strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
	    }        
        // The first argument of every addRow is the description column. Header rows use the same
        // call as data rows.
        addRow("DESCRIPTION", "AMOUNT", "", "", "");
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
            strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
        	strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
        }
        String taxSalesQry=null;
        ArrayList datalist;
        String []tempArr=null;
        int size;
        String totalSales="";
	        // Types 1 and 9 add to the total and type 2 subtracts. For example, sales of 120.00
	        // plus 30.00 with a refund of 20.00 give 130.00. Without this, ifnull turns an empty
	        // period into 0 rather than NULL.
	        taxSalesQry="select \'TOTAL SALES\',ifnull(round(sum(if(transactiontype in(1,9), totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
	        datalist = tb.executeQuery(taxSalesQry);
	        if(datalist!=null){
	            size = datalist.size();
	            tempArr=null;
	            for(int i=0;i<size;i++){
	            tempArr=(String[]) datalist.get(i);
	            // The value that goes into the table row is formatted with lDF, and that same
	            // formatted value is what gets kept in totalSales for the tax step.
	            addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
	            if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
		            // totalSales holds the formatted number without the currency, so it can be
		            // parsed again when the tax is worked out.
		            totalSales=lDF.format(Double.parseDouble(tempArr[1]));	    	            
		            // Every length branch here appends the same padded text. The length of the raw
		            // value does not change the output.
		            if(tempArr[1].toString().length()==5){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            }else if(tempArr[1].toString().length()==6){
			            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==7){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==8){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else
		            {
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }
		            strPrintStringFinal.append("\r\n");
	            }else
	            {
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
		            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            totalSales=lDF.format(Double.parseDouble(tempArr[1]));
		            strPrintStringFinal.append("\r\n");
	            }
	          }
	        }
		    
		datalist=null;
        String netSalesQry=null;
        String netSales="";
	        // Types 1 and 9 count the amount net of tax, unless the sale is tax-exempt, in which
	        // case they count the full amount. Every other included type (2 and 4) is subtracted,
	        // together with its tax unless it is tax-exempt. For example, a taxable sale of 110.00
	        // with 10.00 tax adds 100.00, and a taxable refund of 55.00 with 5.00 tax subtracts
	        // 60.00.
	        netSalesQry="select \'NET SALES\' ,ifnull(round(sum(if(transactiontype in(1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
	        datalist = tb.executeQuery(netSalesQry);
	        if(datalist!=null){
	            size = datalist.size();
	            tempArr=null;
	            for(int i=0;i<size;i++){
	            tempArr=(String[]) datalist.get(i);
	            addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
	            if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
		            // netSales, like totalSales, holds the bare number for the tax step that
		            // follows.
		            netSales=lDF.format(Double.parseDouble(tempArr[1]));	
		            if(tempArr[1].toString().length()==5){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            }else if(tempArr[1].toString().length()==6){
			            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==7){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==8){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else
		            {
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }
		            strPrintStringFinal.append("\r\n");
	            }else
	            {
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
		            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            netSales=lDF.format(Double.parseDouble(tempArr[1]));
		            strPrintStringFinal.append("\r\n");
	            }
	            } 
	        }   
		datalist=null;
		// Tax is only recomputed when the TOTAL SALES loop set totalSales to something non-blank.
		// Otherwise the string starts out as the currency followed by "0.00".
		String tax=currency+"0.00";
		if(totalSales!=null && totalSales.trim().length()>0 && netSales!=null)
			tax = Double.toString(Double.parseDouble(totalSales) - Double.parseDouble(netSales));
		addRow("TAX", currency+lDF.format(Double.parseDouble(tax)), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
			if(tax.toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }else if(tax.toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }else if(tax.toString().length()==7){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),24));
            }else if(tax.toString().length()==8){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }
            strPrintStringFinal.append("\r\n");    	            	               
		}else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            strPrintStringFinal.append("\r\n");
		}
        String taxExemptQry=null;
		// Counts only tax-exempt rows. Types 1, 3 and 9 add and type 2 subtracts. Type 3 appears
		// here but not in the other sales totals.
		taxExemptQry="select \'TAX EXEMPT SALES\' ,ifnull(round(sum(if(transactiontype in(1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";	        
		datalist = tb.executeQuery(taxExemptQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
        	strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
            if(tempArr[1].toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else if(tempArr[1].toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else if(tempArr[1].toString().length()==7){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else if(tempArr[1].toString().length()==8){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }
                        
            strPrintStringFinal.append("\r\n");    	            	               
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
        	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
        	strPrintStringFinal.append("\r\n");
        }
        } 
		}
		datalist=null;
		String refundQry=null;
		// Refund amounts are negated, so stored positive refunds print as a negative value. For
		// example, refunds of 15.00 and 5.00 print as -20.00.
		refundQry="select \'REFUNDS\',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(refundQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            if(tempArr[1].toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else if(tempArr[1].toString().length()==7){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else if(tempArr[1].toString().length()==8){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else if(tempArr[1].toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }
                        
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	            	               
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String discQry=null;
		// Discount is summed per item line and signed by the parent transaction's type, with a
		// NULL discount counted as 0. The WHERE on TransactionType drops item lines that have no
		// matching transaction, so the left join keeps only matched rows.
		discQry="select \'DISCOUNTS\', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(discQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            if(tempArr[1].toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }else if(tempArr[1].toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }else if(tempArr[1].toString().length()==4){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }
                        
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	            	               
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String couponQry=null;
		// Same signing rule as DISCOUNTS, applied to the item-level coupon amount.
		couponQry="select \'COUPONS\', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(couponQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
        // A blank row in the table, matching the blank line in the print text, to separate the
        // sales block from the counts block.
        addRow(" ", " ", " ", "", "");
          strPrintStringFinal.append("\r\n");
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append("                 Activity Counts                 ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            
            strPrintStringFinal.append("\r\n");
        }else
        {
        	strPrintStringFinal.append("                 Activity Counts                 ");
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
        }
        addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
            strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
        	strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
        }
        String customerQry=null;
		// A transaction with no ExchangeTransaction counts as one customer. Within an exchange
		// only the type 1 or 9 side counts, so an exchange's return leg and its sale leg together
		// make one customer.
		customerQry="select \'#Customers\', ifnull(sum(if(ExchangeTransaction is null,1,if(transactiontype in(1,9),1,0))),0)  numCustomers from postransactions where (transactiontype in(1,9) or transactiontype=2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(customerQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
            // A null count prints as "0". The table row above still gets the raw value.
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1]!=null?tempArr[1]:"0", 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1]!=null?tempArr[1]:"0", 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		// These three lists are kept because each is used twice: first summed into "#of
		// Transactions", then printed as its own row further down.
		ArrayList salesList,refundList,exchangeList;
		datalist=null;
        salesList=new ArrayList();
        refundList=new ArrayList();
        exchangeList=new ArrayList();
        String salesQry=null;
		// Plain sales count only when they are not part of an exchange. Exchange sales count only
		// as type 9. This keeps an exchange from being counted both here and under exchanges.
		salesQry="select \'#Sales Transactions\', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		salesList = tb.executeQuery(salesQry);
		String salescount="";
		if(salesList!=null){
			size = salesList.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) salesList.get(i);
			// Keeps the count from the last row. A count(*) query returns exactly one row, so this
			// is that row's value.
			salescount = tempArr[1];
		}
		}
		datalist=null;
		String refundTransactionQry=null;
		refundTransactionQry="select \'#Refund Transactions\' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		refundList = tb.executeQuery(refundTransactionQry);
		String refundcount="";
		if(refundList!=null){
			size = refundList.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) refundList.get(i);
			refundcount = tempArr[1];
		}
		}
		String exchangeTransactionQry=null;
		// Counts each exchange once by its distinct ExchangeTransaction. Type 9 rows are left out,
		// and the other legs of the exchange carry the same id.
		exchangeTransactionQry="select \'#Exchange Transactions\', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		exchangeList = tb.executeQuery(exchangeTransactionQry);
		String exchangecount="";
		if(exchangeList!=null){
			size = exchangeList.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) exchangeList.get(i);
			exchangecount = tempArr[1];
		}
		}
    	String totaltxcount="";
		// The total is the sum of the three counts. For example, 12 sales, 2 refunds and 3
		// exchanges give 17. When all three are blank, the table row's value is empty and the
		// printed value is the empty totaltxcount.
		if(salescount.trim().length()>0 || refundcount.trim().length()>0 || exchangecount.trim().length()>0){    		    
            totaltxcount=Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
            addRow("#of Transactions", totaltxcount, "", "", "");
        }else
        {
            addRow("#of Transactions", "", "", "", "");
        }
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
            strPrintStringFinal.append("\r\n");
        }
		// The individual counts are printed after the total so that "#of Transactions" appears
		// first in the block. The lists are reused from the queries above rather than being
		// queried again.
		if(salesList!=null){
		size = salesList.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) salesList.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		if(refundList!=null){
		size = refundList.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) refundList.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
            // This line pads to 22 where the sibling rows use 24.
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 22));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		if(exchangeList!=null){
		size = exchangeList.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) exchangeList.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}

	// Discount transactions count
		datalist=null;
		String discountTransactionQry=null;
		String discountTransactionCountSQLTimeDurationQuery= "date between "+ztime+" and unix_timestamp(current_timestamp())";
		// The discount count query comes from the shared report class. Only the time condition is
		// supplied from here, so the period matches the other sections.
		discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
		_logger.info("DiscountTransactionQuery considering z-report time : "+discountTransactionQry);
		datalist = tb.executeQuery(discountTransactionQry);
		if(datalist!=null){
			_logger.info("Issue_987 : Discounted-Transactions : data is not null! Size is : "+datalist.size());
			size = datalist.size();
			tempArr=null;
			for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "", "");
				if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}
			}
		}else
		{
			_logger.info("Issue_987 : Discounted-Transactions : data is null!");
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
			strPrintStringFinal.append("\r\n");
		}

// Coupon transactions count
		datalist=null;
		String couponTransactionQry=null;
		// Counts split-tender lines with pay mode 7 that carry a reference number. One transaction
		// with two such lines counts twice.
		couponTransactionQry="select \'#Coupon Transactions\', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(couponTransactionQry);
		if(datalist!=null){
			size = datalist.size();
			tempArr=null;
			for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "", "");
				if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}
			}
		}else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
			strPrintStringFinal.append("\r\n");
		}

	datalist=null;
        String itemssoldQry=null;
        // Only type 1 is counted, so exchange sales (type 9) are not included in items sold.
        itemssoldQry="select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =1 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(itemssoldQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
	    if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
	       	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
	      	// Quantity is printed through lDF, so it always shows two decimals, for example 3
	      	// becomes 3.00. The table row keeps the unformatted value.
	      	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
	        strPrintStringFinal.append("\r\n");    	           	
	    }else
	    {
	    	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
	        strPrintStringFinal.append("\r\n");
	    }
		}
		}
		datalist=null;
		String refundItemsQry=null;
		refundItemsQry="select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(refundItemsQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String discountedItemsQry=null;
		// Has no transaction-type filter. Discounted lines on refunds and exchanges are included,
		// and a discountid of 0 counts as none.
		discountedItemsQry="select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(discountedItemsQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String couponItemsQry=null;
		// Same rule as discounted items, applied to coupanid.
		couponItemsQry="select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(couponItemsQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		
		// Cumulative gross total: stored as "gross|tax" in the GGT properties file
		String GGT = null;
	    // GGT stays null if the file is missing or the mode's key is empty. Only the FileNotFound
	    // and IO errors are caught here.
	    try {
	        String strProperty = "";
	        String strGGT = "";
	        File file = new File(Constants.CONFIG_FILE_PATH_GGT);
	        Properties prop = new Properties();
	        FileInputStream fis = new FileInputStream(file);
	        prop.load(fis);
	        // The key depends on APP_MODE. The training and live totals are stored separately in
	        // the same file.
	        if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
	            strProperty = "training.grosstotal";
	        } else {
	            strProperty = "live.grosstotal";
	        }
	        strGGT = prop.getProperty(strProperty);
	        if(strGGT!=null && strGGT.trim().length()>0){
				String[] TempStr = null;
				String Tax = null;
	            // The stored value splits on the literal "|". A value with no "|" leaves only one
	            // element, and then reading TempStr[1] throws.
	            TempStr = strGGT.split("\\|");
                GGT = TempStr[0];
                Tax = TempStr[1];
               
	            
                if(Tax==null) {
                	Tax = "0.0";
                }

	            if(GGT==null) {
                	GGT = "0.0";
                }
	            // Gross and tax are added together. For example, "1000.00|80.00" gives 1080.0
	            // before it is rounded to a string.
	            double Total = Double.parseDouble(GGT)+Double.parseDouble(Tax);
                GGT = rounding.doubleToString(Total);
	            
	        }
	        _logger.info(" properties file : GGT "+GGT);
	    } catch (FileNotFoundException ex) {
	        _logger.error(" FileNotFoundException ",ex);
	    } catch (IOException ex) {
	         _logger.info(" IOException ", ex);
	    }
		
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			// Both branches parse GGT, so by this point it has to hold a numeric string.
			addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
			strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));            
			if(GGT.toString().length()==8){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else if(GGT.toString().length()==7){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else if(GGT.toString().length()==6){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else if(GGT.toString().length()==5){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else
			{
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}
			
			String zReportCountQuery = null;
			// Counts every stored z-report across all time. ztime is not applied here, unlike the
			// other sections.
			zReportCountQuery = "select 'ZZ Count',count(*) from ztable where ztype like 'z-report'";
			datalist=null;
			datalist = tb.executeQuery(zReportCountQuery);
			if(datalist!=null){
			size = datalist.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) datalist.get(i);
			addRow(tempArr[0], tempArr[1], "", "", "");
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
		       	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
		       	strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
		        strPrintStringFinal.append("\r\n");    	           	
		    }else
		    {
		    	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
		        strPrintStringFinal.append("\r\n");
		    }
			}
			}

			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			addRow(" ", " ", " ", " ", " ");
			
			strPrintStringFinal.append("             Media Tender Totals               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
			// The column widths 16 + 17 + 15 add up to 48, the same as the dash rule.
			strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
			strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
      	    strPrintStringFinal.append("\r\n");
      	    strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
		 }else
		 {
			 addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
			 strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));            
			 // This branch prints GGT as stored, without lDF or currency, and does not end the
			 // line before the ZZ Count row.
			 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
			 
				String zReportCountQuery = null;
				zReportCountQuery = "select 'ZZ Count',count(*) from ztable where ztype like 'z-report'";
				datalist = tb.executeQuery(zReportCountQuery);
				if(datalist!=null){
				size = datalist.size();
				tempArr=null;
				for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "", "");
				if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			       	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
			       	strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
			        strPrintStringFinal.append("\r\n");    	           	
			    }else
			    {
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
				strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
				strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
	          	strPrintStringFinal.append("\r\n");
	          	strPrintStringFinal.append("------------------------------------------------");
	        	strPrintStringFinal.append("\r\n");
		 }
		
		// A running total over all tender sections below: coupon, cash, store credit, DWOLLA and
		// card types. It becomes "Total Receipts".
		double total = 0;
		String cashQry=null;
		// Pay mode 7 only. The count follows the same exchange rule as "#Customers". For the
		// amount, the signed sum is only used to test for NULL; the value returned is the unsigned
		// round(sum(p.amount),2). So a refund of 10.00 against sales of 50.00 reports 60.00.
		cashQry="select \'COUPON\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount, if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}

		// Pay modes 1 and 6 are combined into one CASH row, using the same count and amount rules
		// as COUPON.
		cashQry="select \'CASH\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid in(1,6) and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				System.out.println("tempArr[2] value for cash"+tempArr[2]);
				if(tempArr[2].toString().length()==8){
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==5){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==6){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==7){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		      	strPrintStringFinal.append("\r\n");
		     }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}

		// Pay mode 9. The count and amount rules are the same as for COUPON.
		cashQry="select \'STORE CREDIT\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				System.out.println("tempArr[2] value for cash"+tempArr[2]);
				if(tempArr[2].toString().length()==8){
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==5){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==6){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==7){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		      	strPrintStringFinal.append("\r\n");
		     }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}
		
		// Pay mode 8. Unlike the other tenders it uses only types 1 and 2, so type 9 rows are not
		// counted or summed here.
		cashQry="select \'DWOLLA\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				System.out.println("tempArr[2] value for cash"+tempArr[2]);
				if(tempArr[2].toString().length()==8){
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==5){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==6){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==7){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		      	strPrintStringFinal.append("\r\n");
		     }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}
		
		// Card tenders, grouped by card type
		String pcchargeQry=null;
		// Each card amount is made positive first. It is then added for types 1 and 9 and
		// subtracted for every other type, so refunds subtract however they were stored. For
		// example, a sale of 40.00 and a refund stored as -15.00 give 25.00. Rows with an empty
		// cardtype are left out. All pay modes are included, so any split line that carries a card
		// type is also counted under its pay mode above.
		pcchargeQry=" Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype in(1,9),if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue  FROM postransactionssplittenderdetails psp,postransactions pos where  pos.date  between  "+ztime+" and unix_timestamp(current_timestamp()) and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
		datalist = tb.executeQuery(pcchargeQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				// Card types print in upper case, but the "MC" and "Gift" checks below compare
				// against the value as stored.
				addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				// Both the MC and Gift branches write the same padded name as the default branch.
				if(tempArr[0].equals("MC")){
			      	if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}
				}else if(tempArr[0].equals("Gift")){
			      	if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
				}
				if(tempArr[0].equals("Gift"))
				{
			      	if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}
				}else if(tempArr[0].equals("MC")){
					if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
				}
				
				if(tempArr[0].equals("Gift")){
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[0].equals("MC")){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		          	strPrintStringFinal.append("\r\n");
		            
	    	}else
	        {
	    		tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
	      		strPrintStringFinal.append("\r\n");
	        }
		}
		}
		// The total is formatted through the rounding helper, not lDF, so its decimals may differ
		// from the lines above.
		addRow("Total", "Receipts", currency+df.doubleToString(total), "", "");
		
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			// The length of Double.toString(total) picks a branch. Every branch prints the same
			// three fields, and only the console output differs.
			String aString =Double.toString(total);
			if(aString.toString().length()==4){
				System.out.println("aaaaaaaaaaaaaaa");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 1"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==5){
				System.out.println("bbbbbbbbbbbbb");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 2"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==6){
				System.out.println("cccccccccccccccccc");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==7){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 3"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==8){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 4"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==3){
				System.out.println("eeeeeeeeeeeeeee");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 5"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else
			{
				System.out.println("fffffffffffff");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 6"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}
		}else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
			strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
		}
		
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}else
		{
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}
		strPrintStringFinal.append("\r\n");
		
		
		// Business day runs from 04:00 to 04:00 of the next calendar day
		String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount " +
		                   "where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) " +
		                   "group by empid, registerid";
		datalist = tb.executeQuery(lCashDrawerOpenQry);
		// A non-null list with no rows still prints the header and nothing under it. The "not
		// available" text only appears when the list itself is null.
		if(datalist!=null){
			
			addRow(" "," "," "," "," ");
			addRow("EMPLOYEE NAME","POS NAME","COUNT","","");
			// The three columns are 15 wide each, 45 in total, narrower than the 48-character
			// rule.
			strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME", 15));
			strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME",15));
			strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT",15));
		    strPrintStringFinal.append("\r\n");
		    strPrintStringFinal.append("------------------------------------------------");
		    strPrintStringFinal.append("\r\n");
			size = datalist.size();
			tempArr=null;
			String []empArr=null,regArr=null;
			
			for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				// Two extra queries run for every drawer row. get(0) assumes the employee and the
				// register both still exist.
				ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);  
				empArr=(String[]) emplist.get(0);
				
				ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);  
				regArr=(String[]) reglist.get(0);
				
				addRow(empArr[0],regArr[0],tempArr[2],"","");
				strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
				strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0],15));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2],15));
			    strPrintStringFinal.append("\r\n");
			}
		}else
		{
			strPrintStringFinal.append("\r\n");
		    if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
		    	strPrintStringFinal.append("Cash Drawer Open Details are not available.");
		    }else
		    {
		    	strPrintStringFinal.append("Cash Drawer Open Details are not available.");
		    }
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				strPrintStringFinal.append("------------------------------------------------");
			}else
			{
		        strPrintStringFinal.append("------------------------------------------------");
			}
	    }
        strPrintStringFinal.append("\r\n");
        // Six extra line breaks follow the last section of the print text.
        strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");	       
        System.out.println(strPrintStringFinal);
        _logger.info("The Final string is "+strPrintStringFinal);
	            
     }
    
}
