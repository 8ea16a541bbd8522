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
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.util.ArrayList;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

public class JFrameRefund extends JFrameParent implements TableModelListener {

	private POSTransaction transactionObj = null;

	boolean printOnSave = true;

	private double taxOfTransaction = 0.0;

	//Prevent Print Flags
	boolean preventCheckPrint,preventGiftPrint,preventCreditPrint,preventDebitPrint;
	// Variables declaration - do not modify
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
    private javax.swing.JTable jTableItems;
    private javax.swing.JTextField jTextFieldCustomerID;
    private javax.swing.JTextField jTextFieldDiscount;
    private javax.swing.JTextField jTextFieldDiscountCode;
    private javax.swing.JTextField jTextFieldFixDiscount;
    private javax.swing.JTextField jTextFieldNetTotal;
    private javax.swing.JTextField jTextFieldReferenceNumber;
    private javax.swing.JTextField jTextFieldTax;
    private javax.swing.JTextField jTextFieldTaxCode;
	public boolean SaveSale(Integer PayMode, Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String sCardHolder,String sequenceNumber)
	{

		boolean _lresult=false;
		try
		{
			int i=0;

			UserManagement userMgt=null;
			userMgt=UserManagement.getInstance();

			// The refund reason must be set before anything else is written to the transaction; on
			// failure the user is told and nothing is saved.
			if(!setRefundReasonCode(transactionObj))
			{
				JOptionPane.showMessageDialog(this,"Please select appropriate refund reason.");
				return false;
			}

			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			// Transaction id and number are set to 1 here; every item, package item and split
			// tender row below copies this number.
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(2);   //Refund(2)
			transactionObj.setRemarks("Refund");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);

			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
			// A leading minus sign is stripped so the header total is stored as a positive amount;
			// only the first character is dropped.
			if(jTextFieldNetTotal.getText().length()>0 && jTextFieldNetTotal.getText().contains("-")){
				transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText().substring(1)));
			}else{
				transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			}

			// Amount paid is stored as its absolute value, matching the sign handling of the net
			// total.
			if(AmountPaid<0){
				transactionObj.setAmountPaid(AmountPaid*-1);
			}else{
				transactionObj.setAmountPaid(AmountPaid);
			}

			transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText()); 
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());

			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));

			// Collects column 0 of every row; the list is not read later in this method.
			ArrayList aListSales=new ArrayList();

			for(int j=0;j<jTableItems.getRowCount(); j++)
			{
				aListSales.add(j,jTableItems.getValueAt(j, 0).toString());
			}

			Item item = new Item();

			// Package rows are loaded once; index 0 of each row is the package id, index 2 the
			// component id and index 3 the component quantity.
			ArrayList aList = item.getPackageItemDetails();//gets all package details from the table

			ArrayList aSubListPackageId = new ArrayList();//contains the distinct package ids
			// Distinct package ids decide below whether a table row is a package; if none are
			// loaded, every row is treated as a plain item.
			if(aList!=null)
			{
				for(int ii=0;ii<aList.size();ii++){
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])){
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}

			for(;i<jTableItems.getRowCount();i++)
			{

				POSTransactionsItemDetails objPOSTransactionsItemDetails=new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1); //inserting the current row as itemsrl in the POSTransactionsItemDetails table


				ArrayList tempArrayList = null;//temp array list for package component details

				ArrayList packagedItemList = new ArrayList();//id and rate of each component of the current package

				ArrayList subPackageList = new ArrayList();//package detail rows of the current package
				String[] packagedItemStringArr = null;

				double totalPackageRateActual = 0.0;//to find the total cost as it is for finding the percentage of each fractional package item

				//check whether the current item is a package or not

				
				if(aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString()))
				{
					//loop for creating the subpackage list for the current package in the item column
					for(int ii=0;ii<aList.size();ii++)
					{
						if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString()))
						{
							subPackageList.add( ((String[])aList.get(ii)));

							//now getting the package component's details by getting the item detail for the particular component in the package matched
							
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
							//storing only id and rate
							packagedItemStringArr = new String[2];
							// Only the first row returned for the component is used; index 0 is
							// kept as the id and index 2 as the rate.
							packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0];//id
							packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2];//rate							
							
							//adding to the temp list
							packagedItemList.add(packagedItemStringArr);

							// Sums component quantity-in-package (index 3) times component rate
							// times the row quantity (column 4); this total is the denominator for
							// every component's fraction below.
							totalPackageRateActual = (totalPackageRateActual + ((Double.parseDouble(((String[])aList.get(ii))[3])) * (Double.parseDouble(packagedItemStringArr[1]))*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())));//rate for the element*quantity
							//re-inizializing the variables
							packagedItemStringArr = null;
							tempArrayList = null;						
						}
					}

					//now adding each package item to the bill
					for(int pil = 0;pil<packagedItemList.size();pil++)
					{
						//loop to add each item of the package subpackage list for the current item to the item table as a seperate entry

						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails=new POSTransactionsPackageItemDetails();
						//getting the item quantity for particular item of a package item
						double itemQuantity=0;
						
						// Component quantity is the row quantity times the component's quantity
						// within the package, so a package of 2 units refunded 3 times gives 6.
						itemQuantity=Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);
						
						
						//now getting the item price for a particular item of a package item
						double fraction = 0.0;
						double itemRate = 0.0;

						double itemTax = 0.0;
						double itemDiscount = 0.0;

						// Each component gets the package's row rate (column 3) divided by the
						// summed base cost of all components, so the refund price is spread by
						// each component's share. Example: row rate 30, two components of rate 10
						// and 20 at package qty 1 and row qty 1 give total 30, fraction 1.0, rates
						// 10 and 20.
						fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())/totalPackageRateActual);
						itemRate = Double.valueOf((fraction) * (Double.parseDouble(((String[])packagedItemList.get(pil))[1])));
						// Tax per unit of row value (column 13 over rate times quantity) is
						// applied to the component's manipulated rate and quantity, then
						// multiplied by the row quantity again.
						itemTax = Double.valueOf(((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
						// Discount is spread the same way as tax, using the row discount in column
						// 12 in place of the row tax.
						itemDiscount = Double.valueOf(((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						
						objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);							
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						//putting the proportionate discount for this component
						
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");  
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						
						// Package components share the serial number of their parent row, linking
						// them to the item detail written for that row.
						objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());

						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}

				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
				// Quantity and rate drop a leading minus sign so item details are stored as
				// positive values.
				if(jTableItems.getValueAt(i, 4).toString().length()>0 && jTableItems.getValueAt(i, 4).toString().contains("-")){
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
				}else{
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
				}

				if(jTableItems.getValueAt(i, 3).toString().length()>0 && jTableItems.getValueAt(i, 3).toString().contains("-")){
					objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
				}else{
					objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
				}

				double totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());	
				// Row discount in column 12 is made positive, then the coupon part from column 17
				// is taken out so the stored discount excludes the coupon amount.
				if(totalPOSDis < 0){
					totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString())*-1;
				}
				
				// Code for coupon discount
				double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
				if(coupanDiscount<0){
					coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString())*-1;
				}
				if(coupanDiscount>0){
					totalPOSDis = totalPOSDis - coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);//putting the coupon discount from coupon discount column
				objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
				
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());

				objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");   


				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);

			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails=new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// Unlike the header total, the split tender amount is parsed from the net total as
			// shown, keeping any minus sign.
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));

			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

			// Grand totals are refreshed and receipts printed only after the save succeeds.
			_lresult=transactionObj.save();
			if(_lresult){
				InstallSetup.getGrossGrandTotal();
			}
			
			if(_lresult && printOnSave)
			{
                            PrintReportString posprinting=new PrintReportString();
				
				// Pay mode 5 with gift printing blocked prints one plain receipt without a dialog.
				if(preventGiftPrint && PayMode==5)
				{
					posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
				}
				else if(PayMode !=1 && (!preventCheckPrint || PayMode!=4))
				{
					// When credit (2) or debit (3) printing is blocked, only the copy of type 2 is
					// printed.
					if((PayMode==2 && (preventCreditPrint))||(PayMode==3 && (preventDebitPrint)))
					{
						posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false),true);
					}
					else
					{	
						boolean b=posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1,taxOfTransaction,sCardHolder,sequenceNumber),true);
						// The second copy prints only if the first print call returned true, after
						// the operator confirms.
						JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");

						if(b)
						{
							posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false),true);
						}
					}
				}
				else if(PayMode==1)
				{
					// Cash refunds open the drawer while printing only when the drawer setting
					// asks for it.
					if(CashDrawerSetting.openCDOnCashTxn)
					{
                                            posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
					}
					else
					{
						
                                            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
					}
				}
				else
				{ 
					posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
				}

				// Called for every pay mode once printing is done; the pay mode is passed in.
				openCD(posprinting , PayMode);
			}
		}
		catch(Exception e)
		{
			// Any parse or save error is logged and the method returns the current result, which
			// is false unless the save already succeeded.
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  "+e);
		}

		return _lresult;
	}
}
