/*
 * Builds and runs SQL against the postransactionsitemdetails table, where each row is one line
 * item of a POS transaction keyed by TransactionNumber and ItemSrl. The add, update, delete and
 * deleteAll overloads that take arguments build their statement as text and run it through the
 * inherited execQuery. On success they forward the same SQL text through the Communicator
 * singleton to "main" with the register ID; on failure they log it to the failed-query logger
 * instead. The insert path also reads and changes static state held by two UI frames: the
 * recommended-item map behind the msib flag, and the serial prompt list.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameRelatedItems;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.util.ArrayList;

/**
 * Reached through getInstance; the inherited no-argument add, delete and update, and fetch, only
 * return false, so real work goes through the overloads that take a details object or transaction
 * number.
 */
public class POSTransactionsItemDetailsTableHandler extends TableHandler {
    
    /**
     * Shared instance, created lazily by getInstance and reused afterwards.
     */
    private static POSTransactionsItemDetailsTableHandler tableHandlerObj;
    
    public static POSTransactionsItemDetailsTableHandler getInstance() {
        // Created on the first call only; every later call returns the same object.
        if(tableHandlerObj == null) {
            tableHandlerObj = new POSTransactionsItemDetailsTableHandler();
        }
        return tableHandlerObj;
    }
    
    @Override
    public boolean add() {
        return false;
    }
    
    @Override
    public boolean delete() {
        return false;
    }
    
    @Override
    public boolean update() {
        return false;
    }
    
    /**
     * Inserts one line item and returns execQuery's result; transactiontype and date are used only
     * in the serial prompt step after a successful insert.
     */
    public boolean add(POSTransactionsItemDetails objPOSTransactionsItemDetails,String transactiontype,String date) {
        boolean _lresult = false;
        String strItemId="";
        String strFeeId="";
        Constants.logger.info(" Hello am in POSTransactionTableHandler add()");
        // Seventeen columns, and the values appended below must follow this order; each append
        // closes the current value's quote and opens the next, so the quote fragments must change
        // together.
        StringBuffer sqlStr = new StringBuffer("Insert into postransactionsitemdetails(TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,CoupanID,CoupanAmt,Tax,UnitCost,Savings,TaxRate1,TaxRate2,msib) "
                + "values('");
        
        sqlStr.append(escapeSql(objPOSTransactionsItemDetails.getTransactionNumber()) + "','");
        sqlStr.append(objPOSTransactionsItemDetails.getItemSrl()+"','" );
        
       // Fee lines carry the fee id inside the item id: for "ABC###FEEID###7", ItemID is stored as
       // "ABC" (text before the first "###") and the fee id is "7" (text after the last "#").
       if(objPOSTransactionsItemDetails.getItemID().contains("FEEID###")){
           strItemId=objPOSTransactionsItemDetails.getItemID();          
           strFeeId=objPOSTransactionsItemDetails.getItemID();
           strFeeId=strFeeId.substring(strItemId.lastIndexOf("#")+1);
           strItemId=strItemId.substring(0,strItemId.indexOf("###"));
           sqlStr.append(escapeSql(strItemId)+"','" );
       } else{
           sqlStr.append(escapeSql(objPOSTransactionsItemDetails.getItemID()) + "','");
       }
        
        sqlStr.append(objPOSTransactionsItemDetails.getQuantity() + "','");
        sqlStr.append(objPOSTransactionsItemDetails.getRate() + "',");
        
        // A discount id that is blank after trimming, such as "  ", is stored as SQL null rather
        // than an empty string.
        if(objPOSTransactionsItemDetails.getDiscountID().toString().trim().equals("")) {
            sqlStr.append("null,");
        } else {
            sqlStr.append("'" + escapeSql(objPOSTransactionsItemDetails.getDiscountID()) + "',");
        }
        
        if(objPOSTransactionsItemDetails.getTaxID().toString().trim().equals("")) {
            // The trailing quote here opens the Remarks value in both branches.
            sqlStr.append("null,'");
        } else {
            sqlStr.append("'" + escapeSql(objPOSTransactionsItemDetails.getTaxID()) + "','");
        }
        
       // For fee lines the fee id is added to the remarks, so "Wrap" becomes "Wrap FID:7" and is
       // escaped as one string.
       if(objPOSTransactionsItemDetails.getItemID().contains("FEEID###")){
           sqlStr.append(escapeSql(objPOSTransactionsItemDetails.getRemarks() + " FID:"+strFeeId)+"','");
       }else{
           sqlStr.append(escapeSql(objPOSTransactionsItemDetails.getRemarks()) + "','");
       }
        
       
        sqlStr.append(objPOSTransactionsItemDetails.getDiscount()+"',"); 
        
        if(objPOSTransactionsItemDetails.getCoupanID().toString().trim().equals("")) {
            sqlStr.append("null,");
        } else {
            sqlStr.append("'" + escapeSql(objPOSTransactionsItemDetails.getCoupanID()) + "',");
        }
        
        // CoupanAmt is written unquoted, then a quote is opened for Tax.
        sqlStr.append(objPOSTransactionsItemDetails.getCoupanDiscount()+",'"); 
        // A tax-exempt line stores 0.0 whatever getTax returns.
        if(!objPOSTransactionsItemDetails.isTaxExempt())
        sqlStr.append(objPOSTransactionsItemDetails.getTax() + "' ,");
        else
        sqlStr.append("0.0" + "' ,");
        // UnitCost goes in as an unquoted number, or SQL null when the getter returns null.
        if(objPOSTransactionsItemDetails.getUnitcostprice()!=null){
        sqlStr.append(objPOSTransactionsItemDetails.getUnitcostprice()+","); 
        }else{
           sqlStr.append("null,"); 
        }
        sqlStr.append(objPOSTransactionsItemDetails.getSavings()+","); 
        sqlStr.append(objPOSTransactionsItemDetails.getTaxRate1()+","); 
        sqlStr.append(objPOSTransactionsItemDetails.getTaxRate2()+",'");
        boolean flagForMSIB=false;
        // The map is keyed by the full item id, before any fee id is stripped; the entry is
        // removed once used, so one recommendation marks only the first matching insert and later
        // inserts of that id get 0.
        if(null!=JFrameRelatedItems.recItemAddedToCart && !JFrameRelatedItems.recItemAddedToCart.isEmpty()){
            Boolean recommendedItem=JFrameRelatedItems.recItemAddedToCart.get(objPOSTransactionsItemDetails.getItemID());
            if(null!=recommendedItem && recommendedItem){
                flagForMSIB=true;
                JFrameRelatedItems.recItemAddedToCart.remove(objPOSTransactionsItemDetails.getItemID());
            }
        }
        
        // Writes the msib value and closes the VALUES list.
        if(flagForMSIB){
           sqlStr.append("1' )"); 
        }else{
            sqlStr.append("0')"); 
        }
        
        getLogger().info("From POSTransactionsItemDetails Table handler query " + sqlStr.toString());
        _lresult = execQuery(sqlStr.toString()); 
        Constants.logger.info("From POSTransactionsItemDetails Table handler after execution " + _lresult);
        if (_lresult) {
            // Store serial prompt info for items carrying a serial number
            if(objPOSTransactionsItemDetails.getItemSerialNumber() != null && !objPOSTransactionsItemDetails.getItemSerialNumber().equals("null") && !objPOSTransactionsItemDetails.getItemSerialNumber().equals("")){
                // Shared static list held by the exchange sale frame; if it is null nothing is
                // saved.
                ArrayList<SerialPromptInfo> serialPromptInfoList = (ArrayList) JFrameExchangeSale.serialPromptList;
                if(serialPromptInfoList != null){
                    for(int i =0; i < serialPromptInfoList.size();i++){
                        ItemTableHandler itemTableHandler = new ItemTableHandler();
                        
                            // Every entry in the list is stamped with this transaction number and
                            // type, not only the one whose serial matches.
                            serialPromptInfoList.get(i).setTransaction_No(objPOSTransactionsItemDetails.getTransactionNumber());
                            serialPromptInfoList.get(i).setTransaction_type(transactiontype);
                            
                            
                            // With a null date no entry gets a date and no serial info is saved or
                            // deleted.
                            if(date !=null) {
                                serialPromptInfoList.get(i).setTransactionDate(date);
                                // Only the entry whose serial number equals this line's serial is
                                // saved.
                                if(serialPromptInfoList.get(i).getItemSerialNo().equals(objPOSTransactionsItemDetails.getItemSerialNumber())){
                                    itemTableHandler.isSerialPromptSave(serialPromptInfoList.get(i));
                                    // For items that isAlwaysSerialized reports as true, a
                                    // transaction type of "1" passes "1" to deleteSerialInfo and
                                    // any other type passes "2".
                                    if(itemTableHandler.isAlwaysSerialized(serialPromptInfoList.get(i).getItemID())){
                                         if(transactiontype.equals("1"))
                                            itemTableHandler.deleteSerialInfo(serialPromptInfoList.get(i).getItemID(), serialPromptInfoList.get(i).getItemSerialNo(), "1");
                                        else
                                            itemTableHandler.deleteSerialInfo(serialPromptInfoList.get(i).getItemID(), serialPromptInfoList.get(i).getItemSerialNo(), "2");
                                    }
                                }
                            }
                    }
                }
            }
           // Sent only after the local insert succeeded, so a failed insert is never forwarded;
           // setQuery leaves the executed SQL on the details object for the caller.
           Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0, sqlStr.toString());
           objPOSTransactionsItemDetails.setQuery(sqlStr.toString());
        } else {
            // Failed inserts are only logged with their SQL; the method then returns false.
            Constants.jmsfailedqrylogger.error("POSTransactionsItemDetailsTableHandler :add :insert failed in client table :Qry "+sqlStr.toString());
            }
        return _lresult;
    }
    
    /**
     * Rewrites the editable columns of the row matching TransactionNumber and ItemSrl; DiscountID
     * and TaxID are always quoted, so blank values become '' here, unlike add, which writes null.
     * CoupanID, CoupanAmt, UnitCost, Savings and msib are left unchanged.
     */
    public boolean update(POSTransactionsItemDetails objPOSTransactionsItemDetails) {
        boolean _lresult = true;
        StringBuffer sqlStr = new StringBuffer("Update postransactionsitemdetails set")
                .append(" ItemID  ='")
                .append(escapeSql(objPOSTransactionsItemDetails.getItemID()))
                .append("', ")
                .append(" Quantity  ='")
                .append(objPOSTransactionsItemDetails.getQuantity())
                .append("', ")
                .append(" Rate  ='")
                .append(objPOSTransactionsItemDetails.getRate())
                .append("', ")
                .append(" DiscountID  ='")
                .append(escapeSql(objPOSTransactionsItemDetails.getDiscountID()))
                .append("', ")
                .append(" TaxID  ='")
                .append(escapeSql(objPOSTransactionsItemDetails.getTaxID()))
                .append("', ")
                .append(" Remarks  ='")
                .append(escapeSql(objPOSTransactionsItemDetails.getRemarks()))
                .append("', ")
                .append(" Discount  ='")
                .append(objPOSTransactionsItemDetails.getDiscount())
                .append("', ")
                .append(" Tax  ='")
                .append(objPOSTransactionsItemDetails.getTax())
                .append("', taxRate1= ")
                .append(objPOSTransactionsItemDetails.getTaxRate1())
                .append(",taxRate2=")
                .append(objPOSTransactionsItemDetails.getTaxRate2())
                .append("  WHERE TransactionNumber = '")
                .append(escapeSql(objPOSTransactionsItemDetails.getTransactionNumber()))
                .append("' and ")
                .append(" ItemSrl  ='")
                .append(objPOSTransactionsItemDetails.getItemSrl())
                .append("'");
        
        // The initial true is always replaced by execQuery's result, which decides whether the SQL
        // is forwarded or logged.
        _lresult = execQuery(sqlStr.toString());
        
        if (_lresult) {
            Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0, sqlStr.toString());
        } else {
            Constants.jmsfailedqrylogger.error("POSTransactionsItemDetailsTableHandler :update :update failed in client table :Qry "+sqlStr.toString());
            }
        return (_lresult);
    }
    
    /**
     * Deletes the single line identified by TransactionNumber and ItemSrl; other fields of the
     * object are ignored.
     */
    public boolean delete(POSTransactionsItemDetails objPOSTransactionsItemDetails) {
        boolean _lresult = true;
        StringBuffer sqlStr = new StringBuffer("delete from postransactionsitemdetails ").append(" WHERE TransactionNumber = '")
                .append(escapeSql(objPOSTransactionsItemDetails.getTransactionNumber()))
                .append("' and ")
                .append(" ItemSrl = '")
                .append(objPOSTransactionsItemDetails.getItemSrl())
                .append("'");
        
        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0, sqlStr.toString());
        } else {
            Constants.jmsfailedqrylogger.error("POSTransactionsItemDetailsTableHandler :delete :failed in client table :Qry "+sqlStr.toString());
            }
        return _lresult;      
    }
    
    /**
     * Deletes every line of one transaction in one statement, with the same forward-or-log
     * handling.
     */
    public boolean deleteAll(String strTransactionNumber) {
        boolean _lresult = true;
        StringBuffer sqlStr = new StringBuffer("Delete from postransactionsitemdetails ")
                .append(" WHERE TransactionNumber = '")
                .append(escapeSql(strTransactionNumber))
                .append("'");
        
        _lresult = execQuery(sqlStr.toString());
        if (_lresult) {
            Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",1,0, sqlStr.toString());
        } else {
            Constants.jmsfailedqrylogger.error("POSTransactionsItemDetailsTableHandler :deleteAll :failed in client table :Qry "+sqlStr.toString());
            }     
        return _lresult;   
    }

    /**
     * The number is concatenated unquoted into the WHERE clause; rows come back with ten columns
     * in no stated order.
     */
    public ArrayList getList(int objID) {
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        getAllList(objID);
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,Tax "
                + "from postransactionsitemdetails where TransactionNumber = "
                + objID);
        
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        return listPOSTransactionsItemDetails;
    }
    
    /**
     * Same query as the int version, but the id is escaped and quoted as a string.
     */
    public ArrayList getList(String objID) {
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        
        getAllList(objID);
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,Tax "
                + "from postransactionsitemdetails where TransactionNumber = '"
                + escapeSql(objID) + "'");
        
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        return listPOSTransactionsItemDetails;
    }
    
    /**
     * Sorted by net line amount ascending: Rate 10, Discount 2, CoupanAmt 1 and Tax 0.5 give 10 -
     * 2 - 1 + 0.5 = 7.5.
     */
    public ArrayList getAllList(int objID) {
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,Tax "
                + "from postransactionsitemdetails where TransactionNumber = "
                + objID + " order by TransactionNumber,((Rate-Discount-CoupanAmt)+Tax) ASC");
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        return listPOSTransactionsItemDetails;
    }
    
    /**
     * Adds CoupanID and CoupanAmt after the ten columns of the int version, giving twelve, with
     * the same net-amount ordering.
     */
    public ArrayList getAllList(String objID) {
        ArrayList listPOSTransactionsItemDetails = new ArrayList();
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,Tax,CoupanID,CoupanAmt "
                + " from postransactionsitemdetails where TransactionNumber = '"
                + escapeSql(objID) + "' order by TransactionNumber,((Rate-Discount-CoupanAmt)+Tax) ASC");
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        return listPOSTransactionsItemDetails;
    }
    
    /**
     * Turns each row of getAllList(int) into a details object through createObject, keeping the
     * net-amount order; an empty result gives an empty list.
     */
    public ArrayList getAllObjects(int objID) {
        ArrayList<POSTransactionsItemDetails> listPOSTransactionsItemDetailsObjects = new ArrayList<POSTransactionsItemDetails>();
        ArrayList listPOSTransactionsItemDetails = getAllList(objID);
        int transactionItemDetaisSize = listPOSTransactionsItemDetails.size();
        for (int i = 0; i < transactionItemDetaisSize; i++) {
            listPOSTransactionsItemDetailsObjects.add(i, createObject((String[]) listPOSTransactionsItemDetails.get(i)));
        }
        return listPOSTransactionsItemDetailsObjects;
    }
    
    /**
     * Always returns 0; Name is not used.
     */
    public long getIDfromName(String Name) {
        long id = 0;
        return id;
    }
    
    /**
     * The argument is not used to filter: the query selects the whole table and the object is
     * built from the first row returned.
     */
    public POSTransactionsItemDetails get(POSTransactionsItemDetails ObjPOSTransactionsItemDetails) {
        ArrayList listPOSTransactionsItemDetails = null;
        StringBuffer sqlStr = new StringBuffer("SELECT TransactionNumber,ItemSrl,ItemID,quantity,Rate,DiscountID,TaxID,Remarks,Discount,Tax "
                + "from postransactionsitemdetails");
        listPOSTransactionsItemDetails = getData(sqlStr.toString());
        String arrayPOSTransactionsItemDetails[] = null;
        if (listPOSTransactionsItemDetails != null) {
            arrayPOSTransactionsItemDetails = (String[]) listPOSTransactionsItemDetails.get(0);
            ObjPOSTransactionsItemDetails = createObject(arrayPOSTransactionsItemDetails);
        }
        ObjPOSTransactionsItemDetails = createObject(arrayPOSTransactionsItemDetails);
        return (ObjPOSTransactionsItemDetails);
    }
    
    @Override
    public boolean fetch(boolean goFetch) {
        return false;
    }
    
    /**
     * Reads slots 1 through 9 of the row array and never slot 0; ItemSrl, quantity, rate and tax
     * are parsed, so a non-numeric value throws NumberFormatException. Null DiscountID and TaxID
     * become "", the blank form that add turns back into SQL null.
     */
    POSTransactionsItemDetails createObject(String[] posTransactionItemsArray) {
        POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
        objPOSTransactionsItemDetails.setTransactionNumber(posTransactionItemsArray[1]);
        objPOSTransactionsItemDetails.setItemSrl(Integer.parseInt(posTransactionItemsArray[2]));
        objPOSTransactionsItemDetails.setItemID((posTransactionItemsArray[3]));
        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(posTransactionItemsArray[4]));
        objPOSTransactionsItemDetails.setRate(Double.parseDouble((posTransactionItemsArray[5])));
        if ((posTransactionItemsArray[6]) == null) {
            objPOSTransactionsItemDetails.setDiscountID((""));
        } else {
            objPOSTransactionsItemDetails.setDiscountID((posTransactionItemsArray[6]));
        }
        
        if ((posTransactionItemsArray[7]) == null) {
            objPOSTransactionsItemDetails.setTaxID((""));
        } else {
            objPOSTransactionsItemDetails.setTaxID((posTransactionItemsArray[7]));
        }
        objPOSTransactionsItemDetails.setRemarks((posTransactionItemsArray[8]));
        
        objPOSTransactionsItemDetails.setTax((Double.parseDouble(posTransactionItemsArray[9])));
        return (objPOSTransactionsItemDetails);
    }

    /**
     * Passes the value with the TaxID column and taxtypes table to the inherited isExist.
     */
    public boolean isTaxID(String value) {
        return isExist(value, "TaxID", "taxtypes");
    }
    
    /**
     * Passes the value with the DiscountID column and discount table to the inherited isExist.
     */
    public boolean isDiscntID(String value) {
        return isExist(value, "DiscountID", "discount");
    }

    /**
     * Doubles backslashes and single quotes so the value fits inside a quoted SQL literal: it's
     * becomes it''s. A null value becomes the text "null" through String.valueOf.
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }
}
