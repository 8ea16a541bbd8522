/*
 * Builds a daily X sales summary for this register in two parallel forms from SQL aggregates over
 * the transaction tables: rows in a five-column Swing table, and a fixed-width text buffer for the
 * receipt printer. The constructor lays out the widgets and reads the printer port, then formLoad
 * chooses the time window: the business day from 04:00 to 04:00 through setDataList(), or the span
 * since a z-report taken within that day through setDataList(String). Both builders append to the
 * shared rows vector and to strPrintStringFinal, and they read currency and PosPrinterPort. They
 * call the prepaid helpers and getPaymodes before reading the fields those helpers set. The print
 * button sends the built text to the printer, and outside training mode it first starts a
 * background audit that compares the local and server copies of this register's transaction data.
 */
package com.obvenia.pos.ui.reports;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.ZTable;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
import javax.swing.WindowConstants;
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
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import java.awt.BorderLayout;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import java.util.Iterator;
import javax.swing.event.TableModelEvent;

/**
 * Daily summary report screen.
 * <p>
 * JFrame to show the daily X Sales Summary Report
 * <p>
 * Report frame that reconciles this register's transactions between the local database and the
 * server, and pushes local rows the server lacks or holds differently.
 */
public class JFrameSalesnAdjustmentReport extends JFrameParent implements TableModelListener{

	private static final long serialVersionUID = 7403716010372922729L;

	/** Instance of Logger. */
	private final static Logger _logger = LoggerFactory.getLogger(JFrameSalesnAdjustmentReport.class);
	
	/**
	 * Set only by the two-argument constructor. The one-argument constructor leaves it null. The
	 * back button shows this screen again and resets its submitFlag.
	 */
	JFrameParent parent=null;
	/**
	 * Data vector of tableModel. addRow appends one five-element Vector per report line, so the
	 * table shows lines in exactly the order the builders emit them, headings and blank separator
	 * rows included.
	 */
	Vector  rows;
	/**
	 * Column names for tableModel. initComponents fills it with five empty names before
	 * setDataVector, which fixes the table at five columns with blank headers. Every row vector
	 * built by createBlankElement matches that width.
	 */
	Vector columns;
	/**
	 * Built in initComponents over rows and columns, then set on jTable1. The builders never touch
	 * it directly; they go through addRow.
	 */
	DefaultTableModel tableModel;
	
	String  strTransactionNumber=null;
	/**
	 * Currency prefix fetched from general settings at the start of each setDataList variant. It
	 * is put in front of every amount shown in the table and in most amount lines of the receipt.
	 * For example, a prefix of "$" and a value of 12.5 give "$12.50".
	 */
	String currency ;
	/**
	 * Receipt text that both builders append to. It is created once with the frame and never
	 * cleared, so the print button sends exactly what formLoad produced. A second builder call
	 * would append a second report after the first.
	 */
	StringBuffer strPrintStringFinal = new StringBuffer ("");
	/**
	 * Shared helper instance used for padding by setDataList(String) and the prepaid helpers.
	 * setDataList() fetches Miscellaneous.getInstance() on each use instead.
	 */
	Miscellaneous miscInst=Miscellaneous.getInstance();
	rounding df = new rounding ();
	/**
	 * Two-decimal formatter with at least one integer digit and no grouping. 7.5 prints as 7.50,
	 * 0.456 as 0.46, and 1234 as 1234.00, so large sums show no thousands separator.
	 */
	DecimalFormat lDF = new DecimalFormat ("#########0.00");
    
	/**
	 * Port name taken from the first hardware settings row whose first column is non-blank; it
	 * stays "" when no row has one. Every builder compares it case-sensitively with "USB" to
	 * choose between its two print branches.
	 */
	String PosPrinterPort ="";
	private GeneralSettingsTableHandler generalSettingsTbHandler=null;
	
	/**
	 * Prepaid transaction count written by getNumberOfPrepaidTransactions as decimal text. Both
	 * builders parse it into the "#of Transactions" total, so that helper must run before the
	 * total is computed.
	 */
	String prepaidSalescount = "";
	/**
	 * Written by getPaymodes from settings column 4, but only when the active gateway is one of
	 * the names getPaymodes tests. The paymode-8 tender row is added only when this equals "1", so
	 * with the default "" that row is left out.
	 */
	String dwollaPayment = "";
	String otherPayment = "";
	/**
	 * Written by getPaymodes from settings columns 0 to 3 (credit, debit, gift, check, in that
	 * order). The last settings row read wins.
	 */
	String creditCardPayment = "";
    String debitCardPayment = "";
    String giftCardPayment = "";
    String checkPayment = "";
    /**
     * Written by getPaymodes from settings column 5. The STORE CREDIT tender row is added only
     * when this equals "1", ignoring case.
     */
    String storeCredit = "";
	
	
	/**
	 * Sales and Adjustment Report
	 * @param gDev: instance of window device
	 */
	public JFrameSalesnAdjustmentReport(GraphicsDevice gDev)
	{
		// Delegates with a null parent screen; everything else is set up as in the two-argument
		// constructor.
		this(null,gDev);
	}
	
	/**
	 * Sales and Adjustment Report
	 * @param parent_obj: screen that the back button in the report screen
	 * navigates to
	 * @param gDev: instance of window device
	 */
	public JFrameSalesnAdjustmentReport(JFrameParent parent_obj,GraphicsDevice gDev)
	{
		getLogger().info("JFrameSalesnAdjustmentReport ");
		this.parent=parent_obj;
		// Must run first, because it creates rows, tableModel, jTable1 and the labels that
		// formLoad and addRow write to.
		initComponents();	
		// Read before formLoad, because the builders branch on PosPrinterPort on every receipt
		// line they append.
		printerPortFromHardwareSettings();
		// Builds the whole report once, here in the constructor. The table and receipt text are
		// complete before the frame is shown, and they are not rebuilt later.
		formLoad();
		setWindowFull(gDev);
		// Runs after formLoad, so jPanel1 already holds every row. The panel is passed with the
		// background image to wrapInBackgroundImage, and the result replaces the content pane that
		// initComponents filled.
		setContentPane(wrapInBackgroundImage(jPanel1, new 
                ImageIcon("res/images/reports_back.jpg")));
	}
	
	/**
	 * A static accessor, so the static query builder below can log as well.
	 */
	public static Logger getLogger() {
		return _logger;
	}
	
	/**
	 * Builds the query counting discount transactions: the distinct sales and refund
	 * transactions with a discount, less the distinct exchange transactions with a discount.
	 * @param timeDurationQuery - SQL condition limiting the time range
	 * @return - query returning a single count row
	 */
	public static  String getQueryDiscountSummaryCount(String timeDurationQuery)
	{
		// The caller's condition is used as-is after " and " in both subqueries. It must therefore
		// be a complete boolean SQL expression over the unqualified date column, for example "date
		// between 1700000000 and unix_timestamp(current_timestamp())".
		String queryNoOfDiscTransactions = timeDurationQuery;
		getLogger().debug("*****");
		getLogger().debug("DiscountTransactionsSQLTimeDurationSubQuery without z-report time : "+queryNoOfDiscTransactions);
		getLogger().debug("*****");
		
		// Counts distinct exchange numbers among discounted lines. An exchange whose rows share
		// one ExchangeTransaction value counts once, however many of its lines carry a nonzero
		// discountid.
		String queryDiscExchangeTrans = "select count(distinct pt.exchangetransaction) from postransactionsitemdetails ptid, postransactions pt where ptid.transactionnumber = pt.transactionnumber and pt.exchangetransaction is not null and discountid is not null and discountid != 0 ";
		queryDiscExchangeTrans = queryDiscExchangeTrans + " and "+queryNoOfDiscTransactions;
		getLogger().debug("DiscountTransactionsExchangeCountSubQuery without z-report time : "+queryDiscExchangeTrans);
		getLogger().debug("*****");
		
		//discountId 0 is excluded from the count
		String queryDiscSalesnRefund = "select count(distinct pt.transactionnumber) from postransactionsitemdetails ptid, postransactions pt where ptid.transactionnumber = pt.transactionnumber and transactiontype in (1, 2) and discountid is not null and discountid != 0 ";
		queryDiscSalesnRefund = queryDiscSalesnRefund + " and "+queryNoOfDiscTransactions;
		getLogger().debug("DiscountTransactionsSalesnRefundCountSubQuery without z-report time : "+queryDiscSalesnRefund);
		getLogger().debug("*****");
		
		// The two scalar subqueries are subtracted in one select from dual, so the result is
		// always exactly one row: a label, then a count. With 7 discounted type-1 or type-2
		// transactions and 2 discounted exchanges, the count column is 5. Callers read it at index
		// 1.
		String discountTransactionCountFinalQuery = "select '#Discount Transactions', ( "+queryDiscSalesnRefund+" ) - ("+queryDiscExchangeTrans+") from dual";
		getLogger().debug("DiscountTransactionQuery without z-report time : "+discountTransactionCountFinalQuery);
		getLogger().debug("*****");
		
		return discountTransactionCountFinalQuery;
	}
	
	//Adding row to table
	public void addRow(String strValue1,String strValue2, String strValue3, String strValue4, String strValue5){
		
		// One call adds one table row. The five strings fill the five columns from left to right,
		// and callers pass "" or " " for unused cells.
		Vector r=new Vector();
		r=createBlankElement(strValue1,strValue2,strValue3,strValue4,strValue5);
		// Appends to rows, the vector given to tableModel in initComponents, instead of going
		// through the model's own addRow method.
		rows.addElement(r);
		// Called after every append, so the table is refreshed once per row rather than once at
		// the end of a builder.
		jTable1.addNotify();
	}
	
	public void printerPortFromHardwareSettings()
	{
		HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
		ArrayList TransactionList = new ArrayList();
		// Each element is cast to a String array whose entry 0 is taken as the printer port. Other
		// entries are not read here.
		TransactionList = hardwareTbhObj.getHardwareSettings ();
		int size=0;
		size =TransactionList.size();
		String[] temparr = null;
		for (int i=0; i<size;i++)
		{
			temparr=(String[])TransactionList.get(i);
			// Null or blank entries are skipped, and the first non-blank one wins and ends the
			// loop. With rows whose first entries are "" and "USB", the port becomes "USB". The
			// value is stored untrimmed, so " USB" would not match the later equals("USB") tests.
			if (temparr[0]!=null && temparr[0].trim().length()>0)
			{
				PosPrinterPort=temparr[0];
				break;
			}
		}
		System.out.println("%%%%%%%%%%%%%posPrinterPort"+PosPrinterPort);
	}
	
   /**
    * Despite the name, the vector is filled with the five given values in column order. Vector
    * accepts null, so a null argument becomes a null cell.
    */
   public Vector createBlankElement(String strValue1,String strValue2, String strValue3, String strValue4, String strValue5){
		
	   Vector t=new Vector();
		t.addElement(strValue1);
		t.addElement(strValue2);
		t.addElement(strValue3);
		t.addElement(strValue4);
		t.addElement(strValue5);
		return t;
	}
	
	/**
	 * Fills the date, title and register labels and fixes the column widths. It then picks the
	 * report window from the first z-report record returned: setDataList(zTime) when that z-report
	 * falls inside the current business day, setDataList() otherwise. Runs once from the
	 * constructor, after initComponents and printerPortFromHardwareSettings.
	 */
	public void formLoad(){
		getLogger().info("Issue_987 : formLoad() : BEGIN");
		jLabelDate.setText(Miscellaneous.getInstance().displayDate ());
		
		// jLabel1 is added to jPanel1 here rather than in initComponents, with absolute bounds,
		// because jPanel1 has a null layout.
		jLabel1.setFont(new Font("Tahoma",1,14)); // NOI18N
		jLabel1.setText("Daily Summary Report");
		
		jPanel1.add(jLabel1);
		
		jLabel1.setBounds(510, 90, 210, 17);
		
		UserManagement userMgt=null;
		userMgt = UserManagement.getInstance();
		jLabelRegisterID.setText("Register ID: " +	userMgt.getRegisterID());
		getLogger().info("Getting Daily Report Summary For Register ID :: "+userMgt.getRegisterID());
		//Setting column width
		SetColumnWidth(0, 150);
		SetColumnWidth(1, 125);
		SetColumnWidth(2, 125);
		jTable1.setRowHeight(40);
		ZTable ztable = new ZTable();
		getLogger().info("Getting reports by type ::  z - report ");
		// Each element is a String array. Entry 1 of the first element is read below as the
		// z-report time in epoch seconds.
		ArrayList zlist = ztable.getZReportDetailsByType("z-report");
		if(zlist != null && !zlist.isEmpty()){
			String[] zdata = (String[]) zlist.get(0);
			// Dividing and then multiplying by 1000 drops the milliseconds, so cdate is the
			// current whole second. For example, 1700000123456 ms becomes 1700000123000.
			long epoch = System.currentTimeMillis() / 1000;
			SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			Date cdate=new Date(epoch*1000);
			// zdata[1] holds seconds since the epoch, hence the factor 1000 for Date. A
			// non-numeric value throws NumberFormatException out of formLoad, and with it out of
			// the constructor.
			Date zdate=new Date(Long.parseLong(zdata[1])*1000);
		    System.out.println("Formated Date: "+format.format(cdate));
			
		    getLogger().info("Issue_987 : IF-COND-1 : Start : 'zlist' not null or empty");
		    getLogger().info("Issue_987 : format1 : "+format1);
		    getLogger().info("Issue_987 : cdate : "+cdate);
		    getLogger().info("Issue_987 : zdate : "+zdate);
		    getLogger().info("Issue_987 : format1 : "+format1);
		    getLogger().info("Issue_987 : format1.format(zdate) : "+format1.format(zdate));
		    getLogger().info("Issue_987 : format1.format(cdate) : "+format1.format(cdate));
		    getLogger().info("Issue_987 : format1.format(zdate).compareTo(format1.format(cdate)) : "+(format1.format(zdate).compareTo(format1.format(cdate))));
						
			//Calendar creation for z-report date and current date with 4AM
			Calendar calendarZdateTstamp			 = Calendar.getInstance();
			Calendar calendarCdateTstamp			 = Calendar.getInstance();
			Calendar calendarPreviousDayFourAMTstamp = Calendar.getInstance();
			Calendar calendarCurrentDayFourAMTstamp  = Calendar.getInstance();
			
			// clear() zeroes every field, so the set(y, m, d, 4, 0) calls below leave seconds and
			// milliseconds at 0 and the 04:00 marks are exact to the millisecond.
			calendarZdateTstamp.clear();
			calendarCdateTstamp.clear();
			calendarPreviousDayFourAMTstamp.clear();
			calendarCurrentDayFourAMTstamp.clear();
			
			calendarZdateTstamp.setTimeInMillis(zdate.getTime());
			calendarCdateTstamp.setTimeInMillis(cdate.getTime());
			// Calendar resolves "day minus one" because it is lenient by default. On the 1st of a
			// month, DATE - 1 is 0, which rolls back to the last day of the previous month; 1
			// March therefore gives 28 or 29 February at 04:00.
			calendarPreviousDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR)
					                           ,calendarCdateTstamp.get(Calendar.MONTH)
					                           ,calendarCdateTstamp.get(Calendar.DATE)-1
					                           ,4,0);
			// Today at 04:00:00 in the default time zone. This is where the current business day
			// starts once the clock is past hour 4.
			calendarCurrentDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR)
                    ,calendarCdateTstamp.get(Calendar.MONTH)
                    ,calendarCdateTstamp.get(Calendar.DATE)
                    ,4,0);
			getLogger().info("Issue_987 : calendarZdateTstamp : "+calendarZdateTstamp);
			getLogger().info("Issue_987 : calendarCdateTstamp : "+calendarCdateTstamp);
			getLogger().info("Issue_987 : calendarPreviousDayFourAMTstamp : "+calendarPreviousDayFourAMTstamp);
			getLogger().info("Issue_987 : calendarCurrentDayFourAMTstamp : "+calendarCurrentDayFourAMTstamp);
			
			// If current hour of the day is 4 or earlier
			if(calendarCdateTstamp.get(Calendar.HOUR_OF_DAY)<=4)
			{
				// Hours 0 through 4 inclusive take this branch. At 04:30, for example, a z-report
				// counts if it was taken after yesterday 04:00 and before now.
				getLogger().info("Issue_987 : DateCondition : 1-0");
				// zdate falls after 4AM of the previous day and before the current time
				if( calendarZdateTstamp.compareTo(calendarPreviousDayFourAMTstamp)>0 && calendarZdateTstamp.compareTo(calendarCdateTstamp)<0 )
				{
					getLogger().info("Issue_987 : DateCondition : 1-1 (considering z-report time)");
					// Example: at 02:30, with a z-report at 23:15 the previous evening, 23:15 is
					// after yesterday 04:00 and before now. The report then covers 23:15 to now
					// instead of the whole business day.
					setDataList(zdata[1]);
				}
				else
				{
					getLogger().info("Issue_987 : DateCondition : 1-2 (without considering z-report time)");
					// A z-report taken before yesterday 04:00, or one stamped later than now,
					// falls back to the full business-day window.
					setDataList();
				}
			}
			else
			{
				// current time of the day is after 4AM
				getLogger().info("Issue_987 : DateCondition : 2-0");
				// zdate falls at or after 4AM of the current day
				if( calendarZdateTstamp.compareTo(calendarCurrentDayFourAMTstamp)>=0 )
				{
					getLogger().info("Issue_987 : DateCondition : 2-1 (considering z-report time)");
					// Example: at 15:00, a z-report at 09:40 today makes the report cover 09:40 to
					// now. A z-report at exactly 04:00 also counts, because the test is >= 0. One
					// at 03:50 today leads to the full business day instead.
					setDataList(zdata[1]);
				}
				else
				{
					getLogger().info("Issue_987 : DateCondition : 2-2 (without considering z-report time)");
					setDataList();
				}
			}
			getLogger().info("Issue_987 : IF-COND-1 : End : 'zlist' not null or empty");
		}
		else{
			getLogger().info("Issue_987 : IF-COND-1-ELSE  : 'zlist' not null or empty");
			// With no z-report on record, the whole business day is reported.
			setDataList();
		}
		getLogger().info("Issue_987 : formLoad() : END");
	}
	
	public void addColumns(String[] col)
	{
		  // Each name adds one column once setDataVector runs. The five-entry array in
		  // initComponents therefore fixes the table at five columns, which SetColumnWidth and
		  // createBlankElement both rely on.
		  for (int i=0;i<col.length;i++)
		  {
		    columns.addElement(col[i]);
		  }
	}
	
	public void setTransactionNumber(String strTransactionNo) {
		
		this.strTransactionNumber = strTransactionNo; 
	}
	
	/**
	 * Creates every widget with absolute bounds on a null-layout panel of 1024 by 768 pixels,
	 * builds the table model over the shared rows and columns vectors, and wires the buttons.
	 * Nothing here reads the database. The report content comes later, from formLoad.
	 */
	private void initComponents() {
		jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jButtonSupport = new JButton();
        // The vectors are created here rather than at their declaration, then handed to tableModel
        // below. addRow later appends to this same rows vector.
        rows=new Vector();
		columns=new Vector();
		String[] columnNames = {"", "","", "", "" };
		addColumns(columnNames);
		tableModel=new DefaultTableModel();
		tableModel.setDataVector(rows, columns);
        
        jTable1 = new JTable();
        jLabelMode = new JLabel();
        jTable1.setModel(tableModel);
        // The table is disabled, so its cells cannot be selected or edited and it serves only as a
        // display.
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();
        
        jButtonLogo=new JButton();
        jLabelDate=new JLabel();

        // Absolute positioning is used throughout. Every widget gets an explicit setBounds, and
        // jPanel1 itself is sized to 1024 by 768 further down.
        getContentPane().setLayout(null);

        // The window ignores the title-bar close button. It is left only through the back or print
        // paths, both of which call dispose.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        setTitle("Daily Summary Report");
        
        setResizable(false);

        jPanel1.setLayout(null);
        
        // The training caption appears only when APP_MODE equals "training", ignoring case. A null
        // APP_MODE shows nothing and is not dereferenced.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {            
            jLabelMode.setFont(new Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }

        jPanel1.setBorder(BorderFactory.createBevelBorder(0));

        ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
        jButtonPrint.setIcon(printButtIcon);

        jButtonPrint.setFont(new Font("Arial", 1, 20));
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

        jButton1.setFont(new Font("Arial", 1, 20));
        jButton1.setBorderPainted(false);        
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel1.add(jButton1);
        jButton1.setBounds(887, 537, 97, 94);

        // Both mouse handlers below forward to methods with empty bodies, so clicks on the scroll
        // pane or the table have no effect.
        jScrollPane1.addMouseListener(new MouseAdapter() {
           
        	@Override
			public void mouseClicked(MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setModel(tableModel);
        
        jTable1.addMouseListener(new MouseAdapter() {
        	
        	
        	@Override
			public void mouseClicked(MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        
        
        jScrollPane1.setViewportView(jTable1);
       
        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(180, 240, 650, 330);

        
        jLabelRegisterID.setFont(new Font("Arial", 1, 12));
        jLabelRegisterID.setText("RegisterID");
        jPanel1.add(jLabelRegisterID);
        jLabelRegisterID.setBounds(360, 150, 130, 15);
       
        ImageIcon supportIcon = null;
		// The icon reflects support availability at construction time only. The click handler
		// checks availability again on each click.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
	      
	      jButtonSupport.setIcon(supportIcon);
	      jButtonSupport.setFont(new Font("Arial", 1, 18)); // NOI18N
	      jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	      jButtonSupport.addActionListener(new ActionListener() {
	          public void actionPerformed(ActionEvent evt) {
	          	jButtonjButtonSupportActionPerformed(evt);
	          }
	      });

	      jPanel1.add(jButtonSupport);
	      jButtonSupport.setBounds(804, 676, 60, 60);
	      
	      
          /* LOGO*/
          final ImageIcon logoIcon;
          logoIcon = new ImageIcon("images/MerchantLogo.jpg");

           if (logoIcon != null) {
               jButtonLogo.setIcon(logoIcon);
           }
           jButtonLogo.setBorderPainted(false);
           jPanel1.add(jButtonLogo);
           jButtonLogo.setBounds(93, 83, 110, 110);
           
           
          

         jLabelDate.setFont(new Font("Arial", 1, 12));
         
        
         jPanel1.add(jLabelDate);
         jLabelDate.setBounds(360, 200, 90, 15);
         
         
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);
        
        // Binds the function-key actions for this panel to this frame, using the graphicsDevice
        // field that JFrameParent provides, since this class does not declare it.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }
	
	
	/**
	 * Back button. It returns to the parent screen unless the session has timed out; in that case
	 * the re-login screen is opened and this frame is still disposed.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
        if(!UserManagement.getInstance().sessionTimedout()){
            ( (JFrameParent) parent).submitFlag=false;
                // The parent is shown again and sized to the full screen before this frame goes
                // away, so there is no moment with neither visible.
                parent.setVisible(true); 
                parent.setWindowFull(graphicsDevice);
                dispose();
        }
        else{
            // After a timeout the parent is not shown again; re-login takes over and this frame
            // closes.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    /**
     * Prints the text formLoad built when the frame opened. Outside training mode it first starts
     * the server audit, but that call only launches a thread and returns, so printing goes ahead
     * at once without waiting for the audit.
     */
    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
        getLogger().info(strPrintStringFinal.toString());
        if (!UserManagement.getInstance().sessionTimedout()) {
            try {
            	//the server comparison is skipped in training mode
                if(InstallSetup.APP_MODE!=null && !InstallSetup.APP_MODE.equalsIgnoreCase("training")){
                	compareLocalAndServerTransactionsWithProgressBar();
                }
                getLogger().info(strPrintStringFinal.toString());
            	// The same text is sent on every press. It is not rebuilt, so pressing print again
            	// later reprints the figures from when the frame was opened.
            	String strPosPrinterData= strPrintStringFinal.toString();
            	getLogger().debug("");      
				PrintReportString posprinting = new PrintReportString();
				posprinting.printTextWithOutDialog(strPosPrinterData);				
	            } catch (Exception excp) {
	                // Any exception, from starting the audit or from printing, is logged at info
	                // level and the frame stays open.
	                getLogger().info("Exception in JFrameSalesnAdjustmentReport Class "+ excp);
	            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    public void setData(JTextField field) {
    }

    private javax.swing.JButton jButtonSupport;

    private javax.swing.JButton jButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JButton jButtonPrint;

    private javax.swing.JLabel jLabelRegisterID;
  
  private javax.swing.JButton jButtonLogo;
  private javax.swing.JLabel jLabelDate;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTable jTable1;
    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JLabel jLabelMode;


    /**
     * Builds the report for the current business day, 04:00 to 04:00 by the database clock, adding
     * each figure both as a table row and as a fixed-width receipt line. The sections run in print
     * order: header, sales summary, activity counts, cumulative gross total, media tender totals,
     * and cash drawer openings. Every window is computed inside SQL from unix_timestamp() and
     * curdate(), so the database server's clock and time zone decide which day is reported.
     */
    public void setDataList() {

        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList() : BEGIN ");

        String discountItemsQry = null;
        String couponItemsQry = null;
        String zReportCountQuery = null;
        String zzReportCountQuery = null;
        String GGT = null;

        // One handler serves every query below. The code casts each element of an executeQuery
        // result to a String array, one array per result row with the columns as text.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        ArrayList datalist = new ArrayList();

        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        // currency is fetched before any amount is formatted, and again on every builder call.
        currency = generalSettingsTbHandler.fetchCurrency();
        // In training mode a caption line goes above the header. A null APP_MODE skips it without
        // being dereferenced.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\t\tTraining Mode");
            this.strPrintStringFinal.append("\r");
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES X SUMMARY REPORT";
            // The pad width is half of the 48 characters that two 24-wide columns fill, plus half
            // the title: 24 + 28 / 2 = 38 for "DAILY SALES X SUMMARY REPORT".
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintLPAD(reportTitle, ((reportTitle.length() / 2) + 24)));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES X SUMMARY REPORT";
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintLPAD(reportTitle, ((reportTitle.length() / 2) + 24)));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }
        this.strPrintStringFinal.append("Register : " + UserManagement.getRegisterName());
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("Store : " + UserManagement.getStoreName());
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("Venue : " + UserManagement.getVenueName());
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("Date : " + Miscellaneous.getInstance().displayDate());
        this.strPrintStringFinal.append("\r\n");
        try {
            // The employee ID is concatenated into the SQL. The catch below handles both a failed
            // query and an empty result, whose get(0) throws, so in either case the report goes on
            // without the employee name line.
            datalist = tb.executeQuery("SELECT   name from employee where employeeid=" + UserManagement.getInstance().getEmployeeID());

            String[] empName = (String[]) (String[]) datalist.get(0);

            this.strPrintStringFinal.append("Employee Name : " + empName[0]);
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            datalist = null;
            empName = null;
        } catch (Exception e) {
            getLogger().error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        // The DESCRIPTION/AMOUNT heading is added to the table as one row, and to the receipt as
        // two 24-character columns between two rulers.
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("               Sales Summary               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("AMOUNT", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append("               Sales Summary               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "AMOUNT", "", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("AMOUNT", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }

        // The business day covered by the report runs from 04:00 to 04:00 of the next day
        String taxSalesQry = null;
        // Window worked through: at 15:20 the hour is 15, so date must fall between midnight +
        // 14400 s (today 04:00) and midnight + 100800 s (tomorrow 04:00). At 02:10 the hour is 2,
        // so the window runs from midnight - 22 h (yesterday 02:00) to today 04:00. Type 1 and 9
        // rows add their totalamount and type 2 rows subtract it, so 120.00 + 30.00 - 15.00 gives
        // 135.00.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN(1,9), totalamount, (-1)*totalamount)),2),0) from postransactions "
                + "where transactiontype in (1,2,9) and "
                + "if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        // An aggregate with no GROUP BY returns one row even when nothing matches, and ifnull
        // turns the NULL sum into 0. Double.parseDouble therefore gets a number on an empty day.
        datalist = tb.executeQuery(taxSalesQry);
        String totalsales = "";
        String netsales = "";
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                // totalsales keeps the raw query text, for example "135.00", for the tax
                // difference computed after the net sales query.
                totalsales = tempArr[1];
                // The table cell gets the currency prefix and two decimals. The receipt line below
                // pads the label and the amount to 24 characters each.
                addRow("TOTAL SALES", currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL SALES", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    totalsales = tempArr[1];
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String netSalesQry = null;
        // Net sales remove tax. A non-exempt type 1 or 9 row of 108.00 with 8.00 tax adds 100.00,
        // and a tax-exempt sale of 50.00 adds all 50.00. Type 2 and 4 rows subtract their amount,
        // and also their tax when not exempt. Unlike TOTAL SALES, this query includes type 4. The
        // window is the same business day.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN(1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax),"
                + " if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                // netsales also keeps the raw query text, for the tax step below.
                netsales = tempArr[1];
                addRow("NET SALES", currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NET SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NET SALES", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    netsales = tempArr[1];
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // Tax is derived rather than queried: total sales minus net sales. With 135.00 and 125.00,
        // Double.toString gives "10.0", which the row shows as 10.00. Type 4 rows are in net sales
        // but not in total sales, so they also move this figure.
        String tax = currency + "0.00";
        // The subtraction runs only when totalsales was filled by the query loop above.
        if (totalsales != null && totalsales.trim().length() > 0 && netsales != null) {
            tax = Double.toString(Double.parseDouble(totalsales) - Double.parseDouble(netsales));
        }
        addRow("TAX", currency + lDF.format(Double.parseDouble(tax)), "", "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX", 24));
            if (tax.toString().length() == 5) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 6) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 7) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 8) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            }
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            this.strPrintStringFinal.append("\r\n");
        }

        String taxExemptQry = null;
        // Only tax-exempt rows are summed here. Types 1, 3 and 9 add and type 2 subtracts, so a
        // 40.00 exempt sale and a 10.00 exempt type-2 row give 30.00. Among the sales summary
        // queries, type 3 appears only in this one.
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(taxExemptQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                // The table label comes from the query's first column and the receipt label from a
                // literal; the two texts are the same here.
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX EXEMPT SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TAX EXEMPT SALES", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String refundQry = null;
        // Covers type 2 rows that are not part of an exchange, summed as negatives, so refunds of
        // 15.00 and 5.00 show as -20.00. Refund rows inside an exchange are left out.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and ExchangeTransaction IS NULL and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                    } else {
                        if (tempArr[1].toString().length() == 7) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        } else if (tempArr[1].toString().length() == 8) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        } else if (tempArr[1].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                        }
                    }

                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("REFUNDS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }
        String discQry = null;
        // Line-item discounts are signed by the type of their transaction. A 2.50 discount on a
        // sale adds 2.50 and a 1.00 discount on a type-2 row subtracts 1.00, giving 1.50. Null
        // discounts count as 0. The WHERE filter on type and date applies to the joined
        // transaction row.
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    if (tempArr[1].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                    } else {
                        if (tempArr[1].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                        } else if (tempArr[1].toString().length() == 4) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                        }
                    }

                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DISCOUNTS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        String couponQry = null;
        // Same pattern as DISCOUNTS, applied to the CoupanAmt column, with null amounts counted as
        // 0.
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("COUPONS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("COUPONS", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }
        // A blank row separates the table's sales summary from the activity counts, matching the
        // extra line break on the receipt.
        addRow(" ", " ", " ", "", "");
        this.strPrintStringFinal.append("\r\n");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("                 Activity Counts                 ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append("                 Activity Counts                 ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("DESCRIPTION", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOTAL", 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }

        datalist = null;
        ArrayList saleslist = new ArrayList();
        ArrayList exchangelist = new ArrayList();
        ArrayList refundlist = new ArrayList();
        String salesQry = null;

        // Counts distinct type-1 transactions outside exchanges that contain at least one item
        // whose typeid is not '4'. A sale made only of typeid-4 items is left to the prepaid
        // count, which selects typeid = '4'. A sale with both kinds of items is counted in both.
        salesQry = " SELECT COUNT(*) AS '#Sales Transaction' FROM"
                + " (SELECT DISTINCT p.transactionnumber FROM postransactions p,postransactionsitemdetails i"
                + "   WHERE ((p.ExchangeTransaction IS NULL AND p.transactiontype=1) ) "
                + " AND p.transactionnumber = i.transactionnumber  "
                + " AND i.itemId IN (SELECT itemid FROM item WHERE typeid != '4')"
                + " AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,"
                + "DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28"
                + ",DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4)"
                + " GROUP BY p.transactionnumber) "
                + " X ";
        // This query returns a single column, so the count is read at index 0. The two-column
        // count queries that follow are read at index 1.
        saleslist = tb.executeQuery(salesQry);
        String salescount = "";
        if (saleslist != null) {
            int size = saleslist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) saleslist.get(i);
                salescount = tempArr[0];
            }
        }

        // This first call passes print=false only to set prepaidSalescount for the transaction
        // total below. The second call, after the sales row, prints the prepaid row. Both calls
        // run the same two queries.
        getNumberOfPrepaidTransactions(strPrintStringFinal, false);

        datalist = null;
        String refundTransactionQry = null;
        String refundcount = "";
        // Refund transactions here exclude rows that belong to an exchange; those are left to the
        // exchange count.
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        refundlist = tb.executeQuery(refundTransactionQry);
        if (refundlist != null) {
            int size = refundlist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) refundlist.get(i);
                refundcount = tempArr[1];
            }
        }
        String exchangeTransactionQry = null;
        String exchangecount = "";
        // Counts distinct exchange numbers, so an exchange stored as several rows counts once.
        // Type 9 rows are left out.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        exchangelist = tb.executeQuery(exchangeTransactionQry);
        if (exchangelist != null) {
            int size = exchangelist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) exchangelist.get(i);
                exchangecount = tempArr[1];
            }
        }
        String totaltxcount = "";
        // Sum of the four counts, for example 12 sales + 2 refunds + 1 exchange + 3 prepaid = 18.
        // The sum is attempted when any of the first three counts is non-empty; otherwise the
        // table row shows an empty count.
        if (salescount.trim().length() > 0 || refundcount.trim().length() > 0 || exchangecount.trim().length() > 0) {
            totaltxcount = Long.toString(Long.parseLong(salescount) + Long.parseLong(refundcount) + Long.parseLong(exchangecount) + Long.parseLong(prepaidSalescount));
            addRow("#of Transactions", totaltxcount, "", "", "");
        } else {
            addRow("#of Transactions", "", "", "", "");
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(totaltxcount, 24));
            this.strPrintStringFinal.append("\r\n");
        } else {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(totaltxcount, 24));
            this.strPrintStringFinal.append("\r\n");
        }
        // saleslist is read a second time here so the sales row prints after the total. The list
        // is then dropped.
        if (saleslist != null) {
            int size = saleslist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) saleslist.get(i);
                addRow("#Sales Transactions", tempArr[0], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Sales Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Sales Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
            saleslist = null;
        }

        // Prints the prepaid row between the sales and refund rows. The count is recomputed by the
        // same queries as the earlier call.
        getNumberOfPrepaidTransactions(strPrintStringFinal, true);

        if (refundlist != null) {
            int size = refundlist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) refundlist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Refund Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Refund Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
            refundlist = null;
        }
        if (exchangelist != null) {
            int size = exchangelist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) exchangelist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Exchange Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Exchange Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
            exchangelist = null;
        }

        String discountTransactionQry = null;
        // The business-day condition as a standalone boolean expression.
        // getQueryDiscountSummaryCount appends it after " and " in both of its subqueries.
        String discountTransactionCountSQLTimeDurationQuery = "if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        datalist = tb.executeQuery(discountTransactionQry);
        if (datalist != null) {
            getLogger().info("Issue_987 : Discounted-Transactions : data is not null! Size is : " + datalist.size());
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Discount Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Discount Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        } else {
            // When the query returns null, the receipt still gets a 0 line but the table gets no
            // row.
            getLogger().info("Issue_987 : Discounted-Transactions : data is null!");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Discount Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("0", 24));
            this.strPrintStringFinal.append("\r\n");
        }

        String couponTransactionQry = null;
        // Counts split-tender rows with paymode 7 and a reference number, so a transaction paid
        // with two such rows counts twice. The label in the first column is used for the table
        // row.
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponTransactionQry);

        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Coupon Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Coupon Transactions", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        } else {

            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#Coupon Transactions", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("0", 24));
            this.strPrintStringFinal.append("\r\n");

        }

        datalist = null;
        String itemssoldQry = null;
        // Quantity of type-1 line items, excluding typeid-4 items, which
        // getPrepaidTransactionItemDetails counts next. The receipt shows the value with two
        // decimals (5 becomes 5.00), while the table keeps the raw query text.
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in(1) AND p.ItemId in (select itemId from item where typeId != '4') and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(itemssoldQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Sold", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Sold", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // Adds the "#of Prepaid Items" row and receipt line right after items sold.
        getPrepaidTransactionItemDetails(strPrintStringFinal);

        datalist = null;
        String refundItemsQry = null;
        // Quantity on type-2 rows outside exchanges, printed with two decimals on the receipt.
        refundItemsQry = "select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and ExchangeTransaction IS NULL and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Refunded", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Refunded", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        datalist = null;
        // Quantity on lines with a nonzero discountid, across every transaction type in the
        // window, since this query has no type filter.
        discountItemsQry = "select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(discountItemsQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Discounted", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Discounted", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;
        couponItemsQry = null;
        // Same as the discounted-items count but keyed on coupanid, again with no transaction type
        // filter.
        couponItemsQry = "select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponItemsQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Coupon", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("#of Items Coupon", 24));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        try {
            String strProperty = "";
            String strGGT = "";
            // The cumulative gross total comes from a properties file, not from the database. A
            // missing file is logged and the value falls back to 0.0 below.
            File file = new File(Constants.CONFIG_FILE_PATH_GGT);

            //Create Properties object
            Properties prop = new Properties();

            //Create FileInputStream object to read properties file
            FileInputStream fis = new FileInputStream(file);

            //load properties file into prop object
            prop.load(fis);
            // Training and live modes keep separate running totals, under training.grosstotal and
            // live.grosstotal.
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strProperty = "training.grosstotal";
            } else {
                strProperty = "live.grosstotal";
            }
            strGGT = prop.getProperty(strProperty);

            if (strGGT != null && strGGT.trim().length() > 0) {
                String[] TempStr = null;
                String Tax = null;

                // Stored as "grossTotal|tax"
                TempStr = strGGT.split("\\|");

                GGT = TempStr[0];

                Tax = TempStr[1];

                if (Tax == null) {
                    Tax = "0.0";
                }

                if (GGT == null) {
                    GGT = "0.0";
                }

                // Gross and tax are added together: "1500.25|120.75" becomes 1500.25 + 120.75 =
                // 1621.0, which then goes through rounding.doubleToString.
                double Total = Double.parseDouble(GGT) + Double.parseDouble(Tax);

                GGT = rounding.doubleToString(Total);
            }
            getLogger().info(" properties file : GGT " + GGT);
        } catch (FileNotFoundException ex) {
            getLogger().error(" FileNotFoundException ", ex);
        } catch (IOException ex) {
            getLogger().info(" IOException ", ex);
        }
        // GGT is still null when the file is missing or the property is blank, so the row shows
        // 0.00.
        if (GGT == null) {
            GGT = "0.0";
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            // The table cell shows the total with the currency prefix and two decimals. The
            // receipt prints the GGT text as rounding.doubleToString returned it, without the
            // prefix.
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Cumulative Gross total", 24));
            if (GGT.toString().length() == 8) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 7) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 6) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 5) {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            } else {
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            }
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            addRow(" ", " ", " ", " ", " ");
            this.strPrintStringFinal.append("               Media Tender Totals               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            // Tender rows use three columns of 16, 17 and 15 characters, which again add up to 48.
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("PAY MODE", 16));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NO. TRANSACTION", 17));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOT SALES", 15));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        } else {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Cumulative Gross total", 24));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(GGT, 24));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            addRow(" ", " ", " ", " ", " ");
            this.strPrintStringFinal.append("               Media Tender Totals               ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("PAY MODE", 16));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("NO. TRANSACTION", 17));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("TOT SALES", 15));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");
        }
        // Running sum of the amount in every tender row added below. It is printed as Total
        // Receipts at the end of this section.
        double total = 0;

        String cashQry = null;

        // Tender row labelled COUPONS: split-tender lines with paymode 7 on type 1 or type 2
        // transactions. The count adds 1 for each line outside an exchange, and for lines inside
        // an exchange only when their type is 1. ifnull and the null test keep both columns at 0
        // when no line matches.
        cashQry = "select 'COUPONS', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                + " if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2))"
                + " from postransactionssplittenderdetails p, postransactions t"
                + " where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2)"
                + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + " date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + " date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    // Column 1 is the count and column 2 the amount. The amount is also added to
                    // total.
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // CASH covers paymode 1 on type 1, 9 and 2 transactions. It is counted like COUPONS,
        // except that type 9 lines inside an exchange also add to the count.
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,"
                + "round(sum(p.amount),2))"
                + " from postransactionssplittenderdetails p, postransactions t"
                + " where p.paymodeid=1 and p.transactionnumber=t.transactionnumber"
                + " and (t.transactiontype IN(1,9) or t.transactiontype = 2)"
                + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    if (tempArr[2].toString().length() == 8) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 5) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 6) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 7) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }

                    this.strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // Must run before the two flag tests below. It sets storeCredit and, for the gateways it
        // tests, dwollaPayment from the payment settings.
        getPaymodes();
        // The STORE CREDIT row appears only when the setting equals "1". It covers paymode 9 on
        // transaction types 1 and 2.
        if (this.storeCredit.equalsIgnoreCase("1")) {
            cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                    + " if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2))"
                    + " from postransactionssplittenderdetails p, postransactions t"
                    + " where p.paymodeid=9 and p.transactionnumber=t.transactionnumber"
                    + " and (t.transactiontype = 1 or t.transactiontype = 2)"
                    + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                    + " date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                    + " date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
            datalist = tb.executeQuery(cashQry);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        this.strPrintStringFinal.append("\r\n");
                    } else {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        this.strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }
        // dwollaPayment stays "" unless getPaymodes took its branch that reads settings column 4,
        // so this paymode-8 row is otherwise absent.
        if (this.dwollaPayment.equalsIgnoreCase("1")) {
            cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                    + "if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2))"
                    + " from postransactionssplittenderdetails p, postransactions t"
                    + " where p.paymodeid=8 and p.transactionnumber=t.transactionnumber"
                    + " and (t.transactiontype = 1 or t.transactiontype = 2)"
                    + " and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                    + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                    + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
            datalist = tb.executeQuery(cashQry);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        System.out.println("tempArr[2] value for cash" + tempArr[2]);
                        if (tempArr[2].toString().length() == 8) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 7) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        }

                        this.strPrintStringFinal.append("\r\n");
                    } else {
                        tempArr = (String[]) (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0], 16));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        this.strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }
        String pcchargeQry = null;

        // Card tenders grouped by cardtype, over every transaction type in the window. Each amount
        // is taken as its absolute value, added for type 1 and subtracted for all other types.
        // Lines of -20.00 and 30.00 on sales and 15.00 on a refund give 35.00. Lines with an empty
        // cardtype are dropped by the outer query.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from "
                + "  ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue "
                + " FROM postransactionssplittenderdetails psp,postransactions pos where"
                + " if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date  between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,pos.date  between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H')))  and unix_timestamp(curdate())+3600*4) and"
                + " pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
        datalist = tb.executeQuery(pcchargeQry);
        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        }
                    } else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            if (tempArr[2].toString().length() == 5) {
                                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                            } else {
                                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                            }
                        }
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }
                    if (tempArr[0].equals("Gift")) {

                        if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        }
                    } else if (tempArr[0].equals("MC")) {

                        if (tempArr[2].toString().length() == 5) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        } else {
                            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                        }
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    }

                    if (tempArr[0].equals("Gift")) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[0].equals("MC")) {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                    this.strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[1], 17));
                    this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    this.strPrintStringFinal.append("\r\n");
                }
            }
        }

        // Total Receipts is the sum of every tender row added above: COUPONS, CASH, store credit,
        // the paymode-8 row and the card rows. The total is formatted by rounding.doubleToString.
        addRow("Total", "Receipts", currency + rounding.doubleToString(total), "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            String aString = Double.toString(total);
            if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 1" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 2" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 6) {
                System.out.println("cccccccccccccccccc");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 7) {
                System.out.println("ddddddddddddddd");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 3" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 8) {
                System.out.println("ddddddddddddddd");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 4" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 3) {
                System.out.println("eeeeeeeeeeeeeee");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 5" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else {
                System.out.println("fffffffffffff");
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 6" + total);
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
            }
        } else {
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Total", 16));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("Receipts", 17));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(currency + rounding.doubleToString(total), 15));
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("             Cash Drawer Open Details              ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
        } else {
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("             Cash Drawer Open Details              ");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
        }
        this.strPrintStringFinal.append("\r\n");
        // Drawer openings in the same business-day window, one row per employee and register pair
        // with its count. Two employees on one register give two rows.
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt "
                + "FROM cashdraweropencount "
                + "where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between "
                + "unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between "
                + "unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and "
                + "unix_timestamp(curdate())+3600*4) group by empid, registerid";
        datalist = tb.executeQuery(lCashDrawerOpenQry);
        // A null result prints the not-available note. An empty list prints only the column
        // heading.
        if (datalist != null) {
            addRow(" ", " ", " ", " ", " ");
            addRow("EMPLOYEE NAME", "POS NAME", "COUNT", "", "");

            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("EMPLOYEE NAME", 15));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("POS NAME", 15));
            this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD("COUNT", 15));
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("------------------------------------------------");
            this.strPrintStringFinal.append("\r\n");

            int size = datalist.size();
            String[] tempArr = null;
            String[] empArr = null;
            String[] regArr = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) (String[]) datalist.get(i);
                // Names are looked up one row at a time, with two extra queries per row. An ID
                // missing from either table makes get(0) throw, and nothing here catches it.
                ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid=" + tempArr[0]);

                empArr = (String[]) (String[]) emplist.get(0);

                ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid=" + tempArr[1]);

                regArr = (String[]) (String[]) reglist.get(0);

                addRow(empArr[0], regArr[0], tempArr[2], "", "");

                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(empArr[0], 15));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(regArr[0], 15));
                this.strPrintStringFinal.append(Miscellaneous.getInstance().getPrintRPAD(tempArr[2], 15));
                this.strPrintStringFinal.append("\r\n");
            }
        } else {
            this.strPrintStringFinal.append("\r\n");

            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                this.strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            } else {
                this.strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            }
            this.strPrintStringFinal.append("\r\n");
            this.strPrintStringFinal.append("\r\n");
            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                this.strPrintStringFinal.append("------------------------------------------------");
            } else {
                this.strPrintStringFinal.append("------------------------------------------------");
            }
        }
        this.strPrintStringFinal.append("\r\n");
        this.strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");

        System.out.println(this.strPrintStringFinal);
        getLogger().info(strPrintStringFinal.toString());
        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList() : END ");
    }

     
    /**
     * Builds the daily sales X summary report for the transactions dated
     * between ztime and now.
     * @param ztime
     */
    public void setDataList(String ztime) {         
        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList(String) : BEGIN ");

        // Same handler and layout as setDataList(). The differences lie in the queries, whose
        // window runs from ztime, an epoch-seconds string concatenated straight into the SQL, to
        // the database's current time.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        
        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        
        if (InstallSetup.APP_MODE != null) {
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strPrintStringFinal.append("\r\n");
                strPrintStringFinal.append("\t\tTraining Mode");
                strPrintStringFinal.append("\r");
            }
        }
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES X SUMMARY REPORT";
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + reportTitle.length() / 2));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");

             String reportTitle = "DAILY SALES X SUMMARY REPORT";
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + reportTitle.length() / 2));

            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }
        strPrintStringFinal.append("Register : " + userMagt.getRegisterName() );
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Store : " + userMagt.getStoreName() );
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Venue : " + userMagt.getVenueName() );
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Date : " + Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");
        try {
            // As in setDataList(), a missing employee row ends up in the catch, and only the name
            // line is lost.
            java.util.ArrayList empList = tb.executeQuery("SELECT   name from employee where employeeid=" + UserManagement.getInstance().getEmployeeID());
            String[] empName = (String[]) empList.get(0);
            strPrintStringFinal.append("Employee Name : " + empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList=null;
            empName=null;
        } catch (Exception e) {
            getLogger().error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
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
        } else {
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

        String taxSalesQry = null;
        java.lang.String totalSales = "";

        // Window worked through: a z-report at epoch 1700000000 gives "date between 1700000000 and
        // unix_timestamp(current_timestamp())". BETWEEN includes both ends, and the end is the
        // database's current second.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN(1,9), totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";

        java.util.ArrayList datalist = tb.executeQuery(taxSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    // Here totalSales holds lDF-formatted text such as "135.00", not the raw query
                    // value that setDataList() keeps.
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        String netSalesQry = null;
        java.lang.String netSales = "";
        // Same net sales formula as setDataList(), applied to the z-report window.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN(1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions where transactiontype in (1,2,4,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    
                    strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                    netSales = lDF.format(Double.parseDouble(tempArr[1]));
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    netSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        // The difference is taken in floating point: a total of 10.10 and a net of 9.00 give
        // 1.0999999999999996, which lDF shows as 1.10.
        String tax = currency + "0.00";
        if (totalSales != null && totalSales.trim().length() > 0 && (netSales != null)) {

            tax = Double.toString(Double.parseDouble(totalSales) - Double.parseDouble(netSales));

        }
        addRow("TAX", (currency + lDF.format(Double.parseDouble(tax))), "", "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
            if (tax.toString().length() == 5) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 6) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 7) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else if (tax.toString().length() == 8) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            } else {
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            }

            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tax))), 24));

            strPrintStringFinal.append("\r\n");
        }
        String taxExemptQry = null;
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(taxExemptQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    }
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[1]))), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        String refundQry = null;
        // In this window REFUNDS sums every type 2 row, exchanges included. The refund transaction
        // count below still leaves exchanges out.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {

                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else if (tempArr[1].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else if (tempArr[1].toString().length() == 8) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    }
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        String discQry = null;
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {

                    if (tempArr[1].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    } else if (tempArr[1].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    } else if (tempArr[1].toString().length() == 4) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    }

                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        String couponQry = null;
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType IN(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("COUPONS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        addRow(" ", " ", " ", "", "");
        strPrintStringFinal.append("\r\n");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("                 Activity Counts                 ");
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
        } else {
            strPrintStringFinal.append("                 Activity Counts                 ");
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
        }
        ArrayList salesList = new ArrayList();
        ArrayList refundList = new ArrayList();
        ArrayList exchangeList = new ArrayList();
        datalist = null;
        String salesQry = null;
        // Here the count covers rows rather than distinct transactions: type-1 rows outside an
        // exchange plus type-9 rows inside one. There is no item type filter, so sales of typeid-4
        // items are counted here as well as in the prepaid count.
        salesQry = "select '#Sales Transactions', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and transactiontype IN(1,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";

        salesList = tb.executeQuery(salesQry);
        String salescount = "";

        if (salesList != null) {
            int size = salesList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                // This query has a label column, so the count is read at index 1.
                salescount = tempArr[1];
            }
        }
        datalist = null;
        String refundTransactionQry = null;
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        refundList = tb.executeQuery(refundTransactionQry);
        String refundcount = "";
        if (refundList != null) {
            int size = refundList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                refundcount = tempArr[1];
            }
        }
        String exchangeTransactionQry = null;
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        exchangeList = tb.executeQuery(exchangeTransactionQry);
        String exchangecount = "";
        if (exchangeList != null) {
            int size = exchangeList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {

                tempArr = (String[]) exchangeList.get(i);
                exchangecount = tempArr[1];
            }
        }
        
        // Only the print=false call runs in this variant. prepaidSalescount feeds the total but no
        // prepaid row is printed, and the prepaid queries use the business-day window rather than
        // ztime.
        getNumberOfPrepaidTransactions(strPrintStringFinal,false);
        
        String totaltxcount = "";

        // Same four-way sum as setDataList(). The receipt label here reads "# of Transactions".
        if (salescount.trim().length() > 0 || refundcount.trim().length() > 0 || exchangecount.trim().length() > 0) {
            
            long total = Long.parseLong(salescount) + Long.parseLong(refundcount) + Long.parseLong(exchangecount)+Long.parseLong(prepaidSalescount);
            totaltxcount = (Long.toString(total));
            addRow("#of Transactions", (totaltxcount), "", "", "");
        } else {
            addRow("#of Transactions", "", "", "", "");
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("# of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD((totaltxcount), 24));

            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("# of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD((totaltxcount), 24));

            strPrintStringFinal.append("\r\n");
        }

        if (salesList != null) {
            int size = salesList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
            salesList = null;
        }

        if (refundList != null) {
            int size = refundList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
            refundList = null;
        }

        if (exchangeList != null) {
            int size = exchangeList.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) exchangeList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
            exchangeList = null;
        }

        String discountTransactionQry = null;
        // The z-report window written in the form getQueryDiscountSummaryCount appends after " and
        // ".
        String discountTransactionCountSQLTimeDurationQuery = "date between "+ ztime +" and unix_timestamp(current_timestamp())";
        discountTransactionQry = getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        getLogger().info("DiscountTransactionQuery considering z-report time : "+discountTransactionQry);
        
        datalist = tb.executeQuery(discountTransactionQry);
        if (datalist != null) {
            getLogger().info("Issue_987 : Discounted-Transactions : data is not null! Size is : "+datalist.size());
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        } else {
            getLogger().info("Issue_987 : Discounted-Transactions : data is null!");
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
             strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
            strPrintStringFinal.append("\r\n");
        }
        
        String couponTransactionQry = null;

        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponTransactionQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
            strPrintStringFinal.append("\r\n");
        }
        datalist = null;

        String itemssoldQry = null;
        // In this variant, items sold include type-9 lines and every item type, and no separate
        // prepaid items line follows.
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in(1,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(itemssoldQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;

        
        String refundItemsQry = null;
        // Refunded quantity over all type-2 rows, exchanges included.
        refundItemsQry = "select '# of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;

        
        String discountedItemsQry = null;
        discountedItemsQry = "select '# of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        
        datalist = tb.executeQuery(discountedItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        datalist = null;

        
        String couponItemsQry = null;
        couponItemsQry = "select '# of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;

            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("# of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        String GGT = null;
        
        // Same properties lookup and "gross|tax" sum as in setDataList().
        try {
            String strProperty = "";
            String strGGT = "";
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
            
            // stored as "grosstotal|tax"
            if (strGGT!=null && strGGT.trim().length()>0) {
                 String TempStr [] = null; 
                 String Tax=null; 
                 TempStr = strGGT.split("\\|"); 
                 GGT = TempStr[0]; 
                 Tax = TempStr[1]; 
                 if(Tax==null)Tax="0.0";
                 if(GGT==null)GGT="0.0";
                 double Total =Double.parseDouble(GGT)+Double.parseDouble(Tax);
                 GGT=rounding.doubleToString(Total);
             }    
                        
            getLogger().info(" properties file : GGT " + GGT);
            

        } catch (FileNotFoundException ex) {
            getLogger().error(" FileNotFoundException ", ex);

        } catch (IOException ex) {
            getLogger().info(" IOException ", ex);
        }
 
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            addRow("Cumulative Gross total",(currency + lDF.format(Double.parseDouble(GGT))), " ", " ", " ");
             strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            if (GGT.toString().length() == 8) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 7) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 6) {
                strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else if (GGT.toString().length() == 5) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
            } else {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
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
            strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            addRow("Cumulative Gross total",(currency + lDF.format(Double.parseDouble(GGT))), " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));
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
            strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }
        double total = 0;

        String cashQry = null;
        // COUPONS here also treats type 9 as a sale, both for the count and for the sign of the
        // amount.
        cashQry = "select 'COUPONS', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount, if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));

                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }


        // CASH in this variant puts paymodes 1 and 6 together in one row, and type 9 lines count
        // toward the row count.
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid in(1,6) and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total += Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    if (tempArr[2].toString().length() == 8) {

                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[2].toString().length() == 7) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                    strPrintStringFinal.append("\r\n");

                } else {

                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
         
        
        // Refreshes the payment flags before the two conditional tender rows, as setDataList()
        // does.
        getPaymodes();
        if (storeCredit.equalsIgnoreCase("1")) {
            // Store credit uses paymode 9 on transaction types 1, 6 and 2 in this variant.
            cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,6) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
            datalist = tb.executeQuery(cashQry);
            if (datalist != null) {
                int size = datalist.size();
                String tempArr[] = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));

                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                    } else {
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }


        if (dwollaPayment.equalsIgnoreCase("1")) {
            // Paymode 8 with the same count and sign rules as in setDataList(), applied to the
            // z-report window.
            cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
            datalist = tb.executeQuery(cashQry);

            if (datalist != null) {
                int size = datalist.size();
                String tempArr[] = null;
                for (int i = 0; i < size; i++) {
                    if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                        total += Double.parseDouble(tempArr[2]);
                        System.out.println("tempArr[2] value for cash" + tempArr[2]);
                        if (tempArr[2].toString().length() == 8) {

                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));

                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else if (tempArr[2].toString().length() == 7) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        }
                        strPrintStringFinal.append("\r\n");
                    } else {

                        tempArr = (String[]) datalist.get(i);
                        addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                        total += Double.parseDouble(tempArr[2]);
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                        strPrintStringFinal.append("\r\n");
                    }

                }
            }
        }

        // card payments grouped by card type
        String pcchargeQry = null;
        // Same card grouping as in setDataList(), except that type 9 also counts as a sale when
        // the absolute amounts are signed.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   ( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype in(1,9),if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue  FROM postransactionssplittenderdetails psp,postransactions pos where  pos.date  between  " + ztime + " and unix_timestamp(current_timestamp()) and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";
        datalist = tb.executeQuery(pcchargeQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        }
                    } else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }
                    if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        }
                    } else if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    }
                    if (tempArr[0].equals("Gift")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else if (tempArr[0].equals("MC")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                    strPrintStringFinal.append("\r\n");
                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total += Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        // Total Receipts again sums every tender row added since total was set to 0.
        addRow("Total", "Receipts", currency + rounding.doubleToString(total), "", "");
        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            String aString = Double.toString(total);
            if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 1" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 2" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 6) {
                System.out.println("cccccccccccccccccc");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 7) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 3" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 8) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 4" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else if (aString.toString().length() == 3) {
                System.out.println("eeeeeeeeeeeeeee");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 5" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            } else {
                System.out.println("fffffffffffff");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 6" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
            }
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + rounding.doubleToString(total), 15));
        }

        if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("             Cash Drawer Open Details              ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
        } else {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("             Cash Drawer Open Details              ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
        }
        strPrintStringFinal.append("\r\n");

        // drawer openings of the current business day, which starts at 04:00
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
        datalist = tb.executeQuery(lCashDrawerOpenQry);
        if (datalist != null) {
            addRow(" ", " ", " ", " ", " ");
            addRow("EMPLOYEE NAME", "POS NAME", "COUNT", "", "");
            strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME", 15));
            strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME", 15));
            strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            int size = datalist.size();
            String tempArr[] = null;
            String empArr[] = null;
            String regArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // Each row costs two name lookups. An unknown employee or register ID makes get(0)
                // throw out of this method, and so out of formLoad.
                java.util.ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid=" + tempArr[0]);
                empArr = (String[]) emplist.get(0);
                java.util.ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid=" + tempArr[1]);
                regArr = (String[]) reglist.get(0);
                addRow(empArr[0], regArr[0], tempArr[2], "", "");
                strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2], 15));
                strPrintStringFinal.append("\r\n");
            }
        } else {
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            } else {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            }
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("------------------------------------------------");
            } else {
                strPrintStringFinal.append("------------------------------------------------");
            }
        }

        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");

        System.out.println(strPrintStringFinal);
        getLogger().info("The Final string is " + strPrintStringFinal);
        getLogger().info("Issue_987 : JFrameSalesnAdjustmentReport.setDataList(String) : END ");
    }

    /**
     * Runs CasPosTxnDataSynchronizer.syncWithProgressBar on a new thread behind a progress window.
     * This frame stays disabled until the user dismisses the closing dialog.
     */
    public void syncThransactionData() {

        // Disabling the frame blocks input to the report while the worker runs. The worker enables
        // it again as its last step.
        this.setEnabled(false);
        // Captured as a final local so the anonymous Runnable can place the progress window at
        // this frame's position and use the frame as the dialog owner.
        final JFrameSalesnAdjustmentReport parent = this;
        Runnable runnable = new Runnable() {

            public void run() {
                SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);

                try {
                    CasPosTxnDataSynchronizer.syncWithProgressBar();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    // On failure the bar drops to 0 and the progress window closes, and execution
                    // continues with the lines after the catch.
                    SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
                    SetupProgressDisplay.endInstance();
                }
                // These closing steps run after both success and failure.
                SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
                JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);

                SetupProgressDisplay.endInstance();
                parent.setEnabled(true);

            }
        };
        Thread transSynchThread = new Thread(runnable);
        // start returns at once, so the caller does not wait for the synchronization.
        transSynchThread.start();

    }

    /**
     * Returns the space-separated tokens of s joined again with one space after each, so "  a   b
     * " gives "a b ". An empty or all-space string gives "", and a null s makes the
     * StringTokenizer constructor throw NullPointerException.
     */
    public String removeSpaces(String s) {
        StringTokenizer st = new StringTokenizer(s, " ", false);
        String t = "";
        int cnt = 1;
        while (st.hasMoreElements()) {
            // True only on the first pass, which prints and consumes no token. Every token is
            // therefore still appended on the passes that follow.
            if (String.valueOf(cnt).equals("1")) {
                System.out.println("hii...." + cnt);
            } else {
                t += st.nextElement() + " ";
            }
            cnt++;
        }
        return t;
    }

    /**
     * Audits four kinds of data for this register on the calling thread: transactions, item
     * details, split-tender details, and the records fetched by fetchPCChargeTransactionsInfo. A
     * small wait window shows during the fetches, and the user is asked before any unmatched rows
     * are pushed.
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
        // When the server is unreachable nothing is fetched; the else branch only shows the
        // no-server message.
        if (lCommunicator.isConnectedWithServer()) {
            // setVisible on a JFrame does not block, so the fetches below start at once while this
            // window is showing.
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
            // true fetches the server copy and false the local copy, in the same order for each
            // kind. The unmatched lists are then computed from each server/local pair.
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

            // The prompt appears only when at least one of the four unmatched lists is non-empty;
            // a null list counts as empty.
            if (((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0))
                    || ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0))) {
                int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
                // Only YES pushes data. NO, Cancel or closing the prompt leads to no update calls.
                if (lSelection == JOptionPane.YES_OPTION) {
                    dlg.setVisible(true);
                    // Each non-empty kind is sent in its own call, in this order: charge records,
                    // item details, transactions, then split tender.
                    if ((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0)) {
                        lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                    }
                    if ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0)) {
                        lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                    }
                    if ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0)) {
                        lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                    }
                    if ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0)) {
                        lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                    }
                    dlg.setVisible(false);
                }
            }
            // Once the server was reachable, the wait window is disposed whether or not anything
            // was pushed.
            dlg.dispose();
        } else {
            JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }
    }

    /**
     * Asynchronous variant used by the print button. It checks the connection on the calling
     * thread, then runs performAudit on a new thread behind the progress window, with this frame
     * disabled until the final dialog is dismissed.
     */
    public void compareLocalAndServerTransactionsWithProgressBar() {
        CASDataCommunicator lCommunicator = null;
        lCommunicator = new CASDataCommunicator();
        if (lCommunicator.isConnectedWithServer()) {
            this.setEnabled(false);
            final JFrameSalesnAdjustmentReport parent = this;
            Runnable runnable = new Runnable() {

                public void run() {
                    // The progress window must be open before performAudit runs, because that
                    // method only updates the shared bar and ends the instance when it fails.
                    SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);
                    SetupProgressDisplay.updateBar(2, "Collecting information to connect to server");
                    try {
                        getLogger().info("performAudit ");
                        // performAudit catches its own exceptions, so this catch sees only what
                        // escapes from it.
                        performAudit();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
                        SetupProgressDisplay.endInstance();
                    }
                    // The completion bar and dialog follow both outcomes, as in
                    // syncThransactionData.
                    SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
                    JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);

                    SetupProgressDisplay.endInstance();
                    parent.setEnabled(true);

                }
            };
            Thread transSynchThread = new Thread(runnable);
            transSynchThread.start();
        } else {
            // With the server unreachable there is only a message: no thread is started and the
            // frame stays enabled.
            JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }

    }

    /**
     * Compares server and local copies of six kinds of transaction data for the current register
     * and sends each kind's unmatched local rows to the server. It moves the shared progress bar
     * from 4 to 100 and must run where a SetupProgressDisplay instance is already open.
     */
    public void performAudit() {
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
        ArrayList lPosExchangeTransactionList = null;
        ArrayList lLocalExchangeTransactionList = null;
        ArrayList lUnMatchedExchangeTransactionsList = null;
        ArrayList lPosAuthTranscationList = null;
        ArrayList lLocalAuthTransactionList = null;
        ArrayList lUnMatchaedAuthTransactionList = null;
        UserManagement lUserManagement = null;
        String lCurrentRegister = null;
        // A new communicator for each audit. The register ID limits every fetch to this register.
        lCommunicator = new CASDataCommunicator();
        lUserManagement = UserManagement.getInstance();
        lCurrentRegister = lUserManagement.getRegisterID();


        try {
            getLogger().info("processing data sync ");
            SetupProgressDisplay.updateBar(4, "Request created to server ");
            SetupProgressDisplay.updateBar(6, "Getting Pos transactions data from server");
            getLogger().info("Getting Pos transactions data from server");
            // The six server copies are fetched first, then the six local copies in the same
            // order, so every pair is ready before the comparisons that start at bar value 50.
            lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(10, "Getting POS Transactions Item Details line item data from server");
            getLogger().info("Getting POS Transactions Item Details line item data from server");
            lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
            getLogger().info("Getting Pos Split tender transactions  data from server");
            SetupProgressDisplay.updateBar(14, "Getting Pos Split tender transactions  data from server");
            lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
            getLogger().info("Getting Pos PC Charge Transactions  Details data from server");
            SetupProgressDisplay.updateBar(18, "Getting Auth.net Transactions  Details data from server");
            lPosAuthTranscationList = lCommunicator.fetchAuthNetTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(22, "Getting Pos Exchanage Sale Transactions  Details data from server");
            lPosExchangeTransactionList = lCommunicator.fetchPOSExchangeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(26, "Getting Pos PC Charge Transactions  Details data from server");
            lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(30, "Gathering POS Transactions data from local DB");
            getLogger().info("Gathering POS Transactions data from local DB");
            lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering POS Transactions data from local DB");
            SetupProgressDisplay.updateBar(34, "Gathering POS Transactions Item Details data from local DB");
            lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering  transactions Split tender data  from local DB");
            SetupProgressDisplay.updateBar(34, "Getting Pos  transactions Split tender data local DB");
            lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering Auth Net Transactions data from local DB");
            SetupProgressDisplay.updateBar(38, "Getting Auth Net Transactions data local DB");
            lLocalAuthTransactionList = lCommunicator.fetchAuthNetTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering Exchange Sale Transactions data from local DB");
            SetupProgressDisplay.updateBar(42, "Getting Exchange Sale Transactions data local DB");
            lLocalExchangeTransactionList = lCommunicator.fetchPOSExchangeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering Exchange Sale Transactions data from local DB");
            SetupProgressDisplay.updateBar(46, "Getting PCCharge Transactions data local DB");
            lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Getting Unmatched Postransactions data from local databse");
            SetupProgressDisplay.updateBar(50, "Getting Unmatched Postransactions data from local databse");
            // Each getUnmatched call takes the server list first and the local list second.
            lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
            getLogger().info("Getting Unmatched Postransactions line item data from local databse");
            SetupProgressDisplay.updateBar(54, "Getting Unmatched Pos  transactions line item data from local databse");
            lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
            getLogger().info("Getting Unmatched Pos  transactions Split tender data from local databse");
            SetupProgressDisplay.updateBar(58, "Getting Unmatched Pos  transactions Split tender data from local databse");
            lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
            getLogger().info("Getting Unmatched Auth.net data from local databse");
            SetupProgressDisplay.updateBar(62, "Getting Unmatched Auth.net data from local databse");
            lUnMatchaedAuthTransactionList = lCommunicator.getUnmatchedAuthNetTransactionsInfo(lPosAuthTranscationList, lLocalAuthTransactionList);
            getLogger().info("Getting Unmatched Exchange Sale data from local databse");
            SetupProgressDisplay.updateBar(66, "Getting Unmatched Exchange Sale data from local databse");
            lUnMatchedExchangeTransactionsList = lCommunicator.getUnmatchedPOSExchangeTransactionsInfo(lPosExchangeTransactionList, lLocalExchangeTransactionList);
            getLogger().info("Getting Unmatched PCC Transactions  data from local databse");
            SetupProgressDisplay.updateBar(70, "Getting Unmatched PCC Transactions  data from local databse");
            lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);


            // Updates begin only if at least one of the six unmatched lists is non-empty. Null and
            // empty lists are skipped the same way.
            if (((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0))
                    || ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0))
                    || ((lUnMatchaedAuthTransactionList != null) && (lUnMatchaedAuthTransactionList.size() > 0))
                    || ((lUnMatchedExchangeTransactionsList != null) && (lUnMatchedExchangeTransactionsList.size() > 0))) {
                getLogger().info("Sending lUnMatchedPCCTransactionsList data to server for updation");
                SetupProgressDisplay.updateBar(75, "Sending unmatched data to server for updation");

                // Updates run in this order: charge records, item details, transactions, split
                // tender, exchanges, then the fetchAuthNetTransactionsInfo records, each only when
                // its list is non-empty.
                if ((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0)) {
                    SetupProgressDisplay.updateBar(80, "Sending unmatched data to server for updation");

                    lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                }
                if ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedTransactionsItemList data to server for updation");
                    SetupProgressDisplay.updateBar(85, "Sending unmatched data to server for updation");
                    lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                }
                if ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedTransactionsList data to server for updation");
                    SetupProgressDisplay.updateBar(90, "Sending unmatched data to server for updation");
                    lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                }
                if ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedTransactionsSplitTenderList data to server for updation");
                    SetupProgressDisplay.updateBar(95, "Sending unmatched data to server for updation");
                    lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                }
                if ((lUnMatchedExchangeTransactionsList != null) && (lUnMatchedExchangeTransactionsList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedExchangeTransactionsList data to server for updation");
                    SetupProgressDisplay.updateBar(95, "Sending unmatched data to server for updation");
                    lCommunicator.updateExchangeTransactionsInfo(lUnMatchedExchangeTransactionsList);
                }
                if ((lUnMatchaedAuthTransactionList != null) && (lUnMatchaedAuthTransactionList.size() > 0)) {
                    getLogger().info("Sending lUnMatchaedAuthTransactionList data to server for updation");
                    SetupProgressDisplay.updateBar(95, "Sending unmatched data to server for updation");
                    lCommunicator.updateAuthNetTransactionsInfo(lUnMatchaedAuthTransactionList);
                    // Only this last branch moves the bar to 100 inside the audit. The caller sets
                    // 100 again afterwards in any case.
                    SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");


                }
            }

        } catch (Exception ex) {
            // Any failure in a fetch, comparison or update stops the remaining steps, resets the
            // bar to 0 and closes the progress window. Nothing sent before the failure is undone
            // here.
            getLogger().error(ex.getMessage(), ex);
            SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
            SetupProgressDisplay.endInstance();
        }

    }

    /**
     * Required by TableModelListener. The event is ignored.
     */
    public void tableChanged(TableModelEvent e) {
        String msg = "";
    }


  
    /**
     * Acts only when live support is available at the time of the click; otherwise the click does
     * nothing.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            // Turning off always-on-top lets the support window opened next show above this
            // full-screen frame.
            setAlwaysOnTop(false);
            // lets the user choose between chat and email support
            new SupportTypeSelection();
        }
    }


    /**
     * Sets a minimum width so the column cannot be squeezed below width when the table resizes its
     * columns. iColumn must be below 5, the column count fixed in initComponents.
     */
    private void SetColumnWidth(int iColumn, int width) {
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(width);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(width);
    }
  /**
   * Computes the business-day prepaid count and stores it in prepaidSalescount. With print set to
   * true, it also adds the table row and the receipt line to finalString. The count is the number
   * of distinct type-1 sales outside exchanges that contain a typeid-4 item, plus every row that
   * carries an exchange number: 3 such sales and 2 exchange rows give 5.
   */
  public void getNumberOfPrepaidTransactions(StringBuffer finalString,boolean print) {
        String prepaidSalesQry = null;
        ArrayList prepaidSalesList = new ArrayList();
     
        ArrayList prepaidSalesList1 = new ArrayList();
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
                "PosTables");
        String prepaidSalescount1 = "";
        int counter=0;
        // count of today's sales transactions containing prepaid items
        String prepaidSaleQry1="SELECT COUNT(*) AS '#Prepaid Sales Transaction' FROM (SELECT DISTINCT p.transactionnumber FROM postransactions p,postransactionsitemdetails i   WHERE ((p.ExchangeTransaction IS NULL AND p.transactiontype=1) )  AND p.transactionnumber = i.transactionnumber   AND i.itemId IN (SELECT itemid FROM item WHERE typeid = '4') AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4) GROUP BY p.transactionnumber)  X ";
        // This query returns a single count column, read at index 0 and parsed as an int.
        prepaidSalesList1=tb.executeQuery(prepaidSaleQry1);
        int size1=prepaidSalesList1.size();
        String[] tempArr1=null;
        for (int i=0;i<size1;i++){
        tempArr1=(String[])prepaidSalesList1.get(i);
         prepaidSalescount1 = tempArr1[0];
         counter =Integer.parseInt(prepaidSalescount1);}
         prepaidSalesList =null;
         // Counts rows, not distinct exchanges. An exchange stored as two rows adds 2 here, while
         // the builders' exchange count adds 1 for it.
         prepaidSalesQry = "SELECT '#Prepaid Transactions', COUNT(*) FROM postransactions WHERE ((ExchangeTransaction IS NOT NULL) )  AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4  AND UNIX_TIMESTAMP(CURDATE())+3600*28,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4)";
        prepaidSalesList = tb.executeQuery(prepaidSalesQry);
         String prepaidSalescount2 = "";
    if (prepaidSalesList != null) {
        int size = prepaidSalesList.size();
        String[] tempArr = null;
        for (int i = 0; i < size; i++) {
            tempArr = (String[]) prepaidSalesList.get(i);
            prepaidSalescount2 = tempArr[1];
            counter += Integer.parseInt(prepaidSalescount2);
            // prepaidSalescount changes only inside this loop. If the second query returns null,
            // it keeps its earlier value, which is "" on the first call.
            prepaidSalescount = String.valueOf(counter);
             if (print) {
                // The table label is the query's "#Prepaid Transactions", while the receipt line
                // reads "#of Prepaid Transactions".
                addRow(tempArr[0], String.valueOf(counter),"", "", "");//REPORTS ROW
                 if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Transactions",24));
                    finalString.append(miscInst.getPrintRPAD(String.valueOf(counter), 24));
                    finalString.append("\r\n");
                } else {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Transactions", 24));
                    finalString.append(miscInst.getPrintRPAD(String.valueOf(counter), 24));
                    finalString.append("\r\n");
                }
            }
        }
 }
  }

       /**
        * Adds one "#of Prepaid Items" table row and receipt line for the business day. The figure
        * is the quantity of typeid-4 items on type-1 sales plus the quantity on
        * prepaidtransactiondetails lines whose item is not typeid 4: 4 and 6 give 10, printed as
        * 10.00.
        */
       public void getPrepaidTransactionItemDetails(StringBuffer finalString) {
        String prepaidSalesQry = null;
        ArrayList prepaidSalesList = new ArrayList();
        ArrayList prepaidSalesList1 = new ArrayList();
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,
                "PosTables");
        String prepaidSalescount1 = "";
        int counter=0;
        // quantity of prepaid items sold today
        String prepaidSaleQry1="SELECT '#of Items Sold',IFNULL(SUM(p.quantity),0) FROM postransactionsitemdetails p,postransactions t  WHERE p.transactionNumber = t .transactionnumber  AND t.transactiontype IN(1) AND p.ItemId IN (SELECT itemId FROM item WHERE typeId = '4') "
                + " AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28,DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) " +
                " AND UNIX_TIMESTAMP(CURDATE())+3600*4)";
        // Quantities are parsed with Integer.parseInt, so the query text must be a whole number
        // such as "4".
        prepaidSalesList1=tb.executeQuery(prepaidSaleQry1);
        int size1=prepaidSalesList1.size();
        String[] tempArr1=null;
        for (int i=0;i<size1;i++){
        tempArr1=(String[])prepaidSalesList1.get(i);
         prepaidSalescount1 = tempArr1[1];
         counter =Integer.parseInt(prepaidSalescount1);}
         ArrayList datalist = null;
        String refundItemsQry=null;
       
            // Joined on prepaidTransNumber, with the same 04:00 business-day rule as the other
            // queries.
            refundItemsQry = "SELECT '#of Prepaid Items', IFNULL(SUM(p.quantity),0) FROM prepaidtransactiondetails p,prepaidtransaction t  WHERE p.prepaidTransNumber = t .prepaidTransNumber AND p.itemId NOT IN (SELECT itemID FROM item WHERE typeId = 4) AND IF(FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H') >= 4, DATE BETWEEN UNIX_TIMESTAMP(CURDATE())+3600*4 AND UNIX_TIMESTAMP(CURDATE())+3600*28, DATE BETWEEN UNIX_TIMESTAMP(CURDATE())-(3600*(20+FROM_UNIXTIME(UNIX_TIMESTAMP(),'%H'))) AND UNIX_TIMESTAMP(CURDATE())+3600*4)";
       
        datalist = tb.executeQuery(refundItemsQry);

        if (datalist != null) {
            int size = datalist.size();

            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // counter already holds the quantity from the first query, so the row shows the
                // combined figure.
                counter+=Integer.parseInt(tempArr[1]);
                addRow(tempArr[0], String.valueOf(counter),"", "", "");
     
                if (PosPrinterPort != null && PosPrinterPort.equals("USB")) {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Items", 24));
                    finalString.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(String.valueOf(counter))), 24));
                    finalString.append("\r\n");
                } else {
                    finalString.append(miscInst.getPrintRPAD("#of Prepaid Items", 24));
                    finalString.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(String.valueOf(counter))), 24));
                    finalString.append("\r\n");
                }
               
            }

        }
  }
   
    /**
     * Loads the payment settings rows and copies their flags into the payment fields. The default
     * source is getPcChargeSettings. When the active gateway equals one of the five names tested,
     * getADNPaymentSetting is used instead and column 4 also feeds dwollaPayment. Every row is
     * read, so the last row's values remain; an empty list leaves the fields unchanged.
     */
    public  void getPaymodes() {
        boolean isDwolla = false;
        Store storeObj = new Store();
        ArrayList list = storeObj.getPcChargeSettings();
        String ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        // Each match is exact and case-sensitive against the gateway name returned by
        // getActivePaymentGateway.
        if (ActivePaymentGateway.equals("AUTH.NET") || ActivePaymentGateway.equals("ZIVO") || ActivePaymentGateway.equals("TSYS")
                || ActivePaymentGateway.equals("Norse") || ActivePaymentGateway.equals("PAYGISTICS")) {
            isDwolla = true;
            list = storeObj.getADNPaymentSetting();
        }

        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Each row must have at least six entries. Column 5 always sets storeCredit, whichever
            // list was loaded.
            String[] data = (String[]) it.next();
            creditCardPayment = data[0];
            debitCardPayment = data[1];

            giftCardPayment = data[2];
            checkPayment = data[3];

            if (isDwolla) {
                dwollaPayment = data[4];
            }
            storeCredit = data[5];
        }

    }

}
