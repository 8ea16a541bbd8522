/*
 * Builds, shows and prints a Z report for the current register. The constructors read the printer
 * port and call formLoad, which picks setDataList(String) to count from the last saved z-report
 * time when that time lies in the current business day, and setDataList() to cover the whole
 * business day. Either variant writes each figure both as a row of a read-only five-column table
 * and as a line of the shared text buffer strPrintStringFinal. Pressing Print starts a background
 * data synchronization, saves the closing cash balance as a transaction, stores a new z-report
 * record through addRecord and prints the buffer built at load time.
 */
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
import java.awt.Font;
import java.awt.GraphicsDevice;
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
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.reports.JFrameSalesnAdjustmentReport;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Properties;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.utilities.CASDataCommunicator;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;

public class JFrameZReport extends JFrameParent implements TableModelListener 
{
	 private static final long serialVersionUID = 7403716010372922729L;
	 /**
	  * Screen that the Back button shows again. Only the three-argument constructor assigns it.
	  * With the other constructors it stays null, and jButton1ActionPerformed dereferences it when
	  * the session is still live.
	  */
	 JFrameParent parent = null;
	 /**
	  * Data rows of the table. initComponents hands this Vector to tableModel.setDataVector, which
	  * by DefaultTableModel's documented behaviour makes it the model's own data vector, so addRow
	  * adds a row just by appending here. Each element is a five-element Vector built by
	  * createBlankElement.
	  */
	 java.util.Vector rows;
	 /**
	  * Column identifiers for the model. initComponents fills it once with five empty strings
	  * before the model is built, so the table has five columns with blank headers and every row
	  * passed through addRow must carry five cells.
	  */
	 java.util.Vector columns;
	 /**
	  * Model behind jTable1. Its rows are the rows field above and its columns are the five blank
	  * identifiers.
	  */
	 DefaultTableModel tableModel; 	 
	 String  strTransactionNumber = null;
	 /**
	  * Currency prefix read from general settings at the start of either setDataList variant and
	  * placed in front of every money value. For example, a prefix of $ and a value of 12.5 appear
	  * as $12.50 after lDF formatting. It is null until setDataList runs.
	  */
	 String currency;
	 /**
	  * Accumulates the entire printable report as plain text with mostly CRLF line breaks. Both
	  * setDataList variants only append to it and nothing in this class clears it, so the Print
	  * handler sends whatever was built at load time. Running setDataList a second time would
	  * append a second report after the first.
	  */
	 StringBuffer strPrintStringFinal = new StringBuffer("");
	 Miscellaneous miscInst = Miscellaneous.getInstance();
	 /**
	  * Instance of rounding whose doubleToString formats the Total Receipts amount in
	  * setDataList(String); setDataList() calls the same method through the class name instead.
	  */
	 rounding df=new rounding();   
	 /**
	  * Two decimals, no grouping separator and at least one integer digit: 1234.5 becomes 1234.50,
	  * 0.5 becomes 0.50 and 0.126 becomes 0.13, using DecimalFormat's default HALF_EVEN rounding.
	  * It formats every money cell and the printed item quantities.
	  */
	 java.text.DecimalFormat lDF = new java.text.DecimalFormat("#########0.00");
	 /**
	  * Printer port from hardware settings. Every formatting branch in both setDataList variants
	  * compares it with the exact text USB. It starts as empty text, which both variants treat
	  * like any non-USB port. printerPortFromHardwareSettings must run before setDataList for the
	  * comparison to see the configured value.
	  */
	 String  PosPrinterPort= "";
	 /**
	  * Approver id that addRecord writes into the next z-report record; a null, empty or blank
	  * value is stored as 0.
	  */
	 private String approverid="";
	 /**
	  * addRecord saves a record only while this is false; when it is true, addRecord returns false
	  * without touching the ZTable.
	  */
	 private boolean flag=false;
	 /**
	  * Recreated by each setDataList call only to fetch the currency prefix.
	  */
	 private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	 
	 private static final Logger _logger = LoggerFactory.getLogger(JFrameZReport.class);
	 
	/**
	 * Creates the frame without components. rows, columns, the table and the labels all stay null,
	 * so calling addRow, formLoad or setDataList on an instance built this way dereferences null
	 * fields.
	 */
	public JFrameZReport() 
	{
        
    }
	
	
	/**
	 * The call order matters. initComponents creates the table, labels and row vectors that
	 * formLoad fills. printerPortFromHardwareSettings sets PosPrinterPort, which every section of
	 * the report text branches on, so it must come before formLoad. formLoad then runs every
	 * report query on this thread before the frame is shown full screen.
	 */
	public JFrameZReport(GraphicsDevice graphicsDevice) 
	{
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		// jPanel1 is passed to wrapInBackgroundImage and the result becomes the content pane,
		// replacing the one initComponents added the panel to. Doing this last means all child
		// components already exist.
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
       
    }
	
	
	public JFrameZReport(JFrameParent parentObj,GraphicsDevice graphicsDevice,String approverId) 
	{
		_logger.info("JFrameSalesnAdjustmentReport ");
		// Same sequence as the two-argument constructor, plus the screen to return to and the
		// approver.
		parent = parentObj;
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
		// Assigned after formLoad. That is enough because only addRecord reads approverid, and
		// addRecord runs when Print is pressed.
		approverid=approverId;
	 }
   
   
   /**
    * Changes the approver stored by the next addRecord call, so it must be called before Print is
    * pressed to affect the saved record.
    */
   public void setApproverId(String id)
   {
		approverid =id;
   }
   
   
   /**
    * Appends one row of five cells: description goes to column 0, amount to column 1 and the other
    * three to columns 2 to 4. Callers pass empty strings for unused cells and single spaces for
    * spacer rows.
    */
   public void addRow(String description, String amount, String para3, String para4,String para5) 
   {
   
	    java.util.Vector r=new java.util.Vector();
		r=createBlankElement(description,amount,para3, para4, para5);
		// Appending to rows changes the model's data directly, so no TableModelEvent is fired. The
		// addNotify call on the table is the only refresh step taken here.
		rows.addElement(r);
		jTable1.addNotify();
   
   }
   
   /**
    * Reads the hardware settings and keeps the first row, in list order, whose first element is
    * non-blank after trimming; later rows are ignored. For example, rows whose first values are
    * null, three spaces, USB and COM1 yield USB. With no such row, PosPrinterPort keeps its
    * previous value, which is empty text on a new frame.
    */
   public void printerPortFromHardwareSettings()
   {
	 	HardwareSettingsTableHandler hardwareTbhObj=new HardwareSettingsTableHandler();
		ArrayList TransactionList = new ArrayList();
		TransactionList=hardwareTbhObj.getHardwareSettings();
		int size=0;
		size = TransactionList.size();
		String[] temparr=null;
		for (int i=0; i<size;i++)
		{
			// Each row is expected to be a String array whose first element is the port.
			temparr=(String[])TransactionList.get(i);
			if(temparr[0] != null && temparr[0].trim().length() > 0) 
			{
		   		// The value is stored untrimmed, so a stored USB with a trailing space would not
		   		// equal USB in the later comparisons.
		   		PosPrinterPort=temparr[0] ;
				break;
			}   
		}   
    }
    
    
   /**
    * Returns a new Vector holding the five arguments in column order, description first. Despite
    * the name, the cells hold exactly what the caller passes.
    */
   public Vector createBlankElement(String description, String amount, String para3, String para4,String para5)
   {
		java.util.Vector t = new java.util.Vector();
		t.addElement(description);
		t.addElement(amount);
		t.addElement(para3);
		t.addElement(para4);
		t.addElement(para5);
		return t;
   }	   
		  
  
   /**
    * Fills the date and register labels, fixes column widths and row height, then chooses which
    * setDataList runs. Only the first row returned by getZReportDetailsByType("z-report") is
    * examined. Its second element is the record time in epoch seconds, the unit addRecord writes,
    * so a record saved by Print moves the start of the next report.
    */
   public void formLoad()
   {
   	  _logger.info("Issue_987 : JFrameZreport.formLoad() : BEGIN");
	  // Shows the same displayDate text that setDataList prints on its Date line.
	  jLabelDate.setText(Miscellaneous.getInstance().displayDate());
	  
	  UserManagement userMgt = null;
	  userMgt = UserManagement.getInstance();
	  
	  jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
   	  // Sets minimum widths of 150, 125 and 125 pixels for the first three columns; columns 3 and
   	  // 4 get no minimum. The 40-pixel row height below applies to every row.
   	  SetColumnWidth(0,150);
   	  SetColumnWidth(1,125);
   	  SetColumnWidth(2,125);
   	  jTable1.setRowHeight(40);
   	  
   	  ZTable ztable = new ZTable();
   	  // The type text must match the one addRecord stores; otherwise no earlier record is found
   	  // and the full business day is used.
   	  ArrayList zlist = ztable.getZReportDetailsByType("z-report");
   	  // A null or empty result means no z-report record exists, and the report then covers the
   	  // whole business day through setDataList().
   	  if(zlist != null && !zlist.isEmpty()) {
   		// zdata[1] is parsed with Long.parseLong below. A non-numeric value throws
   		// NumberFormatException out of formLoad and ends construction.
   		String[] zdata = (String[])zlist.get(0);
	    
	    
	    // Current time in whole seconds, the unit of zdata[1]. Multiplying back by 1000 for cdate
	    // drops the milliseconds, so both instants compare at one-second resolution.
	    long epoch = System.currentTimeMillis()/1000;
	    new SimpleDateFormat("MM/dd/yyyy");
	    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date cdate = new Date(epoch*1000);
		Date zdate = new Date(Long.parseLong(zdata[1])*1000);
		System.out.println("Formated Date: "+format.format(cdate));
		
		Calendar calendarZdateTstamp,calendarCdateTstamp,calendarPreviousDayFourAMTstamp,calendarCurrentDayFourAMTstamp;
		calendarZdateTstamp = Calendar.getInstance();
		calendarCdateTstamp = Calendar.getInstance();
		calendarPreviousDayFourAMTstamp = Calendar.getInstance();
		calendarCurrentDayFourAMTstamp = Calendar.getInstance();
		
		// clear resets every field, so the two 4 AM calendars built below with set(year, month,
		// date, hour, minute) have zero seconds and milliseconds rather than those of the moment
		// they were created.
		calendarZdateTstamp.clear();
		calendarCdateTstamp.clear();
		calendarPreviousDayFourAMTstamp.clear();
		calendarCurrentDayFourAMTstamp.clear();
		
		calendarZdateTstamp.setTimeInMillis(zdate.getTime());
		calendarCdateTstamp.setTimeInMillis(cdate.getTime());
		
		// Subtracting one from the day relies on Calendar's lenient rollover: on March 1 this
		// yields the last day of February at 04:00, and on January 1 it yields December 31 of the
		// previous year.
		calendarPreviousDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR), calendarCdateTstamp.get(Calendar.MONTH), calendarCdateTstamp.get(Calendar.DATE)-1, 4, 0);
		// Today at 04:00, with seconds and milliseconds zero because of the clear above.
		calendarCurrentDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR), calendarCdateTstamp.get(Calendar.MONTH), calendarCdateTstamp.get(Calendar.DATE), 4, 0);
			
		_logger.info("Issue_987 : calendarZdateTstamp : "+calendarZdateTstamp);
		_logger.info("Issue_987 : calendarCdateTstamp : "+calendarCdateTstamp);
		_logger.info("Issue_987 : calendarPreviousDayFourAMTstamp : "+calendarPreviousDayFourAMTstamp);
		_logger.info("Issue_987 : calendarCurrentDayFourAMTstamp : "+calendarCurrentDayFourAMTstamp);
		
		// The last Z report time is used only when it lies within the current day, which starts at 4 AM
		if(calendarCdateTstamp.get(Calendar.HOUR_OF_DAY)<=4) {
			// Reached while the hour of day is 0 to 4, so 04:00 to 04:59 still counts as the
			// previous business day here. The last Z report is used only if it is strictly after
			// yesterday's 04:00 and strictly before now. At 02:15, a Z at 23:40 yesterday
			// qualifies and the report starts at 23:40, while a Z at 03:00 yesterday does not.
			_logger.info("Issue_987 : DateCondition : 1-0");
			if(calendarZdateTstamp.compareTo(calendarPreviousDayFourAMTstamp)>0 && calendarZdateTstamp.compareTo(calendarCdateTstamp)<0) {
				_logger.info("Issue_987 : DateCondition : 1-1 (considering z-report time)");
				// The raw string is passed on and spliced into every query of setDataList(String)
				// as the start of the span.
				setDataList(zdata[1]);
			} else {
				// Without a qualifying record, the report covers the whole business day chosen
				// inside the SQL.
				_logger.info("Issue_987 : DateCondition : 1-2 (without considering z-report time)");
				setDataList();
			}
		} else {
			// From 05:00 on, a Z report at or after today's 04:00 qualifies, with no upper bound
			// checked. At 18:00, a Z at 09:30 today starts the report at 09:30, while a Z at 02:00
			// today falls back to the full business day.
			_logger.info("Issue_987 : DateCondition : 2-0");
			if(calendarZdateTstamp.compareTo(calendarCurrentDayFourAMTstamp)>=0) {
				_logger.info("Issue_987 : DateCondition : 2-1 (considering z-report time)");
				setDataList(zdata[1]);
			} else {
				_logger.info("Issue_987 : DateCondition : 2-2 (without considering z-report time)");
				setDataList();
			}
		}
   	  }
   	  else setDataList();
   	  _logger.info("Issue_987 : JFrameZreport.formLoad() : END");
   }
   
   
   
   /**
    * Appends the names in order. initComponents calls it once, before the model is built, because
    * setDataVector takes the column count from this Vector at that moment.
    */
   public void addColumns(String []colName) 
   {
	    for (int i = 0 ; i < colName.length ; ++i)
	    {
	      columns.addElement(colName[i]);
	    }
    }
   
   
   public void setTransactionNumber(String strTransactionNo)
	{
	  strTransactionNumber = strTransactionNo;
	}
	
    
    /**
     * Creates every component with absolute bounds inside a 1024 by 768 panel, builds the table
     * model from rows and columns, and wires the buttons. The table is disabled, so it only
     * displays rows and cannot be edited or selected.
     */
    private void initComponents()
    {
       jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jButtonSupport = new JButton();
        // rows and columns must exist before addColumns and setDataVector below use them.
        rows = new java.util.Vector();
         columns = new java.util.Vector();
        // Five empty headers, so each row added later must also carry five cells.
        String  columnNames[] = {"","","","",""};
        addColumns(columnNames);
        tableModel = new DefaultTableModel();
        // By DefaultTableModel.setDataVector, rows itself becomes the model's data vector, which
        // is what lets addRow work by appending to rows.
        tableModel.setDataVector(rows,columns);
        jTable1 = new JTable();
        jLabelMode     = new JLabel();
        jTable1.setModel(tableModel);
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();
        jButtonLogo = new JButton();
        jLabelDate = new JLabel();

        // With a null layout, each component below is placed only by its setBounds call.
        getContentPane().setLayout(null);

        // The window's own close control does nothing, so the Back button is the way out; it
        // restores the previous screen or opens the login screen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Z Report");
        setResizable(false);
        jPanel1.setLayout(null);
   		// The training label is added only when APP_MODE is set and equals training in any letter
   		// case; otherwise jLabelMode is created but never added to the panel.
   		if(null!=InstallSetup.APP_MODE)
		{
			if(InstallSetup.APP_MODE.equalsIgnoreCase("training"))
			{
					jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
					jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
					jLabelMode.setText("Training Mode");
					jPanel1.add(jLabelMode);  
					jLabelMode.setBounds(900,132, 200,45);
			}
		}
		
       
       
        jPanel1.setBorder(BorderFactory.createBevelBorder(0));

        ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
        jButtonPrint.setIcon(printButtIcon);
        jButtonPrint.setFont(new java.awt.Font("Arial", 1, 20)); 
        jButtonPrint.setBorderPainted(false);
        // Print runs jButtonPrintActionPerformed, which synchronizes data, records the closing
        // balance and the z-report, then prints.
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jButtonPrintActionPerformed(evt);
        	}
        });

        jPanel1.add(jButtonPrint);
        jButtonPrint.setBounds(507, 687,105,57);

         ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
        jButton1.setIcon(backButtIcon);
        jButton1.setFont(new java.awt.Font("Arial", 1, 20)); 
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jButton1ActionPerformed(evt);
        	}
        });

        jPanel1.add(jButton1);
        jButton1.setBounds(887, 537, 97, 94);

        // Both click handlers wired here have empty bodies, so clicks on the table or its scroll
        // pane have no effect.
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
        jScrollPane1.setBounds(180, 240, 650, 330);
        jLabelRegisterID.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelRegisterID.setText("RegisterID");
        jPanel1.add(jLabelRegisterID);
        jLabelRegisterID.setBounds(360, 150, 130, 15);

        ImageIcon supportIcon = null;
	    // The icon reflects live-support availability at construction; the button handler checks
	    // availability again when clicked.
	    if (Miscellaneous.isLiveSupportAvailable()) {
    	    	supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
	    } else {
	    		supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
	    }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new Font("Arial", 1, 18) );
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
        	public void actionPerformed(java.awt.event.ActionEvent evt) {
        		jButtonjButtonSupportActionPerformed(evt);
        	}
        });

        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(806, 673, 60, 60);

        // A missing file still yields an ImageIcon object, only without an image, so the logo
        // button then shows nothing.
        ImageIcon logoIcon=new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon != null)
	    	jButtonLogo.setIcon(logoIcon);

		jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);

        jLabelDate.setFont(new java.awt.Font("Arial", 1, 12));
        jPanel1.add(jLabelDate);
        jLabelDate.setBounds(360, 200, 90, 15);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);
        // graphicsDevice here is a member inherited from JFrameParent, since this method takes no
        // parameter; it is not the constructor's argument.
        FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
        pack();
    }

       
    /**
     * Back button. While the session is live, it clears the parent's submitFlag, shows the parent
     * full screen on graphicsDevice and disposes this frame. After a timeout, it opens the login
     * screen and disposes this frame without showing the parent.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) 
    {
    	if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent)parent).submitFlag=false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice); 
	    	dispose();
    	} else {
    		/* Session has timed out: show the login screen again. */
    		UserManagement.getInstance().reLoginScreen();
    		// The parent stays hidden in this branch; reLoginScreen decides what appears next.
    		dispose();
    	}
        
    }
   
   private void jTable1MouseClicked(java.awt.event.MouseEvent evt) 
   {
		
   }
   
   
   private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) 
   {
        

    }
   
     /**
      * Saves a new z-report record for this register and returns the result of saveData. It
      * returns false without saving when flag is true, and false after logging when saveData
      * throws. Because formLoad reads this type and its epoch-seconds time on the next opening,
      * each saved record becomes the earliest possible start of the next report.
      */
     public boolean addRecord(ZTable  ztable)
    {
        boolean result = false;
         
        if(!flag)
        {
               /*UPDATING ZQ-TABLE AFTER INSERTING RECORD INTO TANSACTION-TABLE*/
                long ztime = System.currentTimeMillis()/1000 ;
                // Epoch seconds, not milliseconds; formLoad multiplies the stored value by 1000
                // when reading it back.
                ztable.setZdate(Long.toString(ztime));
                // This exact type text is what formLoad looks up and what the Z Count query
                // counts.
                ztable.setZtype("z-report");

                // The employee ID only decides whether someone is logged in; the value stored is
                // getCurrentUserID. With no employee ID, or a blank one, 0 is stored.
                if(null!=UserManagement.getInstance() && null != UserManagement.getInstance().getEmployeeID() && UserManagement.getInstance().getEmployeeID().trim().length()>0)
                {
                    ztable.setUserid(UserManagement.getInstance().getCurrentUserID());
                }
                else
                    ztable.setUserid("0");

                // Null, empty and all-blank approver ids are all stored as 0; any other value is
                // stored as given, untrimmed.
                if(approverid!=null)
                {
                        if(approverid.trim().length()>0)
                                ztable.setApproverid(approverid);
                        else
                        ztable.setApproverid("0");
                }
                else
                {
                        ztable.setApproverid("0");
                }

                // Register ID as text, the same value shown in the Register ID label.
                ztable.setPosid(UserManagement.getInstance().getRegisterID());
               
                try
                {
                		// saveData's boolean becomes this method's result.
                		result = ztable.saveData();
                }
                 catch(Exception e)
                 {
						e.printStackTrace();
						_logger.info("Exception while inserting record into z-table: "+e.getMessage());
                 }
                 
        }//flag
        
        return result;
    }
    
    
     /**
      * Print button. It runs on the event thread in this order: start the background
      * synchronization, save the closing balance as a transaction, save a z-report record, print
      * the buffer built at load time. Any exception skips the steps after it and is only logged.
      * Each press repeats every step, so pressing twice saves two closing transactions and two
      * z-report records.
      */
     private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) 
     {
		_logger.info(strPrintStringFinal.toString());
		try{
			  // Returns as soon as its thread starts; the steps below run while synchronization
			  // continues in the background.
			  syncThransactionData();
			   
			  AccountTransactions transactionObj=new AccountTransactions();  
			  // A null result from isOpenBank skips the closing-balance transaction entirely; only
			  // the z-report record and printing follow.
			  ArrayList dataList=transactionObj.isOpenBank();
			  String actualClosingBal = "";
			  if (dataList != null)
			  {
				  CashBalance cbObj = new CashBalance();
				  ArrayList aList = cbObj.getCloseBalance();
				  
				  if((aList != null) && (aList.size() > 0))
				  {
					  int size = aList.size();
					   // The loop only reassigns cbObj, so it ends holding the last element, and
					   // the last row of getCloseBalance supplies the closing balance.
					   for (int i=0; i< size;i++)
					   {
						   cbObj = (CashBalance)aList.get(i);
						   
					   }
					  _logger.info(" Data from DB ::  "+cbObj.getClosingBalance());
					  actualClosingBal = cbObj.getClosingBalance(); 
				   }
				  else
				  {
					  // With no closing-balance rows, a zero balance is recorded.
					  actualClosingBal = "0.00";
				  }
				    
				  // Splits on the literal dot. 152.75 gives 152 and 75, used below as the dollar
				  // and cent denomination counts, and 0.00 gives 0 and 0. A value without a dot
				  // gives only the dollar part.
				  String[] splitBal = actualClosingBal.split("\\.");
				  AccountTransactions accountTransactionsObj = null;
					accountTransactionsObj = new AccountTransactions();
					// A non-numeric closing balance throws here, and the catch below then skips
					// the z-report record and printing.
					accountTransactionsObj.setAmount(Double.parseDouble(actualClosingBal));
					accountTransactionsObj.setTransactionDate("");
					// Transaction type 2 and, below, pay mode 1 are the codes this handler uses
					// for the closing-balance entry; the denominations carry the same type.
					accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
					accountTransactionsObj.setRemarks("");
					accountTransactionsObj.setCustomerID("");
					// Integer.parseInt throws on a blank or non-numeric register or employee ID,
					// which jumps to the catch and skips the remaining steps.
					accountTransactionsObj.setPOSID(Integer.parseInt(UserManagement.getInstance().getRegisterID()));
					accountTransactionsObj.setEmployeeID(Integer.parseInt(UserManagement.getInstance().getEmployeeID()));
					accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
					
					AccountTxnDenominations lDenominations= new AccountTxnDenominations();			
					lDenominations.setPosID(Integer.parseInt(UserManagement.getInstance().getRegisterID() ));
					lDenominations.setTxnDate("");
					lDenominations.setTxnType(Integer.parseInt("2"));
					lDenominations.setTotalAmount(Double.parseDouble(actualClosingBal));
					// Without braces, only the cents call depends on this condition; the dollar
					// call on the next line always runs.
					if(splitBal.length > 1 && splitBal[1]!=null && !splitBal[1].isEmpty())
										lDenominations.setCoin1Cent(Integer.parseInt(splitBal[1]));
										// Whole-number part of the balance, e.g. 152 for 152.75.
										lDenominations.setCurrency1Dollar(Integer.parseInt(splitBal[0]));
																
					accountTransactionsObj.setDenominations(lDenominations);
					accountTransactionsObj.save();
			 } else {actualClosingBal="0";}
				  
                        ZTable ztable = new ZTable();    
                        // A fresh ZTable is used per press. The outcome is only logged and does
                        // not stop printing.
                        boolean result =addRecord(ztable);

                        if(result)
                        {
                                _logger.info("Z_Report Data inserted successfully");
                        }
                        else
                        {
                                _logger.info("Try Again...");
                        }
            
          String strPosPrinterData = "";
          
         strPosPrinterData=strPrintStringFinal.toString();
     	 _logger.info(strPrintStringFinal.toString());
         PrintReportString posprinting = new PrintReportString();
         // Prints, without showing a print dialog, the text setDataList accumulated when the frame
         // loaded, so the figures are those of load time, not of this press.
         posprinting.printTextWithOutDialog(strPosPrinterData);
               
        }
        catch(Exception excp)
        {
           _logger.info("Exception in JFrameSalesnAdjustmentReport Class "+excp);
        }
    }


	public void setData(JTextField field){
		
	}
   

		/**
		 * Created in initComponents; formLoad and setDataList assume they already exist.
		 */
		private JButton jButtonSupport;
        private JButton jButton1;
        private JButton jButtonLogo;
        private JButton jButtonPrint;
		private JLabel jLabelDate;
        private JLabel jLabelRegisterID;
        private JPanel jPanel1;
        private JScrollPane jScrollPane1;
        private JTable jTable1;
		private JLabel jLabelMode;


    /**
     * Builds the report for the span from ztime, in epoch seconds, to the database's current time:
     * the dated queries filter with date between ztime and unix_timestamp(current_timestamp()),
     * both ends inclusive. ztime is spliced into the SQL text, so it must be a plain integer
     * string. Each section adds table rows through addRow and matching lines to
     * strPrintStringFinal in the same order. The cash drawer counts and the Z count do not use
     * this span.
     */
    public void setDataList(String ztime) {
        _logger.info("Issue_987 : JFrameZreport.setDataList(String) : BEGIN");
        // Queries go through the central PosTables handler. executeQuery returns a list of String
        // arrays, one per result row, with the first column at index 0.
        TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");

        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        this.generalSettingsTbHandler = new GeneralSettingsTableHandler();
        // Fetched here rather than in a constructor, so currency is null until a setDataList
        // variant has run.
        currency = this.generalSettingsTbHandler.fetchCurrency();

        // The banner ends with a bare carriage return; the title block that follows opens with its
        // own CRLF.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\t\tTraining Mode");
            strPrintStringFinal.append("\r");
        }

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES Z SUMMARY REPORT";
            // getPrintLPAD gets width 24 + 28 / 2 = 38 for the 28-character title, half the
            // 48-dash rule plus half the title, which centres the title under the rule.
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + (reportTitle.length() / 2)));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            String reportTitle = "DAILY SALES Z SUMMARY REPORT";
            strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, 24 + (reportTitle.length() / 2)));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
        }

        // Register, store and venue names come from static UserManagement getters; the date comes
        // from Miscellaneous.displayDate, as in the date label.
        strPrintStringFinal.append("Register : " + UserManagement.getRegisterName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Store : " + UserManagement.getStoreName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Venue : " + UserManagement.getVenueName());
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("Date : " + Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");

        ArrayList empList = null;
        String[] empName;
        try {
            // Fetches the current employee's name. A failed query, or an empty result where get(0)
            // throws, is caught below and only logged, which leaves out the name line and the
            // blank line after it.
            empList = tb.executeQuery("SELECT   name from employee where employeeid=" + UserManagement.getInstance().getEmployeeID());
            empName = (String[]) empList.get(0);
            strPrintStringFinal.append("Employee Name : " + empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList = null;
            empName = null;
        } catch (Exception e) {
            _logger.error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("               Sales Summary               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            // Column headings as a table row. The printed heading uses two 24-wide fields, filling
            // one 48-character line.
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
        String totalSales = "";
        // Types 1 and 9 add their totals and type 2 subtracts: sales of 100.00 and 58.00 with a
        // 30.00 refund give 128.00. The aggregate has no GROUP BY and ifnull maps an empty span to
        // 0, so one row comes back.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype in(1,9), totalamount, (-1)*totalamount)),2),0) "
                + "from postransactions where transactiontype in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        ArrayList datalist = tb.executeQuery(taxSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
                    // totalSales keeps the lDF text, such as 128.00, for the tax calculation
                    // below; it stays empty if the query returned null.
                    totalSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES", 24));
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
                }
            }
        }

        String netSalesQry = null;
        String netSales = "";
        // For types 1 and 9, a taxable row adds TotalAmount minus TotalTax and a tax-exempt row
        // adds its whole TotalAmount. The other included types, 2 and 4, subtract, and a taxable
        // one subtracts TotalAmount plus TotalTax. Example: a taxable 108.00 sale with 8.00 tax
        // and an exempt 50.00 sale give 150.00.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype in(1,9), "
                + "if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross from postransactions "
                + "where transactiontype in (1,2,4,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES", 24));
                    netSales = lDF.format(Double.parseDouble(tempArr[1]));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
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
                }
            }
        }
        // Tax is not queried but derived as total sales minus net sales. With only the two sales
        // from the net-sales example, total 158.00 minus net 150.00 gives 8.0, printed as 8.00.
        // Double.toString may carry binary noise such as 7.999999999999999, which the two-decimal
        // format rounds away.
        String tax = currency + "0.00";
        if (totalSales != null && totalSales.trim().length() > 0 && netSales != null) {

            tax = Double.toString(Double.parseDouble(totalSales) - Double.parseDouble(netSales));

        }
        addRow("TAX", currency + lDF.format(Double.parseDouble(tax)), "", "", "");
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("TAX", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tax)), 24));
            strPrintStringFinal.append("\r\n");

        } else {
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

        }

        String taxExemptQry = null;
        // Only rows flagged taxexempt count. Types 1, 3 and 9 add and type 2 subtracts, so an
        // exempt 40.00 sale and an exempt 10.00 refund give 30.00.
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype in(1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where "
                + "taxexempt and transactiontype in (1,2,3,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(taxExemptQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {

                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES", 24));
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

                }
            }
        }

        String refundQry = null;
        // Sums type 2 totals with the sign flipped, so refund totals of 30.00 and 20.00 give
        // -50.00.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("REFUNDS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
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
                }
            }
        }

        String discQry = null;
        // Sums the per-item Discount of item rows whose transaction is of type 1, 9 or 2, treating
        // a missing discount as 0 and negating type 2 rows. For example, 5.00 off a sold item and
        // 2.00 off a refunded item give 3.00. The date filter applies to the joined transaction
        // row.
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("DISCOUNTS", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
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

                }
            }
        }

        String couponQry = null;
        // Same shape as the discount query but over CoupanAmt, so 4.00 of coupons on sales and
        // 1.00 on a refund give 3.00.
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType in(1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponQry);

        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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

        // A spacer row of single spaces separates the Sales Summary rows from the Activity Counts
        // rows in the table.
        addRow(" ", " ", " ", "", "");
        strPrintStringFinal.append("\r\n");
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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

        String customerQry = null;
        // Counts transactions of types 1, 9 and 2 as customers. A row belonging to an exchange
        // counts only when it is type 1 or 9, so an exchange stored as a type 2 return plus a type
        // 9 sale adds one customer, not two.
        customerQry = "select '#Customers', ifnull(sum(if(ExchangeTransaction is null,1,if(transactiontype in(1,9),1,0))),0)  numCustomers from postransactions "
                + "where (transactiontype in(1,9) or transactiontype=2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(customerQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
                    // A null count prints as 0, while the table row above gets the raw value.
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1] != null) ? tempArr[1] : "0", 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Customers", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1] != null) ? tempArr[1] : "0", 24));
                    strPrintStringFinal.append("\r\n");

                }

            }
        }

        ArrayList salesList = new ArrayList();
        ArrayList refundList = new ArrayList();
        ArrayList exchangeList = new ArrayList();
        datalist = null;
        String salesQry = null;
        // Sales are plain type 1 rows or the type 9 side of an exchange. The list is kept rather
        // than shown at once because the combined total must be printed before this detail line.
        salesQry = "select '#Sales', count(*) "
                + "FROM postransactions where ((ExchangeTransaction IS NULL AND "
                + "transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        salesList = tb.executeQuery(salesQry);
        String salescount = "";
        if (salesList != null) {
            int size = salesList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                salescount = tempArr[1];
            }
        }

        datalist = null;
        String refundTransactionQry = null;
        // Refunds that belong to an exchange are excluded here; the exchange query counts them
        // instead.
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null "
                + "and transactiontype=2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        refundList = tb.executeQuery(refundTransactionQry);
        String refundcount = "";
        if (refundList != null) {
            int size = refundList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                refundcount = tempArr[1];
            }
        }

        String exchangeTransactionQry = null;
        // Counts distinct exchange ids among rows that are not type 9, so an exchange counts once
        // however many such rows it has.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in(9)AND date between " + ztime + " and unix_timestamp(current_timestamp())";
        exchangeList = tb.executeQuery(exchangeTransactionQry);
        String exchangecount = "";
        if (exchangeList != null) {
            int size = exchangeList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) exchangeList.get(i);
                exchangecount = tempArr[1];
            }
        }

        String totaltxcount = "0";
        // Sum of the three counts: 5 sales, 1 refund and 2 exchanges give 8. It stays 0 when none
        // of the three queries set a value. Once any count is set, Long.parseLong needs all three
        // to be numeric text.
        if (salescount.trim().length() > 0 || refundcount.trim().length() > 0 || exchangecount.trim().length() > 0) {
            totaltxcount = Long.toString(Long.parseLong(salescount) + Long.parseLong(refundcount) + Long.parseLong(exchangecount));
            addRow("#of Transactions", totaltxcount, "", "", "");
        } else {
            addRow("#of Transactions", "", "", "", "");
        }
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));

            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount, 24));
            strPrintStringFinal.append("\r\n");
        }

        // The detail lines reuse the lists fetched above. The table label comes from the query
        // text, #Sales, while the printed line reads #Sales Transactions.
        if (salesList != null) {
            int size = salesList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) salesList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                }
            }
        }

        if (refundList != null) {
            int size = refundList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) refundList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        if (exchangeList != null) {
            int size = exchangeList.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) exchangeList.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        String discountTransactionQry = null;
        String discountTransactionCountSQLTimeDurationQuery = "date between " + ztime + " and unix_timestamp(current_timestamp())";
        // The count query itself is built by
        // JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount from this time condition, so
        // its definition lives in that class and only the span comes from here.
        discountTransactionQry = JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        _logger.info("DiscountTransactionQuery considering z-report time : " + discountTransactionQry);
        datalist = tb.executeQuery(discountTransactionQry);
        if (datalist != null) {
            _logger.info("Issue_987 : Discounted-Transactions : data is not null! Size is : " + datalist.size());
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
            // With a null result, the printed text still shows a count of 0, but no table row is
            // added.
            _logger.info("Issue_987 : Discounted-Transactions : data is null!");
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD("0", 24));
            strPrintStringFinal.append("\r\n");
        }

        String couponTransactionQry = null;
        // Counts split-tender rows of pay mode 7 that carry a reference number.
        // count(ReferenceNumber) counts rows, so two such rows on one sale count as two.
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx "
                + ",postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber "
                + "and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponTransactionQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
        // Sums item quantities on type 1 and 9 transactions. The printed value goes through lDF,
        // so 12 items print as 12.00, while the table shows the raw value.
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and t.transactiontype in(1,9) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(itemssoldQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
        // Same as items sold, but for type 2 transactions.
        refundItemsQry = "select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");

                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        datalist = null;
        String discountedItemsQry = null;
        // Items with a non-null, non-zero discountid on transactions of any type in the span.
        discountedItemsQry = "select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(discountedItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        datalist = null;
        String couponItemsQry = null;
        // Items with a non-null, non-zero coupanid on transactions of any type in the span.
        couponItemsQry = "select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t "
                + "where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(couponItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");

                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }

        String GGT = null;
        try {
            String strProperty = "";
            String strGGT = "";

            // The grand total comes from this properties file, not from the database, so it is not
            // limited to the span. The key read depends on training mode.
            File file = new File(Constants.CONFIG_FILE_PATH_GGT);
            Properties prop = new Properties();

            //load properties
            FileInputStream fis = new FileInputStream(file);
            prop.load(fis);
            if (InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
                strProperty = "training.grosstotal";
            } else {
                strProperty = "live.grosstotal";
            }
            strGGT = prop.getProperty(strProperty);

            if (strGGT != null && strGGT.trim().length() > 0) {
                String[] TempStr = null;
                String Tax = null;
                // A value of 1500.00|120.50 gives 1500.00 and 120.50, which are summed to 1620.5
                // before rounding.doubleToString. A value without a bar makes TempStr[1] throw
                // ArrayIndexOutOfBoundsException, which the two catches below, written for file
                // errors, do not handle.
                TempStr = strGGT.split("\\|");
                GGT = TempStr[0];
                Tax = TempStr[1];
                if (Tax == null) {
                    Tax = "0.0";
                }
                if (GGT == null) {
                    GGT = "0.0";
                }
                //GGT Total is considered as sum of Gross Amount and Tax Amount
                double Total = Double.parseDouble(GGT) + Double.parseDouble(Tax);
                GGT = rounding.doubleToString(Total);
            }
            _logger.info(" properties file : GGT " + GGT);
        } catch (FileNotFoundException ex) {
            _logger.error(" FileNotFoundException ", ex);
        } catch (IOException ex) {
            _logger.info(" IOException ", ex);
        }
        // A missing file or key leaves GGT null, so 0.0 is substituted to give the formatting
        // below a number.
        if (GGT == null) {
            GGT = "0.0";
        }

        // Outside the USB case, the table shows the currency and two decimals while the printed
        // line shows the raw GGT text with no currency; the USB branch prints lDF-formatted GGT.
        // Neither branch appends a line break, so #Z Count follows directly in the text.
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(GGT, 24));

            String zReportCountQuery = null;
            // Counts every z-report record ever saved, regardless of ztime. The count is taken at
            // load time, so the record that Print saves through addRecord is not included in this
            // report.
            zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
            datalist = null;
            datalist = tb.executeQuery(zReportCountQuery);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], "", "", "");

                    if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }
                }
            }

        } else {
            addRow("Cumulative Gross total", currency + lDF.format(Double.parseDouble(GGT)), " ", " ", " ");
            strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total", 24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
            String zReportCountQuery = null;
            zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
            datalist = tb.executeQuery(zReportCountQuery);
            if (datalist != null) {
                int size = datalist.size();
                String[] tempArr = null;
                for (int i = 0; i < size; i++) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], "", "", "");

                    if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count", 24));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 24));
                        strPrintStringFinal.append("\r\n");
                    }
                }
            }
        }

        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        addRow(" ", " ", " ", " ", " ");
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append("               Media Tender Totals               ");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");
            // The tender table uses three columns. The printed widths 16, 17 and 15 add up to the
            // 48-character line.
            addRow("PAY MODE", "NO. TRANSACTION", "TOT SALES", "", "");
            strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES", 15));
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("------------------------------------------------");
            strPrintStringFinal.append("\r\n");

        } else {
            strPrintStringFinal.append("             Media Tender Totals               ");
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

        // Running sum of the amount column of every tender row below (coupon, cash, store credit,
        // Dwolla and each card type), shown as Total Receipts.
        double total = 0;
        //coupon receipts
        String cashQry = null;
        // The count includes each non-exchange row, and exchange rows only when they are type 1 or
        // 9. The amount column is round(sum(p.amount),2) without any sign change; the signed sum
        // inside the if only decides that an empty match yields 0. So a 10.00 coupon on a sale and
        // a 4.00 coupon row on a refund show 14.00.
        cashQry = "select 'COUPON', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount, "
                + "if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber "
                + "and (t.transactiontype in(1,9) or t.transactiontype = 2) and date between " + ztime + " and unix_timestamp(current_timestamp())";
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    // total takes the unformatted amount, so the receipts total is summed before
                    // any rounding of individual lines.
                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));

                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        //cash receipts
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid in(1,6) "
                + "and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,6) or t.transactiontype = 2) "
                + "and date between " + ztime + " and unix_timestamp(current_timestamp())";
        // Cash covers pay modes 1 and 6 on transaction types 1, 6 and 2, with the same count and
        // amount rules as the coupon query.
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));

                    strPrintStringFinal.append("\r\n");
                }

            }
        }
        //store credit receipts
        cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype in(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype in(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid=9 "
                + "and p.transactionnumber=t.transactionnumber and (t.transactiontype in(1,6) or t.transactiontype = 2) "
                + "and date between " + ztime + " and unix_timestamp(current_timestamp())";
        // Store credit is pay mode 9 on transaction types 1, 6 and 2, with the same count and
        // amount rules.
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                }

            }
        }
        //Dwolla receipts
        cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) "
                + "from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 "
                + "and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) "
                + "and date between " + ztime + " and unix_timestamp(current_timestamp())";
        // Dwolla is pay mode 8 on types 1 and 2 only; exchange rows count only when they are type
        // 1.
        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    System.out.println("tempArr[2] value for cash" + tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0]), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        //card receipts grouped by card type
        String pcchargeQry = null;
        // The inner query groups every split-tender row in the span by cardtype, with no
        // transaction-type filter. It counts non-null card types and adds the absolute amount for
        // types 1 and 9, subtracting it for every other type. The outer filter drops NULL and
        // empty card types. Example: a 50.00 sale and a 20.00 refund with the same card type give
        // count 2 and 30.00.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   "
                + "( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype in(1,9),"
                + "if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue "
                + " FROM postransactionssplittenderdetails psp,postransactions pos "
                + "where  pos.date  between  " + ztime + " and unix_timestamp(current_timestamp()) and pos.transactionnumber=psp.transactionnumber "
                + "group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";

        datalist = tb.executeQuery(pcchargeQry);
        if (datalist != null) {
            int size = datalist.size();
            String[] tempArr = null;
            for (int i = 0; i < size; i++) {
                if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);

                    // MC and Gift are compared case-sensitively before upper-casing. In the three
                    // blocks that follow, the name, count and amount are padded to 16, 17 and 15
                    // characters, matching the heading.
                    if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        }

                    } else if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                    }

                    if (tempArr[0].equals("Gift")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        }

                    } else if (tempArr[0].equals("MC")) {
                        if (tempArr[2].toString().length() == 5) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else if (tempArr[2].toString().length() == 6) {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        } else {
                            strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                        }
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    }

                    if (tempArr[0].equals("Gift")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    } else if (tempArr[0].equals("MC")) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    }
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);
                    addRow(tempArr[0].toUpperCase(), tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");
                    total = total + Double.parseDouble(tempArr[2]);
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[0].toUpperCase()), 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((tempArr[1]), 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD((currency + lDF.format(Double.parseDouble(tempArr[2]))), 15));
                    strPrintStringFinal.append("\r\n");
                }

            }
        }

        // The receipts total is formatted by rounding.doubleToString on the raw double sum rather
        // than by lDF.
        addRow("Total", "Receipts", currency + df.doubleToString(total), "", "");

        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
            strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
            strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));

        } else {
            String aString = Double.toString(total);
            if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 1" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 2" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 6) {
                System.out.println("cccccccccccccccccc");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 7) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 3" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 8) {
                System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 4" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else if (aString.toString().length() == 3) {
                System.out.println("eeeeeeeeeeeeeee");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 5" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            } else {
                System.out.println("fffffffffffff");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total", 16));
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts", 17));
                System.out.println("total value in total receipt is 6" + total);
                strPrintStringFinal.append(miscInst.getPrintRPAD(currency + df.doubleToString(total), 15));
            }

        }

        // Heading for the cash drawer section, printed with line breaks before and after, as in
        // the other sections.
        if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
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
        // Cash drawer opens per employee and register within the current business day, which starts at 04:00
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)"
                + "cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
        // Unlike the rest of this report, this window ignores ztime and uses the business day by
        // the database clock. From 04:00 it runs from today 04:00 to tomorrow 04:00. Earlier, it
        // ends today at 04:00 and starts 20 plus the current hour hours before midnight, so at
        // 00:30 it starts at 04:00 yesterday and at 02:30 it starts at 02:00 yesterday.
        datalist = tb.executeQuery(lCashDrawerOpenQry);
        if (datalist != null) {
            // The spacer and headings are added whenever the query returns a list, so an empty
            // list shows only the headings.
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
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                // Each group needs a matching employee and register row, because get(0) on an
                // empty lookup throws IndexOutOfBoundsException, which nothing in this method
                // catches.
                ArrayList emplist = tb.executeQuery("SELECT   name from employee where employeeid=" + tempArr[0]);
                empArr = (String[]) emplist.get(0);
                ArrayList reglist = tb.executeQuery("SELECT   name from register where registerid=" + tempArr[1]);
                regArr = (String[]) reglist.get(0);
                addRow(empArr[0], regArr[0], tempArr[2], "", "");
                strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0], 15));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2], 15));
                strPrintStringFinal.append("\r\n");
            }
        } else {
            // Reached only when executeQuery returns null, not for an empty result.
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            } else {
                strPrintStringFinal.append("Cash Drawer Open Details are not available.");
            }
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            if (PosPrinterPort == null || !PosPrinterPort.equals("USB")) {
                strPrintStringFinal.append("------------------------------------------------");
            } else {
                strPrintStringFinal.append("------------------------------------------------");

            }
        }

        strPrintStringFinal.append("\r\n");

        // Six more line breaks end the text, so blank lines follow the last section when it is
        // printed.
        strPrintStringFinal.append("\r\n\r\n\r\n\r\n\r\n\r\n");
        System.out.println(strPrintStringFinal);
        _logger.info("The Final string is " + strPrintStringFinal);
        _logger.info("Issue_987 : JFrameZreport.setDataList(String) : END");
    }

    // Builds the daily Z summary report text and adds its rows to the report table.
    // All queries cover the business day, which runs from 04:00 to 04:00 of the next day.
    public void setDataList()
    {
    	// Same sections and formats as setDataList(String), but every dated query uses the
    	// business day chosen by the database's current hour instead of a start time, and the text
    	// is followed by a data synchronization. Several tender queries differ in pay modes and
    	// transaction types; those differences are noted at each query.
    	_logger.info("Issue_987 : JFrameZreport.setDataList() : BEGIN");
        TableHandler tb=TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
        
        UserManagement userMagt = null;
        userMagt = UserManagement.getInstance();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        // Fetched here, so currency is null until this runs.
        currency=generalSettingsTbHandler.fetchCurrency();
        
        if (InstallSetup.APP_MODE != null && (InstallSetup.APP_MODE.equalsIgnoreCase("training")))
        {
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\t\tTraining Mode");
            strPrintStringFinal.append("\r");
        }
        
        // The USB test is written positively here, with the USB branch first, but it tests the
        // same condition as in setDataList(String).
        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
       String reportTitle="DAILY SALES Z SUMMARY REPORT";
       strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle,(24+(reportTitle.length()/2))));
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        } else {
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
       String reportTitle = "DAILY SALES Z SUMMARY REPORT";
       strPrintStringFinal.append(miscInst.getPrintLPAD(reportTitle, (24 + (reportTitle.length() / 2))));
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
        strPrintStringFinal.append("Date : "+Miscellaneous.getInstance().displayDate());
        strPrintStringFinal.append("\r\n");;

        try {
            ArrayList empList = tb.executeQuery("SELECT   name from employee where employeeid="+UserManagement.getInstance().getEmployeeID());
            String[] empName = (String[]) (String[]) empList.get(0);
            strPrintStringFinal.append("Employee Name : "+empName[0]);
            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");
            empList=null;
            empName=null;
        } catch (Exception e) {
            _logger.error("Exception while getting employee name: " + e.getMessage());
            e.printStackTrace();
        }

        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
       strPrintStringFinal.append("               Sales Summary               ");
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("\r\n");
        
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        
        addRow("DESCRIPTION", "AMOUNT", "", "", "");
       
       strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",24));
       strPrintStringFinal.append(miscInst.getPrintRPAD("AMOUNT",24));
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
        String taxSalesQry=null;
    
        String totalSales="";
        
        // The if picks the window by the database's current hour. From 04:00 it is today 04:00 to
        // tomorrow 04:00, curdate plus 4 and plus 28 hours. Before 04:00 it ends today at 04:00
        // and starts 20 plus the hour hours before midnight: yesterday 04:00 at 00:xx, yesterday
        // 01:00 at 03:xx. The queries below repeat this condition.
        taxSalesQry = "select 'TOTAL SALES',ifnull(round(sum(if(transactiontype IN (1,9), totalamount, (-1)*totalamount)),2),0) from postransactions where transactiontype in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        ArrayList datalist=tb.executeQuery(taxSalesQry);
        if(datalist!=null)
        {
            int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
                tempArr=(String[])datalist.get(i);

                addRow(tempArr[0], currency  + lDF.format(Double.parseDouble(tempArr[1])), "", "" ,"" );
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",24));
             // totalSales is set from the same value in both branches, before the amount here and
             // after it in the other branch, and feeds the tax line.
             totalSales=lDF.format(Double.parseDouble(tempArr[1]));
                    if (tempArr[1].toString().length() == 5) {
                  
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
              
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
             strPrintStringFinal.append("\r\n");
                } else {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL SALES",24));             
            
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
            totalSales=lDF.format(Double.parseDouble(tempArr[1]));
           
             strPrintStringFinal.append("\r\n");
                }
               
          
            }
        }
        
        String netSalesQry = null;
        String netSales="";
        // Same net sales formula as setDataList(String), over types 1, 2, 4 and 9 in the business
        // day.
        netSalesQry = "select 'NET SALES' ,ifnull(round(sum(if(transactiontype IN (1,9), if(taxexempt,TotalAmount,TotalAmount-TotalTax), if(taxexempt,0-TotalAmount,0-TotalTax-TotalAmount))),2),0) gross" +
                " from postransactions where transactiontype in (1,2,4,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(netSalesQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");

                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
           strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",24));             
            
           netSales=lDF.format(Double.parseDouble(tempArr[1]));
           
                    if (tempArr[1].toString().length() == 5) {
                  
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
              
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
           strPrintStringFinal.append("\r\n");
                } else {
           strPrintStringFinal.append(miscInst.getPrintRPAD("NET SALES",24));             
        
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
            netSales=lDF.format(Double.parseDouble(tempArr[1]));
       
           strPrintStringFinal.append("\r\n");
                }
             

            }
        }


        String tax = currency+"0.00";
        // Same derivation as in setDataList(String): tax is total sales minus net sales, so 158.00
        // minus 150.00 gives 8.00 once formatted.
        if(totalSales != null && totalSales.trim().length()>0 && netSales != null){
        tax=Double.toString(Double.parseDouble(totalSales)-Double.parseDouble(netSales));
        }

         addRow("TAX", currency + lDF.format(Double.parseDouble(tax)), "", "", "");

         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",24));
             if (tax.toString().length() == 5) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else if (tax.toString().length() == 6) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else if (tax.toString().length() == 7) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else if (tax.toString().length() == 8) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             } else {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)), 24));
             }
             strPrintStringFinal.append("\r\n");
         } else {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX",24));
             strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tax)),24));
             strPrintStringFinal.append("\r\n");
         }
      
       
       
        String taxExemptQry=null;
      
        
        // Exempt rows of types 1, 3 and 9 add and type 2 subtracts, as in setDataList(String).
        taxExemptQry = "select 'TAX EXEMPT SALES' ,ifnull(round(sum(if(transactiontype IN (1,3,9), TotalAmount, (-1)*TotalAmount)),2),0) sales from postransactions where taxexempt and transactiontype in (1,2,3,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(taxExemptQry);
        if(datalist!=null)
        {
            int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
                tempArr=(String[])datalist.get(i);

                addRow(tempArr[0], currency+lDF.format(Double.parseDouble(tempArr[1])), "", "" ,"" );
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",24));
              if (tempArr[1].toString().length() == 5) {
                  
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 6) {
              
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 7) {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else if (tempArr[1].toString().length() == 8) {
                
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    } else {
               
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])), 24));
                    }
             strPrintStringFinal.append("\r\n");
                } else {
             strPrintStringFinal.append(miscInst.getPrintRPAD("TAX EXEMPT SALES",24));             
            
			strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[1])),24));
           
             strPrintStringFinal.append("\r\n");
                }
                
          
            }
        }
        
        
        
        String refundQry=null;
        // Type 2 totals with the sign flipped, so refunds of 30.00 and 20.00 give -50.00.
        refundQry = "select 'REFUNDS',ifnull(round(sum((-1)*TotalAmount),2),0) from postransactions where TransactionType=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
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
        
        String discQry=null;

        // Item discounts with type 2 rows negated and missing discounts counted as 0. The
        // business-day condition is split over several strings but matches the other queries.
        discQry = "select 'DISCOUNTS', ifnull(round(sum(if(TransactionType IN (1,9),1,(-1))*ifnull(pid.Discount,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and "
                + "if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                        + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                        + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(discQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                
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
        String couponQry=null;
        // Coupon amounts per item, signed as in the discount query.
        couponQry = "select 'COUPONS', ifnull(round(sum(if(TransactionType IN (1,9),1,(-1))*ifnull(pid.CoupanAmt,0)),2),0) FROM postransactionsitemdetails pid left join postransactions p on pid.transactionnumber = p.transactionnumber where TransactionType in (1,2,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(couponQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);

                addRow(tempArr[0], currency + lDF.format(Double.parseDouble(tempArr[1])), "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
               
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
        
        
        // Spacer row between the Sales Summary and Activity Counts rows.
        addRow(" "," "," ","","");
        strPrintStringFinal.append("\r\n");
        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
       strPrintStringFinal.append("                 Activity Counts                 ");
       strPrintStringFinal.append("\r\n");
       strPrintStringFinal.append("\r\n");
        
       strPrintStringFinal.append("------------------------------------------------");
       strPrintStringFinal.append("\r\n");
        
        addRow("DESCRIPTION", "TOTAL", " ", " ", " ");
       
       strPrintStringFinal.append(miscInst.getPrintRPAD("DESCRIPTION",24));
       strPrintStringFinal.append(miscInst.getPrintRPAD("TOTAL",24));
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
        
        ArrayList salesList=new ArrayList();
        ArrayList refundList=new ArrayList();
        ArrayList exchangeList=new ArrayList();
        datalist=null;
        String salesQry=null;


       
        
        // Here the query's own label is #Sales Transactions, so the table row and the printed line
        // read the same.
        salesQry = "select '#Sales Transactions', count(*) FROM postransactions where ((ExchangeTransaction IS NULL AND transactiontype=1) OR (ExchangeTransaction IS NOT NULL AND transactiontype=9)) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        salesList=tb.executeQuery(salesQry);
        String salescount="";
        if(salesList!=null)
        {
        int size=salesList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])salesList.get(i);

      
        salescount=tempArr[1];

        }
        }

        datalist=null;
        String refundTransactionQry=null;


       
        
        // Non-exchange type 2 rows only.
        refundTransactionQry = "select '#Refund Transactions' , count(*) FROM postransactions where ExchangeTransaction is null and transactiontype=2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        refundList=tb.executeQuery(refundTransactionQry);
        String refundcount="";
        if(refundList!=null)
        {
        int size=refundList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])refundList.get(i);
      
        refundcount=tempArr[1];
        }
        }


        
        String exchangeTransactionQry=null;
        
        // Distinct exchange ids among rows that are not type 9.
        exchangeTransactionQry = "select '#Exchange Transactions', count(distinct ExchangeTransaction) FROM postransactions where ExchangeTransaction is not null and TransactionType not in (9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        exchangeList=tb.executeQuery(exchangeTransactionQry);
        String exchangecount="";
        if(exchangeList!=null)
        {
        int size=exchangeList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])exchangeList.get(i);
       
        exchangecount=tempArr[1];

        }
        }
        // Unlike the other variant, the default is empty text. When all three counts are blank,
        // both the table cell and the printed value are empty; otherwise the three counts are
        // summed, e.g. 5 + 1 + 2 = 8.
        String totaltxcount="";
        if(salescount.trim().length()<=0 && refundcount.trim().length()<=0 && exchangecount.trim().length()<=0){
         addRow("#of Transactions", "", "", "", "");

        }
        else
        {
             totaltxcount=Long.toString(Long.parseLong(salescount)+Long.parseLong(refundcount)+Long.parseLong(exchangecount));
             addRow("#of Transactions",totaltxcount,"","","");

        }
        if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
           strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",24));
           strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,24));
           strPrintStringFinal.append("\r\n");
       } else {
          strPrintStringFinal.append(miscInst.getPrintRPAD("#of Transactions",24));
          strPrintStringFinal.append(miscInst.getPrintRPAD(totaltxcount,24));

          strPrintStringFinal.append("\r\n");
       }
        // The detail lines reuse the lists fetched before the total, so the total appears above
        // them.
        if(salesList!=null)
        {
        int size=salesList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])salesList.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Sales Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
        if(refundList!=null)
        {
        int size=refundList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])refundList.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
              strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",24));
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
              strPrintStringFinal.append("\r\n");
        } else {
              strPrintStringFinal.append(miscInst.getPrintRPAD("#Refund Transactions",24));
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
              strPrintStringFinal.append("\r\n");
        }
        

        }
        }
        if(exchangeList!=null)
        {
        int size=exchangeList.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])exchangeList.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
        } else {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Exchange Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
        }
        }
        }
        
        String discountTransactionQry = null;
        
        // Passed to JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount as the time filter,
        // so the discount count uses the same business day as the rest of this method.
        String discountTransactionCountSQLTimeDurationQuery
            = "if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        discountTransactionQry = 
          JFrameSalesnAdjustmentReport.getQueryDiscountSummaryCount(discountTransactionCountSQLTimeDurationQuery);
        datalist   = tb.executeQuery(discountTransactionQry);
        if(datalist != null)
        {
        _logger.info("Issue_987 : Discounted-Transactions : data is not null! Size is : " + datalist.size());
            int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
                tempArr=(String[])datalist.get(i);
            addRow(tempArr[0], tempArr[1], "", "", "");
             if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
            } else {
                 strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",24));
                 strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                 strPrintStringFinal.append("\r\n");
            }
            

            }
        }
        else
        {
        // With a null result, only the printed text gets a count of 0; the table gets no row.
        _logger.info("Issue_987 : Discounted-Transactions : data is null!");
        strPrintStringFinal.append(miscInst.getPrintRPAD("#Discount Transactions",24));
        strPrintStringFinal.append(miscInst.getPrintRPAD("0",24));
        strPrintStringFinal.append("\r\n");
            
        }
        
        String couponTransactionQry=null;
        // Split-tender rows of pay mode 7 with a reference number, counted per row.
        couponTransactionQry = "select '#Coupon Transactions', count(postxsplit.ReferenceNumber) FROM postransactions postx ,postransactionssplittenderdetails postxsplit where postx.transactionnumber=postxsplit.transactionnumber and postxsplit.paymodeid=7 and postxsplit.ReferenceNumber is not null and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(couponTransactionQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
            strPrintStringFinal.append("\r\n");
        }
        
        }

        }
        else
        {
          strPrintStringFinal.append(miscInst.getPrintRPAD("#Coupon Transactions",24));
          strPrintStringFinal.append(miscInst.getPrintRPAD("0",24));
          strPrintStringFinal.append("\r\n");
        }
        

        datalist=null;
        String itemssoldQry=null;
        
        // Item quantities on types 1 and 9, printed with two decimals and shown raw in the table.
        itemssoldQry = "select '#of Items Sold',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype in (1,9) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(itemssoldQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Sold",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
        
        datalist=null;
        String refundItemsQry=null;
        
        // Item quantities on type 2 transactions.
        refundItemsQry = "select '#of Items Refunded',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and t.transactiontype =2 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist = tb.executeQuery(refundItemsQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                addRow(tempArr[0], tempArr[1], "", "", "");
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                } else {
                    strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Refunded", 24));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])), 24));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
         datalist=null;
         String discountedItemsQry=null;
        
        // Items with a non-null, non-zero discountid, on transactions of any type.
        discountedItemsQry = "select '#of Items Discounted',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.discountid is not null and p.discountid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(discountedItemsQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Discounted",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
        
        datalist=null;
        String couponItemsQry=null;
        
        // Items with a non-null, non-zero coupanid, on transactions of any type.
        couponItemsQry = "select '#of Items Coupon',ifnull(sum(p.quantity),0) FROM postransactionsitemdetails p,postransactions t where p.transactionNumber = t .transactionnumber and p.coupanid is not null and p.coupanid!=0 and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
        datalist=tb.executeQuery(couponItemsQry);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);
        addRow(tempArr[0], tempArr[1], "", "", "");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        } else {
            strPrintStringFinal.append(miscInst.getPrintRPAD("#of Items Coupon",24));
            strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(tempArr[1])),24));
            strPrintStringFinal.append("\r\n");
        }

        }
        }
     // Gross Grand Total from the properties file, stored as "total|tax"
     String GGT=null;

     // The file and its key must be present here: unlike setDataList(String), this variant
     // substitutes no 0.0 afterward, and the formatting below parses GGT as a number. As in the
     // other variant, a value without a bar throws an exception these catches do not handle.
     try
    {
     String strProperty="",strGGT="";
     File lFiles = new File(Constants.CONFIG_FILE_PATH_GGT);
     Properties lProperty = new Properties();
     FileInputStream lfStream;
       lfStream = new FileInputStream(lFiles);
       lProperty.load(lfStream);

      // APP_MODE decides between the training and live totals; its value is read directly here.
      if (InstallSetup.APP_MODE.equalsIgnoreCase("training"))
       {
       strProperty = "training.grosstotal";
       }
       else
       {
       strProperty = "live.grosstotal";
       }

       strGGT=lProperty.getProperty(strProperty);

       if(strGGT!=null && strGGT.trim().length()>0)
       {
         String[] TempStr=null;
         String Tax=null;
         TempStr=strGGT.split("\\|");
         GGT=TempStr[0];
         Tax=TempStr[1];

         if(Tax==null)
             Tax="0.0";
         if(GGT==null)
            GGT="0.0";
         double Total=Double.parseDouble(GGT)+Double.parseDouble(Tax);
         GGT=rounding.doubleToString(Total);
       }

         _logger.info(" properties file : GGT "+GGT);
   }
   catch (FileNotFoundException ex)
    {
      _logger.error(" FileNotFoundException ", ex);
    }

   catch (IOException ex)
    {

      _logger.info(" IOException ", ex);
    }

       // In the USB branch, the table shows currency with two decimals while the printed line
       // shows the lDF value without currency; the other branch prints the raw GGT text. Both then
       // add the Z count and the Media Tender heading, whose leading spaces differ: 13 here and 15
       // in the other branch.
       if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
         addRow("Cumulative Gross total",currency+lDF.format(Double.parseDouble(GGT)), " "," "," ");

        strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
        if (GGT.toString().length() == 8) {
                 strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else if (GGT.toString().length() == 7) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else if (GGT.toString().length() == 6) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else if (GGT.toString().length() == 5) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             } else {
                  strPrintStringFinal.append(miscInst.getPrintRPAD(lDF.format(Double.parseDouble(GGT)), 24));
             }


         String zReportCountQuery = null;
        // Counts all z-report records ever saved, not just those in the business day; the record
        // Print saves later is not included.
        zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
        datalist=tb.executeQuery(zReportCountQuery);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);

         addRow(tempArr[0], tempArr[1], "", "" ,"" );
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                  strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                  strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                  strPrintStringFinal.append("\r\n");
         } else {
                  strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                  strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                  strPrintStringFinal.append("\r\n");
         }

        }
        }

         strPrintStringFinal.append("\r\n");
         strPrintStringFinal.append("\r\n");

        addRow(" "," "," "," "," ");
         
        strPrintStringFinal.append("             Media Tender Totals               ");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         
        addRow("PAY MODE","NO. TRANSACTION","TOT SALES","","");

        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         } else {
        addRow("Cumulative Gross total",currency+lDF.format(Double.parseDouble(GGT)), " "," "," ");

        strPrintStringFinal.append(miscInst.getPrintRPAD("Cumulative Gross total",24));
        strPrintStringFinal.append(miscInst.getPrintRPAD(GGT,24));

        String zReportCountQuery = null;
        zReportCountQuery = "select 'Z Count',count(*) from ztable where ztype like 'z-report'";
        datalist=tb.executeQuery(zReportCountQuery);
        if(datalist!=null)
        {
        int size=datalist.size();
        String tempArr[]=null;
        for(int i=0;i<size;i++)
        {
            tempArr=(String[])datalist.get(i);

         addRow(tempArr[0], tempArr[1], "", "" ,"" );
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                strPrintStringFinal.append("\r\n");
            } else {
                strPrintStringFinal.append(miscInst.getPrintRPAD("#Z Count",24));
                strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],24));
                strPrintStringFinal.append("\r\n");
            }

        }
        }

            strPrintStringFinal.append("\r\n");
            strPrintStringFinal.append("\r\n");

        addRow(" "," "," "," "," ");
         
        strPrintStringFinal.append("               Media Tender Totals               ");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         
        addRow("PAY MODE","NO. TRANSACTION","TOT SALES","","");

        strPrintStringFinal.append(miscInst.getPrintRPAD("PAY MODE",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("NO. TRANSACTION",17));
        strPrintStringFinal.append(miscInst.getPrintRPAD("TOT SALES",15));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");
         }
  // Running sum of every tender row's amount, shown as Total Receipts.
  double total=0;
  String cashQry=null;
   
    // Unlike setDataList(String), coupons here are limited to types 1 and 2, and exchange rows
    // count only when they are type 1. The amount is again the unsigned round(sum(p.amount),2),
    // with the signed sum only deciding the empty case.
    cashQry="select 'COUPON', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount, if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=7 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4, date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28, date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
        // Cash is pay mode 1 only here, on types 1, 9 and 2, whereas setDataList(String) takes pay
        // modes 1 and 6 on types 1, 6 and 2.
        cashQry = "select 'CASH', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, "
                + "postransactions t where p.paymodeid=1 and p.transactionnumber=t.transactionnumber and (t.transactiontype IN(1,9) or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {

            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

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

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
        // Store credit is pay mode 9 on types 1, 9 and 2 here, versus types 1, 6 and 2 in
        // setDataList(String).
        cashQry = "select 'STORE CREDIT', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype IN(1,9),1,0))),0) totalCount,"
                + "if(round(sum(if(t.transactiontype IN(1,9), p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, "
                + "postransactions t where p.paymodeid=9 and p.transactionnumber=t.transactionnumber and (t.transactiontype IN(1,9) or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,"
                + "date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,"
                + "date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {

            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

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

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
         // Dwolla is pay mode 8 on types 1 and 2, with the same rules as in setDataList(String).
         cashQry = "select 'DWOLLA', ifnull(sum(if(t.exchangetransaction is null, 1,if(t.transactiontype = 1,1,0))),0) totalCount,if(round(sum(if(t.transactiontype = 1, p.amount, (-1) * p.amount)),2) is null,0,round(sum(p.amount),2)) from postransactionssplittenderdetails p, postransactions t where p.paymodeid=8 and p.transactionnumber=t.transactionnumber and (t.transactiontype = 1 or t.transactiontype = 2) and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";

        datalist = tb.executeQuery(cashQry);
        if (datalist != null) {
            int size = datalist.size();
            String tempArr[] = null;
            for (int i = 0; i < size; i++) {
                if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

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
                         strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0],16));
                         strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1],17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
                    }else{

                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                        strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    }
                   strPrintStringFinal.append("\r\n");

                } else {
                    tempArr = (String[]) datalist.get(i);

                    addRow(tempArr[0], tempArr[1], currency + lDF.format(Double.parseDouble(tempArr[2])), "", "");

                    total = total + Double.parseDouble(tempArr[2]);

                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0], 16));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    strPrintStringFinal.append(miscInst.getPrintRPAD(currency + lDF.format(Double.parseDouble(tempArr[2])), 15));
                    strPrintStringFinal.append("\r\n");
                }
            }
        }
        
        String pcchargeQry = null;
           
        // Same card grouping as in setDataList(String), except that only type 1 adds; a type 9 row
        // subtracts here like a refund. A 50.00 type 1 sale and a 20.00 type 9 row of one card
        // type give count 2 and 30.00.
        pcchargeQry = " Select SUB.cardtype, sum(countValue), round(sum(totalValue),2) from   " +
           "( SELECT cardtype,count(psp.cardtype) countValue,round(sum(if(pos.transactiontype=1,if(psp.amount<0,(-1)*psp.amount,psp.amount),(-1)*(if(psp.amount<0,(-1)*psp.amount,psp.amount)))),2) totalValue " +
           " FROM postransactionssplittenderdetails psp,postransactions pos where if(from_unixtime(unix_timestamp(),'%H') >= 4,pos.date " +
           " between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,pos.date " +
           " between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) " +
           " and unix_timestamp(curdate())+3600*4) and pos.transactionnumber=psp.transactionnumber group by psp.cardtype)SUB where sub.cardtype!='' group by SUB.cardtype";

          datalist=tb.executeQuery(pcchargeQry);
          if(datalist!=null)
          {
              int size=datalist.size();
            String tempArr[]=null;
            for(int i=0;i<size;i++)
            {
               if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
             tempArr=(String[])datalist.get(i);

              addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "" ,"" );
              total=total+Double.parseDouble(tempArr[2]);
              
              // MC and Gift are matched case-sensitively before upper-casing; the padding of 16,
              // 17 and 15 matches the heading.
              if(tempArr[0].equals("MC")){
                 if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else if (tempArr[2].toString().length() == 6) {
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else {
                        
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }
                    
              }else if(tempArr[0].equals("Gift")){
                    if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(), 16));
                    }

              } else {
           strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),16));
                }

         if(tempArr[0].equals("Gift")){
                   if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    }
              }else if(tempArr[0].equals("MC")){
                   if (tempArr[2].toString().length() == 5) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else if (tempArr[2].toString().length() == 6) {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    } else {
                        strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
                    }
              }else{
                   strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
              }
              if(tempArr[0].equals("Gift")){
                   strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));  
                  
              }else if(tempArr[0].equals("MC")){
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
                  
              }
              else{
                  
                  
                  strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
              }
             strPrintStringFinal.append("\r\n");
                }
                else
                {
                    tempArr=(String[])datalist.get(i);

                  addRow(tempArr[0].toUpperCase(), tempArr[1], currency+lDF.format(Double.parseDouble(tempArr[2])), "" ,"" );
                  total=total+Double.parseDouble(tempArr[2]);
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[0].toUpperCase(),16));
              strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[1], 17));
              strPrintStringFinal.append(miscInst.getPrintRPAD(currency+lDF.format(Double.parseDouble(tempArr[2])),15));
              strPrintStringFinal.append("\r\n");
               }
            }
          }      

        // Total receipts
      addRow("Total", "Receipts", currency + rounding.doubleToString(total), "" ,"" );
         
         // The USB branch prints Total, Receipts and the amount with widths 16, 17 and 15, the
         // same layout as the other branch and the table row added above.
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
          String aString=Double.toString(total);
          
           if (aString.toString().length() == 4) {
                System.out.println("aaaaaaaaaaaaaaa");
          strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
         
          strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
          System.out.println("total value in total receipt is 1"+total);
          strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                }
                else if (aString.toString().length() == 5) {
                System.out.println("bbbbbbbbbbbbb");
          strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
          
          strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
          System.out.println("total value in total receipt is 2"+total);
          strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                }
                else if (aString.toString().length() == 6) {
               System.out.println("cccccccccccccccccc");
		strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
                
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
           }else if (aString.toString().length() == 7) {
               System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
                
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 3"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
           }else if (aString.toString().length() == 8) {
               System.out.println("ddddddddddddddd");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
               
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 4"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
           }else if (aString.toString().length() == 3) {
               System.out.println("eeeeeeeeeeeeeee");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
             
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 5"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                
           }else {
               System.out.println("fffffffffffff");
                strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
                
                strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
                 System.out.println("total value in total receipt is 6"+total);
		strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
                
           }
         } else {
        strPrintStringFinal.append(miscInst.getPrintRPAD("Total",16));
        strPrintStringFinal.append(miscInst.getPrintRPAD("Receipts",17));
        strPrintStringFinal.append(miscInst.getPrintRPAD(currency+rounding.doubleToString(total),15));
        
               }

		
		
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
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
        
        // Same business-day window as the other queries in this method, by the database clock.
        String lCashDrawerOpenQry = "SELECT EmpID, RegisterID, count(CountID)cnt FROM cashdraweropencount where if(from_unixtime(unix_timestamp(),'%H') >= 4,OpenDate between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,OpenDate between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by empid, registerid";
          datalist=tb.executeQuery(lCashDrawerOpenQry);
          // An empty list still prints the headings; only a null result prints the not-available
          // message.
          if(datalist!=null)
          {
        addRow(" "," "," "," "," ");
        addRow("EMPLOYEE NAME","POS NAME","COUNT","","");

        strPrintStringFinal.append(miscInst.getPrintRPAD("EMPLOYEE NAME",15));
        strPrintStringFinal.append(miscInst.getPrintRPAD("POS NAME",15));
        strPrintStringFinal.append(miscInst.getPrintRPAD("COUNT",15));
        strPrintStringFinal.append("\r\n");
        strPrintStringFinal.append("------------------------------------------------");
        strPrintStringFinal.append("\r\n");

          int size=datalist.size();
          String tempArr[]=null;
          String empArr[]=null;
          String regArr[]=null;
          for(int i=0;i<size;i++)
          {
              tempArr=(String[])datalist.get(i);
           // Each EmpID and RegisterID needs a matching row, since get(0) is taken without a size
           // check.
           ArrayList emplist=tb.executeQuery("SELECT   name from employee where employeeid="+tempArr[0]);
         empArr=(String[])emplist.get(0);
        ArrayList reglist=tb.executeQuery("SELECT   name from register where registerid="+tempArr[1]);
               regArr=(String[])reglist.get(0);


              addRow(empArr[0], regArr[0], tempArr[2], "" ,"" );
           strPrintStringFinal.append(miscInst.getPrintRPAD(empArr[0],15));
            strPrintStringFinal.append(miscInst.getPrintRPAD(regArr[0],15));
            strPrintStringFinal.append(miscInst.getPrintRPAD(tempArr[2],15));
            strPrintStringFinal.append("\r\n");
          }
          }
         else
         {
          strPrintStringFinal.append("\r\n");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append("Cash Drawer Open Details are not available.");
         } else {
            strPrintStringFinal.append("Cash Drawer Open Details are not available.");
        }
         strPrintStringFinal.append("\r\n");
         strPrintStringFinal.append("\r\n");
         if ((PosPrinterPort != null) && (PosPrinterPort.equals("USB"))) {
            strPrintStringFinal.append("------------------------------------------------");
         } else {
            strPrintStringFinal.append("------------------------------------------------");
        }
         }
         
          
          // Seven line breaks end the text, leaving blank lines after the last section when it is
          // printed.
          strPrintStringFinal.append("\r\n");
          strPrintStringFinal.append("\r\n");
	strPrintStringFinal.append("\r\n");
	strPrintStringFinal.append("\r\n");
		
           strPrintStringFinal.append("\r\n");
           strPrintStringFinal.append("\r\n");
           strPrintStringFinal.append("\r\n");

        // Runs after the text is complete, on the thread that called setDataList, which during
        // construction is the thread building the frame. A failure is printed and otherwise
        // ignored, so the report stays as built. setDataList(String) has no such step.
        try {
                CasPosTxnDataSynchronizer.sync();
            
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        System.out.println(this.strPrintStringFinal);
    
     _logger.info("The Final string is "+ this.strPrintStringFinal);
     _logger.info("Issue_987 : JFrameZreport.setDataList() : END");
}

    /**
     * Disables this frame and returns at once. A new thread shows a progress display, runs the
     * synchronization and re-enables the frame whether it succeeds or fails. The caller,
     * jButtonPrintActionPerformed, continues meanwhile, so the success dialogs do not reflect
     * whether its z-report record or printing succeeded.
     */
    public void syncThransactionData() {
		setEnabled(false);
		// A local named parent holding this frame; within this method, including the Runnable, it
		// shadows the field that holds the previous screen.
		final JFrameZReport parent = this;
		Runnable runnable = new Runnable() {
		    public void run() {
			// The progress display opens at this frame's top-left corner.
			SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x,
				parent.getBounds().y);

			try {
			    CasPosTxnDataSynchronizer.syncWithProgressBar();

			} catch (Exception exp) {
			    exp.printStackTrace();

			    // On failure, the bar is set to 0 with a failure message, the display is closed
			    // and the frame re-enabled; return then skips both success dialogs.
			    SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");

			    SetupProgressDisplay.endInstance();
			    parent.setEnabled(true);
			    return;
			}

			SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
			// Two modal dialogs in sequence, shown from this background thread. The progress
			// display is closed and the frame re-enabled only after both are dismissed.
			JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully",
				"[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);

			JOptionPane.showMessageDialog(parent, " Z Report Generated Successfully ");

			SetupProgressDisplay.endInstance();
			parent.setEnabled(true);
		    }
		};

		// A plain thread with no reference kept, so nothing waits for it to finish.
		Thread transSynchThread = new Thread(runnable);
		transSynchThread.start();
    }

    /**
     * Rejoins space-separated tokens with one space after each, so "  a  b c" becomes "a b c "
     * with a trailing space. The first pass only prints and takes no token, so no word is lost.
     * Empty or all-space input gives empty text; null input makes StringTokenizer throw
     * NullPointerException.
     */
    public String removeSpaces(String s) {
		StringTokenizer st = new StringTokenizer(s, " ", false);
		String t = "";
		int cnt = 1;
		while (st.hasMoreElements()) {
		    // True only on the first pass, when cnt is 1.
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
     * Compares this register's data fetched twice, with the last argument true and then false, for
     * the four kinds named by the fetch methods. If any getUnmatched result is non-empty, the user
     * is asked once, and on Yes each non-empty list goes to its update method in the order shown.
     * Everything runs on the calling thread, so the wait window stays up while these calls block.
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
		//check for connectivity
		if (lCommunicator.isConnectedWithServer()) {
		    // The wait window is a plain JFrame created per call and centred on this frame.
		    JFrame dlg = new JFrame("Synchronization in Progress");
		    dlg.getContentPane().setLayout(new BorderLayout());
		    dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
		    // The user cannot close the wait window; this method hides and disposes it.
		    dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		    dlg.setSize(300, 100);
		    dlg.setLocationRelativeTo(this);
		    dlg.setResizable(false);
		    dlg.setVisible(true);
    
		    lUserManagement = UserManagement.getInstance();
		    lCurrentRegister = lUserManagement.getRegisterID();
    
		    lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
		    lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
		    lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
		    lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
    
		    // Same four fetches as above with the last argument false; each pair is compared by
		    // the matching getUnmatched method.
		    lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
		    lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
		    lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
		    lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
    
		    lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
		    lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
		    lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList,
			    lLocalTransactionsSplitTenderList);
		    lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
    
		    dlg.setVisible(false);
		    // Any non-null, non-empty unmatched list triggers the question. When all four are null
		    // or empty, nothing is sent and no question is asked.
		    if ((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0)
			    || (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0)
			    || (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0)
			    || (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)) {
    
			// showConfirmDialog offers Yes, No and Cancel. Only Yes sends the unmatched lists; the
			// other answers leave both sides as they are.
			int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
			if (lSelection == JOptionPane.YES_OPTION) {
			    //If selected yes
			    dlg.setVisible(true);
			    if (lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) {
				//If unmatched PCCharge data exist
				lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
			    }
			    if (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) {
				//If unmatched POS transaction item data exist
				lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
			    }
			    if (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) {
				//If unmatched POS transaction data exist
				lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
			    }
			    
			    if (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
				    //If unmatched POSTransationsSplitTenderDetails data exist
				    lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
			    }
			    dlg.setVisible(false);
			}
		    }
		    // Disposed in every connected path, whether or not anything was sent.
		    dlg.dispose();
		} else {
		    //If no server information
		    JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
		}
    }

    /*
     * table changed event
     */
    public void tableChanged(TableModelEvent e) {
		String msg = "";
    }

    /**
     * Acts only if live support is available at click time. setAlwaysOnTop(false) lets windows
     * opened afterward cover this frame.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
		    setAlwaysOnTop(false);
		    new SupportTypeSelection();
		}

    }

    /**
     * Sets only a minimum width, through the table's column model and through the header's.
     * iColumn must be below five, the model's column count, or getColumn throws.
     */
    private void SetColumnWidth(int iColumn, int width) {
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(width);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(width);
    }

}
