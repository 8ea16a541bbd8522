/*
 * Full-screen Swing window where the operator enters the register's opening cash balance. formLoad
 * runs first: if the previous day's bank has no close record, it saves a closing transaction for
 * that day, then it either clears the balance field or pre-fills it from the currently open bank
 * row and asks the printer helper to open the cash drawer with a count. The Open Bank button
 * validates the entry and either inserts a new opening transaction or updates the open row that
 * formLoad found, optionally printing a receipt. Both buttons check for session timeout first and
 * then return to the parent window or the re-login screen.
 */
package com.obvenia.pos.ui.management;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameOpenBank extends JFrameParent {
	private static final long	serialVersionUID		= 7403716010372922707L;
	/**
	 * Window shown again when this one closes; only the two-argument constructor sets it.
	 */
	JFrameParent				parent					= null;
	JFrameNumberPad				jFrameNumberPad			= null;
	private AccountTransactions	accountTransactionsObj	= null;
	/**
	 * Set true by formLoad when isOpenBank returns at least one row.
	 */
	boolean						flag					= false;
	/**
	 * These three hold the last row read by formLoad from isOpenBank; the update branch of the
	 * Open Bank handler uses the date and id.
	 */
	String						transactionAmt			= null;
	String						transactionDate			= null;
	String						transactionId			= null;
	private Store				storeObj				= null;
	/**
	 * Defaults to printing; the two-argument constructor replaces it with the store setting.
	 */
	boolean						printOnSave				= true;
	private final static Logger	_logger					= LoggerFactory.getLogger(JFrameOpenBank.class);
	/**
	 * Deleted, if present, each time Open Bank is clicked, before any validation of the balance.
	 */
	File						barCodeFile				= new File("images/bar_code1.jpg");
	private javax.swing.JButton	jButtonExit;
	private javax.swing.JButton	jButtonLogo;
	private javax.swing.JButton	jButtonOpenBank;
	private javax.swing.JLabel	jLabelNote1;
	private javax.swing.JLabel	jLabelMode;
	private javax.swing.JLabel	jLabelOpeningBalance;
	private javax.swing.JPanel	jPanelOpenBank;
	private javax.swing.JLabel	jLabelTrainingMode;
	private javax.swing.JTextField	jTextFieldOpeningBalance;
	private javax.swing.JButton	jButtonSupport;

	/** Creates new form JFrameOpenBank */
	public JFrameOpenBank(GraphicsDevice graphicsDevice) {
		storeObj = new Store();
		initComponents();
		this.setWindowFull(graphicsDevice);
		jTextFieldOpeningBalance.requestFocus();
	}

	public JFrameOpenBank(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		storeObj = new Store();
		initComponents();
		this.setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelOpenBank,new ImageIcon("res/images/openbank_messagebox_back.jpg")));
		jTextFieldOpeningBalance.requestFocus();
		parent = parentObj;
		// Loads the store's transaction settings before printOnSave is read from the store.
		storeObj.getTransactionSettings();
		printOnSave = storeObj.isPrintOnSave();
		accountTransactionsObj = new AccountTransactions();
	}


	private void initComponents() {
		jPanelOpenBank = new javax.swing.JPanel();
		jLabelNote1 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jLabelTrainingMode = new javax.swing.JLabel();
		jLabelOpeningBalance = new javax.swing.JLabel();
		jTextFieldOpeningBalance = new javax.swing.JTextField();
		jButtonOpenBank = new javax.swing.JButton();
		jButtonExit = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();

		// Null layouts throughout, so every component is placed by the fixed setBounds calls
		// inside a 1024x768 panel.
		getContentPane().setLayout(null);

		// Closing the window frame does nothing; only the button handlers dispose it and restore
		// the parent.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Open Bank");
		setResizable(false);
		jPanelOpenBank.setLayout(null);

		jPanelOpenBank.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		// The training label is added only when APP_MODE equals "training", ignoring case; the
		// null check keeps a missing mode from throwing.
		if( InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training") ) {
			jLabelTrainingMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelTrainingMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelTrainingMode.setText("Training Mode");
			jPanelOpenBank.add(jLabelTrainingMode);
			jLabelTrainingMode.setBounds(900, 132, 200, 45);
		}
		jLabelMode.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelMode.setText("Open Bank - Simple Mode");
		jPanelOpenBank.add(jLabelMode);
		jLabelMode.setBounds(270, 250, 250, 22);

		jLabelNote1.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelNote1.setText("Note: This step will close bank first if bank is open.");
		jPanelOpenBank.add(jLabelNote1);
		jLabelNote1.setBounds(270, 450, 403, 22);

		jLabelOpeningBalance.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelOpeningBalance.setText("Opening Balance:");
		jPanelOpenBank.add(jLabelOpeningBalance);
		jLabelOpeningBalance.setBounds(270, 500, 180, 22);

		jTextFieldOpeningBalance.setFont(new java.awt.Font("Arial", 1, 14));
		// Delegates to an empty handler, so key presses have no effect beyond normal text entry.
		jTextFieldOpeningBalance.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldOpeningBalanceKeyPressed(evt);
			}
		});
		// Clicking the field opens the on-screen number pad bound to it.
		jTextFieldOpeningBalance.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldOpeningBalanceMouseClicked(evt);
			}
		});

		jPanelOpenBank.add(jTextFieldOpeningBalance);
		jTextFieldOpeningBalance.setBounds(450, 500, 230, 23);

		ImageIcon OpenBankIcon =new ImageIcon("res/images/open_bank_but.jpg");
		jButtonOpenBank.setIcon(OpenBankIcon);

		jButtonOpenBank.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonOpenBank.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonOpenBank.setBorderPainted(false);
		jButtonOpenBank.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOpenBankActionPerformed(evt);
			}
		});

		jPanelOpenBank.add(jButtonOpenBank);
		jButtonOpenBank.setBounds(507,692,105,47);

		ImageIcon ExitIcon =new ImageIcon("res/images/back_but.jpg");
		jButtonExit.setIcon(ExitIcon);


		jButtonExit.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonExit.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonExit.setBorderPainted(false);
		jButtonExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonExitActionPerformed(evt);
			}
		});

		jPanelOpenBank.add(jButtonExit);
		jButtonExit.setBounds(887,537,97,94);

        ImageIcon supportIcon=null;
        // The icon reflects live-support availability at build time; the click handler checks
        // availability again.
        if(Miscellaneous.isLiveSupportAvailable()){
        	supportIcon=new ImageIcon("res/images/Chat_icon.jpg");
     	}
     	else{
     			supportIcon=new ImageIcon("res/images/ls_s_off.jpg");
     	}
       
         jButtonSupport.setIcon(supportIcon);
         jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
         jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
         jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
             public void actionPerformed(java.awt.event.ActionEvent evt) {
            	 jButtonjButtonSupportActionPerformed(evt);
             }
         });
         jPanelOpenBank.add(jButtonSupport);
         jButtonSupport.setBounds(804,676,60,60);


		// A missing file gives an icon with no image rather than an exception.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanelOpenBank.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanelOpenBank);
		jPanelOpenBank.setBounds(0, 0, 1024, 768);
		FunctionKeySetting.setActions(jPanelOpenBank, this,graphicsDevice);
		pack();
	}

	private void jTextFieldOpeningBalanceMouseClicked(java.awt.event.MouseEvent evt) {
		// A new pad is created on every click, placed at this frame's top-left corner and given
		// the field to fill.
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jTextFieldOpeningBalance);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Saves a transaction with type code 2 for lastDay using the close balance stored for that
	 * day, with register and employee taken from the current user session. For example, a stored
	 * balance "150.00" saves amount 150.0 dated lastDay. If no balance exists, nothing is saved.
	 * The fields set here are the same ones the insert path of the Open Bank handler sets, so none
	 * carry over into a new opening row.
	 */
	public void closeLastDayTransaction(String lastDay) { // closes the given day's bank
															// if a closing balance exists
		_logger.info(" Last Day Transaction Data from DB ::date  " + lastDay);
		CashBalance cbObj = new CashBalance();
		UserManagement usrMgt = UserManagement.getInstance();
		String balanceLD = cbObj.getCloseBalance(lastDay);
		if (balanceLD != null) {
			// The result is discarded; the parse only makes a non-numeric balance throw before any
			// field is set or saved.
			Double.parseDouble(balanceLD);
			_logger.info(" Last Day Transaction Data from DB ::balance  " + balanceLD);
			accountTransactionsObj.setAmount(Double.parseDouble(balanceLD));
			accountTransactionsObj.setTransactionDate(lastDay);
			accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
			accountTransactionsObj.setRemarks("");
			accountTransactionsObj.setCustomerID("");
			// Non-numeric register or employee IDs throw NumberFormatException here, before save.
			accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
			accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
			accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
			accountTransactionsObj.save();
			// Parent's always-on-top is cleared before the success dialog is shown.
			parent.setAlwaysOnTop(false);

			// When secPopupFrame is set it owns the dialog once and is then cleared, so later
			// messages use this frame.
			if (secPopupFrame != null) {
				JOptionPane.showMessageDialog(secPopupFrame, "Previous Day's Bank Closed Successfully ");
				secPopupFrame = null;
			}

			else
				JOptionPane.showMessageDialog(this, "Previous Day's Bank Closed Successfully ");
		}

		else
			_logger.info(" No closing for the last day  ");
	}

	public void formLoad() {

		// get last transaction date if closebank pending for the last day
			
		 ArrayList lastDayList=accountTransactionsObj.checkLastDayTransction();
		
		_logger.info(" _result from openbank checkLastDayTransction array  "+ lastDayList);
		
		 // A non-null list is treated as the last day having been closed; null triggers closing
		 // the day returned by getLastTD.
		 if(lastDayList!=null) // if closing done on last day
		 {
			 _logger.info(" Bank Closed  - Last Day  ");
		 }
		 
		 else  // if closing not  done for last day
		 {
			  String lastDay=accountTransactionsObj.getLastTD();
		
			_logger.info(" Bank Not Closed  - for the Date "+lastDay);
		    closeLastDayTransaction(lastDay);
			  
		 }
		// With the bank closed the field starts empty; otherwise it shows the amount of the open
		// bank row.
		if (accountTransactionsObj.isBankClosedNow()) {
			jTextFieldOpeningBalance.setText("");
		} else {
			ArrayList dataList = accountTransactionsObj.isOpenBank();  //get the openbank
			if (dataList != null) {
                 _logger.info(" _result from openbank lasttransactionchek  "+ dataList.size());
				Iterator listIterator = dataList.iterator();
				// Each row is [date, amount, id]; the loop overwrites the fields, so with several
				// rows the last one wins. An empty list leaves the earlier values in place.
				while (listIterator.hasNext()) {
					flag = true;
					String[] rowData = (String[]) listIterator.next();
					transactionDate = rowData[0];
					transactionAmt = rowData[1];
					transactionId = rowData[2];
				}

				_logger.info(" AccountTransaction isopen bank transactionAmt " + transactionAmt);
				jTextFieldOpeningBalance.setText(transactionAmt);
			} else{
				jTextFieldOpeningBalance.setText("");
			}
		}
		
		//Cash Drawer to display count while opening the OpenBank Dialog
		@SuppressWarnings("static-access")
		PrintReportString posprinting=new PrintReportString();
		// The cash drawer is opened every time the form loads.
		posprinting.openCashDrawerWithCount();
		
	}

	/**
	 * Checks run in order: session, empty entry, non-numeric entry, above the maximum, negative.
	 * For example, with a maximum of "500", "600" is rejected as too high, "-5" passes that check
	 * and is then rejected as negative, and "250" is accepted. Any failure shows a dialog and
	 * returns before anything is saved.
	 */
	private void jButtonOpenBankActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.info("Open Bank Button Clicked :: Normal Mode");
		@SuppressWarnings("static-access")
		PrintReportString posprinting=new PrintReportString();
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (barCodeFile.exists()) {
				barCodeFile.delete();
			}
			UserManagement usrMgt = UserManagement.getInstance();
			String strBalance = jTextFieldOpeningBalance.getText();
			if (strBalance == null || strBalance.trim().length() == 0) {
				JOptionPane.showMessageDialog(this, "Please Enter Opening Balance  ", "[POS System] Error",
						JOptionPane.ERROR_MESSAGE);
				jTextFieldOpeningBalance.setFocusable(true);
				return;
			}
			try {
				// Only NumberFormatException stops the handler; the general catch lets execution
				// continue.
				new Double(strBalance);
			} catch (NumberFormatException excp) {
				JOptionPane.showMessageDialog(this, "Invalid Opening Balance", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			} catch (Exception e) {

			}
			// Constants.OPEN_BANK_BALANCE is parsed on every click, so it must hold a numeric
			// string.
			if( Double.parseDouble(strBalance) >  Double.parseDouble(Constants.OPEN_BANK_BALANCE)){
					JOptionPane.showMessageDialog(this, "Opening balance exceeds maximum open bank amount"+Constants.OPEN_BANK_BALANCE, "Alert",JOptionPane.ERROR_MESSAGE);
					return ;
			}
			double balance = 0;
			try {
				balance = Double.parseDouble(strBalance);
				if (balance < 0) {
					JOptionPane.showMessageDialog(this, "Invalid Opening Balance", "Error", JOptionPane.ERROR_MESSAGE);
					jTextFieldOpeningBalance.setText(strBalance);
					jTextFieldOpeningBalance.setFocusable(true);
					return;
				}
			} catch (Exception e) {
				_logger.error("Exception in Opening balance ", e);
			}
			boolean isBankClosedNow = accountTransactionsObj.isBankClosedNow();
			_logger.info("Is Bank Closed Now :: " + isBankClosedNow);
			// Closed bank means a new opening row (type code 1, empty date); otherwise the open
			// row found by formLoad is updated in place.
			if (isBankClosedNow) { // if not openBank
				_logger.info("OPEN BANK : insert into accounttransaction Opening balance " + balance);
				accountTransactionsObj.setAmount(balance);
				accountTransactionsObj.setTransactionType(Integer.parseInt("1"));
				accountTransactionsObj.setTransactionDate("");
				accountTransactionsObj.setRemarks("");
				accountTransactionsObj.setCustomerID("");
				_logger.info(" openbank 1 registerid " + usrMgt.getRegisterID());
				accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
				_logger.info(" openbank 1 employeeid " + usrMgt.getEmployeeID());
				accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
				accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
				boolean _result = accountTransactionsObj.save();
				// The receipt prints whenever printOnSave is set, before _result is checked.
				if( printOnSave){
					posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false,""),true);
			    }
				if (_result) {
				} else
					JOptionPane.showMessageDialog(this, "Failed to insert data  ");
			} else {
				_logger.info("Update accounttransaction " + balance);
				accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
				accountTransactionsObj.setTransactionDate(transactionDate);
				// transactionId comes from formLoad; if no open row was found it is null and
				// parseInt throws here.
				accountTransactionsObj.setTransactionID(Integer.parseInt(transactionId));
				accountTransactionsObj.setAmount(balance);
				accountTransactionsObj.update();
				if( printOnSave){
				   posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false,""),true);
				}
			}
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		} else {
			// With an expired session nothing is saved; the user goes to the re-login screen.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jTextFieldOpeningBalanceKeyPressed(java.awt.event.KeyEvent evt) {
	}

	/**
	 * Same return path as a successful open, without saving or printing.
	 */
	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		// Does nothing unless live support is available; otherwise it drops always-on-top and
		// creates a SupportTypeSelection.
		if(Miscellaneous.isLiveSupportAvailable())
		{
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection =new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	
}
