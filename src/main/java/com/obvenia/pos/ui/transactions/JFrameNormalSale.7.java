package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.util.ArrayList;
import java.util.Iterator;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Sale screen that turns the item table and tender fields into a POSTransaction, saves it and
 * prints the receipts.
 */
public class JFrameNormalSale extends JFrameParent implements TableModelListener {

	private POSTransaction transactionObj = null;
	public String giftCardNumber = null;
	boolean printOnSave = true;
	private double taxOfTransaction = 0.0;
	private String ActivePaymentGateway = null;
	private JCheckBox jCheckBoxTaxExempt;
	private JTable jTableItems;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldDiscountCode;
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextFieldTax;
	private JTextField jTextFieldTaxCode;
	private JTextField jTextComment;

	/**
	 * Builds a two-entry split tender: the first entry is Paymode2 with CashAmount, the second is
	 * PayMode with AmountPaid and its card details. Returns the result of transactionObj.save().
	 * Any exception, including a NumberFormatException from an empty text field or table cell, is
	 * logged and makes the method return false.
	 */
	public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber,
			String AuthCode, String CardNumber, Double CashAmount, String Issuer,
			String Paymode2, String sCardHolder, String sequenceNumber) {
		boolean _lresult = false;

		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Employee and register IDs come from the UserManagement session as strings and must
			// parse as integers, or nothing is saved.
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(1);
			transactionObj.setRemarks("");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(6);
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
			// The stored total adds the fixed discount back onto the net total. Example: net 95.00
			// with fix discount 5.00 stores 100.00.
			transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()) + Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setComment(jTextComment.getText());
			boolean flagCash = false;
			// Paymode2 must be numeric. It is parsed here and again at line 174, and it is also
			// compared as a string at line 191.
			if (Integer.parseInt(Paymode2) == 1) {
				transactionObj.setAmountPaid(CashAmount);
				flagCash = true;
			}
			if (!flagCash) {
				transactionObj.setAmountPaid(0.0);
			}
			transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));
			transactionObj.setRefundReasons(0);
			ArrayList aListSales = new ArrayList();
			for (int j = 0; j < jTableItems.getRowCount(); j++) {
				aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
			}
			Item item = new Item();
			// Each package row is a String[] laid out as [0] package ID, [2] component item ID,
			// [3] component quantity per package. The loop collects the distinct package IDs so
			// each table row can be checked against them.
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) (String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) (String[]) aList.get(ii))[0]);
					}
				}
			}
			for (; i < jTableItems.getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0.0;
				// Column 2 holds the item ID. When it names a package, the row's rate, tax and
				// discount are spread across the package's component items.
				if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) (String[]) aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
							subPackageList.add((String[]) (String[]) aList.get(ii));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) (String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) (String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) (String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) (String[]) tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							// This sums the list value of the package: component qty × component
							// rate × row quantity. Example: components 2×3.00 and 1×4.00, sold
							// once, give 10.00.
							totalPackageRateActual += Double.parseDouble(((String[]) (String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0;
						itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) (String[]) subPackageList.get(pil))[3]);
						double fraction = 0.0;
						double itemRate = 0.0;
						double itemTax = 0.0;
						double itemDiscount = 0.0;
						String itemCost = null;
						// fraction scales list prices to the actual selling rate. Example: a row
						// rate of 8.00 against 10.00 gives 0.8, so a 3.00 component is recorded at
						// 2.40. If totalPackageRateActual is 0, this divides by zero and yields
						// Infinity or NaN instead of throwing.
						fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1])).doubleValue();
						// The row's tax (col 13) is divided by rate × quantity to get tax per unit
						// of value, then multiplied by the component's share. The discount (col
						// 12) is handled the same way. A zero rate or quantity gives NaN.
						itemTax = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
						itemDiscount = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
						itemCost = ((String[]) (String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) (String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}
				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
				// Column 12 holds the total discount and includes the coupon. The coupon amount
				// per unit (col 17) × quantity is taken out, so the item stores the coupon and the
				// remaining discount separately.
				double discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
				double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
				coupanDiscount = coupanDiscount * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
				if (coupanDiscount > 0) {
					discount = discount - coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("");
				objPOSTransactionsItemDetails.setUnitcostprice(jTableItems.getValueAt(i, 18).toString());
				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
			}  //end of for loop 

			ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
			objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
			objPOSTransactionsSplitTenderDetails.setReferenceNumber("");
			objPOSTransactionsSplitTenderDetails.setAuthCode("");

			// Only the last four digits of the gift card are stored. The field is cleared after
			// use so the next sale does not reuse it.
			if (giftCardNumber != null && giftCardNumber.length() > 0) {
				if (giftCardNumber.length() > 4) {
					objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber.substring(giftCardNumber.length() - 4));
				} else {
					objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber);
				}
				giftCardNumber = null;
			} else {
				objPOSTransactionsSplitTenderDetails.setCardNumber("");
			}
			String referenceIssuer = null;

			// Any pay mode other than 1, 4 or 5 leaves the issuer null.
			if (Paymode2.equals("1")) {
				referenceIssuer = "";
			} else if (Paymode2.equals("4")) {
				referenceIssuer = "Check";
			} else if (Paymode2.equals("5")) {
				referenceIssuer = "Gift";
			}
			objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

			lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
			objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

			// The transaction is saved once with both tender entries. Printing happens only after
			// the save succeeds.
			_lresult = transactionObj.save();

			if (_lresult) {
				InstallSetup.getGrossGrandTotal();
			}

			if (_lresult && printOnSave) {
				PrintReportString posprinting = new PrintReportString();
				boolean flagPreventVerif = false;
				boolean first = true;
				AuthorizedotnetSettingsTableHandler tableHandler;
				PCChargeTransactionsTableHandler tableHandler1;
				ArrayList dataList = null;
				String preventVerification = null;
				// ActivePaymentGateway must be non-null here, or the exception is caught and
				// printing stops even though the sale is already saved. For Authorize.Net, the
				// first settings row is rewritten into the same five-column layout the PC Charge
				// handler returns: [1] check, [2] gift, [3], [4], with check and gift forced to
				// "1".
				if (ActivePaymentGateway.equals("AUTH.NET")) {
					tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
					dataList = tableHandler.preventVerification();

					if (dataList != null && dataList.size() > 0) {
						String[] data = (String[]) (String[]) dataList.get(0);
						dataList.remove(0);
						String[] Arr = new String[5];
						Arr[0] = data[0];
						Arr[1] = "1";
						Arr[2] = "1";
						Arr[3] = data[1];
						Arr[4] = data[2];
						dataList.add(Arr);
					}
				} else {
					tableHandler1 = PCChargeTransactionsTableHandler.getInstance();
					dataList = tableHandler1.preventVerification();
				}

				POSTransactionsSplitTenderDetails lDetails = null;
				String cardType = null;
				int payModeId = 0;
				payModeId = Integer.parseInt(Paymode2);

				// The cash drawer opens only if either tender's pay mode calls for it.
				if (!openCDForSplit(PayMode) && !openCDForSplit(payModeId)) {
					posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
				} else {
					posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
				}
				payModeId = 0;

				// After the customer receipt, an extra tender copy is printed for pay modes 2 to 5
				// unless the gateway's prevent-verification column for that mode is "1". Pay modes
				// 0 and 1 never print a copy.
				for (int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {
					lDetails = lSplitTenderDetailsList.get(lCnt);
					cardType = lDetails.getIssuer();
					payModeId = lDetails.getPayModeID();
					if (payModeId == 0 || payModeId == 1) {
						continue;
					}
					if (payModeId == 5 || payModeId == 4 || payModeId == 2 || payModeId == 3) {
						if (payModeId == 5) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								// The loop keeps only the value from the last row of dataList. If
								// dataList is null or empty and no earlier tender set the value,
								// preventVerification stays null and the equals call below throws.
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[2];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;
							}

						} else if (payModeId == 4) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[1];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;
							}

						} else if (payModeId == 2) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[3];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;
							}

						} else if (payModeId == 3) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[4];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;

							}
						}
						if (flagPreventVerif == false) {
							// Only before the first extra copy, the progress dialog is closed and
							// the user is asked to confirm that the merchant copy has finished
							// printing.
							if (first) {
								first = false;
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								JOptionPane.showMessageDialog(JFrameNormalSale.this, "Press ok for next copy once the Merchant Copy has printed! ");
							}
							posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails, taxOfTransaction, sCardHolder), true);
						}
						// The flag is reset so each tender is checked on its own.
						flagPreventVerif = false;
					} //end of if
				}
			}

		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
		}

		return _lresult;
	}
}
