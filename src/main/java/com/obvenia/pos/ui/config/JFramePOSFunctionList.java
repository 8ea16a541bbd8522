/*
 * Shows a full-screen table of assignable POS functions, each a numeric function ID with a
 * menu-style name, and hands the chosen name back to the function-key screen that opened it. The
 * two-argument constructor builds the widgets, fills the shared static POSFUNCTIONS map in display
 * order and then calls formLoad, which copies the map into the table model behind jTable1.
 * Clicking a row or the Back button shows the parent window again and disposes this one. If the
 * user session has timed out, both actions open the re-login screen instead.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.MouseEvent;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class JFramePOSFunctionList extends JFrameParent
{

	private static final long serialVersionUID = 7403716010372922697L;
	
	private JFrameParent parent = null;
	private JPanel jPanel1;
	/**
	 * Row and column vectors handed to tableModel in initComponents; setDataList appends rows here
	 * and then fires a structure change so the table shows them.
	 */
	Vector rows;
	Vector columns;
	DefaultTableModel tableModel;
	private JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Static map from function ID to display name. Every two-argument constructor replaces it with
	 * a new LinkedHashMap, and its insertion order is the row order of the table.
	 */
	public static java.util.HashMap<String,String> POSFUNCTIONS = null;
	int mFunctionKeyNumber;
	private JButton jButtonSupport;
	private JButton jButtonBack;
	private JButton jButtonLogo;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable jTable1;
	
	/**
	 * Builds the widgets and sizes the window only: parent stays null, POSFUNCTIONS is not
	 * refilled and formLoad is not called, so the table is left without rows.
	 */
	public JFramePOSFunctionList(GraphicsDevice graphicsDevice)
	{
		initComponents();
		setWindowFull(graphicsDevice);
	}
	
	/** Creates new form JFramePOSFunctionList */
	public JFramePOSFunctionList(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		initComponents();
		setWindowFull(graphicsDevice);
		// Wraps the panel in the background image after the window has been sized for the device.
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/pos_functions_back.jpg")));
		parent = parentObj;	
		
		jFrameKeyboard = new JFrameKeyboard(this);		
		// Entries are added by menu group, not by numeric ID (57, 58, 59, 105, then 60), and the
		// LinkedHashMap keeps that order for the table.
		POSFUNCTIONS = new LinkedHashMap<String,String>();
		//Management
		POSFUNCTIONS.put("57", "Management -> Open Bank");
		POSFUNCTIONS.put("58", "Management -> Close Bank");
		POSFUNCTIONS.put("59", "Management -> CashDrawer");
		POSFUNCTIONS.put("105", "Management -> Batch Close");
		//Transactions
		POSFUNCTIONS.put("60", "Transactions -> Normal Sale");
        POSFUNCTIONS.put("61", "Transactions -> Refund Sale");
        POSFUNCTIONS.put("62", "Transactions -> Cash Pickup");
        POSFUNCTIONS.put("63", "Transactions -> Cash Payout");
        //Normal Sales
		POSFUNCTIONS.put("83", "Normal Sales -> Item Lookup");
		POSFUNCTIONS.put("78", "Normal Sales -> Add Inventory");
		POSFUNCTIONS.put("79", "Normal Sales -> Add Customer");
		POSFUNCTIONS.put("80","Normal Sales -> Speed Keys");
		POSFUNCTIONS.put("81","Normal Sales -> Price Check");
		POSFUNCTIONS.put("204","Normal Sales -> QOH");
		//Refund Sales
		POSFUNCTIONS.put("94","Refund Sales -> Item Lookup");
		POSFUNCTIONS.put("93","Refund Sales -> Add Inventory");
		POSFUNCTIONS.put("200","Refund Sales -> Add Customer");
		POSFUNCTIONS.put("201","Refund Sales -> Speed Keys");
		POSFUNCTIONS.put("202","Refund Sales -> Price Check");
		POSFUNCTIONS.put("203","Refund Sales -> QOH");
		//Configuration
		POSFUNCTIONS.put("88", "Configuration -> Backup Settings");
		POSFUNCTIONS.put("89", "Configuration -> Receipt Settings");
		POSFUNCTIONS.put("90", "Configuration -> Transactions Settings");
		POSFUNCTIONS.put("91","Configuration -> Speed Keys Settings");
		POSFUNCTIONS.put("92","Configuration -> PCCharge Settings");
		//Reports
		POSFUNCTIONS.put("69", "Reports -> Daily Sales Summary");
		POSFUNCTIONS.put("68", "Reports -> Department Totals");
		POSFUNCTIONS.put("67", "Reports -> PLU Movement");
		POSFUNCTIONS.put("66", "Reports -> Hourly Sales");
		POSFUNCTIONS.put("103","Reports -> Cash Balances");
		POSFUNCTIONS.put("104","Reports -> Special Transactions");
		//Utilities
		POSFUNCTIONS.put("70", "Utilities -> Backup");
		POSFUNCTIONS.put("71", "Utilities -> Restore");
		POSFUNCTIONS.put("205", "Utilities -> Transfer Items");

		// Runs last because setDataList reads the map filled above.
		formLoad();		
	}
    
	private void initComponents()
	{
        
	    jPanel1 = new javax.swing.JPanel();
	    jButtonBack = new JButton();
	    jButtonLogo = new JButton();
	    jButtonSupport = new JButton();

        // With no layout manager, every widget is placed by setBounds on the 1024x768 panel.
        getContentPane().setLayout(null);

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] POS Functions List");
        setResizable(false);
        
        jPanel1.setLayout(null);
		jPanel1.setBorder(BorderFactory.createBevelBorder(0));
		
		
		jScrollPane1 =new javax.swing.JScrollPane();
		rows = new java.util.Vector();
		columns = new java.util.Vector();
		String []columnNames={"Function ID","Function Name"};
		// The column names must be in columns before setDataVector so the model is built with both
		// columns.
		addColumns(columnNames);
		tableModel = new javax.swing.table.DefaultTableModel();
		tableModel.setDataVector(rows, columns);
		
		jTable1 = new javax.swing.JTable();
		jTable1.setRowHeight(30);
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.setPreferredScrollableViewportSize(new Dimension(500, 70));
		jTable1.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
            	jTable1MouseClicked(evt);
            }
        });		
		jScrollPane1.setViewportView(jTable1);
		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(120,240, 730, 300);
        
        ImageIcon BackIcon=new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new Font("Arial", Font.BOLD, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setMinimumSize(new java.awt.Dimension(123, 25));
		jButtonBack.setPreferredSize(new java.awt.Dimension(123, 25));
		jButtonBack.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonBackActionPerformed(evt);
            }
        });
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);
		
		ImageIcon supportIcon = null;   
		
		// The icon is chosen once, when the window is built. A later change in live-support
		// availability does not update it.
		if (Miscellaneous.isLiveSupportAvailable())
		{
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}
		else 
		{
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}			
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", Font.BOLD, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener()
		{
		    public void actionPerformed(java.awt.event.ActionEvent evt)
		    {
		    	jButtonjButtonSupportActionPerformed(evt);
		    }
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
        
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        
        if (logoIcon != null)
        {
        	jButtonLogo.setIcon(logoIcon);
        }
        
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(100, 83, 110,110);
        
        getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
        
		// graphicsDevice here is a field, since initComponents takes no parameter.
		FunctionKeySetting.setActions(jPanel1,this, graphicsDevice);
		
        pack();       
    }
	
	private void jTable1MouseClicked(MouseEvent evt)
	{
		 if (UserManagement.getInstance().sessionTimedout() == false) 
	    {
			 // Column 1 holds the function name, so the parent receives the name (for example
			 // "Management -> Open Bank"), not the ID. The first row yields "De-Assign Key". The
			 // cast below requires the parent to be a JFrameFunctionKeys.
			 String name=jTable1.getValueAt(jTable1.getSelectedRow(), 1).toString();
			 ((JFrameFunctionKeys)parent).setCustomText(name);
			 // Clears the parent's submit flag before showing and resizing it again, then this
			 // window is disposed.
			 parent.submitFlag = false;
		     parent.setVisible(true);
		     parent.setWindowFull(graphicsDevice);
		     this.dispose();
		 }
		 else
		 {
			// On a timed-out session the parent is not shown again; only the re-login screen
			// opens.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();	
		}
	}
    
    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt)
    {
    	if (UserManagement.getInstance().sessionTimedout() == false) 
	    {    	
    		parent.submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
         	dispose();        	
	    }
 		else
 		{
 			UserManagement.getInstance().reLoginScreen();
 			this.dispose();	
 		}
    }
    
    public void formLoad()
    {    	    	
    	// Overrides the 30-pixel row height set in initComponents.
    	jTable1.setRowHeight(40);
    	setDataList();
    }

    
	/**
	 * Rows are appended, never cleared, so each call adds one De-Assign Key row plus one row per
	 * map entry: 35 rows for the 34 entries above. A null or empty map adds no rows at all, not
	 * even the De-Assign row.
	 */
	public void setDataList()
	{			
	    Vector<String> lData=null;
	    if(POSFUNCTIONS!=null && POSFUNCTIONS.size()>0)
	    {
	    	Set<String> lKeySet = POSFUNCTIONS.keySet();
		    java.util.Iterator<String> lItr = lKeySet.iterator();
	    	String  lKey=null;
	    	String  lValue=null;
		    lData = new Vector<String>();
			// The placeholder row has an empty ID, so choosing it passes the De-Assign Key text to
			// the parent.
			lData.addElement("");
			lData.addElement("De-Assign Key");
			jTable1.addNotify();
			jTable1.revalidate();
			rows.addElement(lData);
			// Fired after each append so the table rebuilds from the grown rows vector.
			tableModel.fireTableStructureChanged();
	    	while(lItr.hasNext())
	    	{
		    	lKey = (String)lItr.next();
		    	lValue = (String)POSFUNCTIONS.get(lKey);
		    	lData = new Vector<String>();
					lData.addElement(lKey);
					lData.addElement(lValue);				
					jTable1.addNotify();
					jTable1.revalidate();
					rows.addElement(lData);
					tableModel.fireTableStructureChanged();
	        }
	    }	    
	}
	
	public void addColumns(String [] colName)
	{
		for(int i=0;i<colName.length;i++)
		{
			columns.addElement(colName[i]);
		}	 	
	}
	
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt)
	{	    
	    // Does nothing when live support is unavailable; otherwise it drops always-on-top and
	    // creates a SupportTypeSelection.
	    if (Miscellaneous.isLiveSupportAvailable())
		{
	    	setAlwaysOnTop(false);		    
		    SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
		    lSupportTypeSelection.setVisible(false);
		}
	}
}
