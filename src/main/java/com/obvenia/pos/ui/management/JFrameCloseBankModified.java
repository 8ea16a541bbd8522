/*
 * Runs the full-screen window where a cashier closes the bank by entering a counted closing
 * balance, which is saved as an account transaction of type 2 with pay mode 1. formLoad sets
 * actualClosingBal, the system's expected balance, from the last CashBalance closing record and
 * opens the cash drawer. The Close Bank handler checks the typed amount against that figure. It
 * hands off to a JFrameDepositBox when the expected figure is over Constants.CLOSE_BANK_BALANCE.
 * Otherwise it saves, optionally prints, and sends a mismatch message through Communicator. Only
 * the two-argument constructor sets parent, accountTransactionsObj and printOnSave, which formLoad
 * and both button handlers rely on.
 */
package com.obvenia.pos.ui.management;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.JFrameDepositBox;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameCloseBankModified  extends JFrameParent{

	private static final long serialVersionUID = 7403716010372922706L;
	/**
	 * Window shown again when this one closes; assigned only by the two-argument constructor, so
	 * the exit paths need that constructor.
	 */
	JFrameParent parent = null;
	JFrameNumberPad jFrameNumberPad=null;

	/**
	 * One instance is reused for the isOpenBank lookup and for every save, with each field set
	 * again before each save call.
	 */
	private AccountTransactions accountTransactionsObj=null;
	boolean flag = false;
	String transactionAmt = null;
	String transactionDate = null;
	String transactionId = null;
    private Store storeObj = null;
    boolean printOnSave = true;
	/**
	 * Expected closing balance held as a decimal string. It is set by formLoad or
	 * closeLastDayTransaction, lowered by setData, and compared with the typed amount on close.
	 */
	String actualClosingBal = null;
	boolean reCheck = false;
	/**
	 * Set through setSAAccessFlag and cleared when the Close Bank handler disposes the window.
	 */
	boolean saAccessFlag = false;
	int mRounding = 0;
	
	public static final Logger _logger = LoggerFactory.getLogger(JFrameCloseBankModified.class);

	/**
	 * Builds the screen without the background image, the parent, the transaction settings or
	 * accountTransactionsObj.
	 */
	public JFrameCloseBankModified(GraphicsDevice graphicsdevice) {
		super();
        
		storeObj = new Store();
		
		initComponents();
		setWindowFull(graphicsdevice);
		jTextFieldClosingBalance.requestFocus();
	}

	/**
	 * storeObj is created before initComponents because initComponents reads the rounding setting
	 * from it.
	 */
	public JFrameCloseBankModified(JFrameParent parentObj,GraphicsDevice graphicsdevice) {
		super();

		storeObj = new Store();
	
		initComponents();
		setWindowFull(graphicsdevice);
		setContentPane(wrapInBackgroundImage(jPanelCloseBank,new ImageIcon("res/images/openbank_messagebox_back.jpg")));
		jTextFieldClosingBalance.requestFocus();
		parent = parentObj;
		// Transaction settings are loaded before isPrintOnSave is read, so the flag comes from the
		// store's settings.
		storeObj.getTransactionSettings();
		printOnSave = storeObj.isPrintOnSave();
		accountTransactionsObj=new AccountTransactions();
	}
	public void setSAAccessFlag(boolean pFlag){
		saAccessFlag = pFlag;
	}

	private void initComponents() {
		jPanelCloseBank = new JPanel();
		jLabelNote1 = new JLabel();
		jLabelMode = new JLabel();
		jLabelTrainingMode = new JLabel();
		jLabelClosingBalance = new JLabel();
		jTextFieldClosingBalance = new JTextField();
		jButtonCloseBank = new JButton();
		jButtonExit = new JButton();
		jButtonLogo=new JButton();
		jButtonSupport=new JButton();
      mRounding=storeObj.getRounding();
		
		// Null layout: every component is placed by setBounds inside a 1024x768 panel.
		getContentPane().setLayout(null);
		// The window ignores the system close button and is left only through the Back or Close
		// Bank buttons or the function-key actions bound below.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Close Bank");
		setResizable(false);
		jPanelCloseBank.setLayout(null);
		jPanelCloseBank.setBorder(BorderFactory.createBevelBorder(0));
		// The training label is added only when APP_MODE matches "training" ignoring case; the
		// null check keeps a missing mode from throwing.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			jLabelTrainingMode.setFont(new Font("Arial", 0, 16));
			jLabelTrainingMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelTrainingMode.setText("Training Mode");
			jPanelCloseBank.add(jLabelTrainingMode);
			jLabelTrainingMode.setBounds(900, 132, 200, 45);
		}
		
		jLabelMode.setFont(new Font("Arial", 0, 18));
		jLabelMode.setText("Close Bank - Modified Mode");
		jPanelCloseBank.add(jLabelMode);
		jLabelMode.setBounds(270, 250, 250, 22);
		
		jLabelNote1.setFont(new Font("Arial", 0, 18));
		jLabelNote1.setText("Note: This step will close bank.");
		jPanelCloseBank.add(jLabelNote1);
		jLabelNote1.setBounds(270, 450, 403, 22);

		jLabelClosingBalance.setFont(new Font("Arial", 0, 18)); // NOI18N

		jLabelClosingBalance.setText("Closing Balance:");
		jPanelCloseBank.add(jLabelClosingBalance);
		jLabelClosingBalance.setBounds(270, 500, 180, 22);

		jTextFieldClosingBalance.setFont(new Font("Arial", 1, 14)); // NOI18N
		// The key handler it calls is empty, so typing in the field is not filtered here.
		jTextFieldClosingBalance.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent evt) {
				jTextFieldOpeningBalanceKeyPressed(evt);
			}
		});
		// Clicking the field opens the on-screen number pad bound to this field, placed at this
		// window's top-left corner.
		jTextFieldClosingBalance.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jTextFieldOpeningBalanceMouseClicked(evt);
			}
		});
		jPanelCloseBank.add(jTextFieldClosingBalance);
		jTextFieldClosingBalance.setBounds(450, 500, 230, 22);
		ImageIcon closeBankIcon = new ImageIcon("res/images/close_bank_but.jpg");
		jButtonCloseBank.setIcon(closeBankIcon); // NOI18N
		jButtonCloseBank.setFont(new Font("Arial", 1, 18)); // NOI18N
		jButtonCloseBank.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCloseBank.setBorderPainted(false);
		jButtonCloseBank.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCloseBankActionPerformed(evt);
			}
		});

		jPanelCloseBank.add(jButtonCloseBank);
		jButtonCloseBank.setBounds(498, 686, 123, 50);
		ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonExit.setIcon(ExitIcon); // NOI18N
		jButtonExit.setFont(new Font("Arial", 1, 18)); // NOI18N
		jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonExit.setBorderPainted(false);
		jButtonExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonExitActionPerformed(evt);
			}
		});
		jPanelCloseBank.add(jButtonExit);

		jButtonExit.setBounds(887, 537, 97, 94);

		ImageIcon supportIcon = null;
		// The icon reflects support availability when the screen is built; the click handler
		// checks availability again.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon); // NOI18N
		jButtonSupport.setFont(new Font("Arial", 1, 18)); // NOI18N
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanelCloseBank.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanelCloseBank.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);
		getContentPane().add(jPanelCloseBank);
		jPanelCloseBank.setBounds(0, 0, 1024, 768);
		
		FunctionKeySetting.setActions(jPanelCloseBank, this, graphicsDevice);
		pack();
	}

	private void jTextFieldOpeningBalanceMouseClicked(MouseEvent evt) {
		jFrameNumberPad=new JFrameNumberPad(this);
		jFrameNumberPad._setData(jTextFieldClosingBalance);
		jFrameNumberPad.setLocation(getBounds().x,getBounds().y);
		jFrameNumberPad.setVisible(true);
	}
	/**
	 * Looks up the closing balance stored for lastDay. If there is one, saves it as a type-2
	 * transaction dated lastDay and records it as the expected balance. A null balance is only
	 * logged. A non-numeric register or employee ID throws NumberFormatException to the caller
	 * before the save.
	 */
	public void closeLastDayTransaction(String lastDay) {
		_logger.info(" Last Day Transaction Data from DB ::date  "+lastDay);
		CashBalance cbObj= new CashBalance();
		UserManagement usrMgt = UserManagement.getInstance();
		String balanceLD = cbObj.getCloseBalance(lastDay);
		if (balanceLD != null){
			double lastTransactionAmt = Double.parseDouble(balanceLD);
			actualClosingBal = balanceLD;
			_logger.info(" Last Day Transaction Data from DB ::balance  "+balanceLD);
			accountTransactionsObj.setAmount(Double.parseDouble(balanceLD));
			accountTransactionsObj.setTransactionDate(lastDay);
			accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
			accountTransactionsObj.setRemarks("");
			accountTransactionsObj.setCustomerID("");
			accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
			accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
			accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
			accountTransactionsObj.save();
			JOptionPane.showMessageDialog(this, "Previous Day's Bank Closed Successfully ");
		}else _logger.info(" No closing for the last day  ");
	}
	/**
	 * A non-null isOpenBank result takes the expected balance from getCloseBalance(). With no
	 * records the expected balance becomes "0" but the text field keeps its text. A null result
	 * sets both to "0". Every path ends by opening the cash drawer with count.
	 */
	public void formLoad(){
		ArrayList dataList=accountTransactionsObj.isOpenBank();
		if (dataList != null ){
			CashBalance cbObj= new CashBalance();
			int size = 0;
			ArrayList aList =cbObj.getCloseBalance();
			if(aList!=null && aList.size()>0){
				size = aList.size();
				// the last entry holds the current closing balance
				for (int i = 0; i < size; i++) {
					// Only the last element survives the loop; with three records cbObj ends as
					// index 2. Every element must be a CashBalance or the cast throws.
					cbObj= (CashBalance) aList.get(i);
				}
				_logger.info(" Data from DB ::  "+cbObj.getClosingBalance());
				actualClosingBal = cbObj.getClosingBalance();
				_logger.info(" AccountTransaction isopen bank transactionAmt "+actualClosingBal);
				jTextFieldClosingBalance.setText(actualClosingBal);
			}else{
				actualClosingBal = "0";
			}

		}else{
			actualClosingBal = "0";
			jTextFieldClosingBalance.setText(actualClosingBal);
		}
		PrintReportString posprinting = new PrintReportString();
		posprinting.openCashDrawerWithCount();
	}

	/**
	 * Handles Close Bank. It validates the typed amount and asks for confirmation. It then either
	 * hands off to the deposit box or saves, prints and reports a mismatch, and finally returns to
	 * the parent.
	 */
	private void jButtonCloseBankActionPerformed(ActionEvent evt) {
		PrintReportString posprinting = new PrintReportString();
		GeneralSettingsTableHandler generalSettingsTbHandler=new GeneralSettingsTableHandler();
		String currency=generalSettingsTbHandler.fetchCurrency();
		// Cleared before any check, so it stays false even when the close is cancelled or
		// rejected.
		JFrameMenuTransactions.openBankByCSA = false;
		if (!UserManagement.getInstance().sessionTimedout()) {
			UserManagement usrMgt = UserManagement.getInstance();
			String strBalance =jTextFieldClosingBalance.getText();
			if (strBalance != null && strBalance.trim().length() != 0) {
				double balance =0;
				try {
					balance = Double.parseDouble(strBalance);
					// Negative amounts stop the close. An amount over the maximum only shows a
					// warning and still goes on to the confirmation; with a limit of 500, typing
					// 650 shows the error and then asks to confirm.
					if(balance<0){
						JOptionPane.showMessageDialog(this,"Invalid Closing Balance", "Error", JOptionPane.ERROR_MESSAGE);
						jTextFieldClosingBalance.setText(strBalance);
						jTextFieldClosingBalance.setFocusable(true);
						return;
					}else if(balance>Double.parseDouble(Constants.CLOSE_BANK_BALANCE)){
						JOptionPane.showMessageDialog(this,"Closing balance amount: " + " "+ balance + " "+ "can not be greater than" + " "+ "MAXIMUM closing balance amount:" + " "+ Constants.CLOSE_BANK_BALANCE, "Error",JOptionPane.ERROR_MESSAGE);
					}
				} catch (NumberFormatException excp) {
					JOptionPane.showMessageDialog(this,"Invalid Closing Balance", "Error", JOptionPane.ERROR_MESSAGE);
					return;
				}catch (Exception e) {
					_logger.error("Exception in Closing balance ",e);
				}
				// 0 is the OK option. Cancel skips the save but still falls through to restoring
				// the parent and disposing this window.
				int answer = JOptionPane.showConfirmDialog(this,"Are you sure the you want to Close the Bank ?","[POS]System",JOptionPane.OK_CANCEL_OPTION);
				if (answer == 0) {
					try {
						_logger.info("CLOSE BANK : insert into accounttransaction Opening balance "+ balance);
						
							if (actualClosingBal != null && actualClosingBal.trim().length()>0 ){
								double lActualCloseBalAmt = Double.parseDouble(actualClosingBal);
								// An expected balance over the limit goes to the deposit box with
								// the rounded difference. For example, expected 1200 and typed 300
								// pass 900. This window is hidden, not disposed, and nothing is
								// saved here.
								if(lActualCloseBalAmt > Double.parseDouble(Constants.CLOSE_BANK_BALANCE)){
									JFrameDepositBox jFrameDepositBox = new JFrameDepositBox(parent, this, graphicsDevice);
									jFrameDepositBox.setData(String.valueOf(TransactionFactory.getInstance().roundDouble((lActualCloseBalAmt - balance))),lActualCloseBalAmt);
									jFrameDepositBox.formLoad();
									jFrameDepositBox.setVisible(true);
									setVisible(false);
									return;
								}
							
								
							}else{
								_logger.error("Exception: closingBalance is Null");
							}
							
							if (actualClosingBal != null && actualClosingBal.trim().length()>0 ){
								
								double lActualCloseBalAmt = Double.parseDouble(actualClosingBal);
								// The transaction stores the typed amount, not the expected one,
								// with an empty date string.
								accountTransactionsObj.setAmount(balance);
								accountTransactionsObj.setTransactionDate("");
								accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
								accountTransactionsObj.setRemarks("");
								accountTransactionsObj.setCustomerID("");
								accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
								accountTransactionsObj.setEmployeeID( Integer.parseInt(usrMgt.getEmployeeID()));
								accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
								boolean _result=accountTransactionsObj.save();
								// Printing depends only on printOnSave and happens even when the
								// save returned false.
								if(printOnSave)
								posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false,"" ),true);
							
								if (_result) {
									JOptionPane.showMessageDialog(this,"Bank Closed Successfully ");
									// Exact double comparison. For example, expected 250.0 and
									// typed 240.5 produce "lesser than Closed Amount by: "
									// followed by the currency and 9.5.
									if(lActualCloseBalAmt != balance){
										StringBuffer lBuffer =new StringBuffer();
										lBuffer.append("Bank Close Mail\n\n\n");
										lBuffer.append("Closing Balance is not matching to closed Amount.");
										lBuffer.append("\n\n");
										
										if(balance <lActualCloseBalAmt){
											lBuffer.append("The Closing Balance is lesser than Closed Amount by: ");
											lBuffer.append(currency);
											lBuffer.append((lActualCloseBalAmt - balance));
										}else{
											lBuffer.append("The Closing Balance is greater than Closed Amount by: ");
											lBuffer.append(currency);
											lBuffer.append((balance -lActualCloseBalAmt));
										}
										
										Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, lBuffer.toString());
									}
									
								} else{
									JOptionPane.showMessageDialog(this,"Failed to Close Bank");
								}
									
							}
					} catch (Exception e) {
						// A failure in the save path is logged, and the window still returns to
						// the parent below.
						_logger.error("error in processing the Close Bank Modified");
						e.printStackTrace();
					}

				}
				((com.obvenia.utilities.JFrameParent)parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				parent.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
				saAccessFlag = false;
				dispose();
		
			} else {
				// An empty entry keeps the window open so the cashier can type a balance.
				JOptionPane.showMessageDialog(this, "Please Enter Closing Balance  ","[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jTextFieldClosingBalance.setFocusable(true);
				return;
			}
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jTextFieldOpeningBalanceKeyPressed(KeyEvent evt) {
		
	}

	/**
	 * Leaves without saving; a timed-out session goes to the login screen instead of the parent.
	 */
	private void jButtonExitActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((com.obvenia.utilities.JFrameParent)parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		}else{
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * Subtracts pRestAmount from the expected balance and shows pCurrentClosingBal minus
	 * pRestAmount. For example, an expected "1200", rest "900" and current 1200 give "300.0" in
	 * both. A null or non-numeric value throws and is printed. If the second line throws,
	 * actualClosingBal has already changed.
	 */
	public void setData(String pRestAmount,double pCurrentClosingBal){
		try{
			actualClosingBal =String.valueOf(Double.parseDouble(actualClosingBal) - Double.parseDouble(pRestAmount));
			jTextFieldClosingBalance.setText(String.valueOf(pCurrentClosingBal - Double.parseDouble(pRestAmount)));
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//Support Start
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		// Acts only when live support is available, and turns off always-on-top before creating
		// the support selection window.
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
	// Support End


	// Variables declaration
	private JButton jButtonExit;
	private JButton jButtonLogo;
	private JButton jButtonCloseBank;
	private JLabel jLabelNote1;
	private JLabel jLabelMode;
	private JLabel jLabelTrainingMode;
	private JLabel jLabelClosingBalance;
	private JPanel jPanelCloseBank;
	/**
	 * Shared by the number pad, formLoad, setData and the Close Bank handler, which reads the
	 * amount from it.
	 */
	private JTextField jTextFieldClosingBalance;
	private JButton jButtonSupport;
	// End of variables declaration

}
