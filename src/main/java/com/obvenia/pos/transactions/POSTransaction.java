/*
 * Holds the header data of one point-of-sale transaction and hands saving, lookups and receipt
 * building to a transactions table handler created with each instance. Construction also reads the
 * receipt printer port from the hardware settings table. Most receipt methods follow one sequence:
 * register email receipt details with the TransactionFactory singleton, in some cases start a
 * worker that renders a Code 128 barcode image at a fresh path kept in the static
 * Constants.BarcodeFilePath, then fetch the receipt text from the handler, keep it in the receipt
 * field and write it through ConfigurationFactory as the last receipt. getTransactionQueries joins
 * the header query with the queries of the item and split-tender lists. A static helper updates a
 * customer's email and go-green flag and, when the update succeeds, sends the same SQL through the
 * Communicator.
 */
package com.obvenia.pos.transactions;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsSplitTenderDetailsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler1;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.ReceiptPrinter;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.GenerateBarcode;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance owns its own table handlers, and the receipt methods share the static barcode path
 * in Constants with every other instance.
 */
public class POSTransaction {
	private static final Logger _logger = LoggerFactory.getLogger(POSTransaction.class);
	
	/**
	 * Handler that receives this object in get and save and builds every receipt string; it is
	 * created in the constructor, so it is never null after construction.
	 */
	private POSTransactionsTableHandler posTbHandler = null;
	private POSTransactionsTableHandler1 posTbHandler1 = null;
	/**
	 * Printer port read from the first hardware settings row with a non-blank first column; it
	 * stays empty when no such row exists.
	 */
	String PosPrinterPort = "";

	private String transactionNumber;
	private int transactionID;
	private int transactionType;
	private String date;
	private String remarks;
	private String customerID;
	private int pOSID;
	private int employeeID;
	private int payModeID;
	private String taxID;
	private double totalTax;
	private double totalDiscount;
	/**
	 * Initialised here rather than in the constructor, so it starts at zero even though the
	 * constructor does not reset it.
	 */
	private double totalSaving = 0.0d;
	private double totalAmount;
	private double amountPaid;
	private String referenceDocumentNumber;
	private double commission;
	private double royalty;
	private boolean taxExempt;
	private String discountReasonID;
	private double discountAmount;
	/**
	 * Raw list whose elements getTransactionQueries casts to POSTransactionsItemDetails, so any
	 * other element type fails there with a ClassCastException.
	 */
	private ArrayList transactionItems;
	private ArrayList transactionPackageItems;
	/**
	 * Raw list whose elements getTransactionQueries casts to POSTransactionsSplitTenderDetails.
	 */
	private ArrayList transactionSplitTenderItems;
	private double transactionTax;
	/**
	 * SQL for the transaction header; getTransactionQueries uses it as the first statement of the
	 * joined batch.
	 */
	private String query;
	private String comment = null;
	private int refundReasons;
	/**
	 * Kept as text; the exchange receipt methods pass it to the handler only when it is non-blank,
	 * and the card payment methods pass it on as it is, even when null.
	 */
	private String giftCardBalance;
	private String exchTrasactionno;
	/**
	 * Last receipt text built by any print method; each call overwrites it.
	 */
	private String receipt;

	File barCodeFile = new File("images/bar_code1.jpg");
	/**
	 * Obtained once, when the instance is created.
	 */
	ReceiptPrinter receiptPrinter = ReceiptPrinter.getReceiptPrinter();

	/**
	 * Resets every header field to a neutral value and queries the hardware settings table, so
	 * each new instance costs one settings read.
	 */
	public POSTransaction() {
		posTbHandler = new POSTransactionsTableHandler();
		posTbHandler1 = new POSTransactionsTableHandler1();
		printerPortFromHardwareSettings();
		transactionNumber = "";
		transactionID = 0;
		transactionType = 0;
		// Placeholder date string; callers are expected to replace it through setDate before the
		// transaction is saved.
		date = "01/01/01";
		remarks = "";
		customerID = "";
		pOSID = 0;
		employeeID = 0;
		payModeID = 0;
		taxID = "";
		totalTax = 0.0d;
		totalDiscount = 0.0d;
		totalAmount = 0.0d;
		amountPaid = 0.0d;
		referenceDocumentNumber = "";
		commission = 0.0d;
		royalty = 0.0d;
		// Transactions start as tax exempt until a caller sets this to false.
		taxExempt = true;
		discountReasonID = "";
		discountAmount = 0.0d;
		transactionItems = new ArrayList();
		transactionPackageItems = new ArrayList();
		transactionSplitTenderItems = new ArrayList();
	}
	public String getPosPrinterPort() {
		return PosPrinterPort;
	}
	public void setPosPrinterPort(String PosPrinterPort) {
		this.PosPrinterPort = PosPrinterPort;
	}

	/**
	 * Scans the rows returned by HardwareSettingsTableHandler, each read as a String array, and
	 * takes column 0 of the first row where it is non-null and non-blank. For example, rows
	 * {null}, {"  "}, {"COM3"} give "COM3". When every row is blank, the current port value is
	 * left unchanged.
	 */
	public void printerPortFromHardwareSettings() {
		HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
		ArrayList TransactionList = new ArrayList();
		TransactionList = hardwareTbhObj.getHardwareSettings();

		int size = 0;
		size = TransactionList.size();
		String[] temparr = null;
		for (int i = 0; i < size; i++) {
			temparr = (String[]) TransactionList.get(i);
			// Whitespace-only values are skipped, but a matching value is stored untrimmed.
			if (temparr[0] != null && temparr[0].trim().length() > 0) {
				PosPrinterPort = temparr[0];
				break;
			}
		}
	}

	/**
	 * Passes this object to the handler's get and returns the same instance, so the call can be
	 * chained.
	 */
	public POSTransaction get() {
		posTbHandler.get(this);

		return this;
	}

	public double getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(double amountPaid) {
		this.amountPaid = amountPaid;
	}

	public double getCommission() {
		return commission;
	}

	public void setCommission(double commission) {
		this.commission = commission;
	}

	public String getCustomerID() {
		return customerID;
	}

	public void setCustomerID(String customerID) {
		this.customerID = customerID;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getDiscountReasonID() {
		return discountReasonID;
	}

	public void setDiscountReasonID(String discountReasonID) {
		this.discountReasonID = discountReasonID;
	}

	public int getEmployeeID() {
		return employeeID;
	}

	public void setEmployeeID(int employeeID) {
		this.employeeID = employeeID;
	}

	public int getPayModeID() {
		return payModeID;
	}

	public void setPayModeID(int payModeID) {
		this.payModeID = payModeID;
	}

	public int getPOSID() {
		return pOSID;
	}

	public void setPOSID(int posid) {
		pOSID = posid;
	}

	public String getReferenceDocumentNumber() {
		return referenceDocumentNumber;
	}

	public void setReferenceDocumentNumber(String referenceDocumentNumber) {
		this.referenceDocumentNumber = referenceDocumentNumber;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public double getRoyalty() {
		return royalty;
	}

	public void setRoyalty(double royalty) {
		this.royalty = royalty;
	}

	public boolean getTaxExempt() {
		return taxExempt;
	}

	public void setTaxExempt(boolean taxExempt) {
		this.taxExempt = taxExempt;
	}

	public String getTaxID() {
		return taxID;
	}

	public void setTaxID(String taxID) {
		this.taxID = taxID;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(double totalAmount) {
		this.totalAmount = totalAmount;
	}

	public double getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(double totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public double getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(double totalTax) {
		this.totalTax = totalTax;
	}

	public int getTransactionID() {
		return transactionID;
	}

	public void setTransactionID(int transactionID) {
		this.transactionID = transactionID;
	}

	public String getTransactionNumber() {
		return transactionNumber;
	}

	public void setTransactionNumber(String transactionNumber) {
		this.transactionNumber = transactionNumber;
	}

	public int getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(int transactionType) {
		this.transactionType = transactionType;
	}

	public ArrayList getTransactionItems() {
		return transactionItems;
	}

	public void setTransactionItems(ArrayList transactionItems) {
		this.transactionItems = transactionItems;
	}

	public ArrayList getTransactionPackageItems() {
		return transactionPackageItems;
	}

	public void setTransactionPackageItems(ArrayList transactionPackageItems) {
		this.transactionPackageItems = transactionPackageItems;
	}

	public ArrayList getTransactionSplitTenderItems() {
		return transactionSplitTenderItems;
	}

	public void setTransactionSplitTenderItems(ArrayList transactionSplitTenderItems) {
		this.transactionSplitTenderItems = transactionSplitTenderItems;
	}

	/**
	 * Persists the transaction by passing this object to the handler's add; the returned flag is
	 * the handler's result.
	 */
	public boolean save() {
		return posTbHandler.add(this);
	}

	public boolean add() {
		return false;
	}

	public boolean delete() {
		return false;
	}

	public boolean update() {
		return false;
	}

	public boolean fetch(boolean all) {
		return false;
	}

	public ArrayList getRefundItemData(String TransactionNumber, String ItemID) {
		return posTbHandler.getRefundItemData(TransactionNumber, ItemID);
	}

	/**
	 * Builds a sale receipt for the transactionNumber field and, in parallel, a barcode image
	 * encoding pTxnNum. The two numbers come from different sources, so callers pass the same
	 * value when the barcode should match the receipt.
	 */
	public String PrintRcpt(String pTxnNum, double taxOfTransaction, boolean pIsRePrint) {
		// Email details are registered with an empty card holder name before any file or database
		// work takes place.
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
		final String transNum = pTxnNum;
		// Creates res/barcode if it is absent, then deletes the files listed in it, so earlier
		// barcode images do not pile up between receipts.
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		// A random UUID gives each barcode image a new file name. The path is published through
		// the static Constants field, where other code reads it when it prints the image.
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		// The worker reads Constants.BarcodeFilePath when it runs, not the local strFilePath, so
		// the image is written to whatever path is current at that moment.
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
					transNum);
			}
		});
		// The barcode thread runs at top priority while this thread goes on to build the receipt
		// text; this method does not wait for the image to finish.
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();

		// taxOfTransaction and pIsRePrint go straight to the handler, which decides how they
		// change the receipt text.
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, taxOfTransaction,
				pIsRePrint);
		// Storing the text as the last receipt allows it to be printed again later; every print
		// method in this class that returns a String does this.
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Builds the receipt purely from pTxnNum, ignoring the header fields, and writes the two
	 * numbers to standard output for tracing.
	 */
	public String PrintRcpt(String pTxnNum) {
		System.out.println("this.transactionNumber : " + transactionNumber);
		System.out.println("pTxnNum : " + pTxnNum);
		receipt = posTbHandler.getReceiptString(pTxnNum);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Same flow as the single-argument PrintRcpt, but the text comes from the handler's
	 * sold-receipt builder.
	 */
	public String PrintRcptSold(String pTxnNum) {
		receipt = posTbHandler.getSoldReceiptString(pTxnNum);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}
	
	/**
	 * Gift receipt for the transactionNumber field; unlike PrintRcpt(String, double, boolean), the
	 * barcode encodes the same field, so barcode and receipt always refer to one transaction.
	 */
	public String PrintRcptGift(double taxOfTransaction, boolean pIsRePrint) {
		final String transNum = transactionNumber;
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
					transNum);
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();

		receipt = posTbHandler.getReceiptStringGift(transactionNumber, referenceDocumentNumber, taxOfTransaction,
				pIsRePrint);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Asks the handler for the go-green flag of the given customer number and returns it
	 * unchanged.
	 */
	public boolean getCustomerGoGreen(String customernumber) {
		boolean result = false;
		result = posTbHandler.getCustomerGoGreen(customernumber);
		return result;
	}

	/**
	 * Split-tender receipt. The email details are registered through the split-tender variant of
	 * the TransactionFactory call, and the gift card balance, verification flag and card type go
	 * to the handler as given.
	 */
	public String PrintRcpt(double taxOfTransaction, boolean pIsRePrint, String strGiftCardBalance,
			boolean flagPreventVerification, String payCardType) {
		TransactionFactory.getInstance().setSplitTenderEmailReceiptDetails(transactionNumber, "");
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, taxOfTransaction,
				pIsRePrint, strGiftCardBalance, flagPreventVerification, payCardType);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Same as the five-argument overload without the verification flag and card type, and it also
	 * writes the finished receipt to standard output.
	 */
	public String PrintRcpt(double taxOfTransaction, boolean pIsRePrint, String strGiftCardBalance) {
		TransactionFactory.getInstance().setSplitTenderEmailReceiptDetails(transactionNumber, "");
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, taxOfTransaction,
				pIsRePrint, strGiftCardBalance);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		System.out.println("receipt " + receipt);
		return receipt;
	}

	/**
	 * Adds a layaway flag to the five-argument split-tender overload; no barcode is generated on
	 * this path.
	 */
	public String PrintRcpt(double taxOfTransaction, boolean pIsRePrint, String strGiftCardBalance,
			boolean flagPreventVerification, String payCardType, boolean layawayflg) {
		TransactionFactory.getInstance().setSplitTenderEmailReceiptDetails(transactionNumber, "");
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, taxOfTransaction,
				pIsRePrint, strGiftCardBalance, flagPreventVerification, payCardType, layawayflg);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * copyType lets the handler choose which copy of the receipt to build; the email details use
	 * the normal sale registration, not the split-tender one.
	 */
	public String PrintRcpt(double taxOfTransaction, boolean pIsRePrint, int copyType) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, taxOfTransaction,
				pIsRePrint, copyType);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Exchange receipt for pTxnNum. Email details, barcode and receipt text all use the argument
	 * rather than the transactionNumber field.
	 */
	public String PrintExchangeRcpt(String pTxnNum, boolean pIsRePrint, boolean pIsCustomerCopy,
			double taxOfTransaction, boolean appendFooter) {
		TransactionFactory.getInstance().setSplitTenderExchnageEmailReceiptDetails(pTxnNum, "");
		final String transNum = pTxnNum;
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
					transNum);
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();
		// The handler's gift card balance is overwritten only when this object holds a non-blank
		// value; otherwise the handler keeps whatever balance it already had.
		if (giftCardBalance != null && giftCardBalance.trim().length() > 0) {
			posTbHandler.setGiftCardBalance(giftCardBalance);
		}
		receipt = posTbHandler.getExchangeReceiptString(pTxnNum, pIsRePrint, pIsCustomerCopy, taxOfTransaction,
				appendFooter);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Same sequence as PrintExchangeRcpt, but no email details are registered and the footer flag
	 * is not passed on.
	 */
	public String PrintExchangeGiftRcpt(String pTxnNum, boolean pIsRePrint, boolean pIsCustomerCopy,
			double taxOfTransaction) {
		final String transNum = pTxnNum;
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
					transNum);
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();
		if (giftCardBalance != null && giftCardBalance.trim().length() > 0) {
			posTbHandler.setGiftCardBalance(giftCardBalance);
		}
		receipt = posTbHandler.getExchangeGiftReceiptString(pTxnNum, pIsRePrint, pIsCustomerCopy, taxOfTransaction);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Receipt built from split-tender details supplied by the caller, with the header's
	 * transaction and reference numbers; no tax value is passed.
	 */
	public String PrintRcpt(POSTransactionsSplitTenderDetails pSplitTenderDetails) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, pSplitTenderDetails);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * The card holder name is sent both to the email registration and to the receipt builder, so
	 * the emailed and printed receipts name the same holder.
	 */
	public String PrintRcpt(POSTransactionsSplitTenderDetails pSplitTenderDetails, double taxOfTransaction,
			String cardHolder) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, cardHolder);
		receipt = posTbHandler.getReceiptString(transactionNumber, referenceDocumentNumber, pSplitTenderDetails,
				taxOfTransaction, cardHolder);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Returns the handler's transfer receipt data as a list rather than a single string, and does
	 * not record it as the last receipt.
	 */
	public ArrayList PrintRcptForTransfer(String transType) {
		return posTbHandler.getReceiptStringForTransfer(transactionNumber, transType);
	}

	/**
	 * Same as the one-argument overload, but for an explicit transaction number instead of the
	 * transactionNumber field.
	 */
	public ArrayList PrintRcptForTransfer(String pTransactionNumber, String transType) {
		return posTbHandler.getReceiptStringForTransfer(pTransactionNumber, transType);
	}

	/**
	 * Any exception thrown by the handler's lookup is passed on to the caller unchanged.
	 */
	public ArrayList getRefundData(String TransactionNumber) throws Exception {
		return posTbHandler.getRefundData(TransactionNumber);

	}

	/**
	 * Reads the stored total for the given transaction number from the handler; it does not use or
	 * change the totalAmount field.
	 */
	public double getTotalAmount(String TransactionNumber) {
		return posTbHandler.getTotalAmount(TransactionNumber);

	}

	public double getTotalTax(String TransactionNumber) {
		return posTbHandler.getTotalTax(TransactionNumber);

	}

	/**
	 * Card payment receipt for the transactionNumber field, with the gift card balance field
	 * passed as it is; no barcode is generated here.
	 */
	public String getReceiptStringCardPayment(int copy, double taxOfTransaction, boolean pIsRePrint) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
		receipt = posTbHandler.getReceiptStringCardPayment(transactionNumber, copy, referenceDocumentNumber,
				taxOfTransaction, pIsRePrint, giftCardBalance);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Reprint variant of the card payment receipt. The barcode encodes transid, while the email
	 * details and receipt text use the transactionNumber field.
	 */
	public String getReceiptStringCardPaymentCredit(String transid, int copy, double taxOfTransaction,
			boolean pIsRePrint) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");

		final String transNum = transid;
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
							transNum);
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();
		receipt = posTbHandler.getReceiptStringCardPaymentReprint(transactionNumber, copy, referenceDocumentNumber,
				taxOfTransaction, pIsRePrint, giftCardBalance);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Exchange card payment receipt for transid: the barcode encodes transid and the promo message
	 * flag is always true. The gift card balance comes from the giftCardBalance field.
	 */
	public String getRecieptCardPaymentExch(String transid, int copyType, String lReferenceDocumentNumber,
			boolean pIsRePrint, String lGiftBardBalance) {
		TransactionFactory.getInstance().setExchnageEmailReceiptDetails(transid, "");

		final String transNum = transid;
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
					transNum);
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();
		receipt = posTbHandler.getRecieptCardPaymentExchange(transid, copyType, lReferenceDocumentNumber, pIsRePrint,
				giftCardBalance, true);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Like the five-argument overload, but the barcode encodes exchangeTransNo while the email
	 * details and receipt text use transid, and the caller decides whether the promo message is
	 * appended.
	 */
	public String getRecieptCardPaymentExch(String exchangeTransNo, String transid, int copyType,
			String lReferenceDocumentNumber, boolean pIsRePrint, String lGiftBardBalance, boolean appendPromoMsg) {
		TransactionFactory.getInstance().setExchnageEmailReceiptDetails(transid, "");

		final String transNum = exchangeTransNo;
		File brcodeDirectory = new File("res/barcode");
		brcodeDirectory.mkdir();
		for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
			File aarFile[] = brcodeDirectory.listFiles();
			aarFile[j].delete();
		}
		String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
		Constants.BarcodeFilePath = strFilePath;
		Thread printThread = new Thread(new Runnable() {
			public void run() {
				
					GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
					transNum);
			}
		});
		printThread.setPriority(Thread.MAX_PRIORITY);
		printThread.start();

		receipt = posTbHandler.getRecieptCardPaymentExchange(transid, copyType, lReferenceDocumentNumber, pIsRePrint,
				giftCardBalance, appendPromoMsg);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Builds only the receipt header, and it still replaces the stored last receipt.
	 */
	public String getReceiptHeaderString() {
		receipt = posTbHandler.getRcptHeader();
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;

	}

	/**
	 * The card holder name is passed to both the email registration and the receipt builder.
	 */
	public String getReceiptStringCardPayment(int copy, double taxOfTransaction, String stCardHolderName) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, stCardHolderName);
		receipt = posTbHandler.getReceiptStringCardPayment(transactionNumber, copy, referenceDocumentNumber,
				taxOfTransaction, stCardHolderName);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * Adds a sequence number to the holder-name overload; the handler decides where it appears in
	 * the receipt.
	 */
	public String getReceiptStringCardPayment(int copy, double taxOfTransaction, String stCardHolderName,
			String sequenceNumber) {
		TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, stCardHolderName);
		receipt = posTbHandler.getReceiptStringCardPayment(transactionNumber, copy, referenceDocumentNumber,
				taxOfTransaction, stCardHolderName, sequenceNumber);
		ConfigurationFactory.getInstance().writeLastReceipt(receipt);
		return receipt;
	}

	/**
	 * A blank reference number returns an empty string without touching the database; otherwise
	 * the handler looks up the refund transaction linked to that reference.
	 */
	public String getRefundTransactionNumber() {
		if (referenceDocumentNumber.trim().length() > 0) {
			return posTbHandler.getRefundTransactionNumber(referenceDocumentNumber);
		} else {
			return "";
		}
	}

	public String getNormalSaleLastTransactionNumber() {

		return posTbHandler.getNormalSaleLastTransactionNumber();
	}

	public String getRefundLastTransactionNumber() {

		return posTbHandler.getRefundLastTransactionNumber();
	}

	public boolean delete(String referenceNumber) {

		posTbHandler.deleteReferenceNumber(referenceNumber);
		return false;
	}

	public int getRefundReasons() {
		return refundReasons;
	}

	public void setRefundReasons(int refundReasons) {
		this.refundReasons = refundReasons;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Starts with the header query and appends each item query, then each split-tender query,
	 * separated by semicolons. For example, a header "A", items "B" and "C" and one tender "D"
	 * give "A;B;C;D". The query field must be set first, because StringBuffer rejects a null
	 * initial string.
	 */
	public String getTransactionQueries() {
		StringBuffer transactionQueries = new StringBuffer(query);
		POSTransactionsItemDetails objPOSTItems = null;
		int transactionItemsSize = getTransactionItems().size();
		for (int i = 0; i < transactionItemsSize; i++) {
			objPOSTItems = (POSTransactionsItemDetails) getTransactionItems().get(i);
			// Each part is appended as it stands, so a null item query appears as the text null in
			// the batch.
			transactionQueries.append(";" + objPOSTItems.getQuery());
		}
		int transactionSplittenderItemsSize = getTransactionSplitTenderItems().size();
		POSTransactionsSplitTenderDetailsTableHandler tbObj = new POSTransactionsSplitTenderDetailsTableHandler();
		POSTransactionsSplitTenderDetails objPOSSplitTender = null;
		for (int i = 0; i < transactionSplittenderItemsSize; i++) {
			objPOSSplitTender = (POSTransactionsSplitTenderDetails) getTransactionSplitTenderItems().get(i);
			transactionQueries.append(";" + objPOSSplitTender.getQuery());
		}
		return transactionQueries.toString();
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String pComment) {
		this.comment = pComment;
	}

	public double getTotalSaving() {
		return totalSaving;
	}

	public void setTotalSaving(double pTotalSaving) {
		this.totalSaving = pTotalSaving;
	}

	public String getGiftCardBalance() {
		return giftCardBalance;
	}

	public void setGiftCardBalance(String giftCardBalance) {
		this.giftCardBalance = giftCardBalance;
	}
	
	/**
	 * Passes the POS id string to the handler and returns its exchange transaction number as
	 * given.
	 */
	public String getExcTransactionNo(String Posid){
		String ExcTranNo =null;
		
		ExcTranNo = posTbHandler.getExchangeTranno(Posid);
		
		return ExcTranNo;
	
	}

	public String getExchTrasactionno() {
		return exchTrasactionno;
	}

	public void setExchTrasactionno(String pExchTrasactionno) {
		this.exchTrasactionno = pExchTrasactionno;
	}

	/**
	 * Returns the handler's array for the given transaction type and POS id; its layout is set by
	 * the handler.
	 */
	public String[] getKeyAndTransactionNumber(String lTransactionType, String lPOSID) {
		return posTbHandler.getKeyAndTransactionNumber(lTransactionType, lPOSID);
	}

	public void deleteReferenceExcahngeNumber(String lTransactionNumber) {
		posTbHandler.deleteReferenceExcahngeNumber(lTransactionNumber);
	}
	
	/**
	 * Before the lookup for Tranno, the current customerID field is pushed into
	 * TransactionFactory, so the factory holds this object's customer even when Tranno belongs to
	 * another one.
	 */
	public String[] getCustomerIDF(String Tranno){
		_logger.debug("getCustomerIDF is called");
		TransactionFactory.getInstance().setCustomerNumber(getCustomerID());
		return posTbHandler.getCustId(Tranno);
	}

	public boolean getCustomerGogreenStatus(String transactionnumber) {
		return posTbHandler.getCustomerGoGreenStatus(transactionnumber);
	}

	public boolean getCustomerGoGreenStatusByCustomerId(String customerid) {
		return posTbHandler.getCustomerGoGreenStatusByCustomerId(customerid);
	}

	public boolean getPayModes(String Tranno) {
		return posTbHandler.getPayModes(Tranno);
	}
	
		
	  /**
	   * Writes the same field as setPosPrinterPort, so both setters and both getters read and
	   * write one value.
	   */
	  public void setPrinterPort(String printerPort)
	  {
	    this.PosPrinterPort = printerPort;
	  }
	  public String getPrinterPort()
	  {
	    return this.PosPrinterPort;
	  }
	  
	
	
	
	 /**
	  * Static: it uses the central PosTables handler and needs no instance. The email column is
	  * set only when emailID is non-blank; GoGreen is always set to status.
	  */
	 public static void updateCustomerEmailID(String customerNumber, char status,String emailID)
	  {
	    StringBuffer lSql = new StringBuffer();
	    boolean result = false;
	    
	    TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
	    
	    lSql.append("update customer set ");
	    // Single quotes are doubled so that a value such as O'Neil stays inside its SQL literal.
	    if ((emailID != null) && (emailID.trim().length() > 0)) {
	    	// quotes are doubled so the values stay inside the SQL string literals
	    	lSql.append(" Email = '" + emailID.replace("'", "''") + "',");
	      
	    }
	    
	    // The trailing comma after the Email assignment is what separates it from this GoGreen
	    // clause.
	    lSql.append(" GoGreen = '"+status+"'");
	    // String.valueOf turns a null customer number into the text null, so the where clause then
	    // matches CustomerNumber 'null'. For example, with a blank email and status Y the
	    // statement is: update customer set  GoGreen = 'Y' where CustomerNumber = '123'.
	    lSql.append(" where CustomerNumber = '" + String.valueOf(customerNumber).replace("'", "''") + "'");
	    
	    result =tb.executeUpdate(lSql.toString());
	   
	   // Only a successful update is forwarded, and the exact SQL text is sent to the main channel
	   // tagged with this register's id, so the other side can run the same statement.
	   if(result){
		   
	    	 Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp",
						"query", "string", 5, 0L, lSql.toString());
	     }
	    
	  }

	
 
	 
	 /**
	  * Check-sale receipt: the barcode encodes pTxnNum, while the email details and receipt text
	  * use the transactionNumber field.
	  */
	 public String PrintRcptForCheck(String pTxnNum, double taxOfTransaction, boolean pIsRePrint) {
			TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
			final String transNum = pTxnNum;
			File brcodeDirectory = new File("res/barcode");
			brcodeDirectory.mkdir();
			for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
				File aarFile[] = brcodeDirectory.listFiles();
				aarFile[j].delete();
			}
			String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
			Constants.BarcodeFilePath = strFilePath;
			Thread printThread = new Thread(new Runnable() {
				public void run() {
					
						GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
						transNum);
				}
			});
			printThread.setPriority(Thread.MAX_PRIORITY);
			printThread.start();

			receipt = posTbHandler.getReceiptStringForCheckSale(transactionNumber, referenceDocumentNumber, taxOfTransaction,
					pIsRePrint);
			ConfigurationFactory.getInstance().writeLastReceipt(receipt);
			return receipt;
		}
	
	 /**
	  * Gift card payment receipt for the transactionNumber field, with the giftCardBalance field
	  * passed to the handler; no barcode is generated.
	  */
	 public String getReceiptStringGiftCardPayment(int copy, double taxOfTransaction, boolean pIsRePrint) {
			TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
			receipt = posTbHandler.getReceiptStringGiftCardPayment(transactionNumber, copy, referenceDocumentNumber,
					taxOfTransaction, pIsRePrint, giftCardBalance);
			ConfigurationFactory.getInstance().writeLastReceipt(receipt);
			return receipt;
		}
	 
	 /**
	  * Same barcode and receipt sequence as PrintRcptForCheck, with the text coming from the
	  * handler's Dwolla receipt builder.
	  */
	 public String PrintRcptForDwolla(String pTxnNum, double taxOfTransaction, boolean pIsRePrint) {
			TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
			final String transNum = pTxnNum;
			File brcodeDirectory = new File("res/barcode");
			brcodeDirectory.mkdir();
			for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
				File aarFile[] = brcodeDirectory.listFiles();
				aarFile[j].delete();
			}
			String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
			Constants.BarcodeFilePath = strFilePath;
			Thread printThread = new Thread(new Runnable() {
				public void run() {
					
						GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
						transNum);
				}
			});
			printThread.setPriority(Thread.MAX_PRIORITY);
			printThread.start();

			receipt = posTbHandler.getReceiptStringForDwolla(transactionNumber, referenceDocumentNumber, taxOfTransaction,
					pIsRePrint);
			ConfigurationFactory.getInstance().writeLastReceipt(receipt);
			return receipt;
		}
	 
	 /**
	  * Same barcode and receipt sequence as PrintRcptForCheck, with the text coming from the
	  * handler's PayPal receipt builder.
	  */
	 public String PrintRcptForPaypal(String pTxnNum, double taxOfTransaction, boolean pIsRePrint) {
			TransactionFactory.getInstance().setEmailReceiptDetails(transactionNumber, "");
			final String transNum = pTxnNum;
			File brcodeDirectory = new File("res/barcode");
			brcodeDirectory.mkdir();
			for (int j = 0; j < brcodeDirectory.listFiles().length; j++) {
				File aarFile[] = brcodeDirectory.listFiles();
				aarFile[j].delete();
			}
			String strFilePath = "res/barcode/" + UUID.randomUUID().toString() + ".jpg";
			Constants.BarcodeFilePath = strFilePath;
			Thread printThread = new Thread(new Runnable() {
				public void run() {
					
						GenerateBarcode.generateCode128(new File(Constants.BarcodeFilePath),
						transNum);
				}
			});
			printThread.setPriority(Thread.MAX_PRIORITY);
			printThread.start();

			receipt = posTbHandler.getReceiptStringForPaypal(transactionNumber, referenceDocumentNumber, taxOfTransaction,
					pIsRePrint);
			ConfigurationFactory.getInstance().writeLastReceipt(receipt);
			return receipt;
		}
	
	 /**
	  * Takes the same arguments as the five-argument split-tender PrintRcpt, but the text comes
	  * from the handler's split-transaction builder.
	  */
	 public String PrintRcptForSplitTransactions(double taxOfTransaction, boolean pIsRePrint, String strGiftCardBalance,
				boolean flagPreventVerification, String payCardType) {
			TransactionFactory.getInstance().setSplitTenderEmailReceiptDetails(transactionNumber, "");
			receipt = posTbHandler.getReceiptStringForSplitTransaction(transactionNumber, referenceDocumentNumber, taxOfTransaction,
					pIsRePrint, strGiftCardBalance, flagPreventVerification, payCardType);
			ConfigurationFactory.getInstance().writeLastReceipt(receipt);
			return receipt;
		}
}
