/*
 * Shows a full-screen Swing window with totals of cash pickup and misc cash activity from the
 * accounttransactions table for the current business day, and prints them as a fixed-width text
 * report. Each constructor builds the widgets in initComponents, reads the printer port from
 * hardware settings, then fills the table through formLoad and setDataList, which appends rows to
 * the vector shared with the table model. The Print button reads the table back to compose the
 * report and hands it to PrintReportString, and Back returns to the parent frame.
 * compareLocalAndServerTransactions separately compares two sets of transaction records and, if
 * the user agrees, sends the unmatched ones through update calls.
 */
package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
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
import javax.swing.table.TableColumn;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameSpecialTransactionsReport extends JFrameParent implements
		TableModelListener {

	private static final long serialVersionUID = 7403716010372922730L;
	/**
	 * Frame that Back re-shows; the single-argument constructor leaves it null.
	 */
	JFrameParent parent = null;
	/**
	 * Data and header vectors handed to tableModel in initComponents, so rows appended here appear
	 * as table rows.
	 */
	Vector rows, columns;
	DefaultTableModel tableModel;
	String strTransactionNumber = null;
	private DefaultListModel jListModel = null;
	/**
	 * First non-blank port name from hardware settings; the print routine compares it with "USB"
	 * when laying out the report.
	 */
	String PosPrinterPort = "";

	/**
	 * Always two decimals with no grouping, e.g. 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
	 */
	DecimalFormat IDF = new DecimalFormat("#########0.00");
	public static final Logger _logger = LoggerFactory.getLogger(JFrameSpecialTransactionsReport.class);

	/**
	 * initComponents must run first, because printerPortFromHardwareSettings, formLoad and the
	 * content-pane swap all use the widgets and vectors it creates.
	 */
	public JFrameSpecialTransactionsReport(GraphicsDevice graphicsDevice) {
		initComponents();
		this.setSize(846, 637);
		this.setLocation(100, 60);
		printerPortFromHardwareSettings();
		formLoad();
		this.setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1,
				new ImageIcon("res/images/reports_back.jpg")));
	}

	/**
	 * Same build order as the other constructor, but keeps parentObj so the Back button can bring
	 * that frame back.
	 */
	public JFrameSpecialTransactionsReport(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		_logger.info("JFrameSpecialTransactionsReport ");
		_logger.info("[Cash Pickup Count, Cash Pickup Amount, Misc Cash Count,Misc Cash Amount] ");
		parent = parentObj;
		initComponents();
		this.setSize(846, 637);
		this.setLocation(100, 60);
		printerPortFromHardwareSettings();
		formLoad();
		this.setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1,
				new ImageIcon("res/images/reports_back.jpg")));
	}

	/**
	 * The four values go in column order: pickup count, pickup amount, misc count, misc amount.
	 */
	public void addRow(String description, String amount, String miscCount, String miscAmount) {
		Vector r = new Vector();
		r = createBlankElement(description, amount, miscCount, miscAmount);
		_logger.debug(r.toString());
		// rows is the model's data vector, so the table picks up the new row directly; no model
		// event is fired here.
		rows.addElement(r);
		jTable1.addNotify();
	}

	/**
	 * Scans the hardware settings rows in order and stops at the first whose first element is
	 * non-blank. If none is, the field keeps the last row's value, or stays "" when there are no
	 * rows.
	 */
	public void printerPortFromHardwareSettings() {
		HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
		ArrayList TransactionList = new ArrayList();
		// get PrinterPort from HardwareSettings table
		TransactionList = hardwareTbhObj.getHardwareSettings();
		int size = 0;
		size = TransactionList.size();
		String temparr[] = null;
		for (int i = 0; i < size; i++) {
			temparr = (String[]) TransactionList.get(i);
			PosPrinterPort = temparr[0];
			if (PosPrinterPort != null
					&& PosPrinterPort.trim().length() > 0) {
				break;
			}
		}
		System.out.println("%%%%%%%%%%%%%posPrinterPort" + PosPrinterPort);
	}

	/**
	 * Builds one table row as a Vector of four strings in the column order set in initComponents.
	 */
	public Vector createBlankElement(String description, String amount, String miscCount, String miscAmount) {
		Vector t = new Vector();
		t.addElement(description);
		t.addElement(amount);
		t.addElement(miscCount);
		t.addElement(miscAmount);
		return t;

	}

	/**
	 * Fills the date and register labels, sets a 40-pixel row height, then loads the report data
	 * into the table.
	 */
	public void formLoad() {

		this.jLabelDate.setText(Miscellaneous.getInstance().displayDate());
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		this.jLabelRegisterID.setText("Register ID: "
				+ userMgt.getRegisterID());
		jTable1.setRowHeight(40);
		setDataList();
	}

	// This method will add Columns for Table
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}

	/**
	 * Only stores the number; no other method shown reads strTransactionNumber.
	 */
	public void setTransactionNumber(String strTransactionNo) {

		this.strTransactionNumber = strTransactionNo;
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
        @SuppressWarnings({ "unchecked", "unchecked" })
    private  void initComponents() {
        jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jButtonSupport = new JButton();
        rows = new Vector();
        columns = new Vector();
        // The embedded line breaks give two-line headers, which is why MultiLineHeaderRenderer is
        // set on every column below.
        String columnNames[] = { "Cash Pickup \n Count",
				"Cash Pickup \n Amount", "Misc Cash \n Count",
				"Misc Cash \n Amount" };
        addColumns(columnNames);
        tableModel = new DefaultTableModel();
        tableModel.setDataVector(rows, columns);
        jTable1 = new JTable();
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        jTable1.setModel(tableModel);
        Enumeration e = jTable1.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
		}
        // A disabled table takes no edits or selections, so the model only changes through addRow.
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();
        jLabel1 = new JLabel();
        jButtonLogo = new JButton();
        jLabelDate = new JLabel();
		jLabelMode = new JLabel();

        // Null layouts mean every widget is placed by the absolute setBounds calls that follow.
        getContentPane().setLayout(null);

        // The window close button does nothing, leaving Back as the way out of this screen.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Special Transactions Report");
        setResizable(false);
        jPanel1.setLayout(null);

		// Training mode gets an on-screen label here and a matching banner at the top of the
		// printed report.
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}
        jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
        jButtonPrint.setIcon(printButtIcon);
        jButtonPrint.setFont(new Font("Arial", Font.BOLD, 20));
        jButtonPrint.setBorderPainted(false);
        jButtonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonPrint);
        jButtonPrint.setBounds(507, 687, 105, 57);

        ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
        jButton1.setIcon(backButtIcon);
        jButton1.setFont(new Font("Arial", Font.BOLD, 20));
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);
        jButton1.setBounds(887, 537, 97, 94);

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

        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(180, 240, 640, 330);
        jLabelRegisterID.setFont(new Font("Arial", Font.BOLD, 12));
        jLabelRegisterID.setText("RegisterID");
        jPanel1.add(jLabelRegisterID);
        jLabelRegisterID.setBounds(360, 150, 100, 15);
        jLabel1.setFont(new Font("Tahoma", 1, 14));
        jLabel1.setText("Special Transactions Report");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(510, 90, 210, 17);
        ImageIcon supportIcon = null;
        // The support icon is chosen once at build time; the click handler checks availability
        // again.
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

        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);

        jLabelDate.setFont(new Font("Arial", Font.BOLD, 12));
        jPanel1.add(jLabelDate);
        jLabelDate.setBounds(360, 200, 90, 15);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        // Registers the shared function-key actions on jPanel1 for this frame.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }

    /**
     * Back: with a live session, clears the parent's submitFlag, shows the parent full-screen and
     * disposes this frame; after a timeout it opens the re-login screen instead. This frame is
     * disposed either way.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    		((JFrameParent)parent).submitFlag=false;
	        parent.setVisible(true);
	        parent.setWindowFull(graphicsDevice);
	        dispose();
    	}else{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }

    private void jTable1MouseClicked(MouseEvent evt) {
    }

    private void jScrollPane1MouseClicked(MouseEvent evt) {
    }

    /**
     * Builds the report as one string with CRLF line ends. It starts with an optional training
     * banner, then a centred title, then register, store, venue and date lines, then a two-line
     * column header between dashed rules, then one line per table row, and sends it to the printer
     * without a dialog.
     */
    private void jButtonPrintActionPerformed(ActionEvent evt) {

		StringBuffer strPrintString = new StringBuffer("");
		UserManagement userMgt = null;

		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			strPrintString.append("\r\n");
			strPrintString.append("\t\tTraining Mode");
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
		}
		strPrintString.append("\r\n");

		String reportTitle = "SPECIAL TRANSACTIONS REPORT";
		// The width works out to 24 + 27/2 = 37 with integer division; 24 is half the length of
		// the 48-dash rule lines.
		strPrintString.append(misc
				.getPrintLPAD(reportTitle, (24 + reportTitle.length() / 2)));
		strPrintString.append("\r\n");
		strPrintString.append("Register : " + UserManagement.getRegisterName());
		strPrintString.append("\r\n");
		strPrintString.append("Store : " + UserManagement.getStoreName());
		strPrintString.append("\r\n");
		strPrintString.append("Venue : " + UserManagement.getVenueName());
		strPrintString.append("\r\n");
		strPrintString.append("Date : "
				+ Miscellaneous.getInstance().displayDate());
		strPrintString.append("\r\n");
		// Both branches lay out the header with widths 9, 11, 11 and 11.
		if (PosPrinterPort.equals("USB")) {
			strPrintString
					.append("------------------------------------------------");
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD(" Cash ", 9));
			strPrintString.append(misc.getPrintLPAD(" Pickup ", 11));
			strPrintString.append(misc.getPrintLPAD(" Cash ", 11));
			strPrintString.append(misc.getPrintLPAD(" Payout ", 11));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD(" Pickup ", 9));
			strPrintString.append(misc.getPrintLPAD(" Amount ", 11));
			strPrintString.append(misc.getPrintLPAD(" Payout ", 11));
			strPrintString.append(misc.getPrintLPAD(" Amount ", 11));
			strPrintString.append("\r\n");
			strPrintString
					.append("------------------------------------------------");

		} else {
			strPrintString
					.append("------------------------------------------------");
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD(" Cash ", 9));
			strPrintString.append(misc.getPrintLPAD(" Pickup ", 11));
			strPrintString.append(misc.getPrintLPAD(" Cash ", 11));
			strPrintString.append(misc.getPrintLPAD(" Payout ", 11));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintLPAD(" Pickup ", 9));
			strPrintString.append(misc.getPrintLPAD(" Amount ", 11));
			strPrintString.append(misc.getPrintLPAD(" Payout ", 11));
			strPrintString.append(misc.getPrintLPAD(" Amount ", 11));
			strPrintString.append("\r\n");
			strPrintString
					.append("------------------------------------------------");
		}

		strPrintString.append("\r\n");
		// Amount cells were formatted by IDF in setDataList, so they are parsed back to double and
		// formatted again; count cells are printed as stored. Row widths are 5, 13, 11 and 11.
		for (int i = 0; i < jTable1.getRowCount(); i++) {
			if (PosPrinterPort.equals("USB")) {
				strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 0)
						.toString(), 5));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double
						.parseDouble(jTable1.getValueAt(i, 1).toString())), 13));
				strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 2)
						.toString(), 11));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double
						.parseDouble(jTable1.getValueAt(i, 3).toString())), 11));
				strPrintString.append("\r\n");
			} else {
				strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 0)
						.toString(), 5));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double
						.parseDouble(jTable1.getValueAt(i, 1).toString())), 13));
				strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 2)
						.toString(), 11));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double
						.parseDouble(jTable1.getValueAt(i, 3).toString())), 11));
				strPrintString.append("\r\n");
			}
		}
		// Six blank lines and a space are added after the last row before printing.
		strPrintString.append("\r\n\r\n\r\n\r\n\r\n\r\n ");
		_logger.info(strPrintString.toString());
		System.out.println(strPrintString.toString());
		// Printing failures are logged only; the user gets no message, and this frame stays open.
		try {
			_logger.info(strPrintString.toString());
			String strPosPrinterData = strPrintString.toString();
			
			PrintReportString posprinting = new PrintReportString();
			posprinting.printTextWithOutDialog(strPosPrinterData);
		} catch (Exception excp) {
			_logger.error("Exception in JFrameSpecialTransactionsReport Class ", excp);
		}
	
    }

    public void setData(JTextField field) {
    }

	/**
	 * Queries the central PosTables database. The query is an aggregate with no GROUP BY, so it
	 * returns a single row: the count and sum of type-3 amounts, the count of types 4 and 6, and
	 * the sum of type-3 and type-4 amounts minus type-6 amounts.
	 */
	public void setDataList() {
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
				"PosTables");
		// The window runs from 04:00 today to 04:00 tomorrow when the current hour is 4 or later.
		// Otherwise it ends at 04:00 today and starts (20 + hour) hours before midnight; at 02:00
		// that is 22 hours before midnight.
		ArrayList datalist = tb
				.executeQuery("select sum(if(transactiontype=3,1,0)) PickupCount, sum(if(transactiontype=3,amount,0)) PickupSum,sum(if(transactiontype in (4,6),1,0)) PayoutCount , ( (sum(if(transactiontype in (4,3),amount,0)))-sum(if(transactiontype=6,amount,0)) ) misccash  from accounttransactions where if(from_unixtime(unix_timestamp(),'%H') >= 4,transactiondate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,transactiondate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)");
		// A null result leaves the table empty. Each row's second and fourth values are parsed as
		// doubles, so non-numeric text there throws NumberFormatException.
		if (datalist != null) {
			int size = datalist.size();
			String tempArr[] = null;
			
				for (int i = 0; i < size; i++) {
					tempArr = (String[]) datalist.get(i);
					addRow(tempArr[0], IDF.format(Double.parseDouble(tempArr[1])), tempArr[2], IDF
									.format(Double.parseDouble(tempArr[3])));
				}
			
		}
	}

    /**
     * Fetches four kinds of records twice, once with the final argument true and once with it
     * false. It then derives the unmatched list for each kind from the pair, and if any is
     * non-empty, asks the user before passing each non-empty list to its update method. If
     * isConnectedWithServer is false, it only shows a message.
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
    	if(lCommunicator.isConnectedWithServer()){
    		// Small "Please wait..." frame that cannot be closed by the user. It is shown during
    		// the fetches and again during the updates, and disposed at the end.
    		JFrame dlg = new JFrame("Synchronization in Progress");
	    	dlg.getContentPane().setLayout(new BorderLayout());
	    	dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
	    	dlg.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	    	dlg.setSize(300, 100);
	    	dlg.setLocationRelativeTo(this);
	    	dlg.setResizable(false);

	    	dlg.setVisible(true);

	    	lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();
			// These first four calls fill the l*Pos* and lPCC lists with the final argument true,
			// and the l*Local* lists below use false. The getUnmatched calls each take the
			// true-list first.
			lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
			lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
			lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
			lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
			
			lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
			lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
			lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
			lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
			
			lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
			lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
			lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
			lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
			
			dlg.setVisible(false);
			// The confirmation dialog appears only when at least one of the four unmatched lists
			// is non-null and non-empty.
			if((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) || 
	    		(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) || 
	    		(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) || 
	    		(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)){
				
				// Only YES triggers updates; No, Cancel and closing the dialog all skip them.
				int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
				if(lSelection == JOptionPane.YES_OPTION){
					dlg.setVisible(true);
					//Update server with the local transactions
					if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0){
						lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
					}
					
					if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0){
						lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
					}
					
					if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0){
						lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
					}
					
					if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0){
						lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
					}
					
					dlg.setVisible(false);
				}
			}
			
			// Disposes the progress frame whether or not the user chose to update.
			dlg.dispose();
    	}else{
    		JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
    	}
    }

    /**
     * Listener callback; the local variable is its whole body, so model events change nothing
     * here.
     */
    public void tableChanged(TableModelEvent source) {
        String msg = "";
    }
    
    /**
     * Does nothing when live support is unavailable. Otherwise it clears always-on-top so the
     * newly created SupportTypeSelection can show above this frame.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
    	if(Miscellaneous.isLiveSupportAvailable()){
	    	setAlwaysOnTop(false);
	    	SupportTypeSelection supportType = new SupportTypeSelection();
    	}
    }

    private JButton jButton1;
    private JButton jButtonLogo;
    private JButton jButtonPrint;
    private JButton jButtonSupport;
    private JLabel jLabel1;
    private JLabel jLabelDate;
    private JLabel jLabelRegisterID;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
	private JLabel jLabelMode;

}
