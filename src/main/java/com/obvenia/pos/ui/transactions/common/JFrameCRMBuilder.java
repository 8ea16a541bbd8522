/*
 * A modal customer-registration form shown in the middle of a payment collects an email address
 * and a mobile number, with the name fields prefilled. It validates them and then writes one
 * customer row: an insert under a fresh customer number, or an update of the record found for that
 * email or phone. The calling window's class picks the columns. The query runs locally through
 * CustomerTableHandler and is then sent through Communicator. If the send reports success, the
 * interrupted sale, refund, exchange, split or Dwolla save is resumed by calling back into the
 * calling window or the Save*Transaction helpers. The TransactionFactory singleton holds the
 * shared state: the CRM-builder flag raised in every constructor except the first and cleared
 * after processing, the Yes/No choice, and the customer lookups.
 */
package com.obvenia.pos.ui.transactions.common;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.action.SaveRefundTransaction;
import com.obvenia.pos.ui.transactions.action.SaveSaleTransaction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.JFrameParent;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the Swing form declared at the bottom plus context copied from the caller, which decides
 * both the SQL that is built and the save path that is resumed afterwards.
 */
public class JFrameCRMBuilder extends JDialog {

	private static final long serialVersionUID = 2772743845721830643L;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameCustomerEmail.class);
	/**
	 * Window that is re-enabled and whose customer ID field receives the number. It is cast to
	 * JFrameExchangeSale, or, when typeMultipleSplit is "MultipleSplit", to
	 * JFrameMultiSplitTender, whose own parent is then cast to JFrameExchangeSale.
	 */
	public JFrameParent parent=null;
	/**
	 * Its runtime class alone picks the insert columns, the update tail, whether No is disabled,
	 * and which save path runs after registration.
	 */
	public JFrameParent currentParent=null;
 	 /**
 	  * Filled from dwollaId by the delegating constructors and from cardId by the split
 	  * constructor. It is encrypted into alt_id1 and written raw into dwolla_id.
 	  */
 	 String customerId = null;
	 String customerName = null;
	 /**
	  * Read only on the JFrameCreditCardSale resume path, where these values are handed to the
	  * print methods of the save helpers.
	  */
	 int payMode=0;
	 boolean printReceipt=false;
	 String sCardHolder="";
	 String sequenceNumber="";
	 int transactionType=0;
	 boolean typeOfPrintSale=false;
	 String ExcTransactionNo="";
	 /**
	  * Set only by the split-tender constructor. initComponents iterates it whenever currentParent
	  * is a JFrameMultiSplitTender, so that window type needs this constructor.
	  */
	 private ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList;
	 boolean flagPreventVerification,giftFlag;
	 String strGiftCardBalance;
	 boolean creditFlag,mulCreditcardFlag;
	 String splitCustomerId,splitCustomerName;
	 POSTransactionsSplitTenderDetails lSplitDetails;
	 POSTransaction lPOSTxnObj;
	 String dwollaId;
	 int mode;
	 String payCardType;
	 /**
	  * Only one of row and amount is meaningful per call. The delegating constructors pass -1 for
	  * the other, because row goes to the Dwolla payment save and amount to the Dwolla refund
	  * save.
	  */
	 int row;
	 double amount;
	 /**
	  * Starts true. initComponents clears it for Dwolla windows and for split lists containing pay
	  * mode 8, and buttonNo is then disabled.
	  */
	 public boolean isNoButtonEnable = true;
	 
	 /**
	  * Calls JDialog's no-argument constructor, so the form has no owner and is not modal.
	  * currentParent stays null, so no window-specific branch in initComponents applies.
	  */
	 public JFrameCRMBuilder(JFrameParent jFrameParent){
		 this.parent=jFrameParent;
		 initComponents();
	 }
	
	 /**
	  * Not modal, since no owner is passed to JDialog. With flagForDwollaCRMCustomer true, no form
	  * is built and only a bare first-name field holding customerName exists, so later code reads
	  * null for the other fields.
	  */
	 public JFrameCRMBuilder(JFrameParent parentObj,JFrameParent currentParentObj,String customerId,String customerName,int row,double amount, boolean flagForDwollaCRMCustomer){
			this.parent = parentObj;
			this.currentParent = currentParentObj;
			this.customerId = customerId;	
			this.customerName = customerName;
			this.row = row;
			this.amount = amount;
			// Raised here and cleared in processCustomerEmail only after validation passes.
			TransactionFactory.getInstance().setIsCRMBuilder(true);
			setDefaultCloseOperation(JFrameParent.DO_NOTHING_ON_CLOSE); 
			if(flagForDwollaCRMCustomer){
				textFieldFirstName = new JTextField();
				textFieldFirstName.setText(customerName);
			}else{
				initComponents();
			}
		}
		
	/**
	 * Modal over currentParentObj. payMode is an Integer unboxed on assignment, so a null value
	 * throws NullPointerException.
	 */
	public JFrameCRMBuilder(JFrameParent parentObj, JFrameParent currentParentObj ,String customerId,String customerName,Integer payMode, boolean printReceipt,	String sCardHolder,String sequenceNumber, int transactionType, boolean typeOfPrintSale,String ExcTransactionNo, boolean flagToCheckCustomerSelected) {
		super(currentParentObj, true);
		this.parent = parentObj;
		this.currentParent = currentParentObj;
		this.customerId = customerId;
		this.customerName = customerName;
		this.payMode=payMode;
		this.printReceipt=printReceipt;
		this.sCardHolder=sCardHolder; 
		this.sequenceNumber=sequenceNumber;
		this.transactionType=transactionType;
		this.typeOfPrintSale=typeOfPrintSale;
		this.ExcTransactionNo=ExcTransactionNo;
		TransactionFactory.getInstance().setIsCRMBuilder(true);
		setDefaultCloseOperation(JFrameParent.DO_NOTHING_ON_CLOSE); 
		 // When a customer is already selected, the form is not built and the shared progress
		 // dialog is left up; addCRMDetails hides it later.
		 if(flagToCheckCustomerSelected){
			 textFieldFirstName = new JTextField();
			 textFieldFirstName.setText(customerName);
		 } else {
			  // Hides the shared progress dialog before the form appears, so it cannot sit over
			  // the form.
			  CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			  initComponents();
		 }
	
	}

	 /**
	  * Not modal. It stores splitCustomerName but never splitCustomerId, and takes customerId from
	  * cardId.
	  */
	 public JFrameCRMBuilder(JFrameParent parentObj, JFrameParent currentParentObj ,ArrayList<POSTransactionsSplitTenderDetails> pSplitTenderDetailsList,boolean printReceipt,boolean flagPreventVerification,boolean giftFlag,
 			String strGiftCardBalance,boolean creditFlag,boolean mulCreditcardFlag,String splitCustomerId, String splitCustomerName, String dwollaId, String cardId, int mode, String payCardType, int transactionType, String ExcTransactionNo,POSTransactionsSplitTenderDetails lSplitDetails,POSTransaction lPOSTxnObj) {
		 _logger.debug("Inside the constructor of JFrameCRMBuilder for split tender....");
		 this.parent = parentObj;
 		this.currentParent =  currentParentObj;
 		this.printReceipt=printReceipt;
 		this.pSplitTenderDetailsList=pSplitTenderDetailsList;
 		this.flagPreventVerification = flagPreventVerification;
 		this.giftFlag=giftFlag;
 		this.strGiftCardBalance=strGiftCardBalance;
 		this.creditFlag=creditFlag;
 		this.mulCreditcardFlag=mulCreditcardFlag;
 		this.splitCustomerName = splitCustomerName;
 		this.dwollaId = dwollaId;
 		customerId = cardId;
 		this.mode = mode;
 		this.payCardType = payCardType;
 		this.ExcTransactionNo = ExcTransactionNo;
 		this.lSplitDetails = lSplitDetails;
 		this.lPOSTxnObj = lPOSTxnObj;
 		this.transactionType = transactionType;
 		TransactionFactory.getInstance().setIsCRMBuilder(true);
 		// initComponents, called next, sets DO_NOTHING_ON_CLOSE again, so this DISPOSE_ON_CLOSE
 		// setting does not last.
 		setDefaultCloseOperation(JFrameParent.DISPOSE_ON_CLOSE); 
 		initComponents();
 	
 	}
		
	 /**
	  * Dwolla payment form: passes -1 as the amount, because this path only uses row.
	  */
	 public JFrameCRMBuilder(JFrameParent parentObj,JFrameParent currentParentObj,String dwollaId,String customerFirstName,int row,boolean flagForDwollaCRMCustomer) {
		 this(parentObj,currentParentObj,dwollaId,customerFirstName,row,-1d,flagForDwollaCRMCustomer);
		}
		
		
	/**
	 * Dwolla refund form: passes -1 as the row, because this path only uses amount.
	 */
	public JFrameCRMBuilder(JFrameParent parentObj,JFrameParent currentParentObj,String dwollaId,double amount,boolean flagForDwollaCRMCustomer,String customerFirstName ) {  
			this(parentObj,currentParentObj,dwollaId,customerFirstName,-1,amount,flagForDwollaCRMCustomer);
		}
		
 	/**
 	 * @return the _logger
 	 */
 	public static Logger getLogger() {
 		return _logger;
 	}
	
	/**
	 * Compared case-insensitively with "MultipleSplit" in addCRMDetails, both to reach the sale
	 * window through the split window and to choose the split Dwolla save methods. The empty
	 * default selects the direct path.
	 */
	private String typeMultipleSplit = new String("");

	public void setTypeMultipleSplit(String typeMultipleSplit)
	{
		this.typeMultipleSplit = typeMultipleSplit;
	}

	public String getTypeMultipleSplit()
	{
		return this.typeMultipleSplit;
	}
	
	/**
	 * Uses absolute positioning (null layouts), so every bounds value below is fixed in pixels. It
	 * reads currentParent and pSplitTenderDetailsList, so the constructors assign those before
	 * calling it.
	 */
	private void initComponents() {
        panel1 = new JPanel();
        textFieldCustomerId = new JTextField();
        textFieldFirstName = new JTextField();
        textFieldLastName = new JTextField();
        textFieldEmailAdd = new JTextField();
        textFieldPhoneNum = new JTextField();
        checkBoxGoGreen = new JCheckBox();
        labelEmalReceipt = new JLabel();
        buttonYes = new JButton();
        buttonNo = new JButton();
        labelFirstName = new JLabel();
        labelLastName = new JLabel();
        labelMobileNumber = new JLabel();
        labelCustomerId = new JLabel();
        labelEmailAddress = new JLabel();
        labelErrorMessage = new JLabel();

        setTitle("[POS] CRM Builder");
        Container contentPane = getContentPane();
        contentPane.setLayout(null);
        setResizable(false);
        setDefaultCloseOperation(JFrameParent.DO_NOTHING_ON_CLOSE);

        //======== panel1 ========
        {
            panel1.setBackground(Color.white);
            panel1.setLayout(null);
            panel1.add(textFieldCustomerId);
            textFieldCustomerId.setBounds(120, 30, 175, 20);
            // Read-only for the user; only setData fills it.
            textFieldCustomerId.setEnabled(false);
            panel1.add(textFieldFirstName);
            textFieldFirstName.setBounds(120, 60, 175, 20);
            panel1.add(textFieldLastName);
            textFieldLastName.setBounds(120, 90, 175, 20);
            panel1.add(textFieldEmailAdd);
            textFieldEmailAdd.setBounds(120, 120, 175, 20);
            textFieldEmailAdd.setFocusable(true);
            panel1.add(textFieldPhoneNum);
            textFieldPhoneNum.setBounds(120, 150, 175, 20);

            //---- checkBoxGoGreen ----
            checkBoxGoGreen.setText(" Go Green...");
            checkBoxGoGreen.setFont(new Font("Arial", Font.BOLD, 12));
            checkBoxGoGreen.setBackground(Color.white);
            panel1.add(checkBoxGoGreen);
            checkBoxGoGreen.setBounds(110, 180, 95, 27);
            // Disabled and preselected. No code here changes it, so processCustomerEmail sends "Y"
            // as goGreenStatus.
            checkBoxGoGreen.setEnabled(false);
            checkBoxGoGreen.setSelected(true);
            panel1.add(labelErrorMessage);
            labelErrorMessage.setBounds(20, 215, 350, 15);
            labelErrorMessage.setForeground(Color.RED);
            // Stays hidden until showErrorMessage, which only the Yes path with both fields blank
            // reaches.
            labelErrorMessage.setVisible(false);

            labelEmalReceipt.setText("Email Receipt ?");
            labelEmalReceipt.setFont(new Font("Arial", Font.BOLD, 12));
            panel1.add(labelEmalReceipt);
            labelEmalReceipt.setBounds(30, 255, 95, 15);

            //---- buttonYes ----
            buttonYes.setText("Yes");
            buttonYes.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    jButtonYesActionPerformed(evt);
                }

				
            });
            panel1.add(buttonYes);
            buttonYes.setBounds(130, 250, 60, 28);
            // Scans the split lines and stops at the first one with pay mode ID 8. For example,
            // lines with modes 1, 8, 3 disable No after the second line.
            if(currentParent instanceof JFrameMultiSplitTender)
    		{
            	 POSTransactionsSplitTenderDetails lDetails = null;
            	 int payMode = 0;
            	 for(int lCnt = 0;lCnt<pSplitTenderDetailsList.size();lCnt++)
            	 {
            		 lDetails = pSplitTenderDetailsList.get(lCnt);
            		 payMode = lDetails.getPayModeID();
            		 if(payMode == 8)
            		 {
            			 isNoButtonEnable = false;
            			 break;
            		 }
            	 }
    		 }
            // For both Dwolla windows, No is always disabled.
            if(currentParent instanceof JFrameDwollaPayment || currentParent instanceof JFrameDwollaRefundTransactions)
            {
            	isNoButtonEnable = false;
            }

            //---- buttonNo ----
            buttonNo.setText("No"); 
            buttonNo.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) { 
                    jButtonNoActionPerformed(evt);
                }
            });
            panel1.add(buttonNo);
            buttonNo.setBounds(205, 250, 60, 28);
            if(!isNoButtonEnable)
    		{
    			buttonNo.setEnabled(false);
    		}
            //---- labelFirstName ----
            labelFirstName.setText("First Name");
            panel1.add(labelFirstName);
            // Labels use their preferred size at fixed points, vertically offset by 3 so they line
            // up with the 20-pixel fields beside them.
            labelFirstName.setBounds(new Rectangle(new Point(20, 63), labelFirstName.getPreferredSize()));

            //---- labelLastName ----
            labelLastName.setText("Last Name");
            panel1.add(labelLastName);
            labelLastName.setBounds(new Rectangle(new Point(20, 93), labelLastName.getPreferredSize()));

            //---- labelMobileNumber ----
            labelMobileNumber.setText("Mobile Number");
            panel1.add(labelMobileNumber);
            labelMobileNumber.setBounds(20, 150, labelMobileNumber.getPreferredSize().width, 20);

            //---- labelCustomerId ----
            labelCustomerId.setText("Customer ID");
            panel1.add(labelCustomerId);
            labelCustomerId.setBounds(new Rectangle(new Point(20, 33), labelCustomerId.getPreferredSize()));

            //---- labelEmailAddress ----
            labelEmailAddress.setText("Email Address");
            panel1.add(labelEmailAddress);
            labelEmailAddress.setBounds(new Rectangle(new Point(20, 123), labelEmailAddress.getPreferredSize()));

            // compute preferred size
            Dimension preferredSize = new Dimension();
            // The panel's preferred size is the union of its children's bounds plus the right and
            // bottom insets, because a null layout computes none. Here the error label
            // (20+350=370) and the buttons (250+28=278) give 370x278 before insets.
            for(int i = 0; i < panel1.getComponentCount(); i++) {
                Rectangle bounds = panel1.getComponent(i).getBounds();
                preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
                preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
            }
            Insets insets = panel1.getInsets();
            preferredSize.width += insets.right;
            preferredSize.height += insets.bottom;
            panel1.setMinimumSize(preferredSize);
            panel1.setPreferredSize(preferredSize);
        }
        contentPane.add(panel1);
        // Its bounds are fixed at 350x300 whatever the preferred size computed above. The content
        // pane's preferred size then comes from these bounds.
        panel1.setBounds(0, 0, 350, 300);

        // pack() below resizes the dialog to fit the content pane's 350x300 preferred size plus
        // insets, so this 450x500 does not last.
        setSize(450, 500);

        // compute preferred size
        Dimension preferredSize = new Dimension();
        for(int i = 0; i < contentPane.getComponentCount(); i++) {
            Rectangle bounds = contentPane.getComponent(i).getBounds();
            preferredSize.width = Math.max(bounds.x + bounds.width, preferredSize.width);
            preferredSize.height = Math.max(bounds.y + bounds.height, preferredSize.height);
        }
        Insets insets = contentPane.getInsets();
        preferredSize.width += insets.right;
        preferredSize.height += insets.bottom;
        contentPane.setMinimumSize(preferredSize);
        contentPane.setPreferredSize(preferredSize);
        pack();
        setLocationRelativeTo(getOwner());
    }
	
	/**
	 * Records Yes on TransactionFactory before processing. processCustomerEmail reads the choice
	 * back from there to decide whether blank fields are an error.
	 */
	public void jButtonYesActionPerformed(ActionEvent ae){
		TransactionFactory.getInstance().setIsCRMBuilderYES_NO(true);
		processCustomerEmail(ae);
	}
	
	 /**
	  * Records No before processing, so a blank email and phone still lead to a save instead of an
	  * error.
	  */
	 public void jButtonNoActionPerformed(ActionEvent ae){
		 TransactionFactory.getInstance().setIsCRMBuilderYES_NO(false);
		 processCustomerEmail(ae);
	 }
	 
	 /**
	  * Runs only when validation passes. If either email or phone is non-empty, it saves. With
	  * both blank, Yes shows an error while Go Green is ticked and otherwise saves nothing, and No
	  * saves the blank values.
	  */
	 public void processCustomerEmail(ActionEvent ae){
		boolean flag = fieldValidated();
		if(flag)
		{
			String customerEmailAddress = textFieldEmailAdd.getText();
			String phoneNumber = textFieldPhoneNum.getText();
			boolean isGoGreen = checkBoxGoGreen.isSelected();
			String goGreenStatus = "";
			if(isGoGreen)
			{
				goGreenStatus = "Y";
			}
			else
			{
				goGreenStatus = "N";
			}
			
			getLogger().debug("Process customer registration with the email address...{}",customerEmailAddress);
			clearErrorMessage();
			// For example, email "" with phone "5551234567" still saves, because either value is
			// enough.
			if((customerEmailAddress != null && customerEmailAddress.length() > 0) || (phoneNumber != null && phoneNumber.length() > 0))
			{
				addCRMDetails(customerEmailAddress,phoneNumber,goGreenStatus,"");	
			}
			else
			{
				if(TransactionFactory.getInstance().getIsCRMBuilderYES_NO())
				{
					if(isGoGreen)
					{
						showErrorMessage("Email address cannot be blank for GoGreen option.");
					}
					else
					{
						clearErrorMessage();
					}
					
				}
				else
				{
					addCRMDetails(customerEmailAddress,phoneNumber,goGreenStatus,"");
				}
				
			}
			// Runs after every validated attempt, including the Yes case with blank fields where
			// nothing was saved.
			TransactionFactory.getInstance().resetTotalItemSold();
			TransactionFactory.getInstance().setIsCRMBuilder(false);
		}
		
	 }
	
	private void clearErrorMessage()
	{
		labelErrorMessage.setText("");
		labelErrorMessage.setVisible(false);
	}
	
	private void showErrorMessage(String message)
	{
		labelErrorMessage.setText(message);
		labelErrorMessage.setVisible(true);
	}
	
	 /**
	  * Fills the three identity fields and forces black text. It needs the full form, since the
	  * flag constructors leave the ID and last-name fields null.
	  */
	 public void setData(String customerid, String firstName,String lastName)
		{
			textFieldCustomerId.setForeground( Color.BLACK);
			textFieldFirstName.setForeground( Color.BLACK);
			textFieldLastName.setForeground( Color.BLACK);
			textFieldCustomerId.setText(customerid);
			textFieldFirstName.setText(firstName);
			textFieldLastName.setText(lastName);
		}

		/**
		 * Checks in order and stops at the first failure with an error dialog: email longer than
		 * 30 characters, an existing customer number for the email/phone pair, then a non-empty
		 * phone whose length is not 10. Only the length is checked, so "555123456" (9) is rejected
		 * but any 10 characters pass.
		 */
		public boolean fieldValidated(){		
			
			if(textFieldEmailAdd.getText().length() > 30){
	    		JOptionPane.showMessageDialog(this, "Email address cannot exceed 30 characters.",
	    		"[POS]ERROR", JOptionPane.ERROR_MESSAGE);
	    		return false;
	    	}
			
			if(textFieldEmailAdd != null)
			{
				// Any non-blank number returned for the entered email or phone rejects the input,
				// so this path is for new registrations only.
				String updateCustomerNum = TransactionFactory.getInstance().getCustomerNumber(textFieldEmailAdd.getText(),textFieldPhoneNum.getText());
				if(updateCustomerNum != null && updateCustomerNum.trim().length() > 0)
				{
					JOptionPane.showMessageDialog(this,"The email address entered is already associated with another record. \n Please enter a new email address.",
					"[POS]ERROR", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			if(textFieldPhoneNum.getText() != null && textFieldPhoneNum.getText().length() > 0)
			{
				if(textFieldPhoneNum.getText().length() != 10)
				{
					JOptionPane.showMessageDialog(this,"Please enter a 10 digit mobile number.",
					"[POS]ERROR", JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
			
			return true;
		
			}
		
	 
		public String getUpdateQuery(){
		return null;
		}

	// Doubles single quotes so a value can be embedded in an SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Picks the customer number from customerIDFromUI when it is non-empty, otherwise from a
	 * lookup by email and phone. A null result inserts a row under a newly issued number, and
	 * anything else updates that record. Its callers here always pass "" for customerIDFromUI.
	 */
	public void addCRMDetails(String customerEmailAddress,String phoneNumber, String goGreenStatus,String customerIDFromUI){
		// The encrypted customerId is what the alt_id1 column receives on the card, exchange and
		// split paths.
		String encryptedCustomerId = ConfigurationFactory.getInstance().encryptText(JFrameCRMBuilder.this.customerId);
		boolean isCustomerAdded = false;
		String query = null;
		String textCustomerNumber = null;
		String updateCustomerNum = null;
		if(customerIDFromUI != null && customerIDFromUI.length() > 0)
		{
			updateCustomerNum = customerIDFromUI;
		}
		else
		{
			updateCustomerNum = TransactionFactory.getInstance().getCustomerNumber(customerEmailAddress,phoneNumber);
		}
		getLogger().trace("Customer number for the given email address...{}",updateCustomerNum);
		// A new number is fetched even on the update path, but only the insert branches use it.
		String customerNumber = new CustomerTableHandler().getCustomerNumber();	
		getLogger().trace("Customer number from CustomerTableHandler...{}",customerNumber);
		String firstName = null;
		String lastName = null; 
		// The null checks cover the flag constructors, which build only the first-name field.
		// escapeSql returns null for null, and Java concatenation then writes the text null inside
		// the quotes.
		if(textFieldFirstName != null){
			firstName = textFieldFirstName.getText();
		}
		if(textFieldLastName != null){
			lastName = textFieldLastName.getText();
		}	
		// Only these five window types build an insert. For any other currentParent, query stays
		// null.
		if(updateCustomerNum == null) { 
			if(currentParent instanceof JFrameDwollaPayment){
				textCustomerNumber = customerNumber;
				// For a Dwolla payment, the first name comes from the customerName field rather
				// than a text field, and customerId is stored as dwolla_id.
				query = "insert into customer (customernumber, FirstName, MobilePhone, Email, GoGreen, dwolla_id) values('"+customerNumber+"','"+escapeSql(customerName)+"','"+escapeSql(phoneNumber)+"', '"+escapeSql(customerEmailAddress)+"','"+goGreenStatus+"','"+escapeSql(customerId)+"')";
			}
			else if(currentParent instanceof JFrameDwollaRefundTransactions){
				textCustomerNumber = customerNumber;
				// For a Dwolla refund, the first name is looked up from customerId through
				// TransactionFactory.
				query = "insert into customer (customernumber, FirstName, MobilePhone, Email, GoGreen, dwolla_id) values('"+customerNumber+"','"+escapeSql(TransactionFactory.getInstance().getCustomerName(customerId))+"','"+escapeSql(phoneNumber)+"', '"+escapeSql(customerEmailAddress)+"','"+goGreenStatus+"','"+escapeSql(customerId)+"')";
			}
			else if(currentParent instanceof JFrameCreditCardSale){
				textCustomerNumber = customerNumber;
				// The card-sale and exchange-sale inserts are identical: the typed names plus the
				// encrypted id in alt_id1.
				query = "insert into customer (customernumber, FirstName, LastName, MobilePhone, Email, GoGreen, alt_id1) values('"+customerNumber+"','"+escapeSql(firstName)+"','"+escapeSql(lastName)+"','"+escapeSql(phoneNumber)+"', '"+escapeSql(customerEmailAddress)+"','"+goGreenStatus+"','"+encryptedCustomerId+"')";
			}
			else if(currentParent instanceof JFrameExchangeSale){
				textCustomerNumber = customerNumber;
				query = "insert into customer (customernumber, FirstName, LastName, MobilePhone, Email, GoGreen, alt_id1) values('"+customerNumber+"','"+escapeSql(firstName)+"','"+escapeSql(lastName)+"','"+escapeSql(phoneNumber)+"', '"+escapeSql(customerEmailAddress)+"','"+goGreenStatus+"','"+encryptedCustomerId+"')";
			}
			else if(currentParent instanceof JFrameMultiSplitTender){
				textCustomerNumber = customerNumber;
				// The split-tender insert stores both the raw dwollaId and the encrypted
				// customerId.
				query = "insert into customer (customernumber, FirstName, LastName, MobilePhone, Email, GoGreen,dwolla_id, alt_id1) values('"+customerNumber+"','"+escapeSql(firstName)+"','"+escapeSql(lastName)+"','"+escapeSql(phoneNumber)+"', '"+escapeSql(customerEmailAddress)+"','"+goGreenStatus+"','"+escapeSql(dwollaId)+"','"+encryptedCustomerId+"')";
			}
			
		}
		else
		{
			textCustomerNumber = updateCustomerNum;
			query = "update customer set";
			if(firstName != null && firstName.length() > 0)
			{
				query = query + " FirstName = '"+escapeSql(firstName);
			}
			if(lastName != null && lastName.length() > 0)
			{
				query = query + "', LastName = '"+escapeSql(lastName);
			}
			if(customerEmailAddress != null && customerEmailAddress.length() > 0)
			{
				query = query + "', Email = '"+escapeSql(customerEmailAddress);
			}
			if(phoneNumber != null && phoneNumber.length() > 0)
			{
				query = query + "', MobilePhone = '"+escapeSql(phoneNumber);
			}
			if(goGreenStatus != null && goGreenStatus.length() > 0)
			{
				query = query + "', GoGreen = '"+goGreenStatus;
			}
			if(currentParent instanceof JFrameCreditCardSale)
			{
				query = query + "', alt_id1 = '"+encryptedCustomerId;
			}
			else if(currentParent instanceof JFrameMultiSplitTender)
			{
				query = query + "', dwolla_id = '"+escapeSql(dwollaId)+"', alt_id1 = '"+encryptedCustomerId;
			}
			else
			{
				query = query + "', dwolla_id = '"+escapeSql(customerId);
			}
			query = query + "' where CustomerNumber = '"+escapeSql(updateCustomerNum)+"'";
		}
		getLogger().debug("Query to be executed to update the customer table...{}",query);
		JFrameExchangeSale localParent = null;
		// With "MultipleSplit", parent must be a JFrameMultiSplitTender whose parent is the sale
		// window. Otherwise parent itself must be a JFrameExchangeSale, and any other type throws
		// ClassCastException here.
		if(getTypeMultipleSplit() != null && getTypeMultipleSplit().equalsIgnoreCase("MultipleSplit"))
		{
			localParent = (JFrameExchangeSale) (((JFrameMultiSplitTender) parent).parent);
		}
		else
		{
			localParent = (JFrameExchangeSale) parent;
		}
		getLogger().debug("Customer Number to be set to enable GoGreen...{}",textCustomerNumber);
	
		// The form is closed and the parent re-enabled before any write, so a failed write leads
		// only to a message and the form is not reopened.
		this.dispose();
		parent.setEnabled(true);
		_logger.error("Customer ID {}",localParent.jTextFieldCustomerID.getText());
		_logger.error("Thread name CRM "+Thread.currentThread());
		// Only the result of the Communicator send below decides the success branch, because it
		// replaces this value.
		isCustomerAdded = new CustomerTableHandler().addCustomerEmail(query);
		// The sale window's customer ID field and the static payCustomerId receive the number
		// before the send, and they keep it even when registration fails.
		localParent.jTextFieldCustomerID.setText(textCustomerNumber);
		JFrameExchangeSale.payCustomerId =textCustomerNumber;
		_logger.error("Customer ID {}",localParent.jTextFieldCustomerID.getText());
	
		// Sends the same query text through Communicator, addressed with the register ID from
		// UserManagement.
		isCustomerAdded = Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, query);

		if(isCustomerAdded)
		{
			boolean result=false;
			_logger.error("Customer ID {}",localParent.jTextFieldCustomerID.getText());
			getLogger().info("Customer is registered. Resuming the transaction...");
			// Hides the shared progress dialog before the confirmation, which blocks until
			// dismissed; only then does the transaction resume.
			CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			JOptionPane.showMessageDialog(this, "Customer is registered. Resuming the transaction...");
			// Dwolla payments resume with row, Dwolla refunds with amount. The split or single
			// save is chosen by typeMultipleSplit.
			if(currentParent instanceof JFrameDwollaPayment){
				if(getTypeMultipleSplit() != null && getTypeMultipleSplit().equalsIgnoreCase("MultipleSplit"))
				{
					((JFrameDwollaPayment)currentParent).saveDwollaSplitTenderPayment(row);
				}
				else
				{
					((JFrameDwollaPayment)currentParent).saveDwollaTransaction(row);
				}
			}
			else if(currentParent instanceof JFrameDwollaRefundTransactions){
				if(getTypeMultipleSplit() != null && getTypeMultipleSplit().equalsIgnoreCase("MultipleSplit"))
				{
					((JFrameDwollaRefundTransactions)currentParent).saveDwollaSplitTenderPayment(amount);
				}
				else
				{
					((JFrameDwollaRefundTransactions)currentParent).saveDwollaRefundTransaction(amount);
				}
			}
			else if(currentParent instanceof JFrameCreditCardSale){
				((JFrameExchangeSale)(parent)).getSaletransactionObj().setCustomerID(textCustomerNumber);
				((JFrameExchangeSale)(parent)).getRefundtransactionObj().setCustomerID(textCustomerNumber);
				_logger.error("Customer ID {}",localParent.jTextFieldCustomerID.getText());
				// transactionType 0 prints through SaveSaleTransaction, 1 through
				// SaveRefundTransaction, and 2 through SaveExchangeTransaction. Only 0 and 1 then
				// pass the print result and the CardDetails singleton to
				// saveAuthorizedDotNetTransction.
				if(transactionType == 0){
					SaveSaleTransaction.getSaveTransaction((JFrameExchangeSale)parent).getPosTransaction().setCustomerID(textCustomerNumber);
					result = SaveSaleTransaction.getSaveTransaction((JFrameExchangeSale)parent).printTransaction(payMode, printReceipt, sCardHolder, sequenceNumber);
					((JFrameCreditCardSale)currentParent).saveAuthorizedDotNetTransction(CardDetails.getInstance(), result);
				}
				else if(transactionType == 1){
					SaveSaleTransaction.getSaveTransaction((JFrameExchangeSale)parent).getPosTransaction().setCustomerID(textCustomerNumber);
					result = SaveRefundTransaction.getSaveTransaction((JFrameExchangeSale)parent).printRefundTransaction( payMode, printReceipt,sCardHolder, sequenceNumber);
					((JFrameCreditCardSale)currentParent).saveAuthorizedDotNetTransction(CardDetails.getInstance(), result);
				}
				else if(transactionType == 2){
					// The exchange path gets the customer number through TransactionFactory
					// instead of setting it on a POS transaction.
					TransactionFactory.getInstance().setCustomerNumber(textCustomerNumber);
					result = SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale)parent).printExchangeTransaction(payMode, typeOfPrintSale,ExcTransactionNo);
				}
			}
			else if(currentParent instanceof JFrameMultiSplitTender){
				if(transactionType == 0)
				{
					SaveSaleTransaction.getSaveTransaction((JFrameExchangeSale)parent).getPosTransaction().setCustomerID(textCustomerNumber);
					// The split credit and Dwolla lines are saved only when the split print
					// returns true.
					if(SaveSaleTransaction.getSaveTransaction((JFrameExchangeSale)parent).printSplitTransaction(pSplitTenderDetailsList, printReceipt,flagPreventVerification,giftFlag, strGiftCardBalance,creditFlag,mulCreditcardFlag))
					{		
						((JFrameMultiSplitTender)currentParent).saveSlpitCreditAndDwollaTransaction(lSplitDetails, pSplitTenderDetailsList,lPOSTxnObj);                  	
					}
				}
				else if(transactionType == 1){
					SaveSaleTransaction.getSaveTransaction((JFrameExchangeSale)parent).getPosTransaction().setCustomerID(textCustomerNumber);
					if(SaveRefundTransaction.getSaveTransaction((JFrameExchangeSale)parent).printSplitRefundTransaction(mode,payCardType,pSplitTenderDetailsList,printReceipt,flagPreventVerification,giftFlag,strGiftCardBalance,creditFlag,mulCreditcardFlag))
					{
						((JFrameMultiSplitTender)currentParent).saveSlpitCreditAndDwollaTransaction(lSplitDetails, pSplitTenderDetailsList,lPOSTxnObj);                  	
					}
				}
				else if(transactionType == 2){
					TransactionFactory.getInstance().setCustomerNumber(textCustomerNumber);
					// The split exchange print's result is not checked, and no split credit/Dwolla
					// save follows on this path.
					SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale)parent).printSplitExchangeTransaction(pSplitTenderDetailsList,ExcTransactionNo);
				}
				
			}

			// After a card or split payment, that window is closed and the sale window is shown at
			// its position. Dwolla windows are left as they are.
			if(currentParent instanceof JFrameCreditCardSale){
				((JFrameCreditCardSale)currentParent).dispose();
				((JFrameExchangeSale)parent).setLocation( currentParent.getBounds().x, currentParent.getBounds().y );
				((JFrameExchangeSale)parent).setVisible( true );
			}
			else if(currentParent instanceof JFrameMultiSplitTender){
				((JFrameMultiSplitTender)currentParent).dispose();
				((JFrameExchangeSale)parent).setLocation( currentParent.getBounds().x, currentParent.getBounds().y );
				((JFrameExchangeSale)parent).setVisible( true );
			}
		}
		else
		{
			// On failure, the progress dialog is still hidden, so the user sees only this error.
			CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
			getLogger().error("Customer is not added. Try again.");
			JOptionPane.showMessageDialog(this,"Sorry!! The customer could not be added. Try again.", "[POS] ERROR", JOptionPane.ERROR_MESSAGE);
		}
	}
	
    /**
     * Created only by initComponents. The flag constructors create textFieldFirstName alone and
     * leave the rest null.
     */
    private JPanel panel1;
    private JTextField textFieldCustomerId;
    private JTextField textFieldFirstName;
    private JTextField textFieldLastName;
    private JTextField textFieldEmailAdd;
    private JTextField textFieldPhoneNum;
    private JCheckBox checkBoxGoGreen;
    private JLabel labelEmalReceipt;
    private JButton buttonYes;
    private JButton buttonNo;
    private JLabel labelFirstName;
    private JLabel labelLastName;
    private JLabel labelMobileNumber;
    private JLabel labelCustomerId;
    private JLabel labelEmailAddress;
    private JLabel labelErrorMessage;
}
