/*
 * Shows a full-screen confirmation screen that, once the user agrees, gathers every stored POS
 * transaction for the current register with its related item, package, split-tender and
 * card-charge rows, and passes them with server database details to ExternalRequestProcessor for
 * consolidation. The constructor builds the widgets, fills the screen and then stores the parent
 * frame that the return path goes back to. Each button handler first checks the user session; a
 * timed-out session opens the re-login screen and disposes this frame. Declining the confirmation
 * or pressing back clears the parent's submitFlag, shows the parent full-screen and disposes this
 * frame.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.ftp.FTPConnect;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class JFrameRegisterConsolidation extends JFrameParent{
	
	/**This class file provides the register consolidation, back and support buttons
 	* 
 	**/
	private static final long serialVersionUID = 7403716010372922756L;
		
	/**
	 * Frame to return to on back or a declined confirmation; it is set by the constructor only
	 * after initComponents runs, so it is read from the button handlers and never while the
	 * widgets are built.
	 */
	JFrameParent parent=null;
    Store stObject = null;
	
    private FTPConnect ftpObject = null;
   
    private JButton jButtonExit;
    private JButton jButtonLogo;
    private JButton jButtonRegisterConsolidation;
    private JLabel jLabelNote1;
    private JLabel jLabelNote2;
    private JLabel jLabelMode;
    private JPanel jPanel1;
    private JButton jButtonSupport;
    
    
	/**Constructor:for the initialazing class and set propeties.
	 * 
	 * @param JFrameParent parentObj,GraphicsDevice graphicsDevice
	 */
   
    public JFrameRegisterConsolidation(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
        // Widgets are built first so setWindowFull and the background wrapping act on a finished
        // panel; the wrapped panel then replaces the content pane that jPanel1 was added to in
        // initComponents.
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/openbank_messagebox_back.jpg")));
        parent=parentObj;
    }   
	/**Method to initialazing the objects with action listner
	* @param some predefine variables 
	*/
 
    private void initComponents()
    {
    
    	jPanel1 = new JPanel();
    	jLabelNote2 = new JLabel();
    	jLabelNote1 = new JLabel();
    	jLabelMode = new JLabel();
    	jButtonRegisterConsolidation = new JButton();
    	jButtonExit = new JButton();
    	jButtonLogo = new JButton();
    	jButtonSupport = new JButton();
    	
    	// With null layouts every component is placed by its own setBounds call inside the
    	// 1024x768 panel bounds set at the end.
    	getContentPane().setLayout(null);
    	// The window close control is ignored, so the screen is left only through the back button,
    	// a declined confirmation or a timed-out session.
    	setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    	setTitle("[POS] Transaction sending process");
    	setResizable(false);
    	
    	jPanel1.setLayout(null);
    	
    	// The mode label is added only when APP_MODE is non-null and equals "training" ignoring
    	// case; otherwise it is created but never placed on the panel.
    	if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
    		jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
    		jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
    		jLabelMode.setText("Training Mode");
    		jPanel1.add(jLabelMode);
    		jLabelMode.setBounds(900, 132, 200, 45);
    	}
    	
    	jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    	
    	 
    	jLabelNote2.setFont(new java.awt.Font("Arial", 0, 18));
    	jLabelNote2.setText("This is irreversible process .");
    	jPanel1.add(jLabelNote2);
    	jLabelNote2.setBounds(380, 480, 363, 22);
    	
    	
    	jLabelNote1.setFont(new java.awt.Font("Arial", 0, 18));
    	jLabelNote1.setText("Note: This step will send All transactions data to CAS");
    	jPanel1.add(jLabelNote1);
    	jLabelNote1.setBounds(330, 450, 473, 22);
    	
    	
    	jButtonRegisterConsolidation.setFont(new java.awt.Font("Arial", 1, 18));
    	jButtonRegisterConsolidation.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    	jButtonRegisterConsolidation.setBorderPainted(false);
    	jButtonRegisterConsolidation.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			jButtonRegisterConsolidationActionPerformed(evt);
    		}
    	});
    	jPanel1.add(jButtonRegisterConsolidation);
    	jButtonRegisterConsolidation.setBounds(493, 677, 130, 69);

    	ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
    	jButtonExit.setIcon(ExitIcon);
    	jButtonExit.setFont(new java.awt.Font("Arial", 1, 18));
    	jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    	jButtonExit.setBorderPainted(false);
    	jButtonExit.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent evt) {
    			jButtonExitActionPerformed(evt);
    		}
    	});
    	jPanel1.add(jButtonExit);
    	jButtonExit.setBounds(887, 537, 97, 94);
    	
        ImageIcon supportIcon=null;
         // Live-support availability is checked once here to pick the icon, and checked again by
         // the support handler at click time.
         if(Miscellaneous.isLiveSupportAvailable()){
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
         }else{
           supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
         }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);

    	
    	ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
    	if(logoIcon!=null){
    		jButtonLogo.setIcon(logoIcon);
    	}
    	jButtonLogo.setBorderPainted(false);
    	jPanel1.add(jButtonLogo);
    	jButtonLogo.setBounds(100, 83, 110, 110);

    	getContentPane().add(jPanel1);
    	jPanel1.setBounds(0, 0, 1024, 768);
    	// Here graphicsDevice resolves to the field inherited from JFrameParent, not the
    	// constructor argument, since initComponents takes no parameters.
    	FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);

    	
    	pack();
    }

    
	/***Method to action when jButtonRegisterConsolidation is clicked  
	* @param ActionEvent evt 
	*/
 
    private void jButtonRegisterConsolidationActionPerformed(ActionEvent evt){  
    	UserManagement usrm = UserManagement.getInstance();
    	
		// Consolidation runs only for a live session; otherwise the user is sent to re-login and
		// this frame is disposed.
		if(usrm.sessionTimedout() == false) {
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			Properties lProperties = Constants.posConnectionDetails;
			try{
			// Only when pos.code.active.key is YES after trimming, ignoring case, are the database
			// name, user and password decrypted; the location is read as stored in both branches.
			if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
				serverDBLocation = lProperties.getProperty("server.db.location");
				serverDBName = lProperties.getProperty("server.db.name");
				serverDBUserName = lProperties.getProperty("server.db.user.name");
				serverDBPassword = lProperties.getProperty("server.db.user.password");
				// The SunJCE provider is registered before the three decryptText calls.
				Security.addProvider(new com.sun.crypto.provider.SunJCE());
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
				
			}
			// Each list below stays null when its fetch reports failure and is passed on as null.
			ExternalRequestProcessor lRequestProcessor=new ExternalRequestProcessor();;
			ArrayList lPosTranlist=null;
			ArrayList lPackItemlist=null;
			ArrayList lItemDelist=null;
			ArrayList lSpiltlist=null;
			ArrayList lPclist=null;
			ArrayList lAuthlist=null;
			
			// Request layout: 0 location, 1 database name, 2 user name, 3 password, 4 register ID,
			// 5 merchant ID.
			String pRequestData []=new String[6];
			StringBuffer lTxnNo=new StringBuffer ();
			// The dialog offers yes, no and cancel; cancel or closing the dialog matches neither
			// branch, so the screen stays open and nothing is sent.
			int Confrim=JOptionPane.showConfirmDialog(this, "This is an irreversible process. Are you sure want to continue? ");
			if(Confrim==JOptionPane.YES_OPTION){
				pRequestData[0]=serverDBLocation;
				pRequestData[1]=serverDBName;
				pRequestData[2]=serverDBUserName;
				pRequestData[3]=serverDBPassword;
				pRequestData[4]=usrm.getRegisterID();
				pRequestData[5]=UserManagement.getInstance().getMerchantID();
				
				BulkDBOperations bulk=new BulkDBOperations();
				BulkDBOperationsTableHandler bulkTbHandler=new BulkDBOperationsTableHandler();
				// One collector is shared by all six fetches: each query is set on it, fetched,
				// and its list read back before the next query is set, so this order must hold.
				bulkTbHandler.setCollector(bulk);
				
				 String lPosTranQuery="SELECT p.TransactionNumber,p.TransactionID, p.TransactionType, p.Date, p.Remarks, p.CustomerID, p.POSID, p.EmployeeID, p.PayModeID, p.TaxID, p.TotalTax, p.TotalDiscount, p.TotalAmount, p.AmountPaid, p.ReferenceDocumentNumber, p.commission, p.Royalty, p.TaxExempt, p.DiscountReasonID, p.DiscountAmount,  p.RefundReasonID, p.Comments, p.Savings FROM postransactions p where p.posid="+usrm.getRegisterID();
				 bulk.setBulkFetch(lPosTranQuery);
				 if(bulkTbHandler.fetch(true)){
					 	Constants.logger.debug("blk.fetchALLquery."+bulk.getBulkFetch());
						Constants.logger.debug("blk.goin for fetch");
				    	lPosTranlist = bulk.getList();
				    	if(lPosTranlist!=null&&lPosTranlist.size()>0){
				    		String lTempStr [];
				    		// Builds the IN list from column 0, TransactionNumber, quoting each
				    		// value and joining with commas; rows numbered 101 and 102 give
				    		// '101','102', with no comma after the last.
				    		for(int ctr=0;ctr<lPosTranlist.size();ctr++){
				    			lTempStr=(String [])lPosTranlist.get(ctr);
				    			lTxnNo.append("'"+lTempStr[0]+"'");
				    			if(ctr!=lPosTranlist.size()-1){
				    				lTxnNo.append(",");
				    			}
				    		}
				    	}
				 }
				 // This and the four queries below reuse lTxnNo, so they return only rows tied to
				 // the register's transactions fetched above, and lTxnNo must be complete before
				 // any of them runs.
				 String lPackItemTranQuery="SELECT p.TransactionNumber,p.ItemSrl,p.ItemID, p.Quantity, p.Rate, p.DiscountID, p.TaxID, p.Remarks,  p.Discount, p.Tax,  p.ManipulatedRate, p.PackageId, p.UnitCost, p.CoupanID, p.CoupanAmt FROM postransactionspackageitemdetails p where p.TransactionNumber in("+lTxnNo.toString()+")";
				 bulk.setBulkFetch(lPackItemTranQuery);
				 if(bulkTbHandler.fetch(true)){
				    	lPackItemlist = bulk.getList();
				 }
				 String lItemDetailQuery="SELECT p.TransactionNumber,p.ItemSrl,p.ItemID, p.Quantity, p.Rate, p.DiscountID, p.TaxID, p.Remarks,  p.Discount,p.CoupanID, p.CoupanAmt,p.Tax, p.UnitCost, p.Savings FROM postransactionsitemdetails p where p.TransactionNumber in("+lTxnNo.toString()+")";
				 bulk.setBulkFetch(lItemDetailQuery);
				 if(bulkTbHandler.fetch(true)){
					lItemDelist = bulk.getList();
				 }
				 String lSplitTenderQurety="SELECT p.TransactionNumber,p.PaymodeID, p.Amount, p.ReferenceNumber, p.AuthCode, p.CardNumber, p.CheckValidated, p.cardtype FROM postransactionssplittenderdetails p where p.TransactionNumber in("+lTxnNo.toString()+")";
				 bulk.setBulkFetch(lSplitTenderQurety);
				 if(bulkTbHandler.fetch(true)){
					lSpiltlist = bulk.getList();
				 }
				 String lPcQuery="SELECT p.TransactionDate, p.troutd, p.cardtype, p.TransactionType, p.Amount, p.Result, p.TransactionNumber, p.AuthCode, p.ReferenceNumber, p.SequenceNumber FROM pcchargetransactions p where p.TransactionNumber in("+lTxnNo.toString()+")";
				 bulk.setBulkFetch(lPcQuery);
				 if(bulkTbHandler.fetch(true)){
					lPclist = bulk.getList();
				 }
				 
				 String lAuthNetQuery="SELECT a.TransactionDate, a.troutd,a.cardtype,a.TransactionType,a.Amount, a.TransactionNumber,a.Result, a.AuthCode, a.AvsCode, a.CvsCode, a.TransactionKey, a.ReferenceNumber, a.SequenceNumber FROM authorizedotnettransactions a where a.TransactionNumber in("+lTxnNo.toString()+")";
				 bulk.setBulkFetch(lAuthNetQuery);
				 if(bulkTbHandler.fetch(true)){
					lAuthlist = bulk.getList();
				 }
				// All six lists and the request data go out in one call; its boolean alone picks
				// the success or retry message, and this frame stays open in both cases.
				boolean lResult= lRequestProcessor.getAllTransactionData(pRequestData, lPosTranlist, lPackItemlist,lItemDelist,lSpiltlist, lPclist, lAuthlist);
				if(lResult){
					JOptionPane.showMessageDialog(this, "Register is successfully consolidated ");
				}else{
					JOptionPane.showMessageDialog(this,"Register is not successfully consolidated. Please try again");
				}
		    }else if(Confrim==JOptionPane.NO_OPTION){
				((JFrameParent)parent).submitFlag=false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				this.dispose();	
		    }
		
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	
    }
	/**Method to handle the action when jButtonExit is clicked  
	* @param ActionEvent evt 
	*/
	    
    private void jButtonExitActionPerformed(ActionEvent evt) {

		// Back returns to the parent only for a live session; a timed-out session goes to re-login
		// instead, and this frame is disposed either way.
		if(UserManagement.getInstance().sessionTimedout() == false) {
			((JFrameParent)parent).submitFlag=false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();		    
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}		
    }

	/**Method to handle the action when jButtonSupport is clicked  
	* @param ActionEvent evt 
	*/
    
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
           // A click does nothing unless live support is available at click time; then
           // always-on-top is turned off before SupportTypeSelection is created.
           if(Miscellaneous.isLiveSupportAvailable()){
               setAlwaysOnTop(false);
               SupportTypeSelection lSupportTypeSelection =new SupportTypeSelection();
		        lSupportTypeSelection.setVisible(false);
           }
        
    }

}
