package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameRefundVerified extends JFrameParent implements TableModelListener {

    private POSTransaction transactionObj = null;
    
    boolean printOnSave = true;
    
    private double taxOfTransaction = 0.00;
    
    boolean preventCheckPrint;
    boolean preventGiftPrint;
    boolean preventCreditPrint;
    boolean preventDebitPrint;

    private JCheckBox jCheckBoxTaxExempt;
    private JTable jTableItems;
    private JTextField jTextFieldCustomerID;
    private JTextField jTextFieldDiscount;
    private JTextField jTextFieldDiscountCode;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldNetTotal;
    private JTextField jTextFieldReferenceNumber;
    private JTextField jTextFieldTax;
    private JTextField jTextFieldTaxCode;

    // Collects the form values, builds item, package and split-tender records
    // for the refund transaction, saves it and prints the receipt.
    public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer,String sCardHolder,String sequenceNumber) {

        boolean result = false;

        try {
            int i = 0;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();

            // The refund reason must be chosen before any field is read. Returning here leaves
            // transactionObj untouched by this call.
            if (!setRefundReasonCode(transactionObj)) {
                JOptionPane.showMessageDialog(this, "Please select appropriate refund reason.");
                return false;
            }

            // The employee and register ids must parse as integers; a NumberFormatException ends
            // up in the catch below and the method returns false.
            transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            // The transaction id and number are set to 1. The item, package and tender records
            // copy this number before save() is called.
            transactionObj.setTransactionID(1);
            transactionObj.setTransactionNumber("1");
            transactionObj.setTransactionType(2);//refund
            transactionObj.setRemarks("Refund");
            transactionObj.setCustomerID(this.jTextFieldCustomerID.getText());
            transactionObj.setPayModeID(PayMode);
            transactionObj.setTaxID(this.jTextFieldTaxCode.getText());
            transactionObj.setTotalTax(Double.parseDouble(this.jTextFieldTax.getText()));
            transactionObj.setTotalDiscount(Double.parseDouble(this.jTextFieldDiscount.getText()));

            // The net total may be shown with a leading minus sign for a refund. Only the first
            // character is stripped, so the stored total is positive. A minus anywhere else still
            // drops the first character.
            if (jTextFieldNetTotal.getText().length() > 0 && jTextFieldNetTotal.getText().contains("-")) {
                transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText().substring(1)));
            } else {
                transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
            }

            // The amount paid is stored as a magnitude whatever sign the caller passes.
            if (AmountPaid < 0) {
                transactionObj.setAmountPaid(AmountPaid * -1);
            } else {
                transactionObj.setAmountPaid(AmountPaid);
            }
            
            transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
            transactionObj.setRoyalty(Double.parseDouble("0"));
            transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
            transactionObj.setCommission(Double.parseDouble("0"));

            // aListSales is filled from column 0 but is not read afterwards in this method.
            ArrayList aListSales = new ArrayList();
            for (i = 0; i < jTableItems.getRowCount(); i++) {
                aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
            }
            Item item = new Item();
            ArrayList aList = item.getPackageItemDetails();
            ArrayList aSubListPackageId = new ArrayList();
            if (aList != null) {
                for (int ii = 0; ii < aList.size(); ii++) {
                    // Builds a list of distinct package ids from column 0 of each package detail
                    // row.
                    if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) //check the package id entered.
                    {
                        aSubListPackageId.add(((String[]) aList.get(ii))[0]);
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
                String[] packagedItemStringArr = null;
                double totalPackageRateActual = 0.00;
                // Column 2 holds the entered item id. When it matches a package id, the row is
                // expanded into component records in addition to the normal item record below.
                if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
                    // aList is non-null here because aSubListPackageId can only be filled from a
                    // non-null aList.
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if (((String[]) aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
                            subPackageList.add(aList.get(ii));//for package
                            tempArrayList = new ArrayList();
                            tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
                            packagedItemStringArr = new String[2];
                            // Only the first row from getItemIDDetails is used: index 0 is the
                            // component item id and index 2 is its price.
                            packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
                            packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
                            packagedItemList.add(packagedItemStringArr);//for package
                            // Accumulates the list value of one package row: component count in
                            // the package times component price times row quantity. Column 4 of
                            // the table is the row quantity.
                            totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }

                    // split the package row into its component items
                    for (int pil = 0; pil < packagedItemList.size(); pil++) {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

                        // package quantity multiplied by the item quantity inside the package
                        double itemQuantity = 0;
                        // Example: 2 packages each holding 3 units of this component gives a
                        // quantity of 6.
                        itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

                        double fraction = 0;
                        double itemRate = 0;
                        double itemTax = 0;
                        double itemDiscount = 0;
                        // Share of the row's rate that each package unit represents: the row's
                        // rate divided by the summed list value of the package contents. If the
                        // package lines all have rate zero, totalPackageRateActual stays 0 and
                        // fraction becomes Infinity or NaN, not an exception.
                        fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                        // Manipulated rate: the component's list price scaled by the row fraction.
                        // Example: row rate 9, contents summing to 12, component price 4, gives
                        // fraction 0.75 and itemRate 3.
                        itemRate = Double.valueOf((fraction) * (Double.parseDouble(((String[]) packagedItemList.get(pil))[1])));

                        // Tax per unit of row value (row tax / (rate * quantity)) applied to this
                        // component's manipulated value. A zero rate or quantity on the row
                        // divides by zero here.
                        itemTax = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))
                            * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                        // Same proportional split as tax, using the row discount in column 12.
                        itemDiscount = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))
                            * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

                        objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                        objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
                        objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
                        objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
                        objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
                        objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
                        objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
                        objPOSTransactionsPackageItemDetails.setTax(itemTax);
                        objPOSTransactionsPackageItemDetails.setRemarks("");
                        objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
                        // The package components share the serial number of their parent row, so
                        // they can be tied back to it.
                        objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                        objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());//actual entered item id will be package id
                        transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

                    }

                }

                objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());

                // Quantity and rate are stored without sign. As with the net total, only the first
                // character is removed when a minus is present.
                if (jTableItems.getValueAt(i, 4).toString().length() > 0 && jTableItems.getValueAt(i, 4).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                }
                if (jTableItems.getValueAt(i, 3).toString().length() > 0 && jTableItems.getValueAt(i, 3).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                }
                // Column 12 holds the row's total discount, which includes any coupon discount
                // from column 17. The coupon part is subtracted, so the stored discount excludes
                // the coupon. Both values are made positive first.
                double totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
                if (totalPOSDis < 0) {
                    totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) * -1;
                }
                double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
                if (coupanDiscount < 0) {
                    coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString()) * -1;
                }
                if (coupanDiscount > 0) {
                    totalPOSDis = totalPOSDis - coupanDiscount;
                }
                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
                objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
                objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
                objPOSTransactionsItemDetails.setRemarks("Refund");
                transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);

            }
            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
            // The tender amount takes the raw net total text, sign included, unlike the
            // transaction total above.
            objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
            objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
            objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
            objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
            objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
            transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

            result = transactionObj.save();

            // Printing happens only after a successful save. Pay mode 5 is gift, 1 cash, 4 check,
            // 2 credit and 3 debit, as the branch markers say.
            if(result && printOnSave){
                    PrintReportString posprinting = new PrintReportString();
                if (preventGiftPrint && PayMode.intValue()==5) {//gift

                    posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);

                } else if(PayMode.intValue()==1 || (preventCheckPrint && PayMode.intValue()==4)) {//cash, check

                    if (PayMode.intValue()==1) {//cash
                        // For cash, the configuration decides whether printing also opens the cash
                        // drawer.
                        if(CashDrawerSetting.openCDOnCashTxn){
                            posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                        }else{
                            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                        }
                    }else{
                        posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                    }
                } else if( (preventCreditPrint && PayMode.intValue()==2 ) || (preventDebitPrint && PayMode.intValue()==3)) {//credit,debit
                
                    // The prevent flags switch card and gift payments to a single receipt with no
                    // dialog. Without them, the card path prints two copies.
                    posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false), true);
                } else {

                    // The first copy carries the cardholder and sequence number. The second copy
                    // is printed only if the first reported success, after the operator confirms.
                    boolean copyPrinted = posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1, taxOfTransaction, sCardHolder, sequenceNumber), true);
                    JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
                    if(copyPrinted){
                        posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false),true);
                    }
                }
                // openCD is still called for every pay mode, after whichever receipt path ran.
                openCD(posprinting, PayMode);
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
        }
        return result;
    }

}
