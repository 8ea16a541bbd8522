package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.SuspendedTransactions;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {
	private static final long serialVersionUID = 7403716010372922745L;
	public String giftCardNumber = null;
	private JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	private POSTransaction transactionObj = null;
	Vector rows;
	Vector columns;
	DefaultTableModel tabModel;
	JFrameSpeedKeys jFrameSpeedKeys = null;
	private String strSpeedKeysItem = null;
	JFrameFindCustomer jFrameFindCustomer = null;
	private Store storeObj = null;
	private SuspendedTransactions suspenedTxnObj = null;
	double highAmt = 0.00;
	double lowAmt = 0.00;
	int defaultQty = 0;
	boolean printOnSave = true;
	int  rounding_2 = 0;
	boolean taxExmptSales = true;
	rounding df = new rounding();
	JFrameNumberPad jFrameNumberPad = null;
	private String title = "NormalSale";
	int flagNormalSale = 1; ;
	boolean flag = false;
	private double taxOfTransaction = 0;
	boolean  preventCheckPrint,
	preventGiftPrint,
	preventCreditPrint,
	preventDebitPrint;
	boolean saAddInvFlag = false;
	private boolean saAddInvFlagCSA = true;
	private int saCSAframeCount = 0;
	boolean saTaxExemptFlag = false;
	boolean saTaxExemptONFlag = true;
	boolean jTextFieldCouponDiscountFlag = false;
	boolean saRefundFlag = false;
	boolean  tempFlag  = false;
	boolean refundFlag = false; 
	private String strCardHolderName = "";
	private boolean isPoleDisplayAttached = false;
	private CustomerPoleDisplay PoleDisplay = null;
	private String ActivePaymentGateway = null;
	boolean  flagRelatedItemsAccessed = false;
	DecimalFormat lDF = new DecimalFormat("#########0.00");
	// discount description -> {discount id, discount rate}
	private Hashtable htRefundDiscount = new Hashtable();
	private Hashtable htRefundDiscountRate = new Hashtable();
	private JButton jButtonAddCustomer;
	private JButton jButtonAddInventory;
	private JButton jButtonAddItem;
	private JButton jButtonCashSale;
	private JButton jButtonPackageSale;
	private JButton jButtonCheck;
	private JButton jButtonCreditCard;
	private JButton jButtonDebitCard;
	private JButton jButtonExit;
	private JButton jButtonFindCustomer;
	private JButton jButtonGift;
	private JButton jButtonLogo1;
	private JButton jButtonPriceLookup;
	private JButton jButtonRefundSale;
	private JButton jButtonSearch;
	private JButton jButtonSpeedKeys;
	private JButton jButtonQoh;
	private JButton jButtonSplitTender;
	private JButton jButtonVoid;
	private JButton jButtonSuspend;
	private JButton jButtonResume;
	private JButton jButtonGiftInq;
	private JCheckBox jCheckBoxTaxExempt;
	public JCheckBox jCheckBoxSaleDiscount;
	private JComboBox jComboDiscountID;
	private DefaultComboBoxModel jComboModel;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabelCustomer;
	private JLabel jLabelDiscount;
	private JLabel jLabelFixDiscount;
	private JLabel jLabelItemTotal;
	private JLabel jLabelNetTotal;
	private JLabel jLabelTax;
	private JLabel jLabelComment;
	private JPanel jPanelSales;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPaneItems;
	private JTable jTable1;
	private JTable jTableItems;
	private JTable jTableItemsBackup;
	private JTextField jTextFieldCustomer;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldDiscount;
	private JTextField jTextFieldDiscountCode;
	private JTextField jTextFieldDiscountPercentage;
	private JTextField jTextFieldFixDiscount;
	private JTextField jTextFieldFixDiscountCode;
	private JTextField jTextFieldItemTotal;
	private JTextField jTextFieldNetTotal;
	private JTextField jTextFieldReferenceNumber;
	private JTextField jTextFieldTax;
	private JTextField jTextFieldTaxCode;
	private JTextField jTextItemTotalwoTax;
	private JTextField jTextVendor;
	private JTextField jTextComment;
	private JLabel jLabelMode;
	private JButton jButtonSupport;

	public JFrameNormalSale(){
		jTextVendor.requestFocus();
	}
	/**
	 * The active gateway is read before anything else because both this constructor and formLoad
	 * branch on it. A null gateway would fail at the equals calls.
	 */
	public JFrameNormalSale(JFrameParent parentObj,GraphicsDevice graphicsDevice){

		ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		initComponents();
		loadDiscountCombo();
		setWindowFull(graphicsDevice);	
		setContentPane(wrapInBackgroundImage(jPanelSales,
				new ImageIcon("res/images/transac_normalsale_back.jpg"))); // NOI18N
		jButtonSpeedKeys.setMnemonic(KeyEvent.VK_F1);
		parent = parentObj;
		transactionObj = new POSTransaction();
		// The frame listens to its own table model so that edits to the table reach tableChanged.
		jTableItems.getModel().addTableModelListener(this);
		Constants.logger.debug("POS Transaction");
		jFrameKeyboard = new JFrameKeyboard(this);
		jFrameNumberPad = new JFrameNumberPad(this);
		storeObj = new Store();
		storeObj.getTransactionSettings();
		highAmt =   storeObj.getHighAmount();
		lowAmt =  storeObj.getLowAmount(); 
		// The store's default quantity is truncated to an int, so 2.9 becomes 2.
		defaultQty =  (int) (storeObj.getDefaultQty()); 
		printOnSave =   storeObj.isPrintOnSave();
		storeObj.getPCChargeSettings();
		preventCheckPrint = storeObj.isCheckVerifPrevent();
		preventGiftPrint = storeObj.isGiftVerifPrevent();
		preventCreditPrint = storeObj.isCreditVerifPrevent();
		preventDebitPrint = storeObj.isDebitVerifPrevent();
		rounding_2 = storeObj.getRounding();
		// With AUTH.NET as the gateway, the credit and debit flags are re-read from its settings
		// and check and gift are always set to true, overriding the values loaded above.
		if (ActivePaymentGateway.equals("AUTH.NET"))
		{
			storeObj.getADNSettings();
			preventCreditPrint = storeObj.isCreditVerifPrevent();
			preventDebitPrint = storeObj.isDebitVerifPrevent();
			preventCheckPrint = true;
			preventGiftPrint = true;
		}
		jTextVendor.requestFocus();
		suspenedTxnObj = new SuspendedTransactions();
		// Suspend and Resume are mutually exclusive. When a suspended record exists, only Resume
		// is available; otherwise only Suspend is.
		if(suspenedTxnObj.isRecExists())
			jButtonSuspend.setEnabled(false);
		else
			jButtonResume.setEnabled(false);
		formLoad();
		// This runs after formLoad because formLoad enables the tax exempt box for most roles.
		// When the store forbids tax exempt sales, this step disables it again.
		taxExmptSales =  storeObj.isTaxExmptSales();
		if(!taxExmptSales) {
			jCheckBoxTaxExempt.setSelected(false);
			jCheckBoxTaxExempt.setEnabled(false);
		}

	}

	/**
	 ** this method is used to set UPC value 
	 */
	@Override
	public void setUPC(String strBarCode){
		Constants.logger.debug("In setUPC Method Iteam LookUp Frame.");
		// The scanned code is trimmed before it is shown and searched. Hiding and then showing the
		// frame brings it back to the front after the scanner input.
		strBarCode = strBarCode.trim();
		this.jTextVendor.setText(strBarCode);
		this.setVisible(false);
		this.setVisible(true);
		customSerach(strBarCode);
	}
	/**
	 ** Focuses the item entry field and disables suspend/resume while a split tender is incomplete.
	 */        
	public void setCustomFocus(){
		jTextVendor.requestFocus();
		// A split tender still in progress must not be suspended or resumed, so both buttons stay
		// disabled until the flag clears; nothing here re-enables them.
		if (JFrameMultiSplitTender.isTxnInComplete ){
			jButtonSuspend.setEnabled(false);
			jButtonResume.setEnabled(false);
		}
	}

	/**
	 ** Returns the trimmed cost, or "0" when it is missing.
	 */
	public String getUnitCost(String pStr){
		// A blank value, or the literal text "null" in any case, counts as missing and becomes
		// "0", so later numeric parsing always receives a number.
		if(pStr != null  && pStr.trim().length() > 0  && !pStr.trim().equalsIgnoreCase("null")){
			return pStr.trim();
		}
		else
			return "0";
	}
	/**
	 ** Looks up the items matching the given UPC or item ID and adds them to the table. 
	 */
	public void customSerach(String searchkey){
		try{
			String itemId = null;
			String upc = null;
			String sellingPrice = null;
			String couponId = null ;
			String coupondesc = null;
			String discountId = null;
			String discountRate = null;
			String taxId = null;
			String taxRate1 = null;
			String taxRate2 = null;
			String dependent = null;
			String minTaxable = null;
			String minTaxable2 = null;
			String itemName = null;
			String costprice =null;
			String columnName = "UPC";
			String columnName2 = "ItemID";
			Item item = new  Item();
			PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
			ItemTableHandler itemTable = new ItemTableHandler();
			// Matches are looked up by UPC and by ItemID using the same key. A null list means no
			// match, and every matching item is added, so one key can add several rows.
			ArrayList aList = item.getData2(columnName.trim(),columnName2.trim(), searchkey);
			if(aList != null){
				for(Iterator  listIterator = aList.iterator(); listIterator.hasNext();){
					String[] data = (String[])(String[])listIterator.next();
					itemId = data[0];
					upc =   data[1];
					priceBookDetailsBean = itemTable.getPriceBookeDetails(upc,data[2],"");
					sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice().doubleValue());
					if (priceBookDetailsBean.getDiscountId()!=null) {
						discountId =  Long.toString(priceBookDetailsBean.getDiscountId().longValue());
					} else {
						discountId = "";
					}
					if (priceBookDetailsBean.getDiscountRate() != null) {
						discountRate = Double.toString(priceBookDetailsBean.getDiscountRate().doubleValue());
					} else {
						discountRate = "0";
					}
					couponId = "";
					coupondesc = "0";
					taxId=data[5];
					try{
						// An item whose field 12 is "1" or "true", ignoring case and surrounding
						// spaces, is added with both tax rates set to "0". Any other value uses
						// fields 6 and 7.
						if (data[12]!=null && (( data[12].trim().equalsIgnoreCase("1") ) || (data[12].trim().equalsIgnoreCase("true")) )) {
							taxRate1="0";
							taxRate2="0";
						}
						else {
							taxRate1=data[6];
							taxRate2=data[7];
						}
					}catch(Exception lExp){
						taxRate1=data[6];
						taxRate2=data[7];
					}
					dependent = data[8];
					minTaxable = data[9];
					minTaxable2 = data[17];
					itemName =  data[10];
					costprice  = getUnitCost(data[11]);
					// When the sale discount box is ticked, the selected discount replaces the
					// price book discount. It applies only when both the id and the rate are
					// non-blank.
					if ((this.jCheckBoxSaleDiscount != null) && (this.jCheckBoxSaleDiscount.isSelected())) {
						String[] newDiscount = this.getDiscount();
						if ((newDiscount != null) && (newDiscount[0] != null) && (newDiscount[0].trim().length() > 0) && (newDiscount[1] != null) && (newDiscount[1].trim().length() > 0)) {					
							discountId = newDiscount[0];
							discountRate = newDiscount[1];
						}
					}
					addRow(itemId, upc , itemName , sellingPrice , discountId , discountRate ,
							taxId , taxRate1 , taxRate2 , dependent ,minTaxable ,"1", couponId, coupondesc,costprice,"0","0",minTaxable2);  
				}
				jTextVendor.requestFocus();
			}else{
				JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATA_MESSAGE);
				this.jTextVendor.setText("");
				jTextVendor.requestFocus();
			}
			// Totals are recalculated even when nothing matched, so the displayed totals always
			// reflect the current rows.
			CalculateTotals();
			jTextVendor.requestFocus();
		}catch(Exception e){
			Constants.logger.debug("Exception ItemLookup " + e);}
		jTableItems.validate();
		// The target rectangle starts just below the last row, so the table scrolls to show the
		// newest entry. For example, 8 rows of height 16 scroll to y = 128.
		Rectangle rect = new Rectangle(0, jTableItems.getRowCount() * jTableItems.getRowHeight(),700,500);
		jTableItems.scrollRectToVisible(rect);
	}
	/**
	 ** Applies the user role privileges, hides the internal table columns
	 ** and enables the payment buttons configured for the active gateway.
	 */
	public void formLoad(){
		//** Call user privileges
		if (UserManagement.getInstance().getRoleID().equals("11")){
			flag = false;
			saRefundFlag = false;
			saAddInvFlag = false;
			saTaxExemptFlag = false;
			jCheckBoxTaxExempt.setEnabled(false);
			jTextFieldCouponDiscountFlag = false;
			jTextFieldFixDiscount.setEnabled(false);
			jTextFieldDiscountPercentage.setEnabled(false);
			jTextFieldDiscountPercentage.setEditable(false);
			jCheckBoxSaleDiscount.setEnabled(false);
			jButtonAddInventory.setEnabled(true);
		}else if(UserManagement.getInstance().getRoleID().equals("8")
				|| UserManagement.getInstance().getRoleID().equals("9")){
			flag = false;
			saRefundFlag = false;
			saAddInvFlag = false;
			saTaxExemptFlag = true;
			jTextFieldCouponDiscountFlag = true;
			jCheckBoxTaxExempt.setEnabled(true); 
			jButtonAddInventory.setEnabled(true);
		}else{
			flag = true;
			saRefundFlag = true;
			saAddInvFlag = true;
			saTaxExemptFlag = true;
			jTextFieldCouponDiscountFlag = true;
			jCheckBoxTaxExempt.setEnabled(true); 
			jButtonAddInventory.setEnabled(true);
		}
		jTextVendor.setVisible(true);
		jTextVendor.requestFocus();
		try{
			// These columns carry internal values such as ids and tax data. They stay in the model
			// for addRow to read back, but are shown with zero width.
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
			HideColumn(14);
			HideColumn(16);
			HideColumn(17);
			HideColumn(18);
			HideColumn(19);
			jTextFieldCustomerID.setVisible(false);
			ArrayList list = storeObj.getPcChargeSettings();
			if (ActivePaymentGateway.equals("AUTH.NET"))
			{
				list =  storeObj.getADNPaymentSetting();  
			}
			// Each row of settings sets every payment button, so when the list has several rows
			// the last row decides. An empty list leaves the buttons as they were.
			for(Iterator it = list.iterator(); it.hasNext(); ){
				String[] data = (String[])(String[])it.next();
				String creditCardPayment = data[0];//Contains 1/0
				String debitCardPayment = data[1];//Contains 1/0
				String giftCardPayment = data[2];//Contains 1/0
				String checkPayment = data[3];//Contains 1/0

				if(creditCardPayment == "1" || creditCardPayment.equals("1"))
					jButtonCreditCard.setEnabled(true);//Enable Credit Card
				else
					jButtonCreditCard.setEnabled(false);//Disables the Button Credit
				if(debitCardPayment== "1" || debitCardPayment.equals("1"))
					jButtonDebitCard.setEnabled(true);//Enable Debit Card
				else
					jButtonDebitCard.setEnabled(false);
				if(giftCardPayment== "1" || giftCardPayment.equals("1"))
					jButtonGift.setEnabled(true);//Enable Gift Card
				else
					jButtonGift.setEnabled(false);
				if(checkPayment== "1" || checkPayment.equals("1"))
					jButtonCheck.setEnabled(true);//Enable Check
				else
					jButtonCheck.setEnabled(false);
				// Split tender is enabled when at least one payment type is enabled, and disabled
				// when none is.
				if(creditCardPayment== "1" ||  creditCardPayment.equals("1")||
						debitCardPayment== "1" ||  debitCardPayment.equals("1")||
						giftCardPayment== "1" ||   giftCardPayment.equals("1")||
						checkPayment== "1" ||   checkPayment.equals("1"))
					jButtonSplitTender.setEnabled(true);//Enable Split Tender
				else
					jButtonSplitTender.setEnabled(false);
			}

		}catch(Exception e){ 
			Constants.logger.debug(" Exception Normal sale form loading " + e);}   

	}
	/**
	 * Both the maximum and minimum widths are set to zero so the column cannot be resized back
	 * into view. This is done on the table's column model and on the header's.
	 */
	private void HideColumn(int iColumn){
		// Hides a column by collapsing its width to zero
		jTableItems.getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTableItems.getColumnModel().getColumn(iColumn).setMinWidth(0);
		jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
		jTableItems.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
	}
	/**
	 * This always returns String.class, whatever the model reports, so every cell is treated as
	 * text.
	 */
	public Class getColumnClass(int column) {
		Class dataType = tabModel.getColumnClass(column);
		dataType = String.class;
		return dataType;
	}
	/**
	 ** Method will helps to add the columns to Table.
	 */
	public void addColumns(String[] colName) {
		for(int i=0;i<colName.length;i++){
			columns.addElement(colName[i]);
		}
	}

	/**
	 ** Applies the selected sale discount, if any, and appends the item row.
	 ** Once the table holds more than five rows it is rebuilt from its current contents.
	 */
	public void addRow(String itemid, String UPC, String Name, String SellingPrice, 
			String DiscountID, String DiscountRate, 
			String TaxID, String TaxRate1, 
			String TaxRate2, String Dependant,  
			String MinTaxable,  String pCostPrice, String calcTaxRate1, String calcTaxRate2, String minTaxable2) {

		if ((this.jCheckBoxSaleDiscount != null) && (this.jCheckBoxSaleDiscount.isSelected())) {    
			// An empty combo model is reloaded before reading the selection, so getSelectedItem
			// has entries to choose from.
			if ((this.jComboModel != null) && (this.jComboModel.getSize() <= 0))  	this.reLoadDiscountCombo();
			String selectedDiscount = this.jComboModel.getSelectedItem().toString();
			// "SELECT" is the placeholder entry and an empty entry means none is chosen. In both
			// cases the discount passed in is kept.
			if ((selectedDiscount.trim().length() > 0) && (!selectedDiscount.trim().equalsIgnoreCase("SELECT"))) {
				// Each value is a two-element array holding the discount id and the rate, keyed by
				// the description shown in the combo.
				String[] rateValue = (String[]) this.htRefundDiscount.get(selectedDiscount);
				if ((rateValue != null) && (rateValue[0] != null) && (rateValue[0].trim().length() > 0) && (rateValue[1] != null) && (rateValue[1].trim().length() > 0)) {
					DiscountID = rateValue[0].trim();
					DiscountRate =  rateValue[1].trim();
				}
			}
		}

		Vector r = new Vector();
		r = createBlankElement(itemid, UPC , Name ,SellingPrice , DiscountID ,
				DiscountRate , 
				TaxID , TaxRate1 , 
				TaxRate2 , Dependant ,  
				MinTaxable ,
				pCostPrice, calcTaxRate1, calcTaxRate2, minTaxable2);

		rows.addElement(r);

		jTableItems.addNotify();

		// Once the table holds more than five rows, its contents are copied out, the sale is reset
		// with NewSale, and every row is added back through the 18-argument addRow.
		if(jTableItems.getRowCount() > 5 ){
			ArrayList aListSalesBasic= new ArrayList();
			String aStringSalesBasic[] = null;
			// Each copy is a full row snapshot taken before NewSale clears the table. The copy
			// must be complete before the reset, or the rows would be lost.
			for(int jj=0;jj<jTableItems.getRowCount();jj++){
				aStringSalesBasic = new String[jTableItems.getColumnCount()];

				// The array order differs from the column order. Column 2 goes first as the item
				// id, columns 0 and 1 follow, and column 4 is moved to slot 11. The re-add call
				// reads the array by these positions, so the two must stay in step.
				aStringSalesBasic[0] = jTableItems.getValueAt(jj, 2).toString();
				aStringSalesBasic[1] = jTableItems.getValueAt(jj, 0).toString();
				aStringSalesBasic[2] = jTableItems.getValueAt(jj, 1).toString();
				aStringSalesBasic[3] = jTableItems.getValueAt(jj, 3).toString();
				aStringSalesBasic[4] = jTableItems.getValueAt(jj, 5).toString();
				aStringSalesBasic[5] = jTableItems.getValueAt(jj, 6).toString();
				aStringSalesBasic[6] = jTableItems.getValueAt(jj, 7).toString();
				aStringSalesBasic[7] = jTableItems.getValueAt(jj, 8).toString();
				aStringSalesBasic[8] = jTableItems.getValueAt(jj, 9).toString();
				aStringSalesBasic[9] = jTableItems.getValueAt(jj, 10).toString();
				aStringSalesBasic[10] = jTableItems.getValueAt(jj, 11).toString();
				aStringSalesBasic[11] = jTableItems.getValueAt(jj, 4).toString();
				aStringSalesBasic[12]=jTableItems.getValueAt(jj, 16).toString();
				aStringSalesBasic[13]=jTableItems.getValueAt(jj, 17).toString();
				aStringSalesBasic[14]=jTableItems.getValueAt(jj, 18).toString();
				// Columns 24 to 26 fill slots 15 to 17. The table needs at least 27 columns here,
				// or getValueAt throws.
				aStringSalesBasic[15] =jTableItems.getValueAt(jj, 24).toString();
				aStringSalesBasic[16] = jTableItems.getValueAt(jj, 25).toString();
				aStringSalesBasic[17] = jTableItems.getValueAt(jj, 26).toString();
				aListSalesBasic.add(aStringSalesBasic);
			}
			NewSale();

			for(int alistsales=0;alistsales<aListSalesBasic.size();alistsales++){
				addRow(((String[])(String[])aListSalesBasic.get(alistsales))[0],((String[])(String[])aListSalesBasic.get(alistsales))[1],((String[])(String[])aListSalesBasic.get(alistsales))[2],((String[])(String[])aListSalesBasic.get(alistsales))[3],
						((String[])(String[])aListSalesBasic.get(alistsales))[4],((String[])(String[])aListSalesBasic.get(alistsales))[5],((String[])(String[])aListSalesBasic.get(alistsales))[6],
						((String[])(String[])aListSalesBasic.get(alistsales))[7],((String[])(String[])aListSalesBasic.get(alistsales))[8],((String[])(String[])aListSalesBasic.get(alistsales))[9],
						((String[])(String[])aListSalesBasic.get(alistsales))[10],((String[])(String[])aListSalesBasic.get(alistsales))[11],((String[])(String[])aListSalesBasic.get(alistsales))[12],
						((String[])(String[])aListSalesBasic.get(alistsales))[13],((String[])(String[])aListSalesBasic.get(alistsales))[14],((String[])(String[])aListSalesBasic.get(alistsales))[15],
						((String[])(String[])aListSalesBasic.get(alistsales))[16],((String[])(String[])aListSalesBasic.get(alistsales))[17]);

			}
		}else{
			jTableItems.validate();

			Rectangle rect = new Rectangle(0,jTableItems.getRowCount()*jTableItems.getRowHeight(),700,500);
			jTableItems.scrollRectToVisible(rect);

		}
	}


}
