/*
 * Drives the verified refund screen: the operator picks an original receipt, scans items that must
 * appear on it, and each item becomes a line in a Swing table whose row Vectors are held directly
 * by a DefaultTableModel. createBlankElement computes each line's discount, coupon, tax and total
 * columns. CalculateTotals and ReCalculateTotals fold the lines into the total fields and keep the
 * table's money and quantity columns negative, and PackageSearch1 can regroup component lines into
 * package lines. Tender buttons validate the table and open card refund frames; the SaveSale
 * overloads turn the table into a POSTransaction with item, package-item and split-tender lines,
 * save it, print receipts and open the cash drawer. Shared state includes the row Vector, the
 * running taxOfTransaction, the receipt line list loaded by setData, and the inherited submitFlag
 * that preventReSubmit uses to block a second click while a screen is opening.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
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
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import java.util.Set;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.utilities.Miscellaneous;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.HierarchyEvent;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsPackageItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardRefund;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardRefund;
import com.obvenia.pos.configuration.SupportTypeSelection;
import javax.swing.JFrame;

/**
 * Refund screen for a verified sale. It shows the items being refunded, their tax, discount and
 * coupon totals, and the tender buttons used to pay out the refund.
 * <p>
 * Refund screen: turns the rows of the items table into a refund POSTransaction with item,
 * package-item and split-tender lines, then saves it and prints receipts.
 * <p>
 * It lists the refunded items, can regroup items into
 * packages, and gates adding inventory behind access rights or supervisor confirmation.
 */
public class JFrameRefundVerified extends JFrameParent implements TableModelListener {

  // <editor-fold defaultstate="collapsed" desc="Declaring Variables">
  private static final long serialVersionUID = 7403716010372922750L;
  /**
   * Gift card number consumed by the split-tender SaveSale: only its last four characters are
   * stored on the tender line, and the field is set back to null right after, so one number is
   * never written to two transactions.
   */
  public String giftCardNumber = null;

  /**
   * Screen to return to on exit; its submitFlag is cleared there so its own buttons respond again.
   */
  private JFrameParent parent = null;
  private POSTransactionsTableHandler PosTransTbhObj = null;
  private POSTransactionsItemDetailsTableHandler PosTransItemDetails = null;
  /**
   * Line details of the receipt chosen through setData, as String arrays; checkAddingInRow reads
   * index 2 as the item ID and index 3 as the quantity sold. Null or empty means no receipt is
   * loaded, so every scanned item is reported as not on the receipt.
   */
  private ArrayList posTransItemDetailsList = null;
  JFrameKeyboard jFrameKeyboard = null;
  private POSTransaction transactionObj = null;
  private RefundReasons refundReasonsObj = null;
  // Rows of the sales/refund line item table.
  Vector rows;
  Vector columns; //Column names

  /**
   * Model of jTableItems; it holds the rows and columns Vectors directly, so code that adds to or
   * removes from rows changes the table data without a model event and then refreshes the view
   * itself.
   */
  DefaultTableModel tabModel;
  JFrameSpeedKeys jFrameSpeedKeys = null;

  private String strSpeedKeysItem = null;

  JFrameFindCustomer jFrameFindCustomer = null;

  private Store storeObj = null;

  /**
   * Store high and low amount limits, read once in the constructor from the transaction settings.
   */
  double highAmt = 0;
  double lowAmt = 0;
  /**
   * Quantity given to a line created from a scan or lookup through the 14-argument
   * createBlankElement.
   */
  int defaultQty = 0;
  /**
   * When false, the SaveSale overloads save the transaction but print no receipt and open no cash
   * drawer.
   */
  boolean printOnSave = true;
  /**
   * Number of decimal places passed to the rounding helper for line totals, taxes and screen
   * totals.
   */
  int rounding_2 = 0;
  /**
   * Store setting; when false the constructor disables the tax exempt box after formLoad, whatever
   * the user's role.
   */
  boolean taxExmptSales = true;
  rounding df = new rounding();
  JFrameNumberPad jFrameNumberPad = null;
  private String title = "Refund";
  int flagNormalSale = 1;
  /**
   * Set by formLoad, resetValues, setSaTaxExemptFlag and the exit handler.
   */
  boolean flag = false; // for checking tax exempt
  /*
   * Conditional logic variables
   */
  private double taxOfTransaction = 0.0;
  /**
   * Receipt suppression settings read from the store; under the AUTH.NET gateway the constructor
   * reloads the credit and debit ones and forces check and gift suppression on.
   */
  boolean preventCheckPrint;
  boolean preventGiftPrint;
  boolean preventCreditPrint;
  boolean preventDebitPrint;
  /**
   * True when the current role may add inventory without a supervisor; formLoad sets it false for
   * role IDs "8", "9" and "11".
   */
  boolean saAddInvFlag = false; // for checking add inventory
  // Flag for CSA
  private boolean saAddInvFlagCSA = true;
  // Counter for CSA frames
  private int saCSAframeCount = 0;
  /**
   * True when the user may toggle tax exempt without a supervisor prompt; setSaTaxExemptFlag and
   * setSaAddInvFlag can grant it later.
   */
  boolean saTaxExemptFlag = false;
  /**
   * Stays true until one supervisor prompt for tax exempt has been raised, so a second click does
   * not open another prompt.
   */
  boolean saTaxExemptONFlag = true;
  /**
   * Gates the coupon amount and percentage number pads; formLoad clears it for role ID "11".
   */
  boolean jTextFieldCouponDiscountFlag = false;
  /**
   * True when refunds may be processed without a supervisor; the refund button sets it after
   * raising a supervisor prompt.
   */
  boolean saRefundFlag = false;
  boolean tempFlag = false;
  /**
   * Passed to the card refund frames; the credit handler sets it from the sign of the net total.
   */
  boolean refundFlag = false;
  private String strCardHolderName = "";

  // Maximum number of items that can still be added
  private int maxItemsCanbeAdded = 0;

  /**
   * Refund reason IDs mapped to their names, filled in initComponents; LinkedHashMap keeps load
   * order so getkey returns the first ID whose name matches.
   */
  private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();

  /**
   * Read once in the constructor; "AUTH.NET" switches settings and receipt rules to that gateway,
   * any other value uses the PC charge settings.
   */
  private String ActivePaymentGateway = null;

  /**
   * Outputs of checkAddingInRow, read by customSerach right after the call: whether the item is on
   * the receipt and whether more of it may still be refunded.
   */
  private boolean flagItemFound = false;
  private boolean flagItemCanbeAdded = false;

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
  private javax.swing.JButton jButtonRefundSale;
  private javax.swing.JButton jButtonSearch;
  private javax.swing.JButton jButtonSpeedKeys;
  private javax.swing.JButton jButtonSplitTender;
  private javax.swing.JButton jButtonVoid;
  private javax.swing.JButton jButtonFindCustomer;
  private javax.swing.JCheckBox jCheckBoxTaxExempt;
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
  private javax.swing.JTextField jTextFieldCustomerID;
  private javax.swing.JTextField jTextFieldDiscount;
  private javax.swing.JTextField jTextFieldDiscountCode;
  private javax.swing.JTextField jTextFieldDiscountPercentage;
  private javax.swing.JTextField jTextFieldFixDiscount;
  private javax.swing.JTextField jTextFieldFixDiscountCode;
  private javax.swing.JTextField jTextFieldItemTotal;
  private javax.swing.JTextField jTextFieldNetTotal;
  private javax.swing.JTextField jTextFieldReferenceNumber;
  private javax.swing.JTextField jTextFieldTax;
  private javax.swing.JTextField jTextFieldTaxCode;
  private javax.swing.JTextField jTextItemTotalwoTax;
  private javax.swing.JTextField jTextFieldTransactionID;
  private javax.swing.JTextField jTextVendor;
  private JLabel jLabelRefund;
  private JComboBox jComboRefundReason;

  public JFrameRefundVerified() {
    jTextVendor.requestFocus();
  }

  /**
   * Builds the screen for one refund session; parent is the screen shown again on exit. The
   * gateway must be read before formLoad, which picks the payment settings list by it.
   */
  public JFrameRefundVerified(JFrameParent obj, GraphicsDevice graphicsDevice) {
    ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
    // Creates every control and the table model; all later steps assume these fields are non-null.
    initComponents();
    setWindowFull(graphicsDevice);
    setContentPane(wrapInBackgroundImage(jPanelSales, new ImageIcon(
        "res/images/transac_normalsale_back.jpg")));
    jButtonSpeedKeys.setMnemonic(KeyEvent.VK_F1);
    parent = obj;
    transactionObj = new POSTransaction();
    // Registered before any row is added; tableChanged returns for every event type, so the
    // listener has no effect on totals.
    jTableItems.getModel().addTableModelListener(this);
    Constants.logger.debug("POS Transaction");

    jFrameKeyboard = new JFrameKeyboard(this);
    jFrameNumberPad = new JFrameNumberPad(this);
    storeObj = new Store();
    // Loads the transaction settings into storeObj before the high, low, default quantity and
    // print-on-save getters below read them.
    storeObj.getTransactionSettings();
    this.highAmt = storeObj.getHighAmount();
    this.lowAmt = storeObj.getLowAmount();
    this.defaultQty = (int) storeObj.getDefaultQty();
    this.printOnSave = storeObj.isPrintOnSave();
    // To get charge card printing settings
    storeObj.getPCChargeSettings();
    // These four flags decide in SaveSale whether check, gift, credit and debit refunds print
    // fewer copies.
    this.preventCheckPrint = storeObj.isCheckVerifPrevent();
    this.preventGiftPrint = storeObj.isGiftVerifPrevent();
    this.preventCreditPrint = storeObj.isCreditVerifPrevent();
    this.preventDebitPrint = storeObj.isDebitVerifPrevent();
    this.rounding_2 = storeObj.getRounding();
    // The AUTH.NET gateway has its own credit and debit settings, and check and gift receipts are
    // always suppressed under it.
    if (ActivePaymentGateway.equals("AUTH.NET")) {
      storeObj.getADNSettings();
      preventCreditPrint = storeObj.isCreditVerifPrevent();
      preventDebitPrint = storeObj.isDebitVerifPrevent();
      preventCheckPrint = true;
      preventGiftPrint = true;
    }
    jTextVendor.requestFocus();
    // formLoad enables the tax exempt box by role; the store check just after it runs later, so a
    // store that disallows tax exempt sales disables the box for every role.
    formLoad();
    this.taxExmptSales = storeObj.isTaxExmptSales();
    if (!taxExmptSales) {
      jCheckBoxTaxExempt.setSelected(false);
      jCheckBoxTaxExempt.setEnabled(false);
    }

  }

  /**
   * Receives a scanned barcode, shows it in the scan field and runs the same receipt check and
   * lookup as typing it.
   */
  @Override
  public void setUPC(String strBarCode) {
    Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
    strBarCode = strBarCode.trim();
    jTextVendor.setText(strBarCode);
    // Hiding and showing the frame again puts it back on screen before the search and its dialogs
    // run.
    setVisible(false);
    setVisible(true);
    customSerach(strBarCode);
  }

  /** Setting focus on Item lookup textfield */
  public void setCustomFocus() {
    jTextVendor.requestFocus();
  }

  // Checks whether the item is on the selected receipt and its refundable quantity is not used up
  public boolean checkAddingInRow(String ItemId) {
    // Both flags are reset first, so a stale result from an earlier item never leaks into this
    // check.
    int lQuantity = 0;
    flagItemFound = false;
    flagItemCanbeAdded = false;
    if (posTransItemDetailsList != null && posTransItemDetailsList.size() > 0) {
      for (int i = 0; i < posTransItemDetailsList.size(); i++) {
        // Each receipt line is a String array; a receipt may list one item on more than one line,
        // and each match is checked on its own, so the last matching line decides the flags.
        String[] temp = (String[]) posTransItemDetailsList.get(i);

        if (temp[2].trim().equalsIgnoreCase(ItemId)) {
          flagItemFound = true;

          if (jTableItems != null && jTableItems.getRowCount() > 0) {
            for (int ii = 0; ii < jTableItems.getRowCount(); ii++) {
              if (ItemId.equalsIgnoreCase(jTableItems.getValueAt(ii, 2).toString())) {
                // Adds the absolute quantity of every table row with this item ID; rows are stored
                // negative after CalculateTotals, so -2 and 1 both count, giving 3.
                lQuantity += (Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()) < 0 ? (0 - Integer
                    .parseInt(jTableItems.getValueAt(ii, 4).toString()))
                    : Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()));
              }
            }
            // Example: the receipt sold 3, the table already holds -1 and -1, so the quantity is 2
            // < 3 and one more may be added.
            if (lQuantity < Integer.parseInt(temp[3].trim())) {
              flagItemCanbeAdded = true;
            }
            // Remaining refundable quantity, 3 - 2 = 1 in that example; the row editor receives it
            // from the table click handler as the most it may allow.
            maxItemsCanbeAdded = Integer.parseInt(temp[3].trim()) - lQuantity;
          } else if (jTableItems != null && jTableItems.getRowCount() == 0) {

            // With an empty table any item on the receipt can be added, and maxItemsCanbeAdded
            // keeps its earlier value.
            flagItemCanbeAdded = true;
          }
        }
      }

    }
    // True only when the item is on the receipt and its refunded quantity is below the quantity
    // sold.
    if (flagItemFound && flagItemCanbeAdded) {
      return true;
    }
    return false;
  }

  /**
   * Looks up a scanned or typed key, checks each match against the selected receipt and adds an
   * allowed match as a new line with the default quantity. A receipt must be chosen first,
   * otherwise only a message is shown. Totals are recomputed and the table scrolled to its end on
   * every path that does not throw; any exception is logged and swallowed.
   */
  public void customSerach(String searchkey) {

    try {

      if (jTextFieldTransactionID != null
          && jTextFieldTransactionID.getText().toString().length() > 0) {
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

        String minTaxable2 = null;
        String itemName = null;
        String columnName = "UPC";
        String columnName2 = "ItemID";
        Item item = new Item();
        // Each result row is a String array read by index below: 0 item ID, 1 UPC, 2 price, 3
        // discount ID, 4 discount rate, 5 tax ID, 6 and 7 tax rates, 8 dependent flag, 10 name.
        ArrayList aList = item.getData2(columnName.trim(), columnName2.trim(), searchkey);

        boolean flagAddInRow = false;

        if (aList != null) {

          Iterator listIterator = aList.iterator();

          while (listIterator.hasNext()) {

            String[] data = (String[]) listIterator.next();
            itemId = data[0];
            upc = data[1];
            sellingPrice = data[2];
            discountId = data[3];
            discountRate = data[4];
            taxId = data[5];

            taxRate1 = data[6];
            taxRate2 = data[7];
            dependent = data[8];
            minTaxable = data[9];
            // The value passed on as the minimum taxable price is taken from index 17 of the
            // result row.
            minTaxable = data[17];
            itemName = data[10];

            /* Check for row can be added or not. */
            if (itemId != null && itemId.trim().length() > 0) {
              // Sets flagItemFound and flagItemCanbeAdded as a side effect, which the two checks
              // below read.
              flagAddInRow = checkAddingInRow(itemId);
            }

            // continue moves to the next match, so a key that matches several items can show one
            // message per rejected item.
            if (!flagItemFound) {
              JOptionPane.showMessageDialog(this, "Item is not found on the receipt selected.");
              jTextVendor.setText("");
              jTextVendor.requestFocus();
              continue;

            }
            if (!flagItemCanbeAdded) {

              JOptionPane.showMessageDialog(this, "Item has exceeded its limit.");
              jTextVendor.setText("");
              jTextVendor.requestFocus();
              continue;

            }
            // Uses the 14-argument addRow, which prices the line at defaultQty and may rebuild the
            // whole table once it has more than five rows.
            if (flagAddInRow) {
              addRow(itemId, upc, itemName, sellingPrice, discountId, discountRate, taxId,
                  taxRate1, taxRate2, dependent, minTaxable, "0", "0", minTaxable2);

            } else {
              JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
              jTextVendor.setText("");
              jTextVendor.requestFocus();
              continue;

            }
          }
          jTextVendor.requestFocus();
        } else {

          JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
          jTextVendor.setText("");
          jTextVendor.requestFocus();
        }
      } else {
        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RECIEPTNNUMBER_FOUND);
        jTextVendor.setText("");
        jTextVendor.requestFocus();
      }
      // CalculateTotals also flips the table's money and quantity columns negative, the sign every
      // later step expects.
      CalculateTotals();
      jTextVendor.requestFocus();
      jTableItems.validate();
      // A rectangle below the last row makes the scroll pane scroll to the newest line.
      Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(),
          700, 500);
      jTableItems.scrollRectToVisible(rect);

    } catch (Exception e) {
      Constants.logger.debug("Exception ItemLookup " + e);
    }
  }

  /*
   * formLoad() method checks the Role of the logged in user and sets the
   * refund, add to inventory, tax exempt and discount flags and controls
   * accordingly.
   * 
   * Also it enables or disables the important Payment methods like Credit Card,
   * Gift card, Debit card and Check
   */
  public void formLoad() {

    // Role IDs "8" and "9" may toggle tax exempt and coupons but need a supervisor for refunds and
    // adding inventory; "11" loses tax exempt and both coupon fields as well; every other role
    // gets all rights.
    if (UserManagement.getInstance().getRoleID().equals("8") ||
        UserManagement.getInstance().getRoleID().equals("9")) {

      flag = false;
      this.saRefundFlag = false;
      this.saAddInvFlag = false;
      this.saTaxExemptFlag = true;
      this.jTextFieldCouponDiscountFlag = true;
      jCheckBoxTaxExempt.setEnabled(true);
      jButtonAddInventory.setEnabled(true);
      jButtonRefundSale.setEnabled(false);
    } else if (UserManagement.getInstance().getRoleID().equals("11")) {

      flag = false;
      this.saRefundFlag = false;
      this.saAddInvFlag = false;
      this.saTaxExemptFlag = false;
      this.jTextFieldCouponDiscountFlag = false;
      jCheckBoxTaxExempt.setEnabled(false);
      jTextFieldFixDiscount.setEnabled(false);
      jTextFieldDiscountPercentage.setEnabled(false);
      jButtonAddInventory.setEnabled(true);
      jButtonRefundSale.setEnabled(false);
    } else {
      flag = true;
      this.saRefundFlag = true;
      this.saAddInvFlag = true;
      this.saTaxExemptFlag = true;
      this.jTextFieldCouponDiscountFlag = true;
      jCheckBoxTaxExempt.setEnabled(true);
      jButtonAddInventory.setEnabled(true);
      jButtonRefundSale.setEnabled(true);
    }
    // Column indexes hidden below stay in the model, so getValueAt still reads discount, tax,
    // rates and coupon data from them.
    jTextVendor.setVisible(true);
    jTextVendor.requestFocus();
    try {
      // Only UPC, name, price, quantity and column 15 keep a width; hiding is done by width, not
      // by removing columns, so indexes used elsewhere stay valid.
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
      // Each settings row holds four flags read by position: credit, debit, gift and check; if the
      // list has several rows, the last one sets the buttons.
      ArrayList list = storeObj.getPcChargeSettings();
      // Under AUTH.NET the payment flags come from that gateway's settings instead of the PC
      // charge list.
      if (ActivePaymentGateway.equals("AUTH.NET")) {
        list = storeObj.getADNPaymentSetting();
      }
      Iterator it = list.iterator();
      while (it.hasNext()) {
        String data[] = (String[]) it.next();
        String creditCardPayment = data[0];
        String debitCardPayment = data[1];
        String giftCardPayment = data[2];
        String checkPayment = data[3];
        // A value of "1" turns a tender on; any other value disables the button and gives it an
        // empty disabled icon, so the disabled button shows no image.
        if (creditCardPayment == "1" || creditCardPayment.equals("1")) {
          jButtonCreditCard.setEnabled(true);
        } else {
          ImageIcon disIcon = new ImageIcon("");
          jButtonCreditCard.setDisabledIcon(disIcon);
          jButtonCreditCard.setEnabled(false);
        }
        if (debitCardPayment == "1" || debitCardPayment.equals("1")) {
          jButtonDebitCard.setEnabled(true);
        } else {
          ImageIcon disIcon = new ImageIcon("");
          jButtonDebitCard.setDisabledIcon(disIcon);
          jButtonDebitCard.setEnabled(false);
        }
        if (giftCardPayment == "1" || giftCardPayment.equals("1")) {
          jButtonGift.setEnabled(true);
        } else {
          ImageIcon disIcon = new ImageIcon("");
          jButtonGift.setDisabledIcon(disIcon);
          jButtonGift.setEnabled(false);
        }
        if (checkPayment == "1" || checkPayment.equals("1")) {
          jButtonCheck.setEnabled(true);
        } else {
          ImageIcon disIcon = new ImageIcon("");
          jButtonCheck.setDisabledIcon(disIcon);
          jButtonCheck.setEnabled(false);
        }
        // Split tender stays enabled while at least one of the four tenders is enabled.
        if (creditCardPayment != "1" && !creditCardPayment.equals("1") &&
            debitCardPayment != "1" && !debitCardPayment.equals("1") &&
            giftCardPayment != "1" && !giftCardPayment.equals("1") &&
            checkPayment != "1" && !checkPayment.equals("1")) {
          jButtonSplitTender.setEnabled(false);
        } else {
          jButtonSplitTender.setEnabled(true);
        }
      }
    } catch (Exception e) {
      Constants.logger.debug(" Exception Refund form loading " + e);
    }
  }

  /*
   * Hides a column of the items table that need not be shown at the time of
   * billing.
   */
  private void HideColumn(int iColumn) {
    // Setting both min and max width to zero on the column and header models collapses the column
    // while keeping it in the model.
    jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
    jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
    jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
    jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
  }

  /**
   * Reports String for every column; the model's own answer is read and then replaced.
   */
  public Class getColumnClass(int column) {
    Class dataType = tabModel.getColumnClass(column);
    dataType = String.class;
    return dataType;
  }

  /** Takes a String array and adds each String as a column name */
  public void addColumns(String[] colName) {
    // Appends to the columns Vector that initComponents hands to the model, so it must run before
    // setDataVector.
    for (int i = 0; i < colName.length; i++) {
      columns.addElement(colName[i]);
    }
  }


    /**
     * Adds a scanned item at the default quantity. Once the table has more than five rows, every
     * row is read back, the table is cleared with NewSale1 and each row is re-added through the
     * 17-argument addRow, which recomputes discount, coupon and tax from the copied rates and
     * quantity.
     */
    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
    {
            Vector r=new Vector();
            r=createBlankElement(itemid,UPC, Name, SellingPrice, DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2,Dependant,MinTaxable,calcTaxRate1,calcTaxRate2,MinTaxable2);
            // The Vector is the model's own data, so the new row is visible to getRowCount at
            // once; addNotify refreshes the view.
            rows.addElement(r);
            jTableItems.addNotify();
            
            // At five rows or fewer the row is only shown and scrolled to; above that the rebuild
            // re-prices every line.
            if(jTableItems.getRowCount()>5)
            {
                // Rebuild the table from its current rows
                ArrayList aListSalesBasic = new ArrayList();

                String[] aStringSalesBasic=null;
                for(int jj=0;jj<jTableItems.getRowCount();jj++){
                    aStringSalesBasic = new String[jTableItems.getColumnCount()];

                    aStringSalesBasic[0] = jTableItems.getValueAt(jj,2).toString();//item id
                    aStringSalesBasic[1] = jTableItems.getValueAt(jj,0).toString();//UPC
                    aStringSalesBasic[2] = jTableItems.getValueAt(jj,1).toString();//name
                    aStringSalesBasic[3] = jTableItems.getValueAt(jj,3).toString();//rate
                    aStringSalesBasic[4] = jTableItems.getValueAt(jj,5).toString();//discountid
                    aStringSalesBasic[5] = jTableItems.getValueAt(jj,6).toString();//discountrate
                    aStringSalesBasic[6] = jTableItems.getValueAt(jj,7).toString();//taxid
                    aStringSalesBasic[7] = jTableItems.getValueAt(jj,8).toString();//taxrate1
                    aStringSalesBasic[8] = jTableItems.getValueAt(jj,9).toString();//taxrate2
                    aStringSalesBasic[9] = jTableItems.getValueAt(jj,10).toString();//dependant
                    aStringSalesBasic[10] = jTableItems.getValueAt(jj,11).toString();//mintaxable
                    aStringSalesBasic[11] = jTableItems.getValueAt(jj,4).toString();//Qty
                    aStringSalesBasic[12] = jTableItems.getValueAt(jj,24).toString();//taxrate1a
                    aStringSalesBasic[13] = jTableItems.getValueAt(jj,25).toString();//taxrate2a
                    aStringSalesBasic[14] = jTableItems.getValueAt(jj,26).toString();//mintaxable2
                    aListSalesBasic.add(aStringSalesBasic);
                }        
                
                // NewSale1 clears rows, the transaction and taxOfTransaction but keeps the header
                // fields, so the rebuilt lines sum the tax again from zero.
                NewSale1();
                for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
                    // Manual coupon ID and amount are passed as "0"; an automatic coupon, if
                    // configured, is applied again by createBlankElement.
                    this.addRow(((String[])aListSalesBasic.get(alistsales))[0],((String[])aListSalesBasic.get(alistsales))[1],((String[])aListSalesBasic.get(alistsales))[2],((String[])aListSalesBasic.get(alistsales))[3],((String[])aListSalesBasic.get(alistsales))[4],((String[])aListSalesBasic.get(alistsales))[5],((String[])aListSalesBasic.get(alistsales))[6],((String[])aListSalesBasic.get(alistsales))[7],((String[])aListSalesBasic.get(alistsales))[8],((String[])aListSalesBasic.get(alistsales))[9],((String[])aListSalesBasic.get(alistsales))[10],((String[])aListSalesBasic.get(alistsales))[11],"0","0",((String[])aListSalesBasic.get(alistsales))[12],((String[])aListSalesBasic.get(alistsales))[13],((String[])aListSalesBasic.get(alistsales))[14]);
                }
            }
            else
            {
                // Scrolls to a rectangle just past the last row.
                jTableItems.validate();
                Rectangle rect=new Rectangle(0,jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
                jTableItems.scrollRectToVisible(rect);
            }
        }
    
    
    /**
     * Adds a line with an explicit quantity and coupon, used by the rebuilds; the scroll rectangle
     * is computed from the row count before the new row is appended.
     */
    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String Quantity,String CoupanId,String CoupanDisc,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
    {
        Vector r=new Vector();
        r=createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant,MinTaxable,Quantity,CoupanId,CoupanDisc,calcTaxRate1,calcTaxRate2,MinTaxable2);
        Rectangle rect=new Rectangle(0,jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
        rows.addElement(r);
        jTableItems.scrollRectToVisible(rect);
        jTableItems.addNotify();
        jTableItems.revalidate();
    }

    /**
     * Computes one refund line from string inputs and returns it as a row Vector whose positions
     * match the table columns: 12 discount, 13 tax, 14 total, 15 item total, 16 coupon ID, 17
     * coupon amount. Prices and quantities may arrive negative; the line total uses them as given,
     * while the taxable test uses the absolute price.
     */
    public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String Quantity,String CoupanId,String CoupanDisc,String calcTaxRate1,String calcTaxRate2,String MinTaxable2 )
    {
        double discount=0,tax=0,total=0,itemtotal=0,sellingPrice=0, fixCoupanDisc = 0;
        String fixCoupanID = "";
        int quantity=0;
        // Absolute values are used for the minimum-taxable test and for the tax accumulator; the
        // line totals keep the sign of the inputs.
        if(Double.parseDouble(SellingPrice)<0.00)
        {
            sellingPrice=0-Double.parseDouble(SellingPrice);
        }else
            sellingPrice=Double.parseDouble(SellingPrice);
        if(Integer.parseInt(Quantity)<0)
        {
            quantity=0-Integer.parseInt(Quantity);
        }else
            quantity=Integer.parseInt(Quantity);
        // Example: price "10.00", quantity "2" gives an item total of 20.00 before any discount.
        itemtotal=Double.parseDouble(SellingPrice)*Integer.parseInt(Quantity);
        // Percentage discount on the extended amount: a rate of 10 on 20.00 gives a discount of
        // 2.00 and an item total of 18.00.
        if(Double.parseDouble(DiscountRate)>0.00)
        {
             discount=(itemtotal*Double.parseDouble(DiscountRate))/100;
        }
        itemtotal = itemtotal - discount;
        // An automatic coupon, when present as at least an ID and an amount, wins over the manual
        // coupon amount and is charged per unit: 0.50 on quantity 2 is 1.00.
        String lFixCoupanArr[] = JFrameAutoCoupon.getAutomaticCoupon();
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            fixCoupanID = lFixCoupanArr[0];
            // Uses the signed Quantity string, so a negative quantity yields a negative coupon
            // amount.
            fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1])*Double.parseDouble(Quantity);
        }else if(Double.parseDouble(CoupanDisc)>0.00)
             fixCoupanDisc =  Double.parseDouble(CoupanDisc);
        
        // The coupon is subtracted from the item total and added to the discount column, so column
        // 12 holds percentage and coupon discount together; SaveSale later separates them using
        // column 17.
        itemtotal = itemtotal - fixCoupanDisc;
        discount +=fixCoupanDisc;
       
        // Tax 1 applies only when its rate is positive and the discounted unit price is at least
        // the minimum taxable amount; with 10.00 at 10 percent the unit price tested is 9.00.
        if((Double.parseDouble(TaxRate1)>0.00) && ((sellingPrice-(sellingPrice*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable)) )
        {
            tax=itemtotal*Double.parseDouble(TaxRate1)/100;
            calcTaxRate1=Double.toString(rounding.round(tax,rounding_2));
        }
        if((Double.parseDouble(TaxRate2)>0.00) && ((sellingPrice-(sellingPrice*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable2)))
        {
            // A dependent second tax is charged on the item total plus tax 1: 18.00 with tax 1 of
            // 0.90 at 2 percent gives 0.378 before rounding. Otherwise it is charged on the item
            // total alone and not rounded here.
            if(Dependant.equals("true"))
            {
                calcTaxRate2=Double.toString(rounding.round(((itemtotal+tax)*Double.parseDouble(TaxRate2))/100,rounding_2));
                tax=tax+Double.parseDouble(calcTaxRate2);
            }else{
                calcTaxRate2=Double.toString((itemtotal*Double.parseDouble(TaxRate2))/100);
                tax=tax+Double.parseDouble(calcTaxRate2);
            }
        }
        // Line total includes tax: 18.00 + 0.90 = 18.90 in the example, rounded to rounding_2
        // places.
        total=(itemtotal+tax);
        total=df.round(total,rounding_2);
               
        // Element order must match the column names in initComponents; CalculateTotals,
        // ReCalculateTotals, PackageSearch1 and SaveSale read these positions by index.
        Vector t=new Vector();
        t.addElement(UPC);
        t.addElement(Name);
        t.addElement(itemid);
        t.addElement(rounding.doubleToString(Double.parseDouble(SellingPrice)));
        t.addElement(Integer.parseInt(Quantity));
        t.addElement(DiscountID);
        t.addElement(DiscountRate);
        t.addElement(TaxID);
        t.addElement(TaxRate1);
        t.addElement(TaxRate2);
        t.addElement(Dependant);
        t.addElement(MinTaxable);
        // Discount and tax are stored as strings and the total as a Double; later code reads every
        // cell with toString, so either form parses.
        t.addElement(String.valueOf(discount));
        t.addElement(String.valueOf(tax));
        t.addElement(total);
        t.addElement(rounding.doubleToString(itemtotal));
        //if an automatic coupon is available it is used, otherwise the manual coupon
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            t.addElement(fixCoupanID);
            t.addElement(fixCoupanDisc);
        }else{
            t.addElement(CoupanId);
            t.addElement(fixCoupanDisc);
        } 
        // Position 18 is always 0 here.
        t.addElement(0);
        // Running tax for receipt printing: this line's tax times the absolute quantity is added,
        // and only NewSale or NewSale1 reset it.
        taxOfTransaction += tax*quantity;
        t.addElement(calcTaxRate1);
        t.addElement(calcTaxRate2);
        t.addElement(MinTaxable2);
        return t;
    }

    /**
     * Builds a line for a newly scanned item using defaultQty instead of a quantity argument. An
     * automatic coupon is charged once, not per unit, and no manual coupon exists on this path.
     */
    public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
    {
        double discount=0,tax=0,total=0,itemtotal=0,fixCoupanDisc = 0;
        String fixCoupanID = "";
        // Automatic coupon values are read the same way as in the other overload, index 0 as the
        // coupon ID and index 1 as the amount.
        String lFixCoupanArr[] = JFrameAutoCoupon.getAutomaticCoupon();
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            fixCoupanID = lFixCoupanArr[0];
            fixCoupanDisc = Double.parseDouble(lFixCoupanArr[1]);
        }
        // Example: price 5.00 with defaultQty 1 gives an item total of 5.00; a negative price
        // gives a negative line.
        itemtotal=Double.parseDouble(SellingPrice)*defaultQty;
        if(Double.parseDouble(DiscountRate)>0.00)
        {
             discount=(itemtotal*Double.parseDouble(DiscountRate))/100;
        }
        itemtotal=itemtotal-discount;
        itemtotal=itemtotal-fixCoupanDisc;
        discount +=fixCoupanDisc;        
       
        // Same taxable-price test as the other overload, but on the price as given, without taking
        // its absolute value.
        if((Double.parseDouble(TaxRate1)>0.00) && ((Double.parseDouble(SellingPrice)-(Double.parseDouble(SellingPrice)*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable)))
        {
            tax=itemtotal*Double.parseDouble(TaxRate1)/100;
            calcTaxRate1=Double.toString(rounding.round(tax,rounding_2));
        }
        if((Double.parseDouble(TaxRate2)>0.00) && ((Double.parseDouble(SellingPrice)-(Double.parseDouble(SellingPrice)*Double.parseDouble(DiscountRate))/100) >= Double.parseDouble(MinTaxable2)))
        {
            if(Dependant.equals("true"))
            {
                calcTaxRate2=Double.toString(rounding.round((((itemtotal+tax)*Double.parseDouble(TaxRate2))/100),rounding_2));
                tax=tax+Double.parseDouble(calcTaxRate2);
            }else{
                calcTaxRate2=Double.toString((itemtotal*Double.parseDouble(TaxRate2))/100);
                tax=tax+Double.parseDouble(calcTaxRate2);
            }
        }
        total=(itemtotal+tax);
        total=df.round(total,rounding_2);
               
        Vector t=new Vector();
        t.addElement(UPC);
        t.addElement(Name);
        t.addElement(itemid);
        t.addElement(Double.parseDouble(SellingPrice));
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
        t.addElement(rounding.doubleToString(itemtotal));
        //if an automatic coupon is available it is used, otherwise no coupon
        if (lFixCoupanArr != null && lFixCoupanArr.length >= 2){
            t.addElement(fixCoupanID);
            t.addElement(fixCoupanDisc);
        }else{
            // Without an automatic coupon the coupon ID and amount cells hold 0.
            t.addElement(0);
            t.addElement(0);
        } 
        t.addElement(0);
        // Adds tax times defaultQty to the running receipt tax.
        taxOfTransaction += tax*defaultQty;
        // The row ends after position 18 with MinTaxable2 at position 19, two positions shorter
        // than rows from the 17-argument overload.
        t.addElement(MinTaxable2);
        return t;
    }
    
    /**
     * Index -1, what getSelectedRow returns with no selection, is ignored; otherwise the row is
     * removed from the model's Vector and the view refreshed.
     */
    public void deleteRow(int index)
    {
        if(index!=-1)
        {
        rows.removeElementAt(index);
        jTableItems.addNotify();
        }
    }
    
    /**
     * Listens to jTableItems' model but returns for every event type.
     */
    public void tableChanged(TableModelEvent source) {
        String msg="";
            switch (source.getType()) {
                    default:
                        return;
                  }
    }

     //This method is used to Calculate the Item, Tax, Discount and Net Amount
     public void CalculateTotals() {
        // Sums the line columns into the total fields. Cells are first made positive, then totals
        // are summed and shown negative, and finally cells are made negative again, so after this
        // method every non-empty price, quantity, tax, total and item total cell is negative.
        double doubleItemTotal = 0.0;
        double doubleTotalDiscount = 0.0;
        double doubleTotalTax = 0.0;
        double doubleFixDiscount = 0.0;
        double doubleNetTotal = 0.0;
        double doubleItemTotalwoTax = 0.0; 
    
        for (int k = 0; k < jTableItems.getRowCount(); k++) 
        {
            // Columns 3, 4, 13, 14 and 15 are price, quantity, tax, total and item total; a cell
            // containing "-" is multiplied by -1, quantity as an int and the rest as doubles.
            int changeFiled[] = {3, 4, 13, 14, 15};
            for (int j = 0; j < changeFiled.length;j++)
            {
                if (jTableItems.getValueAt(k, changeFiled[j]).toString().trim().length() > 0) 
                {
                    if (jTableItems.getValueAt(k, changeFiled[j]).toString().contains("-")) {
                        if (changeFiled[j] == 4) {
                            jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                        } else {
                            jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(k, changeFiled[j]).toString()) * -1, k, changeFiled[j]);
                        }
                    }
                }
            }
        } 
         for (int i = 0; i < jTableItems.getRowCount(); i++) 
        {
           
            // Values with two or more decimals are rounded to two places before summing: "18.9" is
            // added as is, "0.378" as 0.38.
            if(jTableItems.getValueAt(i, 14).toString().contains("."))//Line Total
            {
                // The substring starts at the decimal point, so ".9" has length 2 and ".378"
                // length 4; only lengths over 2 are rounded.
                String intValue = jTableItems.getValueAt(i, 14).toString().substring(jTableItems.getValueAt(i, 14).toString().indexOf("."));
                if (intValue.length() > 2) {
                    doubleItemTotal = doubleItemTotal + df.round(Double.parseDouble(jTableItems.getValueAt(i, 14).toString()), 2);
                } else {
                    doubleItemTotal = doubleItemTotal + Double.parseDouble(jTableItems.getValueAt(i, 14).toString());
                }
            }
            else
                doubleItemTotal=doubleItemTotal+ Double.parseDouble(jTableItems.getValueAt(i, 14).toString());
            
            if(jTableItems.getValueAt(i, 12).toString().contains("."))
            {
                String intValue = jTableItems.getValueAt(i, 12).toString().substring(jTableItems.getValueAt(i, 12).toString().indexOf("."));
                if (intValue.length() > 2) {
                    doubleTotalDiscount = doubleTotalDiscount + df.round(Double.parseDouble(jTableItems.getValueAt(i, 12).toString()), 2);
                } else {
                    doubleTotalDiscount = doubleTotalDiscount + Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
                }
            }
            else
                doubleTotalDiscount=doubleTotalDiscount+ Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
            
            if(jTableItems.getValueAt(i, 13).toString().contains("."))
            {
                String intValue = jTableItems.getValueAt(i, 13).toString().substring(jTableItems.getValueAt(i, 13).toString().indexOf("."));
                if (intValue.length() > 2) {
                    doubleTotalTax = doubleTotalTax + df.round(Double.parseDouble(jTableItems.getValueAt(i, 13).toString()), 2);
                } else {
                    doubleTotalTax = doubleTotalTax + Double.parseDouble(jTableItems.getValueAt(i, 13).toString());
                }
            }
            else
                doubleTotalTax = doubleTotalTax + Double.parseDouble(jTableItems.getValueAt(i, 13).toString());
            
            jTableItems.getValueAt(i, 0);
        }
        
        // Item total without tax is computed before the tax exempt check, so it stays the same
        // whether or not the box is ticked.
        doubleItemTotalwoTax = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
         

        // For a tax exempt refund the summed tax is taken out of the item total and the tax field
        // shows zero.
        if (jCheckBoxTaxExempt.isSelected()) {
            doubleItemTotal = df.round(doubleItemTotal - doubleTotalTax, rounding_2);
            doubleTotalTax = 0;
        }
        else
        {
             doubleTotalTax= df.round(doubleTotalTax,rounding_2);
        }
        
        doubleItemTotal = df.round(doubleItemTotal,rounding_2);
        doubleItemTotalwoTax = df.round(doubleItemTotalwoTax, rounding_2);
        doubleTotalDiscount = df.round(doubleTotalDiscount,rounding_2);
          
        // Every total shown on screen is negative; zero stays zero.
        if(doubleItemTotal>0)
            doubleItemTotal=doubleItemTotal*-1;
          
        if(doubleTotalTax>0)
            doubleTotalTax=doubleTotalTax*-1;
          
        if(doubleItemTotalwoTax>0)
            doubleItemTotalwoTax=doubleItemTotalwoTax*-1;
          
        if(doubleTotalDiscount>0)
            doubleTotalDiscount=doubleTotalDiscount*-1;
          
          
        jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
        jTextFieldTax.validate();

        jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
        jTextItemTotalwoTax.validate();

        jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
         
         jTextFieldItemTotal.validate();
      
         jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
        
         jTextFieldItemTotal.validate();
      
         // The coupon field is parsed, rounded and written back so it always shows rounding_2
         // places; non-numeric text throws out of this method.
         doubleFixDiscount = df.round(Double.parseDouble(jTextFieldFixDiscount.getText()),rounding_2);
          
         jTextFieldFixDiscount.validate();
          
          jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
         
          // Signs are restored to positive before the net total so the text can be built as "-"
          // plus the absolute sum.
          if(doubleTotalDiscount<0)
              doubleTotalDiscount=doubleTotalDiscount*-1;
           
          if(doubleTotalTax<0)
              doubleTotalTax=doubleTotalTax*-1;
           
          if(doubleItemTotal<0)
              doubleItemTotal=doubleItemTotal*-1;
       
         // since total includes tax, we dont have to separately add it here
        jTextFieldNetTotal.setText("-" +df.doubleToString(df.round(doubleItemTotal + doubleFixDiscount, rounding_2)));
        
       // pad the net total to two decimal places
       String strNetTotal=jTextFieldNetTotal.getText();
       // Pads one decimal to two: "-16.9" becomes "-16.90".
       String strDateSrcondWord = strNetTotal.substring(strNetTotal.indexOf(".") + 1, strNetTotal.length());
       if(strDateSrcondWord.length()==1)
       {   
        jTextFieldNetTotal.setText(strNetTotal +"0");             
       }        
       
       jTextFieldNetTotal.validate();
       
       // Second pass: every cell not already containing "-" is negated, leaving the table in the
       // negative form SaveSale and checkAddingInRow expect.
       for (int i = 0; i < jTableItems.getRowCount(); i++) 
        {
            int changeFiled[] = {3, 4, 13, 14, 15};
            for (int j = 0; j < changeFiled.length;j++)
            {
                if (jTableItems.getValueAt(i, changeFiled[j]).toString().trim().length() > 0) 
                {
                    if (!jTableItems.getValueAt(i, changeFiled[j]).toString().contains("-")) {
                        if (changeFiled[j] == 4) {
                            jTableItems.setValueAt(Integer.parseInt(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                        } else {
                            jTableItems.setValueAt(Double.parseDouble(jTableItems.getValueAt(i, changeFiled[j]).toString()) * -1, i, changeFiled[j]);
                        }
                    }
                }
            }
        } 

     }  
     
     //This method is used to Calculate the Item, Tax, Discount and Net Amount
    public void ReCalculateTotals() {
       
        // Rebuilds tax and total for every line from its stored rates, used when tax exempt is
        // toggled. The stored discount in column 12 is reused instead of recomputed, tax is zero
        // while the box is ticked, and columns 12, 13 and 14 are overwritten.
        double doubleItemTotal =0;
        double doubleItemTotalwoTax =0;
        double doubleTotalDiscount =0;
        double doubleTotalTax =0;
        double doubleFixDiscount =0;
        double doubleNetTotal=0;
        
        double discount=0,tax=0,total=0,itemtotal=0;    
        double SellingPrice=0.00,Quantity=0.00,TaxRate1=0.00,TaxRate2=0.00,DiscountRate=0.00;  
        String Dependant="";
        double MinTaxable=0.0,MinTaxable2=0.0;
        String calcTaxRate1="0",calcTaxRate2="0";   
        
        // Reads price, quantity, rates, dependent flag and both minimum taxable amounts by column
        // index, including column 26 for the second minimum.
        for(int i=0;i<jTableItems.getRowCount();i++)
        {
              discount=0;tax=0;total=0;           
              SellingPrice=Double.parseDouble(jTableItems.getValueAt(i, 3).toString());
              Quantity=Double.parseDouble(jTableItems.getValueAt(i, 4).toString());
              TaxRate1=Double.parseDouble(jTableItems.getValueAt(i, 8).toString());
              TaxRate2=Double.parseDouble(jTableItems.getValueAt(i, 9).toString());
              DiscountRate=Double.parseDouble(jTableItems.getValueAt(i, 6).toString());
              Dependant=jTableItems.getValueAt(i, 10).toString();  

              MinTaxable = Double.parseDouble(jTableItems.getValueAt(i, 11).toString());
              MinTaxable2 = Double.parseDouble(jTableItems.getValueAt(i, 26).toString());
          
              // Price and quantity keep the signs stored in the table, so the item total comes out
              // positive when both cells are negative.
              itemtotal=SellingPrice*Quantity;
                   
              // Column 12 already includes any coupon amount, so it is subtracted as one figure.
              discount=Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
              
              itemtotal=itemtotal-discount;
              
              // Only the price used for the taxable test is made positive; itemtotal above was
              // computed with the signed price.
              if(SellingPrice<0)
                  SellingPrice=SellingPrice*-1;
              
              // Same two-rate rule as createBlankElement: tax 1 on the discounted amount, tax 2
              // either compounded on it plus tax 1 or on the amount alone.
              if(TaxRate1>0 && (SellingPrice-(SellingPrice*DiscountRate/100) >= MinTaxable)){
                  tax=(itemtotal)*TaxRate1/100;
                  calcTaxRate1=Double.toString(df.round(tax, rounding_2));
              }
                                         
              if(TaxRate2>0 && (SellingPrice-(SellingPrice*DiscountRate/100) >= MinTaxable2)){
                   if(Dependant.equals("true")){
                    calcTaxRate2=Double.toString(df.round((itemtotal+tax)*TaxRate2/100,rounding_2));
                    tax+=Double.parseDouble(calcTaxRate2);                    
                  }                   
                  else{
                    calcTaxRate2=Double.toString((itemtotal)*TaxRate2/100);
                    tax+=Double.parseDouble(calcTaxRate2);
                  }                   
              }  
                                   
              // A ticked tax exempt box zeroes this line's tax; otherwise tax and, below, discount
              // are stored as non-negative values.
              if(jCheckBoxTaxExempt.isSelected()){
                  tax=0;                  
              }                   
              else{
                  if(tax<0)
                     tax=tax*-1;
              }             
                
              if(discount<0)
                    discount=discount*-1;
              
               total=(itemtotal)+tax;
                       
              // Cells 12 to 14 are rewritten, so a later CalculateTotals sees the new tax and
              // total.
              jTableItems.setValueAt(String.valueOf(discount),i, 12);
              jTableItems.setValueAt(String.valueOf(tax),i, 13);
              jTableItems.setValueAt(total,i, 14);
                 
              doubleItemTotal +=total;
              doubleItemTotalwoTax+=(total-tax);             
              doubleTotalDiscount +=discount;
              doubleTotalTax +=tax;
            }
             
            // As in CalculateTotals, screen totals are shown negative.
            if(doubleItemTotal>0)
                doubleItemTotal=doubleItemTotal*-1;
            
            if(doubleItemTotalwoTax>0)
                doubleItemTotalwoTax=doubleItemTotalwoTax*-1;           
            
            if(doubleTotalTax>0)
                doubleTotalTax=doubleTotalTax*-1;
            
            if(doubleTotalDiscount>0)
                doubleTotalDiscount=doubleTotalDiscount*-1;            
              
              doubleItemTotal = df.round(doubleItemTotal,rounding_2);
              doubleTotalDiscount = df.round(doubleTotalDiscount,rounding_2);
              
                jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
                jTextFieldTax.validate();
               
                jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal)); 
                jTextFieldItemTotal.validate();
               
                jTextItemTotalwoTax.setText(df.doubleToString(doubleItemTotalwoTax));
                jTextItemTotalwoTax.validate();
               
                jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
                jTextFieldItemTotal.validate();              
                
                // Net total is the negative item total plus the coupon amount as typed, without
                // the "-" prefix and two-decimal padding CalculateTotals applies.
                doubleFixDiscount = Double.parseDouble(jTextFieldFixDiscount.getText());
                jTextFieldFixDiscount.validate();
                  
                doubleNetTotal=doubleItemTotal + doubleFixDiscount;
                jTextFieldNetTotal.setText(df.doubleToString(doubleNetTotal));
                
                jTextFieldNetTotal.validate();
               
    }
   
     /**
      * Informs the cashier when all components of a package are on the table, without changing any
      * row. Component rows from Item are grouped by package ID in index 0; when the ID changes,
      * the finished group is checked against the column 0 values of the table, and the last group
      * is checked after the loop. Exceptions are logged only.
      */
     public void PackageSearch() {
        try {
            String strItemCodes = null;
            ArrayList aListPackage = new ArrayList();
            ArrayList aListSales = new ArrayList();
            int j = 0;
            String strPackageitemID = "";
            // Column 0 values of the table are what package components are compared against.
            for (int i = 0; i < jTableItems.getRowCount(); i++) {
                
                 aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
            }
            Item item = new Item();
            // Result rows are String arrays: index 0 the package ID, index 1 a component value;
            // rows of one package are expected to be next to each other.
            ArrayList aList = item.getPackageItemDetails(aListSales);
            int intSize = aList.size();
            String[] data;
            int i = 0;
            int answer = 0;
            String strPackageUPC = "";
            String strItemsList = "";
            if(aList!=null)
            {

            // The inner loop consumes every row, so the outer loop body runs once.
            while (i < intSize) {
                
                while (i < intSize) {
                  data = (String[]) aList.get(i);
                    // a new package id starts: report the previous package if all its items are in the sale
                    if (!strPackageitemID.equals("") && (!strPackageitemID.equals(data[0].toString()))) {
                        if (aListSales.containsAll(aListPackage) == true) {
                            JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ")" + " Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                        }

                        strItemsList = "";
                        aListPackage = new ArrayList();
                        
                        j = 0;
                    }
                   
                    // j counts components within the current package and restarts at 0 for each
                    // new package ID.
                    aListPackage.add(j, data[1]);
                    strPackageUPC = data[0].toString();
                    if (!strItemsList.equals("")) {
                        strItemsList =strItemsList + ",";
                    }
                    strItemsList = strItemsList + data[1].toString();
                    j++;
                    i++;
                    strPackageitemID = data[0].toString();
                    }
                // The final package has no following ID to trigger its check, so it is checked
                // here once every row has been read.
                if (i == intSize) {
                    if (aListSales.containsAll(aListPackage) == true) {
                        JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.(" + strItemsList + ")" + " Package item UPC is " + strPackageitemID, "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                aListPackage = new ArrayList();
                
            }
            }
        }
        catch (Exception e) {
            Constants.logger.debug("Exception ItemPackageSearch " + e);
        }

    }
     
    /**
     * Returns false and shows an error only when the table is empty. The package check then runs
     * in either case, PackageSearch1 when the refund-verified package flag is set and
     * PackageSearch otherwise, and submitFlag is cleared before returning so the calling button
     * can be pressed again.
     */
    public boolean ValidateSale() {
       boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        
        try {
            // An empty table is the only condition that fails validation.
            if (jTableItems.getRowCount() == 0) {
                msg.add("Please add an Item!");
            }
            if (refNumber.equals("")) {
            }

            if (!(msg.isEmpty())) {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;

                jTextVendor.requestFocus();
            } 
            
            // PackageSearch1 rebuilds the table rows, so a tender handler reading the net total
            // after this call sees the regrouped lines.
            if(Constants.PACKAGE_RANGUP_FLAG_REFUND_VERIFIED){
                PackageSearch1();
            }
            else {
                PackageSearch();
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
       // Cleared here, so a handler that called preventReSubmit is re-armed even when validation
       // passes.
       submitFlag=false;
        return blnResult;
    }
     
    /**
     * Selects one cell; either index at -1 leaves the selection as it was.
     */
    public void selectCell(int row, int col) {
        if (row == -1 || col == -1) {
            return;
        }
        jTableItems.setRowSelectionInterval(row, row);
        jTableItems.setColumnSelectionInterval(col, col);
    }
    
    /**
     * Reverse lookup of a map by value: returns the first key, in iteration order, whose trimmed
     * value matches pValue ignoring case, or null for a null map or no match.
     */
    private String getkey(HashMap<String,String> pMap,String pValue){
		
		if(pMap!=null){
			Set<String> lKeySet=pMap.keySet();
			Iterator<String> lItr=lKeySet.iterator();
			String lKey=null;

			while(lItr.hasNext()){
				lKey=lItr.next();
                                
				// Map values keep the spacing they had when loaded while the combo shows trimmed
				// names, so values are trimmed before comparing.
				if(pMap.get(lKey)!=null && pMap.get(lKey).trim().equalsIgnoreCase(pValue)){
                                   
					return lKey;
				}
			}
		}
		return null;
	}
    /**
     * Copies the selected refund reason's ID onto the transaction when the selection matches a
     * loaded reason name. Every path returns true, so SaveSale goes ahead even when the
     * placeholder entry is selected and no reason ID is set.
     */
    private boolean setRefundReasonCode(POSTransaction pObj){
		if(pObj!=null){
            
            // The first combo entry is the placeholder " -SELECT- ", which has no key in
            // refundReasonMap.
            String lRefundReason=(jComboRefundReason.getSelectedItem()).toString();
            
			if(lRefundReason!=null && lRefundReason.trim().length()>0){
				// The key is the reason ID string from the database, parsed to an int for the
				// transaction.
				String lKey=getkey(refundReasonMap,lRefundReason);
                                
				if(lKey!=null && lKey.trim().length()>0){
					pObj.setRefundReasons(Integer.parseInt(lKey.trim()));
                    return true;
				}
				else{
					return true;
				}
			}
		}
		// Reached for a null transaction as well.
		return true;
	}

    /**
     * Creates and lays out every control with absolute bounds, builds the table model over the
     * rows and columns Vectors, loads refund reasons and binds each control to its handler.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jScrollPane1 = new javax.swing.JScrollPane();
        jTable1 = new javax.swing.JTable();
        jPanelSales = new javax.swing.JPanel();
        jCheckBoxTaxExempt = new javax.swing.JCheckBox();
        jLabelReciept = new javax.swing.JLabel();
        jLabelCustomer = new javax.swing.JLabel();
        jTextFieldTransactionID = new javax.swing.JTextField();
        jTextFieldCustomer = new javax.swing.JTextField();
        jButtonFindReciept = new javax.swing.JButton();
        jScrollPaneItems = new javax.swing.JScrollPane();
        // rows and columns are created here and passed to the model, so addRow, deleteRow and the
        // NewSale methods can change the table by editing rows directly.
        rows = new Vector();
        columns = new Vector();
        String columnNames[] = { "UPC", "Item Name", "SKU", "Price","Quantity","DiscountID","DiscountRate","TaxID","TaxRate1","TaxRate2","Dependant","MinTaxable", "Discount", "Tax", "Total", "Item Total","Coupan ID","Coupan Amt","Coupan Discount"};
        addColumns(columnNames);
        tabModel = new DefaultTableModel();
        // Setting the data vector only after addColumns has filled columns gives the model its 19
        // column names.
        tabModel.setDataVector( rows, columns);
        
        // The items table is a SaleItemsTable, not a plain JTable, so any rendering or
        // editing behavior it adds applies to every row here.
        jTableItems = new SaleItemsTable();
        jTableItems.setRowHeight(50);
       
        // The model is set again on the table further down; both calls use the same tabModel.
        jTableItems.setModel(tabModel);
        
        jButtonFindCustomer = new javax.swing.JButton();
        jButtonAddItem = new javax.swing.JButton();
        jLabelItemTotal = new javax.swing.JLabel();
        jTextFieldItemTotal = new javax.swing.JTextField();
        jLabelDiscount = new javax.swing.JLabel();
        jTextFieldDiscount = new javax.swing.JTextField();
        jLabelTax = new javax.swing.JLabel();
        jTextFieldTax = new javax.swing.JTextField();
        jLabelNetTotal = new javax.swing.JLabel();
        jButtonCashSale = new javax.swing.JButton();
        jButtonCreditCard = new javax.swing.JButton();
        jButtonDebitCard = new javax.swing.JButton();
        jButtonCheck = new javax.swing.JButton();
        jButtonGift = new javax.swing.JButton();
        jButtonSplitTender = new javax.swing.JButton();
        jButtonAddInventory = new javax.swing.JButton();
        jButtonAddCustomer = new javax.swing.JButton();
        jButtonSpeedKeys = new javax.swing.JButton();
        jButtonPriceLookup = new javax.swing.JButton();
        jButtonQoh = new javax.swing.JButton();
        jTextFieldTaxCode = new javax.swing.JTextField();
        jTextFieldDiscountCode = new javax.swing.JTextField();
        jLabelFixDiscount = new javax.swing.JLabel();
        jTextFieldFixDiscountCode = new javax.swing.JTextField();
        jTextFieldFixDiscount = new javax.swing.JTextField();
        jTextFieldNetTotal = new javax.swing.JTextField();
        jTextFieldCustomerID = new javax.swing.JTextField();
        jTextVendor = new javax.swing.JTextField();
        jButtonExit = new javax.swing.JButton();
        jButtonSearch = new javax.swing.JButton();
        jButtonVoid = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        jButtonRefundSale = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jTextFieldReferenceNumber = new javax.swing.JTextField();
        jButtonLogo1 = new javax.swing.JButton();
        jTextItemTotalwoTax = new javax.swing.JTextField();
        jTextFieldDiscountPercentage = new javax.swing.JTextField();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jComboRefundReason = new javax.swing.JComboBox();
        jButtonSupport = new javax.swing.JButton();
        jLabelRefund = new javax.swing.JLabel();
        
        jTable1.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        jScrollPane1.setViewportView(jTable1);

        getContentPane().setLayout(null);

        // Closing the window does nothing; the exit button is the way back to the parent screen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Refund");
        setResizable(false);
        jPanelSales.setLayout(null);

        jPanelSales.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jCheckBoxTaxExempt.setFont(new java.awt.Font("Tahoma", 1, 12));
        jCheckBoxTaxExempt.setText("Tax Exempt");
        jCheckBoxTaxExempt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxTaxExempt.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // A mouse click on the tax exempt box goes through the rights check before the totals
        // change.
        jCheckBoxTaxExempt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jCheckBoxTaxExemptMouseClicked(evt);
            }
        });

        jPanelSales.add(jCheckBoxTaxExempt);
        jCheckBoxTaxExempt.setBounds(430, 510, 90, 20);

        jLabelRefund.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelRefund.setText("Refund Sale Verified");
        jPanelSales.add(jLabelRefund);
        jLabelRefund.setBounds(285, 160, 160, 60);

        
        jLabelCustomer.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelCustomer.setText("Customer:");
        jPanelSales.add(jLabelCustomer);
        jLabelCustomer.setBounds(450, 160, 60, 25);

        jTextFieldCustomer.setEditable(false);
        jTextFieldCustomer.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldCustomer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jTextFieldCustomer.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCustomerKeyPressed(evt);
            }
        });

        jPanelSales.add(jTextFieldCustomer);
        jTextFieldCustomer.setBounds(560, 160, 170, 25);

        ImageIcon findCustomerIcon = new ImageIcon("res/images/find_but.jpg");
        jButtonFindCustomer.setIcon(findCustomerIcon);
        jButtonFindCustomer.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonFindCustomer.setBorderPainted(false);
        jButtonFindCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFindCustomerActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonFindCustomer);
        jButtonFindCustomer.setBounds(750, 146, 85, 37);

        jLabelReciept.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelReciept.setText("Reciept Number:");
        jPanelSales.add(jLabelReciept);
        jLabelReciept.setBounds(450, 200, 100, 30);

        jTextFieldCustomerID.setEditable(false);
        jTextFieldCustomerID.setEnabled(false);
        jPanelSales.add(jTextFieldCustomerID);
        jTextFieldCustomerID.setBounds(860, 310, 20, 30);

        jTextVendor.setFont(new java.awt.Font("Arial", 1, 14));
        // Enter in the scan field runs the receipt check and lookup.
        jTextVendor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextVendorActionPerformed(evt);
            }
        });

        jPanelSales.add(jTextVendor);
        jTextVendor.setBounds(220, 540, 170, 20);

        
        ImageIcon findRecieptIcon = new ImageIcon("res/images/tran_refundsale_seletrecipt_but.jpg");
        jButtonFindReciept.setIcon(findRecieptIcon);
        jButtonFindReciept.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonFindReciept.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonFindReciept.setBorderPainted(false);
        jButtonFindReciept.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFindRecieptActionPerformed(evt);
            }
        });

        jTextFieldTransactionID.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldTransactionID.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTransactionIDKeyPressed(evt);
            }
        });

        jTextFieldTransactionID.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTransactionIDMouseClicked(evt);
            }
        });

        jPanelSales.add(jTextFieldTransactionID);
        jTextFieldTransactionID.setBounds(560, 200, 170, 21);

        jPanelSales.add(jButtonFindReciept);
        jButtonFindReciept.setBounds(740, 186, 130, 37);

        jScrollPaneItems.setFont(new java.awt.Font("Arial", 1, 24));
        jTableItems.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jTableItems.setFont(new java.awt.Font("Arial",1,24));
        jTableItems.setModel(tabModel);
        jTableItems.setRowSelectionAllowed(false);
        jTableItems.setFont(new java.awt.Font("Arial", 1, 14));
        jTableItems.getTableHeader().setReorderingAllowed(false);
        // Clicking a row opens the row editor for that line and closes this screen.
        jTableItems.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableItemsMouseClicked(evt);
            }
        });

        jTableItems.addHierarchyListener(new java.awt.event.HierarchyListener() {
            public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
                jTableItemsHierarchyChanged(evt);
            }
        });

        jScrollPaneItems.setViewportView(jTableItems);

        jPanelSales.add(jScrollPaneItems);
        jScrollPaneItems.setBounds(130, 230, 710, 270);

        
        ImageIcon addItemIcon = new ImageIcon("res/images/tran_normalsale_lookup_but_ref.jpg");
        jButtonAddItem.setIcon(addItemIcon);
        jButtonAddItem.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonAddItem.setBorderPainted(false);
        jButtonAddItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddItemActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonAddItem);
        jButtonAddItem.setBounds(249, 500, 132, 40);

        jLabelItemTotal.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelItemTotal.setText("Item Total :");
        jPanelSales.add(jLabelItemTotal);
        jLabelItemTotal.setBounds(590, 510, 80, 15);

        jTextFieldItemTotal.setEditable(false);
        jTextFieldItemTotal.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldItemTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldItemTotal.setText("0.00");
        jPanelSales.add(jTextFieldItemTotal);
        jTextFieldItemTotal.setBounds(860, 480, 0, 20);

        jLabelDiscount.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelDiscount.setText("Total Item Discount:");
        jPanelSales.add(jLabelDiscount);
        jLabelDiscount.setBounds(400, 570, 130, 15);

        jTextFieldDiscount.setEditable(false);
        jTextFieldDiscount.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldDiscount.setText("0.00");
        jPanelSales.add(jTextFieldDiscount);
        jTextFieldDiscount.setBounds(690, 570, 140, 20);

        jLabelTax.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelTax.setText("Total Item Tax:");
        jPanelSales.add(jLabelTax);
        jLabelTax.setBounds(440, 540, 93, 20);

        jTextFieldTax.setEditable(false);
        jTextFieldTax.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldTax.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldTax.setText("0.00");
        jPanelSales.add(jTextFieldTax);
        jTextFieldTax.setBounds(690, 540, 140, 20);

        jLabelNetTotal.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelNetTotal.setText("Net Total:");
        jPanelSales.add(jLabelNetTotal);
        jLabelNetTotal.setBounds(620, 630, 60, 15);

       
        ImageIcon cashSaleIcon = new ImageIcon("res/images/tran_normalsale_cashrefund_but.jpg");
        jButtonCashSale.setIcon(cashSaleIcon);
        jButtonCashSale.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCashSale.setBorderPainted(false);
        jButtonCashSale.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCashSaleActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonCashSale);
        jButtonCashSale.setBounds(135, 687, 112, 55);

        
        ImageIcon creditCardIcon = new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
        jButtonCreditCard.setIcon(creditCardIcon);
        ImageIcon creditCardDisIcon = new ImageIcon("res/images/tran_normalsale_creditcard_but.jpg");
        jButtonCreditCard.setDisabledIcon(creditCardDisIcon);
        jButtonCreditCard.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCreditCard.setBorderPainted(false);
        jButtonCreditCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCreditCardActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonCreditCard);
        jButtonCreditCard.setBounds(247, 687, 120, 55);

        
        ImageIcon debitCardIcon = new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");
        jButtonDebitCard.setIcon(debitCardIcon);
        ImageIcon debitCardDisIcon = new ImageIcon("res/images/tran_normalsale_debitcard_but.jpg");
        jButtonDebitCard.setDisabledIcon(debitCardDisIcon);
        jButtonDebitCard.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonDebitCard.setBorderPainted(false);
        jButtonDebitCard.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonDebitCardActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonDebitCard);
        jButtonDebitCard.setBounds(367, 687, 119, 55);

        
        ImageIcon checkIcon = new ImageIcon("res/images/tran_normalsale_check_but.jpg");
        jButtonCheck.setIcon(checkIcon);
        ImageIcon checkDisIcon = new ImageIcon("res/images/tran_normalsale_check_but.jpg");
        jButtonCheck.setDisabledIcon(checkDisIcon);
        jButtonCheck.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCheck.setBorderPainted(false);
        jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCheckActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonCheck);
        jButtonCheck.setBounds(486, 687, 95, 55);

        
        ImageIcon giftIcon = new ImageIcon("res/images/tran_normalsale_gift_but.jpg");
        jButtonGift.setIcon(giftIcon);
        ImageIcon giftDiscIcon = new ImageIcon("res/images/tran_normalsale_gift_but.jpg");
        jButtonGift.setDisabledIcon(giftDiscIcon);
        jButtonGift.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonGift.setBorderPainted(false);
        jButtonGift.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonGiftActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonGift);
        jButtonGift.setBounds(581, 687, 89, 55);

        
        ImageIcon splitTenderIcon = new ImageIcon("res/images/tran_normalsale_splittender_but.jpg");
        jButtonSplitTender.setIcon(splitTenderIcon);
        ImageIcon splitTenderDisIcon = new ImageIcon("res/images/tran_normalsale_splittender_but.jpg");
        jButtonSplitTender.setDisabledIcon(splitTenderDisIcon);
        jButtonSplitTender.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonSplitTender.setBorderPainted(false);
        jButtonSplitTender.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSplitTenderActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonSplitTender);
        jButtonSplitTender.setBounds(670, 690, 128, 55);

       
        ImageIcon addInventoryIcon = new ImageIcon("res/images/tran_normalsale_adinventory_but.jpg");
        jButtonAddInventory.setIcon(addInventoryIcon);
        jButtonAddInventory.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonAddInventory.setBorderPainted(false);
       
        jButtonAddInventory.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        jButtonAddCustomer.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonAddCustomer.setBorderPainted(false);
        jButtonAddCustomer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAddCustomerActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonAddCustomer);
        jButtonAddCustomer.setBounds(597, 86, 127, 48);

       
        ImageIcon speedKeysIcon = new ImageIcon("res/images/tran_normalsale_speedkey_but.jpg");        
        jButtonSpeedKeys.setIcon(speedKeysIcon);
        jButtonSpeedKeys.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonSpeedKeys.setBorderPainted(false);
        jButtonSpeedKeys.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSpeedKeysActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonSpeedKeys);
        jButtonSpeedKeys.setBounds(724, 86, 103, 48);

        
        ImageIcon qohIcon = new ImageIcon("res/images/tran_normalsale_qoh_but.jpg");
        jButtonQoh.setIcon(qohIcon);
        jButtonQoh.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonQoh.setBorderPainted(false);
        jButtonQoh.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonQohActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonQoh);
        jButtonQoh.setBounds(930, 86, 103, 48);

       
        ImageIcon priceLookupIcon = new ImageIcon("res/images/tran_normalsale_pricecheck_but.jpg");
        jButtonPriceLookup.setIcon(priceLookupIcon);
        jButtonPriceLookup.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonPriceLookup.setBorderPainted(false);
        jButtonPriceLookup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPriceLookupActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonPriceLookup);
        jButtonPriceLookup.setBounds(827, 86, 103, 48);

        jTextFieldTaxCode.setEditable(false);
        jTextFieldTaxCode.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldTaxCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTaxCodeKeyPressed(evt);
            }
        });

        jPanelSales.add(jTextFieldTaxCode);
        jTextFieldTaxCode.setBounds(540, 540, 140, 20);

        jTextFieldDiscountCode.setEditable(false);
        jTextFieldDiscountCode.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldDiscountCode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldDiscountCodeActionPerformed(evt);
            }
        });

        jTextFieldDiscountCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldDiscountCodeKeyPressed(evt);
            }
        });

        jPanelSales.add(jTextFieldDiscountCode);
        jTextFieldDiscountCode.setBounds(540, 570, 140, 20);

        jLabelFixDiscount.setFont(new java.awt.Font("Tahoma", 1, 12));
        jLabelFixDiscount.setText("Coupon :");
        jPanelSales.add(jLabelFixDiscount);
        jLabelFixDiscount.setBounds(470, 600, 60, 15);

        jTextFieldFixDiscountCode.setEditable(false);
        jTextFieldFixDiscountCode.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldFixDiscountCode.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldFixDiscountCodeKeyPressed(evt);
            }
        });

        jPanelSales.add(jTextFieldFixDiscountCode);
        jTextFieldFixDiscountCode.setBounds(540, 600, 50, 20);

        jTextFieldFixDiscount.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldFixDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldFixDiscount.setText("0.00");
        jTextFieldFixDiscount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldFixDiscountFocusLost(evt);
            }
        });

        jTextFieldFixDiscount.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldFixDiscountMouseClicked(evt);
            }
        });

        jPanelSales.add(jTextFieldFixDiscount);
        jTextFieldFixDiscount.setBounds(690, 600, 140, 20);

        jTextFieldNetTotal.setEditable(false);
        jTextFieldNetTotal.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldNetTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldNetTotal.setText("0.00");
        jPanelSales.add(jTextFieldNetTotal);
        jTextFieldNetTotal.setBounds(690, 630, 140, 20);

        
        ImageIcon exitIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonExit.setIcon(exitIcon);
        jButtonExit.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonExit.setMnemonic('X');
        jButtonExit.setBorderPainted(false);
        jButtonExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonExit);
        jButtonExit.setBounds(887, 537, 97, 94);

        
        ImageIcon searchIcon = new ImageIcon("res/images/tran_normalsale_search_but.jpg");
        jButtonSearch.setIcon(searchIcon);
        jButtonSearch.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonSearch.setMnemonic('S');
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonSearch);
        jButtonSearch.setBounds(335, 86, 133, 48);

        
        ImageIcon voidIcon = new ImageIcon("res/images/row_itemedit_void_but_ref.jpg");
        jButtonVoid.setIcon(voidIcon);
        jButtonVoid.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonVoid.setMnemonic('C');
        jButtonVoid.setBorderPainted(false);
        jButtonVoid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonVoidActionPerformed(evt);
            }
        });

        jPanelSales.add(jButtonVoid);
        jButtonVoid.setBounds(140, 500, 81, 40);

        jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
        jLabel1.setText("Scan Item");
        jPanelSales.add(jLabel1);
        jLabel1.setBounds(140, 540, 70, 20);
        jLabel4.setFont(new java.awt.Font("Arial", 1, 12));
        jLabel4.setText("Refund Reason");
        jPanelSales.add(jLabel4);
        jLabel4.setBounds(140, 565, 100, 20);
       
        jComboRefundReason.setFont(new java.awt.Font("Arial", 1, 12));
        // The placeholder goes first, so index 0 never maps to a reason ID.
        jComboRefundReason.addItem(" -SELECT- ");
        refundReasonsObj = new RefundReasons();
        // Each reason row is a String array with the ID at index 0 and the name at index 1.
        ArrayList lReasonList = refundReasonsObj.getDetails();
        if(lReasonList != null && lReasonList.size() > 0){
        	String [] lData = null;
        	for(int lCtr=0; lCtr < lReasonList.size(); lCtr++){
        		lData = (String[])lReasonList.get(lCtr);
        		jComboRefundReason.addItem(lData[1].trim());
        		// Stores the name untrimmed while the combo gets the trimmed name; getkey trims
        		// before comparing so both still match.
        		refundReasonMap.put(lData[0], lData[1]);
        	}
        }
               
        jPanelSales.add(jComboRefundReason);
        jComboRefundReason.setBounds(240, 565, 150, 20);
       
        ImageIcon supportIcon = null;
		// The support button's icon reflects whether live support is reported available when the
		// screen is built.
		if(Miscellaneous.isLiveSupportAvailable()){
			 supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			 supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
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
        jTextItemTotalwoTax.setFont(new java.awt.Font("Arial", 1, 12));
        jTextItemTotalwoTax.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextItemTotalwoTax.setText("0.00");
        jPanelSales.add(jTextItemTotalwoTax);
        jTextItemTotalwoTax.setBounds(690, 510, 140, 20);

        jTextFieldDiscountPercentage.setFont(new java.awt.Font("Arial", 1, 12));
        jTextFieldDiscountPercentage.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldDiscountPercentageFocusLost(evt);
            }
        });

        jTextFieldDiscountPercentage.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldDiscountPercentageMouseClicked(evt);
            }
        });

        jPanelSales.add(jTextFieldDiscountPercentage);
        jTextFieldDiscountPercentage.setBounds(600, 600, 60, 20);

        jLabel3.setFont(new java.awt.Font("Arial", 1, 12));
        jLabel3.setText("%");
        jPanelSales.add(jLabel3);
        jLabel3.setBounds(670, 600, 20, 20);

       
        getContentPane().add(jPanelSales);
        jPanelSales.setBounds(0, 0, 1024, 768);

        // Function key bindings are attached to the whole panel for this frame.
        FunctionKeySetting.setActions(jPanelSales, this,graphicsDevice);
     
        pack();
    }
// </editor-fold>//GEN-END:initComponents

	private void jTextFieldDiscountPercentageMouseClicked(MouseEvent evt) {
		// Coupon percentage can only be edited while no refund reference number is set and the
		// role allows coupon edits.
		String refNumber = jTextFieldReferenceNumber.getText();
		if (refNumber.equals("")) { // for check the status of refund
			if (jTextFieldCouponDiscountFlag) {
				setNumberPad(jTextFieldDiscountPercentage);
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Refunded amount cannot be editable.");
		}
	}

	/**
	 * Turns a coupon percentage into a coupon amount on the pre-coupon net total, then refreshes
	 * totals. Example: net total "-16.90" with coupon "-2.00" gives a base of -18.90, and 10
	 * percent gives a coupon of -1.89.
	 */
	private void jTextFieldDiscountPercentageFocusLost(FocusEvent evt) {
		double dblFixDiscount = 0.00, dblPctDiscount = 0.00;
		String refNumber = jTextFieldReferenceNumber.getText();
		try {
			if (refNumber.equals("")) {
				// Building a Float first makes non-numeric text fail fast into the
				// NumberFormatException handler, which resets the field to "0.00".
				Float float1 = new Float(jTextFieldDiscountPercentage.getText());
				dblPctDiscount = Double.parseDouble(jTextFieldDiscountPercentage
						.getText());
				// Adding the current coupon back to the net total recovers the total before the
				// coupon, so repeated edits do not compound.
				dblFixDiscount = (dblPctDiscount * (Double
						.parseDouble(jTextFieldFixDiscount.getText()) + Double
						.parseDouble(jTextFieldNetTotal.getText()))) / 100;
				jTextFieldFixDiscount
						.setText(df.doubleToString(dblFixDiscount));
			}
		} catch (NumberFormatException excp) {
			jTextFieldDiscountPercentage.setText("0.00");
		} catch (Exception e) {
		}
		// Runs on every focus loss, including when the reference number blocked the edit.
		CalculateTotals();
	}

	/**
	 * Raises a supervisor prompt for refunds when the role lacks the right and the user lacks
	 * access right "61" at level "4"; this frame is disabled while the prompt is open.
	 */
	private void jButtonRefundSaleMouseClicked(MouseEvent evt) {
		if (!saRefundFlag) {
			if (!UserManagement.getInstance().checkAccessRights("61", "4")) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
						4);
				csa.setVisible(true);
				jButtonRefundSale.setEnabled(true);
				saRefundFlag = true;
				// The frame stays disabled until some other code re-enables it.
				setEnabled(false);
			}
		}
	}

	/**
	 * Same supervisor prompt for adding inventory, raised only when the role lacks the right and
	 * no supervisor grant has been recorded through setSaAddInvFlag.
	 */
	private void jButtonAddInventoryMouseClicked(MouseEvent evt) {
		if (!saAddInvFlag && !saAddInvFlagCSA) {
			if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
						4);
				csa.setVisible(true);
				jButtonAddInventory.setEnabled(true);
				saAddInvFlag = true;
				setEnabled(false);
			}
		}
	}

	private void jTableItemsHierarchyChanged(HierarchyEvent evt) {
	}

	/**
	 * Double-click guard shared with the inherited submitFlag: the first call sets it and returns
	 * true, later calls return false until some path sets submitFlag back to false. Each handler
	 * must clear it on every path that stays on this screen.
	 */
	public boolean preventReSubmit() {
		if (submitFlag) {
			return false;
		} else {
			submitFlag = true;
			return true;
		}
	}

	/**
	 * Opens the row edit screen for the refund lines after rights and validation checks. A session
	 * timeout sends the user to the login screen instead, and a non-empty reference number means a
	 * refund is already saved and must be completed first.
	 */
	private void jButtonRefundSaleActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for
																// session
																// timeout
			if (preventReSubmit()) {
				String refNumber = jTextFieldReferenceNumber.getText();
				// An empty reference number means no refund has been saved yet in this session.
				if (refNumber.equals("")) { // check the refNumber
					// Without the refund right the user gets a supervisor prompt; submitFlag is
					// cleared so the button works again once the prompt is answered.
					if (!saRefundFlag) {
						if (!UserManagement.getInstance().checkAccessRights("61", "4"))
						{
							ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
									this, 4);
							csa.setVisible(true);
							jButtonRefundSale.setEnabled(true);
							saRefundFlag = true;
							submitFlag = false;// reset the flag
							setEnabled(false);
						}
					} else {
						// With the right granted, access right "61" at level "3" is still required
						// to proceed.
						if(!UserManagement.getInstance().checkAccessRights("61", "3"))
						{
							JOptionPane.showMessageDialog(this,
									ConstantMessages.POS_NO_RIGHTS_MESSAGE);
							submitFlag=false;
						}
						else
						{
						try {
							// ValidateSale clears submitFlag itself; the row editor is only opened
							// for a non-empty table.
							if (ValidateSale()) {
								JFrameUnVerifiedRefundItemRowEdit jFrameRefundSale = new JFrameUnVerifiedRefundItemRowEdit(
										this, graphicsDevice);
								jFrameRefundSale.setVisible(true);
								// This screen is disposed once the row editor is shown, so the
								// editor must hand control back by its own means.
								dispose();
							}

							submitFlag = false;

						} catch (Exception e) {
							return;
						}
					}
				}
				} else {
					// A saved refund must be completed before another can start.
					submitFlag = false;// reset the flag

					JOptionPane.showMessageDialog(this,
							"Please complete the transaction (Refund and Sale)");
				}
			}

		} else { // when session timed out
			// On a timed-out session nothing is rolled back here, unlike the other handlers that
			// call revertRefundSale.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Runs the lookup for the typed key, clears the field and moves focus to jTable1.
	 */
	private void jTextVendorActionPerformed(ActionEvent evt) {
		if (jTextVendor.getText().trim().length() > 0) {
			customSerach(jTextVendor.getText());
			jTextVendor.setText("");
			jTable1.requestFocus();
		}
	}

	private void jTextFieldDiscountCodeActionPerformed(ActionEvent evt) {
	}

	/**
	 * Binds the shared number pad to the given field and shows it; the pad writes its result into
	 * that field.
	 */
	public void setNumberPad(JTextField textField) {// call number pad for supp
														// code ,discount etc
		jFrameNumberPad._setData(textField);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Same gate as the percentage field: edits are blocked once a refund reference exists or when
	 * the role may not edit coupons.
	 */
	private void jTextFieldFixDiscountMouseClicked(MouseEvent evt) {
		String refNumber = jTextFieldReferenceNumber.getText();
		if (refNumber.equals("")) {
			if (jTextFieldCouponDiscountFlag) {
				setNumberPad(jTextFieldFixDiscount);
			}
		} else {
			JOptionPane.showMessageDialog(this,
					"Refunded amount cannot be editable.");
		}
	}

	/**
	 * Drops every privilege flag back to the restricted state: tax exempt disabled, refunds
	 * disabled, inventory still clickable but needing a supervisor.
	 */
	public void resetValues() {
		flag = false;
		saRefundFlag = false;
		saAddInvFlag = false;
		saTaxExemptFlag = false;
		saTaxExemptONFlag = true;
		jTextFieldCouponDiscountFlag = false;
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
		jButtonAddInventory.setEnabled(true);
		jButtonRefundSale.setEnabled(false);

	}

	/**
	 * Without the tax exempt right, the first click raises one supervisor prompt for access right
	 * "102" and disables this frame; once the right is granted, each click recomputes line taxes
	 * through ReCalculateTotals.
	 */
	private void jCheckBoxTaxExemptMouseClicked(MouseEvent evt) {

		// saTaxExemptONFlag is cleared before the prompt opens, so a second click while the prompt
		// is pending goes straight to the recalculation.
		if (!saTaxExemptFlag && saTaxExemptONFlag) {

			if (!UserManagement.getInstance().checkAccessRights("102", "4")) {
				saTaxExemptONFlag = false;
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,
						4);
				csa.setVisible(true);
				setEnabled(false);

			}
		} else {// Recalculate the total when the tax applied/removed
			// ReCalculateTotals reads the box's new state, so the totals match the tick.
			ReCalculateTotals();
			jTextVendor.requestFocus();
		}

	}

	/**
	 * Grants or revokes the tax exempt right. The ON flag is set to the opposite, so a granted
	 * user is not prompted again and a revoked user is prompted on the next click.
	 */
	public void setSaTaxExemptFlag(boolean saTaxExemptFlag) {
		this.saTaxExemptFlag = saTaxExemptFlag;
		jCheckBoxTaxExempt.setEnabled(saTaxExemptFlag);
		flag = saTaxExemptFlag;
		saTaxExemptONFlag = !saTaxExemptFlag;

	}

	/**
	 * Normalises the coupon amount to a non-positive value, derives its percentage of the
	 * pre-coupon net total when that total is positive, and refreshes totals. Non-numeric input
	 * resets the field to "0.00".
	 */
	private void jTextFieldFixDiscountFocusLost(FocusEvent evt) {
		double dblFixDiscount = 0.00; // couponDiscount of Fix Discount
		double dblPctDiscount = 0.00; // couponDiscount of Percentage
		String refNumber = jTextFieldReferenceNumber.getText();
		try {
			// The Float parse is a format check only; its value is not read.
			Float float1 = new Float(jTextFieldFixDiscount.getText());
		} catch (NumberFormatException excp) {
			jTextFieldFixDiscount.setText("0.00");
		} catch (Exception e) {
		}
		try {
			if (refNumber.equals("")) {
				dblFixDiscount = Double.parseDouble(jTextFieldFixDiscount
						.getText());
				// Entering 2 stores -2.0, because refund coupons must reduce the refund.
				if (dblFixDiscount > 0) { // price can't greater than 0,Only
											// negative value is valid
					dblFixDiscount = (0 - dblFixDiscount); // Negative value
					jTextFieldFixDiscount
							.setText(String.valueOf(dblFixDiscount));
				}
				// Example: coupon -2 and net 20 give a base of 18 and a percentage of -11.11; when
				// the base is zero or negative the percentage field keeps its old value.
				if ((Double.parseDouble(jTextFieldFixDiscount.getText()) + Double
						.parseDouble(jTextFieldNetTotal.getText())) > 0) { // check
																			// for
																			// discount
																			// is
																			// less
																			// than
																			// Net
																			// amount
					dblPctDiscount = (dblFixDiscount / (Double
							.parseDouble(jTextFieldFixDiscount.getText()) + Double
							.parseDouble(jTextFieldNetTotal.getText()))) * 100;
					jTextFieldDiscountPercentage.setText(df
							.doubleToString(dblPctDiscount));// couponDiscount
																// in
																// percentage
					jTextFieldDiscountPercentage.validate();
				}
			}
			// Totals are refreshed even when the reference number blocked the coupon change.
			CalculateTotals();
		} catch (NumberFormatException excp) {
			jTextFieldFixDiscount.setText("0.00");
		} catch (Exception e) {

		}
	}

	/**
	 * Opens the transaction list in mode 2, marked as opened from this screen; it is only shown
	 * when chkTable reports that transactions exist.
	 */
	private void jButtonSearchActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for session
																// timeout
			if (preventReSubmit()) {
				if (!UserManagement.getInstance().checkAccessRights("86", "3")) 
				{
					JOptionPane.showMessageDialog(this,
							ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				} else {
					// Unlike the other lookups, this screen stays open behind the list.
					JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this, 2);
					jFrameShowTransaction.setFormName("JFrameRefundVerified");
					if (jFrameShowTransaction.chkTable(2)) {
						jFrameShowTransaction.setVisible(true);
					} else {
						JOptionPane.showMessageDialog(this,
								"Sorry, no transactions exist! ");
					}
				}
			}
		} else {
			// On timeout any saved refund half is deleted before the login screen, and the frame
			// in JFrameParent.currentFrame is closed too.
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	private void jTextFieldTransactionIDKeyPressed(KeyEvent evt) {
	}

	/**
	 * Shows the on-screen keyboard bound to the receipt number field.
	 */
	private void jTextFieldTransactionIDMouseClicked(MouseEvent evt) {
		setKeyPad(jTextFieldTransactionID);
	}

	/**
	 * Opens the row editor for the clicked line, passing the most that may still be refunded of
	 * that item, then closes this screen.
	 */
	private void jTableItemsMouseClicked(MouseEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for session
																// expire

			int row = jTableItems.getSelectedRow();
			if (row > -1) {
				JFrameUnVerifiedRefundItemRowEdit jFrameRefundItemRowEdit = new JFrameUnVerifiedRefundItemRowEdit(
						this, graphicsDevice);
				jFrameRefundItemRowEdit.setFormName("JFrameRefundVerified");
				// Recomputes maxItemsCanbeAdded for the clicked item from the receipt before it is
				// passed to the editor; its boolean result is not needed here.
				checkAddingInRow((String) jTableItems.getValueAt(row, 2));

				jFrameRefundItemRowEdit._setDataVerfied(jTableItems, row,
						maxItemsCanbeAdded);
				jFrameRefundItemRowEdit.setVisible(true);
				dispose();
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Asks Item whether any item data exists.
	 */
	public boolean isItemsExist() {
		Item itemObj = new Item();
		return itemObj.isDataExist();
	}

	/**
	 * Opens the item lookup screen after a rights check on access right "83" at level "3"; an
	 * empty item table shows an error and re-arms the button instead.
	 */
	private void jButtonAddItemActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {// check for session
																// timeout
			if (preventReSubmit()) {
				if (!UserManagement.getInstance().checkAccessRights("83", "3")) 
				{
					JOptionPane.showMessageDialog(this,
							ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				} else {
					if (isItemsExist()) {
						JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(
								this, graphicsDevice);
						jFrameItemLookup.setFormName("JFrameRefundVerified");
						jFrameItemLookup.setVisible(true);
						dispose();
					} else {
						JOptionPane.showMessageDialog(this,
								"Sorry, no data for this Item is found",
								"Error", JOptionPane.ERROR_MESSAGE);
						submitFlag = false;
					}
				}
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Voiding clears the whole refund through NewSale after confirmation, but only while no refund
	 * has been saved.
	 */
	private void jButtonVoidActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			String refNumber = jTextFieldReferenceNumber.getText();
			if (refNumber.equals("")) {
				int answer = JOptionPane
						.showConfirmDialog(this,
								"Are you sure you want to void the refund?");

				if (answer == JOptionPane.YES_OPTION) {
					// NewSale discards the transaction object, every line and the header fields.
					NewSale();
				} else if (answer == JOptionPane.NO_OPTION) { // no
					jTextVendor.requestFocus();
				}
				jTextVendor.requestFocus();
			} else {
				JOptionPane.showMessageDialog(this,
						"Please complete the Refund Transaction.");
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Builds and saves a single-tender refund, then prints by tender. The header takes the
	 * original receipt number as its reference document and the absolute tax-free totals from the
	 * screen fields; each line's quantity is the table value times -1. Returns the save result, or
	 * false when any step throws, which is logged only.
	 */
	public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer) {
		boolean _lresult = false;
		try {
			int i = 0;
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Runs first so the reason ID is on the transaction before the other fields.
			if (!setRefundReasonCode(transactionObj)) {
				JOptionPane.showMessageDialog(this,
				"Please select appropriate refund reason.");
				return false;
			}
			transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
			// Transaction ID 1 and number "1" are set on every save; the lines below copy the
			// number from the transaction object.
			transactionObj.setTransactionID(1);
			transactionObj.setTransactionNumber("1");
			transactionObj.setTransactionType(2);
			transactionObj.setRemarks("Refund");
			transactionObj.setCustomerID(jTextFieldCustomerID.getText());
			transactionObj.setPayModeID(PayMode);
			transactionObj.setTaxID(jTextFieldTaxCode.getText());
			// Tax goes in as shown on screen, negative or zero, unlike discount and total, which
			// are stored as absolute values.
			transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
			// Screen totals are negative after CalculateTotals; values below zero are negated so
			// the transaction holds positive amounts.
			double totalDis = Double.parseDouble(jTextFieldDiscount.getText());
			if (totalDis < 0.0D)
				totalDis = Double.parseDouble(jTextFieldDiscount.getText()) * -1.0D;
			transactionObj.setTotalDiscount(totalDis);
			// Net total text carries a leading minus; parsing and negating gives, for example,
			// 16.90 from "-16.90".
			double totalAmount = Double.parseDouble(jTextFieldNetTotal.getText());
			if (totalAmount < 0.0D)
				totalAmount = Double.parseDouble(jTextFieldNetTotal.getText()) * -1.0D;
			transactionObj.setTotalAmount(totalAmount);
			if (AmountPaid < 0.0D)
				AmountPaid = AmountPaid * -1.0D;
			transactionObj.setAmountPaid(AmountPaid);
			// This overload records the original receipt number as the reference document; the
			// other two use the reference number field.
			transactionObj.setReferenceDocumentNumber(jTextFieldTransactionID.getText());
			transactionObj.setRoyalty(Double.parseDouble("0"));
			transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
			transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
			// The coupon amount is stored as typed, normally zero or negative.
			transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
			transactionObj.setCommission(Double.parseDouble("0"));
			ArrayList aListSales = new ArrayList();
			for (int j = 0; j < this.jTableItems.getRowCount(); j++)
				aListSales.add(j, this.jTableItems.getValueAt(j, 0).toString());
			Item item = new Item();
			// The call without arguments returns every package component row: index 0 the package
			// item ID, 2 the component item ID, 3 the component count per package.
			ArrayList aList = item.getPackageItemDetails();
			ArrayList aSubListPackageId = new ArrayList();
			String[] packagedItemStringArr = (String[]) null;
			// Distinct package IDs, so each table row can be tested for being a package by its
			// item ID in column 2.
			if (aList != null)
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) (String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) (String[]) aList.get(ii))[0]);
					}
				}
			// One item detail per table row, numbered from 1; a package row also gets one
			// package-item detail per component.
			while (i < this.jTableItems.getRowCount()) {
				POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
				objPOSTransactionsItemDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
				objPOSTransactionsItemDetails.setItemSrl(i + 1);
				ArrayList tempArrayList = (ArrayList) null;
				ArrayList packagedItemList = new ArrayList();
				ArrayList subPackageList = new ArrayList();
				packagedItemStringArr = (String[]) null;
				double totalPackageRateActual = 0.0D;
				// A table row whose item ID is a package ID is split into its components for the
				// package-item records.
				if (aSubListPackageId.contains(this.jTableItems.getValueAt(i, 2).toString())) {
					for (int ii = 0; ii < aList.size(); ii++) {
						if (((String[]) (String[]) aList.get(ii))[0]
								.equals(this.jTableItems.getValueAt(i, 2).toString())) {
							subPackageList.add((String[]) (String[]) aList.get(ii));
							tempArrayList = new ArrayList();
							// Component details come back as String arrays with the item ID at
							// index 0 and its price at index 2; the first row is used.
							tempArrayList = item.getItemIDDetails(((String[]) (String[]) aList.get(ii))[2]);
							packagedItemStringArr = new String[2];
							packagedItemStringArr[0] = ((String[]) (String[]) tempArrayList.get(0))[0];
							packagedItemStringArr[1] = ((String[]) (String[]) tempArrayList.get(0))[2];
							packagedItemList.add(packagedItemStringArr);
							// Full value of the components: count times component price times line
							// quantity. Example: components A and B, one each at 10.00, quantity
							// 1, give 20.00.
							totalPackageRateActual += Double.parseDouble(((String[]) (String[]) aList.get(ii))[3])
									* Double.parseDouble(packagedItemStringArr[1])
									* Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString());
							packagedItemStringArr = (String[]) null;
							tempArrayList = (ArrayList) null;
						}
					}
					for (int pil = 0; pil < packagedItemList.size(); pil++) {
						POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
						double itemQuantity = 0.0D;
						// Component quantity is line quantity times count per package; it keeps
						// the sign of the table's quantity cell.
						itemQuantity = Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString())
								* Double.parseDouble(((String[]) (String[]) subPackageList.get(pil))[3]);
						double fraction = 0.0D;
						double itemRate = 0.0D;
						double itemTax = 0.0D;
						double itemDiscount = 0.0D;
						// The package price is spread over the components by their share of full
						// value: 15.00 / 20.00 = 0.75, so each 10.00 component gets a rate of
						// 7.50.
						fraction = Double
								.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual)
								.doubleValue();
						itemRate = Double.valueOf(fraction
								* Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1])).doubleValue();
						// Line tax per unit of line value, times component rate, component
						// quantity and line quantity: tax 1.50 on a 15.00 line gives 0.75 for each
						// 7.50 component at quantity 1.
						itemTax = Double.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString())
								/ (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double
										.parseDouble(this.jTableItems.getValueAt(i, 4).toString())) * itemRate
								* itemQuantity * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))
								.doubleValue();
						// Discount is shared out by the same formula as tax, using column 12.
						itemDiscount = Double
								.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString())
										/ (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double
												.parseDouble(this.jTableItems.getValueAt(i, 4).toString())) * itemRate
										* itemQuantity
										* Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))
								.doubleValue();
						objPOSTransactionsPackageItemDetails
								.setTransactionNumber(this.transactionObj.getTransactionNumber());
						objPOSTransactionsPackageItemDetails
								.setItemID(((String[]) (String[]) packagedItemList.get(pil))[0]);
						objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
						objPOSTransactionsPackageItemDetails
								.setRate(Double.parseDouble(((String[]) (String[]) packagedItemList.get(pil))[1]));
						objPOSTransactionsPackageItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
						objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
						objPOSTransactionsPackageItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());
						objPOSTransactionsPackageItemDetails.setTax(itemTax);
						objPOSTransactionsPackageItemDetails.setRemarks("");
						objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
						objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
						objPOSTransactionsPackageItemDetails.setPackageID(this.jTableItems.getValueAt(i, 2).toString());
						this.transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
					}
				}
				objPOSTransactionsItemDetails.setItemID(this.jTableItems.getValueAt(i, 2).toString());
				// Table quantities are negative after CalculateTotals, so multiplying by -1 stores
				// a positive count.
				objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(this.jTableItems.getValueAt(i, 4)
						.toString()) * -1.0D);
				double totalPOSRate = Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString());
				if (totalPOSRate < 0.0D)
					totalPOSRate = Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * -1.0D;
				objPOSTransactionsItemDetails.setRate(totalPOSRate);
				double totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString());
				if (totalPOSDis < 0.0D)
					totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString()) * -1.0D;
				// Column 12 already includes the coupon amount of column 17; the coupon is taken
				// out so discount and coupon are stored apart. Discount 3.00 with coupon 1.00
				// stores 2.00 and 1.00.
				double coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString());
				if (coupanDiscount < 0.0D)
					coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString()) * -1.0D;
				// Only a positive coupon amount is subtracted.
				if (coupanDiscount > 0.0D)
					totalPOSDis -= coupanDiscount;
				objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
				objPOSTransactionsItemDetails.setCoupanID(this.jTableItems.getValueAt(i, 16).toString());
				objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
				objPOSTransactionsItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
				objPOSTransactionsItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());
				objPOSTransactionsItemDetails.setTax(Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString()));
				objPOSTransactionsItemDetails.setRemarks("Refund");
				this.transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
				i++;
			}
			// One tender line carries the whole net total as shown, which is negative, together
			// with the card details passed in.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(this.jTextFieldNetTotal.getText()));
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
			this.transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
			// save persists the header with its item, package-item and tender lists; printing runs
			// only when it reports success and print-on-save is on.
			_lresult = this.transactionObj.save();
			if (_lresult && this.printOnSave) {
				PrintReportString posprinting = new PrintReportString();
				// Gift refunds with gift receipts suppressed print one card receipt, copy 2.
				if (preventGiftPrint && PayMode.intValue() == 5) {// For gift
					posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,
							taxOfTransaction, false), true);
				} else if (PayMode.intValue() != 1
						&& (!preventCheckPrint || PayMode.intValue() != 4)) {
					System.currentTimeMillis();
					// Other non-cash tenders, and checks when check receipts are not suppressed,
					// print copy 1, wait for the cashier to confirm the merchant copy has printed,
					// then print copy 2.
					posprinting.printTextWithOutDialog(transactionObj
							.getReceiptStringCardPayment(1, taxOfTransaction, false), true);
					System.currentTimeMillis();
					System.currentTimeMillis();
					JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
					posprinting.printTextWithOutDialog(transactionObj
							.getReceiptStringCardPayment(2, taxOfTransaction, false), true);
					System.currentTimeMillis();
				} else if (PayMode.intValue() == 1) {
					// Cash refunds print the plain receipt with printText.
					posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction, false),true);
				} else {
					// Remaining case, a check with check receipts suppressed, prints the plain
					// receipt without opening the cash drawer.
					posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(),taxOfTransaction, false),true);
				}
				// openCD opens the drawer for credit, debit, check or gift when the store's
				// setting for that tender is on; it does nothing for cash.
				openCD(posprinting, PayMode);
			}
		} catch (Exception e) {
			Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
		}
		return (_lresult);
	}
	/**
	 * Stores a card holder name on this screen.
	 */
	public void cardHolderNameToNormalSale(String strCreditCardHolderName) {
		this.strCardHolderName = strCreditCardHolderName;
	}

    // Collects the form values, builds item, package and split-tender records
    // for the refund transaction, saves it and prints the receipt.
    public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, String Issuer,String sCardHolder,String sequenceNumber) {

        // Like the six-argument overload but with a card holder name and sequence number for the
        // first card receipt. Differences: the reference document is the reference number field,
        // total discount is stored as shown, and quantity, rate and net total are made positive by
        // dropping a leading "-".
        boolean result = false;

        try {
            int i = 0;
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();

            // setRefundReasonCode returns true on every path, so this check does not stop the
            // save.
            if (!setRefundReasonCode(transactionObj)) {
                JOptionPane.showMessageDialog(this, "Please select appropriate refund reason.");
                return false;
            }

            transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            transactionObj.setTransactionID(1);
            transactionObj.setTransactionNumber("1");
            transactionObj.setTransactionType(2);//refund
            transactionObj.setRemarks("Refund");
            transactionObj.setCustomerID(this.jTextFieldCustomerID.getText());
            transactionObj.setPayModeID(PayMode);
            transactionObj.setTaxID(this.jTextFieldTaxCode.getText());
            transactionObj.setTotalTax(Double.parseDouble(this.jTextFieldTax.getText()));
            transactionObj.setTotalDiscount(Double.parseDouble(this.jTextFieldDiscount.getText()));

            // Drops the first character when the text contains "-", which assumes the minus is
            // leading, as CalculateTotals writes it: "-16.90" becomes 16.90.
            if (jTextFieldNetTotal.getText().length() > 0 && jTextFieldNetTotal.getText().contains("-")) {
                transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText().substring(1)));
            } else {
                transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
            }

            if (AmountPaid < 0) {
                transactionObj.setAmountPaid(AmountPaid * -1);
            } else {
                transactionObj.setAmountPaid(AmountPaid);
            }
            
            // Here the reference number field, not the original receipt number, is stored as the
            // reference document.
            transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
            transactionObj.setRoyalty(Double.parseDouble("0"));
            transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
            transactionObj.setCommission(Double.parseDouble("0"));

            ArrayList aListSales = new ArrayList();
            for (i = 0; i < jTableItems.getRowCount(); i++) {
                aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
            }
            Item item = new Item();
            // Package components, read by index as in the six-argument overload: 0 package ID, 2
            // component item ID, 3 count per package.
            ArrayList aList = item.getPackageItemDetails();
            ArrayList aSubListPackageId = new ArrayList();
            if (aList != null) {
                for (int ii = 0; ii < aList.size(); ii++) {
                    if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) //check the package id entered.
                    {
                        aSubListPackageId.add(((String[]) aList.get(ii))[0]);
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
                String[] packagedItemStringArr = null;
                double totalPackageRateActual = 0.00;
                // Package rows are split into component records with rates shared out in
                // proportion to component prices.
                if (aSubListPackageId.contains(jTableItems.getValueAt(i, 2).toString())) {
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if (((String[]) aList.get(ii))[0].equals(jTableItems.getValueAt(i, 2).toString())) {
                            subPackageList.add(aList.get(ii));//for package
                            tempArrayList = new ArrayList();
                            tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
                            packagedItemStringArr = new String[2];
                            packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0];
                            packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];
                            packagedItemList.add(packagedItemStringArr);//for package
                            // Full component value, count times price times line quantity, is the
                            // divisor for each component's share.
                            totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }

                    // split the package row into its component items
                    for (int pil = 0; pil < packagedItemList.size(); pil++) {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();

                        // package quantity multiplied by the item quantity inside the package
                        double itemQuantity = 0;
                        // Component quantity keeps the sign of the line quantity cell.
                        itemQuantity = Double.parseDouble(jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

                        double fraction = 0;
                        double itemRate = 0;
                        double itemTax = 0;
                        double itemDiscount = 0;
                        // Share of the package price for each unit of component value; a line
                        // price of 15.00 over 20.00 of components gives 0.75.
                        fraction = Double.valueOf(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                        itemRate = Double.valueOf((fraction) * (Double.parseDouble(((String[]) packagedItemList.get(pil))[1])));

                        // Tax and discount are shared out by line value per unit times component
                        // rate, component quantity and line quantity.
                        itemTax = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 13).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))
                            * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                        itemDiscount = Double.valueOf((Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) / (Double.parseDouble(jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(jTableItems.getValueAt(i, 4).toString())))
                            * itemRate * itemQuantity * Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));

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
                        objPOSTransactionsPackageItemDetails.setPackageID(jTableItems.getValueAt(i, 2).toString());//actual entered item id will be package id
                        transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);

                    }

                }

                objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i, 2).toString());

                // Drops a leading minus instead of negating: "-2" gives 2.0.
                if (jTableItems.getValueAt(i, 4).toString().length() > 0 && jTableItems.getValueAt(i, 4).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i, 4).toString()));
                }
                if (jTableItems.getValueAt(i, 3).toString().length() > 0 && jTableItems.getValueAt(i, 3).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i, 3).toString()));
                }
                // Discount and coupon are made positive, then the coupon is taken out of the
                // combined discount in column 12.
                double totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString());
                if (totalPOSDis < 0) {
                    totalPOSDis = Double.parseDouble(jTableItems.getValueAt(i, 12).toString()) * -1;
                }
                double coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString());
                if (coupanDiscount < 0) {
                    coupanDiscount = Double.parseDouble(jTableItems.getValueAt(i, 17).toString()) * -1;
                }
                // Only a positive coupon is taken out.
                if (coupanDiscount > 0) {
                    totalPOSDis = totalPOSDis - coupanDiscount;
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
            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
            // The tender amount is the net total as shown, including its minus sign.
            objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
            objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
            objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
            objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
            objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
            transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);

            // Printing below runs only after a successful save with print-on-save on.
            result = transactionObj.save();

            if(result && printOnSave){
                    PrintReportString posprinting = new PrintReportString();
                // Gift refunds with gift receipts suppressed print the plain receipt without the
                // card receipt copies.
                if (preventGiftPrint && PayMode.intValue()==5) {//gift

                    posprinting.printTextWithOutDialog(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);

                } else if(PayMode.intValue()==1 || (preventCheckPrint && PayMode.intValue()==4)) {//cash, check

                    // Cash prints with printText only when the store opens the drawer on cash;
                    // otherwise it prints without opening it. A check with check receipts
                    // suppressed also prints without opening it.
                    if (PayMode.intValue()==1) {//cash
                        if(CashDrawerSetting.openCDOnCashTxn){
                            posprinting.printText(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                        }else{
                            posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                        }
                    }else{
                        posprinting.printTextWithoutOpeningCD(transactionObj.PrintRcpt(transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                    }
                } else if( (preventCreditPrint && PayMode.intValue()==2 ) || (preventDebitPrint && PayMode.intValue()==3)) {//credit,debit
                
                    // Credit or debit with that tender's receipts suppressed prints only copy 2.
                    posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false), true);
                } else {

                    // Full card flow: copy 1 carries the card holder name and sequence number, the
                    // cashier confirms the merchant copy, and copy 2 prints only when the first
                    // print reported success.
                    boolean copyPrinted = posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(1, taxOfTransaction, sCardHolder, sequenceNumber), true);
                    JOptionPane.showMessageDialog(this, "Press ok for next copy once the Merchant Copy has printed! ");
                    if(copyPrinted){
                        posprinting.printTextWithOutDialog(transactionObj.getReceiptStringCardPayment(2,taxOfTransaction,false),true);
                    }
                }
                // Drawer rules per tender are applied after printing; cash is handled by the print
                // branch above.
                openCD(posprinting, PayMode);
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale : SaveSale(5)  " + e);
        }
        return result;
    }

    /**
     * Saves a two-tender refund: a cash, check or gift part for CashAmount (tender Paymode2) and a
     * card part for AmountPaid (tender PayMode). The header records pay mode 6 and stores the cash
     * amount as the amount paid only when the second tender is "1". One receipt prints, then a
     * receipt per non-cash tender unless that tender's verification receipt is suppressed.
     * Exceptions are logged and return false.
     */
    public boolean SaveSale(Integer PayMode, Double AmountPaid, String ReferenceNumber, String AuthCode, String CardNumber, Double CashAmount, String Issuer, String Paymode2, String sCardHolder, String sequenceNumber) {

        boolean _lresult = false;
        try {
            UserManagement userMgt = null;
            userMgt = UserManagement.getInstance();
            if (!this.setRefundReasonCode(this.transactionObj)) {
                JOptionPane.showMessageDialog(this, "Please select appropriate refund reason.");
                return false;
            }
            this.transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
            this.transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
            this.transactionObj.setTransactionID(1);
            this.transactionObj.setTransactionNumber("1");
            this.transactionObj.setTransactionType(2);   // refund
            this.transactionObj.setRemarks("Refund");
            this.transactionObj.setCustomerID(jTextFieldCustomerID.getText());
            // The header records pay mode 6 rather than either tender's mode.
            this.transactionObj.setPayModeID(6);

            this.transactionObj.setTaxID(jTextFieldTaxCode.getText());
            this.transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
            this.transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));

            // the net total may be shown negative; store its absolute value
            if (jTextFieldNetTotal.getText() != null && jTextFieldNetTotal.getText().contains("-")) {
                this.transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText().substring(1)));
            } else {
                this.transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
            }

            // Paymode2 must parse as an integer; "1" stores the absolute cash amount as paid, any
            // other tender stores 0.00.
            if (Integer.parseInt(Paymode2) == 1) {
                if (CashAmount < 0) {
                    this.transactionObj.setAmountPaid(CashAmount * -1);
                } else {
                    this.transactionObj.setAmountPaid(CashAmount);
                }
            } else {
                this.transactionObj.setAmountPaid(0.00);
            }
            // The reference number field is recorded as the reference document, as in the
            // eight-argument overload.
            this.transactionObj.setReferenceDocumentNumber(jTextFieldReferenceNumber.getText());
            this.transactionObj.setRoyalty(Double.parseDouble("0"));
            this.transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
            this.transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
            this.transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
            this.transactionObj.setCommission(Double.parseDouble("0"));

            ArrayList aListSales = new ArrayList();
            for (int i = 0; i < this.jTableItems.getRowCount(); i++) {
                aListSales.add(i, this.jTableItems.getValueAt(i, 0).toString());
            }

            Item item = new Item();

            // Same package detail rows and the same splitting into component records as the other
            // overloads.
            ArrayList aList = item.getPackageItemDetails();
            ArrayList aSubListPackageId = new ArrayList();
            if (aList != null) {
                for (int ii = 0; ii < aList.size(); ii++) {
                    if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
                        aSubListPackageId.add(((String[]) aList.get(ii))[0]);
                    }
                }
            }

            for (int i = 0; i < this.jTableItems.getRowCount(); i++) {
                POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
                objPOSTransactionsItemDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
                objPOSTransactionsItemDetails.setItemSrl(i + 1);

                ArrayList tempArrayList = null;
                ArrayList packagedItemList = new ArrayList();  // holds packaged item id & price list
                ArrayList subPackageList = new ArrayList();
                String[] packagedItemStringArr = null;
                double totalPackageRateActual = 0.00;
                // A line whose item ID is a package ID gets one package-item record per component.
                if (aSubListPackageId.contains(this.jTableItems.getValueAt(i, 2).toString())) {
                    for (int ii = 0; ii < aList.size(); ii++) {
                        if (((String[]) aList.get(ii))[0].equals(this.jTableItems.getValueAt(i, 2).toString())) {
                            subPackageList.add(((String[]) aList.get(ii)));

                            tempArrayList = new ArrayList();
                            tempArrayList = item.getItemIDDetails(((String[]) aList.get(ii))[2]);
                            packagedItemStringArr = new String[2];
                            packagedItemStringArr[0] = ((String[]) tempArrayList.get(0))[0]; // Item id
                            packagedItemStringArr[1] = ((String[]) tempArrayList.get(0))[2];  // Item price
                            packagedItemList.add(packagedItemStringArr);
                            //	calculating the total rate
                            totalPackageRateActual = totalPackageRateActual + (Double.parseDouble(((String[]) aList.get(ii))[3]) * Double.parseDouble(packagedItemStringArr[1]) * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()));
                            packagedItemStringArr = null;
                            tempArrayList = null;
                        }
                    }

                    for (int pil = 0; pil < packagedItemList.size(); pil++) {
                        POSTransactionsPackageItemDetails objPOSTransactionsPackageItemDetails = new POSTransactionsPackageItemDetails();
                        double itemQuantity = 0.00;
                        // Component quantity is line quantity times count per package.
                        itemQuantity = Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()) * Double.parseDouble(((String[]) subPackageList.get(pil))[3]);

                        double fraction = 0.00;
                        double itemRate = 0.00;
                        double itemTax = 0.00;
                        double itemDiscount = 0.00;
                        // Rate share: line price divided by full component value, times the
                        // component's own price.
                        fraction = Double.valueOf(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) / totalPackageRateActual);
                        itemRate = Double.valueOf(fraction * Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));
                        itemTax = Double.valueOf((((Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString())) / (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString())));
                        itemDiscount = Double.valueOf((((Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString())) / (Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()) * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()))) * itemRate * itemQuantity * Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString())));
                        objPOSTransactionsPackageItemDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
                        objPOSTransactionsPackageItemDetails.setItemID(((String[]) packagedItemList.get(pil))[0]);
                        objPOSTransactionsPackageItemDetails.setQuantity(itemQuantity);
                        objPOSTransactionsPackageItemDetails.setRate(Double.parseDouble(((String[]) packagedItemList.get(pil))[1]));  // actual item rate
                        objPOSTransactionsPackageItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
                        objPOSTransactionsPackageItemDetails.setDiscount(itemDiscount);
                        objPOSTransactionsPackageItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());
                        objPOSTransactionsPackageItemDetails.setTax(itemTax);
                        objPOSTransactionsPackageItemDetails.setRemarks("");
                        // for package we need to set two extra field: item serial number and packageItemManipulatedRate
                        objPOSTransactionsPackageItemDetails.setManipulatedRate(itemRate);
                        objPOSTransactionsPackageItemDetails.setItemSrl(i + 1);
                        objPOSTransactionsPackageItemDetails.setPackageID(this.jTableItems.getValueAt(i, 2).toString());
                        this.transactionObj.getTransactionPackageItems().add(objPOSTransactionsPackageItemDetails);
                    }
                }

                objPOSTransactionsItemDetails.setItemID(this.jTableItems.getValueAt(i, 2).toString());
                // Quantity and rate drop a leading minus; a null cell goes to the else branch and
                // throws, which aborts the save.
                if (this.jTableItems.getValueAt(i, 4) != null && this.jTableItems.getValueAt(i, 4).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(this.jTableItems.getValueAt(i, 4).toString()));
                }
                if (this.jTableItems.getValueAt(i, 3) != null && this.jTableItems.getValueAt(i, 3).toString().contains("-")) {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString().substring(1)));
                } else {
                    objPOSTransactionsItemDetails.setRate(Double.parseDouble(this.jTableItems.getValueAt(i, 3).toString()));
                }
                double totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString());
                if (totalPOSDis < 0) {
                    totalPOSDis = Double.parseDouble(this.jTableItems.getValueAt(i, 12).toString()) * (-1);
                }
                // Coupon amount from column 17 is taken out of the combined discount, as in the
                // other overloads.
                double coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString());
                if (coupanDiscount < 0) {
                    coupanDiscount = Double.parseDouble(this.jTableItems.getValueAt(i, 17).toString()) * (-1);
                }
                if (coupanDiscount > 0) {
                    totalPOSDis -= coupanDiscount;
                }
                objPOSTransactionsItemDetails.setCoupanDiscount(coupanDiscount);
                objPOSTransactionsItemDetails.setCoupanID(this.jTableItems.getValueAt(i, 16).toString());
                objPOSTransactionsItemDetails.setDiscount(totalPOSDis);
                objPOSTransactionsItemDetails.setDiscountID(this.jTableItems.getValueAt(i, 5).toString());
                objPOSTransactionsItemDetails.setTaxID(this.jTableItems.getValueAt(i, 7).toString());

                objPOSTransactionsItemDetails.setTax(Double.parseDouble(this.jTableItems.getValueAt(i, 13).toString()));

                objPOSTransactionsItemDetails.setRemarks("Refund");
                this.transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
            }

            ////////////////storing multiple tender items.//////////////////////
            ArrayList<POSTransactionsSplitTenderDetails> lSplitTenderDetailsList = new ArrayList();
            // lSplitTenderDetailsList keeps both tender lines in order for the per-tender receipts
            // below.
            POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();


            objPOSTransactionsSplitTenderDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
            // First tender line: the non-card part, with its amount as passed and no reference or
            // authorisation.
            objPOSTransactionsSplitTenderDetails.setPayModeID(Integer.parseInt(Paymode2));
            objPOSTransactionsSplitTenderDetails.setAmount(CashAmount);
            objPOSTransactionsSplitTenderDetails.setReferenceNumber("");
            objPOSTransactionsSplitTenderDetails.setAuthCode("");

            // Only the last four characters of a longer gift card number are stored; a number of
            // four or fewer is stored whole.
            if (this.giftCardNumber != null && this.giftCardNumber.length() > 0) {
                if (this.giftCardNumber.length() > 4) {
                    objPOSTransactionsSplitTenderDetails.setCardNumber(this.giftCardNumber.substring((this.giftCardNumber.length() - 4)));
                } else {
                    objPOSTransactionsSplitTenderDetails.setCardNumber(this.giftCardNumber);
                }
                // Clearing the number stops it being reused for a later transaction from this
                // screen.
                this.giftCardNumber = null;
            } else {
                objPOSTransactionsSplitTenderDetails.setCardNumber("");
            }
            // Issuer text for the first tender: empty for "1", "Check" for "4", "Gift" for "5";
            // any other value leaves it null.
            String referenceIssuer = null;
            if (Paymode2.equals("1")) {
                referenceIssuer = "";
            } else if (Paymode2.equals("4")) {
                referenceIssuer = "Check";
            } else if (Paymode2.equals("5")) {
                referenceIssuer = "Gift";
            }

            objPOSTransactionsSplitTenderDetails.setIssuer(referenceIssuer);
            this.transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
            objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();

            // Second tender line: the card part with the card details passed in.
            objPOSTransactionsSplitTenderDetails.setTransactionNumber(this.transactionObj.getTransactionNumber());
            objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
            objPOSTransactionsSplitTenderDetails.setAmount(AmountPaid);
            objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
            objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
            objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
            objPOSTransactionsSplitTenderDetails.setIssuer(Issuer);
            this.transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
            lSplitTenderDetailsList.add(objPOSTransactionsSplitTenderDetails);
            ////// End of Storing multiple Tender/////////////////////////
            _lresult = this.transactionObj.save();
            // Printing happens only after a successful save with print-on-save on.
            if (_lresult && printOnSave) {
                PrintReportString posprinting = new PrintReportString();
                boolean flagPreventVerif = false;
                boolean first = true;
                ArrayList dataList = null;
                String[] data;
                String preventVerification = null;
                // Under AUTH.NET the first settings row is reshaped into the five-position layout
                // read below, with positions 1 and 2 set to "1" so check and gift receipts are
                // suppressed.
                if (ActivePaymentGateway.equals("AUTH.NET")) {
                    AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                    if (dataList != null && dataList.size() > 0) {
                        data = (String[]) dataList.get(0);
                        dataList.remove(0);
                        // New row positions: 0 from the gateway row's 0, 1 and 2 fixed "1", 3 and
                        // 4 from the gateway row's 1 and 2, which the loop below reads as credit
                        // and debit.
                        String[] Arr = new String[5];
                        Arr[0] = data[0];
                        Arr[1] = "1";
                        Arr[2] = "1";
                        Arr[3] = data[1];
                        Arr[4] = data[2];
                        dataList.add(Arr);
                    }
                } else {
                    // The PC charge handler's rows are used as returned, in the same five-position
                    // layout.
                    PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
                    dataList = tableHandler.preventVerification();
                }
                POSTransactionsSplitTenderDetails lDetails = null;
                String cardType = null;
                int payModeId = 0;
                payModeId = Integer.parseInt(Paymode2);
                // The combined receipt opens the drawer when either tender allows it: cash always
                // does, other tenders only with split-drawer and that tender's drawer setting on.
                if (openCDForSplit(PayMode.intValue()) || openCDForSplit(payModeId)) {
                    posprinting.printText(this.transactionObj.PrintRcpt(this.transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                } else {
                    // neither tender opens the cash drawer, so print without opening it
                    posprinting.printTextWithoutOpeningCD(this.transactionObj.PrintRcpt(this.transactionObj.getTransactionNumber(), taxOfTransaction, false), true);
                }

                // Per-tender receipts follow the combined one, in tender order.
                payModeId = 0;
                for (int lCnt = 0; lCnt < lSplitTenderDetailsList.size(); lCnt++) {

                    lDetails = lSplitTenderDetailsList.get(lCnt);
                    cardType = lDetails.getIssuer();
                    payModeId = lDetails.getPayModeID();
                    // Cash and pay mode 0 get no receipt of their own.
                    if (payModeId == 0 || payModeId == 1) {
                        continue;
                    }

                    // Each non-cash tender reads its suppression flag from the last settings row:
                    // index 2 for gift (5), 1 for check (4), 3 for credit (2), 4 for debit (3).
                    // "1" suppresses that tender's receipt.
                    if (payModeId == 2 || payModeId == 3 || payModeId == 4 || payModeId == 5) {

                        // With no settings list the flag stays null and the comparison throws,
                        // which ends printing through the exception handler after the save has
                        // already succeeded.
                        if (payModeId == 5) {
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[2];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 4) {
                            // check
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[1];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 2) {
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[3];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        } else if (payModeId == 3) {
                            if (dataList != null) {
                                for (Iterator it = dataList.iterator(); it.hasNext();) {
                                    data = (String[]) it.next();
                                    preventVerification = data[4];
                                }
                            }
                            if (preventVerification.equals("1") || preventVerification == "1") {
                                flagPreventVerif = true;
                            }
                        }

                        // The cashier is prompted once, before the first per-tender receipt, to
                        // wait for the customer copy.
                        if (!flagPreventVerif) {
                            if (first) {
                                first = false;
                                JOptionPane.showMessageDialog(this, "Press ok for next copy, once the Customer Copy has printed! ");
                            }
                            posprinting.printTextWithoutOpeningCD(this.transactionObj.PrintRcpt(lDetails, taxOfTransaction, sCardHolder), true);
                        }
                        // Reset for each tender, so one suppressed tender does not suppress the
                        // next.
                        flagPreventVerif = false;
                    }
                }
            }
        } catch (Exception e) {
            Constants.logger.debug(" Exception Normalsale : SaveSale(6)  " + e);
        }
        return _lresult;
    }

	
	/**
	 * Decides whether a split-tender receipt may open the cash drawer for one tender: cash (1)
	 * always may, credit (2), debit (3), check (4) and gift (5) only when both the split setting
	 * and that tender's setting are on; any other mode returns false.
	 */
	public boolean openCDForSplit(int mode) {
		boolean lOpen = false;
		switch(mode) 
		{
		// Cash opens the drawer regardless of the split setting.
		case 1 :
			lOpen = true;
			break;
			
		// Credit needs both openCDOnSplitTxn and openCDOnCreditTxn.
		case 2 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnCreditTxn == true)	
					lOpen = true;
			}
			break;
			
		case 3 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnDebitTxn == true)	
					lOpen = true;
			}
			break;
			
		case 4 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnCheckTxn == true)	
					lOpen = true;
			}
			break;
			
		case 5 :
			if (CashDrawerSetting.openCDOnSplitTxn == true)
			{
				if (CashDrawerSetting.openCDOnGiftTxn == true)	
					lOpen = true;
			}
			break;
		}
		return lOpen;
	}
	
	/**
	 * Returns the store's split-transaction drawer setting alone.
	 */
	public boolean openCDForSplit() {
		return CashDrawerSetting.openCDOnSplitTxn;
	}
	/**
	 * Opens the drawer after a single-tender refund when the tender's drawer setting is on; cash
	 * (1) and unknown modes do nothing here, and a null printer is replaced by a new one.
	 */
	public void openCD(PrintReportString posprinting, int mode) {
		if (posprinting == null)
			posprinting = new PrintReportString();
		boolean lCashDrawer = false;
		// Cash drawer opening for mode 1 is left to the print call the SaveSale overloads make for
		// cash.
		if (mode != 1) {
			switch (mode) {
			case 2 :
				if (CashDrawerSetting.openCDOnCreditTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			case 3 :
				if (CashDrawerSetting.openCDOnDebitTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			case 4 :
				if (CashDrawerSetting.openCDOnCheckTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			case 5 :
				if (CashDrawerSetting.openCDOnGiftTxn == true)
					lCashDrawer = posprinting.openCashDrawer();
				break;
			}
		}
	}

	/**
	 * Starts a new refund: a fresh transaction object, no lines, every header and total field back
	 * to its empty or zero text, the tax accumulator reset and both coupon fields editable.
	 */
	public void NewSale()
	{
		int i=0;
		// The new transaction drops any item, package and tender lines added to the old one.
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
		taxOfTransaction = 0.0;
		jTextFieldDiscountPercentage.setText("0.00");
		jCheckBoxTaxExempt.setSelected(false);
		jTextVendor.requestFocus();
		// Both coupon fields are made editable again for the next refund.
		if(!jTextFieldDiscountPercentage.isEditable())
		     jTextFieldDiscountPercentage.setEditable(true);
		if(!jTextFieldFixDiscount.isEditable())
		     jTextFieldFixDiscount.setEditable(true);
	}
	/**
	 * Clears only the lines, the transaction and the tax accumulator while keeping customer,
	 * receipt and coupon fields; used by the row rebuilds in addRow and PackageSearch1.
	 */
	public void NewSale1()
	{
		int i=0;
		transactionObj = new POSTransaction();
		rows.removeAllElements();			
		jTableItems.addNotify();
		jTableItems.repaint();
		taxOfTransaction = 0.0;
		if(!jTextFieldDiscountPercentage.isEditable())
		     jTextFieldDiscountPercentage.setEditable(true);
		if(!jTextFieldFixDiscount.isEditable())
		     jTextFieldFixDiscount.setEditable(true);
	}
	

	
	/**
	 * Returns true only when the customer handler returns null, so callers read true as no
	 * customers to search.
	 */
	public  boolean checkCustormerExist()
	{
		boolean flag= false;
        CustomerTableHandler custTbhObj = new CustomerTableHandler();
		ArrayList CustomerList = new ArrayList();
		CustomerList = custTbhObj.getAllCustomers();
		// An empty but non-null list still returns false.
		if (CustomerList == null)
			flag = true;
		return flag;
	}

	/**
	 * Opens customer search after the rights check on access right "87" at level "3"; the search
	 * screen receives both customer fields and writes the chosen customer into them.
	 */
	private void jButtonFindCustomerActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){	
		  if(preventReSubmit())
		  {

			 if(!UserManagement.getInstance().checkAccessRights("87","3"))
			 {
			    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			    submitFlag = false;
			 }
			 else{
		    	// False means customers exist and the search can open.
		    	boolean _result = checkCustormerExist();//for checking customer exist or not
			
			    if (!_result)
			    {
				   
				    jFrameFindCustomer = new JFrameFindCustomer(this,graphicsDevice);
				    jFrameFindCustomer.setFormName("JFrameRefundVerified");
				    // Passing the fields lets the search screen fill the customer name and the
				    // hidden customer ID used by SaveSale.
				    jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer,jTextFieldCustomerID);		
				    jFrameFindCustomer.setVisible(true);
				    // This screen is disposed while the search is open.
				    this.dispose();
				   
			    }
			    else
			    {
				   JOptionPane.showMessageDialog(this, "The customer does not exist. Please add customer!","Error", JOptionPane.ERROR_MESSAGE);
				   submitFlag = false;
				   jTextVendor.requestFocus();
			    }
			 }
		  }	
		}
		else{
			UserManagement.getInstance().reLoginScreen();
            this.dispose();
		}
	}
	
    /**
     * Returns true only when no list of transactions comes back for type 1, so callers read true
     * as nothing to choose from.
     */
    public  boolean checkTransactionsExist()
	{
    	boolean flag= false;
		PosTransTbhObj = new POSTransactionsTableHandler();
		ArrayList TransactionList = new ArrayList();
		// Transaction type 1 is queried; refunds here are saved with type 2.
		TransactionList = PosTransTbhObj.getPosTransaction(1);
		if (TransactionList == null)
			flag = true;
		return flag;
	}

	/**
	 * Opens the receipt picker in mode 1, bound to the receipt number field so the chosen receipt
	 * number lands there.
	 */
	private void jButtonFindRecieptActionPerformed(ActionEvent evt) {
          
          if(!UserManagement.getInstance().sessionTimedout()){
        	  
        	  if(!UserManagement.getInstance().sessionTimedout()){
        	  
              boolean _result = checkTransactionsExist();//for checking transactions exist or not
			
		      if (!_result)
		      {
			     // This screen stays open while the picker is shown.
			     JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this,1);
			     jFrameShowTransaction.setData(jTextFieldTransactionID);
			     jFrameShowTransaction.setVisible(true);
		       }
		       else
		           JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ","Error", JOptionPane.ERROR_MESSAGE);
           } 
        	  
        	  else{
  				UserManagement.getInstance().reLoginScreen();
  	            this.dispose();
  			}
          }
	}

	/**
	 * Shows a customer name passed in from elsewhere.
	 */
	public void _setCustomerData(String ss) {
		
		jTextFieldCustomer.setText(ss );
	}

	/**
	 * Any key in the coupon code field shows the number pad at the frame's top-left corner.
	 */
	private void jTextFieldFixDiscountCodeKeyPressed(KeyEvent evt) {
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
		}

	private void jTextFieldDiscountCodeKeyPressed(KeyEvent evt) {
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}



	private void jTextFieldTaxCodeKeyPressed(KeyEvent evt) {
		jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	
	/**
	 * Any key in the customer field shows the on-screen keyboard at the frame's top-left corner.
	 */
	private void jTextFieldCustomerKeyPressed(KeyEvent evt) {
		jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	

	/**
	 * Binds the on-screen keyboard to the given field and shows it.
	 */
	public void setKeyPad(JTextField textField) {
		jFrameKeyboard._setData(textField);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Opens the speed keys screen for this refund after the rights check on access right "80" at
	 * level "3", then disposes this screen.
	 */
	private void jButtonSpeedKeysActionPerformed(ActionEvent evt) {
    
		if(!UserManagement.getInstance().sessionTimedout()){ 
		
		 if(preventReSubmit()){
		 if(!UserManagement.getInstance().checkAccessRights("80","3"))
		 {
		    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		   submitFlag = false;
		 }
		 else
		 { 
		   // The third argument tells the speed keys screen which refund screen opened it.
		   JFrameSpeedKeys jFrameSpeedKeys = new JFrameSpeedKeys(this,graphicsDevice,"RefundVerified");
		   jFrameSpeedKeys.setFormName("JFrameRefundVerified");
		   jFrameSpeedKeys.setVisible(true);
		   this.dispose();
		   // formLoad1 runs after this screen is disposed; its result is not used.
		   if(jFrameSpeedKeys.formLoad1())
		   {
			   
		   }
		 }
		 }
       }
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		} 
		
	}


	/**
	 * Opens the quantity-on-hand lookup after the rights check on access right "83" at level "3"
	 * and a check that item data exists.
	 */
	private void jButtonQohActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){	
		 if(preventReSubmit()){
		 if(!UserManagement.getInstance().checkAccessRights("83","3"))
		 {
		   JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
		   submitFlag = false;
		 }
		 else{
			 
		    boolean _result = isItemsExist();
		    if(_result)
		    {
			    
			    JFrameQohItemLookup jFrameQohItemLookup = new JFrameQohItemLookup(this,graphicsDevice);
			    jFrameQohItemLookup.setFormName("JFrameRefundVerified");
			    jFrameQohItemLookup.setVisible(true);
			    this.dispose();
			
		    }	
		    else			
		    {
			     JOptionPane.showMessageDialog(this, "Sorry, no data for this Item is found","Error", JOptionPane.ERROR_MESSAGE);
			     submitFlag = false;
		    }
		 }
	   }	
	  }
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
            this.dispose();
		}  
	}
	
	/**
	 * Deletes a saved refund half by its reference number when one exists; with an empty reference
	 * number nothing is deleted. The timeout paths call this before sending the user to log in
	 * again.
	 */
	public void revertRefundSale()
	{
		String deleteRefNumber = jTextFieldReferenceNumber.getText();
		if(deleteRefNumber.equals("")){
			System.out.println("don't delete");
		}else{
			// The reference number is set through setRefundData.
			transactionObj.delete(deleteRefNumber);
		}
	}
	

	/**
	 * Cash refunds are not offered on this screen; the button only shows a message and returns
	 * focus to the scan field.
	 */
	private void jButtonCashSaleActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	/**
	 * Split tender is not offered here either; same message as the cash button.
	 */
	private void jButtonSplitTenderActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	/**
	 * Gift card refunds are not offered here; same message.
	 */
	private void jButtonGiftActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	/**
	 * Check refunds are not offered here; same message.
	 */
	private void jButtonCheckActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		JOptionPane.showMessageDialog(this, "Only Credit Card option is available here.");
		setCustomFocus();
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}

	/**
	 * Opens the debit refund screen with the net total after the rights check on access right "74"
	 * at level "3" and a successful ValidateSale, then disposes this screen.
	 */
	private void jButtonDebitCardActionPerformed(ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
		  if(preventReSubmit())
		  {
			if(!UserManagement.getInstance().checkAccessRights("74","3"))
			{
			   JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			   submitFlag = false;
			}
			else{
				try
				{
		
					boolean savereturn = ValidateSale();
				
				    if(savereturn)
				    {
					   // refundFlag is set when the net total is zero or negative and is not
					   // cleared otherwise, so it keeps an earlier true value.
					   if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0)
						     refundFlag=true;
						
			      
					   String jFrameName = "JFrameRefundVerified";
					   // The debit screen receives this screen, the refund flag, the form name and
					   // the original receipt number.
					   JFrameDebitCardRefund jFrameDebitCardRefund = new  JFrameDebitCardRefund(this,graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText());
					   jFrameDebitCardRefund._setData(jTextFieldNetTotal.getText());  
					   jFrameDebitCardRefund.setCustomeTitle(title, false);		
					   jFrameDebitCardRefund.setVisible(true);
					   this.dispose();
				    }
				}
				catch(Exception e)
				{
					return;
				}
				}
		    }
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}
	}
	

	/**
	 * Opens the credit refund screen with the net total after the rights check on access right
	 * "73" at level "3" and a successful ValidateSale, then disposes this screen.
	 */
	private void jButtonCreditCardActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()){
			if(preventReSubmit())
			{
			if(!UserManagement.getInstance().checkAccessRights("73","3"))
			{
		    	JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			}
			else
			{
				try
				{
					boolean savereturn = ValidateSale();
						
					if(savereturn)
					{
													
						// After CalculateTotals the net total text starts with a minus, so a
						// refund normally sets the flag to true here.
						if(Double.parseDouble(jTextFieldNetTotal.getText()) <= 0)
							refundFlag=true;
						else
						    refundFlag=false;

						String jFrameName = "JFrameRefundVerified";
						// The credit screen receives this screen, the refund flag, the form name
						// and the original receipt number; _setData gives it the net total text
						// with its sign.
						JFrameCreditCardRefund jFrameCreditCardRefund = new  JFrameCreditCardRefund(this,graphicsDevice,refundFlag,jFrameName,jTextFieldTransactionID.getText());
						jFrameCreditCardRefund._setData(jTextFieldNetTotal.getText());
						jFrameCreditCardRefund.setCustomeTitle(title, false);		
						jFrameCreditCardRefund.setVisible(true);
						this.dispose();  
	
					}
				}
				catch(Exception e)
				{
					Constants.logger.debug("Exception in opening credit form NormalSale "+e);
					return;
				}
			    }
		      }
		}
		else{
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
	        this.dispose();
		}	
	}
	
	/**
	 * Returns false; the Store it builds is not read.
	 */
	public boolean preventVerification()
	{
	   Store storeObj = new Store();
	 
	   return false;
	}
	

	/**
	 * Opens the price lookup screen after the rights check on access right "81" at level "3", then
	 * disposes this screen.
	 */
	private void jButtonPriceLookupActionPerformed(ActionEvent evt) {
	
		if(!UserManagement.getInstance().sessionTimedout()){
		if(preventReSubmit()){
			if(!UserManagement.getInstance().checkAccessRights("81","3"))
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
				submitFlag = false;
			}
			else{
				  JFramePriceLookup jFramePriceLookup = new JFramePriceLookup(this,graphicsDevice);
				  jFramePriceLookup.setFormName("JFrameRefundVerified");
				  jFramePriceLookup.setVisible(true);
				  this.dispose();
			}
		}
	}
	else{
		revertRefundSale();
		UserManagement.getInstance().reLoginScreen();
        this.dispose();
	}	
}
	
	/**
	 * Opens the add-customer screen after the rights check on access right "79" at level "3", then
	 * disposes this screen.
	 */
	private void jButtonAddCustomerActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()){	
		if(preventReSubmit())
		{
			if(!UserManagement.getInstance().checkAccessRights("79","3"))
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
			  submitFlag = false;
			}
			else{
			  JFrameCustomer jFrameCustomer = new JFrameCustomer(this,graphicsDevice);
			  jFrameCustomer.setFormName("JFrameRefundVerified");
			  jFrameCustomer.setVisible(true);
			  this.dispose();

			}
		}
	}
	else{
		revertRefundSale();
		UserManagement.getInstance().reLoginScreen();
        this.dispose();
	}
   }

	/**
	 * Opens the add-item screen, asking a supervisor first when the role lacks the right.
	 * saCSAframeCount is 1 while a supervisor prompt from this button is pending, which blocks
	 * both a second prompt and the add-item screen until setSaAddInvFlag resets it.
	 */
	private void jButtonAddInventoryActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// Only without a role grant and with no prompt pending is the supervisor prompt
			// considered; a user holding access right "78" at level "4" does nothing on this
			// click.
			if ((saAddInvFlag == false && saCSAframeCount == 0)) {
				if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
					// Set before showing the prompt so repeated clicks do nothing until the answer
					// comes back.
					saCSAframeCount = 1;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(JFrameRefundVerified.this, 4);
					csa.setVisible(true);
					jButtonAddInventory.setEnabled(true);
					submitFlag = false;
					JFrameRefundVerified.this.setEnabled(false);
				}
			} else if (saCSAframeCount != 1) {
				// With the role grant or a supervisor grant, access right "78" at level "3" is
				// still required to open the add-item screen.
				if (!UserManagement.getInstance().checkAccessRights("78", "3")) {
					JOptionPane.showMessageDialog(JFrameRefundVerified.this,
							ConstantMessages.POS_NO_RIGHTS_MESSAGE);
					submitFlag = false;
				} else {
					JFrameAddItem jFrameAddItem = new JFrameAddItem(
							JFrameRefundVerified.this, graphicsDevice);
					jFrameAddItem.setFormName("JFrameRefundVerified");
					jFrameAddItem.setVisible(true);
					dispose();
				}
			}
		} else {
			revertRefundSale();
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Records the answer of an add-inventory supervisor prompt: clears the pending-prompt count,
	 * stores the grant and keeps the CSA flag as its opposite. It also grants tax exempt toggling
	 * without a prompt.
	 */
	public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
		saCSAframeCount = 0;
		// Any answer through this method enables tax exempt toggling without a supervisor.
		saTaxExemptFlag = true;
		saAddInvFlag = saAddInvFlagStatus;
		saAddInvFlagCSA = !saAddInvFlagStatus;
	}

	/**
	 * Returns to the parent screen, asking for confirmation when lines would be lost; blocked
	 * while a saved refund half is pending.
	 */
	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			String refNumber = jTextFieldReferenceNumber.getText();
			// A non-empty reference number means a refund was saved and must be completed first.
			if (refNumber.equals("")) {
				// With lines in the table the cashier must confirm aborting; with none the screen
				// closes at once.
				if (this.jTableItems != null && this.jTableItems.getRowCount()
						> 0) {

					int answer = JOptionPane.showConfirmDialog(
							JFrameRefundVerified.this,
							"Do you want to abort the current transactions and return to the main menu?");
					if (answer == JOptionPane.YES_OPTION) {
						// Clearing the parent's submitFlag lets its buttons respond again after
						// this screen closes.
						flag = false;
						((JFrameParent) parent).submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						this.dispose();
					} else if (answer == JOptionPane.NO_OPTION) {
						jTextVendor.requestFocus();
					}
				} else {
					flag = false;
					((JFrameParent) parent).submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					this.dispose();
				}

				jTextVendor.requestFocus();
			} else {
				JOptionPane.showMessageDialog(JFrameRefundVerified.this,
						"Please complete the transaction");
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
		/* Create and display the form */
		java.awt.EventQueue.invokeLater(new Runnable() {

			// Builds the screen through the no-argument constructor on the event dispatch thread.
			public void run() {
				new JFrameRefundVerified().setVisible(true);
			}
		});
	}

	/**
	 * @return the strSpeedKeysItem
	 */
	public String getStrSpeedKeysItem() {
		return strSpeedKeysItem;
	}

	/**
	 * @param strSpeedKeysItem the strSpeedKeysItem to set
	 */
	public void setStrSpeedKeysItem(String strSpeedKeysItem) {
		this.strSpeedKeysItem = strSpeedKeysItem;
	}

	/**
	 * Loads the original receipt: its refund data sets the tax exempt box, and its line details
	 * become posTransItemDetailsList, which checkAddingInRow uses to limit scanned items. Must be
	 * called before items are scanned.
	 */
	public void setData(String TransactionNumber) throws Exception {
		ArrayList TransactionData = new ArrayList();
		// Each row's index 1 is the tax exempt value; with several rows the last one decides the
		// box.
		TransactionData = transactionObj.getRefundData(TransactionNumber);
		PosTransItemDetails = new POSTransactionsItemDetailsTableHandler();
		// Replaces any list from an earlier receipt, so limits always follow the receipt loaded
		// last.
		posTransItemDetailsList = PosTransItemDetails.getAllList(TransactionNumber);
		int size = 0;
		size = TransactionData.size();
		String[] temparr = null;
		for (int i = 0; i < size; i++) {
			temparr = (String[]) TransactionData.get(i);
			// Accepts "true" through parseBoolean and "1" through the check below; other values
			// untick the box.
			jCheckBoxTaxExempt.setSelected(Boolean.parseBoolean(temparr[1]));
			if (temparr[1].equals("1")) {
				jCheckBoxTaxExempt.setSelected(true);
			}
		}

	}

	/**
	 * Stores the reference number of a saved refund half; a non-empty value locks coupon edits,
	 * voiding and exit until the refund is completed.
	 */
	public void setRefundData(String strRefundTransctionNumber, String strRefundAmount) {
		jTextFieldReferenceNumber.setText(strRefundTransctionNumber);
		if (strRefundTransctionNumber.equals("")) {
		}
	}

	/**
	 * Returns the parent screen as a JFrame.
	 */
	public JFrame getParentObj() {
		return parent;
	}

	public void setParent(JFrameParent parent) {
		this.parent = parent;
	}

	/**
	 * Regroups table lines into package lines. Every line is copied with a positive quantity and
	 * the table is cleared; for each package ID, as long as every component line holds at least
	 * the package's count, those counts are subtracted and the package line is added or its
	 * quantity raised by one. Emptied lines are dropped and all lines are re-added with totals
	 * recomputed. Exceptions are logged and leave the table as far as it got.
	 */
	public void PackageSearch1() {
		Constants.logger.debug("Inside jFrameRefund Package Item Search method PackageSearch1()");
		try {
			String itemId = null;
			ArrayList aPackageData = new ArrayList();
			ArrayList aListSales = new ArrayList();
			ArrayList aListSalesBasic = new ArrayList();
			String[] aStringSalesBasic = null;
			ArrayList aListSalesBasic1 = new ArrayList();
			int j = 0;
			String strPackageitemID = "";
			for (int i = 0; i < jTableItems.getRowCount(); i++) {
				aListSales.add(i, jTableItems.getValueAt(i, 0).toString());
			}

			// Copies positions matching the 17-argument addRow parameters, reading the extra tax
			// fields from columns 24 to 26.
			for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
				aStringSalesBasic = new String[15];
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
				int lqty = Integer.parseInt(jTableItems.getValueAt(jj, 4).toString());
				// Quantities are stored as absolute values, since cells are negative after
				// CalculateTotals; -3 becomes "3".
				lqty = (lqty > 0) ? lqty : 0 - lqty;
				aStringSalesBasic[11] = lqty + "";
				aStringSalesBasic[12] = jTableItems.getValueAt(jj, 24).toString();
				aStringSalesBasic[13] = jTableItems.getValueAt(jj, 25).toString();
				aStringSalesBasic[14] = jTableItems.getValueAt(jj, 26).toString();

				aListSalesBasic.add(aStringSalesBasic);


			}
			// Clears rows, transaction and tax accumulator; the copied arrays are now the only
			// record of the lines.
			NewSale1();

			ArrayList aListSales1 = new ArrayList();
			for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
				aListSales1.add(jj, jTableItems.getValueAt(jj, 0).toString());

			}

			Item item = new Item();
			ArrayList aList = item.getPackageItemDetails(aListSales1);

			ArrayList aPackageList_get = new ArrayList();
			ArrayList aPackageList = new ArrayList();
			int intSize = aList.size();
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
			// aList rows are read by index: 0 package ID, 2 component item ID, 3 count per
			// package.
			if (aList != null) {
				for (int ii = 0; ii < aList.size(); ii++) {
					if (!aSubListPackageId.contains(((String[]) aList.get(ii))[0])) {
						aSubListPackageId.add(((String[]) aList.get(ii))[0]);
					}
				}
				boolean flagForListUpdate = false;
				boolean flagForListUpdateAtLeatOne = false;
				boolean flagForListUpdateAtLeatOneJOption = false;

				// Each package ID is tried in turn against the lines left by earlier packages.
				for (int jjj = 0; jjj < aSubListPackageId.size(); jjj++) {
					flagForListUpdateAtLeatOne = true;
					String packageSubString = new String((String) aSubListPackageId.get(jjj));
					aStringSalesBasic = new String[13];
					// Builds the package's own line from its item details with quantity "1", used
					// if no package line exists yet.
					aPackageList_get = item.getItemIDDetails(packageSubString);
					if (aPackageList_get != null) {

						aStringSalesBasic[0] = ((String[]) aPackageList_get.get(0))[0];
						aStringSalesBasic[1] = ((String[]) aPackageList_get.get(0))[1];
						aStringSalesBasic[2] = ((String[]) aPackageList_get.get(0))[10];
						aStringSalesBasic[3] = ((String[]) aPackageList_get.get(0))[2];
						aStringSalesBasic[4] = ((String[]) aPackageList_get.get(0))[3];
						aStringSalesBasic[5] = ((String[]) aPackageList_get.get(0))[4];
						aStringSalesBasic[6] = ((String[]) aPackageList_get.get(0))[5];
						aStringSalesBasic[7] = ((String[]) aPackageList_get.get(0))[6];
						aStringSalesBasic[8] = ((String[]) aPackageList_get.get(0))[7];
						aStringSalesBasic[9] = ((String[]) aPackageList_get.get(0))[8];
						aStringSalesBasic[10] = ((String[]) aPackageList_get.get(0))[9];
						aStringSalesBasic[11] = 1 + "";
						aStringSalesBasic[12] = ((String[]) aPackageList_get.get(0))[14];

						// Kept in aPackageList for reference; the line appended later is
						// aStringSalesBasic itself.
						aPackageList.add(0, aStringSalesBasic);
					}

					// Collects this package's component IDs, and the rows with their counts, from
					// aList.
					for (int iii = 0; iii < intSize; iii++) {
						tempArr = new String[3];


						if (((String[]) aList.get(iii))[0].equals(packageSubString)) {
							tempArr[0] = ((String[]) aList.get(iii))[0];
							tempArr[1] = ((String[]) aList.get(iii))[2];
							tempArr[2] = ((String[]) aList.get(iii))[3];
							aSubList.add(tempArr[1]);
							aSubListWithCount.add(tempArr);
							tempArr = null;

						}
						else {
							continue;
						}

					}
					// Repeats as long as every component is present and the last pass formed a
					// package, so stock for several packages forms several. Example: A quantity 3,
					// B quantity 2, package needing one of each: two passes leave A at 1 and B at
					// 0, B is dropped, the package quantity is 2.
					while (aListSales.containsAll(aSubList) && flagForListUpdateAtLeatOne) {
						flagForListUpdateAtLeatOne = false;

						// Deep copy of every line so a pass that runs short can be undone as a
						// whole.
						ArrayList aListSalesBackUp = new ArrayList();
						for (int alsb = 0; alsb < aListSalesBasic.size(); alsb++) {
							String[] aListSalesBackUpArr = new String[15];
							aListSalesBackUpArr[0] = ((String[]) aListSalesBasic.get(alsb))[0];
							aListSalesBackUpArr[1] = ((String[]) aListSalesBasic.get(alsb))[1];
							aListSalesBackUpArr[2] = ((String[]) aListSalesBasic.get(alsb))[2];
							aListSalesBackUpArr[3] = ((String[]) aListSalesBasic.get(alsb))[3];
							aListSalesBackUpArr[4] = ((String[]) aListSalesBasic.get(alsb))[4];
							aListSalesBackUpArr[5] = ((String[]) aListSalesBasic.get(alsb))[5];
							aListSalesBackUpArr[6] = ((String[]) aListSalesBasic.get(alsb))[6];
							aListSalesBackUpArr[7] = ((String[]) aListSalesBasic.get(alsb))[7];
							aListSalesBackUpArr[8] = ((String[]) aListSalesBasic.get(alsb))[8];
							aListSalesBackUpArr[9] = ((String[]) aListSalesBasic.get(alsb))[9];
							aListSalesBackUpArr[10] = ((String[]) aListSalesBasic.get(alsb))[10];
							aListSalesBackUpArr[11] = ((String[]) aListSalesBasic.get(alsb))[11];
							aListSalesBackUpArr[12] = ((String[]) aListSalesBasic.get(alsb))[12];
							aListSalesBackUpArr[13] = ((String[]) aListSalesBasic.get(alsb))[13];
							aListSalesBackUpArr[14] = ((String[]) aListSalesBasic.get(alsb))[14];

							aListSalesBackUp.add(aListSalesBackUpArr);
						}

						// This assignment shares the list instead of copying it.
						removedItemsListBackup = removedItemsList;
						flagForListUpdate = false;
						// Each package component reduces the first matching line; a shortfall restores the backup and stops.
						subListLoop:
						for (int asl = 0; asl < aSubListWithCount.size(); asl++) {
							// Only the first line matching a component ID is reduced.
							for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
								if (((String[]) aListSalesBasic.get(alistsales))[0].equals(((String[]) aSubListWithCount.get(asl))[1])) {
									// Enough quantity: subtract the count and record the removed
									// amount; the first line that runs short restores the copy and
									// ends this pass.
									if (Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) >= Integer.parseInt(((String[]) aSubListWithCount.get(asl))[2])) {
										((String[]) aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) - Integer.parseInt(((String[]) aSubListWithCount.get(asl))[2]));
										flagForListUpdate = true;
										String[] temp = new String[12];
										for (int lCount = 0; lCount < 12; lCount++) {
											temp[lCount] = ((String[]) aListSalesBasic.get(alistsales))[lCount];
										}
										// The recorded entry carries the count removed rather than
										// the line's remaining quantity.
										temp[11] = ((String[]) aSubListWithCount.get(asl))[2];
										removedItemsList.add(temp);
										temp = null;
										break;
									} else {
										// Running short restores the copied lines, so a partial
										// package never changes quantities.
										flagForListUpdate = false;
										aListSalesBasic = aListSalesBackUp;
										removedItemsList = removedItemsListBackup;
										break subListLoop;
									}
								} else {
									continue;
								}
							}
						}

						// A complete pass raises the quantity of an existing package line by one,
						// or appends the package line with quantity 1.
						if (flagForListUpdate) {
							boolean flagUpdationOfList = false;
							flagForListUpdateAtLeatOne = true;
							for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
								// The package line is matched by item ID against the package ID
								// from the first component row.
								if (((String[]) aListSalesBasic.get(alistsales))[0].equals(((String[]) aSubListWithCount.get(0))[0])) {
									((String[]) aListSalesBasic.get(alistsales))[11] = String.valueOf(Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) + 1);
									flagUpdationOfList = true;
									flagForListUpdateAtLeatOneJOption = true;
								} else {
									continue;
								}
							}
							// The appended array is the one built for this package, so later
							// passes raise its quantity by changing that same array.
							if (!flagUpdationOfList) {
								aListSalesBasic.add(aStringSalesBasic);
								flagForListUpdateAtLeatOneJOption = true;
							}

						}

						// Lines at zero are removed from both lists by the same index, and the
						// index is stepped back so the next line is not skipped.
						for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
							if (Integer.parseInt(((String[]) aListSalesBasic.get(alistsales))[11]) <= 0) {
								aListSalesBasic.remove(alistsales);
								aListSales.remove(alistsales);
								alistsales--;
							}
						}


					}
					aSubList = new ArrayList();
					aSubListWithCount = new ArrayList();
					packageSubString = null;
				}   //for loop for package
				// One message after all packages, shown only when at least one package line was
				// added or raised.
				if (flagForListUpdateAtLeatOneJOption) {
					JOptionPane.showMessageDialog(this, "A package exists for items in the transaction.", "[POS System] Package ", JOptionPane.INFORMATION_MESSAGE);
				}
			}



			// Re-adds every remaining line with its regrouped quantity and no manual coupon;
			// totals are recomputed after each line, which also flips the new line's cells
			// negative.
			for (int alistsales = 0; alistsales < aListSalesBasic.size(); alistsales++) {
				this.addRow(((String[]) aListSalesBasic.get(alistsales))[0], ((String[]) aListSalesBasic.get(alistsales))[1], ((String[]) aListSalesBasic.get(alistsales))[2], ((String[]) aListSalesBasic.get(alistsales))[3], ((String[]) aListSalesBasic.get(alistsales))[4], ((String[]) aListSalesBasic.get(alistsales))[5],
						((String[]) aListSalesBasic.get(alistsales))[6], ((String[]) aListSalesBasic.get(alistsales))[7], ((String[]) aListSalesBasic.get(alistsales))[8], ((String[]) aListSalesBasic.get(alistsales))[9], ((String[]) aListSalesBasic.get(alistsales))[10],
						((String[]) aListSalesBasic.get(alistsales))[11], "0", "0", ((String[]) aListSalesBasic.get(alistsales))[12], ((String[]) aListSalesBasic.get(alistsales))[13], ((String[]) aListSalesBasic.get(alistsales))[14]);
				this.CalculateTotals();
			}

		} catch (Exception e) {
			Constants.logger.debug("Exception ItemPackageSearch Refresh List" + e);
		}

	}

	/**
	 * Acts only when live support is reported available: the frame stops being always on top and a
	 * support type selection is created with its visibility set to false.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

}
