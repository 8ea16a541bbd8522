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

/**
 * This is the normal sale screen. SaveSale builds a POSTransaction from the form fields and item
 * table, saves it, and prints receipts according to the pay mode.
 */
public class JFrameNormalSale extends JFrameParent implements TableModelListener 
{
	private POSTransaction     transactionObj     = null;
	boolean                    printOnSave        = true;
	private double             taxOfTransaction   = 0.00;
	boolean                    preventCheckPrint;
	boolean                    preventGiftPrint;
	/**
	 * Card holder name. 
	 */
	private String strCardHolderName = "";

	private JCheckBox                    jCheckBoxTaxExempt;
	private JTable                       jTableItems;
	private JTextField                   jTextFieldCustomerID;
	private JTextField                   jTextFieldDiscount;
	private JTextField                   jTextFieldFixDiscount;
	private JTextField                   jTextFieldDiscountCode;
	private JTextField                   jTextFieldNetTotal;
	private JTextField                   jTextFieldReferenceNumber;
	private JTextField                   jTextFieldTax;
	private JTextField                   jTextFieldTaxCode;
	private JTextField                   jTextComment;
	/**
	 * Save Sale.
	 * @param  PayMode No of Pay mode @link{Integer}
	 * @param  AmountPaid Amount Paid. @link{Double}
	 * @param  ReferenceNumber No of Reference . @link{String}
	 * @param  AuthCode Authcode. @link{String}
	 * @param  CardNumber Card no @link{String}
	 * @param  Issuer Issuer @link{String}
	 * @param  lGiftCardBalance the gift card balance @link{String}
	 */
	public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String lGiftCardBalance){

    boolean _lresult =false;
    try
    {

      UserManagement userMgt = null;
      userMgt = UserManagement.getInstance();

      // These parse the employee and register IDs from UserManagement as integers. A non-numeric
      // value ends the save through the catch.
      transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
      transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
      // The transaction ID and number are set to fixed values. The item, package and tender
      // records all copy this number.
      transactionObj.setTransactionID(1);
      transactionObj.setTransactionNumber("1");
      transactionObj.setTransactionType(1);
      transactionObj.setRemarks("");
      transactionObj.setCustomerID(jTextFieldCustomerID.getText());
      transactionObj.setPayModeID(PayMode);
      transactionObj.setTaxID(jTextFieldTaxCode.getText());
      // The tax, discount, net total and fixed discount fields must hold numbers. An empty field
      // makes parseDouble throw, so the sale is not saved.
      transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));

      transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
      transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
      transactionObj.setAmountPaid(AmountPaid);
      transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
      transactionObj.setRoyalty(Double.parseDouble("0"));
      transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());

      transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());;
      transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
      transactionObj.setCommission(Double.parseDouble("0"));
      transactionObj.setGiftCardBalance(lGiftCardBalance);
      transactionObj.setRefundReasons(0);
      transactionObj.setComment(jTextComment.getText());

      ArrayList aListSales;
      aListSales = new ArrayList();
      // aListSales collects column 0 of every row but is not read afterwards.
      for(int j = 0; j < jTableItems.getRowCount(); j++)
      {
        aListSales.add(j,jTableItems.getValueAt(j,0).toString());
      }

      Item item = new Item();;
      // The package list is read once, before the row loop. Each entry is a String array of
      // package ID, component item ID and count, at indexes 0, 2 and 3.
      ArrayList aList = item.getPackageItemDetails();
      ArrayList aSubListPackageId  = new ArrayList();
      // aSubListPackageId holds each package ID once, so the check inside the loop is a simple
      // contains. When aList is null the list stays empty, and the later aList.size() call is
      // never reached.
      if(aList !=null){
        for(int ii = 0; ii < aList.size(); ii++)
        {
          if((aSubListPackageId.contains((((String[]) aList.get(ii))[0]))==false))
          {
            aSubListPackageId.add((((String[]) aList.get(ii))[0]));
          }
        }
      }
      for(int i = 0; i < jTableItems.getRowCount(); i++)
      {
        POSTransactionsItemDetails objPOSTransactionsItemDetails = new  POSTransactionsItemDetails();
        objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
        objPOSTransactionsItemDetails.setItemSrl(i + 1);

        ArrayList tempArrayList = null;
        ArrayList packagedItemList = new ArrayList();
        ArrayList subPackageList = new ArrayList();
        String[] packagedItemStringArr = null;
        double totalPackageRateActual = 0;
        // Only rows whose item ID (column 2) is a known package ID get package detail records.
        // Every row still gets an item detail record below.
        if(aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString()) == true)
        {
          for(int ii = 0; ii < aList.size(); ii++)
          {
            if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())){
              subPackageList.add((String[])aList.get(ii));
              tempArrayList = new ArrayList();
              // Only the first match is used. Index 0 is the item ID, 2 is the list rate and 11 is
              // the unit cost. An empty result throws, and the catch at the bottom returns false
              // without saving.
              tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
              packagedItemStringArr = new String[3];
              packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
              packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
              packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];
              packagedItemList.add(packagedItemStringArr);

              // This adds component count x list rate x row quantity. The fraction below divides
              // the row rate by this total, so it already includes the row quantity.
              totalPackageRateActual = totalPackageRateActual + Double.parseDouble(((String[])aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
              packagedItemStringArr = null;
              tempArrayList = null;
            }
          }
          for(int pil = 0; pil < packagedItemList.size(); pil++)
          {
            POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

            double itemQuantity          = 0;
            itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3]);

             double fraction          = 0;
            double itemRate          = 0;
            String itemCost = null;
            double itemTax          = 0;
            double itemDiscount          = 0;

            // Each component's rate is scaled so the components of one package add back to the row
            // rate. fraction is row rate over the summed list value. Example: row rate 10,
            // components 2 x 3.00 and 1 x 4.00 at quantity 1 give a total of 10, so fraction is
            // 1.0. A zero total divides to infinity or NaN and does not throw.
            fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())/totalPackageRateActual);
            itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
            itemCost = ((String[])packagedItemList.get(pil))[2];
            // The row tax is first turned into a share per currency unit by dividing it by rate x
            // quantity, then applied to this component's rate and quantity. Example: tax 1.00 on
            // rate 10 x qty 1 gives 0.1 per unit. A component at rate 3 with quantity 2 then gets
            // 0.1 x 3 x 2 x 1 = 0.6. A zero rate or quantity gives NaN or infinity here.
            itemTax = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
            // Discount is spread over the components in the same way as tax, using the row
            // discount in column 12.
            itemDiscount = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

            objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
            objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
            objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
            objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
            objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
            objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
            objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
            objPOSTransactionsPackageItemDetails.setTax(itemTax);
            objPOSTransactionsPackageItemDetails.setRemarks("");
            objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
            objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
            objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
            objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());

            transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
          }
        }
        objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
        objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));

        //  The coupan discount has to be deducted from the discount  amount if the coupan amount is greater than zero for this item.
         double discount          = 0;
        double coupanDiscount          = 0;
        discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
        coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
        // The coupon value in column 17 is per unit, so it is multiplied by quantity before it is
        // taken off the line discount. Example: a coupon of 0.50 on qty 3 gives 1.50, so a
        // discount of 2.00 becomes 0.50.
        coupanDiscount = coupanDiscount * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());

        if(coupanDiscount>0)
        {
          discount = discount  - coupanDiscount;
        }

        objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
        objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());

        objPOSTransactionsItemDetails.setDiscount(discount);

        objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
        objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
        objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
        objPOSTransactionsItemDetails.setRemarks("");

        objPOSTransactionsItemDetails.setUnitcostprice(jTableItems.getValueAt(i, 18).toString());
        transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
      }

      POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
      objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
      objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
      // One tender line is recorded for the whole net total under a single pay mode, whatever
      // AmountPaid holds.
      objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
      objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
      objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
      objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
      objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

      transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

      // Nothing is printed unless the save succeeds. Any parse failure above jumps to the catch,
      // so save is never called.
      _lresult =transactionObj.save();

      if(_lresult){
        InstallSetup.getGrossGrandTotal();
      }

      if(_lresult && printOnSave)
      {
        PrintReportString posprinting;
        posprinting = new PrintReportString();

        // Pay mode 5 with preventGiftPrint set prints only copy 2.
        if(preventGiftPrint == true && PayMode == 5){
            posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2, taxOfTransaction, false), true);
          }
         
        else if(PayMode != 1 && (!preventCheckPrint || PayMode != 4)){	            
        	
        	 long printStartTime = System.currentTimeMillis();
            posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1, taxOfTransaction,false), true);
            long printEndTime = System.currentTimeMillis();

            long JPOPshowTime = System.currentTimeMillis();

            JOptionPane.showMessageDialog(this,"Press ok for next copy once the Merchant Copy has printed! ");

            posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2, taxOfTransaction,false), true);
            printEndTime = System.currentTimeMillis();
                
          } else if(PayMode == 1){
            posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
          } else{
            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
          }

       openCD(posprinting,PayMode);
      }

    }
    catch(Exception e)
    {
      // Every failure is logged at debug level, and the method returns false (or true if save had
      // already succeeded).
      Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
    }
		return _lresult;
	}
	
	/**
	 * Card holder name to normal sale.
	 *
	 * @param strCreditCardHolderName the str credit card holder name
	 */
	public void cardHolderNameToNormalSale(String strCreditCardHolderName) {
		strCardHolderName = strCreditCardHolderName;
		
	}

}
