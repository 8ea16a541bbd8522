/*
 * Looks up items for the exchange-sale screen and the item-search grid, first through Item's own
 * lookups and, when those return nothing, through CAS. Each row it finds becomes a sale, refund or
 * search-grid row, with the price-book price, the discount and the tax rates worked out first. One
 * shared instance is reached through getSearchTransaction, which stores the exchange-sale frame in
 * a static field before returning it, so that frame must be set before a search starts. The static
 * aList carries the latest lookup result from customSerach to customItemLookupSerach. addItem
 * saves or updates an item, optionally confirming against CAS first, and for frames other than the
 * add-item form it prints an add-item receipt built by the two receipt-string builders.
 */
package com.obvenia.utilities;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ItemCalculator;
import com.obvenia.pos.ui.transactions.JFrameAddItem;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameItemSearch;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.ui.transactions.JFrameRefundVerified;
import com.obvenia.pos.ui.transactions.JFrameSpeedKeys;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.sun.crypto.provider.SunJCE;

import java.awt.Rectangle;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Instances share the static fields below, and getSearchTransaction hands out a single instance,
 * so customerAdded is shared by every caller as well.
 */
public class ProductHunter{
	public static final Logger _logger = LoggerFactory.getLogger(ProductHunter.class);
	/**
	 * Exchange-sale frame most recently passed to getSearchTransaction; every getParent call reads
	 * it, so a later call with a different frame redirects all following getParent calls.
	 */
	private static JFrameExchangeSale parent;
	private JFrameParent jparent=null;
	private String String;
	private static Vector rows;
	private static Vector columns;
	/**
	 * Rows from the most recent lookup in customSerach, read afterwards by customItemLookupSerach;
	 * being static, one lookup's result stays visible to the next caller until it is overwritten.
	 */
	private static List<String []> aList;
	/**
	 * Last receipt list and receipt text built by createAddNewItemReceipt; both are overwritten on
	 * every print.
	 */
	private static ArrayList receiptList1 = null;
	private static String receiptStr = null;
	/**
	 * Chooses what happens when CAS finds no item: true offers to create a new item, false shows
	 * the could-not-connect message. This file only reads it.
	 */
	public static boolean connectionFlag = false;
	/** Set when a customer has just been added to the exchange sale; see customSearch. */
	public boolean customerAdded = false;

	private JFrameExchangeSale getParent()
	{
		return ProductHunter.parent;
	}

	private static void setParent(JFrameExchangeSale parent)
	{
		ProductHunter.parent = parent;
	}

	/**
	 * Holder class: the JVM initializes it, and so creates the single ProductHunter, on the first
	 * getSearchTransaction call, and class initialization runs that creation once even across
	 * threads.
	 */
	private static final class LazyHolderSearchTransaction
	{
		public static final ProductHunter productHunter = new ProductHunter();
	}
	
	/**
	 * Stores the given frame as the shared parent before returning the one instance, so each
	 * caller should pass its current exchange-sale frame; a null frame makes later getParent calls
	 * return null.
	 */
	public static ProductHunter getSearchTransaction(JFrameExchangeSale parent)
	{
		setParent(parent);

		return LazyHolderSearchTransaction.productHunter;
	}

	/**
	 * Searches the key on the exchange sale as a scan does and adds what it finds. An empty key
	 * right after a customer was added looks nothing up: the sale's totals are worked out again
	 * for that customer.
	 */
	public void customSearch(String searchKey)
	{
		// Only the first empty key after a customer is added triggers the recalculation, because
		// the flag is cleared here; a null key throws when customerAdded is true. With
		// customerAdded false, an empty key still goes through a full lookup.
		if (customerAdded && searchKey.trim().length() == 0)
		{
			customerAdded = false;
			getParent().CalculateTotals();
			return;
		}
		// The stored frame serves as both the sale parent and the current frame; parentType null
		// keeps searchPos off the speed-key path.
		customSerach(searchKey, getParent(), getParent(), false, null);
	}

	/**
	 * Resolves searchKey to an item and places it. On an item-search frame, unless the item came
	 * from CAS, it loads every match into the search grid. Otherwise it looks the key up by UPC
	 * and item id and hands matches to searchPos; when nothing matches it asks CAS, saves any CAS
	 * item and repeats the search. Afterwards the sale table is scrolled to its last row and the
	 * refund flags are refreshed, unless an early return skipped that tail.
	 */
	public void customSerach(String searchKey, JFrameExchangeSale parent, JFrame current, boolean itemFetchedFromCAS, String parentType)
	{
		
		try
		{

			String columnName = "UPC";
			String columnName2 = "ItemID";
			Item item = new Item();
			// Returns before the table-scroll tail, so the grid branch never touches the sale
			// table.
			if (current instanceof JFrameItemSearch && !itemFetchedFromCAS)
			{
				String queryString = searchKey;
				// The "ALL" lookup fills the shared aList that customItemLookupSerach reads next,
				// so these two calls must stay in this order.
				aList = item.getData("ALL", queryString);
				customItemLookupSerach(itemFetchedFromCAS, current, parent, true);
				return;
			} else
			{
				// Searches by both the UPC and the ItemID column; a null result, or an item
				// flagged as fetched from CAS, sends control to the CAS branch below.
				aList = item.getData2(columnName.trim(), columnName2.trim(), searchKey);
				
				if (aList != null && !itemFetchedFromCAS)
				{
					// searchPos returns false only when a verified refund rejects the item; it has
					// already reset the scan field and refund flags, so returning here skips the
					// scroll and refund-flag tail.
					boolean bSearchResult = searchPos(item, aList, parent, current, itemFetchedFromCAS, parentType);
					// Resets isFound to 0 after a local match; the CAS branch below writes the
					// confirm answer instead.
					parent.isFound = 0;
					if (!bSearchResult)
					{
						return;
					}

				} else
				{
					boolean _result = false;
					// The flag is cleared before each CAS attempt so the previous search's result
					// does not carry over into this one.
					parent.setCasdataflag(false);

					// code to search item in CAS and add to POS DB
					int answer = 0;
					if (!parent.isCasdataflag())
					{
						// customSearchCAS runs the CAS item search; its result decides whether the
						// item data left in the parent's lCASItemData is copied and saved.
						parent.setCasdataflag(customSearchCAS(searchKey, parent, current));
						if (parent.isCasdataflag())
						{
							// Copies the CAS record into a new Item by fixed positions in
							// lCASItemData (0 id, 1 UPC, 2 name, 4 cost, 5 price, 16 vendor and so
							// on), so any change to that array's layout must be mirrored here.
							Item cas_item = new Item();
							cas_item.setItemID(getParent().getlCASItemData()[0]);
							cas_item.setUPC(getParent().getlCASItemData()[1]);
							cas_item.setName(getParent().getlCASItemData()[2]);
							cas_item.setSellingPrice(getParent().getlCASItemData()[5]);
							cas_item.setDepartment(getParent().getlCASItemData()[6]);
							cas_item.setCategory(getParent().getlCASItemData()[7]);
							cas_item.setSubCategory(getParent().getlCASItemData()[8]);
							cas_item.setTax(getParent().getlCASItemData()[9]);
							cas_item.setDiscount(getParent().getlCASItemData()[10]);
							cas_item.setItemType(getParent().getlCASItemData()[11]);
							cas_item.setRoyalty(getParent().getlCASItemData()[12]);
							cas_item.setQuantity(getParent().getlCASItemData()[13]);
							cas_item.setTaxRate1(getParent().getlCASItemData()[19]);
							cas_item.setTaxRate2(getParent().getlCASItemData()[20]);
							cas_item.setSize(getParent().getlCASItemData()[21]);
							cas_item.setStyle(getParent().getlCASItemData()[22]);
							cas_item.setColor(getParent().getlCASItemData()[23]);
							cas_item.setVendor(getParent().getlCASItemData()[16]);
							cas_item.setCostPrice(getParent().getlCASItemData()[4]);
							// Position 24 holds the tax-inclusive value; a missing entry, whether
							// the text "null" or empty, is stored as the text "null".
							if (!getParent().getlCASItemData()[24].equals("null") && !getParent().getlCASItemData()[24].equals("")) {
								cas_item.setTaxInc(getParent().getlCASItemData()[24]);
							} else {
								cas_item.setTaxInc("null");
							}
							cas_item.setJms(false);
							_result = cas_item.saveData();
							if (_result)
							{
								// Repeats the whole search with the same arguments now that the
								// CAS item is saved, so it goes through the normal match path; if
								// saveData fails, nothing is added and no message is shown here.
								customSerach(searchKey, parent, current, itemFetchedFromCAS, parentType);
							}
						} else if (connectionFlag)
						{
							// Offered only when connectionFlag is set; answer holds YES_OPTION,
							// which is 0, when the user agrees, and isFound receives it below.
							answer = JOptionPane.showConfirmDialog(parent, "Sorry, this item is not in the system, do you want to add a new item ?", "confirm", JOptionPane.YES_NO_OPTION);
							if (answer == JOptionPane.YES_OPTION && !parent.isCasdataflag())
							{
								// Marks the search as custom-invoked, so the tail of this method
								// clears the mark instead of setting the refund flags.
								parent.setCustomSearchInvoked(true);
								parent.callCreateItem();
							}
							// The scan field is cleared and refocused whatever the answer.
							parent.jTextScanItem.setText("");
							parent.jTextScanItem.requestFocus();
						} else
						{
							// Drops the current frame's always-on-top state around the message so
							// the dialog is not hidden behind it, then restores it.
							current.setAlwaysOnTop(false);
							javax.swing.JOptionPane.showMessageDialog(parent, "Unable to connect to CAS.");
							current.setAlwaysOnTop(true);
						}
					}
					// isFound ends as the confirm answer, or 0 when no dialog was shown; because
					// YES_OPTION is also 0, isFound alone cannot tell those two cases apart.
					parent.isFound = answer;
				}
			}
			parent.jTextScanItem.requestFocus();
		} catch (Exception e)
		{
			// Any failure in the lookup, the CAS search or the save is logged and the parent frame
			// is disposed; the table refresh below still runs on that frame.
			_logger.error("Exception ItemLookup ", e);
			parent.dispose();
		}
		parent.getTransactionTable().validate();
		// The rectangle starts at rowCount times rowHeight, just past the last row; for example,
		// 10 rows of 16 pixels gives y = 160, so scrolling to it brings the newest row into view.
		Rectangle rect = new Rectangle(0, parent.getTransactionTable().getRowCount() * parent.getTransactionTable().getRowHeight(), 700, 500);
		parent.getTransactionTable().scrollRectToVisible(rect);
		// Each search that reaches here either sets the refund flags or consumes a pending
		// custom-invoked mark, never both.
		if (!parent.isCustomSearchInvoked())
		{
			parent.setRefundFlags(true);
		} else
		{
			parent.setCustomSearchInvoked(false);
		}
	}

	/**
	 * Saves a new item or updates an existing one, from the add-item form or from another frame.
	 * When the item has an id, the CAS copy is fetched first and the user confirms overwriting it;
	 * that answer decides whether the local write below still happens. Afterwards control returns
	 * to the calling screen: a scanned search re-runs the lookup so the item lands on the exchange
	 * sale, and frames other than JFrameAddItem print an add-item receipt to printerPort.
	 */
	public static void addItem(Item item, JFrame frame, boolean editMode, boolean scannedSearch, String FormName, JFrameParent parent, String printerPort) {
		boolean _result = false;
		boolean newitem = true;

		try {

			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;
			try {
				_logger.info("parsing system.properties for getting server information.");
				// Location, name and user name are required, while the password may be missing.
				// Returning here leaves the method before any save, so nothing is written without
				// connection details.
				if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null
						|| lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null
						|| lProperties.getProperty("server.db.user.name").length() == 0) {

					// if parameters are not found in system.properties file,then display error message(no
					// database information)
					JOptionPane.showMessageDialog(frame, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				}
				// When pos.code.active.key is YES, the name, user and password are decrypted with
				// ConfigurationFactory; in both branches the location is used as read.
				if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
					// extracting parameters required for database connection from system.properties file
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");

					// Registers the SunJCE provider before decryptText; adding a provider that is
					// already installed has no effect, so repeated calls do not stack providers.
					Security.addProvider(new SunJCE());

					serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
					serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
					serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				} else {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
				}
			} catch (Exception e) {

				// A failure while reading or decrypting is only logged; the request below then
				// goes out with whatever values were set, possibly null.
				_logger.error(e.getMessage(), e);
			}
			// creating temporary string array and storing the extracted parameters in the array
			String[] lRequestData = new String[8];
			lRequestData[0] = serverDBLocation;
			lRequestData[1] = serverDBName;
			lRequestData[2] = serverDBUserName;
			lRequestData[3] = serverDBPassword;
			lRequestData[4] = lUserManagement.getMerchantID();
			lRequestData[5] = lUserManagement.getRegisterID();
			lRequestData[6] = item.getItemID();
			lRequestData[7] = item.getUPC();
			// Only an item with a non-empty id is checked against CAS; an item without one goes
			// straight to the save below.
			if (item.getItemID() != null && item.getItemID().length() > 0) {
				// fetching the item data from CAS
				_logger.info("fetching record from server");

				String[] lCASItemData = lRequestProcessor.getItemDataFromCAS(lRequestData);
				if (lCASItemData != null && lCASItemData.length > 0) {
					_logger.info("record fetched from server.");

					String promptMsg = "This will modify the existing item on CAS. Would you like to continue? \n\n";
					int answer = 0;
					// showConfirmDialog offers Yes, No and Cancel; closing the window returns
					// CLOSED_OPTION, which lands in the last branch.
					answer = JOptionPane.showConfirmDialog(frame, promptMsg);
					// Yes updates the item now and clears editMode and newitem, so in the add-item
					// form the branches below do not write it a second time.
					if (answer == JOptionPane.YES_OPTION) {
						_result = item.updateData();

						_logger.debug("Is Item Modified Successfully" + _result);
						JOptionPane.showMessageDialog(frame, "Successfully saved. The item has been modified.", "[POS System]Edit item", JOptionPane.INFORMATION_MESSAGE);
						editMode = false;
						item.setJms(true);
						newitem = false;
					} else if (answer == JOptionPane.NO_OPTION) {
						// No leaves at once, without saving, restoring the parent or showing any
						// message.
						return;
					} else if (answer == JOptionPane.CANCEL_OPTION) {
						// Cancel and a closed dialog set _result true with editMode and newitem
						// cleared, so the add-item form closes as if it had saved, without
						// writing.
						newitem = false;
						editMode = false;
						_result = true;
					} else {
						newitem = false;
						editMode = false;
						_result = true;
					}
				}
			}
		} catch (Exception e) {
			// Errors in the CAS check are logged, and the save below still proceeds.
			_logger.error("Exception ItemADD ", e);
		}

		// The add-item form returns to its caller; any other frame saves, prints a receipt and is
		// handled in the else branch.
		if (frame instanceof JFrameAddItem) {
			if (editMode) {
				_result = item.updateData();

				_logger.debug("Is Item Modified Successfully" + _result);
				JOptionPane.showMessageDialog(frame, "Successfully saved. The item has been modified.", "[POS System]Edit item", JOptionPane.INFORMATION_MESSAGE);
				editMode = false;
			}else {
				// newitem is false after any CAS answer other than No, which keeps an item that
				// already exists on CAS from being inserted again.
				if(newitem) {
					_result = item.saveData();

					_logger.debug("Is Item Saved Successfully" + _result);
					if (_result) {
						// update the highest no discount flag into the item table.
						ItemTableHandler itemTableHandler = new ItemTableHandler();
						// After a successful insert, configureHighestNoDiscountFlagToItem sets the
						// item's highest-no-discount flag; a failure there is only logged, and the
						// item stays saved.
						boolean updateResult = itemTableHandler.configureHighestNoDiscountFlagToItem(item.getItemID());
						if(updateResult) {
							System.out.println("Update sucess........");
							_logger.debug("discount update success in item..."+updateResult);
						}else {
							System.out.println("Problem in Update ........");
							_logger.debug("Problem in discount update..."+updateResult);
						}
						JOptionPane.showMessageDialog(frame, "Item added Successfully", "FrameAddItem", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			if (_result) {
				// A scanned search casts the parent to JFrameExchangeSale, so scannedSearch must
				// only be true when the caller is that screen; the UPC search then adds the new
				// item to the sale.
				if (scannedSearch) {
					JFrameExchangeSale jframeexchangesale = (JFrameExchangeSale) parent;
					jframeexchangesale.setCustomFocus();
					// getSearchTransaction also replaces the shared parent frame with this one
					// before the search runs.
					getSearchTransaction(jframeexchangesale).customSearch(item.getUPC());
					parent.setVisible(true);
					parent.setEnabled(true);
					parent.submitFlag = false;
					frame.dispose();
					return;
				}
				parent.submitFlag = false;
				parent.setVisible(true);
				parent.setEnabled(true);
				// FormName picks which screen gets its custom focus, compared ignoring case; an
				// unknown or null name restores the parent without moving focus.
				if (FormName != null && FormName.equalsIgnoreCase("JFrameNormalSale")) {
					((JFrameNormalSale) parent).setCustomFocus();
				} else if (FormName != null && FormName.equalsIgnoreCase("JFrameRefund")) {
					((JFrameRefund) parent).setCustomFocus();
				} else if (FormName != null && FormName.equalsIgnoreCase("JFrameRefundVerified")) {
					((JFrameRefundVerified) parent).setCustomFocus();
				} else if (FormName != null && FormName.equalsIgnoreCase("jFrameExchangeSale")) {
					((JFrameExchangeSale) parent).setCustomFocus();
				}

				frame.dispose();
			} else {
				// On failure the add-item form stays open and only submitFlag is reset.
				JOptionPane.showMessageDialog(frame, "Sorry! Data not saved", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
				parent.submitFlag = false;
			}
		} else {

			// Unlike the add-item form branch, this branch does not check newitem, so saveData
			// runs whenever editMode is false.
			if (editMode) {
				_result = item.updateData();
				JOptionPane.showMessageDialog(frame, "Successfully saved. The item has been modified.", "[POS System]Edit item", JOptionPane.INFORMATION_MESSAGE);
				editMode = false;
			} else {
				_result = item.saveData();

				if (_result) {
					// update the highest no discount flag into the item table.
					ItemTableHandler itemTableHandler = new ItemTableHandler();
					boolean updateResult = itemTableHandler.configureHighestNoDiscountFlagToItem(item.getItemID());
					if(updateResult) {
						System.out.println("Update sucess........");
						_logger.debug("discount update success in item..."+updateResult);
					}else {
						System.out.println("Problem in Update ........");
						_logger.debug("Problem in discount update..."+updateResult);
					}
					JOptionPane.showMessageDialog(frame, "Item added Successfully", "FrameAddItem", JOptionPane.INFORMATION_MESSAGE);

				}

			}

			// A failed write stops here, before any receipt is built.
			if (!_result) {
				JOptionPane.showMessageDialog(frame, "Sorry! Data not saved", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
				parent.submitFlag = false;
				return;
			}

			// Receipt list layout read by both receipt builders: 0 store name, 1 register name, 2
			// employee name, 3 date as MM/dd/yyyy, 4 the item rows from getItemList.
			ArrayList itemList1 = new ArrayList();
			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

			UserManagement.getInstance();
			String storename = UserManagement.getStoreName();
			itemList1.add(0, storename);

			System.out.println("Array list item is : " + itemList1.get(0));

			// Integer.parseInt throws NumberFormatException for a non-numeric register id, and
			// this part is outside the try above, so the exception leaves addItem.
			int registerid = Integer.parseInt(UserManagement.getInstance().getRegisterID());

			ArrayList regList = tb.executeQuery("SELECT  Name FROM register WHERE RegisterID=" + UserManagement.getInstance().getRegisterID());
			// Takes the first row of the register query; an empty result throws
			// IndexOutOfBoundsException.
			String[] regName = (String[]) regList.get(0);
			itemList1.add(1, regName[0]);
			System.out.println("Array list item is : " + itemList1.get(1));

			// The employee query must likewise return at least one row.
			ArrayList empList = tb.executeQuery("SELECT   Name FROM employee WHERE employeeid=" + UserManagement.getInstance().getEmployeeID());
			String[] empName = (String[]) empList.get(0);
			itemList1.add(2, empName[0]);

			Date dateToday = new Date();

			SimpleDateFormat sdf2 = new SimpleDateFormat("MM/dd/yyyy");
			String date = sdf2.format(dateToday);
			itemList1.add(3, date);
			String item_id1 = item.getItemID();
			ArrayList newItemList = item.getItemList(item_id1);
			itemList1.add(4, newItemList);

			if (itemList1 != null) {
				// createAddNewItemReceipt catches its own printing errors, so the flow continues
				// even when nothing prints.
				createAddNewItemReceipt(itemList1, printerPort);
			}

			// Only JFrameNewItemSearch closes the frame and brings the parent back; any other
			// FormName shows the not-saved message and keeps the frame open.
			if (FormName != null && FormName.equalsIgnoreCase("JFrameNewItemSearch")) {
				frame.dispose();
				parent.setEnabled(true);
				parent.submitFlag = false;
				parent.setVisible(true);
			} else {
				JOptionPane.showMessageDialog(frame, "Sorry! Data not saved", "FrameAddItem", JOptionPane.ERROR_MESSAGE);
				parent.submitFlag = false;
			}

		}
	}

	/**
	 * Turns each looked-up row into a line on the right screen: a search-grid row for
	 * JFrameItemSearch, a speed-key sale or refund row when the current frame is JFrameSpeedKeys
	 * with a parentType, and otherwise a sale or refund row on the exchange sale. For each row it
	 * resolves the price-book price and discount for the customer in jTextFieldCustomerID, applies
	 * the tax, no-discount and variable-discount rules, and asks for price and quantity when the
	 * price is zero. It returns false only when a verified refund rejects the item.
	 */
	private boolean searchPos(Item item, List<String[]> listOfItemsPOS, JFrameExchangeSale parent, JFrame currentFrame, boolean itemFetchedFromCAS, String parentType)
	{
		String itemId = null;
		String upc = null;
		String sellingPrice = null;
		String couponId = null;
		String coupondesc = null;

		String discountId = null;
		String discountRate = null;
		String taxId = null;
		String taxRate1 = null;
		String taxRate2 = null;
		String dependent = null;
		String minTaxable = null;
		String minTaxable2 = null;
		String itemName = null;
		String costprice = null;
		String lDiscountType = null;

		String sizeDes = null;

		String styleDes = null;

		String colorDes = null;
		double DiscountRate = 0;
		String nullDiscount = null;
		String quantity = null;
		boolean posSearch = false;
		int lPriceBookId = -1;
		PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
		ItemTableHandler itemTable = new ItemTableHandler();
		DiscountDetails discountDetails = new DiscountDetails();
		// The transaction's discount and coupon lists are fetched once, before the loop, and are
		// reused by addRowOnCheck for every row.
		List disclist = discountDetails.getDiscountsPerTransaction();
		List coupanlist = new CouponDetails().getCouponsPerTransaction();
		// Row count taken before any row is added; the exchange-sale scan path numbers each row it
		// adds as this count plus one.
		int noOfRows = parent.getTransactionTable().getRowCount();
		// Row columns used: 0 item id, 1 UPC, 2 base price passed to the price-book lookups, 5 tax
		// id, 6 and 7 tax rates, 8 dependent, 9 min taxable, 10 name, 11 unit cost, 12 tax flag,
		// 13 to 15 size, style and colour, 16 discount type, 17 second min taxable.
		for (String[] data : listOfItemsPOS)
		{
			posSearch = true;
			itemId = data[0];

			upc = data[1];

			String customerNumber = parent.jTextFieldCustomerID.getText();
			sellingPrice = item.getPriceBookedSellingPrice(upc, data[2], customerNumber);
			lPriceBookId = discountDetails.getPricebookIdPerTransaction(customerNumber);
			
			 // The price-book bean decides the final price and discount; its selling price
			 // replaces the value fetched just above.
			 priceBookDetailsBean = itemTable.getPriceBookeDetails(upc,data[2],customerNumber);
			 sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
			  // A missing price-book discount id becomes the empty literal, which the identity
			  // check below relies on.
			  if (priceBookDetailsBean.getDiscountId() != null){
					discountId=Long.toString(priceBookDetailsBean.getDiscountId()) ;
							 }  
					else
							{  
							discountId="";  
							 }
			  
			  // nullDiscount keeps the rate only when the price book supplies one, and stays null
			  // otherwise.
			  if(priceBookDetailsBean.getDiscountRate()!=null){
				     discountRate=Double.toString(priceBookDetailsBean.getDiscountRate());
				       nullDiscount = discountRate;
			   }else
				   {
				   discountRate="0";
				   nullDiscount = null;
				   }
			  // Compares references, not text: only the literal set above fails it. A price-book
			  // discount id takes its type from the bean first and from column 16 otherwise; with
			  // no id, lDiscountType keeps the previous row's value, or null for the first row.
			  if(discountId!=""){
			  if(priceBookDetailsBean.getDiscountType() != null){
				 lDiscountType= Integer.toString(priceBookDetailsBean.getDiscountType());
			  }else{
			 lDiscountType = data[16] ;
			  }
			  }
		
			// Exchange-sale rows start with no coupon: an empty id and a rate of "0".
			couponId = "";
			coupondesc = "0";

			taxId = data[5];
			
			// When column 12 reads "1" or "true", both tax rates become "0"; a row shorter than 13
			// columns throws here, and the catch falls back to the stored rates.
			try{
				if(data[12]!=null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))){
					taxRate1 = "0";
					taxRate2 = "0";
		        }else{
				taxRate1 = data[6];
				taxRate2 = data[7];
			}
		}
			catch(Exception lExp){
				taxRate1 = data[6];
				taxRate2 = data[7];	
			}
		
			dependent = data[8];
			minTaxable = data[9];
			minTaxable2 = data[17];
			itemName = data[10];

			// The unit cost is normalised by the parent frame's getUnitCost before use.
			costprice = parent.getUnitCost(data[11]);

			// A missing size, style or colour shows as "N/A".
			if (data[13] != null)
				sizeDes = data[13];
			else {
				sizeDes = "N/A";
			}

			if (data[14] != null)
				styleDes = data[14];
			else {
				styleDes = "N/A";
			}

			if (data[15] != null)
				colorDes = data[15];
			else {
				colorDes = "N/A";
			}

			// The search grid receives every row as found; its hidden columns are set after the
			// loop.
			if (currentFrame instanceof JFrameItemSearch)
			{

				((JFrameItemSearch) currentFrame).addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, costprice, sizeDes, styleDes,
						colorDes, lDiscountType, "0", "0", minTaxable2);

			} else
			{

				// Speed keys with a parentType add the row straight to the screen named by
				// parentType, then close the speed-key frame.
				if (currentFrame instanceof JFrameSpeedKeys && parentType != null)
				{
					if (listOfItemsPOS != null && listOfItemsPOS.size() > 0)
					{
						Store storeObj = new Store();
						storeObj.getTransactionSettings();
						int defaultQty = (int) storeObj.getDefaultQty();
						boolean msaleORreturn=((JFrameSpeedKeys)currentFrame).getmsaleORreturnFlag();
						
						// Only warns: the row is still processed below even when the verified
						// refund check fails.
						if ((!parent.checkAddItemOnRefund(itemId)) && (parent.getRefundFlag()) && (parent.jCheckBoxSalesVerified.isSelected()))
						{
							JOptionPane.showMessageDialog(parent, "Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
						}
						// Blank ids and the twelve-zero id are not added; for them only the total
						// of items sold is updated.
						if (itemId != null && !itemId.equals("000000000000") && itemId.trim().length() > 0)
						{
							// A no-discount item drops any discount. Otherwise, when no rate is
							// set, an employee holding the FUNCTION_POS_ItemDiscEdit right may
							// type one in for a variable-discount item.
							boolean checkNoDisc = itemTable.isNoDiscount(itemId);
							if (checkNoDisc)
							{
								discountId = null;
								discountRate = "0.0";
								
							} else
							{
								DiscountRate = Double.parseDouble(discountRate);
								if (itemTable.isNoDiscountIdPresent(itemId))
								{
									UserManagement instance = UserManagement.getInstance();

									if (instance.hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemDiscEdit, "6", UserManagement.getInstance().getEmployeeID()))
									{
										if (DiscountRate <= 0.0)
										{
											 int option = JOptionPane.showConfirmDialog(currentFrame, "The item has a variable discount associated with it, would you like to add a discount?", "Validation", JOptionPane.YES_NO_OPTION);
											 if (option == JOptionPane.YES_OPTION)
											 {
											 // The entered percent is parsed without validator; a
											 // non-number throws out of searchPos to the catch in
											 // customSerach, and cancelling keeps the rate at zero
											 // or less.
											 String value = JOptionPane.showInputDialog(currentFrame,
													 "Please enter the discount percent", "0.0");
											 if (value != null) {
												 DiscountRate = Double.parseDouble(value);
											 }
											}
											else
											{
											DiscountRate = 0.0;
											}
										}
									}
								}  

								discountRate = DiscountRate + "";

								// A zero price opens the item calculator. setVisible on the modal
								// dialog blocks until the dialog closes, so the loop below reads
								// what was entered, and the calls after setVisible take effect
								// only once it has closed.
								Double lastItemPrice = Double.parseDouble(sellingPrice);
								if (lastItemPrice == 0)
								{

									JDialog jDialog = new JDialog(parent);
									ItemCalculator itemCalculator = new ItemCalculator(jDialog);
									jDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
									itemCalculator.setVisible(true);
									itemCalculator.setEnabled(true);
									jDialog.add(itemCalculator);
									jDialog.setModal(true);
									jDialog.setSize(270, 370);
									jDialog.setVisible(true);
									jDialog.setResizable(false);
									jDialog.setAlwaysOnTop(true);
									boolean edited = false;
									// Reads the calculator's price and quantity; a tax exemption
									// chosen there sets both rates to zero.
									while (!edited)
									{
										sellingPrice = itemCalculator.itemPrice;
										quantity = itemCalculator.itemQuantity;
										if (sellingPrice != null && quantity != null)
										{
											edited = true;
										}
										if (itemCalculator.taxExampted)
										{
											taxRate1 = "0";
											taxRate2 = "0";
										}
									}
								} else
								{
									String paramString = String;
									// A priced item takes the exchange sale's default quantity.
									quantity = String.valueOf(getParent().getDefaultQty());
								}
							}

							parent.setVisible(true);
							// parentType picks the target screen through jparent; the
							// exchange-sale case uses parent directly.
							if (parentType != null && parentType.equalsIgnoreCase("NormalSale"))
							{
								((JFrameNormalSale) jparent).addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, costprice, "0", "0",
										minTaxable2);
								((JFrameNormalSale) jparent).CalculateTotals();
							} else if (parentType != null && parentType.equalsIgnoreCase("Refund"))
							{
								((JFrameRefund) jparent).addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, "0", "0", minTaxable2);
								((JFrameRefund) jparent).CalculateTotals();
							} else if (parentType != null && parentType.equalsIgnoreCase("RefundVerified"))
							{
								// RefundVerified adds the row only when checkAddingInRow accepts
								// the item.
								if (((JFrameRefund) jparent).checkAddingInRow(itemId))
								{
									((JFrameRefund) jparent).addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, "0", "0",
											minTaxable2);
									((JFrameRefund) jparent).CalculateTotals();
								} else
								{
									JOptionPane.showMessageDialog(currentFrame, "Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
								}
							} else if (parentType != null && parentType.equalsIgnoreCase("jFrameExchangeSale"))
							{
								// The speed-key frame's sale-or-return flag makes this a refund
								// row; with the verified box ticked, the row is built from the
								// previous transaction through addRowOnCheck.
								if(msaleORreturn){
								if (parent.jCheckBoxSalesVerified.isSelected())
								{
									
									addRowOnCheck(disclist, coupanlist, taxRate1, taxRate2, minTaxable, minTaxable2, itemId, itemName, upc, sellingPrice, discountId, discountRate, taxId, dependent,
											costprice,couponId,coupondesc, lDiscountType, parent);
								} else
								{
									// Refund and sale rows are numbered one past the current table
									// row count.
									parent.addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, quantity, couponId, coupondesc,costprice,SalesType.Refund, lDiscountType,Integer.toString(parent.getTransactionTableRowCount()+1),"0","0",minTaxable2);
									
								}
								}else{
									parent.addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, quantity, couponId, coupondesc,costprice,SalesType.Sales, lDiscountType,Integer.toString(parent.getTransactionTableRowCount()+1),"0","0",minTaxable2);
								}
								parent.CalculateTotals();
								parent.setRefundFlags(true);
								msaleORreturn = false;
							}

							// For every target, submitFlag is reset, focus is restored and the
							// speed-key frame is disposed after each added row.
							parent.submitFlag = false;
							parent.setVisible(true);
							if (parentType != null && parentType.equalsIgnoreCase("NormalSale"))
							{
								((JFrameNormalSale) jparent).setCustomFocus();

							} else if (parentType != null && parentType.equalsIgnoreCase("Refund"))
							{
								((JFrameRefund) jparent).setCustomFocus();

							} else if (parentType != null && parentType.equalsIgnoreCase("RefundVerified"))
							{
								((JFrameRefund) jparent).setCustomFocus();

							} else if (parentType != null && parentType.equalsIgnoreCase("jFrameExchangeSale"))
							{
								parent.setCustomFocus();
							}

							currentFrame.dispose();
						}
					} else
					{
						JOptionPane.showMessageDialog(currentFrame, "The item is not available for Sale/Refund.");
					}
					// Updated once per looked-up row on the speed-key path, whether or not a row
					// was added.
					TransactionFactory.getInstance(parent).setTotalItemSold();
				} else
				{
					// for verified sales from ref and non ref verified if discount is available then use that discount
					if (getParent().jCheckBoxSaleDiscount != null && getParent().jCheckBoxSaleDiscount.isSelected())
					{
						// With the sale-discount box ticked, the parent's discount replaces the
						// price-book one only when both the id and the rate are non-blank;
						// otherwise only nullDiscount is cleared.
						String[] newDiscount = getParent().getDiscount();
						if (newDiscount != null && newDiscount[0] != null && newDiscount[0].trim().length() > 0 && newDiscount[1] != null && newDiscount[1].trim().length() > 0)
						{
							discountId = newDiscount[0];
							discountRate = newDiscount[1];
							nullDiscount = newDiscount[1];
						} else
						{
							nullDiscount = null;
						}
					}

					// Same no-discount and variable-discount rules as the speed-key path, except
					// that the typed percent is checked by validator.
					boolean checkNoDisc = itemTable.isNoDiscount(itemId);
					if (checkNoDisc)
					{
						discountId = null;
						discountRate = "0.0";
						
						
					} else
					{
						DiscountRate = Double.parseDouble(discountRate);
						if (itemTable.isNoDiscountIdPresent(itemId))
						{
							UserManagement instance = UserManagement.getInstance();

							if (instance.hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemDiscEdit, "6", UserManagement.getInstance().getEmployeeID()))
							{
								if (DiscountRate <= 0.0)
								{
									int option = JOptionPane.showConfirmDialog(getParent(), "The item has a variable discount associated with it, would you like to add a discount?", "Validation",
											JOptionPane.YES_NO_OPTION);
									if (option == JOptionPane.YES_OPTION)
									{

										int counter = 0;
										boolean firstEntry = false;
										// Cancelling the first prompt keeps the current rate.
										// Otherwise the answer is checked by validator, and the
										// prompt repeats until a value from 0 to 100 is given; for
										// example, 150 is refused and asked for again.
										String value = JOptionPane.showInputDialog(getParent(), "Please enter the discount percent", "0.0");
										if (value != null)
										{
											firstEntry = true;
											boolean flag = false;
											// ask again until a valid discount percent is entered
											while (!flag)
											{
												if (!firstEntry)
												{
													value = JOptionPane.showInputDialog(getParent(), "Please enter the discount percent", "0.0");
												}
												flag = validator(value, getParent());
												firstEntry = false;
												if (flag == true)
												{
													DiscountRate = Double.parseDouble(value);
												}
											}
										}
									} else
									{
										DiscountRate = 0.0;
									}
								}
							}

						}

						// The rate is stored back as text, such as "10.0" for 10.
						discountRate = DiscountRate + "";
					}
					// Price and quantity are settled only outside refund-verified mode; in that
					// mode quantity is not set here.
					if (!getParent().lRefundverSaleFlag)
					{

						Double lastItemPrice = Double.parseDouble(sellingPrice);
						if (lastItemPrice == 0)
						{
							JDialog jDialog = new JDialog(parent);
							ItemCalculator itemCalculator = new ItemCalculator(jDialog);
							jDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
							itemCalculator.setVisible(true);
							itemCalculator.setEnabled(true);
							jDialog.add(itemCalculator);
							jDialog.setModal(true);
							jDialog.setSize(270, 370);
							jDialog.setVisible(true);
							jDialog.setResizable(false);
							jDialog.setAlwaysOnTop(true);
							boolean edited = false;
							while (!edited)
							{
								sellingPrice = itemCalculator.itemPrice;
								quantity = itemCalculator.itemQuantity;
								if (sellingPrice != null && quantity != null)
								{
									edited = true;
								}
								if (itemCalculator.taxExampted)
								{
									taxRate1 = "0";
									taxRate2 = "0";
								}
							}
						} else
						{
							String paramString = String;
							quantity = String.valueOf(getParent().getDefaultQty());
						}

					}

					// Refund-verified mode adds a refund row. With the verified box ticked, the
					// item must pass checkAddItemOnRefund; a rejection clears the scan field,
					// refreshes the refund flags and returns false to customSerach.
					if (getParent().lRefundverSaleFlag)
					{
						if (getParent().jCheckBoxSalesVerified.isSelected())
						{

							if (getParent().checkAddItemOnRefund(itemId))
							{
								addRowOnCheck(disclist, coupanlist, taxRate1, taxRate2, minTaxable, minTaxable2, itemId, itemName, upc, sellingPrice, discountId, discountRate, taxId, dependent,
										costprice,couponId,coupondesc, lDiscountType, parent);

							} else
							{
								JOptionPane.showMessageDialog(getParent(), "Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
								getParent().jTextScanItem.setText("");
								getParent().setCustomFocus();
								getParent().setRefundFlags(true);
								return false;
							}

						} else
						{
							getParent().addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, quantity, couponId, coupondesc,costprice,SalesType.Refund, lDiscountType,
									Integer.toString(noOfRows + 1),"0","0",minTaxable2);
						}
					} else
					{
						// A sale row first clears the coupon-applied mark at index noOfRows and
						// resets the parent's count, then is added with row number noOfRows plus
						// one.
						TransactionFactory.getInstance().setCouponAppliedAtItemLevel(noOfRows, false);
						getParent().setCount(0);
						getParent().addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, quantity, couponId, coupondesc,costprice,SalesType.Sales,
								lDiscountType,Integer.toString(noOfRows + 1),"0","0",minTaxable2);
					}

				}
			}
		}
		// hide columns for itemSearch
		if (posSearch && currentFrame instanceof JFrameItemSearch)
		{
			((JFrameItemSearch) currentFrame).HideColumn(0);
			((JFrameItemSearch) currentFrame).HideColumn(4);
			((JFrameItemSearch) currentFrame).HideColumn(5);
			((JFrameItemSearch) currentFrame).HideColumn(6);
			((JFrameItemSearch) currentFrame).HideColumn(7);
			((JFrameItemSearch) currentFrame).HideColumn(8);
			((JFrameItemSearch) currentFrame).HideColumn(9);
			((JFrameItemSearch) currentFrame).HideColumn(10);
			((JFrameItemSearch) currentFrame).HideColumn(11);
			((JFrameItemSearch) currentFrame).HideColumn(15);
			((JFrameItemSearch) currentFrame).HideColumn(16);
			((JFrameItemSearch) currentFrame).setFixSize();
		}
		// Reached for every row set that was not rejected, including an empty list.
		return true;
	}

	/** Adds the item to the exchange sale given last to getSearchTransaction. */
	public void addRowOnCheck(List disclist, List coupanlist, String taxRate1, String taxRate2, String minTaxable, String minTaxable2, String itemId, String itemName, String upc, String sellingPrice,
			String discountId, String discountRate, String taxId, String dependent, String costprice, String couponId, String coupondesc, String lDiscountType) {
		addRowOnCheck(disclist, coupanlist, taxRate1, taxRate2, minTaxable, minTaxable2, itemId, itemName, upc, sellingPrice, discountId, discountRate, taxId, dependent, costprice, couponId, coupondesc,
				lDiscountType, getParent());
	}

	/**
	 * Adds a refund row built from the previous transaction's line in prevTxItemDetailArray, whose
	 * positions used are 1 row number, 2 item id, 4 unit price, 5 discount id, 6 tax id, 7 remark,
	 * 8 discount amount, 9 an amount spread over the quantity for tax-inclusive items, and 10
	 * coupon id. The quantity comes from getDiffQty, and the discount rate is derived from the
	 * stored discount amount.
	 */
	public void addRowOnCheck(List disclist, List coupanlist, String taxRate1, String taxRate2, String minTaxable, String minTaxable2, String itemId, String itemName, String upc, String sellingPrice,
			String discountId, String discountRate, String taxId, String dependent, String costprice,String couponId,String coupondesc, String lDiscountType, JFrameExchangeSale parent) {
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		// A blank or null price or cost is read as 0.0; these parsed values feed the margin
		// formula below.
		double sellingprice = Double.parseDouble(sellingPrice != null && sellingPrice.length() > 0 ? sellingPrice : "0.0");
		double costPrice = Double.parseDouble(costprice != null && costprice.length() > 0 ? costprice : "0.0");
		double diffQty = 0;
		String newQty = "";
		// Quantity still refundable for this item, taken from the parent and used as the row
		// quantity.
		diffQty = parent.getDiffQty(itemId);
		String strRemark = "";
		strRemark = parent.prevTxItemDetailArray[7];
		// to handle Special Items - Commission, Discount, Fees particularly for Fees.
		// ItemId of the item is concatenated with the FID to construct unique identifier
		if (itemId.equalsIgnoreCase("FEEID") && strRemark.contains("FID:")) {
			strRemark = strRemark.substring(strRemark.indexOf(":") + 1);
			itemId = itemId + "###" + strRemark;
		}
		if (parent.prevTxItemDetailArray != null && parent.prevTxItemDetailArray.length > 0) {
			String discrate = "0.0";

			System.out.println("parent.flagForRefundItemQtyCheck : " + parent.flagForRefundItemQtyCheck);
			// When flagForRefundItemQtyCheck is set, newQty stays empty and the row is added with
			// no quantity.
			if (parent.flagForRefundItemQtyCheck == false) {
				newQty = String.valueOf(diffQty);
			}

			// A blank discount amount counts as "0.00".
			discrate = parent.prevTxItemDetailArray[8];
			if (discrate == null || discrate.trim().length() == 0) {
				discrate = "0.00";
			}
			// The discount id comes from the previous line, not the price book; when one is
			// present, its DiscountType is read from the discount table and overrides the type
			// passed in.
			discountId = parent.prevTxItemDetailArray[5] != null ? parent.prevTxItemDetailArray[5] : "";

			if (discountId != null && discountId.length() > 0) {
				List<String[]> datalist = tb.executeQuery("select DiscountType from discount where discountid =" + discountId);
				if (datalist != null && datalist.size() > 0) {
					lDiscountType = datalist.get(0)[0];
				}
			}
			if (discrate != null && discrate.length() > 0 && sellingPrice != null && sellingPrice.length() > 0) {
				// Type "2" computes a margin over cost from the price parsed on entry:
				// (sellingprice - discount - cost) * 100 / cost, for example (12 - 2 - 8) * 100 /
				// 8 = 25. A zero cost yields an infinite or NaN rate, and dividing by 1 leaves the
				// value unchanged.
				if (lDiscountType != null && lDiscountType.equalsIgnoreCase("2")) {
					if (parent.prevTxItemDetailArray[4] != null && parent.prevTxItemDetailArray[4].length() > 0) {
						sellingPrice = parent.prevTxItemDetailArray[4];
					}
					discountRate = Double.toString((sellingprice - Double.parseDouble(discrate) / Double.parseDouble("1") - costPrice) * 100 / costPrice);
				} else {
					if (parent.prevTxItemDetailArray[4] != null && parent.prevTxItemDetailArray[4].length() > 0) {
						sellingPrice = parent.prevTxItemDetailArray[4];
					}
					// Other types express the discount as a percent of the previous unit price;
					// for example, 2 off 10 gives 20.0.
					discountRate = Double.toString(((Double.parseDouble(discrate) / Double.parseDouble("1") / Double.parseDouble(sellingPrice)) * 100));
				}
			}
			// Every type except "3" is passed through rounding.round with 2; a null type skips
			// this step.
			if (lDiscountType != null && !lDiscountType.equalsIgnoreCase("3")) {
				discountRate = Double.toString(rounding.round(Double.parseDouble(discountRate), 2));
			}

			String coupanrate = "";
			// Looks for a coupon whose first column matches the previous line's coupon id and
			// takes its third column as the rate. break leaves only the inner loop, so a later
			// matching coupon overwrites an earlier one; no match gives "0".
			if (coupanlist != null && !coupanlist.isEmpty()) {
				Iterator it = coupanlist.iterator();
				while (it.hasNext()) {
					String[] str = (String[]) it.next();
					for (String s : str) {
						if (parent.prevTxItemDetailArray[10] != null && parent.prevTxItemDetailArray[10].equals(str[0])) {
							coupanrate = str[2];
							break;
						}
					}
				}
			}
			if (coupanrate == null || coupanrate.trim().length() == 0) {
				coupanrate = "0";
			}

			// Checking whether item and tax are inclusive or not
			boolean flagTaxinc = false;
			// A taxinc value of "1" on the item marks its price as tax-inclusive.
			String lItemId = parent.prevTxItemDetailArray[2];
			String lQryTaxinc = "SELECT taxinc from item where itemid = '" + lItemId + "'";
			ArrayList taxInclist = tb.getData(lQryTaxinc);
			if (taxInclist != null && taxInclist.size() > 0) {
				String taxInc = ((String[]) (taxInclist.get(0)))[0];
				if (taxInc != null && taxInc.trim().equalsIgnoreCase("1")) {
					flagTaxinc = true;
				}
			}

			// Checking for the tax is compounded or not.
			boolean flagTaxCompounded = false;
			// A dependant value of "1" on the tax type sets flagTaxCompounded.
			String lTaxId = parent.prevTxItemDetailArray[6];
			String lQryTaxCompounded = "SELECT dependant FROM taxtypes where taxid = " + lTaxId;
			ArrayList taxCompoundedlist = tb.getData(lQryTaxCompounded);
			if (taxCompoundedlist != null && taxCompoundedlist.size() > 0) {
				String taxCompounded = ((String[]) taxCompoundedlist.get(0))[0];
				if (taxCompounded != null && taxCompounded.trim().equalsIgnoreCase("1")) // 1 is the compounded tax item
				{
					flagTaxCompounded = true;
				}
			}

			// setting the selling price
			String sprice = "";
			// Tax-inclusive lines carry no separate tax rates and fold the per-unit share of
			// position 9 into the price, for example 10.00 + 1.50 / 3 = 10.5. newQty must hold a
			// number here, since an empty value throws NumberFormatException.
			if (flagTaxinc) {
				taxRate1 = "0.00";
				taxRate2 = "0.00";
				sprice = Double.toString(Double.parseDouble(parent.prevTxItemDetailArray[4]) + (Double.parseDouble(parent.prevTxItemDetailArray[9]) / Double.parseDouble(newQty)));
			} else {
				sprice = parent.prevTxItemDetailArray[4];
			}

			// The refund row keeps the previous line's discount id, coupon id and row number, so
			// it refers back to the line that was sold.
			parent.addRow(itemId, upc, itemName, sprice, parent.prevTxItemDetailArray[5], discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, newQty, parent.prevTxItemDetailArray[10],
					coupanrate, costprice, SalesType.Refund, lDiscountType, parent.prevTxItemDetailArray[1],"0","0",minTaxable2);

		} else {
			// Without previous-line details, the row is added with the caller's pricing, the
			// refundable quantity and no discount type, and is numbered with the current row
			// count.
			String paramString = String;
			parent.addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, String.valueOf(diffQty), couponId, coupondesc,costprice,SalesType.Refund, "",
					Integer.toString(parent.getTransactionTableRowCount()),"0","0",minTaxable2);

		}
	}




	/**
	 * Asks CAS for searchkey through JFrameItemSearch.searchInCAS, using the server connection
	 * from the system properties; the key is sent as both the item id and the UPC. Missing
	 * connection settings return false at once, and without the active key set to YES no request
	 * is made. Errors are logged, not thrown, although the method declares Exception.
	 */
	public boolean customSearchCAS(String searchkey, JFrameExchangeSale parent, JFrame current) throws Exception
	{
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId="";
		DiscountDetails discountDetails = new DiscountDetails();
		Item item = new Item();
		try
		{
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;
			_logger.info("parsing system.properties for getting server information.");
			// Same required settings as addItem; a missing one returns false, so customSerach
			// falls through to its connectionFlag prompts.
			if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 || lProperties.getProperty("server.db.name") == null
					|| lProperties.getProperty("server.db.name").length() == 0 || lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0)
			{

				// server connection details are missing in system.properties
				return false;
			}
			// Only with the active key set to YES is a request built and sent.
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))
			{
				// extracting parameters required for database connection from system.properties file
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());

				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

				// creating temporary string array and storing the extracted parameters in the array
				String[] lRequestData = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				// A new search frame with a null parent runs the request, and current is handed to
				// it.
				JFrameItemSearch frameItemSearch = new JFrameItemSearch(null);
				frameItemSearch.searchInCAS(lRequestData, current);
			}
		} catch (Exception e)
		{
			_logger.error("Exception while searching for the item from CAS...", e);
		}
		return casdataflag;
	}
	
	/**
	 * Builds the add-item receipt text and prints it: the USB port takes the text from position 5
	 * of the list built by getUSBReceiptStringForAddNewItem, and any other port uses
	 * createAddNewItemReceiptStr. The results are kept in the static receipt fields, and every
	 * failure, including a null port, is only logged at debug level.
	 */
	public static void createAddNewItemReceipt(ArrayList receiptList, String PosPrinterPort) {

		try {
			PrintReportString posprinting = new PrintReportString();
			if (PosPrinterPort.equals("USB")) {
				System.out.println("in USB ");
				receiptList1 = getUSBReceiptStringForAddNewItem(receiptList);
				receiptStr = (String) receiptList1.get(5);
				System.out.println("receiptStr " + receiptStr);
			} else {
				receiptStr = createAddNewItemReceiptStr(receiptList);

			}

			posprinting.printTextWithoutOpeningCD(receiptStr, false);
		} catch (Exception e) {
			_logger.debug(" Merchandise Receiving : " + e);
		}
	}

	/**
	 * Formats the add-item receipt for USB printing, 48 characters wide, and returns a six-entry
	 * list: the four header values, the whole input list, and the receipt text at position 5.
	 * receiptList must follow the layout built in addItem.
	 */
	public static ArrayList getUSBReceiptStringForAddNewItem(ArrayList receiptList) {
		ArrayList list = new ArrayList();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		StringBuffer strRcptBuffer = new StringBuffer("");

		strRcptBuffer.append("\r\n");

		// printing 'Training Mode' at the top, if the system is in training mode
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}

		// Only echoes each entry to standard output and does not change the receipt.
		Iterator it = receiptList.iterator();
		while (it.hasNext()) {
			System.out.println("Array list item is : " + it.next());
		}

		strRcptBuffer.append("\r\n");
		// Each rule is 48 dashes, the receipt width.
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\t Add Item Receipt");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");

		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Store : ");
		strRcptBuffer.append(receiptList.get(0));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Register : ");
		strRcptBuffer.append(receiptList.get(1));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Employee : ");
		strRcptBuffer.append(receiptList.get(2));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Date : ");
		strRcptBuffer.append(receiptList.get(3));
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("\t Item Added : ");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");
		// Item rows are String arrays: 0 id, 1 description, 2 vendor, 3 tax, 4 price, 5 cost.
		ArrayList lItemList = (ArrayList) receiptList.get(4);

		if (lItemList != null && lItemList.size() > 0) {
			for (int count = 0; count < lItemList.size(); count++) {
				String[] lTemp = (String[]) lItemList.get(count);
				strRcptBuffer.append("ItemID : ");
				strRcptBuffer.append(lTemp[0]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Description : ");
				strRcptBuffer.append(lTemp[1]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Vendor : ");
				// A null vendor prints as UNASSIGNED, while a blank or null tax or cost prints as
				// N/A; the price is always prefixed with $, so a null price prints as $null.
				if (lTemp[2] != null)
					strRcptBuffer.append(lTemp[2]);
				else
					strRcptBuffer.append("UNASSIGNED");
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Tax : ");
				if (lTemp[3] != null && lTemp[3].equals("") == false)
					strRcptBuffer.append(lTemp[3]);
				else
					strRcptBuffer.append("N/A");
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Price : ");
				strRcptBuffer.append("$");
				strRcptBuffer.append(lTemp[4]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Cost : ");
				if (lTemp[5] != null && lTemp[5].equals("") == false) {
					strRcptBuffer.append("$");
					strRcptBuffer.append(lTemp[5]);
				} else
					strRcptBuffer.append("N/A");
				strRcptBuffer.append("\r\n");

			}
		}

		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");

		// Positions 0 to 3 repeat the header values; createAddNewItemReceipt reads only position
		// 5.
		list.add(receiptList.get(0));
		list.add(receiptList.get(1));
		list.add(receiptList.get(2));
		list.add(receiptList.get(3));
		list.add(receiptList);
		list.add(strRcptBuffer.toString());

		System.out.println("strRcptBuffer.toString()   " + strRcptBuffer.toString());
		return list;
	}

	/**
	 * Builds the same receipt as the USB version but titled Add New Item Receipt, with one blank
	 * line fewer after the title and no colon after Item Added, and returns only the text.
	 */
	public static String createAddNewItemReceiptStr(ArrayList receiptList) {
		ArrayList list = new ArrayList();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		StringBuffer strRcptBuffer = new StringBuffer("");

		strRcptBuffer.append("\r\n");

		// printing 'Training Mode' at the top, if the system is in training mode
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\t\tTraining Mode");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("------------------------------------------------");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
		}

		Iterator it = receiptList.iterator();
		while (it.hasNext()) {
			System.out.println("Array list item is : " + it.next());
		}

		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\t Add New Item Receipt");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");

		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Store : ");
		strRcptBuffer.append(receiptList.get(0));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Register : ");
		strRcptBuffer.append(receiptList.get(1));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Employee : ");
		strRcptBuffer.append(receiptList.get(2));
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Date : ");
		strRcptBuffer.append(receiptList.get(3));
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("\t Item Added  ");
		strRcptBuffer.append("\r\n");
		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");
		ArrayList lItemList = (ArrayList) receiptList.get(4);

		if (lItemList != null && lItemList.size() > 0) {
			for (int count = 0; count < lItemList.size(); count++) {
				String[] lTemp = (String[]) lItemList.get(count);
				strRcptBuffer.append("ItemID : ");
				strRcptBuffer.append(lTemp[0]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Description : ");
				strRcptBuffer.append(lTemp[1]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Vendor : ");
				if (lTemp[2] != null)
					strRcptBuffer.append(lTemp[2]);
				else
					strRcptBuffer.append("UNASSIGNED");
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Tax : ");
				if (lTemp[3] != null && lTemp[3].equals("") == false)
					strRcptBuffer.append(lTemp[3]);
				else
					strRcptBuffer.append("N/A");
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Price : ");
				strRcptBuffer.append("$");
				strRcptBuffer.append(lTemp[4]);
				strRcptBuffer.append("\r\n");

				strRcptBuffer.append("Cost : ");
				if (lTemp[5] != null && lTemp[5].equals("") == false) {
					strRcptBuffer.append("$");
					strRcptBuffer.append(lTemp[5]);
				} else
					strRcptBuffer.append("N/A");
				strRcptBuffer.append("\r\n");

			}
		}

		for (int k = 0; k < 48; k++)
			strRcptBuffer.append("-");
		strRcptBuffer.append("\r\n");

		System.out.println("strRcptBuffer.toString() in addItem  " + strRcptBuffer.toString());
		return strRcptBuffer.toString();
	}

	/**
	 * Accepts a percent from 0 to 100 inclusive and shows a warning and returns false otherwise:
	 * "100" passes, while "150" and "-5" fail. Text that does not parse, and a null value, fail
	 * with the characters message, since parseDouble throws for both.
	 */
	public boolean validator(String value, JFrame currentFrame)
	{
		boolean pass = true;
		try
		{
			double DiscountRate = Double.parseDouble(value);
			if (DiscountRate > 100)
			{
				JOptionPane.showMessageDialog(currentFrame, "Sorry! The discount cannot exceed 100%", "[POS SYSTEM]Error", JOptionPane.WARNING_MESSAGE);
				pass = false;
			} else if (DiscountRate < 0)
			{
				JOptionPane.showMessageDialog(currentFrame, "Please enter positive values only", "[POS SYSTEM]Error", JOptionPane.WARNING_MESSAGE);
				pass = false;
			}
		} catch (Exception ex)
		{
			JOptionPane.showMessageDialog(currentFrame, "Characters are not allowed !", "[POS SYSTEM]Error", JOptionPane.WARNING_MESSAGE);
			_logger.debug("Thread name " + ex.getMessage());
			pass = false;
		}
		return pass;
	}
	
	/**
	 * Fills the item-search grid from the shared aList, replacing its rows. Prices come from the
	 * customer's price book when it has an entry for the row's UPC, and from column 2 otherwise.
	 * CAS rows take the discount type from column 35 and the second minimum taxable from column 37
	 * instead of 16 and 17. The discount id and rate are passed as null, and posSearch is not
	 * read.
	 */
	public void customItemLookupSerach(boolean itemFetchedFromCAS, Object currentFrame, JFrame parent, boolean posSearch)
	{

		_logger.debug("Performing custom search");
		String itemId = null;
		String upc = null;
		String sellingPrice = null;

		String discountId = null;
		String discountRate = null;
		String taxId = null;
		String taxRate1 = null;
		String taxRate2 = null;
		String dependent = null;
		String minTaxable = null;
		String itemName = null;
		String costPrice = null;
		String columnName = null;
		String sizeDes = null;
		String styleDes = null;
		String colorDes = null;
		String lDiscountType = "";
		String storeId = "";
        String venueId = "";
		int lPriceBookId = -1;
		Item item = new Item();
		String minTaxable2 = null;
		try
		{

			// parent must be a JFrameExchangeSale; any other frame throws ClassCastException here,
			// which the outer catch logs, leaving the grid unchanged.
			String searchKeyPadValue = ((JFrameExchangeSale) parent).jTextFieldCustomerID.getText();
			ItemTableHandler itemTable = new ItemTableHandler();

			// beginTransaction is paired with endTransaction in the finally block, whose own
			// errors are ignored.
			item.beginTransaction();
			DiscountDetails discountDetails = new DiscountDetails();
			// Price-book prices for the customer, keyed by UPC.
			Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice(parent instanceof JFrameExchangeSale ? ((JFrameExchangeSale) parent).jTextFieldCustomerID.getText() : "");

			if (aList != null)
			{
				System.out.println("aListhi : " + aList.size());
				((JFrameItemSearch) currentFrame).rows.removeAllElements();

				Iterator listIterator = aList.iterator();
				boolean flagAddItem = false;
				try
				{
					int count = 0;

					// for Store Id
					String str = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '" + UserManagement.getInstance().getRegisterID() + "' and r.storeid = s.storeid";
					// storeId and venueId come from the register's store row; neither is passed to
					// the grid.
					ArrayList dataList = itemTable.getData(str);
					if (dataList != null && dataList.size() > 0)
					{
						storeId = ((String[]) (dataList.get(0)))[0];
						venueId = ((String[]) (dataList.get(0)))[1];
					}

					while (listIterator.hasNext())
					{
						// flagAddItem is reset for every row and cleared only when reading the
						// price fails, so only that row is skipped.
						flagAddItem = true;
						String[] data = (String[]) (listIterator.next());
						itemId = data[0];
						upc = data[1];
						try
						{
							if (htPriceList != null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1]))
							{
								sellingPrice = htPriceList.get(data[1]);
							} else
							{
								sellingPrice = data[2];
							}
						} catch (Exception e)
						{
							flagAddItem = false;
							_logger.debug("selling price for itemId [" + itemId + "] could not fetched.");
						}
						if (itemFetchedFromCAS)
						{
							// discount type for CAS item search
							lDiscountType = data[35];
						} else
						{
							lDiscountType = data[16];
						}
						taxId = data[5];
						try{
							// Same tax rule as in searchPos: "1" or "true" in column 12 sets both
							// rates to zero, and a short row falls back to columns 6 and 7.
							if(data[12]!=null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))){
								taxRate1 = "0";
								taxRate2 = "0";
				            }
				            else{
							taxRate1 = data[6];
							taxRate2 = data[7];	
				            }
				        }
				        catch(Exception lExp){
				            	taxRate1 = data[6];
								taxRate2 = data[7];	
				            }
						dependent = data[8];
						minTaxable = data[9];
						if (itemFetchedFromCAS)
						{
							// min taxable for CAS item search
							minTaxable2 = data[37];
						} else
						{
							minTaxable2 = data[17];
						}
						itemName = data[10];

						costPrice = getUnitCost(data[11]);

						if (data[13] != null)
							sizeDes = data[13];
						else
						{
							sizeDes = "N/A";
						}

						if (data[14] != null)
							styleDes = data[14];
						else
						{
							styleDes = "N/A";
						}

						if (data[15] != null)
							colorDes = data[15];
						else
						{
							colorDes = "N/A";
						}

						if (flagAddItem)
						{

							((JFrameItemSearch) currentFrame)
									.addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, costPrice, sizeDes, styleDes, colorDes,
											lDiscountType, "0", "0", minTaxable2);
						}

					}

				} catch (Exception e)
				{
					// A failure part-way keeps the rows added so far; the columns are still hidden
					// below.
					e.printStackTrace();
					_logger.debug("Some exception occur at item Lookup in serching the item");
				}

				// hide columns for itemSearch
				((JFrameItemSearch) currentFrame).HideColumn(0);
				((JFrameItemSearch) currentFrame).HideColumn(4);
				((JFrameItemSearch) currentFrame).HideColumn(5);
				((JFrameItemSearch) currentFrame).HideColumn(6);
				((JFrameItemSearch) currentFrame).HideColumn(7);
				((JFrameItemSearch) currentFrame).HideColumn(8);
				((JFrameItemSearch) currentFrame).HideColumn(9);
				((JFrameItemSearch) currentFrame).HideColumn(10);
				((JFrameItemSearch) currentFrame).HideColumn(11);
				((JFrameItemSearch) currentFrame).HideColumn(15);
				((JFrameItemSearch) currentFrame).HideColumn(16);
				((JFrameItemSearch) currentFrame).setFixSize();

			} else
			{
				// A null aList shows the no-data message instead of filling the grid.
				JOptionPane.showMessageDialog((JFrameItemSearch) currentFrame, ConstantMessages.POS_NO_DATA_MESSAGE);
			}
		} catch (Exception e)
		{
			_logger.debug(e.getMessage(), e);
		} finally
		{
			try
			{
				item.endTransaction();
			} catch (Exception ex)
			{

			}
		}

	}
	
	/**
	 * Returns the trimmed cost, or "0" for null, blank or the text "null" in any case; for
	 * example, " 4.25 " gives "4.25".
	 */
	public String getUnitCost(String pStr)
	{
		if (pStr != null && pStr.trim().length() > 0 && !pStr.trim().equalsIgnoreCase("null"))
		{
			return pStr.trim();
		}
		return "0";
	}
}
