/*
 * Runs a full-screen refund screen. The cashier picks an original receipt through a transaction
 * chooser and builds a list of returned items, added by scanned barcode through setUPC, through
 * the item lookup screen, or by editing rows. Each item is a Vector appended to rows, which is the
 * same Vector the table model was given, and CalculateTotals re-sums its columns into read-only
 * total fields after each change. The refund button validates, copies the header fields and rows
 * into transactionObj, saves it with one tender line and, in sale-and-refund mode, hands the
 * refund number and amount back to the parent sale screen. Every button handler first checks the
 * user session and opens the login screen when it has timed out.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsItemDetails;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.transactions.RefundReasons;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Listens to its own item table model and keeps all refund state in instance fields, so one frame
 * instance holds one refund at a time until NewSale resets it.
 */
public class JFrameRefundSale extends com.obvenia.utilities.JFrameParent implements TableModelListener
{
	private static final long serialVersionUID = 7403716010372922749L;
    /**
     * Screen to return to on Exit or after a sale-and-refund save; in that save path it is cast to
     * JFrameNormalSale, so it must be one.
     */
    private JFrameParent parent = null;
	
	JFrameKeyboard jFrameKeyboard = null;
	
	/**
	 * Refund being built: SaveSale fills it and appends item and tender lines to its lists, and
	 * NewSale replaces it. The refund reason combo writes into it, so it must exist before
	 * formLoad runs.
	 */
	private POSTransaction  transactionObj  = null;
	private POSTransactionsTableHandler  PosTransTbhObj  = null; 	
    /**
     * rows is the data Vector handed to tabModel in initComponents, so code here changes the
     * table's data by editing rows directly; columns holds the sixteen header names.
     */
    Vector rows,columns;
    DefaultTableModel tabModel;
    
    JFrameSpeedKeys jFrameSpeedKeys = null;
	private String strSpeedKeysItem = null;

	
	JFrameFindCustomer jFrameFindCustomer = null;
	private Store storeObj = null;
	JFrameNumberPad jFrameNumberPad = null;	
	
	/**
	 * Rounding setting and default quantity come from the store's transaction settings; both stay
	 * 0 with the constructor that takes no parent, which gives every added row quantity 0 and a
	 * total of 0.
	 */
	int rounding_2 = 0;
	int defaultQty = 0;
	rounding df  = new rounding();
	
	boolean printOnSave = true;
	/**
	 * True only when the three-argument constructor receives true; then a successful refund is
	 * reported back to the parent sale screen and this frame closes.
	 */
	boolean SaleandRefund = false;
	int flagRefundSale = 1;
	private DefaultComboBoxModel jComboModel=null;
	/**
	 * Maps each refund reason description, as shown in the combo, to its id string; filled by
	 * loadRefundReasonsCombo.
	 */
	private Hashtable htRefundReasons = new Hashtable();
	
	/**
	 * Builds the frame without a parent and without reading store settings, so defaultQty and
	 * rounding_2 keep 0, and no keyboard or number pad is created. transactionObj is created
	 * before formLoad so the combo's first-selection event has an object to write into.
	 */
	public JFrameRefundSale(GraphicsDevice graphicsDevice) 
	{
		initComponents();
		Constants.logger.debug("POS Transaction");
		
		jTableItems.getModel().addTableModelListener(this);				
		transactionObj  = new POSTransaction();  
		storeObj = new Store();		
		jTextVendor.setVisible(false);
		jTextVendor.requestFocus();
	    jTextVendor.requestFocus();
	  	formLoad();

	    setWindowFull(graphicsDevice);
	}	
	
	/**
	 * Sale-and-refund entry point: same setup as the two-argument constructor, plus the
	 * SalenRefund flag that decides whether the refund button returns its result to the parent.
	 * transactionObj and the store settings are set up before formLoad, because adding the first
	 * refund reason fires the combo's action handler.
	 */
	public JFrameRefundSale(JFrameParent parentObj,GraphicsDevice graphicsDevice,boolean SalenRefund) 
	{

		initComponents();
		
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelSales,new ImageIcon("res/images/transac_refundsale_back.jpg")));
            
		Constants.logger.debug("POS Transaction");
		
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		
		parent = parentObj;
		SaleandRefund = SalenRefund;
						
		transactionObj  = new POSTransaction();  
		jTableItems.getModel().addTableModelListener(this);				
		storeObj = new Store();
		storeObj.getTransactionSettings();
		defaultQty = (int)storeObj.getDefaultQty();
		rounding_2 = storeObj.getRounding();		
		printOnSave   = storeObj.isPrintOnSave();
		
		jTextVendor.setVisible(false);
		jTextVendor.requestFocus();
	    jTextVendor.requestFocus();
	  	formLoad();		
	}	
	/**
	 * Standalone refund entry point with a parent screen; SaleandRefund stays false, so a saved
	 * refund leaves this frame open.
	 */
	public JFrameRefundSale(JFrameParent parentObj,GraphicsDevice graphicsDevice) 
	{
		initComponents();
		
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelSales,new ImageIcon("res/images/transac_refundsale_back.jpg")));
            
		Constants.logger.debug("POS Transaction");
		
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		parent = parentObj;
						
		transactionObj  = new POSTransaction();  
		jTableItems.getModel().addTableModelListener(this);				
		storeObj = new Store();				
		storeObj.getTransactionSettings();
		rounding_2 = storeObj.getRounding();
		defaultQty = (int)storeObj.getDefaultQty();
		printOnSave   = storeObj.isPrintOnSave();	
		jTextVendor.setVisible(false);
		jTextVendor.requestFocus();
	    jTextVendor.requestFocus();
	  	formLoad();
	}
	
	
	/**
	 * Reads all refund reasons, each a String array with the id at index 0 and the description at
	 * index 1, shows the descriptions in the combo and keeps description-to-id pairs in
	 * htRefundReasons. A null list leaves the combo empty. Two reasons with the same description
	 * both appear in the combo, but the map keeps only the later id. Calling this again empties
	 * the map but appends to the combo model.
	 */
	public void loadRefundReasonsCombo()
	{

		 htRefundReasons = new Hashtable();
		String RefundReasonId = null;
		String RefundReasonDescription = null; 
		RefundReasons refundReasons = new RefundReasons();
		ArrayList discountReasonsList = refundReasons.getDetails();
		if(discountReasonsList!=null)
		{
		Iterator it = discountReasonsList.iterator();
		while(it.hasNext())
		{
			String [] data = (String [])it.next();
			RefundReasonId = data[0];
			RefundReasonDescription = data[1];
			htRefundReasons .put(RefundReasonDescription, RefundReasonId);
			// Adding the first element to an empty DefaultComboBoxModel selects it, which makes
			// the combo fire its action event, so the handler stores this reason's id in
			// transactionObj during loading.
			jComboModel.addElement(RefundReasonDescription);
		}
		}		
	}
	/**
	 * Entry point for a scanned barcode: trims it, keeps it in the hidden jTextVendor field, hides
	 * and re-shows the frame, and adds every item whose UPC matches.
	 */
	public void setUPC(String strBarCode)
    {
	    
        Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");       
        strBarCode=strBarCode.trim();
        
        jTextVendor.setText(strBarCode);
		this.setVisible(false);
		this.setVisible(true);
                
		customSerach(strBarCode);
    }
	/**
	 * Fetches items whose UPC column equals searchkey and appends one row per match, then re-sums
	 * the totals. Each result array holds id, UPC, price, discount id and rate, tax id, both tax
	 * rates, the dependent flag and the first threshold at indexes 0 to 9, the name at 10 and the
	 * second threshold at 13. The two computed tax values are passed as 0 and filled by
	 * createBlankElement. A null result shows the no-data message; any exception, including a
	 * parse failure inside addRow, is only logged.
	 */
	public void customSerach(String searchkey)
	{
		try
		{					
			String itemId=null,upc=null,sellingPrice=null,discountId=null,discountRate=null,taxId=null,taxRate1=null,taxRate2=null,dependent=null,minTaxable=null,minTaxable2=null,itemName=null;
			String columnName = "UPC";

			Item item = new Item();
			ArrayList aList=item.getData1(columnName.trim(),searchkey);
						
			if (aList != null)
			{
				Iterator listIterator=aList.iterator();
				while(listIterator.hasNext())
				{
					String [] data=(String[])listIterator.next();
					itemId = data[0];
					upc = data[1];
					sellingPrice = data[2];
					discountId = data[3];
					discountRate = data[4];
					taxId = data[5];
					taxRate1 = data[6];
					taxRate2 = data[7];
					dependent = data[8];
					minTaxable = data[9];
					minTaxable2 = data[13];
					itemName = data[10];
					addRow(itemId,upc,itemName,sellingPrice,discountId,discountRate,taxId,taxRate1,taxRate2,dependent,minTaxable,"0","0",minTaxable2);
				}
				
				// These add to the columns hidden in formLoad, so after the first successful
				// search the UPC and quantity columns are narrowed to width 0 as well.
				HideColumn(0);
				HideColumn(4);
				HideColumn(5);
				HideColumn(6);
				HideColumn(7);
				HideColumn(8);
				HideColumn(9);
				HideColumn(10); 
				jTextVendor.requestFocus();
			}else
			{
                             
				JOptionPane.showMessageDialog(this, com.obvenia.pos.ui.constants.ConstantMessages.POS_NO_DATA_MESSAGE);

				jTextVendor.setText("");
				jTextVendor.requestFocus();
			}
			// Runs on both branches, so the total fields are refreshed even when nothing matched.
			CalculateTotals();
			jTextVendor.requestFocus();
		}catch (Exception e)
		{
			Constants.logger.debug("Exception ItemLookup " + e);
		}
                
	}
	/**
	 * Loads the refund reasons and narrows the SKU, code, rate, dependent-flag, threshold,
	 * discount, tax and item total columns to width 0. All hides share one try block, so the first
	 * one that throws is logged and skips the rest.
	 */
	public void formLoad()
	{
		loadRefundReasonsCombo();
		try
		{
			HideColumn(2);		
			HideColumn(5);	
			HideColumn(6);	
			HideColumn(7);
			HideColumn(8);
			HideColumn(9);
			HideColumn(10);
			HideColumn(11);	
			HideColumn(12);	
			HideColumn(13);	
			HideColumn(15);
			HideColumn(16);				
		}catch(Exception e)
		{
			Constants.logger.debug(" Exception while loading " + e);
		}		
	}
	
	/**
	 * Hides a column by forcing its minimum and maximum width to 0 on the table's and the header's
	 * column models. The column stays in the model, so getValueAt still reaches it by the same
	 * index; an index outside the column count throws.
	 */
	private void HideColumn(int iColumn)
	{ 
		   jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		   jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
		   jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		   jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0); 
	}	

	/**
	 * Reports String.class for every column, whatever class the model returns.
	 */
	public Class getColumnClass(int column)
	{ 
		Class dataType = tabModel.getColumnClass(column);
		dataType = String.class;

		return dataType;
	}	
	/**
	 * Appends header names to columns; initComponents runs it before tabModel.setDataVector so the
	 * model is built with these names.
	 */
	public void addColumns(String[] colName) 
	{
 		for(int i=0;i<colName.length;++i) 
 		{
			columns.addElement(colName[i]);
 		}
	}
	
	/**
	 * Builds the row values with createBlankElement and appends them straight to rows, the model's
	 * data Vector, so no model event is fired; the table is then scrolled toward the bottom and
	 * addNotify is called. Each call adds a new row, even for an item already listed.
	 */
	public void addRow(String itemid, String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
	{ 
		boolean blnItemExists = false;
		String rowitem =null;
	    Vector r = new Vector();
	    r = createBlankElement(itemid, UPC,Name,SellingPrice,DiscountID,DiscountRate,TaxID,TaxRate1,TaxRate2,Dependant,MinTaxable,calcTaxRate1,calcTaxRate2,MinTaxable2);
	    rows.addElement(r);
	    // The target rectangle starts 200 pixels per existing row down the table, past the last
	    // 50-pixel row, so the scroll goes to the end of the list.
	    Rectangle rect = new Rectangle(0, (jTableItems.getRowCount() * 200), 800, 600);
		jTableItems.scrollRectToVisible(rect);		
		jTableItems.addNotify();
	}	

	/**
	 * Computes one row from string inputs; every numeric string must parse as a double, or a
	 * NumberFormatException reaches the caller. The line amount is price times defaultQty less the
	 * percentage discount. Each tax applies only when its rate is positive and the per-unit
	 * discounted price reaches its threshold. Returns 27 values, of which the first 16 line up
	 * with the table columns.
	 */
	public Vector createBlankElement(String itemid, String UPC,String Name,String SellingPrice,String DiscountID,String DiscountRate,String TaxID,String TaxRate1,String TaxRate2,String Dependant,String MinTaxable,String calcTaxRate1,String calcTaxRate2,String MinTaxable2)
	{
		double discount = 0,tax = 0,total = 0,itemtotal=0;
		itemtotal = Double.parseDouble(SellingPrice) * defaultQty;

		if (Double.parseDouble(DiscountRate) > 0)
		{
			discount = itemtotal * Double.parseDouble(DiscountRate)/100;
		}
		itemtotal = itemtotal - discount;
		// Example with price 10, defaultQty 1, discount rate 10, TaxRate1 8 and MinTaxable 0:
		// discount is 1, itemtotal 9, and the unit test 10 - 10*10/100 = 9 >= 0 passes, so tax is
		// 0.72. The test uses the unit price, so with quantity 3 a unit price of 9 against a
		// threshold of 20 gets no tax, though the line amount is 27.
		if (Double.parseDouble(TaxRate1) > 0 && Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice)) * Double.parseDouble(DiscountRate)/100 >=  Double.parseDouble(MinTaxable) )
		{
			tax = itemtotal * Double.parseDouble(TaxRate1)/100;
			calcTaxRate1 = Double.toString(rounding.round(tax ,rounding_2));
		}

		if (Double.parseDouble(TaxRate2) > 0   && Double.parseDouble(SellingPrice) - (Double.parseDouble(SellingPrice)) * Double.parseDouble(DiscountRate)/100 >=  Double.parseDouble(MinTaxable2))
		{
			// Continuing with TaxRate2 5: the dependent case taxes amount plus first tax, (9 +
			// 0.72) * 5 / 100 = 0.486, rounded through rounding_2; any other Dependant text gives
			// 9 * 5 / 100 = 0.45, stored unrounded. Either value is added into tax.
			if (Dependant.equals("true"))
			{
				calcTaxRate2 = Double.toString(rounding.round((itemtotal + tax) * Double.parseDouble(TaxRate2)/100,rounding_2));
				tax  = tax + Double.parseDouble(calcTaxRate2);
			}else
			{
				calcTaxRate2 = Double.toString(itemtotal * Double.parseDouble(TaxRate2)/100);
				tax  = tax + Double.parseDouble(calcTaxRate2);
			}
		}
		// total includes tax, 9 + 0.72 + 0.45 = 10.17 in the independent case, then rounded;
		// CalculateTotals relies on this value being net of the item discount and inclusive of
		// tax.
		total = itemtotal + tax;	
			
		total = df.round(total,rounding_2);  



		// Positions read elsewhere by index: 2 SKU, 3 price, 4 quantity, 5 discount id, 7 tax id,
		// 12 discount, 13 tax, 14 total, 15 gross price times quantity, 16 to 23 empty, 24 and 25
		// the computed taxes, 26 the second threshold. Only indexes 0 to 15 have column names, so
		// the table shows none of the later ones.
		Vector t = new Vector();			
		t.addElement(UPC);
		t.addElement(Name);
		t.addElement(itemid);
		t.addElement(Double.parseDouble(SellingPrice));
		t.addElement(defaultQty);
		t.addElement(DiscountID);
		t.addElement(DiscountRate);
		t.addElement(TaxID);
		t.addElement(TaxRate1);
		t.addElement(TaxRate2);
		t.addElement(Dependant);
		t.addElement(MinTaxable);
		t.addElement(String.valueOf(discount));
		t.addElement(String.valueOf(tax));
		t.addElement(total);		
		t.addElement(df.doubleToString(Double.parseDouble(SellingPrice)*defaultQty));		
		t.addElement("");		
		t.addElement("");
		t.addElement("");
		t.addElement("");
		t.addElement("");
		t.addElement("");
		t.addElement("");
		t.addElement("");
		t.addElement(calcTaxRate1);
		t.addElement(calcTaxRate2);
		t.addElement(MinTaxable2);		

		return t;
	}	
	
	/**
	 * Removes a row by model index; -1, the no-selection value, is ignored. Like addRow, it edits
	 * rows directly, fires no model event and does not recompute the totals.
	 */
	public void deleteRow(int index)
	{
		if (index != -1) 
		{
			rows.removeElementAt(index);
			jTableItems.addNotify();
		}  
	}	
	
	/**
	 * Receives this frame's item model events; only UPDATE events are handled, by composing a text
	 * about the selected cell in a local string.
	 */
	public void tableChanged(TableModelEvent source)
	{   
		 String msg = "";
	    
		switch (source.getType()) 
		{
			case TableModelEvent.UPDATE:{ 
				msg = "Table Value Updated for " +
				" cell " +jTableItems.getSelectedRow() + "," +
				jTableItems.getSelectedColumn() + 
				"\nWhich is " +
				jTableItems.getValueAt(jTableItems.getSelectedRow(),jTableItems.getSelectedColumn()).toString();
			break;
			}
		}
	}	
	/**
	 * Re-sums columns 14, 12 and 13 of every row into item total, item discount and tax, then sets
	 * the net total to the item total minus the coupon amount. Item discounts are already inside
	 * each row's total, so they are shown but not subtracted again. The coupon field must hold a
	 * number, since its parse is not caught.
	 */
	public void CalculateTotals()
	{
		   double  doubleItemTotal = 0;
		   double  doubleTotalDiscount = 0;
		   double  doubleTotalTax = 0;
		   
		   double  doubleFixDiscount = 0;
		   double  doubleNetTotal = 0;		   
		   String s ="";
		   String SecondWord="";
		   
		   for(int i = 0; i<jTableItems.getRowCount();i++)
		   	{
		   		doubleItemTotal += Double.parseDouble(jTableItems.getValueAt(i,14).toString());
		   		doubleTotalDiscount += Double.parseDouble(jTableItems.getValueAt(i,12).toString());
		   		doubleTotalTax += Double.parseDouble(jTableItems.getValueAt(i,13).toString());
		   	}
		   // Tax exempt takes the summed tax out of the tax-inclusive total: rows totalling 10.17
		   // and 5.00 with tax 0.72 and 0 give 15.17, or 14.45 with tax shown as 0 when exempt.
		   if (jCheckBoxTaxExempt.isSelected())
		   {
		   		doubleItemTotal = df.round(doubleItemTotal - doubleTotalTax,rounding_2);
		   		doubleTotalTax =0;
		   }else
		   {
		   		doubleTotalTax = df.round(doubleTotalTax,rounding_2);
		   }
		   
		   doubleItemTotal = df.round(doubleItemTotal,rounding_2);
		   doubleTotalDiscount = df.round(doubleTotalDiscount,rounding_2);
		   		   
		   jTextFieldTax.setText(df.doubleToString(doubleTotalTax));
		   jTextFieldTax.validate();
		   jTextFieldItemTotal.setText(df.doubleToString(doubleItemTotal));
		   jTextFieldItemTotal.validate();
		   jTextFieldDiscount.setText(df.doubleToString(doubleTotalDiscount));
		   jTextFieldItemTotal.validate();		   			   			   		   		   	
	       // The coupon value is rounded and written back, so the field shows the amount that was
	       // subtracted.
	       doubleFixDiscount  = df.round(Double.parseDouble(jTextFieldFixDiscount.getText()),rounding_2);
		   jTextFieldFixDiscount.validate();
		   jTextFieldFixDiscount.setText(df.doubleToString(doubleFixDiscount));
		   jTextFieldNetTotal.setText(df.doubleToString(df.round(doubleItemTotal - doubleFixDiscount,rounding_2)));
		   // Pads a single decimal digit to two, so 12.5 becomes 12.50; SecondWord is the text
		   // after the first dot.
		   s = jTextFieldNetTotal.getText();
		   SecondWord = s.substring(s.indexOf(".")+1,s.length());
		   if (SecondWord.length() == 1)
		   {
		   	  jTextFieldNetTotal.setText(s+"0");
		   }	
		   jTextFieldNetTotal.validate();
	}
	
	/**
	 * Collects every problem before showing them together: no receipt number, or no item rows.
	 * Returns false only when a message was shown; an exception is printed and leaves the result
	 * true.
	 */
	public boolean ValidateSale()
	{
		boolean blnResult = true; 
		ArrayList msg = new ArrayList();
		try
		{

			if ( jTextFieldTransactionID.getText()== null || jTextFieldTransactionID.getText().trim().length() == 0)
			{
				msg.add("Please select a Transaction!");
			}
			if ( jTableItems.getRowCount() == 0)
			{
				msg.add("Please add an Item!"); 
			}
						
			if(!msg.isEmpty())
		    {
				JOptionPane.showMessageDialog(this,msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);					
				blnResult = false;			     
		    }			
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return blnResult;
	}
	/**
	 * Selects a single cell; -1 in either index, as from an empty selection, leaves the selection
	 * unchanged.
	 */
	public void selectCell(int row,int col)
	{
		if (row != -1 && col != -1)
		{
			jTableItems.setRowSelectionInterval(row,row);
			jTableItems.setColumnSelectionInterval(col,col);
		}	
	}
    
    /**
     * Builds every component with absolute bounds on a null layout inside jPanelSales, wires each
     * listener to its handler method and creates the item table model. rows and columns are
     * created before the model because the model is built over them and later code keeps editing
     * them.
     */
    private void initComponents() 
    {//GEN-BEGIN:initComponents
      jScrollPane1 = new javax.swing.JScrollPane();
      jTable1 = new javax.swing.JTable();
      jPanelSales = new javax.swing.JPanel();
      jLabelCustomer = new javax.swing.JLabel();
      jTextFieldTransactionID = new javax.swing.JTextField();
      jButtonFindTransaction = new javax.swing.JButton();
      jScrollPaneItems = new javax.swing.JScrollPane();
	rows = new Vector();
	columns = new Vector();
	String[] columnNames = {"UPC","Item Name", "SKU","Price","Quantity","DiscountID","DiscountRate","TaxID","TaxRate1","TaxRate2","Dependant","MinTaxable","Discount","Tax","Total", "Item Total"};			
	addColumns(columnNames);
	// setDataVector keeps rows itself as the model's data, which is why addRow, deleteRow and
	// NewSale can change the table by changing rows.
	tabModel = new DefaultTableModel();
	tabModel.setDataVector(rows, columns);

	// SaleItemsTable is the table class used for the item list, though the field is declared as a
	// plain JTable.
	jTableItems = new SaleItemsTable();
	jTableItems.setRowHeight(50);
	
	jTableItems.setModel(tabModel); 
	
      jButtonAddItem = new javax.swing.JButton();
      jLabelItemTotal = new javax.swing.JLabel();
      jTextFieldItemTotal = new javax.swing.JTextField();
      jLabelDiscount = new javax.swing.JLabel();
      jTextFieldDiscount = new javax.swing.JTextField();
      jLabelTax = new javax.swing.JLabel();
      jTextFieldTax = new javax.swing.JTextField();
      jLabelNetTotal = new javax.swing.JLabel();
      jButtonCashSale = new javax.swing.JButton();
      jTextFieldTaxCode = new javax.swing.JTextField();
      jTextFieldDiscountCode = new javax.swing.JTextField();
      jLabelFixDiscount = new javax.swing.JLabel();
      jTextFieldFixDiscountCode = new javax.swing.JTextField();
      jTextFieldFixDiscount = new javax.swing.JTextField();
      jTextFieldNetTotal = new javax.swing.JTextField();
      jCheckBoxTaxExempt = new javax.swing.JCheckBox();
      jTextVendor = new javax.swing.JTextField();
      jButtonVoid = new javax.swing.JButton();
      jButtonSearch = new javax.swing.JButton();
      jButtonExit = new javax.swing.JButton();
      jButtonLogo=new JButton();
      jComboBoxRefundReasons = new JComboBox();
      jLabelRefundReasons = new JLabel();
	jButtonSupport = new javax.swing.JButton();
	
	jTable1.setModel(new javax.swing.table.DefaultTableModel(
		new Object [][] {
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null},
			{null, null, null, null}
		},
		new String [] {
			"Title 1", "Title 2", "Title 3", "Title 4"
		}
	));
	jScrollPane1.setViewportView(jTable1);

	getContentPane().setLayout(null);

	// The window's close button does nothing; leaving goes through the Exit button, which re-shows
	// the parent.
	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
	setTitle("[POS] Refund Sale");
	setResizable(false);
	jPanelSales.setLayout(null);

	jPanelSales.setBorder(BorderFactory.createBevelBorder(0));
	jLabelCustomer.setFont(new java.awt.Font("Arial",1,14));
	jLabelCustomer.setText("Receipt Number:");
	jPanelSales.add(jLabelCustomer);
	jLabelCustomer.setBounds(380,200,130,20);

	jTextFieldTransactionID.setFont(new java.awt.Font("Arial",1,12));
	jTextFieldTransactionID.addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
			jTextFieldTransactionIDKeyPressed(evt);
		}
	});

	jTextFieldTransactionID.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(java.awt.event.MouseEvent evt) {
			jTextFieldTransactionIDMouseClicked(evt);
		}
	});

	jPanelSales.add(jTextFieldTransactionID);
	jTextFieldTransactionID.setBounds(520,200,170,21);

	ImageIcon FindTransactionIcon  = new ImageIcon("res/images/tran_refundsale_seletrecipt_but.jpg"); 
	jButtonFindTransaction.setIcon(FindTransactionIcon);
	jButtonFindTransaction.setFont(new java.awt.Font("Arial",1,14));
	jButtonFindTransaction.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonFindTransaction.setBorderPainted(false);
	jButtonFindTransaction.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonFindTransactionActionPerformed(evt);
		}
	});

	jPanelSales.add(jButtonFindTransaction);
	jButtonFindTransaction.setBounds(700,190,134,37);

	jScrollPaneItems.setFont(new java.awt.Font("Arial",1,24));

	jTableItems.setBorder(new SoftBevelBorder(0));
	jTableItems.setFont(new java.awt.Font("Arial",1,24));
	jTableItems.setModel(tabModel); 
	jTableItems.setRowSelectionAllowed(false);
	jTableItems.setFont(new java.awt.Font("Arial",1,14));

	jTableItems.getTableHeader().setReorderingAllowed(false); 

	jTableItems.addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
			jTableItemsKeyPressed(evt);
		}
	});

	jTableItems.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(java.awt.event.MouseEvent evt) {
			jTableItemsMouseClicked(evt);
		}
	});

	jScrollPaneItems.setViewportView(jTableItems);
	jPanelSales.add(jScrollPaneItems);
	jScrollPaneItems.setBounds(110,250,720,240);

	ImageIcon AddItemIcon  = new ImageIcon("res/images/tran_normalsale_additem_but.jpg");
	jButtonAddItem.setIcon(AddItemIcon);
	jButtonAddItem.setFont(new java.awt.Font("Arial",1,14));
	jButtonAddItem.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonAddItem.setBorderPainted(false);
	jButtonAddItem.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonAddItemActionPerformed(evt);
		}
	});

	jPanelSales.add(jButtonAddItem);
	jButtonAddItem.setBounds(140,490,96,44);

	jLabelItemTotal.setFont(new java.awt.Font("Tahoma",1,12));
	jLabelItemTotal.setText("Item Total :");
	jPanelSales.add(jLabelItemTotal);
	jLabelItemTotal.setBounds(590,500,90,20);

	jTextFieldItemTotal.setEditable(false);
	jTextFieldItemTotal.setFont(new java.awt.Font("Arial",1,12));
	jTextFieldItemTotal.setHorizontalAlignment(JTextField.RIGHT);
	jTextFieldItemTotal.setText("0.00");
	jPanelSales.add(jTextFieldItemTotal);
	jTextFieldItemTotal.setBounds(690,500,140,21);
	jLabelDiscount.setFont(new java.awt.Font("Tahoma",1,12));
	jLabelDiscount.setText("Total Item Discount:");
	jPanelSales.add(jLabelDiscount);
	jLabelDiscount.setBounds(390,560,140,20);

	jTextFieldDiscount.setEditable(false);
	jTextFieldDiscount.setFont(new java.awt.Font("Arial",1,12));
	jTextFieldDiscount.setHorizontalAlignment(JTextField.RIGHT);
	jTextFieldDiscount.setText("0.00");
	jPanelSales.add(jTextFieldDiscount);
	jTextFieldDiscount.setBounds(690,560,140,21);

	jLabelTax.setFont(new java.awt.Font("Tahoma",1,12));
	jLabelTax.setText("Total Item Tax:");
	jPanelSales.add(jLabelTax);
	jLabelTax.setBounds(420,530,110,20);

	jTextFieldTax.setEditable(false);
	jTextFieldTax.setFont(new java.awt.Font("Arial",1,12));
	jTextFieldTax.setHorizontalAlignment(JTextField.RIGHT);
	jTextFieldTax.setText("0.00");
	jPanelSales.add(jTextFieldTax);
	jTextFieldTax.setBounds(690,530,140,21);
	jLabelNetTotal.setFont(new java.awt.Font("Tahoma",1,12));
	jLabelNetTotal.setText("Net Total:");
	jPanelSales.add(jLabelNetTotal);
	jLabelNetTotal.setBounds(610,620,80,20);

	ImageIcon CashSaleIcon  = new ImageIcon("res/images/tran_refundsale_refund_but.jpg");
	jButtonCashSale.setIcon(CashSaleIcon);
	jButtonCashSale.setFont(new java.awt.Font("Arial",1,14));
	jButtonCashSale.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonCashSale.setBorderPainted(false);
	jButtonCashSale.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonCashSaleActionPerformed(evt);
		}
	});

	jPanelSales.add(jButtonCashSale);
	jButtonCashSale.setBounds(246,621,90,50);

	// The tax, discount and coupon code fields are disabled and read-only; SaveSale still reads
	// their text as ids.
	jTextFieldTaxCode.setEditable(false);
	jTextFieldTaxCode.setEnabled(false);
	jTextFieldTaxCode.addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
			jTextFieldTaxCodeKeyPressed(evt);
		}
	});

	jPanelSales.add(jTextFieldTaxCode);
	jTextFieldTaxCode.setBounds(530,530,140,20);

	jTextFieldDiscountCode.setEditable(false);
	jTextFieldDiscountCode.setEnabled(false);
	jTextFieldDiscountCode.addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
			jTextFieldDiscountCodeKeyPressed(evt);
		}
	});

	jPanelSales.add(jTextFieldDiscountCode);
	jTextFieldDiscountCode.setBounds(530,590,140,20);

	jLabelFixDiscount.setFont(new java.awt.Font("Tahoma",1,12));
	jLabelFixDiscount.setText("Coupon:");
	jPanelSales.add(jLabelFixDiscount);
	jLabelFixDiscount.setBounds(460,590,60,20);

	jTextFieldFixDiscountCode.setEditable(false);
	jTextFieldFixDiscountCode.setEnabled(false);
	jTextFieldFixDiscountCode.addKeyListener(new java.awt.event.KeyAdapter() {
		public void keyPressed(java.awt.event.KeyEvent evt) {
			jTextFieldFixDiscountCodeKeyPressed(evt);
		}
	});

	jPanelSales.add(jTextFieldFixDiscountCode);
	jTextFieldFixDiscountCode.setBounds(530,560,140,20);

	// Read-only and starting at 0.00; setData writes the coupon amount here, and CalculateTotals
	// and SaveSale parse it, so it must stay numeric.
	jTextFieldFixDiscount.setEditable(false);
	jTextFieldFixDiscount.setFont(new java.awt.Font("Arial",1,12));
	jTextFieldFixDiscount.setHorizontalAlignment(JTextField.RIGHT);
	jTextFieldFixDiscount.setText("0.00");
	jTextFieldFixDiscount.addFocusListener(new java.awt.event.FocusAdapter() {
		public void focusLost(java.awt.event.FocusEvent evt) {
			jTextFieldFixDiscountFocusLost(evt);
		}
	});

	jTextFieldFixDiscount.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(java.awt.event.MouseEvent evt) {
			jTextFieldFixDiscountMouseClicked(evt);
		}
	});

	jPanelSales.add(jTextFieldFixDiscount);
	jTextFieldFixDiscount.setBounds(690,590,140,21);

	jTextFieldNetTotal.setEditable(false);
	jTextFieldNetTotal.setFont(new java.awt.Font("Arial",1,12));
	jTextFieldNetTotal.setHorizontalAlignment(JTextField.RIGHT);
	jTextFieldNetTotal.setText("0.00");
	jPanelSales.add(jTextFieldNetTotal);
	jTextFieldNetTotal.setBounds(690,620,140,21);

	jCheckBoxTaxExempt.setFont(new java.awt.Font("Tahoma",1,12));
	jCheckBoxTaxExempt.setText("Tax Exempt");
	jCheckBoxTaxExempt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	// Disabled box; setData sets it from the original receipt, and its mouse handler re-runs the
	// totals.
	jCheckBoxTaxExempt.setEnabled(false);
	jCheckBoxTaxExempt.setMargin(new Insets(0,0,0,0));
	jCheckBoxTaxExempt.addMouseListener(new java.awt.event.MouseAdapter() {
		public void mouseClicked(java.awt.event.MouseEvent evt) {
			jCheckBoxTaxExemptMouseClicked(evt);
		}
	});

	jPanelSales.add(jCheckBoxTaxExempt);
	jCheckBoxTaxExempt.setBounds(420,500,130,20);
	// This text is replaced by setUPC, and every constructor hides the field.
	jTextVendor.setText("jTextField1");
	jPanelSales.add(jTextVendor);
	jTextVendor.setBounds(30,240,59,20);

	ImageIcon VoidIcon  = new ImageIcon("res/images/tran_normalsale_void_but.jpg");
	jButtonVoid.setIcon(VoidIcon);
	jButtonVoid.setFont(new java.awt.Font("Arial",1,14));
	jButtonVoid.setMnemonic('C');
	jButtonVoid.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonVoid.setBorderPainted(false);
	jButtonVoid.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonVoidActionPerformed(evt);
		}
	});

	jPanelSales.add(jButtonVoid);
	jButtonVoid.setBounds(139,621,96,50);

	ImageIcon SearchIcon  = new ImageIcon("res/images/tran_normalsale_search_but.jpg"); 
	jButtonSearch.setIcon(SearchIcon);
	jButtonSearch.setFont(new java.awt.Font("Arial",1,14));
	jButtonSearch.setMnemonic('S');
	jButtonSearch.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonSearch.setBorderPainted(false);
	jButtonSearch.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonSearchActionPerformed(evt);
		}
	});

	jPanelSales.add(jButtonSearch);
	jButtonSearch.setBounds(335,86,133,48);

	ImageIcon ExitIcon  = new ImageIcon("res/images/back_but.jpg");
	jButtonExit.setIcon(ExitIcon);
	jButtonExit.setFont(new java.awt.Font("Arial",1,14));
	jButtonExit.setMnemonic('X');
	jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonExit.setBorderPainted(false);
	jButtonExit.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonExitActionPerformed(evt);
		}
	});

	jPanelSales.add(jButtonExit);
	jButtonExit.setBounds(887,537,97,94);

	// The icon reflects live support availability when the frame is built; the support handler
	// checks again on each click.
	ImageIcon supportIcon = null;
	if(Miscellaneous.isLiveSupportAvailable()){
		supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
	}else{
		supportIcon = new ImageIcon("res/images/ls_s_off.jpg");	
	}
	jButtonSupport.setIcon(supportIcon);
	
	jButtonSupport.setFont(new java.awt.Font("Arial",1,18));
	jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent evt) {
			jButtonjButtonSupportActionPerformed(evt);
		}
	});
	jPanelSales.add(jButtonSupport);
	jButtonSupport.setBounds(804,676,60,60);
	
	
	ImageIcon logoIcon  =new ImageIcon("images/MerchantLogo.jpg");
	if (logoIcon != null)
	{
		jButtonLogo.setIcon(logoIcon);
	}		
	jButtonLogo.setBorderPainted(false);
	jPanelSales.add(jButtonLogo);
	jButtonLogo.setBounds(100,83,110,110);
	
    // Created here so loadRefundReasonsCombo, called later from formLoad, can add to it.
    jComboModel=new DefaultComboBoxModel();
    
	jComboBoxRefundReasons.setModel(jComboModel);
    jComboBoxRefundReasons.addActionListener(new ActionListener() {
    public void actionPerformed(ActionEvent evt) {
    jComboBoxRefundReasonsActionPerformed(evt);
}
});
	jPanelSales.add(jComboBoxRefundReasons);
	jComboBoxRefundReasons.setBounds(507,620,90,22);
	jLabelRefundReasons.setFont(new Font("Tahoma", Font.BOLD, 12));
	jLabelRefundReasons.setText("RefundReasons");
	jPanelSales.add(jLabelRefundReasons);
	jLabelRefundReasons.setBounds(400,624,100,20);
    
	getContentPane().add(jPanelSales);
	jPanelSales.setBounds(-10,0,1024,768);
        FunctionKeySetting.setActions(jPanelSales,this,graphicsDevice);        
        pack();
      
      
    }//GEN-END:initComponents

    /**
     * Looks the chosen description up in htRefundReasons and stores its id, parsed as an int, in
     * the current transactionObj; it fires for the first reason added during loading as well as
     * for user choices.
     */
    private void jComboBoxRefundReasonsActionPerformed(ActionEvent evt) {
    //GEN-FIRST:event_jComboBoxRefundReasonsActionPerformed
		String RefundReason = jComboModel.getSelectedItem().toString();
		String RefundReasonId = htRefundReasons.get(RefundReason).toString();
		transactionObj.setRefundReasons(Integer.parseInt(RefundReasonId));
		
    }//GEN-LAST:event_jComboBoxRefundReasonsActionPerformed
    
    private void jTextFieldTransactionIDMouseClicked(MouseEvent evt) {
    	
    	setKeyPad(jTextFieldTransactionID);	
    }
 
    private void jCheckBoxTaxExemptMouseClicked(MouseEvent evt) {
    	
    	
    	CalculateTotals();
    }
    
    /**
     * Binds the on-screen keyboard, or the number pad in setNumberPad, to the given field and
     * shows it; the pads exist only when a parent-aware constructor built this frame.
     */
    public void setKeyPad(JTextField textField)
    {
    	jFrameKeyboard._setData(textField);
		jFrameKeyboard.setVisible(true);    	    	
    } 

    public void setNumberPad(JTextField textField)
    {
    	jFrameNumberPad._setData(textField);
		jFrameNumberPad.setVisible(true);
    } 

    private void jTextFieldFixDiscountMouseClicked(MouseEvent evt) {
    }
    private void jTextFieldFixDiscountFocusLost(java.awt.event.FocusEvent evt) {
    }     

    /**
     * Opens the transaction list in mode 2 when chkTable(2) reports rows, else tells the user none
     * exist. On a timed-out session it also disposes JFrameParent.currentFrame, which the other
     * handlers do not.
     */
    private void jButtonSearchActionPerformed(ActionEvent evt) {
    	//GEN-FIRST:event_jButtonSearchActionPerformed
    		
		if(!UserManagement.getInstance().sessionTimedout())
	    {
    		
			JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this,2);
			
			if(jFrameShowTransaction.chkTable(2))
			{
				jFrameShowTransaction.setVisible(true); 
			}else
			{
				JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ");
			}
	    }else
	    {
	    	UserManagement.getInstance().reLoginScreen();
	    	this.dispose();
	    	JFrameParent.currentFrame.dispose();
	    	
	    }  
    	
    }//GEN-LAST:event_jButtonSearchActionPerformed

    /**
     * A click on a row opens the row editor for the table and that row, tagged with this form's
     * name, then disposes this frame, so editing continues in the editor window.
     */
    private void jTableItemsMouseClicked(MouseEvent evt) 
    {
    		if(!UserManagement.getInstance().sessionTimedout())
		    {				
				int row = jTableItems.getSelectedRow();		
				
				if (row > -1)
				{			
					JFrameItemRowEdit jFrameItemRowEdit = new JFrameItemRowEdit(this,graphicsDevice);	
					jFrameItemRowEdit.setFormName("JFrameRefundSale");
					jFrameItemRowEdit._setData(jTableItems, row);			
					jFrameItemRowEdit.setVisible(true);											

					this.dispose();
				}	
		    }else 
		    {
		        UserManagement.getInstance().reLoginScreen();
		    	this.dispose();
		    }
	}  	
    /**
     * Opens the item lookup screen tagged with this form's name and disposes this frame; found
     * items come back through that screen.
     */
    private void jButtonAddItemActionPerformed(ActionEvent evt) 
	{
		
			if(!UserManagement.getInstance().sessionTimedout())
		    {
		        JFrameItemLookup jFrameItemLookup = new JFrameItemLookup(this,graphicsDevice);	
				jFrameItemLookup.setFormName("JFrameRefundSale");
				jFrameItemLookup.setVisible(true);
			    this.dispose(); 
		    }else
		    {
		        UserManagement.getInstance().reLoginScreen();
		    	this.dispose();
		    }
	}
	private void jTableItemsKeyPressed(java.awt.event.KeyEvent evt) {
	}
	
    /**
     * After a yes answer, NewSale clears the refund; no or cancel keeps it.
     */
    private void jButtonVoidActionPerformed(ActionEvent evt) 
	{
		if(!UserManagement.getInstance().sessionTimedout())
	    {
		    int answer = JOptionPane.showConfirmDialog(this,
														 "Are you sure you want to void the sale?"
														 );
		    if (answer == JOptionPane.YES_OPTION) 
			{
				NewSale();        
			}  
	    }else
	    {
	    	UserManagement.getInstance().reLoginScreen();
	    	this.dispose();
	    	
	    }  
	}
	
    /**
     * Copies screen state into transactionObj and saves it, returning the save result, or false if
     * any step throws, such as an unparseable total field, with the error logged. The header uses
     * fixed transaction id 1, number 1 and type 2, and the receipt field as the reference
     * document. Item and tender lines are appended to transactionObj's lists, so they start empty
     * only for a fresh object from NewSale or a constructor.
     */
    public boolean SaveSale(Integer PayMode,Double AmountPaid,String ReferenceNumber,String AuthCode,String CardNumber)
    {
    	boolean _lresult = false;
	   try
	   {
		   int i=0;
		   UserManagement userMgt = null;
		   userMgt=UserManagement.getInstance();
		   transactionObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID())); 
			transactionObj.setPOSID(Integer.parseInt(userMgt.getRegisterID())); 
		   transactionObj.setTransactionID(1); 
		   transactionObj.setTransactionNumber("1"); 
		   transactionObj.setTransactionType(2); 
		   transactionObj.setRemarks("");  
		   transactionObj.setCustomerID("");
		   transactionObj.setPayModeID(PayMode);
		   transactionObj.setTaxID(jTextFieldTaxCode.getText());
		   transactionObj.setTotalTax(Double.parseDouble(jTextFieldTax.getText()));
		   transactionObj.setTotalDiscount(Double.parseDouble(jTextFieldDiscount.getText()));
		   transactionObj.setTotalAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
		   transactionObj.setAmountPaid(AmountPaid);
		   transactionObj.setReferenceDocumentNumber(jTextFieldTransactionID.getText());
		   transactionObj.setRoyalty(Double.parseDouble("0"));
		   transactionObj.setTaxExempt(jCheckBoxTaxExempt.isSelected());
		   transactionObj.setDiscountReasonID(jTextFieldDiscountCode.getText());
		   transactionObj.setDiscountAmount(Double.parseDouble(jTextFieldFixDiscount.getText()));
		   transactionObj.setCommission(Double.parseDouble("0"));
		   		   
		   // One item line per table row, with serials from 1, read by model position: 2 item id,
		   // 4 quantity, 3 rate, 5 discount id, 12 discount, 7 tax id, 13 tax; hidden columns
		   // still hold these values.
		   for(i=0;i<jTableItems.getRowCount();i++)
		   {
			   POSTransactionsItemDetails objPOSTransactionsItemDetails = new POSTransactionsItemDetails();
			   objPOSTransactionsItemDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			   objPOSTransactionsItemDetails.setItemSrl(i+1);
			   objPOSTransactionsItemDetails.setItemID(jTableItems.getValueAt(i,2).toString());
			   objPOSTransactionsItemDetails.setQuantity(Double.parseDouble(jTableItems.getValueAt(i,4).toString()));
			   objPOSTransactionsItemDetails.setRate(Double.parseDouble(jTableItems.getValueAt(i,3).toString())); 
			   objPOSTransactionsItemDetails.setDiscountID(jTableItems.getValueAt(i,5).toString()); 
			   objPOSTransactionsItemDetails.setDiscount(Double.parseDouble(jTableItems.getValueAt(i,12).toString()));
			   objPOSTransactionsItemDetails.setTaxID(jTableItems.getValueAt(i,7).toString());
			   objPOSTransactionsItemDetails.setTax(Double.parseDouble(jTableItems.getValueAt(i,13).toString()));
			   objPOSTransactionsItemDetails.setRemarks("");
			   transactionObj.getTransactionItems().add(objPOSTransactionsItemDetails);
		   }

			// A single tender line carries the full net total with the given pay mode, reference,
			// auth code and card number.
			POSTransactionsSplitTenderDetails objPOSTransactionsSplitTenderDetails = new POSTransactionsSplitTenderDetails();
			objPOSTransactionsSplitTenderDetails.setTransactionNumber(transactionObj.getTransactionNumber());
			objPOSTransactionsSplitTenderDetails.setPayModeID(PayMode);
			objPOSTransactionsSplitTenderDetails.setAmount(Double.parseDouble(jTextFieldNetTotal.getText()));
			objPOSTransactionsSplitTenderDetails.setReferenceNumber(ReferenceNumber);
			objPOSTransactionsSplitTenderDetails.setAuthCode(AuthCode);
			objPOSTransactionsSplitTenderDetails.setCardNumber(CardNumber);
			transactionObj.getTransactionSplitTenderItems().add(objPOSTransactionsSplitTenderDetails);
		 
		   _lresult = transactionObj.save();
	   }catch (Exception e)
	   {
	   		Constants.logger.debug(" JFrameRefundSale : savesale " + e);
	   }
	   return _lresult;
    }
    	
	/**
	 * Resets to an empty refund: a new transactionObj, no rows, a cleared receipt number and
	 * codes, and zeroed amount fields. The tax exempt box and the refund reason combo keep their
	 * state, and the new transactionObj gets a reason only when the combo fires again.
	 */
	public void NewSale()
	{
		int i = 0;
		
		transactionObj  = new POSTransaction(); 
		rows.removeAllElements();	
		jTableItems.addNotify();
 		
		jTableItems.repaint();				
		jTextFieldTransactionID.setText("");

		
		jTextFieldDiscount.setText("0.00");
		jTextFieldDiscountCode.setText("");
		jTextFieldFixDiscount.setText("0.00");
		jTextFieldFixDiscountCode.setText("");
		jTextFieldItemTotal.setText("0.00");
		jTextFieldNetTotal.setText("0.00");
		jTextFieldTax.setText("0.00");
		jTextFieldTaxCode.setText("");		
	}
	
	/**
	 * Returns true only when the transaction handler gives null for query 1, meaning no
	 * transactions; any list, even an empty one, gives false.
	 */
	public boolean checkTransactionsExist()
	{
		boolean flag = false;
		PosTransTbhObj = new POSTransactionsTableHandler();
		ArrayList TransactionList = new ArrayList();
		
		TransactionList = PosTransTbhObj.getPosTransaction(1);
		if (TransactionList == null)
		{
		   flag = true;
		}	
		return flag; 
	}
	
	/**
	 * checkTransactionsExist returns true when there are none, hence the negation; when
	 * transactions exist, opens the chooser in mode 1 bound to the receipt field.
	 */
	private void jButtonFindTransactionActionPerformed(java.awt.event.ActionEvent evt) 
	{
		
		if(!UserManagement.getInstance().sessionTimedout())
	    {
			boolean _result = checkTransactionsExist();
			if(!_result)
			{ 
				JFrameNSShowTransaction jFrameShowTransaction = new JFrameNSShowTransaction(this,1);				
				jFrameShowTransaction.setData(jTextFieldTransactionID);			
				jFrameShowTransaction.setVisible(true);
			}else
			{
				JOptionPane.showMessageDialog(this, "Sorry, no transactions exist! ","Error",JOptionPane.ERROR_MESSAGE);
			}
	    }else
	    {
	    	UserManagement.getInstance().reLoginScreen();
	    	this.dispose();
	    }
		
	}
	
	private void jTextFieldFixDiscountCodeKeyPressed(KeyEvent evt) 
	{

	}
	
	/**
	 * Any key press in either code field opens the number pad at this frame's top-left corner.
	 */
	private void jTextFieldDiscountCodeKeyPressed(KeyEvent evt) 
	{
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);

		jFrameNumberPad.setVisible(true);
	}

	private void jTextFieldTaxCodeKeyPressed(KeyEvent evt) 
	{
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);

		jFrameNumberPad.setVisible(true);
	}
	
	private void jTextFieldTransactionIDKeyPressed(KeyEvent evt) 
	{
		
	}
	

	
	/**
	 * Loads refund details for a receipt number through transactionObj; each record holds the tax
	 * exempt flag at index 1 and the coupon amount at index 2, and the last record's values
	 * remain. The flag counts as set for true in any letter case or for 1, and any other value
	 * clears the box. Totals are not recomputed here.
	 */
	public void setData(String TransactionNumber) throws Exception
	{
		ArrayList TransactionData = new ArrayList();
		TransactionData =  transactionObj.getRefundData(TransactionNumber);
		int size = 0;
		size = TransactionData.size();
		String [] temparr = null;
		for (int i = 0 ; i < size ; i++)
		{
			temparr = (String[])TransactionData.get(i); 
			jCheckBoxTaxExempt.setSelected(Boolean.parseBoolean(temparr[1]));
			if (temparr[1].equals("1"))
			{
				jCheckBoxTaxExempt.setSelected(true);
			}
			jTextFieldFixDiscount.setText(temparr[2]);
		}
	}
	

	/**
	 * Refund button: after ValidateSale passes, rejects a blank or negative net total, then saves
	 * with pay mode 1, amount paid 0 and empty card data. In sale-and-refund mode, a successful
	 * save passes the refund number and net total to the parent sale screen, recalculates its
	 * totals, shows it and closes this frame; otherwise the frame stays open. A net total that
	 * does not parse is caught and logged.
	 */
	private void jButtonCashSaleActionPerformed(ActionEvent evt) 
	{
		//GEN-FIRST:event_jButtonCashSaleActionPerformed
		if(!UserManagement.getInstance().sessionTimedout())
	    {
			if(ValidateSale())
			{
				ArrayList msg = new ArrayList();
				
				try
				{
					if(jTextFieldNetTotal.getText() == null || jTextFieldNetTotal.getText().trim().equals("") || Double.parseDouble(jTextFieldNetTotal.getText()) < 0)
					{
						msg.add(com.obvenia.pos.ui.constants.ConstantMessages.LESSER_NET_AMT); 
					}
	
					if(!msg.isEmpty())
					{
						JOptionPane.showMessageDialog(this,msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);					
					}else
					{				
						if (SaveSale(1,0.00,"","","")){
							
							if (SaleandRefund)
							    {
									((JFrameNormalSale)parent).setRefundData(transactionObj.getRefundTransactionNumber(),jTextFieldNetTotal.getText());
									((JFrameNormalSale)parent).CalculateTotals();
									
									parent.submitFlag = false;
									parent.setVisible(true);
									parent.setWindowFull(graphicsDevice);	
									this.dispose();										
								}
							
						}
					}
				}catch (Exception e)
				{	
					Constants.logger.debug(" JFrameRefundSale : cashsale " + e);
				}
			}		
		
		}else
	    {
	    	UserManagement.getInstance().reLoginScreen();
	    	this.dispose();
	    }
		  	
	}	
	    
    /**
     * Returns to the parent screen, clearing its submitFlag and restoring it to full screen; this
     * relies on a parent having been supplied.
     */
    private void jButtonExitActionPerformed(ActionEvent evt) 
    {
    	//GEN-FIRST:event_jButtonExitActionPerformed
    	if(!UserManagement.getInstance().sessionTimedout())
	    {
    		parent.submitFlag = false;
	    	parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);	
			this.dispose();
	    }else
	    {	
	    	UserManagement.getInstance().reLoginScreen();
	    	this.dispose();
	    }	
    }//GEN-LAST:event_jButtonExitActionPerformed

	public String getStrSpeedKeysItem() 
	{
		return strSpeedKeysItem;
	}
	
	public void setStrSpeedKeysItem(String strSpeedKeysItem) 
	{
		this.strSpeedKeysItem = strSpeedKeysItem;
	}	

	public JFrame getParentObj() {
		return parent;
	}

	public void setParent(JFrameParent parent) {
		this.parent = parent;
	} 

    /**
     * Acts only when live support is available, dropping always-on-top before creating the support
     * selection window.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) 
  	{
  		if(Miscellaneous.isLiveSupportAvailable()){		
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}	
  	} 	
    

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JButton jButtonAddItem;
    private javax.swing.JButton jButtonCashSale;
    private javax.swing.JButton jButtonExit;
    private javax.swing.JButton jButtonFindTransaction;
    private javax.swing.JButton jButtonSearch;
    private javax.swing.JButton jButtonVoid;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JCheckBox jCheckBoxTaxExempt;
    private javax.swing.JComboBox jComboBoxRefundReasons;
    private javax.swing.JLabel jLabelCustomer;
    private javax.swing.JLabel jLabelDiscount;
    private javax.swing.JLabel jLabelFixDiscount;
    private javax.swing.JLabel jLabelItemTotal;
    private javax.swing.JLabel jLabelNetTotal;
    private javax.swing.JLabel jLabelRefundReasons;
    private javax.swing.JLabel jLabelTax;
    private javax.swing.JPanel jPanelSales;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPaneItems;
    /**
     * Holds the SaleItemsTable created in initComponents.
     */
    private JTable jTableItems;
    private javax.swing.JTable jTable1;
    private javax.swing.JTextField jTextFieldDiscount;
    private javax.swing.JTextField jTextFieldDiscountCode;
    private javax.swing.JTextField jTextFieldFixDiscount;
    private javax.swing.JTextField jTextFieldFixDiscountCode;
    private javax.swing.JTextField jTextFieldItemTotal;
    private javax.swing.JTextField jTextFieldNetTotal;
    private javax.swing.JTextField jTextFieldTax;
    private javax.swing.JTextField jTextFieldTaxCode;
    private javax.swing.JTextField jTextFieldTransactionID;
    private javax.swing.JTextField jTextVendor;
    private javax.swing.JButton jButtonSupport;
    
    // End of variables declaration//GEN-END:variables
}
