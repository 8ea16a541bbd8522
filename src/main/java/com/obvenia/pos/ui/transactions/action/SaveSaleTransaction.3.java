package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.paymentgateway.cards.ActionCode;
import com.obvenia.paymentgateway.cards.PGException;
import com.obvenia.paymentgateway.cards.POSEntryMode;
import com.obvenia.paymentgateway.cards.STSGateway;
import com.obvenia.paymentgateway.cards.STSRequest;
import com.obvenia.paymentgateway.cards.STSResponse;
import com.obvenia.paymentgateway.cards.TransactionResponse;
import com.obvenia.paymentgateway.cards.TransactionType;
import com.obvenia.pos.configuration.EmailAttachment;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.PrepaidTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.Constants;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves a sale transaction and then prints, mails or messages its receipts. Which copies come out
 * depends on the tenders, customer go-green settings and prepaid or layaway state.
 */
public class SaveSaleTransaction  {
    private static final Logger _logger = LoggerFactory.getLogger(SaveSaleTransaction.class);

    /**
     * Store whose go-green setting decides whether receipts may be mailed instead of printed.
     */
    private static Store    storeObj                   = null;
    /**
     * Prepaid record of the sale most recently saved as a prepaid, shared through this static
     * field.
     */
    public static Prepaid prepaid;
    /**
     * Number of credit-card receipt passes printed when several cards paid.
     */
    private int noOfCreditCards = 0;

    /**
     * Saves the current transaction and, if it saved, prints the copies the flags ask for.
     * giftFlag or creditFlag together with flagPreventVerification select gift or credit receipts.
     * mulCreditcardFlag selects per-card receipts. The return value is the save result alone.
     */
    public boolean printSplitTransaction(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,
            boolean printReceipt,boolean flagPreventVerification,boolean giftFlag,String strGiftCardBalance, boolean creditFlag, boolean mulCreditcardFlag ) {
        // Stays 0 when no receipt printing runs or the tender list is empty.
        int payMode=0;
        String prepaidTransactionNumber = null;
        // SaveExchangeTransaction.current is the parent for the dialogs below. It is filled only
        // when empty, so an existing value is kept.
        if (SaveExchangeTransaction.current == null)
            SaveExchangeTransaction.current = getParent();

        // Prepaid sale: store the prepaid record before saving the transaction
        if(JLayAway.isPrepaid){
            getPosTransaction().setTransactionType(9);
            prepaid = getParent().getPrepaid();
            prepaid.setTaxExcempt(getPosTransaction().getTaxExempt());
            getParent().getPrepaid().setTransactionNumber(getPosTransaction().getTransactionNumber());
            PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
            prepaidTransactionNumber = prepaidTableHandler.add(getParent().getPrepaid(), getPosTransaction().getTransactionItems());
            // add() reports failure either as null or as text ending in "::". The dialog shows
            // that text with every "::" removed, so "abc::" shows "abc" and null shows an empty
            // message. Returning here means the sale itself is never saved.
            if (prepaidTransactionNumber == null || prepaidTransactionNumber.endsWith("::")) {
                String msg = prepaidTransactionNumber == null ? "" : prepaidTransactionNumber.replaceAll("::", "");
                JOptionPane.showMessageDialog(SaveExchangeTransaction.current, msg, "[POS System]Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The prepaid number is carried in the exchange transaction number so the saved sale
            // is linked to the prepaid record.
            getPosTransaction().setExchTrasactionno(prepaidTransactionNumber);
        }
        if (JFramePrepay.prepaid != null) {

            PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
            // Tax-exempt status comes from the stored prepaid record and overrides whatever the
            // current transaction held.
            getPosTransaction().setTaxExempt(prepaidTableHandler.getPrepaidTransTaxExcempt(JFramePrepay.prepaid.getPrepaidTransNumber()));
            getPosTransaction().setPayModeID(6);
            JFramePrepay.prepaid.setTaxExcempt(getPosTransaction().getTaxExempt());
            if (isStsEnabled()) {
                // When STS is enabled, the prepaid number is linked to this sale only after the
                // gateway approves the credit. On refusal, the save below still runs with no
                // exchange transaction number set from the prepaid.
                if (creditSTSAmount(JFramePrepay.prepaid)) {
                    prepaidTransactionNumber = JFramePrepay.prepaid.getPrepaidTransNumber();
                    getPosTransaction().setExchTrasactionno(prepaidTransactionNumber);
                }
            } else {
                prepaidTransactionNumber = JFramePrepay.prepaid.getPrepaidTransNumber();
                getPosTransaction().setExchTrasactionno(prepaidTransactionNumber);
            }
        }

        boolean _lresult = false;
        // save runs outside the try, so an exception from it reaches the caller. Everything after
        // it (printing, mail, messaging) is caught below and never changes the result. Only this
        // save decides the returned value.
        _lresult = getPosTransaction().save();
        try {
            // CRM exchange transactions skip all receipt printing, mailing and the items-sold
            // reset. Only the save result is returned.
            if (!TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
                if (!JFramePrepay.isPrepay) {
                    if (_lresult == true) {
                        getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
                        InstallSetup.getGrossGrandTotal();
                    }
                }

                // Receipts are handled only for a saved transaction, and only when the parent
                // prints on save or the sale is a prepay.
                if (_lresult && (getParent().printOnSave || JFramePrepay.isPrepay)) {
                    PrintReportString posprinting = new PrintReportString();

                    POSTransactionsSplitTenderDetails lDetails = null;
                    String cardType = null;
                    int lPayModeID = 0;
                    boolean lIsOpenCD=false;
                    boolean preventVerification=false;
                    boolean isStoreCredit = false;
                    // First pass: asks whether to open the drawer and flags store credit. The list
                    // is read in order and must not be null.
                    for (int lCnt = 0; lCnt < pSplitTenderDetailsList .size(); lCnt++) {
                        lDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(lCnt);
                        cardType = lDetails.getIssuer();
                        lPayModeID = lDetails.getPayModeID();

                        // The drawer is asked about at most until one tender returns true from
                        // openCDForSplit. After that the remaining tenders are not passed to it.
                        // The result also picks which receipt branch runs below.
                        if (!lIsOpenCD)
                        {
                            if(!JFramePrepay.isPrepay){
                                lIsOpenCD = getParent().openCDForSplit(lPayModeID);
                            }else{
                                // During a prepay, a new JFramePrepay instance is used only to
                                // call its openCDForSplit for this tender.
                                JFramePrepay jFramePrepay = new JFramePrepay();
                                lIsOpenCD = jFramePrepay.openCDForSplit(lPayModeID);
                            }
                        }

                        if (cardType != null && cardType.trim().length() > 0) {
                            if(printReceipt){
                            }
                        }
                        // isStoreCredit becomes true if any tender has mode 9, wherever it appears
                        // in the list. It then adds a merchant copy with a signature.
                        if (lPayModeID == 9) {
                            isStoreCredit = true;
                        }
                    }
                    // Second pass over the tenders: payMode stops at the first tender whose mode
                    // is 2, otherwise it ends on the last tender's mode. Modes [1, 2, 9] leave
                    // payMode at 2, [1, 9] leave 9, and an empty list leaves 0. The later "payMode
                    // == 2" and "payMode == 9" checks read this value, not each tender.
                    for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                        lDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(lCnt);
                        cardType = lDetails.getIssuer();
                        payMode = lDetails.getPayModeID();
                        if (payMode == 2) {
                            break;
                        } else if (cardType != null && cardType.trim().length()>0) {
                            if(printReceipt){
                            }
                        }
                    }

                    // With lIsOpenCD true, receipts go through the drawer-capable print calls.
                    // Otherwise the else-if branch uses the WithoutOpeningCD or WithOutDialog
                    // calls. With printReceipt false, only the gift receipt check at the end runs.
                    if(lIsOpenCD){
                        if(printReceipt){
                            String payCardType = "";
                            if(flagPreventVerification && giftFlag){
                                payCardType = "Gift";
                                String lMsg = getPosTransaction().PrintRcpt(
                                        getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);

                                String lCusNo = getTextFieldCustomerId().getText().toString();
                                String CustMailId = "";
                                String goGreenStatus = "";

                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    // getCustomerIDF returns the customer row for this
                                    // transaction. Index 1 is read as the mail id and index 3 as
                                    // the go-green flag compared with "N" below.
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        goGreenStatus = lDataStr[3];
                                    }
                                }

                                if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    _logger.info("Calling the Printer Method....");
                                    posprinting.printTextOnOtherThread(lMsg, true );
                                    printDisclaimer(posprinting);
                                }
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        if(CustMailId!=null && CustMailId.trim().length()>0)
                                        {
                                            // The message is the full receipt text, then "#", then
                                            // the mail id, e.g. "<receipt>#<mail id>". It goes to
                                            // the "customermailtosend" channel for this register.
                                            String lMessage=lMsg+"#"+CustMailId;

                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                    "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                .start();
                                    }
                                }
                            }
                            if(flagPreventVerification && creditFlag)
                            {
                                if(mulCreditcardFlag)
                                {

                                    // One receipt pass runs for each count in noOfCreditCards.
                                    // With zero, nothing prints in this branch.
                                    for(int i=0;i<noOfCreditCards;i++){
                                        String lMsg = getPosTransaction().PrintRcpt(
                                                getParent().taxOfTransaction, false,1);
                                        _logger.info(lMsg);
                                        String lCusNo = getTextFieldCustomerId().getText().toString();
                                        String CustMailId = "";
                                        String goGreenStatus = "";

                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                            {
                                                CustMailId = lDataStr[1];
                                                goGreenStatus = lDataStr[3];
                                            }
                                        }

                                        // isRecieptPrint separates direct printing from the path
                                        // that may offer to mail the receipt.
                                        if(!getParent().isRecieptPrint()){

                                            if(!getParent().isCustomerEmailExists()){
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                                printDisclaimer(posprinting);
                                            }else{
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                                printDisclaimer(posprinting);
                                            }
                                        }else
                                        {
                                            if(!getParent().isCustomerEmailExists()){
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                                printDisclaimer(posprinting);
                                            }else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()){
                                                // The progress dialog is closed before each modal
                                                // prompt so the prompt is not left behind it.
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail= TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                                                if(isCustomeEmail)
                                                {
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    // The printer port is set to "LPT1" only while the
                                                    // mailed receipt text is built.
                                                    // printerPortFromHardwareSettings must follow, or
                                                    // every later print would keep using that port.
                                                    getPosTransaction().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getPosTransaction().PrintRcpt(getParent().taxOfTransaction,false,1);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg1,
                                                            "Please find the reciept attached", "receipt-sender@mail.example",CustMailIdcopy);
                                                    getPosTransaction().printerPortFromHardwareSettings();
                                                    printDisclaimer(posprinting);
                                                }
                                                else
                                                {
                                                    posprinting.printTextOnOtherThread(lMsg, true);
                                                    printDisclaimer(posprinting);
                                                }
                                            }else{
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                int answer =JOptionPane.showConfirmDialog(getParent(),
                                                        "The receipt will be emailed to the customer.");
                                                // 0 is JOptionPane.YES_OPTION. No, Cancel or closing
                                                // the dialog all print the paper receipt instead of
                                                // mailing.
                                                if (answer == 0) {
                                                    getPosTransaction().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getPosTransaction().PrintRcpt(getParent().taxOfTransaction,false,1);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg1,
                                                            "Please find the reciept attached", "receipt-sender@mail.example",CustMailId);
                                                    getPosTransaction().printerPortFromHardwareSettings();
                                                    printDisclaimer(posprinting);
                                                }else{
                                                    posprinting.printTextOnOtherThread(lMsg, true);
                                                    printDisclaimer(posprinting);
                                                }
                                            }
                                        }

                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                            {
                                                CustMailId = lDataStr[1];
                                                if(CustMailId!=null && CustMailId.trim().length()>0)
                                                {
                                                    String lMessage=lMsg+"#"+CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                            "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                                }
                                                new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                        .start();
                                            }
                                        }
                                    }

                                }else
                                {

                                    if(JLayAway.prepaid == null)
                                    {
                                        payCardType = "Credit";
                                        String lMsg = getPosTransaction().PrintRcpt(
                                                getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                                        String lCusNo = getTextFieldCustomerId().getText().toString();
                                        String CustMailId = "";
                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                                CustMailId = lDataStr[1];
                                        }
                                        if(!getParent().isCustomerEmailExists()){
                                            posprinting.printTextOnOtherThread(lMsg, true);
                                            printDisclaimer(posprinting);
                                        }else{
                                            posprinting.printText(lMsg, true);
                                            printDisclaimer(posprinting);
                                        }
                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                            {
                                                CustMailId = lDataStr[1];
                                                if(CustMailId!=null && CustMailId.trim().length()>0)
                                                {
                                                    String lMessage=lMsg+"#"+CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                            "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                                }
                                                new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                        .start();
                                            }
                                        }
                                    }
                                }
                            }
                            //For customer copy
                            String customerid = "";
                            // For a prepay, the customer comes from the prepaid record rather than
                            // the customer ID field.
                            if(!JFramePrepay.isPrepay){
                                customerid = getParent().jTextFieldCustomerID.getText();
                            }else{
                                customerid =  JFramePrepay.prepaid.getCustomerNumber();
                            }
                            // Gift sale with a customer who is not go-green: wait for OK so the
                            // merchant copy finishes before the next copy starts.
                            if(customerid != null && customerid.trim().length()>0 && giftFlag){
                                if (!getPosTransaction().getCustomerGogreenStatus(getPosTransaction().getTransactionNumber())) {
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    JOptionPane.showMessageDialog(SaveExchangeTransaction.current, "Press OK for next copy once the merchant copy has printed ");
                                }
                            }
                            String lMsg="";
                            // This receipt, built without a card type, is the one sent as the
                            // customer copy and used in the mail message at the end of this
                            // branch.
                            lMsg = getPosTransaction().PrintRcpt(
                                    getParent().taxOfTransaction, false,strGiftCardBalance);
                            _logger.info(lMsg);

                            String lCusNo;
                            if (!JFramePrepay.isPrepay) {
                                lCusNo = getTextFieldCustomerId().getText().toString();
                            }else{
                                lCusNo = JFramePrepay.prepaid.getCustomerNumber();
                            }
                            String CustMailId="";
                            if (lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                    CustMailId=lDataStr[1];
                            }
                            // Normal sale with no layaway prepaid. The branch after the else
                            // handles prepay and layaway receipts.
                            if(!JFramePrepay.isPrepay && JLayAway.prepaid==null) {
                                String CustMailId1="";
                                String goGreenStatus1="";
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0) {
                                        CustMailId1= lDataStr[1];
                                        goGreenStatus1=lDataStr[3];
                                    }
                                }
                                // Mailing is offered only when the store has go-green on and the
                                // customer has a non-empty mail id.
                                if(storeObj.isGoGreen() && CustMailId1!=null && !CustMailId1.equals("")){
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    int answer =JOptionPane.showConfirmDialog(SaveExchangeTransaction.current, "The receipt will be emailed to the customer.");
                                    if (answer == 0) {
                                        if(CustMailId1!=null){
                                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            // The customer copy drops the signature line. Only
                                            // that exact text is removed, so a receipt with a
                                            // different underscore count keeps its line.
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            EmailAttachment pm = Constants.EMAIL_ATTACHMENT;
                                            pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", messageToCust,
                                                    "Please find the reciept attached", "receipt-sender@mail.example",CustMailId1);
                                            printDisclaimer(posprinting);
                                            getPosTransaction().printerPortFromHardwareSettings();
                                            // After mailing, store credit still needs a paper
                                            // merchant copy for the signature.
                                            if(isStoreCredit)
                                            {
                                                // The merchant copy is the same receipt with
                                                // "CUSTOMER COPY" swapped for "MERCHANT COPY". If
                                                // the receipt lacks that heading, the two copies
                                                // print identically.
                                                String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                                posprinting.printTextWithContext(merchantCopy, true);
                                                printDisclaimer(posprinting);
                                            }
                                        }else{
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            System.out.println("messageToCust " + messageToCust);
                                            posprinting.printTextOnOtherThread(messageToCust, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextOnOtherThread(merchantCopy, true);
                                        }
                                    }else{
                                        String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                        System.out.println("messageToCust " + messageToCust);
                                        // Store credit: the merchant copy prints and is confirmed
                                        // before the customer copy.
                                        if(isStoreCredit)
                                        {
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            posprinting.printTextWithContext(merchantCopy, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    ConstantMessages.PRINT_CUSTOMER_COPY);
                                        }
                                        posprinting.printTextOnOtherThread(messageToCust, true);
                                        printDisclaimer(posprinting);
                                    }

                                }else{

                                    String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                    System.out.println("messageToCust " + messageToCust);
                                    if(isStoreCredit)
                                    {
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        posprinting.printTextWithContext(merchantCopy, true);
                                        printDisclaimer(posprinting);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                ConstantMessages.PRINT_CUSTOMER_COPY);
                                    }
                                    posprinting.printTextOnOtherThread(messageToCust, true );
                                    // Prepaid and layaway prints add a merchant copy after the
                                    // customer copy.
                                    if(JFramePrepay.isPrepay || JLayAway.isLayawayPrint){
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchant copy.");
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextOnOtherThread(merchantCopy, true);
                                    }
                                    printDisclaimer(posprinting);
                                }
                            }else
                            {
                                String CustMailId1="";
                                String goGreenStatus1="";
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0) {
                                        CustMailId1= lDataStr[1];
                                        goGreenStatus1=lDataStr[3];
                                    }
                                }
                                if(storeObj.isGoGreen() && CustMailId1!=null && !CustMailId1.equals(""))
                                {
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    int answer = JOptionPane.showConfirmDialog( SaveExchangeTransaction.current,
                                            "The receipt will be emailed to the customer.");
                                    if (answer == 0) {
                                        if (CustMailId1 != null && !CustMailId1.equals("")) {
                                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            EmailAttachment pm = Constants.EMAIL_ATTACHMENT;
                                            pm.WriteTextFileExampleOnOtherThread(null, "Reciept Shopline", messageToCust,
                                                    "Please find the reciept attached", "receipt-sender@mail.example", CustMailId1);
                                            getPosTransaction().printerPortFromHardwareSettings();
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextOnOtherThread(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                        }else {
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            System.out.println("messageToCust " + messageToCust);
                                            posprinting.printTextOnOtherThread(messageToCust, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextOnOtherThread(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);

                                        }
                                    }else {
                                        String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                        System.out.println("messageToCust " + messageToCust);
                                        posprinting.printTextOnOtherThread(messageToCust, true);
                                        printDisclaimer(posprinting);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchant copy.");
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY","MERCHANT COPY");
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextOnOtherThread(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchandise copy");
                                        String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                        System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                        posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                    }
                                }
                                else {
                                    String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                    System.out.println("messageToCust " + messageToCust);
                                    posprinting.printTextOnOtherThread(messageToCust, true);
                                    printDisclaimer(posprinting);
                                    if (JFramePrepay.isPrepay || JLayAway.isLayawayPrint) {
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchant copy.");
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextOnOtherThread(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchandise copy");
                                        String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                        System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                        posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                    }
                                }
                                // These static prepaid and layaway flags are cleared after prepaid
                                // or layaway printing, so the next sale on this register does not
                                // print extra merchant or merchandise copies.
                                JLayAway.prepaid = null;
                                JLayAway.isLayawayPrint = false;
                                JFramePrepay.isPrint = false;
                            }

                            // Every customer with a row on file starts the VIP mail thread. The
                            // receipt message is sent only when a mail id exists.
                            if(lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                {
                                    CustMailId = lDataStr[1];
                                    if(CustMailId!=null && CustMailId.trim().length()>0)
                                    {
                                        String lMessage=lMsg+"#"+CustMailId;

                                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                    }
                                    new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                            .start();
                                }
                            }
                        }
                    }
                    else if(printReceipt){
                        // Drawer not opened: same receipt choices as above, printed through the
                        // calls that do not open it.
                        String lMsg = "";
                        String lMsg1 ="";
                        String payCardType = "";
                        if(flagPreventVerification && giftFlag){
                            payCardType = "Gift";
                            lMsg= getPosTransaction().PrintRcpt(
                                    getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                            String lCusNo = getTextFieldCustomerId().getText().toString();
                            String CustMailId = "";
                            if (lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                    CustMailId = lDataStr[1];
                            }
                            if(!getParent().isCustomerEmailExists()){
                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                printDisclaimer(posprinting);
                            }else{
                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                printDisclaimer(posprinting);
                            }
                            if (lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                {
                                    CustMailId = lDataStr[1];
                                    if(CustMailId!=null && CustMailId.trim().length()>0)
                                    {
                                        String lMessage=lMsg+"#"+CustMailId;

                                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                    }
                                    new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                            .start();
                                }
                            }
                        }
                        if(flagPreventVerification && creditFlag)
                        {
                            if(mulCreditcardFlag)
                            {
                                // Multiple cards: the receipt is built with selector 1 here and
                                // again with selector 2 below. Each is printed and messaged
                                // separately.
                                lMsg= getPosTransaction().PrintRcpt(getParent().taxOfTransaction, false,1);
                                String lCusNo = getTextFieldCustomerId().getText().toString();
                                String CustMailId = "";
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                        CustMailId = lDataStr[1];
                                }
                                if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        if(CustMailId!=null && CustMailId.trim().length()>0)
                                        {
                                            String lMessage=lMsg+"#"+CustMailId;

                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                    "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                .start();
                                    }
                                }
                                // Largest Credit card
                                lMsg1= getPosTransaction().PrintRcpt(getParent().taxOfTransaction, false,2);
                                String lCusNo1 = getTextFieldCustomerId().getText().toString();
                                if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextOnOtherThread(lMsg1, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    posprinting.printTextOnOtherThread(lMsg1, true);
                                    printDisclaimer(posprinting);
                                }
                                if (lCusNo1 != null && lCusNo1.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        if(CustMailId!=null && CustMailId.trim().length()>0)
                                        {
                                            String lMessage=lMsg1+"#"+CustMailId;

                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                    "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo1,String.valueOf(getPosTransaction().getAmountPaid())))
                                                .start();
                                    }
                                }
                            }else
                            {
                                payCardType = "Credit";
                                if(!JFramePrepay.isPrepay && JLayAway.prepaid==null){
                                    // Prepaid and layaway receipts pass an extra true flag to
                                    // PrintRcpt.
                                    lMsg= getPosTransaction().PrintRcpt(
                                            getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                                }else{
                                    lMsg= getPosTransaction().PrintRcpt(
                                            getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType,true);
                                }

                                String lCusNo ="";
                                // For a prepay, the customer number comes from the prepaid record
                                // instead of the text field.
                                if (!JFramePrepay.isPrepay) {
                                    lCusNo = getParent().jTextFieldCustomerID.getText();
                                }else{
                                    lCusNo =  JFramePrepay.prepaid.getCustomerNumber();
                                }
                                if(!JFramePrepay.isPrepay && JLayAway.prepaid==null){
                                    payCardType = "Credit";
                                    lMsg = getPosTransaction().PrintRcpt(
                                            getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                                    lCusNo = getTextFieldCustomerId().getText().toString();
                                    String CustMailId = "";
                                    if (lCusNo != null && lCusNo.trim().length()>0){
                                        String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                        if(lDataStr!=null && lDataStr.length>0)
                                            CustMailId = lDataStr[1];
                                    }
                                    if(!getParent().isCustomerEmailExists()){
                                        if(isStoreCredit)
                                        {
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            // For store credit, the merchant copy gets a signature
                                            // line appended: two CRLFs, the signature line, one
                                            // CRLF. It is printed and confirmed before the
                                            // customer copy.
                                            StringBuffer strRcptBuffer = new StringBuffer("");
                                            strRcptBuffer.append("\r\n\r\n");
                                            strRcptBuffer.append("Signature : _________________________ ");
                                            strRcptBuffer.append("\r\n");
                                            merchantCopy=merchantCopy+strRcptBuffer.toString();
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithContext(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    ConstantMessages.PRINT_CUSTOMER_COPY);
                                        }
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        printDisclaimer(posprinting);
                                    }else{
                                        if(isStoreCredit)
                                        {
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            StringBuffer strRcptBuffer = new StringBuffer("");
                                            strRcptBuffer.append("\r\n\r\n");
                                            strRcptBuffer.append("Signature : _________________________ ");
                                            strRcptBuffer.append("\r\n");
                                            merchantCopy=merchantCopy+strRcptBuffer.toString();
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithContext(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    ConstantMessages.PRINT_CUSTOMER_COPY);
                                        }
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        printDisclaimer(posprinting);
                                    }
                                    if (lCusNo != null && lCusNo.trim().length()>0){
                                        String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                        if(lDataStr!=null && lDataStr.length>0)
                                        {
                                            CustMailId = lDataStr[1];
                                            if(CustMailId!=null && CustMailId.trim().length()>0)
                                            {
                                                String lMessage=lMsg+"#"+CustMailId;

                                                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                        "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                            }
                                            new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid()))).start();
                                        }
                                    }
                                }else
                                {
                                    String CustMailId1="";
                                    String goGreenStatus1="";
                                    if (lCusNo != null && lCusNo.trim().length()>0){
                                        String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                        if(lDataStr!=null && lDataStr.length>0) {
                                            CustMailId1= lDataStr[1];
                                            goGreenStatus1=lDataStr[3];
                                        }
                                    }
                                    if(storeObj.isGoGreen() && CustMailId1!=null && !CustMailId1.equals(""))
                                    {
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        int answer =JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
                                        if (answer == 0) {
                                            if(CustMailId1!=null){
                                                String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                getPosTransaction().setPosPrinterPort("LPT1");
                                                String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                                EmailAttachment pm = Constants.EMAIL_ATTACHMENT;
                                                pm.WriteTextFileExampleOnOtherThread(null,"Reciept Shopline", messageToCust,
                                                        "Please find the reciept attached", "receipt-sender@mail.example",CustMailId1);
                                                printDisclaimer(posprinting);
                                                getPosTransaction().printerPortFromHardwareSettings();

                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchant copy.");
                                                String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                                System.out.println("Merchant copy .....\n " + merchantCopy);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchandise copy");
                                                String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                                System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                            }else{
                                                String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                                System.out.println("messageToCust " + messageToCust);
                                                posprinting.printTextWithOutDialogOnOtherThread(messageToCust, true);
                                                printDisclaimer(posprinting);
                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchant copy.");
                                                String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                                System.out.println("Merchant copy .....\n " + merchantCopy);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchandise copy");
                                                String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                                System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                            }
                                        }else{
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            System.out.println("messageToCust " + messageToCust);
                                            posprinting.printTextWithOutDialogOnOtherThread(messageToCust, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                        }
                                    }else{
                                        String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                        System.out.println("messageToCust " + messageToCust);
                                        posprinting.printTextWithOutDialogOnOtherThread(messageToCust, true);
                                        printDisclaimer(posprinting);
                                        if(JFramePrepay.isPrepay || JLayAway.isLayawayPrint){
                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                        }
                                    }
                                }
                            }

                        }
                        // Gift sale with a customer: if they are not go-green, wait for the
                        // merchant copy before printing the next one.
                        String customerid = getParent().jTextFieldCustomerID.getText();
                        if(customerid != null && customerid.trim().length()>0 && giftFlag){
                            if (!getPosTransaction().getCustomerGogreenStatus(getPosTransaction().getTransactionNumber())) {
                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                JOptionPane.showMessageDialog(getParent(), "Press OK for next copy once the merchant copy has printed ");
                            }
                        }
                        // The receipt is rebuilt without a card type. This text is printed below
                        // and used in the final customer message.
                        lMsg= getPosTransaction().PrintRcpt(
                                getParent().taxOfTransaction, false,strGiftCardBalance);
                        String lCusNo = getTextFieldCustomerId().getText().toString();
                        String CustMailId = "";
                        if (lCusNo != null && lCusNo.trim().length()>0){
                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                            if(lDataStr!=null && lDataStr.length>0)
                                CustMailId = lDataStr[1];
                        }
                        // Only normal sales print here. Prepaid and layaway copies were handled in
                        // the credit branch above.
                        if(!JFramePrepay.isPrepay && JLayAway.prepaid==null){
                            if(!getParent().isRecieptPrint()){
                                // payMode is the value left by the second tender loop. A mode-2
                                // sale pauses before the next copy.
                                if(payMode==2)
                                {
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    JOptionPane.showMessageDialog(getParent(), "Press OK for next copy once the merchant copy has printed ");
                                }
                                if(!getParent().isCustomerEmailExists()){
                                    // Store credit: print a signed merchant copy first
                                    if(payMode==9)
                                    {
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        StringBuffer strRcptBuffer = new StringBuffer("");
                                        strRcptBuffer.append("\r\n\r\n");
                                        strRcptBuffer.append("Signature : _________________________ ");
                                        strRcptBuffer.append("\r\n");
                                        merchantCopy=merchantCopy+strRcptBuffer.toString();
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextWithContext(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                ConstantMessages.PRINT_CUSTOMER_COPY);
                                    }
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                }else{
                                    if(payMode==9)
                                    {
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        StringBuffer strRcptBuffer = new StringBuffer("");
                                        strRcptBuffer.append("\r\n\r\n");
                                        strRcptBuffer.append("Signature : _________________________ ");
                                        strRcptBuffer.append("\r\n");
                                        merchantCopy=merchantCopy+strRcptBuffer.toString();
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextWithContext(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                ConstantMessages.PRINT_CUSTOMER_COPY);
                                    }
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                }
                            }else{
                                // A blank customer number prints the receipt without checking mail
                                // or go-green settings.
                                if(lCusNo.trim().length() ==0){
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    // A go-green customer is asked whether to mail the receipt.
                                    // Yes mails it and prints only the disclaimer. No or cancel
                                    // prints the paper receipt instead.
                                    boolean goGreenStatus = getPosTransaction().getCustomerGoGreen(lCusNo);
                                    if(goGreenStatus)
                                    {
                                        int answer=0;
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        answer =JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
                                        if(answer == 0){
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            String lMsg2= getPosTransaction().PrintRcpt(
                                                    getParent().taxOfTransaction, false,strGiftCardBalance);
                                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg2,
                                                    "Please find the reciept attached", "receipt-sender@mail.example",CustMailId);
                                            printDisclaimer(posprinting);
                                            getPosTransaction().printerPortFromHardwareSettings();
                                        }else{
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        }
                                    }else if(!goGreenStatus && storeObj.isGoGreen()){
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        boolean isCustomeEmail= TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                                        if(isCustomeEmail)
                                        {
                                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            String lMsg2 = getPosTransaction().PrintRcpt(getParent().taxOfTransaction,false,strGiftCardBalance);
                                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg2,
                                                    "Please find the reciept attached", "receipt-sender@mail.example",CustMailIdcopy);
                                            printDisclaimer(posprinting);
                                            getPosTransaction().printerPortFromHardwareSettings();

                                        }else{
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                            printDisclaimer(posprinting);
                                        }
                                    }else{
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        JOptionPane.showMessageDialog(getParent(), "Press OK for next copy once the merchant copy has printed ");
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    }
                                }
                            }
                        }
                        if (lCusNo != null && lCusNo.trim().length()>0){
                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                            if(lDataStr!=null && lDataStr.length>0){
                                CustMailId = lDataStr[1];
                                if(CustMailId!=null && CustMailId.trim().length()>0){
                                    String lMessage=lMsg+"#"+CustMailId;
                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                            "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                }
                                new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                        .start();
                            }
                        }
                    }
                    // Gift receipts are checked whenever the printing block ran, even when
                    // printReceipt is false.
                    checkPrintingGiftReceipt(posprinting);
                }

                if (!JFramePrepay.isPrepay) {
                    JFramePrepay.isPrepay = false;
                    // The items-sold count is reset only for sales that are not prepays.
                    TransactionFactory.getInstance().resetTotalItemSold();
                }
            }
        } catch (Exception e) {
            // Exceptions after the save are logged and swallowed, so a saved sale still returns
            // true.
            e.printStackTrace();
            getLogger().error(e.getMessage(), e);
        }
        return _lresult;
    }

    // Credits the prepaid amount to the prepaid number through the STS gateway
    public boolean creditSTSAmount(Prepaid prepaid) {
        
        // Only the first row of the STS settings is used. A null or empty result returns false
        // without contacting the gateway.
        PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
        ArrayList arrayList = prepaidTableHandler.getSTS_SettingDetails();
        if (arrayList != null && arrayList.size() > 0) {
            String[] stsSetting = (String[]) arrayList.get(0);

            boolean lProcessTransaction = false;
            STSRequest request = new STSRequest();
            // The first settings value is sent as the merchant number.
            request.setMerchantNumber(stsSetting[0]);
            request.setTerminalId(Constants.LAYAWAY_TERMINAL_ID);
            request.setActionCode(ActionCode.CREDIT);
            request.setTransactionType(TransactionType.NONLOYALTY);
            request.setPosEntryMode(POSEntryMode.MANUAL);
            // The prepaid transaction number is sent in the card number field of a manual-entry
            // credit.
            request.setCardNumber(prepaid.getPrepaidTransNumber());
            // The total is sent as its default string form, with no rounding or formatting applied
            // here.
            request.setTransactionAmount(prepaid.getTotalAmount() + "");

            try {
                TransactionResponse response = STSGateway.processTransaction(request,
                        "https://www.smart-transactions.com/gateway.php");
                STSResponse resp = (STSResponse) response.getResponseObject();

                // Only a response code of "00", after trimming, counts as approved. A null code or
                // any other code leaves the result false.
                if (resp.getResponseCode() != null && resp.getResponseCode().trim().equals("00")) {
                    // The returned balance is only logged. Only the approval reference is kept.
                    String amount = resp.getAmountBalance();
                    System.out.println("Amount is : " + amount);
                    // The approval reference is stored on the prepaid object the caller passed in.
                    prepaid.setsTSApprovalNumber(resp.getAuthRef());
                    lProcessTransaction = true;

                }
            } catch (PGException e) {
                e.printStackTrace();
                lProcessTransaction = false;
            } catch (Exception e) {
                e.printStackTrace();
                lProcessTransaction = false;
            }
            return lProcessTransaction;

        }
        // No STS settings row was found.
        return false;
    }

      
}
