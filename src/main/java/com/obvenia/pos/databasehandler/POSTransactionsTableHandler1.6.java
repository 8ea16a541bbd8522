package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Builds the plain-text receipt for one transaction out of several queries against the central
 * PosTables handle, and sends it to the debug log as well as returning it.
 */
public class POSTransactionsTableHandler1 extends TableHandler {

	private static String currency = "$";
	rounding df = new rounding();
    int totalItemSoldInTrans=0;
    
	public String getUsbReceiptString(String transid,String referenceDocumentNumber,double taxExemptCpy ,boolean pIsRePrint,int copyType)
	{
			System.out.println("cc/cc aplit tender");
			String description = "";
			String firstName= "";
			String lastName="";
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
			String promotionalMessage="";
			String TransactionType="";
			String taxExempt = "";
			String lUserComment="";
			String CustomerId=null;
			Miscellaneous misc = null;
			DecimalFormat lDF = new DecimalFormat("#########0.00");
			misc = Miscellaneous.getInstance();
			
			StringBuffer strRcptBuffer= new StringBuffer("");
			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			// The training banner is printed only when APP_MODE is set and equals "training",
			// ignoring case.
			if(InstallSetup.APP_MODE != null &&  InstallSetup.APP_MODE.equalsIgnoreCase("training"))
			{
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\t\tTraining Mode");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
			}
			if(pIsRePrint){
				strRcptBuffer.append("                 *** RE-PRINT ***                 ");
				strRcptBuffer.append("\r\n");
	        }
			
			
			strRcptBuffer.append("     MERCHANT COPY                 ");
			strRcptBuffer.append("\r\n");
			ArrayList datalist = tb.executeQuery("SELECT firstname,lastname,c.customerid FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist != null && !datalist.isEmpty())
			{
				int size = datalist.size();
				String[] tempArr = null;
				for(int i = 0; i<size; i ++){
					tempArr = (String[])datalist.get(i);
					firstName	= tempArr[0];
					lastName	= tempArr[1];
					CustomerId  = tempArr[2];					
				}
			}
			// Every store row is printed. The footers and promotional message kept are those of
			// the last row. Header and footer values are assumed to be non-null.
			datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
			if(datalist != null && !datalist.isEmpty())
			{
				int size = datalist.size();
				String[] tempArr = null;
				for(int i = 0; i<size; i ++){

					tempArr = (String[])datalist.get(i);
                    if(tempArr[0].length() >  0){
                    	strRcptBuffer.append("\r\n");
                    	// This left-pads each line to 26 plus half its length, which roughly
                    	// centres it. For example, a 10-character line is padded to 31.
                    	strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + tempArr[0].length()/2));
                    	strRcptBuffer.append("\r\n");
                    }					
					if(tempArr[1].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + tempArr[1].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[2].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + tempArr[2].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[3].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + tempArr[3].length()/2));
						strRcptBuffer.append("\r\n");
					}
					if(tempArr[4].length() > 0){
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + tempArr[4].length()/2));
						strRcptBuffer.append("\r\n");
					}
                        footer1	=	tempArr[5];
                        footer2	=	tempArr[6];
                        footer3	=	tempArr[7];
                        footer4	=	tempArr[8];
                        footer5	=	tempArr[9];
                        promotionalMessage = tempArr[10];
				}

			}

			String payModeID="";
			// Columns are read by index below: 2 is the transaction number, 5 is the cash-type
			// paid amount, 10 is the coupon amount, 11 is total minus coupon plus tax, 12 is the
			// transaction type (2 means refund), 13 is TaxExempt, 14 is the comment, 15 is the
			// change and 16 is the pay mode.
			datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " +
					"round(if(p.paymodeid in (1,6,8),p.amountpaid,0),2) AmtPaid, " +
					"round(p.totaltax,2) tax, " +
					"round(p.totaldiscount,2) discount, " +
					"round(p.totalamount,2) totalAmt, " +
					"m.description," +
					"round(p.DiscountAmount,2)," +
					"round((p.totalamount -p.DiscountAmount + p.totaltax),2)," +
					"transactiontype," +
					"p.TaxExempt," +
					"p.Comments," +
					" if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt," +
					"p.paymodeid paymode from postransactions p," +
					"register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist != null && !datalist.isEmpty())
			{
					int size = datalist.size();
					String[] tempArr = null;
					Date date	= new Date();
					DateFormat dfmt  = DateFormat.getTimeInstance(DateFormat.SHORT);
					String time = dfmt.format(date);
					// If more than one row comes back, the header lines are printed for each row,
					// but only the last row's amounts are kept. The time is the current clock
					// time, not the transaction time.
					for(int i = 0 ; i < size; i ++){

						tempArr = (String[])datalist.get(i);
						if(tempArr[12].equals("2"))
						{
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append(misc.getPrintRPAD("",18));
							strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n",15));
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("\r\n");

						}
						strRcptBuffer.append("Store : "+tempArr[3]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Transaction Number : "+tempArr[2]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Emp : "+tempArr[1]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Pos : "+tempArr[0]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Transaction Date: "+tempArr[4]);
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("Time: "+time);
						
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append("\r\n");

						posTotalAmount = tempArr[8];
						fixDiscount = tempArr[10];
						subTotal = tempArr[11];
						totTax = tempArr[6];
						totDiscount = tempArr[7];
						amtTendered = tempArr[5];
						TransactionType= tempArr[12];
						taxExempt=tempArr[13];
						lUserComment=tempArr[14];
						// Empty or null change is treated as 0 so that the Double.parseDouble
						// calls later do not fail.
						amtChanged = null != tempArr[15] && tempArr[15].trim().length() > 0  ? tempArr[15].trim() : "0";
						payModeID = tempArr[16];
					}
			}
			
			strRcptBuffer.append("Customer Details : ");
			// With no customer match, both names stay empty and only a space is printed.
			strRcptBuffer.append(firstName+" "+ lastName);
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			
            double itemsubTotal=0;
			datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) " +
			"FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid " +
			"where  p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist != null)
			{
					
				strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",22));
				strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
				strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
				strRcptBuffer.append(misc.getPrintLPAD("Total",8));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("--------------------------------------------------------------------");
				strRcptBuffer.append("\r\n");
				
				
					if(!datalist.isEmpty())
					{
							int size = datalist.size();
							String[] tempArr = null;
							for(int i=0;i<size;i++){

									tempArr = (String[])datalist.get(i);
									strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
									strRcptBuffer.append("\r\n");	
									strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
									strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
									strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
									strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],10));
									strRcptBuffer.append("\r\n");	
									// A discount line is printed only when it has a description
									// and a non-zero amount. The padding width depends on the
									// description length, so the amount column stays roughly
									// aligned.
									if(!tempArr[5].toString().equals("") && !tempArr[6].trim().equals("0.00"))
									{
                										strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
                										if(tempArr[5].toString().length() == 9){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],18));
                										}
                										else if(tempArr[5].toString().length() == 10){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],17));
                										}
                										else if(tempArr[5].toString().length() == 11){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],17));
                										}
                										else if(tempArr[5].toString().length() == 12){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
                										}
                										else if(tempArr[5].toString().length() == 13){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
                										}
                										else if(tempArr[5].toString().length() == 14){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],13));
                										}
                										else if(tempArr[5].toString().length() == 15){
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],12));
                										}
                										else
                											strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],12));
                										strRcptBuffer.append("\r\n");
            										}									
            										if(!tempArr[7].toString().equals("")){
                										// The coupon name width is chosen by name length so
                										// that the coupon amount lines up, given the
                										// 18-character pad that follows.
                										if(tempArr[7].toString().length() > 15){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
                										}
                										else if(tempArr[7].toString().length() > 0  && tempArr[7].toString().length() < 4){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() == 4){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() == 5){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() == 6){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
                										}
                										else if(tempArr[7].toString().length() >= 7 && tempArr[7].toString().length() < 9){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
                										}
                										else if(tempArr[7].toString().length() == 9){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
                										}
                										else if(tempArr[7].toString().length() == 10){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
                										}
                										else if(tempArr[7].toString().length() == 11){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
                										}
                										else if(tempArr[7].toString().length() == 12){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
                										}
                										else if(tempArr[7].toString().length() == 13){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
                										}
                										else if(tempArr[7].toString().length() == 14){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],34));
                										}
                										else if(tempArr[7].toString().length() == 15){
                											strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],23));
                										}

						                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18));
                										strRcptBuffer.append("\r\n");
            									    }
					                                // itemsubTotal adds each line total. It is never
					                                // used in the printed output.
					                                itemsubTotal += Double.parseDouble(tempArr[4]);
   									    }
					}
			}
			// Lines from the referenced original document are listed as refunded items, with their
			// totals shown negative and taken away from itemsubTotal.
			if(referenceDocumentNumber != null){
				datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) " +
											"FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid " +
											"where  p.itemid=i.itemid  and p.transactionnumber = '"+escapeSqlLiteral(referenceDocumentNumber)+"'");
					if(datalist != null)
					{
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("Refunded Items");
							strRcptBuffer.append("\r\n");
							strRcptBuffer.append("--------------------------------------------------------------------");
							strRcptBuffer.append("\r\n");
							
							if(!datalist.isEmpty())
							{
									int size = datalist.size();
									String[] tempArr = null;
									for(int i=0;i<size;i++){

											tempArr = (String[])datalist.get(i);
											strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
											strRcptBuffer.append("\r\n");	
											strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
											strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
											strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
											strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4],10));
											strRcptBuffer.append("\r\n");
											// Unlike the sale list, a refunded discount line
											// appears whenever a description exists, even when the
											// amount is 0.00.
											if(!tempArr[5].toString().equals("")){
												strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
												if(tempArr[5].toString().length() == 9){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],16));
												}
												else if(tempArr[5].toString().length() == 10){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
												}
												else if(tempArr[5].toString().length() == 11){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],15));
												}
												else if(tempArr[5].toString().length() == 15){
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],10));
												}
												else
													strRcptBuffer.append(misc.getPrintLPAD(tempArr[6],10));
												strRcptBuffer.append("\r\n");
											}									
											if(!tempArr[7].toString().equals("")){
												if(tempArr[7].toString().length() > 15){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
												}
												else if(tempArr[7].toString().length() > 0  && tempArr[7].toString().length() < 4){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
												}
												else if(tempArr[7].toString().length() == 4){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
												}
												else if(tempArr[7].toString().length() == 5){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
												}
												else if(tempArr[7].toString().length() == 6){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
												}
												else if(tempArr[7].toString().length() >= 7 && tempArr[7].toString().length() < 9){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
												}
												else if(tempArr[7].toString().length() == 9){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
												}
												else if(tempArr[7].toString().length() == 10){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],34));
												}
												else if(tempArr[7].toString().length() == 11){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],33));
												}
												else if(tempArr[7].toString().length() == 12){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],32));
												}
												else if(tempArr[7].toString().length() == 13){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],31));
												}
												else if(tempArr[7].toString().length() == 14){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],30));
												}
												else if(tempArr[7].toString().length() == 15){
													strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],29));
												}					                        			
												strRcptBuffer.append(misc.getPrintLPAD(tempArr[8],18));
												strRcptBuffer.append("\r\n");
											}
			                                itemsubTotal -= Double.parseDouble(tempArr[4]);
							    }
							}					
					}
			}
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append(misc.getPrintRPAD("Subtotal",30));
			// A taxExempt value of 1 prints the stored total as the subtotal. Otherwise tax is
			// subtracted from the total on sales but added to it on refunds. For example, a total
			// of 10.80 and tax of 0.80 gives 10.00 on a sale and 11.60 on a refund.
			if(null!=taxExempt && taxExempt.trim().equalsIgnoreCase("1"))
			{
				if(TransactionType.equals("2"))
				      strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString((Double.parseDouble(posTotalAmount))),26));

				else
				      strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString((Double.parseDouble(posTotalAmount))),26));
					
			}
			else
			{
				if(TransactionType.equals("2"))
			            strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString((Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax))),26));
				else
				    strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString((Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax))),26));
			}
			strRcptBuffer.append("\r\n");
			// taxExempt is not null-checked here, unlike the check above. A null TaxExempt column
			// throws NullPointerException. Both branches print the same line, whether or not the
			// tax is zero.
			if(taxExempt.trim().equalsIgnoreCase("1"))
			{
				if (!(rounding.doubleToString(getAbsValue(totTax))).equals("0.00")) {
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					if(TransactionType.equals("2"))
					      strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),28));	

					else
					  		strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),28));		
					strRcptBuffer.append("\r\n");
				}
				else
				{
					strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",24));
					 if(TransactionType.equals("2"))
                                              strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),28));
                                 
                                        else                          
                                          	strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),28));

					strRcptBuffer.append("\r\n");
				}
			}
			else
			{
				strRcptBuffer.append(misc.getPrintRPAD("Tax",32));
				if(TransactionType.equals("2"))
				{
					// Refund tax gets a minus sign only when the stored value does not already
					// hold one, so that it is never shown with two signs.
					if (null!=totTax  && totTax.contains("-"))
							strRcptBuffer.append(misc.getPrintLPAD(currency+totTax.substring(0),27));
					else
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax.substring(0),27));
				}
				else
					strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,27));
				strRcptBuffer.append("\r\n");				
			}
			// The coupon line is skipped when the stored coupon amount is exactly 0.00.
			if(!fixDiscount.trim().equals("0.00"))
			{
				strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
				strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount,24));
				strRcptBuffer.append("\r\n");
			}
		     	
			if(TransactionType.equals("2"))
                        {

                                strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
                                strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,25));
                        }		
                        else
                        {
                              strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",30));
                              strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,26));
                        }
                        strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if(TransactionType.equals("2"))
                        {
			    strRcptBuffer.append(misc.getPrintRPAD("Refund Due",24));
                            strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,28));
                        }
                        else
                        {
		            strRcptBuffer.append(misc.getPrintRPAD("Amount Due",24));
			    strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount,27));
                        }
			strRcptBuffer.append("\r\n");
			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '"+escapeSqlLiteral(transid)+"' and pm.paymodeid= p.paymodeid");
			double amtSum=0.0;
			double amtCoupon=0.0;
                        if(datalist != null)
                        {
                                if(!datalist.isEmpty())
                                {
					// tender lines are printed in this pay mode order
					String[] payMode={"Cash","Coupon","Check","Gift","Debit","Credit","Dwolla"};
					int size = datalist.size();
					String[] tempArr = null;
					ArrayList<String[]> tempList = new ArrayList<String[]>();
					// Rows are re-collected in the payMode order, so tender descriptions missing
					// from that list are dropped from the receipt and from every sum below.
					// Matching ignores case, but the later Cash, Gift and Dwolla checks do not.
					for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
						for(int i=0;i<size;i++){
							tempArr = (String[])datalist.get(i);
							// On refunds (type 2) the Coupon amount is copied with a leading
							// minus, so it subtracts in tempTenderedAmt and amtSum. amtCoupon
							// keeps the unsigned value for Total Savings.
							if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon")){
								amtCoupon=Double.parseDouble(tempArr[1]);
								if(TransactionType.equals("2")){
									tempList.add(new String[]{tempArr[0],"-"+tempArr[1]});
								}else{
									tempList.add(new String[]{tempArr[0],tempArr[1]});
								}
							}else if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon")) {
								tempList.add(tempArr);
							}
						}
					}
					datalist = tempList;
					size = datalist.size();
					// The array has a fixed size of ten. A transaction with more than ten matching
					// tender rows overflows it in the loop below.
					String[] changedTenderedAmount = new String[10];
					double tempTenderedAmt=0.0;
					// tempTenderedAmt is the sum of every reordered tender amount, with coupon
					// amounts negated on refunds. It is the figure printed as Amount Tendered, not
					// amtTendered itself.
					for (int j = 0; j < tempList.size(); j++) {
						changedTenderedAmount[j]=tempList.get(j)[1];
						tempTenderedAmt+=Double.parseDouble(changedTenderedAmount[j]);
					}

                                 	for(int i=0;i<size;i++){
                                           	tempArr = (String[])datalist.get(i);
						// amtSum collects every tender except Cash and Dwolla, and it is used
						// below to adjust the change amount.
						if(tempArr[0] != null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla")){
                                           	amtSum+=Double.parseDouble(tempArr[1]);
						}
                                   		if(tempArr[0] != null){
							// The Amount Tendered line comes only before a Cash row, and only when
							// the transaction's cash-type amountpaid is above zero.
							if(tempArr[0].equals("Cash") && Double.parseDouble(amtTendered != null &&  amtTendered.trim().length() > 0 ? amtTendered : "0.00") > 0){
											strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered",28));
											strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(amtTendered != null &&  amtTendered.trim().length() > 0 ? tempTenderedAmt : "0.00"),24));
		  									strRcptBuffer.append("\r\n");		                                                  
											}
                                                  strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],24));
                                                  if(tempArr[0].equals("Cash")){
                                                        strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
                                                  }
                                                  else if(tempArr[0].equals("Gift")){
                                                        strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],34));
                                                  }
                                                  else{
                                                        strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
                                                  }
                                                  strRcptBuffer.append("\r\n");
                                           }
                                    	}
					// Change starts from the SQL changeAmt column and is adjusted by pay mode. Pay
					// mode 4 is kept as it is. On refunds, pay modes 6, 2, 3 and 5 add amtSum and
					// any other mode subtracts it. On sales, any mode other than 4 adds amtSum.
					// For example, a sale with changeAmt -5.00 and a 20.00 non-cash tender gives
					// 15.00.
					if(TransactionType.equalsIgnoreCase("2")){
                     				if(payModeID.equals("4"))
							amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						else if(payModeID.equals("6") || payModeID.equals("2") || payModeID.equals("3") || payModeID.equals("5"))
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);
						else
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)-amtSum);
					}
					else{
						if(payModeID.equals("4"))
                                                	amtChanged=String.valueOf(Double.parseDouble(amtChanged));
						else
							amtChanged=String.valueOf(Double.parseDouble(amtChanged)+amtSum);
					}
                         	}
			}
			else
			{
				// This runs only when the split tender query returns null, not when it returns an
				// empty list, which prints no tender lines at all. Float.valueOf throws on a value
				// that is not numeric.
				if(amtTendered != null && amtTendered.length() > 0 && Float.valueOf(amtTendered) > 0)
                        	{
					strRcptBuffer.append(misc.getPrintRPAD("Cash ",28));
			                 if(TransactionType.equals("2"))
		                     	    strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+amtTendered,24));
		                         else
			                    strRcptBuffer.append(misc.getPrintLPAD(currency+amtTendered,29));
		                     strRcptBuffer.append("\r\n");
				}
			}
                        strRcptBuffer.append(misc.getPrintRPAD("Change ",28));
                        // A zero or null change is printed as 0.00. On refunds it still gets the
                        // leading minus sign.
                        if((amtChanged != null)  && (Double.parseDouble(amtChanged) != 0.0) )
                        {
                         if(TransactionType.equals("2"))
                                     strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),26));

                                 else
                                          strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),26));    

                        }
                        else{
			       amtChanged="0.00";
                               if(TransactionType.equals("2"))
                                        strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+lDF.format(Double.parseDouble(amtChanged)),26));
                                else
				        strRcptBuffer.append(misc.getPrintLPAD(currency+lDF.format(Double.parseDouble(amtChanged)),26));
				}	
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			// The comment helper gets totalItemSoldInTrans, a field that this method never sets.
			strRcptBuffer=TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans,strRcptBuffer,lUserComment,TransactionType);

			// Total Savings is shown only on sales (type 1). It adds the stored savings to the
			// absolute coupon tender amount and prints only when the result is above zero.
			if(TransactionType.trim().equals("1")){
				datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+escapeSqlLiteral(transid)+"'");
				if(datalist != null &&  !datalist.isEmpty()){
					String lSaving = null;
					String[] lSavings = (String[])datalist.get(0);
					lSaving = lSavings[0];
					double totalDisc=Double.parseDouble(lSaving);
					totalDisc+=Math.abs(amtCoupon);
					if(totalDisc > 0){
						strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
						strRcptBuffer.append(misc.getPrintLPAD(currency+df.doubleToString(totalDisc),28));
						strRcptBuffer.append("\r\n");	
					}
				}
			}

			datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			String [] tempStrArr1 = null;
			String [] tempStrArr2 = null;
			if(datalist != null && !datalist.isEmpty()){

				// This reads both the first and the second split tender row. A transaction with
				// only one split tender row throws IndexOutOfBoundsException here, so this part
				// relies on at least two rows.
				tempStrArr1 = (String[])datalist.get(0);
				tempStrArr2 = (String[])datalist.get(1);
			}
			
			if(datalist != null && !datalist.isEmpty()){

				// copyType 1 prints the first split tender row and any other value prints the
				// second. Card detail lines are added only when that row's pay mode description is
				// Credit, matched without regard to case.
				if (copyType == 1) {
					strRcptBuffer.append(misc.getPrintRPAD(tempStrArr1[0], 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempStrArr1[1], 31));

					strRcptBuffer.append("\r\n");
					if(tempStrArr1[0].equalsIgnoreCase("Credit")){
					strRcptBuffer.append(tempStrArr1[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************"+tempStrArr1[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : "+tempStrArr1[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : "+tempStrArr1[5]);
					strRcptBuffer.append("\r\n");
					}
				}else{
					strRcptBuffer.append(misc.getPrintRPAD(tempStrArr2[0], 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency
							+ tempStrArr2[1], 31));

					strRcptBuffer.append("\r\n");
					if(tempStrArr2[0].equalsIgnoreCase("Credit")){
					strRcptBuffer.append(tempStrArr2[2]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("ACCT NUM : ************"+tempStrArr2[3]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("APPROVAL : "+tempStrArr2[4]);
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("SEQUENCE : "+tempStrArr2[5]);
					strRcptBuffer.append("\r\n");
					}
				}
			}
			strRcptBuffer.append("\r\n");	
			strRcptBuffer.append("Signature : _________________________ ");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			if(footer1.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer1,27+footer1.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer2.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer2,27+footer2.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer3.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer3,27+footer3.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer4.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer4,27+footer4.length()/2));
				strRcptBuffer.append("\r\n");
			}				
			if(footer5.length() > 0){
				strRcptBuffer.append(misc.getPrintLPAD(footer5,27+footer5.length()/2));
			}				

			strRcptBuffer.append("\r\n\r\n");	          	
			Constants.tracklog.debug(strRcptBuffer.toString());           
			return strRcptBuffer.toString();
}

	/**
	 * Doubles each backslash first and then each single quote, so the value fits inside a
	 * single-quoted SQL literal. Running the two replaces the other way round would not change the
	 * quote result, but the backslash step has to happen for any backslash to survive. For
	 * example, O'Brien becomes O''Brien. A null input returns null, and the query then holds the
	 * text 'null'.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}


}
