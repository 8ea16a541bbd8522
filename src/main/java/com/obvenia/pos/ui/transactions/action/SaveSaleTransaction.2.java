package com.obvenia.pos.ui.transactions.action;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.PrepaidTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds a POSTransaction from the sales table and the split tenders and hands it to
 * printSplitTransaction. Its result is what SaveSale returns.
 */
public class SaveSaleTransaction {
	
	private static final Logger _logger = LoggerFactory.getLogger(SaveSaleTransaction.class);
	/**
	 * This field is shared by all instances, and only the layaway path reads it.
	 */
	public static Prepaid prepaid = null;
	private int noOfCreditCards = 0;

	public boolean SaveSale(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, String sCardHolder, String sequenceNumber, String ExcTransactionNo, boolean printReceipt, POSTransactionsSplitTenderDetails lSplitDetails, POSTransaction lPOSTxnObj) {

		// The table is split only when this is not a prepay.
		if (!JFramePrepay.isPrepay) {
			splitJTableItems();
		}
		double unitCost = 0;
		boolean isPackageItem = false;
		boolean _lresult = false;
		boolean CRMflag = false;
		boolean flagCash = false;
		boolean creditFlag = false;//Check the credit flag is true or false
		boolean giftFlag = false;
		boolean mulCreditcardFlag = false;//Check the multiple credits card 
		int mode = 0;
		POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails = null;
	
		String amount = null;
		boolean flagPreventVerification = true;
		String[] validateCardField = new String[5];
		String[] validateGiftField = new String[5];
		ArrayList issuer = new ArrayList();
		ArrayList checkList = new ArrayList();
		ArrayList creditCardArr = new ArrayList();
		checkList.add("Credit");
		checkList.add("Gift");

		try {
			ArrayList validateCardInfo = null;
			ArrayList validateGiftCardInfo = null;
			
			UserManagement userMgt = null;
			
			userMgt = UserManagement.getInstance();
			// The property value PCCHARGE, in any case, selects the PCCharge settings. Any other
			// value, or a missing property, uses the Authorize.Net handler. In that case the
			// active gateway comes from PaymentGatewaySelection during a prepay and from the
			// parent screen otherwise.
			String paymentgateway = Constants.posConnectionDetails.getProperty("payment.gateway");
			if ((paymentgateway != null) && (paymentgateway.equalsIgnoreCase("PCCHARGE"))) {
				PCChargeTransactionsTableHandler pcchaargesettingstablehandler = PCChargeTransactionsTableHandler.getInstance();
				validateCardInfo = pcchaargesettingstablehandler.preventVerification();
				validateGiftCardInfo = pcchaargesettingstablehandler.preventGiftVerification();
			}else{
				AuthorizeDotNetTransactionsTableHandler ADNT = null;
				ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
				if(JFramePrepay.prepaid != null){
					String ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
					validateCardInfo = ADNT.preventVerification(ActivePaymentGateway);
					validateGiftCardInfo = ADNT.preventGiftVerification();
				}else{
					validateCardInfo = ADNT.preventVerification(getParent().ActivePaymentGateway);
					validateGiftCardInfo = ADNT.preventGiftVerification();
				}
				
			}

			for ( int i = 0; pSplitTenderDetailsList != null && i < pSplitTenderDetailsList.size(); i++) {
				issuer.add(pSplitTenderDetailsList.get(i).getIssuer());
			}
			
			// The counter is a field, so it is cleared on every call. Only tenders whose issuer is
			// not Gift, Cash or empty count as cards. mulCreditcardFlag turns on at the second
			// such tender, so issuers A, Gift, B count 2 and set it.
			noOfCreditCards = 0;
			for (int i = 0; i < issuer.size(); i++) {
				if (!((String) issuer.get(i)).equalsIgnoreCase("Gift") && !((String) issuer.get(i)).equalsIgnoreCase("Cash") && !((String) issuer.get(i)).equalsIgnoreCase("")) {
					creditCardArr.add(issuer.get(i));
					noOfCreditCards++;
					if ((creditCardArr != null) && (creditCardArr.size() > 1)) {
						mulCreditcardFlag = true;
					}
				}
			}

			if (validateCardInfo != null) {
				// Row i of the settings fills slot i with its column 1, but only when the row has
				// more than i entries. The arrays hold five slots, and only slot 0 is read below.
				for (int i = 0; i < validateCardInfo.size(); i++) {
					if (i < ((String[]) validateCardInfo.get(i)).length) {
						validateCardField[i] = ((String[]) validateCardInfo.get(i))[1];
					}
				}
			}

			if (validateGiftCardInfo != null) {
				for (int i = 0; i < validateGiftCardInfo.size(); i++) {
					if (i < ((String[]) validateGiftCardInfo.get(i)).length) {
						validateGiftField[i] = ((String[]) validateGiftCardInfo.get(i))[1];
					}
				}
			}

			if ((validateCardField != null) && (issuer != null)) {
				for (int i = 0; i < issuer.size(); i++) {
					// creditFlag is set when any card tender exists and the card setting in slot 0
					// is "0". flagPreventVerification starts true and is only ever set true here.
					if (((((String) issuer.get(i)).equalsIgnoreCase("Gift"))== false) && ((((String) issuer.get(i)).equalsIgnoreCase("Cash"))== false)&& ((((String) issuer.get(i)).equalsIgnoreCase(""))== false)&& validateCardField[0].equals("0")) {
						flagPreventVerification = true;
						creditFlag = true;
					}
				}
			}

			if ((validateGiftField != null) && (issuer != null)) {
				for (int i = 0; i < issuer.size(); i++) {
					// Gift matching here uses a case-sensitive contains, unlike the
					// equalsIgnoreCase tests elsewhere. So "Gift Card" matches but "gift" does
					// not.
					if ((((String) issuer.get(i)).contains("Gift")== true) && validateGiftField[0].equals("0")) {
						flagPreventVerification = true;
						giftFlag = true;
					}
				}
			}
		
		String strGiftCardBalance = "";
		// With more than one gift tender, the balance of the last one is passed on to printing.
		for (int i = 0; pSplitTenderDetailsList != null && i < pSplitTenderDetailsList.size(); i++) {
			if (pSplitTenderDetailsList.get(i).getIssuer().equalsIgnoreCase("Gift")) {
				strGiftCardBalance = pSplitTenderDetailsList.get(i).getGiftCardBalance();
			}

		}

		// There are three paths. A plain sale builds the whole transaction and returns from inside
		// this branch. A prepay reloads the saved transaction. Anything else is handled as a
		// layaway deposit. The last two share the code after this if/else.
		if (!JFramePrepay.isPrepay && !JLayAway.isPrepaid) {
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(getTextFieldCustomerId().getText());
		
			// Pay mode 9 marks a credit store sale; 6 marks any other sale.
			if (getParent().getCreditStoreFlg())
				getPosTransaction().setPayModeID(9);// Credit Sales
			else
				getPosTransaction().setPayModeID(6);

			getPosTransaction().setTaxID("");

			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			getPosTransaction().setTotalAmount(getNetTotalSale());
			getPosTransaction().setComment(getTextFieldComment().getText());
			// Unlike the loops above, this and the later tender loops do not guard against a null
			// list. A null list ends in the catch below and the method returns false.
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				flagCash = false;
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
				// Mode 7 tenders take the coupon id selected on the parent screen as their
				// reference number; other tenders keep their own.
				if (mode == 7)
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				else 
				{
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(lPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}
				// Only the first tender with mode 1 or 99 sets the amount paid, and the loop stops
				// there. On the cash sale screen the tender's amount is then replaced by the net
				// total. The amount paid keeps what was handed over, while the tender keeps the
				// sale total: tendered 50 on a 37.50 sale stores paid 50 and tender 37.50. These
				// two calls must stay in this order.
				if (mode == 1 && sCardHolder.equals("JFrameCashSale")) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getTextFieldNetTotal().getText().toString()));
					break;
				} else if (mode == 99) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					break;
				} else if (mode == 1) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());

					flagCash = true;
					break;
				} 
			}
			
			// With no mode 1 or 99 tender, the amount paid is 0.
			if (!flagCash)
				getPosTransaction().setAmountPaid(0d);
			getPosTransaction().setReferenceDocumentNumber(getTextFieldReferenceNumber().getText());
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(0);
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setRefundReasons(0);
			getPosTransaction().setComment(getTextFieldComment().getText());
			Item item = new Item();
			// for package item
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			for (int i = 0; i < getTableSales().getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				// for package item
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				if (aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())) {
							subPackageList.add(((String[]) aList.get(ii)));

							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);

							packagedItemStringArr = new String[3];
							// From the component's item details, [0] is the item id, [2] the rate
							// and [11] the unit cost.
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];// for getting Cost of item in ItemUnitCost column
							packagedItemList.add(packagedItemStringArr);
							// Sums, over the package's components, qty-per-package (entry [3])
							// times component rate ([2] of the item details) times the row
							// quantity (column 4). Example: row qty 2 with components A (1 per
							// package, rate 10) and B (2 per package, rate 5) gives 1*10*2 + 2*5*2
							// = 40.
							totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					unitCost = 0;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

						double itemQuantity = 0;
						// Component quantity is row quantity times qty-per-package: 2*1 = 2 for A
						// and 2*2 = 4 for B in the example.
						itemQuantity = Double.parseDouble(getTableSales().getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

						double fraction = 0;
						double itemRate = 0;
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						// The row rate (column 3) is spread over that total. With the example, a
						// row rate of 15 gives 15 / 40 = 0.375, so A is stored at 3.75 and B at
						// 1.875. A component total of 0 yields Infinity or NaN in double
						// arithmetic rather than an exception.
						fraction = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) / totalPackageRateActual);

						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));

						// The row tax (column 13) is taken per unit of rate times quantity, then
						// spread by each component's rate and quantity. Example: tax 3 on rate 15
						// and qty 2 is 0.1, so A gets 0.1*3.75*2*2 = 1.5 and B gets 0.1*1.875*4*2
						// = 1.5, and the parts add back to 3. A zero rate or quantity gives NaN or
						// Infinity.
						itemTax = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

						// Same split as the tax above, using the row discount in column 12.
						itemDiscount = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 12).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);// for getting Cost of item in ItemUnitCost column
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

						// Package cost is the sum of component cost times component quantity. With
						// costs 4 and 1 in the example, that is 4*2 + 1*4 = 12. It is reset to 0
						// for each package row.
						unitCost = unitCost + (Double.parseDouble(itemCost) * itemQuantity);

					}// end of package items loop
				}
				objPOSTransactionsItemDetails.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));// Quantity
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()));// Rate

				// Column 12 holds the whole line discount, including the coupon discount in column
				// 17. The coupon part is stored separately and removed from the discount. Example:
				// a discount of 5 with a coupon of 2 stores discount 3 and coupon 2.
				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());// Discount
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());// Coupon discount
				if (coupanDiscount > 0) {
					discount -= coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(discount);// Discount
				objPOSTransactionsItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());// Discount ID
				objPOSTransactionsItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
				// An empty tax rate cell is stored as 0. Values go through the parent's decimal
				// format and back, so the stored rate carries that format's precision.
				if (getTableSales().getValueAt(i, 24).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 24).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.00)));
				if (getTableSales().getValueAt(i, 25).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 25).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.00)));
			  objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));//Tax
				objPOSTransactionsItemDetails.setRemarks("");
				if (!isPackageItem) {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()),getParent().lRounding)));
				}
				else {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
				}
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i)) + "");
				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);// The object is an ArrayList
			}// End of For Loop List of ItemDetails

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
			int lItemSrl = 1;
			// Mode 99 tenders are not attached to the transaction. Serial ids count only the
			// attached tenders, so they run 1, 2, 3 without gaps.
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = objPOSTransactionsSplitTenderDetails.getPayModeID();
				if (mode != 99) {
					objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
					// Only the last four characters of a card number are kept, so "1234567890"
					// becomes "7890". A trimmed number shorter than four characters is kept whole.
					if (objPOSTransactionsSplitTenderDetails.getCardNumber() != null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0) {
						String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
						if (lNewCardNumber != null && lNewCardNumber.trim().length() > 0) {
							if (lNewCardNumber.trim().length() >= 4) {
								lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length() - 4);
							}
						} else {
							lNewCardNumber = "0000";
						}
						objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
						lNewCardNumber = null;
					}
					objPOSTransactionsSplitTenderDetails.setSerialId(lItemSrl);
					if (mode == 7)
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
					else 
					{
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(objPOSTransactionsSplitTenderDetails.getReferenceNumber());
					}
					lItemSrl++;
					getPosTransaction().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
				}
			}
			getPosTransaction().setExchTrasactionno(ExcTransactionNo);
			CRMflag = false;
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
				if (mode == 2 || mode == 8) {
					CRMflag = true;
					break;
				}
			}
			_lresult = printSplitTransaction(pSplitTenderDetailsList, printReceipt, flagPreventVerification, giftFlag, strGiftCardBalance, creditFlag, mulCreditcardFlag);

			// Both exits reset these values: the plain sale return here, and the end of the method
			// after the prepay, layaway or exception paths.
			getParent().chk = 1;
			getParent().rownos.clear();

			return (_lresult);
		} else if (JFramePrepay.isPrepay) {
			POSTransactionsTableHandler posTransactionTableHandler = new POSTransactionsTableHandler();
			setPosTransaction(posTransactionTableHandler.getPrepaidPosTransaction(JFramePrepay.prepaid.getPrepaidTransNumber()));
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setCustomerID(JFramePrepay.prepaid.getCustomerNumber());
			// When the fee comes from the customer, the total is the cancel fee, the amount paid
			// is the cancellation amount, and the type below is 1. Otherwise, total and amount
			// paid are both the prepaid total and the type is 9.
			if (JFramePrepay.prepaid != null) {
				if (JFramePrepay.prepaid.isFeeFromCustomer()) {
					getPosTransaction().setTotalAmount(Double.parseDouble(JFramePrepay.prepaid.getCancelFee()));
					
					getPosTransaction().setAmountPaid(Double.parseDouble(JFramePrepay.prepaid.getCancellationAmount()));
				}
				else {
					getPosTransaction().setTotalAmount(JFramePrepay.prepaid.getTotalAmount());
					getPosTransaction().setAmountPaid(JFramePrepay.prepaid.getTotalAmount());
				}
			}
			else {
				getPosTransaction().setTotalAmount(JFramePrepay.prepaid.getTotalAmount());
				getPosTransaction().setAmountPaid(JFramePrepay.prepaid.getTotalAmount());
			}

			if (JFramePrepay.prepaid != null) {
				if (JFramePrepay.prepaid.isFeeFromCustomer()) {
					getPosTransaction().setTransactionType(1);                        

				}
				else {
					getPosTransaction().setTransactionType(9);
				}
			}
			else {
				getPosTransaction().setTransactionType(9);
			}

			// Pay mode is 6 while the tenders are read and 1 afterwards.
			getPosTransaction().setPayModeID(6);
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				flagCash = false;
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
				if (mode == 7)
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				else 
				{
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(lPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}
				if (mode == 1 && sCardHolder.equals("JFrameCashSale")) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getTextFieldNetTotal().getText().toString()));
					break;
				} else if (mode == 99) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					break;
				} else if (mode == 1) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());

					flagCash = true;
					break;
				} 
			}

			getPosTransaction().setPayModeID(1);

		} else {
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(getTextFieldCustomerId().getText());
			getPosTransaction().setPayModeID(6);
			getPosTransaction().setTaxID("");
			getPosTransaction().setTotalDiscount(0);
			// A layaway with a prepaid record totals only its deposit; without one it uses the net
			// sale total.
			if (JLayAway.prepaid != null) {
				getPosTransaction().setTotalAmount(JLayAway.prepaid.getDeposit());
			}
			else {
				getPosTransaction().setTotalAmount(getNetTotalSale());
			}
			getPosTransaction().setComment(getTextFieldComment().getText());
		}
		for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
			flagCash = false;
			lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
			mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
			if (mode == 7)
				lPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
			else 
			{
				lPOSTransactionsSplitTenderDetails.setReferenceNumber(lPOSTransactionsSplitTenderDetails.getReferenceNumber());
			}
			if (mode == 1 && sCardHolder.equals("JFrameCashSale")) {
				getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
				flagCash = true;
				lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getTextFieldNetTotal().getText().toString()));
				break;
			} else if (mode == 99) {
				getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
				flagCash = true;
				break;
			} else if (mode == 1) {
				getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());

				flagCash = true;
				break;
			} 
		}
		// This also runs on the prepay path. There, a tender list with no mode 1 or 99 ends with
		// amount paid 0, replacing the prepaid amounts set above.
		if (!flagCash)
			getPosTransaction().setAmountPaid(0d);
		// A prepay skips these header fields and the item lines, keeping those of the reloaded
		// transaction.
		if (!JFramePrepay.isPrepay) {
			PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
			getPosTransaction().setReferenceDocumentNumber(getTextFieldReferenceNumber().getText());// Reference Number Field
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(0);
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setRefundReasons(0);
			getPosTransaction().setComment(getTextFieldComment().getText());
			// When the static prepaid of this class is set, the value saved for that prepaid
			// transaction overrides the tax-exempt checkbox.
			if (prepaid != null) {
				getPosTransaction().setTaxExempt(prepaidTableHandler.getPrepaidTransTaxExcempt(prepaid.getPrepaidTransNumber()));
			}
			Item item = new Item(); 
			// for package item
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			for (int i = 0; i < getTableSales().getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				// for package item
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				if (aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())) {
							subPackageList.add(((String[]) aList.get(ii)));

							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);

							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];// for getting Cost of item in ItemUnitCost column
							packagedItemList.add(packagedItemStringArr);
							totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					unitCost = 0;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

						double itemQuantity = 0;
						itemQuantity = Double.parseDouble(getTableSales().getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

						double fraction = 0;
						double itemRate = 0;
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						fraction = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) / totalPackageRateActual);

						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));

						itemTax = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

						itemDiscount = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 12).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);// for getting Cost of item in ItemUnitCost column
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

						unitCost = unitCost + (Double.parseDouble(itemCost) * itemQuantity);

					}// end of package items loop
				}
				objPOSTransactionsItemDetails.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));// Quantity
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()));// Rate

				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());// Discount
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());// Coupon discount
				if (coupanDiscount > 0) {
					discount -= coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(discount);// Discount
				objPOSTransactionsItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());// Discount ID
				objPOSTransactionsItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
				if (getTableSales().getValueAt(i, 24).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 24).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.00)));
				if (getTableSales().getValueAt(i, 25).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 25).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.00)));
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));//Tax
				objPOSTransactionsItemDetails.setRemarks("");
				if (!isPackageItem) {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()),getParent().lRounding)));
				}
				else {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
				}
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i)) + "");
				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);// The object is an ArrayList
			}// End of For Loop List of ItemDetails

		}
		POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
		int lItemSrl = 1;
		for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
			objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
			mode = objPOSTransactionsSplitTenderDetails.getPayModeID();
			if (mode != 99) {
				objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				if (objPOSTransactionsSplitTenderDetails.getCardNumber() != null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0) {
					String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
					if (lNewCardNumber != null && lNewCardNumber.trim().length() > 0) {
						if (lNewCardNumber.trim().length() >= 4) {
							lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length() - 4);
						}
					} else {
						lNewCardNumber = "0000";
					}
					objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
					lNewCardNumber = null;

				}
				objPOSTransactionsSplitTenderDetails.setSerialId(lItemSrl);
				if (mode == 7)
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				else 
				{
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(objPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}

				lItemSrl++;

				getPosTransaction().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			}
		}
		getPosTransaction().setExchTrasactionno(ExcTransactionNo);
		CRMflag = false;
		for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
			lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
			mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
			if (mode == 2 || mode == 8) {
				CRMflag = true;
				break;
			}
		}
		_lresult = printSplitTransaction(pSplitTenderDetailsList, printReceipt, flagPreventVerification, giftFlag, strGiftCardBalance, creditFlag, mulCreditcardFlag);
		

	} catch (Exception e) {
		// Any failure, including parse errors in the table cells, is logged. The method then
		// returns false unless printing already returned a result.
		_logger.error(" Exception Normalsale : SaveSale(6)  " ,e );
	}
	getParent().chk = 1;
	getParent().rownos.clear();
	return (_lresult);
	}
}
