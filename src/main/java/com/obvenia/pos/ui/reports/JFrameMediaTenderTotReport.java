/*
 * Shows today's payment totals per pay mode in a read-only three-column table, and can print them
 * or reconcile local and server transactions. Both constructors run initComponents, then formLoad,
 * then setWindowFull: initComponents builds the row and column vectors that back the table model,
 * and formLoad calls setDataList. setDataList runs two queries, one for cash and one for card
 * sales, and appends their rows plus a final Total row. The Print button turns whatever rows the
 * table holds into fixed-width text for the POS printer, and Back shows the parent frame again and
 * disposes this one. compareLocalAndServerTransactions is a separate flow that compares four kinds
 * of transaction records and, if the user agrees, pushes the unmatched ones.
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
import com.obvenia.utilities.rounding;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class JFrameMediaTenderTotReport extends JFrameParent  implements TableModelListener
{
    

    /**
     * Parent Object to go back to the parent screen.
     */
    JFrameParent parent=null;
       
    /** Parameters needed for the TABLE of pay mode totals **/
    Vector rows;
    /**
     * columns holds the three header names and rows holds one Vector per table row; both become
     * the backing data of tableModel in initComponents.
     */
    Vector columns;
    DefaultTableModel tableModel;
    String strTransactionNumber=null;
    /**
     * Formats the grand total written into the last row by setDataList.
     */
    rounding df =new rounding();
    private DefaultListModel jListModel=null ;
    /** End of Parameters needed for the TABLE of pay mode totals **/
    
    /**
     * Constructor to set the values that are required by the frame.
     */
    public JFrameMediaTenderTotReport(GraphicsDevice graphicsDevice) {
        // initComponents must run before formLoad, because formLoad writes into jLabelRegisterID
        // and jTable1, which only exist after initComponents has created them.
        initComponents();
        setSize(846, 637);
        setLocation(100, 60);
        formLoad();
        setWindowFull(graphicsDevice);
    }

    /**
     * Constructor to set the values that are required by the frame.
     */
    public JFrameMediaTenderTotReport(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        Constants.logger.info("JFrameMediaTenderTotReport ");
        // Loading parent object into local object.
        parent = parentObj;
        // Same order as the other constructor; parent is assigned first so that the Back button
        // can return to it.
        initComponents();
        setSize(846, 637);
        setLocation(100,60);
        formLoad();
        setWindowFull(graphicsDevice);
    }
    public void addRow(String description,String amount,String totalSales)
    {
       Vector r = new Vector();
       r=createBlankElement(description,amount,totalSales);
       // Appends straight to the rows Vector that the model uses as its data vector, rather than
       // calling tableModel.addRow, so no TableModelEvent is fired for the new row.
       rows.addElement(r);
       jTable1.addNotify();
    }
    
    
    /** 
     * @return Vector. This method creates a row element from the given values.
     */
    public Vector createBlankElement(String description,String amount,String totalSales) {
        // Element order must match the column order set in initComponents: pay mode, transaction
        // count, then total sales.
        Vector t = new Vector();
        t.addElement(description);
        t.addElement(amount);
        t.addElement(totalSales);
        return t;
    }
    
    
    
    /**
     * Method to handle the form when loaded
     */
    public void formLoad() {
       
        UserManagement userMgt=null;
                 
        // The same register ID is printed again in the report header by
        // jButtonPrintActionPerformed.
        userMgt=UserManagement.getInstance();
        /** Writing register ID into LABEL. **/
        jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
        // Formattting the row height for JTable1
        jTable1.setRowHeight(40);
        /**creating Row and columns **/
        setDataList();

    }
      /**
     * method helps to add the vector of columns
     */
    public void addColumns(String[] colName) {
        // Names are appended in array order, and that order becomes the table's column order.
        for (int i = 0; i < colName.length; i++) {
            columns.addElement((String) colName[i]);
        }
    }
    public void setTransactionNumber(String transactionNo)
    {
      // Stores the value only; nothing shown in this class reads strTransactionNumber.
      strTransactionNumber = transactionNo; 
    }
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        // rows and columns must exist before setDataVector, because DefaultTableModel keeps these
        // Vector objects as its data, which is what lets addRow fill the table by mutating rows.
        rows=new Vector();
        columns = new Vector();
        //this creates the columns
        String[] columnNames = { "Pay Mode", "No. Transaction", "Total Sales" };
        addColumns(columnNames);
        tableModel = new DefaultTableModel();    
        tableModel.setDataVector(rows,columns);
        jTable1 = new JTable();
        jTable1.setModel(tableModel);
        // Disabling the table blocks selection and editing, so the rows stay display-only.
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();

        // Closing the window does nothing; the shown way to leave is the Back button, which
        // restores the parent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Media Tender Totals Report");
        setResizable(false);
        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        jButtonPrint.setFont(new Font("Arial", 1, 20));
        jButtonPrint.setText("Print");
        jButtonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });

        jButton1.setFont(new Font("Arial", 1, 20));
        jButton1.setText("Back");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jScrollPane1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setModel(tableModel);
        jTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(jTable1);

        jLabelRegisterID.setFont(new Font("Arial", 1, 12));

        jLabelRegisterID.setText("RegisterID");
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(156, 156, 156)
                        .add(jButtonPrint, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
                        .add(119, 119, 119)
                        .add(jButton1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(46, 46, 46)
                        .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 582, GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(155, 155, 155)
                        .add(jLabelRegisterID)))
                .addContainerGap(387, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(57, 57, 57)
                .add(jLabelRegisterID, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
                .add(20, 20, 20)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jButtonPrint)
                    .add(jButton1, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(163, Short.MAX_VALUE))
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(22, 22, 22)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(172, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                .addContainerGap(57, Short.MAX_VALUE)
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        
        // Binds the function-key actions to the panel once all components exist; pack then sizes
        // the frame, and the constructor overrides that size afterwards with setSize.
        FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
        pack();
    }// </editor-fold>
    // Variables declaration - do not modify
    private JButton jButton1;
    private JButton jButtonPrint;
    private JLabel jLabelRegisterID;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    // End of variables declaration
    private void jButton1ActionPerformed(ActionEvent evt)
    {
      // The parent is made visible and resized to the screen before this frame is disposed, so a
      // window is always on show during the switch.
      parent.setVisible(true);
      parent.setWindowFull(graphicsDevice);
      this.dispose();
    
    }
    private void jTable1MouseClicked(MouseEvent evt)
    {

    }

    private void jScrollPane1MouseClicked(MouseEvent evt)
    {
       
    }

    private void jButtonPrintActionPerformed(ActionEvent evt)
    {
        StringBuffer strPrintString = new StringBuffer("");
        UserManagement userMgt=null;
        userMgt=UserManagement.getInstance();
        Miscellaneous misc=null;
        misc=Miscellaneous.getInstance();
        
        strPrintString.append("\r\n");
        String reportTitle="MEDIA TENDER TOTAL REPORT" ;
        // The pad width is 24 plus half the title length using integer division: 24 + 25/2 = 24 +
        // 12 = 36. The 24 is half of the 48-character line made by the 15 + 18 + 15 column widths
        // below.
        strPrintString.append(misc.getPrintLPAD(reportTitle,(24+reportTitle.length()/2)));
        
        strPrintString.append("\r\n");
        strPrintString.append("Register ID : "+userMgt.getRegisterID());
        strPrintString.append("\r\n");
        strPrintString.append("***********************************************");
        strPrintString.append("\r\n");
        // The column widths 15, 18 and 15 add up to the 48-character report line.
        strPrintString.append(misc.getPrintRPAD("PAY MODE",15));
        strPrintString.append(misc.getPrintLPAD("NO. TRANSACTION",18));
        strPrintString.append(misc.getPrintLPAD("TOT SALES",15));
        strPrintString.append("\r\n");
        strPrintString.append("***********************************************");
        strPrintString.append("\r\n");
        // Iterates over every table row, including the Total row added by setDataList, so the
        // printout ends with the grand total.
        for(int i=0;i<jTable1.getRowCount();i++)
                {
                    // Each cell is a String taken from the query results or from doubleToString,
                    // so toString returns it unchanged.
                    strPrintString.append(misc.getPrintRPAD((jTable1).getValueAt(i,0).toString(),15));
                    strPrintString.append(misc.getPrintRPAD((jTable1).getValueAt(i,1).toString(),18));
                    strPrintString.append(misc.getPrintLPAD((jTable1).getValueAt(i,2).toString(),15));
                    strPrintString.append("\r\n");
                }
        Constants.logger.info(strPrintString.toString());
        try
                {
                    Constants.logger.info(strPrintString.toString());
                    String strPosPrinterData=strPrintString.toString();
                    PrintReportString posprinting=new PrintReportString();
                    // Prints without a dialog; any exception from the printer is only logged, and
                    // the user gets no message.
                    posprinting.printTextWithOutDialog(strPosPrinterData);      
                }catch(Exception excp)
                {
                    Constants.logger.error("Exception in JFrameMediaTenderTotReport Class ",excp);
                }
    }

    public void setData(JTextField field)
    {
        
    }
    
     public void setDataList()
    {

       // Queries run against the central database's PosTables; executeQuery returns one String[]
       // per result row, in select-list order.
       TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
       
               // The grand total adds up column 2 of every cash and card row. For example, cash
               // 120.50 plus VISA 80.25 gives 200.75, which then appears as Total / Receipts /
               // 200.75.
               double total=0;
       // This query returns one aggregate row for pay mode 1 (cash). Type 1 rows add their amount
       // and all other types subtract it. If there are no rows the sum is null and the IF yields
       // 0, while count gives 0. Comparing the '%d%M%Y' formatting of now with that of the stored
       // date keeps only rows from the current calendar day, as the database clock sees it.
       ArrayList datalist = tb.executeQuery("select 'CASH',count(paymodeid),if(round(sum(TotalAmount),2) is null,0,round(sum(if(transactiontype=1,totalamount,(-1)*totalamount)),2)) from postransactions where paymodeid=1 and from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
        if(datalist != null) {
                        int size = datalist.size();
                        String[] tempArr = null;
                        for(int i = 0; i < size; i++) 
                        {
                            tempArr = (String[]) datalist.get(i);
                            
                            addRow(tempArr[0],tempArr[1],tempArr[2]);
                            // The text in column 2 is parsed back to a double to build the total,
                            // so that column must always be numeric.
                            total=total+Double.parseDouble(tempArr[2]);
                        }
         }
       // This query gives one row per card type for today: 'sale' rows add their amount and any
       // other type subtracts it. Unlike the cash query it has a GROUP BY, so a day with no card
       // rows returns an empty list and adds nothing.
       datalist = tb.executeQuery("SELECT cardtype,count(cardtype),round(sum(if(transactiontype='sale',amount,-1*amount)),2) FROM pcchargetransactions where from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(transactiondate,'%d%M%Y') group by cardtype");
       
      
       if(datalist != null) {
                        int size = datalist.size();
                        String[] tempArr = null;
                        for(int i = 0; i < size; i++) 
                        {
                            tempArr = (String[]) datalist.get(i);
                            addRow(tempArr[0],tempArr[1],tempArr[2]);
                            total=total+Double.parseDouble(tempArr[2]);
                        }
         }
          
            // The Total row puts the word Receipts in the count column and the formatted sum in
            // the sales column.
            addRow("Total","Receipts",df.doubleToString(total));
    }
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
        // The method fetches server and local copies of four record kinds for this register:
        // transactions, item details, split tenders and PCCharge transactions. It then asks the
        // communicator for the unmatched entries of each kind. Nothing is written unless connected
        // and the user confirms.
        lCommunicator = new CASDataCommunicator();
        
        /*The below code checks the connectivity with server before comparing transactions.
         */
        if(lCommunicator.isConnectedWithServer()) {
            // A plain undecorated-content frame serves as a wait notice; it is shown during both
            // the fetch and the update phases and is disposed at the end of the connected branch.
            JFrame dlg = new JFrame("Synchronization in Progress");	
            dlg.getContentPane().setLayout(new BorderLayout());	
            dlg.getContentPane().add(new JLabel("Please wait..."),BorderLayout.CENTER);	
            dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);	
            
            dlg.setSize(300,100);	
            dlg.setLocationRelativeTo(this);	
            dlg.setResizable(false);
            dlg.setVisible(true);	
            
            /*Gets the current pos terminal name from the user management class and fetches the
             * server and local transactions of this register to compare them.
             */
            lUserManagement = UserManagement.getInstance();
            lCurrentRegister = lUserManagement.getRegisterID();
            
            // The last argument true fills the lists compared as server data; the matching calls
            // below pass false to fill the Local lists.
            lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            
            
            lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);		
            lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
            lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            
            
            // Each getUnmatched call takes the server list first and the local list second, one
            // pair per record kind.
            lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList,lLocalTransactionsList);
            lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList,lLocalTransactionsItemList);
            lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList,lLocalTransactionsSplitTenderList);
            lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList,lLocalPCCTransactionsList);

            // The wait frame is hidden before the confirm dialog so that it does not sit over the
            // prompt.
            dlg.setVisible(false);
            
            // Because && binds tighter than ||, each null check is paired with its own size check,
            // so a single non-empty unmatched list of any kind is enough to prompt.
            if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0 || lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0 || lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0  || lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
                int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);		
                // Only YES triggers the update; No, Cancel or closing the dialog leave both sides
                // unchanged.
                if(lSelection == JOptionPane.YES_OPTION) {
                    dlg.setVisible(true);
                    // Updates run in a fixed order: PCCharge transactions, item details,
                    // transactions, then split tenders. Each kind is skipped when its list is null
                    // or empty.
                    if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) {
                         lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                    }
                    if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) {
                         lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                    }
                    if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) {
                        lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                    }
                    if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
                        lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                    }
                    dlg.setVisible(false);
                }
					
            }
            
            dlg.dispose();
        }
        else {
            // Without a server connection, the method only shows a message and does no comparison.
            JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }
    }
		
        /**
         * Required by TableModelListener; the body takes no action on the event.
         */
        public void tableChanged(TableModelEvent source) {
            String msg = "";
        }
        
}
