package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameCheckRefund;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardRefund;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameRefund  extends JFrameParent 
implements TableModelListener 
{
	private POSTransactionsTableHandler PosTransTbhObj = null;
    JFrameKeyboard jFrameKeyboard = null;
    private POSTransaction transactionObj = null;
    JFrameSpeedKeys jFrameSpeedKeys = null;
    JFrameNumberPad jFrameNumberPad = null;
	private String title = "Refund";
    boolean refundFlag = false;
    private JCheckBox jCheckBoxSalesVerified;
    private JTextField jTextFieldCustomer;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldNetTotal;
    private JTextField jTextFieldReferenceNumber;
    private JTextField jTextFieldTransactionID;

	/**
	 * Returns true when the handler gives back null for the lookup, meaning no transactions; the
	 * name reads the other way round, so callers test for false to proceed.
	 */
	public boolean checkTransactionsExist() {
		boolean flag = false;		
		PosTransTbhObj = new POSTransactionsTableHandler();   
		ArrayList TransactionList = new ArrayList();       
  		TransactionList =	PosTransTbhObj.getPosTransaction(1);
		if(TransactionList == null)
			flag = true;
		return flag;
	}
	
    private void jButtonFindRecieptActionPerformed(java.awt.event.ActionEvent evt) {          
    	if(!UserManagement.getInstance().sessionTimedout())    	{
	    	// A false result means transactions were found and the receipt search window can open.
	    	boolean _result =	checkTransactionsExist();
			if(!_result)
			{
		    	JFrameNSShowTransaction jFrameShowTransaction;
		    	jFrameShowTransaction = new JFrameNSShowTransaction(this,1);
				// The search window writes the chosen transaction into the transaction ID field it
				// is handed.
				jFrameShowTransaction.setData(jTextFieldTransactionID) ;
				jFrameShowTransaction.setVisible(true);
			}
			else
				JOptionPane.showMessageDialog(this,"Sorry, no transactions exist! ","Error", JOptionPane.ERROR_MESSAGE);
			setCustomFocus();
    	}
    	else	{
    		// On session timeout the pending refund is rolled back before the login screen is
    		// shown, so no half-built refund stays stored.
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
    	}
	}
    
	public void _setCustomerData(String ss)	{
		    jTextFieldCustomer.setText(ss);
	}
	
		private void jTextFieldFixDiscountCodeKeyPressed(java.awt.event.KeyEvent   evt) {                                                            
	        // The number pad opens at this form's top left corner.
	        jFrameNumberPad.setLocation(getBounds().x,getBounds().y);
	        jFrameNumberPad.setVisible(true);    
	    }                   

	    private void jTextFieldDiscountCodeKeyPressed(java.awt.event.KeyEvent   evt) {                                                            
	        jFrameNumberPad.setLocation(getBounds().x,getBounds().y);
	        jFrameNumberPad.setVisible(true);    
	    }                                     

	    private void jTextFieldTaxCodeKeyPressed(java.awt.event.KeyEvent   evt) {                                                            
	        jFrameNumberPad.setLocation(getBounds().x,getBounds().y);
	        jFrameNumberPad.setVisible(true);    
	    }   
	    
	    private void jTextFieldCustomerKeyPressed(java.awt.event.KeyEvent   evt) {                                                            
	    	// The on screen keyboard opens at this form's top left corner.
	    	jFrameKeyboard.setLocation(getBounds().x,getBounds().y);
	    	jFrameKeyboard.setVisible(true);	  
	    } 
	    
		/**
		 * Binds the on screen keyboard to the given field so its keys type into that field, then
		 * shows it.
		 */
		public void setKeyPad(JTextField textField)	{
			jFrameKeyboard._setData(textField) ;
			jFrameKeyboard.setVisible(true);  
		}
		
    private void jButtonSpeedKeysActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())    	{
    		// preventReSubmit guards against a double press; each path that does not leave this
    		// form sets submitFlag back to false so the button works again.
    		if(preventReSubmit())
			{
				// Every action button checks its own access right code before opening its form; a
				// denial shows a message and unlocks the button.
				if(!UserManagement.getInstance().checkAccessRights("80","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else
				{
					JFrameSpeedKeys jFrameSpeedKeys= null;
					// The speed keys form is told whether the refund is verified through the mode
					// string it is created with.
					if(jCheckBoxSalesVerified.isSelected())
	    	    		jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice,"RefundVerified");
	    	    	else
	    	    		jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice,"Refund");
					jFrameSpeedKeys.setFormName("JFrameRefund");
					jFrameSpeedKeys.setVisible(true);
					// If the speed keys form fails to load, the button is unlocked so it can be
					// pressed again.
					if(!jFrameSpeedKeys.formLoad1())
						submitFlag = false;	
				}
			}
    	}
    	else	{
    		revertRefundSale();
    		UserManagement.getInstance().reLoginScreen();
    		this.setVisible(false);
		}
		
	
    }

    private void jButtonQohActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())    	{
			if(preventReSubmit())
			{
				if(!UserManagement.getInstance().checkAccessRights("83","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else if(isItemsExist())	        
				{
					JFrameQohItemLookup jFrameQohItemLookup= new JFrameQohItemLookup(this, graphicsDevice);
					jFrameQohItemLookup.setFormName("JFrameRefund");
					jFrameQohItemLookup.setVisible(true);
					// Lookup forms hide this form rather than disposing it, so the refund in
					// progress can be shown again when they return.
					setVisible(false);
				}
				else
				{
					JOptionPane.showMessageDialog(this,"Sorry, no data for this Item is found","Error", JOptionPane.ERROR_MESSAGE);
					submitFlag = false;
		    	}	
			}
    	}
    	else	{
    		
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    this.setVisible(false);
		}
    }
    
    /**
     * Removes the pending refund recorded under the reference number; an empty reference number
     * means nothing was saved, so nothing is deleted.
     */
    public void revertRefundSale(){
    	 
    	String deleteRefNumber = jTextFieldReferenceNumber.getText();
		if(deleteRefNumber.equals(""))
			System.out.println("don't delete");
		else
			transactionObj.delete(deleteRefNumber);
    	 
    }
    
    private void jButtonCashSaleActionPerformed(java.awt.event.ActionEvent evt) {
    	 final String transactionId = jTextFieldTransactionID.getText().toString();
    	 boolean isItemExits = true;
    	 
		if(!UserManagement.getInstance().sessionTimedout())    {
			// While a split tender is incomplete, no other tender may start; the button is
			// unlocked so the cashier can return to the split tender form.
			if(JFrameMultiSplitTenderRefund.isTxnInComplete)
			{
				JOptionPane.showMessageDialog(this,"Please Complete the Split Tender Transaction.");
				submitFlag = false;
				return;
			}
			if(preventReSubmit()){
				if(!UserManagement.getInstance().checkAccessRights("72","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else  if(ValidateSale())    
				{
						JFrameCashRefund jFrameSales = new JFrameCashRefund(this, graphicsDevice);
						jFrameSales._setData(jTextFieldNetTotal.getText());
						// The coupon value comes from the fixed discount field; a blank or
						// unparsable entry sends 0.00 instead of stopping the refund.
						if(jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0 ){
					          try{
					        	  jFrameSales.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
					          }catch (Exception e) {
					        	  jFrameSales.setCouponValue(0.00);
							}
				       }else{
				    	   jFrameSales.setCouponValue(0.00);
				       }
						jFrameSales.setVisible(true);
					  // Tender forms replace this one, so it is disposed once the tender form is
					  // visible.
					  dispose();
		       }
			}
		}
		else	{
			
			revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
		}
		 
    }
    
    private void jButtonSplitTenderActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()) {
    		if(preventReSubmit()){
				DecimalFormat lDF=new DecimalFormat("#########0.00");
				if(UserManagement.getInstance().checkAccessRights("77","3"))
				{
					try	{
						if(ValidateSale()){
							// When a split tender is still open, the existing instance is reused
							// instead of creating a new one, so the amounts already processed are
							// kept.
							if(JFrameMultiSplitTenderRefund.isTxnInComplete)
					 		{
								// resume the split tender that is still open
								JFrameMultiSplitTenderRefund jFrameMultiSplitTenderRefund = JFrameMultiSplitTenderRefund.lInstance;		
								// Resuming an open split tender compares magnitudes only, so a
								// negative net total of -50.00 and a processed amount of -20.00
								// are treated as 50.00 and 20.00.
								Double lProcessedAmt = Math.abs(Double.parseDouble(jFrameMultiSplitTenderRefund.jTextFieldProcessedAmt.getText()));
								Double lCurrentAmt =  Math.abs(Double.parseDouble(jTextFieldNetTotal.getText()));
								// The new net total may not drop below what the open split tender
								// has already processed; on that case the form stays open and the
								// button is unlocked again.
								if(lCurrentAmt < lProcessedAmt){
									JOptionPane.showMessageDialog(this,"Net amount ("+ lCurrentAmt + ") must be greater than processed amount (" + lProcessedAmt + ")") ;
									submitFlag = false;
									return ;
								}
								// The open split tender gets the full net amount and the remainder
								// still to process, formatted to two decimals: 50.00 net with
								// 20.00 processed passes "50.0" and "30.00".
								jFrameMultiSplitTenderRefund._setOldData(String.valueOf(lCurrentAmt ), String.valueOf(lDF.format( lCurrentAmt-lProcessedAmt)));
								jFrameMultiSplitTenderRefund.setVisible(true);
					 		}
							else{
								JFrameMultiSplitTenderRefund jFrameMultiSplitTenderRefund;
								// A verified refund passes the original transaction ID to the
								// tender form; an unverified one uses the short constructor
								// without it.
								if(jCheckBoxSalesVerified.isSelected())	{
				    	    		final String jFrameName = "JFrameRefundVerified";
				    	    		jFrameMultiSplitTenderRefund = new JFrameMultiSplitTenderRefund(this, graphicsDevice,jFrameName,jTextFieldTransactionID.getText()) ;
				    	    	}	else	{
							 		jFrameMultiSplitTenderRefund = new JFrameMultiSplitTenderRefund(this, graphicsDevice);
				    	    	}		
							 	// A fresh split tender always receives the net total as a positive
							 	// number, whatever its sign here.
							 	jFrameMultiSplitTenderRefund._setData(String.valueOf(Math.abs(Double.parseDouble(jTextFieldNetTotal.getText()))));
							 	
							 	// Same coupon rule as the other tenders: blank or unparsable fixed
							 	// discount sends 0.00.
							 	if(jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0 ){
							          try{
							        	  jFrameMultiSplitTenderRefund.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
							          }catch (Exception e) {
							        	  jFrameMultiSplitTenderRefund.setCouponValue(0.00);
									}
						       }else{
						    	   jFrameMultiSplitTenderRefund.setCouponValue(0.00);
						       }
							 	jFrameMultiSplitTenderRefund.setVisible(true);
							}
							// Reached on both branches, so this form is disposed whether the split
							// tender was resumed or newly opened.
							dispose();
						}
					}
					catch ( Exception e)	{				
					}
				}
				else	{
						JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
						submitFlag = false;
				}
    		}
    	}
    	else	{
    		
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
		}
	}
    
    private void jButtonGiftActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())    	{
			if(preventReSubmit())
			{
				if(JFrameMultiSplitTenderRefund.isTxnInComplete)
				{
					JOptionPane.showMessageDialog(this,"Please Complete the Split Tender Transaction.");
					submitFlag = false;
					return;
				}
					if(!UserManagement.getInstance().checkAccessRights("76","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else	{
			    	try	{
						if(ValidateSale())    {
							JFrameGiftCardRefund jFrameGiftCardRefund;
							// A verified refund passes the original transaction ID to the gift
							// card form; otherwise the short constructor is used.
							if(jCheckBoxSalesVerified.isSelected())	{
			    	    		String jFrameName = "JFrameRefundVerified";
			    	    		jFrameGiftCardRefund = new JFrameGiftCardRefund(this, graphicsDevice,jFrameName,jTextFieldTransactionID.getText()) ;
			    	    	}	else	{
								 jFrameGiftCardRefund = new JFrameGiftCardRefund(this, graphicsDevice);		
			    	    	}
							jFrameGiftCardRefund._setData(jTextFieldNetTotal.getText());
							// Same coupon rule as the other tenders: blank or unparsable fixed
							// discount sends 0.00.
							if(jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0 ){
								try{
									jFrameGiftCardRefund.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
								}catch (Exception e) {
									jFrameGiftCardRefund.setCouponValue(0.00);
								}
							}else{
								jFrameGiftCardRefund.setCouponValue(0.00);
							}
							jFrameGiftCardRefund.setCustomeTitle(title,false);
							jFrameGiftCardRefund.setVisible(true);
							dispose();
						}           
			    	}
			    	catch ( Exception e)
					{
						
					}
				}
		    }
    	}
    	else	{
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
		}
	}

    private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {                                             
    	if(!UserManagement.getInstance().sessionTimedout())    	{
			if(preventReSubmit())
			{
				if(JFrameMultiSplitTenderRefund.isTxnInComplete)
				{
					JOptionPane.showMessageDialog(this,"Please Complete the Split Tender Transaction.");
					submitFlag = false;
					return;
				}
			if(!UserManagement.getInstance().checkAccessRights("75","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else	{
			    	try	{
			    		if(ValidateSale()){			
								JFrameCheckRefund jFrameCheckRefund;
								// A verified refund passes the original transaction ID to the
								// check form; otherwise the short constructor is used.
								if(jCheckBoxSalesVerified.isSelected())	{
				    	    		String jFrameName = "JFrameRefundVerified";
				    	    		jFrameCheckRefund = new JFrameCheckRefund(this, graphicsDevice,jFrameName,jTextFieldTransactionID.getText()) ;
				    	    	}	else	{
				    	    		jFrameCheckRefund = new JFrameCheckRefund(this, graphicsDevice);		
				    	    	}		
								jFrameCheckRefund._setData(jTextFieldNetTotal.getText());
								// Same coupon rule as the other tenders: blank or unparsable fixed
								// discount sends 0.00.
								if(jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0 ){
									try{
										jFrameCheckRefund.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
									}catch (Exception e) {
										jFrameCheckRefund.setCouponValue(0.00);
									}
								}else{
									jFrameCheckRefund.setCouponValue(0.00);
								}
					            jFrameCheckRefund.setCustomeTitle(title,false);
				                jFrameCheckRefund.setVisible(true);
				                dispose();
			    		}
			    	}	
			    	catch ( Exception e)	{
						
					}
				}
		    }
    	}
    	else	{
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
		}
	}                                            

    private void jButtonDebitCardActionPerformed(java.awt.event.ActionEvent evt) {                                             
		if(!UserManagement.getInstance().sessionTimedout())    	{
			if(preventReSubmit())
			{
				if(JFrameMultiSplitTenderRefund.isTxnInComplete)
				{
					JOptionPane.showMessageDialog(this,"Please Complete the Split Tender Transaction.");
					submitFlag = false;
					return;
				}
				if(!UserManagement.getInstance().checkAccessRights("74","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else	{
					
			    	try	{
				    	

				        if(ValidateSale())    {
				        	  // A net total of zero or less sets refundFlag before the debit form
				        	  // is built, because the flag is passed to its constructor.
				        	  if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0){
				        	           refundFlag = true;
				        	}
					        JFrameDebitCardRefund jFrameDebitCardRefund;
							 // A verified refund passes the original transaction ID to the debit
							 // form; otherwise the short constructor is used.
							 if(jCheckBoxSalesVerified.isSelected())	{
			    	    		String jFrameName = "JFrameRefundVerified";
			    	    		jFrameDebitCardRefund = new JFrameDebitCardRefund(this, graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText()) ;
			    	    	}	else	{
							        jFrameDebitCardRefund = new  JFrameDebitCardRefund(this, graphicsDevice,refundFlag);               
			    	    	}
					         jFrameDebitCardRefund._setData(jTextFieldNetTotal.getText());
					         // Same coupon rule as the other tenders: blank or unparsable fixed
					         // discount sends 0.00.
					         if(jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0 ){
					          try{
					        	  jFrameDebitCardRefund.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
					          }catch (Exception e) {
					        	  jFrameDebitCardRefund.setCouponValue(0.00);
							}
				       }else{
				    	   jFrameDebitCardRefund.setCouponValue(0.00);
				       }
					 jFrameDebitCardRefund.setCustomeTitle(title,false);
				     jFrameDebitCardRefund.setVisible(true);
				     dispose();
				  } 
				  
					}
					catch ( Exception e)
					{
						
					}
				}
			}
		}
		else{
			revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
		}

	}
                                            
    private void jButtonCreditCardActionPerformed(java.awt.event.ActionEvent evt) {  
		if(!UserManagement.getInstance().sessionTimedout())    	{
	
		if(preventReSubmit())
		{
					if(JFrameMultiSplitTenderRefund.isTxnInComplete)
					{
						JOptionPane.showMessageDialog(this,"Please Complete the Split Tender Transaction.");
						submitFlag = false;
						return;
					}
					if(!UserManagement.getInstance().checkAccessRights("73","3"))
					{
						JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
						submitFlag = false;
					}
			    	else	{
			    		try	{	
					        if(ValidateSale())    {
					        	// Unlike the debit path, refundFlag is set both ways here, so a
					        	// value left over from an earlier press does not carry into the
					        	// credit form.
					        	if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0){
					        		refundFlag = true;
					        	}else{
					        		refundFlag = false;
					        	}
					        	JFrameCreditCardRefund jFrameCreditCardRefund;
								// A verified refund passes the original transaction ID to the
								// credit form; otherwise the short constructor is used.
								if(jCheckBoxSalesVerified.isSelected())	{
				    	    		String jFrameName = "JFrameRefundVerified";
				    	    		jFrameCreditCardRefund = new JFrameCreditCardRefund(this, graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText()) ;
				    	    	}	else	{
							          jFrameCreditCardRefund = new JFrameCreditCardRefund(this, graphicsDevice,refundFlag);      
				    	    	}
							 jFrameCreditCardRefund._setData(jTextFieldNetTotal.getText());
							 // Same coupon rule as the other tenders: blank or unparsable fixed
							 // discount sends 0.00.
							 if(jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0 ){
						          try{
						        	  jFrameCreditCardRefund.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
						          }catch (Exception e) {
						        	  jFrameCreditCardRefund.setCouponValue(0.00);
								  }
					          }else{
					        	   jFrameCreditCardRefund.setCouponValue(0.00);
					          }
					         jFrameCreditCardRefund.setCustomeTitle(title,false);
					         jFrameCreditCardRefund.setVisible(true);
					         dispose();
					        
						}
					}
			        catch (Exception e)
			        {	
			        	Constants.logger.debug("Exception in opening credit form NormalSale "+ e);
			        }	
		    	}
		}
		}
         else	{
        	 revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
		}

	}                                            


   public boolean preventVerification()	{
    	Store aLocation = new Store();
    	
			return false;
	}
    private void jButtonPriceLookupActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())    	{
			if(preventReSubmit())
			{
				if(!UserManagement.getInstance().checkAccessRights("81","3"))
				{
						JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
						submitFlag = false;
				}
				else	{
					JFramePriceLookup jFramePriceLookup= new JFramePriceLookup(this, graphicsDevice);
					jFramePriceLookup.setFormName("JFrameRefund");
					jFramePriceLookup.setVisible(true);
					setVisible(false);
				}
			}
    	}
    	else	{
    		
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    this.setVisible(false);
		}
			
    }
	private void jButtonAddCustomerActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())    	{
			if(preventReSubmit())
			{
				if(!UserManagement.getInstance().checkAccessRights("79","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else	{
					JFrameCustomer jFrameCustomer= new JFrameCustomer(this, graphicsDevice);
					jFrameCustomer.setFormName("JFrameRefund");
					jFrameCustomer.setVisible(true);
					setVisible(false);
				}
			}
		}
		else	{
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    this.setVisible(false);
		}

    }

}
