/*
 * Shows a customer lookup window for a point-of-sale screen. The cashier fills one or more
 * criteria fields and searches either the local customer table through Customer.getData or, when
 * the Forced CAS search box is ticked, the server database named in the connection properties,
 * through ExternalRequestProcessor with SQL built from lQry. Both search paths empty the shared
 * rows vector, refill it through addRow so jTable1 shows the results, then hide the Status and
 * GoGreen columns and fix the column widths. OK reads the selected row, copies a remotely found
 * customer into the local table when it is missing there, writes the result into the caller's text
 * fields and returns control to the parent frame chosen by FormName or fromLayaway. Most handlers
 * check the user session first; when it has timed out they show the login screen and dispose
 * frames instead of acting.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.transactions.Customer;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.ProductHunter;

import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameFindCustomer extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922739L;
	private CustomerTableHandler custTbhObj;
	private DefaultListModel jListModel=null;
	/**
	 * rows and columns are the same vector objects passed to tableModel.setDataVector in
	 * initComponents, so appending to rows changes the table data directly. The search handlers
	 * later reassign columns, which detaches this field from the model; the model then keeps the
	 * header names added by the first search.
	 */
	Vector rows;
	Vector columns; 
	DefaultTableModel tableModel;
	/**
	 * Created by every constructor; the OK handler builds its own local Customer for the remote
	 * import instead of using this one.
	 */
	private Customer cObj = null;
	/**
	 * Frame shown again on OK or Cancel. Both handlers cast it by FormName, or to JFramePrepay
	 * when fromLayaway is set, so its runtime type must match.
	 */
	JFrameParent parent = null;
	JFrame jFrameNormalSale=null;
	/**
	 * Caller-owned fields registered through sendTextFieldCustomerReference and written by the OK
	 * handler: the ID field gets the first word of the selected FirstName cell, and this field
	 * gets that word plus a VIP suffix when the customer's status is V.
	 */
	private JTextField jtextFieldObject=null;
	private JTextField jtextFieldObjectID=null;
	String customerText=null;
	String searchkey="";
	private JFrameNormalSale jFramenormalSale=null;
	/**
	 * Chooses which parent type the Cancel and OK handlers cast to for focus handling; it is
	 * compared case-insensitively with frame class names. The layaway constructor presets it to
	 * JFramePrepay.
	 */
	String FormName=null;
	HashMap<String, String> typeMap = new HashMap<String, String>();
	HashMap<String, String> cMapGoGreenEmail = new HashMap<String, String>();
	private boolean cGoGreen=false;
	private boolean cEmailExists=false;
	/**
	 * When true, OK passes the customer number to a JFramePrepay parent and Cancel only disposes,
	 * skipping window resizing and focus handling.
	 */
	private boolean fromLayaway=false;
	String strTransactionNumber = null;
	
	JFrameKeyboard jFrameKeyboard=null;


	/**
	 * Decryptor shared by customCASSearch and the OK handler; each of them creates a new instance
	 * before using it.
	 */
	private EncryptDecrypt dataStringEncryptAgent=null;;
	private byte[] lEncryptedDataStringBytes = null;
	private String lDecodedString = null;
	private Properties lProperties = Constants.posConnectionDetails;


	public static final Logger _logger = LoggerFactory.getLogger(JFrameFindCustomer.class);
	
	/**
	 * Ends with "where " so callers append one condition and an order clause. A first-name search
	 * for Ann, for example, produces "... from customer c where   c.FirstName like '%Ann%' order
	 * by c.CustomerID". The select column order fixes the indices that customCASSearch reads.
	 */
	StringBuffer lQry =new StringBuffer("SELECT c.CustomerID,c.CustomerNumber , ifnull(c.FirstName,'') firstName, ifnull(c.LastName,'') lastName, c.Address, c.City, c.State, c.Country, c.ZipCode, c.Phone, c.Email, c.DrivingLicense, ifnull(c.MobilePhone,'') MobilePhone,c.DateBirth, c.DateAnniversary, c.SpouseName, c.SpouseDOB, c.LinkedCustomer1, c.LinkedCustomer2, c.Status, c.GoGreen from customer c where  ");

	

	/**
	 * Snapshot of the six criteria fields taken by customSerach to choose its search column.
	 */
	String chk1 = null;
	String chk2 = null;
	String chk3 = null;
	String chk4 = null;
	String chk5 = null;
	String chk6 = null;	
	/**
	 * Snapshot of the same six fields taken by the Search Customers button to choose its search
	 * branch.
	 */
	String check1=null;
	String check2=null;
	String check3=null;
	String check4=null;
	String check5=null;
	String check6=null;
	

	private JButton jButton1;
	private JButton jButton2;
	private JButton jButtonLogo;
	private JButton jButtonClear;
	private JList	 jListCustomers;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JButton jButtonSupport;
	private JButton jButtonSearchCustomers;
	private JButton jButtonClearSearchCriteria;	
	private JLabel jLabelCutomerFirstName;
	private JLabel jLabelCutomerLastName;
	private JLabel jLabelCutomerNumber;
	private JLabel jLabelCutomerPhone;
	private JLabel jLabelCutomerMobile;
	private JLabel jLabelCutomerEMail;
	private JTextField jTextCutomerFirstName;
	private JTextField jTextCutomerLastName;
	private JTextField jTextCutomerNumber;
	private JTextField jTextCutomerPhone;
	private JTextField jTextCutomerMobile;
	private JTextField jTextCutomerEMail;
	private JTable jTable1;
	/**
	 * Selects the remote query path (customCASSearch) over the local one (customSerach) in every
	 * search handler, and turns on the remote-to-local import in the OK handler.
	 */
	private JCheckBox jCheckBoxCASSearch;
    

	/**
	 * Must be called before the user presses OK, because the OK handler writes into both of these
	 * fields.
	 */
	public void sendTextFieldCustomerReference(JTextField jTextFieldCust, JTextField jTextFieldCustID )
	{
		jtextFieldObject=jTextFieldCust;
		jtextFieldObjectID=jTextFieldCustID;
	}



	/**
	 * Constructor for layaway flows. It presets FormName and fromLayaway so that OK hands the
	 * customer to a JFramePrepay parent and Cancel only disposes this frame.
	 */
	public JFrameFindCustomer(JFrameParent parentObj, GraphicsDevice graphicsDevice,boolean fromLayaway) {
		System.out.println("JFrameFindCustomer without transaction no ");
		this.fromLayaway = fromLayaway;
		FormName="JFramePrepay";
		initComponents();
			parent = parentObj;
		
		cObj = new Customer();		
		jTable1.setRowHeight(40);
		jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		// initComponents finishes with jListCustomers inside the scroll pane, so the table has to
		// be put back as its view here for results to show.
		jScrollPane1.setViewportView(jTable1);	
		
		this.setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
		
				
		this.setWindowFull(graphicsDevice);
		// Replaces the content pane with a background-image wrapper around jPanel1, so every
		// control has to be on jPanel1 already; anything added straight to the old content pane
		// would no longer show.
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back_n.jpg")));
	}
	
	public JFrameFindCustomer(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		System.out.println("JFrameFindCustomer without transaction no ");
		initComponents();
			parent = parentObj;
		
		cObj = new Customer();		
		jTable1.setRowHeight(40);
		jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(jTable1);	
		
		this.setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
		
				
		this.setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back_n.jpg")));
		

	}
	
	
	
	/**
	 * formLoad runs before parent and cObj are assigned, so it may only use components created by
	 * initComponents.
	 */
	public JFrameFindCustomer(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
		System.out.println("JFrameFindCustomer  transaction no ");
		initComponents();
		 formLoad();
		parent = parentObj;
		
		cObj = new Customer();		
		jTable1.setRowHeight(40);
		
		
		this.setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
		
				
		this.setWindowFull(graphicsDevice);
		this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back_n.jpg")));
	}
	
	
	
/**
 * Fills the table when the window opens. The transaction variant of setDataList is used only when
 * the strTransactionNumber field is set; otherwise all customers are listed. Focus goes to the
 * email field first, because pressing Enter there runs a search.
 */
public void formLoad()
{
	System.out.println("inside formLoad ");
	jTextCutomerEMail.requestFocus();
	jTable1.setRowHeight(40);
	if(strTransactionNumber == null)
		 setDataList();
		 else
		 setDataList(strTransactionNumber);
	custTbhObj = new CustomerTableHandler();
	ArrayList CustomerList = new ArrayList();
	CustomerList = custTbhObj.getAllCustomers();
	jTable1.setRowHeight(40);
	int size=0;
		size = CustomerList.size();
		String[] temparr = null;
}


/**
 * Appends one row per Customer returned for the transaction number, putting the email in the first
 * cell, the phone in the second and null in the other six. A null list shows a dialog, and an
 * empty list adds nothing. Rows already present are not cleared.
 */
public void setDataList(String strTransactionNumber)
{
 Customer cus  = new Customer();
 ArrayList aList = cus.getAllCustomerData(strTransactionNumber);
 if(aList == null)
 {
	JOptionPane.showMessageDialog(this," No Data in table ");
 }
 else
 {
	 int size = aList.size();
	 Customer tempArr = null;

		for (int i = 0; i < size; i++) {
			tempArr = (Customer) aList.get(i);
			addRow(tempArr.getCustomerEmailId().toString(), tempArr.getPhone().toString(), null, null, null, null, null, null);    	
			
		}

 }
 
} 


	/**
	 * Pins columns 0 to 5 to 100, 100, 90, 75, 100 and 150 pixels by giving each the same minimum
	 * and maximum width. It has to run after the last fireTableStructureChanged, because that call
	 * rebuilds the column model and drops the widths. If the table has fewer than six columns,
	 * getColumn throws; the exception is printed and the remaining columns stay unset.
	 */
	private void setFixSize() {

		try {

			jTable1.getColumnModel().getColumn(0).setResizable(true);
			jTable1.getColumnModel().getColumn(0).setMinWidth(100);
			jTable1.getColumnModel().getColumn(0).setMaxWidth(100);

			jTable1.getColumnModel().getColumn(1).setResizable(true);
			jTable1.getColumnModel().getColumn(1).setMinWidth(100);
			jTable1.getColumnModel().getColumn(1).setMaxWidth(100);

			jTable1.getColumnModel().getColumn(2).setResizable(true);
			jTable1.getColumnModel().getColumn(2).setMinWidth(90);
			jTable1.getColumnModel().getColumn(2).setMaxWidth(90);
			
			jTable1.getColumnModel().getColumn(3).setResizable(true);
			jTable1.getColumnModel().getColumn(3).setMinWidth(75);
			jTable1.getColumnModel().getColumn(3).setMaxWidth(75);
						
			jTable1.getColumnModel().getColumn(4).setResizable(true);
			jTable1.getColumnModel().getColumn(4).setMinWidth(100);
			jTable1.getColumnModel().getColumn(4).setMaxWidth(100);
			
			jTable1.getColumnModel().getColumn(5).setResizable(true);
			jTable1.getColumnModel().getColumn(5).setMinWidth(150);
			jTable1.getColumnModel().getColumn(5).setMaxWidth(150);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

  /**
   * Same as the transaction-number variant but over every customer. It appends to the existing
   * rows and shows a dialog only when the list is null.
   */
  public void setDataList()
  {
  	Customer cus  = new Customer();
  	 ArrayList aList = cus.getAllCustomerData();
  	 if(aList == null)
  	 {
  		JOptionPane.showMessageDialog(this," No Data in table ");
  	 }
  	 else
  	 {
  		 int size = aList.size();
  		 Customer tempArr = null;

  			for (int i = 0; i < size; i++) {
  				tempArr = (Customer) aList.get(i);
  				addRow(tempArr.getCustomerEmailId().toString(), tempArr.getPhone().toString(), null, null, null, null, null, null);    	
  				
  			}

  	 }
  }  

	/**
	 * Appends to whatever vector columns currently refers to. The search handlers reassign columns
	 * after each search, so only the first call reaches the model's vector and later calls fill a
	 * vector the table never reads; the headers therefore never repeat.
	 */
	public void addColumns(String[] colName) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}



	/**
	 * Builds every control at absolute coordinates on jPanel1 (null layout) and wires each
	 * listener to a handler method below. The scroll pane first shows jTable1 and is later given
	 * jListCustomers, so any constructor that wants the table must set the viewport again.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jScrollPane1 = new JScrollPane();
		rows = new Vector();
		columns = new Vector();
		tableModel = new DefaultTableModel();
		// The model keeps these two vectors by reference rather than copying them, and addRow and
		// addColumns depend on that.
		tableModel.setDataVector(rows, columns);
		jTable1 = new JTable() {
			public boolean isCellEditable(int row, int column) {
				return false;// This causes all cells to be not editable
			}
		};

		jTable1.setRowHeight(50);
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.getTableHeader().setResizingAllowed(false);
		jTable1.setModel(tableModel);
		jScrollPane1.setViewportView(jTable1); 
		
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(120,240,730, 250);
	
		
		
		jListCustomers = new JList();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();
		jButtonClear = new JButton();
		jButtonSearchCustomers = new JButton();
		jButtonClearSearchCriteria = new JButton();
		jListModel=new DefaultListModel();
		jLabelCutomerFirstName = new JLabel();
		jLabelCutomerLastName = new JLabel();
		jLabelCutomerNumber = new JLabel();
		jLabelCutomerPhone = new JLabel();
		jLabelCutomerMobile = new JLabel();
		jLabelCutomerEMail = new JLabel();
		jTextCutomerFirstName = new JTextField();
		jTextCutomerLastName = new JTextField();
		jTextCutomerNumber = new JTextField();
		jTextCutomerPhone = new JTextField();
		jTextCutomerMobile = new JTextField();
		jTextCutomerEMail = new JTextField();
		jCheckBoxCASSearch = new JCheckBox();
		getContentPane().setLayout(null);

	// Closing the window does nothing, so the user has to leave through OK or Cancel, and both of
	// those restore the parent frame.
	setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Select Customer");  	
		setResizable(false);

	
			jPanel1.setLayout(null);

		jLabelCutomerFirstName.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelCutomerFirstName.setText("First Name:");
		jPanel1.add(jLabelCutomerFirstName);
		jLabelCutomerFirstName.setBounds(260, 200, 80, 23);
		
				
            	jTextCutomerFirstName.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jTextCutomerFirstName);
		jTextCutomerFirstName.setBounds(420, 200,170,25);
		jTextCutomerFirstName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCustomerFirstNameKeyPressed(evt);
			}
		});
		
		
		
		jLabelCutomerLastName.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelCutomerLastName.setText("Last Name:");
		jPanel1.add(jLabelCutomerLastName);
		jLabelCutomerLastName.setBounds(600, 200, 120, 23);
		
				
            	jTextCutomerLastName.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jTextCutomerLastName);
		jTextCutomerLastName.setBounds(700, 200,170,25);
		jTextCutomerLastName.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCustomerLastNameKeyPressed(evt);
			}
		});
		
		
		
		jLabelCutomerNumber.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelCutomerNumber.setText("Customer Number:");
		jPanel1.add(jLabelCutomerNumber);
		jLabelCutomerNumber.setBounds(260, 235, 170, 23);
		
				
            	jTextCutomerNumber.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jTextCutomerNumber);
		jTextCutomerNumber.setBounds(420, 235,170,25);
		jTextCutomerNumber.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCutomerNumberKeyPressed(evt);
			}
		});
		
		
					
		jLabelCutomerPhone.setFont(new java.awt.Font("Arial", 1, 14));
		// The field named for phone is labelled City and drives the city search: the city branch
		// of the Search Customers button and the City column choice in customSerach.
		jLabelCutomerPhone.setText("City:");
		jPanel1.add(jLabelCutomerPhone);
		jLabelCutomerPhone.setBounds(600, 235, 55, 23);
		
				
            	jTextCutomerPhone.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jTextCutomerPhone);
		// This field has no key listener, so Enter here starts no search; a city search runs only
		// from the Search Customers button.
		jTextCutomerPhone.setBounds(700, 235,170,25);
		
		
		
		jLabelCutomerMobile.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelCutomerMobile.setText("Mobile:");
		jPanel1.add(jLabelCutomerMobile);
		jLabelCutomerMobile.setBounds(260, 270, 90, 23);
		
				
            	jTextCutomerMobile.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jTextCutomerMobile);
		jTextCutomerMobile.setBounds(420, 270,170,25);
		jTextCutomerMobile.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldCutomerMobileKeyPressed(evt);
			}
		});
		
		
		
		
		jLabelCutomerEMail.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelCutomerEMail.setText("Email:");
		jPanel1.add(jLabelCutomerEMail);
		jLabelCutomerEMail.setBounds(600, 270, 55, 23);
		
				
            	jTextCutomerEMail.setFont(new java.awt.Font("Arial", 1, 12));
		jPanel1.add(jTextCutomerEMail);
		jTextCutomerEMail.setBounds(700, 270,170,25);
		// Uses an action listener (fired on Enter) instead of the key listeners used by the other
		// fields, and routes to jTextVendorActionPerformed, which also clears this field after
		// searching.
		jTextCutomerEMail.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
				jTextVendorActionPerformed(evt);
			}
		});	
		
		jCheckBoxCASSearch.setFont(new java.awt.Font("Arial", 1, 13));
		// Starts unticked, so searches use the local table until the user ticks the box; Clear
		// Search Options unticks it again.
		jCheckBoxCASSearch.setSelected(false);
		jCheckBoxCASSearch.setText("Forced CAS search");
		jPanel1.add(jCheckBoxCASSearch);
		jCheckBoxCASSearch.setBounds(260,305,190,23);
	
		jButtonClearSearchCriteria.setFont(new java.awt.Font("Arial", 1, 12));
		jButtonClearSearchCriteria.setText("Clear Search Options");
		jButtonClearSearchCriteria.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearSearchCriteriaActionPerformed(evt);
			}
		});
		
		jPanel1.add(jButtonClearSearchCriteria);
		jButtonClearSearchCriteria.setBounds(480, 305, 190, 30);
		
		jButtonSearchCustomers.setFont(new java.awt.Font("Arial", 1, 12));
		jButtonSearchCustomers.setText("Search Customers");
		jButtonSearchCustomers.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSearchCustomersActionPerformed(evt);
			}
		});
		
		jPanel1.add(jButtonSearchCustomers);
		jButtonSearchCustomers.setBounds(680,305, 180, 30);
		
		
		
		jListCustomers.setModel(jListModel);
		jListCustomers.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jListCustomers.setFixedCellHeight(30);
			
			jListCustomers.addFocusListener(new java.awt.event.FocusAdapter() {
				public void focusGained(java.awt.event.FocusEvent evt) {
					jListCustomersFocusGained(evt);
				}
		});
			jListCustomers.addAncestorListener(new javax.swing.event.AncestorListener() {
				public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
				}
				public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
					jListCustomersAncestorAdded(evt);
				}
				public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
				}
			});
	
		// The same scroll pane now holds the list instead of the table, and the bounds below
		// replace the earlier table bounds.
		jScrollPane1.setViewportView(jListCustomers);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(260,340, 610, 270);
		ImageIcon okieIcon = new ImageIcon("res/images/ok_but.jpg");
		jButton1.setIcon(okieIcon);//No I18N
		jButton1.setFont(new java.awt.Font("Arial", 1, 14));//No I18N
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});




		
		jPanel1.add(jButton1);  //No I18N
		jButton1.setBounds(507,687, 105, 57);

		ImageIcon cancelbutIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
		jButton2.setIcon(cancelbutIcon);
		jButton2.setFont(new java.awt.Font("Arial", 1, 14));
		jButton2.setBorderPainted(false);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton2);
		jButton2.setBounds(688,688, 105, 57);

		ImageIcon ClearIcon = new ImageIcon("res/images/clear_but.jpg");
		jButtonClear.setIcon(ClearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonClear.setBorderPainted(false);
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClerActionPerformed(evt);
			}
		});




		
		jPanel1.add(jButtonClear);  
		jButtonClear.setBounds(320,680, 130, 65);
		
		
		ImageIcon supportIcon = null;
		// The icon is chosen once, when the frame is built; the click handler checks availability
		// again before opening anything.
		if(Miscellaneous.isLiveSupportAvailable())
		{
			 supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}
		else
		{
			
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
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
		jButtonLogo.setBounds(93, 83, 110, 110);
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0,0,1024,768);
		FunctionKeySetting.setActions(jPanel1, this,graphicsDevice);
		pack();
	}

  

	/**
	 * Cancel. It returns to the parent without changing the caller's fields, or shows the login
	 * screen when the session has timed out.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		
		if(!UserManagement.getInstance().sessionTimedout()){
		((JFrameParent)parent).submitFlag=false;
		parent.setVisible(true);
		// Layaway callers only need this frame closed, so resizing and focus handling are skipped.
		if(fromLayaway)
		{
			dispose();
			return;
		}
		else
			parent.setWindowFull(graphicsDevice);
			
			setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back_n.jpg")));
		// A null or unrecognised FormName falls through to the last branch, which casts to
		// JFrameNormalSale, so the parent must be of that type in that case.
		if(FormName!=null && FormName.equalsIgnoreCase("JFrameNormalSale"))
		((JFrameNormalSale)parent).setCustomFocus();
		else if(FormName!=null && FormName.equalsIgnoreCase("JFrameRefund"))
		((JFrameRefund)parent).setCustomFocus();
		else if(FormName!=null && FormName.equalsIgnoreCase("JFrameRefundVerified"))
		((JFrameRefundVerified)parent).setCustomFocus();
		else if(FormName!=null && FormName.equalsIgnoreCase("jFrameExchangeSale"))
		((JFrameExchangeSale)parent).setCustomFocus();
		else
		((JFrameNormalSale)parent).setCustomFocus();
		dispose();
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
			JFrameParent.currentFrame.dispose();
			JFrameParent.secPopupFrame.dispose();
		}

	}
	/**
	 * Clears all results. tableModel.setRowCount(0) also empties rows, because the model and this
	 * class share that vector; the list gets a fresh empty model.
	 */
	private void jButtonClerActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
		jListCustomers.removeAll();
		jListModel = new DefaultListModel();
		jListModel.removeAllElements();
		jListCustomers.setModel(jListModel);
		tableModel.setRowCount(0);
	}else{
		UserManagement.getInstance().reLoginScreen();
		dispose();
		JFrameParent.currentFrame.dispose();
		JFrameParent.secPopupFrame.dispose();
	}

	}

	

	/**
	 * Appends one result row. FirstName is trimmed, so it must not be null. The row goes into the
	 * shared rows vector, and fireTableStructureChanged makes the table reread both data and
	 * columns, which also resets the column widths set earlier.
	 */
	public void addRow(String CustomerNumber, String FirstName, String LastName,String City,String MobilePhone,String Email,
			String Status,String GoGreen) {

		Vector r = new Vector();
		
		FirstName = FirstName.trim();
		
		r = createBlankElement(CustomerNumber, FirstName,LastName,City,MobilePhone,Email,Status,GoGreen); 
		jTable1.addNotify();
		jTable1.revalidate();
		
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			 for (int column = 0; column < tableModel.getColumnCount(); column++) {
				 isCellEditable(row,column);
				}
			}
		
		rows.addElement(r);
		System.out.println("addElement 1231321" +rows);
		tableModel.fireTableStructureChanged();
		
	}

 /**
  * Returns the cells in header order: 0 customer number, 1 first name, 2 last name, 3 city, 4
  * mobile, 5 email, 6 status, 7 GoGreen. The OK handler reads cells 0, 1, 6 and 7 by these
  * positions.
  */
 public Vector createBlankElement(String CustomerNumber, String FirstName,String LastName,String City,String MobilePhone,String Email,String Status,String GoGreen) {

			Vector t = new Vector();

			t.addElement(CustomerNumber);
			t.addElement(FirstName);
			t.addElement(LastName);
			t.addElement(City);
			t.addElement(MobilePhone);
			t.addElement(Email);
			t.addElement(Status);
			t.addElement(GoGreen);
			
			System.out.println("t"+t);
			return t;

	}
  
 /**
  * Collapses a column to zero width instead of removing it, so getValueAt on hidden cells 6 and 7
  * still works in the OK handler. It must be called again after every structure change, because
  * the widths are rebuilt each time.
  */
 private void HideColumn(int iColumn) {
	  
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	  }


	/**
	 * A value of -1 in either argument means there is nothing to select; -1 is the value
	 * getSelectedRow returns when no row is selected.
	 */
	public void selectCell(int row, int col) {
		if (row == -1 || col == -1)
			return;
		jTable1.setRowSelectionInterval(row, row);
		jTable1.setColumnSelectionInterval(col, col);

	}

	private void nonEditable(DefaultTableModel tableModel) {
		for (int row = 0; row < tableModel.getRowCount(); row++) {
			 for (int column = 0; column < tableModel.getColumnCount(); column++) {
				 tableModel.isCellEditable(row,column);
				}
			}
	}

	private boolean isCellEditable(int row, int column) {
		return false;

	}

	// Escapes text placed inside a quoted SQL literal
	private String escapeSqlLiteral(String value)
	{
		// null is returned unchanged; string concatenation then puts the text null into the query.
		if(value == null)
			return value;
		// Backslashes are doubled and each quote becomes two quotes. O'Neil\x, for example,
		// becomes O''Neil\\x, so the value cannot close the quoted LIKE literal early.
		return value.replace("\\", "\\\\").replace("'", "''");
	}



	private void jListCustomersAncestorAdded(javax.swing.event.AncestorEvent evt) {
		
	}


	private void jListCustomersFocusGained(java.awt.event.FocusEvent evt) {
	
	}
	
		/**
		 * Opens the support type chooser only when live support is available; otherwise the click
		 * does nothing.
		 */
		private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
	if(Miscellaneous.isLiveSupportAvailable())
	{
		// Always-on-top is turned off first so the support window can come in front of this frame.
		setAlwaysOnTop(false);
		SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(true);
		
	}
		
}

	/**
	 * On Enter in the first-name field, runs a local search or, with the CAS box ticked, a remote
	 * query matching the text anywhere in c.FirstName. customSerach picks its column from every
	 * filled field, so a filled email, mobile, city, number or last-name field takes precedence
	 * over the first name it receives here.
	 */
	private void jTextFieldCustomerFirstNameKeyPressed(java.awt.event.KeyEvent evt) {
		if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
		{
			if(!UserManagement.getInstance().sessionTimedout()){
			String[] columnNames = {"CustomerNumber", "FirstName","LastName","City","MobilePhone","Email","Status","GoGreen"};
			addColumns(columnNames);
			searchkey = jTextCutomerFirstName.getText().trim();
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.FirstName like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
			}
			// Resetting columns after each search detaches the field from the model, so the next
			// addColumns call does not add the eight header names again.
			columns = new Vector();
			}else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
		}
	}

	/**
	 * Same flow as the first-name handler, using c.LastName for the remote query; locally, any
	 * filled email, mobile, city or number field still takes precedence.
	 */
	private void jTextFieldCustomerLastNameKeyPressed(java.awt.event.KeyEvent evt) {
		if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
		{
			if(!UserManagement.getInstance().sessionTimedout()){
			String[] columnNames = {"CustomerNumber", "FirstName","LastName","City","MobilePhone","Email","Status","GoGreen"};
			addColumns(columnNames);
			searchkey = jTextCutomerLastName.getText().trim();
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.LastName like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
			}
			columns = new Vector();
			}else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
		}
	}

	/**
	 * Same flow, matching c.CustomerNumber anywhere in the value for the remote query.
	 */
	private void jTextFieldCutomerNumberKeyPressed(java.awt.event.KeyEvent evt) {
		if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
		{
			if(!UserManagement.getInstance().sessionTimedout()){
			String[] columnNames = {"CustomerNumber", "FirstName","LastName","City","MobilePhone","Email","Status","GoGreen"};
			addColumns(columnNames);
			searchkey = jTextCutomerNumber.getText().trim();
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.CustomerNumber like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
			}
			columns = new Vector();
			}else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}
		}
	}

	/**
	 * Same flow for the mobile field. Locally this maps to MobilePhone unless the email field is
	 * also filled.
	 */
	private void jTextFieldCutomerMobileKeyPressed(java.awt.event.KeyEvent evt) {
		if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
		{
			if(!UserManagement.getInstance().sessionTimedout()){
			String[] columnNames = {"CustomerNumber", "FirstName","LastName","City","MobilePhone","Email","Status","GoGreen"};
			addColumns(columnNames);
			// Unlike the other handlers, the text is not trimmed, so surrounding spaces become
			// part of the search key and the LIKE pattern.
			searchkey = jTextCutomerMobile.getText();
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.MobilePhone like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
			}
			columns = new Vector();
			}else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
				JFrameParent.currentFrame.dispose();
			}
		}
	}
	
	/**
	 * OK. It takes the selected row, imports the customer from the server into the local table
	 * when the CAS box is ticked and the number is missing locally, fills the caller's fields,
	 * updates an exchange-sale parent and the pole display, then returns control to the parent.
	 * Any exception is printed and leaves this frame open.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) { 
		ArrayList<String> msg = new ArrayList<String>();
	
	int rowIndex=0;
	
	rowIndex=jTable1.getSelectedRow();
	try{
	// -1 means no row is selected; the error dialog is shown and nothing else changes.
	if(rowIndex == -1)
	{
		msg.add("Please select a customer.");		
		
		
		if(!msg.isEmpty())
		{
			javax.swing.JOptionPane.showMessageDialog(this,msg.toArray(),"[POS System] Error ",javax.swing.JOptionPane.ERROR_MESSAGE);
		}
		return;
		
	}
	
	// Cell 1 holds the first name; its first word later becomes the text given to the caller's
	// fields.
	int  vColIndex = 1;
	Object cellValue = jTable1.getValueAt(rowIndex, vColIndex);
	
	
	
	
	// Cell 0 holds the customer number, used both for the local existence check and for the server
	// request.
	String CNo=(String)jTable1.getValueAt(rowIndex, 0);
	CustomerTableHandler c = new CustomerTableHandler();
	
	if(jCheckBoxCASSearch.isSelected())
	  {
		if(!c.isCustomerNumberExists(CNo))
		{
				try
			{
				// Registers the SunJCE provider before EncryptDecrypt is created; failures are
				// only logged, and the agent then stays as it was.
				Security.addProvider(new com.sun.crypto.provider.SunJCE());
				dataStringEncryptAgent = new EncryptDecrypt();
				 lEncryptedDataStringBytes = null;
				 lDecodedString = null;
			   lProperties = (Properties) Constants.posConnectionDetails;
			}
			
			catch(Exception e)
			{
				_logger.error("Exception while initializing EncrypDecrypt: "+e.getMessage());
				e.printStackTrace();
			}
			System.out.println(" First Word: "+CNo);
			Customer cObj = new Customer();
			
			
			
					String serverDBLocation = null;
					String serverDBName = null;
					String serverDBUserName = null;
					String serverDBPassword = null;
					String staticgp = "";
					Properties lProperties = (Properties) Constants.posConnectionDetails;


					try{
					// Location, name and user name are required, and a missing one stops OK with a
					// dialog and no selection. The password is not checked here.
					if (lProperties.getProperty("server.db.location") == null
					|| lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null
					|| lProperties.getProperty("server.db.name").length() == 0
					|| lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0
					) 
			
					{
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
					}
					// Trimmed and upper-cased before comparing, so " yes " counts. In that case
					// name, user and password are decrypted through ConfigurationFactory, while
					// the location is always used as stored.
					if( lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES") )
					{

					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					serverDBName = ConfigurationFactory.getInstance().decryptText ( serverDBName);
					serverDBUserName = ConfigurationFactory.getInstance().decryptText ( serverDBUserName);
					serverDBPassword = ConfigurationFactory.getInstance().decryptText ( serverDBPassword);


					}
					else
					{

					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");

					}
					}
					catch ( Exception e ){

					}
					
					ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
					
					// The request array has 26 slots, but only 0 to 8 are filled: connection
					// details, merchant, register, the customer number and the current user's ID
					// and name. The rest stay null.
					String[] lReqData = new String[26];
					lReqData[0] = serverDBLocation;
					lReqData[1] = serverDBName;
					lReqData[2] = serverDBUserName;
					lReqData[3] = serverDBPassword;
					lReqData[4] = (String) UserManagement.getInstance().getMerchantID();
					lReqData[5] = (String) UserManagement.getInstance().getRegisterID();
					lReqData[6] = CNo;
					lReqData[7] = (String) UserManagement.getInstance().getCurrentUserID();
					lReqData[8] = (String) UserManagement.getInstance().getCurrentUser();
					ArrayList lStr = lRequestProcessor.getCustomer(lReqData);
					
					// The result is read by position from 0 to 6, so at least seven lists are
					// needed here; only lCustDetails and lselectedStaticGP are used below.
					if((lStr != null) && (lStr.size()>0))
					{
							ArrayList lCustDetails = (ArrayList)lStr.get(0);
							ArrayList lselectedStaticGP = (ArrayList)lStr.get(1);
							ArrayList lselectedFreqGP = (ArrayList)lStr.get(2);
							
							ArrayList lstaticGP = (ArrayList)lStr.get(3);
							ArrayList lfreqGP = (ArrayList)lStr.get(4);
							ArrayList lFrequency_Lavel_List = (ArrayList)lStr.get(5);
							ArrayList lFrequency_Sale_Lavel_List = (ArrayList)lStr.get(6);
							
							String[] custDetails1 =null;
							String[][] staticGP1 =(String[][])null;
							if(lCustDetails != null && lCustDetails.size()>0)
							{
								String[] EData=null;
								String decryptString=null;
								for(int index=0;index<lCustDetails.size();index++)
								{
								// Each customer row is decrypted in place. Cells 4, 5, 6, 7 and 14
								// use decrypt on the text; cells 15 and 18 are first decoded to
								// bytes. If decoding either of those two fails, the exception is
								// swallowed and the encoded value stays in the cell.
								EData=(String[])(String[])lCustDetails.get(index);
								decryptString=null;
								if(EData != null && EData.length>0)
								{
								if(EData[4] != null && EData[4].trim().length()>0)
								{
								decryptString = dataStringEncryptAgent.decrypt(EData[4]);
								EData[4]=decryptString;

								}
decryptString=null;
if(EData[5] != null && EData[5].trim().length()>0)
{
decryptString = dataStringEncryptAgent.decrypt(EData[5]);
EData[5]=decryptString;
}

decryptString=null;
if(EData[6] != null && EData[6].trim().length()>0)
{
decryptString = dataStringEncryptAgent.decrypt(EData[6]);
EData[6]=decryptString;
}
decryptString=null;
if(EData[7] != null && EData[7].trim().length()>0)
{
decryptString = dataStringEncryptAgent.decrypt(EData[7]);
EData[7]=decryptString;
}
decryptString=null;
if(EData[14] != null && EData[14].trim().length()>0)
{
decryptString = dataStringEncryptAgent.decrypt(EData[14]);
EData[14]=decryptString;
}
decryptString=null;
if(EData[15] != null && EData[15].trim().length()>0)
{
try
{
decryptString = dataStringEncryptAgent.decrypt(ConfigurationFactory.getInstance().decodeToBytes(EData[15]));
EData[15]=decryptString;
} 
catch (java.io.IOException ie) 
{

}catch (Exception e) {

}
}
decryptString=null;
if(EData[18] != null && EData[18].trim().length()>0)
{
try
{
decryptString = dataStringEncryptAgent.decrypt(ConfigurationFactory.getInstance().decodeToBytes(EData[18]));
EData[18]=decryptString;
} 
catch (java.io.IOException ie) 
{

}catch (Exception e) {

}
}

lCustDetails.set(index,EData);

}
}
}




if((lCustDetails != null)&&(lCustDetails.size()>0))
{

// Only the first returned row is copied into the local Customer, using fixed positions. With the
// decryption above, address, zip, city, state, driving license, birth date and spouse date of
// birth arrive as plain text.
custDetails1 = (String[])(String[])lCustDetails.get(0);
String[] customerDataAtCAS =(String[])(String[])lCustDetails.get(0);
cObj.customerNumber = customerDataAtCAS[1];
								cObj.stFirstName = customerDataAtCAS[2];
								cObj.stLastName = customerDataAtCAS[3];
								cObj.stAddress = customerDataAtCAS[4];
								// The zip is set only when non-empty, so an empty value leaves the
								// Customer's own default in place.
								if(customerDataAtCAS[5] != null && customerDataAtCAS[5].length() >0)
								{
								cObj.zip = customerDataAtCAS[5];

								}
								cObj.stCity = customerDataAtCAS[6];
								cObj.stState= customerDataAtCAS[7];
								cObj.stCountry= customerDataAtCAS[8];
								cObj.linkedcustid1 = customerDataAtCAS[9];
								cObj.linkedcustid2 = customerDataAtCAS[10];
								cObj.phone = customerDataAtCAS[11];
								cObj.MobileNo = customerDataAtCAS[12];
								cObj.stEmail = customerDataAtCAS[13];
								cObj.drivingLicense = customerDataAtCAS[14];
								cObj.birthdate = customerDataAtCAS[15];
								cObj.anverdate= customerDataAtCAS[16];
								cObj.spousename = customerDataAtCAS[17];
								cObj.spousedob = customerDataAtCAS[18];
								 cObj.GoGreen = customerDataAtCAS[19];
								cObj.CreatedById = customerDataAtCAS[20];
								cObj.CreatedOn = customerDataAtCAS[21];
								// Without a selected static group, the customer is stored with the
								// single group value "0".
								if(lselectedStaticGP != null && lselectedStaticGP.size()>0)
								{
								cObj.custStaic = (String[])(String[])lselectedStaticGP.get(0);
								}
								else
								{
								cObj.custStaic = new String[]{"0"};
								
								}
								// A failed insert only shows a dialog; the selection still
								// continues with the row from the table.
								boolean flag= cObj.add();
								
								if(!flag)
								{
								JOptionPane.showMessageDialog(this, "Customer Record Insert Failure.");

								}  
}  
}
		}
	  }
	  
	  
		// Category lookup runs for every selection, local or remote; getStatus turns the
		// categories into the customer type used for the VIP checks.
		String categories[]=c.getCategories(CNo);
		if(categories!=null)
		{
			
			System.out.println("the correct status is : "+c.getStatus(categories));
		}
		
		String[] custStaic=null;
	  customerText = (String)cellValue.toString();
	  // The FirstName cell is split on single spaces. For "Mary Ann", words is ["Mary", "Ann"],
	  // and both caller fields receive "Mary", with the VIP suffix on the name field when it
	  // applies.
	  String[] words = customerText.split(" ");
	  String firstWord =words[0];
	  String tempText = "";
	  tempText = words[0];
	  
			   jtextFieldObjectID.setText(firstWord);
			    String customerType = c.getStatus(categories);
				// The label test trims and ignores case, but the dialog below appears only for
				// exactly "V"; a status of " v" gets the suffix and no dialog.
				if( (customerType != null) && 
					(customerType.trim().equalsIgnoreCase("V")) )
					jtextFieldObject.setText(tempText.trim() + " (VIP Customer) ");
				else 
					jtextFieldObject.setText(tempText.trim());
			   if("V".equals(customerType))
			   {
				   JOptionPane.showMessageDialog(this, "This is a VIP Customer.");
			   }
			   
			   // Only an exchange-sale parent, outside layaway, receives the extra customer state:
			   // email flag, GoGreen flag, type and ID.
			   if(!fromLayaway&& FormName!=null && FormName.equalsIgnoreCase("jFrameExchangeSale"))
				{
					cEmailExists=true;
					String lCustomer=(String)jTable1.getValueAt(rowIndex, 0);
					// Cells 6 and 7 are the zero-width hidden columns; getValueAt still returns
					// them. A non-empty cell 6 sets the email flag, and "Y" in cell 7 sets
					// GoGreen.
					String emailE=(String)jTable1.getValueAt(rowIndex, 6);
					if(emailE != null && emailE.length()>0)
					{
					   ((JFrameExchangeSale)parent).setCustomerEmailExists(true);
					}
					
					
					String goGreen=(String)jTable1.getValueAt(rowIndex, 7);
					if(goGreen!= null && goGreen.equals("Y"))
					{
						((JFrameExchangeSale)parent).setGoGreen(true);
					}
					
				      ((JFrameExchangeSale)parent).setCustomerType(customerType);
				      ((JFrameExchangeSale)parent).setCustomerId((String)jTable1.getValueAt(rowIndex, 0));
				      ((JFrameExchangeSale)parent).setCustId((String)jTable1.getValueAt(rowIndex, 0));
				      ProductHunter.getSearchTransaction(((JFrameExchangeSale)parent)).customerAdded = true;
				      // If the pay button flag was false, it is set to true only for the duration
				      // of customSearch("") and then put back. If it was already true, it is left
				      // as it was.
				      boolean popupAvoided=false;
				      if(!((JFrameExchangeSale)parent).payButtonSelected)
				      {
				    	  ((JFrameExchangeSale)parent).payButtonSelected=true;
				    	  popupAvoided = true;	
				      }
				      
				      ProductHunter.getSearchTransaction(((JFrameExchangeSale)parent)).customSearch("");
				      if(popupAvoided)
				      {
				    	  ((JFrameExchangeSale)parent).payButtonSelected = false;
				      }
				    }
			   // The welcome text is posted to the event queue. words[1] requires the FirstName
			   // cell to contain a space; otherwise the index exception lands in the outer catch
			   // after the caller's fields have been filled, and this frame stays open.
			   CustomerPoleDisplay cp = new CustomerPoleDisplay();
		         if(cp.isPolePresent())
					{
					PoleDevicePrinter prolePrintTarget = new PoleDevicePrinter(cp,"Welcome "+tempText.trim() + " " +words[1],"","");
					EventQueue.invokeLater(prolePrintTarget);
					}
			  
		  ((JFrameParent)parent).submitFlag=false;	
		  parent.setVisible(true);
		// Outside layaway, a null or unrecognised FormName gets no focus call here, unlike Cancel,
		// which falls back to JFrameNormalSale.
		if(!fromLayaway){
			  parent.setWindowFull(graphicsDevice);
		
				if(FormName!=null && FormName.equalsIgnoreCase("JFrameNormalSale"))
			  ((JFrameNormalSale)parent).setCustomFocus();
			  else if(FormName!=null && FormName.equalsIgnoreCase("JFrameRefund"))
			  ((JFrameRefund)parent).setCustomFocus();
			  else if(FormName!=null && FormName.equalsIgnoreCase("JFrameRefundVerified"))
			  ((JFrameRefundVerified)parent).setCustomFocus();					
			  else if(FormName!=null && FormName.equalsIgnoreCase("jFrameExchangeSale"))
			{
			((JFrameExchangeSale)parent).setGoGreenFlag(cGoGreen);
				((JFrameExchangeSale)parent).setCustomFocus();					
		  	}							 
		
		setVisible(false);
		dispose(); 
		}else{
			 setVisible(false);
			 dispose();
			// In layaway mode this frame is disposed before the prepay parent gets the customer
			// number and the first word of the name.
			JFramePrepay lJFramePrepay = (JFramePrepay) parent;
			if(CNo != null)
			{
				lJFramePrepay.getCustomerNo(CNo,tempText);
			}
		
		}
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
	
	

}

	/**
	 * Runs on Enter in the email field, and only when it holds non-blank text. After searching it
	 * clears the field and keeps focus there, ready for the next entry.
	 */
	private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {

		System.out.println("ILookup TextField ScanItem ");
		
		if(jTextCutomerEMail.getText().trim().length()>0)
		{
		System.out.println("ILookup ScanItem B4 Search");
		   
		if(!jCheckBoxCASSearch.isSelected()) 
		{
		customSerach(jTextCutomerEMail.getText());
		}
		else
		{
		// The email text is escaped but not trimmed before it goes into the LIKE pattern.
		customCASSearch(lQry.toString()+ " c.Email like '%"+escapeSqlLiteral(jTextCutomerEMail.getText())+"%' order by c.CustomerID");
		}
		jTextCutomerEMail.setText(""); 
		}
		jTextCutomerEMail.requestFocus();
		
	}

	/**
	 * Search Customers. It uses the first filled field in the order email, mobile, city, customer
	 * number, last name, first name; with all fields blank, it lists every customer. Each choice
	 * goes to the local or remote search according to the CAS box.
	 */
	private void jButtonSearchCustomersActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
		Customer cus  = new Customer();
		ArrayList cityList = null;

		String[] columnNames = {"CustomerNumber", "FirstName","LastName","City","MobilePhone","Email","Status","GoGreen"};
		addColumns(columnNames);  

		check1 = jTextCutomerFirstName.getText().trim(); 
		check2 = jTextCutomerLastName.getText().trim(); 
		check3 = jTextCutomerNumber.getText().trim(); 
		check4 = jTextCutomerPhone.getText().trim(); 
		check5 = jTextCutomerMobile.getText().trim(); 
		check6 = jTextCutomerEMail.getText().trim(); 
		
		if((check6 != null && check6.trim().length()>0))
		{
			searchkey = jTextCutomerEMail.getText();
			
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.Email like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
		    }

		}
		else
		{
		if((check5 != null && check5.trim().length()>0))
		{
			searchkey = jTextCutomerMobile.getText();
			
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.MobilePhone like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
		    }
		}
		else if((check4 != null && check4.trim().length()>0)) 
		{
			try
			{
			  // City search. Every stored City value is decoded twice, first with EncryptDecrypt
			  // and then with ConfigurationFactory.decryptText, and checked for containing the
			  // typed text. Each match then runs a search.
			  EncryptDecrypt dataStringEncryptAgent1 =new EncryptDecrypt();
			  String CityQuery="select City from customer";
			  ArrayList list=cus.getAllCustomerData(CityQuery);
			  String lTextString=null;
			  boolean yes=false;
			  int yesCount=0;
			  for(int i=0;list.size()>0 && i<list.size();i++)
			  {
				String[] arr=new String[1];
				arr=(String[])list.get(i);
				 yes=false;
				if(arr[0] != null && arr[0].trim().length()>0)
				{
				lTextString = ConfigurationFactory.getInstance().decryptText(dataStringEncryptAgent1.decrypt(arr[0]));

				 yes = lTextString.contains(jTextCutomerPhone.getText());
				}
          if (yes) 
          { 
			  yesCount++;
			 // The raw stored value is used as the key, not the decoded text, so the search
			 // compares against the City column as stored; remotely this is an exact match, not
			 // LIKE.
			 searchkey = arr[0];
			 if(!jCheckBoxCASSearch.isSelected())
		   {
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.City = '"+escapeSqlLiteral(searchkey)+"' order by c.CustomerID");
		    }
          }
			}
			// With no decoded city containing the typed text, the table is emptied and a no-data
			// message is shown.
			if(yesCount == 0)
			{
			JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
			tableModel.setRowCount(0);
			jTextCutomerEMail.setText(""); 
			jTextCutomerEMail.requestFocus();
			}

			}

			catch(Exception e) {
			}

		}
		else if((check3 != null && check3.trim().length()>0))
		{
			searchkey = jTextCutomerNumber.getText().trim();
			
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.CustomerNumber like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
		    }
		}
		else if((check2 != null && check2.trim().length()>0))
		{
			searchkey = jTextCutomerLastName.getText().trim();
			
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.LastName like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
		    }
		}
		else if((check1 != null && check1.trim().length()>0))
		{
			searchkey = jTextCutomerFirstName.getText().trim();
			
			if(!jCheckBoxCASSearch.isSelected())
			{
			customSerach(searchkey);
			}
			else
			{
			customCASSearch(lQry.toString()+ " c.FirstName like '%"+escapeSqlLiteral(searchkey)+"%' order by c.CustomerID");
		    }
		}
		else
		{
		    if(!jCheckBoxCASSearch.isSelected())
		    {
		    customSerach("");
		    }
		    else
		    {
			 // The all-customers query repeats the lQry columns without a where clause, so
			 // customCASSearch reads it with the same indices.
			 customCASSearch("SELECT c.CustomerID,c.CustomerNumber , ifnull(c.FirstName,'') firstName, ifnull(c.LastName,'') lastName, c.Address, c.City, c.State, c.Country, c.ZipCode, c.Phone, c.Email, c.DrivingLicense, ifnull(c.MobilePhone,'') MobilePhone,c.DateBirth, c.DateAnniversary, c.SpouseName, c.SpouseDOB, c.LinkedCustomer1, c.LinkedCustomer2, c.Status, c.GoGreen from customer c order by c.CustomerID");
		    }
		}

		System.out.println("Checking for search key"+searchkey);
		}
		columns = new Vector();
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Clears every criteria field, unticks the CAS box and resets the list model. Rows already
	 * shown in the table stay.
	 */
	private void jButtonClearSearchCriteriaActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
		jTextCutomerFirstName.setText("");
		jTextCutomerLastName.setText("");
		jTextCutomerNumber.setText("");
		jTextCutomerPhone.setText("");
		jTextCutomerMobile.setText("");
		jTextCutomerEMail.setText("");
		jCheckBoxCASSearch.setSelected(false);
		jListCustomers.removeAll();
		jListModel = new DefaultListModel();
		jListModel.removeAllElements();
		jListCustomers.setModel(jListModel);
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	
	/**
	 * Passes the query straight to ExternalRequestProcessor.getCutomersList and returns its list;
	 * the empty list created first is replaced by that result.
	 */
	private ArrayList getCutomersFromCAS(String lFindCustomerQry)
	{
	   ArrayList<String[]> lReturnList = new ArrayList<String[]>();
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			lReturnList = lRequestProcessor.getCutomersList(lFindCustomerQry);
	   
	return lReturnList;
	}
	


	/**
	 * Posts an empty task to the event queue; no window is created here.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
			}
		});
	} 
	
	


	public javax.swing.JTextField getJtextFieldObject() {
		return jtextFieldObject;
	}



	public void setJtextFieldObject(javax.swing.JTextField jtextFieldObject) {
		this.jtextFieldObject = jtextFieldObject;
	}
	

	/**
	 * Must be called before OK or Cancel for the parent's focus handling to match its type.
	 */
	public void setFormName(String formName)
	{
		FormName=formName;
		System.out.println(" FormName "+FormName);
	}
	
	/**
	 * Local search. The column is chosen from all criteria fields, in the order email, mobile,
	 * city, customer number, last name, first name, with FirstName as the default. The rows come
	 * from Customer.getData and the City cell is decrypted. A null result shows a no-data message;
	 * an empty but non-null result just leaves the table empty.
	 */
	public void customSerach(String searchkey) 
	{


	EncryptDecrypt dataStringDecryptAgent=null;
	   try
			{
				// Any failure creating the decryptor is swallowed; decrypting the City cells then
				// fails row by row and is logged below.
				Security.addProvider(new com.sun.crypto.provider.SunJCE());
				dataStringDecryptAgent = new EncryptDecrypt();
			}
			catch(Exception e)
			{
				
			}
		
	try {
	System.out.println("searchkey customSerach ---------- "+ searchkey);


	String CustomerNumber=null;
	String FirstName=null;
	String LastName=null;
	String City=null;
	String MobilePhone=null;
	String Email=null;
	String columnName=null;
	String Status=null;
	String GoGreen=null;
	
	 chk1 = jTextCutomerFirstName.getText().trim(); 
	System.out.println("chk1---"+chk1);
	 chk2 = jTextCutomerLastName.getText().trim(); 
	System.out.println("chk2---"+chk2);
	 chk3 = jTextCutomerNumber.getText().trim(); 
	System.out.println("chk3---"+ chk3);
	 chk4 = jTextCutomerPhone.getText().trim(); 
	System.out.println("chk4---"+ chk4);
	  chk5 = jTextCutomerMobile.getText().trim(); 
	System.out.println("chk5---"+chk5);
	  chk6 = jTextCutomerEMail.getText().trim(); 
	System.out.println("chk6---"+chk6); 
	
	// Only the email case replaces the key with the field text. In the other cases the caller's
	// key is used with the chosen column: first name "Ann" passed while the mobile field is filled
	// searches MobilePhone for "Ann".
	if(chk6.trim().length() > 0) 
	{
	 searchkey = chk6;
	  columnName ="Email";
	}
	else
	{
	System.out.println("in else chk6");
	 if(chk5.trim().length() > 0)
	 {
	 columnName = "MobilePhone";
	 }
	 else
	 {
	 System.out.println("in  111 else ");
	  if(chk4.trim().length() > 0)
	  {
	   columnName = "City";
	  }
	  else
	  {
	  System.out.println("in  222 else ");
	 if(chk3.trim().length() > 0)
	  {
	  columnName ="CustomerNumber";
	  } 
	 else
	  {
	  System.out.println("in  333 else ");
	  if(chk2.trim().length() > 0)
	  {
	  columnName ="LastName";
	  }
	  else
	  {
	  System.out.println("in  444 else ");
	  if(chk1.trim().length() > 0)
	  {
	  columnName ="FirstName";
	  }
	  else
	  {
	  columnName ="FirstName";
	  }
	  }
	  }
	  }
	 }
	}

	Customer cus  = new Customer();
	ArrayList aList = cus.getData(columnName, searchkey);
	
	if(aList != null)
		{
		System.out.println("aListhi : " + aList.size());
		// Previous results are removed before the new ones are added, so each search replaces the
		// table contents.
		rows.removeAllElements();
		
		Iterator listIterator = aList.iterator();

		boolean  flagAddItem = false;

		try 	
		{	

		int count=0;

		while (listIterator.hasNext()) 
		{
		flagAddItem = true;

		System.out.println(" inside listIterator : ");
		 // Local rows come as eight cells in createBlankElement order; only cell 3, the city, is
		 // encrypted.
		 String[] data = (String[])listIterator.next(); 
		  CustomerNumber=data[0];

		FirstName=data[1];	

		LastName=data[2];	    

		String lDecodedString=null;
		if(data[3] != null && data[3].trim().length()>0)
		{	try{
	    lDecodedString = dataStringDecryptAgent.decrypt(data[3]);
		City=lDecodedString;
		}
				catch(Exception exp){
		_logger.error("Exception in decoding serverDBName", exp);
		}
		}
		else
		{
		City = (String)data[3];

		}
		MobilePhone=data[4];
		Email=data[5];
		Status=data[6];
		GoGreen=data[7];
		
		if(flagAddItem){
		addRow(CustomerNumber,FirstName,LastName,City,MobilePhone,Email,Status,GoGreen);}
		}
		}
		catch(Exception e)
		{
		_logger.error("Some exception occur at item Lookup in serching the item", e);
		}
		// Hiding and width fixing must follow the loop, because each addRow fires a structure
		// change that rebuilds the columns.
		HideColumn(6);
		HideColumn(7);
		setFixSize();
		
		jTextCutomerEMail.requestFocus();
		
		}
		else
		{
		javax.swing.JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATA_MESSAGE);
		tableModel.setRowCount(0);
		jTextCutomerEMail.setText("");
		jTextCutomerEMail.requestFocus();
		}
	}
	catch(Exception e)
	{
	_logger.error("Exception ItemLookup ", e);
	}
}

	/**
	 * Remote search. It sends the given SQL together with connection details, merchant and
	 * register through getCustomerStatusInfoStr, decrypts city, email and mobile, and fills the
	 * table through addRow. A null or empty result shows a no-data message and empties the table.
	 */
	public void customCASSearch(String lQry) {
		String CustomerNumber=null;
		String FirstName=null;
		String LastName=null;
		String City=null;
		String MobilePhone=null;
		String Email=null;
		String columnName=null;
		String Status=null;
		String GoGreen=null;
		 try
			{
				String serverDBLocation = null;
				String serverDBName = null;
				String serverDBUserName = null;
				String serverDBPassword = null;
				String staticgp = "";
				Security.addProvider(new com.sun.crypto.provider.SunJCE());
				dataStringEncryptAgent = new EncryptDecrypt();
				 lEncryptedDataStringBytes = null;
				 lDecodedString = null;
				 lProperties = (Properties) Constants.posConnectionDetails;


			try{
			if (lProperties.getProperty("server.db.location") == null
					|| lProperties.getProperty("server.db.location").length() == 0
					|| lProperties.getProperty("server.db.name") == null
					|| lProperties.getProperty("server.db.name").length() == 0
					|| lProperties.getProperty("server.db.user.name") == null
					|| lProperties.getProperty("server.db.user.name").length() == 0
			) {
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
			}
			if( lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES") )
			{

						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");
						serverDBName = ConfigurationFactory.getInstance().decryptText ( serverDBName);
						serverDBUserName = ConfigurationFactory.getInstance().decryptText ( serverDBUserName);
						serverDBPassword = ConfigurationFactory.getInstance().decryptText ( serverDBPassword);


			}
			else
			{

						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");

			}
			}
			catch ( Exception e ){

			}



			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			// Seven-slot request: four connection values, merchant, register, then the SQL text.
			String[] lReqData=new String[7];
			lReqData[0]=serverDBLocation;
			lReqData[1]=serverDBName;
			lReqData[2]= serverDBUserName;
			lReqData[3]= serverDBPassword;
			lReqData[4]= (String) UserManagement.getInstance().getMerchantID();
			lReqData[5]= (String) UserManagement.getInstance().getRegisterID();
			lReqData[6]= lQry.toString();
			System.out.println("Customer Query :" +lQry.toString());
			ArrayList<String[]> lStr = lRequestProcessor.getCustomerStatusInfoStr(lReqData);
			if((lStr != null) && (lStr.size()>0))
			{
				if (lStr != null) {
					System.out.println("aListhi : " + lStr.size());
					rows.removeAllElements();

					Iterator listIterator = lStr.iterator();
					boolean flagAddItem = false;
					try
					{
						int count = 0;
						while (listIterator.hasNext()) {
							flagAddItem = true;
							System.out.println(" inside listIterator : ");
							String[] data = (String[]) listIterator.next();
							// Indices follow the lQry select order: 1 number, 2 first name, 3 last
							// name, 5 city, 10 email, 12 mobile, 19 status, 20 GoGreen.
							CustomerNumber = data[1];
							FirstName = data[2];
							LastName = data[3];
							String lDecodedString = null;
							// City, mobile and email are decrypted only when non-blank. A decrypt
							// failure is logged and the variable keeps the value from the previous
							// row.
							if (data[5] != null && data[5].trim().length() > 0) {
								try {
									lDecodedString = dataStringEncryptAgent.decrypt(data[5]);
									City = lDecodedString;
								} catch (Exception exp) {
									_logger.error("Exception in decoding serverDBName", exp);
								}
							} else {
								City = (String) data[5];

							}

							if (data[12] != null && data[12].trim().length() > 0) {
								try {
									lDecodedString = dataStringEncryptAgent.decrypt(data[12]);
									MobilePhone = lDecodedString;
								} catch (Exception exp) {
									_logger.error("Exception in decoding serverDBName", exp);
								}
							} else {
								MobilePhone = (String) data[12];

							}

							if (data[10] != null && data[10].trim().length() > 0) {
								try {
									lDecodedString = dataStringEncryptAgent.decrypt(data[10]);
									Email = lDecodedString;
								} catch (Exception exp) {
									_logger.error("Exception in decoding serverDBName", exp);
								}
							} else {
								Email = (String) data[10];

							}
							Status = data[19];
							GoGreen = data[20];
							if (flagAddItem) {
								addRow(CustomerNumber, FirstName, LastName, City, MobilePhone, Email, Status, GoGreen);
							}
						}
					}
					catch (Exception e)
					{
						_logger.error("Some exception occur at item Lookup in serching the item", e);
					}
					HideColumn(6);
					HideColumn(7);
					setFixSize();
					jTextCutomerEMail.requestFocus();
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATA_MESSAGE);
				tableModel.setRowCount(0);
			}
			}
			catch (Exception e){
				// Any other failure, including a null properties object, is logged and printed,
				// and the table keeps its current rows.
				_logger.error("Error while retrieving customer information from merchant DB "+e.getMessage());
				e.printStackTrace();
			}
		}

}
