package com.obvenia.pos.ui.transactions;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.RefundReasons;
import com.obvenia.utilities.Constants;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Refund-sale screen. It builds its own item table and listens for changes to that table's model.
 * The layout is absolute, on a 1024x768 panel.
 */
public class JFrameRefund extends JFrameParent implements TableModelListener  { 

    /**
     * Row data for the item table. The same Vector is handed to tabModel in initComponents.
     */
    Vector rows;
    /**
     * Column headers for the item table. The same Vector is handed to tabModel.
     */
    Vector columns;
    DefaultTableModel tabModel; 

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
    private JButton jButtonGiftInq;  
    private JButton jButtonRefundSale;
    private JButton jButtonSearch; 
    private JButton jButtonSpeedKeys;
    private JButton jButtonSplitTender;  
    private JButton jButtonVoid;
    private JButton jButtonFindCustomer; 
  
    private JCheckBox jCheckBoxTaxExempt; 
    private JCheckBox jCheckBoxSalesVerified; 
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
    
    private JLabel jLabelMode;
    
    /**
     * Index 0 is the " -SELECT- " placeholder, so reason entries start at index 1.
     */
    private JComboBox jComboRefundReason ; 
    private RefundReasons refundReasonsObj = null ; 
    
    /**
     * A LinkedHashMap keeps reasons in the order they were loaded, the same order they appear in
     * the combo box. Keys are reason keys and values are the untrimmed reason texts.
     */
    private HashMap<String,String> refundReasonMap = new LinkedHashMap<String,String>() ;

    /**
     * Creates every component, positions it by pixel coordinates and wires its listener. It also
     * loads the refund reasons and registers function keys. All listeners only forward to handler
     * methods of this class.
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

        rows = new Vector();
        columns = new Vector();

        // The order of these names fixes each column's model index. Code that reads a cell by
        // index, such as Price at 3 or Quantity at 4, depends on this order. Inserting or moving a
        // name shifts every later index.
        String[] columnNames = new String[]{"UPC", "Item Name", "SKU", "Price", "Quantity", "DiscountID", "DiscountRate", "TaxID","TaxRate1","TaxRate2","Dependant","MinTaxable", "Discount", "Tax","Total", "Item Total", "Coupan ID", "Coupan Amt","Coupan Discount"}; // Define column names here
        addColumns(columnNames);

        // setDataVector keeps the rows and columns Vectors given to it instead of copying them.
        // Changing those Vectors directly therefore changes the model's data, but the table will
        // not repaint until an event is fired.
        tabModel = new DefaultTableModel() ;
        tabModel.setDataVector(rows, columns) ;

        jTableItems = new SaleItemsTable();
        // Rows are 50 pixels high so that entries stay large on a touch screen.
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

        // With a null layout nothing is sized automatically. Every component added below needs an
        // explicit setBounds call, or it stays 0x0 and never shows.
        getContentPane().setLayout(null);

        // The window's close box does nothing. The screen can only be left through the handlers
        // wired here, such as the Back button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Refund")	;
        // Fixed size, because every component is placed at absolute pixel positions.
        setResizable(false);
	
        jPanelSales.setLayout(null);
        
        // The null check comes first because APP_MODE may be unset. The mode label is only added
        // to the panel in training mode.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            // A style value of 0 is plain; the value 1 used elsewhere is bold.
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
        // mouseClicked only reacts to real mouse clicks. Toggling the box with the space bar does
        // not call the handler.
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
        // As with Tax Exempt, toggling Verify from the keyboard does not reach the handler.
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

        jTextFieldCustomer.setEditable(false);
        jTextFieldCustomer.setFont(new Font("Arial", 1, 12));
        jTextFieldCustomer.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // The field is not editable, but it can still take focus, so key presses still reach this
        // listener.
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

        // Holds the selected customer's ID. It is disabled and only 20 pixels wide, so the cashier
        // cannot change it.
        jTextFieldCustomerID.setEditable(false);
        jTextFieldCustomerID.setEnabled(false);
        jPanelSales.add(jTextFieldCustomerID);
        jTextFieldCustomerID.setBounds(860, 310, 20, 30);

        jTextVendor.setFont(new Font("Arial", 1, 14));
        // A text field's ActionListener fires when Enter is pressed. Scanning an item therefore
        // ends with Enter to submit it.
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
        // Key presses are handled here, so Enter in the receipt field can look up a receipt
        // without clicking Find.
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
        // The same shared model is applied again before the table is placed in its scroll pane.
        jTableItems.setModel(tabModel);
        // Row selection is turned off, and clicks on the table go to jTableItemsMouseClicked
        // instead.
        jTableItems.setRowSelectionAllowed(false);
        jTableItems.setFont(new Font("Arial", 1, 14));
        // Column reordering is blocked, so on-screen column positions always match the model
        // indices fixed by columnNames.
        jTableItems.getTableHeader().setReorderingAllowed(false);
        jTableItems.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTableItemsMouseClicked(evt);
            }
        });

        // Hierarchy events fire when the table is added to or shown in a parent. The handler can
        // use this to act once the table is on screen.
        jTableItems.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent evt) {
                jTableItemsHierarchyChanged(evt);
            }
        });

        // The table must sit inside the scroll pane's viewport for its header and scroll bars to
        // appear.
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
        // The width is 0, so this field is on the panel but never visible. Its text can still be
        // set and read.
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
        // The same image serves as the disabled icon, so a disabled button looks the same as an
        // enabled one.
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
        // This button has both an action listener and a mouse listener. A single mouse click
        // reaches both handlers.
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
        // Enter triggers the action handler, and every key also reaches the key handler below.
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
        // The coupon amount is handled when focus leaves the field, not on each keystroke.
        // Clicking another button first causes focus to be lost before that button's action runs.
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
        // Alt+X activates Back. Alt+S activates Search and Alt+C activates Void.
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
        // The placeholder takes index 0 and is not a reason. A selected index of 0 means no reason
        // was picked.
        jComboRefundReason.addItem(" -SELECT- ");
        
        
        // The reasons are loaded once, while the frame is built. Reasons added later do not show
        // until a new frame is created.
        refundReasonsObj =  new RefundReasons() ; 
        ArrayList lReasonList = refundReasonsObj.getDetails() ;
        
        // each entry holds the reason key at index 0 and its text at index 1
        if ( lReasonList != null && lReasonList.size() > 0)
        {
            String[] lData = null ; 
            for ( int lCtr = 0 ; lCtr < lReasonList.size() ; lCtr ++)
            {
                // Each entry is cast to String[] and needs at least two elements. A shorter or
                // different entry throws while the frame is being built.
                lData = (String[]) lReasonList.get(lCtr) ;
                // The combo box shows trimmed text, but the map keeps it untrimmed. Matching a
                // selected item against the map's values needs the same trim.
                jComboRefundReason.addItem(lData[1].trim());
                // If a key repeats, the map keeps only the last text, while the combo box shows
                // both entries.
                refundReasonMap.put(lData[0], lData[1]) ;
               
            }
            
        }        
        jPanelSales.add(jComboRefundReason);
        jComboRefundReason.setBounds(240, 565, 150, 20);

        ImageIcon supportIcon = null;
        // Live-support availability is checked once here. The icon does not change afterwards,
        // even if support goes on or off.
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
        
         // A relative path is resolved against the working directory. If the file is missing,
         // ImageIcon gives an empty icon instead of throwing.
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

        
        getContentPane().add(jPanelSales);
        // The panel fills the 1024x768 design area that every child position above assumes.
        jPanelSales.setBounds(0, 0, 1024, 768);
        // Function keys are bound after all components are on the panel. graphicsDevice comes from
        // JFrameParent.
        FunctionKeySetting.setActions(jPanelSales, this, graphicsDevice);
         // pack sizes the frame after all content exists. It must stay the last step.
         pack();
    }

}
