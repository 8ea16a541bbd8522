package com.obvenia.pos.databasehandler;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSTransactionsTableHandler extends TableHandler{

    private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	private String currency;
	ArrayList datalist=null;
	private GeneralSettingsTableHandler generalSettingsTbHandler=null;
	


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
	 * Doubles backslashes and single quotes so the value stays inside a quoted SQL literal. For
	 * example, O'Neil becomes O''Neil. Backslashes are doubled first so that the quote-escaping
	 * step adds none. A null value is returned as null.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

}
