package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import java.util.ArrayList;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveRefundTransaction {
	private static final Logger _logger = LoggerFactory.getLogger(SaveRefundTransaction.class);
	private static Store storeObj = null;

	/**
	 * Saves the refund, then prints and optionally emails the receipts for a split-tender refund
	 * and opens the cash drawer. Returns the save result; printing, mailing or dialog failures
	 * never change it.
	 */
	public boolean printSplitRefundTransaction(int mode, String payCardType,
			ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, boolean printReceipt, boolean flagPreventVerification,
			boolean giftFlag, String strGiftCardBalance, boolean creditFlag, boolean mulCreditcardFlag) {
		// The save runs outside the try block, so an exception thrown by save() reaches the
		// caller. Anything thrown later is only logged.
		boolean _lresult = getParent().getRefundtransactionObj().save();
		try {
			// For a CRM exchange, nothing after the save runs: no receipt, no mail and no drawer.
			// The method just returns the save result.
			if (!TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
				if (_lresult) {
					getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber());

					// Called only for its side effect; the returned value is discarded.
					InstallSetup.getGrossGrandTotal();

				}
				// Receipts and the drawer depend on both a successful save and the parent's
				// printOnSave flag. Otherwise the method falls through and returns the save
				// result.
				if (_lresult && getParent().printOnSave) {
					PrintReportString posprinting = new PrintReportString();
					POSTransactionsSplitTenderDetails lDetails = null;
					String cardType = null;
					int lPayModeID = 0;
					int lPayMode = 0;
					boolean lIsOpenCD = false;
					boolean preventVerification = false;

					// Becomes true once any tender's pay mode opens the drawer. After the first
					// true, openCDForSplit is no longer called for later tenders. On an empty list
					// it stays false.
					for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
						lDetails = pSplitTenderDetailsList.get(lCnt);
						cardType = lDetails.getIssuer();
						lPayModeID = lDetails.getPayModeID();
						if (!lIsOpenCD)
							lIsOpenCD = getParent().openCDForSplit(lPayModeID);
					}

					// Ends as 2 if any tender has pay mode 2, otherwise as the last tender's pay
					// mode, and 0 for an empty list. For example, IDs [1, 2, 3] give 2 and [1, 3]
					// give 3. Only the no-drawer path reads it, to decide on the merchant-copy
					// pause.
					for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
						lDetails = pSplitTenderDetailsList.get(lCnt);
						cardType = lDetails.getIssuer();
						lPayMode = lDetails.getPayModeID();

						if (lPayMode == 2) {
							break;
						}
					}

					// This flag picks the printer call for every receipt below. The drawer path
					// uses printTextOnOtherThread; the other path uses the WithoutOpeningCD
					// variants.
					if (lIsOpenCD) {
						if (printReceipt) {
							// Gift receipts print only when verification is prevented and the gift
							// flag is set. This block can run together with the credit block
							// below.
							if (flagPreventVerification && giftFlag) {
								payCardType = "Gift";
								String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
										strGiftCardBalance, flagPreventVerification, payCardType);
								_logger.info(lMsg);
								String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
								String CustMailId = "";
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									String lDataStr[] = getParent().getRefundtransactionObj()
											.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										// Index 1 of getCustomerIDF's result is read as the
										// customer mail ID. The credit path also reads index 3 as
										// the go-green status.
										CustMailId = lDataStr[1];
									}
								}
								posprinting.printTextOnOtherThread(lMsg, true);
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									String lDataStr[] = getParent().getRefundtransactionObj()
											.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										CustMailId = lDataStr[1];
										if (CustMailId != null && CustMailId.trim().length() > 0) {
											// The mail request carries the receipt text and the
											// mail ID joined by "#". It is sent only when the mail
											// ID is non-blank.
											String lMessage = lMsg + "#" + CustMailId;
											Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
													"ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
										}
										// The VIP mail thread starts whenever customer data was
										// found, even if the mail ID is blank.
										new Thread(new SendVIPCustomerMailThread(lCusNo,
												String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
									}

								}
							}
							if (flagPreventVerification && creditFlag) {
								// With several credit cards, two receipts are rendered: PrintRcpt
								// with 1, then PrintRcpt with 2. Each goes through its own print
								// or email decision and its own mail request.
								if (mulCreditcardFlag) {
									String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											1);
									_logger.info(lMsg);
									String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
									String CustMailId = "";
									String goGreenStatus = "";
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
											goGreenStatus = lDataStr[3];
											_logger.debug("Go Green Status is: " + goGreenStatus);
										}
									}
									
									
									// When receipt printing is off in the parent, both branches
									// print the same text. Email existence does not change the
									// result here.
									if (!getParent().isRecieptPrint()) {
										

										if (!getParent().isCustomerEmailExists()) {
											
											posprinting.printTextOnOtherThread(lMsg, true);
										} else {
											posprinting.printTextOnOtherThread(lMsg, true);
										}

									}else {
										
										if(!getParent().isCustomerEmailExists()) {
											posprinting.printTextOnOtherThread(lMsg, true);
										} else {
											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												// Closes the progress dialog first, so it does not
												// sit over the modal email dialog that follows.
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),
														lCusNo, CustMailId);
												if (isCustomeEmail) {
													// The port is switched to LPT1 before the emailed
													// copy is rendered and restored from hardware
													// settings right after. That order must hold, or
													// later receipts go to the wrong port.
													getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
													// Read after customerEmail returns, because the
													// email dialog leaves the possibly edited address in
													// this static field.
													String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;

													String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction,
															false, 1);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
															"Please find the reciept attached", "pos-receipts@mail.example", CustMailIdcopy);

													getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
												}
												else {
													posprinting.printTextOnOtherThread(lMsg, true);
												}
												

											} else{
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												int answer = 0;
												
												// Only YES sends the email. NO, Cancel or closing
												// the dialog falls back to printing the receipt.
												answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");
												if (answer == JOptionPane.YES_OPTION) {
													getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");

													String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction,
															false, 1);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
															"Please find the reciept attached", "pos-receipts@mail.example", CustMailId);

													getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
												}else {
													
													posprinting.printTextOnOtherThread(lMsg, true);
												}
											}

										}
									}
									

									// The mail request here still carries the first receipt
									// (lMsg). The second receipt's request comes after it is
									// rendered.
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
											if (CustMailId != null && CustMailId.trim().length() > 0) {
												String lMessage = lMsg + "#" + CustMailId;
												Communicator.getInstance().sendMessage("main",
														UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string",
														5, 0L, lMessage.toString());
											}
											new Thread(new SendVIPCustomerMailThread(lCusNo,
													String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
										}

									}
									// The second copy is rendered with 2, compared with 1 for the
									// first copy.
									String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											2);
									String lCusNo1 = getParent().jTextFieldCustomerID.getText().toString();

									// The print and email calls in this decision pass lMsg; lMsg1
									// is used only in the mail request further down.
									if (!getParent().isRecieptPrint()) {
										
										if (!getParent().isCustomerEmailExists()) {
											posprinting.printTextOnOtherThread(lMsg, true);
										} else {
											posprinting.printTextOnOtherThread(lMsg, true);
										}
									} else {
										// A blank customer ID always prints, whatever the email
										// setting.
										if (lCusNo.trim().length() == 0) {
											posprinting.printTextOnOtherThread(lMsg, true);
										} else {
											if (!getParent().isCustomerEmailExists()) {

												posprinting.printTextOnOtherThread(lMsg, true);
											} else {
												if (goGreenStatus != null && goGreenStatus.trim().length() != 0
														&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
													CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
													boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
															.customerEmail(getParent(), lCusNo, CustMailId);
													if (isCustomeEmail) {
														getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
														String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;

														String lMsg2 = getParent().getRefundtransactionObj()
																.PrintRcpt(getParent().taxOfTransaction, false, 1);
														_logger.info(lMsg2);
														getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
																"Reciept Inventrak", lMsg2, "Please find the reciept attached",
																"pos-receipts@mail.example", CustMailIdcopy);

														getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
													} else {
														posprinting.printTextOnOtherThread(lMsg, true);
													}

												} else {
													CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
													int answer = 0;
													answer = JOptionPane.showConfirmDialog(getParent(),
															"The receipt will be emailed to the customer.");
													if (answer == JOptionPane.YES_OPTION) {
														getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
														String lMsg2 = getParent().getRefundtransactionObj()
																.PrintRcpt(getParent().taxOfTransaction, false, 1);
														_logger.info(lMsg2);

														getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
																"Reciept Inventrak", lMsg2, "Please find the reciept attached",
																"pos-receipts@mail.example", CustMailId);

														getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

													} else {

														posprinting.printTextOnOtherThread(lMsg, true);
													}
												}
											}
										}
									}

									// This block uses the customer ID read again after the first
									// receipt, and sends the second receipt text.
									if (lCusNo1 != null && lCusNo1.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
											if (CustMailId != null && CustMailId.trim().length() > 0) {
												String lMessage = lMsg1 + "#" + CustMailId;
												Communicator.getInstance().sendMessage("main",
														UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string",
														5, 0L, lMessage.toString());
											}
											new Thread(new SendVIPCustomerMailThread(lCusNo1,
													String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
										}

									}
								} else {
									// For a single credit card, the receipt is rendered with the
									// "Credit" card type and printed directly. There is no email
									// offer and no mail request in this block.
									payCardType = "Credit";
									String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											strGiftCardBalance, flagPreventVerification, payCardType);
									_logger.info(lMsg);
									String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
									String CustMailId = "";
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
										}
									}
									posprinting.printTextOnOtherThread(lMsg, true);
								}
							}
							String customerid = getParent().jTextFieldCustomerID.getText();
							getParent().getSaletransactionObj().getExchTrasactionno();

							// Pauses for the merchant copy only when a customer is set, credit or
							// gift applies, and the customer is not go-green. The user must press
							// OK before the customer copy prints.
							if (customerid != null && customerid.trim().length() > 0 && (creditFlag || giftFlag)
									&& !getParent().getSaletransactionObj().getCustomerGoGreenStatusByCustomerId(customerid)) {
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								showMessageDialog("Press OK for next copy when Merchant copy prining is over");
							}
							// The customer copy is always rendered with the gift card balance,
							// whatever the tender.
							String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
									strGiftCardBalance);
							_logger.info(lMsg);
							String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
							String CustMailId = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String lDataStr[] = getParent().getRefundtransactionObj()
										.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
								}
							}                                                                   
							if (!getParent().isRecieptPrint()) {
								if (!getParent().isCustomerEmailExists()) {
									posprinting.printTextOnOtherThread(lMsg, true);
								} else {
									posprinting.printTextOnOtherThread(lMsg, true);
								}
							} else {
								if (lCusNo.trim().length() == 0) {
									posprinting.printTextOnOtherThread(lMsg, true);
								} else {
									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextOnOtherThread(lMsg, true);
									} else {
										// Here go-green comes from getCustomerGoGreen as a
										// boolean. In the multi-card block above, it comes from
										// the string at index 3.
										boolean goGreenStatus = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);
										// A go-green customer is asked to confirm the email. If
										// they decline, the merchant-copy prompt is shown before
										// printing.
										if (goGreenStatus) {
											int answer = 0;
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											answer = JOptionPane.showConfirmDialog(getParent(),
													"The receipt will be emailed to the customer.");
											if (answer == JOptionPane.YES_OPTION) {
												getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
												String lMsg1 = getParent().getRefundtransactionObj()
														.PrintRcpt(getParent().taxOfTransaction, false, strGiftCardBalance);
												_logger.info(lMsg1);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
														"Please find the reciept attached", "pos-receipts@mail.example", CustMailId);

												getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												JOptionPane.showConfirmDialog(getParent(),
														"Press ok for next copy once the Merchant Copy has printed! ");
												posprinting.printTextOnOtherThread(lMsg, true);
											}
										} else if (!goGreenStatus && storeObj.isGoGreen()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),
													lCusNo, CustMailId);
											if (isCustomeEmail) {
												getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
												String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
												String lMsg1 = getParent().getRefundtransactionObj()
														.PrintRcpt(getParent().taxOfTransaction, false, strGiftCardBalance);
												_logger.info(lMsg1);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
														"Please find the reciept attached", "pos-receipts@mail.example", CustMailIdcopy);
												getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
											} else {
												posprinting.printTextOnOtherThread(lMsg, true);
											}
										}

										else {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showConfirmDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");

											posprinting.printTextOnOtherThread(lMsg, true);
										}
									}
								}

							}
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String lDataStr[] = getParent().getRefundtransactionObj()
										.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp",
												"customermailtosend", "string", 5, 0L, lMessage.toString());
									}
									new Thread(new SendVIPCustomerMailThread(lCusNo,
											String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
								}

							}
						}

					} else {
						if (printReceipt) {
							if (flagPreventVerification && giftFlag) {
								payCardType = "Gift";
								String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
										strGiftCardBalance, flagPreventVerification, payCardType);
								_logger.info(lMsg);
								String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
								String CustMailId = "";
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									// This lookup uses the sale transaction number. Every other
									// lookup in this method uses the refund transaction.
									String lDataStr[] = getParent().getSaletransactionObj()
											.getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										CustMailId = lDataStr[1];
									}
								}
								// Printed on the calling thread. The other receipts in this path
								// print on another thread.
								posprinting.printTextWithoutOpeningCD(lMsg, true);
								
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									String lDataStr[] = getParent().getRefundtransactionObj()
											.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										CustMailId = lDataStr[1];
										if (CustMailId != null && CustMailId.trim().length() > 0) {
											String lMessage = lMsg + "#" + CustMailId;
											Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
													"ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
										}
										new Thread(new SendVIPCustomerMailThread(lCusNo,
												String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
									}

								}
							}
							if (flagPreventVerification && creditFlag) {
								if (mulCreditcardFlag) {
									String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											1);
									_logger.info(lMsg);
									String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
									String CustMailId = "";
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
										}
									}
									posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
											if (CustMailId != null && CustMailId.trim().length() > 0) {
												String lMessage = lMsg + "#" + CustMailId;
												Communicator.getInstance().sendMessage("main",
														UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string",
														5, 0L, lMessage.toString());
											}
											new Thread(new SendVIPCustomerMailThread(lCusNo,
													String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
										}

									}
									// The second copy prints unconditionally in this path; there
									// is no email decision.
									String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											2);
									String lCusNo1 = getParent().jTextFieldCustomerID.getText().toString();
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
										}
									}
									posprinting.printTextWithoutOpeningCDonOtherThread(lMsg1, true);
									if (lCusNo1 != null && lCusNo1.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
											if (CustMailId != null && CustMailId.trim().length() > 0) {
												String lMessage = lMsg1 + "#" + CustMailId;
												Communicator.getInstance().sendMessage("main",
														UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string",
														5, 0L, lMessage.toString());
											}
											new Thread(new SendVIPCustomerMailThread(lCusNo1,
													String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
										}

									}
								} else {
									payCardType = "Credit";
									String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											strGiftCardBalance, flagPreventVerification, payCardType);
									_logger.info(lMsg);
									String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
									String CustMailId = "";
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
										}
									}
									posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
									if (lCusNo != null && lCusNo.trim().length() > 0) {
										String lDataStr[] = getParent().getRefundtransactionObj()
												.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
										if (lDataStr != null && lDataStr.length > 0) {
											CustMailId = lDataStr[1];
											if (CustMailId != null && CustMailId.trim().length() > 0) {
												String lMessage = lMsg + "#" + CustMailId;
												Communicator.getInstance().sendMessage("main",
														UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string",
														5, 0L, lMessage.toString());
											}
											new Thread(new SendVIPCustomerMailThread(lCusNo,
													String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
										}

									}
								}
							}
							String customerid = getParent().jTextFieldCustomerID.getText();
							// Without a drawer, only the gift flag triggers this pause. The drawer
							// path also pauses for credit.
							if (customerid != null && customerid.trim().length() > 0 && giftFlag
									&& !getParent().getSaletransactionObj().getCustomerGoGreenStatusByCustomerId(customerid)) {
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								showMessageDialog("Press OK for next copy when Merchant copy prining is over");
							}
							String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
									strGiftCardBalance);
							_logger.info(lMsg);
							String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
							String CustMailId = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String lDataStr[] = getParent().getRefundtransactionObj()
										.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
								}
							}                                                    
							if (!getParent().isRecieptPrint()) {
								// A tender with pay mode 2 adds a merchant-copy pause before
								// printing, and only when receipt printing is off.
								if (lPayMode == 2) {
									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									JOptionPane.showMessageDialog(getParent(),
											"Press ok for next copy once the Merchant Copy has printed! ");
								}
								if (!getParent().isCustomerEmailExists()) {
									posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
								} else {
									posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
								}
							} else {
								if (lCusNo.trim().length() == 0) {
									posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
								} else {
									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
									} else {
										boolean goGreenStatus = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);

										if (goGreenStatus) {
											int answer = 0;
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											answer = JOptionPane.showConfirmDialog(getParent(),
													"The receipt will be emailed to the customer.");
											if (answer == JOptionPane.YES_OPTION) {
												getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
												String lMsg1 = getParent().getRefundtransactionObj()
														.PrintRcpt(getParent().taxOfTransaction, false, strGiftCardBalance);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
														"Please find the reciept attached", "pos-receipts@mail.example", CustMailId);

												getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												JOptionPane.showMessageDialog(getParent(),
														"Press ok for next copy once the Merchant Copy has printed! ");
												posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											}
										} else if (!goGreenStatus && storeObj.isGoGreen()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),
													lCusNo, CustMailId);
											if (isCustomeEmail) {
												getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
												String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
												String lMsg1 = getParent().getRefundtransactionObj()
														.PrintRcpt(getParent().taxOfTransaction, false, strGiftCardBalance);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
														"Please find the reciept attached", "pos-receipts@mail.example", CustMailIdcopy);
												getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
											} else {
												posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											}

										}

										else {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										}
									}
								}
							}
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String lDataStr[] = getParent().getRefundtransactionObj()
										.getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp",
												"customermailtosend", "string", 5, 0L, lMessage.toString());
									}
									new Thread(new SendVIPCustomerMailThread(lCusNo,
											String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
								}

							}
						}
					}
					// The drawer opens only after all receipts and mail requests have been issued.
					// The mode argument decides the handling inside openCDForRefund.
					_logger.debug("Before opening the cash drawer while doing Exchange Tx with Paymode " + mode);
					getParent().openCDForRefund(posprinting, mode);
					return _lresult;
				}
			}

		} catch (Exception e) {
			// Exceptions from printing, dialogs or mailing are logged and swallowed. The caller
			// still gets the save result, so a saved refund reports success even if no receipt
			// printed.
			getLogger().error(e.getMessage(), e);
		}
		return _lresult;
	}

}
