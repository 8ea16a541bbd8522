package com.obvenia.pos.ui.management;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.AccountTxnDenominations;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.transactions.ZTable;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.obvenia.pos.databasehandler.TableHandler;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import com.obvenia.pos.ui.reports.JFrameSalesnAdjustmentReport;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import java.awt.BorderLayout;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;

/**
 * Extends JFrameParent, from which it inherits the window helpers used here (setWindowFull,
 * wrapInBackgroundImage, getLogger) and the graphicsDevice value. It also implements
 * TableModelListener, whose tableChanged method below takes no action.
 */
public class JFrameZZReport extends JFrameParent implements TableModelListener {

	private static final long serialVersionUID = 7403716010372922729L;
	/**
	 * Frame that the back button shows again when the user leaves this report. Only the
	 * three-argument constructor sets it, and that constructor hides the parent while this report
	 * is open.
	 */
	JFrameParent parent = null;
	/**
	 * Data vector handed to tableModel in initComponents. Each element is one five-element Vector
	 * made by createBlankElement. All setDataList variants fill it in report order, including
	 * blank spacer rows and the repeated heading rows that stand in for column titles.
	 */
	Vector rows ;
	/**
	 * Column names for the model. initComponents fills it with five empty strings, so the table
	 * header shows no titles and each section's headings appear as ordinary rows instead.
	 */
	Vector columns;
	DefaultTableModel tableModel;
	String strTransactionNumber = null;
	/**
	 * Currency prefix read from general settings at the start of each setDataList variant. It is
	 * joined directly in front of formatted amounts with no space, so a prefix of $ and an amount
	 * of 12.5 become $12.50.
	 */
	String currency;
	
	/**
	 * Whole printable report as one string with CRLF line ends. The setDataList variants only
	 * append to it, and the print button sends whatever it holds, so the text printed is the text
	 * built while the window was loading.
	 */
	StringBuffer strPrintStringFinal = new StringBuffer("");
	Miscellaneous miscInst = Miscellaneous.getInstance();
	rounding df=new rounding();
	/**
	 * Formats money and quantities with no grouping, at least one integer digit and exactly two
	 * decimals, using DecimalFormat's default half-even rounding and the default locale's symbols.
	 * For example, 1234.5 becomes 1234.50, 0.456 becomes 0.46 and -50 becomes -50.00.
	 */
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	/**
	 * Printer port name from hardware settings, empty until printerPortFromHardwareSettings runs.
	 * Every section compares it to USB with case-sensitive equals, so any other value, including
	 * usb in lower case, takes the non-USB layout.
	 */
	String PosPrinterPort = "";
	/**
	 * Approver that the print button writes into the zz-report row; a null or blank value is
	 * stored as 0. The three-argument constructor sets it after formLoad, and setApproverId can
	 * replace it later.
	 */
	private String approverId = "";
	/**
	 * Recreated by each setDataList variant only to read the currency prefix.
	 */
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;

	/** The logger. */
	public static final Logger _logger = LoggerFactory.getLogger(JFrameZZReport.class);

	/**
	 * Creates no components: initComponents is private and only the other two constructors call
	 * it, so an instance built this way has no table, no labels and no report text.
	 */
	public JFrameZZReport() {
	}

	/**
	 * Builds and fills the report without a parent frame, leaving parent null, and does not make
	 * the window visible; the caller has to call setVisible itself.
	 */
	public JFrameZZReport(GraphicsDevice graphicsDevice) {
	   
		// The order matters. initComponents creates rows, jTable1 and the labels that formLoad
		// fills, and the printer port must be known before formLoad because every report section
		// branches on PosPrinterPort.
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		// Replaces the content pane with a wrapper around jPanel1 that carries the report
		// background image, so jPanel1 is now shown through this wrapper rather than through the
		// pane that initComponents added it to.
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/reports_back.jpg")));
	}

	/**
	 * Main entry point from a parent screen. It builds and fills the report, records the approver,
	 * shows this window full screen and hides the parent until the back button brings it back.
	 */
	public JFrameZZReport(JFrameParent parentObj, GraphicsDevice graphicsDevice, String approverid) {

		_logger.info("JFrameSalesnAdjustmentReport ");
		parent = parentObj;
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
		// The approver is stored only after formLoad has run. Loading does not read it, but the
		// print button writes it into the zz-report row.
		this.approverId = approverid;
		setVisible(true);
		parentObj.setVisible(false);
	}
	
	
	/**
	 * Replaces the approver that the print button writes into the zz-report row. The z-report row
	 * that addRecord writes reads the separate approverid field instead.
	 */
	public void setApproverId(String id) {
		this.approverId = id;
	}

	/**
	 * Appends one line to the on-screen table. The five values become the five columns in order,
	 * and callers pass empty or blank strings for unused cells and for spacer rows.
	 */
	public void addRow ( String description, String amount,String para3, String para4, String para5 )  {
	  Vector t = new Vector();
       t = createBlankElement (description,  amount, para3, para4 , para5) ; 
     
      // Appends directly to the rows vector that was given to tableModel.setDataVector, instead of
      // calling the model's own addRow, so no TableModelEvent is fired. The code calls
      // jTable1.addNotify() after each append instead.
      rows.addElement(t);
      jTable1.addNotify();
    }
	
	/**
	 * Picks the printer port from the hardware settings rows and stores it in PosPrinterPort for
	 * the report builders; nothing is returned.
	 */
	public void printerPortFromHardwareSettings()
	{
		HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
		ArrayList TransactionList = new ArrayList();
		TransactionList = hardwareTbhObj.getHardwareSettings();
		int size =0;
		size =  TransactionList.size();
		String[] temparr = null;
		for(int i=0 ;i<size;i++)
		{
			temparr = (String[]) ((TransactionList).get(i));
			// Each row is a String array whose first element is taken as the port. The first row
			// with a non-null, non-blank value wins and the loop stops. Rows with nothing there
			// are skipped, and when no row qualifies PosPrinterPort keeps its empty default.
			if ((temparr[0] != null) && (temparr[0].trim().length() > 0)) {
				PosPrinterPort = temparr[0];
				break;
			}
		
		}
	}
	
	/**
	 * Packs the five cell values into a Vector in column order. A row needs exactly five elements
	 * to line up with the five columns created in initComponents.
	 */
	public Vector createBlankElement (String description, String amount, String para3,String para4, String para5)  {
    
	  Vector t = new Vector();  
      t.addElement( description );
      t.addElement( amount ); 
      t.addElement( para3 ); 
      t.addElement( para4 ); 
      t.addElement( para5 ); 
      return t;
    }
	
	public void setData(JTextField field) {

	}
	
    /**
     * Fills the date and register labels, sizes the table and then builds the table rows and the
     * print text once. The setDataList variant chosen here decides the time window that every
     * query uses.
     */
    public void formLoad() {
        _logger.info("Issue_987 : JFrameZZreport.formLoad() : BEGIN");
        
        
        // The register id comes from the UserManagement singleton and is shown with a Register ID
        // prefix; the date text comes from Miscellaneous.displayDate.
        jLabelDate.setText(Miscellaneous.getInstance().displayDate());
        UserManagement userMgt = null;
        userMgt = UserManagement.getInstance();
        String registerID = userMgt.getRegisterID();
        jLabelRegisterID.setText("Register ID: " + registerID);
        
        // Only the first three columns get a minimum width, of 150, 125 and 125 pixels; the other
        // two columns get no minimum.
        SetColumnWidth(0, 150);
        SetColumnWidth(1,125);
        SetColumnWidth(2, 125);

        // Rows are 40 pixels tall, so the 330-pixel-high scroll pane set in initComponents shows
        // roughly eight rows before scrolling.
        jTable1.setRowHeight(40);
        
        // check latest zz exist or not
        ZTable ztable = new ZTable();
        // Looks up z-table rows of type zz-report. When one exists, the report covers from that
        // row's time up to now; otherwise the no-argument setDataList uses a window anchored on
        // 04:00.
        ArrayList zlist = ztable.getZReportDetailsByType("zz-report");
        if(zlist != null && !zlist.isEmpty()) {
            // Only the first row of the returned list is used. Its second element is read as epoch
            // seconds, the same unit the print button stores with currentTimeMillis()/1000.
            String zdata[] = (String[])zlist.get(0);
            long epoch = System.currentTimeMillis()/1000;
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date sysdate = new Date(Long.parseLong(zdata[1])*1000);
            // Passes the stored timestamp string unchanged into every query's SQL as the lower
            // bound of date between ztime and the current database time, so it has to be a plain
            // number.
            setDataList(zdata[1]);
        } else {
            // No zz-report row exists, so the no-argument variant uses its business-day window
            // instead of a stored start time.
            setDataList();
        }
        _logger.info("Issue_987 : JFrameZZreport.formLoad() : END");
    }

  /**
   * Appends each name to the columns vector in order. initComponents calls it once, before the
   * vector is passed to the model.
   */
  public void addColumns ( String[] colName )  {
    
	 for (int i = 0; i < colName.length; i++) {
        columns.addElement(colName[i]);
     }
    
  } 
	
	public void setTransactionNumber(String strTransactionNo) {
		this.strTransactionNumber = strTransactionNo;
	}

	/**
	 * Creates the components and places them at fixed positions on a null-layout 1024 by 768
	 * panel, builds the empty table model and registers the button handlers. It loads no data;
	 * formLoad does that afterwards.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jButtonPrint = new JButton();
		jButton1 = new JButton();
		jScrollPane1 = new JScrollPane();
		jButtonSupport = new JButton();
		rows = new Vector(); // rows
		columns = new Vector(); // columns
		// Five blank names give the model five columns, matching the five values that addRow and
		// createBlankElement produce for each row.
		String[] columnNames = { "", "", "", "", "" };
		addColumns(columnNames);
		tableModel = new DefaultTableModel();
		// rows and columns must exist before this call. From here on, rows is the vector that the
		// model reads and that addRow appends to.
		tableModel.setDataVector(rows, columns);
		jTable1 = new JTable();
		jLabelMode = new JLabel();

		jTable1.setModel(tableModel);
		// A disabled table takes no selection or editing, so the report cannot be changed from the
		// screen. Its mouse listeners are still registered, but their handlers do nothing.
		jTable1.setEnabled(false);
		jLabelRegisterID = new JLabel();
		jButtonLogo = new JButton();
		jLabelDate = new JLabel();
		// Null layouts are used throughout, so every component keeps the absolute bounds set below
		// and nothing moves or scales on a larger screen.
		getContentPane().setLayout(null);

		// The window's close button does nothing. The back button is the way out, and it shows the
		// parent again or opens the login screen.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("ZZ Report");
		setResizable(false);

		jPanel1.setLayout(null);
		
		// The Training Mode label is added only when APP_MODE equals training, ignoring case; a
		// null APP_MODE counts as not training.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {	
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");	
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);			
		}

		jPanel1.setBorder(BorderFactory.createBevelBorder(0));

		// Image paths here are relative, so they resolve against the process working directory.
		// ImageIcon does not throw when a file cannot be read; it just has no image.
		ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
		jButtonPrint.setIcon(printButtIcon);
		jButtonPrint.setFont(new java.awt.Font("Arial", 1, 20));
		jButtonPrint.setBorderPainted(false);
		// The Print button leads to jButtonPrintActionPerformed, which syncs, saves the closing
		// balance and the z-table rows, and then prints.
		jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPrintActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonPrint);
		jButtonPrint.setBounds(507, 687, 105, 57);

		ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
		jButton1.setIcon(backButtIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 20));
		jButton1.setBorderPainted(false);
		// The back button leads to jButton1ActionPerformed, which disposes this frame.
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

		// The table sits inside the scroll pane at 650 by 330 pixels, so a long report scrolls
		// rather than growing the window.
		jScrollPane1.setViewportView(jTable1);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(180, 240, 650, 330);

		jLabelRegisterID.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelRegisterID.setText("RegisterID");
		jPanel1.add(jLabelRegisterID);
		jLabelRegisterID.setBounds(360, 150, 130, 15);

		ImageIcon supportIcon = null;
		// The support button's icon reflects live-support availability at the time the window is
		// built. The click handler checks availability again on every click.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport
				.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1,
						1));
		jButtonSupport
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonjButtonSupportActionPerformed(evt);
					}
				});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);

		// Merchant logo loaded from images/MerchantLogo.jpg under the working directory, shown as
		// a borderless button with no action attached.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		jLabelDate.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabelDate);
		jLabelDate.setBounds(360, 200, 90, 15);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);

		// Registers function-key actions on jPanel1 for this frame, passing the inherited
		// graphicsDevice value as it stands when initComponents runs.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		// pack() sizes the frame to its content; the constructors then call setWindowFull with the
		// graphics device they were given.
		pack();
	}

	/**
	 * Leaves the report. With a live session the parent is shown again full screen; with a
	 * timed-out session the login screen opens instead. In both cases this frame is disposed.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jTable1MouseClicked(MouseEvent evt) {
	}

	private void jScrollPane1MouseClicked(MouseEvent evt) {
	}

	/**
	 * Finishes the ZZ run: it starts a transaction sync, saves the closing cash balance when the
	 * bank is open, writes a zz-report row and then a z-report row, and prints the text built at
	 * load time. Any exception along the way is caught below, logged, and stops the remaining
	 * steps, including printing.
	 */
	private void jButtonPrintActionPerformed(ActionEvent evt) {
		
		_logger.info(strPrintStringFinal.toString());
		try {
		    // refresh data
		    syncThransactionData();
		    
			// syncThransactionData starts its own thread and returns at once, so the balance,
			// z-table and print steps below run while the sync is still in progress.
			AccountTransactions transactionObj = new AccountTransactions();
			// The only check is that isOpenBank returns a non-null list; the list's contents are
			// not read.
			ArrayList dataList = transactionObj.isOpenBank();	
			String actualClosingBal = "";
			if(dataList != null) {          
                CashBalance cbObj = new CashBalance();
                // The closing balance comes from the cash balance records; a null or empty list
                // falls back to 0.00.
                ArrayList aList = cbObj.getCloseBalance();
                if(aList != null && aList.size()>0) {
                    int size = aList.size();
                    // The loop leaves cbObj pointing at the last element, so only the last
                    // record's closing balance is used; with three records, the third one wins.
                    for(int i=0;i<size;i++) {
                        cbObj = (CashBalance)aList.get(i);
                    }
                    _logger.info(" Data from DB :: " +" "+cbObj.getClosingBalance());    
                    actualClosingBal = cbObj.getClosingBalance();
                } else {
                    actualClosingBal = "0.00";
                }
				
				// Splits the balance at the decimal point for the denomination record. 125.50
				// gives dollars 125 and cents 50, while 125 gives only the dollar part and leaves
				// cents unset.
				String[] splitBal = actualClosingBal.split("\\.");
				AccountTransactions accountTransactionsObj = null;
				accountTransactionsObj = new AccountTransactions();
				// The full balance is parsed as a double. A value that is not a number throws
				// here, and the catch skips everything after it, including the print.
				accountTransactionsObj.setAmount(Double.parseDouble(actualClosingBal));
				
				accountTransactionsObj.setTransactionDate("");
				// The transaction type (2) and pay mode (1) for the closing-balance record are
				// fixed literals; the date, remarks and customer fields are set to empty strings.
				accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
				accountTransactionsObj.setRemarks("");
				accountTransactionsObj.setCustomerID("");
				
				// Register and employee ids are parsed as integers. A non-numeric id throws
				// NumberFormatException, which the outer catch logs before anything is saved or
				// printed.
				accountTransactionsObj.setPOSID(Integer.parseInt(UserManagement.getInstance().getRegisterID()));
				accountTransactionsObj.setEmployeeID(Integer.parseInt(UserManagement
						.getInstance().getEmployeeID()));
				accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
				
				// save balance
				
					AccountTxnDenominations lDenominations =  new AccountTxnDenominations();
					// The denomination record uses the same register, type 2 and total amount as
					// the transaction it is attached to further down.
					lDenominations.setPosID(Integer.parseInt(UserManagement.getInstance().getRegisterID()));
					lDenominations.setTxnDate("");
					lDenominations.setTxnType(Integer.parseInt("2"));
					lDenominations.setTotalAmount(Double.parseDouble(actualClosingBal));
					
					// the balance may have no fractional part
					if (splitBal.length > 1 && splitBal[1] != null && !splitBal[1].isEmpty()){
						lDenominations.setCoin1Cent(Integer.parseInt(splitBal[1]));
					}
				
					
					// The dollar part is parsed as an integer even when there is no fractional
					// part, so 125 still sets 125 dollars.
					lDenominations.setCurrency1Dollar(Integer.parseInt(splitBal[0]));
				
				// The denominations are attached to the transaction before save(); this method
				// calls save only on the transaction object.
				accountTransactionsObj.setDenominations(lDenominations);
				accountTransactionsObj.save();
			}else{
				actualClosingBal = "0";
			}
				ZTable ztable = new ZTable();
				// Stored in epoch seconds, the same unit formLoad reads back when it uses the
				// first zz-report row it gets as the start of the next report.
				long ztime = System.currentTimeMillis()/1000;
				ztable.setZdate(Long.toString(ztime));
				ztable.setZtype("zz-report");
				// The user id comes from the UserManagement singleton with no blank check, whereas
				// addRecord falls back to 0 when the employee id is blank.
				ztable.setUserid(UserManagement.getInstance().getCurrentUserID());
				if(approverId!=null && approverId.trim().length() > 0)
					ztable.setApproverid(approverId);
				else
					ztable.setApproverid("0");
		
				ztable.setPosid(UserManagement.getInstance().getRegisterID());
				// The z-report row is written only after the zz-report row saves. When that save
				// fails, only a log line records it, and printing still goes ahead.
				boolean result = ztable.saveData();
				
				if(result) {
					// A fresh ZTable is passed so none of the zz-report fields carry over;
					// addRecord sets its own timestamp, type, user, approver and register.
					ztable = new ZTable();
		            result = addRecord(ztable);

					if (result) {
						_logger.info("Z_Report Data inserted successfully");
					} else {
						_logger
								.info("Try Again...");
					}	
					_logger.info(strPrintStringFinal.toString());
					_logger.info("ZZ_Report Data inserted successfully");
				}else {
					_logger.info("Try Again...");
				}
			
			_logger.info(strPrintStringFinal.toString());
			String strPosPrinterData = strPrintStringFinal.toString(); 
			PrintReportString posprinting = new PrintReportString();
			// Prints the text accumulated in strPrintStringFinal during formLoad, without opening
			// a dialog. The sync and saves above do not rebuild this text, so the printout shows
			// the data as it was when the window opened.
			posprinting.printTextWithOutDialog(strPosPrinterData);

		} catch (Exception excp) {
			// Catches everything from the steps above. The failure is only logged, under a message
			// that names another report class, and this method shows nothing to the user.
			_logger.info("Exception in JFrameSalesnAdjustmentReport Class " + excp);
		}
	}

	/**
	 * Approver that addRecord reads for the z-report row. It is a separate field from approverId,
	 * which the constructors and setApproverId set.
	 */
	private String approverid = "";
	/**
	 * Guards addRecord: a z-report row is written only while this is false.
	 */
	private boolean flag = false;
	private JButton jButtonSupport;
	
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonPrint;
	private javax.swing.JLabel jLabelDate;
	private javax.swing.JLabel jLabelRegisterID;
	
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable jTable1;
	private javax.swing.JLabel jLabelMode;

	// End of variables declaration
	
	/***
	 * Saves a z-report record into the z table.
	 * 
	 * @param ztable
	 * @return true if the record was saved
	 */
	public boolean addRecord(ZTable ztable) {
		// add record to ztable
		
		boolean result = false;
		// All the work happens inside this check; when flag is true nothing is saved and false is
		// returned.
		if(flag==false) {
			// Takes its own timestamp in epoch seconds, so it can differ by a second from the
			// zz-report row's time if the clock ticks over between the two saves.
			long ztime = System.currentTimeMillis()/1000;
			ztable.setZdate(Long.toString(ztime));
			ztable.setZtype("z-report");
			// A user id is stored only when the employee id is non-blank; otherwise the row gets
			// user 0. Even then, the value stored is the current user id, not the employee id that
			// was checked.
			if(UserManagement.getInstance() != null &&  UserManagement.getInstance().getEmployeeID() != null && UserManagement.getInstance().getEmployeeID().trim().length() > 0)
				ztable.setUserid(UserManagement.getInstance().getCurrentUserID());
			else
				ztable.setUserid("0");
				
				// A null or blank approver is stored as 0, the same rule the print handler uses
				// for the zz-report row.
				if(approverid!=null && approverid.trim().length() > 0)
					ztable.setApproverid(approverid);
				else
					ztable.setApproverid("0");
			
			ztable.setPosid(UserManagement.getInstance().getRegisterID());
			try {
				// saveData is wrapped so that a failure is logged and returned to the caller as
				// false instead of propagating.
				result = ztable.saveData();
			}catch (Exception e) {
				e.printStackTrace();
				_logger.info("Exception while inserting record into z-table: "+e.getMessage());
			}
		}
		return result;
	}


    /**
     * Builds the printable ZZ summary text and fills the report rows for the
     * transactions dated between the two given times.
     */
    public void setDataList(String ztime,String ztime1)
    {
        String methodInvokedErrorMessage = "Method - JFrameZZReport.setDataList(String,String) invoked! This method does not appear to be invoked any where. "
                + "As such, the query changes to DSR, Z reports and ZZ reports are not being applied to this method. See method comment for more details. ";

        _logger.error(methodInvokedErrorMessage);

        // All queries go through the central TableHandler. Each result is a list of String arrays,
        // one per row, or null, and most sections check for null before reading. Both ztime and
        // ztime1 are pasted into the SQL as the bounds of date between ztime and ztime1.
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
        UserManagement userMagt=null;
        userMagt=UserManagement.getInstance();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        

        // In training mode the text starts with a tabbed Training Mode line that ends in a bare
        // carriage return; the CRLF that opens the next block supplies the line feed.
        if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\t\tTraining Mode");            
            strPrintStringFinal.append("\r");
        }
        
        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
            // Width passed to getPrintLPAD for the title: 24 plus half the title length with
            // integer division. For this 29-character title that is 24 + 14 = 38.
            int reportTitleLengthNew = 24 + (reportTitle.length()/2);
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitleLengthNew));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }else{
            
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");        
            strPrintStringFinal.append("\r\n");   
            String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
            int reportTitleLength = 24 + (reportTitle.length()/2);
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitleLength));
            strPrintStringFinal.append("\r\n");       
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }

        // Header block: the register, store and venue names from UserManagement's static getters
        // and today's date from Miscellaneous, each on its own CRLF line.
        strPrintStringFinal.append("Register : "+UserManagement.getRegisterName());
        strPrintStringFinal.append("\r\n");

        strPrintStringFinal.append("Store : "+UserManagement.getStoreName());
        strPrintStringFinal.append("\r\n");

        strPrintStringFinal.append("Venue : "+UserManagement.getVenueName() );
        strPrintStringFinal.append("\r\n");

        strPrintStringFinal.append("Date : "+Miscellaneous.getInstance().displayDate() );
        strPrintStringFinal.append("\r\n");
       
       
        try{
                
            // Looks up the current employee's name by id. A null result or an empty list throws
            // inside the try, so the Employee Name line and the blank line after it are simply
            // left out and the error is logged.
            ArrayList empList=tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
            String[] empName= (String[])empList.get(0);
            strPrintStringFinal.append("Employee Name : "+empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList=null;
            empName=null;
        }catch (Exception e){
            _logger.error("Exception while getting employee name: "+e.getMessage());
            e.printStackTrace();
           }

    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
    strPrintStringFinal.append("               Sales Summary               ");        
    strPrintStringFinal.append("\r\n");
    strPrintStringFinal.append("\r\n");
     
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
             // The table gets the column headings as an ordinary row, while the text gets the same
             // headings written with a width of 24 each.
             addRow("DESCRIPTION", "AMOUNT", "", "", "");
            
        
        // Text columns in the sales block are 24 wide each, which adds up to the 48 used
        // throughout the report.
        strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
            
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            
        }else{
            strPrintStringFinal.append("               Sales Summary               ");        
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");

            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");

            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            
            
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));

            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }
        
         String taxSalesQry=null;
         String totalSales = "";
         // Total sales: type 1 rows add totalamount and type 2 rows subtract it, rounded to two
         // places, with 0 when nothing matches. With 500.00 of sales and a refund stored as 50.00,
         // the row reads 450.00. BETWEEN includes both ends of the range.
         taxSalesQry="select 'TOTAL SALES',ifnull(round(sum(if(transactiontype = 1, totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2) and date between "+ztime+" and "+ztime1;
         ArrayList datalist=tb.executeQuery(taxSalesQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                // An aggregate with no GROUP BY returns one row, so this loop normally runs once.
                // Element 0 is the literal label from the SELECT and element 1 is the amount as
                // text.
                addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                     
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    // totalSales keeps the two-decimal text of the amount, without the currency,
                    // for the tax calculation further down.
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                             // Every branch of this length check appends the same padded value, so
                             // the output is the same whatever the length of the amount text.
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                                
                               }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                           
                               }                    
                
            strPrintStringFinal.append("\r\n");
                
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                        
            strPrintStringFinal.append("\r\n");
                
                }      
                
            }
            
       }
         
         String netSalesQry=null;
         String netSales = "";
         // Net sales: for type 1 rows, tax-exempt sales count their full amount and other sales
         // count amount minus tax, so a 110.00 sale with 10.00 tax adds 100.00. Type 2 and 4 rows
         // subtract the full amount when exempt, and the amount plus the tax when not.
         netSalesQry="select 'NET SALES' ,ifnull(round(sum(if(transactiontype = 1, if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(netSalesQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                             // netSales keeps the two-decimal text so that the tax line can be
                             // derived from the two sales figures.
                             netSales= lDF.format(Double.parseDouble(tempArr[1]));
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                                
                               }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                           
                               }                    
                
            strPrintStringFinal.append("\r\n");
                
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                            netSales= lDF.format(Double.parseDouble(tempArr[1]));
                        
            strPrintStringFinal.append("\r\n");
                    
                } 
            }
         }
         
                // tax is the difference between total sales and net sales
                String tax=currency+"0.00";
                if(totalSales!=null && totalSales.trim().length()>0 && netSales!=null){
                // Tax is derived, not queried: total sales minus net sales as a double, turned
                // into text by Double.toString. For example, 450.00 and 410.00 give 40.0, which
                // lDF prints as 40.00 in both outputs.
                tax=Double.toString(Double.parseDouble(totalSales)-Double.parseDouble(netSales));
                }
                // The table row and the text line both format tax through lDF, which also trims
                // any long floating-point tail left by the subtraction.
                addRow("TAX",currency+lDF.format(Double.parseDouble(tax)), "", "", "");
        
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                 strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
                             
                             if (tax.toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));                                
                      	       }else if(tax.toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));
                                
                               }else if(tax.toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));     
                               }else if(tax.toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tax))), 24));                           
                               }                    
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
                            
                        
            strPrintStringFinal.append("\r\n");
                    
                }
        
                
         String taxExemptQry=null;
         // Tax-exempt sales: among rows flagged taxexempt, types 1, 3 and 9 add TotalAmount, and
         // type 2, the remaining type in the filter, subtracts it.
         taxExemptQry="select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(taxExemptQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                                
                               }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));                           
                               }                    
                        
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                       
            strPrintStringFinal.append("\r\n");
                    
                }        
                  
            }
         }
         
         String refundQry=null;
         // Refunds: the negated sum of TotalAmount over type 2 rows, so refunds stored as positive
         // amounts show as negative; a single 50.00 refund prints as -50.00.
         refundQry="select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(refundQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                             // Here the length check only chooses among identical REFUNDS labels;
                             // the amount is appended once, after the check.
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));                                
                      	       }else if(tempArr[1].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));
                                
                               }else if(tempArr[1].toString().length() == 8){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));     
                               }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));     
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));                           
                               }                    
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD(("REFUNDS"), 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                   
                }                   
            }
         }
         
         String discQry=null;
         // Discounts are summed per item line through a left join to the transaction, added for
         // type 1 and subtracted for type 2, with null discounts counted as 0. This variant also
         // requires referencedocumentnumber to be an empty string.
         discQry="select 'DISCOUNTS', ifnull(round(sum(if(TransactionType='1',1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2) and referencedocumentnumber = \"\" and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(discQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                             if (tempArr[1].toString().length() == 5) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));                                
                      	       }else if(tempArr[1].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));
                                
                               }else if(tempArr[1].toString().length() == 4){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));     
                               }else{
                                strPrintStringFinal.append(miscInst.getPrintRPAD(("DISCOUNTS"), 24));                           
                               }                    
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                       
            strPrintStringFinal.append("\r\n");
                    
                }                            
            }
            
         }
         
         String couponQry=null;
         // Coupons: CoupanAmt per item line, added for type 1 and subtracted for type 2, with
         // nulls as 0. Unlike the discount query, this one has no reference-document filter.
         couponQry="select 'COUPONS', ifnull(round(sum(if(TransactionType='1',1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(couponQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                
                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));                            
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                        
            strPrintStringFinal.append("\r\n");
                    
                }else{
                strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD((currency+lDF.format(Double.parseDouble(tempArr[1]))), 24));
                       
            strPrintStringFinal.append("\r\n");
                    
                }        
            
            }
         }         
         // A blank spacer row separates the sales block from the activity counts on screen; the
         // text gets an empty line instead.
         addRow(" ", " " ," ", "", "");
         strPrintStringFinal.append("\r\n");
         
            if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append("                Activity Counts                 ");
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("------------------------------------------------");
                strPrintStringFinal.append("\r\n");
                
                addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
                strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
                
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("------------------------------------------------");
                strPrintStringFinal.append("\r\n");
            }else{
                strPrintStringFinal.append("                 Activity Counts                 ");
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");

                strPrintStringFinal.append("------------------------------------------------");            
                strPrintStringFinal.append("\r\n"); 
           
                addRow("DESCRIPTION", "TOTAL", " ", " ", " ");   
           
           
                strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",24));
                strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));

                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("------------------------------------------------");            
                strPrintStringFinal.append("\r\n");   
            }       
         
         ArrayList salesList=new ArrayList();
         ArrayList refundList=new ArrayList();
         ArrayList exchangeList=new ArrayList();
         
         datalist = null;
         
         String salesQry=null;
         // Counts type 1 rows that are not part of an exchange; exchanges are counted separately
         // below by their ExchangeTransaction value.
         salesQry="select '#Sales Transactions', count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=1 and date between "+ztime+" and "+ztime1;
         salesList=tb.executeQuery(salesQry);
         String salescount = "";
         if(salesList!=null){
            int size = salesList.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])salesList.get(i);
                salescount = tempArr[1];
            }
         }
          datalist = null;
          String refundTransactionQry=null;
          // The refund count includes only type 2 rows outside exchanges, matching the sales
          // count's rule.
          refundTransactionQry="select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and date between "+ztime+" and "+ztime1;
          refundList=tb.executeQuery(refundTransactionQry);
          String refundcount = "";
          if(refundList!=null){
              int size = refundList.size();
              String[] tempArr=null;
              for(int i=0;i<size;i++){
                  tempArr= (String[])refundList.get(i);
                  refundcount = tempArr[1];
              }
         
          }
          
          String exchangeTransactionQry=null;
          // The exchange count is the number of distinct ExchangeTransaction values, so an
          // exchange recorded as several rows sharing one value counts once.
          exchangeTransactionQry="select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and date between "+ztime+" and "+ztime1;
          exchangeList=tb.executeQuery(exchangeTransactionQry);
          String exchangecount = "";
          if(exchangeList!=null){
              int size = exchangeList.size();
              String[] tempArr=null;
              for(int i=0;i<size;i++){
                  tempArr= (String[])exchangeList.get(i);
                   exchangecount = tempArr[1];
              }
          }
          
          
          String totaltxcount = "";
          if(salescount.trim().length()>0 || refundcount.trim().length()>0 || exchangecount.trim().length()>0){
          
                        // The total is the three counts parsed as longs and added: 10 sales, 2
                        // refunds and 1 exchange give 13. The three result lists are kept so that
                        // each count also gets its own row next.
                        totaltxcount = Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
                                        addRow("#of Transactions",totaltxcount, "", "", "");
                                        
                    }else{
                        
                        addRow("#of Transactions","", "", "", "");
                    } 
          	
          
             
          
          // Both layouts write the same label and total; the total is empty text when no count
          // came back.
          if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                
                                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
                                        
                                        strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
                                        
                                        strPrintStringFinal.append("\r\n");
                        }else{
                                       
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
                                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
                        
                        strPrintStringFinal.append("\r\n");
                        
                        }  
          
           // The sales result from the count query is walked again to emit its own row, using the
           // label from the SELECT.
           if(salesList!=null){
              int size = salesList.size();
              String[] tempArr=null;
              for(int i=0;i<size;i++){
                  tempArr= (String[])salesList.get(i);
                  addRow(tempArr[0],tempArr[1],"","","");
                                
                                if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                                        
                                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                                        
                                        strPrintStringFinal.append("\r\n");
                        }else{
                                       
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                       
                        }
              }
          }
          
          if(refundList!=null){
            int size = refundList.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])refundList.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                            }else{
                                       
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                        
                        }  
           }
          }
           
         if(exchangeList!=null){      
            int size = exchangeList.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])exchangeList.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        
                        strPrintStringFinal.append("\r\n");
                                        }    
           }
         }     
        
       datalist=null;
       
       String itemssoldQry=null;
       // Items sold: total quantity over item lines of type 1 transactions in the window, with 0
       // when there are none.
       itemssoldQry="select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =1 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(itemssoldQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));                        
                        // Quantities also go through lDF, so 12 items print as 12.00 in the text,
                        // while the table row shows the raw value from the query.
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }
            
         }
         datalist = null;
          String refundItemsQry=null;
          // Items refunded: the same quantity sum, taken over type 2 transactions.
          refundItemsQry="select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(refundItemsQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }        
         }
         datalist = null;
          String discountedItemsQry=null;
         // Discounted items filter on a non-null, non-zero discount id and not on transaction
         // type, so item lines of every type in the window count.
         discountedItemsQry="select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(discountedItemsQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }
         }
         
         datalist = null;
         String couponItemsQry=null;
         // Coupon items use the same rule with the coupon id: non-null, non-zero, with no
         // transaction-type filter.
         couponItemsQry="select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between "+ztime+" and "+ztime1;
                        datalist = tb.executeQuery(couponItemsQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                        strPrintStringFinal.append("\r\n");
                        }   
            }
         }
         
        // cumulative gross total is read from the GGT config file as "gross|tax"
        String GGT=null;
        try{        
                    String strProperty = "";
                    String strGGT = "";
                   
                    // The cumulative gross total is not queried. It comes from the properties file
                    // at Constants.CONFIG_FILE_PATH_GGT, under a key chosen by application mode.
                    File file = new File(Constants.CONFIG_FILE_PATH_GGT);
                    Properties prop = new Properties();
                    FileInputStream fis = new FileInputStream(file);
                
                prop.load(fis);
                  // APP_MODE is compared ignoring case; training reads training.grosstotal and any
                  // other mode reads live.grosstotal, so training and live totals are kept under
                  // separate keys.
                  if(InstallSetup.APP_MODE.equalsIgnoreCase("training")){
                        strProperty = "training.grosstotal";
                        
                    }else{
                       
                        strProperty = "live.grosstotal";
                    }
                  strGGT = prop.getProperty(strProperty);  
                  
                  if(strGGT!=null && strGGT.trim().length()>0){
                        String TempStr[] = null;
                        String Tax = null;
                        // The value splits at the pipe into two numbers that are added together:
                        // 1500.00|120.00 gives 1620.0, which rounding.doubleToString turns back
                        // into text. An absent or blank property leaves GGT null.
                        TempStr = strGGT.split("\\|");                       
                        GGT = TempStr[0];                       
                        Tax = TempStr[1];
                       if(Tax==null){
                       Tax = "0.0";
                      }
                       if(GGT==null){
                       GGT = "0.0";
                      }                       
                        double Total=Double.parseDouble(GGT)+Double.parseDouble(Tax);
                        GGT =rounding.doubleToString(Total);
                        
                    }
                  _logger.info(" properties file : GGT "+GGT);
                 
                } catch (FileNotFoundException ex) {
                   // When the file cannot be opened this is logged as an error, and a read failure
                   // is logged at info level. Either way GGT keeps its value and the code below
                   // continues.
                   _logger.error(" FileNotFoundException ",ex);
                
                } catch (IOException ex) {
                    _logger.info(" IOException ",ex);
                   
                }
                
        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){            
         // The table row shows the gross total with the currency prefix and two decimals, while
         // the USB text line below uses lDF without the currency.
         addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
         strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
            
                        // All of these length branches append the same lDF-formatted value.
                        if (GGT.toString().length() == 8) {
                             strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));                                
                        }else if(GGT.toString().length() == 7){
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));                
                        }else if(GGT.toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24)); 
                        }else if(GGT.toString().length() == 5){
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));   
                        }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD((lDF.format(Double.parseDouble(GGT))), 24));   
                        }  
         
         String zReportCountQuery=null;
        // Counts every zz-report row in the z table, with no date limit. The row the print button
        // adds later is not included, because this text is built at load time.
        zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
        datalist=tb.executeQuery(zReportCountQuery);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                        }
        }
        }
         

        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        addRow(" ", " ", " ", " ", " ");
        strPrintStringFinal.append("     Media Tender Totals               ");        
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
        // In this variant the USB media table uses column widths 10, 15 and 14 under a longer rule
        // line. The non-USB layout below uses 16, 17 and 15, which add up to 48.
        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",10));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 15));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",14));
        strPrintStringFinal.append("\r\n");            
        strPrintStringFinal.append("------------------------------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        }else{
         // The non-USB text prints GGT exactly as rounding.doubleToString returned it, without the
         // currency or lDF formatting.
         addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
         strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
         strPrintStringFinal.append(miscInst.getPrintRPAD(GGT,24));
         
         String zReportCountQuery=null;
        zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
        datalist=tb.executeQuery(zReportCountQuery);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                tempArr= (String[])datalist.get(i);
                addRow(tempArr[0],tempArr[1],"","","");
                    
                    if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }else{
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                        }
        }
        }
         

        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        addRow(" ", " ", " ", " ", " ");
        strPrintStringFinal.append("               Media Tender Totals               ");        
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
        // Tender columns are 16, 17 and 15 wide here, matching the tender rows written below.
        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
        strPrintStringFinal.append("\r\n");            
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
        }
         
         // Running total of the third column of every tender row below, printed as Total Receipts
         // at the end of the section.
         double total=0;
         //coupon
         String cashQry=null;
         // Tender row for pay mode 7, labelled COUPON. The count adds 1 per split-tender row,
         // except that rows in an exchange count only when the transaction is type 1. The amount
         // is the rounded sum of p.amount, or 0 when no row matches.
         cashQry="select 'COUPON', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(cashQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){      
                    
                   tempArr= (String[])datalist.get(i);
                   addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");     
                   // Each tender's amount is added to total as a double, as the query returned it,
                   // before any display formatting.
                   total+=Double.parseDouble(tempArr[2]);
                            
                   strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                   strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                   strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                   strPrintStringFinal.append("\r\n");
                   
                 
                }else{
                    
                        tempArr= (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                        
              }              
            }
         }
         //cash
         cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=1 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and "+ztime1 ;
         // Same shape as the coupon query, for pay mode 1 labelled CASH, with types 1 and 2
         // included.
         datalist = tb.executeQuery(cashQry);
         if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) { 
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){    
                        
                        tempArr =(String[]) datalist.get(i);                        
                        addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);  
                         System.out.println("tempArr[2] value for cash"+tempArr[2]);
                             // Every length branch writes the same three padded columns, so the
                             // cash line is laid out the same way at any length.
                             if (tempArr[2].toString().length() == 8) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                      	       }else if(tempArr[2].toString().length() == 5){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }                                
                                
                                strPrintStringFinal.append("\r\n");
                            
                }else{
                    
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                
              }      
            }
        }
         
         // In this variant store credit is pay mode 9, with the same count and amount rules as the
         // other tenders.
         cashQry="select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and "+ztime1;
         datalist=tb.executeQuery(cashQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){      
                    
                   tempArr= (String[])datalist.get(i);
                   addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");     
                   total+=Double.parseDouble(tempArr[2]);
                   System.out.println("tempArr[2] value for cash"+tempArr[2]); 
                             if (tempArr[2].toString().length() == 8) {
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                 strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                      	       }else if(tempArr[2].toString().length() == 5){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 6){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else if(tempArr[2].toString().length() == 7){
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }else{
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                               }                             
                   strPrintStringFinal.append("\r\n");
                   
                 
                }else{
                    
                        tempArr= (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                        
              }              
            }
        }
         
         String pcchargeQry=null;
         // Card tenders by card type. The inner query groups split tenders by cardtype, counting
         // them and summing absolute amounts, positive for type 1 and negative for every other
         // type; the outer query drops the empty card type. A type 1 tender of -20.00 counts as
         // +20.00, and a type 2 tender of 15.00 counts as -15.00.
         pcchargeQry=" Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from"+
                     "   ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue "+
                     " FROM postransactionssplittenderdetails psp,postransactions pos where pos.date  between  "+ztime+" and "+ztime1+
                     "  and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
         datalist=tb.executeQuery(pcchargeQry);
         if(datalist!=null){
            int size = datalist.size();
            String[] tempArr=null;
            for(int i=0;i<size;i++){ 
                
                 if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){      
                    
                   tempArr= (String[])datalist.get(i);
                   // Card types are upper-cased for display. The MC and Gift checks below compare
                   // the value before upper-casing, so they match only that exact spelling.
                   addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");     
                   total+=Double.parseDouble(tempArr[2]);
                   
                   // The MC, Gift and other branches here, and in the two checks that follow,
                   // append the same padded values, so every card type is laid out alike.
                   if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                               }else if(tempArr[2].toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }   
                       }else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                               }else if(tempArr[2].toString().length() == 5){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                               }   
                       }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));    
                       }
                   
                   if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                               }else if(tempArr[2].toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));     
                               }   
                   }else if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                               }else if(tempArr[2].toString().length() == 6){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));    
                               }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));     
                               }  
                       }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));    
                       }
                   
                    if (tempArr[0].equals("Gift")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        }else if(tempArr[0].equals("MC")){
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                            }else{
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                            }                   
                   strPrintStringFinal.append("\r\n");
                            
                   
                 
                }else{
                    
                        tempArr= (String[]) datalist.get(i);
                        addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                
              }
              
            }
            
         }        
            
            // Total Receipts row: the summed tender amounts formatted by df.doubleToString, not
            // lDF, behind the currency prefix.
            addRow("Total", "Receipts", currency+df.doubleToString(total), "", "");
            
         if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){         
            // Only the length of Double.toString(total) picks a branch, and each branch appends
            // the same Total, Receipts and amount columns; the branches differ only in what they
            // print to standard output.
            String aString = Double.toString(total);        
                if (aString.toString().length() == 4) {
                    System.out.println("aaaaaaaaaaaaaaa");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                    System.out.println("total value in total receipt is 1"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 5){
                    System.out.println("bbbbbbbbbbbbb");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                  System.out.println("total value in total receipt is 2"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 6){
                   System.out.println("cccccccccccccccccc");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 7){
                    System.out.println("ddddddddddddddd");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 3"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 8){
                    System.out.println("ddddddddddddddd");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 4"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else if(aString.toString().length() == 3){
                    System.out.println("eeeeeeeeeeeeeee");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 5"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }else{
                   System.out.println("fffffffffffff");
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
                   System.out.println("total value in total receipt is 6"+total);
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
                   
               }                
         }else{
         strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
         strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));   
         
         strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
         
            
         }       
         
            // The cash drawer heading is the same text in both layouts.
            if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");        
                strPrintStringFinal.append("             Cash Drawer Open Details              ");        
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("------------------------------------------------");
            }else{
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");        
                strPrintStringFinal.append("             Cash Drawer Open Details              ");        
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\r\n");

                strPrintStringFinal.append("------------------------------------------------");
            }
                strPrintStringFinal.append("\r\n");
         

                        // business day runs from 04:00 to 04:00 of the next day
                        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where "
                            + "if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                            + "OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) "
                            + "group by empid, registerid";

                        // Drawer opens are grouped by employee and register over the business-day
                        // window that the database computes, not over the ztime to ztime1 range
                        // that the other sections use.
                        datalist = tb.executeQuery(lCashDrawerOpenQry);
                      // The headings and column titles are written whenever the query returns a
                      // list, even an empty one; the not-available message appears only when the
                      // result is null.
                      if(datalist!=null){
                        addRow(" ", " ", " ", " ", " ");
                        addRow("EMPLOYEE NAME", "POS NAME", "COUNT", "", "");

                        strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME", 15));
                        strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME", 15));
                        strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT", 15));
                        strPrintStringFinal.append("\r\n");
                        strPrintStringFinal.append("------------------------------------------------");
                        strPrintStringFinal.append("\r\n");

                        int size = datalist.size();
                        String[] tempArr = null;
                        String[] empArr = null;
                        String[] regArr = null;
                        for(int i=0;i<size;i++){
                            tempArr= (String[])datalist.get(i);

                            // Each grouped row triggers two more queries to turn the employee and
                            // register ids into names; the first row of each lookup supplies the
                            // name.
                            ArrayList emplist=tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);
                            empArr= (String[])emplist.get(0);

                            ArrayList reglist=tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);
                            regArr= (String[])reglist.get(0);

                            addRow(empArr[0], regArr[0], tempArr[2], "", "");

                            strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0], 15));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2], 15));
                            strPrintStringFinal.append("\r\n");
                        }       

                    } else{
                        // A null result prints the not-available message between blank lines,
                        // followed by a rule line; both layouts write the same text.
                        strPrintStringFinal.append("\r\n");

                        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
                        }else{
                                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
                        }

                        strPrintStringFinal.append("\r\n");
                        strPrintStringFinal.append("\r\n");


                        if(PosPrinterPort!=null && PosPrinterPort.equals("USB")){
                                strPrintStringFinal.append("------------------------------------------------");
                        }else{
                                strPrintStringFinal.append("------------------------------------------------");
                        }
                    } 
                   
            strPrintStringFinal.append("\r\n");
            // The report ends with a run of CRLFs after the last section.
            strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");
    }

	/**
	 * Builds the table rows and the print text for the business day that contains the current
	 * database time, with no stored start time; formLoad uses it when no zz-report row exists. In
	 * most sections it counts type 9 together with type 1.
	 */
	public void setDataList()
	{
		String discountItemsQry=null;
		String couponItemsQry=null;
		String zReportCountQuery=null;
		String zzReportCountQuery=null;
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		UserManagement userMagt = UserManagement.getInstance();
		generalSettingsTbHandler =new GeneralSettingsTableHandler();
		currency=generalSettingsTbHandler.fetchCurrency();
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{

			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\t\tTraining Mode");
			strPrintStringFinal.append("\r");

		}
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
			// The title width is computed as title length / 2 + (48 - 24): 29 / 2 is 14 with
			// integer division, giving 38, the same value the other variants pass.
			strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitle.length()/2+(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}	
		else
		{
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			String reportTitle = "DAILY SALES ZZ SUMMARY REPORT";
			strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,reportTitle.length()/2+(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}	
		strPrintStringFinal.append("Register : "+UserManagement.getRegisterName());
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("Store : "+UserManagement.getStoreName());
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("Venue : "+UserManagement.getVenueName());
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("Date : " +Miscellaneous.getInstance().displayDate());
		strPrintStringFinal.append("\r\n");

		try{
			// Same employee-name lookup as the other variants; any failure leaves out the name
			// line and logs the error.
			ArrayList empList = tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
			String empName[] = (String[]) empList.get(0);
			strPrintStringFinal.append("Employee Name : "+empName[0]);
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			empList=null;empName=null;
		}catch(Exception e){
			_logger.error("Exception while getting employee name: "+e.getMessage());
			e.printStackTrace();
		}

		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append("               Sales Summary               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "AMOUNT", "", "","");
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT",(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}	
		else
		{
			strPrintStringFinal.append("               Sales Summary               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "AMOUNT", "", "","");
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT",(48-24)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}
		String taxSalesQry=null;

		// Every query in this variant uses the same time condition. At 04:00 or later, date runs
		// from today 04:00 to tomorrow 04:00 (curdate plus 4 and plus 28 hours). Before 04:00 it
		// ends at today 04:00 and starts (20 + current hour) hours before midnight. Here, types 1
		// and 9 add and type 2 subtracts, so 300.00 of type 1, 100.00 of type 9 and 40.00 of type
		// 2 give 360.00.
		taxSalesQry ="select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN(1,9), totalamount, (-1)*totalamount)),2),0) "
				+"from postransactions where transactiontype in (1,2,9) and "
				+"if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 "
				+"and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime"
				+"(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

		getLogger().debug("gettting total sales details ");
		ArrayList datalist = tb.executeQuery(taxSalesQry);
		String totalsales="";

		String netsales="";

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				// totalsales keeps the raw query text here, not the lDF text the other variants
				// store; the tax line parses it either way.
				totalsales=tempArr[1];
				addRow("TOTAL SALES", currency+lDF.format(Double.parseDouble(tempArr[1])), "", "","");
				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",(48-24)));
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==8){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					}
					strPrintStringFinal.append("\r\n");
				}	
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[1])),(48-24)));
					totalsales=tempArr[1];
					strPrintStringFinal.append("\r\n");
				}

			}
		}
		getLogger().debug(strPrintStringFinal.toString());
		String netSalesQry=null;
		getLogger().debug("gettting net sales details ");
		// Net sales applies the net rule to type 9 as well: types 1 and 9 add the amount less tax,
		// or the full amount when exempt, and types 2 and 4 subtract.
		netSalesQry ="select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN (1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) "
				+"gross from postransactions where transactiontype in (1,2,4,9) and "
				+"if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 "
				+"and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))"
				+" and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(netSalesQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				netsales=tempArr[1];
				addRow("NET SALES", currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",(48-24)));
					if(tempArr[1].toString().length()==5){

						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}else if(tempArr[1].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}else if(tempArr[1].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					}
					strPrintStringFinal.append("\r\n");
				}	    
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));	
					netsales=tempArr[1];
					strPrintStringFinal.append("\r\n");

				}

			}
		}	

		// Tax is total sales minus net sales, parsed from the two query strings: 360.00 and 330.00
		// give 30.0, which is shown as 30.00.
		String tax=currency+"0.00";
		if(totalsales!=null && totalsales.trim().length()>0 && netsales!=null)				
			tax=Double.toString(Double.parseDouble(totalsales)-Double.parseDouble(netsales));
		// The tax row reaches the table before the layout branch, so both layouts show it in the
		// same way.
		addRow("TAX", currency+lDF.format(Double.parseDouble(tax)), "", "","");

		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{   
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",(48-24)));
			if(tax.toString().length()==5){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tax)),(48-24)));
			}else if(tax.toString().length()==6){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			}else if(tax.toString().length()==7){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			}else if(tax.toString().length()==8){
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			}else{		
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tax)),(48-24)));
			}
			strPrintStringFinal.append("\r\n");
		}    
		else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),(48-24)));
			strPrintStringFinal.append("\r\n");
		}	
		String taxExemptQry=null;
		// Tax-exempt sales use the same sign rule as the other variants, limited to the
		// business-day window.
		taxExemptQry ="select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(taxExemptQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",(48-24)));
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==6){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==7){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else if(tempArr[1].toString().length()==8){  
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					}
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		   	

		String refundQry=null;
		getLogger().debug("gettting refunds details ");
		// Refunds are the negated sum of type 2 amounts within the business-day window.
		refundQry ="select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(refundQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else if(tempArr[1].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else if(tempArr[1].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					}
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		   	
		String discQry=null;
		getLogger().debug("gettting discount details ");
		// Discounts here add for types 1 and 9 and subtract for type 2, with no reference-document
		// filter.
		discQry="select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN (1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(discQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					if(tempArr[1].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}else if(tempArr[1].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}else if(tempArr[1].toString().length()==4){
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					}
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		   	

		String couponQry=null;
		getLogger().debug("gettting coupons sales details ");
		// Coupon amounts follow the same sign rule as the discounts above.
		couponQry="select 'COUPONS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(couponQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])),"", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	
		// Spacer row between the sales block and the activity counts on screen.
		addRow(" ", " ", " ", "", "");
		strPrintStringFinal.append("\r\n");
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{	
			strPrintStringFinal.append("                 Activity Counts                 ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "TOTAL"," ", " ", " ");				
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL",(48-24)));
			strPrintStringFinal.append("\r\n");

			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		
		else			
		{
			strPrintStringFinal.append("                 Activity Counts                 ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("DESCRIPTION", "TOTAL"," ", " ", " ");				
			strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL",(48-24)));
			strPrintStringFinal.append("\r\n");

			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		


		//		  *****************Start Transaction Details*****************  //
		datalist=null;
		ArrayList saleslist = new ArrayList();
		ArrayList exchangelist = new ArrayList();
		ArrayList refundlist = new ArrayList();
		String salesQry=null;
		// Sales transactions here are type 1 rows outside exchanges plus type 9 rows inside an
		// exchange.
		salesQry="select '#Sales Transactions', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		saleslist = tb.executeQuery(salesQry);
		// The sales count starts at 0 and is replaced by the query's count when a row comes back.
		String salescount="0";

		if (saleslist!=null){	
			int size=saleslist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])saleslist.get(i);
				salescount=tempArr[1];
			}
		}		



		datalist=null;
		String refundTransactionQry=null;
		String refundcount="";
		getLogger().debug("gettting refund transactions details ");
		// Refund transactions are type 2 rows outside exchanges within the window; this count
		// starts as empty text.
		refundTransactionQry="select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		refundlist = tb.executeQuery(refundTransactionQry);

		if (refundlist!=null){	
			int size=refundlist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])refundlist.get(i);
				refundcount=tempArr[1];
			}
		}		


		String exchangeTransactionQry=null;
		String exchangecount="0";
		getLogger().debug("gettting exchange transaction details ");
		// Exchanges leave out type 9 rows, which the sales count above already includes, and count
		// each distinct ExchangeTransaction value once.
		exchangeTransactionQry="select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		exchangelist = tb.executeQuery(exchangeTransactionQry);

		if (exchangelist!=null){	
			int size=exchangelist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])exchangelist.get(i);
				exchangecount=tempArr[1];
			}
		}		

		String totaltxcount="";
		// The empty-count row is used only when all three counts are blank; otherwise the three
		// are parsed and summed.
		if(salescount.trim().length()<=0 && refundcount.trim().length()<=0 && exchangecount.trim().length()<=0){
			addRow("#of Transactions", "", "", "","");	
		}else{
			// For example, 8 sales, 1 refund and 2 exchanges give a total of 11.
			totaltxcount = Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
			addRow("#of Transactions", totaltxcount, "", "","");	
		}

		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,(48-24)));
			strPrintStringFinal.append("\r\n");

		}
		else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,(48-24)));
			strPrintStringFinal.append("\r\n");
		}


		if (saleslist!=null){	
			int size=saleslist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])saleslist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
			// Each list is set to null after its rows are written.
			saleslist=null;
		}

		if (refundlist!=null){	
			int size=refundlist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])refundlist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
			refundlist=null;
		}

		if (exchangelist!=null){	
			int size=exchangelist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])exchangelist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");
				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    

					strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
			exchangelist=null;
		}

		//		****************Counting discount transactions *********************//
		String discountTransactionQry=null;
		String discountTransactionCountSQLTimeDurationQuery="if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		// The discount-transaction count query comes from JFrameSalesnAdjustmentReport, and only
		// the date condition is supplied from here, so that query's shape is defined in that
		// class.
		discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
		datalist = tb.executeQuery(discountTransactionQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}else 
		{
			// When the discount query returns null, the text still shows the line with 0, but no
			// table row is added.
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0",(48-24)));
			strPrintStringFinal.append("\r\n");
		}
		String couponTransactionQry=null;
		// Coupon transactions count pay mode 7 split tenders that carry a reference number.
		couponTransactionQry="select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(couponTransactionQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}else 
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0",(48-24)));
			strPrintStringFinal.append("\r\n");
		}
		//		* *****************End Transaction Details*****************



		datalist=null;
		//		*****************Start Item Details*****************  //

		String itemssoldQry=null;
		// Items sold include both type 1 and type 9 transactions in this variant.
		itemssoldQry ="select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in(1,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(itemssoldQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		  


		datalist=null;
		String refundItemsQry=null;
		// Items refunded sum the quantity over type 2 transactions in the window.
		refundItemsQry ="select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(refundItemsQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");


				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	



		datalist=null;
		discountItemsQry =null;
		// Discounted items count item lines with a non-null, non-zero discount id, whatever the
		// transaction type.
		discountItemsQry ="select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(discountItemsQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	



		datalist=null;

		couponItemsQry =null;
		couponItemsQry ="select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(couponItemsQry);

		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "","");

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}
				else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",(48-24)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),(48-24)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}	
		//		* *****************End Item Details*****************			

		//		*****************Start Tender  Details*****************  //

		// Reading properties from GGT property file
		String GGT=null;
		try
		{
			String strProperty="";
			String strGGT="";
			// Gross total from the properties file, with the same key choice and gross|tax sum as
			// the other variants.
			File file = new File(Constants.CONFIG_FILE_PATH_GGT);
			Properties prop = new Properties();
			FileInputStream fis = new FileInputStream(file);
			prop.load(fis);

			if(InstallSetup.APP_MODE.equalsIgnoreCase(("training")))
				strProperty="training.grosstotal";
			else
				strProperty="live.grosstotal";


			strGGT  = prop.getProperty(strProperty);
			if(strGGT!=null && strGGT.trim().length()>0)
			{
				String[] TempStr=null;
				String Tax= null;
				TempStr=strGGT.split("\\|");
				GGT=TempStr[0];
				Tax=TempStr[1];
				if(Tax==null){
					Tax="0.0";
				}
				if(GGT==null){
					GGT="0.0";
				}
				double Total=Double.parseDouble(GGT)+Double.parseDouble(Tax);
				GGT=rounding.doubleToString(Total);

			}
			_logger.info(" properties file : GGT " + GGT);

		}
		catch (FileNotFoundException ex) 
		{
			_logger.error	(" FileNotFoundException ",ex);
		} 
		catch (IOException ex) 
		{
			_logger.info	(" IOException ",ex);
		}
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			// The USB table row and text both format the gross total with lDF; only the table row
			// has the currency prefix.
			addRow("Cumulative Gross total",currency+lDF.format (Double.parseDouble(GGT)), " ", " ", " ");	
			strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",(48-24)));
			if(GGT.toString().length()==8){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else if(GGT.toString().length()==7){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else if(GGT.toString().length()==6){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else if(GGT.toString().length()==5){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}else{
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format (Double.parseDouble(GGT)),(48-24)));
			}
			zReportCountQuery=null;
			// Counts all zz-report rows in the z table, with no date limit.
			zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
			datalist = tb.executeQuery(zReportCountQuery);

			if (datalist!=null){	
				int size=datalist.size();
				String[] tempArr=null;
				for (int i=0;i<size;i++){
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], "", "","");

					if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
					{    
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
						strPrintStringFinal.append("\r\n");
					}
					else
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
						strPrintStringFinal.append("\r\n");
					}		
				}
			}		

			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			addRow(" ", " ", " ", " ", " ");
			strPrintStringFinal.append("             Media Tender Totals               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES","","");	
			// Tender columns are 16, 17 and 15 wide, written as 48 minus 32, 31 and 33.
			strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",(48-32)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",(48-31)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",(48-33)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		
		else			
		{
			// The non-USB text prints GGT exactly as the properties calculation produced it.
			addRow("Cumulative Gross total",currency+lDF.format (Double.parseDouble(GGT)), " ", " ", " ");	
			strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",(48-24)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(GGT,(48-24)));

			zReportCountQuery=null;
			zReportCountQuery="select 'ZZ Count',count(*) from ztable where ztype like 'zz-report'";
			datalist = tb.executeQuery(zReportCountQuery);

			if (datalist!=null){	
				int size=datalist.size();
				String[] tempArr=null;
				for (int i=0;i<size;i++){
					tempArr=(String[])datalist.get(i);

					addRow(tempArr[0], tempArr[1], "", "","");

					if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
					{    
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
						strPrintStringFinal.append("\r\n");
					}
					else
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count",(48-24)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-24)));
						strPrintStringFinal.append("\r\n");
					}		
				}
			} 

			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			addRow(" ", " ", " ", " ", " ");
			strPrintStringFinal.append("               Media Tender Totals               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("-----------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES","","");	
			strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",(48-32)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",(48-31)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",(48-33)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
		}		

		double total=0.0;

		String cashQry=null;
		// Coupon tender row, labelled COUPONS here rather than COUPON, with only types 1 and 2
		// included.
		cashQry ="select 'COUPONS', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4, date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);

					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		

		cashQry=null;
		// Cash here is pay mode 1 only, and type 9 is treated like type 1 both for inclusion and
		// for the count.
		cashQry ="select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=1 and p.transactionnumber=t.transactionnumber and (t.transactiontype IN(1,9) or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					System.out.println("tempArr[2] value for cash"+tempArr[2]);
					if(tempArr[2].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));

					}else if(tempArr[2].toString().length()==5){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==6){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));	
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		


		// Store credit pay mode
		cashQry=null;
		// In this variant store credit reads pay mode 10, while the other two variants read pay
		// mode 9; the count and amount rules match the coupon row.
		cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=10 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4, date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}
		// DWOLLA pay mode
		cashQry=null;
		// DWOLLA row for pay mode 8, with only types 1 and 2 included.
		cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		datalist = tb.executeQuery(cashQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					System.out.println("tempArr[2] value for cash"+tempArr[2]);
					if(tempArr[2].toString().length()==8){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));

					}else if(tempArr[2].toString().length()==5){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==6){ 
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[2].toString().length()==7){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));	
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format (Double.parseDouble(tempArr[2])),(48-33)));
					}
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}

		String pcchargeQry=null;
		// Card tenders grouped by card type within the business-day window. Only type 1 is
		// positive here; type 9 and every other type subtract the absolute amount.
		pcchargeQry =" Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   " 
				+"( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),"
				+"(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue  FROM postransactionssplittenderdetails psp,postransactions pos where " 
				+"if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date  between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,pos.date  "							
				+"between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))  and unix_timestamp(curdate())+3600*4) " 
				+"and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
		datalist = tb.executeQuery(pcchargeQry);
		if (datalist!=null){	
			int size=datalist.size();
			String[] tempArr=null;
			for (int i=0;i<size;i++){

				if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
				{    
					tempArr=(String[])datalist.get(i);
					addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])),"", "");
					total+=Double.parseDouble(tempArr[2]);
					if(tempArr[0].equals("MC")){
						if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}}else if(tempArr[0].equals("Gift")){
						if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
						}
					if(tempArr[0].equals("Gift")){
						if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}
					}else if(tempArr[0].equals("MC")){
						if(tempArr[2].toString().length()==5){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else if(tempArr[2].toString().length()==6){
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}}else{
							strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
						}
					if(tempArr[0].equals("Gift")){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+ lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					}else if(tempArr[0].equals("MC")){
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					}else{
						strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					}
					strPrintStringFinal.append("\r\n");
				}    
				else
				{
					tempArr=(String[])datalist.get(i);
					// The non-USB table row keeps the card type as the query returned it, while
					// the text line upper-cases it.
					addRow(tempArr[0], tempArr[1], currency+lDF.format (Double.parseDouble(tempArr[2])), "","");
					total+=Double.parseDouble(tempArr[2]);
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),(48-32)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],(48-31)));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),(48-33)));
					strPrintStringFinal.append("\r\n");
				}		
			}
		}		

		// Total Receipts is formatted with the static rounding.doubleToString in this variant.
		addRow("Total", "Receipts", currency+rounding.doubleToString(total),"", "");
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{
			String aString = Double.toString(total);	
			if(aString.toString().length()==4){	
				System.out.println("aaaaaaaaaaaaaaa");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 1"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
			}else if(aString.toString().length()==5){
				System.out.println("bbbbbbbbbbbbb");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 2"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else if(aString.toString().length()==6){
				System.out.println("cccccccccccccccccc");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
			}else if(aString.toString().length()==7){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 3"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else if(aString.toString().length()==8){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 4"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else if(aString.toString().length()==3){
				System.out.println("eeeeeeeeeeeeeee");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 5"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));	
			}else{
				System.out.println("fffffffffffff");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
				System.out.println("total value in total receipt is 6"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
			}	
		}	
		else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("Total",(48-32)));	
			strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",(48-31)));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),(48-33)));
		}	    

		// *****************End Tender  Details*****************			
		//		*****************Start Cash Drawer Open Details*****************         //
		if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
		{    
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}
		else
		{
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}	
		strPrintStringFinal.append("\r\n");


		// Drawer opens are counted over the same business-day window as the rest of this variant.
		String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
		datalist = tb.executeQuery(lCashDrawerOpenQry);

		// The headings are written whenever the result is non-null, even when it has no rows.
		if (datalist!=null){	
			addRow(" ", " ", " ", " ", " ");
			addRow("EMPLOYEE NAME","POS NAME","COUNT","","");
			strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME",(48-33)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME",(48-33)));
			strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT",(48-33)));
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			int size=datalist.size();
			String[] tempArr=null,empArr= null,regArr=null; 
			for (int i=0;i<size;i++){
				tempArr=(String[])datalist.get(i);
				ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);
				empArr = (String[]) emplist.get(0);
				ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);
				regArr = (String[]) reglist.get(0);
				addRow(empArr[0], regArr[0], tempArr[2], "","");
				strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0],(48-33)));
				strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0],(48-33)));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2],(48-33)));
				strPrintStringFinal.append("\r\n");
			}		 
		}
		else {
			strPrintStringFinal.append("\r\n");
			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
			{
				strPrintStringFinal.append("Cash Drawer Open Details are not available.");
			}	
			else
			{
				strPrintStringFinal.append("Cash Drawer Open Details are not available.");
			}
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			if(PosPrinterPort!=null && PosPrinterPort.equals("USB"))
			{    
				strPrintStringFinal.append("------------------------------------------------");	
			}	
			else
			{
				strPrintStringFinal.append("------------------------------------------------");	
			}

		}	

		strPrintStringFinal.append("\r\n");
		// *****************End Cash Drawer Open Details*****************	

		// add blank lines
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");
		strPrintStringFinal.append("\r\n");


		// The finished text is also written to the debug log and to standard output.
		getLogger().debug(strPrintStringFinal.toString());
		System.out.println(strPrintStringFinal);
	}

	
        /**
         * Builds the ZZ summary rows and the printable report text for
         * everything recorded since the given time.
         *
         * @param ztime start of the report period, as a unix timestamp
         */
        public void setDataList(String ztime){
	        // Every query below pastes ztime into date between ztime and
	        // unix_timestamp(current_timestamp()), so the window ends at the database's clock when
	        // each query runs, and BETWEEN includes both ends. formLoad passes the time from the
	        // first zz-report row it gets.
	        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
		UserManagement userMagt=null;
        userMagt = UserManagement.getInstance();
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
        	strPrintStringFinal.append("\r\n");	        	
        	strPrintStringFinal.append("\t\tTraining Mode");	              
        	strPrintStringFinal.append("\r");	       	       
        }        
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){	
		    strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
		    String str1 = "DAILY SALES ZZ SUMMARY REPORT";		    
		    // The title width is 24 + 29 / 2 = 38, matching the other variants.
		    strPrintStringFinal.append(miscInst.getPrintLPAD(str1, 24+str1.length()/2));
	    	strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	    	strPrintStringFinal.append("\r\n");
		}else
		{
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
	    String str1 = "DAILY SALES ZZ SUMMARY REPORT";
	    strPrintStringFinal.append(miscInst.getPrintLPAD(str1, 24+str1.length()/2));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
		}
        strPrintStringFinal.append("Register : "+UserManagement.getRegisterName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Store : "+UserManagement.getStoreName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Venue : "+UserManagement.getVenueName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Date : "+ Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");
        ArrayList empList;
	    try{
	        // Looks up the employee's name by id; an empty or null result throws inside the try,
	        // and the name line is left out.
	        empList = tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
	        String[] empName=(String[]) empList.get(0);
	        strPrintStringFinal.append("Employee Name : "+empName[0]);
	        strPrintStringFinal.append("\r\n");
		    strPrintStringFinal.append("\r\n");
	        empList=null;empName=null;
	   }catch(Exception e){
		   _logger.error("Exception while getting employee name: "+e.getMessage());
		   e.printStackTrace();
	   }
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append("               Sales Summary               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
        
            strPrintStringFinal.append("\r\n");
        }else
        {
	        strPrintStringFinal.append("               Sales Summary               ");
	        strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("\r\n");
	    	strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
	    }        
        // The heading row is added to the table once, outside the layout branches, and both
        // layouts show it the same way.
        addRow("DESCRIPTION", "AMOUNT", "", "", "");
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
            strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
        	strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT", 24));
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
        }
        String taxSalesQry=null;
        ArrayList datalist;
        String []tempArr=null;
        int size;
        String totalSales="";
	        // Total sales from ztime onward: types 1 and 9 add totalamount and type 2 subtracts
	        // it, with 0 when nothing matches.
	        taxSalesQry="select \'TOTAL SALES\',ifnull(round(sum(if(transactiontype in(1,9), totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
	        datalist = tb.executeQuery(taxSalesQry);
	        if(datalist!=null){
	            size = datalist.size();
	            tempArr=null;
	            for(int i=0;i<size;i++){
	            tempArr=(String[]) datalist.get(i);
	            addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
	            if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
		            // totalSales keeps the lDF text without the currency, for the tax line.
		            totalSales=lDF.format(Double.parseDouble(tempArr[1]));	    	            
		            if(tempArr[1].toString().length()==5){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            }else if(tempArr[1].toString().length()==6){
			            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==7){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==8){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else
		            {
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }
		            strPrintStringFinal.append("\r\n");
	            }else
	            {
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
		            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            totalSales=lDF.format(Double.parseDouble(tempArr[1]));
		            strPrintStringFinal.append("\r\n");
	            }
	          }
	        }
		    
		datalist=null;
        String netSalesQry=null;
        String netSales="";
	        // Net sales from ztime onward: types 1 and 9 add the amount less tax, or the full
	        // amount when exempt, and types 2 and 4 subtract.
	        netSalesQry="select \'NET SALES\' ,ifnull(round(sum(if(transactiontype in(1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
	        datalist = tb.executeQuery(netSalesQry);
	        if(datalist!=null){
	            size = datalist.size();
	            tempArr=null;
	            for(int i=0;i<size;i++){
	            tempArr=(String[]) datalist.get(i);
	            addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
	            if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
		            netSales=lDF.format(Double.parseDouble(tempArr[1]));	
		            if(tempArr[1].toString().length()==5){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            }else if(tempArr[1].toString().length()==6){
			            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==7){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else if(tempArr[1].toString().length()==8){
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }else
		            {
		            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
		            }
		            strPrintStringFinal.append("\r\n");
	            }else
	            {
	            	strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
		            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
		            netSales=lDF.format(Double.parseDouble(tempArr[1]));
		            strPrintStringFinal.append("\r\n");
	            }
	            } 
	        }   
		datalist=null;
		// Tax is again total sales minus net sales: 1200.00 and 1100.00 give 100.0, shown as
		// 100.00.
		String tax=currency+"0.00";
		if(totalSales!=null && totalSales.trim().length()>0 && netSales!=null)
			tax = Double.toString(Double.parseDouble(totalSales) - Double.parseDouble(netSales));
		addRow("TAX", currency+lDF.format(Double.parseDouble(tax)), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
			if(tax.toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }else if(tax.toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }else if(tax.toString().length()==7){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),24));
            }else if(tax.toString().length()==8){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            }
            strPrintStringFinal.append("\r\n");    	            	               
		}else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
            strPrintStringFinal.append("\r\n");
		}
        String taxExemptQry=null;
		// Tax-exempt sales from ztime onward: types 1, 3 and 9 add and type 2 subtracts.
		taxExemptQry="select \'TAX EXEMPT SALES\' ,ifnull(round(sum(if(transactiontype in(1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";	        
		datalist = tb.executeQuery(taxExemptQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
        	strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
            if(tempArr[1].toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else if(tempArr[1].toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else if(tempArr[1].toString().length()==7){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else if(tempArr[1].toString().length()==8){
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            }
                        
            strPrintStringFinal.append("\r\n");    	            	               
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
        	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
        	strPrintStringFinal.append("\r\n");
        }
        } 
		}
		datalist=null;
		String refundQry=null;
		// Refunds from ztime onward, negated so that stored positive amounts print as negative.
		refundQry="select \'REFUNDS\',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(refundQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            if(tempArr[1].toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else if(tempArr[1].toString().length()==7){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else if(tempArr[1].toString().length()==8){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else if(tempArr[1].toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
            }
                        
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	            	               
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String discQry=null;
		// Discounts add for types 1 and 9 and subtract for type 2, with no reference-document
		// filter.
		discQry="select \'DISCOUNTS\', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(discQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            if(tempArr[1].toString().length()==5){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }else if(tempArr[1].toString().length()==6){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }else if(tempArr[1].toString().length()==4){
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }else
            {
            	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
            }
                        
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	            	               
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String couponQry=null;
		// Coupon amounts use the same sign rule as the discounts.
		couponQry="select \'COUPONS\', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(couponQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
        addRow(" ", " ", " ", "", "");
          strPrintStringFinal.append("\r\n");
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append("                 Activity Counts                 ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            
            strPrintStringFinal.append("\r\n");
        }else
        {
        	strPrintStringFinal.append("                 Activity Counts                 ");
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
        }
        addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
            strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
            strPrintStringFinal.append("\r\n");
	        strPrintStringFinal.append("------------------------------------------------");
	        strPrintStringFinal.append("\r\n");
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION", 24));
        	strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL", 24));
        	strPrintStringFinal.append("\r\n");
        	strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
        }
        String customerQry=null;
		// #Customers counts rows of type 1, 9 or 2, and a row in an exchange counts only when it
		// is type 1 or 9. A sale, a refund and a two-row exchange of types 2 and 9 give 3.
		customerQry="select \'#Customers\', ifnull(sum(if(ExchangeTransaction is null,1,if(transactiontype in(1,9),1,0))),0)  numCustomers from postransactions where (transactiontype in(1,9) or transactiontype=2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(customerQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
            // A null count prints as 0 in the text, while the table row shows the raw value.
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1]!=null?tempArr[1]:"0", 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1]!=null?tempArr[1]:"0", 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		ArrayList salesList,refundList,exchangeList;
		datalist=null;
        salesList=new ArrayList();
        refundList=new ArrayList();
        exchangeList=new ArrayList();
        String salesQry=null;
		// Sales are type 1 rows outside exchanges plus type 9 rows inside an exchange.
		salesQry="select \'#Sales Transactions\', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		salesList = tb.executeQuery(salesQry);
		String salescount="";
		if(salesList!=null){
			size = salesList.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) salesList.get(i);
			salescount = tempArr[1];
		}
		}
		datalist=null;
		String refundTransactionQry=null;
		refundTransactionQry="select \'#Refund Transactions\' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		refundList = tb.executeQuery(refundTransactionQry);
		String refundcount="";
		if(refundList!=null){
			size = refundList.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) refundList.get(i);
			refundcount = tempArr[1];
		}
		}
		String exchangeTransactionQry=null;
		// Exchanges leave out type 9 rows and count each distinct ExchangeTransaction once.
		exchangeTransactionQry="select \'#Exchange Transactions\', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		exchangeList = tb.executeQuery(exchangeTransactionQry);
		String exchangecount="";
		if(exchangeList!=null){
			size = exchangeList.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) exchangeList.get(i);
			exchangecount = tempArr[1];
		}
		}
    	String totaltxcount="";
		// The three counts are summed when any of them is non-blank; 5 sales, 1 refund and 1
		// exchange give 7.
		if(salescount.trim().length()>0 || refundcount.trim().length()>0 || exchangecount.trim().length()>0){    		    
            totaltxcount=Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
            addRow("#of Transactions", totaltxcount, "", "", "");
        }else
        {
            addRow("#of Transactions", "", "", "", "");
        }
        if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
            strPrintStringFinal.append("\r\n");
        }
		if(salesList!=null){
		size = salesList.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) salesList.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		if(refundList!=null){
		size = refundList.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) refundList.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
            // In the USB layout the refund count is written with a width of 22 rather than 24.
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 22));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		if(exchangeList!=null){
		size = exchangeList.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) exchangeList.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}

	// Discount transactions count
		datalist=null;
		String discountTransactionQry=null;
		// The shared discount-count query gets a condition from ztime to now, and the generated
		// SQL is logged before it runs.
		String discountTransactionCountSQLTimeDurationQuery= "date between "+ztime+" and unix_timestamp(current_timestamp())";
		discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
		_logger.info("DiscountTransactionQuery considering z-report time : "+discountTransactionQry);
		datalist = tb.executeQuery(discountTransactionQry);
		if(datalist!=null){
			_logger.info("Issue_987 : Discounted-Transactions : data is not null! Size is : "+datalist.size());
			size = datalist.size();
			tempArr=null;
			for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "", "");
				if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}
			}
		}else
		{
			// A null result still prints the line with 0, but no table row is added.
			_logger.info("Issue_987 : Discounted-Transactions : data is null!");
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
			strPrintStringFinal.append("\r\n");
		}

// Coupon transactions count
		datalist=null;
		String couponTransactionQry=null;
		// Coupon transactions count pay mode 7 split tenders that have a reference number, from
		// ztime onward.
		couponTransactionQry="select \'#Coupon Transactions\', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(couponTransactionQry);
		if(datalist!=null){
			size = datalist.size();
			tempArr=null;
			for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "", "");
				if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
					strPrintStringFinal.append("\r\n");
				}
			}
		}else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
			strPrintStringFinal.append("\r\n");
		}

	datalist=null;
        String itemssoldQry=null;
        // Items sold here count type 1 only, while the no-argument variant also counts type 9.
        itemssoldQry="select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =1 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(itemssoldQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
	    if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
	       	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
	      	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
	        strPrintStringFinal.append("\r\n");    	           	
	    }else
	    {
	    	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
			strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
	        strPrintStringFinal.append("\r\n");
	    }
		}
		}
		datalist=null;
		String refundItemsQry=null;
		// Items refunded sum the quantity over type 2 transactions from ztime onward.
		refundItemsQry="select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(refundItemsQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String discountedItemsQry=null;
		// Discounted items count lines with a non-null, non-zero discount id, whatever the
		// transaction type.
		discountedItemsQry="select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(discountedItemsQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		datalist=null;
		String couponItemsQry=null;
		// Coupon items count lines with a non-null, non-zero coupon id, whatever the transaction
		// type.
		couponItemsQry="select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(couponItemsQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
		tempArr=(String[]) datalist.get(i);
		addRow(tempArr[0], tempArr[1], "", "", "");
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
           	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
           	strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");    	           	
        }else
        {
        	strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
		    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
            strPrintStringFinal.append("\r\n");
        }
		}
		}
		
		// Cumulative gross total: stored as "gross|tax" in the GGT properties file
		String GGT = null;
	    try {
	        String strProperty = "";
	        String strGGT = "";
	        // Gross total from the properties file: the key is chosen by mode, and the value's two
	        // pipe-separated parts are added.
	        File file = new File(Constants.CONFIG_FILE_PATH_GGT);
	        Properties prop = new Properties();
	        FileInputStream fis = new FileInputStream(file);
	        prop.load(fis);
	        if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
	            strProperty = "training.grosstotal";
	        } else {
	            strProperty = "live.grosstotal";
	        }
	        strGGT = prop.getProperty(strProperty);
	        if(strGGT!=null && strGGT.trim().length()>0){
				String[] TempStr = null;
				String Tax = null;
	            TempStr = strGGT.split("\\|");
                GGT = TempStr[0];
                Tax = TempStr[1];
               
	            
                if(Tax==null) {
                	Tax = "0.0";
                }

	            if(GGT==null) {
                	GGT = "0.0";
                }
	            double Total = Double.parseDouble(GGT)+Double.parseDouble(Tax);
                GGT = rounding.doubleToString(Total);
	            
	        }
	        _logger.info(" properties file : GGT "+GGT);
	    } catch (FileNotFoundException ex) {
	        _logger.error(" FileNotFoundException ",ex);
	    } catch (IOException ex) {
	         _logger.info(" IOException ", ex);
	    }
		
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
			strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));            
			if(GGT.toString().length()==8){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else if(GGT.toString().length()==7){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else if(GGT.toString().length()==6){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else if(GGT.toString().length()==5){
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}else
			{
				strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
			}
			
			String zReportCountQuery = null;
			// Here the ZZ Count line counts z-report rows, while the other two variants count
			// zz-report rows. The print button writes a zz-report row and, when that save
			// succeeds, a z-report row.
			zReportCountQuery = "select 'ZZ Count',count(*) from ztable where ztype like 'z-report'";
			datalist=null;
			datalist = tb.executeQuery(zReportCountQuery);
			if(datalist!=null){
			size = datalist.size();
			tempArr=null;
			for(int i=0;i<size;i++){
			tempArr=(String[]) datalist.get(i);
			addRow(tempArr[0], tempArr[1], "", "", "");
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
		       	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
		       	strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
		        strPrintStringFinal.append("\r\n");    	           	
		    }else
		    {
		    	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
		        strPrintStringFinal.append("\r\n");
		    }
			}
			}

			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			addRow(" ", " ", " ", " ", " ");
			
			strPrintStringFinal.append("             Media Tender Totals               ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
			strPrintStringFinal.append("\r\n");
			addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
			// Tender columns are 16, 17 and 15 wide, adding up to 48.
			strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
			strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
			strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
      	    strPrintStringFinal.append("\r\n");
      	    strPrintStringFinal.append("------------------------------------------------");
        	strPrintStringFinal.append("\r\n");
		 }else
		 {
			 addRow("Cumulative Gross total", currency+lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
			 strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));            
			 // The non-USB text prints GGT as it came from rounding.doubleToString, without the
			 // currency.
			 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
			 
				String zReportCountQuery = null;
				zReportCountQuery = "select 'ZZ Count',count(*) from ztable where ztype like 'z-report'";
				datalist = tb.executeQuery(zReportCountQuery);
				if(datalist!=null){
				size = datalist.size();
				tempArr=null;
				for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], "", "", "");
				if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			       	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
			       	strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
			        strPrintStringFinal.append("\r\n");    	           	
			    }else
			    {
			    	strPrintStringFinal.append(miscInst.getPrintRPAD("#ZZ Count", 24));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
			        strPrintStringFinal.append("\r\n");
			    }
				}
				}

				strPrintStringFinal.append("\r\n");
				strPrintStringFinal.append("\r\n");
				addRow(" ", " ", " ", " ", " ");
				
				strPrintStringFinal.append("               Media Tender Totals               ");
				strPrintStringFinal.append("\r\n");
				strPrintStringFinal.append("\r\n");
				strPrintStringFinal.append("------------------------------------------------");
				strPrintStringFinal.append("\r\n");
				addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
				strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
				strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
	          	strPrintStringFinal.append("\r\n");
	          	strPrintStringFinal.append("------------------------------------------------");
	        	strPrintStringFinal.append("\r\n");
		 }
		
		double total = 0;
		String cashQry=null;
		// Coupon tender for pay mode 7, with type 9 treated like type 1 for inclusion, count and
		// sign.
		cashQry="select \'COUPON\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount, if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}

		// Cash here combines pay modes 1 and 6 into one CASH row.
		cashQry="select \'CASH\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid in(1,6) and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				System.out.println("tempArr[2] value for cash"+tempArr[2]);
				if(tempArr[2].toString().length()==8){
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==5){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==6){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==7){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		      	strPrintStringFinal.append("\r\n");
		     }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}

		// Store credit is pay mode 9 in this variant, with type 9 treated like type 1.
		cashQry="select \'STORE CREDIT\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				System.out.println("tempArr[2] value for cash"+tempArr[2]);
				if(tempArr[2].toString().length()==8){
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==5){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==6){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==7){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		      	strPrintStringFinal.append("\r\n");
		     }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}
		
		// DWOLLA here includes only types 1 and 2, so type 9 tenders of this pay mode are not
		// counted.
		cashQry="select \'DWOLLA\', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between "+ztime+" and unix_timestamp(current_timestamp())";
		datalist = tb.executeQuery(cashQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				System.out.println("tempArr[2] value for cash"+tempArr[2]);
				if(tempArr[2].toString().length()==8){
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==5){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==6){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[2].toString().length()==7){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		      	strPrintStringFinal.append("\r\n");
		     }else
		    {
		    	tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0], tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
		    	strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	strPrintStringFinal.append("\r\n");
		    }
		}
		}
		
		// Card tenders, grouped by card type
		String pcchargeQry=null;
		// Card tenders: types 1 and 9 add the absolute amount and every other type subtracts it,
		// from ztime onward.
		pcchargeQry=" Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype in(1,9),if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue  FROM postransactionssplittenderdetails psp,postransactions pos where  pos.date  between  "+ztime+" and unix_timestamp(current_timestamp()) and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
		datalist = tb.executeQuery(pcchargeQry);
		if(datalist!=null){
		size = datalist.size();
		tempArr=null;
		for(int i=0;i<size;i++){
			
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");
				total = total + Double.parseDouble(tempArr[2]);
				if(tempArr[0].equals("MC")){
			      	if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}
				}else if(tempArr[0].equals("Gift")){
			      	if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
					}
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
				}
				if(tempArr[0].equals("Gift"))
				{
			      	if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}
				}else if(tempArr[0].equals("MC")){
					if(tempArr[2].toString().length()==5){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else if(tempArr[2].toString().length()==6){
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}else 
					{
						strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
					}
				}else
				{
					strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
				}
				
				if(tempArr[0].equals("Gift")){
					strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else if(tempArr[0].equals("MC")){
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}else
		      	{
		      		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
		      	}
		          	strPrintStringFinal.append("\r\n");
		            
	    	}else
	        {
	    		tempArr=(String[]) datalist.get(i);
				addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "", "");      
				total = total + Double.parseDouble(tempArr[2]);
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),16));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
	      		strPrintStringFinal.append("\r\n");
	        }
		}
		}
		// Total Receipts is the sum of every tender row's amount, formatted by df.doubleToString
		// behind the currency prefix.
		addRow("Total", "Receipts", currency+df.doubleToString(total), "", "");
		
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			// The branch is chosen by the length of Double.toString(total), but each branch
			// appends the same three columns.
			String aString =Double.toString(total);
			if(aString.toString().length()==4){
				System.out.println("aaaaaaaaaaaaaaa");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 1"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==5){
				System.out.println("bbbbbbbbbbbbb");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 2"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==6){
				System.out.println("cccccccccccccccccc");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==7){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 3"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==8){
				System.out.println("ddddddddddddddd");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 4"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else if(aString.toString().length()==3){
				System.out.println("eeeeeeeeeeeeeee");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 5"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}else
			{
				System.out.println("fffffffffffff");
				strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
				strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
				System.out.println("total value in total receipt is 6"+total);
				strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
			}
		}else
		{
			strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
			strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+df.doubleToString(total), 15));
		}
		
		if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}else
		{
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("             Cash Drawer Open Details              ");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("------------------------------------------------");
		}
		strPrintStringFinal.append("\r\n");
		
		
		// Business day runs from 04:00 to 04:00 of the next calendar day
		String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount " +
		                   "where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) " +
		                   "group by empid, registerid";
		// Drawer opens use the business-day window rather than ztime. The 04:00 boundary is
		// evaluated on the database clock, and before 04:00 the window starts (20 + current hour)
		// hours before midnight.
		datalist = tb.executeQuery(lCashDrawerOpenQry);
		if(datalist!=null){
			
			// A spacer row and a heading row are added whenever the result is non-null, even when
			// it is empty.
			addRow(" "," "," "," "," ");
			addRow("EMPLOYEE NAME","POS NAME","COUNT","","");
			strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME", 15));
			strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME",15));
			strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT",15));
		    strPrintStringFinal.append("\r\n");
		    strPrintStringFinal.append("------------------------------------------------");
		    strPrintStringFinal.append("\r\n");
			size = datalist.size();
			tempArr=null;
			String []empArr=null,regArr=null;
			
			for(int i=0;i<size;i++){
				tempArr=(String[]) datalist.get(i);
				// Two lookups per grouped row turn the employee and register ids into names, each
				// taken from the first row returned.
				ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);  
				empArr=(String[]) emplist.get(0);
				
				ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);  
				regArr=(String[]) reglist.get(0);
				
				addRow(empArr[0],regArr[0],tempArr[2],"","");
				strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
				strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0],15));
				strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2],15));
			    strPrintStringFinal.append("\r\n");
			}
		}else
		{
			// Only a null result prints the not-available message; both layouts write the same
			// text.
			strPrintStringFinal.append("\r\n");
		    if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
		    	strPrintStringFinal.append("Cash Drawer Open Details are not available.");
		    }else
		    {
		    	strPrintStringFinal.append("Cash Drawer Open Details are not available.");
		    }
			strPrintStringFinal.append("\r\n");
			strPrintStringFinal.append("\r\n");
			if(PosPrinterPort!=null &&PosPrinterPort.equals("USB")){
				strPrintStringFinal.append("------------------------------------------------");
			}else
			{
		        strPrintStringFinal.append("------------------------------------------------");
			}
	    }
        strPrintStringFinal.append("\r\n");
        // The text ends with blank lines after the cash drawer section.
        strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");	       
        System.out.println(strPrintStringFinal);
        // The finished text is written to standard output and to the info log.
        _logger.info("The Final string is "+strPrintStringFinal);
	            
     }

    /**
     * Runs CasPosTxnDataSynchronizer.syncWithProgressBar on a new thread and returns at once. The
     * frame stays disabled until that thread reaches its end and re-enables it.
     */
    public void syncThransactionData()
    {
        // Disabling the frame blocks further clicks, including a second Print, while the sync
        // thread runs.
        JFrameZZReport.this.setEnabled(false);
        // This local variable named parent is this report frame and shadows the parent field, so
        // the progress display and dialogs are placed over the report, not over the previous
        // screen.
        final JFrameZZReport parent = JFrameZZReport.this;
        Runnable runnable = new Runnable()
        {
           public void run()
           {
              // The progress display opens at this frame's top-left corner.
              SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);
              try
              {
                // The synchronizer drives the progress bar itself while it runs.
                CasPosTxnDataSynchronizer.syncWithProgressBar();
              }
              catch (Exception exp)
              {
                exp.printStackTrace();
                // On an exception the bar shows a failure message and the progress display is
                // ended; execution then continues after the try block.
                SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
                SetupProgressDisplay.endInstance();
              }
              // After the try block the bar is set to 100 and two message dialogs are shown one
              // after the other; the progress display ends and the frame is re-enabled only after
              // both are dismissed.
              SetupProgressDisplay.updateBar(100,"Transaction data synchronization done successfully");
              JOptionPane.showMessageDialog(parent,"On Demand Data Synchronization completed successfully","[POS System] Information ",JOptionPane.INFORMATION_MESSAGE);
              JOptionPane.showMessageDialog(parent," ZZ Report Generated Successfully ");

              SetupProgressDisplay.endInstance();
              // Re-enabling happens on this worker thread, at the very end of the runnable.
              parent.setEnabled(true);
           }
        };
        Thread transSynchThread = new Thread(runnable);
        transSynchThread.start();
    }
    /**
     * Splits s on spaces and joins the words again, each followed by one space, so runs of spaces
     * collapse and a trailing space remains. For example, "  a  b " becomes "a b " and an empty
     * string gives an empty string. Only the space character separates words; tabs stay inside
     * them.
     */
    public String removeSpaces(String s) {
    StringTokenizer st = new StringTokenizer(s," ",false);
    String t="";
          int cnt=1;
        while (st.hasMoreElements())
        {

            // On the first pass the counter is 1, so no token is consumed and a line is printed to
            // standard output. The next pass starts at the first token, so every word still ends
            // up in the result.
            if(String.valueOf(cnt).equals("1"))
            {
                System.out.println("hii...."+cnt);
            }
            else
            {
                 // Each word is added with one trailing space, building the result by string
                 // concatenation.
                 t += st.nextElement() + " ";
            }
            cnt++;
        }
        return t;
    }

    /**
     * Compares this register's transactions on the server with the local copies in four groups:
     * transactions, item details, split tenders and PC charge transactions. If any group differs
     * and the user agrees, it passes the unmatched lists to the communicator's update methods.
     * Everything runs on the calling thread.
     */
    public void compareLocalAndServerTransactions()
    {
       CASDataCommunicator lCommunicator                      = null;

       ArrayList lPosTransactionsList                         = null;
       ArrayList lPosTransactionsItemList                     = null;
       ArrayList lPosTransactionsSplitTenderList              = null;
       ArrayList lPCCTransactionsList                         = null;

       ArrayList lLocalTransactionsList                       = null;
       ArrayList lLocalTransactionsItemList                   = null;
       ArrayList lLocalTransactionsSplitTenderList            = null;
       ArrayList lLocalPCCTransactionsList                    = null;

       ArrayList lUnMatchedTransactionsList                   = null;
       ArrayList lUnMatchedTransactionsItemList               = null;
       ArrayList lUnMatchedTransactionsSplitTenderList        = null;
       ArrayList lUnMatchedPCCTransactionsList                = null;

       UserManagement            lUserManagement              = null;
       String lCurrentRegister                                = null;

       lCommunicator = new CASDataCommunicator();

       //No point in proceeding, if the server not present
       if(lCommunicator.isConnectedWithServer())
       {
         // A small Please wait frame is shown around the fetch and compare steps and hidden before
         // the confirm dialog. It is disposed at the end, whichever way the user answers.
         final JFrame dlg = new JFrame("Synchronization in Progress");
         dlg.getContentPane().setLayout(new BorderLayout());
         dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
         dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
         dlg.setSize(300, 100);
         dlg.setLocationRelativeTo(this);
         dlg.setResizable(false);
         dlg.setVisible(true);

         lUserManagement = UserManagement.getInstance();
         lCurrentRegister = lUserManagement.getRegisterID();

         //CAS Server Data
         lPosTransactionsList             = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,null,null,null,null,null,true);
         // Server lists are fetched with the final flag true and local lists with it false, all
         // filtered only by the current register id.
         lPosTransactionsItemList         = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,lCurrentRegister,null,null,null,null,null,true);
         lPosTransactionsSplitTenderList  = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,null,null,null,null,null,true);
         lPCCTransactionsList             = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,null,null,null,null,null,true);

         //Client Local Data
         lLocalTransactionsList             = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,null,null,null,null,null,false);
         lLocalTransactionsItemList         = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,lCurrentRegister,null,null,null,null,null,false);
         lLocalTransactionsSplitTenderList  = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,null,null,null,null,null,false);
         lLocalPCCTransactionsList          = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,null,null,null,null,null,false);


         // Each unmatched list comes from comparing a server list with its local counterpart; a
         // null or empty result means that group needs no update.
         lUnMatchedTransactionsList             = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList,lLocalTransactionsList);
         lUnMatchedTransactionsItemList         = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList,lLocalTransactionsItemList);
         lUnMatchedTransactionsSplitTenderList  = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList,lLocalTransactionsSplitTenderList);
         lUnMatchedPCCTransactionsList          = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList,lLocalPCCTransactionsList);


         dlg.setVisible(false);

         // The prompt appears when at least one of the four groups has an unmatched record.
         if((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) || (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) || (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) || (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0))
         {
           // The confirm dialog is modal over this frame and uses the message text from
           // ConstantMessages.
           int lSelection = JOptionPane.showConfirmDialog(this,ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);

           // showConfirmDialog returns YES_OPTION for Yes, which has the same value as OK_OPTION,
           // so choosing Yes runs the updates; No, Cancel or closing the dialog skips them.
           if(lSelection == JOptionPane.OK_OPTION)
           {

             // The updates run in a fixed order, PC charge transactions, item details,
             // transactions and then split tenders, each only when its list is non-empty.
             dlg.setVisible(true);
             if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0)
             lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);

             if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0)
             lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);

             if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0)
             lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);

             if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)
             lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
             dlg.setVisible(false);
           }
         }
         // The wait frame is released here, after the updates have run or been skipped.
         dlg.dispose();
       }
       else
       {
         // Without a server connection nothing is fetched, and only an information message is
         // shown.
         JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
       }
    }

    /**
     * Receives table model events but takes no action.
     */
    public void tableChanged(TableModelEvent source)
    {
      String msg = "";
    }


    /**
     * Opens the support type selection when live support is available.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt)
    {
      // Live support is checked again at click time, and the click does nothing when it is
      // unavailable. Otherwise the frame stops being always on top before the support type
      // selection is created.
      if(Miscellaneous.isLiveSupportAvailable())
      {
        setAlwaysOnTop(false);
        new SupportTypeSelection();
      }
    }

    /**
     * Sets only a minimum width, on the table's column model and on the header's column model, so
     * a column can still grow wider. iColumn has to be below five, the number of columns created
     * in initComponents.
     */
    private void SetColumnWidth(int iColumn, int width)
    {
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(width );
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(width );
    }

}
