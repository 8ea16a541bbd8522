package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.rounding;
import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveRefundTransaction {

	private static final Logger _logger = LoggerFactory.getLogger(SaveRefundTransaction.class);

	private static JFrameExchangeSale parent;
	
	/*
	 * Builds the refund transaction with its item, package and split-tender details,
	 * then prints the refund or hands it on to the CRM step.
	 */
	public boolean SaveSaleRefund(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber,
			String Issuer, String sCardHolder, String sequenceNumber, String ExcTransactionNo, boolean printReceipt)

	{
		// The table items are split first so the refund table rows read below are up to date.
		getParent().splitJTableItems();
		boolean _lresult = false;
		double unitCost = 0.0;
		boolean isPackageItem=false;

		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// A fresh transaction object replaces any earlier one, so items from a previous refund
			// are not mixed in.
			getParent().setRefundtransactionObj(new POSTransaction());
			getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID())); // SET POS ID WHO
																					// DOING TRANSACTION
			getParent().getRefundtransactionObj().setTransactionID(1);
			// A placeholder number and ID. Every detail line copies this number, so all lines
			// share it.
			getParent().getRefundtransactionObj().setTransactionNumber("1"); // SET THE DEFAULT
																								// TRANSACTION NUMBER
			getParent().getRefundtransactionObj().setTransactionType(2); // 2 FOR REFUND
			getParent().getRefundtransactionObj().setRemarks("Refund");
			getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
			getParent().getRefundtransactionObj().setPayModeID(PayMode);
			getParent().getRefundtransactionObj().setTaxID("");
			getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
			getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
			getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);
			// The stored amount paid is never positive. A negative value is kept as is, and a
			// positive one is flipped, so 25.00 becomes -25.00 and -25.00 stays -25.00.
			if (AmountPaid < 0)
				getParent().getRefundtransactionObj().setAmountPaid(AmountPaid);
			else
				getParent().getRefundtransactionObj().setAmountPaid(AmountPaid * -1);
			
			getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().jTextFieldReferenceNumber.getText());
			getParent().getRefundtransactionObj().setRoyalty(Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getParent().getRefundtransactionObj().setDiscountReasonID("");
			// Throws NumberFormatException when the fixed-discount field is blank or not numeric.
			// The catch below logs it, and the method returns false.
			getParent().getRefundtransactionObj().setDiscountAmount(Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
			getParent().getRefundtransactionObj().setCommission(Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setRefundReasons(getParent().getRefundReasonsID());

			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList<String>();
			// Collects each package ID once, so the per-row contains check below does not depend
			// on how many components a package has.
			if (aList != null)
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			while (i < getParent().getTableRefund().getRowCount()) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				// GET PACKAGED ITEMS IF IT IS PACKAGE PRODUCT

				ArrayList tempArrayList = null; // CONTAINS TEMPORARY RESULT
				ArrayList<String[]> packagedItemList = new ArrayList();
				ArrayList<String[]> subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// A row is treated as a package only when its item ID in column 2 matches a
				// package ID.
				if ((aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i, 2).toString()))) {

					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0]
								.equals(getParent().getTableRefund().getValueAt(i, 2).toString())) {
							subPackageList.add(((String[]) aList.get(ii)));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							
							// This is the component-based value of the whole row: per-package
							// quantity times component rate times row quantity, summed over the
							// package's components. The fraction below divides by it, so a total
							// of zero gives an infinite or NaN fraction.
							totalPackageRateActual += Double.parseDouble(((String[]) aList.get(ii))[3])
									* Double.parseDouble(packagedItemStringArr[1])
									* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					// Reset per package row so that component costs from an earlier row are not
					// carried over.
					unitCost = 0.0;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem=true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0;
						// The component quantity is the refunded row quantity times the
						// component's per-package quantity, read from column 3 of the package
						// detail.
						itemQuantity = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())
								* Double.parseDouble(((String[]) subPackageList.get(pil))[3]);
						double fraction = 0.0;
						double itemRate = 0.0;
						double itemTax = 0.0;
						double itemDiscount = 0.0;
						String itemCost = null;
						
				
						// The fraction scales each component's list rate so the components
						// together charge what the package row charged. For a row rate of 12,
						// quantity 1, and components 2 × 3.00 and 1 × 4.00, the total is 10, so
						// the fraction is 1.2 and the rates become 3.60 and 4.80.
						fraction = (Double
								.valueOf(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
										/ totalPackageRateActual));
						itemRate = Double
								.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						// The row tax is spread in proportion to each component's manipulated rate
						// times its quantity. The rate × quantity divisor is cancelled by the
						// final × row quantity factor.
						itemTax = (Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString())
								/ (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
										* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))
								* itemRate * itemQuantity
								* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()))); // (( (TAX/(ACTUALRATE*QUANTITY)) *
																// ITEMRATE *ITEMQUANTITY*QUANTITY)
						itemDiscount += (Double.valueOf(
								(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())
										/ (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
												* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))
										* itemRate * itemQuantity
										* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())));
						objPOSTransactionsPackageItemDetails
								.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
						objPOSTransactionsPackageItemDetails
								.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails
								.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getParent().getTableRefund().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						getParent().getRefundtransactionObj().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
						// The package cost is built as a negative amount: component unit cost
						// times component quantity, summed. For example, 2.50 × 2 + 4.00 × 1 gives
						// -9.00.
						unitCost += (Double.parseDouble(itemCost) * (-itemQuantity));
					}
				}
				objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i, 2).toString());
				// A leading minus is stripped so the item quantity is stored positive.
				// substring(1) drops only the first character, so this relies on the minus being
				// at the front.
				if (getParent().getTableRefund().getValueAt(i, 4).toString().length() > 0
						&& getParent().getTableRefund().getValueAt(i, 4).toString().contains("-")) {
					objPOSTransactionsItemDetails
							.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString().substring(1)));
				} else {
					objPOSTransactionsItemDetails
							.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
				}

				// The rate gets the same treatment as the quantity: it is stored without its
				// leading minus.
				if (getParent().getTableRefund().getValueAt(i, 3).toString().length() > 0 && getParent().getTableRefund().getValueAt(i, 3).toString().contains("-")) {
					objPOSTransactionsItemDetails
							.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString().substring(1)));
				} else {
					objPOSTransactionsItemDetails
							.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString()));
				}

				double totalPOSDis = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());
				double coupanDiscount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString());

				// When the POS discount is negative, it is made positive and the coupon discount
				// is added. For example, -3 with coupon 2 gives 5.
				if (totalPOSDis < 0) {
					totalPOSDis = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString()) * -1;
					totalPOSDis = totalPOSDis + coupanDiscount;
				}

				if (coupanDiscount < 0) {
					coupanDiscount = coupanDiscount* -1;
				}

				double discount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());
				// A positive coupon discount overrides the total above with the raw column-12
				// value plus the coupon. For example, -3 with coupon 2 gives -1, not 5.
				if (coupanDiscount > 0) {
					totalPOSDis = discount + coupanDiscount;
				}

				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				
				objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
				// Blank tax-rate cells are saved as 0.0. Non-blank ones are passed through
				// decimalformat so they are stored at the form's precision.
				if (getParent().getTableRefund().getValueAt(i, 24).toString().length() > 0) {

					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 24).toString()))));
				} else {

					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				
				if (getParent().getTableRefund().getValueAt(i, 25).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 25).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				

				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				// Package rows take the summed negative component cost. Plain rows take column 18,
				// rounded to lRounding.
				if(!isPackageItem){
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf((rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 18).toString()),getParent().lRounding))));
				}else{
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf((rounding.round(unitCost, getParent().lRounding))));
				}
				// Serial numbers are looked up by table row index. A row with no entry is saved as
				// the text "null".
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
				getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);
				i++;
			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// The split tender carries the net total only when it is negative. A zero or positive
			// total is recorded as 0.00.
			if (Double.parseDouble(getParent().jTextFieldNetTotal.getText()) < 0) {
				objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getParent().jTextFieldNetTotal.getText()));
			} else {
				objPOSTransactionsSplitTenderDetails.setAmount(0.00);
			}
			
			// Pay mode 7 records the selected coupon ID as the reference instead of the passed
			// reference number.
			if (PayMode.intValue() == 7) {
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
			} else {
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			}

			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			
			// With the PAYGISTICS gateway, the card data comes from static fields on
			// JFrameExchangeSale. Those fields are then nulled so a later transaction cannot reuse
			// them.
			if (Constants.posConnectionDetails.getProperty("payment.gateway").equalsIgnoreCase("PAYGISTICS")) {
				objPOSTransactionsSplitTenderDetails.setCardNumber(JFrameExchangeSale.lastFour);
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(JFrameExchangeSale.pnRef);
				objPOSTransactionsSplitTenderDetails.setAuthCode(JFrameExchangeSale.authCode);

				JFrameExchangeSale.lastFour = null;
				JFrameExchangeSale.pnRef = null;
				JFrameExchangeSale.authCode = null;
			}

			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);

			if (_lresult == true) {
				getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber()); 
				InstallSetup.getGrossGrandTotal();
			}
			
			// check for the customer information checkbox
			if (parent.compAddToMailingList 
					&& PayMode.intValue() == 2
					&& !TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
				AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
				ArrayList dataList = tableHandler.preventVerification();
				String handKey = null;
				String preventVerification = null;
				boolean isCRMCalled = false;

				// Only the last row returned is kept. With no rows, preventVerification stays null
				// and the CRM step runs.
				if (dataList != null) {
					Iterator it = dataList.iterator();
					while (it.hasNext()) {
						String[] data = (String[]) it.next();
						handKey = data[0];
						preventVerification = data[1];
					}
				}
				// The CRM builder is skipped only when the setting is exactly "1".
				if ((preventVerification == null || !preventVerification.equals("1"))
						&& !(preventVerification == "1")) {
					isCRMCalled = TransactionFactory.getInstance(getParent()).callCRMBuilder(
							getParent(), TransactionFactory.getInstance().getParentCRM(), PayMode,
							printReceipt, sCardHolder, sequenceNumber, 1,
							false, "", getParent().getRefundtransactionObj().getCustomerID());
				}

				// The customer ID is replaced by the CRM customer number. PAYGISTICS then restores
				// the ID typed on the form.
				getParent().getRefundtransactionObj().setCustomerID(TransactionFactory.getInstance().getCustomerNumber());
				
				
				if (Constants.posConnectionDetails.getProperty("payment.gateway").equalsIgnoreCase("PAYGISTICS")) {
					getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
				}
				// When the CRM builder was called, printing is not done here, and the method
				// returns false.
				if (!isCRMCalled) {
					parent.jTextFieldCustomerID.setText(TransactionFactory.getInstance().getCustomerNumber());					
					_lresult = printRefundTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);					
				}
			} else {
				// Without the mailing-list option, card pay mode 2, or outside a CRM exchange, the
				// refund is printed directly.
				_lresult = printRefundTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
			}

		} catch (Exception e) {
			_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
		}
		// This runs even after an exception. The pole message is queued on the Swing event thread
		// rather than sent inline.
		if (getParent().getCustomerPoleDisplay().isPolePresent()) {
			EventQueue.invokeLater(new PoleDevicePrintMessages(getParent().getCustomerPoleDisplay()));
		}
		// These are reset on every exit, whether the save succeeded or not.
		getParent().chk = 1;
		getParent().rownos.clear();
		return _lresult;
	}

}
