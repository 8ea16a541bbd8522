package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.SuspendedTransactions;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {
    rounding df = new rounding();
    JFrameNumberPad jFrameNumberPad = null;
    boolean flag = false;
    boolean saAddInvFlag = false;
    private boolean saAddInvFlagCSA = true;
    boolean saTaxExemptFlag = false;
    boolean saTaxExemptONFlag = true;
    boolean jTextFieldCouponDiscountFlag = false;
    boolean saRefundFlag = false;
    boolean flagRelatedItemsAccessed = false;

    private javax.swing.JButton jButtonAddInventory;
    private javax.swing.JButton jButtonRefundSale;
    private javax.swing.JButton jButtonSuspend;
    private javax.swing.JButton jButtonResume;
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
    public javax.swing.JCheckBox jCheckBoxSaleDiscount;
    private javax.swing.JComboBox jComboDiscountID;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTableItems;
    private javax.swing.JTextField jTextFieldDiscountPercentage;
    private javax.swing.JTextField jTextFieldFixDiscount;
    private javax.swing.JTextField jTextFieldItemTotal;
    private javax.swing.JTextField jTextFieldNetTotal;
    private javax.swing.JTextField jTextFieldReferenceNumber;
    private javax.swing.JTextField jTextVendor;
    private javax.swing.JTextField jTextComment;

    private void jTextCommentMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextCommentMouseClicked
        setData(jTextComment);
    }// GEN-LAST:event_jTextCommentMouseClicked

    private void jTextFieldDiscountPercentageMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldDiscountPercentageMouseClicked

        String refNumber = jTextFieldReferenceNumber.getText();

        if (refNumber.equals("")) {
            if (this.jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldDiscountPercentage);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }
    }// GEN-LAST:event_jTextFieldDiscountPercentageMouseClicked

    private void jTextFieldDiscountPercentageFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldDiscountPercentageFocusLost

        double dblFixDiscount = 0;
        double dblPctDiscount = 0;
        String refNumber = jTextFieldReferenceNumber.getText();

        // To avoid null
        try {

            if (refNumber.equals("")) {
                // Parsed only to reject non-numeric text early; the result is discarded. A bad
                // value lands in the NumberFormatException handler and resets the field to 0.00.
                new Float(jTextFieldDiscountPercentage.getText());
                dblPctDiscount = Double.parseDouble(jTextFieldDiscountPercentage.getText());
                // The percentage applies to fixed plus net total, because the net total already
                // has the current fixed discount taken off. For example, 20% with fixed 10.00 and
                // net 90.00 gives 20% of 100.00 = 20.00.
                dblFixDiscount = ((dblPctDiscount * (Double.parseDouble(jTextFieldFixDiscount.getText())
                        + Double.parseDouble(jTextFieldNetTotal.getText()))) / 100);
                jTextFieldFixDiscount.setText(df.doubleToString(dblFixDiscount));
            }
        } catch (NumberFormatException excp) {
            jTextFieldDiscountPercentage.setText("0.00");
        } catch (Exception excp) {

        }
        CalculateTotals();
    }// GEN-LAST:event_jTextFieldDiscountPercentageFocusLost

    private void jButtonRefundSaleMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jButtonRefundSaleMouseClicked

        // Opens the supervisor dialog at most once, until resetValues runs. saRefundFlag is set
        // before the dialog's result is known, and this frame stays disabled while the dialog is
        // open.
        if (((!saRefundFlag) && (!UserManagement.getInstance().checkAccessRights("61", "4")))) {
            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
            csa.setVisible(true);
            saRefundFlag = true;
            this.setEnabled(false);
        }
    }// GEN-LAST:event_jButtonRefundSaleMouseClicked

    private void jButtonAddInventoryMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jButtonAddInventoryMouseClicked

        // While saAddInvFlagCSA is true, the whole condition is false and this handler does
        // nothing.
        if (((!saAddInvFlag) && (!saAddInvFlagCSA) && (!UserManagement.getInstance().checkAccessRights("78", "4")))) {
            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
            csa.setVisible(true);
            jButtonAddInventory.setEnabled(true);
            saAddInvFlag = true;
            this.setEnabled(false);
        }
    }// GEN-LAST:event_jButtonAddInventoryMouseClicked

    private void jTableItemsHierarchyChanged(java.awt.event.HierarchyEvent evt) {// GEN-FIRST:event_jTableItemsHierarchyChanged
    }// GEN-LAST:event_jTableItemsHierarchyChanged

    /**
     * Returns true only on the first call while submitFlag is clear, and sets the flag. Every
     * caller that keeps this frame open must clear submitFlag again, or all guarded buttons stay
     * dead. Paths that dispose the frame leave it set.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false; // already clicked
        }

        submitFlag = true;

        return true;
    }

    private void jButtonRefundSaleActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonRefundSaleActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        if (preventReSubmit()) {

            String refNumber = jTextFieldReferenceNumber.getText();

            if (refNumber.equals("")) {
                if (saRefundFlag == false) {
                    // The first press without rights asks for a supervisor. submitFlag is cleared
                    // so that the next press, now with saRefundFlag set, reaches the rights check
                    // below.
                    if ((!UserManagement.getInstance().checkAccessRights("61", "4"))) {
                        ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
                        csa.setVisible(true);
                        jButtonRefundSale.setEnabled(true);
                        saRefundFlag = true;
                        submitFlag = false;
                        this.setEnabled(false);
                    }
                } else {
                    // The second-stage check uses a different right code from the supervisor
                    // prompt above. Without it the user is told and the button is re-armed.
                    if (!UserManagement.getInstance().checkAccessRights("61", "3")) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    } else {
                        try {
                            if (ValidateSale()) {

                                JFrameRefundSale jFrameRefundSale = new JFrameRefundSale(this, graphicsDevice, true);
                                jFrameRefundSale.setVisible(true);

                                dispose();
                            }
                            submitFlag = false;
                        } catch (Exception exp) {
                            // An exception returns without clearing submitFlag, so the guarded
                            // buttons stay blocked after a failure here.
                            return;
                        }

                    }
                }
            } else // a reference number is selected
            {
                submitFlag = false;
                JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
            }
        }
    }// GEN-LAST:event_jButtonRefundSaleActionPerformed

    private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextVendorActionPerformed

        // Blank input is ignored. Otherwise the search text is consumed and focus moves to the
        // results table.
        if (jTextVendor.getText().trim().length() > 0) {
            customSerach(jTextVendor.getText());
            jTextVendor.setText("");
            jTable1.requestFocus();
        }
    }// GEN-LAST:event_jTextVendorActionPerformed

    private void jTextFieldDiscountCodeActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldDiscountCodeActionPerformed
    }// GEN-LAST:event_jTextFieldDiscountCodeActionPerformed

    public void setNumberPad(javax.swing.JTextField textField) {

        jFrameNumberPad._setData(textField);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextFieldFixDiscountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldFixDiscountMouseClicked

        double dblFixDiscount = 0;

        String refNumber = jTextFieldReferenceNumber.getText();

        // Refuses to open discount editing before any item is in the sale.
        if (jTableItems.getRowCount() == 0) {
            jTextVendor.requestFocus();
            JOptionPane.showMessageDialog(this, "Please add an Item!");
            return;
        }

        dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
        double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());

        // Absolute values are compared so the coupon cap also holds when totals are negative. A
        // coupon larger than the item total is reset to zero, and the totals are recalculated.
        if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {
            jTextFieldFixDiscount.setText("0.00");
            JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
            CalculateTotals();
            return;
        }

        if (refNumber.equals("")) {
            if (this.jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldFixDiscount);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }
    }// GEN-LAST:event_jTextFieldFixDiscountMouseClicked

    /**
     * Clears all supervisor approvals and the coupon flag, so the next restricted action prompts
     * again.
     */
    public void resetValues() {
        flag = false;
        saRefundFlag = false;
        saAddInvFlag = false;
        saTaxExemptFlag = false;
        saTaxExemptONFlag = true;
        jTextFieldCouponDiscountFlag = false;
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
        jButtonAddInventory.setEnabled(true);
    }

    private void jCheckBoxTaxExemptMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jCheckBoxTaxExemptMouseClicked

        // Prompts for a supervisor only once. saTaxExemptONFlag is cleared before the dialog opens
        // so repeated clicks do not reopen it. Otherwise the click just recalculates the totals
        // with the current checkbox state.
        if (!saTaxExemptFlag && saTaxExemptONFlag) {
            if ((!UserManagement.getInstance().checkAccessRights("102", "4"))) {
                saTaxExemptONFlag = false;
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
                csa.setVisible(true);
                this.setEnabled(false);
            }

        } else {
            ReCalculateTotals();

            jTextVendor.requestFocus();
        }

    }// GEN-LAST:event_jCheckBoxTaxExemptMouseClicked

    private void jCheckBoxSaleDiscountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jCheckBoxSaleDiscountMouseClicked

        if ((jCheckBoxSaleDiscount != null) && (jCheckBoxSaleDiscount.isSelected())) {
            jComboDiscountID.setEnabled(true);
            jComboDiscountID.setVisible(true);
        } else {
            jComboDiscountID.setEnabled(false);
            jComboDiscountID.setVisible(false);
            reLoadDiscountCombo();
        }
        jTextVendor.requestFocus();
    }// GEN-LAST:event_jCheckBoxSaleDiscountMouseClicked

    /**
     * Applies the supervisor result. Granting enables the checkbox and stops further prompts.
     * Denying re-arms the prompt through saTaxExemptONFlag.
     */
    public void setSaTaxExemptFlag(boolean saTaxExemptFlagStatus) {
        this.saTaxExemptFlag = saTaxExemptFlagStatus;
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlagStatus);
        flag = saTaxExemptFlagStatus;
        saTaxExemptONFlag = !saTaxExemptFlagStatus;
    }

    private void jTextFieldFixDiscountFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldFixDiscountFocusLost

        double dblPctDiscount = 0;
        double dblFixDiscount = 0;

        if (jTableItems.getRowCount() == 0) {
            jTextFieldFixDiscount.setText("0.00");
            jTextVendor.requestFocus();
            return;
        }

        String refNumber = jTextFieldReferenceNumber.getText();

        // To avoid null pointer exception
        try {
            // Validation-only parse whose result is discarded. Non-numeric text is replaced with
            // 0.00 before the totals are recalculated.
            new Float(jTextFieldFixDiscount.getText());
        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");
        } catch (Exception excp) {
        }

        try {
            // Totals are recalculated before the reference-number check, so they refresh even when
            // a refund is selected and the percentage is left untouched.
            CalculateTotals();
            if (!refNumber.equals("")) {
                return;
            }

            dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
            double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());

            // Same cap as the click handler, checked again here because the value may have been
            // typed rather than entered through the pad.
            if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {
                jTextFieldFixDiscount.setText("0.00");
                JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
                CalculateTotals();
                return;
            }

            // Requires a positive pre-discount total so the division below never divides by zero
            // or by a negative base.
            if ((Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText()))
                    > 0) {
                // Recovers the percentage from the fixed amount against the pre-discount total
                // (fixed plus net). For example, fixed 10.00 and net 90.00 give 10 / 100 * 100 =
                // 10%.
                dblPctDiscount = (dblFixDiscount
                        / (Double.parseDouble(jTextFieldFixDiscount.getText())
                                + Double.parseDouble(jTextFieldNetTotal.getText())))
                        * 100;

                jTextFieldDiscountPercentage.setText(df.doubleToString(dblPctDiscount));
                jTextFieldDiscountPercentage.validate();
                // Once derived from the fixed amount, the percentage becomes read-only, so only
                // one of the two discount inputs drives the totals.
                jTextFieldDiscountPercentage.setEditable(false);
            }
        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");
            return;
        } catch (Exception excp) {
            return;
        }
    }// GEN-LAST:event_jTextFieldFixDiscountFocusLost

    private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSearchActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            // Also disposes the frame recorded in JFrameParent.currentFrame, which may be a
            // different window from this one.
            JFrameParent.currentFrame.dispose();
            return;
        }

        if (preventReSubmit()) {
            if (!UserManagement.getInstance().checkAccessRights("86", "3")) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;
            } else {
                JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 1);
                jFrameShowTransaction.setFormName("JFrameNormalSale");

                if (jFrameShowTransaction.chkTable(1)) {
                    jFrameShowTransaction.setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ");
                }
            }
        }
    }// GEN-LAST:event_jButtonSearchActionPerformed

    private void jTableItemsMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTableItemsMouseClicked

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        int row = jTableItems.getSelectedRow();

        // getSelectedRow is -1 when nothing is selected. The editor receives the table and row
        // index, and this frame is disposed, so the editor owns the sale from then on.
        if (row > -1) {
            JFrameItemRowEdit jFrameItemRowEdit = new JFrameItemRowEdit(this, graphicsDevice);
            jFrameItemRowEdit.setFormName("JFrameNormalSale");
            jFrameItemRowEdit._setData(jTableItems, row);
            jFrameItemRowEdit.setVisible(true);

            dispose();
        }
    }// GEN-LAST:event_jTableItemsMouseClicked

    public boolean isItemsExist() {
        Item itemObj = new Item();
        return itemObj.isDataExist();
    }

    private void jButtonAddItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonAddItemActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        if (preventReSubmit()) {

            if (!UserManagement.getInstance().checkAccessRights("83", "3")) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;
            } else {
                if (isItemsExist()) {
                    JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(this, graphicsDevice);
                    jFrameItemLookup.setFormName("JFrameNormalSale");
                    jFrameItemLookup.setVisible(true);
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", 0);
                    submitFlag = false;
                }
            }
        }
    }// GEN-LAST:event_jButtonAddItemActionPerformed

    private void jButtonQohActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonQohActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        if (preventReSubmit()) {

            if (!UserManagement.getInstance().checkAccessRights("83", "3")) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;
            } else {
                if (isItemsExist()) {
                    JFrameQohItemLookup jFrameQohItemLookup = new JFrameQohItemLookup(this, graphicsDevice);
                    jFrameQohItemLookup.setFormName("JFrameNormalSale");
                    jFrameQohItemLookup.setVisible(true);
                    // Hidden rather than disposed, unlike the item lookup, so this same frame
                    // instance can be shown again afterwards.
                    setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", 0);
                    submitFlag = false;
                }
            }
        }
    }// GEN-LAST:event_jButtonQohActionPerformed

    /**
     * Null or blank input yields 0. Other non-numeric text throws NumberFormatException.
     */
    private int getIntValue(String pValue) {
        int pCode = 0;
        if (pValue != null && pValue.trim().length() > 0) {
            pCode = Integer.parseInt(pValue.trim());
        }
        return pCode;
    }

    private double getDoubleValue(String pValue) {
        double pCode = 0;
        if (pValue != null && pValue.trim().length() > 0) {
            pCode = Double.parseDouble(pValue.trim());
        }
        return pCode;
    }

    /**
     * Returns a trimmed value, or an empty string for null or blank input, so later setters never
     * receive null.
     */
    private String getStrValue(String pValue) {
        String pCode = "";
        if (pValue != null && pValue.trim().length() > 0) {
            pCode = pValue.trim();
        }
        return pCode;
    }

    private void jButtonSuspendActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSuspendActionPerformed

        SuspendedTransactions lTransactions = null;
        ArrayList lDataList = new ArrayList();

        if (jTableItems.getRowCount() > 0) {

            // Prompt for the suspend
            int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to suspend the current sale?");

            if (answer == JOptionPane.YES_OPTION) {
                // Retrieve the values from item table and add into server.

                for (int lCtr = 0; lCtr < jTableItems.getRowCount(); lCtr++) {

                    lTransactions = new SuspendedTransactions();
                    // Columns are read by fixed index (0 to 18, then 26). Columns 19 to 25 are not
                    // stored, so reordering table columns silently breaks suspend and resume.
                    lTransactions.setItemid(getStrValue(jTableItems.getValueAt(lCtr, 0).toString()));
                    lTransactions.setName(getStrValue(jTableItems.getValueAt(lCtr, 1).toString()));
                    lTransactions.setSku(this.getStrValue(jTableItems.getValueAt(lCtr, 2).toString()));
                    lTransactions.setPrice(this.getDoubleValue(jTableItems.getValueAt(lCtr, 3).toString()));
                    // Blank cells become 0. Text that is not numeric throws NumberFormatException
                    // and aborts the whole suspend.
                    lTransactions.setQuantity(this.getIntValue(jTableItems.getValueAt(lCtr, 4).toString()));
                    lTransactions.setDiscountid(this.getIntValue(jTableItems.getValueAt(lCtr, 5).toString()));
                    lTransactions.setDiscountrate(this.getDoubleValue(jTableItems.getValueAt(lCtr, 6).toString()));
                    lTransactions.setTaxid(this.getIntValue(jTableItems.getValueAt(lCtr, 7).toString()));
                    lTransactions.setTaxrate1(this.getDoubleValue(jTableItems.getValueAt(lCtr, 8).toString()));
                    lTransactions.setTaxrate2(this.getDoubleValue(jTableItems.getValueAt(lCtr, 9).toString()));
                    lTransactions.setDependent(this.getStrValue(jTableItems.getValueAt(lCtr, 10).toString()));
                    lTransactions.setMixtaxtable(this.getDoubleValue(jTableItems.getValueAt(lCtr, 11).toString()));
                    lTransactions.setDiscount(this.getDoubleValue(jTableItems.getValueAt(lCtr, 12).toString()));
                    lTransactions.setTax(this.getDoubleValue(jTableItems.getValueAt(lCtr, 13).toString()));
                    lTransactions.setTotal(this.getDoubleValue(jTableItems.getValueAt(lCtr, 14).toString()));
                    lTransactions.setItemtotal(this.getDoubleValue(jTableItems.getValueAt(lCtr, 15).toString()));
                    lTransactions.setCouponid(this.getIntValue(jTableItems.getValueAt(lCtr, 16).toString()));
                    lTransactions.setAmount(this.getDoubleValue(jTableItems.getValueAt(lCtr, 17).toString()));
                    lTransactions.setCostPrice(this.getDoubleValue(jTableItems.getValueAt(lCtr, 18).toString()));
                    lTransactions.setMintaxable2(this.getDoubleValue(jTableItems.getValueAt(lCtr, 26).toString()));

                    lDataList.add(lTransactions);
                }

                // Call the function to add the records.
                lTransactions = new SuspendedTransactions();
                // All rows are sent in one call. The current sale is cleared only when that call
                // succeeds, so a failure keeps the items on screen.
                boolean lAdded = lTransactions.addRecords(lDataList);

                if (lAdded) {
                    // After a successful suspend only Resume is enabled, and Resume re-enables
                    // Suspend. This keeps a single suspended sale at a time on this screen.
                    jButtonSuspend.setEnabled(false);
                    jButtonResume.setEnabled(true);
                    flagRelatedItemsAccessed = false;
                    NewSale();
                } else {
                    JOptionPane.showMessageDialog(this,
                            "An error has occurred while suspending the sale to the server.");
                    return;
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "No Sale available for suspend.");
            return;
        }

    }// GEN-LAST:event_jButtonSuspendActionPerformed

    private void jButtonResumeActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonResumeActionPerformed

        int answer;

        if (jTableItems.getRowCount() > 0) {
            answer = JOptionPane.showConfirmDialog(this,
                    "Would you like to resume the suspended sale?" + "It will cancel the current sale.");
        } else {
            answer = JOptionPane.showConfirmDialog(this, "Would you like to resume the suspended sale?");
        }

        if (answer == JOptionPane.YES_OPTION) {
            // Clear the item table and then get the values from server
            NewSale();

            // Get the values from server
            SuspendedTransactions lTransactions = new SuspendedTransactions();
            List lDataList = lTransactions.getRecords();

            if (lDataList != null && lDataList.size() > 0) {
                String[] lData = null;
                for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
                    lData = (String[]) lDataList.get(lCtr);
                    if (lData != null) {
                        // The stored field order differs from the addRow parameter order; for
                        // example, stored index 4 goes in as the twelfth argument. Two positions
                        // are filled with "0" rather than restored values.
                        addRow(lData[2], lData[0], lData[1], lData[3], lData[5], lData[6], lData[7], lData[8],
                                lData[9], lData[10], lData[11], lData[4], lData[16], lData[17], lData[18], "0", "0",
                                lData[22]);

                    }
                }
            }

            CalculateTotals();

            // Cleanup the records from server
            lTransactions.deleteRecords();

            jButtonSuspend.setEnabled(true);
            jButtonResume.setEnabled(false);
        }

    }// GEN-LAST:event_jButtonResumeActionPerformed

    private void jButtonVoidActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonVoidActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }
        if (jTableItems.getRowCount() > 0) {
            // A split tender transaction in progress has to be completed first
            if (JFrameMultiSplitTender.isTxnInComplete) {
                JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                submitFlag = false;
                return;

            }
            String refNumber = jTextFieldReferenceNumber.getText();

            // With a reference number loaded, void is refused until the refund-and-sale pair is
            // completed.
            if (refNumber.equals("")) {
                int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to void the sale?");

                if (answer == JOptionPane.YES_OPTION) {
                    NewSale();
                } else if (answer == JOptionPane.NO_OPTION) {
                    jTextVendor.requestFocus();

                }
                jTextVendor.requestFocus();
            } else {
                JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
            }
        }
    }// GEN-LAST:event_jButtonVoidActionPerformed
}
