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

public class JFrameRefundVerified extends JFrameParent implements TableModelListener {

  // <editor-fold defaultstate="collapsed" desc="Declaring Variables">
  private static final long serialVersionUID = 7403716010372922750L;
  public String giftCardNumber = null;

  private JFrameParent parent = null;
  private POSTransactionsTableHandler PosTransTbhObj = null;
  private POSTransactionsItemDetailsTableHandler PosTransItemDetails = null;
  private ArrayList posTransItemDetailsList = null;
  JFrameKeyboard jFrameKeyboard = null;
  private POSTransaction transactionObj = null;
  private RefundReasons refundReasonsObj = null;
  Vector rows;
  Vector columns;

  DefaultTableModel tabModel;
  JFrameSpeedKeys jFrameSpeedKeys = null;

  private String strSpeedKeysItem = null;

  JFrameFindCustomer jFrameFindCustomer = null;

  private Store storeObj = null;

  double highAmt = 0;
  double lowAmt = 0;
  int defaultQty = 0;
  boolean printOnSave = true;
  int rounding_2 = 0;
  boolean taxExmptSales = true;
  rounding df = new rounding();
  JFrameNumberPad jFrameNumberPad = null;
  private String title = "Refund";
  int flagNormalSale = 1;
  boolean flag = false;
  /*
   * Conditional logic variables
   */
  private double taxOfTransaction = 0.0;
  boolean preventCheckPrint;
  boolean preventGiftPrint;
  boolean preventCreditPrint;
  boolean preventDebitPrint;
  boolean saAddInvFlag = false;
  // Flag for CSA
  private boolean saAddInvFlagCSA = true;
  // Counter for CSA frames
  private int saCSAframeCount = 0;
  boolean saTaxExemptFlag = false;
  boolean saTaxExemptONFlag = true;
  boolean jTextFieldCouponDiscountFlag = false;
  boolean saRefundFlag = false;
  boolean tempFlag = false;
  boolean refundFlag = false;
  private String strCardHolderName = "";

  // Maximum number of items that can still be added
  private int maxItemsCanbeAdded = 0;

  /**
   * LinkedHashMap keeps refund reasons in insertion order for display.
   */
  private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();

  private String ActivePaymentGateway = null;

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

  public JFrameRefundVerified(JFrameParent obj, GraphicsDevice graphicsDevice) {
    ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
    // Components must exist before the content pane, the listener and formLoad touch them.
    initComponents();
    setWindowFull(graphicsDevice);
    setContentPane(wrapInBackgroundImage(jPanelSales, new ImageIcon(
        "res/images/transac_normalsale_back.jpg")));
    jButtonSpeedKeys.setMnemonic(KeyEvent.VK_F1);
    parent = obj;
    transactionObj = new POSTransaction();
    // The frame listens to its own table model, so edits to item rows reach tableChanged.
    jTableItems.getModel().addTableModelListener(this);
    Constants.logger.debug("POS Transaction");

    jFrameKeyboard = new JFrameKeyboard(this);
    jFrameNumberPad = new JFrameNumberPad(this);
    storeObj = new Store();
    storeObj.getTransactionSettings();
    this.highAmt = storeObj.getHighAmount();
    this.lowAmt = storeObj.getLowAmount();
    this.defaultQty = (int) storeObj.getDefaultQty();
    this.printOnSave = storeObj.isPrintOnSave();
    // To get charge card printing settings
    storeObj.getPCChargeSettings();
    this.preventCheckPrint = storeObj.isCheckVerifPrevent();
    this.preventGiftPrint = storeObj.isGiftVerifPrevent();
    this.preventCreditPrint = storeObj.isCreditVerifPrevent();
    this.preventDebitPrint = storeObj.isDebitVerifPrevent();
    this.rounding_2 = storeObj.getRounding();
    // Under AUTH.NET, the credit and debit settings are reloaded from that gateway's settings, and
    // check and gift printing are always suppressed.
    if (ActivePaymentGateway.equals("AUTH.NET")) {
      storeObj.getADNSettings();
      preventCreditPrint = storeObj.isCreditVerifPrevent();
      preventDebitPrint = storeObj.isDebitVerifPrevent();
      preventCheckPrint = true;
      preventGiftPrint = true;
    }
    jTextVendor.requestFocus();
    // formLoad needs storeObj and ActivePaymentGateway, so it must run after both are set.
    formLoad();
    // This runs after formLoad so that turning off tax-exempt sales overrides the checkbox being
    // enabled by the role.
    this.taxExmptSales = storeObj.isTaxExmptSales();
    if (!taxExmptSales) {
      jCheckBoxTaxExempt.setSelected(false);
      jCheckBoxTaxExempt.setEnabled(false);
    }

  }

  @Override
  public void setUPC(String strBarCode) {
    Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
    strBarCode = strBarCode.trim();
    jTextVendor.setText(strBarCode);
    // The frame is hidden and shown again before the search runs on the trimmed barcode.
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
    int lQuantity = 0;
    flagItemFound = false;
    flagItemCanbeAdded = false;
    if (posTransItemDetailsList != null && posTransItemDetailsList.size() > 0) {
      for (int i = 0; i < posTransItemDetailsList.size(); i++) {
        String[] temp = (String[]) posTransItemDetailsList.get(i);

        // The item ID is matched case-insensitively against column 2 of each receipt line. If the
        // same item appears on several receipt lines, each match is checked, flagItemCanbeAdded
        // stays true once any line allows it, and maxItemsCanbeAdded comes from the last matching
        // line.
        if (temp[2].trim().equalsIgnoreCase(ItemId)) {
          flagItemFound = true;

          if (jTableItems != null && jTableItems.getRowCount() > 0) {
            for (int ii = 0; ii < jTableItems.getRowCount(); ii++) {
              if (ItemId.equalsIgnoreCase(jTableItems.getValueAt(ii, 2).toString())) {
                // Table quantities are summed as absolute values, so refund rows entered as
                // negatives count the same as positives. With a receipt quantity of 3 and two
                // table rows of -1 each, lQuantity is 2, one more can be added, and
                // maxItemsCanbeAdded becomes 1.
                lQuantity += (Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()) < 0 ? (0 - Integer
                    .parseInt(jTableItems.getValueAt(ii, 4).toString()))
                    : Integer.parseInt(jTableItems.getValueAt(ii, 4).toString()));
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
    if (flagItemFound && flagItemCanbeAdded) {
      return true;
    }
    return false;
  }

  public void customSerach(String searchkey) {

    try {

      // A receipt must be loaded first. An empty transaction ID shows the no-receipt message and
      // adds nothing.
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
        // The search key is matched against both the UPC and ItemID columns, so one scan can
        // return several rows. Each row is checked against the receipt on its own.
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
            minTaxable = data[17];
            itemName = data[10];

            /* Check for row can be added or not. */
            if (itemId != null && itemId.trim().length() > 0) {
              flagAddInRow = checkAddingInRow(itemId);
            }

            // Each message is followed by continue, so one rejected row does not stop the other
            // matches from being tried.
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
            // flagAddInRow is only set when the row has a non-blank item ID. A blank ID keeps the
            // value from an earlier row.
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
      // Totals are recalculated and the table is scrolled on every path, including the rejection
      // paths.
      CalculateTotals();
      jTextVendor.requestFocus();
      jTableItems.validate();
      // The rectangle starts at the total height of all rows, so the table scrolls to its last
      // row.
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

    // Roles 8 and 9 may use tax exemption and discounts but not refund sales. Role 11 also loses
    // tax exemption and both discount fields. Every other role gets all of these.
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
    jTextVendor.setVisible(true);
    jTextVendor.requestFocus();
    try {
      // These column indices are fixed by the table model built in initComponents. Changing its
      // column order needs the same change here.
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
      // The PCCharge payment settings are replaced by the Authorize.Net ones when that gateway is
      // active. Each row holds credit, debit, gift and check flags in that order.
      ArrayList list = storeObj.getPcChargeSettings();
      if (ActivePaymentGateway.equals("AUTH.NET")) {
        list = storeObj.getADNPaymentSetting();
      }
      Iterator it = list.iterator();
      // Every row re-sets the buttons, so when there are several rows the last one decides. An
      // empty list leaves the buttons in their designer state.
      while (it.hasNext()) {
        String data[] = (String[]) it.next();
        String creditCardPayment = data[0];
        String debitCardPayment = data[1];
        String giftCardPayment = data[2];
        String checkPayment = data[3];
        if (creditCardPayment == "1" || creditCardPayment.equals("1")) {
          jButtonCreditCard.setEnabled(true);
        } else {
          // The empty icon shows a disabled payment button as blank instead of greyed out.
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
        // Split tender is disabled only when none of the four payment types is set to "1".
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
    // A column is hidden by pinning both its maximum and minimum width to 0. Setting only one
    // leaves it resizable. The header's column model is set the same way.
    jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
    jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
    jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
    jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
  }

  /**
   * Every column is reported as String, whatever the model would return.
   */
  public Class getColumnClass(int column) {
    Class dataType = tabModel.getColumnClass(column);
    dataType = String.class;
    return dataType;
  }

  /** Takes a String array and adds each String as a column name */
  public void addColumns(String[] colName) {
    for (int i = 0; i < colName.length; i++) {
      // The names are appended after any existing columns, in array order.
      columns.addElement(colName[i]);
    }
  }

}
