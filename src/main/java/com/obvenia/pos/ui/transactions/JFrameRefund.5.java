package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardInq;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

/**
 * Refund screen of the point of sale. Most actions first check for a session timeout and send the
 * user to re-login, and supervisor approval runs through ConfirmSupervisorAccess with this frame
 * disabled until it returns.
 */
public class JFrameRefund extends JFrameParent implements TableModelListener {

    rounding df = new rounding();
    JFrameNumberPad jFrameNumberPad = null;
    private String title = "Refund";
    boolean flag = false;
    boolean saAddInvFlag = false;// Super Access for Add Inventory
    private boolean saAddInvFlagCSA = true; //Super Access

    boolean saTaxExemptFlag = false;// Super Access for Tax Flag
    boolean saTaxExemptONFlag = true; // Super Access for Tax Flag

    boolean jTextFieldCouponDiscountFlag = false;//super access

    boolean saRefundFlag = false;//Super access

    private int maxItemsCanbeAdded = 0;

    /**
     * The number pad only opens after coupon discount access has been granted, and only while no
     * reference number is set.
     */
    private void jTextFieldDiscountPercentageMouseClicked(java.awt.event.MouseEvent evt) {
        String refNumber = jTextFieldReferenceNumber.getText();
        if (refNumber.equals("")) {
            if (jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldDiscountPercentage);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }
    }

    /**
     * Converts the entered percentage into a fixed amount: fix = pct * (fix + net) / 100. With 10
     * percent, fix 5 and net 95 this gives 10 * 100 / 100 = 10.00. It only runs while no reference
     * number is set. Totals are recalculated on every exit, including after bad input.
     */
    private void jTextFieldDiscountPercentageFocusLost(java.awt.event.FocusEvent evt) {
        double dblFixDiscount = 0.0;
        double dblPctDiscount = 0.0;

        String refNumber = jTextFieldReferenceNumber.getText();
        try {
            if (refNumber.equals("")) {
                // validates the entered number format
                Float f = new Float(jTextFieldDiscountPercentage.getText());
                dblPctDiscount = Double.parseDouble(jTextFieldDiscountPercentage.getText());
                dblFixDiscount = (dblPctDiscount * (Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText()))) / 100;
                jTextFieldFixDiscount.setText(df.doubleToString(dblFixDiscount));
            }

        } catch (NumberFormatException excp) {
            jTextFieldDiscountPercentage.setText("0.00");

        } catch (Exception exp) {
        }
        CalculateTotals();

    }

    /**
     * Mouse path for the same supervisor prompt as the action handler. After the first prompt the
     * flag stops it from asking again.
     */
    private void jButtonRefundSaleMouseClicked(java.awt.event.MouseEvent evt) {
        if (!saRefundFlag) {
            if (!UserManagement.getInstance().checkAccessRights("61", "4")) {
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                csa.setVisible(true);

                jButtonRefundSale.setEnabled(true);
                saRefundFlag = true;
                this.setEnabled(false);
            }

        }
        }

    /**
     * Both flags must be false before the add-inventory rights check runs.
     */
    private void jButtonAddInventoryMouseClicked(java.awt.event.MouseEvent evt) {
        if (!saAddInvFlag && !saAddInvFlagCSA) {
            if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                csa.setVisible(true);
                jButtonAddInventory.setEnabled(true);

                saAddInvFlag = true;
                this.setEnabled(false);
            }

        }
    }


    /**
     * On a timeout the refund is rolled back before the re-login screen opens.
     */
    private void jButtonGiftCradInqActionPerformed(java.awt.event.ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            try {

                JFrameGiftCardInq jFrameGiftCardInq = new JFrameGiftCardInq(this, graphicsDevice);
                jFrameGiftCardInq._setData(jTextFieldNetTotal.getText());
                jFrameGiftCardInq.setCustomeTitle(title, false);
                jFrameGiftCardInq.setVisible(true);
                this.dispose();
            } catch (Exception exp) {
                return;
            }
        } else {
          revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }


    private void jTableItemsHierarchyChanged(java.awt.event.HierarchyEvent evt) {

    }



    /**
     * Guards against a double click submitting twice. The first call sets submitFlag and returns
     * true, and later calls return false until submitFlag is cleared. Every path that keeps this
     * frame open must reset submitFlag to false, or the buttons guarded by it stop responding.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false;
        }
        submitFlag = true;
        return true;
    }

    /**
     * A refund can only start while no reference number is set. The first press without rights
     * "61"/"4" asks for a supervisor. A later press needs rights "61"/"3" and a valid sale before
     * it opens the row edit frame and closes this one.
     */
    private void jButtonRefundSaleActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                String refNumber = jTextFieldReferenceNumber.getText();
                if (refNumber.equals("")) {
                    if (!saRefundFlag) {
                        if (!UserManagement.getInstance().checkAccessRights("61", "4")) {
                            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                            csa.setVisible(true);

                            jButtonRefundSale.setEnabled(true);
                            // Setting the flag makes the next press skip the supervisor prompt and
                            // take the rights check below.
                            saRefundFlag = true;
                            submitFlag = false;
                            // The frame stays disabled until the supervisor dialog re-enables it.
                            this.setEnabled(false);
                        }

                    } else {
                        if (!UserManagement.getInstance().checkAccessRights("61", "3")) {
                            JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                            submitFlag = false;
                        } else {
                            try {

                                if (ValidateSale()) {
                                    JFrameUnVerifiedRefundItemRowEdit jFrameRefundSale = new JFrameUnVerifiedRefundItemRowEdit(this, graphicsDevice);
                                    jFrameRefundSale.setVisible(true);
                                    this.dispose();
                                }
                                // Cleared whether or not validation passed, so the button works
                                // again if this frame is still shown.
                                submitFlag = false;
                            } catch (Exception exp) {
                                return;
                            }

                        }
                    }
                } else {
                    // A reference number means a referenced refund is already pending, so the
                    // submit guard is released and the user is told to finish it first.
                    submitFlag = false;
                    JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    /**
     * Blank input is ignored. The field is cleared after the search so the next scan starts empty.
     */
    private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTextVendor.getText().trim().length() > 0) {
            customSerach(jTextVendor.getText());
            jTextVendor.setText("");
            jTable1.requestFocus();
        }
    }

    private void jTextFieldDiscountCodeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    public void setNumberPad(javax.swing.JTextField textField) {

        jFrameNumberPad._setData(textField);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * The same limit on the coupon amount is checked before the number pad opens, so an amount
     * larger than the item total is cleared first.
     */
    private void jTextFieldFixDiscountMouseClicked(java.awt.event.MouseEvent evt) {
        double dblFixDiscount = 0.0;
        String refNumber = jTextFieldReferenceNumber.getText();
        // No fixed discount can be applied when there are no items.
        if (jTableItems.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Please add an Item!");
            return;
        }

        dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
        double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());
        if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {

            jTextFieldFixDiscount.setText("0.00");

            JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
            CalculateTotals();
            return;
        }
        if (refNumber.equals("")) {
            if (jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldFixDiscount);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }

    }

    /**
     * Returns every supervisor-access flag to its starting state. The refund button is disabled
     * until access is granted again.
     */
    public void resetValues() {
        flag = false;
        saRefundFlag = false;
        saAddInvFlag = false;// Super Access for Add Inventory
        saTaxExemptFlag = false;// Super Access for Tax Flag
        saTaxExemptONFlag = true; // Super Access for Tax Flag

        jTextFieldCouponDiscountFlag = false;//super access
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
        jButtonAddInventory.setEnabled(true);
        jButtonRefundSale.setEnabled(false);

    }
    
    /**
     * The first click without rights "102"/"4" clears saTaxExemptONFlag before the supervisor
     * prompt opens, so a second click cannot open another prompt. Once access has been granted, a
     * click recalculates totals.
     */
    private void jCheckBoxTaxExemptMouseClicked(java.awt.event.MouseEvent evt) {

        if (!saTaxExemptFlag && saTaxExemptONFlag) {
            if (!UserManagement.getInstance().checkAccessRights("102", "4")) {
                saTaxExemptONFlag = false;
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                csa.setVisible(true);
                this.setEnabled(false);

            }

        } else {
            ReCalculateTotals();
            jTextVendor.requestFocus();
        }

    }

    /**
     * Switching to a verified refund with items present clears the sale after confirmation. Index
     * 0 is the YES answer of showConfirmDialog.
     */
    private void jCheckBoxSalesVerifiedMouseClicked(java.awt.event.MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (jCheckBoxSalesVerified.isSelected() && (jTableItems.getRowCount() > 0)) {
                int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to use Verified Refund? It will cancel the transaction.");
                if (answer == 0) {
                    NewSale();
                }
            }
            jTextVendor.requestFocus();
        } else {
          revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }
    
    /**
     * Called with the supervisor result. When access is granted the checkbox is enabled and
     * saTaxExemptONFlag is cleared, so the next click recalculates instead of prompting.
     */
    public void setSaTaxExemptFlag(boolean saTaxExemptFlagStatus) {
        this.saTaxExemptFlag = saTaxExemptFlagStatus;
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlagStatus);
        flag = saTaxExemptFlagStatus;
        saTaxExemptONFlag = !saTaxExemptFlagStatus;
    }

    /**
     * Validates the fixed discount, stores it as a negative amount and derives the matching
     * percentage. Without items the field is forced back to "0.00".
     */
    private void jTextFieldFixDiscountFocusLost(java.awt.event.FocusEvent evt) {
        double dblPctDiscount = 0.0;
        double dblFixDiscount = 0.0;

        String refNumber = jTextFieldReferenceNumber.getText();
        // No fixed discount can be applied when there are no items.
        if (jTableItems.getRowCount() == 0) {
            jTextFieldFixDiscount.setText("0.00");
            jTextVendor.requestFocus();
            return;
        }
        try {
            // validates the entered number format
            Float f = new Float(jTextFieldFixDiscount.getText());

        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");

        } catch (Exception exp) {
        }
        try {
            if (refNumber.equals("")) {

                dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());

                double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());
                // Magnitudes are compared because the stored discount may already be negative.
                if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {

                    jTextFieldFixDiscount.setText("0.00");

                    JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
                    CalculateTotals();
                    return;
                }
                // the fixed discount is kept as a negative amount
                if (dblFixDiscount > 0) {
                    dblFixDiscount = 0.00 - dblFixDiscount;
                    jTextFieldFixDiscount.setText(String.valueOf(dblFixDiscount));
                }
                // The percentage is only derived while fix + net is above zero, which avoids
                // dividing by zero or by a negative base. With an entry of 10 and net 110 the fix
                // becomes -10, the base is 100 and the percentage is -10.00.
                if ((Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText()) > 0.0)) {
                    dblPctDiscount = dblFixDiscount / (Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText())) * 100.0;
                    jTextFieldDiscountPercentage.setText(df.doubleToString(dblPctDiscount));
                    jTextFieldDiscountPercentage.validate();
                }

            }

            CalculateTotals();
        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");

        } catch (Exception exp) {
        }
    }

    /**
     * Only opens the transaction list when chkTable(2) reports rows. On a timeout the shared
     * current frame is closed as well as this one.
     */
    private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("86", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 2);
                    jFrameShowTransaction.setFormName(JFrameRefund.class.getSimpleName());
                    if (jFrameShowTransaction.chkTable(2)) {
                        jFrameShowTransaction.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ");
                    }

                }

            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();

            this.dispose();
            JFrameParent.currentFrame.dispose();
        }
    }

    private void jTextFieldTransactionIDKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldTransactionIDMouseClicked(java.awt.event.MouseEvent evt) {
        setKeyPad(jTextFieldTransactionID);

    }

    /**
     * In verified mode the allowed quantity is worked out from column 2 of the chosen row before
     * the row edit frame receives it. This frame closes once the editor opens.
     */
    private void jTableItemsMouseClicked(java.awt.event.MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {

            int row = jTableItems.getSelectedRow();
            if (row > -1) {

                JFrameUnVerifiedRefundItemRowEdit jFrameRefundItemRowEdit = new JFrameUnVerifiedRefundItemRowEdit(this, graphicsDevice);

                if (jCheckBoxSalesVerified.isSelected()) {
                    jFrameRefundItemRowEdit.setFormName("JFrameRefundVerified");
                    checkAddingInRow((String) jTableItems.getValueAt(row, 2));
                    jFrameRefundItemRowEdit._setDataVerfied(jTableItems, row, maxItemsCanbeAdded);
                } else {
                    jFrameRefundItemRowEdit.setFormName(JFrameRefund.class.getSimpleName());
                    jFrameRefundItemRowEdit._setData(jTableItems, row);

                }
                jFrameRefundItemRowEdit.setVisible(true);
                this.dispose();

            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    public boolean isItemsExist() {
        Item itemObj = new Item();
        return itemObj.isDataExist();
    }

    /**
     * The item lookup opens only with rights "83"/"3" and existing item data. The form name tells
     * the lookup which refund mode to return to.
     */
    private void jButtonAddItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("83", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (isItemsExist()) {

                    JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(this, graphicsDevice);
                    if (jCheckBoxSalesVerified.isSelected()) {
                        jFrameItemLookup.setFormName("JFrameRefundVerified");
                    } else {
                        jFrameItemLookup.setFormName(JFrameRefund.class.getSimpleName());
                    }
                    jFrameItemLookup.setVisible(true);
                    this.dispose();

                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                    submitFlag = false;
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();


            this.dispose();
        }

    }

    /**
     * Voiding is refused while a split tender refund is incomplete or a reference number is set.
     * With an empty table nothing happens.
     */
    private void jButtonVoidActionPerformed(java.awt.event.ActionEvent evt) {
          if (!UserManagement.getInstance().sessionTimedout()) {
           if(jTableItems.getRowCount()>0){
         
           if(JFrameMultiSplitTenderRefund.isTxnInComplete){
             JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");    
             submitFlag = false;
             return;
           }
                String refNumber = jTextFieldReferenceNumber.getText();
                if (refNumber.equals("")) {
                    int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to void the refund?");
                    // 0 is YES and 1 is NO. Focus returns to the vendor field either way.
                    if (answer == 0) {
                        NewSale();
                    } else if (answer == 1) {
                        jTextVendor.requestFocus();
                    }
                    jTextVendor.requestFocus();
                } else {
                    JOptionPane.showMessageDialog(this, "Please complete the Refund Transaction.");
                }
            }
        } else {
          revertRefundSale();
         UserManagement.getInstance().reLoginScreen();
         this.dispose();
        }
    }
    private javax.swing.JButton jButtonAddInventory;
    private javax.swing.JButton jButtonRefundSale;
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
    private javax.swing.JCheckBox jCheckBoxSalesVerified;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTableItems;
    private javax.swing.JTextField jTextFieldDiscountPercentage;
    private javax.swing.JTextField jTextFieldFixDiscount;
    private javax.swing.JTextField jTextFieldItemTotal;
    private javax.swing.JTextField jTextFieldNetTotal;
    private javax.swing.JTextField jTextFieldReferenceNumber;
    private javax.swing.JTextField jTextFieldTransactionID;
    private javax.swing.JTextField jTextVendor;

}
