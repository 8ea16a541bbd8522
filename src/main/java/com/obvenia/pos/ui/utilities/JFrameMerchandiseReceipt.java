/*
 * A full-screen Swing frame that shows a merchandise receiving receipt. It has header labels for
 * transaction number, date, venue and an optional purchase order number, and below them a
 * read-only table of received items that ends in a totals row. The constructor taking a receipt
 * list unpacks header values and the item list into fields before initComponents runs, because
 * initComponents reads those fields to fill the labels and rows. Each row goes through addRow,
 * which builds a 15-cell vector with createBlankElement and appends it to the rows vector behind
 * tableModel. The back and OK buttons both dispose this frame, or go to the re-login screen once
 * the session has timed out.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the merchandise receiving receipt with the received items and their
 * totals.
 */
public class JFrameMerchandiseReceipt extends JFrameParent implements
        TableModelListener {

    private static final long serialVersionUID = 7403716010372922761L;
    /**
     * Holds the value passed to setHotKeys.
     */
    private boolean flag = false;
    /**
     * Frame that the back button shows again; it stays null when the single-argument constructor
     * is used, so that button needs one of the other constructors.
     */
    JFrameParent parent = null;
    /**
     * On-screen keyboard used by setData and setKeyPadData; every constructor except the first one
     * creates it.
     */
    JFrameKeyboard jFrameKeyboard = null;
    /**
     * rows holds one Vector per table row and columns the header strings; initComponents hands
     * both to tableModel, so appending to rows changes the table's data directly.
     */
    Vector rows, columns;
    DefaultTableModel tableModel, tableModel2;
    String strTransactionNumber = null;
    String strBarCodeData = "";
    /**
     * Compared by the back button handler to choose how the parent is restored; it must be set
     * with setFormName before that button is pressed.
     */
    String FormName = null;
    public InputStream inputStream;
    public SerialPort serialPort;
    /**
     * transactionNo, date, venue and poNo fill the header labels; source, storeName and remark are
     * kept in fields; itemList holds one String array per received item.
     */
    private String receiptStr = null;
    private ArrayList itemList = null;
    private String transactionNo = null;
    private String poNo = null;
    private String date = null;
    private String venue = null;
    private String source = null;
    private String storeName = null;
    private String remark = null;

    /**
     * Creates new form JFrameMerchandiseReceipt
     * 
     * @param gDev
     */
    public JFrameMerchandiseReceipt(GraphicsDevice gDev) {
        // initComponents must come first because it creates jTable1 and jPanel1; the row height of
        // 40 then replaces the 50 set inside initComponents.
        initComponents();
        this.setWindowFull(gDev);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
                "res/images/transfer_receipt_back.jpg")));
        jTable1.setRowHeight(40);
    }

    /**
     * Same setup as the single-argument constructor, plus the parent frame and the on-screen
     * keyboard.
     */
    public JFrameMerchandiseReceipt(JFrameParent _parent, GraphicsDevice gDev) {
        initComponents();
        this.setWindowFull(gDev);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
                "res/images/transfer_receipt_back.jpg")));
        parent = _parent;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
    }

    /**
     * Also records a transaction number; the header labels still come from the receipt fields,
     * which stay null here.
     */
    public JFrameMerchandiseReceipt(JFrameParent _parent,
            String strTransactionNumber, GraphicsDevice gDev) {
        initComponents();
        this.setWindowFull(gDev);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
                "res/images/transfer_receipt_back.jpg")));
        parent = _parent;
        this.strTransactionNumber = strTransactionNumber;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
        this.setWindowFull(gDev);
    }

    /**
     * Creates new form JFrameMerchandiseReceipt
     * 
     * @param _parent
     * @param gDev
     * @param _receiptList
     */
    public JFrameMerchandiseReceipt(JFrameParent _parent,
            GraphicsDevice gDev, ArrayList _receiptList) {

        // Expected layout: entries 0 to 6 are the header strings (transaction, PO number, date,
        // venue, source, store name, remark) and entry 7 is an ArrayList of 15-element String
        // arrays. A non-empty list must therefore hold at least eight entries.
        if (_receiptList != null && _receiptList.size() > 0) {
            String[] row = new String[7];
            row[0] = (String) _receiptList.get(0);
            transactionNo = row[0];
            row[1] = (String) _receiptList.get(1);
            poNo = row[1];
            row[2] = (String) _receiptList.get(2);
            date = row[2];
            row[3] = (String) _receiptList.get(3);
            venue = row[3];
            row[4] = (String) _receiptList.get(4);
            source = row[4];
            row[5] = (String) _receiptList.get(5);
            storeName = row[5];
            row[6] = (String) _receiptList.get(6);
            remark = row[6];
            itemList = (ArrayList) _receiptList.get(7);
        }

        // Runs after the unpacking so that the labels and table rows built in initComponents see
        // the receipt values.
        initComponents();
        this.setWindowFull(gDev);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
                "res/images/transfer_receipt_back.jpg")));

        parent = _parent;
        jFrameKeyboard = new JFrameKeyboard(this);

        jTable1.setRowHeight(40);
    }

    public void setFormName(String fName) {
        this.FormName = fName;
    }

    public void setHotKeys(boolean b) {
        flag = b;
    }

    /**
     * Only resets the row height to 40.
     */
    public void formLoad() {
        jTable1.setRowHeight(40);

    }

    /**
     * Appends names to the shared columns vector; when called inside initComponents this happens
     * before setDataVector, so the model starts with all 15 columns.
     */
    public void addColumns(String colName[]) {
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }

    }

    public void setTransactionNumber(String _transNo) {
        strTransactionNumber = _transNo;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // Builds the whole form in absolute pixel positions on a 1024x768 panel and fills the
        // table from itemList; the caller must have set the receipt fields beforehand.
        jPanel1 = new JPanel();

        jButton1 = new JButton();
        jButtonOK = new JButton();
        jScrollPane1 = new JScrollPane();
        jButtonSupport = new JButton();
        rows = new Vector();
        columns = new Vector();

        // The html headers with br tags render as two lines, which is why the header height is
        // raised to 40 further down.
        String[] columnNames = { "Item#",
                "<html>Item <br/>SKU</html>", "Supplier", "Description",
                "Style", "Color", "Size", "<html>Bin <br/>Location</html>",
                "<html>Item <br/>Recd</html>",
                "<html>Unit <br/>Cost</html>",
                "<html>Unit <br/>Retail</html>",
                "<html>Extended <br/>Cost</html>",
                "<html>Extended <br/>Retail</html>", "Freight", "Comment" };
        addColumns(columnNames);
        // Overriding isCellEditable makes every cell read-only.
        tableModel = new DefaultTableModel() {

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return false;
            }
        };
        // DefaultTableModel keeps these two vectors themselves, so addRow can append to rows and
        // then fire an event instead of calling the model's own addRow.
        tableModel.setDataVector(rows, columns);
        jTable1 = new JTable();
        jTable1.setRowHeight(50);
        jTable1.setModel(tableModel);

        jButtonLogo = new JButton();
        // With a null layout, every component needs the explicit setBounds call that follows its
        // add.
        getContentPane().setLayout(null);

        // The window close button is ignored, so the frame is left only through the back or OK
        // buttons.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Merchandise Receiving Receipt");
        setResizable(false);

        jPanel1.setLayout(null);

        jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        jLabel1 = new javax.swing.JLabel();
        jLabel1.setFont(new Font("Arial", 1, 20)); // NOI18N
        jLabel1
                .setText("");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(370, 230, 500, 25);

        jLabelTransNo = new JLabel();
        jLabelTransNo.setFont(new Font("Arial", 0, 14));
        jLabelTransNo.setText("Transaction Number: ");
        jPanel1.add(jLabelTransNo);
        jLabelTransNo.setBounds(120, 280, 200, 25);

        jLabelTransNoVal = new JLabel();
        jLabelTransNoVal.setFont(new Font("Arial", 0, 14));
        jLabelTransNoVal.setText(transactionNo);
        jPanel1.add(jLabelTransNoVal);
        jLabelTransNoVal.setBounds(280, 280, 250, 25);
        jLabelDate = new JLabel();
        jLabelDate.setFont(new Font("Arial", 0, 14));
        jLabelDate.setText("Date: ");
        jPanel1.add(jLabelDate);
        jLabelDate.setBounds(120, 305, 50, 25);
        jLabelDateVal = new JLabel();
        jLabelDateVal.setFont(new Font("Arial", 0, 14));
        jLabelDateVal.setText(date);
        jPanel1.add(jLabelDateVal);
        jLabelDateVal.setBounds(170, 305, 100, 25);

        jLabelVenue = new JLabel();
        jLabelVenue.setFont(new Font("Arial", 0, 14));
        jLabelVenue.setText("Venue: ");
        jPanel1.add(jLabelVenue);
        jLabelVenue.setBounds(625, 305, 50, 25);
        jLabelVenueVal = new JLabel();
        jLabelVenueVal.setFont(new Font("Arial", 0, 14));
        jLabelVenueVal.setText(venue);
        jPanel1.add(jLabelVenueVal);
        jLabelVenueVal.setBounds(685, 305, 200, 25);
        // The purchase order line appears only when poNo has non-blank text; for example "  " is
        // skipped, and jLabelSource and jLabelSourceVal then stay null.
        if (poNo != null && poNo.equals("") == false && poNo.toString().trim().length() > 0) {
            jLabelSource = new JLabel();
            jLabelSource.setFont(new Font("Arial", 0, 14));
            jLabelSource.setText("Purchase order Number: ");
            jPanel1.add(jLabelSource);
            jLabelSource.setBounds(120, 330, 210, 25);
            jLabelSourceVal = new JLabel();
            jLabelSourceVal.setFont(new Font("Arial", 0, 14));
            jLabelSourceVal.setText(poNo);
            jPanel1.add(jLabelSourceVal);
            jLabelSourceVal.setBounds(330, 330, 400, 25);

        }

        jLabelMessage = new JLabel();
        jLabelMessage.setFont(new Font("Arial", 0, 12));
        jLabelMessage
                .setText("This form is used to receive the items to Store using merchandise receiving. ");
        jPanel1.add(jLabelMessage);
        jLabelMessage.setBounds(120, 365, 720, 15);

        ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
        jButton1.setIcon(backIcon);
        jButton1.setFont(new Font("Arial", 1, 20));
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(887, 537, 97, 94);

        ImageIcon backIcon2 = new ImageIcon(
                "res/images/ok_button_fullsize.jpg");
        jButtonOK.setIcon(backIcon2);
        jButtonOK.setFont(new Font("Arial", 1, 20));
        jButtonOK.setBorderPainted(false);
        jButtonOK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonOK);
        jButtonOK.setBounds(507, 674, 127, 67);

        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
            }

        });
        // The 800x70 preferred viewport size is not what controls the layout; the null layout
        // makes the scroll pane's bounds of 730x150 decide the visible area.
        jTable1.setPreferredScrollableViewportSize(new java.awt.Dimension(800,
                70));
        jTable1.setModel(tableModel);
        jTable1.setRowSelectionAllowed(false);
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.setColumnSelectionAllowed(false);
        jTable1.getTableHeader().setPreferredSize(
                new Dimension(jTable1.getTableHeader().getPreferredSize().width, 40));
        // Adds one row per item and then a totals row. If any exception is thrown, for example a
        // NumberFormatException from parseFloat on a non-numeric count, it is logged and the loop
        // stops, leaving the rows already added and no totals row.
        try {
            if (itemList != null && itemList.size() > 0) {
                String iItemId = "";
                String iItemSKU = "";
                String iSupplier = "";
                String iDescription = "";
                String iStyle = "";
                String iColor = "";
                String iSize = "";
                String iBinLocation = "";
                String iItemsRecd = "";
                String iUnitCost = "";
                String iUnitRetail = "";
                String iExtendedCost = "";
                String iExtendedRetail = "";
                String iFreight = "";
                String iComment = "";
                // The totals are summed as floats and shown through String.valueOf, so counts "2"
                // and "3" display as "5.0".
                float totalItemRecd = 0;
                float totalExtendedCost = 0;
                float totalExtendedRetail = 0;
                float totalFreight = 0;
                for (int lCnt = 0; lCnt < itemList.size(); lCnt++) {
                    iItemId = ((String[]) itemList.get(lCnt))[0];
                    iItemSKU = ((String[]) itemList.get(lCnt))[1];
                    iSupplier = ((String[]) itemList.get(lCnt))[2];
                    iDescription = ((String[]) itemList.get(lCnt))[3];
                    iStyle = ((String[]) itemList.get(lCnt))[4];
                    iColor = ((String[]) itemList.get(lCnt))[5];
                    iSize = ((String[]) itemList.get(lCnt))[6];
                    iBinLocation = ((String[]) itemList.get(lCnt))[7];
                    // Turns null into "", so createBlankElement can call isEmpty on the bin
                    // location.
                    if (iBinLocation == null || iBinLocation.equals(""))
                        iBinLocation = "";

                    iItemsRecd = ((String[]) itemList.get(lCnt))[8];
                    // The received count and the extended cost and retail must parse as numbers
                    // for every item. Freight is summed only when it is non-null and non-empty, so
                    // a blank freight adds nothing.
                    totalItemRecd = totalItemRecd + Float.parseFloat(iItemsRecd);
                    iUnitCost = ((String[]) itemList.get(lCnt))[9];
                    iUnitRetail = ((String[]) itemList.get(lCnt))[10];
                    iExtendedCost = ((String[]) itemList.get(lCnt))[11];
                    totalExtendedCost = totalExtendedCost + Float.parseFloat(iExtendedCost);
                    iExtendedRetail = ((String[]) itemList.get(lCnt))[12];
                    totalExtendedRetail = totalExtendedRetail + Float.parseFloat(iExtendedRetail);
                    iFreight = ((String[]) itemList.get(lCnt))[13];
                    if (iFreight != null && iFreight.length() > 0)
                        totalFreight = totalFreight + Float.parseFloat(iFreight);
                    iComment = ((String[]) itemList.get(lCnt))[14];
                    addRow(iItemId, iItemSKU, iSupplier, iDescription, iStyle, iColor, iSize,
                            iBinLocation, iItemsRecd, iUnitCost, iUnitRetail, iExtendedCost, iExtendedRetail, iFreight, iComment);
                    // Because of this reset, iComment is "" after the last pass, which leaves the
                    // totals row's comment cell blank.
                    iItemId = "";
                    iItemSKU = "";
                    iSupplier = "";
                    iDescription = "";
                    iStyle = "";
                    iColor = "";
                    iSize = "";
                    iBinLocation = "";
                    iItemsRecd = "";
                    iUnitCost = "";
                    iUnitRetail = "";
                    iExtendedCost = "";
                    iExtendedRetail = "";
                    iFreight = "";
                    iComment = "";
                }
                // The totals row puts "Total" under Bin Location and the sums under Item Recd,
                // Extended Cost, Extended Retail and Freight. For example, extended costs "10.5"
                // and "4.5" show as "15.0".
                addRow("", "", "", "", "", "", "", "Total",
                        String.valueOf(totalItemRecd), "", "",
                        String.valueOf(totalExtendedCost),
                        String.valueOf(totalExtendedRetail),
                        String.valueOf(totalFreight), iComment);

            }
        } catch (Exception e) {
            Constants.logger.error("Error in merchadise Receipt :: " + e);
        }
        jScrollPane1.setViewportView(jTable1);
        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(120, 410, 730, 150);

        ImageIcon supportIcon = null;

        // The icon reflects live support availability when the form is built; the click handler
        // checks availability again.
        if (Miscellaneous.isLiveSupportAvailable()) {
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg"); // NOI18N
        } else {
            supportIcon = new ImageIcon("res/images/ls_s_off.jpg"); // NOI18N
        }
        jButtonSupport.setIcon(supportIcon); // NOI18N
        jButtonSupport.setFont(new Font("Arial", 1, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1,
                1));
        jButtonSupport
                .addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        jButtonjButtonSupportActionPerformed(evt);
                    }
                });

        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804, 672, 60, 60);

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg"); // NOI18N
        if (logoIcon != null)
            jButtonLogo.setIcon(logoIcon); // NOI18N
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(90, 76, 110, 110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        // Binds the function-key actions to the panel for this frame.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
        pack();

    }

    /**
     * Hands the text area to the on-screen keyboard and shows it at this frame's top-left corner;
     * it needs a constructor that created jFrameKeyboard.
     */
    public void setKeyPadData(JTextArea TF) {
        jFrameKeyboard._setData(TF);
        jFrameKeyboard.setLocation((int) (this.getBounds().x), (int) (this
                .getBounds().y));
        jFrameKeyboard.setVisible(true);
    }

    /**
     * Sets the column's minimum and maximum width to zero in both the table's column model and the
     * header's column model.
     */
    private void HideColumn(int column) {
        jTable1.getColumnModel().getColumn(column).setMaxWidth(0);
        jTable1.getColumnModel().getColumn(column).setMinWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(column)
                .setMaxWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(column)
                .setMinWidth(0);
    }

    /**
     * Puts a centring renderer on one column. A later addRow fires a structure change, and the
     * table then rebuilds its columns and drops this renderer.
     */
    private void AlignColumn(int column) {
        DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
        tcrColumn.setHorizontalAlignment(SwingConstants.CENTER);
        jTable1.getColumnModel().getColumn(column).setCellRenderer(tcrColumn);
    }

    /**
     * Same as setKeyPadData, but for a single-line text field.
     */
    public void setData(JTextField TF) {
        jFrameKeyboard._setData(TF);
        jFrameKeyboard.setLocation((int) (this.getBounds().x), (int) (this
                .getBounds().y));
        jFrameKeyboard.setVisible(true);
    }

    /**
     * Back button. With a live session, both branches clear the parent's submitFlag, show the
     * parent and size it to full screen, and then dispose this frame. Only the branch for
     * "JFrameMerchandiseReceiving" also re-enables the parent.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (FormName.equals("JFrameMerchandiseReceiving")) {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setEnabled(true);
                parent.setWindowFull(graphicsDevice);

                this.dispose();
            } else {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    /**
     * OK button: opens a new utilities menu frame instead of returning to the parent, then
     * disposes this frame.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {
        if (UserManagement.getInstance().sessionTimedout() == false) {
            JFrame jFrameMenuUtilities = new JFrameMenuUtils(graphicsDevice);
            jFrameMenuUtilities.setVisible(true);
            jFrameMenuUtilities.setEnabled(true);
            this.dispose();
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Appends one row to the shared rows vector and fires a structure change. With the table's
     * default automatic column creation, this rebuilds all columns, so per-column widths or
     * renderers set earlier are lost on every call.
     */
    public void addRow(String itemId, String itemSKU, String supplier,
            String decription, String style, String color, String size,
            String binLocation, String itemsRecd, String unitCost,
            String unitRetail, String extndCost,
            String extndRetail, String freight, String comment) {
        Vector r = new Vector(12);
        r = createBlankElement(itemId, itemSKU, supplier, decription, style,
                color, size, binLocation, itemsRecd, unitCost, unitRetail,
                extndCost, extndRetail, freight, comment);
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement(r);
        tableModel.fireTableStructureChanged();
    }

    /**
     * Returns the 15 cells in header order. Style, color, size and bin location become "" when
     * they are empty or equal to the text "null" in any case, so "NULL" shows as blank. The other
     * values go in unchanged, and every argument that is checked must be non-null.
     */
    public Vector createBlankElement(String itemId, String itemSKU,
            String supplier, String decription, String style, String color,
            String size, String binLocation, String itemsRecd,
            String unitCost, String unitRetail,
            String extndCost, String extndRetail, String freight, String comment) {
        Vector t = new Vector();
        t.addElement(itemId);
        t.addElement(itemSKU);
        t.addElement(supplier);
        t.addElement(decription);
        if (style.isEmpty() == false && style.equalsIgnoreCase("null") == false) {
            t.addElement(style);
        } else {
            t.addElement("");
        }
        if (color.isEmpty() == false && color.equalsIgnoreCase("null") == false) {
            t.addElement(color);
        } else {
            t.addElement("");
        }
        if (size.isEmpty() == false && size.equalsIgnoreCase("null") == false) {
            t.addElement(size);
        } else {
            t.addElement("");
        }
        if (binLocation.isEmpty() == false && binLocation.equalsIgnoreCase("null") == false)
            t.addElement(binLocation);
        else{
            t.addElement("");
        }
        // An empty count is replaced by the same empty string, so this branch and the freight one
        // below pass the value through unchanged.
        if (itemsRecd.isEmpty() == false) {
            t.addElement(itemsRecd);
        } else {
            t.addElement("");
        }

        t.addElement(unitCost);
        t.addElement(unitRetail);
        t.addElement(extndCost);
        t.addElement(extndRetail);

        if (freight.isEmpty() == false) {
            t.addElement(freight);
        } else {
            t.addElement("");
        }
        t.addElement(comment);
        return t;
    }

    /**
     * Revalidates the table when a model event arrives; the row and column indexes are read into
     * locals only.
     */
    public void tableChanged(TableModelEvent e) {
        String msg = "";
        jTable1.revalidate();

        int row = e.getFirstRow();
        int lastRow = e.getLastRow();
        int column = e.getColumn();

    }

    /**
     * A value of -1 for either index means no selection; otherwise exactly cell (i, j) is
     * selected.
     */
    public void selectCell(int i, int j) {
        if (i != -1 && j != -1) {
            jTable1.setRowSelectionInterval(i, i);
            jTable1.setColumnSelectionInterval(j, j);
        }
    }

    /**
     * Does nothing when live support is unavailable; otherwise it drops always-on-top, so a
     * support window can appear above this full-screen frame, and creates the support type
     * selection window.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {

            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }

    /**
     * Components created in initComponents and positioned there by setBounds.
     */
    private JButton jButtonSupport;
    private JButton jButton1;
    private JButton jButtonOK;
    private JButton jButtonLogo;
    private JLabel jLabelTransNo;
    private JLabel jLabelTransNoVal;
    private JLabel jLabelDateVal;
    private JLabel jLabelVenueVal;
    private JLabel jLabelVenue;
    private JLabel jLabelDate;
    private JLabel jLabelEvent;
    private JLabel jLabelSource;
    private JLabel jLabelSourceVal;
    private JLabel jLabelDestination;
    private JLabel jLabelDestinationVal;
    private JLabel jLabelMessage;
    private JLabel jLabelPulledBy;
    private JLabel jLabelReceivedBy;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;

}
