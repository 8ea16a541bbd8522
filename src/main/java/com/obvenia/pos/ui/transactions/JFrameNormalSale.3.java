package com.obvenia.pos.ui.transactions;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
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
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {

    Vector rows,  columns;
    DefaultTableModel tabModel;
    double highAmt = 0.00;
    double lowAmt = 0.00;    
    private boolean isPoleDisplayAttached = false;
    private CustomerPoleDisplay PoleDisplay = null;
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
    private JComboBox jComboDiscountID;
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
    private JTable jTableItems;
    private JTextField jTextFieldCustomer;
    private JTextField jTextFieldCustomerID;
    private JTextField jTextFieldDiscount;
    private JTextField jTextFieldDiscountCode;
    private JTextField jTextFieldDiscountPercentage;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldFixDiscountCode;
    private JTextField jTextFieldItemTotal;
    private JTextField jTextFieldNetTotal;
    private JTextField jTextFieldReferenceNumber;
    private JTextField jTextFieldTax;
    private JTextField jTextFieldTaxCode;
    private JTextField jTextItemTotalwoTax;
    private JTextField jTextVendor;
    private JTextField jTextComment;
    private JLabel jLabelMode;
    private JButton jButtonSupport;

    /**
     * Checks the sale before it completes and returns false when any check fails. All messages are
     * gathered first and shown together in one dialog, so the cashier sees every problem at once
     * instead of one per attempt. The package lookup and row consolidation further down run
     * whether or not validation passed.
     */
    public boolean ValidateSale() {
        boolean blnResult = true;
        ArrayList msg = new ArrayList();
        String refNumber = jTextFieldReferenceNumber.getText();
        try {
            if (jTableItems.getRowCount() == 0) {
                msg.add("Please add an Item!");
            }

            if (jTextComment.getText().length() > 50) {
                msg.add("Comment can not be more than 50 character.");
                this.jTextComment.requestFocus();
            }

            // Coupon limits are enforced only when the reference number is empty. Any non-empty
            // reference number skips both the lower and the upper bound.
            if (refNumber.equals("")) {
                // Parses the coupon field as a number. Text that is not a number throws
                // NumberFormatException, which jumps to the catch below. The already collected
                // messages are then never shown, and the method still returns true.
                if (Double.parseDouble(this.jTextFieldFixDiscount.getText().toString()) < lowAmt) {
                    msg.add("Please enter Discount greater than or equal to Lower limit Amount (" + lowAmt + ")!");
                }
                // A highAmt of 0.00 means there is no upper limit. Only a positive value turns on
                // the maximum check. The lower limit is always checked, even when lowAmt is 0.00.
                if (highAmt > 0.00) {
                    if (Double.parseDouble(this.jTextFieldFixDiscount.getText().toString()) > highAmt) {
                        msg.add("Please enter Discount less than or equal to Higher Limit Amount (" + highAmt + ")!");
                    }


                }
            }

            // The dialog and the false result appear only when at least one message was collected.
            // Focus then goes back to the scan field so the cashier can keep entering items.
            if (!msg.isEmpty()) {
                JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                blnResult = false;
                jTextVendor.requestFocus();
            }
            // The flag picks which package lookup runs. The two searches are mutually exclusive,
            // and exactly one of them runs on every call.
            if(Constants.PACKAGE_RANGUP_FLAG_SALE)
            {
                PackageSearch1();
            }
            else
                PackageSearch();
            
                // Consolidation runs after the package search on both branches. This means it sees
                // whatever rows the chosen search left in the table.
                RowItemsConsolidation();
        } catch (Exception e) {

            Constants.logger.debug(" Exception Normalsale ValidateSale " + e);
        }
        // submitFlag is cleared on every exit, including after an exception, so the next submit
        // attempt starts fresh.
        submitFlag = false;
        return blnResult;
    }

    // Selects the given cell of the items table
    public void selectCell(int row, int col) {
        // A value of -1 in either index means nothing to select. Such a call is ignored instead of
        // passing -1 to the selection-interval methods.
        if (row != -1 && col != -1) {
            jTableItems.setRowSelectionInterval(row, row);
            jTableItems.setColumnSelectionInterval(col, col);
        }
    }

    /**
     * Builds the whole sale screen using absolute positioning, because both the content pane and
     * the panel have a null layout. Every component needs explicit bounds, or it will not show up.
     * Child bounds assume the panel's fixed size of 1024 by 768.
     */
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
        rows = new Vector();
        columns = new Vector();
        // Column order is the order of the table model's columns. Code that reads cells by index
        // depends on these positions, for example Price at index 3, Quantity at 4 and CostPrice at
        // 19. Inserting or reordering a name shifts every later index.
        String[] columnNames = {"UPC", "Item Name", "SKU",
            "Price", "Quantity", "DiscountID",
            "DiscountRate", "TaxID", "TaxRate1",
            "TaxRate2", "Dependant", "MinTaxable",
            "Discount", "Tax", "Total", "Item Total",
            "Coupan ID", "Coupan Amt",
            "Coupan Discount", "CostPrice"};
        addColumns(columnNames);
        // rows and columns are handed to the model as its data vectors. The vectors are filled by
        // addColumns before this point, so the model starts with those headers and no rows.
        tabModel = new DefaultTableModel();
        tabModel.setDataVector(rows, columns);
        jTableItems = new SaleItemsTable();  // customized JTable for the sale items
        // The tall row height suits touch selection on the register screen. It is set before the
        // model is attached, and row height is independent of the model.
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

        // jTable1 holds four placeholder rows. It is placed in jScrollPane1, but that pane is
        // never added to the panel, so it does not show on screen.
        jTable1.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        jScrollPane1.setViewportView(jTable1);

        getContentPane().setLayout(null);

        // Closing through the window frame does nothing. The sale can only be left through the
        // exit button's handler.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Normal Sale");
        setResizable(false);
        jPanelSales.setLayout(null);

        jPanelSales.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        
        // The training label is added only when APP_MODE is non-null and equals "training"
        // ignoring case. In any other mode the label is never added to the panel.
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

        // The focus and mouse handlers on the discount combo are empty. Selection is handled only
        // by the key and action listeners.
        jComboDiscountID.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent evt) {
            }
        });
        // Both a key press and an action event call the same handler. A single keyboard selection
        // can therefore call it more than once.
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
        // The discount combo starts hidden and disabled. Other code has to enable it and make it
        // visible before it can be used.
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

        // The font is set twice. The later 14-point call wins, so the 24-point setting has no
        // effect.
        jTableItems.setBorder(new SoftBevelBorder(0));
        jTableItems.setFont(new Font("Arial", 1, 24));
        jTableItems.setModel(tabModel);
        // With row selection turned off, clicks select single cells. This matches selectCell,
        // which sets matching one-cell row and column intervals.
        jTableItems.setRowSelectionAllowed(false);
        jTableItems.setFont(new Font("Arial", 1, 14));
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
        // A width of 0 hides the item total field even though it is added to the panel. Its text
        // can still be written and read. The visible subtotal is jTextItemTotalwoTax.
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

        // The package sale button gets an icon and a listener but is never added to the panel. It
        // does not show on this screen.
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
        // The disabled icon uses the same image as the enabled one, so turning the button off does
        // not change how it looks. The same pattern applies to the other tender buttons below.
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

        // The coupon amount is the one editable total. It is what ValidateSale parses, so it must
        // hold numeric text. It starts at "0.00", which passes the lower-limit check only when
        // lowAmt is at most zero.
        jTextFieldFixDiscount.setFont(new Font("Arial", 1, 12));
        jTextFieldFixDiscount.setHorizontalAlignment(SwingConstants.RIGHT);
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

        // The hidden, disabled customer ID field keeps the selected customer's key next to the
        // visible name field.
        jTextFieldCustomerID.setEditable(false);
        jTextFieldCustomerID.setEnabled(false);
        jPanelSales.add(jTextFieldCustomerID);
        jTextFieldCustomerID.setBounds(860, 250, 20, 30);

        jTextVendor.setFont(new Font("Arial", 1, 14));
        // Pressing Enter in the scan field fires its action handler. This is the main way items
        // are entered, and ValidateSale sends focus back here.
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

         // The support icon is chosen once, when the screen is built. If availability changes
         // later, the image stays the same until the screen is created again.
         ImageIcon supportIcon=null;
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

        
        // The new ImageIcon expression never produces null, so this check always passes. A missing
        // file gives an icon with no image, and the button shows blank.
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
        // The pole display is created only if none exists yet. Whether a pole is attached is
        // recorded at build time, and later pole output depends on isPoleDisplayAttached.
        if (PoleDisplay == null) {
            PoleDisplay = new CustomerPoleDisplay();
        }
        isPoleDisplayAttached = PoleDisplay.isPolePresent();
        // Function key bindings are set up once all components exist, so the actions can reach the
        // finished panel and this frame.
        FunctionKeySetting.setActions(jPanelSales, this, graphicsDevice);
        // pack runs after every component has been added so the frame takes its final size. With a
        // null layout, the size comes from the panel bounds set above.
        pack();
    }
}
