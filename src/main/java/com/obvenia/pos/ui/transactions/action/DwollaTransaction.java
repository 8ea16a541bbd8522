/*
 * Handles the Dwolla payment button on an exchange-sale screen by checking the cart and user
 * rights, then opening a Dwolla payment window or a Dwolla refund window depending on the sign of
 * the net total. One shared instance is used: setParent must be given a JFrameExchangeSale before
 * actionPerformed runs, because every step casts the parent to that type. actionPerformed first
 * flags item coupons, checks the session, and calls actionDwollaSale, which goes to
 * csaFrameCountZero or saCashSaleFlagTrue. Before a payment or refund window opens,
 * getDwollaTransactionDetails refills the public transaction list and contact and date maps that
 * are passed to it. Afterwards the customer pole display shows the amount due.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.externalinterface.dwolla.DwollaAPI;
import com.obvenia.externalinterface.dwolla.DwollaAPIException;
import com.obvenia.externalinterface.dwolla.DwollaTransactionException;
import com.obvenia.externalinterface.dwolla.DwollaTransactions;
import com.obvenia.externalinterface.dwolla.DwollaUserContacts;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaEndPointException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaParamRequiredException;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DwollaTransaction extends TableHandler implements ActionListener {

	/**
	 * Logger shared by all code here, also exposed through getLogger.
	 */
	private static final Logger _logger = LoggerFactory.getLogger(DwollaTransaction.class);
	/**
	 * Maps a contact id to {image, id, name, type}; getDwollaTransactionDetails replaces it with a
	 * new map on each successful fetch, so windows given the old map keep the old data.
	 */
	public HashMap<String, String[]> lContactDataMap = new HashMap<String, String[]>();
	/**
	 * One array per Dwolla transaction: {rounded amount, date, transaction id, counterparty id,
	 * counterparty name}, replaced on each successful fetch.
	 */
	public List<String[]> listOfDwollaTransaction = new ArrayList<String[]>();
	/**
	 * Maps a transaction id to its date; unlike the other two collections it is added to but never
	 * replaced or cleared, so entries from earlier fetches stay and a repeated id overwrites its
	 * date.
	 */
	public HashMap<String, String> listOfDwollaTransactionDate = new HashMap<String, String>();
	private JFrameParent parent;

	private DwollaTransaction() {
	}

	/**
	 * Holder idiom: the instance is built when getDwollaTransaction first touches this class, and
	 * the JVM's class initialisation makes that creation happen once even across threads.
	 */
	private static final class LazyHolderDwollaTransaction {

		public static final DwollaTransaction dwollaTransaction = new DwollaTransaction();
	}

	public static DwollaTransaction getDwollaTransaction() {
		return LazyHolderDwollaTransaction.dwollaTransaction;
	}

	public static Logger getLogger() {
		return _logger;
	}

	public JFrameParent getParent() {
		return parent;
	}

	public void setParent(JFrameParent parent) {
		this.parent = parent;
	}

	/**
	 * @return the listOfDwollaTransactionDate
	 */
	public HashMap<String, String> getDateOfDwollaTransactions() {
		return listOfDwollaTransactionDate;
	}

	public void setDateOfDwollaTransactions(String strDateKey, String strDate) {
		listOfDwollaTransactionDate.put(strDateKey, strDate);
	}

	/**
	 * Sets the cash-button marker to 1 for the length of the click and sets it back to 0 at the
	 * end, except when the early return below is taken.
	 */
	public void actionPerformed(ActionEvent e) {
		getLogger().debug("Start Action DwollaSale button click...");
		((JFrameExchangeSale) getParent()).setchkCashButton(1);
		// Runs before the session check so the static isItemCoupon flag tested below reflects the
		// rows currently in the table.
		setItemCoupon();
		if (!UserManagement.getInstance().sessionTimedout()) {

			try {
				((JFrameExchangeSale) getParent()).startActivity();
				((JFrameExchangeSale) getParent()).setCouponTextFieldAmnt(((JFrameExchangeSale) getParent()).jTextFieldFixDiscount.getText());

				// A refund row that carries both a coupon and a discount blocks the sale with a
				// message.
				if (JFrameExchangeSale.isItemCoupon) {
					getLogger().warn("Coupon amount is more than Total amount");
					JOptionPane.showMessageDialog(getParent(), "Coupon amount is more than Total amount");
				} else if (!((JFrameExchangeSale) getParent()).preventReSubmit()) {
					getLogger().warn("Invalid click!!! Click only once on the page... Any subsequent clicks are prevented...");
				} else {
					actionDwollaSale();

					if (((JFrameParent) getParent()).submitFlag) {
						getLogger().info("Cash sale completed successfully...");
					} else {
						getLogger().error("Cash sale did not complete properly...");
						// Returning here skips resetting the cash-button marker and the pole
						// display; the finally block still calls stopActivity.
						return;
					}
				}
			} catch (Exception ex) {
				// Any failure during the sale is only logged; stopActivity still runs in finally.
				_logger.error(ex.getMessage(), ex);
			} finally {
				((JFrameExchangeSale) getParent()).stopActivity();
			}
		} else {
			// On timeout the pending refund is reverted and the screen closes before the re-login
			// screen is used.
			getLogger().warn("Session timed out... Please re-login...");
			((JFrameExchangeSale) getParent()).revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			getParent().dispose();
		}

		((JFrameExchangeSale) getParent()).setchkCashButton(0);

		if (((JFrameExchangeSale) getParent()).getCustomerPoleDisplay().isPolePresent()) {
			getLogger().info("Pole Display is configured to print Cash Change amount... printing to pole display...");
			printToPoleDisplay();
		} else {
			getLogger().warn("Pole Display is not configured to print... Please check hardware settings...");
		}

	}

	/**
	 * Sends the amount due, and any change, to the pole display. Each value is cut to at most 7
	 * characters, so "1234.5678" is shown as "1234.56".
	 */
	private void printToPoleDisplay() {
		PoleDevicePrinter poleWriter = null;

		String tot = ((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText();

		int lenTot = tot.length();

		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();

		if (lenTot >= 7)
			tot = tot.substring(0, 7);

		// Parses the full text, not the cut value; a negative net total means change is owed, so
		// -12.5 gives change text built from 12.5.
		if (Double.parseDouble(((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText()) < 0) {
			String change = rounding.doubleToString(0 - Double.parseDouble(((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText()));
			int lenChange = change.length();
			if (lenChange >= 7)
				change = change.substring(0, 7);
			poleWriter = new PoleDevicePrinter(((JFrameExchangeSale) getParent()).getCustomerPoleDisplay(), "Amount Due : " + currency + tot, "Cash", "Chng: " + currency + change);
		} else {
			poleWriter = new PoleDevicePrinter(((JFrameExchangeSale) getParent()).getCustomerPoleDisplay(), "Amount Due : " + currency + tot, "Cash", "Chng: " + currency + "0.00");
		}
		// The display write is queued on the Swing event thread instead of running inside this
		// handler.
		EventQueue.invokeLater(poleWriter);
	}

	private void actionDwollaSale() {
		// true puts the screen in sale mode, hiding the refund reason and sales-verified controls.
		setRefundFlags(true);

		// Neither this check nor the empty-table check returns; each only clears submitFlag, and
		// the routing below still runs.
		if (JFrameMultiSplitTender.isTxnInComplete) {
			getLogger().info("Please Complete the Split Tender Transaction");
			JOptionPane.showMessageDialog(getParent(), "Please Complete the Split Tender Transaction.");
			((JFrameParent) getParent()).submitFlag = false;
		}
		if (((JFrameExchangeSale) getParent()).jTableItems.getRowCount() == 0) {
			getLogger().info("Please Add an item!");
			JOptionPane.showMessageDialog(getParent(), "Please add an Item!");
			((JFrameParent) getParent()).submitFlag = false;
		}
		((JFrameExchangeSale) getParent()).splitJTableItems();

		// Routing on the supervisor-access state: flag off with count 0 goes to the rights check;
		// any count other than 1 goes to the cash-sale window; a count of exactly 1 does nothing.
		if (!((JFrameExchangeSale) getParent()).isSaCashSaleFlag() && ((JFrameExchangeSale) getParent()).getSaCSAframeCount() == 0)

		{
			csaFrameCountZero();

		} else if (((JFrameExchangeSale) getParent()).getSaCSAframeCount() != 1) {
			saCashSaleFlagTrue();

		}
	}

	private void saCashSaleFlagTrue() {
		// Validation code 8 must pass before the cash-sale window is built.
		if (((JFrameExchangeSale) getParent()).ValidateSale(8)) {
			((JFrameExchangeSale) getParent()).splitJTableItems();

			TransactionFactory.getInstance((JFrameExchangeSale) getParent()).validateRefundTransaction();

			JFrameCashSale jFrameSales = new JFrameCashSale((JFrameExchangeSale) getParent(), ((JFrameExchangeSale) getParent()).graphicsDevice, ((JFrameExchangeSale) getParent()).getTypeOfSale(), ((JFrameExchangeSale) getParent()).isRefundEnabled());

			jFrameSales._setData(((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText());

			// A blank or unparsable fixed-discount field gives a coupon value of 0; for example
			// "5.00" gives 5.0, while "abc" throws and falls back to 0.
			if (((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText() != null && ((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText().trim().length() > 0) {
				try {
					jFrameSales.setCouponValue(Double.parseDouble(((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText().trim()));
				} catch (Exception e) {
					jFrameSales.setCouponValue(0);
				}
			} else {
				jFrameSales.setCouponValue(0);
			}

			// The cash-sale window is shown, and this screen disposed, only when the related-items
			// step returns true.
			if (((JFrameExchangeSale) getParent()).callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, ((JFrameExchangeSale) getParent()).isFlagRelatedItemsAccessed(), jFrameSales)) {
				jFrameSales.setVisible(true);
				getParent().dispose();
			}
		}
	}

	private void csaFrameCountZero() {
		// Without the dynamic right for this function at level "6", supervisor approval is
		// requested instead of a Dwolla sale.
		if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_NSCashSale, "6")) {
			((JFrameExchangeSale) getParent()).setSaCSAframeCount(1);
			((JFrameExchangeSale) getParent()).setSaCashSaleFlagCSA(true);
			((JFrameExchangeSale) getParent()).setEnabled(false);
			// The screen is disabled and the frame count set to 1 before the dialog opens; while
			// the count stays 1, actionDwollaSale takes neither branch.
			ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(getParent(), 25, Integer.parseInt(Constants.FUNCTION_POS_NSCashSale));
			csa.setVisible(true);
			((JFrameExchangeSale) getParent()).getButtonCashSale().setEnabled(true);
			((JFrameParent) getParent()).submitFlag = false;

		} else {
			if (((JFrameExchangeSale) getParent()).ValidateSale(8)) {
				TransactionFactory.getInstance((JFrameExchangeSale) getParent()).validateRefundTransactionWithSalesVerified();

				try {
					// Reloads transactions and contacts from Dwolla; if either API call fails, its
					// exception reaches the catch blocks below and no window opens.
					getDwollaTransactionDetails();

					// An empty or null net-total field counts as "0.0", which leads to the payment
					// branch.
					double netAmount = Double.parseDouble(
							((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText() != null && ((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText().length() > 0 ? ((JFrameExchangeSale) getParent()).jTextFieldNetTotal.getText() : "0.0");

					if (netAmount < 0) {
						// A negative net total means money goes back, so the refund window gets
						// the positive amount: -25.0 becomes 25.0.
						JFrameDwollaRefundTransactions jFrameRefund = new JFrameDwollaRefundTransactions(getParent(), netAmount * (-1), lContactDataMap);

						if (((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText() != null && ((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText().trim().length() > 0) {
							try {
								jFrameRefund.setCouponValue(Double.parseDouble(((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText().trim()));
							} catch (Exception e) {
								jFrameRefund.setCouponValue(0);
							}
						} else {
							jFrameRefund.setCouponValue(0);
						}

						jFrameRefund.setVisible(true);
						getParent().setEnabled(false);
					} else {

						// Zero or positive totals open the payment window with the freshly loaded
						// transactions, contacts and dates.
						JFrameDwollaPayment jFrameSales = new JFrameDwollaPayment(getParent(), listOfDwollaTransaction, lContactDataMap, getDateOfDwollaTransactions(), 0D);

						if (((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText() != null && ((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText().trim().length() > 0) {
							try {
								jFrameSales.setCouponValue(Double.parseDouble(((JFrameExchangeSale) getParent()).getTextFieldFixDiscount().getText().trim()));
							} catch (Exception e) {
								jFrameSales.setCouponValue(0);
							}
						} else {
							jFrameSales.setCouponValue(0);
						}

						if (((JFrameExchangeSale) getParent()).callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, ((JFrameExchangeSale) getParent()).isFlagRelatedItemsAccessed(), jFrameSales)) {
							jFrameSales.setVisible(true);
							getParent().setEnabled(false);
						}

					}
				} catch (DwollaAPIException ex) {
					// An API error caused by an endpoint error that was itself caused by a
					// NullPointerException is reported as a missing Dwolla registration; other
					// causes show their own message.
					if (ex.getCause() instanceof DwollaEndPointException) {
						if (ex.getCause().getCause() instanceof NullPointerException) {
							_logger.error("Sorry! Dwolla Access not found. Please register your dwolla account with CAS");
							showErrorDialog("Sorry! Dwolla Access not found. Please register your dwolla account with CAS");
						} else {
							showException(ex);
						}
					} else {
						showException(ex);
					}
				} catch (DwollaTransactionException ex) {
					showException(ex);
				} catch (DwollaParamRequiredException ex) {
					showException(ex);
				} catch (Exception ex) {
					showException(ex);
				} catch (Throwable ex) {
					showException(ex);
				}
			}
		}
	}

	private void showErrorDialog(String message) {
		// The dialog is owned by JFrameParent.currentFrame, not by the parent set on this object.
		JOptionPane.showMessageDialog(JFrameParent.currentFrame, message, "Dwolla Error", JOptionPane.ERROR_MESSAGE);
	}

	public void showException(Throwable ex) {
		_logger.error(ex.getMessage(), ex);
		showErrorDialog(ex.getMessage());
	}

	/**
	 * Sets the static isItemCoupon flag to true at the first row whose total (column 15) is
	 * negative and whose coupon (17) and discount (12) are both positive; otherwise the last row
	 * checked leaves it false. With no rows the loop never runs and the flag keeps its previous
	 * value.
	 */
	private void setItemCoupon() {
		getLogger().debug("Set the item coupon value... isItemCoupon = " + JFrameExchangeSale.isItemCoupon);

		int noOfRows = ((JFrameExchangeSale) getParent()).jTableItems.getRowCount();
		getLogger().debug("Number of rows to be processed..." + noOfRows);
		for (int i = 0; i < noOfRows; i++) {
			// Cells are parsed from toString, so a null or non-numeric cell throws out of this
			// method.
			double itemTotal = Double.parseDouble(((JFrameExchangeSale) getParent()).jTableItems.getValueAt(i, 15).toString());
			double couponAmount = Double.parseDouble(((JFrameExchangeSale) getParent()).jTableItems.getValueAt(i, 17).toString());
			double discountAmount = Double.parseDouble(((JFrameExchangeSale) getParent()).jTableItems.getValueAt(i, 12).toString());
			if (itemTotal < 0 && couponAmount > 0 && discountAmount > 0) {
				JFrameExchangeSale.isItemCoupon = true;
				break;
			} else {
				JFrameExchangeSale.isItemCoupon = false;
				continue;
			}
		}
		getLogger().debug("Set the item coupon value... isItemCoupon = " + JFrameExchangeSale.isItemCoupon);
	}

	/**
	 * false switches the screen to refund mode and true to sale mode; either way focus returns to
	 * the scan field.
	 */
	public void setRefundFlags(boolean lRefundverSale) {
		if (!lRefundverSale) {
			((JFrameExchangeSale) getParent()).getLabelRefundReason().setVisible(true);
			((JFrameExchangeSale) getParent()).jComboRefundReason.setVisible(true);
			((JFrameExchangeSale) getParent()).jCheckBoxSalesVerified.setVisible(true);
			((JFrameExchangeSale) getParent()).jCheckBoxSaleDiscount.setVisible(false);
			((JFrameExchangeSale) getParent()).jCheckBoxSaleDiscount.setSelected(false);
			((JFrameExchangeSale) getParent()).jComboDiscountID.setVisible(false);
			((JFrameExchangeSale) getParent()).lRefundverSaleFlag = true;

			// Tax exempt can be ticked in refund mode only when the employee has that right.
			if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_RSTaxExempt, "6", UserManagement.getInstance().getEmployeeID())) {

				((JFrameExchangeSale) getParent()).jCheckBoxTaxExempt.setEnabled(false);

			} else {
				((JFrameExchangeSale) getParent()).jCheckBoxTaxExempt.setEnabled(true);
			}

			// When the store setting is on, refunds start with sales-verified already ticked.
			boolean refundverifycheck = ((JFrameExchangeSale) getParent()).getStoreObj().getRefundVerifySetting();
			if (refundverifycheck) {
				((JFrameExchangeSale) getParent()).jCheckBoxSalesVerified.setSelected(true);
			}
		} else {
			((JFrameExchangeSale) getParent()).getLabelRefundReason().setVisible(false);
			((JFrameExchangeSale) getParent()).jComboRefundReason.setVisible(false);
			((JFrameExchangeSale) getParent()).jCheckBoxSalesVerified.setVisible(false);
			((JFrameExchangeSale) getParent()).jCheckBoxSaleDiscount.setSelected(false);
			((JFrameExchangeSale) getParent()).jCheckBoxSaleDiscount.setVisible(true);
			((JFrameExchangeSale) getParent()).jComboDiscountID.setVisible(false);
			((JFrameExchangeSale) getParent()).jLabelCoupon.setVisible(false);
			((JFrameExchangeSale) getParent()).jComboCouponDiscountID.setVisible(false);

			((JFrameExchangeSale) getParent()).lRefundverSaleFlag = false;
		}
		((JFrameExchangeSale) getParent()).jTextScanItem.requestFocus();
	}

	/**
	 * Makes two API calls before any parsing; their declared exceptions go to the caller. A null
	 * transaction list leaves every collection as it was, even if contacts were returned.
	 */
	public void getDwollaTransactionDetails() throws DwollaAPIException, DwollaParamRequiredException, DwollaTransactionException {
		String strDate = null;
		List<DwollaTransactions> listOfDwollaTransactions = new DwollaAPI().getDwollaTransactions();
		List<DwollaUserContacts> listOfDwollaContact = new DwollaAPI().getUserContacts(null, null);

		String contactImage = null;
		String contactId = null;
		String contactName = null;
		String contactType = null;
		String receivedAmount = null;
		String transactionDates = null;
		String transactionNumber = null;
		String transactionType = null;
		String sourceId = null;
		String customerName = null;
		if (listOfDwollaTransactions != null) {
			_logger.debug("Sucessfully fetched the dwolla payment data from Dwolla_payment table...");
			try {
				// Fresh collections are built instead of clearing the old ones, so earlier holders
				// of the old references are not affected.
				lContactDataMap = new HashMap<String, String[]>();
				listOfDwollaTransaction = new ArrayList<String[]>();

				for (DwollaTransactions dwollaTransactions : listOfDwollaTransactions) {
					// Rounded to two places and printed with Double.toString, which drops trailing
					// zeros: a rounded 10.5 becomes "10.5", not "10.50".
					String amount = Double.toString(rounding.round(Double.parseDouble(dwollaTransactions.getAmount()), 2));
					receivedAmount = amount;
					transactionType = dwollaTransactions.getTransactionType();
					// For money_sent the counterparty is the destination; for every other type it
					// is the source.
					if (transactionType.equalsIgnoreCase("money_sent")) {
						sourceId = dwollaTransactions.getDestinationId();
						customerName = dwollaTransactions.getDestinationName();

					} else {
						sourceId = dwollaTransactions.getSourceId();
						customerName = dwollaTransactions.getSourceName();
					}
					transactionNumber = dwollaTransactions.getTransactionId();
					strDate = (dwollaTransactions.getTransactionDate());
					setDateOfDwollaTransactions(transactionNumber, strDate);
					_logger.debug("Dwolla transaction date is...:" + strDate);
					transactionDates = strDate;
					_logger.debug("Dwolla transactionDates with difference is...:" + transactionDates);

					String arrDwollaTransactionData[] = new String[] { receivedAmount, transactionDates, transactionNumber, sourceId, customerName };

					listOfDwollaTransaction.add(arrDwollaTransactionData);
				}

				if (listOfDwollaContact != null) {

					for (DwollaUserContacts dwollaUserContacts : listOfDwollaContact) {
						contactImage = dwollaUserContacts.getContactImage();
						contactId = dwollaUserContacts.getContactId();
						contactName = dwollaUserContacts.getContactName();
						contactType = dwollaUserContacts.getContactType();
						String arrDwollaContactData[] = new String[] { contactImage, contactId, contactName, contactType };
						// A repeated contact id replaces the earlier array.
						lContactDataMap.put(contactId, arrDwollaContactData);
					}
				}
			} catch (Exception e) {
				_logger.error(e.getMessage(), e);
			} catch (Throwable th) {
				_logger.error(th.getMessage(), th);
			}
		}

	}

	/**
	 * Picks the largest unit the value strictly exceeds and divides with truncation: 3000 gives
	 * 3000/1440 = "2 days ago", 60 stays "60 minutes ago", and 525600 gives "1 years ago".
	 */
	public String claculateTimeInterval(long time) {
		// time is given in minutes; a month counts as 30 days and a year as 360 days
		String timeInterval = Long.toString(time) + " minutes ago";

		if (time > (1440 * 360)) {
			timeInterval = Long.toString(time / (1440 * 360)) + " years ago";
		} else if (time > (1440 * 30)) {
			timeInterval = Long.toString(time / (1440 * 30)) + " months ago";
		} else if (time > (7 * 24 * 60)) {
			timeInterval = Long.toString(time / (7 * 24 * 60)) + " weeks ago";
		} else if (time > (24 * 60)) {
			timeInterval = Long.toString(time / (24 * 60)) + " days ago";
		} else if (time > 60) {
			timeInterval = Long.toString(time / (60)) + " hours ago";
		}
		return timeInterval;
	}

	// Dummy Implementation
	@Override
	public boolean fetch(boolean fetchAll) {
		// Returns false whatever fetchAll is; the data used here lives in the public collections
		// filled by getDwollaTransactionDetails.
		return false;
	}

	// Dummy Implementation
	@Override
	public boolean delete() {
		return false;

	}

	// Dummy Implementation
	@Override
	public boolean add() {
		return false;

	}

	// Dummy Implementation
	@Override
	public boolean update() {
		return false;

	}

}
