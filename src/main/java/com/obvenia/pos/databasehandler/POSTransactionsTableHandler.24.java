package com.obvenia.pos.databasehandler;

import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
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

public class POSTransactionsTableHandler extends TableHandler
{
  private static final Logger _logger = LoggerFactory.getLogger(POSTransactionsTableHandler.class);

     private String currency; 
      rounding df = new rounding();
    String firstName = "";
    String lastName = "";
    String posTotalAmount = "";
    String fixDiscount = "";
    String subTotal = "";
    String totTax = "";
    String totDiscount = "";
    String amtTendered = "";
    String amtChanged = "";
    String TransactionType = "";
    String taxExempt = "";
    String lUserComment = "";
    Miscellaneous misc = null;
    String transactionNumber = "";
    String creditAmount = "";
    StringBuffer strRcptBuffer = new StringBuffer("");
    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
    ArrayList datalist = null;
    ItemTableHandler itemTableHandler = new ItemTableHandler();
  
  private GeneralSettingsTableHandler generalSettingsTbHandler = null; 
  
    /**
     * Builds the whole check-sale or refund receipt as one text block. The result accumulates in
     * the instance buffer strRcptBuffer, and many header values live in fields, so one handler
     * must not build two receipts at once. TransactionType "2" means refund throughout: amounts
     * get a leading minus and the labels change.
     */
    public String getReceiptStringForCheckSale(String transid, String referenceDocumentNumber,double taxExemptCpy, boolean pIsRePrint)
  {
   
    this.misc = Miscellaneous.getInstance();   
    boolean gift= false;
    DecimalFormat lDF = new DecimalFormat("#########0.00");    
    Map<String, Integer> m = null;
    double totalItemSold =0.0;
    generalSettingsTbHandler = new GeneralSettingsTableHandler();
    currency = generalSettingsTbHandler.fetchCurrency();
    
    // The header has to be written first because everything below appends to the same buffer.
    // getTransactionDeatils must run before the loop, since it fills datalist with the transaction
    // row whose columns are read by index.
    getHeaderSection(pIsRePrint, transid);

    String payModeID = "";
    getTransactionDeatils(transid);
    if ((this.datalist != null) && 
      (!this.datalist.isEmpty())) {
      int size = this.datalist.size();
      String[] tempArr = null;
      Date date = new Date();
      DateFormat dfmt = DateFormat.getTimeInstance(3);
      String time = dfmt.format(date);
      // If more than one row comes back, each row prints its own header block, and the totals
      // fields keep the last row's values. Columns 0 to 16 must match the order used by
      // getTransactionDeatils.
      for (int i = 0; i < size; i++) {
        tempArr = (String[])(String[])this.datalist.get(i);
        if (tempArr[12].equals("2")) {
           this.strRcptBuffer.append("\r\n");
           this.strRcptBuffer.append(this.misc.getPrintRPAD("", 18));
           this.strRcptBuffer.append(this.misc.getPrintRPAD("REFUND RECEIPT \r\n", 15));
           
           this.strRcptBuffer.append("\r\n");
           this.strRcptBuffer.append("\r\n");
        }
        this.strRcptBuffer.append("Store : " + tempArr[3]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Transaction Number : " + tempArr[2]);
        this.transactionNumber = tempArr[2];
        // Publishes the transaction number to a static field on the refund screen. It is
        // overwritten on every receipt build.
        JFrameDwollaRefundTransactions.transNumber = tempArr[2];
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Emp : " + tempArr[1]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Pos : " + tempArr[0]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Transaction Date: " + tempArr[4]);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("Time: " + time);
        this.strRcptBuffer.append("\r\n");
        this.strRcptBuffer.append("\r\n");
        this.posTotalAmount = tempArr[8];
        this.fixDiscount = tempArr[10];
        this.subTotal = tempArr[11];
        this.totTax = tempArr[6];
        this.totDiscount = tempArr[7];
        this.amtTendered = tempArr[5];
        this.TransactionType = tempArr[12];
        this.taxExempt = tempArr[13];
        this.lUserComment = tempArr[14];
        // An empty or missing change column becomes "0" so the parseDouble calls further down
        // don't fail.
        this.amtChanged = (tempArr[15] != null) && (tempArr[15].trim().length() > 0) ? tempArr[15].trim() : "0";

        payModeID = tempArr[16];
      }
      
    }
    

    this.strRcptBuffer.append("Customer Details : ");                 
    this.strRcptBuffer.append(this.firstName + " " + this.lastName);
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append("\r\n");
    double itemsubTotal = 0.0D;
    // Reuses datalist for the item rows and replaces the transaction rows, which were already
    // copied into fields. Column order is upc, name, qty, rate, line total, discount desc,
    // discount, coupon desc, coupon amt, color, size.
    this.datalist = this.tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '" + escapeSqlLiteral(transid) + "'");
 
    if (this.datalist != null) {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Product/UPC", 25));
      this.strRcptBuffer.append(this.misc.getPrintLPAD("Qty", 5));
      this.strRcptBuffer.append(this.misc.getPrintLPAD("Price(" + this.currency + ")", 10));
      this.strRcptBuffer.append(this.misc.getPrintLPAD("Total", 8));
      this.strRcptBuffer.append("\r\n");
      if(!JFrameExchangeSale.isSerialPrintingChecked) { 
         this.strRcptBuffer.append("Serial Number "); 
         this.strRcptBuffer.append("\r\n");
      }
      this.strRcptBuffer.append("------------------------------------------------");
      this.strRcptBuffer.append("\r\n");
      if (!this.datalist.isEmpty()) {
        int size = this.datalist.size();
        String[] tempArr = null;
        for (int i = 0; i < size; i++) {
          tempArr = (String[])(String[])this.datalist.get(i);
          this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[1], 48));
          this.strRcptBuffer.append("\r\n");
          String color = (tempArr[9] == null) || (tempArr[9].trim().length() == 0) ? "" : tempArr[9];
          String isize = (tempArr[10] == null) || (tempArr[10].trim().length() == 0) ? "" : tempArr[10];
          // Always yields at least "-". The trimming below drops a leading or trailing dash, so
          // "L-" becomes "L" and "-Red" becomes "Red". The length test > 1 skips a line when both
          // size and color are blank.
          isize = isize + "-" + color;
          // The map is recreated for every item, so the duplicate-UPC branch never sees an earlier
          // item. The serial index passed below is therefore always 0.
          m = new HashMap<>();
          
          // Fee lines show the fee's logical name instead of the placeholder UPC
          if (tempArr[0].equalsIgnoreCase("FEEID")) {
            // This query filters only by transaction, so every fee line takes the first fee found
            // for the transaction. The fee id is the part of Remarks after the first ':'.
            ArrayList feeList = this.tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='" + escapeSqlLiteral(transid) + "'");
            if ((feeList != null) && (feeList.size() > 0)) {
              String[] feeArr = (String[])(String[])feeList.get(0);
              tempArr[0] = feeArr[0];
            }
          }
          this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[0], 12));
          if (this.TransactionType.equals("2")) {
            // In a refund, quantity, price and total are shown negated by prefixing "-". An amount
            // that is already negative would parse as "--x" and throw NumberFormatException.
            this.strRcptBuffer.append(this.misc.getPrintLPAD("-" + tempArr[2], 16));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[3])), 10));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble("-" + tempArr[4])), 10));
          }
          else {
            this.strRcptBuffer.append(this.misc.getPrintLPAD(tempArr[2], 16));
            // Only sales add to the item count that is passed to the user-comment block. Refund
            // quantities are not counted.
            totalItemSold += Double.valueOf(tempArr[2]).doubleValue();
            this._logger.info("Total Item sold is {}", Double.valueOf(totalItemSold));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[3])), 10));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[4])), 10));
          }
          this.strRcptBuffer.append("\r\n");
          if ((isize != null) && (isize.trim().length() > 1)) {
            if (isize.indexOf("-") == 0) {
              isize = isize.substring(1);
            }
            if (isize.lastIndexOf("-") == isize.length() - 1) {
              isize = isize.substring(0, isize.lastIndexOf("-"));
            }
            this.strRcptBuffer.append(this.misc.getPrintRPAD(isize, 48));
            this.strRcptBuffer.append("\r\n");
          }
          // The discount line is shown only when the description is present and the amount is not
          // exactly the text "0.00". This relies on the SQL round(...,2) formatting.
          if ((tempArr[5] != null) && (!tempArr[5].toString().equals("")) && (!tempArr[6].trim().equals("0.00"))) {
            this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[5], 38));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[6])), 10));
            this.strRcptBuffer.append("\r\n");
          }         
          if ((tempArr[7] != null) && (!tempArr[7].toString().equals(""))) {
            this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[7], 38));
            this.strRcptBuffer.append(this.misc.getPrintLPAD(lDF.format(Double.parseDouble(tempArr[8])), 10));
            this.strRcptBuffer.append("\r\n");
          }
          itemsubTotal += Double.parseDouble(tempArr[4]);
          
          if(!JFrameExchangeSale.isSerialPrintingChecked) { 
             Integer iVal = (Integer)m.get(tempArr[0]);
             String serialNumber = null;

             if ((iVal != null) && (iVal.intValue() >= 0)) {
                m.put(tempArr[0], Integer.valueOf(iVal.intValue() + 1));
                serialNumber = this.itemTableHandler.isItemSerialPresent(tempArr[0], transid, iVal.intValue() + 1);
             }
             else {
                m.put(tempArr[0], Integer.valueOf(0));
                serialNumber = this.itemTableHandler.isItemSerialPresent(tempArr[0], transid, 0);
             }
             if (serialNumber != null) {
                this.strRcptBuffer.append(serialNumber);
             }

          this.strRcptBuffer.append("\r\n");            
          }
        }
        
      }
    } 
    // The serial-printing flag is static and is cleared after every receipt, so it applies to one
    // print only.
    JFrameExchangeSale.isSerialPrintingChecked =false;    
    this.strRcptBuffer.append("------------------------------------------------");
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append(this.misc.getPrintRPAD("Subtotal", 24));
    // Tax-exempt sales show the stored total as subtotal. Otherwise the subtotal is derived from
    // the total: a sale subtracts tax (total 10.80, tax 0.80 gives 10.00), while a refund adds
    // tax.
    if ((this.taxExempt != null) && this.taxExempt.trim().equalsIgnoreCase("1")) {
      if (this.TransactionType.equals("2"))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(Double.parseDouble(this.posTotalAmount)), 24));
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(Double.parseDouble(this.posTotalAmount)), 24));
      }
    }
    else if (this.TransactionType.equals("2"))
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(Double.parseDouble(this.posTotalAmount) + Double.parseDouble(this.totTax)), 24));
    else if ((this.posTotalAmount != null) && (!this.posTotalAmount.equals(""))) {
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(Double.parseDouble(this.posTotalAmount) - Double.parseDouble(this.totTax)), 24));
    }

    this.strRcptBuffer.append("\r\n");
    if (this.taxExempt.trim().equalsIgnoreCase("1")) {
      if (!rounding.doubleToString(getAbsValue(this.totTax)).equals("0.00")) {
        this.strRcptBuffer.append(this.misc.getPrintRPAD("Tax Exempt", 24));
        if (this.TransactionType.equals("2"))
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        else {
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        }
        this.strRcptBuffer.append("\r\n");
      }
      else {
        this.strRcptBuffer.append(this.misc.getPrintRPAD("Tax Exempt", 24));
        if (this.TransactionType.equals("2"))
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        else {
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + rounding.doubleToString(getAbsValue(this.totTax)), 24));
        }
        this.strRcptBuffer.append("\r\n");
      }
    } else {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Tax", 24));
      if (this.TransactionType.equals("2")) {
        // A refund tax value that already carries a minus sign is printed as is, so the sign is
        // not doubled.
        if ((this.totTax == null) || (!this.totTax.contains("-")))
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + lDF.format(Double.parseDouble(this.totTax.substring(0))), 24));
        else {
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.totTax.substring(0))), 24));
        }
      }
      else if ((this.totTax != null) && (!this.totTax.equals("")))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.totTax)), 24));
      this.strRcptBuffer.append("\r\n");
    }
    // Throws NullPointerException if fixDiscount is null. The comparison is textual, so "0" or
    // "0.0" would still print a Coupon line.
    if (!this.fixDiscount.trim().equals("0.00")) {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Coupon", 24));      
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.fixDiscount)), 24));
      this.strRcptBuffer.append("\r\n");
    }
    if (this.TransactionType.equals("2")) {     

      this.strRcptBuffer.append(this.misc.getPrintRPAD("TOTAL REFUND", 24));
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }
    else
    {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("TOTAL ", 24));
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append("------------------------------------------------");
    this.strRcptBuffer.append("\r\n");    
    if (this.TransactionType.equals("2")) {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Refund Due", 24));
      this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+"-" + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }
    else {
         this.strRcptBuffer.append(this.misc.getPrintRPAD("Amount Due", 24));
         this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.posTotalAmount)), 24));
    }

    this.strRcptBuffer.append("\r\n");
    // The tender rows replace datalist. With no rows (null), the else branch prints the tendered
    // amount as a single Cash line.
    this.datalist = this.tb.executeQuery("SELECT pm.description,round(p.amount,2) FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = '" + escapeSqlLiteral(transid) + "' and pm.paymodeid= p.paymodeid");    
    double amtSum=0.0;   
    double amtCoupon=0.0;
    if ((this.datalist != null)) {
      if (!this.datalist.isEmpty()) {
      // Tender lines are printed in this pay mode order
      String[] payMode = { "Cash", "Coupon", "Check", "Gift", "Debit", "Credit","Dwolla","Layaway", "Store Credit" };
      int size = this.datalist.size();
      String[] tempArr = null;
      
      ArrayList<String[]> tempList = new ArrayList<>();
      // Outer loop over payMode fixes the print order. Tenders whose description is not in the
      // list are dropped from the receipt and the sums. Matching ignores case, but the Cash and
      // Dwolla checks below are case-sensitive.
      for (int lCnt = 0; lCnt < payMode.length; lCnt++) {
        for (int i = 0; i < size; i++) {
          tempArr = (String[])(String[])this.datalist.get(i);
          // The last coupon tender seen sets amtCoupon, which is later added to Total Savings. In
          // a refund, coupon amounts are forced to negative.
          if ((tempArr[0].equalsIgnoreCase(payMode[lCnt])) && (payMode[lCnt].equals("Coupon"))) {
            amtCoupon=Double.parseDouble(tempArr[1]);
            if (this.TransactionType.equals("2")) {
              if (tempArr[1].startsWith("-"))
                tempList.add(new String[] { tempArr[0], tempArr[1] });
              else {
                tempList.add(new String[] { tempArr[0], "-" + tempArr[1] });
              }
            }
            else {
              tempList.add(new String[] { tempArr[0], tempArr[1] });
            }
          }
          else if ((tempArr[0].equalsIgnoreCase(payMode[lCnt])) && (!payMode[lCnt].equals("Coupon"))) {
            tempList.add(tempArr);
          }
        }
      }
      this.datalist = tempList;
      
      Double amountToPay=0.0;
      for(String[] strings : tempList)      
      {
          amountToPay+=Double.parseDouble(strings[1]);
      }
      
      // creditAmount holds the absolute tender sum, e.g. -25.5 becomes "25.5". It is formatted by
      // Double.toString, not to two decimals.
      if(amountToPay < 0.0)
      {
          this.creditAmount=-(amountToPay)+"";
      }else
      {
          this.creditAmount=(amountToPay)+"";
      }
      size = this.datalist.size();
      String[] changedTenderedAmount = new String[tempList.size()];
      double tempTenderedAmt = 0.0D;
      for (int j = 0; j < tempList.size(); j++) {
        changedTenderedAmount[j] = ((String[])tempList.get(j))[1];
        tempTenderedAmt += Double.parseDouble(changedTenderedAmount[j]);
      }
    
      for (int i = 0; i < size; i++)
      {
      tempArr = (String[])this.datalist.get(i);
      // amtSum totals the non-cash, non-Dwolla tenders. For refunds paid by pay mode ids 2, 3, 5
      // or 6 it is added into the change.
      if ((tempArr[0] != null) && (!tempArr[0].equals("Cash")) && (!tempArr[0].equals("Dwolla"))) {
        amtSum+= Double.parseDouble(tempArr[1]);
      }
   
      if (tempArr[0] != null) {
        // "Amount Tendered" is printed before every Cash line. Before a Dwolla line it is printed
        // only when the tendered amount is positive.
        if ((tempArr[0].equals("Cash")) || (tempArr[0].equals("Dwolla") && 
            Double.parseDouble((this.amtTendered != null) && (this.amtTendered.trim().length() > 0) ? this.amtTendered : "0.00") > 0.0D)) 
        {
          this.strRcptBuffer.append(this.misc.getPrintRPAD("Amount Tendered", 24));          
          String amountTenderedstr = (this.amtTendered != null) && (this.amtTendered.trim().length() != 0) ? this.amtTendered.trim() : "0.0";
          
          double amtTendereddouble = Double.parseDouble(amountTenderedstr);
          
          this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format((this.amtTendered != null) && (this.amtTendered.trim().length() > 0) ? Double.valueOf(amtTendereddouble) : "0.00"), 24));
          this.strRcptBuffer.append("\r\n");
        }         
         this.strRcptBuffer.append(this.misc.getPrintRPAD(tempArr[0], 24));
         this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+ lDF.format(Double.parseDouble(tempArr[1])), 24));
         this.strRcptBuffer.append("\r\n");
        }
      }
      // Pay mode ids are compared as strings from column 16 of the last transaction row. Only ids
      // 2, 3, 5 and 6 on a refund change the value; the other branches just normalise the number
      // text.
      if (this.TransactionType.equalsIgnoreCase("2")) {        
        if (payModeID.equals("4")) {          
           this.amtChanged = String.valueOf(Double.parseDouble(this.amtChanged));
        } else if ((payModeID.equals("6")) || (payModeID.equals("2")) || (payModeID.equals("3")) || (payModeID.equals("5")))
        {         
            this.amtChanged  = String.valueOf(Double.parseDouble(this.amtChanged ) + amtSum);
        } else {
          this.amtChanged = String.valueOf(Double.parseDouble(this.amtChanged ));
        }
      }
      else if (payModeID.equals("4")) {
       this.amtChanged = String.valueOf(Double.parseDouble(this.amtChanged ));
       
      }
        
        
      }
    }else if ((this.amtTendered != null) && (this.amtTendered.length() > 0) && (Float.valueOf(this.amtTendered).floatValue() > 0.0F))
    {
      this.strRcptBuffer.append(this.misc.getPrintRPAD("Cash ", 24));
      if (this.TransactionType.equals("2")) {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+ "-" + lDF.format(Double.parseDouble(this.amtTendered)), 23));
      }
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.amtTendered)), 24));
      }
      this.strRcptBuffer.append("\r\n");
    }
    this.strRcptBuffer.append(this.misc.getPrintRPAD("Change ", 24));
    // parseDouble throws on a non-numeric change value. A zero change is rewritten as "0.00" and
    // still printed, with "-" on refunds.
    if ((this.amtChanged != null) && (Double.parseDouble(this.amtChanged) != 0.0D)) {
      if (this.TransactionType.equals("2"))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+ "-" + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      }
    }
    else {
      this.amtChanged = "0.00";
      if (this.TransactionType.equals("2"))
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + "-" + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      else {
        this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency + lDF.format(Double.parseDouble(this.amtChanged)), 24));
      }
    }
    this.strRcptBuffer.append("\r\n");
    this.strRcptBuffer.append("\r\n");
    // The factory may return a different buffer, so the field is reassigned from its result.
    this.strRcptBuffer = TransactionFactory.getInstance().addUserCommentToBuffer(totalItemSold,this.strRcptBuffer, this.lUserComment, this.TransactionType);
    if (this.TransactionType.trim().equals("1")) {
      // Savings are shown only for TransactionType "1". Coupon tenders count toward savings by
      // absolute value.
      this.datalist = this.tb.executeQuery("SELECT round(savings,2) savings FROM postransactions where transactionnumber = '" + escapeSqlLiteral(transid) + "'");
      if ((this.datalist != null) && (!this.datalist.isEmpty())) {
        String lSaving = null;
        lSaving = ((String[])(String[])this.datalist.get(0))[0];
        double totalDisc = Double.parseDouble(lSaving); 
        totalDisc +=Math.abs(amtCoupon);
        if (totalDisc > 0.0D) {
            this.strRcptBuffer.append(this.misc.getPrintRPAD("\t\tTotal Savings   ", 24));
            this.strRcptBuffer.append("\r\n");
            this.strRcptBuffer.append(this.misc.getPrintLPAD(this.currency+df.doubleToString(totalDisc), 24));
            this.strRcptBuffer.append("\r\n");
            this.strRcptBuffer.append("\n\n");
        }
      }
    }
    if (this.TransactionType.equals("2"))
    {
      if (JFrameCashSale.isCreditPaymode)
      {
      } 
    }    
    else if (JFrameCashSale.isCreditPaymode)
    {
      if (Double.parseDouble(this.amtChanged) > 0.0D) {
        
      }
    }

    this.strRcptBuffer.append("\r\n");    
    footersection();
    System.out.println(this.strRcptBuffer.toString());
    getLogger().debug(this.strRcptBuffer.toString());
      // Runs after the text is logged. The return value is read from strRcptBuffer after this
      // call, so that call must not clear the buffer.
      resetStoreCreditReceipt();
      
    return this.strRcptBuffer.toString();
  }

  /**
   * Doubles backslashes before doubling quotes so the backslashes added for quotes are not escaped
   * again. A null value becomes the text "null" through String.valueOf, so the query still runs
   * and matches no row instead of throwing. Example: O'Brien\x becomes O''Brien\\x inside the
   * quoted literal.
   */
  private static String escapeSqlLiteral(String value)
  {
    String text = String.valueOf(value);
    return text.replace("\\", "\\\\").replace("'", "''");
  }
}
