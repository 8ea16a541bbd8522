/*
 * Shows the suspended sales in a table so the cashier can resume or void one, then hands the
 * chosen sale back to the calling exchange-sale frame. The constructor loads local suspended rows,
 * builds the table in initComponents and reads the remote server settings in setRemoteParameters;
 * those settings feed every ExternalRequestProcessor call. Resume and Void first try the local
 * suspended table when the row was suspended on this register and forced CAS search is off, then
 * broadcast the matching status update through Communicator; otherwise they go through the
 * external processor. Search reloads the table either from the local database or, with the
 * checkbox ticked, from the external processor. sendTextFieldCustomerReference must be called
 * before Resume, which writes into those fields.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.Communicator;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.SuspendedTransactionsTableHandler;
import com.obvenia.pos.transactions.Customer;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.sun.crypto.provider.SunJCE;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

/**
 * The JFrameResumeTransaction Class. Handles the Suspended Transactions.
 */
public class JFrameResumeTransaction extends JFrameParent {

	/**
	 * Calling frame; Resume casts it to JFrameExchangeSale, while Back and Void only re-enable it.
	 */
	JFrameParent parent = null;
	POSTransactionsTableHandler PosTransTbhObj = null;
	POSTransaction posTrans = null;
	/**
	 * The four server fields are filled by setRemoteParameters and stay null if that method
	 * returns early; they are the first four entries of every external request array.
	 */
	String serverDBLocation = null;
	String serverDBName = null;
	String serverDBUserName = null;
	String serverDBPassword = null;
	ExternalRequestProcessor lRequestProcessor=null;
	UserManagement userMgt=null;
	/**
	 * Holds all twelve columns, including the four hidden from the view, so handlers can still
	 * read model indexes 0, 9, 10 and 11 of the selected row.
	 */
	DefaultTableModel tableModel;
	Vector rows = null;
	/**
	 * Column names in model order; each row vector must use the same order, because the handlers
	 * read values by fixed index.
	 */
	Vector columns = null;
	/**
	 * Set through setFlag; when true, ticking the forced CAS search checkbox skips the rights
	 * check.
	 */
	boolean CasSearchResumeFlag = false;
	
	private EncryptDecrypt dataStringEncryptAgent = null;
	/**
	 * Caller's customer ID and customer text fields, supplied by sendTextFieldCustomerReference;
	 * they stay null until that call.
	 */
	private JTextField jtextFieldObjectID = null;
	private JTextField jtextFieldObject = null;
 	String strCustomerNO = null;
	public String getStrCustomerNO() {
		return strCustomerNO;
	}
	public void setStrCustomerNO(String strCustomerNO) {
		this.strCustomerNO = strCustomerNO;
	}
	
	/** Creates new form JFrameResumeTransaction */
	public JFrameResumeTransaction() {
		
	}

	/**
	 * Builds the frame for the given parent frame, or closes it again at once when no suspended
	 * data is returned.
	 */
	public JFrameResumeTransaction(JFrameParent jParentObject) {

		try {
			
			setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
			setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
			PosTransTbhObj = new POSTransactionsTableHandler();
			parent = jParentObject;
			rows = new Vector();
			// The empty Vector created above is replaced by the handler's result, which decides
			// whether the frame is built at all.
			rows = PosTransTbhObj.getSuspenedDataList();
			Constants.logger.debug("Loding transaction data");
			
			// With a null result, initComponents is never reached, so no table exists; the parent
			// is shown again and this frame is disposed.
			if(rows == null){
				
				JOptionPane.showMessageDialog(this, "The transactions table is empty.");
				parent.setVisible(true);
				dispose();

			}
			else{
			// Model indexes used elsewhere: 0 is the suspended transaction id, 9 the suspend date,
			// 10 the customer id and 11 the register that suspended the sale.
			columns = new Vector();
			columns.add("susp_trans_Id");
			columns.add("Date");
			columns.add("Store");
			columns.add("Employee");
			columns.add("Register");
			columns.add("Total Amount");
			columns.add("Name");
			columns.add("Time");
			columns.add("Transaction Number");
			columns.add("Lsusp_trans_date");
			columns.add("Cust_id");
			columns.add("Susp_register_id");

			initComponents();
			setRemoteParameters();
		}
			

		}catch(Exception excp){ 
			// Any failure during construction is only logged, so the frame can be left partly
			// built.
			Constants.logger.debug(" JFrameResumeData :From constructor(2) Table Empty. " + excp);
	
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form. */
	 private void initComponents()
	  {
		    // Creates the request processor, the widgets and their listeners, the table and its
		    // model, and the panel layout; the table relies on rows and columns already being set.
		    this.lRequestProcessor = new ExternalRequestProcessor();
		    this.userMgt = UserManagement.getInstance();
		    this.jPanel1 = new JPanel();
		    this.jButton1 = new JButton();
		    this.jButton2 = new JButton();
		    this.jButton3 = new JButton();
		    this.jButton4 = new JButton();
		    this.jScrollPane1 = new JScrollPane();
		    this.jLabel1 = new JLabel();
		    this.jTextField3 = new JTextField();

		    // Close operation 0 is DO_NOTHING_ON_CLOSE, so the window button does nothing and the
		    // user leaves through Back, Void or Resume.
		    setDefaultCloseOperation(0);
		    setResizable(false);
		    setTitle("[POS] Select Suspended Transaction");
		    this.jButton2.setFont(new Font("Arial", 1, 14));
		    this.jButton2.setText("Resume");
		    this.jButton2.addActionListener(new ActionListener()
		    {
		      public void actionPerformed(ActionEvent evt)
		      {
		        JFrameResumeTransaction.this.jButtonResumeActionPerformed(evt);
		      }


		    });
		    this.jButton3.setFont(new Font("Arial", 1, 14));
		    this.jButton3.setText("Void");
		    this.jButton3.addActionListener(new ActionListener()
		    {
		      public void actionPerformed(ActionEvent evt)
		      {
		        JFrameResumeTransaction.this.jButtonVoidActionPerformed(evt);
		      }
		    });
		    this.jButton4.setFont(new Font("Arial", 1, 14));
		    this.jButton4.setText("Back");
		    this.jButton4.addActionListener(new ActionListener()
		    {
		      public void actionPerformed(ActionEvent evt)
		      {
		        JFrameResumeTransaction.this.jButtonBackActionPerformed(evt);
		      }
		    });
		    this.jButton1.setFont(new Font("Arial", 1, 14));
		    this.jButton1.setText("Search");
		    this.jButton1.addActionListener(new ActionListener()
		    {
		      public void actionPerformed(ActionEvent evt)
		      {
		        JFrameResumeTransaction.this.jButtonSearchActionPerformed(evt);
		      }
		    });
		    this.jCheckBox1 = new JCheckBox();
		    this.jCheckBox1.addActionListener(new ActionListener()
		    {
		      public void actionPerformed(ActionEvent evt)
		      {
		        JFrameResumeTransaction.this.jcheckboxActionPerformed();
		      }
		    });
		    this.jComboBox1 = new JComboBox();
		    this.jLabel2 = new JLabel();
		    this.jLabel3 = new JLabel();
		    this.jComboBox2 = new JComboBox();
		    this.jLabel4 = new JLabel();
		    this.jTextField1 = new JTextField();
		    this.jLabel5 = new JLabel();
		    this.jTextField2 = new JTextField();

		    // Filter combo and ID field stay disabled until forced CAS search is ticked;
		    // jcheckboxActionPerformed toggles them.
		    this.jComboBox1.setEnabled(false);
		    this.jTextField1.setEnabled(false);

		    this.jLabel5.setText("Select Suspended Transaction");

		    this.jCheckBox1.setText("Forced CAS Search");

		    // Search sends an empty filter for "All" and the item text for the other choices.
		    this.jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "All", "Venue", "Store", "Register" }));

		    this.jLabel1.setText("Filter");

		    this.jLabel2.setText("ID");

		    this.jComboBox2.setModel(new DefaultComboBoxModel(new String[] { "Select" }));

		    this.jLabel3.setText("Customer Name");

		    this.jLabel4.setText("Amount");

		    this.tableModel = new DefaultTableModel();
		    this.tableModel.setDataVector(this.rows, this.columns);

		    this.jTransactionTable = new JTable()
		    {
		      // The column class comes from the value in the first row, so cell rendering follows
		      // the type of that row's value.
		      public Class getColumnClass(int column)
		      {
		        return getValueAt(0, column).getClass();
		      }
		      
		      public boolean isCellEditable(int row, int column) {  //set table is not Celleditable
		    		return false;    
		    		}
		    };
		    // Mode 0 is single selection, so getSelectedRow identifies the one sale the handlers
		    // act on.
		    this.jTransactionTable.setSelectionMode(0);
		    this.jTransactionTable.setRowSelectionAllowed(true);
		    this.jTransactionTable.setColumnSelectionAllowed(false);
		    this.jTransactionTable.setShowHorizontalLines(false);
		    this.jTransactionTable.setShowVerticalLines(false);
		    this.jTransactionTable.setFont(new Font("Tahoma", 1, 12));
		    this.jTransactionTable.setModel(this.tableModel);
		    
		    // These columns are removed from the view only; the model keeps them for the Resume
		    // and Void handlers.
		    this.jTransactionTable.removeColumn(this.jTransactionTable.getColumn("susp_trans_Id"));
		    this.jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Lsusp_trans_date"));
		    this.jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Cust_id"));
		    this.jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Susp_register_id"));
		    

		    DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		    // Alignment 0 is SwingConstants.CENTER, so every visible cell is centred.
		    rightRenderer.setHorizontalAlignment(0);

		   
		    // Runs after the columns are removed, so it covers only the eight visible columns.
		    for (int j = 0; j < this.jTransactionTable.getColumnCount(); j++) {
		      this.jTransactionTable.getColumnModel().getColumn(j).setCellRenderer(rightRenderer);
		    }
		    this.jScrollPane1.setViewportView(this.jTransactionTable);

		    GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
		    this.jPanel1.setLayout(jPanel1Layout);
		    // In this GroupLayout, 1 is LEADING, 2 TRAILING and 3 BASELINE; a size of -2 means
		    // preferred size, -1 default size and 32767 lets the component stretch.
		    jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(27, 27, 27).add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(this.jLabel5, -2, 236, -2).addContainerGap()).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createParallelGroup(2).add(this.jCheckBox1, -2, 197, -2).add(this.jScrollPane1, -2, 677, -2)).add(jPanel1Layout.createSequentialGroup().add(27, 27, 27).add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(this.jLabel3, -2, 125, -2).addPreferredGap(1).add(this.jTextField2, -1, 132, 32767)).add(2, jPanel1Layout.createSequentialGroup().add(this.jLabel1, -2, 72, -2).add(63, 63, 63).add(this.jComboBox1, 0, 132, 32767))).add(92, 92, 92).add(jPanel1Layout.createParallelGroup(2).add(1, this.jLabel4, -2, 73, -2).add(1, this.jLabel2, -2, 115, -2)).add(18, 18, 18).add(jPanel1Layout.createParallelGroup(1).add(this.jTextField3, -1, 158, 32767).add(this.jTextField1, -1, 158, 32767))).add(jPanel1Layout.createSequentialGroup().add(this.jButton1, -2, 131, -2).add(26, 26, 26).add(this.jButton2, -2, 140, -2).add(18, 18, 18).add(this.jButton3, -2, 142, -2).add(18, 18, 18).add(this.jButton4, -2, 145, -2))))).add(37, 37, 37)))));




		    jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(26, 26, 26).add(this.jLabel5, -2, 29, -2).add(18, 18, 18).add(this.jScrollPane1, -2, 208, -2).add(33, 33, 33).add(this.jCheckBox1).add(50, 50, 50).add(jPanel1Layout.createParallelGroup(3).add(this.jTextField1, -2, 23, -2).add(this.jLabel2, -2, 20, -2).add(this.jLabel1, -2, 25, -2).add(this.jComboBox1, -2, 23, -2)).add(38, 38, 38).add(jPanel1Layout.createParallelGroup(3).add(this.jLabel4, -2, 17, -2).add(this.jTextField3, -2, 26, -2).add(this.jLabel3, -2, 26, -2).add(this.jTextField2, -2, 23, -2)).addPreferredGap(0, 36, 32767).add(jPanel1Layout.createParallelGroup(1).add(2, jPanel1Layout.createParallelGroup(1, false).add(jPanel1Layout.createParallelGroup(3).add(this.jButton2, -1, 32, 32767).add(this.jButton3, -2, 35, -2)).add(this.jButton1, -1, 35, 32767)).add(2, this.jButton4, -2, 39, -2)).addContainerGap()));





		    GroupLayout layout = new GroupLayout(getContentPane());
		    getContentPane().setLayout(layout);
		    layout.setHorizontalGroup(layout.createParallelGroup(1).add(this.jPanel1, -1, -1, 32767));





		    layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(this.jPanel1, -1, -1, 32767).addContainerGap()));

		    pack();
		    popupFrame = this;
		  }

	 /**
	  * Stores the caller's customer name and customer ID fields; Resume later writes the customer
	  * number and VIP label into them.
	  */
	 public void sendTextFieldCustomerReference(JTextField jTextFieldCust,JTextField jTextFieldCustID){
			this.jtextFieldObject=jTextFieldCust;
			this.jtextFieldObjectID=jTextFieldCustID;
   }
	
	/**
	 * Resumes the selected suspended sale and passes its data, the customer and the user's answer
	 * to the JFrameExchangeSale parent, then closes this frame.
	 */
	private void jButtonResumeActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
		//Variable decleration block
			ArrayList msg = new ArrayList();
			// Stays empty unless the external path runs; the parent receives it as the sale's item
			// data.
			List listSuspended = new ArrayList();
			boolean cGoGreen = false;
			String customerFirstName = "";
			String customerName="";
			String custLastName="";
			//End of decleration block
			String strArr = "";
		try{
		if (jTransactionTable.getSelectedRowCount() == 0){
			msg.add("Please select a Transaction!");
			if(!msg.isEmpty()){
				JOptionPane.showMessageDialog(this,msg.toArray(),"[POS System] Error ",JOptionPane.ERROR_MESSAGE);
			}
		}
		else{
			// Values are read from the model using the view's selected row; the columns are only
			// hidden and never sorted, so the row indexes match.
			Object firstWord = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 0);
			System.out.println(firstWord.toString());
			Object suspRegWord = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 11);
			Object custNumber = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 10);
			Object transDate = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 9);
			int answerPass = 0;
			int answer;
			// A sale already in progress on the parent gets a warning that resuming will cancel
			// it.
			if(((JFrameExchangeSale)parent).getTransactionTable().getRowCount()>0){ 
				answer = JOptionPane.showConfirmDialog(this, "Would you like to resume the suspended sale?"+"It will cancel the current sale.");
			}
			else{
				answer = JOptionPane.showConfirmDialog(this, "Would you like to resume the suspended sale?");	
			}
			boolean insertResumeRecord1 = false;
			ArrayList arr = new ArrayList();
			
			if (answer == JOptionPane.YES_OPTION){//If yes option is selected. 
				// answerPass goes to the parent as 1 for Yes; any other answer, including Cancel
				// or closing the dialog, leaves it 0.
				answerPass = 1;
				//invoking from connector server for making transaction status "R" and resume reg id in suspended transaction table
				if(suspRegWord.toString().equalsIgnoreCase(userMgt.getRegisterID()) && !jCheckBox1.isSelected()){
					insertResumeRecord1 = new SuspendedTransactionsTableHandler().insertResumeRecord("R",firstWord.toString());
				}
				if(insertResumeRecord1){
					// After a successful local update, the same status change keyed on suspend
					// date and suspending register is sent to the "main" peer as a query message.
					String lSql = "UPDATE susp_transaction_tb SET susp_trans_status = 'R',resume_reg_id='"+ userMgt.getRegisterID() +"' WHERE susp_trans_date = '" + transDate.toString() + "'" +
					" AND susp_reg_id = '" + suspRegWord.toString() + "'";
					Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0L,lSql.toString());
					// A customer id of "0" means no customer, so strArr stays empty and the
					// customer block is skipped.
					if(!custNumber.equals("0"))
					{
						strArr = custNumber.toString();
					}
				}
				//If we could not make entry to connector DB pass request to external system
				if(!insertResumeRecord1){
					String [] lReqData = new String[10];
					lReqData[0] = serverDBLocation;
					lReqData[1] = serverDBName;
					lReqData[2] = serverDBUserName;
					lReqData[3] = serverDBPassword;
					lReqData[4]	= UserManagement.getInstance().getMerchantID();	
					lReqData[5]= firstWord.toString();
					lReqData[6] = "R";
					lReqData[7] = userMgt.getRegisterID();

					// The reply's first element is a list whose first String[] holds the customer
					// number at index 0; its second element is the suspended item list.
					arr = lRequestProcessor.getSuspendedDataForResume(lReqData);
					ArrayList strArr1 = ((ArrayList)arr.get(0));
					String Strarr2[] = (String[])((String[])strArr1.get(0));
					strArr = Strarr2[0];
					// A missing customer number, or the literal text "null", becomes an empty
					// string.
					if(strArr == null || strArr.equalsIgnoreCase(null) || strArr.equalsIgnoreCase("null")){
						strArr = "";
					}
					listSuspended = (List)arr.get(1);
				}
			}
			else{
				answerPass = 0;
			}
			//If call is coming from JFrameExchangeSale then set the value to the parent from here
			if(parent != null && parent instanceof JFrameExchangeSale){
				CustomerTableHandler c = null;
				c = new CustomerTableHandler();
				/************** CUSTOMER START *****************/
				if(!strArr.equalsIgnoreCase("")){
					// The customer is fetched remotely only under forced CAS search and when it is
					// not yet in the local customer table; it is then inserted locally so the
					// lookups below find it.
					if(jCheckBox1.isSelected() && !c.isCustomerNumberExists(strArr)){
						Customer cObj = null;
						cObj = new Customer();
						String [] lReqData = new String[9];
						lReqData[0] = serverDBLocation;
						lReqData[1] = serverDBName;
						lReqData[2] = serverDBUserName;
						lReqData[3] = serverDBPassword;
						lReqData[4]	= UserManagement.getInstance().getMerchantID();	
						lReqData[5]= UserManagement.getInstance().getRegisterID();
						lReqData[6] = strArr;
						lReqData[7] = UserManagement.getInstance().getCurrentUserID();
						lReqData[8] = UserManagement.getInstance().getCurrentUser();
						// The reply holds seven lists: customer details, selected static and
						// frequency groups, all static and frequency groups, and two frequency
						// level lists; only the first two are used here.
						ArrayList lStr = lRequestProcessor.getCustomer(lReqData);
						
						 dataStringEncryptAgent = new EncryptDecrypt();
						if(lStr!=null && lStr.size()>0){

							ArrayList lCustDetails = (ArrayList)lStr.get(0);
							ArrayList lselectedStaticGP = (ArrayList)lStr.get(1);
							ArrayList lselectedFreqGP = (ArrayList)lStr.get(2);
							ArrayList lstaticGP = (ArrayList)lStr.get(3);
							ArrayList lfreqGP = (ArrayList)lStr.get(4);
							ArrayList lFrequency_Lavel_List = (ArrayList)lStr.get(5);
							ArrayList lFrequency_Sale_Lavel_List = (ArrayList)lStr.get(6);
							
							String[] custDetails1 = null;
							String[][] staticGP1 = null;
							
							/******************** DECRYPT CUSTOMER DATA START ***********************/
							if(lCustDetails!=null && lCustDetails.size()>0){
								String[] EData = null;
								String decryptString = null;
								for(int index = 0 ; index<lCustDetails.size();index++){
									EData = (String[])lCustDetails.get(index);decryptString =null;
									if(EData!=null && EData.length>0){
										//decrypting Address
										if(EData[4]!=null &&EData[4].trim().length()>0){decryptString =dataStringEncryptAgent.decrypt(EData[4]);  EData[4] = decryptString; }
										decryptString =null;
										//decrypting Zip
										if(EData[5]!=null &&EData[5].trim().length()>0){decryptString =dataStringEncryptAgent.decrypt(EData[5]);  EData[5] = decryptString; }
										decryptString =null;
										//decrypting City
										if(EData[6]!=null &&EData[6].trim().length()>0){decryptString =dataStringEncryptAgent.decrypt(EData[6]);  EData[6] = decryptString; }
										decryptString =null;
										//decrypting State
										if(EData[7]!=null &&EData[7].trim().length()>0){decryptString =dataStringEncryptAgent.decrypt(EData[7]);  EData[7] = decryptString; }
										decryptString =null;
										//decrypting Driving License
										if(EData[14]!=null &&EData[14].trim().length()>0){decryptString =dataStringEncryptAgent.decrypt(EData[14]);  EData[14] = decryptString; }
										decryptString =null;
										//decrypting BirthDate
										if(EData[15]!=null &&EData[15].trim().length()>0){
											try {
												decryptString =dataStringEncryptAgent.decrypt(
														ConfigurationFactory.getInstance().decodeToBytes(EData[15]));    EData[15] = decryptString; 
											} catch (IOException ioe1) {
											} catch (Exception e1) {}
										}
										decryptString =null;
										//decrypting spouseDob
										if(EData[18]!=null &&EData[18].trim().length()>0){
											try {
												decryptString =dataStringEncryptAgent.decrypt(
														ConfigurationFactory.getInstance().decodeToBytes(EData[18]));    EData[18] = decryptString; 
														} catch (IOException ioe1) {
													} catch (Exception e1) {}
										}
										lCustDetails.set(index,EData);// Adding decrypted values to Customer Details Array List
									}
								}
							}
							/******************** DECRYPT CUSTOMER DATA END ***********************/
							if(lCustDetails != null && lCustDetails.size() >0){
								// Only the first detail row becomes the new customer; for example,
								// first name Ana and last name Lee give customerName "Ana Lee".
								custDetails1 = (String[])lCustDetails.get(0);
								
								String []custDetails = (String[])lCustDetails.get(0);
								cObj.customerNumber =  custDetails[1];
								cObj.stFirstName = custDetails[2];
								customerFirstName = custDetails[2];
								cObj.stLastName = custDetails[3];
								custLastName = custDetails[3];
								customerName=customerFirstName+" "+custLastName;
								cObj.stAddress = custDetails[4];
								// Zip is copied only when non-empty, so an empty value keeps the
								// Customer object's own default.
								if(custDetails[5]!=null && custDetails[5].length()>0)cObj.zip = custDetails[5];
								cObj.stCity = custDetails[6];
								cObj.stState = custDetails[7];
								cObj.stCountry = custDetails[8];
								cObj.linkedcustid1 = custDetails[9];
								cObj.linkedcustid2 = custDetails[10];
								cObj.phone = custDetails[11];
								cObj.MobileNo = custDetails[12];
								cObj.stEmail = custDetails[13];
								cObj.drivingLicense = custDetails[14];
								cObj.birthdate  = custDetails[15];
								cObj.anverdate  = custDetails[16];
								cObj.spousename  = custDetails[17];
								cObj.spousedob  = custDetails[18];

								cObj.GoGreen  = custDetails[19];
								cObj.CreatedById = custDetails[20];
								cObj.CreatedOn =custDetails[21];
								
								// Without a selected static group, the customer gets the single
								// group "0".
								if(lselectedStaticGP != null && lselectedStaticGP.size() > 0){
									 cObj.custStaic = (String[])lselectedStaticGP.get(0);
								}else{
									 cObj.custStaic = new String[]{"0"};
								}
								// A failed insert is only reported; the resume continues with the
								// same customer number.
								boolean flag = cObj.add();
								if (!flag) {
									JOptionPane.showMessageDialog(this, "Customer Record Insert Failure.");
								}
							}
						}
					}
				
				/************** CUSTOMER END *****************/
				
				String [] categories = c.getCategories(strArr);
				if(categories != null)
					System.out.println("the correct status is : "+c.getStatus(categories));
				String[] custStaic = null;
				// tempText is never changed here, so the customer field shows either an empty
				// string or just the VIP label.
				String tempText = "";
				
				String customerType = c.getStatus(categories);
				// Needs sendTextFieldCustomerReference to have been called first.
				jtextFieldObjectID.setText(strArr);
				
 
					// The label test trims the status and ignores case, while the dialog below
					// needs exactly "V", so a status of "v" shows the label without the dialog.
					if(customerType != null && customerType.trim().equalsIgnoreCase("V")){
						jtextFieldObject.setText(tempText.trim()+" (VIP Customer) ");
					}else{
						jtextFieldObject.setText(tempText.trim());
					}
				
				
				
					if(customerType != null && customerType.equals("V")){
						JOptionPane.showMessageDialog(this, "This is a VIP Customer.");
					}
				// When no remote details were fetched, the name comes from the local customer
				// table.
				if(customerName.equalsIgnoreCase("")){
					customerName = c.getFirstName(strArr) + " " + c.getLastName(strArr);
				}

				String lCustomer = "";
				String emailE = c.getCustEmail(strArr);
				// The email and go-green flags are only ever set to true here and never reset.
				if(emailE != null && emailE.length() > 0){
					((JFrameExchangeSale)parent).setCustomerEmailExists(true);
				}
				String goGreen = c.getCustGoGreen(strArr);
				if(goGreen != null && goGreen.equals("Y")){
					((JFrameExchangeSale)parent).setGoGreen(true);
				}
				((JFrameExchangeSale)parent).setCustomerType(customerType);
				((JFrameExchangeSale)parent).setCustomerId(strArr);
				((JFrameExchangeSale)parent).setCustId(strArr);
				}
			//Hide this frame
				dispose();
				setVisible(false);
			
			((JFrameParent)this.parent).submitFlag = false;
			((JFrameExchangeSale)this.parent).setGoGreenFlag(cGoGreen);
			//Passing arraylist to JFrameExchangeSale
			((JFrameExchangeSale)parent).setResumeData(firstWord.toString(), listSuspended,insertResumeRecord1,answerPass,customerName);
			parent.setEnabled(true);
			parent.setVisible(true);
			// Notifies the "main" peer that the sale identified by suspend date and register was
			// resumed.
			Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0L,"resumedata:"+transDate+":"+suspRegWord.toString());
			}
		}
		}
		catch(Exception e){
			// Any exception is only logged with a fixed message; later steps, including closing
			// the frame, are skipped.
			Constants.logger.debug(" JFrameResumeData : Resumebutton ");
		}
		}else{//session time out
			// On session timeout, the re-login screen is shown and both this frame and the current
			// main frame are disposed.
			UserManagement.getInstance().reLoginScreen();
			//exit faster
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Returns to the parent without changing any data, restoring its full-window size.
	 */
	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){

			parent.setVisible(true);
			parent.setEnabled(true);
			parent.setWindowFull(graphicsDevice);
			setVisible(false);
			dispose();
		}else{//session time out
			UserManagement.getInstance().reLoginScreen();
			//exit faster
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Marks the selected suspended sale as voided, either locally with a broadcast update or
	 * through the external processor, then closes this frame.
	 */
	private void jButtonVoidActionPerformed(java.awt.event.ActionEvent evt){
		ArrayList msg = new ArrayList();
		boolean insertResumeRecord1 = false;
		if(!UserManagement.getInstance().sessionTimedout()){
			if (jTransactionTable.getSelectedRowCount() == 0){
				msg.add("Please select a Transaction!");
				if(!msg.isEmpty()){
					JOptionPane.showMessageDialog(this,msg.toArray(),"[POS System] Error ",JOptionPane.ERROR_MESSAGE);
				}
			}else{
				// The frame stays open unless the user answers Yes.
				int answer = 0;
				answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to void the suspended sale?");
			
				if (answer == JOptionPane.YES_OPTION){
					//variable declaration
					String strStatus = ""; 
					//end of ddeclaration
					Object firstWord = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 0);
					Object suspRegWord = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 11);
					Object transDate = tableModel.getValueAt(jTransactionTable.getSelectedRow(), 9);
					//invoking from connector server for making transaction status "V" and void reg id in suspended transaction table
					if(suspRegWord.toString().equalsIgnoreCase(userMgt.getRegisterID())&& !jCheckBox1.isSelected()){
						insertResumeRecord1 = new SuspendedTransactionsTableHandler().insertResumeRecord("V",firstWord.toString());
					}
					if(insertResumeRecord1){
						String lSql = "UPDATE susp_transaction_tb SET susp_trans_status = 'V',void_register_id='"+ userMgt.getRegisterID() +"' WHERE susp_trans_date = '" + transDate.toString() + "'" +
						" AND susp_reg_id = '" + suspRegWord.toString() + "'";
						Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0L,lSql.toString());
					}
					
					// strStatus stays "" on the local path, so the success message always shows
					// there; the external path reports failure as "NA".
					if(!insertResumeRecord1){
						String [] lReqData = new String[10];
						lReqData[0] = serverDBLocation;
						lReqData[1] = serverDBName;
						lReqData[2] = serverDBUserName;
						lReqData[3] = serverDBPassword;
						lReqData[4]	= UserManagement.getInstance().getMerchantID();	
						lReqData[5]= firstWord.toString();
						lReqData[6] = "V";
						lReqData[7] = userMgt.getRegisterID();
						strStatus = lRequestProcessor.addResumeAndVoidFlag(lReqData);
					}
					if (!strStatus.equals("NA")){
						JOptionPane.showMessageDialog(this, "Transaction has been successfully Voided");
						// Peers are told which sale was voided, keyed by suspend date and
						// register.
						Communicator.getInstance().sendMessage("main",UserManagement.getInstance().getRegisterID(),"ptp","query","string",5,0L,"voiddata:"+transDate+":"+suspRegWord.toString());
					}
					// The frame closes and the parent is re-enabled whether or not the void
					// succeeded.
					parent.setEnabled(true);
					parent.setEnabled(true);
					parent.setWindowFull(graphicsDevice);
					setVisible(false);
					dispose();
				}
			}
		}else{//session time out
			UserManagement.getInstance().reLoginScreen();
			//exit faster
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}


	/**
	 * Reloads the table from the external processor when forced CAS search is ticked, or from the
	 * local database filtered by amount and customer name otherwise.
	 */
	private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			if(jCheckBox1.isSelected()){
				String [] lReqData = new String[10];
				lReqData[0] = serverDBLocation;
				lReqData[1] = serverDBName;
				lReqData[2] = serverDBUserName;
				lReqData[3] = serverDBPassword;
				lReqData[4]	= UserManagement.getInstance().getMerchantID();	
				String strID = jComboBox1.getSelectedItem().toString();

				if(strID.equalsIgnoreCase("All")){
					lReqData[5]= "";
				}else{
					lReqData[5] = jComboBox1.getSelectedItem().toString();
				}
				// Request slots 6, 7 and 8 carry the ID, customer name and amount fields; the ID
				// is used only in this branch.
				lReqData[6] = jTextField1.getText();
				lReqData[7] = jTextField2.getText();
				lReqData[8] = jTextField3.getText();
				Vector resumeDataFromCAS = lRequestProcessor.getSuspenedTxnData(lReqData);
				// An empty result still replaces the table contents, so the table ends up cleared.
				if(resumeDataFromCAS.isEmpty()){
					JOptionPane.showMessageDialog(this, "No Records Found");
				}
				
				jTransactionTable.removeAll();
				// Replacing the data vector makes the table rebuild all twelve view columns, so
				// the four hidden ones must be removed again and the centring renderer reapplied.
				tableModel.setDataVector(resumeDataFromCAS, columns);

				jTransactionTable.removeColumn(jTransactionTable.getColumn("susp_trans_Id"));
				jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Lsusp_trans_date"));
				jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Cust_id"));
				jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Susp_register_id"));
				jTransactionTable.setModel(tableModel);

				DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
				rightRenderer.setHorizontalAlignment(JLabel.CENTER);


				for (int j = 0; j < jTransactionTable.getColumnCount(); j++) {
					jTransactionTable.getColumnModel().getColumn(j).setCellRenderer(rightRenderer);
				}

			}else{//Normal search
				// The filter combo and ID field are ignored here; only customer name and amount
				// narrow the local query.
				String CustName  = jTextField2.getText();
				String amt = jTextField3.getText();
				rows = PosTransTbhObj.getSuspenedDataList(amt,CustName);

				if(rows.isEmpty()){
					JOptionPane.showMessageDialog(this, "No Records Found");
				}

				jTransactionTable.removeAll();
				tableModel.setDataVector(rows, columns);

				jTransactionTable.removeColumn(jTransactionTable.getColumn("susp_trans_Id"));
				jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Lsusp_trans_date"));
				jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Cust_id"));
				jTransactionTable.removeColumn(this.jTransactionTable.getColumn("Susp_register_id"));
				jTransactionTable.setModel(tableModel);

				DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
				rightRenderer.setHorizontalAlignment(JLabel.CENTER);


				for (int j = 0; j < jTransactionTable.getColumnCount(); j++) {
					jTransactionTable.getColumnModel().getColumn(j).setCellRenderer(rightRenderer);
				}
			}
		}else{//session time out
			UserManagement.getInstance().reLoginScreen();
			//exit faster
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}

	}


	/**
	 * Ticking the box enables the filter and ID inputs only when the user has the resume right or
	 * was cleared earlier through setFlag; otherwise a supervisor confirmation opens, this frame
	 * is disabled and the box is unticked.
	 */
	private void jcheckboxActionPerformed() {
		if(jCheckBox1.isSelected()){
			if(!CasSearchResumeFlag){
				if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_TransactionResume,"6")){
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,32,Integer.parseInt(Constants.FUNCTION_POS_TransactionResume));
					csa.setVisible(true);
					this.setEnabled(false);
					jCheckBox1.setSelected(false);
				}
				else{
					jComboBox1.setEnabled(true);
					jTextField1.setEnabled(true);
				}
			}else{
				jComboBox1.setEnabled(true);
				jTextField1.setEnabled(true);
			}
		}
		else{
			jComboBox1.setEnabled(false);
			jTextField1.setEnabled(false);
		}
	}

	/**
	 * Passing true makes later ticks of the forced CAS search box skip the rights check.
	 */
	public void setFlag(boolean flg){
		this.CasSearchResumeFlag = flg;
	}
	
	/**
	 * Loads the remote database settings into the server fields; location, name and user name must
	 * be non-empty, while the password may be absent.
	 */
	public void setRemoteParameters(){
		Properties lProperties = Constants.posConnectionDetails;
		
		try{
			if (lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0 ||
					lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0 ||
					lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0) {
				// On missing settings the user is told and all four fields stay null, so later
				// external requests carry nulls.
				JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
				return;
			}
			
			// When the active-key property is YES (trimmed, any case), the name, user and password
			// are stored encrypted and are decrypted; the location is always used as stored.
			if(lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")){//decrypt the data
			serverDBLocation = lProperties.getProperty("server.db.location");		
			serverDBName = lProperties.getProperty("server.db.name");
			serverDBUserName = lProperties.getProperty("server.db.user.name");	
			serverDBPassword = lProperties.getProperty("server.db.user.password");
				

	    	// The SunJCE provider is registered before the decrypt calls that follow.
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
		}catch(Exception e){
			// Any failure is only logged, which can leave the fields partly set.
			Constants.logger.debug(" JFrameResumeData : setRemoteParameters() ");
		}
	}

	/**
	 * jButton1 is Search, jButton2 Resume, jButton3 Void and jButton4 Back.
	 */
	private JButton jButton1;
	private JButton jButton2;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JButton jButton3;
	private JButton jButton4;
	private JCheckBox jCheckBox1;
	private JComboBox jComboBox1;
	private JComboBox jComboBox2;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	/**
	 * jTextField1 is the ID filter, jTextField2 the customer name and jTextField3 the amount;
	 * jComboBox1 is the filter choice.
	 */
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JTextField jTextField3;
	private JTable jTransactionTable;
	
}
