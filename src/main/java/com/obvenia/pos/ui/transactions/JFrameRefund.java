/*
 * Runs the refund entry screen: customSerach looks up a scanned code, createBlankElement turns
 * each match into a row Vector, and CalculateTotals sums the table into totals shown as negative
 * amounts. rows is the table model's own data vector, so adding, removing or clearing its elements
 * changes the table directly. Tender buttons pass the session check, the submitFlag guard, an
 * access right and ValidateSale, then hand the net total and coupon amount to a tender frame and
 * dispose this one. The SaveSale overloads fill transactionObj with header, item, package and
 * tender records, save it and print receipts using taxOfTransaction. Verified refunds need setData
 * first, because checkAddingInRow judges each scan against the receipt lines it loads.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsItemDetailsTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.RefundReasons;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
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
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardInq;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.ui.pccharge.JFrameCheckRefund;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardRefund;
import java.text.DecimalFormat;
import com.obvenia.pos.configuration.SupportTypeSelection;
import java.awt.EventQueue;
import javax.swing.JFrame;

/**
 * Refund screen. Scanned items are added to a table and totalled. A change to the item table model
 * is reported back to this frame, because it registers itself as the listener.
 * The layout is absolute, on a 1024x768 panel.
 * <p>
 * This frame holds the refund cart. Each row is a Vector built by createBlankElement, and the
 * table reads its columns by position.
 * <p>
 * Most actions first check for a session timeout and send the
 * user to re-login, and supervisor approval runs through ConfirmSupervisorAccess with this frame
 * disabled until it returns.
 * <p>
 * This is the refund entry screen. SaveSale turns the item table and the chosen tenders into a
 * refund transaction.
 */
public class JFrameRefund extends JFrameParent implements TableModelListener{

    private static final long serialVersionUID = 7403716010372922748L;
    /**
     * Card number that the two-tender SaveSale overload copies into its first tender entry, cut to
     * the last four characters; that overload sets it back to null afterwards, so each value is
     * used for one save only.
     */
    public String giftCardNumber = null;
    /**
     * Screen that the Exit button shows again, after clearing its submitFlag and making it
     * full-window, before this frame is disposed.
     */
    private JFrameParent parent = null;
    /**
     * Handler created anew on every call to checkTransactionsExist, which uses it to ask whether
     * any transaction exists.
     */
    private POSTransactionsTableHandler PosTransTbhObj = null;
    /**
     * Handler that setData uses to load the item lines of the chosen receipt into
     * posTransItemDetailsList.
     */
    private POSTransactionsItemDetailsTableHandler PosTransItemDetails = null;
    /**
     * On-screen keyboard built once in the constructor; setKeyPad binds it to a text field before
     * showing it, and the customer field opens it directly.
     */
    JFrameKeyboard jFrameKeyboard = null;
    /**
     * The refund being assembled. Each SaveSale overload fills its header and adds item, package
     * and tender records to it before saving, and NewSale and NewSale1 replace it with a new
     * object so a cleared cart carries no records forward.
     */
    private POSTransaction transactionObj = null;
    /**
     * Source of the refund reasons listed in the combo box; initComponents reads its details once.
     */
    private RefundReasons refundReasonsObj = null;
    /**
     * Data vector passed to tabModel in initComponents. Each element is one row Vector, so
     * rows.addElement, removeElementAt and removeAllElements edit the table contents without going
     * through the model's insert or remove methods.
     */
    Vector rows;
    /**
     * Column names for tabModel, filled by addColumns before the model is created.
     */
    Vector columns;
    /**
     * Model of the item table, built on rows and columns; its listener is this frame.
     */
    DefaultTableModel tabModel;
    JFrameSpeedKeys jFrameSpeedKeys = null;
    private String strSpeedKeysItem = null;
    /**
     * Customer finder created by the Find Customer button, which hands it the customer name field
     * and the hidden customer ID field.
     */
    JFrameFindCustomer jFrameFindCustomer = null;

    /**
     * Store settings object that the constructor queries for transaction, payment-processor and
     * rounding settings, and that formLoad asks for the enabled tender types.
     */
    private Store storeObj = null;
    double highAmt = 0;
    double lowAmt = 0;
    /**
     * Quantity that the 14-argument createBlankElement gives every row it builds, cut to an int
     * from the store's value.
     */
    int defaultQty = 0;
    /**
     * When false, every SaveSale overload saves without printing any receipt and without calling
     * openCD or the drawer-opening print call.
     */
    boolean printOnSave = true;
    /**
     * Number of decimal places passed to df.round for every per-row amount and most totals, taken
     * from the store's rounding setting.
     */
    int rounding_2 = 0;
    /**
     * Store setting read after formLoad; when false the tax-exempt box is cleared and disabled.
     */
    boolean taxExmptSales = true;
    /**
     * Rounding and formatting helper used for every amount shown or stored in a row.
     */
    rounding df = new rounding();
    /**
     * Number pad built once in the constructor; setNumberPad binds it to a field, and the code
     * fields open it at the frame's corner.
     */
    JFrameNumberPad jFrameNumberPad = null;
    /**
     * Title string handed to the gift, check, debit, credit and gift-inquiry frames through
     * setCustomeTitle.
     */
    private String title = "Refund";
    int flagNormalSale = 1;
    boolean flag = false;
    /**
     * Running sum of each created row's tax times its absolute quantity, passed to every receipt
     * builder. Only NewSale and NewSale1 set it back to zero; deleting a row or recalculating
     * taxes does not change it.
     */
    private double taxOfTransaction = 0d;
    /**
     * Print-prevention flags for check, gift, credit and debit tenders, read in the constructor.
     * Under the AUTH.NET gateway the check and gift flags are forced to true and the card flags
     * are read again from that gateway's settings.
     */
    boolean preventCheckPrint;
    boolean preventGiftPrint;
    boolean preventCreditPrint;
    boolean preventDebitPrint;
    boolean saAddInvFlag = false; // Super Access for Add Inventory
    private boolean saAddInvFlagCSA = true; //Super Access
    /**
     * 0 when no Add Inventory supervisor prompt is open and 1 while one is; presses of Add
     * Inventory are ignored while it is 1, and setSaAddInvFlag puts it back to 0.
     */
    private int saCSAframeCount = 0;
    boolean saTaxExemptFlag = false; // Super Access for Tax Flag
    boolean saTaxExemptONFlag = true; // Super Access for Tax Flag
    boolean jTextFieldCouponDiscountFlag = false; //super access
    /**
     * When true, the refund button skips the supervisor prompt and goes straight to the access
     * check; formLoad sets it from the role and resetValues clears it.
     */
    boolean saRefundFlag = false; //Super access
    boolean tempFlag = false;
    /**
     * Handed to the debit and credit refund frames; the handlers set it to true when the net total
     * is zero or below.
     */
    boolean refundFlag = false;
    private String strCardHolderName = "";
    /**
     * Reason key to reason text, kept in insertion order; initComponents fills it and getkey
     * searches its values to recover the key of the chosen reason.
     */
    private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();
    /**
     * Payment gateway name read once in the constructor; the value AUTH.NET switches which
     * settings are read in the constructor and formLoad and how prevention flags are built after a
     * two-tender save.
     */
    private String ActivePaymentGateway = null;
    /**
     * Result flags of checkAddingInRow, reset at the start of each call and read straight after it
     * by customSerach; they keep their last values between calls.
     */
    private boolean flagItemFound = false;
    private boolean flagItemCanbeAdded = false;
    /**
     * Item lines of the receipt loaded by setData. Each String[] is read by checkAddingInRow with
     * the item ID at index 2 and the sold quantity at index 3.
     */
    private ArrayList posTransItemDetailsList = null;
    /**
     * Quantity of the last item checked that can still be refunded: receipt quantity minus the
     * absolute quantity already in the table. jTableItemsMouseClicked refreshes it before handing
     * it to the verified row editor.
     */
    private int maxItemsCanbeAdded = 0;
    private javax.swing.JButton jButtonSupport;
    private javax.swing.JButton jButtonAddCustomer;
    private javax.swing.JButton jButtonAddInventory;
    private javax.swing.JButton jButtonAddItem;
    private javax.swing.JButton jButtonCashSale;
    private javax.swing.JButton jButtonCheck;
    private javax.swing.JButton jButtonCreditCard;
    private javax.swing.JButton jButtonDebitCard;
    private javax.swing.JButton jButtonExit;
    private javax.swing.JButton jButtonFindReciept;
    private javax.swing.JButton jButtonGift;
    private javax.swing.JButton jButtonLogo1;
    private javax.swing.JButton jButtonPriceLookup;
    private javax.swing.JButton jButtonQoh;
    private javax.swing.JButton jButtonGiftInq;
    private javax.swing.JButton jButtonRefundSale;
    private javax.swing.JButton jButtonSearch;
    private javax.swing.JButton jButtonSpeedKeys;
    private javax.swing.JButton jButtonSplitTender;
    private javax.swing.JButton jButtonVoid;
    private javax.swing.JButton jButtonFindCustomer;
    /**
     * Tax-exempt box; a click either asks for supervisor approval or recalculates every row's tax,
     * and CalculateTotals and ReCalculateTotals drop tax while it is ticked.
     */
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
    /**
     * Verify mode box: when ticked, scans must appear on the receipt named in
     * jTextFieldTransactionID, and the lookup, row-edit, speed key and tender frames opened from
     * here are tagged JFrameRefundVerified.
     */
    private javax.swing.JCheckBox jCheckBoxSalesVerified;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabelReciept;
    private javax.swing.JLabel jLabelDiscount;
    private javax.swing.JLabel jLabelFixDiscount;
    private javax.swing.JLabel jLabelItemTotal;
    private javax.swing.JLabel jLabelNetTotal;
    private javax.swing.JLabel jLabelTax;
    private javax.swing.JPanel jPanelSales;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneItems;
    private javax.swing.JTable jTable1;
    private javax.swing.JTable jTableItems;

    private javax.swing.JLabel jLabelCustomer;
    private javax.swing.JTextField jTextFieldCustomer;
    /**
     * Hidden field holding the chosen customer's ID; it is handed to the customer finder, formLoad
     * hides it, and every SaveSale copies it into the transaction.
     */
    private javax.swing.JTextField jTextFieldCustomerID;
    private javax.swing.JTextField jTextFieldDiscount;
    private javax.swing.JTextField jTextFieldDiscountCode;
    private javax.swing.JTextField jTextFieldDiscountPercentage;
    /**
     * Coupon amount for the whole refund, kept negative once edited. CalculateTotals adds it to
     * the item total to form the net total, and the tender handlers pass it on as the coupon
     * value.
     */
    private javax.swing.JTextField jTextFieldFixDiscount;
    private javax.swing.JTextField jTextFieldFixDiscountCode;
    private javax.swing.JTextField jTextFieldItemTotal;
    /**
     * Net total text, normally shown with a leading minus; tender handlers pass it on as text and
     * each SaveSale parses it.
     */
    private javax.swing.JTextField jTextFieldNetTotal;
    /**
     * Refund reference number set by setRefundData; the field is never added to the panel. A
     * non-empty value locks coupon editing, void and exit, and revertRefundSale deletes the
     * transaction saved under it.
     */
    private javax.swing.JTextField jTextFieldReferenceNumber;
    private javax.swing.JTextField jTextFieldTax;
    private javax.swing.JTextField jTextFieldTaxCode;
    private javax.swing.JTextField jTextItemTotalwoTax;
    /**
     * Receipt number of the original sale; verified lookups require it, and it is passed to the
     * verified tender frames and recorded by the first SaveSale overload.
     */
    private javax.swing.JTextField jTextFieldTransactionID;
    /**
     * Scan field: pressing Enter in it, or a call to setUPC, runs customSerach on its text.
     */
    private javax.swing.JTextField jTextVendor;
    private javax.swing.JLabel jLabelRefund;
    private javax.swing.JLabel jLabelMode;
    /**
     * Refund reason list; item 0 is a placeholder and the rest are the texts stored in
     * refundReasonMap.
     */
    private javax.swing.JComboBox jComboRefundReason;

    public JFrameRefund() {

        jTextVendor.requestFocus();

    }

    /**
     * Builds the screen, loads the store and gateway settings that drive pricing, printing and
     * permissions, then applies role rules through formLoad.
     */
    public JFrameRefund(JFrameParent parentObj, GraphicsDevice device) {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        // Creates every widget and the table model; the widget fields are null until this runs, so
        // it must come before any call below that touches them.
        initComponents();
        setWindowFull(device);
        //sets the background
        ImageIcon img= new ImageIcon("res/images/transac_normalsale_back.jpg");
        // Wraps the sales panel in a background image and makes the result the content pane.
        setContentPane(wrapInBackgroundImage(jPanelSales, img));
        jButtonSpeedKeys.setMnemonic(java.awt.event.KeyEvent.VK_F1);
        parent = parentObj;
        transactionObj = new POSTransaction();
        // Registers this frame as the model listener; tableChanged returns at once for every event
        // type, so no recalculation is triggered by model events.
        jTableItems.getModel().addTableModelListener(this);
        Constants.logger.debug("POS Transaction");
        jFrameKeyboard = new JFrameKeyboard(this);
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        highAmt = storeObj.getHighAmount();
        lowAmt = storeObj.getLowAmount();
        defaultQty = (int) storeObj.getDefaultQty();
        printOnSave = storeObj.isPrintOnSave();
        storeObj.getPCChargeSettings();
        preventCheckPrint = storeObj.isCheckVerifPrevent();
        preventGiftPrint = storeObj.isGiftVerifPrevent();
        preventCreditPrint = storeObj.isCreditVerifPrevent();
        preventDebitPrint = storeObj.isDebitVerifPrevent();
        rounding_2 = storeObj.getRounding();
        // Under AUTH.NET the card print flags are read again after that gateway's settings load,
        // and check and gift receipts are always treated as prevented.
        if (ActivePaymentGateway.equals("AUTH.NET")){
            storeObj.getADNSettings();
            preventCreditPrint = storeObj.isCreditVerifPrevent();
            preventDebitPrint = storeObj.isDebitVerifPrevent();
            preventCheckPrint = true;
            preventGiftPrint = true;
        }
        jTextVendor.requestFocus();
        jCheckBoxSalesVerified.setSelected(false);
        // Applies role-based flags and enables tender buttons; it uses ActivePaymentGateway and
        // storeObj, both set above.
        formLoad();

        // Read after formLoad, because formLoad may have enabled the tax-exempt box; a store that
        // disallows tax-exempt sales clears and locks it here.
        taxExmptSales = storeObj.isTaxExmptSales();

        if (!taxExmptSales) {
            jCheckBoxTaxExempt.setSelected(false);
            jCheckBoxTaxExempt.setEnabled(false);
        }
    }

    /**
     * Entry point for a scanned barcode: trims it, shows it in the scan field, hides and shows the
     * frame again, then runs the same lookup as typing the code and pressing Enter.
     */
    @Override
    public void setUPC(String strBarCode) {
        Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
        strBarCode = strBarCode.trim();
        jTextVendor.setText(strBarCode);
        this.setVisible(false);
        this.setVisible(true);
        customSerach(strBarCode);
    }

    public void setCustomFocus() {
        jTextVendor.requestFocus();
    }

    /**
     * Looks up a code as UPC or item ID through Item.getData2 and adds one row per match, then
     * recomputes totals and scrolls to the last row. Verified mode needs a receipt number, prices
     * from the price-book bean and checks every match against the receipt; unverified mode prices
     * from the price-book list and adds every match. Any exception ends the search with only a
     * debug log, keeping rows already added.
     */
    public void customSerach(String searchkey) {
        try {
            if (jCheckBoxSalesVerified.isSelected()) {
                // Without a receipt number nothing is looked up; a message is shown and the scan
                // field is cleared.
                if (jTextFieldTransactionID != null && jTextFieldTransactionID.getText().toString().length() > 0) {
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
                    String columnName = "UPC";
                    String columnName2 = "ItemID";
                    ArrayList lPricebookD = null;
                    String[] lString = new String[6];
                    Item item = new Item();
                    com.obvenia.pos.configuration.pojo.PriceBookDetailsBean priceBookDetailsBean = new com.obvenia.pos.configuration.pojo.PriceBookDetailsBean();
                    ItemTableHandler itemTable = new ItemTableHandler();
                    // Each returned String[] holds the item ID at index 0, the UPC at 1, a value
                    // at 2 passed to the price-book lookup, tax ID at 5, tax rates at 6 and 7, the
                    // dependent flag at 8, minimum taxable amounts at 9 and 17, the name at 10 and
                    // a tax flag at 12.
                    ArrayList aList = item.getData2(columnName.trim(), columnName2.trim(), searchkey);
                    boolean flagAddInRow = false;
                    if (aList != null) {

                        Iterator listIterator = aList.iterator();
                        while (listIterator.hasNext()) {
                            String[] data = (String[]) (String[]) listIterator.next();
                            itemId = data[0];
                            upc = data[1];
                            // Price, discount ID and discount rate come from the price-book bean;
                            // a null discount ID becomes an empty string and a null rate becomes
                            // 0, so createBlankElement can parse the rate.
                            priceBookDetailsBean = itemTable.getPriceBookeDetails(upc, data[2], "");
                            sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
                            if (priceBookDetailsBean.getDiscountId() != null) {
                                discountId = Long.toString(priceBookDetailsBean.getDiscountId());
                            }else{
                                discountId = "";
                            }
                            if (priceBookDetailsBean.getDiscountRate() != null) {
                                discountRate = Double.toString(priceBookDetailsBean.getDiscountRate());
                            }else{
                                discountRate = "0";
                            }
                            // Verified rows carry no coupon: an empty coupon ID and a coupon
                            // amount of 0.
                            couponId = "";
                            coupondesc = "0";
                            taxId = data[5];
                            // A flag of 1 or true at index 12, in any case, zeroes both tax rates;
                            // a null flag keeps the item's rates, and a row too short to have
                            // index 12 falls into the catch, which also keeps them.
                            try {
                                //tax-exempt items get zero rates for both taxes
                                if (data[12] != null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) {
                                    taxRate1 = "0";
                                    taxRate2 = "0";
                                } else {
                                    taxRate1 = data[6];
                                    taxRate2 = data[7];
                                }
                            } catch (Exception lExp) {
                                taxRate1 = data[6];
                                taxRate2 = data[7];
                            }
                            dependent = data[8];
                            minTaxable = data[9];
                            minTaxable2 = data[17];
                            itemName = data[10];
                            // checkAddingInRow runs only for a non-blank item ID; with a blank ID
                            // flagAddInRow stays false and the found flags keep the values from
                            // the previous call.
                            if (itemId != null && itemId.trim().length() > 0) {
                                flagAddInRow = checkAddingInRow(itemId);
                            }
                            //Adding Check if the item exist in the receipt selected

                            if (!flagItemFound) {
                                // Tested before the quantity limit, so an item missing from the
                                // receipt reports that first; continue skips this match without
                                // adding a row.
                                JOptionPane.showMessageDialog(this, "Item is not found on the receipt selected.");
                                jTextVendor.setText("");
                                jTextVendor.requestFocus();
                                continue;
                            }
                            // The item is on the receipt, but the quantity already in the table
                            // has reached the receipt quantity.
                            if (!flagItemCanbeAdded) {
                                JOptionPane.showMessageDialog(this, "Item has exceeded its limit.");
                                jTextVendor.setText("");
                                jTextVendor.requestFocus();
                                continue;
                            }
                            // Reaching here with flagAddInRow false happens only for a blank item
                            // ID, since checkAddingInRow returns true exactly when both flags are
                            // set.
                            if (flagAddInRow) {
                                // Adds one unit; both computed tax strings start as 0, and
                                // createBlankElement replaces each one when its rate applies.
                                addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, "1", couponId, coupondesc, "0", "0", minTaxable2);
                            } else {
                                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
                                jTextVendor.setText("");
                                jTextVendor.requestFocus();
                            }
                        }

                        jTextVendor.requestFocus();
                    } else {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
                        jTextVendor.setText("");
                        jTextVendor.requestFocus();
                    }

                    // Totals are recomputed once after all matches, not per row.
                    CalculateTotals();
                    jTextVendor.requestFocus();
                    jTableItems.validate();
                    // A rectangle at the bottom edge, rows times row height, scrolls the last row
                    // into view; for example 6 rows of 50 pixels gives y = 300.
                    java.awt.Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(), 700, 500);
                    jTableItems.scrollRectToVisible(rect);
                } else {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RECIEPTNNUMBER_FOUND);
                    jTextVendor.setText("");
                    jTextVendor.requestFocus();
                }
            } else {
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
                String columnName = "UPC";
                String columnName2 = "ItemID";
                ArrayList lPricebookD = null;
                String[] lString = new String[6];
                Item item = new Item();
                ArrayList aList = item.getData2(columnName.trim(), columnName2.trim(), searchkey);
                if (aList != null) {

                    Iterator listIterator = aList.iterator();
                    while (listIterator.hasNext()) {
                        String[] data = (String[]) (String[]) listIterator.next();
                        itemId = data[0];
                        upc = data[1];
                        // Unverified pricing: each price-book row overwrites the price, a row of
                        // type D sets the discount and a row of type C sets the coupon, so with
                        // several rows the last of each type wins.
                        lPricebookD = item.getPriceBookedetails(upc);
                        if (lPricebookD != null && lPricebookD.size() > 0) {
                            for (int i = 0; i < lPricebookD.size(); i++) {
                                lString = (String[]) (String[]) lPricebookD.get(i);
                                sellingPrice = lString[0];

                                if (lString[4].equalsIgnoreCase("D")) {
                                    discountId = lString[2];
                                    discountRate = lString[3];
                                }
                                if (lString[4].equalsIgnoreCase("C")) {
                                    couponId = lString[2];
                                    coupondesc = lString[3];
                                }

                            }
                        } else {
                            // Without price-book rows the item's own price, discount ID and
                            // discount rate at indices 2 to 4 are used, with no coupon.
                            sellingPrice = data[2];
                            discountId = data[3];
                            discountRate = data[4];
                            couponId = "";
                            coupondesc = "0";
                        }
                        taxId = data[5];
                        try {
                            //tax-exempt items get zero rates for both taxes
                            if (data[12] != null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) {
                                taxRate1 = "0";
                                taxRate2 = "0";
                            } else {
                                taxRate1 = data[6];
                                taxRate2 = data[7];
                            }
                        } catch (Exception lExp) {
                            taxRate1 = data[6];
                            taxRate2 = data[7];
                        }
                        dependent = data[8];
                        minTaxable = data[9];
                        minTaxable2 = data[17];
                        itemName = data[10];

                        // Unverified rows are added without any receipt or quantity check.
                        addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, "1", couponId, coupondesc, "0", "0", minTaxable2);
                    }
                    jTextVendor.requestFocus();
                } else {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
                    jTextVendor.setText("");
                    jTextVendor.requestFocus();
                }



                CalculateTotals();
                jTextVendor.requestFocus();
                jTableItems.validate();
                java.awt.Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(), 700, 500);
                jTableItems.scrollRectToVisible(rect);
            }
        } catch (Exception e) {
            // Lookup and parse failures end the search here with only a debug log; totals are not
            // recomputed on that path.
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    /**
     * Sets supervisor-access flags from the role, hides internal table columns, and enables each
     * tender button from the gateway's payment settings. Roles 8 and 9, role 11 and every other
     * role get different flag sets; only the last enables the refund button and grants refund, add
     * inventory and tax-exempt access up front.
     */
    public void formLoad() {
        if (UserManagement.getInstance().getRoleID().equals("8") || UserManagement.getInstance().getRoleID().equals("9")) {
            flag = false;
            saRefundFlag = false;
            saAddInvFlag = false;
            saTaxExemptFlag = true;
            jTextFieldCouponDiscountFlag = true;
            jCheckBoxTaxExempt.setEnabled(true);
            jButtonAddInventory.setEnabled(true);
            jButtonRefundSale.setEnabled(false);
        } else if (UserManagement.getInstance().getRoleID().equals("11")) {
            flag = false;
            saRefundFlag = false;
            saAddInvFlag = false;
            saTaxExemptFlag = false;
            jTextFieldCouponDiscountFlag = false;
            jCheckBoxTaxExempt.setEnabled(false);
            jTextFieldFixDiscount.setEnabled(false);
            jTextFieldDiscountPercentage.setEnabled(false);
            jTextFieldDiscountPercentage.setEditable(false);
            jButtonAddInventory.setEnabled(true);
            jButtonRefundSale.setEnabled(false);
        } else {
            // Every other role gets all access flags set, so the refund, add inventory and
            // tax-exempt actions skip their supervisor prompts.
            flag = true;
            saRefundFlag = true;
            saAddInvFlag = true;
            saTaxExemptFlag = true;
            jTextFieldCouponDiscountFlag = true;
            jCheckBoxTaxExempt.setEnabled(true);
            jButtonAddInventory.setEnabled(true);
            jButtonRefundSale.setEnabled(true);
        }

        jTextVendor.setVisible(true);
        jTextVendor.requestFocus();
        try {
            // Columns 2, 5 to 14 and 16 to 18 are squeezed to zero width; they stay in the model,
            // so getValueAt by index still reads them. The visible columns are UPC, name, price,
            // quantity and item total.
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
            jTextFieldCustomerID.setVisible(false);
            // Under AUTH.NET the PC Charge list is replaced by that gateway's settings; each
            // String[] holds credit, debit, gift and check switches at indices 0 to 3, where 1
            // enables the button.
            ArrayList list = storeObj.getPcChargeSettings();
            if (ActivePaymentGateway.equals("AUTH.NET")){
                list = storeObj.getADNPaymentSetting();
            }
            // With several rows in the list, each row sets every button again, so the last row
            // decides; any exception leaves the buttons as last set and is only logged.
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                String creditCardPayment = data[0];
                String debitCardPayment = data[1];
                String giftCardPayment = data[2];
                String checkPayment = data[3];
                // The == test is followed by equals, so any value equal to 1 by content enables
                // the button and every other value disables it.
                if (creditCardPayment == "1" || creditCardPayment.equals("1")) {
                    jButtonCreditCard.setEnabled(true);
                } else {
                    jButtonCreditCard.setEnabled(false);
                }

                if (debitCardPayment == "1" || debitCardPayment.equals("1")) {
                    jButtonDebitCard.setEnabled(true);
                } else {
                    jButtonDebitCard.setEnabled(false);
                }
                if (giftCardPayment == "1" || giftCardPayment.equals("1")) {
                    jButtonGift.setEnabled(true);
                } else {
                    jButtonGift.setEnabled(false);
                }
                if (checkPayment == "1" || checkPayment.equals("1")) {
                    jButtonCheck.setEnabled(true);
                } else {
                    jButtonCheck.setEnabled(false);
                }
                //To check if all 4 buttons are false diasble splittender
                if (creditCardPayment == "1" || creditCardPayment.equals("1") ||
                        debitCardPayment == "1" || debitCardPayment.equals("1") ||
                        giftCardPayment == "1" || giftCardPayment.equals("1") ||
                        checkPayment == "1" || checkPayment.equals("1")) {
                    // Split tender stays enabled while at least one of the four tenders is
                    // enabled.
                    jButtonSplitTender.setEnabled(true);
                } else {
                    jButtonSplitTender.setEnabled(false);
                }
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Refund form loading " + e);
        }

    }

    /**
     * Pins both minimum and maximum width to zero on the table's column model and on the header's,
     * which hides the column while keeping it in the model.
     */
    private void HideColumn(int iColumn) {
        jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
        jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
    }

    /**
     * Reports every column as String, whatever the model says.
     */
    public Class getColumnClass(int column) {
        Class dataType = tabModel.getColumnClass(column);
        dataType = String.class;

        return dataType;
    }

    /**
     * Appends each name in order; the model is built on this vector, so it must be filled before
     * the model is created.
     */
    public void addColumns(String[] colName) {
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }
    }


	
	/**
	 * Appends a row priced at defaultQty through the 14-argument createBlankElement. When the
	 * table then holds more than five rows, it copies each row into an array in the 17-argument
	 * addRow's parameter order, clears the cart with NewSale1 and adds every row again through
	 * that overload, so each is priced again with its stored quantity.
	 */
	public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,
	        String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable,
	        String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	    {
	        Vector r = new Vector();
	        
	        r=createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant, MinTaxable,calcTaxRate1, calcTaxRate2,  MinTaxable2);
	        
	        rows.addElement(r);
	        // rows is edited directly, not through the model, so no model event fires; addNotify
	        // is called after each such edit.
	        jTableItems.addNotify();
	        
	        // with more than five rows, rebuild the whole table so every row is recalculated
	        if(jTableItems.getRowCount()>5)
	    	{
				// Slot 11 takes quantity from column 4, and slots 12 and 13 take coupon ID and
				// amount from columns 16 and 17, matching the 17-argument overload's Quantity,
				// CoupanId and CoupanDisc parameters.
				ArrayList aListSalesBasic = new ArrayList();
				String[] aStringSalesBasic = null;
				
				for(int jj = 0;jj<jTableItems.getRowCount();jj++)
	    		{
	    			aStringSalesBasic= new String[jTableItems.getColumnCount()];
	    			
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
					aStringSalesBasic[12] = jTableItems.getValueAt(jj,16).toString();
					aStringSalesBasic[13] = jTableItems.getValueAt(jj,17).toString();
					aStringSalesBasic[14] = jTableItems.getValueAt(jj,24).toString();
					aStringSalesBasic[15] = jTableItems.getValueAt(jj,25).toString();
					aStringSalesBasic[16] = jTableItems.getValueAt(jj,26).toString();
					
					aListSalesBasic.add(aStringSalesBasic);
	    		}
				// NewSale1 empties rows and resets taxOfTransaction, so the rows added again
				// rebuild that sum from nothing.
				NewSale1();
				for(int alistsales = 0;alistsales<aListSalesBasic.size();alistsales++)
	    		{
					addRow(
								((String[])aListSalesBasic.get(alistsales))[0],//String itemid
								((String[])aListSalesBasic.get(alistsales))[1],//String UPC
								((String[])aListSalesBasic.get(alistsales))[2],//String Name
								((String[])aListSalesBasic.get(alistsales))[3],//String SellingPrice
								((String[])aListSalesBasic.get(alistsales))[4],//String DiscountID
								((String[])aListSalesBasic.get(alistsales))[5],//String DiscountRate
								((String[])aListSalesBasic.get(alistsales))[6],//String TaxID
								((String[])aListSalesBasic.get(alistsales))[7],//String TaxRate1
								((String[])aListSalesBasic.get(alistsales))[8],//String TaxRate2
								((String[])aListSalesBasic.get(alistsales))[9],//String Dependant
								((String[])aListSalesBasic.get(alistsales))[10],//String MinTaxable
								((String[])aListSalesBasic.get(alistsales))[11],
								((String[])aListSalesBasic.get(alistsales))[12],
								((String[])aListSalesBasic.get(alistsales))[13],
								((String[])aListSalesBasic.get(alistsales))[14],
								((String[])aListSalesBasic.get(alistsales))[15],
								((String[])aListSalesBasic.get(alistsales))[16]
							);
	    		}
			}
	        else
	        {
	        
	        // scroll the table down to the new row
	        jTableItems.validate();
	        // Scroll target at the bottom edge of the table, using the 50-pixel row height set in
	        // initComponents.
	        Rectangle rect = new Rectangle(0, jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
	        jTableItems.scrollRectToVisible(rect);
	        }
	    }
	    
	    /**
	     * Appends one priced row and scrolls to it; unlike the other overload it never rebuilds
	     * the table.
	     */
	    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,
	       String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable, String Quantity,String CoupanId,String CoupanDisc, String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	{
	    Vector r = new Vector();
	    r=createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant, MinTaxable,Quantity,CoupanId,CoupanDisc, calcTaxRate1,calcTaxRate2,MinTaxable2);	       
	    
	    // The rectangle is taken before the row is added, so its y value is the top edge of the
	    // new row; with 3 rows already present it is 150.
	    Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(),700,500);
	    rows.addElement(r);
	    // scroll the table down to the new row
	    
	    jTableItems.scrollRectToVisible(rect);

	     // Refresh after editing the shared data vector directly, then a layout pass.
	     jTableItems.addNotify();
	    jTableItems.revalidate();
	}
	    
	/**
	 * Builds one row of 22 values. Item total, percentage discount, coupon and two taxes are
	 * worked out in that order, each rounded to rounding_2 places. Example with 2 places: price
	 * 10.00, quantity 2, discount 10 percent, no coupon, first tax 8 percent with minimum 0 gives
	 * item total 20.00, discount 2.00, net 18.00, tax 1.44 and total 19.44.
	 */
	public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate, String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable, String Quantity,String CoupanId,String CoupanDisc,  String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	{
	    double discount = 0.00;
	    double tax = 0.00;
	    double total = 0.00;
	    double itemtotal = 0.00;
	    
	    double sellingPrice=0.00;
	    
	    double fixCoupanDisc = 0.00;
	    String fixCoupanID = "";
	        
	    int quantity =0;
	    // Only this working price is made positive; column 3 below still stores the price as
	    // passed, sign included.
	    if(Double.parseDouble(SellingPrice)<0)
	    {
	    	sellingPrice=0.00-Double.parseDouble(SellingPrice);
	    }
	    else
	    {
	    	sellingPrice=Double.parseDouble(SellingPrice);
	    }
	    
	    // The absolute quantity only scales taxOfTransaction; the item total below uses the
	    // quantity as passed, so a quantity of -2 gives a negative item total.
	    if(Integer.parseInt(Quantity)<0)
	    {
	    	quantity=0-Integer.parseInt(Quantity);
	    }
	    else
	    {
	    	quantity=Integer.parseInt(Quantity);
	    }
	    
	    itemtotal=sellingPrice*Integer.parseInt(Quantity);

	    // The line total is rounded before the discount is taken from it.
	    itemtotal = df.round(itemtotal,rounding_2);
	    // discount only when a rate is set
	    if(Double.parseDouble(DiscountRate)>0)
	    	discount = itemtotal* Double.parseDouble(DiscountRate) / 100.00;
	   
	    // The discount is rounded on its own before it is subtracted; for example 12.35 at 15
	    // percent is 1.8525, rounded to 1.85, leaving a net of 10.50.
	    discount = df.round(discount,rounding_2);
	    
	    itemtotal = itemtotal-discount;
		//Calculating Coupans	
		String[] lFixCoupanArr = JFrameAutoCoupon.getAutomaticCoupon();
		if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
			fixCoupanID = lFixCoupanArr[0];
			//we will suppose that coupanDisc is fixedCost
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]) * Double.parseDouble(Quantity);
		}
		//otherwise use the coupon discount passed in
		else if(Double.parseDouble(CoupanDisc)>0){
			// The passed coupon amount is used as a line total without multiplying by quantity;
			// zero or negative amounts give no coupon.
			fixCoupanDisc = Double.parseDouble(CoupanDisc);
		}
		fixCoupanDisc =  df.round(fixCoupanDisc,rounding_2);
		// The coupon is taken off after the percentage discount, so it lowers the base of both
		// taxes.
		itemtotal = itemtotal - fixCoupanDisc;
		// The row's discount column includes the coupon; the SaveSale overloads subtract column 17
		// again to store the two apart.
		discount +=fixCoupanDisc;
	    /*calculate the tax*/

	    //calculate tax only if a rate applies and the discounted price
	    //reaches the minimum taxable amount
	    if(Double.parseDouble(TaxRate1)>0 && sellingPrice - sellingPrice* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable))
	    {
	    	 // The minimum-taxable test uses the unit price after the percentage discount and
	    	 // ignores the coupon, while the tax is charged on the line total after both. Example:
	    	 // price 4.00 with 10 percent off is 3.60, below a minimum of 5.00, so no first tax.
	    	 tax = itemtotal* Double.parseDouble(TaxRate1) / 100.00;
	    	 // The rounded first tax replaces calcTaxRate1 and goes to column 19; when no first
	    	 // tax applies the passed value is stored.
	    	 calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
	    }
	    
	    // The second tax has its own minimum, MinTaxable2, tested the same way against the
	    // discounted unit price.
	    if(Double.parseDouble(TaxRate2)>0 && sellingPrice - sellingPrice* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable2))
	    {
	    	
	    	// Dependant is compared case-sensitively with the string true; any other value takes
	    	// the non-dependent branch.
	    	if(Dependant.equals("true"))
	    	{
	    		//a dependent tax is charged on the item total plus the first tax
	    		calcTaxRate2 = Double.toString(df.round((itemtotal+tax)* Double.parseDouble(TaxRate2) / 100.00,rounding_2));
	    		tax +=Double.parseDouble(calcTaxRate2);
	    		
	    	}
	    	
	    	else
	    	{
	    		//a non dependent tax is charged on the item total only
	    		 calcTaxRate2 = Double.toString(itemtotal* Double.parseDouble(TaxRate2) / 100.00);
	    		 // Here the second tax is added unrounded; only the combined tax is rounded below.
	    		 tax +=Double.parseDouble(calcTaxRate2);
	    	}
	    }
	        
	    tax = df.round(tax,rounding_2);
	        
	    // Total is the net item total plus tax; column 14 stores it as a Double, while column 15
	    // holds the item total before tax as formatted text.
	    total = itemtotal + tax;
	        
	    total = df.round(total,rounding_2);
	        
	    // The element order fixes the indices read everywhere else: 3 price, 4 quantity, 5
	    // discount ID, 7 tax ID, 8 and 9 tax rates, 12 discount, 13 tax, 14 total, 16 and 17
	    // coupon, 19 and 20 computed taxes, 21 second minimum.
	    Vector t = new Vector();
	    t.addElement(UPC);
	    t.addElement(Name);
	    t.addElement(itemid);
	    // Stored as formatted text of the price as passed, so a negative price keeps its sign in
	    // the row.
	    t.addElement(df.doubleToString(Double.parseDouble(SellingPrice)));

	    // Quantity is stored as an Integer, with its sign as passed.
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
	    // With an automatic coupon its ID is stored; otherwise the passed coupon ID. Column 17
	    // holds the coupon amount in both cases.
	    if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
	    		t.addElement(fixCoupanID);
		    	t.addElement(fixCoupanDisc);
		}else{
			t.addElement(CoupanId);
		    t.addElement(fixCoupanDisc);
		}
	    
	    // Column 18 is 0 in every row built here.
	    t.addElement(0);
	   
	    // Adds the row tax times the absolute quantity; a row tax of 1.44 with quantity 2 adds
	    // 2.88.
	    taxOfTransaction +=tax * quantity;
	    t.addElement(calcTaxRate1);
	    t.addElement(calcTaxRate2);
	    t.addElement(MinTaxable2);
	    return t;
	}
	
	/**
	 * Prices defaultQty items the same way as the 17-argument overload, with three differences:
	 * only the automatic coupon applies, and once per line; no sign handling is done on price or
	 * quantity; and column 3 holds the price as a Double instead of formatted text.
	 */
	public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate, String TaxID,String TaxRate1,String TaxRate2,String Dependant, String MinTaxable,String calcTaxRate1,String calcTaxRate2, String MinTaxable2)
	{
	    double discount = 0.00;
	    double tax = 0.00;
	    double total = 0.00;
	    double itemtotal = 0.00;
	    
	    double fixCoupanDisc = 0.00;
	    String fixCoupanID = "";
	        
	    //fixcoupan
	    String[] lFixCoupanArr = JFrameAutoCoupon.getAutomaticCoupon();
	    if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
	    	fixCoupanID = lFixCoupanArr[0];
			//we will suppose that coupanDisc is fixedCost
			fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]);
	    }

	    // Item total is the raw price times defaultQty, so a negative price gives a negative
	    // total.
	    itemtotal = Double.parseDouble(SellingPrice)*defaultQty;

	    // discount only when a rate is set, so a zero rate gives a zero discount
	    if(Double.parseDouble(DiscountRate)>0)
	    	discount = itemtotal* Double.parseDouble(DiscountRate) / 100.00;
	   
	    
	    // Here the discount is computed from the unrounded total, and both are rounded afterwards.
	    itemtotal = df.round(itemtotal,rounding_2);
	    discount = df.round(discount,rounding_2);
	    fixCoupanDisc = df.round(fixCoupanDisc,rounding_2);
	    itemtotal = itemtotal-discount;
	    itemtotal = itemtotal-fixCoupanDisc;
	    discount +=fixCoupanDisc;
	    /*calculate the tax*/

	    //calculate tax only if a rate applies and the discounted price
	    //reaches the minimum taxable amount
	    if(Double.parseDouble(TaxRate1)>0 && Double.parseDouble(SellingPrice) - Double.parseDouble(SellingPrice)* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable))
	    {
	    	 // Same tests and tax order as the other overload, on the raw price rather than its
	    	 // absolute value.
	    	 tax = itemtotal* Double.parseDouble(TaxRate1) / 100.00;
	    	 calcTaxRate1 = Double.toString(df.round(tax, rounding_2));
	    }
	    
	    if(Double.parseDouble(TaxRate2)>0 && Double.parseDouble(SellingPrice) - Double.parseDouble(SellingPrice)* Double.parseDouble(DiscountRate) / 100.00 >=Double.parseDouble(MinTaxable2))
	    {	
	    	// A dependent second tax is charged on item total plus first tax, rounded before being
	    	// added; otherwise on the item total alone, unrounded.
	    	if(Dependant.equals("true"))
	    	{
	    		//a dependent tax is charged on the item total plus the first tax
	    		calcTaxRate2 = Double.toString(df.round((itemtotal+tax)* Double.parseDouble(TaxRate2) / 100.00,rounding_2));
	    		tax +=Double.parseDouble(calcTaxRate2);
	    		
	    	}
	    	else
	    	{
	    		//a non dependent tax is charged on the item total only
	    		calcTaxRate2 = Double.toString(itemtotal* Double.parseDouble(TaxRate2) / 100.00);
	    		tax +=Double.parseDouble(calcTaxRate2);
	    	}
	    }
	        
	    tax = df.round(tax,rounding_2);
	        
	    total = itemtotal + tax;
	        
	    total = df.round(total,rounding_2);
	        
	    Vector t = new Vector();
	    t.addElement(UPC);
	    t.addElement(Name);
	    t.addElement(itemid);
	    t.addElement(Double.parseDouble(SellingPrice));

	    // Every row built here records defaultQty as its quantity.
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
		
	
		// Without an automatic coupon, coupon ID and amount are both the integer 0.
		if(lFixCoupanArr != null && lFixCoupanArr.length >=2){
			t.addElement(fixCoupanID);
			t.addElement(fixCoupanDisc);
		}else{
			t.addElement(0);
			t.addElement(0);
		}
	    t.addElement(0);
	   
	    // Adds row tax times defaultQty to the running tax sum used by the receipts.
	    taxOfTransaction +=tax * defaultQty; 
	    t.addElement(calcTaxRate1);
	    t.addElement(calcTaxRate2);
	    t.addElement(MinTaxable2);
	    return t;
	}

	  /**
	   * Removes the row at index straight from the data vector; -1, which getSelectedRow returns
	   * with nothing selected, is ignored, and an index past the end throws from Vector. Totals
	   * are not recomputed here.
	   */
	  public void deleteRow(int index)
	    {
	          //remove the item from the cart
	          if(index!=-1)
	          {
	                rows.removeElementAt(index);
	                jTableItems.addNotify();
	          }
	    }
	    
	    //model changes are left to the JTable
	    public void tableChanged(TableModelEvent source)
	    {
	          // Every event type reaches the default case and returns, so edits made through
	          // setValueAt cause no recalculation.
	          String msg = "";
	          switch(source.getType())
	          {
	                default:
	                      return;
	          }
	    }

    /**
     * Sums columns 14, 12 and 13 over all rows into the item total, discount and tax fields, shown
     * negative, and sets the net total to minus the item total plus the coupon. The amount columns
     * are made positive for the sums and negative again afterwards, so after every call the price,
     * quantity, tax, total and item total columns hold negative values.
     */
    public void CalculateTotals()
    {
        double doubleItemTotal = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double doubleItemTotalwoTax = 0.0;
        // Columns flipped in place: 3 price, 4 quantity, 13 tax, 14 total, 15 item total; discount
        // column 12 is not flipped.
        int[] changeFiled =
        {
            3, 4, 13, 14, 15
        };
        // Make the amount columns positive before summing
        for (int k = 0; k < jTableItems.getRowCount(); k++)
        {
            for (int j = 0; j < changeFiled.length; j++)
            {
                // A non-empty value containing a minus sign is negated; quantity is parsed as an
                // int and the rest as doubles, so price text -5.00 comes back as the Double 5.0.
                if (jTableItems.getValueAt(k, changeFiled[j]).toString().trim().length() > 0 && jTableItems.getValueAt(k, changeFiled[j]).toString().contains("-"))
                {

                    if (changeFiled[j] == 4)
                    {
                        jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                    }
                    else
                    {
                        jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                    }
                }
            }
        }

        for (int i = 0; i < jTableItems.getRowCount(); i++)
        {
            // A value with more than one digit after the point is rounded to 2 places before
            // adding; the substring starts at the point, so 1.234 gives .234, of length 4, and is
            // rounded, while 1.5 gives .5 and is added as it is.
            if (jTableItems.getValueAt(i, 14).toString().contains(".")
                    && jTableItems.getValueAt(i, 14).toString().substring(jTableItems.getValueAt(i, 14).toString().indexOf(".")).length() > 2)
            {
                doubleItemTotal = doubleItemTotal + df.round(Double.parseDouble(jTableItems.getValueAt(i, 14).toString()), 2);
            }
            else
            {
                doubleItemTotal = doubleItemTotal + (Double.parseDouble(jTableItems.getValueAt(i, 14).toString()));
            }
            if (jTableItems.getValueAt(i, 12).toString().contains(".")
                    && jTableItems.getValueAt(i, 12).toString().substring(jTableItems.getValueAt(i, 12).toString().indexOf(".")).length() > 2)
            {
                doubleTotalDiscount = doubleTotalDiscount + df.round(Double.parseDouble(jTableItems.getValueAt(i, 12).toString()), 2);
            }
            else
            {
                doubleTotalDiscount = doubleTotalDiscount + (Double.parseDouble(jTableItems.getValueAt(i, 12).toString()));
            }
            if (jTableItems.getValueAt(i, 13).toString().contains(".")
                    &&
                    jTableItems.getValueAt(i, 13).toString().substring(jTableItems.getValueAt(i, 13).toString().indexOf(".")).length()
                    > 2)
            {
                doubleTotalTax = doubleTotalTax + df.round(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()), 2);
            }
            else
            {
                doubleTotalTax = doubleTotalTax + (Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
            }

            jTableItems.getValueAt(i, 0);
        }
        // Item total without tax is the summed total minus the summed tax; 19.44 minus 1.44 gives
        // 18.00.
        doubleItemTotalwoTax = df.round((doubleItemTotal - doubleTotalTax), rounding_2);
        // Tax exempt takes the tax out of the item total and shows zero tax; the rows' own tax
        // columns keep their values.
        if (jCheckBoxTaxExempt.isSelected())
        {
            doubleItemTotal = df.round((doubleItemTotal - doubleTotalTax), rounding_2);
            doubleTotalTax = 0;
        }
        else
        {
            doubleTotalTax = df.round(doubleTotalTax, rounding_2);
        }
        doubleItemTotal = df.round(doubleItemTotal, rounding_2);
        doubleItemTotalwoTax = df.round(doubleItemTotalwoTax, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount, rounding_2);

        // Each total is made negative for display; the tests are strictly above zero, so a zero
        // stays 0.00.
        if (doubleItemTotal > 0.00)
        {
            doubleItemTotal = doubleItemTotal * -1;
        }
        if (doubleTotalTax > 0.00)
        {
            doubleTotalTax = doubleTotalTax * -1;
        }
        if (doubleItemTotalwoTax > 0.00)
        {
            doubleItemTotalwoTax = doubleItemTotalwoTax * -1;
        }
        if (doubleTotalDiscount > 0.00)
        {
            doubleTotalDiscount = doubleTotalDiscount * -1;
        }
        jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
        jTextFieldTax.validate();
        jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
        jTextItemTotalwoTax.validate();
        jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
        jTextFieldItemTotal.validate();
        jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
        jTextFieldItemTotal.validate();

        // The coupon field is parsed and rounded; text that does not parse throws here, after the
        // tax, item and discount fields have already been updated.
        doubleFixDiscount = df.round(Double.parseDouble(jTextFieldFixDiscount.getText()), rounding_2);
        jTextFieldFixDiscount.validate();
        jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
        // Signs are made positive again to build the net: item total plus coupon, where the coupon
        // is normally negative. Example: items 19.44 and coupon -2.00 give 17.44, shown as -17.44.
        if (doubleTotalDiscount < 0.00)
        {
            doubleTotalDiscount = doubleTotalDiscount * -1;
        }
        if (doubleTotalTax < 0.00)
        {
            doubleTotalTax = doubleTotalTax * -1;
        }
        if (doubleItemTotal < 0.00)
        {
            doubleItemTotal = doubleItemTotal * -1;
        }
        // A net of exactly 0.00 is shown without a leading minus.
        if (df.doubleToString(df.round(((doubleItemTotal + doubleFixDiscount)), rounding_2)).equals("0.00"))
        {
            jTextFieldNetTotal.setText(df.doubleToString(df.round(((doubleItemTotal + doubleFixDiscount)), rounding_2)));
        }
        else
        {
            jTextFieldNetTotal.setText("-" + df.doubleToString(df.round(((doubleItemTotal + doubleFixDiscount)), rounding_2)));
        }

        // When only one digit follows the point a 0 is appended, so -17.4 becomes -17.40.
        String s = jTextFieldNetTotal.getText();
        String SecondWord = s.substring(s.indexOf(".") + 1, s.length());
        if (SecondWord.length() == 1)
        {
            jTextFieldNetTotal.setText(s + "0");
        }
        jTextFieldNetTotal.validate();

        // Turn the amount columns back to negative refund values
        for (int i = 0; i < jTableItems.getRowCount(); i++)
        {
            // Negates every non-empty value that lacks a minus sign, which is why repeated calls
            // leave these columns negative rather than toggling them.
            for (int j = 0; j < changeFiled.length; j++)
            {
                if (jTableItems.getValueAt(i, changeFiled[j]).toString().trim().length() > 0 && !jTableItems.getValueAt(i, changeFiled[j]).toString().contains("-"))
                {

                    if (changeFiled[j] == 4)
                    {
                        jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                    }
                    else
                    {
                        jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                    }
                }
            }
        }
    }

    /**
     * Recomputes each row's tax and total from its stored price, quantity, rates and discount,
     * writes them to columns 12 to 14, then fills the totals fields; the tax-exempt click uses it.
     * Unlike createBlankElement it keeps the stored discount, coupon included, rounds nothing per
     * step, and tests one minimum, column 11, for both taxes.
     */
    public void ReCalculateTotals()
    {
        double doubleItemTotal = 0.0;
        double doubleItemTotalwoTax = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double discount = 0.0;
        double tax = 0.0;
        double total = 0.0;
        double itemtotal = 0.0;
        double SellingPrice = 0.0;
        double Quantity = 0.0;
        double TaxRate1 = 0.0;
        double TaxRate2 = 0.0;
        double DiscountRate = 0.0;
        String Dependant = "";
        double MinTaxable = 0.0;

        for (int i = 0; i < jTableItems.getRowCount(); i++)
        {
            discount = 0.0;
            tax = 0.0;
            total = 0;
            // Values may be negative after CalculateTotals; the price is made positive only for
            // the minimum test, so the line total keeps the sign of price times quantity, and
            // -5.00 times -2 gives 10.00.
            SellingPrice = Double.parseDouble(jTableItems.getValueAt(i, 3).toString());
            Quantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
            TaxRate1 = Double.parseDouble(jTableItems.getValueAt(i, 8).toString());
            TaxRate2 = Double.parseDouble(jTableItems.getValueAt(i, 9).toString());
            DiscountRate = Double.parseDouble(jTableItems.getValueAt(i, 6).toString());
            Dependant = jTableItems.getValueAt(i, 10).toString();
            MinTaxable = Double.parseDouble(jTableItems.getValueAt(i, 11).toString());
            itemtotal = (SellingPrice * Quantity);

            // Column 12 is taken as the discount already applied, so any coupon counted in it
            // stays subtracted.
            discount = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());

            itemtotal = itemtotal - discount;
            if (SellingPrice < 0)
            {
                SellingPrice = SellingPrice * -1;
            }
            // The minimum test uses the positive unit price after the percentage discount and
            // gates both taxes together.
            if ((SellingPrice - (SellingPrice * DiscountRate / 100)) >= MinTaxable)
            {
                if (TaxRate1 > 0)
                {
                    tax = (itemtotal * (TaxRate1) / 100);
                }
                if (TaxRate2 > 0)
                {
                    if (Dependant.equals("true"))
                    {
                        tax = tax + (((itemtotal + tax) * (TaxRate2) / 100));
                    }
                    else
                    {
                        tax = tax + (((itemtotal) * (TaxRate2) / 100));
                    }
                }
            }

            // Tax exempt writes 0.0 to each row's tax column; unticking later recomputes it from
            // the stored rates.
            if (jCheckBoxTaxExempt.isSelected())
            {
                tax = 0;
            }
            else
            {
                // Tax and discount are stored positive in the row, whatever the sign of the line
                // total.
                if (tax < 0.00)
                {
                    tax = tax * -1;
                }
            }
            if (discount < 0.00)
            {
                discount = discount * -1;
            }

            total = itemtotal + tax;

            jTableItems.setValueAt(String.valueOf(discount), i, 12);
            jTableItems.setValueAt(String.valueOf(tax), i, 13);
            // Column 14 gets a Double and columns 12 and 13 get strings, the same types
            // createBlankElement stores.
            jTableItems.setValueAt(total, i, 14);

            doubleItemTotal = doubleItemTotal + total;
            doubleItemTotalwoTax = doubleItemTotalwoTax + (total - tax);
            doubleTotalDiscount = doubleTotalDiscount + discount;
            doubleTotalTax = doubleTotalTax + tax;
        }
        // Totals are made negative for display, the same convention CalculateTotals uses.
        if (doubleItemTotal > 0.00)
        {
            doubleItemTotal = doubleItemTotal * -1;
        }
        if (doubleItemTotalwoTax > 0.00)
        {
            doubleItemTotalwoTax = doubleItemTotalwoTax * -1;
        }
        if (doubleTotalTax > 0.00)
        {
            doubleTotalTax = doubleTotalTax * -1;
        }
        if (doubleTotalDiscount > 0.00)
        {
            doubleTotalDiscount = doubleTotalDiscount * -1;
        }
        doubleItemTotal = df.round(doubleItemTotal, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount, rounding_2);
        // The tax and pre-tax totals are shown unrounded, while item total and discount were
        // rounded just above.
        jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
        jTextFieldTax.validate();
        jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
        jTextFieldItemTotal.validate();
        jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
        jTextItemTotalwoTax.validate();
        jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
        jTextFieldItemTotal.validate();

        doubleFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
        jTextFieldFixDiscount.validate();

        // Net total here is the item total plus the coupon field, added as they stand.
        jTextFieldNetTotal.setText(df.doubleToString(doubleItemTotal + doubleFixDiscount));
        jTextFieldNetTotal.validate();

    }

    /**
     * Tells the user, for each package, when every component item of that package is among the
     * table's column 0 values. Consecutive lookup rows sharing the value at index 0 are treated as
     * one package, with the component at index 1; the loop closes a group whenever index 0 changes
     * and tests it with containsAll. The table is not changed.
     */
    public void PackageSearch()
    {
        try
        {
            String itemId = null;
            ArrayList aListPackage = new ArrayList();
            ArrayList aListSales = new ArrayList();
            int j = 0;
            String strPackageitemID = "";
            for (int i = 0; i < jTableItems.getRowCount(); i++)
            {
                // Column 0 values, which createBlankElement fills with the UPC.
                aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
            }
            Item item = new Item();
            ArrayList aList = item.getPackageItemDetails(aListSales);
            int intSize = aList.size();
            int i = 0;
            int answer = 0;
            String strPackageUPC = "";
            String strItemsList = "";

            if (aList != null)
            {
                while (i < intSize)
                {
                    while (i < intSize)
                    {
                        String[] data = (String[]) aList.get(i);
                        // A change in index 0 closes the previous group: it is tested, and the
                        // component list and text are reset.
                        if (!strPackageitemID.equals("") && !strPackageitemID.equals(data[0].toString()))
                        {
                            if (aListSales.containsAll(aListPackage))
                            {
                                JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ") Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                            }
                            strItemsList = "";
                            aListPackage = new ArrayList();
                            j = 0;
                        }
                        // Each component is both collected for the containsAll test and appended
                        // to the comma-separated text shown in the message.
                        aListPackage.add(j, data[1]);
                        strPackageUPC = data[0].toString();
                        if (!strItemsList.equals(""))
                        {
                            strItemsList = strItemsList + ",";
                        }
                        strItemsList = strItemsList + data[1].toString();
                        j++;
                        i++;
                        strPackageitemID = data[0].toString();
                    }
                    // The last group has no following change to close it, so it is tested once the
                    // list is used up.
                    if (i == intSize)
                    {
                        if (aListSales.containsAll(aListPackage))
                        {
                            JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ") Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    aListPackage = new ArrayList();
                }
            }
        }
        catch (Exception e)
        {
            Constants.logger.debug("Exception ItemPackageSearch " + e);
        }
    }

    /**
     * Returns false, after an error dialog, only when the table is empty; a package check runs in
     * every case, and submitFlag is cleared before returning. With
     * Constants.PACKAGE_RANGUP_FLAG_REFUND set, PackageSearch1 may merge component rows into
     * package rows; otherwise PackageSearch only shows a message.
     */
    public boolean ValidateSale()
    {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        try
        {
            if (jTableItems.getRowCount() == 0)
            {
                msg.add("Please add an Item!");
            }
            if (refNumber.equals(""))
            {
            }
            if (!msg.isEmpty())
            {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
                jTextVendor.requestFocus();
            }
            // The package check runs even when validation has just failed.
            if (Constants.PACKAGE_RANGUP_FLAG_REFUND)
            {
                PackageSearch1();
            }
            else
            {
                PackageSearch();
            }
        }
        catch (Exception e)
        {
            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
        // Clearing the guard lets the next button press through preventReSubmit whatever the
        // outcome.
        submitFlag = false;
        return blnResult;
    }

    /**
     * Selects one cell; -1 in either coordinate leaves the selection unchanged.
     */
    public void selectCell(int row, int col)
    {
        if (row != -1 && col != -1)
        {
            jTableItems.setRowSelectionInterval(row, row);
            jTableItems.setColumnSelectionInterval(col, col);
        }
    }

    /**
     * Reverse lookup: returns the first key whose value, trimmed, equals pValue ignoring case, or
     * null for a null map or no match. The map keeps insertion order, so with duplicate texts the
     * first inserted key wins.
     */
    private String getkey(HashMap<String, String> pMap, String pValue)
    {
        if (pMap != null)
        {
            Set<String> lKeySet = pMap.keySet();
            for (Iterator<String> lItr = lKeySet.iterator(); lItr.hasNext();)
            {
                String lKey = lItr.next();
                if (pMap.get(lKey) != null && pMap.get(lKey).trim().equalsIgnoreCase(pValue))
                {
                    return lKey;
                }
            }
        }
        return null;
    }

    /**
     * Copies the chosen reason's numeric key into the transaction. It returns true on every path;
     * with the placeholder or text not found in the map it sets nothing.
     */
    private boolean setRefundReasonCode(POSTransaction pObj)
    {
        if (pObj != null)
        {
            String lRefundReason = jComboRefundReason.getSelectedItem().toString();
            if (lRefundReason != null && lRefundReason.trim().length() > 0)
            {
                String lKey = getkey(refundReasonMap, lRefundReason);
                if (lKey != null && lKey.trim().length() > 0)
                {
                    // Keys are parsed as int after trimming; a key that does not parse throws to
                    // the calling SaveSale, whose catch returns false.
                    pObj.setRefundReasons(Integer.parseInt(lKey.trim()));
                    return true;
                }
            }
        }
        return true;
    }

    /**
     * Creates every widget, places it at fixed coordinates on jPanelSales and wires each listener
     * to its handler, builds the item table on the shared rows and columns vectors, and fills the
     * refund reason list. Some fields, such as jTextFieldReferenceNumber, are created but never
     * added to the panel, so they hold state without being shown.
     */
    private void initComponents() {
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jPanelSales = new JPanel();
        jCheckBoxTaxExempt = new JCheckBox();
        jCheckBoxSalesVerified = new JCheckBox();
        jLabelReciept = new JLabel();
        jLabelCustomer = new JLabel();
        jTextFieldTransactionID = new JTextField();
        jTextFieldCustomer = new JTextField();
        jButtonFindReciept = new JButton();
        jScrollPaneItems = new JScrollPane();

        // rows and columns must exist before setDataVector, so the model works on these same
        // vectors and later edits to rows change the table.
        rows = new Vector();
        columns = new Vector();

        // Names of the 19 table columns; rows built by createBlankElement follow the same order
        // for these positions.
        String[] columnNames = new String[]{"UPC", "Item Name", "SKU", "Price", "Quantity", "DiscountID", "DiscountRate", "TaxID","TaxRate1","TaxRate2","Dependant","MinTaxable", "Discount", "Tax","Total", "Item Total", "Coupan ID", "Coupan Amt","Coupan Discount"}; // Define column names here
        addColumns(columnNames);

        tabModel = new DefaultTableModel() ;
        tabModel.setDataVector(rows, columns) ;

        jTableItems = new SaleItemsTable();
        // Row height 50 is also the value customSerach and addRow multiply by the row count to
        // find the scroll position.
        jTableItems.setRowHeight(50);
        
        jTableItems.setModel(tabModel);
 
        jButtonFindCustomer = new JButton();
        jButtonAddItem = new JButton();
        jLabelItemTotal = new JLabel();
        jLabelMode = new JLabel();
        
        jTextFieldItemTotal = new JTextField();
        jLabelDiscount = new JLabel();
        jTextFieldDiscount = new JTextField();
        jLabelTax = new JLabel();
        jTextFieldTax = new JTextField();
        jLabelNetTotal = new JLabel();
        jButtonCashSale = new JButton();
        jButtonCreditCard = new JButton();
        jButtonDebitCard = new JButton();
        jButtonCheck = new JButton();
        jButtonGift = new JButton();
        jButtonSplitTender = new JButton();
        jButtonAddInventory = new JButton();
        jButtonAddCustomer = new JButton();
        jButtonSpeedKeys = new JButton();
        jButtonPriceLookup = new JButton();
        jButtonQoh = new JButton();
        jButtonGiftInq = new JButton();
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
        jButtonRefundSale = new JButton();

        jLabel2 = new JLabel();
        jTextFieldReferenceNumber = new JTextField();
        jButtonLogo1 = new JButton();

        jTextItemTotalwoTax =  new JTextField() ;
        jTextFieldDiscountPercentage = new JTextField() ;
        jLabel3 = new JLabel();

        jLabel4 = new JLabel();
        jComboRefundReason  = new JComboBox();
        
        jButtonSupport = new JButton();
        jLabelRefund =  new JLabel(); 

        // Placeholder table that only receives focus after a scan; its scroll pane is never added
        // to the panel.
        jTable1.setModel(new DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        jScrollPane1.setViewportView(jTable1);

        // Absolute layout: every component below is placed with setBounds.
        getContentPane().setLayout(null);

        // Closing the window does nothing; leaving goes through the Exit button, which checks for
        // pending work first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Refund")	;
        setResizable(false);
	
        jPanelSales.setLayout(null);
        
        // Training mode adds a label on the panel.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanelSales.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);

        }
                
        jPanelSales.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        jCheckBoxTaxExempt.setFont(new Font("Tahoma", 1, 12));
        jCheckBoxTaxExempt.setText("Tax Exempt");
        jCheckBoxTaxExempt.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        jCheckBoxTaxExempt.setMargin(new Insets(0, 0, 0, 0));
        // A mouse listener rather than an item listener, so only user clicks run the supervisor
        // and recalculation logic; calls to setSelected do not.
        jCheckBoxTaxExempt.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jCheckBoxTaxExemptMouseClicked(evt);
            }
        });

        jPanelSales.add(jCheckBoxTaxExempt);
        jCheckBoxTaxExempt.setBounds(430, 510, 90, 20);

        jLabelRefund.setFont(new Font("Arial", 1, 16));
        jLabelRefund.setText("Refund Sale");

        jPanelSales.add(jLabelRefund );
        jLabelRefund.setBounds(300, 160, 100, 40);

        jCheckBoxSalesVerified.setFont(new Font("Tahoma", 1, 12));
        jCheckBoxSalesVerified.setText("Verify");
        jCheckBoxSalesVerified.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        jCheckBoxSalesVerified.setMargin(new Insets(0, 0, 0, 0));
        // Also a mouse listener, so clearing the box from code in the constructor does not ask
        // about cancelling the cart.
        jCheckBoxSalesVerified.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jCheckBoxSalesVerifiedMouseClicked(evt);
            }
        });
        jPanelSales.add(jCheckBoxSalesVerified);
        jCheckBoxSalesVerified.setBounds(300, 203, 100, 20);

        jLabelCustomer.setFont(new Font("Arial", 1, 12));
        jLabelCustomer.setText("Customer:");
        jPanelSales.add(jLabelCustomer);
        jLabelCustomer.setBounds(450, 160, 60, 25);

        // Read-only; a key press in it opens the on-screen keyboard.
        jTextFieldCustomer.setEditable(false);
        jTextFieldCustomer.setFont(new Font("Arial", 1, 12));
        jTextFieldCustomer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTextFieldCustomer.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextFieldCustomerKeyPressed(evt);
            }
        });
        jPanelSales.add(jTextFieldCustomer);
        jTextFieldCustomer.setBounds(560, 160, 170, 25);

        ImageIcon findCustomerIcon=new ImageIcon("res/images/find_but.jpg");
        jButtonFindCustomer.setIcon(findCustomerIcon);
        jButtonFindCustomer.setFont(new Font("Arial", 1, 14));
        jButtonFindCustomer.setBorderPainted(false);
        jButtonFindCustomer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFindCustomerActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonFindCustomer);
        jButtonFindCustomer.setBounds(750, 146, 85, 37);

        jLabelReciept.setFont(new Font("Arial", 1, 12));
        jLabelReciept.setText("Reciept Number:");
        jPanelSales.add(jLabelReciept);
        jLabelReciept.setBounds(450, 200, 100, 30);

        jTextFieldCustomerID.setEditable(false);
        jTextFieldCustomerID.setEnabled(false);
        jPanelSales.add(jTextFieldCustomerID);
        jTextFieldCustomerID.setBounds(860, 310, 20, 30);

        jTextVendor.setFont(new Font("Arial", 1, 14));
        // Enter in the scan field runs the lookup.
        jTextVendor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextVendorActionPerformed(evt);
            }
        });

        ImageIcon findRecieptIcon = new ImageIcon("res/images/tran_refundsale_seletrecipt_but.jpg");
        jButtonFindReciept.setIcon(findRecieptIcon);
        jButtonFindReciept.setFont(new Font("Arial", 1, 14));
        jButtonFindReciept.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonFindReciept.setBorderPainted(false);
        jButtonFindReciept.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonFindRecieptActionPerformed(evt);
            }
        });

        jTextFieldTransactionID.setFont(new Font("Arial", 1, 12));
        jTextFieldTransactionID.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                jTextFieldTransactionIDKeyPressed(evt);
            }
        });

        jTextFieldTransactionID.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTextFieldTransactionIDMouseClicked(evt);
            }
        });

        jPanelSales.add(jTextFieldTransactionID);
        jTextFieldTransactionID.setBounds(560, 200, 170, 21);
        jPanelSales.add(jButtonFindReciept);
        jButtonFindReciept.setBounds(740, 186, 130, 37);

        jScrollPaneItems.setFont(new Font("Arial", 1, 24));

        jTableItems.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        jTableItems.setFont(new Font("Arial", 1, 24));
        jTableItems.setModel(tabModel);
        // Cell selection by row is switched off; the click handler still reads getSelectedRow.
        jTableItems.setRowSelectionAllowed(false);
        jTableItems.setFont(new Font("Arial", 1, 14));
        jTableItems.getTableHeader().setReorderingAllowed(false);
        jTableItems.addMouseListener(new MouseAdapter() {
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

        ImageIcon addItemIcon = new ImageIcon("res/images/tran_normalsale_lookup_but_ref.jpg");
        jButtonAddItem.setIcon(addItemIcon); 
        jButtonAddItem.setFont(new Font("Arial", 1, 14));
        jButtonAddItem.setBorderPainted(false);
        jButtonAddItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAddItemActionPerformed(evt);
            }
        });
        jPanelSales.add(jButtonAddItem);
        jButtonAddItem.setBounds(249, 500, 132, 40);

        jLabelItemTotal.setFont(new Font("Tahoma", 1, 12));
        jLabelItemTotal.setText("Item Total :");
        jPanelSales.add(jLabelItemTotal);
        jLabelItemTotal.setBounds(590, 510, 80, 15);

        jTextFieldItemTotal.setEditable(false);
        jTextFieldItemTotal.setFont(new Font("Arial", 1, 12));
        jTextFieldItemTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldItemTotal.setText("0.00");
        jPanelSales.add(jTextFieldItemTotal);
        // The item total field has zero width, so it holds the value that CalculateTotals writes
        // without showing it.
        jTextFieldItemTotal.setBounds(860, 480, 0, 20);

        jLabelDiscount.setFont(new Font("Tahoma", 1, 12));
        jLabelDiscount.setText("Total Item Discount:");
        jPanelSales.add(jLabelDiscount);
        jLabelDiscount.setBounds(400, 570, 130, 15);

        jTextFieldDiscount.setEditable(false);
        jTextFieldDiscount.setFont(new Font("Arial", 1, 12));
        jTextFieldDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldDiscount.setText("0.00");
        jPanelSales.add(jTextFieldDiscount);
        jTextFieldDiscount.setBounds(690, 570, 140, 20);

        jLabelTax.setFont(new Font("Tahoma", 1, 12));
        jLabelTax.setText("Total Item Tax:");
        jPanelSales.add(jLabelTax);
        jLabelTax.setBounds(440, 540, 93, 20);

        jTextFieldTax.setEditable(false);
        jTextFieldTax.setFont(new Font("Arial", 1, 12));
        jTextFieldTax.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldTax.setText("0.00");
        jPanelSales.add(jTextFieldTax);
        jTextFieldTax.setBounds(690, 540, 140, 20);

        jLabelNetTotal.setFont(new Font("Tahoma", 1, 12));
        jLabelNetTotal.setText("Net Total:");
        jPanelSales.add(jLabelNetTotal);
        jLabelNetTotal.setBounds(620, 630, 60, 15);

        ImageIcon cashSaleIcon = new ImageIcon("res/images/tran_normalsale_cashrefund_but.jpg");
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
        jButtonGiftInq.setBounds(900, 30, 122, 48);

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

        jTextFieldTaxCode.setEditable(false);
        jTextFieldTaxCode.setFont(new Font("Arial", 1, 12));
        jTextFieldTaxCode.addKeyListener(new KeyAdapter() {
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
            public void keyPressed(KeyEvent evt) {
                jTextFieldFixDiscountCodeKeyPressed(evt);
            }
        });

        jPanelSales.add(jTextFieldFixDiscountCode);
        jTextFieldFixDiscountCode.setBounds(540, 600, 50, 20);

        jTextFieldFixDiscount.setFont(new Font("Arial", 1, 12));
        jTextFieldFixDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldFixDiscount.setText("0.00");
        // Leaving the coupon field validates it and recomputes totals.
        jTextFieldFixDiscount.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                jTextFieldFixDiscountFocusLost(evt);
            }
        });
        jTextFieldFixDiscount.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTextFieldFixDiscountMouseClicked(evt);
            }
        });

        jPanelSales.add(jTextFieldFixDiscount);
        jTextFieldFixDiscount.setBounds(690, 600, 140, 20);

        jTextFieldNetTotal.setEditable(false);
        jTextFieldNetTotal.setFont(new Font("Arial", 1, 12));
        jTextFieldNetTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldNetTotal.setText("0.00");
        jPanelSales.add(jTextFieldNetTotal);
        jTextFieldNetTotal.setBounds(690, 630, 140, 20);

        jPanelSales.add(jTextVendor);
        jTextVendor.setBounds(220, 540, 170, 20);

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


        ImageIcon voidIcon = new ImageIcon("res/images/row_itemedit_void_but_ref.jpg");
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
        jButtonVoid.setBounds(140, 500, 81, 40);

        jLabel1.setFont(new Font("Arial", 1, 12));
        jLabel1.setText("Scan Item");
        jPanelSales.add(jLabel1);
        jLabel1.setBounds(140, 540, 70, 20);

        jLabel4.setFont(new Font("Arial", 1, 12));
        jLabel4.setText("Refund Reason" );
        jPanelSales.add(jLabel4);
        jLabel4.setBounds(140, 565, 100, 20);
        
        jComboRefundReason.setFont(new Font("Arial", 1, 12));
        // The placeholder is item 0, so each reason sits one place after its position in the
        // loaded list.
        jComboRefundReason.addItem(" -SELECT- ");
        
        
        // Reasons are loaded once here; later changes need a new frame.
        refundReasonsObj =  new RefundReasons() ; 
        ArrayList lReasonList = refundReasonsObj.getDetails() ;
        
        // each entry holds the reason key at index 0 and its text at index 1
        if ( lReasonList != null && lReasonList.size() > 0)
        {
            String[] lData = null ; 
            for ( int lCtr = 0 ; lCtr < lReasonList.size() ; lCtr ++)
            {
                lData = (String[]) lReasonList.get(lCtr) ;
                // The combo shows trimmed text while the map keeps the untrimmed value; getkey
                // trims map values before comparing, so both forms match.
                jComboRefundReason.addItem(lData[1].trim());
                refundReasonMap.put(lData[0], lData[1]) ;
               
            }
            
        }        
        jPanelSales.add(jComboRefundReason);
        jComboRefundReason.setBounds(240, 565, 150, 20);

        ImageIcon supportIcon = null;
        // The support button icon reflects whether live support was available when the frame was
        // built.
        if(Miscellaneous.isLiveSupportAvailable()){
            supportIcon=new ImageIcon("res/images/Chat_icon.jpg"); 
        }else{
            supportIcon=new ImageIcon("res/images/ls_s_off.jpg");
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
        jButtonSupport.setBounds(804, 676, 60, 60);
        
         ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon != null){
            jButtonLogo1.setIcon(logoIcon);
        }
        jButtonLogo1.setBorderPainted(false);
        jPanelSales.add(jButtonLogo1);
        jButtonLogo1.setBounds(100, 82, 110, 110);

        jTextItemTotalwoTax.setEditable(false); 
        jTextItemTotalwoTax.setFont(new Font("Arial", 1, 12));
        jTextItemTotalwoTax.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextItemTotalwoTax.setText("0.00");
        jPanelSales.add(jTextItemTotalwoTax ); 
        jTextItemTotalwoTax.setBounds(690, 510, 140, 20);
        
         jTextFieldDiscountPercentage.setFont(new Font("Arial", 1, 12));  
         jTextFieldDiscountPercentage.setEditable(false);
         jPanelSales.add(jTextFieldDiscountPercentage ); 
         jTextFieldDiscountPercentage.setBounds(600, 600, 60, 20);

         jLabel3.setFont(new Font("Arial", 1, 12));
         jLabel3.setText("%");
         jPanelSales.add(jLabel3);
         jLabel3.setBounds(670, 600, 20, 20);

        
        // The panel fills the 1024 by 768 area before function keys are bound to it.
        getContentPane().add(jPanelSales);
        jPanelSales.setBounds(0, 0, 1024, 768);
        FunctionKeySetting.setActions(jPanelSales, this, graphicsDevice);
         pack();
    }

    /**
     * Opens the number pad on the percentage field only when no refund reference is recorded and
     * coupon editing is allowed; with a reference a message says the amount cannot be edited.
     */
    private void jTextFieldDiscountPercentageMouseClicked(java.awt.event.MouseEvent evt) {
        String refNumber = jTextFieldReferenceNumber.getText();
        if (refNumber.equals("")) {
            if (jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldDiscountPercentage);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }
    }

    /**
     * Turns a percentage into a coupon amount and recomputes totals. The base is coupon plus net
     * total, so 10 percent of (-2.00 + -17.44) gives -1.944 before formatting. With a refund
     * reference nothing is converted.
     */
    private void jTextFieldDiscountPercentageFocusLost(java.awt.event.FocusEvent evt) {
        double dblFixDiscount = 0.0;
        double dblPctDiscount = 0.0;

        String refNumber = jTextFieldReferenceNumber.getText();
        try {
            if (refNumber.equals("")) {
                // validates the entered number format
                Float f = new Float(jTextFieldDiscountPercentage.getText());
                dblPctDiscount = Double.parseDouble(jTextFieldDiscountPercentage.getText());
                // Uses the coupon and net total as currently shown, before CalculateTotals updates
                // them.
                dblFixDiscount = (dblPctDiscount * (Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText()))) / 100;
                jTextFieldFixDiscount.setText(df.doubleToString(dblFixDiscount));
            }

        } catch (NumberFormatException excp) {
            // Text that does not parse resets the percentage to 0.00; CalculateTotals still runs
            // below.
            jTextFieldDiscountPercentage.setText("0.00");

        } catch (Exception exp) {
        }
        CalculateTotals();

    }

    /**
     * Without refund access, when check 61/4 fails, opens a supervisor prompt, disables this frame
     * while it is open, and sets saRefundFlag at once, so the next attempt goes to the refund
     * action's access check.
     */
    private void jButtonRefundSaleMouseClicked(java.awt.event.MouseEvent evt) {
        if (!saRefundFlag) {
            if (!UserManagement.getInstance().checkAccessRights("61", "4")) {
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                csa.setVisible(true);

                jButtonRefundSale.setEnabled(true);
                saRefundFlag = true;
                this.setEnabled(false);
            }

        }
        }

    /**
     * Same pattern for Add Inventory with check 78/4; it runs only when neither saAddInvFlag nor
     * saAddInvFlagCSA is set.
     */
    private void jButtonAddInventoryMouseClicked(java.awt.event.MouseEvent evt) {
        if (!saAddInvFlag && !saAddInvFlagCSA) {
            if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                csa.setVisible(true);
                jButtonAddInventory.setEnabled(true);

                saAddInvFlag = true;
                this.setEnabled(false);
            }

        }
    }


    /**
     * Hands the net total to the gift card inquiry frame and disposes this one.
     */
    private void jButtonGiftCradInqActionPerformed(java.awt.event.ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            try {

                JFrameGiftCardInq jFrameGiftCardInq = new JFrameGiftCardInq(this, graphicsDevice);
                jFrameGiftCardInq._setData(jTextFieldNetTotal.getText());
                jFrameGiftCardInq.setCustomeTitle(title, false);
                jFrameGiftCardInq.setVisible(true);
                this.dispose();
            } catch (Exception exp) {
                return;
            }
        } else {
          // revertRefundSale deletes any transaction recorded under the refund reference before
          // the re-login screen is shown.
          revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }


    private void jTableItemsHierarchyChanged(java.awt.event.HierarchyEvent evt) {

    }



    /**
     * Guard against double presses: the first call sets submitFlag and returns true, and later
     * calls return false until a handler or ValidateSale clears it. Handlers that open another
     * frame leave it set.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false;
        }
        submitFlag = true;
        return true;
    }

    /**
     * Works only while no refund reference is recorded. Without saRefundFlag a supervisor prompt
     * comes first; with it, check 61/3 and ValidateSale lead to the unverified row editor and this
     * frame is disposed.
     */
    private void jButtonRefundSaleActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                String refNumber = jTextFieldReferenceNumber.getText();
                if (refNumber.equals("")) {
                    if (!saRefundFlag) {
                        if (!UserManagement.getInstance().checkAccessRights("61", "4")) {
                            // The prompt runs while this frame is disabled; saRefundFlag and the
                            // released guard are set at once, so the next press skips the prompt.
                            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                            csa.setVisible(true);

                            jButtonRefundSale.setEnabled(true);
                            saRefundFlag = true;
                            submitFlag = false;
                            this.setEnabled(false);
                        }

                    } else {
                        // Access is checked before validation, so a user without rights gets no
                        // validation dialog.
                        if (!UserManagement.getInstance().checkAccessRights("61", "3")) {
                            JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                            submitFlag = false;
                        } else {
                            try {

                                if (ValidateSale()) {
                                    JFrameUnVerifiedRefundItemRowEdit jFrameRefundSale = new JFrameUnVerifiedRefundItemRowEdit(this, graphicsDevice);
                                    jFrameRefundSale.setVisible(true);
                                    this.dispose();
                                }
                                submitFlag = false;
                            } catch (Exception exp) {
                                return;
                            }

                        }
                    }
                } else {
                    // With a reference recorded the guard is released and the user is asked to
                    // finish that transaction.
                    submitFlag = false;
                    JOptionPane.showMessageDialog(this, "Please complete the transaction (Refund and Sale)");
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    /**
     * Blank input is ignored; after the lookup the field is cleared and focus moves to the
     * placeholder table.
     */
    private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {
        if (jTextVendor.getText().trim().length() > 0) {
            customSerach(jTextVendor.getText());
            jTextVendor.setText("");
            jTable1.requestFocus();
        }
    }

    private void jTextFieldDiscountCodeActionPerformed(java.awt.event.ActionEvent evt) {

    }

    /**
     * Binds the shared number pad to the field and shows it.
     */
    public void setNumberPad(javax.swing.JTextField textField) {

        jFrameNumberPad._setData(textField);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Before opening the number pad, a coupon larger in magnitude than the item total is reset to
     * 0.00 and totals are recomputed; a coupon of 25.00 against an item total of -19.44 is
     * rejected. An empty table shows a message instead.
     */
    private void jTextFieldFixDiscountMouseClicked(java.awt.event.MouseEvent evt) {
        double dblFixDiscount = 0.0;
        String refNumber = jTextFieldReferenceNumber.getText();
        // No fixed discount can be applied when there are no items.
        if (jTableItems.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "Please add an Item!");
            return;
        }

        // The current coupon and item total are compared as absolute values, since both are
        // normally negative.
        dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
        double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());
        if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {

            jTextFieldFixDiscount.setText("0.00");

            JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
            CalculateTotals();
            return;
        }
        // With a refund reference recorded the coupon is shown as locked.
        if (refNumber.equals("")) {
            if (jTextFieldCouponDiscountFlag) {
                setNumberPad(jTextFieldFixDiscount);
            }
        } else {
            JOptionPane.showMessageDialog(this, "Refunded amount cannot be editable.");
        }

    }

    /**
     * Withdraws every granted access: tax exemption, refund and add inventory all need approval
     * again, the tax-exempt box is disabled and the refund button is switched off.
     */
    public void resetValues() {
        flag = false;
        saRefundFlag = false;
        saAddInvFlag = false;// Super Access for Add Inventory
        saTaxExemptFlag = false;// Super Access for Tax Flag
        saTaxExemptONFlag = true; // Super Access for Tax Flag

        jTextFieldCouponDiscountFlag = false;//super access
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
        jButtonAddInventory.setEnabled(true);
        jButtonRefundSale.setEnabled(false);

    }
    
    /**
     * Without tax-exempt access, the first click opens a supervisor prompt after check 102/4 fails
     * and clears saTaxExemptONFlag so the same click path does not prompt twice;
     * setSaTaxExemptFlag later reports the result. With access, the click recalculates every row's
     * tax.
     */
    private void jCheckBoxTaxExemptMouseClicked(java.awt.event.MouseEvent evt) {

        if (!saTaxExemptFlag && saTaxExemptONFlag) {
            if (!UserManagement.getInstance().checkAccessRights("102", "4")) {
                saTaxExemptONFlag = false;
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                csa.setVisible(true);
                this.setEnabled(false);

            }

        } else {
            // ReCalculateTotals reads the box's new state, so tax is dropped or restored for every
            // row.
            ReCalculateTotals();
            jTextVendor.requestFocus();
        }

    }

    /**
     * Ticking Verify with rows present asks to cancel the current cart; answer 0, yes, runs
     * NewSale. Declining keeps both the rows and the tick.
     */
    private void jCheckBoxSalesVerifiedMouseClicked(java.awt.event.MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (jCheckBoxSalesVerified.isSelected() && (jTableItems.getRowCount() > 0)) {
                int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to use Verified Refund? It will cancel the transaction.");
                if (answer == 0) {
                    NewSale();
                }
            }
            jTextVendor.requestFocus();
        } else {
          revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }
    
    /**
     * Supervisor callback for tax exemption: enables the box and access flag when granted.
     * saTaxExemptONFlag becomes the opposite, so a refusal lets the next click prompt again.
     */
    public void setSaTaxExemptFlag(boolean saTaxExemptFlagStatus) {
        this.saTaxExemptFlag = saTaxExemptFlagStatus;
        jCheckBoxTaxExempt.setEnabled(saTaxExemptFlagStatus);
        flag = saTaxExemptFlagStatus;
        saTaxExemptONFlag = !saTaxExemptFlagStatus;
    }

    /**
     * Validates the typed coupon, stores it as a negative amount, derives the percentage from it
     * and recomputes totals. With no rows the field goes back to 0.00 and nothing else happens.
     */
    private void jTextFieldFixDiscountFocusLost(java.awt.event.FocusEvent evt) {
        double dblPctDiscount = 0.0;
        double dblFixDiscount = 0.0;

        String refNumber = jTextFieldReferenceNumber.getText();
        // No fixed discount can be applied when there are no items.
        if (jTableItems.getRowCount() == 0) {
            jTextFieldFixDiscount.setText("0.00");
            jTextVendor.requestFocus();
            return;
        }
        try {
            // validates the entered number format
            Float f = new Float(jTextFieldFixDiscount.getText());

        } catch (NumberFormatException excp) {
            // Text that does not parse becomes 0.00, and the steps below continue with that value.
            jTextFieldFixDiscount.setText("0.00");

        } catch (Exception exp) {
        }
        try {
            if (refNumber.equals("")) {

                // Only without a refund reference is the coupon checked and made negative;
                // CalculateTotals runs in both cases.
                dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());

                double itemTotal = Double.parseDouble(jTextFieldItemTotal.getText().toString());
                // Same magnitude check as the click handler, run again because the value may have
                // just been typed.
                if (Math.abs(dblFixDiscount) > Math.abs(itemTotal)) {

                    jTextFieldFixDiscount.setText("0.00");

                    JOptionPane.showMessageDialog(this, "Coupon amount is more than total amount.");
                    CalculateTotals();
                    return;
                }
                // the fixed discount is kept as a negative amount
                if (dblFixDiscount > 0) {
                    // Entering 2 stores -2.0.
                    dblFixDiscount = 0.00 - dblFixDiscount;
                    jTextFieldFixDiscount.setText(String.valueOf(dblFixDiscount));
                }
                // The percentage is derived only while coupon plus net total is above zero.
                if ((Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText()) > 0.0)) {
                    dblPctDiscount = dblFixDiscount / (Double.parseDouble(jTextFieldFixDiscount.getText()) + Double.parseDouble(jTextFieldNetTotal.getText())) * 100.0;
                    jTextFieldDiscountPercentage.setText(df.doubleToString(dblPctDiscount));
                    jTextFieldDiscountPercentage.validate();
                }

            }

            CalculateTotals();
        } catch (NumberFormatException excp) {
            jTextFieldFixDiscount.setText("0.00");

        } catch (Exception exp) {
        }
    }

    /**
     * With right 86/3, opens the transaction browser in mode 2 under this form's name when
     * chkTable(2) finds transactions, otherwise shows a message.
     */
    private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("86", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 2);
                    jFrameShowTransaction.setFormName(JFrameRefund.class.getSimpleName());
                    if (jFrameShowTransaction.chkTable(2)) {
                        jFrameShowTransaction.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ");
                    }

                }

            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();

            this.dispose();
            // On timeout the frame recorded in JFrameParent.currentFrame is disposed as well as
            // this one.
            JFrameParent.currentFrame.dispose();
        }
    }

    private void jTextFieldTransactionIDKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Clicking the receipt number opens the on-screen keyboard bound to it.
     */
    private void jTextFieldTransactionIDMouseClicked(java.awt.event.MouseEvent evt) {
        setKeyPad(jTextFieldTransactionID);

    }

    /**
     * Opens the row editor for the selected row and disposes this frame; with no selected row
     * nothing happens.
     */
    private void jTableItemsMouseClicked(java.awt.event.MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {

            int row = jTableItems.getSelectedRow();
            if (row > -1) {

                JFrameUnVerifiedRefundItemRowEdit jFrameRefundItemRowEdit = new JFrameUnVerifiedRefundItemRowEdit(this, graphicsDevice);

                if (jCheckBoxSalesVerified.isSelected()) {
                    jFrameRefundItemRowEdit.setFormName("JFrameRefundVerified");
                    // In verified mode checkAddingInRow runs for the row's item ID first, so
                    // maxItemsCanbeAdded holds the quantity still refundable, which the editor
                    // receives.
                    checkAddingInRow((String) jTableItems.getValueAt(row, 2));
                    jFrameRefundItemRowEdit._setDataVerfied(jTableItems, row, maxItemsCanbeAdded);
                } else {
                    jFrameRefundItemRowEdit.setFormName(JFrameRefund.class.getSimpleName());
                    jFrameRefundItemRowEdit._setData(jTableItems, row);

                }
                jFrameRefundItemRowEdit.setVisible(true);
                this.dispose();

            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    public boolean isItemsExist() {
        Item itemObj = new Item();
        return itemObj.isDataExist();
    }

    /**
     * With right 83/3 and at least one item in the database, opens the item lookup tagged verified
     * or unverified and disposes this frame.
     */
    private void jButtonAddItemActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("83", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (isItemsExist()) {

                    JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(this, graphicsDevice);
                    if (jCheckBoxSalesVerified.isSelected()) {
                        jFrameItemLookup.setFormName("JFrameRefundVerified");
                    } else {
                        jFrameItemLookup.setFormName(JFrameRefund.class.getSimpleName());
                    }
                    jFrameItemLookup.setVisible(true);
                    this.dispose();

                } else {
                    JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found", "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                    submitFlag = false;
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();


            this.dispose();
        }

    }

    /**
     * Voids the cart after confirmation only when rows exist, no split tender is pending and no
     * refund reference is recorded; answer 0, yes, runs NewSale. With an empty table nothing
     * happens.
     */
    private void jButtonVoidActionPerformed(java.awt.event.ActionEvent evt) {
          if (!UserManagement.getInstance().sessionTimedout()) {
           if(jTableItems.getRowCount()>0){
         
           // A pending split tender blocks the void and releases the guard.
           if(JFrameMultiSplitTenderRefund.isTxnInComplete){
             JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");    
             submitFlag = false;
             return;
           }
                String refNumber = jTextFieldReferenceNumber.getText();
                if (refNumber.equals("")) {
                    int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to void the refund?");
                    if (answer == 0) {
                        NewSale();
                    } else if (answer == 1) {
                        jTextVendor.requestFocus();
                    }
                    jTextVendor.requestFocus();
                } else {
                    JOptionPane.showMessageDialog(this, "Please complete the Refund Transaction.");
                }
            }
        } else {
          revertRefundSale();
         UserManagement.getInstance().reLoginScreen();
         this.dispose();
        }
    }

	

	//<editor-fold defaultstate="collapsed" desc="SaveSale">
	public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String lGiftCardBalance){ 
		// Single-tender save: fills the header from the totals fields, adds one item record per
		// row plus component records for package rows, adds one tender entry, saves and prints.
		// Each row's quantity is column 4 negated, and rate, discount and net total are stored as
		// absolute values. Returns false when the reason check or any step fails.
		boolean _lresult = false; 
		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// setRefundReasonCode returns true on every path, so this check never stops the save.
			if (!setRefundReasonCode(transactionObj)) {
				JOptionPane.showMessageDialog(this,"Please select appropriate refund reason.");
				return false;
			}
			// Employee and register IDs are parsed as ints; a non-numeric value throws and the
			// save returns false.
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(2);
			transactionObj.setRemarks("Refund");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setGiftCardBalance(lGiftCardBalance);
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			// Discount and net total are stored as absolute values; -17.44 becomes 17.44.
			double totalDis = Double.parseDouble(jTextFieldDiscount.getText());
			if(totalDis <0)
				totalDis = (Double.parseDouble(jTextFieldDiscount.getText()))*-1;
			transactionObj.setTotalDiscount(totalDis);
			double totalAmount = Double.parseDouble(jTextFieldNetTotal.getText());
			if(totalAmount < 0)
				totalAmount = (Double.parseDouble(jTextFieldNetTotal.getText()))*-1;
			transactionObj.setTotalAmount(totalAmount);
			// The amount paid is stored positive.
			if(AmountPaid <0)
				AmountPaid = AmountPaid*-1;
			transactionObj.setAmountPaid(AmountPaid);
			// This overload records the receipt number field as the reference document; the others
			// record the refund reference field.
			transactionObj.setReferenceDocumentNumber(jTextFieldTransactionID.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));

			ArrayList aListSales = new ArrayList();
			for(int j = 0; j<jTableItems.getRowCount(); j++){
				aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
			}
			POSTransactionsItemDetails objPOSTransactionsItemDetails ;
			ArrayList tempArrayList = null  ;
			POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails;
			String itemQuantity = "0";
			String fraction = "0";
			String itemRate = "0";
			String itemTax = "0";
			String itemDiscount = "0";
			Item item = new Item();
			// All package definitions are loaded once; their distinct values at index 0 identify
			// which table rows are packages.
			ArrayList aList = item.getPackageItemDetails() ;
			ArrayList aSubListPackageId = new ArrayList();
			if(aList != null){
				for( int ii = 0; ii <aList.size(); ii++){
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])){
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}

			for(i = 0; i<jTableItems.getRowCount(); i++){
				objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1);
				tempArrayList  = null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				String[] packagedItemStringArr = null;
				double totalPackageRateActual = 0;

				// A row is a package when its item ID in column 2 equals a package ID.
				if(aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())){
					for(int ii = 0; ii < aList.size(); ii++){
						if( ((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())){
							subPackageList.add(((String[])aList.get(ii)));
							tempArrayList = new ArrayList();
							// Component rows give the package at index 0, component ID at 2 and
							// quantity per package at 3; the component's item record gives its ID
							// at 0 and its rate at 2.
							tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]) ;
							packagedItemStringArr = new String[2];
							packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2];
							packagedItemList.add(packagedItemStringArr);
							// List value of the package: per-package quantity times component rate
							// times row quantity, summed; components 2 x 3.00 and 1 x 4.00 with
							// row quantity 1 give 10.00.
							totalPackageRateActual = totalPackageRateActual + ((Double.parseDouble( ((String[])aList.get(ii))[3] )*Double.parseDouble((packagedItemStringArr[1]) )) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
							packagedItemStringArr = null;
							tempArrayList = null;
						}
					}
					for(int pil = 0; pil< packagedItemList.size(); pil++ ){
						objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						// Component quantity is row quantity times per-package quantity.
						itemQuantity = String.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 4).toString())*Double.parseDouble(((String[])subPackageList.get(pil))[3] ));
						fraction = "0";
						itemRate = "0";
						itemTax = "0";
						itemDiscount = "0";
						// Each component's rate is its list rate scaled by price over list value:
						// 8.00 over 10.00 gives 0.8, so the 3.00 component records 2.40 and the
						// 4.00 one 3.20.
						fraction = String.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 3).toString())/totalPackageRateActual));
						itemRate =  String.valueOf((Double.parseDouble(fraction)*Double.parseDouble(((String[])packagedItemList.get(pil))[1]) ));
						// Tax and discount per component are the row amount per unit of price
						// times quantity, times component rate, component quantity and row
						// quantity; row tax 0.80 on price 8.00 and quantity 1 gives 0.10, so the
						// 2.40 component with quantity 2 gets 0.48.
						itemTax =  String.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/ (Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) ) * Double.parseDouble(itemRate)*Double.parseDouble(itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) );
						itemDiscount = String.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/ (Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())) ) * Double.parseDouble(itemRate)*Double.parseDouble(itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) );
						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(Double.parseDouble(itemQuantity));
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(Double.parseDouble(itemDiscount));
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(Double.parseDouble(itemTax));
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(Double.parseDouble(itemRate));
						objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}
				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());

				// Column 4 is negated, giving a positive quantity when the table holds the usual
				// negative values.
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * -1 );
				double totalPOSRate = Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) ;
				if(totalPOSRate <0)
					totalPOSRate = (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()))*-1;
				objPOSTransactionsItemDetails.setRate(totalPOSRate);
				double totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) ;

				if(totalPOSDis <0){
					totalPOSDis = (Double.parseDouble(jTableItems.getValueAt(i, 12).toString()))*-1;
				}
				
					// Column 17 is the coupon; a discount of 3.50 with coupon 1.50 stores 2.00 as
					// discount and 1.50 as coupon.
					double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString()) ;
					if(coupanDiscount <0)
						coupanDiscount = (Double.parseDouble(jTableItems.getValueAt(i, 17).toString()))*-1;
					
					// the coupon part is stored apart from the item discount
					if(coupanDiscount > 0 )
						totalPOSDis = totalPOSDis  - coupanDiscount;
					objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
					objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
					objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
					objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
					
				objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
			}

			// One tender entry for the whole refund.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();

			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// The tender amount is the net total text as parsed, so it keeps its minus sign.
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()) );
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			// Printing and the drawer are handled only after a successful save.
			_lresult = transactionObj.save();
			if(_lresult)
				InstallSetup.getGrossGrandTotal();
			if (_lresult && printOnSave){
				PrintReportString posprinting = new PrintReportString() ;
				long i1 = 0;
				// Gift tender 5 with gift printing prevented prints one copy without a dialog.
				// Other non-cash tenders, except check tender 4 with check printing prevented,
				// print copy 1, wait for OK, then copy 2. Cash 1 prints through printText; a
				// prevented check prints through printTextWithoutOpeningCD.
				if(preventGiftPrint && PayMode==5){
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2 , taxOfTransaction,false),true);
				}
				else if(PayMode!=1 && !(preventCheckPrint && PayMode==4)){
					i = 0;
					String receipt = "";
					receipt = transactionObj.getReceiptStringCardPayment(1 , taxOfTransaction,false);
						i1 = System.currentTimeMillis();
						posprinting.printTextWithOutDialog(receipt, true);
						i =(i+1)*500 + (int)System.currentTimeMillis() -  (int)i1;
					
							
					i1 = System.currentTimeMillis();
					// The OK prompt spaces the two copies so the first can finish printing.
					JOptionPane.showMessageDialog(this,"Press ok for next copy once the Merchant Copy has printed! ");
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2 , taxOfTransaction,false),true);
					i =(i+1)*500 + (int)System.currentTimeMillis() -  (int)i1;

				}else{
					if(PayMode==1)
						posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber() , taxOfTransaction,false),true);
					else{
						posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber() , taxOfTransaction,false),true);
					}

				}
			// openCD then opens the drawer for tenders 2 to 5 when that tender's drawer setting is
			// on.
			openCD(posprinting,PayMode);	
			
			}
		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
		}
		return _lresult;
	}
	//</editor-fold>


	//<editor-fold defaultstate="collapsed" desc="cardHolderNameToNormalSale">
	public void cardHolderNameToNormalSale(String strCreditCardHolderName){
		this.strCardHolderName = strCreditCardHolderName;
	}
	//</editor-fold>

	public boolean SaveSale(Integer PayMode, Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,String Issuer,String sCardHolder,String sequenceNumber)
	{

		// Card-tender save: builds the same records as the other single-tender overload, but
		// strips a leading minus from quantity, rate and net total instead of negating them,
		// records the refund reference as reference document, and prints the first card copy with
		// card holder and sequence number.
		boolean _lresult=false;
		try
		{
			int i=0;

			UserManagement userMgt=null;
			userMgt=UserManagement.getInstance();

			// The refund reason is applied before any other field is set.
			if(!setRefundReasonCode(transactionObj))
			{
				JOptionPane.showMessageDialog(this,"Please select appropriate refund reason.");
				return false;
			}

			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(2);   //Refund(2)
			transactionObj.setRemarks("Refund");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);

			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			// The total discount is stored as shown, with its sign.
			transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
			// A minus is dropped with substring(1), so -17.44 becomes 17.44.
			if(jTextFieldNetTotal.getText().length()>0 && jTextFieldNetTotal.getText().contains("-")){
				transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText().substring(1)));
			}else{
				transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			}

			if(AmountPaid<0){
				transactionObj.setAmountPaid(AmountPaid*-1);
			}else{
				transactionObj.setAmountPaid(AmountPaid);
			}

			// The refund reference field, not the receipt number, is recorded here.
			transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText()); 
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());

			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));

			ArrayList aListSales=new ArrayList();

			for(int j=0;j<jTableItems.getRowCount(); j++)
			{
				aListSales.add(j,jTableItems.getValueAt(j, 0).toString());
			}

			Item item = new Item();

			ArrayList aList = item.getPackageItemDetails();//gets all package details from the table

			ArrayList aSubListPackageId = new ArrayList();//contains the distinct package ids
			if(aList!=null)
			{
				for(int ii=0;ii<aList.size();ii++){
					if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])){
						aSubListPackageId.add(((String[])aList.get(ii))[0]);
					}
				}
			}

			// i starts at 0 from its declaration above.
			for(;i<jTableItems.getRowCount();i++)
			{

				POSTransactionsItemDetails objPOSTransactionsItemDetails=new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i+1); //inserting the current row as itemsrl in the POSTransactionsItemDetails table


				ArrayList tempArrayList = null;//temp array list for package component details

				ArrayList packagedItemList = new ArrayList();//id and rate of each component of the current package

				ArrayList subPackageList = new ArrayList();//package detail rows of the current package
				String[] packagedItemStringArr = null;

				double totalPackageRateActual = 0.0;//to find the total cost as it is for finding the percentage of each fractional package item

				//check whether the current item is a package or not

				
				if(aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString()))
				{
					//loop for creating the subpackage list for the current package in the item column
					for(int ii=0;ii<aList.size();ii++)
					{
						if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString()))
						{
							subPackageList.add( ((String[])aList.get(ii)));

							//now getting the package component's details by getting the item detail for the particular component in the package matched
							
							tempArrayList = new ArrayList();
							tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
							//storing only id and rate
							packagedItemStringArr = new String[2];
							packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0];//id
							packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2];//rate							
							
							//adding to the temp list
							packagedItemList.add(packagedItemStringArr);

							totalPackageRateActual = (totalPackageRateActual + ((Double.parseDouble(((String[])aList.get(ii))[3])) * (Double.parseDouble(packagedItemStringArr[1]))*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())));//rate for the element*quantity
							//re-inizializing the variables
							packagedItemStringArr = null;
							tempArrayList = null;						
						}
					}

					//now adding each package item to the bill
					for(int pil = 0;pil<packagedItemList.size();pil++)
					{
						//loop to add each item of the package subpackage list for the current item to the item table as a seperate entry

						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails=new POSTransactionsPackageItemDetails();
						//getting the item quantity for particular item of a package item
						double itemQuantity=0;
						
						// Component quantity is row quantity times per-package quantity, the same
						// rule as in the other overloads.
						itemQuantity=Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);
						
						
						//now getting the item price for a particular item of a package item
						double fraction = 0.0;
						double itemRate = 0.0;

						double itemTax = 0.0;
						double itemDiscount = 0.0;

						// Component rate, tax and discount follow the same proportional split as
						// the first overload.
						fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())/totalPackageRateActual);
						itemRate = Double.valueOf((fraction) * (Double.parseDouble(((String[])packagedItemList.get(pil))[1])));
						itemTax = Double.valueOf(((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
						itemDiscount = Double.valueOf(((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

						objPOSTransactionsPackageItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
						
						objPOSTransactionsPackageItemDetails.setItemID(((String[])packagedItemList.get(pil))[0]);							
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
						//putting the proportionate discount for this component
						
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						
						objPOSTransactionsPackageItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
						
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");  
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						
						objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
						objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());

						transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}

				objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
				// Quantity and rate drop a leading minus, so -2 is stored as 2.
				if(jTableItems.getValueAt(i, 4).toString().length()>0 && jTableItems.getValueAt(i, 4).toString().contains("-")){
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
				}else{
					objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
				}

				if(jTableItems.getValueAt(i, 3).toString().length()>0 && jTableItems.getValueAt(i, 3).toString().contains("-")){
					objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
				}else{
					objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
				}

				// Discount made positive, then reduced by the coupon amount from column 17, which
				// is stored on its own.
				double totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());	
				if(totalPOSDis < 0){
					totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString())*-1;
				}
				
				// Code for coupon discount
				double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
				if(coupanDiscount<0){
					coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString())*-1;
				}
				if(coupanDiscount>0){
					totalPOSDis = totalPOSDis - coupanDiscount;
				}
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);//putting the coupon discount from coupon discount column
				objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
				
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());

				objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");   


				transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);

			}

			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails=new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			// The tender amount keeps the minus sign of the net total text.
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));

			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);

			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

			_lresult=transactionObj.save();
			if(_lresult){
				InstallSetup.getGrossGrandTotal();
			}
			
			if(_lresult && printOnSave)
			{
                            PrintReportString posprinting=new PrintReportString();
				
				// Gift with gift printing prevented prints only the plain receipt. Credit 2 or
				// debit 3 with printing prevented prints only copy 2. Other non-cash tenders,
				// except a prevented check 4, print copy 1 with holder and sequence, wait for OK,
				// and print copy 2. Cash follows openCDOnCashTxn; anything else prints without
				// opening the drawer.
				if(preventGiftPrint && PayMode==5)
				{
					posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
				}
				else if(PayMode !=1 && (!preventCheckPrint || PayMode!=4))
				{
					if((PayMode==2 && (preventCreditPrint))||(PayMode==3 && (preventDebitPrint)))
					{
						posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false),true);
					}
					else
					{	
						// b is the result of printing copy 1; copy 2 is skipped when it is false.
						boolean b=posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1,taxOfTransaction,sCardHolder,sequenceNumber),true);
						JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");

						if(b)
						{
							posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false),true);
						}
					}
				}
				else if(PayMode==1)
				{
					if(CashDrawerSetting.openCDOnCashTxn)
					{
                                            posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
					}
					else
					{
						
                                            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
					}
				}
				else
				{ 
					posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false),true);
				}

				// After printing, openCD may open the drawer for tenders 2 to 5 according to their
				// settings.
				openCD(posprinting , PayMode);
			}
		}
		catch(Exception e)
		{
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  "+e);
		}

		return _lresult;
	}

 // Saves the refund: validates the reason, fills the transaction header, builds item and
 // package item records, records split tender entries, saves, and prints the receipts.
 public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber,Double CashAmount ,String Issuer,String Paymode2,String sCardHolder,String sequenceNumber)
        {
            // Two tenders are recorded: first Paymode2 with CashAmount, then PayMode with
            // AmountPaid. The header total is net total plus coupon, both without sign; net -17.44
            // and coupon -2.00 give 19.44.
            boolean _lresult = false;
            try
            {
                int i=0;
                UserManagement userMgt=null;
                userMgt=UserManagement.getInstance();

                if (!setRefundReasonCode(transactionObj)) {
                    JOptionPane.showMessageDialog(this,"Please select appropriate refund reason.");
                    return false;
                }

                transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
                transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
                transactionObj.setTransactionID(1);
                transactionObj.setTransactionNumber("1");
                transactionObj.setTransactionType(2);//refund
                transactionObj.setRemarks("Refund");
                transactionObj.setCustomerID(jTextFieldCustomerID.getText());
                // The header pay mode is 6 in this overload, whatever the two tenders are.
                transactionObj.setPayModeID(6);
                transactionObj.setTaxID(jTextFieldTaxCode.getText());
                transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
                transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
                double lTotalAmount=0;
                if(jTextFieldNetTotal.getText()!=null && jTextFieldNetTotal.getText().contains("-")) {
                    lTotalAmount=Double.parseDouble(jTextFieldNetTotal.getText().substring(1));
                } else {
                    lTotalAmount=Double.parseDouble(jTextFieldNetTotal.getText());
                }
                
                if(jTextFieldFixDiscount.getText() !=null && jTextFieldFixDiscount.getText().contains("-")) {
                    lTotalAmount+=Double.parseDouble(jTextFieldFixDiscount.getText().substring(1));
                } else {
                    lTotalAmount+=Double.parseDouble(jTextFieldFixDiscount.getText());
                }
                
                transactionObj.setTotalAmount(lTotalAmount);
                // Amount paid is set only when the first tender is cash, mode 1, made positive;
                // otherwise it is 0.
                if (Integer.parseInt(Paymode2) == 1)
                {
                    if (CashAmount <0 ) {
                        transactionObj.setAmountPaid(CashAmount*-1);
                    } else {
                        transactionObj.setAmountPaid(CashAmount);
                    }
                }
                else
                {
                    transactionObj.setAmountPaid(0);
                }
                transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
                transactionObj.setRoyalty(Double.parseDouble("0"));
                transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
                transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
                // Discount amount is stored as 0 here, since the coupon is already added back into
                // the total above.
                transactionObj.setDiscountAmount(0);
                transactionObj.setCommission(Double.parseDouble("0"));

                ArrayList aListSales = new ArrayList();
                for (int j = 0; j < jTableItems.getRowCount(); j++) {
                    aListSales.add(j,((jTableItems.getValueAt(j, 0)).toString()));
                }

                Item item = new Item();
                ArrayList aList = item.getPackageItemDetails();
                ArrayList aSubListPackageId = new ArrayList();
                
                /*for package item of sales refund*/
                if(aList!=null) {
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if(!aSubListPackageId.contains(((String[])aList.get(ii))[0])) {
                            aSubListPackageId.add(((String[])aList.get(ii))[0]);
                        }
                    }
                }
                 /*for package item of sales refund end*/

                for (i = 0; i < jTableItems.getRowCount(); i++) {
                    POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                    objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                    objPOSTransactionsItemDetails.setItemSrl(i + 1);

                    ArrayList tempArrayList = null;
                    ArrayList packagedItemList = new ArrayList();
                    ArrayList subPackageList = new ArrayList();
                    String[] packagedItemStringArr = null;
                    double totalPackageRateActual = 0;
                    /*Package items of sales refund*/
                        if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {

                            for (int ii = 0; ii < aList.size(); ii++) {

                                if(((String[])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
                                    subPackageList.add(((String[])aList.get(ii)));
                                    tempArrayList = new ArrayList();
                                    tempArrayList = item.getItemIDDetails(((String[])aList.get(ii))[2]);
                                     packagedItemStringArr = new String[2];
                                    packagedItemStringArr[0] = ((String[])tempArrayList.get(0))[0]; //ItemID
                                    packagedItemStringArr[1] = ((String[])tempArrayList.get(0))[2]; //ItemRate
                                    packagedItemList.add(packagedItemStringArr);
                                    totalPackageRateActual += Double.parseDouble(((String[])aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                                    packagedItemStringArr = null;
                                    tempArrayList = null;
                                }
                            }
                            for(int pil=0; pil<packagedItemList.size(); pil++) {
                                POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

                                double itemQuantity = 0.0D;
                                itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);

                                double fraction  = 0.0D;
                                double itemRate  = 0.0D;
                                double itemTax  = 0.0D;
                                double itemDiscount  = 0.0D;

                                // spread the package line's rate, tax and discount over its items in proportion to their rates
                                fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                                itemRate = Double.valueOf(fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                                itemTax = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                                itemDiscount = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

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
                                objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
                                transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                            }
                        }

                    objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());
                    if(jTableItems.getValueAt(i, 4)!=null && jTableItems.getValueAt(i, 4).toString().contains("-")) {
                        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
                    } else {
                        objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                    }

                     if(jTableItems.getValueAt(i, 3)!=null && jTableItems.getValueAt(i, 3).toString().contains("-")) {
                        objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
                     } else {
                        objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                     }
                    double totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());

                    if(totalPOSDis<0) {
                        totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString())*-1;
                    }
                    double coupanDiscount=Double.parseDouble(jTableItems.getValueAt(i, 17).toString());

                    if(coupanDiscount<0) {
                        coupanDiscount=Double.parseDouble(jTableItems.getValueAt(i, 17).toString())*-1;
                    }

                    // the line discount includes the coupon discount, which is stored apart
                    if(coupanDiscount>0) {
                        totalPOSDis=totalPOSDis-coupanDiscount;
                    }

                    objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                    objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());
                    objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
                    objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
                    objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
                    objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));
                    objPOSTransactionsItemDetails.setRemarks("Refund");
                    transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);

                }

                // Keeps the two tender entries in order for the per-tender printing below.
                ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new ArrayList<POSTransactionsSplitTenderDetails>();

                POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
                objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
                objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
                objPOSTransactionsSplitTenderDetails.setReferenceNumber("");
                objPOSTransactionsSplitTenderDetails.setAuthCode("");
                // A gift card number set on this frame is cut to its last four characters and then
                // cleared, so it is used once; a ten-character number keeps its final four.
                if(giftCardNumber!=null && giftCardNumber.length()>0) {
                    if(giftCardNumber.length()>4) {
                        objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber.substring(giftCardNumber.length()-4));
                    } else {
                        objPOSTransactionsSplitTenderDetails.setCardNumber(giftCardNumber);
                    }
                    giftCardNumber=null;
                } else {
                    objPOSTransactionsSplitTenderDetails.setCardNumber("");
                }
                // Issuer is empty for cash 1, Check for 4 and Gift for 5, and stays null for any
                // other mode.
                String referenceIssuer = null;
                 if (Paymode2.equals("1")) {
                    referenceIssuer = "";
                } else if (Paymode2.equals("4")) { //check
                    referenceIssuer = "Check";
                } else if (Paymode2.equals("5")) { //gift
                    referenceIssuer = "Gift";
                }
                objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
                transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
                lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);

                // Second entry: the tender passed in PayMode with its amount, reference, auth
                // code, card number and issuer.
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

                if(_lresult) {                    
                     InstallSetup.getGrossGrandTotal();
                }

                if (_lresult && printOnSave) {

                    PrintReportString posprinting = new PrintReportString();
                    boolean flagPreventVerif = false;
                boolean first = true;
                ArrayList dataList = null;
                String preventVerification = null;
                // Builds dataList of verification-prevention flags. For AUTH.NET the first row is
                // reshaped to five values with 1 at indices 1 and 2, so check and gift copies are
                // always prevented, and it is appended at the end, where the loops below read it.
                if (ActivePaymentGateway.equals("AUTH.NET")) {
                    AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                    if (dataList != null && dataList.size() > 0) {
                        String[] data = (String[]) dataList.get(0);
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


                POSTransactionsSplitTenderDetails lDetails = null;
                String cardType = null;
                int payModeId = 0;
                payModeId = Integer.parseInt(Paymode2);

                // The main receipt uses printText when either tender opens the drawer under
                // openCDForSplit, otherwise it prints without opening it.
                if (!openCDForSplit(PayMode.intValue()) && !openCDForSplit(payModeId)) {
                    posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
                } else {
                    posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction,false), true);
                }

                payModeId = 0;
                for (int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {
                    lDetails = lSplitTenderDetailsList.get(lCnt);
                    cardType = lDetails.getIssuer();
                    payModeId = lDetails.getPayModeID();
                    // The test admits only modes 2 to 5; cash and mode 0 get no extra copy.
                    if (payModeId != 0
                            && payModeId != 1
                            && (payModeId == 2 || payModeId == 3
                            || payModeId == 4 || payModeId == 5)) {

                        if (payModeId == 5) {

                            // Each loop walks the whole list and keeps the last row's flag: index
                            // 2 for gift, 1 for check, 3 for credit, 4 for debit.
                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[2];
                                }

                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;

                            }
                        } else if (payModeId == 4) {

                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[1];
                                }
                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;

                            }

                        } else if (payModeId == 2) {

                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[3];
                                }
                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 3) {

                            if (dataList != null) {
                                Iterator it = dataList.iterator();
                                while (it.hasNext()) {
                                    String[] data = (String[]) it.next();
                                    preventVerification = data[4];
                                }
                            }
                            if ("1".equals(preventVerification) || preventVerification == "1") {
                                flagPreventVerif = true;



                            }
                        }

                        // A tender without prevention prints its own copy; only the first such
                        // copy is preceded by an OK prompt, and the flag is reset for the next
                        // tender.
                        if (!flagPreventVerif) {
                            if (first) {
                                first = false;
                                JOptionPane.showMessageDialog(this, "Press ok for next copy, once the Customer Copy has printed! ");
                            }

                            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails, taxOfTransaction, sCardHolder), true);
                        }
                        flagPreventVerif = false;
                    }
                }
                }

            }

            catch (Exception e) {
               Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " +e);
            }
            return _lresult;
        }

    
    /**
     * Multi-tender save from prepared entries. The header pay mode is 6 and the total is net total
     * plus coupon, both without sign; amount paid comes from the first cash entry, made positive,
     * or is 0. Each entry gets this transaction number and, if it has a card number, that number
     * cut to its last four characters and a positive amount negated.
     */
    public boolean SaveSale(ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,String sCardHolder,String sequenceNumber) {
        boolean _lresult = false;
        try {
            
            int i = 0;
            boolean flagCash = false;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            
            POSTransactionsSplitTenderDetails lPOSTransactionsSplitTenderDetails = null;
            String amount = null;
            
            if (!setRefundReasonCode(transactionObj)) {               
                JOptionPane.showMessageDialog(this, "Please select appropriate refund reason.");
                return false;
            }

            transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            transactionObj.setTransactionID(1);
            transactionObj.setTransactionNumber(("1"));
            transactionObj.setTransactionType(2);
            
           
            transactionObj.setRemarks("Refund");

            transactionObj.setCustomerID(jTextFieldCustomerID.getText());
            // Pay mode 6 is recorded in the header, as in the two-tender overload.
            transactionObj.setPayModeID(6);

            transactionObj.setTaxID(jTextFieldTaxCode.getText());
            transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
            transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));

            double lTotalAmount = 0;            
            
            if(jTextFieldNetTotal.getText()!=null && jTextFieldNetTotal.getText().contains("-")){
                lTotalAmount = Double.parseDouble(jTextFieldNetTotal.getText().substring(1));
            }else
                lTotalAmount = Double.parseDouble(jTextFieldNetTotal.getText());

            if(jTextFieldFixDiscount.getText()!=null && jTextFieldFixDiscount.getText().contains("-")){
                lTotalAmount += Double.parseDouble(jTextFieldFixDiscount.getText().substring(1));
            }else
                lTotalAmount += Double.parseDouble(jTextFieldFixDiscount.getText());
                        
            transactionObj.setTotalAmount(lTotalAmount);            

            // The loop stops at the first cash entry, mode 1, so only that entry decides the
            // amount paid.
            for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                flagCash = false;
                lPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
                int mode=lPOSTransactionsSplitTenderDetails.getPayModeID();
                // When sCardHolder is the string JFrameRefund, the cash entry's amount is also
                // replaced by the net total made negative, so 17.44 and -17.44 both store -17.44,
                // and 0 stays 0.
                if(mode==1){
                    if(sCardHolder.equals("JFrameRefund")){
                        //If cash is given
                        if (lPOSTransactionsSplitTenderDetails.getAmount() < 0){
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount() * -1);
                        }else{
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
                        }
                        //If change is given
                        if (Double.parseDouble(jTextFieldNetTotal.getText().toString()) < 0) {
                            lPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText().toString()));
                        } else {
                            lPOSTransactionsSplitTenderDetails.setAmount(0 - Double.parseDouble(jTextFieldNetTotal.getText().toString()));
                        }
                        flagCash = true;
                        break;
                    }else{
                        if (lPOSTransactionsSplitTenderDetails.getAmount() < 0){
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount() * -1);
                        }else{
                            transactionObj.setAmountPaid(lPOSTransactionsSplitTenderDetails.getAmount());
                        }
                        flagCash = true;
                        break;
                    }
                }
            }

            // No cash entry means no amount paid.
            if (!flagCash) {
                transactionObj.setAmountPaid(0);
            }

            transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());

            transactionObj.setRoyalty(Double.parseDouble("0"));
            transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            // Discount amount is 0, since the coupon is added back into the total.
            transactionObj.setDiscountAmount(0);
            transactionObj.setCommission(Double.parseDouble("0"));
            //get a list of table rows and set the fields in the table
            
            ArrayList aListSales = new ArrayList(); //retrieve the item details from the table
            
            for (int j = 0; j < jTableItems.getRowCount(); j++) {
                aListSales.add(j, jTableItems.getValueAt(j, 0).toString());
            }
            
            Item item=new Item();
            ArrayList aList = item.getPackageItemDetails();
            //Getting only packageID in different list
            ArrayList aSubListPackageId = new ArrayList();
            if (aList != null) {
                for (int ii = 0; ii < aList.size(); ii++) {
                    if (!aSubListPackageId.contains(((String [])aList.get(ii))[0])) {
                        aSubListPackageId.add(((String [])aList.get(ii))[0]);
                    }
                }
            }
           
            for (i = 0; i < jTableItems.getRowCount(); i++) {
                POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);
                ArrayList tempArrayList = null;
                ArrayList packagedItemList = new ArrayList();
                ArrayList subPackageList = new ArrayList(); 
                String []packagedItemStringArr = null;
                double totalPackageRateActual = 0;

                if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if (((String [])aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
                            subPackageList.add((String[])aList.get(ii));
                            tempArrayList = new ArrayList();
                            tempArrayList = item.getItemIDDetails(((String [])aList.get(ii))[2]);
                            packagedItemStringArr = new String[2]; //0=ItemID, 1=rate
                            packagedItemStringArr[0] = ((String [])tempArrayList.get(0))[0];//ItemID
                            packagedItemStringArr[1] = ((String [])tempArrayList.get(0))[2];//rate
                            packagedItemList.add(packagedItemStringArr);
                            totalPackageRateActual += Double.parseDouble(((String [])aList.get(ii))[3])*Double.parseDouble(packagedItemStringArr[1])*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }
                    for (int pil = 0; pil < packagedItemList.size(); pil++) {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        double itemQuantity = 0;
                        itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[])subPackageList.get(pil))[3]);
                        double fraction = 0;
                        double itemRate = 0;
                        double itemTax = 0;
                        double itemDiscount = 0;
                        
                        fraction = (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                        itemRate = (fraction * Double.parseDouble(((String[])packagedItemList.get(pil))[1]));
                        itemTax = ((Double.parseDouble(jTableItems.getValueAt(i, 13).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
                        itemDiscount = ((Double.parseDouble(jTableItems.getValueAt(i, 12).toString())/(Double.parseDouble(jTableItems.getValueAt(i, 3).toString())*Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))*itemRate*itemQuantity)*Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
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
                        objPOSTransactionsPackageItemDetails.setItemSrl(i+1);
                        objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());
                        
                        transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                    }
                }
                objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());

                                
                if(jTableItems.getValueAt(i, 4)!=null && jTableItems.getValueAt(i, 4).toString().contains("-")){
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
                }  else{
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                }
                    
                
                if(jTableItems.getValueAt(i, 3)!=null && jTableItems.getValueAt(i, 3).toString().contains("-")){
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
                }else{
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                }                

                double totalPOSDis=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());                
                if(totalPOSDis<0)
                totalPOSDis= Double.parseDouble(jTableItems.getValueAt(i, 12).toString())*-1;
                
                double coupanDiscount=Double.parseDouble(jTableItems.getValueAt(i, 17).toString());               
                if(coupanDiscount<0)
                coupanDiscount= Double.parseDouble(jTableItems.getValueAt(i, 17).toString())*-1;
                
                if(coupanDiscount>0)
                totalPOSDis=totalPOSDis-coupanDiscount;
                
                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(jTableItems.getValueAt(i, 16).toString());                                
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);                                

                objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i, 7).toString());
                objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()));     
                objPOSTransactionsItemDetails.setRemarks("Refund");
                transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
            }

            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = null;
            for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                objPOSTransactionsSplitTenderDetails = pSplitTenderDetailsList.get(lCnt);
                objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
                
                // Only entries carrying a card number are changed here.
                if (objPOSTransactionsSplitTenderDetails.getCardNumber() != null && objPOSTransactionsSplitTenderDetails.getCardNumber().trim().length() > 0) {
                    String lNewCardNumber = objPOSTransactionsSplitTenderDetails.getCardNumber().trim();
                    lNewCardNumber = lNewCardNumber.substring(lNewCardNumber.length() - 4);
                    objPOSTransactionsSplitTenderDetails.setCardNumber(lNewCardNumber);
                    
                    double lAmt = objPOSTransactionsSplitTenderDetails.getAmount();
                    // Card amounts are stored as negative values; an amount that is already
                    // negative or zero is kept.
                    if (lAmt > 0) {
                        objPOSTransactionsSplitTenderDetails.setAmount(-1 * lAmt);
                    }
                    
                    lNewCardNumber=null;
                }
                transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);                
            }
           
            // Entries are added in list order before the save.
            _lresult = transactionObj.save();
            if(_lresult)
            InstallSetup.getGrossGrandTotal();

            //print here....            
            if (_lresult && printOnSave) {
                PrintReportString posprinting = new PrintReportString();                
                POSTransactionsSplitTenderDetails lDetails =null;
                String cardType = null;
                int lPayModeID=0;
                boolean lIsOpenCD = false,preventVerification=false;
                // Each entry with a non-blank issuer prints its own receipt first; any entry whose
                // mode opens the drawer under openCDForSplit makes the main receipt below use
                // printText.
                for (int lCnt = 0; lCnt < pSplitTenderDetailsList.size(); lCnt++) {
                    
                    lDetails = pSplitTenderDetailsList.get(lCnt);
                    cardType = lDetails.getIssuer();     
                    lPayModeID = lDetails.getPayModeID();
                    if(!lIsOpenCD)
                        lIsOpenCD = openCDForSplit(lPayModeID);

                    if (cardType != null && cardType.trim().length() > 0){                     
                        posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(lDetails), true);
                    }
                }      
                
                if(lIsOpenCD){
                    posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction,false), true);
                }else{
                    posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction,false), true);                    
                }
            }

        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
        }
        return _lresult;
    }   

    /**
     * Cash, mode 1, always opens the drawer; modes 2 to 5 open only when split-transaction opening
     * and that mode's own setting are both on; any other mode never does.
     */
    public boolean openCDForSplit(int mode){
        boolean lOpen = false;
        switch(mode){
            case 1:
                lOpen=true;
                break;
            case 2:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCreditTxn)
                        lOpen=true;
                    break;
            case 3:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnDebitTxn)
                        lOpen=true;
                    break;
            case 4:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCheckTxn)
                        lOpen=true;
                    break;
            case 5:
                    if(CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnGiftTxn)
                        lOpen=true;
                    break;
            default:break;
        }
        return lOpen;
    }

    /**
     * Only the store's split-transaction drawer setting.
     */
    public boolean openCDForSplit() {
        return CashDrawerSetting.openCDOnSplitTxn;
    }

    /**
     * Opens the drawer after a single-tender save for modes 2 to 5 when that mode's setting is on;
     * cash and other modes do nothing here. A null printer is replaced by a new one.
     */
    public void openCD(PrintReportString posprinting,int mode) {
       if (posprinting == null) {
                posprinting = new PrintReportString();
            }
        if (mode != 1) {
            boolean lCashDrawer = false;
            switch (mode) {
                case 2:
                    if (CashDrawerSetting.openCDOnCreditTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
                case 3:
                    if (CashDrawerSetting.openCDOnDebitTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
                case 4:
                    if (CashDrawerSetting.openCDOnCheckTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
                case 5:
                    if (CashDrawerSetting.openCDOnGiftTxn) {
                        lCashDrawer = posprinting.openCashDrawer();
                    }
                    break;
            }
        }
    }

    /**
     * Starts over: clears the rows, every totals, code, customer and reference field, the
     * tax-exempt box and the tax sum, and creates a new transaction. The refund reason, the Verify
     * box and posTransItemDetailsList are kept.
     */
    public void NewSale() {
        int i = 0;

        transactionObj = new POSTransaction();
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
        // The tax sum restarts with the rows, so receipts reflect only rows created after this.
        taxOfTransaction=0;        
        jTextFieldDiscountPercentage.setText("0.00");
        jCheckBoxTaxExempt.setSelected(false);

        jTextVendor.requestFocus();

        jTextFieldDiscountPercentage.setEditable(false);      
        
    }
    
    /**
     * Lighter reset used while rows are being rebuilt: clears rows, the transaction and the tax
     * sum but leaves every totals field, which the caller recomputes.
     */
    public void NewSale1() {
        int i = 0;

        transactionObj = new POSTransaction();
        rows.removeAllElements();

        jTableItems.addNotify();
        jTableItems.repaint();
       taxOfTransaction=0;        
        jTextFieldDiscountPercentage.setEditable(false);
    }

    /**
     * Returns true when getAllCustomers gives null, which callers treat as no customers; the
     * finder opens only on false.
     */
    public boolean checkCustormerExist() {
        boolean flag = false;
        CustomerTableHandler custTbhObj = new CustomerTableHandler();
        ArrayList CustomerList = new ArrayList();
        CustomerList = custTbhObj.getAllCustomers();
        if (CustomerList == null) {
            flag = true;
        }
        return flag;

    }

    /**
     * With right 87/3 and customers present, opens the finder with the customer name and ID fields
     * and disposes this frame.
     */
    private void jButtonFindCustomerActionPerformed(ActionEvent evt) {     
            if (!UserManagement.getInstance().sessionTimedout()) {
                if (preventReSubmit()) {
                    if (!UserManagement.getInstance().checkAccessRights("87", "3")) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    } else {
                        boolean _result = checkCustormerExist();
                        if (!_result) {
                            jFrameFindCustomer = new JFrameFindCustomer(this, graphicsDevice);
                            jFrameFindCustomer.setFormName("JFrameRefund");
                            jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
                            jFrameFindCustomer.setVisible(true);
                            dispose();
                        } else {
                            JOptionPane.showMessageDialog(this, "The customer does not exist. Please add customer!", "Error", JOptionPane.ERROR_MESSAGE);
                            submitFlag=false;                           
                            jTextVendor.requestFocus();
                        }
                    }
                }
            } else {
                UserManagement.getInstance().reLoginScreen();
                dispose();
            }
    }

	/**
	 * Returns true when getPosTransaction(1) gives null, which the receipt button treats as no
	 * transactions.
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
	
    /**
     * Opens the transaction browser in mode 1 with the receipt number field; focus returns to the
     * scan field either way.
     */
    private void jButtonFindRecieptActionPerformed(java.awt.event.ActionEvent evt) {          
    	if(!UserManagement.getInstance().sessionTimedout())    	{
	    	boolean _result =	checkTransactionsExist();
			if(!_result)
			{
		    	JFrameNSShowTransaction jFrameShowTransaction;
		    	jFrameShowTransaction = new JFrameNSShowTransaction(this,1);
				jFrameShowTransaction.setData(jTextFieldTransactionID) ;
				jFrameShowTransaction.setVisible(true);
			}
			else
				JOptionPane.showMessageDialog(this,"Sorry, no transactions exist! ","Error", JOptionPane.ERROR_MESSAGE);
			setCustomFocus();
    	}
    	else	{
    		revertRefundSale();
    	    UserManagement.getInstance().reLoginScreen();
    	    dispose();
    	}
	}
    
	/**
	 * Shows the customer name chosen elsewhere.
	 */
	public void _setCustomerData(String ss)	{
		    jTextFieldCustomer.setText(ss);
	}
	
		/**
		 * Code fields open the number pad at the frame's top-left corner without binding it to a
		 * field.
		 */
		private void jTextFieldFixDiscountCodeKeyPressed(java.awt.event.KeyEvent   evt) {                                                            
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
	    	jFrameKeyboard.setLocation(getBounds().x,getBounds().y);
	    	jFrameKeyboard.setVisible(true);	  
	    } 
	    
		/**
		 * Binds the shared keyboard to the field and shows it.
		 */
		public void setKeyPad(JTextField textField)	{
			jFrameKeyboard._setData(textField) ;
			jFrameKeyboard.setVisible(true);  
		}
		
    /**
     * With right 80/3, opens speed keys in RefundVerified or Refund mode; if formLoad1 returns
     * false the guard is released. On timeout this frame is hidden rather than disposed.
     */
    private void jButtonSpeedKeysActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout())    	{
    		if(preventReSubmit())
			{
				if(!UserManagement.getInstance().checkAccessRights("80","3"))
				{
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				}
				else
				{
					JFrameSpeedKeys jFrameSpeedKeys= null;
					if(jCheckBoxSalesVerified.isSelected())
	    	    		jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice,"RefundVerified");
	    	    	else
	    	    		jFrameSpeedKeys = new JFrameSpeedKeys(this, graphicsDevice,"Refund");
					jFrameSpeedKeys.setFormName("JFrameRefund");
					jFrameSpeedKeys.setVisible(true);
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

    /**
     * With right 83/3 and items in the database, opens the quantity-on-hand lookup and hides this
     * frame.
     */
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
     * Deletes the transaction saved under the refund reference number; with no reference only a
     * console line is printed.
     */
    public void revertRefundSale(){
    	 
    	String deleteRefNumber = jTextFieldReferenceNumber.getText();
		if(deleteRefNumber.equals(""))
			System.out.println("don't delete");
		else
			transactionObj.delete(deleteRefNumber);
    	 
    }
    
    /**
     * Cash refund: after the split-tender, right 72/3 and validation checks, passes net total and
     * coupon value to the cash refund frame and disposes this one.
     */
    private void jButtonCashSaleActionPerformed(java.awt.event.ActionEvent evt) {
    	 final String transactionId = jTextFieldTransactionID.getText().toString();
    	 boolean isItemExits = true;
    	 
		if(!UserManagement.getInstance().sessionTimedout())    {
			// A pending split tender blocks single-tender refunds and releases the guard.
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
						// A coupon field that is blank or does not parse is passed as 0.00.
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
    
    /**
     * With right 77/3 and a valid cart, either resumes the pending split tender or starts a new
     * one, then disposes this frame. Exceptions leave this frame open with the guard still set.
     */
    private void jButtonSplitTenderActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()) {
    		if(preventReSubmit()){
				DecimalFormat lDF=new DecimalFormat("#########0.00");
				if(UserManagement.getInstance().checkAccessRights("77","3"))
				{
					try	{
						if(ValidateSale()){
							if(JFrameMultiSplitTenderRefund.isTxnInComplete)
					 		{
								// resume the split tender that is still open
								JFrameMultiSplitTenderRefund jFrameMultiSplitTenderRefund = JFrameMultiSplitTenderRefund.lInstance;		
								// Resuming requires the current net total to be at least the
								// amount processed; processed 10.00 and net -17.44 pass 17.44 and
								// a remainder of 7.44.
								Double lProcessedAmt = Math.abs(Double.parseDouble(jFrameMultiSplitTenderRefund.jTextFieldProcessedAmt.getText()));
								Double lCurrentAmt =  Math.abs(Double.parseDouble(jTextFieldNetTotal.getText()));
								if(lCurrentAmt < lProcessedAmt){
									JOptionPane.showMessageDialog(this,"Net amount ("+ lCurrentAmt + ") must be greater than processed amount (" + lProcessedAmt + ")") ;
									submitFlag = false;
									return ;
								}
								jFrameMultiSplitTenderRefund._setOldData(String.valueOf(lCurrentAmt ), String.valueOf(lDF.format( lCurrentAmt-lProcessedAmt)));
								jFrameMultiSplitTenderRefund.setVisible(true);
					 		}
							else{
								// A new split tender in verified mode also receives the receipt
								// number; the amount passed is the absolute net total.
								JFrameMultiSplitTenderRefund jFrameMultiSplitTenderRefund;
								if(jCheckBoxSalesVerified.isSelected())	{
				    	    		final String jFrameName = "JFrameRefundVerified";
				    	    		jFrameMultiSplitTenderRefund = new JFrameMultiSplitTenderRefund(this, graphicsDevice,jFrameName,jTextFieldTransactionID.getText()) ;
				    	    	}	else	{
							 		jFrameMultiSplitTenderRefund = new JFrameMultiSplitTenderRefund(this, graphicsDevice);
				    	    	}		
							 	jFrameMultiSplitTenderRefund._setData(String.valueOf(Math.abs(Double.parseDouble(jTextFieldNetTotal.getText()))));
							 	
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
    
    /**
     * Gift refund: with right 76/3 and a valid cart, opens the gift refund frame, verified or
     * plain, with net total and coupon value.
     */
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
							if(jCheckBoxSalesVerified.isSelected())	{
			    	    		String jFrameName = "JFrameRefundVerified";
			    	    		jFrameGiftCardRefund = new JFrameGiftCardRefund(this, graphicsDevice,jFrameName,jTextFieldTransactionID.getText()) ;
			    	    	}	else	{
								 jFrameGiftCardRefund = new JFrameGiftCardRefund(this, graphicsDevice);		
			    	    	}
							jFrameGiftCardRefund._setData(jTextFieldNetTotal.getText());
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

    /**
     * Check refund: with right 75/3 and a valid cart, opens the check refund frame, verified or
     * plain, with net total and coupon value.
     */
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
								if(jCheckBoxSalesVerified.isSelected())	{
				    	    		String jFrameName = "JFrameRefundVerified";
				    	    		jFrameCheckRefund = new JFrameCheckRefund(this, graphicsDevice,jFrameName,jTextFieldTransactionID.getText()) ;
				    	    	}	else	{
				    	    		jFrameCheckRefund = new JFrameCheckRefund(this, graphicsDevice);		
				    	    	}		
								jFrameCheckRefund._setData(jTextFieldNetTotal.getText());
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

    /**
     * Debit refund: with right 74/3 and a valid cart, opens the debit refund frame with
     * refundFlag, net total and coupon value.
     */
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
				        	  // A net total of zero or below sets refundFlag before it is handed
				        	  // on.
				        	  if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0){
				        	           refundFlag = true;
				        	}
					        JFrameDebitCardRefund jFrameDebitCardRefund;
							 if(jCheckBoxSalesVerified.isSelected())	{
			    	    		String jFrameName = "JFrameRefundVerified";
			    	    		jFrameDebitCardRefund = new JFrameDebitCardRefund(this, graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText()) ;
			    	    	}	else	{
							        jFrameDebitCardRefund = new  JFrameDebitCardRefund(this, graphicsDevice,refundFlag);               
			    	    	}
					         jFrameDebitCardRefund._setData(jTextFieldNetTotal.getText());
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
                                            
    /**
     * Credit refund: with right 73/3 and a valid cart, opens the credit refund frame with
     * refundFlag, net total and coupon value; exceptions are logged.
     */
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
					        	// refundFlag is true for a net total of zero or below and false
					        	// otherwise.
					        	if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0){
					        		refundFlag = true;
					        	}else{
					        		refundFlag = false;
					        	}
					        	JFrameCreditCardRefund jFrameCreditCardRefund;
								if(jCheckBoxSalesVerified.isSelected())	{
				    	    		String jFrameName = "JFrameRefundVerified";
				    	    		jFrameCreditCardRefund = new JFrameCreditCardRefund(this, graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText()) ;
				    	    	}	else	{
							          jFrameCreditCardRefund = new JFrameCreditCardRefund(this, graphicsDevice,refundFlag);      
				    	    	}
							 jFrameCreditCardRefund._setData(jTextFieldNetTotal.getText());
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


   /**
    * Returns false on every call.
    */
   public boolean preventVerification()	{
    	Store aLocation = new Store();
    	
			return false;
	}
    /**
     * With right 81/3, opens the price lookup and hides this frame.
     */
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
	/**
	 * With right 79/3, opens the add-customer screen and hides this frame.
	 */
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

    
   /**
    * While saAddInvFlag is false and no prompt is open, a supervisor prompt is shown when check
    * 78/4 fails, and saCSAframeCount becomes 1. While it is 1 presses are ignored. Otherwise right
    * 78/3 opens the add-item screen.
    */
   private void jButtonAddInventoryActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!(saAddInvFlag) && saCSAframeCount == 0) {
                if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
                    saCSAframeCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 4);
                    csa.setVisible(true);
                    jButtonAddInventory.setEnabled(true);
                    submitFlag = false;
                    this.setEnabled(false);
                }
            } else if (saCSAframeCount == 1) {
            } else {
                if (UserManagement.getInstance().checkAccessRights("78", "3")) {
                    this.setEnabled(false);
                    JFrameAddItem jFrameAddItem = new JFrameAddItem(this, graphicsDevice);
                    jFrameAddItem.setFormName("JFrameRefund");
                    jFrameAddItem.setVisible(true);
                    this.setVisible(false);
                } else {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.setVisible(false);
        }
    }

    /**
     * Supervisor callback for Add Inventory: clears the prompt state, records the result, and also
     * sets saTaxExemptFlag to true.
     */
    public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
        saCSAframeCount = 0;
        saTaxExemptFlag = true;
        this.saAddInvFlag = saAddInvFlagStatus;
        this.saAddInvFlagCSA = !saAddInvFlagStatus;
    }

    
    /**
     * Returns to the parent only when no split tender is pending and no refund reference is
     * recorded; with rows present it asks first. The parent's submitFlag is cleared and the parent
     * is shown full-window before this frame is disposed.
     */
    private void jButtonExitActionPerformed(ActionEvent evt){
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (JFrameMultiSplitTenderRefund.isTxnInComplete == true) {
                JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                submitFlag = false;
            } else{
                    String refNumber = jTextFieldReferenceNumber.getText();
                    if(refNumber.equals("")) {
                        if(jTableItems !=  null && jTableItems.getRowCount() >0) {
                                int answer = JOptionPane.showConfirmDialog(this, "Do you want to abort the current transactions and return to the main menu?");
                                if (answer == 0) {
                                        flag = false;
                                        ((JFrameParent)parent).submitFlag = false;
                                        parent.setVisible(true);
                                        parent.setWindowFull(graphicsDevice);
                                        this.dispose();
                                } else if(answer == 1){
                                        jTextVendor.requestFocus();
                                }
                        } else{
                                flag = false;
                                ((JFrameParent)parent).submitFlag = false;
                                parent.setVisible(true);
                                parent.setWindowFull(graphicsDevice);
                                this.dispose();
                        }
                        jTextVendor.requestFocus();
                    } else {
                            JOptionPane.showMessageDialog(this, "Please complete the transaction");
                    }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }
   

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new JFrameRefund().setVisible(true);
            }
        });
    }

    public String getStrSpeedKeysItem() {
        return strSpeedKeysItem;
    }

    public void setStrSpeedKeysItem(String strSpeedKeysItem) {
        this.strSpeedKeysItem = strSpeedKeysItem;
    }

    /**
     * Loads a receipt for verified refunds: its item lines go to posTransItemDetailsList for
     * checkAddingInRow, and the tax-exempt box is set from index 1 of each refund-data row, where
     * true in any case or 1 means exempt. The last row decides.
     */
    public void setData(String TransactionNumber) throws Exception {
        ArrayList TransactionData = new ArrayList();
        TransactionData = transactionObj.getRefundData(TransactionNumber);
        PosTransItemDetails = new POSTransactionsItemDetailsTableHandler();
        posTransItemDetailsList = PosTransItemDetails.getAllList(TransactionNumber);
        int size = 0;
        size = TransactionData.size();
        String[] temparr = null;

        for (int i = 0; i < size; i++) {
            temparr = (String[]) TransactionData.get(i);
            //TaxExempt
            jCheckBoxTaxExempt.setSelected(Boolean.parseBoolean(temparr[1]));
            if (temparr[1].equals("1")) {
                jCheckBoxTaxExempt.setSelected(true);
            }
        }
    }

    /**
     * Records the refund reference; a non-empty one also makes the percentage field read-only.
     */
    public void setRefundData(String strRefundTransctionNumber, String strRefundAmount) {
        jTextFieldReferenceNumber.setText(strRefundTransctionNumber);
        if(!strRefundTransctionNumber.equals("")){
            jTextFieldDiscountPercentage.setEditable(false);
        }
    }

    /**
     * @return the parent
     */
    public JFrame getParentObj() {
        return parent;
    }

    /**
     * @param parent the parent to set
     */
    public void setParent(JFrameParent parent) {
        this.parent = parent;
    }
    
    /**
     * Merges component rows into package rows. It copies the rows into addRow-ordered arrays with
     * positive quantities and clears the cart. For each package whose components all appear among
     * the column 0 values, it takes each component's per-package quantity from its first matching
     * row; a full take adds one package unit, and a shortfall rolls that round back. Rows left at
     * zero are dropped and everything is added again.
     */
    public void PackageSearch1() {
        
        Constants.logger.debug("Inside jFrameRefund Package Item Search method PackageSearch1()");
        
        try {
            
            String itemId = null;
            ArrayList aListSales = new ArrayList();
            ArrayList aListSalesBasic = new ArrayList();
            String[] aStringSalesBasic = null;
            ArrayList listOfItemIds = new ArrayList();
            
            int j = 0;
            String strPackageitemID = "";
            
            // Column 0 values taken before the cart is cleared, used for the containsAll tests.
            for(int i = 0; i < jTableItems.getRowCount(); i++){
                aListSales.add(i,jTableItems.getValueAt(i,0).toString());
            }

            for(int jj = 0; jj < jTableItems.getRowCount(); jj++){
                
            
            aStringSalesBasic = new String[17];
            
            aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();//itemid
            aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();//itemDescription
            aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();//productcode
            aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();//vendor
            aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();//taxtype
            aStringSalesBasic[5] = jTableItems.getValueAt(jj, 6).toString();//taxrate
            aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();//taxcode
            aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();//taxFlag
            aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();//taxValue
            aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();//origprice or unitprice
            aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();//recalledPrice
            // Quantity is made positive, so -3 becomes 3, because CalculateTotals leaves
            // quantities negative.
            int lqty = Integer.parseInt(jTableItems.getValueAt(jj, 4).toString());
            lqty = lqty > 0 ? lqty : 0 - lqty;
            aStringSalesBasic[11] = lqty + ""; //quantity 
            aStringSalesBasic[12] = jTableItems.getValueAt(jj, 16).toString();//foodstampflag
            aStringSalesBasic[13] = jTableItems.getValueAt(jj, 17).toString();//bottledeposite flag
            aStringSalesBasic[14] = jTableItems.getValueAt(jj, 24).toString();//ageAllow flag
            aStringSalesBasic[15] = jTableItems.getValueAt(jj, 25).toString();//maxAge
            aStringSalesBasic[16] = jTableItems.getValueAt(jj, 26).toString();//minAge
            
            aListSalesBasic.add(aStringSalesBasic);
            
            }
            
            NewSale1();
            
       
            ArrayList aListSales1 = new ArrayList();
            for(int jj = 0; jj < jTableItems.getRowCount(); jj++){
                aListSales1.add(jj,jTableItems.getValueAt(jj,0).toString());
            }
            
            Item item = new Item();            
            
        ArrayList aList = item.getPackageItemDetails(aListSales1);
        
        ArrayList aPackageList_get = new ArrayList();
        ArrayList aPackageList = new ArrayList();
        int i=0;
        int answer=0;
        
            String[] tempData = new String[1];
            String[] samplePackageArr = new String[4];
            String[] tempArr = null;
        
        ArrayList aSubList = new ArrayList(); 
        ArrayList aSubListWithCount = new ArrayList(); 
        
        ArrayList removedItemsList = new ArrayList(); 
        ArrayList removedItemsListBackup = new ArrayList (); 
        
        ArrayList aSubListPackageId = new ArrayList(); 
        
        if(aList!=null && aList.size()>0){
            int intSize=aList.size();
            
            // Distinct package IDs, each handled once by the loop below.
            for(int ii=0; ii<aList.size();ii++){
                if (!aSubListPackageId.contains(((String[])aList.get(ii))[0])) {
                    aSubListPackageId.add(((String[])aList.get(ii))[0]);
                }
            }
                
            boolean flagForListUpdate=false; 
            boolean flagForListUpdateAtLeatOne=false;
            boolean flagForListUpdateAtLeatOneJOption=false;
            
        for(int jjj=0;jjj<aSubListPackageId.size();jjj++){
            flagForListUpdateAtLeatOne=true;
            String packageSubString=new String((String) aSubListPackageId.get(jjj));
           
            aStringSalesBasic = new String[17];
            // The package's own item record supplies the row that is added when a package is
            // formed, with quantity 1 and zero coupon fields.
            aPackageList_get = item.getItemIDDetails(packageSubString);//Returns list containing data of particular item based on packageid  
            if(aPackageList_get!=null){
                
            aStringSalesBasic[0] = ((String[])aPackageList_get.get(0))[0]; //Item Id
            aStringSalesBasic[1] = ((String[])aPackageList_get.get(0))[1]; //item Description
            aStringSalesBasic[2] = ((String[])aPackageList_get.get(0))[10]; //item product code
            aStringSalesBasic[3] = ((String[])aPackageList_get.get(0))[2]; //item vendor 
            aStringSalesBasic[4] = ((String[])aPackageList_get.get(0))[3]; // tax type
            aStringSalesBasic[5] = ((String[])aPackageList_get.get(0))[4]; // tax rate
            aStringSalesBasic[6] = ((String[])aPackageList_get.get(0))[5]; //tax code 
            aStringSalesBasic[7] = ((String[])aPackageList_get.get(0))[6]; //taxFlag
            aStringSalesBasic[8] = ((String[])aPackageList_get.get(0))[7]; //taxValue
            aStringSalesBasic[9] = ((String[])aPackageList_get.get(0))[8]; //item price
            aStringSalesBasic[10] =((String[])aPackageList_get.get(0))[9]; //recalledPrice
            aStringSalesBasic[11] = "1"; //quantity
            aStringSalesBasic[12] = "0"; //FoodStampFlag
            aStringSalesBasic[13] = "0";
            aStringSalesBasic[14] = ((String[])aPackageList_get.get(0))[14];
            
            
            aPackageList.add(0, aStringSalesBasic);
            }
            
            // Collects this package's components: aSubList holds IDs for the containsAll test, and
            // aSubListWithCount holds package, component and quantity per package.
            for(int iii=0;iii<intSize;iii++){
                tempArr=new String[3];
                if(((String[])aList.get(iii))[0].equals(packageSubString)){
                    tempArr[0] =((String[])aList.get(iii))[0]; // package id
                    tempArr[1] =((String[])aList.get(iii))[2]; //item id
                    tempArr[2] =((String[])aList.get(iii))[3]; // item quantity
            
                    aSubList.add(tempArr[1]);   
                    aSubListWithCount.add(tempArr);
                    tempArr=null;
                }
            }
            
            // Repeats while every component ID is still present and the previous round formed a
            // package.
            while(aListSales.containsAll(aSubList) && flagForListUpdateAtLeatOne)
            {
                
                
                flagForListUpdateAtLeatOne=false;
                
                ArrayList aListSalesBackUp = new ArrayList();
                
                // Deep copy of the rows, restored if a component falls short during this round.
                for(int alsb=0;alsb<aListSalesBasic.size();alsb++){
                    String[] aListSalesBackUpArr = new String[17];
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
                    

                    aListSalesBackUp.add(aListSalesBackUpArr);
                }
                removedItemsListBackup=removedItemsList;
                
                flagForListUpdate=false;
                // take each package component's quantity from its first matching sale row; roll back if one falls short
                outerLoop:
                for(int asl=0; asl<aSubListWithCount.size();asl++ )
                {
                     for(int alistsales=0; alistsales<aListSalesBasic.size();alistsales++)
                    {
                        if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(asl))[1])){
                            // Example: a package needs 2 of A and a row holds 5. Rounds one and
                            // two leave 3 and then 1 and form two units; round three finds 1 short
                            // and rolls back, leaving 1 A and 2 packages.
                            if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])>=Integer.parseInt(((String[])aSubListWithCount.get(asl))[2])){
                            ((String[])aListSalesBasic.get(alistsales))[11]= String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])-Integer.parseInt(((String[])aSubListWithCount.get(asl))[2]));

                            flagForListUpdate=true;
                            
                            String [] temp = new String[12]; 
                            for(int lCount = 0; lCount < 12; lCount++)
                            {
                                temp[lCount] = ((String[])aListSalesBasic.get(alistsales))[lCount];
                            }
                            temp[11] = ((String[])aSubListWithCount.get(asl))[2];
                            removedItemsList.add(temp);
                            temp = null;
                            break;
                            }else{
                                flagForListUpdate=false;
                                aListSalesBasic=aListSalesBackUp;
                                removedItemsList=removedItemsListBackup;
                                break outerLoop;
                            }
                        }
                    }
                }
                
                if(flagForListUpdate){
                   boolean flagUpdationOfList=false; 
                    flagForListUpdateAtLeatOne=true;
                for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    // If a row for this package already exists its quantity rises by 1; otherwise
                    // the package row built above is appended with quantity 1.
                    if(((String[])aListSalesBasic.get(alistsales))[0].equals(((String[])aSubListWithCount.get(0))[0])){
                        ((String[])aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])+ 1);  
                        flagUpdationOfList=true;
                        flagForListUpdateAtLeatOneJOption=true;
                    }
                }    
                    
                if(flagUpdationOfList==false){
                    aListSalesBasic.add(aStringSalesBasic);
                    flagForListUpdateAtLeatOneJOption=true;
                }
                }

            // Rows at zero or below are removed, with aListSales trimmed at the same index; the
            // index steps back so the next row is not skipped.
            for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    if(Integer.parseInt(((String[])aListSalesBasic.get(alistsales))[11])<=0){
                    aListSalesBasic.remove(alistsales);
                    aListSales.remove(alistsales);
                    alistsales--;
                    }
            }
            
            }
            aSubList = new ArrayList();
            aSubListWithCount = new ArrayList();
            packageSubString=null;
        }
        // One message covers all packages formed.
        if(flagForListUpdateAtLeatOneJOption){
            JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.", "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
        }
    }
            // Rows are added again through the 17-argument addRow, which prices them again; totals
            // are recomputed after each one.
            for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    addRow(((String[])aListSalesBasic.get(alistsales))[0],((String[])aListSalesBasic.get(alistsales))[1],((String[])aListSalesBasic.get(alistsales))[2],((String[])aListSalesBasic.get(alistsales))[3],
                ((String[])aListSalesBasic.get(alistsales))[4],((String[])aListSalesBasic.get(alistsales))[5],((String[])aListSalesBasic.get(alistsales))[6],((String[])aListSalesBasic.get(alistsales))[7],
                ((String[])aListSalesBasic.get(alistsales))[8],((String[])aListSalesBasic.get(alistsales))[9],((String[])aListSalesBasic.get(alistsales))[10],
                ((String[])aListSalesBasic.get(alistsales))[11],((String[])aListSalesBasic.get(alistsales))[12],((String[])aListSalesBasic.get(alistsales))[13],
                ((String[])aListSalesBasic.get(alistsales))[14],((String[])aListSalesBasic.get(alistsales))[15],((String[])aListSalesBasic.get(alistsales))[16]);
        CalculateTotals();
            
        
            }
        }
        catch(Exception e){
            Constants.logger.debug("Exception ItemPackageSearch Refresh List" + e );
        }
        
    }

    /**
     * For verified refunds: sets flagItemFound when ItemId matches index 2 of a receipt line,
     * trimmed and ignoring case, and flagItemCanbeAdded when the absolute quantity of that item
     * already in the table is below the line's quantity at index 3. Returns true only when both
     * hold. Example: receipt quantity 3 and -2 in the table give 2 < 3, so it can be added and
     * maxItemsCanbeAdded is 1.
     */
    public boolean checkAddingInRow(String ItemId) {
        int lQuantity = 0;
        flagItemFound = false;
        flagItemCanbeAdded = false;
        if (posTransItemDetailsList != null && posTransItemDetailsList.size() > 0) {
          for (int i = 0; i < posTransItemDetailsList.size(); i++) {
              String[] temp = (String[]) posTransItemDetailsList.get(i);
              if (temp[2].trim().equalsIgnoreCase(ItemId)) {
                  flagItemFound = true;
                  if (jTableItems != null && jTableItems.getRowCount() > 0) {
                      for (int ii = 0; ii < jTableItems.getRowCount(); ii++) {
                          if (ItemId.equalsIgnoreCase(jTableItems.getValueAt(ii, 2).toString())) {
                              // Quantities are summed as absolute values, since CalculateTotals
                              // leaves them negative.
                              lQuantity += Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()) < 0 ? 0 - Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()) : Integer.parseInt(jTableItems.getValueAt(ii, 4).toString());
                          }
                      }
                      if (lQuantity < Integer.parseInt(temp[3].trim())) {
                          flagItemCanbeAdded = true;
                      }
                      maxItemsCanbeAdded = Integer.parseInt(temp[3].trim()) - lQuantity;
                  } else if (jTableItems != null && jTableItems.getRowCount() == 0) {
                      flagItemCanbeAdded = true;
                  }
              }
          }
      }
        if (flagItemFound == true && flagItemCanbeAdded == true) {
            return true;
        }
        return false;
    }
    
    /**
     * Only when live support is available: stops this frame staying on top and creates the support
     * selector, left hidden.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
       if(Miscellaneous.isLiveSupportAvailable())
       {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection  = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
      }
    }
    /**
     * @return the transactionObj
     */
    public POSTransaction getTransactionObj() {
        return transactionObj;
    }

    /**
     * @param transactionObj the transactionObj to set
     */
    public void setTransactionObj(POSTransaction transactionObj) {
        // Replaces the transaction that the SaveSale overloads fill and that NewSale and NewSale1
        // replace again.
        this.transactionObj = transactionObj;
    }

}
