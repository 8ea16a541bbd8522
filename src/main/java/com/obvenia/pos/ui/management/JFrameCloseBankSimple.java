/*
 * Runs the full-screen Swing screen that closes the register's bank. The two-argument constructor
 * loads store settings, then formLoad pre-fills the closing balance from the newest cash balance
 * record and opens the cash drawer. The operator edits the amount by keyboard or through the
 * number pad, and the Close Bank button validates it, rounds it, asks for confirmation and saves
 * it as a type-2 account transaction. It can also print a receipt, and then returns to the parent
 * frame. The actualClosingBal field is shared by formLoad, closeLastDayTransaction and setData,
 * and the save runs only when one of them has set it to a non-empty value.
 */
package com.obvenia.pos.ui.management;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.GraphicsDevice;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class JFrameCloseBankSimple.
 */
public class JFrameCloseBankSimple extends JFrameParent {
	
	/** The Constant _logger. */
	private static final Logger _logger = LoggerFactory
			.getLogger(JFrameCloseBankSimple.class);
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 7403716010372922706L;
	
	/** The parent. */
	// Instance Variables
	JFrameParent parent = null;
	
	/** The j frame number pad. */
	JFrameNumberPad jFrameNumberPad = null;
	
	/** The account transactions obj. */
	private AccountTransactions accountTransactionsObj = null;
	
	/** The flag. */
	boolean flag = false;
	
	/** The transaction amt. */
	String transactionAmt = null;
	
	/** The transaction date. */
	String transactionDate = null;
	
	/** The transaction id. */
	String transactionId = null;
	
	/** The store obj. */
	private Store storeObj = null;
	
	/** The print on save. */
	boolean printOnSave = true;
	
	/** The actual closing bal. */
	String actualClosingBal = null;
	/**
	 * reCheck is declared with no reads or writes in this class; saAccessFlag is set through
	 * setSAAccessFlag and cleared once the bank is closed; mRounding holds the rounding setting
	 * read from the store in initComponents and passed to rounding.round.
	 */
	boolean reCheck = false;
	boolean saAccessFlag = false;
	int mRounding = 0;

	/** The j button exit. */
	private javax.swing.JButton jButtonExit;
	
	/** The j button logo. */
	private javax.swing.JButton jButtonLogo;
	
	/** The j button close bank. */
	private javax.swing.JButton jButtonCloseBank;
	
	/** The j label note1. */
	private javax.swing.JLabel jLabelNote1;
	
	/** The j label mode. */
	private javax.swing.JLabel jLabelMode;
	
	/** The j label training mode. */
	private javax.swing.JLabel jLabelTrainingMode;
	/** The j label closing balance. */
	private javax.swing.JLabel jLabelClosingBalance;
	
	/** The j panel close bank. */
	private javax.swing.JPanel jPanelCloseBank;
	/** The j text field closing balance. */
	private javax.swing.JTextField jTextFieldClosingBalance;
	/**
	 * Icon depends on whether live support is available, chosen once when the form is built.
	 */
	private javax.swing.JButton jButtonSupport;
	/** End of Variables declaration. */
	

	/**
	 * Instantiates a new j frame close bank simple.
	 */
	public JFrameCloseBankSimple(GraphicsDevice graphicsDevice) {
		// This constructor leaves parent and accountTransactionsObj null, so formLoad and both
		// button handlers need the two-argument constructor instead.
		storeObj = new Store();
		initComponents();
		setWindowFull(graphicsDevice);
		jTextFieldClosingBalance.requestFocus();
	}

	/**
	 * Instantiates a new j frame close bank simple.
	 * 
	 * @param parentObj
	 *            the parent obj
	 */
	public JFrameCloseBankSimple(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
		// Store must exist before initComponents, which reads the rounding setting from it.
		storeObj = new Store();
		initComponents();
		setWindowFull(graphicsDevice);
		// Replaces the content pane with the panel drawn over a background image, so this runs
		// after initComponents has built the panel.
		setContentPane(wrapInBackgroundImage(jPanelCloseBank, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
		jTextFieldClosingBalance.requestFocus();
		parent = parentObj;
		// Transaction settings are loaded before isPrintOnSave is read, so the print flag reflects
		// the stored configuration.
		storeObj.getTransactionSettings();
		printOnSave = storeObj.isPrintOnSave();
		accountTransactionsObj = new AccountTransactions();

	}

	/**
	 * Sets the sA access flag.
	 * 
	 * @param pFlag
	 *            the new sA access flag
	 */
	public void setSAAccessFlag(boolean pFlag) {
		// Cleared again in jButtonCloseBankActionPerformed after the close-bank path finishes.
		saAccessFlag = pFlag;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {// GEN-BEGIN:initComponents
		jPanelCloseBank = new javax.swing.JPanel();
		jLabelNote1 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jLabelTrainingMode = new javax.swing.JLabel();
		jLabelClosingBalance = new javax.swing.JLabel();

		jTextFieldClosingBalance = new javax.swing.JTextField();
		jButtonCloseBank = new javax.swing.JButton();

		jButtonExit = new javax.swing.JButton();

		jButtonLogo = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();
		// Read here rather than in the constructor so it is ready before any Close Bank click.
		mRounding = storeObj.getRounding();
		// Absolute positioning: every component below is placed with explicit setBounds pixel
		// coordinates on a 1024x768 panel.
		getContentPane().setLayout(null);

		// The window's close box does nothing, so the only ways out are the Exit and Close Bank
		// buttons, and both make the parent visible again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		setTitle("[POS] Close Bank");
		setResizable(false);
		jPanelCloseBank.setLayout(null);

		jPanelCloseBank.setBorder(BorderFactory
				.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		// The training label is added only when APP_MODE matches "training" ignoring case, and a
		// null mode skips it.
		if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
		jLabelTrainingMode.setFont(new java.awt.Font("Arial", 0, 16)); 
		jLabelTrainingMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
		jLabelTrainingMode.setText("Training Mode");
		jPanelCloseBank.add(jLabelTrainingMode);
		jLabelTrainingMode.setBounds(900, 132, 200, 45);
		}
		jLabelMode.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelMode.setText("Close Bank - Simple Mode");
		jPanelCloseBank.add(jLabelMode);
		jLabelMode.setBounds(270, 250, 250, 22);
		
		
		jLabelNote1.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelNote1.setText("Note: This step will close bank.");
		jPanelCloseBank.add(jLabelNote1);
		jLabelNote1.setBounds(270, 450, 403, 22);

		jLabelClosingBalance.setFont(new java.awt.Font("Arial", 0, 18)); 
		jLabelClosingBalance.setText("Closing Balance:");
		jPanelCloseBank.add(jLabelClosingBalance);
		jLabelClosingBalance.setBounds(270, 500, 180, 22);

		jTextFieldClosingBalance.setFont(new java.awt.Font("Arial", 1, 14)); 

		jTextFieldClosingBalance
				.addKeyListener(new java.awt.event.KeyAdapter() {
					// The handler it calls has an empty body, so key presses only edit the field
					// as usual.
					public void keyPressed(java.awt.event.KeyEvent evt) {
						jTextFieldOpeningBalanceKeyPressed(evt);
					}
				});
		jTextFieldClosingBalance
				.addMouseListener(new java.awt.event.MouseAdapter() {
					public void mouseClicked(java.awt.event.MouseEvent evt) {
						jTextFieldOpeningBalanceMouseClicked(evt);
					}
				});

		jPanelCloseBank.add(jTextFieldClosingBalance);
		jTextFieldClosingBalance.setBounds(450, 500, 230, 22);

		javax.swing.ImageIcon closeBankIcon = new javax.swing.ImageIcon(
				"res/images/close_bank_but.jpg");
		jButtonCloseBank.setIcon(closeBankIcon);
		jButtonCloseBank.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonCloseBank.setBorder(BorderFactory
				.createEmptyBorder(1, 1, 1, 1));
		jButtonCloseBank.setBorderPainted(false);
		jButtonCloseBank
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonCloseBankActionPerformed(evt);
					}
				});

		jPanelCloseBank.add(jButtonCloseBank);
		jButtonCloseBank.setBounds(498, 686, 123, 50);
		
		javax.swing.ImageIcon ExitIcon = new javax.swing.ImageIcon(
				"res/images/back_but.jpg");
		jButtonExit.setIcon(ExitIcon);
		jButtonExit.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonExit.setBorderPainted(false);
		jButtonExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonExitActionPerformed(evt);
			}
		});

		jPanelCloseBank.add(jButtonExit);
		jButtonExit.setBounds(887, 537, 97, 94);

		javax.swing.ImageIcon supportIcon = null;
		// Checked once here; the support button handler checks availability again when clicked.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new javax.swing.ImageIcon(
					"res/images/Chat_icon.jpg");
		} else {
			supportIcon = new javax.swing.ImageIcon(
					"res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory
				.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanelCloseBank.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		// set merchant logo
		javax.swing.ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanelCloseBank.add(jButtonLogo);
		jButtonLogo.setBounds(90, 85, 110, 110);
		
		getContentPane().add(jPanelCloseBank);
		jPanelCloseBank.setBounds(0, 0, 1024, 768);
		// set Function Key Action
		FunctionKeySetting.setActions(jPanelCloseBank, this,graphicsDevice);

		pack();
	}// GEN-END:initComponents

	/**
	 * Open the Number Pad.
	 * 
	 * @param evt
	 *            the evt
	 */
	private void jTextFieldOpeningBalanceMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldOpeningBalanceMouseClicked
		// A new number pad is created on each click and bound to the closing balance field, so it
		// writes the amount straight into that field.
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jTextFieldClosingBalance);
		// Placed at this frame's top-left corner on screen.
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}// GEN-LAST:event_jTextFieldOpeningBalanceMouseClicked

	/**
	 * Close last day transaction.
	 * 
	 * @param lastDay
	 *            the last day
	 */
	public void closeLastDayTransaction(String lastDay) {
		// Saves a close for an earlier day: when a stored closing balance exists for lastDay, it
		// is written as a type-2 transaction with pay mode 1, dated lastDay, and shown to the
		// user.
		_logger.info(" Last Day Transaction Data from DB ::date  " + lastDay);
		CashBalance cbObj = new CashBalance();
		UserManagement usrMgt = UserManagement.getInstance();
		String balanceLD = cbObj.getCloseBalance(lastDay);
		// A null balance means nothing is recorded for that day; only a log line is written and
		// actualClosingBal stays as it was.
		if (balanceLD != null) {
			Double.parseDouble(balanceLD);
			actualClosingBal = balanceLD;
			_logger.info(" Last Day Transaction Data from DB ::balance  " + balanceLD);
			accountTransactionsObj.setAmount(Double.parseDouble(balanceLD));
			accountTransactionsObj.setTransactionDate(lastDay);
			accountTransactionsObj.setTransactionType(Integer
					.parseInt("2"));
			accountTransactionsObj.setRemarks("");
			accountTransactionsObj.setCustomerID("");
			// Register and employee IDs are parsed as integers, and this method does not catch a
			// NumberFormatException from a non-numeric value.
			accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt
					.getRegisterID()));
			accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt
					.getEmployeeID()));
			accountTransactionsObj.setPayModeID(Integer
					.parseInt("1"));
			accountTransactionsObj.save();
			javax.swing.JOptionPane
					.showMessageDialog(this,
							"Previous Day's Bank Closed Successfully ");
		} else
			_logger.info(" No closing for the last day  ");

	}

	/**
	 * Form load.
	 */
	public void formLoad() {

		// A non-null list is treated as the bank being open.
		ArrayList dataList = accountTransactionsObj.isOpenBank();

		if (dataList != null) {// bank is open
			CashBalance cbObj = new CashBalance();

			int size = 0;

			ArrayList aList = cbObj.getCloseBalance();

			if (aList != null && aList.size() > 0) {
				size = aList.size();

				// The loop keeps overwriting cbObj, so it ends on the last element. For a list of
				// three records, the balance comes from index 2.
				for (int i = 0; i < size; i++) {
					cbObj = (CashBalance) aList.get(i);
				}
				_logger.info(" Data from DB ::  " + cbObj.getClosingBalance());
				actualClosingBal = cbObj.getClosingBalance();
				_logger.info(" AccountTransaction isopen bank transactionAmt "+ actualClosingBal);
				// Pre-fills the field with the stored closing balance for the operator to confirm
				// or change.
				jTextFieldClosingBalance.setText(actualClosingBal);
			} else
				actualClosingBal = "0";
		} else {
			// With the bank not open, both the saved base and the displayed amount become "0".
			// With an open bank but no balance records, only actualClosingBal becomes "0" and the
			// field keeps its text.
			actualClosingBal = "0";
			jTextFieldClosingBalance.setText(actualClosingBal);
	
		}
		PrintReportString posprinting = new PrintReportString();
		// Opens the cash drawer on every formLoad so the cash can be counted.
		posprinting.openCashDrawerWithCount();
	}

	/**
	 * To save the Bank Closing Data.
	 * 
	 * @param evt
	 *            the evt
	 */
	private void jButtonCloseBankActionPerformed(
			java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonOKActionPerformed
		JFrameMenuTransactions.openBankByCSA = false;
		PrintReportString posprinting = new PrintReportString();
		// A timed-out session skips all saving and goes to the re-login screen.
		if (!UserManagement.getInstance().sessionTimedout()) {
			UserManagement usrMgt = UserManagement.getInstance();
			String strBalance = jTextFieldClosingBalance.getText();
			// Blank input shows an error and returns, leaving this frame open.
			if (strBalance == null || strBalance.trim().length() == 0) {

				javax.swing.JOptionPane.showMessageDialog(this,
						"Please Enter Closing Balance  ",
						"[POS System] Error",
						javax.swing.JOptionPane.ERROR_MESSAGE);
				jTextFieldClosingBalance.setFocusable(true);
				return;
			}

			double balance = 0;
			try {
				balance = Double.parseDouble(strBalance);
				// Rounded with the store's rounding setting before the sign check and the save.
				// For example, 120.456 may become 120.46 if the setting is 2.
				balance = rounding.round(balance,mRounding);
				// Zero is accepted; only negative amounts are rejected.
				if (balance < 0) {
					_logger.debug("Invalid Closing Balance.....");
					javax.swing.JOptionPane.showMessageDialog(this,
							"Invalid Closing Balance", "Error",
							javax.swing.JOptionPane.ERROR_MESSAGE);
					jTextFieldClosingBalance.setText(strBalance);
					jTextFieldClosingBalance.setFocusable(true);
					return;
				}

			} catch (NumberFormatException excp) {
				_logger.error(excp.getMessage(), excp);
				javax.swing.JOptionPane.showMessageDialog(this,
						"Invalid Closing Balance", "Error",
						javax.swing.JOptionPane.ERROR_MESSAGE);

				return;
			} catch (Exception e) {
				_logger.error(e.getMessage(),e);
			}
			// Pressing OK returns 0, the same value as YES_OPTION, so OK leads into the save.
			int answer = javax.swing.JOptionPane.showConfirmDialog(this,
					"Are you sure the you want to Close the Bank ?",
					"[POS]System", javax.swing.JOptionPane.OK_CANCEL_OPTION);

			if (answer == javax.swing.JOptionPane.YES_OPTION) {
				try {
					_logger.info("CLOSE BANK : insert into accounttransaction Opening balance "+ balance);
					// Saves only if formLoad, closeLastDayTransaction or setData has given
					// actualClosingBal a non-empty value; otherwise only an error is logged.
					if (actualClosingBal != null && actualClosingBal.trim().length() > 0) {
						accountTransactionsObj.setAmount(balance);
						// The date is left empty, unlike closeLastDayTransaction, which passes the
						// earlier day's date.
						accountTransactionsObj.setTransactionDate("");
						accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
						accountTransactionsObj.setRemarks("");
						accountTransactionsObj.setCustomerID("");						
						accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
						accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
						accountTransactionsObj.setPayModeID(Integer.parseInt("1"));

						boolean _result = accountTransactionsObj.save();

						// The receipt prints whenever printing is enabled, before the save result
						// is checked, so it also prints when save returns false.
						if(printOnSave) {
							posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false,""),true);
						}				
						
						if (_result) {
							javax.swing.JOptionPane.showMessageDialog(this,"Bank Closed Successfully ");
							_logger.debug(" Bank Closed Successfully with amount:"+ balance);
						} else
							javax.swing.JOptionPane.showMessageDialog(this,"Failed to Close Bank");
					} else 
						_logger.error("Exception: closingBalance is Null");					
				} catch (Exception e) {
					// Save or print exceptions are only logged, and the code below still returns
					// to the parent.
					_logger.error(e.getMessage(), e);
					e.printStackTrace();
				}
			}
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			saAccessFlag = false;
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	// GEN-LAST:event_jButtonOKActionPerformed

	/**
	 * Key Press Action.
	 * 
	 * @param evt
	 *            the evt
	 */
	private void jTextFieldOpeningBalanceKeyPressed(
			java.awt.event.KeyEvent evt) {// GEN-FIRST:event_jTextFieldOpeningBalanceKeyPressed
	}// GEN-LAST:event_jTextFieldOpeningBalanceKeyPressed

	/**
	 * Exit Button Action.
	 * 
	 * @param evt
	 *            the evt
	 */
	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonExitActionPerformed
		// Exit returns to the parent without saving anything; a timed-out session goes to re-login
		// instead.
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}// GEN-LAST:event_jButtonExitActionPerformed

	/**
	 * Subtracts pRestAmount from both the saved base and the shown amount. For example, with
	 * actualClosingBal "500", pRestAmount "120" and pCurrentClosingBal 480, the base becomes
	 * "380.0" and the field shows "360.0".
	 */
	public void setData(String pRestAmount, double pCurrentClosingBal) {
		// If actualClosingBal is null or either string is not numeric, parsing throws. The
		// exception is printed and neither value changes if the first line fails.
		try {
			actualClosingBal = String.valueOf((Double.parseDouble(actualClosingBal) - Double.parseDouble(pRestAmount)));
			jTextFieldClosingBalance.setText(String.valueOf((pCurrentClosingBal - Double.parseDouble(pRestAmount))));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * Does nothing when live support is unavailable. Otherwise this frame drops always-on-top so
	 * another window can appear above it.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {		
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		} 
	}
}
