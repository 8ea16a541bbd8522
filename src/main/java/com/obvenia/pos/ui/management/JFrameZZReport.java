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

public class JFrameZZReport extends JFrameParent implements TableModelListener {

	private static final long serialVersionUID = 7403716010372922729L;
	JFrameParent parent = null;
	Vector rows ;
	Vector columns;
	DefaultTableModel tableModel;
	String strTransactionNumber = null;
	String currency;
	
	StringBuffer strPrintStringFinal = new StringBuffer("");
	Miscellaneous miscInst = Miscellaneous.getInstance();
	rounding df=new rounding();
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	String PosPrinterPort = "";
	private String approverId = "";
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;

	public static final Logger _logger = LoggerFactory.getLogger(JFrameZZReport.class);

	public JFrameZZReport() {
	}

	/**
	 * This form has no parent, so the back button would fail on parent; use the three-argument
	 * constructor when a return screen is needed.
	 */
	public JFrameZZReport(GraphicsDevice graphicsDevice) {
	   
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/reports_back.jpg")));
	}

	public JFrameZZReport(JFrameParent parentObj, GraphicsDevice graphicsDevice, String approverid) {

		_logger.info("JFrameSalesnAdjustmentReport ");
		parent = parentObj;
		initComponents();
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
		// The approver is set after formLoad, so it is not available while the data list loads,
		// only when printing.
		this.approverId = approverid;
		setVisible(true);
		// The parent is hidden while this report shows and made visible again by the back button.
		parentObj.setVisible(false);
	}
	
	
	public void setApproverId(String id) {
		this.approverId = id;
	}

	/**
	 * Each row holds exactly five cells to match the five unnamed columns set up in
	 * initComponents; addNotify is called so the table picks up the directly changed row vector.
	 */
	public void addRow ( String description, String amount,String para3, String para4, String para5 )  {
	  Vector t = new Vector();
       t = createBlankElement (description,  amount, para3, para4 , para5) ; 
     
      rows.addElement(t);
      jTable1.addNotify();
    }
	
	/**
	 * The printer port is the first non-blank first column among the hardware settings rows; it
	 * stays "" if none is found.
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
			if ((temparr[0] != null) && (temparr[0].trim().length() > 0)) {
				PosPrinterPort = temparr[0];
				break;
			}
		
		}
	}
	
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
	
    public void formLoad() {
        _logger.info("Issue_987 : JFrameZZreport.formLoad() : BEGIN");
        
        
        jLabelDate.setText(Miscellaneous.getInstance().displayDate());
        UserManagement userMgt = null;
        userMgt = UserManagement.getInstance();
        String registerID = userMgt.getRegisterID();
        jLabelRegisterID.setText("Register ID: " + registerID);
        
        SetColumnWidth(0, 150);
        SetColumnWidth(1,125);
        SetColumnWidth(2, 125);

        jTable1.setRowHeight(40);
        
        // check latest zz exist or not
        ZTable ztable = new ZTable();
        // Only the first entry of the list is used as the latest ZZ report; its second field is
        // the report time in epoch seconds, so "1700000000" becomes 1700000000000 ms.
        ArrayList zlist = ztable.getZReportDetailsByType("zz-report");
        if(zlist != null && !zlist.isEmpty()) {
            String zdata[] = (String[])zlist.get(0);
            long epoch = System.currentTimeMillis()/1000;
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date sysdate = new Date(Long.parseLong(zdata[1])*1000);
            // With a previous ZZ report the data list starts from its time; with none, setDataList
            // loads without a start point.
            setDataList(zdata[1]);
        } else {
            setDataList();
        }
        _logger.info("Issue_987 : JFrameZZreport.formLoad() : END");
    }

  public void addColumns ( String[] colName )  {
    
	 for (int i = 0; i < colName.length; i++) {
        columns.addElement(colName[i]);
     }
    
  } 
	
	public void setTransactionNumber(String strTransactionNo) {
		this.strTransactionNumber = strTransactionNo;
	}

	private void initComponents() {

		jPanel1 = new JPanel();
		jButtonPrint = new JButton();
		jButton1 = new JButton();
		jScrollPane1 = new JScrollPane();
		jButtonSupport = new JButton();
		// rows and columns must exist before setDataVector, because addRow later appends to this
		// same rows vector that the model shares.
		rows = new Vector(); // rows
		columns = new Vector(); // columns
		String[] columnNames = { "", "", "", "", "" };
		addColumns(columnNames);
		tableModel = new DefaultTableModel();
		tableModel.setDataVector(rows, columns);
		jTable1 = new JTable();
		jLabelMode = new JLabel();

		jTable1.setModel(tableModel);
		jTable1.setEnabled(false);
		jLabelRegisterID = new JLabel();
		jButtonLogo = new JButton();
		jLabelDate = new JLabel();
		getContentPane().setLayout(null);

		// Closing the window does nothing, so leaving goes only through the back button, which
		// restores the parent.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("ZZ Report");
		setResizable(false);

		jPanel1.setLayout(null);
		
		// The training label is shown only when the app mode is "training", ignoring case.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {	
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");	
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);			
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
		jButtonPrint.setBounds(507, 687, 105, 57);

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

		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		// On an expired session the parent is not restored; the relogin screen takes over and this
		// frame is closed.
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

	private void jButtonPrintActionPerformed(ActionEvent evt) {
		
		_logger.info(strPrintStringFinal.toString());
		try {
		    // refresh data
		    syncThransactionData();
		    
			AccountTransactions transactionObj = new AccountTransactions();
			ArrayList dataList = transactionObj.isOpenBank();	
			String actualClosingBal = "";
			// The closing balance is saved as a type 2 account transaction only when isOpenBank
			// returns a list; otherwise no balance row is written but the ZZ record is still saved
			// below.
			if(dataList != null) {          
                CashBalance cbObj = new CashBalance();
                ArrayList aList = cbObj.getCloseBalance();
                if(aList != null && aList.size()>0) {
                    int size = aList.size();
                    // The loop keeps only the last CashBalance in the list, so the closing balance
                    // used is whichever row getCloseBalance returns last.
                    for(int i=0;i<size;i++) {
                        cbObj = (CashBalance)aList.get(i);
                    }
                    _logger.info(" Data from DB :: " +" "+cbObj.getClosingBalance());    
                    actualClosingBal = cbObj.getClosingBalance();
                } else {
                    actualClosingBal = "0.00";
                }
				
				// The split is taken from the balance string before parsing, so "12.50" gives 12
				// dollars and 50 cents, while "12.5" gives 5 cents, not 50; the cent count is the
				// raw digits after the point.
				String[] splitBal = actualClosingBal.split("\\.");
				AccountTransactions accountTransactionsObj = null;
				accountTransactionsObj = new AccountTransactions();
				accountTransactionsObj.setAmount(Double.parseDouble(actualClosingBal));
				
				accountTransactionsObj.setTransactionDate("");
				accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
				accountTransactionsObj.setRemarks("");
				accountTransactionsObj.setCustomerID("");
				
				// The register and employee IDs must be numeric strings, or parseInt throws and no
				// record is written.
				accountTransactionsObj.setPOSID(Integer.parseInt(UserManagement.getInstance().getRegisterID()));
				accountTransactionsObj.setEmployeeID(Integer.parseInt(UserManagement
						.getInstance().getEmployeeID()));
				accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
				
				// save balance
				
					AccountTxnDenominations lDenominations =  new AccountTxnDenominations();
					lDenominations.setPosID(Integer.parseInt(UserManagement.getInstance().getRegisterID()));
					lDenominations.setTxnDate("");
					lDenominations.setTxnType(Integer.parseInt("2"));
					lDenominations.setTotalAmount(Double.parseDouble(actualClosingBal));
					
					// the balance may have no fractional part
					if (splitBal.length > 1 && splitBal[1] != null && !splitBal[1].isEmpty()){
						lDenominations.setCoin1Cent(Integer.parseInt(splitBal[1]));
					}
				
					
					// Only the whole-dollar part is stored here; a balance like "-3.25" or one
					// with a grouping separator makes Integer.parseInt throw, which drops to the
					// catch and skips both the Z records and the printout.
					lDenominations.setCurrency1Dollar(Integer.parseInt(splitBal[0]));
				
				accountTransactionsObj.setDenominations(lDenominations);
				accountTransactionsObj.save();
			}else{
				actualClosingBal = "0";
			}
				// A ZZ record is written on every print, even when the bank was not open, and its
				// time is in seconds since the epoch, matching how formLoad reads zdata[1] back.
				ZTable ztable = new ZTable();
				long ztime = System.currentTimeMillis()/1000;
				ztable.setZdate(Long.toString(ztime));
				ztable.setZtype("zz-report");
				ztable.setUserid(UserManagement.getInstance().getCurrentUserID());
				// An empty or null approver is stored as "0".
				if(approverId!=null && approverId.trim().length() > 0)
					ztable.setApproverid(approverId);
				else
					ztable.setApproverid("0");
		
				ztable.setPosid(UserManagement.getInstance().getRegisterID());
				// The plain z-report record is added only after the ZZ record saves, so a failed
				// ZZ save leaves neither row; both rows get separate timestamps and may differ by
				// a second.
				boolean result = ztable.saveData();
				
				if(result) {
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
			// Printing runs whether or not the saves succeeded, and prints strPrintStringFinal as
			// built so far.
			posprinting.printTextWithOutDialog(strPosPrinterData);

		} catch (Exception excp) {
			_logger.info("Exception in JFrameSalesnAdjustmentReport Class " + excp);
		}
	}

	private String approverid = "";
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
		// Only a false flag lets the record be saved; when flag is true this returns false without
		// writing anything.
		if(flag==false) {
			long ztime = System.currentTimeMillis()/1000;
			ztable.setZdate(Long.toString(ztime));
			ztable.setZtype("z-report");
			// The user is stored as "0" when there is no employee ID, but the value stored
			// otherwise is getCurrentUserID, not the employee ID tested here.
			if(UserManagement.getInstance() != null &&  UserManagement.getInstance().getEmployeeID() != null && UserManagement.getInstance().getEmployeeID().trim().length() > 0)
				ztable.setUserid(UserManagement.getInstance().getCurrentUserID());
			else
				ztable.setUserid("0");
				
				// This reads the field approverid, not approverId set by the constructor or
				// setApproverId, so the z-report row gets its own approver value, "0" while that
				// field stays empty.
				if(approverid!=null && approverid.trim().length() > 0)
					ztable.setApproverid(approverid);
				else
					ztable.setApproverid("0");
			
			ztable.setPosid(UserManagement.getInstance().getRegisterID());
			// A save exception is caught here, so the caller only sees false.
			try {
				result = ztable.saveData();
			}catch (Exception e) {
				e.printStackTrace();
				_logger.info("Exception while inserting record into z-table: "+e.getMessage());
			}
		}
		return result;
	}
	
}
