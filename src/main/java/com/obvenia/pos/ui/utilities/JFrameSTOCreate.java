/*
 * Provides a full-screen POS window where the user picks a store and a warehouse, types item IDs
 * and quantities into a 25-row table, and saves a store transfer order to the local database. When
 * both combos are set, the first order with TOStatus '1' for that warehouse is found, its items
 * are loaded into the table, and its number is kept in storeTransferOrderNumber. Save then calls
 * updateSTO if that number is held and createSTO if not. validateData must pass before either
 * runs, and each of them writes the header and item rows and prints a receipt built by
 * getReceiptStringForTransfer. The clear, back and save handlers first check the session; on
 * timeout they open the login screen and close this window.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.STOTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own TableModelListener and ItemListener, but tableChanged only revalidates the table
 * and itemStateChanged is empty, so combo changes reach jComboBoxStoreStateChanged through the
 * ActionListeners added in initComponents.
 */
public class JFrameSTOCreate extends JFrameParent implements TableModelListener,ItemListener{
	
	private static final long serialVersionUID = 7403716010372922758L;
	/**
	 * Set through setHotKeys; when true, the Back handler takes its hot-keys branch.
	 */
	private boolean flag=false;
	int flagNormalSale=1;
	/**
	 * The window the Back button shows again; the one-argument constructor leaves it null.
	 */
	JFrameParent parent=null;
	/**
	 * On-screen keyboard opened by setData and setKeyPadData, bound to this frame by the
	 * constructors that take a parent.
	 */
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Row data that tableModel and tableModel2 share; each element is a two-element Vector holding
	 * item ID then quantity, in the order of columns.
	 */
	Vector rows;
	Vector columns;
	Vector columns2;
	DefaultTableModel tableModel;
	DefaultTableModel tableModel2;
	/**
	 * Set by the three-argument constructor or by setTransactionNumber; the Back handler checks it
	 * together with FormName.
	 */
	String strTransactionNumber = null;
	String strBarCodeData="";
	/**
	 * Name of the screen that opened this one. The Back handler calls equals on it, so setFormName
	 * must run before Back is pressed.
	 */
	String FormName = null;
	public InputStream inputStream;
    public SerialPort serialPort;
    public String ItemId = null;  
    public String ItemName = null; 
    /**
     * Filled during a save by getReceiptStringForTransfer: receiptStr is element 9 of receiptList,
     * and the whole list is handed to JFrameSTOReceipt.
     */
    private String receiptStr = null;
    private ArrayList receiptList = null;
    /**
     * Rows of {WarehouseID, Name} built by setSWinfo, with row 0 fixed to {"0", "Select"}, so each
     * row index matches the warehouse combo index.
     */
    private String[][] mWarehouses = null;
    private String[] mStores = null;
    /**
     * Number of blank rows initComponents puts in the table; typed items and loaded orders can
     * only fill these rows.
     */
    int mRowsInJtable=25;
    STOTableHandler stoTH = new STOTableHandler();
    /**
     * Number of the open order loaded for the chosen warehouse; when it is non-blank, Save updates
     * that order instead of creating a new one.
     */
    String storeTransferOrderNumber = null;
    User user = new User();
    BulkDBOperations bulk = new BulkDBOperations();
    BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
    /**
     * First non-blank port from the hardware settings, or empty; the value "USB" selects slightly
     * different column padding in the receipt text.
     */
    String PosPrinterPort = "";
    public static final Logger _logger = LoggerFactory.getLogger(JFrameSTOCreate.class);
    
	public JFrameSTOCreate(GraphicsDevice graphicsDevice) {
		initComponents();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        // Wraps jPanel1 in the background image and makes that the content pane, in place of the
        // pane that initComponents filled.
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sto_back.jpg")));
        // initComponents sets a row height of 50; this resets it to 40.
        jTable1.setRowHeight(40);
	}
	
	public JFrameSTOCreate(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		// setSWinfo has to run before initComponents, because initComponents fills the warehouse
		// combo from mWarehouses.
		setSWinfo();
		initComponents();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sto_back.jpg")));
        parent=parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
	}
	
	public JFrameSTOCreate(JFrameParent parentObj,String strTransactionNumber, GraphicsDevice graphicsDevice) {
		initComponents();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sto_back.jpg")));
        parent=parentObj;
        // Kept for the Back handler, which tests it alongside FormName.
        this.strTransactionNumber = strTransactionNumber;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
		setWindowFull(graphicsDevice);
	}
	
	public void setFormName(String formName) {
		
		this.FormName = formName;
	}
	public void setHotKeys(boolean flag) {
		this.flag=flag;
	}
	public void formLoad()
	{
		jTable1.setRowHeight(40);
	}
	public void addColumns(String colName[]){
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}
	
	public void addColumns2(String colName[]){
		for (int i = 0; i < colName.length; i++) {
			columns2.addElement(colName[i]);
		}
	}
	
	public void setTransactionNumber(String strTransactionNo) {
		strTransactionNumber = strTransactionNo;
	}
	
    public void printerPortFromHardwareSettings()
    {
    	// Takes the first hardware-settings row whose column 0 is non-blank as the printer port
    	// and stops. If no row qualifies, PosPrinterPort stays empty, which the receipt layout
    	// treats as the non-USB case.
    	HardwareSettingsTableHandler hardwareTbhObj = new HardwareSettingsTableHandler();
        ArrayList TransactionList = new ArrayList();
        TransactionList = hardwareTbhObj.getHardwareSettings();
        int size = 0;
        size = TransactionList.size(); 
        String[] temparr = null;
        
        for(int i = 0; i < size; i++)
        {
        	 temparr = (String[]) TransactionList.get(i);
             if(temparr[0] != null && temparr[0].trim().length() > 0)
             {
            	 PosPrinterPort = temparr[0];
            	 break;
             }
        }
    }
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {
		// Builds every control, fills the warehouse combo from mWarehouses, adds mRowsInJtable
		// blank table rows and binds the function keys; mWarehouses must already be set when this
		// runs.
		this.jPanel1 = new JPanel();
		this.jButtonClear = new JButton();
		this.jButtonSTOSave = new JButton();
		this.jButtonSTOSend = new JButton();
		this.jButtonBack = new JButton();
		this.jScrollPane1 = new JScrollPane();
		this.jComboBoxWarehouse = new JComboBox<Object>();
		this.jComboBoxStore = new JComboBox<Object>();
		this.jLabelMode = new JLabel();
		this.jButtonSupport = new JButton();
		rows = new Vector();
		columns = new Vector();
		// This column order fixes the layout of each row vector: index 0 is the item ID and index
		// 1 the quantity, which every getValueAt(i, 0) and getValueAt(i, 1) in this class relies
		// on.
		String[] columnNames    = {"ItemID","Quantity"};
		addColumns(columnNames);
		this.tableModel = new DefaultTableModel();
		this.tableModel.setDataVector(rows, columns);

		// A second model that overrides isCellEditable to refuse edits; it is built on the same
		// rows and columns vectors, so it views the same cells as tableModel.
		this.tableModel2 = new DefaultTableModel(){
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return false;
			}
		};
		this.tableModel2.setDataVector(rows, columns);
		this.jTable1 = new JTable();
		jTable1.setRowHeight(50);
		jTable1.setModel(this.tableModel);
		this.jButtonLogo = new JButton();
		this.jLabelType = new JLabel();
		this.jLabelStore = new JLabel();
		getContentPane().setLayout(null);
		// The window's close control does nothing; leaving goes through the Back button.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Create/Save Store Transfer Order");
		setResizable(false);
		this.jPanel1.setLayout(null);
		// A "Training Mode" label is added only when InstallSetup.APP_MODE equals "training",
		// ignoring case.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		this.jPanel1.setBorder(BorderFactory.createBevelBorder(0));
		ImageIcon clearIcon  = new ImageIcon("res/images/clear_but.jpg");                         
		this.jButtonClear.setIcon(clearIcon);
		this.jButtonClear.setFont(new java.awt.Font("Arial", 1, 20)); 
		this.jButtonClear.setBorderPainted(false);
		this.jButtonClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});

		this.jPanel1.add(this.jButtonClear);
		this.jButtonClear.setBounds(492, 671, 130, 69);

		ImageIcon transferIcon  = new ImageIcon("res/images/util_sto_send_but.jpg");                         
		this.jButtonSTOSave.setIcon(transferIcon);
		this.jButtonSTOSave.setFont(new java.awt.Font("Arial", 1, 20)); 
		this.jButtonSTOSave.setBorderPainted(false);
		this.jButtonSTOSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonSTOSaveActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.jButtonSTOSave);
		this.jButtonSTOSave.setBounds(672, 671, 130, 69);

		this.jLabelType.setFont(new java.awt.Font("Arial", 1, 16)); 
		this.jLabelType.setText("Warehouse:*"); 
		this.jPanel1.add(this.jLabelType);
		this.jLabelType.setBounds(230, 270, 160, 19);

		this.jComboBoxWarehouse.setFont(new java.awt.Font("Arial", 1, 14)); 
		// Combo index i shows mWarehouses[i][1], so index 0 is "Select" and the name-to-ID lookups
		// in createSTO and getOrderNumber_underGen search this same array.
		for(int lCount = 0; lCount < mWarehouses.length; lCount++)
		{
			jComboBoxWarehouse.addItem(mWarehouses[lCount][1]);
		}
		// Both combos call the same handler, so the open-order lookup runs after either one
		// changes and goes ahead only when neither shows Select.
		jComboBoxWarehouse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				jComboBoxStoreStateChanged(ie);
			}
		});
		this.jPanel1.add(this.jComboBoxWarehouse);
		this.jComboBoxWarehouse.setBounds(390, 270, 250, 22);

		this.jLabelStore.setFont(new java.awt.Font("Arial", 1, 16)); 
		this.jLabelStore.setText("Store:*"); 
		this.jPanel1.add(this.jLabelStore);
		this.jLabelStore.setBounds(230, 230, 110, 19);

		this.jComboBoxStore.setFont(new java.awt.Font("Arial", 1, 14)); 
		// The store combo offers only "Select" and the logged-in store's name; createSTO takes the
		// store ID from UserManagement, not from this combo.
		jComboBoxStore.addItem("Select");
		jComboBoxStore.addItem(UserManagement.getInstance().getStoreName());
		jComboBoxStore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ie) {
				jComboBoxStoreStateChanged(ie);
			}
		});
		this.jPanel1.add(this.jComboBoxStore);
		this.jComboBoxStore.setBounds(390, 230, 250, 22);

		ImageIcon backIcon  = new ImageIcon("res/images/back_but.jpg");                         
		this.jButtonBack.setIcon(backIcon);
		this.jButtonBack.setFont(new java.awt.Font("Arial", 1, 20)); 
		this.jButtonBack.setBorderPainted(false);
		this.jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		this.jPanel1.add(this.jButtonBack);
		this.jButtonBack.setBounds(887, 537, 97, 94);

		this.jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jScrollPane1MouseClicked(evt);
			}
		});
		
		jTable1.setPreferredScrollableViewportSize(new Dimension(500, 70));
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed(false);
		int lCounter=0;
		// Adds the blank rows the user types into; addRow stores only the item ID and quantity
		// arguments.
		for (lCounter=0;lCounter<mRowsInJtable;lCounter++)
			addRow("","","","");
		
		this.jScrollPane1.setViewportView(jTable1);
		this.jPanel1.add(this.jScrollPane1);
		this.jScrollPane1.setBounds(120, 320, 730, 250);
		
		ImageIcon supportIcon = null;
        // The support button icon reflects whether live support is available when the window is
        // built.
        if(Miscellaneous.isLiveSupportAvailable())
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
         else
            supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new Font("Arial", Font.BOLD, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 jButtonjButtonSupportActionPerformed(evt);
             }
         });
        jPanel1.add(jButtonSupport);
		this.jButtonSupport.setBounds(806, 673, 60, 60);
		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon != null)
            jButtonLogo.setIcon(logoIcon);
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
		this.jButtonLogo.setBounds(95, 80, 110, 110);
		getContentPane().add(this.jPanel1);
		this.jPanel1.setBounds(0, 0, 1024, 768);
		// Binds the function-key actions to the panel for this window.
		FunctionKeySetting.setActions(this.jPanel1,this,graphicsDevice);
		pack();

	}// </editor-fold>
	
	/**
	 * Binds the on-screen keyboard to the given text area and opens it at this window's top-left
	 * corner.
	 */
	public void setKeyPadData(JTextArea field)
	{
		this.jFrameKeyboard._setData(field);
		this.jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		this.jFrameKeyboard.setVisible(true);
	}
	
	public void itemStateChanged(ItemEvent ie) {
	}

	/**
	 * Runs when either combo fires. If either shows Select, it drops the held order number and
	 * blanks the table. Otherwise getOrderNumber_underGen loads the warehouse's open order into
	 * the table. If that lookup returns an empty string, which it does when no order is found, the
	 * held number is cleared so Save creates a new order. Exceptions are only logged.
	 */
	public void jComboBoxStoreStateChanged(ActionEvent ie) {
		String s = jComboBoxStore.getSelectedItem().toString();
		try{
			if(s.equalsIgnoreCase("SELECT") || jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				setStoreTransferOrderNumber(null);
				clearJTable();
			}
			else
			{
				String lSTONum = getOrderNumber_underGen();
				if(lSTONum != null && lSTONum.trim().length() > 0)
					setStoreTransferOrderNumber(lSTONum);
				else
					setStoreTransferOrderNumber(null);
			}
		}catch(Exception e){
			_logger.debug("Exception ItemTransfer " + e);
		}
	}

	private void populateCombos(ArrayList storeList, ArrayList warehouseList) {

	}

	private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
		
	}

	/**
	 * Hides a column by pinning both the table column and its header column to width 0.
	 */
	private void HideColumn(int iColumn)
	{
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}
	
	/**
	 * Centers a column's cell text by giving it a new centered renderer.
	 */
	private void AlignColumn(int iColumn)
	{
		DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
		tcrColumn.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
	}

	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(  jTable1.getModel().equals(tableModel))
			{
				
			}
		}
	}
	
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			try {
				// Index 0 is "Select" in both combos.
				jComboBoxWarehouse.setSelectedIndex(0);
				jComboBoxStore.setSelectedIndex(0);
				
				// Stops any active cell editor before blanking, so the editor's text is not
				// written back over a cleared cell; row -1 means no new editor is opened.
				jTable1.editCellAt(-1,0);
				for (int i = 0; i < jTable1.getRowCount(); i++) {
					jTable1.setValueAt("", i, 0);
					jTable1.setValueAt("", i, 1);
				}
			
			} catch (Exception ex) {
				_logger.debug("Clear Button Exception" + ex);
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Binds the on-screen keyboard to the given text field and opens it at this window's top-left
	 * corner.
	 */
	public void setData(JTextField field){
		this.jFrameKeyboard._setData(field);
		this.jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		this.jFrameKeyboard.setVisible(true);
	}
	
	/**
	 * Every branch does the same thing: clear the parent's submitFlag, show the parent full screen
	 * and close this window.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			// FormName must be non-null here because equals is called on it.
			if(FormName.equals("JFrameMenuUtils")){
				((JFrameParent)parent).submitFlag=false;
				((JFrameParent)parent).setVisible(true);
				((JFrameParent)parent).setWindowFull(graphicsDevice);
				this.dispose();
			}
			else if(flag || FormName.equals("JFrameHotKeys")){
				((JFrameParent)parent).submitFlag=false;
				((JFrameParent)parent).setVisible(true);
				((JFrameParent)parent).setWindowFull(graphicsDevice);
				this.dispose();
			}
			else if(strTransactionNumber!= null && FormName.equals("JFrameMenuUtils")){
				((JFrameParent)parent).submitFlag=false;
				((JFrameParent)parent).setVisible(true);
				((JFrameParent)parent).setWindowFull(graphicsDevice);
				this.dispose();
				
			}
			else{
				((JFrameParent)parent).submitFlag=false;
				((JFrameParent)parent).setVisible(true);
				((JFrameParent)parent).setWindowFull(graphicsDevice);
				this.dispose();
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}


	/**
	 * Rewrites the order held in storeTransferOrderNumber from the table. It updates the header
	 * total and status, deletes all of the order's item rows and inserts the current ones numbered
	 * from 1, stopping at the first failed statement. With flagSendSTO set, it also stamps the
	 * sent date and user, sets status "4", and forwards a rebuilt header insert plus each delete
	 * and insert through Communicator. It then prints the receipt and returns whether the last
	 * executed statement succeeded; dlg is hidden before any message appears.
	 */
	public boolean updateSTO(JFrame dlg, boolean flagSendSTO)
	{
		boolean lResult = false;
		int count = 0;
		ArrayList iList = new ArrayList();
		String lStoreTransferOrderNumber = null;
		String lSTOSentDate = null;
		String lSTOSentBy = null;
		String lSTOStatus = "1";
		Double lTotalItemQuantityOrdered = 0.0;
		
		
		try{
			// Moving the editor to the other column and back stops the current edit, so a value
			// still being typed reaches the model before the rows are read. With no cell being
			// edited, eRow is -1 and these calls open no editor.
			int eRow=jTable1.getEditingRow();
			int eCol=jTable1.getEditingColumn();
			if (eCol == 0)
				jTable1.editCellAt(eRow,(1));
			else
				jTable1.editCellAt(eRow,(0));
			jTable1.editCellAt(eRow,eCol);
			for(int  i = 0; i < jTable1.getRowCount(); i++)
			{
				if(( jTable1.getValueAt(i, 0) != null && jTable1.getValueAt(i, 0).toString().length() > 0) && (jTable1.getValueAt(i, 1)!= null && jTable1.getValueAt(i, 1).toString().length() > 0) )
				{
					// A row is kept only if its quantity has no '-', contains only digits and
					// dots, and parses above zero. For example, "2.5" is kept, while "0" and "-3"
					// are skipped. "1.2.3" passes validateNumber but makes parseDouble throw,
					// which ends the method in the catch below with false.
					if(!jTable1.getValueAt(i, 1).toString().contains("-") && validateNumber(jTable1.getValueAt(i, 1).toString()) && Double.parseDouble(jTable1.getValueAt(i, 1).toString()) > 0)
					{
						String[] lTempArr = new String[ 2];
						count++;
						lTempArr[0] = jTable1.getValueAt(i, 0).toString();
						lTempArr[1] = jTable1.getValueAt(i, 1).toString();
						// Sums the kept quantities: rows of 2 and 3.5 give 5.5, which is written
						// into the header as '5.5'.
						lTotalItemQuantityOrdered = lTotalItemQuantityOrdered + Double.parseDouble(lTempArr[1]);
						iList.add(lTempArr);
					}
				}
			}
			
			// The store is checked before the warehouse here, so when both are unset only the
			// store message appears.
			if(jComboBoxStore.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
				JOptionPane.showMessageDialog(this, "Please first select store", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			
			if(jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
				JOptionPane.showMessageDialog(this, "Please first select warehouse", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			
			_logger.debug("Warehouse Selected :: " + jComboBoxWarehouse);
			_logger.debug("Store Selected :: " + jComboBoxStore);

			if(iList == null || iList.size() <= 0)
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
				JOptionPane.showMessageDialog(this, "Please enter the correct quantity for the items to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			else
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
			}
			
			_logger.debug("Number of items for STO :: " + count);
			if(count > 0)
			{
				Employee employee = null;
				employee = UserManagement._employee;
				lStoreTransferOrderNumber = getStoreTransferOrderNumber();

				if(flagSendSTO)
				{
					// Only a send fills the sent date and sender, which are added to the update
					// unquoted, and changes the status from "1" to "4".
					lSTOSentDate = String.valueOf(stoTH.getUnixTimeStamp(""));
					lSTOSentBy = employee.getUserId();
					lSTOStatus="4";
				}
				
				_logger.debug("Sent Date :: " + lSTOSentDate);
				_logger.debug("Sent By :: " + lSTOSentBy);
				_logger.debug("Sent Status :: " + lSTOStatus);
				// When sending, the result reads like: update storetransferorder set
				// STOSentDate=<time>, STOSentBy=<id>,TotalItemQuantityOrdered='5.5', TOStatus='4'
				// where StoreTransferOrderNumber='<number>'.
				StringBuffer lSTOUpdateQuery = new StringBuffer("update storetransferorder set ");
				if(lSTOSentDate != null && lSTOSentDate.trim().length() > 0)
				{
					lSTOUpdateQuery.append(" STOSentDate=");
					lSTOUpdateQuery.append(lSTOSentDate);
					lSTOUpdateQuery.append(",");
				}
				if(lSTOSentBy != null && lSTOSentBy.trim().length() > 0)
				{
					lSTOUpdateQuery.append(" STOSentBy=");
					lSTOUpdateQuery.append(lSTOSentBy);
					lSTOUpdateQuery.append(",");
				}
				lSTOUpdateQuery.append("TotalItemQuantityOrdered='");
				lSTOUpdateQuery.append(lTotalItemQuantityOrdered);
				lSTOUpdateQuery.append("', TOStatus='");
				lSTOUpdateQuery.append(lSTOStatus);
				lSTOUpdateQuery.append("' where StoreTransferOrderNumber='");
				lSTOUpdateQuery.append(lStoreTransferOrderNumber);
				lSTOUpdateQuery.append("'");
				
				_logger.debug("STOUpdateQuery :: " +lSTOUpdateQuery.toString());
				lResult = stoTH.execQuery(lSTOUpdateQuery.toString());
				
				// After a successful send update, the header is read back and rebuilt as an insert
				// of the whole row, so the forwarded message carries the full header rather than
				// the update. The fetched values are placed unquoted, and the cancel fields are
				// null.
				if(flagSendSTO && lResult)
				{
					String lFetchQuery = "SELECT s.WarehouseID, s.VenueID, s.StoreID, s.STODate, s.STOCreatedBy, s.STOSentDate, s.STOSentBy FROM storetransferorder s where s.StoreTransferOrderNumber='" + lStoreTransferOrderNumber + "'";
					ArrayList lTempSTOdata = stoTH.executeQuery(lFetchQuery);
					if(lTempSTOdata != null && lTempSTOdata.size() > 0)
					{
						String[] lTempSTOArr = (String[]) lTempSTOdata.get(0);
						String lSTOInsertQuery = "insert into " +
						"storetransferorder ( " +
						"StoreTransferOrderNumber, " +
						"WarehouseID, " +
						"VenueID, " +
						"StoreID, " +
						"STODate, " +
						"STOCreatedBy, " +
						"STOSentDate, " +
						"STOSentBy, " +
						"STOCancelDate, " +
						"STOCancelledBy, " +
						"TotalItemQuantityOrdered, " +
						"TOStatus " +
						") values(" +
						"'" + lStoreTransferOrderNumber +"'," +
						"" + lTempSTOArr[0] + "," +
						"" + lTempSTOArr[1] + "," +
						"" + lTempSTOArr[2] + "," +
						"" + lTempSTOArr[3] + "," +
						"" + lTempSTOArr[4] + "," +
						"" + lTempSTOArr[5] + "," +
						"" + lTempSTOArr[6] + "," +
						"null,null,'" + lTotalItemQuantityOrdered + "','" +
						lSTOStatus + "')";
						
						Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", 
								"query", "string", 1, 0L,
								lSTOInsertQuery);
					}
				}
				//delete STO item query...
				if(lResult)
				{
					// Items are replaced, not merged: every existing item row for the order is
					// deleted before the current table rows are inserted.
					String lSTOItemDelete = "delete from storetransferorderitemdetails where StoreTransferOrderNumber ='" + lStoreTransferOrderNumber + "'";
					
					lResult = stoTH.execQuery(lSTOItemDelete);

					if(flagSendSTO && lResult)
						Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", 
								"query", "string", 1, 0L,
								lSTOItemDelete);
				}
				
				if(lResult)
				{
					for(int lInt=0; lInt < iList.size(); lInt++)
					{
						// ItemSrl counts from 1 in list order, ItemID is escaped, and
						// QuantityDelivered starts at '0'.
						String lSTOItemInsert = "insert into " +
						"storetransferorderitemdetails ( " +
						"StoreTransferOrderNumber, " +
						"ItemSrl, " +
						"ItemID, " +
						"QuantityOrdered," +
						"QuantityDelivered " +
						") values ( " +
						"'" + lStoreTransferOrderNumber + "'," +
						"'" + (lInt+1) + "'," +
						"'" + escapeSqlValue(((String[])iList.get(lInt))[0]) + "'," +
						"'" + ((String[])iList.get(lInt))[1] + "','0'" +
						")"; 
						
						lResult = stoTH.execQuery(lSTOItemInsert);
						
						if(flagSendSTO && lResult)
							Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", 
									"query", "string", 1, 0L,
									lSTOItemInsert);
						
						// Stops at the first failed insert, leaving lResult false so the caller
						// reports a failure.
						if(!lResult)
							break;
					}
				}
				// The receipt is printed whether or not the writes succeeded. It reads the order
				// back from the database, so a missing header row makes
				// getReceiptStringForTransfer throw; the catch below then logs the error without
				// changing lResult.
				PrintReportString posprinting = new PrintReportString();
				receiptList  = getReceiptStringForTransfer(lStoreTransferOrderNumber);
				// Element 9 of the returned list is the receipt text.
				receiptStr = (String)receiptList.get(9);
				posprinting.printTextWithoutOpeningCD(receiptStr,false);
			}
			else
			{
				JOptionPane.showMessageDialog(this, " No info for STO");
			}
		}catch(Exception e) {
				dlg.setVisible(false);
				_logger.debug("Exception ItemTransfer " + e);
		}
		return lResult;
	}
	
	/**
	 * Inserts a new order from the table. It writes a header row under a number from
	 * getOrderNumber, then one item row per kept table row numbered from 1, stopping at the first
	 * failure. With flagSendSTO set, the sent date and user are stamped, the status is "4", and
	 * each successful statement is also forwarded through Communicator. It then prints the receipt
	 * and returns whether the last executed statement succeeded.
	 */
	public boolean createSTO(JFrame dlg, boolean flagSendSTO)
	{
		boolean lResult = false;
		int count = 0;
		ArrayList iList = new ArrayList();
		String lStoreID = null;
		String lWarehouseID = null;
		String lVenueID = null;
		String lStoreTransferOrderNumber = null;
		String lSTODate = null;
		String lSTOCreatedBy = null;
		String lSTOSentDate = null;
		String lSTOSentBy = null;
		Double lTotalItemQuantityOrdered = 0.0;
		String lSTOStatus = "1";
		try{
			int eRow=jTable1.getEditingRow();
			int eCol=jTable1.getEditingColumn();
			if (eCol == 0)
				jTable1.editCellAt(eRow,(1));
			else
				jTable1.editCellAt(eRow,0);
			jTable1.editCellAt(eRow,eCol);
			for(int  i = 0; i < jTable1.getRowCount(); i++)
			{
				if(( jTable1.getValueAt(i, 0) != null && jTable1.getValueAt(i, 0).toString().length() > 0) && (jTable1.getValueAt(i, 1)!= null && jTable1.getValueAt(i, 1).toString().length() > 0) )
				{
					if(!jTable1.getValueAt(i, 1).toString().contains("-") && validateNumber(jTable1.getValueAt(i, 1).toString()) && Double.parseDouble(jTable1.getValueAt(i, 1).toString()) > 0)
					{
						String[] lTempArr = new String[ 2];
						count++;
						lTempArr[0] = jTable1.getValueAt(i, 0).toString();
						lTempArr[1] = jTable1.getValueAt(i, 1).toString();
						lTotalItemQuantityOrdered = lTotalItemQuantityOrdered + Double.parseDouble(lTempArr[1]);
						iList.add(lTempArr);
					}
				}
			}
			// The warehouse is checked before the store here, the reverse of the order used in
			// updateSTO.
			if(jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
				JOptionPane.showMessageDialog(this, "Please first select warehouse", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			if(jComboBoxStore.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
				JOptionPane.showMessageDialog(this, "Please first select store", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			
			if(iList == null || iList.size() <= 0)
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
				JOptionPane.showMessageDialog(this, "Please enter the correct quantity for the items to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			else
			{
				try{
					dlg.setVisible(false);
				}catch(Exception ex)
				{
					_logger.debug("_ex.getMessage" + ex);
				}
			}
			
			if(count > 0)
			{
				Employee employee = null;
				employee = UserManagement._employee;
				
				// The number is built before the insert; if building it throws, the catch below
				// returns false with nothing written.
				lStoreTransferOrderNumber = getOrderNumber();
				
				lStoreID = String.valueOf(UserManagement.getStoreId());
				lVenueID = UserManagement.getVenueID();
				lSTODate = String.valueOf(stoTH.getUnixTimeStamp(""));
				lSTOCreatedBy = employee.getUserId();

				// Finds the warehouse ID by matching the selected name against mWarehouses. The
				// loop has no break, so with duplicate names the last match wins.
				for(int lInt=0; lInt < mWarehouses.length; lInt++)
				{
					if(mWarehouses[lInt][1] != null && mWarehouses[lInt][1].equals(jComboBoxWarehouse.getSelectedItem()))
					{
						lWarehouseID = mWarehouses[lInt][0];
					}
				}
				if(flagSendSTO)
				{
					lSTOSentDate = String.valueOf(stoTH.getUnixTimeStamp(""));
					lSTOSentBy = employee.getUserId();
					lSTOStatus = "4";
				}
				
				// STOSentDate and STOSentBy are concatenated unquoted, so when not sending their
				// null values become the SQL literal null. Every other value is a quoted string,
				// and the total appears as its double text, for example '3.0'.
				String lSTOInsertQuery = "insert into " +
				"storetransferorder ( " +
				"StoreTransferOrderNumber, " +
				"WarehouseID, " +
				"VenueID, " +
				"StoreID, " +
				"STODate, " +
				"STOCreatedBy, " +
				"STOSentDate, " +
				"STOSentBy, " +
				"STOCancelDate, " +
				"STOCancelledBy, " +
				"TotalItemQuantityOrdered, " +
				"TOStatus " +
				") values(" +
				"'" + lStoreTransferOrderNumber +"'," +
				"'" + lWarehouseID + "'," +
				"'" + lVenueID + "'," +
				"'" + lStoreID + "'," +
				"'" + lSTODate + "'," +
				"'" + lSTOCreatedBy + "'," + 
				"" + lSTOSentDate + "," +
				"" + lSTOSentBy + "," +
				"null,null,'" + lTotalItemQuantityOrdered + "','" +
				lSTOStatus + "')";
				
				lResult = stoTH.execQuery(lSTOInsertQuery);

				if(flagSendSTO && lResult)
					Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", 
							"query", "string", 1, 0L,
							lSTOInsertQuery);
				
				//Next, if the above is successful, insert Items ordered...
				if(lResult)
				{
					for(int lInt=0; lInt < iList.size(); lInt++)
					{
						String lSTOItemInsert = "insert into " +
						"storetransferorderitemdetails ( " +
						"StoreTransferOrderNumber, " +
						"ItemSrl, " +
						"ItemID, " +
						"QuantityOrdered," +
						"QuantityDelivered " +
						") values ( " +
						"'" + lStoreTransferOrderNumber + "'," +
						"'" + (lInt+1) + "'," +
						"'" + escapeSqlValue(((String[])iList.get(lInt))[0]) + "'," +
						"'" + ((String[])iList.get(lInt))[1] + "','0'" +
						")"; 
						
						lResult = stoTH.execQuery(lSTOItemInsert);
						
						if(flagSendSTO && lResult)
							Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", 
									"query", "string", 1, 0L,
									lSTOItemInsert);
						
						if(!lResult)
							break;
					}
				}
				PrintReportString posprinting = new PrintReportString();
				receiptList  = getReceiptStringForTransfer(lStoreTransferOrderNumber);
				receiptStr = (String)receiptList.get(9);
				posprinting.printTextWithoutOpeningCD(receiptStr,false);
			}
			else
			{
				JOptionPane.showMessageDialog(this, " No info for STO");
			}
		}catch(Exception e) {
				dlg.setVisible(false);
				_logger.debug("Exception ItemTransfer " + e);
		}
		return lResult;
	}
	
	/**
	 * Shows a small wait frame, then updates the held order or creates a new one with sending on,
	 * and reports the result. On success it opens JFrameSTOReceipt with receiptList and closes
	 * this window; the wait frame is disposed either way.
	 */
	private void jButtonSTOSendActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(validateData())
			{
				JFrame dlg = new JFrame("Transfer in Progress");
				dlg.getContentPane().setLayout(new BorderLayout());
				dlg.getContentPane().add( new JLabel("Please wait..."), "Center");
				dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				dlg.setSize(300,100);
				dlg.setLocationRelativeTo(this);
				dlg.setResizable(false);
				dlg.setVisible(true);

				boolean result = false;
				boolean flagSendSTO = true;
				
				// A non-blank held number means an open order was loaded for the chosen warehouse.
				if(storeTransferOrderNumber != null && storeTransferOrderNumber.trim().length() > 0)
					result = updateSTO(dlg, flagSendSTO);
				else
					result = createSTO(dlg, flagSendSTO);
				
				if(result)
					JOptionPane.showMessageDialog(this, "STO has been saved and sent successfully.");
				else
					JOptionPane.showMessageDialog(this, "STO can not be saved and was not able to be sent.");
				
				dlg.setVisible(false);
				dlg.dispose();
				
				if (result)
				{
					JFrameSTOReceipt jFrameSTOReceipt = new JFrameSTOReceipt(this, graphicsDevice, receiptList);
					jFrameSTOReceipt.setFormName("JFrameTransfer");
					jFrameSTOReceipt.setLocation(this.getBounds().x, this.getBounds().y);
					jFrameSTOReceipt.setVisible(true);
					this.dispose();
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}			
	}

	/**
	 * Runs the same flow as the send handler. flagSendSTO is true here as well, so saving also
	 * stamps the sent fields, sets status "4" and forwards the statements.
	 */
	private void jButtonSTOSaveActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.debug("Button Create STO Clicked");
		if(!UserManagement.getInstance().sessionTimedout())
		{
			if(validateData())
			{
				JFrame dlg = new JFrame("Transfer in Progress");
				dlg.getContentPane().setLayout(new BorderLayout());
				dlg.getContentPane().add( new JLabel("Please wait..."), "Center");
				dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
				dlg.setSize(300,100);
				dlg.setLocationRelativeTo(this);
				dlg.setResizable(false);
				dlg.setVisible(true);

				boolean result = false;
				boolean flagSendSTO = true;
				
				if(storeTransferOrderNumber != null && storeTransferOrderNumber.trim().length() > 0)
					result = updateSTO(dlg, flagSendSTO);
				else
					result = createSTO(dlg, flagSendSTO);
				
				if(result)
					JOptionPane.showMessageDialog(this, "STO has been saved and sent successfully.");
				else
					JOptionPane.showMessageDialog(this, "STO can not be saved and was not able to be sent.");
				
				dlg.setVisible(false);
				dlg.dispose();

				if (result)
				{
					// receiptList was filled by the save call above, so the receipt window
					// describes the order just written.
					JFrameSTOReceipt jFrameSTOReceipt = new JFrameSTOReceipt(this, graphicsDevice, receiptList);
					jFrameSTOReceipt.setFormName("JFrameTransfer");
					jFrameSTOReceipt.setLocation(this.getBounds().x, this.getBounds().y);
					jFrameSTOReceipt.setVisible(true);
					this.dispose();
				}
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}			
	}

	/**
	 * Appends a two-cell row (item ID, quantity) to the shared rows vector and fires a structure
	 * change so the table rebuilds from it; the UPC and Name arguments are not stored.
	 */
	public void addRow(String itemid, String UPC, String Name, String Quantity){														
		java.util.Vector r = new java.util.Vector(12);
		r = createBlankElement(itemid,Quantity);
		jTable1.addNotify();
		jTable1.revalidate();
		rows.addElement(r);
		tableModel.fireTableStructureChanged();
	}
	
	/**
	 * The element order must match columns: item ID first, quantity second.
	 */
	public Vector createBlankElement(String itemid, String Quantity){
		Vector t = new Vector();
		t.addElement( itemid);
		t.addElement(Quantity);
		return t;
	}
	
	/**
	 * Accepts only digits and dots, in any count or position, so "12", "1.5" and "1.2.3" pass
	 * while "1e3" and "-1" fail. Null or empty input returns true, so callers check for emptiness
	 * first.
	 */
	private boolean validateNumber(String number)
	{
		boolean lResult = true;
		
		if(number != null && number.length() > 0)
		{
			for(int i = 0; i < number.length(); i++)
			{
				if(number.charAt(i) == '.')
					continue;
				else if(!Character.isDigit(number.charAt(i)))
					return false;
			}
		}
		return lResult;
	}
	
	/**
	 * Revalidates the table on any model change.
	 */
	public void tableChanged(TableModelEvent e) {
		String msg = "";
		jTable1.revalidate();
		
		e.getFirstRow();
		e.getLastRow();
		e.getColumn();
	}
	
	public void selectCell(int row, int col) {
		// Selects the single cell at row and col; a -1 in either, as getEditingRow gives when
		// nothing is being edited, leaves the selection unchanged.
		if (row!=-1 && col != -1)
		{
			jTable1.setRowSelectionInterval(row,row);
			jTable1.setColumnSelectionInterval(col,col);
		}
	}
	//variable declaration
	private JButton jButtonSupport;
	private JLabel jLabelType;
	private JLabel jLabelStore;
	private JComboBox jComboBoxWarehouse;
	private JComboBox jComboBoxStore;
	private JButton jButtonBack;
	private JButton jButtonClear;
	private JButton jButtonLogo;
	private JButton jButtonSTOSave;
	private JButton jButtonSTOSend;
	
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JTable jTable1;
	private JLabel jLabelMode;
	// End of variables declaration

	private void setSWinfo()
	{
		// Loads the venue's warehouses into mWarehouses through a bulk fetch, with {"0", "Select"}
		// first; for example, three warehouses give four rows. If the fetch fails or returns
		// nothing, only the Select row is kept.
		ArrayList<String[]> lResultList = null;
		mWarehouses = null;
		bulkTbHandler.setCollector(bulk);
		String query = "SELECT w.WarehouseID, w.Name FROM warehouse w where w.VenueID='" + UserManagement.getInstance().getVenueID() + "'";
	    bulk.setBulkFetch(query);
	    if(bulkTbHandler.fetch(true))
	    	lResultList = bulk.getList();
	    
	    if(lResultList != null && lResultList.size() > 0)
		{
			mWarehouses = new String[lResultList.size()+1][2];
			mWarehouses[0][0] = "0";
			mWarehouses[0][1] = "Select";
			
			int count = 1;
			String[] tempArray = null;
			// Drains the fetched list from the front, so the rows keep query order and the list is
			// empty afterwards.
			while(lResultList.size() > 0)
			{
				tempArray = (String[]) lResultList.remove(0);
				mWarehouses[count][0] = tempArray[0];
				mWarehouses[count][1] = tempArray[1];
				count++;
			}
		}
		else
		{
			mWarehouses = new String[1][2];
			mWarehouses[0][0] = "0";
			mWarehouses[0][1] = "Select";
		}
	    // Clears the shared bulk collector's list so a later fetch does not see these rows.
	    bulk.setList(null);
		
	}
	
	private String getOrderNumber() throws Exception
	{
		// Builds "<year>/P/<register>/<next>". The next value is one above the largest
		// StoreTransferOrderID, parsed as a double, so a maximum of 41 gives "42.0"; an empty
		// table or a null maximum gives "1".
		String lNum = new String();
		ArrayList lDataList = null;
		long unixTime = stoTH.getUnixTimeStamp("");
		
		String lMax = "1";
		String lQuery = "SELECT max(StoreTransferOrderID) id FROM storetransferorder";
		
		lDataList = stoTH.executeQuery(lQuery);
		if(lDataList != null && lDataList.size() > 0)
		{
			String[] lData = (String[])lDataList.get(0);
			if(lData != null && lData.length > 0 && lData[0] != null && lData[0].trim().length() > 0)
			{
				double lVal = 0;
				lVal = Double.parseDouble(lData[0]);
				lVal = lVal + 1;
				lMax = String.valueOf(lVal);
			}
		}

		String lPOSUnitID = UserManagement.getPosID();
		// Falls back to "0" when no register row matches this POS ID.
		String lRegID = "0";
		lQuery = "SELECT registerid FROM register where posid = " + lPOSUnitID;
		lDataList = stoTH.executeQuery(lQuery);
		if(lDataList != null && lDataList.size() > 0)
		{
			String[] lData = (String[])lDataList.get(0);
			if(lData != null && lData.length > 0 && lData[0] != null && lData[0].trim().length() > 0)
			{
				lRegID = lData[0];
			}
		}

		// The year comes from the Unix timestamp taken at the start of the method, formatted with
		// the %Y pattern.
		lNum = stoTH.getYearFromUnixTimeStamp(unixTime, "%Y") + "/P/" + lRegID + "/" + lMax;     // Order No of STO
		
		return lNum;
	}
	
	private String getOrderNumber_underGen() throws Exception
	{
		// Returns the number of the first order with TOStatus '1' for the chosen warehouse after
		// loading its item IDs and ordered quantities into table rows 0, 1, 2 and so on. Returns
		// an empty string when there is no such order. Rows beyond the loaded items keep whatever
		// text they already held.
		String lNum = new String();
		ArrayList lDataList = null;
		String lWarehouseID = "0";
		// With no name match, the ID stays "0", the ID of the Select row.
		for(int lInt=0; lInt < mWarehouses.length; lInt++)
		{
			if(mWarehouses[lInt][1] != null && mWarehouses[lInt][1].equals(jComboBoxWarehouse.getSelectedItem()))
			{
				lWarehouseID = mWarehouses[lInt][0];
			}
		}
				
		String lQuery = "SELECT StoreTransferOrderNumber FROM storetransferorder " +
						"where TOStatus='1' and warehouseid='" + lWarehouseID + "'"; 
		lDataList = stoTH.executeQuery(lQuery);
		if(lDataList != null && lDataList.size() > 0)
		{
			String[] lData = (String[])lDataList.get(0);
			if(lData != null && lData.length > 0 && lData[0] != null && lData[0].trim().length() > 0)
			{
				lNum = lData[0];
				lDataList = null;
				lQuery = "SELECT s.ItemID, s.QuantityOrdered FROM storetransferorderitemdetails s where s.StoreTransferOrderNumber ='" + lNum + "'";
				lDataList = stoTH.executeQuery(lQuery);
				if(lDataList != null && lDataList.size() > 0)
				{
					// Stops any active edit so it cannot overwrite the loaded values. An item past
					// the table's last row makes setValueAt throw, and that item is only logged.
					jTable1.editCellAt(-1,0);
					for (int i = 0; i < lDataList.size(); i++) {
						String[] lTempData = (String[])lDataList.get(i);
						try{
							jTable1.setValueAt(lTempData[0], i, 0);
							jTable1.setValueAt(lTempData[1], i, 1);
						}catch(Exception ex)
						{
							_logger.debug("Could not set values to jtable" + ex );
						}
					}		
				}
			}
		}
		return lNum;
	}
	
	private boolean isStoreOrderItemExists(String pOrderNumber, String pItemSrl) throws Exception
	{
		String lQuery = "";
		ArrayList lData = stoTH.executeQuery(lQuery);
		if(lData != null && lData.size() > 0)
			return true;
		else
			return false;
	}
	
	private void clearJTable()
	{
		// Blanks both columns of every row after stopping any active edit; failures are only
		// logged.
		try{
		jTable1.editCellAt(-1,0);
			for (int i = 0; i < jTable1.getRowCount(); i++) {
				jTable1.setValueAt("", i, 0);
				jTable1.setValueAt("", i, 1);
			}
		
		} catch (Exception ex) {
			_logger.debug("Clear Button Exception" + ex);
		}
	}
	private boolean validateData()
	{
		// Checks the table before any write. Rows are kept by the same quantity rules as createSTO
		// and updateSTO, and each kept item ID must exist in the item table. It shows one error
		// and returns false for, in order, an unset store, an unset warehouse, no valid rows, or
		// any unknown item. An exception shows a generic retry message. It returns true only when
		// every check passes.
		boolean lResult = false;
		ArrayList iList = new ArrayList();
		String nonProcessedItems = "";
		Double lTotalItemQuantityOrdered = 0.0;
		try{
			int eRow=jTable1.getEditingRow();
			int eCol=jTable1.getEditingColumn();
			if (eCol == 0)
				jTable1.editCellAt(eRow,(1));
			else
				jTable1.editCellAt(eRow,0);
			jTable1.editCellAt(eRow,eCol);
			for(int  i = 0; i < jTable1.getRowCount(); i++)
			{
				System.out.println("jTable1.getValueAt(i, 0) " + jTable1.getValueAt(i, 0));
				System.out.println("jTable1.getValueAt(i, 0) " + jTable1.getValueAt(i, 1));
				if(( jTable1.getValueAt(i, 0) != null && jTable1.getValueAt(i, 0).toString().length() > 0) && (jTable1.getValueAt(i, 1)!= null && jTable1.getValueAt(i, 1).toString().length() > 0) )
				{
					if(!jTable1.getValueAt(i, 1).toString().contains("-") && validateNumber(jTable1.getValueAt(i, 1).toString()) && Double.parseDouble(jTable1.getValueAt(i, 1).toString()) > 0)
					{
						String[] lTempArr = new String[ 2];
						lTempArr[0] = jTable1.getValueAt(i, 0).toString();
						lTempArr[1] = jTable1.getValueAt(i, 1).toString();
						if(itemExists(lTempArr[0]))
						{
							lTotalItemQuantityOrdered = lTotalItemQuantityOrdered + Double.parseDouble(lTempArr[1]);
							iList.add(lTempArr);
						}
						else
						{
							// Unknown IDs collect as "A12, B7, " so the error message can list all
							// of them at once.
							nonProcessedItems = nonProcessedItems + lTempArr[0] + ", ";
						}
					}
				}
			}
			
			if(jComboBoxStore.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				JOptionPane.showMessageDialog(this, "Please first select store", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			
			if(jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT"))
			{
				JOptionPane.showMessageDialog(this, "Please first select warehouse", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}

			if(iList == null || iList.size() <= 0)
			{
				JOptionPane.showMessageDialog(this, "Please enter the correct quantity for the items to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
			
			if(nonProcessedItems.trim().length() > 0)
			{
				nonProcessedItems = nonProcessedItems + " items does not exist";
				
				StringBuffer sb = new StringBuffer();
				int count = 0;
				int messagelen = nonProcessedItems.length();
				// Splits the message into 100-character lines: a 250-character message becomes
				// characters 0-100, 100-200 and 200-250, with a newline after each of the first
				// two.
				while(messagelen > 100)
				{
					sb.append(nonProcessedItems.subSequence(count*100, (count+1)*100));
					sb.append("\n");
					messagelen = messagelen - 100;
					count++;
				}
				sb.append(nonProcessedItems.subSequence(count*100, nonProcessedItems.length()));
				JOptionPane.showMessageDialog(this, sb.toString(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
		}catch(Exception e) {
				lResult = false;
				JOptionPane.showMessageDialog(this, "Could not validate data. Please try again.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
		}
		lResult = true;
		return lResult;
	}

	private boolean itemExists(String lItemId)
	{
		boolean lResult = false;
		ArrayList<String[]> lTempList = null;
		// True when the item table has a row with exactly this ID; the ID is escaped before being
		// quoted into the query.
		String lItemQuery = "Select itemid, name, upc from item where itemid='" + escapeSqlValue(lItemId) + "'";
		lTempList = stoTH.executeQuery(lItemQuery);
		if(lTempList != null && lTempList.size() > 0)
		{
			lResult = true;
		}
		return lResult;
	}

	// Escapes a user-entered value for use inside a quoted SQL string literal
	private static String escapeSqlValue(String value)
	{
		// Null input returns null.
		if(value == null)
			return null;
		// Doubles backslashes, then single quotes: a'b\c becomes a''b\\c.
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	public ArrayList getReceiptStringForTransfer(String lStoreTransferOrderNumber)
	{
		// Reads the order header and item rows back from the database and lays out a fixed-width
		// receipt. Returns a ten-element list: 0 is the order number; 1 to 7 are the store,
		// warehouse and venue names, the created and sent dates as mm/dd/yyyy or '', and the
		// creator and sender user names or ''; 8 is the item rows; 9 is the receipt text. It
		// throws if the order's header row is not found.
		String description = "", itemId="", supplier="", quantity="", price="";
		String fromStore = null;
		String toStore = null;
		String toWarehouse = null;
		String fromWarehouse = null;
		float totalPrice = 0, totalQty=0;
		DecimalFormat IDF = new DecimalFormat("##########0");
		
		ArrayList list=new ArrayList();
		Miscellaneous misc = Miscellaneous.getInstance();										 
		String strQuery = "";	
		// Store, venue and warehouse are inner joins and must exist; the user joins are left
		// joins, so a missing creator or sender still yields a row with empty names.
		strQuery = "select s.Name, w.Name, v.Name, ifnull(from_unixtime(sto.STODate,'%m/%d/%Y'),''), ifnull(from_unixtime(sto.STOSentDate,'%m/%d/%Y'),''), ifnull(e.userName,''), ifnull(e1.userName,'')  from storetransferorder sto left join user e on e.userid=sto.STOCreatedBy  left join user e1 on e1.userid = sto.STOSentBy, store s, venue v, warehouse w  where v.VenueID=sto.VenueID and s.storeid=sto.StoreId and w.warehouseId=sto.WarehouseID  and sto.StoreTransferOrderNumber='" + lStoreTransferOrderNumber + "'";
		ArrayList dataList = stoTH.executeQuery(strQuery);
		
		
		// Each item row holds the item ID, the supplier or '', the item name, the quantity
		// ordered, and the selling price times quantity rounded to 2 places.
		strQuery = "SELECT stoi.ItemID,ifnull(i.SupplierName,''),i.Name, stoi.QuantityOrdered,round((i.sellingPrice*stoi.QuantityOrdered),2) Price  FROM storetransferorderitemdetails stoi, item i where i.itemID = stoi.itemID and stoi.StoreTransferOrderNumber =";
		strQuery += "'" + lStoreTransferOrderNumber + "'";
		ArrayList ItemDetList = stoTH.executeQuery(strQuery);
		
		StringBuffer strRcptBuffer = new StringBuffer("");
		strRcptBuffer.append("\r\n");
		// Indents the title by 11 spaces.
		for(int i=0; i < 11; i++)
			strRcptBuffer.append(" ");
		strRcptBuffer.append("Store Transfer Order Receipt");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
	
		strRcptBuffer.append("Transaction Number: ");
		strRcptBuffer.append(lStoreTransferOrderNumber);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("Created On: ");
		strRcptBuffer.append(((String[])dataList.get(0))[3]);
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Sent On: ");
		strRcptBuffer.append(((String[])dataList.get(0))[4]);
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Venue : ");
		strRcptBuffer.append(((String[])dataList.get(0))[2]);
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Warehouse : ");
		strRcptBuffer.append(((String[])dataList.get(0))[1]);
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("Store : ");
		strRcptBuffer.append(((String[])dataList.get(0))[0]);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		strRcptBuffer.append("SO Created By: ");
		strRcptBuffer.append(((String[])dataList.get(0))[5]);
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("SO Sent By: ");
		strRcptBuffer.append(((String[])dataList.get(0))[6]);
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
			
		// Header cells are "Item #" padded to 16 characters, "Description" padded to 16, and "Qty"
		// followed by 8 spaces for USB or 9 otherwise.
		if(PosPrinterPort.equals("USB"))
		{
			strRcptBuffer.append("Item #");
			for(int i=0; i < 10; i++)
			{
				strRcptBuffer.append(" ");
			}
		}
		else
		{
			strRcptBuffer.append("Item #");
			for(int i=0; i < 10; i++)
			{
				strRcptBuffer.append(" ");
			}
		}		
		

		if(PosPrinterPort.equals("USB"))
		{
			strRcptBuffer.append("Description");
			for(int i=0; i < 5; i++)
			{
				strRcptBuffer.append(" ");
			}
		}
		else
		{
			strRcptBuffer.append("Description");
			for(int i=0; i < 5; i++)
			{
				strRcptBuffer.append(" ");
			}
		}		
		

		if(PosPrinterPort.equals("USB"))
		{
			strRcptBuffer.append("Qty");
			for(int i=0; i < 8; i++)
			{
				strRcptBuffer.append(" ");
			}
		}
		else
		{
			strRcptBuffer.append("Qty");
			for(int i=0; i < 9; i++)
			{
				strRcptBuffer.append(" ");
			}
		}
		
		
		strRcptBuffer.append("\r\n");

		for(int lCount = 0; lCount < ItemDetList.size(); lCount++)
		{
			itemId = ((String[])ItemDetList.get(lCount))[0];
			supplier = ((String[])ItemDetList.get(lCount))[1];
			description = ((String[])ItemDetList.get(lCount))[2];
			quantity = ((String[])ItemDetList.get(lCount))[3];
			price = ((String[])ItemDetList.get(lCount))[4];	
			// Price and quantity strings are parsed as floats for running totals; a non-numeric
			// value throws out of the method.
			totalPrice += Float.parseFloat(price);
			totalQty += Float.parseFloat(quantity);	
			
			if(PosPrinterPort.equals("USB"))
			{
				strRcptBuffer.append(itemId);
				// Pads the item ID to 16 characters; an ID of 16 or more characters gets no
				// padding and shifts the rest of the line right.
				for(int i = 0; i < 16 - itemId.length(); i++)
					strRcptBuffer.append(" ");
				
				if(supplier == null)
					supplier = "";
				
				// Names longer than 14 characters are cut to 13 and given "..", making 15:
				// "Chocolate Milk 1L" prints as "Chocolate Mil..".
				if(description.length() > 14)
				{
					System.out.println("description");
					description = description.substring(0,13);
					description = description + "..";
				}
				strRcptBuffer.append(description);
				
				// USB pads the description to 17 characters, so a 15-character cut name gets 2
				// spaces.
				for(int i = 0; i < 17 - description.length(); i++)
				{
					System.out.println("description22");
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append(quantity);
				
				// After the quantity, USB pads to 11 characters when the description is exactly 12
				// long and to 10 otherwise.
				if(description.length() == 12)
				{
					for(int i = 0; i < 11 - quantity.length(); i++)
						strRcptBuffer.append(" ");
				}
				else
				{					
					for(int i = 0; i < 10 - quantity.length(); i++)
						strRcptBuffer.append(" ");
				}
				
				strRcptBuffer.append("\r\n");
				description = "";
				itemId="";
				supplier="";
				quantity="";
				price="";
			}
			else
			{
									
					strRcptBuffer.append(itemId);
					for(int i = 0; i < 16 - itemId.length(); i++)
						strRcptBuffer.append(" ");
					
					if(supplier == null)
						supplier = "";
					
					if(description.length() > 14)
					{
						description = description.substring(0,13);
						description = description + "..";
					}
					strRcptBuffer.append(description);
					
					// The non-USB layout pads the description to 16 characters and the quantity to
					// 12.
					for(int i = 0; i < 16 - description.length(); i++)
						strRcptBuffer.append(" ");
					
					strRcptBuffer.append(quantity);
					
					for(int i = 0; i < 12 - quantity.length(); i++)
						strRcptBuffer.append(" ");
									
					strRcptBuffer.append("\r\n");
					description = "";
					itemId="";
					supplier="";
					quantity="";
					price="";
				}
			
		}
		if(PosPrinterPort.equals("USB"))
		{
			// "TOTALS" is followed by 27 spaces for USB and 26 otherwise.
			strRcptBuffer.append("TOTALS");
			for(int i = 0; i < 27; i++)
				strRcptBuffer.append(" ");

			// Prints the total quantity with no decimals, so 12.0 shows as "12". The trailing
			// padding is measured on "12.0", which gives 13 spaces.
			strRcptBuffer.append(IDF.format(totalQty));
			for(int i = 0; i < 17 - String.valueOf(totalQty).length(); i++)
				strRcptBuffer.append(" ");
		}
		else
		{			
			strRcptBuffer.append("TOTALS");
			for(int i = 0; i < 26; i++)
				strRcptBuffer.append(" ");

			strRcptBuffer.append(IDF.format(totalQty));
			for(int i = 0; i < 17 - String.valueOf(totalQty).length(); i++)
				strRcptBuffer.append(" ");
		}		
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		// Ends the text with blank signature lines for the creator and the sender.
		strRcptBuffer.append("Order Created By:");
		strRcptBuffer.append(" _ _ _ _ _ _ _ _ ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Order Sent By:");
		strRcptBuffer.append(" _ _ _ _ _ _ _ _ ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");

		// Callers index this order, so receiptList.get(9) is the receipt text and get(8) is the
		// item rows.
		list.add(lStoreTransferOrderNumber);
		list.add(((String[])dataList.get(0))[0]);
		list.add(((String[])dataList.get(0))[1]);
		list.add(((String[])dataList.get(0))[2]);
		list.add(((String[])dataList.get(0))[3]);
		list.add(((String[])dataList.get(0))[4]);
		list.add(((String[])dataList.get(0))[5]);
		list.add(((String[])dataList.get(0))[6]);
		list.add(ItemDetList);
		list.add(strRcptBuffer.toString());

		return list;
	}
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
	    // When live support is available, turns off this window's always-on-top setting and
	    // creates a SupportTypeSelection, which is left hidden.
	    if(Miscellaneous.isLiveSupportAvailable())
	    {
	        this.setAlwaysOnTop(false);
	        SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
	        lSupportTypeSelection.setVisible(false);
	    }
	}

	public String getStoreTransferOrderNumber() {
		// The held open-order number, which the Save and send handlers test to choose between
		// update and create.
		return storeTransferOrderNumber;
	}

	public void setStoreTransferOrderNumber(String storeTransferOrderNumber) {
		this.storeTransferOrderNumber = storeTransferOrderNumber;
	}
}
