/*
 * Handles the credit-card button of the exchange sale screen. One shared listener, obtained
 * through getCreditCardTransaction, works on the JFrameExchangeSale given to setParent, which must
 * be set before any click because every step goes through getParent(). A click is refused when an
 * item row carries an oversized coupon, and a timed-out session leads to re-login. Otherwise the
 * handler checks split-tender state and the item count. It then either opens a
 * JFrameCreditCardSale filled with the net total, the coupon value and, for refunds, a stored
 * reference, or asks for supervisor approval through ConfirmSupervisorAccess when the role lacks
 * the right.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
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
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CreditCardTransaction implements ActionListener {
	private final static Logger _logger = LoggerFactory.getLogger(CreditCardTransaction.class);
	/**
	 * The screen this listener acts on. The instance is shared, so until setParent is called
	 * again, clicks act on the last screen set.
	 */
	private JFrameExchangeSale parent;
	private CreditCardTransaction() {
	}
	/**
	 * The private constructor and this holder class give one instance, created on the first call
	 * of getCreditCardTransaction. JVM class initialisation makes that creation happen once even
	 * with several threads.
	 */
	private static final class LazyHolderCreditCardTransaction{
		public static final CreditCardTransaction creditCardTransaction = new CreditCardTransaction();
	}
	public static CreditCardTransaction getCreditCardTransaction(){
		return LazyHolderCreditCardTransaction.creditCardTransaction;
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
		_logger.debug("Performing Credit Card Sale");
		// The currency is read from general settings on every click, but only the pole-display
		// message further down uses it.
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
				String currency = generalSettingsTbHandler.fetchCurrency();
		// Set to 1 for the length of the handler and set back to 0 at its end.
		getParent().setchkCashButton(1);

		// Looks for a row whose total (column 15) is negative while the coupon (column 17) and
		// discount (column 12) are both positive, e.g. total -5.00, coupon 10.00, discount 10.00.
		// The flag is reset on each row that does not match and the loop stops at the first match,
		// so afterwards it is true only if some row matched. With no rows the flag keeps its
		// earlier value. A non-numeric cell throws NumberFormatException out of the handler.
		for (int i = 0; i < getParent().jTableItems.getRowCount(); i++) {
			_logger.debug("Getting Item Details");
			double itemTotal = Double.parseDouble(getParent().jTableItems.getValueAt(i, 15).toString());
			double couponAmount = Double.parseDouble(getParent().jTableItems.getValueAt(i, 17).toString());
			double discountAmount = Double.parseDouble(getParent().jTableItems.getValueAt(i, 12).toString());
			if (itemTotal < 0.0 && couponAmount > 0.0 && discountAmount > 0.0) {

				getParent().isItemCoupon = true;
				break;
			} else {
				getParent().isItemCoupon = false;
				_logger.debug("Is Coupon Exist fot This Item :: " + getParent().isItemCoupon);
			}

		}
		// A timed-out session skips the whole sale and goes to the final else branch.
		if (!UserManagement.getInstance().sessionTimedout()) {

			getParent().setCouponTextFieldAmnt(getParent().jTextFieldFixDiscount.getText());

			if (getParent().isItemCoupon) {
				JOptionPane.showMessageDialog(getParent(), "Coupon amount is more than total amount.");
			} else {
				// Items are split before the resubmit guard here, whereas the debit handler splits
				// them only after ValidateSale passes.
				getParent().splitJTableItems();
				if (getParent().preventReSubmit()) {
					getParent().setRefundFlags(true);
					if (JFrameMultiSplitTender.isTxnInComplete) {
						_logger.debug("Is split tender transaction complete :: "+ JFrameMultiSplitTender.isTxnInComplete);
						JOptionPane.showMessageDialog(getParent(), "Please Complete the Split Tender Transaction.");

						getParent().submitFlag = false;
						return;
					} else if (getParent().jTableItems.getRowCount() == 0) {
						JOptionPane.showMessageDialog(getParent(), "Please add an Item!");
						getParent().submitFlag = false;
						return;
					} else {
						_logger.debug("Is Credit Card Sale ");
						// This path is taken when the sale flag is already set or a supervisor
						// prompt has been counted. The else branch further down sets the count to
						// 1 when it opens that prompt, and the inner check skips everything while
						// the count is exactly 1, so a repeated click during the prompt does
						// nothing.
						if (getParent().saCreditCardSaleFlag == true || getParent().getSaCSAframeCount() != 0) {
							if (getParent().getSaCSAframeCount() != 1) {
								// A false ValidateSale(2) ends the click without opening a form;
								// the debit handler passes 3.
								if (getParent().ValidateSale(2)) {
									JFrameCreditCardSale jFrameCreditCardSale = null;
									try {
										TransactionFactory.getInstance(getParent()).validateRefundTransaction();
										// The card form opens at the exchange screen's top-left
										// corner.
										jFrameCreditCardSale = new JFrameCreditCardSale(getParent(),
												getParent().graphicsDevice, getParent().isRefundEnabled(),getParent().getTypeOfSale());
										jFrameCreditCardSale.setLocation(this.parent.getBounds().x,
												this.parent.getBounds().y);

										if (getParent().isRefundEnabled()) {
											// For refunds, every stored Authorize.Net row for the
											// parent's transaction number is scanned, and the last
											// non-blank reference wins. On this branch _setData is
											// called only if at least one row comes back. Any
											// exception is logged and the form opens without it.
											String PNFRef = "";
											try {
												AuthorizeDotNetTransactionsTableHandler ADNT = null;
												ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
												ArrayList txlist = ADNT
														.fetchDataPerTransactionNumber(getParent().txNumber);

												if (txlist != null && txlist.size() > 0) {
													String[] lData = null;
													for (int lCtr = 0; lCtr < txlist.size(); lCtr++) {
														lData = (String[]) txlist.get(lCtr);

														// lData[11] is PNF Refrence
														// Number
														if (lData[11] != null && lData[11].trim().length() > 0) {
															PNFRef = lData[11];
														}
													}

													jFrameCreditCardSale._setData(getParent().jTextFieldNetTotal.getText(),
															PNFRef);

												}
											} catch (Exception e) {
												_logger.error("Exception while setting the data for credit card sale...", e);
											}

										} else {
											jFrameCreditCardSale._setData(getParent().jTextFieldNetTotal.getText(), "");
										}

										// A blank or unparsable fixed-discount field gives a
										// coupon value of 0.0, e.g. "5.50" gives 5.5 and "abc"
										// gives 0.0.
										if (getParent().getTextFieldFixDiscount().getText() != null
												&& getParent().getTextFieldFixDiscount().getText().trim().length() > 0) {
											try {
												jFrameCreditCardSale.setCouponValue(Double
														.parseDouble(getParent().getTextFieldFixDiscount().getText().trim()));
											} catch (Exception e) {
												jFrameCreditCardSale.setCouponValue(0.0);
											}
										} else {
											jFrameCreditCardSale.setCouponValue(0.0);
										}
										jFrameCreditCardSale.setCustomeTitle("Exchange Sale", false);

										// The form is shown and the exchange screen disposed only
										// when callJFrameRelatedItems returns true.
										if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE,
												getParent().isFlagRelatedItemsAccessed(), jFrameCreditCardSale)) {
											jFrameCreditCardSale.setVisible(true);
											getParent().dispose();
										}
									} catch (Exception e1) {
										// A failure while building the form is logged and ends the
										// click before the reset at the end of the method.
										_logger.error("Exception in opening credit form Exchange Sale ", e1);
										return;
									}

								}

							}
						} else {
							UserManagement instance = UserManagement.getInstance();
							// Without a supervisor flag, the role's dynamic rights for the
							// credit-card function decide between opening the form at once and
							// asking for supervisor access.
							if (instance.hasDynamicRights(UserManagement.getRoleID(),
									Constants.FUNCTION_POS_NSCreditCard, "6")) {
								if (getParent().ValidateSale(2)) {
									JFrameCreditCardSale jFrameCreditCardSale = null;
									try {
										// This branch uses the sales-verified refund validation
										// instead of validateRefundTransaction.
										TransactionFactory.getInstance(getParent())
												.validateRefundTransactionWithSalesVerified();
										jFrameCreditCardSale = new JFrameCreditCardSale(getParent(),
												getParent().graphicsDevice, getParent().isRefundEnabled(),getParent().getTypeOfSale());
										jFrameCreditCardSale.setAlwaysOnTop(true);
										jFrameCreditCardSale.setLocation(this.parent.getBounds().x,
												this.parent.getBounds().y);

										if (getParent().isRefundEnabled()) {
											String PNFRef = "";
											try {
												AuthorizeDotNetTransactionsTableHandler ADNT = null;
												ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
												ArrayList txlist = ADNT
														.fetchDataPerTransactionNumber(getParent().txNumber);

												// Unlike the branch above, an empty result here
												// still sets the net total with an empty reference,
												// and fetch exceptions go only to standard error.
												if (txlist != null && txlist.size() > 0) {
													String[] lData = null;
													for (int lCtr = 0; lCtr < txlist.size(); lCtr++) {
														lData = (String[]) txlist.get(lCtr);

														// lData[11] is PNF Refrence
														// Number
														if (lData[11] != null && lData[11].trim().length() > 0) {
															PNFRef = lData[11];
														}
													}

													jFrameCreditCardSale._setData(getParent().jTextFieldNetTotal.getText(),
															PNFRef);

												} else {
													jFrameCreditCardSale._setData(getParent().jTextFieldNetTotal.getText(),
															"");
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											jFrameCreditCardSale._setData(getParent().jTextFieldNetTotal.getText(), "");
										}

										if (getParent().getTextFieldFixDiscount().getText() != null
												&& getParent().getTextFieldFixDiscount().getText().trim().length() > 0) {
											try {
												jFrameCreditCardSale.setCouponValue(Double
														.parseDouble(getParent().getTextFieldFixDiscount().getText().trim()));
											} catch (Exception e) {
												jFrameCreditCardSale.setCouponValue(0.0);
											}
										} else {
											jFrameCreditCardSale.setCouponValue(0.0);
										}
										jFrameCreditCardSale.setCustomeTitle("Exchange Sale", false);

										if (getParent().callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE,
												getParent().isFlagRelatedItemsAccessed(), jFrameCreditCardSale)) {
											jFrameCreditCardSale.setVisible(true);
											getParent().dispose();

											// The pole display is updated only on this branch,
											// after the form is shown. The net total is cut to its
											// first seven characters, e.g. "12345.678" becomes
											// "12345.6", and the message is queued to run on the
											// event thread.
											if (getParent().getCustomerPoleDisplay().isPolePresent()) {
												String tot = getParent().jTextFieldNetTotal.getText();
												int lenTot = tot.length();
												if (lenTot >= 7) {
													tot = tot.substring(0, 7);
												}
												_logger.info(
														"Input send to pole printer thread after credit card button pressed in Sales Screen!!!!!!!!");
												EventQueue.invokeLater(new PoleDevicePrinter(
														getParent().getCustomerPoleDisplay(),
														"Amount Due : " + currency + tot, "Credit", null));

											}
										}
									} catch (Exception e1) {
										_logger.error("Exception in opening credit form Exchange Sale ", e1);
										return;
									}

								}
							} else {
								// Records one supervisor prompt, sets the CSA flag, disables the
								// exchange screen and opens ConfirmSupervisorAccess for the
								// credit-card function. The credit button is then re-enabled and
								// submitFlag cleared, as on the other stopping paths.
								getParent().setSaCSAframeCount(1);
								getParent().saCreditCardSaleFlagCSA = true;
								getParent().setEnabled(false);
								ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(getParent(), 25,
										Integer.parseInt(Constants.FUNCTION_POS_NSCreditCard));
								csa.setVisible(true);
								getParent().jButtonCreditCardSale.setEnabled(true);
								getParent().submitFlag = false;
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
