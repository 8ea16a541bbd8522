/*
 * Shows today's activity totals for the current register in a two-column Swing table and prints
 * them as fixed-width text. The constructors call initComponents, which builds the table over the
 * shared rows and columns vectors. They then call formLoad, which sets the register label and
 * calls setDataList; that method runs six SQL queries and appends each result row through addRow.
 * The Print button reads the rows back from the table, and Back re-shows the parent frame.
 * compareLocalAndServerTransactions compares local and server transaction records for the register
 * and, after the user confirms, pushes the unmatched ones through CASDataCommunicator.
 */
package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.BorderLayout;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class JFrameActivityCountReport extends JFrameParent implements TableModelListener {

    /**
     * Frame that the Back button re-shows. Only the two-argument constructor assigns it; the
     * one-argument constructor leaves it null.
     */
    JFrameParent parent = null;
    /**
     * Live data vector for the table model: setDataVector receives this same object, so addRow
     * appends to it directly and fires no model event.
     */
    Vector rows;
    /**
     * Column header names, filled by addColumns before the model is built. The order here is the
     * order used by createBlankElement.
     */
    Vector columns;
    DefaultTableModel tableModel;
    String strTransactionNumber = null;
    private DefaultListModel jListModel = null;

    /**
     * initComponents must run before formLoad, because formLoad writes to jLabelRegisterID and
     * jTable1 and setDataList appends to rows, all of which initComponents creates. The setSize
     * after pack replaces the packed size with a fixed 846 by 637.
     */
    public JFrameActivityCountReport(GraphicsDevice gDev) {
        initComponents();
        this.setSize(846, 637);
        this.setLocation(100, 60);
        formLoad();
        setWindowFull(gDev);
    }

    /**
     * Same build order as the other constructor, but it stores the parent first so that the Back
     * handler has a frame to return to.
     */
    public JFrameActivityCountReport(JFrameParent parentObj, GraphicsDevice gDev) {
        Constants.logger.info("JFrameActivityCountReport ");
        parent = parentObj;

        initComponents();
        this.setSize(846, 637);
        this.setLocation(100, 60);
        formLoad();
        setWindowFull(gDev);
    }

    /**
     * Appends one row to the vector the model holds, so the new row takes the next index after
     * those from earlier queries. Because no fireTableRowsInserted is sent, the call to
     * jTable1.addNotify is what prompts the table to pick up the new row.
     */
    public void addRow(String description, String amount) {
        Vector r = new Vector();
        r = createBlankElement(description, amount);
        rows.addElement(r);
        jTable1.addNotify();
    }

    /**
     * Builds a row whose element 0 falls under "Description" and element 1 under "Total", matching
     * the order the columns were added in.
     */
    public Vector createBlankElement(String description, String amount) {
        Vector t = new Vector();
        t.addElement(description);
        t.addElement(amount);
        return t;
    }

    /**
     * Reads the register ID from the UserManagement singleton for the header label and sets a
     * 40-pixel row height. It then loads today's figures, so the table is filled before the window
     * is made full screen.
     */
    public void formLoad() {
        UserManagement userMgt = null;
        userMgt = UserManagement.getInstance();
        jLabelRegisterID.setText("Register ID: " + userMgt.getRegisterID());
        jTable1.setRowHeight(40);

        setDataList();
    }

    /**
     * Appends names in array order to the columns vector. It is called once from initComponents
     * before setDataVector, and calling it again would add more header names to the same vector.
     */
    public void addColumns(String colName[]) {

        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }
    }

    public void setTransactionNumber(String strTransactionNo) {
        strTransactionNumber = strTransactionNo;
    }

    private void initComponents() {

        jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        // Both vectors must exist before addColumns and setDataVector use them; the model starts
        // with two columns and no rows.
        rows = new Vector();
        columns = new Vector();
        //table column name defined here
        String columnNames[] = {"Description", "Total"};
        addColumns(columnNames);
        tableModel = new DefaultTableModel();
        tableModel.setDataVector(rows, columns);
        jTable1 = new JTable();
        jTable1.setModel(tableModel);
        // A disabled table ignores clicks and edits, so the figures are read-only.
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();

        // The window's close button does nothing, which leaves the Back button as the way out that
        // re-shows the parent.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Activity Count Report");
        setResizable(false);

        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        jButtonPrint.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonPrint.setText("Print");
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });

        jButton1.setFont(new java.awt.Font("Arial", 1, 20));
        jButton1.setText("Back");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setModel(tableModel);
        jTable1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jLabelRegisterID.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelRegisterID.setText("RegisterID");

        // Fixed pixel gaps and sizes place the register label, then the 582-wide scroll pane, then
        // the Print and Back buttons side by side.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().add(156, 156, 156).add(jButtonPrint, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 101, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(119, 119, 119).add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(
                jPanel1Layout.createSequentialGroup().add(46, 46, 46).add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 582, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(
                jPanel1Layout.createSequentialGroup().add(155, 155, 155).add(jLabelRegisterID))).addContainerGap(387, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().add(57, 57, 57).add(jLabelRegisterID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 261, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(20, 20, 20).add(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jButtonPrint).add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(163, Short.MAX_VALUE)));
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(22, 22, 22).add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(172, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup().addContainerGap(57, Short.MAX_VALUE).add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap()));
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
        pack();
    }

    /**
     * Shows the parent full screen on the same device and then disposes this window, so returning
     * to the report builds a new instance and reruns the queries.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        parent.setVisible(true);
        parent.setWindowFull(graphicsDevice);
        dispose();
    }

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Builds a plain-text report from the rows currently in jTable1 and sends it to the POS
     * printer without a dialog. Lines end in CRLF and use two 24-character fields.
     */
    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {

        String reportTitle;
        StringBuffer strPrintString = new StringBuffer("");
        UserManagement userMgt = null;
        userMgt = UserManagement.getInstance();

        Miscellaneous misc = null;
        misc = Miscellaneous.getInstance();
        strPrintString.append("\r\n");

        reportTitle = "ACTIVITY COUNT REPORT";
        // The pad width is 24 plus half the title length: "ACTIVITY COUNT REPORT" has 21
        // characters, and with integer division 21 / 2 = 10, giving 34. The 24 is half of the two
        // 24-character fields below, so the title is placed around the middle of that line.
        strPrintString.append(misc.getPrintLPAD(reportTitle, (24 + (reportTitle.length() / 2))));
        strPrintString.append("\r\n");
        strPrintString.append("Register ID" + " : " + userMgt.getRegisterID());
        strPrintString.append("\r\n");
        strPrintString.append("***********************************************");
        strPrintString.append("\r\n");
        strPrintString.append(misc.getPrintRPAD("DESCRIPTION", 24));
        strPrintString.append(misc.getPrintRPAD("TOTAL", 24));
        strPrintString.append("\r\n");
        strPrintString.append("***********************************************");
        strPrintString.append("\r\n");
        // Each row puts its description in a right-padded 24-character field and its total in a
        // left-padded 24-character field, so totals line up in the second half of the line.
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 24));
            strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 1).toString(), 24));
            strPrintString.append("\r\n");
        }

        Constants.logger.info(strPrintString.toString());
        // A printer failure is only logged, and the user sees no message.
        try {
            Constants.logger.info(strPrintString.toString());
            String strPosPrinterData = strPrintString.toString();
            PrintReportString posprinting = new com.obvenia.pos.hardware.PosPrinter.PrintReportString();
            posprinting.printTextWithOutDialog(strPosPrinterData);
        } catch (Exception excp) {
            Constants.logger.error("Exception in JFrameActivityCountReport Class ", excp);
        }
    }

    public void setData(JTextField jTransactionNumber) {
    }

    /**
     * Appends six rows in fixed order: distinct customers, sales count, refund transactions,
     * refund items, gross total and net total. Every query returns one labelled row, with the
     * label as a literal in column 0 and the figure in column 1. A query whose result list is null
     * adds no row. The date filter formats both now and the stored date column (read as Unix
     * seconds) as day, month name and year, so only transactions from the database's current
     * calendar day are counted.
     */
    public void setDataList() {
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        // Counts distinct customerid values among today's transactions of any type.
        ArrayList datalist = tb.executeQuery("select '#Customers', count(DISTINCT customerid) from postransactions where from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
        if (datalist != null) {
            int size = datalist.size();
            String temp[] = null;
            for (int i = 0; i < size; i++) {
                temp = (String[]) datalist.get(i);
                addRow(temp[0], temp[1]);
            }
        }
        datalist = null;
        // Transaction type 1 is counted as a sale.
        datalist = tb.executeQuery("select '#Sales', count(*) FROM postransactions where transactiontype=1 and from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
        if (datalist != null) {
            int size = datalist.size();
            String temp[] = null;
            for (int i = 0; i < size; i++) {
                temp = (String[]) datalist.get(i);
                addRow(temp[0], temp[1]);
            }
        }
        datalist = null;
        // Transaction type 2 is counted as a refund.
        datalist = tb.executeQuery("select '#Refund Transactions' , count(*) FROM postransactions where transactiontype=2 and from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
        if (datalist != null) {
            int size = datalist.size();
            String temp[] = null;
            for (int i = 0; i < size; i++) {
                temp = (String[]) datalist.get(i);
                addRow(temp[0], temp[1]);
            }
        }
        datalist = null;
        // Counts distinct itemid values across today's refund transactions, so an item refunded
        // several times counts once and quantities are not summed.
        datalist = tb.executeQuery("select '#Refund Items',count(distinct itemid) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
        if (datalist != null) {
            int size = datalist.size();
            String temp[] = null;
            for (int i = 0; i < size; i++) {
                temp = (String[]) datalist.get(i);
                addRow(temp[0], temp[1]);
            }
        }
        datalist = null;
        // For sales the figure is TotalAmount + TotalDiscount - TotalTax. For refunds it is
        // -(TotalAmount + TotalDiscount) - (-TotalTax), which is the same expression negated. For
        // example, a sale of 110 with a 5 discount and 10 tax gives 105, and a refund of 55 with 0
        // discount and 5 tax gives -50, so the row shows 55.00.
        String query = "SELECT 'Gross Grand Total',(round(sum(if(transactiontype=1,TotalAmount+TotalDiscount-TotalTax,((-1)*(TotalAmount+TotalDiscount))-((-1)*TotalTax))),2)) from postransactions where ( transactiontype=1 or transactiontype=2 ) and from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')";
        datalist = tb.executeQuery(query);
        if (datalist != null) {
            int size = datalist.size();
            String temp[] = null;
            for (int i = 0; i < size; i++) {
                temp = (String[]) datalist.get(i);
                addRow(temp[0], temp[1]);
            }
        }
        datalist = null;
        // Sums TotalAmount with refunds (type 2) negated, so a 110 sale and a 55 refund give 55.
        // This query has no transaction-type filter, so any other type is added as positive.
        datalist = tb.executeQuery("Select 'Net Grand Total',(round(sum(if(transactiontype=2,(-1)*TotalAmount, TotalAmount)),2)) from postransactions where from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
        if (datalist != null) {
            int size = datalist.size();
            String temp[] = null;
            for (int i = 0; i < size; i++) {
                temp = (String[]) datalist.get(i);
                addRow(temp[0], temp[1]);
            }
        }
    }
    private JButton jButton1;
    private JButton jButtonPrint;
    private JLabel jLabelRegisterID;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable jTable1;

    /**
     * Compares this register's transaction records on the server with the local ones across four
     * record kinds: transactions, item details, split tenders and PCCharge transactions. After the
     * user confirms, it sends the unmatched records to the server. If there is no server
     * connection, it only shows a message.
     */
    public void compareLocalAndServerTransactions() {
        CASDataCommunicator lCommunicator = null;

        ArrayList lPosTransactionsList = null;
        ArrayList lPosTransactionsItemList = null;
        ArrayList lPosTransactionsSplitTenderList = null;
        ArrayList lPCCTransactionsList = null;

        ArrayList lLocalTransactionsList = null;
        ArrayList lLocalTransactionsItemList = null;
        ArrayList lLocalTransactionsSplitTenderList = null;
        ArrayList lLocalPCCTransactionsList = null;

        ArrayList lUnMatchedTransactionsList = null;
        ArrayList lUnMatchedTransactionsItemList = null;
        ArrayList lUnMatchedTransactionsSplitTenderList = null;
        ArrayList lUnMatchedPCCTransactionsList = null;

        UserManagement lUserManagement = null;
        String lCurrentRegister = null;

        lCommunicator = new CASDataCommunicator();

        if (lCommunicator.isConnectedWithServer()) {
            // A small undecorated-close window that is shown while fetching and while uploading,
            // and hidden while the confirmation dialog is open.
            JFrame dlg = new JFrame("Synchronization in Progress");
            dlg.getContentPane().setLayout(new BorderLayout());
            dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
            dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            dlg.setSize(300, 100);
            dlg.setLocationRelativeTo(this);
            dlg.setResizable(false);
            dlg.setVisible(true);

            lUserManagement = UserManagement.getInstance();
            lCurrentRegister = lUserManagement.getRegisterID();           
            /**
             * Fetch records from server Transaction tables.
             */
            lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null,true);
            lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            /**
             * Fetch records from local Transaction tables.
             */
            lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null,false);
            lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            /**
             * Find out unmatched transactions between local and server.
             */
            lUnMatchedTransactionsList =  lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
            lUnMatchedTransactionsItemList =  lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
            lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
            lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);

            /**
             * Copy unmatched transactions data from local to server's
             * transaction tables.
             */
            dlg.setVisible(false);
            // The user is asked only when at least one of the four lists is non-null and
            // non-empty; a null list is treated as having nothing to sync.
            if ((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0)
                    || (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0)
                    || (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0)
                    || (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)
                    ) {

                // showConfirmDialog returns a Yes, No or Cancel choice. OK_OPTION has the same
                // value as YES_OPTION, so only Yes continues to the upload.
                int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);

                if (lSelection == JOptionPane.OK_OPTION) {

                    dlg.setVisible(true);

                    // Uploads go in a fixed order (PCCharge, item details, transactions, split
                    // tender), and each step is skipped when its list is empty.
                    if (lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) {
                        lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                    }
                    if ( lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) {
                        lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                    }
                    if (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) {
                        lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                    }
                    if (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
                        lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                    }
                    dlg.setVisible(false);
                }
            }
            // Disposes the wait window on every connected path, whether or not anything was
            // uploaded.
            dlg.dispose();
        } else {
            // With no server connection, nothing is fetched or compared, and the user only sees
            // this message.
            JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }
    }

    /**
     * Accepts table model change events and ignores them; the body only declares an unused local
     * string.
     */
    @Override
    public void tableChanged(TableModelEvent source) {
        String msg = "";
    }
}
