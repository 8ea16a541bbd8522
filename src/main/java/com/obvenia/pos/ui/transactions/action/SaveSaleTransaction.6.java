package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveSaleTransaction {
	
	private final static Logger _logger = LoggerFactory
	.getLogger(SaveSaleTransaction.class);
	

	/**
	 * Static, so every instance of this class shares one parent frame.
	 */
	private static JFrameExchangeSale parent;


	/**
	 * This method will print the customized transaction message.
	 */
	public void printDisclaimer(PrintReportString posprinting) {
		String lMsgDesclamair = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno());
		if (lMsgDesclamair != null) {

			// A single message may hold several receipts separated by "::::". Empty segments are
			// skipped, and a null message prints nothing.
			String[] noOfReceipt = lMsgDesclamair.split("::::");
			for (int i = 0; i < noOfReceipt.length; i++) {
				if (noOfReceipt[i] != null && !noOfReceipt[i].equals("")) {
					posprinting.printTextDisclaimer(noOfReceipt[i], true);
				}
			}
		}
	}
	/**
	 * This method saves the sales information in database.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public boolean SaveSale(Integer PayMode, Double AmountPaid,
			String ReferenceNumber, String AuthCode, String CardNumber,
			String Issuer, String sCardHolder, String sequenceNumber,
			String ExcTransactionNo, boolean printReceipt) {
		splitJTableItems();
		boolean _lresult = false;

		double unitCost = 0.0d;
		boolean isPackageItem = false;
		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(
					Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(
					Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(
					getTextFieldCustomerId().getText());
			getPosTransaction().setPayModeID(PayMode);
			getPosTransaction().setTaxID("");
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			getPosTransaction().setTotalAmount(getNetTotalSale());
			getPosTransaction().setAmountPaid(AmountPaid);
			getPosTransaction().setReferenceDocumentNumber(
					getTextFieldReferenceNumber().getText());
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			// Blank or non-numeric discount text throws here. The catch below then logs it, and
			// nothing is printed or saved.
			getPosTransaction().setDiscountAmount (Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setRefundReasons(0);
			getPosTransaction().setComment(getTextFieldComment().getText());

			Item item = new Item();
			// Collects each package ID once. A null list means no row is treated as a package.
			ArrayList aList = item.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId
							.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			for (; i < getTableSales().getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				/* Exchange transactions */
				objPOSTransactionsItemDetails
						.setTransactionNumber(ExcTransactionNo);
				objPOSTransactionsItemDetails.setItemSrl(i+1);
				ArrayList tempArrayList = null;
				ArrayList<String[]> packagedItemList = new ArrayList<String[]>();
				ArrayList<String[]> subPackageList = new ArrayList<String[]>();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0.0d;
				if (aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(getTableSales()
								.getValueAt(i, 2).toString())) {
							subPackageList
									.add((String[]) aList.get(ii));
							tempArrayList = new ArrayList<String[]>();
							tempArrayList = item
									.getItemIDDetails(((String[]) aList.get(ii))[2]);
							// Holds item ID, rate (index 2) and cost (index 11), taken from the
							// first row returned for the component.
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList
									.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList
									.get(0))[2];// RATE
							packagedItemStringArr[2] = ((String[]) tempArrayList
									.get(0))[11];// COST
							packagedItemList.add(packagedItemStringArr);
							// Builds the package's list value for this row: component quantity per
							// package times component rate times row quantity. For components A
							// (rate 10, 1 per package) and B (rate 5, 2 per package) at row
							// quantity 1, this gives 10 + 10 = 20.
							totalPackageRateActual += Double
									.parseDouble(((String[]) aList.get(ii))[3])
									* Double
											.parseDouble(packagedItemStringArr[1])
									* Double.parseDouble(getTableSales()
											.getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					// Cost is reset for each package row, then built up as component cost times
					// component quantity.
					unitCost = 0.0d;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0d;
						itemQuantity = Double.parseDouble(getTableSales()
								.getValueAt(i, 4).toString())
								* Double.parseDouble(subPackageList.get(pil)[3]);
						double fraction = 0.0d;
						double itemRate = 0.0d;
						double itemTax = 0.0d;
						double itemDiscount = 0.0d;
						String itemCost = null;
						// Scales each component's list rate so the components share the row's
						// actual rate. With the row rate at 15 and the total at 20, the fraction
						// is 0.75, so A is recorded at 7.5 and B at 3.75.
						fraction = Double
								.valueOf(Double.parseDouble(getTableSales()
												.getValueAt(i, 3).toString())
										/ totalPackageRateActual);
						itemRate = Double.valueOf(fraction
								* Double.parseDouble(packagedItemList.get(pil)[1]));
						// Takes the row's tax per unit of row value (column 13 over rate times
						// quantity) and applies it to this component's scaled rate and quantity.
						// This spreads the row tax across the components in proportion to their
						// value.
						itemTax = Double.valueOf((Double.parseDouble(getTableSales().getValueAt(i,
										13).toString()) /
										(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) *
												Double.parseDouble(getTableSales().getValueAt(i, 4).toString())))
										* itemRate * itemQuantity *
										Double.parseDouble(getTableSales().getValueAt(i,4).toString()));
						// Spreads the row discount (column 12) across the components with the same
						// proportion used for tax.
						itemDiscount =
								Double.valueOf( (Double.parseDouble(getTableSales().getValueAt(i,
										12).toString()) /
										(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) *
												Double.parseDouble(getTableSales().getValueAt(i, 4).toString())))
												* itemRate * itemQuantity *
												Double.parseDouble(getTableSales().getValueAt(i,4).toString()));
						itemCost = packagedItemList.get(pil)[2];
						objPOSTransactionsPackageItemDetails
								.setTransactionNumber(ExcTransactionNo);
						objPOSTransactionsPackageItemDetails
								.setItemID(packagedItemList.get(pil)[0]);
						objPOSTransactionsPackageItemDetails
								.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails
								.setRate(Double.parseDouble(packagedItemList.get(pil)[1]));
						objPOSTransactionsPackageItemDetails
								.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails
								.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails
								.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails
								.setTax(itemTax);
						objPOSTransactionsPackageItemDetails
								.setRemarks("");
						objPOSTransactionsPackageItemDetails
								.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails
								.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails
								.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails
								.setUnitCost(itemCost);
						getPosTransaction().getTransactionPackageItems().add(
								objPOSTransactionsPackageItemDetails);
						unitCost+=Double.parseDouble(itemCost) * itemQuantity;
					}
				}

				objPOSTransactionsItemDetails
						.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double
						.parseDouble(getTableSales().getValueAt(i, 4)
								.toString()));
				objPOSTransactionsItemDetails.setRate(Double
						.parseDouble(getTableSales().getValueAt(i, 3)
								.toString()));
					double discount=Double.parseDouble(getTableSales().getValueAt(i, 12).toString());
					
					double coupanDiscount=Double.parseDouble(getTableSales().getValueAt(i, 17).toString());
					// Only a positive coupon amount (column 17) is taken out of the row discount.
					// The coupon is stored separately, so the saved discount excludes it.
					if(coupanDiscount > 0){
						discount=discount-coupanDiscount;
					}
					
					  objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
					  objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				
					objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails
						.setDiscountID(getTableSales().getValueAt(i, 5)
								.toString());
				objPOSTransactionsItemDetails
						.setTaxID(getTableSales().getValueAt(i, 7).toString());
				Object column21Object=getTableSales().getValueAt(i, 21);
				String column21=null;
				if(column21Object==null){
					column21="";
				}else{
					column21=getTableSales().getValueAt(i, 21).toString();
				}
				Double column21Value=0.0;
				if(column21.trim().length()!=0){
					column21Value=Double.parseDouble(column21);
				}
				
				String decimalValueForTaxRate1=getParent().decimalformat.format(column21Value);
				objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(decimalValueForTaxRate1));
				// Tax rates come from columns 24 and 25. An empty cell becomes 0, and every value
				// passes through the parent's decimal format before parsing.
				if(getTableSales().getValueAt(i, 24).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 24).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0)));
				}
				if(getTableSales().getValueAt(i, 25).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 25).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0)));
				}
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("");
				if (!isPackageItem) {
					objPOSTransactionsItemDetails.setUnitcostprice(String
						.valueOf(rounding.round(Double.parseDouble(getTableSales()
								.getValueAt(i, 18).toString()), getParent().lRounding)));
				} else {
					// A package line's unit cost is the sum of its component costs, rounded to the
					// parent's rounding setting, rather than the cost in column 18.
					objPOSTransactionsItemDetails.setUnitcostprice(String
							.valueOf(rounding.round(unitCost, getParent().lRounding)));
				}
				objPOSTransactionsItemDetails.setItemtotal(Double
						.parseDouble(getTableSales().getValueAt(i, 15)
								.toString()));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(
						new Integer(i))
						+ "");
				getPosTransaction().getTransactionItems().add(
						objPOSTransactionsItemDetails);

			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
				objPOSTransactionsSplitTenderDetails
						.setTransactionNumber(ExcTransactionNo);
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
				
			String activePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
			// Under TSYS with pay mode 3, the tender records the amount actually paid. Otherwise
			// it records the net total. A negative net total is stored as 0 on both paths.
			if(activePaymentGateway.equals("TSYS") && PayMode == 3){
				if (Double
						.parseDouble(getTextFieldNetTotal().getText()) >= 0) {
					objPOSTransactionsSplitTenderDetails
							.setAmount( AmountPaid);
				} else {
					objPOSTransactionsSplitTenderDetails
							.setAmount(0.0);
				}
			}else{
			if (Double
					.parseDouble(getTextFieldNetTotal().getText()) >= 0) {
				objPOSTransactionsSplitTenderDetails
						.setAmount(Double.parseDouble(getTextFieldNetTotal()
								.getText()));
			} else {
				objPOSTransactionsSplitTenderDetails
						.setAmount(0.0);
			}
		    }
				// For pay mode 7, the tender reference is the selected coupon ID instead of the
				// passed reference number.
				if (PayMode == 7) {
					objPOSTransactionsSplitTenderDetails
					.setReferenceNumber(getParent().selectedCouponId);

				} else {
					objPOSTransactionsSplitTenderDetails
							.setReferenceNumber(ReferenceNumber);
				}
				objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
				// Under PAYGISTICS, the card number, auth code and reference come from static
				// fields on the exchange frame, replacing the passed values. They are nulled right
				// after use so they cannot leak into the next sale.
				if(activePaymentGateway.equals("PAYGISTICS")){
					objPOSTransactionsSplitTenderDetails
					.setCardNumber(JFrameExchangeSale.lastFour);
					objPOSTransactionsSplitTenderDetails.setAuthCode(JFrameExchangeSale.authCode);
					objPOSTransactionsSplitTenderDetails
					.setReferenceNumber(JFrameExchangeSale.pnRef);
					JFrameExchangeSale.lastFour = null;
					JFrameExchangeSale.authCode = null;
					JFrameExchangeSale.pnRef = null;
				}else{
					objPOSTransactionsSplitTenderDetails
					.setCardNumber(CardNumber);
				}
				objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
				
			

			getPosTransaction().getTransactionSplitTenderItems().add(
					objPOSTransactionsSplitTenderDetails);

			getPosTransaction().setExchTrasactionno(ExcTransactionNo);

			// The customer lookup step only runs when mailing-list capture is on, pay mode is 2,
			// and the sale is not already a CRM exchange.
			if ((parent.compAddToMailingList)&&PayMode == 2 && !(TransactionFactory.getInstance().getIsCRMExchangetransaction())) {
				 AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
				 ArrayList dataList = tableHandler.preventVerification();
				 String handKey = null;
				 String preventVerification = null;
				 boolean isCRMCalled = false;
				 if (dataList != null) {
					 Iterator it = dataList.iterator();
					 // Only the last returned row decides preventVerification.
					 while (it.hasNext()) {
						 String[] data = (String[])it.next();
						 handKey = data [0];
						 preventVerification = data[1];
					 }
				 }
				if ((preventVerification == null || !(preventVerification
						.equals("1"))) && preventVerification != "1") {
					isCRMCalled = TransactionFactory.getInstance(getParent()).callCRMBuilder(getParent(),
							TransactionFactory.getInstance().getParentCRM(), PayMode, printReceipt, sCardHolder, sequenceNumber, 0, false,"",getPosTransaction().getCustomerID());
				}
					// The customer ID is replaced even when the CRM builder was not called. Under
					// PAYGISTICS the stored customer ID then wins and is cleared.
					getPosTransaction().setCustomerID(TransactionFactory.getInstance().getCustomerNumber());
					if(activePaymentGateway.equals("PAYGISTICS")){
						getPosTransaction().setCustomerID(JFrameExchangeSale.payCustomerId);
						JFrameExchangeSale.payCustomerId = null;
					}
				if (!isCRMCalled) {
					_lresult = printTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
				} else {
					_lresult = printTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
				}
			} else {
				 _lresult = printTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
			}
		} catch (Exception e) {
			// Any failure, including one during printing, is logged and leaves the result false.
			_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
		}
		// These parent fields are reset after every attempt, whether it succeeded or failed.
		getParent().chk = 1;
		getParent().rownos.clear();
		return _lresult;
	}
	
	public boolean saveCashBackAmount()
	{
		// A null or empty cashback value saves nothing. A non-numeric value throws from the parse
		// below, since nothing here catches it.
		if(JFrameDebitCardSale.cashBackAmount==null || JFrameDebitCardSale.cashBackAmount.equals(""))
		{
			_logger.info("No Cashback");
			
			return false;
		}
		else
		{
			Double cashbackAmount=Double.parseDouble(JFrameDebitCardSale.cashBackAmount);
			if(cashbackAmount > 0){
				AccountTransactions _accountTransactions = new AccountTransactions();
				UserManagement userMgt = null;
				userMgt = UserManagement.getInstance();
				_accountTransactions
				.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
				_accountTransactions.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
				_accountTransactions.setTransactionType(Integer.parseInt("4"));
				_accountTransactions.setTransactionDate("");
				_accountTransactions.setRemarks("DEBIT CASHBACK");
				_accountTransactions.setCustomerID("");
				_accountTransactions.setPayModeID(Integer.parseInt("1"));
				_accountTransactions.setAmount(cashbackAmount);
				
				boolean blnResult = _accountTransactions.save();
				
					if (blnResult) {
						_logger.info("Added the cashback as misc disburstment");
					}
					// The cashback is reset to "0.0" whether or not the save succeeded, so a
					// second call will not record it again.
					JFrameDebitCardSale.cashBackAmount = "0.0";
					return blnResult;
			}else{
				_logger.info("No Cashback");
				// A zero or negative cashback is also reset, so it is never saved.
				JFrameDebitCardSale.cashBackAmount = "0.0";
				return false;
			}
			
		}
	
	}
	
}
