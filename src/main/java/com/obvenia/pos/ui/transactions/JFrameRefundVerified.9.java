package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardRefund;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

/*
 * Transactions form
 */
public class JFrameRefundVerified extends JFrameParent  implements TableModelListener {

	private POSTransactionsTableHandler PosTransTbhObj = null;
	JFrameKeyboard jFrameKeyboard = null;
	private POSTransaction transactionObj = null;
	Vector rows;
	JFrameSpeedKeys  jFrameSpeedKeys = null;
	JFrameFindCustomer jFrameFindCustomer = null;
	JFrameNumberPad jFrameNumberPad = null;
	private String title = "Refund";
	private double taxOfTransaction = 0;
	boolean refundFlag=false;
	
	/**
	 * Decides whether the drawer should open for one tender of a split. Mode 1 always opens. Modes
	 * 2 to 5 open only when split opening is on and that tender's own setting is on. Any other
	 * mode returns false.
	 */
	public boolean openCDForSplit(int mode) {
		boolean lOpen = false;
		switch(mode) 
		{
		case 1 :
			lOpen = true;
			break;
			
		case 2 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnCreditTxn == true)	
					lOpen = true;
			}
			break;
			
		case 3 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnDebitTxn == true)	
					lOpen = true;
			}
			break;
			
		case 4 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnCheckTxn == true)	
					lOpen = true;
			}
			break;
			
		case 5 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnGiftTxn == true)	
					lOpen = true;
			}
			break;
		}
		return lOpen;
	}
	
	public boolean openCDForSplit() {
		return CashDrawerSetting.openCDOnSplitTxn;
	}
	/**
	 * Opens the drawer only for modes 2 to 5, each gated by its own tender setting. Mode 1 and any
	 * other value open nothing, and the result of openCashDrawer is kept locally and not returned.
	 */
	public void openCD(PrintReportString posprinting, int mode) {
		// A missing printer handle is replaced by a fresh PrintReportString, so callers may pass
		// null.
		if (posprinting == null)
			posprinting = new PrintReportString();
		boolean lCashDrawer = false;
		if (mode != 1) {
			switch (mode) {
			case 2 :
				if (CashDrawerSetting.openCDOnCreditTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			case 3 :
				if (CashDrawerSetting.openCDOnDebitTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			case 4 :
				if (CashDrawerSetting.openCDOnCheckTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			case 5 :
				if (CashDrawerSetting.openCDOnGiftTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			}
		}
	}

	/**
	 * Clears the items table and resets every total, discount, tax and customer field to its empty
	 * default. It also starts a fresh transaction object and re-enables the discount fields.
	 */
	public void NewSale()
	{
		int i=0;
		transactionObj = new POSTransaction();
		// rows must be set before either reset runs. addNotify and repaint then refresh the
		// emptied table.
		rows.removeAllElements();			
		jTableItems.addNotify();
		jTableItems.repaint();
		jTextFieldCustomer.setText("");
		jTextFieldCustomerID.setText("");
		jTextFieldDiscount.setText("0.00");
		jTextFieldDiscountCode.setText("");
		jTextFieldFixDiscount.setText("0.00");
		jTextFieldFixDiscountCode.setText("");
		jTextFieldTransactionID.setText("");
		jTextFieldItemTotal.setText("0.00");
		jTextItemTotalwoTax.setText("0.00");
		jTextFieldNetTotal.setText("0.00");
		jTextFieldTax.setText("0.00");
		jTextFieldTaxCode.setText("");
		jTextFieldReferenceNumber.setText("");
		taxOfTransaction = 0.0;
		jTextFieldDiscountPercentage.setText("0.00");
		jCheckBoxTaxExempt.setSelected(false);
		jTextVendor.requestFocus();
		if(!jTextFieldDiscountPercentage.isEditable())
		     jTextFieldDiscountPercentage.setEditable(true);
		if(!jTextFieldFixDiscount.isEditable())
		     jTextFieldFixDiscount.setEditable(true);
	}
	/**
	 * Same reset as NewSale but leaves the text fields and tax-exempt box untouched. Only the
	 * items, the transaction object and the tax total are cleared.
	 */
	public void NewSale1()
	{
		int i=0;
		transactionObj = new POSTransaction();
		rows.removeAllElements();			
		jTableItems.addNotify();
		jTableItems.repaint();
		taxOfTransaction = 0.0;
		if(!jTextFieldDiscountPercentage.isEditable())
		     jTextFieldDiscountPercentage.setEditable(true);
		if(!jTextFieldFixDiscount.isEditable())
		     jTextFieldFixDiscount.setEditable(true);
	}
	

	
	/**
	 * Returns true when the customer list is null, meaning "none found". Callers treat false as
	 * "customers exist". An empty but non-null list also counts as existing.
	 */
	public  boolean checkCustormerExist()
	{
		boolean flag= false;
        CustomerTableHandler custTbhObj = new CustomerTableHandler();
		ArrayList CustomerList = new ArrayList();
		CustomerList = custTbhObj.getAllCustomers();
		if (CustomerList == null)
			flag = true;
		return flag;
	}

	private void jButtonFindCustomerActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){	
		  // preventReSubmit guards against a double press. Every path that does not leave the form
		  // clears submitFlag so the next press is accepted.
		  if(preventReSubmit())
		  {

			 if(!UserManagement.getInstance().checkAccessRights("87","3"))
			 {
			    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			    submitFlag = false;
			 }
			 else{
		    	boolean _result = checkCustormerExist();//for checking customer exist or not
			
			    if (!_result)
			    {
				   
				    jFrameFindCustomer = new JFrameFindCustomer(this,graphicsDevice);
				    jFrameFindCustomer.setFormName("JFrameRefundVerified");
				    jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer,jTextFieldCustomerID);		
				    jFrameFindCustomer.setVisible(true);
				    // This form is disposed once the customer lookup is shown. The lookup gets the
				    // two customer fields and the form name so it can write back and return here.
				    this.dispose();
				   
			    }
			    else
			    {
				   JOptionPane.showMessageDialog(this, "The customer does not exist. Please add customer!","Error", JOptionPane.ERROR_MESSAGE);
				   submitFlag = false;
				   jTextVendor.requestFocus();
			    }
			 }
		  }	
		}
		else{
			UserManagement.getInstance().reLoginScreen();
            this.dispose();
		}
	}
	
    /**
     * Same inverted convention as checkCustormerExist. True means getPosTransaction(1) returned
     * null.
     */
    public  boolean checkTransactionsExist()
	{
    	boolean flag= false;
		PosTransTbhObj = new POSTransactionsTableHandler();
		ArrayList TransactionList = new ArrayList();
		TransactionList = PosTransTbhObj.getPosTransaction(1);
		if (TransactionList == null)
			flag = true;
		return flag;
	}

	private void jButtonFindRecieptActionPerformed(ActionEvent evt) {
          
          if(!UserManagement.getInstance().sessionTimedout()){
        	  
        	  // Repeats the timeout check above, so its else branch is never reached. When the
        	  // session has timed out, the outer check skips everything and no relogin screen is
        	  // shown. This handler also skips preventReSubmit and the access-rights check.
        	  if(!UserManagement.getInstance().sessionTimedout()){
        	  
              boolean _result = checkTransactionsExist();//for checking transactions exist or not
			
		      if (!_result)
		      {
			     JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this,1);
			     jFrameShowTransaction.setData(jTextFieldTransactionID);
			     jFrameShowTransaction.setVisible(true);
		       }
		       else
		           JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ","Error", JOptionPane.ERROR_MESSAGE);
           } 
        	  
        	  else{
  				UserManagement.getInstance().reLoginScreen();
  	            this.dispose();
  			}
          }
	}

	public void _setCustomerData(String ss) {
		
		jTextFieldCustomer.setText(ss );
	}

	private void jTextFieldFixDiscountCodeKeyPressed(KeyEvent evt) {
		// The number pad is placed at this frame's top-left corner. jFrameNumberPad must already
		// be created, since nothing here assigns it.
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
		}

	private void jTextFieldDiscountCodeKeyPressed(KeyEvent evt) {
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}



	private void jTextFieldTaxCodeKeyPressed(KeyEvent evt) {
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	
	private void jTextFieldCustomerKeyPressed(KeyEvent evt) {
		// jFrameKeyboard must already be created. This class never assigns it.
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	

	public void setKeyPad(JTextField textField) {
		jFrameKeyboard._setData(textField);
		jFrameKeyboard.setVisible(true);
	}

	private void jButtonSpeedKeysActionPerformed(ActionEvent evt) {
    
		if(!UserManagement.getInstance().sessionTimedout()){ 
		
		 if(preventReSubmit()){
		 if(!UserManagement.getInstance().checkAccessRights("80","3"))
		 {
		    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		   submitFlag = false;
		 }
		 else
		 { 
		   // The local variable hides the field of the same name, so the field stays null.
		   // formLoad1 runs after this form is already disposed.
		   JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(this,graphicsDevice,"RefundVerified");
		   jFrameSpeedKeys.setFormName("JFrameRefundVerified");
		   jFrameSpeedKeys.setVisible(true);
		   this.dispose();
		   if(jFrameSpeedKeys.formLoad1())
		   {
			   
		   }
		 }
		 }
       }
		else{
			// On timeout any saved refund is deleted first, then the login screen replaces this
			// form.
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		} 
		
	}


	private void jButtonQohActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){	
		 if(preventReSubmit()){
		 if(!UserManagement.getInstance().checkAccessRights("83","3"))
		 {
		   JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		   submitFlag = false;
		 }
		 else{
			 
		    boolean _result = isItemsExist();
		    if(_result)
		    {
			    
			    JFrameQohItemLookup jFrameQohItemLookup = new JFrameQohItemLookup(this,graphicsDevice);
			    jFrameQohItemLookup.setFormName("JFrameRefundVerified");
			    jFrameQohItemLookup.setVisible(true);
			    this.dispose();
			
		    }	
		    else			
		    {
			     JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found","Error", JOptionPane.ERROR_MESSAGE);
			     submitFlag = false;
		    }
		 }
	   }	
	  }
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
            this.dispose();
		}  
	}
	
	/**
	 * Deletes the saved transaction that the reference number field points to. It runs before the
	 * form is dropped on session timeout. An empty reference means nothing was saved, so nothing
	 * is deleted.
	 */
	public void revertRefundSale()
	{
		String deleteRefNumber = jTextFieldReferenceNumber.getText();
		if(deleteRefNumber.equals("")){
			System.out.println("don't delete");
		}else{
			// transactionObj must not be null here. NewSale and NewSale1 assign it.
			transactionObj.delete(deleteRefNumber);
		}
	}
	

	private void jButtonCashSaleActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		// This form accepts only credit and debit card tenders. Cash, split, gift and check
		// buttons show this message and return focus without saving.
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	private void jButtonSplitTenderActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	private void jButtonGiftActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	private void jButtonCheckActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	private void jButtonDebitCardActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
		  if(preventReSubmit())
		  {
			if(!UserManagement.getInstance().checkAccessRights("74","3"))
			{
			   JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			   submitFlag = false;
			}
			else{
				try
				{
		
					// The card form opens only when ValidateSale returns true. This form is
					// disposed as soon as the card form is shown.
					boolean savereturn = ValidateSale();
				
				    if(savereturn)
				    {
					   // refundFlag is only ever set true on this path and never cleared. After
					   // one non-positive total, later debit presses on the same form stay in
					   // refund mode. A non-numeric total throws, and the catch below ends the
					   // handler without a message.
					   if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0)
						     refundFlag=true;
						
			      
					   String jFrameName = "JFrameRefundVerified";
					   JFrameDebitCardRefund jFrameDebitCardRefund = new  JFrameDebitCardRefund(this,graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText());
					   jFrameDebitCardRefund._setData(jTextFieldNetTotal.getText());  
					   jFrameDebitCardRefund.setCustomeTitle(title, false);		
					   jFrameDebitCardRefund.setVisible(true);
					   this.dispose();
				    }
				}
				catch(Exception e)
				{
					return;
				}
				}
		    }
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}
	

	private void jButtonCreditCardActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit())
			{
			if(!UserManagement.getInstance().checkAccessRights("73","3"))
			{
		    	JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			}
			else
			{
				try
				{
					boolean savereturn = ValidateSale();
						
					if(savereturn)
					{
													
						// A net total of zero or below marks the card form as a refund. Unlike the
						// debit path, the flag is reset to false otherwise, so a value left over
						// from an earlier press is not reused.
						if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0)
							refundFlag=true;
						else
						    refundFlag=false;

						String jFrameName = "JFrameRefundVerified";
						JFrameCreditCardRefund jFrameCreditCardRefund = new  JFrameCreditCardRefund(this,graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText());
						jFrameCreditCardRefund._setData(jTextFieldNetTotal.getText());
						jFrameCreditCardRefund.setCustomeTitle(title, false);		
						jFrameCreditCardRefund.setVisible(true);
						this.dispose();  
	
					}
				}
				catch(Exception e)
				{
					Constants.logger.debug("Exception in opening credit form NormalSale "+e);
					return;
				}
			    }
		      }
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}	
	}
	
	/**
	 * Always returns false. The Store instance is created and not used.
	 */
	public boolean preventVerification()
	{
	   Store storeObj = new Store();
	 
	   return false;
	}
	

	private void jButtonPriceLookupActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		if(preventReSubmit()){
			if(!UserManagement.getInstance().checkAccessRights("81","3"))
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			}
			else{
				  JFramePriceLookup jFramePriceLookup = new JFramePriceLookup(this,graphicsDevice);
				  jFramePriceLookup.setFormName("JFrameRefundVerified");
				  jFramePriceLookup.setVisible(true);
				  this.dispose();
			}
		}
	}
	else{
		revertRefundSale();
		UserManagement.getInstance().reLoginScreen();
        this.dispose();
	}	
}
	
	private void jButtonAddCustomerActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()){	
		if(preventReSubmit())
		{
			if(!UserManagement.getInstance().checkAccessRights("79","3"))
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			  submitFlag = false;
			}
			else{
			  JFrameCustomer jFrameCustomer = new JFrameCustomer(this,graphicsDevice);
			  jFrameCustomer.setFormName("JFrameRefundVerified");
			  jFrameCustomer.setVisible(true);
			  this.dispose();

			}
		}
	}
	else{
		revertRefundSale();
		UserManagement.getInstance().reLoginScreen();
        this.dispose();
	}
   }

	 
	private JTable jTableItems;
	private JTextField jTextVendor;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextItemTotalwoTax;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldItemTotal;
	private JTextField jTextFieldDiscountPercentage;
	private JTextField jTextFieldCustomer;
	private JTextField jTextFieldTransactionID;
	private JTextField jTextFieldTaxCode;
	private JTextField jTextFieldTax;
	private JTextField jTextFieldDiscountCode;
	private JCheckBox jCheckBoxTaxExempt;
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextFieldFixDiscountCode;
	private JTextField jTextFieldFixDiscount;

}
