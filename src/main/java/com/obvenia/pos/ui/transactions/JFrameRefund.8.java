package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.InstallSetup;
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
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * This is the refund entry screen. SaveSale turns the item table and the chosen tenders into a
 * refund transaction.
 */
public class JFrameRefund extends JFrameParent implements  TableModelListener {

    public String giftCardNumber=null;
    private POSTransaction transactionObj = null;
    boolean printOnSave=true;
    private double taxOfTransaction = 0;
    private String ActivePaymentGateway =null;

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

 // Saves the refund: validates the reason, fills the transaction header, builds item and
 // package item records, records split tender entries, saves, and prints the receipts.
 public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,Double CashAmount ,String Issuer,String Paymode2,String sCardHolder,String sequenceNumber)
        {
            boolean _lresult = false;
            try
            {
                int i=0;
                UserManagement userMgt=null;
                userMgt=UserManagement.getInstance();

                // Validation comes first, so a missing refund reason returns false before anything
                // on the transaction is changed.
                if (!setRefundReasonCode(transactionObj)) {
                    JOptionPane.showMessageDialog(this,"Please select appropriate refund reason.");
                    return false;
                }

                transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
                transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
                // The transaction number must be set before the detail loops, because every item,
                // package and tender record copies it.
                transactionObj.setTransactionID(1);
                transactionObj.setTransactionNumber("1");
                transactionObj.setTransactionType(2);//refund
                transactionObj.setRemarks("Refund");
                transactionObj.setCustomerID(jTextFieldCustomerID.getText());
                transactionObj.setPayModeID(6);
                transactionObj.setTaxID(jTextFieldTaxCode.getText());
                transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
                transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
                double lTotalAmount=0;
                // Only a leading minus is stripped, so the stored total is positive. For example,
                // "-12.50" becomes 12.50.
                if(jTextFieldNetTotal.getText()!=null && jTextFieldNetTotal.getText().contains("-")) {
                    lTotalAmount=Double.parseDouble(jTextFieldNetTotal.getText().substring(1));
                } else {
                    lTotalAmount=Double.parseDouble(jTextFieldNetTotal.getText());
                }
                
                // The fixed discount is added back to the net total. For example, a net of -90 and
                // a fix discount of -10 store 100.
                if(jTextFieldFixDiscount.getText() !=null && jTextFieldFixDiscount.getText().contains("-")) {
                    lTotalAmount+=Double.parseDouble(jTextFieldFixDiscount.getText().substring(1));
                } else {
                    lTotalAmount+=Double.parseDouble(jTextFieldFixDiscount.getText());
                }
                
                transactionObj.setTotalAmount(lTotalAmount);
                // Amount paid is recorded only when the second pay mode is 1, and then as a
                // positive magnitude. Every other mode records 0.
                if (Integer.parseInt(Paymode2) == 1)
                {
                    if (CashAmount <0 ) {
                        transactionObj.setAmountPaid(CashAmount*-1);
                    } else {
                        transactionObj.setAmountPaid(CashAmount);
                    }
                }
                else
                {
                    transactionObj.setAmountPaid(0);
                }
                transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
                transactionObj.setRoyalty(Double.parseDouble("0"));
                transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
                transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
                transactionObj.setDiscountAmount(0);
                transactionObj.setCommission(Double.parseDouble("0"));

                ArrayList aListSales = new ArrayList();
                for (int j = 0; j < jTableItems.getRowCount(); j++) {
                    aListSales.add(j,((jTableItems.getValueAt(j, 0)).toString()));
                }

                Item item = new Item();
                ArrayList aList = item.getPackageItemDetails();
                ArrayList aSubListPackageId = new ArrayList();
                
                /*for package item of sales refund*/
                if(aList!=null) {
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])) {
                            aSubListPackageId.add(((String[])aList.get(ii))[0]);
                        }
                    }
                }
                 /*for package item of sales refund end*/

                for (i = 0; i < jTableItems.getRowCount(); i++) {
                    POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                    objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                    objPOSTransactionsItemDetails.setItemSrl(i + 1);

                    ArrayList tempArrayList = null;
                    ArrayList packagedItemList = new ArrayList();
                    ArrayList subPackageList = new ArrayList();
                    String[] packagedItemStringArr = null;
                    double totalPackageRateActual = 0;
                    /*Package items of sales refund*/
                        if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {

                            for (int ii = 0; ii < aList.size(); ii++) {

                                if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
                                    subPackageList.add(((String[])aList.get(ii)));
                                    tempArrayList = new ArrayList();
                                    tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
                                     packagedItemStringArr = new String[2];
                                    packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0]; //ItemID
                                    packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2]; //ItemRate
                                    packagedItemList.add(packagedItemStringArr);
                                    // This sums component quantity × component rate × line
                                    // quantity over all package parts. Example: parts (qty 1, rate
                                    // 4) and (qty 2, rate 3) on a line of quantity 2 give (4 + 6)
                                    // × 2 = 20.
                                    totalPackageRateActual += Double.parseDouble(((String[])aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                                    packagedItemStringArr = null;
                                    tempArrayList = null;
                                }
                            }
                            for(int pil=0; pil<packagedItemList.size(); pil++) {
                                POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

                                double itemQuantity = 0.0D;
                                // A part's quantity is the line quantity times its quantity inside
                                // one package. For example, 2 packages × 2 per package = 4.
                                itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);

                                double fraction  = 0.0D;
                                double itemRate  = 0.0D;
                                double itemTax  = 0.0D;
                                double itemDiscount  = 0.0D;

                                // spread the package line's rate, tax and discount over its items in proportion to their rates
                                fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                                itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                                // Tax and discount are shared out as the line's per-unit-of-rate
                                // amount, weighted by the part's rate and quantity. Only the
                                // stored part values change; the package line's own totals stay as
                                // they are.
                                itemTax = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                                itemDiscount = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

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
                                objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                                objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
                                transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                            }
                        }

                    objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
                    // The quantity and the rate are stored without their leading minus sign.
                    if(jTableItems.getValueAt(i, 4)!=null && jTableItems.getValueAt(i, 4).toString().contains("-")) {
                        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
                    } else {
                        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                    }

                     if(jTableItems.getValueAt(i, 3)!=null && jTableItems.getValueAt(i, 3).toString().contains("-")) {
                        objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
                     } else {
                        objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                     }
                    double totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());

                    if(totalPOSDis<0) {
                        totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString())*-1;
                    }
                    double coupanDiscount=Double.parseDouble(jTableItems.getValueAt(i, 17).toString());

                    if(coupanDiscount<0) {
                        coupanDiscount=Double.parseDouble(jTableItems.getValueAt(i, 17).toString())*-1;
                    }

                    // the line discount includes the coupon discount, which is stored apart
                    if(coupanDiscount>0) {
                        totalPOSDis=totalPOSDis-coupanDiscount;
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

                // Two tender records are always written. The first holds the second pay mode with
                // CashAmount exactly as passed, sign included. The second holds the primary pay
                // mode with its card and reference data.
                ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();

                POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
                objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
                objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
                objPOSTransactionsSplitTenderDetails.setReferenceNumber("");
                objPOSTransactionsSplitTenderDetails.setAuthCode("");
                if(giftCardNumber!=null && giftCardNumber.length()>0) {
                    // Only the last four digits of a gift card number are kept. The field is
                    // cleared afterwards so the next sale does not reuse it.
                    if(giftCardNumber.length()>4) {
                        objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber.substring(giftCardNumber.length()-4));
                    } else {
                        objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber);
                    }
                    giftCardNumber=null;
                } else {
                    objPOSTransactionsSplitTenderDetails.setCardNumber("");
                }
                String referenceIssuer = null;
                 // Modes other than 1, 4 and 5 leave the issuer null.
                 if (Paymode2.equals("1")) {
                    referenceIssuer = "";
                } else if (Paymode2.equals("4")) { //check
                    referenceIssuer = "Check";
                } else if (Paymode2.equals("5")) { //gift
                    referenceIssuer = "Gift";
                }
                objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
                transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
                lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

                objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
                objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
                objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
                objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);

                objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
                objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
                objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
                transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
                lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

                // Printing and the grand-total refresh happen only after a successful save.
                _lresult = transactionObj.save();

                if(_lresult) {                    
                     InstallSetup.getGrossGrandTotal();
                }

                if (_lresult && printOnSave) {

                    PrintReportString posprinting = new PrintReportString();
                    boolean flagPreventVerif = false;
                boolean first = true;
                ArrayList dataList = null;
                String preventVerification = null;
                // For AUTH.NET the first settings row is rebuilt into five columns: [0] and [3],
                // [4] come from the stored row's columns 0, 1 and 2, while [1] and [2] are always
                // "1". So check and gift tenders never print a second copy through this gateway.
                if (ActivePaymentGateway.equals("AUTH.NET")) {
                    AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                    if (dataList != null && dataList.size() > 0) {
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
                String cardType = null;
                int payModeId = 0;
                payModeId = Integer.parseInt(Paymode2);

                // The cash drawer opens only if one of the two pay modes allows it. Otherwise the
                // customer receipt prints without opening it.
                if (!openCDForSplit(PayMode.intValue()) && !openCDForSplit(payModeId)) {
                    posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
                } else {
                    posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
                }

                payModeId = 0;
                // Each tender of pay mode 2, 3, 4 or 5 gets a second receipt unless its
                // prevent-verification column is "1". Mode 5 reads column 2, mode 4 column 1, mode
                // 2 column 3 and mode 3 column 4. When dataList has several rows, the last row
                // decides.
                for (int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {
                    lDetails = lSplitTenderDetailsList.get(lCnt);
                    cardType = lDetails.getIssuer();
                    payModeId = lDetails.getPayModeID();
                    if (payModeId != 0
                            && payModeId != 1
                            && (payModeId == 2 || payModeId == 3
                            || payModeId == 4 || payModeId == 5)) {

                        if (payModeId == 5) {

                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[2];
                                }

                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;

                            }
                        } else if (payModeId == 4) {

                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[1];
                                }
                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;

                            }

                        } else if (payModeId == 2) {

                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[3];
                                }
                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 3) {

                            if (dataList != null) {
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

                        if (!flagPreventVerif) {
                            // The operator is prompted only once, before the first extra copy, so
                            // the customer copy can finish printing.
                            if (first) {
                                first = false;
                                JOptionPane.showMessageDialog(this, "Press ok for next copy, once the Customer Copy has printed! ");
                            }

                            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails, taxOfTransaction, sCardHolder), true);
                        }
                        // The flag is cleared after each tender so that one tender's setting does
                        // not suppress the next.
                        flagPreventVerif = false;
                    }
                }
                }

            }

            catch (Exception e) {
               Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " +e);
            }
            return _lresult;
        }

}
