package com.obvenia.pos.databasehandler;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

public class POSTransactionsTableHandler1
  extends TableHandler
{
	private static String currency = "$";
	int totalItemSoldInTrans = 0;
	/*
	 * Builds the printable receipt text for a card payment: the header, the customer and store details,
	 * the itemised lines, the totals, the tender lines and the footer.
	 */
	public String getUsbReceiptStringCardPayment(String transid, int copyType, String referenceDocumentNumber, double taxExemptCpy, String strCardHolder ,String sequenceNumber) {
		System.out.println("for credit alone POSTransactionsTableHandler1");
	    String prodDescription = "";
	    String name = "";
	    String lastname = "";
	    String totalAmount = "";
	    String discount = "";
	    String TotalAmt = "";
	    String totalTax = "";
	    String totalDiscount = "";
	    String tenderedAmt = "";
	    String footerline1 = "";
	    String footerline2 = "";
	    String footerline3 = "";
	    String footerline4 = "";
	    String footerline5 = "";
	    String PromotionalMsg = "";
	    boolean customercopyflag = false;
	    String TransactionType = "";
	    String TaxExmpted="";
	    String UserComment = "";
	    Miscellaneous misc = null;
	    misc = Miscellaneous.getInstance();
	    StringBuffer strRcptBuffer = new StringBuffer("");
	    if (copyType == 1) {
	      strRcptBuffer.append("    MERCHANT COPY                 ");
	    }
	    else
	    {
	      customercopyflag = true;
	      strRcptBuffer.append("    CUSTOMER COPY                 ");
	    }
	    strRcptBuffer.append("\r\n");
	    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
	    ArrayList datalist = tb.executeQuery("SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '" + transid + "'");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        name = tempArr[0];
	        lastname = tempArr[1];
	      }
	    }
	    datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2,footerline3,footerline4 ,footerline5,PromotionalMessage FROM store");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      strRcptBuffer.append("\r\n");
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        if (tempArr[0].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[0], 26 + tempArr[0].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[1].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[1], 26 + tempArr[1].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[2].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 26 + tempArr[2].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[3].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 26 + tempArr[3].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        if (tempArr[4].length() > 0)
	        {
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 26 + tempArr[4].length() / 2));
	          strRcptBuffer.append("\r\n");
	        }
	        footerline1 = tempArr[5];
	        footerline2 = tempArr[6];
	        footerline3 = tempArr[7];
	        footerline4 = tempArr[8];
	        footerline5 = tempArr[9];
	        PromotionalMsg = tempArr[10];
	      }
	    }
	    datalist = tb.executeQuery("select r.name,u.employeeid,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date ,round(p.amountpaid,2),round(p.totaltax,2),round(p.totaldiscount,2),round(p.totalamount,2), m.description,round(p.DiscountAmount,2),(round(p.totalamount,2)-round(p.DiscountAmount,2)),transactiontype,p.taxExempt,p.Comments from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '" + transid + "'");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      Date date = new Date();
	      DateFormat dfmt = DateFormat.getTimeInstance(3);
	      String time = dfmt.format(date);
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        if (tempArr[12].equals("2"))
	        {
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append(misc.getPrintRPAD("", 18));
	          strRcptBuffer.append(misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("\r\n");
	        }
	        strRcptBuffer.append("Store : " + tempArr[3]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Transaction Number : " + tempArr[2]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Emp : " + tempArr[1]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Pos : " + tempArr[0]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Transaction Date: " + tempArr[4]);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Time: " + time);
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("\r\n");
	        totalAmount = tempArr[8];
	        discount = tempArr[10];
	        TotalAmt = tempArr[11];
	        totalTax = tempArr[6];
	        totalDiscount = tempArr[7];
	        tenderedAmt = tempArr[5];
	        TransactionType = tempArr[12];
	        TaxExmpted = tempArr[13];
	        UserComment = tempArr[14];
	      }
	    }
	    strRcptBuffer.append("Customer Details : ");
	    strRcptBuffer.append(name + " " + lastname);
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append("\r\n");
	    
	    double itemsubTotal = 0.0;
	    datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where  p.transactionnumber = '" + transid + "'");
	    if (datalist != null)
	    {
	      strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
	      strRcptBuffer.append(misc.getPrintLPAD("Qty", 5));
	      strRcptBuffer.append(misc.getPrintLPAD("Price(" + currency + ")", 10));
	      strRcptBuffer.append(misc.getPrintLPAD("Total", 8));
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("--------------------------------------------------------------------");
	      strRcptBuffer.append("\r\n");
	      if (!datalist.isEmpty())
	      {
	        int i = 0;
	        int size = datalist.size();
	        String[] tempArr = null;
	        for (; i < size; i++)
	        {
	          tempArr = (String[])(String[])datalist.get(i);
	          strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[4], 11));
	          strRcptBuffer.append("\r\n");
	          if (!tempArr[5].toString().equals(""))
	          {
	            strRcptBuffer.append(misc.getPrintRPAD(tempArr[5], 38));
	            System.out.println("tempArr[5] inside credit" + tempArr[5]);
	            if (tempArr[5].toString().length() == 9) {
	              System.out.println("10 dec 1");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 18));
	            }
	            else if (tempArr[5].toString().length() == 10)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 17));
	            }
	            else if (tempArr[5].toString().length() == 11)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 17));
	            }
	            else if (tempArr[5].toString().length() == 12)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 15));
	            }
	            else if (tempArr[5].toString().length() == 13)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
	            }
	            else if (tempArr[5].toString().length() == 14)
	            {
	              System.out.println("10 dec 2");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 14));
	            }
	            else if (tempArr[5].toString().length() == 15)
	            {
	              System.out.println("10 dec 3");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 13));
	            }
	            else
	            {
	              System.out.println("10 dec 4");
	              strRcptBuffer.append(misc.getPrintLPAD(tempArr[6], 13));
	            }
	            strRcptBuffer.append("\r\n");
	          }
	          if (!tempArr[7].toString().equals(""))
	          {
	            if ((tempArr[7].toString().length() > 0) && (tempArr[7].toString().length() < 4)) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 42));
	            } else if (tempArr[7].toString().length() == 4) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 42));
	            } else if (tempArr[7].toString().length() == 5) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
	            } else if (tempArr[7].toString().length() == 6) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 40));
	            } else if (tempArr[7].toString().length() == 7) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 39));
	            } else if (tempArr[7].toString().length() == 8) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 39));
	            } else if (tempArr[7].toString().length() == 9) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
	            } else if (tempArr[7].toString().length() == 10) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 37));
	            } else if (tempArr[7].toString().length() == 11) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 36));
	            } else if (tempArr[7].toString().length() == 12) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 35));
	            } else if (tempArr[7].toString().length() == 13) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 34));
	            } else if (tempArr[7].toString().length() == 14) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 33));
	            } else if (tempArr[7].toString().length() == 15) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 32));
	            } else if (tempArr[7].toString().length() > 15) {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 23));
	            } else {
	              strRcptBuffer.append(misc.getPrintRPAD(tempArr[7], 38));
	            }
	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[8], 18));
	            strRcptBuffer.append("\r\n");
	          }
	          itemsubTotal += Double.parseDouble(tempArr[4]);
	        }
	      }
	    }
	    if (referenceDocumentNumber != null)
	    {
	      datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,''),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2) FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid where p.transactionnumber = '" + referenceDocumentNumber + "'");
	      if ((datalist != null) && (!datalist.isEmpty()))
	      {
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("Refunded Items");
	        strRcptBuffer.append("\r\n");
	        strRcptBuffer.append("------------------------------------------------");
	        strRcptBuffer.append("\r\n");
	        int i = 0;
	        int size = datalist.size();
	        String[] tempArr = null;
	        for (; i < size; i++)
	        {
	          tempArr = (String[])(String[])datalist.get(i);
	          strRcptBuffer.append(removeSpaces(misc.getPrintRPAD(tempArr[1], 48)));
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 16));
	          strRcptBuffer.append(misc.getPrintLPAD(tempArr[3], 10));
	          strRcptBuffer.append(misc.getPrintLPAD("-" + tempArr[4], 10));
	          strRcptBuffer.append("\r\n");
	          if (!tempArr[5].toString().equals(""))
	          {
	            strRcptBuffer.append(misc.getPrintRPAD("    " + tempArr[5], 30));
	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[6] + "        ", 18));
	            strRcptBuffer.append("\r\n");
	          }
	          if (!tempArr[7].toString().equals(""))
	          {
	            if ((tempArr[7].toString().length() > 0) && (tempArr[7].toString().length() < 4)) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 41));
	            } else if (tempArr[7].toString().length() == 4) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 40));
	            } else if (tempArr[7].toString().length() == 5) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 39));
	            } else if (tempArr[7].toString().length() == 6) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 38));
	            } else if ((tempArr[7].toString().length() >= 7) && (tempArr[7].toString().length() < 9)) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 37));
	            } else if (tempArr[7].toString().length() == 9) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 36));
	            } else if (tempArr[7].toString().length() == 10) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 35));
	            } else if (tempArr[7].toString().length() == 11) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 34));
	            } else if (tempArr[7].toString().length() == 12) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 33));
	            } else if (tempArr[7].toString().length() == 13) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 32));
	            } else if (tempArr[7].toString().length() == 14) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 31));
	            } else if (tempArr[7].toString().length() == 15) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 30));
	            } else if (tempArr[7].toString().length() > 15) {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 23));
	            } else {
	              strRcptBuffer.append(misc.getPrintRPAD("     " + tempArr[7], 38));
	            }
	            strRcptBuffer.append(misc.getPrintLPAD(tempArr[8] + "         ", 18));
	            strRcptBuffer.append("\r\n");
	          }
	          itemsubTotal -= Double.parseDouble(tempArr[4]);
	        }
	      }
	    }
	    strRcptBuffer.append("--------------------------------------------------------------------");
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append(misc.getPrintRPAD("Subtotal", 30));
	    if (TaxExmpted.trim().equalsIgnoreCase("1"))
	    {
	    	strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(totalAmount)), 26));
	    }
	    else
	    {
	      if (TransactionType.equals("2"))
	      {
	        totalAmount = "-" + totalAmount;
	        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(totalAmount) - Double.parseDouble(totalTax)), 26));
	      }
	      else
	      {
	        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(Double.parseDouble(totalAmount) - Double.parseDouble(totalTax)), 26));
	      }
	    }
	    strRcptBuffer.append("\r\n");
	    if (TaxExmpted.trim().equalsIgnoreCase("1"))
	    {
	      if (!rounding.doubleToString(getAbsValue(totalTax)).equals("0.00"))
	      {
	        strRcptBuffer.append(misc.getPrintRPAD("Tax Exempted", 24));
	        strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(getAbsValue(totalTax)), 28));
	        strRcptBuffer.append("\r\n");
	      }
	    }
	    else
	    {
	      strRcptBuffer.append(misc.getPrintRPAD("Tax", 32));
	      strRcptBuffer.append(misc.getPrintLPAD(currency + totalTax, 27));
	      strRcptBuffer.append("\r\n");
	    }
	    if (!discount.trim().equals("0.00"))
	    {
	      strRcptBuffer.append(misc.getPrintRPAD("Coupon", 24));
	      strRcptBuffer.append(misc.getPrintLPAD(currency + discount, 24));
	      strRcptBuffer.append("\r\n");
	    }
	    if (TransactionType.equals("2")) {
	      strRcptBuffer.append(misc.getPrintRPAD("TOTAL REFUND", 23));
	    } else {
	      strRcptBuffer.append(misc.getPrintRPAD("TOTAL ", 30));
	    }
	    strRcptBuffer.append(misc.getPrintLPAD(currency + totalAmount, 26));
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append("--------------------------------------------------------------------");
	    strRcptBuffer.append("\r\n");
	    
	    strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSoldInTrans, strRcptBuffer, UserComment, TransactionType);
	    if (TransactionType.trim().equals("1")) {
	      datalist = tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + transid + "'");
	      if ((datalist != null) && (!datalist.isEmpty()))
	      {
	        String lSaving = ((String[])(String[])datalist.get(0))[0];
	        double totalDisc = Double.parseDouble(lSaving);
	        if (totalDisc > 0.0)
	        {
	          strRcptBuffer.append(misc.getPrintRPAD("Total Savings   ", 24));
	          strRcptBuffer.append(misc.getPrintLPAD(currency + rounding.doubleToString(totalDisc), 28));
	          strRcptBuffer.append("\r\n");
	        }
	      }
	    }
	    strRcptBuffer.append("\r\n");
	    datalist = tb.executeQuery("SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber, p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '" + transid + "'");
	    if ((datalist != null) && (!datalist.isEmpty()))
	    {
	      int i = 0;
	      int size = datalist.size();
	      String[] tempArr = null;
	      for (; i < size; i++)
	      {
	        tempArr = (String[])(String[])datalist.get(i);
	        strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 24));
	        strRcptBuffer.append(misc.getPrintLPAD(currency + tempArr[1], 32));
	        strRcptBuffer.append("\r\n");
	        if (!tempArr[0].equalsIgnoreCase("Cash"))
	        {
	          strRcptBuffer.append(tempArr[2]);
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("ACCT NUM : ************" + tempArr[3]);
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("APPROVAL : " + tempArr[4]);
	          strRcptBuffer.append("\r\n");
	          strRcptBuffer.append("SEQUENCE : " + tempArr[5]);
	          strRcptBuffer.append("\r\n");
	        }
	      }
	    }
	    if (copyType == 1)
	    {
	      strRcptBuffer.append("Card Holder : " + strCardHolder);
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("\r\n");
	      strRcptBuffer.append("Signature : _________________________      ");
	    }
	    strRcptBuffer.append("\r\n");
	    strRcptBuffer.append("\r\n");
	    if (footerline1.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline1, 27 + footerline1.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline2.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline2, 27 + footerline2.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline3.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline3, 27 + footerline3.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline4.length() > 0)
	    {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline4, 27 + footerline4.length() / 2));
	      strRcptBuffer.append("\r\n");
	    }
	    if (footerline5.length() > 0) {
	      strRcptBuffer.append(misc.getPrintLPAD(footerline5, 27 + footerline5.length() / 2));
	    }
	    strRcptBuffer.append("\r\n\r\n");
	    if ((customercopyflag) && (PromotionalMsg.length() > 0)) {
	      strRcptBuffer.append(misc.getPrintLPAD(PromotionalMsg, 27 + PromotionalMsg.length() / 2));
	    }
	    Constants.tracklog.debug(strRcptBuffer.toString());
	    return strRcptBuffer.toString();
	  }
}
