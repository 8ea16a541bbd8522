/*
 * Runs the register screen on which one transaction can sell, take back and exchange items,
 * keeping sale rows and refund rows side by side in one table. Every way of adding an item (scan,
 * lookup, search, speed keys, fee, resume) ends in addRow, which has createBlankElement work out
 * the row's signed amounts and then appends the row to the vector behind the table model;
 * CalculateTotals then re-sums the table into the total fields. A tender button checks the
 * session, blocks a repeated click, checks rights, runs ValidateSale and may offer related items
 * before it hands over to a tender frame and disposes this one. Refunds against a receipt load
 * that receipt's lines once per receipt number and cap refund quantities by them. Much of the
 * state lives outside the instance: static flags and lists, the singleton tender listeners that
 * bindActions points here, and the TransactionFactory maps that are cleared when a transaction
 * starts.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.EmailAttachment;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsItemDetailsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.transactions.RefundReasons;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.transactions.SuspendedTransactions;
import com.obvenia.pos.transactions.feeDetails;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardInq;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.pos.ui.transactions.action.CashTransaction;
import com.obvenia.pos.ui.transactions.action.CheckTransaction;
import com.obvenia.pos.ui.transactions.action.CreditCardTransaction;
import com.obvenia.pos.ui.transactions.action.DebitCardTransaction;
import com.obvenia.pos.ui.transactions.action.DwollaTransaction;
import com.obvenia.pos.ui.transactions.action.PackageSearchAction;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.ProductHunter;
import com.obvenia.utilities.rounding;
import com.sun.crypto.provider.SunJCE;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.security.Security;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The register's sale screen: one transaction that sells, refunds and exchanges. Sale rows and
 * refund rows share jTableItems; a refund row holds price, quantity, discount, tax and totals as
 * negative values and "Refund" in column 21 (the SalesType). splitJTableItems copies the rows into
 * jTableSales and the refund table and works out the totals of each half, which the save actions
 * read. Row columns: 0 UPC, 1 name, 2 item id, 3 price, 4 quantity, 5 discount id, 6 rate, 7 tax
 * id, 8 and 9 tax rates, 10 dependent flag, 11 min taxable, 12 discount, 13 tax, 14 total with
 * tax, 15 item total, 16 coupon id, 17 coupon amount, 18 cost, 19 zero, 20 return flag, 21 sales
 * type, 22 discount type, 23 item serial, 24 and 25 item taxes, 26 min taxable 2, 27 message clear
 * flag (the layout of TransactionFactory.getTransactionColumnNames).
 */
public class JFrameExchangeSale extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922750L;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameExchangeSale.class);

	// State shared with the receipt handlers and the tender screens.
	public static boolean isSerialPrintingChecked = false;
	/**
	 * Static, so the value outlives this screen and is shared across instances.
	 * calculateManualEnterCoupon always sets isCouponApplied and isCouponVoid to opposite values,
	 * and NewSale resets neither.
	 */
	public static boolean isCouponApplied = false;
	public static boolean isCouponVoid = false;
	public static boolean isCreditPay = false;
	public static boolean isDiscountApplied = false;
	public static boolean isItemCoupon = false;
	/**
	 * promoDiscountForStoreCredit sets this to true together with isCreditPay; nothing in this
	 * class sets either back to false.
	 */
	public static boolean store = false;
	/**
	 * Each CalculateTotals recomputes this: true when the coupon or the summed row discount is
	 * non-zero.
	 */
	public static boolean discPresent = false;
	/**
	 * addDisclaimer creates this on first use and keys it by item id, so an item rung up twice is
	 * still one entry with value 1. NewSale leaves it and soldList as they are.
	 */
	public static HashMap<String, Integer> disclamerList = null;
	public static HashMap<String, Integer> soldList = null;
	/**
	 * Gains one entry on every setSerialPromptList call; NewSale does not empty it.
	 */
	public static List<SerialPromptInfo> serialPromptList = null;
	public static String authCode = null;
	public static String pnRef = null;
	public static String lastFour = null;
	public static String payCustomerId = null;

	public String giftCardNumber = null;
	/**
	 * The constructor and formLoad compare this with a single gateway name to choose which
	 * settings supply the tender buttons and the print flags.
	 */
	public String ActivePaymentGateway = null;
	/**
	 * Taken from the chosen coupon's data. calculateManualEnterCoupon empties it whenever the
	 * coupon ends up zero.
	 */
	public String selectedCouponId = "";
	public String customerId = "";
	/**
	 * The receipt number whose lines posTransItemDetailsList holds. loadReceipt reads the database
	 * only when the receipt field differs from this value, and NewSale empties it so that the next
	 * receipt is read again.
	 */
	public String txNumber = "";
	public String paytype = "";
	public double cashamount = 0.00;
	public double checkamount = 0.00;
	/**
	 * Signed running sum of row taxes; createBlankElement adds to it for each row it builds.
	 * applyDiscount and NewSale zero it before rows are rebuilt, while deleteRow does not subtract
	 * from it.
	 */
	public double taxOfTransaction = 0.00;
	/**
	 * Only splitJTableItems writes these six totals, so they hold the figures of the last split,
	 * not those of the table as it now stands.
	 */
	public double TotalTaxSale = 0.00;
	public double DiscountSale = 0.00;
	public double NetTotalSale = 0.00;
	public double TotalTaxRefund = 0.00;
	public double DiscountRefund = 0.00;
	public double NetTotalRefund = 0.00;
	/**
	 * When this is 1, the next row added with the pole display attached clears the display first
	 * and sets this back to 0.
	 */
	public int chk = 0;
	/**
	 * The store's rounding setting, passed to every df.round call that works out row amounts and
	 * totals.
	 */
	public int lRounding = 0;
	/**
	 * One-based position of the row the serial prompt is for. itemPrompts stores rows.size() after
	 * the row is added, so the row itself sits at lastindex - 1, and 0 means no row.
	 */
	public int lastindex = 0;
	public int jtableSizeforPackageitem = 0;
	/**
	 * Read after a scan that added no row: unless it holds JOptionPane.YES_OPTION, setCustomFocus
	 * runs.
	 */
	public int isFound = 0;
	public boolean printOnSave = true;
	public boolean refundFlag = false;
	/**
	 * True while the screen is in refund mode; setRefundFlags stores the inverse of its argument
	 * here.
	 */
	public boolean lRefundverSaleFlag = false;
	public boolean compAddToMailingList = false;
	public boolean payButtonSelected = false;
	public boolean coupondiscount = false;
	public boolean flagForPackageCheck = false;
	public boolean isreturnFlagwithNo = false;
	/**
	 * Written by getDiffQty: true when the receipt has no quantity of the item left to refund.
	 */
	public boolean flagForRefundItemQtyCheck = false;
	/**
	 * Each tender has a result flag and a CSA flag. The CSA flag marks the tender that is waiting
	 * for a supervisor's answer, and setSaCashSaleFlag routes that answer to the matching result
	 * flag.
	 */
	public boolean saCreditCardSaleFlag = false;
	public boolean saCreditCardSaleFlagCSA = false;
	public boolean saDebitCardSaleFlag = false;
	public boolean saDebitCardSaleFlagCSA = false;
	/**
	 * The last receipt line that getDiffQty matched to the item, or null when none matched.
	 */
	public String[] prevTxItemDetailArray = null;
	public DecimalFormat decimalformat = new DecimalFormat("#########0.00");
	/**
	 * Maps a zero-based row index to the serial number entered for that row; setSerialPromptList
	 * fills it.
	 */
	public Map serialNumberList = new HashMap();
	/**
	 * Indexes of the rows whose negative total the cashier agreed to zero.
	 */
	public ArrayList<Integer> rownos = new ArrayList<Integer>();
	public EmailAttachment pm = new EmailAttachment();

	private JFrameParent parent = null;
	/**
	 * NewSale replaces both transaction objects.
	 */
	private POSTransaction saletransactionObj = new POSTransaction();
	private POSTransaction refundtransactionObj = new POSTransaction();
	private Store storeObj = null;
	private CustomerPoleDisplay PoleDisplay = null;
	private JFrameKeyboard jFrameKeyboard = null;
	private JFrameNumberPad jFrameNumberPad = null;
	private JFrameParent prevParentMultiSplitTender = null;
	/**
	 * The data vector of tabModel. DefaultTableModel keeps this very vector, so adding or removing
	 * elements here changes what the table shows. No table event fires when that happens, which is
	 * why each change is followed by addNotify or revalidate on jTableItems.
	 */
	private Vector<Vector> rows = new Vector<Vector>();
	private Vector columns = new Vector();
	private DefaultTableModel tabModel;
	private rounding df = new rounding();
	/**
	 * Maps a discount name to data[0], data[2] and data[3] of its discount row; loadDiscountCombo
	 * rebuilds it together with the combo, and "Full Value" maps to zeros.
	 */
	private Hashtable htRefundDiscount = new Hashtable();
	/**
	 * Maps a coupon name to its whole data row; element 0 is used as the coupon id and element 2
	 * as its amount.
	 */
	private HashMap<String, String[]> htCoupon = new HashMap<String, String[]>();
	/**
	 * Maps a refund reason id to its text, in the order the reasons were read; setRefundReasonCode
	 * finds the id from the text the combo shows.
	 */
	private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();
	private ArrayList posTransItemDetailsList = null;
	private ArrayList<String> splittenderdetails = new ArrayList<String>();
	private String[] lCASItemData = new String[29];
	private String normalSaleTransno = "";
	private String normalSaleTransID = "";
	private String refundSaleTranno = "";
	private String refundSaleTranID = "";
	private String exchangeTransactionNumber = "";
	private String customerType = "";
	/**
	 * Coupon limits that ValidateSale checks: lowAmt is always a lower bound, and highAmt is an
	 * upper bound only when it is above zero.
	 */
	private double highAmt = 0.00;
	private double lowAmt = 0.00;
	/**
	 * Callers set these through the setters. splitJTableItems takes the sale coupon off the sale
	 * net total and adds the refund coupon to the refund net total; NewSale zeroes both.
	 */
	private double totalCouponAmountSale = 0.00;
	private double totalCouponAmountRefund = 0.00;
	private Double creditStoreAmount = 0.0;
	private int defaultQty = 0;
	private int refundReasonsID = 0;
	/**
	 * Reset to 0 whenever a supervisor answer arrives or an Add Inventory approval is set.
	 */
	private int saCSAframeCount = 0;
	/**
	 * While this is 1, the Back button does nothing.
	 */
	private int chkCashButton = 0;
	/**
	 * While this is non-zero, addRow skips the pole display. applyDiscount sets it to 1 during its
	 * re-add, so the display is not rewritten once per row.
	 */
	private int count = 0;
	private boolean isPoleDisplayAttached = false;
	private boolean preventCheckPrint, preventGiftPrint, preventCreditPrint, preventDebitPrint;
	private boolean saAddInvFlag = false;
	/**
	 * True until the supervisor has been asked about Add Inventory; setSaAddInvFlag stores the
	 * inverse of the answer here.
	 */
	private boolean saAddInvFlagCSA = true;
	private boolean saTaxExemptFlag = false;
	/**
	 * The same one-ask guard, for the tax exempt check box.
	 */
	private boolean saTaxExemptONFlag = true;
	private boolean saCashSaleFlag = false;
	private boolean saCashSaleFlagCSA = false;
	/**
	 * When true, Return switches to refund mode without checking the refund right.
	 */
	private boolean defaultFlag = false;
	private boolean jTextFieldCouponDiscountFlag = false;
	/**
	 * Set once related items have been offered; callJFrameRelatedItems does not offer them again
	 * until NewSale clears it.
	 */
	private boolean flagRelatedItemsAccessed = false;
	private boolean refundEnabled = false;
	private boolean creditStoreFlg = false;
	private boolean fromMultiSplitTender = false;
	private boolean customerEmailExists = false;
	private boolean goGreen = false;
	private boolean goGreenFlag = false;
	private boolean emailflag = false;
	private boolean casdataflag = false;
	private boolean customSearchInvoked = false;

	public JTable jTableItems;
	public JTable jTableSales;
	public JTextField jTextFieldCustomerID;
	public JTextField jTextFieldNetTotal;
	public JTextField jTextFieldFixDiscount;
	public JTextField jTextFieldItemTotal;
	public JTextField jTextFieldReferenceNumber;
	public JTextField jTextComment;
	public JTextField jTextScanItem;
	public JTextField jTextTotalItemSold;
	public JCheckBox jCheckBoxTaxExempt;
	public JCheckBox jCheckBoxSaleDiscount;
	public JCheckBox jCheckBoxSalesVerified;
	public JComboBox jComboDiscountID;
	public JComboBox jComboCouponDiscountID;
	public JComboBox jComboRefundReason;
	public JLabel jLabelCoupon;
	public JButton jButtonCreditCardSale;
	public JButton jButtonDebitCardSale;
	private JTable jTableRefund;
	private JPanel jPanelSales;
	private JTextField jTextFieldCustomer;
	private JTextField jTextFieldTransactionID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldTax;
	private JTextField jTextItemTotalwoTax;
	private JTextField jTextFieldDiscountPercentage;
	private JLabel jLabelCustomer;
	private JLabel jLabelRefundReason;
	private JButton jButtonCashSale;
	private JButton jButtonCheck;
	private JButton jButtonGift;
	private JButton jButtonSplitTender;
	private JButton jButtonAddInventory;
	private JButton jButtonSuspend;
	private JButton jButtonResume;
	private DefaultComboBoxModel jComboModel = new DefaultComboBoxModel();

	/**
	 * A holder without a screen, used when a receipt is reprinted: it only carries the
	 * transaction objects, numbers and disclaimer list that the save actions read.
	 */
	public JFrameExchangeSale() {
		// Only the store object is created. Every component stays null, so on this holder only the
		// methods that read fields, not controls, apply.
		storeObj = new Store();
	}

	/**
	 * Opens the sale screen over its parent menu. The gateway is read before the components are
	 * built because formLoad branches on it.
	 */
	public JFrameExchangeSale(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		this.graphicsDevice = graphicsDevice;
		parent = parentObj;
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		storeObj = new Store();
		// Each group of getters is read right after its settings call: the transaction settings
		// before the amounts and quantity, the card-processor settings before the four prevent
		// flags, and the gateway's own settings before its overrides. Keep that order when moving
		// lines.
		storeObj.getTransactionSettings();
		highAmt = storeObj.getHighAmount();
		lowAmt = storeObj.getLowAmount();
		defaultQty = (int) storeObj.getDefaultQty();
		printOnSave = storeObj.isPrintOnSave();
		compAddToMailingList = storeObj.isAddToMailingList();
		storeObj.getPCChargeSettings();
		preventCheckPrint = storeObj.isCheckVerifPrevent();
		preventGiftPrint = storeObj.isGiftVerifPrevent();
		preventCreditPrint = storeObj.isCreditVerifPrevent();
		preventDebitPrint = storeObj.isDebitVerifPrevent();
		lRounding = storeObj.getRounding();
		// For this gateway the credit and debit flags are read again from its own settings, and
		// check and gift print prevention is switched on whatever the settings say.
		if ("AUTH.NET".equals(ActivePaymentGateway)) {
			storeObj.getADNSettings();
			preventCreditPrint = storeObj.isCreditVerifPrevent();
			preventDebitPrint = storeObj.isDebitVerifPrevent();
			preventCheckPrint = true;
			preventGiftPrint = true;
		}
		// Builds jPanelSales and every control. The content pane, the tender listeners and
		// formLoad below all need these to exist.
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelSales, new ImageIcon("res/images/transac_normalsale_back.jpg")));
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		// The cash, credit, debit and check listeners are shared singletons added to this screen's
		// buttons; bindActions then points them at this screen so that their actions work on it.
		jButtonCashSale.addActionListener(CashTransaction.getCashTransaction());
		jButtonCreditCardSale.addActionListener(CreditCardTransaction.getCreditCardTransaction());
		jButtonDebitCardSale.addActionListener(DebitCardTransaction.getDebitCardTransaction());
		jButtonCheck.addActionListener(CheckTransaction.getDebitCardTransaction());
		bindActions();
		// Suspend and resume exclude each other: with a suspended sale stored only Resume works.
		if (new SuspendedTransactions().isRecExists()) {
			jButtonSuspend.setEnabled(false);
		} else {
			jButtonResume.setEnabled(false);
		}
		// formLoad sets the button and check box states from the role and the gateway. The
		// tax-exempt check right after it overrides formLoad's enabling when the store allows no
		// tax-exempt sales.
		formLoad();
		if (!storeObj.isTaxExmptSales()) {
			jCheckBoxTaxExempt.setSelected(false);
			jCheckBoxTaxExempt.setEnabled(false);
		}
		// Clears the TransactionFactory maps left by an earlier transaction before this one
		// starts.
		TransactionFactory.getInstance(this).clearAllMaps();
		setCustomerId("");
		// The screen opens in sale mode.
		setRefundFlags(true);
	}

	/** Points the shared tender listeners at this screen and clears a finished store credit. */
	private void bindActions() {
		CashTransaction.getCashTransaction().setParent(this);
		// Clears the store-credit and split-tender state the cash listener may still hold from an
		// earlier payment, so the next cash tender is an ordinary one.
		CashTransaction.getCashTransaction().setIsStoreCredit(false);
		CashTransaction.getCashTransaction().setFromSplitTender(false);
		CashTransaction.getCashTransaction().setCreditAmountFromSplitTender(0.0);
		CreditCardTransaction.getCreditCardTransaction().setParent(this);
		DebitCardTransaction.getDebitCardTransaction().setParent(this);
		CheckTransaction.getDebitCardTransaction().setParent(this);
		DwollaTransaction.getDwollaTransaction().setParent(this);
		PackageSearchAction.setParent(this);
	}

	/** Applies the role privileges, hides the internal columns and the tenders the gateway lacks. */
	public void formLoad() {
		String role = UserManagement.getRoleID();
		// Role ids are compared as strings. Role "11" loses tax exempt, the coupon field and the
		// sale discount box. Roles "11", "8" and "9" start with saAddInvFlag false, so Add
		// Inventory goes through the rights check.
		saTaxExemptFlag = !"11".equals(role);
		jTextFieldCouponDiscountFlag = saTaxExemptFlag;
		saAddInvFlag = !"11".equals(role) && !"8".equals(role) && !"9".equals(role);
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
		jTextFieldFixDiscount.setEnabled(saTaxExemptFlag);
		jCheckBoxSaleDiscount.setEnabled(saTaxExemptFlag);
		// The button stays enabled for every role; the rights check happens on click.
		jButtonAddInventory.setEnabled(true);
		// TransactionFactory hides the internal columns; the row vectors still hold all of them.
		TransactionFactory.getInstance(this).hideColumns();
		jTextFieldCustomerID.setVisible(false);
		try {
			// The list comes from the gateway's own settings or from the card-processor settings.
			// In each entry a "1" enables the credit, debit, gift and check buttons, and split is
			// enabled if any of them is; with several entries the last one decides. A null or
			// empty list leaves the buttons enabled as they were built.
			ArrayList list = "AUTH.NET".equals(ActivePaymentGateway) ? storeObj.getADNPaymentSetting() : storeObj.getPcChargeSettings();
			for (int i = 0; list != null && i < list.size(); i++) {
				String[] data = (String[]) list.get(i);
				jButtonCreditCardSale.setEnabled("1".equals(data[0]));
				jButtonDebitCardSale.setEnabled("1".equals(data[1]));
				jButtonGift.setEnabled("1".equals(data[2]));
				jButtonCheck.setEnabled("1".equals(data[3]));
				jButtonSplitTender.setEnabled("1".equals(data[0]) || "1".equals(data[1]) || "1".equals(data[2]) || "1".equals(data[3]));
			}
		} catch (Exception e) {
			// A failure here is logged at debug level and leaves the buttons as far as the loop
			// got.
			_logger.debug("Exception exchange sale form loading ", e);
		}
	}

	private void initComponents() {
		jPanelSales = new JPanel();
		// Absolute layout: place positions every control at fixed coordinates on a 1024 by 768
		// panel.
		jPanelSales.setLayout(null);
		jPanelSales.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		getContentPane().setLayout(null);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Sale");
		setResizable(false);
		// A training-mode install gets a coloured notice on the screen.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			JLabel jLabelMode = label("Training Mode", 900, 145, 200, 45);
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
		}
		// The table's columns come from TransactionFactory. tabModel is built on rows, so the
		// model and the vector are the same data.
		String[] columnNames = TransactionFactory.getInstance().getTransactionColumnNames();
		for (int i = 0; i < columnNames.length; i++) {
			columns.addElement(columnNames[i]);
		}
		tabModel = new DefaultTableModel(rows, columns);
		jTableItems = new SaleItemsTable();
		jTableItems.setRowHeight(50);
		jTableItems.setModel(tabModel);
		jTableItems.setBorder(new SoftBevelBorder(0));
		jTableItems.setFont(new Font("Arial", 1, 14));
		jTableItems.setRowSelectionAllowed(false);
		jTableItems.getTableHeader().setReorderingAllowed(false);
		jTableItems.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jTableItemsMouseClicked(evt);
			}
		});
		jTableSales = new JTable();
		jTableRefund = new JTable();
		JScrollPane jScrollPaneItems = new JScrollPane(jTableItems);
		place(jScrollPaneItems, 130, 230, 710, 270);

		button("gc_enq_but.jpg", "Gift Inquiry", 545, 30, 129, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonGiftCardInqActionPerformed(evt);
			}
		});
		button("fee_but.jpg", "Fee", 673, 30, 129, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFeeActionPerformed(evt);
			}
		});
		jButtonSuspend = button("suspend_but.jpg", "Suspend", 800, 30, 135, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSuspendActionPerformed(evt);
			}
		});
		jButtonResume = button("resume_but.jpg", "Resume", 930, 30, 103, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonResumeActionPerformed(evt);
			}
		});
		button("tran_normalsale_search_but.jpg", "Item Search", 335, 86, 133, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSearchActionPerformed(evt);
			}
		});
		jButtonAddInventory = button("tran_normalsale_adinventory_but.jpg", "Add Inventory", 468, 86, 129, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAddInventoryActionPerformed(evt);
			}
		});
		button("tran_normalsale_adcustomer_but.jpg", "Add Customer", 597, 86, 127, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAddCustomerActionPerformed(evt);
			}
		});
		button("tran_normalsale_speedkey_but.jpg", "Speed Keys", 724, 86, 103, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSpeedKeysActionPerformed(evt);
			}
		});
		button("tran_normalsale_qoh_but.jpg", "QOH", 827, 86, 103, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonQohActionPerformed(evt);
			}
		});
		button("delete_but.jpg", "Delete Items", 930, 86, 103, 48, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				new JFrameDeleteItem(JFrameExchangeSale.this).setVisible(true);
			}
		});

		label("Receipt #", 340, 160, 70, 30);
		jTextFieldTransactionID = field(420, 160, 180, 30, true);
		jTextFieldTransactionID.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				setNumberPad(jTextFieldTransactionID);
			}
		});
		button("find_but.jpg", "Find", 605, 155, 85, 37, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFindRecieptActionPerformed(evt);
			}
		});
		jCheckBoxSalesVerified = new JCheckBox("Verified Refund");
		jCheckBoxSalesVerified.setFont(new Font("Tahoma", 1, 12));
		jCheckBoxSalesVerified.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jCheckBoxSalesVerifiedActionPerformed(evt);
			}
		});
		place(jCheckBoxSalesVerified, 700, 160, 140, 20);

		jLabelCustomer = label("Customer:", 340, 200, 80, 30);
		jTextFieldCustomer = field(420, 200, 280, 30, true);
		jTextFieldCustomer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextFieldCustomerActionPerformed(evt);
			}
		});
		button("find_but.jpg", "Find", 705, 190, 85, 37, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFindCustomerActionPerformed(evt);
			}
		});
		// formLoad hides this field. The customer screens receive it together with the visible
		// customer field and write the chosen customer's number here.
		jTextFieldCustomerID = field(860, 250, 20, 30, false);

		button("row_itemedit_void_but.jpg", "Void", 140, 515, 105, 47, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonVoidActionPerformed(evt);
			}
		});
		button("tran_normalsale_lookup_but.jpg", "Lookup", 249, 515, 145, 44, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonAddItemActionPerformed(evt);
			}
		});
		button("return_but.jpg", "Return", 400, 560, 100, 30, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonReturnActionPerformed(evt);
			}
		});
		label("Scan Item", 135, 570, 75, 20);
		jTextScanItem = field(210, 563, 180, 30, true);
		jTextScanItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jTextScanItemActionPerformed(evt);
			}
		});
		label("Comment", 135, 600, 75, 20);
		jTextComment = field(210, 600, 180, 30, true);
		jTextComment.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				setData(jTextComment);
			}
		});
		jLabelRefundReason = label("Refund Reason", 135, 640, 105, 20);
		// Index 0 is the "-SELECT-" placeholder, which ValidateSale and setRefundReasonCode treat
		// as no reason chosen.
		jComboRefundReason = new JComboBox();
		jComboRefundReason.addItem(" -SELECT- ");
		ArrayList lReasonList = new RefundReasons().getDetails();
		for (int i = 0; lReasonList != null && i < lReasonList.size(); i++) {
			String[] lData = (String[]) lReasonList.get(i);
			jComboRefundReason.addItem(lData[1].trim());
			// The combo shows the trimmed text while the map keeps the text as read;
			// setRefundReasonCode trims both sides before comparing.
			refundReasonMap.put(lData[0], lData[1]);
		}
		place(jComboRefundReason, 240, 640, 150, 20);

		jCheckBoxSaleDiscount = new JCheckBox("Apply SALE Discount");
		jCheckBoxSaleDiscount.setFont(new Font("Tahoma", 1, 12));
		jCheckBoxSaleDiscount.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The discount combo is enabled and shown only while the box is ticked. Unticking
				// the box does not undo a discount already applied to rows.
				jComboDiscountID.setEnabled(jCheckBoxSaleDiscount.isSelected());
				jComboDiscountID.setVisible(jCheckBoxSaleDiscount.isSelected());
				jTextScanItem.requestFocus();
			}
		});
		place(jCheckBoxSaleDiscount, 135, 662, 175, 20);
		jComboDiscountID = new JComboBox(jComboModel);
		// The combo is filled before the listener is attached, so the selection made while loading
		// does not reach applyDiscount.
		loadDiscountCombo();
		jComboDiscountID.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				applyDiscount();
			}
		});
		place(jComboDiscountID, 315, 662, 180, 20);
		jComboDiscountID.setVisible(false);

		jCheckBoxTaxExempt = new JCheckBox("Tax Exempt");
		jCheckBoxTaxExempt.setFont(new Font("Tahoma", 1, 12));
		// Handled on mouse click rather than on action, so the box has already toggled when the
		// handler runs.
		jCheckBoxTaxExempt.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jCheckBoxTaxExemptMouseClicked(evt);
			}
		});
		place(jCheckBoxTaxExempt, 405, 510, 115, 20);
		label("Total Items:", 405, 532, 85, 20);
		jTextTotalItemSold = field(510, 530, 40, 20, false);

		label("Item Total :", 545, 510, 140, 15);
		jTextItemTotalwoTax = amount(690, 510);
		jTextFieldItemTotal = amount(860, 480);
		// Zero width: the field cannot be seen, but it holds the item total with tax that
		// calculateManualEnterCoupon compares the coupon against.
		jTextFieldItemTotal.setBounds(860, 480, 0, 20);
		label("Total Item Tax:", 545, 540, 140, 20);
		jTextFieldTax = amount(690, 540);
		label("Total Item Discount:", 535, 570, 150, 15);
		jTextFieldDiscount = amount(690, 570);
		label("Coupon :", 520, 600, 75, 15);
		jTextFieldDiscountPercentage = field(600, 600, 60, 20, false);
		label("%", 670, 600, 20, 20);
		jTextFieldFixDiscount = amount(690, 600);
		jTextFieldFixDiscount.setEditable(true);
		jTextFieldFixDiscount.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				jTextFieldFixDiscountMouseClicked(evt);
			}
		});
		// Leaving the coupon field runs the coupon check again on whatever was typed.
		jTextFieldFixDiscount.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				calculateManualEnterCoupon(jTextFieldFixDiscount.getText());
			}
		});
		jLabelCoupon = label("Coupons :", 480, 630, 70, 20);
		jComboCouponDiscountID = new JComboBox();
		// Same ordering as the discount combo: the combo is filled before its listener is added.
		loadCouponCombo();
		jComboCouponDiscountID.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jComboCouponDiscountIDActionPerformed(evt);
			}
		});
		place(jComboCouponDiscountID, 550, 630, 130, 20);
		label("Net Total:", 600, 655, 85, 15);
		jTextFieldNetTotal = amount(690, 655);
		// A zero-sized field whose text is a refund reference number. When it is non-empty, the
		// coupon limits are skipped, the coupon cannot be edited, and Void and Back refuse to go
		// on.
		jTextFieldReferenceNumber = field(0, 0, 0, 0, false);

		// Cash, credit, debit and check get no listener here; the constructor attaches the shared
		// tender listeners.
		jButtonCashSale = button("tran_normalsale_cashsale_but.jpg", "Cash", 135, 687, 100, 55, null);
		jButtonCreditCardSale = button("tran_normalsale_creditcard_but.jpg", "Credit", 235, 687, 100, 55, null);
		jButtonDebitCardSale = button("tran_normalsale_debitcard_but.jpg", "Debit", 335, 687, 100, 55, null);
		jButtonCheck = button("tran_normalsale_check_but.jpg", "Check", 435, 687, 90, 55, null);
		jButtonGift = button("tran_normalsale_gift_but.jpg", "Gift", 525, 687, 90, 55, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonGiftActionPerformed(evt);
			}
		});
		jButtonSplitTender = button("tran_normalsale_splittender_but.jpg", "Split", 615, 687, 110, 55, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSplitTenderActionPerformed(evt);
			}
		});
		button("tran_normalsale_other_but.jpg", "Other", 725, 687, 90, 55, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonOtherActionPerformed(evt);
			}
		});
		JButton jButtonExit = button("back_but.jpg", "Back", 887, 537, 97, 94, new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonExitActionPerformed(evt);
			}
		});
		jButtonExit.setMnemonic('X');
		JButton jButtonLogo = button(null, null, 100, 82, 110, 110, null);
		jButtonLogo.setIcon(new ImageIcon("images/MerchantLogo.jpg"));

		getContentPane().add(jPanelSales);
		jPanelSales.setBounds(0, 0, 1024, 768);
		// The glass pane carries a wait cursor; startActivity shows it to block input during
		// look-ups.
		getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		((JPanel) getGlassPane()).setLayout(new BorderLayout());
		PoleDisplay = new CustomerPoleDisplay();
		// Whether a pole display is present is checked once, when the screen is built.
		isPoleDisplayAttached = PoleDisplay.isPolePresent();
		FunctionKeySetting.setActions(jPanelSales, this, graphicsDevice);
		pack();
	}

	private void place(JComponent c, int x, int y, int w, int h) {
		jPanelSales.add(c);
		c.setBounds(x, y, w, h);
	}

	private JLabel label(String text, int x, int y, int w, int h) {
		JLabel l = new JLabel(text);
		l.setFont(new Font("Arial", 1, 12));
		place(l, x, y, w, h);
		return l;
	}

	private JTextField field(int x, int y, int w, int h, boolean editable) {
		JTextField f = new JTextField();
		f.setFont(new Font("Arial", 1, 14));
		f.setEditable(editable);
		place(f, x, y, w, h);
		return f;
	}

	private JTextField amount(int x, int y) {
		JTextField f = field(x, y, 140, 20, false);
		f.setFont(new Font("Arial", 1, 12));
		f.setHorizontalAlignment(SwingConstants.RIGHT);
		f.setText("0.00");
		return f;
	}

	private JButton button(String image, String text, int x, int y, int w, int h, ActionListener l) {
		JButton b = new JButton(text);
		if (image != null) {
			b.setIcon(new ImageIcon("res/images/" + image));
		}
		b.setFont(new Font("Arial", 1, 14));
		b.setBorderPainted(false);
		if (l != null) {
			b.addActionListener(l);
		}
		place(b, x, y, w, h);
		return b;
	}

	// ------------------------------------------------------------------ rows and totals

	/**
	 * Adds a sale or refund row. With the sale discount box ticked, the chosen discount replaces
	 * the item's own on sale rows. A sale row whose coupon leaves a negative item total needs the
	 * cashier's (or a supervisor's) consent to be zeroed.
	 */
	public void addRow(String itemid, String UPC, String Name, String SellingPrice, String DiscountID, String DiscountRate, String TaxID,
			String TaxRate1, String TaxRate2, String Dependant, String MinTaxable, String Quantity, String CoupanId, String CoupanDisc,
			String pCostPrice, SalesType type, String discountType, String itemSerial, String calcTaxRate1, String calcTaxRate2,
			String minTaxable2) {
		// The sale discount replaces the row's discount only when the combo yields both an id and
		// a rate; refund rows keep their own.
		if (type == SalesType.Sales && jCheckBoxSaleDiscount != null && jCheckBoxSaleDiscount.isSelected()) {
			String[] newDiscount = getDiscount();
			if (newDiscount[0] != null && newDiscount[1] != null) {
				DiscountID = newDiscount[0];
				DiscountRate = newDiscount[1];
			}
		}
		Vector r = createBlankElement(itemid, UPC, Name, SellingPrice, DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2, Dependant,
				MinTaxable, Quantity, CoupanId, CoupanDisc, pCostPrice, type, discountType, itemSerial, calcTaxRate1, calcTaxRate2, minTaxable2);
		// The rectangle is taken before the row is added, so its top is where the new row will be,
		// and the scroll below brings that row into view.
		Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(), 700, 500);
		rows.addElement(r);
		// The new row's message-clear flag in TransactionFactory starts false; the flag is keyed
		// by row index.
		TransactionFactory.getInstance().setMessageClearFlag(rows.size() - 1, false);
		// rows was changed directly, so the table is made to re-read its model.
		jTableItems.addNotify();
		jTableItems.revalidate();
		jTableItems.scrollRectToVisible(rect);
		if (isPoleDisplayAttached && count == 0) {
			if (chk == 1) {
				PoleDisplay.clearDisplay();
				chk = 0;
			}
			String currency = new GeneralSettingsTableHandler().fetchCurrency();
			// Shows the new row's name, price, quantity and item total, each amount prefixed with
			// the store currency.
			PoleDisplay.writeCustomerPoleDisplay(Name, currency + r.get(3), r.get(4).toString(), currency + r.get(15));
		}
		// Only sale rows are checked, because refund rows are negative by design. Example: price
		// 2.00, quantity 1 and a 3.00 coupon give an item total of -1.00, so the cashier (with the
		// line-coupon right) or a supervisor is asked whether to zero it.
		if (type == SalesType.Sales && Double.parseDouble(r.get(15).toString()) < 0) {
			if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_NSLineCoupan, "6")) {
				onItemEditMessageFlagTrue(r.get(15).toString(), rows.size() - 1);
			} else {
				new ConfirmSupervisorAccessCoupan(this, 2, Integer.parseInt(Constants.FUNCTION_POS_NSLineCoupan)).setVisible(true);
			}
		}
	}

	/**
	 * Works out one row as createBlankElement of JFrameNormalSale does (percentage discount, then
	 * coupon, then the two taxes), on the magnitudes of price and quantity. A refund row then gets
	 * all its amounts negated. An automatic coupon is applied unless the row is being re-added
	 * with its own coupon (coupondiscount).
	 */
	private Vector createBlankElement(String itemid, String UPC, String Name, String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant, String MinTaxable, String Quantity, String CoupanId,
			String CoupanDisc, String pCostPrice, SalesType type, String discountType, String itemSerial, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {
		// Magnitudes are taken so that callers may pass the signed values of existing refund rows;
		// the sign is applied again from type at the end.
		double price = Math.abs(Double.parseDouble(SellingPrice));
		double qty = Math.abs(Double.parseDouble(Quantity));
		// A blank or null rate counts as no discount.
		double rate = Double.parseDouble(DiscountRate == null || DiscountRate.trim().length() == 0 ? "0" : DiscountRate);
		double tax = 0.00;
		double discount = 0.00;
		// Example, with rounding leaving the values as they are: price 10.00, quantity 2 and rate
		// 10 give 20.00, a discount of 2.00 and an item total of 18.00.
		double itemtotal = df.round(price * qty, lRounding);
		if (rate > 0) {
			discount = df.round((itemtotal * rate) / 100, lRounding);
		}
		itemtotal = df.round(itemtotal - discount, lRounding);
		String couponId = s(CoupanId);
		String couponAmount = s(CoupanDisc).length() == 0 ? "0" : CoupanDisc;
		// A row re-added with its own coupon skips the automatic coupon. Otherwise an automatic
		// coupon from JFrameAutoCoupon with at least two entries replaces the row's coupon id and
		// amount.
		String[] lFixCoupanArr = coupondiscount ? null : JFrameAutoCoupon.getFixCoupan();
		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			couponId = lFixCoupanArr[0];
			couponAmount = lFixCoupanArr[1];
		}
		// The coupon is per unit. Continuing the example, a 0.50 coupon on quantity 2 takes 1.00,
		// leaving 17.00 and a discount of 3.00.
		double fixCoupanDisc = df.round(Math.abs(Double.parseDouble(couponAmount)) * qty, lRounding);
		// The coupon is taken off only while the item total is still positive. A row already at
		// zero keeps its total, but its coupon id and amount are still stored.
		if (itemtotal > 0) {
			itemtotal = itemtotal - fixCoupanDisc;
			discount = discount + fixCoupanDisc;
		}
		// The taxable thresholds are compared with the unit price after the percentage discount
		// but without the coupon: 10.00 less 10% is 9.00 in the example.
		double unitAfterDiscount = price - (price * rate) / 100;
		if (Double.parseDouble(TaxRate1) > 0 && unitAfterDiscount >= Double.parseDouble(MinTaxable)) {
			// The first tax is charged on the item total after the coupon: 17.00 at 8% is 1.36.
			tax = (itemtotal * Double.parseDouble(TaxRate1)) / 100;
			calcTaxRate1 = Double.toString(df.round(tax, lRounding));
		}
		if (Double.parseDouble(TaxRate2) > 0 && unitAfterDiscount >= Double.parseDouble(s(minTaxable2).length() == 0 ? "0" : minTaxable2)) {
			// A dependent second tax is charged on the item total plus the first tax. At 2% in the
			// example that is 18.36 × 2 / 100 = 0.3672 before rounding.
			if ("true".equals(Dependant)) {
				calcTaxRate2 = Double.toString(df.round(((itemtotal + tax) * Double.parseDouble(TaxRate2)) / 100, lRounding));
			} else {
				calcTaxRate2 = Double.toString((itemtotal * Double.parseDouble(TaxRate2)) / 100);
			}
			tax = tax + Double.parseDouble(calcTaxRate2);
		}
		tax = df.round(tax, lRounding);
		itemtotal = df.round(itemtotal, lRounding);
		double total = df.round(itemtotal + tax, lRounding);
		// The refund sign multiplies price, quantity, discount, tax and both totals, so a refund
		// of the example row holds -10.00, -2, -3.00, -1.36, -18.36 and -17.00.
		int sign = type == SalesType.Refund ? -1 : 1;
		taxOfTransaction = taxOfTransaction + sign * tax;

		Vector t = new Vector();
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(itemid);
		t.addElement(df.doubleToString(sign * price));
		// A whole quantity is stored as an Integer so the table shows "2" rather than "2.0"; a
		// fractional quantity stays a Double.
		t.addElement(qty == Math.rint(qty) ? (Object) Integer.valueOf(sign * (int) qty) : (Object) Double.valueOf(sign * qty));
		t.addElement(s(DiscountID));
		t.addElement(s(DiscountRate));
		t.addElement(s(TaxID));
		t.addElement(TaxRate1);
		t.addElement(TaxRate2);
		t.addElement(Dependant);
		t.addElement(MinTaxable);
		t.addElement(String.valueOf(sign * discount));
		t.addElement(String.valueOf(sign * tax));
		t.addElement(sign * total);
		t.addElement(df.doubleToString(sign * itemtotal));
		t.addElement(couponId);
		t.addElement(couponAmount);
		// A blank cost, or the text "null", becomes "0".
		t.addElement(getUnitCost(pCostPrice));
		t.addElement(0);
		// Column 20 is "1" for refunds and "0" for sales; column 21 holds the SalesType name that
		// isRefundRow compares.
		t.addElement(type == SalesType.Refund ? "1" : "0");
		t.addElement(type.toString());
		t.addElement(s(discountType));
		t.addElement(s(itemSerial));
		t.addElement(calcTaxRate1);
		t.addElement(calcTaxRate2);
		t.addElement(s(minTaxable2));
		// Column 27 starts false; onItemEditMessageFlagTrue writes the cashier's answer here.
		t.addElement(Boolean.FALSE);
		return t;
	}

	private static String s(String value) {
		return value == null ? "" : value;
	}

	public void deleteRow(int index) {
		if (index != -1) {
			// An index of -1 means no row was chosen and does nothing. taxOfTransaction is not
			// reduced when a row goes.
			rows.removeElementAt(index);
			jTableItems.addNotify();
		}
	}

	/**
	 * Sums total, discount and tax of all rows, sale rows adding and refund rows subtracting, the
	 * way CalculateTotals of JFrameNormalSale does: net total is item total less the coupon.
	 */
	public void CalculateTotals() {
		// Columns 14, 12 and 13 are summed as stored, so refund rows, being negative, subtract
		// from the sale rows.
		double doubleItemTotal = columnSum(14);
		double doubleTotalDiscount = columnSum(12);
		double doubleTotalTax = columnSum(13);
		// Example: a sale row of 18.36 with tax 1.36 and a refund row of -10.80 with tax -0.80
		// give a total of 7.56, tax of 0.56 and 7.00 before tax.
		double doubleItemTotalwoTax = df.round(doubleItemTotal - doubleTotalTax, lRounding);
		// Tax exempt takes the summed tax out of the total: 7.56 less 0.56 shows 7.00, with the
		// tax shown as 0.00.
		if (jCheckBoxTaxExempt.isSelected()) {
			doubleItemTotal = df.round(doubleItemTotal - doubleTotalTax, lRounding);
			doubleTotalTax = 0;
		}
		jTextFieldTax.setText(df.doubleToString(df.round(doubleTotalTax, lRounding)));
		jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
		jTextFieldItemTotal.setText(df.doubleToString(df.round(doubleItemTotal, lRounding)));
		jTextFieldDiscount.setText(df.doubleToString(df.round(doubleTotalDiscount, lRounding)));
		// The coupon field is parsed again and written back as a number; text that is not a number
		// becomes 0.00.
		double doubleFixDiscount = df.round(parseOrZero(jTextFieldFixDiscount.getText()), lRounding);
		jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
		discPresent = doubleFixDiscount != 0 || doubleTotalDiscount != 0;
		// The net total is the total less the coupon: 7.00 less a 2.00 coupon is 5.00.
		String s = df.doubleToString(df.round(doubleItemTotal - doubleFixDiscount, lRounding));
		// A single decimal digit is padded, so "5.5" becomes "5.50".
		if (s.substring(s.indexOf(".") + 1).length() == 1) {
			s = s + "0";
		}
		jTextFieldNetTotal.setText(s);
		jTextFieldNetTotal.validate();
	}

	/** A value with more than one decimal digit is rounded to two before it is added. */
	private double columnSum(int column) {
		double sum = 0;
		for (int i = 0; i < jTableItems.getRowCount(); i++) {
			// A cell may hold a String, a Double or an Integer, so each one is read through
			// toString.
			String v = jTableItems.getValueAt(i, column).toString();
			// "12.345" gives ".345", four characters long, so it is rounded to two places; "12.3"
			// gives ".3" and is added as it is.
			sum += (v.contains(".") && v.substring(v.indexOf(".")).length() > 2) ? df.round(Double.parseDouble(v), 2) : Double.parseDouble(v);
		}
		return sum;
	}

	private static double parseOrZero(String value) {
		try {
			// A null value throws on trim and, like any text that is not a number, yields 0.00.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0.00;
		}
	}

	private boolean isRefundRow(Vector row) {
		// Only the exact SalesType.Refund name counts; every other value in column 21 is treated
		// as a sale row.
		return SalesType.Refund.toString().equals(row.get(21));
	}

	/**
	 * Copies the sale rows into jTableSales and the refund rows into the refund table and works out
	 * each half's totals: tax, discount and net total, the sale's coupon coming off its net and the
	 * refund's coupon adding to the refund. Refund totals are kept as magnitudes.
	 */
	public void splitJTableItems() {
		Vector<Vector> saleRows = new Vector<Vector>();
		Vector<Vector> refundRows = new Vector<Vector>();
		double[] sale = new double[3];
		double[] refund = new double[3];
		// Each row goes to one half as a copy, so later changes to jTableSales or to the refund
		// table leave rows untouched.
		for (Vector row : rows) {
			double[] sums = isRefundRow(row) ? refund : sale;
			(isRefundRow(row) ? refundRows : saleRows).add(new Vector(row));
			// Index 0 sums the tax, 1 the discount and 2 the total with tax, each with the row's
			// sign.
			sums[0] += Double.parseDouble(row.get(13).toString());
			sums[1] += Double.parseDouble(row.get(12).toString());
			sums[2] += Double.parseDouble(row.get(14).toString());
		}
		jTableSales.setModel(new DefaultTableModel(saleRows, columns));
		jTableRefund.setModel(new DefaultTableModel(refundRows, columns));
		boolean exempt = jCheckBoxTaxExempt != null && jCheckBoxTaxExempt.isSelected();
		// Tax exempt zeroes the tax and takes it out of the net total, as CalculateTotals does.
		TotalTaxSale = exempt ? 0 : df.round(sale[0], lRounding);
		DiscountSale = df.round(sale[1], lRounding);
		// Example: a sale total of 18.36 with tax 1.36 and a 2.00 sale coupon gives a net total of
		// 16.36, or 15.00 when tax exempt.
		NetTotalSale = df.round(sale[2] - (exempt ? sale[0] : 0) - totalCouponAmountSale, lRounding);
		TotalTaxRefund = exempt ? 0 : df.round(Math.abs(refund[0]), lRounding);
		DiscountRefund = df.round(Math.abs(refund[1]), lRounding);
		// Refund half: sums of -10.80 with tax -0.80 give 10.80, or 10.00 when exempt (-10.80 less
		// -0.80), and the refund coupon is then added to that magnitude.
		NetTotalRefund = df.round(Math.abs(refund[2] - (exempt ? refund[0] : 0)) + totalCouponAmountRefund, lRounding);
		// Serial printing is marked as checked when the store does not print serial information.
		isSerialPrintingChecked = !storeObj.isPrintSerialInfo();
		_logger.debug("Split for sale " + normalSaleTransno + " (" + normalSaleTransID + "), refund " + refundSaleTranno + " ("
				+ refundSaleTranID + "), exchange " + exchangeTransactionNumber);
	}

	/** 0 for a sale, 1 for a refund, 2 for an exchange (sale and refund rows together). */
	public int getTypeOfSale() {
		boolean hasSale = false;
		boolean hasRefund = false;
		for (Vector row : rows) {
			hasRefund |= isRefundRow(row);
			hasSale |= !isRefundRow(row);
		}
		// An empty table counts as a sale.
		return hasRefund ? (hasSale ? 2 : 1) : 0;
	}

	/**
	 * Checks the sale before a tender opens, as ValidateSale of JFrameNormalSale does, and also
	 * that a refund has a reason. Card tenders (2, 3) treat a zero total as a refund, as the card
	 * buttons of JFrameNormalSale do.
	 */
	public boolean ValidateSale(int mode) {
		boolean blnResult = true;
		ArrayList msg = new ArrayList();
		try {
			// Every check runs, and all of their messages are shown together in one dialog.
			if (jTableItems.getRowCount() == 0) {
				msg.add("Please add an Item!");
			}
			if (jTextComment.getText().length() > 50) {
				msg.add("Comment can not be more than 50 character.");
			}
			// The coupon limits are checked only when no refund reference number is set.
			if (jTextFieldReferenceNumber.getText().equals("")) {
				double coupon = Double.parseDouble(jTextFieldFixDiscount.getText());
				if (coupon < lowAmt) {
					msg.add("Please enter Discount greater than or equal to Lower limit Amount (" + lowAmt + ")!");
				}
				if (highAmt > 0.00 && coupon > highAmt) {
					msg.add("Please enter Discount less than or equal to Higher Limit Amount (" + highAmt + ")!");
				}
			}
			// A refund reason is needed whenever the table holds any refund row, so an exchange
			// needs one too.
			if (getTypeOfSale() != 0 && jComboRefundReason.getSelectedIndex() <= 0) {
				msg.add("Please select appropriate refund reason.");
			}
			if (!msg.isEmpty()) {
				JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				blnResult = false;
				jTextScanItem.requestFocus();
			}
			// This runs whether or not a message was shown. Example: a net total of 0.00 sets
			// refundFlag for the card tenders (modes 2 and 3), but not for cash or the other
			// modes.
			double net = Double.parseDouble(jTextFieldNetTotal.getText());
			refundFlag = (mode == 2 || mode == 3) ? net <= 0 : net < 0;
		} catch (Exception e) {
			_logger.debug("Exception exchange sale ValidateSale ", e);
		}
		// Clearing submitFlag ends the repeat-click guard that preventReSubmit set before
		// validation, so a tender that stops later can be pressed again.
		submitFlag = false;
		return blnResult;
	}

	/**
	 * The promotion check of the sale: with package ring-up on, the package search regroups the
	 * rows of the given table into the package promotions they make up.
	 */
	public void promotionalChk(JTable table) {
		if ((Constants.PACKAGE_RANGUP_FLAG_SALE || Constants.PACKAGE_RANGUP_FLAG_REFUND) && table.getRowCount() > 0) {
			flagForPackageCheck = false;
			// The row count is recorded for the package search before it regroups the rows.
			jtableSizeforPackageitem = table.getRowCount();
			// True for a refund or exchange that is not a verified refund.
			isreturnFlagwithNo = getTypeOfSale() != 0 && !jCheckBoxSalesVerified.isSelected();
			PackageSearchAction.getPackageSearch(this).packageSearch();
		}
	}

	/** The row's coupon left a negative item total: zeroing it needs the cashier's consent. */
	public void onItemEditMessageFlagTrue(String couponVerification, int row) {
		int answer = JOptionPane.showConfirmDialog(this, "Item total cannot be negative (" + couponVerification
				+ "). Do you want to make it zero?", "[POS]System", JOptionPane.OK_CANCEL_OPTION);
		// The answer is stored under the row index whichever way it goes.
		TransactionFactory.getInstance().setMessageClearFlag(row, answer == JOptionPane.OK_OPTION);
		if (answer == JOptionPane.OK_OPTION) {
			// Tax, total with tax and item total are zeroed; the discount in column 12 keeps the
			// coupon amount.
			jTableItems.setValueAt(0, row, 13);
			jTableItems.setValueAt(0, row, 14);
			jTableItems.setValueAt(0, row, 15);
			rownos.add(row);
		}
		// Column 27 mirrors the flag kept in TransactionFactory.
		jTableItems.setValueAt(TransactionFactory.getInstance().isMessageClearFlag(row), row, 27);
		CalculateTotals();
	}

	/**
	 * Starts a new transaction: new sale and refund objects, an empty table, zeroed totals and
	 * cleared customer, receipt, coupon and discount state.
	 */
	public void NewSale() {
		// New transaction objects, so the numbers and state of the previous sale are not carried
		// into the next one.
		saletransactionObj = new POSTransaction();
		refundtransactionObj = new POSTransaction();
		// rows is emptied in place rather than replaced, which keeps tabModel bound to it.
		rows.removeAllElements();
		jTableItems.addNotify();
		jTableItems.repaint();
		for (JTextField f : new JTextField[] { jTextFieldDiscount, jTextFieldFixDiscount, jTextFieldItemTotal, jTextItemTotalwoTax,
				jTextFieldNetTotal, jTextFieldTax, jTextFieldDiscountPercentage }) {
			f.setText("0.00");
		}
		for (JTextField f : new JTextField[] { jTextFieldCustomer, jTextFieldCustomerID, jTextFieldReferenceNumber, jTextComment,
				jTextFieldTransactionID, jTextTotalItemSold, jTextScanItem }) {
			f.setText("");
		}
		// Logged before emailflag is cleared further down.
		if (emailflag) {
			_logger.info("Receipt of the last sale was emailed to the customer.");
		}
		taxOfTransaction = 0.0;
		jCheckBoxTaxExempt.setSelected(false);
		jCheckBoxSalesVerified.setSelected(false);
		jComboRefundReason.setSelectedIndex(0);
		jCheckBoxSaleDiscount.setSelected(false);
		jComboDiscountID.setVisible(false);
		// Selecting the placeholder fires the coupon combo listener, which finds no coupon named
		// "Select" and leaves the coupon alone.
		jComboCouponDiscountID.setSelectedIndex(0);
		flagRelatedItemsAccessed = false;
		customerId = "";
		customerType = "";
		txNumber = "";
		selectedCouponId = "";
		posTransItemDetailsList = null;
		prevTxItemDetailArray = null;
		exchangeTransactionNumber = "";
		totalCouponAmountSale = 0.00;
		totalCouponAmountRefund = 0.00;
		creditStoreFlg = false;
		customerEmailExists = false;
		goGreen = false;
		goGreenFlag = false;
		emailflag = false;
		// Static lists such as disclamerList, soldList and serialPromptList are not cleared here.
		serialNumberList.clear();
		splittenderdetails.clear();
		rownos.clear();
		TransactionFactory.getInstance(this).clearAllMaps();
		setCustomerId("");
		// Back to sale mode.
		setRefundFlags(true);
		jTextScanItem.requestFocus();
	}

	/** Focus back on the scan field; a split tender still open keeps Suspend and Resume off. */
	public void setCustomFocus() {
		// Another screen may have taken over the shared tender listeners, so they are pointed back
		// here whenever focus returns.
		bindActions();
		// Customer type "V" changes the label to "VIP :".
		jLabelCustomer.setText("V".equals(customerType) ? "VIP :" : "Customer:");
		jTextScanItem.requestFocus();
		if (JFrameMultiSplitTender.isTxnInComplete) {
			jButtonSuspend.setEnabled(false);
			jButtonResume.setEnabled(false);
		}
	}

	@Override
	public void setUPC(String strBarCode) {
		jTextScanItem.setText(strBarCode.trim());
		// Hiding and then showing the frame brings it back to the front after a search screen.
		setVisible(false);
		setVisible(true);
		// Runs the scan handler as if Enter had been pressed in the scan field.
		jTextScanItemActionPerformed(null);
	}

	// ------------------------------------------------------------------ item entry

	private boolean sessionAlive() {
		if (UserManagement.getInstance().sessionTimedout()) {
			// An unfinished refund with a reference number is removed before the login screen
			// replaces this one.
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			dispose();
			return false;
		}
		return true;
	}

	/** A verified refund refuses more items once the receipt's quantity is used up. */
	private boolean refundLimitReached() {
		// Example: a receipt that allows 3 items to be refunded, with refund rows already holding
		// 3, refuses a fourth.
		if (lRefundverSaleFlag && jCheckBoxSalesVerified.isSelected()
				&& TransactionFactory.getInstance().getTotalMaxRefundedQty() <= getTotalItemQty()) {
			JOptionPane.showMessageDialog(this, "Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
			// After refusing, the screen goes back to sale mode.
			setRefundFlags(true);
			return true;
		}
		return false;
	}

	/** The scanned key is looked up through ProductHunter, which adds the sale or refund row. */
	private void jTextScanItemActionPerformed(ActionEvent evt) {
		String key = jTextScanItem.getText().trim();
		// Order matters: an empty key returns before the session check, and a refused refund
		// returns before the search.
		if (key.length() == 0 || !sessionAlive() || refundLimitReached()) {
			return;
		}
		// The row count before the search tells whether ProductHunter added a row.
		int before = rows.size();
		ProductHunter.getSearchTransaction(this).customSerach(key, this, this, false, null);
		jTextScanItem.setText("");
		if (rows.size() > before) {
			// The prompts run for the item id in column 2 of the last row, which is the row just
			// added.
			itemPrompts(rows.get(rows.size() - 1).get(2).toString());
		} else if (isFound != JOptionPane.YES_OPTION) {
			setCustomFocus();
		}
		CalculateTotals();
		TransactionFactory.getInstance(this).setTotalItemSold();
		// Package promotions are checked after the totals are worked out again.
		promotionalChk(jTableItems);
	}

	/** Disclaimer, sold receipt and serial prompts for a newly added item. */
	private void itemPrompts(String itemId) {
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		String disclaimer = itemTableHandler.isDisclamarPrompt(itemId);
		// A null answer means no disclaimer. A value other than "1" adds the disclaimer without
		// asking, and "1" asks the cashier first.
		if (disclaimer != null && (!disclaimer.equals("1") || JOptionPane.showConfirmDialog(this,
				"Do you want to add a Disclaimer on the receipt?", "[POS System]", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
			addDisclaimer(itemId);
		}
		String notSold = itemTableHandler.isNotSoldPrompt(itemId);
		String sold = itemTableHandler.isSoldPrompt(itemId);
		// A sold receipt is added only when the not-sold value is set and is not "1". Then a sold
		// value of "1" asks first, and any other value adds it at once.
		if (notSold != null && !notSold.equals("1") && (!"1".equals(sold) || JOptionPane.showConfirmDialog(this,
				"Do you want to print the sold receipt?", "[POS System]", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)) {
			addSoldItem(itemId);
		}
		if (itemTableHandler.isItemSerialized(itemId)) {
			// The one-based position of the new row, as setSerialPromptList expects.
			lastindex = rows.size();
			try {
				displaySerializationPrompt("1");
			} catch (EncryptDecrypt.EncryptionException e) {
				_logger.error("Serial prompt failed", e);
			}
		}
	}

	public void addDisclaimer(String itemId) {
		if (disclamerList == null) {
			disclamerList = new HashMap<String, Integer>();
		}
		disclamerList.put(itemId, 1);
	}

	public void addSoldItem(String itemId) {
		if (soldList == null) {
			soldList = new HashMap<String, Integer>();
		}
		soldList.put(itemId, 1);
	}

	/**
	 * Asks the serial details of the row at lastindex through the item search's serial prompt,
	 * which hands them back through setSerialPromptList. Nothing is asked when no prompt is set up
	 * for the sales type (or the default type "0").
	 */
	public void displaySerializationPrompt(String salesType) throws EncryptDecrypt.EncryptionException {
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		// A prompt set up for the given type or for "0" is enough. A lastindex of 0 means there is
		// no row to attach the details to.
		if (lastindex > 0 && (itemTableHandler.getSerializationPrompt(salesType) != null || itemTableHandler.getSerializationPrompt("0") != null)) {
			new JFrameItemSearch(this, graphicsDevice).displaySerializationPrompt();
		}
	}

	/** Keeps the serial details of the row at lastindex for the save and its serial number per row. */
	public void setSerialPromptList(SerialPromptInfo serialPromptInfo) {
		if (serialPromptList == null) {
			serialPromptList = new ArrayList<SerialPromptInfo>();
		}
		// Details are tied to a row only when lastindex points inside the table; otherwise they
		// are still kept in the list.
		if (lastindex > 0 && lastindex <= rows.size()) {
			if (s(serialPromptInfo.getItemID()).trim().length() == 0) {
				// A missing item id is taken from column 2 of that row.
				serialPromptInfo.setItemID(rows.get(lastindex - 1).get(2).toString());
			}
			serialNumberList.put(Integer.valueOf(lastindex - 1), serialPromptInfo.getItemSerialNo());
		}
		// Missing register and user ids come from the logged-in user.
		if (s(serialPromptInfo.getRegisterId()).trim().length() == 0) {
			serialPromptInfo.setRegisterId(UserManagement.getInstance().getRegisterID());
		}
		if (s(serialPromptInfo.getUserId()).trim().length() == 0) {
			serialPromptInfo.setUserId(UserManagement.getInstance().getEmployeeID());
		}
		serialPromptList.add(serialPromptInfo);
	}

	/** A fee chosen or created in JFrameAddFee is rung up as a fee row (item id FEEID###feeid). */
	public void setFeeData(String logicalName) {
		feeDetails fees = new feeDetails();
		ArrayList feeList = fees.getFeeDetail();
		ArrayList feeItem = fees.getFeeItem();
		for (int i = 0; feeList != null && feeItem != null && i < feeList.size(); i++) {
			String[] fee = (String[]) feeList.get(i);
			if (fee[1] != null && fee[1].equalsIgnoreCase(logicalName)) {
				// The first fee item is used for every fee; its item id and UPC go on the row.
				String[] item = (String[]) feeItem.get(0);
				double feeAmount = parseOrZero(s(fee[2]));
				// A fee without a fixed amount is a percentage of the net total: 5% of 80.00 is
				// 4.00.
				if (feeAmount == 0) {
					feeAmount = df.round(parseOrZero(jTextFieldNetTotal.getText()) * parseOrZero(s(fee[3])) / 100, lRounding);
				}
				// The row is a sale of quantity 1 with no discount, tax or coupon, and its item
				// serial is its one-based position.
				addRow(item[0] + "###" + fee[0], item[1], fee[1], String.valueOf(feeAmount), "", "0", "", "0", "0", "false", "0", "1", "0",
						"0", "0", SalesType.Sales, "", Integer.toString(rows.size() + 1), "0", "0", "0");
				CalculateTotals();
				TransactionFactory.getInstance(this).setTotalItemSold();
				// Stops at the first fee whose name matches; the message below shows only when no
				// fee matched.
				return;
			}
		}
		JOptionPane.showMessageDialog(this, "Sorry! The fee " + logicalName + " is not available.");
	}

	/** Lists the fees set up for the store; "New Fee" opens JFrameAddFee to create one. */
	private void jButtonFeeActionPerformed(ActionEvent evt) {
		if (!sessionAlive()) {
			return;
		}
		ArrayList feeList = new feeDetails().getFeeDetail();
		Vector<String> names = new Vector<String>();
		names.add("New Fee");
		for (int i = 0; feeList != null && i < feeList.size(); i++) {
			names.add(((String[]) feeList.get(i))[1]);
		}
		// The input dialog returns null on cancel, which does nothing. "New Fee" is always the
		// first choice.
		Object choice = JOptionPane.showInputDialog(this, "Select the fee", "[POS System] Fee", JOptionPane.QUESTION_MESSAGE, null,
				names.toArray(), names.get(0));
		if ("New Fee".equals(choice)) {
			JFrameAddFee jFrameAddFee = new JFrameAddFee(this);
			jFrameAddFee.setLocation(getBounds().x + 300, getBounds().y + 250);
			jFrameAddFee.pack();
			jFrameAddFee.setVisible(true);
			// This screen stays disabled while the fee screen is open.
			setEnabled(false);
		} else if (choice != null) {
			setFeeData(choice.toString());
		}
	}

	// ------------------------------------------------------------------ refunds against a receipt

	/**
	 * In refund mode (false) the refund controls show, the sale discount hides and the receipt
	 * check box follows the store's refund verification setting; true returns to sale mode.
	 */
	public void setRefundFlags(boolean lRefundverSale) {
		// In sale mode the reason stays visible while the table still holds refund rows, because
		// ValidateSale requires a reason for them.
		jLabelRefundReason.setVisible(!lRefundverSale || getTypeOfSale() != 0);
		jComboRefundReason.setVisible(!lRefundverSale || getTypeOfSale() != 0);
		jCheckBoxSalesVerified.setVisible(!lRefundverSale);
		jCheckBoxSaleDiscount.setVisible(lRefundverSale);
		// In both modes the sale discount box is unticked and its combo hidden.
		jCheckBoxSaleDiscount.setSelected(false);
		jComboDiscountID.setVisible(false);
		lRefundverSaleFlag = !lRefundverSale;
		if (!lRefundverSale) {
			// In refund mode the tax exempt box follows the logged-in employee's refund tax-exempt
			// right.
			jCheckBoxTaxExempt.setEnabled(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
					Constants.FUNCTION_POS_RSTaxExempt, "6", UserManagement.getInstance().getEmployeeID()));
			if (storeObj.getRefundVerifySetting()) {
				// The store's verification setting can tick the box but never unticks it.
				jCheckBoxSalesVerified.setSelected(true);
			}
		} else {
			// In sale mode the coupon combo stays hidden until the coupon field is clicked.
			jLabelCoupon.setVisible(false);
			jComboCouponDiscountID.setVisible(false);
		}
		jTextScanItem.requestFocus();
	}

	public boolean getRefundFlag() {
		return lRefundverSaleFlag;
	}

	/** The Return button puts the next item in as a refund; without the right a supervisor decides. */
	private void jButtonReturnActionPerformed(ActionEvent evt) {
		if (!sessionAlive()) {
			return;
		}
		// defaultFlag skips the rights check; otherwise a supervisor screen asks for approval.
		if (defaultFlag || UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_TransactionsRefundSale, "6")) {
			setRefundFlags(false);
		} else {
			new ConfirmSupervisorAccess(this, 26, Integer.parseInt(Constants.FUNCTION_POS_TransactionsRefundSale)).setVisible(true);
		}
	}

	public void setDefaultFlag(boolean defaultFlag) {
		this.defaultFlag = defaultFlag;
		if (defaultFlag) {
			// Setting the flag also switches to refund mode at once.
			setRefundFlags(false);
		}
	}

	/** Loads the items of the receipt in the receipt field, once per receipt number. */
	private void loadReceipt() {
		String receipt = jTextFieldTransactionID.getText().trim();
		// Runs only when the receipt number has changed. An empty number clears the list and the
		// refundable maximums.
		if (!receipt.equals(txNumber)) {
			txNumber = receipt;
			posTransItemDetailsList = receipt.length() == 0 ? null : new POSTransactionsItemDetailsTableHandler().getAllList(receipt);
			// The maximums of the previous receipt are voided before those of the new list are
			// worked out.
			TransactionFactory.getInstance().voidMaxItemsForRefund();
			TransactionFactory.getInstance().voidTotalMaxRefundedQty();
			TransactionFactory.getInstance().calculateMaxItemsForRefund(posTransItemDetailsList);
			try {
				ArrayList data = receipt.length() == 0 ? null : saletransactionObj.getRefundData(receipt);
				if (data != null && data.size() > 0) {
					// The receipt's tax exempt value, "1" or "true", ticks the box; any other
					// value unticks it.
					jCheckBoxTaxExempt.setSelected("1".equals(((String[]) data.get(0))[1]) || Boolean.parseBoolean(((String[]) data.get(0))[1]));
				}
			} catch (Exception e) {
				_logger.error("Refund data of receipt " + receipt + " not read", e);
			}
		}
	}

	/**
	 * Quantity of the item still refundable on the receipt: its quantity there less the refund
	 * rows already in the table. The receipt line is kept in prevTxItemDetailArray.
	 */
	public double getDiffQty(String itemId) {
		// Loads the receipt first, so calling this with a new receipt number reads that receipt.
		loadReceipt();
		double receiptQty = 0;
		prevTxItemDetailArray = null;
		for (int i = 0; posTransItemDetailsList != null && i < posTransItemDetailsList.size(); i++) {
			String[] line = (String[]) posTransItemDetailsList.get(i);
			// Item ids are matched trimmed and case-insensitive. Several lines of the same item
			// add up, and the last one is kept.
			if (line[2].trim().equalsIgnoreCase(itemId)) {
				receiptQty += Double.parseDouble(line[3]);
				prevTxItemDetailArray = line;
			}
		}
		double inTable = 0;
		for (Vector row : rows) {
			// Refund rows of the same item already in the table use up receipt quantity.
			if (isRefundRow(row) && row.get(2).toString().equalsIgnoreCase(itemId)) {
				inTable += Math.abs(Double.parseDouble(row.get(4).toString()));
			}
		}
		// Example: 3 on the receipt and refund rows of -1 and -1 leave 1. A zero or negative
		// result sets flagForRefundItemQtyCheck.
		double diff = receiptQty - inTable;
		flagForRefundItemQtyCheck = diff <= 0;
		return diff;
	}

	/** An edited refund quantity is capped at what the row holds plus what the receipt has left. */
	public double getDiffQty(String itemId, double editedQty, double qtyInRow) {
		// The row's own quantity is already counted in getDiffQty, so it is added back. Example: 3
		// on the receipt and this row holding 2 leave 1, so an edit to 5 gives min(5, 2 + 1) = 3.
		return Math.min(editedQty, qtyInRow + getDiffQty(itemId));
	}

	/** True when a receipt is chosen and the item is on it with quantity left to refund. */
	public boolean checkAddItemOnRefund(String itemId) {
		// A blank receipt field returns false without reading any receipt.
		return jTextFieldTransactionID.getText().trim().length() > 0 && getDiffQty(itemId) > 0;
	}

	public boolean checkAddingInRow(String ItemId) {
		return checkAddItemOnRefund(ItemId);
	}

	/** Refund quantity in the table, compared by the callers with the receipt's total. */
	public int getTotalItemQty() {
		double qty = 0;
		for (Vector row : rows) {
			if (isRefundRow(row)) {
				qty += Math.abs(Double.parseDouble(row.get(4).toString()));
			}
		}
		// Sums the magnitudes and then truncates: 1.5 and 1 give 2.
		return (int) qty;
	}

	/** Saves the chosen refund reason id; false when no reason is chosen. */
	public boolean setRefundReasonCode() {
		if (jComboRefundReason.getSelectedIndex() > 0) {
			String reason = jComboRefundReason.getSelectedItem().toString();
			for (Map.Entry<String, String> e : refundReasonMap.entrySet()) {
				// The first reason whose trimmed text matches gives the id, so reasons with the
				// same text resolve to the one read first.
				if (e.getValue() != null && e.getValue().trim().equalsIgnoreCase(reason)) {
					// The key must be numeric, as parseInt requires.
					refundReasonsID = Integer.parseInt(e.getKey().trim());
					return true;
				}
			}
		}
		return false;
	}

	public int getRefundReasonsID() {
		return refundReasonsID;
	}

	private void jButtonFindRecieptActionPerformed(ActionEvent evt) {
		if (!sessionAlive()) {
			return;
		}
		JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 1);
		jFrameShowTransaction.setFormName("jFrameExchangeSale");
		// The chosen receipt number is written into the receipt field; loadReceipt reads it at the
		// next refund check.
		jFrameShowTransaction.setData(jTextFieldTransactionID);
		if (jFrameShowTransaction.chkTable(1)) {
			jFrameShowTransaction.setVisible(true);
		} else {
			JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/** Switching to verified refunds with items in the table starts the transaction over. */
	private void jCheckBoxSalesVerifiedActionPerformed(ActionEvent evt) {
		// Without the right, a supervisor is asked, and the box keeps the state the click gave it.
		if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_RefundVerification, "6")) {
			new ConfirmSupervisorAccess(this, 25, Integer.parseInt(Constants.FUNCTION_POS_RefundVerification)).setVisible(true);
		} else if (jCheckBoxSalesVerified.isSelected() && jTableItems.getRowCount() > 0
				&& JOptionPane.showConfirmDialog(this, "Are you sure you want to use Verified Refund? It will cancel the transaction.") == 0) {
			// Reached only when the cashier answers YES (0) with items in the table.
			NewSale();
			// NewSale unticks the box, so it is ticked again before refund mode is set.
			jCheckBoxSalesVerified.setSelected(true);
			setRefundFlags(false);
		}
		jTextScanItem.requestFocus();
	}

	/** A reference-numbered refund left unfinished is removed again. */
	public void revertRefundSale() {
		String deleteRefNumber = jTextFieldReferenceNumber.getText();
		if (!deleteRefNumber.equals("")) {
			// The sale object deletes the record stored under the reference number.
			saletransactionObj.delete(deleteRefNumber);
		}
	}

	// ------------------------------------------------------------------ discounts and coupons

	public void loadDiscountCombo() {
		htRefundDiscount = new Hashtable();
		// The model is emptied and "Select" becomes its first entry, which getDiscount ignores.
		jComboModel.removeAllElements();
		jComboModel.addElement("Select");
		// "Full Value" gives an id and a rate of "0", so choosing it re-adds the sale rows with no
		// discount.
		htRefundDiscount.put("Full Value", new String[] { "0", "0", "0" });
		jComboModel.addElement("Full Value");
		ArrayList list = new DiscountDetails().getDiscountsPerTransaction();
		for (int i = 0; list != null && i < list.size(); i++) {
			String[] data = (String[]) list.get(i);
			// Names are map keys: a name read twice shows twice in the combo but keeps only the
			// last row's values.
			htRefundDiscount.put(data[1], new String[] { data[0], data[2], data[3] });
			jComboModel.addElement(data[1]);
		}
	}

	/** The sale discount chosen in the combo as {discount id, rate}; empty entries when none. */
	public String[] getDiscount() {
		String[] retunDiscount = new String[2];
		Object selectedDiscount = jComboModel.getSelectedItem();
		if (selectedDiscount != null && !selectedDiscount.toString().trim().equalsIgnoreCase("SELECT")) {
			String[] rateValue = (String[]) htRefundDiscount.get(selectedDiscount.toString());
			// Both the id and the rate must be non-blank; otherwise both entries stay null, which
			// the callers check.
			if (rateValue != null && s(rateValue[0]).trim().length() > 0 && s(rateValue[1]).trim().length() > 0) {
				retunDiscount[0] = rateValue[0].trim();
				retunDiscount[1] = rateValue[1].trim();
			}
		}
		return retunDiscount;
	}

	/** Re-adds the sale rows with the chosen sale discount. */
	public void applyDiscount() {
		String[] discount = getDiscount();
		if (discount[0] == null || !jCheckBoxSaleDiscount.isSelected()) {
			return;
		}
		isDiscountApplied = true;
		// Rows are copied and the table emptied so that each row can be rebuilt through addRow
		// with the new discount.
		Vector<Vector> copy = new Vector<Vector>(rows);
		rows.removeAllElements();
		// createBlankElement adds each rebuilt row's tax again, so the sum starts over.
		taxOfTransaction = 0;
		count = 1;
		for (Vector row : copy) {
			boolean refund = isRefundRow(row);
			// Refund rows keep their own discount id and rate. Signed values from the rows are
			// passed as they are, because createBlankElement takes magnitudes and signs by type.
			// coupondiscount is not set here, so an automatic coupon can again replace a row's
			// coupon, and each rebuilt sale row is again checked for a negative total.
			addRow(row.get(2).toString(), row.get(0).toString(), row.get(1).toString(), row.get(3).toString(), refund ? row.get(5).toString()
					: discount[0], refund ? row.get(6).toString() : discount[1], row.get(7).toString(), row.get(8).toString(),
					row.get(9).toString(), row.get(10).toString(), row.get(11).toString(), row.get(4).toString(), row.get(16).toString(),
					row.get(17).toString(), row.get(18).toString(), refund ? SalesType.Refund : SalesType.Sales, row.get(22).toString(),
					row.get(23).toString(), row.get(24).toString(), row.get(25).toString(), row.get(26).toString());
		}
		count = 0;
		CalculateTotals();
	}

	/** General purpose coupons of the price book, for the transaction-level coupon. */
	private void loadCouponCombo() {
		jComboCouponDiscountID.addItem("Select");
		ArrayList list = new CouponDetails().getCouponsPerTransaction();
		for (int i = 0; list != null && i < list.size(); i++) {
			String[] data = (String[]) list.get(i);
			// Coupons whose element 5 is "1" are left out; the rest are keyed by their name,
			// element 1.
			if (!"1".equals(data[5])) {
				htCoupon.put(data[1], data);
				jComboCouponDiscountID.addItem(data[1]);
			}
		}
	}

	private void jComboCouponDiscountIDActionPerformed(ActionEvent evt) {
		// "Select", or any name not in the map, does nothing.
		String[] coupon = htCoupon.get(String.valueOf(jComboCouponDiscountID.getSelectedItem()));
		if (coupon != null) {
			selectedCouponId = coupon[0];
			calculateManualEnterCoupon(coupon[2]);
		}
	}

	/**
	 * Sets the transaction coupon: an entry that is not a number, or one larger than the item
	 * total, becomes 0.00. The percentage field shows what share of the total it takes.
	 */
	public void calculateManualEnterCoupon(String couponAmount) {
		double coupon = parseOrZero(couponAmount);
		double itemTotal = parseOrZero(jTextFieldItemTotal.getText());
		// Magnitudes are compared: a 60.00 coupon on a 50.00 total is refused and set to 0.00.
		if (Math.abs(coupon) > Math.abs(itemTotal)) {
			JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
			coupon = 0.00;
		}
		jTextFieldFixDiscount.setText(df.doubleToString(coupon));
		isCouponApplied = coupon != 0;
		isCouponVoid = !isCouponApplied;
		if (!isCouponApplied) {
			selectedCouponId = "";
		}
		// The share is worked out to two places: 5.00 on 50.00 shows 10.00, and an item total of
		// zero shows 0.00.
		jTextFieldDiscountPercentage.setText(df.doubleToString(itemTotal == 0 ? 0 : df.round(coupon * 100 / itemTotal, 2)));
		CalculateTotals();
	}

	/** The coupon field is made a number, so the save actions can read it. */
	public void setCouponTextFieldAmnt(String couponAmount) {
		jTextFieldFixDiscount.setText(df.doubleToString(parseOrZero(couponAmount)));
	}

	public JTextField getTextFieldFixDiscount() {
		return jTextFieldFixDiscount;
	}

	private void jTextFieldFixDiscountMouseClicked(MouseEvent evt) {
		// The checks run in order: no rows, then a refund reference number, then the coupon right
		// set in formLoad.
		if (jTableItems.getRowCount() == 0) {
			JOptionPane.showMessageDialog(this, "Please add an Item!");
			jTextScanItem.requestFocus();
		} else if (!jTextFieldReferenceNumber.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
		} else if (jTextFieldCouponDiscountFlag) {
			jLabelCoupon.setVisible(true);
			jComboCouponDiscountID.setVisible(true);
			setNumberPad(jTextFieldFixDiscount);
		}
	}

	private void jCheckBoxTaxExemptMouseClicked(MouseEvent evt) {
		// Only a user without the tax exempt privilege and without the access right is sent to a
		// supervisor, and only once, because saTaxExemptONFlag turns false. A later click works
		// the totals out again.
		if (!saTaxExemptFlag && saTaxExemptONFlag && !UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSTaxExempt, "4")) {
			saTaxExemptONFlag = false;
			new ConfirmSupervisorAccess(this, 2).setVisible(true);
			// The screen is disabled while the supervisor screen is open.
			setEnabled(false);
		} else {
			CalculateTotals();
			jTextScanItem.requestFocus();
		}
	}

	// ------------------------------------------------------------------ supervisor results

	public void resetValues() {
		// Withdraws every privilege granted for this sale and re-arms the supervisor prompts.
		saAddInvFlag = false;
		saTaxExemptFlag = false;
		saTaxExemptONFlag = true;
		jTextFieldCouponDiscountFlag = false;
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
		jButtonAddInventory.setEnabled(true);
	}

	public void setSaTaxExemptFlag(boolean saTaxExemptFlagStatus) {
		saTaxExemptFlag = saTaxExemptFlagStatus;
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlagStatus);
		// An approval disarms the prompt; a refusal re-arms it for the next click.
		saTaxExemptONFlag = !saTaxExemptFlagStatus;
	}

	public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
		saCSAframeCount = 0;
		saAddInvFlag = saAddInvFlagStatus;
		saAddInvFlagCSA = !saAddInvFlagStatus;
	}

	/**
	 * The supervisor's answer for the tender that asked for it (cash, credit or debit): the
	 * tender's flag takes the answer and the pending prompt is cleared. With no tender waiting the
	 * answer was for verified refunds, which an approval switches on.
	 */
	public void setSaCashSaleFlag(boolean flag) {
		// Credit is checked before debit and cash, so when several tenders are waiting the credit
		// tender takes the answer.
		if (saCreditCardSaleFlagCSA) {
			saCreditCardSaleFlag = flag;
		} else if (saDebitCardSaleFlagCSA) {
			saDebitCardSaleFlag = flag;
		} else if (saCashSaleFlagCSA) {
			saCashSaleFlag = flag;
		} else if (flag) {
			setRefundFlags(false);
		}
		// All waiting marks are cleared and the screen is enabled again, whichever tender received
		// the answer.
		saCashSaleFlagCSA = false;
		saCreditCardSaleFlagCSA = false;
		saDebitCardSaleFlagCSA = false;
		saCSAframeCount = 0;
		setEnabled(true);
	}

	public boolean isSaCashSaleFlag() {
		return saCashSaleFlag;
	}

	public void setSaCashSaleFlagCSA(boolean flag) {
		saCashSaleFlagCSA = flag;
	}

	public int getSaCSAframeCount() {
		return saCSAframeCount;
	}

	public void setSaCSAframeCount(int count) {
		saCSAframeCount = count;
	}

	/** Returns false when the click is a repeat while the first one is still being handled. */
	public boolean preventReSubmit() {
		// ValidateSale, tenderAllowed or the refusing handlers clear submitFlag again, so only a
		// click that falls in that window is dropped.
		if (submitFlag) {
			return false;
		}
		submitFlag = true;
		return true;
	}

	public void setchkCashButton(int value) {
		chkCashButton = value;
	}

	public int getChk() {
		return chk;
	}

	public void setChk(int chk) {
		this.chk = chk;
	}

	public void setCount(int count) {
		this.count = count;
	}

	// ------------------------------------------------------------------ tenders

	private void jButtonGiftActionPerformed(ActionEvent evt) {
		// The checks short-circuit in order; a refusal from tenderAllowed or ValidateSale has
		// already cleared submitFlag.
		if (sessionAlive() && preventReSubmit() && tenderAllowed(Constants.FUNCTION_POS_NSGiftCard) && ValidateSale(5)) {
			try {
				TransactionFactory.getInstance(this).validateRefundTransactionWithSalesVerified();
				// The gift frame gets the kind of sale (0 sale, 1 refund, 2 exchange) and the
				// refund setting.
				JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale(this, graphicsDevice, getTypeOfSale(), isRefundEnabled());
				jFrameGiftCardSale._setData(jTextFieldNetTotal.getText());
				jFrameGiftCardSale.setCouponValue(parseOrZero(jTextFieldFixDiscount.getText()));
				jFrameGiftCardSale.setCustomeTitle("ExchangeSale", false);
				// When related items are offered, the gift frame is handed to that screen and this
				// one stays open.
				if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameGiftCardSale)) {
					jFrameGiftCardSale.setVisible(true);
					dispose();
				}
			} catch (Exception e) {
				_logger.error("Exception in opening gift card form", e);
			}
		}
	}

	/** An open split tender is continued with the amount still to process. */
	private void jButtonSplitTenderActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit() && tenderAllowed(Constants.FUNCTION_POS_NSSplitTender) && ValidateSale(6)) {
			try {
				JFrameMultiSplitTender jFrameMultiSplitTender;
				// With a split tender already open, the existing frame continues with what is
				// left: a net total of 50.00 with 30.00 processed leaves 20.00.
				if (JFrameMultiSplitTender.isTxnInComplete) {
					jFrameMultiSplitTender = JFrameMultiSplitTender.lInstance;
					double processed = Double.parseDouble(jFrameMultiSplitTender.jTextFieldProcessedAmt.getText());
					double current = Double.parseDouble(jTextFieldNetTotal.getText());
					// A net total that has fallen below the processed amount stops here.
					if (current < processed) {
						JOptionPane.showMessageDialog(this, "Net amount (" + current + ") must be greater than processed amount (" + processed + ")");
						return;
					}
					jFrameMultiSplitTender._setOldData(jTextFieldNetTotal.getText(), decimalformat.format(current - processed));
				} else {
					// Only a new split tender validates the refund against the receipt and is
					// given the receipt number.
					TransactionFactory.getInstance(this).validateRefundTransactionWithSalesVerified();
					jFrameMultiSplitTender = new JFrameMultiSplitTender(this, graphicsDevice, getTypeOfSale(), isRefundEnabled());
					jFrameMultiSplitTender._setData(jTextFieldNetTotal.getText(), txNumber);
					jFrameMultiSplitTender.setCouponValue(parseOrZero(jTextFieldFixDiscount.getText()));
				}
				if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameMultiSplitTender)) {
					jFrameMultiSplitTender.setVisible(true);
					dispose();
				}
			} catch (Exception e) {
				_logger.error("Exception in opening split tender form", e);
			}
		}
	}

	/** Other tenders: Dwolla, prepaid layaway and store credit (JPaymentOptions). */
	private void jButtonOtherActionPerformed(ActionEvent evt) {
		if (sessionAlive() && ValidateSale(8)) {
			// The split runs first, so the TotalTaxSale passed to the options screen is current.
			splitJTableItems();
			JPaymentOptions jPaymentOptions = new JPaymentOptions(this, graphicsDevice, customerId, jTextFieldNetTotal.getText(),
					String.valueOf(TotalTaxSale));
			jPaymentOptions.setVisible(true);
		}
	}

	private boolean tenderAllowed(String function) {
		// While a split tender is open, only the split button passes.
		if (JFrameMultiSplitTender.isTxnInComplete && !Constants.FUNCTION_POS_NSSplitTender.equals(function)) {
			JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
		} else if (!UserManagement.getInstance().checkAccessRights(function, "3")) {
			JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		} else {
			return true;
		}
		// A refusal clears the repeat guard so that the cashier can try again.
		submitFlag = false;
		return false;
	}

	/** Store credit pays through the cash tender, with the amount and origin set by JPaymentOptions. */
	public void promoDiscountForStoreCredit(ActionEvent evt) {
		store = true;
		isCreditPay = true;
		// The shared cash listener is set up with this screen's store-credit amount and origin
		// before it is fired directly.
		CashTransaction cashTransaction = CashTransaction.getCashTransaction();
		cashTransaction.setParent(this);
		cashTransaction.setIsStoreCredit(creditStoreFlg);
		cashTransaction.setCreditAmountFromSplitTender(creditStoreAmount);
		cashTransaction.setFromSplitTender(fromMultiSplitTender);
		cashTransaction.setPrevParentSplitTender(prevParentMultiSplitTender);
		cashTransaction.actionPerformed(evt);
	}

	public void setCreditStoreFlg(boolean flag) {
		creditStoreFlg = flag;
	}

	public boolean getCreditStoreFlg() {
		return creditStoreFlg;
	}

	public void setCreditStoreAmount(Double amount) {
		creditStoreAmount = amount;
	}

	public void setFromMultiSplitTender(boolean flag) {
		fromMultiSplitTender = flag;
	}

	public void setPrevParentMultiSplitTender(JFrameParent prevParent) {
		prevParentMultiSplitTender = prevParent;
	}

	/** Tenders already taken in an unfinished split tender; Void refuses until it is done. */
	public void setSplittenderdetails(ArrayList<String> details) {
		// The list is copied, so later changes to the caller's list do not show here; Void shows
		// it in its refusal message.
		splittenderdetails = new ArrayList<String>(details);
	}

	/** Dwolla look-ups run under a wait cursor that blocks input, as in JFrameMultiSplitTender. */
	public void startActivity() {
		getGlassPane().setVisible(true);
	}

	public void stopActivity() {
		getGlassPane().setVisible(false);
	}

	/**
	 * Offers related items before the tender opens, as callJFrameRelatedItems of
	 * JFrameNormalSale does. True means the tender frame may open at once.
	 */
	public boolean callJFrameRelatedItems(String lRecommendationType, boolean lFlagRelatedItemsAccessed, JFrameParent jFrameSales) {
		// Recommendation type "0" turns the offer off, and an offer already made, here or by the
		// caller, is not repeated.
		if ("0".equals(lRecommendationType) || lFlagRelatedItemsAccessed || flagRelatedItemsAccessed) {
			return true;
		}
		// Marked before any query, so a failure below still counts as offered.
		flagRelatedItemsAccessed = true;
		StringBuffer lItemIds = new StringBuffer();
		ArrayList<String> lItemNames = new ArrayList<String>();
		for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
			// Builds a quoted list such as 'A1','B2' from column 2 for the SQL IN clauses,
			// doubling backslashes and single quotes inside the ids. Names from column 1 are kept
			// to filter the results.
			lItemIds.append(jj > 0 ? "," : "").append("'").append(jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''")).append("'");
			lItemNames.add(jTableItems.getValueAt(jj, 1).toString().trim());
		}
		String[] lArray = { "", "", "" };
		String[] lArrayId = new String[3];
		ArrayList lResultList = null;
		boolean found = false;
		// Type "3": the configured related-item set, up to 14 master items among those in the
		// table, each with three related item names.
		if ("3".equals(lRecommendationType)) {
			lResultList = relatedItemQuery("SELECT ifnull(i.name,''), ifnull(i1.name,''), ifnull(i2.name,''), ifnull(i3.name,'') FROM "
					+ "generalsettings_relateditemdetails g left join item i on g.masteritem = i.itemid left join item i1 on g.itemid1 = i1.itemid "
					+ "left join item i2 on g.itemid2 = i2.itemid left join item i3 on g.itemid3 = i3.itemid where g.id='"
					+ Constants.RELATED_ITEM_RECOMMENDATION_ID.replace("'", "''") + "' and g.masteritem in (" + lItemIds + ") limit 14 ");
			ArrayList lNewList = new ArrayList();
			for (int i = 0; lResultList != null && i < lResultList.size(); i++) {
				String[] names = (String[]) lResultList.get(i);
				for (int j = 1; j < names.length; j++) {
					// Related names already in the table are blanked, and the offer opens only if
					// some name is left.
					names[j] = lItemNames.contains(names[j]) ? "" : names[j];
					found |= names[j].trim().length() > 0;
				}
				lNewList.add(names);
			}
			if (found) {
				new JFrameRelatedItems(this, graphicsDevice, "ExchangeSale", lNewList, lRecommendationType, jFrameSales).setVisible(true);
				// False tells the tender button not to open its frame now; the related items
				// screen holds it instead.
				return false;
			}
			return true;
		} else if ("1".equals(lRecommendationType)) {
			// Type "1": the three items not in the table that sell most in transactions containing
			// these items. Quantities from transaction type 1 count up and those from other types
			// count down.
			lResultList = relatedItemQuery(" SELECT i.name name, p.ItemID ItemID, SUM(if(pts.transactiontype=1,1,(-1))*p.Quantity) Quantity"
					+ " FROM postransactionsitemdetails p inner join (Select ptid.TransactionNumber txn from postransactionsitemdetails ptid"
					+ " left join postransactionsitemdetails IP on IP.TransactionNumber=ptid.TransactionNumber where IP.ItemID in (" + lItemIds
					+ ") group by ptid.TransactionNumber having count(ptid.ItemId)>1 )Sub on p.TransactionNumber=Sub.txn"
					+ " left join postransactions pts on pts.transactionnumber=p.transactionnumber left join item i on p.ItemId = i.ItemId"
					+ " where p.ItemId not in (" + lItemIds + ")  group by p.ItemID order by Quantity DESC, p.TransactionNumber desc, p.Itemsrl limit 3");
			if (lResultList == null || lResultList.size() <= 0) {
				// When there is no local result, the external recommender is asked instead.
				lResultList = new ExternalRequestProcessor().getOCP(lRecommendationType, lItemIds.toString());
			}
			// At most three names and ids fill the slots; a blank name does not count as found.
			for (int i = 0; lResultList != null && i < lResultList.size() && i < 3; i++) {
				String[] item = (String[]) lResultList.get(i);
				lArray[i] = s(item[0]).trim();
				lArrayId[i] = item.length > 1 ? item[1] : null;
				found |= lArray[i].length() > 0;
			}
		} else if ("2".equals(lRecommendationType)) {
			// Type "2": the external recommender needs the back-office details. Without them a
			// message shows, and returning false keeps the tender closed.
			String[] lReqData = serverRequestData(26);
			if (lReqData == null) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
				return false;
			}
			// Slots 5 to 7 carry the customer number, the register and the item list.
			lReqData[5] = jTextFieldCustomerID.getText();
			lReqData[6] = UserManagement.getInstance().getRegisterID();
			lReqData[7] = lItemIds.toString();
			lResultList = new ExternalRequestProcessor().getRecommendedItemInfo(lReqData);
			for (int i = 0; lResultList != null && i < lResultList.size() && i < 3; i++) {
				String id = ((String[]) lResultList.get(i))[0];
				if (id != null && id.trim().length() > 0) {
					// Each recommended id is looked up in the item table for its name. An unknown
					// id shows a blank name but still counts as found.
					ArrayList name = relatedItemQuery("SELECT item.Name FROM item WHERE item.ItemID = '" + id.replace("'", "''") + "' ");
					lArray[i] = name == null ? "" : ((String[]) name.get(0))[0];
					lArrayId[i] = id;
					found = true;
				}
			}
		}
		if (!found) {
			return true;
		}
		JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "ExchangeSale", lItemIds.toString(),
				lRecommendationType, jFrameSales);
		jFrameRelatedItems.setVisible(true);
		// When formLoad1 returns true, the related items screen stays in charge; otherwise this
		// screen is shown again and the tender may open.
		if (jFrameRelatedItems.formLoad1(lArray, lArrayId)) {
			return false;
		}
		setVisible(true);
		return true;
	}

	private ArrayList relatedItemQuery(String query) {
		BulkDBOperations bulk = new BulkDBOperations();
		BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
		bulkTbHandler.setCollector(bulk);
		bulk.setBulkFetch(query);
		// Null stands both for a failed fetch and for no rows.
		return bulkTbHandler.fetch(true) && bulk.getList() != null && bulk.getList().size() > 0 ? bulk.getList() : null;
	}

	/**
	 * Back-office connection details in slots 0 to 3 (decrypted when the code-active key is on),
	 * merchant in 4; null when the settings lack them.
	 */
	private String[] serverRequestData(int size) {
		Properties p = Constants.posConnectionDetails;
		// The location, name and user must be present and non-empty; the password is taken as it
		// is.
		if (p.getProperty("server.db.location") == null || p.getProperty("server.db.location").length() == 0
				|| p.getProperty("server.db.name") == null || p.getProperty("server.db.name").length() == 0
				|| p.getProperty("server.db.user.name") == null || p.getProperty("server.db.user.name").length() == 0) {
			return null;
		}
		String[] data = new String[size];
		data[0] = p.getProperty("server.db.location");
		data[1] = p.getProperty("server.db.name");
		data[2] = p.getProperty("server.db.user.name");
		data[3] = p.getProperty("server.db.user.password");
		// Only the value "YES", trimmed and case-insensitive, has the name, user and password
		// decrypted; the location stays as stored.
		if (p.getProperty("pos.code.active.key") != null && p.getProperty("pos.code.active.key").trim().equalsIgnoreCase("YES")) {
			// Security.addProvider leaves the provider list unchanged when the provider is already
			// installed, so repeat calls add nothing.
			Security.addProvider(new SunJCE());
			data[1] = ConfigurationFactory.getInstance().decryptText(data[1]);
			data[2] = ConfigurationFactory.getInstance().decryptText(data[2]);
			data[3] = ConfigurationFactory.getInstance().decryptText(data[3]);
		}
		// Slot 4 holds the merchant; callers fill the slots from 5 on.
		data[4] = UserManagement.getInstance().getMerchantID();
		return data;
	}

	// ------------------------------------------------------------------ cash drawer and receipts

	/** Cash always opens the drawer; other tenders when split transactions and their mode open it. */
	public boolean openCDForSplit(int mode) {
		// Modes 2 to 5 each need the split setting as well as their own setting (credit, debit,
		// check or gift), and any other mode never opens the drawer.
		switch (mode) {
		case 1:
			return true;
		case 2:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCreditTxn;
		case 3:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnDebitTxn;
		case 4:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCheckTxn;
		case 5:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnGiftTxn;
		default:
			return false;
		}
	}

	/** Opens the drawer for a non-cash tender whose setting asks for it; the cash screen opens it for cash. */
	public void openCD(PrintReportString posprinting, int mode) {
		// A null printer gets a new PrintReportString just to open the drawer.
		if (posprinting == null) {
			posprinting = new PrintReportString();
		}
		// Mode 1 matches none of these, so cash never opens the drawer here.
		if ((mode == 2 && CashDrawerSetting.openCDOnCreditTxn) || (mode == 3 && CashDrawerSetting.openCDOnDebitTxn)
				|| (mode == 4 && CashDrawerSetting.openCDOnCheckTxn) || (mode == 5 && CashDrawerSetting.openCDOnGiftTxn)) {
			posprinting.openCashDrawer();
		}
	}

	/** A refund's receipts print without the drawer; cash paid out opens it, other tenders as openCD. */
	public void openCDForRefund(PrintReportString posprinting, int mode) {
		// For mode 1 the drawer opens unconditionally, unlike in openCD.
		if (mode == 1) {
			(posprinting == null ? new PrintReportString() : posprinting).openCashDrawer();
		} else {
			openCD(posprinting, mode);
		}
	}

	/** The store's receipt footer lines, centred on the 48-column receipt when asked. */
	public StringBuffer getFooterLine(boolean pCentered) {
		StringBuffer footer = new StringBuffer();
		// The receipt settings are reloaded on every call, so edits show on the next receipt.
		storeObj.getRecieptSetting();
		for (String line : new String[] { storeObj.getFooterLine1(), storeObj.getFooterLine2(), storeObj.getFooterLine3(),
				storeObj.getFooterLine4(), storeObj.getFooterLine5() }) {
			// Blank and null lines are skipped, so fewer than five lines may come back.
			if (line != null && line.trim().length() > 0) {
				// Padding to 24 plus half the length places the middle of the line near column 24:
				// a 10-character line is padded to 29.
				footer.append(pCentered ? Miscellaneous.getInstance().getPrintLPAD(line, 24 + line.length() / 2) : line).append("\r\n");
			}
		}
		return footer;
	}

	/**
	 * Appends the tenders of a split exchange to the merchant and customer copies, keyed
	 * "MERCHANT" and "CUSTOMER"; a card tender adds a signature line to the merchant copy.
	 */
	public HashMap<String, StringBuffer> receiptCorrection(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,
			String lMsgMerchant, String lMsg) {
		// Starts with a rule of 48 dashes; each tender is then a 24-column name and a 24-column
		// amount.
		StringBuffer tenders = new StringBuffer("------------------------------------------------\r\n");
		boolean card = false;
		for (POSTransactionsSplitTenderDetails details : pSplitTenderDetailsList) {
			String name = TransactionFactory.getInstance().getPayModeNameFromPaymodeId(String.valueOf(details.getPayModeID()));
			tenders.append(Miscellaneous.getInstance().getPrintRPAD(name, 24)).append(Miscellaneous.getInstance().getPrintLPAD(decimalformat.format(details.getAmount()), 24)).append("\r\n");
			String cardNumber = s(details.getCardNumber()).trim();
			if (cardNumber.length() > 0) {
				// Only the last four digits print; a shorter number prints whole.
				tenders.append("Card : ****").append(cardNumber.substring(Math.max(0, cardNumber.length() - 4))).append("\r\n");
			}
			// Pay modes 2 and 3 count as card tenders.
			card |= details.getPayModeID() == 2 || details.getPayModeID() == 3;
		}
		HashMap<String, StringBuffer> receipts = new HashMap<String, StringBuffer>();
		// Null messages count as empty, and both copies get the same tender lines.
		receipts.put("MERCHANT", new StringBuffer(s(lMsgMerchant)).append(tenders).append(card ? "\r\n\r\nSignature : _________________________ \r\n" : ""));
		receipts.put("CUSTOMER", new StringBuffer(s(lMsg)).append(tenders));
		return receipts;
	}

	/**
	 * Prints the merchant copy, then the customer copy, which a go-green customer with an email
	 * gets by mail instead; the drawer opens when the tender asks for it.
	 */
	public void printExchangesplitreceipts(HashMap<String, StringBuffer> receipttypes, HashMap<String, StringBuffer> receipttypesEmail,
			PrintReportString posprinting, int payMode) {
		// The merchant copy always prints, without opening the drawer.
		posprinting.printTextWithoutOpeningCDonOtherThread(receipttypes.get("MERCHANT").toString(), true);
		// The customer data of the sale transaction; element 1 is used as the email address.
		String[] customer = saletransactionObj.getCustomerIDF(saletransactionObj.getTransactionNumber());
		// Email replaces the printed customer copy only when go-green is set, an email is on file
		// and the customer data has at least two elements.
		if (isRecieptPrint() && isCustomerEmailExists() && customer != null && customer.length > 1) {
			try {
				pm.WriteTextFileExampleOnOtherThread(this, "Reciept Inventrak", receipttypesEmail.get("CUSTOMER").toString(),
						"Please find the reciept attached", "receipts@sender.example", customer[1]);
				emailflag = true;
			} catch (Exception e) {
				_logger.error("Error while sending receipt as Email to customer ", e);
			}
		} else {
			// The cashier confirms before the customer copy prints, so the copies come out one
			// after the other.
			JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
			posprinting.printTextWithoutOpeningCDonOtherThread(receipttypes.get("CUSTOMER").toString(), true);
		}
		// Whether the drawer opens follows the split settings for the tender.
		if (openCDForSplit(payMode)) {
			posprinting.openCashDrawer();
		}
	}

	/** The customer's email as the back office has it for the transaction. */
	public String getCustomerMailIdCAS(String transactionNumber) {
		return new ExternalRequestProcessor().GetCustomerMailidCAS(new String[] { UserManagement.getInstance().getMerchantID(),
				UserManagement.getInstance().getRegisterID(), transactionNumber });
	}

	public boolean isRecieptPrint() {
		return goGreen || goGreenFlag;
	}

	// ------------------------------------------------------------------ customer

	public void setCustId(String custId) {
		// Also stored in the static payCustomerId for the tender screens.
		customerId = custId;
		payCustomerId = custId;
	}

	/** The customer number goes to the hidden customer field through TransactionFactory, which the save reads. */
	public void setCustomerId(String customerNumber) {
		TransactionFactory.getInstance(this).setCustomerNumber(customerNumber);
	}

	public void setCustomerType(String type) {
		customerType = s(type).trim();
	}

	public void setCustomerEmailExists(boolean exists) {
		customerEmailExists = exists;
	}

	public boolean isCustomerEmailExists() {
		return customerEmailExists;
	}

	public void setGoGreen(boolean goGreen) {
		this.goGreen = goGreen;
	}

	public void setGoGreenFlag(boolean flag) {
		goGreenFlag = flag;
	}

	public void setEmailflag(boolean flag) {
		emailflag = flag;
	}

	/** A keyword typed in the customer field lists the matching customers. */
	private void jTextFieldCustomerActionPerformed(ActionEvent evt) {
		if (sessionAlive() && jTextFieldCustomer.getText().trim().length() > 0) {
			JSearchScreen jSearchScreen = new JSearchScreen(this, graphicsDevice, jTextFieldCustomer.getText().trim(), false);
			jSearchScreen.setFormName("jFrameExchangeSale");
			// Both overloads are called, so the search screen gets the name field both with and
			// without the hidden id field.
			jSearchScreen.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
			jSearchScreen.sendTextFieldCustomerReference(jTextFieldCustomer);
			jSearchScreen.setVisible(true);
			// This screen stays disabled until the search screen is done.
			setEnabled(false);
		}
	}

	private void jButtonFindCustomerActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit()) {
			if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSFind, "3")) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				// Each refusal clears submitFlag; when the finder is shown, this screen is
				// disposed.
				submitFlag = false;
			} else if (new CustomerTableHandler().getAllCustomers() == null) {
				JOptionPane.showMessageDialog(this, "The customer does not exist. Please add customer!", "Error", JOptionPane.ERROR_MESSAGE);
				submitFlag = false;
			} else {
				JFrameFindCustomer jFrameFindCustomer = new JFrameFindCustomer(this, graphicsDevice);
				jFrameFindCustomer.setFormName("jFrameExchangeSale");
				jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
				jFrameFindCustomer.setVisible(true);
				dispose();
			}
		}
	}

	private void jButtonAddCustomerActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit()) {
			if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSAddCustomer, "3")) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			} else {
				JFrameCustomer jFrameCustomer = new JFrameCustomer(this, graphicsDevice);
				jFrameCustomer.setFormName("jFrameExchangeSale");
				jFrameCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID, true);
				jFrameCustomer.setVisible(true);
				setVisible(false);
			}
		}
	}

	// ------------------------------------------------------------------ other screens

	private void jTableItemsMouseClicked(MouseEvent evt) {
		int row = jTableItems.getSelectedRow();
		// A click with no selected row does nothing.
		if (sessionAlive() && row > -1) {
			JFrameItemRowEdit jFrameItemRowEdit = new JFrameItemRowEdit(this, graphicsDevice, jTextFieldCustomerID.getText());
			jFrameItemRowEdit.setFormName("jFrameExchangeSale");
			// The last argument is true only for a refund row while verified refunds are on.
			jFrameItemRowEdit.setItemData(jTableItems, row, isRefundRow(rows.get(row)) && jCheckBoxSalesVerified.isSelected());
			jFrameItemRowEdit.setVisible(true);
			// The row editor takes over, and this screen is disposed.
			dispose();
		}
	}

	private void jButtonAddItemActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit()) {
			// A missing right or a used-up receipt clears the guard; refundLimitReached shows its
			// own message.
			if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSLookup, "3") || refundLimitReached()) {
				submitFlag = false;
			} else if (new Item().isDataExist()) {
				JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(this, graphicsDevice);
				jFrameItemLookup.setFormName("jFrameExchangeSale");
				// The lookup is told the mode and whether refunds are verified.
				jFrameItemLookup.setSalesType(lRefundverSaleFlag, jCheckBoxSalesVerified.isSelected());
				jFrameItemLookup.setVisible(true);
				dispose();
			} else {
				JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", 0);
				submitFlag = false;
			}
		}
	}

	private void jButtonSearchActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit()) {
			if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSSearch, "3") || refundLimitReached()) {
				submitFlag = false;
			} else {
				JFrameItemSearch jFrameItemSearch = new JFrameItemSearch(this, graphicsDevice);
				jFrameItemSearch.setFormName("jFrameExchangeSale");
				jFrameItemSearch.setSalesType(lRefundverSaleFlag, jCheckBoxSalesVerified.isSelected());
				jFrameItemSearch.setVisible(true);
			}
		}
	}

	private void jButtonQohActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit()) {
			if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSLookup, "3")) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			} else {
				JFrameQohItemLookup jFrameQohItemLookup = new JFrameQohItemLookup(this, graphicsDevice);
				jFrameQohItemLookup.setFormName("JFrameExchangeSale");
				jFrameQohItemLookup.setVisible(true);
				setVisible(false);
			}
		}
	}

	private void jButtonSpeedKeysActionPerformed(ActionEvent evt) {
		if (sessionAlive() && preventReSubmit()) {
			if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSSpeedKeys, "3")) {
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			} else {
				JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice, "jFrameExchangeSale", lRefundverSaleFlag);
				jFrameSpeedKeys.setFormName("jFrameExchangeSale");
				jFrameSpeedKeys.setVisible(true);
				setVisible(false);
				// When formLoad1 returns false, the repeat guard is cleared.
				if (!jFrameSpeedKeys.formLoad1()) {
					submitFlag = false;
				}
			}
		}
	}

	/** Add Inventory without the right asks a supervisor once; approval is kept for this sale. */
	private void jButtonAddInventoryActionPerformed(ActionEvent evt) {
		if (!sessionAlive()) {
			return;
		}
		// The prompt is disarmed while the supervisor's answer is awaited; setSaAddInvFlag re-arms
		// it when the answer is a refusal.
		if (!saAddInvFlag && saAddInvFlagCSA && !UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_NSAddInventory, "4")) {
			saAddInvFlagCSA = false;
			new ConfirmSupervisorAccess(this, 2).setVisible(true);
			setEnabled(false);
		} else if (preventReSubmit()) {
			callCreateItem();
		}
	}

	/** Opens the add item screen; an item not found by a scan is then rung up once saved. */
	public void callCreateItem() {
		JFrameAddItem jFrameAddItem = new JFrameAddItem(this, graphicsDevice);
		jFrameAddItem.setFormName("jFrameExchangeSale");
		// Tells the add item screen whether a scan led here.
		jFrameAddItem.setScannedSearch(customSearchInvoked);
		jFrameAddItem.setVisible(true);
		setEnabled(false);
	}

	private void jButtonGiftCardInqActionPerformed(ActionEvent evt) {
		if (sessionAlive()) {
			try {
				JFrameGiftCardInq jFrameGiftCardInq = new JFrameGiftCardInq(this, graphicsDevice);
				// The inquiry screen gets the current net total.
				jFrameGiftCardInq._setData(jTextFieldNetTotal.getText());
				jFrameGiftCardInq.setCustomeTitle("ExchangeSale", false);
				jFrameGiftCardInq.setVisible(true);
				dispose();
			} catch (Exception e) {
				_logger.error("Exception in opening gift card inquiry", e);
			}
		}
	}

	/** Suspends the rows (sale and refund alike) with the customer, receipt and coupon. */
	private void jButtonSuspendActionPerformed(ActionEvent evt) {
		if (jTableItems.getRowCount() == 0) {
			JOptionPane.showMessageDialog(this, "No Sale available for suspend.");
		} else if (JOptionPane.showConfirmDialog(this, "Are you sure you want to suspend the current sale?") == JOptionPane.YES_OPTION) {
			ArrayList<SuspendedTransactions> lDataList = new ArrayList<SuspendedTransactions>();
			for (int i = 0; i < rows.size(); i++) {
				Vector row = rows.get(i);
				SuspendedTransactions t = new SuspendedTransactions();
				// Column 0 (UPC) goes to setItemid and column 2 (item id) goes to setSku.
				t.setItemid(row.get(0).toString());
				t.setName(row.get(1).toString());
				t.setSku(row.get(2).toString());
				t.setPrice(parseOrZero(row.get(3).toString()));
				t.setQuantity(parseOrZero(row.get(4).toString()));
				t.setDiscountid(parseOrZero(row.get(5).toString()));
				t.setDiscountrate(parseOrZero(row.get(6).toString()));
				t.setTaxid(parseOrZero(row.get(7).toString()));
				t.setTaxrate1(parseOrZero(row.get(8).toString()));
				t.setTaxrate2(parseOrZero(row.get(9).toString()));
				t.setDependent(row.get(10).toString());
				t.setMixtaxtable(parseOrZero(row.get(11).toString()));
				t.setDiscount(parseOrZero(row.get(12).toString()));
				t.setTax(parseOrZero(row.get(13).toString()));
				t.setTotal(parseOrZero(row.get(14).toString()));
				t.setItemtotal(parseOrZero(row.get(15).toString()));
				// The coupon id is truncated to an int; text that is not a number becomes 0.
				t.setCouponid((int) parseOrZero(row.get(16).toString()));
				t.setAmount(parseOrZero(row.get(17).toString()));
				t.setCostPrice(parseOrZero(row.get(18).toString()));
				t.setDiscounttype(row.get(22).toString());
				t.setMintaxable2(parseOrZero(row.get(26).toString()));
				// The return flag records which rows are refunds.
				t.setReturnFlag(isRefundRow(row) ? 1 : 0);
				// "NA" stands for no receipt.
				t.setReferenceTransactionNumber(txNumber.length() > 0 ? txNumber : "NA");
				t.setCustomerNumber(jTextFieldCustomerID.getText());
				t.setTrasLevelCoupon(parseOrZero(jTextFieldFixDiscount.getText()));
				// TransactionFactory keeps per-row data by index, and it is saved row by row.
				t.setChangeInQty(TransactionFactory.getInstance().changeInQuantityAppliedToItem(i));
				t.setChangeInCoupon(TransactionFactory.getInstance().changeInCouponAppliedToItem(i));
				t.setChangeInNoItem(TransactionFactory.getInstance().changeInNoItem(i));
				t.setItemLevelCoupon(TransactionFactory.getInstance().isCouponAppliedAtItemLevel(i));
				t.setQtyAplliedToItem(TransactionFactory.getInstance().getQuantityAppliedToItem(i));
				lDataList.add(t);
			}
			// Only a successful save empties the table and swaps Suspend for Resume.
			if (new SuspendedTransactions().addRecords(lDataList)) {
				jButtonSuspend.setEnabled(false);
				jButtonResume.setEnabled(true);
				NewSale();
			} else {
				JOptionPane.showMessageDialog(this, "An error has occurred while suspending the sale to the server.");
			}
		}
	}

	private void jButtonResumeActionPerformed(ActionEvent evt) {
		if (sessionAlive()) {
			JFrameResumeTransaction jFrameResumeTransaction = new JFrameResumeTransaction(this);
			jFrameResumeTransaction.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
			jFrameResumeTransaction.setVisible(true);
		}
	}

	/**
	 * Puts a suspended transaction chosen in JFrameResumeTransaction back in the table: its rows
	 * from this register's store, or the list the back office sent. A negative price marks a
	 * refund row.
	 */
	public void setResumeData(String suspendedId, List listSuspended, boolean localRecord, int answerPass, String customerName) {
		// Any answer other than 1 leaves the current transaction alone.
		if (answerPass != 1) {
			return;
		}
		// The current transaction is dropped before the suspended rows are added.
		NewSale();
		List lDataList = localRecord ? new SuspendedTransactions().getRecords(suspendedId) : listSuspended;
		for (int i = 0; lDataList != null && i < lDataList.size(); i++) {
			String[] d = (String[]) lDataList.get(i);
			// A minus sign in the price text makes the row a refund. Item serials are renumbered
			// from 1, and the calculated taxes start at "0" because createBlankElement works them
			// out again.
			addRow(d[2], d[0], d[1], d[3], d[5], d[6], d[7], d[8], d[9], d[10], d[11], d[4], d[16], d[17], d[18],
					d[3].contains("-") ? SalesType.Refund : SalesType.Sales, d[19], Integer.toString(i + 1), "0", "0", d[22]);
		}
		if (customerName != null && customerName.trim().length() > 0) {
			jTextFieldCustomer.setText(customerName.trim());
		}
		CalculateTotals();
		TransactionFactory.getInstance(this).setTotalItemSold();
		jButtonSuspend.setEnabled(true);
		// Resume stays enabled only while suspended transactions remain.
		jButtonResume.setEnabled(new SuspendedTransactions().isRecExists());
	}

	private void jButtonVoidActionPerformed(ActionEvent evt) {
		if (!sessionAlive() || jTableItems.getRowCount() == 0) {
			return;
		}
		if (JFrameMultiSplitTender.isTxnInComplete) {
			// A split tender that is still open blocks the void, and the message lists the tenders
			// already taken.
			JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction." + (splittenderdetails.isEmpty() ? "" : " " + splittenderdetails));
		} else if (!jTextFieldReferenceNumber.getText().equals("")) {
			// A refund reference number blocks the void until both the refund and the sale are
			// completed.
			JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
		} else if (JOptionPane.showConfirmDialog(this, "Are you sure you want to void the sale?") == JOptionPane.YES_OPTION) {
			NewSale();
		}
		jTextScanItem.requestFocus();
	}

	private void jButtonExitActionPerformed(ActionEvent evt) {
		// While chkCashButton is 1, Back is locked.
		if (!sessionAlive() || chkCashButton == 1) {
			return;
		}
		if (JFrameMultiSplitTender.isTxnInComplete) {
			JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
		} else if (!jTextFieldReferenceNumber.getText().equals("")) {
			JOptionPane.showMessageDialog(this, "Please complete the transaction");
		} else if (jTableItems.getRowCount() == 0 || JOptionPane.showConfirmDialog(this,
				"Do you want to abort the current transactions and return to the main menu?") == JOptionPane.YES_OPTION) {
			// Clears the parent's repeat guard and shows the parent full screen before this screen
			// goes.
			parent.submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			// The TransactionFactory maps are cleared so that the next screen starts empty.
			TransactionFactory.getInstance().clearAllMaps();
			dispose();
		}
	}

	public void setNumberPad(JTextField textField) {
		// The shared number pad is pointed at the given field.
		jFrameNumberPad._setData(textField);
		jFrameNumberPad.setVisible(true);
	}

	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
		// The keyboard opens at this frame's top-left corner.
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	// ------------------------------------------------------------------ accessors the callers use

	public POSTransaction getSaletransactionObj() {
		return saletransactionObj;
	}

	public void setSaletransactionObj(POSTransaction transaction) {
		saletransactionObj = transaction;
	}

	public POSTransaction getRefundtransactionObj() {
		return refundtransactionObj;
	}

	public void setRefundtransactionObj(POSTransaction transaction) {
		refundtransactionObj = transaction;
	}

	public void setTransactionObj(POSTransaction transaction) {
		// Same effect as setSaletransactionObj.
		saletransactionObj = transaction;
	}

	public JTable getTransactionTable() {
		return jTableItems;
	}

	public Vector<Vector> getTransactionRows() {
		// The live vector behind the table, not a copy: changes to it show in the table after a
		// refresh.
		return rows;
	}

	public int getTransactionTableRowCount() {
		return jTableItems.getRowCount();
	}

	public JTable getTableRefund() {
		return jTableRefund;
	}

	public JTextField getTextFieldTransactionID() {
		return jTextFieldTransactionID;
	}

	public JLabel getLabelRefundReason() {
		return jLabelRefundReason;
	}

	public JButton getButtonCashSale() {
		return jButtonCashSale;
	}

	public Store getStoreObj() {
		return storeObj;
	}

	public CustomerPoleDisplay getCustomerPoleDisplay() {
		// Created on demand for a holder built without a screen.
		if (PoleDisplay == null) {
			PoleDisplay = new CustomerPoleDisplay();
		}
		return PoleDisplay;
	}

	public Prepaid getPrepaid() {
		// The prepaid object that JLayAway holds in a static field.
		return JLayAway.prepaid;
	}

	public String getNetTotal() {
		return jTextFieldNetTotal.getText();
	}

	public String getUnitCost(String pStr) {
		// The text "null" counts as blank.
		if (pStr != null && pStr.trim().length() > 0 && !pStr.trim().equalsIgnoreCase("null")) {
			return pStr.trim();
		}
		return "0";
	}

	public int getDefaultQty() {
		return defaultQty;
	}

	public boolean isRefundEnabled() {
		return refundEnabled;
	}

	public void setRefundEnabled(boolean refundEnabled) {
		this.refundEnabled = refundEnabled;
	}

	public boolean isFlagRelatedItemsAccessed() {
		return flagRelatedItemsAccessed;
	}

	public boolean isPreventCheckPrint() {
		return preventCheckPrint;
	}

	public boolean isPreventGiftPrint() {
		return preventGiftPrint;
	}

	public boolean isPreventCreditPrint() {
		return preventCreditPrint;
	}

	public boolean isPreventDebitPrint() {
		return preventDebitPrint;
	}

	public String[] getlCASItemData() {
		return lCASItemData;
	}

	public boolean isCasdataflag() {
		return casdataflag;
	}

	public void setCasdataflag(boolean casdataflag) {
		this.casdataflag = casdataflag;
	}

	public boolean isCustomSearchInvoked() {
		return customSearchInvoked;
	}

	public void setCustomSearchInvoked(boolean invoked) {
		customSearchInvoked = invoked;
	}

	public String getNormalSaleTransno() {
		return normalSaleTransno;
	}

	public void setNormalSaleTransno(String transno) {
		normalSaleTransno = transno;
	}

	public void setNormalSaleTransID(String transID) {
		normalSaleTransID = transID;
	}

	public String getRefundSaleTranno() {
		return refundSaleTranno;
	}

	public void setRefundSaleTranno(String tranno) {
		refundSaleTranno = tranno;
	}

	public void setRefundSaleTranID(String tranID) {
		refundSaleTranID = tranID;
	}

	public String getExchangeTransactionNumber() {
		return exchangeTransactionNumber;
	}

	public void setExchangeTransactionNumber(String number) {
		exchangeTransactionNumber = number;
	}

	public double getTotalCouponAmountRefund() {
		return totalCouponAmountRefund;
	}

	public void setTotalCouponAmountRefund(double amount) {
		totalCouponAmountRefund = amount;
	}

	public void setTotalCouponAmountSale(double amount) {
		totalCouponAmountSale = amount;
	}
}
