package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves a refund transaction and then prints or emails its receipt according to payment mode,
 * print-prevention flags, receipt options and the customer's Go Green setting.
 */
public class SaveRefundTransaction {
    /**
     * This logger is shared by all instances. The Go Green status and any failure caught below are
     * written to it.
     */
    private static final Logger _logger = LoggerFactory.getLogger(SaveRefundTransaction.class);
    /**
     * This static field is shared by all instances. It is read only for isGoGreen(), and only on
     * paths where the customer has an email address.
     */
    private static Store storeObj = null;

    /**
     * Saves the refund transaction and, when printing on save is enabled, prints or emails
     * its receipt depending on the payment mode and the receipt options.
     */
    public boolean printRefundTransaction(Integer PayMode, boolean printReceipt, String sCardHolder, String sequenceNumber) {
        // The save runs outside the try block, so an exception from save() reaches the caller.
        // Anything thrown later, while printing or emailing, is only logged, and the save result
        // is still returned.
        boolean _lresult = getParent().getRefundtransactionObj().save();
        try {

            if (_lresult) {

                // Store the new transaction number on the parent before anything is printed. Every
                // PrintRcpt call below reads it back through getRefundSaleTranno(), so moving this
                // step after them would print receipts with a stale number.
                getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber());
                // The return value is discarded, so this call matters only for what it does inside
                // InstallSetup.
                InstallSetup.getGrossGrandTotal();

            }

            // An exchange transaction skips all receipt handling and the cash drawer. The save has
            // still happened and its result is still returned.
            if(TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
            }else{
                if (_lresult) {
                    if(getParent().printOnSave){
                        PrintReportString posprinting = new PrintReportString();
                        // The gift-print check is tested before the cash and check branches. Mode
                        // 5 with gift printing prevented never reaches them.
                        if ((getParent().isPreventGiftPrint()) && (PayMode.intValue() == 5)) {
                            //Prevent Gift receipt printing
                            if (printReceipt) {
                                String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                // The customer number comes from the text field at save time. Any
                                // later change on screen does not affect this receipt.
                                String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                String CustMailId = "";

                                String goGreenStatus = "";

                                // Without a customer number the email and Go Green values stay
                                // empty. The Go Green test then fails, which leads to the plain
                                // confirm-and-email path only when an email is reported to exist.
                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        // The lookup row is read by position: index 1 is the
                                        // customer email and index 3 is the Go Green flag. A
                                        // non-empty row with fewer than four entries throws at
                                        // this point. The catch below then skips the rest of the
                                        // receipt handling and the cash drawer.
                                        CustMailId = lDataStr[1];
                                        goGreenStatus = lDataStr[3];

                                        _logger.debug("Go Green Status is: " + goGreenStatus);

                                    }
                                }

                                // With receipt printing off, the receipt is printed whether or not
                                // the customer has an email address. Both arms do the same thing.
                                if (!getParent().isRecieptPrint()) {
                                    if (!getParent().isCustomerEmailExists()) {      // Customer has no email address
                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                    }
                                    else {
                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                    }
                                }else {
                                    if (!getParent().isCustomerEmailExists()) {    // Customer has no email address
                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                    }
                                    else {     // Customer has an email address
                                        // Check Go Green Status and prompt Go Green Dialog
                                        if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                            // The progress dialog is closed before the modal email
                                            // dialog opens so that it does not sit over it. Every
                                            // branch that opens a dialog does this first.
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            // customerEmail() shows the customer email dialog and
                                            // returns true only when the receipt should go by
                                            // email. A false result falls back to printing.
                                            boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                            if(isCustomeEmail){
                                                // The address comes from the static field that the
                                                // email dialog fills in, not from CustMailId. It
                                                // must therefore be read after customerEmail() has
                                                // returned.
                                                String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                // The port is set to LPT1 before the email copy is
                                                // rendered and is restored from the hardware
                                                // settings straight after. Keep this pair around
                                                // every email send. Without the restore, later
                                                // prints would keep using LPT1.
                                                getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",lMsg1,"Please find the reciept attached","pos-receipts@sender.example", CustMailIdcopy);
                                                getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                            }else{
                                                posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                            }
                                        }else {
                                            // The Go Green condition fails when the customer's
                                            // flag is not "N" (ignoring case and spaces), is
                                            // blank, or the store has Go Green off. The cashier is
                                            // then asked directly whether to email.
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            // showConfirmDialog offers Yes, No and Cancel. Only
                                            // Yes emails the receipt. No, Cancel or closing the
                                            // dialog prints it instead.
                                            int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                            if (answer == JOptionPane.YES_OPTION) {
                                                getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                            } else {
                                                posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                            }
                                        }
                                    }
                                }
                                // The customer row is looked up again after printing or emailing,
                                // using the same transaction number. The receipt message is then
                                // sent even if the receipt was just emailed.
                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {
                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                            String lMessage = lMsg + "#" + CustMailId;
                                            // The message is sent only when the stored email is
                                            // non-blank.
                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        // The VIP mail thread starts whenever the lookup returned
                                        // data, even when the email is blank. It is given the
                                        // amount paid as a string.
                                        new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                    }
                                }
                            }
                        }
                        else if ((PayMode.intValue() == 1) || ((getParent().isPreventCheckPrint()) && (PayMode.intValue() == 4))) {// Cash, or check with check printing prevented
                            // This branch is reached either for mode 1 or for mode 4 with check
                            // printing prevented. Only mode 1 goes into this block.
                            if ((PayMode.intValue() == 1)) {// Cash
                                // The cash drawer setting selects the print call.
                                // printTextOnOtherThread is used when it is on, and
                                // printTextWithoutOpeningCDonOtherThread is used when it is off.
                                if(CashDrawerSetting.openCDOnCashTxn){
                                    if (printReceipt) {
                                        String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                        String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                        String CustMailId = "";

                                        String goGreenStatus = "";

                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                            if ((lDataStr != null) && (lDataStr.length > 0)) {
                                                CustMailId = lDataStr[1];
                                                goGreenStatus = lDataStr[3];

                                                _logger.debug("Go Green Status is: " + goGreenStatus);

                                            }
                                        }


                                        // With receipt printing off, a cash refund is printed
                                        // whether or not the customer has an email address.
                                        if (!getParent().isRecieptPrint()) {
                                            if (!getParent().isCustomerEmailExists()) {      // Customer has no email address
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                            } else {     // Customer has an email address
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                            }
                                        } else {
                                            // A blank customer number always prints, before any
                                            // email check. lCusNo comes from getText(), so trim()
                                            // here assumes it is non-null.
                                            if (lCusNo.trim().length() == 0) {
                                                posprinting.printTextOnOtherThread(lMsg, true);

                                            } else if (!getParent().isCustomerEmailExists()) {// Customer has no email address
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                            }
                                            else {       // Customer has an email address
                                                // Check Go Green Status and prompt Go Green Dialog
                                                if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                        (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                    if(isCustomeEmail) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    }else{
                                                        posprinting.printTextOnOtherThread(lMsg, true);
                                                    }
                                                } else {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextOnOtherThread(lMsg, true);
                                                    }
                                                }
                                            }
                                        }
                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {
                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                            if ((lDataStr != null) && (lDataStr.length > 0)) {

                                                CustMailId = lDataStr[1];

                                                if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {

                                                    String lMessage = lMsg + "#" + CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());

                                                }
                                                new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                            }
                                        }
                                    }
                                }else{ // Cash drawer is not opened on cash transactions
                                    // This follows the same flow as the drawer-opening branch
                                    // above. Every print here uses the call that does not open the
                                    // cash drawer.
                                    if (printReceipt) {
                                        String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                        String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                        String CustMailId = "";

                                        String goGreenStatus = "";

                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                            if ((lDataStr != null) && (lDataStr.length > 0)) {
                                                CustMailId = lDataStr[1];
                                                goGreenStatus = lDataStr[3];

                                                _logger.debug("Go Green Status is: " + goGreenStatus);

                                            }
                                        }

                                        // With receipt printing off, the receipt is printed once
                                        // with no email prompt.
                                        if (!getParent().isRecieptPrint()) {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);

                                        } else {
                                            if (lCusNo.trim().length() == 0) {
                                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);

                                            } else if (!getParent().isCustomerEmailExists()) {   // Customer has no email address
                                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                            } else {     // Customer has an email address
                                                // Check Go Green Status and prompt Go Green Dialog
                                                if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                        (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                    if(isCustomeEmail){
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    }else{
                                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                    }
                                                } else {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                    }
                                                }
                                            }
                                        }

                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {


                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                            if ((lDataStr != null) && (lDataStr.length > 0)) {

                                                CustMailId = lDataStr[1];

                                                if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                                    String lMessage = lMsg + "#" + CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                                }

                                                new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();

                                            }
                                        }
                                    }
                                }
                            } else {
                                //Prevent Print Check Receipts
                                if (printReceipt) {
                                    String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                    String CustMailId = "";

                                    String goGreenStatus = "";

                                    if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                        if ((lDataStr != null) && (lDataStr.length > 0)) {
                                            CustMailId = lDataStr[1];
                                            goGreenStatus = lDataStr[3];

                                            _logger.debug("Go Green Status is: " + goGreenStatus);

                                        }
                                    }


                                    // With receipt printing off, the check receipt is printed once
                                    // with no email prompt.
                                    if (!getParent().isRecieptPrint()) {
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    } else {
                                        if (lCusNo.trim().length() == 0) {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);

                                        } else if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        } else {     // Customer has an email address
                                            // Check Go Green Status and prompt Go Green Dialog
                                            if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                    (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                }
                                            } else {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                if (answer == JOptionPane.YES_OPTION) {
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                } else {
                                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                }
                                            }
                                        }
                                    }


                                    if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                        if ((lDataStr != null) && (lDataStr.length > 0)) {
                                            CustMailId = lDataStr[1];
                                            if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                                String lMessage = lMsg + "#" + CustMailId;
                                                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                            }
                                            new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                        }
                                    }
                                }
                            }
                        }
                        else { // Card and all other payment modes
                            if (printReceipt) {
                                boolean lMailSent = false;
                                // Card and other modes build the receipt with
                                // getReceiptStringCardPayment. Copy 2 is used for every print and
                                // email in the prevent-credit and prevent-debit branches.
                                String lMsg = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                String CustMailId = "";

                                String goGreenStatus = "";

                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        goGreenStatus = lDataStr[3];

                                        _logger.debug("Go Green Status is: " + goGreenStatus);

                                    }
                                }

                                // Mode 2 applies only when credit printing is prevented, and mode
                                // 3 only when debit printing is prevented. Otherwise these modes
                                // fall through to the two-copy branch further down.
                                if ((PayMode.intValue() == 2) && (getParent().isPreventCreditPrint())) {

                                    //Prevent Print Sign Credit Card Receipts
                                     if (!getParent().isRecieptPrint()) {
                                        if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                    }else {
                                        if (lCusNo.trim().length() == 0) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);

                                        } else if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            // Check Go Green Status and prompt Go Green Dialog
                                            if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                    (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                }
                                            } else {
                                                // When the CRM builder flag is set, the receipt is
                                                // emailed or printed from the CRM builder's Yes/No
                                                // answer without asking again. The builder flag is
                                                // not cleared in this branch.
                                                if (TransactionFactory.getInstance().getIsCRMBuilder()) {
                                                    if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                        // The cashier must dismiss this message before the
                                                        // customer copy is queued. This keeps it from
                                                        // starting while the merchant copy may still be
                                                        // printing.
                                                        JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                    }
                                                } else {
                                                    int answer =0;
                                                    // Modes 8 and 2 skip the confirmation and are always
                                                    // emailed. Every other mode asks first. The default
                                                    // of 0 is replaced in both paths.
                                                    if((PayMode.intValue() == 8) || (PayMode.intValue() == 2)){
                                                         answer = JOptionPane.YES_OPTION;
                                                    }else {
                                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                        answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    }
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else if ((PayMode.intValue() == 3) && (getParent().isPreventDebitPrint())) {

                                    //Prevent Print Sign Debit Card Receipts
                                     if (!getParent().isRecieptPrint()) {
                                        if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                    }else {
                                        if (lCusNo.trim().length() == 0) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        } else if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            // Check Go Green Status and prompt Go Green Dialog
                                            if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                    (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                }
                                            } else {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                if (answer == JOptionPane.YES_OPTION) {
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                } else {
                                                    posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                }
                                            }
                                        }
                                    }
                                }
                                else {
                                    // For a debit card the first copy is skipped, and so is every
                                    // "next copy" pause below. Only copy 2 is printed or emailed.
                                    if(!TransactionFactory.getInstance().getIsDebitCard())  // Don't print the first copy if it is Debit Card Transaction
                                    {
                                        // Copy 1 is built with the cardholder name and sequence
                                        // number. The copy-2 strings in this branch receive them
                                        // too, unlike lMsg.
                                        posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(1, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                    }
                                    // With receipt printing off, the customer copy follows the
                                    // merchant copy, with a pause for non-debit cards.
                                    if (!getParent().isRecieptPrint()) {
                                        if (!getParent().isCustomerEmailExists()) {// Customer has no email address
                                            if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                // This pause holds up the customer copy until the
                                                // cashier confirms that the merchant copy has
                                                // printed.
                                                showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                                            }
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                        else {   // Customer has an email address
                                            if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                                            }
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                    }
                                    else {
                                        // The customer number is tested before email existence. A
                                        // blank number gets the pause and a printed copy. A number
                                        // without an email prints straight away with no pause.
                                        if (lCusNo.trim().length() == 0) {// No customer number entered for the transaction
                                            if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                                            }
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                        else if (!getParent().isCustomerEmailExists()) { // Customer number entered but the customer has no email address
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                        else { // Customer has an email address
                                            // This branch takes the Go Green flag from
                                            // getCustomerGoGreen(). The other branches test
                                            // lDataStr[3] for "N". The two sources can disagree,
                                            // so changing one does not change the other.
                                            boolean goGreenStatusFlag = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);
                                            if (goGreenStatusFlag) {    // Customer is set to Go Green
                                                if(TransactionFactory.getInstance().getIsCRMBuilder()) {
                                                    if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                            showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
                                                        }
                                                        posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                                    }
                                                    // The CRM builder flag is cleared only here, once it
                                                    // has been used. In the prevent-credit branch above
                                                    // it stays set for the next transaction.
                                                    TransactionFactory.getInstance().setIsCRMBuilder(false);
                                                }else {
                                                    int answer =0;
                                                    if((PayMode.intValue() == 8) || (PayMode.intValue() == 2)){
                                                        answer = JOptionPane.YES_OPTION;
                                                    }else {
                                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                        answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    }
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                                    }
                                                }
                                            }
                                            else if (!goGreenStatusFlag && storeObj.isGoGreen()) {   // Customer is not set to Go Green but the store is
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                                }
                                            }
                                            else {        // Store Go Green option is off
                                                // With Go Green off for the store and for the
                                                // customer, the receipt is always printed after the
                                                // usual merchant-copy pause.
                                                if(!TransactionFactory.getInstance().getIsDebitCard()) { // Don't show message dialog if it is Debit Card Transaction
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
                                                }
                                                posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                            }
                                        }
                                    }
                                }
                                // This runs the same message and VIP thread steps as the other
                                // modes, and it includes the copy already printed or emailed. The
                                // message text is lMsg (copy 2 without cardholder details), even
                                // when the copies printed above carried them.
                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {
                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                            String lMessage = lMsg + "#" + CustMailId;
                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                            lMailSent = true;
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                    }
                                }
                            }
                        }
                        // The cash drawer is handed to the parent for every payment mode once
                        // printOnSave is set, even when printReceipt is false. It comes after all
                        // printing and emailing have been started.
                        getParent().openCD(posprinting, PayMode);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in printing, emailing or messaging ends up here. Later steps are
            // skipped, including opening the cash drawer, but the saved transaction stands and the
            // method still returns the save result.
            _logger.error(e.getMessage(), e);
        } 
            return _lresult;
    }
}
