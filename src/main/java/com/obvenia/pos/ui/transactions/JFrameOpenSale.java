/*
 * Builds a full-screen point-of-sale window for ringing up one sale. The window has a top bar of
 * transaction buttons, an items table with editable SKU, quantity and price columns, a block of
 * amount fields, and buttons that open tender and lookup windows. The two-argument constructor
 * records the calling frame and creates one on-screen keyboard and one number pad. It then runs
 * initComponents, which builds every component and its layout, and after that setWindowFull, which
 * sizes the window for the given screen. Key presses in the customer field and the three code
 * fields show the matching pad at this frame's top-left corner, and each button that has a
 * listener opens a new window that is handed this frame. Back makes the calling frame visible
 * again and disposes this one.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.ui.pccharge.JFrameGiftCardSale;
import com.obvenia.utilities.JFrameParent;

import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JFrame;

/**
 * Extends JFrameParent, which provides setWindowFull and the graphicsDevice member. initComponents
 * and the button handlers pass that member on to FunctionKeySetting and to the windows they open.
 */
public class JFrameOpenSale extends com.obvenia.utilities.JFrameParent {
   /**
    * Frame to return to when Back is pressed. Only the two-argument constructor sets it, so with
    * the one-argument constructor it keeps its null default.
    */
   JFrame parent = null;

   /**
    * On-screen keyboard shown for the customer field. The two-argument constructor creates it
    * once, and every key press on that field reuses the same instance.
    */
   JFrame jFrameKeyboard = null;

   /**
    * Number pad shared by the tax code, discount code and fix-discount code fields. It is created
    * once per sale frame, so all three fields move and show the same window.
    */
   JFrame jFrameNumberPad = null;

/**
 * Builds and sizes the window without a calling frame, which leaves parent, jFrameKeyboard and
 * jFrameNumberPad null.
 */
public JFrameOpenSale(GraphicsDevice graphicsDevice) {
    initComponents();
    // setWindowFull runs after initComponents, so it works on a frame that already holds its
    // components and has been packed to their preferred size.
    this.setWindowFull(graphicsDevice);
}
   /**
    * Main constructor. It stores the opening frame and creates both input pads before the
    * components are built, and those pads then last for the lifetime of this sale frame.
    */
   public JFrameOpenSale(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
      // parentObj fits the JFrame-typed field because JFrameParent is a JFrame subtype, which the
      // class declaration also shows.
      parent = parentObj;
      jFrameKeyboard = new JFrameKeyboard();
      jFrameNumberPad = new JFrameNumberPad();

      initComponents();
      this.setWindowFull(graphicsDevice);
   }

   /**
    * Creates every component and sets its font, text and listeners, then arranges the transaction
    * bar, the sales panel and the content pane with the swing-layout GroupLayout. It passes the
    * finished sales panel to FunctionKeySetting and packs the frame last. Every component must
    * exist before any layout group is built, because each group refers to the components through
    * their fields.
    */
   private void initComponents() {
      jScrollPane1 = new javax.swing.JScrollPane();
      jTable1 = new javax.swing.JTable();
      jPanelTransactions = new javax.swing.JPanel();
      jButtonSave = new javax.swing.JButton();
      jButtonVoid = new javax.swing.JButton();
      jButtonPrint = new javax.swing.JButton();
      jButtonSearch = new javax.swing.JButton();
      jButtonExit = new javax.swing.JButton();
      jPanelSales = new javax.swing.JPanel();

      jLabelDate = new javax.swing.JLabel();
      jLabelDate1 = new javax.swing.JLabel();
      
      jCheckBoxTaxExempt = new javax.swing.JCheckBox();
      jLabelCustomer = new javax.swing.JLabel();
      jTextFieldCustomer = new javax.swing.JTextField();
      jButtonFindCustomer = new javax.swing.JButton();
      jScrollPaneItems = new javax.swing.JScrollPane();
      jTableItems = new javax.swing.JTable();
      // Rows of 50 pixels make room for the 24-point bold font that is set on this table further
      // down. The row height survives the later setModel call.
      jTableItems.setRowHeight(50);
      jScrollBarItems = new javax.swing.JScrollBar();
      jButtonAddItem = new javax.swing.JButton();
      jButtonVoidItem = new javax.swing.JButton();
      jLabelItemTotal = new javax.swing.JLabel();
      jTextFieldItemTotal = new javax.swing.JTextField();
      jLabelDiscount = new javax.swing.JLabel();
      jTextFieldDiscount = new javax.swing.JTextField();
      jLabelTax = new javax.swing.JLabel();
      jTextFieldTax = new javax.swing.JTextField();
      jLabelNetTotal = new javax.swing.JLabel();
      jTextFieldNetTotal = new javax.swing.JTextField();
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
      jTextFieldTaxCode = new javax.swing.JTextField();
      jTextFieldDiscountCode = new javax.swing.JTextField();
      jLabelFixDiscount = new javax.swing.JLabel();
      jTextFieldFixDiscountCode = new javax.swing.JTextField();
      jTextFieldFixDiscount = new javax.swing.JTextField();
      jButtonItemLookup = new javax.swing.JButton();
      // Four empty rows under four placeholder headings, shown inside jScrollPane1.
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

      // Closing the window from the title bar disposes only this frame. Unlike Back, it does not
      // make parent visible again.
      setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
      setTitle("[POS] Open Sale");
      // The user cannot drag the window to another size, so it keeps the size that pack and
      // setWindowFull give it.
      setResizable(false);

      // Bevel type 0 is BevelBorder.RAISED, which gives the button bar a raised edge. jPanelSales
      // gets the same border further down.
      jPanelTransactions.setBorder(javax.swing.BorderFactory.createBevelBorder(0));

      // Font style 1 is Font.BOLD, and all five top-bar buttons use 14-point bold Arial.
      jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
      jButtonSave.setMnemonic('S');
      jButtonSave.setText("Save");

      jButtonVoid.setFont(new java.awt.Font("Arial", 1, 14));
      jButtonVoid.setMnemonic('C');
      jButtonVoid.setText("Void");

      jButtonPrint.setFont(new java.awt.Font("Arial", 1, 14));
      jButtonPrint.setMnemonic('P');
      jButtonPrint.setText("Print");

      jButtonSearch.setFont(new java.awt.Font("Arial", 1, 14));
      jButtonSearch.setMnemonic('S');
      jButtonSearch.setText("Search");

      jButtonExit.setFont(new java.awt.Font("Arial", 1, 14));
      jButtonExit.setMnemonic('X');
      jButtonExit.setText("Back");
      // Back is wired to jButtonExitActionPerformed, which shows the calling frame and then
      // disposes this one.
      jButtonExit.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonExitActionPerformed(evt);
         }
      });

      // The five buttons sit in one row. Fixed gaps such as add(72, 72, 72) use the same minimum,
      // preferred and maximum, so they never stretch. The closing container gap prefers 135 pixels
      // and can grow up to Short.MAX_VALUE, so any extra width goes to the right of Back.
      org.jdesktop.layout.GroupLayout jPanelTransactionsLayout = new org.jdesktop.layout.GroupLayout(jPanelTransactions);
      jPanelTransactions.setLayout(jPanelTransactionsLayout);
      jPanelTransactionsLayout.setHorizontalGroup(
              jPanelTransactionsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(jPanelTransactionsLayout.createSequentialGroup()
                              .add(72, 72, 72)
                              .add(jButtonSave, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 82, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .add(43, 43, 43)
                              .add(jButtonVoid, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .add(36, 36, 36)
                              .add(jButtonPrint)
                              .add(32, 32, 32)
                              .add(jButtonSearch)
                              .add(37, 37, 37)
                              .add(jButtonExit)
                              .addContainerGap(135, Short.MAX_VALUE))
      );

      // linkSize gives all five buttons one width: the largest preferred width among them. The row
      // therefore stays even, although only Save (82) and Void (94) have explicit widths in the
      // group.
      jPanelTransactionsLayout.linkSize(new java.awt.Component[] {jButtonExit, jButtonPrint, jButtonSave, jButtonSearch, jButtonVoid}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

      // The vertical group aligns the buttons on their text baseline. Save, Void, Print and Back
      // are fixed at 42 pixels high, and the bottom container gap can grow without limit.
      jPanelTransactionsLayout.setVerticalGroup(
              jPanelTransactionsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(jPanelTransactionsLayout.createSequentialGroup()
                              .addContainerGap()
                              .add(jPanelTransactionsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                      .add(jButtonSave, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(jButtonVoid, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(jButtonPrint, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(jButtonSearch)
                                      .add(jButtonExit, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                              .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
      );

      // Print and Search get one shared height, because Search has no explicit height in the
      // vertical group.
      jPanelTransactionsLayout.linkSize(new java.awt.Component[] {jButtonPrint, jButtonSearch}, org.jdesktop.layout.GroupLayout.VERTICAL);

      jPanelSales.setBorder(javax.swing.BorderFactory.createBevelBorder(0));

      // label date
      jLabelDate.setText("Date:");

      // label date 1
      jLabelDate1.setText("01/01/2004");
            
      // checkBox for Tax Exempt purpose
      jCheckBoxTaxExempt.setText("Tax Exempt");
      // An empty border and zero insets remove the check box's default padding, so it sits on the
      // header baseline like the labels next to it.
      jCheckBoxTaxExempt.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
      jCheckBoxTaxExempt.setMargin(new Insets(0, 0, 0, 0));

      // label customer
      jLabelCustomer.setText("Customer:");

      // textFieldCustomer
      jTextFieldCustomer.setEditable(false);
      // The customer field is neither editable nor enabled. Its only listener sends key presses to
      // the on-screen keyboard handler.
      jTextFieldCustomer.setEnabled(false);
      // Any key press calls jTextFieldCustomerKeyPressed, whatever the key; the handler never
      // reads the event.
      jTextFieldCustomer.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            jTextFieldCustomerKeyPressed(evt);
		   }
	   });

      //button FindCustomer
      jButtonFindCustomer.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonFindCustomer.setText("Find..");

      jScrollPaneItems.setFont(new java.awt.Font("Arial", 1, 24));
      // SoftBevelBorder type 0 is RAISED, matching the raised bevel borders on the two panels.
      jTableItems.setBorder(new javax.swing.border.SoftBevelBorder(0));
      jTableItems.setFont(new java.awt.Font("Arial", 1, 24));
      // The model starts with one row whose UPC is an empty string and whose other seven cells are
      // null. The columns, in order, are UPC, Description, SKU, Quantity, Price, Tax, Discount and
      // Total.
      jTableItems.setModel(new javax.swing.table.DefaultTableModel(
              new Object [][] {
                      {"", null, null, null, null, null, null, null}
              },
              new String [] {
                      "UPC", "Description", "SKU", "Quantity", "Price", "Tax", "Discount", "Total"
              }
      ) {
         // Column classes by index. JTable picks renderers and editors from them, so SKU (index 2)
         // is edited as an Integer and indexes 3 to 7 as Float, and numbers are right-aligned. If
         // typed text such as "abc" cannot be converted to the column's class, the editor stays
         // open with a red border and stores nothing.
         Class[] types = new Class [] {
                 String.class, String.class, Integer.class, Float.class, Float.class, Float.class, Float.class, Float.class
         };

         // Only SKU, Quantity and Price (indexes 2, 3 and 4) accept edits. UPC, Description, Tax,
         // Discount and Total are read-only in the table.
         boolean[] canEdit = new boolean [] {
                 false, false, true, true, true, false, false, false
         };

         // Both arrays hold eight entries, one for each column name. A new column needs an entry
         // in each array, or any lookup at its index throws ArrayIndexOutOfBoundsException.
         public Class getColumnClass(int columnIndex) {
            return types [columnIndex];
         }

         // Editability depends only on the column and ignores the row index. For example,
         // isCellEditable(5, 3) returns canEdit[3], which is true for Quantity.
         public boolean isCellEditable(int rowIndex, int columnIndex) {
            return canEdit [columnIndex];
         }
      });
      // The items table scrolls inside jScrollPaneItems, whose preferred width in the layout is
      // 634 pixels.
      jScrollPaneItems.setViewportView(jTableItems);

      jButtonAddItem.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonAddItem.setText("Add Item");

      jButtonVoidItem.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonVoidItem.setText("Void Item");

      jLabelItemTotal.setText("Item Total: ");

      // The item total, discount, tax and net total fields all start at 0.00, right-aligned,
      // read-only and disabled. They display figures but take neither typing nor focus.
      jTextFieldItemTotal.setEditable(false);
      jTextFieldItemTotal.setFont(new java.awt.Font("Arial", 1, 11));
      jTextFieldItemTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      jTextFieldItemTotal.setText("0.00");
      jTextFieldItemTotal.setEnabled(false);

      jLabelDiscount.setText("Discount:");

      jTextFieldDiscount.setEditable(false);
      jTextFieldDiscount.setFont(new java.awt.Font("Arial", 1, 11));
      jTextFieldDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      jTextFieldDiscount.setText("0.00");
      jTextFieldDiscount.setEnabled(false);

      jLabelTax.setText("Tax:");

      jTextFieldTax.setEditable(false);
      jTextFieldTax.setFont(new java.awt.Font("Arial", 1, 11));
      jTextFieldTax.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      jTextFieldTax.setText("0.00");
      jTextFieldTax.setEnabled(false);

      jLabelNetTotal.setText("Net Total:");

      jTextFieldNetTotal.setEditable(false);
      jTextFieldNetTotal.setFont(new java.awt.Font("Arial", 1, 11));
      jTextFieldNetTotal.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      jTextFieldNetTotal.setText("0.00");
      jTextFieldNetTotal.setEnabled(false);

      jButtonCashSale.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonCashSale.setText("Cash Sale");

      jButtonCreditCard.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonCreditCard.setText("Credit Card");
      // Credit Card forwards to jButtonCreditCardActionPerformed, which opens a card sale window
      // for this frame.
      jButtonCreditCard.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonCreditCardActionPerformed(evt);
         }
      });

      jButtonDebitCard.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonDebitCard.setText("Debit Card");
      // Debit Card, Check and Gift each forward to their own handler. Each handler opens the
      // matching sale window for this frame.
      jButtonDebitCard.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonDebitCardActionPerformed(evt);
         }
      });

      jButtonCheck.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonCheck.setText("Check");
      jButtonCheck.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonCheckActionPerformed(evt);
         }
      });

      jButtonGift.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonGift.setText("Gift");
      jButtonGift.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonGiftActionPerformed(evt);
         }
      });

      jButtonSplitTender.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonSplitTender.setText("Split Tender");

      jButtonAddInventory.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonAddInventory.setText("Add Inventory");
      // Add Inventory, Add Customer, Price Check and Lookup each open a separate window that is
      // given this frame and the graphicsDevice member.
      jButtonAddInventory.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonAddInventoryActionPerformed(evt);
         }
      });

      jButtonAddCustomer.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonAddCustomer.setText("Add Customer");
      jButtonAddCustomer.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonAddCustomerActionPerformed(evt);
         }
      });

      jButtonSpeedKeys.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonSpeedKeys.setText("Speed Keys");

      jButtonPriceLookup.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonPriceLookup.setText("Price Check");
      jButtonPriceLookup.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonPriceLookupActionPerformed(evt);
         }
      });

      // textFieldTaxCode
      jTextFieldTaxCode.setEditable(false);
      // Like the customer field, the tax, discount and fix-discount code fields are read-only and
      // disabled. Each one sends key presses to a handler that shows the shared number pad.
      jTextFieldTaxCode.setEnabled(false);
      jTextFieldTaxCode.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            jTextFieldTaxCodeKeyPressed(evt);
         }
      });

      // textFieldDiscountCode
      jTextFieldDiscountCode.setEditable(false);
      jTextFieldDiscountCode.setEnabled(false);
      jTextFieldDiscountCode.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            jTextFieldDiscountCodeKeyPressed(evt);
         }
      });

      // label FixDiscount
      jLabelFixDiscount.setText("Fix Amount Discount:");

      // textFieldFixDiscountCode
      jTextFieldFixDiscountCode.setEditable(false);
      jTextFieldFixDiscountCode.setEnabled(false);
      jTextFieldFixDiscountCode.addKeyListener(new java.awt.event.KeyAdapter() {
         public void keyPressed(java.awt.event.KeyEvent evt) {
            jTextFieldFixDiscountCodeKeyPressed(evt);
         }
      });

      // textFieldFixDiscount
      jTextFieldFixDiscount.setFont(new java.awt.Font("Arial", 1, 11));
      jTextFieldFixDiscount.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
      jTextFieldFixDiscount.setText("0.00");

      //button ItemLookup
      jButtonItemLookup.setFont(new java.awt.Font("Arial", 1, 11));
      jButtonItemLookup.setText("Lookup");
      jButtonItemLookup.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            jButtonItemLookupActionPerformed(evt);
         }
      });

      // Horizontally the sales panel is a parallel group of rows. The main row holds, in order, a
      // two-by-two block of tender buttons, a column with Debit Card and Split Tender, the three
      // code fields, the amount fields (preferred 125 pixels each) and a 40-pixel scroll bar, then
      // a fixed 127-pixel gap. The tender buttons use DEFAULT_SIZE with a preferred width of 99
      // and no maximum, so they widen when the group gains space. The Discount, Fix Amount
      // Discount and Tax labels each get their own row, pushed toward the right by a fixed
      // 497-pixel trailing gap. Below those come the item button row, the utility button row, and
      // the header row above the items pane.
      org.jdesktop.layout.GroupLayout jPanelSalesLayout = new org.jdesktop.layout.GroupLayout(jPanelSales);
      jPanelSales.setLayout(jPanelSalesLayout);
      jPanelSalesLayout.setHorizontalGroup(
              jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            		  .add(jPanelSalesLayout.createSequentialGroup()
                      .addContainerGap()
                      .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                              .add(jPanelSalesLayout.createSequentialGroup()
                                      .add(jButtonCashSale, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                      .add(jButtonCreditCard, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE))
                              .add(jPanelSalesLayout.createSequentialGroup()
                                      .add(jButtonCheck, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)
                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                      .add(jButtonGift, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 99, Short.MAX_VALUE)))
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                              .add(org.jdesktop.layout.GroupLayout.TRAILING, jButtonDebitCard, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE)
                              .add(org.jdesktop.layout.GroupLayout.TRAILING, jButtonSplitTender, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 112, Short.MAX_VALUE))
                      .add(11, 11, 11)
                      .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                      .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelSalesLayout.createSequentialGroup()
                                              .add(55, 55, 55)
                                              .add(jLabelItemTotal))
                                      .add(jPanelSalesLayout.createSequentialGroup()
                                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                                      .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldFixDiscountCode)
                                                      .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldTaxCode)
                                                      .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldDiscountCode, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 141, Short.MAX_VALUE))
                                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 39, Short.MAX_VALUE)))
                              .add(jPanelSalesLayout.createSequentialGroup()
                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                      .add(jLabelNetTotal)))
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                              .add(jTextFieldNetTotal, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                              .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldFixDiscount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                              .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldTax, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                              .add(org.jdesktop.layout.GroupLayout.LEADING, jTextFieldDiscount, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE)
                              .add(jTextFieldItemTotal, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 125, Short.MAX_VALUE))
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jScrollBarItems, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .add(127, 127, 127))
              .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelSalesLayout.createSequentialGroup()
                      .addContainerGap(283, Short.MAX_VALUE)
                      .add(jLabelDiscount)
                      .add(497, 497, 497))
              .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelSalesLayout.createSequentialGroup()
                      .addContainerGap(226, Short.MAX_VALUE)
                      .add(jLabelFixDiscount)
                      .add(497, 497, 497))
              .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanelSalesLayout.createSequentialGroup()
                      .addContainerGap(306, Short.MAX_VALUE)
                      .add(jLabelTax)
                      .add(497, 497, 497))
              .add(jPanelSalesLayout.createSequentialGroup()
                      .add(10, 10, 10)
                      .add(jButtonAddItem)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jButtonVoidItem)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jButtonItemLookup)
                      .addContainerGap(560, Short.MAX_VALUE))
              .add(jPanelSalesLayout.createSequentialGroup()
                      .add(10, 10, 10)
                      .add(jButtonAddInventory, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 116, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jButtonAddCustomer)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jButtonSpeedKeys)
                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                      .add(jButtonPriceLookup)
                      .addContainerGap(333, Short.MAX_VALUE))
              .add(jPanelSalesLayout.createSequentialGroup()
                      .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                              .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelSalesLayout.createSequentialGroup()
                                      .add(45, 45, 45)
                                      .add(jLabelDate)
                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                      .add(jLabelDate1)
                                      .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 104, Short.MAX_VALUE)
                                      .add(jCheckBoxTaxExempt)
                                      .add(31, 31, 31)
                                      .add(jLabelCustomer)
                                      .add(16, 16, 16)
                                      .add(jTextFieldCustomer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 169, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(17, 17, 17)
                                      .add(jButtonFindCustomer))
                              .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelSalesLayout.createSequentialGroup()
                                      .addContainerGap()
                                      .add(jScrollPaneItems, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 634, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                      .addContainerGap(168, Short.MAX_VALUE))
      );

      // Cash Sale, Check, Credit Card and Gift share the largest of their preferred widths, so the
      // two-by-two tender block stays an even grid.
      jPanelSalesLayout.linkSize(new java.awt.Component[] {jButtonCashSale, jButtonCheck, jButtonCreditCard, jButtonGift}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

      // Add Inventory, Add Customer, Speed Keys and Price Check also share one width. Add
      // Inventory's fixed 116 pixels takes part in that comparison through its preferred size in
      // the group.
      jPanelSalesLayout.linkSize(new java.awt.Component[] {jButtonAddCustomer, jButtonAddInventory, jButtonPriceLookup, jButtonSpeedKeys}, org.jdesktop.layout.GroupLayout.HORIZONTAL);

      // Vertically the panel stacks these bands: a 20-pixel top gap and the header row on one
      // baseline; a 28-pixel gap and the items pane beside the scroll bar (preferred 110 pixels,
      // free to grow); the item total and tax rows next to the item buttons; the discount and
      // fix-discount rows; then the tender and utility button rows beside Net Total; and finally
      // an 11-pixel bottom gap.
      jPanelSalesLayout.setVerticalGroup(
              jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(jPanelSalesLayout.createSequentialGroup()
                              .add(20, 20, 20)
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                      .add(jLabelCustomer)
                                      .add(jCheckBoxTaxExempt)
                                      .add(jLabelDate)
                                      .add(jLabelDate1)
                                      .add(jButtonFindCustomer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(jTextFieldCustomer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                              .add(28, 28, 28)
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                      .add(org.jdesktop.layout.GroupLayout.TRAILING, jScrollBarItems, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                                      .add(jScrollPaneItems, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE))
                              .add(1, 1, 1)
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                      .add(jPanelSalesLayout.createSequentialGroup()
                                              .add(13, 13, 13)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jLabelItemTotal)
                                                      .add(jTextFieldItemTotal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                              .add(9, 9, 9)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jLabelTax)
                                                      .add(jTextFieldTax, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jTextFieldTaxCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                                      .add(jPanelSalesLayout.createSequentialGroup()
                                              .add(19, 19, 19)
                                              .add(jButtonItemLookup, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 41, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                      .add(jPanelSalesLayout.createSequentialGroup()
                                              .add(20, 20, 20)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jButtonAddItem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonVoidItem, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                      .add(jTextFieldDiscount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(jLabelDiscount)
                                      .add(jTextFieldDiscountCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                      .add(jLabelFixDiscount)
                                      .add(jTextFieldFixDiscount, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                      .add(jTextFieldFixDiscountCode, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                      .add(jPanelSalesLayout.createSequentialGroup()
                                              .add(20, 20, 20)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jButtonCashSale, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonCreditCard, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonDebitCard, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jButtonCheck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonGift, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonSplitTender, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 17, Short.MAX_VALUE)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jButtonAddInventory, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonAddCustomer, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonSpeedKeys, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                                      .add(jButtonPriceLookup, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 42, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED))
                                      .add(jPanelSalesLayout.createSequentialGroup()
                                              .add(6, 6, 6)
                                              .add(jPanelSalesLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                                      .add(jLabelNetTotal)
                                                      .add(jTextFieldNetTotal, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                              .add(11, 11, 11))
      );

      // Add Item, Lookup and Void Item share one height, so the item buttons line up even though
      // Lookup is set to 41 pixels and the other two to 42.
      jPanelSalesLayout.linkSize(new java.awt.Component[] {jButtonAddItem, jButtonItemLookup, jButtonVoidItem}, org.jdesktop.layout.GroupLayout.VERTICAL);

      // All six tender buttons share one height, so Gift and Split Tender at 40 pixels line up
      // with the 42-pixel buttons beside them.
      jPanelSalesLayout.linkSize(new java.awt.Component[] {jButtonCashSale, jButtonCheck, jButtonCreditCard, jButtonDebitCard, jButtonGift, jButtonSplitTender}, org.jdesktop.layout.GroupLayout.VERTICAL);

      // The content pane stacks the transaction bar above the sales panel. Both stretch to the
      // full width between container gaps, and a gap of at least 56 pixels can grow below them.
      org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                              .addContainerGap()
                              .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                      .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelTransactions, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                      .add(org.jdesktop.layout.GroupLayout.LEADING, jPanelSales, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                              .addContainerGap())
      );

      layout.setVerticalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(layout.createSequentialGroup()
                              .addContainerGap()
                              .add(jPanelTransactions, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                              .add(jPanelSales, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                              .addContainerGap(56, Short.MAX_VALUE))
      );
      
      // initComponents has no parameter named graphicsDevice, so this is the member inherited
      // through JFrameParent, not the constructor's argument. FunctionKeySetting gets the sales
      // panel only after all of its buttons and fields have been added.
      FunctionKeySetting.setActions(jPanelSales,this,graphicsDevice);

      // pack sets the frame to the preferred size that the layouts above compute, so it has to run
      // after every setLayout and group call.
      pack();
   }

/**
 * Moves the shared number pad to this frame's top-left screen corner and shows it. getBounds gives
 * the frame's current position, so a frame at (0, 0) puts the pad at (0, 0) on top of it; the
 * pressed key is not used.
 */
private void jTextFieldFixDiscountCodeKeyPressed(KeyEvent evt) {
   jFrameNumberPad.setLocation( getBounds().x, getBounds().y);
   jFrameNumberPad.setVisible(true);
}

/**
 * The discount code field behaves the same way. The one jFrameNumberPad instance is moved and
 * shown again, so repeated presses never open a second pad.
 */
private void jTextFieldDiscountCodeKeyPressed(KeyEvent evt) {
   jFrameNumberPad.setLocation( getBounds().x, getBounds().y);
   jFrameNumberPad.setVisible(true);
}

/**
 * Key presses on the tax code field show the same shared number pad at the frame's current corner.
 * A frame at (100, 50) places it at (100, 50).
 */
private void jTextFieldTaxCodeKeyPressed(KeyEvent evt) {
   jFrameNumberPad.setLocation( getBounds().x, getBounds().y);
   jFrameNumberPad.setVisible(true);
}

/**
 * The customer field shows jFrameKeyboard instead of the number pad, placed the same way at this
 * frame's top-left corner.
 */
private void jTextFieldCustomerKeyPressed(KeyEvent evt) {
   jFrameKeyboard.setLocation( getBounds().x, getBounds().y);
   jFrameKeyboard.setVisible(true);
}

/**
 * Each click builds a new JFramePriceLookup for this frame and shows it. No reference is kept, so
 * several clicks open several lookup windows.
 */
private void jButtonPriceLookupActionPerformed(java.awt.event.ActionEvent evt) {
 	JFrame jFrameAddItem = new JFramePriceLookup(this,graphicsDevice);
 	jFrameAddItem.setVisible(true);
}

/**
 * Add Customer opens a new JFrameCustomer window for this frame on each click, and that window
 * handles everything after it is shown.
 */
private void jButtonAddCustomerActionPerformed(java.awt.event.ActionEvent evt) {
	JFrame jFrameAddItem = new JFrameCustomer(this,graphicsDevice);
	jFrameAddItem.setVisible(true);
}

/**
 * Add Inventory opens a new JFrameAddItem window, again one per click and given this frame as its
 * parent argument.
 */
private void jButtonAddInventoryActionPerformed(java.awt.event.ActionEvent evt) {
 	JFrame jFrameAddItem = new JFrameAddItem(this,graphicsDevice);
 	jFrameAddItem.setVisible(true);
}

/**
 * Lookup opens a new JFrameItemLookup window. Its only link back to this frame is the reference
 * passed to its constructor.
 */
private void jButtonItemLookupActionPerformed(java.awt.event.ActionEvent evt) {
    JFrame jFrameItemLookup = new JFrameItemLookup(this,graphicsDevice);
    jFrameItemLookup.setVisible(true);
}

/**
 * Opens a debit card sale window with creditCardFlag set to false. Any exception thrown while the
 * window is built or shown is printed with its stack trace, and this frame stays open.
 */
private void jButtonDebitCardActionPerformed(java.awt.event.ActionEvent evt) {
   try
   {    	   
	boolean creditCardFlag = false;
	JFrame jFrameDebitCardSale = new JFrameDebitCardSale(this,graphicsDevice,creditCardFlag);
	jFrameDebitCardSale.setVisible(true);
   }
   catch(Exception ex)
   {ex.printStackTrace();}
}

/**
 * Opens a gift card sale window for this frame. If its construction or display throws, the stack
 * trace is printed and the click has no further effect.
 */
private void jButtonGiftActionPerformed(java.awt.event.ActionEvent evt) {
   try
   {
   JFrame jFrameGiftCardSale = new JFrameGiftCardSale(this,graphicsDevice);
   jFrameGiftCardSale.setVisible(true);
   }
   catch(Exception ex)
   {ex.printStackTrace();}
}

/**
 * Opens a check sale window the same way, with the same catch-and-print handling of any exception.
 */
private void jButtonCheckActionPerformed(java.awt.event.ActionEvent evt) {
   try
   {   
	JFrame jFrameCheckSale = new JFrameCheckSale(this,graphicsDevice);
	jFrameCheckSale.setVisible(true);
   }
   catch(Exception ex)
   {ex.printStackTrace();}
}

/**
 * The Credit Card button also opens JFrameDebitCardSale. The variable is typed JFrameParent here
 * and JFrame in the debit handler, and both compile because JFrameDebitCardSale is a JFrameParent.
 */
private void jButtonCreditCardActionPerformed(java.awt.event.ActionEvent evt) {
  try
   {
	boolean creditCardFlag = false;
	JFrameParent jFrameDebitCardSale = new JFrameDebitCardSale(this,graphicsDevice,creditCardFlag);
	jFrameDebitCardSale.setVisible(true);
   }
   catch(Exception ex)
   {ex.printStackTrace();}
}

   /**
    * Returns to the frame that opened this one. parent is made visible first, and then this frame
    * is disposed and its native window released. jFrameKeyboard and jFrameNumberPad are separate
    * frames that this call leaves alone.
    */
   private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
        
      parent.setVisible(true);
      dispose();
   }

// Variables declaration - do not modify
   private javax.swing.JScrollPane jScrollPane1;
   private javax.swing.JTable jTable1;
   private javax.swing.JPanel jPanelTransactions;
   private javax.swing.JButton jButtonSave;
   private javax.swing.JButton jButtonVoid;
   private javax.swing.JButton jButtonPrint;
   private javax.swing.JButton jButtonSearch;
   private javax.swing.JButton jButtonExit;
   private javax.swing.JPanel jPanelSales;
   private javax.swing.JLabel jLabelDate;
   private javax.swing.JLabel jLabelDate1;
   private javax.swing.JCheckBox jCheckBoxTaxExempt;
   private javax.swing.JLabel jLabelCustomer;
   private javax.swing.JTextField jTextFieldCustomer;
   private javax.swing.JButton jButtonFindCustomer;
   private javax.swing.JScrollPane jScrollPaneItems;
   /**
    * Sale line items. Their model is the anonymous DefaultTableModel from initComponents, which
    * fixes each column's class and whether it can be edited.
    */
   private javax.swing.JTable jTableItems;
   /**
    * Scroll bar placed 40 pixels wide to the right of the amount fields. Vertically it shares the
    * items pane's band.
    */
   private javax.swing.JScrollBar jScrollBarItems;
   private javax.swing.JButton jButtonAddItem;
   private javax.swing.JButton jButtonVoidItem;
   private javax.swing.JLabel jLabelItemTotal;
   /**
    * Item total shown at the top of the amount column, starting at 0.00.
    */
   private javax.swing.JTextField jTextFieldItemTotal;
   private javax.swing.JLabel jLabelDiscount;
   private javax.swing.JTextField jTextFieldDiscount;
   private javax.swing.JLabel jLabelTax;
   private javax.swing.JTextField jTextFieldTax;
   private javax.swing.JLabel jLabelNetTotal;
   private javax.swing.JTextField jTextFieldNetTotal;
   private javax.swing.JButton jButtonCashSale;
   private javax.swing.JButton jButtonCreditCard;
   private javax.swing.JButton jButtonDebitCard;
   private javax.swing.JButton jButtonCheck;
   private javax.swing.JButton jButtonGift;
   private javax.swing.JButton jButtonSplitTender;
   private javax.swing.JButton jButtonAddCustomer;
   private javax.swing.JButton jButtonAddInventory;
   private javax.swing.JButton jButtonSpeedKeys;
   /**
    * The tax code, discount code and fix-discount code fields line up with the Tax, Discount and
    * Fix Amount Discount rows. They share a width with a preferred value of 141 pixels.
    */
   private javax.swing.JTextField jTextFieldTaxCode;
   private javax.swing.JTextField jTextFieldDiscountCode;
   private javax.swing.JLabel jLabelFixDiscount;
   private javax.swing.JTextField jTextFieldFixDiscountCode;
   /**
    * The one amount field that accepts typed input, laid out 28 pixels high on the fix-discount
    * row.
    */
   private javax.swing.JTextField jTextFieldFixDiscount;
   private javax.swing.JButton jButtonItemLookup;
   private javax.swing.JButton jButtonPriceLookup;

   // End of variables declaration

}
