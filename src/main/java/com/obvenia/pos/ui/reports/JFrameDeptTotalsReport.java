/*
 * Builds a full-screen Swing report of today's sales per department and prints the same rows as
 * fixed-width text on the point-of-sale printer. Each constructor builds the widgets in
 * initComponents, reads the printer port from the hardware settings, then calls formLoad, which
 * fills the header labels and calls setDataList. setDataList runs two SQL aggregates and appends
 * rows to the vector behind the table model. The print button reads the rows back out of jTable1
 * rather than querying again, so the printout matches what was loaded when the frame opened. A
 * separate method compares this register's transaction records in two fetches and, after the user
 * confirms, sends the unmatched entries to update methods that adjust the central server's
 * records.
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
import java.awt.GraphicsDevice;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The frame keeps its own rows and columns vectors as the backing store of tableModel, which lets
 * addRow append to rows directly. It declares TableModelListener, but its tableChanged body takes
 * no action.
 */
public class JFrameDeptTotalsReport extends JFrameParent implements TableModelListener{
	private static final Logger _logger = LoggerFactory.getLogger(JFrameDeptTotalsReport.class);
	private static final long serialVersionUID = 7403716010372922725L;
	JFrameParent parent = null;
	/**
	 * Row data for the table: a Vector of three-element Vectors (name, formatted total, item
	 * count). initComponents hands it to tableModel through setDataVector, and addRow appends to
	 * it.
	 */
	Vector rows;
	/**
	 * Column headers, filled by addColumns before the model is built. Their count of three must
	 * match the element count of each row vector that createBlankElement returns.
	 */
	Vector columns;
	DefaultTableModel tableModel;
	String strTransactionNumber = null;
	private DefaultListModel jListModel = null;
    /**
     * Holds the first non-blank port value from the hardware settings. The print handler compares
     * it with "USB" to choose between its two row layouts, so it must be set before printing.
     */
    String PosPrinterPort="";
    /**
     * Formats amounts with no grouping separator, at least one integer digit and exactly two
     * decimals: 1234.5 becomes "1234.50", 0.456 becomes "0.46" and -9 becomes "-9.00". setDataList
     * formats with it when loading, and the print handler formats the same strings again after
     * parsing them back.
     */
    DecimalFormat IDF = new DecimalFormat("#########0.00");
	private javax.swing.JButton jButtonSupport;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonPrint;
    private javax.swing.JLabel jLabelDate;
    private javax.swing.JLabel jLabelRegisterID;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTable jTable1;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JLabel jLabel1;
    
    /**
     * Builds the same frame as the two-argument constructor, but parent stays null. Only the
     * two-argument form sets the frame that the back button shows again.
     */
    public JFrameDeptTotalsReport(GraphicsDevice graphicsDevice) {
        // initComponents creates jTable1 and the labels that formLoad writes, so it must run
        // first. formLoad then fills the table through setDataList before the frame is sized to
        // the screen.
        initComponents();
    
        setSize(846, 637);
        this.setLocation(100,60);
        printerPortFromHardwareSettings();
        formLoad();
        setWindowFull(graphicsDevice);
        
        // The content pane is replaced only after jPanel1 holds every widget and the rows are
        // loaded, so all of it goes into the wrapped pane together.
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
        
    }
    
    /** Creates new form JFrameDeptTotalsReport */
    public JFrameDeptTotalsReport(JFrameParent  parentObj,GraphicsDevice graphicsDevice) {
    	_logger.info("JFrameDeptTotalsReport ");
    	_logger.info("[ Description  ,Amount ,  # items ]");
    	// parent is set before initComponents. It is the frame that the back button makes visible
    	// again and whose submitFlag it clears.
    	parent = parentObj;
        initComponents();
    
        setSize(846, 637);
        this.setLocation(100,60);
        printerPortFromHardwareSettings();
        formLoad();
        setWindowFull(graphicsDevice);
        
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/reports_back.jpg")));
        
    }
    
    
    
    
    /**
     * Appends one table row from the three strings, in column order. It writes into rows, the
     * vector already installed in tableModel, instead of calling the model's addRow, so no
     * row-inserted event is fired; the addNotify call on the table is the only refresh step taken.
     * setDataList calls it once for each department and once more for the total line.
     */
    public void addRow(String description, String amount, String items){
        
    Vector r = new Vector();
    // The Vector created on the line above is replaced at once by the one createBlankElement
    // returns.
    r =  createBlankElement( description, amount, items );
    _logger.debug(r.toString());
    rows.addElement ( r );
    jTable1.addNotify ();
    
    }
	
    /**
     * Scans the hardware settings rows in order and stops at the first row whose first column is
     * non-null and non-blank, leaving that value in PosPrinterPort. Example: rows whose first
     * columns are "", "USB" and "COM1" stop at "USB". If no row qualifies, the field keeps the
     * last row's first column, which may be null or blank. With no rows at all, it keeps its
     * initial empty string.
     */
    public void printerPortFromHardwareSettings(){
        HardwareSettingsTableHandler hardwareTbhObj=new HardwareSettingsTableHandler();
        ArrayList TransactionList = new ArrayList();
        TransactionList =hardwareTbhObj.getHardwareSettings();
        int size=0;
        size=TransactionList.size();
        String tempArr[] = null;
        for (int i = 0; i < size; i++) {
            tempArr = (String[]) TransactionList.get(i);
            PosPrinterPort = tempArr[0];

            // trim() makes a value of only spaces count as blank, so "  " does not end the search.
            if (PosPrinterPort != null && PosPrinterPort.trim().length() > 0) {
                break;

            }

        }
        System.out.println("%%%%%%%%%%%%%posPrinterPort"+PosPrinterPort);
    }
    
    /**
     * Returns a new three-element Vector of description, amount and items. The order matches the
     * "Name", "Total Sales" and "#items" headers, and the values are stored as given, including
     * null.
     */
    public Vector createBlankElement (String description, String amount, String items){
    	Vector t = new Vector();
        t.addElement( description );
        t.addElement( amount );
        t.addElement( items );
        return t;
    }

	/**
	 * Must run after initComponents, because it writes jLabelDate, jLabelRegisterID and jTable1.
	 * It sets a 40-pixel row height and then loads all rows through setDataList. rows is never
	 * cleared, so a second call would append the whole report again below the first.
	 */
	public void formLoad() {
		jLabelDate.setText(Miscellaneous.getInstance().displayDate());
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		jLabelRegisterID.setText("Register ID: "+userMgt.getRegisterID());
		jTable1.setRowHeight(40);
		setDataList();
	}

	/**
	 * Appends each given name to columns in array order. initComponents calls it before the model
	 * receives the vectors, so the table starts with these headers.
	 */
	public void addColumns ( String[] colName){
		for(int i=0;i< colName.length;i++)
			columns.addElement( colName[i] );
	
	}
	
	
public void setTransactionNumber(String strTransactionNo){
	strTransactionNumber=strTransactionNo;	
}
    

	/**
	 * Builds every widget with absolute positions on jPanel1 (null layout) and wires each button
	 * to its handler. The rows and columns vectors are created and the headers added before
	 * setDataVector, so the model starts with three columns and no rows.
	 */
	private void initComponents() {
		jPanel1 = new javax.swing.JPanel();
		jButtonPrint = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jScrollPane1 = new javax.swing.JScrollPane();
		jLabelMode=new javax.swing.JLabel();
        jButtonSupport = new javax.swing.JButton();

		rows = new Vector();
		columns = new Vector();
		 
		String[] columnNames = {"Name", "Total Sales", "#items"};		
		addColumns(columnNames);
		
		tableModel = new DefaultTableModel();
		tableModel.setDataVector( rows, columns );
		jTable1 = new javax.swing.JTable();
		jTable1.setModel(tableModel);
		// A disabled table ignores mouse and keyboard input, so rows can be neither selected nor
		// edited. The click handlers wired below have empty bodies.
		jTable1.setEnabled(false);
		jLabelRegisterID = new javax.swing.JLabel();
		jButtonLogo = new javax.swing.JButton();
		jLabelDate = new javax.swing.JLabel();
		getContentPane().setLayout(null);
		
		// The window's close button has no effect. Leaving the report goes through the back
		// button, which checks the session first.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Department Totals Report");
		setResizable(false);
		jPanel1.setLayout(null);
		// The "Training Mode" label is added only when InstallSetup.APP_MODE equals "training",
		// ignoring case. The null check comes first, so an unset mode skips the label without an
		// exception.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
 
		}
		
		jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(0));
		ImageIcon printButtIcon = new ImageIcon(
				"res/images/print_y_but.jpg");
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
		
		
		ImageIcon backButtIcon = new ImageIcon(
		"res/images/back_but.jpg");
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
		jScrollPane1.setBounds(180, 240, 640, 330);
		jLabelRegisterID.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelRegisterID.setText("RegisterID");
		jPanel1.add(jLabelRegisterID);
		jLabelRegisterID.setBounds(360, 150, 130, 15);

		ImageIcon supportIcon = null;
		// The support icon is chosen once, when the frame is built. The click handler asks
		// isLiveSupportAvailable again, so the icon can differ from what a later click does.
		if(Miscellaneous.isLiveSupportAvailable())
		{
			 supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}
		else
		    supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		jLabel1.setFont(new java.awt.Font("Tahoma", 1, 14));
		jLabel1.setText("Department Totals Report");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(510, 90, 210, 17);
		
		//Merchant Logo
		  ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg"); 
		  if(logoIcon != null)
			  jButtonLogo.setIcon(logoIcon); 
		  
		  jButtonLogo.setBorderPainted(false);
          
          jPanel1.add(jButtonLogo);
          jButtonLogo.setBounds(95, 80, 110, 110);

        jLabelDate.setFont(new java.awt.Font("Arial", 1, 12));
        jPanel1.add(jLabelDate);
        jLabelDate.setBounds(360, 200, 70, 14);
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
        // Function-key actions are attached to jPanel1 after all its child widgets have been
        // added.
        FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);
		pack();
	}

	/**
	 * Back button. If the user session is still valid, it clears the parent's submitFlag, shows
	 * the parent full screen and disposes this frame. If the session has timed out, it opens the
	 * re-login screen instead, and this frame is disposed on both paths. The first path needs a
	 * non-null parent, which only frames built with the two-argument constructor have.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		
		if(!(UserManagement.getInstance().sessionTimedout()))		
		 {
		((JFrameParent) parent).submitFlag = false;
		parent.setVisible(true);
		parent.setWindowFull(graphicsDevice);
		dispose();}
		else 
        {
            UserManagement.getInstance().reLoginScreen();
            dispose();
         }
	}

	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
	}

	private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {

	}
    
    /**
     * Print button: builds the whole report as one CRLF-separated text block and hands it to
     * PrintReportString without a dialog. The header holds an optional training banner, the title,
     * the register, store, venue and date, and the column captions between two dashed rules. One
     * line per table row follows, read back from jTable1, so the printout matches the screen,
     * total row included.
     */
    private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
    	StringBuffer strPrintString = new StringBuffer("");
    	UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		// Training mode puts a banner and a dashed rule above the title, using the same test as
		// the on-screen label.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			strPrintString.append("\r\n");
			strPrintString.append("\t\tTraining Mode");
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
		}
		strPrintString.append("\r\n");
		String reportTitle = "DEPARTMENT TOTALS REPORT";
		// The width argument is 24 plus half the title length. "DEPARTMENT TOTALS REPORT" has 24
		// characters, giving 24 + 12 = 36. If the helper left-pads to that width, the title's
		// midpoint lands at column 24, the middle of the 48 columns that the caption widths 18 +
		// 20 + 10 add up to.
		strPrintString.append(misc.getPrintLPAD(reportTitle,24 + reportTitle.length()/2));
		strPrintString.append("\r\n");
		strPrintString.append("Register : "+UserManagement.getRegisterName());
		strPrintString.append("\r\n");
		strPrintString.append("Store : "+UserManagement.getStoreName());
		strPrintString.append("\r\n");
		strPrintString.append("Venue : "+UserManagement.getVenueName());
		strPrintString.append("\r\n");
		strPrintString.append("Date : "+Miscellaneous.getInstance().displayDate());
		strPrintString.append("\r\n");
        // Both arms write the same caption lines; the port affects only how the data rows are
        // built below. PosPrinterPort must not be null here, because equals is called on it.
        if (PosPrinterPort.equals("USB")) {
        strPrintString.append("------------------------------------------------");
		strPrintString.append("\r\n");
		strPrintString.append(misc.getPrintRPAD("NAME",18));
		strPrintString.append(misc.getPrintLPAD("TOT SALES",20));
		strPrintString.append(misc.getPrintLPAD("#ITEMS",10));
		strPrintString.append("\r\n");
		strPrintString.append("------------------------------------------------");
        } else {
		strPrintString.append("------------------------------------------------");
		strPrintString.append("\r\n");
		strPrintString.append(misc.getPrintRPAD("NAME",18));
		strPrintString.append(misc.getPrintLPAD("TOT SALES",20));
		strPrintString.append(misc.getPrintLPAD("#ITEMS",10));
		strPrintString.append("\r\n");
		strPrintString.append("------------------------------------------------");}
		strPrintString.append("\r\n");
		
		// Walks every table row in display order. Each line is the name padded with width 15, then
		// the amount, parsed and formatted again with IDF, padded with width 20, then the item
		// count padded with width 10. That makes 45 columns per row against the 48 of the
		// captions.
		for(int i = 0; i < jTable1.getRowCount(); i++){
			// On the USB path, the name length picks a branch (1 to 16, with an extra test for
			// 7-character names containing "A"), and then the amount length picks one (8, 7, 6, 5
			// or other). Every branch appends the same two fields: the name padded to 15 and the
			// amount padded to 20. A layout change therefore has to be made in every branch, or
			// the output will start to vary with name length.
			if (PosPrinterPort.equals("USB")) {
				System.out.println("inside depts total");
				// Example: name "Deli" (length 4) with amount "125.50" (length 6) takes the
				// length-4, length-6 branch. It appends "Deli" padded to 15, then "125.50" padded
				// to 20.
				if (jTable1.getValueAt(i, 0).toString().length() == 1) {
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 2){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 3){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 4){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 5){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 6){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 7){
					// For 7-character names, an uppercase "A" selects the inner block, because
					// contains is case-sensitive. Both inner blocks append the same two fields.
					if(jTable1.getValueAt(i, 0).toString().contains("A")){
						if (jTable1.getValueAt(i, 1).toString().length() == 8) {
							strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
							strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
						} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
							strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
							strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
						} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
							strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
							strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
						} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
							strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
							strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
						} else {
							strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
							strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
						}	
					}
					else{
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
					}
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 8){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 9){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 10){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 11){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 12){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 13){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 14){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 15){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else if(jTable1.getValueAt(i, 0).toString().length() == 16){
					if (jTable1.getValueAt(i, 1).toString().length() == 8) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 7) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 6) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else if (jTable1.getValueAt(i, 1).toString().length() == 5) {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					} else {
						strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
						strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
					}	
				}
				else {
					// Names of 17 or more characters, and empty names, land here.
					strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
					strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
				}
				// These console lines trace each row's three cells. The printed report does not
				// include them.
				System.out.println("print1"+jTable1.getValueAt(i, 0).toString());
				System.out.println("print2"+jTable1.getValueAt(i, 1).toString());
				System.out.println("TEST VVHVBNVBNVB"+jTable1.getValueAt(i, 2).toString());
				String check = null;
				// The item cell is compared with a single space. The total row's cell is four
				// spaces, so it passes the test and is padded as it is. equalsIgnoreCase(null) is
				// false for any string, so only a cell of exactly one space reaches the else arm.
				check = jTable1.getValueAt(i, 2).toString();
				if(!check.equalsIgnoreCase(" ") && !check.equalsIgnoreCase(null)){
					strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 2).toString(),10));
				}
				else{
					strPrintString.append(misc.getPrintLPAD(" ",10));
				}
				System.out.println("print3"+jTable1.getValueAt(i, 2).toString());
				strPrintString.append("\r\n");
			} else {
				// Other ports skip the length tests and write the name, the amount and the item
				// count directly. The item cell is printed whatever it holds, including the total
				// row's four spaces.
				strPrintString.append(misc.getPrintRPAD(jTable1.getValueAt(i, 0).toString(), 15));
				strPrintString.append(misc.getPrintLPAD(IDF.format(Double.parseDouble(jTable1.getValueAt(i, 1).toString())),20));
				strPrintString.append(misc.getPrintLPAD(jTable1.getValueAt(i, 2).toString(),10));
				strPrintString.append("\r\n");
			}
		}
		
		// Six empty lines follow the last row before the text is sent to the printer.
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		_logger.info(strPrintString.toString());
		//Print the report
		try{       	
    		 	// The report text is logged twice: once just above and once inside the try.
    		 	_logger.info(strPrintString.toString());
    	        String strPosPrinterData = strPrintString.toString();        
    	        PrintReportString posprinting=new PrintReportString();
    			// Only exceptions raised while creating PrintReportString and printing are caught
    			// here. A failure while building the text above, such as a NumberFormatException
    			// from parsing an amount, propagates out of the handler.
    			posprinting.printTextWithOutDialog(strPosPrinterData);
    	}catch(Exception excp){		
    		// A printing failure is only logged; the user sees no message.
    		_logger.error("Exception in JFrameDeptTotalsReport Class ",excp);			
		}
	}
	
	/**
	 * Empty body; it changes nothing in the given field.
	 */
	public void setData(JTextField field){
		
		
	}
	

	
	/**
	 * Loads the table rows. The first query sums today's net sales over all departments into
	 * GrandTotal. The second query groups the same amounts by department and also sums quantities;
	 * one row is appended per department, then a "Total Depts" row with the grand total. Both
	 * queries use the same joins and time window, so the total row equals the sum of the
	 * department rows up to per-group rounding to two decimals.
	 */
	public void setDataList()  {
		
	
		_logger.debug("Getting Department wise reports ");
		// Both queries go through the handler obtained for TableHandler.JNDI_CENTRAL with the
		// "PosTables" argument.
		TableHandler tb = TableHandler.getInstance(TableHandler.JNDI_CENTRAL, "PosTables");
		// Stays 0 when the first query returns no row or a null sum, so the total line then shows
		// 0.00.
		double GrandTotal=0;
		rounding round = new rounding();
		String deptSalesQry = null;
		// A line's net amount is quantity*rate minus discount minus coupon, counted positive for
		// transaction types 1 and 9 and negated for any other type. Example: quantity 2 at rate
		// 5.00 with discount 1.00 gives 9.00 under type 1 and -9.00 otherwise. The window runs
		// from 04:00 to 04:00. From hour 4 onward, it runs from today 04:00 to tomorrow 04:00.
		// Before hour 4, it starts at midnight minus (20 + hour) hours: at hour 2, that is
		// yesterday 02:00, and it ends today at 04:00.
		deptSalesQry = "SELECT round(sum(if(transactiontype IN (1,9),p.Quantity*p.rate - p.Discount - p.CoupanAmt,(-1)*(p.Quantity*p.rate - p.Discount - p.CoupanAmt))),2) Sales FROM postransactionsitemdetails p,item i,department d,postransactions t where p.itemid = i.itemid and d.departmentid=i.departmentid and p.transactionnumber=t.transactionnumber and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4)";
		// Each returned row is a String array, as the casts below assume.
		ArrayList datalist = tb.executeQuery(deptSalesQry);
	
		
		if (datalist != null && datalist.size() >0 ) {
			int size=datalist.size();
			String tempArr[] = null;
			for(int i = 0; i < size; i++){
			tempArr = (String[])datalist.get(i);
			// The loop keeps the last row's value. Without GROUP BY, the query yields a single
			// row.
			if(tempArr[0] != null && tempArr.length > 0){
				GrandTotal=Double.parseDouble(tempArr[0]);
			}
			}	
		} 
		String taxQry = null;
		// Uses the same net amount and window as the total query, grouped by department id. Items
		// sums quantity, taking null as 0 and negating it for types other than 1 and 9, so returns
		// lower the count. The column order is name, sales, items, which is the order addRow
		// expects.
		taxQry = "SELECT d.name, round(sum(if(transactiontype IN(1,9),p.Quantity*p.rate - p.Discount - p.CoupanAmt,(-1)*(p.Quantity*p.rate - p.Discount - p.CoupanAmt))),2) Sales,sum(if(transactiontype IN(1,9),ifNull(p.quantity,0),(-1)*ifNull(p.quantity,0))) Items FROM postransactionsitemdetails p,item i,department d,postransactions t where p.itemid = i.itemid and d.departmentid=i.departmentid and p.transactionnumber=t.transactionnumber and if(from_unixtime(unix_timestamp(),'%H') >= 4,date between unix_timestamp(curdate())+3600*4 and unix_timestamp(curdate())+3600*28,date between unix_timestamp(curdate())-(3600*(20+from_unixtime(unix_timestamp(),'%H'))) and unix_timestamp(curdate())+3600*4) group by d.departmentid";
	    datalist = tb.executeQuery(taxQry);
	    
	    
		if (datalist != null) {
			int size=datalist.size();
			String tempArr[] = null;
			for(int i = 0; i < size; i++){
			tempArr = (String[])datalist.get(i);
			// The sales string is parsed and formatted with IDF, so the table shows exactly two
			// decimals. A null sales value would make parseDouble throw.
			addRow(tempArr[0],(IDF.format(Double.parseDouble(tempArr[1]))),tempArr[2]);
			
			}
		
			}
		
		_logger.debug("Total Departments :: "+GrandTotal);	
		
		// The total row is added last, so it is the last table row and the last printed line. Its
		// item cell is four spaces, and GrandTotal goes through round.round with 2 before
		// formatting.
		addRow("Total Depts", (IDF.format(round.round(GrandTotal,2))),"    ");
	
	}	
	

	/**
	 * Compares this register's transaction data in two fetches. When connected, it shows a "Please
	 * wait..." window and fetches four kinds of records (transactions, item details, split-tender
	 * details and the PCC list) twice: first with the final flag true, then with it false. It then
	 * asks the communicator for the unmatched entries of each pair. If any kind has unmatched
	 * entries, the user is asked to confirm, and on OK each non-empty list goes to the matching
	 * update method. Without a connection, only a message is shown.
	 */
	public void compareLocalAndServerTransactions(){
		CASDataCommunicator lCommunicator = null;
		ArrayList lPosTransactionsList=null;
		ArrayList lPosTransactionsItemList = null; 
		ArrayList lPosTransactionsSplitTenderList = null;
		ArrayList lPCCTransactionsList = null;
		
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null; 
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList = null;
		
		ArrayList lUnMatchedTransactionsList=null;
		ArrayList lUnMatchedTransactionsItemList = null; 
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList = null;
		
		UserManagement lUserManagement=null;			
		String lCurrentRegister=null;
		lCommunicator=new CASDataCommunicator();	
		// On the connected path, the progress frame is shown during the fetches, hidden after the
		// comparison, and shown again during the updates. It is disposed at the end whatever the
		// user chose.
		if(lCommunicator.isConnectedWithServer()){
			 //Show a progress window while synchronizing
			JFrame dlg = new JFrame("Synchronization in Progress");		        
	        dlg.getContentPane().setLayout(new BorderLayout());
	        dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
	        dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	        dlg.setSize(300, 100);
	        dlg.setLocationRelativeTo(this);
	        dlg.setResizable(false);
	        dlg.setVisible(true);
			
	        lUserManagement=UserManagement.getInstance();			
			lCurrentRegister=lUserManagement.getRegisterID();
			
			//fetching server and local transactions of this register
			lPosTransactionsList=lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,  null,  null,  null,  null, null,true);		
			lPosTransactionsItemList=lCommunicator.fetchPOSTransactionsItemDetailsInfo( null, lCurrentRegister,  null, null,  null, null,  null,true);
			lPosTransactionsSplitTenderList=lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo( lCurrentRegister, null,  null,  null, null, null,true);
			lPCCTransactionsList=lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null,  null,  null, null, null,true);
			
			// The same fetch calls with the final argument false provide the other side of each
			// comparison. All eight fetches use the register id from UserManagement.
			lLocalTransactionsList=lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,  null,  null,  null,  null, null,false);		
			lLocalTransactionsItemList=lCommunicator.fetchPOSTransactionsItemDetailsInfo( null, lCurrentRegister,  null, null,  null, null,  null,false);
			lLocalTransactionsSplitTenderList=lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo( lCurrentRegister, null,  null,  null, null, null,false);
			lLocalPCCTransactionsList=lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null,  null,  null, null, null,false);
			
			// Each unmatched list comes from the true-flag list and the false-flag list of the
			// same kind. Below, a null result is treated the same as an empty one.
			lUnMatchedTransactionsList=lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
			lUnMatchedTransactionsItemList=lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
			lUnMatchedTransactionsSplitTenderList=lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
			lUnMatchedPCCTransactionsList=lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
			dlg.setVisible(false);
			// The confirmation is asked once if any of the four unmatched lists is non-null and
			// non-empty.
			if(((lUnMatchedPCCTransactionsList!=null) && (lUnMatchedPCCTransactionsList.size()>0)) || 
					(lUnMatchedTransactionsItemList!=null && lUnMatchedTransactionsItemList.size()>0) || 
					(lUnMatchedTransactionsList!=null && lUnMatchedTransactionsList.size()>0) || 
					(lUnMatchedTransactionsSplitTenderList!=null && lUnMatchedTransactionsSplitTenderList.size()>0)){
				// showConfirmDialog offers Yes, No and Cancel, and OK_OPTION has the same value as
				// YES_OPTION, so pressing Yes proceeds. No, Cancel or closing the dialog sends no
				// updates.
				int lSelection = JOptionPane.showConfirmDialog(this,ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS); 
				if (lSelection == JOptionPane.OK_OPTION) {
					dlg.setVisible(true);
					//Adjust central server transaction records against local transaction records
					if(lUnMatchedPCCTransactionsList!=null && lUnMatchedPCCTransactionsList.size()>0){
						// The updates run in a fixed order: PCC list, item details, transactions,
						// then split tender. Each runs only when its list has entries.
						lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
					}
					if(lUnMatchedTransactionsItemList!=null && lUnMatchedTransactionsItemList.size()>0){
						lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
					}
					if(lUnMatchedTransactionsList!=null && lUnMatchedTransactionsList.size()>0){
						lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
					}
					if(lUnMatchedTransactionsSplitTenderList!=null && lUnMatchedTransactionsSplitTenderList.size()>0){
						lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
					}
					dlg.setVisible(false);
				}
			}
			dlg.dispose();
		}else{
			// The no-connection path shows the message and creates no progress window.
			JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
		}
	}
	/**
	 * Required by TableModelListener; the body takes no action on the event.
	 */
	public void tableChanged( TableModelEvent source ) {
		String msg = "";
	}

	/**
	 * Support button. It acts only while live support is available: the frame stops being always
	 * on top, then a SupportTypeSelection is created and setVisible(false) is called on it. When
	 * support is unavailable, a click has no effect.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable())
		{
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
}
