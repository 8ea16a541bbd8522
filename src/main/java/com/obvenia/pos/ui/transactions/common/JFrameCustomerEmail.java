/*
 * A window that asks for a customer's email address during a Dwolla payment or refund, adds or
 * links the customer record, and then resumes the paused transaction. The constructors store the
 * calling windows, the Dwolla id and either a row or an amount, then build the form. Save runs
 * jButtonSaveActionPerformed, which looks up the email, builds an insert or update statement, and
 * writes the customer number into the sale window. It then runs the statement locally, forwards it
 * to the main server and calls back into currentParent to save. setTypeMultipleSplit must be
 * called before Save whenever parent is a multi-split tender window.
 */
package com.obvenia.pos.ui.transactions.common;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.ui.transactions.JFrameDwollaPayment;
import com.obvenia.pos.ui.transactions.JFrameDwollaRefundTransactions;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.usermanagement.UserManagement;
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

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameCustomerEmail extends JFrameParent
{
	private static final long serialVersionUID = 2772743845721830643L;
	private static final Logger _logger = LoggerFactory.getLogger(JFrameCustomerEmail.class);	
	/**
	 * parent is re-enabled on Save and must be a JFrameExchangeSale, or a JFrameMultiSplitTender
	 * whose parent is one. currentParent is the payment or refund window whose save method runs
	 * afterwards.
	 */
	public JFrameParent parent = null;
	public JFrameParent currentParent = null;
	String dwollaId = null;
	String customerName = null;
	/**
	 * The caller supplies either row or amount, and the one it leaves out is -1. row is passed to
	 * payment saves and amount to refund saves.
	 */
	double amount;
	int row;
	private String typeMultipleSplit = "";
	
	
	public JFrameCustomerEmail(JFrameParent parentObj, JFrameParent currentParentObj, String dwollaId, String customerName, int row, double amount)
	{
		this.parent = parentObj;
		this.currentParent = currentParentObj;
		this.dwollaId = dwollaId;
		this.customerName = customerName;
		this.row = row;
		this.amount = amount;
		// Close requests do nothing by default, so the frame stays up until Save disposes it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		initComponents();
	}
	
	
	public JFrameCustomerEmail(JFrameParent parentObj, JFrameParent currentParentObj, String dwollaId, String customerName, int row)
	{
		// Row-only form: amount is set to -1.
		this(parentObj, currentParentObj, dwollaId, customerName, row, -1);
	}
	
	//This constructor is used when an amount is given instead of a row
	public JFrameCustomerEmail(JFrameParent parentObj, JFrameParent currentParentObj, String dwollaId, double amount)
	{
		this(parentObj, currentParentObj, dwollaId, null, -1, amount);
	}
	
	/**
	 * To get the logger instance.
	 * 
	 * @return Object of Logger
	 */
	public static Logger getLogger()
	{
		return _logger;
	}
	
	
	/**
	 * To set the Type is Multple Split order or not. Later we check the value
	 * and accordingly update data.
	 * 
	 * @param typeMultipleSplit - "MultipleSplit" for a multiple split tender.
	 */
	
	public void setTypeMultipleSplit(String typeMultipleSplit){
		this.typeMultipleSplit = typeMultipleSplit;
	}
	
	/**
	 * To get the Type of the transaction.
	 * 
	 * @return - type of the transaction
	 */
	
	public String getTypeMultipleSplit(){
		return this.typeMultipleSplit;
	}

	/**
	 * Escapes backslashes and doubles single quotes so the value can be placed
	 * in a quoted SQL literal.
	 */
	private static String escapeSql(String value)
	{
		// For example, O'Brien becomes O''Brien and a\b becomes a\\b. The backslash replacement
		// runs first, so the quotes added in the second step are not escaped again.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Uses absolute positioning: every component gets fixed bounds inside a panel with a null
	 * layout.
	 */
	private void initComponents()
	{
		// JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
		panel1 = new JPanel();
		labelEmailAddress = new JLabel();
		textFieldCustomerEmail = new JTextField();
		buttonSave = new JButton();
		labelInformation1 = new JLabel();
		labelInformation2 = new JLabel();
		labelInformation3 = new JLabel();

		//======== this ========
		setTitle("Add Customer Email");
		Container contentPane = getContentPane();
		contentPane.setLayout(null);
		setResizable(false);

		//======== panel1 ========
		{
			panel1.setLayout(null);

			//---- labelEmailAddress ----
			labelEmailAddress.setText("*Email Address:");
			labelEmailAddress.setFont(new Font("Arial", Font.BOLD, 14));
			panel1.add(labelEmailAddress);
			labelEmailAddress.setBounds(new Rectangle(new Point(25, 80), labelEmailAddress.getPreferredSize()));
			panel1.add(textFieldCustomerEmail);
			textFieldCustomerEmail.setBounds(140, 80, 180, textFieldCustomerEmail.getPreferredSize().height);

			//---- buttonSave ----
			buttonSave.setText("Save");
			buttonSave.setFont(buttonSave.getFont().deriveFont(buttonSave.getFont().getStyle() | Font.BOLD, buttonSave.getFont().getSize() + 1f));
			buttonSave.addActionListener(new ActionListener()
			{
				@Override
				public void actionPerformed(ActionEvent evt)
				{
					jButtonSaveActionPerformed(evt);
				}
			});
			panel1.add(buttonSave);
			buttonSave.setBounds(120, 135, 125, 28);

			//---- labelInformation1 ----
			labelInformation1.setText("Application has recognized the customer as a new customer . Please ask");
			labelInformation1.setFont(new Font("Arial", Font.PLAIN, 10));
			panel1.add(labelInformation1);
			labelInformation1.setBounds(new Rectangle(new Point(25, 20), labelInformation1.getPreferredSize()));

			//---- labelInformation2 ----
			labelInformation2.setText("for the email address of the customer to email the receipt ");
			labelInformation2.setFont(new Font("Arial", Font.PLAIN, 10));
			panel1.add(labelInformation2);
			labelInformation2.setBounds(new Rectangle(new Point(25, 35), labelInformation2.getPreferredSize()));

			//---- labelInformation3 ----
			labelInformation3.setText("Email textfield can not be empty. Add an email address.");
			labelInformation3.setFont(new Font("Arial", Font.PLAIN, 10));
			labelInformation3.setForeground(Color.red);
			// The red hint is created hidden and shown only when Save is pressed with an empty
			// field.
			labelInformation3.setVisible(false);
			panel1.add(labelInformation3);
			labelInformation3.setBounds(new Rectangle(new Point(25, 120), labelInformation3.getPreferredSize()));

			{ // compute preferred size
				Dimension preferredSize = new Dimension();
				// With a null layout nothing computes a preferred size, so it is taken as the
				// furthest right and bottom edge of any child plus the right and bottom insets.
				// For example, the text field at x=140 with width 180 gives a width of at least
				// 320.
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
		}
		contentPane.add(panel1);
		// The panel is fixed at 385 by 230, so the content pane's computed preferred size is at
		// least that.
		panel1.setBounds(0, 0, 385, 230);

		{ // compute preferred size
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
		}
		// pack sizes the frame from the content pane's preferred size. Centering comes after, so
		// it uses the final size.
		pack();
		setLocationRelativeTo(getOwner());
		// JFormDesigner - End of component initialization  //GEN-END:initComponents
	}

	/**
	 * Runs on Save. Only emptiness of the field is checked: an empty field shows the red hint and
	 * leaves the window open with no database work.
	 */
	public void jButtonSaveActionPerformed(ActionEvent ae)
	{
		String customerEmailAddress = textFieldCustomerEmail.getText();
		getLogger().debug("Process customer registration with the email address...{}", customerEmailAddress);
		if (customerEmailAddress != null && customerEmailAddress.length() > 0)
		{
			String query = null;
			String textCustomerNumber = null;
			// A non-null result means the email already belongs to a customer. That record is then
			// linked to the Dwolla id with an update instead of inserting a new one.
			String updateCustomerNum = TransactionFactory.getInstance().getCustomerNumber(customerEmailAddress, "");
			getLogger().trace("Customer number for the given email address...{}", updateCustomerNum);
			// Fetched before the branch, but used only when a new customer is inserted.
			String customerNumber = new CustomerTableHandler().getCustomerNumber();
			getLogger().trace("Customer number from CustomerTableHandler...{}", customerNumber);
			if (updateCustomerNum == null)
			{
				if (currentParent instanceof JFrameDwollaPayment) // if the current parent is dwolla payment window
				{
					textCustomerNumber = customerNumber;
					query = "insert into customer (customernumber, FirstName, Email, dwolla_id) values('" + escapeSql(customerNumber) + "','" + escapeSql(customerName) + "','" + escapeSql(customerEmailAddress) + "','" + escapeSql(dwollaId) + "')";
				}
				else if (currentParent instanceof JFrameDwollaRefundTransactions)
				{
					textCustomerNumber = customerNumber;
					// For refunds, the FirstName comes from TransactionFactory's lookup by Dwolla
					// id instead of the name given to the constructor.
					query = "insert into customer (customernumber, FirstName, Email, dwolla_id) values('" + escapeSql(customerNumber) + "','" + escapeSql(TransactionFactory.getInstance().getCustomerName(dwollaId)) + "', '" + escapeSql(customerEmailAddress) + "','" + escapeSql(dwollaId) + "')";
				}
			}
			else
			{
				// customer email address is already present so set text field
				// with customer number
				textCustomerNumber = updateCustomerNum;
				query = "update customer set dwolla_id = '" + escapeSql(dwollaId) + "' where CustomerNumber = '" + escapeSql(updateCustomerNum) + "'";
			}
			getLogger().debug("Query to be executed to update the customer table...{}", query);
			
			JFrameExchangeSale localParent = null;
			// In multi-split mode the sale window is the parent of the JFrameMultiSplitTender.
			// Otherwise parent itself is cast, and any other type throws ClassCastException here.
			if(getTypeMultipleSplit()!=null && getTypeMultipleSplit().equalsIgnoreCase("MultipleSplit")){
				localParent = (JFrameExchangeSale) ((JFrameMultiSplitTender) parent).parent;
			}else{
				localParent = (JFrameExchangeSale) parent;
			}
			getLogger().debug("Customer Number to be set to enable GoGreen...{}", textCustomerNumber);
			((JFrameExchangeSale) localParent).jTextFieldCustomerID.setText(textCustomerNumber);
			// This window closes and parent is re-enabled before the database call, so after a
			// failure the user continues from the sale window.
			dispose();
			parent.setEnabled(true);
			// The same statement text is sent to the main server only after the local write
			// reports success.
			boolean isCustomerAdded = new CustomerTableHandler().addCustomerEmail(query);
			if (isCustomerAdded)
			{
				// send query to main server
				Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0, query);
				getLogger().info("Customer is registered. Resuming the transaction...");
				JOptionPane.showMessageDialog(this, "Customer is registered. Resuming the transaction...");
				if (currentParent instanceof JFrameDwollaPayment)
				{
					// Split mode calls the split-tender save. A payment window receives the row
					// and a refund window receives the amount.
					if(getTypeMultipleSplit()!=null && getTypeMultipleSplit().equalsIgnoreCase("MultipleSplit")){
						((JFrameDwollaPayment) currentParent).saveDwollaSplitTenderPayment(row);
					}else{
						((JFrameDwollaPayment) currentParent).saveDwollaTransaction(row);
					}
				}else if (currentParent instanceof JFrameDwollaRefundTransactions)
				{
					if(getTypeMultipleSplit()!=null && getTypeMultipleSplit().equalsIgnoreCase("MultipleSplit")){
						((JFrameDwollaRefundTransactions) currentParent).saveDwollaSplitTenderPayment(amount);
					}else{
						((JFrameDwollaRefundTransactions) currentParent).saveDwollaRefundTransaction(amount);
					}
				}
			}
			else
			{
				// something gone wrong, display error message
				getLogger().error("Customer is not added. Try again.");
				JOptionPane.showMessageDialog(this, "Sorry!! The customer could not be added. Try again.", "[POS] ERROR", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		else
		{ // end of if
			labelInformation3.setVisible(true);
		} // end of else
	}

	// JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
	private JPanel panel1;
	private JLabel labelEmailAddress;
	private JTextField textFieldCustomerEmail;
	private JButton buttonSave;
	private JLabel labelInformation1;
	private JLabel labelInformation2;
	private JLabel labelInformation3;
	// JFormDesigner - End of variables declaration  //GEN-END:variables
}
