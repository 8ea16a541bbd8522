package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaveRefundTransaction {

	private static final Logger _logger = LoggerFactory.getLogger(SaveRefundTransaction.class);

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
				String paymentgateway=Constants.posConnectionDetails.getProperty("payment.gateway");
				ArrayList validateCardInfo=null;
				// The gateway property selects which handler supplies the verification settings. A
				// missing property throws NullPointerException here, which is caught below.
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
				ArrayList validateGiftCardInfo=tb.executeQuery("select validategift from stssettings where storeid = "+storeId);
		  if(pSplitTenderDetailsList!=null){
			  for(int i=0;i<pSplitTenderDetailsList.size();i++){
				  issuer.add(pSplitTenderDetailsList.get(i).getIssuer());
			  }
		  }
		  // Any issuer that is not Gift, Cash or empty counts as a credit card. Two or more such
		  // tenders set mulCreditcardFlag, even when they have the same issuer.
		  for(int i=0;i<issuer.size();i++){
			  if(!((String)issuer.get(i)).equalsIgnoreCase("Gift") && !((String)issuer.get(i)).equalsIgnoreCase("Cash")&& !((String)issuer.get(i)).equalsIgnoreCase("")) {
				  creditCardArr.add(issuer.get(i));
				  if (creditCardArr != null) {
					  if (creditCardArr.size() > 1) {
					  mulCreditcardFlag = true;
				  }}}}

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
		  if(validateCardField != null && issuer != null){
			  for(int i=0;i<issuer.size();i++){
				  if(!((String)issuer.get(i)).equalsIgnoreCase("Gift") && !((String)issuer.get(i)).equalsIgnoreCase("Cash") && !((String)issuer.get(i)).equalsIgnoreCase("")){
					  // Only the first validation row is consulted, so an empty result from
					  // preventVerification throws IndexOutOfBoundsException here, but only when a
					  // credit tender exists.
					  if(validateCardField.get(0).equals("0")){
						  flagPreventVerification=true;
						  creditFlag=true;
					  }
				  }
			  }
		  }
		  // A Gift issuer sets giftFlag regardless of the gift validation setting that was read.
		  if(validateGiftField != null && (issuer != null && issuer.contains("Gift"))){
			  flagPreventVerification=true;
			  giftFlag=true;
		  }
		  String strGiftCardBalance = "";
		  if(pSplitTenderDetailsList != null){
			  for(int i=0;i<pSplitTenderDetailsList.size();i++){
				  // When there are several gift tenders, the balance from the last one is used.
				  if(pSplitTenderDetailsList.get(i).getIssuer().equalsIgnoreCase("Gift")){
				  strGiftCardBalance=pSplitTenderDetailsList.get(i).getGiftCardBalance();
				  }
			  }
		  }
			int lCnt=0;
			boolean flagCash=false;
			POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails=null;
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
			// This loop dereferences pSplitTenderDetailsList with no null check, unlike the
			// earlier loops. A null list throws here, the catch logs it, and the method returns
			// false.
			for(lCnt=0; lCnt< pSplitTenderDetailsList.size();lCnt++)
			{
				flagCash=false;
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode= lPOSTransactionsSplitTenderDetails.getPayModeID();
				// Only the first tender with mode 1, 8 or 99 sets AmountPaid, because each of
				// these branches breaks out of the loop. When the caller is JFrameRefund and mode
				// is 1, AmountPaid is made positive, and the tender amount is overwritten with the
				// negated net total from the screen.
				if(mode==1 && sCardHolder.equals("JFrameRefund"))
				{
					if(lPOSTransactionsSplitTenderDetails.getAmount() <0){
					getParent().getRefundtransactionObj().setAmountPaid((lPOSTransactionsSplitTenderDetails.getAmount()*-1));}
					else{
						getParent().getRefundtransactionObj().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					}
					// Tender amounts in a refund are stored as negatives, so a negative net total
					// is kept as-is and a positive one is negated. For example, 12.50 becomes
					// -12.50.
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
			// If no tender with mode 1, 8 or 99 was found, AmountPaid is set to zero rather than
			// left unset.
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
				isPackageItem = false;
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1);
				ArrayList tempArrayList = null;
				ArrayList<String[]> packagedItemList = new ArrayList<String[]>();
				ArrayList<String[]> subPackageList = new ArrayList<String[]>();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// A row whose item ID (column 2) appears as a package ID in the package details is
				// expanded into one package-item record per component. The parent row is still
				// added as a normal item below.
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
							// Package rate sum = sum over components of (component qty × component
							// rate × row qty). For example, components 2×3.00 and 1×4.00 with row
							// qty 1 give 10.00.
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
						// Each component's rate is its own rate scaled by rowRate /
						// totalPackageRateActual. With a row rate of 8.00 and a total of 10.00,
						// fraction = 0.8, and a 3.00 component gets 2.40. A zero total makes
						// fraction infinite or NaN, with no exception thrown.
						fraction = (Double.valueOf((Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString()))
								/ (totalPackageRateActual)));
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						itemCost = ((String[])packagedItemList.get(pil))[2];
						// Tax and discount are spread by taking the row's per-unit share (rowTax /
						// (rate × qty)) and multiplying it by itemRate, itemQuantity and the row
						// quantity.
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
						// The package's unit cost is the sum of component cost × negated quantity,
						// so it comes out negative for positive quantities. It replaces the row's
						// own cost (column 18) when the row has at least one component.
						unitCost += Double.parseDouble(itemCost) * (-itemQuantity);
					}

				}

				objPOSTransactionsItemDetails.setItemID(getParent().getTableRefund().getValueAt(i, 2).toString());
				// The leading '-' is stripped from quantity and rate so that item records hold
				// magnitudes. Only the first character is removed, on the assumption that the sign
				// comes first.
				if(getParent().getTableRefund().getValueAt(i, 4)!=null && getParent().getTableRefund().getValueAt(i, 4).toString().contains("-")){
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString().substring(1)));
				}else{
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 4).toString()));
				}
				if(getParent().getTableRefund().getValueAt(i, 3)!=null && getParent().getTableRefund().getValueAt(i, 3).toString().contains("-")){
					objPOSTransactionsItemDetails.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString().substring(1)));
				}else
				{objPOSTransactionsItemDetails.setRate(Double.parseDouble(getParent().getTableRefund().getValueAt(i, 3).toString()));}
                   double coupanDiscount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 17).toString());
                   double discount = Double.parseDouble(getParent().getTableRefund().getValueAt(i, 12).toString());

                   // Both discounts are made positive before subtracting. The stored discount is
                   // the POS discount net of the coupon, for example 5.00 total minus 2.00 coupon
                   // = 3.00.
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

				// An empty tax-rate cell is stored as 0, formatted through the same decimal format
				// as non-empty values.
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
				// When there is no entry for the row index in the serial number list, this stores
				// the text "null".
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"");
				getParent().getRefundtransactionObj().getTransactionItems().add(objPOSTransactionsItemDetails);
			}

	        POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails=null;
			int lItemSrl = 1;
			for(int lCnt1=0; lCnt1< pSplitTenderDetailsList.size();lCnt1++)
			{
				objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt1);
				mode= objPOSTransactionsSplitTenderDetails.getPayModeID();
				// Mode 99 tenders are left out of the saved split-tender list, although they can
				// still set AmountPaid above.
				if(mode!=99){
				objPOSTransactionsSplitTenderDetails.setTransactionNumber(getParent().getRefundtransactionObj().getTransactionNumber());
				if(objPOSTransactionsSplitTenderDetails.getCardNumber()!=null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length()>0)
				{
					// keep only the last four digits of the card number
					String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();	
					// This branch never runs, because the enclosing check already requires a
					// non-blank card number. Numbers shorter than four characters are kept whole.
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
				// Positive tender amounts are negated so that every saved refund tender is zero or
				// negative.
				if (lAmt > 0) {
					objPOSTransactionsSplitTenderDetails.setAmount(-1 * lAmt);
				}
				// Serial IDs are consecutive from 1 over the saved tenders only, so skipped mode
				// 99 entries leave no gaps.
				objPOSTransactionsSplitTenderDetails.setSerialId(lItemSrl);
				// Mode 7 tenders take the coupon ID selected on the screen as their reference
				// number. Other modes keep their existing reference number.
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
			for(int lCnt1=0; lCnt1< pSplitTenderDetailsList.size();lCnt1++)
			{
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt1);
				mode=lPOSTransactionsSplitTenderDetails.getPayModeID();
				if(mode==2 || mode==8){
					CRMflag=true;
					break;
				}
				}

			// The mode passed here is the last one read by the CRM loop: either the first mode 2
			// or 8 tender found, or the final tender's mode if none matched.
			_lresult=printSplitRefundTransaction(mode,payCardType, pSplitTenderDetailsList,printReceipt,flagPreventVerification,giftFlag,strGiftCardBalance,creditFlag,mulCreditcardFlag);

		}
		catch(Exception e){
			_logger.error(" Exception Normalsale : SaveSale(6)  ",e);
		}
		// The parent's chk flag and row selection are reset whether or not saving succeeded.
		getParent().chk=1;getParent().rownos.clear();
		return _lresult;
	}


}
