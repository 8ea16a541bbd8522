/*
 * Turns the rows of the exchange screen's refund table into a refund POSTransaction, saves it, and
 * then prints, mails or announces its receipt. Each SaveSaleRefund overload follows the same path:
 * it replaces the parent's refund object, fills the header from parent fields, adds one item
 * detail per table row plus one package detail per component of a package row, and adds the split
 * tenders. Two overloads call save() themselves; the other two leave it to printRefundTransaction
 * or printSplitRefundTransaction. The shared state is the static parent frame and the static
 * storeObj, so getSaveTransaction must be called with the right frame before any save method.
 * Receipt routing depends on the pay mode, the parent's print-prevention and receipt flags, and
 * the customer's Go Green status.
 */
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
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.utilities.Constants;
import java.awt.EventQueue;
import java.util.Iterator;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;


/**
 * Saves a refund from the exchange-sale screen and prints or mails its receipt. The parent frame
 * and store settings are static and are replaced on every getSaveTransaction call, so the class
 * serves one screen at a time.
 *
 * Saves a refund transaction and then prints or emails its receipt according to payment mode,
 * print-prevention flags, receipt options and the customer's Go Green setting.
 *
 * Builds and saves a refund sale with its items, package items and split tenders,
 * then prints or e-mails the receipt.
 */
public class SaveRefundTransaction {
	/**
	 * Static, so every caller of the singleton works on the frame passed to the most recent
	 * getSaveTransaction or setParent call. Every build and print step reads its table, text
	 * fields and refund object through getParent().
	 */
	private static JFrameExchangeSale parent;	
	/**
	 * Reads the items table from SaveSaleTransaction's parent frame, not from the exchange frame
	 * held in this class.
	 */
	private JTable getTableitem(){
        return SaveSaleTransaction.getParent().jTableItems;
    }

	/**
	 * Per-row serial numbers keyed by the Integer row index. The builders read it with get(new
	 * Integer(i)) and append "", so a row with no entry is stored as the text "null".
	 */
	private Map getSerialNumberList() {
		return getParent().serialNumberList;
	}
	/**
	 * Shared logger. Each overload logs its caught exception here and then returns whatever result
	 * it had reached.
	 */
	private static final Logger _logger = LoggerFactory.getLogger( SaveRefundTransaction.class );
	/**
	 * Store transaction settings, recreated on each getSaveTransaction call; the Go Green branches
	 * read storeObj.isGoGreen() from it.
	 */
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
	/**
	 * Shows a modal message owned by the current parent frame. The print paths use it to pause
	 * between the merchant copy and the customer copy, and the calling thread waits until the
	 * cashier presses OK.
	 */
	private void showMessageDialog(String message){
        JOptionPane.showMessageDialog(getParent(), message);
   }

	/**
	 * Holds the single instance of the class
	 **/
	private static final class LazyHolderSaveRefundTransaction {

		/**
		 * The JVM creates this the first time the holder class is touched, which happens inside
		 * getSaveTransaction. Class initialisation makes the creation happen once.
		 */
		public static final SaveRefundTransaction saveRefundTransaction = new SaveRefundTransaction();
	}

	/**
	 * Reloads the store transaction settings, sets the parent frame and returns the instance of the class
	 * 
	 * @param parent
	 * @return SaveRefundTransaction
	 */
	public static SaveRefundTransaction getSaveTransaction(JFrameExchangeSale parent) {
		// Settings are reloaded on every call, so a change made between two refunds is seen by the
		// next one. On the first call the private constructor has already loaded them once as
		// well.
		storeObj=new Store();
		storeObj.getTransactionSettings();
		// Set before the instance is returned, because each public method reads the frame only
		// through getParent().
		SaveRefundTransaction.setParent(parent);
		return LazyHolderSaveRefundTransaction.saveRefundTransaction;
	}

	/**
	 * Private, so the only instance is the one in the holder; its Store replaces any earlier
	 * storeObj.
	 */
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
		// Runs before the refund table is read; every row below comes from getTableRefund() after
		// this call.
		getParent().splitJTableItems();
		// This overload sets chk at the start; the other overloads set it to 1 after their work is
		// done.
		getParent().chk = 1;
		// Stays false unless save() succeeds, and every print, mail and drawer step below is gated
		// on it.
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
			// Looks up the gift validation setting for this store. storeId comes from an int, so
			// the concatenated query holds only digits. A non-null result is read at row 0, column
			// 0, so an empty list throws here and the catch below returns false before anything is
			// built or saved.
			ArrayList validateGiftCardInfo = obj.executeQuery("select validategift from stssettings where storeid = "+storeId);
			if(validateGiftCardInfo !=null){
				tempStr =(String[]) validateGiftCardInfo.get(0);
				giftPreventVerification = tempStr[0];
			}else{
				// With no result at all the setting defaults to "1".
				giftPreventVerification = "1";
			}
				
			/**
			 * setting values to transaction class for refund
			 */
			getParent().setRefundtransactionObj(new POSTransaction());
			getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			// The item, package and tender details below copy getTransactionNumber() while they
			// are built, so all of them carry "1" from this line.
			getParent().getRefundtransactionObj().setTransactionID(1);
			getParent().getRefundtransactionObj().setTransactionNumber("1");
			getParent().getRefundtransactionObj().setTransactionType(2);
			getParent().getRefundtransactionObj().setRemarks("Refund");		
			getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
			// JFrameCashSale.isCreditPaymode is a static flag shared with the cash-sale screen.
			// When it is set, the header and the tender both get pay mode 9 in place of the passed
			// PayMode, and isStoreCredit makes the pay-mode 1 and 8 branch print a signed merchant
			// copy.
			if(JFrameCashSale.isCreditPaymode){
				getParent().getRefundtransactionObj().setPayModeID(9);
				isStoreCredit= true;
			}else{
				getParent().getRefundtransactionObj().setPayModeID(PayMode);
			}
			getParent().getRefundtransactionObj().setTaxID("");
			getParent().getRefundtransactionObj().setGiftCardBalance(lGiftCardBalance);
			// The totals come straight from values the parent frame already holds; nothing here
			// adds them up again from the rows.
			getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
			getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
			getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);	
			// Stored as passed, with no sign change; the other single-tender overload forces this
			// value negative.
			getParent().getRefundtransactionObj().setAmountPaid(AmountPaid);	
			// This overload links the refund to the text of the parent's transaction ID field; the
			// other overloads use jTextFieldReferenceNumber.
			getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().getTextFieldTransactionID().getText());
			
			getParent().getRefundtransactionObj().setRoyalty(Double.parseDouble("0"));
			
			getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getParent().getRefundtransactionObj().setDiscountReasonID("");
			// Here the discount amount is the parent's refund coupon total. The other overloads
			// use the fixed-discount field or 0.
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
			// Rows of package definitions as String arrays. By their use below, [0] is the package
			// item ID, [2] is the component item ID passed to getItemIDDetails and [3] is the
			// component quantity per package. A null result means no row is treated as a package.
			ArrayList aList=objItem.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList();
			
			// Collects each package ID once, so rows (P1,A), (P1,B), (P2,C) give [P1, P2]. The row
			// loop tests membership in this list.
			if (aList!=null) { 
				for (int ii=0;ii<aList.size();ii++)
				{
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0]))
					{
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}
				 
		 	 // One item detail per refund-table row, numbered from 1 in row order through
		 	 // setItemSrl(i+1). Package rows also add one package detail per component, carrying
		 	 // the same serial so the two can be matched.
		 	 for (int i=0;i<getParent().getTableRefund().getRowCount();i++) {
				objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1);
					
					// These per-row holders are reset at the top of each row, so one package's
					// components and rate total never carry into the next row.
					tempArrayList=null;
					ArrayList<String[]> packagedItemList=new ArrayList();
					 subPackageList=new ArrayList();
					 packagedItemStringArr=null;
					 totalPackageRateActual=0;
					 getParent().getTableRefund().setBackground(new Color(255));
					// A row is a package when its item ID in column 2 is one of the package IDs
					// collected above.
					if( ( aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i,2).toString())))
					{
						// collect the items of the package with their rate and unit cost
						for(int ii=0;ii<aList.size();ii++)
						{
							
							// Component rows for this package. Each component's details come from
							// row 0 of getItemIDDetails: [0] is kept as the item ID, [2] as its
							// rate and [11] as its unit cost. A null or empty result throws and
							// ends in the catch before save() is reached.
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
								
								// Adds component quantity × component rate × row quantity (column
								// 4). Example: row quantity 2 with components A (1 at 10) and B (2
								// at 5) gives 1×10×2 + 2×5×2 = 40.
								totalPackageRateActual+=Double.parseDouble(((String[])aList.get(ii))[3]) *
								Double.parseDouble(packagedItemStringArr[1]) *
								Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString());
								
								packagedItemStringArr=null;
								tempArrayList=null;
							}
						}
						// The cost rollup restarts for each package row.
						unitCost=0.0;
						// spread the package price, tax and discount over its items
						for(int pil=0; pil<packagedItemList.size(); pil++)
						{
							isPackageItem=true;
							objPOSTransactionsPackageItemDetails=new POSTransactionsPackageItemDetails();
							double itemQuantity=0,itemRate=0;
							String itemCost=null;
							// Component quantity is row quantity × quantity per package. In the
							// running example A gets 2×1 = 2 and B gets 2×2 = 4.
							itemQuantity=Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()) *
							Double.parseDouble(((String[])subPackageList.get(pil))[3]);
							
							double fraction=0;
							// fraction = row rate (column 3) / list-value total. With rate 30 it
							// is 30/40 = 0.75, so A's rate is 0.75×10 = 7.5 and B's is 0.75×5 =
							// 3.75. A total of 0 gives an infinite or NaN double here, not an
							// exception.
							fraction=Double.valueOf(Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString())/
							totalPackageRateActual);
							itemRate=Double.valueOf(fraction *
							Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
							
							itemCost=((String[])packagedItemList.get(pil))[2];
							// Tax share = row tax / (row rate × row quantity) × itemRate ×
							// itemQuantity × row quantity. With tax 6 the ratio is 6/(30×2) = 0.1,
							// so A gets 0.1×7.5×2×2 = 3 and B gets 0.1×3.75×4×2 = 3, which
							// together make the row's 6.
							itemTax=Double.valueOf( (
									Double.parseDouble(getParent().getTableRefund().getValueAt(i,13).toString())/
									(Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()))*itemRate*
									itemQuantity*Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString())) );
							
							// The discount share uses the same formula, with the row discount in
							// column 12 in place of the tax.
							itemDiscount=Double.valueOf((
							Double.parseDouble(getParent().getTableRefund().getValueAt(i,12).toString())/
							(Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()))*itemRate*itemQuantity*
							Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString())) );
							
							objPOSTransactionsPackageItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
							objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
							// This overload stores package quantities as negatives (−2 and −4 in
							// the example); the other overloads keep them positive.
							objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity * -1);
							// The rate keeps the component's list price, while ManipulatedRate
							// below holds the component's share of the package price.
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
							// Cost rollup: each component adds cost × −quantity. With costs 4 and
							// 2 the row gets 4×(−2) + 2×(−4) = −16 before rounding.
							unitCost=unitCost+(Double.parseDouble(itemCost)*(-itemQuantity));
						}
					}
	
				objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i,2).toString());
				// The item quantity is stored as the negative of column 4, so a table value of 3
				// saves −3.
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i,4).toString()) * -1);
				double discount=Double.parseDouble(getParent().getTableRefund().getValueAt(i,12).toString());
				totalPOSRate = Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString());
					
				// The rate is stored non-negative whatever the sign in column 3: −12.5 becomes
				// 12.5.
				if(totalPOSRate < 0)
					totalPOSRate = (Double.parseDouble(getParent().getTableRefund().getValueAt(i,3).toString()))*-1;
			
				objPOSTransactionsItemDetails.setRate(totalPOSRate);
				// Column 17 holds the coupon part of the row discount, and column 12 holds the
				// whole discount.
				coupanDiscount = Double.parseDouble(getParent().getTableRefund().getValueAt(i,17).toString());
				
				// Both values are made non-negative and the coupon is taken out of the row
				// discount. −5 and −2 become 5 and 2, which saves a discount of 3 and a coupon
				// discount of 2.
				if(discount < 0) discount = discount * -1;
				if(coupanDiscount < 0) coupanDiscount = coupanDiscount * -1;
				double totalPOSDis = discount - coupanDiscount;
					
			    objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
			    objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i,16).toString());
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i,5).toString());
				objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i,7).toString());
				
				// Tax rates from columns 24 and 25 pass through the parent's decimalformat and are
				// parsed back, so the stored value is rounded to that format. An empty cell saves
				// the formatted 0.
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
		
				// While isPackageItem is false the unit cost comes from column 18. Once a package
				// row has set it, the package rollup unitCost is used instead. Both are rounded to
				// the parent's lRounding places.
				if(!isPackageItem)objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i,18).toString()),getParent().lRounding )));
				else objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding )));
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i,15).toString()));
				
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
				getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);
					 
		  }
		 
			// This overload saves exactly one split tender, built from the same pay-mode choice as
			// the header.
			objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
			
			if(JFrameCashSale.isCreditPaymode){
				objPOSTransactionsSplitTenderDetails.setPayModeID(9);
			
			}else{
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			}
			// The tender amount is the parent's net total only when that total is negative. −45.50
			// is saved as −45.50, while 12 or 0 saves 0.
			if(Double.parseDouble(getParent().jTextFieldNetTotal.getText())<0.0){
				objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getParent().jTextFieldNetTotal.getText()));
			}else{
				objPOSTransactionsSplitTenderDetails.setAmount(0.0);
			}
			// For pay mode 7 the reference number is the parent's selected coupon ID, not the
			// passed ReferenceNumber.
			if(PayMode.intValue()==7){
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
			}else{
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			}
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);  
			getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			// Links this refund to the exchange transaction number passed by the caller.
			getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);
			// The single save point for this overload. On false, nothing below prints, mails or
			// opens the drawer.
			_lresult=getParent().getRefundtransactionObj().save();
			
			
			/************ add on for related items..Starts. *********************/
			if (_lresult)
			{
				// After a successful save, the static related-items cart shared with
				// JFrameRelatedItems is emptied.
				if (JFrameRelatedItems.recItemAddedToCart!=null && !JFrameRelatedItems.recItemAddedToCart.isEmpty())
					JFrameRelatedItems.recItemAddedToCart.clear();
				// The receipt builders below take the number from getRefundSaleTranno(), so it
				// must be recorded before any PrintRcpt call.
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
					// The copy built with 1 is printed first, with no prompt. Every path below
					// then prints or mails the copy built with 2.
					posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(1,getParent().taxOfTransaction,false),true);	
					// When isRecieptPrint() is false, no mailing is offered. A customer with a
					// stored email only adds a modal pause before the second copy.
					if(!getParent().isRecieptPrint()){
						if(!getParent().isCustomerEmailExists()){
							posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

						} else {
							showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
							posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

						}
					} else {
						// With no customer ID there is no address to mail to, so the second copy
						// is printed.
						if(lCusNo.trim().length()==0) {
							posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);

						} else {	
							if(!getParent().isCustomerEmailExists()){
								posprinting.printTextWithOutDialog(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);
							}else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("Y")){
								int answer=-1;
								// When the CRM builder flag is set, its stored yes/no answer
								// replaces the dialog. The flag is cleared afterwards so that the
								// next transaction asks again.
								if (TransactionFactory.getInstance().getIsCRMBuilder()) {
									if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO())
										answer=JOptionPane.YES_OPTION;
									else
										answer=JOptionPane.NO_OPTION;
									
									if (answer == JOptionPane.YES_OPTION) {
										// The refund object's printer port is set to LPT1 while
										// the receipt text is built and handed to the mail writer.
										// It is then reset through
										// printerPortFromHardwareSettings(), so later printing
										// goes back to the configured port.
										getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Storefront",getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false) ,"Please find the reciept attached", "receipts@mailer.example", CustMailId);
										getParent().getRefundtransactionObj().printerPortFromHardwareSettings();

									} else {
										JOptionPane.showMessageDialog(getParent(),
										"Press ok for next copy once the Merchant Copy has printed! ");
										posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2,getParent().taxOfTransaction,false),true);
										
									}
									TransactionFactory.getInstance().setIsCRMBuilder(false);
								}else{
									// Without a stored CRM answer, pay modes 8 and 2 mail at once
									// and the others ask. Only YES mails; NO, Cancel or closing
									// the dialog prints the copy instead.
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
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								boolean isCustomeEmail=	TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
								if(isCustomeEmail){
									getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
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
					// The receipt is built once, before any branch, and reused for printing and
					// for the notification at the end.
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
					// Both inner cases print the same way; whether an email exists makes no
					// difference here.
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
					
					// After printing or mailing, a customer with a lookup row triggers two more
					// steps. If a stored address exists, the receipt text joined to the address
					// with "#" is sent to "main" through Communicator. A SendVIPCustomerMailThread
					// is started with the amount paid whether or not an address was found.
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
				if(printReceipt)
					{
					// Built once and logged; a store-credit merchant copy is derived from this
					// text.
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
							
							// For store credit (pay mode 9 from the cash-sale flag), the merchant
							// copy prints first. A modal prompt owned by
							// SaveExchangeTransaction.current then waits before the customer copy
							// prints.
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
					// The same signed merchant copy and pause, for a customer with a stored email.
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
						// The same store-credit merchant copy when no customer ID is typed; the
						// customer copy follows.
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
						// The same store-credit merchant copy for a customer without an email
						// address.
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
								
							 // With a stored CRM answer, no store-credit merchant copy is printed
							 // on either path.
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
										// After mailing, store credit still prints the signed
										// merchant copy, this time with no pause prompt, because
										// no customer copy follows on paper.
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
										// On NO, the signed merchant copy, the pause and the
										// printed customer copy follow in that order.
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
									// Every remaining status prints the customer copy only.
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
			// The drawer call runs after whichever branch was chosen, with the original PayMode,
			// whenever the save succeeded and printOnSave is on, even when printReceipt is false.
			getParent().openCD(posprinting,PayMode);
			}
			} catch(Exception e41){
				// Any exception is logged and the method returns what it has. If save() had
				// already succeeded, true is returned even though printing stopped part way.
				_logger.error(" Exception Normalsale : SaveSale(5)  " , e41) ;
					}	
			// Cleared on every exit, success or failure, so the parent's rownos list starts empty
			// for the next refund.
			getParent().rownos.clear();
			return _lresult;
			}


	
	/*
	 * Builds the refund transaction with its item, package and split-tender details,
	 * then prints the refund or hands it on to the CRM step.
	 */
	public boolean SaveSaleRefund(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber,
			String Issuer, String sCardHolder, String sequenceNumber, String ExcTransactionNo, boolean printReceipt)

	{
		// The same preparation step as the first overload; here chk is set only at the end.
		getParent().splitJTableItems();
		boolean _lresult = false;
		double unitCost = 0.0;
		boolean isPackageItem=false;

		try {
			// Row index for the while loop below; it is advanced only at the end of each row.
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			getParent().setRefundtransactionObj(new POSTransaction());
			getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID())); // SET POS ID WHO
																					// DOING TRANSACTION
			getParent().getRefundtransactionObj().setTransactionID(1);
			getParent().getRefundtransactionObj().setTransactionNumber("1"); // SET THE DEFAULT
																								// TRANSACTION NUMBER
			getParent().getRefundtransactionObj().setTransactionType(2); // 2 FOR REFUND
			getParent().getRefundtransactionObj().setRemarks("Refund");
			getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
			getParent().getRefundtransactionObj().setPayModeID(PayMode);
			getParent().getRefundtransactionObj().setTaxID("");
			getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
			getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
			getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);
			// The amount paid is always stored as negative or zero: 30 becomes −30 and −30 stays
			// −30.
			if (AmountPaid < 0)
				getParent().getRefundtransactionObj().setAmountPaid(AmountPaid);
			else
				getParent().getRefundtransactionObj().setAmountPaid(AmountPaid * -1);
			
			getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().jTextFieldReferenceNumber.getText());
			getParent().getRefundtransactionObj().setRoyalty(Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getParent().getRefundtransactionObj().setDiscountReasonID("");
			// The fixed-discount field must hold a number. Text that does not parse throws and
			// ends in the catch, with nothing saved.
			getParent().getRefundtransactionObj().setDiscountAmount(Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
			getParent().getRefundtransactionObj().setCommission(Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setRefundReasons(getParent().getRefundReasonsID());

			Item item = new Item();
			// The same package-ID collection as in the first overload.
			ArrayList aList = item.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList<String>();
			if (aList != null)
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			while (i < getParent().getTableRefund().getRowCount()) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				// GET PACKAGED ITEMS IF IT IS PACKAGE PRODUCT

				ArrayList tempArrayList = null; // CONTAINS TEMPORARY RESULT
				ArrayList<String[]> packagedItemList = new ArrayList();
				ArrayList<String[]> subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// Package rows are split with the same proportional formulas as in the first
				// overload; quantity sign and remarks differ.
				if ((aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i, 2).toString()))) {

					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0]
								.equals(getParent().getTableRefund().getValueAt(i, 2).toString())) {
							subPackageList.add(((String[]) aList.get(ii)));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							
							totalPackageRateActual += Double.parseDouble(((String[]) aList.get(ii))[3])
									* Double.parseDouble(packagedItemStringArr[1])
									* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					unitCost = 0.0;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem=true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0;
						itemQuantity = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())
								* Double.parseDouble(((String[]) subPackageList.get(pil))[3]);
						double fraction = 0.0;
						double itemRate = 0.0;
						double itemTax = 0.0;
						double itemDiscount = 0.0;
						String itemCost = null;
						
				
						fraction = (Double
								.valueOf(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
										/ totalPackageRateActual));
						itemRate = Double
								.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						itemTax = (Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString())
								/ (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
										* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))
								* itemRate * itemQuantity
								* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()))); // (( (TAX/(ACTUALRATE*QUANTITY)) *
																// ITEMRATE *ITEMQUANTITY*QUANTITY)
						itemDiscount += (Double.valueOf(
								(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())
										/ (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
												* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))
										* itemRate * itemQuantity
										* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())));
						objPOSTransactionsPackageItemDetails
								.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
						objPOSTransactionsPackageItemDetails
								.setItemID(((String[]) packagedItemList.get(pil))[0]);
						// Positive here, unlike in the first overload.
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails
								.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getParent().getTableRefund().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						getParent().getRefundtransactionObj().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
						// unitCost still adds cost × −quantity, so the rolled-up cost is negative
						// when quantities are positive.
						unitCost += (Double.parseDouble(itemCost) * (-itemQuantity));
					}
				}
				objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i, 2).toString());
				// A value containing "-" has its first character dropped, so "-3" saves 3; any
				// other value is parsed as it stands.
				if (getParent().getTableRefund().getValueAt(i, 4).toString().length() > 0
						&& getParent().getTableRefund().getValueAt(i, 4).toString().contains("-")) {
					objPOSTransactionsItemDetails
							.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString().substring(1)));
				} else {
					objPOSTransactionsItemDetails
							.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
				}

				// The same sign stripping for the rate: "-12.50" saves 12.50.
				if (getParent().getTableRefund().getValueAt(i, 3).toString().length() > 0 && getParent().getTableRefund().getValueAt(i, 3).toString().contains("-")) {
					objPOSTransactionsItemDetails
							.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString().substring(1)));
				} else {
					objPOSTransactionsItemDetails
							.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString()));
				}

				// Discount rules: a non-negative column-12 discount with a coupon adds the two, so
				// 5 and 2 give 7. A negative discount with no coupon flips its sign, so −5 and 0
				// give 5. The coupon amount is always stored non-negative.
				double totalPOSDis = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());
				double coupanDiscount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString());

				if (totalPOSDis < 0) {
					totalPOSDis = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString()) * -1;
					totalPOSDis = totalPOSDis + coupanDiscount;
				}

				if (coupanDiscount < 0) {
					coupanDiscount = coupanDiscount* -1;
				}

				double discount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());
				if (coupanDiscount > 0) {
					totalPOSDis = discount + coupanDiscount;
				}

				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				
				objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
				// Tax rates are formatted and parsed back as in the first overload.
				if (getParent().getTableRefund().getValueAt(i, 24).toString().length() > 0) {

					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 24).toString()))));
				} else {

					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				
				if (getParent().getTableRefund().getValueAt(i, 25).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 25).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				

				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				if(!isPackageItem){
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf((rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 18).toString()),getParent().lRounding))));
				}else{
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf((rounding.round(unitCost, getParent().lRounding))));
				}
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
				getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);
				i++;
			}

			// One tender with PayMode as passed; the store-credit switch of the first overload is
			// not applied here.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// A net total below 0 is saved as the tender amount; otherwise the amount is 0.
			if (Double.parseDouble(getParent().jTextFieldNetTotal.getText()) < 0) {
				objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getParent().jTextFieldNetTotal.getText()));
			} else {
				objPOSTransactionsSplitTenderDetails.setAmount(0.00);
			}
			
			if (PayMode.intValue() == 7) {
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
			} else {
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			}

			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			
			// The payment.gateway property is read on every refund. If it is absent, getProperty
			// returns null, the call throws, and the catch ends the method with false. For the
			// gateway named in the check, the card number, reference and auth code come from
			// JFrameExchangeSale's static fields, which are then cleared to null so they apply to
			// this refund only.
			if (Constants.posConnectionDetails.getProperty("payment.gateway").equalsIgnoreCase("PAYGISTICS")) {
				objPOSTransactionsSplitTenderDetails.setCardNumber(JFrameExchangeSale.lastFour);
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(JFrameExchangeSale.pnRef);
				objPOSTransactionsSplitTenderDetails.setAuthCode(JFrameExchangeSale.authCode);

				JFrameExchangeSale.lastFour = null;
				JFrameExchangeSale.pnRef = null;
				JFrameExchangeSale.authCode = null;
			}

			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);

			if (_lresult == true) {
				getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber()); 
				InstallSetup.getGrossGrandTotal();
			}
			
			// check for the customer information checkbox
			if (parent.compAddToMailingList 
					&& PayMode.intValue() == 2
					&& !TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
				// The verification settings come from the card-settings handler; only columns 0
				// and 1 of its rows are read here.
				AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
				ArrayList dataList = tableHandler.preventVerification();
				String handKey = null;
				String preventVerification = null;
				boolean isCRMCalled = false;

				// Every row is read and the last one wins, so handKey and preventVerification hold
				// the final row's columns 0 and 1.
				if (dataList != null) {
					Iterator it = dataList.iterator();
					while (it.hasNext()) {
						String[] data = (String[]) it.next();
						handKey = data[0];
						preventVerification = data[1];
					}
				}
				// Net effect: callCRMBuilder runs unless the value equals "1", and a null value
				// also calls it.
				if ((preventVerification == null || !preventVerification.equals("1"))
						&& !(preventVerification == "1")) {
					// When callCRMBuilder returns true, this method neither saves nor prints, so
					// it returns false.
					isCRMCalled = TransactionFactory.getInstance(getParent()).callCRMBuilder(
							getParent(), TransactionFactory.getInstance().getParentCRM(), PayMode,
							printReceipt, sCardHolder, sequenceNumber, 1,
							false, "", getParent().getRefundtransactionObj().getCustomerID());
				}

				// The refund's customer is replaced by the number held in TransactionFactory. For
				// the gateway named in the next check, the typed customer field is put back.
				getParent().getRefundtransactionObj().setCustomerID(TransactionFactory.getInstance().getCustomerNumber());
				
				
				if (Constants.posConnectionDetails.getProperty("payment.gateway").equalsIgnoreCase("PAYGISTICS")) {
					getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
				}
				if (!isCRMCalled) {
					// The typed field is updated to that number before printing, so receipt
					// lookups that read jTextFieldCustomerID see the same customer.
					parent.jTextFieldCustomerID.setText(TransactionFactory.getInstance().getCustomerNumber());					
					_lresult = printRefundTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);					
				}
			} else {
				// Every case outside the CRM path saves and prints through printRefundTransaction,
				// whose result becomes this method's result.
				_lresult = printRefundTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
			}

		} catch (Exception e) {
			// Exceptions are logged and the method still runs the clean-up steps below.
			_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
		}
		// The pole-display message is queued on the event thread whether or not the refund was
		// saved.
		if (getParent().getCustomerPoleDisplay().isPolePresent()) {
			EventQueue.invokeLater(new PoleDevicePrintMessages(getParent().getCustomerPoleDisplay()));
		}
		getParent().chk = 1;
		getParent().rownos.clear();
		return _lresult;
	}

    /**
     * Saves the refund transaction and, when printing on save is enabled, prints or emails
     * its receipt depending on the payment mode and the receipt options.
     */
    public boolean printRefundTransaction(Integer PayMode, boolean printReceipt, String sCardHolder, String sequenceNumber) {
        // save() runs outside the try, so an exception from it propagates to the caller; in the
        // overload above it lands in that caller's catch.
        boolean _lresult = getParent().getRefundtransactionObj().save();
        try {

            if (_lresult) {

                getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber());
                InstallSetup.getGrossGrandTotal();

            }

            // A CRM exchange refund is only saved here: no receipt, mail, notification or drawer
            // action follows.
            if(TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
            }else{
                if (_lresult) {
                    if(getParent().printOnSave){
                        PrintReportString posprinting = new PrintReportString();
                        // Pay mode 5 with gift-receipt printing prevented prints one plain
                        // PrintRcpt receipt through the no-dialog call. Because this is an else-if
                        // chain, the card-copy path below is skipped for it.
                        if ((getParent().isPreventGiftPrint()) && (PayMode.intValue() == 5)) {
                            //Prevent Gift receipt printing
                            if (printReceipt) {
                                String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                String CustMailId = "";

                                String goGreenStatus = "";

                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        goGreenStatus = lDataStr[3];

                                        _logger.debug("Go Green Status is: " + goGreenStatus);

                                    }
                                }

                                // Without the receipt option, both cases print the same copy.
                                if (!getParent().isRecieptPrint()) {
                                    if (!getParent().isCustomerEmailExists()) {      // Customer has no email address
                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                    }
                                    else {
                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                    }
                                }else {
                                    if (!getParent().isCustomerEmailExists()) {    // Customer has no email address
                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                    }
                                    else {     // Customer has an email address
                                        // Check Go Green Status and prompt Go Green Dialog
                                        if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                            if(isCustomeEmail){
                                                String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",lMsg1,"Please find the reciept attached","pos-receipts@sender.example", CustMailIdcopy);
                                                getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                            }else{
                                                posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                            }
                                        }else {
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                            if (answer == JOptionPane.YES_OPTION) {
                                                getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                            } else {
                                                posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                            }
                                        }
                                    }
                                }
                                // Notification step: a stored address sends receipt#address to
                                // "main", and a VIP mail thread starts for any customer with a
                                // lookup row.
                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {
                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                            String lMessage = lMsg + "#" + CustMailId;
                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                    }
                                }
                            }
                        }
                        else if ((PayMode.intValue() == 1) || ((getParent().isPreventCheckPrint()) && (PayMode.intValue() == 4))) {// Cash, or check with check printing prevented
                            if ((PayMode.intValue() == 1)) {// Cash
                                // Cash refunds split on CashDrawerSetting.openCDOnCashTxn. When it
                                // is set, receipts go through printTextOnOtherThread; otherwise
                                // they go through printTextWithoutOpeningCDonOtherThread. The
                                // email choices are the same in both.
                                if(CashDrawerSetting.openCDOnCashTxn){
                                    if (printReceipt) {
                                        String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                        String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                        String CustMailId = "";

                                        String goGreenStatus = "";

                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                            if ((lDataStr != null) && (lDataStr.length > 0)) {
                                                CustMailId = lDataStr[1];
                                                goGreenStatus = lDataStr[3];

                                                _logger.debug("Go Green Status is: " + goGreenStatus);

                                            }
                                        }


                                        // Without the receipt option, the receipt prints whether
                                        // or not the customer has an email.
                                        if (!getParent().isRecieptPrint()) {
                                            if (!getParent().isCustomerEmailExists()) {      // Customer has no email address
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                            } else {     // Customer has an email address
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                            }
                                        } else {
                                            if (lCusNo.trim().length() == 0) {
                                                posprinting.printTextOnOtherThread(lMsg, true);

                                            } else if (!getParent().isCustomerEmailExists()) {// Customer has no email address
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                            }
                                            else {       // Customer has an email address
                                                // Check Go Green Status and prompt Go Green Dialog
                                                if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                        (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                    if(isCustomeEmail) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    }else{
                                                        posprinting.printTextOnOtherThread(lMsg, true);
                                                    }
                                                } else {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextOnOtherThread(lMsg, true);
                                                    }
                                                }
                                            }
                                        }
                                        // The same notification step as the gift path, using the
                                        // plain receipt text.
                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {
                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                            if ((lDataStr != null) && (lDataStr.length > 0)) {

                                                CustMailId = lDataStr[1];

                                                if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {

                                                    String lMessage = lMsg + "#" + CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());

                                                }
                                                new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                            }
                                        }
                                    }
                                }else{ // Cash drawer is not opened on cash transactions
                                    // The same receipt and email choices as the case above,
                                    // printed through the call that does not open the drawer.
                                    if (printReceipt) {
                                        String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                        String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                        String CustMailId = "";

                                        String goGreenStatus = "";

                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                            if ((lDataStr != null) && (lDataStr.length > 0)) {
                                                CustMailId = lDataStr[1];
                                                goGreenStatus = lDataStr[3];

                                                _logger.debug("Go Green Status is: " + goGreenStatus);

                                            }
                                        }

                                        if (!getParent().isRecieptPrint()) {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);

                                        } else {
                                            if (lCusNo.trim().length() == 0) {
                                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);

                                            } else if (!getParent().isCustomerEmailExists()) {   // Customer has no email address
                                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                            } else {     // Customer has an email address
                                                // Check Go Green Status and prompt Go Green Dialog
                                                if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                        (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                    if(isCustomeEmail){
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    }else{
                                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                    }
                                                } else {
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                    }
                                                }
                                            }
                                        }

                                        if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {


                                            String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                            if ((lDataStr != null) && (lDataStr.length > 0)) {

                                                CustMailId = lDataStr[1];

                                                if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                                    String lMessage = lMsg + "#" + CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                                }

                                                new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();

                                            }
                                        }
                                    }
                                }
                            } else {
                                //Prevent Print Check Receipts
                                if (printReceipt) {
                                    // Check refund with check printing prevented: one plain
                                    // receipt printed without opening the drawer, with the same
                                    // email choices as the cash path.
                                    String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                    String CustMailId = "";

                                    String goGreenStatus = "";

                                    if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                        if ((lDataStr != null) && (lDataStr.length > 0)) {
                                            CustMailId = lDataStr[1];
                                            goGreenStatus = lDataStr[3];

                                            _logger.debug("Go Green Status is: " + goGreenStatus);

                                        }
                                    }


                                    if (!getParent().isRecieptPrint()) {
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    } else {
                                        if (lCusNo.trim().length() == 0) {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);

                                        } else if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        } else {     // Customer has an email address
                                            // Check Go Green Status and prompt Go Green Dialog
                                            if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                    (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                }
                                            } else {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                if (answer == JOptionPane.YES_OPTION) {
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(), getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                } else {
                                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                                }
                                            }
                                        }
                                    }


                                    if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                        if ((lDataStr != null) && (lDataStr.length > 0)) {
                                            CustMailId = lDataStr[1];
                                            if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                                String lMessage = lMsg + "#" + CustMailId;
                                                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                            }
                                            new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                        }
                                    }
                                }
                            }
                        }
                        else { // Card and all other payment modes
                            if (printReceipt) {
                                boolean lMailSent = false;
                                // lMsg is the copy built with 2. It is printed on the prevented
                                // paths and is the text sent in the notification at the end.
                                String lMsg = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                                String CustMailId = "";

                                String goGreenStatus = "";

                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {

                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());

                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        goGreenStatus = lDataStr[3];

                                        _logger.debug("Go Green Status is: " + goGreenStatus);

                                    }
                                }

                                // Pay mode 2 with credit printing prevented prints only the copy
                                // built with 2, with no merchant copy.
                                if ((PayMode.intValue() == 2) && (getParent().isPreventCreditPrint())) {

                                    //Prevent Print Sign Credit Card Receipts
                                     if (!getParent().isRecieptPrint()) {
                                        if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                    }else {
                                        if (lCusNo.trim().length() == 0) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);

                                        } else if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            // Check Go Green Status and prompt Go Green Dialog
                                            if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                    (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                }
                                            } else {
                                                // For "Y" and any status other than "N" with store
                                                // Go Green, a stored CRM answer is used when
                                                // present. Otherwise pay modes 8 and 2 mail at once
                                                // and the others confirm.
                                                if (TransactionFactory.getInstance().getIsCRMBuilder()) {
                                                    if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                        JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                    }
                                                } else {
                                                    int answer =0;
                                                    if((PayMode.intValue() == 8) || (PayMode.intValue() == 2)){
                                                         answer = JOptionPane.YES_OPTION;
                                                    }else {
                                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                        answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    }
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else if ((PayMode.intValue() == 3) && (getParent().isPreventDebitPrint())) {

                                    //Prevent Print Sign Debit Card Receipts
                                     if (!getParent().isRecieptPrint()) {
                                        if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                    }else {
                                        if (lCusNo.trim().length() == 0) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        } else if (!getParent().isCustomerEmailExists()) {
                                            posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                        }
                                        else {
                                            // Check Go Green Status and prompt Go Green Dialog
                                            if ((goGreenStatus != null) && (goGreenStatus.trim().length() != 0) &&
                                                    (goGreenStatus.trim().equalsIgnoreCase("N")) && (storeObj.isGoGreen())) {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                }
                                            } else {
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                if (answer == JOptionPane.YES_OPTION) {
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, false);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1, "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                } else {
                                                    posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
                                                }
                                            }
                                        }
                                    }
                                }
                                else {
                                    // Full path: the copy built with 1, including card holder and
                                    // sequence number, prints first unless the factory marks a
                                    // debit card.
                                    if(!TransactionFactory.getInstance().getIsDebitCard())  // Don't print the first copy if it is Debit Card Transaction
                                    {
                                        posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(1, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                    }
                                    if (!getParent().isRecieptPrint()) {
                                        if (!getParent().isCustomerEmailExists()) {// Customer has no email address
                                            if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                                            }
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                        else {   // Customer has an email address
                                            if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                                            }
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                    }
                                    else {
                                        // With no customer ID the second copy prints after the
                                        // pause; debit-card refunds skip the pause.
                                        if (lCusNo.trim().length() == 0) {// No customer number entered for the transaction
                                            if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                showMessageDialog("Press ok for next copy when Merchant Copy Printing is over! ");
                                            }
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                        else if (!getParent().isCustomerEmailExists()) { // Customer number entered but the customer has no email address
                                            posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                        }
                                        else { // Customer has an email address
                                            // Here Go Green comes from getCustomerGoGreen(lCusNo),
                                            // not from the lookup string used on the other paths.
                                            boolean goGreenStatusFlag = getParent().getRefundtransactionObj().getCustomerGoGreen(lCusNo);
                                            if (goGreenStatusFlag) {    // Customer is set to Go Green
                                                if(TransactionFactory.getInstance().getIsCRMBuilder()) {
                                                    if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        if(!TransactionFactory.getInstance().getIsDebitCard()) {    // Don't show message dialog if it is Debit Card Transaction
                                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                            showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
                                                        }
                                                        posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                                    }
                                                    // Clearing the flag makes the next transaction ask
                                                    // again.
                                                    TransactionFactory.getInstance().setIsCRMBuilder(false);
                                                }else {
                                                    int answer =0;
                                                    if((PayMode.intValue() == 8) || (PayMode.intValue() == 2)){
                                                        answer = JOptionPane.YES_OPTION;
                                                    }else {
                                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                        answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                                                    }
                                                    if (answer == JOptionPane.YES_OPTION) {
                                                        getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), "Please find the reciept attached", "pos-receipts@sender.example", CustMailId);
                                                        getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                    } else {
                                                        posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                                    }
                                                }
                                            }
                                            else if (!goGreenStatusFlag && storeObj.isGoGreen()) {   // Customer is not set to Go Green but the store is
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                                                if(isCustomeEmail){
                                                    getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), "Please find the reciept attached", "pos-receipts@sender.example", CustMailIdcopy);
                                                    getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                                }else{
                                                    posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                                }
                                            }
                                            else {        // Store Go Green option is off
                                                if(!TransactionFactory.getInstance().getIsDebitCard()) { // Don't show message dialog if it is Debit Card Transaction
                                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                    showMessageDialog("Press ok for next copy when Merchant Copy Printing is over!");
                                                }
                                                posprinting.printTextWithOutDialogOnOtherThread(getParent().getRefundtransactionObj().getReceiptStringCardPayment(2, getParent().taxOfTransaction, sCardHolder, sequenceNumber), true);
                                            }
                                        }
                                    }
                                }
                                // The notification carries lMsg, the copy built without card
                                // holder and sequence number, even when the printed copies
                                // included them.
                                if ((lCusNo != null) && (lCusNo.trim().length() > 0)) {
                                    String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                                    if ((lDataStr != null) && (lDataStr.length > 0)) {
                                        CustMailId = lDataStr[1];
                                        if ((CustMailId != null) && (CustMailId.trim().length() > 0)) {
                                            String lMessage = lMsg + "#" + CustMailId;
                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                            lMailSent = true;
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo, String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
                                    }
                                }
                            }
                        }
                        // The drawer step runs after every branch once the save has succeeded and
                        // printOnSave is on.
                        getParent().openCD(posprinting, PayMode);
                    }
                }
            }
        } catch (Exception e) {
            // Logged; the save result is returned unchanged even if printing failed afterwards.
            _logger.error(e.getMessage(), e);
        } 
            return _lresult;
    }

    
    /**
     * Saves a refund paid out over two tenders: the first uses Paymode2 and CashAmount, the second
     * PayMode and AmountPaid. The header pay mode is 6, and amount paid comes from CashAmount only
     * when Paymode2 is 1. After save(), one receipt is printed or mailed, and then each tender
     * with pay mode 2 to 5 gets its own tender copy unless the settings rows prevent it. Returns
     * the save result; exceptions are logged and the result reached so far is returned.
     */
    public boolean SaveSaleRefund(Integer PayMode, Double AmountPaid, String ReferenceNumber,String AuthCode, String CardNumber, Double CashAmount, String Issuer,String Paymode2, String sCardHolder,String sequenceNumber,String ExcTransactionNo,boolean printReceipt) {

    	getParent().splitJTableItems();

        boolean _lresult = false;
        double unitCost=0.0;
        boolean isPackageItem = false;

        try {

            int i = 0;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            getParent().setRefundtransactionObj( new POSTransaction());
            getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            getParent().getRefundtransactionObj().setTransactionID(1);
            getParent().getRefundtransactionObj().setTransactionNumber("1");
            getParent().getRefundtransactionObj().setTransactionType(2);
            getParent().getRefundtransactionObj().setRemarks("Refund");
            getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
            // Header pay mode 6 for this split form; each tender carries its own pay mode below.
            getParent().getRefundtransactionObj().setPayModeID(6);
            getParent().getRefundtransactionObj().setTaxID("");
            getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
            getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
            getParent().getRefundtransactionObj().setComment(getParent().jTextComment.getText());
            getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);
            
            // Amount paid is the negative of CashAmount when Paymode2 is 1, so 40 and −40 both
            // give −40; otherwise it is 0. Paymode2 must be numeric, or parseInt throws and the
            // catch returns false.
            if (Integer.parseInt(Paymode2)==1) 
            {
                if (CashAmount<0){
                    getParent().getRefundtransactionObj().setAmountPaid(CashAmount);
                }else{
                    getParent().getRefundtransactionObj().setAmountPaid((CashAmount)*-1);
                }
            }else {getParent().getRefundtransactionObj().setAmountPaid(0.0);}
            getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().jTextFieldReferenceNumber.getText());
            getParent().getRefundtransactionObj().setRoyalty(Double.parseDouble("0"));
            getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
            getParent().getRefundtransactionObj().setDiscountReasonID("");
            getParent().getRefundtransactionObj().setDiscountAmount(0.0);
            getParent().getRefundtransactionObj().setCommission(Double.parseDouble("0"));//for refund, the commission is set to 0
            getParent().getRefundtransactionObj().setRefundReasons(getParent().getRefundReasonsID());

            POSTransactionsItemDetails objPOSTransactionsItemDetails = null;
            // distinct package ids, used to find package lines in the refund table
            Item item = new Item();
            ArrayList aList = item.getPackageItemDetails();
            ArrayList<String> aSubListPackageId = new ArrayList<String>();
            if((aList != null)){
                for(int ii = 0; ii < aList.size(); ii++){
                    if(!aSubListPackageId.contains(((String[]) aList.get(ii))[0])){
                        aSubListPackageId.add(((String[]) aList.get(ii))[0]);
                    }
                }
            }
            
            for (i = 0; i < getParent().getTableRefund().getRowCount(); i++) {
                objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);
                POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = null;
                ArrayList tempArrayList = null;
                ArrayList<String[]> packagedItemList = new ArrayList<String[]>();
                ArrayList<String[]> subPackageList = new ArrayList<String[]>();

                String[] packagedItemStringArr = null;
                double packageItemQuantity = 0.0;
                double totalPackageRateActual = 0.0;
                // Package rows are split with the same proportional formulas as the other
                // overloads, and quantities stay positive.
                if (aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i, 2).toString())){
                    for(int ii = 0; ii < aList.size(); ii++){
                        if(((String[]) aList.get(ii))[0].equals(getParent().getTableRefund().getValueAt(i, 2).toString()))
                        {
                            subPackageList.add((String[]) aList.get(ii));
                            tempArrayList = new ArrayList();
                            tempArrayList=item.getItemIDDetails(((String[]) aList.get(ii))[2]);
                            packagedItemStringArr = new String[3];
                            packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
                            packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
                            packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];                               
                            
                            packagedItemList.add(packagedItemStringArr);

                            totalPackageRateActual=totalPackageRateActual + ((Double.parseDouble(((String[]) aList.get(ii))[3]))*(Double.parseDouble(packagedItemStringArr[1])))*(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }

                    // looping through each package item to create item data
                    unitCost=0.0;
                    for(int pil = 0; pil < packagedItemList.size(); pil++){
                		isPackageItem = true;
                        objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        packageItemQuantity = 0.0;
                        packageItemQuantity = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3]);
                        double fraction=0.0;
                        double itemRate=0.0;
                        double itemTax=0.0;
                        double itemDiscount=0.0;
                        String itemCost=null;
                        fraction=Double.valueOf(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())/totalPackageRateActual);
                        itemRate=Double.valueOf(fraction*Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        itemCost = ((String[])packagedItemList.get(pil))[2];
                        itemTax=Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString())/(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))*itemRate*packageItemQuantity*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
                        itemDiscount=Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())/(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString())))*itemRate*packageItemQuantity*Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));

                        objPOSTransactionsPackageItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
                        objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
                        objPOSTransactionsPackageItemDetails.setQuantity(packageItemQuantity);
                        objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        objPOSTransactionsPackageItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
                        objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);                    
                        objPOSTransactionsPackageItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
                        objPOSTransactionsPackageItemDetails.setTax(itemTax);
                        objPOSTransactionsPackageItemDetails.setRemarks("");
                        objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
                        objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                        objPOSTransactionsPackageItemDetails.setPackageID(getParent().getTableRefund().getValueAt(i, 2).toString());
                        // The detail is added to the list before setUnitCost; the call still
                        // reaches it because the list holds the same object.
                        getParent().getRefundtransactionObj().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                        objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
                        unitCost+=Double.parseDouble(itemCost)*(-packageItemQuantity);

                    }
                }

                objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i, 2).toString());
                // Leading-sign stripping as in the single-tender overload, with a null check on
                // the cell first.
                if (getParent().getTableRefund().getValueAt(i, 4) != null && getParent().getTableRefund().getValueAt(i, 4).toString().contains("-")){
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString().substring(1)));
                }else{
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble((String) getParent().getTableRefund().getValueAt(i, 4).toString()));
                }
                
                if (getParent().getTableRefund().getValueAt(i, 3) != null && getParent().getTableRefund().getValueAt(i, 3).toString().contains("-")){
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString().substring(1)));
                }else{
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble((String) getParent().getTableRefund().getValueAt(i, 3).toString()));
                }

                // Discount and coupon are made non-negative and the coupon is taken out: −5 and −2
                // give 5 and 2, which saves a discount of 3.
                double totalPOSDis=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());
                if(totalPOSDis<0){
                	totalPOSDis=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())*-1;
                }
                
                double coupanDiscount=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString());
                if(coupanDiscount<0){
                	coupanDiscount=Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString())*-1;
                }
                if(coupanDiscount>0){
                	totalPOSDis-=coupanDiscount;
                }                	

                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i, 16).toString());
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);

                objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
                
                if(getParent().getTableRefund().getValueAt(i, 24).toString().length()>0){
                    objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 24).toString()))));
                } else {
                    objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.0)));
                }
                if(getParent().getTableRefund().getValueAt(i, 25).toString().length()>0){
                    objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 25).toString()))));
                } else {
                    objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.0)));
                }                             
                
                objPOSTransactionsItemDetails.setTax(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString()));

                // item total column
                objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 15).toString()));

                objPOSTransactionsItemDetails.setRemarks("Refund");
                
                if (! isPackageItem){
                    objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 18).toString()), getParent().lRounding)));
                }else{
                    objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
                }
                objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
                getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);

            }
            

            // A local list of the two tenders, kept for the per-tender copies printed after the
            // main receipt.
            ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList=new ArrayList<POSTransactionsSplitTenderDetails>();
            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
            // CashAmount is stored as passed, without the sign change applied to amount paid.
            objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
            if(Integer.parseInt(Paymode2)==7){
            	objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
            }else{
                objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
            }
            objPOSTransactionsSplitTenderDetails.setAuthCode("");
            // Only the last four characters of the parent's gift card number are saved, so
            // "1234567890" gives "7890". The field is then cleared so the number applies to this
            // refund only. With no number, an empty card number is saved.
            if (getParent().giftCardNumber != null && getParent().giftCardNumber.length() > 0) {
                if (getParent().giftCardNumber.length() > 4) {                    
                    objPOSTransactionsSplitTenderDetails.setCardNumber(getParent().giftCardNumber.substring(getParent().giftCardNumber.length() - 4));
                } else {                    
                    objPOSTransactionsSplitTenderDetails.setCardNumber(getParent().giftCardNumber);
                }
                getParent().giftCardNumber = null;
            } else {
                objPOSTransactionsSplitTenderDetails.setCardNumber("");
            }
            // The issuer is "" for Paymode2 "1", "Check" for "4", "Gift" for "5" and null
            // otherwise.
            String referenceIssuer = null;
            if (Paymode2.equals("1")) {
                referenceIssuer = "";
            } else if (Paymode2.equals("4")) {
                referenceIssuer = "Check";
            } else if (Paymode2.equals("5")) {
                referenceIssuer = "Gift";
            }
            objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
            getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

            // Second tender: PayMode, AmountPaid, and the passed reference, auth code, card number
            // and issuer, with pay mode 7 taking the coupon ID.
            objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
            objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
            if(PayMode.intValue()==7){
               	objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
               }else{
            	   objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
               }           
            objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
            objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
            objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
            getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
            getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);
            
            // The single save point of this overload; receipts and tender copies below need it to
            // succeed.
            _lresult = getParent().getRefundtransactionObj().save();
            if(_lresult){
                getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber());
                InstallSetup.getGrossGrandTotal();  // Get gross grand total
            }
                        
            
            // Everything below needs a successful save and printOnSave.
            if (_lresult && (getParent().printOnSave)) {

                PrintReportString posprinting = new PrintReportString();
                boolean flagPreventVerif = false;
                boolean first = true;
                ArrayList dataList = null;
                String preventVerification = null;
                
                // For the gateway named in this check, the first settings row is removed and
                // re-added at the end as five columns: [0] from data[0], [1] and [2] fixed to "1",
                // [3] from data[1] and [4] from data[2]. The tender loop reads the last row, so
                // when settings rows exist, check (4) and gift (5) tender copies are always
                // prevented.
                if (getParent().ActivePaymentGateway.equals("AUTH.NET")) {
                    AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                    if ((dataList != null) && (dataList.size() > 0)) {
                        String[] data = (String[]) dataList.get(0);
                        dataList.remove(0);
                        String[] Arr = new String[5];
                        Arr[0] = data[0];
                        Arr[1] = "1";
                        Arr[2] = "1";
                        Arr[3] = data[1];
                        Arr[4] = data[2];
                        dataList.add(Arr);
                    }
                } else {
                 
                    // Other gateways use the rows from the other settings handler as they are.
                    PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                }                 
                 POSTransactionsSplitTenderDetails lDetails = null;
                                    
                 String cardType=null;
                 int payModeId=0;

                 payModeId=Integer.parseInt (Paymode2);
                 // When neither tender's pay mode makes openCDForSplit return true, the main
                 // receipt prints through printTextWithoutOpeningCDonOtherThread; otherwise it
                 // prints through printTextOnOtherThread. The email choices are the same in both.
                 if(!getParent().openCDForSplit(PayMode) && !getParent().openCDForSplit(payModeId)){

                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId="";
                    String goGreenStatus="";

                    if(lCusNo != null && lCusNo.trim().length() > 0 ){

                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                        if(lDataStr != null && lDataStr.length > 0 ){
                            CustMailId=lDataStr[1];
                            goGreenStatus=lDataStr[3];
                            _logger.debug("Go Green Status is: "+goGreenStatus);
                        }
                    }

                    if(getParent().isRecieptPrint()==false){
                        if(getParent().isCustomerEmailExists()==false){
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }else{
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }
                    }else if(getParent().isCustomerEmailExists()==false){
                        posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                    } else if (goGreenStatus != null && goGreenStatus.trim().length()!= 0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                        boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                        if (isCustomeEmail) {
                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailIdcopy);
                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                        } else {
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }
                        
                    }else{
                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                        int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                        // OK_OPTION and YES_OPTION share the value 0 in JOptionPane, so this is
                        // the same YES test used elsewhere.
                        if (answer == JOptionPane.OK_OPTION) {
                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailId);
                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                        }else{
                            posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        }
                    }
                               
                } else {

                    String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
                    String CustMailId="";
                    String goGreenStatus="";

                    if(lCusNo != null && lCusNo.trim().length() > 0 ){

                        String[] lDataStr = getParent().getRefundtransactionObj().getCustomerIDF(getParent().getRefundtransactionObj().getTransactionNumber());
                        if(lDataStr != null && lDataStr.length > 0 ){
                            CustMailId=lDataStr[1];
                            goGreenStatus=lDataStr[3];
                            _logger.debug("Go Green Status is: "+goGreenStatus);
                        }
                    }
                    _logger.debug("Opening cash drawer on split sales");
                        if(getParent().isRecieptPrint()==false){
                            if(getParent().isCustomerEmailExists()==false){
                                posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }else{
                                posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }
                        }else if(getParent().isCustomerEmailExists()==false){
                            posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                        } else if (goGreenStatus != null && goGreenStatus.trim().length()!= 0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                            boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(), lCusNo, CustMailId);
                            if (isCustomeEmail) {
                                getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                                String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailIdcopy);
                                getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                            } else {
                                posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }
                        }else{
                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                            int answer = JOptionPane.showConfirmDialog(getParent(), "The receipt will be emailed to the customer.");
                            if (answer == JOptionPane.OK_OPTION) {
                            getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false), "Please find the reciept attached", "receipts@pos-mailer.example", CustMailId);
                            getParent().getRefundtransactionObj().printerPortFromHardwareSettings();
                                   }else{
                                    posprinting.printTextOnOtherThread(getParent().getRefundtransactionObj().PrintRcpt(getParent().getRefundSaleTranno(),getParent().taxOfTransaction, false),true);
                            }
                        }
                    }
                 
                payModeId=0;
             // One tender copy per tender. Pay modes 0 and 1 are skipped, modes 2 to 5 read their
             // prevent flag from the settings rows, and any other mode gets no copy.
             for(int lCnt=0; lCnt < lSplitTenderDetailsList.size(); lCnt++){
                   lDetails = lSplitTenderDetailsList.get(lCnt);
                   cardType=lDetails.getIssuer();
                    payModeId=lDetails.getPayModeID();
                    // no tender copy for cash or unset pay modes
                    if(payModeId==0||payModeId==1){
                        continue;
                    }
                    if(payModeId==2||payModeId==3||payModeId==4||payModeId==5){
                    if(payModeId==5){
                    // The loop reads every row, so the last row's column decides: column 2 for
                    // gift, 1 for check, 3 for credit and 4 for debit.
                    if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[2];
                                            }
                                        }
                       
                       
                  // A value of "1" prevents this tender's copy.
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }      
                    } else if(payModeId==4){
                         if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[1];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }
                    }else if (payModeId==2){
                         if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[3];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }
                    }else if (payModeId==3){
                        if(dataList != null){
                       Iterator it = dataList.iterator();
                                            while (it.hasNext()) {
                                                String[] data = (String[]) it.next();
                                                preventVerification = data[4];
                                            }
                                        }
                       
                       
                  if ("1".equals(preventVerification) || preventVerification == "1") {
                    flagPreventVerif = true;
                    }
                        }
                    
                     if (flagPreventVerif == false) {
                    // show the copy prompt only once
			if(first){
				first=false;
				CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
				showMessageDialog("Press ok for next copy when Customer Copy Printing is over! ");
			}
				// print the tender copy only when requested
				if(printReceipt){
				// PrintRcpt with the tender detail builds a copy for that one tender.
				posprinting.printTextWithoutOpeningCDonOtherThread(getParent().getRefundtransactionObj().PrintRcpt(lDetails,getParent().taxOfTransaction, sCardHolder),true);
			}
                 }
                       // Reset after each tender, so one prevented tender does not suppress the
                       // next.
                       flagPreventVerif = false;
                     }
                       }

            }
          } catch (Exception e) {
			_logger.error(" Exception Normalsale : SaveSale(6)  ", e);
		}
		// Set after the work in this overload, and rownos is cleared on every exit.
		getParent().chk = 1;
		getParent().rownos.clear();
       
        return _lresult;
    }

	// Builds the refund transaction (header, items, package items and split tenders) from the
	// refund table and hands it to the printing step.
	public boolean SaveSaleRefund(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,String sCardHolder,String sequenceNumber,String ExcTransactionNo,boolean printReceipt, POSTransactionsSplitTenderDetails lSplitDetails, POSTransaction lPOSTxnObj)  {
		getParent().splitJTableItems();
		boolean _lresult=false;
		String payCardType="";
		boolean creditFlag=false;
		boolean giftFlag=false;
		boolean mulCreditcardFlag=false;
		boolean flagPreventVerification=true;
		double unitCost=0;
		boolean isPackageItem=false;
		ArrayList<String> validateCardField=new ArrayList<String>();
		ArrayList<String> validateGiftField=new ArrayList<String>();
		ArrayList issuer = new ArrayList();
        ArrayList creditCardArr = new ArrayList();
		    try{
		    	UserManagement userMgt = null;
				userMgt =  UserManagement.getInstance();
				AuthorizeDotNetTransactionsTableHandler ADNT = null;
				PCChargeTransactionsTableHandler pcchargetablehandler = null;
				// The settings source depends on the payment.gateway property. For the gateway
				// named in the check, its handler's rows are used; otherwise the other handler's
				// rows for the parent's active gateway are used. An absent property throws and
				// ends in the catch.
				String paymentgateway=Constants.posConnectionDetails.getProperty("payment.gateway");
				ArrayList validateCardInfo=null;
				if(paymentgateway.equalsIgnoreCase("PCCHARGE")){
					pcchargetablehandler = PCChargeTransactionsTableHandler.getInstance();
					validateCardInfo=pcchargetablehandler.preventVerification();
				}else{
					ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
					validateCardInfo=ADNT.preventVerification(getParent().ActivePaymentGateway);
				}
				String storeId = Integer.toString(UserManagement.getStoreId());
				userMgt.getRegisterID();
				TableHandler tb= TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
				// Gift validation rows for this store, from the same query as in the first
				// overload.
				ArrayList validateGiftCardInfo=tb.executeQuery("select validategift from stssettings where storeid = "+storeId);
		  if(pSplitTenderDetailsList!=null){
			  for(int i=0;i<pSplitTenderDetailsList.size();i++){
				  issuer.add(pSplitTenderDetailsList.get(i).getIssuer());
			  }
		  }
		  // Issuers other than Gift, Cash or empty count as card tenders, and a second one sets
		  // mulCreditcardFlag. Example: issuers [card A, Gift, card B] give two card tenders and
		  // set the flag.
		  for(int i=0;i<issuer.size();i++){
			  if(!((String)issuer.get(i)).equalsIgnoreCase("Gift") && !((String)issuer.get(i)).equalsIgnoreCase("Cash")&& !((String)issuer.get(i)).equalsIgnoreCase("")) {
				  creditCardArr.add(issuer.get(i));
				  if (creditCardArr != null) {
					  if (creditCardArr.size() > 1) {
					  mulCreditcardFlag = true;
				  }}}}

		  // Column 1 of every card-settings row, in order; only the first entry is consulted
		  // below.
		  if(validateCardInfo != null){
	         for(int i=0;i<validateCardInfo.size();i++){
	        	 validateCardField.add(((String[])validateCardInfo.get(i))[1]);
	         }}
		  if(validateGiftCardInfo != null && validateGiftCardInfo.size()>0){
			  for(int i=0;i<validateGiftCardInfo.size();i++){
				  getLogger().debug("Index gift card is "+ i) ;
				  validateGiftField.add(((String[])validateGiftCardInfo.get(i))[0]);

			  }
		  }
		  // creditFlag is set when any card tender exists and the first settings value is "0".
		  // With card tenders and no settings rows, get(0) throws and the catch returns false.
		  if(validateCardField != null && issuer != null){
			  for(int i=0;i<issuer.size();i++){
				  if(!((String)issuer.get(i)).equalsIgnoreCase("Gift") && !((String)issuer.get(i)).equalsIgnoreCase("Cash") && !((String)issuer.get(i)).equalsIgnoreCase("")){
					  if(validateCardField.get(0).equals("0")){
						  flagPreventVerification=true;
						  creditFlag=true;
					  }
				  }
			  }
		  }
		  // giftFlag is set when an issuer is exactly "Gift". contains uses equals, so case
		  // matters here, unlike in the checks above.
		  if(validateGiftField != null && (issuer != null && issuer.contains("Gift"))){
			  flagPreventVerification=true;
			  giftFlag=true;
		  }
		  String strGiftCardBalance = "";
		  // The balance of the last Gift tender in the list is kept for the receipt.
		  if(pSplitTenderDetailsList != null){
			  for(int i=0;i<pSplitTenderDetailsList.size();i++){
				  if(pSplitTenderDetailsList.get(i).getIssuer().equalsIgnoreCase("Gift")){
				  strGiftCardBalance=pSplitTenderDetailsList.get(i).getGiftCardBalance();
				  }
			  }
		  }
			int lCnt=0;
			boolean flagCash=false;
			POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails=null;
			// mode is reused: first in the amount-paid scan, then in the tender loop, and finally
			// as the value passed to the printer.
			int mode=2;
			String amount=null;
			getParent().setRefundtransactionObj(new POSTransaction());
			getParent().getRefundtransactionObj().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getParent().getRefundtransactionObj().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getParent().getRefundtransactionObj().setTransactionID(1);
			getParent().getRefundtransactionObj().setTransactionNumber("1");
			getParent().getRefundtransactionObj().setTransactionType(2);
			getParent().getRefundtransactionObj().setRemarks("Refund");
			getParent().getRefundtransactionObj().setCustomerID(getParent().jTextFieldCustomerID.getText());
			getParent().getRefundtransactionObj().setPayModeID(6);
			getParent().getRefundtransactionObj().setTaxID("");
			getParent().getRefundtransactionObj().setComment(getParent().jTextComment.getText());
			getParent().getRefundtransactionObj().setTotalTax(getParent().TotalTaxRefund);
			getParent().getRefundtransactionObj().setTotalDiscount(getParent().DiscountRefund);
			getParent().getRefundtransactionObj().setTotalAmount(getParent().NetTotalRefund);
			// This loop has no null check, so a null list throws here and ends in the catch. The
			// first tender with pay mode 1, 8 or 99 sets amount paid and stops the scan.
			for(lCnt=0; lCnt< pSplitTenderDetailsList.size();lCnt++)
			{
				flagCash=false;
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode= lPOSTransactionsSplitTenderDetails.getPayModeID();
				// From the refund screen (sCardHolder "JFrameRefund"), cash sets a positive amount
				// paid, so −20 or 20 gives 20. The tender amount is rewritten from the net total
				// as a negative value: a net of −20 or 20 both give −20.
				if(mode==1 && sCardHolder.equals("JFrameRefund"))
				{
					if(lPOSTransactionsSplitTenderDetails.getAmount() <0){
					getParent().getRefundtransactionObj().setAmountPaid((lPOSTransactionsSplitTenderDetails.getAmount()*-1));}
					else{
						getParent().getRefundtransactionObj().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					}
					if(Double.parseDouble(getParent().jTextFieldNetTotal.getText().toString())<0){
						lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getParent().jTextFieldNetTotal.getText().toString()));}
					else{
						lPOSTransactionsSplitTenderDetails.setAmount(0.0-(Double.parseDouble(getParent().jTextFieldNetTotal.getText().toString())));
					}
					flagCash=true;
					break;
				}
				else if (mode==99)
				{ getParent().getRefundtransactionObj().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash=true;
					break;

				}
				else if (mode==1)
				{
					if(lPOSTransactionsSplitTenderDetails.getAmount() <0){
					getParent().getRefundtransactionObj().setAmountPaid((lPOSTransactionsSplitTenderDetails.getAmount()));
					}else
					{
						getParent().getRefundtransactionObj().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount()*-1);
					}
					flagCash=true;
					break;
				}

				else if(mode==8){
					if(lPOSTransactionsSplitTenderDetails.getAmount() <0){
						getParent().getRefundtransactionObj().setAmountPaid((lPOSTransactionsSplitTenderDetails.getAmount()));}
					else
					{
						getParent().getRefundtransactionObj().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount()*-1);
					}
					flagCash=true;
					break;
				}
			}
			// With no such tender, amount paid is 0.
			if(flagCash==false){
				getParent().getRefundtransactionObj().setAmountPaid(0);
			}
			getParent().getRefundtransactionObj().setReferenceDocumentNumber(getParent().jTextFieldReferenceNumber.getText());
			getParent().getRefundtransactionObj().setRoyalty((double)Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getParent().getRefundtransactionObj().setDiscountReasonID("");
			getParent().getRefundtransactionObj().setDiscountAmount((double)0);
			getParent().getRefundtransactionObj().setCommission((double)Double.parseDouble("0"));
			getParent().getRefundtransactionObj().setRefundReasons(getParent().getRefundReasonsID());
			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList<String>();
			if(aList!=null)
			{
				for (int ii = 0; ii < aList.size(); ii++)
				{
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])){
					aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}

				}
			}

			for(int i=0; i< getParent().getTableRefund().getRowCount();i++)
			{
				// isPackageItem is reset for each row, so column 18 supplies the unit cost of
				// every non-package row.
				isPackageItem = false;
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1);
				ArrayList tempArrayList = null;
				ArrayList<String[]> packagedItemList = new ArrayList<String[]>();
				ArrayList<String[]> subPackageList = new ArrayList<String[]>();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// The package split is the same as in the other split overload.
				if(aSubListPackageId.contains(getParent().getTableRefund().getValueAt(i, 2).toString())){
					for (int ii = 0; ii < aList.size(); ii++) {
						if(((String[])aList.get(ii))[0].equals(getParent().getTableRefund().getValueAt(i, 2).toString())){
							subPackageList.add(((String[])aList.get(ii)));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0]= ((String[])tempArrayList.get(0))[0];
							packagedItemStringArr[1]= ((String[])tempArrayList.get(0))[2];
							packagedItemStringArr[2]= ((String[])tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							totalPackageRateActual += (Double.parseDouble(((String[])aList.get(ii))[3])* Double.parseDouble(packagedItemStringArr[1])* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()) );
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}

					unitCost = 0.0;

					for (int pil = 0; pil < packagedItemList.size(); pil++){
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0;
						itemQuantity = (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()) *  Double.parseDouble(subPackageList.get(pil)[3]));
						double fraction = 0.0d;
						double itemRate = 0.0;
						double itemTax = 0.0;
						double itemDiscount = 0.0;
						String itemCost = null;
						fraction = (Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString()))
								/ (totalPackageRateActual)));
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						itemCost = ((String[])packagedItemList.get(pil))[2];
						itemTax = Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString())
								/ (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
						itemDiscount = Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString())
								/ (Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString())
								* Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
						objPOSTransactionsPackageItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails.setPackageID(getParent().getTableRefund().getValueAt(i, 2).toString());
						getParent().getRefundtransactionObj().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						unitCost += Double.parseDouble(itemCost) * (-itemQuantity);
					}

				}

				objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i, 2).toString());
				// Sign stripping as in the other split overload.
				if(getParent().getTableRefund().getValueAt(i, 4)!=null && getParent().getTableRefund().getValueAt(i, 4).toString().contains("-")){
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString().substring(1)));
				}else{
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
				}
				if(getParent().getTableRefund().getValueAt(i, 3)!=null && getParent().getTableRefund().getValueAt(i, 3).toString().contains("-")){
					objPOSTransactionsItemDetails.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString().substring(1)));
				}else
				{objPOSTransactionsItemDetails.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString()));}
                   // Discount minus coupon after both are made non-negative: −5 and 2 give 5 − 2 =
                   // 3.
                   double coupanDiscount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString());
                   double discount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());

                   if (discount < 0) {
                       discount = discount * (-1);
                   }
                   if (coupanDiscount < 0) {
                       coupanDiscount = coupanDiscount * (-1);
                   }

                   double totalPOSDis = discount - coupanDiscount;
                   objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                   objPOSTransactionsItemDetails.setCoupanID(getParent().getTableRefund().getValueAt(i, 16).toString());

				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(getParent().getTableRefund().getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(getParent().getTableRefund().getValueAt(i, 7).toString());

				if(getParent().getTableRefund().getValueAt(i, 24).toString().length()>0){
				objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 24).toString()))));
				}else{
				objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				if(getParent().getTableRefund().getValueAt(i, 25).toString().length()>0){
				objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 25).toString()))));
				}else{
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.0)));
				}
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				if(isPackageItem == false)
				objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 18).toString()),getParent().lRounding)));
				else
				objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
				getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);
			}

	        POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails=null;
			int lItemSrl = 1;
			// Tenders are prepared in place, so the caller's objects get this transaction number,
			// a shortened card number, a negative amount and serial IDs 1, 2 and so on. Tenders
			// with pay mode 99 are skipped, so they get no serial and are not added to the
			// transaction.
			for(int lCnt1=0; lCnt1< pSplitTenderDetailsList.size();lCnt1++)
			{
				objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt1);
				mode= objPOSTransactionsSplitTenderDetails.getPayModeID();
				if(mode!=99){
				objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				// Only the last four characters are kept: "1234567890" is saved as "7890", and
				// shorter numbers stay as they are.
				if(objPOSTransactionsSplitTenderDetails.getCardNumber()!=null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length()>0)
				{
					// keep only the last four digits of the card number
					String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();	
					if(lNewCardNumber==null || lNewCardNumber.trim().length() <=0 ) {
						lNewCardNumber="0000";}
					else {
						 if (lNewCardNumber.trim().length()>=4){
						lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length()-4);}
					}
					objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
					lNewCardNumber = null;
				}
				double lAmt = objPOSTransactionsSplitTenderDetails.getAmount();
				// Positive amounts are negated, so 25 becomes −25; zero and negative amounts stay.
				if (lAmt > 0) {
					objPOSTransactionsSplitTenderDetails.setAmount(-1 * lAmt);
				}
				objPOSTransactionsSplitTenderDetails.setSerialId(lItemSrl);
				// Pay mode 7 takes the parent's selected coupon ID as its reference.
				if(mode==7){
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				}else{
				objPOSTransactionsSplitTenderDetails.setReferenceNumber(objPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}
				lItemSrl++;
				getParent().getRefundtransactionObj().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
				}
				
			}
			getParent().getRefundtransactionObj().setExchTrasactionno(ExcTransactionNo);
			boolean CRMflag=false;
			// mode ends as the pay mode of the first tender with 2 or 8, or otherwise of the last
			// tender: [1, 2, 5] gives 2 and [1, 5] gives 5. printSplitRefundTransaction receives
			// it and passes it to openCDForRefund.
			for(int lCnt1=0; lCnt1< pSplitTenderDetailsList.size();lCnt1++)
			{
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt1);
				mode=lPOSTransactionsSplitTenderDetails.getPayModeID();
				if(mode==2 || mode==8){
					CRMflag=true;
					break;
				}
				}

			// payCardType is passed empty; the printer sets it on each path.
			_lresult=printSplitRefundTransaction(mode,payCardType, pSplitTenderDetailsList,printReceipt,flagPreventVerification,giftFlag,strGiftCardBalance,creditFlag,mulCreditcardFlag);

		}
		catch(Exception e){
			_logger.error(" Exception Normalsale : SaveSale(6)  ",e);
		}
		getParent().chk=1;getParent().rownos.clear();
		return _lresult;
	}

	/**
	 * Saves the refund built by the split overload and, unless it is a CRM exchange, prints or
	 * mails its receipts. Gift and card receipts come first when their flags are set, then the
	 * general receipt with the gift card balance. Whether any tender opens the drawer decides
	 * which print calls are used, and the mode passed by the caller drives openCDForRefund at the
	 * end. Returns the save result; a failure after saving is logged and true is still returned.
	 */
	public boolean printSplitRefundTransaction(int mode, String payCardType,
			ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, boolean printReceipt, boolean flagPreventVerification,
			boolean giftFlag, String strGiftCardBalance, boolean creditFlag, boolean mulCreditcardFlag) {
		// Saved before the try, so an exception from save() goes to the calling overload's catch.
		boolean _lresult = getParent().getRefundtransactionObj().save();
		try {
			// A CRM exchange refund is only saved.
			if (!TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
				if (_lresult) {
					getParent().setRefundSaleTranno(getParent().getRefundtransactionObj().getTransactionNumber());

					InstallSetup.getGrossGrandTotal();

				}
				if (_lresult && getParent().printOnSave) {
					PrintReportString posprinting = new PrintReportString();
					POSTransactionsSplitTenderDetails lDetails = null;
					String cardType = null;
					int lPayModeID = 0;
					int lPayMode = 0;
					boolean lIsOpenCD = false;
					boolean preventVerification = false;

					// lIsOpenCD becomes true as soon as one tender's pay mode makes openCDForSplit
					// return true; later tenders are not asked.
					for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
						lDetails = pSplitTenderDetailsList.get(lCnt);
						cardType = lDetails.getIssuer();
						lPayModeID = lDetails.getPayModeID();
						if (!lIsOpenCD)
							lIsOpenCD = getParent().openCDForSplit(lPayModeID);
					}

					// lPayMode ends as the first pay mode 2, or otherwise the last tender's pay
					// mode; only the no-drawer branch reads it.
					for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
						lDetails = pSplitTenderDetailsList.get(lCnt);
						cardType = lDetails.getIssuer();
						lPayMode = lDetails.getPayModeID();

						if (lPayMode == 2) {
							break;
						}
					}

					// Drawer branch: receipts go through printTextOnOtherThread. The other branch
					// uses the no-drawer print calls.
					if (lIsOpenCD) {
						if (printReceipt) {
							// A gift receipt with the balance, printed with no email choices,
							// followed by the notification step.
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
											String lMessage = lMsg + "#" + CustMailId;
											Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
													"ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
										}
										new Thread(new SendVIPCustomerMailThread(lCusNo,
												String.valueOf(getParent().getRefundtransactionObj().getAmountPaid()))).start();
									}

								}
							}
							// Two or more card tenders print the copies built with 1 and 2; a
							// single card prints one credit receipt.
							if (flagPreventVerification && creditFlag) {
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
											// Go Green "N" with the store's Go Green on offers the
											// customer-email dialog; other statuses confirm before
											// mailing.
											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),
														lCusNo, CustMailId);
												if (isCustomeEmail) {
													getParent().getRefundtransactionObj().setPosPrinterPort("LPT1");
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
									

									// Notification for the first copy.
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
									// Text of the copy built with 2; it goes into the second
									// notification below.
									String lMsg1 = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
											2);
									String lCusNo1 = getParent().jTextFieldCustomerID.getText().toString();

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

									// The second notification uses lCusNo1, read again from the
									// same field.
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
									posprinting.printTextOnOtherThread(lMsg, true);
								}
							}
							// A typed customer who just got a credit or gift receipt and is not Go
							// Green, as read from the sale transaction object, gets a pause before
							// the general receipt.
							String customerid = getParent().jTextFieldCustomerID.getText();
							getParent().getSaletransactionObj().getExchTrasactionno();

							if (customerid != null && customerid.trim().length() > 0 && (creditFlag || giftFlag)
									&& !getParent().getSaletransactionObj().getCustomerGoGreenStatusByCustomerId(customerid)) {
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								showMessageDialog("Press OK for next copy when Merchant copy prining is over");
							}
							// The general receipt with the gift card balance prints for every
							// refund in this branch, after any gift or card receipts above.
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
										// Go Green customers are asked; on YES the receipt is
										// rebuilt after the port switch and mailed to the
										// looked-up address.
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
						// No-drawer branch: gift and card receipts print with no email choices,
						// each followed by the notification step.
						if (printReceipt) {
							if (flagPreventVerification && giftFlag) {
								payCardType = "Gift";
								String lMsg = getParent().getRefundtransactionObj().PrintRcpt(getParent().taxOfTransaction, false,
										strGiftCardBalance, flagPreventVerification, payCardType);
								_logger.info(lMsg);
								String lCusNo = getParent().jTextFieldCustomerID.getText().toString();
								String CustMailId = "";
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									String lDataStr[] = getParent().getSaletransactionObj()
											.getCustomerIDF(getParent().getSaletransactionObj().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										CustMailId = lDataStr[1];
									}
								}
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
							// Multiple cards print both copies back to back, with no pause between
							// them.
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
							// Here only a gift receipt triggers the pause before the general
							// receipt.
							String customerid = getParent().jTextFieldCustomerID.getText();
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
							// Without the receipt option, a pay mode 2 among the tenders adds a
							// pause before the general receipt.
							if (!getParent().isRecieptPrint()) {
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
					// The drawer step, with the mode passed in from the builder, runs whenever the
					// save succeeded and printOnSave is on.
					_logger.debug("Before opening the cash drawer while doing Exchange Tx with Paymode " + mode);
					getParent().openCDForRefund(posprinting, mode);
					return _lresult;
				}
			}

		} catch (Exception e) {
			// Logged; the save result is returned even when printing failed.
			getLogger().error(e.getMessage(), e);
		}
		return _lresult;
	}
}
