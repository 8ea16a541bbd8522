/*
 * Full-screen Swing form that edits one line of a sale table: it copies a row's UPC, name, price,
 * quantity, discount, percentage and coupon into its fields, and then lets the cashier save, void
 * or cancel. Construction builds the widgets, fills the discount and coupon combos from the
 * customer's price book, and applies role rights that decide whether price and discount can be
 * edited. One of the setItemData, _setData or _setDataVerfied methods must then load a row; they
 * record the source table and row index that void and save later act on. A leading minus sign on
 * price or quantity marks the row as a refund. Void and cancel return control to the parent sale
 * frame named by FormName and dispose this one.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.CoupanTableHandler;
import com.obvenia.pos.databasehandler.DiscountTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.CouponDetails;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.pos.ui.transactions.action.SaveEditedItemAction;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Edit form for one transaction row; the parent sale frame supplies the table and takes back
 * control when this form closes.
 */
public class JFrameItemRowEdit extends JFrameParent
{
	private static final long serialVersionUID = 7403716010372922741L;
	private static final Logger _logger = LoggerFactory
			.getLogger(JFrameItemRowEdit.class);
	/**
	 * Sale frame that opened this form; getParent casts it to JFrameExchangeSale, so formLoad and
	 * void need a parent of that type.
	 */
	public JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Table and row index of the line being edited, stored by the set-data methods and used by
	 * void to delete that row.
	 */
	public JTable jTable = null;
	public int intTableRow = 0;
	Vector rows, columns;
	DefaultTableModel tableModel;
	JFrameNumberPad jFrameNumberPad = null;
	public rounding df = new rounding();
	private Store storeObj = null;
	/**
	 * Transaction limits and defaults read from Store in initialize, after the widgets are built.
	 */
	double highAmt = 0.0D, lowAmt = 0.0D;
	int defaultQty = 0;
	boolean printOnSave = true;
	public int lRounding = 0;
	boolean taxExmptSales = true;
	/**
	 * True when the role may not change discount fields; the discount controls then stay
	 * read-only.
	 */
	boolean tempFlag = false;
	/**
	 * True when the role may pick a discount; when false, clicking the discount combo disables the
	 * discount fields.
	 */
	boolean tempDiscountFlag = false;
	public String FormName = null;
	private DefaultComboBoxModel jComboModel = null;
	private DefaultComboBoxModel jComboModel2 = null;
	/**
	 * Maps each upper-cased discount description to {discount id, rate, type}; loadDiscountCombo
	 * rebuilds it and the discount combo's action listener reads the rate from it.
	 */
	public Hashtable htRefundDiscount = new Hashtable();
	/**
	 * Maps each coupon name that applies today to {id, amount, start date, end date, repeats,
	 * repeats-on, extra column}, filled by loadCoupanCombo.
	 */
	public Hashtable<String,String[]> htCoupan = new Hashtable<String,String[]>();
	/**
	 * Gates the price number pad and supervisor approval; Cancel, Void and resetValues clear it,
	 * and setTextFields sets it again.
	 */
	public boolean flag;
	/**
	 * Set when the loaded row's price or quantity had a leading minus sign; _setDataVerfied then
	 * locks the coupon combo.
	 */
	public boolean lRefundFlag = false;
	/**
	 * Quantity limit passed into _setDataVerfied; no other method here sets it.
	 */
	public int maxItemsCanbeAdded = 0;
	/**
	 * Quantity of the row when it was loaded for verification, parsed after any minus sign is
	 * removed.
	 */
	public double previousItemCount =0;
	public boolean verifyItemData = false;
	private boolean flagForApproval = false;
	public boolean FlagItemEditRate = false;
	private boolean CalledFlagEditRate = false;
	private int FrameClickCount = 0;
	
	/** Customer Account Support ***/
	public String customerNumber = "";
	
	/**
	 * Money format with at least one integer digit and two decimals, so 3.5 prints as "3.50".
	 */
	public DecimalFormat IDF =  new DecimalFormat("##########0.00") ;
	
	public CustomerPoleDisplay cp = new CustomerPoleDisplay();
	
	public JFrameItemRowEdit(GraphicsDevice graphicsDevice)
	{
		// Passes a null parent, but formLoad still calls getParent() during construction.
		this(null, graphicsDevice);
		
	}
	
	/******* Customer Account Support *****/
	public JFrameItemRowEdit(JFrameParent parentObj, GraphicsDevice graphicsDevice, String customerNumber)
	{
		// Assigned before initialize because formLoad loads the discount and coupon combos for
		// this customer number.
		this.customerNumber = customerNumber;
		
		initialize(parentObj, graphicsDevice);
	}
	
	public JFrameItemRowEdit(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		initialize(parentObj, graphicsDevice);
		
	}
	
	/**
	 * Order matters here: parent is set first because formLoad reads it through getParent(), and
	 * initComponents runs before formLoad because it creates the combo models that formLoad fills.
	 * The panel is wrapped in a background image only after it is fully built.
	 */
	private void initialize(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		parent = parentObj;
		initComponents();
		formLoad();
		super.setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(this.jPanel1, new ImageIcon("res/images/row_itemedit_back.jpg")));
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		storeObj = new Store();
		storeObj.getTransactionSettings();
		highAmt = storeObj.getHighAmount();
		lowAmt = storeObj.getLowAmount();
		defaultQty = (int) storeObj.getDefaultQty();
		printOnSave = storeObj.isPrintOnSave();
		lRounding = storeObj.getRounding();
		taxExmptSales = storeObj.isTaxExmptSales();
		
	}
	
	//**** Refund
	private void validateCouponForRefund()
	{
		_logger.debug("Is Refund Enabled? = "+((JFrameExchangeSale)parent).isRefundEnabled());
		
		if(((JFrameExchangeSale)parent).isRefundEnabled())
		{
			jComboCoupan.setEnabled(false);
			lRefundFlag = true;
			((JFrameExchangeSale)parent).setRefundEnabled(false);
		}
		else
		{
			jComboCoupan.setEnabled(true);
			lRefundFlag = false;
		}
	}
	
	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public void setFormName(String formName)
	{
		FormName = formName;
	}
	
	/**
	 * Narrows the inherited parent to JFrameExchangeSale; the cast throws ClassCastException when
	 * parent is another JFrameParent type.
	 */
	@Override
	public JFrameExchangeSale getParent()
	{
		return (JFrameExchangeSale) parent;
	}
	
	public void setParent(JFrameParent parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Loads both combos, copies the parent's fixed-discount text into its coupon amount, and then
	 * applies rights in order: the item-discount-edit right, then role "9", then the non-stock
	 * item edit right.
	 */
	public void formLoad()
	{
		loadDiscountCombo();
		loadCoupanCombo();
		// Needs parent to be a JFrameExchangeSale by this point, because getParent() casts it.
		getParent().setCouponTextFieldAmnt(getParent().jTextFieldFixDiscount.getText());
		
		// First case, the item-discount-edit right: price becomes editable and tempFlag stays
		// false, so discount fields are not locked read-only below.
		if(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ItemDiscEdit,"6", UserManagement.getInstance().getEmployeeID()))
		{
			jTextRate.setEditable(true);
			tempDiscountFlag = true ;
			flag = true ;
		}
		else if(UserManagement.getInstance().getRoleID().equals("9"))
		{
			jTextRate.setEditable(true);
			jTextRate.setEnabled(true);
			tempDiscountFlag = true ;
			tempFlag = true ;
			flag = true ;	
		}
		else
		{
			// Users without the item edit right get every price, discount and coupon control
			// disabled; users with it get them enabled. Both cases leave tempFlag true.
			if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_NSItemEdit,"6", UserManagement.getInstance().getEmployeeID()))
			{
				jTextRate.setEditable(false);
				jTextRate.setEnabled(false);
				jComboDiscountID.setEnabled(false);
				jTextDiscountPercentage.setEnabled(false);
				jComboCoupan.setEnabled(false);
				tempDiscountFlag = false ;
				tempFlag = true ;
				flag = false;
			}
			else
			{
				jTextRate.setEditable(true);
				jTextRate.setEnabled(true);
				jComboDiscountID.setEnabled(true);
				jTextDiscountPercentage.setEnabled(true);
				jComboCoupan.setEnabled(true);	
				tempDiscountFlag = true;
				tempFlag = true;
				flag = true;
			}
		}
		
		// Every role except "11" ends up with tempDiscountFlag and flag set, whichever case ran
		// above, so only role "11" keeps the restricted values.
		if(!UserManagement.getInstance().getRoleID().equals("11"))
		{	
				tempDiscountFlag = true ;
				flag = true ;
		}
		
		// With tempFlag true the discount combo and percentage field can show values but not be
		// typed into.
		if(tempFlag) 
		{
			jComboDiscountID.setEditable(false);
			jTextDiscountPercentage.setEditable(false);
		}
	}
	String itemId;
	/**
	 * Copies table columns into the form: 0 UPC, 1 name, 2 item id, 3 price, 4 quantity, 5
	 * discount id, 6 discount percent, 16 coupon id. With bVerifyData set, the quantity is also
	 * kept in previousItemCount.
	 */
	public void setItemData(JTable jTableItem, int row,boolean bVerifyData)
	{
		verifyItemData = bVerifyData;
		jTextUPC.setText(jTableItem.getValueAt(row, 0).toString());
		jTextName.setText(jTableItem.getValueAt(row, 1).toString());
		actualRate = jTableItem.getValueAt(row, 3).toString();
		// Strips the refund sign; for example "-3.50" becomes "3.50" and sets lRefundFlag. An
		// empty cell leaves the flag as it was.
		if(actualRate.trim().length() > 0)
		{
			if(actualRate.contains("-"))
			{
				actualRate = actualRate.substring(actualRate.indexOf("-")+1);
				lRefundFlag = true;
			}
			else
				lRefundFlag = false;
		}
		jTextRate.setText(actualRate);
		String quantity = jTableItem.getValueAt(row, 4).toString();
		// The quantity check runs last, so it decides the refund flag: price "-2.00" with quantity
		// "1" ends with lRefundFlag false.
		if(quantity.trim().length() > 0)
		{
			if(quantity.contains("-"))
			{
				quantity = quantity.substring(quantity.indexOf("-")+1);
				lRefundFlag = true;
			}
			else
				lRefundFlag = false;
		}
		
		jTextQuantity.setText(quantity);
		
		// Ticks the gift-receipt box only when this UPC is in the shared gift-receipt list.
		if(TransactionFactory.getListOfGiftReceiptItems().contains(jTableItem.getValueAt(row, 0).toString()))
			jCheckBoxEnableGiftReceipt.setSelected(true);
		else
			jCheckBoxEnableGiftReceipt.setSelected(false);
		
		String discountId = "";
		Object valueAtRow5 = jTableItem.getValueAt(row, 5);
		if(valueAtRow5 != null)
		{
			discountId = valueAtRow5.toString();
			// The id is upper-cased to match the upper-cased descriptions used as combo entries.
			if(discountId == null)
			{
				discountId = "";
			}
			else
				discountId = discountId.toUpperCase();
		}
		setItemId(jTableItem.getValueAt(row, 2).toString());
		// In verify mode only the id-to-description lookup selects the discount, and the quantity
		// is parsed here, so an empty quantity throws NumberFormatException. Otherwise the raw id
		// is tried as a combo item first.
		if(verifyItemData)
		{
			setDefaultDiscountID(discountId);
			previousItemCount = Double.parseDouble(quantity);
		}else
		{
			jComboDiscountID.setSelectedItem(discountId);
			
			Set discountIDlist = new TreeSet();
			discountIDlist.addAll(Arrays.asList(jComboDiscountID.getSelectedObjects()));
			
			Object  discountObject = jTableItem.getValueAt(row, 5);
			String defaultDiscountId = null;
			if(discountObject != null)
			{
				defaultDiscountId = discountObject.toString();
			}
			setDefaultDiscountID(defaultDiscountId);
		}
		
		Object	objDiscPercentage = jTableItem.getValueAt(row, 6);
		String discountPercentage = null;
		// A missing percentage shows as "0.0"; a present one is parsed as a double and re-rendered
		// through rounding.doubleToString.
		if(objDiscPercentage == null)
			discountPercentage = "0.0";
		else
			discountPercentage = rounding.doubleToString(Double.parseDouble(objDiscPercentage.toString()));	

		
		jTextDiscountPercentage.setText(discountPercentage);
		
		Object couponObject = jTableItem.getValueAt(row, 16);
		// A missing coupon cell becomes "0"; setFixCoupan then either applies the automatic coupon
		// or maps this id to a coupon name.
		if(couponObject == null)
			coupanId = "0";
		else
			coupanId = couponObject.toString();
		setFixCoupan();
		
		jTable = jTableItem;
		intTableRow = row;
		ItemTableHandler itemTableHandler = new ItemTableHandler();
		System.out.println("itemId  " +jTextUPC.getText());
		// When ItemTableHandler reports true for this UPC the discount combo and percentage are
		// unlocked; otherwise they are disabled. This overrides what formLoad set for these
		// controls.
		if(itemTableHandler.isNoDiscountItem(jTextUPC.getText()))
					{
						jComboDiscountID.setEnabled(true);
						jTextDiscountPercentage.setEnabled(true);
						jTextDiscountPercentage.setEditable(true);
					}
					else
					{
						jComboDiscountID.setEnabled(false);
						jTextDiscountPercentage.setEnabled(false);
						jTextDiscountPercentage.setEditable(false);
					}
		
		
		enhancedInformation =  itemTableHandler.getEnhacedInformationForItem(jTextUPC.getText());
		
		// Only the first entry is shown, and it is read as a String array whose first element is
		// the text.
		if(enhancedInformation !=null && enhancedInformation.size() > 0){
			String [] description = (String[])enhancedInformation.get(0);
			jTextEnhacedItemInformation.setText(description[0]);
		}
		
	}
	
	/**
	 * Same column mapping as setItemData without verify mode, but it leaves the gift-receipt box
	 * and the discount-control enablement untouched, and it fetches the enhanced information
	 * without showing it.
	 */
	public void _setData(JTable jTableItem, int row)
	{
		verifyItemData = false;
		jTextUPC.setText(jTableItem.getValueAt(row, 0).toString());
		jTextName.setText(jTableItem.getValueAt(row, 1).toString());
		actualRate = jTableItem.getValueAt(row, 3).toString();
		if(actualRate.trim().length() > 0)
		{
			if(actualRate.contains("-"))
			{
				actualRate = actualRate.substring(actualRate.indexOf("-")+1);
				lRefundFlag = true;
			}
			else
				lRefundFlag = false;
		}
		jTextRate.setText(actualRate);
		String quantity = jTableItem.getValueAt(row, 4).toString();
		if(quantity.trim().length() > 0)
		{
			if(quantity.contains("-"))
			{
				quantity = quantity.substring(quantity.indexOf("-")+1);
				lRefundFlag = true;
			}
			else
				lRefundFlag = false;
		}
		
		jTextQuantity.setText(quantity);
		String discountId = "";
		Object valueAtRow5 = jTableItem.getValueAt(row, 5);
		if(valueAtRow5 != null)
		{
			discountId = valueAtRow5.toString();
			if(discountId == null)
			{
				discountId = "";
			}
			else
				discountId = discountId.toUpperCase();
		}
		jComboDiscountID.setSelectedItem(discountId);
		
		Set discountIDlist = new TreeSet();
		discountIDlist.addAll(Arrays.asList(jComboDiscountID.getSelectedObjects()));
		
		Object  discountObject = jTableItem.getValueAt(row, 5);
		String defaultDiscountId = null;
		if(discountObject != null)
		{
			defaultDiscountId = discountObject.toString();
		}
		setDefaultDiscountID(defaultDiscountId);
		
		Object	objDiscPercentage = jTableItem.getValueAt(row, 6);
		String discountPercentage = null;
		if(objDiscPercentage == null)
			discountPercentage = "0.0";
		else
			discountPercentage = rounding.doubleToString(Double.parseDouble(objDiscPercentage.toString()));	
		jTextDiscountPercentage.setText(discountPercentage);
		
		Object couponObject = jTableItem.getValueAt(row, 16);
		if(couponObject == null)
			coupanId = "0";
		else
			coupanId = couponObject.toString();
		setFixCoupan();
		
		jTable = jTableItem;
		intTableRow = row;
		
		enhancedInformation =  itemTableHandler.getEnhacedInformationForItem(jTextUPC.getText());
		
		
	}
	
	public JLabel jLabelEnhancedInformation ;
	public JTextArea jTextEnhacedItemInformation;
	
	/**
	 * Verify-mode load: like setItemData with verification, plus it records the quantity limit and
	 * locks the coupon combo for refund rows. The discount percent cell must be present here,
	 * because it is parsed with no null check.
	 */
	public void _setDataVerfied(JTable jTableItem, int row,int itemsCount)
	{
		verifyItemData = true;
		jTextUPC.setText(jTableItem.getValueAt(row, 0).toString());
		jTextName.setText(jTableItem.getValueAt(row, 1).toString());
		String rate = jTableItem.getValueAt(row, 3).toString();
		if(rate.trim().length() > 0)
		{
			if(rate.contains("-"))
			{
				rate = rate.substring(rate.indexOf("-")+1);
				lRefundFlag = true;
			}
			else
				lRefundFlag = false;
		}
		jTextRate.setText(rate);
		actualRate = rate;
		String quantity = jTableItem.getValueAt(row, 4).toString();
		if(quantity.trim().length() > 0)
		{
			if(quantity.contains("-"))
			{
				quantity = quantity.substring(quantity.indexOf("-")+1);
				lRefundFlag = true;
			}
			else
				lRefundFlag = false;
		}
		
		jTextQuantity.setText(quantity);
		String discountId = "";
		Object valueAtRow5 = jTableItem.getValueAt(row, 5);
		if(valueAtRow5 != null)
		{
			discountId = valueAtRow5.toString();
			if(discountId == null)
			{
				discountId = "";
			}
			else
				discountId = discountId.toUpperCase();
		}
			jComboDiscountID.setSelectedItem(discountId);
			setDefaultDiscountID(discountId);
		
		
		jTextDiscountPercentage.setText(rounding.doubleToString(Double.parseDouble(jTableItem.getValueAt(row, 6).toString())));
		// Unlike the other loaders, a missing or empty coupon cell becomes "" here, so
		// setDefaultCoupanID selects nothing.
		if(jTableItem.getValueAt(row, 16) != null && jTableItem.getValueAt(row, 16).toString().length() >0)
			coupanId = jTableItem.getValueAt(row, 16).toString();
		else
			coupanId = "";
		
		setFixCoupan();
		jTable = jTableItem;
		intTableRow = row;
		maxItemsCanbeAdded = itemsCount ;
		previousItemCount =  Double.parseDouble(quantity);
		// The refund flag comes from the quantity check above, so only rows whose quantity carried
		// a minus sign lock the coupon combo.
		jComboCoupan.setEnabled(lRefundFlag?false:true);
		/**enhanced Information***/
		
		
		enhancedInformation =  itemTableHandler.getEnhacedInformationForItem(jTextUPC.getText());
	}
	
	/**
	 * Appends each given name to the columns vector.
	 */
	public void addColumns(String colName[])
	{
		for(int i = 0; i < colName.length; i++)
		columns.addElement(colName[i]);
	}
	
	/**
	 * Builds every widget with a null layout and fixed pixel bounds on a 1024x768 panel. It also
	 * wires the listeners that route clicks to the number pad, the keyboard and the button
	 * handlers.
	 */
	private void initComponents()
	{
		jPanel1 = new JPanel();
		jButtonSave = new JButton();
		jButtonVoid = new JButton();
		jLabel1 = new JLabel();
		jComboDiscountID = new JComboBox();
		jComboCoupan = new JComboBox();
		jTextQuantity = new JTextField();
		jTextRate = new JTextField();
		jTextName = new JTextField();
		jTextUPC = new JTextField();
		jButtonCancel = new JButton();
		jLabel2 = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		jLabel8 = new JLabel();
		jLabelMode = new JLabel();
		jTextDiscountPercentage = new JTextField();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();
		jCheckBoxEnableGiftReceipt = new JCheckBox();
		
		jTextEnhacedItemInformation = new JTextArea(5,24);
		jTextEnhacedItemInformation.setLineWrap(true);
		jLabelEnhancedInformation = new JLabel();
		jLablePercentage = new JLabel();
		
		// Null layout: every component's position comes from its setBounds call.
		getContentPane().setLayout(null);
		
		// The window close button does nothing, so the form can only be left through Save, Cancel
		// or Void.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setTitle("[POS] Item Edit");
		this.setResizable(false);
		
		
		jPanel1.setLayout(null);
		 // The "Training Mode" label is added only when the install's app mode is "training",
		 // ignoring case.
		 if (InstallSetup.APP_MODE!=null &&InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			 
			 jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
			 jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			 jLabelMode.setText("Training Mode");
			 jPanel1.add(jLabelMode);
			 jLabelMode.setBounds(900, 132, 200, 45);
		 }
		jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		ImageIcon saveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButtonSave.setIcon(saveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 20));
		jButtonSave.setBorderPainted(false);
		// Save is handled by SaveEditedItemAction, which is given this form.
		jButtonSave.addActionListener(SaveEditedItemAction.getSaveEditedItemAction(this));
		jPanel1.add(jButtonSave);
		jButtonSave.setBounds(689, 687, 105, 57);
		
		
		ImageIcon voidIcon = new ImageIcon("res/images/TrashCanSmall.jpg");
		jButtonVoid.setIcon(voidIcon);
		jButtonVoid.setBounds(680, 390, 60, 60);
		jButtonVoid.setBorderPainted(false);
		jButtonVoid.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonVoidActionPerformed(evt);
			}
		});
		
		jPanel1.add(jButtonVoid);
		
		jLabel1.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel1.setText("Edit Item ");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(290, 200, 120, 22);
		
		jComboDiscountID.setFont(new java.awt.Font("Arial", 1, 16));
		jComboModel = new DefaultComboBoxModel();
		jComboDiscountID.setModel(jComboModel);
		jComboDiscountID.setFont(new java.awt.Font("Arial", 1, 16));
		jComboDiscountID.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jTextDiscountIDKeyPressed(evt);
			}
		});
		// Choosing a discount fills the percentage from htRefundDiscount.
		jComboDiscountID.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jComboBoxRefundDiscountActionPerformed(evt);
			}
	
		});
		
		jComboDiscountID.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				jTextDiscountIDMouseClicked(evt);
			}
		});
		
		/*** Discount ID  *****/
		jPanel1.add(jComboDiscountID);
		jComboDiscountID.setBounds(550, 290, 190, 24);
		
		jComboCoupan.setFont(new java.awt.Font("Arial", 1, 16));
		jComboModel2 = new DefaultComboBoxModel();
		jComboCoupan.setModel(jComboModel2);
		
		jComboCoupan.setFont(new java.awt.Font("Arial", 1, 16));
		/*** Coupon *****/
		
		jPanel1.add(jComboCoupan);
		jComboCoupan.setBounds(550, 240, 190, 24);

		jCheckBoxEnableGiftReceipt.setFont(new java.awt.Font("Arial", 1, 16));
		jCheckBoxEnableGiftReceipt.setText("Gift Receipt     ");
		jCheckBoxEnableGiftReceipt.setHorizontalTextPosition(SwingConstants.LEFT);
		
		jPanel1.add(jCheckBoxEnableGiftReceipt);
		jCheckBoxEnableGiftReceipt.setBounds(436, 390, 230, 24);

		jTextQuantity.setFont(new java.awt.Font("Arial", 1, 16));
		jTextQuantity.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jTextQuantityKeyPressed(evt);
			}
		});
		jTextQuantity.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				
				jTextQuantityMouseClicked(evt);
				
			}
		});
		jPanel1.add(jTextQuantity);
		jTextQuantity.setBounds(180, 390, 95, 24);
		
		// Price starts read-only; formLoad opens it to roles with edit rights.
		jTextRate.setEditable(false);
		jTextRate.setFont(new java.awt.Font("Arial", 1, 16));
		jTextRate.addKeyListener(new KeyAdapter()
		{
			
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jTextRateKeyPressed(evt);
			}
		});
		jTextRate.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
					jTextRateMouseClicked(evt);
			}
		});
		
		jTextRate.addFocusListener(new FocusAdapter()
		{
			
			@Override
			public void focusLost(FocusEvent evt)
			{
				jTextFieldRateFocusLost(evt);
			}
		});
		jPanel1.add(jTextRate);
		jTextRate.setBounds(180, 340, 95, 24);
		
		jTextName.setFont(new java.awt.Font("Arial", 1, 16));
		jTextName.setEnabled(false);
		jTextName.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jTextNameKeyPressed(evt);
			}
		});
		
		jPanel1.add(jTextName);
		jTextName.setBounds(180, 290, 190, 24);
		
		jTextUPC.setFont(new java.awt.Font("Arial", 1, 16));
		jTextUPC.setEnabled(false);
		jTextUPC.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jTextUPCKeyPressed(evt);
			}
		});
		
		jPanel1.add(jTextUPC);
		jTextUPC.setBounds(180, 240, 190, 24);
		
		ImageIcon cancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
		jButtonCancel.setIcon(cancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 20));
		jButtonCancel.setBorderPainted(false);
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonCancelActionPerformed(evt);
			}
		});
		
		jPanel1.add(jButtonCancel);
		jButtonCancel.setBounds(508, 688, 105, 57);
		
		jLabel2.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel2.setText("UPC");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(90, 240, 68, 22);
		
		jLabel3.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel3.setText("Name");
		jPanel1.add(jLabel3);
		jLabel3.setBounds(90, 290, 81, 22);
		
		jLabel4.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel4.setText("Price");
		jPanel1.add(jLabel4);
		jLabel4.setBounds(90, 340, 75, 22);
		
		jLabel5.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel5.setText("Quantity");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(90, 390, 100, 22);
		
		jLabel6.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel6.setText("Discount");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(440, 290, 140, 22);
		
		jLabel7.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel7.setText("Percentage");
		jPanel1.add(jLabel7);
		jLabel7.setBounds(440, 340, 220, 22);
		
		jLabel8.setFont(new java.awt.Font("Arial", 1, 18));
		jLabel8.setText("Coupon");
		jPanel1.add(jLabel8);
		jLabel8.setBounds(440, 240, 120, 22);

		jLabelEnhancedInformation.setFont(new java.awt.Font("Arial", 1, 18));
		jLabelEnhancedInformation.setText("Enhanced Description");
		jPanel1.add(jLabelEnhancedInformation);
		jLabelEnhancedInformation.setBounds(90, 500, 200, 22);
		
		jTextEnhacedItemInformation.setFont(new java.awt.Font("Arial", 1, 16));
		jTextEnhacedItemInformation.setEditable(false);
		jTextEnhacedItemInformation.setWrapStyleWord(true);
		
		// When this runs during construction enhancedInformation has not been assigned yet, so the
		// area starts empty.
		if(enhancedInformation !=null && enhancedInformation.size()>0){
			jTextEnhacedItemInformation.setText((String) enhancedInformation.get(0));
		}else{
			jTextEnhacedItemInformation.setText("");
		}
		
		scroll = new JScrollPane (jTextEnhacedItemInformation);
		scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		scroll.setViewportView(jTextEnhacedItemInformation);
		scroll.setEnabled(false);
		scroll.setOpaque(true);
		
		jPanel1.add(scroll);
		scroll.setBounds(370, 500, 450, 105);

		jLablePercentage.setFont(new java.awt.Font("Arial", 1, 18));
		jLablePercentage.setText("%");
		jPanel1.add(jLablePercentage);
		jLablePercentage.setBounds(647, 340, 220, 22);
		
		jTextDiscountPercentage.setFont(new java.awt.Font("Arial", 1, 16));
		jTextDiscountPercentage.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				jTextDiscountPercentageMouseClicked(evt);
			}
		});
		jPanel1.add(jTextDiscountPercentage);
		jTextDiscountPercentage.setBounds(550, 340, 95, 24);
		
		ImageIcon supportIcon = null;
		// The support button's icon reflects whether live support is available when the form is
		// built.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);		
		jButtonSupport.setFont(new Font("Arial",1,18));		
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1,1, 1));
		jButtonSupport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		
		if(logoIcon != null)
		jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(100, 82, 110, 110);
	
		getContentPane().add(jPanel1);
		jPanel1.setBounds(0, 0, 1024, 768);
		// Function-key bindings are attached to the panel once every component has been added.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		
		pack();
	}
	
	private void jTextFieldRateFocusLost(FocusEvent evt)
	{
	}
	
	/**
	 * Loads the field into the shared number pad, shows it, and places it at this frame's top-left
	 * corner.
	 */
	public void setNumberPad(JTextField textField) {
		jFrameNumberPad._setData(textField);
		jFrameNumberPad.setVisible(true);

		jFrameNumberPad.setLocation(JFrameItemRowEdit.this.getBounds().x, JFrameItemRowEdit.this.getBounds().y);
		
	}

	
	/**
	 * Price entry opens the number pad only while flag is set.
	 */
	private void jTextRateMouseClicked(MouseEvent evt)
	{
		if(flag)
		{
			setNumberPad(jTextRate);
		}
	}
	
	/**
	 * With tempFlag set, a click only re-locks the field instead of opening the pad.
	 */
	private void jTextDiscountPercentageMouseClicked(MouseEvent evt)
	{
		if(tempFlag)
			jTextDiscountPercentage.setEditable(false);
		else
		setNumberPad(jTextDiscountPercentage);
	}
	
	/**
	 * Drops edit permission and restores the price text to the value loaded from the table,
	 * discarding any typed change.
	 */
	public void resetValues()
	{
		flag = false;
		FlagItemEditRate = false;
		if(actualRate!=null)
			jTextRate.setText(actualRate);
	}
	
	/**
	 * Cases in order: no discount right disables the discount controls; tempFlag keeps the
	 * percentage read-only; with flag clear and without the "102"/"4" access right, a supervisor
	 * approval dialog opens and this frame is disabled until it is handled.
	 */
	private void jTextDiscountIDMouseClicked(MouseEvent evt)
	{
		if(!tempDiscountFlag)
		{
			 jComboDiscountID.setEnabled(false);
			 jTextDiscountPercentage.setEditable(false);
			 jTextDiscountPercentage.setEnabled(false);
		}     
		else if(tempFlag)
		{   
			jTextDiscountPercentage.setEditable(false);
			
		}
		else if(!flag)
		{   
			if(!UserManagement.getInstance().checkAccessRights("102", "4"))
			{	
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 1);
				csa.setVisible(true);
				this.setEnabled(false);
			}
		}
		else
		{   
			_logger.debug("item row edit in ELSE block  ");
		}
		
	}

	
	/**
	 * Unlocks both discount controls and marks the rate as editable; it blocks the calling thread
	 * for one second before setting flag.
	 */
	public void setTextFields()
	{
		FlagItemEditRate = true;
		 jComboDiscountID.setEnabled(true);
		 jTextDiscountPercentage.setEnabled(true);
		 jComboDiscountID.setEditable(true);
		 jTextDiscountPercentage.setEditable(true);
		 try
		{
			Thread.sleep(1000);
		} catch (InterruptedException ex)
		{
			
			ex.printStackTrace();
		}
		 flag = true; 
	}
	
	private void jTextQuantityMouseClicked(MouseEvent evt)
	{
		setNumberPad(jTextQuantity);
		
		
	}
	
	/**
	 * Looks up the selected description in htRefundDiscount and shows its rate; for example an
	 * entry mapped to {id, "15", type} puts "15" in the percentage field. "Full Value" or a blank
	 * entry resets it to "0".
	 */
	private void jComboBoxRefundDiscountActionPerformed(ActionEvent evt)
	{
		String refundDiscount = jComboModel.getSelectedItem().toString();
		if(refundDiscount.trim().length()>0 && !refundDiscount.trim().equals("Full Value"))
		{
			String[] refundValueRateId = (String[]) htRefundDiscount.get(refundDiscount);
			
			jTextDiscountPercentage.setText(refundValueRateId[1]);
		}
		else
		{
			jTextDiscountPercentage.setText("0");
		}
	}

	private void jTextDiscountIDKeyPressed(KeyEvent evt)
	{
	}
	
	private void jTextQuantityKeyPressed(KeyEvent evt)
	{
	}
	
	private void jTextRateKeyPressed(KeyEvent evt)
	{
	}
	

	/**
	 * Loads the field into the on-screen keyboard, shows it, and places it at this frame's
	 * top-left corner.
	 */
	public void setData(JTextField field)
	{
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setVisible(true);
		jFrameKeyboard.setLocation(JFrameItemRowEdit.this.getBounds().x, JFrameItemRowEdit.this.getBounds().y);
	}

	private void jTextNameKeyPressed(KeyEvent evt)
	{
		setData(jTextName);
		
	}

	private void jTextUPCKeyPressed(KeyEvent evt)
	{
		setData(jTextUPC);
	}
	
	/**
	 * FormName must be set through setFormName first. The parent is shown again full screen before
	 * this form is disposed, and the two sale forms also get their focus restored.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt)
	{
		flag = false;
		if (FormName.equals("JFrameRefundSale"))
		{
		 parent.setVisible(true);
		 parent.setWindowFull(graphicsDevice);
		 dispose();
		}
		else if (FormName.equals("JFrameNormalSale"))
		{
		  parent.setVisible(true);
		 parent.setWindowFull(graphicsDevice);
		 ((JFrameNormalSale)parent).setCustomFocus();
		 dispose();
		}
		else 
		{
		
		    ((JFrameExchangeSale) parent).setVisible(true);
			((JFrameExchangeSale) parent).setWindowFull(graphicsDevice);
			((JFrameExchangeSale) parent).setCustomFocus();
			dispose();
			
		}
	}
	
	/**
	 * Removes the edited row from the parent's table and recalculates totals, with per-form
	 * extras. The shared cleanup after the branches runs for every form name.
	 */
	private void jButtonVoidActionPerformed(ActionEvent evt)
	{
		flag = false;
		if (FormName.equals("JFrameRefundSale"))
		{
			((JFrameRefundSale) parent).deleteRow(intTableRow);
			((JFrameRefundSale) parent).CalculateTotals();
			((JFrameRefundSale) parent).setVisible(true);
			((JFrameRefundSale) parent).setWindowFull(graphicsDevice);
			dispose();
		}
		else if (FormName.equals("JFrameNormalSale"))
		{
			((JFrameNormalSale) parent).deleteRow(intTableRow);
			TransactionFactory.getInstance().setMessageClearFlag(intTableRow,false);
			((JFrameNormalSale) parent).CalculateTotals();
			((JFrameNormalSale) parent).setVisible(true);
			((JFrameNormalSale) parent).setWindowFull(graphicsDevice);
			((JFrameNormalSale) parent).setCustomFocus();
			dispose();
		}
		else if (FormName.equals("jFrameExchangeSale"))
		{
			((JFrameExchangeSale) parent).deleteRow(intTableRow);
			((JFrameExchangeSale) parent).CalculateTotals();
			((JFrameExchangeSale) parent).setVisible(true);
				((JFrameExchangeSale) parent).setWindowFull(graphicsDevice);
				((JFrameExchangeSale) parent).setCustomFocus();
				((JFrameExchangeSale) parent).setRefundFlags(true);
				dispose();
				
				// With a customer pole display attached, it shows "Transaction voided" and lowers
				// the parent's chk counter by one.
				if(cp.isPolePresent()) {
					cp.clearDisplay();
					cp.writeCustomerPoleDisplay("Transaction voided");
					// Decrement the parent's chk counter after the void.
					int chk = ((JFrameExchangeSale) parent).getChk(); 
					((JFrameExchangeSale) parent).setChk(chk-1);
				}
		}
		// Clears the item's gift-receipt entry by UPC, updates the items-sold total, reruns the
		// promotion check on the parent's table, and clears the per-row maps for the removed row.
		TransactionFactory.getListOfGiftReceiptItems().remove(jTextUPC.getText());
		TransactionFactory.getInstance((JFrameExchangeSale) parent).setTotalItemSold();
		((JFrameExchangeSale) parent).promotionalChk(((JFrameExchangeSale) parent).getTransactionTable());
		TransactionFactory.getInstance().clearMaps(intTableRow);
	}

	
	/**
	 * Adds "Full Value" first, then stores in htCoupan each price-book coupon whose schedule
	 * matches today, and lists the stored names in sorted order.
	 */
	public void loadCoupanCombo()
	{
		String coupanId = null;
		String coupanName = null;
		String coupanAmt = null;
		String repeats = null;
		String repeatson = null;
		
		jComboModel2.addElement("Full Value");
		CouponDetails couponDetails = new CouponDetails();
		CoupanTableHandler couponTableHandler = new CoupanTableHandler();
		List<String[]> details =couponTableHandler.obtainPiceBookCouponForDiscountCombo(customerNumber); 
		
		if (details != null)
		{
			
			Iterator it = details.iterator();
			while(it.hasNext())
			{
				String[] data = (String[])it.next();
				coupanId =data[0];
				if(data[1] != null && data[1].trim().length()>0)
					coupanName =data[1];
				else
					coupanName =data[1];
				coupanAmt =data[2];
				repeats = data[7];
				repeatson = data[8];
				
				String[] rateValue = new String[7];
				rateValue[0] = coupanId;
				rateValue[1] = coupanAmt;
				// Only the text before the first space of the start and end values is kept.
				rateValue[2] = (data[3].split(" ")[0]).toString();
				rateValue[3] = (data[4].split(" ")[0]).toString();
				rateValue[4] =data[7];
				rateValue[5] =data[8];
				rateValue[6] =data[9];
				Calendar calendar = Calendar.getInstance();
			    java.util.Date lNow = new java.util.Date();
			    String lStartDate = rateValue[2];
			    String lEndDate = rateValue[3];
			    boolean enddateflag = false;
			    
			    String Repeats = rateValue[4];
			    String RepeatsOn = rateValue[5];
			    if(lEndDate!= null && lEndDate.length()>1)
			    	enddateflag = true;
			    long lcdate = System.currentTimeMillis()/1000;
			    	
					// WEEKLY coupons match when RepeatsOn contains today's Calendar day number
					// (Sunday is 1), so Tuesday's "3" matches "2,3". MONTHLY coupons are matched
					// by TransactionFactory.checkRepeatsOn with the day of the month, DAILY
					// coupons always match, and any other value is never stored.
					if(Repeats.equalsIgnoreCase("WEEKLY")) {
						
						String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
							if(RepeatsOn != null &&  RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
								htCoupan.put(coupanName, rateValue);
							}
							else
							{
								_logger.debug("Doesn't Matches...");
							}
							
					} else if(Repeats.equalsIgnoreCase("MONTHLY")) {
							
							String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
							
							if(TransactionFactory.getInstance().checkRepeatsOn(RepeatsOn,current_day_of_month.subSequence(0, current_day_of_month.length()).toString())) {
							
								htCoupan.put(coupanName, rateValue);
							}
							else
							{
								_logger.debug("Doesn't Matches...");
							}
					} else if(Repeats.equalsIgnoreCase("DAILY")) {
						htCoupan.put(coupanName, rateValue);
					}
					
				// Runs the same schedule check a second time; Hashtable.put with an equal key
				// replaces the value, so a matching coupon is still stored once.
				if(Repeats.equalsIgnoreCase("WEEKLY")) {
					
					String current_day_of_week = Integer.toString(calendar.get(Calendar.DAY_OF_WEEK));
						if(RepeatsOn != null &&  RepeatsOn.contains(current_day_of_week.subSequence(0, current_day_of_week.length()))) {
							htCoupan.put(coupanName, rateValue);
						}
						else
						{
							_logger.debug("Doesn't Matches...");
						}
						
				} else if(Repeats.equalsIgnoreCase("MONTHLY")) {
						
						String current_day_of_month = Integer.toString(calendar.get(Calendar.DAY_OF_MONTH));
						
						if(TransactionFactory.getInstance().checkRepeatsOn(RepeatsOn,current_day_of_month.subSequence(0, current_day_of_month.length()).toString())) {
						
							htCoupan.put(coupanName, rateValue);
						}
						else
						{
							_logger.debug("Doesn't Matches...");
						}
				} else if(Repeats.equalsIgnoreCase("DAILY")) {
					
					htCoupan.put(coupanName, rateValue);
				}
			}
			
		
			if (htCoupan != null && !htCoupan.isEmpty())
			{ 
				// A TreeSet gives the combo the coupon names in natural string order after "Full
				// Value".
				Set setCoupan = new TreeSet();
				setCoupan.addAll(htCoupan.keySet());
				Iterator iterator = setCoupan.iterator();
				while (iterator.hasNext())
				{
					jComboModel2.addElement(iterator.next());
				}
			}
		}	
	
	}
	
	private void setCouponCombo(String value)
	{
		jComboCoupan.setSelectedItem(value);
	}
	
	/**
	 * An automatic coupon array with exactly three entries wins: its third entry is selected and
	 * the combo is locked. Otherwise the row's coupon id is mapped to a name.
	 */
	public void setFixCoupan() {
		String lArr[] = JFrameAutoCoupon.getAutomaticCoupon();
		if(lArr!=null && lArr.length == 3)
		{
			String lCouponDesc = lArr[2];
			setCouponCombo(lCouponDesc);
			jComboCoupan.setEnabled(false);
		}else
		setDefaultCoupanID(coupanId);
	}
	
	public void loadDiscountCombo()
	{
		// Rebuilt on each call, so earlier entries are dropped from the map, though the combo
		// model is only ever appended to.
		htRefundDiscount = new Hashtable();
		
		String discountId = null;
		String discountDescription = null;
		String discountRate = null;
		String discountType = null;
		jComboModel.addElement("Full Value");
		DiscountDetails discountDetails = new DiscountDetails();
		DiscountTableHandler discountTableHandler = new DiscountTableHandler();
		ArrayList discountReasonsList =discountTableHandler.obtainPiceBookDiscountForDiscountCombo(customerNumber);
		
		if(discountReasonsList != null)
		{
			Iterator it = discountReasonsList.iterator();
			while(it.hasNext())
			{
				String[] data = (String[])it.next();
				discountId =data[0];
				// Descriptions are upper-cased so they match the selection made by
				// setDefaultDiscountID; two ids with the same description keep only the later
				// one's values.
				if(data[1] != null && data[1].trim().length()>0)
					discountDescription =data[1].toUpperCase();
				else
					discountDescription =data[1];
				discountRate =data[2];
				discountType =data[3];
				
				
				
				String[] rateValue = new String[3];
				rateValue[0] = discountId;
				rateValue[1] = discountRate;
				rateValue[2] = discountType;
				
				htRefundDiscount.put(discountDescription, rateValue);
			}
			
			if (htRefundDiscount != null && !htRefundDiscount.isEmpty())
			{
				Set setRefundDiscount = new TreeSet();
				setRefundDiscount.addAll(htRefundDiscount.keySet());
				Iterator iterator = setRefundDiscount.iterator();
				while (iterator.hasNext())
				{
					jComboModel.addElement(iterator.next());
				}
		
			}
		}
		
	}
	
	/**
	 * Builds an id-to-description map from the price-book discounts and selects the matching
	 * upper-cased description. A null, blank or unknown id leaves the current selection unchanged.
	 */
	public void setDefaultDiscountID(String pID)
	{
		DiscountDetails discountDetails = new DiscountDetails();
		ArrayList discountReasonsList = discountDetails.getPriceBookDiscountDetails(customerNumber);
		HashMap<String, String> lMap = new HashMap<String, String>();
		
		if (discountReasonsList != null)
		{
			Iterator it = discountReasonsList.iterator();
			while(it.hasNext())
			{
				String[] data = (String[])it.next();
				lMap.put(data[0], data[1]);
			}
			
		  if(pID != null && pID.trim().length()>0)
		  {	
			String discDesc  = lMap.get(pID);
			if(discDesc!=null && discDesc.trim().length()>0)
				jComboDiscountID.setSelectedItem(discDesc.toUpperCase());
		  }
		}
	}
	
	/**
	 * Maps a coupon id to its name through the price-book coupons and selects it. Unlike
	 * discounts, the name is not upper-cased, which matches the raw names loadCoupanCombo adds;
	 * null, blank or unknown ids select nothing.
	 */
	public void setDefaultCoupanID(String pID)
	{
		CouponDetails coupanDetails = new CouponDetails();
		List<String[]> details = coupanDetails.getPriceBookCouponDetails(customerNumber);
		HashMap<String, String> lMap = new HashMap<String, String>();
		
		if (details != null)
		{
			Iterator it = details.iterator();
			while(it.hasNext())
			{
				String[] data = (String[])it.next();
				lMap.put(data[0], data[1]);
			}

			if(pID != null && pID.trim().length() > 0)
			{
				String discDesc =  lMap.get(pID);
				if(discDesc != null && discDesc.trim().length() > 0)
					setCouponCombo(discDesc);
			}
		}
		
	}
	
	
	/**
	 * Acts only when live support is available, and first takes this frame out of always-on-top.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt)
	{
		if(Miscellaneous.isLiveSupportAvailable()){		
			setAlwaysOnTop(false);
		SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
		lSupportTypeSelection.setVisible(false);
		}
	}
	
	/**
	 * Enhanced description rows for the loaded UPC, fetched by each set-data method.
	 */
	ArrayList enhancedInformation ;
	
	/**
	 * Unsigned price copied from the table, used by resetValues to undo price edits.
	 */
	public String actualRate ;
	private String coupanId;
	public JCheckBox jCheckBoxEnableGiftReceipt;
	public String currentRate;
	public JLabel jLablePercentage;
	ItemTableHandler itemTableHandler =new ItemTableHandler();
	private JScrollPane scroll;
	private JButton jButtonSupport;
	private JButton jButtonCancel;
	private JButton jButtonLogo;
	private JButton jButtonSave;
	private JButton jButtonVoid;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabelMode;
	private JPanel jPanel1;
	public JComboBox jComboDiscountID;
	public JComboBox jComboCoupan;
	public JTextField jTextDiscountPercentage;
	public JTextField jTextName;
	public JTextField jTextQuantity;
	public JTextField jTextRate;
	public JTextField jTextUPC;


}
