package com.obvenia.pos.ui.transactions.action;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameRelatedItems;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.rounding;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves a refund from the exchange-sale screen and prints or mails its receipt. The parent frame
 * and store settings are static and are replaced on every getSaveTransaction call, so the class
 * serves one screen at a time.
 */
public class SaveRefundTransaction {
	private static JFrameExchangeSale parent;	
	/**
	 * Reads the item table from SaveSaleTransaction's parent and not from this class's parent.
	 */
	private JTable getTableitem(){
        return SaveSaleTransaction.getParent().jTableItems;
    }

	private Map getSerialNumberList() {
		return getParent().serialNumberList;
	}
	private static final Logger _logger = LoggerFactory.getLogger( SaveRefundTransaction.class );
	private static Store storeObj=null;
	public static JFrame current;
	public static Logger getLogger() {
		return _logger;
	}
	
	public static JFrameExchangeSale getParent() {
		return parent;
	}


	public static void setParent(JFrameExchangeSale parent) {
		SaveRefundTransaction.parent = parent;
	}
	private void showMessageDialog(String message){
        JOptionPane.showMessageDialog(getParent(), message);
   }

	/**
	 * Holds the single instance of the class
	 **/
	private static final class LazyHolderSaveRefundTransaction {

		public static final SaveRefundTransaction saveRefundTransaction = new SaveRefundTransaction();
	}

	/**
	 * Reloads the store transaction settings, sets the parent frame and returns the instance of the class
	 * 
	 * @param parent
	 * @return SaveRefundTransaction
	 */
	public static SaveRefundTransaction getSaveTransaction(JFrameExchangeSale parent) {
		storeObj=new Store();
		storeObj.getTransactionSettings();
		SaveRefundTransaction.setParent(parent);
		return LazyHolderSaveRefundTransaction.saveRefundTransaction;
	}

	private SaveRefundTransaction() {
		storeObj=new Store();
		storeObj.getTransactionSettings();
	}

	/**
	 * Function saves the sale and refund  series of tables for Refund
	 * 
	 * @return boolean
	 */
	public boolean SaveSaleRefund(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer, String lGiftCardBalance, String ExcTransactionNo, final boolean printReceipt) {
		// Marks the parent as busy saving (chk = 1) after splitting its item table into the refund
		// rows read below.
		getParent().splitJTableItems();
		getParent().chk = 1;
		boolean _lresult=false;
		String giftPreventVerification = "";
		String[] tempStr= new String[5];
		double unitCost=0.0;
		boolean isPackageItem=false;
		boolean isStoreCredit=false;
		try{			
			TableHandler obj=null;
			UserManagement userMgt=null;
			userMgt=UserManagement.getInstance();
			String storeId       =Integer.toString(UserManagement.getStoreId());
			String merchantId    =userMgt.getMerchantID();
			String registerId    =userMgt.getRegisterID();	
			obj = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
			// The validategift setting is read from the first result row. When the query returns
			// null, the setting defaults to "1". An empty non-null list throws, and the catch
			// block below handles it.
			ArrayList validateGiftCardInfo = obj.executeQuery("select validategift from stssettings where storeid = "+storeId);
			if(validateGiftCardInfo !=null){
				tempStr =(String[]) validateGiftCardInfo.get(0);
				giftPreventVerification = tempStr[0];
			}else{
				giftPreventVerification = "1";
			}
				
			/**
			 * setting values to transaction class for refund
			 */
			getParent().setRefundtransactionObj(new POSTransaction());
			getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			// Transaction ID 1 and number "1" are set before save. The number is copied into every
			// detail line, so it must be set before the item loop.
			getParent().getRefundtransactionObj().setTransactionID(1);
			getParent().getRefundtransactionObj().setTransactionNumber("1");
			getParent().getRefundtransactionObj().setTransactionType(2);
			getParent().getRefundtransactionObj().setRemarks("Refund");		
			getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
			// A store-credit refund records pay mode 9 whatever PayMode was passed in.
			// isStoreCredit later adds a signed merchant copy to the receipt.
			if(JFrameCashSale.isCreditPaymode){
				getParent().getRefundtransactionObj().setPayModeID(9);
				isStoreCredit= true;
			}else{
				getParent().getRefundtransactionObj().setPayModeID(PayMode);
			}
			getParent().getRefundtransactionObj().setTaxID("");
			getParent().getRefundtransactionObj().setGiftCardBalance(lGiftCardBalance);
			getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
			getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
			getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);	
			getParent().getRefundtransactionObj().setAmountPaid(AmountPaid);	
			getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().getTextFieldTransactionID().getText());
			
			getParent().getRefundtransactionObj().setRoyalty(Double.parseDouble("0"));
			
			getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getParent().getRefundtransactionObj().setDiscountReasonID("");
			getParent().getRefundtransactionObj().setDiscountAmount(getParent().getTotalCouponAmountRefund());
			getParent().getRefundtransactionObj().setCommission(Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setRefundReasons(getParent().getRefundReasonsID());
			getParent().getRefundtransactionObj().setComment(getParent().jTextComment.getText());
			
			Item objItem=null;
			ArrayList tempArrayList=null;
			POSTransactionsItemDetails objPOSTransactionsItemDetails=null;
			POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails=null;
			double totalPOSRate=0,coupanDiscount=0;
			String[] packagedItemStringArr=null;
			double totalPackageRateActual=0;
			ArrayList<String[]> subPackageList=null;
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails=null;
			double itemTax=0.0;
			double itemDiscount=0.0;
			objItem = new Item();
			ArrayList aList=objItem.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList();
			
			// Collects each package ID once from the package detail list, which holds one row per
			// package member.
			if (aList!=null) { 
				for (int ii=0;ii<aList.size();ii++)
				{
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0]))
					{
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}
				 
		 	 // Builds one item line per refund-table row. Package rows also add one package line
		 	 // per member, and those lines share the row's serial number.
		 	 for (int i=0;i<getParent().getTableRefund().getRowCount();i++) {
				objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1);
					
					tempArrayList=null;
					ArrayList<String[]> packagedItemList=new ArrayList();
					 subPackageList=new ArrayList();
					 packagedItemStringArr=null;
					 totalPackageRateActual=0;
					 getParent().getTableRefund().setBackground(new Color(255));
					// Package rows are matched by the item ID in column 2 against the package IDs
					// taken from Item.getPackageItemDetails(); any other row is saved as a plain
					// item only.
					if( ( aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i,2).toString())))
					{
						// collect the items of the package with their rate and unit cost
						for(int ii=0;ii<aList.size();ii++)
						{
							
							if(((String[])aList.get(ii))[0].equals(getParent().getTableRefund().getValueAt(i,2).toString()))
							{
								subPackageList.add((String[])aList.get(ii));	
								
								tempArrayList = new ArrayList();
								tempArrayList=objItem.getItemIDDetails(((String[])aList.get(ii))[2]);
								packagedItemStringArr=new String[3];
								packagedItemStringArr[0]=((String[])tempArrayList.get(0))[0];
								packagedItemStringArr[1]=((String[])tempArrayList.get(0))[2];
								packagedItemStringArr[2]=((String[])tempArrayList.get(0))[11];
								packagedItemList.add(packagedItemStringArr);
								
								// The package's list value is summed over its members as member
								// quantity (aList column 3) times member rate times row quantity
								// (column 4). For example, members of 2 at 5.00 and 1 at 10.00
								// with a row quantity of 1 give 20.00.
								totalPackageRateActual+=Double.parseDouble(((String[])aList.get(ii))[3]) *
								Double.parseDouble(packagedItemStringArr[1]) *
								Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString());
								
								packagedItemStringArr=null;
								tempArrayList=null;
							}
						}
						unitCost=0.0;
						// spread the package price, tax and discount over its items
						for(int pil=0; pil<packagedItemList.size(); pil++)
						{
							// isPackageItem is set once and never reset inside the row loop. Every
							// row after the first package row therefore takes its unit cost from
							// unitCost and not from column 18.
							isPackageItem=true;
							objPOSTransactionsPackageItemDetails=new POSTransactionsPackageItemDetails();
							double itemQuantity=0,itemRate=0;
							String itemCost=null;
							itemQuantity=Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()) *
							Double.parseDouble(((String[])subPackageList.get(pil))[3]);
							
							double fraction=0;
							// This fraction scales each member's list rate so the members add up
							// to the row's price in column 3. For example, a row price of 15.00
							// against a list total of 20.00 gives 0.75, so a 10.00 member is
							// refunded at 7.50. A list total of zero divides by zero and gives
							// Infinity or NaN with no exception.
							fraction=Double.valueOf(Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString())/
							totalPackageRateActual);
							itemRate=Double.valueOf(fraction *
							Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
							
							itemCost=((String[])packagedItemList.get(pil))[2];
							// Row tax in column 13 is split by each member's share of the row
							// value. The row quantity (column 4) is in both the denominator and
							// the multiplier, so for a quantity of 1 the share is itemRate *
							// itemQuantity / rowPrice.
							itemTax=Double.valueOf( (
									Double.parseDouble(getParent().getTableRefund().getValueAt(i,13).toString())/
									(Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()))*itemRate*
									itemQuantity*Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString())) );
							
							// Row discount in column 12 is split by the same share as the tax in
							// the step above.
							itemDiscount=Double.valueOf((
							Double.parseDouble(getParent().getTableRefund().getValueAt(i,12).toString())/
							(Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()))*itemRate*itemQuantity*
							Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString())) );
							
							objPOSTransactionsPackageItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
							objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
							// Refund lines store negative quantities, so a returned quantity of 2
							// is saved as -2.
							objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity * -1);
							objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
							objPOSTransactionsPackageItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i,5).toString());
							objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
							objPOSTransactionsPackageItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i,7).toString());
							objPOSTransactionsPackageItemDetails.setTax(itemTax);
							objPOSTransactionsPackageItemDetails.setRemarks("Refund");
							objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
							objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
							objPOSTransactionsPackageItemDetails.setPackageID(getParent().getTableRefund().getValueAt(i,2).toString());
							
							
							objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						
							getParent().getRefundtransactionObj().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
							// itemQuantity is positive here, so unitCost builds up as a negative
							// sum of member cost times quantity. For example, a member cost of
							// 3.00 and a quantity of 2 add -6.00. This total becomes the package
							// row's unit cost.
							unitCost=unitCost+(Double.parseDouble(itemCost)*(-itemQuantity));
						}
					}
	
				objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i,2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()) * -1);
				double discount=Double.parseDouble(getParent().getTableRefund().getValueAt(i,12).toString());
				totalPOSRate = Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString());
					
				// The rate is stored as a positive amount even when the table holds a negative
				// price for the refund row.
				if(totalPOSRate < 0)
					totalPOSRate = (Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString()))*-1;
			
				objPOSTransactionsItemDetails.setRate(totalPOSRate);
				coupanDiscount = Double.parseDouble(getParent().getTableRefund().getValueAt(i,17).toString());
				
				// Discount and coupon are made positive before the coupon is taken off. For
				// example, a total discount of -5.00 that includes a -2.00 coupon is stored as a
				// discount of 3.00 with a coupon of 2.00.
				if(discount < 0) discount = discount * -1;
				if(coupanDiscount < 0) coupanDiscount = coupanDiscount * -1;
				double totalPOSDis = discount - coupanDiscount;
					
			    objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
			    objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i,16).toString());
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i,5).toString());
				objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i,7).toString());
				
				// Empty tax-rate cells are stored as 0. Any other value goes through the parent's
				// decimal format before it is parsed back, so the stored rate has that format's
				// precision.
				if(getParent().getTableRefund().getValueAt(i,24).toString().length()>0){
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i,24).toString()))));							
				}else{
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				if(getParent().getTableRefund().getValueAt(i,25).toString().length()>0){
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i,25).toString()))));							
				}else{
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getParent().getTableRefund().getValueAt(i,13).toString()));
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i,15).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
		
				if(!isPackageItem)objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i,18).toString()),getParent().lRounding )));
				else objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding )));
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i,15).toString()));
				
				// Serial numbers are looked up by row index. A row with no entry is stored as the
				// text "null" because of the string concatenation.
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
				getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);
					 
		  }
		 
			objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
			
			if(JFrameCashSale.isCreditPaymode){
				objPOSTransactionsSplitTenderDetails.setPayModeID(9);
			
			}else{
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			}
			// The tender amount carries the net total only when that total is negative, which is
			// the refund direction. A zero or positive net total records 0.
			if(Double.parseDouble(getParent().jTextFieldNetTotal.getText())<0.0){
				objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getParent().jTextFieldNetTotal.getText()));
			}else{
				objPOSTransactionsSplitTenderDetails.setAmount(0.0);
			}
			// For pay mode 7 the reference is the parent's selected coupon ID and not the passed
			// ReferenceNumber.
			if(PayMode.intValue()==7){
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
			}else{
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			}
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);  
			getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);
			// save() decides the result. Later printing or mailing errors are caught below and do
			// not change the returned value.
			_lresult=getParent().getRefundtransactionObj().save();
			
			
			/************ add on for related items..Starts. *********************/
			if (_lresult)
			{
				if (JFrameRelatedItems.recItemAddedToCart!=null && !JFrameRelatedItems.recItemAddedToCart.isEmpty())
					JFrameRelatedItems.recItemAddedToCart.clear();
				getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber()); 
				InstallSetup.getGrossGrandTotal();
			}
			/************ add on for related items..Ends. *********************/
			if(_lresult && getParent().printOnSave) {
			PrintReportString posprinting = new PrintReportString();
			// card payments print merchant and customer copies; pay modes 1 and 8 use the plain receipt with the cash drawer
			if (PayMode.intValue() != 1 && (!getParent().isPreventCheckPrint() || PayMode.intValue() != 4) && PayMode.intValue() != 8 && PayMode.intValue() != 10 || !printReceipt){
				if(printReceipt) {
					//Receipt Mail : Start 
					String lCusNo ="";
					String CustMailId="";
					String goGreenStatus="";
					lCusNo=getParent().jTextFieldCustomerID.getText().toString();
					if(lCusNo!=null && lCusNo.trim().length()>0){

						String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
						if(lDataStr!=null && lDataStr.length>0){
							CustMailId = lDataStr[1];
							goGreenStatus = lDataStr[3];
						}
					}
					// The merchant copy (1) always prints first. The customer copy (2) is then
					// printed, mailed, or offered by prompt, depending on the receipt-print flag,
					// whether an email exists, and the customer's go-green status.
					posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(1,getParent().taxOfTransaction,false),true);	
					if(!getParent().isRecieptPrint()){
						if(!getParent().isCustomerEmailExists()){
							posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

						} else {
							showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
							posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

						}
					} else {
						if(lCusNo.trim().length()==0) {
							posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

						} else {	
							if(!getParent().isCustomerEmailExists()){
								posprinting.printTextWithOutDialog(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);
							}else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("Y")){
								int answer=-1;
								if (TransactionFactory.getInstance().getIsCRMBuilder()) {
									if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO())
										answer=JOptionPane.YES_OPTION;
									else
										answer=JOptionPane.NO_OPTION;
									
									if (answer == JOptionPane.YES_OPTION) {
										// The printer port is switched to "LPT1" while the receipt
										// text is built for mail. The hardware setting is restored
										// right after.
										getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false) ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
										getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

									} else {
										JOptionPane.showMessageDialog(getParent(),
										"Press ok for next copy once the Merchant Copy has printed! ");
										posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);
										
									}
									// The CRM-builder answer is used once and then cleared, so the
									// next receipt asks again.
									TransactionFactory.getInstance().setIsCRMBuilder(false);
								}else{
									// Pay modes 8 and 2 mail the receipt without asking. Other
									// modes ask for confirmation first.
									if (PayMode.intValue() != 8 && PayMode.intValue() != 2)
										answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
									else
										answer=JOptionPane.YES_OPTION;
									
									if (answer == JOptionPane.YES_OPTION) {
										getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false) ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
										getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
	
									} else {
										posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);
										
									}
								}
							} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
								// The progress dialog is closed before the customer email dialog
								// opens, so the two do not overlap.
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								boolean isCustomeEmail=	TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
								if(isCustomeEmail){
									getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
									// When the customer agrees, the email address is read back
									// from the modify-email dialog's static field, so an address
									// changed in that dialog is used.
									String CustMailIdcopy=JFrameCustomerModifyEmail.modifyCustomerEmailID;
									getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Storefront",getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false) ,"Please find the reciept attached", "receipts@mailer.example", CustMailIdcopy);
									getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
								}else{
									posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);
								}
							}else {
								showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
								posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

							}
						}
					}
				}		
            }else if (PayMode.intValue() != 1 && PayMode.intValue() != 8) {
				if(printReceipt) {
					String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
					String lCusNo ="";
					String CustMailId="";
					String goGreenStatus="";
					lCusNo=getParent().jTextFieldCustomerID.getText().toString();
					if(lCusNo!=null && lCusNo.trim().length()>0){
						String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
						if(lDataStr!=null && lDataStr.length>0){
							CustMailId = lDataStr[1];
							goGreenStatus = lDataStr[3];
						}
					}
					if(!getParent().isRecieptPrint()){
						if(!getParent().isCustomerEmailExists()){
							posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
						} else {
							posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
						}
					} else if(lCusNo.trim().length()==0) {
						posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
					} else if(!getParent().isCustomerEmailExists()){
						posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
					} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("Y")){
						int answer=-1;
						if (TransactionFactory.getInstance().getIsCRMBuilder()) {
							if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO())
								answer=JOptionPane.YES_OPTION;
							else
								answer=JOptionPane.NO_OPTION;
							
							if (answer == JOptionPane.YES_OPTION) {
								getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
								String lMsg1 =getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
								getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",lMsg1 ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
								getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
							} else {
								JOptionPane.showMessageDialog(getParent(),
								"Press ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
							}
							TransactionFactory.getInstance().setIsCRMBuilder(false);
						}else{
							if (PayMode.intValue() != 8 && PayMode.intValue() != 2)
								answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
							else
								answer=JOptionPane.YES_OPTION;
							
							if (answer == JOptionPane.YES_OPTION) {
								getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
								String lMsg1 =getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
								getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",lMsg1 ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
								getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
							} else {
								posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
							}
						}
					} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
						CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
						boolean isCustomeEmail=	TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
						if(isCustomeEmail){
							getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
							String CustMailIdcopy=JFrameCustomerModifyEmail.modifyCustomerEmailID;
							String lMsg1 =getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
							getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Storefront",lMsg1 ,"Please find the reciept attached", "receipts@mailer.example", CustMailIdcopy);
							getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
						}else{
							posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
						}
					}else {
						posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
					}
					
					// When a customer with an email address is on file, the receipt is sent to the
					// "customermailtosend" channel as "receipt#address". The VIP mail thread
					// starts whenever customer data was found, even with no email address.
					if(lCusNo!=null && lCusNo.trim().length()>0) {
						String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
						if(lDataStr!=null && lDataStr.length>0) {
							CustMailId = lDataStr[1];
							if(CustMailId!=null && CustMailId.trim().length()>0) {
							    String lMessage =lMsg+"#"+CustMailId;
								Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend","string",5,0L,lMessage.toString());
							}
							new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
						}
					}
				}
			}else {	
				// This branch covers pay modes 1 and 8 with printReceipt set. The cash drawer is
				// opened after printing through openCD below.
				if(printReceipt)
					{
					String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
					//Receipt Mail : Start
					
					_logger.info(lMsg);

					String lCusNo ="";
					String CustMailId="";
					String goGreenStatus="";
					lCusNo=getParent().jTextFieldCustomerID.getText().toString();

					if(lCusNo!=null && lCusNo.trim().length()>0) {
						String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
						if(lDataStr!=null && lDataStr.length>0) {
							CustMailId = lDataStr[1];
							goGreenStatus = lDataStr[3];
						}
					}
					
					if(!getParent().isRecieptPrint()){
						if(!getParent().isCustomerEmailExists()){
							
							if(isStoreCredit){
								
								// store credit: print a signed merchant copy before the customer copy
								String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
								StringBuffer strRcptBuffer = new StringBuffer( "" );
								strRcptBuffer.append( "\r\n\r\n" );
								strRcptBuffer.append("Signature : _________________________ ");
								strRcptBuffer.append( "\r\n" );
								merchantCopy=merchantCopy+strRcptBuffer.toString();
								
								System.out.println("Merchant copy .....\n "+merchantCopy);
								
								posprinting.printTextWithContext(merchantCopy,true);
								
								JOptionPane.showMessageDialog(SaveExchangeTransaction.current, ConstantMessages.PRINT_CUSTOMER_COPY );

							}
						  
							posprinting.printTextOnOtherThread(lMsg,true);	
		            		}
				else{
					if(isStoreCredit){
						
						String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
						StringBuffer strRcptBuffer = new StringBuffer( "" );
						strRcptBuffer.append( "\r\n\r\n" );
						strRcptBuffer.append("Signature : _________________________ ");
						strRcptBuffer.append( "\r\n" );
						merchantCopy=merchantCopy+strRcptBuffer.toString();
						
						System.out.println("Merchant copy .....\n "+merchantCopy);
						
						posprinting.printTextWithContext(merchantCopy,true);
						
						JOptionPane.showMessageDialog(SaveExchangeTransaction.current, ConstantMessages.PRINT_CUSTOMER_COPY );
		             
            		}
					
            		posprinting.printTextOnOtherThread(lMsg, true);
            	}}
					
				else {
					if(lCusNo.trim().length()==0) {
						if(isStoreCredit){
							
							String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
							StringBuffer strRcptBuffer = new StringBuffer( "" );
							strRcptBuffer.append( "\r\n\r\n" );
							strRcptBuffer.append("Signature : _________________________ ");
							strRcptBuffer.append( "\r\n" );
							merchantCopy=merchantCopy+strRcptBuffer.toString();
							
							System.out.println("Merchant copy .....\n "+merchantCopy);
							
							posprinting.printTextWithContext(merchantCopy,true);
							
							JOptionPane.showMessageDialog(SaveExchangeTransaction.current, ConstantMessages.PRINT_CUSTOMER_COPY );
			             
	            		}
			             posprinting.printTextOnOtherThread(lMsg, true);
					}
						else if(!getParent().isCustomerEmailExists()){
						if(isStoreCredit){
							
							String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
							StringBuffer strRcptBuffer = new StringBuffer( "" );
							strRcptBuffer.append( "\r\n\r\n" );
							strRcptBuffer.append("Signature : _________________________ ");
							strRcptBuffer.append( "\r\n" );
							merchantCopy=merchantCopy+strRcptBuffer.toString();
							
							System.out.println("Merchant copy .....\n "+merchantCopy);
							
							posprinting.printTextWithContext(merchantCopy,true);
							
							JOptionPane.showMessageDialog(SaveExchangeTransaction.current, ConstantMessages.PRINT_CUSTOMER_COPY );
			             
	            		}
			             posprinting.printTextOnOtherThread(lMsg, true);
					}
							else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("Y")){
								
							 if (TransactionFactory.getInstance().getIsCRMBuilder()) {
									if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
										getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
										String lMsg1 =getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",lMsg1 ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
										getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

									} else {
										JOptionPane.showMessageDialog(getParent(),
										"Press ok for next copy once the Merchant Copy has printed! ");
										posprinting.printTextOnOtherThread(lMsg, true);
									}
									TransactionFactory.getInstance().setIsCRMBuilder(false);
								}
								else {
									int answer=JOptionPane.YES_OPTION;
									 if (PayMode.intValue() != 8 && PayMode.intValue() != 2)
										answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
									else
										answer=JOptionPane.YES_OPTION;
									
									if (answer == JOptionPane.YES_OPTION) {
										getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
										String lMsg1 =getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",lMsg1 ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
										getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
										// When the receipt is mailed, the store-credit merchant
										// copy still prints, but the customer copy does not.
										if(isStoreCredit){
											
											String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
											StringBuffer strRcptBuffer = new StringBuffer( "" );
											strRcptBuffer.append( "\r\n\r\n" );
											strRcptBuffer.append("Signature : _________________________ ");
											strRcptBuffer.append( "\r\n" );
											merchantCopy=merchantCopy+strRcptBuffer.toString();
											
											System.out.println("Merchant copy .....\n "+merchantCopy);
											
											posprinting.printTextWithContext(merchantCopy,true);
										}

									} else {
										if(isStoreCredit){
											
											String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
											StringBuffer strRcptBuffer = new StringBuffer( "" );
											strRcptBuffer.append( "\r\n\r\n" );
											strRcptBuffer.append("Signature : _________________________ ");
											strRcptBuffer.append( "\r\n" );
											merchantCopy=merchantCopy+strRcptBuffer.toString();
											
											System.out.println("Merchant copy .....\n "+merchantCopy);
											
											posprinting.printTextWithContext(merchantCopy,true);
											
											JOptionPane.showMessageDialog(SaveExchangeTransaction.current, ConstantMessages.PRINT_CUSTOMER_COPY );

									}
										posprinting.printTextOnOtherThread(lMsg, true);
									}
								}}
								else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()){			boolean isCustomeEmail=false;
								
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								isCustomeEmail=	TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
								if(isCustomeEmail){
									getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
									String CustMailIdcopy=JFrameCustomerModifyEmail.modifyCustomerEmailID;
									String lMsg1 =getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction,false);
									getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Storefront",lMsg1 ,"Please find the reciept attached", "receipts@mailer.example", CustMailIdcopy);
									getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

								}else{
									posprinting.printTextOnOtherThread(lMsg, true);
								}
							}
								else 
								{		
									posprinting.printTextOnOtherThread(lMsg,true);
								}
				
				//Receipt Mail : End
				
				 
					if(lCusNo!=null && lCusNo.trim().length()>0) {
						String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
						if(lDataStr!=null && lDataStr.length>0) {
							CustMailId = lDataStr[1];
							if(CustMailId!=null && CustMailId.trim().length()>0) {
							    String lMessage =lMsg+"#"+CustMailId;
								Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend","string",5,0L,lMessage.toString());
							}
							    new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
							  }
					}
					
				
			  }
			 }
			
			}
			// openCD runs whenever the save succeeded and printOnSave is set, with the pay mode
			// deciding what it does.
			getParent().openCD(posprinting,PayMode);
			}
			} catch(Exception e41){
				_logger.error(" Exception Normalsale : SaveSale(5)  " , e41) ;
					}	
			// Row numbers are cleared on both success and failure.
			getParent().rownos.clear();
			return _lresult;
			}


}
