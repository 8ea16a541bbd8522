package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameRefund extends JFrameParent implements TableModelListener {
    
    private POSTransaction transactionObj = null;
    Vector rows;
    JFrameFindCustomer jFrameFindCustomer = null;
    boolean printOnSave=true;  
    private double taxOfTransaction=0; 
    private JCheckBox jCheckBoxTaxExempt;
    private JTable jTableItems;
    private JTextField jTextFieldCustomer;
    private JTextField jTextFieldCustomerID;
    private JTextField jTextFieldDiscount;
    private JTextField jTextFieldDiscountCode;
    private JTextField jTextFieldDiscountPercentage;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldFixDiscountCode;
    private JTextField jTextFieldItemTotal;
    private JTextField jTextFieldNetTotal;
    private JTextField jTextFieldReferenceNumber;
    private JTextField jTextFieldTax;
    private JTextField jTextFieldTaxCode;
    private JTextField jTextItemTotalwoTax;
    private JTextField jTextFieldTransactionID;
    private JTextField jTextVendor;
    
    public boolean SaveSale(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,String sCardHolder,String sequenceNumber) {
        boolean _lresult = false;
        try {
            
            int i = 0;
            boolean flagCash = false;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            
            POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails = null;
            String amount = null;
            
            // Validation comes before any field is set. When no refund reason is chosen, the
            // method returns false and nothing is changed or saved.
            if (!setRefundReasonCode(transactionObj)) {               
                JOptionPane.showMessageDialog(this, "Please select appropriate refund reason.");
                return false;
            }

            // Employee and register IDs must be numeric text; if parsing fails, the catch below
            // returns false.
            transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            // Fixed placeholder ID and number. Transaction type 2 and pay mode 6 mark this as a
            // refund record.
            transactionObj.setTransactionID(1);
            transactionObj.setTransactionNumber(("1"));
            transactionObj.setTransactionType(2);
            
           
            transactionObj.setRemarks("Refund");

            transactionObj.setCustomerID(jTextFieldCustomerID.getText());
            transactionObj.setPayModeID(6);

            transactionObj.setTaxID(jTextFieldTaxCode.getText());
            transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
            transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));

            double lTotalAmount = 0;            
            
            // The net total is stored without its sign. A leading minus is stripped so a negative
            // refund total and a positive one give the same magnitude. Any text that still fails
            // to parse ends the whole save in the catch below with a false result.
            if(jTextFieldNetTotal.getText()!=null && jTextFieldNetTotal.getText().contains("-")){
                lTotalAmount = Double.parseDouble(jTextFieldNetTotal.getText().substring(1));
            }else
                lTotalAmount = Double.parseDouble(jTextFieldNetTotal.getText());

            // The fixed discount is added back onto the unsigned net total, so the stored total
            // amount is net plus fixed discount, both taken as positive values.
            if(jTextFieldFixDiscount.getText()!=null && jTextFieldFixDiscount.getText().contains("-")){
                lTotalAmount += Double.parseDouble(jTextFieldFixDiscount.getText().substring(1));
            }else
                lTotalAmount += Double.parseDouble(jTextFieldFixDiscount.getText());
                        
            transactionObj.setTotalAmount(lTotalAmount);            

            // Only the first cash tender (pay mode 1) sets the amount paid; the loop stops at it.
            // The rest of this method still treats the list as holding every tender.
            for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                flagCash = false;
                lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
                int mode=lPOSTransactionsSplitTenderDetails.getPayModeID();
                if(mode==1){
                    // When the caller identifies itself as this form, the cash tender amount is
                    // rewritten to the negated net total, so cash handed back is always recorded
                    // as a negative tender. Callers with any other name keep their amount as is.
                    if(sCardHolder.equals("JFrameRefund")){
                        //If cash is given
                        if (lPOSTransactionsSplitTenderDetails.getAmount() < 0){
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount() * -1);
                        }else{
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
                        }
                        //If change is given
                        if (Double.parseDouble(jTextFieldNetTotal.getText().toString()) < 0) {
                            lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText().toString()));
                        } else {
                            lPOSTransactionsSplitTenderDetails.setAmount(0 - Double.parseDouble(jTextFieldNetTotal.getText().toString()));
                        }
                        flagCash = true;
                        break;
                    }else{
                        if (lPOSTransactionsSplitTenderDetails.getAmount() < 0){
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount() * -1);
                        }else{
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
                        }
                        flagCash = true;
                        break;
                    }
                }
            }

            // With no cash tender in the list, the amount paid is recorded as zero.
            if (!flagCash) {
                transactionObj.setAmountPaid(0);
            }

            transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());

            transactionObj.setRoyalty(Double.parseDouble("0"));
            transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            transactionObj.setDiscountAmount(0);
            transactionObj.setCommission(Double.parseDouble("0"));
            //get a list of table rows and set the fields in the table
            
            ArrayList aListSales = new ArrayList(); //retrieve the item details from the table
            
            // This list of column 0 values is filled but never read afterwards.
            for (int j = 0; j < jTableItems.getRowCount(); j++) {
                aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
            }
            
            Item item=new Item();
            ArrayList aList = item.getPackageItemDetails();
            //Getting only packageID in different list
            ArrayList aSubListPackageId = new ArrayList();
            if (aList != null) {
                for (int ii = 0; ii < aList.size(); ii++) {
                    // Keeps each package ID once, so the per-row contains() test matches a package
                    // no matter how many component rows it has.
                    if (!aSubListPackageId.contains(((String [])aList.get(ii))[0])) {
                        aSubListPackageId.add(((String [])aList.get(ii))[0]);
                    }
                }
            }
           
            for (i = 0; i < jTableItems.getRowCount(); i++) {
                POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);
                ArrayList tempArrayList = null;
                ArrayList packagedItemList = new ArrayList();
                ArrayList subPackageList = new ArrayList(); 
                String []packagedItemStringArr = null;
                double totalPackageRateActual = 0;

                // Column 2 holds the item ID. Only when it matches a package ID are component
                // records built, and each one is added to the transaction alongside the normal
                // item record for the row.
                if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if (((String [])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
                            subPackageList.add((String[])aList.get(ii));
                            tempArrayList = new ArrayList();
                            // The first row from getItemIDDetails for the component ID in index 2
                            // supplies the component's item ID and rate. An empty result throws,
                            // which ends the save through the outer catch.
                            tempArrayList = item.getItemIDDetails(((String [])aList.get(ii))[2]);
                            packagedItemStringArr = new String[2]; //0=ItemID, 1=rate
                            packagedItemStringArr[0] = ((String [])tempArrayList.get(0))[0];//ItemID
                            packagedItemStringArr[1] = ((String [])tempArrayList.get(0))[2];//rate
                            packagedItemList.add(packagedItemStringArr);
                            totalPackageRateActual += Double.parseDouble(((String [])aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }
                    for (int pil = 0; pil < packagedItemList.size(); pil++) {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        double itemQuantity = 0;
                        itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);
                        double fraction = 0;
                        double itemRate = 0;
                        double itemTax = 0;
                        double itemDiscount = 0;
                        
                        // Each component's share of the package price is its list rate times this
                        // fraction, the row's rate over the package's summed (component quantity ×
                        // rate × row quantity). For example, a row rate of 10 against a summed 20
                        // gives 0.5, so a component listed at 8 gets a manipulated rate of 4. A
                        // zero sum makes the fraction infinite or NaN rather than throwing.
                        fraction = (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                        itemRate = (fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        // Row tax (column 13) is spread over components by value: the tax per unit
                        // of row value (rate × quantity) times this component's rate and quantity,
                        // then scaled again by the row quantity. The discount below uses the same
                        // formula on column 12. A zero rate or quantity in the row divides by zero
                        // here.
                        itemTax = ((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                        itemDiscount = ((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                        objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                        objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
                        objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
                        objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
                        objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
                        objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
                        objPOSTransactionsPackageItemDetails.setTax(itemTax);
                        objPOSTransactionsPackageItemDetails.setRemarks("");
                        objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
                        objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
                        objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
                        
                        transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                    }
                }
                objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());

                                
                // Quantity and rate are stored unsigned. A minus anywhere in the text causes the
                // first character to be dropped, on the assumption that the minus is the leading
                // sign.
                if(jTableItems.getValueAt(i, 4)!=null && jTableItems.getValueAt(i, 4).toString().contains("-")){
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
                }  else{
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                }
                    
                
                if(jTableItems.getValueAt(i, 3)!=null && jTableItems.getValueAt(i, 3).toString().contains("-")){
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
                }else{
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                }                

                // Column 12 holds the total discount and column 17 the coupon part of it. Both are
                // made positive, and the coupon part is taken out, so the stored discount and the
                // coupon discount never count the same amount twice.
                double totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());                
                if(totalPOSDis<0)
                totalPOSDis= Double.parseDouble(jTableItems.getValueAt(i, 12).toString())*-1;
                
                double coupanDiscount=Double.parseDouble(jTableItems.getValueAt(i, 17).toString());               
                if(coupanDiscount<0)
                coupanDiscount= Double.parseDouble(jTableItems.getValueAt(i, 17).toString())*-1;
                
                if(coupanDiscount>0)
                totalPOSDis=totalPOSDis-coupanDiscount;
                
                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());                                
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);                                

                objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
                objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));     
                objPOSTransactionsItemDetails.setRemarks("Refund");
                transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
            }

            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
            for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
                objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                
                // Card tenders keep only their last four characters, and a positive amount is
                // negated so card refunds are stored as outflows. A trimmed card number shorter
                // than four characters makes substring throw and ends the save.
                if (objPOSTransactionsSplitTenderDetails.getCardNumber() != null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0) {
                    String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
                    lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length() - 4);
                    objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
                    
                    double lAmt = objPOSTransactionsSplitTenderDetails.getAmount();
                    if (lAmt > 0) {
                        objPOSTransactionsSplitTenderDetails.setAmount(-1 * lAmt);
                    }
                    
                    lNewCardNumber=null;
                }
                transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);                
            }
           
            // Items and tenders are added to the transaction just before this call. A second call
            // on the same transaction object appends them again, so NewSale is what gives a fresh
            // object.
            _lresult = transactionObj.save();
            if(_lresult)
            InstallSetup.getGrossGrandTotal();

            //print here....            
            if (_lresult && printOnSave) {
                PrintReportString posprinting = new PrintReportString();                
                POSTransactionsSplitTenderDetails lDetails =null;
                String cardType = null;
                int lPayModeID=0;
                boolean lIsOpenCD = false,preventVerification=false;
                for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                    
                    lDetails = pSplitTenderDetailsList.get(lCnt);
                    cardType = lDetails.getIssuer();     
                    lPayModeID = lDetails.getPayModeID();
                    // Once one tender allows the drawer to open, later tenders are not checked
                    // again.
                    if(!lIsOpenCD)
                        lIsOpenCD = openCDForSplit(lPayModeID);

                    if (cardType != null && cardType.trim().length() > 0){                     
                        posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails), true);
                    }
                }      
                
                if(lIsOpenCD){
                    posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction,false), true);
                }else{
                    posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction,false), true);                    
                }
            }

        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
        }
        return _lresult;
    }   

    /**
     * Returns whether the cash drawer may open for a tender of this pay mode during a split
     * tender. Cash (1) always may. Modes 2 to 5 also need the split setting plus that mode's own
     * setting. Any other mode never may.
     */
    public boolean openCDForSplit(int mode){
        boolean lOpen = false;
        switch(mode){
            case 1:
                lOpen=true;
                break;
            case 2:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCreditTxn)
                        lOpen=true;
                    break;
            case 3:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnDebitTxn)
                        lOpen=true;
                    break;
            case 4:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCheckTxn)
                        lOpen=true;
                    break;
            case 5:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnGiftTxn)
                        lOpen=true;
                    break;
            default:break;
        }
        return lOpen;
    }

    /**
     * Reports only the general split-tender drawer setting, with no check by pay mode.
     */
    public boolean openCDForSplit() {
        return CashDrawerSetting.openCDOnSplitTxn;
    }

    /**
     * Opens the drawer for non-cash modes 2 to 5 when that mode's setting allows it. Cash (1) and
     * unknown modes do nothing here. The result of openCashDrawer is not used.
     */
    public void openCD(PrintReportString posprinting,int mode) {
       if (posprinting == null) {
                posprinting = new PrintReportString();
            }
        if (mode != 1) {
            boolean lCashDrawer = false;
            switch (mode) {
                case 2:
                    if (CashDrawerSetting.openCDOnCreditTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
                case 3:
                    if (CashDrawerSetting.openCDOnDebitTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
                case 4:
                    if (CashDrawerSetting.openCDOnCheckTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
                case 5:
                    if (CashDrawerSetting.openCDOnGiftTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
            }
        }
    }

    /**
     * Resets the form for a new refund: a fresh transaction object, an empty table and zeroed
     * totals. Focus goes back to the vendor field.
     */
    public void NewSale() {
        int i = 0;

        transactionObj = new POSTransaction();
        rows.removeAllElements();

        // Calling addNotify and repaint forces the table to redraw after its backing rows are
        // cleared.
        jTableItems.addNotify();
        jTableItems.repaint();


        jTextFieldCustomer.setText("");
        jTextFieldCustomerID.setText("");
        jTextFieldDiscount.setText("0.00");
        jTextFieldDiscountCode.setText("");
        jTextFieldFixDiscount.setText("0.00");
        jTextFieldFixDiscountCode.setText("");
        jTextFieldTransactionID.setText("");
        jTextFieldItemTotal.setText("0.00");
        jTextItemTotalwoTax.setText("0.00");
        jTextFieldNetTotal.setText("0.00");
        jTextFieldTax.setText("0.00");
        jTextFieldTaxCode.setText("");
        jTextFieldReferenceNumber.setText("");
        taxOfTransaction=0;        
        jTextFieldDiscountPercentage.setText("0.00");
        jCheckBoxTaxExempt.setSelected(false);

        jTextVendor.requestFocus();

        jTextFieldDiscountPercentage.setEditable(false);      
        
    }
    
    /**
     * Like NewSale, but the text fields keep their values; only the transaction, table rows and
     * tax total are reset.
     */
    public void NewSale1() {
        int i = 0;

        transactionObj = new POSTransaction();
        rows.removeAllElements();

        jTableItems.addNotify();
        jTableItems.repaint();
       taxOfTransaction=0;        
        jTextFieldDiscountPercentage.setEditable(false);
    }

    /**
     * Returns true only when the customer lookup returns null, meaning no list came back. An empty
     * list returns false.
     */
    public boolean checkCustormerExist() {
        boolean flag = false;
        CustomerTableHandler custTbhObj = new CustomerTableHandler();
        ArrayList CustomerList = new ArrayList();
        CustomerList = custTbhObj.getAllCustomers();
        if (CustomerList == null) {
            flag = true;
        }
        return flag;

    }

    /**
     * After the session check and the resubmit check, this needs access right 87/3. On every
     * refused path submitFlag is cleared so the button can be used again.
     */
    private void jButtonFindCustomerActionPerformed(ActionEvent evt) {     
            if (!UserManagement.getInstance().sessionTimedout()) {
                if (preventReSubmit()) {
                    if (!UserManagement.getInstance().checkAccessRights("87", "3")) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    } else {
                        boolean _result = checkCustormerExist();
                        if (!_result) {
                            // The find-customer window is given this form's customer name and ID
                            // fields to fill in, and this window is then disposed.
                            jFrameFindCustomer = new JFrameFindCustomer(this, graphicsDevice);
                            jFrameFindCustomer.setFormName("JFrameRefund");
                            jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
                            jFrameFindCustomer.setVisible(true);
                            dispose();
                        } else {
                            JOptionPane.showMessageDialog(this, "The customer does not exist. Please add customer!", "Error", JOptionPane.ERROR_MESSAGE);
                            submitFlag=false;                           
                            jTextVendor.requestFocus();
                        }
                    }
                }
            } else {
                UserManagement.getInstance().reLoginScreen();
                dispose();
            }
    }  
   
}
