/*
 * Holds the working state of a point-of-sale transaction screen in one shared instance, for that
 * screen and its payment windows. Maps keyed by zero-based table row hold coupon and quantity
 * flags, a map keyed by item id holds refundable quantities, and the static parent frame set by
 * getInstance(parent) is the window that the table and field helpers use. Other methods read card
 * swipes from a serial port, format receipt text, look up customers locally with a CAS fallback,
 * open CRM builder windows and prompt for package promotions. EmailReceiptDetails must be filled
 * by setEmailReceiptDetails or one of its variants before getEmailReceipt builds the HTML.
 */
package com.obvenia.pos.ui.transactions.common;

import com.lowagie.text.pdf.AcroFields;
import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.externalinterface.dwolla.DwollaAPI;
import com.obvenia.externalinterface.dwolla.DwollaAPIException;
import com.obvenia.externalinterface.dwolla.DwollaTransactionException;
import com.obvenia.externalinterface.rest.api.endpoints.dwolla.DwollaParamRequiredException;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.DwollaTransactionTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.ui.transactions.action.PackageSearchAction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.GenerateBarcode;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.RandomStringGenerator;
import com.obvenia.utilities.rounding;
import com.sun.crypto.provider.SunJCE;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.Security;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SortingFocusTraversalPolicy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only one instance exists, reached through getInstance. Instance fields therefore act as state
 * for the whole application, not per window, and anything set during one transaction stays until a
 * void or clear method, a setter or clearAllMaps resets it.
 */
public class TransactionFactory {

	private static final Logger _logger = LoggerFactory
			.getLogger(TransactionFactory.class);

	/**
	 * Initial value for the coupon and refund-number fields, and the start value of the receipt
	 * strings built in appendItemDetails and appendRefundedItemDetails.
	 */
	public static final String EmptyString = "";
	
	/*Transaction type*/
	public static final String TransactionType_Sale = "1";
	/**
	 * The same codes appear as plain literals elsewhere in this class: "2" suppresses the
	 * items-sold line in addUserCommentToBuffer, and "3" selects the exchange layout in
	 * getEmailReceipt and setExchnageEmailReceiptDetails.
	 */
	public static final String TransactionType_Refund = "2";
	public static final String TransactionType_Exchange = "3";
	/**
	 * An image tag uses "cid:" plus a key as its source, and the attachment header wraps the same
	 * key in angle brackets. buildContentIdAsSource and buildContentIdAsHeaderValue build these
	 * two forms so that they match.
	 */
	public static final String EmailAttachment_ContentIdAsSourcePrefix = "cid:";
	public static final String EmailAttachment_ContentIdAsValuePrefix = "<";
	public static final String EmailAttachment_ContentIdAsValueSuffix = ">";
	/**
	 * Has a single placeholder, bound to the transaction number by obtainPaymodeDetails. It
	 * returns one description per split-tender row, so a paymode used twice appears twice.
	 */
	public static final String SplitTenderPaymodeDetailsQuery = "SELECT pm.description FROM postransactionssplittenderdetails p,paymode pm where transactionnumber = ? and pm.paymodeid= p.paymodeid";
	/**
	 * The placeholder is the exchange transaction number. The subselect gathers the sale and
	 * refund transactions linked to it, and grouping by paymode returns each payment method once.
	 */
	public static final String SplitTenderExchangePaymodeDetailsQuery = "SELECT pm.description FROM postransactionssplittenderdetails p,paymode pm where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = ?) and pm.paymodeid = p.paymodeid group by p.paymodeid ";
	
	

    /**
     * Static and overwritten by every getInstance(parent) call, so it is the frame most recently
     * passed in. getParentExchangeSale casts it, so helpers that use it throw ClassCastException
     * if another frame type was set last.
     */
    private static JFrameParent parent;
	
	/**
	 * Like the other per-row maps below, keys are zero-based row indexes and missing keys read as
	 * false. The reset methods shift entries down so keys stay contiguous from 0.
	 */
	private Map<Integer, Boolean> mapMessageClearFlag;

	/**
	 * Static and shared. setListOfGiftReceiptItems appends to it and voidClearListOfGiftItemsList
	 * empties it; clearAllMaps does not touch it.
	 */
	private static ArrayList<String> listOfGiftReceiptItems = new ArrayList<String>(); 

	
	/**
	 * One map per row attribute. clearMaps(row) removes a row from all nine row maps at once, so
	 * they stay aligned with the table rows after a deletion.
	 */
	private Map<Integer, Boolean> mapQuantityAppliedToCoupon;
	private Map<Integer, Double> mapQuantityAppliedToItem;
	private Map<Integer, String> mapCouponAppliedToItem;
	private Map<Integer, Boolean> mapChangeInQuantityAppliedToItem;
	private Map<Integer, Boolean> mapChangeInCouponAppliedToItem;
	private Map<Integer, Boolean> mapChangeInNoItem;
	private Map<Integer, Boolean> mapCouponAppliedAtItemLevel;
	private Map<Integer, String> mapAutomaticCouponApplied;

	private boolean resumeTransaction;
	/**
	 * Item id to the quantity still allowed for refund. It is filled from a refund receipt by
	 * calculateMaxItemsForRefund and adjusted one unit at a time by the increase and decrease
	 * methods.
	 */
	private Map<String, Double> mapMaxItemsForRefund;

	
	
	
	/**
	 * @return the listOfGiftReceiptItems
	 */
	public static ArrayList<String> getListOfGiftReceiptItems() {
		return listOfGiftReceiptItems;
	}

	/**
	 * @param pListOfGiftReceiptItems the item to add to listOfGiftReceiptItems
	 */
	public static void setListOfGiftReceiptItems(String pListOfGiftReceiptItems) {
		// Appends rather than replaces, so repeated calls with the same item keep duplicates in
		// the list.
		listOfGiftReceiptItems.add(pListOfGiftReceiptItems);
	}

	private Map<String, Boolean> mapItemGiftReceiptStatus1;

	/**
	 * @return the goGreenDetails
	 */
	public String[] getGoGreenDetails() {
		return goGreenDetails;
	}

	/**
	 * @param goGreenDetails the goGreenDetails to set
	 */
	public void setGoGreenDetails(String[] goGreenDetails) {
		this.goGreenDetails = goGreenDetails;
	}



	private JFrameExchangeSale exchangeSaleObj;
	
	private String totalItemSold;
	
	private String cardNumber;
	
	private String creitCardNumber;
	
	private String cardHolderFirstName;
	
	private String cardHolderLastName;
	
	 private String dwollaId;
	 
	 private boolean isCRMBuilder; 
	 
	 private boolean isCRMBuilderYES_NO; 
	 
	 private boolean isCRMExchangetransaction;
	 
	 private String customerNumber;

	 private String[] goGreenDetails;
	 
	 /**
	  * Running whole-number sum of refundable quantities. setTotalMaxRefundedQty adds to it and
	  * voidTotalMaxRefundedQty or clearAllMaps sets it back to 0.
	  */
	 private int totalMaxRefundedQty;
	 
	 private JFrameParent parentCRM;
	 
	 /**
	  * Random 32-character key that getEmailReceipt generates for the first image tag. Callers
	  * read it back to give that attachment the same content id.
	  */
	 private String randomString;
 
	 
	 private boolean isDebitCard;
	 
	 /**
	  * Sum of the item totals written by appendItemDetails. getEmailReceipt adds it to
	  * refundSubTotal for the Sub Total line and then resets both to 0.
	  */
	 private double saleSubTotal;
	 
	 private double refundSubTotal;
	 
	 /**
	  * Second random key from getEmailReceipt, used as the content id of the barcode image tag.
	  */
	 private String randomStringBC;
	 
	 /**
	  * Coupon key to a flag. The setter puts a single entry rather than replacing the map, and
	  * nothing in this class clears it.
	  */
	 private Map<String, Boolean> transactionCouponMap = new HashMap<String, Boolean>(1);

	 private String transactionCouponAmnt = EmptyString;
	 
	 private String transactionCouponId = EmptyString;
	 
	 private String refundTransactionNumber = EmptyString;
	 
		
	public String getRandomStringBC() {
		return randomStringBC;
	}

	public void setRandomStringBC(String randomStringBC) {
		this.randomStringBC = randomStringBC;
	}

	public String getRefundTransactionNumber() {
		return refundTransactionNumber;
	}

	public void setRefundTransactionNumber(String refundTransactionNumber) {
		this.refundTransactionNumber = refundTransactionNumber;
	}

	public Map<String, Boolean> getTransactionCouponMap() {
		return transactionCouponMap;
	}

	public void setTransactionCouponMap(String key, Boolean transactionCouponMap) {
		this.transactionCouponMap.put(key, transactionCouponMap);
	}

	public String getTransactionCouponAmnt() {
		return transactionCouponAmnt;
	}

	public void setTransactionCouponAmnt(String transactionCouponAmnt) {
		this.transactionCouponAmnt = transactionCouponAmnt;
	}

	public String getTransactionCouponId() {
		return transactionCouponId;
	}

	public void setTransactionCouponId(String transactionCouponId) {
		this.transactionCouponId = transactionCouponId;
	}

	public double getSaleSubTotal() {
		return saleSubTotal;
	}

	public void setSaleSubTotal(double saleSubTotal) {
		this.saleSubTotal = saleSubTotal;
	}

	public double getRefundSubTotal() {
		return refundSubTotal;
	}

	public void setRefundSubTotal(double refundSubTotal) {
		this.refundSubTotal = refundSubTotal;
	}

	public boolean getIsDebitCard() {
		return isDebitCard;
	}

	public void setIsDebitCard(boolean isDebitCard) {
		this.isDebitCard = isDebitCard;
	}

	public String getRandomString() {
		return randomString;
	}

	public void setRandomString(String randomString) {
		this.randomString = randomString;
	}



	public void setExchangeSaleObj(JFrameExchangeSale exchangeSaleObj){
	 
		this.exchangeSaleObj = exchangeSaleObj;
	 }
	 
	 public JFrameExchangeSale getExchangeSaleObj(){
		 return this.exchangeSaleObj;
}


	public String getCustomerNumber() {
		return customerNumber;
	}

	/**
	 * The field is assigned before the UI write, so it keeps the new value even when the parent is
	 * null or not an exchange-sale frame and the text-field update throws. That exception is only
	 * logged.
	 */
	public void setCustomerNumber(String customerNumber) {
		try {
			this.customerNumber = customerNumber;
			getParentExchangeSale().jTextFieldCustomerID.setText(customerNumber);
			
		} catch (Exception e) {
			getLogger().error(e.getMessage(),e);
		}
		
	}
	 public boolean getIsCRMExchangetransaction() {
			return isCRMExchangetransaction;
		}

	public void setIsCRMExchangetransaction(boolean isCRMExchangetransaction) {
			this.isCRMExchangetransaction = isCRMExchangetransaction;
		}
	 
	 public boolean getIsCRMBuilder() {
			return isCRMBuilder;
		}

	public void setIsCRMBuilder(boolean isCRMBuilder) {
			this.isCRMBuilder = isCRMBuilder;
		}

	public boolean getIsCRMBuilderYES_NO() {
		return isCRMBuilderYES_NO;
	}

public void setIsCRMBuilderYES_NO(boolean isCRMBuilderYES_NO) {
	this.isCRMBuilderYES_NO = isCRMBuilderYES_NO;
}


public String getDwollaId() {
		return dwollaId;
	}

	public void setDwollaId(String dwollaId) {
		this.dwollaId = dwollaId;
	}
	 
	 /**
	  * Reads creitCardNumber, which is separate from cardNumber. getCRMCustomerId and
	  * getCRMSplitCustomerId take their digits from this field.
	  */
	 public String getCreditCardNumber() {
			return creitCardNumber;
		}

		public void setCreditCardNumber(String creitCardNumber) {
			this.creitCardNumber = creitCardNumber;
		}

		public String getCardNumber() {
			return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
			this.cardNumber = cardNumber;
	}

	public String getCardHolderFirstName() {
		return cardHolderFirstName;
}

public void setCardHolderFirstName(String cardHolderFirstName) {
	this.cardHolderFirstName = cardHolderFirstName;
}
public String getCardHolderLastName() {
	return cardHolderLastName;
}

public void setCardHolderLastName(String cardHolderLastName) {
	this.cardHolderLastName = cardHolderLastName;
}

	public int getTotalMaxRefundedQty() {
		return totalMaxRefundedQty;
	}

	/**
	 * Adds to the running total and truncates the sum to int on every call. For example, adding
	 * 1.5 twice gives 0+1.5=1.5→1, then 1+1.5=2.5→2, so the result is 2, not 3.
	 */
	public void setTotalMaxRefundedQty(double totalMaxRefundedQty) {
		this.totalMaxRefundedQty = (int) (this.totalMaxRefundedQty + totalMaxRefundedQty);
	}

	public void voidTotalMaxRefundedQty() {
		this.totalMaxRefundedQty = 0;
	}
	
	public JFrameParent getParentCRM() {
		return parentCRM;
	}

	public void setParentCRM(JFrameParent parentCRM) {
		this.parentCRM = parentCRM;
	}

/**
 * Private, so the holder class below is the only place that creates an instance. Every map starts
 * with capacity 1 and grows as rows are added.
 */
private TransactionFactory() {
		mapMessageClearFlag = new HashMap<Integer, Boolean>(1);
		mapQuantityAppliedToCoupon = new HashMap<Integer, Boolean>(1);
		mapQuantityAppliedToItem = new HashMap<Integer, Double>(1);
		mapCouponAppliedToItem = new HashMap<Integer, String>(1);
		mapCouponAppliedAtItemLevel = new HashMap<Integer, Boolean>(1);
		mapAutomaticCouponApplied = new HashMap<Integer, String>(1);
		mapChangeInQuantityAppliedToItem = new HashMap<Integer, Boolean>(1);
		mapChangeInCouponAppliedToItem = new HashMap<Integer, Boolean>(1);
		mapChangeInNoItem = new HashMap<Integer, Boolean>(1);
		mapMaxItemsForRefund = new HashMap<String, Double>(1);
		
	}
	
	/**
	 * Uses the holder idiom. The instance is created when the holder class is first initialised,
	 * and the JVM runs that initialisation once even with concurrent callers.
	 */
	private static final class LazyHolderTransactionFactory {
		public static final TransactionFactory transactionFactory = new TransactionFactory();
	}

	/**
	 * Both overloads replace the static parent before returning the same shared instance. The
	 * no-argument getInstance leaves the parent as it was.
	 */
	public static TransactionFactory getInstance(JFrameExchangeSale parent) {
		setParent(parent);
		return LazyHolderTransactionFactory.transactionFactory;
	}
	public static TransactionFactory getInstance(JFrameParent parent) {
		setParent(parent);
		return LazyHolderTransactionFactory.transactionFactory;
	}
	
	public static TransactionFactory getInstance() {
		
		return LazyHolderTransactionFactory.transactionFactory;
	}
	
	/**
	 * @return the _logger
	 */
	public static Logger getLogger() {
		return _logger;
	}

	/**
	 * @return the parent
	 */
	public static JFrameParent getParent() {
		return parent;
	}
	/**
	 * @return the parent
	 */
	public static JFrameExchangeSale getParentExchangeSale() {
		// Casts the shared parent without a check. It returns null when no parent was set and
		// throws ClassCastException when the parent is another frame type.
		return (JFrameExchangeSale) parent;
	}
	/**
	 * @param parent the parent to set
	 */
	public static void setParent(JFrameParent parent) {
		TransactionFactory.parent = parent;
	}

	/**
	 * @return the totalItemSold
	 */
	public String getTotalItemSold() {
		return totalItemSold;
	}

	/**
	 * @param totalItemSold the totalItemSold to set
	 */
	public void setTotalItemSold(String totalItemSold) {
		this.totalItemSold = totalItemSold;
	}
	
	/**
	 * @return the resumeTransaction
	 */
	public boolean isResumeTransaction() {
		return resumeTransaction;
	}

	/**
	 * @param resumeTransaction the resumeTransaction to set
	 */
	public void setResumeTransaction(boolean resumeTransaction) {
		this.resumeTransaction = resumeTransaction;
	}

	public boolean isMessageClearFlag(int key) {
		Object objMessageClearFlag = mapMessageClearFlag.get(key);
		// A missing row reads as false, so a row that was never set behaves like an explicit
		// false.
		return (objMessageClearFlag == null) ? false : (Boolean) objMessageClearFlag;
	}

	public boolean isMessageClearFlag(String key) {
		// The String overloads take a one-based item serial. "3" becomes row 2, and a blank serial
		// becomes -1, which never has a stored value.
		return isMessageClearFlag(getRowIndex(key));
	}

	public void setMessageClearFlag(int key, boolean messageClearFlag) {
		mapMessageClearFlag.put(key, messageClearFlag);
	}

	public void voidMessageClearFlag() {
		mapMessageClearFlag.clear();
	}

	public void voidMessageClearFlag(int key) {
		resetMessageClearFlag(key);
	}

	/**
	 * Removes row key and moves each later row up by one. Example: {0:a,1:b,2:c} with key 1 puts c
	 * at 1 and then removes key 2, giving {0:a,1:c}. Keys must be contiguous from 0: a gap makes
	 * get return null, and unboxing that into boolean throws NullPointerException.
	 */
	private void resetMessageClearFlag(int key) {
		int mapMessageClearFlagSize = mapMessageClearFlag.size();
	    for (int resetIndex=key;resetIndex<mapMessageClearFlagSize-1;resetIndex++)
	    {
	    	boolean tempMessageClearFlag = mapMessageClearFlag.get(resetIndex+1);
	    	mapMessageClearFlag.put(resetIndex, tempMessageClearFlag);
	    }
	    mapMessageClearFlag.remove(mapMessageClearFlagSize-1);
	}

	/**
	 * To find if quantity is applied to a coupon for the given row
	 * 
	 * @param key -> Row Index to look up
	 * @return true if quantity is applied to the coupon, else false
	 */
	public boolean isQuantityAppliedToCoupon(int key) {
		Object objQuantityAppliedToCoupon = mapQuantityAppliedToCoupon.get(key);
		return (objQuantityAppliedToCoupon == null) ? false : (Boolean) objQuantityAppliedToCoupon;
	}

	public boolean isQuantityAppliedToCoupon(String key) {
		return isQuantityAppliedToCoupon(getRowIndex(key));
	}

	/**
	 * To set if quantity is applied to a coupon for the given row
	 * 
	 * @param key -> Row Index for which the quantity is being applied
	 * @param quantityAppliedToCoupon -> if quantity is applied to a coupon
	 */
	public void setQuantityAppliedToCoupon(int key, boolean quantityAppliedToCoupon) {
		mapQuantityAppliedToCoupon.put(key, quantityAppliedToCoupon);
	}

	public void voidQuantityAppliedToCoupon() {
		mapQuantityAppliedToCoupon.clear();
	}

	public void voidQuantityAppliedToCoupon(int key) {
		resetQuantityAppliedToCoupon(key);
	}

	/**
	 * Same downward shift as resetMessageClearFlag, applied to the quantity-applied-to-coupon
	 * flags.
	 */
	private void resetQuantityAppliedToCoupon(int key) {
		int mapQuantityAppliedToCouponSize = mapQuantityAppliedToCoupon.size();
	    for (int resetIndex=key;resetIndex<mapQuantityAppliedToCouponSize-1;resetIndex++)
	    {
	    	boolean tempQuantityAppliedToCoupon = mapQuantityAppliedToCoupon.get(resetIndex+1);
	    	mapQuantityAppliedToCoupon.put(resetIndex, tempQuantityAppliedToCoupon);
	    }
	    mapQuantityAppliedToCoupon.remove(mapQuantityAppliedToCouponSize-1);
	}

	/**
	 * To find if a change is made in the quantity applied to item for the given row
	 * 
	 * @param key -> Row Index to look up
	 * @return change in quantity
	 */
	public boolean changeInQuantityAppliedToItem(int key) {
		Object objChangeInQuantityAppliedToItem = mapChangeInQuantityAppliedToItem.get(key);
		return (objChangeInQuantityAppliedToItem == null) ? false : (Boolean) objChangeInQuantityAppliedToItem;
	}

	public boolean changeInQuantityAppliedToItem(String key) {
		return changeInQuantityAppliedToItem(getRowIndex(key));
	}

	/**
	 * To set if a change is made in the quantity applied to item for the given row
	 * 
	 * @param key -> Row Index for which "change in quantity" is to be applied
	 * @param changeInQuantityAppliedToItem -> if change is applied in quantity to the item
	 */
	public void setChangeInQuantityAppliedToItem(int key, boolean changeInQuantityAppliedToItem) {
		mapChangeInQuantityAppliedToItem.put(key, changeInQuantityAppliedToItem);
	}

	public void voidChangeInQuantityAppliedToItem() {
		mapChangeInQuantityAppliedToItem.clear();
	}

	public void voidChangeInQuantityAppliedToItem(int key) {
		resetChangeInQuantityAppliedToItem(key);
	}

	/**
	 * Same shift as resetMessageClearFlag, so row indexes stay aligned with the table after a row
	 * is deleted.
	 */
	private void resetChangeInQuantityAppliedToItem(int key) {
		int mapChangeInQuantityAppliedToItemSize = mapChangeInQuantityAppliedToItem.size();
	    for (int resetIndex=key;resetIndex<mapChangeInQuantityAppliedToItemSize-1;resetIndex++)
	    {
	    	boolean tempChangeInQuantityAppliedToItem = mapChangeInQuantityAppliedToItem.get(resetIndex+1);
	    	mapChangeInQuantityAppliedToItem.put(resetIndex, tempChangeInQuantityAppliedToItem);
	    }
	    mapChangeInQuantityAppliedToItem.remove(mapChangeInQuantityAppliedToItemSize-1);
	}

	/**
	 * To find if a change is made in the coupon applied to item for the given row
	 * 
	 * @param key -> Row Index to look up
	 * @return coupon applied
	 */
	public boolean changeInCouponAppliedToItem(int key) {
		Object objChangeInCouponAppliedToItem = mapChangeInCouponAppliedToItem.get(key);
		return (objChangeInCouponAppliedToItem == null) ? false : (Boolean) objChangeInCouponAppliedToItem;
	}

	public boolean changeInCouponAppliedToItem(String key) {
		return changeInCouponAppliedToItem(getRowIndex(key));
	}

	/**
	 * To set if a change is made in the coupon applied to item for the given row
	 * 
	 * @param key -> Row Index for which "coupon applied to item" is to be applied
	 * @param changeInCouponAppliedToItem -> if coupon applied to a particular item
	 */
	public void setChangeInCouponAppliedToItem(int key, boolean changeInCouponAppliedToItem) {
		mapChangeInCouponAppliedToItem.put(key, changeInCouponAppliedToItem);
	}

	public void voidChangeInCouponAppliedToItem() {
		mapChangeInCouponAppliedToItem.clear();
	}

	public void voidChangeInCouponAppliedToItem(int key) {
		resetChangeInCouponAppliedToItem(key);
	}

	/**
	 * Same shift as resetMessageClearFlag, applied to the coupon-change flags.
	 */
	private void resetChangeInCouponAppliedToItem(int key) {
		int mapChangeInCouponAppliedToItemSize = mapChangeInCouponAppliedToItem.size();
	    for (int resetIndex=key;resetIndex<mapChangeInCouponAppliedToItemSize-1;resetIndex++)
	    {
	    	boolean tempChangeInCouponAppliedToItem = mapChangeInCouponAppliedToItem.get(resetIndex+1);
	    	mapChangeInCouponAppliedToItem.put(resetIndex, tempChangeInCouponAppliedToItem);
	    }
	    mapChangeInCouponAppliedToItem.remove(mapChangeInCouponAppliedToItemSize-1);
	}

	/**
	 * To find if a change is made in the No. of Item for the given row
	 * 
	 * @param key -> Row Index to look up
	 * @return change in No. of Item
	 */
	public boolean changeInNoItem(int key) {
		Object objChangeInNoItem = mapChangeInNoItem.get(key);
		return (objChangeInNoItem == null) ? false : (Boolean) objChangeInNoItem;
	}

	public boolean ChangeInNoItem(String key) {
		return changeInNoItem(getRowIndex(key));
	}

	/**
	 * To set if a change is made in the No. of Item for the given row
	 * 
	 * @param key -> Row Index for which "change in No. of Item" is to be applied
	 * @param changeInNoItem -> if change in No. of Item
	 */
	public void setChangeInNoItem(int key, boolean changeInNoItem) {
		mapChangeInNoItem.put(key, changeInNoItem);
	}

	public void voidChangeInNoItem() {
		mapChangeInNoItem.clear();
	}

	public void voidChangeInNoItem(int key) {
		resetChangeInNoItem(key);
	}

	/**
	 * Same shift as resetMessageClearFlag, applied to the item-count change flags.
	 */
	private void resetChangeInNoItem(int key) {
		int mapChangeInNoItemSize = mapChangeInNoItem.size();
	    for (int resetIndex=key;resetIndex<mapChangeInNoItemSize-1;resetIndex++)
	    {
	    	boolean tempChangeInNoItem = mapChangeInNoItem.get(resetIndex+1);
	    	mapChangeInNoItem.put(resetIndex, tempChangeInNoItem);
	    }
	    mapChangeInNoItem.remove(mapChangeInNoItemSize-1);
	}
	
	/**
	 * To find the quantity applied to the item at the given row
	 * 
	 * @param key -> Row Index for which Quantity applied to item
	 * @return quantity applied to the item, or -1 if none is stored
	 */
	public double getQuantityAppliedToItem(int key) {
		Object objQuantityAppliedToItem = mapQuantityAppliedToItem.get(key);
		// Returns -1 rather than 0 when nothing is stored, so callers can tell "not set" apart
		// from a real zero quantity.
		return (objQuantityAppliedToItem == null) ? -1 : Double.parseDouble(objQuantityAppliedToItem.toString());
	}

	public double getQuantityAppliedToItem(String key) {
		return getQuantityAppliedToItem(getRowIndex(key));
	}

	/**
	 * To set the quantity applied to the item at the given row
	 * 
	 * @param key -> Row Index of quantity applied to item
	 * @param quantityAppliedToItem -> quantity applied to a particular item
	 */
	public void setQuantityAppliedToItem(int key, double quantityAppliedToItem) {
		mapQuantityAppliedToItem.put(key, quantityAppliedToItem);
	}

	public void voidQuantityAppliedToItem() {
		mapQuantityAppliedToItem.clear();
	}

	public void voidQuantityAppliedToItem(int key) {
		resetQuantityAppliedToItem(key);
	}

	private void resetQuantityAppliedToItem(int key) {
		// Same shift as the other reset methods. The size is held as a double, so the final remove
		// casts it back to int to hit the Integer key.
		double mapQuantityAppliedToItemSize = mapQuantityAppliedToItem.size();
	    for (int resetIndex=key;resetIndex<mapQuantityAppliedToItemSize-1;resetIndex++)
	    {
	    	double tempQuantityAppliedToItem = mapQuantityAppliedToItem.get(resetIndex+1);
	    	mapQuantityAppliedToItem.put(resetIndex, tempQuantityAppliedToItem);
	    }
	    mapQuantityAppliedToItem.remove((int) (mapQuantityAppliedToItemSize-1));
	}

	/**
	 * To find the coupon applied to the item at the given row
	 * 
	 * @param key -> Row Index for valid coupon applied to item
	 * @return coupon applied to item
	 */
	public String getCouponAppliedToItem(int key) {
		Object objCouponAppliedToItem = mapCouponAppliedToItem.get(key);
		return (objCouponAppliedToItem == null) ? null : objCouponAppliedToItem.toString();
	}

	public String getCouponAppliedToItem(String key) {
		return getCouponAppliedToItem(getRowIndex(key));
	}

	/**
	 * To set the coupon applied to the item at the given row
	 * 
	 * @param key -> Row Index of item to which coupon is applied
	 * @param couponAppliedToItem -> coupon applied to a particular item
	 */
	public void setCouponAppliedToItem(int key, String couponAppliedToItem) {
		mapCouponAppliedToItem.put(key, couponAppliedToItem);
	}

	public void voidCouponAppliedToItem() {
		mapCouponAppliedToItem.clear();
	}

	public void voidCouponAppliedToItem(int key) {
		resetCouponAppliedToItem(key);
	}

	/**
	 * Same shift as resetMessageClearFlag. Values are strings here, so a missing key copies null
	 * down instead of throwing.
	 */
	private void resetCouponAppliedToItem(int key) {
		int mapCouponAppliedToItemSize = mapCouponAppliedToItem.size();
	    for (int resetIndex=key;resetIndex<mapCouponAppliedToItemSize-1;resetIndex++)
	    {
	    	String tempCouponAppliedToItem = mapCouponAppliedToItem.get(resetIndex+1);
	    	mapCouponAppliedToItem.put(resetIndex, tempCouponAppliedToItem);
	    }
	    mapCouponAppliedToItem.remove(mapCouponAppliedToItemSize-1);
	}

	/**
	 * To find if coupon is applied at item level for the given row
	 * 
	 * @param key -> Row Index of item to look up
	 * @return coupon applied at item level
	 */
	public boolean isCouponAppliedAtItemLevel(int key) {
		Object objCouponAppliedAtItemLevel = mapCouponAppliedAtItemLevel.get(key);
		return (objCouponAppliedAtItemLevel == null) ? false : (Boolean) objCouponAppliedAtItemLevel;
	}

	public boolean isCouponAppliedAtItemLevel(String key) {
		return isCouponAppliedAtItemLevel(getRowIndex(key));
	}

	/**
	 * To set if coupon is applied at item level for the given row
	 * 
	 * @param key -> Row Index of item to which coupon is applied
	 * @param couponAppliedAtItemLevel -> coupon applied to a particular item
	 */
	public void setCouponAppliedAtItemLevel(int key, boolean couponAppliedAtItemLevel) {
		mapCouponAppliedAtItemLevel.put(key, couponAppliedAtItemLevel);
	}

	public void voidCouponAppliedAtItemLevel() {
		mapCouponAppliedAtItemLevel.clear();
	}

	public void voidCouponAppliedAtItemLevel(int key) {
		resetCouponAppliedAtItemLevel(key);
	}

	/**
	 * Same shift as resetMessageClearFlag, applied to the item-level coupon flags.
	 */
	private void resetCouponAppliedAtItemLevel(int key) {
		int mapCouponAppliedAtItemLevelSize = mapCouponAppliedAtItemLevel.size();
	    for (int resetIndex=key;resetIndex<mapCouponAppliedAtItemLevelSize-1;resetIndex++)
	    {
	    	boolean tempCouponAppliedAtItemLevel = mapCouponAppliedAtItemLevel.get(resetIndex+1);
	    	mapCouponAppliedAtItemLevel.put(resetIndex, tempCouponAppliedAtItemLevel);
	    }
	    mapCouponAppliedAtItemLevel.remove(mapCouponAppliedAtItemLevelSize-1);
	}

	/**
	 * To find the automatic coupon applied to the item at the given row
	 * 
	 * @param key -> Row Index for valid automatic coupon applied to item
	 * @return automatic coupon applied to item
	 */
	public String getAutomaticCouponApplied(int key) {
		Object objAutomaticCouponApplied = mapAutomaticCouponApplied.get(key);
		return (objAutomaticCouponApplied == null) ? null : objAutomaticCouponApplied.toString();
	}

	public String getAutomaticCouponApplied(String key) {
		return getAutomaticCouponApplied(getRowIndex(key));
	}

	/**
	 * To set the automatic coupon applied to the item at the given row
	 * 
	 * @param key -> Row Index of item to which automatic coupon is applied
	 * @param couponId -> automatic coupon applied to a particular item
	 */
	public void setAutomaticCouponApplied(int key, String couponId) {
		mapAutomaticCouponApplied.put(key, couponId);
	}

	public void voidAutomaticCouponApplied() {
		mapAutomaticCouponApplied.clear();
	}

	public void voidAutomaticCouponApplied(int key) {
		resetAutomaticCouponApplied(key);
	}

	/**
	 * Same shift as resetCouponAppliedToItem. Null values move down without error.
	 */
	private void resetAutomaticCouponApplied(int key) {
		int mapAutomaticCouponAppliedSize = mapAutomaticCouponApplied.size();
	    for (int resetIndex=key;resetIndex<mapAutomaticCouponAppliedSize-1;resetIndex++)
	    {
	    	String tempAutomaticCouponId = mapAutomaticCouponApplied.get(resetIndex+1);
	    	mapAutomaticCouponApplied.put(resetIndex, tempAutomaticCouponId);
	    }
	    mapAutomaticCouponApplied.remove(mapAutomaticCouponAppliedSize-1);
	}
	
	public int getMaxItemsForRefund(String itemId) {
		Object objMaxItemsForRefund = mapMaxItemsForRefund.get(itemId);
		// Stored quantities are doubles but are truncated on read: 2.5 reads as 2. An item that is
		// not in the map reads as 0.
		return (objMaxItemsForRefund == null) ? 0 : (int) Double.parseDouble(objMaxItemsForRefund.toString());
	}

	public void setMaxItemsForRefund(String itemId, double noOfItemsAllowed) {
		mapMaxItemsForRefund.put(itemId, noOfItemsAllowed);
	}

	public void increaseItemsAllowedForRefund(String itemId) {
		int noOfItemsAllowed = getMaxItemsForRefund(itemId);
		// Starts from the truncated value. An unknown item becomes 1, and a stored 2.5 becomes
		// 3.0.
		setMaxItemsForRefund(itemId, noOfItemsAllowed + 1);
	}

	public void increaseItemsAllowedForRefund(String itemId, double itemQuantity) {
		// Reads through the int getter, so a fraction in the stored value is dropped before the
		// addition: stored 2.5 plus 1.5 stores 3.5, not 4.0.
		double noOfItemsAllowed = getMaxItemsForRefund(itemId);
		setMaxItemsForRefund(itemId, noOfItemsAllowed + itemQuantity);
	}

	public void decreaseItemsAllowedForRefund(String itemId) {
		int noOfItemsAllowed = getMaxItemsForRefund(itemId);
		// Has no lower bound. An unknown item becomes -1, and repeated calls keep going further
		// below zero.
		setMaxItemsForRefund(itemId, noOfItemsAllowed - 1);
	}

	public void voidMaxItemsForRefund() {
		mapMaxItemsForRefund.clear();
	}

	
	
	public  void  voidClearListOfGiftItemsList(){
		_logger.debug("Clearing list of Gift recipt items");
		listOfGiftReceiptItems.clear();
	}

	/**
	 * Removes one deleted table row from all nine row maps, shifting later rows up. The
	 * refund-limit map and the refunded total are left unchanged because they are keyed by item,
	 * not row.
	 */
	public void clearMaps(int intTableRow) {
		
		/*Clearing storage maps*/
		TransactionFactory.getInstance().voidMessageClearFlag(intTableRow);
		TransactionFactory.getInstance().voidQuantityAppliedToCoupon(intTableRow);
		TransactionFactory.getInstance().voidQuantityAppliedToItem(intTableRow);
		TransactionFactory.getInstance().voidCouponAppliedToItem(intTableRow);
		TransactionFactory.getInstance().voidChangeInQuantityAppliedToItem(intTableRow);
		TransactionFactory.getInstance().voidChangeInCouponAppliedToItem(intTableRow);
		TransactionFactory.getInstance().voidChangeInNoItem(intTableRow);
		TransactionFactory.getInstance().voidCouponAppliedAtItemLevel(intTableRow);
		TransactionFactory.getInstance().voidAutomaticCouponApplied(intTableRow);
	}


	/**
	 * To clear the All storage maps populated while transactions
	 */
	public void clearAllMaps() {
		voidQuantityAppliedToCoupon();
		voidQuantityAppliedToItem();
		voidChangeInQuantityAppliedToItem();
		voidCouponAppliedToItem();
		voidChangeInCouponAppliedToItem();
		voidChangeInNoItem();
		voidCouponAppliedAtItemLevel();
		voidAutomaticCouponApplied();
		voidMessageClearFlag();
		voidMaxItemsForRefund();
		voidTotalMaxRefundedQty();
	}

	//other business method.
	public double getNetTotal() {
		// Parses the parent's net-total text, so a non-numeric value throws NumberFormatException
		// to the caller.
		return Double.parseDouble(getParentExchangeSale().getNetTotal());
	}

	public void validateRefundTransactionWithSalesVerified() {
		validateRefundTransaction();
		// Runs validateRefundTransaction first so the check box reads the updated state: it is
		// ticked exactly when refunds are disabled, that is when the net total is zero or
		// positive.
		getParentExchangeSale().jCheckBoxSalesVerified.setSelected(!getParentExchangeSale().isRefundEnabled());
	}
	
	public void validateRefundTransaction() {
		getLogger().debug("Validate the refund transaction...");
		// Only a strictly negative total enables refunds: -0.01 enables them, 0 leaves them
		// disabled. getNetTotal is parsed again for the debug line.
		boolean bTotalNegative = getNetTotal() < 0;
		getParentExchangeSale().setRefundEnabled(bTotalNegative);
		getLogger().debug("Validated the refund transaction...bTotalNegative = " + bTotalNegative + " with the netTotal value = " + getNetTotal());
	}

	/**
	 * @return the column names for the transactions table
	 */
	public String[] getTransactionColumnNames() {
		// The array position of each name is the column index the rest of this class relies on.
		// getSalesBasicArray, hideColumns and the getValueAt callers use these numbers directly,
		// so inserting or reordering a name shifts all of them.
		return new String[] {
								"UPC",
								"Item Name",
								"SKU",
								"Price",
								"Quantity",
								"DiscountID",
								"DiscountRate",
								"TaxID",
								"TaxRate1",
								"TaxRate2",
								"Dependant",
								"MinTaxable",
								"Discount",
								"Tax",
								"Total",
								"Item Total",
								"Coupan ID",
								"Coupan Amt",
								"Coupan Discount",
								"CostPrice",
								"Return",
								"Type",
								"DiscountType",
								"ItemSerial",
								"calcTaxRate1",
								"calcTaxRate2",
								"minTaxable2",
								"messageClearFlag"
							 };							  
	}

	/**
	 * Hides the internal columns of the transaction table, leaving only
	 * UPC, Item Name, Price, Quantity and Item Total visible.
	 */
	public void hideColumns() {
		// Indexes follow getTransactionColumnNames. Leaving out 0, 1, 3, 4 and 15 is what keeps
		// those five columns visible.
		int[] listOfHiddenColumns = {2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19, 20, 21, 22, 23, 24,25,26,27};
		for (int iColumn : listOfHiddenColumns) {
			hideColumn(iColumn);
		}
	}

	/**
	 * hides the specific column by setting its max and min width to zero
	 * @param iColumn
	 * the specific column index
	 */
	private void hideColumn(int iColumn) {
		// Both maximum and minimum widths are set to 0 so the user cannot drag a hidden column
		// wider. The header's column model is set the same way.
		getParentExchangeSale().getTransactionTable().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		getParentExchangeSale().getTransactionTable().getColumnModel().getColumn(iColumn).setMinWidth(0);
		getParentExchangeSale().getTransactionTable().getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		getParentExchangeSale().getTransactionTable().getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}

	/**
	 * 
	 * @param itemSrl
	 * the item serial number as string
	 * @return the value of index the row
	 */
	public int getRowIndex(String itemSrl) {
		// Converts a one-based serial to a row index: "5" gives 4, and null or blank gives -1.
		// Text that is not a whole number, including padded digits such as " 5", throws
		// NumberFormatException.
		return Integer.parseInt((itemSrl == null || itemSrl.trim().length() == 0) ? "0" : itemSrl) - 1;
	}
	/**
	 * get the value at specific row and column of specific table
	 * @param table
	 * specified table
	 * @param row
	 * specific  index of row
	 * @param column
	 * specific column index
	 * @return the string value of specific row and column
	 */
	public String getValueAt(JTable table,int row,int column){
		// An empty cell comes back as "", so callers can compare or parse without a null check.
		// Parsing "" as a number still throws.
		Object objValue = table.getValueAt(row, column);
		if (objValue == null) {
			return "";
		}
		return (objValue.toString());
	}

	/**
	 * get the value at specific row and column of the transactionTble
	 * @param row
	 * the specific row index
	 * @param column
	 * the specifie column index
	 * @return the string value of specified row and column of the transactionTble
	 */
	public String getValueAt(int row, int column){
		Object objValue=getParentExchangeSale().getTransactionTable().getValueAt(row, column);
		if(objValue==null){
			return "";
		}
		return (objValue.toString());
	}
	private String getTransactionItemUpc(int rowIndex) {
		return getValueAt(rowIndex, 0);
	}

	private String getTransactionItemName(int rowIndex) {
		return getValueAt(rowIndex, 1);
	}



	/**
	 * form the string array for specified row from 
	 * teansactionTble
	 * @param rowIndex
	 * row index of the transactionTable
	 * @return
	 * a string array of that specific row elements
	 */
	public String[] getSalesBasicArray(int rowIndex) {
		// Reorders table columns into the array layout used by the package methods. Slot 0 is SKU
		// (column 2), 1 UPC, 2 name, 3 price, 4–10 are columns 5–11, 11 is quantity (column 4),
		// 12–14 coupon id, amount and discount, 15 discount type, and 16–18 the second tax fields.
		// makePackageItemForSale reads slot 11 as the quantity and slot 3 as the price.
		String[] aStringSalesBasic = new String[19];

		aStringSalesBasic[0] = getValueAt(rowIndex, 2);			//ItemId	
		aStringSalesBasic[1] = getValueAt(rowIndex, 0);
		aStringSalesBasic[2] = getValueAt(rowIndex, 1);
		aStringSalesBasic[3] = getValueAt(rowIndex, 3);
		aStringSalesBasic[4] = getValueAt(rowIndex, 5);
		aStringSalesBasic[5] = getValueAt(rowIndex, 6);
		aStringSalesBasic[6] = getValueAt(rowIndex, 7);
		aStringSalesBasic[7] = getValueAt(rowIndex, 8);
		aStringSalesBasic[8] = getValueAt(rowIndex, 9);
		aStringSalesBasic[9] = getValueAt(rowIndex, 10);
		aStringSalesBasic[10] = getValueAt(rowIndex, 11);
		aStringSalesBasic[11] = getValueAt(rowIndex, 4);
		aStringSalesBasic[12] = getValueAt(rowIndex, 16);
		aStringSalesBasic[13] = getValueAt(rowIndex, 17);
		aStringSalesBasic[14] = getValueAt(rowIndex, 18);

		aStringSalesBasic[15] = getValueAt(rowIndex, 22);

		aStringSalesBasic[16] = getValueAt(rowIndex, 24);
		aStringSalesBasic[17] = getValueAt(rowIndex, 25);
		aStringSalesBasic[18] = getValueAt(rowIndex, 26);
		
		return aStringSalesBasic;
	}
/**
 * it caluclate and updates the maximum items for refund 
 * @param posTransItemDetailsList
 * 
 */
	public void calculateMaxItemsForRefund(List<String[]> posTransItemDetailsList) {
		// A null list only logs a warning, so any refund limits from an earlier receipt stay in
		// place.
		if (posTransItemDetailsList == null) {
			getLogger().warn("Either refund receipt number is not selected or selected receipt is invalid...");
		} else {

			getLogger().debug("Number of items available in refund receipt selected..." + posTransItemDetailsList.size());
			List<String> listOfDuplicateItemIds = new ArrayList<String>();
			// Each receipt row gives item id in slot 2 and quantity in slot 3. A repeated id adds
			// its quantity: rows (A,2), (B,1), (A,3) leave A=5 and B=1 and add 6 to the total. The
			// first row for an id overwrites any value left by an earlier receipt.
			for (String[] arrayOfRefundItemsInReceipt : posTransItemDetailsList) {

				String itemIdInReceipt = arrayOfRefundItemsInReceipt[2];
				double itemQuantity = Double.parseDouble(arrayOfRefundItemsInReceipt[3]);
				if (listOfDuplicateItemIds.contains(itemIdInReceipt)) {
					getInstance().increaseItemsAllowedForRefund(itemIdInReceipt, itemQuantity);
				} else {
					getInstance().setMaxItemsForRefund(itemIdInReceipt, itemQuantity);
					listOfDuplicateItemIds.add(itemIdInReceipt);
				}
				setTotalMaxRefundedQty(itemQuantity);
			}
		}
	}
	
	/**
	 * Opens the first port named COM3, ignoring case, and asks for it within 50 ms. It returns
	 * null when no such port exists. DTR and RTS are lowered right after opening, and a port held
	 * by another program raises PortInUseException to the caller.
	 */
	public SerialPort openSerialCom3Port() throws NoSuchPortException, PortInUseException, UnsupportedCommOperationException {
		Enumeration availablePorts = CommPortIdentifier.getPortIdentifiers();
		getLogger().debug("Available Ports = " + availablePorts);
		SerialPort serialPortCom3 = null;
		while (availablePorts.hasMoreElements()) {
			getLogger().debug("HasMore Elements? Yes");
			Object nextAvailablePort = availablePorts.nextElement();
			getLogger().debug("Value of nextAvailablePort = " + nextAvailablePort);
			if (nextAvailablePort == null) {
				continue;
			}
			CommPortIdentifier comPort = (CommPortIdentifier) nextAvailablePort;
			String comPortName = comPort.getName();
			getLogger().debug("Next Available Com Port = " + comPortName);
			if (comPortName.equalsIgnoreCase("COM3")) {
					getLogger().debug("Opening " + comPortName + " Port for CMP-30...");
					serialPortCom3 = (SerialPort) comPort.open("POSiTrak", 50);
					getLogger().debug("COM3 opened successfully...");
					getLogger().debug("Using the configuration as BaudRate = " + serialPortCom3.getBaudRate() + ", DataBits = " + serialPortCom3.getDataBits()
							+ ", Parity = " + serialPortCom3.getParity() + ", Stop bits = " + serialPortCom3.getStopBits() + "...ControlFlow = "
							+ serialPortCom3.getFlowControlMode());
					serialPortCom3.setDTR(false);
					serialPortCom3.setRTS(false);
					break;
			} else {
				getLogger().debug(comPortName + " is not available for read/write...");
			}
		}
		return serialPortCom3;
	}

	private byte[] getOpenMSRCommand() {
		return new byte[] { 0x10, 0x04, 0x40 };
	}

	private byte[] getBarcodeCommand() {
		return new byte[] { 0x1D, 0x6B, 0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x00 };
	}

	/**
	 * Fixed byte sequence that openComPortForSwipe writes to the port before it starts reading
	 * input.
	 */
	public byte[] getSelectCardReaderMode() {
		return new byte[] {0x1C, 0x4D, 0x33 };
	}

	/**
	 * Opens the port, writes the mode bytes, closes the output stream and waits for input. It
	 * returns the lines read, concatenated with their line breaks dropped. It returns null when no
	 * port is found, when the wait times out, or when any exception is caught. The port is closed
	 * in finally whenever it was opened.
	 */
	public String openComPortForSwipe() {
		String readLineValue = null;
		SerialPort serialPort = null;
		OutputStream outputMsr = null;
		InputStream inputStream = null;

		try {
			getLogger().debug("Opening the com port of CMP-30 to swipe a credit card...");
			serialPort = openSerialCom3Port();
			if (serialPort == null) {
				getLogger().error("Unable to find any com port... Please check your connection....");
				return null;
			}
			getLogger().debug("Getting the output stream from serialPort...");
			outputMsr = serialPort.getOutputStream();
			outputMsr.write(getSelectCardReaderMode());
			outputMsr.flush();
			outputMsr.close();
			
			getLogger().debug("Getting the input stream of the MSR Card Reader....");
			inputStream = serialPort.getInputStream();
			getLogger().debug("Got the input stream of the MSR Card Reader....inputStream = " + inputStream);
			
			if (inputStream != null) {
				getLogger().debug("Getting the buffered reader for the inputStream...");
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				getLogger().debug("Got the buffered reader for the inputStream...");

				StringBuilder buildString = new StringBuilder(1);
				String readLine = null;
				getLogger().debug("Looping through the buffered reader to get the read line....");
				int timer = 0 ;
				while (true) {
					
					// Checked before each one-second sleep, so the dialog appears after 61 empty
					// checks, a little over a minute. readLineValue stays null and is returned.
					if(timer>60){
						getLogger().warn("MSR Mode waited for 1 min to swipe a card. That did not happen, Please navigate back to Transaction page and hit Credit Card to try again....");
						JOptionPane.showMessageDialog(getParent(), "MSR Mode was waited for 1 minute to swipe a card. Please navigate back to the transaction page and hit Credit Card to try again....",
								"[POS] Retry MSR Mode", JOptionPane.ERROR_MESSAGE);
						break;
					}
					getLogger().debug("Check if the input is read and bufferedReader is ready to read the line...");	
					if(bufferedReader.ready()){
						// Once data is ready, everything is read until readLine returns null, and
						// all lines are joined into one string.
						while ((readLine = bufferedReader.readLine()) != null) {
							getLogger().debug("Read Line = " + readLine);
							buildString.append(readLine);
						}
						readLineValue = buildString.toString();
						getLogger().debug("Read line from CMP-30 printer..." + readLineValue);
						bufferedReader.close();
						break;
					}else{
						getLogger().warn("MSR Card Reader is not used yet... waiting for 1 more second... Current wait period is " + timer + " seconds");
						Thread.sleep(1000);
						timer++;
					}
				}			
			} else {
				throw new Exception("Could not get any data from MSR Card Reader...");
			}
		} catch (NoSuchPortException ex) {
			getLogger().error("NoSuchPortException while opening the port...", ex);
		} catch (PortInUseException ex) {
			getLogger().error("PortInUseException while opening the port...", ex);
		} catch (UnsupportedCommOperationException ex) {
			getLogger().error("UnsupportedCommOperationException while opening the port...", ex);
		} catch (IOException ex) {
			getLogger().error("IOException while opening the port...", ex);
		}  catch (Exception ex) {
			getLogger().error("Exception while opening the port...", ex);
		} finally {
			if (serialPort != null) {
				serialPort.close();
			}
			getLogger().debug("End of opening the com port...");
		}
		return readLineValue;
	}

	/**
	 * Does a single blocking read of the port input until the stream ends and only logs the
	 * result; nothing is returned. A null port from openSerialCom3Port makes getInputStream throw,
	 * and that exception is logged by the generic catch.
	 */
	protected void captureMSRCardReader() {

		SerialPort serialPort = null;
		InputStream inputStream = null;

		try {
			getLogger().debug("Capture MSR Card Reader....");
			serialPort = openSerialCom3Port();
			
			getLogger().debug("Getting the input stream of the MSR Card Reader....");
			inputStream = serialPort.getInputStream();
			getLogger().debug("Got the input stream of the MSR Card Reader....inputStream = " + inputStream);
			
			if (inputStream != null) {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
				StringBuilder buildString = new StringBuilder(1);
				String readLine = null;
				while ((readLine = bufferedReader.readLine()) != null) {
					buildString.append(readLine);
				}
				String readLineValue = buildString.toString();
				getLogger().debug("Read line from CMP-30 printer..." + readLineValue);
				serialPort.close();
			} else {
				throw new Exception("Could not get any data from MSR Card Reader...");
			}
		} catch (NoSuchPortException ex) {
			getLogger().error("NoSuchPortException while opening the port...", ex);
		} catch (PortInUseException ex) {
			getLogger().error("PortInUseException while opening the port...", ex);
		} catch (UnsupportedCommOperationException ex) {
			getLogger().error("UnsupportedCommOperationException while opening the port...", ex);
		} catch (IOException ex) {
			getLogger().error("IOException while opening the port...", ex);
		} catch (Exception ex) {
			getLogger().error("Exception while opening the port...", ex);
		} finally {
			getLogger().debug("End of opening the com port...");
		}
	}

	/**
	 * Receipt lines are 48 characters wide. A comment longer than 48 is cut into 47-character
	 * lines; the remainder, when 48 or fewer, is centered with (48 − length) / 2 + 1 leading
	 * spaces. A 20-character comment gets 15 spaces. Type "2" skips the items-sold line.
	 */
	public StringBuffer addUserCommentToBuffer(double totalItemSold,StringBuffer strRcptBuffer, String lUserComment,String transactionType) {
		
		strRcptBuffer.append("------------------------------------------------");
		if(!transactionType.equals("2"))
		{
			addTotalItemSold(totalItemSold,strRcptBuffer);
		}
		
		// A null or blank comment adds nothing, so the buffer ends with the dashes and, when
		// present, the items-sold line.
		if (lUserComment != null && lUserComment.trim().length() > 0) {
			if (lUserComment.length() > 48) {
				do {
					String substr = lUserComment.substring(0, 47);
					strRcptBuffer.append(substr);
					strRcptBuffer.append("\r\n");
					String substr1 = lUserComment.substring(47, lUserComment.length());
					lUserComment = substr1;
				} while (lUserComment.length() > 48);

			}
			if (lUserComment.length() <= 48) {
				int strlen = (48 - lUserComment.length()) / 2;
				for (int j = 0; j <= strlen; j++)
					strRcptBuffer.append(" ");
				strRcptBuffer.append(lUserComment);
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("------------------------------------------------");
				strRcptBuffer.append("\r\n");
			}
		}
		return strRcptBuffer;
	}

	/**
	 * Prefers the text stored by setTotalItemSold over the argument. The argument is used only
	 * when nothing is stored, and then prints as a double, for example "Total Items Sold : 3.0".
	 * The line is centered with the same padding rule as addUserCommentToBuffer.
	 */
	public StringBuffer addTotalItemSold(double totalItemSold,StringBuffer strRcptBuffer) {
		String lUserComment;
		strRcptBuffer.append("\r\n");
		String tolatNumberOfItem = null;
		if (TransactionFactory.getInstance().getTotalItemSold() != null) {
			tolatNumberOfItem = "Total Items Sold : " + TransactionFactory.getInstance().getTotalItemSold();
		} else {
			tolatNumberOfItem = "Total Items Sold : " + totalItemSold;
		}

		lUserComment = tolatNumberOfItem;

		if (lUserComment != null && lUserComment.trim().length() > 0) {
			if (lUserComment.length() > 48) {
				do {
					String substr = lUserComment.substring(0, 47);
					strRcptBuffer.append(substr);
					strRcptBuffer.append("\r\n");
					String substr1 = lUserComment.substring(48, lUserComment.length());
					lUserComment = substr1;
				} while (lUserComment.length() > 48);

			}
			if (lUserComment.length() <= 48) {
				int strlen = (48 - lUserComment.length()) / 2;
				for (int j = 0; j <= strlen; j++)
					strRcptBuffer.append(" ");
				strRcptBuffer.append(lUserComment);
				strRcptBuffer.append("\r\n");
			}
		}
		return strRcptBuffer;
	}

	// Date & Time parsing
	public String[] parseDate(String dateValue) {
		getLogger().debug("Parse the given date = {}", dateValue);
		String[] arrayOfDate = new String[2];
		StringTokenizer tokens = new StringTokenizer(dateValue, " ");
		int indexOfDate = 0;
		while (tokens.hasMoreTokens()) {
			String value = tokens.nextToken();
			arrayOfDate[indexOfDate++] = value;
		}
		getLogger().debug("Parsed date = {}, time = {}", arrayOfDate[0], arrayOfDate[1]);
		return arrayOfDate;
	}

	public String getTime(String dateValue) {
		return parseDate(dateValue)[1];
	}

	public double getChangeAmount(double paidAmount, double transactionAmount) {
		getLogger().trace("Calculating the change amount for paidAmount = {}, transactionAmount = {}", paidAmount, transactionAmount);
		// No rounding is applied and the result is negative when the paid amount is short: 20 paid
		// against 23.5 gives -3.5.
		double changeAmount = paidAmount - transactionAmount;
		getLogger().trace("Returning change amount = {}", changeAmount);
		return changeAmount;
	}
	/**
	 * Returns null for a zero or negative change. 3.5 becomes the currency text followed by
	 * "3.50", because the pattern always shows two decimals and at least one integer digit.
	 */
	public String getMessageChangeAmount(double changeAmount) {
		String lStr=null;
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
       	String currency = generalSettingsTbHandler.fetchCurrency();
		try {
			if(changeAmount>0)
			{
				
				lStr = "Change Amount: "+currency + lDF.format(changeAmount);
				
			}
		}
		catch(Exception e)
		{
			lStr=null;
		}
	  
		return lStr;
	}

	/**
	 * Builds the exchange receipt text for the current register's exchange transaction number and
	 * hands it to the writer for sending on another thread. Every Throwable, including errors, is
	 * caught and logged, so the caller never learns of a failure.
	 */
	public void emailReceiptToCustomer(String customerEmail) {
		try {
			getLogger().trace("Sending an email receipt to customer to email = {}", customerEmail);
			String transNum = new POSTransaction().getExcTransactionNo(UserManagement.getInstance().getRegisterID());

			String lMsg = getParentExchangeSale().getSaletransactionObj().PrintExchangeRcpt(transNum, false, true, 0, true);
			getParentExchangeSale().pm.WriteTextFileExampleOnOtherThread(getParentExchangeSale(), "Reciept Inventrak", lMsg, "Please find the reciept attached", "receipts@sender.example", customerEmail);
		} catch (IOException ex) {
			getLogger().error("IOException while sending an email receipt to customer... ", ex);

		} catch (Exception ex) {
			getLogger().error("Exception while sending an email receipt to customer... ", ex);

		} catch (Throwable ex) {
			getLogger().error("Runtime Exception while sending an email receipt to customer... ", ex);
		}
	}

	// Escapes a value for use inside a single-quoted SQL literal.
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first, then each single quote is doubled: O'Neil becomes
		// O''Neil. Null is returned as null, and string concatenation then writes it as the text
		// null between the quotes.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Runs a LIKE match on the escaped email and returns the first column of the first row, or
	 * null when there are no rows. No CAS fallback is tried here.
	 */
	public String getCustomerId(String customerEmailAddress) {

		String customerId = null;
		String emialQuery = "select CustomerID from customer where Email like '" + escapeSqlLiteral(customerEmailAddress) + "'";
		ArrayList<String[]> customerIdList = new CustomerTableHandler().getCustomerEmail(emialQuery);
		if (customerIdList != null && customerIdList.size() > 0) {
			String[] arrCustomerId = customerIdList.get(0);
			customerId = arrCustomerId[0];
		}

		return customerId;
	}

	/**
	 * An empty mobile number is treated as null. Both values present query with OR, one value
	 * present queries that column only, and neither present returns null without any query. When
	 * the local database returns no rows, the first entry from customerEmailSearchInCAS is used.
	 */
	public String getCustomerNumber(String customerEmailAddress, String mobileNumber) {
		String customerId = null;
		mobileNumber = (mobileNumber == null || mobileNumber.length() == 0) ? null : mobileNumber;
		String emialQuery = "";

		if (customerEmailAddress != null && customerEmailAddress.length() > 0 && mobileNumber != null && mobileNumber.length() > 0) {
			emialQuery = "select CustomerNumber from customer where Email like '" + escapeSqlLiteral(customerEmailAddress) + "' or MobilePhone like '" + escapeSqlLiteral(mobileNumber) + "'" ;
		} else if (customerEmailAddress != null && customerEmailAddress.length() > 0 && (mobileNumber == null || mobileNumber.length() == 0)) {
			emialQuery = "select CustomerNumber from customer where Email like '" + escapeSqlLiteral(customerEmailAddress) + "'";
		} else if ((customerEmailAddress == null || customerEmailAddress.length() == 0) && (mobileNumber != null && mobileNumber.length() > 0)) {
			emialQuery = "select CustomerNumber from customer where MobilePhone like '" + escapeSqlLiteral(mobileNumber) + "'";
		} else if ((customerEmailAddress == null || customerEmailAddress.length() == 0) && (mobileNumber == null || mobileNumber.length() == 0)) {
			return null;
		}

		try {
			List<String[]> customerIdList = new CustomerTableHandler().getCustomerEmail(emialQuery);

			if (customerIdList != null && customerIdList.size() > 0) {
				String[] arrCustomerId = customerIdList.get(0);
				customerId = arrCustomerId[0];
			} else {
				List customerIdListFromCas = customerEmailSearchInCAS(customerEmailAddress, mobileNumber);
				if (customerIdListFromCas != null && customerIdListFromCas.size() > 0) {
					customerId = (String) customerIdListFromCas.get(0);
				}
			}
		} catch (Exception e) {
			getLogger().error(e.getMessage(),e);
		}

		return customerId;
	}
	public void showExceptionDialog(Throwable ex) {
		getLogger().error(ex.getMessage(), ex);
		// Always titled as a payment error, whatever the exception type. The message comes from
		// the throwable and can be null.
		JOptionPane.showMessageDialog(getParent(), ex.getMessage(), "Dwolla Error", JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Returns null when any of the three API exceptions is caught, so callers must treat null as
	 * "no name".
	 */
	public String getCustomerName(String dwollaId) {
		String customerName = null;
		try {
			customerName = new DwollaAPI().getUserContactsName(dwollaId);
		} catch (DwollaAPIException ex) {
			getLogger().error("DwollaAPIException while getting the customer name...", ex);
		} catch (DwollaParamRequiredException ex) {

			getLogger().error("DwollaParamRequiredException while getting the customer name...", ex);
		} catch (DwollaTransactionException ex) {

			getLogger().error("DwollaTransactionException while getting the customer name...", ex);
		}
		return customerName;
	}

	public double roundObject(Object objectValue) {
		if (objectValue != null) {
			// A null value gives 0 without rounding. Otherwise the value's text is parsed, so a
			// non-numeric string throws NumberFormatException.
			return roundDouble(Double.parseDouble(objectValue.toString()));
		} else {

			return 0d;
		}
	}

	public double roundDouble(double value) {
		// Store settings are loaded again on every call to obtain the rounding precision. Each
		// rounding therefore costs a settings lookup.
		Store storeObject = new Store();
		storeObject.getTransactionSettings();
		return rounding.round(value, storeObject.getRounding());
	}
	
	/**
	 * Looks in the local customer table first and falls back to dwollaIdSearchInCAS with search
	 * type "dwolla" and an empty second key. Exceptions are logged and the result stays null.
	 */
	public String getCustomerNumberByDwollaId(String dwollaId) {
		String customerNumber = null;
		String customerQuery = "select CustomerNumber from customer where dwolla_id='" + escapeSqlLiteral(dwollaId) + "'";
		try {
			List<String[]> listOfCustomerEmail = new CustomerTableHandler().getDwollaTransactionIdCount(customerQuery);
			
			if (listOfCustomerEmail != null && listOfCustomerEmail.size() > 0) {
				String[] arrayOfCustomerEmail = listOfCustomerEmail.get(0);
				customerNumber = arrayOfCustomerEmail[0];
			}else{
				List listOfCustomerEmailFromCas = dwollaIdSearchInCAS(dwollaId, "", "dwolla");
				if (listOfCustomerEmailFromCas != null && listOfCustomerEmailFromCas.size() > 0) {
					String arrayOfCustomerEmail = (String) listOfCustomerEmailFromCas.get(0);
					customerNumber = arrayOfCustomerEmail;
				}
			}
		} catch (Exception e) {
			getLogger().error(e.getMessage(),e);
		}
		return customerNumber;
	}

	
	public String getCustomerNumberByCustomerCardNumber(String cardNumber,String dwolla_id, boolean isSplit) {
		// The card number is encrypted before it is used in the query, because alt_id1 is matched
		// against the encrypted value.
		String encryptedCardNumber =  ConfigurationFactory.getInstance().encryptText(cardNumber);
		String customerNumber = null;
		String customerQuery = null;
		try {
			
			// With isSplit the query also matches dwolla_id with OR. The CAS fallback then uses
			// type "split" with both keys, while the card-only path sends an empty first key and
			// type "card".
			if(isSplit != true ){
		 customerQuery = "select CustomerNumber from customer where alt_id1 like '" + escapeSqlLiteral(encryptedCardNumber) + "'";
			}else{
			 customerQuery = "select CustomerNumber from customer where alt_id1 like'" + escapeSqlLiteral(encryptedCardNumber) + "' or dwolla_id like '" + escapeSqlLiteral(dwolla_id) + "'";
			}
			List<String[]> listOfCustomerEmail = new CustomerTableHandler().getDwollaTransactionIdCount(customerQuery);
			List listOfCustomerEmailFromCas = null;
			String[] arrayOfCustomerEmail = null;
			if (listOfCustomerEmail != null && listOfCustomerEmail.size() > 0) {
				arrayOfCustomerEmail = listOfCustomerEmail.get(0);
				customerNumber = arrayOfCustomerEmail[0];
			}else if(isSplit){
				listOfCustomerEmailFromCas = dwollaIdSearchInCAS(dwolla_id, encryptedCardNumber, "split");
				if (listOfCustomerEmailFromCas != null && listOfCustomerEmailFromCas.size() > 0) {
					customerNumber = (String) listOfCustomerEmailFromCas.get(0);
				}
				
			}else{
				listOfCustomerEmailFromCas = dwollaIdSearchInCAS("", encryptedCardNumber, "card");
				if (listOfCustomerEmailFromCas != null && listOfCustomerEmailFromCas.size() > 0) {

					customerNumber = (String) listOfCustomerEmailFromCas.get(0);
				}
			}
		} catch (Exception e) {
			getLogger().error(e.getMessage(),e);
		}
		return customerNumber;
	}
	
	/**
	 * Acts only when no customer matches the id and no multiple-split type is given; otherwise it
	 * just returns the number found. A customer number from the UI fills a builder without showing
	 * it, while no number opens the builder visibly and hides the calling window. Any other frame
	 * type leaves the builder null, and the resulting exception is logged.
	 */
	public String registerCustomer(JFrameParent currentParent, String dwollaId, int row,
			String customerName, double amount, String typeMultipleSplit, String dwollaCustomerNumberFromUI) {
		
		String customerNumber = getCustomerNumberByDwollaId(dwollaId);
		
		boolean flagForDwollaCRMCustomer = false;
		JFrameCRMBuilder CRMBuilder = null;
		try {

			if (customerNumber == null && typeMultipleSplit==null) {
				
				if(dwollaCustomerNumberFromUI!=null && dwollaCustomerNumberFromUI.length()>0){
				
					flagForDwollaCRMCustomer = true;
					CustomerTableHandler tablehandler = new CustomerTableHandler();
					String customerFirstName = tablehandler.getFirstName(dwollaCustomerNumberFromUI);
							
					if(currentParent instanceof JFrameDwollaPayment){
						
					 CRMBuilder = new JFrameCRMBuilder(getParent(),currentParent,dwollaId, customerFirstName, row, flagForDwollaCRMCustomer);
					CRMBuilder.addCRMDetails("","", "", dwollaCustomerNumberFromUI);
					}else if(currentParent instanceof JFrameDwollaRefundTransactions){
						
						 CRMBuilder = new JFrameCRMBuilder(getParent(),currentParent, dwollaId,amount, flagForDwollaCRMCustomer,customerFirstName);
						CRMBuilder.addCRMDetails("","", "", dwollaCustomerNumberFromUI);
					}
				}else{
					
					JFrameCustomerEmail customerEmail = null;
					if(currentParent instanceof JFrameDwollaPayment){
					 CRMBuilder = new JFrameCRMBuilder(getParent(),currentParent, dwollaId, customerName, row, flagForDwollaCRMCustomer);
					}
					else if(currentParent instanceof JFrameDwollaRefundTransactions){
						 CRMBuilder = new JFrameCRMBuilder(getParent(),currentParent, dwollaId,amount, flagForDwollaCRMCustomer,"");
						
					}
					CRMBuilder.setTypeMultipleSplit(typeMultipleSplit);
					CRMBuilder.setData(dwollaId, customerName, "");
					CRMBuilder.setVisible(true);
					currentParent.setVisible(false);
				}
			}
		} catch (Exception e) {
			getLogger().error(e.getMessage(),e);
		}
		return customerNumber;

	}
	public String registerCustomer(JFrameDwollaPayment currentParent, String dwollaId, int row,
			String customerName,String typeMultipleSplit, String dwollaCustomerNumberFromUI) {
		
		// Passes -1 as the amount, because a payment window has a row but no refund amount.
		return registerCustomer(currentParent,dwollaId,row,customerName,-1,typeMultipleSplit,dwollaCustomerNumberFromUI);
	}
	
	public String registerCustomer(JFrameDwollaRefundTransactions currentParent, String dwollaId, String customerName, double amount,String typeMultipleSplit, String dwollaCustomerNumberFromUI) {
		// Passes -1 as the row, because a refund window has an amount instead.
		return registerCustomer(currentParent,dwollaId,-1,customerName,amount,typeMultipleSplit,dwollaCustomerNumberFromUI);
	}

	public void saveDwollaPayment(String transactionId, String imageUrl, double amount, String transactionDate, String customerId, String customerName, String transactionNumber) {
		// The amount is inserted as Java's double text with no quotes, while every other value is
		// escaped and quoted.
		String insertQuery = "insert into dwolla_payment (dwolla_trans_id, image_url, amount, trans_date, dwolla_id, dwolla_name, trans_num) values ('" + escapeSqlLiteral(transactionId) + "','" + escapeSqlLiteral(imageUrl) + "'," + amount + ",'" + escapeSqlLiteral(transactionDate) + "','" + escapeSqlLiteral(customerId) + "','" + escapeSqlLiteral(customerName) + "','" + escapeSqlLiteral(transactionNumber) + "')";
		
		// The same SQL string is sent to "main" through the communicator before the local insert
		// runs, so a local failure does not stop the remote copy.
		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
				"ptp", "query", "string", 5, 0L, insertQuery);
		new DwollaTransactionTableHandler().insertInToDwollaPayment(insertQuery);
	}
	
	/**
	 * Counts units sold from column 4 of the items table. Rows whose column 0 contains "FEE" or
	 * whose item type is "2" are skipped. A negative quantity counts 0, a fractional one counts 1,
	 * and a whole one counts its value: "2", "-1", "1.5" give 3. An item lookup runs for every
	 * row.
	 */
	public void setTotalItemSold() {
		int totalItemSold = 0;
		int size = getParentExchangeSale().jTableItems.getRowCount();
		for (int i = 0; i < size; i++) {
			
			ItemTableHandler item = new ItemTableHandler();
			String text = getParentExchangeSale().jTableItems.getValueAt(i, 0).toString().toUpperCase();
			 String type = "" ;  
			ArrayList itemData = item.getItemByType(text); 
			if ( itemData != null && itemData.size() > 0 ) {
				String[] itemAttribute = (String[]) itemData.get(0);
				if(itemAttribute.length > 0){
				// Slot 8 of the first matching item row is read as the type; when no row exists
				// the type stays "" and the row is counted.
				type = itemAttribute[8];
				}
			}
			
			if (getParentExchangeSale().jTableItems.getValueAt(i, 4).toString() != null && getParentExchangeSale().jTableItems.getValueAt(i, 4).toString().length() > 0 && (!(getParentExchangeSale().jTableItems.getValueAt(i, 0).toString().contains("FEE"))) && !"2".equals(type)) {
				if (getParentExchangeSale().jTableItems.getValueAt(i, 4).toString().contains("-")) {
					totalItemSold += 0;
				} else if (getParentExchangeSale().jTableItems.getValueAt(i, 4).toString().contains(".")) {
					totalItemSold += 1;
				} else {
					totalItemSold += Integer.parseInt(getParentExchangeSale().jTableItems.getValueAt(i, 4).toString());
				}
			}
		}
		getParentExchangeSale().jTextTotalItemSold.setText(Integer.toString(totalItemSold));

		// Stores the same count as text, so addTotalItemSold later prints this value instead of
		// its argument.
		setTotalItemSold(Integer.toString(totalItemSold));
	}
	
	/**
	 * With no parent, getParentExchangeSale also returns null, so only the stored value is
	 * cleared. During prepay the UI field is not touched either. The stored total is always set to
	 * "" at the end.
	 */
	public void resetTotalItemSold() {
		_logger.debug("resetting total item sold");

		if (TransactionFactory.getParent() == null) {

			if (TransactionFactory.getParentExchangeSale() == null) {

				_logger.debug("nothing to clear");
			} else {

				_logger.debug("resetting total item sold inputfield ");
				getParentExchangeSale().jTextTotalItemSold.setText("");
			}
		} else if (!JFramePrepay.isPrepay){
				
					if (TransactionFactory.getParent() instanceof JFrameExchangeSale) {
						_logger.debug("resetting total item sold inputfield ");
						((JFrameExchangeSale) TransactionFactory.getParent()).jTextTotalItemSold.setText("");
					} else if (TransactionFactory.getParent() instanceof JFrameMultiSplitTender) {
						_logger.debug("resetting total item sold inputfield ");
						((JFrameExchangeSale) ((JFrameMultiSplitTender) TransactionFactory.getParent()).parent).jTextTotalItemSold
								.setText("");
					}

				}
		setTotalItemSold("");
	}

	/**
	 * The comparator returns second − first, so focus moves in the reverse of the container's
	 * component order. A component not in the container has index -1. Each comparison rebuilds the
	 * component list.
	 */
	public FocusTraversalPolicy getFocusTraversalPolicy(final Container contentPane){
		 Comparator<Component> comp = new Comparator<Component>() {
			 public int compare(Component c1, Component c2) {
				 Component[] comps = contentPane.getComponents();
				 List<?> list = Arrays.asList(comps);
				 int first = list.indexOf(c1);
				 int second = list.indexOf(c2);
				 return (second - first);
			 }
		 };      
		 
			SortingFocusTraversalPolicy policy = new SortingFocusTraversalPolicy(comp);
		 return policy;
	 }

	/**
	 * Returns null after a dialog when location, name or user-name properties are missing. It
	 * returns an empty list unless pos.code.active.key equals YES after trimming and upper-casing.
	 * Any exception or error is logged and the list built so far is returned.
	 */
	public ArrayList dwollaIdSearchInCAS(String searchkey, String searchkey1, String searchType) throws Exception {
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails discountDetails = new DiscountDetails();
		AcroFields.Item item = new AcroFields.Item();

		ArrayList transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			_logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(parent, ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
				byte[] lEncryptedDataStringBytes = null;
				String lDecodedString = null;
				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				// The stored user name and password are decoded to bytes and then decrypted. If
				// decryption fails the error is logged and the stored form is sent unchanged.
				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBUserName);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBUserName = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBUserName", exp);
				}

				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBPassword);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBPassword = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBPassword", exp);
				}

				// Request layout: slots 0–3 connection details, 4 merchant, 5 register, 6 and 7
				// both the first search key, 8 the second key and 9 the search type.
				String lRequestData[] = new String[10];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				
				lRequestData[8] = searchkey1;
				lRequestData[9] = searchType;

				transList = lRequestProcessor.getDwollaIdFromCAS(lRequestData);

			}
		} catch (Exception e) {
			_logger.error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			_logger.error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}
	/**
	 * Unlike dwollaIdSearchInCAS, the connection values come from
	 * ConfigurationFactory.getSystemProperty and are not decrypted here. Slots 7 and 8 of the
	 * request stay null.
	 */
	public ArrayList searchGoGreenStatusInCAS(String searchkey) throws Exception {
		_logger.debug("searchGoGreenStatusInCAS is called");
		_logger.info("Search Transaction Number for go green in cas  is:" + searchkey);
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails discountDetails = new DiscountDetails();
		AcroFields.Item item = new AcroFields.Item();

		ArrayList transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			_logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(parent, ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				Security.addProvider(new SunJCE());

				serverDBLocation = ConfigurationFactory.getInstance().getSystemProperty("server.db.location");
				serverDBName = ConfigurationFactory.getInstance().getSystemProperty("server.db.name");
				serverDBUserName = ConfigurationFactory.getInstance().getSystemProperty("server.db.user.name");
				serverDBPassword = ConfigurationFactory.getInstance().getSystemProperty("server.db.user.password");

				String lRequestData[] = new String[9];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;

				transList = lRequestProcessor.getGoGreenStatusFromCAS(lRequestData);

			}
		} catch (Exception e) {
			_logger.error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			_logger.error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}

	/**
	 * Same checks and credential decryption as dwollaIdSearchInCAS. Slot 6 carries the email and
	 * slots 7 and 8 both carry the second key, the mobile number.
	 */
	public ArrayList customerEmailSearchInCAS(String searchkey, String searchkey1) throws Exception {
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails discountDetails = new DiscountDetails();
		AcroFields.Item item = new AcroFields.Item();

		ArrayList transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			_logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(parent, ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
				byte[] lEncryptedDataStringBytes = null;
				String lDecodedString = null;
				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBUserName);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBUserName = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBUserName", exp);
				}

				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBPassword);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBPassword = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBPassword", exp);
				}

				String lRequestData[] = new String[9];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey1;
				lRequestData[8] = searchkey1;
				
				transList = lRequestProcessor.getCustomerEmailFromCAS(lRequestData);

			}
		} catch (Exception e) {
			_logger.error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			_logger.error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}

	public void updateCustomerIdInPOSTransactionsExchange(String custNum, String transNum) {

		CustomerTableHandler customerTable = new CustomerTableHandler();

		String query1 = "update postransactions set customerid ='" + escapeSqlLiteral(custNum) + "' where ExchangeTransaction='" + escapeSqlLiteral(transNum) + "'";
		String query2 = "update postransactionsexchange set customerid ='" + escapeSqlLiteral(custNum) + "' where TransactionNumber='" + escapeSqlLiteral(transNum) + "'";

		boolean result = false;

		// The update that matches ExchangeTransaction is executed locally and the same SQL is then
		// sent to "main".
		result = customerTable.execQuery(query1);

		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
				"ptp", "query", "string", 5, 0L, query1);
	}

	/**
	 * Same request shape as searchGoGreenStatusInCAS, but the credentials come from the properties
	 * and are decoded and decrypted here.
	 */
	public ArrayList saerchGoGreenStatusInCAS(String searchkey) throws Exception {
		_logger.info("Search Transaction Number for go green in cas  is:" + searchkey);
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails discountDetails = new DiscountDetails();
		AcroFields.Item item = new AcroFields.Item();

		ArrayList transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			_logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(parent, ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
				byte[] lEncryptedDataStringBytes = null;
				String lDecodedString = null;
				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBUserName);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBUserName = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBUserName", exp);
				}

				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBPassword);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBPassword = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBPassword", exp);
				}

				String lRequestData[] = new String[9];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;

				transList = lRequestProcessor.getGoGreenStatusFromCAS(lRequestData);

			}
		} catch (Exception e) {
			_logger.error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			_logger.error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}

	/**
	 * Builds the same request as saerchGoGreenStatusInCAS and sends it to getGoGreenStatusFromCAS.
	 */
	public ArrayList saerchTransactionsInCAS(String searchkey) throws Exception {
		_logger.info("Search Transaction Number for go green in cas  is:" + searchkey);
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails discountDetails = new DiscountDetails();
		AcroFields.Item item = new AcroFields.Item();

		ArrayList transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			_logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(parent, ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				EncryptDecrypt dataStringDecryptAgent = new EncryptDecrypt();
				byte[] lEncryptedDataStringBytes = null;
				String lDecodedString = null;
				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBUserName);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBUserName = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBUserName", exp);
				}

				lDecodedString = null;
				lEncryptedDataStringBytes = null;

				lEncryptedDataStringBytes = ConfigurationFactory.getInstance().decodeToBytes(serverDBPassword);

				try {

					lDecodedString = dataStringDecryptAgent.decrypt(lEncryptedDataStringBytes);
					serverDBPassword = lDecodedString;

				} catch (Exception exp) {
					_logger.error("Exception in decoding serverDBPassword", exp);
				}

				String lRequestData[] = new String[9];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;

				transList = lRequestProcessor.getGoGreenStatusFromCAS(lRequestData);

			}
		} catch (Exception e) {
			_logger.error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			_logger.error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}
	
	/**
	 * Joins the first four and last four characters of the credit card number: "1234567890123456"
	 * gives "12343456". A null number throws NullPointerException, and fewer than four characters
	 * throws StringIndexOutOfBoundsException.
	 */
	public String getCRMCustomerId() {
		
		String subCustId1 = getCreditCardNumber().substring(0, 4);
		String subCustId2 = getCreditCardNumber().substring((getCreditCardNumber().length() - 4), getCreditCardNumber().length() );
		
		String customerId = subCustId1+subCustId2;
		return customerId;
	}
	
	/**
	 * Scans the split tenders: paymode 2 takes the stored card number and holder name, and paymode
	 * 8 takes that tender's dwolla id and looks up its name, up to three times. The dwolla name
	 * wins over the holder name. With no card tender the card number stays "", the substring
	 * throws, and cardId is returned as "".
	 */
	public String[] getCRMSplitCustomerId(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList) {
		
		String splitCustomerName = "";
		String dwollaCustomerName = "";
		String cardHolderName = "";
		String cardNumber = "";
		String dwollaId = "";
		String cardId = "";
		try {

			for (int i = 0; i < pSplitTenderDetailsList.size(); i++) {
				int payMode = pSplitTenderDetailsList.get(i).getPayModeID();

				if (payMode == 2) {
					cardNumber = TransactionFactory.getInstance().getCreditCardNumber();
					cardHolderName = (TransactionFactory.getInstance().getCardHolderFirstName() != null && TransactionFactory.getInstance()
							.getCardHolderFirstName().length() > 0) ? TransactionFactory.getInstance().getCardHolderFirstName() : "";
				}

				if (payMode == 8) {
					dwollaId = pSplitTenderDetailsList.get(i).getDwollaID();
					dwollaCustomerName = (TransactionFactory.getInstance().getCustomerName(dwollaId) != null && TransactionFactory.getInstance()
							.getCustomerName(dwollaId).length() > 0) ? TransactionFactory.getInstance().getCustomerName(dwollaId) : "";

				}
			}

			if (cardHolderName.length() > 0) {
				splitCustomerName = cardHolderName;
			}
			if (dwollaCustomerName.length() > 0) {
				splitCustomerName = dwollaCustomerName;
			}
			cardId = cardNumber.substring(0, 4) + cardNumber.substring((cardNumber.length() - 4), cardNumber.length());
		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
		String crnSplitDetails[] = { splitCustomerName, dwollaId, cardId };
		return crnSplitDetails;
	}
	
	/**
	 * Fails into the catch and returns false when no credit card number is stored, because
	 * getCRMCustomerId runs first. A lookup happens only for a credit card sale window. A found
	 * customer is stored and false is returned; otherwise a CRM builder is created and true is
	 * returned.
	 */
	public boolean callCRMBuilder(JFrameParent parentObj, JFrameParent currentParentObj, Integer PayMode, boolean printReceipt, String sCardHolder, String sequenceNumber,
			int transactionType, boolean typeOfPrintSale, String ExcTransactionNo, String customerNumberFromUI) {
		boolean isCRMCalled = false;
		boolean flagForCRMCustomer = false;
		try {
			String crmCustomerId = getCRMCustomerId();
			String customerNumber = null;

			if (currentParentObj instanceof JFrameCreditCardSale) {
				customerNumber = getCustomerNumberByCustomerCardNumber(crmCustomerId,"",false);
				getInstance().setCustomerNumber(customerNumber);
				// When the card sale window is already hidden, the builder gets parentObj as its
				// current window instead.
				if (!currentParentObj.isVisible()) {
					currentParentObj = parentObj;
				}
			}

			if (customerNumber != null && customerNumber.trim().length() != 0) {
				setCustomerNumber(customerNumber);
				// Also set in the exchange-sale frame's static field, so that frame sees the
				// customer without going through this instance.
				JFrameExchangeSale.payCustomerId = customerNumber;
				isCRMCalled = false;
				setIsCRMBuilder(false);
			} else {
				
				// A customer number entered in the UI fills the builder with that customer's
				// details and does not make it visible. Without one, the builder opens visibly
				// with the card holder's names.
				if(customerNumberFromUI!=null && customerNumberFromUI.length()>0){
					flagForCRMCustomer = true;
					CustomerTableHandler tablehandler = new CustomerTableHandler();
					String customerName = tablehandler.getFirstName(customerNumberFromUI);
					
					JFrameCRMBuilder	CRMBuilder = new JFrameCRMBuilder(parentObj, currentParentObj, crmCustomerId, customerName, PayMode, printReceipt, sCardHolder, sequenceNumber,
								transactionType, typeOfPrintSale, ExcTransactionNo, flagForCRMCustomer);
					CRMBuilder.addCRMDetails("", "", "", customerNumberFromUI);
					setCustomerNumber(customerNumberFromUI);
					isCRMCalled = true;
					getInstance().setIsCRMBuilder(true);
				}else{
				
				String crmCustomerFirstName = getCardHolderFirstName();
				String crmCustomerLastName = getCardHolderLastName();
				
				JFrameCRMBuilder  CRMBuilder = new JFrameCRMBuilder(parentObj, currentParentObj, crmCustomerId, crmCustomerFirstName, PayMode, printReceipt, sCardHolder, sequenceNumber,
						transactionType, typeOfPrintSale, ExcTransactionNo, flagForCRMCustomer);
				CRMBuilder.setData(crmCustomerId, crmCustomerFirstName, crmCustomerLastName);
				CRMBuilder.setVisible(true);
				isCRMCalled = true;
				getInstance().setIsCRMBuilder(true);
			}
			}
		} catch (Exception e) {
			getLogger().error(e.getMessage(),e);
		}
		return isCRMCalled;
	}

	/**
	 * Looks up a customer only for a multi-split-tender window, by card digits or dwolla id. A
	 * match returns false; otherwise a builder is opened visibly and true is returned. Exceptions
	 * are logged and the flag keeps the value it had at that point.
	 */
	public boolean callSplitCRMBuilder(JFrameParent parentObj,JFrameParent currentParentObj ,ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, boolean printReceipt, boolean flagPreventVerification,
			boolean giftFlag, String strGiftCardBalance, boolean creditFlag, boolean mulCreditcardFlag, int mode, String payCardType, int transactionType, String ExcTransactionNo,
			POSTransactionsSplitTenderDetails lSplitDetails, POSTransaction lPOSTxnObj) {
		boolean isCRMCalled = false;
		try {
			String[] crmCustomerDetails = getCRMSplitCustomerId(pSplitTenderDetailsList);
			String customerNumber = null;
			String splitCustomerName = crmCustomerDetails[0];
			String dwollaId = crmCustomerDetails[1];
			String cardId = crmCustomerDetails[2];
			if (currentParentObj instanceof JFrameMultiSplitTender) {
				customerNumber = getCustomerNumberByCustomerCardNumber(cardId, dwollaId, true);
				getInstance().setCustomerNumber(customerNumber);
			}
			if (customerNumber != null && customerNumber.trim().length() != 0) {
				isCRMCalled = false;
			} else {
				JFrameCRMBuilder splitCRMBuilder = new JFrameCRMBuilder(parentObj, currentParentObj, pSplitTenderDetailsList, printReceipt, flagPreventVerification, giftFlag,
						strGiftCardBalance, creditFlag, mulCreditcardFlag, cardId, splitCustomerName, dwollaId, cardId, mode, payCardType, transactionType, ExcTransactionNo, lSplitDetails,
						lPOSTxnObj);

				// The card digits identify the customer when present; otherwise the dwolla id is
				// used.
				if (cardId != null && !cardId.isEmpty()) {
					splitCRMBuilder.setData(cardId, splitCustomerName, "");
				} else {
					splitCRMBuilder.setData(dwollaId, splitCustomerName, "");
				}

				splitCRMBuilder.setVisible(true);
				isCRMCalled = true;
			}
		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
		return isCRMCalled;
	}
	

	/**
	 * Location is sent as stored, while name, user name and password pass through decryptText. An
	 * empty list comes back when the active key is not YES, and null comes back after the dialog
	 * when properties are missing.
	 */
	public List<String[]> searchTransactionItemsFromCAS(String searchkey) throws Exception {

		List<String[]> transList = new ArrayList<String[]>();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(getParentExchangeSale(), ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				
				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				
				String lRequestData[] = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				
				// the password (index 3) is not logged
				for (int i = 0; i < lRequestData.length; i++) {
					if (i != 3) {
						getLogger().trace(lRequestData[i]);
					}
				}

				transList = lRequestProcessor.getAllTransactionDataFromCAS(lRequestData);

			}
		} catch (Exception e) {
			getLogger().error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			getLogger().error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}
	
	/**
	 * Static flags shared by the package methods. checkPackageItemQty resets four of them to true
	 * on each call, and flagToCompPackageItem records the user's last answer to a package prompt.
	 */
	public static boolean flagToCompPackageItem = true;

	/**
	 * Receives the id of each sale row whose quantity makePackageItemForSale raised.
	 */
	public static List packageItemArray = new ArrayList();
	public static boolean flagForSalesPackageQty=true;
	public static boolean flagForRefundPackageQty=true;
	public static boolean flagForPackageSale=true;
	public static boolean flagForPackageRefund=true;
	
	/**
	 * If exactly one item of a package is rung up on the sale with one unit
	 * short of the package quantity, offers to add the missing unit and
	 * increases its quantity if the user accepts.
	 * 
	 * @param objparent
	 * @param aListSalesBasic
	 * @param aSubListWithCount
	 * @param aStringSalesBasic
	 * @return the (possibly updated) list of sale rows
	 */
	public ArrayList<String[]> makePackageItemForSale(JFrameParent objparent, ArrayList<String[]> aListSalesBasic,
			List<String[]> aSubListWithCount, String[] aStringSalesBasic) {
		// Sub-list rows give the item id in slot 1 and the package quantity in slot 2; sale rows
		// follow getSalesBasicArray, with quantity in slot 11. Example: package quantity 3 and
		// sale quantity 2 leave a difference of 1, so the user is prompted, and accepting sets the
		// quantity to "3.0".
		HashMap<String, Double> mapDiffSale = new HashMap<String, Double>();
		List<String> itemKeySale = new ArrayList<String>();
		checkPackageItemQty(aListSalesBasic, aSubListWithCount);
		// False when more than one row is short, or a row is more than one unit short. In that
		// case no prompt is shown and the list is returned unchanged.
		if(flagForSalesPackageQty){
		for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
			for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
				if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1])
						&& (Constants.PACKAGE_RANGUP_FLAG_SALE
								&& (Double.parseDouble(aListSalesBasic.get(alistsales)[11]) > 0) && (Double
								.parseDouble(aListSalesBasic.get(alistsales)[11]) < Double
								.parseDouble(aSubListWithCount.get(asl)[2])))) {
					double diffSale = Double.parseDouble(aSubListWithCount.get(asl)[2])
							- Double.parseDouble(aListSalesBasic.get(alistsales)[11]);
					mapDiffSale.put(aListSalesBasic.get(alistsales)[0], diffSale);
					itemKeySale.add(aListSalesBasic.get(alistsales)[0]);
				}
			}
		}

		// Exactly one short sale row is required. The same item on two short rows gives two
		// entries, and no prompt is shown.
		if ((itemKeySale.size() == 1)) {
			double quantityDiffSale = mapDiffSale.get(itemKeySale.get(0));
			if (quantityDiffSale == 1) {
				double sellinPrice = 0.0;
				String itemName = "";
				ItemTableHandler itemTableHandler = new ItemTableHandler();
				ArrayList itemlist = itemTableHandler.fetchSellingPrice(itemKeySale.get(0));
				ArrayList itemNameList = itemTableHandler.fetchItemName(itemKeySale.get(0));
				// A null lookup keeps price 0 or an empty name, but an empty list throws
				// IndexOutOfBoundsException on get(0).
				if (itemlist != null) {
					sellinPrice = Double.parseDouble(((String[]) itemlist.get(0))[0]);
				}
				if (itemNameList != null) {
					itemName = ((String[]) itemNameList.get(0))[0];
				}
				// The offered extra is the current row price minus the other package items'
				// prices. With a package sum of 30, an item price of 10 and a current price of 25,
				// the result is 25 − 20 = 5.
				sellinPrice = (PackageSearchAction.sumOfItemPrice) - sellinPrice;
				double priceDiff = Double.parseDouble(aStringSalesBasic[3]) - sellinPrice;
               	GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
               	String currency = generalSettingsTbHandler.fetchCurrency();
		     	priceDiff = rounding.round(priceDiff, 2);

				Object[] options = { "Yes ", "No Thanks" };
				int answer = JOptionPane.showOptionDialog(objparent, "Would you like to add " + itemName
						+ " for an additional "+currency + priceDiff + " to take advantage of a package promotion?", "",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				if (answer == JOptionPane.YES_OPTION) {

					flagToCompPackageItem = true;
					for (int i = 0; i < aListSalesBasic.size(); i++) {

						String itemId = (String) aListSalesBasic.get(i)[0];
						if (itemId.equalsIgnoreCase((String) itemKeySale.get(0))) {
							// Only positive quantities are raised, and every positive row with
							// that id gets one more unit.
							if ((Double.parseDouble(aListSalesBasic.get(i)[11]) > 0)) {
								aListSalesBasic.get(i)[11] = Double.toString(Double.parseDouble(aListSalesBasic.get(i)[11]) + 1);
								packageItemArray.add(aListSalesBasic.get(i)[0]);
							}
						}
					}
				} else {
					flagToCompPackageItem = false;
				}
			}

		}
		}
		return aListSalesBasic;
	}

	
	/**
	 * If exactly one item of a package is rung up on the refund with one unit
	 * short of the package quantity, offers to add the missing unit and
	 * decreases its (negative) quantity if the user accepts.
	 * 
	 * @param objparent
	 * @param aListSalesBasic
	 * @param aSubListWithCount
	 * @param aStringSalesBasic
	 * @return the (possibly updated) list of sale rows
	 */
	public ArrayList<String[]> makePackageItemForRefund(JFrameParent objparent, ArrayList<String[]> aListSalesBasic,
			List<String[]> aSubListWithCount, String[] aStringSalesBasic) {

		// Mirror of makePackageItemForSale for refunds, using negative quantities and their
		// absolute values. Row -2 against package 3 leaves a difference of 1, and accepting makes
		// it -3.0. This path does not add to packageItemArray.
		HashMap<String, Double> mapDiffRefund = new HashMap<String, Double>();
		List<String> itemKeyRefund = new ArrayList<String>();
		checkPackageItemQty(aListSalesBasic, aSubListWithCount);
		if(flagForRefundPackageQty){

		for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
			for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
				if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1])
						&& (Constants.PACKAGE_RANGUP_FLAG_REFUND
								&& (Double.parseDouble(aListSalesBasic.get(alistsales)[11]) < 0) && (Math.abs(Double
								.parseDouble(aListSalesBasic.get(alistsales)[11])) < Double
								.parseDouble(aSubListWithCount.get(asl)[2])))) {
					double diffRefund = Double.parseDouble(aSubListWithCount.get(asl)[2])
							- Math.abs(Double.parseDouble(aListSalesBasic.get(alistsales)[11]));
					mapDiffRefund.put(aListSalesBasic.get(alistsales)[0], diffRefund);
					itemKeyRefund.add(aListSalesBasic.get(alistsales)[0]);
				}
			}
		}

		if ((itemKeyRefund.size() == 1)) {
			double quantityDiffRefund = mapDiffRefund.get(itemKeyRefund.get(0));
			if (quantityDiffRefund == 1) {
				double sellinPrice = 0.0;
				String itemName = "";
				ItemTableHandler itemTableHandler = new ItemTableHandler();
				ArrayList itemlist = itemTableHandler.fetchSellingPrice(itemKeyRefund.get(0));
				ArrayList itemNameList = itemTableHandler.fetchItemName(itemKeyRefund.get(0));
				if (itemlist != null) {
					sellinPrice = Double.parseDouble(((String[]) itemlist.get(0))[0]);
				}
				if (itemNameList != null) {
					itemName = ((String[]) itemNameList.get(0))[0];
				}
				sellinPrice = (PackageSearchAction.sumOfItemPrice) - sellinPrice;
				double priceDiff = Double.parseDouble(aStringSalesBasic[3]) - sellinPrice;
				GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
               	String currency = generalSettingsTbHandler.fetchCurrency();
		      	priceDiff = rounding.round(priceDiff, 2);

				Object[] options = { "Yes ", "No Thanks" };
				int answer = JOptionPane.showOptionDialog(objparent, "Would you like to add " + itemName
						+ " for an additional "+currency+ priceDiff + " to take advantage of a package promotion?", "",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
				if (answer == JOptionPane.YES_OPTION) {

					flagToCompPackageItem = true;
					for (int i = 0; i < aListSalesBasic.size(); i++) {

						String itemId = (String) aListSalesBasic.get(i)[0];
						if (itemId.equalsIgnoreCase((String) itemKeyRefund.get(0))) {
							if ((Double.parseDouble(aListSalesBasic.get(i)[11]) < 0)) {
								aListSalesBasic.get(i)[11] = Double.toString(Double.parseDouble(aListSalesBasic.get(i)[11]) - 1);
							}
						}
					}
				} else {
					flagToCompPackageItem = false;
				}
			}

		}

	}
		return aListSalesBasic;
	}
	
	/**
	 * Resets the four package flags, then checks each sale row that belongs to the package. The
	 * first sale row exactly one short keeps flagForSalesPackageQty true; any further short row or
	 * larger shortfall clears it. Rows 2 and 2 against package 3 clear it at the second row.
	 * Refund rows follow the same rule.
	 */
	public void checkPackageItemQty(ArrayList<String[]> aListSalesBasic,List<String[]> aSubListWithCount){
		boolean flagToCheckOneQtyLessForSale=true;
		boolean flagToCheckOneQtyLessForRefund=true;
		flagForSalesPackageQty=true;
		flagForRefundPackageQty=true;
		flagForPackageSale=true;
		flagForPackageRefund=true;
		for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
			for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
				if (aListSalesBasic.get(alistsales)[0].equals(aSubListWithCount.get(asl)[1])){

					if (Constants.PACKAGE_RANGUP_FLAG_SALE && (Double.parseDouble(aListSalesBasic.get(alistsales)[11]) > 0) && (Double
							.parseDouble(aListSalesBasic.get(alistsales)[11]) < Double
							.parseDouble(aSubListWithCount.get(asl)[2])))
					{
						flagForPackageSale=false;
						if(((Double.parseDouble(aListSalesBasic.get(alistsales)[11]))==(Double
							.parseDouble(aSubListWithCount.get(asl)[2])-1)) && (flagToCheckOneQtyLessForSale)){
							flagToCheckOneQtyLessForSale=false;
						}
						else{
							flagForSalesPackageQty=false;
						}
					}
					else if (Constants.PACKAGE_RANGUP_FLAG_REFUND && (Double.parseDouble(aListSalesBasic.get(alistsales)[11]) < 0) &&
							(Math.abs(Double.parseDouble(aListSalesBasic.get(alistsales)[11])) < Double.parseDouble(aSubListWithCount.get(asl)[2])))
										{
						flagForPackageRefund=false;
						if((Math.abs(Double.parseDouble(aListSalesBasic.get(alistsales)[11]))==(Double
								.parseDouble(aSubListWithCount.get(asl)[2])-1)) && (flagToCheckOneQtyLessForRefund)){
								flagToCheckOneQtyLessForRefund=false;
							}
							else{
								flagForRefundPackageQty=false;
							}
							
					}
						
				}
			}
	}

	}
	
	/**
	 * Same request shape and decryption as searchTransactionItemsFromCAS, sent to
	 * getCustomerPriceBookIdFromCAS.
	 */
	public List searchCustomerPriceBookFromCAS(String searchkey) throws Exception {

		List transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(getParentExchangeSale(), ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				
				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				
				String lRequestData[] = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				
				// the password (index 3) is not logged
				for (int i = 0; i < lRequestData.length; i++) {
					if (i != 3) {
						getLogger().trace(lRequestData[i]);
					}
				}

				transList = lRequestProcessor.getCustomerPriceBookIdFromCAS(lRequestData);

			}
		} catch (Exception e) {
			getLogger().error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			getLogger().error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}
	
	/**
	 * Same request shape and decryption as searchTransactionItemsFromCAS, sent to
	 * getDrivingLicenseFromCAS.
	 */
	public List searchDrivingLicenseFromCAS(String searchkey) throws Exception {

		List transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			getLogger().info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(getParentExchangeSale(), ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");

				Security.addProvider(new SunJCE());
				
				serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
				serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
				serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				
				String lRequestData[] = new String[8];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = searchkey;
				lRequestData[7] = searchkey;
				
				// the password (index 3) is not logged
				for (int i = 0; i < lRequestData.length; i++) {
					if (i != 3) {
						getLogger().trace(lRequestData[i]);
					}
				}

				transList = lRequestProcessor.getDrivingLicenseFromCAS(lRequestData);

			}
		} catch (Exception e) {
			getLogger().error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			getLogger().error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}
	/**
	 * Location comes from the properties and the rest from getSystemProperty. Slot 6 carries a
	 * whole SQL query, so the CAS side runs the caller's statement.
	 */
	public ArrayList getCustomerNameFromCAS(String serachQuery) throws Exception {
		_logger.info("Search Customer Name Number in cas  is:" + serachQuery);
		boolean casdataflag = false;
		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails discountDetails = new DiscountDetails();
		AcroFields.Item item = new AcroFields.Item();

		ArrayList transList = new ArrayList();
		try {
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			UserManagement lUserManagement = UserManagement.getInstance();
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;

			Properties lProperties = Constants.posConnectionDetails;

			_logger.info("parsing system.properties for getting server information.");
			if (lProperties.getProperty("server.db.location") == null || (lProperties.getProperty("server.db.location").length() == 0)
					|| lProperties.getProperty("server.db.name") == null || (lProperties.getProperty("server.db.name").length() == 0)
					|| lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				javax.swing.JOptionPane.showMessageDialog(parent, ConstantMessages.POS_NO_DATABASE_INFO);
				return null;
			}
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
				Security.addProvider(new SunJCE());
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = ConfigurationFactory.getInstance().getSystemProperty("server.db.name");
				serverDBUserName = ConfigurationFactory.getInstance().getSystemProperty("server.db.user.name");
				serverDBPassword = ConfigurationFactory.getInstance().getSystemProperty("server.db.user.password");

				String lRequestData[] = new String[9];
				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;

				lRequestData[4] = lUserManagement.getMerchantID();
				lRequestData[5] = lUserManagement.getRegisterID();
				lRequestData[6] = serachQuery;

				transList = lRequestProcessor.getCustomerNameFromCAS(lRequestData);

			}
		} catch (Exception e) {
			_logger.error("EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + e);
		}

		catch (Throwable exp) {
			_logger.error("THROWABLE EXCEPTION THROWN IN transactonDetailsSearchCAS METHOD DUE TO:" + exp);
		}

		return transList;

	}
	
	/**
	 * Type 2 joins through the exchange table; any other type reads the transaction directly. When
	 * several rows come back, the last one wins. Only a null local result, not an empty one, falls
	 * back to CAS with the same SQL. The returned list always holds two entries, defaulting to "".
	 */
	public ArrayList<String> ptintCustomerName(String transid,int transactionType) {
		String firstName = "";
		String lastName = "";
		ArrayList<String> listCustomerName = new ArrayList<String>();
		TableHandler tb = TableHandler.getInstance
		(TableHandler.JNDI_CENTRAL,"PosTables");
		String custQuery = "";
		if (transactionType== 2){
			 custQuery = "SELECT distinct firstname,lastname FROM customer c,postransactions p,postransactionsexchange pe where pe.transactionnumber = p.exchangetransaction and c.customernumber = p.customerid and pe.transactionnumber = '"+escapeSqlLiteral(transid)+"'";
		}
		else{
		 custQuery = "SELECT firstname,lastname FROM customer c,postransactions p where c.customernumber = p.customerid and p.transactionnumber = '"+escapeSqlLiteral(transid)+"'";
		}
		ArrayList datalist = tb.executeQuery(custQuery);
		if(datalist != null){
		if (!datalist.isEmpty()) {
			int size = datalist.size();
			String[] tempArr = null;
			for (int i = 0; i <size;i++) {
				tempArr = (String[])datalist.get(i);		
				firstName = tempArr[0];
				lastName = tempArr[1];
				
			}
		}
		}
		else{
			try {
				datalist = TransactionFactory.getInstance().getCustomerNameFromCAS(custQuery);
				if (datalist != null && !datalist.isEmpty()) {
					int size = datalist.size();
					// The CAS result is read as a flat list of first name then last name. A
					// one-element list throws on get(1), and that exception is logged.
					firstName = (datalist.get(0) != null) ? datalist.get(0).toString() : "";
					lastName = (datalist.get(1) != null) ? datalist.get(1).toString() : "";
				}

			} catch (Exception e) {
				_logger.error(e.getMessage(), e);
			}
		}
		listCustomerName.add(firstName);
		listCustomerName.add(lastName);
		
		return listCustomerName;
	}
	public String getEmailReceipt(EmailReceiptDetails emailReceiptDetails) {

		String merchantName = emailReceiptDetails.getMerchantName();
		String merchantAddress = emailReceiptDetails.getMerchantAddress();
		String merchantCity = emailReceiptDetails.getMerchantCity();
		String mMerchantZip = emailReceiptDetails.getMerchnatZip();
		String merchantState = emailReceiptDetails.getMerchantState();
		String merchantCountry = emailReceiptDetails.getMerchantCountry();
		String transactionId = emailReceiptDetails.getTransactionId();
		String transactionDate = emailReceiptDetails.getTransactionDate();
		String transactionAmount = emailReceiptDetails.getTransactionAmount();
		String transactionType = emailReceiptDetails.getTransactionType();
		String authCode = (emailReceiptDetails.getAuthCode() != null) ? emailReceiptDetails.getAuthCode() : "";
		String customerName = emailReceiptDetails.getCustomerName();
		String cardType = (emailReceiptDetails.getCardType() != null) ? emailReceiptDetails.getCardType() : "";
		String cardNumber = (emailReceiptDetails.getCardNumber() != null) ? emailReceiptDetails.getCardNumber() : "";
		List itemDetails = emailReceiptDetails.getItemDetails();
		List refundedItemDetails = emailReceiptDetails.getRefundedItemDetails();
		String telePhoneNumber = emailReceiptDetails.getTelePhoneNumber();
		String faxNumber = (emailReceiptDetails.getFaxNumber() != null) ? emailReceiptDetails.getFaxNumber() : "";
		String email = emailReceiptDetails.getEmail();
		String payMode = emailReceiptDetails.getPayMode();
		String tax = emailReceiptDetails.getTax();
		File mTxnNumBarCodeImgFile;
		// The barcode image for the transaction id is generated into a fixed file under the
		// working directory's images folder, using backslash separators.
		mTxnNumBarCodeImgFile = new File(System.getProperty("user.dir") + "\\" + "images" + "\\" + "TXNNUM_BarCode.jpeg");
		GenerateBarcode.generateCode128(mTxnNumBarCodeImgFile, transactionId);
		String subTotal = "0.00";
		if (tax != null && tax.length() > 0 && tax.contains("-")) {
			subTotal = Double.toString(rounding.round(Double.parseDouble(transactionAmount) + Double.parseDouble(tax), 2));
		} else {
			subTotal = Double.toString(rounding.round(Double.parseDouble(transactionAmount) - Double.parseDouble(tax), 2));
		}
		String coupon = emailReceiptDetails.getCoupon();
		String discount = emailReceiptDetails.getDiscount();

		String store = emailReceiptDetails.getStore();
		String pos = emailReceiptDetails.getPos();
		String emplyeeid = emailReceiptDetails.getEmplyeeid();

		String cardHolderFName = (TransactionFactory.getInstance().getCardHolderFirstName() != null) ? TransactionFactory.getInstance()
				.getCardHolderFirstName() : "";
		String cardHolderLName = (TransactionFactory.getInstance().getCardHolderLastName() != null) ? TransactionFactory.getInstance()
				.getCardHolderLastName() : "";

		String cardHolder = cardHolderFName + " " + cardHolderLName;
		Date date = new Date();
		DateFormat dfmt = DateFormat.getTimeInstance(DateFormat.SHORT);
		String time = dfmt.format(date);
		String transactionTypeTemp = (transactionType.equals("3")) ? "3" : transactionType;
		String itemDetailsReceipt = appendItemDetails(itemDetails, transactionTypeTemp);
		String refundedItemDetailsReceipt = "";

		// Only an exchange gets a refunded-items section, and its rows are shown as negatives.
		if (transactionType.equalsIgnoreCase("3")) {
			refundedItemDetailsReceipt = appendRefundedItemDetails(refundedItemDetails, "2");
		}
		// The sub total shown is the sum of the values left by appendItemDetails and
		// appendRefundedItemDetails during this call. The refund part is added only for an
		// exchange, because otherwise it still holds its earlier value, normally 0.
		subTotal = Double.toString(getRefundSubTotal() + getSaleSubTotal());

		if (transactionType.equalsIgnoreCase("3")) {
			transactionType = "Exchange";
		} else if (transactionType.equalsIgnoreCase("2")) {
			transactionAmount = "-" + transactionAmount;
			if (subTotal != null && subTotal.length() > 0 && !subTotal.contains("-")) {
				subTotal = "-" + subTotal;
			}
			transactionType = "Refund";
		} else if (transactionType.equalsIgnoreCase("1")) {
			transactionType = "Sales";
		}
		getLogger().debug("Transaction subtoatl is: " + subTotal);
		// Two independent 32-character keys become "cid:" image sources for the logo and the
		// barcode. They are stored so the caller can attach each image under the matching content
		// id.
		String randomKey = RandomStringGenerator.generateRandomString(32);
		String randomKeyWithCID = buildContentIdAsSource(randomKey);
		setRandomString(randomKey);
		
		String randomKeyBC = RandomStringGenerator.generateRandomString(32);
		String randomKeyWithCIDBC = buildContentIdAsSource(randomKeyBC);
		setRandomStringBC(randomKeyBC);
		
		String layawayDisclaimer;
		// Prepay text is used when the prepay flag is set and a prepaid record exists; otherwise
		// the layaway record's text is used, or nothing.
		if((JFramePrepay.isPrepay) && (JFramePrepay.prepaid != null)){
			layawayDisclaimer = "<TR><TD><STRONG>Layaway Disclaimer :"
					+ "</STRONG><P>"
					+ JFramePrepay.prepaid.getReceiptLanguage() + "</P></TR><BR/><BR/>";

		}else if(JLayAway.prepaid != null){
			layawayDisclaimer = "<TR><TD><STRONG>Layaway Disclaimer :"
					+ "</STRONG><P>"
					+ JLayAway.prepaid.getReceiptLanguage() + "</P></TR>";

		}else{
			layawayDisclaimer = "";
		}
		
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
       	String currency = generalSettingsTbHandler.fetchCurrency();

		String emailReceipt = 
		"<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3c.org/TR/1999/REC-html401-19991224/loose.dtd\">"

		+"<HTML>" 

		+"<HEAD>"
		
			+"<TITLE>RetailCloud Transaction Receipt</TITLE>"
	
		+"<META content=\"multipart/mixed; charset=ISO-8859-1\" http-equiv=Content-Type/>"
	
		+"<STYLE type=text/css>BODY {FONT-FAMILY: Arial, Helvetica, sans-serif; COLOR: #333333; FONT-SIZE: 12px}TD {FONT-FAMILY: Arial, Helvetica, sans-serif; COLOR: #333333; FONT-SIZE: 12px}TH {FONT-FAMILY: Arial, Helvetica, sans-serif; COLOR: #333333; FONT-SIZE: 12px}</STYLE>"

		+"<META name=GENERATOR content=\"MSHTML 8.00.7600.16385\"/></HEAD>"

		+"<BODY><TABLE border=0 cellSpacing=0 cellPadding=0 width=760 background=\"\"align=center><TBODY><TR><TD height=341 vAlign=top>"

		+"<TABLE style=\"MARGIN-TOP: 40px\" border=0 cellSpacing=0 cellPadding=0width=710 align=center><TBODY><TR><TD align=left width=250><IMG src=\"" + randomKeyWithCID + "\" height=60></TD>"
				+"<TD align=left><IMG src=\"" + randomKeyWithCIDBC + "\" height=60></TD></TR>"
				
				+"<TR><TD><P><STRONG>HELLO </STRONG></P>"
			+"<P>Thank you for purchasing with <STRONG>" 
			+ merchantName + "</STRONG>. Your payment is Approved.</P></TD></TR>"
			
		+"<TR><TD><TABLE border=0 cellSpacing=0 cellPadding=0 width=710><TBODY><TR><TD height=30 width=273><STRONG>MERCHANT INFORMATION:</STRONG></TD>" 
		+"<TD colSpan=3><STRONG>TRANSACTION DETAILS : </STRONG></TD></TR>" 
		+"<TR vAlign=top><TD>"+ merchantAddress +"</TD>" 
		+"<TD width=200 align=left>Store </TD>" 
		+"<TD width=10>: </TD>" 
		+"<TD width=247 align=left>"+ store +"</TD></TR>"
		+"<TR vAlign=top>"
		+"<TD>"+ merchantCity +"</TD>" 
		+"<TD align=left>Employee Name </TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ emplyeeid +"</TD></TR>"

		+"<TR vAlign=top>"  
		+"<TD>"+ "Zip: Not Mentioned" +"</TD>" 
		+"<TD align=left>POS </TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ pos +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD>"+ merchantState +"</TD>" 
		+"<TD align=left>Transaction Number </TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ transactionId +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD>"+ merchantCountry +"</TD>" 
		+"<TD align=left>Transaction Date</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ transactionDate +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Time</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ time +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD><STRONG>Tel No</STRONG>:</TD>" 
		+"<TD align=left>Transaction Amount</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ transactionAmount + "</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD>"+ telePhoneNumber +"</TD>" 
		+"<TD align=left>Transaction Type</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ transactionType +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Payment Mode</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ payMode +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Auth. Code</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ authCode +"</TD></TR>" 

		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Customer Name</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ customerName +"</TD></TR>"
		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Card Type</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ cardType +"</TD></TR>" 
		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Card Number</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ cardNumber +"</TD></TR>" 
		+"<TR vAlign=top>" 
		+"<TD></TD>" 
		+"<TD align=left>Card Holder</TD>" 
		+"<TD>: </TD>" 
		+"<TD align=left>"+ cardHolder +"</TD></TR></TABLE></TD></TR>" 

		+"<TR><TD height=8></TD></TR>" 

		+"<TR><TD" + "style=\"BACKGROUND-REPEAT: repeat-x; BACKGROUND-POSITION: center 50%; HEIGHT: 2px\"" + "background=\"\"></TD></TR>" 
		+"<TR><TD height=8><TABLE border=0 cellSpacing=0 cellPadding=0 width=710><TBODY><TR><TD height=30 colSpan=5 align=left><STRONG>PRODUCT DETAILS" + ":</STRONG></TD></TR>" 
		+"<TR><TD width=200><STRONG><U>Product</U></STRONG></TD>" 
		+"<TD noWrap" + "align=middle><STRONG><U>Qty</U></STRONG></TD>" 
		+"<TD width=119 noWrap align=right><STRONG><U>Unit Price"+ "("+currency+")" + "</U></STRONG></TD>" 
		+"<TD width=119 noWrap align=right><STRONG><U>Discount"+ "("+currency+")" + "</U></STRONG></TD>" 
		+"<TD width=119 noWrap align=right><STRONG><U>Coupon" + "("+currency+")" + "</U></STRONG></TD>" 
		+"<TD width=119 noWrap align=right><STRONG><U>Total" + "("+currency+")" + "</U></STRONG></TD></TR>"
		+ itemDetailsReceipt
		+ refundedItemDetailsReceipt
		+ "<TR>" 
		+"<TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD><TD>&nbsp;</TD>" 
		+"</TR>" 
		+"<TR>" 
		+"<TD></TD><TD></TD><TD></TD><TD></TD>" 
		+"<TD noWrap align=right><STRONG>Sub Total : </STRONG></TD>" 
		+"<TD noWrap align=right><STRONG>"+ subTotal +"</STRONG></TD></TR>" 
		+"<TR>" 
		+"<TD></TD><TD></TD><TD></TD><TD></TD>" 
		+"<TD noWrap align=right><STRONG>Tax : </STRONG></TD>" 
		+"<TD noWrap align=right><STRONG>"+ tax +"</STRONG></TD></TR>" 
		+"<TR>" 
		+"<TD></TD><TD></TD><TD></TD><TD></TD>" 
		+"<TD noWrap align=right><STRONG>Total : </STRONG></TD>" 
		+"<TD noWrap align=right><STRONG>"+ transactionAmount +"</STRONG></TD></TR>" 
		+"</TBODY></TABLE></TD></TR>" 
		+"<TR>" 
		+"<TD" + "style=\"BACKGROUND-REPEAT: repeat-x; BACKGROUND-POSITION: center 50%; HEIGHT: 2px\"" + "background=\"\"></TD></TR>"
		
		+ layawayDisclaimer
		+"<TR>" 
		+"<TD height=8><P><STRONG></STRONG></P>" 
		+"<P>Please keep this <i>retailcloud</i> Transaction Id :" + transactionId +" for future reference. You will need it if you contact customer service at " + "<STRONG>"+ merchantName +"</STRONG>."+ "</P>" 
		+"</TD></TR>" 
		
		+"<TR>" 
		+"<TD" + "style=\"BACKGROUND-REPEAT: repeat-x; BACKGROUND-POSITION: center 50%; HEIGHT: 2px\"" + "background=\"\"></TD></TR>"
		+"<TR>" 
		+"<TD height=8></TD></TR>" 
		+"<TR>" 
		+"<TD height=8></TD></TR>" 
		+"<TR>" 
		+"<TD><STRONG>Customer Support:</STRONG>" 
		+"<P>If you have any question about our product and services, please contact <STRONG>"+ merchantName +"</STRONG> at:</P>" 
		+"<TABLE>" 
		+"<TBODY><TR>" 
		+"<TD width=550><STRONG>Tel No:</STRONG>" + telePhoneNumber + "<BR><STRONG>Fax No:</STRONG>" + faxNumber + "<BR><STRONG>Email:</STRONG>"+ email +"</TD>" 
		+"<TD>&nbsp;</TD></TR></TBODY></TABLE></TD></TR>" 
		
		+"<TR>" 
		+"<TD height=8 width=200></TD></TR>" 
		+"<TR>" 
		+"<TD" + "style=\"BACKGROUND-REPEAT: repeat-x; BACKGROUND-POSITION: center 50%\"" + "background=\"\"></TD></TR>" 
		+"<TR>" 
		+"<TD height=8></TD></TR>" 
		+"<TR>" 
		+"<TD height=10>Please do not reply to this email as it was automatically generated.</TD></TR>" 
		+"<TR>" 
		+"<TD height=8></TD></TR>" 
		+"<TR>" 
		+"<TD" + "style=\"BACKGROUND-REPEAT: repeat-x; BACKGROUND-POSITION: center 50%; HEIGHT: 2px\"" + "background=\"\"></TD></TR>" 
		+"</TBODY></TABLE></TD></TR></TBODY></TABLE></BODY></HTML>";

		// Resets the sub totals so the next receipt starts from 0. This relies on every receipt
		// calling the append methods again before the totals are read.
		setRefundSubTotal(0);
		setSaleSubTotal(0);
		getLogger().debug("Generetaed HTML code for eamli receipt is: " + emailReceipt);
		if((JFramePrepay.isPrepay) && (JFramePrepay.prepaid != null)){
		System.out.println("JFramePrepay.prepaid.getReceiptLanguage() "+JFramePrepay.prepaid.getReceiptLanguage());
		}
		return emailReceipt;
	}

	public static String buildContentIdAsSource(String key) {
		// Key K becomes "cid:K", the form an HTML image source uses to point at an attachment.
		return EmailAttachment_ContentIdAsSourcePrefix + key;
	}

	public static String buildContentIdAsHeaderValue(String key) {
		// Key K becomes "<K>", the header form of the same content id.
		return EmailAttachment_ContentIdAsValuePrefix + key + EmailAttachment_ContentIdAsValueSuffix;
	}

	/**
	 * Every refunded value is shown negative. A minus sign is stripped from discount and coupon,
	 * and the total is −(total − discount − coupon) rounded to two places: 20, 2 and 1 give
	 * "-17.0". The sum is stored only when the list is non-empty.
	 */
	public String appendRefundedItemDetails(List<RefundedTransactionItemDetails> itemDetails, String transactionType) {
		String finalItemReceipt = EmptyString;
		String itemUpc = EmptyString;
		String quantity = EmptyString;
		String price = EmptyString;
		String discount = EmptyString;
		String coupon = EmptyString;
		String total = EmptyString;

		double refundSubTotal = 0.0d;
		if (itemDetails != null && itemDetails.size() > 0) {
			for (RefundedTransactionItemDetails transactionItemdetails : itemDetails) {
				itemUpc = transactionItemdetails.getRefundedItemUpc();
				quantity = "-" + transactionItemdetails.getRefundedQuantity();
				price = "-" + transactionItemdetails.getRefundedPrice();
				discount = transactionItemdetails.getRefundedDiscount().contains("-") ? transactionItemdetails.getRefundedDiscount().replace("-", "") : transactionItemdetails
						.getRefundedDiscount();
				coupon = transactionItemdetails.getRefundedCoupon().contains("-") ? transactionItemdetails.getRefundedCoupon().replace("-", "") : transactionItemdetails
						.getRefundedCoupon();
				total = "-"
						+ Double.toString(rounding.round(
								Double.parseDouble(transactionItemdetails.getRefundedTotal()) - (Double.parseDouble(discount) + Double.parseDouble(coupon)), 2));
				String itemTable = "<TR>" + "<TD><STRONG>" + itemUpc + "</STRONG></TD>" + "<TD noWrap align=middle>" + quantity + "</TD>" + "<TD noWrap align=right>" + price
						+ "</TD>" + "<TD noWrap align=right>" + discount + "</TD>" + "<TD noWrap align=right>" + coupon + "</TD>" + "<TD noWrap align=right>" + total + "</TD>"
						+ "</TR>" + "<TR>";
				finalItemReceipt += itemTable;
				if (total != null && total.length() > 0) {
					refundSubTotal += Double.parseDouble(total);
				}
			}
			setRefundSubTotal(refundSubTotal);

		}
		return finalItemReceipt;
	}

	/**
	 * Type "2" turns every value negative the way refunds do; other types keep the stored signs.
	 * Example: total 50, discount 5 and coupon 0 give "45.0", which is added to the sale sub
	 * total.
	 */
	public String appendItemDetails(List<TransactionItemDetails> itemDetails, String transactionType) {
		String finalItemReceipt = EmptyString;
		String itemUpc = EmptyString;
		String quantity = EmptyString;
		String price = EmptyString;
		String discount = EmptyString;
		String coupon = EmptyString;
		String total = EmptyString;
		double saleSubTotal = 0.0d;

		if (itemDetails != null && itemDetails.size() > 0) {

			for (TransactionItemDetails transactionItemdetails : itemDetails) {
				itemUpc = transactionItemdetails.getItemUpc();
				if (transactionType.equalsIgnoreCase("2")) {
					quantity = "-" + transactionItemdetails.getQuantity();
					price = "-" + transactionItemdetails.getPrice();
					discount = transactionItemdetails.getDiscount().contains("-") ? transactionItemdetails.getDiscount().replace("-", "") : transactionItemdetails.getDiscount();
					coupon = transactionItemdetails.getCoupon().contains("-") ? transactionItemdetails.getCoupon().replace("-", "") : transactionItemdetails.getCoupon();
					total = "-"
							+ Double.toString(rounding.round(Double.parseDouble(transactionItemdetails.getTotal()) - (Double.parseDouble(discount) + Double.parseDouble(coupon)), 2));
				} else {
					quantity = transactionItemdetails.getQuantity();
					price = transactionItemdetails.getPrice();
					discount = transactionItemdetails.getDiscount();
					coupon = transactionItemdetails.getCoupon();
					total = Double.toString(rounding.round(Double.parseDouble(transactionItemdetails.getTotal()) - (Double.parseDouble(discount) + Double.parseDouble(coupon)), 2));

				}
				String itemTable = "<TR>" + "<TD><STRONG>" + itemUpc + "</STRONG></TD>" + "<TD noWrap align=middle>" + quantity + "</TD>" + "<TD noWrap align=right>" + price
						+ "</TD>" + "<TD noWrap align=right>" + discount + "</TD>" + "<TD noWrap align=right>" + coupon + "</TD>" + "<TD noWrap align=right>" + total + "</TD>"
						+ "</TR>" + "<TR>";

				finalItemReceipt += itemTable;
				if (total != null && total.length() > 0) {
					saleSubTotal += Double.parseDouble(total);
				}
			}

			setSaleSubTotal(saleSubTotal);
		}

		return finalItemReceipt;
	}

	/**
	 * Fills the shared EmailReceiptDetails for a single transaction: the customer name comes from
	 * ptintCustomerName with type 1, then the merchant, transaction, item and card queries run.
	 * Passing "" as the refund query skips the refunded-items step.
	 */
	public void setEmailReceiptDetails(String transactionNumber, String cardHolder) {
		try {
			String firstName = "";
			String lastName = "";
			EmailReceiptDetails emailReceiptDetails = EmailReceiptDetails.getInstance();
			ArrayList datalist = new ArrayList();

			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
			String metrchantdetailsQuery = "select name,address1,address2,city,state,country,phone,email from merchant";
			String transactionDetailsQuery = "select r.name,u.name,transactionnumber,s.name,from_unixtime(date,'%m/%d/%Y') date, round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0),2) AmtPaid, round(p.totaltax,2) tax, round(p.totaldiscount,2) discount, round(p.totalamount,2) totalAmt, m.description,round(p.DiscountAmount,2),round((p.totalamount -p.DiscountAmount + p.totaltax),2),transactiontype,p.TaxExempt,p.Comments, if(p.transactiontype=1,round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)-p.totalamount,2),round(if(p.paymodeid in (1,4,6,8),p.amountpaid,0)+p.totalamount,2)) changeAmt,p.paymodeid paymode from postransactions p,register r,paymode m,store s,employee u,pos ps where p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and p.transactionnumber = '"
					+ escapeSqlLiteral(transactionNumber) + "'";
			String transactionItemDetailsQuery = "SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
					+ escapeSqlLiteral(transactionNumber) + "'";
			String cardDetailsQuery = "SELECT pm.description,round(p.amount,2),p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where  pm.paymodeid= p.paymodeid and transactionnumber = '"
					+ escapeSqlLiteral(transactionNumber) + "'";
			try {
				ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transactionNumber, 1);

				if (listCustomerName != null && listCustomerName.size() > 0) {
					firstName = listCustomerName.get(0).toString();
					lastName = listCustomerName.get(1).toString();
					emailReceiptDetails.setCustomerName(firstName + " " + lastName);

				}
			} catch (Exception e) {
				_logger.error(e.getMessage(), e);
			}
			setEmailReceiptBody(metrchantdetailsQuery, transactionDetailsQuery, transactionItemDetailsQuery, "", cardDetailsQuery, emailReceiptDetails, datalist, tb, cardHolder);

			String payMode = emailReceiptDetails.getPayMode();
		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
	}

	private List<String[]> obtainPaymodeDetails(final TableHandler tableHandler, List<String> splitTenderPayModeDetailsQueryParameters) {
		// Runs as a prepared statement with the list supplying the single parameter. A null result
		// is returned as is and is not logged.
		List<String[]> paymodeQueryResult = tableHandler.executeQueryAsPreparedStatement(SplitTenderPaymodeDetailsQuery, splitTenderPayModeDetailsQueryParameters);
		if (paymodeQueryResult != null)
			_logger.debug("Split Tender Paymode details query result size is:" + paymodeQueryResult.size());
		return paymodeQueryResult;
	}

	private List<String[]> obtainExchangePaymodeDetails(final TableHandler tableHandler, List<String> splitTenderPayModeDetailsQueryParameters) {
		List<String[]> paymodeQueryResult = tableHandler.executeQueryAsPreparedStatement(SplitTenderExchangePaymodeDetailsQuery, splitTenderPayModeDetailsQueryParameters);
		if (paymodeQueryResult != null)
			_logger.debug("Split Tender Paymode details query result size is:" + paymodeQueryResult.size());
		return paymodeQueryResult;
	}

	/**
	 * The transaction type is the second "/"-separated part of the number, for example "A/3/B"
	 * gives "3", and only type "3" continues. A number longer than six characters without a "/"
	 * throws ArrayIndexOutOfBoundsException, which is logged.
	 */
	public void setExchnageEmailReceiptDetails(String transactionNumber, String cardHolder) {
		try {

			String transactionType = null;
			if (transactionNumber != null && transactionNumber.length() > 6) {
				String[] splitTransNum = transactionNumber.split("/");
				transactionType = splitTransNum[1];

			}

			if (transactionType != null && transactionType.length() > 0 && transactionType.equalsIgnoreCase("3")) {
				String firstName = "";
				String lastName = "";
				EmailReceiptDetails emailReceiptDetails = EmailReceiptDetails.getInstance();
				ArrayList datalist = new ArrayList();

				TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
				String metrchantdetailsQuery = "select name,address1,address2,city,state,country,phone,email from merchant";
				String transactionDetailsQuery = "select r.name,u.name,pe.transactionnumber,s.name,from_unixtime(pe.date,'%m/%d/%Y') date ,round(sum(p.amountpaid),2) amtPaid, round(sum(p.totaltax),2),round(sum(if(p.transactiontype=1,p.totaldiscount,(-1)*p.totaldiscount)),2),round(sum(if(p.transactiontype=1,p.totalamount,(-1)*p.totalamount)),2),m.description,round(sum(if(p.transactiontype=1,p.DiscountAmount,(-1)*p.DiscountAmount)),2),round(sum(if(p.transactiontype=1,(p.totalamount -p.DiscountAmount - p.totaltax),(-1)*(p.totalamount -p.DiscountAmount + p.totaltax))),2),pe.transactiontype,p.TaxExempt, p.Comments, round(sum(if(p.transactiontype=1,(p.amountpaid-p.totalamount),(p.amountpaid+p.totalamount))),2) chageAmt, p.paymodeid paymode from postransactionsexchange pe,postransactions p,register r,paymode m,store s,employee u,pos ps where pe.transactionnumber = p.exchangetransaction and p.paymodeid=m.paymodeid and r.storeid = s.storeID and p.EmployeeID = u.employeeID and pe.transactionnumber=  '"
						+ escapeSqlLiteral(transactionNumber) + "' group by p.exchangetransaction";
				String cardDetailsQuery = "SELECT pm.description, round(sum(ifnull(p.amount,0)),2) amt,p.cardType,p.cardNumber,p.AuthCode, p.ReferenceNumber FROM postransactionssplittenderdetails p,paymode pm where transactionnumber in (select t.transactionnumber from postransactions t where t.exchangetransaction = '"
						+ escapeSqlLiteral(transactionNumber) + "') and pm.paymodeid = p.paymodeid group by p.paymodeid ";
				String exhangeTransactionNumberQuery = "select t.transactiontype, t.transactionnumber from postransactions t where t.exchangetransaction = '" + escapeSqlLiteral(transactionNumber)
						+ "' order by t.transactiontype";

				try {
					ArrayList<String> listCustomerName = TransactionFactory.getInstance().ptintCustomerName(transactionNumber, 2);

					if (listCustomerName != null && listCustomerName.size() > 0) {
						firstName = listCustomerName.get(0).toString();
						lastName = listCustomerName.get(1).toString();
						emailReceiptDetails.setCustomerName(firstName + " " + lastName);

					}
				} catch (Exception e) {
					_logger.error(e.getMessage(), e);
				}

				// Rows are ordered by transaction type. With two rows, the first is treated as the
				// sale and the second as the refund; any other count looks only at the first row's
				// type.
				datalist = tb.executeQuery(exhangeTransactionNumberQuery);
				String lSaleTxnNum = null;
				String lRefundTxnNum = null;

				if ((datalist != null) && (!datalist.isEmpty())) {
					String[] lData = null;
					if (datalist.size() == 2) {
						lData = (String[]) datalist.get(0);
						lSaleTxnNum = lData[1];

						lData = (String[]) datalist.get(1);
						lRefundTxnNum = lData[1];
					} else {
						lData = (String[]) datalist.get(0);
						if (lData[0].equals("1")) {
							lSaleTxnNum = lData[1];
						} else {
							lRefundTxnNum = lData[1];
						}
					}
				}

				// If either number is still null, the escaped value is null and the query matches
				// the literal text null, so that item section comes back empty.
				String transactionItemDetailsQuerySale = "SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
						+ escapeSqlLiteral(lSaleTxnNum) + "'";
				String transactionItemDetailsQueryRefund = "SELECT i.upc,name,quantity,round(p.rate,2),round((quantity*p.rate),2),ifnull(d.description,'Discount Amount'),round(ifnull(discount,0.00),2),ifnull(c.description,''),round(ifnull(p.coupanamt,0.00),2),co.description,sz.description FROM postransactionsitemdetails p inner join item i on p.itemid=i.itemid left join  discount d on p.discountid = d.discountid left join  coupon c on p.coupanid = c.couponid left outer join color co on i.colorid=co.colorid left outer join size sz on i.sizeid=sz.sizeid where  p.transactionnumber = '"
						+ escapeSqlLiteral(lRefundTxnNum) + "'";

				setEmailReceiptBody(metrchantdetailsQuery, transactionDetailsQuery, transactionItemDetailsQuerySale, transactionItemDetailsQueryRefund, cardDetailsQuery,
						emailReceiptDetails, datalist, tb, cardHolder);
			}

		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
	}

	public void setSplitTenderEmailReceiptDetails(String transactionNumber, String cardHolder) {
		try {
			setEmailReceiptDetails(transactionNumber, cardHolder);

			// Each paymode description gets ", " appended, and the string is stored after every
			// row so the final value holds all of them: rows Cash and Credit give "Cash, Credit,
			// ". This replaces the pay mode set by setEmailReceiptDetails.
			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
			ArrayList<String> splitTenderPayModeDetailsQueryParameters = new ArrayList<String>();
			splitTenderPayModeDetailsQueryParameters.add(transactionNumber);
			List<String[]> listPayModes = obtainPaymodeDetails(tb, splitTenderPayModeDetailsQueryParameters);
			if (listPayModes != null && listPayModes.size() > 0) {
				String finalMayModeString = "";
				for (String[] arrPayModes : listPayModes) {
					if (arrPayModes != null && arrPayModes.length > 0) {

						for (int i = 0; i < arrPayModes.length; i++) {
							finalMayModeString += arrPayModes[i] + ", ";
						}
						EmailReceiptDetails.getInstance().setPayMode(finalMayModeString);
					}
				}
			}

		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
	}

	public void setSplitTenderExchnageEmailReceiptDetails(String transactionNumber, String cardHolder) {
		try {
			setExchnageEmailReceiptDetails(transactionNumber, cardHolder);
			TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
			ArrayList<String> splitTenderPayModeDetailsQueryParameters = new ArrayList<String>();
			splitTenderPayModeDetailsQueryParameters.add(transactionNumber);
			List<String[]> listPayModes = obtainExchangePaymodeDetails(tb, splitTenderPayModeDetailsQueryParameters);
			if (listPayModes != null && listPayModes.size() > 0) {
				String finalMayModeString = "";
				for (String[] arrPayModes : listPayModes) {
					if (arrPayModes != null && arrPayModes.length > 0) {

						for (int i = 0; i < arrPayModes.length; i++) {
							finalMayModeString += arrPayModes[i] + ", ";
						}
						EmailReceiptDetails.getInstance().setPayMode(finalMayModeString);
					}
				}
			}

		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
	}

	/**
	 * Runs the merchant, transaction, sale-item, optional refund-item and card queries in that
	 * order and copies the results into the shared details. When merchant or transaction queries
	 * return several rows, the last row wins. Item lists are replaced only when rows come back.
	 * The one catch logs and stops at the first failure.
	 */
	public void setEmailReceiptBody(String metrchantdetailsQuery, String transactionDetailsQuery, String transactionItemDetailsQuerySale, String transactionItemDetailsQueryRefund,
			String cardDetailsQuery, EmailReceiptDetails emailReceiptDetails, ArrayList datalist, TableHandler tb, String cardHolder) {
		try {

			ArrayList itemDetails = new ArrayList();
			ArrayList refundedItemDetails = new ArrayList();

			datalist = tb.executeQuery(metrchantdetailsQuery);
			if (datalist != null && datalist.size() > 0) {
				int size = datalist.size();
				String[] tempArr = null;

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					emailReceiptDetails.setMerchantName(tempArr[0]);
					emailReceiptDetails.setMerchantAddress(tempArr[1] + tempArr[2]);
					emailReceiptDetails.setMerchantCity(tempArr[3]);
					emailReceiptDetails.setMerchantState(tempArr[4]);
					emailReceiptDetails.setMerchantCountry(tempArr[5]);
					emailReceiptDetails.setTelePhoneNumber(tempArr[6]);
					emailReceiptDetails.setEmail(tempArr[7]);
				}

			}
			datalist = tb.executeQuery(transactionDetailsQuery);
			if (datalist != null && datalist.size() > 0) {
				int size = datalist.size();
				String[] tempArr = null;

				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					emailReceiptDetails.setPos(tempArr[0]);
					emailReceiptDetails.setEmplyeeid(tempArr[1]);
					emailReceiptDetails.setTransactionId(tempArr[2]);
					emailReceiptDetails.setStore(tempArr[3]);
					emailReceiptDetails.setTransactionDate(tempArr[4]);
					// Amount, tax, discount, coupon, type and paymode are taken from columns 8, 6,
					// 7, 10, 12 and 16 of the transaction query, so changing its select list means
					// changing these indexes.
					emailReceiptDetails.setTransactionAmount(tempArr[8]);
					emailReceiptDetails.setTax(tempArr[6]);
					emailReceiptDetails.setDiscount(tempArr[7]);
					emailReceiptDetails.setSubTotal("");
					emailReceiptDetails.setCoupon(tempArr[10]);
					emailReceiptDetails.setTransactionType(tempArr[12]);
					emailReceiptDetails.setPayMode(getPayModeNameFromPaymodeId(tempArr[16]));
				}

			}
			datalist = tb.executeQuery(transactionItemDetailsQuerySale);
			if (datalist != null && datalist.size() > 0) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					TransactionItemDetails transactionItemDetails = new TransactionItemDetails();
					tempArr = (String[]) datalist.get(i);
					// Column 1 of the item query is the item name, so the Product column of the
					// receipt shows names rather than UPC codes.
					transactionItemDetails.setItemUpc(tempArr[1]);
					transactionItemDetails.setQuantity(tempArr[2]);
					transactionItemDetails.setPrice(tempArr[3]);
					transactionItemDetails.setTotal(tempArr[4]);
					transactionItemDetails.setDiscount(tempArr[6]);
					transactionItemDetails.setCoupon(tempArr[8]);
					itemDetails.add(transactionItemDetails);
				}
				emailReceiptDetails.setItemDetails(itemDetails);
			}

			if (!(transactionItemDetailsQueryRefund == null) && !transactionItemDetailsQueryRefund.equals("")) {
				datalist = tb.executeQuery(transactionItemDetailsQueryRefund);
				if (datalist != null && datalist.size() > 0) {

					int size = datalist.size();
					String[] tempArr = null;
					for (int i = 0; i < size; i++) {
						RefundedTransactionItemDetails refundedTransactionItemDetails = new RefundedTransactionItemDetails();
						tempArr = (String[]) datalist.get(i);
						refundedTransactionItemDetails.setRefundedItemUpc(tempArr[1]);
						refundedTransactionItemDetails.setRefundedQuantity(tempArr[2]);
						refundedTransactionItemDetails.setRefundedPrice(tempArr[3]);
						refundedTransactionItemDetails.setRefundedTotal(tempArr[4]);
						refundedTransactionItemDetails.setRefundedDiscount(tempArr[6]);
						refundedTransactionItemDetails.setRefundedCoupon(tempArr[8]);
						refundedItemDetails.add(refundedTransactionItemDetails);
					}
					emailReceiptDetails.setRefundedItemDetails(refundedItemDetails);
				}
			}
			datalist = tb.executeQuery(cardDetailsQuery);
			if (datalist != null && datalist.size() > 0) {
				int size = datalist.size();
				String[] tempArr = null;
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					// Only tenders other than cash and dwolla that carry a card number replace the
					// pay mode and card fields, and the last such row wins.
					if ((tempArr[0] != null) && (!tempArr[0].equalsIgnoreCase("Cash")) && (!tempArr[0].equalsIgnoreCase("Dwolla"))) {
						if (!((tempArr[3] == null) || (tempArr[3].length() <= 0))) {
							emailReceiptDetails.setPayMode(tempArr[0]);
							emailReceiptDetails.setCardType(tempArr[2]);
							emailReceiptDetails.setCardNumber(tempArr[3]);
							emailReceiptDetails.setAuthCode(tempArr[4]);
						}
					}
				}
			}
			emailReceiptDetails.setCardHolder(cardHolder);
		} catch (Exception e) {
			getLogger().error(e.getMessage(), e);
		}
	}

	public String getPayModeNameFromPaymodeId(String payModeid) {
		String paymodeName = "";
		// Ids 1 to 10 map to fixed names, and any other number gives "". Text that is not a number
		// throws NumberFormatException.
		switch (Integer.parseInt(payModeid)) {
			case 1:
				paymodeName = "Cash";
				break;
			case 2:
				paymodeName = "Credit";
				break;
			case 3:
				paymodeName = "Debit";
				break;
			case 4:
				paymodeName = "Check";
				break;
			case 5:
				paymodeName = "Gift";
				break;
			case 6:
				paymodeName = "Split Tender";
				break;
			case 7:
				paymodeName = "Coupon";
				break;
			case 8:
				paymodeName = "Dwolla";
				break;
			case 9:
				paymodeName = "Store Credit";
				break;
			case 10:
				paymodeName = "PayPal";
				break;
		}
		return paymodeName;
	}
	
	/**
	 * Splits on commas without trimming, so "1, 2" yields " 2" and a repeat date of "2" does not
	 * match. A null or empty string returns false.
	 */
	public boolean checkRepeatsOn(String strRepeatsOn,String repeatDate){
		boolean repeatFlag=false;
		ArrayList listDates = new ArrayList();
		String[] arrDates = null;
		if(strRepeatsOn!=null && strRepeatsOn.length()>0){
			 arrDates = strRepeatsOn.split(",");
		}
		
		if(arrDates!=null && arrDates.length>0){
			 for(int i=0;i<arrDates.length;i++){
				 listDates.add(arrDates[i]);
			 }
		}
		if(listDates.contains(repeatDate)){
			repeatFlag=true;
		}
		return repeatFlag;
	}
	
	public boolean customerEmail(JFrameParent parentObj, String customerNumber,String customerEmailID) {
		boolean confirmationReceiptEmail=false;
		// The result is read from the window's static confirmation flag right after
		// setVisible(true) returns.
		JFrameCustomerModifyEmail custEmail = new JFrameCustomerModifyEmail(parentObj, parentObj, customerNumber,customerEmailID);
		custEmail.setVisible(true);
		if(JFrameCustomerModifyEmail.custEmailConfirmation){
			confirmationReceiptEmail= true;        	
        }
        else{
        	confirmationReceiptEmail= false;
        }
	return confirmationReceiptEmail;
	}
	}
