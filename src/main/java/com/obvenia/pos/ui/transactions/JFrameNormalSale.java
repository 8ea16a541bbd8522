/*
 * Runs a point-of-sale sale screen whose lines are row Vectors in a shared rows list behind
 * jTableItems, and CalculateTotals sums those rows by column index into the summary fields.
 * Discounts, tax exemption, package detection and row merging copy the rows out, clear them with
 * NewSale or NewSale1, and add them back through addRow so that createBlankElement recomputes each
 * line. Tender buttons run ValidateSale, may show related-item recommendations, and then open a
 * tender frame with the net total. The SaveSale overloads build and save a POSTransaction from the
 * fields and rows and print receipts. The submitFlag set by preventReSubmit blocks repeated button
 * actions until a handler clears it.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.SuspendedTransactions;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import javax.swing.event.TableModelEvent;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.Miscellaneous;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import java.util.List;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardInq;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.sun.crypto.provider.SunJCE;
import java.awt.EventQueue;
import java.security.Security;
import java.util.Properties;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.DiscountDetails;
import javax.swing.JFrame;

/**
 * Sale screen whose line items live in rows, one Vector per item. CalculateTotals and
 * ReCalculateTotals read and write those vectors by fixed column index, so the element order
 * built in createBlankElement must not change.
 * <p>
 * This is the normal sale screen. SaveSale builds a POSTransaction from the form fields and item
 * table, saves it, and prints receipts according to the pay mode.
 * <p>
 * Normal sale screen: saving and printing of a sale, cash drawer handling,
 * form reset, and customer and speed key actions.
 */
public class JFrameNormalSale extends JFrameParent implements TableModelListener {
	private static final long serialVersionUID = 7403716010372922745L;
	/**
	 * Set from outside this class. The ten-argument SaveSale stores its last four characters on
	 * the second tender and then sets it back to null, so the next sale starts without it.
	 */
	public String giftCardNumber = null;
	/**
	 * Screen restored by jButtonExitActionPerformed: its submitFlag is cleared, then it is made
	 * visible again and sized to the graphics device.
	 */
	private JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Collects header, item, package and tender details while a SaveSale overload runs. NewSale
	 * and NewSale1 replace it with a fresh POSTransaction so the detail lists from an earlier sale
	 * do not keep growing.
	 */
	private POSTransaction transactionObj = null;
	/**
	 * Data vector of the items table model, one Vector per sale line in the element order built by
	 * createBlankElement. addRow, deleteRow, NewSale and NewSale1 change it directly and then call
	 * addNotify so the table shows the change.
	 */
	Vector rows;
	/**
	 * Header names that addColumns fills in initComponents before the model is built. Its 20 names
	 * cover indexes 0 to 19 of each row.
	 */
	Vector columns;
	/**
	 * Model built in initComponents over rows and columns and set on jTableItems.
	 */
	DefaultTableModel tabModel;
	JFrameSpeedKeys jFrameSpeedKeys = null;
	/**
	 * Only read and written through getStrSpeedKeysItem and setStrSpeedKeysItem.
	 */
	private String strSpeedKeysItem = null;
	JFrameFindCustomer jFrameFindCustomer = null;
	private Store storeObj = null;
	/**
	 * Queried once in the constructor. An existing suspended record disables Suspend and a missing
	 * one disables Resume, so only one suspended sale is offered at a time.
	 */
	private SuspendedTransactions suspenedTxnObj = null;
	/**
	 * Upper limit for the coupon amount, checked by ValidateSale and ValidateSale1 when no
	 * reference number is set. A value of 0 or less turns the upper check off.
	 */
	double highAmt = 0.00;
	/**
	 * Lower limit for the same coupon amount, checked whenever no reference number is set. With
	 * lowAmt 1.00, a coupon of 0.00 fails validation.
	 */
	double lowAmt = 0.00;
	/**
	 * Quantity given to rows built by the fifteen-argument createBlankElement. It multiplies the
	 * price, the customer display line and the tax that method adds to taxOfTransaction.
	 */
	int defaultQty = 0;
	/**
	 * When false, every SaveSale overload saves without printing receipts and without the cash
	 * drawer calls made after printing.
	 */
	boolean printOnSave = true;
	/**
	 * Number of decimal places passed to df.round for discounts, taxes and totals. It is read from
	 * the store settings in the constructor.
	 */
	int  rounding_2 = 0;
	/**
	 * Store setting. When false, the constructor unticks and disables the tax exempt box after
	 * formLoad has run.
	 */
	boolean taxExmptSales = true;
	rounding df = new rounding();
	JFrameNumberPad jFrameNumberPad = null;
	/**
	 * The text 'NormalSale', passed to the gift, gift inquiry, check, debit and credit frames
	 * through setCustomeTitle.
	 */
	private String title = "NormalSale";
	int flagNormalSale = 1; ;
	/**
	 * Set by formLoad according to the role, cleared by resetValues and by Exit, and copied from
	 * its argument by setSaTaxExemptFlag.
	 */
	boolean flag = false;
	/**
	 * Passed to every receipt builder in the SaveSale overloads. createBlankElement writes it, and
	 * NewSale and NewSale1 reset it to 0.
	 */
	private double taxOfTransaction = 0;
	/**
	 * Per-tender flags read from the store settings in the constructor. SaveSale uses them to
	 * print fewer copies; for example, mode 3 with preventDebitPrint set prints only the customer
	 * copy.
	 */
	boolean  preventCheckPrint,
	preventGiftPrint,
	preventCreditPrint,
	preventDebitPrint;
	/**
	 * True once inventory may be added without another supervisor check. formLoad sets it for
	 * roles outside the two limited groups, and setSaAddInvFlag sets it from its argument.
	 */
	boolean saAddInvFlag = false;
	/**
	 * Kept opposite to the last setSaAddInvFlag argument. jButtonAddInventoryMouseClicked asks for
	 * a supervisor only while it is false.
	 */
	private boolean saAddInvFlagCSA = true;
	/**
	 * Set to 1 while the supervisor dialog opened by jButtonAddInventoryActionPerformed is
	 * pending, which makes further clicks do nothing. setSaAddInvFlag resets it to 0.
	 */
	private int saCSAframeCount = 0;
	/**
	 * True when the tax exempt box may be toggled without a supervisor. resetValues and
	 * setSaTaxExemptFlag also use it as the box's enabled state.
	 */
	boolean saTaxExemptFlag = false;
	/**
	 * Cleared when a supervisor check for tax exemption starts, so the next click recomputes
	 * totals instead of opening another dialog. setSaTaxExemptFlag sets it to the opposite of its
	 * argument.
	 */
	boolean saTaxExemptONFlag = true;
	/**
	 * Gates the number pad on the coupon and percentage fields. formLoad sets it according to the
	 * role and resetValues clears it.
	 */
	boolean jTextFieldCouponDiscountFlag = false;
	/**
	 * Gates the refund flow. While false, the refund handler asks for a supervisor first; while
	 * true, it checks the refund right and validates the sale.
	 */
	boolean saRefundFlag = false;
	boolean  tempFlag  = false;
	/**
	 * Recomputed before the debit or credit frame opens: true when the net total is 0 or less. It
	 * is then passed to that frame.
	 */
	boolean refundFlag = false; 
	/**
	 * Card holder name.
	 */
	private String strCardHolderName = "";
	/**
	 * Set from PoleDisplay.isPolePresent in initComponents. Only the fifteen-argument
	 * createBlankElement writes to the display, and only when this is true.
	 */
	private boolean isPoleDisplayAttached = false;
	/**
	 * Created in initComponents if it is still null, and probed there once.
	 */
	private CustomerPoleDisplay PoleDisplay = null;
	/**
	 * Read before initComponents. The constructor, formLoad and two SaveSale overloads compare it
	 * with fixed gateway strings to choose settings, payment flags and card number handling.
	 */
	private String ActivePaymentGateway = null;
	/**
	 * Makes recommendations show at most once per sale. callJFrameRelatedItems sets it and skips
	 * while it is true; NewSale and a successful suspend clear it.
	 */
	boolean  flagRelatedItemsAccessed = false;
	/**
	 * Formats the remaining amount of a resumed split tender with at least one integer digit and
	 * exactly two decimals, so 30 becomes 30.00.
	 */
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	// discount description -> {discount id, discount rate}
	private Hashtable htRefundDiscount = new Hashtable();
	/**
	 * Maps a discount id to its rate string and is filled only by loadDiscountCombo.
	 * calculateTotal1 and applyFixDiscount look up a row's rate here using the id in column 5.
	 */
	private Hashtable htRefundDiscountRate = new Hashtable(); //string rate
	private JButton jButtonAddCustomer;
	private JButton jButtonAddInventory;
	private JButton jButtonAddItem;
	private JButton jButtonCashSale;
	private JButton jButtonPackageSale;
	private JButton jButtonCheck;
	private JButton jButtonCreditCard;
	private JButton jButtonDebitCard;
	private JButton jButtonExit;
	private JButton jButtonFindCustomer;
	private JButton jButtonGift;
	private JButton jButtonLogo1;
	private JButton jButtonPriceLookup;
	private JButton jButtonRefundSale;
	private JButton jButtonSearch;
	private JButton jButtonSpeedKeys;
	private JButton jButtonQoh;
	private JButton jButtonSplitTender;
	private JButton jButtonVoid;
	private JButton jButtonSuspend;
	private JButton jButtonResume;
	private JButton jButtonGiftInq;
	private JCheckBox jCheckBoxTaxExempt;
	public JCheckBox jCheckBoxSaleDiscount;
	/**
	 * Holds discount descriptions. It stays hidden and disabled unless the sale discount box is
	 * ticked.
	 */
	private JComboBox jComboDiscountID;
	/**
	 * reLoadDiscountCombo replaces this object, so code reads the field each time instead of
	 * keeping an older model.
	 */
	private DefaultComboBoxModel jComboModel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabelCustomer;
	private JLabel jLabelDiscount;
	private JLabel jLabelFixDiscount;
	private JLabel jLabelItemTotal;
	private JLabel jLabelNetTotal;
	private JLabel jLabelTax;
	private JLabel jLabelComment;
	private JPanel jPanelSales;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPaneItems;
	private JTable jTable1;
	/**
	 * Every reader uses getValueAt with fixed column numbers that follow createBlankElement's
	 * element order.
	 */
	private JTable jTableItems;
	/**
	 * PackageSearch1 sets this to the items table itself, and the package sale button reads from
	 * it.
	 */
	private JTable jTableItemsBackup;
	private JTextField jTextFieldCustomer;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldDiscountCode;
	private JTextField jTextFieldDiscountPercentage;
	/**
	 * Coupon amount field. CalculateTotals, ValidateSale and every SaveSale overload parse it, so
	 * it has to hold a number at all times.
	 */
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldFixDiscountCode;
	/**
	 * Holds the item total including tax, in a field laid out with zero width.
	 */
	private JTextField jTextFieldItemTotal;
	/**
	 * Net total after the coupon. Every tender frame receives it as text and the SaveSale
	 * overloads parse it.
	 */
	private JTextField jTextFieldNetTotal;
	/**
	 * Holds a refund transaction number set by setRefundData. While it is non-empty, void, exit,
	 * refund, coupon editing and the coupon limit checks behave differently.
	 */
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextFieldTax;
	private JTextField jTextFieldTaxCode;
	private JTextField jTextItemTotalwoTax;
	private JTextField jTextVendor;
	private JTextField jTextComment;
	private JLabel jLabelMode;
	private JButton jButtonSupport;

	public JFrameNormalSale(){
		jTextVendor.requestFocus();
	}
	public JFrameNormalSale(JFrameParent parentObj,GraphicsDevice graphicsDevice){

		// Read before anything else because formLoad and later code compare it with gateway
		// strings.
		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		// initComponents has to run before loadDiscountCombo, which fills jComboModel, and before
		// jPanelSales is wrapped as the content pane.
		initComponents();
		loadDiscountCombo();
		setWindowFull(graphicsDevice);	
		setContentPane(wrapInBackgroundImage(jPanelSales,
				new ImageIcon("res/images/transac_normalsale_back.jpg"))); // NOI18N
		jButtonSpeedKeys.setMnemonic(KeyEvent.VK_F1);
		parent = parentObj;
		transactionObj = new POSTransaction();
		jTableItems.getModel().addTableModelListener(this);
		Constants.logger.debug("POS Transaction");
		// The keyboard and number pad frames are created once and reused. setData, setNumberPad
		// and the key handlers only point them at a field and show them.
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		storeObj = new Store();
		// getTransactionSettings loads the values the following getters return, so it has to come
		// first. getPCChargeSettings likewise comes before the four prevent flags are read.
		storeObj.getTransactionSettings();
		highAmt =   storeObj.getHighAmount();
		lowAmt =  storeObj.getLowAmount(); 
		defaultQty =  (int) (storeObj.getDefaultQty()); 
		printOnSave =   storeObj.isPrintOnSave();
		storeObj.getPCChargeSettings();
		preventCheckPrint = storeObj.isCheckVerifPrevent();
		preventGiftPrint = storeObj.isGiftVerifPrevent();
		preventCreditPrint = storeObj.isCreditVerifPrevent();
		preventDebitPrint = storeObj.isDebitVerifPrevent();
		rounding_2 = storeObj.getRounding();
		// For this one gateway string, the credit and debit flags are read again from that
		// gateway's own settings, and the check and gift flags are forced to true, so those
		// receipts always take the reduced printing path.
		if (ActivePaymentGateway.equals("AUTH.NET"))
		{
			storeObj.getADNSettings();
			preventCreditPrint = storeObj.isCreditVerifPrevent();
			preventDebitPrint = storeObj.isDebitVerifPrevent();
			preventCheckPrint = true;
			preventGiftPrint = true;
		}
		jTextVendor.requestFocus();
		suspenedTxnObj = new SuspendedTransactions();
		// Only one of Suspend and Resume is enabled, depending on whether a suspended record
		// already exists.
		if(suspenedTxnObj.isRecExists())
			jButtonSuspend.setEnabled(false);
		else
			jButtonResume.setEnabled(false);
		// formLoad reads storeObj, so it runs only after the store settings have been loaded.
		formLoad();
		taxExmptSales =  storeObj.isTaxExmptSales();
		// This runs after formLoad because formLoad enables the tax exempt box for most roles;
		// with tax exempt sales off, the box is then forced unticked and disabled.
		if(!taxExmptSales) {
			jCheckBoxTaxExempt.setSelected(false);
			jCheckBoxTaxExempt.setEnabled(false);
		}

	}

	/**
	 ** this method is used to set UPC value 
	 */
	@Override
	public void setUPC(String strBarCode){
		Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
		strBarCode = strBarCode.trim();
		this.jTextVendor.setText(strBarCode);
		this.setVisible(false);
		this.setVisible(true);
		// Unlike jTextVendorActionPerformed, this path does not clear the scan field after a
		// search that finds items.
		customSerach(strBarCode);
	}
	/**
	 ** Focuses the item entry field and disables suspend/resume while a split tender is incomplete.
	 */        
	public void setCustomFocus(){
		jTextVendor.requestFocus();
		if (JFrameMultiSplitTender.isTxnInComplete ){
			jButtonSuspend.setEnabled(false);
			jButtonResume.setEnabled(false);
		}
	}

	/**
	 ** Returns the trimmed cost, or "0" when it is missing.
	 */
	public String getUnitCost(String pStr){
		// The literal text null, in any letter case, also counts as missing, so 'NULL' gives '0'.
		if(pStr != null  && pStr.trim().length() > 0  && !pStr.trim().equalsIgnoreCase("null")){
			return pStr.trim();
		}
		else
			return "0";
	}
	/**
	 ** Looks up the items matching the given UPC or item ID and adds them to the table. 
	 */
	public void customSerach(String searchkey){
		try{
			String itemId = null;
			String upc = null;
			String sellingPrice = null;
			String couponId = null ;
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
			String costprice =null;
			String columnName = "UPC";
			String columnName2 = "ItemID";
			Item item = new  Item();
			PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
			ItemTableHandler itemTable = new ItemTableHandler();
			// Each returned String[] is one matching item. The indexes read below are: 0 item id,
			// 1 UPC, 5 tax id, 6 and 7 tax rates, 8 dependent flag, 9 and 17 minimum taxable
			// amounts, 10 name, 11 cost and 12 a tax-free flag. Index 2 is passed to the price
			// book lookup.
			ArrayList aList = item.getData2(columnName.trim(),columnName2.trim(), searchkey);
			// A null list means no match. The cashier is told, the field is cleared, and totals
			// are still recalculated below.
			if(aList != null){
				for(Iterator  listIterator = aList.iterator(); listIterator.hasNext();){
					String[] data = (String[])(String[])listIterator.next();
					itemId = data[0];
					upc =   data[1];
					// The price book supplies the selling price and an optional discount. A
					// missing discount id becomes an empty string and a missing rate becomes '0',
					// which createBlankElement treats as no discount.
					priceBookDetailsBean = itemTable.getPriceBookeDetails(upc,data[2],"");
					sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice().doubleValue());
					if (priceBookDetailsBean.getDiscountId()!=null) {
						discountId =  Long.toString(priceBookDetailsBean.getDiscountId().longValue());
					} else {
						discountId = "";
					}
					if (priceBookDetailsBean.getDiscountRate() != null) {
						discountRate = Double.toString(priceBookDetailsBean.getDiscountRate().doubleValue());
					} else {
						discountRate = "0";
					}
					couponId = "";
					coupondesc = "0";
					taxId=data[5];
					try{
						// A tax-free flag of '1' or 'true' zeroes both tax rates, so
						// createBlankElement skips both tax branches. A row with fewer than 13
						// fields throws here, and the catch falls back to the item's own rates.
						if (data[12]!=null && (( data[12].trim().equalsIgnoreCase("1") ) || (data[12].trim().equalsIgnoreCase("true")) )) {
							taxRate1="0";
							taxRate2="0";
						}
						else {
							taxRate1=data[6];
							taxRate2=data[7];
						}
					}catch(Exception lExp){
						taxRate1=data[6];
						taxRate2=data[7];
					}
					dependent = data[8];
					minTaxable = data[9];
					minTaxable2 = data[17];
					itemName =  data[10];
					costprice  = getUnitCost(data[11]);
					// The eighteen-argument addRow does not apply the sale discount, so it is
					// applied here. The combo's id and rate replace the price book discount only
					// when both are non-blank; choosing an entry with rate 10 turns a '0' rate
					// into '10'.
					if ((this.jCheckBoxSaleDiscount != null) && (this.jCheckBoxSaleDiscount.isSelected())) {
						String[] newDiscount = this.getDiscount();
						if ((newDiscount != null) && (newDiscount[0] != null) && (newDiscount[0].trim().length() > 0) && (newDiscount[1] != null) && (newDiscount[1].trim().length() > 0)) {					
							discountId = newDiscount[0];
							discountRate = newDiscount[1];
						}
					}
					// Every match is added with quantity '1', an empty coupon id and a coupon
					// amount of '0'. Each scan therefore adds a new row rather than raising an
					// existing row's quantity; RowItemsConsolidation merges such rows later.
					addRow(itemId, upc , itemName , sellingPrice , discountId , discountRate ,
							taxId , taxRate1 , taxRate2 , dependent ,minTaxable ,"1", couponId, coupondesc,costprice,"0","0",minTaxable2);  
				}
				jTextVendor.requestFocus();
			}else{
				JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATA_MESSAGE);
				this.jTextVendor.setText("");
				jTextVendor.requestFocus();
			}
			// Totals are recalculated once after all matches are added. After a no-match result
			// they are recomputed from unchanged rows.
			CalculateTotals();
			jTextVendor.requestFocus();
		}catch(Exception e){
			// Any failure, such as a value that cannot be parsed, is only logged. Rows added
			// before the failure stay in the table.
			Constants.logger.debug("Exception ItemLookup " + e);}
		jTableItems.validate();
		// Scrolls to a rectangle that starts below the last row, so the newest row comes into
		// view; 6 rows of 50 px put its top at y 300.
		Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(),700,500);
		jTableItems.scrollRectToVisible(rect);
	}
	/**
	 ** Applies the user role privileges, hides the internal table columns
	 ** and enables the payment buttons configured for the active gateway.
	 */
	public void formLoad(){
		//** Call user privileges
		if (UserManagement.getInstance().getRoleID().equals("11")){
			// Role '11' has the discount, exemption, refund and inventory flags cleared and the
			// coupon and sale discount controls disabled. Roles '8' and '9' may use tax exemption
			// and coupons. Any other role also gets the refund and add-inventory flags. Add
			// Inventory stays enabled for every role, and its click handlers decide whether a
			// supervisor is needed.
			flag = false;
			saRefundFlag = false;
			saAddInvFlag = false;
			saTaxExemptFlag = false;
			jCheckBoxTaxExempt.setEnabled(false);
			jTextFieldCouponDiscountFlag = false;
			jTextFieldFixDiscount.setEnabled(false);
			jTextFieldDiscountPercentage.setEnabled(false);
			jTextFieldDiscountPercentage.setEditable(false);
			jCheckBoxSaleDiscount.setEnabled(false);
			jButtonAddInventory.setEnabled(true);
		}else if(UserManagement.getInstance().getRoleID().equals("8")
				|| UserManagement.getInstance().getRoleID().equals("9")){
			flag = false;
			saRefundFlag = false;
			saAddInvFlag = false;
			saTaxExemptFlag = true;
			jTextFieldCouponDiscountFlag = true;
			jCheckBoxTaxExempt.setEnabled(true); 
			jButtonAddInventory.setEnabled(true);
		}else{
			flag = true;
			saRefundFlag = true;
			saAddInvFlag = true;
			saTaxExemptFlag = true;
			jTextFieldCouponDiscountFlag = true;
			jCheckBoxTaxExempt.setEnabled(true); 
			jButtonAddInventory.setEnabled(true);
		}
		jTextVendor.setVisible(true);
		jTextVendor.requestFocus();
		try{
			// Hides columns 2 and 5 to 19 except 15, leaving UPC, name, price, quantity and column
			// 15 visible. The hidden values stay in each row for CalculateTotals, SaveSale and the
			// rebuild methods.
			HideColumn(2);
			HideColumn(5);
			HideColumn(6);
			HideColumn(7);
			HideColumn(8);
			HideColumn(9);
			HideColumn(10);
			HideColumn(11);
			HideColumn(12);
			HideColumn(13);
			HideColumn(14);
			HideColumn(16);
			HideColumn(17);
			HideColumn(18);
			HideColumn(19);
			jTextFieldCustomerID.setVisible(false);
			// Each String[] holds '1' or '0' flags for four tenders at indexes 0 to 3. The loop
			// sets the buttons once per row, so the last row returned decides their state.
			ArrayList list = storeObj.getPcChargeSettings();
			if (ActivePaymentGateway.equals("AUTH.NET"))
			{
				list =  storeObj.getADNPaymentSetting();  
			}
			for(Iterator it = list.iterator(); it.hasNext(); ){
				String[] data = (String[])(String[])it.next();
				String creditCardPayment = data[0];//Contains 1/0
				String debitCardPayment = data[1];//Contains 1/0
				String giftCardPayment = data[2];//Contains 1/0
				String checkPayment = data[3];//Contains 1/0

				if(creditCardPayment == "1" || creditCardPayment.equals("1"))
					jButtonCreditCard.setEnabled(true);//Enable Credit Card
				else
					jButtonCreditCard.setEnabled(false);//Disables the Button Credit
				if(debitCardPayment== "1" || debitCardPayment.equals("1"))
					jButtonDebitCard.setEnabled(true);//Enable Debit Card
				else
					jButtonDebitCard.setEnabled(false);
				if(giftCardPayment== "1" || giftCardPayment.equals("1"))
					jButtonGift.setEnabled(true);//Enable Gift Card
				else
					jButtonGift.setEnabled(false);
				if(checkPayment== "1" || checkPayment.equals("1"))
					jButtonCheck.setEnabled(true);//Enable Check
				else
					jButtonCheck.setEnabled(false);
				// Split tender is enabled when any one of the four tender flags is '1'; for
				// example, allowing checks alone still enables it.
				if(creditCardPayment== "1" ||  creditCardPayment.equals("1")||
						debitCardPayment== "1" ||  debitCardPayment.equals("1")||
						giftCardPayment== "1" ||   giftCardPayment.equals("1")||
						checkPayment== "1" ||   checkPayment.equals("1"))
					jButtonSplitTender.setEnabled(true);//Enable Split Tender
				else
					jButtonSplitTender.setEnabled(false);
			}

		}catch(Exception e){ 
			// On failure, the buttons keep whatever state they already had and the error is only
			// logged.
			Constants.logger.debug(" Exception Normal sale form loading " + e);}   

	}
	private void HideColumn(int iColumn){
		// Hides a column by collapsing its width to zero
		jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
		// The column stays in the view with zero width, so view and model indexes stay equal and
		// getValueAt(row, 14) on the table still reads element 14 of the row.
		jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}
	public Class getColumnClass(int column) {
		// Always returns String.class: the model's class is looked up and then overwritten.
		Class dataType = tabModel.getColumnClass(column);
		dataType = String.class;
		return dataType;
	}
	/**
	 ** Method will helps to add the columns to Table.
	 */
	public void addColumns(String[] colName) {
		// Runs before setDataVector in initComponents, which takes its header names from this
		// vector.
		for(int i=0;i<colName.length;i++){
			columns.addElement(colName[i]);
		}
	}

	/**
	 ** Applies the selected sale discount, if any, and appends the item row.
	 ** Once the table holds more than five rows it is rebuilt from its current contents.
	 */
	public void addRow(String itemid, String UPC, String Name, String SellingPrice, 
			String DiscountID, String DiscountRate, 
			String TaxID, String TaxRate1, 
			String TaxRate2, String Dependant,  
			String MinTaxable,  String pCostPrice, String calcTaxRate1, String calcTaxRate2, String minTaxable2) {

		// The sale discount combo overrides the given discount id and rate when a real entry is
		// chosen. 'Select', or an entry with a blank id or rate, leaves them unchanged. An empty
		// combo is reloaded first so getSelectedItem has an entry to return.
		if ((this.jCheckBoxSaleDiscount != null) && (this.jCheckBoxSaleDiscount.isSelected())) {    
			if ((this.jComboModel != null) && (this.jComboModel.getSize() <= 0))  	this.reLoadDiscountCombo();
			String selectedDiscount = this.jComboModel.getSelectedItem().toString();
			if ((selectedDiscount.trim().length() > 0) && (!selectedDiscount.trim().equalsIgnoreCase("SELECT"))) {
				String[] rateValue = (String[]) this.htRefundDiscount.get(selectedDiscount);
				if ((rateValue != null) && (rateValue[0] != null) && (rateValue[0].trim().length() > 0) && (rateValue[1] != null) && (rateValue[1].trim().length() > 0)) {
					DiscountID = rateValue[0].trim();
					DiscountRate =  rateValue[1].trim();
				}
			}
		}

		// This overload builds the row at defaultQty.
		Vector r = new Vector();
		r = createBlankElement(itemid, UPC , Name ,SellingPrice , DiscountID ,
				DiscountRate , 
				TaxID , TaxRate1 , 
				TaxRate2 , Dependant ,  
				MinTaxable ,
				pCostPrice, calcTaxRate1, calcTaxRate2, minTaxable2);

		rows.addElement(r);

		// addNotify makes the table pick up the row that was added straight to the shared rows
		// vector.
		jTableItems.addNotify();

		// With more than five rows, the whole table is rebuilt. Every row's fields are copied out
		// in addRow's argument order, NewSale clears the sale, and the copies are added back
		// through the eighteen-argument addRow, which keeps each row's own quantity. NewSale also
		// blanks the customer, comment, coupon and tax exempt fields, so those do not survive the
		// rebuild.
		if(jTableItems.getRowCount() > 5 ){
			ArrayList aListSalesBasic= new ArrayList();
			String aStringSalesBasic[] = null;
			for(int jj=0;jj<jTableItems.getRowCount();jj++){
				aStringSalesBasic = new String[jTableItems.getColumnCount()];

				// Index 0 takes the item id from column 2, index 1 the UPC from column 0 and index
				// 11 the quantity from column 4. This matches addRow's parameter order, not the
				// row's column order.
				aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
				aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
				aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
				aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
				aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();
				aStringSalesBasic[5] = jTableItems.getValueAt(jj, 6).toString();
				aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
				aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
				aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
				aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
				aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
				aStringSalesBasic[11] = jTableItems.getValueAt(jj, 4).toString();
				aStringSalesBasic[12]=jTableItems.getValueAt(jj, 16).toString();
				aStringSalesBasic[13]=jTableItems.getValueAt(jj, 17).toString();
				aStringSalesBasic[14]=jTableItems.getValueAt(jj, 18).toString();
				aStringSalesBasic[15] =jTableItems.getValueAt(jj, 24).toString();
				aStringSalesBasic[16] = jTableItems.getValueAt(jj, 25).toString();
				aStringSalesBasic[17] = jTableItems.getValueAt(jj, 26).toString();
				aListSalesBasic.add(aStringSalesBasic);
			}
			NewSale();

			for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
				addRow(((String[])(String[])aListSalesBasic.get(alistsales))[0],((String[])(String[])aListSalesBasic.get(alistsales))[1],((String[])(String[])aListSalesBasic.get(alistsales))[2],((String[])(String[])aListSalesBasic.get(alistsales))[3],
						((String[])(String[])aListSalesBasic.get(alistsales))[4],((String[])(String[])aListSalesBasic.get(alistsales))[5],((String[])(String[])aListSalesBasic.get(alistsales))[6],
						((String[])(String[])aListSalesBasic.get(alistsales))[7],((String[])(String[])aListSalesBasic.get(alistsales))[8],((String[])(String[])aListSalesBasic.get(alistsales))[9],
						((String[])(String[])aListSalesBasic.get(alistsales))[10],((String[])(String[])aListSalesBasic.get(alistsales))[11],((String[])(String[])aListSalesBasic.get(alistsales))[12],
						((String[])(String[])aListSalesBasic.get(alistsales))[13],((String[])(String[])aListSalesBasic.get(alistsales))[14],((String[])(String[])aListSalesBasic.get(alistsales))[15],
						((String[])(String[])aListSalesBasic.get(alistsales))[16],((String[])(String[])aListSalesBasic.get(alistsales))[17]);

			}
		}else{
			// Five rows or fewer only need a revalidate and a scroll to the new bottom row.
			jTableItems.validate();

			Rectangle rect = new Rectangle(0,jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
			jTableItems.scrollRectToVisible(rect);

		}
	}


	public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable, String Quantity, String CoupanId,
		
			String CoupanDisc, String pCostPrice, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {

		Vector r = new Vector();
		r = createBlankElement(itemid, UPC, Name,
				SellingPrice, DiscountID,
				DiscountRate, TaxID, TaxRate1,
				TaxRate2, Dependant, MinTaxable,
				Quantity, CoupanId, CoupanDisc,
				pCostPrice, calcTaxRate1, calcTaxRate2,
				minTaxable2);
		// The rectangle is computed before the row is added, so its top falls at the new row's
		// position; 3 existing rows of 50 px put it at y 150.
		Rectangle rect = new Rectangle(0, jTableItems
				.getRowCount()
				* jTableItems.getRowHeight(), 700, 500);
		rows.addElement(r);
		jTableItems.addNotify();
		jTableItems.revalidate();
		jTableItems.scrollRectToVisible(rect);
	}

	/**
	 * Builds one table row at the given quantity and returns it without adding it. The line value
	 * is price × quantity, less the rate discount, less the per-unit coupon × quantity while the
	 * line is still positive, plus tax. The returned Vector holds 23 elements in the fixed order
	 * that CalculateTotals, ReCalculateTotals and SaveSale read by index.
	 */
	public Vector createBlankElement(String itemid, String UPC, String Name,
			String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant,
			String MinTaxable, String Quantity, String CoupanId,
			String CoupanDisc, String pCostPrice, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {

		double discount = 0.00;
		double tax = 0.00;
		double total = 0.00;
		double itemtotal = 0.00;
		double fixCoupanDisc = 0.00;
		String fixCoupanID = "";
		taxOfTransaction = 0.00;

		// Quantity has to be a whole-number string because Integer.parseInt is used: '2' works and
		// '2.0' throws NumberFormatException.
		itemtotal = Double.parseDouble(SellingPrice) * Integer.parseInt(Quantity);

		// A rate of 0 or below gives no discount. For example, 10.00 × 2 at rate 10 gives a
		// discount of 2.00 and an item total of 18.00.
		if (Double.parseDouble(DiscountRate) > 0) {
			discount = (itemtotal * Double.parseDouble(DiscountRate)) / 100;
		}

		discount = df.round(discount, rounding_2);

		itemtotal = itemtotal - discount;

		itemtotal = df.round(itemtotal, rounding_2);

		// A coupon from JFrameAutoCoupon with at least an id and an amount takes precedence over
		// the CoupanDisc argument. Either amount is per unit and is multiplied by the quantity, so
		// 0.50 × 2 = 1.00.
		String[] lFixCoupanArr = JFrameAutoCoupon.getFixCoupan();

		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			fixCoupanID = lFixCoupanArr[0];
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]) * Double.parseDouble(Quantity);

		} else if (Double.parseDouble(CoupanDisc) > 0) {
			fixCoupanDisc = Double.parseDouble(CoupanDisc) * Double	.parseDouble(Quantity);
		}

		fixCoupanDisc = df.round(fixCoupanDisc, rounding_2);

		// The coupon is taken only off a positive total and is then counted inside the discount,
		// so 18.00 becomes 17.00 and the discount becomes 3.00. SaveSale later splits it back out
		// using column 17.
		if (itemtotal > 0) {
			itemtotal = itemtotal - fixCoupanDisc;
			discount = discount + fixCoupanDisc;
		}

		// Minimum taxable is tested on the unit price after the rate discount only, ignoring the
		// coupon: 10.00 at rate 10 gives 9.00, which is compared with MinTaxable. When the test
		// passes, tax 1 is that percentage of the item total after the coupon, e.g. 10 percent of
		// 17.00 = 1.70.
		if (Double.parseDouble(TaxRate1) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double
					.parseDouble(MinTaxable)) {

				tax = (itemtotal * Double.parseDouble(TaxRate1)) / 100;
				calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
			}
		}

		// Tax 2 uses its own minimum, minTaxable2. When Dependant is 'true', it is charged on item
		// total plus tax 1: 10 percent of 18.70 = 1.87, giving tax 3.57 and a line total of 20.57.
		// Otherwise it is charged on the item total alone, giving 1.70, tax 3.40 and a total of
		// 20.40.
		if (Double.parseDouble(TaxRate2) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double.parseDouble(minTaxable2)) {

				if (Dependant.equals("true")) {

					calcTaxRate2 = Double.toString(df.round(((itemtotal + tax) * Double.parseDouble(TaxRate2)) / 100,
							rounding_2));
					tax = tax + Double.parseDouble(calcTaxRate2);

				} else {
					calcTaxRate2 = Double.toString((itemtotal * Double.parseDouble(TaxRate2)) / 100);
					tax = tax + Double.parseDouble(calcTaxRate2);
				}

			}
		}

		tax = df.round(tax, rounding_2);

		total = itemtotal + tax;
		total = df.round(total, rounding_2);

		// Element order: 0 UPC, 1 name, 2 item id, 3 price text, 4 quantity as an Integer, 5
		// discount id, 6 discount rate, 7 tax id, 8 and 9 tax rates, 10 dependent flag, 11 minimum
		// taxable, 12 discount, 13 tax, 14 line total as a Double, 15 item total text, 16 coupon
		// id, 17 coupon amount, 18 cost, 19 a 0, 20 and 21 per-tax amounts, 22 second minimum.
		Vector t = new Vector();
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(itemid);
		t.addElement(df.doubleToString(Double.parseDouble(SellingPrice)));
		t.addElement(Integer.parseInt(Quantity));
		t.addElement(DiscountID);
		t.addElement(DiscountRate);
		t.addElement(TaxID);
		t.addElement(TaxRate1);
		t.addElement(TaxRate2);
		t.addElement(Dependant);
		t.addElement(MinTaxable);
		t.addElement(String.valueOf(discount));
		t.addElement(String.valueOf(tax));
		t.addElement(total);
		t.addElement(df.doubleToString(itemtotal));
		// Column 17 keeps the per-unit CoupanDisc argument in both branches. With an automatic
		// coupon, only the id in column 16 comes from JFrameAutoCoupon.
		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			t.addElement(fixCoupanID);
			t.addElement(CoupanDisc);

		} else {
			t.addElement(CoupanId);
			t.addElement(CoupanDisc);

		}

		t.addElement(pCostPrice);
		t.addElement(0);
		taxOfTransaction = taxOfTransaction + tax;
		
		// Adding the Item Level Tax
		
		
		t.addElement(calcTaxRate1);
		t.addElement(calcTaxRate2);
		t.addElement(minTaxable2);

		return t;
	}

	/**
	 * Builds the row for a newly added item at defaultQty. It differs from the eighteen-argument
	 * version in four ways: the item total is rounded before the discount, the automatic coupon
	 * amount is not multiplied by quantity, a row without an automatic coupon stores 0 in columns
	 * 16 and 17, and the line is echoed to the customer display.
	 */
	public Vector createBlankElement(String itemid, String UPC, String Name,
			String SellingPrice, String DiscountID, String DiscountRate,
			String TaxID, String TaxRate1, String TaxRate2, String Dependant,
			String MinTaxable, String pCostPrice, String calcTaxRate1,
			String calcTaxRate2, String minTaxable2) {

		double discount = 0.00;
		double tax = 0.00;
		double total = 0.00;
		double itemtotal = 0.00;
		double fixCoupanDisc = 0.00;
		String fixCoupanID = "";

		String[] lFixCoupanArr = JFrameAutoCoupon.getFixCoupan();

		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		// The currency prefix is fetched on every call, even when no pole display is attached.
		String currency = generalSettingsTbHandler.fetchCurrency();

		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {

			fixCoupanID = lFixCoupanArr[0];
			// Unlike the eighteen-argument version, this amount is used as it is whatever
			// defaultQty is; a 0.50 coupon stays 0.50 at quantity 3.
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]);
		}
		fixCoupanDisc = df.round(fixCoupanDisc, rounding_2);

		// For example, price 4.50 with defaultQty 2 gives 9.00 before any discount.
		itemtotal = Double.parseDouble(SellingPrice) * defaultQty;

		itemtotal = df.round(itemtotal, rounding_2);

		if (Double.parseDouble(DiscountRate) > 0) {
			discount = (itemtotal * Double.parseDouble(DiscountRate)) / 100;
		}

		discount = df.round(discount, rounding_2);

		itemtotal = itemtotal - discount;
		if (itemtotal > 0) {
			itemtotal = itemtotal - fixCoupanDisc;
			discount = discount + fixCoupanDisc;
		}

		// Tax rules match the eighteen-argument version. Both minimums are tested on the
		// rate-discounted unit price, and tax 2 compounds on tax 1 only when Dependant is 'true'.
		if (Double.parseDouble(TaxRate1) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double.parseDouble(MinTaxable)) {

				tax = (itemtotal * Double.parseDouble(TaxRate1)) / 100;
				calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
			}
		}

		if (Double.parseDouble(TaxRate2) > 0) {

			if ((Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice) * Double.parseDouble(DiscountRate)) / 100) >= Double.parseDouble(minTaxable2)) {

				if (Dependant.equals("true")) {

					calcTaxRate2 = Double.toString(df.round(((itemtotal + tax) * Double.parseDouble(TaxRate2)) / 100,
							rounding_2));
					tax = tax + Double.parseDouble(calcTaxRate2);

				} else {

					calcTaxRate2 = Double.toString((itemtotal * Double.parseDouble(TaxRate2)) / 100);
					tax = tax + Double.parseDouble(calcTaxRate2);
				}

			}
		}
		tax = df.round(tax, rounding_2);
		total = itemtotal + tax;
		total = df.round(total, rounding_2);

		Vector t = new Vector();
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(itemid);
		t.addElement(df.doubleToString(Double.parseDouble(SellingPrice)));
		t.addElement(defaultQty);
		t.addElement(DiscountID);
		t.addElement(DiscountRate);
		t.addElement(TaxID);
		t.addElement(TaxRate1);
		t.addElement(TaxRate2);
		t.addElement(Dependant);
		t.addElement(MinTaxable);
		t.addElement(String.valueOf(discount));
		t.addElement(String.valueOf(tax));
		t.addElement(total);
		t.addElement(df.doubleToString(itemtotal));
		if (lFixCoupanArr != null && lFixCoupanArr.length >= 2) {
			t.addElement(fixCoupanID);
			t.addElement(fixCoupanDisc);

		} else {
			t.addElement(0);
			t.addElement(0);

		}

		t.addElement(pCostPrice);
		t.addElement(0);
		taxOfTransaction = taxOfTransaction + (tax * defaultQty);
		
		// Adding the Item Level Tax
		
		t.addElement(calcTaxRate1);
		t.addElement(calcTaxRate2);
		t.addElement(minTaxable2);

		// The display shows the name, currency plus unit price, the quantity, and currency plus
		// price × quantity before discount and tax; 4.50 × 2 shows 9.00.
		if (isPoleDisplayAttached) {
			PoleDisplay.writeCustomerPoleDisplay(Name, currency
					+ SellingPrice, Integer.toString(defaultQty), currency
					+ df.doubleToString(Double.parseDouble(SellingPrice)
							* defaultQty));
		}

		return t;
	}

	public void deleteRow(int index) {
		// An index of -1, which is what getSelectedRow returns when nothing is selected, is
		// ignored. Totals are not recalculated here, so callers need CalculateTotals afterwards to
		// update the fields.
		if (index != -1) {
			rows.removeElementAt(index);
			jTableItems.addNotify();
		}
	}

	public void tableChanged(TableModelEvent source) {

		String msg = "";
		switch (source.getType()) {

		}

	}

	/**
	 * Recomputes the summary fields from the stored row values without recomputing any row. It
	 * sums column 14 (line total with tax), column 12 (discount) and column 13 (tax). Item total
	 * without tax is the line-total sum minus the tax sum, and net total is item total minus the
	 * coupon field. For example, lines of 20.57 and 9.00 with tax 3.57 and a coupon of 1.00 give
	 * item total 29.57, 26.00 without tax and net 28.57.
	 */
	public void CalculateTotals() {
	  


        double doubleItemTotal=0;
        double doubleTotalDiscount=0;
        double doubleCoupanDiscount=0;
        double doubleTotalTax=0;
        double doubleFixDiscount=0;
        double doubleNetTotal=0;
        double doubleItemTotalwoTax=0;


	    for(int i=0;i<jTableItems.getRowCount();i++){

				 // The substring starts at the point, so its length exceeds 2 only when two or
				 // more digits follow it. Such a value, like '1.836', goes through df.round with 2
				 // places; '1.5' or '2' is added as parsed.
				 if(jTableItems.getValueAt(i,14).toString().contains(".")&&jTableItems.getValueAt(i,14).toString().substring(jTableItems.getValueAt(i,14).toString().indexOf(".")).length()>2){
						   doubleItemTotal+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,14).toString()),2);
				 }else{
						 doubleItemTotal+=Double.parseDouble(jTableItems.getValueAt(i,14).toString());
				 }


				 if(jTableItems.getValueAt(i,12).toString().contains(".")&&jTableItems.getValueAt(i,12).toString().substring(jTableItems.getValueAt(i,12).toString().indexOf(".")).length()>2){
					 doubleTotalDiscount+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,12).toString()),2);
				 }else{
						 doubleTotalDiscount+=Double.parseDouble(jTableItems.getValueAt(i,12).toString());
				 }


				 if(jTableItems.getValueAt(i,17).toString().contains(".")&&jTableItems.getValueAt(i,17).toString().substring(jTableItems.getValueAt(i,17).toString().indexOf(".")).length()>2){
					 doubleCoupanDiscount+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,17).toString()),2);
				 }else{
						 doubleCoupanDiscount+=Double.parseDouble(jTableItems.getValueAt(i,17).toString());
				 }


				 if(jTableItems.getValueAt(i,13).toString().contains(".")&&jTableItems.getValueAt(i,13).toString().substring(jTableItems.getValueAt(i,13).toString().indexOf(".")).length()>2){
					 doubleTotalTax+=(double)df.round(Double.parseDouble(jTableItems.getValueAt(i,13).toString()),2);
				 }else{
						 doubleTotalTax+=Double.parseDouble(jTableItems.getValueAt(i,13).toString());
				 }


		}

		doubleItemTotalwoTax=df.round((doubleItemTotal-doubleTotalTax),rounding_2);

				// With tax exempt ticked, the summed tax is taken out of the item total and shown
				// as 0; 29.57 with tax 3.57 becomes 26.00.
				if(jCheckBoxTaxExempt.isSelected()){

					doubleItemTotal=df.round((doubleItemTotal-doubleTotalTax),rounding_2);
					doubleTotalTax=0;
			}else{
				doubleTotalTax=df.round(doubleTotalTax,rounding_2);

			}

				doubleItemTotal=df.round(doubleItemTotal,rounding_2);
				doubleItemTotalwoTax=df.round(doubleItemTotalwoTax,rounding_2);
				doubleTotalDiscount=df.round(doubleTotalDiscount,rounding_2);
				jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
				jTextFieldTax.validate();
				jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
				jTextItemTotalwoTax.validate();
				jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
				jTextFieldItemTotal.validate();
				jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
				jTextFieldDiscount.validate();
				// The coupon field is parsed here, so it has to hold a number. The focus handler
				// resets it to 0.00 when it does not.
				doubleFixDiscount=df.round(Double.parseDouble(jTextFieldFixDiscount.getText()),rounding_2);
				jTextFieldFixDiscount.validate();
				jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
				jTextFieldNetTotal.setText(df.doubleToString(df.round((doubleItemTotal-doubleFixDiscount),rounding_2)));

				String s=jTextFieldNetTotal.getText();

				// When the formatted net total has exactly one digit after the point, a 0 is
				// appended, so 28.5 becomes 28.50.
				String SecondWord=s.substring(s.indexOf(".")+1,s.length());

				if(SecondWord.length()==1){

					jTextFieldNetTotal.setText(s+"0");
				 }
				jTextFieldNetTotal.validate();
		}

	
	
	/**
	 * Recomputes tax and line total for every row from its price, quantity, rates and the discount
	 * already stored in column 12. It writes columns 12 to 14 back into the table and refreshes
	 * the summary fields. Tax exempt forces each row's tax to 0, so calling this after ticking the
	 * box removes tax and calling it after unticking restores it.
	 */
	public void ReCalculateTotals() {

        double doubleItemTotal=0;
        double doubleItemTotalwoTax=0;
        double doubleTotalDiscount=0;
        double doubleTotalTax=0;
        double doubleFixDiscount=0;
        double doubleNetTotal=0;
        double discount = 0;
    	double tax = 0;
    	double total = 0;
    	double itemtotal = 0;
        double SellingPrice=0;
        double Quantity=0;
        double TaxRate1=0;
        double TaxRate2=0;
        double DiscountRate=0;
        String Dependant="";
        double MinTaxable=0;

		for (int i = 0; i < jTableItems.getRowCount(); i++) {

					discount = 0;
					tax = 0;
					total = 0;

       		 SellingPrice=Double.parseDouble(jTableItems.getValueAt(i,3).toString());
       		 Quantity=Double.parseDouble(jTableItems.getValueAt(i,4).toString());
       		 TaxRate1=Double.parseDouble(jTableItems.getValueAt(i,8).toString());
       	     TaxRate2=Double.parseDouble(jTableItems.getValueAt(i,9).toString());
       		 DiscountRate=Double.parseDouble(jTableItems.getValueAt(i,6).toString());
       		 Dependant=jTableItems.getValueAt(i,10).toString();
       		 MinTaxable=Double.parseDouble(jTableItems.getValueAt(i,11).toString());

       		 itemtotal = ((SellingPrice)*(Quantity));

       		 // The discount is taken from column 12 as stored, so a coupon already inside it stays
       		 // applied. The rate in column 6 is used only for the minimum taxable test.
       		 discount=Double.parseDouble(jTableItems.getValueAt(i,12).toString());

       		 itemtotal=itemtotal-discount;

             // Unlike createBlankElement, the single minimum in column 11 decides both taxes and
             // the tax is not rounded per row. For price 10.00, quantity 2, discount 3.00 and
             // rates 10 and 10 dependent: item total 17.00, tax 1.70 + 1.87 = 3.57, total 20.57.
             if(((SellingPrice - ((SellingPrice*DiscountRate)/100)))>=MinTaxable){
		       if (TaxRate1 > 0)
		             tax = (itemtotal*TaxRate1)/100;
		 	   if(TaxRate2>0){
		 		  if(Dependant.equals("true")){
		 			  tax = tax + ((itemtotal+tax)*TaxRate2)/100;
		 		  }else{
		 			 tax=tax+((itemtotal*TaxRate2)/100);
		 		   }
		 	  }
		    }

		    if(jCheckBoxTaxExempt.isSelected()){
		    	tax = 0;
		    }
		        total = itemtotal + tax;

             jTableItems.setValueAt(String.valueOf(discount), i, 12);
    		 jTableItems.setValueAt(String.valueOf(tax), i, 13);
    	     // The line total is stored as a Double, the same type createBlankElement uses for
    	     // column 14.
    	     jTableItems.setValueAt(total,i,14);

             doubleItemTotal+=total;
     		 doubleItemTotalwoTax+=(total-tax);
             doubleTotalDiscount+=discount;
             doubleTotalTax+=tax;



        }

        doubleItemTotal=df.round(doubleItemTotal, rounding_2);
		doubleTotalDiscount=df.round(doubleTotalDiscount,rounding_2);
		jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
		jTextFieldTax.validate();
		jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
		jTextFieldItemTotal.validate();
		jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
		jTextItemTotalwoTax.validate();
		jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
		jTextFieldItemTotal.validate();
		// Net total here is item total minus the coupon field, without the one-digit padding that
		// CalculateTotals applies.
		doubleFixDiscount=Double.parseDouble(jTextFieldFixDiscount.getText());
		jTextFieldFixDiscount.validate();
		jTextFieldNetTotal.setText(df.doubleToString((doubleItemTotal-doubleFixDiscount)));
		jTextFieldNetTotal.validate();



	}

        // Tells the cashier when items in the sale together make up a package item
        public void PackageSearch()
        {
            
            try{
                String itemId=null;
                ArrayList aListPackage =new ArrayList();
                ArrayList aListSales = new ArrayList();
                int j=0;
                String strPackageitemID = "";
                for(int i=0;i< jTableItems.getRowCount() ;i++)
                {
                     // Collects the UPC of every row from column 0.
                     aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
                }
                
                
                Item item = new Item();
                // Each String[] links a package at index 0 to a component at index 1. Rows of the
                // same package have to come one after another, because a group ends when index 0
                // changes.
                ArrayList aList =  item.getPackageItemDetails(aListSales);
                int intSize = aList.size();

                int i=0;
                int answer =0;
                String strPackageUPC ="";
                String strItemsList ="";
                if(aList!=null )
                {
                        while(i<intSize)
                        {
                                while(i<intSize)
                                {
                                String[] data = (String[])aList.get(i);
                                // When the package id changes, the finished group is checked. If
                                // every component in it is among the sale's UPCs, the cashier is
                                // shown the component list and that group's package id, and then
                                // the group is reset.
                                if(!(strPackageitemID.equals("")) && !(strPackageitemID.equals(data[0].toString())))
                                {
                                  
                                  if(aListSales.containsAll(aListPackage)){
                                       
                                       JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList +
				") Package item UPC is " + strPackageitemID, "[POS System] Package " ,JOptionPane.INFORMATION_MESSAGE);
                                  }
                                  strItemsList="";
                                  j=0;
                                  aListPackage =new ArrayList();
                                }

                                    aListPackage.add(j, data[1]);
                                    strPackageUPC=data[0].toString();
                                    if(!strItemsList.equals(""))
                                    {
                                     strItemsList+=",";
                                    }
                                    strItemsList+= data[1].toString();

                                    j++;
                                    i++;
                                    strPackageitemID=data[0].toString();
                               }


                          // The last group is tested after the loop, and the result is kept in
                          // answer.
                          if(i==intSize)
                          {
                          
                              
                              if(aListSales.containsAll(aListPackage))
                                {
                                 answer=1;
                                }
                                else
                                {
                                   answer=0;

                                }
                           }
                         
                        aListPackage=new ArrayList();
                         
                        }

                }

               }catch(Exception e){
               
	   Constants.logger.debug("Exception ItemPackageSearch " + e);
               }

        }

    /**
     * Checks the sale before a tender frame opens and returns false after listing every problem in
     * one dialog. Whether or not validation passed, it then runs package detection and
     * RowItemsConsolidation, and it clears submitFlag so the next button press is accepted.
     */
    public boolean ValidateSale() {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        try {
            if (jTableItems.getRowCount() == 0) {
                msg.add("Please add an Item!");
            }

            // Comments longer than 50 characters are rejected; 51 characters adds a message.
            if (jTextComment.getText().length() > 50) {
                msg.add("Comment can not be more than 50 character.");
                this.jTextComment.requestFocus();
            }

            // Coupon limits apply only while no reference number is set. With lowAmt 0 and highAmt
            // 5, a coupon of 6.00 is rejected and 5.00 is accepted; highAmt 0 disables the upper
            // check.
            if (refNumber.equals("")) {
                if (Double.parseDouble(this.jTextFieldFixDiscount.getText().toString()) < lowAmt) {
                    msg.add("Please enter Discount greater than or equal to Lower limit Amount (" + lowAmt + ")!");
                }
                if (highAmt > 0.00) {
                    if (Double.parseDouble(this.jTextFieldFixDiscount.getText().toString()) > highAmt) {
                        msg.add("Please enter Discount less than or equal to Higher Limit Amount (" + highAmt + ")!");
                    }


                }
            }

            if (!msg.isEmpty()) {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
                jTextVendor.requestFocus();
            }
            // Constants.PACKAGE_RANGUP_FLAG_SALE chooses PackageSearch1, which replaces complete
            // component sets with package rows, instead of PackageSearch, which only informs the
            // cashier.
            if(Constants.PACKAGE_RANGUP_FLAG_SALE)
            {
                PackageSearch1();
            }
            else
                PackageSearch();
            
                // Consolidation runs after package detection, so package rows and leftover
                // components are merged by item id, discount and coupon id.
                RowItemsConsolidation();
        } catch (Exception e) {

            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
        submitFlag = false;
        return blnResult;
    }

    // Selects the given cell of the items table
    public void selectCell(int row, int col) {
        // Both indexes have to be valid; -1 for either one leaves the selection as it is.
        if (row != -1 && col != -1) {
            jTableItems.setRowSelectionInterval(row, row);
            jTableItems.setColumnSelectionInterval(col, col);
        }
    }

    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jPanelSales = new JPanel();
        jCheckBoxTaxExempt = new JCheckBox();
        jCheckBoxSaleDiscount = new JCheckBox();
        jComboDiscountID = new JComboBox<>();
        jLabelCustomer = new JLabel();
        
        jLabelComment = new JLabel();
        jTextFieldCustomer = new JTextField();
        jTextComment = new JTextField();
        jButtonFindCustomer = new JButton();
        jScrollPaneItems = new JScrollPane();
        // rows and columns have to exist before the model is built over them. addRow and NewSale
        // later change rows directly.
        rows = new Vector();
        columns = new Vector();
        String[] columnNames = {"UPC", "Item Name", "SKU",
            "Price", "Quantity", "DiscountID",
            "DiscountRate", "TaxID", "TaxRate1",
            "TaxRate2", "Dependant", "MinTaxable",
            "Discount", "Tax", "Total", "Item Total",
            "Coupan ID", "Coupan Amt",
            "Coupan Discount", "CostPrice"};
        addColumns(columnNames);
        tabModel = new DefaultTableModel();
        // The code relies on the model reading this same rows vector, which is why rows.addElement
        // followed by addNotify shows a new line.
        tabModel.setDataVector(rows, columns);
        jTableItems = new SaleItemsTable();  // customized JTable for the sale items
        // Rows are 50 pixels high. The scroll rectangles in addRow and customSerach are computed
        // from this row height.
        this.jTableItems.setRowHeight(50);
        jTableItems.setModel(tabModel);
        jButtonAddItem = new JButton();
        jLabelItemTotal = new JLabel();
        jTextFieldItemTotal = new JTextField();
        jLabelDiscount = new JLabel();
        jTextFieldDiscount = new JTextField();
        jLabelTax = new JLabel();
        jTextFieldTax = new JTextField();
        jLabelNetTotal = new JLabel();
        jButtonCashSale = new JButton();
        jButtonPackageSale = new JButton();
        jButtonCreditCard = new JButton();
        jButtonDebitCard = new JButton();
        jButtonCheck = new JButton();
        jButtonGift = new JButton();
        jButtonSplitTender = new JButton();
        jButtonAddInventory = new JButton();
        jButtonAddCustomer = new JButton();
        jButtonSpeedKeys = new JButton();
        jButtonQoh = new JButton();
        jButtonPriceLookup = new JButton();
        jButtonSuspend = new JButton();
        jButtonGiftInq = new JButton();
        jButtonResume = new JButton();
        jTextFieldTaxCode = new JTextField();
        jTextFieldDiscountCode = new JTextField();
        jLabelFixDiscount = new JLabel();
        jTextFieldFixDiscountCode = new JTextField();
        jTextFieldFixDiscount = new JTextField();
        jTextFieldNetTotal = new JTextField();
        jTextFieldCustomerID = new JTextField();
        jTextVendor = new JTextField();
        jButtonExit = new JButton();
        jButtonSearch = new JButton();
        jButtonVoid = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jTextFieldReferenceNumber = new JTextField();
        jButtonLogo1 = new JButton();
        jTextItemTotalwoTax = new JTextField();
        jTextFieldDiscountPercentage = new JTextField();
        jLabel3 = new JLabel();
        jLabelMode = new JLabel();
        jButtonSupport = new JButton();

        // jTable1 gets an empty four-by-four model; jTextVendorActionPerformed moves focus to it
        // after a scan.
        jTable1.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane1.setViewportView(jTable1);

        getContentPane().setLayout(null);

        // Closing the window does nothing, so the only way out is the Exit button with its checks.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Normal Sale");
        setResizable(false);
        jPanelSales.setLayout(null);

        jPanelSales.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        
        // APP_MODE is compared ignoring case. In training mode, a label is added to the panel.
        if(InstallSetup.APP_MODE !=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
            jLabelMode.setFont(new Font ("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanelSales.add(jLabelMode);
            jLabelMode.setBounds(900,145, 200, 45);
        }
        jCheckBoxTaxExempt.setFont(new Font("Tahoma", 1, 12));
        jCheckBoxTaxExempt.setText("Tax Exempt");
        jCheckBoxTaxExempt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxTaxExempt.setMargin(new Insets(0, 0, 0, 0));
        // Tax exemption reacts only to mouse clicks, so toggling the box from the keyboard does
        // not recompute the rows.
        jCheckBoxTaxExempt.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jCheckBoxTaxExemptMouseClicked(evt);
            }
        });
        jPanelSales.add(jCheckBoxTaxExempt);
        jCheckBoxTaxExempt.setBounds(430, 510, 90, 20);

        jCheckBoxSaleDiscount.setFont(new Font("Tahoma", 1, 12));
        jCheckBoxSaleDiscount.setText("Apply SALE Discount");
        jCheckBoxSaleDiscount.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxSaleDiscount.setMargin(new Insets(0, 0, 0, 0));
        jCheckBoxSaleDiscount.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jCheckBoxSaleDiscountMouseClicked(evt);
            }
        });
        jPanelSales.add(jCheckBoxSaleDiscount);
        jCheckBoxSaleDiscount.setBounds(140, 630, 150, 20);

        jComboDiscountID.setFont(new Font("Tahoma", 1, 12));
        jComboModel = new DefaultComboBoxModel<>();
        jComboDiscountID.setModel(jComboModel);

        jComboDiscountID.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
            }
        });
        jComboDiscountID.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jComboDiscountIDActionPerformed(evt);
            }
        });
        jComboDiscountID.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jComboDiscountIDActionPerformed(evt);
            }
        });

        jComboDiscountID.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                
            }
        });
        jPanelSales.add(jComboDiscountID);
        jComboDiscountID.setBounds(292, 630, 180, 20);
        // The discount combo starts hidden and disabled; jCheckBoxSaleDiscountMouseClicked shows
        // it.
        jComboDiscountID.setEnabled(false);
        jComboDiscountID.setVisible(false);
        
        jLabelCustomer.setFont(new Font("Arial", 1, 12));
        jLabelCustomer.setText("Customer:");
        jPanelSales.add(jLabelCustomer);
        jLabelCustomer.setBounds(340, 200, 70, 30);

        jTextFieldCustomer.setEditable(false);
        jTextFieldCustomer.setFont(new Font("Arial", 1, 12));
        jTextFieldCustomer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTextFieldCustomer.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextFieldCustomerKeyPressed(evt);
            }
        });
        jPanelSales.add(jTextFieldCustomer);
        jTextFieldCustomer.setBounds(420, 200, 280, 30);
        
        ImageIcon findCustomerIcon = new ImageIcon("res/images/find_but.jpg");
        jButtonFindCustomer.setIcon(findCustomerIcon);
        jButtonFindCustomer.setFont(new Font("Arial", 1, 14));
        jButtonFindCustomer.setBorderPainted(false);
        jButtonFindCustomer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonFindCustomerActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonFindCustomer);
        jButtonFindCustomer.setBounds(705, 190, 85, 37);

        jScrollPaneItems.setFont(new Font("Arial", 1, 24));

        jTableItems.setBorder(new SoftBevelBorder(0));
        jTableItems.setFont(new Font("Arial", 1, 24));
        jTableItems.setModel(tabModel);
        jTableItems.setRowSelectionAllowed(false);
        jTableItems.setFont(new Font("Arial", 1, 14));
        // Column reordering is blocked so that view column indexes stay equal to the model indexes
        // that getValueAt is called with.
        jTableItems.getTableHeader().setReorderingAllowed(false);

        jTableItems.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jTableItemsMouseClicked(evt);
            }
        });

        jTableItems.addHierarchyListener(new HierarchyListener() {

            public void hierarchyChanged(HierarchyEvent evt) {
                jTableItemsHierarchyChanged(evt);
            }
        });
        jScrollPaneItems.setViewportView(jTableItems);

        jPanelSales.add(jScrollPaneItems);
        jScrollPaneItems.setBounds(130, 230, 710, 270);
        
        ImageIcon addItemIcon = new ImageIcon("res/images/tran_normalsale_lookup_but.jpg");
        jButtonAddItem.setIcon(addItemIcon);
        jButtonAddItem.setFont(new Font("Arial", 1, 14));
        jButtonAddItem.setBorderPainted(false);
        jButtonAddItem.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonAddItemActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonAddItem);
        jButtonAddItem.setBounds(249, 515, 145, 44);

        jLabelItemTotal.setFont(new Font("Tahoma", 1, 12));
        jLabelItemTotal.setText("Item Total :");
        jPanelSales.add(jLabelItemTotal);
        jLabelItemTotal.setBounds(590, 510, 80, 15);

        jTextFieldItemTotal.setEditable(false);
        jTextFieldItemTotal.setFont(new Font("Arial", 1, 12));
        jTextFieldItemTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldItemTotal.setText("0.00");
        jPanelSales.add(jTextFieldItemTotal);
        // The item total field has zero width, so it carries the value that SaveSale and the
        // coupon checks parse without being shown.
        jTextFieldItemTotal.setBounds(860, 480, 0, 20);

        jLabelDiscount.setFont(new Font("Tahoma", 1, 12));
        jLabelDiscount.setText("Total Item Discount:");
        jPanelSales.add(jLabelDiscount);
        jLabelDiscount.setBounds(400, 570, 130, 15);

        jTextFieldDiscount.setEditable(false);
        jTextFieldDiscount.setFont(new Font("Arial", 1, 12));
        jTextFieldDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldDiscount.setText("0.00");
        jPanelSales.add(jTextFieldDiscount);
        jTextFieldDiscount.setBounds(690, 570, 140, 20);

        jLabelTax.setFont(new Font("Tahoma", 1, 12));
        jLabelTax.setText("Total Item Tax:");
        jPanelSales.add(jLabelTax);
        jLabelTax.setBounds(440, 540, 93, 20);

        jTextFieldTax.setEditable(false);
        jTextFieldTax.setFont(new Font("Arial", 1, 12));
        jTextFieldTax.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldTax.setText("0.00");

        jPanelSales.add(jTextFieldTax);
        jTextFieldTax.setBounds(690, 540, 140, 20);

        jLabelNetTotal.setFont(new Font("Tahoma", 1, 12));
        jLabelNetTotal.setText("Net Total:");
        jPanelSales.add(jLabelNetTotal);
        jLabelNetTotal.setBounds(620, 630, 60, 15);

        ImageIcon packageSaleIcon = new ImageIcon("res/images/tran_normalsale_packagelookup_but.jpg");
        jButtonPackageSale.setIcon(packageSaleIcon);

        jButtonPackageSale.setFont(new Font("Arial", 1, 14));
        jButtonPackageSale.setBorderPainted(false);
        jButtonPackageSale.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonPackageSaleActionPerformed(evt);
            }
        });

        ImageIcon cashSaleIcon = new ImageIcon("res/images/tran_normalsale_cashsale_but.jpg");
        jButtonCashSale.setIcon(cashSaleIcon);
        jButtonCashSale.setFont(new Font("Arial", 1, 14));
        jButtonCashSale.setBorderPainted(false);
        jButtonCashSale.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCashSaleActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonCashSale);
        jButtonCashSale.setBounds(135, 687, 112, 55);

        ImageIcon creditCardIcon = new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
        jButtonCreditCard.setIcon(creditCardIcon);
        ImageIcon creditCardDisIcon = new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
        jButtonCreditCard.setDisabledIcon(creditCardDisIcon);
        jButtonCreditCard.setFont(new Font("Arial", 1, 14));
        jButtonCreditCard.setBorderPainted(false);
        jButtonCreditCard.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCreditCardActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonCreditCard);
        jButtonCreditCard.setBounds(247, 687, 120, 55);

        ImageIcon debitCardIcon = new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");
        jButtonDebitCard.setIcon(debitCardIcon);
        ImageIcon debitCardDisIcon = new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");
        jButtonDebitCard.setDisabledIcon(debitCardDisIcon);
        jButtonDebitCard.setFont(new Font("Arial", 1, 14));
        jButtonDebitCard.setBorderPainted(false);
        jButtonDebitCard.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonDebitCardActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonDebitCard);
        jButtonDebitCard.setBounds(367, 687, 119, 55);

        ImageIcon checkIcon = new ImageIcon("res/images/tran_normalsale_check_but.jpg");
        jButtonCheck.setIcon(checkIcon);
        ImageIcon checkDisIcon = new ImageIcon("res/images/tran_normalsale_check_but.jpg");
        jButtonCheck.setDisabledIcon(checkDisIcon);
        jButtonCheck.setFont(new Font("Arial", 1, 14));
        jButtonCheck.setBorderPainted(false);
        jButtonCheck.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonCheckActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonCheck);
        jButtonCheck.setBounds(486, 687, 95, 55);

        ImageIcon giftIcon = new ImageIcon("res/images/tran_normalsale_gift_but.jpg");
        jButtonGift.setIcon(giftIcon);
        ImageIcon giftDiscIcon = new ImageIcon("res/images/tran_normalsale_gift_but.jpg");
        jButtonGift.setDisabledIcon(giftDiscIcon);
        jButtonGift.setFont(new Font("Arial", 1, 14));
        jButtonGift.setBorderPainted(false);
        jButtonGift.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonGiftActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonGift);
        jButtonGift.setBounds(581, 687, 89, 55);

        ImageIcon splitTenderIcon = new ImageIcon("res/images/tran_normalsale_splittender_but.jpg");
        jButtonSplitTender.setIcon(splitTenderIcon);
        ImageIcon splitTenderDisIcon = new ImageIcon("res/images/tran_normalsale_splittender_but.jpg");
        jButtonSplitTender.setDisabledIcon(splitTenderDisIcon);
        jButtonSplitTender.setFont(new Font("Arial", 1, 14));
        jButtonSplitTender.setBorderPainted(false);
        jButtonSplitTender.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonSplitTenderActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonSplitTender);
        jButtonSplitTender.setBounds(670, 690, 128, 55);

        ImageIcon addInventoryIcon = new ImageIcon("res/images/tran_normalsale_adinventory_but.jpg");
        jButtonAddInventory.setIcon(addInventoryIcon);
        jButtonAddInventory.setFont(new Font("Arial", 1, 14));
        jButtonAddInventory.setBorderPainted(false);
        jButtonAddInventory.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonAddInventoryActionPerformed(evt);
            }
        });

        jButtonAddInventory.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jButtonAddInventoryMouseClicked(evt);
            }
        });
        jPanelSales.add(jButtonAddInventory);
        jButtonAddInventory.setBounds(468, 86, 129, 48);

        ImageIcon addCustomerIcon = new ImageIcon("res/images/tran_normalsale_adcustomer_but.jpg");
        jButtonAddCustomer.setIcon(addCustomerIcon);
        jButtonAddCustomer.setFont(new Font("Arial", 1, 14));
        jButtonAddCustomer.setBorderPainted(false);
        jButtonAddCustomer.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonAddCustomerActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonAddCustomer);
        jButtonAddCustomer.setBounds(597, 86, 127, 48);

        ImageIcon speedKeysIcon = new ImageIcon("res/images/tran_normalsale_speedkey_but.jpg");
        jButtonSpeedKeys.setIcon(speedKeysIcon);
        jButtonSpeedKeys.setFont(new Font("Arial", 1, 14));
        jButtonSpeedKeys.setBorderPainted(false);
        jButtonSpeedKeys.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonSpeedKeysActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonSpeedKeys);
        jButtonSpeedKeys.setBounds(724, 86, 103, 48);

        ImageIcon priceLookupIcon = new ImageIcon("res/images/tran_normalsale_pricecheck_but.jpg");
        jButtonPriceLookup.setIcon(priceLookupIcon);
        jButtonPriceLookup.setFont(new Font("Arial", 1, 14));
        jButtonPriceLookup.setBorderPainted(false);
        jButtonPriceLookup.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonPriceLookupActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonPriceLookup);
        jButtonPriceLookup.setBounds(827, 86, 103, 48);

        ImageIcon suspendIcon = new ImageIcon("res/images/suspend_but.jpg");
        jButtonSuspend.setIcon(suspendIcon);
        jButtonSuspend.setFont(new Font("Arial", 1, 14));
        jButtonSuspend.setBorderPainted(false);
        jButtonSuspend.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonSuspendActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonSuspend);
        jButtonSuspend.setBounds(800, 30, 135, 48);

        ImageIcon giftCardInqIcon = new ImageIcon("res/images/gc_enq_but.jpg");
        jButtonGiftInq.setIcon(giftCardInqIcon);
        jButtonGiftInq.setIcon(giftCardInqIcon);
        jButtonGiftInq.setFont(new Font("Arial", 1, 14));
        jButtonGiftInq.setBorderPainted(false);
        jButtonGiftInq.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonGiftCradInqActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonGiftInq);
        jButtonGiftInq.setBounds(673, 30, 129, 48);

        ImageIcon qohIcon = new ImageIcon("res/images/tran_normalsale_qoh_but.jpg");
        jButtonQoh.setIcon(qohIcon);
        jButtonQoh.setFont(new Font("Arial", 1, 14));
        jButtonQoh.setBorderPainted(false);
        jButtonQoh.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonQohActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonQoh);
        jButtonQoh.setBounds(930, 86, 103, 48);

        ImageIcon resumeIcon = new ImageIcon("res/images/resume_but.jpg");
        jButtonResume.setIcon(resumeIcon);
        jButtonResume.setFont(new Font("Arial", 1, 14));
        jButtonResume.setBorderPainted(false);
        jButtonResume.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonResumeActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonResume);
        jButtonResume.setBounds(930, 30, 103, 48);

        jTextFieldTaxCode.setEditable(false);
        jTextFieldTaxCode.setFont(new Font("Arial", 1, 12));
        jTextFieldTaxCode.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextFieldTaxCodeKeyPressed(evt);

            }
        });
        jPanelSales.add(jTextFieldTaxCode);
        jTextFieldTaxCode.setBounds(540, 540, 140, 20);

        jTextFieldDiscountCode.setEditable(false);
        jTextFieldDiscountCode.setFont(new Font("Arial", 1, 12));
        jTextFieldDiscountCode.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jTextFieldDiscountCodeActionPerformed(evt);
            }
        });

        jTextFieldDiscountCode.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextFieldDiscountCodeKeyPressed(evt);

            }
        });
        jPanelSales.add(jTextFieldDiscountCode);
        jTextFieldDiscountCode.setBounds(540, 570, 140, 20);

        jLabelFixDiscount.setFont(new Font("Tahoma", 1, 12));
        jLabelFixDiscount.setText("Coupon :");
        jPanelSales.add(jLabelFixDiscount);
        jLabelFixDiscount.setBounds(470, 600, 60, 15);

        jTextFieldFixDiscountCode.setEditable(false);
        jTextFieldFixDiscountCode.setFont(new Font("Arial", 1, 12));
        jTextFieldFixDiscountCode.addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                jTextFieldFixDiscountCodeKeyPressed(evt);

            }
        });
        jPanelSales.add(jTextFieldFixDiscountCode);
        jTextFieldFixDiscountCode.setBounds(540, 600, 50, 20);

        jTextFieldFixDiscount.setFont(new Font("Arial", 1, 12));
        jTextFieldFixDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
        // The coupon field starts at 0.00 because CalculateTotals and ValidateSale parse it.
        jTextFieldFixDiscount.setText("0.00");
        jTextFieldFixDiscount.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
                jTextFieldFixDiscountFocusLost(evt);
            }
        });
        jTextFieldFixDiscount.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jTextFieldFixDiscountMouseClicked(evt);

            }
        });

        jPanelSales.add(jTextFieldFixDiscount);
        jTextFieldFixDiscount.setBounds(690, 600, 140, 20);

        jTextFieldNetTotal.setEditable(false);
        jTextFieldNetTotal.setFont(new Font("Arial", 1, 12));
        jTextFieldNetTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextFieldNetTotal.setText("0.00");
        jPanelSales.add(jTextFieldNetTotal);
        jTextFieldNetTotal.setBounds(690, 630, 140, 20);

        // The customer id field is disabled, and formLoad makes it invisible. JFrameFindCustomer
        // receives it along with the name field, and SaveSale reads it as the customer id.
        jTextFieldCustomerID.setEditable(false);
        jTextFieldCustomerID.setEnabled(false);
        jPanelSales.add(jTextFieldCustomerID);
        jTextFieldCustomerID.setBounds(860, 250, 20, 30);

        jTextVendor.setFont(new Font("Arial", 1, 14));
        // Pressing Enter in the scan field runs jTextVendorActionPerformed.
        jTextVendor.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jTextVendorActionPerformed(evt);
            }
        });
        jPanelSales.add(jTextVendor);
        jTextVendor.setBounds(210, 563, 180, 30);
        
        ImageIcon exitIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonExit.setIcon(exitIcon);
        jButtonExit.setFont(new Font("Arial", 1, 14));
        jButtonExit.setMnemonic('X');
        jButtonExit.setBorderPainted(false);
        jButtonExit.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonExit);
        jButtonExit.setBounds(887, 537, 97, 94);

        ImageIcon searchIcon = new ImageIcon("res/images/tran_normalsale_search_but.jpg");
        jButtonSearch.setIcon(searchIcon);
        jButtonSearch.setFont(new Font("Arial", 1, 14));
        jButtonSearch.setMnemonic('S');
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonSearchActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonSearch);
        jButtonSearch.setBounds(335, 86, 133, 48);

        ImageIcon voidIcon = new ImageIcon("res/images/row_itemedit_void_but.jpg");
        jButtonVoid.setIcon(voidIcon);
        jButtonVoid.setFont(new Font("Arial", 1, 14));
        jButtonVoid.setMnemonic('C');
        jButtonVoid.setBorderPainted(false);
        jButtonVoid.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonVoidActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonVoid);
        jButtonVoid.setBounds(140, 515, 105, 47);

        jLabel1.setFont(new Font("Arial", 1, 14));
        jLabel1.setText("Scan Item");
        jPanelSales.add(jLabel1);
        jLabel1.setBounds(140, 570, 68, 20);

        jLabelComment.setFont(new Font("Arial", 1, 14));
        jLabelComment.setText("Comment");
        jPanelSales.add(jLabelComment);
        jLabelComment.setBounds(140, 600, 68, 20);

        jTextComment.setFont(new Font("Arial", 1, 14));
        jTextComment.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                jTextCommentMouseClicked(evt);

            }
        });
        
        jPanelSales.add(jTextComment);
        jTextComment.setBounds(210, 600, 180, 30);

         ImageIcon supportIcon=null;
         // The support icon is chosen once, when the screen is built, from whether live support is
         // available at that moment.
         if(Miscellaneous.isLiveSupportAvailable()){
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
         }else{
           supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
         }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new Font("Arial", 1, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonSupport);
        jButtonSupport.setBounds(804,676,60,60);

        
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo1.setIcon(logoIcon);
        }
        jButtonLogo1.setBorderPainted(false);
        jPanelSales.add(jButtonLogo1);
        jButtonLogo1.setBounds(100, 82, 110, 110);

        jTextItemTotalwoTax.setEditable(false);
        jTextItemTotalwoTax.setFont(new Font("Arial", 1, 12));
        jTextItemTotalwoTax.setHorizontalAlignment(SwingConstants.RIGHT);
        jTextItemTotalwoTax.setText("0.00");
        jPanelSales.add(jTextItemTotalwoTax);
        jTextItemTotalwoTax.setBounds(690, 510, 140, 20);

        jTextFieldDiscountPercentage.setFont(new Font("Arial", 1, 12));
        jTextFieldDiscountPercentage.setEditable(false);
        jPanelSales.add(jTextFieldDiscountPercentage);
        jTextFieldDiscountPercentage.setBounds(600, 600, 60, 20);

        jLabel3.setFont(new Font("Arial", 1, 12));
        jLabel3.setText("%");
        jPanelSales.add(jLabel3);
        jLabel3.setBounds(670, 600, 20, 20);

        getContentPane().add(jPanelSales);
        jPanelSales.setBounds(0, 0, 1024, 768);
        // The pole display is created and probed once, so a display connected later is not used by
        // this screen instance.
        if (PoleDisplay == null) {
            PoleDisplay = new CustomerPoleDisplay();
        }
        isPoleDisplayAttached = PoleDisplay.isPolePresent();
        FunctionKeySetting.setActions(jPanelSales, this, graphicsDevice);
        pack();
    }

    private void jTextCommentMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextCommentMouseClicked
        setData(jTextComment);
    }// GEN-LAST:event_jTextCommentMouseClicked

    private void jTextFieldDiscountPercentageMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldDiscountPercentageMouseClicked

        // The number pad opens only when no reference number is set and the role allows coupons. A
        // refund amount set by setRefundData cannot be edited here.
        String refNumber = jTextFieldReferenceNumber.getText();

        if (refNumber.equals("")) {
            if (this.jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldDiscountPercentage);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }
    }// GEN-LAST:event_jTextFieldDiscountPercentageMouseClicked

    private void jTextFieldDiscountPercentageFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldDiscountPercentageFocusLost

        double dblFixDiscount = 0;
        double dblPctDiscount = 0;
        String refNumber = jTextFieldReferenceNumber.getText();

        // To avoid null
        try {

            if (refNumber.equals("")) {
                // new Float validates the text first. A value that is not a number resets the
                // field to 0.00 and skips the coupon update.
                new Float(jTextFieldDiscountPercentage.getText());
                dblPctDiscount = Double.parseDouble(jTextFieldDiscountPercentage.getText());
                // Coupon plus net total equals the pre-coupon total, so the coupon becomes that
                // percentage of it; 10 percent of 5.00 + 45.00 gives 5.00.
                dblFixDiscount = ((dblPctDiscount * (Double.parseDouble(jTextFieldFixDiscount.getText())
                        + Double.parseDouble(jTextFieldNetTotal.getText()))) / 100);
                jTextFieldFixDiscount.setText(df.doubleToString(dblFixDiscount));
            }
        } catch (NumberFormatException excp) {
            jTextFieldDiscountPercentage.setText("0.00");
        } catch (Exception excp) {

        }
        // Totals are refreshed even when the percentage was rejected or a reference number is set.
        CalculateTotals();
    }// GEN-LAST:event_jTextFieldDiscountPercentageFocusLost

    private void jButtonRefundSaleMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jButtonRefundSaleMouseClicked

        // When refund rights are missing and none have been granted yet, a supervisor dialog opens
        // and this frame is disabled. saRefundFlag is set at once, so the action handler goes on
        // to the rights check.
        if (((!saRefundFlag) && (!UserManagement.getInstance().checkAccessRights("61", "4")))) {
            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
            csa.setVisible(true);
            saRefundFlag = true;
            this.setEnabled(false);
        }
    }// GEN-LAST:event_jButtonRefundSaleMouseClicked

    private void jButtonAddInventoryMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jButtonAddInventoryMouseClicked

        // Asks for a supervisor only when no inventory permission is held, saAddInvFlagCSA is
        // false and right '78','4' is missing. It then marks saAddInvFlag at once and disables
        // this frame.
        if (((!saAddInvFlag) && (!saAddInvFlagCSA) && (!UserManagement.getInstance().checkAccessRights("78", "4")))) {
            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
            csa.setVisible(true);
            jButtonAddInventory.setEnabled(true);
            saAddInvFlag = true;
            this.setEnabled(false);
        }
    }// GEN-LAST:event_jButtonAddInventoryMouseClicked

    private void jTableItemsHierarchyChanged(java.awt.event.HierarchyEvent evt) {// GEN-FIRST:event_jTableItemsHierarchyChanged
    }// GEN-LAST:event_jTableItemsHierarchyChanged

    /**
     * Guards against double clicks. The first call sets submitFlag and returns true; later calls
     * return false until a handler sets submitFlag back to false. Every path that stays on this
     * screen has to clear it, or the guarded buttons stop responding.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false; // already clicked
        }

        submitFlag = true;

        return true;
    }

    private void jButtonRefundSaleActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonRefundSaleActionPerformed

        // An expired session sends the user to the login screen and closes this one without
        // refunding.
        if (UserManagement.getInstance().sessionTimedout()) {
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        if (preventReSubmit()) {

            String refNumber = jTextFieldReferenceNumber.getText();

            // A refund can start only while no reference number is set. With one set, the cashier
            // is told to finish the pending refund and sale first.
            if (refNumber.equals("")) {
                // Before supervisor approval, a missing '61','4' right opens the supervisor dialog
                // and clears submitFlag for the next attempt.
                if (saRefundFlag == false) {
                    if ((!UserManagement.getInstance().checkAccessRights("61", "4"))) {
                        ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
                        csa.setVisible(true);
                        jButtonRefundSale.setEnabled(true);
                        saRefundFlag = true;
                        submitFlag = false;
                        this.setEnabled(false);
                    }
                } else {
                    if (!UserManagement.getInstance().checkAccessRights("61", "3")) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    } else {
                        try {
                            // If ValidateSale passes, the refund frame opens and this one is
                            // disposed. submitFlag is cleared whether or not validation passed.
                            if (ValidateSale()) {

                                JFrameRefundSale jFrameRefundSale = new JFrameRefundSale(this, graphicsDevice, true);
                                jFrameRefundSale.setVisible(true);

                                dispose();
                            }
                            submitFlag = false;
                        } catch (Exception exp) {
                            return;
                        }

                    }
                }
            } else // a reference number is selected
            {
                submitFlag = false;
                JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
            }
        }
    }// GEN-LAST:event_jButtonRefundSaleActionPerformed

    private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextVendorActionPerformed

        // Blank input is ignored. Otherwise the text is searched, the field is cleared for the
        // next scan and focus moves off the field.
        if (jTextVendor.getText().trim().length() > 0) {
            customSerach(jTextVendor.getText());
            jTextVendor.setText("");
            jTable1.requestFocus();
        }
    }// GEN-LAST:event_jTextVendorActionPerformed

    private void jTextFieldDiscountCodeActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldDiscountCodeActionPerformed
    }// GEN-LAST:event_jTextFieldDiscountCodeActionPerformed

    public void setNumberPad(javax.swing.JTextField textField) {

        // Points the shared number pad at the given field before showing it.
        jFrameNumberPad._setData(textField);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextFieldFixDiscountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldFixDiscountMouseClicked

        double dblFixDiscount = 0;

        String refNumber = jTextFieldReferenceNumber.getText();

        // A coupon needs items. With no rows, the cashier is told and the number pad stays closed.
        if (jTableItems.getRowCount() == 0) {
            jTextVendor.requestFocus();
            JOptionPane.showMessageDialog(this, "Please add an Item!");
            return;
        }

        dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
        double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());

        // A coupon larger in size than the item total is reset to 0.00 and totals are recomputed,
        // e.g. a coupon of 30.00 on an item total of 25.00. Comparing absolute values makes the
        // test work for negative totals too.
        if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {
            jTextFieldFixDiscount.setText("0.00");
            JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
            CalculateTotals();
            return;
        }

        if (refNumber.equals("")) {
            if (this.jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldFixDiscount);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }
    }// GEN-LAST:event_jTextFieldFixDiscountMouseClicked

    public void resetValues() {
        // Returns every role and supervisor flag to its restricted state and disables the tax
        // exempt box. Add Inventory stays enabled so that its handler can ask for a supervisor.
        flag = false;
        saRefundFlag = false;
        saAddInvFlag = false;
        saTaxExemptFlag = false;
        saTaxExemptONFlag = true;
        jTextFieldCouponDiscountFlag = false;
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
        jButtonAddInventory.setEnabled(true);
    }

    private void jCheckBoxTaxExemptMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jCheckBoxTaxExemptMouseClicked

        // While exemption is not permitted and no request is pending, a user without right
        // '102','4' gets a supervisor dialog and this frame is disabled. In every other case the
        // rows are recomputed with ReCalculateTotals, which adds or removes tax according to the
        // box.
        if (!saTaxExemptFlag && saTaxExemptONFlag) {
            if ((!UserManagement.getInstance().checkAccessRights("102", "4"))) {
                saTaxExemptONFlag = false;
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
                csa.setVisible(true);
                this.setEnabled(false);
            }

        } else {
            ReCalculateTotals();

            jTextVendor.requestFocus();
        }

    }// GEN-LAST:event_jCheckBoxTaxExemptMouseClicked

    private void jCheckBoxSaleDiscountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jCheckBoxSaleDiscountMouseClicked

        // Ticking the box shows the discount combo. Unticking hides it and reloads it so the
        // selection goes back to 'Select'. Rows that already carry a discount keep it until
        // applyDiscount or a rebuild changes them.
        if ((jCheckBoxSaleDiscount != null) && (jCheckBoxSaleDiscount.isSelected())) {
            jComboDiscountID.setEnabled(true);
            jComboDiscountID.setVisible(true);
        } else {
            jComboDiscountID.setEnabled(false);
            jComboDiscountID.setVisible(false);
            reLoadDiscountCombo();
        }
        jTextVendor.requestFocus();
    }// GEN-LAST:event_jCheckBoxSaleDiscountMouseClicked

    public void setSaTaxExemptFlag(boolean saTaxExemptFlagStatus) {
        // Records a supervisor outcome. True allows the box and clears saTaxExemptONFlag so later
        // clicks recompute totals; false disables the box and sets saTaxExemptONFlag so the
        // supervisor request can be made again.
        this.saTaxExemptFlag = saTaxExemptFlagStatus;
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlagStatus);
        flag = saTaxExemptFlagStatus;
        saTaxExemptONFlag = !saTaxExemptFlagStatus;
    }

    private void jTextFieldFixDiscountFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldFixDiscountFocusLost

        double dblPctDiscount = 0;
        double dblFixDiscount = 0;

        // With no rows, the coupon is forced to 0.00 and nothing else runs.
        if (jTableItems.getRowCount() == 0) {
            jTextFieldFixDiscount.setText("0.00");
            jTextVendor.requestFocus();
            return;
        }

        String refNumber = jTextFieldReferenceNumber.getText();

        // To avoid null pointer exception
        try {
            // new Float only validates the text. A value that is not a number is replaced by 0.00
            // before totals are computed.
            new Float(jTextFieldFixDiscount.getText());
        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");
        } catch (Exception excp) {
        }

        try {
            CalculateTotals();
            // With a reference number set, the coupon holds a refund amount, so only the totals
            // are refreshed and no percentage is derived.
            if (!refNumber.equals("")) {
                return;
            }

            dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
            double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());

            if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {
                jTextFieldFixDiscount.setText("0.00");
                JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
                CalculateTotals();
                return;
            }

            // The percentage is the coupon's share of the pre-coupon total: a coupon of 5.00 and a
            // net of 45.00 give 5 / 50 × 100 = 10.00. When that sum is 0 or less, the percentage
            // is left unchanged, which avoids dividing by it.
            if ((Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText()))
                    > 0) {
                dblPctDiscount = (dblFixDiscount
                        / (Double.parseDouble(jTextFieldFixDiscount.getText())
                                + Double.parseDouble(jTextFieldNetTotal.getText())))
                        * 100;

                jTextFieldDiscountPercentage.setText(df.doubleToString(dblPctDiscount));
                jTextFieldDiscountPercentage.validate();
                jTextFieldDiscountPercentage.setEditable(false);
            }
        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");
            return;
        } catch (Exception excp) {
            return;
        }
    }// GEN-LAST:event_jTextFieldFixDiscountFocusLost

    private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSearchActionPerformed

        // On an expired session, revertRefundSale runs first, and then both this frame and
        // JFrameParent.currentFrame are closed.
        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            JFrameParent.currentFrame.dispose();
            return;
        }

        if (preventReSubmit()) {
            if (!UserManagement.getInstance().checkAccessRights("86", "3")) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;
            } else {
                JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 1);
                jFrameShowTransaction.setFormName("JFrameNormalSale");

                // chkTable(1) decides whether any transaction exists; only then is the search
                // frame shown.
                if (jFrameShowTransaction.chkTable(1)) {
                    jFrameShowTransaction.setVisible(true);
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ");
                }
            }
        }
    }// GEN-LAST:event_jButtonSearchActionPerformed

    private void jTableItemsMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTableItemsMouseClicked

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        // A click on a row opens the row editor with the table and that row, and this frame is
        // disposed. A row of -1, meaning nothing is selected, does nothing.
        int row = jTableItems.getSelectedRow();

        if (row > -1) {
            JFrameItemRowEdit jFrameItemRowEdit = new JFrameItemRowEdit(this, graphicsDevice);
            jFrameItemRowEdit.setFormName("JFrameNormalSale");
            jFrameItemRowEdit._setData(jTableItems, row);
            jFrameItemRowEdit.setVisible(true);

            dispose();
        }
    }// GEN-LAST:event_jTableItemsMouseClicked

    /**
     * True when Item reports any stored item data. The lookup buttons check it before opening a
     * lookup.
     */
    public boolean isItemsExist() {
        Item itemObj = new Item();
        return itemObj.isDataExist();
    }

    private void jButtonAddItemActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonAddItemActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        if (preventReSubmit()) {

            if (!UserManagement.getInstance().checkAccessRights("83", "3")) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;
            } else {
                // The item lookup opens only when items exist and the user holds right '83','3'.
                // This frame is then disposed, while the QOH handler below only hides it.
                if (isItemsExist()) {
                    JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(this, graphicsDevice);
                    jFrameItemLookup.setFormName("JFrameNormalSale");
                    jFrameItemLookup.setVisible(true);
                    dispose();
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", 0);
                    submitFlag = false;
                }
            }
        }
    }// GEN-LAST:event_jButtonAddItemActionPerformed

    private void jButtonQohActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonQohActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }

        if (preventReSubmit()) {

            if (!UserManagement.getInstance().checkAccessRights("83", "3")) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;
            } else {
                if (isItemsExist()) {
                    JFrameQohItemLookup jFrameQohItemLookup = new JFrameQohItemLookup(this, graphicsDevice);
                    jFrameQohItemLookup.setFormName("JFrameNormalSale");
                    jFrameQohItemLookup.setVisible(true);
                    // Hiding rather than disposing keeps this frame and its sale in memory while
                    // the QOH lookup is open.
                    setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", 0);
                    submitFlag = false;
                }
            }
        }
    }// GEN-LAST:event_jButtonQohActionPerformed

    /**
     * Parses trimmed text as an int and gives 0 for null or blank input. Text such as '2.5' throws
     * NumberFormatException.
     */
    private int getIntValue(String pValue) {
        int pCode = 0;
        if (pValue != null && pValue.trim().length() > 0) {
            pCode = Integer.parseInt(pValue.trim());
        }
        return pCode;
    }

    /**
     * Same as getIntValue for doubles: null or blank gives 0, and ' 4.50 ' gives 4.5.
     */
    private double getDoubleValue(String pValue) {
        double pCode = 0;
        if (pValue != null && pValue.trim().length() > 0) {
            pCode = Double.parseDouble(pValue.trim());
        }
        return pCode;
    }

    /**
     * Trims the text and gives an empty string for null or blank input.
     */
    private String getStrValue(String pValue) {
        String pCode = "";
        if (pValue != null && pValue.trim().length() > 0) {
            pCode = pValue.trim();
        }
        return pCode;
    }

    private void jButtonSuspendActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonSuspendActionPerformed

        SuspendedTransactions lTransactions = null;
        ArrayList lDataList = new ArrayList();

        // Only a sale with rows can be suspended, and only after the cashier confirms.
        if (jTableItems.getRowCount() > 0) {

            // Prompt for the suspend
            int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to suspend the current sale?");

            if (answer == JOptionPane.YES_OPTION) {
                // Retrieve the values from item table and add into server.

                for (int lCtr = 0; lCtr < jTableItems.getRowCount(); lCtr++) {

                    lTransactions = new SuspendedTransactions();
                    // Each row's columns 0 to 18 are copied by index into a SuspendedTransactions
                    // record through the helpers above, so a blank discount id or coupon id is
                    // stored as 0.
                    lTransactions.setItemid(getStrValue(jTableItems.getValueAt(lCtr, 0).toString()));
                    lTransactions.setName(getStrValue(jTableItems.getValueAt(lCtr, 1).toString()));
                    lTransactions.setSku(this.getStrValue(jTableItems.getValueAt(lCtr, 2).toString()));
                    lTransactions.setPrice(this.getDoubleValue(jTableItems.getValueAt(lCtr, 3).toString()));
                    lTransactions.setQuantity(this.getIntValue(jTableItems.getValueAt(lCtr, 4).toString()));
                    lTransactions.setDiscountid(this.getIntValue(jTableItems.getValueAt(lCtr, 5).toString()));
                    lTransactions.setDiscountrate(this.getDoubleValue(jTableItems.getValueAt(lCtr, 6).toString()));
                    lTransactions.setTaxid(this.getIntValue(jTableItems.getValueAt(lCtr, 7).toString()));
                    lTransactions.setTaxrate1(this.getDoubleValue(jTableItems.getValueAt(lCtr, 8).toString()));
                    lTransactions.setTaxrate2(this.getDoubleValue(jTableItems.getValueAt(lCtr, 9).toString()));
                    lTransactions.setDependent(this.getStrValue(jTableItems.getValueAt(lCtr, 10).toString()));
                    lTransactions.setMixtaxtable(this.getDoubleValue(jTableItems.getValueAt(lCtr, 11).toString()));
                    lTransactions.setDiscount(this.getDoubleValue(jTableItems.getValueAt(lCtr, 12).toString()));
                    lTransactions.setTax(this.getDoubleValue(jTableItems.getValueAt(lCtr, 13).toString()));
                    lTransactions.setTotal(this.getDoubleValue(jTableItems.getValueAt(lCtr, 14).toString()));
                    lTransactions.setItemtotal(this.getDoubleValue(jTableItems.getValueAt(lCtr, 15).toString()));
                    lTransactions.setCouponid(this.getIntValue(jTableItems.getValueAt(lCtr, 16).toString()));
                    lTransactions.setAmount(this.getDoubleValue(jTableItems.getValueAt(lCtr, 17).toString()));
                    lTransactions.setCostPrice(this.getDoubleValue(jTableItems.getValueAt(lCtr, 18).toString()));
                    lTransactions.setMintaxable2(this.getDoubleValue(jTableItems.getValueAt(lCtr, 26).toString()));

                    lDataList.add(lTransactions);
                }

                // Call the function to add the records.
                lTransactions = new SuspendedTransactions();
                // All rows are sent together. On failure the sale stays on screen, so nothing is
                // cleared.
                boolean lAdded = lTransactions.addRecords(lDataList);

                // On success, the sale is cleared and only Resume stays enabled, which keeps the
                // one-suspended-sale rule set up in the constructor.
                if (lAdded) {
                    jButtonSuspend.setEnabled(false);
                    jButtonResume.setEnabled(true);
                    flagRelatedItemsAccessed = false;
                    NewSale();
                } else {
                    JOptionPane.showMessageDialog(this,
                            "An error has occurred while suspending the sale to the server.");
                    return;
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "No Sale available for suspend.");
            return;
        }

    }// GEN-LAST:event_jButtonSuspendActionPerformed

    private void jButtonResumeActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonResumeActionPerformed

        int answer;

        // Resuming always replaces the current sale, so the prompt warns when rows are present.
        if (jTableItems.getRowCount() > 0) {
            answer = JOptionPane.showConfirmDialog(this,
                    "Would you like to resume the suspended sale?" + "It will cancel the current sale.");
        } else {
            answer = JOptionPane.showConfirmDialog(this, "Would you like to resume the suspended sale?");
        }

        if (answer == JOptionPane.YES_OPTION) {
            // Clear the item table and then get the values from server
            NewSale();

            // Get the values from server
            SuspendedTransactions lTransactions = new SuspendedTransactions();
            List lDataList = lTransactions.getRecords();

            if (lDataList != null && lDataList.size() > 0) {
                String[] lData = null;
                for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
                    lData = (String[]) lDataList.get(lCtr);
                    if (lData != null) {
                        // Stored fields are mapped back to addRow's order: 2 item id, 0 UPC, 1
                        // name, 3 price, 4 quantity, 16 and 17 coupon, 18 cost, 22 second minimum.
                        // Each row is rebuilt through createBlankElement, so discount, tax and
                        // total are recomputed rather than restored.
                        addRow(lData[2], lData[0], lData[1], lData[3], lData[5], lData[6], lData[7], lData[8],
                                lData[9], lData[10], lData[11], lData[4], lData[16], lData[17], lData[18], "0", "0",
                                lData[22]);

                    }
                }
            }

            CalculateTotals();

            // Cleanup the records from server
            lTransactions.deleteRecords();

            // Suspend is enabled again and Resume disabled, whether or not any record came back.
            jButtonSuspend.setEnabled(true);
            jButtonResume.setEnabled(false);
        }

    }// GEN-LAST:event_jButtonResumeActionPerformed

    private void jButtonVoidActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonVoidActionPerformed

        if (UserManagement.getInstance().sessionTimedout()) {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
            return;
        }
        // An empty sale has nothing to void. An incomplete split tender blocks voiding and clears
        // submitFlag.
        if (jTableItems.getRowCount() > 0) {
            // A split tender transaction in progress has to be completed first
            if (JFrameMultiSplitTender.isTxnInComplete) {
                JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                submitFlag = false;
                return;

            }
            String refNumber = jTextFieldReferenceNumber.getText();

            // Voiding is refused while a reference number is set. On confirmation, NewSale clears
            // every row and field.
            if (refNumber.equals("")) {
                int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to void the sale?");

                if (answer == JOptionPane.YES_OPTION) {
                    NewSale();
                } else if (answer == JOptionPane.NO_OPTION) {
                    jTextVendor.requestFocus();

                }
                jTextVendor.requestFocus();
            } else {
                JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
            }
        }
    }// GEN-LAST:event_jButtonVoidActionPerformed

	/**
	 * Save Sale.
	 * @param  PayMode No of Pay mode @link{Integer}
	 * @param  AmountPaid Amount Paid. @link{Double}
	 * @param  ReferenceNumber No of Reference . @link{String}
	 * @param  AuthCode Authcode. @link{String}
	 * @param  CardNumber Card no @link{String}
	 * @param  Issuer Issuer @link{String}
	 * @param  lGiftCardBalance the gift card balance @link{String}
	 */
	public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String lGiftCardBalance){

    boolean _lresult =false;
    try
    {

      UserManagement userMgt = null;
      userMgt = UserManagement.getInstance();

      // Employee and register ids are parsed as ints from UserManagement. A value that is not
      // numeric throws, and the catch returns false before anything is saved.
      transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
      transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
      // Transaction id 1 and number '1' are set here, and every item, package and tender detail
      // below copies getTransactionNumber from this object.
      transactionObj.setTransactionID(1);
      transactionObj.setTransactionNumber("1");
      transactionObj.setTransactionType(1);
      transactionObj.setRemarks("");
      transactionObj.setCustomerID(jTextFieldCustomerID.getText());
      transactionObj.setPayModeID(PayMode);
      transactionObj.setTaxID(jTextFieldTaxCode.getText());
      // Header totals are parsed from the summary fields, so CalculateTotals has to have run. The
      // net total is the amount after the coupon.
      transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));

      transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
      transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
      transactionObj.setAmountPaid(AmountPaid);
      transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
      transactionObj.setRoyalty(Double.parseDouble("0"));
      transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());

      transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());;
      transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
      transactionObj.setCommission(Double.parseDouble("0"));
      transactionObj.setGiftCardBalance(lGiftCardBalance);
      transactionObj.setRefundReasons(0);
      transactionObj.setComment(jTextComment.getText());

      ArrayList aListSales;
      aListSales = new ArrayList();
      for(int j = 0; j < jTableItems.getRowCount(); j++)
      {
        aListSales.add(j,jTableItems.getValueAt(j,0).toString());
      }

      Item item = new Item();;
      // Called without arguments, getPackageItemDetails returns package links as String[]: 0
      // package id, 2 component id, 3 component count. The distinct package ids are collected so
      // each row can be checked against them.
      ArrayList aList = item.getPackageItemDetails();
      ArrayList aSubListPackageId  = new ArrayList();
      if(aList !=null){
        for(int ii = 0; ii < aList.size(); ii++)
        {
          if((aSubListPackageId.contains((((String[]) aList.get(ii))[0]))==false))
          {
            aSubListPackageId.add((((String[]) aList.get(ii))[0]));
          }
        }
      }
      for(int i = 0; i < jTableItems.getRowCount(); i++)
      {
        POSTransactionsItemDetails objPOSTransactionsItemDetails = new  POSTransactionsItemDetails();
        objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
        objPOSTransactionsItemDetails.setItemSrl(i + 1);

        ArrayList tempArrayList = null;
        ArrayList packagedItemList = new ArrayList();
        ArrayList subPackageList = new ArrayList();
        String[] packagedItemStringArr = null;
        double totalPackageRateActual = 0;
        // A row whose item id in column 2 is a package id is also broken down into component
        // lines.
        if(aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString()) == true)
        {
          for(int ii = 0; ii < aList.size(); ii++)
          {
            if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())){
              subPackageList.add((String[])aList.get(ii));
              tempArrayList = new ArrayList();
              // getItemIDDetails gives the component's details: 0 id, 2 rate, 11 cost.
              tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
              packagedItemStringArr = new String[3];
              packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
              packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
              packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];
              packagedItemList.add(packagedItemStringArr);

              // totalPackageRateActual sums count × component rate × row quantity over the
              // package's components.
              totalPackageRateActual = totalPackageRateActual + Double.parseDouble(((String[])aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
              packagedItemStringArr = null;
              tempArrayList = null;
            }
          }
          for(int pil = 0; pil < packagedItemList.size(); pil++)
          {
            POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

            double itemQuantity          = 0;
            itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3]);

             double fraction          = 0;
            double itemRate          = 0;
            String itemCost = null;
            double itemTax          = 0;
            double itemDiscount          = 0;

            // Component rates are scaled so they add up to the package price. A package at 9.00
            // with A (4.00 × 1) and B (3.00 × 2) at quantity 1 gives total 10.00 and fraction 0.9,
            // so A becomes 3.60 and B 2.70, and 3.60 + 2 × 2.70 = 9.00.
            fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())/totalPackageRateActual);
            itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
            itemCost = ((String[])packagedItemList.get(pil))[2];
            // Tax and discount are shared out in proportion to each component's value. At quantity
            // 1, a row tax of 0.90 gives A 0.90 / 9.00 × 3.60 = 0.36 and B 0.10 × 2.70 × 2 = 0.54,
            // which add back to 0.90.
            itemTax = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
            itemDiscount = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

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
            objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
            objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
            objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());

            transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
          }
        }
        // The package row itself is still saved as an item line, after its component lines.
        objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
        objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));

        //  The coupan discount has to be deducted from the discount  amount if the coupan amount is greater than zero for this item.
         double discount          = 0;
        double coupanDiscount          = 0;
        // Column 12 includes the coupon, so the coupon (column 17 × quantity) is taken back out. A
        // discount of 3.00 with a 0.50 coupon at quantity 2 is saved as discount 2.00 and coupon
        // 1.00.
        discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
        coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
        coupanDiscount = coupanDiscount * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());

        if(coupanDiscount>0)
        {
          discount = discount  - coupanDiscount;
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

      // A single tender for the whole net total carries the payment reference, auth code, card
      // number and issuer.
      POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
      objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
      objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
      objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
      objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
      objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
      objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
      objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

      transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

      // Nothing is printed unless the save succeeded.
      _lresult =transactionObj.save();

      if(_lresult){
        // After a successful save, the gross grand total is refreshed through InstallSetup.
        InstallSetup.getGrossGrandTotal();
      }

      if(_lresult && printOnSave)
      {
        PrintReportString posprinting;
        posprinting = new PrintReportString();

        // Receipt choice: mode 5 with preventGiftPrint prints one customer copy. Any mode other
        // than 1, except mode 4 with preventCheckPrint, prints a merchant copy, waits for the
        // cashier, then prints a customer copy. Mode 1 prints the plain receipt with printText.
        // The remaining case, mode 4 with preventCheckPrint, prints it with
        // printTextWithoutOpeningCD.
        if(preventGiftPrint == true && PayMode == 5){
            posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2, taxOfTransaction, false), true);
          }
         
        else if(PayMode != 1 && (!preventCheckPrint || PayMode != 4)){	            
        	
        	 long printStartTime = System.currentTimeMillis();
            posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1, taxOfTransaction,false), true);
            long printEndTime = System.currentTimeMillis();

            long JPOPshowTime = System.currentTimeMillis();

            JOptionPane.showMessageDialog(this,"Press ok for next copy once the Merchant Copy has printed! ");

            posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2, taxOfTransaction,false), true);
            printEndTime = System.currentTimeMillis();
                
          } else if(PayMode == 1){
            posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
          } else{
            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
          }

       // openCD then handles modes 2 to 5 according to their drawer settings; for mode 1 it does
       // nothing.
       openCD(posprinting,PayMode);
      }

    }
    catch(Exception e)
    {
      // An exception raised while printing still returns true when the save had already succeeded.
      Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
    }
		return _lresult;
	}
	
	/**
	 * Card holder name to normal sale.
	 *
	 * @param strCreditCardHolderName the str credit card holder name
	 */
	public void cardHolderNameToNormalSale(String strCreditCardHolderName) {
		strCardHolderName = strCreditCardHolderName;
		
	}

	/**
	 * Builds the sale transaction from the form fields and the item table,
	 * saves it and prints the receipts for the given pay mode.
	 */
	public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer, String sCardHolder, String sequenceNumber) {

		boolean _lresult = false;
		try {
			
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Header fields are set the same way as in the gift card overload, without a gift card
			// balance.
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(1);
			transactionObj.setRemarks("");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);
			
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
			transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			transactionObj.setAmountPaid(AmountPaid);
			transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));
			transactionObj.setRefundReasons(0);
			transactionObj.setComment(jTextComment.getText());
			ArrayList aListSales = new ArrayList();

			for (int j = 0; j < jTableItems.getRowCount(); j++) {
				aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
			}

			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();

			ArrayList aSubListPackageId = new ArrayList();
			
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
			}

			// Rows become item lines and package component lines exactly as in the first overload;
			// the worked package example there applies here too.
			for (int i = 0; i < jTableItems.getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;
				if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
							subPackageList.add((String[]) aList.get(ii));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							totalPackageRateActual += Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					for (int pil = 0; pil < packagedItemList.size(); pil++) {

						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

						double itemQuantity = 0;
						itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);
						double fraction = 0;
						double itemRate = 0;
						double itemTax = 0;
						double itemDiscount = 0;
						String itemCost = null;
						fraction = Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual;

						itemRate = fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]);
						itemTax = ((Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate) * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4)
								.toString());
						itemDiscount = ((Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate) * itemQuantity * Double.parseDouble(jTableItems
								.getValueAt(i, 4).toString());
						itemCost = ((String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());					
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);

						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

					}
				}
				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
				
				double discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
				double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
				coupanDiscount = coupanDiscount * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
				
				if (coupanDiscount > 0){
					discount = discount - coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
				
				objPOSTransactionsItemDetails.setDiscount(discount);
				objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("");
				objPOSTransactionsItemDetails.setUnitcostprice(jTableItems.getValueAt(i, 18).toString());
				// add transactionItems to transactionObject

				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			// For this one gateway string, the card number is replaced by the value kept in
			// JFrameExchangeSale.lastFour, which is then cleared so the next sale cannot reuse it.
			if (ActivePaymentGateway.equals("PAYGISTICS"))
			{
				objPOSTransactionsSplitTenderDetails.setCardNumber(JFrameExchangeSale.lastFour);
				JFrameExchangeSale.lastFour = null;
			}
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

			// add splitTenderItems to transactionObject

			
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

			_lresult = transactionObj.save();
			if (_lresult)
			{
				InstallSetup.getGrossGrandTotal();			
			}
			if (_lresult && printOnSave) {
				PrintReportString posprinting = new PrintReportString();							
				// Mode 5 with preventGiftPrint prints one plain receipt.
				if (preventGiftPrint && PayMode.intValue()==5)
				{
					posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
				}				
				else if((PayMode.intValue() == 1 ) || ( preventCheckPrint && PayMode.intValue() == 4))
				{
					// Mode 1 prints one receipt and uses printText only when openCDOnCashTxn is
					// set. Mode 4 with preventCheckPrint prints one receipt with
					// printTextWithoutOpeningCD.
					if (PayMode.intValue() == 1) {						
						if (CashDrawerSetting.openCDOnCashTxn) {
							posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
						} else {
							posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
						}
					} else {
						posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
					}
				}
				else if((PayMode.intValue() == 2 && preventCreditPrint) || (PayMode.intValue() == 3 && preventDebitPrint))
				{
					// Mode 2 with preventCreditPrint or mode 3 with preventDebitPrint prints only
					// the customer copy.
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction, false),true);
				}else {
					System.currentTimeMillis();

					// merchant copy first, then the customer copy once confirmed
					boolean boolPrintProperForMerchantCopy= posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1,taxOfTransaction, sCardHolder, sequenceNumber),true);
					
					// The merchant copy carries the card holder and sequence number. The progress
					// dialog is closed before the prompt, and the customer copy prints only if the
					// merchant print reported success.
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					JOptionPane.showMessageDialog(JFrameNormalSale.this,"Press ok for next copy once the Merchant Copy has printed! ");
					
					if (boolPrintProperForMerchantCopy) {
						posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction, false),true);
					}					
				}
				// openCD follows for every mode, handling modes 2 to 5 according to their
				// settings.
				openCD(posprinting, PayMode);
				
			}

		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
		}

		return _lresult;
	}

	/**
	 * Saves a sale paid with two tenders: a second tender of mode Paymode2 for CashAmount and a
	 * main tender of mode PayMode for AmountPaid. The header is stored with pay mode 6 and a total
	 * of net plus coupon.
	 */
	public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber,
			String AuthCode, String CardNumber, Double CashAmount, String Issuer,
			String Paymode2, String sCardHolder, String sequenceNumber) {
		boolean _lresult = false;

		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(1);
			transactionObj.setRemarks("");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(6);
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
			// The total amount adds the coupon back, so a net of 45.00 with a coupon of 5.00
			// stores 50.00.
			transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()) + Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setComment(jTextComment.getText());
			boolean flagCash = false;
			// Amount paid is CashAmount only when Paymode2 is '1' and 0.0 otherwise. A Paymode2
			// that is not a number throws, and the catch returns false.
			if (Integer.parseInt(Paymode2) == 1) {
				transactionObj.setAmountPaid(CashAmount);
				flagCash = true;
			}
			if (!flagCash) {
				transactionObj.setAmountPaid(0.0);
			}
			transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));
			transactionObj.setRefundReasons(0);
			ArrayList aListSales = new ArrayList();
			for (int j = 0; j < jTableItems.getRowCount(); j++) {
				aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
			}
			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) (String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) (String[]) aList.get(ii))[0]);
					}
				}
			}
			// Item and package lines are built as in the first overload.
			for (; i < jTableItems.getRowCount(); i++) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);
				ArrayList tempArrayList = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0.0;
				if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) (String[]) aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
							subPackageList.add((String[]) (String[]) aList.get(ii));
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[]) (String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[3];
							packagedItemStringArr[0] = ((String[]) (String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) (String[]) tempArrayList.get(0))[2];
							packagedItemStringArr[2] = ((String[]) (String[]) tempArrayList.get(0))[11];
							packagedItemList.add(packagedItemStringArr);
							totalPackageRateActual += Double.parseDouble(((String[]) (String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0;
						itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) (String[]) subPackageList.get(pil))[3]);
						double fraction = 0.0;
						double itemRate = 0.0;
						double itemTax = 0.0;
						double itemDiscount = 0.0;
						String itemCost = null;
						fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
						itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1])).doubleValue();
						itemTax = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
						itemDiscount = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
						itemCost = ((String[]) (String[]) packagedItemList.get(pil))[2];

						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[]) (String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
						objPOSTransactionsPackageItemDetails.setUnitCost(itemCost);
						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}
				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
				objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
				double discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
				double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
				coupanDiscount = coupanDiscount * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
				if (coupanDiscount > 0) {
					discount = discount - coupanDiscount;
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
			}  //end of for loop 

			ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
			objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
			objPOSTransactionsSplitTenderDetails.setReferenceNumber("");
			objPOSTransactionsSplitTenderDetails.setAuthCode("");

			// Only the last four characters of giftCardNumber are stored, so 'ABCD123456' gives
			// '3456'; a shorter value is stored whole. The field is cleared afterwards.
			if (giftCardNumber != null && giftCardNumber.length() > 0) {
				if (giftCardNumber.length() > 4) {
					objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber.substring(giftCardNumber.length() - 4));
				} else {
					objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber);
				}
				giftCardNumber = null;
			} else {
				objPOSTransactionsSplitTenderDetails.setCardNumber("");
			}
			String referenceIssuer = null;

			// The second tender's issuer is '' for mode 1, 'Check' for 4, 'Gift' for 5, and null
			// for any other mode.
			if (Paymode2.equals("1")) {
				referenceIssuer = "";
			} else if (Paymode2.equals("4")) {
				referenceIssuer = "Check";
			} else if (Paymode2.equals("5")) {
				referenceIssuer = "Gift";
			}
			objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

			lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
			objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

			_lresult = transactionObj.save();

			if (_lresult) {
				InstallSetup.getGrossGrandTotal();
			}

			if (_lresult && printOnSave) {
				PrintReportString posprinting = new PrintReportString();
				boolean flagPreventVerif = false;
				boolean first = true;
				AuthorizedotnetSettingsTableHandler tableHandler;
				PCChargeTransactionsTableHandler tableHandler1;
				ArrayList dataList = null;
				String preventVerification = null;
				// For this one gateway string, the first settings row [a, b, c] is moved to the
				// end as [a, '1', '1', b, c], so its slots 1 and 2 read '1'. The per-tender loop
				// below keeps the value from the last row it sees, which is this one.
				if (ActivePaymentGateway.equals("AUTH.NET")) {
					tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
					dataList = tableHandler.preventVerification();

					if (dataList != null && dataList.size() > 0) {
						String[] data = (String[]) (String[]) dataList.get(0);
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
					tableHandler1 = PCChargeTransactionsTableHandler.getInstance();
					dataList = tableHandler1.preventVerification();
				}

				POSTransactionsSplitTenderDetails lDetails = null;
				String cardType = null;
				int payModeId = 0;
				payModeId = Integer.parseInt(Paymode2);

				// The combined receipt uses printText if either tender's openCDForSplit allows the
				// drawer.
				if (!openCDForSplit(PayMode) && !openCDForSplit(payModeId)) {
					posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
				} else {
					posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
				}
				payModeId = 0;

				for (int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {
					lDetails = lSplitTenderDetailsList.get(lCnt);
					cardType = lDetails.getIssuer();
					payModeId = lDetails.getPayModeID();
					// Tenders of mode 0 or 1 get no separate receipt.
					if (payModeId == 0 || payModeId == 1) {
						continue;
					}
					// For modes 2 to 5, the prevent flag comes from the last settings row: index 2
					// for mode 5, 1 for 4, 3 for 2 and 4 for 3. A tender whose flag is not '1'
					// gets its own receipt, and before the first such receipt the progress dialog
					// is closed and the cashier is asked to wait for the merchant copy.
					if (payModeId == 5 || payModeId == 4 || payModeId == 2 || payModeId == 3) {
						if (payModeId == 5) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[2];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;
							}

						} else if (payModeId == 4) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[1];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;
							}

						} else if (payModeId == 2) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[3];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;
							}

						} else if (payModeId == 3) {
							if (dataList != null) {
								Iterator it = dataList.iterator();
								while (it.hasNext()) {
									String[] data = (String[]) (String[]) it.next();
									preventVerification = data[4];
								}
							}
							if (preventVerification.equals("1") || preventVerification == "1") {
								flagPreventVerif = true;

							}
						}
						if (flagPreventVerif == false) {
							if (first) {
								first = false;
								CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
								JOptionPane.showMessageDialog(JFrameNormalSale.this, "Press ok for next copy once the Merchant Copy has printed! ");
							}
							posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails, taxOfTransaction, sCardHolder), true);
						}
						// The flag is reset before the next tender is checked.
						flagPreventVerif = false;
					} //end of if
				}
			}

		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
		}

		return _lresult;
	}

        
    /**
     * Saves a sale paid with any number of tenders, given as POSTransactionsSplitTenderDetails.
     * The header uses pay mode 6, a total of net plus coupon and a coupon amount of 0. The given
     * tender objects themselves are stored after their transaction number and card fields are
     * updated.
     */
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
            transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
            transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
            transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText())+Double.parseDouble(jTextFieldFixDiscount.getText()));
            transactionObj.setComment(jTextComment.getText());

            for (int splitIndex = 0; splitIndex < pSplitTenderDetailsList.size(); splitIndex++)
            {
                flagCash = false;

                splitTenderDetail = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(splitIndex);
                int mode = splitTenderDetail.getPayModeID();
                // Only the first mode 1 tender sets amount paid. When sCardHolder is
                // 'JFrameCashSale', that tender's amount is also replaced by the net total, so
                // 60.00 tendered on a 45.00 sale records 60.00 paid and a 45.00 tender.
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

            // With no mode 1 tender, amount paid is 0.00.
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
                if(aSubListPackageId.contains(jTableItems.getValueAt(i,2).toString()))
                {
                    for( ii=0;ii<aList.size();ii++)
                    {
                        if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i,2).toString()))
                        {
                            subPackageList.add((String[])aList.get(ii));
                            tempArrayList=new ArrayList();
                            tempArrayList=item.getItemIDDetails(((String[])aList.get(ii))[2]);
                            packagedItemStringArr=new String[3];
                            packagedItemStringArr[0]=((String[])tempArrayList.get(0))[0];
                            packagedItemStringArr[1]=((String[])tempArrayList.get(0))[2];
                            packagedItemStringArr[2]=((String[])tempArrayList.get(0))[11];
                            packagedItemList.add(packagedItemStringArr);
                            totalPackageRateActual+=Double.parseDouble(((String[])aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                            packagedItemStringArr=null;tempArrayList=null;
                        }
                    }

                    for(int pil=0;pil<packagedItemList.size();pil++)
                    {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        double itemQuantity=0.0, fraction=0.0, itemRate=0.0, itemTax=0.0, itemDiscount=0.0;
                        String itemCost=null;
                        itemQuantity=Double.parseDouble(jTableItems.getValueAt(i,4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3]);
                        fraction=Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i,3).toString())/totalPackageRateActual).doubleValue(); // get the fractional rate for each package item
                        itemRate=Double.valueOf(fraction*Double.parseDouble(((String[])packagedItemList.get(pil))[1])).doubleValue(); // get the calculated rate
                        itemTax=Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i,13).toString())/(Double.parseDouble(jTableItems.getValueAt(i,3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))*itemRate*itemQuantity*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())).doubleValue();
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
                coupanDiscount *= Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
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

                // Card numbers are cut to their last four characters. One shorter than four throws
                // StringIndexOutOfBoundsException; the outer catch logs it and the sale is not
                // saved.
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

            saved = transactionObj.save();
            if(saved)
            {
                InstallSetup.getGrossGrandTotal();
            }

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
                        // A receipt is printed for each tender with a non-blank issuer. The drawer
                        // flag becomes true once any tender's openCDForSplit allows it and stays
                        // true.
                        lDetails = (POSTransactionsSplitTenderDetails) pSplitTenderDetailsList.get(subjndx);
                        cardType = lDetails.getIssuer();
                        lPayModeID = lDetails.getPayModeID();
                        if(!lIsOpenCD)
                        {
                            lIsOpenCD = openCDForSplit(lPayModeID);
                        }
                        if(cardType != null && cardType.trim().length()>0)
                        {System.out.println("jdoe here 1234567891011");
                             posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails), true);
                        }
                    }
                    // The combined receipt is printed last and is the only print that uses
                    // printText.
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
         * Decides whether a tender of the given mode opens the drawer in a split sale. Mode 1
         * always does; modes 2 to 5 need both openCDOnSplitTxn and their own setting; any other
         * mode never does.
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
         * After a single-tender print, calls openCashDrawer for modes 2 to 5 when that mode's
         * setting allows it; mode 1 and any other mode do nothing. A null printer is replaced by a
         * new PrintReportString.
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
          * Starts a fresh sale: a new transaction object, no rows, every summary, customer,
          * coupon, reference and comment field back to its empty value, tax exempt unticked, and
          * the sale discount combo reset and hidden.
          */
         public void NewSale() {
            int i;
            transactionObj= new POSTransaction();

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
         * Clears only the rows, the transaction object and taxOfTransaction, and keeps customer,
         * coupon, comment and tax exempt state. The rebuild paths use it so those fields survive
         * re-adding the rows.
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
           * Returns true only when getAllCustomers returns null; the find customer handler treats
           * true as no customers.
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
                if(preventReSubmit())
                {
                    if(!UserManagement.getInstance().checkAccessRights("87", "3"))
                    {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    }
                    else
                    {
                        // The find screen opens only when customers exist. It receives the name
                        // field and the hidden id field, and this frame is disposed.
                        boolean _result = checkCustormerExist();
                        if(!_result)
                        {
                            jFrameFindCustomer = new JFrameFindCustomer(this, graphicsDevice);
                            jFrameFindCustomer.setFormName("JFrameNormalSale");
                            jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
                            jFrameFindCustomer.setVisible(true);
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

        public void _setCustomerData(String ss)
        {
            jTextFieldCustomer.setText(ss);
        }

        /**
         * A key press in the coupon code field shows the number pad at this frame's top-left
         * corner. The next two handlers do the same for the discount and tax code fields.
         */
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

        /**
         * A key press in the customer field shows the on-screen keyboard at this frame's top-left
         * corner.
         */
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
                        // The speed keys screen is shown and this one hidden. If its formLoad1
                        // reports false, submitFlag is cleared here.
                        JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice, "NormalSale");
                        jFrameSpeedKeys.setFormName("JFrameNormalSale");
                        jFrameSpeedKeys.setVisible(true);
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
                // On an expired session, revertRefundSale runs before the login screen.
                revertRefundSale();
                UserManagement.getInstance().reLoginScreen();
                setVisible(false);
            }
        }

        public void revertRefundSale()
        {
               // Only a non-blank reference number is passed to transactionObj.delete. The timeout
               // paths call this before leaving the screen.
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

    private void jButtonPackageSaleActionPerformed(java.awt.event.ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("72", "3")) {
                    JOptionPane.showMessageDialog(JFrameNormalSale.this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    // ValidateSale1 runs PackageSearch1, which rebuilds the rows with packages
                    // merged and points jTableItemsBackup at jTableItems. The loop then copies
                    // every backup cell into the table.
                    if (ValidateSale1()) {
                        try {
                            
                            jTableItems.editCellAt(-1,0);// points to no cell

                        // restore the items table from its backup
                        for (int j =0;j<jTableItemsBackup.getRowCount();j++){

                        for (int i =0;i<jTableItemsBackup.getColumnCount();i++){

                            jTableItems.setValueAt(jTableItemsBackup.getValueAt(j,i), j, i);
                        }
                        }

                        } catch (Exception ex) {
                            Constants.logger.debug("ex.getMessage" + ex);
                        }

                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }
    
    // Merges rows with the same item and discounts into one row with the summed quantity, then rebuilds the table
    public void RowItemsConsolidation(){
    ArrayList aListSalesBasic =new ArrayList();
    String[] aStringSalesBasic =null;
    ArrayList aListSalesConsolidated_ID_Discount =new ArrayList();
    String[] aStringSalesConsolidated_ID_Discount =null;
    ArrayList aListSalesConsolidated =new ArrayList();

    for (int jj= 0;jj<jTableItems.getRowCount();jj++){
        // Each row is copied in addRow's argument order. A blank discount id becomes '0', and a
        // null rate or coupon id becomes '0', so keys compare consistently.
        aStringSalesBasic=new String[jTableItems.getColumnCount()];

        aStringSalesConsolidated_ID_Discount=new String[4];
        aStringSalesBasic[0]=jTableItems.getValueAt(jj,2).toString();
        aStringSalesBasic[1]=jTableItems.getValueAt(jj,0).toString();
        aStringSalesBasic[2]=jTableItems.getValueAt(jj,1).toString();
      
        aStringSalesBasic[3]=jTableItems.getValueAt(jj,3).toString();
        aStringSalesBasic[4]= (jTableItems.getValueAt(jj,5)!=null && !jTableItems.getValueAt(jj,5).toString().equalsIgnoreCase(""))?jTableItems.getValueAt(jj,5).toString():"0";
        aStringSalesBasic[5]=jTableItems.getValueAt(jj,6)!=null ?jTableItems.getValueAt(jj,6).toString():"0";
        aStringSalesBasic[6]=jTableItems.getValueAt(jj,7).toString();
        aStringSalesBasic[7]=jTableItems.getValueAt(jj,8).toString();
        aStringSalesBasic[8]=jTableItems.getValueAt(jj,9).toString();

        aStringSalesBasic[9]=jTableItems.getValueAt(jj,10).toString();
        aStringSalesBasic[10]=jTableItems.getValueAt(jj,11).toString();

        aStringSalesBasic[11]=jTableItems.getValueAt(jj,4).toString();// Quantity


        aStringSalesBasic[12]=jTableItems.getValueAt(jj,16)!=null?jTableItems.getValueAt(jj,16).toString():"0";
        aStringSalesBasic[13]=jTableItems.getValueAt(jj,17).toString();
        aStringSalesBasic[14]=jTableItems.getValueAt(jj,18).toString();
        aStringSalesBasic[15]=jTableItems.getValueAt(jj,24).toString();
        aStringSalesBasic[16]=jTableItems.getValueAt(jj,25).toString();
        aStringSalesBasic[17]=jTableItems.getValueAt(jj,26).toString();

        // The merge key is item id, discount id, discount rate and coupon id, compared ignoring
        // case.
        aStringSalesConsolidated_ID_Discount[0]=aStringSalesBasic[0];
        aStringSalesConsolidated_ID_Discount[1]=aStringSalesBasic[4];
        aStringSalesConsolidated_ID_Discount[2]=aStringSalesBasic[5];
        aStringSalesConsolidated_ID_Discount[3]=aStringSalesBasic[12];
        aListSalesBasic.add(aStringSalesBasic);
        int j=0;
        int arraylistsize=0;
        int indexOfentry=0;
        boolean addedTosect=false;
        // The first row starts the consolidated list. Each later row is merged into a matching
        // entry or appended.
        if(jj==0){
        aListSalesConsolidated_ID_Discount.add(aStringSalesConsolidated_ID_Discount);
        aListSalesConsolidated.add(aStringSalesBasic);
        }
        arraylistsize=aListSalesConsolidated.size();
         addedTosect=false;
        if(jj>0){

        for(  j=0;j<arraylistsize;j++){
            if(((String[])aListSalesConsolidated_ID_Discount.get(j))[0].equalsIgnoreCase(aStringSalesBasic[0] )
                    && ((String[])aListSalesConsolidated_ID_Discount.get(j))[1].equalsIgnoreCase(aStringSalesBasic[4] )
                    && ((String[])aListSalesConsolidated_ID_Discount.get(j))[2].equalsIgnoreCase(aStringSalesBasic[5] )
                    && ((String[])aListSalesConsolidated_ID_Discount.get(j))[3].equalsIgnoreCase(aStringSalesBasic[12] )
                    ){
                // A match is copied, removed and re-appended with the quantities summed, so merged
                // entries move to the end: rows A×1, B×2, A×3 end as B×2, A×4. Keys stay unique,
                // so at most one entry can match, and arraylistsize is reduced so the loop stops
                // before the re-appended copy.
                indexOfentry=j;
                String[]  aStringSalesConsolidatedArray=new String[18];
                aStringSalesConsolidatedArray[0]=(((String[])aListSalesConsolidated.get(indexOfentry))[0]);
                aStringSalesConsolidatedArray[1]=(((String[])aListSalesConsolidated.get(indexOfentry))[1]);
                aStringSalesConsolidatedArray[2]=(((String[])aListSalesConsolidated.get(indexOfentry))[2]);
                aStringSalesConsolidatedArray[3]=(((String[])aListSalesConsolidated.get(indexOfentry))[3]);
                aStringSalesConsolidatedArray[4]=(((String[])aListSalesConsolidated.get(indexOfentry))[4]);
                aStringSalesConsolidatedArray[5]=(((String[])aListSalesConsolidated.get(indexOfentry))[5]);
                aStringSalesConsolidatedArray[6]=(((String[])aListSalesConsolidated.get(indexOfentry))[6]);
                aStringSalesConsolidatedArray[7]=(((String[])aListSalesConsolidated.get(indexOfentry))[7]);
                aStringSalesConsolidatedArray[8]=(((String[])aListSalesConsolidated.get(indexOfentry))[8]);
                aStringSalesConsolidatedArray[9]=(((String[])aListSalesConsolidated.get(indexOfentry))[9]);
                aStringSalesConsolidatedArray[10]=(((String[])aListSalesConsolidated.get(indexOfentry))[10]);
                aStringSalesConsolidatedArray[11]=(((String[])aListSalesConsolidated.get(indexOfentry))[11]);
                aStringSalesConsolidatedArray[12]=(((String[])aListSalesConsolidated.get(indexOfentry))[12]);
                aStringSalesConsolidatedArray[13]=(((String[])aListSalesConsolidated.get(indexOfentry))[13]);
                aStringSalesConsolidatedArray[14]=(((String[])aListSalesConsolidated.get(indexOfentry))[14]);
                aStringSalesConsolidatedArray[15]=(((String[])aListSalesConsolidated.get(indexOfentry))[15]);
                aStringSalesConsolidatedArray[16]=(((String[])aListSalesConsolidated.get(indexOfentry))[16]);
                aStringSalesConsolidatedArray[17]=(((String[])aListSalesConsolidated.get(indexOfentry))[17]);

                aStringSalesConsolidated_ID_Discount[0]=aStringSalesConsolidatedArray[0];
                aStringSalesConsolidated_ID_Discount[1]=aStringSalesConsolidatedArray[4];
                aStringSalesConsolidated_ID_Discount[2]=aStringSalesConsolidatedArray[5];
                aStringSalesConsolidated_ID_Discount[3]=aStringSalesConsolidatedArray[12];

                aListSalesConsolidated.remove(indexOfentry);// Remove from List at it has to be updated by Quantity summits
                aListSalesConsolidated_ID_Discount.remove(indexOfentry);// Remove from List at it has to be updated by Quantity summits


                // Quantities are summed as ints, so '1' + '3' gives '4'.
                int newQuantity=(Integer.parseInt(aStringSalesConsolidatedArray[11]) + Integer.parseInt(aStringSalesBasic[11]));
                aStringSalesConsolidatedArray[11]=String.valueOf(newQuantity);

                aListSalesConsolidated.add(aStringSalesConsolidatedArray);
                aListSalesConsolidated_ID_Discount.add(aStringSalesConsolidated_ID_Discount);

                addedTosect=true;
                arraylistsize=arraylistsize-1;

            }
        }

        if (!addedTosect) {

                aListSalesConsolidated.add(aStringSalesBasic);
                aListSalesConsolidated_ID_Discount.add(aStringSalesConsolidated_ID_Discount);
        }

        }

    }

            // After merging, NewSale1 clears the table while keeping header fields, and every
            // consolidated entry is added back, so discount, tax and totals are recomputed for the
            // summed quantity.
            NewSale1();

                for(int alistsales=0; alistsales<aListSalesConsolidated.size(); alistsales++)
                    {

                    addRow(((String[]) aListSalesConsolidated.get(alistsales))[0],
                            ((String[]) aListSalesConsolidated.get(alistsales))[1],
                            ((String[]) aListSalesConsolidated.get(alistsales))[2],
                            ((String[]) aListSalesConsolidated.get(alistsales))[3],
                            ((String[]) aListSalesConsolidated.get(alistsales))[4],
                            ((String[]) aListSalesConsolidated.get(alistsales))[5],
                            ((String[]) aListSalesConsolidated.get(alistsales))[6],
                            ((String[]) aListSalesConsolidated.get(alistsales))[7],
                            ((String[]) aListSalesConsolidated.get(alistsales))[8],
                            ((String[]) aListSalesConsolidated.get(alistsales))[9],
                            ((String[]) aListSalesConsolidated.get(alistsales))[10],
                            ((String[]) aListSalesConsolidated.get(alistsales))[11],
                            ((String[]) aListSalesConsolidated.get(alistsales))[12],
                            ((String[]) aListSalesConsolidated.get(alistsales))[13],
                            ((String[]) aListSalesConsolidated.get(alistsales))[14],
                            ((String[]) aListSalesConsolidated.get(alistsales))[15],
                            ((String[]) aListSalesConsolidated.get(alistsales))[16],
                            ((String[]) aListSalesConsolidated.get(alistsales))[17]);

                             // Totals are refreshed after each row; the call after the last row
                             // gives the final values.
                             CalculateTotals();

                    }



    }


    /**
     * Runs the same checks as ValidateSale for the package sale button: no rows, a comment that is
     * too long, and coupon limits. It then runs PackageSearch1 when rows exist, without
     * consolidation, and clears submitFlag.
     */
    public boolean ValidateSale1() {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        try {
            if (jTableItems.getRowCount() == 0) {
                msg.add("Please add an Item!");
            }

           
                if (jTextComment.getText().length() > 50) {
                    msg.add("Comment can not be more than 50 character.");
                    jTextComment.requestFocus();
                }

          
            if(refNumber.equals("")){
            if (Double.parseDouble(jTextFieldFixDiscount.getText().toString()) < lowAmt) {
                msg.add("Please enter Discount greater than or equal to Lower limit Amount (" + lowAmt + ")!");
            }

            if (highAmt > 0 && Double.parseDouble(jTextFieldFixDiscount.getText().toString()) > highAmt) {
                msg.add("Please enter Discount less than or equal to Higher Limit Amount (" +highAmt+ ")!");
            }

            }

            if (!msg.isEmpty()) {
                JOptionPane.showMessageDialog(JFrameNormalSale.this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
                jTextVendor.requestFocus();
            }
            if (jTableItems != null && jTableItems.getRowCount() > 0) {
              
                PackageSearch1();
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
        submitFlag = false;
        return blnResult;
    }

	
 /**
   * Refresh list according to Package table updation
   */
  public void PackageSearch1() { 
    
	 try{
    String itemId = null; 
    ArrayList alitems=new ArrayList();
    ArrayList aListSales = new ArrayList();   
    ArrayList aListSalesBasic = new ArrayList();
    String[] aStringSalesBasic = null;
    ArrayList aListSubSet = new ArrayList();   
    int j = 0;
    String strPackageitemID = "";
    
    // aListSales holds each row's UPC from column 0 and is kept index-aligned with
    // aListSalesBasic. Both lists are removed at the same index when a row's quantity reaches 0.
    for(int i=0;i<jTableItems.getRowCount(); i++){
      aListSales.add(i,jTableItems.getValueAt(i,0).toString());
    }
    
    // Rows are copied in addRow's argument order before the table is cleared, so the list, not the
    // table, is what gets rebuilt.
    for(int jj=0;jj<jTableItems.getRowCount(); jj++){
      aStringSalesBasic = new String[18];
      aStringSalesBasic[0] = jTableItems.getValueAt(jj,2).toString();
      aStringSalesBasic[1] = jTableItems.getValueAt(jj,0).toString();
      aStringSalesBasic[2] = jTableItems.getValueAt(jj,1).toString();
      aStringSalesBasic[3] = jTableItems.getValueAt(jj,3).toString();
      aStringSalesBasic[4] = jTableItems.getValueAt(jj,5).toString();
      aStringSalesBasic[5] = jTableItems.getValueAt(jj,6).toString();
      aStringSalesBasic[6] = jTableItems.getValueAt(jj,7).toString();
      aStringSalesBasic[7] = jTableItems.getValueAt(jj,8).toString();
      aStringSalesBasic[8] = jTableItems.getValueAt(jj,9).toString();
      aStringSalesBasic[9] = jTableItems.getValueAt(jj,10).toString();
      aStringSalesBasic[10] = jTableItems.getValueAt(jj,11).toString();
      aStringSalesBasic[11] = jTableItems.getValueAt(jj,4).toString();
      aStringSalesBasic[12] = jTableItems.getValueAt(jj,16).toString(); // manual discount  
      aStringSalesBasic[13] = jTableItems.getValueAt(jj,17).toString(); // ITEM PRICE
      aStringSalesBasic[14] = jTableItems.getValueAt(jj,18).toString(); // ITEM COST
      aStringSalesBasic[15] = jTableItems.getValueAt(jj,24).toString(); // Reason code
      aStringSalesBasic[16] = jTableItems.getValueAt(jj,25).toString(); // Reason description
      aStringSalesBasic[17] = jTableItems.getValueAt(jj,26).toString(); // Reason type
      aListSalesBasic.add(aStringSalesBasic);
    }
    
    // NewSale1 empties the table and keeps header fields. From here on the table has no rows until
    // the rebuild at the end.
    NewSale1();
    
    // This is an assignment of the same table object, not a copy.
    this.jTableItemsBackup = jTableItems;
    ArrayList aListSales1 = new ArrayList();
    for(int jj=0;jj<jTableItems.getRowCount(); jj++){
    aListSales1.add(jj, jTableItems.getValueAt(jj,0).toString());   // AList for Package Search
    }
    Item item = new Item();
    
    ArrayList aList = item.getPackageItemDetails(aListSales1);
    
    ArrayList aPackageList_get = new ArrayList();
    ArrayList aPackageList = new ArrayList();
    
    int i = 0;
    int answer = 0;
    String[] tempData = new String[1];
    String[] samplePackageArr = new String[4];
    String[] tempArr = null;
    ArrayList aSubList = new ArrayList();
    ArrayList aSubListWithCount = new ArrayList();
    
    
    ArrayList removedItemsList = new ArrayList();
    ArrayList removedItemsListBackup = new ArrayList();
    
    ArrayList aSubListPackageId = new ArrayList();
    
    
    // Package links hold the package id at index 0, the component id at 2 and the number of that
    // component per package at 3.
    if(aList!=null && aList.size()>0){
      int intSize = aList.size();
      
      //Create Item Set for Each Package
      for(int ii=0; ii<aList.size(); ii++){
        
        if(aSubListPackageId.contains(((String[])aList.get(ii))[0])==false)
          aSubListPackageId.add(((String[])aList.get(ii))[0]);
      }
      
      boolean flagForListUpdate = false;
      boolean flagForListUpdateAtLeatOne = false;
      boolean flagForListUpdateAtLeatOneJOption = false;
      
      for(int jjj=0; jjj<aSubListPackageId.size(); jjj++)
      {
        flagForListUpdateAtLeatOne = true;
        String packageSubString = new String((String)aSubListPackageId.get(jjj));
        aStringSalesBasic = new String[18];
        // The package's own row is built from getItemIDDetails with quantity '1', no coupon, and
        // cost from index 11.
        aPackageList_get = item.getItemIDDetails(packageSubString);
        
        if(aPackageList_get!=null){
          aStringSalesBasic[0] = ((String[])aPackageList_get.get(0))[0];
          aStringSalesBasic[1] = ((String[])aPackageList_get.get(0))[1];
          aStringSalesBasic[2] = ((String[])aPackageList_get.get(0))[10];
          aStringSalesBasic[3] = ((String[])aPackageList_get.get(0))[2];
          aStringSalesBasic[4] = ((String[])aPackageList_get.get(0))[3];
          aStringSalesBasic[5] = ((String[])aPackageList_get.get(0))[4];
          aStringSalesBasic[6] = ((String[])aPackageList_get.get(0))[5];
          aStringSalesBasic[7] = ((String[])aPackageList_get.get(0))[6];
          aStringSalesBasic[8] = ((String[])aPackageList_get.get(0))[7];
          aStringSalesBasic[9] = ((String[])aPackageList_get.get(0))[8];
          aStringSalesBasic[10] = ((String[])aPackageList_get.get(0))[9];
          aStringSalesBasic[11] = "1";
          aStringSalesBasic[12] = "0";
          aStringSalesBasic[13] = "0";
          aStringSalesBasic[14] = ((String[])aPackageList_get.get(0))[11];
          aStringSalesBasic[15] = ((String[])aPackageList_get.get(0))[14];
          aPackageList.add(0,aStringSalesBasic);
        }
        
        
        // aSubList receives the component ids, and aSubListWithCount receives [package, component,
        // count] triples for this package.
        for(int iii=0;iii<intSize;iii++){
          tempArr = new String[3];
          if(((String[])aList.get(iii))[0].equals(packageSubString)){
            tempArr[0] = ((String[])aList.get(iii))[0];
            tempArr[1] = ((String[])aList.get(iii))[2];
            tempArr[2] = ((String[])aList.get(iii))[3];
            aSubList.add(tempArr[1]);
            aSubListWithCount.add(tempArr);
            tempArr=null;
          }
        }
        
        // Replace the package components by the package item as long as a full set is in the sale
        while(aListSales.containsAll(aSubList)){
          
          // The loop also stops after a pass that changed nothing, so a set that cannot be taken
          // out does not repeat forever.
          if(flagForListUpdateAtLeatOne == false)
            break;
          
          flagForListUpdateAtLeatOne = false;
          
          // A copy of every row is kept so a partly removed set can be undone.
          ArrayList aListSalesBackUp = new ArrayList();
          for(int alsb=0; alsb<aListSalesBasic.size(); alsb++){
            String[] aListSalesBackUpArr = new String[18];
            aListSalesBackUpArr[0] = ((String[])aListSalesBasic.get(alsb))[0];
            aListSalesBackUpArr[1] = ((String[])aListSalesBasic.get(alsb))[1];
            aListSalesBackUpArr[2] = ((String[])aListSalesBasic.get(alsb))[2];
            aListSalesBackUpArr[3] = ((String[])aListSalesBasic.get(alsb))[3];
            aListSalesBackUpArr[4] = ((String[])aListSalesBasic.get(alsb))[4];
            aListSalesBackUpArr[5] = ((String[])aListSalesBasic.get(alsb))[5];
            aListSalesBackUpArr[6] = ((String[])aListSalesBasic.get(alsb))[6];
            aListSalesBackUpArr[7] = ((String[])aListSalesBasic.get(alsb))[7];
            aListSalesBackUpArr[8] = ((String[])aListSalesBasic.get(alsb))[8];
            aListSalesBackUpArr[9] = ((String[])aListSalesBasic.get(alsb))[9];
            aListSalesBackUpArr[10] = ((String[])aListSalesBasic.get(alsb))[10];
            aListSalesBackUpArr[11] = ((String[])aListSalesBasic.get(alsb))[11];
            aListSalesBackUpArr[12] = ((String[])aListSalesBasic.get(alsb))[12];
            aListSalesBackUpArr[13] = ((String[])aListSalesBasic.get(alsb))[13];
            aListSalesBackUpArr[14] = ((String[])aListSalesBasic.get(alsb))[14];
            aListSalesBackUpArr[15] = ((String[])aListSalesBasic.get(alsb))[15];
            aListSalesBackUpArr[16] = ((String[])aListSalesBasic.get(alsb))[16];
            aListSalesBackUpArr[17] = ((String[])aListSalesBasic.get(alsb))[17];
            aListSalesBackUp.add(aListSalesBackUpArr);
          }
          
          removedItemsListBackup = removedItemsList;
          
          flagForListUpdate = false;
          
          // For each component, the first row with that item id loses the component count. If that
          // row holds fewer, the snapshot is restored and the pass ends with no change. Example: a
          // package needs A×1 and B×2 and the rows are A×2 and B×4; one pass leaves A×1 and B×2.
          outer :
            for(int asl=0; asl<aSubListWithCount.size();asl++){
              
                for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
                  
                  if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(asl))[1])){
                    
                    if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) >= Integer.parseInt(((String[])aSubListWithCount.get(asl))[2])){
                      
                      ((String[])aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) - Integer.parseInt(((String[])aSubListWithCount.get(asl))[2]));
                      flagForListUpdate = true;
                      
                      String[] temp = new String[15];
                      
                      for(int lCount=0; lCount<15; lCount++){
                        temp[lCount] = ((String[])aListSalesBasic.get(alistsales))[lCount];
                      }
                      
                      temp[11] = ((String[])aSubListWithCount.get(asl))[2]; // Add dynamic Count
                      removedItemsList.add(temp);
                      temp = null;
                      continue outer; // continue to next loop in case of id found
                    }
                    else{
                      flagForListUpdate = false;
                      
                      aListSalesBasic = aListSalesBackUp;
                      removedItemsList = removedItemsListBackup;
                      
                      break outer;
                    }
                  }
                }
            }
          
          // A full set was removed. If the package row is already in the list, its quantity rises
          // by 1; otherwise the package row is appended with quantity 1. In the example, a second
          // pass leaves A×0, B×0 and the package at 2.
          if(flagForListUpdate)
          {
            boolean flagUpdationOfList = false;
            flagForListUpdateAtLeatOne = true;
            for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
              
              if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(0))[0])){
                ((String[])aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) + 1);
                flagUpdationOfList = true;
                flagForListUpdateAtLeatOneJOption = true;
              }
              
            }
            if(flagUpdationOfList == false)
            {
              aListSalesBasic.add(aStringSalesBasic);
              flagForListUpdateAtLeatOneJOption = true;
            }
          }
          
          // Rows emptied by a removal are dropped from both lists at the same index. alistsales is
          // stepped back so the row that shifts into this index is checked too.
          for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
            if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11]) <= 0){
              aListSalesBasic.remove(alistsales);
              aListSales.remove(alistsales);
              alistsales--;
            }
          }
          
        }
        
        // The per-package lists are reset before the next package id.
        aSubList = new ArrayList();
        aSubListWithCount = new ArrayList();
        packageSubString = null;
      }
      
      // A single message covers every package that was formed.
      if(flagForListUpdateAtLeatOneJOption){
        JOptionPane.showMessageDialog(JFrameNormalSale.this,"A package exists for items in the transaction.","[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
      }
      
      
    }
    
    
    
    // Every remaining row and any package rows are added back through addRow, and totals are
    // recomputed, so discounts and taxes reflect the new quantities.
    if(aListSalesBasic!=null){
      for(int alistsales=0; alistsales<aListSalesBasic.size(); alistsales++){
        addRow(((String[])aListSalesBasic.get(alistsales))[0],((String[])aListSalesBasic.get(alistsales))[1],((String[])aListSalesBasic.get(alistsales))[2],((String[])aListSalesBasic.get(alistsales))[3],((String[])aListSalesBasic.get(alistsales))[4],((String[])aListSalesBasic.get(alistsales))[5],((String[])aListSalesBasic.get(alistsales))[6],((String[])aListSalesBasic.get(alistsales))[7],((String[])aListSalesBasic.get(alistsales))[8],((String[])aListSalesBasic.get(alistsales))[9],((String[])aListSalesBasic.get(alistsales))[10],((String[])aListSalesBasic.get(alistsales))[11],((String[])aListSalesBasic.get(alistsales))[12],((String[])aListSalesBasic.get(alistsales))[13],((String[])aListSalesBasic.get(alistsales))[14],((String[])aListSalesBasic.get(alistsales))[15],((String[])aListSalesBasic.get(alistsales))[16],((String[])aListSalesBasic.get(alistsales))[17]);
        CalculateTotals();
      }
    }
    
  }
  catch (Exception e) {
    // A failure part-way through is only logged. The table stays as far as it was rebuilt, which
    // can be empty after NewSale1.
    Constants.logger.debug("Exception ItemPackageSearch Refresh List" + e);
  } 
    
    }
	  
    private void jButtonCashSaleActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        if (preventReSubmit()) {
          // Single-tender buttons are refused while a split tender is incomplete, and submitFlag
          // is cleared so another button can be used.
          if (JFrameMultiSplitTender.isTxnInComplete) {
						JOptionPane.showMessageDialog(JFrameNormalSale.this, "Please Complete the Split Tender Transaction.");
						submitFlag = false;
						return;
					}
          if (!UserManagement.getInstance().checkAccessRights("72", "3")) {
            JOptionPane.showMessageDialog(JFrameNormalSale.this,
                    ConstantMessages.POS_NO_RIGHTS_MESSAGE);
            submitFlag = false;
          } else if (ValidateSale()) {
            // The cash frame receives the net total text and the coupon amount, which is 0.00 when
            // the coupon field is blank or not a number.
            JFrameCashSale jFrameSales = new JFrameCashSale(this,graphicsDevice);
            jFrameSales._setData(jTextFieldNetTotal.getText());
            if (jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0) {
              try {
                jFrameSales.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
              } catch (Exception e) {
                jFrameSales.setCouponValue(0.00D);
              }
            } else {
              jFrameSales.setCouponValue(0.00D);
            }
            // The cash frame is shown now only when callJFrameRelatedItems returns true. Otherwise
            // the recommendations screen was shown and given this cash frame.
            if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameSales)) {
              jFrameSales.setVisible(true);
              dispose();
            }
          }
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
    
    private void jButtonSplitTenderActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        if (preventReSubmit()) {
          if (!UserManagement.getInstance().checkAccessRights("77", "3")) {
            JOptionPane.showMessageDialog(JFrameNormalSale.this,
                    ConstantMessages.POS_NO_RIGHTS_MESSAGE);
            submitFlag = false;
          } else if (ValidateSale()) {
            JFrameMultiSplitTender jFrameMultiSplitTender = null;
            try {
              // An incomplete split tender is resumed, not restarted. The net total may not fall
              // below the amount already processed, and the remainder is passed on: a net of 50.00
              // with 20.00 processed sends '30.00'.
              if (JFrameMultiSplitTender.isTxnInComplete) {
                // resume the split tender that is still in progress
                jFrameMultiSplitTender = JFrameMultiSplitTender.lInstance;
                Double lProcessedAmt = Double.parseDouble(jFrameMultiSplitTender.jTextFieldProcessedAmt.getText());
                Double lCurrentAmt = Double.parseDouble(jTextFieldNetTotal.getText());
                if (lCurrentAmt < lProcessedAmt) {
                  JOptionPane.showMessageDialog(JFrameNormalSale.this, "Net amount (" + lCurrentAmt + ") must be greater than processed amount (" + lProcessedAmt + ")");
                  submitFlag = false;
                  return;
                }
                jFrameMultiSplitTender._setOldData(jTextFieldNetTotal.getText(),
                        String.valueOf(lDF.format(lCurrentAmt - lProcessedAmt)));
              } else {
                // A new split tender receives the net total and the coupon, like the other tender
                // frames.
                jFrameMultiSplitTender = new JFrameMultiSplitTender(this,graphicsDevice);
                jFrameMultiSplitTender._setData(jTextFieldNetTotal.getText());
                if (jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0) {
                  try {
                    jFrameMultiSplitTender.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                  } catch (Exception e) {
                    jFrameMultiSplitTender.setCouponValue(0.00D);
                  }
                } else {
                  jFrameMultiSplitTender.setCouponValue(0.00D);
                }
              }
              if (jFrameMultiSplitTender != null) {
                if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameMultiSplitTender)) {
                  jFrameMultiSplitTender.setVisible(true);
                  dispose();
                }
              }
            } catch (Exception e) {
            }
          }
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
    
    private void jButtonGiftActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        if (preventReSubmit()) {
          if (JFrameMultiSplitTender.isTxnInComplete) {
						JOptionPane.showMessageDialog(JFrameNormalSale.this, "Please Complete the Split Tender Transaction.");
						submitFlag = false;
						return;
					}
          if (!UserManagement.getInstance().checkAccessRights("76", "3")) {
            JOptionPane.showMessageDialog(JFrameNormalSale.this,
                    ConstantMessages.POS_NO_RIGHTS_MESSAGE);
            submitFlag = false;
          } else if (ValidateSale()) {
            try {
              JFrameGiftCardSale jFrameGiftCardSale = new JFrameGiftCardSale(this,graphicsDevice);
              jFrameGiftCardSale._setData(jTextFieldNetTotal.getText());
              if (jTextFieldFixDiscount.getText() != null && jTextFieldFixDiscount.getText().trim().length() > 0) {
                try {
                  jFrameGiftCardSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                } catch (Exception e) {
                  jFrameGiftCardSale.setCouponValue(0.00D);
                }
              } else {
                jFrameGiftCardSale.setCouponValue(0.00D);
              }
              jFrameGiftCardSale.setCustomeTitle(title, false);
              if (callJFrameRelatedItems(Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameGiftCardSale)) {
                jFrameGiftCardSale.setVisible(true);
                dispose();
              }
            } catch (Exception e) {
            }
          }
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }
    
    private void jButtonGiftCradInqActionPerformed(ActionEvent evt) {
      if (!UserManagement.getInstance().sessionTimedout()) {
        try {
          // The inquiry opens without the rights check, validation or the resubmit guard, and this
          // frame is disposed.
          JFrameGiftCardInq jFrameGiftCardInq = new JFrameGiftCardInq(this,graphicsDevice);
          jFrameGiftCardInq._setData(jTextFieldNetTotal.getText());
          jFrameGiftCardInq.setCustomeTitle(title, false);
          jFrameGiftCardInq.setVisible(true);
          dispose();
        } catch (Exception e) {
        }
      } else {
        revertRefundSale();
        UserManagement.getInstance().reLoginScreen();
        dispose();
      }
    }

    private void jButtonCheckActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (JFrameMultiSplitTender.isTxnInComplete) {
                    JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                    submitFlag = false;
                    return;
                }

                // The check tender follows the same steps as cash, under right '75','3'.
                if (!UserManagement.getInstance().checkAccessRights("75", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (ValidateSale()) {

                    try {
                        JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(this, graphicsDevice);
                        jFrameCheckSale._setData(jTextFieldNetTotal.getText());
                        if (jTextFieldFixDiscount.getText() != null
                                && jTextFieldFixDiscount.getText().trim().length() > 0) {
                            try {
                                jFrameCheckSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                            } catch (Exception e) {
                                jFrameCheckSale.setCouponValue(0d);
                            }
                        } else {
                            jFrameCheckSale.setCouponValue(0d);
                        }
                        jFrameCheckSale.setCustomeTitle(title, false);
                        if (callJFrameRelatedItems(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameCheckSale)) {
                            jFrameCheckSale.setVisible(true);
                            JFrameNormalSale.this.dispose();
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonDebitCardActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (JFrameMultiSplitTender.isTxnInComplete) {
                    JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                    submitFlag = false;
                    return;
                }

                if (!UserManagement.getInstance().checkAccessRights("74", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (ValidateSale()) {
                    try {
                        // A net total of 0 or below is sent as a refund, for example -5.00 after a
                        // coupon or refund amount larger than the item total.
                        if (Double.parseDouble(jTextFieldNetTotal.getText()) <= 0) {
                            refundFlag = true;
                        } else {
                            refundFlag = false;
                        }
                        JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale(this, graphicsDevice, refundFlag);
                        jFrameDebitCardSale._setData(jTextFieldNetTotal.getText());

                        if (jTextFieldFixDiscount.getText() != null
                                && jTextFieldFixDiscount.getText().trim().length() > 0) {
                            try {
                                jFrameDebitCardSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                            } catch (Exception e) {
                                jFrameDebitCardSale.setCouponValue(0d);
                            }
                        } else {
                            jFrameDebitCardSale.setCouponValue(0d);
                        }
                        jFrameDebitCardSale.setCustomeTitle(title, false);
                        if (callJFrameRelatedItems(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameDebitCardSale)) {
                            jFrameDebitCardSale.setVisible(true);
                            JFrameNormalSale.this.dispose();
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonCreditCardActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (JFrameMultiSplitTender.isTxnInComplete) {
                    JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                    submitFlag = false;
                    return;
                }
                if (!UserManagement.getInstance().checkAccessRights("73", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (ValidateSale()) {

                    try {
                        if (Double.parseDouble(jTextFieldNetTotal.getText()) <= 0) {
                            refundFlag = true;
                        } else {
                            refundFlag = false;
                        }
                        JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale(this, graphicsDevice, refundFlag);
                        // The credit frame receives the net total and an empty second value.
                        jFrameCreditCardSale._setData(jTextFieldNetTotal.getText(), "");
                        if (jTextFieldFixDiscount.getText() != null
                                && jTextFieldFixDiscount.getText().trim().length() > 0) {
                            try {
                                jFrameCreditCardSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                            } catch (Exception e) {
                                jFrameCreditCardSale.setCouponValue(0d);
                            }
                        } else {
                            jFrameCreditCardSale.setCouponValue(0d);
                        }
                        jFrameCreditCardSale.setCustomeTitle(title, false);
                        if (callJFrameRelatedItems(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameCreditCardSale)) {
                            jFrameCreditCardSale.setVisible(true);
                            JFrameNormalSale.this.dispose();
                        }
                    } catch (Exception e) {
                        Constants.logger.debug("Exception in opening credit form NormalSale " + e);
                        return;
                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    public boolean preventVerification() {
        // Always returns false.
        new Store();
        return false;
    }

    private void jButtonPriceLookupActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("81", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    // Price lookup hides this frame instead of disposing it, so the current sale
                    // stays in memory.
                    JFramePriceLookup jFramePriceLookup = new JFramePriceLookup(this, graphicsDevice);
                    jFramePriceLookup.setFormName("JFrameNormalSale");
                    jFramePriceLookup.setVisible(true);
                    JFrameNormalSale.this.setVisible(false);
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            JFrameNormalSale.this.setVisible(false);
        }
    }

    private void jButtonAddCustomerActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("79", "3")) {

                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    JFrameCustomer jFrameCustomer = new JFrameCustomer(this, graphicsDevice);
                    jFrameCustomer.setFormName("JFrameNormalSale");
                    jFrameCustomer.setVisible(true);
                    JFrameNormalSale.this.setVisible(false);
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonAddInventoryActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            // When the permission is held, or after a supervisor dialog has been started, the add
            // item screen opens unless saCSAframeCount is still 1, which means that dialog is
            // pending.
            if (saAddInvFlag || saCSAframeCount != 0) {
                if (saCSAframeCount != 1) {
                    if (!UserManagement.getInstance().checkAccessRights("78", "3")) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    } else {
                        setEnabled(false);
                        JFrameAddItem jFrameAddItem = new JFrameAddItem(this, graphicsDevice);
                        jFrameAddItem.setFormName("JFrameNormalSale");
                        jFrameAddItem.setVisible(true);
                        JFrameNormalSale.this.setVisible(false);
                    }
                }
            } else if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
                // Supervisor confirmation is needed before inventory can be added
                saCSAframeCount = 1;
                // saCSAframeCount set to 1 makes later clicks do nothing until setSaAddInvFlag
                // resets it.
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
                csa.setVisible(true);
                jButtonAddInventory.setEnabled(true);
                submitFlag = false;
                setEnabled(false);
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();

        }
    }

    public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
        // Resets the pending count and stores the permission, keeping saAddInvFlagCSA as its
        // opposite.
        saCSAframeCount = 0;
        saAddInvFlag = saAddInvFlagStatus;
        if (saAddInvFlagStatus) {
            saAddInvFlagCSA = false;
        } else {
            saAddInvFlagCSA = true;
        }
    }

    private void jButtonExitActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            // Leaving is refused while a split tender is incomplete or a reference number is set.
            // A sale with rows needs confirmation, and the sale is discarded along with the frame.
            if (JFrameMultiSplitTender.isTxnInComplete) {
                JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                submitFlag = false;
                return;
            }
            String refNumber = jTextFieldReferenceNumber.getText();

            if (refNumber.equals("")) {
                if (jTableItems != null && jTableItems.getRowCount() > 0) {
                    int answer;
                    answer = JOptionPane.showConfirmDialog(this, "Do you want to abort the current transactions and return to the main menu?");
                    if (answer == JOptionPane.YES_OPTION) {
                        flag = false;
                        ((JFrameParent) parent).submitFlag = false;
                        // The parent has its submitFlag cleared so its buttons respond again, and
                        // is then shown full screen on the same device.
                        parent.setVisible(true);
                        parent.setWindowFull(graphicsDevice);
                        dispose();
                    } else if (answer == JOptionPane.NO_OPTION) {
                        jTextVendor.requestFocus();

                    }

                } else {
                    flag = false;
                    ((JFrameParent) parent).submitFlag = false;
                    parent.setVisible(true);
                    parent.setWindowFull(graphicsDevice);
                    dispose();
                }
                jTextVendor.requestFocus();
            } else {

                JOptionPane.showMessageDialog(this, "Please complete the transaction");
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Starts the screen with the no-argument constructor on the event dispatch thread.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new JFrameNormalSale().setVisible(true);
            }
        });
    }

    public String getStrSpeedKeysItem() {
        return strSpeedKeysItem;
    }

    public void setStrSpeedKeysItem(String strSpeedKeysItem) {
        this.strSpeedKeysItem = strSpeedKeysItem;

    }


    public void setRefundData(String strRefundTransctionNumber, String strRefundAmount) {

        // The refund amount goes into the coupon field and the transaction number into the
        // reference field. A non-empty number locks both discount fields, and from then on the
        // reference number changes how void, exit and the coupon limits behave.
        jTextFieldFixDiscount.setText(strRefundAmount);
        jTextFieldReferenceNumber.setText(strRefundTransctionNumber);
        if (!strRefundTransctionNumber.equals("")) {
            jTextFieldFixDiscount.setEditable(false);
            jTextFieldDiscountPercentage.setEditable(false);
        }

    }


    private void callJFrameRelatedItems(String lRecommendationType) {

        // Item ids from column 2 are quoted for SQL: backslashes and single quotes are doubled and
        // each id is wrapped in quotes, so 12 and O'Neil give '12','O''Neil'.
        String lItemIds = "";
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            lItemIds += "'" + jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''") + "'";
            if (jj + 1 < jTableItems.getRowCount()) {
                lItemIds += ",";
            }
        }


        JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "NormalSale", lItemIds, lRecommendationType);
        jFrameRelatedItems.setVisible(true);

        // If formLoad1 reports false, this frame is shown again.
        if (!jFrameRelatedItems.formLoad1(lRecommendationType)) {
            this.setVisible(true);
        }

    }

    /**
     * Shows related-item recommendations for the items in the sale. Returns true when
     * the tender frame can be shown right away, false when the related-items frame took over.
     */
    private boolean callJFrameRelatedItems(String lRecommendationType, boolean lFlagRelatedItemsAccessed, JFrameParent jFrameSales) {
        Properties lProperties = new Properties();
        String customerNo = jTextFieldCustomerID.getText().toString();
        boolean status = false;

        // Type '0', or an earlier call during this sale, returns true at once. The field
        // flagRelatedItemsAccessed is tested here, not the boolean argument.
        if ((lRecommendationType != null && lRecommendationType.equals("0")) || flagRelatedItemsAccessed) {
            return true;
        } else {
            // The flag is set before any lookup runs, so a lookup that finds nothing still counts
            // as the one time for this sale.
            flagRelatedItemsAccessed = true;
        }

        String lItemIds = "";
        // lItemIds quotes the column 2 ids for the queries, while lItemIdsArr keeps the column 1
        // values used to filter results.
        ArrayList<String> lItemIdsArr = new ArrayList<String>();
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            lItemIds += "'" + jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''") + "'";
            lItemIdsArr.add(jTableItems.getValueAt(jj, 1).toString().trim());
            if (jj + 1 < jTableItems.getRowCount()) {
                lItemIds += ",";
            }
        }

        // A second, identical pair is built for the type '2' request.
        ArrayList<String> lItemIdsArr1 = new ArrayList<String>();
        String lItemIds1 = "";
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            lItemIds1 += "'" + jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''") + "'";
            lItemIdsArr1.add(jTableItems.getValueAt(jj, 1).toString().trim());
            if (jj + 1 < jTableItems.getRowCount()) {
                lItemIds1 += ",";
            }
        }

        ArrayList lResultList = null;
        String[] lArray = new String[3];
        String strNull = "";
        lArray[0] = strNull;
        lArray[1] = strNull;
        lArray[2] = strNull;

        String[] lArrayId = new String[3];

        // Type '2' asks ExternalRequestProcessor, using server connection details from
        // Constants.posConnectionDetails.
        if (lRecommendationType != null && lRecommendationType.equals("2")) {
            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;
            lProperties = Constants.posConnectionDetails;
            try {
                // Location, name and user all have to be non-empty. Otherwise the cashier is told
                // and false is returned, so the tender frame does not open.
                if ((lProperties.getProperty("server.db.location") != null && lProperties.getProperty("server.db.location").length() != 0)
                        && (lProperties.getProperty("server.db.name") != null && lProperties.getProperty("server.db.name").length() != 0)
                        && (lProperties.getProperty("server.db.user.name") != null && lProperties.getProperty("server.db.user.name").length() != 0)) {
                    // When pos.code.active.key is YES after trimming and upper-casing, the name,
                    // user and password are decrypted with ConfigurationFactory; otherwise they
                    // are used as read.
                    if (lProperties.getProperty("pos.code.active.key") != null
                            && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

                        serverDBLocation = lProperties.getProperty("server.db.location");
                        serverDBName = lProperties.getProperty("server.db.name");
                        serverDBUserName = lProperties.getProperty("server.db.user.name");
                        serverDBPassword = lProperties.getProperty("server.db.user.password");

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
                } else {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    return false;
                }
            } catch (Exception e) {
            }

            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            UserManagement lUserManagement = UserManagement.getInstance();
            // Only the first eight of the 26 request slots are filled.
            String[] lReqData = new String[26];
            lReqData[0] = serverDBLocation;
            lReqData[1] = serverDBName;
            lReqData[2] = serverDBUserName;
            lReqData[3] = serverDBPassword;
            lReqData[4] = lUserManagement.getMerchantID();
            lReqData[5] = customerNo;
            lReqData[6] = UserManagement.getInstance().getRegisterID();
            lReqData[7] = lItemIds1;
            lResultList = lRequestProcessor.getRecommendedItemInfo(lReqData);
            // status true means no recommendations screen. It turns false once any result id is
            // not among the column 1 values, and it is false whenever there are no values to
            // compare against.
            if (lResultList != null && lResultList.size() > 0) {
                status = true;
                if (lItemIdsArr1 != null && lItemIdsArr1.size() > 0) {
                    for (int ctr = 0; ctr < lResultList.size(); ctr++) {
                        if (((String[]) lResultList.get(ctr))[0] != null && ((String[]) lResultList.get(ctr))[0].trim().length() > 0 && !lItemIdsArr1.contains(((String[]) lResultList.get(ctr))[0])) {
                            lArray[ctr] = relatedItemName(((String[]) lResultList.get(ctr))[0]);
                            lArrayId[ctr] = ((String[]) lResultList.get(ctr))[0];
                            status = false;
                        }
                    }
                } else {
                    for (int ctr = 0; ctr < lResultList.size(); ctr++) {
                        if (((String[]) lResultList.get(ctr))[0] != null && ((String[]) lResultList.get(ctr))[0].trim().length() > 0 && !lItemIdsArr1.contains(((String[]) lResultList.get(ctr))[0])) {
                            lArray[ctr] = relatedItemName(((String[]) lResultList.get(ctr))[0]);
                            lArrayId[ctr] = ((String[]) lResultList.get(ctr))[0];
                        }
                    }
                    status = false;
                }

            } else {
                status = true;
            }
        } else if (lRecommendationType != null && lRecommendationType.equals("1")) {

            // Items most often bought together with the current ones, from local sales history
            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);
            StringBuffer lQueryBuffer = new StringBuffer();
            // Quantities count as positive for transaction type 1 and negative for any other type.
            // Only transactions that contain a current item and have more than one joined line are
            // included, current items are excluded, and the top 3 by net quantity are kept.
            lQueryBuffer.append(" SELECT i.name name, p.ItemID ItemID, SUM(if(pts.transactiontype=1,1,(-1))*p.Quantity) Quantity");
            lQueryBuffer.append(" FROM postransactionsitemdetails p");
            lQueryBuffer.append(" inner join");
            lQueryBuffer.append(" (Select ptid.TransactionNumber txn from postransactionsitemdetails ptid left join postransactionsitemdetails IP");
            lQueryBuffer.append(" on IP.TransactionNumber=ptid.TransactionNumber where IP.ItemID in (");
            lQueryBuffer.append(lItemIds);
            lQueryBuffer.append(") group by ptid.TransactionNumber having count(ptid.ItemId)>1");
            lQueryBuffer.append(" )Sub on p.TransactionNumber=Sub.txn");
            lQueryBuffer.append(" left join postransactions pts on pts.transactionnumber=p.transactionnumber");
            lQueryBuffer.append(" left join item i on p.ItemId = i.ItemId");
            lQueryBuffer.append(" where p.ItemId not in (");
            lQueryBuffer.append(lItemIds);
            lQueryBuffer.append(")  group by p.ItemID");
            lQueryBuffer.append(" order by Quantity DESC, p.TransactionNumber desc, p.Itemsrl limit 3");
            bulk.setBulkFetch(lQueryBuffer.toString());
            if (bulkTbHandler.fetch(true)) {
                lResultList = bulk.getList();
            }
            // If the local history gives nothing, getOCP is asked with the same quoted item ids.
            if (lResultList == null || lResultList.size() <= 0) {
                ExternalRequestProcessor erp = new ExternalRequestProcessor();
                lResultList = erp.getOCP(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, lItemIds);
            }
            if (lResultList != null && lResultList.size() > 0) {
                String[] tempArray;
                int count = 0;
                // Up to three names fill lArray; blank names become empty strings.
                while (lResultList.size() > 0 && count < 3) {
                    tempArray = (String[]) lResultList.remove(0);
                    if (tempArray[0] != null && tempArray[0].trim().length() > 0) {
                        lArray[count] = tempArray[0].trim();
                    } else {
                        lArray[count] = strNull;
                    }
                    count++;
                }

                status = false;
            } else {
                status = true;
            }
        }

        // Type '3' reaches this point with status still false. It reads the configured related
        // items for RELATED_ITEM_RECOMMENDATION_ID and drops names already in the sale, and the
        // screen opens only when something is left.
        if (!status && (lRecommendationType != null && lRecommendationType.equals("3"))) {
            status = true;
            ArrayList lTempList = relatedItemList(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_ID, lItemIds);
            lResultList = newModifiedList(lTempList, lItemIdsArr);
            if (lResultList != null && lResultList.size() > 0) {

                JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "NormalSale", lResultList, lRecommendationType, jFrameSales);
                jFrameRelatedItems.setVisible(true);
                status = false;

            }

        } else if (!status) {
            // Types '1' and '2' with results open the screen with up to three names and ids. If
            // its formLoad1 reports false, this frame is shown again and true is returned.
            JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "NormalSale", lItemIds, lRecommendationType, jFrameSales);
            jFrameRelatedItems.setVisible(true);
            if (jFrameRelatedItems.formLoad1(lArray, lArrayId)) {
                status = false;
            } else {
                status = true;
                this.setVisible(true);
            }

        }

        return status;
    }

    
    
    private String relatedItemName(String itemId) {
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        ArrayList lResultList = null;
        StringBuffer query = new StringBuffer();
        // Returns the first column of the first row for the given item id, with the id passed
        // through escapeSqlLiteral.
        query = query.append("SELECT item.Name FROM item ");
        query.append("WHERE item.ItemID = '");
        query.append(escapeSqlLiteral(itemId));
        query.append("' ");
        bulk.setBulkFetch(query.toString());
        if (bulkTbHandler.fetch(true)) {
            lResultList = bulk.getList();
        }
        return ((String[])lResultList.get(0))[0];
    }

    // Doubles single quotes so a value stays inside its SQL string literal.
    private String escapeSqlLiteral(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    private ArrayList relatedItemList(String relatedId, String lItemIds) {
        ArrayList lResultList = null;
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        StringBuffer query = new StringBuffer();
        // The query depends on RELATED_ITEM_RECOMMENDATION_TYPE. '2' returns the three related
        // names for the configured id; '3' also returns the master item's name, limited to masters
        // present in the sale and to 14 rows. Returns null when the fetch fails or finds no rows.
        if (Constants.RELATED_ITEM_RECOMMENDATION_TYPE.equals("2")) {
            query.append(" SELECT ifnull(i1.name,''), ifnull(i2.name,''), ifnull(i3.name,'') FROM ");
            query.append(" generalsettings_relateditemdetails g ");
            query.append(" left join item i1 on g.itemid1 = i1.itemid ");
            query.append(" left join item i2 on g.itemid2 = i2.itemid ");
            query.append(" left join item i3 on g.itemid3 = i3.itemid ");
            query.append(" where g.id='");
            query.append(escapeSqlLiteral(relatedId));
            query.append("' ");

        } else if (Constants.RELATED_ITEM_RECOMMENDATION_TYPE.equals("3")) {
            query.append(" SELECT ifnull(i.name,''), ifnull(i1.name,''), ifnull(i2.name,''), ifnull(i3.name,'') FROM ");
            query.append(" generalsettings_relateditemdetails g ");
            query.append(" left join item i on g.masteritem = i.itemid ");
            query.append(" left join item i1 on g.itemid1 = i1.itemid ");
            query.append(" left join item i2 on g.itemid2 = i2.itemid ");
            query.append(" left join item i3 on g.itemid3 = i3.itemid ");
            query.append(" where g.id='");
            query.append(escapeSqlLiteral(relatedId));
            query.append("' and g.masteritem in (");
            query.append(lItemIds);
            query.append(") limit 14 ");
        }
        bulk.setBulkFetch(query.toString());
        if (bulkTbHandler.fetch(true)) {
            lResultList = bulk.getList();
            if(lResultList != null && lResultList.size() > 0) {
                return lResultList;
            }
        }
        return null;
    }

    private ArrayList newModifiedList(ArrayList lTempList, ArrayList<String> lItemIdsArr) {
        String[] lTempStrings;
        // Returns null unless both lists have entries. Names from index 1 onward that are already
        // in the sale are blanked, then rows with nothing left are dropped: {'Pen','Ink','Paper'}
        // with 'Ink' sold is kept as {'Pen','','Paper'}, while {'Pen','Ink',''} is dropped. Index
        // 0 is never blanked or counted.
        if(lTempList != null && lTempList.size() > 0 && lItemIdsArr != null && lItemIdsArr.size() > 0) {
            //removing itemid's if exist
            for(int iOuter=0; iOuter < lTempList.size(); iOuter++) {
                lTempStrings = (String[]) lTempList.get(iOuter);
                for(int iInner=1; iInner < lTempStrings.length; iInner++ ) {
                    if (lItemIdsArr.contains(lTempStrings[iInner])) {
                        ((String[])lTempList.get(iOuter))[iInner] = "";
                    }
                }
            }
            //removing entire array if found empty
            ArrayList lReturnList = new ArrayList();
            for(int iOuter=0; iOuter < lTempList.size(); iOuter++) {
                lTempStrings = (String[]) lTempList.get(iOuter);
                for(int iInner=1; iInner < lTempStrings.length; iInner++ ) {
                    if (((String[])lTempList.get(iOuter))[iInner] != null && ((String[])lTempList.get(iOuter))[iInner].trim().length() > 0) {
                        lReturnList.add(lTempStrings);
                        break;
                    }
                }
            }
            // The input list is emptied, while the returned list still holds the same, now
            // modified, arrays.
            lTempList.clear();
            lTempList = null;
            return lReturnList;
        }
        return null;
    }

    public JFrame getParentObj() {
        return parent;
    }

    public void setParent(JFrameParent parent) {
        this.parent = parent;
    }

    public POSTransaction getTransactionObj() {
        return transactionObj;
    }

    public void setTransactionObj(POSTransaction pTransactionObj) {
        this.transactionObj = pTransactionObj;
    }
    
    /**
     * Action, key and mouse events on the combo all apply the selected discount to every row
     * through applyDiscount.
     */
    private void jComboDiscountIDActionPerformed(ActionEvent evt)
    {
        applyDiscount();
    }
    
    private void jComboDiscountIDActionPerformed(KeyEvent evt)
    {
        applyDiscount();
    }
    
    private void jComboDiscountIDActionPerformed(MouseEvent evt)
    {
        applyDiscount();
    }

    public void loadDiscountCombo()
    {
        // Fills the combo with 'Select', 'Full Value' (id '0', rate '0') and one entry per
        // discount description. htRefundDiscount maps a description to {id, rate, type}, and
        // htRefundDiscountRate maps an id to its rate. A repeated description appears twice in the
        // combo but keeps only the last values in the map. It needs jComboModel, which
        // initComponents creates.
        htRefundDiscount = new Hashtable();

        String discountId = null;
        String discountDescription=null;
        String discountRate=null;
        String discountType=null;

        jComboModel.addElement("Select");
        DiscountDetails discountDetails=new DiscountDetails();
        ArrayList discountReasonsList=discountDetails.getDiscountsPerTransaction();
        
        htRefundDiscount.put("Full Value", new String[]{"0", "0","0"});
        jComboModel.addElement("Full Value");
        if(discountReasonsList!=null)
        {
            Iterator it = discountReasonsList.iterator();
            while(it.hasNext())
            {
                String[] data=(String[]) it.next();
                discountId=data[0];
                discountDescription=data[1];
                discountRate=data[2];
                discountType=data[3];
                String[] rateValue=new String[3];
                rateValue[0]=discountId;
                rateValue[1]=discountRate;
                rateValue[2]=discountType;
                htRefundDiscount.put(discountDescription, rateValue);
                htRefundDiscountRate.put(rateValue[0], rateValue[1]);
                jComboModel.addElement(discountDescription);
            }
        }
    }
    
    public void reLoadDiscountCombo()
    {
        // Rebuilds the description map and a new combo model in the same way and installs the
        // model. htRefundDiscountRate is not refilled and keeps the rates from loadDiscountCombo.
        // The new model starts on 'Select', its first element.
        htRefundDiscount = new Hashtable();
        jComboModel.removeAllElements();
        jComboModel=new DefaultComboBoxModel(); 
        String discountId = null;
        String discountDescription=null;
        String discountRate=null;
        String discountType=null;

        jComboModel.addElement("Select");
        DiscountDetails discountDetails=new DiscountDetails();
        ArrayList discountReasonsList=discountDetails.getDiscountsPerTransaction();
        htRefundDiscount.put("Full Value", new String[]{"0", "0","0"});
        jComboModel.addElement("Full Value");
        if(discountReasonsList!=null)
        {
            Iterator it = discountReasonsList.iterator();
            while(it.hasNext())
            {
                String[] data=(String[]) it.next();
                discountId=data[0];
                discountDescription=data[1];
                discountRate=data[2];
                discountType=data[3];
                String[] rateValue=new String[3];
                rateValue[0]=discountId;
                rateValue[1]=discountRate;
                rateValue[2]=discountType;
                htRefundDiscount.put(discountDescription, rateValue);

                jComboModel.addElement(discountDescription);
            }
        }
        jComboDiscountID.setModel(jComboModel);
    }

    private String[] getDiscount()
    {
        // Returns {id, rate} for the chosen entry, or two nulls for 'Select' or an entry with a
        // blank id or rate; 'Full Value' gives {'0','0'}.
        String selectedDiscount = jComboModel.getSelectedItem().toString();
        String[] retunDiscount=new String[2];
        if(selectedDiscount.trim().length()>0 && !selectedDiscount.trim().equalsIgnoreCase("SELECT"))
        {
            String[] rateValue=(String[])htRefundDiscount.get(selectedDiscount);
            if(rateValue!=null && rateValue[0]!=null && rateValue[0].trim().length()>0
                    &&  rateValue[1]!=null && rateValue[1].trim().length()>0)
            {
                retunDiscount[0]=rateValue[0].trim();
                retunDiscount[1]=rateValue[1].trim();
            }
        }

        return retunDiscount;
    }
    
    public void applyDiscount()
    {
        // Reloads an empty combo first. 'Select' does nothing; any other entry re-prices every row
        // through applyNewDiscount, so 'Full Value' resets all rows to rate 0 with id '0'.
        if(jComboModel!=null && jComboModel.getSize()<=0)
            reLoadDiscountCombo();

        String selectedDiscount = jComboModel.getSelectedItem().toString();
        if(selectedDiscount.trim().length()>0 && !selectedDiscount.trim().equalsIgnoreCase("SELECT"))
        {
            String[] rateValue=(String[])htRefundDiscount.get(selectedDiscount);
            if(rateValue!=null && rateValue[0]!=null && rateValue[0].trim().length()>0
                    &&  rateValue[1]!=null && rateValue[1].trim().length()>0)
            {
                applyNewDiscount(rateValue[0].trim(), rateValue[1].trim());
            }
        }
    }

    private void applyNewDiscount(String discountId, String discountRate)
    {
        // Every row is copied with the new discount id and rate, the table is cleared with
        // NewSale1 and the rows are added back, so createBlankElement recomputes each line: 10.00
        // × 2 at rate 10 gets a discount of 2.00.
        ArrayList aListSalesBasic = new ArrayList();
        String[] aStringSalesBasic = null;
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            aStringSalesBasic = new String[jTableItems.getColumnCount()];
            aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
            aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
            aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
            aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
            aStringSalesBasic[4] = discountId;
            aStringSalesBasic[5] = discountRate;
            aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
            aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
            aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
            aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
            aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
            aStringSalesBasic[11] = jTableItems.getValueAt(jj, 4).toString();
            aStringSalesBasic[12] = jTableItems.getValueAt(jj, 16).toString();
            aStringSalesBasic[13] = jTableItems.getValueAt(jj, 17).toString();
            aStringSalesBasic[14] = jTableItems.getValueAt(jj, 18).toString();
            aStringSalesBasic[15] = jTableItems.getValueAt(jj, 24).toString();
            aStringSalesBasic[16] = jTableItems.getValueAt(jj, 25).toString();
            aStringSalesBasic[17] = jTableItems.getValueAt(jj, 26).toString();
            aListSalesBasic.add(aStringSalesBasic);
        }

        NewSale1();

        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
            String[] jTableValues = (String[]) aListSalesBasic.get(alistsales);
            addRow(jTableValues[0], jTableValues[1], jTableValues[2], jTableValues[3],
                    jTableValues[4], jTableValues[5], jTableValues[6], jTableValues[7],
                    jTableValues[8], jTableValues[9], jTableValues[10], jTableValues[11],
                    jTableValues[12], jTableValues[13], jTableValues[14], jTableValues[15],
                    jTableValues[16],jTableValues[17]);
            CalculateTotals(); 
        }
    }

    /**
     * Sets only the net total field. It takes price × quantity, less a discount whose rate is
     * looked up by discount id in htRefundDiscountRate, less the column 17 coupon amounts; 10.00 ×
     * 2 at rate 10 with no coupon gives 18.00.
     */
    public void calculateTotal1() {

        double doubleItemTotal = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleCoupanDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double doubleItemTotalwoTax = 0.0;
        double discountRate = 0.0;

        for (int i = 0; i < jTableItems.getRowCount(); i++) {
            doubleItemTotal += Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());

            discountRate = 0.0;
            String selectedDiscount = jTableItems.getValueAt(i, 5).toString();
            if(selectedDiscount.trim().length()>0)
            {
                discountRate = 0.0;
                // A discount id that is missing from htRefundDiscountRate counts as rate 0.
                String rateValue=(String)htRefundDiscountRate.get(selectedDiscount);
                if(rateValue!=null && rateValue.trim().length()>0)
                {
                    discountRate = Double.parseDouble(rateValue.trim());
                }
            }

            doubleTotalDiscount += (Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * discountRate / 100);

            if (jTableItems.getValueAt(i, 17).toString().contains(".")
                    && jTableItems.getValueAt(i, 17).toString().substring(jTableItems.getValueAt(i, 17).toString().indexOf(".")).length() > 2) {
                doubleCoupanDiscount += df.round(Double.parseDouble(jTableItems.getValueAt(i, 17).toString()), 2);
            } else {
                doubleCoupanDiscount += Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
            }
            if (jTableItems.getValueAt(i, 13).toString().contains(".")
                    && jTableItems.getValueAt(i, 13).toString().substring(jTableItems.getValueAt(i, 13).toString().indexOf(".")).length() > 2) {
                doubleTotalTax += df.round(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()), 2);
            } else {
                doubleTotalTax += Double.parseDouble(jTableItems.getValueAt(i, 13).toString());
            }
        }
        doubleItemTotalwoTax = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
        if (jCheckBoxTaxExempt.isSelected()) {
            doubleItemTotal = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
            doubleTotalTax = 0;
        } else {
            doubleTotalTax = df.round(doubleTotalTax, rounding_2);
        }
        doubleItemTotal = (doubleItemTotal - doubleTotalDiscount) - doubleCoupanDiscount;
        doubleItemTotal = df.round(doubleItemTotal, rounding_2);
        doubleItemTotalwoTax = df.round(doubleItemTotalwoTax, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount, rounding_2);
        jTextFieldNetTotal.setText(df.doubleToString(df.round(doubleItemTotal, rounding_2)));

        String s = jTextFieldNetTotal.getText();
        String SecondWord = s.substring(s.indexOf(".") + 1, s.length());
        if (SecondWord.length() == 1) {
            jTextFieldNetTotal.setText(s + "0");
        }
        jTextFieldNetTotal.validate();
    }

    public void applyFixDiscount()
    {
        // calculateTotal1 sets the net total that the coupon is then spread over.
        calculateTotal1();
        double fixedDiscount=Double.parseDouble(jTextFieldFixDiscount.getText());
        double netTotal=Double.parseDouble(jTextFieldNetTotal.getText());
        double proratedFactor=1.0;
        if(fixedDiscount>0)
        {
            // Each line keeps a factor of 1 - coupon / net of its value; a coupon of 5.00 on a net
            // of 50.00 gives 0.9. A coupon of 0 or less leaves the factor at 1.
            proratedFactor=1- fixedDiscount/netTotal;
        }
        //recalculate
        ArrayList aListSalesBasic = new ArrayList();
        String[] aStringSalesBasic = null;
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {

            double itemRate=Double.parseDouble(jTableItems.getValueAt(jj, 3).toString());
                String selectedDiscount = jTableItems.getValueAt(jj, 5).toString();
                if(selectedDiscount.trim().length()>0)
                {
                    String rateValue=(String)htRefundDiscountRate.get(selectedDiscount);
                    if(rateValue!=null && rateValue.trim().length()>0)
                    {
                        itemRate = itemRate*Double.parseDouble(rateValue.trim())/100;
                    }
                }
                double itemTotal=itemRate*Double.parseDouble(jTableItems.getValueAt(jj, 4).toString())*proratedFactor;
                // The new rate is the one that brings price × quantity to the prorated value. With
                // no row discount, 10.00 × 2 × 0.9 = 18.00 gives (1 - 18 / 20) × 100 = 10 percent.
                double discountRate=(1-(itemTotal / (Double.parseDouble(jTableItems.getValueAt(jj, 3).toString())*Double.parseDouble(jTableItems.getValueAt(jj, 4).toString()))))*100;
                
                // With no coupon, the row's configured rate from htRefundDiscountRate is used
                // again.
                if(proratedFactor==1 && selectedDiscount.trim().length()>0)
                {
                    discountRate = 0.0;
                    String rateValue=(String)htRefundDiscountRate.get(selectedDiscount);
                    if(rateValue!=null && rateValue.trim().length()>0)
                    {
                        discountRate = Double.parseDouble(rateValue.trim());
                    }
                }

            aStringSalesBasic = new String[jTableItems.getColumnCount()];
            aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
            aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
            aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
            aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
            aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();
            aStringSalesBasic[5] = String.valueOf(discountRate);
            aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
            aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
            aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
            aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
            aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
            aStringSalesBasic[11] = jTableItems.getValueAt(jj, 4).toString();
            aStringSalesBasic[12] = jTableItems.getValueAt(jj, 16).toString();
            aStringSalesBasic[13] = jTableItems.getValueAt(jj, 17).toString();
            aStringSalesBasic[14] = jTableItems.getValueAt(jj, 18).toString();
            aStringSalesBasic[15] = jTableItems.getValueAt(jj, 24).toString();
            aStringSalesBasic[16] = jTableItems.getValueAt(jj, 25).toString();
            aStringSalesBasic[17] = jTableItems.getValueAt(jj, 26).toString();
            aListSalesBasic.add(aStringSalesBasic);
        }

        // Rows are added back with the derived rate, so the coupon ends up inside each row's
        // discount.
        NewSale1();

        for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
            String[] jTableValues = (String[]) aListSalesBasic.get(alistsales);
            addRow(jTableValues[0], jTableValues[1], jTableValues[2], jTableValues[3],
                    jTableValues[4], jTableValues[5], jTableValues[6], jTableValues[7],
                    jTableValues[8], jTableValues[9], jTableValues[10], jTableValues[11],
                    jTableValues[12], jTableValues[13], jTableValues[14], jTableValues[15],
                    jTableValues[16],jTableValues[17]);
            CalculateTotals();
        }
    }
    
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt)
    {
        // When live support is available, the frame stops being always on top and a
        // SupportTypeSelection is created and left invisible.
        if(Miscellaneous.isLiveSupportAvailable())
        {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection=new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }
    
    public void setData(JTextField field)
    {
        // Points the shared keyboard at the field and shows it at this frame's top-left corner.
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

}
