package com.obvenia.pos.ui.transactions.action;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveSaleTransaction {

	private static final Logger _logger = LoggerFactory
			.getLogger(SaveSaleTransaction.class);
	
	private static Store storeObj = null;

	/**
	 * Builds a sale from the sales table and two tenders, saves it, then prints or emails
	 * receipts. Returns the result of save(), or false if anything throws before it.
	 */
	public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,Double CashAmount,String Issuer,String Paymode2,String sCardHolder,String sequenceNumber, String ExcTransactionNo, boolean printReceipt) {		
		//Split Rows by package items
		splitJTableItems();
		
		boolean _lresult = false;
		double unitCost = 0;
		boolean isPackageItem = false;
		try
		{
			int i=0;
			UserManagement userMgt=null;
			userMgt=UserManagement.getInstance();			
			setPosTransaction(new POSTransaction());
			// Employee and register IDs must be numeric. Otherwise the outer catch returns false.
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1); //Revisit
			getPosTransaction().setTransactionNumber("1"); //Revisit
			getPosTransaction().setTransactionType(1); //Revisit
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(getTextFieldCustomerId().getText());
			// The header always carries pay mode 6. The real modes are recorded on the tender
			// records.
			getPosTransaction().setPayModeID(6);
			
			getPosTransaction().setTaxID(""); //Revisit
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			// The net-total text field must hold a number. Empty text throws, and the method
			// returns false without saving.
			getPosTransaction().setTotalAmount(Double.parseDouble(getTextFieldNetTotal().getText()) + getNetTotalSale());
			getPosTransaction().setComment(getTextFieldComment().getText());
			boolean flagCash=false;
			// CashAmount counts as amount paid only when Paymode2 is 1; any other mode records
			// 0.00. A Paymode2 that is not numeric throws, and nothing is saved.
			if(Integer.parseInt(Paymode2)==1)
			{
				getPosTransaction().setAmountPaid(CashAmount);
				flagCash=true;
			}
			if(!flagCash)
			getPosTransaction().setAmountPaid(0.00);
			getPosTransaction().setReferenceDocumentNumber(getTextFieldReferenceNumber().getText());
			getPosTransaction().setRoyalty(Double.parseDouble("0")); //Revisit
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
			getPosTransaction().setCommission(Double.parseDouble("0")); //Revisit
			getPosTransaction().setRefundReasons(0); //Revisit
			//Find out package items.
			Item item = new Item();
			// Each row is a String[] where [0] is the package id, [2] is a component item id, and
			// [3] is that component's quantity per package.
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			//Create second list with only id's of the package item.
			if(aList != null){
				for (int ii=0; ii<aList.size(); ii++ )
				{
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0]))
					{
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}
			// One item detail is built per sales-table row, with ItemSrl as the 1-based row index.
			// Columns read: 2 item, 3 rate, 4 quantity, 5 discount id, 7 tax id, 12 discount, 13
			// tax, 15 total, 16 coupon id, 17 coupon discount, 18 unit cost.
			for(i=0;i<getTableSales().getRowCount();i++)
			{
				isPackageItem = false;
				POSTransactionsItemDetails objPOSTransactionsItemDetails= new POSTransactionsItemDetails() ;			
				objPOSTransactionsItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1); //Revisit
				 ArrayList tempArrayList = null;
				 ArrayList<String[]> packagedItemList = new ArrayList();
				 ArrayList<String[]> subPackageList = new ArrayList();
			     String[] packagedItemStringArr = null;
				 double totalPackageRateActual = 0;
			
				//Check if item is package item.	
				if(aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())){
					//Package item found.
					//Find out sub package item and add them to list.
					for(int ii=0; ii < aList.size(); ii++ ){
						if( ((String[])aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())){
							subPackageList.add((String [])aList.get(ii));
                           //Get details of the each package item.
							tempArrayList= new ArrayList();
							// Component details come from the first returned row: [0] is the item
							// id, [2] is the rate, and [11] is the cost. If no row is returned,
							// get(0) throws and the whole save is abandoned.
							tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[])tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							//Get total rate of package items.
							totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[])aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					//Build detail records for each item in the package.
					unitCost = 0;
					// isPackageItem becomes true only if the package has at least one component. A
					// package id with no components keeps the plain row cost from column 18.
					for(int pil = 0; pil <packagedItemList.size();pil++){
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails= new POSTransactionsPackageItemDetails() ;
						//Quantity
						double itemQuantity = 0;
						itemQuantity = Double.parseDouble(getTableSales().getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);
						//Fraction = row rate / total package rate
						double fraction = 0;
						//Item rate.
						double itemRate = 0;
						//item tax
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						
						// Each component gets a share of the row's rate in proportion to its list
						// value. With row quantity 1, components 2 x A at 3.00 and 1 x B at 4.00
						// give a total of 10.00; a row rate of 8.00 gives fraction 0.8, so A is
						// priced at 2.40 and B at 3.20. If the component rates sum to zero, this
						// double division gives Infinity or NaN instead of throwing.
						fraction = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())/totalPackageRateActual);
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						// Row tax is turned into tax per unit of row amount and applied to the
						// component's prorated value. In the example, 0.80 tax on 8.00 is 0.10 per
						// unit, so A gets 0.10 * 2.40 * 2 = 0.48 and B gets 0.32; together they
						// equal the row tax.
						itemTax =  Double.valueOf((Double.parseDouble(getTableSales().getValueAt(i, 13).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						// Discount (column 12) is split across components the same way as tax on
						// the line above.
						itemDiscount =  Double.valueOf((Double.parseDouble(getTableSales().getValueAt(i, 12).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						itemCost = ((String[])packagedItemList.get(pil))[2];
						
						objPOSTransactionsPackageItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]); //Get from package items List
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1])); //Rate of the Pacakged item.
						objPOSTransactionsPackageItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);

						// Component records share ItemSrl and PackageID with their parent row,
						// which is how they are linked to it.
						objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
						//Get total cost by multiplying.
						unitCost = unitCost + (Double.parseDouble(itemCost) * itemQuantity);
					}
					
				}
				
				objPOSTransactionsItemDetails.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()));

				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());
				// Column 12 includes the coupon discount. Subtracting it leaves only the
				// non-coupon part in Discount, so 5.00 with a 2.00 coupon is stored as 3.00
				// discount and 2.00 coupon.
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());	

					if(coupanDiscount > 0.00) {
					discount = discount-coupanDiscount;
					}

				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("");
				if(!isPackageItem){
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()), getParent().lRounding)));
				} else {
					// The cost of a package row is the sum of component cost times component
					// quantity, rounded with lRounding.
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost, getParent().lRounding)));
				}	
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				// If the lookup yields null, the serial number is stored as the text "null"
				// because it is concatenated with an empty string.
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"" );
					
				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);
			
			}
			
			// Two tenders are always recorded: first Paymode2 with CashAmount, then PayMode with
			// AmountPaid. The receipt loop below prints them in this order.
			ArrayList<com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new  ArrayList<com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails>();
			com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails  objPOSTransactionsSplitTenderDetails= new POSTransactionsSplitTenderDetails();	
					objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
					objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
					objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
					// For mode 7, the selected coupon id is used as the reference number instead
					// of ReferenceNumber.
					if(Integer.parseInt(Paymode2)==7) {
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
					}else{
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
					}
					objPOSTransactionsSplitTenderDetails.setAuthCode("");	
					// Only the last four characters of the gift card number are kept. The field is
					// then cleared so the next sale does not pick it up.
					if(getParent().giftCardNumber != null && getParent().giftCardNumber.length() > 0) {
						if (getParent().giftCardNumber.length() > 4) {
							objPOSTransactionsSplitTenderDetails.setCardNumber(getParent().giftCardNumber.substring((getParent().giftCardNumber.length() - 4)));
						} else {
							objPOSTransactionsSplitTenderDetails.setCardNumber(getParent().giftCardNumber);
						}
						getParent().giftCardNumber = null;
					} else {
						objPOSTransactionsSplitTenderDetails.setCardNumber("");
					}
					// For modes other than 1, 4 and 5, the issuer of the first tender stays null.
					String lCardTpye = null;
					if(Paymode2.equals("1")){
						lCardTpye = "";
					} else if(Paymode2.equals("4")) {
						lCardTpye = "Check";
					} else if(Paymode2.equals("5")) {
						lCardTpye = "Gift";
					}
					objPOSTransactionsSplitTenderDetails.setIssuer(lCardTpye);
				getPosTransaction().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
				lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
				
				objPOSTransactionsSplitTenderDetails= new POSTransactionsSplitTenderDetails();
				objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
				objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
				if(PayMode == 7) {
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				}else{
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
				}
				objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
				objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);				
				objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);	
			getPosTransaction().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
			
			getPosTransaction().setExchTrasactionno(ExcTransactionNo); // exchange transaction number
			
			_lresult = getPosTransaction().save();
			
			// The sale number and gross total are updated only after a successful save.
			if(_lresult) {
				getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
				InstallSetup.getGrossGrandTotal();
			}
			if(_lresult)
			{
				if(getParent().printOnSave){
					PrintReportString posprinting=new PrintReportString();
					boolean flagPreventVerif = false;
					boolean first = true;

					ArrayList dataList = null;
					String preventVerification = null;

					// For AUTH.NET, the first settings row is rebuilt as [data0, "1", "1", data1,
					// data2] and moved to the end. The tender loop reads only the last row, so
					// check (4) and gift (5) tenders always see "1" here, while modes 2 and 3 read
					// the original data1 and data2.
					if(getParent().ActivePaymentGateway.equals("AUTH.NET")){

						AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
						dataList = tableHandler.preventVerification();

					    if(dataList != null && dataList.size() > 0){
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

						PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
						dataList = tableHandler.preventVerification();
					}

					com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails lDetails = null;
					String cardType = null;
					int payModeId = 0;

					payModeId = Integer.parseInt(Paymode2);
					String lCusNo = getTextFieldCustomerId().getText().toString();

					String CustMailId="";
					String goGreenStatus="";
						if(lCusNo != null && lCusNo.trim().length() > 0) {

							// From the returned customer data, [1] is the email address and [3] is
							// the go-green flag. A shorter array throws after the sale is already
							// saved.
							String[] lDataStr =  getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());

							if(lDataStr != null && lDataStr.length > 0) {

								CustMailId=lDataStr[1];
								goGreenStatus=lDataStr[3];
							}

					 }

					// Both branches build the same receipt. They differ only in the printer call,
					// which is chosen by whether openCDForSplit holds for either tender mode.
					if(!getParent().openCDForSplit(PayMode) && !getParent().openCDForSplit(payModeId)) {

						if(printReceipt) {

							if(!getParent().isRecieptPrint()){ 

							posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);

							} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") 
			                   && storeObj.isGoGreen()){

							 	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			                    boolean isCustomeEmail=TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
			                    
			              		if(isCustomeEmail){
			              			// The printer port is set to "LPT1" only for the email call
			              			// and restored from hardware settings right after; keep the
			              			// two together.
			              			getPosTransaction().setPosPrinterPort("LPT1");							
								    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
								    getPosTransaction().setPosPrinterPort("LPT1");	
							 		getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),"Please find the reciept attached","receipts@mailer.example",CustMailIdcopy);
									getPosTransaction().printerPortFromHardwareSettings();

								} else {
									posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);
								}

							} else {

								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							  // Only YES sends the email. NO, Cancel or closing the dialog prints
							  // the receipt instead.
							  int answer = JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
								if (answer == JOptionPane.YES_OPTION) {
									getPosTransaction().setPosPrinterPort("LPT1");
									getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),"Please find the reciept attached","receipts@mailer.example",CustMailId);
									getPosTransaction().printerPortFromHardwareSettings();

								} else {

								   posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);
								}    


							}
						}
					} else {
					   
						_logger.debug("Opening cash drawer on split sales");
					
						if(printReceipt) {

							if(!getParent().isRecieptPrint()){ 

							posprinting.printTextOnOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);

							} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") 
			                   && storeObj.isGoGreen()){

							 	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			                    boolean isCustomeEmail=TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
			                    
			              		if(isCustomeEmail){
			              			getPosTransaction().setPosPrinterPort("LPT1");							
								    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
							 		getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),"Please find the reciept attached","receipts@mailer.example",CustMailIdcopy);
									getPosTransaction().printerPortFromHardwareSettings();

								} else {
									posprinting.printTextOnOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);
								}

							} else {

								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							  int answer = JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
								if (answer == JOptionPane.YES_OPTION) {
									getPosTransaction().setPosPrinterPort("LPT1");
									getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),"Please find the reciept attached","receipts@mailer.example",CustMailId);
									getPosTransaction().printerPortFromHardwareSettings();

								} else {

								   posprinting.printTextOnOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);
								}    


							}
						}
					}

					_logger.debug("Opening cash drawer on split sales");

					payModeId = 0;
					for(int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {

					 lDetails = lSplitTenderDetailsList.get(lCnt);

					 cardType = lDetails.getIssuer();

					 payModeId = lDetails.getPayModeID();
					
					// Only tenders with mode 2, 3, 4 or 5 get their own receipt. Each mode reads a
					// different column of the last dataList row: 5 uses [2], 4 uses [1], 2 uses
					// [3], and 3 uses [4]. A value of "1" suppresses that tender's receipt.
					if(payModeId != 0 && payModeId != 1 && (payModeId == 2 || payModeId == 3 || payModeId == 4 || payModeId == 5)){

		 			    if(payModeId == 5){

					     if(dataList != null){
		    				Iterator it = dataList.iterator();
							while(it.hasNext())
							{
							String[] data = (String[]) it.next();
							preventVerification = data[2];
							}
						 }
						if("1".equals(preventVerification))
						flagPreventVerif = true;

						} else if(payModeId == 4){

                        if(dataList != null){
		    				Iterator it = dataList.iterator();
							while(it.hasNext())
							{
							String[] data = (String[]) it.next();
							preventVerification = data[1];

							}
						 }
						if("1".equals(preventVerification))
						flagPreventVerif = true;

						} else if(payModeId == 2){

                       if(dataList != null){
		    				Iterator it = dataList.iterator();
							while(it.hasNext())
							{
							String[] data = (String[]) it.next();
							preventVerification = data[3];

							}
						 }
						if("1".equals(preventVerification))
						flagPreventVerif = true;

						} else if(payModeId == 3){

                         if(dataList != null){
		    				Iterator it = dataList.iterator();
							while(it.hasNext())
							{
							String[] data = (String[]) it.next();
							preventVerification = data[4];

							}
						 }
						if("1".equals(preventVerification))
						flagPreventVerif = true;
						}


						 	if(!flagPreventVerif){


							// The merchant-copy prompt appears at most once per sale, before the
							// first tender receipt, and only when the customer has an email
							// address.
							if(first)
							{
								first = false;

								if(getParent().isCustomerEmailExists()) {

									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");

								}
							}
								
	                    if(printReceipt) {


						if(!getParent().isRecieptPrint()){ 

						 posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(lDetails, getParent().taxOfTransaction,sCardHolder),true);

						} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 &&
						   goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()){
						   
						   CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

		                    boolean isCustomeEmail=TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
		                    
		              		if(isCustomeEmail){
			                    getPosTransaction().setPosPrinterPort("LPT1");							
							    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
							    getPosTransaction().setPosPrinterPort("LPT1");							
						        getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",getPosTransaction().PrintRcpt(lDetails, getParent().taxOfTransaction,sCardHolder),"Please find the reciept attached","receipts@mailer.example",CustMailIdcopy);
							    getPosTransaction().printerPortFromHardwareSettings();

		              		} else {

		              			posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(lDetails, getParent().taxOfTransaction,sCardHolder),true);
		              		}

						} else {

							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

							int answer = JOptionPane.showConfirmDialog(JFrameParent.currentFrame,"The receipt will be emailed to the customer.");

								if (answer == JOptionPane.YES_OPTION) {

									getPosTransaction().setPosPrinterPort("LPT1");							
								   getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",getPosTransaction().PrintRcpt(lDetails, getParent().taxOfTransaction,sCardHolder),"Please find the reciept attached","receipts@mailer.example",CustMailId);
								   getPosTransaction().printerPortFromHardwareSettings();

			                	} else {

					          	posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(lDetails, getParent().taxOfTransaction,sCardHolder),true);
					          }    
		
		                 }
		                 

		                 }

						}

						// The flag is reset so each tender is judged on its own.
						flagPreventVerif = false;
					}

					}
					// The gift receipt check runs only after all tender receipts, and only when
					// printOnSave is set.
					checkPrintingGiftReceipt(posprinting);
				}				
			}
		}catch(Exception e)
		{
			// An exception thrown after save() succeeded is only logged, so the method still
			// returns true for a saved sale whose printing or email failed.
			_logger.error( " Exception Normalsale : SaveSale(6)  ", e);
		}
		// These resets run whether the save succeeded, failed or threw.
		getParent().chk = 1;
		getParent().rownos.clear();
		return _lresult;
		
	}
	
}
