/*
 * Shows a small picker window listing customers whose number, first name, last name or mobile
 * phone contains a keyword, and hands the chosen customer back to the screen that opened it. The
 * constructor first queries the local customer table. Only when that returns nothing does it send
 * a similar query to the CAS database through ExternalRequestProcessor, using server settings from
 * the shared connection properties. Each match becomes a list entry "number first last", and two
 * maps keyed by customer number keep the VIP/General type and a "GoGreen:Email" pair. On OK, the
 * selected entry is split back into number and name; for CAS results the full record is fetched,
 * partly decrypted and added locally; then type, GoGreen and email flags go to the sale screen, or
 * number and name go to the prepay screen.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.transactions.Customer;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.ProductHunter;
import com.sun.crypto.provider.SunJCE;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.IOException;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @JSearchScreen.java
 * @Description: Customer Search Screen
 */
public class JSearchScreen extends JFrameParent {
/**
 * Opening screen; the OK handler casts it to JFrameExchangeSale, JFramePrepay or a form chosen by
 * FormName, depending on isLayawayExist.
 */
JFrameParent parent = null;
/**
 * Text of the selected list entry, set by the OK handler before it is split into words.
 */
String s = null;
private JList jListCustomers;
private DefaultListModel jListModel;
private JButton jButton;
private JTextField jtextFieldObject = null;
private JTextField jtextFieldObjectID = null;
String FormName = null;
private boolean cGoGreen = false;
private boolean cEmailExists = false;
private JTextField jTextFieldCustomer = null;
HashMap<String, String> typeMap = new HashMap<String, String>(); //holds customerNumber and Customer Type
/**
 * Values are built by string concatenation, so a null column becomes the text null; for example,
 * GoGreen Y with no email column gives "Y:null".
 */
HashMap<String, String> cMapGoGreenEmail = new HashMap<String, String>(); // holds <Customer Number, GoGreen : Email>
String[] temparr = new String[3];
private JScrollPane jScrollPane1;
private JPanel jPanel1;
/**
 * True when the local table returned matches; when false, the OK handler treats the selection as a
 * CAS row and fetches and stores its full record before using it.
 */
private boolean customerexist = false;
/**
 * Created before remote lookups; the OK handler uses it to decrypt the encrypted columns of a
 * record fetched from CAS.
 */
private EncryptDecrypt dataStringEncryptAgent = null;
private byte[] lEncryptedDataStringBytes = null;
private String lDecodedString = null;
private Properties lProperties = Constants.posConnectionDetails;
/**
 * Chooses where the OK handler delivers the result: the prepay screen when true, the sale screen
 * otherwise.
 */
private boolean isLayawayExist = false;
private static final Logger _logger = LoggerFactory.getLogger(JSearchScreen.class);
/**
* @Description constructor; lists the customers matching the keyword
 * @param parentObj
 * @param graphicsDevice
 * @param CutomerText
 * @param isLayaway
 */
JSearchScreen(JFrameParent parentObj,GraphicsDevice graphicsDevice,String CutomerText,boolean isLayaway){
	_logger.debug("Inside the Customer Search Screen");
	_logger.info("Searching customer with keyword :: "+CutomerText);
	parent=parentObj;  // Used to add the customer on the same screen from where user has opened this screen.
	isLayawayExist = isLayaway;  // True if user comes from the Layaway Prepay screen else False
	setTitle("Search Screen");
	getContentPane().setLayout(null);
	// Opens at the parent's top-left corner with a fixed 270 by 400 size; the layout is absolute,
	// so every child needs explicit bounds.
	setBounds(parent.getBounds().x,parent.getBounds().y, 270, 400);   
	jListCustomers = new JList();
	jListModel = new DefaultListModel();
	jButton = new JButton();
	jScrollPane1 = new JScrollPane();
	jPanel1 = new JPanel();
	jPanel1.setLayout(null);
	jListModel.removeAllElements();
	jListCustomers.setBounds(10,40,240,300);
	jButton.setBounds(95, 325, 75, 35);
	// Relative path, resolved against the process working directory.
	ImageIcon okieIcon = new ImageIcon("res/images/ok_but.jpg");
    jButton.setIcon(okieIcon);
    jButton.setFont(new Font("Arial",Font.BOLD, 14));
    jButton.setBorderPainted(false);
	jButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
		           jButtonOKActionPerformed(evt);
			}
		});
	getContentPane().add(jListCustomers);
	getContentPane().add(jButton);
	jPanel1.add(jScrollPane1);
	jScrollPane1.setBounds(0,0,250,300);
	// Shared loop counter for both the local and the remote result loops.
	int i=0;
	// Keyword with quotes and backslashes escaped for use inside the SQL literals
	String lSearchText = CutomerText == null ? null : CutomerText.replace("\\", "\\\\").replace("'", "''");
	ArrayList lCustomerList = new ArrayList();
	java.lang.StringBuffer lFindCustomerQry = new java.lang.StringBuffer();   // Query to find customer from local DB
	// The loop below reads each row by position in this column order: 0 number, 1 first name, 2
	// last name, 3 mobile, 4 status, 5 GoGreen, 6 email.
	lFindCustomerQry.append("SELECT CustomerNumber , ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName, ifnull(MobilePhone,'') MobilePhone,Status, GoGreen,Email from customer where  ");
	lFindCustomerQry.append(" CustomerNumber like '%");
	lFindCustomerQry.append(lSearchText);
	lFindCustomerQry.append("%' || FirstName like '%");
	lFindCustomerQry.append(lSearchText);
	lFindCustomerQry.append("%'  || LastName like  '%");
	lFindCustomerQry.append(lSearchText);
	lFindCustomerQry.append("%'  || MobilePhone like '%");
	lFindCustomerQry.append(lSearchText);
	lFindCustomerQry.append("%'  order by CustomerID, FirstName, LastName");
	System.out.println(" lFindCustomerQry.toString() "+lFindCustomerQry);
	_logger.info("Customer search query :: "+lFindCustomerQry);
	lCustomerList = new CustomerTableHandler().getCustomers(lFindCustomerQry.toString());
	// A null or empty local result sends the search to CAS instead; a non-empty one skips CAS
	// entirely.
	if(lCustomerList != null && lCustomerList.size() >0){
		_logger.debug("Number of Customers matched with keyword ::"+lCustomerList.size());
		customerexist = true;
		int size=0;
		size = lCustomerList.size();

		String temparr[]=null;
		for(i=0;i<size;i++){
			temparr =(String[]) lCustomerList.get(i);

			// The number must come first and be space-separated, because the OK handler takes the
			// first space-delimited word as the customer number; for example, "1001 John Smith".
			jListModel.addElement(temparr[0]+ " "+ temparr[1] + " "+ temparr[2]);
			// Put all number in map of type
			typeMap.put(temparr[0], (temparr[4] != null && temparr[4].trim().equalsIgnoreCase("V"))?"VIP":"General");
			cMapGoGreenEmail.put(temparr[0], temparr[5]+":"+temparr[6]);
		}
			jListCustomers.setModel(jListModel);
	}else{
		//If customer record is not found in the local db, check for the record at cas
		_logger.debug("Getting customers from CAS");
		StringBuffer lQry = new StringBuffer();
		// This remote row has CustomerID as an extra leading column, so positions shift: 1 number,
		// 2 first, 3 last, 10 email, 19 status, 20 GoGreen, matching the reads in the loop below.
		lQry.append("SELECT c.CustomerID,c.CustomerNumber , ifnull(c.FirstName,'') firstName, ifnull(c.LastName,'') lastName, c.Address, c.City, c.State, c.Country, c.ZipCode, c.Phone, c.Email, c.DrivingLicense, ifnull(c.MobilePhone,'') MobilePhone,c.DateBirth, c.DateAnniversary, c.SpouseName, c.SpouseDOB, c.LinkedCustomer1, c.LinkedCustomer2, c.Status, c.GoGreen from customer c where  ");
		lQry.append(" c.CustomerNumber like '%");
		lQry.append(lSearchText);
		lQry.append("%' || c.FirstName like '%");
		lQry.append(lSearchText);
		lQry.append("%'  || c.LastName like  '%");
		lQry.append(lSearchText);
		lQry.append("%'  || c.MobilePhone like '%");
		lQry.append(lSearchText);
		lQry.append("%'  order by c.CustomerID, c.FirstName, c.LastName");
		_logger.debug("Search string obtained :: "+lQry);
		
		try {
		    String serverDBLocation = null;
		    String serverDBName = null;
		    String serverDBUserName = null;
		    String serverDBPassword = null;
		    String staticgp = "";
		    // Security.addProvider returns -1 without adding when a provider with that name is
		    // already installed, so repeating this on every search does not stack providers.
		    Security.addProvider(new SunJCE());
		    this.dataStringEncryptAgent = new EncryptDecrypt();
		    this.lEncryptedDataStringBytes = null;
		    this.lDecodedString = null;
		    this.lProperties = Constants.posConnectionDetails;
		    try {
		      // Location, database name and user name must be non-empty, while the password may be
		      // absent; if any required value is missing, the constructor returns before
		      // setVisible, so the window is never shown.
		      if ((this.lProperties.getProperty("server.db.location") == null) || (this.lProperties.getProperty("server.db.location").length() == 0) ||
		        (this.lProperties.getProperty("server.db.name") == null) || (this.lProperties.getProperty("server.db.name").length() == 0) ||
		        (this.lProperties.getProperty("server.db.user.name") == null) || (this.lProperties.getProperty("server.db.user.name").length() == 0)) {
		        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
		        return;
		      }if ((this.lProperties.getProperty("pos.code.active.key") != null) && (this.lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))) {
		        serverDBLocation = this.lProperties.getProperty("server.db.location");
		        serverDBName = this.lProperties.getProperty("server.db.name");
		        serverDBUserName = this.lProperties.getProperty("server.db.user.name");
		        serverDBPassword = this.lProperties.getProperty("server.db.user.password");
		        serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
		        serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
		        serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
		      }
		      else {
		        serverDBLocation = this.lProperties.getProperty("server.db.location");
		        serverDBName = this.lProperties.getProperty("server.db.name");
		        serverDBUserName = this.lProperties.getProperty("server.db.user.name");
		        serverDBPassword = this.lProperties.getProperty("server.db.user.password");
		      }
		    } catch (Exception e) {
		      _logger.error(e.getMessage(), e);
		    }
		    
		    ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		    // Request layout: 0 to 3 connection details, 4 merchant, 5 register, 6 the SQL text.
		    String[] lReqData = new String[7];
		    lReqData[0] = serverDBLocation;
		    lReqData[1] = serverDBName;
		    lReqData[2] = serverDBUserName;
		    lReqData[3] = serverDBPassword;
		    lReqData[4] = UserManagement.getInstance().getMerchantID();
		    lReqData[5] = UserManagement.getInstance().getRegisterID();
		    lReqData[6] = lQry.toString();
		    
            
		    System.out.println("Customer Query :"+ lQry.toString());
		    
		    ArrayList<String[]> lStr = lRequestProcessor.getCustomerStatusInfoStr(lReqData);
		    _logger.debug("Number of Customer Matched with keyword :: "+(lStr == null ? 0 : lStr.size()));
			if(lStr != null && lStr.size()>0){
				String[] lcustomerData;
				for(i=0;i<lStr.size();i++){
				// Each row has its own catch, so a malformed row, such as one with fewer than 21
				// columns, is dropped without stopping the rest.
				try{
					lcustomerData = (String[]) lStr.get(i);
					jListModel.addElement(lcustomerData[1]+ " "+ lcustomerData[2] + " "+ lcustomerData[3]);
					// Put all number in map of type
					typeMap.put(lcustomerData[1], (lcustomerData[19] != null && lcustomerData[19].trim().equalsIgnoreCase("V"))?"VIP":"General");
					cMapGoGreenEmail.put(lcustomerData[1], lcustomerData[20]+":"+lcustomerData[10]);
				}catch(Exception e){
				}
				}
					jListCustomers.setModel(jListModel);	 
			}else{
				// With no remote match either, the window is shown, the error dialog appears over
				// it, and the window is disposed.
				this.setVisible(true);
				ArrayList<String> msg = new ArrayList<String>();
				msg.add(ConstantMessages.NO_CUSTOMER);
				_logger.debug(" No Customers Mactched with keyword ::"+CutomerText);
				JOptionPane.showMessageDialog(this, msg.toArray(),"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				this.dispose();
			}
		} catch (Exception e) {
			com.obvenia.utilities.Constants.logger.error("Error while retrieving customer information from merchant DB "+e.getMessage());
			e.printStackTrace();
		}
	}
	this.setVisible(true);
	// Single selection matters because the OK handler reads only one value.
	jListCustomers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	jListCustomers.setFixedCellHeight(15);
	// A Swing component has one parent, so making the list the viewport view moves it out of the
	// content pane and into the scroll pane inside jPanel1.
	jScrollPane1.setViewportView(jListCustomers);
	jListCustomers.addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent evt){
		}
	});
	jListCustomers.addFocusListener(new FocusAdapter(){
		public void focusGained(FocusEvent evt){
			jListCustomersFocusGained(evt);
		}
	});
	jListCustomers.addAncestorListener(new AncestorListener() {
		public void ancestorMoved(AncestorEvent evt){}
		public void ancestorAdded(AncestorEvent evt){
			jListCustomersAncestorAdded(evt);
		}
		public void ancestorRemoved(AncestorEvent evt){}
	});
	getContentPane().add(jPanel1);
	jPanel1.setBounds(10,20,260, 380);

    System.out.println("jListCustomers--->"+jListCustomers);
}
private void jListCustomersFocusGained(FocusEvent evt){
}// OF jListCustomersFocusGained
private void jListCustomersAncestorAdded(AncestorEvent evt){
}// OF jListCustomersAncestorAdded
/**
 * Resolves the selected entry into a customer number and display name, makes sure a CAS customer
 * exists locally, works out VIP, GoGreen and email flags, delivers them to the opening screen, and
 * closes this window.
 */
private void jButtonOKActionPerformed(ActionEvent evt){
	Object a=jListCustomers.getSelectedValue();
	ArrayList<String> msg = new ArrayList<String>();
	try{
		// With nothing selected, an error is shown and the window stays open for another try.
		if(jListCustomers.getSelectedIndex()==-1){
			msg.add("Please select a customer.");
			if(!msg.isEmpty()){
	            JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
	        }
	        return;
		}
	    s=a.toString();
	    // For "1001 John Smith" this gives 1001 and "John Smith", and for "1002 Ann" it gives 1002
	    // and "Ann"; any other word count keeps only words[1]. An entry with no name text after
	    // the number leaves one word, so words[1] throws and the outer catch keeps the window
	    // open.
	    String words[]=s.split(" ");
	    String firstWord=words[0];
	    String tempText = "";
	    if(words.length==3){
	        tempText = words[1] + " " + words[2];
	    }else{
	        tempText = words[1];
	    }


	    // Results came from CAS, so the full record is fetched by number and added locally before
	    // the category lookup below reads it.
	    if (customerexist == false) {

		try {
		    Security.addProvider(new SunJCE());
		    this.dataStringEncryptAgent = new EncryptDecrypt();
		    this.lEncryptedDataStringBytes = null;
		    this.lDecodedString = null;
		    this.lProperties = Constants.posConnectionDetails;
		} catch (Exception e) {
		    com.obvenia.utilities.Constants.logger.error("Exception while initializing EncrypDecrypt: " + e.getMessage());
		    e.printStackTrace();
		}

		System.out.println(" First Word: " + firstWord);
		Customer cObj = new Customer();
		String serverDBLocation = null;
		String serverDBName = null;
		String serverDBUserName = null;
		String serverDBPassword = null;
		String staticgp = "";
		    // Local copy of the connection properties, used for this lookup instead of the field.
		    Properties lProperties = com.obvenia.utilities.Constants.posConnectionDetails;
		    try {
			if ((lProperties.getProperty("server.db.location") == null) || (lProperties.getProperty("server.db.location").length() == 0) ||
			    (lProperties.getProperty("server.db.name") == null) || (lProperties.getProperty("server.db.name").length() == 0) ||
			    (lProperties.getProperty("server.db.user.name") == null) || (lProperties.getProperty("server.db.user.name").length() == 0)) {
			    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
			    return;
			}if ((lProperties.getProperty("pos.code.active.key") != null) && (lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))) {
			    serverDBLocation = lProperties.getProperty("server.db.location");
			    serverDBName = lProperties.getProperty("server.db.name");
			    serverDBUserName = lProperties.getProperty("server.db.user.name");
			    serverDBPassword = lProperties.getProperty("server.db.user.password");
			    serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
			    serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
			    serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
			}
			else {
			    serverDBLocation = lProperties.getProperty("server.db.location");
			    serverDBName = lProperties.getProperty("server.db.name");
			    serverDBUserName = lProperties.getProperty("server.db.user.name");
			    serverDBPassword = lProperties.getProperty("server.db.user.password");
			}
		    } catch (Exception e) {
		    }
		    ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
		    // Slots 0 to 8 are filled: connection details, merchant, register, the chosen number
		    // in 6, and the current user id and name in 7 and 8; the remaining slots stay null.
		    String[] lReqData = new String[26];
		    lReqData[0] = serverDBLocation;
		    lReqData[1] = serverDBName;
		    lReqData[2] = serverDBUserName;
		    lReqData[3] = serverDBPassword;
		    lReqData[4] = UserManagement.getInstance().getMerchantID();
		    lReqData[5] = UserManagement.getInstance().getRegisterID();
		    lReqData[6] = firstWord;
		    lReqData[7] = UserManagement.getInstance().getCurrentUserID();
		    lReqData[8] = UserManagement.getInstance().getCurrentUser();
		    // The result is read by position: 0 detail rows, 1 selected static groups, 2 selected
		    // frequency groups, 3 static groups, 4 frequency groups, 5 and 6 frequency level
		    // lists.
		    ArrayList lStr = lRequestProcessor.getCustomer(lReqData);
		    if ((lStr != null) && (lStr.size() > 0)) {
			ArrayList lCustDetails = (ArrayList) lStr.get(0);
			ArrayList lselectedStaticGP = (ArrayList) lStr.get(1);
			ArrayList lselectedFreqGP = (ArrayList) lStr.get(2);
			ArrayList lstaticGP = (ArrayList) lStr.get(3);
			ArrayList lfreqGP = (ArrayList) lStr.get(4);
			ArrayList lFrequency_Lavel_List = (ArrayList) lStr.get(5);
			ArrayList lFrequency_Sale_Lavel_List = (ArrayList) lStr.get(6);
			String[] custDetails1 = null;
			String[][] staticGP1 = (String[][]) null;
			if ((lCustDetails != null) && (lCustDetails.size() > 0)) {
			    String[] EData = null;
			    String decryptString = null;
			    // Columns 4, 5, 6, 7 and 14 are decrypted directly; 15 and 18 are first decoded to
			    // bytes by ConfigurationFactory. Blank values are left as they are, and a failure
			    // on 15 or 18 keeps the stored text.
			    for (int index = 0; index < lCustDetails.size(); index++) {
				EData = (String[]) (String[]) lCustDetails.get(index);
				decryptString = null;
				if ((EData != null) && (EData.length > 0)) {
				    if ((EData[4] != null) && (EData[4].trim().length() > 0)) {
					decryptString = dataStringEncryptAgent.decrypt(EData[4]);
					EData[4] = decryptString;
				    }
				    decryptString = null;
				    if ((EData[5] != null) && (EData[5].trim().length() > 0)) {
					decryptString = dataStringEncryptAgent.decrypt(EData[5]);
					EData[5] = decryptString;
				    }
				    decryptString = null;
				    if ((EData[6] != null) && (EData[6].trim().length() > 0)) {
					decryptString = dataStringEncryptAgent.decrypt(EData[6]);
					EData[6] = decryptString;
				    }
				    decryptString = null;
				    if ((EData[7] != null) && (EData[7].trim().length() > 0)) {
					decryptString = dataStringEncryptAgent.decrypt(EData[7]);
					EData[7] = decryptString;
				    }
				    decryptString = null;
				    if ((EData[14] != null) && (EData[14].trim().length() > 0)) {
					decryptString = dataStringEncryptAgent.decrypt(EData[14]);
					EData[14] = decryptString;
				    }
				    decryptString = null;
				    if ((EData[15] != null) && (EData[15].trim().length() > 0)) {
					try {
					    decryptString = dataStringEncryptAgent.decrypt(ConfigurationFactory.getInstance().decodeToBytes(EData[15]));
					    EData[15] = decryptString;
					} catch (Exception e) {
					}
				    }
				    decryptString = null;
				    if ((EData[18] != null) && (EData[18].trim().length() > 0)) {
					try {
					    decryptString = dataStringEncryptAgent.decrypt(ConfigurationFactory.getInstance().decodeToBytes(EData[18]));
					    EData[18] = decryptString;
					} catch (IOException e) {
					} catch (Exception e) {
					}
				    }
				    lCustDetails.set(index, EData);
				}
			    }
			}
			if ((lCustDetails != null) && (lCustDetails.size() > 0)) {
			    custDetails1 = (String[]) (String[]) lCustDetails.get(0);
			    String[] customerDataAtCAS = (String[]) (String[]) lCustDetails.get(0);
			    // Detail row layout: 1 number, 2 first, 3 last, 4 address, 5 zip, 6 city, 7 state,
			    // 8 country, 9 and 10 linked customers, 11 phone, 12 mobile, 13 email, 14 licence,
			    // 15 birth date, 16 anniversary, 17 spouse, 18 spouse birth date, 19 GoGreen, 20
			    // and 21 creator and creation time.
			    cObj.customerNumber = customerDataAtCAS[1];
			    cObj.stFirstName = customerDataAtCAS[2];
			    cObj.stLastName = customerDataAtCAS[3];
			    cObj.stAddress = customerDataAtCAS[4];
			    // An empty zip leaves the Customer's own default in place.
			    if ((customerDataAtCAS[5] != null) && (customerDataAtCAS[5].length() > 0)) {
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
			    // Without a selected static group, the customer gets the single group "1".
			    if ((lselectedStaticGP != null) && (lselectedStaticGP.size() > 0)) {
				cObj.custStaic = (String[]) (String[]) lselectedStaticGP.get(0);
			    } else {
				cObj.custStaic = new String[] { "1" };
			    }
			    // Called before the category lookup below, which looks up the same customer number
			    // through CustomerTableHandler.
			    cObj.add();
			}
		    }
	    }
	    CustomerTableHandler c = new CustomerTableHandler();
	    // getStatus is called again below on the same categories; the call here only prints its
	    // result.
	    String a1[] = c.getCategories(firstWord);
	    if(a1 != null){
		System.out.println("the correct status is : "+c.getStatus(a1));
	    }
	    String customerType = c.getStatus(a1);
	    // A V status, ignoring case and spaces, tags the name field as VIP, marks the search
	    // transaction as having a customer and reruns its search with an empty string.
	    if(customerType != null && customerType.trim().equalsIgnoreCase("V")){
		jTextFieldCustomer.setText(tempText.trim()+" (VIP Customer) ");
		ProductHunter.getSearchTransaction((JFrameExchangeSale)parent).customerAdded = true;
		ProductHunter.getSearchTransaction((JFrameExchangeSale)parent).customSearch("");
	    }else
		jTextFieldCustomer.setText(tempText.trim());
	    
	    /* Pole Display Support */
	    CustomerPoleDisplay cp = ((JFrameExchangeSale)parent).getCustomerPoleDisplay();
	    if(cp!=null && cp.isPolePresent()){
		// The welcome text goes to the pole display on its own thread, one step below normal
		// priority.
		Thread poleDisplay=new Thread(new PoleDevicePrinter(cp,"Welcome "+tempText.trim(),"",""));
		poleDisplay.setPriority(Thread.NORM_PRIORITY - 1);
		poleDisplay.start();
	    }
	    
	    
	    
	    // This check is exact, so a status such as "v" tags the name field as VIP but shows no
	    // dialog.
	    if("V".equals(customerType)){
		JOptionPane.showMessageDialog(this, "This is a VIP Customer.");
	    }

	    // Stays true unless the GoGreen part below reads Y.
	    cEmailExists = true;   // default value

	    if (cMapGoGreenEmail != null && !cMapGoGreenEmail.isEmpty()){

		//Check if the value exists for a key
		String lCustomer = cMapGoGreenEmail.get(firstWord);
		System.out.println("*************** firstWord"+firstWord);
		// The number must be a key of the map; an absent key gives null here, and the split throws
		// into the outer catch.
		String lWords[]=lCustomer.split(":");  // Get the Contents of the customer
		if(lWords.length == 2){
		    if(lWords[0] != null && lWords[0].trim().length() > 0 && lWords[0].trim().equalsIgnoreCase("Y")){
			cGoGreen = true;
			if(lWords[1] != null && lWords[1].trim().length() > 0 ){ // e-mail exists
			    cEmailExists = true;
			}else{	// No  e-mail exists
			    cEmailExists = false;
			}
		    }
		}else if(lWords.length == 1){
		    if(lWords[0] != null && lWords[0].trim().length() > 0 && lWords[0].trim().equalsIgnoreCase("Y")){
			cGoGreen = true;
			cEmailExists = false;
		    }
		}

		// The sale screen receives the email flag, GoGreen flag, status and customer number; the
		// prepay path gets only number and name further down.
		if(!isLayawayExist){
		    ( (JFrameExchangeSale) parent).setCustomerEmailExists(cEmailExists); // Put Email Exists in Sale Screen
		    ( (JFrameExchangeSale) parent).setGoGreen(cGoGreen);    // Put cGoGreen in Sale Screen
		    ( (JFrameExchangeSale) parent).setCustomerType(customerType);
		    ( (JFrameExchangeSale) parent).setCustomerId(firstWord);
		    ( (JFrameExchangeSale) parent).setCustId(firstWord);
		}
	    }else{
		if(!isLayawayExist){    //If Layaway screen is there, then Dont put in the instance of parent.
		    ( (JFrameExchangeSale) parent).setCustomerEmailExists(cEmailExists);
		    ( (JFrameExchangeSale) parent).setGoGreen(cGoGreen);    // Put cGoGreen in Sale Screen
		    ( (JFrameExchangeSale) parent).setCustomerId(firstWord); // put customer number in Sale Screen
		    ( (JFrameExchangeSale) parent).setCustomerType(customerType);
		    ( (JFrameExchangeSale) parent).setCustId(firstWord);
		}
	    }

	    // Restores the opener: clears its submit flag, shows it full-window and sets focus
	    // according to FormName, compared ignoring case, so "jFrameExchangeSale" matches the class
	    // name.
	    if(!isLayawayExist){    //If Layaway screen is there, Dont use JFrameParent

		((JFrameParent) parent).submitFlag = false;
		parent.setVisible(true);
		parent.setWindowFull(graphicsDevice);
		if(FormName != null && FormName.equalsIgnoreCase("JFrameNormalSale")){
		    ((JFrameNormalSale)parent).setCustomFocus();
		}else if(FormName != null && FormName.equalsIgnoreCase("JFrameRefund")){
		    ((JFrameRefund)parent).setCustomFocus();
		}else if(FormName != null && FormName.equalsIgnoreCase("JFrameRefundVerified")){
		    ((JFrameRefundVerified)parent).setCustomFocus();
		}else if(FormName != null && FormName.equalsIgnoreCase("jFrameExchangeSale")){
		    ((JFrameExchangeSale)parent).setGoGreenFlag(cGoGreen);
		    ((JFrameExchangeSale)parent).setCustomFocus();
		}
	    }else{  // If it is the Layaway Screen
		// For the prepay screen, only the customer number and name are passed on.
		JFramePrepay jFramePrepay = (JFramePrepay)parent;
		jFramePrepay.getCustomerNo(firstWord,tempText);
	    }

	    // Re-enabled before this window closes, so input returns to the opener.
	    parent.setEnabled(true);

	    this.dispose();
	}catch(Exception e){
	    e.printStackTrace();
	}
}

/**
 * Stores two caller fields; the OK handler writes the chosen name into the field set by the
 * one-argument overload instead.
 */
public void sendTextFieldCustomerReference(JTextField jTextFieldCust,JTextField jTextFieldCustID){
	jtextFieldObject = jTextFieldCust;
	jtextFieldObjectID = jTextFieldCustID;
}// OF sendTextFieldCustomerReference

/**
 * Passes the query string unchanged to ExternalRequestProcessor.getCutomersList and returns its
 * list.
 */
private ArrayList getCutomersFromCAS(String lFindCustomerQry) {
	ArrayList<String[]> lReturnList = new ArrayList<String[]>();
	ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
	lReturnList = lRequestProcessor.getCutomersList(lFindCustomerQry);
	return lReturnList;
}

/**
 * The OK handler writes the chosen name into this field, so it must be set before OK is pressed.
 */
public void sendTextFieldCustomerReference(JTextField jTextFieldCustomer){
	this.jTextFieldCustomer = jTextFieldCustomer;
}// sendTextFieldCustomerReference
/**
 * Matched ignoring case in the OK handler to choose which parent form gets its focus restored.
 */
public void setFormName(String formName){
	FormName = formName;
}
} // OF JSearchScreen
