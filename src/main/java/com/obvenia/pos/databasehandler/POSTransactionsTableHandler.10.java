package com.obvenia.pos.databasehandler;

import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class POSTransactionsTableHandler extends TableHandler{

	private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);
	private String currency;
	//used for rounding
	rounding df = new rounding();
	
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	
	// Builds the merchant copy receipt text for a transaction, including the card and signature section.
	public String getReceiptString(String transid, String referenceDocumentNumber,POSTransactionsSplitTenderDetails pSplitTenderDetails,double taxExemptCpy,String cardHolder) {
		String description = "";
		String firstName = "";
		String lastName = "";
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
		String promotionalMessage = "";
		String TransactionType = "";
		String taxExempt = "";
		String lUserComment = "";
		
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		
		double totalItemSold=0.0;
		
		StringBuffer strRcptBuffer = new StringBuffer("");
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();

		strRcptBuffer.append("                 MERCHANT COPY                 ");
		strRcptBuffer.append("\r\n");
		
		// Store, transaction and item data all come from the central "PosTables" handler.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

		try
		{
			ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
			if(listCustomerName != null && listCustomerName.size() > 0)
			{
				// The name lookup is treated as first name at index 0 and last name at index 1.
				// Any failure here is logged, and the receipt continues with blank names.
				firstName = listCustomerName.get(0).toString();
				lastName = listCustomerName.get(1).toString();
			}
		}catch(Exception e)
		{
			_logger.error(e.getMessage(), e);
		}

		// query to get the store details
		ArrayList datalist = null;
		
		datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if(datalist != null && !datalist.isEmpty())
		{
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i < size; i++) 
			{
				tempArr = (String[]) datalist.get(i);
				if(tempArr[0] != null && tempArr[0].length() > 0)
				{
					strRcptBuffer.append("\r\n");
					// The pad width grows by half the text length, so each header line sits near
					// the middle of the 48-character receipt width used by the separator lines.
					// For example, a 10-character line gets a width of 29.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 24 + tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1] != null && tempArr[1].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 24 + tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2] != null && tempArr[2].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 24 + tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3] != null && tempArr[3].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 24 + tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4] != null && tempArr[4].length() > 0)
				{
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 24 + tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
				}
				// The footer and promotional values are kept from the last store row and printed
				// after the signature block. With several store rows, every row's headers print,
				// but only the last row's footers survive.
				footer1 = tempArr[5];
				footer2	= tempArr[6];
				footer3 = tempArr[7];
				footer4 = tempArr[8];
				footer5 = tempArr[9];
				promotionalMessage = tempArr[10];
			}
		}
		
		// query for sending header for receipt print
		datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date "+
				", round(if(p.paymodeid in (1,6),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments"+
				" from postransactions p,register r,paymode m,store s,employee u,pos ps"+
				" where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + escapeLiteral(transid) +"'");
		
		
		if(datalist != null && !datalist.isEmpty())
		{
			int size = datalist.size();
			String[] tempArr = null;
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			String time = dfmt.format(date);
			for (int i = 0; i < size; i++) 
			{
				tempArr = (String[]) datalist.get(i);
				// Column 12 is the transaction type, and "2" marks a refund everywhere in this
				// method. It selects the refund banner, negated item lines and the refund labels.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("",18));
					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n" ,15));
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
				TransactionType=tempArr[12];
				taxExempt = tempArr[13];
				lUserComment = tempArr[14];
				// Change starts as tendered plus total, rounded to text. It is adjusted or zeroed
				// again just before printing.
				amtChanged = rounding.doubleToString(Double.parseDouble(amtTendered)+Double.parseDouble(posTotalAmount));

			}
		}
		
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName+" "+lastName);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		double itemsubTotal = 0.0;
		// Column order is relied on below. 0 is the UPC, 2 the quantity, 3 the rate, 4 the line
		// total, 5 and 6 the discount, 7 and 8 the coupon, 9 the color and 10 the size.
		datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description"+
				" FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid"+
				" left join  discount d on p.discountid = d.discountid"+
				" left join  coupon c on p.coupanid = c.couponid"+
				" left outer join color co on i.colorid=co.colorid"+
				" left outer join size sz on i.sizeid=sz.sizeid"+
				" where  p.transactionnumber = '" + escapeLiteral(transid)+"'");
	
		Map<String,Integer> m = new HashMap<String, Integer>();
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		
		if (datalist != null) 
		{
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));	
			strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
			strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total",8));				
			strRcptBuffer.append("\r\n");
			if (!JFrameExchangeSale.isSerialPrintingChecked)
			{
				strRcptBuffer.append("Serial Number ");
				strRcptBuffer.append("\r\n");			
			}
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
				
			
			if (!datalist.isEmpty()) 
			{
				int size = datalist.size();
				String[] tempArr = null;
				
				
				for (int i = 0; i < size; i++) 
				{					
					tempArr = (String[]) datalist.get(i);					
							
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));		
					strRcptBuffer.append("\r\n");
					
					// Fee lines carry the marker UPC "FEEID". The fee id is the text after ':' in
					// Remarks. Only the first fee found for the transaction replaces the marker,
					// so every fee line shows that same name.
					if(tempArr[0].equalsIgnoreCase("FEEID"))
					{
						ArrayList feeList = tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+escapeLiteral(transid)+"'");
						if(feeList != null && feeList.size() > 0)
						{
							String feeArr[] = (String[]) feeList.get(0);
							tempArr[0] = feeArr[0];
						}
					}
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));	
					// Refund lines are negated by putting "-" in front of the text before parsing.
					// Refund quantities are also kept out of totalItemSold.
					if (TransactionType.equalsIgnoreCase("2")) 
					{
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[2], 16));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-"+tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble("-"+tempArr[4])), 10));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
						// This count is passed to addUserCommentToBuffer near the end, so it
						// covers sale lines only.
						totalItemSold = totalItemSold + Double.parseDouble(tempArr[2]);
						_logger.info("Total Item sold is {}",totalItemSold);
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
					}
					strRcptBuffer.append("\r\n");
					String color, isize;
					color = (tempArr[9] == null || tempArr[9].trim().length()==0)?"":tempArr[9];
					isize = (tempArr[10] == null || tempArr[10].trim().length()==0)?"":tempArr[10];
					// Size and color are joined as "size-color", and a stray leading or trailing
					// dash is then trimmed. For example, "M" with no color gives "M-" and prints
					// "M". When both are empty, only "-" remains, its length is 1, and nothing
					// prints.
					isize+="-"+color;
					if (isize != null && isize.trim().length() > 1 )
					{
						if(isize.indexOf("-") == 0)
						{
							isize = isize.substring(1);
						}
						if(isize.lastIndexOf("-") == isize.length()-1)
						{
							isize = isize.substring(0,isize.lastIndexOf("-"));
						}
						strRcptBuffer.append(misc.getPrintRPAD(isize, 48));
						strRcptBuffer.append("\r\n");
					}
					
					if (tempArr[5] != null && !tempArr[5].toString().equals("")) 
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));		
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
						strRcptBuffer.append("\r\n");			
					}
	
					if (tempArr[7] != null && !tempArr[7].toString().equals("")) 
					{
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));		
						strRcptBuffer.append(misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
						strRcptBuffer.append("\r\n");			
					}						
					itemsubTotal+=Double.parseDouble(tempArr[4]);
					
					// Print the serial numbers unless serial printing is flagged off
					if (!JFrameExchangeSale.isSerialPrintingChecked)
					{				
						// This keeps a per-UPC occurrence counter starting at 0. Repeated lines
						// for the same item then ask for serials 0, 1, 2 and so on instead of the
						// same one each time.
						Integer iVal = m.get(tempArr[0]);
						String serialNumber = null;
						// item already seen: store the next occurrence index and look up the serial for it
						if ((iVal != null) && iVal>=0)
						{
							m.put(tempArr[0], iVal + 1);
						    serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,iVal+1);
						}
						// first occurrence of the item: start its index at 0
						else 
						{	
							m.put(tempArr[0], 0);
						    serialNumber = itemTableHandler.isItemSerialPresent(tempArr[0],transid,0);
						}
						if (serialNumber != null)
						{						
							strRcptBuffer.append(serialNumber);
						}
						strRcptBuffer.append("\r\n");
					}
				}
			}
			
		}
		// The serial-printing flag is cleared after every receipt. A caller must set it again
		// before each receipt that should skip serials.
		JFrameExchangeSale.isSerialPrintingChecked = false;
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");		
				
		strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 24));
		// When the transaction is tax exempt, the subtotal is the stored total. Otherwise tax is
		// taken back out. For example, total 10.80 with tax 0.80 gives 10.00, and a negative tax
		// text is added instead, so 10.80 + (-0.80) also gives 10.00.
		if(taxExempt != null && taxExempt.trim().equalsIgnoreCase("1"))
		{
			strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)), 24));
		}
		else
		{
			if(totTax != null && totTax.contains("-"))
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)), 24));
			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 24));
			}
		}
		strRcptBuffer.append("\r\n");	
		// This reads taxExempt without a null check, unlike the subtotal test above.
		if(taxExempt.trim().equalsIgnoreCase("1"))
		{
			// The exempt line appears only when the absolute tax rounds to something other than
			// 0.00.
			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00"))
			{
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempt", 24));
				strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totTax)), 24));
				strRcptBuffer.append("\r\n");	
			}
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("Tax", 24));
			if(totTax != null && totTax.contains("-"))
			{
				// A negative tax is printed without its leading minus sign.
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax.substring(1))), 24));
			}
			else
			{
				strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(totTax)), 24));
			}
			strRcptBuffer.append("\r\n");
		}
		
		if (!fixDiscount.trim().equals("0.00")) 
		{
			strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));		
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(fixDiscount)), 24));
			strRcptBuffer.append("\r\n");			
		}
		
		if(TransactionType.equals("2"))
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 24));
		}
		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		
		if(TransactionType.equals("2"))
		{
			strRcptBuffer.append(misc.getPrintRPAD("Refund Due", 24));
		}
		else
		{
			strRcptBuffer.append(misc.getPrintRPAD("Amount Due", 24));
		}
		strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(posTotalAmount)), 24));
		strRcptBuffer.append("\r\n");
		
		// For layaway prints, the tendered and cash lines are left out here. The split-tender
		// section below still runs.
		if(!JLayAway.isLayawayPrint)
		{
			if(amtTendered!=null && amtTendered.length()>0)
			{
				if(Float.valueOf(amtTendered) > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("Amount Tendered", 24));
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtTendered != null && amtTendered.trim().length() > 0 ? amtTendered : "0.00")), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
					if(TransactionType.equals("2"))
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +"-" +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					strRcptBuffer.append("\r\n");
				}
			}
		}
		// Pay mode 1 is excluded here, because cash is printed from amtTendered rather than from
		// the split rows.
		datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + escapeLiteral(transid) +"' and pm.paymodeid= p.paymodeid and pm.paymodeid <> 1");
		double amtSum = 0.0;
		double amtCoupon = 0.0;
		if(datalist != null)
		{
			if (!datalist.isEmpty()) 
			{
				// Split rows are printed in this fixed order. Rows whose description matches none
				// of these names are dropped. A Cash row, negated for refunds, is inserted right
				// after each Coupon row when cash was tendered.
				String [] payMode = {"Coupon","Check","Gift","Debit","Credit"};
				int size = datalist.size();
				String[] tempArr = null;
				ArrayList<String[]> tempList = new ArrayList<String[]>();
				for(int lCnt = 0; lCnt < payMode.length; lCnt++)
				{
					
					for (int i = 0; i < size; i++) 
					{					
						tempArr = (String[]) datalist.get(i);
						
						if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && payMode[lCnt].equals("Coupon"))
						{
							tempList.add(tempArr);
							// Only the last coupon amount is kept. It feeds the change and savings
							// figures.
							amtCoupon = Double.parseDouble(tempArr[1]);
							if(amtTendered!=null && amtTendered.length()>0)
							{
								if(Float.valueOf(amtTendered) > 0)
								{
									if(TransactionType.equals("2"))
									{
										tempList.add(new String[]{"Cash","-"+amtTendered});
									}
									else
									{
										tempList.add(new String[]{"Cash",amtTendered});
									}
								}
							}
						}
						else if(tempArr[0].equalsIgnoreCase(payMode[lCnt]) && !payMode[lCnt].equals("Coupon"))
						{
							tempList.add(tempArr);
						}
					}
				}
				
				datalist = tempList;
				size = datalist.size();
				
				for (int i = 0; i < size; i++) 
				{					
					tempArr = (String[]) datalist.get(i);
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
					// amtSum adds up the non-cash tenders. Cash and Dwolla are left out, so change
					// can be compared with what was paid by other means.
					if(tempArr[0]!=null && !tempArr[0].equals("Cash") && !tempArr[0].equals("Dwolla"))
					{
						amtSum += Double.parseDouble(tempArr[1]);
					}
					
					strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
					strRcptBuffer.append("\r\n");
				}
			}	
		}
		else
		{
			// if no option of split pay mode
			if(amtTendered!=null && amtTendered.length()>0)
			{
				if(Float.valueOf(amtTendered) > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("Cash ", 24));
					if(TransactionType.equals("2"))
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +"-" +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					else
					{
						strRcptBuffer.append(misc.getPrintLPAD(currency +lDF.format(Double.parseDouble(amtTendered)), 24));
					}
					strRcptBuffer.append("\r\n");
				}
			}
		}
		strRcptBuffer.append(misc.getPrintRPAD("Change ", 24));
		
		// Change is shown as 0.00 in three cases: it is zero, it equals the non-cash sum, or it
		// equals the negated non-cash sum. Otherwise the absolute coupon amount is added. For
		// example, change 5.00 with a coupon of -2.00 prints 7.00.
		if(amtChanged!=null && Double.parseDouble(amtChanged)!= 0 && Double.parseDouble(amtChanged)!= amtSum && Double.parseDouble(amtChanged)!= amtSum*-1)
		{
			amtChanged = String.valueOf(rounding.doubleToString(Double.parseDouble(amtChanged)+Math.abs(amtCoupon)));
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
		}
		else
		{
			amtChanged = "0.00";
			strRcptBuffer.append(misc.getPrintLPAD(currency + lDF.format(Double.parseDouble(amtChanged)), 24));
		}
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("------------------------------------------------");
		strRcptBuffer.append("\r\n");
		// The buffer is replaced with the one returned, so the comment section must be appended
		// before the savings and card sections.
		strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,strRcptBuffer, lUserComment ,TransactionType);
		
		//total savings
		if(TransactionType.trim().equals("1"))
		{
			datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeLiteral(transid) +"'");
			if(datalist != null && !datalist.isEmpty())
			{
				String [] tempArr = (String[]) datalist.get(0);
				String lSaving = tempArr[0];
				double totalDisc = Double.parseDouble(lSaving);
				totalDisc = totalDisc+Math.abs(amtCoupon);
				if(totalDisc > 0)
				{
					strRcptBuffer.append(misc.getPrintRPAD("\t\tTotal Savings   ", 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 24));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\n\n");
				}
									
			}
		}
				
		// The card block is always printed, so pSplitTenderDetails must not be null. Null card,
		// approval, sequence and holder values print as empty.
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append(pSplitTenderDetails.getIssuer());
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("ACCT NUM : ************");
		if(pSplitTenderDetails.getCardNumber() != null)
		{
			strRcptBuffer.append(pSplitTenderDetails.getCardNumber());
		}
		else
		{
			strRcptBuffer.append("");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("APPROVAL : ");
		if(pSplitTenderDetails.getReferenceNumber() != null)
		{
			strRcptBuffer.append(pSplitTenderDetails.getReferenceNumber());
		}
		else
		{
			strRcptBuffer.append("");
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("SEQUENCE : ");
		if(pSplitTenderDetails.getSequenceNumber() != null)
		{
			strRcptBuffer.append(pSplitTenderDetails.getSequenceNumber());
		}
		else
		{
			strRcptBuffer.append("");
		}
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("Card Holder : ");
		if(cardHolder != null)
		{
			strRcptBuffer.append(cardHolder);
		}
		else
		{
			strRcptBuffer.append("");
		}
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("Signature : _________________________      ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		if(footer1 != null && footer1.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer1, 24 + footer1.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer2 != null && footer2.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer2, 24 + footer2.length()/2));
			strRcptBuffer.append("\r\n");
		}
		
		if(footer3 != null && footer3.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer3, 24 + footer3.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer4 != null && footer4.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer4, 24 + footer4.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer5 != null && footer5.length() > 0)
		{
			strRcptBuffer.append(misc.getPrintLPAD(footer5, 24 + footer5.length()/2));
		}
				
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		getLogger().debug(strRcptBuffer.toString());

		return strRcptBuffer.toString();

	}	

	// Escapes a value for use inside a single-quoted SQL string literal.
	private static String escapeLiteral(String value) {
		// Backslashes are doubled first, so the escapes added for quotes are not doubled again. A
		// null value becomes the text "null".
		return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
	}
}
