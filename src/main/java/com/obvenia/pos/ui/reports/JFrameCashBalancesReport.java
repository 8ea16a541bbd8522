/*
 * Shows the current business day's cash balances for this register in a one-row Swing table and
 * prints them as a fixed-width text report. Construction builds the table model over the shared
 * rows and columns vectors, picks the printer port from hardware settings, then loads the date,
 * the register ID and the latest cashbalances row, from which the special transactions figure is
 * derived. The print button reads the values back from the table cells, so the printout matches
 * what the table holds. The back button returns to the parent frame. A separate routine compares
 * two fetched sets of transaction lists and offers to send the unmatched entries through the
 * communicator's update calls.
 */
package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameCashBalancesReport extends JFrameParent implements javax.swing.event.TableModelListener {

	private static final long serialVersionUID = 7403716010372922724L;

	JFrameParent parent = null;

	/**
	 * Row data shared with tableModel: setDataVector in initComponents keeps this vector, so rows
	 * appended here appear in the table. Each row holds five values in the order of the column
	 * names.
	 */
	Vector rows;

	/**
	 * Column names, filled once by addColumns before the model is built.
	 */
	Vector columns;

	DefaultTableModel tableModel;

	String strTransactionNumber=null;

	private DefaultListModel jListModel = null;

	/**
	 * Port name of the first hardware-settings row with a non-blank value; the print routine
	 * compares it with "USB".
	 */
	String PosPrinterPort="";
	/**
	 * Formats amounts with at least one integer digit and exactly two decimals, e.g. 3.456 becomes
	 * "3.46" and 1234.5 becomes "1234.50".
	 */
	DecimalFormat IDF = new DecimalFormat("#########0.00");
	public static final Logger _logger = LoggerFactory.getLogger(JFrameCashBalancesReport.class);

	/**
	 * Order matters: initComponents creates the table and the rows vector that formLoad fills, and
	 * the background wrap runs last so jPanel1 already holds every component. Unlike the
	 * two-argument form, parent stays null here.
	 */
	public JFrameCashBalancesReport(GraphicsDevice graphicsDevice){
		initComponents();
		this.setSize(846, 637);
		this.setLocation(100, 60);
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/reports_back.jpg")));
	
	}

	/**
	 * Same build as the one-argument constructor, with the parent frame kept for the back button.
	 */
	public JFrameCashBalancesReport(JFrameParent parent,GraphicsDevice graphicsDevice) {
		_logger.info("JFrameCashBalancesReport ");
		_logger.info("[ Opening Balance  ,Special Transactions  ,  Cash Sales  ,Deposit Amount , Closing Balance ]");
		this.parent   = parent;
		initComponents();
		this.setSize(846, 637);
		this.setLocation(100, 60);
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/reports_back.jpg")));
		
	}
	/**
	 * Builds the five-value display row from the seven raw figures and appends it to rows.
	 * Appending to the vector fires no TableModelEvent; the row shows because the model reads this
	 * same vector for its row count and cell values.
	 */
	public void addRow(String description,String amount,String cashPayout,String cashSales,String depositAmount,String lCashBalance,String cashReceipt)
	{
		Vector r= new Vector();
		r=createBlankElement(description,amount,cashPayout,cashSales,depositAmount,lCashBalance,cashReceipt);
		_logger.info(r.toString());
		rows.addElement(r);
		jTable1.addNotify();
	}
	
	/**
	 * Walks the hardware-settings rows and takes element 0 of each as the port, stopping at the
	 * first that is non-null and not blank. If none qualifies, the field ends with the last row's
	 * value, or keeps "" when the list is empty.
	 */
	public void printerPortFromHardwareSettings()
	{
		HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
		ArrayList TransactionList= new ArrayList();
		TransactionList = hardwareTbhObj.getHardwareSettings();
		String temparr[] = null;
		for (int i = 0; i < TransactionList.size(); i++) {
			temparr = (String[]) TransactionList.get(i);
			PosPrinterPort=temparr[0];
			if(PosPrinterPort!=null&&PosPrinterPort.trim().length()>0)
			{
				break;
			}
		}
	}
	
	/**
	 * Returns the five display values in column order: opening balance, special transactions, cash
	 * sales, deposit and closing balance. Every amount except the special one is passed through as
	 * given; the special one is parsed, combined and reformatted, e.g. pickup 20.00, payout 5.00
	 * and receipt 3.00 give "22.00". A non-numeric input throws NumberFormatException.
	 */
	public Vector createBlankElement(String description, String amount, String cashPayout, String cashSales, String depositAmount,String lCashBalance,String cashReceipt) {
		Vector t = new Vector();
		t.addElement(description);
		// special transactions: pickup plus payout minus receipt
		String spltx=Double.toString(Double.parseDouble(amount)+Double.parseDouble(cashPayout)- Double.parseDouble(cashReceipt) );
		// IDF rounds the raw double sum, so floating-point residue such as 0.30000000000000004
		// from 0.1 + 0.2 shows as "0.30".
		t.addElement(IDF.format(Double.parseDouble(spltx)));
		t.addElement(cashSales);
		t.addElement(depositAmount);
		t.addElement(lCashBalance);

		return t;
	}
	/**
	 * Fills the header labels and loads the data row; it relies on initComponents having already
	 * created the labels, the table and rows.
	 */
	public void formLoad() {

		jLabelDate.setText(Miscellaneous.getInstance().displayDate());
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		jLabelRegisterID.setText("Register ID: "+ userMgt.getRegisterID());
		jTable1.setRowHeight(40);
		setDataList();

	}


	public void addColumns(String colName[])
	{

		for(int i=0;i<colName.length;i++)
		{
			columns.addElement(colName[i]);
		}
	}

	public void setTransactionNumber(String strTransactionNo)
	{
		strTransactionNumber = strTransactionNo;
	}


	/**
	 * Builds every component with a null layout and fixed pixel bounds inside jPanel1. The column
	 * names are added before setDataVector, so the model starts with five named columns and no
	 * rows.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jButtonPrint = new JButton();
		jButton1 = new JButton();
		jScrollPane1 = new JScrollPane();

		rows = new Vector();
		columns = new Vector();

		String[] columnNames ={"Opening Balance","Special Transactions","Cash Sales","Deposit Amount","Closing Balance"};
		addColumns(columnNames);

		tableModel = new DefaultTableModel();
		tableModel.setDataVector(rows, columns);


		jTable1 = new JTable();

		jTable1.setModel(tableModel);

		// A disabled table takes no clicks or edits, so the cells keep exactly the values loaded
		// from the database, which the print routine later reads back.
		jTable1.setEnabled(false);
		jLabelRegisterID = new JLabel();
		jLabel1 = new JLabel();
		jButtonLogo = new JButton();
		jLabelDate = new JLabel();

		// Closing through the window frame is ignored; the back button is the way out, and it also
		// checks the session.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		setTitle("Cash Balances Report");
		setResizable(false);
		this.getContentPane().setLayout(null);

		jPanel1.setBorder(BorderFactory.createBevelBorder(0));
		jPanel1.setLayout(null);
		
		ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
		jButtonPrint.setIcon(printButtIcon);
		jButtonPrint.setFont(new Font("Arial",1,20));
		jButtonPrint.setBorderPainted(false);
		jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPrintActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonPrint);
		
		jButtonPrint.setBounds(507, 687, 105, 57);

		ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
		jButton1.setIcon(backButtIcon);
		jButton1.setFont(new Font("Arial",1,20));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton1);
		jButton1.setBounds(887, 537, 97, 94);

		jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jScrollPane1MouseClicked(evt);
			}
		});

		jTable1.setModel(tableModel);
		jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTable1MouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(jTable1);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(180, 240, 640, 330);

		jLabelRegisterID.setFont(new Font("Arial",1,12));
		jLabelRegisterID.setText("RegisterID");
		jPanel1.add(jLabelRegisterID);
		jLabelRegisterID.setBounds(360, 150, 140, 15);

		jLabel1.setFont(new Font("Tahoma", 1, 14));
		jLabel1.setText("Cash Balances Report");

		jPanel1.add(jLabel1);
		jLabel1.setBounds(510, 90, 310, 17);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) 
		{
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		jLabelDate.setFont(new Font("Arial",1,12));
		jPanel1.add(jLabelDate);
		jLabelDate.setBounds(360, 200, 90, 15);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		pack();
	}

	/**
	 * If the session is still valid, clears the parent's submitFlag and shows the parent full
	 * screen on graphicsDevice before disposing this frame; otherwise the re-login screen opens
	 * instead. parent is set only by the two-argument constructor.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) 
		{
					((JFrameParent)parent).submitFlag=false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					this.dispose();
			
		} else 
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}
	private void jTable1MouseClicked(MouseEvent evt) {

	}

	private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {

	}
	/**
	 * Builds the whole report as one string with CRLF line ends and hands it to PrintReportString
	 * without a dialog. Only the printing step is inside the try: a table cell that does not parse
	 * as a number throws before it, while print errors are logged rather than shown.
	 */
	private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {

		StringBuffer strPrintString = new StringBuffer("");
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

		// A "Training Mode" banner heads the slip when APP_MODE equals "training" in any letter
		// case.
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strPrintString.append("\r\n");
			strPrintString.append("\t\tTraining Mode");
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
		}             
		strPrintString.append("\r\n");
		
		
		String reportTitle= "CASH BALANCES REPORT";
		// 24 is half the 48-dash separator width; for the 20-character title the width passed is
		// 24 + 10 = 34.
		strPrintString.append(misc.getPrintLPAD(reportTitle, 24+reportTitle.length()/2));
		strPrintString.append("\r\n");
		
		strPrintString.append("Register : " + userMgt.getRegisterName());
		strPrintString.append("\r\n");
		strPrintString.append("Store : " + userMgt.getStoreName());
		strPrintString.append("\r\n");
		strPrintString.append("Venue : " + userMgt.getVenueName());
		strPrintString.append("\r\n");
		strPrintString.append("Date : " + Miscellaneous.getInstance().displayDate());
		strPrintString.append("\r\n");

		// Both branches append the same header text, so the layout does not change with the port
		// value.
		if(PosPrinterPort.equals("USB")){


			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD("OPEN BAL", 9));
			strPrintString.append(misc.getPrintLPAD(" SPL ", 7));
			strPrintString.append(misc.getPrintLPAD(" CASH ", 10));
			strPrintString.append(misc.getPrintLPAD(" DEPOSIT ", 10));
			strPrintString.append(misc.getPrintLPAD("CLOSE ", 10));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD(" TRANS ", 17));
			strPrintString.append(misc.getPrintLPAD(" SALES ", 10));
			strPrintString.append(misc.getPrintLPAD(" AMT ", 8));
			strPrintString.append(misc.getPrintLPAD(" BAL", 10));
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");

		}
		else{
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD("OPEN BAL", 9));
			strPrintString.append(misc.getPrintLPAD(" SPL ", 7));
			strPrintString.append(misc.getPrintLPAD(" CASH ", 10));
			strPrintString.append(misc.getPrintLPAD(" DEPOSIT ", 10));
			strPrintString.append(misc.getPrintLPAD("CLOSE ", 10));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD(" TRANS ", 17));
			strPrintString.append(misc.getPrintLPAD(" SALES ", 10));
			strPrintString.append(misc.getPrintLPAD(" AMT ", 8));
			strPrintString.append(misc.getPrintLPAD(" BAL", 10));
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");

		}

		strPrintString.append("\r\n");
		// Each cell is read back from the table, parsed and reformatted with IDF; columns 0 to 4
		// are padded to widths 9, 7, 9, 10 and 10, which is 45 characters per line.
		for(int i=0; i<jTable1.getRowCount(); i++){
			if(PosPrinterPort.equals("USB")){

				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 0).toString())), 9));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())), 7));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 2).toString())), 9));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 3).toString())), 10));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 4).toString())), 10));
				strPrintString.append("\r\n");
			}
			else{
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 0).toString())), 9));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())), 7));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 2).toString())), 9));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 3).toString())), 10));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 4).toString())), 10));
				strPrintString.append("\r\n");
			}
		}


		strPrintString.append("\r\n\r\n\r\n\r\n\r\n\r\n ");
		_logger.info(strPrintString.toString());

		try {
			_logger.info(strPrintString.toString());
			String strPosPrinterData = strPrintString.toString();
			PrintReportString posprinting = new PrintReportString();
			_logger.info(strPosPrinterData);
			System.out.println(strPosPrinterData);

			posprinting.printTextWithOutDialog(strPosPrinterData);
		} catch (Exception excp) {
			_logger.error("Exception in JFrameCashReport Class ", excp);
		}

	}

	public void setData(JTextField jTextField) {
	}

	/**
	 * Queries the central PosTables source for the day's cashbalances rows, with each field
	 * rounded to two places, and shows one of them. The seven fields arrive as strings in the
	 * order opening balance, pickup, payout, sales, deposit, closing balance and receipt, matching
	 * addRow's parameters.
	 */
	public void setDataList()
	{

		// Before 04:00 the query compares against the time 20 hours earlier: at 02:30 that is
		// 06:30 the previous day, so the previous calendar day's rows match; from 04:00 on,
		// today's date is used. The date column is read as Unix seconds and compared by day, month
		// name and year.
		TableHandler tb  = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		// balances of the current business day, which starts at 04:00
		ArrayList datalist = tb.executeQuery("SELECT round(OpeningBalance,2),round(CashPickup,2),round(CashPayout,2),round(CashSales,2),round(DepositBox,2),round(ClosingBalance,2),round(CashReceipt,2)"+
						" from cashbalances"+
				" where if(from_unixtime(unix_timestamp(),'%H') >= 4," +
				"from_unixtime(unix_timestamp(),'%d%M%Y') = from_unixtime(date,'%d%M%Y') ," +
				"from_unixtime(unix_timestamp()-20*3600,'%d%M%Y') = from_unixtime(date,'%d%M%Y'))");


		// A null result leaves the table empty.
		if(datalist!= null)
		{

			int size=datalist.size();
			String temparr[] = null;
			if(size>0){
			    // With several rows for the day, only the last in the returned order is shown.
			    temparr =(String[])datalist.get(size-1);
			}
			else if(size==0)
				{
				temparr =(String[])datalist.get(size);
				}

			// Each field is reformatted with IDF before addRow, so the special transactions value
			// is computed from the already formatted pickup, payout and receipt.
			addRow(IDF.format(Double.parseDouble(temparr[0])),IDF.format(Double.parseDouble(temparr[1])),IDF.format(Double.parseDouble(temparr[2])),IDF.format(Double.parseDouble(temparr[3])),
					IDF.format(Double.parseDouble(temparr[4])),IDF.format(Double.parseDouble(temparr[5])),IDF.format(Double.parseDouble(temparr[6])));
		}

	} 

	/**
	 * Needs a server connection; otherwise only a message is shown. Four kinds of data
	 * (transactions, item details, split-tender details and PCCharge transactions) are each
	 * fetched twice for the current register, once with the last argument true and once with
	 * false, and each pair is reduced to its unmatched entries.
	 */
	public void compareLocalAndServerTransactions() 
	{
		CASDataCommunicator lCommunicator = null;

		ArrayList lPosTransactionsList       		= null;
		ArrayList lPosTransactionsItemList       	= null;
		ArrayList lPosTransactionsSplitTenderList 	= null;
		ArrayList lPCCTransactionsList       		= null;

		ArrayList lLocalTransactionsList       			= null;
		ArrayList lLocalTransactionsItemList       		= null;
		ArrayList lLocalTransactionsSplitTenderList 	= null;
		ArrayList lLocalPCCTransactionsList       		= null;

		ArrayList lUnMatchedTransactionsList       			= null;
		ArrayList lUnMatchedTransactionsItemList       		= null;
		ArrayList lUnMatchedTransactionsSplitTenderList 	= null;
		ArrayList lUnMatchedPCCTransactionsList       		= null;

		UserManagement lUserManagement = null;

		String lCurrentRegister = null;

		lCommunicator = new CASDataCommunicator();

		if (lCommunicator.isConnectedWithServer()) 
		{

			// Progress window shown while fetching; close code 0 is DO_NOTHING_ON_CLOSE, so the
			// user cannot dismiss it. The same window is shown again during updates and disposed
			// at the end of this branch.
			JFrame dlg = new JFrame("Synchronization in Progress");
			dlg.getContentPane().setLayout(new BorderLayout());
			dlg.getContentPane().add(new JLabel("Please wait..."), "Center");
			dlg.setDefaultCloseOperation(0);
			dlg.setSize(300, 100);
			dlg.setLocationRelativeTo(this);
			dlg.setResizable(false);
			dlg.setVisible(true);

			lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();

			lPosTransactionsList       			= lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,									null, null, null, null, null ,true);
			lPosTransactionsItemList       		= lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, 					lCurrentRegister, null, null, null, null , null, true);
			lPosTransactionsSplitTenderList 	= lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
			lPCCTransactionsList       			= lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,								null, null, null, null, null, true);

			lLocalTransactionsList       		= lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,									null, null, null, null, null, false);
			lLocalTransactionsItemList       	= lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,					lCurrentRegister, null, null, null, null, null, false);
			lLocalTransactionsSplitTenderList 	= lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
			lLocalPCCTransactionsList       	= lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,								null, null, null, null, null, false);

			lUnMatchedTransactionsList       			= lCommunicator.getUnmatchedPOSTransactionsInfo(					lPosTransactionsList,			lLocalTransactionsList);
			lUnMatchedTransactionsItemList       		= lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(			lPosTransactionsItemList,		lLocalTransactionsItemList);
			lUnMatchedTransactionsSplitTenderList 		= lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(	lPosTransactionsSplitTenderList,lLocalTransactionsSplitTenderList);
			lUnMatchedPCCTransactionsList       		= lCommunicator.getUnmatchedPCChargeTransactionsInfo(				lPCCTransactionsList,			lLocalPCCTransactionsList);

			dlg.setVisible(false);
			// The user is asked only when at least one unmatched list is non-null and non-empty.
			if ((lUnMatchedPCCTransactionsList !=null && lUnMatchedPCCTransactionsList.size() >0) ||
					( lUnMatchedTransactionsItemList !=null && lUnMatchedTransactionsItemList.size() > 0) ||
					(lUnMatchedTransactionsList !=null && lUnMatchedTransactionsList.size() > 0 ) || 
					(lUnMatchedTransactionsSplitTenderList !=null && lUnMatchedTransactionsSplitTenderList.size() > 0 )
					) 
			{
				int lSelection =JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
				// OK_OPTION has the same value as YES_OPTION, so the Yes button of the default
				// confirm dialog starts the updates; No, Cancel or closing the dialog skips them.
				if (lSelection== JOptionPane.OK_OPTION) 
				{
					dlg.setVisible(true);

					// Updates run only for lists that have entries, in the order PCCharge, item
					// details, transactions, split tender.
					if (lUnMatchedPCCTransactionsList !=null && lUnMatchedPCCTransactionsList.size() >0) 
					{
						lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
					}
					if (lUnMatchedTransactionsItemList !=null && lUnMatchedTransactionsItemList.size() > 0) 
					{
						lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
					}
					if (lUnMatchedTransactionsList !=null && lUnMatchedTransactionsList.size() > 0 ) 
					{
						lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
					}
					if (lUnMatchedTransactionsSplitTenderList !=null && lUnMatchedTransactionsSplitTenderList.size() > 0 ) 
					{
						lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
					}

					dlg.setVisible(false);
				}
			}
			dlg.dispose();

		}
		else {
			JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);

		}

	} 
	/**
	 * Required by TableModelListener; the body keeps no state and has no effect.
	 */
	public void tableChanged(TableModelEvent source) 
	{
		String msg = "";
	}    

	/**
	 * When live support is available, turns off always-on-top and creates a SupportTypeSelection,
	 * leaving it hidden.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable())
		{
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	private JButton jButton1;
	private JButton jButtonLogo;
	private JButton jButtonPrint;
	private JLabel jLabel1;
	private JLabel jLabelDate;
	private JLabel jLabelRegisterID;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTable jTable1;

}
