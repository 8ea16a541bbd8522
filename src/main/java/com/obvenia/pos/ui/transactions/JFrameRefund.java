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

/**
 * Refund screen. Scanned items are added to a table and totalled. A change to the item table model
 * is reported back to this frame, because it registers itself as the listener.
 */
public class JFrameRefund extends JFrameParent implements TableModelListener{

    private static final long serialVersionUID = 7403716010372922748L;
    public String giftCardNumber = null;
    private JFrameParent parent = null;
    private POSTransactionsTableHandler PosTransTbhObj = null;
    private POSTransactionsItemDetailsTableHandler PosTransItemDetails = null;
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
    private double taxOfTransaction = 0d;
    boolean preventCheckPrint;
    boolean preventGiftPrint;
    boolean preventCreditPrint;
    boolean preventDebitPrint;
    boolean saAddInvFlag = false;
    private boolean saAddInvFlagCSA = true;
    private int saCSAframeCount = 0;
    boolean saTaxExemptFlag = false;
    boolean saTaxExemptONFlag = true;
    boolean jTextFieldCouponDiscountFlag = false;
    boolean saRefundFlag = false;
    boolean tempFlag = false;
    boolean refundFlag = false;
    private String strCardHolderName = "";
    private HashMap<String, String> refundReasonMap = new LinkedHashMap<String, String>();
    private String ActivePaymentGateway = null;
    private boolean flagItemFound = false;
    private boolean flagItemCanbeAdded = false;
    private ArrayList posTransItemDetailsList = null;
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
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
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
    private javax.swing.JLabel jLabelRefund;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JComboBox jComboRefundReason;

    public JFrameRefund() {

        jTextVendor.requestFocus();

    }

    public JFrameRefund(JFrameParent parentObj, GraphicsDevice device) {
        // The gateway is read before anything else because the code below and formLoad compare it
        // with "AUTH.NET". If it is null, that comparison throws.
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        initComponents();
        setWindowFull(device);
        //sets the background
        ImageIcon img= new ImageIcon("res/images/transac_normalsale_back.jpg");
        setContentPane(wrapInBackgroundImage(jPanelSales, img));
        jButtonSpeedKeys.setMnemonic(java.awt.event.KeyEvent.VK_F1);
        parent = parentObj;
        transactionObj = new POSTransaction();
        jTableItems.getModel().addTableModelListener(this);
        Constants.logger.debug("POS Transaction");
        jFrameKeyboard = new JFrameKeyboard(this);
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        highAmt = storeObj.getHighAmount();
        lowAmt = storeObj.getLowAmount();
        // The store's default quantity is truncated to a whole number. For example, 2.9 becomes 2.
        defaultQty = (int) storeObj.getDefaultQty();
        printOnSave = storeObj.isPrintOnSave();
        storeObj.getPCChargeSettings();
        preventCheckPrint = storeObj.isCheckVerifPrevent();
        preventGiftPrint = storeObj.isGiftVerifPrevent();
        preventCreditPrint = storeObj.isCreditVerifPrevent();
        preventDebitPrint = storeObj.isDebitVerifPrevent();
        rounding_2 = storeObj.getRounding();
        // The Authorize.Net gateway replaces the card print-prevention flags with its own
        // settings. Check and gift printing are always prevented under this gateway, whatever the
        // general settings say.
        if (ActivePaymentGateway.equals("AUTH.NET")){
            storeObj.getADNSettings();
            preventCreditPrint = storeObj.isCreditVerifPrevent();
            preventDebitPrint = storeObj.isDebitVerifPrevent();
            preventCheckPrint = true;
            preventGiftPrint = true;
        }
        jTextVendor.requestFocus();
        jCheckBoxSalesVerified.setSelected(false);
        formLoad();

        // This runs after formLoad, so it overrides the tax-exempt checkbox state that formLoad
        // set for the user's role. When the store disallows tax-exempt sales, the box is unticked
        // and locked for every role.
        taxExmptSales = storeObj.isTaxExmptSales();

        if (!taxExmptSales) {
            jCheckBoxTaxExempt.setSelected(false);
            jCheckBoxTaxExempt.setEnabled(false);
        }
    }

    @Override
    public void setUPC(String strBarCode) {
        Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
        // The barcode is trimmed before the search. A null barcode throws here, before the search
        // is reached.
        strBarCode = strBarCode.trim();
        jTextVendor.setText(strBarCode);
        // Hiding and re-showing the frame brings it back to the front before the search runs.
        this.setVisible(false);
        this.setVisible(true);
        customSerach(strBarCode);
    }

    public void setCustomFocus() {
        jTextVendor.requestFocus();
    }

    public void customSerach(String searchkey) {
        try {
            // With "sales verified" ticked, a receipt must be selected first. Each scanned item is
            // then checked against that receipt before a row is added. Without the tick, every
            // match is added directly from the price book.
            if (jCheckBoxSalesVerified.isSelected()) {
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
                    ArrayList aList = item.getData2(columnName.trim(), columnName2.trim(), searchkey);
                    boolean flagAddInRow = false;
                    if (aList != null) {

                        Iterator listIterator = aList.iterator();
                        while (listIterator.hasNext()) {
                            String[] data = (String[]) (String[]) listIterator.next();
                            itemId = data[0];
                            upc = data[1];
                            // In the verified path, the price, discount and rate come from the
                            // price book bean. The coupon is always cleared.
                            priceBookDetailsBean = itemTable.getPriceBookeDetails(upc, data[2], "");
                            sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
                            // A missing discount becomes an empty ID with rate "0", so the row
                            // never holds null for these.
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
                            couponId = "";
                            coupondesc = "0";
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
                            if (itemId != null && itemId.trim().length() > 0) {
                                // The two flags tested next are fields, not locals. If the item ID
                                // is blank, this call is skipped and the flags keep whatever
                                // values they last held.
                                flagAddInRow = checkAddingInRow(itemId);
                            }
                            //Adding Check if the item exist in the receipt selected

                            if (!flagItemFound) {
                                JOptionPane.showMessageDialog(this, "Item is not found on the receipt selected.");
                                jTextVendor.setText("");
                                jTextVendor.requestFocus();
                                // A rejected item is skipped, and the remaining matches are still
                                // processed. The totals below are recalculated either way.
                                continue;
                            }
                            if (!flagItemCanbeAdded) {
                                JOptionPane.showMessageDialog(this, "Item has exceeded its limit.");
                                jTextVendor.setText("");
                                jTextVendor.requestFocus();
                                continue;
                            }
                            if (flagAddInRow) {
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

                    CalculateTotals();
                    jTextVendor.requestFocus();
                    jTableItems.validate();
                    // This scrolls to the bottom so the newest row is visible. For example, 5 rows
                    // at 16 pixels each gives a target y of 80.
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
                        lPricebookD = item.getPriceBookedetails(upc);
                        if (lPricebookD != null && lPricebookD.size() > 0) {
                            // When there are several price book rows, the last one sets the
                            // selling price. The last "D" row supplies the discount, and the last
                            // "C" row supplies the coupon. If no "C" row exists, the coupon ID and
                            // description stay null.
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
                            // With no price book rows, the item's own price and discount fields
                            // are used, and the coupon is blank with description "0".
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
            Constants.logger.debug("Exception ItemLookup " + e);
        }
    }

    /**
     * Sets permissions by role and hides internal table columns. It also enables each tender
     * button from the gateway's payment settings.
     */
    public void formLoad() {
        // Roles "8" and "9" may use tax exempt but not the refund-sale button. Role "11" also
        // loses tax exempt and the discount fields. Every other role gets all of these.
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
            // Only columns 0, 1, 3, 4 and 15 stay visible. The hidden columns still hold the item
            // data that the totals rely on.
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
            // The gateway-specific list replaces the general settings list. Fields 0 to 3 are read
            // as the credit, debit, gift and check flags.
            ArrayList list = storeObj.getPcChargeSettings();
            if (ActivePaymentGateway.equals("AUTH.NET")){
                list = storeObj.getADNPaymentSetting();
            }
            Iterator it = list.iterator();
            // Each settings row overwrites the button states, so with several rows the last one
            // decides.
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                String creditCardPayment = data[0];
                String debitCardPayment = data[1];
                String giftCardPayment = data[2];
                String checkPayment = data[3];
                // Only the exact string "1" enables a tender. A null flag throws, and the outer
                // catch then leaves the remaining buttons in their earlier state.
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
     * Setting both the maximum and minimum width to zero collapses the column. The data stays in
     * the model.
     */
    private void HideColumn(int iColumn) {
        jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
        jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
    }

    /**
     * Every column is reported as text, whatever type the model holds. The model lookup result is
     * discarded.
     */
    public Class getColumnClass(int column) {
        Class dataType = tabModel.getColumnClass(column);
        dataType = String.class;

        return dataType;
    }

    /**
     * Column names are appended in order after any existing columns. Duplicates are kept.
     */
    public void addColumns(String[] colName) {
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }
    }
}
