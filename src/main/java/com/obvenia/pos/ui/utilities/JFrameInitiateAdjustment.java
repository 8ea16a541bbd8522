/*
 * Runs a full-screen Swing form for an inventory adjustment: the lookup button sends the typed
 * item ID or UPC to customSearchCAS, which inserts the server's row after the filled rows of a
 * table padded with 25 blanks, and the plus and minus buttons change that row's adjustment column.
 * Double-clicking the serial-info column opens a serialization prompt whose saved entries collect
 * in the static serialPromptList. Initiate adds adjustment to current quantity per row, checks the
 * serial entries, and transferItems sends the items through ExternalRequestProcessor, saves serial
 * records locally and prints a receipt. A separate path creates, updates and prints store transfer
 * orders.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.databasehandler.STOTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.SerialPromptInfo;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.SaleItemsTable;
import com.obvenia.pos.usermanagement.Employee;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;
import com.sun.crypto.provider.SunJCE;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.security.Security;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Registers itself as listener on jTable1's model in every constructor, but tableChanged only
 * revalidates the table. ItemListener is declared and its method is empty. Nearly all state lives
 * in instance fields shared between the Swing handlers, which all run on the event thread. The
 * exception is serialPromptList, which is static and so is seen by every instance of this form.
 */
public class JFrameInitiateAdjustment extends JFrameParent implements
		TableModelListener, ItemListener {

	private static final long serialVersionUID = 7403716010372922758L;
	/**
	 * Set by setHotKeys and read only by the Back handler. Every branch of that handler ends the
	 * same way, so the value does not change what Back does.
	 */
	private boolean flag = false;
    int flagNormalSale = 1;
    JFrameParent parent = null;
    JFrameKeyboard jFrameKeyboard = null;
    /**
     * rows and columns are the live data and identifier vectors behind both table models.
     * Appending to rows, as the eight-argument addRow does, changes the table directly. columns2
     * is filled only by addColumns2.
     */
    Vector rows, columns, columns2;
    DefaultTableModel tableModel, tableModel2;
    String strTransactionNumber = null;
    String	strBarCodeData="";
    String FormName = null;
    public InputStream inputStream;
    public SerialPort serialPort;
    public  String ItemId=null;
    public  String ItemName=null;
	private String receiptStr = null;
	/**
	 * Holds either the server's SUCCESS list from transferItems (index 0 transaction number, 1
	 * date, 3 comments, as the receipt code reads them) or the ten-entry list from
	 * getReceiptStringForTransfer after an STO save. The STO handlers pass it to JFrameSTOReceipt.
	 */
	private ArrayList receiptList = null;
	/**
	 * Rows of {WarehouseID, Name}; row 0 is always {"0","Select"}. Only setSWinfo fills it, and
	 * only the two-argument constructor calls setSWinfo. createSTO and getOrderNumber_underGen
	 * loop over its length, so they need that constructor.
	 */
	private String mWarehouses[][] = null;
	private String mStores[] = null;
	/**
	 * Number of blank rows initComponents appends so the table starts visibly filled. Looked-up
	 * items are inserted in front of these blanks.
	 */
	int mRowsInJtable=25;
	STOTableHandler stoTH = new STOTableHandler();
	/**
	 * When non-blank, the STO handlers update this existing order instead of creating one.
	 * jComboBoxStoreStateChanged sets it from getOrderNumber_underGen or clears it.
	 */
	String storeTransferOrderNumber = null;
	User user = new User();
	BulkDBOperations bulk = new BulkDBOperations();
	BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
	private ArrayList receiptList1 = null;
	/**
	 * The first non-blank first field of the hardware settings rows, or "" if none. The receipt
	 * builders compare it with "USB" to pick column widths and an extra receipt.
	 */
	String PosPrinterPort="";
	boolean itemFetchedFromCAS=false;
	int defaultQty=0;
	boolean casdataflag=false;
	/**
	 * 29 slots that customSerach copies into a new Item when customSearchCAS reports success.
	 * Nothing in this class writes into the array, so its slots stay null.
	 */
	String[] lCASItemData=new String[29];
	boolean testflag=true;
	int lRounding=0;
	boolean saveAndContinueFlag=false;
	rounding df=new rounding();
	 JFrame jFrameSerialPrompt;
	    JPanel jPanelSerialization=new JPanel();
	    /**
	     * Static, so every instance of this form shares the entries. jButtonSave1ActionPerformed
	     * appends one SerialPromptInfo per saved prompt. transferItems sets it to null after
	     * saving the serial records. Several checks compare entry i with table row i by position.
	     */
	    public static List<SerialPromptInfo> serialPromptList=null;
	    private SerialPromptInfo serialPromptInfo;
	    /**
	     * Entries are {"JT_"+j, "JC_"+j+"_"+compulsoryFlag, label}. Save splits the second entry
	     * on "_" and treats flag "1" as required.
	     */
	    ArrayList checkCompulsory=new ArrayList<>();
	    /**
	     * Every JTextField built for the current prompt, in creation order, including fields for
	     * disabled triples that never reach the panel. Save reads each field's name suffix to
	     * decide where its text goes.
	     */
	    List<Component> componentsList=new ArrayList<Component>();
	    public  Map<Integer,String> serialNumberList=new HashMap<Integer,String>();
	    JLabel jlabelQty=new JLabel("Quantity :");
	    JTextField jtextQty=new JTextField();
	    private String strItemIDForCheck="";
	    /**
	     * Maps the first field of a server lookup result to {serialization level, vendor code}.
	     * The double-click and Initiate code check it under the column 0 value before asking
	     * ItemTableHandler.
	     */
	    private Hashtable<String, String[]> htItemData=new Hashtable<String, String[]>();

    /**
     * Unlike the second constructor, this one does not set parent, create jFrameKeyboard or call
     * setSWinfo. setKeyBoardData creates the keyboard lazily, but setKeyPadData and setData expect
     * it to exist already.
     */
    public JFrameInitiateAdjustment(GraphicsDevice graphicsDevice) {
    
        // initComponents must come first: formLoad hides a column of jTable1, and the 25 blank
        // rows added in initComponents each fire a structure change that would rebuild the columns
        // after the hiding.
        initComponents();
        formLoad();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sto_back new.jpg")));
        jTable1.setRowHeight(40);
        // Each model change reaches tableChanged, which only revalidates the table.
        jTable1.getModel().addTableModelListener(this);
    	itemIdTextField.requestFocusInWindow();
    }

    /**
     * The only constructor that loads the warehouse list, so only frames built with it can run
     * createSTO or getOrderNumber_underGen. It also stores the parent used by Back and Initiate,
     * and creates the on-screen keyboard.
     */
    public JFrameInitiateAdjustment(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
    	super();
        setSWinfo();
        initComponents();
        formLoad();
        printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sto_back new.jpg")));
        parent = parentObj;
        // setKeyPadData and setData call this keyboard without a null check, so it must exist
        // before the remarks field is clicked.
        jFrameKeyboard = new JFrameKeyboard(this);
        jTable1.setRowHeight(40);
        jTable1.getModel().addTableModelListener(this);
    	itemIdTextField.requestFocusInWindow();
    }
   
    /**
     * Runs formLoad after the content pane is replaced rather than before it. setWindowFull is
     * called both before and after the table setup.
     */
    public JFrameInitiateAdjustment(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
        initComponents();
    	printerPortFromHardwareSettings();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sto_back new.jpg")));
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        formLoad();
        jTable1.setRowHeight(40);
        jTable1.getModel().addTableModelListener(this);
    	itemIdTextField.requestFocusInWindow();
        setWindowFull(graphicsDevice);
    }
    /*Method To Set FormName on containedForm*/
    public void setFormName(String formName) {
        FormName = formName;
    }
    public void setHotKeys(boolean flag) {
        this.flag = flag;
    }

    /**
     * Sets the row height to 40, which replaces the 50 set in initComponents. Then it puts focus
     * in the item field and hides column 6, the item ID column, which the Initiate handler still
     * reads from the model.
     */
    public void formLoad() {
        jTable1.setRowHeight(40);
        itemIdTextField.setRequestFocusEnabled(true);
		itemIdTextField.requestFocusInWindow();
        HideColumn(6);
    }

    /**
     * Appends each name to the shared columns vector. Both models hold this vector itself, so the
     * new names become their column identifiers.
     */
    public void addColumns(String colName[])
    {
        for(int i=0;i<colName.length;i++)
            columns.addElement(colName[i]);
    }

    public void addColumns2(String colName[])
    {
        for(int i=0;i<colName.length;i++)
            columns2.addElement(colName[i]);
    }
    public void setTransactionNumber(String strTransactionNo) {
        strTransactionNumber=strTransactionNo;
    }
    /**
     * Takes the first settings row whose element 0 is non-blank and stops there. If no row
     * qualifies, PosPrinterPort keeps its initial "", which never equals "USB".
     */
    public void printerPortFromHardwareSettings() {
		 HardwareSettingsTableHandler hardwareTbhObj=new HardwareSettingsTableHandler();
        ArrayList TransactionList=new ArrayList();
        TransactionList=hardwareTbhObj.getHardwareSettings();
        int size=0;
        size=TransactionList.size();
        String temparr[];
        temparr=null;
		 for(int i=0;i<size;i++){
		 temparr=(String[])TransactionList.get(i);
		 if(temparr[0]!=null&&temparr[0].trim().length()>0){
			PosPrinterPort=temparr[0];
			break;
			 }
		 }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()

    { //GEN-BEGIN:initComponents
        // Builds every component with absolute bounds on jPanel1 inside a 1024 by 768 area,
        // creates the table model with 8 columns, and appends 25 blank rows. Buttons are wired to
        // the private handlers below.
        jPanel1 = new javax.swing.JPanel();
        jButtonClear = new javax.swing.JButton();
        jButtonSTOSend = new javax.swing.JButton();
        jButtonBack = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jComboBoxWarehouse = new javax.swing.JComboBox();
        jComboBoxStore = new javax.swing.JComboBox();
        jLabelMode = new javax.swing.JLabel();
        jButtonSupport = new JButton();
        itemIdTextField = new JTextField();
        remarksTextField = new JTextArea();
        jButtonitemLookup = new JButton();
        jButtonAdd = new JButton();
        jButtonMinus = new JButton();
        jButtonSaveAndContinue = new JButton();
        jButtonInitiate = new JButton();
        itemlabel = new JLabel();
        remarkslabel = new JLabel();
        
        rows = new Vector();
    	columns = new Vector();
    	  
    	// Column indices used throughout: 0 UPC, 1 name, 2 price, 3 cost, 4 current quantity, 5
    	// adjustment, 6 item ID. The added column 7 holds serial info.
    	String columnNames[] = { "UPC", "Item Name", "Price", 
    	                         "Cost", "Current Quantity", "Adjustment","Itemid"};
    	addColumns(columnNames);

    	tableModel = new DefaultTableModel();
    	// DefaultTableModel keeps these two vectors as its own storage. Later changes to rows or
    	// columns therefore change the model without going through its methods.
    	tableModel.setDataVector( rows, columns);
    	// Added a new column for the serial number.
    	tableModel.addColumn("SerialInfo");
    	// Tells listeners the column set changed after "SerialInfo" was added, so a table showing
    	// this model rebuilds its columns.
    	tableModel.fireTableStructureChanged();
    	    	
    	// Read-only model built on the same rows and columns vectors. Any row added for tableModel
    	// also appears in it.
    	tableModel2 = new DefaultTableModel(){
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                //make cell not editable
                return false;
            }
        };
        tableModel2.setDataVector( rows, columns);

        jTable1 = new SaleItemsTable();
        jTable1.addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent evt) {
            }
        });
        // The row height 50 here is replaced by 40 in formLoad and again in each constructor.
        jTable1.setRowHeight(50);
        jTable1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jTable1.setRowSelectionAllowed(true);
        jTable1.setModel(tableModel);
        jButtonLogo = new javax.swing.JButton();
        jLabelType = new javax.swing.JLabel();
        jLabelStore = new javax.swing.JLabel();

        // A null layout means every component below needs explicit setBounds to be visible.
        getContentPane().setLayout(null);
        // Closing the window does nothing. The frame only goes away through Back, a successful
        // Initiate, a session timeout or the STO handlers, which all call dispose.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Initiate Adjustment");
        setResizable(false);
        jPanel1.setLayout(null);

		    // The training-mode label is added only when InstallSetup.APP_MODE equals "training",
		    // ignoring case. In every other mode it is never placed on the panel.
		    if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			   jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			   jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			   jLabelMode.setText("Training Mode");
			   jPanel1.add(jLabelMode);
			   jLabelMode.setBounds(900, 132, 200, 45);
		   }   
        jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ImageIcon clearIcon = new ImageIcon("res/images/clear_but.jpg");
		jButtonClear.setIcon(clearIcon);

        jButtonClear.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonClear);
        jButtonClear.setBounds(493, 671, 130, 69);
        
		ImageIcon transferIcon = new ImageIcon("res/images/transfer_but_ Initiate.jpg");
		jButtonInitiate.setIcon(transferIcon);

        jButtonInitiate.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonInitiate.setBorderPainted(false);
        jButtonInitiate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	
            	jButtonInitateAdjustmentActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonInitiate);
        jButtonInitiate.setBounds(673, 671, 130, 69);
        
        remarkslabel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        remarkslabel.setText("Comments ");
        jPanel1.add(remarkslabel);
        remarkslabel.setBounds(360, 230, 110, 19);
        remarksTextField.setFont(new java.awt.Font("Arial", 1, 14));
        remarksTextField.setAutoscrolls(true);
        remarksTextField.setLineWrap(true);
        remarksTextField.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            	remarksTextFieldMouseClicked(evt);
            }
        });
        jScrollPane5 = new JScrollPane(remarksTextField);
        jPanel1.add(jScrollPane5);
        jScrollPane5.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane5.setBounds(470, 230, 400, 110);
        
        
        itemlabel.setFont(new java.awt.Font("Arial", 1, 16)); // NOI18N
        itemlabel.setText("ItemID/UPC ");
        jPanel1.add(itemlabel);
        itemlabel.setBounds(360, 190, 110, 19);
   
        itemIdTextField.setFont(new java.awt.Font("Arial", 1, 14));
        // Pressing Enter in the item field calls jTextItemActionPerformed, which is empty. Lookup
        // only happens through the lookup button.
        itemIdTextField.addActionListener(new java.awt.event.ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				jTextItemActionPerformed(evt);
			}
		});
        
        
        jPanel1.add(itemIdTextField);
        itemIdTextField.setBounds(470, 192, 250, 22);
        
    	ImageIcon itemLookupIcon = new ImageIcon("res/images/tran_normalsale_check_but lookup 1.jpg");
    	jButtonitemLookup.setIcon(itemLookupIcon);

        jButtonitemLookup.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonitemLookup.setBorderPainted(false);
        jButtonitemLookup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jButtonItemLookupActionPerformed(evt);
            	
            }

			
        });

        jPanel1.add(jButtonitemLookup);
        jButtonitemLookup.setBounds(300, 593, 95, 55);
        
        
		ImageIcon addOneIcon = new ImageIcon("res/images/initiate_adjust_AddBut.jpg");
		jButtonAdd.setIcon(addOneIcon);

        jButtonAdd.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonAdd.setBorderPainted(false);
        jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jButtonAddActionPerformed(evt);
            	
            }

			
        });

        jPanel1.add(jButtonAdd);
        jButtonAdd.setBounds(450, 593, 95, 55);
        

		ImageIcon minusOneIcon = new ImageIcon("res/images/initiate_adjust_MinusBut.jpg");
		jButtonMinus.setIcon(minusOneIcon);

        jButtonMinus.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonMinus.setBorderPainted(false);
        jButtonMinus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jButtonMinusActionPerformed(evt);
            	
            }

			
        });

        jPanel1.add(jButtonMinus);
        jButtonMinus.setBounds(600, 593, 95, 55);
        
        
		ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(backIcon);

        jButtonBack.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonBack.setBorderPainted(false);
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonBack);
        jButtonBack.setBounds(887, 537, 97, 94);

        jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jScrollPane1MouseClicked(evt);
            }
        });

        jTable1.setPreferredSize(new Dimension(500,230));
    	jTable1.setModel(tableModel);
        jTable1.setRowSelectionAllowed(true);
        // Column reordering is turned off because the handlers read view columns 0, 5, 6 and 7 by
        // fixed index. A dragged column would change which data those indices return.
        jTable1.getTableHeader().setReorderingAllowed(false);
        jTable1.addMouseListener(new java.awt.event.MouseAdapter() {
        	
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTable1MouseClicked(evt);
            }
        });
        
		// Each call appends an eight-element blank row through the eight-argument addRow. Lookups
		// insert in front of these rows, because that addRow counts only rows that hold some text.
		for (int lCounter = 0; lCounter < mRowsInJtable; lCounter++) {
			addRow("", "", "", "", "", "", "","");
		}
        jScrollPane1.setViewportView(jTable1);

        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(120, 360, 730, 200);
        
        //adding support button-start
		ImageIcon supportIcon = null;

		// The support button's icon reflects whether live support is available when the frame is
		// built. The handler checks availability again on each click.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		
		// to remove the margin between the icon and the parent component
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}

		});

		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);
		
		//adding support button-end ends
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

       getContentPane().add(jPanel1);

            jPanel1.setBounds(0, 0, 1024, 768);
       
        // Called while jPanel1 is complete, so function keys are bound to this frame's panel and
        // its inherited graphicsDevice.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
        pack();
        
        
      
    }//GEN-END:initComponents

    


    /**
     * Hands the remarks area to the shared keyboard and shows the keyboard at this frame's
     * top-left corner. It needs jFrameKeyboard to be non-null.
     */
    public void setKeyPadData(JTextArea field) {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    public void itemStateChanged(ItemEvent ie) {
    }

    /**
     * When both the store and the warehouse combos hold something other than "SELECT", it loads
     * any open STO for the warehouse and remembers its number. An empty number is stored as null.
     * Otherwise it clears the number and columns 0 and 1 of the table. Exceptions, including a
     * null selection, are only logged.
     */
    public void jComboBoxStoreStateChanged(ActionEvent ie) {
        String s = jComboBoxStore.getSelectedItem().toString();
       
        try {
            if (!s.equalsIgnoreCase("SELECT") &&
                    !(jComboBoxWarehouse.getSelectedItem()).toString().equalsIgnoreCase("SELECT")) {
                // getOrderNumber_underGen also copies the open order's items into the table, so
                // this call changes the grid as well as returning the number.
                String lSTONum = getOrderNumber_underGen();
                if(lSTONum!=null && lSTONum.trim().length()>0) {
                	setStoreTransferOrderNumber(lSTONum);
                } else {
                	setStoreTransferOrderNumber(null);
                }
            } else {
            	//clear jtable and set STO number as null
            	setStoreTransferOrderNumber(null);
            	clearJTable();
            }
        } catch (Exception e) {
            Constants.logger.debug("Exception ItemTransfer " + e);
        }
    }
    private void populateCombos(ArrayList storeList, ArrayList warehouseList) {
    }
    
    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
    }

/**
 * Hides a column by forcing its width range to 0 to 0, indexed from 0 in the view's column model.
 */
private void HideColumn(int iColumn)
{
  //iColumn is indexed from 0 not 1
  jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
  // TableColumn.setMaxWidth never goes below the current minimum width, so the first max of 0
  // stays at the default minimum. The repeated pair on the header's column model, which is
  // normally the same model, applies max 0 again after the minimum has dropped to 0.
  jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
  jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
  jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);

}

/**
 * Gives the column a fresh centered renderer. Any renderer it had before is replaced.
 */
private void AlignColumn(int iColumn)
{
  DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
  tcrColumn.setHorizontalAlignment(tcrColumn.CENTER);
  jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
}

    /**
     * Opens the serialization prompt for a row only after a double click on column 7. The row must
     * not already have an entry in serialPromptList, its serialization level must be "1" or "2",
     * and its adjustment must be neither empty nor "0". If the session has timed out, the click is
     * ignored.
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
			 int lCol = jTable1.getSelectedColumn();
			 if (evt.getClickCount() == 2 && lCol==7) {
				int lRow = jTable1.getSelectedRow();
				// The match is by column 0 against each entry's item ID, ignoring case. So a row
				// whose serial info was already saved shows a message instead of a second prompt.
				if(serialPromptList!=null){
					for(int i=0;i<serialPromptList.size();i++){
						String strItemID=serialPromptList.get(i).getItemID();
						String strTableItem=jTable1.getValueAt(lRow,0).toString();
						if(strItemID.equalsIgnoreCase(strTableItem)){
							JOptionPane.showMessageDialog(this,"Serial info is already entered");
							return;
						}
					}
				}
				String serializationLevel="";
				String strVendorCode="";
				ItemTableHandler itemTableHandler=new ItemTableHandler();
				// Prefers the level and vendor cached by customSearchCAS. It falls back to two
				// ItemTableHandler queries on the column 0 value when that key is missing.
				if(htItemData.containsKey(jTable1.getValueAt(lRow,0).toString())){
					String[] str=htItemData.get(jTable1.getValueAt(lRow,0).toString());
					serializationLevel=str[0];
					strVendorCode=str[1];
				}else{	
					serializationLevel=itemTableHandler.getItemSerialLevel(jTable1.getValueAt(lRow,0).toString());
				    strVendorCode=itemTableHandler.getVendorCodeFromItemID(jTable1.getValueAt(lRow,0).toString());
				}
				 // Worked case: a level "2" item with adjustment "-2" opens the prompt, and the
				 // prompt shows quantity 2. An item with adjustment "0" or "", or with level "0",
				 // opens nothing.
				 if((serializationLevel.equalsIgnoreCase("1")||(serializationLevel.equalsIgnoreCase("2")))&&(!jTable1.getValueAt(lRow,5).toString().equalsIgnoreCase("")&&!(jTable1.getValueAt(lRow,5).toString().equalsIgnoreCase("0")))){
					 // Passes "5" as the sales type used to select the prompt layout, and column 6
					 // as the item ID that fills the field at index 34.
					 displaySerializationPrompt("5",jTable1.getValueAt(lRow,6).toString(),lRow,strVendorCode);
				}
			 }
    	 }
    }

    /**
     * Clears columns 0 to 6 of every row plus both text fields, keeping the row count. Column 7 is
     * left as it was, and serialPromptList and htItemData are not touched. If the session has
     * timed out, it shows the re-login screen and closes this frame instead.
     */
    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
    		try{
    			// JTable.editCellAt first stops any active editor, then returns false for row -1.
    			// So no editor is left open to write its value back over the cleared cells.
    			jTable1.editCellAt(-1, 0);
    			// execute method to clear JTable
    			for(int i=0;i<jTable1.getRowCount();i++){
    				jTable1.setValueAt("", i, 0);
    				jTable1.setValueAt("", i, 1);
    				jTable1.setValueAt("", i, 2);
    				jTable1.setValueAt("", i, 3);
    				jTable1.setValueAt("", i, 4);
    				jTable1.setValueAt("", i, 5);
    				jTable1.setValueAt("", i, 6);
    			}
    		}catch(Exception ex){
    			Constants.logger.debug("Clear Button Exception"+ex);
    		}

    		itemIdTextField.setText("");
    		remarksTextField.setText("");
    		itemIdTextField.requestFocus();
    		itemIdTextField.requestFocusInWindow();
    	}
    	else{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	 }
    }


    /**
     * Same as setKeyPadData but for a single-line field. It also needs jFrameKeyboard to exist.
     */
    public void setData(JTextField field) {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    /**
     * Every branch clears the parent's submitFlag, shows the parent full screen and disposes this
     * frame. A timed-out session instead opens the re-login screen.
     */
    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
    	if(!UserManagement.getInstance().sessionTimedout()){
	         // FormName must have been set through setFormName before Back is pressed, because
	         // equals is called on it directly.
	         if (this.FormName.equals("JFrameMenuUtils")){
	             ((JFrameParent)this.parent).submitFlag=false;
	             parent.setVisible(true);
	             parent.setWindowFull(graphicsDevice);
	             dispose();
	         }else if (!flag && !FormName.equals("JFrameHotKeys")) {
	            if(strTransactionNumber!=null&&FormName.equals("JFrameMenuUtils")){
	                 ((JFrameParent)this.parent).submitFlag=false;
	                 parent.setVisible(true);
	                 parent.setWindowFull(graphicsDevice);
	                 dispose();
	            }else{
	                 ((JFrameParent)this.parent).submitFlag=false;
	                 parent.setVisible(true);
	                 parent.setWindowFull(graphicsDevice);
	    	        dispose();
	            }
	         } else {
	             ((JFrameParent)this.parent).submitFlag=false;
	    	    parent.setVisible(true);
	             parent.setWindowFull(graphicsDevice);
	    	    dispose();
	         }
    	}
    	else{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }

    /**
     * Rewrites an existing STO from the table. It collects rows with a column 0 value and an
     * all-digit positive column 1, checks the combos, updates the header, replaces the item rows,
     * and prints the STO receipt. It returns true only if every statement that ran succeeded. Any
     * exception hides dlg, is logged, and leaves the result false.
     */
    public boolean updateSTO(JFrame dlg, boolean flagSendSTO) {
    	boolean lResult = false;
    	int count=0;
    	ArrayList iList = new ArrayList();
    	String lStoreTransferOrderNumber = null;
    	String lSTOSentDate=null;
    	String lSTOSentBy=null;
    	// Status "1" is kept for a saved order. When flagSendSTO is true it becomes "4", together
    	// with a sent date and a sender.
    	String lSTOStatus="1";
    	int lTotalItemQuantityOrdered=0;
		try {
			// Moving the cell editor away and back commits a pending edit,
			// so the row the user is still editing is included below.
			int eRow = jTable1.getEditingRow();
			int eCol = jTable1.getEditingColumn();
			if(eCol == 0) {
				jTable1.editCellAt(eRow, 1);
			} else {
				jTable1.editCellAt(eRow, 0);
			}
			jTable1.editCellAt(eRow, eCol);

			// validateNumber accepts only digits, and the minus check is repeated before parsing.
			// Worked case: "3" passes, while "-3", "3.0" and "" are skipped. The total is the sum
			// of accepted quantities, so rows "3" and "2" give 5.
			for(int i =0;i<jTable1.getRowCount();i++){
    			if(jTable1.getValueAt(i,0)!=null && jTable1.getValueAt(i,0).toString().length()>0 &&
    					jTable1.getValueAt(i,1)!=null && jTable1.getValueAt(i,1).toString().length()>0 && 
    					!jTable1.getValueAt(i,1).toString().contains("-") && validateNumber(jTable1.getValueAt(i,1).toString()) &&
    					Integer.parseInt(jTable1.getValueAt(i,1).toString())>0){
    				String[] lTempArr = new String[2];
    				count++;
    				lTempArr[0] = jTable1.getValueAt(i,0).toString();
    				lTempArr[1] = jTable1.getValueAt(i,1).toString();
    				lTotalItemQuantityOrdered+=Integer.parseInt(lTempArr[1]);
	            	iList.add(lTempArr);
    			}
    		}

    		// A null selection makes toString throw. The outer catch then hides dlg and returns
    		// false instead of showing these messages.
    		if (jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT")) {
    			try {
    				dlg.setVisible(false);
    			} catch (Exception _ex) {
    				Constants.logger.debug("_ex.getMessage" + _ex);
    			}
				JOptionPane.showMessageDialog(this, "Please first select warehouse", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
            }

    		if (jComboBoxStore.getSelectedItem().toString().equalsIgnoreCase("SELECT")) {
    			try {
    				dlg.setVisible(false);
    			} catch (Exception _ex) {
    				Constants.logger.debug("_ex.getMessage" + _ex);
    			}
    			JOptionPane.showMessageDialog(this, "Please first select store", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
    		}

            if (iList == null || iList.size() <=0) {
            	try {
    				dlg.setVisible(false);
    			} catch (Exception _ex) {
    				Constants.logger.debug("_ex.getMessage" + _ex);
    			}
    			JOptionPane.showMessageDialog(this, "Please enter items with correct values to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
            }

        	// dlg is hidden before any database work, so a failure later only appears as a false
        	// return.
        	try {
				dlg.setVisible(false);
			} catch (Exception _ex) {
				Constants.logger.debug("_ex.getMessage" + _ex);
			}
            if ( count > 0) {
                	Employee employee= null;
                	employee = UserManagement._employee;
                	lStoreTransferOrderNumber = getStoreTransferOrderNumber();
                	if(flagSendSTO){
                		lSTOSentDate=String.valueOf(stoTH.getUnixTimeStamp(""));
                		lSTOSentBy=employee.getUserId();
                		lSTOStatus="4";
                	}
                	// With sending on, the statement reads like: update storetransferorder set
                	// STOSentDate=<time>, STOSentBy=<user>,TotalItemQuantityOrdered='5',
                	// TOStatus='4' where StoreTransferOrderNumber='<number>'. Without sending, the
                	// first two parts are omitted.
                	StringBuffer lSTOUpdateQuery=new StringBuffer("update storetransferorder set ");
                	if(lSTOSentDate!=null&&lSTOSentDate.trim().length()>0) {
                		lSTOUpdateQuery.append(" STOSentDate=");
                		lSTOUpdateQuery.append(lSTOSentDate);
                		lSTOUpdateQuery.append(",");
                	}
                	if(lSTOSentBy!=null&&lSTOSentBy.trim().length()>0) {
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
                	lResult = stoTH.execQuery(lSTOUpdateQuery.toString());
                	// After a successful local update, the stored header is re-read and sent to
                	// the "main" channel as an insert statement through Communicator. Only header
                	// values come from the database, and they are placed unquoted.
                	if(flagSendSTO && lResult){
                		String lFetchQuery= "SELECT s.WarehouseID, s.VenueID, s.StoreID, s.STODate, s.STOCreatedBy, s.STOSentDate, s.STOSentBy FROM storetransferorder s where s.StoreTransferOrderNumber='"+lStoreTransferOrderNumber+"'";
                		ArrayList lTempSTOdata = stoTH.executeQuery(lFetchQuery);
                		if(lTempSTOdata != null && lTempSTOdata.size() > 0){
                			String[] lTempSTOArr = (String[])lTempSTOdata.get(0);
	                		String lSTOInsertQuery="insert into storetransferorder ( StoreTransferOrderNumber, WarehouseID, VenueID, StoreID, STODate, STOCreatedBy, STOSentDate, STOSentBy, STOCancelDate, STOCancelledBy, TotalItemQuantityOrdered, TOStatus ) "
	        				+ "values('"+lStoreTransferOrderNumber+"',"+lTempSTOArr[0]+","+lTempSTOArr[1]+","+lTempSTOArr[2]+","+lTempSTOArr[3]+","+lTempSTOArr[4]+","+lTempSTOArr[5]+","+lTempSTOArr[6]+",null,null,'"+lTotalItemQuantityOrdered+"','"+lSTOStatus+"')";
	                		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, lSTOInsertQuery);
                		}
                	}

                	if(lResult) {
                		// Existing item rows are deleted and then re-inserted. ItemSrl therefore
                		// restarts at 1 in table order, and an item that was removed from the grid
                		// disappears from the order.
                		String lSTOItemDelete="delete from storetransferorderitemdetails where StoreTransferOrderNumber ='"+lStoreTransferOrderNumber+"'";
                		lResult = stoTH.execQuery(lSTOItemDelete);
                		if(flagSendSTO && lResult){
                			Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, lSTOItemDelete);
                		}
                	}

               		if(lResult) {
                    	for(int lInt=0; lInt<iList.size(); lInt++) {
	            			// Worked case: the second accepted row, item "A1" with quantity "2",
	            			// becomes values ('<number>','2','A1','2'). Item and quantity pass
	            			// through escapeSqlLiteral.
	            			String lSTOItemInsert="insert into storetransferorderitemdetails ( StoreTransferOrderNumber, ItemSrl, ItemID, QuantityOrdered ) values ( '"+lStoreTransferOrderNumber+"','"+(lInt+1)+"','"+escapeSqlLiteral(((String[])iList.get(lInt))[0])+"','"+escapeSqlLiteral(((String[])iList.get(lInt))[1])+"')";
	            			lResult = stoTH.execQuery(lSTOItemInsert);
	            			if(flagSendSTO && lResult){
	            				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, lSTOItemInsert);
	            			}
	            			if(!lResult) {
	            				break;
	            			}
                    	}
               		}
					// Index 9 of the list from getReceiptStringForTransfer is the printable
					// receipt text. The whole list stays in receiptList for JFrameSTOReceipt.
					PrintReportString posprinting = new PrintReportString();
                    receiptList = getReceiptStringForTransfer(lStoreTransferOrderNumber);
                    receiptStr=(String)receiptList.get(9);
					posprinting.printTextWithoutOpeningCD(receiptStr, false);
            } else {
            	 JOptionPane.showMessageDialog(this, " No info for STO");
            }
        } catch (Exception e) {
            dlg.setVisible(false);
            Constants.logger.debug("Exception ItemTransfer " + e);
        }
        return lResult;
    }

    /**
     * Creates a new STO from the same row filter as updateSTO. It takes a new number from
     * getOrderNumber, inserts the header and then one item row per accepted table row, and prints
     * the receipt. The progress frame is hidden before the inserts. Any exception hides it, is
     * logged, and returns false.
     */
    public boolean createSTO(JFrame dlg, boolean flagSendSTO) {
    	boolean lResult = false;
    	int count=0;
    	ArrayList iList = new ArrayList();
    	String lStoreID = null;
    	String lWarehouseID = null;
    	String lVenueID = null;
    	String lStoreTransferOrderNumber = null;
    	String lSTODate = null;
    	String lSTOCreatedBy = null;
    	String lSTOSentDate=null;
    	String lSTOSentBy=null;
    	int lTotalItemQuantityOrdered=0;
    	String lSTOStatus="1";
		try {
			// Moving the cell editor away and back commits a pending edit,
			// so the row the user is still editing is included below.
			int eRow = jTable1.getEditingRow();
			int eCol = jTable1.getEditingColumn();
			if(eCol == 0) {
				jTable1.editCellAt(eRow, 1);
			} else {
				jTable1.editCellAt(eRow, 0);
			}
			jTable1.editCellAt(eRow, eCol);
			for(int i =0;i<jTable1.getRowCount();i++){
    			if(jTable1.getValueAt(i,0)!=null && jTable1.getValueAt(i,0).toString().length()>0 &&
    					jTable1.getValueAt(i,1)!=null && jTable1.getValueAt(i,1).toString().length()>0 &&
    					!jTable1.getValueAt(i,1).toString().contains("-") && validateNumber(jTable1.getValueAt(i,1).toString()) &&
    					Integer.parseInt(jTable1.getValueAt(i,1).toString())>0){
    				String[] lTempArr = new String[2];
    				count++;
    				lTempArr[0] = jTable1.getValueAt(i,0).toString();
    				lTempArr[1] = jTable1.getValueAt(i,1).toString();
    				lTotalItemQuantityOrdered+=Integer.parseInt(lTempArr[1]);
	            	iList.add(lTempArr);
    			}
    		}

    		if (jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT")) {
    			try {
    				dlg.setVisible(false);
    			} catch (Exception _ex) {
    				Constants.logger.debug("_ex.getMessage" + _ex);
    			}
    			JOptionPane.showMessageDialog(this, "Please first select warehouse", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
            }

			if (jComboBoxStore.getSelectedItem().toString().equalsIgnoreCase("SELECT")) {
				try {
					dlg.setVisible(false);
				} catch (Exception _ex) {
					Constants.logger.debug("_ex.getMessage" + _ex);
				}
				JOptionPane.showMessageDialog(this, "Please first select store", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}

            if (iList == null || iList.size() <=0) {
            	try {
    				dlg.setVisible(false);
    			} catch (Exception _ex) {
    				Constants.logger.debug("_ex.getMessage" + _ex);
    			}
    			JOptionPane.showMessageDialog(this, "Please enter items with correct values to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
            }

        	try {
				dlg.setVisible(false);
			} catch (Exception _ex) {
				Constants.logger.debug("_ex.getMessage" + _ex);
			}

            if ( count > 0) {
                Employee employee= null;
                employee = UserManagement._employee;
                lStoreTransferOrderNumber=getOrderNumber();
                lStoreID = String.valueOf(UserManagement.getStoreId());
                lVenueID = UserManagement.getVenueID();
                lSTODate = String.valueOf(stoTH.getUnixTimeStamp(""));
                lSTOCreatedBy = employee.getUserId();

                // Looks up the ID of the warehouse whose name equals the selected combo item; the
                // last match wins. If nothing matches, lWarehouseID stays null and is written as
                // the quoted text 'null'.
                for(int lInt = 0; lInt< mWarehouses.length; lInt++) {
                	if (mWarehouses[lInt][1] != null &&
                			mWarehouses[lInt][1].equals(jComboBoxWarehouse.getSelectedItem())) {
                		lWarehouseID = mWarehouses[lInt][0];
                	}
                }
            	if(flagSendSTO){
            		lSTOSentDate=String.valueOf(stoTH.getUnixTimeStamp(""));
            		lSTOSentBy=employee.getUserId();
            		lSTOStatus="4";
            	}
                // Sent date and sender are not quoted. When flagSendSTO is false both are Java
                // null, and string concatenation turns them into the SQL keyword null. When
                // sending, the inserted statement is forwarded unchanged.
                String lSTOInsertQuery="insert into storetransferorder ( StoreTransferOrderNumber, WarehouseID, VenueID, StoreID, STODate, STOCreatedBy, STOSentDate, STOSentBy, STOCancelDate, STOCancelledBy, TotalItemQuantityOrdered, TOStatus ) "
        				+ "values('"+lStoreTransferOrderNumber+"','"+lWarehouseID+"','"+lVenueID+"','"+lStoreID+"','"+lSTODate+"','"+lSTOCreatedBy+"',"+lSTOSentDate+","+lSTOSentBy+",null,null,'"+lTotalItemQuantityOrdered+"','"+lSTOStatus+"')";
            	lResult = stoTH.execQuery(lSTOInsertQuery);
            	if(flagSendSTO && lResult){
            		Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, lSTOInsertQuery);
            	}
            	// Item inserts run only after a successful header insert. The first failed insert
            	// stops the loop and leaves the earlier rows in place.
            	if(lResult) {
                	for(int lInt=0; lInt<iList.size(); lInt++) {
            			String lSTOItemInsert="insert into storetransferorderitemdetails ( StoreTransferOrderNumber, ItemSrl, ItemID, QuantityOrdered ) values ( '"+lStoreTransferOrderNumber+"','"+(lInt+1)+"','"+escapeSqlLiteral(((String[])iList.get(lInt))[0])+"','"+escapeSqlLiteral(((String[])iList.get(lInt))[1])+"')";
            			lResult = stoTH.execQuery(lSTOItemInsert);
            			if(flagSendSTO && lResult){
            				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 1, 0L, lSTOItemInsert);
            			}
            			if(!lResult) {
            				break;
            			}
                    }
           		}
                
                PrintReportString posprinting = new PrintReportString();
	  	        receiptList = getReceiptStringForTransfer(lStoreTransferOrderNumber);
	  	        receiptStr=(String)receiptList.get(9);
					posprinting.printTextWithoutOpeningCD(receiptStr, false);
            } else {
            	 JOptionPane.showMessageDialog(this, " No info for STO");
            }
        } catch (Exception e) {
        	dlg.setVisible(false);
            Constants.logger.debug("Exception ItemTransfer " + e);
        }

		return lResult;
    }


    /**
     * Runs validateData, shows a "Please wait" frame, then updates the current STO or creates a
     * new one, always with sending on. On success it opens JFrameSTOReceipt with receiptList and
     * closes this form. The progress frame is disposed in either case.
     */
    @SuppressWarnings("unused")
	private void jButtonSTOSendActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()){
    		// VALIDATE DATA FOR CORRECTNESS
    		if(validateData()){

    			JFrame dlg = new JFrame("Transfer in Progress");
    			dlg.getContentPane().setLayout(new BorderLayout());
    			dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
    			dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    			dlg.setSize(300, 100);
    			dlg.setLocationRelativeTo(this);
    			dlg.setResizable(false);
    			dlg.setVisible(true);

    			boolean result = false;
    			boolean flagSendSTO = true;
    			if(storeTransferOrderNumber != null && storeTransferOrderNumber.trim().length() > 0) {
    				result = updateSTO(dlg, flagSendSTO);
    			} else {
    				result = createSTO(dlg, flagSendSTO);
    			}

    			if(result) {
    				JOptionPane.showMessageDialog(this, "STO has been saved and sent successfully.");
    			} else {
    				JOptionPane.showMessageDialog(this, "STO can not be saved and was not able to be sent.");
    			}
    			dlg.setVisible(false);
    			dlg.dispose();
    			if(result) {
    				JFrameSTOReceipt jFrameSTOReceipt = new JFrameSTOReceipt(this, graphicsDevice, receiptList);
	                jFrameSTOReceipt.setFormName("JFrameTransfer");
	                jFrameSTOReceipt.setVisible(true);
	                dispose();
    			}
    		}
    	}else{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }
    /**
     * Builds an Item per table row that has an item ID in column 6, with quantity set to current
     * plus adjustment and cost price from the local item record. It then checks serial entries and
     * hands the list to transferItems. A non-numeric current quantity throws out of the handler,
     * because these parses are not caught.
     */
    private void jButtonInitateAdjustmentActionPerformed(java.awt.event.ActionEvent evt) {
    	ArrayList itemidlist = new ArrayList();
    	ArrayList itemlist = new ArrayList();
    	Item tempItem=null;;
    	
    	Vector rowdataset = new Vector();
        Vector rowdata = new Vector();
        // Reads the model's data vector directly, so the hidden column 6 is available even though
        // the view shows it with zero width.
        rowdataset=tableModel.getDataVector();
        
        
        Enumeration enumeration = rowdataset.elements();
        int index=0;
        	   
        
           while(enumeration.hasMoreElements())
           {
               rowdata=(Vector)enumeration.nextElement();
               if(rowdata !=null)
               {     
            	   tempItem = new Item();
            	   String itemid=null;
            	   String qty=null;
            	   if(rowdata.get(6)!=null  && rowdata.get(6).toString().length()>0 ){
            		   itemid=(String) rowdata.get(6);
            		   GeneralSettingsTableHandler gtb = new GeneralSettingsTableHandler();
                	   String strAppType = gtb.getAppType();
                	   // Outside "Standard" application type the adjustment must be an integer.
                	   // Worked case: current "10.0" plus adjustment "-3" gives "7.0". In
                	   // "Standard" mode, "1.5" is also accepted.
                	   if(strAppType!=null&&!strAppType.equalsIgnoreCase("Standard")){
                		   qty = Double.toString((Double.parseDouble((String)rowdata.get(4)) + Integer.parseInt((String)rowdata.get(5))));
                	   }else{
                		   qty = Double.toString((Double.parseDouble((String)rowdata.get(4)) + Double.parseDouble((String)rowdata.get(5))));
                	   }
            		   ItemTableHandler itemTableHandler = new ItemTableHandler();
            		   // Element 11 of the first local row is taken as cost price. If the item is
            		   // missing locally, get(0) throws and the handler stops.
            		   ArrayList data = itemTableHandler.getData2("itemId", "itemid", itemid);
            		   String dataArray[] = (String[]) data.get(0);
            		   tempItem.setItemID(itemid);
            		   tempItem.setQuantity(qty);
            		   tempItem.setCostPrice(dataArray[11]);
            		   itemlist.add(index, tempItem);
            		   itemidlist.add(index, itemid);
            		   tempItem = null;
            		   index++;
            	    }
               }
           }  
           
           // Every table row is checked, blank ones included, using the column 0 value. A level
           // "2" row with no serialPromptList entry for its ID stops the whole adjustment with a
           // message.
           for (int ii = 0; ii < jTable1.getRowCount(); ii++) {
       		String serializationLevel="";
       		ItemTableHandler itemTableHandler=new ItemTableHandler();
   			if(htItemData.containsKey(jTable1.getValueAt(ii,0).toString())){
   				String[] str=htItemData.get(jTable1.getValueAt(ii,0).toString());
   				serializationLevel=str[0];
   			}else{	
   				serializationLevel=itemTableHandler.getItemSerialLevel(jTable1.getValueAt(ii,0).toString());
   			}
   			boolean strCheckFlag=false;
   			if(serialPromptList!=null){
				for(int iii=0;iii<serialPromptList.size();iii++){
					String strItemID=serialPromptList.get(iii).getItemID();
					if(strItemID.equalsIgnoreCase(jTable1.getValueAt(ii,0).toString())){
						strCheckFlag=true;
						break;
					}
				}	  
   			}else{
   				strCheckFlag=false;
   			}
   			if(!strCheckFlag){
   				if(serializationLevel!=null&&serializationLevel.equalsIgnoreCase("2")){
  		    	    	JOptionPane.showMessageDialog(this,"Please enter serialization info for "+ jTable1.getValueAt(ii,0).toString() + "", "[POS System] Error ",JOptionPane.INFORMATION_MESSAGE);
  		    	    	return;  
  		       	}
			}
   			
           }
           // Entry i is compared with table row i by position, not by item ID. The sign is dropped
           // from the adjustment, so "-3" becomes "3", and that must equal the number of
           // comma-separated serials; "S1,S2,S3" gives 3. On a mismatch the entry is removed so it
           // can be entered again.
           if(serialPromptList!=null){
	 			for(int i=0;i<serialPromptList.size();i++){
	 				String strItemID=serialPromptList.get(i).getItemID();
	 				String itemSerialNo=serialPromptList.get(i).getItemSerialNo();
	 				String strQuantityOnCard=jTable1.getValueAt(i,5).toString();
	 				if (Integer.parseInt(strQuantityOnCard) < 0 ) {
						strQuantityOnCard = strQuantityOnCard.substring(1);
					}
	 				String[] strSerailArr=itemSerialNo.split(",");
	    	    	if(!strQuantityOnCard.equalsIgnoreCase(Integer.toString(strSerailArr.length))){
	    	    		JOptionPane.showMessageDialog(this,"The quantity and the entered serial numbers should be same for "+ strItemID + "", "[POS System] Error ",JOptionPane.INFORMATION_MESSAGE);
	    	    		serialPromptList.remove(i);
	    	    		return;
	     	       	}
	 			}
 		}
            
    	 JFrame dlg = new JFrame("Transfer in Progress");
    	 
     // transferItems reports its own errors and, on success, returns to the parent frame. The
     // empty-list message is only shown when no row had an item ID.
     if(itemlist!=null && !itemlist.isEmpty() ){
          transferItems(dlg, itemidlist, itemlist);
  		   if(itemlist!=null && !itemlist.isEmpty() && itemidlist!=null && !itemidlist.isEmpty()) {
	           	for(int i=0;i<itemlist.size();i++){
	           		Item item = (Item)itemlist.get(i);
				}
	           }
            }
           else {
   			JOptionPane.showMessageDialog( this, "Items are not available to Initiate Inventory Adjustment." );
   			itemIdTextField.requestFocus();
    		itemIdTextField.requestFocusInWindow();
          }
    }
    
    /**
     * Sends the adjustment items to the server and, on success, stores serial records locally and
     * prints the "Inventory Adjustment Receipt". It then shows the parent frame and closes this
     * one. It returns true only after all of that ran without an exception; every failure path
     * returns false after a message or a log entry.
     */
    public boolean transferItems(JFrame dlg, ArrayList itemidlist, ArrayList itemlist) {
    	boolean lResult = false;
		int count=0;
		Item tempItem=null;
		String srcDstId = null;
		String tmpSrcDstId = null;
		String srcId = null;
		String itemId = null;
		String quantity = null;
		String bin = null;
		String remarks = null;
		String userId = null;
		ArrayList itemList=new ArrayList();
		ArrayList itemIdList=new ArrayList();
		String lTransferType=null;
		String srcDst=null;
		int index = 0;
		UserManagement lUserManagement = UserManagement.getInstance();
		ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		String[] lRequestData = null;
		
		DecimalFormat format = new DecimalFormat("#########0.00");
		try {
		    
           	Employee employee= null;
           	employee = UserManagement._employee;
           	String currentStore =String.valueOf(UserManagement.getStoreId());
           	userId = employee.getUserId(); 
        	// JTextArea.getText returns "" rather than null for an empty area, so remarks is
        	// always set here.
        	if(remarksTextField.getText()!= null){
        		remarks = remarksTextField.getText();
        	}
           	
           	String serverDBLocation=null;
        	String serverDBName=null;
        	String serverDBUserName=null;
        	String serverDBPassword=null;
        	Properties lProperties = Constants.posConnectionDetails;
        	
               
			try {
			
				// Location, name and user name are required, but the password may be missing.
				// Without the three required values the user sees POS_NO_DATABASE_INFO and nothing
				// is sent.
				if(lProperties.getProperty("server.db.location")==null || lProperties.getProperty("server.db.location").length()==0 ||
						lProperties.getProperty("server.db.name")==null || lProperties.getProperty("server.db.name").length()==0 ||
						lProperties.getProperty("server.db.user.name")==null || lProperties.getProperty("server.db.user.name").length()==0
						) {
					JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATABASE_INFO); 
					return lResult;
				}

					// With the active-key property set to "YES", ignoring case and surrounding
					// spaces, name, user and password are decrypted and the location is used as
					// stored. The SunJCE provider is added first so that decryption has a cipher
					// provider available.
					if(lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){
						//decrypting the values
						serverDBLocation=lProperties.getProperty("server.db.location");
						serverDBName=lProperties.getProperty("server.db.name");
						serverDBUserName=lProperties.getProperty("server.db.user.name");
						serverDBPassword=lProperties.getProperty("server.db.user.password");
						Security.addProvider(new SunJCE());
						serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
						serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
						serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
					}else{
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");
					}
				
			} catch(Exception e) {
				throw e;
			}
			
			itemIdList = new ArrayList(itemidlist);

            // The order of these ten values is what initiateAdjustmentItems receives. Slot 7
            // carries the remarks, slot 8 the employee's user ID, and slot 9 the current user.
            lRequestData = new String[10];
			lRequestData[0] = serverDBLocation;
			lRequestData[1] = serverDBName;
			lRequestData[2] = serverDBUserName;
			lRequestData[3] = serverDBPassword;
			lRequestData[4] = lUserManagement.getMerchantID();
			lRequestData[5] = lUserManagement.getRegisterID();
			lRequestData[6] = currentStore;
			lRequestData[7] = remarks;
			lRequestData[8] = userId;
			lRequestData[9] = lUserManagement.getCurrentUser();
			

			// A non-empty FAILURE list wins: its first element is shown as the error. Otherwise a
			// non-empty SUCCESS list becomes receiptList. A null or empty map, or empty lists in
			// both keys, counts as an unsuccessful save.
			HashMap<String, ArrayList> lResultMap = lRequestProcessor.initiateAdjustmentItems(itemlist, lRequestData, true);
			if (lResultMap != null && lResultMap.size() > 0) {
				ArrayList lResultList = lResultMap.get("FAILURE");
				if(lResultList != null && lResultList.size() > 0) {
					JOptionPane.showMessageDialog(this, lResultList.get(0), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					return lResult;
				} else {
					lResultList = lResultMap.get("SUCCESS");
					if(lResultList != null && lResultList.size() > 0) {
						receiptList = lResultList;
					} else {
						JOptionPane.showMessageDialog(this, "Data save unsuccessful ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						return lResult;
					}
				}
			} else {
				JOptionPane.showMessageDialog(this, "Data save unsuccessful ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return lResult;
			}
        
           String storeId = "";
           String venueId1="";
           // Store and venue for the serial records come from this register's row in the database.
           // If the query finds nothing, both stay "".
           String strQ = "SELECT r.storeid,s.venueid from register r, store s where r.registerid = '"+UserManagement.getInstance().getRegisterID()+"' and r.storeid = s.storeid";
           
           ItemTableHandler tableHandler = new ItemTableHandler();
           ArrayList dataList1= tableHandler.getData(strQ); 
           
           if(dataList1 != null && dataList1.size() > 0)
           {
          	 storeId = ((String []) dataList1.get(0))[0];
          	 venueId1= ((String []) dataList1.get(0))[1];
           }
           ItemTableHandler itemTableHandler = null;
           // Each saved prompt is written once per serial number. Worked case: an entry with
           // "S1,S2" is saved twice, with the serial set to "S1" and then "S2", both tagged with
           // receiptList.get(0) as transaction number. The same SerialPromptInfo object is reused
           // and overwritten on each pass.
           if(serialPromptList!=null){
				for(int i=0;i<serialPromptList.size();i++){
					String strItemID=serialPromptList.get(i).getItemID();
					String itemSerialNo=serialPromptList.get(i).getItemSerialNo();
					String strAcualQty=jTable1.getValueAt(i,5).toString();
					String[] strSerailArr = itemSerialNo.split(",");
					for(int jj=0;jj<strSerailArr.length;jj++){
						SerialPromptInfo serialPromptInfo = serialPromptList.get(i);
						serialPromptInfo.setItemSerialNo(strSerailArr[jj]);
						serialPromptInfo.setTransClassification("1");
						serialPromptInfo.setTransaction_No((String)receiptList.get(0));

						itemTableHandler=new ItemTableHandler();

                        long unixTime = itemTableHandler.getUnixTimeStamp("");
                        String  transDate = itemTableHandler.getUnixTimeStampDt(unixTime);
                        serialPromptInfo.setTransactionDate(transDate);
                        itemTableHandler.isSerialPromptSave(serialPromptInfo);
						itemTableHandler.isItemSerialNumdetailsSave(strItemID,strSerailArr[jj],venueId1,storeId);
					}
				}
        }
				// Clearing the static list here means the next adjustment, in this or any other
				// instance, starts with no serial entries.
				serialPromptList=null;
				PrintReportString posprinting = new PrintReportString(); 
				
				// For a USB printer, a second receipt is built into receiptList1. That builder
				// also clears the shared jftId, jftName and related static strings it reads.
				if(PosPrinterPort.equals("USB")){
					receiptList1 = getUSBReceiptStringForTransfer1(receiptList);
					
				}
				
				StringBuffer strRcptBuffer=new StringBuffer("");
				strRcptBuffer.append("Inventory Adjustment Receipt");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number  ");strRcptBuffer.append("\t\t\t\t");strRcptBuffer.append(receiptList.get(0));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Date : ");strRcptBuffer.append(receiptList.get(1));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Venue : ");strRcptBuffer.append(UserManagement.getVenueName());
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Store : ");strRcptBuffer.append(UserManagement.getStoreName());
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Adjusted By : ");; strRcptBuffer.append(lUserManagement.getCurrentUser());
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transferred To : ");strRcptBuffer.append("WRITE-OFF");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Comments : ");; strRcptBuffer.append("\r");; strRcptBuffer.append("\t");
				strRcptBuffer.append(receiptList.get(3));
				strRcptBuffer.append("\r\n");
				 strRcptBuffer.append("\r\n");
				 strRcptBuffer.append("Item #");
				// The header gives each of the three columns a width of 16: "Item #" plus 10
				// spaces, "Description" plus 5, and "Adj Qty" plus 9.
				for(int i=0; i<10; i++) {
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("Description");
				for(int i=0; i<5; i++) {
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("Adj Qty");
				for(int i=0; i<9; i++) {			
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("\r\n");
				
				// These static strings are filled by the server call as comma-separated lists.
				// Element 0 is skipped because the loop starts at 1, so each list is expected to
				// begin with a separator.
				String[] itemIdArr=ExternalRequestProcessor.jftId.split(",");
				String[] descArr=ExternalRequestProcessor.jftName.split(",");
				String[] costPrice=ExternalRequestProcessor.jftCostPrice.split(",");
				String[] beginInventory=ExternalRequestProcessor.jftBeginInventory.split(",");
				String[] phyQty=ExternalRequestProcessor.jftPhyQty.split(",");
				String[] adjQtyArr=ExternalRequestProcessor.jftadjQty.split(",");
				String[] extadjcost=ExternalRequestProcessor.jftextendedadjcost.split(",");
				String lItemid="";
				String lDescription="";
				String lCostprice="";
				String lBeginInvent="";
				String lPhyQty="";
				String lAdjQty="";
				String lExtAdjCost="";
				float lTotalPrice=0;
				Double totalQty=0.0;
				// Worked row: item "A1" is padded to 16 characters. The description "Large Blue
				// Mug Set" (18 characters) becomes "Large Blue Mu.." (15) plus one space.
				// Adjustment "-3.0" is followed by 8 spaces. totalQty sums the parsed adjustments,
				// so "-3.0" and "1.0" give -2.0.
				for(int lCount=1; lCount<itemIdArr.length;lCount++) {
					lItemid=itemIdArr[lCount];
					lDescription=descArr[lCount];
					lAdjQty=adjQtyArr[lCount];
					totalQty+=Double.parseDouble(lAdjQty);
	            
					strRcptBuffer.append(lItemid);
					for(int i=0; i<(16-lItemid.length()); i++) {
						strRcptBuffer.append(" ");
					}
					if(lDescription.length()>14) {
						lDescription=lDescription.substring(0, 13);
						lDescription=lDescription+"..";
					}
					strRcptBuffer.append(lDescription);
					for(int i=0; i<16-lDescription.length(); i++) {
						strRcptBuffer.append(" ");
					}
					strRcptBuffer.append(lAdjQty);
					for(int i=0; i<12-lAdjQty.length(); i++) {			
						strRcptBuffer.append(" ");
					}
					strRcptBuffer.append("\r\n");
					strRcptBuffer.append("\r\n");
					lDescription="";
					lItemid = "";
					lAdjQty="";
					// The shared strings are reset after the first item row. The arrays split
					// above keep their values, so later rows still print.
					ExternalRequestProcessor.jftId = "";
					ExternalRequestProcessor.jftName = "";
					ExternalRequestProcessor.jftCostPrice = "";
					ExternalRequestProcessor.jftBeginInventory = "";
					ExternalRequestProcessor.jftPhyQty = "";
					ExternalRequestProcessor.jftadjQty = "";
					ExternalRequestProcessor.jftextendedadjcost = "";
				
				}
				// "TOTALS" plus 26 spaces fills 32 characters, the width of the item and
				// description columns. The total therefore lands under the quantity column and
				// prints with a decimal, for example "-2.0".
				strRcptBuffer.append("TOTALS");
				for(int i=0;i<26;i++) {
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append(totalQty);
				for(int i=0; i<12-String.valueOf(totalQty).length(); i++) {			
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				
				
				Constants.logger.info(strRcptBuffer.toString());
				String receipt=strRcptBuffer.toString();
				
				// Only this adjustment receipt is printed. receiptList1 from the USB branch is
				// built but not sent to the printer here.
				posprinting.printTextWithoutOpeningCD(receipt,false);
				Thread.sleep((long)1);
				JOptionPane.showMessageDialog(this,"Initiate adjustment has been successfully created. ");
				((JFrameParent)this.parent).submitFlag=false;
				// The parent is shown but not resized here, unlike in the Back handler.
				parent.setVisible(true);
			   	dispose();
			   	// Training text is appended to receiptStr, which this method otherwise never sets.
			   	// It holds whatever an earlier STO receipt left there, or null.
			   	if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){ 
			   		receiptStr=receiptStr+"\t\tTraining Mode"; 
			   		receiptStr=receiptStr+"\r\n";
			   		receiptStr=receiptStr+"------------------------------------------------";  
			   		receiptStr=receiptStr+"\r\n";
			   	}
		   		
					
					
				lResult = true;
         } catch (Exception e) {
           Constants.logger.debug("Exception Initiate Inventroy Transfer" + e);
       }
		// Runs after both success and failure, so receiptStr is logged even when nothing was
		// adjusted.
		System.out.println(receiptStr);
		Constants.tracklog.debug(receiptStr);
       return lResult;
   }
    
    /**
     * Builds a "Merchandise Initiate Inventory Receipt" from receiptList (indices 0 to 4) and the
     * static jftId, jftVendor, jftName, jftQty and jftPrice lists. It returns seven entries: "",
     * receiptList index 3, index 2, index 0, index 1, receiptList itself, and the receipt text at
     * index 6.
     */
    public ArrayList getUSBReceiptStringForTransfer1(ArrayList receiptList) {
    	
    	System.out.println("inside getReceiptStringForInitiateInventroryTransfer");
		String description = "";
		String itemId = "";
		String supplier = "";
		String quantity = "";
		String price = "";
		String fromStore = null;
		String toStore = null;
		String toWarehouse = null;
		String fromWarehouse = null;
		float totalPrice=0;
		float totalQty=0;
		ArrayList list = new ArrayList();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();

			StringBuffer strRcptBuffer=new StringBuffer(""); 
			strRcptBuffer.append("\r\n");
			
			   // The training banner comes first, before the title, unlike in the adjustment
			   // receipt.
			   if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){ 
				strRcptBuffer.append("\r\n");
			   	strRcptBuffer.append("\t\tTraining Mode");
			   	strRcptBuffer.append("\r\n");
			   	strRcptBuffer.append("------------------------------------------------");  
			   	strRcptBuffer.append("\r\n");
			   	strRcptBuffer.append("\r\n");
			    }
			   
				// Only writes every receipt field to standard output. next() is consumed inside
				// println, so the iterator advances once per element.
				Iterator it = receiptList.iterator();
				while(it.hasNext()){
					System.out.println("Array list item is : "+it.next());
				}


				strRcptBuffer.append("Merchandise Initiate Inventory Receipt");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transaction Number");strRcptBuffer.append("\t");strRcptBuffer.append(receiptList.get(0));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Date :");strRcptBuffer.append(receiptList.get(1));
				System.out.println("inside usb transfer 111");
				strRcptBuffer.append("  Venue :");strRcptBuffer.append(receiptList.get(2));
				System.out.println("inside usb transfer 111222");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Event : _______________");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transferred By : ");strRcptBuffer.append(receiptList.get(3));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("Transferred To : ");strRcptBuffer.append(receiptList.get(4));
				strRcptBuffer.append("\r\n");
				strRcptBuffer.append("\r\n");
				 
				 System.out.println(strRcptBuffer.toString());
				
				strRcptBuffer.append("Item #");
				for(int i=0; i<10; i++) {
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("Description");
				for(int i=0; i<5; i++) {
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("Qty");
				for(int i=0; i<9; i++) {			
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append("\r\n");
				
				// As in transferItems, element 0 of each comma-separated list is skipped. The
				// lists must have at least as many entries as jftId, or the indexing throws.
				String[] itemIdArr=ExternalRequestProcessor.jftId.split(",");
				String[] suppArr=ExternalRequestProcessor.jftVendor.split(",");
				String[] descArr=ExternalRequestProcessor.jftName.split(",");
				String[] qtyArr=ExternalRequestProcessor.jftQty.split(",");
				String[] priceArr=ExternalRequestProcessor.jftPrice.split(",");

				for(int lCount=1; lCount<itemIdArr.length;lCount++) {
				itemId=itemIdArr[lCount];
				supplier=suppArr[lCount];
				description=descArr[lCount];
				quantity=qtyArr[lCount];
				price=priceArr[lCount];
				
				// Price and quantity parse as floats. A blank or non-numeric entry throws, and
				// this method does not catch it.
				totalPrice+=Float.parseFloat(price);
				totalQty += Float.parseFloat(quantity);
				
					strRcptBuffer.append(itemId);
					for(int i=0; i<16-itemId.length(); i++) {
						strRcptBuffer.append(" ");
					}
					if(supplier==null){
						supplier="";
					}
					if(description.length()>14) {
						description=description.substring(0, 13);
						description=description+"..";
					}
					strRcptBuffer.append(description);
					// padding depends on the description length so the quantity column lines up
					if(description.length()==14){
						// Worked widths: a 14-character description gets 2 spaces, 13 gets 4, 12
						// gets 5, 11 gets 7, and all other lengths pad to 16. A truncated
						// description is always 15 characters, so it takes the last case and gets
						// 1 space.
						for(int i=0; i<16-description.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else if(description.length()==13){
						for(int i=0; i<17-description.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else if(description.length()==12){
						for(int i=0; i<17-description.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else if(description.length()==11){
						for(int i=0; i<18-description.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else{
						for(int i=0; i<16-description.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}
					strRcptBuffer.append(quantity);
					// The quantity field narrows when the description padding widened, 10 to 12
					// characters depending on description length. Worked case: an 11-character
					// description with quantity "3" gets 7 spaces, then "3" and 11 spaces.
					if(description.length()==11){
						for(int i=0; i<12-quantity.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else if(description.length()==12){
						for(int i=0; i<11-quantity.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else if(description.length()==13){
						for(int i=0; i<10-quantity.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else if(description.length()==14){
						for(int i=0; i<10-quantity.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}else{
						for(int i=0; i<12-quantity.length(); i++) {
							strRcptBuffer.append(" ");
						}
					}
					strRcptBuffer.append("\r\n");
					description="";
					itemId = "";
					supplier = "";
					quantity = "";
					price = "";
					ExternalRequestProcessor.jftId = "";
					ExternalRequestProcessor.jftVendor = "";
					ExternalRequestProcessor.jftName = "";
					ExternalRequestProcessor.jftQty = "";
					ExternalRequestProcessor.jftPrice = "";
				}
				
				strRcptBuffer.append("TOTALS");
				for(int i=0; i<26; i++) {			
					strRcptBuffer.append(" ");
				}
				strRcptBuffer.append(totalQty);
				for(int i=0; i<18-String.valueOf(totalQty).length(); i++) {			
					strRcptBuffer.append(" ");
				}
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Pulled By : ");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("__________________");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Received By :"); 
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("__________________");
		strRcptBuffer.append("\r\n");
		strRcptBuffer.append("Warehouse Staff");
		strRcptBuffer.append("\r\n\r\n");
		// The first entry is an empty placeholder, so callers read these values starting from
		// index 1.
		list.add("");
		list.add(receiptList.get(3));
		list.add(receiptList.get(2));
		list.add(receiptList.get(0));
		list.add(receiptList.get(1));
		list.add(receiptList);
        list.add(strRcptBuffer.toString());
		return list;
    }
    
    /**
     * Same steps as the send handler, and it also passes flagSendSTO as true. So it too stamps the
     * sent date, sets status "4" and forwards the statements.
     */
    @SuppressWarnings("unused")
	private void jButtonSTOSaveActionPerformed(java.awt.event.ActionEvent evt){
    	if(!UserManagement.getInstance().sessionTimedout()){
    		// VALIDATE DATA FOR CORRECTNESS
    		if(validateData()){
    			
    			JFrame dlg = new JFrame("Transfer in Progress");
    			dlg.getContentPane().setLayout(new BorderLayout());
    			dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
    			dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    			dlg.setSize(300, 100);
    			dlg.setLocationRelativeTo(this);
    			dlg.setResizable(false);
    			dlg.setVisible(true);
    			
    			boolean result = false;
    			boolean flagSendSTO = true;
    			if(storeTransferOrderNumber != null && storeTransferOrderNumber.trim().length() > 0) {
    				result = updateSTO(dlg, flagSendSTO);
    			} else {
    				result = createSTO(dlg, flagSendSTO);
    			}
    			
    			if(result) {
    				JOptionPane.showMessageDialog(this, "STO has been saved and sent successfully.");
    			} else {
    				JOptionPane.showMessageDialog(this, "STO can not be saved and was not able to be sent.");
    			}
    			dlg.setVisible(false);
    			dlg.dispose();
    			if(result) {
    				JFrameSTOReceipt jFrameSTOReceipt = new JFrameSTOReceipt(this, graphicsDevice, receiptList);
	                jFrameSTOReceipt.setFormName("JFrameTransfer");
	                jFrameSTOReceipt.setVisible(true);
	                dispose();
    			}
    		}
    	}else{
    		UserManagement.getInstance().reLoginScreen();
    		dispose();
    	}
    }

    /**
     * Add one blank row to the table
     */
    public void addRow(String UPC, String Name, String Price, String Cost, String Quantity, String adjustQuantity, String itemId, String strSerialInfo) {
        // The 12 given to this Vector only sets capacity; the result of createBlankElement
        // replaces it at once.
        Vector r = new Vector(12);
    	
        r = createBlankElement(UPC,Name,Price,Cost,Quantity,adjustQuantity, itemId, strSerialInfo);
        
        // The row goes straight into the shared rows vector, so no row-inserted event is fired.
        // fireTableStructureChanged afterwards makes the table re-read the whole model, which with
        // JTable's default auto-created columns also rebuilds its columns.
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement( r );
        tableModel.fireTableStructureChanged();
    }

	/**
     * Create a Vector that represents one row in the table
     */
    public Vector createBlankElement( String UPC, String Name, String Price, String Cost, String Quantity, String adjustQuantity, String itemId, String strSerialInfo) {
        // Uses only the first five values and the item ID. Columns 5 and 7 are always "", whatever
        // adjustQuantity and strSerialInfo hold.
        Vector t = new Vector();
        t.addElement( UPC );
        t.addElement( Name );
        t.addElement( Price );
        t.addElement( Cost );
        t.addElement( Quantity );
        t.addElement( "" );
        t.addElement( itemId );
        t.addElement( "" );

        return t;
    }

    /**
     * Returns true when every character is a digit. Null and "" also return true, so callers check
     * length first. Worked case: "12" gives true, "1a" and "-1" give false.
     */
    private boolean validateNumber(String number) {
    	boolean lResult = true;
    	if(number != null && number.length() > 0) {
    		int lLen = number.length();
			for(int i = 0; i < lLen; i++) {
				if(!Character.isDigit(number.charAt(i))){
					return false;
				}
			}
		}
		return lResult;
	}

	/**
	 * Only revalidates. The row and column values read from the event are not used.
	 */
	public void tableChanged(TableModelEvent e) {
        String msg = "";
        jTable1.revalidate();
        int r= e.getFirstRow();
        int r0= e.getLastRow();
        int c= e.getColumn();
    }

    /**
     * Selects the given cell in the table
     * @param row
     * @param col
     */
    public void selectCell(int row, int col) {
        // Does nothing if either index is -1, the value JTable returns when nothing is selected.
        if( row != -1 && col != -1) {
            jTable1.setRowSelectionInterval(row,row);
            jTable1.setColumnSelectionInterval(col,col);
        }
    }

	/**
	 * Loads the warehouses of the current venue through the bulk handler into mWarehouses, behind
	 * the {"0","Select"} placeholder row. If the fetch fails or returns nothing, only the
	 * placeholder row remains.
	 */
	private void setSWinfo() {
		ArrayList<String[]> lResultList = null;
		mWarehouses = null;

		bulkTbHandler.setCollector(bulk);
		String query = "SELECT w.WarehouseID, w.Name FROM warehouse w where w.VenueID='" +
		UserManagement.getInstance().getVenueID() + "'";		
		bulk.setBulkFetch(query);
		if(bulkTbHandler.fetch(true)){
			 lResultList = (ArrayList<String[]>)bulk.getList();		
		 }

		if(lResultList != null && lResultList.size() > 0) {
    		// Worked case: two warehouses give a 3 by 2 array, with rows 1 and 2 holding their ID
    		// and name.
    		mWarehouses = new String[lResultList.size() + 1][2];
    		mWarehouses[0][0] = "0";
    		mWarehouses[0][1] = "Select";
    		int count = 1;
    		// Rows are taken by removing from the front, which empties the fetched list as it is
    		// copied.
    		while(lResultList.size() > 0) {
    			String[] tempArray = lResultList.remove(0);
	    		mWarehouses[count][0] = tempArray[0];
	    		mWarehouses[count][1] = tempArray[1];
	    		count++;
    		}
    	} else {
    		mWarehouses = new String[1][2];
    		mWarehouses[0][0] = "0";
    		mWarehouses[0][1] = "Select";
    	}
    	
		// Clears the shared bulk collector so a later fetch does not see these rows.
		bulk.setList(null);

    	return;
	}

    /**
     * Builds a new STO number as year, "/P/", register ID and the next order ID. Worked case:
     * highest StoreTransferOrderID 41 and register 7 give the %Y year text followed by "/P/7/42".
     * With no orders the last part is "1"; with no register row the register part is "0".
     */
    private String getOrderNumber() throws Exception {
		String lNum = new String();
		ArrayList lDataList = null;
		long unixTime = stoTH.getUnixTimeStamp("");
		String lMax = "1";
		String lQuery = "SELECT max(StoreTransferOrderID) id FROM storetransferorder";
		lDataList = stoTH.executeQuery(lQuery);
		if (lDataList != null && lDataList.size() > 0) {
			String[] lData = (String[]) lDataList.get(0);
			if (lData != null && lData.length > 0 && lData[0] != null && lData[0].trim().length() > 0) {
				// The next number is the stored maximum plus one. Two registers reading the same
				// maximum would therefore compute the same final part.
				int lVal = Integer.parseInt(lData[0]);
				lVal++;
				lMax = String.valueOf(lVal);
			}
		}
		String lPOSUnitID = UserManagement.getPosID();
		String lRegID = "0";
		// The POS ID is concatenated without quotes, so it must be a plain number for this query
		// to work.
		lQuery = "SELECT registerid FROM register where posid = " + lPOSUnitID;
		lDataList = stoTH.executeQuery(lQuery);
		if(lDataList != null && lDataList.size() > 0) {
			String[] lData = (String[]) lDataList.get(0);
			if(lData != null && lData.length > 0 && lData[0] != null && lData[0].trim().length() > 0) {
				lRegID = lData[0];
			}
		}
		lNum = stoTH.getYearFromUnixTimeStamp(unixTime,"%Y")+"/P/"+lRegID+"/"+lMax;
		return lNum;
	}   
    
    /**
     * Finds the first open (TOStatus '1') STO for the warehouse selected in the combo and copies
     * its items into columns 0 and 1 from row 0 down. It returns the order number, or "" when
     * there is none. With no matching warehouse name, warehouse "0" is queried.
     */
    private String getOrderNumber_underGen() throws Exception {
		String lNum = new String();
		ArrayList lDataList = null;
		String lWarehouseID = "0";
		for (int lInt = 0; lInt < mWarehouses.length; lInt++) {
    		if (mWarehouses[lInt][1] != null && mWarehouses[lInt][1].equals(jComboBoxWarehouse.getSelectedItem())) {
				lWarehouseID = mWarehouses[lInt][0];
			}
		}
		String lQuery = "SELECT StoreTransferOrderNumber FROM storetransferorder where TOStatus='1' and warehouseid='"+lWarehouseID+"'";
		lDataList = stoTH.executeQuery(lQuery);
		if (lDataList != null && lDataList.size() > 0) {
			String[] lData = (String[]) lDataList.get(0);
			if (lData != null && lData.length > 0 && lData[0] != null && lData[0].trim().length() > 0) {
				lNum = lData[0];
				lDataList = null;
				lQuery = "SELECT s.ItemID, s.QuantityOrdered FROM storetransferorderitemdetails s where s.StoreTransferOrderNumber ='"+lNum+"'";
				lDataList = stoTH.executeQuery(lQuery);
				if (lDataList != null && lDataList.size() > 0) {
					// Stops any active editor before the values are written, so a pending edit
					// does not overwrite them.
					jTable1.editCellAt(-1, 0);
					for (int i = 0; i < lDataList.size(); i++) {
						String[] lTempData = (String[]) lDataList.get(i);
						try {
							// Each write is caught on its own. If there are more items than table
							// rows, the extra items are logged and skipped while the loop goes on.
							jTable1.setValueAt(lTempData[0], i, 0);
							jTable1.setValueAt(lTempData[1], i, 1);
						} catch (Exception _ex) {
							Constants.logger.debug("Could not set values to jtable" + _ex);
						}
					}
				}
			}
		}
		return lNum;
	}   

    @SuppressWarnings("unused")
	private boolean isStoreOrderItemExists(String pOrderNumber, String pItemSrl) throws Exception {
		ArrayList lData = stoTH.executeQuery("");
		if(lData!=null && lData.size() > 0) {
    		return true;
    	}
		return false;
	}

	/**
	 * Empties only columns 0 and 1 of every row, the pair the STO code reads and writes.
	 */
	private void clearJTable() {
    	try {
			jTable1.editCellAt(-1, 0);
			// execute method to clear JTable
			for(int i = 0; i < jTable1.getRowCount(); i++) {
				jTable1.setValueAt("", i, 0);
				jTable1.setValueAt("", i, 1);
			}
		} catch(Exception ex) {
			Constants.logger.debug("Clear Button Exception"+ex);
		}
    }

    /**
     * Returns true only when both combos have a choice, at least one row has a positive all-digit
     * quantity in column 1, and every such row's column 0 is an item that exists locally. Rows
     * that fail the quantity filter are ignored rather than reported. Any exception shows a
     * generic message and returns false.
     */
    private boolean validateData(){
    	boolean lResult = false;
    	ArrayList iList = new ArrayList();
    	String nonProcessedItems = "";
    	int lTotalItemQuantityOrdered=0;
      	try {
			// Moving the cell editor away and back commits a pending edit,
			// so the row the user is still editing is included below.
			int eRow = jTable1.getEditingRow();
			int eCol = jTable1.getEditingColumn();
			if(eCol == 0) {
				jTable1.editCellAt(eRow, 1);
			} else {
				jTable1.editCellAt(eRow, 0);
			}
			jTable1.editCellAt(eRow, eCol);
			for(int i =0;i<jTable1.getRowCount();i++){
    			if(jTable1.getValueAt(i,0)!=null && jTable1.getValueAt(i,0).toString().length()>0 &&
    					jTable1.getValueAt(i,1)!=null && jTable1.getValueAt(i,1).toString().length()>0 && 
    					!jTable1.getValueAt(i,1).toString().contains("-") && validateNumber(jTable1.getValueAt(i,1).toString()) &&
    					Integer.parseInt(jTable1.getValueAt(i,1).toString())>0){
    				String[] lTempArr = new String[2];
    				lTempArr[0] = jTable1.getValueAt(i,0).toString();
    				lTempArr[1] = jTable1.getValueAt(i,1).toString();
    				// Items that are not found are collected as "ID, " text. Their quantities are
    				// left out of the total.
    				if(itemExists(lTempArr[0])) {
    					lTotalItemQuantityOrdered += Integer.parseInt(lTempArr[1]);
    					iList.add(lTempArr);
    				} else {
    					nonProcessedItems += lTempArr[0] + ", ";
    				}
    			}
    		}
    		if (jComboBoxWarehouse.getSelectedItem().toString().equalsIgnoreCase("SELECT")) {
    			JOptionPane.showMessageDialog(this, "Please first select warehouse", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
            }

    		if (jComboBoxStore.getSelectedItem().toString().equalsIgnoreCase("SELECT")) {
    			JOptionPane.showMessageDialog(this, "Please first select store", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
    		}

            if (iList == null || iList.size() <=0) {
    			JOptionPane.showMessageDialog(this, "Please enter items with correct values to be transferred", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    			return lResult;
            }
            
            // Checked after the empty-list check, so when no row passes at all the user sees that
            // message rather than the list of missing items.
            if(nonProcessedItems.trim().length() > 0) {
            	nonProcessedItems += " items does not exist";
            	StringBuffer sb = new StringBuffer();
            	int count = 0;
            	int messagelen = nonProcessedItems.length();
            	// Splits the message into 100-character lines. Worked case: 230 characters give
            	// lines for characters 0 to 100 and 100 to 200, then the remaining 30.
            	while (messagelen > 100) {
            		sb.append(nonProcessedItems.subSequence(count * 100,(count + 1) * 100) );
            		sb.append("\n");
            		messagelen -= 100;
            		count += 1;
            	}
            	sb.append(nonProcessedItems.subSequence(count*100,nonProcessedItems.length()));
      	      	JOptionPane.showMessageDialog(this, sb.toString() , "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
            	return lResult;
            	
            }
            
        } catch(Exception e) {
        	lResult = false;
        	JOptionPane.showMessageDialog(this, "Could not validate data. Please try again.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
        	return lResult;
        }
          lResult = true;  
          return lResult;
    }

	/**
	 * True when the item table has at least one row whose itemid equals the escaped ID.
	 */
	private boolean itemExists(String lItemId) {
		boolean lResult = false;
		ArrayList<String[]> lTempList = null;
		String lItemQuery = "Select itemid, name, upc from item where itemid='"+ escapeSqlLiteral(lItemId) + "'";
		lTempList = stoTH.executeQuery(lItemQuery);
		if(lTempList != null && lTempList.size() > 0) {
					lResult = true;
		}
		return lResult;
	}

	/**
	 * Doubles each backslash, then each single quote, so the value can sit inside a quoted SQL
	 * literal. Worked case: AB'1 becomes AB''1. Null passes through unchanged.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Reads the order header and items for one STO number and builds the "Store Transfer Order
	 * Receipt" text. It returns ten entries: number, store, warehouse, venue, created date, sent
	 * date, created by, sent by, item rows, and the receipt text at index 9. If the header query
	 * finds no row, get(0) throws, and updateSTO and createSTO catch that.
	 */
	public ArrayList getReceiptStringForTransfer(String lStoreTransferOrderNumber) {
		
		String description = "";
		String itemId = "";
		String supplier = "";
		String quantity = "";
		String price = "";
		String fromStore = null;
		String toStore = null;
		String toWarehouse = null;
		String fromWarehouse = null;
		float totalPrice=0;
		float totalQty=0;
		DecimalFormat IDF = new DecimalFormat("##########0");
		ArrayList list = new ArrayList();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		
		
		String strQuery = "";
		// Dates are formatted by the database as month/day/year, and missing dates or users become
		// "". The left joins keep the order even when creator or sender has no user row.
		strQuery = "select s.Name, w.Name, v.Name, ifnull(from_unixtime(sto.STODate,'%m/%d/%Y'),''), ifnull(from_unixtime(sto.STOSentDate,'%m/%d/%Y'),''), ifnull(e.userName,''), ifnull(e1.userName,'')  from storetransferorder sto left join user e on e.userid=sto.STOCreatedBy  left join user e1 on e1.userid = sto.STOSentBy, store s, venue v, warehouse w  where v.VenueID=sto.VenueID and s.storeid=sto.StoreId and w.warehouseId=sto.WarehouseID  and sto.StoreTransferOrderNumber='"+lStoreTransferOrderNumber+"'";
		ArrayList dataList = stoTH.executeQuery(strQuery);
		
		// Price is selling price times ordered quantity, rounded to 2 places in the query. It is
		// added to totalPrice, which the receipt never prints.
		strQuery = "SELECT stoi.ItemID,ifnull(i.SupplierName,''),i.Name, stoi.QuantityOrdered,round((i.sellingPrice*stoi.QuantityOrdered),2) Price  FROM storetransferorderitemdetails stoi, item i "
			+"where i.itemID = stoi.itemID and stoi.StoreTransferOrderNumber ="+"'"+lStoreTransferOrderNumber+"'";
		
		ArrayList ItemDetList = stoTH.executeQuery(strQuery);

			StringBuffer strRcptBuffer=new StringBuffer(""); 
			strRcptBuffer.append("\r\n");
			for(int i=0; i<11;i++) {
				strRcptBuffer.append(" ");	
			}strRcptBuffer.append("Store Transfer Order Receipt");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Transaction Number: ");strRcptBuffer.append(lStoreTransferOrderNumber);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Created On: ");strRcptBuffer.append(((String[])dataList.get(0))[3]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Sent On: ");strRcptBuffer.append(((String[])dataList.get(0))[4]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Venue : ");strRcptBuffer.append(((String[])dataList.get(0))[2]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Warehouse : ");strRcptBuffer.append(((String[])dataList.get(0))[1]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("Store : ");strRcptBuffer.append(((String[])dataList.get(0))[0]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("SO Created By: ");strRcptBuffer.append(((String[])dataList.get(0))[5]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("SO Sent By: ");strRcptBuffer.append(((String[])dataList.get(0))[6]);strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			
			strRcptBuffer.append("Item #");
			for(int i=0; i<10; i++) {
				strRcptBuffer.append(" ");
			}
			// A USB printer gets a Description heading padded with 7 spaces instead of 5, and Qty
			// with 8 instead of 9.
			if(PosPrinterPort.equals("USB")){
				strRcptBuffer.append("Description");
				for(int i=0; i<7; i++) {
					strRcptBuffer.append(" ");
				}
			}else{
				strRcptBuffer.append("Description");
				for(int i=0; i<5; i++) {
					strRcptBuffer.append(" ");
				}
			}
			if(PosPrinterPort.equals("USB")){
				strRcptBuffer.append("Qty");
				for(int i=0; i<8; i++) {			
					strRcptBuffer.append(" ");
				}
			}else{
			strRcptBuffer.append("Qty");
			for(int i=0; i<9; i++) {			
				strRcptBuffer.append(" ");
			}
			}
			strRcptBuffer.append("\r\n");
			
			
			for(int lCount=0; lCount<ItemDetList.size();lCount++) {
				itemId=((String[])ItemDetList.get(lCount))[0];
				supplier = ((String[])ItemDetList.get(lCount))[1];
				description = ((String[])ItemDetList.get(lCount))[2];
				quantity = ((String[])ItemDetList.get(lCount))[3];
				price = ((String[])ItemDetList.get(lCount))[4];
				totalPrice+=Float.parseFloat(price);
				totalQty += Float.parseFloat(quantity);
				
				if(PosPrinterPort.equals("USB")){
					strRcptBuffer.append(itemId);
					for(int i=0; i<16-itemId.length(); i++) {
						strRcptBuffer.append(" ");
					}
					if(supplier==null){
						supplier="";
					}
					// Descriptions longer than 14 characters are cut to 13 plus "..". Worked case:
					// "Large Blue Mug Set" becomes "Large Blue Mu..".
					if(description.length()>14) {
						System.out.println("description");
						description=description.substring(0, 13);
						description=description+"..";
					}
					strRcptBuffer.append(description);
					// The USB layout pads descriptions to 17 characters and then the quantity to
					// 11 (for a 12-character description) or 10. Worked case: "Mug" (3 characters)
					// gets 14 spaces, then "5" and 9 spaces.
					for(int i=0; i<17-description.length(); i++) {
						System.out.println("description22");
						strRcptBuffer.append(" ");
					}
					strRcptBuffer.append(quantity);
					if(description.length()==12){
					for(int i=0; i<11-quantity.length(); i++) {			
						strRcptBuffer.append(" ");
				     }
					}else{
						for(int i=0; i<10-quantity.length(); i++) {			
							strRcptBuffer.append(" ");
					     }
					}
					strRcptBuffer.append("\r\n");
					description="";
					itemId = "";
					supplier = "";
					quantity = "";
					price = "";
				}else{
					strRcptBuffer.append(itemId);
					for(int i=0; i<16-itemId.length(); i++) {
						strRcptBuffer.append(" ");
					}
					if(supplier==null){
						supplier="";
					}
					if(description.length()>14) {
						description=description.substring(0, 13);
						description=description+"..";
					}
					strRcptBuffer.append(description);
					for(int i=0; i<16-description.length(); i++) {
						strRcptBuffer.append(" ");
					}
					strRcptBuffer.append(quantity);
					for(int i=0; i<12-quantity.length(); i++) {			
						strRcptBuffer.append(" ");
					}
					strRcptBuffer.append("\r\n");
					description="";
					itemId = "";
					supplier = "";
					quantity = "";
					price = "";
				}
				
			}
			
			
			if(PosPrinterPort.equals("USB")){
				strRcptBuffer.append("TOTALS");
				for(int i=0; i<26; i++) {			
					strRcptBuffer.append(" ");
				}
				// The total prints with no decimals, so 5.0 prints as "5". The padding after it is
				// still counted from the float text "5.0".
				strRcptBuffer.append(IDF.format(totalQty));
				for(int i=0; i<17-String.valueOf(totalQty).length(); i++) {			
					strRcptBuffer.append(" ");
				}
			}else{
			strRcptBuffer.append("TOTALS");
			for(int i=0; i<26; i++) {			
				strRcptBuffer.append(" ");
			}
			strRcptBuffer.append(IDF.format(totalQty));
			for(int i=0; i<12-String.valueOf(totalQty).length(); i++) {			
				strRcptBuffer.append(" ");
			}
			}
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n");
			strRcptBuffer.append("\r\n"); 
			strRcptBuffer.append("\r\n"); 
			strRcptBuffer.append("\r\n");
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

    /**
     * Looks up the typed ID or UPC on the server only when the field is not blank. It then empties
     * the field and puts focus back in it. Exceptions are printed and do not stop the handler.
     */
    private void jButtonItemLookupActionPerformed(java.awt.event.ActionEvent evt) {
    	if(itemIdTextField.getText().trim().length() > 0) {
    		try {
				customSearchCAS(itemIdTextField.getText());
			} catch (Exception e) {
				e.printStackTrace();
			}
			itemIdTextField.setText("");
			jTable1.requestFocus();
			itemIdTextField.requestFocusInWindow();
    	}
	}

    /**
     * Adds 1 to the adjustment of the selected row. Worked case: "0" becomes "1", and "-2" becomes
     * "-1". An empty cell, as in the blank rows, is left alone, and a non-integer value throws out
     * of the handler.
     */
    private void jButtonAddActionPerformed(java.awt.event.ActionEvent evt){
    	String adjustvalue=null;
    	if(jTable1!=null && jTable1.getSelectedRow()>=0  ){
    		adjustvalue=(String)jTable1.getValueAt(jTable1.getSelectedRow(), 5);
    		if(adjustvalue!=null && adjustvalue.length()>0){
	    		int newadjustvalue=Integer.parseInt(adjustvalue)+1;
	    		jTable1.setValueAt(Integer.toString(newadjustvalue),jTable1.getSelectedRow(),5);
    		}
    	}
    }
    
    /**
     * Subtracts 1 in the same way, so the value can go below zero. Initiate then lowers the
     * quantity by that amount, and the serial checks use the value without its sign.
     */
    private void jButtonMinusActionPerformed(java.awt.event.ActionEvent evt){
    	String adjustvalue=null;
    	if(jTable1!=null && jTable1.getSelectedRow()>=0  ){
    		adjustvalue=(String)jTable1.getValueAt(jTable1.getSelectedRow(), 5);
    		if(adjustvalue!=null && adjustvalue.length()>0){
	    		int newadjustvalue=Integer.parseInt(adjustvalue)-1;
	    		jTable1.setValueAt(Integer.toString(newadjustvalue),jTable1.getSelectedRow(),5);
    		}
    	}
    }
        private void jButtonSaveAndContinueActionPerformed(java.awt.event.ActionEvent evt){
        saveAndContinueFlag=true;
        }  
        
        /**
         * Acts only when live support is available. It clears this frame's always-on-top flag and
         * constructs a SupportTypeSelection, which is left not visible here.
         */
        private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {

    		if (Miscellaneous.isLiveSupportAvailable()) {
    			setAlwaysOnTop(false);
    			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
    			lSupportTypeSelection.setVisible(false);
    		}

    	}


      private void jTextItemActionPerformed(java.awt.event.ActionEvent evt) {
      }
    
      /**
       * Every click on the remarks area opens the on-screen keyboard bound to it.
       */
      private void remarksTextFieldMouseClicked(MouseEvent evt) {
    	  setKeyPadData(remarksTextField);
    	  
    	  
      }
      /**
       * Searches the local item table by UPC or item ID and adds one table row per match, with
       * price and discount from the price book and cost cleaned by getUnitCost. If the local
       * search returns null, it asks customSearchCAS. When that reports success it saves the
       * server item locally and searches again. Exceptions are logged, and the table always
       * scrolls to its end.
       */
      public void customSerach(String searchKey) {
  	    try {

  	        String itemid=null;
  	        String upc = null;
  	        String itemName = null;
  	        String sellingPrice=null;
  	        String costprice=null;
  	        String quantity=null;
  	        //Item
  	        String couponId=null;
  	        String coupondesc=null;

  	        //Tax
  	        String discountId = null;
  	        String discountRate = null;
  	        String taxId = null;
  	        String taxRate1 = null;
  	        String taxRate2 = null;
  	        String dependent = null;
  	        String minTaxable = null;
  	        String columnName="UPC";
  	        String columnName2="ItemID";
  			String lDiscountType = null;
  		    int lPriceBookId=-1;

  	        Item item =new Item();
  	        Item cas_item = new Item();
  	        DiscountDetails lDiscDetails= new DiscountDetails();
  			PriceBookDetailsBean priceBookDetailsBean=new PriceBookDetailsBean();
  			
  			ItemTableHandler itemTable = new ItemTableHandler();

  			// getData2 returns null when nothing matches. An empty list instead skips both
  			// branches' row adding without asking the server.
  			ArrayList aList = item.getData2(columnName.trim(),columnName2.trim(),searchKey);

  			if(aList!=null){
  			    Iterator listIterator = aList.iterator();
  			    while(listIterator.hasNext()){
  			    	
  			        String[] data = (String[]) listIterator.next();
  			        itemid = data[0];
  			        upc = data[1];
  			        
  			        priceBookDetailsBean=itemTable.getPriceBookeDetails(upc,data[2],"");
  		   			sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());

  		   			if(priceBookDetailsBean.getDiscountId()!=null)
  		   				discountId = Long.toString(priceBookDetailsBean.getDiscountId());
  		   			else
  		   				discountId = "";
  		   			if(priceBookDetailsBean.getDiscountRate()!=null)
  		   				discountRate =Double.toString(priceBookDetailsBean.getDiscountRate());
  		   			else
  		   				discountRate = "0";
  		   			if(priceBookDetailsBean.getDiscountType()!=null)
  		   				lDiscountType = Integer.toString(priceBookDetailsBean.getDiscountType());
  		   			else
  		   				lDiscountType =data[16];

  		   			couponId = "";
  		   			coupondesc = "0";
  		   			taxId = data[5];
  					try {
  						// Element 12 of "1" or "true" (ignoring case and spaces) zeroes both tax
  						// rates. If reading it throws, the item's own rates are used.
  						if(data[12] != null && (data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true"))) {
  							taxRate1 = "0";
  							taxRate2 = "0";
  						} else {
  							taxRate1 = data[6];
  							taxRate2 = data[7];
  						}
  					} catch(Exception lExp) {
  						taxRate1 = data[6];
  						taxRate2 = data[7];
  					}
  		   				
  		   			dependent = data[8];
  		   			minTaxable = data[9];
  		   			itemName = data[10];
  		   		    costprice = getUnitCost(data[11]);
  		   			
  			        // Quantity comes from defaultQty, which is 0, so a locally found item enters
  			        // with current quantity "0" and adjustment "0".
  			        addRow(itemid,upc,itemName,sellingPrice, discountId, discountRate, taxId, taxRate1, taxRate2, dependent, minTaxable, String.valueOf(defaultQty), couponId, coupondesc, costprice,"Sales",lDiscountType,"");
  			    }
  			    itemIdTextField.requestFocus();

  			}
  			else{
  			    boolean _result = false;
  			 casdataflag=false;
  			    int answer = 0;
  			    if (!casdataflag)
  			    {
  			        // The recursive call after a successful save finds the item locally and adds
  			        // its row through the branch above.
  			        casdataflag = customSearchCAS(searchKey);
  			        if(casdataflag){//NEW Item data from CAS
  			        	cas_item = new Item();
  				        	cas_item.setItemID(lCASItemData[0]);
  				        	cas_item.setUPC(lCASItemData[1]);
  				            cas_item.setName(lCASItemData[2]);
  				            cas_item.setSellingPrice(lCASItemData[5]);
  				            cas_item.setDepartment(lCASItemData[6]);
  				            cas_item.setCategory(lCASItemData[7]);
  				            cas_item.setSubCategory(lCASItemData[8]);
  				            cas_item.setTax(lCASItemData[9]);
  				            cas_item.setDiscount(lCASItemData[10]);
  				            cas_item.setItemType(lCASItemData[11]);
  				            cas_item.setRoyalty(lCASItemData[12]);
  				            cas_item.setQuantity(lCASItemData[13]);
  				            cas_item.setTaxRate1(lCASItemData[19]);
  				            cas_item.setTaxRate2(lCASItemData[20]);
  				            cas_item.setSize(lCASItemData[21]);
  				            cas_item.setStyle(lCASItemData[22]);
  				            cas_item.setColor(lCASItemData[23]);
  				            cas_item.setVendor(lCASItemData[16]);
  				            cas_item.setCostPrice(lCASItemData[4]);
  				            if(lCASItemData[24].equals("null")||lCASItemData[24].equals("")){
  				            	cas_item.setTaxInc("null");	
  				            }else{
  				            	cas_item.setTaxInc(lCASItemData[24]);
  				            }
  				            
  				            cas_item.setJms(false);
  				            
  				            
  				            _result=cas_item.saveData();
  				            System.out.println("New Item Data From CAS is inserted into LOCAL POS");
  				            if(_result){
  				  	    	customSerach(searchKey);
  				            }
  			        }
  			        else
  			        {
  			        	// The answer is only compared below, and nothing is done with it.
  			        	answer = JOptionPane.showConfirmDialog(this, "Sorry, this item is not in the system, do you want to add a new item ?", "confirm", JOptionPane.YES_NO_OPTION);
  			        }

  			        if (answer == 0 && !casdataflag)
  			        {
  			        }

  			        itemIdTextField.setText("");
  			        itemIdTextField.requestFocus();
  			    }
  			}

  			itemIdTextField.requestFocus();
  	    } catch (Exception e) {
  	        Constants.logger.error("Exception ItemLookup ", e);
  	    }
  	    jTable1.validate();
  	    // The rectangle starts below the last row, so scrollRectToVisible moves the view to the
  	    // end of the table.
  	    Rectangle rect = new java.awt.Rectangle(0,jTable1.getRowCount()*jTable1.getRowHeight(),700,500);
  	    jTable1.scrollRectToVisible(rect);
  	}
      /**
       * Builds a form from the serialization prompt configuration for salesType, falling back to
       * type "0". It uses only the first configuration row. From index 1 on, the row is read in
       * triples: enabled flag, compulsory flag, label. Enabled fields are laid out two per line,
       * with an item quantity field and Save and Cancel buttons below. Nothing is shown if neither
       * configuration exists.
       */
      public void displaySerializationPrompt(String salesType,String strItemID,int lRow,String strVendorCode){
      	jFrameSerialPrompt = new JFrame();
      	strItemIDForCheck=strItemID;
      	ItemTableHandler itemTableHandler=new ItemTableHandler();
      	ArrayList arrayList=null;
      	arrayList=itemTableHandler.getSerializationPrompt(salesType+"");
      	if(arrayList==null){
      		arrayList=itemTableHandler.getSerializationPrompt("0");
      	}
        if (arrayList!=null)
        {
            setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            jFrameSerialPrompt.setTitle("[POS] Set Serialization to Item");
            jFrameSerialPrompt.setResizable(false);
            jPanelSerialization.setLayout(null);
            jPanelSerialization.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
            // Index 0 of the configuration row is skipped. So the triples start at 1, 4, 7 and so
            // on up to 46, and each field's name carries its start index j.
            String[] serializeDetails=(String[])arrayList.get(0);
            int y=60;
            int fieldCounter=0;
            JLabel header=new JLabel("Serialization Prompt ");
            header.setFont(new java.awt.Font("Arial", 1, 16));
            jPanelSerialization.add(header);
            header.setBounds(250,20, 250, 19);
            for(int j=1;j<serializeDetails.length;j+=3){
            
	                if(serializeDetails[j]!=null){
	                	// Only a triple whose enabled flag is "1" gets a label and text field. A
	                	// compulsory flag of "1" adds " * " to the label.
	                	if(serializeDetails[j].equals("1")){	                		
			                fieldCounter++;
			                String[] checkArray= new String[3];
			                // The first field of a line goes at x 20 and 300, the second at x 540
			                // and 700. After the second, y grows by 40 and the counter resets.
			                if(fieldCounter==1){
				                JLabel jLableSerializationName_j=new JLabel();
				                if(serializeDetails[j+1].equals("1")){
				                jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
				                }else{
				                	jLableSerializationName_j.setText(serializeDetails[j+2]);
				                }
				                jLableSerializationName_j.setName("JL_"+j);
				                jLableSerializationName_j.setFont(new java.awt.Font("Arial", 1, 16));
				                jPanelSerialization.add(jLableSerializationName_j);
				                jLableSerializationName_j.setBounds(20, y, 250, 19);
				                checkArray[2]=serializeDetails[j+2];
				                final JTextField jTextFieldSerializationValue_j=new JTextField(); 
				                jTextFieldSerializationValue_j.setName("JT_"+j);
				                jTextFieldSerializationValue_j.setFont(new java.awt.Font("Arial", 1, 16));
				                jPanelSerialization.add(jTextFieldSerializationValue_j);
				                jTextFieldSerializationValue_j.setBounds(300,y ,200, 24);
				                String strConfName=jLableSerializationName_j.getText();
				                if(strConfName.contains("*")){
				                	strConfName=strConfName.substring(0, strConfName.indexOf("*"));
				                }
				                strConfName=strConfName.trim();
				                // The lookup uses the label text without the asterisk. A stored
				                // value for this item fills the field and disables it, and a
				                // disabled field gets no keyboard listener.
				                String strCheckValue=itemTableHandler.getValueToSet(strConfName,strItemID);
				                if(!strCheckValue.equalsIgnoreCase("")){
				                	jTextFieldSerializationValue_j.setText(strCheckValue+"");
				                	jTextFieldSerializationValue_j.setEnabled(false);
				                }
				                // Fixed slots are filled and locked: index 34 takes the item ID,
				                // 43 the vendor name and 46 the vendor licence value, both looked
				                // up from the vendor code.
				                if(j==34){
				                	jTextFieldSerializationValue_j.setText(strItemID +"");
					                jTextFieldSerializationValue_j.setEnabled(false);
				                }
				                if(j==43){
				                	jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorNme(strVendorCode) +"");
					                jTextFieldSerializationValue_j.setEnabled(false);
				                }
				                if(j==46){
				                	jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorLc(strVendorCode) +"");
					                jTextFieldSerializationValue_j.setEnabled(false);
				                }
				                
				                // Registers the field for the compulsory check with name "JT_"+j.
				                // Worked case: a compulsory triple at j=4 is stored as {"JT_4",
				                // "JC_4_1", label}.
				                checkArray[0]="JT_"+j;
				                checkArray[1]="JC_"+j+"_"+serializeDetails[j+1];
				                checkCompulsory.add(checkArray);
				                componentsList.add(jTextFieldSerializationValue_j);
				             
				                if(jTextFieldSerializationValue_j.isEnabled()){
				                	jTextFieldSerializationValue_j.addMouseListener(new java.awt.event.MouseAdapter(){
				                	public void mouseClicked(java.awt.event.MouseEvent evt) {
				                		setKeyBoardData(jTextFieldSerializationValue_j);
						            }
				                	});
				                }
				                
		                	}else if(fieldCounter==2){
		                		 JLabel jLableSerializationName_j=new JLabel();
						                if(serializeDetails[j+1].equals("1")){
						                jLableSerializationName_j.setText(serializeDetails[j+2]+" * ");
						                }else{
						                	jLableSerializationName_j.setText(serializeDetails[j+2]);
						                }
						                jLableSerializationName_j.setName("JL_"+j);
						                jLableSerializationName_j.setFont(new java.awt.Font("Arial", 1, 16));
						                jPanelSerialization.add(jLableSerializationName_j);
						                jLableSerializationName_j.setBounds(540, y, 250, 19);
						                checkArray[2]=serializeDetails[j+2];
						                final JTextField jTextFieldSerializationValue_j=new JTextField(); 
						                jTextFieldSerializationValue_j.setName("JT_"+j);
						                jTextFieldSerializationValue_j.setFont(new java.awt.Font("Arial", 1, 16));
						                jPanelSerialization.add(jTextFieldSerializationValue_j);
						                jTextFieldSerializationValue_j.setBounds(700,y ,200, 24);
						                String strConfName=jLableSerializationName_j.getText();
						                if(strConfName.contains("*")){
						                	strConfName=strConfName.substring(0, strConfName.indexOf("*"));
						                }
						                strConfName=strConfName.trim();
						                String strCheckValue=itemTableHandler.getValueToSet(strConfName,strItemID);
						                if(!strCheckValue.equalsIgnoreCase("")){
						                	jTextFieldSerializationValue_j.setText(strCheckValue+"");
						                	jTextFieldSerializationValue_j.setEnabled(false);
						                }	
						                if(j==34){
						                	jTextFieldSerializationValue_j.setText(strItemID +"");
							                jTextFieldSerializationValue_j.setEnabled(false);
						                }
						                if(j==43){
						                	jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorNme(strVendorCode) +"");
							                jTextFieldSerializationValue_j.setEnabled(false);
						                }
						                if(j==46){
						                	jTextFieldSerializationValue_j.setText(itemTableHandler.getVendorLc(strVendorCode) +"");
							                jTextFieldSerializationValue_j.setEnabled(false);
						                }
						                checkArray[0]="JT_"+j;
						                checkArray[1]="JC_"+j+"_"+serializeDetails[j+1];
						                checkCompulsory.add(checkArray);
						                componentsList.add(jTextFieldSerializationValue_j);
						                if(jTextFieldSerializationValue_j.isEnabled()){
						                	jTextFieldSerializationValue_j.addMouseListener(new java.awt.event.MouseAdapter(){
						                	public void mouseClicked(java.awt.event.MouseEvent evt) {
						                		setKeyBoardData(jTextFieldSerializationValue_j);
								            }
						                	});
						                }
		                	}
			                
			                // Worked case: four enabled triples sit on lines y=60 and y=100, and y
			                // ends at 140.
			                if(fieldCounter==2){
			                	y+=40;
			                	fieldCounter=0;
			                }
	                }else{
	                	 // Disabled triples still get a named field in componentsList, but it is
	                	 // never placed on the panel. Save therefore reads an empty string for
	                	 // them.
	                	 final JTextField jTextFieldSerializationValue_j=new JTextField(); 
	                     final JTextField jTextFieldSerializationValue_l=new JTextField();
	                     jTextFieldSerializationValue_j.setName("JT_"+j);
	                     componentsList.add(jTextFieldSerializationValue_j);
	                }
	                
            }
            }
            jPanelSerialization.add(jlabelQty);
            jlabelQty.setBounds(20,y+20,200, 24);
            // The quantity shown is the row's adjustment without its sign, so "-3" shows "3". Save
            // compares the number of serials with this value.
            String strQtyChk=jTable1.getValueAt(lRow,5).toString();
       		if (Integer.parseInt(strQtyChk) < 0 ) {
				strQtyChk = strQtyChk.substring(1);
			}
            jtextQty.setText(strQtyChk);
            jtextQty.setEditable(false);
            jPanelSerialization.add(jtextQty);
            jtextQty.setBounds(300,y+40,200, 24);
            JButton jButtonSave=new JButton();
            jButtonSave.setText("Save");
            jButtonSave.setFont(new java.awt.Font("Arial", 1, 16));
            jPanelSerialization.add(jButtonSave);
            jButtonSave.setBounds(300,y+80, 150, 50);
            jButtonSave.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                	jButtonSave1ActionPerformed(evt);
                }
            });
            JButton jButtonCancel=new JButton();
            jButtonCancel.setText("Cancel");
            jButtonCancel.setFont(new java.awt.Font("Arial", 1, 16));
            jPanelSerialization.add(jButtonCancel);
            jButtonCancel.setBounds(500,y+80, 150, 50);
            jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                	jButtonCancelActionPerformed(evt);
                }

            });
             y=y+190;
            jFrameSerialPrompt.setLocation(40, 40);
            jFrameSerialPrompt.add(jPanelSerialization);
            // The frame height is the last y plus 190, leaving room for the quantity field and the
            // buttons.
            jFrameSerialPrompt.setSize(920, y);
            jFrameSerialPrompt.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            jFrameSerialPrompt.setVisible(true);
            jFrameSerialPrompt.setAlwaysOnTop(true);
        }
      }
      /**
       * For an item of serialization level "1", canceling also removes the selected row from the
       * model. In every case the prompt frame is disposed and its panel emptied.
       */
      private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
    	  ItemTableHandler th = new ItemTableHandler();
    	  String serializationLevel="";
    	  serializationLevel=new ItemTableHandler().getItemSerialLevel(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
    	  if(serializationLevel.equalsIgnoreCase("1")){
    		  int index = jTable1.getSelectedRow();
    		  DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
    		  model.removeRow(index);
    		  jFrameSerialPrompt.dispose();
    		  jPanelSerialization.removeAll();
    		  jFrameSerialPrompt.removeAll();
    		  jFrameSerialPrompt=null;
    		  return;
    	  }
          jFrameSerialPrompt.dispose();
          jPanelSerialization.removeAll();
          jFrameSerialPrompt.removeAll();
          jFrameSerialPrompt=null;
        }
      
    /**
     * Requires every compulsory field on the panel to be non-empty. It then copies every field
     * into one SerialPromptInfo and appends it to serialPromptList. The serial number field must
     * hold distinct, unsold serials whose count equals the shown quantity. If the session has
     * timed out, nothing happens.
     */
    private void jButtonSave1ActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()) {
    		// The compulsory flag is the third part of "JC_j_flag" split on "_", so "JC_4_1" gives
    		// flag "1".
    		for(int i=0;i<checkCompulsory.size();i++){
				String comPulsoryObj[]= (String[]) checkCompulsory.get(i);
				String compulsory[]=comPulsoryObj[1].split("_");
				if(compulsory[2].equals("1")){
					boolean value= chekWithExistingFields(comPulsoryObj[0],comPulsoryObj[2]);
					if(!value)
					return;
				}
				
			}
    	// One info object collects all fields. The setters inside the loop give it the same values
    	// on every pass, and the transaction type ends as "1".
    	serialPromptInfo=new SerialPromptInfo();
    	for(Component component:componentsList){
    		serialPromptInfo.setUserId(UserManagement.getInstance().getCurrentUserID());
    		serialPromptInfo.setRegisterId(UserManagement.getInstance().getRegisterID());
    		serialPromptInfo.setCustomerName("");
    		serialPromptInfo.setTransaction_type("2");
    		serialPromptInfo.setItemID(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString());
    		serialPromptInfo.setTransaction_type("1");
    		JTextField jTextField=(JTextField) component;
    		// The part after "JT_" is the triple's start index. It decides which property the text
    		// goes to: 1 serials, 4 to 31 in steps of 3 Field1 to Field10, 43 vendor name, 46
    		// vendor licence. Indices 34, 37 and 40 are not stored.
    		String [] objId=jTextField.getName().split("_");
    		if(objId[1].equals("1")){
    			ItemTableHandler itemTableHandler=new ItemTableHandler();
    			String strAcualQty=jtextQty.getText();
    			String strSerailNoEntered=jTextField.getText();
    			String[] strArray=strSerailNoEntered.split(",");
    			// checkUniqueValues returns true when a duplicate exists. So "S1,S1,S2" is
    			// rejected here and the field is emptied.
    			boolean checkUniqueNes=checkUniqueValues(strArray);
    			if(checkUniqueNes){
    				JOptionPane.showMessageDialog(this,"Please do not enter duplicate serial numbers", "[POS System ]Error",JOptionPane.WARNING_MESSAGE);
					jTextField.setText("");
					return;
    			}
    			for(int i=0;i<strArray.length;i++){
					boolean serialNumber=itemTableHandler.isItemWithSerialPresent(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(), jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(), strArray[i]);
    				if(serialNumber){
    					JOptionPane.showMessageDialog(this,"Item "+jTable1.getValueAt(jTable1.getSelectedRow(),0).toString() + " With serial number "+ strArray[i] +" is already sold. Please enter a serial number available on hand.", "[POS System ]Error",JOptionPane.WARNING_MESSAGE);
    					// This failure also empties the whole shared serialPromptList, which drops
    					// entries already saved for other rows.
    					if(serialPromptList!=null)serialPromptList.removeAll(serialPromptList);
    					jTextField.setText("");
    					return;
    				}
    				String itemIdSold=itemTableHandler.isItemSold(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),strArray[i]);
    				if(itemIdSold != null){
    					JOptionPane.showMessageDialog(this,"Item "+jTable1.getValueAt(jTable1.getSelectedRow(),0).toString() + " With serial number "+ strArray[i] +" is already sold. Please enter a serial number available on hand.", "[POS System ]Error",JOptionPane.WARNING_MESSAGE);
    					jTextField.setText("");
    					return;
    				}
    			}
    			// Worked case: quantity "3" with "S1,S2,S3" passes, while "S1,S2" is rejected and
    			// the field emptied. A quantity that is not an integer throws out of the handler.
    			if(Integer.parseInt(strAcualQty)!=strArray.length){
    				JOptionPane.showMessageDialog(this,"Please enter correct serial number", "[POS System ]Error",JOptionPane.WARNING_MESSAGE);
					jTextField.setText("");
					return;
    			}
    			serialPromptInfo.setItemSerialNo(jTextField.getText());
    		}
    		if(objId[1].equals("4")){
    			serialPromptInfo.setField1(jTextField.getText());
    		}
    		if(objId[1].equals("7")){
    			serialPromptInfo.setField2(jTextField.getText());
    		}
    		if(objId[1].equals("10")){
    			serialPromptInfo.setField3(jTextField.getText());
    		}
    		if(objId[1].equals("13")){
    		    serialPromptInfo.setField4(jTextField.getText());
    		}
    		if(objId[1].equals("16")){
    			serialPromptInfo.setField5(jTextField.getText());
			}
    		if(objId[1].equals("19")){
    			serialPromptInfo.setField6(jTextField.getText());
			}
    		if(objId[1].equals("22")){
    			serialPromptInfo.setField7(jTextField.getText());
			}
    		if(objId[1].equals("25")){
    			serialPromptInfo.setField8(jTextField.getText());
			}
    		if(objId[1].equals("28")){
    			serialPromptInfo.setField9(jTextField.getText());
			}
    		if(objId[1].equals("31")){
    			serialPromptInfo.setField10(jTextField.getText());
			}
    		if(objId[1].equals("43")){
    			serialPromptInfo.setVendorName(jTextField.getText());
			}
    		if(objId[1].equals("46")){
    			serialPromptInfo.setVendorLicence(jTextField.getText());
			}
    		
    	}
    	// The static list is created on first use. Each saved prompt adds exactly one entry.
    	if(serialPromptList!=null){
    		serialPromptList.add(serialPromptInfo);
    	}else{
    		serialPromptList=new ArrayList<SerialPromptInfo>();
    		serialPromptList.add(serialPromptInfo);
    	}
    	jFrameSerialPrompt.setVisible(false);
    	jFrameSerialPrompt.dispose();
    	// Clearing the registered fields and compulsory entries keeps the next prompt from
    	// checking or reading this prompt's fields.
    	componentsList.removeAll(componentsList);
    	checkCompulsory.removeAll(checkCompulsory);
    	jPanelSerialization.removeAll();
    	jFrameSerialPrompt.removeAll();
    	jFrameSerialPrompt=null;
    	
    	
    }
    }
    
    /**
     * Finds the panel component with the given name and returns false, after a message and a focus
     * request, when its text is empty. It returns true when the text is present or when no
     * component has that name.
     */
    public boolean chekWithExistingFields(String name,String fieldName){
    	Component components[]=jPanelSerialization.getComponents();
    	for(int i=0;i<components.length;i++){
    		 System.out.println("components[i].getName() : "+i+" : "+components[i].getName());
    		if(components[i].getName()!=null&&components[i].getName().equals(name)){
    			JTextField sample = (JTextField)components[i];
    			if(sample.getText().equals("")&&sample.getText().isEmpty()){
    				
    				JOptionPane.showMessageDialog(this,"Please enter the value of the field "+fieldName , "[POS System] Error", JOptionPane.ERROR_MESSAGE);
    				components[i].requestFocus();
    			   return false;	
    			}else{
    				return true;
    			}
    		}
    	}
    	return true;
    }
    /**
	 * Looks up the item on the server and adds it to the table.
	 *
	 * @param searchkey
	 * @return
	 * @throws Exception
	 */
    
	public boolean customSearchCAS(String searchkey) throws Exception {
		
		// Fetches the item from the server with the store balance. If it exists and is received,
		// and is not already in the table, it inserts the row and caches its serialization level
		// and vendor code in htItemData. The returned flag is the local variable set to false at
		// the start, so every path returns false.
		boolean casdataflag = false;

		String lDiscountType = "";
		String lPriceBookId = "";
		DiscountDetails lDiscDetails = new DiscountDetails();
		Item item = new Item();
		String[] lCASItemList = new String[7];
		
		try{
		ExternalRequestProcessor lRequestProcessor =  new ExternalRequestProcessor();
		UserManagement lUserManagement = UserManagement.getInstance();
		String serverDBLocation=null;
		String serverDBName=null;
		String serverDBUserName=null;
		String serverDBPassword=null;
		Properties lProperties =  Constants.posConnectionDetails;
		Constants.logger.info("parsing system.properties for getting server information.");
		// Same configuration check as transferItems. Without location, name and user name it
		// returns false after a message.
		if(lProperties.getProperty("server.db.location")==null || lProperties.getProperty("server.db.location").length()==0 ||
				lProperties.getProperty("server.db.name")==null || lProperties.getProperty("server.db.name").length()==0 ||
				lProperties.getProperty("server.db.user.name")==null || lProperties.getProperty("server.db.user.name").length()==0
				) {
			JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATABASE_INFO); 
			return false;
		}
		
		// The server request is made only in the "YES" branch. Otherwise lCASItemList keeps its
		// seven null slots, and reading lCASItemList[0] below throws out of this method.
		if(lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){
			//decrypting the values
			serverDBLocation=lProperties.getProperty("server.db.location");
			serverDBName=lProperties.getProperty("server.db.name");
			serverDBUserName=lProperties.getProperty("server.db.user.name");
			serverDBPassword=lProperties.getProperty("server.db.user.password");
			Security.addProvider(new SunJCE());
			serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
			serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
			serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

	    String[] lRequestData = new String[8];
		lRequestData[0] = serverDBLocation;
		lRequestData[1] = serverDBName;
		lRequestData[2] = serverDBUserName;
		lRequestData[3] = serverDBPassword;
		lRequestData[4] = lUserManagement.getMerchantID();
		lRequestData[5] = lUserManagement.getRegisterID();
		lRequestData[6] = Integer.toString(UserManagement.getStoreId());
		lRequestData[7] = searchkey;
		lCASItemList =	lRequestProcessor.getAllItemDataFromStoreBalance(lRequestData);
		}
		
		}catch (Exception e) {
			e.printStackTrace();
		  }
		
	// Status pair "0","2" means the item was not received to the store, and "0","1" means it does
	// not exist. Both only show a message and return false.
	if(lCASItemList!=null && lCASItemList.length>0 && lCASItemList[0].equals("0") && lCASItemList[1].equals("2")){
		    JOptionPane.showMessageDialog(this, "Item is not received to store.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
			itemIdTextField.requestFocus();
			itemIdTextField.requestFocusInWindow();
		} 
	else  if(lCASItemList!=null && lCASItemList.length>0 && lCASItemList[0].equals("0") && lCASItemList[1].equals("1")){
		    JOptionPane.showMessageDialog(this, "Item doesn't exist.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
			itemIdTextField.requestFocus();
			itemIdTextField.requestFocusInWindow();
		} 
	else{
		// A result whose element 6 is "false" is dropped without a message.
		if(lCASItemList!=null && lCASItemList.length>0 && !lCASItemList[6].equals("false")){
			Vector rowdataset = new Vector();
	        Vector rowdata = new Vector();
	        rowdataset=tableModel.getDataVector();
	        
	        Enumeration enumeration = rowdataset.elements();
	        boolean recordexist =false;
	        
	           while(enumeration.hasMoreElements())
	           {
	               rowdata=(Vector)enumeration.nextElement();
	               if(rowdata.get(0) !=null && rowdata.get(0).toString().trim().length()>0)
	               {     
	            	   // A row counts as a duplicate when its column 0 or column 6 equals the
	            	   // upper-cased text of the item field. The field still holds the searched
	            	   // text, because the lookup button clears it only after this call.
	            	   if(rowdata.get(0).equals(itemIdTextField.getText().toUpperCase()) || rowdata.get(6).equals(itemIdTextField.getText().toUpperCase()))
	            	   {
	            		   recordexist=true;
	            		   break;
	            	   }
	               }
	           }
	        if(recordexist ==false){   
				 // Maps server fields 0 to 5 into the row through the eighteen-argument addRow.
				 // Field 1 goes to column 0, 2 to the name, 3 to the price, 4 to the cost, 5 to
				 // the current quantity and 0 to the hidden item ID. Adjustment starts at "0".
				 addRow(lCASItemList[0],lCASItemList[1],lCASItemList[2],lCASItemList[3],"","","","","","","",lCASItemList[5],"","",lCASItemList[4],"","","");
				 String[] sArray = new String[2];
				 sArray[0] = lCASItemList[7].toString();
				 sArray[1] = lCASItemList[8].toString();
				 // Caches {field 7, field 8} under field 0, read later as {serialization level,
				 // vendor code}.
				 htItemData.put(lCASItemList[0], sArray);
				
			}else{
				JOptionPane.showMessageDialog(this, "Item already exist in the table", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return casdataflag;
				
			}
		 }	else {
			 return casdataflag;			 
		 }	 
	    }
		return casdataflag;
  }
	
	/**
	 * Inserts a lookup row directly after the rows that already hold text, so new items appear
	 * above the 25 blank rows.
	 */
	public void addRow(
	            String itemid, String UPC,String Name, String SellingPrice, String   DiscountID, String   DiscountRate,
	            String TaxID,String   TaxRate1,String   TaxRate2, String   Dependant, String   MinTaxable,String   Quantity, String   CoupanId, String   CoupanDisc, String   pCostPrice,String SalesType, String   pDiscountType, String itemSrl) {

		Vector r = new Vector();

		r = createBlankElement(itemid,UPC,Name,SellingPrice, DiscountID, DiscountRate, TaxID, TaxRate1, TaxRate2,
				Dependant, MinTaxable, Quantity, CoupanId, CoupanDisc, pCostPrice, SalesType, pDiscountType, itemSrl);

		// insert the new row after the rows that already hold data
		int count=0;
        Vector rowdataset = new Vector();
        Vector rowdata = new Vector();
        rowdataset=tableModel.getDataVector();
        
        Enumeration enumeration = rowdataset.elements();
           // Worked case: with two filled rows and 25 blanks, count is 2 and the new row is
           // inserted at index 2. Every element is cast to String, so a non-String value in any
           // cell would throw here.
           while(enumeration.hasMoreElements())
           {
               rowdata=(Vector)enumeration.nextElement();
               Enumeration subenum = rowdata.elements();
               boolean flag=false;
               while(subenum.hasMoreElements()){
            	   String str = (String)subenum.nextElement();
            	   if(str!=null && str.length()>0){
            		   flag = true;
            	   }
               }
               if(flag){
            	   count++;
               }
           }


				rowdataset=tableModel.getDataVector();
			    tableModel.insertRow(count,r);

			}

	        /**
	         * Builds a looked-up row in the eight-column layout. Most of the arguments go unused:
	         * the row keeps UPC, name, selling price, cost, quantity, adjustment "0", item ID and
	         * the serial-info label.
	         */
	        public Vector createBlankElement(String itemid, String UPC,String Name, String SellingPrice, String   DiscountID, String   DiscountRate,
	        		String TaxID,String   TaxRate1,String   TaxRate2, String   Dependant, String   MinTaxable,String   Quantity, String   CoupanId, String   CoupanDisc, String   pCostPrice,String SalesType, String   pDiscountType, String itemSrl)
	        {
	            Vector<Object> t = new Vector<Object>();
	            t.addElement( UPC );
	            t.addElement( Name );
	            t.addElement( SellingPrice );
	            t.addElement( pCostPrice );
	            t.addElement( Quantity );
	            t.addElement( "0" );
	            t.addElement( itemid );
	            // HTML text in the cell makes the label render on two lines in a 40-pixel row. It
	            // also marks the row as filled for the count in addRow.
	            t.addElement("<HTML> Serial <BR> Info </HTML>" );
	            return t;
	        }

	        /**
	         * Builds a sixteen-element vector in item-field order with the discount type last, ""
	         * when blank. No code in this class calls this overload.
	         */
	        public Vector createBlankElement(String itemid, String   UPC,String   Name, String   SellingPrice, String   DiscountID, String   DiscountRate,
	        							String   TaxID, String   TaxRate1,String   TaxRate2, String   Dependant, String   MinTaxable, String   pCostPrice, String   pSize,
	        							String   pStyle, String   pColor,String	lDiscountType)
	        {
	            Vector t = new Vector();
	            t.addElement(itemid);
	            t.addElement( UPC);
	            t.addElement( Name);
	            t.addElement( SellingPrice);
	            t.addElement( DiscountID);
	            t.addElement( DiscountRate);
	            t.addElement( TaxID);
	            t.addElement( TaxRate1);
	            t.addElement( TaxRate2);
	            t.addElement( Dependant);
	            t.addElement( MinTaxable);
	            t.addElement( pCostPrice );
	            t.addElement( pSize);
	            t.addElement( pStyle);
	            t.addElement( pColor);
	            if(lDiscountType!=null&&lDiscountType.trim().length()>0){
	            	t.addElement(lDiscountType);
	            }else{
	            	t.addElement("");
	            }
	            return t;
	        }
	        
	    	/**
	    	 * Worked case: " 4.50 " gives "4.50". Null, blank and the text "null" in any case all
	    	 * give "0".
	    	 */
	    	public String getUnitCost(String pStr){
	    		if(pStr!=null && pStr.trim().length()>0 && !pStr.trim().equalsIgnoreCase("null")){
	    			return pStr.trim();
	    		}else{
	    			return "0";
	    		}
	    	}


        /**
         * @return
         */
		public String getQueryString(){
			// Wraps the escaped field text in % wildcards for an item ID or UPC LIKE match. Worked
			// case: "12" gives "  and (a.itemid like '%12%' or a.upc like '%12%')". A blank field
			// returns a single space.
			String query = " ";
			String itemid = (itemIdTextField.getText()==null || itemIdTextField.getText().trim().length()==0)?null:"%"+escapeSqlLiteral(itemIdTextField.getText())+"%";
			if(itemid != null){
				query += " and (a.itemid like '"+itemid+"' or a.upc like '"+itemid+"')";
			}
			return query;
		}

		 /**
		  * Creates the keyboard on first use, which covers frames from the first constructor. It
		  * shows the keyboard at a fixed screen position and returns focus to the field.
		  */
		 public void setKeyBoardData(JTextField field)
		 {
		 	 if (jFrameKeyboard == null)
		     {
			 	jFrameKeyboard = new JFrameKeyboard(this);
		     }
		 	 jFrameKeyboard._setData(field);
		     jFrameKeyboard.setLocation(150, 180);
		     jFrameKeyboard.setVisible(true);
		     field.requestFocus();
		 }

	       private boolean isCellEditable(int row,int col)
	       {
	           boolean _result=true;

	           return _result;
	       }

	       /**
	        * Equal minimum and maximum widths fix each listed column's size despite the resizable
	        * flag. The indices go up to 14, so the columns must exist in the current column model
	        * when this runs.
	        */
	       private void setFixSize()
	       {
	           jTable1.getColumnModel().getColumn(1).setResizable(true);
	           jTable1.getColumnModel().getColumn(1).setMinWidth(100);
	           jTable1.getColumnModel().getColumn(1).setMaxWidth(100);

	           jTable1.getColumnModel().getColumn(2).setResizable(true);
	           jTable1.getColumnModel().getColumn(2).setMinWidth(280);
	           jTable1.getColumnModel().getColumn(2).setMaxWidth(280);

	           jTable1.getColumnModel().getColumn(3).setResizable(true);
	           jTable1.getColumnModel().getColumn(3).setMinWidth(75);
	           jTable1.getColumnModel().getColumn(3).setMaxWidth(75);

	           jTable1.getColumnModel().getColumn(12).setResizable(true);
	           jTable1.getColumnModel().getColumn(12).setMinWidth(75);
	           jTable1.getColumnModel().getColumn(12).setMaxWidth(75);

	           jTable1.getColumnModel().getColumn(13).setResizable(true);
	           jTable1.getColumnModel().getColumn(13).setMinWidth(100);
	           jTable1.getColumnModel().getColumn(13).setMaxWidth(100);

	           jTable1.getColumnModel().getColumn(14).setResizable(true);
	           jTable1.getColumnModel().getColumn(14).setMinWidth(100);
	           jTable1.getColumnModel().getColumn(14).setMaxWidth(100);
	       }

	   	public String getStoreTransferOrderNumber() {
			return storeTransferOrderNumber;
		}

		/**
		 * A null or blank number makes the STO handlers create a new order instead of updating
		 * one.
		 */
		public void setStoreTransferOrderNumber(String storeTransferOrderNumber) {
			this.storeTransferOrderNumber = storeTransferOrderNumber;
		}

		/**
		 * Writes through the model, so the indices are model indices. Hidden column 6 can be set
		 * this way too.
		 */
		public void SetData(Object obj,int row_index,int col_index)
		 {
		   jTable1.getModel().setValueAt(obj,row_index,col_index);
		 }
		/**
		 * Returns true when any two entries are equal, the opposite of what the name suggests.
		 * Worked case: {"S1","S2","S1"} gives true and {"S1","S2"} gives false. It compares every
		 * pair, and break leaves only the inner loop.
		 */
		public boolean checkUniqueValues(final String [] arr){
         	 boolean dullicateValues = false;
         	 for(int i=0; i < arr.length; i++){
         		 for(int j=i+1; j < arr.length; j++)
         		 {
         			 if(arr[i].equals(arr[j])){
         				 dullicateValues=true;
         				 break;
         			 }
         		 }
         	 }
         	 return dullicateValues;
          }

    

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonSupport;
    private javax.swing.JLabel jLabelType;
    private javax.swing.JLabel jLabelStore;
    private javax.swing.JComboBox jComboBoxWarehouse;
    private javax.swing.JComboBox jComboBoxStore;
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonSTOSave;
    private javax.swing.JButton jButtonSTOSend;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane5;
    private javax.swing.JTable jTable1;
    private javax.swing.JLabel jLabelMode;
    private JLabel itemlabel;
    private JLabel remarkslabel;
    private JTextField itemIdTextField;
    private JTextArea remarksTextField;
    private javax.swing.JButton jButtonitemLookup;
    private javax.swing.JButton jButtonAdd;
    private javax.swing.JButton jButtonMinus;
    private javax.swing.JButton jButtonSaveAndContinue;
    private javax.swing.JButton jButtonInitiate;
    // End of variables declaration//GEN-END:variables
	  
 
}
