package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import java.util.Map;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.databasehandler.AuthorizeDotNetTransactionsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.PrepaidTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JLayAway;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.rounding;
import java.util.ArrayList;
import com.obvenia.communication.Communicator;
import com.obvenia.paymentgateway.cards.ActionCode;
import com.obvenia.paymentgateway.cards.PGException;
import com.obvenia.paymentgateway.cards.POSEntryMode;
import com.obvenia.paymentgateway.cards.STSGateway;
import com.obvenia.paymentgateway.cards.STSRequest;
import com.obvenia.paymentgateway.cards.STSResponse;
import com.obvenia.paymentgateway.cards.TransactionResponse;
import com.obvenia.paymentgateway.cards.TransactionType;
import com.obvenia.pos.configuration.EmailAttachment;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.SendVIPCustomerMailThread;
import com.obvenia.pos.ui.transactions.common.JFrameCustomerModifyEmail;
import com.obvenia.utilities.CommonProcessDialog;
import javax.swing.JOptionPane;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.utilities.JFrameParent;
import java.util.Iterator;
import com.obvenia.pos.ui.transactions.JFrameCashSale;
import com.obvenia.pos.ui.transactions.JFrameRelatedItems;
import java.io.IOException;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.ui.transactions.common.ContextInfo;
import com.obvenia.pos.ui.transactions.common.PrinterThread;


/**
 * Builds a POSTransaction from the sales table and the split tenders and hands it to
 * printSplitTransaction. Its result is what SaveSale returns.
 *
 * Saves a sale transaction and then prints, mails or messages its receipts. Which copies come out
 * depends on the tenders, customer go-green settings and prepaid or layaway state.
 *
 * Turns the current sales table into a saved POSTransaction and issues its receipts. The receipt
 * path depends on PayMode, the parent frame's print and email settings, and the customer's
 * go-green flag.
 */
public class SaveSaleTransaction
{

  /**
   * Shared by every method here and also exposed through getLogger; printSplitTransaction's catch
   * block logs through that getter, while its other lines and the remaining methods use the field
   * directly.
   */
  private static final Logger _logger = LoggerFactory.getLogger(SaveSaleTransaction.class);
  /**
   * Static, so all callers share it. It stays null until setParent runs, and until then every
   * getter below fails.
   * Static, so every instance of this class shares one parent frame.
   */
  private static JFrameExchangeSale parent;
  /**
   * Store whose go-green setting decides whether receipts may be mailed instead of printed.
   * Reference to store object
   */
  private static Store storeObj = null;
  /**
   * This field is shared by all instances, and only the layaway path reads it.
   * Prepaid record of the sale most recently saved as a prepaid, shared through this static
   * field.
   */
  public static Prepaid prepaid;

  /**
   * Kept on the shared singleton, so its value outlives a single sale.
   * Number of credit-card receipt passes printed when several cards paid.
   */
  private int noOfCreditCards = 0;

  /**
   * Private, so the only instance is the one built inside LazyHolderSaveTransaction. It fills the
   * static storeObj with freshly loaded transaction settings, which getSaveTransaction then
   * replaces again with a new Store on each call.
   */
  private SaveSaleTransaction()
  {
    storeObj = new Store();
    storeObj.getTransactionSettings();
  }

  /**
   * Holder idiom: the JVM initialises this nested class, and with it the single instance, the
   * first time getSaveTransaction reads the field below; class initialisation runs once even if
   * several threads arrive together, so no explicit locking is needed.
   */
  private static final class LazyHolderSaveTransaction {

    /**
     * The one shared instance. Its only instance state is noOfCreditCards; the parent, store and
     * prepaid record are static and therefore shared no matter how the instance is reached.
     */
    public static final SaveSaleTransaction saveSaleTransaction = new SaveSaleTransaction();
  }

  /**
   * Each call loads the store's transaction settings into a new Store and overwrites the static
   * parent before returning the shared instance. Whichever frame called last is therefore the
   * frame every later SaveSale reads its fields, table and transaction from, so the instance
   * serves one sale frame at a time.
   */
  public static SaveSaleTransaction getSaveTransaction(JFrameExchangeSale parent) {
    storeObj = new Store();
    storeObj.getTransactionSettings();
    setParent(parent);

    return LazyHolderSaveTransaction.saveSaleTransaction;
  }

  public static Logger getLogger()
  {
    return _logger;
  }

  public static JFrameExchangeSale getParent() {
    return parent;
  }

  /**
   * Assigns the class-wide field rather than an instance field; any call made between
   * getSaveTransaction and a SaveSale redirects that whole save, including the transaction object,
   * to the other frame.
   */
  public static void setParent(JFrameExchangeSale parent) {
    SaveSaleTransaction.parent = parent;
  }

  /**
   * The parent splits its sales-table rows. Every SaveSale overload calls this before its row
   * loop, except that the split-list overload skips it for prepay completions, which are also the
   * only sales that do not read the table.
   */
  private void splitJTableItems() {
    getParent().splitJTableItems();
  }

  /**
   * The transaction under construction is stored on the parent frame, not here. Each
   * getPosTransaction call reads back whatever setPosTransaction last stored, so after
   * setPosTransaction(new POSTransaction()) every later setter call in a SaveSale acts on that new
   * object.
   */
  public POSTransaction getPosTransaction() {
    return getParent().getSaletransactionObj();
  }

  public void setPosTransaction(POSTransaction posTransaction) {
    getParent().setSaletransactionObj(posTransaction);
  }

  /**
   * The getters below hand out the parent's public fields directly; nothing is copied or cached,
   * so each value reflects the frame's state at the moment the reading line runs.
   */
  private JTextField getTextFieldCustomerId(){
    return getParent().jTextFieldCustomerID;
  }

  /**
   * TotalTaxSale, DiscountSale and NetTotalSale are running totals kept by the frame. SaveSale
   * copies them into the header without recomputing, so the frame must already have totalled the
   * current rows before a save starts.
   */
  private double getTotalTaxSale() {
    return getParent().TotalTaxSale;
  }

  private double getDiscountSale() {
    return getParent().DiscountSale;
  }

  private double getNetTotalSale() {
    return getParent().NetTotalSale;
  }

  /**
   * The net-total field is parsed with Double.parseDouble in several overloads, so its text must
   * be a plain number; any other text throws before save() runs, and the surrounding catch then
   * makes the overload return false.
   */
  private JTextField getTextFieldNetTotal() {
    return getParent().jTextFieldNetTotal;
  }

  private JTextField getTextFieldComment() {
    return getParent().jTextComment;
  }

  private JTextField getTextFieldReferenceNumber() {
    return getParent().jTextFieldReferenceNumber;
  }

  /**
   * Sales-table columns as the row loops read them: 2 item ID, 3 rate, 4 quantity, 5 discount ID,
   * 7 tax ID, 12 discount, 13 tax, 15 item total, 16 coupon ID, 17 coupon discount, 18 unit cost,
   * 24 and 25 tax rates 1 and 2, and 21 in the last overload. Numeric cells are parsed from
   * toString(), so a null cell in those columns throws.
   */
  private JTable getTableSales() {
    return getParent().jTableSales;
  }

  /**
   * Raw map from row index to serial number. SaveSale looks each row up with a boxed Integer and
   * appends an empty string, so a row with no entry is stored as the four-letter text null.
   */
  private Map getSerialNumberList(){
    return getParent().serialNumberList;
  }

  private JTable getTableitem() {
    return getParent().jTableItems;
  }

  /**
   * Prints one gift receipt for the whole sale when TransactionFactory's gift-receipt item list
   * has entries, then empties that list so it does not carry into the next sale; with an empty
   * list nothing happens. Callers run it after their regular receipts.
   */
  private void checkPrintingGiftReceipt(PrintReportString posprinting){
    if(!(TransactionFactory.getListOfGiftReceiptItems().isEmpty())){
      // PrintRcptGift formats the transaction held on the parent, so the text matches the sale
      // only once that transaction is saved; the same text goes to standard output, the log and
      // the context-aware print call.
      String lMsgs = getParent().getSaletransactionObj().PrintRcptGift(getParent().taxOfTransaction,false);
      System.out.println(lMsgs);
      _logger.info(lMsgs);
      posprinting.printTextWithContext(lMsgs, true);
      TransactionFactory.getInstance().voidClearListOfGiftItemsList();
    }
  }


	/**
	 * Saves a sale from a caller-built list of split tenders along one of three paths. A normal
	 * sale builds a fresh transaction from the sales table and returns from inside the try; a
	 * prepay completion (JFramePrepay.isPrepay) reloads the stored prepaid transaction; a layaway
	 * deposit (JLayAway.isPrepaid) builds a transaction whose total is the deposit. The last two
	 * share a tail that sets amount paid, layaway items and tenders. Verification flags derived
	 * from the tenders' issuers decide which receipts printSplitTransaction produces.
	 */
	public boolean SaveSale(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList, String sCardHolder, String sequenceNumber, String ExcTransactionNo, boolean printReceipt, POSTransactionsSplitTenderDetails lSplitDetails, POSTransaction lPOSTxnObj) {

		// Rows are split only when the prepay frame is inactive, the same condition under which
		// the table is read into item records below; a prepay completion takes its items from the
		// reloaded transaction instead.
		if (!JFramePrepay.isPrepay) {
			splitJTableItems();
		}
		// Method-level running cost for package rows, shared by all rows of the loop; it is reset
		// only when a package row starts.
		double unitCost = 0;
		boolean isPackageItem = false;
		boolean _lresult = false;
		boolean CRMflag = false;
		boolean flagCash = false;
		boolean creditFlag = false;//Check the credit flag is true or false
		boolean giftFlag = false;
		boolean mulCreditcardFlag = false;//Check the multiple credits card 
		int mode = 0;
		POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails = null;
	
		String amount = null;
		// Starts true and is only ever set to true in the loops below, so in printSplitTransaction
		// the gift and credit branches are decided by giftFlag and creditFlag.
		boolean flagPreventVerification = true;
		// Five slots each for card and gift verification settings; slot i takes column 1 of the
		// i-th setting row, and only slot 0 is consulted by the flag checks below.
		String[] validateCardField = new String[5];
		String[] validateGiftField = new String[5];
		ArrayList issuer = new ArrayList();
		ArrayList checkList = new ArrayList();
		ArrayList creditCardArr = new ArrayList();
		checkList.add("Credit");
		checkList.add("Gift");

		try {
			ArrayList validateCardInfo = null;
			ArrayList validateGiftCardInfo = null;
			
			UserManagement userMgt = null;
			
			// UserManagement supplies the employee and register IDs as strings; they are parsed
			// with Integer.parseInt when the header is filled, so a non-numeric ID throws and the
			// save returns false.
			userMgt = UserManagement.getInstance();
			// The payment.gateway connection property picks which handler supplies the
			// prevent-verification rows. The value tested here, compared ignoring case, uses one
			// handler for card and gift rows; a missing property or any other value uses the other
			// handler.
			String paymentgateway = Constants.posConnectionDetails.getProperty("payment.gateway");
			if ((paymentgateway != null) && (paymentgateway.equalsIgnoreCase("PCCHARGE"))) {
				PCChargeTransactionsTableHandler pcchaargesettingstablehandler = PCChargeTransactionsTableHandler.getInstance();
				validateCardInfo = pcchaargesettingstablehandler.preventVerification();
				validateGiftCardInfo = pcchaargesettingstablehandler.preventGiftVerification();
			}else{
				AuthorizeDotNetTransactionsTableHandler ADNT = null;
				ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
				// With a prepaid record on the prepay frame the active gateway comes from
				// PaymentGatewaySelection; otherwise the parent's ActivePaymentGateway field is
				// passed to the same lookup.
				if(JFramePrepay.prepaid != null){
					String ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
					validateCardInfo = ADNT.preventVerification(ActivePaymentGateway);
					validateGiftCardInfo = ADNT.preventGiftVerification();
				}else{
					validateCardInfo = ADNT.preventVerification(getParent().ActivePaymentGateway);
					validateGiftCardInfo = ADNT.preventGiftVerification();
				}
				
			}

			// Collects each tender's issuer in list order; a null tender list leaves the issuer
			// list empty, so no card is counted and no flag turns on in the loops that follow.
			for ( int i = 0; pSplitTenderDetailsList != null && i < pSplitTenderDetailsList.size(); i++) {
				issuer.add(pSplitTenderDetailsList.get(i).getIssuer());
			}
			
			// Reset on every call because the field lives on the shared instance. It counts
			// issuers other than Gift, Cash and empty, ignoring case: two card issuers plus a cash
			// tender give 2 and turn on mulCreditcardFlag, which needs more than one such issuer.
			noOfCreditCards = 0;
			for (int i = 0; i < issuer.size(); i++) {
				if (!((String) issuer.get(i)).equalsIgnoreCase("Gift") && !((String) issuer.get(i)).equalsIgnoreCase("Cash") && !((String) issuer.get(i)).equalsIgnoreCase("")) {
					creditCardArr.add(issuer.get(i));
					noOfCreditCards++;
					if ((creditCardArr != null) && (creditCardArr.size() > 1)) {
						mulCreditcardFlag = true;
					}
				}
			}

			// Copies column 1 of row i into slot i only when that row has more than i columns.
			// With three two-column rows, rows 0 and 1 are copied and row 2 is skipped, because 2
			// is not less than its length of 2.
			if (validateCardInfo != null) {
				for (int i = 0; i < validateCardInfo.size(); i++) {
					if (i < ((String[]) validateCardInfo.get(i)).length) {
						validateCardField[i] = ((String[]) validateCardInfo.get(i))[1];
					}
				}
			}

			if (validateGiftCardInfo != null) {
				for (int i = 0; i < validateGiftCardInfo.size(); i++) {
					if (i < ((String[]) validateGiftCardInfo.get(i)).length) {
						validateGiftField[i] = ((String[]) validateGiftCardInfo.get(i))[1];
					}
				}
			}

			// creditFlag turns on when at least one issuer is a card (not Gift, Cash or empty,
			// ignoring case) and card slot 0 holds "0". One matching tender is enough; the loop
			// keeps running but cannot turn the flag off again.
			if ((validateCardField != null) && (issuer != null)) {
				for (int i = 0; i < issuer.size(); i++) {
					if (((((String) issuer.get(i)).equalsIgnoreCase("Gift"))== false) && ((((String) issuer.get(i)).equalsIgnoreCase("Cash"))== false)&& ((((String) issuer.get(i)).equalsIgnoreCase(""))== false)&& validateCardField[0].equals("0")) {
						flagPreventVerification = true;
						creditFlag = true;
					}
				}
			}

			// Unlike the card test this uses case-sensitive contains, so an issuer such as
			// GiftCard counts while gift in lower case does not; gift slot 0 must also hold "0"
			// for giftFlag to turn on.
			if ((validateGiftField != null) && (issuer != null)) {
				for (int i = 0; i < issuer.size(); i++) {
					if ((((String) issuer.get(i)).contains("Gift")== true) && validateGiftField[0].equals("0")) {
						flagPreventVerification = true;
						giftFlag = true;
					}
				}
			}
		
		// When several tenders are gift tenders the loop keeps overwriting, so the last gift
		// tender's balance is the one passed on to the receipts; with no gift tender the balance
		// stays empty.
		String strGiftCardBalance = "";
		for (int i = 0; pSplitTenderDetailsList != null && i < pSplitTenderDetailsList.size(); i++) {
			if (pSplitTenderDetailsList.get(i).getIssuer().equalsIgnoreCase("Gift")) {
				strGiftCardBalance = pSplitTenderDetailsList.get(i).getGiftCardBalance();
			}

		}

		// Normal sale: neither the prepay frame nor the layaway frame is in prepaid mode. This
		// branch builds, saves and returns on its own, so none of the shared code after the else
		// chain runs for it.
		if (!JFramePrepay.isPrepay && !JLayAway.isPrepaid) {
			// Placeholder ID 1 and number "1" are set before any child record exists; each item,
			// package and tender record copies the number as it stands here, before save() runs.
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			// The customer ID is taken as typed, possibly empty; an empty ID later skips every
			// customer lookup and mail step in printSplitTransaction.
			getPosTransaction().setCustomerID(getTextFieldCustomerId().getText());
		
			// The parent's store-credit flag makes the header pay mode 9; otherwise the header
			// records 6, the value the prepay and two-tender paths also use.
			if (getParent().getCreditStoreFlg())
				getPosTransaction().setPayModeID(9);// Credit Sales
			else
				getPosTransaction().setPayModeID(6);

			getPosTransaction().setTaxID("");

			// Header totals come straight from the parent's running values; the tender amounts
			// below are not compared with them.
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			getPosTransaction().setTotalAmount(getNetTotalSale());
			getPosTransaction().setComment(getTextFieldComment().getText());
			// Scans tenders in order and stops at the first cash-like one (mode 1 or 99), whose
			// amount becomes the amount paid. Tenders before it get their reference numbers set;
			// tenders after it are not touched by this loop.
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				flagCash = false;
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
				// Coupon tenders (mode 7) take the parent's selected coupon ID as reference; for
				// every other mode the reference is written back with its own value, leaving it as
				// it was.
				if (mode == 7)
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				else 
				{
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(lPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}
				// Cash from the cash-sale screen: the amount handed over becomes amount paid, then
				// the tender's own amount is replaced by the net total. Cash 50 on a 42.10 sale
				// stores amount paid 50 and a tender of 42.10. The tender object is the caller's,
				// so the caller's list sees the change too.
				if (mode == 1 && sCardHolder.equals("JFrameCashSale")) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getTextFieldNetTotal().getText().toString()));
					break;
				} else if (mode == 99) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					break;
				} else if (mode == 1) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());

					flagCash = true;
					break;
				} 
			}
			
			// With no mode 1 or 99 tender the amount paid is recorded as 0, even when card tenders
			// cover the whole total.
			if (!flagCash)
				getPosTransaction().setAmountPaid(0d);
			getPosTransaction().setReferenceDocumentNumber(getTextFieldReferenceNumber().getText());
			// Royalty, commission, header discount amount and refund reason are fixed at zero on
			// this path; per-row discounts are carried by the item records instead.
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(0);
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setRefundReasons(0);
			getPosTransaction().setComment(getTextFieldComment().getText());
			// Package definitions arrive as String[] rows: column 0 is the package ID, column 2 a
			// component item ID and column 3 the component quantity per package, as the loops
			// below use them.
			Item item = new Item();
			// for package item
			ArrayList aList = item.getPackageItemDetails();
			// Distinct package IDs, so each sales row needs one contains call to know whether it
			// is a package; several definition rows for one package add its ID once.
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			// One item record per sales row. ItemSrl is the 1-based row position, and the
			// package-component records reuse it so they point back at their row.
			for (int i = 0; i < getTableSales().getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				// for package item
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// Only rows whose item ID (column 2) matches a package ID are broken into
				// component records; every other row becomes a plain item record.
				if (aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())) {
							subPackageList.add(((String[]) aList.get(ii)));

							tempArrayList = new ArrayList();
							// Component lookup: column 0 of the first returned row is the item ID,
							// column 2 its rate and column 11 its cost, copied in that order into
							// packagedItemStringArr. An empty lookup result throws at get(0) and
							// ends the save.
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);

							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];// for getting Cost of item in ItemUnitCost column
							packagedItemList.add(packagedItemStringArr);
							// Adds quantity per package × component rate × row quantity, the list
							// value of the whole row. Components of 1 at rate 6 and 2 at rate 2
							// with row quantity 3 give (6 + 4) × 3 = 30.
							totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					// Reset at the start of each package row; from here it gathers component cost
					// × component quantity for that package.
					unitCost = 0;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

						double itemQuantity = 0;
						// Component quantity is row quantity × quantity per package.
						// subPackageList and packagedItemList are filled in the same order, so
						// index pil names the same component in both; row quantity 3 with 2 per
						// package gives 6.
						itemQuantity = Double.parseDouble(getTableSales().getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

						double fraction = 0;
						double itemRate = 0;
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						// fraction = row rate / totalPackageRateActual scales component list
						// prices to the rate actually charged; rate 20 against a list total of 30
						// gives about 0.667. A list total of 0 makes fraction infinite or NaN.
						fraction = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) / totalPackageRateActual);

						// Component rate as charged: fraction × component list rate, so 0.667 × 6
						// gives 4. It is stored as the manipulated rate, while Rate keeps the list
						// rate.
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));

						// Row tax divided by rate × quantity is the tax per unit of price, which
						// is then scaled by itemRate × itemQuantity × row quantity. Tax 6 on rate
						// 20 × quantity 3 gives 0.1; with itemRate 4 and itemQuantity 3 at
						// quantity 3 the component tax is 0.1 × 4 × 3 × 3 = 3.6.
						itemTax = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

						// The same proportion is applied to the row discount in column 12; a zero
						// rate or quantity on the row makes the divisor zero and the share
						// infinite or NaN.
						itemDiscount = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 12).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						// Each component inherits the row's discount ID (column 5), tax ID (column
						// 7), item position and package ID (column 2), so it can be matched to its
						// row.
						objPOSTransactionsPackageItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);// for getting Cost of item in ItemUnitCost column
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

						// Component cost, a string from column 11 of the lookup, times component
						// quantity; a non-numeric cost throws here and the catch ends the save.
						unitCost = unitCost + (Double.parseDouble(itemCost) * itemQuantity);

					}// end of package items loop
				}
				objPOSTransactionsItemDetails.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));// Quantity
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()));// Rate

				// The coupon part of the discount (column 17) is taken out of column 12 and stored
				// on its own: discount 5 with coupon 2 stores discount 3 and coupon discount 2. A
				// zero or negative coupon value leaves the discount untouched.
				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());// Discount
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());// Coupon discount
				if (coupanDiscount > 0) {
					discount -= coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(discount);// Discount
				objPOSTransactionsItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());// Discount ID
				objPOSTransactionsItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
				// Tax rates from columns 24 and 25 are formatted with the parent's decimal format
				// and parsed back, which rounds them to that format's places; an empty cell stores
				// 0.
				if (getTableSales().getValueAt(i, 24).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 24).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.00)));
				if (getTableSales().getValueAt(i, 25).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 25).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.00)));
			  objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));//Tax
				objPOSTransactionsItemDetails.setRemarks("");
				if (!isPackageItem) {
					// Plain rows take the unit cost from column 18; package rows use the summed
					// component cost. Both are rounded with the parent's lRounding and stored as
					// text.
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()),getParent().lRounding)));
				}
				else {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
				}
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i)) + "");
				// The item list belongs to the transaction, so adding here is what makes the row
				// part of the saved sale.
				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);// The object is an ArrayList
			}// End of For Loop List of ItemDetails

			// Builds the stored tender records from the same list; mode 99 entries, which may have
			// set amount paid above, are not stored.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
			int lItemSrl = 1;
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = objPOSTransactionsSplitTenderDetails.getPayModeID();
				if (mode != 99) {
					objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
					// Stored card numbers keep only their last four characters after trimming, so
					// 12345678 becomes 5678 while a three-character number is kept whole.
					if (objPOSTransactionsSplitTenderDetails.getCardNumber() != null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0) {
						String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
						if (lNewCardNumber != null && lNewCardNumber.trim().length() > 0) {
							if (lNewCardNumber.trim().length() >= 4) {
								lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length() - 4);
							}
						} else {
							lNewCardNumber = "0000";
						}
						objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
						lNewCardNumber = null;
					}
					// SerialId counts only stored tenders, from 1, so a skipped mode 99 entry
					// leaves no gap in the numbering.
					objPOSTransactionsSplitTenderDetails.setSerialId(lItemSrl);
					if (mode == 7)
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
					else 
					{
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(objPOSTransactionsSplitTenderDetails.getReferenceNumber());
					}
					lItemSrl++;
					// The caller's tender objects themselves are added, so the number, card and
					// serial changes above are visible in the caller's list as well.
					getPosTransaction().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
				}
			}
			// The exchange number from the caller is stored on the header; printSplitTransaction
			// replaces it for layaway and prepay sales.
			getPosTransaction().setExchTrasactionno(ExcTransactionNo);
			CRMflag = false;
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
				if (mode == 2 || mode == 8) {
					CRMflag = true;
					break;
				}
			}
			// Saving happens inside printSplitTransaction, after any layaway or prepay records are
			// written there, together with receipt output.
			_lresult = printSplitTransaction(pSplitTenderDetailsList, printReceipt, flagPreventVerification, giftFlag, strGiftCardBalance, creditFlag, mulCreditcardFlag);

			// chk and rownos are reset here because this path returns before the shared reset at
			// the end of the method.
			getParent().chk = 1;
			getParent().rownos.clear();

			return (_lresult);
		} else if (JFramePrepay.isPrepay) {
			POSTransactionsTableHandler posTransactionTableHandler = new POSTransactionsTableHandler();
			setPosTransaction(posTransactionTableHandler.getPrepaidPosTransaction(JFramePrepay.prepaid.getPrepaidTransNumber()));
			// The reloaded transaction takes the current employee and register and the same
			// placeholder ID and number as a new sale, plus the customer number stored on the
			// prepaid record.
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setCustomerID(JFramePrepay.prepaid.getCustomerNumber());
			if (JFramePrepay.prepaid != null) {
				// A fee taken from the customer makes the cancel fee the total and the
				// cancellation amount the amount paid; otherwise the whole prepaid total is both.
				// The amount paid set here is later replaced by the tender scans: by a cash-like
				// tender's amount, or by 0.
				if (JFramePrepay.prepaid.isFeeFromCustomer()) {
					getPosTransaction().setTotalAmount(Double.parseDouble(JFramePrepay.prepaid.getCancelFee()));
					
					getPosTransaction().setAmountPaid(Double.parseDouble(JFramePrepay.prepaid.getCancellationAmount()));
				}
				else {
					getPosTransaction().setTotalAmount(JFramePrepay.prepaid.getTotalAmount());
					getPosTransaction().setAmountPaid(JFramePrepay.prepaid.getTotalAmount());
				}
			}
			else {
				getPosTransaction().setTotalAmount(JFramePrepay.prepaid.getTotalAmount());
				getPosTransaction().setAmountPaid(JFramePrepay.prepaid.getTotalAmount());
			}

			// The transaction type follows the same choice: 1 when the customer pays a fee, 9
			// otherwise.
			if (JFramePrepay.prepaid != null) {
				if (JFramePrepay.prepaid.isFeeFromCustomer()) {
					getPosTransaction().setTransactionType(1);                        

				}
				else {
					getPosTransaction().setTransactionType(9);
				}
			}
			else {
				getPosTransaction().setTransactionType(9);
			}

			// The header carries pay mode 6 during the scan and 1 when this branch ends;
			// printSplitTransaction sets it back to 6 because JFramePrepay.prepaid is set.
			getPosTransaction().setPayModeID(6);
			for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
				flagCash = false;
				lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
				mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
				if (mode == 7)
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				else 
				{
					lPOSTransactionsSplitTenderDetails.setReferenceNumber(lPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}
				if (mode == 1 && sCardHolder.equals("JFrameCashSale")) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getTextFieldNetTotal().getText().toString()));
					break;
				} else if (mode == 99) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
					flagCash = true;
					break;
				} else if (mode == 1) {
					getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());

					flagCash = true;
					break;
				} 
			}

			getPosTransaction().setPayModeID(1);

		} else {
			// Layaway deposit: a new transaction whose total is the layaway deposit when
			// JLayAway.prepaid is set, else the net sale total; the total discount is 0 and,
			// unlike the normal path, the total tax is not set.
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			// The customer comes from the frame's field, as for a normal sale.
			getPosTransaction().setCustomerID(getTextFieldCustomerId().getText());
			getPosTransaction().setPayModeID(6);
			getPosTransaction().setTaxID("");
			getPosTransaction().setTotalDiscount(0);
			if (JLayAway.prepaid != null) {
				getPosTransaction().setTotalAmount(JLayAway.prepaid.getDeposit());
			}
			else {
				getPosTransaction().setTotalAmount(getNetTotalSale());
			}
			getPosTransaction().setComment(getTextFieldComment().getText());
		}
		// Only the prepay and layaway paths reach this scan, since the normal path returned above;
		// for a prepay completion it repeats the earlier scan with the same outcome.
		for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
			flagCash = false;
			lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
			mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
			if (mode == 7)
				lPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
			else 
			{
				lPOSTransactionsSplitTenderDetails.setReferenceNumber(lPOSTransactionsSplitTenderDetails.getReferenceNumber());
			}
			if (mode == 1 && sCardHolder.equals("JFrameCashSale")) {
				getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
				flagCash = true;
				lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(getTextFieldNetTotal().getText().toString()));
				break;
			} else if (mode == 99) {
				getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
				flagCash = true;
				break;
			} else if (mode == 1) {
				getPosTransaction().setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());

				flagCash = true;
				break;
			} 
		}
		// With no cash-like tender the amount paid becomes 0, replacing the prepaid amounts set
		// for a prepay completion.
		if (!flagCash)
			getPosTransaction().setAmountPaid(0d);
		// Items are read from the table only on the layaway path here, because the prepay path's
		// items came with the reloaded transaction.
		if (!JFramePrepay.isPrepay) {
			PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
			getPosTransaction().setReferenceDocumentNumber(getTextFieldReferenceNumber().getText());// Reference Number Field
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(0);
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setRefundReasons(0);
			getPosTransaction().setComment(getTextFieldComment().getText());
			// The static prepaid field is set by printSplitTransaction when a layaway is saved, so
			// here it holds the record of an earlier layaway sale, if any; its stored tax-exempt
			// flag then overrides the checkbox.
			if (prepaid != null) {
				getPosTransaction().setTaxExempt(prepaidTableHandler.getPrepaidTransTaxExcempt(prepaid.getPrepaidTransNumber()));
			}
			// The conversion below matches the normal path: package rows become component records
			// priced in proportion to the row's rate, and every row becomes one item record.
			Item item = new Item(); 
			// for package item
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			for (int i = 0; i < getTableSales().getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				// for package item
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				// Package rows are detected and priced as in the normal path, from the row's
				// columns 2, 3, 4, 12 and 13 and the component lookups.
				if (aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())) {
							subPackageList.add(((String[]) aList.get(ii)));

							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);

							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];// for getting Cost of item in ItemUnitCost column
							packagedItemList.add(packagedItemStringArr);
							totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					unitCost = 0;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

						double itemQuantity = 0;
						// Component quantity again equals row quantity × quantity per package,
						// taken from the definition row with the same index.
						itemQuantity = Double.parseDouble(getTableSales().getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

						double fraction = 0;
						double itemRate = 0;
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						fraction = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) / totalPackageRateActual);

						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));

						itemTax = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));

						itemDiscount = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 12).toString()) / (Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) * Double.parseDouble(getTableSales().getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);// for getting Cost of item in ItemUnitCost column
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

						unitCost = unitCost + (Double.parseDouble(itemCost) * itemQuantity);

					}// end of package items loop
				}
				objPOSTransactionsItemDetails.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));// Quantity
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()));// Rate

				// Coupon discount is split out of the row discount exactly as in the normal path.
				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());// Discount
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());// Coupon discount
				if (coupanDiscount > 0) {
					discount -= coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(discount);// Discount
				objPOSTransactionsItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());// Discount ID
				objPOSTransactionsItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
				if (getTableSales().getValueAt(i, 24).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 24).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0.00)));
				if (getTableSales().getValueAt(i, 25).toString().length() > 0)
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 25).toString()))));
				else
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0.00)));
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));//Tax
				objPOSTransactionsItemDetails.setRemarks("");
				if (!isPackageItem) {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()),getParent().lRounding)));
				}
				else {
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));
				}
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				// A row without a serial-number entry stores the text null here too.
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i)) + "");
				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);// The object is an ArrayList
			}// End of For Loop List of ItemDetails

		}
		// Stores tenders for the prepay and layaway paths under the same rules: mode 99 skipped,
		// card numbers cut to four characters, SerialId counted from 1.
		POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
		int lItemSrl = 1;
		for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
			objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
			mode = objPOSTransactionsSplitTenderDetails.getPayModeID();
			if (mode != 99) {
				objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
				if (objPOSTransactionsSplitTenderDetails.getCardNumber() != null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0) {
					String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
					if (lNewCardNumber != null && lNewCardNumber.trim().length() > 0) {
						if (lNewCardNumber.trim().length() >= 4) {
							lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length() - 4);
						}
					} else {
						lNewCardNumber = "0000";
					}
					objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
					lNewCardNumber = null;

				}
				objPOSTransactionsSplitTenderDetails.setSerialId(lItemSrl);
				if (mode == 7)
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
				else 
				{
					objPOSTransactionsSplitTenderDetails.setReferenceNumber(objPOSTransactionsSplitTenderDetails.getReferenceNumber());
				}

				lItemSrl++;

				// Added to the transaction already holding any reloaded prepay data, after the
				// items above.
				getPosTransaction().getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			}
		}
		getPosTransaction().setExchTrasactionno(ExcTransactionNo);
		CRMflag = false;
		for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
			lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
			mode = lPOSTransactionsSplitTenderDetails.getPayModeID();
			if (mode == 2 || mode == 8) {
				CRMflag = true;
				break;
			}
		}
		// The result reaches the caller after the shared reset below, on both the prepay and
		// layaway paths.
		_lresult = printSplitTransaction(pSplitTenderDetailsList, printReceipt, flagPreventVerification, giftFlag, strGiftCardBalance, creditFlag, mulCreditcardFlag);
		

	} catch (Exception e) {
		// Any exception, for example from parsing a table cell or an ID from UserManagement, is
		// logged and leaves the result at its last value, false unless printSplitTransaction
		// already returned.
		_logger.error(" Exception Normalsale : SaveSale(6)  " ,e );
	}
	getParent().chk = 1;
	getParent().rownos.clear();
	return (_lresult);
	}

    /**
     * Registers layaway or prepay state on the transaction, saves it, and prints receipts when the
     * save succeeded and the parent prints on save or a prepay completion is running. Which copies
     * come out depends on whether any tender opens the cash drawer, printReceipt, the gift and
     * credit flags from SaveSale, store and customer go-green settings and whether a customer ID
     * is set; mailed copies switch the printer port to LPT1 and restore it from hardware settings.
     * Returns the save result, or false without saving when the layaway record cannot be stored.
     */
    public boolean printSplitTransaction(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,
            boolean printReceipt,boolean flagPreventVerification,boolean giftFlag,String strGiftCardBalance, boolean creditFlag, boolean mulCreditcardFlag ) {
        int payMode=0;
        String prepaidTransactionNumber = null;
        // Dialogs below use SaveExchangeTransaction.current as their owner; it is filled from this
        // parent only when nothing has set it, so an owner set earlier stays in place.
        if (SaveExchangeTransaction.current == null)
            SaveExchangeTransaction.current = getParent();

        // Prepaid sale: store the prepaid record before saving the transaction
        if(JLayAway.isPrepaid){
            // Layaway sale: type 9 marks it, and the parent's prepaid record is copied into the
            // static prepaid field, which SaveSale's layaway path reads on a later call for its
            // tax-exempt flag.
            getPosTransaction().setTransactionType(9);
            prepaid = getParent().getPrepaid();
            prepaid.setTaxExcempt(getPosTransaction().getTaxExempt());
            // The prepaid record takes the header's transaction number before it is stored, which
            // at this point is still the placeholder set by SaveSale.
            getParent().getPrepaid().setTransactionNumber(getPosTransaction().getTransactionNumber());
            PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
            // The handler returns the new prepaid transaction number, or text ending in "::" that
            // carries an error; that text with every "::" removed is shown and the sale is not
            // saved. A null return shows an empty message.
            prepaidTransactionNumber = prepaidTableHandler.add(getParent().getPrepaid(), getPosTransaction().getTransactionItems());
            if (prepaidTransactionNumber == null || prepaidTransactionNumber.endsWith("::")) {
                String msg = prepaidTransactionNumber == null ? "" : prepaidTransactionNumber.replaceAll("::", "");
                JOptionPane.showMessageDialog(SaveExchangeTransaction.current, msg, "[POS System]Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            // The prepaid number takes the exchange-number slot, linking the sale to its layaway
            // record.
            getPosTransaction().setExchTrasactionno(prepaidTransactionNumber);
        }
        // Prepay completion: the tax-exempt flag is read from the stored prepaid transaction,
        // written onto the header and copied back to the prepaid record, and the header pay mode
        // becomes 6.
        if (JFramePrepay.prepaid != null) {

            PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
            getPosTransaction().setTaxExempt(prepaidTableHandler.getPrepaidTransTaxExcempt(JFramePrepay.prepaid.getPrepaidTransNumber()));
            getPosTransaction().setPayModeID(6);
            JFramePrepay.prepaid.setTaxExcempt(getPosTransaction().getTaxExempt());
            // When isStsEnabled reports the store setting on, the prepaid amount is credited first
            // and the prepaid number is linked only if creditSTSAmount approves; with the setting
            // off the number is linked without a credit call. A declined credit still lets the
            // sale save.
            if (isStsEnabled()) {
                if (creditSTSAmount(JFramePrepay.prepaid)) {
                    prepaidTransactionNumber = JFramePrepay.prepaid.getPrepaidTransNumber();
                    getPosTransaction().setExchTrasactionno(prepaidTransactionNumber);
                }
            } else {
                prepaidTransactionNumber = JFramePrepay.prepaid.getPrepaidTransNumber();
                getPosTransaction().setExchTrasactionno(prepaidTransactionNumber);
            }
        }

        boolean _lresult = false;
        // The transaction is saved before any output; a failed save skips every receipt but still
        // reaches the items-sold reset at the end.
        _lresult = getPosTransaction().save();
        try {
            // CRM exchange transactions skip everything below, including printing and the reset of
            // the items-sold count.
            if (!TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
                if (!JFramePrepay.isPrepay) {
                    if (_lresult == true) {
                        // The saved number is recorded on the parent, where printDisclaimer reads
                        // it, and the gross grand total is refreshed.
                        getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
                        InstallSetup.getGrossGrandTotal();
                    }
                }

                // Receipts are produced after a successful save when the parent prints on save, or
                // for any prepay completion regardless of that setting.
                if (_lresult && (getParent().printOnSave || JFramePrepay.isPrepay)) {
                    PrintReportString posprinting = new PrintReportString();

                    POSTransactionsSplitTenderDetails lDetails = null;
                    String cardType = null;
                    int lPayModeID = 0;
                    boolean lIsOpenCD=false;
                    boolean preventVerification=false;
                    boolean isStoreCredit = false;
                    // First tender pass: asks whether a tender's pay mode opens the cash drawer
                    // and stops asking after the first yes, using a new JFramePrepay for prepay
                    // completions; it also notes any store-credit tender (mode 9).
                    for (int lCnt = 0; lCnt < pSplitTenderDetailsList .size(); lCnt++) {
                        lDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(lCnt);
                        cardType = lDetails.getIssuer();
                        lPayModeID = lDetails.getPayModeID();

                        if (!lIsOpenCD)
                        {
                            if(!JFramePrepay.isPrepay){
                                lIsOpenCD = getParent().openCDForSplit(lPayModeID);
                            }else{
                                JFramePrepay jFramePrepay = new JFramePrepay();
                                lIsOpenCD = jFramePrepay.openCDForSplit(lPayModeID);
                            }
                        }

                        if (cardType != null && cardType.trim().length() > 0) {
                            if(printReceipt){
                            }
                        }
                        // isStoreCredit adds signed merchant copies in the customer-copy sections
                        // of both branches below.
                        if (lPayModeID == 9) {
                            isStoreCredit = true;
                        }
                    }
                    // Second pass: payMode ends at the first mode 2 tender, or at the last
                    // tender's mode when none is 2. The no-drawer branch reads it for the
                    // merchant-copy pause (2) and the signed merchant copy (9).
                    for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                        lDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(lCnt);
                        cardType = lDetails.getIssuer();
                        payMode = lDetails.getPayModeID();
                        if (payMode == 2) {
                            break;
                        } else if (cardType != null && cardType.trim().length()>0) {
                            if(printReceipt){
                            }
                        }
                    }

                    // When a drawer-opening pay mode was found, receipts go through calls named to
                    // print on another thread; otherwise the branch further down uses calls named
                    // to print without opening the drawer.
                    if(lIsOpenCD){
                        if(printReceipt){
                            String payCardType = "";
                            // Gift tender: a gift-style receipt with the gift balance is printed,
                            // in the same way whether or not the customer has an e-mail, and is
                            // then queued for the customer's mail.
                            if(flagPreventVerification && giftFlag){
                                payCardType = "Gift";
                                String lMsg = getPosTransaction().PrintRcpt(
                                        getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);

                                // getCustomerIDF returns the customer row for the saved
                                // transaction: index 1 is the e-mail and index 3 the go-green
                                // flag, as used throughout this class. Nothing is looked up when
                                // the customer ID field is blank.
                                String lCusNo = getTextFieldCustomerId().getText().toString();
                                String CustMailId = "";
                                String goGreenStatus = "";

                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        goGreenStatus = lDataStr[3];
                                    }
                                }

                                if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    _logger.info("Calling the Printer Method....");
                                    posprinting.printTextOnOtherThread(lMsg, true );
                                    printDisclaimer(posprinting);
                                }
                                // The customer row is read again after printing. With an e-mail on
                                // file the receipt and address are joined with "#" and sent as one
                                // string message to the main channel for this register; whenever a
                                // row exists, SendVIPCustomerMailThread starts with the amount
                                // paid.
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        if(CustMailId!=null && CustMailId.trim().length()>0)
                                        {
                                            String lMessage=lMsg+"#"+CustMailId;

                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                    "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                .start();
                                    }
                                }
                            }
                            // Card tenders: with several card issuers one receipt of PrintRcpt
                            // type 1 is produced per card counted in SaveSale, each followed by
                            // its own e-mail decision and mail queueing.
                            if(flagPreventVerification && creditFlag)
                            {
                                if(mulCreditcardFlag)
                                {

                                    for(int i=0;i<noOfCreditCards;i++){
                                        String lMsg = getPosTransaction().PrintRcpt(
                                                getParent().taxOfTransaction, false,1);
                                        _logger.info(lMsg);
                                        String lCusNo = getTextFieldCustomerId().getText().toString();
                                        String CustMailId = "";
                                        String goGreenStatus = "";

                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                            {
                                                CustMailId = lDataStr[1];
                                                goGreenStatus = lDataStr[3];
                                            }
                                        }

                                        // When receipts are not set to go by e-mail every copy
                                        // prints; the e-mail-exists test only chooses between
                                        // identical print calls.
                                        if(!getParent().isRecieptPrint()){

                                            if(!getParent().isCustomerEmailExists()){
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                                printDisclaimer(posprinting);
                                            }else{
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                                printDisclaimer(posprinting);
                                            }
                                        }else
                                        {
                                            if(!getParent().isCustomerEmailExists()){
                                                posprinting.printTextOnOtherThread(lMsg, true);
                                                printDisclaimer(posprinting);
                                            }else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()){
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                boolean isCustomeEmail= TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                                                if(isCustomeEmail)
                                                {
                                                    String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                    // The printer port is set to LPT1 while the mailed
                                                    // text is produced and restored from hardware
                                                    // settings after mailing; the other mail branches
                                                    // below follow the same order.
                                                    getPosTransaction().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getPosTransaction().PrintRcpt(getParent().taxOfTransaction,false,1);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg1,
                                                            "Please find the reciept attached", "receipt-sender@mail.example",CustMailIdcopy);
                                                    getPosTransaction().printerPortFromHardwareSettings();
                                                    printDisclaimer(posprinting);
                                                }
                                                else
                                                {
                                                    posprinting.printTextOnOtherThread(lMsg, true);
                                                    printDisclaimer(posprinting);
                                                }
                                            }else{
                                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                                // Other cases ask the cashier; answer 0 is
                                                // JOptionPane.YES_OPTION and mails to the customer's
                                                // stored address, while No, Cancel or closing the
                                                // dialog prints the receipt.
                                                int answer =JOptionPane.showConfirmDialog(getParent(),
                                                        "The receipt will be emailed to the customer.");
                                                if (answer == 0) {
                                                    getPosTransaction().setPosPrinterPort("LPT1");
                                                    String lMsg1 = getPosTransaction().PrintRcpt(getParent().taxOfTransaction,false,1);
                                                    getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg1,
                                                            "Please find the reciept attached", "receipt-sender@mail.example",CustMailId);
                                                    getPosTransaction().printerPortFromHardwareSettings();
                                                    printDisclaimer(posprinting);
                                                }else{
                                                    posprinting.printTextOnOtherThread(lMsg, true);
                                                    printDisclaimer(posprinting);
                                                }
                                            }
                                        }

                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                            {
                                                CustMailId = lDataStr[1];
                                                if(CustMailId!=null && CustMailId.trim().length()>0)
                                                {
                                                    String lMessage=lMsg+"#"+CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                            "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                                }
                                                new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                        .start();
                                            }
                                        }
                                    }

                                }else
                                {

                                    // A single card prints its receipt in this section only when
                                    // no layaway record is active.
                                    if(JLayAway.prepaid == null)
                                    {
                                        payCardType = "Credit";
                                        String lMsg = getPosTransaction().PrintRcpt(
                                                getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                                        String lCusNo = getTextFieldCustomerId().getText().toString();
                                        String CustMailId = "";
                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                                CustMailId = lDataStr[1];
                                        }
                                        if(!getParent().isCustomerEmailExists()){
                                            posprinting.printTextOnOtherThread(lMsg, true);
                                            printDisclaimer(posprinting);
                                        }else{
                                            // With a customer e-mail on file this card receipt
                                            // prints on the calling thread instead of another
                                            // thread.
                                            posprinting.printText(lMsg, true);
                                            printDisclaimer(posprinting);
                                        }
                                        if (lCusNo != null && lCusNo.trim().length()>0){
                                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                            if(lDataStr!=null && lDataStr.length>0)
                                            {
                                                CustMailId = lDataStr[1];
                                                if(CustMailId!=null && CustMailId.trim().length()>0)
                                                {
                                                    String lMessage=lMsg+"#"+CustMailId;
                                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                            "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                                }
                                                new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                        .start();
                                            }
                                        }
                                    }
                                }
                            }
                            //For customer copy
                            String customerid = "";
                            // For prepay completions the customer number comes from the prepaid
                            // record rather than the frame's field.
                            if(!JFramePrepay.isPrepay){
                                customerid = getParent().jTextFieldCustomerID.getText();
                            }else{
                                customerid =  JFramePrepay.prepaid.getCustomerNumber();
                            }
                            // Gift payments by a customer who is not go-green pause for the
                            // cashier between the merchant and customer copies.
                            if(customerid != null && customerid.trim().length()>0 && giftFlag){
                                if (!getPosTransaction().getCustomerGogreenStatus(getPosTransaction().getTransactionNumber())) {
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    JOptionPane.showMessageDialog(SaveExchangeTransaction.current, "Press OK for next copy once the merchant copy has printed ");
                                }
                            }
                            String lMsg="";
                            // Customer-copy text. The merchant and merchandise copies below reuse
                            // it with CUSTOMER COPY replaced; the customer and merchandise copies
                            // drop the signature line, while the merchant copy keeps it.
                            lMsg = getPosTransaction().PrintRcpt(
                                    getParent().taxOfTransaction, false,strGiftCardBalance);
                            _logger.info(lMsg);

                            String lCusNo;
                            if (!JFramePrepay.isPrepay) {
                                lCusNo = getTextFieldCustomerId().getText().toString();
                            }else{
                                lCusNo = JFramePrepay.prepaid.getCustomerNumber();
                            }
                            String CustMailId="";
                            if (lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                    CustMailId=lDataStr[1];
                            }
                            // Normal sales (no prepay, no layaway record) get one customer copy,
                            // mailed or printed; the else branch prints customer, merchant and
                            // merchandise copies for prepay and layaway.
                            if(!JFramePrepay.isPrepay && JLayAway.prepaid==null) {
                                String CustMailId1="";
                                String goGreenStatus1="";
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0) {
                                        CustMailId1= lDataStr[1];
                                        goGreenStatus1=lDataStr[3];
                                    }
                                }
                                // E-mail is offered only when the store is go-green and the
                                // customer row has an address; the customer's own go-green flag is
                                // not consulted on this path.
                                if(storeObj.isGoGreen() && CustMailId1!=null && !CustMailId1.equals("")){
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    int answer =JOptionPane.showConfirmDialog(SaveExchangeTransaction.current, "The receipt will be emailed to the customer.");
                                    if (answer == 0) {
                                        if(CustMailId1!=null){
                                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            // Signature lines are dropped from the mailed text;
                                            // replaceAll treats the pattern as a regular
                                            // expression, and this one contains no special
                                            // characters.
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            EmailAttachment pm = Constants.EMAIL_ATTACHMENT;
                                            pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", messageToCust,
                                                    "Please find the reciept attached", "receipt-sender@mail.example",CustMailId1);
                                            printDisclaimer(posprinting);
                                            getPosTransaction().printerPortFromHardwareSettings();
                                            // Store-credit sales also print a merchant copy, which
                                            // keeps its signature line, after the customer copy is
                                            // mailed.
                                            if(isStoreCredit)
                                            {
                                                String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                                posprinting.printTextWithContext(merchantCopy, true);
                                                printDisclaimer(posprinting);
                                            }
                                        }else{
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            System.out.println("messageToCust " + messageToCust);
                                            posprinting.printTextOnOtherThread(messageToCust, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextOnOtherThread(merchantCopy, true);
                                        }
                                    }else{
                                        String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                        System.out.println("messageToCust " + messageToCust);
                                        // On No, a store-credit sale prints its merchant copy
                                        // first and waits for OK before the customer copy.
                                        if(isStoreCredit)
                                        {
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            posprinting.printTextWithContext(merchantCopy, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    ConstantMessages.PRINT_CUSTOMER_COPY);
                                        }
                                        posprinting.printTextOnOtherThread(messageToCust, true);
                                        printDisclaimer(posprinting);
                                    }

                                }else{

                                    String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                    System.out.println("messageToCust " + messageToCust);
                                    if(isStoreCredit)
                                    {
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        posprinting.printTextWithContext(merchantCopy, true);
                                        printDisclaimer(posprinting);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                ConstantMessages.PRINT_CUSTOMER_COPY);
                                    }
                                    posprinting.printTextOnOtherThread(messageToCust, true );
                                    // Prepay completions and layaway prints add a merchant copy
                                    // after an OK prompt; the disclaimer follows.
                                    if(JFramePrepay.isPrepay || JLayAway.isLayawayPrint){
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchant copy.");
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextOnOtherThread(merchantCopy, true);
                                    }
                                    printDisclaimer(posprinting);
                                }
                            }else
                            {
                                // Prepay and layaway: the same e-mail rule decides the customer
                                // copy, but every outcome also prints merchant and merchandise
                                // copies, each after an OK prompt.
                                String CustMailId1="";
                                String goGreenStatus1="";
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0) {
                                        CustMailId1= lDataStr[1];
                                        goGreenStatus1=lDataStr[3];
                                    }
                                }
                                if(storeObj.isGoGreen() && CustMailId1!=null && !CustMailId1.equals(""))
                                {
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    int answer = JOptionPane.showConfirmDialog( SaveExchangeTransaction.current,
                                            "The receipt will be emailed to the customer.");
                                    if (answer == 0) {
                                        if (CustMailId1 != null && !CustMailId1.equals("")) {
                                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            EmailAttachment pm = Constants.EMAIL_ATTACHMENT;
                                            pm.WriteTextFileExampleOnOtherThread(null, "Reciept Shopline", messageToCust,
                                                    "Please find the reciept attached", "receipt-sender@mail.example", CustMailId1);
                                            getPosTransaction().printerPortFromHardwareSettings();
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextOnOtherThread(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchandise copy");
                                            // The merchandise copy is the customer text
                                            // relabelled, with the signature line removed when it
                                            // is printed.
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                        }else {
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            System.out.println("messageToCust " + messageToCust);
                                            posprinting.printTextOnOtherThread(messageToCust, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextOnOtherThread(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);

                                        }
                                    }else {
                                        String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                        System.out.println("messageToCust " + messageToCust);
                                        posprinting.printTextOnOtherThread(messageToCust, true);
                                        printDisclaimer(posprinting);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchant copy.");
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY","MERCHANT COPY");
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextOnOtherThread(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchandise copy");
                                        String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                        System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                        posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                    }
                                }
                                else {
                                    String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                    System.out.println("messageToCust " + messageToCust);
                                    posprinting.printTextOnOtherThread(messageToCust, true);
                                    printDisclaimer(posprinting);
                                    if (JFramePrepay.isPrepay || JLayAway.isLayawayPrint) {
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchant copy.");
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextOnOtherThread(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                "Press OK for next merchandise copy");
                                        String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                        System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                        posprinting.printTextOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                    }
                                }
                                // Layaway and prepay print flags are cleared after this branch, so
                                // the next sale runs as a normal sale; later code tests
                                // JLayAway.prepaid for null to tell.
                                JLayAway.prepaid = null;
                                JLayAway.isLayawayPrint = false;
                                JFramePrepay.isPrint = false;
                            }

                            // Queues the customer copy for mail in the same way as the gift
                            // section.
                            if(lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                {
                                    CustMailId = lDataStr[1];
                                    if(CustMailId!=null && CustMailId.trim().length()>0)
                                    {
                                        String lMessage=lMsg+"#"+CustMailId;

                                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                    }
                                    new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                            .start();
                                }
                            }
                        }
                    }
                    else if(printReceipt){
                        String lMsg = "";
                        String lMsg1 ="";
                        String payCardType = "";
                        // Gift receipt as in the drawer branch, printed without opening the
                        // drawer.
                        if(flagPreventVerification && giftFlag){
                            payCardType = "Gift";
                            lMsg= getPosTransaction().PrintRcpt(
                                    getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                            String lCusNo = getTextFieldCustomerId().getText().toString();
                            String CustMailId = "";
                            if (lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                    CustMailId = lDataStr[1];
                            }
                            if(!getParent().isCustomerEmailExists()){
                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                printDisclaimer(posprinting);
                            }else{
                                posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                printDisclaimer(posprinting);
                            }
                            if (lCusNo != null && lCusNo.trim().length()>0){
                                String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                if(lDataStr!=null && lDataStr.length>0)
                                {
                                    CustMailId = lDataStr[1];
                                    if(CustMailId!=null && CustMailId.trim().length()>0)
                                    {
                                        String lMessage=lMsg+"#"+CustMailId;

                                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                    }
                                    new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                            .start();
                                }
                            }
                        }
                        // With several cards this branch prints exactly two card receipts,
                        // PrintRcpt types 1 and 2, whatever noOfCreditCards holds, and queues each
                        // for mail.
                        if(flagPreventVerification && creditFlag)
                        {
                            if(mulCreditcardFlag)
                            {
                                lMsg= getPosTransaction().PrintRcpt(getParent().taxOfTransaction, false,1);
                                String lCusNo = getTextFieldCustomerId().getText().toString();
                                String CustMailId = "";
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                        CustMailId = lDataStr[1];
                                }
                                if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    posprinting.printTextOnOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }
                                if (lCusNo != null && lCusNo.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        if(CustMailId!=null && CustMailId.trim().length()>0)
                                        {
                                            String lMessage=lMsg+"#"+CustMailId;

                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                    "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                                .start();
                                    }
                                }
                                // Largest Credit card
                                lMsg1= getPosTransaction().PrintRcpt(getParent().taxOfTransaction, false,2);
                                // The customer number is read again for the second card receipt;
                                // the mail queueing that follows mirrors the first.
                                String lCusNo1 = getTextFieldCustomerId().getText().toString();
                                if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextOnOtherThread(lMsg1, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    posprinting.printTextOnOtherThread(lMsg1, true);
                                    printDisclaimer(posprinting);
                                }
                                if (lCusNo1 != null && lCusNo1.trim().length()>0){
                                    String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                    if(lDataStr!=null && lDataStr.length>0)
                                    {
                                        CustMailId = lDataStr[1];
                                        if(CustMailId!=null && CustMailId.trim().length()>0)
                                        {
                                            String lMessage=lMsg1+"#"+CustMailId;

                                            Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                    "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                        }
                                        new Thread(new SendVIPCustomerMailThread(lCusNo1,String.valueOf(getPosTransaction().getAmountPaid())))
                                                .start();
                                    }
                                }
                            }else
                            {
                                // Single card. Prepay and layaway sales build the text with the
                                // six-argument PrintRcpt; for normal sales it is rebuilt with five
                                // arguments in the block below.
                                payCardType = "Credit";
                                if(!JFramePrepay.isPrepay && JLayAway.prepaid==null){
                                    lMsg= getPosTransaction().PrintRcpt(
                                            getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                                }else{
                                    lMsg= getPosTransaction().PrintRcpt(
                                            getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType,true);
                                }

                                String lCusNo ="";
                                // Prepay completions take the customer number from the prepaid
                                // record.
                                if (!JFramePrepay.isPrepay) {
                                    lCusNo = getParent().jTextFieldCustomerID.getText();
                                }else{
                                    lCusNo =  JFramePrepay.prepaid.getCustomerNumber();
                                }
                                if(!JFramePrepay.isPrepay && JLayAway.prepaid==null){
                                    payCardType = "Credit";
                                    lMsg = getPosTransaction().PrintRcpt(
                                            getParent().taxOfTransaction, false,strGiftCardBalance,flagPreventVerification,payCardType);
                                    lCusNo = getTextFieldCustomerId().getText().toString();
                                    String CustMailId = "";
                                    if (lCusNo != null && lCusNo.trim().length()>0){
                                        String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                        if(lDataStr!=null && lDataStr.length>0)
                                            CustMailId = lDataStr[1];
                                    }
                                    if(!getParent().isCustomerEmailExists()){
                                        // Store-credit tenders print a merchant copy with a
                                        // signature line appended (two line breaks, the line, one
                                        // break) and wait for OK before the customer copy.
                                        if(isStoreCredit)
                                        {
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            StringBuffer strRcptBuffer = new StringBuffer("");
                                            strRcptBuffer.append("\r\n\r\n");
                                            strRcptBuffer.append("Signature : _________________________ ");
                                            strRcptBuffer.append("\r\n");
                                            merchantCopy=merchantCopy+strRcptBuffer.toString();
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithContext(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    ConstantMessages.PRINT_CUSTOMER_COPY);
                                        }
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        printDisclaimer(posprinting);
                                    }else{
                                        if(isStoreCredit)
                                        {
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            StringBuffer strRcptBuffer = new StringBuffer("");
                                            strRcptBuffer.append("\r\n\r\n");
                                            strRcptBuffer.append("Signature : _________________________ ");
                                            strRcptBuffer.append("\r\n");
                                            merchantCopy=merchantCopy+strRcptBuffer.toString();
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithContext(merchantCopy, true);
                                            JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                    ConstantMessages.PRINT_CUSTOMER_COPY);
                                        }
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        printDisclaimer(posprinting);
                                    }
                                    if (lCusNo != null && lCusNo.trim().length()>0){
                                        String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                        if(lDataStr!=null && lDataStr.length>0)
                                        {
                                            CustMailId = lDataStr[1];
                                            if(CustMailId!=null && CustMailId.trim().length()>0)
                                            {
                                                String lMessage=lMsg+"#"+CustMailId;

                                                Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                                        "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                            }
                                            new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid()))).start();
                                        }
                                    }
                                }else
                                {
                                    // Prepay and layaway: the customer copy is mailed or printed
                                    // by the go-green rule, then merchant and merchandise copies
                                    // follow after OK prompts, all through calls named to print
                                    // without a dialog.
                                    String CustMailId1="";
                                    String goGreenStatus1="";
                                    if (lCusNo != null && lCusNo.trim().length()>0){
                                        String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                                        if(lDataStr!=null && lDataStr.length>0) {
                                            CustMailId1= lDataStr[1];
                                            goGreenStatus1=lDataStr[3];
                                        }
                                    }
                                    if(storeObj.isGoGreen() && CustMailId1!=null && !CustMailId1.equals(""))
                                    {
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        int answer =JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
                                        if (answer == 0) {
                                            if(CustMailId1!=null){
                                                String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                                getPosTransaction().setPosPrinterPort("LPT1");
                                                String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                                EmailAttachment pm = Constants.EMAIL_ATTACHMENT;
                                                pm.WriteTextFileExampleOnOtherThread(null,"Reciept Shopline", messageToCust,
                                                        "Please find the reciept attached", "receipt-sender@mail.example",CustMailId1);
                                                printDisclaimer(posprinting);
                                                getPosTransaction().printerPortFromHardwareSettings();

                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchant copy.");
                                                String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                                System.out.println("Merchant copy .....\n " + merchantCopy);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchandise copy");
                                                String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                                System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                            }else{
                                                String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                                System.out.println("messageToCust " + messageToCust);
                                                posprinting.printTextWithOutDialogOnOtherThread(messageToCust, true);
                                                printDisclaimer(posprinting);
                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchant copy.");
                                                String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                                System.out.println("Merchant copy .....\n " + merchantCopy);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                                JOptionPane.showMessageDialog(getParent(),
                                                        "Press OK for next merchandise copy");
                                                String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                                System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                                posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                            }
                                        }else{
                                            String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                            System.out.println("messageToCust " + messageToCust);
                                            posprinting.printTextWithOutDialogOnOtherThread(messageToCust, true);
                                            printDisclaimer(posprinting);
                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                        }
                                    }else{
                                        String messageToCust = lMsg.replaceAll("Signature : _________________________", "");
                                        System.out.println("messageToCust " + messageToCust);
                                        posprinting.printTextWithOutDialogOnOtherThread(messageToCust, true);
                                        printDisclaimer(posprinting);
                                        // When the customer copy is not mailed, only prepay
                                        // completions and layaway prints get the merchant and
                                        // merchandise copies.
                                        if(JFramePrepay.isPrepay || JLayAway.isLayawayPrint){
                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchant copy.");
                                            String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                            System.out.println("Merchant copy .....\n " + merchantCopy);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchantCopy, true);

                                            JOptionPane.showMessageDialog(getParent(),
                                                    "Press OK for next merchandise copy");
                                            String merchandise = lMsg.replaceAll("CUSTOMER COPY", "MERCHANDISE COPY");
                                            System.out.println("MERCHANDISE copy .....\n " + merchandise);
                                            posprinting.printTextWithOutDialogOnOtherThread(merchandise.replaceAll("Signature : _________________________", ""), true);
                                        }
                                    }
                                }
                            }

                        }
                        // The customer ID here is read from the parent's field for every sale
                        // type.
                        String customerid = getParent().jTextFieldCustomerID.getText();
                        if(customerid != null && customerid.trim().length()>0 && giftFlag){
                            if (!getPosTransaction().getCustomerGogreenStatus(getPosTransaction().getTransactionNumber())) {
                                CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                JOptionPane.showMessageDialog(getParent(), "Press OK for next copy once the merchant copy has printed ");
                            }
                        }
                        // Customer copy for the no-drawer path; it is also the text queued for
                        // mail at the end.
                        lMsg= getPosTransaction().PrintRcpt(
                                getParent().taxOfTransaction, false,strGiftCardBalance);
                        String lCusNo = getTextFieldCustomerId().getText().toString();
                        String CustMailId = "";
                        if (lCusNo != null && lCusNo.trim().length()>0){
                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                            if(lDataStr!=null && lDataStr.length>0)
                                CustMailId = lDataStr[1];
                        }
                        // Only normal sales print this copy here.
                        if(!JFramePrepay.isPrepay && JLayAway.prepaid==null){
                            if(!getParent().isRecieptPrint()){
                                // A card sale (payMode 2 from the second tender pass) pauses the
                                // cashier before the customer copy; a store-credit final tender
                                // (mode 9) first prints a signed merchant copy.
                                if(payMode==2)
                                {
                                    CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                    JOptionPane.showMessageDialog(getParent(), "Press OK for next copy once the merchant copy has printed ");
                                }
                                if(!getParent().isCustomerEmailExists()){
                                    // Store credit: print a signed merchant copy first
                                    if(payMode==9)
                                    {
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        StringBuffer strRcptBuffer = new StringBuffer("");
                                        strRcptBuffer.append("\r\n\r\n");
                                        strRcptBuffer.append("Signature : _________________________ ");
                                        strRcptBuffer.append("\r\n");
                                        merchantCopy=merchantCopy+strRcptBuffer.toString();
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextWithContext(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                ConstantMessages.PRINT_CUSTOMER_COPY);
                                    }
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                }else{
                                    if(payMode==9)
                                    {
                                        String merchantCopy = lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
                                        StringBuffer strRcptBuffer = new StringBuffer("");
                                        strRcptBuffer.append("\r\n\r\n");
                                        strRcptBuffer.append("Signature : _________________________ ");
                                        strRcptBuffer.append("\r\n");
                                        merchantCopy=merchantCopy+strRcptBuffer.toString();
                                        System.out.println("Merchant copy .....\n " + merchantCopy);
                                        posprinting.printTextWithContext(merchantCopy, true);
                                        JOptionPane.showMessageDialog(SaveExchangeTransaction.current,
                                                ConstantMessages.PRINT_CUSTOMER_COPY);
                                    }
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                }
                            }else{
                                // E-mail mode: no customer ID or no e-mail prints; a go-green
                                // customer is asked and mailed on yes; a go-green store offers to
                                // capture an address; otherwise the cashier is paused and the copy
                                // prints.
                                if(lCusNo.trim().length() ==0){
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else if(!getParent().isCustomerEmailExists()){
                                    posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    printDisclaimer(posprinting);
                                }else{
                                    // getCustomerGoGreen takes the customer number, while
                                    // getCustomerIDF and getCustomerGogreenStatus take the
                                    // transaction number.
                                    boolean goGreenStatus = getPosTransaction().getCustomerGoGreen(lCusNo);
                                    if(goGreenStatus)
                                    {
                                        int answer=0;
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        answer =JOptionPane.showConfirmDialog(getParent(),"The receipt will be emailed to the customer.");
                                        if(answer == 0){
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            String lMsg2= getPosTransaction().PrintRcpt(
                                                    getParent().taxOfTransaction, false,strGiftCardBalance);
                                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg2,
                                                    "Please find the reciept attached", "receipt-sender@mail.example",CustMailId);
                                            printDisclaimer(posprinting);
                                            getPosTransaction().printerPortFromHardwareSettings();
                                        }else{
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                        }
                                    }else if(!goGreenStatus && storeObj.isGoGreen()){
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        boolean isCustomeEmail= TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
                                        if(isCustomeEmail)
                                        {
                                            String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
                                            getPosTransaction().setPosPrinterPort("LPT1");
                                            String lMsg2 = getPosTransaction().PrintRcpt(getParent().taxOfTransaction,false,strGiftCardBalance);
                                            getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Shopline", lMsg2,
                                                    "Please find the reciept attached", "receipt-sender@mail.example",CustMailIdcopy);
                                            printDisclaimer(posprinting);
                                            getPosTransaction().printerPortFromHardwareSettings();

                                        }else{
                                            CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                            posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                            printDisclaimer(posprinting);
                                        }
                                    }else{
                                        CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
                                        JOptionPane.showMessageDialog(getParent(), "Press OK for next copy once the merchant copy has printed ");
                                        posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
                                    }
                                }
                            }
                        }
                        if (lCusNo != null && lCusNo.trim().length()>0){
                            String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
                            if(lDataStr!=null && lDataStr.length>0){
                                CustMailId = lDataStr[1];
                                if(CustMailId!=null && CustMailId.trim().length()>0){
                                    String lMessage=lMsg+"#"+CustMailId;
                                    Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
                                            "ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
                                }
                                new Thread(new SendVIPCustomerMailThread(lCusNo,String.valueOf(getPosTransaction().getAmountPaid())))
                                        .start();
                            }
                        }
                    }
                    // Gift receipts print last, after all regular copies on both paths.
                    checkPrintingGiftReceipt(posprinting);
                }

                // Resets TransactionFactory's items-sold count after every non-prepay sale,
                // whether or not it saved.
                if (!JFramePrepay.isPrepay) {
                    JFramePrepay.isPrepay = false;
                    TransactionFactory.getInstance().resetTotalItemSold();
                }
            }
        } catch (Exception e) {
            // Printing errors are logged and do not change the result, because the transaction is
            // already saved before this try begins.
            e.printStackTrace();
            getLogger().error(e.getMessage(), e);
        }
        return _lresult;
    }

    // Credits the prepaid amount to the prepaid number through the STS gateway
    public boolean creditSTSAmount(Prepaid prepaid) {
        
        // The first settings row supplies the merchant number in column 0; with no rows the method
        // returns false without contacting the gateway.
        PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
        ArrayList arrayList = prepaidTableHandler.getSTS_SettingDetails();
        if (arrayList != null && arrayList.size() > 0) {
            String[] stsSetting = (String[]) arrayList.get(0);

            boolean lProcessTransaction = false;
            STSRequest request = new STSRequest();
            request.setMerchantNumber(stsSetting[0]);
            // The request credits the prepaid transaction number as the card number, entered
            // manually as a non-loyalty transaction, with the prepaid total turned into text.
            request.setTerminalId(Constants.LAYAWAY_TERMINAL_ID);
            request.setActionCode(ActionCode.CREDIT);
            request.setTransactionType(TransactionType.NONLOYALTY);
            request.setPosEntryMode(POSEntryMode.MANUAL);
            request.setCardNumber(prepaid.getPrepaidTransNumber());
            request.setTransactionAmount(prepaid.getTotalAmount() + "");

            try {
                // The call runs synchronously on the current thread. Response code "00", after
                // trimming, counts as approval, and the auth reference is stored on the prepaid
                // record as its approval number.
                TransactionResponse response = STSGateway.processTransaction(request,
                        "https://www.smart-transactions.com/gateway.php");
                STSResponse resp = (STSResponse) response.getResponseObject();

                if (resp.getResponseCode() != null && resp.getResponseCode().trim().equals("00")) {
                    String amount = resp.getAmountBalance();
                    System.out.println("Amount is : " + amount);
                    prepaid.setsTSApprovalNumber(resp.getAuthRef());
                    lProcessTransaction = true;

                }
            } catch (PGException e) {
                e.printStackTrace();
                lProcessTransaction = false;
            } catch (Exception e) {
                e.printStackTrace();
                lProcessTransaction = false;
            }
            return lProcessTransaction;

        }
        return false;
    }

	/**
	 * Saves a sale paid with two tenders: the first from Paymode2 and CashAmount, recorded as
	 * cash, check or gift by its code, and the second from PayMode and AmountPaid. After a
	 * successful save with printOnSave it prints one full-sale receipt, then a receipt for each
	 * tender of mode 2 to 5 whose prevent-verification column is not "1", and finally any gift
	 * receipts. The amount paid is CashAmount when the first tender is cash, otherwise 0.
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
			// Always a fresh transaction; this overload has no prepay or layaway path.
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1); //Revisit
			getPosTransaction().setTransactionNumber("1"); //Revisit
			getPosTransaction().setTransactionType(1); //Revisit
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(getTextFieldCustomerId().getText());
			getPosTransaction().setPayModeID(6);
			
			getPosTransaction().setTaxID(""); //Revisit
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			// The total is the net-total field plus NetTotalSale: 30 in the field and 12.50 held
			// gives 42.50. A non-numeric field throws and the save returns false.
			getPosTransaction().setTotalAmount(Double.parseDouble(getTextFieldNetTotal().getText()) + getNetTotalSale());
			getPosTransaction().setComment(getTextFieldComment().getText());
			boolean flagCash=false;
			// Paymode2 must parse as an integer; code 1 makes CashAmount the amount paid, any
			// other code leaves it at 0.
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
			// The parent's fixed-discount field is parsed into the header's discount amount, so it
			// must hold a number.
			getPosTransaction().setDiscountAmount(Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
			getPosTransaction().setCommission(Double.parseDouble("0")); //Revisit
			getPosTransaction().setRefundReasons(0); //Revisit
			//Find out package items.
			Item item = new Item();
			// Same package definitions and distinct-ID list as the other overloads.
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
			for(i=0;i<getTableSales().getRowCount();i++)
			{
				// Reset for each row, so only the current row decides whether the package cost or
				// column 18 becomes its unit cost.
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
						
						// Same proportional pricing as the split-list overload: row rate over the
						// package's list total.
						fraction = Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())/totalPackageRateActual);
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						itemTax =  Double.valueOf((Double.parseDouble(getTableSales().getValueAt(i, 13).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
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
				// Coupon discount is taken out of the row discount when positive, as in the other
				// overloads.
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
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost, getParent().lRounding)));
				}	
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(new Integer(i))+"" );
					
				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);
			
			}
			
			// Two tenders are recorded every time, the Paymode2 one first, both in the transaction
			// and in lSplitTenderDetailsList for the per-tender print loop.
			ArrayList<com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new  ArrayList<com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails>();
			com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails  objPOSTransactionsSplitTenderDetails= new POSTransactionsSplitTenderDetails();	
					objPOSTransactionsSplitTenderDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
					objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
					objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
					if(Integer.parseInt(Paymode2)==7) {
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(getParent().selectedCouponId);
					}else{
						objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
					}
					objPOSTransactionsSplitTenderDetails.setAuthCode("");	
					// The parent's gift-card number is stored as its last four characters when
					// longer than four, otherwise whole, and is then cleared on the parent so a
					// later sale starts without one.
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
					// Issuer follows the Paymode2 code: "1" empty, "4" Check, "5" Gift; any other
					// code stores null.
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
				
				// Second tender: amount, reference, auth code, card number and issuer come from
				// the arguments as given, without shortening the card number.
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
			
			// Saved directly here; this overload has no separate print helper.
			_lresult = getPosTransaction().save();
			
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

					// For the gateway string tested here, the first prevent-verification row is
					// removed and a five-column row is appended: original column 0, "1", "1",
					// original 1, original 2. Columns 3 and 4 read below then hold the original
					// columns 1 and 2. Other gateways use their handler's rows unchanged.
					if(getParent().ActivePaymentGateway.equals("AUTH.NET")){

						AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
						dataList = tableHandler.preventVerification();

					    if(dataList != null && dataList.size() > 0){
						String[] data = (String[]) dataList.get(0);
				
						// The list object returned by the handler is changed in place.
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
						// The customer row is read once here; the branches below reuse CustMailId
						// and goGreenStatus for every copy.
						if(lCusNo != null && lCusNo.trim().length() > 0) {

							String[] lDataStr =  getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());

							if(lDataStr != null && lDataStr.length > 0) {

								CustMailId=lDataStr[1];
								goGreenStatus=lDataStr[3];
							}

					 }

					// The non-opening print calls are used only when neither tender's pay mode
					// opens the drawer; the receipt decisions are the same in both branches.
					if(!getParent().openCDForSplit(PayMode) && !getParent().openCDForSplit(payModeId)) {

						if(printReceipt) {

							// When receipts are not meant for e-mail the full-sale receipt prints;
							// otherwise a go-green "N" customer in a go-green store can have an
							// address captured, and anyone else is asked whether to mail it.
							if(!getParent().isRecieptPrint()){ 

							// PrintRcpt with the transaction number builds the full-sale receipt
							// covering both tenders.
							posprinting.printTextWithoutOpeningCDonOtherThread(getPosTransaction().PrintRcpt(getPosTransaction().getTransactionNumber(), getParent().taxOfTransaction,false),true);

							} else if(goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N") 
			                   && storeObj.isGoGreen()){

							 	CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			                    boolean isCustomeEmail=TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
			                    
			              		if(isCustomeEmail){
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
							  // Any answer other than Yes prints the receipt instead.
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
					// Per-tender pass over the two recorded tenders, in the order they were added.
					for(int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {

					 lDetails = lSplitTenderDetailsList.get(lCnt);

					 cardType = lDetails.getIssuer();

					 payModeId = lDetails.getPayModeID();
					
					// Tender receipts are limited to modes 2, 3, 4 and 5; cash and any other mode
					// get none.
					if(payModeId != 0 && payModeId != 1 && (payModeId == 2 || payModeId == 3 || payModeId == 4 || payModeId == 5)){

		 			    // Each mode reads its own column of the last prevent-verification row
		 			    // (mode 5 column 2, mode 4 column 1, mode 2 column 3, mode 3 column 4),
		 			    // and "1" suppresses that tender's receipt. With the rewritten row {k,
		 			    // "1", "1", a, b}, a card tender is decided by a.
		 			    if(payModeId == 5){

					     if(dataList != null){
		    				Iterator it = dataList.iterator();
							while(it.hasNext())
							{
							String[] data = (String[]) it.next();
							preventVerification = data[2];
							}
						 }
						// The null-safe equals treats a missing setting, when dataList is null, as
						// not prevented.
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


							// Before the first tender receipt only, a customer with an e-mail on
							// file gets a pause for the merchant copy.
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

						 // PrintRcpt with a tender and sCardHolder builds that tender's own
						 // receipt.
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

							// This prompt is owned by JFrameParent.currentFrame rather than the
							// sale frame.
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

						// Cleared per tender, so a suppressed tender does not suppress the next
						// one.
						flagPreventVerif = false;
					}

					}
					checkPrintingGiftReceipt(posprinting);
				}				
			}
		}catch(Exception e)
		{
			_logger.error( " Exception Normalsale : SaveSale(6)  ", e);
		}
		getParent().chk = 1;
		getParent().rownos.clear();
		return _lresult;
		
	}

	/**
	 * Builds the sale transaction with its item, package item and split-tender
	 * records, saves it and prints or emails the receipt.
	 */
	@SuppressWarnings("unchecked")
	public boolean SaveSale(Integer PayMode, Double AmountPaid,
			String ReferenceNumber, String AuthCode, String CardNumber,
			String Issuer,String lGiftCardBalance,String ExcTransactionNo, boolean printReceipt) {
		splitJTableItems();
		boolean _lresult = false;
		String[] tempStr = new String[5];
		String checkGiftPrevent="";
		double unitCost=0d;
		boolean isPackageItem=false;
		boolean isStoreCredit = false;
		try {
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			AuthorizeDotNetTransactionsTableHandler ADNT = null;
			ADNT = AuthorizeDotNetTransactionsTableHandler.getInstance();
			// The gift setting is column 1 of the first returned row; no rows means "1". A value
			// other than "1" later queues the gift merchant copy for mail, while "1" just prints
			// it.
			ArrayList validateGiftCardInfo = ADNT.preventGiftVerification();
			if (validateGiftCardInfo != null) {
				tempStr = (String[]) validateGiftCardInfo.get(0);
				checkGiftPrevent = tempStr[1];
			} else {
				checkGiftPrevent = "1";
			}
			setPosTransaction(new POSTransaction());

			getPosTransaction().setEmployeeID(
					Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(
					Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(
					getTextFieldCustomerId().getText());
			// Store credit on the parent forces pay mode 9 on both the header and the tender;
			// otherwise the given PayMode is used.
			if(getParent().getCreditStoreFlg()){
				getPosTransaction().setPayModeID(9);
			}else {
				getPosTransaction().setPayModeID(PayMode);
			}
			
			getPosTransaction().setTaxID("");
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			getPosTransaction().setTotalAmount(getNetTotalSale());
			// Amount paid is taken from the argument as given, without a cash-tender scan.
			getPosTransaction().setAmountPaid(AmountPaid);
			getPosTransaction().setReferenceDocumentNumber(
					getTextFieldReferenceNumber().getText());
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(
					getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			getPosTransaction().setDiscountAmount(
					Double.parseDouble(getParent().getTextFieldFixDiscount()
							.getText()));
			getPosTransaction().setCommission(Double.parseDouble("0"));
			// The gift balance passed in is stored on the header for the receipt builders.
			getPosTransaction().setGiftCardBalance(lGiftCardBalance);
			getPosTransaction().setRefundReasons(0);

			getPosTransaction().setComment(getTextFieldComment().getText());
			
			// A store-credit payment from the cash-sale screen links that screen's reference
			// number as exchange number and turns on the signed merchant copies printed later.
			if (JFrameCashSale.isCreditPaymode) {
				getPosTransaction().setExchTrasactionno(JFrameCashSale.referenceNumber);
				isStoreCredit = true;
			}
			
			Item item = new Item();

			// Package breakdown follows the same pricing as the split-list overload.
			ArrayList aList=item.getPackageItemDetails();
			ArrayList aSubListPackageId=new ArrayList();
			
			// distinct package ids
			if(aList!=null){
				for (int ii = 0; ii < aList.size(); ii++) {
			
					if(!aSubListPackageId.contains(((String[]) aList.get(ii))[0])){
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}	
				}
			}
			
			// One item record per sales row, with isPackageItem reset per row.
			for (int i = 0; i < getTableSales().getRowCount(); i++) {
				isPackageItem=false;
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails
						.setTransactionNumber(getPosTransaction()
								.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);

				/* getting package child items */
				
				ArrayList tempArrayList=null;
				ArrayList packagedItemList=new ArrayList();
				ArrayList subPackageList=new ArrayList();
				String[] packagedItemStringArr=null;
				double totalPackageRateActual=0.0;
				
				if(aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())){
					
					for (int ii = 0; ii < aList.size(); ii++) {
						
					if(((String[]) aList.get(ii))[0].equals(getTableSales().getValueAt(i, 2).toString())){
					 
						/* getting child details */
						subPackageList.add((String[])aList.get(ii));
						
						tempArrayList=new ArrayList();
						tempArrayList=item.getItemIDDetails(((String[]) aList.get(ii))[2]);
						
						packagedItemStringArr=new String[3];
						
						packagedItemStringArr[0]=((String[]) tempArrayList.get(0))[0];
						packagedItemStringArr[1]=((String[]) tempArrayList.get(0))[2];
						packagedItemStringArr[2]=((String[]) tempArrayList.get(0))[11];
						
						packagedItemList.add(packagedItemStringArr);
				
						totalPackageRateActual+=Double.parseDouble(((String[]) aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(getParent().jTableItems.getValueAt(i, 4).toString());
						
						packagedItemStringArr=null;
						tempArrayList=null;
					 }	
					}
					
					unitCost=0.0d;
					
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						
						isPackageItem=true;
						/* pos tran pkg details */
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
					
						double itemQuantity=0.0d;
						itemQuantity=Double.parseDouble(getTableSales().getValueAt(i, 4).toString())*Double.parseDouble(((String[]) subPackageList.get(pil))[3]);
						
						double fraction=0.0d;
						double itemRate=0.0d;
						double itemTax=0.0d;
						double itemDiscount=0.0d;
						String itemCost=null;
						
						/* Rate Calc start */
						
						fraction=Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())/ totalPackageRateActual);
						
						itemRate = Double.valueOf(fraction* Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						
						itemCost=((String[]) packagedItemList.get(pil))[2];
					
						itemTax=Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 13).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))*itemRate * itemQuantity*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						itemDiscount=Double.valueOf(Double.parseDouble(getTableSales().getValueAt(i, 12).toString())/(Double.parseDouble(getTableSales().getValueAt(i, 3).toString())*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()))*itemRate * itemQuantity*Double.parseDouble(getTableSales().getValueAt(i, 4).toString()));
						
						/* Rate calc end */
						
						objPOSTransactionsPackageItemDetails.setTransactionNumber(getPosTransaction().getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						
						objPOSTransactionsPackageItemDetails.setDiscountID(getTableSales().getValueAt(i, 5).toString());
					
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(getTableSales().getValueAt(i, 2).toString());
						
						getPosTransaction().getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
						
						unitCost+=(Double.parseDouble(itemCost)*itemQuantity);
					}
					
				}

				objPOSTransactionsItemDetails.setItemID(getTableSales()
						.getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double
						.parseDouble(getTableSales().getValueAt(i, 4)
								.toString()));
				objPOSTransactionsItemDetails.setRate(Double
						.parseDouble(getTableSales().getValueAt(i, 3)
								.toString()));
				
				double discount = Double.parseDouble(getTableSales().getValueAt(i, 12).toString());
				// Coupon discount is split out of the row discount when positive.
				double coupanDiscount = Double.parseDouble(getTableSales().getValueAt(i, 17).toString());
				if(coupanDiscount>0)
					discount-= coupanDiscount; 
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID((getTableSales().getValueAt(i, 16).toString()));
				objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails.setDiscountID((getTableSales().getValueAt(i, 5).toString()));
				objPOSTransactionsItemDetails.setTaxID((getTableSales().getValueAt(i, 7).toString()));
				if (getTableSales().getValueAt(i, 24).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate1(Double
							.parseDouble(getParent().decimalformat
									.format(Double.parseDouble(getTableSales()
											.getValueAt(i, 24).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate1(Double
							.parseDouble(getParent().decimalformat.format(0.00)));
				}

				if (getTableSales().getValueAt(i, 25).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate2(Double
							.parseDouble(getParent().decimalformat
									.format(Double.parseDouble(getTableSales()
											.getValueAt(i, 25).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate2(Double
							.parseDouble(getParent().decimalformat.format(0.00)));
				}

				objPOSTransactionsItemDetails.setTax(Double
						.parseDouble(getTableSales().getValueAt(i, 13)
								.toString()));
				objPOSTransactionsItemDetails.setRemarks("");

				if(!isPackageItem)
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(Double.parseDouble(getTableSales().getValueAt(i, 18).toString()),getParent().lRounding)));
				else
					objPOSTransactionsItemDetails.setUnitcostprice(String.valueOf(rounding.round(unitCost,getParent().lRounding)));	
				objPOSTransactionsItemDetails.setItemtotal(Double.parseDouble(getTableSales().getValueAt(i, 15).toString()));
				// A row without a serial-number entry stores the text null.
				objPOSTransactionsItemDetails.setItemSerialNumber((getSerialNumberList().get(new Integer(i))) + "");

				getPosTransaction().getTransactionItems().add(objPOSTransactionsItemDetails);
			}

			
			// This overload records one tender, plus a cash tender in the check case below.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails
					.setTransactionNumber(getPosTransaction()
							.getTransactionNumber());
			
			if(getParent().getCreditStoreFlg()){
				objPOSTransactionsSplitTenderDetails.setPayModeID(9);
			}else{
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			}
			// Tender amount: the parent's check amount for check payments, otherwise the net
			// total; a negative net total stores 0.
			if (Double.parseDouble(getParent().jTextFieldNetTotal.getText()) >= 0) {
				
				if (getParent().paytype.equalsIgnoreCase("Check")) {
					objPOSTransactionsSplitTenderDetails
							.setAmount(getParent().checkamount);
					}
				else {
					objPOSTransactionsSplitTenderDetails.setAmount(Double
							.parseDouble(getParent().jTextFieldNetTotal
									.getText()));
				}
						
			} else {
				objPOSTransactionsSplitTenderDetails.setAmount(0.00);
			}

			if (PayMode == 7) {// When coupon is selected
				objPOSTransactionsSplitTenderDetails
						.setReferenceNumber(getParent().selectedCouponId);
			} else {
				objPOSTransactionsSplitTenderDetails
						.setReferenceNumber(ReferenceNumber);
			}
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

			getPosTransaction().getTransactionSplitTenderItems().add(
					objPOSTransactionsSplitTenderDetails);

			// A check payment with a positive cash amount smaller than the check adds a second,
			// cash tender of cashamount - checkamount; check 50 with cash 20 gives -30.
			if (getParent().paytype.equalsIgnoreCase("Check")
					&& getParent().cashamount > 0
					&& getParent().checkamount > getParent().cashamount) {

				POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetailsForCash = new POSTransactionsSplitTenderDetails();
				objPOSTransactionsSplitTenderDetailsForCash
						.setTransactionNumber(getPosTransaction()
								.getTransactionNumber());
				objPOSTransactionsSplitTenderDetailsForCash.setPayModeID(1);// for cash
				objPOSTransactionsSplitTenderDetailsForCash
						.setAmount(getParent().cashamount
								- getParent().checkamount);
				getPosTransaction().getTransactionSplitTenderItems().add(
						objPOSTransactionsSplitTenderDetailsForCash);
				objPOSTransactionsSplitTenderDetailsForCash = null;
			}

			getPosTransaction().setExchTrasactionno(ExcTransactionNo);

			_lresult = getPosTransaction().save();

			if (_lresult) {
				// Related-item picks added to the cart are cleared once the sale is saved.
				if (!JFrameRelatedItems.recItemAddedToCart.isEmpty()) {
					JFrameRelatedItems.recItemAddedToCart.clear();
				}
			}

			if (_lresult) {
				this.getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
				InstallSetup.getGrossGrandTotal();
			}

			if (_lresult && this.getParent().printOnSave) {

				PrintReportString posprinting = new PrintReportString();
				_logger.info("*************************************************************44");
				
				if (printReceipt) {

					// Gift payment with gift printing prevented: merchant copy (receipt type 1),
					// then customer copy (type 2), each printed or mailed by the rules below.
					if((this.getParent().isPreventGiftPrint()) && (PayMode==5))
					{
						String lMsg = this.getPosTransaction().getReceiptStringCardPayment(1,this.getParent().taxOfTransaction, false);
						_logger.info(lMsg);

						if (checkGiftPrevent != null && !checkGiftPrevent.equals("1")) {
							String lCusNo = this.getTextFieldCustomerId().getText().toString();
							String CustMailId = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) 
							{
								String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) 
								{
									CustMailId = lDataStr[1];
								}
							}
							
							// When receipts are not meant for e-mail, the merchant copy prints on
							// the calling thread and the cashier is paused before the customer
							// copy.
							if (!this.getParent().isRecieptPrint()) {
								posprinting.printTextWithOutDialog(lMsg, true);
								printDisclaimer(posprinting);
								JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
							} else {
								posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
								printDisclaimer(posprinting);
							}

							// sending mail to customer
							if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
								String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									// In this branch the message is sent whenever a customer row
									// exists, even if its address is empty.
									String lMessage = lMsg + "#" + CustMailId;

									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
												"ptp", "customermailtosend", "string",
												5, 0, lMessage.toString());
								} else {
									// Without a customer row the parent looks up the address
									// through getCustomerMailIdCAS; the VIP thread starts either
									// way for a typed customer.
									this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
								}
								new Thread(
										new SendVIPCustomerMailThread(lCusNo,
												String.valueOf(getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
							}
						} else {
							posprinting.printTextWithOutDialog(lMsg, true);
							printDisclaimer(posprinting);
						}
							
						String lCusNo = this.getTextFieldCustomerId().getText().toString();
						
						// Customer copy of the gift payment.
						String lMsg2 = this.getPosTransaction().getReceiptStringCardPayment(2,this.getParent().taxOfTransaction, false);
						_logger.info(lMsg2);
						
						String CustMailId = "";
						 if (lCusNo != null && lCusNo.trim().length() > 0) {
						      String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
						      if (lDataStr != null && lDataStr.length > 0) {
						         CustMailId = lDataStr[1];
						      }
						 }
						
						if (!this.getParent().isRecieptPrint()) {
							 posprinting.printTextWithOutDialog(lMsg2, true);
							 printDisclaimer(posprinting);
						} else {

							// E-mail mode: no customer prints, no e-mail prints, a go-green
							// customer is asked, a go-green store offers address capture,
							// otherwise a pause and then print.
							if (lCusNo.trim().length() == 0) {// not a VIP customer
								
								posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
								printDisclaimer(posprinting);
							
							} else {//For VIP Customer

								if (!this.getParent().isCustomerEmailExists()) {
									
									posprinting.printTextWithOutDialogOnOtherThread(lMsg2,true);
									printDisclaimer(posprinting);
									
								} else {

									boolean goGreenStatus =this.getPosTransaction().getCustomerGoGreen(lCusNo);

									if (goGreenStatus) {
										int answer = JOptionPane
												.showConfirmDialog(
														JFrameParent.currentFrame,
														"The receipt will be emailed to the customer.");
										if (answer == JOptionPane.YES_OPTION) {

											this.getPosTransaction().setPosPrinterPort("LPT1");
											String lMsg1 = this.getPosTransaction().getReceiptStringCardPayment(
															2,this.getParent().taxOfTransaction, false);
											this.getParent().pm
													.WriteTextFileExampleOnOtherThread(
															this.getParent(),
															"Reciept Inventrak",
															lMsg1,
															"Please find the reciept attached",
															"receipts@pos-mailer.example",
															CustMailId);
											this.getPosTransaction()
													.printerPortFromHardwareSettings();

										}else{
											
											posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
											printDisclaimer(posprinting);
										}
									} else if (goGreenStatus == false
											&& storeObj.isGoGreen()) {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
										boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);

										if (isCustomeEmail) {
											this.getPosTransaction().setPosPrinterPort("LPT1");
											String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
											String lMsg1 = this.getPosTransaction().getReceiptStringCardPayment(2,this.getParent().taxOfTransaction, false);
											this.getParent().pm.WriteTextFileExampleOnOtherThread(this.getParent(),
															"Reciept Inventrak",
															lMsg1,
															"Please find the reciept attached",
															"receipts@pos-mailer.example",
															CustMailIdcopy);
											this.getPosTransaction()
													.printerPortFromHardwareSettings();

										} else {

											posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
											printDisclaimer(posprinting);
										}
									} else {

										JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
										posprinting.printTextWithOutDialogOnOtherThread(lMsg2, true);
									}
								}
							}
						}

						// sending mail to customer
						if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
							CustMailId = lDataStr[1];
							// The merchant-copy text lMsg is what is queued for mail here, not the
							// customer copy lMsg2.
							String lMessage = lMsg + "#" + CustMailId;
							
							Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
										"ptp", "customermailtosend", "string",
										5, 0, lMessage.toString());
							} else {
							this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
							}
							new Thread(
							new SendVIPCustomerMailThread(lCusNo,
										String.valueOf(getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
						}
							
					}
					else if ((PayMode != 10) && (PayMode != 1) && (!this.getParent().isPreventCheckPrint() || (PayMode != 4)) && (PayMode != 8))
					{ // card payments: merchant and customer copies
						// Print mode: merchant copy, a pause, then customer copy, whether or not
						// an e-mail exists; only the pause text differs.
						if (!this.getParent().isRecieptPrint()) {
							if (!this.getParent().isCustomerEmailExists()) {
								System.currentTimeMillis();
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
								System.currentTimeMillis();
								JOptionPane.showMessageDialog(JFrameParent.currentFrame,
										"Customer email does not exist\nPress ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
							} else {
								System.currentTimeMillis();
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
								System.currentTimeMillis();
								JOptionPane.showMessageDialog(JFrameParent.currentFrame,
										"Press ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
							}
						} else {
							String lCusNo = this.getTextFieldCustomerId().getText().toString();
							// E-mail mode with no customer: only the customer copy prints.
							if (lCusNo.trim().length() == 0) {
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
							} else if (!this.getParent().isCustomerEmailExists()) {
								System.currentTimeMillis();
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
								System.currentTimeMillis();
								JOptionPane.showMessageDialog(JFrameParent.currentFrame,
										"Customer email does not exist\nPress ok for next copy once the Merchant Copy has printed! ");
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
								System.currentTimeMillis();
							} else {
								// The merchant copy prints with the pay mode passed along; the
								// customer copy is then mailed for go-green "Y" customers who
								// confirm, offered to "N" customers in a go-green store, or
								// printed.
								posprinting.printTextWithOutDialogOnOtherThread(this.getPosTransaction()
										.getReceiptStringCardPayment(1, this.getParent().taxOfTransaction, false), true,
										PayMode.intValue());
								String CustMailId = "";
								String goGreenStatus = "";
								if (lCusNo != null && lCusNo.trim().length() > 0) {
									String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
									if (lDataStr != null && lDataStr.length > 0) {
										CustMailId = lDataStr[1];
										goGreenStatus = lDataStr[3];
									}
								}
								if (CustMailId != null && CustMailId.trim().length() > 0 && goGreenStatus != null
										&& goGreenStatus.trim().length() > 0 && goGreenStatus.equalsIgnoreCase("Y")) {
									JFrameParent.currentFrame.setAlwaysOnTop(false);
									int answer = JOptionPane.showConfirmDialog(JFrameParent.currentFrame,
											"The receipt will be emailed to the customer.");
									if (answer == JOptionPane.YES_OPTION) {
										this.getPosTransaction().setPosPrinterPort("LPT1");
										this.getParent().pm.WriteTextFileExampleOnOtherThread(
												this.getParent(), "Reciept Inventrak",
												this.getPosTransaction().getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false),
												"Please find the reciept attached", "receipts@pos-mailer.example",
												CustMailId);
									} else {
										posprinting.printTextOnOtherThread(this.getPosTransaction()
												.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
										printDisclaimer(posprinting);
									}
									// The port is restored after either answer.
									this.getPosTransaction().printerPortFromHardwareSettings();
								} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
										&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
									if (isCustomeEmail) {
										this.getPosTransaction().setPosPrinterPort("LPT1");
										String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
										this.getParent().pm.WriteTextFileExampleOnOtherThread(
												this.getParent(), "Reciept Inventrak",
												this.getPosTransaction().getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false),
												"Please find the reciept attached", "receipts@pos-mailer.example",
												CustMailIdcopy);
									} else {
										posprinting.printTextOnOtherThread(this.getPosTransaction()
												.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
										printDisclaimer(posprinting);
									}
								} else {
									posprinting.printTextOnOtherThread(this.getPosTransaction()
											.getReceiptStringCardPayment(2, this.getParent().taxOfTransaction, false), true);
									printDisclaimer(posprinting);
								}
							}
						}
					}
					else if ((PayMode != 1) && (PayMode != 8) && (PayMode != 10))
					{ // check payment with check printing prevented
						String lCusNo = this.getTextFieldCustomerId().getText().toString();
						String CustMailId = "";
						String goGreenStatus = "";
						if (lCusNo != null && lCusNo.trim().length() > 0) {
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								goGreenStatus = lDataStr[3];
							}
						}
						if (!this.getParent().isRecieptPrint()) {
							// PrintRcpt is keyed by the number recorded on the parent after
							// saving.
							posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
									this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
							printDisclaimer(posprinting);
						} else if (lCusNo.trim().length() == 0) {
							posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
									this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
							printDisclaimer(posprinting);
						} else if (!this.getParent().isCustomerEmailExists()) {
							posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
									this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
							printDisclaimer(posprinting);
						} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
								&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
							if (isCustomeEmail) {
								this.getPosTransaction().setPosPrinterPort("LPT1");
								String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
								this.getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),"Reciept Inventrak",
										this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(),
										this.getParent().taxOfTransaction, false),"Please find the reciept attached","receipts@pos-mailer.example",
										CustMailIdcopy);
								this.getPosTransaction().printerPortFromHardwareSettings();
							} else {
								posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
										this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
								printDisclaimer(posprinting);
							}
						} else {
							// Remaining e-mail cases ask the cashier; Yes mails, anything else
							// prints with the disclaimer.
							int answer=JOptionPane.showConfirmDialog(
									this.getParent(),"The receipt will be emailed to the customer.");
							if(answer==JOptionPane.YES_OPTION)
							{
								this.getPosTransaction().setPosPrinterPort("LPT1");
								this.getParent().pm.WriteTextFileExampleOnOtherThread(
										this.getParent(),"Reciept Inventrak",
										this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(), 
										this.getParent().taxOfTransaction, false),"Please find the reciept attached","receipts@pos-mailer.example",
										CustMailId);
								this.getPosTransaction().printerPortFromHardwareSettings();
							}else{
								posprinting.printTextWithoutOpeningCDonOtherThread(this.getPosTransaction().PrintRcpt(
										this.getParent().getNormalSaleTransno(), this.getParent().taxOfTransaction, false), true);
								printDisclaimer(posprinting);
							}
						}
						if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
							// The receipt is rebuilt from the saved number for the mail queue.
							String lMsg = this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(),this.getParent().taxOfTransaction, false);
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								if(CustMailId!=null && CustMailId.trim().length() > 0){
									String lMessage = lMsg + "#" + CustMailId;
									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
											"ptp", "customermailtosend", "string",
											5, 0, lMessage.toString());
								}
							} else {
								this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
							}
							new Thread(
									new SendVIPCustomerMailThread(lCusNo, String
											.valueOf(this.getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
						}
					} else {
						_logger.debug("Paymrnt Mode: "+PayMode);

						String lCusNo = this.getTextFieldCustomerId().getText().toString();
						// One full receipt keyed by the saved number serves every copy and the
						// mail queue below.
						String lMsg = this.getPosTransaction().PrintRcpt(this.getParent().getNormalSaleTransno(),this.getParent().taxOfTransaction,false);
						_logger.info(lMsg);
						String tmpMsg="";
						String CustMailId = "";
						String goGreenStatus = "";

						if (lCusNo != null && lCusNo.trim().length() > 0) { //For VIP Customer
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								goGreenStatus = lDataStr[3];

								_logger.debug("Go Green Status is: "+goGreenStatus);

							}
						}

						if (!this.getParent().isRecieptPrint()) {
							
							// Store-credit sales print a signed merchant copy first and wait for
							// OK before the customer copy.
							if(isStoreCredit)
							{
								String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
								StringBuffer strRcptBuffer=new StringBuffer("");
								strRcptBuffer.append("\r\n\r\n");
								strRcptBuffer.append("Signature : _________________________ ");
								strRcptBuffer.append("\r\n");

								merchantCopy= merchantCopy + strRcptBuffer.toString();				
								System.out.println("Merchant copy .....\n "+merchantCopy);
								
								posprinting.printTextWithContext(merchantCopy,true);
								printDisclaimer(posprinting);			
								JOptionPane.showMessageDialog(SaveExchangeTransaction.current,ConstantMessages.PRINT_CUSTOMER_COPY);
							}
							
							// In print mode the customer copy prints on the calling thread.
							posprinting.printText(lMsg, true);
							printDisclaimer(posprinting);
						} else if (lCusNo.trim().length() == 0){ // not a VIP customer
							posprinting.printTextOnOtherThread(lMsg, true);
						} else if (!this.getParent().isCustomerEmailExists()) {
							posprinting.printTextOnOtherThread(lMsg, true);
							printDisclaimer(posprinting);
						} else if (goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("Y")) {
							
							// With the CRM builder active its stored yes or no decides mailing
							// without a prompt; the builder flags are cleared after this branch.
							if (TransactionFactory.getInstance().getIsCRMBuilder() ){ 
								if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO()){
									this.getPosTransaction().setPosPrinterPort("LPT1");
									String lMsg1 = this.getPosTransaction().PrintRcpt(
											this.getParent().getNormalSaleTransno(), 
											this.getParent().taxOfTransaction, false);
									String CustMailIdcopy = CustMailId;
									try {
										// The drawer is opened through its settings before the
										// mail goes out; an IOException is logged and leaves the
										// port at LPT1 with the e-mail flag unchanged.
										posprinting.openCashDrawerBySettings();
										this.getParent().pm
												.WriteTextFileExampleOnOtherThread(
														this.getParent(),
														"Reciept Inventrak",
														lMsg1,
														"Please find the reciept attached",
														"receipts@pos-mailer.example",
														CustMailIdcopy);
										this.getParent().setEmailflag(true); 
										this.getPosTransaction()
										.printerPortFromHardwareSettings();
									} catch (IOException ex) {
										_logger.error("Error while sending receipt as Email to customer ",ex);
									}
								}else {
									JOptionPane.showMessageDialog(getParent(), "Press ok for next copy once the Merchant Copy has printed! ");
									posprinting.printTextWithContext(lMsg, true);
								}
								TransactionFactory.getInstance().setIsCRMBuilder(false);
							}
							else{
								// The e-mail flag starts false and turns true only after a mail is
								// handed off.
								this.getParent().setEmailflag(false);  
								int answer = 0;
								// Modes 8 and 2 mail without asking; other modes ask, and answer 0
								// means yes.
								if((PayMode != 8) && (PayMode != 2)){
									answer=JOptionPane.showConfirmDialog(
											this.getParent(),"The receipt will be emailed to the customer.");
								}else{
									answer=0;
								}
								if(answer==JOptionPane.YES_OPTION)
								{
									this.getPosTransaction().setPosPrinterPort("LPT1");
									String lMsg1 = this.getPosTransaction().PrintRcpt(
											this.getParent().getNormalSaleTransno(), 
											this.getParent().taxOfTransaction, false);
									String CustMailIdcopy = CustMailId;
									try {
										posprinting.openCashDrawerBySettings();
										this.getParent().pm.WriteTextFileExampleOnOtherThread(
												this.getParent(),"Reciept Inventrak",
												lMsg1,"Please find the reciept attached","receipts@pos-mailer.example",
												CustMailIdcopy);
										this.getParent().setEmailflag(true);
										this.getPosTransaction()
										.printerPortFromHardwareSettings();
									} catch (IOException ex) {
										_logger.error("Error while sending receipt as Email to customer ",ex);
									}
									
									if(isStoreCredit)
									{
										String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
										
										StringBuffer strRcptBuffer=new StringBuffer("");
										strRcptBuffer.append("\r\n\r\n");
										strRcptBuffer.append("Signature : _________________________ ");
										strRcptBuffer.append("\r\n");

										merchantCopy= merchantCopy + strRcptBuffer.toString();				
										System.out.println("Merchant copy .....\n "+merchantCopy);
										
										posprinting.printTextWithContext(merchantCopy,true);
										printDisclaimer(posprinting);
									}
								}
								else{
									
									if(isStoreCredit)
									{
										String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
										
										StringBuffer strRcptBuffer=new StringBuffer("");
										strRcptBuffer.append("\r\n\r\n");
										strRcptBuffer.append("Signature : _________________________ ");
										strRcptBuffer.append("\r\n");

										merchantCopy= merchantCopy + strRcptBuffer.toString();				
										System.out.println("Merchant copy .....\n "+merchantCopy);
										
										posprinting.printTextWithContext(merchantCopy,true);
										printDisclaimer(posprinting);
										JOptionPane.showMessageDialog(SaveExchangeTransaction.current,ConstantMessages.PRINT_CUSTOMER_COPY);
									}

									posprinting.printText(lMsg, true);
									printDisclaimer(posprinting);
								}
							}
							
							TransactionFactory.getInstance().setIsCRMBuilder(false);
							TransactionFactory.getInstance().setIsCRMBuilderYES_NO(false);
							
						} else if ((goGreenStatus!=null && goGreenStatus.trim().length()!=0 && goGreenStatus.trim().equalsIgnoreCase("N"))
								&& storeObj.isGoGreen()){
							
							// Go-green "N" in a go-green store: address capture decides between
							// mailing and printing.
							CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
							
							boolean isCustomeEmail = TransactionFactory.getInstance(getParent()).customerEmail(getParent(),lCusNo,CustMailId);
							
							if (isCustomeEmail){										     
								this.getPosTransaction().setPosPrinterPort("LPT1");
								String lMsg1 = this.getPosTransaction().PrintRcpt(
										this.getParent().getNormalSaleTransno(), 
										this.getParent().taxOfTransaction, false);
								String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
								try {
									posprinting.openCashDrawerBySettings();
									this.getParent().pm.WriteTextFileExampleOnOtherThread(
											this.getParent(),"Reciept Inventrak",
											lMsg1,"Please find the reciept attached","receipts@pos-mailer.example",
											CustMailIdcopy);
									this.getParent().setEmailflag(true); 
									this.getPosTransaction()
									.printerPortFromHardwareSettings();
									
									if(isStoreCredit)
									{
										String merchantCopy=lMsg.replaceAll("CUSTOMER COPY", "MERCHANT COPY");
										
										StringBuffer strRcptBuffer=new StringBuffer("");
										strRcptBuffer.append("\r\n\r\n");
										strRcptBuffer.append("Signature : _________________________ ");
										strRcptBuffer.append("\r\n");

										merchantCopy= merchantCopy + strRcptBuffer.toString();				
										System.out.println("Merchant copy .....\n "+merchantCopy);
										
										posprinting.printTextWithContext(merchantCopy,true);
										printDisclaimer(posprinting);
									}
									
								} catch (IOException ex) {
									_logger.error("Error while sending receipt as Email to customer ",ex);
								}
							} else {
								posprinting.printText(lMsg, true);
								printDisclaimer(posprinting);
							}
						} else {
							// Any other go-green state prints with the context-aware call.
							posprinting.printTextWithContext(lMsg, true);
							printDisclaimer(posprinting);
						}
						
						if (lCusNo != null && lCusNo.trim().length() > 0) { // For VIP Customer
							String[] lDataStr = this.getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
							if (lDataStr != null && lDataStr.length > 0) {
								CustMailId = lDataStr[1];
								if(CustMailId!=null && CustMailId.trim().length() > 0){
									String lMessage = lMsg + "#" + CustMailId;
									Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),
											"ptp", "customermailtosend", "string",
											5, 0, lMessage.toString());
								}
							} else {
								this.getParent().getCustomerMailIdCAS(getPosTransaction().getTransactionNumber());
							}
							new Thread(
									new SendVIPCustomerMailThread(lCusNo, String
											.valueOf(this.getPosTransaction().getAmountPaid()))).start();// Last Purchase Amount
						}
					}
					// The parent opens the drawer for this pay mode after the receipts, then any
					// gift receipts print.
					this.getParent().openCD(posprinting, PayMode);
					checkPrintingGiftReceipt(posprinting);
				}

			}
		} catch (Exception e) {
			_logger.error(" Exception Normalsale : SaveSale(5)  ",e);

		}

		getParent().chk=1;
		getParent().rownos.clear();
		
		return _lresult;
	}


	/**
	 * This method will print the customized transaction message.
	 */
	public void printDisclaimer(PrintReportString posprinting) {
		// PrintRcpt with only the saved number returns disclaimer text in which receipts are
		// separated by "::::"; each non-empty part prints separately, so "A::::::::B" prints A and
		// then B. A null result prints nothing.
		String lMsgDesclamair = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno());
		if (lMsgDesclamair != null) {

			String[] noOfReceipt = lMsgDesclamair.split("::::");
			for (int i = 0; i < noOfReceipt.length; i++) {
				if (noOfReceipt[i] != null && !noOfReceipt[i].equals("")) {
					posprinting.printTextDisclaimer(noOfReceipt[i], true);
				}
			}
		}
	}

	/**
	 * This method saves the sales information in database.
	 * 
	 */
	@SuppressWarnings("unchecked")
	public boolean SaveSale(Integer PayMode, Double AmountPaid,
			String ReferenceNumber, String AuthCode, String CardNumber,
			String Issuer, String sCardHolder, String sequenceNumber,
			String ExcTransactionNo, boolean printReceipt) {
		splitJTableItems();
		boolean _lresult = false;

		double unitCost = 0.0d;
		boolean isPackageItem = false;
		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Always a fresh transaction, with pay mode and amount paid taken straight from the
			// arguments.
			setPosTransaction(new POSTransaction());
			getPosTransaction().setEmployeeID(
					Integer.parseInt(userMgt.getEmployeeID()));
			getPosTransaction().setPOSID(
					Integer.parseInt(userMgt.getRegisterID()));
			getPosTransaction().setTransactionID(1);
			getPosTransaction().setTransactionNumber("1");
			getPosTransaction().setTransactionType(1);
			getPosTransaction().setRemarks("");
			getPosTransaction().setCustomerID(
					getTextFieldCustomerId().getText());
			getPosTransaction().setPayModeID(PayMode);
			getPosTransaction().setTaxID("");
			getPosTransaction().setTotalTax(getTotalTaxSale());
			getPosTransaction().setTotalDiscount(getDiscountSale());
			getPosTransaction().setTotalAmount(getNetTotalSale());
			getPosTransaction().setAmountPaid(AmountPaid);
			getPosTransaction().setReferenceDocumentNumber(
					getTextFieldReferenceNumber().getText());
			getPosTransaction().setRoyalty(Double.parseDouble("0"));
			getPosTransaction().setTaxExempt(getParent().jCheckBoxTaxExempt.isSelected());
			getPosTransaction().setDiscountReasonID("");
			// The parent's fixed-discount field must hold a number.
			getPosTransaction().setDiscountAmount (Double.parseDouble(getParent().getTextFieldFixDiscount().getText()));
			getPosTransaction().setCommission(Double.parseDouble("0"));
			getPosTransaction().setRefundReasons(0);
			getPosTransaction().setComment(getTextFieldComment().getText());

			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();
			ArrayList<String> aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId
							.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			for (; i < getTableSales().getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				/* Exchange transactions */
				objPOSTransactionsItemDetails
						.setTransactionNumber(ExcTransactionNo);
				objPOSTransactionsItemDetails.setItemSrl(i+1);
				ArrayList tempArrayList = null;
				ArrayList<String[]> packagedItemList = new ArrayList<String[]>();
				ArrayList<String[]> subPackageList = new ArrayList<String[]>();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0.0d;
				// Package rows are priced with the same proportional formulas as the other
				// overloads.
				if (aSubListPackageId.contains(getTableSales().getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(getTableSales()
								.getValueAt(i, 2).toString())) {
							subPackageList
									.add((String[]) aList.get(ii));
							tempArrayList = new ArrayList<String[]>();
							tempArrayList = item
									.getItemIDDetails(((String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList
									.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList
									.get(0))[2];// RATE
							packagedItemStringArr[2] = ((String[]) tempArrayList
									.get(0))[11];// COST
							packagedItemList.add(packagedItemStringArr);
							totalPackageRateActual += Double
									.parseDouble(((String[]) aList.get(ii))[3])
									* Double
											.parseDouble(packagedItemStringArr[1])
									* Double.parseDouble(getTableSales()
											.getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					unitCost = 0.0d;
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						isPackageItem = true;
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0d;
						itemQuantity = Double.parseDouble(getTableSales()
								.getValueAt(i, 4).toString())
								* Double.parseDouble(subPackageList.get(pil)[3]);
						double fraction = 0.0d;
						double itemRate = 0.0d;
						double itemTax = 0.0d;
						double itemDiscount = 0.0d;
						String itemCost = null;
						fraction = Double
								.valueOf(Double.parseDouble(getTableSales()
												.getValueAt(i, 3).toString())
										/ totalPackageRateActual);
						itemRate = Double.valueOf(fraction
								* Double.parseDouble(packagedItemList.get(pil)[1]));
						itemTax = Double.valueOf((Double.parseDouble(getTableSales().getValueAt(i,
										13).toString()) /
										(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) *
												Double.parseDouble(getTableSales().getValueAt(i, 4).toString())))
										* itemRate * itemQuantity *
										Double.parseDouble(getTableSales().getValueAt(i,4).toString()));
						itemDiscount =
								Double.valueOf( (Double.parseDouble(getTableSales().getValueAt(i,
										12).toString()) /
										(Double.parseDouble(getTableSales().getValueAt(i, 3).toString()) *
												Double.parseDouble(getTableSales().getValueAt(i, 4).toString())))
												* itemRate * itemQuantity *
												Double.parseDouble(getTableSales().getValueAt(i,4).toString()));
						itemCost = packagedItemList.get(pil)[2];
						objPOSTransactionsPackageItemDetails
								.setTransactionNumber(ExcTransactionNo);
						objPOSTransactionsPackageItemDetails
								.setItemID(packagedItemList.get(pil)[0]);
						objPOSTransactionsPackageItemDetails
								.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails
								.setRate(Double.parseDouble(packagedItemList.get(pil)[1]));
						objPOSTransactionsPackageItemDetails
								.setDiscountID(getTableSales().getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails
								.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails
								.setTaxID(getTableSales().getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails
								.setTax(itemTax);
						objPOSTransactionsPackageItemDetails
								.setRemarks("");
						objPOSTransactionsPackageItemDetails
								.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails
								.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails
								.setPackageID(getTableSales().getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails
								.setUnitCost(itemCost);
						getPosTransaction().getTransactionPackageItems().add(
								objPOSTransactionsPackageItemDetails);
						// Accumulates component cost × quantity for the row's unit cost.
						unitCost+=Double.parseDouble(itemCost) * itemQuantity;
					}
				}

				objPOSTransactionsItemDetails
						.setItemID(getTableSales().getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double
						.parseDouble(getTableSales().getValueAt(i, 4)
								.toString()));
				objPOSTransactionsItemDetails.setRate(Double
						.parseDouble(getTableSales().getValueAt(i, 3)
								.toString()));
					// Coupon discount is split out of the row discount when positive.
					double discount=Double.parseDouble(getTableSales().getValueAt(i, 12).toString());
					
					double coupanDiscount=Double.parseDouble(getTableSales().getValueAt(i, 17).toString());
					if(coupanDiscount > 0){
						discount=discount-coupanDiscount;
					}
					
					  objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
					  objPOSTransactionsItemDetails.setCoupanID(getTableSales().getValueAt(i, 16).toString());
				
					objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails
						.setDiscountID(getTableSales().getValueAt(i, 5)
								.toString());
				objPOSTransactionsItemDetails
						.setTaxID(getTableSales().getValueAt(i, 7).toString());
				// Column 21 may be null; a null or blank cell counts as 0 before formatting.
				Object column21Object=getTableSales().getValueAt(i, 21);
				String column21=null;
				if(column21Object==null){
					column21="";
				}else{
					column21=getTableSales().getValueAt(i, 21).toString();
				}
				Double column21Value=0.0;
				if(column21.trim().length()!=0){
					column21Value=Double.parseDouble(column21);
				}
				
				String decimalValueForTaxRate1=getParent().decimalformat.format(column21Value);
				objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(decimalValueForTaxRate1));
				if(getTableSales().getValueAt(i, 24).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 24).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate1(Double.parseDouble(getParent().decimalformat.format(0)));
				}
				if(getTableSales().getValueAt(i, 25).toString().length() > 0) {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(Double.parseDouble(getTableSales().getValueAt(i, 25).toString()))));
				} else {
					objPOSTransactionsItemDetails.setTaxRate2(Double.parseDouble(getParent().decimalformat.format(0)));
				}
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(getTableSales().getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("");
				if (!isPackageItem) {
					objPOSTransactionsItemDetails.setUnitcostprice(String
						.valueOf(rounding.round(Double.parseDouble(getTableSales()
								.getValueAt(i, 18).toString()), getParent().lRounding)));
				} else {
					objPOSTransactionsItemDetails.setUnitcostprice(String
							.valueOf(rounding.round(unitCost, getParent().lRounding)));
				}
				objPOSTransactionsItemDetails.setItemtotal(Double
						.parseDouble(getTableSales().getValueAt(i, 15)
								.toString()));
				objPOSTransactionsItemDetails.setItemSerialNumber(getSerialNumberList().get(
						new Integer(i))
						+ "");
				getPosTransaction().getTransactionItems().add(
						objPOSTransactionsItemDetails);

			}

			// The single tender of this overload takes PayMode and the exchange number.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
				objPOSTransactionsSplitTenderDetails
						.setTransactionNumber(ExcTransactionNo);
				objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
				
			// The active gateway decides the tender amount: for the gateway tested here with pay
			// mode 3 it is AmountPaid, in every other case the net total; a negative net total
			// stores 0 either way.
			String activePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
			if(activePaymentGateway.equals("TSYS") && PayMode == 3){
				if (Double
						.parseDouble(getTextFieldNetTotal().getText()) >= 0) {
					objPOSTransactionsSplitTenderDetails
							.setAmount( AmountPaid);
				} else {
					objPOSTransactionsSplitTenderDetails
							.setAmount(0.0);
				}
			}else{
			if (Double
					.parseDouble(getTextFieldNetTotal().getText()) >= 0) {
				objPOSTransactionsSplitTenderDetails
						.setAmount(Double.parseDouble(getTextFieldNetTotal()
								.getText()));
			} else {
				objPOSTransactionsSplitTenderDetails
						.setAmount(0.0);
			}
		    }
				// Coupon tenders take the parent's selected coupon ID as reference.
				if (PayMode == 7) {
					objPOSTransactionsSplitTenderDetails
					.setReferenceNumber(getParent().selectedCouponId);

				} else {
					objPOSTransactionsSplitTenderDetails
							.setReferenceNumber(ReferenceNumber);
				}
				objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
				// For the other gateway tested, the card's last four, auth code and reference come
				// from static fields on JFrameExchangeSale, which are then cleared so a later sale
				// finds them null.
				if(activePaymentGateway.equals("PAYGISTICS")){
					objPOSTransactionsSplitTenderDetails
					.setCardNumber(JFrameExchangeSale.lastFour);
					objPOSTransactionsSplitTenderDetails.setAuthCode(JFrameExchangeSale.authCode);
					objPOSTransactionsSplitTenderDetails
					.setReferenceNumber(JFrameExchangeSale.pnRef);
					JFrameExchangeSale.lastFour = null;
					JFrameExchangeSale.authCode = null;
					JFrameExchangeSale.pnRef = null;
				}else{
					objPOSTransactionsSplitTenderDetails
					.setCardNumber(CardNumber);
				}
				objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
				
			

			getPosTransaction().getTransactionSplitTenderItems().add(
					objPOSTransactionsSplitTenderDetails);

			getPosTransaction().setExchTrasactionno(ExcTransactionNo);

			// A card sale (mode 2) with add-to-mailing-list checked, outside a CRM exchange, calls
			// the CRM builder unless column 1 of the last prevent-verification row is "1". The
			// static parent field is read directly here.
			if ((parent.compAddToMailingList)&&PayMode == 2 && !(TransactionFactory.getInstance().getIsCRMExchangetransaction())) {
				 AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
				 ArrayList dataList = tableHandler.preventVerification();
				 String handKey = null;
				 String preventVerification = null;
				 boolean isCRMCalled = false;
				 if (dataList != null) {
					 Iterator it = dataList.iterator();
					 while (it.hasNext()) {
						 String[] data = (String[])it.next();
						 handKey = data [0];
						 preventVerification = data[1];
					 }
				 }
				if ((preventVerification == null || !(preventVerification
						.equals("1"))) && preventVerification != "1") {
					isCRMCalled = TransactionFactory.getInstance(getParent()).callCRMBuilder(getParent(),
							TransactionFactory.getInstance().getParentCRM(), PayMode, printReceipt, sCardHolder, sequenceNumber, 0, false,"",getPosTransaction().getCustomerID());
				}
					// The header's customer ID is then replaced by TransactionFactory's customer
					// number whether or not the builder ran, and for the gateway tested next by
					// the payment customer ID, which is cleared afterwards.
					getPosTransaction().setCustomerID(TransactionFactory.getInstance().getCustomerNumber());
					if(activePaymentGateway.equals("PAYGISTICS")){
						getPosTransaction().setCustomerID(JFrameExchangeSale.payCustomerId);
						JFrameExchangeSale.payCustomerId = null;
					}
				if (!isCRMCalled) {
					_lresult = printTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
				} else {
					_lresult = printTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
				}
			} else {
				 // Save and printing are delegated to printTransaction in every case.
				 _lresult = printTransaction(PayMode, printReceipt, sCardHolder, sequenceNumber);
			}
		} catch (Exception e) {
			_logger.error(" Exception Normalsale : SaveSale(5)  ", e);
		}
		getParent().chk = 1;
		getParent().rownos.clear();
		return _lresult;
	}

	
	/**
	 * Books a debit cashback as an account transaction: type 4, pay mode 1, remarks DEBIT
	 * CASHBACK, the current employee and register, and the amount parsed from
	 * JFrameDebitCardSale.cashBackAmount. Null or empty text returns false without saving; a zero
	 * or negative amount returns false; for any parsed amount the text is reset to "0.0", so a
	 * second call saves nothing. Non-numeric text throws NumberFormatException to the caller.
	 * Otherwise the save result is returned.
	 */
	public boolean saveCashBackAmount()
	{
		if(JFrameDebitCardSale.cashBackAmount==null || JFrameDebitCardSale.cashBackAmount.equals(""))
		{
			_logger.info("No Cashback");
			
			return false;
		}
		else
		{
			Double cashbackAmount=Double.parseDouble(JFrameDebitCardSale.cashBackAmount);
			if(cashbackAmount > 0){
				AccountTransactions _accountTransactions = new AccountTransactions();
				UserManagement userMgt = null;
				userMgt = UserManagement.getInstance();
				_accountTransactions
				.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
				_accountTransactions.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
				_accountTransactions.setTransactionType(Integer.parseInt("4"));
				_accountTransactions.setTransactionDate("");
				_accountTransactions.setRemarks("DEBIT CASHBACK");
				_accountTransactions.setCustomerID("");
				_accountTransactions.setPayModeID(Integer.parseInt("1"));
				_accountTransactions.setAmount(cashbackAmount);
				
				boolean blnResult = _accountTransactions.save();
				
					if (blnResult) {
						_logger.info("Added the cashback as misc disburstment");
					}
					JFrameDebitCardSale.cashBackAmount = "0.0";
					return blnResult;
			}else{
				_logger.info("No Cashback");
				JFrameDebitCardSale.cashBackAmount = "0.0";
				return false;
			}
			
		}
	
	}

	/**
	 * Saves the transaction built by the last SaveSale overload, then, for non-CRM-exchange sales
	 * with printOnSave and printReceipt, prints or mails receipts by pay mode: gift with gift
	 * printing prevented, cash or prevented check, and card modes. A successful save records the
	 * number on the parent, refreshes the grand total and, for pay mode 3, books any debit
	 * cashback. Printing errors are logged and the save result is returned.
	 */
	public boolean printTransaction(Integer PayMode, boolean printReceipt, String sCardHolder, String sequenceNumber) {
		boolean _lresult = getPosTransaction().save();
		
		if (_lresult) {
			getParent().setNormalSaleTransno(getPosTransaction().getTransactionNumber());
			InstallSetup.getGrossGrandTotal();

			//	if amount applied by paying with cash back card  deduct amount from cash back card..
			if (PayMode == 3)        
				saveCashBackAmount();
		}
		// CRM exchange transactions are saved but produce no receipts here.
		if (!TransactionFactory.getInstance().getIsCRMExchangetransaction()) {
			if (_lresult && getParent().printOnSave) {

				PrintReportString posprinting = new PrintReportString();
				try {
					if (printReceipt) {

						// Gift payment with gift printing prevented: one full receipt, printed or
						// mailed by the e-mail rules, then queued for mail.
						if (getParent().isPreventGiftPrint() && PayMode == 5) {
							String lMsg = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
									getParent().taxOfTransaction, false);
							String lCusNo = getTextFieldCustomerId().getText().toString();
							String CustMailId = "";
							String goGreenStatus = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									goGreenStatus = lDataStr[3];
									_logger.debug("Go Green Status is: " +goGreenStatus);
								}
							}

							// E-mail mode: blank customer or no e-mail prints; a go-green "N"
							// customer in a go-green store can have an address captured; anyone
							// else is asked.
							if (getParent().isRecieptPrint()) {
								if (lCusNo.trim().length() == 0) {
									posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
									printDisclaimer(posprinting);
								} else if (!getParent().isCustomerEmailExists()) {
									posprinting.printTextWithOutDialogOnOtherThread(lMsg,true);
									printDisclaimer(posprinting);
								} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
										&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
									boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
											.customerEmail(getParent(), lCusNo, CustMailId);
									if (isCustomeEmail) {

										getPosTransaction().setPosPrinterPort("LPT1");
										String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
										String lMsg1 = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
												getParent().taxOfTransaction, false);
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
												"Please find the reciept attached", "receipts@mailer.example", CustMailIdcopy);

										getPosTransaction().printerPortFromHardwareSettings();
										printDisclaimer(posprinting);

									} else {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}

								} else {

									CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

									int answer = JOptionPane.showConfirmDialog(getParent(),
											"The receipt will be emailed to the customer.");
									if (answer == 0) {
										getPosTransaction().setPosPrinterPort("LPT1");
										String lMsg1 = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
												getParent().taxOfTransaction, false);
										getParent().pm.WriteTextFileExampleOnOtherThread(getParent(), "Reciept Inventrak", lMsg1,
												"Please find the reciept attached", "receipts@mailer.example", CustMailId);

										getPosTransaction().printerPortFromHardwareSettings();
										printDisclaimer(posprinting);
									} else {

										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}

								}
							} else {
								posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
								printDisclaimer(posprinting);
							}

							// Only a null customer number is excluded here, so a blank ID still
							// looks up the customer row by transaction number.
							if (lCusNo != null) {
								String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp",
												"customermailtosend", "string", 5, 0L, lMessage.toString());
									}
									new Thread(
											new SendVIPCustomerMailThread(lCusNo, String.valueOf(getPosTransaction().getAmountPaid())))
											.start();
								}
							}

						}

						else if (PayMode == 1 || getParent().isPreventCheckPrint() && PayMode == 4) {

							String lMsg = getPosTransaction().PrintRcpt(getParent().getNormalSaleTransno(),
									getParent().taxOfTransaction, false);
							String lCusNo = getTextFieldCustomerId().getText().toString();
							String CustMailId = "";
							String goGreenStatus = "";
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									goGreenStatus = lDataStr[3];
									_logger.debug("Go Green Status is: " +goGreenStatus);

								}
							}

							if (PayMode == 1) {


								// For cash the static CashDrawerSetting.openCDOnCashTxn picks the
								// print calls that may open the drawer; checks always use the
								// non-opening calls.
								if (CashDrawerSetting.openCDOnCashTxn) {

									if (getParent().isRecieptPrint()) {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
														.customerEmail(getParent(), lCusNo, CustMailId);
												if (isCustomeEmail) {

													getPosTransaction().setPosPrinterPort("LPT1");
													String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailIdcopy);

													getPosTransaction().printerPortFromHardwareSettings();
													printDisclaimer(posprinting);

												} else {
													posprinting.printTextOnOtherThread(lMsg, true);
													printDisclaimer(posprinting);
												}

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

												int answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");
												if (answer == 0) {
													getPosTransaction().setPosPrinterPort("LPT1");
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailId);

													getPosTransaction().printerPortFromHardwareSettings();
													printDisclaimer(posprinting);

												} else {

													posprinting.printTextOnOtherThread(lMsg, true);
													printDisclaimer(posprinting);

												}
											}

										}
									} else {

										// Print mode with drawer opening: the receipt prints on
										// another thread without an e-mail, on the calling thread
										// with one.
										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											posprinting.printText(lMsg, true);
											printDisclaimer(posprinting);
										}
									}

								} else {

									if (getParent().isRecieptPrint()) {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
														.customerEmail(getParent(), lCusNo, CustMailId);
												if (isCustomeEmail) {

													getPosTransaction().setPosPrinterPort("LPT1");
													String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailIdcopy);

													getPosTransaction().printerPortFromHardwareSettings();
													printDisclaimer(posprinting);

												} else {
													posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,
															true);
													printDisclaimer(posprinting);
												}

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

												int answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");

												if (answer == 0) {
													getPosTransaction().setPosPrinterPort("LPT1");
													String lMsg1 = getPosTransaction().PrintRcpt(
															getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
															false);
													getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
															"Reciept Inventrak", lMsg1, "Please find the reciept attached",
															"receipts@mailer.example", CustMailId);
													getPosTransaction().printerPortFromHardwareSettings();

													printDisclaimer(posprinting);

												} else {
													posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,
															true);
													printDisclaimer(posprinting);
												}
											}

										}
									} else {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										} else {

											posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										}
									}
								}

							} else {

								if (getParent().isRecieptPrint()) {

									if (!getParent().isCustomerEmailExists()) {

										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {

										if (goGreenStatus != null && goGreenStatus.trim().length() != 0
												&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
													.customerEmail(getParent(), lCusNo, CustMailId);
											if (isCustomeEmail) {

												getPosTransaction().setPosPrinterPort("LPT1");
												String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
												String lMsg1 = getPosTransaction()
														.PrintRcpt(getParent().getNormalSaleTransno(),
																getParent().taxOfTransaction, false);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailIdcopy);
												getPosTransaction().printerPortFromHardwareSettings();

												printDisclaimer(posprinting);

											} else {
												posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
												printDisclaimer(posprinting);
											}

										} else {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

											int answer = JOptionPane.showConfirmDialog(getParent(),
													"The receipt will be emailed to the customer.");
											if (answer == 0) {
												getPosTransaction().setPosPrinterPort("LPT1");
												String lMsg1 = getPosTransaction().PrintRcpt(
														getParent().getNormalSaleTransno(), getParent().taxOfTransaction,
														false);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailId);
												getPosTransaction().printerPortFromHardwareSettings();
												printDisclaimer(posprinting);

											} else {
												posprinting.printTextWithoutOpeningCDonOtherThread(lMsg,true);
												printDisclaimer(posprinting);
											}
										}

									}
								} else {

									if (!getParent().isCustomerEmailExists()) {

										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {

										posprinting.printTextWithoutOpeningCDonOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}
								}

							}

							// The mail queueing repeats the gift branch's rule of a non-null
							// customer number.
							if (lCusNo != null) {
								String[] lDataStr = getPosTransaction().getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(),
												"ptp", "customermailtosend", "string", 5, 0L, lMessage.toString());
									}
									new Thread(new SendVIPCustomerMailThread(lCusNo,
											String.valueOf(getPosTransaction().getAmountPaid()))).start();
								}
							}

						} else {

							String lCusNo = getTextFieldCustomerId().getText().toString();
							boolean lMailSent = false;
							// Card modes: lMsg is the customer copy (type 2) and is the text
							// queued for mail at the end.
							String lMsg = getPosTransaction().getReceiptStringCardPayment(2,
									getParent().taxOfTransaction, false);

							String CustMailId = "";
							String goGreenStatus = "";

							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									goGreenStatus = lDataStr[3];
								}
							}

							// Credit with credit printing prevented: only the customer copy, no
							// merchant copy.
							if (PayMode == 2 && getParent().isPreventCreditPrint()) {

								if (getParent().isRecieptPrint()) {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {

										// builder customers get the customer copy emailed or printed by their own choice
										if (TransactionFactory.getInstance().getIsCRMBuilder()) {

											// The builder's stored answer mails without a prompt;
											// otherwise the cashier is paused and the copy prints.
											if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {

												getPosTransaction().setPosPrinterPort("LPT1");
												String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, false);

												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailId);

												getPosTransaction().printerPortFromHardwareSettings();
												printDisclaimer(posprinting);

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

												JOptionPane.showMessageDialog(getParent(),
														"Press ok for next copy once the Merchant Copy has printed! ");
												posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
											}

										} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
												&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
													.customerEmail(getParent(), lCusNo, CustMailId);
											if (isCustomeEmail) {

												getPosTransaction().setPosPrinterPort("LPT1");
												String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
												String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, false);
												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailIdcopy);

												getPosTransaction().printerPortFromHardwareSettings();
												printDisclaimer(posprinting);

											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
												printDisclaimer(posprinting);
											}

										} else {

											int answer = 0;
											// PayMode is 2 on this path, so the answer is always 0
											// and the receipt is mailed without asking.
											if (PayMode == 8 || PayMode == 2) {
												answer = 0;
											} else {
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												answer = JOptionPane.showConfirmDialog(getParent(),
														"The receipt will be emailed to the customer.");
											}

											if (answer == 0) {
												getPosTransaction().setPosPrinterPort("LPT1");
												String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, false);

												getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
														"Reciept Inventrak", lMsg1, "Please find the reciept attached",
														"receipts@mailer.example", CustMailId);
												getPosTransaction().printerPortFromHardwareSettings();

												printDisclaimer(posprinting);

											} else {
												posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
												printDisclaimer(posprinting);
											}

										}
									}
								} else {

									// In print mode the customer copy prints without a disclaimer
									// on this path.
									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
									} else {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
									}

								}

							} else if (PayMode == 3 && getParent().isPreventDebitPrint()) {

								if (getParent().isRecieptPrint()) {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
											&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
										boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
												.customerEmail(getParent(), lCusNo, CustMailId);
										if (isCustomeEmail) {

											getPosTransaction().setPosPrinterPort("LPT1");
											String CustMailIdcopy = JFrameCustomerModifyEmail.modifyCustomerEmailID;
											String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
													getParent().taxOfTransaction, false);
											getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
													"Reciept Inventrak", lMsg1, "Please find the reciept attached",
													"receipts@mailer.example", CustMailIdcopy);

											getPosTransaction().printerPortFromHardwareSettings();
											printDisclaimer(posprinting);

										} else {
											posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										}

									} else {
										CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

										int answer = JOptionPane.showConfirmDialog(getParent(),
												"The receipt will be emailed to the customer.");

										if (answer == 0) {
											getPosTransaction().setPosPrinterPort("LPT1");
											String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
													getParent().taxOfTransaction, false);

											getParent().pm.WriteTextFileExampleOnOtherThread(getParent(),
													"Reciept Inventrak", lMsg1, "Please find the reciept attached",
													"receipts@mailer.example", CustMailId);
											getPosTransaction().printerPortFromHardwareSettings();
											printDisclaimer(posprinting);

										} else {
											posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
											printDisclaimer(posprinting);
										}
									}
								} else {

									if (!getParent().isCustomerEmailExists()) {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									} else {
										posprinting.printTextWithOutDialogOnOtherThread(lMsg, true);
										printDisclaimer(posprinting);
									}
								}

							} else {

								// Other card sales: the merchant copy (type 1, with card holder
								// and sequence number) and then the customer copy.
								_logger.info("Printing Merchant copy!!!!!");
								String receipt = getPosTransaction().getReceiptStringCardPayment(1,
										getParent().taxOfTransaction, sCardHolder, sequenceNumber);
								_logger.info("Printing Merchant copy!!!!!" + receipt);

								// setting cashdrawersetting thread local
								// object
								ContextInfo.setData(PrinterThread.getCashDrawerSettingByPayMode(PayMode));

								// Debit-card sales skip printing the merchant copy here, and skip
								// the pause before the customer copy below.
								if (!TransactionFactory.getInstance().getIsDebitCard()) {
									posprinting.printTextWithOutDialog(receipt, true);
									printDisclaimer(posprinting);
								}

								// True when receipts are not meant for e-mail, in which case the
								// customer copy always prints.
								boolean printReceipttoprinter = !getParent().isRecieptPrint();

								if (printReceipttoprinter) {

									if (!getParent().isCustomerEmailExists()) {
										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
										}
										posprinting.printTextWithOutDialogOnOtherThread(
												getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, sCardHolder, sequenceNumber),
												true);

										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											printDisclaimer(posprinting);
										} else {
											printDisclaimer(posprinting);
										}
									} else {

										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
										}
										posprinting.printTextWithOutDialogOnOtherThread(
												getPosTransaction().getReceiptStringCardPayment(2,
														getParent().taxOfTransaction, sCardHolder, sequenceNumber),
												true);
										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											printDisclaimer(posprinting);
										} else {
											printDisclaimer(posprinting);
										}
									}
								} else {
									// E-mail mode with no customer: the customer copy prints on
									// the calling thread.
									if (lCusNo.trim().length() == 0) {
										if (!TransactionFactory.getInstance().getIsDebitCard()) {
											CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
											JOptionPane.showMessageDialog(getParent(),
													"Press ok for next copy once the Merchant Copy has printed! ");
										}

										String receiptString = getPosTransaction().getReceiptStringCardPayment(2,
												getParent().taxOfTransaction, sCardHolder, sequenceNumber);
										_logger.info("Printing customer copy!!!!!" + receiptString);
										posprinting.printTextWithOutDialog(receiptString, true);
										printDisclaimer(posprinting);
									} else {

										if (!getParent().isCustomerEmailExists()) {

											posprinting.printTextWithOutDialogOnOtherThread(getPosTransaction()
													.getReceiptStringCardPayment(2, getParent().taxOfTransaction,
															sCardHolder, sequenceNumber),
													true);
											printDisclaimer(posprinting);
										} else {

											// Go-green "Y" customer: the CRM builder's answer, or
											// a prompt for modes other than 8 and 2, decides
											// whether to mail.
											if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.equalsIgnoreCase("Y")) {

												if (TransactionFactory.getInstance().getIsCRMBuilder()) {

													if (TransactionFactory.getInstance().getIsCRMBuilderYES_NO()) {

														getPosTransaction().setPosPrinterPort("LPT1");
														String CustMailIdReceipt = CustMailId;
														String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
																getParent().taxOfTransaction, sCardHolder, sequenceNumber);

														try {
															// This mail call runs on the calling thread and can
															// throw IOException, which is logged and skips the
															// port restore and disclaimer.
															getParent().pm.WriteTextFileExample("Reciept Inventrak", lMsg1,
																	"Please find the reciept attached",
																	"receipts@mailer.example", CustMailIdReceipt);
															getPosTransaction().printerPortFromHardwareSettings();
															printDisclaimer(posprinting);
														} catch (IOException ex) {
															_logger.error("Error while sending receipt as Email to customer ", ex);

														}

													} else {
														if (!TransactionFactory.getInstance().getIsDebitCard()) {
															CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

															JOptionPane.showMessageDialog(getParent(),
																	"Press ok for next copy once the Merchant Copy has printed! ");
														}

														posprinting.printTextWithOutDialogOnOtherThread(
																getPosTransaction().getReceiptStringCardPayment(2,
																		getParent().taxOfTransaction, sCardHolder,
																		sequenceNumber),
																true);
													}
													TransactionFactory.getInstance().setIsCRMBuilder(false);
												} else {

													int answer = 0;

													// Modes 8 and 2 mail without a prompt; other card
													// modes ask first.
													if (PayMode == 8 || PayMode == 2) {
														answer = 0;
													} else {
														CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
														answer = JOptionPane.showConfirmDialog(getParent(),
																"The receipt will be emailed to the customer.");
													}

													if (answer == 0) {

														getPosTransaction().setPosPrinterPort("LPT1");
														String CustMailIdReceipt = CustMailId;
														String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
																getParent().taxOfTransaction, sCardHolder, sequenceNumber);

														try {
															getParent().pm.WriteTextFileExample("Reciept Inventrak", lMsg1,
																	"Please find the reciept attached",
																	"receipts@mailer.example", CustMailIdReceipt);
															getPosTransaction().printerPortFromHardwareSettings();
															printDisclaimer(posprinting);
														} catch (IOException ex) {
															_logger.error("Error while sending receipt as Email to customer ", ex);

														}

													} else {
														if (!TransactionFactory.getInstance().getIsDebitCard()) {
															CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();

															JOptionPane.showMessageDialog(getParent(),
																	"Press ok for next copy once the Merchant Copy has printed! ");
														}

														posprinting.printTextWithOutDialogOnOtherThread(
																getPosTransaction().getReceiptStringCardPayment(2,
																		getParent().taxOfTransaction, sCardHolder,
																		sequenceNumber),
																true);
													}
												}

											} else if (goGreenStatus != null && goGreenStatus.trim().length() != 0
													&& goGreenStatus.trim().equalsIgnoreCase("N") && storeObj.isGoGreen()) {
												// Go-green "N" in a go-green store: address capture
												// decides between mailing and printing.
												CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
												boolean isCustomeEmail = TransactionFactory.getInstance(getParent())
														.customerEmail(getParent(), lCusNo, CustMailId);
												if (isCustomeEmail) {

													getPosTransaction().setPosPrinterPort("LPT1");
													String CustMailIdReceipt = JFrameCustomerModifyEmail.modifyCustomerEmailID;
													String lMsg1 = getPosTransaction().getReceiptStringCardPayment(2,
															getParent().taxOfTransaction, sCardHolder, sequenceNumber);

													try {
														getParent().pm.WriteTextFileExample("Reciept Inventrak", lMsg1,
																"Please find the reciept attached", "receipts@mailer.example",
																CustMailIdReceipt);
														getPosTransaction().printerPortFromHardwareSettings();
														printDisclaimer(posprinting);
													} catch (IOException ex) {
														_logger.error("Error while sending receipt as Email to customer ", ex);
													}

												} else {
													posprinting.printTextWithOutDialogOnOtherThread(getPosTransaction()
															.getReceiptStringCardPayment(2, getParent().taxOfTransaction,
																	sCardHolder, sequenceNumber),
															true);
													printDisclaimer(posprinting);
												}

											} else {
												if (!TransactionFactory.getInstance().getIsDebitCard()) {
													CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
													JOptionPane.showMessageDialog(getParent(),
															"Press ok for next copy once the Merchant Copy has printed! ");
												}
												posprinting.printTextWithOutDialogOnOtherThread(getPosTransaction()
														.getReceiptStringCardPayment(2, getParent().taxOfTransaction,
																sCardHolder, sequenceNumber),
														true);

											}
										}

									}

								}
							}

							// The customer-copy text is queued for mail when the row has an
							// address, and lMailSent records that.
							if (lCusNo != null && lCusNo.trim().length() > 0) {
								String[] lDataStr = getPosTransaction()
										.getCustomerIDF(getPosTransaction().getTransactionNumber());
								if (lDataStr != null && lDataStr.length > 0) {
									CustMailId = lDataStr[1];
									if (CustMailId != null && CustMailId.trim().length() > 0) {
										String lMessage = lMsg + "#" + CustMailId;
										Communicator.getInstance().sendMessage("main",
												UserManagement.getInstance().getRegisterID(), "ptp", "customermailtosend",
												"string", 5, 0L, lMessage.toString());
										lMailSent = true;
									}
									new Thread(new SendVIPCustomerMailThread(lCusNo,
											String.valueOf(getPosTransaction().getAmountPaid()))).start();
								}
							}

						}
						// The drawer opens by pay mode after the receipts, then gift receipts
						// print.
						getParent().openCD(posprinting, PayMode);
						checkPrintingGiftReceipt(posprinting);

					}

				} catch (Exception e) {

					_logger.error(e.getMessage(), e);

				}

			}

		}

		return _lresult;
	}

	/**
	 * Reports whether the prepaid settings enable the credit step: reads STSenabled from the first
	 * prepaidsettings row and returns true only for "1". A failed query, no rows or any other
	 * value gives false, and the connection is closed in the finally block.
	 */
	public boolean isStsEnabled() {
		ArrayList lListToReturn = null;
		String[] lSTSEnabled = null;
		BulkDBOperationsTableHandler lBulkTableHandler = null;
		String lQuery = null;
		try {
			lQuery = "select p.STSenabled from prepaidsettings p";
			lBulkTableHandler = new BulkDBOperationsTableHandler();
			lListToReturn = lBulkTableHandler.getData(lQuery);
		} catch (Exception exp) {
			lListToReturn = null;
		} finally {
			lBulkTableHandler.closeConnection();
		}
		if (lListToReturn != null && lListToReturn.size() > 0) {
			lSTSEnabled = (String[]) lListToReturn.get(0);
			if (lSTSEnabled[0].equals("1")) {
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
