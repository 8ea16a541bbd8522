/*
 * Binds the F1–F12 and Shift+F1–F12 keys of a Swing panel to point-of-sale actions, in two
 * separate schemes. In the speed-key scheme, setActionsFunctionKeys registers actions from
 * getAction. Each action looks up the item ID stored for the pressed key, adds it to the current
 * JFrameExchangeSale transaction through customSearch, and recalculates totals. In the menu
 * scheme, setFunctionKeyMap turns a 28-entry array from FunctionKeys into a key-to-label map, and
 * actions from getAction123 open the screen that label names after session, rights and bank-state
 * checks. Both schemes share static state: the label tables, the one-shot saAccessFlag and the
 * parentFrame that customSearch reads.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.SpeedKeysTableHandler;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.config.JFramePCCharge;
import com.obvenia.pos.ui.config.JFrameReciept;
import com.obvenia.pos.ui.config.JFrameSettings;
import com.obvenia.pos.ui.config.JFrameTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.config.JFrameCashDrawer;
import com.obvenia.pos.ui.management.JFrameOpenBank;
import com.obvenia.pos.ui.management.JFrameOpenBankDetailed;
import com.obvenia.pos.ui.management.JFrameOpenBankModified;
import com.obvenia.pos.ui.menu.JFrameMenuManagement;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.ui.reports.JFrameCashBalancesReport;
import com.obvenia.pos.ui.reports.JFrameDeptTotalsReport;
import com.obvenia.pos.ui.reports.JFrameHourlySalesReport;
import com.obvenia.pos.ui.reports.JFramePLUMovementReport;
import com.obvenia.pos.ui.reports.JFrameSalesnAdjustmentReport;
import com.obvenia.pos.ui.reports.JFrameSpecialTransactionsReport;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.ItemCalculator;
import com.obvenia.pos.ui.transactions.JFrameAddItem;
import com.obvenia.pos.ui.transactions.JFrameCashPayout;
import com.obvenia.pos.ui.transactions.JFrameCashPickup;
import com.obvenia.pos.ui.transactions.JFrameCustomer;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameItemLookup;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFramePriceLookup;
import com.obvenia.pos.ui.transactions.JFrameQohItemLookup;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.JFrameSpeedKeys;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.ui.utilities.JFrameBackup;
import com.obvenia.pos.ui.utilities.JFrameRestore;
import com.obvenia.pos.ui.utilities.JFrameTransfer;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.ProductHunter;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * Almost everything here is static, so the key tables and action factories are shared by every
 * caller. Only preventReSubmit and submitFlag belong to an instance.
 */
public class  FunctionKeySetting{

	/**
	 * Maps each menu-function code to its "Area -> Function" label. getAction123 dispatches by
	 * comparing these label texts, so a label changed here must also change in its dispatch
	 * branch. A code missing from this table shows as "N/A" in the key map.
	 */
	public static HashMap<String, String> POSFUNCTIONS=null;
	/**
	 * Maps a pressed-key name such as "F3" to a function label. It is built by setFunctionKeyMap
	 * and stays null until a call there receives a 28-entry array. getAction123 reads it without a
	 * null check.
	 */
	public static HashMap<String, String> sFunctionKeyMap=null;
	/**
	 * Maps a key name to the speed-key slot label that SpeedKeysTableHandler resolves to an item
	 * ID. The empty map created here is replaced by the ordered map built in the second static
	 * block.
	 */
	public static HashMap<String, String> sFunctionKeyMapFunctionKeys=new HashMap<String, String>();
	/**
	 * Per-instance guard used by preventReSubmit. Unlike the static fields, each instance of this
	 * class has its own copy.
	 */
	public boolean submitFlag = false;
	/**
	 * One-shot bypass of the rights check, read by both action factories. When it is true, the
	 * next handled key skips the check, and the flag is set back to false before any work starts.
	 * A single true value therefore grants exactly one key press.
	 */
	public static boolean saAccessFlag = false;
	/**
	 * The frame that customSearch works on, set by setActionsFunctionKeys. When several panels are
	 * bound, the most recent call decides which frame receives the items found by a speed key.
	 */
	public static JFrameParent parentFrame=null;

		/**
		 * LinkedHashMap keeps insertion order, so iterating POSFUNCTIONS lists the functions
		 * grouped by area in the order they are written below.
		 */
		static
		{	POSFUNCTIONS = new LinkedHashMap<String, String>();
				POSFUNCTIONS.put("57", "Management -> Open Bank");
				POSFUNCTIONS.put("58", "Management -> Close Bank");
				POSFUNCTIONS.put("59", "Management -> CashDrawer");
				POSFUNCTIONS.put("105", "Management -> Batch Close");
				POSFUNCTIONS.put("60", "Transactions -> Normal Sale");
				POSFUNCTIONS.put("61", "Transactions -> Refund Sale");
				POSFUNCTIONS.put("62", "Transactions -> Cash Pickup");
				POSFUNCTIONS.put("63", "Transactions -> Cash Payout");
				POSFUNCTIONS.put("83", "Normal Sales -> Item Lookup");
				POSFUNCTIONS.put("78", "Normal Sales -> Add Inventory");
				POSFUNCTIONS.put("79", "Normal Sales -> Add Customer");
				POSFUNCTIONS.put("80", "Normal Sales -> Speed Keys");
				POSFUNCTIONS.put("81", "Normal Sales -> Price Check");
				POSFUNCTIONS.put("204", "Normal Sales -> QOH");
				POSFUNCTIONS.put("94", "Refund Sales -> Item Lookup");
				POSFUNCTIONS.put("93", "Refund Sales -> Add Inventory");
				POSFUNCTIONS.put("200", "Refund Sales -> Add Customer");
				POSFUNCTIONS.put("201", "Refund Sales -> Speed Keys");
				POSFUNCTIONS.put("202", "Refund Sales -> Price Check");
				POSFUNCTIONS.put("203", "Refund Sales -> QOH");
				POSFUNCTIONS.put("88", "Configuration -> Backup Settings");
				POSFUNCTIONS.put("89", "Configuration -> Receipt Settings");
				POSFUNCTIONS.put("90", "Configuration -> Transactions Settings");
				POSFUNCTIONS.put("91", "Configuration -> Speed Keys Settings");
				POSFUNCTIONS.put("92", "Configuration -> PCCharge Settings");
				POSFUNCTIONS.put("69", "Reports -> Daily Sales Summary");
				POSFUNCTIONS.put("68", "Reports -> Department Totals");
				POSFUNCTIONS.put("67", "Reports -> PLU Movement");
				POSFUNCTIONS.put("66", "Reports -> Hourly Sales");
				POSFUNCTIONS.put("103", "Reports -> Cash Balances");
				POSFUNCTIONS.put("104", "Reports -> Special Transactions");
				POSFUNCTIONS.put("70", "Utilities -> Backup");
				POSFUNCTIONS.put("71", "Utilities -> Restore");
				POSFUNCTIONS.put("205", "Utilities -> Transfer Items");
		}
		
		/**
		 * Slot labels run ItemID1–ItemID12 for F1–F12 and ItemID13–ItemID24 for
		 * Shift+F1–Shift+F12. Shift+Fn therefore uses slot n+12; for example, Shift+F5 maps to
		 * ItemID17.
		 */
		static
		{
			sFunctionKeyMapFunctionKeys	= new LinkedHashMap<String, String>();
			sFunctionKeyMapFunctionKeys.put("F1","ItemID1");
			sFunctionKeyMapFunctionKeys.put("F2","ItemID2");
			sFunctionKeyMapFunctionKeys.put("F3","ItemID3");
			sFunctionKeyMapFunctionKeys.put("F4","ItemID4");
			sFunctionKeyMapFunctionKeys.put("F5","ItemID5");
			sFunctionKeyMapFunctionKeys.put("F6","ItemID6");
			sFunctionKeyMapFunctionKeys.put("F7","ItemID7");
			sFunctionKeyMapFunctionKeys.put("F8","ItemID8");
			sFunctionKeyMapFunctionKeys.put("F9","ItemID9");
			sFunctionKeyMapFunctionKeys.put("F10","ItemID10");
			sFunctionKeyMapFunctionKeys.put("F11","ItemID11");
			sFunctionKeyMapFunctionKeys.put("F12","ItemID12");
			sFunctionKeyMapFunctionKeys.put("Shift+F1","ItemID13");
			sFunctionKeyMapFunctionKeys.put("Shift+F2","ItemID14");
			sFunctionKeyMapFunctionKeys.put("Shift+F3","ItemID15");
			sFunctionKeyMapFunctionKeys.put("Shift+F4","ItemID16");
			sFunctionKeyMapFunctionKeys.put("Shift+F5","ItemID17");
			sFunctionKeyMapFunctionKeys.put("Shift+F6","ItemID18");
			sFunctionKeyMapFunctionKeys.put("Shift+F7","ItemID19");
			sFunctionKeyMapFunctionKeys.put("Shift+F8","ItemID20");
			sFunctionKeyMapFunctionKeys.put("Shift+F9","ItemID21");
			sFunctionKeyMapFunctionKeys.put("Shift+F10","ItemID22");
			sFunctionKeyMapFunctionKeys.put("Shift+F11","ItemID23");
			sFunctionKeyMapFunctionKeys.put("Shift+F12","ItemID24");
		}
		
		/**
		 * Rebuilds sFunctionKeyMap from the configured codes. Each of the 24 keys gets the
		 * POSFUNCTIONS label for its code, or "N/A" when the code is not in that table.
		 */
		public static void setFunctionKeyMap(){
			HashMap<String, String> lMap = new LinkedHashMap<String, String>();
			// The instance created here only serves to call getFunctionKeys. The object that call
			// returns is the one whose getA array is read.
			FunctionKeys lFunctionKeys = new FunctionKeys();
			lFunctionKeys = lFunctionKeys.getFunctionKeys();
			String[] lArr =  lFunctionKeys.getA();
			// This fixed key order decides which array position each key takes: index 0 is F1 and
			// index 23 is Shift+F12.
			String[] lKeyArr =  {"F1","F2","F3","F4","F5","F6","F7","F8","F9","F10","F11","F12","Shift+F1","Shift+F2","Shift+F3","Shift+F4","Shift+F5","Shift+F6","Shift+F7","Shift+F8","Shift+F9","Shift+F10","Shift+F11","Shift+F12"};
			// Only a 28-entry array is used. Positions 0–3 are skipped and positions 4–27 feed the
			// 24 keys. A null array or any other length leaves the previous map untouched, which
			// is null on first use.
			if(lArr != null && lArr.length == 28 ){
				int lCtr = 4;
				int lCount = 0;
				while(lCtr < lArr.length){
					// lCtr runs from 4 to 27 while lCount runs from 0 to 23, so they stay four
					// apart. For example, lArr[4] = "57" gives F1 -> "Management -> Open Bank". A
					// code such as "999" at lArr[27] gives Shift+F12 -> "N/A".
					lMap.put(lKeyArr[lCount], POSFUNCTIONS.get(lArr[lCtr])!= null ? POSFUNCTIONS.get(lArr[lCtr]):"N/A");
					lCtr ++;
					lCount ++;
				}
				// The new map replaces the old one as a whole, so no binding from an earlier
				// configuration survives.
				sFunctionKeyMap = lMap;
			}
		}
		
		public static void setActions(JPanel panelConfig,JFrameParent parent, GraphicsDevice graphicsDevice){
		}
		
		/**
		 * Binds all 24 function keys on the panel to speed-key actions from getAction, then
		 * records the frame that those actions add items to.
		 */
		public static void setActionsFunctionKeys(JPanel panelConfig,JFrameParent parent, GraphicsDevice graphicsDevice){
			// A null panel skips every binding, but parentFrame is still assigned at the end.
			if(panelConfig != null)
			{
				// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key fire while focus is anywhere
				// inside the panel, not only on the panel itself. The input-map name, the
				// action-map name and the name passed to getAction must be the same string.
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F1"), "F1");
				panelConfig.getActionMap().put("F1", getAction("F1",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F2"), "F2");
				panelConfig.getActionMap().put("F2", getAction("F2",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F3"), "F3");
				panelConfig.getActionMap().put("F3", getAction("F3",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F4"), "F4");
				panelConfig.getActionMap().put("F4", getAction("F4",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F5"), "F5");
				panelConfig.getActionMap().put("F5", getAction("F5",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F6"), "F6");
				panelConfig.getActionMap().put("F6", getAction("F6",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F7"), "F7");
				panelConfig.getActionMap().put("F7", getAction("F7",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F8"), "F8");
				panelConfig.getActionMap().put("F8", getAction("F8",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F9"), "F9");
				panelConfig.getActionMap().put("F9", getAction("F9",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F10"), "F10");
				panelConfig.getActionMap().put("F10", getAction("F10",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F11"), "F11");
				panelConfig.getActionMap().put("F11", getAction("F11",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("F12"), "F12");
				panelConfig.getActionMap().put("F12", getAction("F12",parent,graphicsDevice));

				// KeyStroke.getKeyStroke needs the lower-case "shift F1" syntax. The action name
				// instead uses the "Shift+F1" spelling, because that is the key getAction looks up
				// in sFunctionKeyMapFunctionKeys.
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F1"), "Shift+F1");
				panelConfig.getActionMap().put("Shift+F1", getAction("Shift+F1",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F2"), "Shift+F2");
				panelConfig.getActionMap().put("Shift+F2", getAction("Shift+F2",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F3"), "Shift+F3");
				panelConfig.getActionMap().put("Shift+F3", getAction("Shift+F3",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F4"), "Shift+F4");
				panelConfig.getActionMap().put("Shift+F4", getAction("Shift+F4",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F5"), "Shift+F5");
				panelConfig.getActionMap().put("Shift+F5", getAction("Shift+F5",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F6"), "Shift+F6");
				panelConfig.getActionMap().put("Shift+F6", getAction("Shift+F6",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F7"), "Shift+F7");
				panelConfig.getActionMap().put("Shift+F7", getAction("Shift+F7",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F8"), "Shift+F8");
				panelConfig.getActionMap().put("Shift+F8", getAction("Shift+F8",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F9"), "Shift+F9");
				panelConfig.getActionMap().put("Shift+F9", getAction("Shift+F9",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F10"), "Shift+F10");
				panelConfig.getActionMap().put("Shift+F10", getAction("Shift+F10",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F11"), "Shift+F11");
				panelConfig.getActionMap().put("Shift+F11", getAction("Shift+F11",parent,graphicsDevice));
				panelConfig.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke("shift F12"), "Shift+F12");
				panelConfig.getActionMap().put("Shift+F12", getAction("Shift+F12",parent,graphicsDevice));
			}
			// This is assigned after the bindings, but the actions read it only when a key fires,
			// so it is set by then. customSearch uses this static field, not the frame captured by
			// getAction.
			parentFrame=parent;
		}
		
		
		
		/**
		 * Builds the action for one speed key. It adds the item stored for that key to the
		 * exchange-sale frame, or, without rights, asks for supervisor access instead. The
		 * parentFrame parameter shadows the static field.
		 */
		public static AbstractAction getAction(final String pActionName,final JFrameParent parentFrame,final GraphicsDevice graphics)
		{
			return new AbstractAction()
			{

				public void actionPerformed(ActionEvent actionEvent) 
				{
					// An expired session sends the user to re-login and disposes the calling
					// frame; no item is added.
					if (UserManagement.getInstance().sessionTimedout()) 
					{  
						UserManagement.getInstance().reLoginScreen();
						parentFrame.dispose();
					}
					else
					{	if (saAccessFlag || UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_TransactionsNormalSale, "6")) 
					{	
						// Translates the key name to its slot label, for example "Shift+F3" ->
						// "ItemID15". A name that is not in the table gives null and the "Key
						// mapping not found" message.
						String lFunctionKey = sFunctionKeyMapFunctionKeys.get(pActionName);
						// Cleared before any item work, so a supervisor bypass covers only this
						// press, even if the lookup fails.
						saAccessFlag = false;
						
						if(lFunctionKey != null && lFunctionKey.trim().length()>0) 
						{
							// The returned item ID may be null or blank when nothing is stored for
							// the slot; that case leads to the not-found message.
							String lItemID = getItemId(lFunctionKey);
							if(lItemID != null && lItemID.trim().length()>0 ) 
							{
								// customSearch adds the item rows. The calls that follow cast the
								// captured frame to JFrameExchangeSale each time, so the frame
								// passed in must be of that type.
								customSearch (lItemID);	
								
								((JFrameExchangeSale)parentFrame).promotionalChk(((JFrameExchangeSale)parentFrame).getTransactionTable());
								((JFrameExchangeSale)parentFrame).CalculateTotals();
								((JFrameExchangeSale)parentFrame).setRefundFlags(true);	
								// Clears submitFlag on the frame once the item has been added and
								// the totals updated.
								parentFrame.submitFlag=false;
								((JFrameExchangeSale)parentFrame).setCustomFocus();
								// For serialized items, lastindex is set to the current row count
								// and the serialization prompt is then shown.
								ItemTableHandler itemTableHandler = new ItemTableHandler();
								if(itemTableHandler.isItemSerialized(lItemID)){
									try {
										((JFrameExchangeSale)parentFrame).lastindex=((JFrameExchangeSale)parentFrame).getTransactionRows().size();
										((JFrameExchangeSale)parentFrame).displaySerializationPrompt("1");
									}catch (EncryptDecrypt.EncryptionException e) 
									{
										// An encryption failure inside the prompt is only printed;
										// the row already added stays in the table.
										e.printStackTrace();
									}
									
								}
							}
							else 
							{								
								// The key has a slot label, but the table holds no item ID for it.
								JOptionPane.showMessageDialog((JFrameExchangeSale)parentFrame,"Key mapping not found for " + pActionName + ".");
							}
						}
						else 
						{
							// The key name has no slot label at all.
							JOptionPane.showMessageDialog((JFrameExchangeSale)parentFrame,"Key mapping not found for " + pActionName + ".");
						}
					}else
                    {
                    	// Without the right or the bypass flag, a supervisor-access dialog opens
                    	// and this action disables itself. Later presses of the key do nothing
                    	// until the action is enabled again.
                    	ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(parentFrame, 20,Integer.parseInt(Constants.FUNCTION_POS_TransactionsNormalSale));
                    	csa.setVisible(true);		
        				setEnabled(false);
                    	return;
                    }	
				}
			}
				
				
			};
		}
	    /**
	     * Returns the handler's result unchanged. A null or blank value means the slot has no
	     * item.
	     */
	    private static String getItemId(String lFunctionKey) {
	    	String lReturnItemID = null;
			lReturnItemID = SpeedKeysTableHandler.getInstance().getItemID(lFunctionKey);
			return lReturnItemID;
		}

		/*  ************************************************************* **
     * Custom search method *
     * ************************************************************* */
	    private static void customSearch(String searchItemID) 
	    {
			// There are two nested handlers: failures while building and adding the row are logged
			// by the inner one, and setup failures by the outer one. After either handler, the
			// setTotalItemSold call at the end still runs.
			try
			{

				// The refund quantity limit applies only when the verified checkbox is both
				// visible and ticked.
				if (((JFrameExchangeSale)parentFrame).jCheckBoxSalesVerified.isVisible() && ((JFrameExchangeSale)parentFrame).jCheckBoxSalesVerified.isSelected()) 
		    	{
					int maxQuantityAllowed =  TransactionFactory.getInstance().getTotalMaxRefundedQty();
		    		Constants.logger.debug("Maximum quantity allowed to refund = "+maxQuantityAllowed);
		    		int totalItemQty = ((JFrameExchangeSale)parentFrame).getTotalItemQty();
					// Blocks once the table already holds the maximum refundable quantity. For
					// example, a maximum of 3 with 3 in the table stops the add, while 2 in the
					// table lets it through.
					if (maxQuantityAllowed <= totalItemQty) 
					{
						JOptionPane.showMessageDialog((JFrameExchangeSale)parentFrame,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
						// Returning here also skips the setTotalItemSold call at the end of the
						// method.
						return;
					}
				}
				
				Store storeObj=new Store();
				// Transaction settings are loaded into storeObj before getDefaultQty is read
				// below.
				storeObj.getTransactionSettings();
				GeneralSettingsTableHandler gtb = new GeneralSettingsTableHandler();
				String strAppType = gtb.getAppType();
				String itemId = null, upc = null, sellingPrice = null, discountId = null,
						discountRate = null, taxId = null, taxRate1 = null,
						taxRate2 = null, dependent = null, minTaxable = null, minTaxable2 = null,
						itemName = null, costPrice = null, lDiscountType = "";
				int lPriceBookId = -1;
				
				String columnName="UPC";
        		String columnName2="ItemID";
        		double DiscountRate=0.00;
        		double defaultQty = 0.00;
        		// For any app type other than "Standard" the default quantity keeps its fraction.
        		// "Standard", or a null type, truncates it; for example, 2.5 becomes 2.0.
        		if(strAppType!=null && !strAppType.equalsIgnoreCase("Standard"))
        			defaultQty=storeObj.getDefaultQty();
        		else
        			defaultQty=(int)storeObj.getDefaultQty();
        		String couponId=null;
    			String coupondesc=null;
    			PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
    			ItemTableHandler itemTable=new ItemTableHandler();

			Item item = new Item();
			DiscountDetails discountDetails=new DiscountDetails();
	    	// These per-transaction discount and coupon lists are passed on only on the
	    	// verified-refund path, to addRowOnCheck.
	    	ArrayList disclist=discountDetails.getDiscountsPerTransaction();
	    	
	    	com.obvenia.pos.transactions.CouponDetails couponDetails=new CouponDetails();
	    	List<String[]> coupanlist = couponDetails.getCouponsPerTransaction();

			ItemTableHandler itemTableHandler =new ItemTableHandler();
			// Searches the UPC and ItemID columns with the same value, so either kind of
			// identifier finds the item. Each row returned is a String array.
			ArrayList aList = item.getData2(columnName.trim(), columnName2.trim(), searchItemID);
			
			// A null result shows a message. An empty list skips the loop and leaves itemId null
			// for the checks that follow it.
			if (aList == null)
				JOptionPane.showMessageDialog((JFrameExchangeSale)parentFrame,"NO item found to add here");
			else 
			{

				Iterator listIterator = aList.iterator();
				try 
				{
					// Every matching row is processed, and each one overwrites the same variables,
					// so only the last row's values reach the row added after the loop. The
					// disclaimer and sold-receipt prompts, however, run once for every row.
					while (listIterator.hasNext()) 
					{
						String[] data = (String[]) listIterator.next();
						itemId = data[0];
						// A non-null disclaimer flag means a disclaimer applies. The value "1"
						// asks the user first; any other value adds the disclaimer without asking.
						if(itemTableHandler.isDisclamarPrompt(itemId)!=null){
							if(itemTableHandler.isDisclamarPrompt(itemId).equals("1")){
								int choice = JOptionPane.showConfirmDialog(parentFrame,
										"Do you want to add a Disclaimer on the receipt?","[POS System]",JOptionPane.YES_NO_OPTION);
								if(choice == JOptionPane.YES_OPTION){
									((JFrameExchangeSale)parentFrame).addDisclaimer(itemId);
								}				
							}else{
								((JFrameExchangeSale)parentFrame).addDisclaimer(itemId);	
							}
						}
							// Sold receipts follow the same ask-or-add pattern unless the not-sold
							// flag is "1". These two flags are compared without a null check; a
							// null value throws, the inner handler logs it, and no row is added.
							if(!itemTableHandler.isNotSoldPrompt(itemId).equals("1")){
								
								if(itemTableHandler.isSoldPrompt(itemId).equals("1")){
									int choice = JOptionPane.showConfirmDialog(parentFrame,
											"Do you want to print the sold receipt?","[POS System]",JOptionPane.YES_NO_OPTION);
									if(choice == JOptionPane.YES_OPTION){
										((JFrameExchangeSale)parentFrame).addSoldItem(itemId);
									}				
								}else{
									((JFrameExchangeSale)parentFrame).addSoldItem(itemId);	
								}
								
							}
						

						// Row layout used below: 1 UPC; 2 passed to the price-book lookups; 5 tax
						// ID; 6 and 7 tax rates; 8 dependent; 9 and 17 minimum taxable amounts; 10
						// name; 11 cost; 12 tax-exempt flag; 16 fallback discount type. A row
						// therefore needs at least 18 entries.
						upc = data[1];
						// The customer number in the frame's text field selects the customer's
						// price book for the lookups that follow.
						String customerNumber=((JFrameExchangeSale)parentFrame).jTextFieldCustomerID.getText();
						sellingPrice=item.getPriceBookedSellingPrice(upc, data[2],customerNumber);
						lPriceBookId=discountDetails.getPricebookIdPerTransaction(customerNumber);
						
						// The price-book bean supplies the selling price and any discount, which
						// take precedence over the item's own values.
						priceBookDetailsBean = itemTable.getPriceBookeDetails(upc, data[2],customerNumber);
						
						// The bean's price becomes the selling price carried into the row; for
						// example, 4.5 becomes "4.5".
						sellingPrice=Double.toString(priceBookDetailsBean.getSellingPrice());
						// Missing discount fields default to an empty ID and a rate of "0". The
						// discount type instead falls back to the item row's own value at index
						// 16.
						if(priceBookDetailsBean.getDiscountId()!=null)
						{
							discountId = Long.toString(priceBookDetailsBean.getDiscountId());	
						}else 
						{
							discountId = "";
						}
						if(priceBookDetailsBean.getDiscountRate()!=null)
						{
							discountRate = Double.toString(priceBookDetailsBean.getDiscountRate());
						}
						else 
						{
							discountRate = "0";
						}												
						if (priceBookDetailsBean.getDiscountType()!=null)
						{
							lDiscountType = Integer.toString(priceBookDetailsBean.getDiscountType());
						} 
						else 
						{
							lDiscountType  = data[16];
						}
						// Items added through a speed key start without a coupon: an empty ID and
						// "0".
						couponId = "";
						coupondesc = "0";
						taxId=data[5];

						try
						{
							// A tax-exempt flag of "1" or "true", compared case-insensitively
							// after trimming, zeroes both tax rates. An exception during this
							// check falls back to the row's rates.
							if (data[12]!=null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) 
							{
								taxRate1 = "0";
								taxRate2 = "0";
							} else 
							{
								taxRate1 = data[6];
								taxRate2 = data[7];
							}
						} 
						catch(Exception lExp)
						{
							taxRate1 = data[6];
							taxRate2 = data[7];
						}
						
						dependent = data[8];
						minTaxable = data[9];
						minTaxable2 = data[17];
						itemName = data[10];
						// The cost is normalised by getUnitCost, so a missing cost becomes "0"
						// rather than null.
						costPrice=getUnitCost(data[11]);
						// A ticked sale-wide discount replaces the price-book discount only when
						// both its ID and its rate are non-blank; otherwise the earlier values
						// stay.
						if(((JFrameExchangeSale)parentFrame).jCheckBoxSaleDiscount != null && ((JFrameExchangeSale)parentFrame).jCheckBoxSaleDiscount.isSelected()) 
						{
							String[] newDiscount = ((JFrameExchangeSale)parentFrame).getDiscount();
							
							if (newDiscount != null && newDiscount[0] != null && newDiscount[0].trim().length()>0 && newDiscount[1] != null && newDiscount[1].trim().length()>0) 
							{
								discountId = newDiscount[0];
								discountRate = newDiscount[1];
							}
						}
					}
					// After the loop, a verified refund whose item the frame rejects is stopped
					// before any row is added. This return also skips setTotalItemSold.
					if(!((JFrameExchangeSale)parentFrame).checkAddItemOnRefund(itemId) && ((JFrameExchangeSale)parentFrame).getRefundFlag() && ((JFrameExchangeSale)parentFrame).jCheckBoxSalesVerified.isSelected())
					{
						JOptionPane.showMessageDialog((JFrameExchangeSale)parentFrame,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
						return;
					}
						
						//Variable Discount.
						boolean checkNoDisc = itemTableHandler.isNoDiscount(itemId);
						// An item flagged as no-discount drops any discount: the ID becomes null
						// and the rate "0.0", whatever the price book or sale discount gave.
						if(checkNoDisc) {
							discountId = null; 
							discountRate = "0.0";
						} else {
							// discountRate is numeric text at this point, for example "0" from the
							// defaults. Non-numeric text throws, the inner handler logs it, and no
							// row is added.
							DiscountRate = Double.parseDouble(discountRate);
							// For items that isNoDiscountIdPresent flags, a user holding the
							// item-discount-edit right, with a current rate of zero or less, is
							// offered a manual discount.
							if(itemTable.isNoDiscountIdPresent(itemId)) {		
								if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemDiscEdit, "6",UserManagement.getInstance().getEmployeeID())  && DiscountRate <= 0.00) {
									int option = JOptionPane.showConfirmDialog(parentFrame, "The item has a variable discount associated with it, " +
											"would you like to add a discount?", "Validation", JOptionPane.YES_NO_OPTION);
									if(option == JOptionPane.YES_OPTION) {
										// The entered text becomes the rate. Cancel returns null
										// and keeps the current rate; non-numeric text throws into
										// the inner handler.
										String value = JOptionPane.showInputDialog(parentFrame, "Please enter the price","0.0");
										if(value!=null) {
											DiscountRate = Double.parseDouble(value);
										}
									} else {
										// Declining the offer sets the rate to zero.
										DiscountRate = 0.00;	
									}
								}
							}
							// The rate is stored back as text; for example, 5.0 becomes "5.0".
							discountRate = DiscountRate+"";
						}
						//End Variable Discount.

						if (!((JFrameExchangeSale)parentFrame).getRefundFlag()) 
						{
							// Price book pop up if selling price = 0.00
							Double lastItemPrice = Double.parseDouble(sellingPrice);  					
							// Only sales, not refunds, prompt for a price when the selling price
							// is exactly zero. The calculator dialog collects the price, the
							// quantity and the tax exemption.
							if(lastItemPrice==0.00)
							{		
								JDialog jDialog = new JDialog(parentFrame);
								// The dialog cannot be closed with its window button.
								jDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
								ItemCalculator itemCalculator=new ItemCalculator(jDialog);
						    	itemCalculator.setVisible(true);
						    	itemCalculator.setEnabled(true);
						    	jDialog.add(itemCalculator);
								// setModal comes before setVisible, so setVisible blocks until the
								// dialog is hidden. The fields read below therefore hold what the
								// user entered.
								jDialog.setModal(true);
								jDialog.setSize(270,370);
								jDialog.setVisible(true);
								jDialog.setAlwaysOnTop(true);
								jDialog.setResizable(false);
								
								boolean edited = false;
								// Reads the calculator's price and quantity, and the loop ends
								// once both are non-null. A tax-exempt choice zeroes both tax
								// rates.
								while(edited == false)
								{
									sellingPrice = itemCalculator.itemPrice;
									// The entered quantity replaces the default; for example, "3"
									// gives 3.0, which later becomes "3.0" in the row.
									defaultQty = Double.parseDouble(itemCalculator.itemQuantity);
									if(!(sellingPrice == null) && !(itemCalculator.itemQuantity == null))	        	
										edited = true;
									if(itemCalculator.taxExampted )
									{
										taxRate1 = "0";
										taxRate2 = "0";
									}
								}
							//end Price book pop up
							}
						}
						
						// There are three ways to add the row. Verified refunds go through the
						// search-transaction helper together with the discount and coupon lists.
						// Unverified refunds and sales go straight to addRow with SalesType.Refund
						// or SalesType.Sales, numbered one past the current row count.
						if(((JFrameExchangeSale)parentFrame).getRefundFlag()) 
						{
							if (((JFrameExchangeSale)parentFrame).jCheckBoxSalesVerified.isSelected()) 
							{
								ProductHunter.getSearchTransaction(((JFrameExchangeSale)parentFrame)).addRowOnCheck(disclist,coupanlist,taxRate1, taxRate2, minTaxable, minTaxable2, itemId, itemName, upc, sellingPrice, discountId, discountRate, taxId, dependent, costPrice, couponId, coupondesc,lDiscountType);
							}
							else
							{
								((JFrameExchangeSale)parentFrame).addRow(itemId, upc, itemName, sellingPrice, discountId,discountRate, taxId, taxRate1, taxRate2, dependent,minTaxable, String.valueOf(defaultQty), couponId,coupondesc, costPrice, SalesType.Refund,lDiscountType, Integer.toString(((JFrameExchangeSale)parentFrame).getTransactionTableRowCount() + 1), "0", "0", minTaxable2);
							}
						} 
						else 
						{

							((JFrameExchangeSale)parentFrame).addRow(itemId, upc, itemName, sellingPrice, discountId,
									discountRate, taxId, taxRate1, taxRate2,
									dependent, minTaxable, String.valueOf(defaultQty), couponId,coupondesc, costPrice, SalesType.Sales,lDiscountType, Integer.toString(((JFrameExchangeSale)parentFrame).getTransactionTableRowCount() + 1), "0", "0", minTaxable2);
							
						}

				} catch (Exception e) 
				{
					// Any failure while building or adding the row lands here, so the item is
					// missing from the table with only a log entry.
					Constants.logger.error("Some exception occur at item Lookup in serching the item", e);
				}

			}
	    } catch (Exception e) 
	    {
		Constants.logger.error("Exception ItemLookup ", e);
	    }
		// Runs after success and after caught exceptions, but not after either of the early
		// returns above.
		TransactionFactory.getInstance((JFrameExchangeSale) parentFrame).setTotalItemSold();
	    }


	    
	    /**
	     * Null, blank or the literal text "null" become "0"; any other value is returned trimmed,
	     * for example " 2.75 " gives "2.75".
	     */
	    private static String getUnitCost(String pStr)
		{
			if((pStr != null) && (pStr.trim()).length()>0 && !pStr.trim().equalsIgnoreCase("null"))
			{
				return pStr.trim();
			}
			else
			{
				return "0";
			}
		}
	
	
	
	/**
	 * Builds the menu-function action for one key. It resolves the key to a POSFUNCTIONS label and
	 * opens the matching screen after rights checks and, for transactions, checks on the bank
	 * state.
	 */
	public static AbstractAction getAction123(final String pActionName,final JFrameParent parentFrame,final GraphicsDevice graphics)
	{
		return new AbstractAction()
		{

			public void actionPerformed(ActionEvent actionEvent) 
			{
				// An expired session sends the user to re-login and disposes the calling frame.
				if (UserManagement.getInstance().sessionTimedout()) 
				{  
					UserManagement.getInstance().reLoginScreen();
					parentFrame.dispose();
				}
				else
				{
					// Looks up the label bound to this key. sFunctionKeyMap must already have been
					// built by setFunctionKeyMap, because a null map throws here.
					String lFunction = sFunctionKeyMap.get(pActionName);
					// Unmapped keys and "N/A" slots do nothing and show no message.
					if(lFunction != null && !lFunction.equalsIgnoreCase("N/A"))
					{
						// A general right check gates every function. Most branches below then
						// check their own right, but Close Bank and the Configuration branches
						// check none.
						if(saAccessFlag || UserManagement.getInstance().checkAccessRights("88", "6"))
						{
							// Cleared at once, so the bypass grants only this press.
							saAccessFlag = false;
							// Labels are compared after trimming and ignoring case, so they must
							// match the POSFUNCTIONS text. A label with no branch falls through
							// without any action.
							if(lFunction.trim().equalsIgnoreCase("Management -> Open Bank"))
							{
								// Role IDs other than "9" and "11" need their own right and a bank
								// that is not closed. Roles "9" and "11" get a supervisor dialog
								// only when they lack the second right; when they hold it, nothing
								// happens.
								if(!UserManagement.getInstance().getRoleID().equals("9") && !UserManagement.getInstance().getRoleID().equals("11"))
								{
									if(!UserManagement.getInstance().checkAccessRights("57","3"))
									{
										JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
										return;
									}
									
									// A bank already closed cannot be opened again from here.
									if(new CashBalance().isBankClosed())
									{
										JOptionPane.showMessageDialog(parentFrame, "Sorry! Bank is already closed ");
										return;
									}
									else 
									{
										JFrame jFrameFormOpenBank=null;
				        				// OPEN_BANK_MODE picks the form: "3" the detailed one, "2"
				        				// the modified one, anything else the basic one. Each form
				        				// gets formLoad before it is shown.
				        				if(Constants.OPEN_BANK_MODE.equals("3"))
				        				{
				        					jFrameFormOpenBank=new JFrameOpenBankDetailed(parentFrame,graphics);
				        					((JFrameOpenBankDetailed) jFrameFormOpenBank).formLoad();
				        					jFrameFormOpenBank.setVisible(true);
				        				}
				        				else if(Constants.OPEN_BANK_MODE.equals("2"))
					        			{	        				
				        					jFrameFormOpenBank=new JFrameOpenBankModified(parentFrame,graphics);
				        					((JFrameOpenBankModified) jFrameFormOpenBank).formLoad();
				        					jFrameFormOpenBank.setVisible(true);
				        				}
				        				else
				        				{
				        					jFrameFormOpenBank=new JFrameOpenBank(parentFrame,graphics);
				        					((JFrameOpenBank) jFrameFormOpenBank).formLoad();		
				        					jFrameFormOpenBank.setVisible(true);
				        				}
										// The menu frame is hidden rather than disposed.
										parentFrame.setVisible(false);
									}
								}
								else if(!UserManagement.getInstance().checkAccessRights("57","4"))
								{
									// these roles need supervisor approval
									ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(parentFrame, 3);
						        	csa.setVisible(true);		
									setEnabled(false);
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Management -> Close Bank"))
							{
								// Close Bank only shows a notice.
								JOptionPane.showMessageDialog(parentFrame, "Currently not available");
							}
							else if(lFunction.trim().equalsIgnoreCase("Management -> CashDrawer"))
							{
								if (!UserManagement.getInstance().checkAccessRights("59","1"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
		        				{				        					
			        				JFrame JFrameFormCashDrawer =new JFrameCashDrawer(parentFrame, graphics);
			        				JFrameFormCashDrawer.setVisible(true);
			        				parentFrame.setVisible(false);
		        				}
							}
							else if (lFunction.trim().equalsIgnoreCase("Management -> Batch Close"))
							{
								if (!UserManagement.getInstance().checkAccessRights("105","4"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
		        				{				        					
									 try
							           	{
										 // Comparing an OK_CANCEL answer with YES_OPTION works
										 // because JOptionPane gives YES_OPTION and OK_OPTION the
										 // same value, 0.
										 int answer = JOptionPane.showConfirmDialog(parentFrame,
												 "Are you sure you want to close the batch?",
												 "[POS]System", JOptionPane.OK_CANCEL_OPTION);
										 		if (answer == JOptionPane.YES_OPTION)
										 		{
										 			JFrameMenuManagement fi= new JFrameMenuManagement();	
									 				// Batch processing runs through
									 				// JFrameMenuManagement.process. Any exception from
									 				// it is swallowed with no message or log.
									 				fi.process();
										 		}
							           	}
							           	catch(Exception ex) { 
							    	}
							           
		        				}
							}
							else if (lFunction.trim().equalsIgnoreCase("Transactions -> Normal Sale"))
							{
								// Normal Sale, Refund Sale, Cash Pickup and Cash Payout each need
								// a non-null result from isOpenBank and a bank that is not yet
								// closed. Both sale types check the same right code.
								if (!UserManagement.getInstance().checkAccessRights("60","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
									AccountTransactions transactionObj=new AccountTransactions();
									ArrayList dataList=transactionObj.isOpenBank();
									// A null list means there is no open bank, and the user is
									// asked to open one first.
									if(dataList != null)
									{
										if(new CashBalance().isBankClosed()) {
											JOptionPane.showMessageDialog(parentFrame, "Sorry! Bank is already closed ");
		        					    } else {
		        					    	JFrame jFrameFormNormalSale=new JFrameNormalSale(parentFrame,graphics);
		        					    	jFrameFormNormalSale.setVisible(true);
											parentFrame.setVisible(false);
		        					    }
									}
									else
									{
										JOptionPane.showMessageDialog(parentFrame, "Please Open Bank First.");
									}
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Transactions -> Refund Sale"))
							{
								if (!UserManagement.getInstance().checkAccessRights("60","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
									AccountTransactions transactionObj=new AccountTransactions();
									ArrayList dataList=transactionObj.isOpenBank();
									if(dataList != null)
									{
										
										if(new CashBalance().isBankClosed()) {
											JOptionPane.showMessageDialog(parentFrame, "Sorry! Bank is already closed ");
		        					    } else {
		        					    	JFrame jFrameFormRefundSale=new JFrameRefund(parentFrame,graphics);
		        					    	jFrameFormRefundSale.setVisible(true);
											parentFrame.setVisible(false);
		        					    }
									}
									else
									{
										JOptionPane.showMessageDialog(parentFrame, "Please Open Bank First.");
									}
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Transactions -> Cash Pickup"))
							{
								if (!UserManagement.getInstance().checkAccessRights("62","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
									AccountTransactions transactionObj=new AccountTransactions();
									ArrayList dataList=transactionObj.isOpenBank();
									
									if(dataList != null)
									{
										if(new CashBalance().isBankClosed()) {
											JOptionPane.showMessageDialog(parentFrame, "Sorry! Bank is already closed ");
		        					    } else {
		        					    	JFrame jFrameFormCashPickup=new JFrameCashPickup(parentFrame,graphics);
		        					    	jFrameFormCashPickup.setVisible(true);
											parentFrame.setVisible(false);
		        					    }
									}
									else
									{
										JOptionPane.showMessageDialog(parentFrame, "Please Open Bank First.");
									}
								}
							
							}
							else if (lFunction.trim().equalsIgnoreCase("Transactions -> Cash Payout"))
							{
								if (!UserManagement.getInstance().checkAccessRights("63","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
									AccountTransactions transactionObj=new AccountTransactions();
									ArrayList dataList=transactionObj.isOpenBank();
									
									if(dataList != null)
									{
										if(new CashBalance().isBankClosed()) {
											JOptionPane.showMessageDialog(parentFrame, "Sorry! Bank is already closed ");
		        					    } else {
		        					    	JFrame jFrameFormCashPayout=new JFrameCashPayout(parentFrame,graphics);
		        					    	jFrameFormCashPayout.setVisible(true);
											parentFrame.setVisible(false);
		        					    }
									}
									else
									{
										JOptionPane.showMessageDialog(parentFrame, "Please Open Bank First.");
									}
								}								
							}
							else if (lFunction.trim().equalsIgnoreCase("Normal Sales -> Item Lookup"))
							{
								if (!UserManagement.getInstance().checkAccessRights("83","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
                            	else if(new Item().isDataExist()==true)
                                {
                            		
                            		// The lookup needs a sale frame as its owner, so a
                            		// JFrameNormalSale is built, handed to the lookup and then
                            		// disposed along with the menu frame.
                            		JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
                            		JFrameItemLookup jFrameItemLookup=new JFrameItemLookup(jFrameNormalSale,graphics);
                            		jFrameItemLookup.setFormName("JFrameNormalSale");
                            		jFrameItemLookup.setVisible(true);
                            		jFrameNormalSale.dispose();
                            		parentFrame.dispose();
                                }
                                else
                                {
                                	JOptionPane.showMessageDialog(parentFrame,"Sorry, No Item Data Found ","Error", JOptionPane.ERROR_MESSAGE);
                                }
							}
							else if (lFunction.trim().equalsIgnoreCase("Normal Sales -> Add Inventory"))
							{
								// Role IDs other than "8", "9" and "11" need the right and open
								// the add-item screen. The listed roles get a supervisor dialog
								// only when they lack the second right.
								if(!UserManagement.getInstance().getRoleID().equals("8") && !UserManagement.getInstance().getRoleID().equals("9") && !UserManagement.getInstance().getRoleID().equals("11"))
								{
									if (!UserManagement.getInstance().checkAccessRights("78","3"))
			        			    {			
			        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			        				      return;
			        			    }
									JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
		                    		JFrameAddItem jFrameAddItem=new JFrameAddItem(jFrameNormalSale,graphics);
		                    		jFrameAddItem.setFormName("JFrameNormalSale");
		                    		jFrameAddItem.setVisible(true);
		                    		jFrameNormalSale.dispose();
		                    		parentFrame.dispose();
								}
								else if(!UserManagement.getInstance().checkAccessRights("78","4"))
								{
									JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
									// The supervisor dialog is owned by a temporary sale frame
									// that is disposed right after, along with the menu frame; the
									// action is then disabled.
									ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(jFrameNormalSale, 2);
						        	csa.setVisible(true);		
						        	jFrameNormalSale.dispose();
									parentFrame.dispose();
									setEnabled(false);
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Normal Sales -> Add Customer"))
							{
								if (!UserManagement.getInstance().checkAccessRights("79","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
			                   		JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
			                   		JFrameCustomer jFrameCustomer = new JFrameCustomer(jFrameNormalSale,graphics);
			                   		jFrameCustomer.setFormName("JFrameNormalSale");
			                   		jFrameCustomer.setVisible(true); 
			                   		jFrameNormalSale.dispose();
			                   		parentFrame.dispose();
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Normal Sales -> Speed Keys"))
							{
								if (!UserManagement.getInstance().checkAccessRights("80","3"))
		        				{	
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
									JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
									JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(jFrameNormalSale,graphics,"NormalSale");
		        				
		        					jFrameSpeedKeys.setFormName("JFrameNormalSale");
		        					jFrameSpeedKeys.setVisible(true);
		        					jFrameNormalSale.dispose();
		        					parentFrame.dispose();
		        					
		        					if(jFrameSpeedKeys.formLoad1())
		        					{
		        					
		        					}
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Normal Sales -> Price Check"))
							{
								if (!UserManagement.getInstance().checkAccessRights("81","3"))
		        				{	
									JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
		        				{				
									JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
		        					JFramePriceLookup jFramePriceLookup=new JFramePriceLookup(jFrameNormalSale,graphics);
		        					jFramePriceLookup.setFormName("JFrameNormalSale");
		        					jFrameNormalSale.dispose();
		        					jFramePriceLookup.setVisible(true);
		        					parentFrame.dispose();
		        				}
							}
							else if (lFunction.trim().equalsIgnoreCase("Normal Sales -> QOH"))
							{
								if (!UserManagement.getInstance().checkAccessRights("83","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
                            	else if(new Item().isDataExist()==true)
                                {
                            		JFrameNormalSale jFrameNormalSale = new JFrameNormalSale(parentFrame,graphics);
                            		JFrameQohItemLookup jFrameQohItemLookup=new JFrameQohItemLookup(jFrameNormalSale,graphics);
                            		jFrameQohItemLookup.setFormName("JFrameNormalSale");
                            		jFrameQohItemLookup.setVisible(true);
                            		jFrameNormalSale.dispose();
                            		parentFrame.dispose();
                                }
                                else
                                {
                                	JOptionPane.showMessageDialog(parentFrame,"Sorry, No Item Data Found ","Error", JOptionPane.ERROR_MESSAGE);
                                }
							}  
							else if (lFunction.trim().equalsIgnoreCase("Refund Sales -> Item Lookup"))
							{
								if (!UserManagement.getInstance().checkAccessRights("83","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
                            	else if(new Item().isDataExist()==true)
                                {
                            		// Refund-side lookups mirror the sales ones, but use a
                            		// JFrameRefund as the temporary owner and the form name
                            		// "JFrameRefund".
                            		JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
                            		JFrameItemLookup jFrameItemLookup=new JFrameItemLookup(jFrameRefund,graphics);
                            		jFrameItemLookup.setFormName("JFrameRefund");
                            		jFrameItemLookup.setVisible(true); 
                            		jFrameRefund.dispose();
                            		parentFrame.dispose();
                                }
                                else
                                {
                                	JOptionPane.showMessageDialog(parentFrame,"Sorry, No Item Data Found ","Error", JOptionPane.ERROR_MESSAGE);
                                }
							}
							else if (lFunction.trim().equalsIgnoreCase("Refund Sales -> Add Inventory"))
							{
								// Same role split as the sales Add Inventory branch, with the
								// refund frame as owner.
								if(!UserManagement.getInstance().getRoleID().equals("8") && !UserManagement.getInstance().getRoleID().equals("9") && !UserManagement.getInstance().getRoleID().equals("11"))
								{
									if(!UserManagement.getInstance().checkAccessRights("78","3"))
									{
										JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
										return;
									}
									else 
									{
										JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
			                    		JFrameAddItem jFrameAddItem=new JFrameAddItem(jFrameRefund,graphics);
			                    		jFrameAddItem.setFormName("JFrameRefund");
			                    		jFrameAddItem.setVisible(true);
			                    		jFrameRefund.dispose();
			                    		parentFrame.dispose();
									}
								}
								else if (!UserManagement.getInstance().checkAccessRights("78","4"))
		        			     {			
								  JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
		        				      ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(jFrameRefund, 4);
		        				      csa.setVisible(true);	
		        				      jFrameRefund.dispose();
			                    	  parentFrame.dispose();
									  setEnabled(false);
		        			    }
								
							}
							else if (lFunction.trim().equalsIgnoreCase("Refund Sales -> Add Customer"))
							{
								if (!UserManagement.getInstance().checkAccessRights("79","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
			                   		JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
			                   		JFrameCustomer jFrameCustomer = new JFrameCustomer(jFrameRefund,graphics);
			                   		jFrameCustomer.setFormName("JFrameRefund");
			                   		jFrameCustomer.setVisible(true); 
			                   		jFrameRefund.dispose();
			                   		parentFrame.dispose();
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Refund Sales -> Speed Keys"))
							{
								if (!UserManagement.getInstance().checkAccessRights("80","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
								{
									JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
									JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(jFrameRefund,graphics,"Refund");
		        			
		        					jFrameSpeedKeys.setFormName("JFrameRefund");
		        					jFrameSpeedKeys.setVisible(true);
		        					jFrameRefund.dispose();
		        					parentFrame.dispose();
		        					if(jFrameSpeedKeys.formLoad1())
		        					{
		        		        	
		        					}
								}
							}
							else if (lFunction.trim().equalsIgnoreCase("Refund Sales -> Price Check"))
							{
								if (!UserManagement.getInstance().checkAccessRights("81","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
								else
		        				{				
									JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
		        					JFramePriceLookup jFramePriceLookup=new JFramePriceLookup(jFrameRefund,graphics);
		        					jFramePriceLookup.setFormName("JFrameRefund");
		        					jFramePriceLookup.setVisible(true);
		        					jFrameRefund.dispose();
		        					parentFrame.dispose();
		        				}
							}
							else if (lFunction.trim().equalsIgnoreCase("Refund Sales -> QOH"))
							{
								if (!UserManagement.getInstance().checkAccessRights("83","3"))
		        				{			
		        					JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
                            	else if(new Item().isDataExist()==true)
                                {
                            		JFrameRefund jFrameRefund = new JFrameRefund(parentFrame,graphics);
                            		JFrameQohItemLookup jFrameQohItemLookup=new JFrameQohItemLookup(jFrameRefund,graphics);
                            		jFrameQohItemLookup.setFormName("JFrameRefund");
                            		jFrameQohItemLookup.setVisible(true);
                            		jFrameRefund.dispose();
                            		parentFrame.dispose();
                                }
                                else
                                {
                                	JOptionPane.showMessageDialog(parentFrame,"Sorry, No Item Data Found ","Error", JOptionPane.ERROR_MESSAGE);
                                }
							}
							else if (lFunction.trim().equalsIgnoreCase("Configuration -> Backup Settings"))
							{
								// Under this label, role "10" gets the hot-key screen and every
								// other role gets the general settings screen. The menu frame is
								// hidden in either case.
								if((UserManagement.getInstance().getRoleID()).equals("10"))
		        			    {			
		        				      JFrameParent jFrameHotKeys = new JFrameHotKeys(parentFrame,graphics);
		        				      jFrameHotKeys.setVisible(true); 
		        			    }
									else
		        				{			
									JFrameSettings jFrameFormSettings=new JFrameSettings(parentFrame,graphics);
									jFrameFormSettings.setVisible(true);
		        				}
								parentFrame.setVisible(false);
								
							}
							else if (lFunction.trim().equalsIgnoreCase("Configuration -> Receipt Settings"))
							{
									// These configuration screens open without any right check and
									// dispose the menu frame instead of hiding it.
									JFrameParent jFrameReciept=new JFrameReciept(parentFrame,graphics);
			        				jFrameReciept.setVisible(true);
									parentFrame.dispose();
							}
							else if (lFunction.trim().equalsIgnoreCase("Configuration -> Transactions Settings"))
							{
								JFrame jFrameTransaction=new JFrameTransaction(parentFrame,graphics);
		        				jFrameTransaction.setVisible(true);
								parentFrame.dispose();
							}
							else if (lFunction.trim().equalsIgnoreCase("Configuration -> Speed Keys Settings"))
							{
								JFrameParent jFrameHotKeys=new JFrameHotKeys(parentFrame,graphics);
		        				jFrameHotKeys.setVisible(true);
								parentFrame.dispose();
							}
							else if (lFunction.trim().equalsIgnoreCase("Configuration -> PCCharge Settings"))
							{
								// Role "10" is refused here; every other role opens the screen.
								if((UserManagement.getInstance().getRoleID()).equals("10"))
		        			    {			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        			    }
									else
		        				{			
									JFrameParent jFramePCCharge=new JFramePCCharge(parentFrame,graphics);
			        				jFramePCCharge.setVisible(true);
									parentFrame.dispose();
		        				}
							}
							else if (lFunction.trim().equalsIgnoreCase("Reports -> Daily Sales Summary"))
							{
								// Each report frame is built inside a try block. If the
								// constructor fails, the error is logged and the menu frame stays
								// visible, because hiding it comes after the constructor.
								if(!UserManagement.getInstance().checkAccessRights("65","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{
			        				try {
			        					JFrameSalesnAdjustmentReport jFrameSalesnAdjustmentReport=new JFrameSalesnAdjustmentReport(parentFrame,graphics);
			        					jFrameSalesnAdjustmentReport.setVisible(true);
			        					parentFrame.setVisible(false);
			        				}catch(Exception ex) {
			        					Constants.logger.debug("Exception in JFrame MenuReports "+ex);
			        				}
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Reports -> Department Totals"))
							{
								if(!UserManagement.getInstance().checkAccessRights("68","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{
			        				 try {
			        					 JFrameDeptTotalsReport jFrameDeptTotalsReport=new JFrameDeptTotalsReport(parentFrame,graphics);
			        					 jFrameDeptTotalsReport.setVisible(true);
			        					 parentFrame.setVisible(false);
			        				 }catch(Exception ex) {
					 						Constants.logger.error("Exception in JframeMenuReports. ",ex);
					 	             }
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Reports -> PLU Movement"))
							{
								if(!UserManagement.getInstance().checkAccessRights("66","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{	
			        				try {
			        					JFramePLUMovementReport jFramePLUMovementReport=new JFramePLUMovementReport(parentFrame,graphics);
			        					jFramePLUMovementReport.setVisible(true);
			        					parentFrame.setVisible(false);
			        				}catch(Exception ex) {
			 							Constants.logger.error("Exception in JFrameMenuReports. ",ex);
			        				}
			        				
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Reports -> Hourly Sales"))
							{
								if(!UserManagement.getInstance().checkAccessRights("66","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{
			        				try {
			        					JFrameHourlySalesReport jFrameHourlySalesReport =new JFrameHourlySalesReport(parentFrame,graphics);
			        					jFrameHourlySalesReport.setVisible(true);
			        					parentFrame.setVisible(false);
			        				}catch(Exception ex) {
			 							Constants.logger.error("Exception in JFrameMenuReports. ",ex);
			        				}
			        				
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Reports -> Cash Balances"))
							{
								if(!UserManagement.getInstance().checkAccessRights("103","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{	
			        				try {
			        					JFrameCashBalancesReport jFrameCashBalancesReport=new JFrameCashBalancesReport(parentFrame,graphics);
			        					jFrameCashBalancesReport.setVisible(true);
			        					parentFrame.setVisible(false);
			        				}catch(Exception ex) {
			 							Constants.logger.error("Exception in JFrameMenuReports. ",ex);
			        				}
			        				
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Reports -> Special Transactions"))
							{
								if(!UserManagement.getInstance().checkAccessRights("104","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{	
			        				try {
			        					JFrameSpecialTransactionsReport jFrameSpecialTransactionsReport=new JFrameSpecialTransactionsReport(parentFrame,graphics);
			        					jFrameSpecialTransactionsReport.setVisible(true);
			        					parentFrame.setVisible(false);
			        				}catch(Exception ex) {
			 							Constants.logger.error("Exception in JFrameMenuReports. ",ex);
			        				}
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Utilities -> Backup"))
							{	
								if(!UserManagement.getInstance().checkAccessRights("70","1"))
		        			      {			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        			      }
			        			else
			        			{
			        				JFrame jFrameBackup= new JFrameBackup(parentFrame,graphics);
			        				jFrameBackup.setVisible(true);
			        				parentFrame.setVisible(false);
			        			}
							}
							else if (lFunction.trim().equalsIgnoreCase("Utilities -> Restore"))
							{
								if(!UserManagement.getInstance().checkAccessRights("71","1"))
			        			      {			
			        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			        			      }
			        			else
			        			{
									 // A true result from checkBackuplogEntries shows the
									 // no-backup error; a false result opens the restore screen.
									 boolean _result = new JFrameMenuUtils().checkBackuplogEntries();
							    		if (!_result)
							    		{
											JFrame jFrameRestore=new JFrameRestore(parentFrame,graphics);
			        						jFrameRestore.setVisible(true);
											parentFrame.setVisible(false);
							    		}
							    		else
							    		{
							    			JOptionPane.showMessageDialog(parentFrame, "No backup entries exist. Please do a backup!", "Error", JOptionPane.ERROR_MESSAGE);
							    		}
			        			}
							}
							
							else if (lFunction.trim().equalsIgnoreCase("Utilities -> Transfer Items"))
							{	
								if(!UserManagement.getInstance().checkAccessRights("70","1"))
		        				{			
		        				      JOptionPane.showMessageDialog(parentFrame, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		        				}
			        			else
			        			{
			        				 JFrameTransfer jFrameTransfer = new JFrameTransfer(parentFrame,graphics);
			        				 jFrameTransfer.setFormName("JFrameMenuUtils");
			        				 jFrameTransfer.setVisible(true);
			        				 parentFrame.dispose();
			        			}
							}	
						}
						else
						{
							// Without the general right or the bypass, a supervisor dialog opens
							// and this action disables itself, so the key stays inactive until the
							// action is enabled again.
							ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(parentFrame, 20);
							csa.setVisible(true);
							setEnabled(false);
						}
					}
				}	
			
			}
		};

	}
	
	/**
	 * Returns true only while submitFlag is false, and sets the flag in the same step. Later calls
	 * return false until something sets submitFlag back to false; for example, the first click
	 * proceeds and a second click is refused.
	 */
	public boolean preventReSubmit()
	{
		if (submitFlag) {
			return false;
		} else {
			submitFlag = true;
			return true;
		}
	}

}
