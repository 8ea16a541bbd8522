package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameRelatedItems;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns the current sales table into a saved POSTransaction and issues its receipts. The receipt
 * path depends on PayMode, the parent frame's print and email settings, and the customer's
 * go-green flag.
 */
public class SaveSaleTransaction {

	private static final Logger _logger = LoggerFactory
			.getLogger(SaveSaleTransaction.class);

	/** Reference to store object */
	private static Store storeObj = null;

	/**
	 * Builds the sale transaction with its item, package item and split-tender
	 * records, saves it and prints or emails the receipt.
	 */
	@SuppressWarnings("unchecked")
	public boolean SaveSale(Integer PayMode, Double AmountPaid,
			String ReferenceNumber, String AuthCode, String CardNumber,
			String Issuer,String lGiftCardBalance,String ExcTransactionNo, boolean printReceipt) {
		splitJTableItems();
		boolean _lresult = false;
		String[] tempStr = new String[5];
		String checkGiftPrevent="";
		double unitCost=0d;
		boolean isPackageItem=false;
		boolean isStoreCredit = false;
		try {
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			AuthorizeDotNetTransactionsTableHandler ADNT = null;
			ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
			// Field 1 of the first row decides the gift-card receipt branch: "1" prints copy 1
			// with no VIP mail and no prompt at that point. A null list counts as "1". An empty
			// list throws on get(0) and aborts the save.
			ArrayList validateGiftCardInfo = ADNT.preventGiftVerification();
			if (validateGiftCardInfo != null) {
				tempStr = (String[]) validateGiftCardInfo.get(0);
				checkGiftPrevent = tempStr[1];
			} else {
				checkGiftPrevent = "1";
			}
			setPosTransaction(new POSTransaction());

			getPosTransaction().setEmployeeID(
					Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(
					Integer.parseInt(userMgt.getRegisterID()));
			// Every item, package and tender record copies this number when it is built, so it has
			// to be set before the row loop.
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(
					getTextFieldCustomerId().getText());
			// The store-credit flag forces pay mode 9 on the header and on the first tender
			// record. Receipt branch selection and the cash drawer call still use the PayMode
			// argument.
			if(getParent().getCreditStoreFlg()){
				getPosTransaction().setPayModeID(9);
			}else {
				getPosTransaction().setPayModeID(PayMode);
			}
			
			getPosTransaction().setTaxID("");
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			getPosTransaction().setTotalAmount(getNetTotalSale());
			getPosTransaction().setAmountPaid(AmountPaid);
			getPosTransaction().setReferenceDocumentNumber(
					getTextFieldReferenceNumber().getText());
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(
					getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(
					Double.parseDouble(getParent().getTextFieldFixDiscount()
							.getText()));
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setGiftCardBalance(lGiftCardBalance);
			getPosTransaction().setRefundReasons(0);

			getPosTransaction().setComment(getTextFieldComment().getText());
			
			// Only isStoreCredit outlives this block, because the exchange number is set again
			// from ExcTransactionNo just before save. isStoreCredit later adds a signed merchant
			// copy to receipts for PayMode 1, 8 or 10.
			if (JFrameCashSale.isCreditPaymode) {
				getPosTransaction().setExchTrasactionno(JFrameCashSale.referenceNumber);
				isStoreCredit = true;
			}
			
			Item item = new Item();

			ArrayList aList=item.getPackageItemDetails();
			ArrayList aSubListPackageId=new ArrayList();
			
			// distinct package ids
			if(aList!=null){
				// Column 0 of a package detail row is the package's item id. A package appears
				// once per child row, hence the contains check.
				for (int ii = 0; ii < aList.size(); ii++) {
			
					if(!aSubListPackageId.contains(((String[]) aList.get(ii))[0])){
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}	
				}
			}
			
			// Columns read per row: 2 item id, 3 rate, 4 quantity, 5 discount id, 7 tax id, 12
			// discount, 13 tax, 15 item total, 16 coupon id, 17 coupon discount, 18 unit cost, 24
			// and 25 tax rates. A non-numeric value in any parsed column aborts the save.
			for (int i = 0; i < getTableSales().getRowCount(); i++) {
				isPackageItem=false;
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails
						.setTransactionNumber(getPosTransaction()
								.getTransactionNumber());
				// Serials are 1-based table positions.
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				/* getting package child items */
				
				ArrayList tempArrayList=null;
				ArrayList packagedItemList=new ArrayList();
				ArrayList subPackageList=new ArrayList();
				String[] packagedItemStringArr=null;
				double totalPackageRateActual=0.0;
				
				// Column 2 of the sales table holds the item id. The id list is non-empty only
				// when aList is not null, so aList is never null inside this block.
				if(aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())){
					
					for (int ii = 0; ii < aList.size(); ii++) {
						
					if(((String[]) aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())){
					 
						/* getting child details */
						subPackageList.add((String[])aList.get(ii));
						
						tempArrayList=new ArrayList();
						// In the child item lookup, field 0 is the item id, field 2 its rate and
						// field 11 its unit cost. An empty result throws on get(0) and aborts the
						// whole save.
						tempArrayList=item.getItemIDDetails(((String[]) aList.get(ii))[2]);
						
						packagedItemStringArr=new String[3];
						
						packagedItemStringArr[0]=((String[]) tempArrayList.get(0))[0];
						packagedItemStringArr[1]=((String[]) tempArrayList.get(0))[2];
						packagedItemStringArr[2]=((String[]) tempArrayList.get(0))[11];
						
						packagedItemList.add(packagedItemStringArr);
				
						// Accumulates child units per package × child rate × row quantity over all
						// children. The quantity factor is read from the parent's jTableItems at
						// the same row index.
						totalPackageRateActual+=Double.parseDouble(((String[]) aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(getParent().jTableItems.getValueAt(i, 4).toString());
						
						packagedItemStringArr=null;
						tempArrayList=null;
					 }	
					}
					
					// Reset for each package row. It collects child cost × child quantity and
					// replaces column 18 as the row's unit cost. Example: A at cost 3 × 2 units
					// plus B at cost 1 × 4 units gives 10.
					unitCost=0.0d;
					
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						
						isPackageItem=true;
						/* pos tran pkg details */
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
					
						double itemQuantity=0.0d;
						// Child quantity = row quantity × child units per package, e.g. 2 packages
						// of a 2-unit child give 4.
						itemQuantity=Double.parseDouble(getTableSales().getValueAt(i, 4).toString())*Double.parseDouble(((String[]) subPackageList.get(pil))[3]);
						
						double fraction=0.0d;
						double itemRate=0.0d;
						double itemTax=0.0d;
						double itemDiscount=0.0d;
						String itemCost=null;
						
						/* Rate Calc start */
						
						fraction=Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())/ totalPackageRateActual);
						
						itemRate = Double.valueOf(fraction* Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						
						itemCost=((String[]) packagedItemList.get(pil))[2];
					
						// Tax share = row tax ÷ (rate × quantity) × child rate × child quantity ×
						// quantity. The extra quantity factor makes the shares add up to the whole
						// row tax. With row tax 2 in the example above, A gets 2/20 × 2.5 × 2 × 2
						// = 1 and B gets 2/20 × 1.25 × 4 × 2 = 1. A zero rate or quantity yields
						// NaN or Infinity, not an exception.
						itemTax=Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 13).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))*itemRate * itemQuantity*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						// Same split for the discount, taken from the full column 12 value. A
						// coupon discount on a package row is therefore included here, while the
						// item record removes it from its discount.
						itemDiscount=Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 12).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))*itemRate * itemQuantity*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						
						/* Rate calc end */
						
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
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						
						// Children take their package row's serial, and that row's item id as
						// package id, which ties them back to the item record.
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
						
						unitCost+=(Double.parseDouble(itemCost)*itemQuantity);
					}
					
				}

				objPOSTransactionsItemDetails.setItemID(getTableSales()
						.getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double
						.parseDouble(getTableSales().getValueAt(i, 4)
								.toString()));
				objPOSTransactionsItemDetails.setRate(Double
						.parseDouble(getTableSales().getValueAt(i, 3)
								.toString()));
				
				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());
				// The stored discount excludes the coupon part, which is kept separately: discount
				// 5 with coupon 2 is stored as 3 and 2. A zero or negative coupon leaves the
				// discount unchanged.
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());
				if(coupanDiscount>0)
					discount-= coupanDiscount; 
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID((getTableSales().getValueAt(i, 16).toString()));
				objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails.setDiscountID((getTableSales().getValueAt(i, 5).toString()));
				objPOSTransactionsItemDetails.setTaxID((getTableSales().getValueAt(i, 7).toString()));
				// A blank tax rate is stored as 0. Formatting through decimalformat and parsing
				// back rounds the rate to that format's digits.
				if (getTableSales().getValueAt(i, 24).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate1(Double
							.parseDouble(getParent().decimalformat
									.format(Double.parseDouble(getTableSales()
											.getValueAt(i, 24).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate1(Double
							.parseDouble(getParent().decimalformat.format(0.00)));
				}

				if (getTableSales().getValueAt(i, 25).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate2(Double
							.parseDouble(getParent().decimalformat
									.format(Double.parseDouble(getTableSales()
											.getValueAt(i, 25).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate2(Double
							.parseDouble(getParent().decimalformat.format(0.00)));
				}

				objPOSTransactionsItemDetails.setTax(Double
						.parseDouble(getTableSales().getValueAt(i, 13)
								.toString()));
				objPOSTransactionsItemDetails.setRemarks("");

				// isPackageItem is true exactly when this row's item id matched a package, since a
				// match always brings at least one child.
				if(!isPackageItem)
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()),getParent().lRounding)));
				else
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));	
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				// If the serial lookup yields null, the stored serial is the text "null".
				objPOSTransactionsItemDetails.setItemSerialNumber((getSerialNumberList().get(new Integer(i))) + "");

				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);
			}

			
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails
					.setTransactionNumber(getPosTransaction()
							.getTransactionNumber());
			
			if(getParent().getCreditStoreFlg()){
				objPOSTransactionsSplitTenderDetails.setPayModeID(9);
			}else{
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			}
			// A negative net total records a tender of 0. For a check, the tender is the entered
			// check amount rather than the net total.
			if (Double.parseDouble(getParent().jTextFieldNetTotal.getText()) >= 0) {
				
				if (getParent().paytype.equalsIgnoreCase("Check")) {
					objPOSTransactionsSplitTenderDetails
							.setAmount(getParent().checkamount);
					}
				else {
					objPOSTransactionsSplitTenderDetails.setAmount(Double
							.parseDouble(getParent().jTextFieldNetTotal
									.getText()));
				}
						
			} else {
				objPOSTransactionsSplitTenderDetails.setAmount(0.00);
			}

			// Compares by unboxing PayMode. A null PayMode throws no later than here, before save,
			// and the method returns false.
			if (PayMode == 7) {// When coupon is selected
				objPOSTransactionsSplitTenderDetails
						.setReferenceNumber(getParent().selectedCouponId);
			} else {
				objPOSTransactionsSplitTenderDetails
						.setReferenceNumber(ReferenceNumber);
			}
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

			getPosTransaction().getTransactionSplitTenderItems().add(
					objPOSTransactionsSplitTenderDetails);

			// Adds a second, cash tender worth cashamount − checkamount. The condition requires
			// checkamount to exceed cashamount, so this amount is always negative: a check of 50
			// with cash of 20 gives −30.
			if (getParent().paytype.equalsIgnoreCase("Check")
					&& getParent().cashamount > 0
					&& getParent().checkamount > getParent().cashamount) {

				POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetailsForCash = new POSTransactionsSplitTenderDetails();
				objPOSTransactionsSplitTenderDetailsForCash
						.setTransactionNumber(getPosTransaction()
								.getTransactionNumber());
				objPOSTransactionsSplitTenderDetailsForCash.setPayModeID(1);// for cash
				objPOSTransactionsSplitTenderDetailsForCash
						.setAmount(getParent().cashamount
								- getParent().checkamount);
				getPosTransaction().getTransactionSplitTenderItems().add(
						objPOSTransactionsSplitTenderDetailsForCash);
				objPOSTransactionsSplitTenderDetailsForCash = null;
			}

			getPosTransaction().setExchTrasactionno(ExcTransactionNo);

			_lresult = getPosTransaction().save();

			if (_lresult) {
				// Related-item picks are cleared only after a successful save, so a failed save
				// keeps them.
				if (!JFrameRelatedItems.recItemAddedToCart.isEmpty()) {
					JFrameRelatedItems.recItemAddedToCart.clear();
				}
			}

			if (_lresult) {
				// Has to precede the receipt code, which passes getNormalSaleTransno() to
				// PrintRcpt.
				this.getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
				// Called for its effect; the return value is not used.
				InstallSetup.getGrossGrandTotal();
			}

			// Receipts print only after a successful save with printOnSave set. A false
			// printReceipt also skips the cash drawer and gift receipt calls at the end of this
			// block.
			if (_lresult && this.getParent().printOnSave) {

				PrintReportString posprinting = new PrintReportString();
				_logger.info("*************************************************************44");
				
				if (printReceipt) {

					// PayMode 5 with gift printing prevented prints copy 1 first, which the
					// prompts call the merchant copy, and then copy 2.
					if((this.getParent().isPreventGiftPrint()) && (PayMode==5))
					{
						String lMsg = this.getPosTransaction().getReceiptStringCardPayment(1,this.getParent().taxOfTransaction, false);
						_logger.info(lMsg);

						if (checkGiftPrevent != null && !checkGiftPrevent.equals("1")) {
							String lCusNo = this.getTextFieldCustomerId().getText().toString();
							String CustMailId = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) 
							{
								String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) 
								{
									CustMailId = lDataStr[1];
								}
							}
							
							if (!this.getParent().isRecieptPrint()) {
								posprinting.printTextWithOutDialog(lMsg, true);
								printDisclaimer(posprinting);
								// The modal dialog blocks until OK, so copy 2 is not sent until
								// the operator confirms the merchant copy has printed.
								JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
							} else {
								posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
								printDisclaimer(posprinting);
							}

							// sending mail to customer
							if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
								String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									String lMessage = lMsg + "#" + CustMailId;

									// The payload is the receipt text and the customer email
									// joined by "#". The email is field 1 of getCustomerIDF, which
									// needs at least two elements; a one-element result throws and
									// skips the rest.
									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
												"ptp", "customermailtosend", "string",
												5, 0, lMessage.toString());
								} else {
									this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
								}
								new Thread(
										new SendVIPCustomerMailThread(lCusNo,
												String.valueOf(getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
							}
						} else {
							posprinting.printTextWithOutDialog(lMsg, true);
							printDisclaimer(posprinting);
						}
							
						String lCusNo = this.getTextFieldCustomerId().getText().toString();
						
						String lMsg2 = this.getPosTransaction().getReceiptStringCardPayment(2,this.getParent().taxOfTransaction, false);
						_logger.info(lMsg2);
						
						String CustMailId = "";
						 if (lCusNo != null && lCusNo.trim().length() > 0) {
						      String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
						      if (lDataStr != null && lDataStr.length > 0) {
						         CustMailId = lDataStr[1];
						      }
						 }
						
						if (!this.getParent().isRecieptPrint()) {
							 posprinting.printTextWithOutDialog(lMsg2, true);
							 printDisclaimer(posprinting);
						} else {

							if (lCusNo.trim().length() == 0) {// not a VIP customer
								
								posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
								printDisclaimer(posprinting);
							
							} else {//For VIP Customer

								if (!this.getParent().isCustomerEmailExists()) {
									
									posprinting.printTextWithOutDialogOnOtherThread(lMsg2,true);
									printDisclaimer(posprinting);
									
								} else {

									boolean goGreenStatus =this.getPosTransaction().getCustomerGoGreen(lCusNo);

									if (goGreenStatus) {
										int answer = JOptionPane
												.showConfirmDialog(
														JFrameParent.currentFrame,
														"The receipt will be emailed to the customer.");
										if (answer == JOptionPane.YES_OPTION) {

											// The port is switched to LPT1 while the receipt is
											// built and emailed, then reloaded from hardware
											// settings. Answering No leaves the port untouched.
											this.getPosTransaction().setPosPrinterPort("LPT1");
											String lMsg1 = this.getPosTransaction().getReceiptStringCardPayment(
															2,this.getParent().taxOfTransaction, false);
											this.getParent().pm
													.WriteTextFileExampleOnOtherThread(
															this.getParent(),
															"Reciept Inventrak",
															lMsg1,
															"Please find the reciept attached",
															"receipts@pos-mailer.example",
															CustMailId);
											this.getPosTransaction()
													.printerPortFromHardwareSettings();

										}else{
											
											posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
											printDisclaimer(posprinting);
										}
									} else if (goGreenStatus == false
											&& storeObj.isGoGreen()) {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
										boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);

										if (isCustomeEmail) {
											this.getPosTransaction().setPosPrinterPort("LPT1");
											// After customerEmail returns true, the address comes
											// from the static field left by the email dialog, not
											// from the looked-up CustMailId.
											String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
											String lMsg1 = this.getPosTransaction().getReceiptStringCardPayment(2,this.getParent().taxOfTransaction, false);
											this.getParent().pm.WriteTextFileExampleOnOtherThread(this.getParent(),
															"Reciept Inventrak",
															lMsg1,
															"Please find the reciept attached",
															"receipts@pos-mailer.example",
															CustMailIdcopy);
											this.getPosTransaction()
													.printerPortFromHardwareSettings();

										} else {

											posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
											printDisclaimer(posprinting);
										}
									} else {

										JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
										posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
									}
								}
							}
						}

						// sending mail to customer
						if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
							CustMailId = lDataStr[1];
							String lMessage = lMsg + "#" + CustMailId;
							
							Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
										"ptp", "customermailtosend", "string",
										5, 0, lMessage.toString());
							} else {
							this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
							}
							new Thread(
							new SendVIPCustomerMailThread(lCusNo,
										String.valueOf(getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
						}
							
					}
					else if ((PayMode != 10) && (PayMode != 1) && (!this.getParent().isPreventCheckPrint() || (PayMode != 4)) && (PayMode != 8))
					{ // card payments: merchant and customer copies
						if (!this.getParent().isRecieptPrint()) {
							if (!this.getParent().isCustomerEmailExists()) {
								System.currentTimeMillis();
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
								System.currentTimeMillis();
								JOptionPane.showMessageDialog(JFrameParent.currentFrame,
										"Customer email does not exist\nPress ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
							} else {
								System.currentTimeMillis();
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
								System.currentTimeMillis();
								JOptionPane.showMessageDialog(JFrameParent.currentFrame,
										"Press ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
							}
						} else {
							String lCusNo = this.getTextFieldCustomerId().getText().toString();
							if (lCusNo.trim().length() == 0) {
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
							} else if (!this.getParent().isCustomerEmailExists()) {
								System.currentTimeMillis();
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
								System.currentTimeMillis();
								JOptionPane.showMessageDialog(JFrameParent.currentFrame,
										"Customer email does not exist\nPress ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
							} else {
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true,
										PayMode.intValue());
								String CustMailId = "";
								String goGreenStatus = "";
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										CustMailId = lDataStr[1];
										// Field 3 of the customer lookup holds the go-green flag,
										// "Y" or "N", so the result needs four elements.
										goGreenStatus = lDataStr[3];
									}
								}
								if (CustMailId != null && CustMailId.trim().length() > 0 && goGreenStatus != null
										&& goGreenStatus.trim().length() > 0 && goGreenStatus.equalsIgnoreCase("Y")) {
									JFrameParent.currentFrame.setAlwaysOnTop(false);
									int answer = JOptionPane.showConfirmDialog(JFrameParent.currentFrame,
											"The receipt will be emailed to the customer.");
									if (answer == JOptionPane.YES_OPTION) {
										this.getPosTransaction().setPosPrinterPort("LPT1");
										this.getParent().pm.WriteTextFileExampleOnOtherThread(
												this.getParent(), "Reciept Inventrak",
												this.getPosTransaction().getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false),
												"Please find the reciept attached", "receipts@pos-mailer.example",
												CustMailId);
									} else {
										posprinting.printTextOnOtherThread(this.getPosTransaction()
												.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
										printDisclaimer(posprinting);
									}
									this.getPosTransaction().printerPortFromHardwareSettings();
								} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
										&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
									if (isCustomeEmail) {
										this.getPosTransaction().setPosPrinterPort("LPT1");
										String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
										this.getParent().pm.WriteTextFileExampleOnOtherThread(
												this.getParent(), "Reciept Inventrak",
												this.getPosTransaction().getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false),
												"Please find the reciept attached", "receipts@pos-mailer.example",
												CustMailIdcopy);
									} else {
										posprinting.printTextOnOtherThread(this.getPosTransaction()
												.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
										printDisclaimer(posprinting);
									}
								} else {
									posprinting.printTextOnOtherThread(this.getPosTransaction()
											.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
									printDisclaimer(posprinting);
								}
							}
						}
					}
					else if ((PayMode != 1) && (PayMode != 8) && (PayMode != 10))
					{ // check payment with check printing prevented
						String lCusNo = this.getTextFieldCustomerId().getText().toString();
						String CustMailId = "";
						String goGreenStatus = "";
						if (lCusNo != null && lCusNo.trim().length() > 0) {
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								goGreenStatus = lDataStr[3];
							}
						}
						if (!this.getParent().isRecieptPrint()) {
							posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
									this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
							printDisclaimer(posprinting);
						} else if (lCusNo.trim().length() == 0) {
							posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
									this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
							printDisclaimer(posprinting);
						} else if (!this.getParent().isCustomerEmailExists()) {
							posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
									this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
							printDisclaimer(posprinting);
						} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
								&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
							if (isCustomeEmail) {
								this.getPosTransaction().setPosPrinterPort("LPT1");
								String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
								this.getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",
										this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(),
										this.getParent().taxOfTransaction, false),"Please find the reciept attached","receipts@pos-mailer.example",
										CustMailIdcopy);
								this.getPosTransaction().printerPortFromHardwareSettings();
							} else {
								posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
										this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
								printDisclaimer(posprinting);
							}
						} else {
							int answer=JOptionPane.showConfirmDialog(
									this.getParent(),"The receipt will be emailed to the customer.");
							if(answer==JOptionPane.YES_OPTION)
							{
								this.getPosTransaction().setPosPrinterPort("LPT1");
								this.getParent().pm.WriteTextFileExampleOnOtherThread(
										this.getParent(),"Reciept Inventrak",
										this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(), 
										this.getParent().taxOfTransaction, false),"Please find the reciept attached","receipts@pos-mailer.example",
										CustMailId);
								this.getPosTransaction().printerPortFromHardwareSettings();
							}else{
								posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
										this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
								printDisclaimer(posprinting);
							}
						}
						if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
							String lMsg = this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(),this.getParent().taxOfTransaction, false);
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								if(CustMailId!=null && CustMailId.trim().length() > 0){
									String lMessage = lMsg + "#" + CustMailId;
									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
											"ptp", "customermailtosend", "string",
											5, 0, lMessage.toString());
								}
							} else {
								this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
							}
							new Thread(
									new SendVIPCustomerMailThread(lCusNo, String
											.valueOf(this.getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
						}
					} else {
						// Only PayMode 1, 8 or 10 reach this branch; every other value is taken by
						// one of the branches above.
						_logger.debug("Paymrnt Mode: "+PayMode);

						String lCusNo = this.getTextFieldCustomerId().getText().toString();
						String lMsg = this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(),this.getParent().taxOfTransaction,false);
						_logger.info(lMsg);
						String tmpMsg="";
						String CustMailId = "";
						String goGreenStatus = "";

						if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								goGreenStatus = lDataStr[3];

								_logger.debug("Go Green Status is: "+goGreenStatus);

							}
						}

						if (!this.getParent().isRecieptPrint()) {
							
							if(isStoreCredit)
							{
								// replaceAll takes a regex, but neither text contains regex
								// metacharacters, so this is a plain swap. The merchant copy gets
								// a signature line and prints first. The dialog holds the customer
								// copy until the operator confirms.
								String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
								StringBuffer strRcptBuffer=new StringBuffer("");
								strRcptBuffer.append("\r\n\r\n");
								strRcptBuffer.append("Signature : _________________________ ");
								strRcptBuffer.append("\r\n");

								merchantCopy= merchantCopy + strRcptBuffer.toString();				
								System.out.println("Merchant copy .....\n "+merchantCopy);
								
								posprinting.printTextWithContext(merchantCopy,true);
								printDisclaimer(posprinting);			
								JOptionPane.showMessageDialog(SaveExchangeTransaction.current,ConstantMessages.PRINT_CUSTOMER_COPY);
							}
							
							posprinting.printText(lMsg, true);
							printDisclaimer(posprinting);
						} else if (lCusNo.trim().length() == 0){ // not a VIP customer
							posprinting.printTextOnOtherThread(lMsg, true);
						} else if (!this.getParent().isCustomerEmailExists()) {
							posprinting.printTextOnOtherThread(lMsg, true);
							printDisclaimer(posprinting);
						} else if (goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("Y")) {
							
							// When a CRM builder choice is pending, its stored yes/no decides
							// email or print without a prompt. Both flags are cleared afterwards,
							// so the next sale prompts again.
							if (TransactionFactory.getInstance().getIsCRMBuilder() ){ 
								if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO()){
									this.getPosTransaction().setPosPrinterPort("LPT1");
									String lMsg1 = this.getPosTransaction().PrintRcpt(
											this.getParent().getNormalSaleTransno(), 
											this.getParent().taxOfTransaction, false);
									String CustMailIdcopy = CustMailId;
									// An IOException from the drawer or the email call is only
									// logged. emailflag is set only when both return normally, and
									// no receipt prints in its place.
									try {
										posprinting.openCashDrawerBySettings();
										this.getParent().pm
												.WriteTextFileExampleOnOtherThread(
														this.getParent(),
														"Reciept Inventrak",
														lMsg1,
														"Please find the reciept attached",
														"receipts@pos-mailer.example",
														CustMailIdcopy);
										this.getParent().setEmailflag(true); 
										this.getPosTransaction()
										.printerPortFromHardwareSettings();
									} catch (IOException ex) {
										_logger.error("Error while sending receipt as Email to customer ",ex);
									}
								}else {
									JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
									posprinting.printTextWithContext(lMsg, true);
								}
								TransactionFactory.getInstance().setIsCRMBuilder(false);
							}
							else{
								// Cleared first, so emailflag ends up true only when the email
								// call below completes.
								this.getParent().setEmailflag(false);  
								int answer = 0;
								// Since only 1, 8 and 10 arrive here, the PayMode 2 test excludes
								// nothing. For PayMode 8 no prompt is shown and answer stays 0,
								// which equals JOptionPane.YES_OPTION, so the receipt is emailed
								// without asking.
								if((PayMode != 8) && (PayMode != 2)){
									answer=JOptionPane.showConfirmDialog(
											this.getParent(),"The receipt will be emailed to the customer.");
								}else{
									answer=0;
								}
								if(answer==JOptionPane.YES_OPTION)
								{
									this.getPosTransaction().setPosPrinterPort("LPT1");
									String lMsg1 = this.getPosTransaction().PrintRcpt(
											this.getParent().getNormalSaleTransno(), 
											this.getParent().taxOfTransaction, false);
									String CustMailIdcopy = CustMailId;
									try {
										posprinting.openCashDrawerBySettings();
										this.getParent().pm.WriteTextFileExampleOnOtherThread(
												this.getParent(),"Reciept Inventrak",
												lMsg1,"Please find the reciept attached","receipts@pos-mailer.example",
												CustMailIdcopy);
										this.getParent().setEmailflag(true);
										this.getPosTransaction()
										.printerPortFromHardwareSettings();
									} catch (IOException ex) {
										_logger.error("Error while sending receipt as Email to customer ",ex);
									}
									
									if(isStoreCredit)
									{
										String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
										
										StringBuffer strRcptBuffer=new StringBuffer("");
										strRcptBuffer.append("\r\n\r\n");
										strRcptBuffer.append("Signature : _________________________ ");
										strRcptBuffer.append("\r\n");

										merchantCopy= merchantCopy + strRcptBuffer.toString();				
										System.out.println("Merchant copy .....\n "+merchantCopy);
										
										posprinting.printTextWithContext(merchantCopy,true);
										printDisclaimer(posprinting);
									}
								}
								else{
									
									if(isStoreCredit)
									{
										String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
										
										StringBuffer strRcptBuffer=new StringBuffer("");
										strRcptBuffer.append("\r\n\r\n");
										strRcptBuffer.append("Signature : _________________________ ");
										strRcptBuffer.append("\r\n");

										merchantCopy= merchantCopy + strRcptBuffer.toString();				
										System.out.println("Merchant copy .....\n "+merchantCopy);
										
										posprinting.printTextWithContext(merchantCopy,true);
										printDisclaimer(posprinting);
										JOptionPane.showMessageDialog(SaveExchangeTransaction.current,ConstantMessages.PRINT_CUSTOMER_COPY);
									}

									posprinting.printText(lMsg, true);
									printDisclaimer(posprinting);
								}
							}
							
							TransactionFactory.getInstance().setIsCRMBuilder(false);
							TransactionFactory.getInstance().setIsCRMBuilderYES_NO(false);
							
						} else if ((goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N"))
								&& storeObj.isGoGreen()){
							
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							
							boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
							
							if (isCustomeEmail){										     
								this.getPosTransaction().setPosPrinterPort("LPT1");
								String lMsg1 = this.getPosTransaction().PrintRcpt(
										this.getParent().getNormalSaleTransno(), 
										this.getParent().taxOfTransaction, false);
								String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
								try {
									posprinting.openCashDrawerBySettings();
									this.getParent().pm.WriteTextFileExampleOnOtherThread(
											this.getParent(),"Reciept Inventrak",
											lMsg1,"Please find the reciept attached","receipts@pos-mailer.example",
											CustMailIdcopy);
									this.getParent().setEmailflag(true); 
									this.getPosTransaction()
									.printerPortFromHardwareSettings();
									
									if(isStoreCredit)
									{
										String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
										
										StringBuffer strRcptBuffer=new StringBuffer("");
										strRcptBuffer.append("\r\n\r\n");
										strRcptBuffer.append("Signature : _________________________ ");
										strRcptBuffer.append("\r\n");

										merchantCopy= merchantCopy + strRcptBuffer.toString();				
										System.out.println("Merchant copy .....\n "+merchantCopy);
										
										posprinting.printTextWithContext(merchantCopy,true);
										printDisclaimer(posprinting);
									}
									
								} catch (IOException ex) {
									_logger.error("Error while sending receipt as Email to customer ",ex);
								}
							} else {
								posprinting.printText(lMsg, true);
								printDisclaimer(posprinting);
							}
						} else {
							posprinting.printTextWithContext(lMsg, true);
							printDisclaimer(posprinting);
						}
						
						if (lCusNo != null && lCusNo.trim().length() > 0) { // For VIP Customer
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								if(CustMailId!=null && CustMailId.trim().length() > 0){
									String lMessage = lMsg + "#" + CustMailId;
									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
											"ptp", "customermailtosend", "string",
											5, 0, lMessage.toString());
								}
							} else {
								this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
							}
							new Thread(
									new SendVIPCustomerMailThread(lCusNo, String
											.valueOf(this.getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
						}
					}
					// Runs after every receipt branch, using the PayMode argument rather than the
					// store-credit mode 9.
					this.getParent().openCD(posprinting, PayMode);
					checkPrintingGiftReceipt(posprinting);
				}

			}
		} catch (Exception e) {
			// Every exception ends here and is only logged. If it happens before save(), the
			// method returns false and nothing is stored. After a successful save it still returns
			// true, but the remaining receipt, mail, cash drawer and gift receipt steps are
			// skipped. Blank or non-numeric text fields end up here, as do short item or customer
			// lookup results.
			_logger.error(" Exception Normalsale : SaveSale(5)  ",e);

		}

		// Runs after success, a false save, or a caught exception alike.
		getParent().chk=1;
		getParent().rownos.clear();
		
		return _lresult;
	}
}
