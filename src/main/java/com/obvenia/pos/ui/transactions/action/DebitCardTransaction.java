/*
 * Handles the debit-card button of the exchange sale screen, with the same shared-listener pattern
 * and click flow as the credit-card handler. Rows with oversized coupons are refused, a timed-out
 * session leads to re-login, and split-tender or empty-table states stop the click. Otherwise the
 * sale either opens a JFrameDebitCardSale or asks for supervisor approval. It differs in calling
 * ValidateSale(3), in splitting items only after that check passes, in giving the form only the
 * net total with no stored card reference, and in reading the currency only when a pole message is
 * sent.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DebitCardTransaction implements ActionListener {
	private final static Logger _logger = LoggerFactory.getLogger(DebitCardTransaction.class);
	/**
	 * Set through setParent before any click; every step of actionPerformed reaches the screen
	 * through getParent().
	 */
	private JFrameExchangeSale parent;

	private DebitCardTransaction() {
	}
	/**
	 * The holder class creates the single instance on the first call of getDebitCardTransaction,
	 * and JVM class initialisation runs that creation once.
	 */
	private static final class LazyHolderDebitCardTransaction{
		public static final DebitCardTransaction debitCardTransaction = new DebitCardTransaction();
	}
	public static DebitCardTransaction getDebitCardTransaction(){
		return LazyHolderDebitCardTransaction.debitCardTransaction;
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
	public JFrameExchangeSale getParent() {
		return parent;
	}

	/**
	 * @param parent the parent to set
	 */
	public void setParent(JFrameExchangeSale parent) {
		this.parent = parent;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		_logger.debug("Performing Debit Card Transaction");
		// Set to 1 while the handler runs and back to 0 at the end.
		getParent().setchkCashButton(1);


		// Flags the first row with a negative total (column 15) and a positive coupon (17) and
		// discount (12). Rows that do not match reset the flag, so it ends true only when some row
		// matched. A non-numeric cell throws out of the handler.
		for (int i = 0; i < getParent().jTableItems.getRowCount(); i++) {
			double itemTotal = Double.parseDouble(getParent().jTableItems.getValueAt(i, 15).toString());
			double couponAmount = Double.parseDouble(getParent().jTableItems.getValueAt(i, 17).toString());
			double discountAmount = Double.parseDouble(getParent().jTableItems.getValueAt(i, 12).toString());
			if (itemTotal < 0.0 && couponAmount > 0.0 && discountAmount > 0.0) {
				getParent().isItemCoupon = true;
				break;
			} else {
				getParent().isItemCoupon = false;
				_logger.debug("Is any item having assoctiated coupons :: " + getParent().isItemCoupon);
			}

		}
		// A timed-out session skips the sale and goes to the final else branch.
		if (!UserManagement.getInstance().sessionTimedout()) {
			_logger.debug("Coupon Amount :: " + getParent().jTextFieldFixDiscount.getText());
			getParent().setCouponTextFieldAmnt(getParent().jTextFieldFixDiscount.getText());

			if (getParent().isItemCoupon) {
				JOptionPane.showMessageDialog(getParent(), "Coupon amount is more than total amount.");
			} else {
				// Nothing further happens unless preventReSubmit() returns true.
				if (getParent().preventReSubmit()) {
					getParent().setRefundFlags(true);
					_logger.debug("Is transaction is complete" + JFrameMultiSplitTender.isTxnInComplete);
					// An unfinished split-tender transaction stops the click and clears
					// submitFlag.
					if (JFrameMultiSplitTender.isTxnInComplete) {

						JOptionPane.showMessageDialog(getParent(), "Please Complete the Split Tender Transaction.");

						getParent().submitFlag = false;
						return;
					} else {
						_logger.info("Number of items :: " + getParent().jTableItems.getRowCount());
						if (getParent().jTableItems.getRowCount() == 0) {
							JOptionPane.showMessageDialog(getParent(), "Please add an Item!");
							getParent().submitFlag = false;
							return;
						} else {
							// Taken when the debit flag is set or a supervisor prompt has been
							// counted. While the count is exactly 1, which the prompt branch below
							// sets, a click does nothing.
							if (getParent().saDebitCardSaleFlag == true || getParent().getSaCSAframeCount() != 0) {
								if (getParent().getSaCSAframeCount() != 1) {
									// A false ValidateSale(3) ends the click before the items are
									// split.
									if (getParent().ValidateSale(3)) {
										// Spilting transaction into tender
										// changes
										getParent().splitJTableItems();
										JFrameDebitCardSale jFrameDebitCardSale = null;
										try {
											TransactionFactory.getInstance(getParent())
													.validateRefundTransaction();
											jFrameDebitCardSale = new JFrameDebitCardSale(getParent(),
													getParent().graphicsDevice, getParent().isRefundEnabled(),getParent().getTypeOfSale());
											jFrameDebitCardSale.setLocation(this.parent.getBounds().x,
													this.parent.getBounds().y);

											// _setData receives only the net total; no stored
											// reference is looked up for debit refunds.
											jFrameDebitCardSale._setData(getParent().jTextFieldNetTotal.getText());
											_logger.debug(
													"Number of items in this sale :: " + getParent().jTextFieldItemTotal.getText());
											_logger.debug("Net total of this sale :: " + getParent().jTextFieldNetTotal.getText());
											_logger.debug(
													"Coupon Sale value :: " + getParent().getTextFieldFixDiscount().getText().trim());
											// A blank or unparsable fixed-discount field gives a
											// coupon value of 0.0, e.g. "2.25" gives 2.25 and "x"
											// gives 0.0.
											if (getParent().getTextFieldFixDiscount().getText() != null
													&& getParent().getTextFieldFixDiscount().getText().trim().length() > 0) {
												try {
													jFrameDebitCardSale.setCouponValue(Double.parseDouble(
															getParent().getTextFieldFixDiscount().getText().trim()));
												} catch (Exception e) {
													jFrameDebitCardSale.setCouponValue(0.0);
												}
											} else {
												jFrameDebitCardSale.setCouponValue(0.0);
											}
											jFrameDebitCardSale.setCustomeTitle("ExchangeSale", false);
											// The form is shown and the exchange screen disposed
											// only when callJFrameRelatedItems returns true.
											if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE,
													getParent().isFlagRelatedItemsAccessed(), jFrameDebitCardSale)) {

												jFrameDebitCardSale.setVisible(true);
												getParent().dispose();
											}
										} catch (Exception e1) {
											// Failures while building the form end the click
											// without logging and skip the reset at the end.
											return;
										}

									}
								}
							} else {
								UserManagement instance = UserManagement.getInstance();
								// Without a supervisor flag, the role's dynamic rights for the
								// debit-card function decide between opening the form and asking
								// for supervisor access; this branch uses the sales-verified
								// refund validation.
								if (instance.hasDynamicRights(UserManagement.getRoleID(),
										Constants.FUNCTION_POS_NSDebitCard, "6")) {
									if (getParent().ValidateSale(3)) {
										// Spilting transaction into tender
										// changes
										getParent().splitJTableItems();
										JFrameDebitCardSale jFrameDebitCardSale = null;
										try {
											TransactionFactory.getInstance(getParent())
													.validateRefundTransactionWithSalesVerified();
											jFrameDebitCardSale = new JFrameDebitCardSale(getParent(),
													getParent().graphicsDevice, getParent().isRefundEnabled(),getParent().getTypeOfSale());
											jFrameDebitCardSale.setLocation(this.parent.getBounds().x,
													this.parent.getBounds().y);
											jFrameDebitCardSale._setData(getParent().jTextFieldNetTotal.getText());
											if (getParent().getTextFieldFixDiscount().getText() != null
													&& getParent().getTextFieldFixDiscount().getText().trim().length() > 0) {
												try {
													jFrameDebitCardSale.setCouponValue(Double.parseDouble(
															getParent().getTextFieldFixDiscount().getText().trim()));
												} catch (Exception e) {
													jFrameDebitCardSale.setCouponValue(0.0);
												}
											} else {
												jFrameDebitCardSale.setCouponValue(0.0);
											}
											jFrameDebitCardSale.setCustomeTitle("ExchangeSale", false);
											if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE,
													getParent().isFlagRelatedItemsAccessed(), jFrameDebitCardSale)) {
												jFrameDebitCardSale.setVisible(true);
												getParent().dispose();

												// Only on this branch, after the form is shown, the
												// net total is cut to seven characters, e.g.
												// "12345.678" becomes "12345.6". The currency is
												// fetched, and the pole message is queued to run on
												// the event thread.
												if (getParent().getCustomerPoleDisplay().isPolePresent()) {
													String tot = getParent().jTextFieldNetTotal.getText();
													int lenTot = tot.length();
													if (lenTot >= 7) {
														tot = tot.substring(0, 7);
													}
													_logger.info(
															"Input send to pole printer thread after debit card button pressed in Sales Screen!!!!!!!!");
													GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
													String currency = generalSettingsTbHandler.fetchCurrency();
													EventQueue.invokeLater(
															new PoleDevicePrinter(getParent().getCustomerPoleDisplay(),
																	"Amount Due : " + currency + tot, "Debit", null));

												}
											}
										} catch (Exception e1) {
											return;
										}

									}
								} else {
									// Records one supervisor prompt, sets the CSA flag, disables
									// the screen and opens ConfirmSupervisorAccess for the
									// debit-card function. The debit button is re-enabled and
									// submitFlag cleared.
									getParent().setSaCSAframeCount(1);
									getParent().saDebitCardSaleFlagCSA = true;
									getParent().setEnabled(false);
									ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(getParent(), 25,
											Integer.parseInt(Constants.FUNCTION_POS_NSDebitCard));
									csa.setVisible(true);
									getParent().jButtonDebitCardSale.setEnabled(true);
									getParent().submitFlag = false;
								}

							}

						}
					}
				}
			}
		} else {
			// The refund sale is reverted before the re-login screen appears and the exchange
			// screen is disposed.
			getParent().revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			getParent().dispose();
		}

		// Resets the value set at the start; the early returns above leave it at 1.
		getParent().setchkCashButton(0);
	}

}
