package com.obvenia.pos.databasehandler;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;
import java.util.ArrayList;

public class POSTransactionsTableHandler1 extends TableHandler
{
  String PosPrinterPort = "";

  /**
   * Wraps a value as a SQL string literal. Backslashes are doubled because the queries use MySQL
   * functions (if, from_unixtime), and MySQL treats a backslash inside a literal as an escape.
   * Single quotes are doubled so they cannot end the literal. A null argument becomes the text
   * 'null', not SQL NULL.
   */
  private static String quoteLiteral(String value)
  {
    String text = String.valueOf(value);
    return "'" + text.replace("\\", "\\\\").replace("'", "''") + "'";
  }

   /**
    * Returns the detail rows for one item on one transaction, or null when getData returns null.
    * Null DiscountID and TaxID come back as empty strings, so callers can read those columns
    * without a null check.
    */
   public ArrayList getRefundItemData (String TransactionNumber, String ItemID)
  {
     Constants.logger.info("POS Transactions TABLE Handler  ItemID :"+ItemID);
     ArrayList dataListArray = null;
    String strSql="select transactionnumber,ItemID,rate,quantity,if(DiscountID is null,'',DiscountID) DiscountID," +
    		"discount,if(TaxID is null,'',TaxID) TaxID,tax,itemsrl " +
    		"from postransactionsitemdetails where transactionnumber = "+quoteLiteral(TransactionNumber)+" and itemid = "+quoteLiteral(ItemID);

    getLogger().info("ITEM TABLE Handler Search QRY  :"+strSql);
    ArrayList  dataList = getData(strSql);
    if(dataList == null)
    { 
      return  dataListArray;
    }
    return dataList;
  }

  /**
   * Returns the header row of a transaction for refund processing, or null when getData returns
   * null.
   */
  public ArrayList getRefundData(String TransactionNumber) {
    Constants.logger.info("POS Transactions TABLE Handler  transaction Number :"+TransactionNumber);

    ArrayList dataListArray = null;
   String strSql = "select TransactionNumber,TaxExempt,DiscountAmount,TransactionID,TransactionType,date,remarks,customerID,POSID,EmployeeID,PayModeID,TaxID,TotalTax,TotalDiscount,TotalAmount,AmountPaid,ReferenceDocumentNumber,Royalty,DiscountReasonID,commission from postransactions where transactionnumber = "+quoteLiteral(TransactionNumber);

    getLogger().info("POS Transactions TABLE Search QRY  :"+strSql);
    ArrayList  dataList = getData(strSql);
    if(dataList == null)
    {
      return  dataListArray;
    }
    return dataList;
  }
  /**
   * Builds a transfer receipt and returns a list in this order: transaction number, date, venue,
   * source name, destination name, the item rows, and the receipt text.
   */
  public ArrayList getUsbReceiptStringForTransfer(String transNumber,String transType)
  {
    System.out.println("inside getUsbReceiptStringForTransfer");
    String description = "";
    String itemId = "";
    String supplier = "";
    String quantity = "";
    String price = "";
    String fromStore=null;
    String toStore =null;
    String toWarehouse=null;
    String fromWarehouse=null;
    float totalPrice = 0;
    float totalQty =0;
    ArrayList list = new ArrayList();

    Miscellaneous misc = null;
    misc = Miscellaneous.getInstance();
    String strQuery="";

   // Without a given type, derive it from the source and target of the transfer
   if ((transType == null) || (transType.length() == 0)) {
      String lQuery = "SELECT fromstore,fromwarehouseid,tostoreid,towarehouseid from inventorytransfer i where transactionnumber = " + quoteLiteral(transNumber);
      ArrayList infoList = getData(lQuery);
      if ((infoList != null) && (infoList.size() > 0)) {
        fromStore = ((String[])(String[])infoList.get(0))[0];
        fromWarehouse = ((String[])(String[])infoList.get(0))[1];
        toStore = ((String[])(String[])infoList.get(0))[2];
        toWarehouse = ((String[])(String[])infoList.get(0))[3];

        if ((fromStore != null) && (fromStore.length() > 0) && (toStore != null) && (toStore.length() > 0)) {
          transType = " Store-Store ";
        }
        if ((fromStore != null) && (fromStore.length() > 0) && (toWarehouse != null) && (toWarehouse.length() > 0)) {
          transType = " Store-Warehouse ";
        }
        if ((fromWarehouse != null) && (fromWarehouse.length() > 0) && (toWarehouse != null) && (toWarehouse.length() > 0)) {
          transType = " Warehouse-Warehouse ";
        }
        if ((fromWarehouse != null) && (fromWarehouse.length() > 0) && (toStore != null) && (toStore.length() > 0)) {
          transType = " Warehouse-Store ";
        }

      }

    }

    // "Store" and "Warehouse" are plain types a caller can pass in. Each selects a query like the
    // spaced variant with the same endpoints. If no type matches, the query is just the quoted
    // transaction number.
    if (transType.equalsIgnoreCase("Store")) {
      strQuery = "select s.Name,s1.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase("Warehouse")) {
      strQuery = "select s.Name,wh.Name,v.Name, from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase(" Warehouse-Warehouse ")) {
      strQuery = "select wh.Name,wh1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,warehouse wh1,warehouse wh,venue v where it.FromWarehouseID=wh.WarehouseID and it.toWarehouseID=wh1.WarehouseID and v.VenueID=wh.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber = ";
    }
    if (transType.equalsIgnoreCase(" Warehouse-Store ")) {
      strQuery = "select wh.Name,s.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromWarehouseID=wh.WarehouseID and it.ToStoreID=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase(" Store-Warehouse ")) {
      strQuery = "select s.Name,wh.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,warehouse wh,venue v where it.FromStore=s.StoreID and it.ToWarehouseID=wh.WarehouseID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    if (transType.equalsIgnoreCase(" Store-Store ")) {
      strQuery = "select s.Name,s1.Name,v.Name,from_unixtime(intr.CreatedOn,'%m/%d/%Y') as transferDate from inventorytransfer it,inventorytransactions intr,store s,store s1,venue v where it.ToStoreID=s1.StoreID and it.FromStore=s.StoreID and v.VenueID=s.VenueID and it.TransactionNumber= intr.TransactionNumber and it.TransactionNumber=";
    }
    strQuery = strQuery + quoteLiteral(transNumber);

    ArrayList dataList = getData(strQuery);

    // Price is rounded to 2 decimals in SQL as sellingPrice times quantity.
    strQuery = "SELECT it.ItemID,i.SupplierName,i.Name, it.Quantity,round((i.sellingPrice*it.Quantity),2) Price FROM inventoryitemdetails it,item i where i.itemID = it.itemID and it.TransactionNumber = ";
    strQuery = strQuery + quoteLiteral(transNumber);
    ArrayList ItemDetList = getData(strQuery);

    StringBuffer strRcptBuffer = new StringBuffer("");
    strRcptBuffer.append("\r\n");

    if ((InstallSetup.APP_MODE != null) && (InstallSetup.APP_MODE.equalsIgnoreCase("training"))) {
      strRcptBuffer.append("\r\n");
      strRcptBuffer.append("\t\tTraining Mode");
      strRcptBuffer.append("\r\n");
      strRcptBuffer.append("------------------------------------------------");
      strRcptBuffer.append("\r\n");
      strRcptBuffer.append("\r\n");
    }

    // The 11 spaces indent the title. The USB variant adds 5 more spaces and uses a single tab
    // before the number, instead of four, to fit that printer's layout.
    for (int i=0;i<11;i++)
    {
        strRcptBuffer.append(" ");
    }
    if(PosPrinterPort.equals("USB"))
    {
        strRcptBuffer.append("     Merchandise Transfer Receipt");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
         strRcptBuffer.append("Transaction Number");
        strRcptBuffer.append("\t");
         strRcptBuffer.append(transNumber);
        strRcptBuffer.append("\r\n");
    }
    else
    {
        strRcptBuffer.append("Merchandise Transfer Receipt");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("Transaction Number");
        strRcptBuffer.append("\t\t\t\t");
        strRcptBuffer.append(transNumber);
        
        strRcptBuffer.append("\r\n");
    }

    
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("Date :");
    // The first header row holds, by column: 0 source name, 1 destination name, 2 venue, 3 date as
    // mm/dd/yyyy.
    strRcptBuffer.append(((String[])(String[])dataList.get(0))[3]);

    System.out.println("inside usb transfer 111");
    strRcptBuffer.append("Venue :" + ((String[])(String[])dataList.get(0))[2]);
    System.out.println("inside usb transfer 111222");
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("Event : _____");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("Transferred By : ");
    strRcptBuffer.append(((String[])(String[])dataList.get(0))[0]);

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Transferred To : ");
    strRcptBuffer.append(((String[])(String[])dataList.get(0))[1]);
    strRcptBuffer.append("\r\n");

    strRcptBuffer.append("\r\n");

   


    // The column widths are 16 for Item #, 17 for Description and 10 for Qty. The padding loops
    // below fill each column up to these widths.
    strRcptBuffer.append("Item #");

    for (int i=0;i<10;i++)
    {
        strRcptBuffer.append(" ");
    }
    strRcptBuffer.append("Description");
    for (int i=0;i<5;i++)
    {
        strRcptBuffer.append(" ");
    }
    strRcptBuffer.append("Qty");
    for (int i=0;i<9;i++)
    {
        strRcptBuffer.append(" ");
    }
   

    strRcptBuffer.append("\r\n");

    int lCount = 0;

    for (lCount = 0; lCount  < ItemDetList.size(); lCount++) {
      itemId = ((String[])(String[])ItemDetList.get(lCount))[0];
      supplier = ((String[])(String[])ItemDetList.get(lCount))[1];
      description = ((String[])(String[])ItemDetList.get(lCount))[2];
      quantity = ((String[])(String[])ItemDetList.get(lCount))[3];
      price = ((String[])(String[])ItemDetList.get(lCount))[4];

      // Both totals are floats parsed from the query text, so a non-numeric value throws
      // NumberFormatException.
      totalPrice += Float.parseFloat(price);
      totalQty += Float.parseFloat(quantity);
     
      strRcptBuffer.append(itemId);
            // An ID of 16 characters or more gets no padding, because the loop runs zero times,
            // and it pushes the next columns right.
            for (int i=0;i<(16-itemId.length());i++)
            {
                strRcptBuffer.append(" ");
            }

            if (supplier == null)
                supplier = "";
           
            // A description longer than 14 characters is cut to 13 characters plus "..", 15 in
            // all. For example, "Stainless Steel Mug" (19 characters) becomes "Stainless Ste.."
            // and gets 2 spaces of padding.
            if (description.length() > 14)
            {
                description = description.substring(0, 13);
                description = description + "..";
            }

            strRcptBuffer.append(description);
             for (int i=0;i<(17-description.length());i++)
             {
                strRcptBuffer.append(" ");
             }
            strRcptBuffer.append(quantity);
            for (int i=0;i<(10-quantity.length());i++)
            {
                 strRcptBuffer.append(" ");
            }
            strRcptBuffer.append("\r\n");
            description = "";
            itemId = "";
            supplier = "";
            quantity = "";
            price = "";
        }
    strRcptBuffer.append("TOTALS");
    for (int i=0;i<26;i++)
    {
        strRcptBuffer.append(" ");
    }
     // The float is appended in Java's default form, so 12 units print as "12.0".
     strRcptBuffer.append(totalQty);
     for (int i=0;i<(17-(String.valueOf(totalQty)).length());i++)
     {
        strRcptBuffer.append(" ");
    }
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Pulled By : ");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("__________________");

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Received By :");

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("__________________");

    strRcptBuffer.append("\r\n");
    strRcptBuffer.append("Warehouse Staff");
    strRcptBuffer.append("\r\n\r\n");
  
    // The element order here is what readers of the returned list index by. Keep it in step with
    // the header columns above.
    list.add(transNumber);
    list.add(((String[])(String[])dataList.get(0))[3]);
    list.add(((String[])(String[])dataList.get(0))[2]);
    list.add(((String[])(String[])dataList.get(0))[0]);
    list.add(((String[])(String[])dataList.get(0))[1]);
    list.add(ItemDetList);
    list.add(strRcptBuffer.toString());
    return list;
  }

 

 
}
