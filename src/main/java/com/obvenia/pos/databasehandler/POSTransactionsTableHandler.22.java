package com.obvenia.pos.databasehandler;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.action.CashTransaction;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.GenerateBarcode;
import com.obvenia.utilities.Miscellaneous;

import java.io.File;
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

    POSTransaction objPOSTransaction = null;
    String transNum = null;


    private GeneralSettingsTableHandler generalSettingsTbHandler = null;

    /* Builds the gift receipt text */
    public String getReceiptStringGift(String transid, String referenceDocumentNumber, double taxExemptCpy, boolean pIsRePrint)
    {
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
        String taxExempt="";
        String lUserComment="";
        String CustomerId =null;
        Miscellaneous misc=null;
        misc=Miscellaneous.getInstance();
        boolean gift = false;
        DecimalFormat df1 = new DecimalFormat("#########0.00");
        StringBuffer strRcptBuffer = new StringBuffer("");
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();

        // The training banner comes first so that every receipt printed in training mode is marked
        // at the top.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\t\tTraining Mode");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("------------------------------------------------");
            strRcptBuffer.append("\r\n");
            strRcptBuffer.append("\r\n");
        }

        if(pIsRePrint)
        {
            strRcptBuffer.append("                 *** RE-PRINT ***                 ");
            strRcptBuffer.append("\r\n");
        }

        strRcptBuffer.append("                 GIFT RECEIPT                 ");
        strRcptBuffer.append("\r\n");

        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

        try
        {
            // The name list is read as first name at index 0 and last name at index 1. A list of
            // one element throws, and the exception is only logged, leaving the names blank.
            ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transid,1);
            if (listCustomerName != null && listCustomerName.size() > 0) {
                firstName = listCustomerName.get(0).toString();
                lastName = listCustomerName.get(1).toString();
            }

        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }

        ArrayList datalist = null;

        datalist = tb.executeQuery("SELECT headerline1,headerline2,headerline3,headerline4,headerline5,footerline1,footerline2," +
                "footerline3,footerline4 ,footerline5,PromotionalMessage " +
                "FROM store");

        if(datalist != null)
        {
            if (!datalist.isEmpty())
            {

                int size = datalist.size();
                String[] tempArr = null;

                // With several store rows, each row prints its own header lines, but the footers
                // and promotional message are overwritten, so the last row wins.
                for ( int i = 0; i < size; i++)
                {
                    tempArr = (String[]) datalist.get(i);

                    if((tempArr[0] !=null)&&(tempArr[0].length()>0))
                    {
                        strRcptBuffer.append("\r\n");
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[0],(24+tempArr[0].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[1] !=null)&&(tempArr[1].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[1],(24+tempArr[1].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[2] !=null)&&(tempArr[2].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[2],(24+tempArr[2].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[3] !=null)&&(tempArr[3].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[3],(24+tempArr[3].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    if((tempArr[4] !=null)&&(tempArr[4].length()>0))
                    {
                        strRcptBuffer.append(misc.getPrintLPAD(tempArr[4],(24+tempArr[4].length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                    footer1 = tempArr[5];
                    footer2 = tempArr[6];
                    footer3 = tempArr[7];
                    footer4 = tempArr[8];
                    footer5 = tempArr[9];
                    promotionalMessage = tempArr[10];
                }
            }
        }

        String payModeID ="";

        // AmtPaid counts only pay modes 1, 4, 6 and 8. For other modes it is 0. For transaction
        // type 1 the change is that amount minus the total, otherwise plus the total.
        datalist = tb.executeQuery("select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, " +
                "round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount," +
                " round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2)," +
                "transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2)" +
                ",round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode " +
                "from postransactions p,register r,paymode m,store s,employee u,pos ps " +
                "where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"+escapeSql(transid)+"'");

        if(datalist != null)
        {
            if (!datalist.isEmpty())
            {

                int size = datalist.size();
                String[] tempArr = null;
                // The printed time is the current time when the receipt is built, not the time of
                // the transaction. Only the date comes from the stored row.
                Date date = new Date();
                DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
                String time = dfmt.format(date);
                for ( int i = 0; i < size; i++)
                {
                    tempArr = (String[]) datalist.get(i);
                    // Transaction type "2" adds a refund heading. This assumes column 12 is
                    // non-null.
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
                    amtTendered =tempArr[5];
                    TransactionType =tempArr[12];
                    taxExempt = tempArr[13];
                    lUserComment=tempArr[14];
                    // A blank or null change amount becomes "0". Most of the values read in this
                    // loop are not printed on the gift receipt.
                    amtChanged =  (tempArr[15] != null && tempArr[15].trim().length() > 0)? tempArr[15].trim():"0";
                    payModeID = tempArr[16];

                }



            }
        }


        strRcptBuffer.append("Customer Details : ");
        strRcptBuffer.append(firstName + " " +lastName);
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // Gift receipt: item price details are not printed
        double itemsubTotal = 0.0;
    datalist = tb.executeQuery("SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2)," +
            "ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,'')," +
            "round(ifnull(p.coupanamt,0.00),2),co.description,sz.description " +
            "FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  " +
            "coupon c on p.coupanid = c.couponid " +
            "left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where " +
            " p.transactionnumber = '" + escapeSql(transid) + "'");
    if (datalist != null) {
        strRcptBuffer.append(misc.getPrintRPAD("Product/UPC", 25));
        strRcptBuffer.append(misc.getPrintLPAD("Qty",18) );
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        if (!datalist.isEmpty()) {

            int size = datalist.size();
            String[] tempArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);


                // Only items selected for the gift receipt are printed
                if(TransactionFactory.getListOfGiftReceiptItems().contains(tempArr[0]))
                {
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[1], 48));

                    strRcptBuffer.append("\r\n");
                    String color=tempArr[9]!=null&&tempArr[9].trim().length()!=0?tempArr[9]:"";
                    String isize=tempArr[10]!=null&&tempArr[10].trim().length()!=0?tempArr[10]:"";
                    // The size and color text is built but never appended to the receipt.
                    isize+="-"+color;
                    // For a fee line, the UPC column is replaced by the fee's LogicalName. The fee
                    // ID is taken from the text after ':' in Remarks, and only the first matching
                    // fee row of the transaction is used.
                    if(tempArr[0].equalsIgnoreCase("FEEID")){
                        ArrayList feeList=tb.executeQuery("SELECT f.LogicalName FROM postransactionsitemdetails p ,fees f  WHERE f.FeeID =  SUBSTR(p.Remarks,LOCATE(':',p.Remarks)+1,LENGTH(p.Remarks)) AND p.TransactionNumber='"+escapeSql(transid)+"'");
                        if(feeList!=null&&feeList.size()>0) {
                           String feeArr[]=(String[])feeList.get(0);
                            tempArr[0]=feeArr[0];
                        }
                    }
                    // The column layout is a 12-character code followed by the quantity
                    // right-aligned in 30 characters.
                    strRcptBuffer.append(misc.getPrintRPAD(tempArr[0], 12));

                    strRcptBuffer.append(misc.getPrintLPAD(tempArr[2], 30));

                    strRcptBuffer.append("\r\n");
                }
            }

        }
    }
        strRcptBuffer.append("------------------------------------------------");
        strRcptBuffer.append("\r\n");

        if ((footer1 !=null)&&(footer1.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer1,(24+footer1.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer2 !=null)&&(footer2.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer2,(24+footer2.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer3 !=null)&&(footer3.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer3,(24+footer3.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer4 !=null)&&(footer4.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer4,(24+footer4.length()/2)));
            strRcptBuffer.append("\r\n");
        }

        if ((footer5 !=null)&&(footer5.length()>0))
        {
            strRcptBuffer.append(misc.getPrintLPAD(footer5,(24+footer5.length()/2)));
        }
        strRcptBuffer.append("\r\n");
        strRcptBuffer.append("\r\n");

        // Promotional message is wrapped at word boundaries into centered lines of up to 48 characters
        if ((promotionalMessage !=null)&&(promotionalMessage.length()>0))
        {
            int length=promotionalMessage.length();
            // A space is appended if missing so that the last word also ends on a space. The
            // wrapping loop below splits at the last space in each window.
            char lastchr=promotionalMessage.charAt(length-1);
            if(lastchr!=' ')
                promotionalMessage+=" ";
            if(promotionalMessage.length()>48){

                boolean check = true;
                boolean lastLine = false;
                int totalLength=promotionalMessage.length();
                int lastLength=48;
                int startLength=0;
                // looptime is computed but not used by the loop.
                int looptime=totalLength/48;
                String remainingValue="";

                while(check){
                    if(lastLine){
                        check=false;
                    }
                    // Takes a window of at most 48 characters, the receipt width, starting at
                    // startLength.
                    String subString=promotionalMessage.substring(startLength, lastLength);
                    System.out.println("last index is : " + subString.lastIndexOf(" "));
                    String subStringToPrint="";
                    if(subString.lastIndexOf(" ")!=-1){

                        // The line is cut back to the last space in the window, so words are not
                        // split. A window with no space is printed whole.
                        lastLength=startLength + subString.lastIndexOf(" ");
                        subStringToPrint=promotionalMessage.substring(startLength, lastLength);
                    }else{
                        subStringToPrint=subString;
                    }

                    // The character after the cut, the space, is skipped. An empty remainder
                    // together with the end of the text marks the final pass.
                    remainingValue=promotionalMessage.substring(lastLength+1, promotionalMessage.length());
                    System.out.println("Print statement upto Space . " + subStringToPrint);
                    startLength=lastLength+1;
                    if(startLength>=totalLength){
                        check=false;
                    }
                    // The next window starts one past the cut and reaches 48 further, clamped to
                    // the message length.
                    lastLength=lastLength+48;
                    if(lastLength>=promotionalMessage.length()){
                        lastLength=promotionalMessage.length();
                    }

                    if(lastLength>=promotionalMessage.length() && remainingValue.equalsIgnoreCase("")){
                        lastLength=promotionalMessage.length();
                        lastLine=true;
                    }
                    // Embedded newlines inside a line are split out, and each piece is centered on
                    // its own.
                    if(subStringToPrint.contains("\n")){
                        String[] array = subStringToPrint.split("\n");
                        for(int i=0;i<array.length;i++){
                            strRcptBuffer.append(misc.getPrintLPAD(array[i],(24+array[i].length()/2)));
                            strRcptBuffer.append("\r\n");
                        }

                    }else{
                        // Centering uses a pad width of 24 plus half the text length, e.g. 20
                        // characters are padded to width 34, centering them on a 48-column line.
                        strRcptBuffer.append(misc.getPrintLPAD(subStringToPrint,(24+subStringToPrint.length()/2)));
                        strRcptBuffer.append("\r\n");
                    }
                }
            }else{
                strRcptBuffer.append(misc.getPrintLPAD(promotionalMessage,(24+promotionalMessage.length()/2)));
            }
        }
        System.out.println(strRcptBuffer.toString());
        Constants.tracklog.debug(strRcptBuffer.toString());
        return strRcptBuffer.toString();
    }



     public String getGeneratedTransactionNumber(){
        long unixTime = getUnixTimeStamp("");
        // Reads objPOSTransaction, so it must be set before this is called or the call throws a
        // NullPointerException.
        int key=genKeyValue("postransactions","TransactionID","TransactionType=" + objPOSTransaction.getTransactionType() + " and POSID=" + objPOSTransaction.getPOSID() + " and " +
                "from_unixtime('" + unixTime + "','%Y') = from_unixtime(date,'%Y')");

        // Number format is year/type/POS/key, e.g. 2024/1/3/57, where the key comes from
        // genKeyValue restricted to rows of the same type, POS and year. The result is kept in a
        // local and the method returns null.
        String transNum = getYearFromUnixTimeStamp(unixTime, "%Y") + "/" + objPOSTransaction.getTransactionType() + "/" + objPOSTransaction.getPOSID() + "/" + key;
        return null;
    }


    /**
     * Writes a Code 128 barcode for the transaction number to the file at
     * Constants.BarcodeFilePath.
     */
    public void generateTransactionsBarcode(){

            _logger.debug("before generateTransactionsBarcode ");
            String trnscnNmbr = getTransactionNumber();
            GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath), trnscnNmbr);
            _logger.debug("after generateTransactionsBarcode ");

    }



    private String getTransactionNumber()
    {
        // Always returns the field transNum, which this class's methods never assign, so the
        // barcode below is generated from whatever value is held there.
        return transNum;
    }

    private static String escapeSql(String value)
    {
        // Returns null unchanged. When concatenated into a query this becomes the text null inside
        // the quotes.
        if (value == null) {
            return null;
        }
        // Doubles backslashes first and then single quotes, so the backslashes added here are not
        // doubled a second time. The result is only meant to be put inside single-quoted SQL
        // literals.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Clears the static store-credit and split-tender flags shared by the sale screens, so the
     * next sale does not inherit them.
     */
    public void resetStoreCreditReceipt(){
        JFrameCashSale.isCreditPaymode=false;
        JFrameCashSale.fromSplitTender=false;
        JFrameCashSale.changeAmt="";
        JFrameCashSale.referenceNumber = "";
        CashTransaction.fromSplitTender=false;
        JFrameExchangeSale.isCreditPay = false;
    }

    /**
     * Builds the disclaimer copies for the items of a transaction that need one. It runs per-row
     * lookups from item detail to item to subcategory.
     */
    public String getReceiptString(String transid) {

        StringBuffer strRcptBuffer = new StringBuffer("");
        boolean isDisclamairPrint = false;
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = null;

        datalist = tb.executeQuery("SELECT ItemID FROM postransactionsitemdetails WHERE TransactionNumber='" + escapeSql(transid) + "'");
        Map<String, String[]> map = new HashMap<String, String[]>();
        if (datalist != null) {
            for (int i = 0; i < datalist.size(); i++) {
                String[] str = (String[]) datalist.get(i);
                ArrayList datalist1 = tb.executeQuery("SELECT SubCategoryID FROM item WHERE ItemID='" + escapeSql(str[0]) + "'");
                if (datalist1 != null) {
                    for (int j = 0; j < datalist1.size(); j++) {
                        String[] str2 = (String[]) datalist1.get(j);
                        ArrayList datalist2 = tb.executeQuery("SELECT SignatureRequired,Disclaimer FROM subcategory WHERE SubCategoryID='" + escapeSql(str2[0]) + "' AND Disclaimer IS NOT NULL");
                        if (datalist2 != null) {
                            if (!datalist2.isEmpty()) {
                                for (int k = 0; k < datalist2.size(); k++) {

                                    // Reads the row with the outer index j and not k, so only the
                                    // row at position j of this result is stored for the item.
                                    String[] str3 = (String[]) datalist2.get(j);
                                    // Keyed by ItemID, so an item that appears more than once in
                                    // the transaction keeps only the last subcategory row found
                                    // for it.
                                    map.put(str[0], str3);
                                }
                            }
                        }
                    }
                }
            }

            if (map != null && !map.isEmpty()) {
                for (Map.Entry<String, String[]> entry : map.entrySet()) {
                    if (JFrameExchangeSale.disclamerList != null) {
                        Integer itemForPrompt = JFrameExchangeSale.disclamerList.get(entry.getKey());


                        // A disclaimer is printed only for items flagged with 1 in
                        // JFrameExchangeSale.disclamerList. Any other value, or a missing entry,
                        // skips the item.
                        if (itemForPrompt != null && itemForPrompt == 1) {
                            isDisclamairPrint = true;
                            String[] str = entry.getValue();
                            ArrayList countList = null;
                            ArrayList datalist1 = tb.executeQuery("SELECT SubCategoryID FROM item WHERE ItemID='" + escapeSql(entry.getKey()) + "'");
                            if (datalist1 != null) {
                                for (int j = 0; j < datalist1.size(); j++) {
                                    String[] str2 = (String[]) datalist1.get(j);
                                    // Each pass overwrites countList, so if the item has several
                                    // subcategory rows only the last query decides the count.
                                    countList = tb.executeQuery("SELECT countDisclaimer FROM subcategory WHERE SubCategoryID='" + escapeSql(str2[0]) + "'");
                                }
                            }


                            if (countList != null) {
                                // Assumes the subcategory query returned at least one row. An
                                // empty list throws here.
                                String[] countNumber = (String[]) countList.get(0);
                                // If value of count is not null then get count of disclamier to be print ,otherwise default set to 0
                                Integer count = 0;
                                if (countNumber[0] != null) {
                                    // A null countDisclaimer means zero copies. A non-numeric
                                    // value throws NumberFormatException.
                                    count = Integer.parseInt(countNumber[0]);
                                }
                                // One full disclaimer block is printed per count, e.g. a count of
                                // 2 yields two copies, each ending in the "::::" marker.
                                for (int j = 0; j < count; j++) {
                                    if (str[1] != null) {

                                        strRcptBuffer.append("                 DISCLAMER COPY                 ");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");

                                        strRcptBuffer.append("Transaction Number : " + transid);
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("Disclamers ");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("Item : " + entry.getKey());
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append(processDiscliemer(str[1]));
                                        strRcptBuffer.append("\r\n");
                                        strRcptBuffer.append("\r\n");
                                        // A signature line is added only when SignatureRequired is
                                        // the string "1".
                                        if (str[0] != null && str[0].equals("1")) {
                                            strRcptBuffer.append("Signature : _________________________ ");
                                            strRcptBuffer.append("\r\n");
                                        }
                                        strRcptBuffer.append("::::");

                                    }
                                }


                            }
                        }
                    }
                }
            }
            // Returns null, not an empty string, when no disclaimer was printed, and also when the
            // item query itself returned null.
            if (isDisclamairPrint) {
                return strRcptBuffer.toString();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
