package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds and saves a refund sale with its items, package items and split tenders,
 * then prints or e-mails the receipt.
 */
public class SaveRefundTransaction {
	
    private static final Logger _logger = LoggerFactory.getLogger(SaveRefundTransaction.class);	
    private static Store storeObj=null;
    
    /**
     * Builds the refund transaction from the refund table, saves it and, when printOnSave is set,
     * prints or e-mails the receipt and prints a copy per non-cash tender. Returns true only when
     * save() succeeded; any exception is logged and yields false unless save had already returned
     * true.
     */
    public boolean SaveSaleRefund(Integer PayMode, Double AmountPaid, String ReferenceNumber,String AuthCode, String CardNumber, Double CashAmount, String Issuer,String Paymode2, String sCardHolder,String sequenceNumber,String ExcTransactionNo,boolean printReceipt) {

    	getParent().splitJTableItems();

        boolean _lresult = false;
        double unitCost=0.0;
        boolean isPackageItem = false;

        try {

            int i = 0;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            // A new transaction object replaces any previous refund, so the item and tender lists
            // start out empty.
            getParent().setRefundtransactionObj( new POSTransaction());
            getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            // Child items and tenders copy the transaction number held at build time. The number
            // is read back only after save(), at the setRefundSaleTranno call.
            getParent().getRefundtransactionObj().setTransactionID(1);
            getParent().getRefundtransactionObj().setTransactionNumber("1");
            getParent().getRefundtransactionObj().setTransactionType(2);
            getParent().getRefundtransactionObj().setRemarks("Refund");
            getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
            getParent().getRefundtransactionObj().setPayModeID(6);
            getParent().getRefundtransactionObj().setTaxID("");
            getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
            getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
            getParent().getRefundtransactionObj().setComment(getParent().jTextComment.getText());
            getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);
            
            // Pay mode 1 records the cash amount as paid, always as a negative value whatever sign
            // was passed. Every other pay mode records 0.
            if (Integer.parseInt(Paymode2)==1) 
            {
                if (CashAmount<0){
                    getParent().getRefundtransactionObj().setAmountPaid(CashAmount);
                }else{
                    getParent().getRefundtransactionObj().setAmountPaid((CashAmount)*-1);
                }
            }else {getParent().getRefundtransactionObj().setAmountPaid(0.0);}
            getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().jTextFieldReferenceNumber.getText());
            getParent().getRefundtransactionObj().setRoyalty(Double.parseDouble("0"));
            getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
            getParent().getRefundtransactionObj().setDiscountReasonID("");
            getParent().getRefundtransactionObj().setDiscountAmount(0.0);
            getParent().getRefundtransactionObj().setCommission(Double.parseDouble("0"));//for refund, the commission is set to 0
            getParent().getRefundtransactionObj().setRefundReasons(getParent().getRefundReasonsID());

            POSTransactionsItemDetails objPOSTransactionsItemDetails = null;
            // distinct package ids, used to find package lines in the refund table
            Item item = new Item();
            // Each entry is a String array: [0] is the package id, [2] is the component item id
            // and [3] is the component quantity per package.
            ArrayList aList = item.getPackageItemDetails();
            ArrayList<String> aSubListPackageId = new ArrayList<String>();
            // Collects distinct package ids so each refund row can be tested for being a package
            // with a single contains call.
            if((aList != null)){
                for(int ii = 0; ii < aList.size(); ii++){
                    if(!aSubListPackageId.contains(((String[]) aList.get(ii))[0])){
                        aSubListPackageId.add(((String[]) aList.get(ii))[0]);
                    }
                }
            }
            
            for (i = 0; i < getParent().getTableRefund().getRowCount(); i++) {
                objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);
                POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = null;
                ArrayList tempArrayList = null;
                ArrayList<String[]> packagedItemList = new ArrayList<String[]>();
                ArrayList<String[]> subPackageList = new ArrayList<String[]>();

                String[] packagedItemStringArr = null;
                double packageItemQuantity = 0.0;
                double totalPackageRateActual = 0.0;
                // Column 2 holds the item id. A row is expanded into component lines only when
                // that id is a known package id.
                if (aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i, 2).toString())){
                    for(int ii = 0; ii < aList.size(); ii++){
                        if(((String[]) aList.get(ii))[0].equals(getParent().getTableRefund().getValueAt(i, 2).toString()))
                        {
                            subPackageList.add((String[]) aList.get(ii));
                            tempArrayList = new ArrayList();
                            tempArrayList=item.getItemIDDetails(((String[]) aList.get(ii))[2]);
                            packagedItemStringArr = new String[3];
                            // Keeps fields 0, 2 and 11 of the item details record. They are read
                            // later as item id, rate and unit cost.
                            packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
                            packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
                            packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];                               
                            
                            packagedItemList.add(packagedItemStringArr);

                            // This sum must be complete before the second loop, because every
                            // component's fraction divides by it.
                            totalPackageRateActual=totalPackageRateActual + ((Double.parseDouble(((String[]) aList.get(ii))[3]))*(Double.parseDouble(packagedItemStringArr[1])))*(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }

                    // looping through each package item to create item data
                    unitCost=0.0;
                    for(int pil = 0; pil < packagedItemList.size(); pil++){
                		isPackageItem = true;
                        objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        packageItemQuantity = 0.0;
                        // Component quantity is the row quantity times the component quantity per
                        // package. For example, 3 packages of 2 units each give 6.
                        packageItemQuantity = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3]);
                        double fraction=0.0;
                        double itemRate=0.0;
                        double itemTax=0.0;
                        double itemDiscount=0.0;
                        String itemCost=null;
                        // Splits the row rate across package components in proportion to their
                        // value. totalPackageRateActual is the sum of component quantity times
                        // component rate times row quantity. Example: row rate 30, quantity 1,
                        // components 1 at 10 and 2 at 10 give a total of 30, a fraction of 1 and
                        // an itemRate of 10 for each component.
                        fraction=Double.valueOf(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())/totalPackageRateActual);
                        itemRate=Double.valueOf(fraction*Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        itemCost = ((String[])packagedItemList.get(pil))[2];
                        // Tax per unit of the row (column 13 divided by rate times quantity) is
                        // applied to this component's share. The same pattern is used for the
                        // discount from column 12 on the next line. A zero rate or quantity in the
                        // row makes the divisor zero.
                        itemTax=Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString())/(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))*itemRate*packageItemQuantity*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
                        itemDiscount=Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())/(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))*itemRate*packageItemQuantity*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));

                        objPOSTransactionsPackageItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
                        objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
                        objPOSTransactionsPackageItemDetails.setQuantity(packageItemQuantity);
                        objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        objPOSTransactionsPackageItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
                        objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);                    
                        objPOSTransactionsPackageItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
                        objPOSTransactionsPackageItemDetails.setTax(itemTax);
                        objPOSTransactionsPackageItemDetails.setRemarks("");
                        objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
                        objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                        objPOSTransactionsPackageItemDetails.setPackageID(getParent().getTableRefund().getValueAt(i, 2).toString());
                        // The component object is added before its unit cost is set. Because the
                        // list holds the same object, the cost still appears on the stored entry.
                        getParent().getRefundtransactionObj().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                        objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
                        // Component cost is accumulated with the quantity negated, so a package
                        // row's unit cost comes out negative. This sum replaces column 18 as the
                        // unit cost price further down.
                        unitCost+=Double.parseDouble(itemCost)*(-packageItemQuantity);

                    }
                }

                objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i, 2).toString());
                // A leading minus sign is removed so the item quantity is stored as a positive
                // number. substring(1) assumes the sign is the first character.
                if (getParent().getTableRefund().getValueAt(i, 4) != null && getParent().getTableRefund().getValueAt(i, 4).toString().contains("-")){
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString().substring(1)));
                }else{
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble((String) getParent().getTableRefund().getValueAt(i, 4).toString()));
                }
                
                // The rate is made positive in the same way as the quantity.
                if (getParent().getTableRefund().getValueAt(i, 3) != null && getParent().getTableRefund().getValueAt(i, 3).toString().contains("-")){
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString().substring(1)));
                }else{
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble((String) getParent().getTableRefund().getValueAt(i, 3).toString()));
                }

                // The discount is made positive, and then the coupon part is removed so the two
                // are stored separately. Example: column 12 at -5 and column 17 at -2 give a
                // coupon discount of 2 and a discount of 3.
                double totalPOSDis=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());
                if(totalPOSDis<0){
                	totalPOSDis=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())*-1;
                }
                
                double coupanDiscount=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString());
                if(coupanDiscount<0){
                	coupanDiscount=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString())*-1;
                }
                if(coupanDiscount>0){
                	totalPOSDis-=coupanDiscount;
                }                	

                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i, 16).toString());
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);

                objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
                
                // An empty tax rate cell is stored as 0. Non-empty values are rounded through
                // decimalformat.
                if(getParent().getTableRefund().getValueAt(i, 24).toString().length()>0){
                    objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 24).toString()))));
                } else {
                    objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.0)));
                }
                if(getParent().getTableRefund().getValueAt(i, 25).toString().length()>0){
                    objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 25).toString()))));
                } else {
                    objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.0)));
                }                             
                
                objPOSTransactionsItemDetails.setTax(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString()));

                // item total column
                objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 15).toString()));

                objPOSTransactionsItemDetails.setRemarks("Refund");
                
                if (! isPackageItem){
                    // Non-package rows take their cost from column 18. Package rows use the summed
                    // component cost, rounded to lRounding places.
                    objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 18).toString()), getParent().lRounding)));
                }else{
                    objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
                }
                // The serial number is looked up by row index. A missing entry becomes the text
                // "null" through string concatenation.
                objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
                getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);

            }
            

            ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList=new ArrayList<POSTransactionsSplitTenderDetails>();
            // The first tender is the Paymode2/CashAmount leg. The second is the
            // PayMode/AmountPaid leg. Both are also kept in lSplitTenderDetailsList for the
            // per-tender copies.
            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
            objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
            // Pay mode 7 takes the selected coupon id as its reference instead of ReferenceNumber.
            if(Integer.parseInt(Paymode2)==7){
            	objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
            }else{
                objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
            }
            objPOSTransactionsSplitTenderDetails.setAuthCode("");
            // Only the last four digits of the gift card are stored. The field is then cleared so
            // the next transaction does not reuse it.
            if (getParent().giftCardNumber != null && getParent().giftCardNumber.length() > 0) {
                if (getParent().giftCardNumber.length() > 4) {                    
                    objPOSTransactionsSplitTenderDetails.setCardNumber(getParent().giftCardNumber.substring(getParent().giftCardNumber.length() - 4));
                } else {                    
                    objPOSTransactionsSplitTenderDetails.setCardNumber(getParent().giftCardNumber);
                }
                getParent().giftCardNumber = null;
            } else {
                objPOSTransactionsSplitTenderDetails.setCardNumber("");
            }
            // Pay modes other than 1, 4 and 5 leave the issuer null on this leg.
            String referenceIssuer = null;
            if (Paymode2.equals("1")) {
                referenceIssuer = "";
            } else if (Paymode2.equals("4")) {
                referenceIssuer = "Check";
            } else if (Paymode2.equals("5")) {
                referenceIssuer = "Gift";
            }
            objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
            getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

            objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
            objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
            if(PayMode.intValue()==7){
               	objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
               }else{
            	   objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
               }           
            objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
            objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
            objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
            getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
            getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);
            
            // Nothing is printed or recorded as the last refund unless save() returns true.
            _lresult = getParent().getRefundtransactionObj().save();
            if(_lresult){
                getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber());
                InstallSetup.getGrossGrandTotal();  // Get gross grand total
            }
                        
            
            if (_lresult && (getParent().printOnSave)) {

                PrintReportString posprinting = new PrintReportString();
                boolean flagPreventVerif = false;
                boolean first = true;
                ArrayList dataList = null;
                String preventVerification = null;
                
                // For AUTH.NET, the first settings row is rebuilt into five columns, with columns
                // 1 and 2 forced to "1", and moved to the end of the list. The tender loop below
                // reads only the last row.
                if (getParent().ActivePaymentGateway.equals("AUTH.NET")) {
                    AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                    if ((dataList != null) && (dataList.size() > 0)) {
                        String[] data = (String[]) dataList.get(0);
                        dataList.remove(0);
                        String[] Arr = new String[5];
                        Arr[0] = data[0];
                        Arr[1] = "1";
                        Arr[2] = "1";
                        Arr[3] = data[1];
                        Arr[4] = data[2];
                        dataList.add(Arr);
                    }
                } else {
                 
                    PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                }                 
                 POSTransactionsSplitTenderDetails lDetails = null;
                                    
                 String cardType=null;
                 int payModeId=0;

                 payModeId=Integer.parseInt (Paymode2);
                 // The receipt goes through the printing call that does not open the cash drawer
                 // only when neither tender's pay mode opens the drawer. Otherwise the
                 // drawer-opening variant is used.
                 if(!getParent().openCDForSplit(PayMode) && !getParent().openCDForSplit(payModeId)){

                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId="";
                    String goGreenStatus="";

                    // Mail id and go-green status are looked up only when a customer id was
                    // entered. Otherwise they stay empty and the go-green branch cannot match.
                    if(lCusNo != null && lCusNo.trim().length() > 0 ){

                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                        if(lDataStr != null && lDataStr.length > 0 ){
                            CustMailId=lDataStr[1];
                            goGreenStatus=lDataStr[3];
                            _logger.debug("Go Green Status is: "+goGreenStatus);
                        }
                    }

                    if(getParent().isRecieptPrint()==false){
                        if(getParent().isCustomerEmailExists()==false){
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }else{
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }
                    }else if(getParent().isCustomerEmailExists()==false){
                        posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                    } else if (goGreenStatus != null && goGreenStatus.trim().length()!= 0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                        boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                        if (isCustomeEmail) {
                            // The printer port is switched to LPT1 while the e-mail copy is built
                            // and restored from the hardware settings afterwards. That restore
                            // must follow the send call.
                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailIdcopy);
                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                        } else {
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }
                        
                    }else{
                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                        // Any answer other than OK, including cancel, falls back to printing.
                        int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                        if (answer == JOptionPane.OK_OPTION) {
                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailId);
                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                        }else{
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }
                    }
                               
                } else {

                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId="";
                    String goGreenStatus="";

                    if(lCusNo != null && lCusNo.trim().length() > 0 ){

                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                        if(lDataStr != null && lDataStr.length > 0 ){
                            CustMailId=lDataStr[1];
                            goGreenStatus=lDataStr[3];
                            _logger.debug("Go Green Status is: "+goGreenStatus);
                        }
                    }
                    _logger.debug("Opening cash drawer on split sales");
                        if(getParent().isRecieptPrint()==false){
                            if(getParent().isCustomerEmailExists()==false){
                                posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }else{
                                posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }
                        }else if(getParent().isCustomerEmailExists()==false){
                            posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        } else if (goGreenStatus != null && goGreenStatus.trim().length()!= 0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                            boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                            if (isCustomeEmail) {
                                getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailIdcopy);
                                getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                            } else {
                                posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }
                        }else{
                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                            int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                            if (answer == JOptionPane.OK_OPTION) {
                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailId);
                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                   }else{
                                    posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }
                        }
                    }
                 
                payModeId=0;
             // Prints one tender copy for each non-cash tender. Pay modes 0 and 1 are skipped.
             for(int lCnt=0; lCnt < lSplitTenderDetailsList.size(); lCnt++){
                   lDetails = lSplitTenderDetailsList.get(lCnt);
                   cardType=lDetails.getIssuer();
                    payModeId=lDetails.getPayModeID();
                    // no tender copy for cash or unset pay modes
                    if(payModeId==0||payModeId==1){
                        continue;
                    }
                    if(payModeId==2||payModeId==3||payModeId==4||payModeId==5){
                    if(payModeId==5){
                    // The flag comes from the last row of dataList. The column depends on the pay
                    // mode: 5 uses column 2, 4 uses column 1, 2 uses column 3 and 3 uses column 4.
                    // When dataList is null, the value left from an earlier tender is reused.
                    if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[2];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }      
                    } else if(payModeId==4){
                         if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[1];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }
                    }else if (payModeId==2){
                         if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[3];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }
                    }else if (payModeId==3){
                        if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[4];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }
                        }
                    
                     // A value of "1" in the chosen column suppresses this tender's copy.
                     if (flagPreventVerif == false) {
                    // show the copy prompt only once
			if(first){
				// The pause dialog before the first tender copy appears only once per save, even
				// when both tenders print.
				first=false;
				CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
				showMessageDialog("Press ok for next copy when Customer Copy Printing is over! ");
			}
				// print the tender copy only when requested
				if(printReceipt){
				posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(lDetails,getParent().taxOfTransaction, sCardHolder),true);
			}
                 }
                       // The flag is reset after each tender so one tender's setting does not
                       // suppress the next one.
                       flagPreventVerif = false;
                     }
                       }

            }
          } catch (Exception e) {
			_logger.error(" Exception Normalsale : SaveSale(6)  ", e);
		}
		// These run whether or not saving succeeded or threw, so the refund row selection is
		// always cleared.
		getParent().chk = 1;
		getParent().rownos.clear();
       
        return _lresult;
    }

}
