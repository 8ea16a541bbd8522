package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.InstallSetup;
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

public class JFrameRefund extends JFrameParent implements TableModelListener { 
	private POSTransaction transactionObj = null;
	boolean printOnSave = true;
	private double taxOfTransaction = 0;
	boolean preventCheckPrint;
	boolean preventGiftPrint; 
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
	

	//<editor-fold defaultstate="collapsed" desc="SaveSale">
	public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String lGiftCardBalance){ 
		boolean _lresult = false; 
		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// A refund can't be saved without a reason code; nothing on the transaction is changed
			// before this check.
			if (!setRefundReasonCode(transactionObj)) {
				JOptionPane.showMessageDialog(this,"Please select appropriate refund reason.");
				return false;
			}
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			// These transaction id and number values are fixed for every refund; transaction type
			// 2 marks the transaction as a refund.
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(2);
			transactionObj.setRemarks("Refund");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setGiftCardBalance(lGiftCardBalance);
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			double totalDis = Double.parseDouble(jTextFieldDiscount.getText());
			// The header fields may show negative amounts for a refund; totals are stored as
			// absolute values.
			if(totalDis <0)
				totalDis = (Double.parseDouble(jTextFieldDiscount.getText()))*-1;
			transactionObj.setTotalDiscount(totalDis);
			double totalAmount = Double.parseDouble(jTextFieldNetTotal.getText());
			if(totalAmount < 0)
				totalAmount = (Double.parseDouble(jTextFieldNetTotal.getText()))*-1;
			transactionObj.setTotalAmount(totalAmount);
			if(AmountPaid <0)
				AmountPaid = AmountPaid*-1;
			transactionObj.setAmountPaid(AmountPaid);
			transactionObj.setReferenceDocumentNumber(jTextFieldTransactionID.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));

			ArrayList aListSales = new ArrayList();
			for(int j = 0; j<jTableItems.getRowCount(); j++){
				aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
			}
			POSTransactionsItemDetails objPOSTransactionsItemDetails ;
			ArrayList tempArrayList = null  ;
			POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails;
			String itemQuantity = "0";
			String fraction = "0";
			String itemRate = "0";
			String itemTax = "0";
			String itemDiscount = "0";
			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails() ;
			ArrayList aSubListPackageId = new ArrayList();
			if(aList != null){
				for( int ii = 0; ii <aList.size(); ii++){
					// Collects each package id once, so each row needs only one membership check
					// to find out whether it is a package.
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])){
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}

			for(i = 0; i<jTableItems.getRowCount(); i++){
				objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1);
				tempArrayList  = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;

				// Package rows also keep their normal item detail below; the component lines are
				// added in addition to it, and both carry the same serial number.
				if(aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())){
					for(int ii = 0; ii < aList.size(); ii++){
						if( ((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())){
							subPackageList.add(((String[])aList.get(ii)));
							tempArrayList = new ArrayList();
							// Only the first row returned for the component id is used. An empty
							// result throws here, which ends the whole save through the catch
							// below and returns false.
							tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]) ;
							packagedItemStringArr = new String[2];
							packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2];
							packagedItemList.add(packagedItemStringArr);
							// Adds the package's list value for one row: per component, count in
							// the package times the component's list rate, times the row quantity.
							// Example: components 2 at 3.00 and 1 at 4.00, row quantity 1, gives
							// 10.00.
							totalPackageRateActual = totalPackageRateActual + ((Double.parseDouble( ((String[])aList.get(ii))[3] )*Double.parseDouble((packagedItemStringArr[1]) )) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					for(int pil = 0; pil< packagedItemList.size(); pil++ ){
						objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						// The component quantity is the row quantity times the component's count
						// from the package definition.
						itemQuantity = String.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3] ));
						fraction = "0";
						itemRate = "0";
						itemTax = "0";
						itemDiscount = "0";
						// Scales component list rates to the refunded row rate. With a row rate of
						// 8.00 against the 10.00 above, the fraction is 0.8, so the components are
						// valued at 2.40 and 3.20. If the accumulated total is zero, this division
						// yields Infinity or NaN, not an exception.
						fraction = String.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 3).toString())/totalPackageRateActual));
						itemRate =  String.valueOf((Double.parseDouble(fraction)*Double.parseDouble(((String[])packagedItemList.get(pil))[1]) ));
						// Splits the row's tax across components in proportion to each component's
						// value. Row quantity or rate of zero makes the per-unit divisor zero.
						itemTax =  String.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/ (Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) ) * Double.parseDouble(itemRate)*Double.parseDouble(itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) );
						itemDiscount = String.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/ (Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) ) * Double.parseDouble(itemRate)*Double.parseDouble(itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) );
						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(Double.parseDouble(itemQuantity));
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(Double.parseDouble(itemDiscount));
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(Double.parseDouble(itemTax));
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(Double.parseDouble(itemRate));
						objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}
				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());

				// Quantity is stored negated so the refund reverses stock, while rate, discount
				// and totals are stored as positive magnitudes.
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * -1 );
				double totalPOSRate = Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) ;
				if(totalPOSRate <0)
					totalPOSRate = (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()))*-1;
				objPOSTransactionsItemDetails.setRate(totalPOSRate);
				double totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) ;

				if(totalPOSDis <0){
					totalPOSDis = (Double.parseDouble(jTableItems.getValueAt(i, 12).toString()))*-1;
				}
				
					double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString()) ;
					if(coupanDiscount <0)
						coupanDiscount = (Double.parseDouble(jTableItems.getValueAt(i, 17).toString()))*-1;
					
					// the coupon part is stored apart from the item discount
					if(coupanDiscount > 0 )
						totalPOSDis = totalPOSDis  - coupanDiscount;
					objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
					objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
					objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
					objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
					
				objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();

			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// Unlike the header total, this amount is not sign-normalized; it is parsed from the
			// field as shown.
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()) );
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			_lresult = transactionObj.save();
			// Refreshes the running grand total, but only after a successful save.
			if(_lresult)
				InstallSetup.getGrossGrandTotal();
			if (_lresult && printOnSave){
				PrintReportString posprinting = new PrintReportString() ;
				long i1 = 0;
				// When gift printing is suppressed for pay mode 5, only the copy built with
				// argument 2 is printed.
				if(preventGiftPrint && PayMode==5){
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2 , taxOfTransaction,false),true);
				}
				else if(PayMode!=1 && !(preventCheckPrint && PayMode==4)){
					i = 0;
					String receipt = "";
					receipt = transactionObj.getReceiptStringCardPayment(1 , taxOfTransaction,false);
						i1 = System.currentTimeMillis();
						posprinting.printTextWithOutDialog(receipt, true);
						// The elapsed-time value stored in i is never read afterward.
						i =(i+1)*500 + (int)System.currentTimeMillis() -  (int)i1;
					
							
					i1 = System.currentTimeMillis();
					JOptionPane.showMessageDialog(this,"Press ok for next copy once the Merchant Copy has printed! ");
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2 , taxOfTransaction,false),true);
					i =(i+1)*500 + (int)System.currentTimeMillis() -  (int)i1;

				}else{
					// Only cash uses printText; the other paths use the variant named for not
					// opening the drawer. openCD below is still called after every printed
					// receipt.
					if(PayMode==1)
						posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber() , taxOfTransaction,false),true);
					else{
						posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber() , taxOfTransaction,false),true);
					}

				}
			openCD(posprinting,PayMode);	
			
			}
		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
		}
		return _lresult;
	}
	//</editor-fold>


	//<editor-fold defaultstate="collapsed" desc="cardHolderNameToNormalSale">
	public void cardHolderNameToNormalSale(String strCreditCardHolderName){
		this.strCardHolderName = strCreditCardHolderName;
	}
	//</editor-fold>
	
};
