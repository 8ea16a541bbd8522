/*
 * Handles the check tender button of the sales screen through one shared instance whose parent
 * frame callers set beforehand. A click on a timed-out session reverts the refund state and
 * returns to the login screen. Otherwise, after the double-submit guard, it puts the screen in
 * sale mode and opens the check sale window with the net total and the coupon value. This needs no
 * pending split tender, the check right for the role, and a passing ValidateSale(4). The sales
 * screen is disposed once the window is shown.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action listener for check transactions of the sales screen.
 *
 */

public class CheckTransaction implements ActionListener {
    private static final Logger _logger = LoggerFactory.getLogger(CheckTransaction.class);
    private JFrameExchangeSale parent;

    private CheckTransaction() {

    }

    /**
     * get the Logger
     *
     * @return Logger
     */
    public static Logger getLogger() {
        return _logger;
    }

    /**
     * @return the parent
     */
    public JFrameExchangeSale getParent() {
        return parent;
    }

    /**
     * @param parent
     *            the parent to set
     */
    public void setParent(JFrameExchangeSale parent) {
        this.parent = parent;
    }

    /**
     * get The Single Instance of the class
     *
     * @return CheckTransaction
     */
    public static CheckTransaction getDebitCardTransaction() {
        // Returns the instance held by LazyHolderDebitCardTransaction, created on the first call.
        return LazyHolderDebitCardTransaction.checkTransaction;
    }

    /**
     * Holds the lazily created single instance.
     */
    private static final class LazyHolderDebitCardTransaction {
        public static final CheckTransaction checkTransaction = new CheckTransaction();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (UserManagement.getInstance().sessionTimedout()) {
            getParent().revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            getParent().dispose();
            return;
        }
        // The coupon text is stored on the parent before the resubmit guard runs.
        getParent().setCouponTextFieldAmnt(getParent().jTextFieldFixDiscount.getText());
        if (getParent().preventReSubmit()) {
            getParent().setRefundFlags(true);
            // The first two failed checks show a message and clear submitFlag.
            if (JFrameMultiSplitTender.isTxnInComplete) {
                JOptionPane.showMessageDialog(getParent(), "Please Complete the Split Tender Transaction.");
                getParent().submitFlag = false;
            } else if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_NSCheck, "6")) {
                JOptionPane.showMessageDialog(getParent(), ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                getParent().submitFlag = false;
            } else if (getParent().ValidateSale(4)) {
                getParent().splitJTableItems();
                try {
                    TransactionFactory.getInstance(getParent()).validateRefundTransactionWithSalesVerified();
                    JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(getParent(), getParent().graphicsDevice, getParent().getTypeOfSale(),
                            getParent().isRefundEnabled());
                    jFrameCheckSale._setData(getParent().jTextFieldNetTotal.getText());
                    // The coupon text is parsed with no fallback, so blank or non-numeric text
                    // throws here; the catch below logs it and the check window is not shown.
                    jFrameCheckSale.setCouponValue(Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
                    jFrameCheckSale.setCustomeTitle("ExchangeSale", false);
                    // The window is shown, and the sales screen disposed, only when
                    // callJFrameRelatedItems returns true.
                    if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, getParent().isFlagRelatedItemsAccessed(), jFrameCheckSale)) {
                        jFrameCheckSale.setVisible(true);
                        getParent().dispose();
                    }
                } catch (Exception ex) {
                    _logger.error("Exception in opening check form Exchange Sale ", ex);
                }
            }
        }
    }

}
