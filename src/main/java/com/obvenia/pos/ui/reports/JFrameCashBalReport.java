/*
 * Opens a fixed-size Swing window listing today's rows from the cashbalances table in a
 * five-column read-only table, headed by the current register ID. The constructors build the
 * components first, then formLoad sets the label and calls setDataList, which queries the central
 * database and feeds each result row through addRow into the vectors backing the table model. The
 * Print button turns the table's rows into fixed-width CRLF text and sends it to the receipt
 * printer, and Back re-shows the parent frame and disposes this one. A separate routine fetches
 * four kinds of transaction lists twice, once with the flag true and once with it false, diffs
 * each pair and, if the user confirms, passes the unmatched entries to the communicator's update
 * methods.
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
import java.awt.Font;
import java.awt.GraphicsDevice;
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
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class JFrameCashBalReport extends JFrameParent implements TableModelListener{

	/**
	 * Frame that the Back button re-shows and resizes; only the two-argument constructor assigns
	 * it.
	 */
	JFrameParent parent=null;
	/**
	 * Row data; after setDataVector the model holds this vector, so anything appended here appears
	 * in the table.
	 */
	Vector rows;
	/**
	 * Header names, filled by addColumns before the model is created.
	 */
	Vector columns;
	DefaultTableModel tableModel;
	String 	strTransactionNumber=null;
	private JButton jButton1;
	private JButton jButtonPrint;
	private JLabel jLabelRegisterID;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	
	private DefaultListModel jListModel = null;
	
	/** Creates new form JFrameCashBalReport */
	public JFrameCashBalReport(GraphicsDevice graphicsDevice) 
	{
		// Order matters: formLoad writes to jLabelRegisterID and jTable1 and appends to rows, all
		// of which initComponents creates.
		initComponents();
		setSize(846, 637);
		setLocation(100, 60);
		formLoad();
		setWindowFull(graphicsDevice);
	}
	
	/**
	 * Same set-up as the one-argument constructor, but it also keeps the caller so Back can return
	 * to it.
	 */
	public JFrameCashBalReport(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		Constants.logger.info("JFrameCashBalReport ");
		parent=parentObj;
        initComponents();
        this.setSize(846, 637);
        this.setLocation(100, 60);
        formLoad();
		setWindowFull(graphicsDevice);		
	}

	/**
	 * Arguments fill the five columns in order, so description lands under Opening Balance and
	 * amount under Cash Pickup.
	 */
	public void addRow(String description,String amount, String cashPayout, String cashSales,String  closingBalance){
		
		Vector r=new Vector();
		// The vector built on the previous line is discarded and replaced by the returned one.
		r=createBlankElement(description, amount, cashPayout, cashSales,closingBalance);
		// Appending straight to the backing vector fires no model event; addNotify on the table
		// follows each append.
		rows.addElement(r);
		jTable1.addNotify();
	}

	/**
	 * Builds a five-element row in the same order as the column headers.
	 */
	public Vector createBlankElement(String description,String amount, String cashPayout, String cashSales,String  closingBalance){
		Vector t=new Vector();
		t.addElement(description);
		t.addElement(amount);
		t.addElement(cashPayout);
		t.addElement(cashSales);
		t.addElement(closingBalance);
		return t;
	}

	/**
	 * Runs once from each constructor, after the components exist, and loads the data only here.
	 */
	public void formLoad(){
		UserManagement userMgt =null;
		userMgt= UserManagement.getInstance();
		jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
		// Tall 40-pixel rows, matching the large fonts used on the buttons.
		jTable1.setRowHeight(40);
		setDataList();
	}

	/**
	 * Appends rather than replaces, so calling it twice would duplicate the headers.
	 */
	public void addColumns(String[] colName){
		for(int i=0;i<colName.length;i++)
			columns.addElement(colName[i]);
	}
		
	public void setTransactionNumber(String strTransactionNo)
	{
		this.strTransactionNumber=strTransactionNo;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
      private void initComponents() {
          jPanel1 = new javax.swing.JPanel();
          jButtonPrint = new javax.swing.JButton();
          jButton1 = new javax.swing.JButton();
          jScrollPane1 = new javax.swing.JScrollPane();

          // Both vectors must exist before setDataVector so that the model and the table share
          // them.
          rows = new Vector();

          columns = new Vector();
          String[] columnNames = {"Opening Balance",
                  "Cash Pickup",
                  "Cash Payout",
                  "Cash Sales",
                  "Closing Balance"};

          addColumns(columnNames);

          tableModel = new DefaultTableModel();
          // Binds the model to the rows and columns vectors; the table starts empty and
          // setDataList fills it later.
          tableModel.setDataVector(rows,columns);

          jTable1 = new JTable();
          jTable1.setModel(tableModel);
          // Disabled so the report cannot be edited or selected.
          jTable1.setEnabled(false);
          jLabelRegisterID = new JLabel();

          // The window's close button does nothing; Back is the way out, since it restores the
          // parent.
          setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
          setTitle("Cash Balances Report");
          setResizable(false);
          jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

          jButtonPrint.setFont(new Font("Arial", 1, 20));
          jButtonPrint.setText("Print");
          jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
              public void actionPerformed(java.awt.event.ActionEvent evt) {
                  jButtonPrintActionPerformed(evt);
              }
          });

          jButton1.setFont(new Font("Arial", 1, 20));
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

          // Sets the same model a second time; the table already uses it.
          jTable1.setModel(tableModel);
          jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
              public void mouseClicked(java.awt.event.MouseEvent evt) {
                  jTable1MouseClicked(evt);
              }
          });
          jScrollPane1.setViewportView(jTable1);

          jLabelRegisterID.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
          jLabelRegisterID.setText("RegisterID");

          // Layout from the swing-layout GroupLayout classes; the panel holds the label, the
          // scroll pane and the two buttons at fixed offsets.
          org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
          jPanel1.setLayout(jPanel1Layout);
          jPanel1Layout.setHorizontalGroup(
              jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                  .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                      .add(jPanel1Layout.createSequentialGroup()
                          .add(156, 156, 156)
                          .add(jButtonPrint, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 101, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                          .add(119, 119, 119)
                          .add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                      .add(jPanel1Layout.createSequentialGroup()
                          .add(46, 46, 46)
                          .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 582, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                      .add(jPanel1Layout.createSequentialGroup()
                          .add(155, 155, 155)
                          .add(jLabelRegisterID)))
                  .addContainerGap(387, Short.MAX_VALUE))
          );
          jPanel1Layout.setVerticalGroup(
              jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(jPanel1Layout.createSequentialGroup()
                  .add(57, 57, 57)
                  .add(jLabelRegisterID, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 34, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 261, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .add(20, 20, 20)
                  .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                      .add(jButtonPrint)
                      .add(jButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 32, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                  .addContainerGap(163, Short.MAX_VALUE))
          );

          org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
          getContentPane().setLayout(layout);
          layout.setHorizontalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                  .add(22, 22, 22)
                  .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .addContainerGap(172, Short.MAX_VALUE))
          );
          layout.setVerticalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                  .addContainerGap(57, Short.MAX_VALUE)
                  .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .addContainerGap())
          );
          // Binds the function-key actions to the panel, passing the graphicsDevice field
          // inherited from the parent class.
          FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);
          // pack sizes the frame to its layout, but the constructors then call setSize, so 846 by
          // 637 is the size that is kept.
          pack();
      }


    /**
     * Back: brings the parent frame back full-window and releases this one.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    	parent.setVisible(true);
        parent.setWindowFull(graphicsDevice);
        dispose();
    }

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
    	
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {

    }
    
	

	/**
	 * Builds the printed report from the table's current rows, not from a new query, so it matches
	 * what is on screen.
	 */
	private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
		StringBuffer strPrintString = new StringBuffer("");
		UserManagement userMgt =null;
		userMgt= UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		strPrintString.append("\r\n");
		String reportTitle="CASH BALANCE REPORT" ;
		// Width passed is 24 plus half the title length with integer division; for the
		// 19-character title that is 24 + 9 = 33.
		strPrintString.append(misc.getPrintLPAD(reportTitle,(24+(reportTitle.length()/2))));
		strPrintString.append("\r\n");
		strPrintString.append("Register ID : " + userMgt.getRegisterID()) ;
		strPrintString.append("\r\n");
		strPrintString.append("***********************************************");
		strPrintString.append("\r\n");
		// Header widths 9, 9, 9, 10 and 10 add up to 47, the length of each asterisk rule.
		strPrintString.append(misc.getPrintLPAD("OPEN BAL",9)) ;
		strPrintString.append(misc.getPrintLPAD("CASH P-UP",9)) ;
		strPrintString.append(misc.getPrintLPAD("CASH P-OUT",9)) ;
		strPrintString.append(misc.getPrintLPAD("CASH SALES",10)) ;
		strPrintString.append(misc.getPrintLPAD("CLOSE BAL",10)) ;
		strPrintString.append("\r\n");
		strPrintString.append("***********************************************");
		strPrintString.append("\r\n");
		// Each cell uses the same width as its header, so the values line up under the headings;
		// getValueAt returns whatever addRow stored.
		for(int i=0 ; i < jTable1.getRowCount() ; i++)
		{
			strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 0).toString(),9)) ;
			strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 1).toString(),9)) ;
			strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 2).toString(),9)) ;
			strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 3).toString(),10)) ;
			strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 4).toString(),10)) ;
			strPrintString.append("\r\n");
		}		
		Constants.logger.info(strPrintString.toString());
	
		// A printing failure is logged and swallowed; the window stays open and the user sees no
		// message.
		try{
			Constants.logger.info(strPrintString.toString());
			String strPosPrinterData="";
			strPosPrinterData=strPrintString.toString();
			PrintReportString posprinting=new PrintReportString();
			posprinting.printTextWithOutDialog(strPosPrinterData);
		}
		catch(Exception excp){
			Constants.logger.error("Exception in JFrameCashBalReport Class ",excp);
		}
}
    

	public void setData(JTextField field) {
		
	}


	/**
	 * Loads today's cash balances from the PosTables source via the central JNDI handler and adds
	 * one table row per result row.
	 */
	public void setDataList()
	{
		TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables"); 
		// Six columns, each rounded to 2 places; rows are kept when their date, read as Unix
		// seconds, formats to the same day, month name and year as the current time.
		ArrayList datalist=tb.executeQuery("SELECT round(OpeningBalance,2),round(CashPickup,2),round(CashPayout,2),round(CashSales,2),round(ClosingBalance,2),round(CashReceipt,2) from cashbalances where from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y')");
		// A null result adds no rows and leaves the table empty.
		if(datalist!=null)
		{
			int size=datalist.size();
			String[] tempArr=null;
			String temp;
			for(int i=0;i<size;i++)
			{
				// Each result row is a String array of the six selected values, in query order.
				tempArr=(String[])datalist.get(i);
				// pickup column shows pickup + payout - receipt
				temp=Double.toString(Double.parseDouble(tempArr[1])+Double.parseDouble(tempArr[2])-Double.parseDouble(tempArr[5]));
				// The receipt value only enters the pickup sum; it has no column of its own.
				addRow(tempArr[0],temp,tempArr[2], tempArr[3],tempArr[4]);
			}
		}
	}
	

	
	/**
	 * Compares two sets of transaction data for the current register and, after the user confirms,
	 * pushes the unmatched entries through the communicator.
	 */
	public void compareLocalAndServerTransactions(){
		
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
		// Without a server connection the user only gets the no-server message and nothing is
		// fetched.
		if(lCommunicator.isConnectedWithServer())
		{
			// A plain frame is used as a wait notice; it stays visible while the fetches and
			// comparisons run.
			JFrame dlg = new JFrame("Synchronization in Progress");
			dlg.getContentPane().setLayout(new BorderLayout());
			dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
			dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			dlg.setSize(300, 100);
			dlg.setLocationRelativeTo(this);
			dlg.setResizable(false);
			dlg.setVisible(true);

			lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();
			
			// Fetches transactions, item details, split tenders and card-charge records with the
			// flag true; the same four calls below use false.
			lPosTransactionsList = lCommunicator. fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
			lPosTransactionsItemList = lCommunicator. fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
			lPosTransactionsSplitTenderList = lCommunicator. fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
			lPCCTransactionsList = lCommunicator. fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
			
			
			lLocalTransactionsList = lCommunicator. fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
			lLocalTransactionsItemList = lCommunicator. fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
			lLocalTransactionsSplitTenderList = lCommunicator. fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
			lLocalPCCTransactionsList = lCommunicator. fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
		
			// Each pair is diffed by the communicator; the results may be null or empty.
			lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList,lLocalTransactionsList);
			lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList,lLocalTransactionsItemList);
			lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList,lLocalTransactionsSplitTenderList);
			lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList,lLocalPCCTransactionsList);
			
			// Hidden, not disposed, so it can be shown again while updates run.
			dlg.setVisible(false);
			
			
			
			// Prompts only when at least one of the four unmatched lists is non-null and
			// non-empty.
			if(((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0 ) ||
				(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0 ) ||
				(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0 ) ||
				(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0 ))){
					// Only YES proceeds; NO, CANCEL or closing the dialog skips every update.
					int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
					if(lSelection == JOptionPane.YES_OPTION)
					{
						dlg.setVisible(true);	
						// Updates run in a fixed order: card charges, item details, transactions,
						// split tenders, each only when its list has entries.
						if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0 )
							lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
						if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0 )
							lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
						if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0 )
							lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
						if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0 )
							lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
							
						dlg.setVisible(false);
					}
				}
			// Released on every connected path, whether or not updates were made.
			dlg.dispose();
		}
		else
		{
			JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
		}
	}
	
	
	public void tableChanged(TableModelEvent source) {
		String msg="";		
	}
}
