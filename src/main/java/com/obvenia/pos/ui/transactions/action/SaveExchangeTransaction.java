/*
 * Saves exchange, sale and refund transactions entered in a JFrameExchangeSale, then prints or
 * emails the exchange receipts. getSaveTransaction hands out one shared instance. It also replaces
 * the static parent frame and reloads the static Store settings that the save and print steps
 * read. For an exchange, the code reserves an exchange number plus a sale and a refund transaction
 * number and links them in the exchange table. It then saves the sale side and the refund side
 * through SaveSaleTransaction and SaveRefundTransaction, putting the tendered amount on one side.
 * The receipt step picks print, email or both from the frame's receipt and email flags, the
 * customer's go-green flag and the store's go-green setting.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.PosTransactionsExchangeTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameRelatedItems;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveExchangeTransaction {
    
	/**
	 * One logger for the class; getLogger hands the same instance to the catch blocks of the print
	 * methods.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(SaveExchangeTransaction.class);
    /**
     * Static, so it is shared by every caller of the single instance. Each method reaches the
     * frame only through getParent(), so whichever frame was passed last to getSaveTransaction or
     * setParent receives all later reads and writes.
     */
    private static JFrameExchangeSale parent;
    /**
     * Reloaded by the constructor and on every getSaveTransaction call; the receipt branches read
     * only isGoGreen() from it, to decide whether a customer who is not go-green is asked for an
     * email address.
     */
    private static Store storeObj = null;
    /**
     * Public static frame set from outside. It owns the store-credit "print customer copy"
     * dialogs; a null owner makes JOptionPane use its default frame. In SaveSaleExchange it
     * supplies the position the parent frame is moved to; when it is null the parent keeps its own
     * position.
     */
    public static JFrame current = null;

    
    /**
     * Runs once, when the holder class is first touched, and loads the store's transaction
     * settings into the static Store before the first save.
     */
    private SaveExchangeTransaction() {
    	storeObj = new Store();
    	storeObj.getTransactionSettings();
	}
    /** Lazy holder for the single instance */
    private static final class LazyHolderSaveExchangeTransaction {
        /**
         * Class initialisation of the nested holder builds the instance the first time
         * getSaveTransaction reads this field; the JVM runs that initialisation once, so all
         * callers share one object and its static state.
         */
        public static final SaveExchangeTransaction saveExchangeTransaction = new SaveExchangeTransaction();
    }

    /**
     * Order matters here. The settings are reloaded and the parent is replaced before the shared
     * instance is returned, so the save method the caller invokes next works against this frame. A
     * second frame calling this in between would redirect the first caller's remaining steps.
     */
    public static SaveExchangeTransaction getSaveTransaction(JFrameExchangeSale parent1) {
    	storeObj = new Store();
    	storeObj.getTransactionSettings();
    	setParent(parent1);
        return LazyHolderSaveExchangeTransaction.saveExchangeTransaction;
    }
  
    
    /**
	 * @return the _logger
	 */
	public static Logger getLogger() {
		return _logger;
	}
	/**
	 * @return the parent
	 */
	public static JFrameExchangeSale getParent() {
		return parent;
	}
	
	/**
	 * @param parent the parent to set
	 */
	public static void setParent(JFrameExchangeSale parentget) {
		// Also called from SaveSaleExchange with a newly built frame when no parent has been set.
		SaveExchangeTransaction.parent = parentget;
	}
	
	private void showMessageDialog(String msg) {
		// The dialog is modal and owned by the current parent frame, so the save or print step
		// waits here until the operator dismisses it.
		JOptionPane.showMessageDialog(getParent(), msg) ;
	}
    /**
     * @param lTypeOfSale : 2 saves an exchange, 1 a refund, any other value a sale
     * @return true when the transaction was saved
     */
    public boolean saveSaleExchange(int paymode,double amountTendered,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String lGiftCardBalance,int lTypeOfSale,double excessamount) {
        
    	// The tendered amount and issuer are stored on the frame before anything else. They are
    	// recorded even when the method later returns false for a missing refund reason.
    	getParent().checkamount = amountTendered;
         getParent().paytype = Issuer;

        boolean _lresult = false;
        // The item table is split before the sale type is examined, so this happens for exchanges,
        // plain sales and refunds alike.
        getParent().splitJTableItems();
        try {
            boolean printReceipt = true;
            String ExcTransactionNo = null;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            PosTransactionsExchangeTableHandler pos = new PosTransactionsExchangeTableHandler();
            
           
            // The static credit-paymode flag from JFrameCashSale is copied once. Every
            // store-credit receipt branch below uses this copy, which adds a signed merchant copy.
            boolean isStoreCredit = false;
            if(JFrameCashSale.isCreditPaymode) {
            	isStoreCredit = true;
            }
            
            // This object is used only to reserve the exchange number and the two
            // key/transaction-number pairs.
            POSTransaction transactionObjexc = new POSTransaction();

            
            // lTypeOfSale 2 is an exchange. The sale half and the refund half each get their own
            // transaction number, and both are tied to one exchange number.
            if (lTypeOfSale == 2) { // exchange: a sale and a refund under one exchange number
                // The refund reason is checked before any number is reserved. The early return
                // inside the try also skips the closing steps after the catch: chk, the pole
                // display and clearing rownos.
                if (!getParent().setRefundReasonCode()) {
                    showMessageDialog("Please select appropriate refund reason.");
                    return false;
                }
                // Stays true unless the refund side is the one saved with a tendered amount. It
                // selects whether the customer copy carries the sale's or the refund's card
                // payment section.
                boolean typeOfPrintSale = true;
                // Both savers get false here, and the exchange receipts are produced further down
                // in this method instead.
                printReceipt = false;
                ExcTransactionNo = transactionObjexc.getExcTransactionNo(userMgt.getRegisterID());
                // The whole fix-discount field is booked on the refund side and the sale side gets
                // 0.0. Text that Double.parseDouble cannot read, such as an empty field, throws,
                // and the method returns false from the catch block.
                getParent().setTotalCouponAmountSale(0.0);
                // Only checked for a '-' character: any minus sign in the item total text moves
                // the tendered amount onto the refund side.
                String pp = getParent().jTextFieldItemTotal.getText();
                getParent().setTotalCouponAmountRefund(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
				getParent().setExchangeTransactionNumber(ExcTransactionNo);
                
                String[] lStringSale = new String[2];
                // Code "1" asks for the sale side. Element 0 is stored as the transaction ID and
                // element 1 as the transaction number, so the returned array needs at least two
                // entries.
                lStringSale = transactionObjexc.getKeyAndTransactionNumber("1",userMgt.getRegisterID());
                getParent().setNormalSaleTransID(lStringSale[0]);
                getParent().setNormalSaleTransno(lStringSale[1]);
                
                String[] lStringRef = new String[2];
                // Code "2" does the same for the refund side. Both numbers must exist before
                // pos.add links them to the exchange number.
                lStringRef = transactionObjexc.getKeyAndTransactionNumber("2",userMgt.getRegisterID());
                getParent().setRefundSaleTranID(lStringRef[0]);
                getParent().setRefundSaleTranno(lStringRef[1]);
                
                // _lresult turns true only when the exchange row is added. Every save below is
                // guarded by `_lresult &&`, so neither side is saved if this insert fails. A
                // register ID that is not an integer throws NumberFormatException here.
                if (pos.add(Integer.parseInt(userMgt.getRegisterID()), getParent().getNormalSaleTransno(), getParent().getRefundSaleTranno(), ExcTransactionNo)) {
                    _lresult = true;
                }
                // Any positive excess is kept on the frame as the cash amount; zero or a negative
                // excess is stored as 0.00.
                if(excessamount>0.00){
                	getParent().cashamount=excessamount;
                }else{
                	getParent().cashamount=0.00;
                }
                // Placement of the tender, worked through. Tendered 20 with item total "-5.00":
                // the sale gets 0.0, the refund gets 20, and typeOfPrintSale becomes false.
                // Tendered 20 with "15.00": the sale gets 20 and the refund 0.0. Tendered -10: the
                // sale gets 0.0 and the refund -10.
                if (amountTendered >= 0) {
                    if (pp.contains("-")) {
                        // `_lresult &&` short-circuits, so SaveSale is not called at all when the
                        // exchange row was not added.
                        if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), 0.0, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                        if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), amountTendered, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                            // The refund side carried the tender, so the refund's card payment
                            // section goes on the customer copy.
                            typeOfPrintSale = false;
                            _lresult = true;
                        }
                    } else {
                        if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), amountTendered, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                        if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), 0.0, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                    }
                } else {
                    if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), 0.0, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                        _lresult = true;
                    }
                    if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), amountTendered, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                        typeOfPrintSale = false;
                        _lresult = true;
                    }
                }
                // The receipt stage runs only when the exchange row was added; the save results
                // themselves do not reset _lresult to false.
                if (_lresult) {
                    
                    if (JFrameRelatedItems.recItemAddedToCart != null && !JFrameRelatedItems.recItemAddedToCart.isEmpty()) {
                        // The shared cart of recommended related items is emptied once the
                        // exchange is stored, so those items do not carry into the next
                        // transaction.
                        JFrameRelatedItems.recItemAddedToCart.clear();
                    }
                    
                    PrintReportString posprinting = new PrintReportString();
                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId = "";
                    String goGreenStatus  = "";
                    
                    if (lCusNo != null && lCusNo.trim().length() > 0) {
                        // Customer data is looked up by the sale's transaction number, not by the
                        // typed customer ID. Index 1 is read as the mail address and index 3 as
                        // the go-green flag. An array shorter than four entries throws, and
                        // _lresult is already true when the catch block returns.
                        String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
                        if (lDataStr != null && lDataStr.length > 0) {
                            CustMailId = lDataStr[1];
                            goGreenStatus = lDataStr[3];
                        }
                    }
                    // Holds the customer-copy text. Whatever it holds at the end is what the
                    // customer mail message below is built from.
                    String lMsg = "";
                    
					// Paymodes other than 1 and 8 take the card path: merchant copy, customer copy
					// and a final openCD call. Paymodes 1 and 8 take the plain text path further
					// down.
					if (paymode != 1 && paymode != 8) {
                        
                        // Customer-copy text of the exchange receipt, kept in lMsg. The next line
                        // builds the merchant copy with the third argument false instead.
                        lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,false);
                        // The merchant copy always prints first. It is the exchange receipt plus
                        // the refund's card payment section with mode 1.
                        posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, false, 0.0,false) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 1, null, false , "",false), true);
                        
                        // When isRecieptPrint() is false, the operator confirms that the merchant
                        // copy has finished. The customer copy is then printed with the card
                        // section of the side chosen by typeOfPrintSale; both email branches print
                        // this same way.
                        if (!getParent().isRecieptPrint()) {
                            JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                            if (!getParent().isCustomerEmailExists()) {
                                String msg2 = getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 0, null, false, "", true);
                                if (typeOfPrintSale) {
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg + msg2, true);
                                } else {
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true), true);
                                }
                            } else {
                                if (typeOfPrintSale) {
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 0, null, false, "", true), true);
                                } else {
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true), true);
                                }
                            }
                        } else {
                            // Receipt flag set and no customer ID: only the card payment section
                            // of the chosen side is printed as the customer copy, with mode 1.
                            if (lCusNo.trim().length() == 0) {
                                JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                
                                if (typeOfPrintSale) {
                                    posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 1, null, false, "", true), true);
                                } else {
                                    posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 1, null, false, "", true), true);
                                }
                                
                            } else {
                                // A customer without an email address gets lMsg printed, followed
                                // by a separate print of the chosen side's card section.
                                if (!getParent().isCustomerEmailExists()) {
                                    JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    if (typeOfPrintSale) {
                                        posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 1, null, false, "", true), true);
                                    } else {
                                        posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 1, null, false, "", true), true);
                                    }
                                } else {
                                    // A customer with an email address: the go-green lookup here
                                    // is by customer number, unlike the lDataStr flag used on the
                                    // plain text path.
                                    boolean goGreen = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);
                                    if (goGreen) {
                                        int answer = 0;
                                        // Paymodes 8 and 2 skip the question and count as yes.
                                        // JOptionPane returns 0 only for YES_OPTION, so No, Cancel
                                        // or closing the dialog all print instead.
                                        if((paymode == 8 || paymode == 2)) {
                                        	answer = 0;
                                        } else {
                                        	answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                        }
                                        
                                        if (answer == 0) {
                                            // The port is switched to LPT1 only while the emailed
                                            // receipt text is built and sent, then restored with
                                            // printerPortFromHardwareSettings. Building the text
                                            // outside that window would format it for the
                                            // configured printer.
                                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true), "Please find the reciept attached", "receipts@sender.example", CustMailId);
                                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                        } else {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true), true);
                                        }
                                    } else if (!goGreen && storeObj.isGoGreen()) {/** If Customer is NOT go Green and Store is GoGreen enabled  */
                                    	
                                    	// The progress dialog is dismissed before customerEmail
                                    	// runs. A true result means an address was accepted, and
                                    	// it is then read from the static
                                    	// JFrameCustomerModifyEmail.modifyCustomerEmailID rather
                                    	// than from CustMailId.
                                    	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    	boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                                    	if(isCustomeEmail){
                                    		/** Email the receipt to the address taken by JFrameCustomerModifyEmail,
                                			*with the Pos printer port set to LPT1
                                			*/
                                			getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                			// Read straight after customerEmail returns, so the
                                			// value must be the one just entered; it is a static
                                			// field shared by every caller.
                                			String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                			getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true), "Please find the reciept attached", "receipts@sender.example", CustMailIdcopy);
                                			getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                		}else{
                                			/**Print Sale Receipt*/
                                			posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true), true);
                                		}
                                    }else { 
                                    	/** Customer is not Go Green and Store is not Go Green enabled: print */
                                    	JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                    	// Customer with email, not go-green, in a store without
                                    	// go-green: after the operator confirms, the customer copy
                                    	// is printed.
                                    	posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.00,true) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 0, null, false, "", true),true );
                                    }
                                }
                            }
                        }
                        // Runs after every card-path receipt branch, with this printer object and
                        // paymode. The paymode 1 and 8 path does not call it.
                        getParent().openCD(posprinting, paymode);
                    } else {
                    	
                        // The plain text path builds one receipt text with the last argument true
                        // and logs it. The branches below print or email that text.
                        lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                        _logger.info(lMsg);
                        if (!getParent().isRecieptPrint()) {
                            if (!getParent().isCustomerEmailExists()) {
                            	// STORE CREDIT CHANGES
                            	if(isStoreCredit) {
                            		// Store-credit merchant copy, e.g. "... CUSTOMER COPY ..."
                            		// becomes "... MERCHANT COPY ...", followed by a blank line
                            		// pair and a signature line. replaceAll reads its first
                            		// argument as a regex, and this one has no special characters.
                            		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                            		
                            		 StringBuffer strRcptBuffer = new StringBuffer("");
                            		  strRcptBuffer.append("\r\n\r\n");
                     				  strRcptBuffer.append("Signature : _________________________ ");
                     				  strRcptBuffer.append("\r\n");
                     				  merchantCopy = merchantCopy + strRcptBuffer.toString();
                            		
                            		System.out.println("Merchant copy .....\n " +merchantCopy);
                            		// The signed merchant copy prints first, and the dialog makes
                            		// the operator acknowledge it before the customer copy below
                            		// is sent.
                            		posprinting.printTextWithContext(merchantCopy,true);
                            		JOptionPane.showMessageDialog(current,ConstantMessages.PRINT_CUSTOMER_COPY);
                            	}
                                // The customer copy is printed, then PrintTextOfDesclaimer is
                                // given the same text with false.
                                posprinting.printTextOnOtherThread(lMsg, true);
                                posprinting.PrintTextOfDesclaimer(lMsg, false);
                            } else {
                            	// Only this branch, receipt flag off with an email on file,
                            	// appends the frame's footer line to lMsg. The footer therefore
                            	// also ends up in the mail message sent afterwards.
                            	StringBuffer footer = getParent().getFooterLine(true);
                	    		if(footer != null && footer.length() > 0){
                	    			lMsg = lMsg + footer.toString();
                	    		}
                	    		_logger.info(lMsg);
                	    		// STORE CREDIT CHANGES
                            	if(isStoreCredit) {
                            		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                            		 StringBuffer strRcptBuffer = new StringBuffer("");
                            		  strRcptBuffer.append("\r\n\r\n");
                     				  strRcptBuffer.append("Signature : _________________________ ");
                     				  strRcptBuffer.append("\r\n");
                     				  merchantCopy = merchantCopy + strRcptBuffer.toString();
                            		
                            		System.out.println("Merchant copy .....\n " +merchantCopy);
                            		posprinting.printTextWithContext(merchantCopy,true);
                            		JOptionPane.showMessageDialog(current,ConstantMessages.PRINT_CUSTOMER_COPY);
                            	}
                	    		posprinting.printTextOnOtherThread(lMsg, true);
                                posprinting.PrintTextOfDesclaimer(lMsg, false);
                            }
                        } else {
                            // Receipt flag on and no customer ID: store credit adds the signed
                            // merchant copy, then the customer copy and disclaimer print.
                            if (lCusNo.trim().length() == 0) {// If no customer number was entered.
                            	// STORE CREDIT CHANGES
                            	if(isStoreCredit) {
                            		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                            		 StringBuffer strRcptBuffer = new StringBuffer("");
                            		  strRcptBuffer.append("\r\n\r\n");
 				  				strRcptBuffer.append("Signature : _________________________ ");
 				  				strRcptBuffer.append("\r\n");
                     				merchantCopy = merchantCopy + strRcptBuffer.toString();
                            		
                            		System.out.println("Merchant copy .....\n " +merchantCopy);
                            		posprinting.printTextWithContext(merchantCopy,true);
                            		JOptionPane.showMessageDialog(current,ConstantMessages.PRINT_CUSTOMER_COPY);
                            	}
                                posprinting.printTextOnOtherThread(lMsg, true);
                                posprinting.PrintTextOfDesclaimer(lMsg, false);
                            } else {/** If Customer is Not Null */
                                // Customer without an email address: only the customer copy and
                                // disclaimer print, with no store-credit merchant copy on this
                                // branch.
                                if (!getParent().isCustomerEmailExists()) {/** If Customer E-mail ID is Null */
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    posprinting.PrintTextOfDesclaimer(lMsg, false);
                                } else {
                                	// The flag from lDataStr[3] counts as go-green only when its
                                	// trimmed text equals "Y" in any letter case. null or blank
                                	// falls through to the last else, which prints.
                                	if (goGreenStatus != null && goGreenStatus.trim().length() != 0 && goGreenStatus.trim().equalsIgnoreCase("Y")) {
                                		/** If Customer is Go Green Enabled*/
                                		if(TransactionFactory.getInstance().getIsCRMBuilder()){
                                			if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO()){
                                				getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
                                				// lMsg is rebuilt while the port is LPT1, so the
                                				// emailed text and the later customer mail message
                                				// use that version.
                                				lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                                				getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg, "Please find the reciept attached", "receipts@sender.example", CustMailId);
                                				getParent().getSaletransactionObj().printerPortFromHardwareSettings();
                                			}else{
                                				
                                				JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                				posprinting.printText(lMsg, true);
                                			}
                                			TransactionFactory.getInstance().setIsCRMBuilder(false);
                                		}else{
                                			
                                			/**Asking for Customer acceptance to send E-Mail reciept*/
                                			int answer = 0;
                                			// Same rule as on the card path: paymodes 8 and 2
                                			// email without asking, and the rest email only on a
                                			// Yes.
                                			if((paymode == 8 || paymode == 2)) {
                                				answer = 0;
                                			} else {
                                				answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                			}
                                			
                                			if(answer == 0){
                                				/** Email the receipt with the Pos printer port set to LPT1 */
                                				getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
                                				lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                                				getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg, "Please find the reciept attached", "receipts@sender.example", CustMailId);
                                				getParent().getSaletransactionObj().printerPortFromHardwareSettings();
                                				// STORE CREDIT CHANGES
                                            	if(isStoreCredit) {
                                            		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            		StringBuffer strRcptBuffer = new StringBuffer("");
                                           		  strRcptBuffer.append("\r\n\r\n");
                                    				  strRcptBuffer.append("Signature : _________________________ ");
                                    				  strRcptBuffer.append("\r\n");
                                    				  merchantCopy = merchantCopy + strRcptBuffer.toString();
                                            		
                                            		System.out.println("Merchant copy .....\n " +merchantCopy);
                                            		posprinting.printTextWithContext(merchantCopy,true);
                                            	}
                                			}else{
                                				/** If Customer No acceptance to send E-Mail reciept
                                				 * Print the reciept
                                				 */
                                				// STORE CREDIT CHANGES
                                            	if(isStoreCredit) {
                                            		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            		 StringBuffer strRcptBuffer = new StringBuffer("");
                                            		  strRcptBuffer.append("\r\n\r\n");
                                   				strRcptBuffer.append("Signature : _________________________ ");
                                   				strRcptBuffer.append("\r\n");
                                    				merchantCopy = merchantCopy + strRcptBuffer.toString();
                                            		
                                            		System.out.println("Merchant copy .....\n " +merchantCopy);
                                            		posprinting.printTextWithContext(merchantCopy,true);
                                            		JOptionPane.showMessageDialog(current,ConstantMessages.PRINT_CUSTOMER_COPY);
                                            	}
                                                posprinting.printText(lMsg, true);
                                                posprinting.PrintTextOfDesclaimer(lMsg, false);
                                			}
                                		}  
                                	}else if (goGreenStatus != null && goGreenStatus.trim().length() != 0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()){/**If Customer is Not GoGreen and Store is GoGreen enabled*/
                                		
                                		CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                		boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                                		if(isCustomeEmail){
                                			/** Email the receipt to the address taken by JFrameCustomerModifyEmail,
                            				*with the Pos printer port set to LPT1
                            				*/
                                			String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                            				getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
                            				lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                            				getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg, "Please find the reciept attached", "receipts@sender.example", CustMailIdcopy);
                            				getParent().getSaletransactionObj().printerPortFromHardwareSettings();
                            				// STORE CREDIT CHANGES
                                        	if(isStoreCredit) {
                                        		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        		 StringBuffer strRcptBuffer = new StringBuffer("");
                                        		  strRcptBuffer.append("\r\n\r\n");
                               				strRcptBuffer.append("Signature : _________________________ ");
                               				strRcptBuffer.append("\r\n");
                                				merchantCopy = merchantCopy + strRcptBuffer.toString();
                                        		
                                        		System.out.println("Merchant copy .....\n " +merchantCopy);
                                        		posprinting.printTextWithContext(merchantCopy,true);
                                        	}
                                		}else{
                                			// STORE CREDIT CHANGES
                                        	if(isStoreCredit) {
                                        		String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        		 StringBuffer strRcptBuffer = new StringBuffer("");
                                        		  strRcptBuffer.append("\r\n\r\n");
                               				strRcptBuffer.append("Signature : _________________________ ");
                               				strRcptBuffer.append("\r\n");
                                				merchantCopy = merchantCopy + strRcptBuffer.toString();
                                        		
                                        		System.out.println("Merchant copy .....\n " +merchantCopy);
                                        		posprinting.printTextWithContext(merchantCopy,true);
                                        		JOptionPane.showMessageDialog(current,ConstantMessages.PRINT_CUSTOMER_COPY);
                                        	}
                                			/**Print Sale Receipt*/
                                			posprinting.printText(lMsg, true);
                                		}
                                	}else{
                                		// Here the printText call is used, and no disclaimer is
                                		// printed.
                                		posprinting.printText(lMsg, true);
                                	}
                                }
                            }
                        }
                    }

					// The mail step runs only with a customer ID and a non-empty lMsg. The message
					// is the receipt text, a '#', then the address, e.g. "<receipt>#<address>".
					// The VIP mail thread starts whenever customer data was found, even with no
					// address.
					if (lCusNo != null && lCusNo.trim().length() > 0 && lMsg != null && lMsg.trim().length() > 0) {
                        String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
                        if (lDataStr != null && lDataStr.length > 0) {
                            CustMailId = lDataStr[1];
                            if (CustMailId != null && CustMailId.trim().length() > 0) {
                                String lMessage = lMsg + "#" + CustMailId;
                                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());

                            }
                            // The thread gets the customer number and the amount paid on the sale
                            // transaction, turned into a String; it runs on its own and is not
                            // joined.
                            Thread th = new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getSaletransactionObj().getAmountPaid())));
                            th.start();
                        }
                    }
                    // Set once the receipt branches finish without an exception, followed by the
                    // gift receipt check.
                    _lresult = true;
                    checkPrintingGiftReceipt(posprinting, ExcTransactionNo);
                }
            } 
            else if (lTypeOfSale != 1) { // sale only
                getParent().setTotalCouponAmountSale(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
                getParent().setTotalCouponAmountRefund(0.0);
                
                if (SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), amountTendered, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                    _lresult = true;
                }
            } else {
                // lTypeOfSale 1 is a plain refund: reason check first, then the discount on the
                // refund side and a save with the tender as given.
                if (!getParent().setRefundReasonCode()) {
                    showMessageDialog("Please select appropriate refund reason.");
                    return false;
                }
                getParent().setTotalCouponAmountSale(0.0);
                getParent().setTotalCouponAmountRefund(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
                if (SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), amountTendered, ReferenceNumber, AuthCode, CardNumber, Issuer, lGiftCardBalance, ExcTransactionNo, printReceipt)) {
                    _lresult = true;
                }
            }
        } catch (Exception e) {
        	// Any exception in the save or receipt steps is only logged. The method still returns
        	// whatever _lresult held when it was thrown.
        	_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
        }
        // Marked after every outcome that reaches this point, including failures and exceptions,
        // but not after the early refund-reason returns.
        getParent().chk = 1;
        if (getParent().getCustomerPoleDisplay().isPolePresent()) {
            
            // The pole display message runs later on the Swing event thread through invokeLater,
            // so this method does not wait for it.
            EventQueue.invokeLater(new PoleDevicePrintMessages(getParent().getCustomerPoleDisplay()));
        }
        // This entry point also clears the static discount-applied flag on JFrameExchangeSale
        // before the selected row numbers are cleared.
        JFrameExchangeSale.isDiscountApplied = false;
        getParent().rownos.clear();
        return _lresult;

    }
    
    /**
     * Prints the gift receipt when gift receipt items were selected.
     */
    private void checkPrintingGiftReceipt(PrintReportString posprinting,
			String ExcTransactionNo) {
		// The gift receipt is printed only when items were marked for it. The list is cleared
		// right after printing, so the next transaction starts with none.
		if(!TransactionFactory.getListOfGiftReceiptItems().isEmpty()){
			String lMsgs = getParent().getSaletransactionObj().PrintExchangeGiftRcpt(ExcTransactionNo, false, true, 0.0);
			System.out.println(lMsgs);
			_logger.info(lMsgs);
			posprinting.printTextWithContext(lMsgs, true);
			TransactionFactory.getInstance().voidClearListOfGiftItemsList();
		}
	}
    
  //START - GIFT CARD CHANGES 
    public boolean saveSaleExchange(int paymode,double amountTendered,String referenceNumber,String AuthCode,String modifiedNumber,String cardtype,String sCardHolder,String sequenceNumber,int lTypeOfSale) {
       
    	// Entry point with the card holder and sequence fields. As in the other overloads, the
    	// items are split before the sale type is checked.
    	getParent().splitJTableItems();
        boolean _lresult = false;
        try {
            boolean printReceipt = true;

            String ExcTransactionNo = null;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            // Stays null for plain sales and refunds; only the exchange branch needs it to reserve
            // numbers.
            POSTransaction transactionObjexc=null; 

            PosTransactionsExchangeTableHandler pos = new PosTransactionsExchangeTableHandler();
            
            if (lTypeOfSale == 2) { // exchange: a sale and a refund under one exchange number
            	// Marks a CRM exchange while the exchange is saved and printed; it is cleared
            	// again after the receipt step below.
            	TransactionFactory.getInstance().setIsCRMExchangetransaction(true);
                if (!getParent().setRefundReasonCode()) {
                	// The progress dialog is closed before the refund-reason message so the
                	// message can be seen.
                	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                    showMessageDialog("Please select appropriate refund reason.");
                    return false;
                }
                boolean typeOfPrintSale = true;
                printReceipt = false;
                transactionObjexc=new POSTransaction(); 
                String pp = getParent().jTextFieldItemTotal.getText();
                ExcTransactionNo = transactionObjexc.getExcTransactionNo(userMgt.getRegisterID()); 
                
                getParent().setTotalCouponAmountSale(0.0);
                // As in the first overload, the fix discount is booked entirely on the refund side
                // of the exchange.
                getParent().setTotalCouponAmountRefund(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
				getParent().setExchangeTransactionNumber(ExcTransactionNo);
                String[] lStringSale = new String[2];
                lStringSale = transactionObjexc.getKeyAndTransactionNumber("1",userMgt.getRegisterID());
                getParent().setNormalSaleTransID(lStringSale[0]);
                getParent().setNormalSaleTransno(lStringSale[1]);
                
                String[] lStringRef = new String[2];
                lStringRef = transactionObjexc.getKeyAndTransactionNumber("2",userMgt.getRegisterID());
                getParent().setRefundSaleTranID(lStringRef[0]);
                getParent().setRefundSaleTranno(lStringRef[1]);
                
                // Links the two transaction numbers to the exchange number. Every save below
                // depends on this insert succeeding.
                if (pos.add(Integer.parseInt(userMgt.getRegisterID()), getParent().getNormalSaleTransno(), getParent().getRefundSaleTranno(), ExcTransactionNo)) {
                    _lresult = true;
                }
                if (amountTendered >= 0) {
                    // Here the item total is null-checked before testing for '-'. A negative total
                    // sends the tender to the refund side and sets typeOfPrintSale to false.
                    if (pp != null && pp.contains("-")) {
                        if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), 0.0, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                        if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), amountTendered, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                            typeOfPrintSale = false;
                        }
                    } else {
                        if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), amountTendered, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                        if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), 0.0, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                    }
                } else {
                    if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), 0.0, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                        _lresult = true;
                    }
                    if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), amountTendered, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                        _lresult = true;
                        typeOfPrintSale = false;
                    }
                }
                if (_lresult) {
                	
                	// Printing happens here unless all three hold: the frame's add-to-mailing-list
                	// option, paymode 2, and the CRM exchange flag. In that case callCRMBuilder
                	// runs first, and printing follows only when it returns false. When CRM is
                	// called, _lresult stays true.
                	if(!(parent.compAddToMailingList && paymode == 2 && TransactionFactory.getInstance().getIsCRMExchangetransaction())){
                		// The save result is replaced by the print result, so a failed receipt
                		// makes this method return false even though both sides were saved.
                		_lresult = printExchangeTransaction(paymode, typeOfPrintSale, ExcTransactionNo);
                	}else{
						boolean isCRMCalled = TransactionFactory.getInstance(getParent()).callCRMBuilder(getParent(), TransactionFactory.getInstance().getParentCRM(), paymode, printReceipt, sCardHolder, sequenceNumber, 2, typeOfPrintSale, ExcTransactionNo, getParent().jTextFieldCustomerID.getText());
                		if(!isCRMCalled){
                			_lresult = printExchangeTransaction(paymode, typeOfPrintSale, ExcTransactionNo);
                		}
                	}
                }
                // Cleared after printing or CRM handling; returns inside this branch leave it as
                // it was.
                TransactionFactory.getInstance().setIsCRMExchangetransaction(false);
            }  
            else if (lTypeOfSale != 1) { // sale only
                // Plain sale with the card fields: the discount goes to the sale side and there is
                // no exchange number.
                getParent().setTotalCouponAmountSale(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
                getParent().setTotalCouponAmountRefund(0.0);
                if (SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(Integer.valueOf(paymode), amountTendered, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                    _lresult = true;
                }
            } else {
                if (!getParent().setRefundReasonCode()) {
                	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                    showMessageDialog("Please select appropriate refund reason.");
                    return false;
                }
                getParent().setTotalCouponAmountSale(0.0);
                getParent().setTotalCouponAmountRefund(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
                // Plain refund with the card fields, saved with the tender exactly as given.
                if (SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(Integer.valueOf(paymode), amountTendered, referenceNumber, AuthCode, modifiedNumber, cardtype, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                    _lresult = true;
                }
            }
        } catch (Exception e) {
        	// Exceptions are logged and the result so far is returned; the cleanup below still
        	// runs.
        	_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
        }
        getParent().chk = 1;
        if (getParent().getCustomerPoleDisplay().isPolePresent()) {
            EventQueue.invokeLater(new PoleDevicePrintMessages(getParent().getCustomerPoleDisplay()));
        }
        // Fixed marker in the info log showing the save path reached its end.
        _logger.info("***********************************Thanku 10");
        // When printExchangeTransaction ran, chk, the pole display and rownos have already been
        // handled there, so these steps run a second time.
        getParent().rownos.clear();
        return _lresult;
        
    }
    /**
     * This method is used to print exchange transaction
     * @param paymode
     * @param typeOfPrintSale true prints the sale side, false the refund side
     * @param ExcTransactionNo
     * @return true when the receipts were handled
     */
    public boolean printExchangeTransaction(Integer paymode,boolean typeOfPrintSale,String ExcTransactionNo){
    	// Prints or emails the two copies of an exchange receipt and afterwards sends the customer
    	// mail message and the gift receipt. It returns true only if no exception was thrown
    	// before the end of the try block.
    	boolean _lresult = false;
    	try{
    		/**
    		 * Update customer number in exchange table for exchanges
    		 * transactions
    		 */
    		if (TransactionFactory.getInstance().getCustomerNumber() != null && TransactionFactory.getInstance().getCustomerNumber().length() > 0) {
					String CustomerNumber = TransactionFactory.getInstance().getCustomerNumber();
					TransactionFactory.getInstance().updateCustomerIdInPOSTransactionsExchange(CustomerNumber, ExcTransactionNo);

			}
    		
    		String lMsg="";
		     PrintReportString posprinting = new PrintReportString();
	         // For every paymode lFlag ends up equal to !isRecieptPrint(). When true, the operator
	         // is prompted between the merchant copy and the customer copy.
	         boolean lFlag = false;
	         if (paymode==2){
	        	 if (!getParent().isRecieptPrint())
	 	            lFlag = true;
	         }else{
	        	 if (!getParent().isRecieptPrint())
		            {
		            	lFlag =true;
		            }
	         }
		            
		     // Sale side: the merchant copy (third argument false, card section mode 1) prints
		     // right away. The customer copy follows with card section mode 2.
		     if (typeOfPrintSale == true) {
		    	 
		    	 posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, false, 0.0, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 1, null, false, "", false), true);
                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId = "";
                    if (lCusNo != null && lCusNo.trim().length() > 0) {
                        String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
                        if (lDataStr != null && lDataStr.length > 0) {
                            CustMailId = lDataStr[1];
                        }
                    }
                    if (lFlag == true)//Flag to print
                    {
                        if (!getParent().isCustomerEmailExists()) {/**If customerEmail does not exists*/
	                        // Debit card transactions skip the "next copy" prompt, so the customer
	                        // copy follows the merchant copy directly.
	                        if (!TransactionFactory.getInstance().getIsDebitCard()) {
	                        	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
	                       	    showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
	                        }
                        	lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false);
                        	posprinting.printTextWithoutOpeningCDonOtherThread(lMsg + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false, "", true), true);
                        }else{
                	    	if (!TransactionFactory.getInstance().getIsDebitCard()) { 
                	    		CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                	    	    showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                	    	}
                	    	lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false);
                    	    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false, "", true), true);
                        }
		             }else{
			            // No prompt on this branch. Without an email address the customer copy
			            // prints; with one, the go-green rules below decide.
			            if (!getParent().isCustomerEmailExists()) {
							lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false);
		                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg+getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false, "", true), true);
			            }else{
                        	/** If Customer E-mail ID Exists then will go for goGreen Status*/
		            		boolean goGreenStatus = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);
		            		if (goGreenStatus) {
		            			// A CRM builder answer, when present, decides between email and
		            			// print, and is then cleared so it covers one receipt.
		            			if (TransactionFactory.getInstance().getIsCRMBuilder()) {
									if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
										getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak",
												getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false)
														+ getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo,
																getParent().getNormalSaleTransno(), 2, null, false, "", true),
												"Please find the reciept attached", "receipts@sender.example", CustMailId);
										getParent().getSaletransactionObj().printerPortFromHardwareSettings();
									} 
									else {
											if (!TransactionFactory.getInstance().getIsDebitCard()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
											}
											posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false, "", true), true);
									}
		            				TransactionFactory.getInstance().setIsCRMBuilder(false);
		            				
		            			}else{/* If isCRMBuilder is false then ask before emailing */
		            				int answer = 0;
									// Paymodes 8 and 2 email without asking. Otherwise the
									// progress dialog is closed and only a Yes (0) emails.
									if((paymode == 8 || paymode == 2)) {
										answer = 0;
									} else {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
										answer = JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
									}
				            		
				            		if (answer == 0) {
				            			getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
				            			getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false , "", true), "Please find the reciept attached", "receipts@sender.example", CustMailId);
				            			getParent().getSaletransactionObj().printerPortFromHardwareSettings();
				            		} else {
				            			if (!TransactionFactory.getInstance().getIsDebitCard()) {
				            				CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
				            				showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
				            			}

				            			posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false , "", true), true);
				            		}
		            			}
		            		}
		            		/** Customer is not GoGreen & Store is Go Green enabled*/
		            		else if (!goGreenStatus && storeObj.isGoGreen()){
		            			
		            			/** Ask for a different Customer E-mail ID */
		            			CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
		            			// Not go-green in a go-green store: customerEmail asks for an
		            			// address. A true result emails to the static address taken by
		            			// JFrameCustomerModifyEmail, and false prints instead.
		            			boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                        		if(isCustomeEmail){
                        			
                        			/** Email the receipt to the address taken by JFrameCustomerModifyEmail,
                        			*with the Pos printer port set to LPT1
                        			*/
                        			getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
                        			String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                        			getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false , "", true), "Please find the reciept attached", "receipts@sender.example", CustMailIdcopy);
                        			getParent().getSaletransactionObj().printerPortFromHardwareSettings();
                        		
                        		}else{
                        			posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.00, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false, "", true),true );
                        		}
					    	}else{
					    		// Not go-green and the store is not go-green either: prompt unless
					    		// debit card, then print.
					    		if (!TransactionFactory.getInstance().getIsDebitCard()) {
					    			CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					    			showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
					    		}
					    		
					    		posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.00, false) + getParent().getSaletransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getNormalSaleTransno(), 2, null, false, "", true),true );
					    	}/**Print the Reciept*/
		            	}
		        	}
		        }
			    else {/** Print the refund Transaction's reciept*/
			        // Refund side: as on the sale side, the customer ID only decides whether the
			        // mail address is fetched, looked up by the sale's transaction number.
			        String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
	                String CustMailId = "";
	                if (lCusNo != null && lCusNo.trim().length() > 0) {
	                    String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
	                    if (lDataStr != null && lDataStr.length > 0) {
	                        CustMailId = lDataStr[1];
	                    }
	                }
			        
					// The refund merchant copy (card section mode 1) prints only for non-debit
					// transactions. For debit cards, only the customer copy below is printed.
					if(!TransactionFactory.getInstance().getIsDebitCard()){
						posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, false, 0.0, false) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 1, null, false , "", false), true);     
					}
			    	if(lFlag == true){
			    		if (!getParent().isCustomerEmailExists()) {
							if (!TransactionFactory.getInstance().getIsDebitCard()){
								showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
							}
    						lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false);
							// The customer copy is sent in two prints here: the receipt text
							// through the other-thread call, then the refund card section through
							// printTextWithoutOpeningCD.
							posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
			                posprinting.printTextWithoutOpeningCD(getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true), true);
			            }else{
							if (!TransactionFactory.getInstance().getIsDebitCard()) {
								showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
							}
						    lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false);
                        	posprinting.printTextWithoutOpeningCDonOtherThread(lMsg+getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true), true);
			            }
			    	}else{
			    		// Same email and go-green rules as the sale side, but the card section
			    		// comes from the refund transaction and its refund number.
			    		if (!getParent().isCustomerEmailExists()) {
			    			lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false);
			    			posprinting.printTextWithoutOpeningCDonOtherThread(lMsg+ getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2 ,null,false , "", true), true);
			    		}else{
                        	/** If Customer E-mail ID Exists then will go for goGreen Status*/
		            		boolean goGreenStatus = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);
		            		if (goGreenStatus) {
		            			if (TransactionFactory.getInstance().getIsCRMBuilder()) {
									if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
										getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak",getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false)+getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(), 2, null, false, "", true),"Please find the reciept attached",  "receipts@sender.example",CustMailId);
										getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
									} else {
											if (!TransactionFactory.getInstance().getIsDebitCard()) {
												showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
											}
											posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo,false, true, 0.0, false)+getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true), true);
									}
		            				TransactionFactory.getInstance().setIsCRMBuilder(false);
		            				
		            			}else{/* If isCRMBuilder is false then ask before emailing */
		            				int answer = 0;
									if((paymode == 8 || paymode == 2)) {
										answer = 0;
									} else {
										answer = JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
									}
				            		
				            		if (answer == 0) {
				            			getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
				            			getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false)+getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true), "Please find the reciept attached", "receipts@sender.example", CustMailId);
				            			getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
				            		} else {
				            			posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false)+getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true), true);
				            		}
		            			}
		            		}
		            		/** Customer is not GoGreen & Store is Go Green enabled*/
		            		else if (!goGreenStatus && storeObj.isGoGreen()){
		            			
		            			/** Ask for a different Customer E-mail ID */
		            			CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
		            			boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                        		if(isCustomeEmail){
                        			
                        			/** Email the receipt to the address taken by JFrameCustomerModifyEmail,
                        			*with the Pos printer port set to LPT1
                        			*/
                        			getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                        			String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                        			getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0, false) +getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true), "Please find the reciept attached", "receipts@sender.example", CustMailIdcopy);
                        			getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                        		
                        		}else{
                        			posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.00, false) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true),true );
                        		}
					    	}else{
					    		if (!TransactionFactory.getInstance().getIsDebitCard()) {
					    			showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
					    		}
					    		
					    		posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.00, false) + getParent().getRefundtransactionObj().getRecieptCardPaymentExch(ExcTransactionNo, getParent().getRefundSaleTranno(),2,null,false , "", true),true );
					    	}/**Print the Reciept*/
		            	}
			    	}
		        }
			    
			    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
	            String CustMailId = "";
	            // lMsg is set only on branches that print a customer copy without email or
	            // go-green handling. Emailed receipts and go-green prints leave it empty, which
	            // skips the mail message and the VIP thread. An empty customer ID still passes
	            // this check.
	            if (lCusNo != null && lMsg!=null && lMsg.trim().length() > 0) {
	                String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
	                if (lDataStr != null && lDataStr.length > 0) {
	                    CustMailId = lDataStr[1];
	                    if (CustMailId != null && CustMailId.trim().length() > 0) {
	                        String lMessage = lMsg + "#" + CustMailId;
	                        // Sends the receipt text and address, joined by '#', as a
	                        // "customermailtosend" string message for this register.
	                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
	                    }
	                    Thread th = new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getSaletransactionObj().getAmountPaid())));
	                    th.start();
	                }
	            }
			  
	            // Marked before the gift receipt, so a failure in the gift receipt step still
	            // leaves the result true.
	            _lresult = true;
	            checkPrintingGiftReceipt(posprinting, ExcTransactionNo);
    	}catch (Exception e) {
        	// Logs the exception's own message; _lresult stays false when the exception comes
        	// before the result is marked.
        	getLogger().error(e.getMessage(), e);
        }
        // Same closing steps as the callers: chk set, pole display queued on the event thread, and
        // selected row numbers cleared.
        getParent().chk = 1;
        if (getParent().getCustomerPoleDisplay().isPolePresent()) {// pole device is present
            EventQueue.invokeLater(new PoleDevicePrintMessages(getParent().getCustomerPoleDisplay()));
        }
        _logger.info("***********************************Thanku 10");
        getParent().rownos.clear();
        return _lresult;
    }
    //END - GIFT CARD CHANGES
    
    
    /**
     * @param lTypeOfSale : 2 saves an exchange, 1 a refund, any other value a sale
     * @return true when the transaction was saved
     */
    public boolean saveSaleExchange(Integer PayMode,Double amountTendered,String referenceNumber,String AuthCode,String cardNo,Double cashAmt,String cardtype,String PayMode1,String sCardHolder,String sequenceNumber,int lTypeOfSale) {
        // Entry point with a cash amount and a second paymode value. Its exchange path prints the
        // sale transaction's exchange receipt without separate merchant and card sections.
        getParent().splitJTableItems();
        boolean _lresult = false;
        try {
            boolean printReceipt = true;
            String ExcTransactionNo = null;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            PosTransactionsExchangeTableHandler pos = new PosTransactionsExchangeTableHandler();
          //START - GIFT CARD CHANGES 
            if (lTypeOfSale == 2) { // exchange: a sale and a refund under one exchange number
                if (!getParent().setRefundReasonCode()) {
                	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                    showMessageDialog("Please select appropriate refund reason.");
                    return false;
                }
                // Both savers receive false here; this method produces the exchange receipt
                // itself.
                printReceipt = false;
                String lItemTotal = getParent().jTextFieldItemTotal.getText();
                POSTransaction transactionObjexc = new POSTransaction();
                ExcTransactionNo = transactionObjexc.getExcTransactionNo(userMgt.getRegisterID());
                getParent().setTotalCouponAmountSale(0.0);
                // As in the other card overloads, the fix discount goes wholly to the refund side
                // of the exchange.
                getParent().setTotalCouponAmountRefund(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
				getParent().setExchangeTransactionNumber(ExcTransactionNo);
                String[] lStringSale = new String[2];
                lStringSale = transactionObjexc.getKeyAndTransactionNumber("1",userMgt.getRegisterID());
                getParent().setNormalSaleTransID(lStringSale[0]);
                getParent().setNormalSaleTransno(lStringSale[1]);
                String[] lStringRef = new String[2];
                lStringRef = transactionObjexc.getKeyAndTransactionNumber("2",userMgt.getRegisterID());
                getParent().setRefundSaleTranID(lStringRef[0]);
                getParent().setRefundSaleTranno(lStringRef[1]);
                // The exchange row must be added for either side to be saved.
                if (pos.add(Integer.parseInt(userMgt.getRegisterID()), getParent().getNormalSaleTransno(), getParent().getRefundSaleTranno(), ExcTransactionNo)) {

                    _lresult = true;
                }
                // The same placement rule, without typeOfPrintSale. With tendered 30 and item
                // total "-8.00", the sale gets 0.00 and the refund gets 30. With "12.00", the sale
                // gets 30 and the refund 0.00.
                if (amountTendered >= 0) {
                    if (lItemTotal != null && lItemTotal.contains("-")) {
                        if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(PayMode, 0.00, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                        if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(PayMode, amountTendered, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                    } else {
                        if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(PayMode, amountTendered, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                            _lresult = true;
                        }
                        if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(PayMode, 0.00, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {

                            _lresult = true;
                        }
                    }
                } else {
                    if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(PayMode, 0.00, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                        _lresult = true;
                    }
                    if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(PayMode, amountTendered, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                        _lresult = true;
                    }
                }
                if (_lresult) {
                    PrintReportString posprinting = new PrintReportString();
                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId = "";
                    String goGreenStatus  = "";
                    if (lCusNo != null && lCusNo.trim().length() > 0) {
                        // Index 1 gives the mail address and index 3 the go-green flag, which is
                        // logged at debug level. An array shorter than four entries throws into
                        // the catch with _lresult already true.
                        String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
                        if (lDataStr != null && lDataStr.length > 0) {
                            CustMailId = lDataStr[1];
                            goGreenStatus = lDataStr[3];
                            _logger.debug("Go Green Status is: "+goGreenStatus);
                        }
                    }
                    String lMsg = "";
                    // With the receipt flag off, the same customer copy is printed whether or not
                    // an email address exists.
                    if (!getParent().isRecieptPrint())
                    {
                        if (!getParent().isCustomerEmailExists()) {
                        	
                            lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                            
                        } else {
                            lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                        }
                    } else {
                        if (!getParent().isCustomerEmailExists()) {/** If Customer E-mail ID is Null */
                            lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                            
                        } else {
                            // Only a flag of "N" in a go-green store asks for another address.
                            // Every other case with an email address, including blank or "Y", goes
                            // to the email question.
                            if (goGreenStatus != null && goGreenStatus.trim().length() != 0 && goGreenStatus.trim().equalsIgnoreCase("N")&& storeObj.isGoGreen()) {
                            	
                            	/** If Customer is Not GoGreen Enabled & Store is GoGreen 
                            	asking for Different Customer E-mail ID to send the reciept*/
                            	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                            	boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                            	if(isCustomeEmail){
                            		/** Email the receipt to the address taken by JFrameCustomerModifyEmail,
                            		*with the Pos printer port set to LPT1
                            		*/
                            		String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                            		getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
                                    lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg, "Please find the reciept attached",  "receipts@sender.example", CustMailIdcopy);
                                    getParent().getSaletransactionObj().printerPortFromHardwareSettings();
                            	}else{
                            		lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                            		posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                            	}
                              	
                            } else {
                            	
                            	
                            	/**Asking for Customer acceptance to send E-Mail reciept*/
                            	int answer = 0;
                            	// Worked case: a blank go-green flag with paymode 2 skips the
                            	// question and emails the receipt. The same blank flag with
                            	// paymode 3 emails only if the operator answers Yes.
                            	if((PayMode == 8 || PayMode == 2)) {
                            		answer = 0;
                            	} else {
                            		CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                            	}
                            	
                            	if(answer == 0){
                            		/** Email the receipt with the Pos printer port set to LPT1 */
                            		getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
                                    lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg, "Please find the reciept attached",  "receipts@sender.example", CustMailId);
                                    getParent().getSaletransactionObj().printerPortFromHardwareSettings();
                            	}else{
                            		/** If Customer No acceptance to send E-Mail reciept
                            		 * Print the reciept
                            		 */
                            		lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,true);
                                	posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                            	}
                            } 
                        }
                    }
                    // Set when the receipt stage ends. This overload has no gift receipt, customer
                    // mail message or pole display step.
                    _lresult = true;
                }
            } //END - GIFT CARD CHANGES 
    		else if (lTypeOfSale != 1) { // sale only
                // Plain sale: the discount goes on the sale side, and there is no exchange number,
                // so ExcTransactionNo is passed as null.
                getParent().setTotalCouponAmountSale(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
                getParent().setTotalCouponAmountRefund(0.0);
                if (SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(PayMode, amountTendered, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                    _lresult = true;
                }
            }
            else {
                // Plain refund: the reason code is required before the refund is saved with the
                // tender as given.
                if (!getParent().setRefundReasonCode()) {
                	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                    showMessageDialog("Please select appropriate refund reason.");
                    return false;
                }
                getParent().setTotalCouponAmountSale(0.0);
                getParent().setTotalCouponAmountRefund(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
                if (SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(PayMode, amountTendered, referenceNumber, AuthCode, cardNo, cashAmt, cardtype, PayMode1, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt)) {
                    _lresult = true;
                }
            }
        } catch (Exception e) {
        	// Exceptions are logged; the closing steps still set chk and clear rownos.
        	_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
        }
        getParent().chk = 1;
        getParent().rownos.clear();
        return _lresult;
    }

    /**
     * Saves a split tender exchange, sale or refund.
     * @param lTypeOfSale : 2 saves an exchange, 1 a refund, any other value a sale
     * @param refundFlag true puts the tenders on the refund side of an exchange
     * @return true when the transaction was saved
     */
    
	public boolean SaveSaleExchange(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, String sCardHolder, String sequenceNumber, int lTypeOfSale,boolean refundFlag,POSTransactionsSplitTenderDetails lSplitDetails,POSTransaction lPOSTxnObj) {

		// Split tender entry point. All tenders arrive in one list, and refundFlag decides which
		// side of an exchange carries them.
		_logger.debug("Saving sale Exchange");
		boolean _lresult = false;
		try {

			boolean printReceipt = true;
			String ExcTransactionNo = null;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			PosTransactionsExchangeTableHandler pos = new PosTransactionsExchangeTableHandler();

			if (lTypeOfSale == 2) { // exchange: a sale and a refund under one exchange number
				// Marks a CRM exchange; it is cleared after the split receipts are printed.
				TransactionFactory.getInstance().setIsCRMExchangetransaction(true);
				// The string is built before debug() is called, so setRefundReasonCode() runs here
				// even when debug logging is off, and runs again on the next line.
				_logger.debug("Refund Reson Code " + getParent().setRefundReasonCode());
                if (!getParent().setRefundReasonCode()) {
                	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					showMessageDialog("Please select appropriate refund reason.");
					return false;
				}
				printReceipt = false;

				POSTransaction transactionObjexc = new POSTransaction();
				ExcTransactionNo = transactionObjexc.getExcTransactionNo(userMgt.getRegisterID());
				_logger.debug("Exchange sale transaction number :: "+ExcTransactionNo);

				getParent().setExchangeTransactionNumber(ExcTransactionNo);

				String[] lStringSale = new String[2];
				lStringSale = transactionObjexc.getKeyAndTransactionNumber("1", userMgt.getRegisterID());
				getParent().setNormalSaleTransID(lStringSale[0]);
				getParent().setNormalSaleTransno(lStringSale[1]);

				String[] lStringRef = new String[2];
				lStringRef = transactionObjexc.getKeyAndTransactionNumber("2", userMgt.getRegisterID());
				getParent().setRefundSaleTranID(lStringRef[0]);
				getParent().setRefundSaleTranno(lStringRef[1]);
				// In this split path, the fix discount is booked on the sale side and the refund
				// side gets 0.0.
				getParent().setTotalCouponAmountSale(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
				getParent().setTotalCouponAmountRefund(0.0);
				_logger.debug("Coupon Amout Sale :: "+getParent().getTotalCouponAmountRefund());

				if (pos.add(Integer.parseInt(userMgt.getRegisterID()), getParent().getNormalSaleTransno(), getParent().getRefundSaleTranno(), ExcTransactionNo)) {
					_lresult = true;
				}
				// The side that carries no tenders is saved with this empty list, so both halves
				// of the exchange are still stored.
				ArrayList<POSTransactionsSplitTenderDetails> lEmptyList = new ArrayList<POSTransactionsSplitTenderDetails>();
            // refundFlag true: the sale side is saved with no tenders and the refund side gets the
            // list. false does the reverse. The last two arguments are null for exchanges.
            if (refundFlag) {
				if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(lEmptyList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt, null,null)) {
					_lresult = true;
				}
				if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(pSplitTenderDetailsList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt, null,null)) {
                    _lresult = true;
                }
            } else {
                if (_lresult && SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(pSplitTenderDetailsList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt, null,null)) {
                    _lresult = true;
                }
                if (_lresult && SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(lEmptyList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt, null,null)) {
                    _lresult = true;
                }
            }
            if (_lresult) {
                // The print method's return value is not used; _lresult keeps the save result.
                printSplitExchangeTransaction(pSplitTenderDetailsList,ExcTransactionNo);
				}
				TransactionFactory.getInstance().setIsCRMExchangetransaction(false);

			} else if (lTypeOfSale != 1) { // sale only
				// Only the plain sale path allows a missing parent. A new JFrameExchangeSale is
				// made the shared parent, so the closing steps below do not dereference null.
				if(getParent() != null){
					getParent().setTotalCouponAmountSale(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString()));
					getParent().setTotalCouponAmountRefund(0.0);

					// A plain sale passes the single split detail and the POS transaction object
					// through to SaveSale.
					if (SaveSaleTransaction.getSaveTransaction(getParent()).SaveSale(pSplitTenderDetailsList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt, lSplitDetails,lPOSTxnObj)) {
						_lresult = true;
					}
				}else{
					JFrameExchangeSale jFrameExchangeSale = new JFrameExchangeSale();
					setParent(jFrameExchangeSale);

					if (SaveSaleTransaction.getSaveTransaction(jFrameExchangeSale).SaveSale(pSplitTenderDetailsList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt,lSplitDetails,lPOSTxnObj)) {
						_lresult = true;
					}
				}
			} else {
				if (!getParent().setRefundReasonCode()) {
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					showMessageDialog("Please select appropriate refund reason.");
					return false;
				}
				getParent().setTotalCouponAmountSale(0.0);
				// Plain split refund: the discount goes on the refund side, and the list, detail
				// and transaction object go to SaveSaleRefund.
				getParent().setTotalCouponAmountRefund((Double.parseDouble(getParent().getTextFieldFixDiscount().getText().toString())));
				if (SaveRefundTransaction.getSaveTransaction(getParent()).SaveSaleRefund(pSplitTenderDetailsList, sCardHolder, sequenceNumber, ExcTransactionNo, printReceipt,lSplitDetails,lPOSTxnObj)) {
					_lresult = true;
				}
			}
		} catch (Exception e) {
			_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
		}
		getParent().chk = 1;

		getParent().rownos.clear();
		// The frame is moved to the top-left corner of current when it is set. Otherwise the frame
		// is placed at its own position, so it stays where it is.
		if (current != null) {
			getParent().setLocation(current.getBounds().x, current.getBounds().y);
		} else {
			getParent().setLocation(getParent().getBounds().x, getParent().getBounds().y);
		}
		return _lresult;
	}
	public boolean printSplitExchangeTransaction(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, String ExcTransactionNo) {
		// Logs entry to this method at error level.
		_logger.error("printSplitExchangeTransaction");
		boolean _lresult = false;
		// Stays 0 unless some tender in the list has paymode ID 2.
		int payMode=0; 
		try {

			// Writes the chosen customer number onto the exchange row before any receipt text is
			// built.
			if (TransactionFactory.getInstance().getCustomerNumber() != null && TransactionFactory.getInstance().getCustomerNumber().length() > 0) {
				String CustomerNumber = TransactionFactory.getInstance().getCustomerNumber();
				TransactionFactory.getInstance().updateCustomerIdInPOSTransactionsExchange(CustomerNumber, ExcTransactionNo);

			}

			
			String lMsg = "";
			PrintReportString posprinting = new PrintReportString();
			// The customer copy (third argument true) and the merchant copy (false) are built with
			// the configured port.
			lMsg = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,false);
            _logger.info(lMsg);
            String lMsgMerchant = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, false, 0.0,false);
            // email copies are built with the printer port set to LPT1
            getParent().getSaletransactionObj().setPosPrinterPort("LPT1");
            String lMsgEmail = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, true, 0.0,false);
            String lMsgMerchantEmail = getParent().getSaletransactionObj().PrintExchangeRcpt(ExcTransactionNo, false, false, 0.0,false);
			getParent().getSaletransactionObj().printerPortFromHardwareSettings();
			// receiptCorrection takes the tender list with the merchant text first and the
			// customer text second. It returns one map for print and one for email, both keyed by
			// String.
			HashMap<String, StringBuffer> receipttypes = getParent().receiptCorrection(pSplitTenderDetailsList,lMsgMerchant,lMsg);
			HashMap<String, StringBuffer> receipttypesEmail = getParent().receiptCorrection(pSplitTenderDetailsList,lMsgMerchantEmail,lMsgEmail);
			// Stops at the first tender with paymode ID 2. Tenders with IDs 1, 2 and 7 give
			// payMode 2; tenders with IDs 1 and 7 leave it at 0.
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				int mode=lPOSTransactionsSplitTenderDetails.getPayModeID();
				if(mode==2){
				payMode=mode;
				break;
				}	
			}
			
			// Whether or not an email address exists, printExchangesplitreceipts gets the same two
			// maps, printer and paymode.
			if (!getParent().isCustomerEmailExists()) {
				
				getParent().printExchangesplitreceipts(receipttypes,receipttypesEmail,posprinting,payMode);
                    }
			else{
				getParent().printExchangesplitreceipts(receipttypes,receipttypesEmail,posprinting,payMode);
			}
			String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
			// lMsg always holds the customer copy here, so the customer message goes out whenever
			// customer data is found. This happens even for an empty customer ID, since only null
			// is ruled out.
			if (lCusNo != null && lMsg != null && lMsg.trim().length() > 0) {
				String[] lDataStr = getParent().getSaletransactionObj().getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
				if (lDataStr != null && lDataStr.length > 0) {
					String CustMailId = lDataStr[1];
					if (CustMailId != null && CustMailId.trim().length() > 0) {
						String lMessage = lMsg + "#" + CustMailId;
						// Sends the customer copy and address joined by '#' as a
						// "customermailtosend" message for this register; the VIP thread starts
						// next even without an address.
						Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
					}
					String Customer_Type = lDataStr[2];
					Thread th = new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getSaletransactionObj().getAmountPaid())));
					th.start();
				}
			}
			_lresult = true;
			// The factory's total of items sold is reset after the receipts, before the gift
			// receipt check.
			TransactionFactory.getInstance().resetTotalItemSold();
			checkPrintingGiftReceipt(posprinting, ExcTransactionNo);
			// Returns from inside the try; an exception from the reset or gift receipt step is
			// caught with _lresult already true.
			return _lresult;
		} catch (Exception e) {
        	getLogger().error(e.getMessage(), e);
        }
		// Reached only after an exception; the value is false unless the exception came after the
		// result was marked.
		return _lresult;
	}

}
