package com.obvenia.pos.ui.transactions;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.transactions.RefundReasons;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Refund screen for a verified sale. It shows the items being refunded, their tax, discount and
 * coupon totals, and the tender buttons used to pay out the refund.
 */
@SuppressWarnings("serial")
public class JFrameRefundVerified extends JFrameParent implements TableModelListener {

	/**
	 * Set in initComponents when the refund reason combo is filled. It stays null until then.
	 */
	private RefundReasons refundReasonsObj = null;
	Vector rows;           // Row data
	Vector columns;        //Column names
	DefaultTableModel tabModel;

	/**
	 * Declared as a HashMap but built as a LinkedHashMap, so iterating it yields the reasons in
	 * the order they were loaded, which matches the combo order.
	 */
	private HashMap<String,String> refundReasonMap = new LinkedHashMap<String,String>();
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonSupport;
    private JButton jButtonAddCustomer;
    private JButton jButtonAddInventory;
    private JButton jButtonAddItem;
    private JButton jButtonCashSale;
    private JButton jButtonCheck;
    private JButton jButtonCreditCard;
    private JButton jButtonDebitCard;
    private JButton jButtonExit;
    private JButton jButtonFindReciept;
    private JButton jButtonGift;
    private JButton jButtonLogo1;
    private JButton jButtonPriceLookup;
    private JButton jButtonQoh;
    private JButton jButtonRefundSale;
    private JButton jButtonSearch;
    private JButton jButtonSpeedKeys;
    private JButton jButtonSplitTender;
    private JButton jButtonVoid;
    private JButton jButtonFindCustomer;
    private JCheckBox jCheckBoxTaxExempt;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabelReciept;
    private JLabel jLabelDiscount;
    private JLabel jLabelFixDiscount;
    private JLabel jLabelItemTotal;
    private JLabel jLabelNetTotal;
    private JLabel jLabelTax;
    private JPanel jPanelSales;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPaneItems;
    private JTable jTable1;
    private JTable jTableItems;
    private JLabel jLabelCustomer;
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
    private JTextField jTextFieldTransactionID;
    private JTextField jTextVendor;
    private JLabel jLabelRefund;
    private JComboBox jComboRefundReason;

    // End of variables declaration//GEN-END:variables
    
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
        rows = new Vector();
        columns = new Vector();
        // The table model gets these nineteen columns in this fixed order. Code that reads or
        // writes a row by column index depends on this order, so inserting, removing or reordering
        // a name here shifts every index after it.
        String columnNames[] = { "UPC", "Item Name", "SKU", "Price","Quantity","DiscountID","DiscountRate","TaxID","TaxRate1","TaxRate2","Dependant","MinTaxable", "Discount", "Tax", "Total", "Item Total","Coupan ID","Coupan Amt","Coupan Discount"};
        // The names must be copied into the columns Vector before setDataVector is called below,
        // because the model takes its column count from that Vector.
        addColumns(columnNames);
        tabModel = new DefaultTableModel();
        // The model is handed the same rows and columns Vectors held in the fields. Changing those
        // Vectors directly without going through the model does not fire table events.
        tabModel.setDataVector( rows, columns);
        
        // The items table is a SaleItemsTable, not a plain JTable, so any rendering or
        // editing behavior it adds applies to every row here.
        jTableItems = new SaleItemsTable();
        jTableItems.setRowHeight(50);
       
        // The model is set here and again further down. Setting the same model a second time
        // leaves the table with that same model.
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
        
        // A four by four table of empty placeholder cells. It is set on jTable1, which is never
        // added to the panel in this method.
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

        // Null layouts are used on both the content pane and the panel, so every component appears
        // only where its setBounds call puts it. A component added without bounds has zero size
        // and does not show.
        getContentPane().setLayout(null);

        // The window does not close on its own. Leaving the screen goes through the exit button
        // handler instead.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Refund");
        // Resizing is turned off because every position below is a fixed pixel value inside a 1024
        // by 768 panel.
        setResizable(false);
        jPanelSales.setLayout(null);

        jPanelSales.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jCheckBoxTaxExempt.setFont(new java.awt.Font("Tahoma", 1, 12));
        jCheckBoxTaxExempt.setText("Tax Exempt");
        jCheckBoxTaxExempt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jCheckBoxTaxExempt.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Tax exempt reacts to mouse clicks rather than item changes, so toggling it from the
        // keyboard does not reach the handler.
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

        // Image paths are relative, so the frame must start from a working directory that contains
        // res/images. Otherwise the buttons show no icon.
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

        // Hidden holder for the selected customer's ID. It is neither editable nor enabled and
        // sits at the panel edge.
        jTextFieldCustomerID.setEditable(false);
        jTextFieldCustomerID.setEnabled(false);
        jPanelSales.add(jTextFieldCustomerID);
        jTextFieldCustomerID.setBounds(860, 310, 20, 30);

        jTextVendor.setFont(new java.awt.Font("Arial", 1, 14));
        jTextVendor.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextVendorActionPerformed(evt);
            }
        });

        jPanelSales.add(jTextVendor);
        jTextVendor.setBounds(220, 540, 170, 20);

        
        // The receipt search button is added to the panel further down, after the transaction ID
        // field. Only its bounds decide where it appears.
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
        // The transaction ID field has both a key listener and a mouse click listener. Typing and
        // clicking reach separate handlers.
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
        // Row selection is off, so row clicks are handled through the mouse listener below rather
        // than through selection events.
        jTableItems.setRowSelectionAllowed(false);
        // This font replaces the 24 point font set two lines above; only the last call takes
        // effect.
        jTableItems.setFont(new java.awt.Font("Arial", 1, 14));
        // Column reordering is off so that what the user sees stays in the same order as the
        // model's column indexes.
        jTableItems.getTableHeader().setReorderingAllowed(false);
        jTableItems.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTableItemsMouseClicked(evt);
            }
        });

        // The hierarchy listener fires whenever the table is added to or removed from a container,
        // or shown or hidden, including when the frame first appears.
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
        // Width zero keeps this field in the layout but invisible. The item total the user sees is
        // shown in jTextItemTotalwoTax at the same row on the right.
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
        // The disabled icon is loaded from the same image as the normal icon, so this button looks
        // the same whether it is enabled or disabled.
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

		// Add inventory has both an action listener and a mouse click listener, so a single mouse
		// click runs both handlers.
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
        // The coupon amount is handled when the field loses focus, so a value typed and left
        // without moving focus is not processed yet.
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
        // The mnemonic gives the exit button an Alt+X shortcut.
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
       
        // The combo always starts with a " -SELECT- " placeholder at index 0, so the reason rows
        // fetched below sit at combo index one higher than their position in the fetched list.
        jComboRefundReason.setFont(new java.awt.Font("Arial", 1, 12));
        jComboRefundReason.addItem(" -SELECT- ");
        refundReasonsObj = new RefundReasons();
        ArrayList lReasonList = refundReasonsObj.getDetails();
        // A null or empty reason list leaves only the placeholder in the combo and an empty map;
        // nothing here fails in that case.
        if(lReasonList != null && lReasonList.size() > 0){
        	String [] lData = null;
        	for(int lCtr=0; lCtr < lReasonList.size(); lCtr++){
        		lData = (String[])lReasonList.get(lCtr);
        		// The combo shows the trimmed reason text, while the map below keeps the untrimmed
        		// text, so matching a combo selection back to a map value has to trim the map side
        		// as well.
        		jComboRefundReason.addItem(lData[1].trim());
        		// Each row is read as a String array with the reason key at index 0 and the reason
        		// text at index 1. Each key is put in insertion order. A repeated key replaces its
        		// text in the map but keeps its first position, while the combo still gets a
        		// second entry for it.
        		refundReasonMap.put(lData[0], lData[1]);
        	}
        }
               
        jPanelSales.add(jComboRefundReason);
        jComboRefundReason.setBounds(240, 565, 150, 20);
       
        ImageIcon supportIcon = null;
		// The support icon is chosen once, while the frame is being built. A change in live
		// support availability afterwards does not update it.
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

      
        // The logo path is relative to the working directory and has no res/ prefix, unlike the
        // other images. If the file is missing, ImageIcon still returns an object, with no image
        // loaded.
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
        // Like the coupon amount, the discount percentage is handled only when the field loses
        // focus.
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
        // Sets the panel to the full 1024 by 768 screen. Every child's bounds above assume this
        // size.
        jPanelSales.setBounds(0, 0, 1024, 768);

        // Function key bindings are installed on the finished panel. This runs after every
        // component has been added so that the bindings cover the whole panel.
        FunctionKeySetting.setActions(jPanelSales, this,graphicsDevice);
     
        // pack sizes the frame from the content pane. With null layouts that size depends on the
        // bounds set above.
        pack();
    }
// </editor-fold>//GEN-END:initComponents
    }
