/*
 * Shows a full-screen, read-only table of customers with their purchase and refund figures. When a
 * row is clicked, it gathers that customer's full record, category groups and current levels and
 * hands them back to the window that opened it. A click first tries findCustomerDetails against
 * local data through getData. Only when that returns nothing does it ask ExternalRequestProcessor
 * for the record, decrypt its protected fields and pass it to Customer.add. Both paths turn the
 * seven-part result into arrays for setCustomerValues, which fills the parent form, shows it again
 * and closes this window. setFormName must be called before a row click or the Back button,
 * because both read FormName.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.Customer;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.sun.crypto.provider.SunJCE;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

public class JFrameCustomerLookup extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922749L;
	/**
	 * Window that is shown again by the Back button and by setCustomerValues; it is cast to
	 * JFrameCustomer whenever FormName is "JFrameCustomer".
	 */
	JFrameParent parent = null;
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Vector of row Vectors. initComponents hands this same object to tableModel, so appending
	 * here adds a visible row once the model is told of the change.
	 */
	Vector rows;// table
	Vector columns;// table
	DefaultTableModel tableModel;// table
	String strTransactionNumber = null;

	String strBarCodeData = "";
	/**
	 * Tells the two exit paths which kind of parent to restore. It stays null until setFormName
	 * runs, and the Back button and setCustomerValues call methods on it, so a null value throws
	 * NullPointerException there.
	 */
	String FormName = null;

	/**
	 * Raw customer rows from the first constructor. Each array needs at least 20 entries because
	 * createBlankElement reads up to index 19.
	 */
	ArrayList<String[]> mDataList = null;

	/**
	 * Customer built from a server record in jTable1MouseClicked and saved with add(). Each server
	 * fetch creates a new one.
	 */
	Customer cObj = null;
	Store storeObj=null;

	/** Creates new form JFrameCustomerLookup */
	public JFrameCustomerLookup(JFrameParent parentObj,
			GraphicsDevice graphicsDevice,ArrayList<String[]> pCustList) {
		// The list is stored before the form is built, but rows are only added at the end by
		// addRowData. That call needs rows, tableModel and jTable1, which initComponents creates,
		// so it must stay last.
		mDataList = pCustList;
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/add_item_lookup_back.jpg")));
		parent = parentObj;
		// The keyboard is tied to this window so that setData can show it over the fields of this
		// form.
		jFrameKeyboard = new JFrameKeyboard(this);
		// Overrides the 50-pixel row height set in initComponents, so rows are 40 pixels high.
		jTable1.setRowHeight(40);
		jLabelSearchItem.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
		addRowData();
	}

	/** Creates new form JFrameCustomerLookup */
	public JFrameCustomerLookup(JFrameParent parentObj,
			String strTransactionNumber, GraphicsDevice graphicsDevice) {
		// Unlike the list constructor, this one leaves the table empty; rows can be added later
		// through addRow.
		initComponents();
		setWindowFull(graphicsDevice);
		
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/add_item_lookup_back.jpg")));
		parent = parentObj;
		this.strTransactionNumber = strTransactionNumber;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		jLabelSearchItem.setFont(new java.awt.Font("Arial", Font.BOLD, 14));
	}

	/**
	 * Must run before any row click or Back press, since FormName is read without a null check on
	 * both paths.
	 */
	public void setFormName(String formName) {
		this.FormName = formName;
	}

	public void formLoad() {
	}

	/**
	 * Appends header names in the given order. It runs in initComponents before setDataVector, so
	 * the header order is the order of this array.
	 */
	public void addColumns(String colName[]) {
		for (int i = 0; i < colName.length; i++) {
			columns.addElement(colName[i]);
		}
	}

	public void setTransactionNumber(String strTransactionNo) {
		strTransactionNumber = strTransactionNo;
	}
	
	/**
	 * A null or empty list adds nothing. Each row is cleaned by getValidData before being added. A
	 * row that throws, such as a null array or one shorter than 20 entries, is logged and skipped
	 * so the remaining rows still load.
	 */
	public void addRowData()
	{
		if (mDataList != null && mDataList.size() > 0) {
			for (int i = 0; i < mDataList.size(); i++) {
				try {
					String[] lcustomerData = (String[]) (String[]) mDataList
							.get(i);
					addRow(getValidData(lcustomerData));
				} catch (Exception e) {
					Constants.logger.error(e.getMessage(),e);
				}

			}
		}
	}
	
	/**
	 * Returns a same-length copy in which missing values read "N/A". Example: {"5", "C001", " ",
	 * "NULL"} becomes {"5", "C001", "N/A", "N/A"}.
	 */
	private String[] getValidData(String [] pData)
	{
		String [] lNewArr = null;
		if (pData != null && pData.length > 0) {
			lNewArr = new String[pData.length];
			String lVal = null;
			for (int lCtr = 0; lCtr < pData.length; lCtr++) {
				lVal = pData[lCtr];
				// The test uses the trimmed value and ignores case for the literal text null, but
				// a value that passes is copied untrimmed.
				if(lVal != null && lVal.trim().length()>0 && !lVal.trim().equalsIgnoreCase("null"))
				{
					lNewArr[lCtr] = pData[lCtr];
				}
				else
				{
					lNewArr[lCtr] = "N/A";
				}
				
			}
		}
		// Null or empty input yields null. createBlankElement then throws on it, and addRowData
		// logs that row and moves on.
		return lNewArr;
	}

	/**
	 * Builds every widget with absolute positions on a 1024 by 768 panel. It must finish before
	 * anything touches jTable1, rows or tableModel.
	 */
	private void initComponents() {

		jPanel1 = new javax.swing.JPanel();
		 jButton1 = new javax.swing.JButton();
		 jButtonSearch = new javax.swing.JButton();
		 jScrollPane1 = new javax.swing.JScrollPane();
		rows = new Vector<Vector>();// table
		columns = new Vector<String>();// table
		// The nine names must stay in the same order as the nine values createBlankElement emits,
		// taken from source indices 1, 2 and 13 to 19. Column 0 is therefore the customer number
		// that the click and search handlers read.
		String columnNames[] = {"CustomerNumber", "Name", "No.Of Purchase","Value Of Purchase","Qty Of Purchase","Savings On Purchase", "No.Of Refund","Value Of Refund","Qty Of Refund" };
		addColumns(columnNames);
		String lCustStr[] = null;
		tableModel = new DefaultTableModel();
		// DefaultTableModel keeps the given vectors as its data rather than copying them. That is
		// why addRow can append straight to rows.
		tableModel.setDataVector(rows, columns);
		// Cells never enter edit mode, so a click only changes the selection and runs the mouse
		// handler.
		jTable1 = new javax.swing.JTable(){
		      public boolean isCellEditable(int row,int column){
		    	      return false;
		      }
		    };
		    jTable1.setRowHeight(50);
		    jTable1.getTableHeader().setReorderingAllowed(false);
		    jTable1.getTableHeader().setResizingAllowed(true);
		    jTable1.setModel(tableModel);
		 jLabelMode = new javax.swing.JLabel();
		 jLabelSearchItem = new javax.swing.JLabel();
		 jButtonSupport = new javax.swing.JButton();

		
		
		// With a null layout, every component below depends on its own setBounds call; nothing is
		// placed without one.
		getContentPane().setLayout(null);

		// The window's close box does nothing. The window is left through the Back button, a
		// successful row pick, or a timed-out session.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Customer Lookup");
		setResizable(false);
		jPanel1.setLayout(null);
		
		// The training label is added only when APP_MODE is "training" in any letter case. The
		// null check keeps an unset mode from throwing.
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE
						.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}


		jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
		jButton1.setIcon(backIcon);
		
		jButton1.setFont(new java.awt.Font("Arial", 1, 20)); 
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		jPanel1.add(jButton1);
		jButton1.setBounds(887, 537, 97, 94);
		
		jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				jScrollPane1MouseClicked(evt);
			}
		});

		jTable1.setPreferredScrollableViewportSize(new java.awt.Dimension(500,
				30));
		jTable1.setModel(tableModel);
		jTable1.setRowSelectionAllowed(false);
		jTable1.getTableHeader().setReorderingAllowed(false);
		// A single click on a table row starts the whole lookup in jTable1MouseClicked.
		jTable1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				jTable1MouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(jTable1);

		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(120, 240, 730, 250);

		ImageIcon searchIcon = new ImageIcon("res/images/search_but.jpg");
		jButtonSearch.setIcon(searchIcon);
		jButtonSearch.setFont(new java.awt.Font("Arial", 1, 20)); 
		jButtonSearch.setBorderPainted(false);
		jButtonSearch.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonSearchActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSearch);
		jButtonSearch.setBounds(674, 675, 132, 71);

		ImageIcon supportIcon = null;
		// The icon reflects live-support availability only at build time; the button handler
		// checks availability again when pressed.
		if(Miscellaneous.isLiveSupportAvailable())
		{
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}else
		{
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}	
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		
		jButtonSupport.setBounds(804, 676, 60, 60);

		getContentPane().add(jPanel1);
		// The panel fills the 1024 by 768 area. The constructors then replace the content pane
		// with a background-image wrapper around this same panel.
		jPanel1.setBounds(0, 0, 1024, 768);

		pack();
	}

	private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {
	}

	/**
	 * Resolves the clicked row to a full customer record and returns it to the parent. The local
	 * database is tried first, and the server is asked only when findCustomerDetails returns an
	 * empty list. A timed-out session sends the user to the login screen and closes this window
	 * before any lookup.
	 */
	private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
		storeObj=new Store();
		EncryptDecrypt dataStringDecryptAgent = null;
		try {
			// Security.addProvider adds nothing and returns -1 when a provider of the same name is
			// already installed, so repeated clicks do not stack providers. The decryptor is
			// created right after it for the field decryption below.
			Security.addProvider(new SunJCE());
			dataStringDecryptAgent = new EncryptDecrypt();

		} catch (Exception e) {
			Constants.logger.error(e.getMessage(),e);
		}
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (jTable1.getSelectedRow() != -1) {
				// Column 0 holds source index 1 of the row data, which is the customer number, so
				// this value is the lookup key for both the local and the server path.
				String CustomerNumber= jTable1.getValueAt(jTable1.getSelectedRow(),
						0).toString();
				ArrayList custDetails=findCustomerDetails(CustomerNumber);
				// not found locally: fetch from the server and store it
				if(custDetails == null || custDetails.size()<=0)
				{
				cObj = new Customer();
				
				String serverDBLocation = null;
				String serverDBName = null;
				String serverDBUserName = null;
				String serverDBPassword = null;
				String staticgp="";
				
				Properties lProperties = Constants.posConnectionDetails;
				try {
					
					// Location, database name and user name must all be non-empty, or a message is
					// shown and the click ends with no request. The password is not checked and
					// may be null.
					if (lProperties.getProperty("server.db.location") == null
							|| lProperties.getProperty(
									"server.db.location").length()==0
							|| lProperties.getProperty("server.db.name") == null
							|| lProperties.getProperty(
									"server.db.name").length()==0
							|| lProperties.getProperty("server.db.user.name") == null
							|| lProperties.getProperty(
									"server.db.user.name").length()==0
							) {

						JOptionPane
								.showMessageDialog(
										this,
										ConstantMessages.POS_NO_DATABASE_INFO);
						return;
					}
					// The key is matched after trimming and upper-casing, so " yes " also counts.
					// In that case the name, user name and password are decrypted with
					// ConfigurationFactory, while the location is always used as stored.
					if (lProperties.getProperty("pos.code.active.key")!=null && lProperties.getProperty(
							"pos.code.active.key").trim().toUpperCase().equals("YES")) {
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty(
								"server.db.name");
						serverDBUserName = lProperties.getProperty(
								"server.db.user.name");
						serverDBPassword = lProperties.getProperty(
								"server.db.user.password");
						byte[] lEncryptedDataStringBytes = null;
						String lDecodedString = null;
						serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
						serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
						serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
					} else {
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty(
								"server.db.name");
						serverDBUserName = lProperties.getProperty(
								"server.db.user.name");
						serverDBPassword = lProperties.getProperty(
								"server.db.user.password");
					}
				} catch (Exception e) {
					Constants.logger.error(e.getMessage(),e);
				}
				ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
				// Slots 0 to 8 carry the connection details, merchant, register, customer number
				// and current user; the remaining slots stay null.
				String[] lReqData = new String[26];
				lReqData[0] = serverDBLocation;
				lReqData[1] = serverDBName;
				lReqData[2] = serverDBUserName;
				lReqData[3] = serverDBPassword;
				lReqData[4]=UserManagement.getInstance().getMerchantID();
				lReqData[5]=UserManagement.getInstance().getRegisterID();
				lReqData[6]=CustomerNumber;
				lReqData[7]=UserManagement.getInstance().getCurrentUserID();
				lReqData[8]=UserManagement.getInstance().getCurrentUser();
				// A non-empty result is read as seven lists: the record rows, two assignment
				// lists, all type-1 and type-2 categories, the frequency levels and the sale
				// levels.
				ArrayList lStr = lRequestProcessor.getCustomer(lReqData);
				
				if (lStr != null && lStr.size() >0) {
					ArrayList lCustDetails=(ArrayList) lStr.get(0);
					ArrayList lselectedStaticGP=(ArrayList) lStr.get(1);
					ArrayList lselectedFreqGP=(ArrayList) lStr.get(2);
					ArrayList lstaticGP=(ArrayList) lStr.get(3);
					ArrayList lfreqGP=(ArrayList) lStr.get(4);
					ArrayList lFrequency_Lavel_List=(ArrayList) lStr.get(5);
					ArrayList lFrequency_Sale_Lavel_List=(ArrayList) lStr.get(6);
				 String [] custDetails1=null;
					String staticGP1[][]=null;
					
					
					if (lCustDetails != null && lCustDetails.size() > 0)
					{
						String[] EData = null;
						String decryptString = null;
						for (int index = 0; index < lCustDetails.size(); index++) {
						EData = (String[]) lCustDetails.get(index);
	
						decryptString = null;
						if (EData != null && EData.length > 0) {
	
							// Columns 4, 5, 6, 7 and 14 (address, zip, city, state and driving
							// licence, going by the Customer fields set below) are decrypted in
							// place. Null or blank values are left as they are.
							if (EData[4] != null
									&& EData[4].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[4]);
								EData[4] = decryptString;
							}
							decryptString = null;
							if (EData[5] != null
									&& EData[5].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[5]);
								EData[5] = decryptString;
							}
							decryptString = null;
							if (EData[6] != null
									&& EData[6].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[6]);
								EData[6] = decryptString;
							}
							decryptString = null;
							if (EData[7] != null
									&& EData[7].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[7]);
								EData[7] = decryptString;
							}
							decryptString = null;
							if (EData[14] != null
									&& EData[14].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[14]);
								EData[14] = decryptString;
							}
							decryptString = null;
							// Columns 15 and 18 (birth date and spouse birth date) are first
							// decoded to bytes by ConfigurationFactory and then decrypted. If
							// either step fails, the error is logged and the column keeps its
							// received value.
							if (EData[15] != null
									&& EData[15].trim().length() > 0) {
								try {
									decryptString = dataStringDecryptAgent
											.decrypt(ConfigurationFactory.getInstance()
													.decodeToBytes(
															EData[15]));
									EData[15] = decryptString;
								} catch (IOException e) {
									
									Constants.logger.error(e.getMessage(),e);

								} catch (Exception e) {
									
									Constants.logger.error(e.getMessage(),e);
								}
							}
							decryptString = null;
							if (EData[18] != null
									&& EData[18].trim().length() > 0) {
								try {
									decryptString = dataStringDecryptAgent
											.decrypt(ConfigurationFactory.getInstance()
													.decodeToBytes(
															EData[18]));
									EData[18] = decryptString;
								} catch (IOException e) {
									
									Constants.logger.error(e.getMessage(),e);

								} catch (Exception e) {
									
									Constants.logger.error(e.getMessage(),e);
								}
							}
						   // EData is the same array taken from the list, so this write-back
						   // leaves the list holding the decrypted values.
						   lCustDetails.set(index, EData);
						}
					  }
					}
					
					
					
					if (lCustDetails != null && lCustDetails.size() > 0) {
						 // custDetails1 and customerDataAtCAS are the same first row: one goes to
						 // the parent form and the other fills cObj.
						 custDetails1=(String[]) lCustDetails.get(0);
						String[] customerDataAtCAS = (String[]) lCustDetails
								.get(0);
						// Indices 1 to 21 map one-to-one onto Customer fields and index 0 is not
						// copied, so the record must have at least 22 entries.
						cObj.customerNumber = customerDataAtCAS[1];
						cObj.stFirstName = customerDataAtCAS[2];
						cObj.stLastName = customerDataAtCAS[3];
						cObj.stAddress = customerDataAtCAS[4];
						// Zip is set only when non-empty, so otherwise cObj keeps whatever value a
						// new Customer starts with.
						if(customerDataAtCAS[5] != null && customerDataAtCAS[5].length()>0)
						{
						cObj.zip = customerDataAtCAS[5];
						}
						cObj.stCity = customerDataAtCAS[6];
						cObj.stState = customerDataAtCAS[7];
						cObj.stCountry = customerDataAtCAS[8];
						cObj.linkedcustid1 = customerDataAtCAS[9];
						cObj.linkedcustid2 = customerDataAtCAS[10];
						cObj.phone = customerDataAtCAS[11];
						cObj.MobileNo = customerDataAtCAS[12];
						cObj.stEmail = customerDataAtCAS[13];
						
						cObj.drivingLicense = customerDataAtCAS[14];
						
						cObj.birthdate = customerDataAtCAS[15];
						cObj.anverdate = customerDataAtCAS[16];
						cObj.spousename = customerDataAtCAS[17];
						cObj.spousedob = customerDataAtCAS[18];
						cObj.GoGreen = customerDataAtCAS[19];
						cObj.CreatedById = customerDataAtCAS[20];
						cObj.CreatedOn = customerDataAtCAS[21];
						// The customer's static group is the first entry of the slot-1
						// assignments, or the single-element array {"G"} when there are none.
						if (lselectedStaticGP != null && lselectedStaticGP.size() > 0)
						{
							cObj.custStaic=(String[]) lselectedStaticGP.get(0);
						}
						else
						{
							cObj.custStaic=new String[]{"G"};	
						}
						cObj.add();
					}
					
					
					String selectedStaticGP1[]=null;
					String selectedStaticGPStr[][] = null;
					String[][] staticGPFinel = null;
					// Copies each slot-1 assignment pair into selectedStaticGPStr; this array is
					// later compared with the full category list and passed to the parent.
					if (lselectedStaticGP != null && lselectedStaticGP.size() > 0)
					{
						selectedStaticGP1=new String[lselectedStaticGP.size()];
						selectedStaticGPStr = new String[lselectedStaticGP.size()][2];
						
						for (int i = 0; i < lselectedStaticGP.size(); i++) {
							selectedStaticGPStr[i]=(String[]) lselectedStaticGP.get(i);
							selectedStaticGP1[i]=((String[]) lselectedStaticGP.get(0))[1];
						}	
					}

					
					// Builds staticGPFinel from all type-1 categories, pairing entries by position
					// with the assigned list. A slot stays null only when the assigned entry at
					// the same index has the same id. Example: assigned [["3","A"]] and all
					// [["3","A"],["5","B"]] give [null, ["5","B"]]. When nothing is assigned,
					// every category is copied.
					if (lstaticGP != null && lstaticGP.size() > 0)
					{
						staticGP1 = new String[lstaticGP.size()][2];
						staticGPFinel= new String[lstaticGP.size()][2];
						
						for (int i = 0; i < lstaticGP.size(); i++) {
							
							if(selectedStaticGPStr!=null && selectedStaticGPStr.length>0){
							staticGP1[i]=(String[]) lstaticGP.get(i);
							if(i<selectedStaticGPStr.length)
							{
							if(!(selectedStaticGPStr[i][0].equals(staticGP1[i][0])))
								{
										staticGPFinel[i]=(String[]) lstaticGP.get(i);
								}
							}else{
								staticGPFinel[i]=(String[]) lstaticGP.get(i);
							}
							}else{
								staticGPFinel[i]=(String[]) lstaticGP.get(i);
							}
							
						}
					}

					
					String freqGP1[][] = null;
					// freqGP1 holds every type-2 category pair in server order.
					if (lfreqGP != null && lfreqGP.size() > 0)
					{
						freqGP1 = new String[lfreqGP.size()][2];
						
						for (int i = 0; i < lfreqGP.size(); i++) {
							freqGP1[i]=(String[]) lfreqGP.get(i);
						
						}	
					}
					
					
					String selectedFreqGP1="";
					if (lselectedFreqGP != null && lselectedFreqGP.size() > 0)
					{
						
						for (int i = 0; i < lselectedFreqGP.size(); i++) {
							selectedFreqGP1=((String[]) lselectedFreqGP.get(0))[1];
						}	
					}
					
					
					// Frequency level rows are copied in order and reach the parent through
					// SetFrequencyLabel.
					String lFreuency_lavel_Str[][] = null;
					 if (lFrequency_Lavel_List != null
								&& lFrequency_Lavel_List.size() > 0) {
						 lFreuency_lavel_Str= new String[lFrequency_Lavel_List
						                                      		.size()][2];
						                               	
						                               		for (int i = 0; i < lFrequency_Lavel_List.size(); i++) {
						                               			lFreuency_lavel_Str[i] = (String[]) lFrequency_Lavel_List
						                               					.get(i);

					
					}
					}
					 
					 String[][] lFreuency_Sale_lavel_Str = null;
						if (lFrequency_Sale_Lavel_List != null && lFrequency_Sale_Lavel_List.size() > 0)
						{
							lFreuency_Sale_lavel_Str = new String[lFrequency_Sale_Lavel_List.size()][2];
							for (int i = 0; i < lFrequency_Sale_Lavel_List.size(); i++)
							{
								lFreuency_Sale_lavel_Str[i]=(String[]) lFrequency_Sale_Lavel_List.get(0);
							}	
						}
						
						 // The server path passes selectedStaticGPStr as the sixth argument;
						 // arguments left null stay null in the parent setters.
						 setCustomerValues(custDetails1, staticGPFinel, freqGP1, selectedStaticGP1, selectedFreqGP1, selectedStaticGPStr, lFreuency_lavel_Str,lFreuency_Sale_lavel_Str);
						 
				}
				
				
				
				}else{
					// Local data from findCustomerDetails uses the same slot numbers 0 to 6 as the
					// server result.
					ArrayList lCustDetails=(ArrayList) custDetails.get(0);
					ArrayList lselectedStaticGP=(ArrayList) custDetails.get(1);
					ArrayList lselectedFreqGP=(ArrayList) custDetails.get(2);
					ArrayList lstaticGP=(ArrayList) custDetails.get(3);
					ArrayList lfreqGP=(ArrayList) custDetails.get(4);
					ArrayList lFrequency_Lavel_List=(ArrayList) custDetails.get(5);
					ArrayList lFrequency_Sale_Lavel_List=(ArrayList) custDetails.get(6);
					

					if (lCustDetails != null && lCustDetails.size() > 0)
					{
						String[] EData = null;
						String decryptString = null;
						for (int index = 0; index < lCustDetails.size(); index++) {
						EData = (String[]) lCustDetails.get(index);

						decryptString = null;
						if (EData != null && EData.length > 0) {

							if (EData[4] != null
									&& EData[4].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[4]);
								EData[4] = decryptString;
							}
							decryptString = null;
							if (EData[5] != null
									&& EData[5].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[5]);
								EData[5] = decryptString;
							}
							decryptString = null;
							if (EData[6] != null
									&& EData[6].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[6]);
								EData[6] = decryptString;
							}
							decryptString = null;
							if (EData[7] != null
									&& EData[7].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[7]);
								EData[7] = decryptString;
							}
							decryptString = null;
							if (EData[14] != null
									&& EData[14].trim().length() > 0) {
								decryptString = dataStringDecryptAgent
										.decrypt(EData[14]);
								EData[14] = decryptString;
							}
							decryptString = null;
							// In the local path, columns 15 and 18 go through
							// ConfigurationFactory.decryptText instead of being decoded to bytes
							// and decrypted with EncryptDecrypt.
							if (EData[15] != null
									&& EData[15].trim().length() > 0) {
								try {
									decryptString = ConfigurationFactory.getInstance().decryptText(EData[15]);
									EData[15] = decryptString;
								} catch (Exception e) {
									
									Constants.logger.error(e.getMessage(),e);
								}
							}
							decryptString = null;
							if (EData[18] != null
									&& EData[18].trim().length() > 0) {
								try {
									decryptString = ConfigurationFactory.getInstance().decryptText(EData[18]);
									EData[18] = decryptString;
								} catch (Exception e) {
									
									Constants.logger.error(e.getMessage(),e);
								}
							}
						   lCustDetails.set(index, EData);
						}
					}
					}
					
					
					
					// findCustomerDetails only returns a non-empty list when a customer row was
					// found, so get(0) here always has a row. The new array is immediately
					// replaced by that row itself.
					String[] custDetails1 = new String[((String[]) lCustDetails
							.get(0)).length];
					custDetails1 = (String[]) lCustDetails.get(0);
					
					
					String staticGP1[][] = null;
					String selectedStaticGP1[]=null;
					String selectedStaticGPStr[][] = null;
						if (lselectedStaticGP != null && lselectedStaticGP.size() > 0)
						{
							selectedStaticGP1=new String[lselectedStaticGP.size()];
							selectedStaticGPStr = new String[lselectedStaticGP.size()][2];
							for (int i = 0; i < lselectedStaticGP.size(); i++) {
								selectedStaticGPStr[i]=(String[]) lselectedStaticGP.get(i);	
								selectedStaticGP1[i]=((String[]) lselectedStaticGP.get(0))[1];
							}	
						}
						
						String[][] staticGPFinel = null;
						if (lstaticGP != null && lstaticGP.size() > 0)
						{
							staticGP1 = new String[lstaticGP.size()][2];
							staticGPFinel= new String[lstaticGP.size()][2];
							for (int i = 0; i < lstaticGP.size(); i++) {
								
								if(selectedStaticGPStr!=null && selectedStaticGPStr.length>0){
								staticGP1[i]=(String[]) lstaticGP.get(i);
								if(i<selectedStaticGPStr.length)
								{
								if(!(selectedStaticGPStr[i][0].equals(staticGP1[i][0])))
									{
											staticGPFinel[i]=(String[]) lstaticGP.get(i);
									}
								}else{
									staticGPFinel[i]=(String[]) lstaticGP.get(i);
								}
								}else{
									staticGPFinel[i]=(String[]) lstaticGP.get(i);
								}
								
								
							}
						}
						
						String freqGP1[][] = null;
						if (lfreqGP != null && lfreqGP.size() > 0)
						{
							freqGP1 = new String[lfreqGP.size()][2];
							for (int i = 0; i < lfreqGP.size(); i++) {
								freqGP1[i]=(String[]) lfreqGP.get(i);	
							}	
						}
						
						String selectedFreqGP1="";
						String[][] selectedStaticGroup = null;
						 // In the local path, selectedFreqGP1 ends up as index 0 of the last
						 // slot-2 entry. selectedStaticGroup collects every slot-2 pair and is
						 // passed as the sixth argument to setCustomerValues.
						 if (lselectedFreqGP != null && lselectedFreqGP.size() > 0)
						 {
								selectedStaticGroup = new String[lselectedFreqGP.size()][2];
								for (int i = 0; i < lselectedFreqGP.size(); i++) {
									selectedFreqGP1=((String[]) lselectedFreqGP.get(i))[0];
									selectedStaticGroup[i] = (String[]) lselectedFreqGP.get(i);
								}	
							}
						
						String lFreuency_lavel_Str[][] = null;
						 if (lFrequency_Lavel_List != null && lFrequency_Lavel_List.size() > 0)
						 {
							 lFreuency_lavel_Str= new String[lFrequency_Lavel_List.size()][2];
							 for (int i = 0; i < lFrequency_Lavel_List.size(); i++) {
								 lFreuency_lavel_Str[i] = (String[]) lFrequency_Lavel_List.get(i);
							 }
						}
						
						String[][] lFreuency_Sale_lavel_Str = null;
						if (lFrequency_Sale_Lavel_List != null && lFrequency_Sale_Lavel_List.size() > 0)
						{
							lFreuency_Sale_lavel_Str = new String[lFrequency_Sale_Lavel_List.size()][2];
							for (int i = 0; i < lFrequency_Sale_Lavel_List.size(); i++)
							{
								lFreuency_Sale_lavel_Str[i]=(String[]) lFrequency_Sale_Lavel_List.get(0);
							}	
						}
						
						 setCustomerValues(custDetails1, staticGPFinel, freqGP1, selectedStaticGP1, selectedFreqGP1, selectedStaticGroup, lFreuency_lavel_Str,lFreuency_Sale_lavel_Str);
				}
			}else{
				// Reached when the click did not leave a selected row.
				JOptionPane.showMessageDialog(this,"Please select a row");
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Fetches the selected customer straight from the server, using the same connection checks as
	 * a row click. Unlike the click path, it decrypts no record fields, saves no Customer and
	 * leaves request slots 7 and 8 null.
	 */
	private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout())
		{
			if (jTable1.getSelectedRow() != -1) {
			String CustomerNumber= jTable1.getValueAt(jTable1.getSelectedRow(),
					0).toString();
			
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			String staticgp="";
			
			Properties lProperties = Constants.posConnectionDetails;
			try {
			
				 if (lProperties.getProperty("server.db.location") == null
						|| lProperties.getProperty(
								"server.db.location").length()==0
						|| lProperties.getProperty("server.db.name") == null
						|| lProperties.getProperty(
								"server.db.name").length()==0
						|| lProperties.getProperty("server.db.user.name") == null
						|| lProperties.getProperty(
								"server.db.user.name").length()==0
						) {

					JOptionPane
							.showMessageDialog(
									this,
									ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				}
				if (lProperties.getProperty("pos.code.active.key")!=null && lProperties.getProperty(
						"pos.code.active.key").trim().toUpperCase().equals("YES")) {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty(
							"server.db.name");
					serverDBUserName = lProperties.getProperty(
							"server.db.user.name");
					serverDBPassword = lProperties.getProperty(
							"server.db.user.password");
					
					// The provider is registered only on this branch, where the stored credentials
					// must be decrypted.
					Security.addProvider(new SunJCE());
					
					serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
					serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
					serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
				} else {
					serverDBLocation = lProperties.getProperty(
							"server.db.location");
					serverDBName = lProperties.getProperty(
							"server.db.name");
					serverDBUserName = lProperties.getProperty(
							"server.db.user.name");
					serverDBPassword = lProperties.getProperty(
							"server.db.user.password");
				}

			} catch (Exception e) {
				
				Constants.logger.error(e.getMessage(),e);
			}
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			String[] lReqData = new String[26];
			lReqData[0] = serverDBLocation;
			lReqData[1] = serverDBName;
			lReqData[2] = serverDBUserName;
			lReqData[3] = serverDBPassword;
			lReqData[4]=UserManagement.getInstance().getMerchantID();
			lReqData[5]=UserManagement.getInstance().getRegisterID();
			lReqData[6]=CustomerNumber;
			ArrayList lStr = lRequestProcessor.getCustomer(lReqData);
			
			if (lStr != null && lStr.size() >0) {
				ArrayList lCustDetails=(ArrayList) lStr.get(0);
						ArrayList lselectedStaticGP=(ArrayList) lStr.get(1);
						ArrayList lselectedFreqGP=(ArrayList) lStr.get(2);
						ArrayList lstaticGP=(ArrayList) lStr.get(3);
						ArrayList lfreqGP=(ArrayList) lStr.get(4);
						ArrayList lFrequency_Lavel_List=(ArrayList) lStr.get(5);
						ArrayList lFrequency_Sale_Lavel_List=(ArrayList) lStr.get(6);

						
				 String [] custDetails1=null;
					String staticGP1[][]=null;
					// custDetails1 stays null when the server sends no record rows, and that null
					// is passed on to the parent form.
					if (lCustDetails != null && lCustDetails.size() > 0)
					{
						 custDetails1=(String[]) lCustDetails.get(0);
					}
					
					

					String selectedStaticGP1[]=null;
					String selectedStaticGPStr[][] = null;
						if (lselectedStaticGP != null && lselectedStaticGP.size() > 0)
						{
							selectedStaticGP1=new String[lselectedStaticGP.size()];
							selectedStaticGPStr = new String[lselectedStaticGP.size()][2];
							for (int i = 0; i < lselectedStaticGP.size(); i++) {
								selectedStaticGPStr[i]=(String[]) lselectedStaticGP.get(i);	
								selectedStaticGP1[i]=((String[]) lselectedStaticGP.get(0))[1];
							}	
						}
						
						String staticGPFinel[][] = null;
						if (lstaticGP != null && lstaticGP.size() > 0)
						{
							staticGP1 = new String[lstaticGP.size()][2];
							staticGPFinel= new String[lstaticGP.size()][2];
							
							for (int i = 0; i < lstaticGP.size(); i++) {
								
								if(selectedStaticGPStr!=null && selectedStaticGPStr.length>0){
								staticGP1[i]=(String[]) lstaticGP.get(i);
								if(i<selectedStaticGPStr.length)
								{
								if(!(selectedStaticGPStr[i][0].equals(staticGP1[i][0])))
									{
											staticGPFinel[i]=(String[]) lstaticGP.get(i);
									}
								}else{
									staticGPFinel[i]=(String[]) lstaticGP.get(i);
								}
								}else{
									staticGPFinel[i]=(String[]) lstaticGP.get(i);
								}
								
								
							}
						}

						
						String freqGP1[][] = null;
						if (lfreqGP != null && lfreqGP.size() > 0)
						{
							freqGP1 = new String[lfreqGP.size()][2];
							
							for (int i = 0; i < lfreqGP.size(); i++) {
								freqGP1[i]=(String[]) lfreqGP.get(i);
							
							}	
						}
						
						
						String selectedFreqGP1="";
						if (lselectedFreqGP != null && lselectedFreqGP.size() > 0)
						{
							
							for (int i = 0; i < lselectedFreqGP.size(); i++) {
								selectedFreqGP1=((String[]) lselectedFreqGP.get(0))[1];
							}	
						}
						
						
						String lFreuency_lavel_Str[][] = null;
						 if (lFrequency_Lavel_List != null
									&& lFrequency_Lavel_List.size() > 0) {
							 lFreuency_lavel_Str= new String[lFrequency_Lavel_List
							                                      		.size()][2];
							                               	
							                               		for (int i = 0; i < lFrequency_Lavel_List.size(); i++) {
							                               			lFreuency_lavel_Str[i] = (String[]) lFrequency_Lavel_List
							                               					.get(0);

						
						}
						}
						 
						 
						String[][] lFreuency_Sale_lavel_Str = null;
						if (lFrequency_Sale_Lavel_List != null && lFrequency_Sale_Lavel_List.size() > 0)
						{
							lFreuency_Sale_lavel_Str = new String[lFrequency_Sale_Lavel_List.size()][2];
							for (int i = 0; i < lFrequency_Sale_Lavel_List.size(); i++)
							{
								lFreuency_Sale_lavel_Str[i]=(String[]) lFrequency_Sale_Lavel_List.get(0);
							}	
						}
						
						
						// Hands the server data to the parent form exactly as received; encrypted
						// columns are not decrypted here.
						setCustomerValues(custDetails1, staticGPFinel, freqGP1, selectedStaticGP1, selectedFreqGP1, selectedStaticGPStr, lFreuency_lavel_Str,lFreuency_Sale_lavel_Str);
			}
			
		
		
		}else{
			JOptionPane.showMessageDialog(this,"Please select a row");
		}
			
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
		}
	
	/**
	 * Reads a customer from the local database and returns a seven-slot list, or an empty list
	 * when no customer has this number. Slot 0 holds the customer row, slot 1 the customer's
	 * type-2 assignments, slot 2 the type-1 assignments, slot 3 all type-1 categories, slot 4 all
	 * type-2 categories, slot 5 the frequency levels and slot 6 the current level triple.
	 */
	private ArrayList findCustomerDetails(String pCustomerNumber) {
		ArrayList<String[]> lDataList = new ArrayList<String[]>();
		ArrayList<String[]> lCustomeList = new ArrayList<String[]>();
		ArrayList lFinalList = new ArrayList();

		// this query is for fetching customer data. Change this query if
		// customer data columns/DB Fields are changed
		String[] lDataStr = null;
		// Selects 23 columns, indices 0 to 22, ending with Comment at 22. Both date columns are
		// formatted by from_unixtime as month-day-year text.
		StringBuffer lQry = new StringBuffer(
				"SELECT c.CustomerID, c.CustomerNumber, c.FirstName, c.LastName, c.Address,");
		lQry.append("c.ZipCode, c.City, c.State, c.Country, c.LinkedCustomer1, c.LinkedCustomer2,");
		lQry.append("c.Phone, c.MobilePhone, c.Email, c.DrivingLicense, c.DateBirth, from_unixtime(c.DateAnniversary,'%m-%d-%Y'),");
		lQry.append("c.SpouseName, from_unixtime(c.SpouseDOB,'%m-%d-%Y'),c.GoGreen,CreatedBy,CreatedOn,Comment FROM customer c where c.CustomerNumber='"
				+ pCustomerNumber + "'");
		
		lCustomeList = getData(lQry.toString());	

		if (lCustomeList != null && lCustomeList.size() > 0) {
			lDataStr = (String[]) lCustomeList.get(0);
			
			// Index 15 is DateBirth, which is stored encrypted and is decrypted here with
			// ConfigurationFactory.
			String strDOBEncrypted = lDataStr[15];
			if (strDOBEncrypted != null && strDOBEncrypted.trim().length() > 0) {
				String strDOBDecrypted = ConfigurationFactory.getInstance().decryptText(strDOBEncrypted);
				lDataStr[15] = strDOBDecrypted;
			}
			String[] lDataStr1 = null;
			lQry.delete(0, lQry.length());
			// Looks up the first and last name of linked customer 1. ifnull turns missing names
			// into empty strings, and only the last name at index 1 is kept below.
			lQry = new StringBuffer(
					"Select ifnull(FirstName,''), ifnull(LastName,'') from customer where customernumber='"
							+ lDataStr[9] + "'");
				lCustomeList = new ArrayList<String[]>();
				lCustomeList = getData(lQry.toString());
				if (lCustomeList != null && lCustomeList.size() > 0) {
					lDataStr1 = (String[]) lCustomeList.get(0);
				}

			String[] lDataStr2 = null;
			lQry.delete(0, lQry.length());
			lQry = new StringBuffer(
					"Select ifnull(FirstName,''), ifnull(LastName,'') from customer where customernumber='"
							+ lDataStr[10] + "'");
				lCustomeList = new ArrayList<String[]>();
				lCustomeList = getData(lQry.toString());
				if (lCustomeList != null && lCustomeList.size() > 0) {
					lDataStr2 = (String[]) lCustomeList.get(0);
				}

			// 25 slots: 0 to 21 from the customer row, 22 and 23 for the two linked last names,
			// and 24 for Comment.
			String[] lDataStr3 = new String[25];

			// The inner for-each advances i itself, so one pass copies all 23 columns into slots 0
			// to 22. i then ends at 23, the outer increment makes it 24, and the loop exits.
			for (int i = 0; i < 22; i++) {
				for (String str : lDataStr) {
					lDataStr3[i] = str;
					i++;
				}
			}
			
			// Slot 22, which briefly held Comment, is overwritten with linked customer 1's last
			// name, or null when no linked row was found.
			if (lDataStr1 != null && lDataStr1.length > 0) {
				lDataStr3[22] = lDataStr1[1];
			} else {
				lDataStr3[22] = null;
			}
			if (lDataStr2 != null && lDataStr2.length > 0) {
				lDataStr3[23] = lDataStr2[1];
			} else {
				lDataStr3[23] = null;
			}
			// Comment moves to slot 24, and a blank comment becomes null.
			lDataStr3[24] = (lDataStr[22] != null && lDataStr[22].length() > 0) ? lDataStr[22]
					: null;

			lDataList.add(lDataStr3);

			String lQueryStaticGP = "SELECT c.ID,c.Name FROM customer_category c where c.Type='1'";
			ArrayList<String[]> lCustomeList1 = new ArrayList<String[]>();
			lCustomeList1 = getData(lQueryStaticGP.toString());
			
			String lQueryFreqGP = "SELECT c.ID,c.Name FROM customer_category c where c.Type='2'";
			ArrayList<String[]> lCustomeList2 = new ArrayList<String[]>();
			lCustomeList2 = getData(lQueryFreqGP.toString());

			 // The customer's own assignments are joined to category names and split by type: type
			 // 1 here, type 2 just below.
			 String lQueryCustomerStaticGP = "select c.Category_ID,cc.Name from customer_assignments c, customer_category cc where c.Category_ID=cc.ID and cc.type='1' and c.Customer_Number='"+
					 pCustomerNumber+"'";
			 ArrayList<String[]> lCustomeList3 = new ArrayList<String[]>();
			 lCustomeList3 = getData(lQueryCustomerStaticGP.toString());

			 String  lQueryCustomerFreqGP = "select c.Category_ID, cc.Name from customer_assignments c, customer_category cc where c.Category_ID=cc.ID and cc.type='2' and c.Customer_Number='"+
					 pCustomerNumber+"'";
			 ArrayList<String[]> lCustomeList4 = new ArrayList<String[]>();
			 lCustomeList4 = getData(lQueryCustomerFreqGP.toString());
			 
			String[] lTemp = null;
			String lFrequency_cat_id = null;
			ArrayList lDataList1 = new ArrayList();
			// lFrequency_cat_id ends as the id of the last assigned type-2 category. With none it
			// stays null, and the level query below then contains the text null.
			if (lCustomeList4 != null && !lCustomeList4.isEmpty()) {
				String[] lTempElement = null;
				for (int lCtr = 0; lCtr < lCustomeList4.size(); lCtr++) {
					lTemp = new String[2];
					lTempElement = (String[]) lCustomeList4.get(lCtr);
					lFrequency_cat_id = lTempElement[0];
					lTemp[0] = lTempElement[0];
					lTemp[1] = lTempElement[1];
					lDataList1.add(lTemp);
					lTemp = null;
				}
			}
			// The slots are added at explicit indices in order, so this list's positions are fixed
			// for both branches of jTable1MouseClicked.
			lFinalList.add(0, lDataList);
			lFinalList.add(1, lDataList1);
			
			ArrayList lDataList2 = new ArrayList();
			if (lCustomeList3 != null && !lCustomeList3.isEmpty()) {
				String[] lTempElement = null;
				for (int lCtr = 0; lCtr < lCustomeList3.size(); lCtr++) {
					lTempElement = (String[]) lCustomeList3.get(lCtr);
					lTemp = new String[2];
					lTemp[0] = lTempElement[0];
					lTemp[1] = lTempElement[1];
					lDataList2.add(lTemp);
					lTemp = null;
				}
			}
			lFinalList.add(2, lDataList2);
			ArrayList lDataList3 = new ArrayList();
			if (lCustomeList1 != null && !lCustomeList1.isEmpty()) {
				String[] lTempElement = null;
				for (int lCtr = 0; lCtr < lCustomeList1.size(); lCtr++) {
					lTempElement = (String[]) lCustomeList1.get(lCtr);
					lTemp = new String[2];
					lTemp[0] = lTempElement[0];
					lTemp[1] = lTempElement[1];
					lDataList3.add(lTemp);
					lTemp = null;
				}
			}
			lFinalList.add(3, lDataList3);
			
			ArrayList lDataList4 = new ArrayList();
			if (lCustomeList2 != null && !lCustomeList2.isEmpty()) {
				String[] lTempElement = null;
				for (int lCtr = 0; lCtr < lCustomeList2.size(); lCtr++) {
					lTempElement = (String[]) lCustomeList2.get(lCtr);
					lTemp = new String[2];
					lTemp[0] = lTempElement[0];
					lTemp[1] = lTempElement[1];
					lDataList4.add(lTemp);
					lTemp = null;
				}
			}
			lFinalList.add(4, lDataList4);
			
			//Fetching the Frequency Level Data
			
			String lQueryCustomerFreqLevelGP = "select c.id, c.name, c.min, c.max from customer_category_levels c where cat_id='"+lFrequency_cat_id+"'";
			ArrayList<String[]> lCustomeList5 = new ArrayList<String[]>();
			lCustomeList5 = getData(lQueryCustomerFreqLevelGP.toString());
			ArrayList lDataList5 = new ArrayList();
			if (lCustomeList5 != null && !lCustomeList5.isEmpty())
			{
				String[] lTempElement = null;
				for (int lCtr = 0; lCtr < lCustomeList5.size(); lCtr++)
				{
					lTempElement = (String[]) lCustomeList5.get(lCtr);
					lTemp = new String[4];
					lTemp[0] = lTempElement[0];
					lTemp[1] = lTempElement[1];
					lTemp[2] = lTempElement[2];
					lTemp[3] = lTempElement[3];
					lDataList5.add(lTemp);
					lTemp = null;
				}
			}
			lFinalList.add(5, lDataList5);
			
			try {

				// If computing levels throws, slot 6 is not added and the list has only six slots.
				String[] lTempData = getCustomerCurrentLevel(pCustomerNumber);
				lDataList = new ArrayList<String[]>();
				lDataList.add(lTempData);
				lFinalList.add(6, lDataList);
		    } catch (Exception e) {
			e.printStackTrace();
			    Constants.logger.error(" Exception while getting Customer Current Level"+e.getMessage());
			 }
			}
		
		return lFinalList;
	}
	
	/**
	 * Computes the customer's level in three measures: net sales, transaction count and gross
	 * margin. Each type-2 category says which measure it uses and over which period. Returns three
	 * slots, each either "ID,CAT_ID,Name,MIN,MAX,VIP" or "N/A". Parse errors on category rows
	 * propagate to the caller.
	 */
	public String[] getCustomerCurrentLevel(String pCustomerNumber) throws Exception
	{
		// Each measure defaults to no date limit, with category id 0 when no category of that kind
		// exists.
		int lSalesCalc = 3; // 1 = From Date, 2 = From last 365 days, 3 = no date limit
		String lSalesCalcFromDate = null;
		long lSalesCalcID = 0;
		int lTxnCal = 3; // 1 = From Date, 2 = From last 365 days, 3 = no date limit
		String lTxnCalcFromDate = null;
		long lTxnCalcID = 0;
		int lGrossMarginCal = 3; // 1 = From Date, 2 = From last 365 days, 3 = no date limit
		String lGrossMarginCalcFromDate = null;
		long lGrossMarginCalcID = 0;
		ArrayList lDataList = new ArrayList();
		String[] lData = new String[3];
		String[] lTempData = null;
	
		
		String lQuery = "SELECT ID, Name, Freq_Type, Freq_Type_Opts, Freq_Date FROM customer_category where type = 2";
			lDataList=getData(lQuery);

			if (lDataList != null && lDataList.size() > 0) {
				for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
					lTempData = (String[]) lDataList.get(lCtr);

					// Only five-column rows count. Freq_Type picks the measure (1 sales, 2
					// transactions, 3 gross margin), Freq_Type_Opts picks the period, and
					// Freq_Date gives the start for period 1. Example: {"7","Spend","1","2",""}
					// sets the sales category to 7 with the last-365-days window.
					if (lTempData != null && lTempData.length == 5) {
						if (lTempData[2].equals("1")) {
							lSalesCalcID = Long.parseLong(lTempData[0]);
							lSalesCalc = Integer.parseInt(lTempData[3]);
							lSalesCalcFromDate = lTempData[4];
						} else if (lTempData[2].equals("2")) {
							lTxnCalcID = Long.parseLong(lTempData[0]);
							lTxnCal = Integer.parseInt(lTempData[3]);
							lTxnCalcFromDate = lTempData[4];
						} else if (lTempData[2].equals("3")) {
							lGrossMarginCalcID = Long.parseLong(lTempData[0]);
							lGrossMarginCal = Integer.parseInt(lTempData[3]);
							lGrossMarginCalcFromDate = lTempData[4];
						}
					}

				}

				String lAppender = new String();
				StringBuffer lSalesQuery = new StringBuffer();
				switch (lSalesCalc) {
				case 1:
					// Freq_Date is inserted into the query as written and compared directly with
					// the date column.
					lAppender = " and date >= " + lSalesCalcFromDate + " ";
					break;
				case 2:
					lAppender = " and (date <= unix_timestamp(now()) and date >= unix_timestamp(date_sub(now(), interval 365 day))) ";
					break;
				case 3:
					lAppender = "";
					break;
				default:
					lAppender = "";
					break;
				}
				// Type-1 transactions add and all others subtract. Example: sales of 100 and 50
				// with a refund of 30 give 120.00.
				lSalesQuery
						.append("SELECT round(sum(if(transactiontype=1,totalamount,(-1)*totalamount)),2) netsales ");
				lSalesQuery
						.append("FROM postransactions where customerid = '"
								+ pCustomerNumber + "' " + lAppender);

				StringBuffer lTxnQuery = new StringBuffer();
				lAppender = new String();
				switch (lTxnCal) {
				case 1:
					lAppender = " and p.date >= " + lTxnCalcFromDate + " ";
					break;
				case 2:
					lAppender = " and (p.date <= unix_timestamp(now()) and p.date >= unix_timestamp(date_sub(now(), interval 365 day))) ";
					break;
				case 3:
					lAppender = "";
					break;
				default:
					lAppender = "";
					break;
				}
				// Transactions without an exchange id, where null is read as 0, count one by one,
				// and each exchange id counts once. Example: four plain transactions and two
				// exchanges of two rows each give 4 + 1 + 1 = 6.
				lTxnQuery
						.append("select sum(if(tmp.txn=0,tmp.cnt,1)) txns from ");
				lTxnQuery
						.append("(SELECT ifNull(exchangetransaction,0)txn, count(*)cnt FROM postransactions p ");
				lTxnQuery.append("where p.customerid = '" + pCustomerNumber
						+ "' " + lAppender + " group by exchangetransaction) tmp");

				StringBuffer lGrossMarginQuery = new StringBuffer();
				lAppender = new String();
				switch (lGrossMarginCal) {
				case 1:
					lAppender = " and p.date >= " + lGrossMarginCalcFromDate
							+ " ";
					break;
				case 2:
					lAppender = " and (p.date <= unix_timestamp(now()) and p.date >= unix_timestamp(date_sub(now(), interval 365 day))) ";
					break;
				case 3:
					lAppender = "";
					break;
				default:
					lAppender = "";
					break;
				}
				// t1 gives each transaction's amount without tax, negated with tax for non-sale
				// types. t2 gives its signed cost times quantity. The margin is the sum of their
				// differences per matching transaction number.
				lGrossMarginQuery
						.append("select round(sum(t1.totalamt-t2.totaluc),2) grossmargin from( ");
				lGrossMarginQuery
						.append("select p.transactiontype,p.transactionnumber, ");
				lGrossMarginQuery
						.append("if(p.transactiontype=1,(p.totalamount-p.totaltax),(-1)*(p.totalamount+p.totaltax)) ");
				lGrossMarginQuery
						.append("totalamt from postransactions p ");
				lGrossMarginQuery
						.append("left join register r on r.registerid=p.posid left join store s on s.storeid = r.storeid left join venue v on v.venueid = s.venueid ");
				lGrossMarginQuery.append("where p.customerid = '"
						+ pCustomerNumber + "' " + lAppender
						+ " order by p.transactionnumber)t1, ");
				lGrossMarginQuery
						.append("(select pi.transactionnumber,round(sum((ifNull(if(p.transactiontype=1,i.costprice,(-1)*i.costprice),0)*pi.quantity)),2) totaluc ");
				lGrossMarginQuery
						.append("from postransactions p  left join register r on r.registerid=p.posid  left join store s on s.storeid = r.storeid ");
				lGrossMarginQuery
						.append("left join venue v on v.venueid = s.venueid , postransactionsitemdetails pi,item i ");
				lGrossMarginQuery
						.append("where p.transactionnumber = pi.transactionnumber and pi.itemid = i.itemid ");
				lGrossMarginQuery.append("and p.customerid = '"
						+ pCustomerNumber + "' " + lAppender
						+ " group by pi.transactionnumber order by pi.transactionnumber)t2 ");
				lGrossMarginQuery
						.append("where t1.transactionnumber = t2.transactionnumber");

				// The three single-row queries are joined in a fixed order, so rows 0, 1 and 2
				// below are sales, transactions and margin.
				String lMainQuery = "(" + lSalesQuery.toString()
						+ ") union all (" + lTxnQuery.toString()
						+ ") union all ("  + lGrossMarginQuery.toString() + ")";

					lDataList=getData(lMainQuery);
				
					// Levels are resolved only when exactly three rows come back; otherwise all
					// three slots stay null and become "N/A".
					if (lDataList != null && lDataList.size() == 3) {
						String lSalesValue = ((String[]) lDataList.get(0))[0];
						String lTxnValue = ((String[]) lDataList.get(1))[0];
						String lGrossMarginValue = ((String[]) lDataList.get(2))[0];

						// Each measure is matched against the levels of its own category id, which
						// is 0 when no such category was configured.
						String lLevelQuery = "SELECT ID, CAT_ID, Name, MIN, MAX, VIP FROM customer_category_levels where cat_id = "
								+ lSalesCalcID;
							lDataList=getData(lLevelQuery);
						
							lData[0] = getCurrentLevel(lSalesValue, lDataList);
						lLevelQuery = "SELECT ID, CAT_ID, Name, MIN, MAX, VIP FROM customer_category_levels where cat_id = "
								+ lTxnCalcID;
							lDataList=getData(lLevelQuery);
						
							lData[1] = getCurrentLevel(lTxnValue, lDataList);
						lLevelQuery = "SELECT ID, CAT_ID, Name, MIN, MAX, VIP FROM customer_category_levels where cat_id = "
								+ lGrossMarginCalcID;
							lDataList=getData(lLevelQuery);
							
							lData[2] = getCurrentLevel(lGrossMarginValue,
									lDataList);
					}
			}

		// Any null or blank slot becomes "N/A". Example: {"2,7,Gold,200,999.99,1", null, ""}
		// becomes {"2,7,Gold,200,999.99,1", "N/A", "N/A"}.
		if (lData == null || lData.length == 0) {
			lData = new String[3];
			lData[0] = "N/A";
			lData[1] = "N/A";
			lData[2] = "N/A";
		} else {
			for (int lCtr = 0; lCtr < lData.length; lCtr++) {
				if (lData[lCtr] == null || lData[lCtr].trim().length() == 0) {
					lData[lCtr] = "N/A";
				}
			}
		}
		return lData;
	}
	
	/**
	 * Returns the first six-column level whose MIN to MAX range, inclusive at both ends, contains
	 * the value, joined with commas. Example: 250 against [1,7,Silver,0,199.99,0] and
	 * [2,7,Gold,200,999.99,1] gives "2,7,Gold,200,999.99,1". It returns null when the value is
	 * blank, nothing matches or parsing fails; a value between two ranges, such as 199.995,
	 * matches neither.
	 */
	private String getCurrentLevel(String pValue, ArrayList pDataList) {
		String lLevel = null;

		if (pValue != null && pValue.trim().length() > 0 && pDataList != null
				&& pDataList.size() > 0) {
			try {
				double lVal = Double.parseDouble(pValue);
				String[] lData = null;
				for (int lCtr = 0; lCtr < pDataList.size(); lCtr++) {
					lData = (String[]) pDataList.get(lCtr);
					if ((lData != null) && (lData.length == 6)
							&& lVal >= Double.parseDouble(lData[3])
							&& lVal <= Double.parseDouble(lData[4])) {
						lLevel = lData[0] + "," + lData[1] + "," + lData[2]
								+ "," + lData[3] + "," + lData[4] + ","
								+ lData[5];
						return lLevel;
					}
				}

			} catch (Exception lExp) {
				lLevel = (String) null;
				Constants.logger.error("lLevel: "+lLevel);
				Constants.logger.error(lExp.getMessage(),lExp);
			}
		}

		return lLevel;
	}
	
	/**
	 * Every query in this class runs through Customer.getAllCustomerData, which returns each
	 * result row as a String array.
	 */
	private ArrayList<String[]> getData(String lQuery)
	{
		Customer lCustObj = new Customer();
		ArrayList<String[]> lCustomeList = new ArrayList<String[]>();
		lCustomeList = lCustObj.getAllCustomerData(lQuery);
		return lCustomeList;
	}

	/**
	 * Acts only when FormName is "JFrameCustomer" in any letter case. It pushes every array into
	 * that form, clears its mCheck and submitFlag, shows it and closes this window. For any other
	 * form name, the lookup result is dropped and this window stays open.
	 */
	private void setCustomerValues(String[] pCustDetails, String[][] Staticgp,String[][] fregp,String[] selectedStaticGP,String selectedFreqGP, String[][] pselectedStaticGPStr, String[][] pFreLavelStr,String[][] pSaleLevel)
	{
		if (FormName.equalsIgnoreCase("JFrameCustomer")) {
			((JFrameCustomer) parent).SetCustomerData(pCustDetails);
			((JFrameCustomer) parent).SetStaticGroup(Staticgp);
			((JFrameCustomer) parent).SetStaticSelectedGroup(pselectedStaticGPStr);
			((JFrameCustomer) parent).SetFrequencyGroup(fregp);
			((JFrameCustomer) parent).SetStaticGroupSelected(selectedStaticGP);
			((JFrameCustomer) parent).SetFrequencyGroupSelected(selectedFreqGP);
			((JFrameCustomer) parent).SetFrequencyLabel(pFreLavelStr);
			((JFrameCustomer) parent).SetTransactionIcon();
			((JFrameCustomer) parent).SetFrequencyIconDisabled();
			((JFrameCustomer) parent).SetSaleLevels(pSaleLevel);
			((JFrameCustomer) parent).mCheck = false;
			parent.submitFlag = false;
			parent.setVisible(true);
			dispose();
		}
  }
	
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			String strNull = "";
			
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Shows the on-screen keyboard at this window's top-left corner, bound to the given field.
	 */
	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	private void jTextVendorKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButtonSearch;
	private javax.swing.JButton jButtonSupport;

	private javax.swing.JLabel jLabelSearchItem;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JScrollPane jScrollPane1;
	private javax.swing.JTable jTable1;

	/**
	 * Back button. A live session restores the parent named by FormName, and "JFrameCustomer" also
	 * gets its focus restored. This comparison is case-sensitive, and any other name leaves this
	 * window open.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			if(FormName.equals("JFrameCustomer"))
			{
				parent.submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				((JFrameCustomer) parent).setCustomFocus();
				this.dispose();
			}
			else if (FormName.equals("JFrameExchangeSale")) {
				parent.submitFlag = false;
				
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}
	
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {

		// With live support available, the window first drops always-on-top so the support
		// selection window can appear above it.
		if (Miscellaneous
				.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(true);
		}

	}
	
	/**
	 * Turns one data array into a nine-value row and appends it to the shared rows vector.
	 * fireTableStructureChanged then makes the table rebuild from the model, so the new row
	 * appears.
	 */
	public void addRow(String[] lcustomerData) {

		Vector r = new Vector(12);
		r = createBlankElement(lcustomerData);
		jTable1.addNotify();
		jTable1.revalidate();
		rows.addElement(r);
		tableModel.fireTableStructureChanged();
	}
	
	/**
	 * Picks source indices 1, 2 and 13 to 19, in that order, to match the nine headers; null or
	 * blank values become empty strings. The array must have at least 20 entries, or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public Vector createBlankElement(String[] lcustomerData)
	{
		Vector t = new Vector();
		
		if (lcustomerData[1] != null && lcustomerData[1].trim().length() > 0) {
			t.addElement(lcustomerData[1]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[2] != null && lcustomerData[2].trim().length() > 0) {
			t.addElement(lcustomerData[2]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[13] != null && lcustomerData[13].trim().length() > 0) {
			t.addElement(lcustomerData[13]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[14] != null && lcustomerData[14].trim().length() > 0) {
			t.addElement(lcustomerData[14]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[15] != null && lcustomerData[15].trim().length() > 0) {
			t.addElement(lcustomerData[15]);
				} else {
			t.addElement("");
			}
		if (lcustomerData[16] != null && lcustomerData[16].trim().length() > 0) {
			t.addElement(lcustomerData[16]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[17] != null && lcustomerData[17].trim().length() > 0) {
			t.addElement(lcustomerData[17]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[18] != null && lcustomerData[18].trim().length() > 0) {
			t.addElement(lcustomerData[18]);
			} else {
			t.addElement("");
			}
		if (lcustomerData[19] != null && lcustomerData[19].trim().length() > 0) {
			t.addElement(lcustomerData[19]);
		} else {
			t.addElement("");
		}
		return t;
	}
	
	private void nonEditable(DefaultTableModel tableModel)
	{
		for (int row = 0; row < tableModel.getRowCount(); ++row)
		{
			for (int column = 0; column < tableModel.getColumnCount(); ++column)
			{
				tableModel.isCellEditable(row, column);
			}
		}
	}
	
	private boolean lRefundverSaleFlag = false;
	private boolean verifyItemData = false;
	
}
