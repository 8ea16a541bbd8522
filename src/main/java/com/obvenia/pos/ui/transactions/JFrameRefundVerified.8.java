package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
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
import java.util.Iterator;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

public class JFrameRefundVerified extends JFrameParent implements TableModelListener {

    public String giftCardNumber = null;
    private POSTransaction transactionObj = null;
    boolean printOnSave = true;
    private double taxOfTransaction = 0.00;
    private String ActivePaymentGateway = null;
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
    private javax.swing.JTable jTableItems;
    private javax.swing.JTextField jTextFieldCustomerID;
    private javax.swing.JTextField jTextFieldDiscount;
    private javax.swing.JTextField jTextFieldDiscountCode;
    private javax.swing.JTextField jTextFieldFixDiscount;
    private javax.swing.JTextField jTextFieldNetTotal;
    private javax.swing.JTextField jTextFieldReferenceNumber;
    private javax.swing.JTextField jTextFieldTax;
    private javax.swing.JTextField jTextFieldTaxCode;

    public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, Double CashAmount, String Issuer, String Paymode2, String sCardHolder, String sequenceNumber) {

        boolean _lresult = false;
        try {
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            // This check runs first, so a missing reason leaves transactionObj untouched and
            // nothing is saved.
            if (!this.setRefundReasonCode(this.transactionObj)) {
                JOptionPane.showMessageDialog(this, "Please select appropriate refund reason.");
                return false;
            }
            this.transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            this.transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            // The ID and number are fixed placeholders here. Item and tender lines copy
            // getTransactionNumber(), so they all share whatever save() ends up assigning.
            this.transactionObj.setTransactionID(1);
            this.transactionObj.setTransactionNumber("1");
            this.transactionObj.setTransactionType(2);   // refund
            this.transactionObj.setRemarks("Refund");
            this.transactionObj.setCustomerID(jTextFieldCustomerID.getText());
            this.transactionObj.setPayModeID(6);

            this.transactionObj.setTaxID(jTextFieldTaxCode.getText());
            this.transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
            this.transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));

            // the net total may be shown negative; store its absolute value
            if (jTextFieldNetTotal.getText() != null && jTextFieldNetTotal.getText().contains("-")) {
                this.transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText().substring(1)));
            } else {
                this.transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
            }

            // Only pay mode 1 records an amount paid, always as the absolute value of CashAmount.
            // Other modes record zero.
            if (Integer.parseInt(Paymode2) == 1) {
                if (CashAmount < 0) {
                    this.transactionObj.setAmountPaid(CashAmount * -1);
                } else {
                    this.transactionObj.setAmountPaid(CashAmount);
                }
            } else {
                this.transactionObj.setAmountPaid(0.00);
            }
            this.transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
            this.transactionObj.setRoyalty(Double.parseDouble("0"));
            this.transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            this.transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            this.transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
            this.transactionObj.setCommission(Double.parseDouble("0"));

            ArrayList aListSales = new ArrayList();
            for (int i = 0; i < this.jTableItems.getRowCount(); i++) {
                // aListSales is filled but never read in this method.
                aListSales.add(i, this.jTableItems.getValueAt(i, 0).toString());
            }

            Item item = new Item();

            ArrayList aList = item.getPackageItemDetails();
            ArrayList aSubListPackageId = new ArrayList();
            if (aList != null) {
                for (int ii = 0; ii < aList.size(); ii++) {
                    // This collects the distinct package IDs from column 0 of the package details,
                    // so membership can be checked per row.
                    if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
                        aSubListPackageId.add(((String[]) aList.get(ii))[0]);
                    }
                }
            }

            for (int i = 0; i < this.jTableItems.getRowCount(); i++) {
                POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);

                ArrayList tempArrayList = null;
                ArrayList packagedItemList = new ArrayList();  // holds packaged item id & price list
                ArrayList subPackageList = new ArrayList();
                String[] packagedItemStringArr = null;
                double totalPackageRateActual = 0.00;
                // A row is expanded into package item lines only when its item ID in column 2
                // matches a package ID. Other rows still get a normal item line below.
                if (aSubListPackageId.contains(this.jTableItems.getValueAt(i, 2).toString())) {
                    // Components are added to subPackageList and packagedItemList in the same
                    // order. The loop below relies on index pil matching across both lists.
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if (((String[]) aList.get(ii))[0].equals(this.jTableItems.getValueAt(i, 2).toString())) {
                            subPackageList.add(((String[]) aList.get(ii)));

                            tempArrayList = new ArrayList();
                            tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
                            packagedItemStringArr = new String[2];
                            // Only the first row returned for the component ID is used, and an
                            // empty result throws. That aborts the whole save through the catch
                            // block.
                            packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0]; // Item id
                            packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];  // Item price
                            packagedItemList.add(packagedItemStringArr);
                            //	calculating the total rate
                            totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()));
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }

                    for (int pil = 0; pil < packagedItemList.size(); pil++) {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        double itemQuantity = 0.00;
                        itemQuantity = Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

                        double fraction = 0.00;
                        double itemRate = 0.00;
                        double itemTax = 0.00;
                        double itemDiscount = 0.00;
                        // Each component's rate is the package row's rate scaled down by the ratio
                        // of the row rate to the summed component list value. Example: row rate 8,
                        // components worth 5 and 5 at quantity 1, so the fraction is 0.4 and each
                        // component's manipulated rate is 2. A total of zero makes the fraction
                        // infinite or NaN, with no exception.
                        fraction = Double.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                        itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
                        // Tax per unit of row value (column 13 over rate times quantity) is
                        // applied to the component's share. The row quantity appears both inside
                        // itemQuantity and as the last factor, so it enters twice.
                        itemTax = Double.valueOf((((Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString())) / (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString())));
                        // The row discount in column 12 is spread over components the same way as
                        // the tax, including the double use of the row quantity.
                        itemDiscount = Double.valueOf((((Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString())) / (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString())));
                        objPOSTransactionsPackageItemDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
                        objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
                        objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
                        objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));  // actual item rate
                        objPOSTransactionsPackageItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
                        objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
                        objPOSTransactionsPackageItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());
                        objPOSTransactionsPackageItemDetails.setTax(itemTax);
                        objPOSTransactionsPackageItemDetails.setRemarks("");
                        // for package we need to set two extra field: item serial number and packageItemManipulatedRate
                        objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
                        objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                        objPOSTransactionsPackageItemDetails.setPackageID(this.jTableItems.getValueAt(i, 2).toString());
                        this.transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                    }
                }

                objPOSTransactionsItemDetails.setItemID(this.jTableItems.getValueAt(i, 2).toString());
                // Quantity and rate are stored without a leading minus sign, matching how the
                // header total is stored.
                if (this.jTableItems.getValueAt(i, 4) != null && this.jTableItems.getValueAt(i, 4).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()));
                }
                if (this.jTableItems.getValueAt(i, 3) != null && this.jTableItems.getValueAt(i, 3).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()));
                }
                // The stored discount is the absolute row discount minus the absolute coupon
                // discount, so the coupon is not counted twice. Example: a row discount of -5 with
                // coupon 2 stores discount 3 and coupon 2.
                double totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString());
                if (totalPOSDis < 0) {
                    totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString()) * (-1);
                }
                double coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString());
                if (coupanDiscount < 0) {
                    coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString()) * (-1);
                }
                if (coupanDiscount > 0) {
                    totalPOSDis -= coupanDiscount;
                }
                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(this.jTableItems.getValueAt(i, 16).toString());
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
                objPOSTransactionsItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());

                objPOSTransactionsItemDetails.setTax(Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString()));

                objPOSTransactionsItemDetails.setRemarks("Refund");
                this.transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
            }

            ////////////////storing multiple tender items.//////////////////////
            ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new ArrayList();
            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();


            objPOSTransactionsSplitTenderDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
            // The first tender keeps CashAmount with its sign as given, unlike amountPaid in the
            // header, which is made positive.
            objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
            objPOSTransactionsSplitTenderDetails.setReferenceNumber("");
            objPOSTransactionsSplitTenderDetails.setAuthCode("");

            // Only the last four characters of a gift card number are stored. The field is cleared
            // after use, so it applies to one save only.
            if (this.giftCardNumber != null && this.giftCardNumber.length() > 0) {
                if (this.giftCardNumber.length() > 4) {
                    objPOSTransactionsSplitTenderDetails.setCardNumber(this.giftCardNumber.substring((this.giftCardNumber.length() - 4)));
                } else {
                    objPOSTransactionsSplitTenderDetails.setCardNumber(this.giftCardNumber);
                }
                this.giftCardNumber = null;
            } else {
                objPOSTransactionsSplitTenderDetails.setCardNumber("");
            }
            String referenceIssuer = null;
            // Pay modes other than 1, 4 and 5 leave the issuer null.
            if (Paymode2.equals("1")) {
                referenceIssuer = "";
            } else if (Paymode2.equals("4")) {
                referenceIssuer = "Check";
            } else if (Paymode2.equals("5")) {
                referenceIssuer = "Gift";
            }

            objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
            this.transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
            // The second tender takes its card details from the parameters.
            objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();

            objPOSTransactionsSplitTenderDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
            objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
            objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
            objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
            objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
            objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
            this.transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
            ////// End of Storing multiple Tender/////////////////////////
            _lresult = this.transactionObj.save();
            if (_lresult && printOnSave) {
                PrintReportString posprinting = new PrintReportString();
                boolean flagPreventVerif = false;
                boolean first = true;
                ArrayList dataList = null;
                String[] data;
                String preventVerification = null;
                // Rows from Authorize.net are rebuilt into the five-column layout read below.
                // Columns 1 and 2 (check and gift) are forced to "1", so those tenders never print
                // a verification copy. The rebuilt row is moved to the end of the list, where the
                // loops below read it. A null gateway name throws here after the sale is already
                // saved.
                if (ActivePaymentGateway.equals("AUTH.NET")) {
                    AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                    if (dataList != null && dataList.size() > 0) {
                        data = (String[]) dataList.get(0);
                        // The original row is removed so that the rebuilt row becomes the last
                        // entry, which the loops below use.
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
                String cardType = null;
                int payModeId = 0;
                payModeId = Integer.parseInt(Paymode2);
                // The cash drawer opens if either tender's pay mode calls for it.
                if (openCDForSplit(PayMode.intValue()) || openCDForSplit(payModeId)) {
                    posprinting.printText(this.transactionObj.PrintRcpt(this.transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                } else {
                    // neither tender opens the cash drawer, so print without opening it
                    posprinting.printTextWithoutOpeningCD(this.transactionObj.PrintRcpt(this.transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                }

                payModeId = 0;
                for (int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {

                    lDetails = lSplitTenderDetailsList.get(lCnt);
                    cardType = lDetails.getIssuer();
                    payModeId = lDetails.getPayModeID();
                    // Pay modes 0 and 1 never get an extra receipt copy. Only modes 2 to 5 are
                    // considered.
                    if (payModeId == 0 || payModeId == 1) {
                        continue;
                    }

                    if (payModeId == 2 || payModeId == 3 || payModeId == 4 || payModeId == 5) {

                        if (payModeId == 5) {
                            if (dataList != null) {
                                // Only the last row of dataList decides the setting. For gift
                                // cards, column 2 is read.
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[2];
                                }
                            }
                            // preventVerification is left as the last row's value when the loop
                            // runs. If dataList is null or empty it stays null, and this line
                            // throws, which skips any remaining copies.
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 4) {
                            // check
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[1];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 2) {
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[3];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 3) {
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[4];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        }

                        // The prompt appears once, before the first extra copy, so the customer
                        // copy can be taken first. Every later copy prints without asking.
                        if (!flagPreventVerif) {
                            if (first) {
                                first = false;
                                JOptionPane.showMessageDialog(this, "Press ok for next copy, once the Customer Copy has printed! ");
                            }
                            posprinting.printTextWithoutOpeningCD(this.transactionObj.PrintRcpt(lDetails, taxOfTransaction, sCardHolder), true);
                        }
                        // The flag is reset for each tender, so one tender's setting never
                        // suppresses another's copy.
                        flagPreventVerif = false;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including parse errors or a null gateway, is only logged. The result is
            // then whatever save() returned, or false if the failure came before the save.
            Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
        }
        return _lresult;
    }

}
