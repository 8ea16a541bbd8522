package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.ContextInfo;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.PrinterThread;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveSaleTransaction {

	private static final Logger _logger = LoggerFactory.getLogger(SaveSaleTransaction.class);
	private static Store storeObj = null;

	/**
	 * Saves the current sale, then prints or mails the receipts chosen by PayMode and the parent's
	 * print and email flags. The result is true only if the save succeeded, whatever happens
	 * during printing. Nothing is printed when printReceipt is false, when printOnSave is off, or
	 * during a CRM exchange transaction. sCardHolder and sequenceNumber are used only for the card
	 * copies built in the last branch.
	 */
	public boolean printTransaction(Integer PayMode, boolean printReceipt, String sCardHolder, String sequenceNumber) {
		// Everything below depends on this save. When it fails, nothing is printed or mailed and
		// false is returned.
		boolean _lresult = getPosTransaction().save();
		
		if (_lresult) {
			// The receipts below are built from getNormalSaleTransno, so this must be set before
			// any of them.
			getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
			InstallSetup.getGrossGrandTotal();

			//	if amount applied by paying with cash back card  deduct amount from cash back card..
			if (PayMode == 3)        
				saveCashBackAmount();
		}
		if (!TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
			if (_lresult && getParent().printOnSave) {

				// A single printer object is shared by every print and disclaimer in this call.
				PrintReportString posprinting = new PrintReportString();
				try {
					if (printReceipt) {

						// The gift path applies only when PayMode is 5 and isPreventGiftPrint is
						// true.
						if (getParent().isPreventGiftPrint() && PayMode == 5) {
							String lMsg = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
									getParent().taxOfTransaction, false);
							String lCusNo = getTextFieldCustomerId().getText().toString();
							String CustMailId = "";
							String goGreenStatus = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									// A non-empty customer row is read at index 1 (mail id) and
									// index 3 (go-green status), so it needs at least four
									// entries. A shorter row throws and ends the printing here.
									CustMailId = lDataStr[1];
									goGreenStatus = lDataStr[3];
									_logger.debug("Go Green Status is: " +goGreenStatus);
								}
							}

							if (getParent().isRecieptPrint()) {
								// With no customer id, the receipt is always printed and the email
								// prompts are skipped.
								if (lCusNo.trim().length() == 0) {
									posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
									printDisclaimer(posprinting);
								} else if (!getParent().isCustomerEmailExists()) {
									posprinting.printTextWithOutDialogOnOtherThread(lMsg,true);
									printDisclaimer(posprinting);
								} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
										&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
									// The progress dialog is disposed before each modal prompt in
									// this method. Keep that order so no progress dialog is open
									// while the prompt waits.
									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
											.customerEmail(getParent(), lCusNo, CustMailId);
									if (isCustomeEmail) {

										// The port is switched before the receipt text is built
										// and restored from the hardware settings after the mail
										// is queued. Keep the pair together so that later prints
										// use the configured port.
										getPosTransaction().setPosPrinterPort("LPT1");
										// The mail goes to the static modifyCustomerEmailID, not
										// to the CustMailId from the lookup.
										String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
										String lMsg1 = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
												getParent().taxOfTransaction, false);
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
												"Please find the reciept attached", "receipts@mailer.example", CustMailIdcopy);

										getPosTransaction().printerPortFromHardwareSettings();
										printDisclaimer(posprinting);

									} else {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}

								} else {

									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

									// Only Yes (0) mails the receipt. No, Cancel or closing the
									// dialog prints it instead.
									int answer = JOptionPane.showConfirmDialog(getParent(),
											"The receipt will be emailed to the customer.");
									if (answer == 0) {
										getPosTransaction().setPosPrinterPort("LPT1");
										String lMsg1 = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
												getParent().taxOfTransaction, false);
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
												"Please find the reciept attached", "receipts@mailer.example", CustMailId);

										getPosTransaction().printerPortFromHardwareSettings();
										printDisclaimer(posprinting);
									} else {

										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}

								}
							} else {
								posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
								printDisclaimer(posprinting);
							}

							// Unlike the card branch, this checks only for null, so a blank
							// customer id still triggers the lookup.
							if (lCusNo != null) {
								String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										// This joins the receipt text and mail id with '#'; for
										// example, receipt "R" and id "c1" give "R#c1". It is sent
										// only when the mail id is non-blank.
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp",
												"customermailtosend", "string", 5, 0L, lMessage.toString());
									}
									// This runs on its own thread and is not awaited. It starts
									// whenever the lookup returns a row, even if that row has no
									// mail id.
									new Thread(
											new SendVIPCustomerMailThread(lCusNo, String.valueOf(getPosTransaction().getAmountPaid())))
											.start();
								}
							}

						}

						else if (PayMode == 1 || getParent().isPreventCheckPrint() && PayMode == 4) {

							String lMsg = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
									getParent().taxOfTransaction, false);
							String lCusNo = getTextFieldCustomerId().getText().toString();
							String CustMailId = "";
							String goGreenStatus = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									goGreenStatus = lDataStr[3];
									_logger.debug("Go Green Status is: " +goGreenStatus);

								}
							}

							if (PayMode == 1) {


								// With openCDOnCashTxn set, cash receipts use the
								// printTextOnOtherThread variants. Otherwise they use the
								// WithoutOpeningCD variants.
								if (CashDrawerSetting.openCDOnCashTxn) {

									if (getParent().isRecieptPrint()) {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
														.customerEmail(getParent(), lCusNo, CustMailId);
												if (isCustomeEmail) {

													getPosTransaction().setPosPrinterPort("LPT1");
													String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailIdcopy);

													getPosTransaction().printerPortFromHardwareSettings();
													printDisclaimer(posprinting);

												} else {
													posprinting.printTextOnOtherThread(lMsg, true);
													printDisclaimer(posprinting);
												}

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

												int answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");
												if (answer == 0) {
													getPosTransaction().setPosPrinterPort("LPT1");
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailId);

													getPosTransaction().printerPortFromHardwareSettings();
													printDisclaimer(posprinting);

												} else {

													posprinting.printTextOnOtherThread(lMsg, true);
													printDisclaimer(posprinting);

												}
											}

										}
									} else {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											// This is the only cash path that prints on the
											// calling thread.
											posprinting.printText(lMsg, true);
											printDisclaimer(posprinting);
										}
									}

								} else {

									if (getParent().isRecieptPrint()) {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
														.customerEmail(getParent(), lCusNo, CustMailId);
												if (isCustomeEmail) {

													getPosTransaction().setPosPrinterPort("LPT1");
													String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailIdcopy);

													getPosTransaction().printerPortFromHardwareSettings();
													printDisclaimer(posprinting);

												} else {
													posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,
															true);
													printDisclaimer(posprinting);
												}

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

												int answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");

												if (answer == 0) {
													getPosTransaction().setPosPrinterPort("LPT1");
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailId);
													getPosTransaction().printerPortFromHardwareSettings();

													printDisclaimer(posprinting);

												} else {
													posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,
															true);
													printDisclaimer(posprinting);
												}
											}

										}
									} else {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										}
									}
								}

							} else {

								if (getParent().isRecieptPrint()) {

									if (!getParent().isCustomerEmailExists()) {

										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {

										if (goGreenStatus != null && goGreenStatus.trim().length() != 0
												&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
													.customerEmail(getParent(), lCusNo, CustMailId);
											if (isCustomeEmail) {

												getPosTransaction().setPosPrinterPort("LPT1");
												String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
												String lMsg1 = getPosTransaction()
														.PrintRcpt(getParent().getNormalSaleTransno(),
																getParent().taxOfTransaction, false);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailIdcopy);
												getPosTransaction().printerPortFromHardwareSettings();

												printDisclaimer(posprinting);

											} else {
												posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
												printDisclaimer(posprinting);
											}

										} else {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

											int answer = JOptionPane.showConfirmDialog(getParent(),
													"The receipt will be emailed to the customer.");
											if (answer == 0) {
												getPosTransaction().setPosPrinterPort("LPT1");
												String lMsg1 = getPosTransaction().PrintRcpt(
														getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
														false);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailId);
												getPosTransaction().printerPortFromHardwareSettings();
												printDisclaimer(posprinting);

											} else {
												posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
												printDisclaimer(posprinting);
											}
										}

									}
								} else {

									if (!getParent().isCustomerEmailExists()) {

										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {

										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}
								}

							}

							if (lCusNo != null) {
								String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
												"ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
									}
									new Thread(new SendVIPCustomerMailThread(lCusNo,
											String.valueOf(getPosTransaction().getAmountPaid()))).start();
								}
							}

						} else {

							String lCusNo = getTextFieldCustomerId().getText().toString();
							boolean lMailSent = false;
							// This customer copy, built without the card holder or sequence
							// number, is what is mailed or printed in the credit and debit
							// branches. It is also the text sent to the Communicator at the end of
							// this branch.
							String lMsg = getPosTransaction().getReceiptStringCardPayment(2,
									getParent().taxOfTransaction, false);

							String CustMailId = "";
							String goGreenStatus = "";

							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									goGreenStatus = lDataStr[3];
								}
							}

							// Credit (PayMode 2) and debit (PayMode 3) go through these two
							// branches only when their prevent flags are set. Otherwise they take
							// the merchant/customer copy path below.
							if (PayMode == 2 && getParent().isPreventCreditPrint()) {

								if (getParent().isRecieptPrint()) {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {

										// builder customers get the customer copy emailed or printed by their own choice
										if (TransactionFactory.getInstance().getIsCRMBuilder()) {

											if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {

												getPosTransaction().setPosPrinterPort("LPT1");
												String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, false);

												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailId);

												getPosTransaction().printerPortFromHardwareSettings();
												printDisclaimer(posprinting);

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

												// This blocks until OK is pressed, so the customer
												// copy is not sent to the printer until then.
												JOptionPane.showMessageDialog(getParent(),
														"Press ok for next copy once the Merchant Copy has printed! ");
												posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
											}

										} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
												&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
													.customerEmail(getParent(), lCusNo, CustMailId);
											if (isCustomeEmail) {

												getPosTransaction().setPosPrinterPort("LPT1");
												String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
												String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, false);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailIdcopy);

												getPosTransaction().printerPortFromHardwareSettings();
												printDisclaimer(posprinting);

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
												printDisclaimer(posprinting);
											}

										} else {

											int answer = 0;
											// PayMode 8 and 2 mail without asking. Inside this
											// branch PayMode is always 2, so the confirm dialog is
											// not shown.
											if (PayMode == 8 || PayMode == 2) {
												answer = 0;
											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");
											}

											if (answer == 0) {
												getPosTransaction().setPosPrinterPort("LPT1");
												String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, false);

												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailId);
												getPosTransaction().printerPortFromHardwareSettings();

												printDisclaimer(posprinting);

											} else {
												posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
												printDisclaimer(posprinting);
											}

										}
									}
								} else {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
									} else {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
									}

								}

							} else if (PayMode == 3 && getParent().isPreventDebitPrint()) {

								if (getParent().isRecieptPrint()) {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
											&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
										boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
												.customerEmail(getParent(), lCusNo, CustMailId);
										if (isCustomeEmail) {

											getPosTransaction().setPosPrinterPort("LPT1");
											String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
											String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
													getParent().taxOfTransaction, false);
											getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
													"Reciept Inventrak", lMsg1, "Please find the reciept attached",
													"receipts@mailer.example", CustMailIdcopy);

											getPosTransaction().printerPortFromHardwareSettings();
											printDisclaimer(posprinting);

										} else {
											posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										}

									} else {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

										int answer = JOptionPane.showConfirmDialog(getParent(),
												"The receipt will be emailed to the customer.");

										if (answer == 0) {
											getPosTransaction().setPosPrinterPort("LPT1");
											String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
													getParent().taxOfTransaction, false);

											getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
													"Reciept Inventrak", lMsg1, "Please find the reciept attached",
													"receipts@mailer.example", CustMailId);
											getPosTransaction().printerPortFromHardwareSettings();
											printDisclaimer(posprinting);

										} else {
											posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										}
									}
								} else {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}
								}

							} else {

								_logger.info("Printing Merchant copy!!!!!");
								// Going by the log lines, receipt kind 1 is the merchant copy and
								// kind 2 is the customer copy. Only the copies in this branch
								// carry sCardHolder and sequenceNumber.
								String receipt = getPosTransaction().getReceiptStringCardPayment(1,
										getParent().taxOfTransaction, sCardHolder, sequenceNumber);
								_logger.info("Printing Merchant copy!!!!!" + receipt);

								// setting cashdrawersetting thread local
								// object
								ContextInfo.setData(PrinterThread.getCashDrawerSettingByPayMode(PayMode));

								// For debit cards the merchant copy is not printed, and the "Press
								// ok" wait is skipped before the customer copy.
								if (!TransactionFactory.getInstance().getIsDebitCard()) {
									posprinting.printTextWithOutDialog(receipt, true);
									printDisclaimer(posprinting);
								}

								// This is true when isRecieptPrint is false. In that case the
								// customer copy is always printed and never mailed, whether or not
								// the customer has an email.
								boolean printReceipttoprinter = !getParent().isRecieptPrint();

								if (printReceipttoprinter) {

									if (!getParent().isCustomerEmailExists()) {
										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
										}
										posprinting.printTextWithOutDialogOnOtherThread(
												getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, sCardHolder, sequenceNumber),
												true);

										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											printDisclaimer(posprinting);
										} else {
											printDisclaimer(posprinting);
										}
									} else {

										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
										}
										posprinting.printTextWithOutDialogOnOtherThread(
												getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, sCardHolder, sequenceNumber),
												true);
										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											printDisclaimer(posprinting);
										} else {
											printDisclaimer(posprinting);
										}
									}
								} else {
									// With no customer id, the customer copy is printed on the
									// calling thread, not on another thread.
									if (lCusNo.trim().length() == 0) {
										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
										}

										String receiptString = getPosTransaction().getReceiptStringCardPayment(2,
												getParent().taxOfTransaction, sCardHolder, sequenceNumber);
										_logger.info("Printing customer copy!!!!!" + receiptString);
										posprinting.printTextWithOutDialog(receiptString, true);
										printDisclaimer(posprinting);
									} else {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextWithOutDialogOnOtherThread(getPosTransaction()
													.getReceiptStringCardPayment(2, getParent().taxOfTransaction,
															sCardHolder, sequenceNumber),
													true);
											printDisclaimer(posprinting);
										} else {

											// Status "Y" is compared untrimmed, while the "N"
											// check below trims first.
											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.equalsIgnoreCase("Y")) {

												if (TransactionFactory.getInstance().getIsCRMBuilder()) {

													if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {

														getPosTransaction().setPosPrinterPort("LPT1");
														String CustMailIdReceipt = CustMailId;
														String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
																getParent().taxOfTransaction, sCardHolder, sequenceNumber);

														// The mail is sent synchronously here, and
														// IOException is caught locally so that a failed
														// mail still lets openCD and the gift receipt run.
														try {
															getParent().pm.WriteTextFileExample("Reciept Inventrak", lMsg1,
																	"Please find the reciept attached",
																	"receipts@mailer.example", CustMailIdReceipt);
															getPosTransaction().printerPortFromHardwareSettings();
															printDisclaimer(posprinting);
														} catch (IOException ex) {
															_logger.error("Error while sending receipt as Email to customer ", ex);

														}

													} else {
														if (!TransactionFactory.getInstance().getIsDebitCard()) {
															CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

															JOptionPane.showMessageDialog(getParent(),
																	"Press ok for next copy once the Merchant Copy has printed! ");
														}

														posprinting.printTextWithOutDialogOnOtherThread(
																getPosTransaction().getReceiptStringCardPayment(2,
																		getParent().taxOfTransaction, sCardHolder,
																		sequenceNumber),
																true);
													}
													// Only this branch clears the builder flag, so the
													// choice is not carried into the next sale. The
													// builder path at the credit branch leaves the flag
													// set.
													TransactionFactory.getInstance().setIsCRMBuilder(false);
												} else {

													int answer = 0;

													if (PayMode == 8 || PayMode == 2) {
														answer = 0;
													} else {
														CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
														answer = JOptionPane.showConfirmDialog(getParent(),
																"The receipt will be emailed to the customer.");
													}

													if (answer == 0) {

														getPosTransaction().setPosPrinterPort("LPT1");
														String CustMailIdReceipt = CustMailId;
														String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
																getParent().taxOfTransaction, sCardHolder, sequenceNumber);

														try {
															getParent().pm.WriteTextFileExample("Reciept Inventrak", lMsg1,
																	"Please find the reciept attached",
																	"receipts@mailer.example", CustMailIdReceipt);
															getPosTransaction().printerPortFromHardwareSettings();
															printDisclaimer(posprinting);
														} catch (IOException ex) {
															_logger.error("Error while sending receipt as Email to customer ", ex);

														}

													} else {
														if (!TransactionFactory.getInstance().getIsDebitCard()) {
															CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

															JOptionPane.showMessageDialog(getParent(),
																	"Press ok for next copy once the Merchant Copy has printed! ");
														}

														posprinting.printTextWithOutDialogOnOtherThread(
																getPosTransaction().getReceiptStringCardPayment(2,
																		getParent().taxOfTransaction, sCardHolder,
																		sequenceNumber),
																true);
													}
												}

											} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
														.customerEmail(getParent(), lCusNo, CustMailId);
												if (isCustomeEmail) {

													getPosTransaction().setPosPrinterPort("LPT1");
													String CustMailIdReceipt = JFrameCustomerModifyEmail.modifyCustomerEmailID;
													String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
															getParent().taxOfTransaction, sCardHolder, sequenceNumber);

													try {
														getParent().pm.WriteTextFileExample("Reciept Inventrak", lMsg1,
																"Please find the reciept attached", "receipts@mailer.example",
																CustMailIdReceipt);
														getPosTransaction().printerPortFromHardwareSettings();
														printDisclaimer(posprinting);
													} catch (IOException ex) {
														_logger.error("Error while sending receipt as Email to customer ", ex);
													}

												} else {
													posprinting.printTextWithOutDialogOnOtherThread(getPosTransaction()
															.getReceiptStringCardPayment(2, getParent().taxOfTransaction,
																	sCardHolder, sequenceNumber),
															true);
													printDisclaimer(posprinting);
												}

											} else {
												if (!TransactionFactory.getInstance().getIsDebitCard()) {
													CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
													JOptionPane.showMessageDialog(getParent(),
															"Press ok for next copy once the Merchant Copy has printed! ");
												}
												posprinting.printTextWithOutDialogOnOtherThread(getPosTransaction()
														.getReceiptStringCardPayment(2, getParent().taxOfTransaction,
																sCardHolder, sequenceNumber),
														true);

											}
										}

									}

								}
							}

							// Here a customer message needs a non-blank customer id, unlike the
							// null-only check in the other branches.
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main",
												UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend",
												"string", 5, 0L, lMessage.toString());
										lMailSent = true;
									}
									new Thread(new SendVIPCustomerMailThread(lCusNo,
											String.valueOf(getPosTransaction().getAmountPaid()))).start();
								}
							}

						}
						// These run after every receipt path, but only when printReceipt is true
						// and no exception was thrown before them.
						getParent().openCD(posprinting, PayMode);
						checkPrintingGiftReceipt(posprinting);

					}

				} catch (Exception e) {

					_logger.error(e.getMessage(), e);

				}

			}

		}

		return _lresult;
	}

	/**
	 * Reports whether the first row of prepaidsettings has STSenabled equal to "1". Any query
	 * error, an empty result or any other value gives false, and rows after the first are ignored.
	 */
	public boolean isStsEnabled() {
		ArrayList lListToReturn = null;
		String[] lSTSEnabled = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		try {
			lQuery = "select p.STSenabled from prepaidsettings p";
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery);
		} catch (Exception exp) {
			lListToReturn = null;
		} finally {
			// The connection is closed on both the success and the error path.
			lBulkTableHandler.closeConnection();
		}
		if (lListToReturn != null && lListToReturn.size() > 0) {
			lSTSEnabled = (String[]) lListToReturn.get(0);
			// The query selects one column, so index 0 holds STSenabled.
			if (lSTSEnabled[0].equals("1")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}

}
