/*
 * Shows a full-screen, read-only receipt for an item transfer: header labels for transaction
 * number, date, venue, source and destination, a five-column item table ending in a totals row,
 * and signature blanks. The constructor that takes a receipt list copies its values into fields
 * before initComponents runs, because initComponents reads those fields to fill the labels and the
 * table. Components are placed by absolute bounds on jPanel1, which is then wrapped in a
 * background image and set as the content pane. The back button returns to the parent frame and
 * the OK button opens JFrameMenuUtils instead. Both buttons send the user to re-login when
 * UserManagement reports a timed-out session.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameTransferReceipt extends JFrameParent implements TableModelListener {

	private static final long serialVersionUID = 7403716010372922761L;
	private boolean flag = false;
	/**
	 * The back button returns to this frame. initComponents also reads it to place the window, so
	 * it must be assigned before initComponents runs.
	 */
	JFrameParent parent = null;
	/**
	 * The on-screen keyboard shown by setData and setKeyPadData. Only the constructors that take a
	 * parent create it.
	 */
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * rows becomes the table model's data vector, and addRow appends row vectors to it directly.
	 */
	Vector rows,columns;
	DefaultTableModel tableModel,tableModel2;
	String strTransactionNumber = null;
	String strBarCodeData = "";
	String FormName = null;
	public InputStream inputStream;
	public SerialPort serialPort;
	private String receiptStr = null;
	/**
	 * Rows for the table, each a String[] of item id, supplier, description, quantity and retail
	 * price. Only the receipt-list constructor fills it.
	 */
	private ArrayList itemList = null;
	private String transactionNo = null;
	private String date = null;
	private String venue = null;
	private String source = null;
	private String destination = null;
	public static final Logger _logger = LoggerFactory.getLogger(JFrameTransferReceipt.class);

	/**
	 * Leaves parent and jFrameKeyboard null, so initComponents skips placing the window at a
	 * parent's position.
	 */
	public JFrameTransferReceipt (GraphicsDevice graphicsDevice)
	{
		 initComponents();
		 setWindowFull(graphicsDevice);
		 setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
		 "res/images/transfer_receipt_back.jpg")));
		 // Overrides the 50-pixel row height set in initComponents. Every constructor does the
		 // same.
		 jTable1.setRowHeight(40);	
		
	}
	
	public JFrameTransferReceipt(JFrameParent parentObj,GraphicsDevice graphicsDevice)
	{
		parent = parentObj;
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/transfer_receipt_back.jpg")));
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
	}
	
	public JFrameTransferReceipt(JFrameParent parentObj,String strTransactionNumber,GraphicsDevice graphicsDevice)
	{
		parent = parentObj;
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/transfer_receipt_back.jpg")));
		// Stored after initComponents and not shown in any label; the transaction value label
		// reads transactionNo instead.
		this.strTransactionNumber = strTransactionNumber;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		setWindowFull(graphicsDevice);

	}
	
	/**
	 * Expects pReceiptList to hold transaction number, date, venue, source, destination and the
	 * item list at indices 0 through 5. A non-empty list with fewer than six entries makes get(5)
	 * throw IndexOutOfBoundsException.
	 */
	public JFrameTransferReceipt(JFrameParent parentObj,GraphicsDevice graphicsDevice,ArrayList pReceiptList)
	{

		// These fields must be set before initComponents below, which copies them into the labels
		// and the table. A null or empty list leaves them null, which gives blank values and no
		// item rows.
		if(pReceiptList != null && pReceiptList.size() > 0){
			itemList =  (ArrayList)pReceiptList.get(5);
			transactionNo =  (String)pReceiptList.get(0);
			date =  (String)pReceiptList.get(1);
			venue =  (String)pReceiptList.get(2);
			source =  (String)pReceiptList.get(3);
			destination =  (String)pReceiptList.get(4);
			
		}		
		_logger.debug(" Transaction Number :: "+transactionNo);
		_logger.debug(" Date :: "+date);
		_logger.debug(" Venue :: "+venue);
		_logger.debug(" Source :: "+source);
		_logger.debug(" Destination :: "+destination);
		// Counts the entries of the outer receipt list, not of the item list.
		_logger.debug(" No. of Items :: "+(pReceiptList != null ? pReceiptList.size() : 0));
	
		parent = parentObj;
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon(
				"res/images/transfer_receipt_back.jpg")));
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
	}
	
	/**
	 * Must be called before the back button is pressed, because jButton1ActionPerformed calls
	 * equals on FormName.
	 */
	public void setFormName(String formName)
	{
		FormName = formName;
	}
	
	public void setHotKeys(boolean flag){
		this.flag = flag;
	}

	public void formLoad()
	{
   	 	jTable1.setRowHeight(40);
	}
	/**
	 * Appends each name to columns in order. columns must already exist, which is why
	 * initComponents creates it just before calling this.
	 */
	public void addColumns(String[] colName) {
		for (int i=0; i<colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}
	
	public void setTransactionNumber(String strTransactionNo)
	{
		strTransactionNumber = strTransactionNo;
	}
	
	/**
	 * Builds every component and the table contents in one pass, reading parent, itemList and the
	 * header fields, so those must be set before it is called.
	 */
	private void initComponents() {
		jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButtonOK = new JButton();
        jScrollPane1 = new JScrollPane();
        // rows and columns are created here rather than at declaration, so they exist before
        // addColumns and setDataVector use them.
        rows = new Vector();
		columns = new Vector();

	    String[] columnNames = {"ItemID", "Supplier", "Description", "Qty","Retail Price"};
		addColumns(columnNames);
		// An anonymous model that refuses edits in every cell, keeping the receipt read-only.
		tableModel =  new DefaultTableModel() {
		      public boolean isCellEditable(int rowIndex, int columnIndex) {
		      return false; //Disallow the editing of any cell
		      }
		  };
		  // rows is passed as the data vector; addRow later appends to this same vector and then
		  // notifies the model.
		  tableModel.setDataVector(rows,columns);		   
		  jTable1 = new JTable();
		  // The constructors change this to 40 after initComponents returns.
		  jTable1.setRowHeight(50);
		  jTable1.setModel(tableModel);
		  jButtonLogo = new JButton();
		
		// With null layouts here and on jPanel1, each component's setBounds call places it, within
		// a panel of 1024 by 768.
		getContentPane().setLayout(null);

		// Closing the window does nothing, so the back and OK buttons are the only ways to leave.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Items Transfer/Receive Receipt");
		setResizable(false);
		// parent is null under the single-argument constructor, so this placement is skipped.
		if (parent != null) {
			setLocation(parent.getBounds().x, parent.getBounds().y);
		}

       jPanel1.setLayout(null);

       jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

       jLabel1 = new JLabel();
       jLabel1.setFont(new Font("Arial", Font.BOLD, 20));
       jLabel1.setText("");
       jPanel1.add(jLabel1);
       jLabel1.setBounds(370, 230, 500, 25);
       
       jLabelTransNo = new JLabel();
       jLabelTransNo.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelTransNo.setText("Transaction Number");
       jPanel1.add(jLabelTransNo);
       jLabelTransNo.setBounds(120, 280, 200, 25);
       
       jLabelTransNoVal = new JLabel();
       jLabelTransNoVal.setFont(new Font("Arial", Font.PLAIN, 14));
       // transactionNo, date, venue, source and destination stay null unless the receipt-list
       // constructor set them; in that case these value labels show no text.
       jLabelTransNoVal.setText(transactionNo);
       jPanel1.add(jLabelTransNoVal);
       jLabelTransNoVal.setBounds(625, 280, 250, 25);
       
       jLabelDate = new JLabel();
       jLabelDate.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelDate.setText("Date: ");
       jPanel1.add(jLabelDate);
       jLabelDate.setBounds(120, 305, 50, 25);
       
       jLabelDateVal = new JLabel();
       jLabelDateVal.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelDateVal.setText(date);
       jPanel1.add(jLabelDateVal);
       jLabelDateVal.setBounds(170, 305, 100, 25);
       
       jLabelVenue = new JLabel();
       jLabelVenue.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelVenue.setText("Venue: ");
       jPanel1.add(jLabelVenue);
       jLabelVenue.setBounds(350, 305, 70, 25);
       
       jLabelVenueVal = new JLabel();
       jLabelVenueVal.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelVenueVal.setText(venue);
       jPanel1.add(jLabelVenueVal);
       jLabelVenueVal.setBounds(400, 305, 200, 25);
       
       jLabelEvent = new JLabel();
       jLabelEvent.setFont(new Font("Arial", Font.PLAIN, 14));
       // Event is printed as a blank line to fill in by hand and is not taken from the receipt
       // data.
       jLabelEvent.setText("Event: __________");
       jPanel1.add(jLabelEvent);
       jLabelEvent.setBounds(625, 305, 200, 25);
       
       jLabelSource = new JLabel();
       jLabelSource.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelSource.setText("Transferred By: ");
       jPanel1.add(jLabelSource);
       jLabelSource.setBounds(120, 330, 110, 25);
       
       jLabelSourceVal = new JLabel();
       jLabelSourceVal.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelSourceVal.setText(source);
       jPanel1.add(jLabelSourceVal);
       jLabelSourceVal.setBounds(230, 330, 400, 25);
       
       jLabelDestination = new JLabel();
       jLabelDestination.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelDestination.setText("Transferred To: ");
       jPanel1.add(jLabelDestination);
       jLabelDestination.setBounds(625, 330, 130, 25);
       
       jLabelDestinationVal = new JLabel();
       jLabelDestinationVal.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelDestinationVal.setText(destination);
       jPanel1.add(jLabelDestinationVal);
       jLabelDestinationVal.setBounds(735, 330, 400, 25);
       
       jLabelMessage = new JLabel();
       jLabelMessage.setFont(new Font("Arial", Font.PLAIN, 12));
       jLabelMessage.setText("This form is used to do current inventory movement such as Stand Add-ons,Comps,Accounts Receivable,or transfers back to the ");
       jPanel1.add(jLabelMessage);
       jLabelMessage.setBounds(120, 365, 820, 15);
       
       jLabelMessage2 = new JLabel();
       jLabelMessage2.setFont(new Font("Arial", Font.PLAIN, 12));
       jLabelMessage2.setText("Warehouse. When Pulling Merchandise,have the master inventory list on hand to ensure correct information(item number,etc).");
       jPanel1.add(jLabelMessage2);
       jLabelMessage2.setBounds(120, 380, 820, 15);
       
       jLabelPulledBy = new JLabel();
       jLabelPulledBy.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelPulledBy.setText("Pulled By: ");
       jPanel1.add(jLabelPulledBy);
       jLabelPulledBy.setBounds(120, 580, 200, 15);
       
       jLabelReceivedBy = new JLabel();
       jLabelReceivedBy.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelReceivedBy.setText("Received By: ");
       jPanel1.add(jLabelReceivedBy);
       jLabelReceivedBy.setBounds(700, 580, 150, 15);
       
       jLabelBlank = new JLabel();
       jLabelBlank.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelBlank.setText("________________________________");
       jPanel1.add(jLabelBlank);
       jLabelBlank.setBounds(120, 600, 500, 20);
       
       jLabelWHStaff = new JLabel();
       jLabelWHStaff.setFont(new Font("Arial", Font.PLAIN, 14));
       jLabelWHStaff.setText("Warehouse Staff ");
       jPanel1.add(jLabelWHStaff);
       jLabelWHStaff.setBounds(200, 620, 250, 15);

       ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");

       // jButton1 is the back button and is shown by its icon alone.
       jButton1.setIcon(backIcon);
       jButton1.setFont(new Font("Arial", Font.BOLD, 20));
       jButton1.setBorderPainted(false);

       jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFrameTransferReceipt.this.jButton1ActionPerformed(evt);
			}
		});

       jPanel1.add(jButton1);
       jButton1.setBounds(887, 537, 97, 94);

       ImageIcon backIcon2 = new ImageIcon("res/images/ok_button_fullsize.jpg");

       jButtonOK.setIcon(backIcon2);
       jButtonOK.setFont(new Font("Arial", Font.BOLD, 20));
       jButtonOK.setBorderPainted(false);

       jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JFrameTransferReceipt.this.jButtonOKActionPerformed(evt);
			}
		});

       jPanel1.add(jButtonOK);
       jButtonOK.setBounds(507, 674, 127, 67);
       
       jScrollPane1.addMouseListener(new MouseAdapter() {
           @Override
           public void mouseClicked(MouseEvent evt) {
           }
       });

       jTable1.setPreferredScrollableViewportSize(new Dimension(500, 70));
       
      jTable1.setModel(tableModel);
      // Row and column selection are both off and header columns cannot be dragged, so the column
      // order always matches the vectors built by createBlankElement.
      jTable1.setRowSelectionAllowed(false);
      jTable1.getTableHeader().setReorderingAllowed( false );
      jTable1.setColumnSelectionAllowed(false);
      // The totals row is added only when there is at least one item.
      if(itemList != null && itemList.size() > 0){
	       String description = "";
	       String itemId = "";
	       String supplier = "";
	       String quantity = "";
	       String price = "";
	       double totalPrice = 0.0;
	       double totalQty = 0.0;
	       
	       for( int lCnt = 0; lCnt < itemList.size(); lCnt ++){
	    	   // Each entry must be a String[] with at least five elements in column order. A
	    	   // shorter array throws ArrayIndexOutOfBoundsException.
	    	   itemId =  ((String[])(String[])itemList.get(lCnt))[0];
	    	   supplier = ((String[])(String[])itemList.get(lCnt))[1];
	    	   description = ((String[])(String[])itemList.get(lCnt))[2];
	    	   quantity = ((String[])(String[])itemList.get(lCnt))[3];
	           price = ((String[])(String[])itemList.get(lCnt))[4];
	           // Price and quantity must parse as doubles; otherwise NumberFormatException, or
	           // NullPointerException for null, propagates out of the constructor. The price total
	           // is the plain sum of the price column. For example, prices 1.50 and 2.25 with
	           // quantities 2 and 3 give a price total of 3.75 and a quantity total of 5.0.
	           totalPrice += Double.parseDouble(price);
	           totalQty += Double.parseDouble(quantity);
	           addRow(itemId,supplier, description,quantity,price);
	           description = "";
		       itemId = "";
		       supplier = "";
		       quantity = "";
		       price = "";
	       }
	       // Double.toString always shows at least one decimal place, so a whole quantity total
	       // appears as 5.0 rather than 5.
	       addRow("Totals","","",Double.toString(totalQty),rounding.doubleToString(totalPrice));
      }
      jScrollPane1.setViewportView(jTable1);
      jPanel1.add(jScrollPane1);
      jScrollPane1.setBounds(120, 410, 730, 150);
      
      ImageIcon supportIcon = null;

		// The icon reflects live-support availability only at build time; the click handler checks
		// availability again.
		if(Miscellaneous.isLiveSupportAvailable()){
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");  
			
		}else{
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");  
		}   
       
		jButtonSupport = new JButton(); 
		jButtonSupport.setIcon(supportIcon);     
		jButtonSupport.setFont(new Font("Arial", Font.BOLD, 18)); 
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
		jButtonSupport.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
		jButtonjButtonSupportActionPerformed(evt); 
		}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
	    ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");

		if(logoIcon != null){
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(93,83,110,110);
		
      // jPanel1 is added here, but each constructor then replaces the content pane with jPanel1
      // wrapped in the background image.
      getContentPane().add(jPanel1);
      jPanel1.setBounds(0, 0, 1024, 768);	 
      FunctionKeySetting.setActions(this.jPanel1, this, this.graphicsDevice);
		pack();
	}

	/**
	 * Hands the text area to the keyboard, places the keyboard at this frame's top-left corner and
	 * shows it. It needs a constructor that created jFrameKeyboard.
	 */
	public void setKeyPadData(JTextArea field) {
		jFrameKeyboard._setData(field);
	  	jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}
	/**
	 * Collapses a column to zero width by pinning both its minimum and maximum width, in the
	 * table's column model and in the header's. A later addRow fires a structure change, which
	 * rebuilds the columns from the model and discards this setting.
	 */
	private void HideColumn(int iColumn)
	{
		jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}
	/**
	 * Gives one column a new centered renderer. As with HideColumn, the next structure change
	 * replaces it.
	 */
	private void AlignColumn(int iColumn)
	{
		DefaultTableCellRenderer tcrColumn = new DefaultTableCellRenderer();
		tcrColumn.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		jTable1.getColumnModel().getColumn(iColumn).setCellRenderer(tcrColumn);
	}
	/**
	 * Works like setKeyPadData, but for a single-line text field.
	 */
	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
	  	jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * With a live session, clears the parent's submitFlag, shows the parent full screen again and
	 * disposes this frame. parent and FormName must both be set before this runs.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout())
		{
			// The parent is re-enabled only when FormName is JFrameTransfer; for other callers it
			// becomes visible again with its enabled state unchanged.
			if(FormName.equals("JFrameTransfer"))
			{
				((JFrameParent)parent).submitFlag = false;
				parent.setVisible(true);
				parent.setEnabled(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			}else {
				((JFrameParent)parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			}
		}else{
			// When the session has expired, the login screen opens instead and the parent is not
			// restored.
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}


	/**
	 * Does not return to the parent; it opens a new JFrameMenuUtils on the same device and
	 * disposes this frame.
	 */
	private void jButtonOKActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			JFrame jFrameMenuUtilities = new JFrameMenuUtils(graphicsDevice);
			jFrameMenuUtilities.setVisible(true);
			jFrameMenuUtilities.setEnabled(true);
			dispose();
		}else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * Appends one row to the shared rows vector, then fires a structure change so the table
	 * re-reads every row. That event also makes the table recreate its columns from the model.
	 */
	public void addRow(String itemid,String supplier,String description,String quantity,String retailPrice)
	{
		Vector r = new Vector(12);
		 r = createBlankElement(itemid,supplier,description,quantity,retailPrice);
		 jTable1.addNotify();	
		 jTable1.revalidate();
		 rows.addElement(r);
		 tableModel.fireTableStructureChanged();
	}  

	/**
	 * Builds a row whose values follow the order of columnNames in initComponents, because the
	 * table shows them by position.
	 */
	public Vector createBlankElement(String itemid,String supplier,String description,String quantity,String retailPrice){
		Vector t = new Vector();
		    t.addElement(itemid);
		    t.addElement(supplier);
		    t.addElement(description);
		    t.addElement(quantity);
		    t.addElement(retailPrice);
		return t;
	}
	/**
	 * Revalidates jTable1 for each model event it receives.
	 */
	public void tableChanged(TableModelEvent e) {
		String msg = "";
		jTable1.revalidate();
		int firstRow = e.getFirstRow();
		int lastRow = e.getLastRow();
		int index = e.getColumn();
		
	}
	   /**
	    * A row or column of -1, the value JTable reports when nothing is selected, leaves the
	    * selection unchanged. Otherwise exactly one row and one column are selected.
	    */
	   public void selectCell(int row, int col) {
      	    if((row!=-1) && (col!=-1)) {
      	      jTable1.setRowSelectionInterval(row, row);
      	      jTable1.setColumnSelectionInterval(col, col);
      	  }
      	}
	    
	   /**
	    * Acts only when live support is available at click time, which may differ from the state
	    * used to choose the icon. It first turns off always-on-top for this frame.
	    */
	   private void jButtonjButtonSupportActionPerformed(ActionEvent evt) { 	
			if(Miscellaneous.isLiveSupportAvailable()){
				setAlwaysOnTop(false);
				SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
				lSupportTypeSelection.setVisible(false);
				 
				
			}
	   }	
	   
	        /**
	         * All of these are created in initComponents. jButton1 is the back button and
	         * jButtonOK the OK button.
	         */
	        private JButton jButtonSupport;
	        private JButton jButton1;
	        private JButton jButtonOK;
	        private JButton jButtonLogo;
	        private JLabel jLabelTransNo;
	        private JLabel jLabelTransNoVal;
	        private JLabel jLabelDateVal;
	        private JLabel jLabelVenueVal;
	        private JLabel jLabelVenue;
	        private JLabel jLabelDate;
	        private JLabel jLabelEvent;
	        private JLabel jLabelSource;
	        private JLabel jLabelSourceVal;
	        private JLabel jLabelDestination;
	        private JLabel jLabelDestinationVal;
	        private JLabel jLabelMessage;
	        private JLabel jLabelMessage2;
	        private JLabel jLabelPulledBy;
	        private JLabel jLabelReceivedBy;
	        private JLabel jLabelWHStaff;
	        private JLabel jLabelBlank;	        
	        private JLabel jLabel1;
	        private JPanel jPanel1;	     
	        private JScrollPane jScrollPane1;
	        private JTable jTable1;

}
