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

/**
 * Daily summary report screen.
 */
public class JFrameSalesnAdjustmentReport extends JFrameParent implements TableModelListener{

	private static final long serialVersionUID = 7403716010372922729L;

	/** Instance of Logger. */
	private final static Logger _logger = LoggerFactory.getLogger(JFrameSalesnAdjustmentReport.class);
	
	JFrameParent parent=null;
	Vector  rows;
	Vector columns;
	DefaultTableModel tableModel;
	
	String  strTransactionNumber=null;
	String currency ;
	StringBuffer strPrintStringFinal = new StringBuffer ("");
	Miscellaneous miscInst=Miscellaneous.getInstance();
	rounding df = new rounding ();
	DecimalFormat lDF = new DecimalFormat ("#########0.00");
    
	String PosPrinterPort ="";
	private GeneralSettingsTableHandler generalSettingsTbHandler=null;
	
	String prepaidSalescount = "";
	String dwollaPayment = "";
	String otherPayment = "";
	String creditCardPayment = "";
    String debitCardPayment = "";
    String giftCardPayment = "";
    String checkPayment = "";
    String storeCredit = "";
	
	
	/**
	 * Sales and Adjustment Report
	 * @param gDev: instance of window device
	 */
	public JFrameSalesnAdjustmentReport(GraphicsDevice gDev)
	{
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
		initComponents();	
		// The printer port is read before formLoad fills the report. The constructor order means
		// initComponents must run first, because formLoad writes into the labels and table it
		// creates.
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(gDev);
		// This replaces the content pane with jPanel1 wrapped in a background image, so it must
		// come after initComponents has added every child to jPanel1.
		setContentPane(wrapInBackgroundImage(jPanel1, new 
                ImageIcon("res/images/reports_back.jpg")));
	}
	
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
		// timeDurationQuery is appended after " and " in both subqueries, so it must be a bare SQL
		// condition with no leading AND. It must also be non-empty, or the resulting SQL is
		// malformed.
		String queryNoOfDiscTransactions = timeDurationQuery;
		getLogger().debug("*****");
		getLogger().debug("DiscountTransactionsSQLTimeDurationSubQuery without z-report time : "+queryNoOfDiscTransactions);
		getLogger().debug("*****");
		
		// This counts distinct exchangetransaction values rather than transaction numbers, so
		// several discounted item lines on one exchange are subtracted only once.
		String queryDiscExchangeTrans = "select count(distinct pt.exchangetransaction) from postransactionsitemdetails ptid, postransactions pt where ptid.transactionnumber = pt.transactionnumber and pt.exchangetransaction is not null and discountid is not null and discountid != 0 ";
		queryDiscExchangeTrans = queryDiscExchangeTrans + " and "+queryNoOfDiscTransactions;
		getLogger().debug("DiscountTransactionsExchangeCountSubQuery without z-report time : "+queryDiscExchangeTrans);
		getLogger().debug("*****");
		
		//discountId 0 is excluded from the count
		String queryDiscSalesnRefund = "select count(distinct pt.transactionnumber) from postransactionsitemdetails ptid, postransactions pt where ptid.transactionnumber = pt.transactionnumber and transactiontype in (1, 2) and discountid is not null and discountid != 0 ";
		queryDiscSalesnRefund = queryDiscSalesnRefund + " and "+queryNoOfDiscTransactions;
		getLogger().debug("DiscountTransactionsSalesnRefundCountSubQuery without z-report time : "+queryDiscSalesnRefund);
		getLogger().debug("*****");
		
		// The final query reads the sales and refund count minus the exchange count, taken from
		// dual. Both subqueries must use the same time condition, or the difference mixes two
		// different ranges. For example, 12 discounted sales or refunds less 3 discounted
		// exchanges shows 9.
		String discountTransactionCountFinalQuery = "select '#Discount Transactions', ( "+queryDiscSalesnRefund+" ) - ("+queryDiscExchangeTrans+") from dual";
		getLogger().debug("DiscountTransactionQuery without z-report time : "+discountTransactionCountFinalQuery);
		getLogger().debug("*****");
		
		return discountTransactionCountFinalQuery;
	}
	
	//Adding row to table
	public void addRow(String strValue1,String strValue2, String strValue3, String strValue4, String strValue5){
		
		// Each row has exactly five cells, matching the five blank column headers set in
		// initComponents.
		Vector r=new Vector();
		r=createBlankElement(strValue1,strValue2,strValue3,strValue4,strValue5);
		rows.addElement(r);
		// addNotify is called on the table after the shared rows vector is changed directly,
		// rather than going through the model, so that the view is refreshed.
		jTable1.addNotify();
	}
	
	/**
	 * This uses the first hardware-settings row whose first field is non-blank. If no such row
	 * exists, PosPrinterPort stays an empty string.
	 */
	public void printerPortFromHardwareSettings()
	{
		HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
		ArrayList TransactionList = new ArrayList();
		TransactionList = hardwareTbhObj.getHardwareSettings ();
		int size=0;
		size =TransactionList.size();
		String[] temparr = null;
		for (int i=0; i<size;i++)
		{
			temparr=(String[])TransactionList.get(i);
			if (temparr[0]!=null && temparr[0].trim().length()>0)
			{
				PosPrinterPort=temparr[0];
				break;
			}
		}
		System.out.println("%%%%%%%%%%%%%posPrinterPort"+PosPrinterPort);
	}
	
   public Vector createBlankElement(String strValue1,String strValue2, String strValue3, String strValue4, String strValue5){
		
	   Vector t=new Vector();
		t.addElement(strValue1);
		t.addElement(strValue2);
		t.addElement(strValue3);
		t.addElement(strValue4);
		t.addElement(strValue5);
		return t;
	}
	
	public void formLoad(){
		getLogger().info("Issue_987 : formLoad() : BEGIN");
		jLabelDate.setText(Miscellaneous.getInstance().displayDate ());
		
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
		// Only the first entry returned for "z-report" is examined. If there is no entry, or the
		// list is null, the report always covers the full day without a z-report start time.
		ArrayList zlist = ztable.getZReportDetailsByType("z-report");
		if(zlist != null && !zlist.isEmpty()){
			String[] zdata = (String[]) zlist.get(0);
			// zdata[1] is read as epoch seconds: it is multiplied by 1000 below to build a Date,
			// and it is passed unchanged to setDataList as the report's start boundary.
			long epoch = System.currentTimeMillis() / 1000;
			SimpleDateFormat format1 = new SimpleDateFormat("MM/dd/yyyy");
			SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			Date cdate=new Date(epoch*1000);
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
			
			// Each calendar is cleared before it is set, so the five-argument set below leaves
			// seconds and milliseconds at zero. Without the clear they would keep the values of
			// the moment getInstance was called, and the 4AM boundaries would be off by up to a
			// minute.
			calendarZdateTstamp.clear();
			calendarCdateTstamp.clear();
			calendarPreviousDayFourAMTstamp.clear();
			calendarCurrentDayFourAMTstamp.clear();
			
			calendarZdateTstamp.setTimeInMillis(zdate.getTime());
			calendarCdateTstamp.setTimeInMillis(cdate.getTime());
			// Passing DATE-1 on the first day of a month relies on the lenient Calendar rolling
			// back to the last day of the previous month. The hour value 4 is read in the 24-hour
			// HOUR_OF_DAY sense by this overload.
			calendarPreviousDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR)
					                           ,calendarCdateTstamp.get(Calendar.MONTH)
					                           ,calendarCdateTstamp.get(Calendar.DATE)-1
					                           ,4,0);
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
				getLogger().info("Issue_987 : DateCondition : 1-0");
				// zdate falls after 4AM of the previous day and before the current time
				if( calendarZdateTstamp.compareTo(calendarPreviousDayFourAMTstamp)>0 && calendarZdateTstamp.compareTo(calendarCdateTstamp)<0 )
				{
					getLogger().info("Issue_987 : DateCondition : 1-1 (considering z-report time)");
					setDataList(zdata[1]);
				}
				else
				{
					getLogger().info("Issue_987 : DateCondition : 1-2 (without considering z-report time)");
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
			setDataList();
		}
		getLogger().info("Issue_987 : formLoad() : END");
	}
	
	public void addColumns(String[] col)
	{
		  for (int i=0;i<col.length;i++)
		  {
		    columns.addElement(col[i]);
		  }
	}
	
	public void setTransactionNumber(String strTransactionNo) {
		
		this.strTransactionNumber = strTransactionNo; 
	}
	
	private void initComponents() {
		jLabel1 = new JLabel();
        jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jButtonSupport = new JButton();
        // rows and columns are handed to the model by setDataVector. Later addRow calls append to
        // this same rows vector, which is why the table shows them.
        rows=new Vector();
		columns=new Vector();
		String[] columnNames = {"", "","", "", "" };
		addColumns(columnNames);
		tableModel=new DefaultTableModel();
		tableModel.setDataVector(rows, columns);
        
        jTable1 = new JTable();
        jLabelMode = new JLabel();
        jTable1.setModel(tableModel);
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();
        
        jButtonLogo=new JButton();
        jLabelDate=new JLabel();

        getContentPane().setLayout(null);

        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
        setTitle("Daily Summary Report");
        
        setResizable(false);

        jPanel1.setLayout(null);
        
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
        
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }
	
	
	private void jButton1ActionPerformed(ActionEvent evt) {
        // When the session has timed out, the user is sent to the re-login screen instead of back
        // to the parent screen. The parent is only made visible again while the session is still
        // active.
        if(!UserManagement.getInstance().sessionTimedout()){
            ( (JFrameParent) parent).submitFlag=false;
                parent.setVisible(true); 
                parent.setWindowFull(graphicsDevice);
                dispose();
        }
        else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
    }

    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
        getLogger().info(strPrintStringFinal.toString());
        if (!UserManagement.getInstance().sessionTimedout()) {
            try {
            	//the server comparison is skipped in training mode
                if(InstallSetup.APP_MODE!=null && !InstallSetup.APP_MODE.equalsIgnoreCase("training")){
                	compareLocalAndServerTransactionsWithProgressBar();
                }
                getLogger().info(strPrintStringFinal.toString());
            	// The printed text is whatever has built up in strPrintStringFinal. Each print
            	// press sends the same accumulated buffer again.
            	String strPosPrinterData= strPrintStringFinal.toString();
            	getLogger().debug("");      
				PrintReportString posprinting = new PrintReportString();
				posprinting.printTextWithOutDialog(strPosPrinterData);				
	            } catch (Exception excp) {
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
}
