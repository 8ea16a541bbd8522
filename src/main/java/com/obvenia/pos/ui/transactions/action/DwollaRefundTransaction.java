/*
 * Handles the refund action on the Dwolla refund frame. It checks that the destination id and PIN
 * are filled in, then calls the Dwolla refund API. The result is then either added as a
 * split-tender line in the multi split tender frame or saved as a standalone refund. One shared
 * listener instance serves every caller, and each getInstance call replaces the static parent
 * frame, so the listener always works on the frame that requested it last. Customer registration
 * happens only when the exchange sale frame has mailing-list enabled, and outside multiple split
 * only when the coupon amount is zero. Any exception or error is shown in a dialog and not passed
 * back to the event thread.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.externalinterface.dwolla.DwollaAPI;
import com.obvenia.externalinterface.dwolla.DwollaAPIException;
import com.obvenia.externalinterface.dwolla.DwollaTransactionException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaParamRequiredException;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.rounding;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DwollaRefundTransaction implements ActionListener   {

    private static final Logger _logger = LoggerFactory.getLogger(DwollaRefundTransaction.class);
    /**
     * Static, so it is shared by all callers; the handler reads it on every event through
     * getParent, so rebinding it redirects all later clicks.
     */
    private static JFrameDwollaRefundTransactions parentDwolla;
    
    private DwollaRefundTransaction() {
    }

    /**
     * The JVM initializes this holder only when getInstance first reads it, which creates the
     * single instance lazily and without explicit locking.
     */
    private static final class LazyHolderCashTransaction {
        public static final DwollaRefundTransaction dwollaRefundTransaction = new DwollaRefundTransaction();
    }
    
    /**
     * Rebinds the shared parent before returning the single instance; the instance itself keeps no
     * other state.
     */
    public static DwollaRefundTransaction getInstance(JFrameDwollaRefundTransactions parent){
        setParent(parent);
        return LazyHolderCashTransaction.dwollaRefundTransaction;
    }

    public static Logger getLogger() {
        return _logger;
    }

    public JFrameDwollaRefundTransactions getParent() {
        return parentDwolla;
    }

    public static void setParent(JFrameDwollaRefundTransactions parent) {
        DwollaRefundTransaction.parentDwolla = parent;
    }
        
    @Override
    public void actionPerformed(ActionEvent event) {
        try {
            // getPassword returns a char array, which is copied into a String here so it can be
            // parsed as a number below.
            String dwollaPin = new String(getParent().passwordFieldPin.getPassword());
            String dwolla_id = getParent().textFieldDestinationId.getText();
            String dwollaCustomerNumberFromUI = ((JFrameExchangeSale) getParent().parent).jTextFieldCustomerID.getText();

            // The id is checked before the PIN, so when both are empty only the id message is
            // shown.
            if(dwolla_id == null || dwolla_id.length() <= 0) {
                getParent().labeErrorMessage.setText("Dwolla Id cannot be empty. Enter a Dwolla Id.");
                getParent().labeErrorMessage.setVisible(true);
            } else if(dwollaPin == null || dwollaPin.length() <= 0) {
                getParent().labeErrorMessage.setText("Pin Code cannot be empty. Enter the Pin.");
                getParent().labeErrorMessage.setVisible(true);
            } else {
                // Integer.parseInt throws NumberFormatException for a PIN that has non-digits or
                // does not fit an int. The generic catch reports it, and no refund is attempted.
                getParent().setResponse(new DwollaAPI().refundTransaction(dwolla_id, Integer.parseInt(dwollaPin),getParent().getAmount()));
                // Stored before the contact lookup, because the next line reads it back through
                // getDwollaId.
                getParent().setDwollaId(dwolla_id);

                // Index 0 is used as the image and index 2 as the name. If the map has no entry
                // for the id, the array is null and the later index reads throw into the catch
                // blocks.
                String[] arrStrContact = getParent().getContactDataMap().get(getParent().getDwollaId());
            
                // Duplicate-customer guard: if the customer number already in the UI differs,
                // ignoring case, from the one stored for this Dwolla id, it shows that customer
                // and stops here.
                if (((JFrameExchangeSale) getParent().parent).compAddToMailingList) {
                    String customerNumberFromDB = TransactionFactory.getInstance().getCustomerNumberByDwollaId(dwolla_id);

                    // Both branches need a zero coupon amount. One covers a split type other than
                    // MultipleSplit, the other covers no split type at all.
                    if ((getParent().typeMultipleSplit != null && !getParent().typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) && (JFrameDwollaRefundTransactions.transCoupon == 0.00)) {
                        if (dwollaCustomerNumberFromUI != null && dwollaCustomerNumberFromUI.length() > 0 && customerNumberFromDB != null && customerNumberFromDB.length() > 0 && (!customerNumberFromDB.equalsIgnoreCase(dwollaCustomerNumberFromUI))) {
                            JOptionPane.showMessageDialog(getParent(), "A Customer " + customerNumberFromDB + " already exists with the same details.");
                            return;
                        }
                    } else if (getParent().typeMultipleSplit == null && JFrameDwollaRefundTransactions.transCoupon == 0.00) {
                        if (dwollaCustomerNumberFromUI != null && dwollaCustomerNumberFromUI.length() > 0 && customerNumberFromDB != null && customerNumberFromDB.length() > 0 && (!customerNumberFromDB.equalsIgnoreCase(dwollaCustomerNumberFromUI))) {
                            JOptionPane.showMessageDialog(getParent(), "A Customer " + customerNumberFromDB + " already exists with the same details.");
                            return;
                        }
                    }
                }

                // Stays null when registration is skipped; the save decision below depends on
                // that.
                String customerNumber = null;

                if (getParent().typeMultipleSplit != null && getParent().typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                    // In multiple split, the mailing-list flag is read from the exchange sale
                    // frame behind the multi split tender frame.
                    if (((JFrameExchangeSale) ((JFrameMultiSplitTender) getParent().parent).parent).compAddToMailingList) {
                        customerNumber = TransactionFactory.getInstance(getParent().parent).registerCustomer(getParent(), dwolla_id, arrStrContact[2], getParent().getAmount(), getParent().typeMultipleSplit, dwollaCustomerNumberFromUI);
                    }
                } else if (((JFrameExchangeSale) getParent().parent).compAddToMailingList && (JFrameDwollaRefundTransactions.transCoupon == 0.00)) {
                    customerNumber = TransactionFactory.getInstance(getParent().parent).registerCustomer(getParent(), dwolla_id, arrStrContact[2], getParent().getAmount(), getParent().typeMultipleSplit, dwollaCustomerNumberFromUI);
                }

                // Multiple split path: the factory customer number falls back to the UI value when
                // registration produced none.
                if (getParent().typeMultipleSplit != null && getParent().typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                    if (customerNumber != null) {
                        TransactionFactory.getInstance().setCustomerNumber(customerNumber);
                    } else {
                        TransactionFactory.getInstance().setCustomerNumber(dwollaCustomerNumberFromUI);
                    }

                    Date currentDate = Calendar.getInstance().getTime();
                    // Twelve-hour clock with an AM/PM marker, stored as text on the split-tender
                    // detail.
                    SimpleDateFormat lFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
                    String cDate = lFormat.format(currentDate);

                    POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
                    lSplitTenderDetails.setPayModeID(8);
                    lSplitTenderDetails.setAmount(getParent().getAmount());
                    lSplitTenderDetails.setDwollaAmount(getParent().getAmount());
                    lSplitTenderDetails.setDwollaID(getParent().getDwollaId());
                    lSplitTenderDetails.setDwollaImage(arrStrContact[0]);
                    lSplitTenderDetails.setDwollaName(arrStrContact[2]);
                    lSplitTenderDetails.setDwollaTransDate(cDate);
                    // The API response is kept as the Dwolla transaction number, in string form.
                    lSplitTenderDetails.setDwollaTransactionNum(Integer.toString(getParent().getResponse()));
                    ((JFrameMultiSplitTender) getParent().parent).splitTenderDetailsList.add(lSplitTenderDetails);

                    // When rowAdded is set, the payment becomes another row of the split tender
                    // and the processed total grows. For example, a processed field of 20.00 plus
                    // an amount of 5.5 gives 25.5 before lDF formats it.
                    if (getParent().rowAdded) {
                        getParent().parent.setEnabled(true);
                        (((JFrameMultiSplitTender) getParent().parent).rows).add((((JFrameMultiSplitTender) getParent().parent).createVectorRow(new String[]{"Dwolla", "", getParent().lDF.format(Double.valueOf(String.valueOf(getParent().getAmount())))})));
                        ((JFrameMultiSplitTender) getParent().parent).jTableItems.addNotify();
                        ((JFrameMultiSplitTender) getParent().parent).jTextFieldProcessedAmt.setText(getParent().lDF.format(getParent().getAmount() + Double.parseDouble(((JFrameMultiSplitTender) getParent().parent).jTextFieldProcessedAmt.getText().trim())));                                
                        // Hidden first; the frame is disposed only inside the pole branch below.
                        getParent().setVisible(false);
                        if (getParent().cp.isPolePresent()) {
                            String pro = ((JFrameMultiSplitTender) getParent().parent).jTextFieldProcessedAmt.getText();
                            int lenPro = pro.length();
                            // Keeps the first eight characters, so "1234.5678" becomes "1234.567".
                            if (lenPro >= 8) {
                                pro = pro.substring(0, 8);
                            }
                            String amt = rounding.doubleToString(getParent().getAmount());
                            int lenAmt = amt.length();
                            if (lenAmt >= 8) {
                                amt = amt.substring(0, 8);
                            }
                            if (getParent().cp != null && getParent().cp.isPolePresent()) {
                                getParent().disposeFrame();
                            } else {
                                getParent().dispose();
                            }
                        }                        
                    } else {
                        ((JFrameMultiSplitTender) getParent().parent).saveTransaction();
                        if (getParent().cp.isPolePresent()) {
                            // invokeLater queues the pole message on the event thread, so it runs
                            // after this handler returns and the frame is disposed.
                            EventQueue.invokeLater(new PoleDevicePrintMessages(getParent().cp)); 
                            getParent().dispose();
                        } else {
                            getParent().dispose();
                        }
                    }
                } else if ((customerNumber != null) || (((JFrameExchangeSale) getParent().parent).compAddToMailingList == false)) {
                        if (getParent().typeMultipleSplit != null && getParent().typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                            ((JFrameExchangeSale) ((JFrameMultiSplitTender) getParent().parent).parent).jTextFieldCustomerID.setText(customerNumber);
                        } else {
                            ((JFrameExchangeSale) getParent().parent).jTextFieldCustomerID.setText(customerNumber);
                        }

                        // Saves the refund for the same amount sent to the API, then closes this
                        // frame.
                        getParent().saveDwollaRefundTransaction(getParent().getAmount());
                        getParent().dispose();
                        // Re-enables the parent frame so the sale screen takes input again.
                        getParent().parent.setEnabled(true);
                }
            }
        } catch (DwollaAPIException ex) {
                // Each handler shows the same dialog. The specific Dwolla exceptions come before
                // Exception, and Throwable also catches Errors that would otherwise reach the
                // event thread.
                TransactionFactory.getInstance(getParent()).showExceptionDialog(ex);
        } catch (DwollaTransactionException ex) {
                TransactionFactory.getInstance(getParent()).showExceptionDialog(ex);
        } catch (DwollaParamRequiredException ex) {
                TransactionFactory.getInstance(getParent()).showExceptionDialog(ex);
        } catch (Exception ex) {
                TransactionFactory.getInstance(getParent()).showExceptionDialog(ex);
        }catch (final Throwable ex) {
                TransactionFactory.getInstance(getParent()).showExceptionDialog(ex);
        }
    }    
}
