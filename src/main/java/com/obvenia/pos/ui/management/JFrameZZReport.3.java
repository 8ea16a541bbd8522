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
 * Builds the daily ZZ summary in two forms at once: table rows through addRow for the screen, and
 * a 48-column plain-text copy in strPrintStringFinal for the receipt printer.
 */
public class JFrameZZReport extends JFrameParent implements TableModelListener{
	
	/**
	 * Printable copy of the report. Every line ends in "\r\n" and each row is laid out for a
	 * 48-character printer line.
	 */
	StringBuffer strPrintStringFinal = new StringBuffer("");
	Miscellaneous miscInst = Miscellaneous.getInstance();
	rounding df = new rounding();
	/**
	 * Formats amounts and quantities to exactly two decimals with no grouping separators. For
	 * example, 1234.5 prints as "1234.50".
	 */
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	/**
	 * Selects the USB or non-USB layout branches below. Both branches currently append the same
	 * text, so a change to one layout has to be repeated in the other.
	 */
	String PosPrinterPort="";
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	String currency;
    public static final Logger _logger=LoggerFactory.getLogger(JFrameZZReport.class);

	/**
	 * Runs every report query, then appends the results to both the screen rows and the print
	 * buffer. Sections come in a fixed order: header, sales summary, activity counts, item counts,
	 * cumulative gross total, ZZ count, media tender totals, and cash drawer opens. The print
	 * buffer is never cleared here, so a second call adds a second copy of the report after the
	 * first.
	 */
	public void setDataList()
	{
		String discountItemsQry=null;
		String couponItemsQry=null;
		String zReportCountQuery=null;
		String zzReportCountQuery=null;
		// All queries go to the central PosTables source. Each result row is a String[] in the
		// order of the select list.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		UserManagement userMagt = UserManagement.getInstance();
		generalSettingsTbHandler =new GeneralSettingsTableHandler();
		currency=generalSettingsTbHandler.fetchCurrency();
		// The training banner is printed only when APP_MODE is set and equals "training", ignoring
		// case.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{

			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\t\tTraining Mode");
			strPrintStringFinal.append("\r");

		}
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
			// Centres the title on a 48-column line. The title has 29 characters, so the pad width
			// is 29/2 + 24 = 38, which puts the text roughly in the middle.
			strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitle.length()/2+(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}	
		else
		{
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
			strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitle.length()/2+(48-24)));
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
		strPrintStringFinal.append("Date : " +Miscellaneous.getInstance().displayDate());
		strPrintStringFinal.append("\r\n");

		try{
			// Looks up the logged-in employee's name. If the query returns no row, the exception
			// is logged and the report continues without an employee line.
			ArrayList empList = tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
			String empName[] = (String[]) empList.get(0);
			strPrintStringFinal.append("Employee Name : "+empName[0]);
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			empList=null;empName=null;
		}catch(Exception e){
			_logger.error("Exception while getting employee name: "+e.getMessage());
			e.printStackTrace();
		}

		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append("               Sales Summary               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "AMOUNT", "", "","");
			// Each summary row uses two 24-character columns (48-24), filling the full 48-column
			// printer line.
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT",(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}	
		else
		{
			strPrintStringFinal.append("               Sales Summary               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "AMOUNT", "", "","");
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT",(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}
		String taxSalesQry=null;

		// Every query below uses the same business-day window on the unix date column, decided by
		// the current hour. From 04:00 onwards, the window runs from today 04:00 to tomorrow 04:00
		// (curdate + 3600*4 to curdate + 3600*28). Before 04:00, the lower bound is curdate minus
		// (20 + hour) hours. At 02:xx that gives curdate - 22h to curdate + 4h. Sales (types 1 and
		// 9) count positive and type 2 counts negative. ifnull returns 0 when no row matches.
		taxSalesQry ="select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN(1,9), totalamount, (-1)*totalamount)),2),0) "
				+"from postransactions where transactiontype in (1,2,9) and "
				+"if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 "
				+"and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime"
				+"(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

		getLogger().debug("gettting total sales details ");
		ArrayList datalist = tb.executeQuery(taxSalesQry);
		String totalsales="";

		String netsales="";

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				// Kept as the raw query string so the tax line can subtract net from total without
				// rounding it twice.
				totalsales=tempArr[1];
				addRow("TOTAL SALES", currency+lDF.format(Double.parseDouble(tempArr[1])), "", "","");
				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",(48-24)));
					// All length branches append the same padded amount, so the printed result
					// does not depend on the number's length.
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==8){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}
					strPrintStringFinal.append("\r\n");
				}	
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					totalsales=tempArr[1];
					strPrintStringFinal.append("\r\n");
				}

			}
		}
		getLogger().debug(strPrintStringFinal.toString());
		String netSalesQry=null;
		getLogger().debug("gettting net sales details ");
		// Net sales leave tax out. A tax-exempt row adds its full amount. A taxable row adds
		// TotalAmount - TotalTax for sales, and the negated TotalAmount plus TotalTax for other
		// types. Type 4 is in the filter but is treated as negative like type 2.
		netSalesQry ="select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN (1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) "
				+"gross from postransactions where transactiontype in (1,2,4,9) and "
				+"if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 "
				+"and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))"
				+" and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(netSalesQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				netsales=tempArr[1];
				addRow("NET SALES", currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",(48-24)));
					if(tempArr[1].toString().length()==5){

						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}else if(tempArr[1].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}else if(tempArr[1].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}
					strPrintStringFinal.append("\r\n");
				}	    
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					netsales=tempArr[1];
					strPrintStringFinal.append("\r\n");

				}

			}
		}	

		String tax=currency+"0.00";
		// Tax is worked out as total sales minus net sales, not read from a column. For example,
		// 110.00 - 100.00 gives "10.0", which then formats to 10.00.
		if(totalsales!=null && totalsales.trim().length()>0 && netsales!=null)				
			tax=Double.toString(Double.parseDouble(totalsales)-Double.parseDouble(netsales));
		addRow("TAX", currency+lDF.format(Double.parseDouble(tax)), "", "","");

		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{   
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",(48-24)));
			if(tax.toString().length()==5){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tax)),(48-24)));
			}else if(tax.toString().length()==6){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			}else if(tax.toString().length()==7){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			}else if(tax.toString().length()==8){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			}else{		
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tax)),(48-24)));
			}
			strPrintStringFinal.append("\r\n");
		}    
		else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			strPrintStringFinal.append("\r\n");
		}	
		String taxExemptQry=null;
		// Tax-exempt sales count types 1, 3 and 9 as positive and type 2 as negative, limited to
		// rows flagged taxexempt.
		taxExemptQry ="select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(taxExemptQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",(48-24)));
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==6){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==7){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==8){  
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		   	

		String refundQry=null;
		getLogger().debug("gettting refunds details ");
		// Refunds are type 2 only. Amounts are negated, so a refund stored as a positive 25.00
		// shows as -25.00.
		refundQry ="select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(refundQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					// The length branches only affect the label, and they all append the same
					// text.
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else if(tempArr[1].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else if(tempArr[1].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		   	
		String discQry=null;
		getLogger().debug("gettting discount details ");
		// Discounts are summed per item line through a left join to the transaction header. The
		// sign follows the header type, and a null item discount counts as 0.
		discQry="select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN (1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(discQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}else if(tempArr[1].toString().length()==4){
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		   	

		String couponQry=null;
		getLogger().debug("gettting coupons sales details ");
		// Coupon amounts follow the same per-item sign rule as discounts, using the CoupanAmt
		// column.
		couponQry="select 'COUPONS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(couponQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	
		addRow(" ", " ", " ", "", "");
		strPrintStringFinal.append("\r\n");
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{	
			strPrintStringFinal.append("                 Activity Counts                 ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "TOTAL"," ", " ", " ");				
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL",(48-24)));
			strPrintStringFinal.append("\r\n");

			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		
		else			
		{
			strPrintStringFinal.append("                 Activity Counts                 ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "TOTAL"," ", " ", " ");				
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL",(48-24)));
			strPrintStringFinal.append("\r\n");

			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		


		//		  *****************Start Transaction Details*****************  //
		datalist=null;
		ArrayList saleslist = new ArrayList();
		ArrayList exchangelist = new ArrayList();
		ArrayList refundlist = new ArrayList();
		String salesQry=null;
		// Sales transactions are plain type 1 sales without an exchange link, plus type 9 rows
		// that carry an exchange link.
		salesQry="select '#Sales Transactions', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		saleslist = tb.executeQuery(salesQry);
		// Defaults to "0" so the total below can parse it even when the query gives no rows.
		String salescount="0";

		if (saleslist!=null){	
			int size=saleslist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])saleslist.get(i);
				salescount=tempArr[1];
			}
		}		



		datalist=null;
		String refundTransactionQry=null;
		String refundcount="";
		getLogger().debug("gettting refund transactions details ");
		// Refund transactions are type 2 rows without an exchange link. Refund halves of exchanges
		// are counted under exchanges instead.
		refundTransactionQry="select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		refundlist = tb.executeQuery(refundTransactionQry);

		if (refundlist!=null){	
			int size=refundlist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])refundlist.get(i);
				refundcount=tempArr[1];
			}
		}		


		String exchangeTransactionQry=null;
		String exchangecount="0";
		getLogger().debug("gettting exchange transaction details ");
		// Counts distinct exchange ids while skipping type 9, so each exchange is counted once
		// however many of its rows fall in the window.
		exchangeTransactionQry="select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		exchangelist = tb.executeQuery(exchangeTransactionQry);

		if (exchangelist!=null){	
			int size=exchangelist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])exchangelist.get(i);
				exchangecount=tempArr[1];
			}
		}		

		String totaltxcount="";
		// When all three counts are blank the total is left empty. Otherwise it is sales + refunds
		// + exchanges; for example, 12 + 2 + 1 = 15.
		if(salescount.trim().length()<=0 && refundcount.trim().length()<=0 && exchangecount.trim().length()<=0){
			addRow("#of Transactions", "", "", "","");	
		}else{
			// Long.parseLong throws on a blank or non-numeric string, so every count that reaches
			// this line must hold digits.
			totaltxcount = Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
			addRow("#of Transactions", totaltxcount, "", "","");	
		}

		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,(48-24)));
			strPrintStringFinal.append("\r\n");

		}
		else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,(48-24)));
			strPrintStringFinal.append("\r\n");
		}


		if (saleslist!=null){	
			int size=saleslist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])saleslist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
			saleslist=null;
		}

		if (refundlist!=null){	
			int size=refundlist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])refundlist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
			refundlist=null;
		}

		if (exchangelist!=null){	
			int size=exchangelist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])exchangelist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");
				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    

					strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
			exchangelist=null;
		}

		//		****************Counting discount transactions *********************//
		String discountTransactionQry=null;
		// Only the time-window condition is passed in. JFrameSalesnAdjustmentReport builds the
		// rest of the discount-count query around it.
		String discountTransactionCountSQLTimeDurationQuery="if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
		datalist = tb.executeQuery(discountTransactionQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}else 
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0",(48-24)));
			strPrintStringFinal.append("\r\n");
		}
		String couponTransactionQry=null;
		// Coupon transactions are counted from split-tender rows with paymodeid 7 that have a
		// reference number.
		couponTransactionQry="select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(couponTransactionQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}else 
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0",(48-24)));
			strPrintStringFinal.append("\r\n");
		}
		//		* *****************End Transaction Details*****************



		datalist=null;
		//		*****************Start Item Details*****************  //

		String itemssoldQry=null;
		// Item quantities are summed from detail lines joined to their headers. Sales cover types
		// 1 and 9, and refunds cover type 2.
		itemssoldQry ="select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in(1,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(itemssoldQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",(48-24)));
					// Quantities go through the two-decimal format as well, so 3 prints as "3.00".
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		  


		datalist=null;
		String refundItemsQry=null;
		refundItemsQry ="select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(refundItemsQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");


				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	



		datalist=null;
		discountItemsQry =null;
		// Discounted and coupon items count only lines with a non-null, non-zero discount or
		// coupon id, whatever the transaction type.
		discountItemsQry ="select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(discountItemsQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	



		datalist=null;

		couponItemsQry =null;
		couponItemsQry ="select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(couponItemsQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	
		//		* *****************End Item Details*****************			

		//		*****************Start Tender  Details*****************  //

		// Reading properties from GGT property file
		String GGT=null;
		try
		{
			String strProperty="";
			String strGGT="";
			File file = new File(Constants.CONFIG_FILE_PATH_GGT);
			Properties prop = new Properties();
			FileInputStream fis = new FileInputStream(file);
			prop.load(fis);

			// Training and live keep separate running totals in the GGT properties file. Note that
			// this line reads APP_MODE without the null check used at the top of the method.
			if(InstallSetup.APP_MODE.equalsIgnoreCase(("training")))
				strProperty="training.grosstotal";
			else
				strProperty="live.grosstotal";


			strGGT  = prop.getProperty(strProperty);
			if(strGGT!=null && strGGT.trim().length()>0)
			{
				String[] TempStr=null;
				String Tax= null;
				// The property value has the form "gross|tax" and the two parts are added
				// together. For example, "1000.00|80.00" becomes 1080.0 before
				// rounding.doubleToString.
				TempStr=strGGT.split("\\|");
				GGT=TempStr[0];
				Tax=TempStr[1];
				if(Tax==null){
					Tax="0.0";
				}
				if(GGT==null){
					GGT="0.0";
				}
				double Total=Double.parseDouble(GGT)+Double.parseDouble(Tax);
				GGT=rounding.doubleToString(Total);

			}
			// If the file is missing or the property is empty, GGT stays null here.
			_logger.info(" properties file : GGT " + GGT);

		}
		catch (FileNotFoundException ex) 
		{
			_logger.error	(" FileNotFoundException ",ex);
		} 
		catch (IOException ex) 
		{
			_logger.info	(" IOException ",ex);
		}
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			addRow("Cumulative Gross total",currency+lDF.format (Double.parseDouble(GGT)), " ", " ", " ");	
			strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",(48-24)));
			if(GGT.toString().length()==8){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else if(GGT.toString().length()==7){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else if(GGT.toString().length()==6){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else if(GGT.toString().length()==5){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else{
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}
			zReportCountQuery=null;
			// The ZZ count is taken over all of ztable, not the business-day window. It counts
			// every zz-report row stored.
			zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
			datalist = tb.executeQuery(zReportCountQuery);

			if (datalist!=null){	
				int size=datalist.size();
				String[] tempArr=null;
				for (int i=0;i<size;i++){
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], "", "","");

					if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
					{    
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
						strPrintStringFinal.append("\r\n");
					}
					else
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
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
			addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES","","");	
			// Tender rows use three columns of 16, 17 and 15 characters (48-32, 48-31, 48-33),
			// which together fill 48 columns.
			strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",(48-32)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",(48-31)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",(48-33)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		
		else			
		{
			addRow("Cumulative Gross total",currency+lDF.format (Double.parseDouble(GGT)), " ", " ", " ");	
			strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(GGT,(48-24)));

			zReportCountQuery=null;
			zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
			datalist = tb.executeQuery(zReportCountQuery);

			if (datalist!=null){	
				int size=datalist.size();
				String[] tempArr=null;
				for (int i=0;i<size;i++){
					tempArr=(String[])datalist.get(i);

					addRow(tempArr[0], tempArr[1], "", "","");

					if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
					{    
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
						strPrintStringFinal.append("\r\n");
					}
					else
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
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
			// This rule has 47 dashes, while the other rules in this branch have 48.
			strPrintStringFinal.append("-----------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES","","");	
			strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",(48-32)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",(48-31)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",(48-33)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		

		// A running sum of every tender amount added below. It is printed at the end as "Total
		// Receipts".
		double total=0.0;

		String cashQry=null;
		// The coupon tender is paymodeid 7, limited to types 1 and 2. The count includes every
		// non-exchange row, but for exchange rows only type 1. The amount column checks the signed
		// sum only for null and then outputs the unsigned sum, round(sum(p.amount),2).
		cashQry ="select 'COUPONS', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4, date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);

					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		

		cashQry=null;
		// Cash is paymodeid 1. Unlike the other tenders it also includes type 9 in both the filter
		// and the exchange count.
		cashQry ="select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=1 and p.transactionnumber=t.transactionnumber and (t.transactiontype IN(1,9) or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					System.out.println("tempArr[2] value for cash"+tempArr[2]);
					if(tempArr[2].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));

					}else if(tempArr[2].toString().length()==5){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==6){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));	
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		


		// Store credit pay mode
		cashQry=null;
		// Store credit is paymodeid 10, using the same count and amount rules as the coupon
		// tender.
		cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=10 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4, date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}
		// DWOLLA pay mode
		cashQry=null;
		// The DWOLLA tender is paymodeid 8, using the same count and amount rules as the coupon
		// tender.
		cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					System.out.println("tempArr[2] value for cash"+tempArr[2]);
					if(tempArr[2].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));

					}else if(tempArr[2].toString().length()==5){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==6){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));	
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}

		String pcchargeQry=null;
		// Card tenders are grouped by cardtype. Each amount is first made positive, then signed:
		// positive for type 1 and negative for every other type. The outer query drops rows with
		// an empty cardtype. Rows with a non-empty cardtype are not limited by paymode, so they
		// may also appear in the tender rows above.
		pcchargeQry =" Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   " 
				+"( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),"
				+"(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue  FROM postransactionssplittenderdetails psp,postransactions pos where " 
				+"if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date  between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,pos.date  "							
				+"between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))  and unix_timestamp(curdate())+3600*4) " 
				+"and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
		datalist = tb.executeQuery(pcchargeQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])),"", "");
					total+=Double.parseDouble(tempArr[2]);
					// The "MC" and "Gift" branches append the same padded text as the default
					// branch, so their only effect is the upper-casing shared by all rows.
					if(tempArr[0].equals("MC")){
						if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}}else if(tempArr[0].equals("Gift")){
						if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}
					if(tempArr[0].equals("Gift")){
						if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}
					}else if(tempArr[0].equals("MC")){
						if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}
					if(tempArr[0].equals("Gift")){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+ lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[0].equals("MC")){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					}
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					// The screen row keeps the card type's original case here, while the USB
					// branch upper-cases it.
					addRow(tempArr[0], tempArr[1], currency+lDF.format (Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		

		// rounding.doubleToString formats the accumulated double total. The branches below only
		// differ in their console output.
		addRow("Total", "Receipts", currency+rounding.doubleToString(total),"", "");
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{
			// The string length of the raw double only chooses which debug line is printed. For
			// example, 12.5 gives "12.5", length 4.
			String aString = Double.toString(total);	
			if(aString.toString().length()==4){	
				System.out.println("aaaaaaaaaaaaaaa");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 1"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
			}else if(aString.toString().length()==5){
				System.out.println("bbbbbbbbbbbbb");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 2"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else if(aString.toString().length()==6){
				System.out.println("cccccccccccccccccc");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
			}else if(aString.toString().length()==7){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 3"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else if(aString.toString().length()==8){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 4"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else if(aString.toString().length()==3){
				System.out.println("eeeeeeeeeeeeeee");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 5"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else{
				System.out.println("fffffffffffff");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 6"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
			}	
		}	
		else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
			strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
		}	    

		// *****************End Tender  Details*****************			
		//		*****************Start Cash Drawer Open Details*****************         //
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}
		else
		{
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}	
		strPrintStringFinal.append("\r\n");


		// Drawer opens are counted per employee and register within the same business-day window,
		// applied to OpenDate.
		String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
		datalist = tb.executeQuery(lCashDrawerOpenQry);

		if (datalist!=null){	
			addRow(" ", " ", " ", " ", " ");
			addRow("EMPLOYEE NAME","POS NAME","COUNT","","");
			// These three columns are each 15 characters (48-33), 45 in all. A longer name is
			// passed to getPrintRPAD unchanged.
			strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME",(48-33)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME",(48-33)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT",(48-33)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			int size=datalist.size();
			String[] tempArr=null,empArr= null,regArr=null; 
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				// Names are looked up once per grouped row. The code takes row 0 directly, so an
				// id that does not match any employee or register row stops the loop with an
				// exception.
				ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);
				empArr = (String[]) emplist.get(0);
				ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);
				regArr = (String[]) reglist.get(0);
				addRow(empArr[0], regArr[0], tempArr[2], "","");
				strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0],(48-33)));
				strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0],(48-33)));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2],(48-33)));
				strPrintStringFinal.append("\r\n");
			}		 
		}
		else {
			strPrintStringFinal.append("\r\n");
			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
			{
				strPrintStringFinal.append("Cash Drawer Open Details are not available.");
			}	
			else
			{
				strPrintStringFinal.append("Cash Drawer Open Details are not available.");
			}
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
			{    
				strPrintStringFinal.append("------------------------------------------------");	
			}	
			else
			{
				strPrintStringFinal.append("------------------------------------------------");	
			}

		}	

		strPrintStringFinal.append("\r\n");
		// *****************End Cash Drawer Open Details*****************	

		// add blank lines
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");


		getLogger().debug(strPrintStringFinal.toString());
		System.out.println(strPrintStringFinal);
	}
}
