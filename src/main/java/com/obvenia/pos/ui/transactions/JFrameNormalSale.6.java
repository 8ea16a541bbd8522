package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.InstallSetup;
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
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {
	
	private POSTransaction transactionObj = null;

	boolean printOnSave = true;

	private double taxOfTransaction = 0;

	boolean preventCheckPrint;
	boolean preventGiftPrint;
	boolean preventCreditPrint;
	boolean preventDebitPrint;
	private String ActivePaymentGateway = null;

	/**
	 * Builds the sale transaction from the form fields and the item table,
	 * saves it and prints the receipts for the given pay mode.
	 */
	public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer, String sCardHolder, String sequenceNumber) {

		boolean _lresult = false;
		try {
			
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Employee and register IDs must parse as integers, or the save is abandoned via the
			// catch below.
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(1);
			transactionObj.setRemarks("");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);
			
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			// The header totals are parsed from the form fields. Blank or non-numeric text aborts
			// the save.
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
			transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			transactionObj.setAmountPaid(AmountPaid);
			transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));
			transactionObj.setRefundReasons(0);
			transactionObj.setComment(jTextComment.getText());
			ArrayList aListSales = new ArrayList();

			// Collects column 0 of each table row.
			for (int j = 0; j < jTableItems.getRowCount(); j++) {
				aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
			}

			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();

			ArrayList aSubListPackageId = new ArrayList();
			
			// Builds a de-duplicated list of package IDs from index 0 of each package detail row.
			// It is used to test table rows for package membership.
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			for (int i = 0; i < jTableItems.getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// Only rows whose item ID (column 2) is a known package ID get component lines.
				// Those lines share the row's ItemSrl and carry PackageID so they can be tied back
				// to the row.
				if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
							subPackageList.add((String[]) aList.get(ii));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							// Only the first row returned for the component ID is used: [0] is the
							// item ID, [2] the rate and [11] the unit cost. An empty result throws
							// here and aborts the whole save.
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							// Accumulates the package's list value at the components' own rates:
							// component quantity × component rate × sold quantity. Example: two
							// components of quantity 1 at 6.00 and 4.00 with 2 sold gives 20.00.
							// It is the denominator for the fraction below.
							totalPackageRateActual += Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					for (int pil = 0; pil < packagedItemList.size(); pil++) {

						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

						double itemQuantity = 0;
						// Component quantity is the sold quantity (column 4) times the component
						// quantity in the package (index 3).
						itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);
						double fraction = 0;
						double itemRate = 0;
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						// Ratio of the table rate to the list value, used to scale each component
						// rate. Example: table rate 8.00 over 20.00 gives 0.4, so a 6.00 component
						// is recorded at 2.40. A zero list value gives Infinity or NaN here, not
						// an exception.
						fraction = Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual;

						itemRate = fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]);
						// Spreads the row tax by its per-unit share of the row amount (tax ÷ (rate
						// × quantity)), scaled by the manipulated rate, the component quantity and
						// the sold quantity again. A zero rate or zero quantity makes the divisor
						// zero.
						itemTax = ((Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate) * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4)
								.toString());
						itemDiscount = ((Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate) * itemQuantity * Double.parseDouble(jTableItems
								.getValueAt(i, 4).toString());
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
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
				
				// Column 12 is the row's total discount. The coupon part is per unit (column 17),
				// so it is scaled by quantity and taken out. The row then stores the coupon and
				// non-coupon discounts separately.
				double discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
				double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
				coupanDiscount = coupanDiscount * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
				
				if (coupanDiscount > 0){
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
				// add transactionItems to transactionObject

				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// A single tender for the full net total is recorded, not AmountPaid. A sale saved
			// here always has exactly one tender line.
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			// For this gateway the stored card number comes from the shared
			// JFrameExchangeSale.lastFour rather than the argument. That field is cleared so the
			// next sale does not reuse it. A null gateway name throws here.
			if (ActivePaymentGateway.equals("PAYGISTICS"))
			{
				objPOSTransactionsSplitTenderDetails.setCardNumber(JFrameExchangeSale.lastFour);
				JFrameExchangeSale.lastFour = null;
			}
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

			// add splitTenderItems to transactionObject

			
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

			// Receipts and the cash drawer are only handled after a successful save. The gross
			// total refresh also runs only when save returns true.
			_lresult = transactionObj.save();
			if (_lresult)
			{
				InstallSetup.getGrossGrandTotal();			
			}
			if (_lresult && printOnSave) {
				PrintReportString posprinting = new PrintReportString();							
				// Pay mode 5 with gift printing suppressed gets one receipt with no dialog. Modes
				// 1 and 4 print a single receipt. Only mode 1 may open the drawer while printing,
				// depending on the drawer setting.
				if (preventGiftPrint && PayMode.intValue()==5)
				{
					posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
				}				
				else if((PayMode.intValue() == 1 ) || ( preventCheckPrint && PayMode.intValue() == 4))
				{
					if (PayMode.intValue() == 1) {						
						if (CashDrawerSetting.openCDOnCashTxn) {
							posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
						} else {
							posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
						}
					} else {
						posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
					}
				}
				else if((PayMode.intValue() == 2 && preventCreditPrint) || (PayMode.intValue() == 3 && preventDebitPrint))
				{
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction, false),true);
				}else {
					System.currentTimeMillis();

					// merchant copy first, then the customer copy once confirmed
					boolean boolPrintProperForMerchantCopy= posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1,taxOfTransaction, sCardHolder, sequenceNumber),true);
					
					// The progress dialog is closed first so the modal prompt is not hidden behind
					// it. The prompt makes the operator confirm before the second copy prints.
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					JOptionPane.showMessageDialog(JFrameNormalSale.this,"Press ok for next copy once the Merchant Copy has printed! ");
					
					// The second copy is only printed if the first printed successfully.
					if (boolPrintProperForMerchantCopy) {
						posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction, false),true);
					}					
				}
				openCD(posprinting, PayMode);
				
			}

		} catch (Exception e) {
			// Any parse or lookup failure lands here and is only logged at debug level. The method
			// then returns the current result, which is false unless save had already succeeded.
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
		}

		return _lresult;
	}
	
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
}
