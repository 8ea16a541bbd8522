package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Refund screen: turns the rows of the items table into a refund POSTransaction with item,
 * package-item and split-tender lines, then saves it and prints receipts.
 */
public class JFrameRefundVerified extends JFrameParent implements TableModelListener {
	private POSTransaction transactionObj = null;
	boolean printOnSave = true;
	private double taxOfTransaction = 0.0d;
	boolean preventCheckPrint, preventGiftPrint;
	private String strCardHolderName = "";
	private JCheckBox jCheckBoxTaxExempt;
	private JTable jTableItems;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldDiscountCode;
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldTax;
	private JTextField jTextFieldTaxCode;
	private JTextField jTextFieldTransactionID;
	/**
	 * Returns true only when the transaction saved; any exception during building, saving or
	 * printing is logged and yields false, so parse errors in the fields never reach the caller.
	 */
	public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer) {
		boolean _lresult = false;
		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Nothing is set on the transaction until a refund reason is accepted; a false result
			// aborts before any header values change.
			if (!setRefundReasonCode(transactionObj)) {
				JOptionPane.showMessageDialog(this,
				"Please select appropriate refund reason.");
				return false;
			}
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(2);
			transactionObj.setRemarks("Refund");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			double totalDis = Double.parseDouble(jTextFieldDiscount.getText());
			// Header amounts are stored as positive magnitudes whatever sign the screen shows,
			// e.g. a net total of "-12.50" is saved as 12.50.
			if (totalDis < 0.0D)
				totalDis = Double.parseDouble(jTextFieldDiscount.getText()) * -1.0D;
			transactionObj.setTotalDiscount(totalDis);
			double totalAmount = Double.parseDouble(jTextFieldNetTotal.getText());
			if (totalAmount < 0.0D)
				totalAmount = Double.parseDouble(jTextFieldNetTotal.getText()) * -1.0D;
			transactionObj.setTotalAmount(totalAmount);
			if (AmountPaid < 0.0D)
				AmountPaid = AmountPaid * -1.0D;
			transactionObj.setAmountPaid(AmountPaid);
			transactionObj.setReferenceDocumentNumber(jTextFieldTransactionID.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));
			// aListSales is filled with column 0 of every row but not read again in this method.
			ArrayList aListSales = new ArrayList();
			for (int j = 0; j < this.jTableItems.getRowCount(); j++)
				aListSales.add(j, this.jTableItems.getValueAt(j, 0).toString());
			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			String[] packagedItemStringArr = (String[]) null;
			// Builds the distinct package IDs (element 0 of each package row) so each table row
			// can be tested for being a package; when getPackageItemDetails returns null the list
			// stays empty and no row is treated as a package.
			if (aList != null)
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) (String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) (String[]) aList.get(ii))[0]);
					}
				}
			while (i < this.jTableItems.getRowCount()) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);
				ArrayList tempArrayList = (ArrayList) null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				packagedItemStringArr = (String[]) null;
				double totalPackageRateActual = 0.0D;
				// aList is only indexed here, inside the contains test, so it cannot be null at
				// this point.
				if (aSubListPackageId.contains(this.jTableItems.getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) (String[]) aList.get(ii))[0]
								.equals(this.jTableItems.getValueAt(i, 2).toString())) {
							subPackageList.add((String[]) (String[]) aList.get(ii));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) (String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[2];
							packagedItemStringArr[0] = ((String[]) (String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) (String[]) tempArrayList.get(0))[2];
							packagedItemList.add(packagedItemStringArr);
							// Sum over components of component quantity (element 3) times
							// component rate times row quantity (column 4). E.g. two components 1
							// x 4.00 and 2 x 3.00 with row quantity 1 give 10.00.
							totalPackageRateActual += Double.parseDouble(((String[]) (String[]) aList.get(ii))[3])
									* Double.parseDouble(packagedItemStringArr[1])
									* Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString());
							packagedItemStringArr = (String[]) null;
							tempArrayList = (ArrayList) null;
						}
					}
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0D;
						itemQuantity = Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString())
								* Double.parseDouble(((String[]) (String[]) subPackageList.get(pil))[3]);
						double fraction = 0.0D;
						double itemRate = 0.0D;
						double itemTax = 0.0D;
						double itemDiscount = 0.0D;
						// Ratio of the row rate (column 3) to the components' list total; scaling
						// each component rate by it makes the components sum back to the row rate.
						// Using the example above with a row rate of 8.00, fraction is 0.8 and the
						// 4.00 component becomes 3.20. A list total of 0 gives an infinite or NaN
						// fraction rather than an exception.
						fraction = Double
								.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual)
								.doubleValue();
						itemRate = Double.valueOf(fraction
								* Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1])).doubleValue();
						// Row tax (column 13) per unit of row value (rate x quantity), applied to
						// this component's value; a zero rate or quantity divides by zero and
						// yields infinity or NaN.
						itemTax = Double.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString())
								/ (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double
										.parseDouble(this.jTableItems.getValueAt(i, 4).toString())) * itemRate
								* itemQuantity * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))
								.doubleValue();
						// Same proportional split as the tax, using the row discount in column 12.
						itemDiscount = Double
								.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString())
										/ (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double
												.parseDouble(this.jTableItems.getValueAt(i, 4).toString())) * itemRate
										* itemQuantity
										* Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))
								.doubleValue();
						objPOSTransactionsPackageItemDetails
								.setTransactionNumber(this.transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails
								.setItemID(((String[]) (String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						// The stored rate is the component's list rate; the scaled share goes into
						// the manipulated rate.
						objPOSTransactionsPackageItemDetails
								.setRate(Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						// Shares the parent row's serial so package components can be matched to
						// their table row.
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(this.jTableItems.getValueAt(i, 2).toString());
						this.transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}
				objPOSTransactionsItemDetails.setItemID(this.jTableItems.getValueAt(i, 2).toString());
				// Item quantity is stored negated for a refund, while rate, discount and coupon
				// are stored as positive magnitudes.
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(this.jTableItems.getValueAt(i, 4)
						.toString()) * -1.0D);
				double totalPOSRate = Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString());
				if (totalPOSRate < 0.0D)
					totalPOSRate = Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * -1.0D;
				objPOSTransactionsItemDetails.setRate(totalPOSRate);
				double totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString());
				if (totalPOSDis < 0.0D)
					totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString()) * -1.0D;
				double coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString());
				if (coupanDiscount < 0.0D)
					coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString()) * -1.0D;
				// The coupon part is taken out of the row discount so the two are stored
				// separately, e.g. discount 5.00 with coupon 2.00 saves discount 3.00 and coupon
				// 2.00.
				if (coupanDiscount > 0.0D)
					totalPOSDis -= coupanDiscount;
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(this.jTableItems.getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				this.transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
				i++;
			}
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// Unlike the header total, the tender amount keeps the sign shown in the net total
			// field.
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(this.jTextFieldNetTotal.getText()));
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			this.transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			_lresult = this.transactionObj.save();
			// Receipts print only after a successful save and only when printOnSave is set.
			if (_lresult && this.printOnSave) {
				PrintReportString posprinting = new PrintReportString();
				// Pay mode 5 with preventGiftPrint prints a single copy, type 2.
				if (preventGiftPrint && PayMode.intValue() == 5) {// For gift
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,
							taxOfTransaction, false), true);
				} else if (PayMode.intValue() != 1
						&& (!preventCheckPrint || PayMode.intValue() != 4)) {
					System.currentTimeMillis();
					posprinting.printTextWithOutDialog(transactionObj
							.getReceiptStringCardPayment(1, taxOfTransaction, false), true);
					System.currentTimeMillis();
					System.currentTimeMillis();
					JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
					posprinting.printTextWithOutDialog(transactionObj
							.getReceiptStringCardPayment(2, taxOfTransaction, false), true);
					System.currentTimeMillis();
				} else if (PayMode.intValue() == 1) {
					posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction, false),true);
				} else {
					posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction, false),true);
				}
				// Runs after every printing branch whenever the save succeeded and printOnSave is
				// set.
				openCD(posprinting, PayMode);
			}
		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
		}
		return (_lresult);
	}
	/**
	 * Only stores the name in strCardHolderName; SaveSale does not read it.
	 */
	public void cardHolderNameToNormalSale(String strCreditCardHolderName) {
		this.strCardHolderName = strCreditCardHolderName;
	}
}
