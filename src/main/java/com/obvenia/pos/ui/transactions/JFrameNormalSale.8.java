package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/**
 * Normal sale screen: saving and printing of a sale, cash drawer handling,
 * form reset, and customer and speed key actions.
 */
public class JFrameNormalSale extends JFrameParent implements TableModelListener{

	JFrameKeyboard jFrameKeyboard = null;
	private POSTransaction transactionObj= null;
	Vector rows;
	JFrameSpeedKeys jFrameSpeedKeys = null;
	JFrameFindCustomer jFrameFindCustomer = null;
	boolean printOnSave = true;
	JFrameNumberPad jFrameNumberPad = null;
	private double taxOfTransaction = 0.0;
	boolean flagRelatedItemsAccessed = false;
	private JCheckBox jCheckBoxTaxExempt;
	public JCheckBox jCheckBoxSaleDiscount;
	private JComboBox jComboDiscountID;
	private JTable jTableItems;
	private JTextField jTextFieldCustomer;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldDiscountCode;
	private JTextField jTextFieldDiscountPercentage;
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldFixDiscountCode;
	private JTextField jTextFieldItemTotal;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextFieldTax;
	private JTextField jTextFieldTaxCode;
	private JTextField jTextItemTotalwoTax;
	private JTextField jTextVendor;
	private JTextField jTextComment;
        
    public boolean SaveSale(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,String sCardHolder,String sequenceNumber)
	{
        boolean saved=false;
        try
        {
            int i,subjndx;
            boolean flagCash=false;

            UserManagement userMgt = null;
            userMgt= UserManagement.getInstance();

            POSTransactionsSplitTenderDetails splitTenderDetail = null;
            String amount = null;

            //Set the sale details on the transaction object
            transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            transactionObj.setTransactionID(1);
            transactionObj.setTransactionNumber("1");
            transactionObj.setTransactionType(1);
            transactionObj.setRemarks("");
            transactionObj.setCustomerID(jTextFieldCustomerID.getText());
            transactionObj.setPayModeID(6);
            transactionObj.setTaxID(jTextFieldTaxCode.getText());
            // Any field that does not parse as a number throws; the catch at the end logs it and
            // the method returns false without saving.
            transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
            transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
            // The fixed discount is added back, so the total amount here is the net total before
            // that discount.
            transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText())+Double.parseDouble(jTextFieldFixDiscount.getText()));
            transactionObj.setComment(jTextComment.getText());

            // The first cash tender (pay mode 1) sets the amount paid and ends the search; later
            // cash entries are ignored.
            for (int splitIndex = 0; splitIndex < pSplitTenderDetailsList.size(); splitIndex++)
            {
                flagCash = false;

                splitTenderDetail = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(splitIndex);
                int mode = splitTenderDetail.getPayModeID();
                // On the cash sale screen the cash tender's amount is overwritten with the net
                // total after the tendered amount is recorded as paid, so the stored tender equals
                // the sale and not the cash handed over.
                if ((mode == 1) &&  (sCardHolder.equals("JFrameCashSale")))
                {
                   transactionObj.setAmountPaid(splitTenderDetail.getAmount());
                   flagCash = true;
                   splitTenderDetail.setAmount(Double.parseDouble(jTextFieldNetTotal.getText().toString()));
                   break;
                }else if (mode == 1)
                {                   
                   transactionObj.setAmountPaid(splitTenderDetail.getAmount());
                   flagCash = true;
                   break;
                }
            }

            // With no cash tender the amount paid is stored as zero.
            if(!flagCash)
            {
                transactionObj.setAmountPaid(0.00);
            }
            transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
            transactionObj.setRoyalty(Double.parseDouble("0"));
            transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            transactionObj.setDiscountAmount(0.00);
            transactionObj.setCommission(Double.parseDouble("0"));
            transactionObj.setRefundReasons(0);
            transactionObj.setComment(jTextComment.getText());

            ArrayList aListSales = new ArrayList();

//Prepare the Item DetailsList.
            for(int j=0;j<jTableItems.getRowCount();j++)
             {
                aListSales.add(j,jTableItems.getValueAt(j,0).toString());
            }

            Item item=new Item();
            ArrayList aList=item.getPackageItemDetails();
            ArrayList aSubListPackageId=new ArrayList();
            int ii;
            if(aList!=null)
            {
                // Collects the distinct package IDs (column 0) from the package list so that each
                // table row can be tested against it.
                for(ii=0;ii<aList.size();ii++)
                {
                   if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0]))
                   {
                       aSubListPackageId.add(((String[]) aList.get(ii))[0]);
                   }
                }
            }
            for (i = 0; i < jTableItems.getRowCount(); i++) {
                POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);
                ArrayList tempArrayList=null;
                ArrayList packagedItemList = new ArrayList();
                ArrayList subPackageList = new ArrayList();
                String [] packagedItemStringArr =null;
                double totalPackageRateActual=0.0;
                // Column 2 holds the item ID; when it names a package, its component rows are
                // written as package item details as well as the one line item below.
                if(aSubListPackageId.contains(jTableItems.getValueAt(i,2).toString()))
                {
                    for( ii=0;ii<aList.size();ii++)
                    {
                        if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i,2).toString()))
                        {
                            subPackageList.add((String[])aList.get(ii));
                            tempArrayList=new ArrayList();
                            // Only the first row returned for the component ID is used; columns 0,
                            // 2 and 11 are taken as item ID, rate and unit cost.
                            tempArrayList=item.getItemIDDetails(((String[])aList.get(ii))[2]);
                            packagedItemStringArr=new String[3];
                            packagedItemStringArr[0]=((String[])tempArrayList.get(0))[0];
                            packagedItemStringArr[1]=((String[])tempArrayList.get(0))[2];
                            packagedItemStringArr[2]=((String[])tempArrayList.get(0))[11];
                            packagedItemList.add(packagedItemStringArr);
                            // Sums component quantity times list rate times row quantity, so the
                            // later division by this total spreads the row price over the parts. A
                            // zero total gives Infinity or NaN in the fractions below; no
                            // exception is thrown.
                            totalPackageRateActual+=Double.parseDouble(((String[])aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                            packagedItemStringArr=null;tempArrayList=null;
                        }
                    }

                    for(int pil=0;pil<packagedItemList.size();pil++)
                    {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        double itemQuantity=0.0, fraction=0.0, itemRate=0.0, itemTax=0.0, itemDiscount=0.0;
                        String itemCost=null;
                        // Component quantity is the row quantity times the per-package quantity in
                        // column 3 of the package list.
                        itemQuantity=Double.parseDouble(jTableItems.getValueAt(i,4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3]);
                        // Each package component gets the share of the row rate in proportion to
                        // its own list value. Example: row rate 30, components worth 10 and 20 per
                        // package (quantity 1) make totalPackageRateActual 30, so fraction is 1
                        // and the component rates stay 10 and 20.
                        fraction=Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i,3).toString())/totalPackageRateActual).doubleValue(); // get the fractional rate for each package item
                        itemRate=Double.valueOf(fraction*Double.parseDouble(((String[])packagedItemList.get(pil))[1])).doubleValue(); // get the calculated rate
                        // The row's tax per unit of value (column 13 over rate times quantity) is
                        // applied to this component's rate and quantity. Example: tax 3 on rate 30
                        // and quantity 1 is 0.1 per unit, so a component at rate 10 and quantity 1
                        // gets tax 1.
                        itemTax=Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i,13).toString())/(Double.parseDouble(jTableItems.getValueAt(i,3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
                        // Row discount (column 12) is split with the same ratio as the tax above,
                        // so the component discounts add up to the row discount when the fractions
                        // sum to one.
                        itemDiscount=Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i,12).toString())/(Double.parseDouble(jTableItems.getValueAt(i,3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
                        itemCost=((String[])packagedItemList.get(pil))[2];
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
                        objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                        objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i,2).toString());
                        objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
                        transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                    }
                }
                objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
                objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                double discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
                double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
                // The coupon amount in column 17 is per unit, so it is scaled by the row quantity
                // in column 4 before it is taken out of the row discount.
                coupanDiscount *= Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                // Only a positive coupon reduces the stored discount, so the discount and the
                // coupon discount are recorded apart without counting the coupon twice.
                if (coupanDiscount > 0)
                {
                    discount -= coupanDiscount;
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

            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
            for (int splitIndex = 0; splitIndex < pSplitTenderDetailsList.size(); splitIndex++)
            {
                objPOSTransactionsSplitTenderDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(splitIndex);
                objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());

                // A card number shorter than four characters after trimming would throw in
                // substring and end the save through the catch.
                if ((objPOSTransactionsSplitTenderDetails.getCardNumber() != null) && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0)
                {
                    // only the last four digits of the card number are kept
                    String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
                    lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length()-4);
                    objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
                    lNewCardNumber = null;
                }
                transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            }

            // Item, package and tender details must all be added before save, because save works
            // from the lists on the transaction object.
            saved = transactionObj.save();
            if(saved)
            {
                InstallSetup.getGrossGrandTotal();
            }

                // Printing only follows a successful save, and only when printOnSave is set.
                if (saved && printOnSave )
                {
                    PrintReportString posprinting = new PrintReportString();
                    POSTransactionsSplitTenderDetails lDetails = null;
                    String cardType = null;
                    int lPayModeID = 0;
                    boolean lIsOpenCD = false;
                    boolean preventVerification = false;
                    
                    for(subjndx = 0; subjndx < pSplitTenderDetailsList.size(); subjndx++)
                    {
                        lDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(subjndx);
                        cardType = lDetails.getIssuer();
                        lPayModeID = lDetails.getPayModeID();
                        // Once any tender has asked for the drawer to open, the later tenders are
                        // not checked again.
                        if(!lIsOpenCD)
                        {
                            lIsOpenCD = openCDForSplit(lPayModeID);
                        }
                        // Each card tender with an issuer gets its own slip, printed without
                        // opening the drawer.
                        if(cardType != null && cardType.trim().length()>0)
                        {System.out.println("jdoe here 1234567891011");
                             posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails), true);
                        }
                    }
                    // The main receipt is the one print that may open the cash drawer, and it does
                    // so only when some tender asked for it.
                    if(lIsOpenCD)
                    {
                        posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
                    }
                    else
                    {
                        posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
                    }
                }
            }
            catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
            }
            return saved;
        }

        /**
         * Cash (mode 1) always opens the drawer. Modes 2 to 5 open it only when split transactions
         * open it and the setting for that mode is on. Other modes never open it.
         */
        public boolean openCDForSplit(int mode)
        {
            boolean lOpen = false;
            switch(mode)
            {
                case 1 :
                      lOpen = true;
                    break;
                case 2 :
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCreditTxn)
                    {
                        lOpen = true;
                    }
                    break;
                case 3 :
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnDebitTxn)
                    {
                        lOpen = true;
                    }
                    break;
                case 5 :
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnGiftTxn)
                    {
                        lOpen = true;
                    }
                    break;
                case 4 :
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCheckTxn)
                    {
                        lOpen = true;
                    }
                    break;
            }
            return lOpen;
        }
        public boolean openCDForSplit()
        {
            return CashDrawerSetting.openCDOnSplitTxn ;
        }
        /**
         * Opens the drawer for a single non-cash tender when that mode's own setting is on. Mode 1
         * is left alone here, and a null printer is replaced with a new one.
         */
        public void openCD(PrintReportString posprinting,int mode)
        {
            if(posprinting == null)
            {
                posprinting = new PrintReportString();
            }
            if(mode == 1)
            {
                //do nothing
            }
            else
            {  boolean lCashDrawer= false;
                switch(mode)
                {
                    case 2 :
                        if(CashDrawerSetting.openCDOnCreditTxn)
                        {
                            lCashDrawer= posprinting.openCashDrawer();
                        }
                        break;
                    case 3 :
                        if(CashDrawerSetting.openCDOnDebitTxn)
                        {
                           lCashDrawer=     posprinting.openCashDrawer();
                        }
                        break;
                    case 4 :
                        if(CashDrawerSetting.openCDOnCheckTxn)
                        {
                           lCashDrawer=  posprinting.openCashDrawer();
                        }
                        break;
                    case 5 :
                        if(CashDrawerSetting.openCDOnGiftTxn)
                        {
                           lCashDrawer= posprinting.openCashDrawer();
                        }
                        break;
                }
            }
        }

         /**
          * Resets the screen for a fresh sale: a new transaction object, an empty item table,
          * zeroed totals, cleared customer and discount fields, and the sale discount controls
          * turned off and hidden.
          */
         public void NewSale() {
            int i;
            transactionObj= new POSTransaction();

            // rows backs the item table, so clearing it empties the grid. addNotify and repaint
            // make the table show the change.
            rows.removeAllElements();
            jTableItems.addNotify();
            jTableItems.repaint();
            jTextFieldCustomer.setText("");
            jTextFieldCustomerID.setText("");
            jTextFieldDiscount.setText("0.00");
            jTextFieldDiscountCode.setText("");
            jTextFieldFixDiscount.setText("0.00");
            jTextFieldFixDiscountCode.setText("");
            jTextFieldItemTotal.setText("0.00");
            jTextItemTotalwoTax.setText("0.00");
            jTextFieldNetTotal.setText("0.00");
            jTextFieldTax.setText("0.00");
            jTextFieldTaxCode.setText("");
            jTextFieldReferenceNumber.setText("");
            taxOfTransaction = 0.0 ;
            jTextFieldDiscountPercentage.setText("0.00");
            jCheckBoxTaxExempt.setSelected(false);
            jTextComment.setText("");
            jTextVendor.requestFocus();
            jTextFieldDiscountPercentage.setEditable(false);
            flagRelatedItemsAccessed=false;
            reLoadDiscountCombo();
            jCheckBoxSaleDiscount.setSelected(false);
            jComboDiscountID.setEnabled(false);
            jComboDiscountID.setVisible(false);
            
        }
        /**
         * A lighter reset that swaps the transaction object and clears the items, but leaves the
         * customer, discount and total fields as they are.
         */
        public void NewSale1() {
            int i;
            transactionObj= new POSTransaction();
            rows.removeAllElements();
            jTableItems.addNotify();
            jTableItems.repaint();           
            taxOfTransaction = 0.0 ;           
            jTextVendor.requestFocus();
            jTextFieldDiscountPercentage.setEditable(false);
            
        }

          /**
           * Returns true only when the customer list is null. Callers treat true as having no
           * customers to search.
           */
          public  boolean checkCustormerExist()
          {
            boolean flag=false;
            CustomerTableHandler custTbhObj= new CustomerTableHandler();
            ArrayList CustomerList=new ArrayList();
            CustomerList=custTbhObj.getAllCustomers();
            if(CustomerList==null)
            {
               flag=true;
            }
            return flag;
          }

        private void jButtonFindCustomerActionPerformed(ActionEvent evt)
        {
            if(!UserManagement.getInstance().sessionTimedout())
            {
                // preventReSubmit guards against a repeated click. submitFlag is reset on each
                // path that stays on this screen so the button works again.
                if(preventReSubmit())
                {
                    if(!UserManagement.getInstance().checkAccessRights("87", "3"))
                    {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    }
                    else
                    {
                        boolean _result = checkCustormerExist();
                        if(!_result)
                        {
                            jFrameFindCustomer = new JFrameFindCustomer(this, graphicsDevice);
                            jFrameFindCustomer.setFormName("JFrameNormalSale");
                            jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
                            jFrameFindCustomer.setVisible(true);
                            // This screen is disposed after the find customer screen opens. That
                            // screen keeps references to the customer text fields so it can fill
                            // them in.
                            dispose();
                        }
                        else
                        {
                            JOptionPane.showMessageDialog(this, "The customer does not exist. Please add customer!", "Error", JOptionPane.ERROR_MESSAGE);
                            submitFlag = false;
                            jTextVendor.requestFocus();
                        }
                    }
                }
            }
            else
            {
                UserManagement.getInstance().reLoginScreen();
                dispose();
            }
        }

        /**
         * Sets only the customer name field; the customer ID field is left unchanged.
         */
        public void _setCustomerData(String ss)
        {
            jTextFieldCustomer.setText(ss);
        }

        private void jTextFieldFixDiscountCodeKeyPressed(KeyEvent evt)
        {
            jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
            jFrameNumberPad.setVisible(true);
        }

        private void jTextFieldDiscountCodeKeyPressed(KeyEvent evt)
        {
            jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
            jFrameNumberPad.setVisible(true);
        }

        private void jTextFieldTaxCodeKeyPressed(KeyEvent evt)
        {
            jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
            jFrameNumberPad.setVisible(true);
        }

        private void jTextFieldCustomerKeyPressed(KeyEvent evt)
        {
            jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
            jFrameKeyboard.setVisible(true);
        }

        private void jButtonSpeedKeysActionPerformed(ActionEvent evt)
        {
            if(!UserManagement.getInstance().sessionTimedout())
            {
                if(preventReSubmit())
                {
                    if(!UserManagement.getInstance().checkAccessRights("80", "3"))
                    {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    }
                    else
                    {
                        JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice, "NormalSale");
                        jFrameSpeedKeys.setFormName("JFrameNormalSale");
                        jFrameSpeedKeys.setVisible(true);
                        // This screen is hidden and not disposed, so the speed keys screen can
                        // return to it.
                        setVisible(false);
                        if(!jFrameSpeedKeys.formLoad1())
                        {
                            submitFlag = false;
                        }
                    }
                }
            }
            else
            {
                // When the session has timed out, any refund recorded under the current reference
                // number is removed before the login screen is shown.
                revertRefundSale();
                UserManagement.getInstance().reLoginScreen();
                setVisible(false);
            }
        }

        /**
         * Deletes by reference number only when the field is not empty; a blank reference skips
         * the delete.
         */
        public void revertRefundSale()
        {
               String deleteRefNumber=jTextFieldReferenceNumber.getText();
                if(deleteRefNumber.equals(""))//check for blank refnumber
                {
                    System.out.println("don't delete");
                }
                 else
                 {
                    transactionObj.delete(deleteRefNumber);
                 }
        }

}
