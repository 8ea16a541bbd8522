/*
 * Handles the cash button of the sales screen through one shared instance; callers set its parent
 * frame and its store-credit and split-tender settings before each click. A click flags whether
 * any item carries an item coupon, checks the session and blocks double submits, then runs
 * actionCashSale. actionCashSale hides the refund controls and either asks for supervisor approval
 * or opens the cash sale window with the net total and the coupon value. Once that window opens,
 * the sales screen is disposed and the amount due goes to the customer pole display on the event
 * dispatch thread. fromSplitTender is static, so all callers share its value until it is set
 * again.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles the CASH SALE button of the sales screen.
 *
 */

public class CashTransaction implements ActionListener {
    private static final Logger _logger = LoggerFactory.getLogger(CashTransaction.class);
    private JFrameExchangeSale parent;
    private boolean isStoreCredit = false;
    /**
     * Static, so a value set through setFromSplitTender stays in force for every later click until
     * it is set again; csaFrameCountZero reads it to skip refund validation and to use
     * amountFromSplitTender as the sale amount.
     */
    public static boolean fromSplitTender = false;
    /**
     * When above zero, replaces the net total on the pole display and, together with
     * fromSplitTender, becomes the amount passed to the cash window.
     */
    private Double amountFromSplitTender = 0.0;
    /**
     * Handed to the cash window only for store-credit sales.
     */
    private JFrameParent prevParent;
    /**
     * Shown when setItemCoupon finds an item coupon on a row.
     */
    private static final String MESSAGE_INFO_INVALID_COUPON_APPLIED = "Coupon amount is more than Total amount";

    /**
     * Private, so the holder class below is the only place an instance is created.
     */
    private CashTransaction() {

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
     * @param isStoreCredit
     *            the isStoreCredit to set
     */
    public void setIsStoreCredit(boolean isStoreCredit) {
        this.isStoreCredit = isStoreCredit;
    }

    /**
     * @param amountFromSplitTender
     *            the amountFromSplitTender to set
     */
    public void setCreditAmountFromSplitTender(Double amountFromSplitTender) {
        this.amountFromSplitTender = amountFromSplitTender;
    }

    /**
     * @param fromSplitTender
     *            the fromSplitTender to set
     */
    public void setFromSplitTender(boolean fromSplitTender) {
        CashTransaction.fromSplitTender = fromSplitTender;
    }

    /**
     * @param prevParent
     *            the prevParent to set
     */
    public void setPrevParentSplitTender(JFrameParent prevParent) {
        this.prevParent = prevParent;
    }

    /**
     * get The Single Instance of the class
     *
     * @return CashTransaction
     */
    public static CashTransaction getCashTransaction() {
        // The holder class is loaded, and the instance created, on the first call; class
        // initialization runs once even across threads.
        return LazyHolderCashTransaction.cashTransaction;
    }

    /**
     * Holds the lazily created single instance.
     */
    private static final class LazyHolderCashTransaction {
        public static final CashTransaction cashTransaction = new CashTransaction();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        getLogger().debug("Start Action CashSale button click...");
        // Marks the cash button as in use. It is reset to 0 further down on every path except a
        // completed sale, which returns early.
        getParent().setchkCashButton(1);
        // Runs before the session check so that JFrameExchangeSale.isItemCoupon is current when it
        // is tested below.
        setItemCoupon();

        if (!UserManagement.getInstance().sessionTimedout()) {
            getParent().setCouponTextFieldAmnt(getParent().jTextFieldFixDiscount.getText());
            if (JFrameExchangeSale.isItemCoupon) {
                getLogger().warn(MESSAGE_INFO_INVALID_COUPON_APPLIED);
                JOptionPane.showMessageDialog(getParent(), MESSAGE_INFO_INVALID_COUPON_APPLIED);
            } else if (getParent().preventReSubmit()) {
                actionCashSale();
                // A false submitFlag after actionCashSale counts as a completed sale: the pole
                // display is written and the method returns without resetting the cash button.
                if (!((JFrameExchangeSale) getParent()).submitFlag) {
                    getLogger().info("Cash sale completed successfully...");
                    printToPoleDisplay();
                    return;
                } else {
                    getLogger().error("Cash sale did not complete properly...");
                }
            } else {
                getLogger().warn("Invalid click!!! Click only once on the page... Any subsequent clicks are prevented...");
            }
        } else {
            getLogger().warn("Session timed out... Please re-login...");
            // On timeout the refund state is reverted before the login screen is shown and the
            // sales screen is closed.
            getParent().revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            getParent().dispose();
        }
        getParent().setchkCashButton(0);
        // On the paths that reach here, the pole is written only when a pole device is present.
        if (getParent().getCustomerPoleDisplay().isPolePresent()) {
            getLogger().info("Pole Display is configured to print Cash Change amount... printing to pole display...");
            printToPoleDisplay();
        } else {
            getLogger().warn("Pole Display is not configured to print... Please check hardware settings...");
        }
    }

    /**
     * Writes the amount due, the tender type and the change to the pole display. Amounts are cut
     * to their first 7 characters, e.g. "1234.5678" shows as "1234.56".
     */
    private void printToPoleDisplay() {
        PoleDevicePrinter poleWriter = null;
        String tot = getParent().jTextFieldNetTotal.getText();
        int lenTot = tot.length();
        GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
        String currency = generalSettingsTbHandler.fetchCurrency();
        if (lenTot >= 7) {
            tot = tot.substring(0, 7);
        }
        String type = "Cash";
        // JFrameExchangeSale.store is cleared here, so only one display after a store-credit
        // choice shows that label. A positive split-tender amount then replaces the total and
        // skips the 7-character cut.
        if (JFrameExchangeSale.store) {
            type = "Store Credit";
            JFrameExchangeSale.store = false;
            if (amountFromSplitTender > 0) {
                tot = String.valueOf(amountFromSplitTender);
            }
        }

        // A negative net total is shown as change: -12.5 becomes 12.5 by subtracting it from 0,
        // and is then formatted and cut to 7 characters; a total of zero or more shows 0.00. The
        // net total text must parse as a number.
        if (Double.parseDouble(getParent().jTextFieldNetTotal.getText()) < 0) {
            String change = rounding.doubleToString(0 - Double.parseDouble(getParent().jTextFieldNetTotal.getText()));
            int lenChange = change.length();
            if (lenChange >= 7) {
                change = change.substring(0, 7);
            }
            poleWriter = new PoleDevicePrinter(getParent().getCustomerPoleDisplay(), "Amount Due : " + currency + tot, type, "Chng:" + currency
                    + change);
        } else {
            poleWriter = new PoleDevicePrinter(getParent().getCustomerPoleDisplay(), "Amount Due : " + currency + tot, type, "Chng:" + currency
                    + "0.00");
        }
        getLogger().debug("getting prority of main thread :: " + Thread.currentThread().getPriority());
        // PoleDevicePrinter runs as a Runnable on the Swing event dispatch thread, after any
        // pending UI events.
        EventQueue.invokeLater(poleWriter);
    }

    /**
     * Action performed when CASH SALE button is clicked.
     *
     */
    private void actionCashSale() {
        getLogger().debug("inside action Cash sale method");
        // true puts the screen in sale mode, which hides the refund reason and sales-verified
        // controls.
        setRefundFlags(true);
        // Both checks below only warn and clear submitFlag; the flow then continues to the branch
        // further down.
        if (JFrameMultiSplitTender.isTxnInComplete) {
            getLogger().info("Please Complete the Split Tender Transaction");
            getParent().setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(getParent(), "Please Complete the Split Tender Transaction.");
            getParent().setAlwaysOnTop(true);
            ((JFrameExchangeSale) getParent()).submitFlag = false;
        }
        if (getParent().jTableItems.getRowCount() == 0) {
            getLogger().info("Please Add an item!");
            getParent().setAlwaysOnTop(false);
            JOptionPane.showMessageDialog(getParent(), "Please add an Item!");
            getParent().setAlwaysOnTop(true);
            ((JFrameExchangeSale) getParent()).submitFlag = false;
        }

        getParent().splitJTableItems();
        getLogger().debug("Is This Sale is Cashsale :: " + getParent().isSaCashSaleFlag());
        // Three cases: with no cash-sale flag and a frame count of 0, csaFrameCountZero checks
        // rights; a frame count of 1, set there when the supervisor dialog opens, opens nothing;
        // any other state goes to saCashSaleFlagTrue.
        if (!getParent().isSaCashSaleFlag() && getParent().getSaCSAframeCount() == 0) {
            csaFrameCountZero();
        } else {
            if (getParent().getSaCSAframeCount() != 1) {
                saCashSaleFlagTrue();
            }
        }
    }

    /**
     * <p>
     * Title: saCashSaleFlagTrue
     * </p>
     * <p>
     * Description: this method loads JframeCashSale if CASH SALE AUTHORIZATION is disabled
     * </p>
     *
     */
    private void saCashSaleFlagTrue() {
        String amount;
        getLogger().debug("inside saCashSaleFlagTrue ");
        // Unlike csaFrameCountZero, this path ignores store credit and split tender and always
        // passes the net total.
        if (getParent().ValidateSale(1)) {
            getParent().splitJTableItems();

            TransactionFactory.getInstance(getParent()).validateRefundTransaction();


            JFrameCashSale jFrameSales = new JFrameCashSale(getParent(), ((JFrameExchangeSale) getParent()).graphicsDevice,
                    getParent().getTypeOfSale(), getParent().isRefundEnabled());

            jFrameSales._setData(getParent().jTextFieldNetTotal.getText());
            amount = getParent().jTextFieldNetTotal.getText();
            // Blank coupon text, or text that fails to parse, gives a coupon value of 0.0; e.g.
            // "abc" gives 0.0 and " 5 " gives 5.0.
            if (getParent().getTextFieldFixDiscount().getText() != null && getParent().getTextFieldFixDiscount().getText().trim().length() > 0) {
                try {
                    jFrameSales.setCouponValue(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().trim()));
                } catch (Exception e) {
                    jFrameSales.setCouponValue(0.0);
                }
            } else {
                jFrameSales.setCouponValue(0.0);
            }
            // The cash window is shown, and the sales screen disposed, only when
            // callJFrameRelatedItems returns true; poleDisplay1 then gets the net total read
            // before the window opened.
            if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, getParent().isFlagRelatedItemsAccessed(), jFrameSales)) {
                jFrameSales.setVisible(true);
                getParent().dispose();
                poleDisplay1(amount);
            }
        }
    }

    /**
     * <p>
     * Title: csaFrameCountZero
     * </p>
     * <p>
     * Description: this method asks for supervisor access if the user lacks the cash sale right, otherwise loads JframeCashSale
     * </p>
     *
     */
    private void csaFrameCountZero() {
        getLogger().debug("inside csaFrameCountZero Method");
        String amount = "";
        // Without the cash-sale right, frame count 1 and the CSA flag record that approval is
        // pending. The sales screen is disabled while ConfirmSupervisorAccess is shown, and
        // actionCashSale opens nothing on later clicks while the count stays 1.
        if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
                Constants.FUNCTION_POS_NSCashSale, "6")) {
            getParent().setSaCSAframeCount(1);
            getParent().setSaCashSaleFlagCSA(true);
            getParent().setEnabled(false);
            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(getParent(), 25,
                    Integer.parseInt(Constants.FUNCTION_POS_NSCashSale));
            csa.setVisible(true);
            getParent().getButtonCashSale().setEnabled(true);
            ((JFrameExchangeSale) getParent()).submitFlag = false;
        } else {
            if (getParent().ValidateSale(1)) {

                // Refund validation with the sales-verified check runs only outside split tender.
                if (!fromSplitTender) {

                    TransactionFactory.getInstance(getParent()).validateRefundTransactionWithSalesVerified();
                }

                if (getParent().getCreditStoreFlg() && getParent().getTypeOfSale() == 0) {

                }

                System.out.println(" this.getParent().getTypeOfSale() : " + getParent().getTypeOfSale());
                _logger.debug("Type Of Sale :: " + getParent().getTypeOfSale());
                JFrameCashSale jFrameSales = new JFrameCashSale(getParent(), ((JFrameExchangeSale) getParent()).graphicsDevice,
                        getParent().getTypeOfSale(), getParent().isRefundEnabled());
                amount = getParent().jTextFieldNetTotal.getText();
                _logger.debug("Setting up data for loading of cash sale screen");
                // For store credit the window gets credit pay mode, the split-tender frame and
                // flag, and is then disabled through setdisable.
                if (isStoreCredit) {
                    jFrameSales._setDataForCreditPayMode(isStoreCredit);
                    jFrameSales._setPrevParent(prevParent);
                    jFrameSales._setFromSplitTender(fromSplitTender);

                    jFrameSales.setdisable();
                }
                // In split tender the window gets amountFromSplitTender as text, e.g. 25.0 becomes
                // "25.0". amount still holds the net total, but poleDisplay1 uses the split amount
                // instead whenever it is above zero.
                if (fromSplitTender) {
                    jFrameSales._setData(amountFromSplitTender + "");
                } else {
                    jFrameSales._setData(getParent().jTextFieldNetTotal.getText());
                }

                if (getParent().getTextFieldFixDiscount().getText() != null
                        && getParent().getTextFieldFixDiscount().getText().trim().length() > 0) {
                    try {
                        jFrameSales.setCouponValue(Double.parseDouble(getParent().getTextFieldFixDiscount().getText().trim()));
                    } catch (Exception e) {
                        jFrameSales.setCouponValue(0.0);
                    }
                } else {
                    jFrameSales.setCouponValue(0.0);
                }
                if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, getParent().isFlagRelatedItemsAccessed(), jFrameSales)) {
                    jFrameSales.setVisible(true);
                    getParent().dispose();
                    poleDisplay1(amount);
                }
            }
        }
    }

    /**
     * This method is used to set the coupon discount applied on item. It is to identify whether there is item coupon applied.
     * If applied then in Cash/Other tender Order the Coupon should not be allowed to apply.
     */
    private void setItemCoupon() {
        getLogger().debug("Set the item coupon value... isItemCoupon = " + JFrameExchangeSale.isItemCoupon);
        int noOfRows = getParent().jTableItems.getRowCount();
        getLogger().debug("Number of rows to be processed..." + noOfRows);
        // Each row must hold numeric text in columns 15, 17 and 12. The flag becomes true at the
        // first row with a negative itemTotal and a positive couponAmount and discountAmount,
        // where the loop stops; any other row writes false. With no rows the flag keeps its
        // earlier value.
        for (int i = 0; i < noOfRows; i++) {
            double itemTotal = Double.parseDouble(getParent().jTableItems.getValueAt(i, 15).toString());
            double couponAmount = Double.parseDouble(getParent().jTableItems.getValueAt(i, 17).toString());
            double discountAmount = Double.parseDouble(getParent().jTableItems.getValueAt(i, 12).toString());

            if (itemTotal < 0 && couponAmount > 0 && discountAmount > 0) {
                JFrameExchangeSale.isItemCoupon = true;
                break;
            } else {
                JFrameExchangeSale.isItemCoupon = false;
            }
        }
        getLogger().debug("Set the item coupon value... isItemCoupon = " + JFrameExchangeSale.isItemCoupon);
    }

    /**
     * <p>
     * Title: setRefundFlags
     * </p>
     * <p>
     * Description: set the flags according to refund items should verified or not
     * </p>
     *
     * @param lRefundverSale
     */
    public void setRefundFlags(boolean lRefundverSale) {
        Thread.currentThread().getStackTrace();
        // false sets refund mode: the refund reason and sales-verified controls appear and the
        // sale discount is hidden and unchecked. Tax exempt is enabled only with the tax-exempt
        // right for the current employee, and sales verified is pre-checked when the store's
        // refund-verify setting is on.
        if (!lRefundverSale) {
            getParent().getLabelRefundReason().setVisible(true);
            getParent().jComboRefundReason.setVisible(true);
            getParent().jCheckBoxSalesVerified.setVisible(true);

            getParent().jCheckBoxSaleDiscount.setVisible(false);
            getParent().jCheckBoxSaleDiscount.setSelected(false);
            getParent().jComboDiscountID.setVisible(false);

            getParent().lRefundverSaleFlag = true;
            if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
                    Constants.FUNCTION_POS_RSTaxExempt, "6", UserManagement.getInstance().getEmployeeID())) {
                getParent().jCheckBoxTaxExempt.setEnabled(false);
            } else {
                getParent().jCheckBoxTaxExempt.setEnabled(true);
            }
            boolean refundverifycheck = getParent().getStoreObj().getRefundVerifySetting();
            if (refundverifycheck) {
                getParent().jCheckBoxSalesVerified.setSelected(true);
            }
        } else {
            // true sets sale mode: refund and coupon controls are hidden, and the sale discount
            // checkbox is shown unchecked.
            getParent().getLabelRefundReason().setVisible(false);
            getParent().jComboRefundReason.setVisible(false);
            getParent().jCheckBoxSalesVerified.setVisible(false);
            getParent().jCheckBoxSaleDiscount.setSelected(false);
            getParent().jCheckBoxSaleDiscount.setVisible(true);
            getParent().jComboDiscountID.setVisible(false);

            getParent().jLabelCoupon.setVisible(false);
            getParent().jComboCouponDiscountID.setVisible(false);

            getParent().lRefundverSaleFlag = false;
        }
        // Focus returns to the scan field in both modes.
        getParent().jTextScanItem.requestFocus();
    }

    /**
     * Pass the inputs to the Call to Customer Pole Display Thread. Thus writing to customer pole display.
     *
     * @param amount
     */
    public void poleDisplay1(String amount) {
        _logger.info("inside PoleDisplay1");
        String tot = "";
        double splitTotal = amountFromSplitTender;
        // A split-tender amount above zero is shown without the cut; otherwise the passed amount
        // is cut to 7 characters, e.g. "123456.78" shows as "123456.".
        if (splitTotal > 0) {
            tot = String.valueOf(splitTotal);
        } else {
            tot = getParent().jTextFieldNetTotal.getText();
            tot = amount;
            int lenTot = tot.length();
            if (lenTot >= 7) {
                tot = tot.substring(0, 7);
            }
        }
        _logger.info("Loggingi total before displaying to " + tot);
        _logger.info("Input send to pole printer thread after cash button pressed in Sales Screen!!!!!!!!");
        String type = "Cash";
        GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
        String currency = generalSettingsTbHandler.fetchCurrency();
        // Unlike printToPoleDisplay, this leaves JFrameExchangeSale.store set.
        if (JFrameExchangeSale.store) {
            type = "Store Credit";
        }
        _logger.info("Loggingi total before displaying to synchronized" + tot);
        // Only the amount-due line and the type are sent; the change line is null.
        EventQueue.invokeLater(new PoleDevicePrinter(getParent().getCustomerPoleDisplay(), "Amount Due : " + currency + tot, type,
                null));

    }

}
