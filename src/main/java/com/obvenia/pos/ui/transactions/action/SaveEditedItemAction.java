/*
 * Saves the edits made in the item row edit dialog back into the sale table row that the dialog
 * was opened for. A single shared instance is handed out by getSaveEditedItemAction, which first
 * records the dialog in a static field. Each later step reads that dialog's fields and table. On
 * save, the action checks the quantity and the user's rights, collects every validation message,
 * then recomputes price, discount, coupon and tax and writes them into fixed table columns.
 * Finally it refreshes the parent form's totals, updates the customer pole display and the gift
 * receipt list, and closes the dialog.
 */
package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameItemRowEdit;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrint;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.rounding;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Defines the behavior when the save button is clicked
 * in the item row edit dialog.
 *
 */
public class SaveEditedItemAction implements ActionListener {
	/*** Logger variable */
	private static final Logger _logger = LoggerFactory.getLogger(SaveEditedItemAction.class);
	/**
	 * Static and shared by every caller; replaced on each getSaveEditedItemAction call, so it
	 * always points at the most recently opened edit dialog.
	 */
	private static JFrameItemRowEdit parent;
	/**
	 * Table row being edited. It is copied from the dialog's intTableRow at the start of each
	 * save, after the quantity checks.
	 */
	private int indexOfItem;
	/**
	 * Set to true in Standard or unknown app type. When true, the quantity is written to column 4
	 * as a whole number. Nothing in this class sets it back to false, so it stays true for later
	 * saves on the shared instance.
	 */
	private boolean decimalCheckFlag = false;
	/**
	 * Per-unit coupon amount entered for a variable coupon. It is only assigned inside the coupon
	 * branch, so it can keep its value from an earlier save.
	 */
	private Double cpnValue = 0.00;
	/**
	 * Pole display taken from the parent exchange-sale form while the coupon is processed.
	 */
	private CustomerPoleDisplay cp = null;
	
	/**
	 * Private so that the holder below creates the only instance.
	 */
	private SaveEditedItemAction(){
		
	}
	
	/**
	 * Holder idiom: the JVM creates the instance on first access to this nested class, and class
	 * initialisation makes that creation thread-safe without locking.
	 */
	private static final class LazyHolderSaveEditedItemAction {

		public static final SaveEditedItemAction saveEditedItem = new SaveEditedItemAction();
	}

	/**
	 * Stores the dialog first, because every method of the shared instance reads the row and
	 * fields through getParent().
	 */
	public static SaveEditedItemAction getSaveEditedItemAction(JFrameItemRowEdit parent) {
		setParent(parent);
		return LazyHolderSaveEditedItemAction.saveEditedItem;
	}

	/**
	 * Returns the class logger.
	 * @return Logger reference
	 */
	public static Logger getLogger(){
		return _logger;
	}
	
	public static JFrameItemRowEdit getParent() {
		return parent;
	}
	
	public static void setParent(JFrameItemRowEdit parent) {
		SaveEditedItemAction.parent = parent;
	}
	
	public int getIndexOfItem(){
		return indexOfItem;
	}
	
	public void setIndexOfItem(int indexOfItem){
		this.indexOfItem= indexOfItem;
	}
	
	/**
	 * Returns the sales type stored in the edited row.
	 * @return the sales type of the row
	 */
	public SalesType getTransactionType(){
		// Column 21 must hold the exact name of a SalesType constant. Otherwise valueOf throws
		// IllegalArgumentException, and a null cell throws on toString.
		return SalesType.valueOf(getParent().jTable.getValueAt(getIndexOfItem(), 21).toString());
	}
	
	/**
	 * Validates the edited values and writes them back to the transaction table row.
	 * 
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		// A null app type counts as Standard. In that mode any quantity text containing a dot,
		// such as "2.5", is rejected before anything is written.
		GeneralSettingsTableHandler gtb = new GeneralSettingsTableHandler();
		String strAppType = gtb.getAppType();
		if (strAppType==null || strAppType.equalsIgnoreCase("Standard")) {
			String strQty = getParent().jTextQuantity.getText();
			decimalCheckFlag = true;
			if(strQty.contains(".")){
				JOptionPane.showMessageDialog(parent, "You cannot enter quantity in decimal format", "[POS system]" , JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
			
		// This parse runs before the guarded validation block further down, so the quantity must
		// already be numeric here. Serialized items may only have a quantity of 0 or 1.
		float quantity = Float.parseFloat(getParent().jTextQuantity.getText());
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		if(itemTableHandler.isItemSerialized(getParent().jTextUPC.getText()) && quantity>1){
			JOptionPane.showMessageDialog(parent, "You cannot change the quantity", "[POS system]" , JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Column 27 and the factory's message-clear flag are reset for this row before
		// recalculation. The later zero-total check reads column 27 again.
		setIndexOfItem(getParent().intTableRow);
		getParent().jTable.setValueAt(false,getIndexOfItem(),27);
		TransactionFactory.getInstance().setMessageClearFlag(getIndexOfItem(), false);  
		ArrayList<String> msg = new ArrayList<String>();
		// If the rate or the dialog's actualRate does not parse, both fall back to 0. The two
		// rate-change prompts below then never trigger.
		String rate=getParent().jTextRate.getText();
		Float _floatRate = 0.00f,_actualRate = 0.00f;
		try
		{
			_floatRate = new Float(rate);
			_actualRate = new Float(getParent().actualRate);
			getParent().currentRate=getParent().IDF.format(Double.parseDouble(_floatRate.toString()));
		}
		catch (NumberFormatException excp)
		{
			_floatRate = 0.00f;
			_actualRate = 0.00f;
		} catch (Exception e) {
			_floatRate = 0.00f;
			_actualRate = 0.00f;
		}
		
		// Users without right "6" on item row edit, and with FlagItemEditRate off, must confirm
		// any rate change in the restricted direction. Everyone else just gets the rate field
		// normalised from the parsed float, for example "5" becomes "5.0".
		if(!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemRowEdit, "6", UserManagement.getInstance().getEmployeeID())))
		{
			if(!getParent().FlagItemEditRate)
			{
				// In a sale, lowering the rate below actualRate, for example 8 against 10, needs
				// confirmation.
				if((_floatRate<_actualRate) && !getParent().lRefundFlag)
				{
					int answer=JOptionPane.showConfirmDialog(getParent(),ConstantMessages.SALE_RATE_INCREASE_MSG,"[POS System] Authentication",JOptionPane.YES_NO_OPTION);
					// JOptionPane returns 0 for Yes, 1 for No and CLOSED_OPTION (-1) when the
					// dialog is closed. No and close both restore actualRate. Every branch
					// returns, so the row is not saved on this click.
					if (answer == 1)
					{
						getParent().jTextRate.setText(getParent().actualRate);
						return;
					}
					else if(answer==0)
					{
						if(!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemRowEdit, "6", UserManagement.getInstance().getEmployeeID())))
						{
							// Yes opens the supervisor access dialog for the item row edit
							// function, then returns without saving.
							ConfirmSupervisorAccess csa= new ConfirmSupervisorAccess(getParent(),1,Integer.parseInt(Constants.FUNCTION_POS_ItemRowEdit));
							csa.setVisible(true);
						}
						return;
					}
					else if(answer==JOptionPane.CLOSED_OPTION)
					{
						getParent().jTextRate.setText(getParent().actualRate);
						return;
					}
				}
				// The refund case mirrors the sale case: raising the rate above actualRate needs
				// the same confirmation and supervisor flow.
				if((_floatRate>_actualRate) && getParent().lRefundFlag)
				{
					int answer=JOptionPane.showConfirmDialog(getParent(), ConstantMessages.SALE_RATE_DECREASE_MSG, "Authentication", JOptionPane.YES_NO_OPTION);
					if (answer == 1)
					{
						getParent().jTextRate.setText(getParent().actualRate);
						return;
					}
					else if(answer==0)
					{
						if(!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemRowEdit, "6", UserManagement.getInstance().getEmployeeID())))
						{
							ConfirmSupervisorAccess csa= new ConfirmSupervisorAccess(getParent(),1,Integer.parseInt(Constants.FUNCTION_POS_ItemRowEdit));
							csa.setVisible(true);
						}
						return;
					}
					else if(answer==JOptionPane.CLOSED_OPTION)
					{
						getParent().jTextRate.setText(getParent().actualRate);
						return;
					}					
				}
			}
			else
				getParent().jTextRate.setText(_floatRate.toString());			
		}
		else
			getParent().jTextRate.setText(_floatRate.toString());
			
		
		try
		{
			try
			{
				// Checks in this block add messages to msg instead of returning early, so the user
				// sees all problems at once.
				Double _int = new Double(getParent().jTextQuantity.getText());
				// If the data is verified (coming from the transaction tables) and the transaction type is refund,
				// then the following check is needed.
				
				if (getParent().verifyItemData && getTransactionType().equals(SalesType.Refund)) {
					// For a verified refund, the quantity cannot exceed what the factory reports
					// as still refundable for this item id.
					int maxQuantityAllowed = TransactionFactory.getInstance().getMaxItemsForRefund(getParent().getItemId());
					getLogger().debug("Maximum quantity allowed for the item = "
							+ getParent().getItemId() + " = "+ maxQuantityAllowed);
					// When exceeded, the field is clamped, the user is told, and the parent form
					// is shown again while the dialog is disposed. The method does not return
					// here, so the remaining steps still run with the clamped quantity.
					if (maxQuantityAllowed < _int) {
						getParent().jTextQuantity.setText(Integer.toString(maxQuantityAllowed));
						JOptionPane.showMessageDialog(getParent(), "The quantity attempting to be returned exceeds the quantity originally sold.");
						getParent().getParent().setVisible(true);
						getParent().getParent().setWindowFull(
								((JFrameItemRowEdit) getParent()).graphicsDevice);
						getParent().getParent().setCustomFocus();
						getParent().dispose();
						
					}
					// Compares the edit with the row's current absolute quantity in the
					// exchange-sale table. When the edit is larger, getDiffQty supplies the
					// quantity to use, for example edit 5 against existing 3.
					double itemQtyModified = Double.valueOf(((JFrameExchangeSale)getParent().parent).jTableItems.getValueAt(getIndexOfItem(), 4).toString());
					itemQtyModified = Math.abs(itemQtyModified);
					double itemEditQty = Double.valueOf(getParent().jTextQuantity.getText());
					if(itemEditQty > itemQtyModified){
						itemEditQty = ((JFrameExchangeSale)getParent().parent).getDiffQty(getParent().getItemId(), itemEditQty, itemQtyModified);
					}
					getParent().jTextQuantity.setText(String.valueOf(itemEditQty));
				}
				
				getParent().jTextQuantity.getText();
				// Quantities above 999999, that is seven or more integer digits, are rejected.
				if (_int.doubleValue() > 999999)
				{
					msg.add("Please enter Quantity in limit (less than 7 digits)!");
				}
			}
			catch (NumberFormatException excp)
			{
				msg.add(ConstantMessages.INVALID_QUANTITY);
			} catch (Exception e) {
			
					}

			try	{
				// Only checks that the discount percentage parses. Its range is checked below.
				new Float(getParent().jTextDiscountPercentage.getText());
				}
			catch (NumberFormatException excp)
			{
				msg.add(ConstantMessages.INVALID_DISC_PERC_RATE);
			} catch (Exception e) {
				
					}

			try	{
				// Rates above 9.9999999999E08 are rejected, which allows up to nine integer
				// digits.
				Double _Double = new Double(getParent().jTextRate.getText());
				if (_Double.doubleValue() > 9.9999999999E08)
				{
					msg.add("Please enter rate in limit (less than 10 digits)!");
				}
				}
			catch (NumberFormatException excp)
			{
				msg.add(ConstantMessages.INVALID_ITEM);
			} catch (Exception e) {
				
				}

			// Range and coupon checks run only when every field parsed, so the parseDouble calls
			// here can rely on numeric text.
			if (msg.isEmpty())
			{
				if((Double.parseDouble(getParent().jTextQuantity.getText().toString())) <= 0){
					msg.add(ConstantMessages.ENTER_GREATER_QUANTITY);
				}
				if((Double.parseDouble(getParent().jTextRate.getText().toString())) <= 0){
					msg.add(ConstantMessages.ENTER_VALID_ITEM);
				}
				//Item Coupan Check
				
				if((getParent().jComboCoupan.getSelectedItem() != null) && !(getParent().jComboCoupan.getSelectedItem().toString().trim().equals("Full Value")))
				{
					// htCoupan maps the coupon description to a String array: [0] coupon id, [1]
					// value, [2] repeat kind, [3] days it repeats on.
					String coupanDiscount = (String)getParent().jComboCoupan.getSelectedItem();
					String Rate=(getParent().jTextRate.getText().trim());					
					double CounValue = 0.0;
					double rateValue = 0.0;
					String CouponValue = null;
					// "Full Value" and blank selections mean no coupon.
					if((coupanDiscount.trim().length() > 0) && !(coupanDiscount.trim().equals("Full Value")))
					{
						String[] coupanDiscountValueArr = (String[]) getParent().htCoupan.get(coupanDiscount);
						CouponValue = coupanDiscountValueArr[1];
						if(CouponValue != null)
						{	
							
							// A stored value of 0 or less marks a variable coupon. Only users with
							// right "6" on the non-stock item edit function are asked for an
							// amount.
							cpnValue = Double.parseDouble(CouponValue);
							if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_NSItemEdit, "6", UserManagement.getInstance().getEmployeeID()) && (cpnValue <= 0))
							{
								int option = JOptionPane.showConfirmDialog(getParent(),"The item has a variable coupon associated with it, would you like to add a coupon amount ?","Validation",JOptionPane.YES_NO_OPTION);
								if(option == 0)
								{
									// Cancelling the input leaves cpnValue at the stored value.
									// Declining sets it to 0.
									String value = JOptionPane.showInputDialog(getParent(),"Please enter the coupon amount","0.0");
									if(value != null)
									{
										cpnValue = Double.parseDouble(value);
										// Amounts above 100 stop the save immediately with a
										// warning. Nothing has been written to the row yet.
										if(cpnValue > 100){
											JOptionPane.showMessageDialog(parent,"Sorry! The discount cannot exceed 100%", "[POS SYSTEM]Error", JOptionPane.WARNING_MESSAGE);
											return;
                                        }
									}
									else
									{
										value = "0.0";
									} 
								}else {
									cpnValue = 0.0;
								}
							}
							CouponValue = cpnValue +"";
							
						}
						// The repeat kind decides whether the coupon-versus-price check applies
						// today. Any kind other than WEEKLY, MONTHLY or DAILY skips the check.
						String repeats = coupanDiscountValueArr[2];
						String repeatson = coupanDiscountValueArr[3];
						Calendar calendar = Calendar.getInstance();
						
					    if(repeats.equalsIgnoreCase("WEEKLY"))	
						 {
							 // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The
							 // repeat days are matched by substring, so Monday (2) matches "2,4".
							 String day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
								if((repeatson!=null) && (repeatson.contains(day_of_week.subSequence(0,day_of_week.length()))))
								 {
								 
								 if(CouponValue != null && CouponValue.trim().length() > 0)
								  {
								   CounValue = Double.parseDouble(CouponValue);
								  }
									if(Rate != null && Rate.trim().length() > 0)
										{
											rateValue  = Double.parseDouble(Rate);
										}
								// The coupon value is compared with the unit rate, for example a
								// coupon of 12 on a rate of 10 is rejected.
								if(CounValue > rateValue)
								{
									msg.add("Enter coupon value cannot be greater than price");
								}
							 }
						 }
			 
							else if(repeats.equalsIgnoreCase("MONTHLY"))	
							{
								 
								// For MONTHLY, the day of the month, 1 to 31, is matched against
								// the repeat days by the same substring test.
								String month_of_year = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
								 if((repeatson!=null) && (repeatson.contains(month_of_year.subSequence(0,month_of_year.length()))))
									 {
									 
									 if(CouponValue != null && CouponValue.trim().length() > 0)
									  {
									   CounValue = Double.parseDouble(CouponValue);
									  }
										if(Rate != null && Rate.trim().length() > 0)
											{
												rateValue  = Double.parseDouble(Rate);
											}
									if(CounValue > rateValue)
									{
										msg.add("Enter coupon value cannot be greater than price");
									}
									 }
							}
							else if(repeats.equalsIgnoreCase("DAILY"))	
							 {
							 
							 // DAILY coupons are always checked against the rate.
							 if(CouponValue != null && CouponValue.trim().length() > 0)
							  {
							   CounValue = Double.parseDouble(CouponValue);
							  }
								if(Rate != null && Rate.trim().length() > 0)
									{
										rateValue  = Double.parseDouble(Rate);
									}
							if(CounValue > rateValue)
							{
								msg.add("Enter coupon value cannot be greater than price");
							}
						 }
						
					}
					// When a pole display is attached, the coupon description and value are queued
					// on the event dispatch thread for display.
					cp=((JFrameExchangeSale)getParent().parent).getCustomerPoleDisplay();
					if(cp.isPolePresent())
					{
						_logger.debug("cp.isPolePresent()  "+cp.isPolePresent());
						_logger.debug("cp.isPolePresent() thread started  "+cp.isPolePresent());
						Runnable prolePrintTarget = new PoleDevicePrint(cp, coupanDiscount+"\n", "1 ", String.valueOf(CouponValue), String.valueOf(CouponValue));
						EventQueue.invokeLater(prolePrintTarget);
						_logger.debug("cp.isPolePresent() thread at the end  "+cp.isPolePresent());
					}
					
				}
			
				//Refund Discount Check
				if((getParent().jComboDiscountID.getSelectedItem() != null) && !(getParent().jComboDiscountID.getSelectedItem().toString().trim().equals("Full Value")))
				{
					// htRefundDiscount maps the discount description to [0] discount id, [1] rate,
					// [2] discount type. The id must be recognised by Item.isDiscntID and the rate
					// must not be negative.
					if(getParent().jComboDiscountID.getSelectedItem().toString().trim().length() > 0)	
					{
						Item item = new Item();
						String[] discountRateValueArr = (String[]) getParent().htRefundDiscount.get(getParent().jComboDiscountID.getSelectedItem());
						if(!item.isDiscntID(discountRateValueArr[0]))
							msg.add(ConstantMessages.ENTER_VALID_DISCOUNT_ID);
						if(Double.parseDouble(discountRateValueArr[1]) < 0)
							msg.add(ConstantMessages.ENTER_GREATER_DISCOUNT_PERC);
					}
					else 
						if((Double.parseDouble(getParent().jTextDiscountPercentage.getText().toString())) > 0)
							msg.add(ConstantMessages.ENTER_DISCOUNT_ID);
					
				}
				
				//discount percentage check
				if(!(Double.parseDouble(getParent().jTextDiscountPercentage.getText().toString()) == 0))	
				{
					// A non-zero discount percentage must lie in the range greater than 0 and at
					// most 100, so -5 and 120 are both rejected.
					if((Double.parseDouble(getParent().jTextDiscountPercentage.getText().toString()) <= 0) || (Double.parseDouble(getParent().jTextDiscountPercentage.getText().toString()) > 100))
						msg.add(ConstantMessages.ENTER_DISCOUNT_PERC_BETWEEN);
				}	
				else 
					if((Double.parseDouble(getParent().jTextDiscountPercentage.getText().toString())) > 0)
					msg.add(ConstantMessages.ENTER_DISCOUNT_ID);
								
			}
			// Any collected message blocks the row update. The gift receipt and total refresh
			// after this block still run.
			if (!msg.isEmpty())
			{
				JOptionPane.showMessageDialog(getParent(),msg.toArray(),"[POS System] Error ",JOptionPane.ERROR_MESSAGE);
			}
			else
			{
				Item lItem = new Item();
				// The cost price is read before the row is changed. It is only used by the
				// cost-plus discount type "2" below.
				String lCostPriceItem = lItem.getCostPrice(getParent().jTextUPC.getText().toString());
				// The row is written column by column: 0 UPC, 1 name, 3 rate, 4 quantity. Later
				// steps overwrite 3 and 4 with the final signed values.
				getParent().jTable.setValueAt(getParent().jTextUPC.getText(),getIndexOfItem(),0);//UPC
				getParent().jTable.setValueAt(getParent().jTextName.getText(), getIndexOfItem(),1);
				getParent().jTable.setValueAt(rounding.doubleToString(Double.parseDouble(getParent().jTextRate.getText())),getIndexOfItem(),3);
				
				
				_logger.debug("Item Quantity = {}", Double.parseDouble(getParent().jTextQuantity.getText()));
				getParent().jTable.setValueAt(Double.parseDouble(getParent().jTextQuantity.getText()),getIndexOfItem(),4);
				
				double DiscountRate = 0.0;
				
				//Refund Discount check				
				String refundDiscount = (String)getParent().jComboDiscountID.getSelectedItem();	
				
				// A real discount writes its id to column 5 and takes the dialog's percentage as
				// DiscountRate. Otherwise DiscountRate is 0.
				if((refundDiscount.trim().length() > 0) && !(refundDiscount.trim().equals("Full Value")))	
				{					
					String[] discountRateValueArr = (String[]) getParent().htRefundDiscount.get(refundDiscount);
					getParent().jTable.setValueAt(discountRateValueArr[0],getIndexOfItem(),5);
					DiscountRate = Double.parseDouble(getParent().jTextDiscountPercentage.getText());
					// With right "6" on item discount edit and a rate of 0 or less, the user may
					// type a percentage. Above 100 aborts the save, but columns 0 to 5 have
					// already been written.
					if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemDiscEdit, "6", UserManagement.getInstance().getEmployeeID()) && DiscountRate <= 0)
					{
						int option = JOptionPane.showConfirmDialog(getParent(),"The item has a variable discount associated with it, would you like to add a discount?","Validation",JOptionPane.YES_NO_OPTION);
						if(option == 0)
						{
							String value = JOptionPane.showInputDialog(getParent(),"Please enter the discount percent","0.0");
							if(value != null)
							{
								DiscountRate = Double.parseDouble(value);
								if(DiscountRate > 100){
									JOptionPane.showMessageDialog(parent,"Sorry! The discount cannot exceed 100%", "[POS SYSTEM]Error", JOptionPane.WARNING_MESSAGE);
									return;
                                }

							}
						}else {
							DiscountRate = 0.0;
						}
					}
				}																				
				else 					
					DiscountRate=0;
				// Column 6 holds the discount percentage. The price book branch below may replace
				// it.
				getParent().jTable.setValueAt(DiscountRate,getIndexOfItem(),6);
				
				double discount = 0;
				double tax = 0;
				double SellingPrice=0;
				SellingPrice = (Double.parseDouble(getParent().jTextRate.getText()));
				
				String strDiscType = "";
				// Discount type "3" in column 22 means price book pricing. The selling price,
				// discount id and rate come from the price book for this UPC, rate and customer.
				if( getParent().jTable.getValueAt(getIndexOfItem(), 22) != null)
				{
					strDiscType=getParent().jTable.getValueAt(getIndexOfItem(), 22).toString();
					if(strDiscType.equalsIgnoreCase("3"))
					{
						PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
						ItemTableHandler itemTable = new ItemTableHandler();
						String customerNumber=getParent().customerNumber;
						priceBookDetailsBean = itemTable.getPriceBookeDetails(getParent().jTextUPC.getText(), getParent().jTextRate.getText(), customerNumber);
						SellingPrice=priceBookDetailsBean.getSellingPrice();
						if(priceBookDetailsBean.getDiscountId()!=null){
							TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
							// The discount description is upper-cased and becomes the key for the
							// htRefundDiscount lookup that picks ldiscountType further down.
							ArrayList arrName= tb.getData("SELECT Description FROM discount WHERE DiscountID='"+priceBookDetailsBean.getDiscountId()+"'");
							if (arrName != null && arrName.size() > 0) {
								String[] queryData = (String[]) arrName.get(0);
								refundDiscount= queryData[0].toUpperCase();
								}
							getParent().jTable.setValueAt(Long.toString(priceBookDetailsBean.getDiscountId()),getIndexOfItem(),5);
						
						}else
						{
							getParent().jTable.setValueAt("0",getIndexOfItem(),5);
						}
						if(priceBookDetailsBean.getDiscountRate()!=null){
							DiscountRate=priceBookDetailsBean.getDiscountRate();
							getParent().jTable.setValueAt(DiscountRate,getIndexOfItem(),6);
						}
					
					}
					System.out.println("...."+strDiscType);
				}
				// Tax inputs come from the row: 7 tax id, 8 and 9 the two rates, 10 the dependent
				// flag, 11 and 26 the minimum taxable amounts.
				double Quantity =Double.parseDouble( getParent().jTextQuantity.getText());
				String TaxID=getParent().jTable.getValueAt(getIndexOfItem(),7).toString();
				double TaxRate1=Double.parseDouble(getParent().jTable.getValueAt(getIndexOfItem(),8).toString());
				double TaxRate2=Double.parseDouble(getParent().jTable.getValueAt(getIndexOfItem(),9).toString());
				String Dependant=getParent().jTable.getValueAt(getIndexOfItem(),10).toString();
				double minTaxable=Double.parseDouble(getParent().jTable.getValueAt(getIndexOfItem(),11).toString());
				double minTaxable2=Double.parseDouble(getParent().jTable.getValueAt(getIndexOfItem(),26).toString());
				
				//Item Coupan Check
				String coupanDiscount = (String)getParent().jComboCoupan.getSelectedItem();	
				
				// The coupon id goes to column 16 and the per-unit amount to column 17. A
				// user-entered cpnValue above 0 takes priority over the stored value. No coupon
				// writes "0" to both.
				if((coupanDiscount.trim().length() > 0) && !(coupanDiscount.trim().equals("Full Value")))	
				{					
					String[] coupanDiscountValueArr = (String[]) getParent().htCoupan.get(coupanDiscount);
					getParent().jTable.setValueAt(coupanDiscountValueArr[0],getIndexOfItem(),16);
				
					if(cpnValue <= 0)
					{	
						getParent().jTable.setValueAt(Double.parseDouble(coupanDiscountValueArr[1]),getIndexOfItem(),17);
					}else
					{
						getParent().jTable.setValueAt(Double.parseDouble(cpnValue.toString()),getIndexOfItem(),17);
					}
					// These calls record per-row coupon and quantity state in TransactionFactory,
					// so later processing can tell what changed since the last edit.
					storeCouponAppliedAtItemLevel(coupanDiscount);
					storeQuantityAppliedToItem(Quantity);
					storeCouponAppliedToItem(coupanDiscount);
					storeNothingAppliedToItem(coupanDiscount);
	
				} else {
					getParent().jTable.setValueAt("0",getIndexOfItem(),16);
					getParent().jTable.setValueAt("0",getIndexOfItem(),17);					
				}
							
				// Column 17 holds a per-unit amount, so a coupon of 1 with quantity 3 gives
				// coupanDisc 3.
				double coupanDisc = Double.parseDouble(getParent().jTable.getValueAt(getIndexOfItem(),17).toString()) * Quantity; 
				System.out.println("coupanDisc:=="+coupanDisc);
				double itemtotal=0;
				double ItemTax = 0;
				double total=0;
				double tax2 = 0;
						
				String[] ldiscountType={"0","0","0"};
				// Without a matching discount entry, the type defaults to "0", which selects the
				// standard price calculation.
				if(getParent().htRefundDiscount.get(refundDiscount) == null)
				{
					ldiscountType = new String[] { "0", "0", "0" };
				}else
				{
					ldiscountType = (String[]) getParent().htRefundDiscount.get(refundDiscount);
				}
				// Type "2" prices from cost: for cost 5, rate 20 and quantity 3, itemtotal = (5 +
				// 1) * 3 = 18. With a selling price of 10, discount = 30 - 18 = 12. The coupon is
				// then subtracted only if the total is still positive.
				if (ldiscountType[2] != null && ldiscountType[2].equals("2")) {
					if (lCostPriceItem == null || lCostPriceItem.trim().length() == 0)
					{
						lCostPriceItem = "0";
					}
					double lCostPrice = Double.parseDouble(lCostPriceItem);
					itemtotal = (lCostPrice + (lCostPrice * DiscountRate) / 100) * Quantity;
					if (DiscountRate > 0) {
						discount = ((SellingPrice * Quantity) - itemtotal);
					}
					
					if(itemtotal > 0)
					{
						itemtotal = itemtotal - coupanDisc;
						discount = discount + coupanDisc;
					}
					
				} 
				else
				{
					// Standard path: for rate 10, quantity 3 and 20% off, itemtotal is 30,
					// discount is 6 and itemtotal becomes 24. A coupon of 3 then gives itemtotal
					// 21 and discount 9.
					itemtotal = SellingPrice * Quantity;
					
					if (DiscountRate > 0) {
						discount = (itemtotal * DiscountRate) / 100;
					}

					itemtotal = itemtotal - discount;
					
					if(itemtotal > 0){
						itemtotal = itemtotal - coupanDisc;
						discount = discount + coupanDisc;
					}
					
				}
				
				String calcTaxRate1 = "0.0";
				String calcTaxRate2 = "0.0";
				String maxtaxable = "0.0";
				String maxtaxable2 = "0.0";
				// The first row from getTaxChk supplies the over-threshold markers for both tax
				// rates at [0] and [1] and the maximum taxable amounts at [7] and [8]. All default
				// to "0.0".
				ArrayList taxFullOverData = lItem.getTaxChk(TaxID);
				String taxFullOverDataTaxRate1 = "0.0";
				String taxFullOverDataTaxRate2 = "0.0";
				if (taxFullOverData != null && taxFullOverData.size() > 0) {
					String[] queryData = (String[]) taxFullOverData.get(0);
					taxFullOverDataTaxRate1 = queryData[0];
					taxFullOverDataTaxRate2 = queryData[1];

					if(queryData.length >= 8)
					{
						maxtaxable = queryData[7];
						maxtaxable2= queryData[8];
					}
					if(maxtaxable==null)
						maxtaxable="0.0";
					if(maxtaxable2==null)
						maxtaxable2="0.0";
				}
				// The coupon is folded into an effective percentage. With 20%, coupanDisc 3 and a
				// selling price of 10, this gives 20 + 300 / 10 = 50. Tax applies only if the
				// discounted unit price, 5 here, exceeds the minimum taxable amount.
				double DiscountRate1 = DiscountRate + (100.0 * coupanDisc) / SellingPrice;
				if(TaxRate1>0 &&(SellingPrice-( SellingPrice *DiscountRate1/100)>minTaxable))
				{
					// Marker "O" taxes only the amount above the minimum. With itemtotal 21,
					// minimum 2, quantity 3 and a 10% rate, tax = (21 - 6) * 0.1 = 1.5.
					if (taxFullOverDataTaxRate1.equalsIgnoreCase("O"))
					{
						tax = (itemtotal - (minTaxable * Quantity))* TaxRate1 / 100;
					
						// When there is no minimum but a maximum is set, the base tax is replaced
						// by the maximum rule below. A total above the maximum is taxed on the
						// maximum, a total below it on the whole total, and a total exactly equal
						// to it adds nothing.
						if(minTaxable == 0 && Double.parseDouble(maxtaxable)> 0.0)
						{
							tax = 0;
						}
						
						if(Double.parseDouble(maxtaxable)> 0 && itemtotal >Double.parseDouble(maxtaxable))
						{
							tax = tax + ((Double.parseDouble(maxtaxable)* TaxRate1)/ 100);  
						}else if(Double.parseDouble(maxtaxable)> 0 && itemtotal < Double.parseDouble(maxtaxable))
						{
							tax = tax + ((itemtotal* TaxRate1)/ 100);  
						}
						calcTaxRate1 = Double.toString( rounding.round(tax, getParent().lRounding));
					} else
					{
						// Without "O", the first tax is the rate on the whole itemtotal, adjusted
						// by the same maximum rules and rounded to the parent's lRounding.
						tax = (itemtotal * TaxRate1) / 100;
						
						if(minTaxable == 0 && Double.parseDouble(maxtaxable)> 0.0)
						{
							tax = 0;
						}
						
						if(Double.parseDouble(maxtaxable)> 0 && itemtotal >Double.parseDouble(maxtaxable))
						{
							tax = tax + ((Double.parseDouble(maxtaxable)* TaxRate1)/ 100);  
						}else if(Double.parseDouble(maxtaxable)> 0 && itemtotal < Double.parseDouble(maxtaxable))
						{
							tax = tax + ((itemtotal* TaxRate1)/ 100);  
						}
						
						calcTaxRate1 = Double.toString( rounding.round(tax, getParent().lRounding));
					}
				}
				
				// The second tax needs a positive rate and the same discounted-price test, this
				// time against the second minimum.
				if(TaxRate2 > 0 && ((SellingPrice -( SellingPrice *DiscountRate1/100)) > minTaxable2))
				{
					// A dependent second tax also taxes the first tax: with itemtotal 21, tax 1.5
					// and 5%, it is 22.5 * 0.05 = 1.125 before rounding. It is not limited by the
					// second maximum.
					if (Dependant.equals("true")) 
					{
						if (taxFullOverDataTaxRate2.equalsIgnoreCase("O"))
						{
							calcTaxRate2 = Double.toString( rounding.round((itemtotal + tax - (minTaxable2 * Quantity))* TaxRate2 / 100, getParent().lRounding));
							tax = tax + Double.parseDouble(calcTaxRate2);
						}else
						{
							calcTaxRate2 = Double.toString( rounding.round(((itemtotal + tax) * TaxRate2) / 100, getParent().lRounding));
							tax = tax + Double.parseDouble(calcTaxRate2);
						}						
					}
					else {
						// An independent second tax is based on itemtotal alone, uses the second
						// maximum the same way as the first tax, and is not rounded before being
						// added.
						if (taxFullOverDataTaxRate2.equalsIgnoreCase("O"))
						{
							calcTaxRate2 = Double.toString((itemtotal - (minTaxable2 * Quantity))* TaxRate2 / 100);
							tax2 = Double.parseDouble(calcTaxRate2);
							
							if(minTaxable2 == 0 && Double.parseDouble(maxtaxable2)> 0.0)
							{
								tax2 = 0;
							}
							
							if(Double.parseDouble(maxtaxable2)> 0 && itemtotal >Double.parseDouble(maxtaxable2))
							{
								tax2 = tax2 + ((Double.parseDouble(maxtaxable2)* TaxRate2)/ 100);  
							}else if(Double.parseDouble(maxtaxable2)> 0 && itemtotal < Double.parseDouble(maxtaxable2))
							{
								tax2 = tax2 + ((itemtotal* TaxRate2)/ 100);  
							}
							
							
							
							tax = tax + tax2;
						}else
						{
							
							calcTaxRate2 = Double.toString((itemtotal * TaxRate2) / 100);
							tax2 = Double.parseDouble(calcTaxRate2);
							
							if(minTaxable2 == 0 && Double.parseDouble(maxtaxable2)> 0.0)
							{
								tax2 = 0;
							}
							
							if(Double.parseDouble(maxtaxable2)> 0 && itemtotal >Double.parseDouble(maxtaxable2))
							{
								tax2 = tax2 + ((Double.parseDouble(maxtaxable2)* TaxRate2)/ 100);  
							}else if(Double.parseDouble(maxtaxable2)> 0 && itemtotal < Double.parseDouble(maxtaxable2))
							{
								tax2 = tax2 + ((itemtotal* TaxRate2)/ 100);  
							}
							
							tax = tax + tax2;
						}
						
					}
				} 
				
				// Column 27 was cleared at the start of this save. If it reads true here, the
				// row's itemtotal, tax and total are all zeroed.
				boolean bMessageClearFlag = (Boolean)getParent().jTable.getValueAt(getIndexOfItem(),27); 
				_logger.debug("Coupon applied only if isMessageClearFlag is true. Value of isMessageClearFlag = " + bMessageClearFlag);
				if ( bMessageClearFlag)  {
					itemtotal =  0;
					total= 0;
					tax =  0;
				}else {
					total= itemtotal + tax ;
					
				}
				
				// Refund rows store every amount as negative. Each value is negated only if
				// positive, so values that are already negative stay as they are.
				if (getParent().lRefundFlag) {
					if (SellingPrice > 0) {
						SellingPrice = 0 - SellingPrice;
					}

					if (Quantity > 0) {
						Quantity = 0 - Quantity;
					}

					if (discount > 0) {
						discount = 0 - discount;
					}

					if (tax > 0) {
						tax = 0 - tax;
					}

					if (total > 0) {
						total = 0 - total;
					}

					if (itemtotal > 0) {
						itemtotal = 0 - itemtotal;
					}
				}
				getParent().jTable.setValueAt(getParent().IDF.format(SellingPrice),getIndexOfItem(),3);
				// Truncates at the decimal point, so -3.0 is stored as the Integer -3.
				if(decimalCheckFlag){
					int chkInt=0;
					String strQuantity = Double.toString(Quantity);
					strQuantity=strQuantity.substring(0, strQuantity.indexOf("."));
					chkInt=Integer.parseInt(strQuantity);
					getParent().jTable.setValueAt(chkInt,getIndexOfItem(),4);
				}else{
				getParent().jTable.setValueAt(Quantity,getIndexOfItem(),4);
				}
				// Columns 12 to 15 hold discount, tax, total and item total. Column 22 receives
				// the discount type actually used, and 24 and 25 the two calculated tax amounts.
				getParent().jTable.setValueAt(String.valueOf(discount),getIndexOfItem(),12);
				getParent().jTable.setValueAt(String.valueOf(tax),getIndexOfItem(),13);
				getParent().jTable.setValueAt(total, getIndexOfItem(), 14);
				getParent().jTable.setValueAt(rounding.doubleToString(itemtotal),getIndexOfItem(),15);
				// Column 19 is read and written back as its String form.
				getParent().jTable.setValueAt(getParent().jTable.getValueAt(getIndexOfItem(),19).toString(),getIndexOfItem(),19);
				getParent().jTable.setValueAt(ldiscountType[2],getIndexOfItem(),22);
				getParent().jTable.setValueAt(calcTaxRate1,getIndexOfItem(),24);
				getParent().jTable.setValueAt(calcTaxRate2,getIndexOfItem(),25);
				getParent().jTable.setValueAt(minTaxable2,getIndexOfItem(),26);		
				
				// FormName selects which parent form recalculates its totals. Names outside the
				// listed ones skip the recalculation.
				if (getParent().FormName.equals("JFrameNormalSale")) {
					((JFrameNormalSale) getParent().parent).CalculateTotals();
				} else if (getParent().FormName.equals("jFrameExchangeSale")) {
					((JFrameExchangeSale) getParent().parent).CalculateTotals();
				} else if (getParent().FormName.equals("JFrameRefund")
						|| getParent().FormName.equals("JFrameRefundSaleVerified")) {
					((JFrameRefund) getParent().parent).CalculateTotals();
				}
				getParent().flag=false;
				// The pole display shows at most 6 characters of the total, so "123.456" becomes
				// "123.45", and at most 20 characters of the name.
				String tot= (getParent().df.doubleToString(itemtotal));
				int lenTot=tot.length();
				if(lenTot>=6){
					tot=tot.substring(0,6);
				}
				String name= getParent().jTextName.getText();
				int lenName=name.length();
				if(lenName>=20){
					name=name.substring(0,20);
				}
				_logger.debug("The total amount is :" + tot);
				// Refund forms write to the pole synchronously when one is present. The other
				// forms queue a PoleDevicePrinter on the event dispatch thread. Each branch then
				// restores the parent window and its focus.
				if (getParent().FormName.equals("JFrameRefund")|| getParent().FormName.equals("JFrameRefundVerified")||getParent().FormName.equals("JFrameRefundSale")) 
				{
				    if(getParent().cp.isPolePresent()){
					getParent().cp.clearDisplay();
					getParent().cp.writeCustomerPoleDisplay1(name,(getParent().jTextQuantity.getText()+"@"+getParent().jTextRate.getText()), tot);
				    }
					getParent().parent.setVisible(true);
					getParent().parent.setWindowFull(((JFrameItemRowEdit)getParent()).graphicsDevice);
					((JFrameRefund)getParent().parent).setCustomFocus();					
				}
				else if (getParent().FormName.equals("jFrameExchangeSale"))
				{
					_logger.debug("Log for pole display name={}, itemcount={}, sellingprice={} , total={} ,subtotal={}"+name +"---" +(getParent().jTextQuantity.getText())+"==="+(getParent().jTextRate.getText())+"", tot);
					EventQueue.invokeLater(new PoleDevicePrinter(getParent().cp, name,(getParent().jTextQuantity.getText()+"@"+getParent().jTextRate.getText()),tot));
					getParent().parent.setVisible(true);
					getParent().parent.setWindowFull(((JFrameItemRowEdit)getParent()).graphicsDevice);
					((JFrameExchangeSale)getParent().parent).setCustomFocus();					
				}else
				{
					_logger.debug("Log for pole display name={}, itemcount={}, sellingprice={} , total={} ,subtotal={}"+name +"---" +(getParent().jTextQuantity.getText())+"==="+(getParent().jTextRate.getText())+"", tot);
					EventQueue.invokeLater(new PoleDevicePrinter(getParent().cp, name,(getParent().jTextQuantity.getText()+"@"+getParent().jTextRate.getText()),tot));
					    getParent().parent.setVisible(true);
						getParent().parent.setWindowFull(((JFrameItemRowEdit)getParent()).graphicsDevice);
						((JFrameNormalSale)getParent().parent).setCustomFocus();	
				}
				// The dialog is disposed before the coupon check so that the check can update the
				// parent form.
				getParent().dispose();
				// Signed values are passed in. The check compares their absolute values.
				isCouponVerificationNegative(SellingPrice * Quantity, discount , getIndexOfItem());
			} 
			// Runs whether or not validation passed. The UPC is added to the gift receipt list
			// when the box is ticked and it is missing, and removed when the box is cleared and it
			// is present.
			boolean isItemExist = false;
			if(TransactionFactory.getListOfGiftReceiptItems().contains(getParent().jTextUPC.getText()))
			{
				isItemExist = true;
			}	
			
			if(getParent().jCheckBoxEnableGiftReceipt.isSelected())
			{
				if(!isItemExist)
					TransactionFactory.setListOfGiftReceiptItems(getParent().jTextUPC.getText());
			}
			else
			{
				if(isItemExist)
					TransactionFactory.getListOfGiftReceiptItems().remove(getParent().jTextUPC.getText());
			}		
		
		} catch (Exception e) {
			getLogger().error("", e);
		}
		
		// Runs after every save attempt that gets past the rate checks, including attempts that
		// failed validation. It refreshes the item count and re-runs the promotion check on the
		// parent's transaction table.
		TransactionFactory.getInstance((JFrameExchangeSale) getParent().parent).setTotalItemSold();
		((JFrameExchangeSale) getParent().parent).promotionalChk(((JFrameExchangeSale) getParent().parent).getTransactionTable());
	}
	
	
	/**
	 * Compares absolute values: a line worth 30 with a discount of 36 gives -6. The parent then
	 * flags the row with that amount and recomputes its totals. A result of 0 or more changes
	 * nothing.
	 */
	public void isCouponVerificationNegative(double itemTotal, double discount, int row){
		if(discount < 0)
			discount = discount * -1; 
		
		if(itemTotal < 0)
			itemTotal = itemTotal * -1;
		
		double couponVerification = (itemTotal - discount);
		if(couponVerification < 0){
			((JFrameExchangeSale)getParent().parent).onItemEditMessageFlagTrue(Double.toString(couponVerification), row);	
			((JFrameExchangeSale)getParent().parent).CalculateTotals();
		}
		
	}
	
	/**
	 * Flags that the item at the edited row has changed.
	 * 
	 * @param couponDesc
	 */
	private void storeNothingAppliedToItem(String couponDesc){
		// Marks the row as changed unconditionally. The coupon description argument is not read.
		TransactionFactory.getInstance().setChangeInNoItem(getIndexOfItem(), true);
	}
	/**
	 * Store the coupon applied to item string. This is used to detect  coupon has changed since the user last edited.
	 * 
	 * @param couponDesc
	 */
	private void storeCouponAppliedToItem(String couponDesc){
		// The change flag is cleared first and set again only when the stored description is
		// missing or differs. Saving the same coupon twice therefore leaves it false.
		TransactionFactory.getInstance().setChangeInCouponAppliedToItem(getIndexOfItem(), false);
		String couponDescStored = TransactionFactory.getInstance().getCouponAppliedToItem(getIndexOfItem());
		if(couponDescStored == null || !couponDescStored.equals(couponDesc)){
			TransactionFactory.getInstance().setCouponAppliedToItem(getIndexOfItem(), couponDesc);
			TransactionFactory.getInstance().setChangeInCouponAppliedToItem(getIndexOfItem(), true);
		}
	}
	
	/**
	 * Stores the quantity provided by the user when he has edited the item info. This is used 
	 * to check if the quantity has changed since the user last edited.
	 * @param quantity quantity of item edited.
	 */
	private void storeQuantityAppliedToItem(double quantity){
		// A stored value of -1 counts as no quantity recorded. For example, stored 2 and new 3
		// stores 3 and sets the change flag, while saving 3 again leaves the flag false.
		TransactionFactory.getInstance().setChangeInQuantityAppliedToItem(getIndexOfItem(), false);
		double quantityStored = TransactionFactory.getInstance().getQuantityAppliedToItem(getIndexOfItem());
		if(quantityStored == -1 || quantityStored != quantity){
			TransactionFactory.getInstance().setQuantityAppliedToItem(getIndexOfItem(), quantity);
			TransactionFactory.getInstance().setChangeInQuantityAppliedToItem(getIndexOfItem(), true);
		}
	}

	/**
	 * 
	 * Stores the coupon applied to item by the user when he has edited the coupon info. This is cross checked with the
	 * coupon provided by the system and indicates if it is auto-applied / manually applied coupon.
	 * 
	 * @param couponDiscount
	 */
	private void storeCouponAppliedAtItemLevel(String couponDiscount) {
		// The coupon counts as applied at item level unless it equals the coupon the system
		// applied automatically to this row. With no automatic coupon, it is always item level.
		String automaticCouponDesc= TransactionFactory.getInstance().getAutomaticCouponApplied(getIndexOfItem());;
		boolean bCouponAppliedAtItemLevel = automaticCouponDesc == null ? true: !automaticCouponDesc.equals(couponDiscount);

		TransactionFactory.getInstance().setCouponAppliedAtItemLevel(getIndexOfItem(), bCouponAppliedAtItemLevel);
	}

}
