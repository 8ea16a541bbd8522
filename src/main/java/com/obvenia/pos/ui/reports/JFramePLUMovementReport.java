/*
 * Builds and prints a PLU movement report: per-item sales totals and unit counts for the current
 * business day, shown in a Swing table and sent as fixed-width text to the POS printer.
 * Construction runs in a set order: the widgets are built, the printer port is read from hardware
 * settings, then setDataList runs two SQL queries and appends each result row to the Vector that
 * backs the table model. The print handler reads the table back cell by cell and lays out columns
 * one way when the port is "USB" and another way otherwise, then hands the text to
 * PrintReportString. The back button returns to the parent frame, and a separate method reconciles
 * this register's transactions with the central server through CASDataCommunicator.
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
import com.obvenia.utilities.rounding;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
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
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Report window laid out with absolute bounds on a 1024x768 panel. Both constructors call
 * initComponents before anything that touches jTable1, the labels or the rows Vector, because
 * those objects only exist after it has run. The TableModelListener contract is met by a
 * tableChanged body that has no effect.
 */
public class JFramePLUMovementReport extends JFrameParent implements javax.swing.event.TableModelListener{

	private static final long serialVersionUID = 7403716010372922728L;
	/**
	 * Frame that the back button shows again and returns focus to; the parent-taking constructor
	 * sets it, and the single-argument constructor leaves it null.
	 */
	JFrameParent parent = null;
	/**
	 * Row data shared with tableModel: each element is a Vector of cells, appended by addRow and
	 * read back through jTable1 when printing.
	 */
	Vector rows;
	/**
	 * Column header names bound to tableModel together with rows; initComponents fills it with the
	 * four report headings before the model is built.
	 */
	Vector  columns;
	/**
	 * Model built over rows and columns in initComponents and installed on jTable1.
	 */
	DefaultTableModel tableModel;
	String strTransactionNumber=null;
	private DefaultListModel jListModel=null;
	public static final Logger  _logger = LoggerFactory.getLogger(JFramePLUMovementReport.class);
	/**
	 * Port name of the receipt printer, filled by printerPortFromHardwareSettings; the print
	 * handler compares it with "USB", case-sensitively, to choose the line layout.
	 */
	String PosPrinterPort = "";
	/**
	 * Money format with at least one integer digit and exactly two decimals, e.g. 12.5 gives
	 * "12.50" and 0.456 gives "0.46"; it formats totals both when loading rows and when printing
	 * them.
	 */
	DecimalFormat      IDF = new DecimalFormat("#########0.00");
	private JButton jButtonSupport;
	private JButton jButton1;
	private JButton jButtonLogo;
	private JButton jButtonPrint;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabelDate;
	private JLabel jLabelRegisterID;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JLabel jLabelMode;

	/**
	 * Appends one report row to the table. Only the first four arguments end up in the row, since
	 * createBlankElement stores an empty string as the fifth cell.
	 */
	public void addRow(String strValue1, String strValue2, String strValue3, String strValue4, String strValue5){
		Vector r = new Vector();
		r = createBlankElement(strValue1, strValue2, strValue3, strValue4, strValue5);
		// The row goes straight into the rows Vector that setDataVector handed to the model, not
		// through tableModel.addRow, so the model fires no change event for it.
		rows.addElement( r );
		// Asks the table to reconnect with its display so the newly appended row can be shown,
		// since no model event announced it.
		jTable1.addNotify();
	}

	
	/**
	 * Sets PosPrinterPort from the first column of the hardware settings rows, keeping the first
	 * value that is non-null and not blank. With no rows the field keeps its initial empty string;
	 * if every row is blank, it ends up holding the last row's value.
	 */
	public void printerPortFromHardwareSettings(){
		
		HardwareSettingsTableHandler	hardwareTbhObj = new HardwareSettingsTableHandler();
		
		ArrayList TransactionList = new ArrayList();
		// Each element of the returned list is a String array whose first entry is read as the
		// printer port.
		TransactionList = hardwareTbhObj.getHardwareSettings();
		int size=0;
		size = TransactionList.size();
		String temparr[]=null;
		// Scans the rows in list order, so when several rows carry a port, the earliest non-blank
		// one wins.
		for(int i=0;i< size; i++){
			temparr=(String[])TransactionList.get(i);
			PosPrinterPort=temparr[0];
			
			// Stops at the first usable port so later rows cannot overwrite it.
			if(PosPrinterPort!=null && PosPrinterPort.trim().length()>0)
				break;
		}
		
		
			
	}
	
	/**
	 * Builds the cell Vector for one table row. It holds five cells: the first four arguments
	 * followed by an empty string, while the model has only four named columns.
	 */
	public Vector createBlankElement(String strValue1, String strValue2, String strValue3, String strValue4, String strValue5){
		Vector t = new Vector();
			t.addElement(strValue1);
			t.addElement(strValue2);
			t.addElement(strValue3);
			t.addElement(strValue4);
			// The fifth cell is always an empty string, whatever strValue5 holds.
			t.addElement("");
		return t;
	}
	
	/**
	 * The frame is sized, the printer port is loaded and data is read before the window is made
	 * full-screen and given its background panel. formLoad needs the components that
	 * initComponents creates, so the order of these calls matters.
	 */
	public JFramePLUMovementReport(GraphicsDevice graphicsDevice) {
		initComponents();
		this.setSize(846,637);
		setLocation(100,60);
		// This must run before any printing, because the print handler chooses its layout from
		// PosPrinterPort.
		printerPortFromHardwareSettings();
		// Fills the date and register labels and loads the table rows from the database.
		formLoad();
		// Handled by JFrameParent; it receives the screen the frame should occupy.
		setWindowFull(graphicsDevice); 
		// Wraps jPanel1 in the report background image and makes it the content pane, replacing
		// the content pane that initComponents filled.
		setContentPane(wrapInBackgroundImage(this.jPanel1,new ImageIcon("res/images/reports_back.jpg")));
	}	
	
	/**
	 * Same set-up as the single-argument constructor, but it records the calling frame so the back
	 * button can return to it.
	 */
	public JFramePLUMovementReport(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
		_logger.info("JFramePLUMovementReport ");
		// Stored before initComponents so the back-button listener, which reads parent, finds it
		// set.
		parent = parentObj;
		initComponents();
		this.setSize(846,637);
		setLocation(100,60);
		printerPortFromHardwareSettings();
		formLoad();
		setWindowFull(graphicsDevice); 
		setContentPane(wrapInBackgroundImage(this.jPanel1,new ImageIcon("res/images/reports_back.jpg")));
	}
	
	/**
	 * Shows the date and register ID and then loads the report rows; it needs jLabelDate,
	 * jLabelRegisterID and jTable1 to exist already.
	 */
	public void formLoad(){
		// Uses the same displayDate text as the printed report's Date line.
		jLabelDate.setText(Miscellaneous.getInstance().displayDate());
		
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		// The register ID comes from the UserManagement singleton for the current session.
		jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
		// Rows are 40 pixels high, which suits touch screens, and this is set before any rows are
		// added.
		jTable1.setRowHeight(40);
		// Runs the SQL queries and appends one row per item sold; this is the only place in this
		// class where rows are added.
		setDataList();
	}


	/**
	 * Appends each name to the columns Vector in array order; it must run before the model binds
	 * columns, because that Vector supplies the header.
	 */
	public void addColumns(String colName[]){
		for (int i = 0; i < colName.length; i++)
			columns.addElement(colName[i]);
	}
	
	/**
	 * Stores a transaction number on the frame for later use by code outside the methods shown
	 * here.
	 */
	public void setTransactionNumber(String strTransactionNo)
	{
		strTransactionNumber = strTransactionNo;
	}
		
	/**
	 * Creates every widget and places it with absolute coordinates on jPanel1, whose layout is
	 * null. The row and column Vectors are created and bound to a new DefaultTableModel here, so
	 * later calls to addRow and the print handler depend on this method having run first.
	 */
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		jButtonPrint = new JButton();
		jButton1 = new JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		jLabelMode = new JLabel();
		jButtonSupport = new JButton();
		
		// Fresh Vectors for each frame, so a new report never shows rows left over from an earlier
		// instance.
		rows = new Vector();
		columns = new Vector();
		// Header order matches the query's column order in setDataList: UPC, item name, money
		// total, quantity. The print handler reads cells by these indexes, 0 to 3.
		String[] columnNames = {"UPC", "Item", "Total", "Items"};
		addColumns(columnNames);
		//Create a model of the xTable
		tableModel = new DefaultTableModel();
		//Bind the row and column vectors to the model
		tableModel.setDataVector(rows,columns);
		
		jTable1 = new javax.swing.JTable();
		// The model installed here holds the rows and columns Vectors; a disabled table cannot be
		// edited, so every cell stays exactly as setDataList wrote it.
		jTable1.setModel(tableModel);
	    jTable1.setEnabled(false);

	    
	    jLabelRegisterID = new javax.swing.JLabel();
		jLabel1 = new javax.swing.JLabel();
		jButtonLogo = new JButton();
		jLabel2 = new javax.swing.JLabel();
	    jLabelDate = new javax.swing.JLabel();

		// With a null layout, every component needs explicit bounds, which is why each add is
		// followed by setBounds.
		getContentPane().setLayout(null);

		// Closing the window from its title bar does nothing, so the back button is the way out
		// and its session check always runs.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		setTitle("PLU Movement Report");
		setResizable(false);

		jPanel1.setLayout(null);
		
		// The training banner is added only when APP_MODE equals "training", ignoring case; the
		// same test in the print handler adds a training header to the printout.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){ 
		    jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
		    jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
		    jLabelMode.setText("Training Mode");
		    jPanel1.add(jLabelMode);
		    // Placed near the right edge of the 1024-pixel panel.
		    jLabelMode.setBounds(900, 132, 200, 45);
		}
		
		jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
	    jButtonPrint.setIcon(printButtIcon);
	    jButtonPrint.setFont(new java.awt.Font("Arial", 1, 20));
	    jButtonPrint.setBorderPainted(false);
	    // The print button reads the table as it stands at that moment and sends the text to the
	    // printer.
	    jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPrintActionPerformed(evt);
			}});
	    jPanel1.add(jButtonPrint);
	    jButtonPrint.setBounds(507, 687, 105, 57);
	    
	    ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
	    jButton1.setIcon(backButtIcon);
	    
	    jButton1.setFont(new java.awt.Font("Arial", 1, 20));
	    jButton1.setBorderPainted(false);
	    // The back button shows the parent again or, if the session has expired, opens the login
	    // screen; in both cases this frame is disposed.
	    jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}});
	    jPanel1.add(jButton1);
	    jButton1.setBounds(887, 537, 97, 94);
	    // Click handlers on the scroll pane and the table lead to empty methods, so clicks on the
	    // grid have no effect.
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
        // The table is shown inside the scroll pane, so the header row and scrolling work once
        // there are more rows than fit in 330 pixels.
        jScrollPane1.setViewportView(jTable1);
        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(180, 240, 640, 330);
        
        
	    jLabelRegisterID.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelRegisterID.setText("RegisterID");
		jPanel1.add(jLabelRegisterID);
		jLabelRegisterID.setBounds(360, 150, 150, 15);
		
		jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14));
		jLabel1.setText("PLU Movement Report");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(470, 90, 200, 17);
		
		ImageIcon supportIcon = null;
		// The icon shows whether live support is available, and the click handler repeats the same
		// check before it acts.
		if(Miscellaneous.isLiveSupportAvailable()) 
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		// Loaded from the working directory; a missing file still gives a non-null ImageIcon, so
		// the button simply shows no image.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon!=null)
			jButtonLogo.setIcon(logoIcon);
		
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(93,83,110,110);
		
		jPanel1.add(jLabel2);
		jLabel2.setBounds(360, 204, 60, 20);
		
		jLabelDate.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jLabelDate);
		jLabelDate.setBounds(360, 200, 90, 20);
		
		getContentPane().add(jPanel1);
		// The panel covers a 1024x768 screen, larger than the 846x637 size set in the constructors
		// before the window goes full-screen.
		jPanel1.setBounds(0, 0, 1024, 768);
		// Connects the application's function-key actions to this panel and frame.
		FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
		pack();
		
	}
	/**
	 * Back-button handler. If the session is still valid it shows the parent frame full-screen
	 * again and disposes this one; otherwise it opens the login screen first. This frame is
	 * disposed in both cases.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		// Checks the session before touching the parent, so an expired session never brings back
		// the previous screen.
		if(!UserManagement.getInstance().sessionTimedout()){
		    ((JFrameParent)this.parent).submitFlag=false;
		    this.parent.setVisible(true);
		    this.parent.setWindowFull(graphicsDevice);
			this.dispose();
		}
		else{
			// The login screen is opened before this frame is disposed, so something stays on
			// screen.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Kept as the target of the table's mouse listener; clicks on rows do nothing.
	 */
	private void jTable1MouseClicked(MouseEvent evt){

	}
    private void jScrollPane1MouseClicked(MouseEvent evt){

	}
    /**
     * Builds the whole printout in one StringBuffer. The parts are: an optional training banner, a
     * centred title, the register, store, venue and date lines, a header of UPC/ITEM/TOTAL/ITEMS
     * in 16/15/10/6 columns, then one block per table row. Each row is laid out by the USB or the
     * non-USB scheme, followed by an overflow segment for long names. The text is logged and sent
     * to PrintReportString, and any exception is logged, not shown.
     */
    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
    	StringBuffer strPrintString = new StringBuffer("");
		 
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		String substr=null;
		String s  = null;
		String ItemName = null;
		int intNamelength = 0;

    // Same test as the on-screen banner, so training-mode printouts are marked at the top.
    if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
    {
        strPrintString.append("\r\n");
        strPrintString.append("\t\tTraining Mode");
        strPrintString.append("\r\n");
        strPrintString.append("------------------------------------------------");
        strPrintString.append("\r\n");
    }

		
		strPrintString.append("\r\n");
		String reportTitle="PLU MOVEMENT REPORT";
		// Centres the title by padding it on the left. For the 19-character title the width is 24
		// + 19/2 = 24 + 9 = 33 with integer division, which sets it around the middle of a
		// 48-column line.
		strPrintString.append(misc.getPrintLPAD(reportTitle, 24+reportTitle.length()/2)); 
        strPrintString.append("\r\n");
        strPrintString.append("Register : "+UserManagement.getRegisterName());
        strPrintString.append("\r\n");
        strPrintString.append("Store : "+UserManagement.getStoreName());
        strPrintString.append("\r\n");
        strPrintString.append("Venue : "+UserManagement.getVenueName());
        strPrintString.append("\r\n");        
        strPrintString.append("Date : "+Miscellaneous.getInstance().displayDate());
        strPrintString.append("\r\n");        

        // Both branches print the same header widths (16 + 15 + 10 + 6 = 47 columns) and differ
        // only in the length of the first dashed rule.
        if(PosPrinterPort.equals("USB"))
        {   
        	strPrintString.append("-----------------------------------------------");
        	strPrintString.append("\r\n");
        	strPrintString.append(misc.getPrintRPAD("UPC",16));
        	strPrintString.append(misc.getPrintRPAD("ITEM",15));
        	strPrintString.append(misc.getPrintLPAD("TOTAL",10));
        	strPrintString.append(misc.getPrintLPAD("ITEMS",6));
        	strPrintString.append("\r\n");
        	strPrintString.append("------------------------------------------------");
        }		
        else
        {
        	strPrintString.append("------------------------------------------------");
        	strPrintString.append("\r\n");
        	strPrintString.append(misc.getPrintRPAD("UPC",16));
        	strPrintString.append(misc.getPrintRPAD("ITEM",15));
        	strPrintString.append(misc.getPrintLPAD("TOTAL",10));
        	strPrintString.append(misc.getPrintLPAD("ITEMS",6));
        	strPrintString.append("\r\n");
        	strPrintString.append("------------------------------------------------");
        }        
        
        strPrintString.append("\r\n");

		// One printout block per table row, in table order, which is UPC order from the query. A
		// row whose total cell cannot be parsed as a number throws out of the loop, and nothing is
		// printed.
		for(int i=0;i<jTable1.getRowCount();i++)
		{
			String subText =" ";
			// Column 0 holds the UPC as text; s is also used later to choose the continuation-line
			// indent.
			s = jTable1.getValueAt(i,0).toString();
			
			System.out.println("S PRINT VALUE"+s);
			
			// USB printer: item name is split by its length, the remainder goes on a continuation line
			if(PosPrinterPort.equals("USB"))
			{
				
				if ( s.length()==15){
					 s = "000000000000000".substring(0, 15-s.length()) + s;
				}else if ( s.length()==14){
					 s = "00000000000000".substring(0, 14-s.length()) + s;
				}else if ( s.length()==13){
					 s = "0000000000000".substring(0, 13-s.length()) + s;
				}else if ( s.length()==12){
					 s = "000000000000".substring(0, 12-s.length()) + s;
				}else if ( s.length()==16){
					 s = "0000000000000000".substring(0, 16-s.length()) + s;
				}
				
				 // The UPC takes the first 16 columns, matching the UPC width in the header.
				 if ( s.length()==12){
					 strPrintString.append(misc.getPrintRPAD(s+"", 16));
				}else{
					strPrintString.append(misc.getPrintRPAD(s+"", 16));
				}
				
				
				// The USB layout depends on the length of the item name: each branch below handles
				// exactly one length from 1 to 40. Names of 1 to 15 characters go whole into the
				// ITEM column. Longer names print their first 6 characters there and move the rest
				// to a continuation line.
				int itemDescLen = 0;
				itemDescLen = jTable1.getValueAt(i,1).toString().length();
				String tempDesc = "";
				
				// Each test such as ">= 1 && < 2" matches a single length, so the inner equality
				// check is always true once the branch is entered.
				if(itemDescLen >=1 && itemDescLen < 2){
					if(itemDescLen == 1){
						// For lengths 1 to 15, tempDesc is the whole name and subText is taken
						// from the end of the name to itself, which is an empty string, so no
						// continuation line follows.
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,1);
						subText = jTable1.getValueAt(i,1).toString().substring(1,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					// The total column is re-parsed and re-formatted with IDF; for example, the
					// cell "5.5" prints as "5.50" right-aligned in 10 columns.
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));				
					// An empty or all-space subText skips the continuation line, so short names
					// use a single line.
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 13));
						strPrintString.append(misc.getPrintRPAD(subText+"", 10));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=2 && itemDescLen < 3){
					if(itemDescLen == 2){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,2);
						subText = jTable1.getValueAt(i,1).toString().substring(2,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));		
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 13));
						strPrintString.append(misc.getPrintRPAD(subText+"", 10));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=3 && itemDescLen < 4){
					if(itemDescLen == 3){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,3);
						subText = jTable1.getValueAt(i,1).toString().substring(3,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));	
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 13));
						strPrintString.append(misc.getPrintRPAD(subText+"", 10));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=4 && itemDescLen < 5){
					if(itemDescLen == 4){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,4);
						subText = jTable1.getValueAt(i,1).toString().substring(4,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));			
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");				
						strPrintString.append(misc.getPrintRPAD(" ", 12));
						strPrintString.append(misc.getPrintRPAD(subText+"", 10));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=5 && itemDescLen < 6){
					if(itemDescLen == 5){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,5);
						subText = jTable1.getValueAt(i,1).toString().substring(5,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));	
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 13));
						strPrintString.append(misc.getPrintRPAD(subText+"", 10));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=6 && itemDescLen < 7){
					if(itemDescLen == 6){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));	
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 13));
						strPrintString.append(misc.getPrintRPAD(subText+"", 15));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 4));
					}
				}
				else if(itemDescLen >=7 && itemDescLen < 8){
					if(itemDescLen == 7){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,7);
						subText = jTable1.getValueAt(i,1).toString().substring(7,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						// For longer names, the indent before the rest of the name is chosen by
						// the length of the UPC text s, with a fallback width for other lengths.
						// The widths differ from branch to branch and are tuned for each name
						// length.
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 14));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 15));	
						// The rest of the name is right-padded to a width that varies by branch,
						// then followed by seven and five spaces for the empty TOTAL and ITEMS
						// positions.
						strPrintString.append(misc.getPrintRPAD(subText+"", 1));
						strPrintString.append(misc.getPrintLPAD(" ", 9));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=8 && itemDescLen < 9){
					if(itemDescLen == 8){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,8);
						subText = jTable1.getValueAt(i,1).toString().substring(8,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));	
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						strPrintString.append(misc.getPrintRPAD(subText+"", 3));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=9 && itemDescLen < 10){
					if(itemDescLen == 9){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,9);
						subText = jTable1.getValueAt(i,1).toString().substring(9,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));	
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 14));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 14));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 13));
						strPrintString.append(misc.getPrintRPAD(subText+"", 5));
						System.out.println("subtext is : "+subText);
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=10 && itemDescLen < 11){
					if(itemDescLen == 10){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,10);
						subText = jTable1.getValueAt(i,1).toString().substring(10,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));			
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						strPrintString.append(misc.getPrintRPAD(subText+"", 5));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				
				else if(itemDescLen >=11 && itemDescLen < 12){
					if(itemDescLen == 11){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,11);
						subText = jTable1.getValueAt(i,1).toString().substring(11,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						strPrintString.append(misc.getPrintRPAD(subText+"", 6));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=12 && itemDescLen < 13){
					if(itemDescLen == 12){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,12);
						subText = jTable1.getValueAt(i,1).toString().substring(12,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						
						
						strPrintString.append(misc.getPrintRPAD(subText+"", 7));
						System.out.println("subtext is : "+subText);
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=13 && itemDescLen < 14){
					if(itemDescLen == 13){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,13);
						subText = jTable1.getValueAt(i,1).toString().substring(13,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						
						
						strPrintString.append(misc.getPrintRPAD(subText+"", 8));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=14 && itemDescLen < 15){
					if(itemDescLen == 14){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,14);
						subText = jTable1.getValueAt(i,1).toString().substring(14,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 14));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 14));
						
						
						strPrintString.append(misc.getPrintRPAD(subText+"", 11));
						System.out.println("subtext is : "+subText);
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=15 && itemDescLen < 16){
					if(itemDescLen == 15){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,15);
						subText = jTable1.getValueAt(i,1).toString().substring(15,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
					if(subText!=null && subText.toString().trim().length()>0 && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						strPrintString.append(misc.getPrintRPAD(subText+"", 10));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=16 && itemDescLen < 17){
					if(itemDescLen == 16){
						// From 16 characters on, only the first 6 characters stay in the ITEM
						// column. For example, "Chocolate Chip Cookie" (21 characters) gives
						// "Chocol" here and "ate Chip Cookie" as subText.
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					} 
					// With the shorter name, the ITEM, TOTAL and ITEMS widths in these branches
					// differ from the header's 15/10/6; each branch sets its own.
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 12));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					// Unlike the shorter-name branches, this test does not trim, so a subText made
					// of several spaces still produces a continuation line.
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 13));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 14));						
						strPrintString.append(misc.getPrintRPAD(subText+"", 13));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=17 && itemDescLen < 18){
					if(itemDescLen == 17){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					} 
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 12));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 15));		
						strPrintString.append(misc.getPrintRPAD(subText+"", 14));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=18 && itemDescLen < 19){
					if(itemDescLen == 18){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					} 
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 14));		
						strPrintString.append(misc.getPrintRPAD(subText+"", 14));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=19 && itemDescLen < 20){
					if(itemDescLen == 19){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 13));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 6));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 15));		
						strPrintString.append(misc.getPrintRPAD(subText+"", 15));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=20 && itemDescLen < 21){
					if(itemDescLen == 20){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 16));		
						strPrintString.append(misc.getPrintRPAD(subText+"", 15));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=21 && itemDescLen < 22){
					if(itemDescLen == 21){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						strPrintString.append(misc.getPrintRPAD(subText+"", 16));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=22 && itemDescLen < 23){
					if(itemDescLen == 22){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						strPrintString.append(misc.getPrintRPAD(subText+"", 17));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=23 && itemDescLen < 24){
					if(itemDescLen == 23){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						strPrintString.append(misc.getPrintRPAD(subText+"", 18));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=24 && itemDescLen < 25){
					if(itemDescLen == 24){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 6));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 16));			
						strPrintString.append(misc.getPrintRPAD(subText+"", 19));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=25 && itemDescLen < 26){
					if(itemDescLen == 25){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 17));			
						strPrintString.append(misc.getPrintRPAD(subText+"", 20));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=26 && itemDescLen < 27){
					if(itemDescLen == 26){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 16));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 15));
						strPrintString.append(misc.getPrintRPAD(subText+"", 21));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=27 && itemDescLen < 28){
					if(itemDescLen == 27){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 13));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						strPrintString.append(misc.getPrintRPAD(subText+"", 22));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=28 && itemDescLen < 29){
					if(itemDescLen == 28){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 12));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						strPrintString.append(misc.getPrintRPAD(subText+"", 23));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=29 && itemDescLen < 30){
					if(itemDescLen == 29){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 12));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 6));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						strPrintString.append(misc.getPrintRPAD(subText+"", 24));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=30 && itemDescLen < 31){
					if(itemDescLen == 30){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 12));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 20));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						strPrintString.append(misc.getPrintRPAD(subText+"", 25));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=31 && itemDescLen < 32){
					if(itemDescLen == 31){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 12));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 8));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 17));
						strPrintString.append(misc.getPrintRPAD(subText+"", 26));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=32 && itemDescLen < 33){
					if(itemDescLen == 32){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						if(s.length()==12)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==13)
							strPrintString.append(misc.getPrintRPAD(" ", 18));
						else if(s.length()==14)
							strPrintString.append(misc.getPrintRPAD(" ", 20));
						else if(s.length()==15)
							strPrintString.append(misc.getPrintRPAD(" ", 20));
						else 
							strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 26));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=33 && itemDescLen < 34){
					if(itemDescLen == 33){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						// From 33 characters on, the indent no longer depends on the UPC length:
						// it is a fixed 19 columns.
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 26));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=34 && itemDescLen < 35){
					if(itemDescLen == 34){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 26));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=35 && itemDescLen < 36){
					if(itemDescLen == 35){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 26));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=36 && itemDescLen < 37){
					if(itemDescLen == 36){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 27));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=37 && itemDescLen < 38){
					if(itemDescLen == 37){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 28));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=38 && itemDescLen < 39){
					if(itemDescLen == 38){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 28));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=39 && itemDescLen < 40){
					if(itemDescLen == 39){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 29));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				else if(itemDescLen >=40 && itemDescLen < 41){
					if(itemDescLen == 40){
						tempDesc = jTable1.getValueAt(i,1).toString().substring(0,6);
						subText = jTable1.getValueAt(i,1).toString().substring(6,itemDescLen);
					}
					strPrintString.append(misc.getPrintRPAD(tempDesc+"", 11));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 7));
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 7));			
					if(subText!=null && !subText.equals(" ")){
						strPrintString.append("\r\n");
						strPrintString.append(misc.getPrintRPAD(" ", 19));
						strPrintString.append(misc.getPrintRPAD(subText+"", 29));
						strPrintString.append(misc.getPrintLPAD(" ", 7));
						strPrintString.append(misc.getPrintLPAD(" ", 5));
					}
				}
				
				
				
			}
			else
			{
				System.out.println(" Inside the Else Block......");
				
				
				if ( s.length()==15){
					 s = "000000000000000".substring(0, 15-s.length()) + s;
				}else if ( s.length()==14){
					 s = "00000000000000".substring(0, 14-s.length()) + s;
				}else if ( s.length()==13){
					 s = "0000000000000".substring(0, 13-s.length()) + s;
				}else if ( s.length()==12){
					 s = "000000000000".substring(0, 12-s.length()) + s;
				}else if ( s.length()==16){
					 s = "0000000000000000".substring(0, 16-s.length()) + s;
				}
				
				 if ( s.length()==12){
					 strPrintString.append(misc.getPrintRPAD(s+"", 16));
				}else{
					strPrintString.append(misc.getPrintRPAD(s+"", 16));
				}
				
				
				// The non-USB layout keeps every row on one line: the full name padded to 15, the
				// total formatted with IDF in 10 columns and the quantity in 6, matching the
				// header.
				strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i,1).toString(), 15));				
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i,2).toString()))+"", 10));
				strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i,3).toString()+"", 6));
				// This line break ends the row here, so in this layout any overflow segment below
				// starts on a new line. A row without overflow is followed by an empty line,
				// because another line break is added after the overflow step.
				strPrintString.append("\r\n");
				
				System.out.println("PLU Movement Report "+strPrintString);
			}

			// Overflow step for both layouts: names longer than 15 characters contribute the text
			// from index 16 to the end. For example, the 21-character "Chocolate Chip Cookie"
			// gives "ookie".
			if(jTable1.getValueAt(i,1).toString().length()>15)
			{
				intNamelength = jTable1.getValueAt(i,1).toString().length();
				substr = jTable1.getValueAt(i,1).toString().substring(16,intNamelength);
			}
			else
			{
				substr="";
				
			}
			
			// The segment is printed after 16 blank columns and padded to 28, on whatever line is
			// current: after the USB row or continuation text, or on the new line started in the
			// non-USB branch.
			if(substr.toString().trim().length()>0)
			{
				strPrintString.append(misc.getPrintRPAD("", 16));
				strPrintString.append(misc.getPrintRPAD(substr+"", 28));
				strPrintString.append(misc.getPrintLPAD("", 10));
				strPrintString.append(misc.getPrintLPAD("", 6));
			}
			
			// Ends the row's block; in the USB layout this is the only line break after a row.
			strPrintString.append("\r\n");
		}
		// Leaves six blank lines after the last row.
		strPrintString.append("\r\n\r\n\r\n\r\n\r\n\r\n");
		
		_logger.info(strPrintString.toString());
			 // Printing failures, including ones raised while building the print job, are caught
			 // and logged, and the user gets no dialog.
			 try {
            _logger.info(strPrintString.toString());
            String strPosPrinterData = strPrintString.toString();
            PrintReportString posprinting = new PrintReportString();
            // Sends the text to the printer without showing a print dialog.
            posprinting.printTextWithOutDialog(strPosPrinterData); 
        } catch (Exception excp) {
             _logger.error("Exception in JFrameDeptTotalsReport Class ", excp);
			}
		
		
	}
    /**
     * Joins the tokens split on the space character, dropping every space: "12 34 5" becomes
     * "12345". Tabs and other whitespace are kept, and a null argument throws NullPointerException
     * from StringTokenizer.
     */
    public String removeSpaces(String s) {
        StringTokenizer st = new StringTokenizer(s," ",false);
        String t="";
          while (st.hasMoreElements()) t+=st.nextElement();
            return t;
    }

	
	
	/**
	 * Accepts a text field and does nothing with it.
	 */
	public void setData(javax.swing.JTextField txtT){
		
	}
	
	
	/**
	 * Loads the report rows in two steps through the central TableHandler. The first query lists
	 * departments that have sales in the current business day; the second sums each item's money
	 * and quantity within those departments over the same window. Each result row becomes a table
	 * row through addRow. If either query returns null, or no department has sales, the table
	 * stays empty.
	 */
	public void setDataList(){
		
		
		_logger.debug("Getting PLU Movement Report");
		// Queries go to the central database through a shared TableHandler instance.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");

		rounding roundIndTotal = new rounding();
		
		String pluReportQry = null;
		
		// Departments with sales in the current business day (starting at 04:00)
		pluReportQry="SELECT d.departmentid,d.name department,round(sum(if(transactiontype in(1,9),t.Quantity*t.rate-t.discount-t.coupanamt,(-1)*(t.Quantity*t.rate-t.discount-t.coupanamt))),2) total "+
		"FROM postransactionsitemdetails t,item i,department d,postransactions p "+
		"WHERE t.itemid=i.itemid "+
			"AND i.departmentid=d.departmentid "+
			"AND p.transactionnumber = t.transactionnumber "+
			"AND if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) "+
			"group by d.departmentid";

		// Each returned row is a String array; column 0 is the department ID and is the only
		// column used here. The money expression counts transaction types 1 and 9 as positive and
		// all other types as negative. For example, quantity 2 at rate 3.00 with discount 0.50 and
		// no coupon gives 5.50, or -5.50 for any other type. The window runs from 04:00 today to
		// 04:00 tomorrow when the current hour is 4 or later.
		ArrayList datalist = tb.executeQuery(pluReportQry);
        // A null result means the query gave no list, and the report stays empty.
        if (datalist != null){

        	String plumQry = null;
        	int size=datalist.size();
        	String tempArr[]=null;
        	String tempIdList = "";
        	// Builds a comma-separated list of department IDs for the IN clause of the second
        	// query; for example, IDs 3 and 7 give "3,7," before the trailing comma is removed.
        	for (int i = 0; i < size; i++) {
                tempArr = (String[]) datalist.get(i);
                tempIdList += tempArr[0].trim() +",";
                tempArr = null;
            }
        	
        	// With no departments, the second query is skipped, because an empty IN () list would
        	// not be valid SQL.
        	if(tempIdList.trim().length()>0)
        	{
        		// Drops the trailing comma left by the loop, turning "3,7," into "3,7".
        		tempIdList = tempIdList.substring(0,tempIdList.length()-1);

				// Per-item totals for those departments, ordered by zero-padded UPC
				plumQry ="select i.upc ItemNumber,i.name Item,round(sum(if(transactiontype IN(1,9),t.Quantity*t.rate-t.discount-t.coupanamt,(-1)*(t.Quantity*t.rate-t.discount-t.coupanamt))),2) total,sum(if(transactiontype IN(1,9),t.quantity,((-1)*t.quantity))) Items from item i,postransactionsitemdetails t ,postransactions p where i.itemid=t.itemid and i.departmentid in ("+tempIdList+") and p.transactionnumber = t.transactionnumber and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)"+
				" group by t.itemid order by lpad(i.upc, 16, '0')";
			// Rows are grouped by item and sorted by the UPC left-padded with zeros to 16
			// characters, so "123" sorts as "0000000000000123", ahead of longer codes. Columns are
			// UPC, name, total and quantity, in the order of the table headers.
			ArrayList datalist2 = tb.executeQuery(plumQry);
		        if (datalist2 != null){
		        	int size2=datalist2.size();
		        	String tempArr2[]=null;
		        	for (int j = 0; j < size2; j++) {
		                tempArr2 = (String[]) datalist2.get(j);
		                
		                // The total is formatted with IDF before it is stored, so the table shows
		                // two decimals; the print handler parses this text back into a number.
		                addRow(tempArr2[0],tempArr2[1],IDF.format(Double.parseDouble(tempArr2[2])),tempArr2[3],"");
	                }
		        	
		        }
        	}
		        
		}	

	}


	/**
	 * Compares the transactions of this register on the central server with the local ones
	 * and, after confirmation, sends the unmatched ones to the server.
	 **/
	public void compareLocalAndServerTransactions() {
		
		// Works only when the server is reachable: it shows a "Please wait" window, fetches four
		// kinds of records for this register from the server and locally, and works out the
		// unmatched ones of each kind. If any kind has unmatched records and the user confirms, it
		// sends them to the server in a fixed order. When the server is unreachable, it only shows
		// a message.
		CASDataCommunicator lCommunicator = null;
		ArrayList lPosTransactionsList = null;
		ArrayList lPosTransactionsItemList = null;
		ArrayList lPosTransactionsSplitTenderList = null;
		ArrayList lPCCTransactionsList= null;
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null;
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList= null;
		ArrayList lUnMatchedTransactionsList = null;
		ArrayList lUnMatchedTransactionsItemList = null;
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList= null;
		UserManagement lUserManagement = null;
		String lCurrentRegister = null;
				
		/* Initialization */
		lCommunicator = new CASDataCommunicator();
		
		/* Checking the connectivity */
		if (lCommunicator.isConnectedWithServer()) {
			// Plain frame used as a busy notice; its close button does nothing and it is disposed
			// at the end of the connected branch.
			JFrame dlg = new JFrame("Synchronization in Progress");
			dlg.getContentPane().setLayout(new BorderLayout());
			dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
			dlg.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		    dlg.setSize(300, 100);
			dlg.setLocationRelativeTo(this);		
			dlg.setResizable(false);
			dlg.setVisible(true);
			
			// Every fetch is limited to the register ID of the current session.
			lUserManagement = UserManagement.getInstance();
			lCurrentRegister = lUserManagement.getRegisterID();
			
			/* Fetching data from central server */
			 lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,null,null,null,null,null,true);
			 // The final boolean picks the source: the calls passing true read from the central
			 // server, and the matching calls passing false read the terminal's own records.
			 lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,lCurrentRegister,null,null,null,null,null,true);
			 lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,null,null,null,null,null,true);
			 lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,null,null,null,null,null,true);
			
			/* Fetching data from point of sale terminal */
			 lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,null,null,null,null,null,false);
			 // Local counterparts of the server fetches, taken with the same filters so each pair
			 // can be compared.
			 lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,lCurrentRegister,null,null,null,null,null,false);
			 lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,null,null,null,null,null,false);
			 lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,null,null,null,null,null,false);
			
			/* Checking the mismatches */
			 lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
			 // Each unmatched list comes from comparing a server list with its local counterpart
			 // of the same kind.
			 lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
			 lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
			 lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
			 // The busy notice is hidden before the confirmation dialog so it does not cover it.
			 dlg.setVisible(false);
			/* If there is any mismatch ask user for synchronization. synchronize them when there is connection between
			 * centralserver and point of sale terminal
			 */
			if ((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) 
					|| (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) 
					|| (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) 
					|| (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) ) {
				
				// Answering anything but Yes, including closing the dialog, leaves the data
				// unchanged.
				int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
				// The busy notice is shown again while updates run and hidden afterwards.
				if (lSelection == JOptionPane.YES_OPTION) {
					dlg.setVisible(true);
					// Updates go in this order: card-charge records, item details, transactions,
					// then split-tender details. A null or empty list for a kind is skipped.
					if (lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) {
						lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
					}
					if (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) {
						lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
					}
					if (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) {
						lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
					}
					if (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
						lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
					}
					dlg.setVisible(false);
				}
			}
			// Disposed on every connected path, whether or not anything was synchronised.
			dlg.dispose();
		} else {
			// Shown when the connectivity check fails; nothing is fetched or changed.
			JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
		}
	}
	/**
	 * Part of the TableModelListener contract; it assigns a local and returns, so model events
	 * cause no action here.
	 */
	public void tableChanged(TableModelEvent source) {
		String msg = "";
	}
	/**
	 * Opens the support choice only when live support is available, the same check that picked the
	 * button's icon; otherwise the click does nothing.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
	   	if(Miscellaneous.isLiveSupportAvailable()){
	    		// Turns off always-on-top so the support window opened next can appear in front of
	    		// this frame.
	    		setAlwaysOnTop(false);
	    		new SupportTypeSelection();
	    }
	}
}
