package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class POSTransactionsTableHandler1 extends TableHandler{


	/**
	 * Currency symbol placed in front of every printed amount. It is shared across all instances.
	 */
	private static 	String  currency = "$"; 

	int totalItemSoldInTrans=0;

	/**
	 * Builds the printable receipt text for a transaction. copyType 1 marks the merchant copy, and
	 * any other value marks the customer copy. A non-null referenceDocumentNumber adds that
	 * transaction's items as refunded items. lGiftBardBalance is printed after a Gift tender.
	 */
	public String getUsbReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint, String lGiftBardBalance){
		System.out.println("for gift payment alone postransactiontablehandler1");

		String description = "";
		String firstName = "";
		String lastName = "";
		String posTotalAmount = "";
		String fixDiscount = "";
		String subTotal = "";
		String totTax = "";
		String totDiscount = "";
		String amtTendered = "";
		String footer1="";
		String footer2="";
		String footer3="";
		String footer4="";
		String footer5="";
		String promotionalMessage = "";
		boolean customercopyflag = false;
		boolean gift = false;
		String TransactionType = "";
		String taxExempt="";	
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		String SEQUENCE="";
		String lUserComment = "";
		StringBuffer strRcptBuffer = new StringBuffer("");

		ArrayList datalist = new ArrayList();
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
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
		if(copyType==1){
			strRcptBuffer.append("     MERCHANT COPY                 ");
		}
		else{
			customercopyflag=true;
			strRcptBuffer.append("     CUSTOMER COPY                 ");

		}
		strRcptBuffer.append("\r\n");


		
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");	
		//customer details
		datalist=tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			// When several rows match, the last row wins. The same last-row-wins rule applies to
			// the store and transaction loops below.
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				firstName = tempArr[0];
				lastName = tempArr[1];
			}
		}
		// store details
		datalist=tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			strRcptBuffer.append("\r\n");
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				if(tempArr[0].length()>0){
					// Centres the line on a width of about 52: padding to 26 plus half the text
					// length. A 10-character header is padded to 31, which leaves about 21 spaces
					// in front of it.
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],26/*(width/2)*/+tempArr[0].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[1].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],26/*(width/2)*/+tempArr[1].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[2].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],26/*(width/2)*/+tempArr[2].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[3].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],26/*(width/2)*/+tempArr[3].length()/2));
					strRcptBuffer.append("\r\n");
				}
				if(tempArr[4].length()>0){
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],26/*(width/2)*/+tempArr[4].length()/2));
					strRcptBuffer.append("\r\n");
				}			
				footer1=tempArr[5];
				footer2=tempArr[6];
				footer3=tempArr[7];
				footer4=tempArr[8];
				footer5=tempArr[9];
				// Footers and the promotional message are printed only at the end of the receipt.
				// If the store table has several rows, all of their headers are printed but only
				// the last row's footers are kept.
				promotionalMessage = tempArr[10];
			}
		}
		datalist=tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt, p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null && !datalist.isEmpty()){
			Date date = new Date();
			DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
			// The printed time is the current time at printing, not the transaction's time. A
			// re-print therefore shows the re-print time.
			String time=dfmt.format(date);
			int size = datalist.size();
			String[] tempArr = null;
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				// Transaction type "2" is handled as a refund throughout this method: it adds the
				// refund banner here and makes the subtotal, tax and total print with a leading
				// minus.
				if(tempArr[12].equals("2")){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD("",18));

					strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
				}
				strRcptBuffer.append("Store : "+tempArr[3]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number : "+tempArr[2]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Emp : "+tempArr[1]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Pos : "+tempArr[0]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Date: "+tempArr[4]);strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Time: "+time);strRcptBuffer.append("\r\n");

				strRcptBuffer.append("\r\n");strRcptBuffer.append("\r\n"); 
				posTotalAmount = tempArr[8];
				fixDiscount = tempArr[10];
				subTotal = tempArr[11];
				totTax = tempArr[6];
				totDiscount = tempArr[7];
				amtTendered = tempArr[5];
				TransactionType=tempArr[12];
				taxExempt=tempArr[13];
				lUserComment=tempArr[14];
			}
		}
		strRcptBuffer.append("Customer Details : ");
		strRcptBuffer.append(firstName+" "+lastName);strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		double itemsubTotal=0;
		//transaction details		
		datalist=tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null){
			strRcptBuffer.append(misc.getPrintRPAD("Product/UPC",25));
			strRcptBuffer.append(misc.getPrintLPAD("Qty",5));
			strRcptBuffer.append(misc.getPrintLPAD("Price("+currency+")",10));
			strRcptBuffer.append(misc.getPrintLPAD("Total",8));
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("--------------------------------------------------------------------");
			strRcptBuffer.append("\r\n");
			if(! datalist.isEmpty()){
				int size = datalist.size();
				String[] tempArr = null;
				for(int i=0;i<size;i++){
					tempArr = (String[])(String[])datalist.get(i);
					strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],17));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],11));
					strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],9));
					strRcptBuffer.append("\r\n");
					//Promotion Level :1
					if(!tempArr[5].toString().equals("")  && !tempArr[6].trim().equals("0.00")){
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[5],38));
						// The pad width for the amount shrinks as the description grows, so that
						// the amounts roughly line up in one column. Descriptions of 15 characters
						// or more, or fewer than 9, use width 12.
						if(tempArr[5].toString().length()==9){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,18));


						}else if(tempArr[5].toString().length()==10){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,17));

						}
						else if(tempArr[5].toString().length()==11){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,17));

						}else if(tempArr[5].toString().length()==12){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,15));

						}
						else if(tempArr[5].toString().length()==13){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,15));

						}
						else if(tempArr[5].toString().length()==14){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,14));

						}
						else if(tempArr[5].toString().length()==15){
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,12));

						}else{
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] ,12));
						}
						strRcptBuffer.append("\r\n");
					}
					//Promotion Level :2
					if(!tempArr[7].toString().equals("")){	
						// Coupon descriptions follow the same rule: longer text gets a narrower
						// pad, and the amount that follows is padded to 16. Text longer than 15
						// characters is padded to 24 only.
						if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],44));
						}else if(tempArr[7].toString().length()==4){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],43));
						}else if(tempArr[7].toString().length()==5){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],42));
						}else if(tempArr[7].toString().length()==6){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],41));
						}else if(tempArr[7].toString().length()==7){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==8){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==9){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==10){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],40));
						}else if(tempArr[7].toString().length()==11){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
						}else if(tempArr[7].toString().length()==12){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],38));
						}else if(tempArr[7].toString().length()==13){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],37));
						}else if(tempArr[7].toString().length()==14){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],36));
						}else if(tempArr[7].toString().length()==15){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],35));
						}else if(tempArr[7].toString().length()>15){
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],24));
						}else{
							strRcptBuffer.append(misc.getPrintRPAD(tempArr[7],39));
						}
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[8] ,16));
						strRcptBuffer.append("\r\n");
					}
					// Adds column 4, the rounded quantity × rate line total. This sum is not used
					// in the printed totals, which come from the postransactions row.
					itemsubTotal=itemsubTotal+Double.parseDouble(tempArr[4]);
				}
			}
		}
		// Items of the referenced transaction are printed as refunded items. Their line totals are
		// subtracted from itemsubTotal, so that running sum can go negative.
		if(referenceDocumentNumber != null){		
			datalist=tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where p.transactionnumber = '"+escapeSqlLiteral(referenceDocumentNumber)+"'");
			if(datalist!=null && ! datalist.isEmpty()){
				 strRcptBuffer.append("\r\n");
				 strRcptBuffer.append("Refunded Items");
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("--------------------------------------------------------------------");
					strRcptBuffer.append("\r\n");
				 int size = datalist.size();
				 String[] tempArr = null;
				 for(int i=0;i<size;i++){
					 tempArr = (String[])(String[])datalist.get(i);
					 strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1],48)));
						strRcptBuffer.append("\r\n");
						strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],12));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],16));
						strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],10));
						strRcptBuffer.append(misc.getPrintLPAD("-"+tempArr[4],10));
						strRcptBuffer.append("\r\n");
						//Promotion Level :1
						if(!tempArr[5].toString().equals("")  && !tempArr[6].trim().equals("0.00")){
							strRcptBuffer.append(misc.getPrintRPAD("    "+tempArr[5],30));
							if(tempArr[5].toString().length()==9){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        " ,20));


							}else if(tempArr[5].toString().length()==10){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        " ,19));

							}
							else if(tempArr[5].toString().length()==11){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6]+"        " ,19));

							}
							else if(tempArr[5].toString().length()==15){
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] +"        " ,14));

							}else{
								strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] +"        " ,14));
							}
							strRcptBuffer.append("\r\n");
						}
						//Promotion Level :2
						if(!tempArr[7].toString().equals("")){	
							if(tempArr[7].toString().length()>0 && tempArr[7].toString().length()<4){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],38));
							}else if(tempArr[7].toString().length()==4){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],37));
							}else if(tempArr[7].toString().length()==5){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],36));
							}else if(tempArr[7].toString().length()==6){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()>=7 && tempArr[7].toString().length()<9){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()==9){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()==10){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],35));
							}else if(tempArr[7].toString().length()==11){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],34));
							}else if(tempArr[7].toString().length()==12){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],33));
							}else if(tempArr[7].toString().length()==13){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],32));
							}else if(tempArr[7].toString().length()==14){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],31));
							}else if(tempArr[7].toString().length()==15){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],30));
							} if(tempArr[7].toString().length()>15){
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],24));
							}else{
								strRcptBuffer.append(misc.getPrintRPAD("      "+tempArr[7],38));
							}
							strRcptBuffer.append(misc.getPrintLPAD(tempArr[8]+"       " ,20));
							strRcptBuffer.append("\r\n");
						}
						itemsubTotal=itemsubTotal-Double.parseDouble(tempArr[4]);
				 }
			 }

		}

		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n"); 

		strRcptBuffer.append(misc.getPrintRPAD("Subtotal",30));
		// When tax exempt, posTotalAmount is printed as the subtotal unchanged. Otherwise tax is
		// added back for refunds and subtracted for sales. For example, a sale total of 10.80 with
		// tax 0.80 prints a subtotal of 10.00.
		if(taxExempt.trim().equalsIgnoreCase("1")){

			if(TransactionType.equals("2")){
				// posTotalAmount stays "" when the transaction query returns no rows, and
				// Double.parseDouble then throws NumberFormatException. The same holds for totTax
				// in the branches below.
				strRcptBuffer.append(misc.getPrintLPAD( currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 27));

			}else{
				strRcptBuffer.append(misc.getPrintLPAD( currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)), 27));

			}

		}else{

			if(TransactionType.equals("2")){

				strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(Double.parseDouble(posTotalAmount)+Double.parseDouble(totTax)), 27));
			}else{
				strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(Double.parseDouble(posTotalAmount)-Double.parseDouble(totTax)), 27));

			}
		}
		strRcptBuffer.append("\r\n");
		if(taxExempt.trim().equalsIgnoreCase("1")){

			if(!rounding.doubleToString(getAbsValue(totTax)).equals("0.00")){
				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",28));
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),25));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),25));

				}


				strRcptBuffer.append("\r\n");
			}else{

				strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted",28));
				if(TransactionType.equals("2")){
					strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+rounding.doubleToString(getAbsValue(totTax)),25));
				}else{
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(getAbsValue(totTax)),25));

				}

				strRcptBuffer.append("\r\n");
			}
		}
		else{
			strRcptBuffer.append(misc.getPrintRPAD("Tax",32));
			if(TransactionType.equals("2")){
				if(totTax!= null && totTax.trim().length()>0){
					// Refund tax may already be stored negative. The minus is added only when the
					// value has none, so the receipt never shows "--".
					if(totTax.contains("-")){
						strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,28));
					}else{
						strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+totTax,28));
					}

				}
			}else{

				strRcptBuffer.append(misc.getPrintLPAD(currency+totTax,28));
			}
			strRcptBuffer.append("\r\n");
		}
		// The column-10 discount is printed as a coupon line only when it is not exactly "0.00".
		// This depends on the query rounding it to two decimals.
		if(! fixDiscount.trim().equals("0.00")){
			strRcptBuffer.append(misc.getPrintRPAD("Coupon",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+fixDiscount, 24));
			strRcptBuffer.append("\r\n");
		}		

		if(TransactionType.equals("2")){

			strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND",24));
			strRcptBuffer.append(misc.getPrintLPAD(currency+"-"+posTotalAmount,25));
		}else{
			strRcptBuffer.append(misc.getPrintRPAD("TOTAL ",30));
			strRcptBuffer.append(misc.getPrintLPAD(currency+posTotalAmount, 27));
		}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("--------------------------------------------------------------------");
		strRcptBuffer.append("\r\n");
		// The comment is added after the totals and before savings and tenders.
		// totalItemSoldInTrans is never changed in this class, so it is always 0 here.
		strRcptBuffer=TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans, strRcptBuffer, lUserComment,TransactionType);
		// Savings are printed only for transaction type "1" and only when they are greater than
		// zero.
		if(TransactionType.trim().equals("1")){

			datalist=tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '"+escapeSqlLiteral(transid)+"'");
			if(datalist!=null && !datalist.isEmpty()){
				// Only the first row is read, because transactionnumber is expected to match a
				// single transaction.
				String lSaving = ((String[])datalist.get(0))[0];
				double totalDisc =Double.parseDouble(lSaving);
				if(totalDisc >0){
					strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ",24));
					strRcptBuffer.append(misc.getPrintLPAD(currency+rounding.doubleToString(totalDisc), 30));
					strRcptBuffer.append("\r\n"); 
				}
			}

		}
		strRcptBuffer.append("\r\n");
		datalist=tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"+escapeSqlLiteral(transid)+"'");
		if(datalist!=null && !datalist.isEmpty()){
			int size = datalist.size();
			String[] tempArr = null;
			for(int i=0;i<size;i++){
				tempArr = (String[])(String[])datalist.get(i);
				// Once a Gift tender is seen, the flag stays set. The balance line therefore
				// repeats after that tender and after every tender that follows it in the same
				// loop.
				if(tempArr[0].equalsIgnoreCase("Gift")){
					gift= true;
				}
				strRcptBuffer.append(misc.getPrintRPAD(tempArr[0],28));
				strRcptBuffer.append(misc.getPrintLPAD(currency+tempArr[1],32));
				strRcptBuffer.append("\r\n");

				// card tenders also print the card details
				if(!tempArr[0].equalsIgnoreCase("Cash")){
				strRcptBuffer.append(tempArr[2]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("ACCT NUM : ************"+tempArr[3]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("APPROVAL : "+tempArr[4]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("SEQUENCE : "+tempArr[5]);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				}

				if(gift){
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("Gift Card Balance:");
					strRcptBuffer.append(lGiftBardBalance);
					strRcptBuffer.append("\r\n");
				}
			}
		}
		strRcptBuffer.append("\r\n"); 
		strRcptBuffer.append("\r\n"); 
		if(footer1.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer1,26/*(width/2)*/+footer1.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer2.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer2,26/*(width/2)*/+footer2.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer3.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer3,26/*(width/2)*/+footer3.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer4.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer4,26/*(width/2)*/+footer4.length()/2));
			strRcptBuffer.append("\r\n");
		}
		if(footer5.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(footer5,26/*(width/2)*/+footer5.length()/2));
		}
		strRcptBuffer.append("\r\n"); 
		strRcptBuffer.append("\r\n");
		// The promotional message appears only on customer copies, meaning any copyType other than
		// 1.
		if(customercopyflag && promotionalMessage.length()>0){
			strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,26/*(width/2)*/+promotionalMessage.length()/2));
		}

		// The receipt is logged in full, including tender details, before it is returned.
		Constants.tracklog.debug(strRcptBuffer.toString());
		return strRcptBuffer.toString();
	}	

	/**
	 * Doubles backslashes before quotes so a trailing backslash in the value cannot escape the
	 * closing quote of the literal; the quote doubling then turns O'Brien into O''Brien. A null
	 * input is returned as null, and when concatenated into the query that yields the text null
	 * inside the quotes.
	 */
	private static String escapeSqlLiteral(String value){
		if(value == null){
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
}
