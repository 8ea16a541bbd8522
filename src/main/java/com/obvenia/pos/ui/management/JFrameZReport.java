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

public class JFrameZReport extends JFrameParent implements TableModelListener 
{
	 private static final long serialVersionUID = 7403716010372922729L;
	 JFrameParent parent = null;
	 java.util.Vector rows;
	 java.util.Vector columns;
	 DefaultTableModel tableModel; 	 
	 String  strTransactionNumber = null;
	 String currency;
	 StringBuffer strPrintStringFinal = new StringBuffer("");
	 Miscellaneous miscInst = Miscellaneous.getInstance();
	 rounding df=new rounding();   
	 java.text.DecimalFormat lDF = new java.text.DecimalFormat("#########0.00");
	 String  PosPrinterPort= "";
	 private String approverid="";
	 private boolean flag=false;
	 private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	 
	 private static final Logger _logger = LoggerFactory.getLogger(JFrameZReport.class);
	 
	public JFrameZReport() 
	{
        
    }
	
	
	/**
	 * The order matters: components must exist before formLoad fills the table, and the panel is
	 * wrapped in the background image only after it has been filled.
	 */
	public JFrameZReport(GraphicsDevice graphicsDevice) 
	{
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
       
    }
	
	
	/**
	 * The approver is set after formLoad has run, so it is used only when the Z record is saved at
	 * print time.
	 */
	public JFrameZReport(JFrameParent parentObj,GraphicsDevice graphicsDevice,String approverId) 
	{
		_logger.info("JFrameSalesnAdjustmentReport ");
		parent = parentObj;
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
		approverid=approverId;
	 }
   
   
   public void setApproverId(String id)
   {
		approverid =id;
   }
   
   
   /**
    * The new row is appended to the vector that backs the table model, and addNotify is called so
    * the table shows it.
    */
   public void addRow(String description, String amount, String para3, String para4,String para5) 
   {
   
	    java.util.Vector r=new java.util.Vector();
		r=createBlankElement(description,amount,para3, para4, para5);
		rows.addElement(r);
		jTable1.addNotify();
   
   }
   
   /**
    * The first hardware settings row whose first field is not blank gives the printer port, and if
    * none has one the port stays empty.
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
			temparr=(String[])TransactionList.get(i);
			// The first field must be non-null and contain more than whitespace before it is taken
			// as the port.
			if(temparr[0] != null && temparr[0].trim().length() > 0) 
			{
		   		PosPrinterPort=temparr[0] ;
				break;
			}   
		}   
    }
    
    
   /**
    * The order of the five values sets which of the five table columns each one appears in.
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
		  
  
   public void formLoad()
   {
   	  _logger.info("Issue_987 : JFrameZreport.formLoad() : BEGIN");
	  jLabelDate.setText(Miscellaneous.getInstance().displayDate());
	  
	  UserManagement userMgt = null;
	  userMgt = UserManagement.getInstance();
	  
	  jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
   	  SetColumnWidth(0,150);
   	  SetColumnWidth(1,125);
   	  SetColumnWidth(2,125);
   	  jTable1.setRowHeight(40);
   	  
   	  ZTable ztable = new ZTable();
   	  // Only the first row returned is checked, and when there are no z-report rows the report is
   	  // built without any start time.
   	  ArrayList zlist = ztable.getZReportDetailsByType("z-report");
   	  if(zlist != null && !zlist.isEmpty()) {
   		String[] zdata = (String[])zlist.get(0);
	    
	    
	    // Times are kept in whole seconds to match the Z report date, which is stored as seconds
	    // since the epoch and multiplied by 1000 when read back.
	    long epoch = System.currentTimeMillis()/1000;
	    new SimpleDateFormat("MM/dd/yyyy");
	    SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		Date cdate = new Date(epoch*1000);
		// The second field of the newest z-report row holds its time in epoch seconds, and a
		// non-numeric value makes parseLong throw here.
		Date zdate = new Date(Long.parseLong(zdata[1])*1000);
		System.out.println("Formated Date: "+format.format(cdate));
		
		Calendar calendarZdateTstamp,calendarCdateTstamp,calendarPreviousDayFourAMTstamp,calendarCurrentDayFourAMTstamp;
		calendarZdateTstamp = Calendar.getInstance();
		calendarCdateTstamp = Calendar.getInstance();
		calendarPreviousDayFourAMTstamp = Calendar.getInstance();
		calendarCurrentDayFourAMTstamp = Calendar.getInstance();
		
		// Clearing first means the fields not set below, such as seconds and milliseconds, stay
		// zero, so the 4 AM boundaries fall exactly on 04:00:00.000.
		calendarZdateTstamp.clear();
		calendarCdateTstamp.clear();
		calendarPreviousDayFourAMTstamp.clear();
		calendarCurrentDayFourAMTstamp.clear();
		
		calendarZdateTstamp.setTimeInMillis(zdate.getTime());
		calendarCdateTstamp.setTimeInMillis(cdate.getTime());
		
		// Calendar.set accepts a day of DATE-1, so on the first of a month the day 0 rolls back to
		// the last day of the previous month because the calendar is lenient by default.
		calendarPreviousDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR), calendarCdateTstamp.get(Calendar.MONTH), calendarCdateTstamp.get(Calendar.DATE)-1, 4, 0);
		calendarCurrentDayFourAMTstamp.set(calendarCdateTstamp.get(Calendar.YEAR), calendarCdateTstamp.get(Calendar.MONTH), calendarCdateTstamp.get(Calendar.DATE), 4, 0);
			
		_logger.info("Issue_987 : calendarZdateTstamp : "+calendarZdateTstamp);
		_logger.info("Issue_987 : calendarCdateTstamp : "+calendarCdateTstamp);
		_logger.info("Issue_987 : calendarPreviousDayFourAMTstamp : "+calendarPreviousDayFourAMTstamp);
		_logger.info("Issue_987 : calendarCurrentDayFourAMTstamp : "+calendarCurrentDayFourAMTstamp);
		
		// The last Z report time is used only when it lies within the current day, which starts at 4 AM
		if(calendarCdateTstamp.get(Calendar.HOUR_OF_DAY)<=4) {
			_logger.info("Issue_987 : DateCondition : 1-0");
			// Before 4 AM the current business day began at 4 AM yesterday, so only a Z report
			// taken after that point and before now narrows the report, for example a Z at 01:30
			// viewed at 03:10 counts, but one from 02:00 the day before does not.
			if(calendarZdateTstamp.compareTo(calendarPreviousDayFourAMTstamp)>0 && calendarZdateTstamp.compareTo(calendarCdateTstamp)<0) {
				_logger.info("Issue_987 : DateCondition : 1-1 (considering z-report time)");
				setDataList(zdata[1]);
			} else {
				_logger.info("Issue_987 : DateCondition : 1-2 (without considering z-report time)");
				setDataList();
			}
		} else {
			_logger.info("Issue_987 : DateCondition : 2-0");
			// From 4 AM onward the business day began at 4 AM today, so a Z report taken at or
			// after that time is used as the start of the data, and an older one leaves the full
			// report in place.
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
	
    
    private void initComponents()
    {
       jPanel1 = new JPanel();
        jButtonPrint = new JButton();
        jButton1 = new JButton();
        jScrollPane1 = new JScrollPane();
        jButtonSupport = new JButton();
        rows = new java.util.Vector();
         columns = new java.util.Vector();
        // Five unnamed columns give the table its shape, and the first three have their widths set
        // in formLoad.
        String  columnNames[] = {"","","","",""};
        addColumns(columnNames);
        tableModel = new DefaultTableModel();
        tableModel.setDataVector(rows,columns);
        jTable1 = new JTable();
        jLabelMode     = new JLabel();
        jTable1.setModel(tableModel);
        jTable1.setEnabled(false);
        jLabelRegisterID = new JLabel();
        jButtonLogo = new JButton();
        jLabelDate = new JLabel();

        getContentPane().setLayout(null);

        // Closing the window does nothing, so the frame can be left only through the Back button
        // or the login screen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Z Report");
        setResizable(false);
        jPanel1.setLayout(null);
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
        FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
        pack();
    }

       
    /**
     * On Back, the parent screen is shown again unless the session has timed out, in which case
     * the login screen is shown instead. This window is disposed in both cases.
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
      * A new row is written only while flag is false, and false is returned when nothing is saved
      * or the save throws.
      */
     public boolean addRecord(ZTable  ztable)
    {
        boolean result = false;
         
        if(!flag)
        {
               /*UPDATING ZQ-TABLE AFTER INSERTING RECORD INTO TANSACTION-TABLE*/
                long ztime = System.currentTimeMillis()/1000 ;
                ztable.setZdate(Long.toString(ztime));
                ztable.setZtype("z-report");

                // The current user is stored only when an employee ID is set, otherwise the user
                // is recorded as "0".
                if(null!=UserManagement.getInstance() && null != UserManagement.getInstance().getEmployeeID() && UserManagement.getInstance().getEmployeeID().trim().length()>0)
                {
                    ztable.setUserid(UserManagement.getInstance().getCurrentUserID());
                }
                else
                    ztable.setUserid("0");

                // A null or blank approver is stored as "0".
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

                ztable.setPosid(UserManagement.getInstance().getRegisterID());
               
                try
                {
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
      * Printing closes the bank when one is open, then records a new Z report row and finally
      * prints the text, so the next report will start from this moment.
      */
     private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) 
     {
		_logger.info(strPrintStringFinal.toString());
		try{
			  syncThransactionData();
			   
			  AccountTransactions transactionObj=new AccountTransactions();  
			  ArrayList dataList=transactionObj.isOpenBank();
			  String actualClosingBal = "";
			  if (dataList != null)
			  {
				  CashBalance cbObj = new CashBalance();
				  ArrayList aList = cbObj.getCloseBalance();
				  
				  if((aList != null) && (aList.size() > 0))
				  {
					  int size = aList.size();
					   // The loop keeps only the last element, so the closing balance taken is the
					   // one from the final row returned.
					   for (int i=0; i< size;i++)
					   {
						   cbObj = (CashBalance)aList.get(i);
						   
					   }
					  _logger.info(" Data from DB ::  "+cbObj.getClosingBalance());
					  actualClosingBal = cbObj.getClosingBalance(); 
				   }
				  else
				  {
					  // With no closing balance on record, the bank is closed with zero.
					  actualClosingBal = "0.00";
				  }
				    
				  // The balance is split at the decimal point to fill the denominations, for
				  // example "125.40" gives 125 one-dollar units and 40 one-cent coins.
				  String[] splitBal = actualClosingBal.split("\\.");
				  AccountTransactions accountTransactionsObj = null;
					accountTransactionsObj = new AccountTransactions();
					accountTransactionsObj.setAmount(Double.parseDouble(actualClosingBal));
					accountTransactionsObj.setTransactionDate("");
					accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
					accountTransactionsObj.setRemarks("");
					accountTransactionsObj.setCustomerID("");
					// Register and employee IDs must be numeric strings, otherwise parseInt throws
					// and the outer catch only logs it, skipping the Z record and the print.
					accountTransactionsObj.setPOSID(Integer.parseInt(UserManagement.getInstance().getRegisterID()));
					accountTransactionsObj.setEmployeeID(Integer.parseInt(UserManagement.getInstance().getEmployeeID()));
					accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
					
					AccountTxnDenominations lDenominations= new AccountTxnDenominations();			
					lDenominations.setPosID(Integer.parseInt(UserManagement.getInstance().getRegisterID() ));
					lDenominations.setTxnDate("");
					lDenominations.setTxnType(Integer.parseInt("2"));
					lDenominations.setTotalAmount(Double.parseDouble(actualClosingBal));
					// The cents are set only when a fractional part is present, so "125" records
					// 125 dollars and no cents.
					if(splitBal.length > 1 && splitBal[1]!=null && !splitBal[1].isEmpty())
										lDenominations.setCoin1Cent(Integer.parseInt(splitBal[1]));
										// This line runs whether or not the cents were set,
										// because only the line above belongs to the if.
										lDenominations.setCurrency1Dollar(Integer.parseInt(splitBal[0]));
																
					accountTransactionsObj.setDenominations(lDenominations);
					accountTransactionsObj.save();
			 } else {actualClosingBal="0";}
				  
                        // The Z record is saved even when no bank was open, and a failed save is
                        // only logged, so printing still goes ahead.
                        ZTable ztable = new ZTable();    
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
         posprinting.printTextWithOutDialog(strPosPrinterData);
               
        }
        catch(Exception excp)
        {
           _logger.info("Exception in JFrameSalesnAdjustmentReport Class "+excp);
        }
    }


	public void setData(JTextField field){
		
	}
   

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

}
