/*
 * Opens the day's bank on a register. It first makes sure the previous day's bank is closed, then
 * records the typed opening balance as an open-bank account transaction. The constructor builds a
 * fixed-position screen and loads print and rounding settings from Store. formLoad closes an
 * unclosed previous day, picks up any open-bank row already recorded and fills the shared fields
 * flag, transactionId, transactionDate and closingBalance. The Open Bank handler validates the
 * amount, sends notices through Communicator when it differs from the closing balance or the
 * limit, then inserts or updates the row and returns to the parent frame.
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
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.GraphicsDevice;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameOpenBankModified extends JFrameParent
{
	private static final long serialVersionUID = 7403716010372922709L;
	private static final Logger _logger =  LoggerFactory.getLogger(JFrameOpenBankModified.class);
	/**
	 * Frame shown again, full screen, when this one is left through the Back or Open Bank
	 * handlers; the one-argument constructor leaves it null.
	 */
	JFrameParent parent = null;
	JFrameNumberPad jFrameNumberPad = null;
	private AccountTransactions accountTransactionsObj = null;
	/**
	 * Set by formLoad when isOpenBank returns rows; the Open Bank handler then updates that row
	 * instead of inserting a new one.
	 */
	boolean flag = false;
	/**
	 * Columns 0, 1 and 2 of the last row returned by isOpenBank; they are read only while flag is
	 * true.
	 */
	String transactionAmt = null;
	String transactionDate = null;
	String transactionId = null;
	private Store storeObj = null;
	/**
	 * Read from the store's transaction settings in the constructor; decides whether a receipt is
	 * printed after saving.
	 */
	boolean printOnSave = true;
	/**
	 * Base that the new opening amount is compared with: the previous day's close, or the amount
	 * of an already open bank if formLoad found one. Null or blank skips the comparison and its
	 * notices.
	 */
	String closingBalance = null;
	/**
	 * Rounding setting from Store, read in initComponents and applied to the entered balance
	 * before the range checks.
	 */
	int mRounding = 0;

	public JFrameOpenBankModified(GraphicsDevice graphicsDevice)
	{
		this(null, graphicsDevice);
	}

	public JFrameOpenBankModified(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		_logger.debug("Open Bank in modified mode");
		// storeObj must exist before initComponents, which reads its rounding setting.
		storeObj = new Store();
		initComponents();
		setWindowFull(graphicsDevice);
		// The panel built in initComponents becomes the content pane, drawn over the background
		// image.
		setContentPane(wrapInBackgroundImage(jPanelOpenBank, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
		jTextFieldOpeningBalance.requestFocus();
		parent = parentObj;

		// Loads the transaction settings first so that isPrintOnSave returns the stored value.
		storeObj.getTransactionSettings();
		printOnSave = storeObj.isPrintOnSave();

		// formLoad, closeLastDayTransaction and the Open Bank handler all work through this one
		// instance.
		accountTransactionsObj = new AccountTransactions();

	}

	public static Logger getLogger()
	{
		return _logger;
	}

	/**
	 * Builds the screen with null layouts, so every component is placed by absolute bounds inside
	 * a 1024 by 768 panel; listeners forward to the handler methods below.
	 */
	private void initComponents()
	{
		jPanelOpenBank = new javax.swing.JPanel();

		jLabelNote1 = new javax.swing.JLabel();
		jLabelMode = new javax.swing.JLabel();
		jLabelOpeningBalance = new javax.swing.JLabel();
		jLabelTrainingMode = new javax.swing.JLabel();
		jTextFieldOpeningBalance = new javax.swing.JTextField();
		jButtonOpenBank = new javax.swing.JButton();
		jButtonExit = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonSupport = new javax.swing.JButton();
		
		mRounding = storeObj.getRounding();

		getContentPane().setLayout(null);

		// The window's close control does nothing; leaving goes through the Back or Open Bank
		// handlers, which dispose the frame themselves.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Open Bank");
		setResizable(false);

		jPanelOpenBank.setLayout(null);

		jPanelOpenBank.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		// The training-mode label is added only when APP_MODE equals training, ignoring case; a
		// null mode leaves it out.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
		    jLabelTrainingMode.setFont(new java.awt.Font("Arial", 0, 16));
	        jLabelTrainingMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
	        jLabelTrainingMode.setText("Training Mode");
	        jPanelOpenBank.add(jLabelTrainingMode);
		    jLabelTrainingMode.setBounds(900, 132, 200, 45);
		}

		jLabelMode.setFont(new java.awt.Font("Arial", 0, 18));
	        jLabelMode.setText("Open Bank - Modified Mode");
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
		jTextFieldOpeningBalance.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				jTextFieldOpeningBalanceKeyPressed(evt);
			}
		});
		// Clicking the field opens the on-screen number pad bound to it.
		jTextFieldOpeningBalance.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				jTextFieldOpeningBalanceMouseClicked(evt);
			}
		});
		jPanelOpenBank.add(jTextFieldOpeningBalance);
		jTextFieldOpeningBalance.setBounds(450, 500, 230, 22);

		ImageIcon OpenBankIcon = new ImageIcon("res/images/open_bank_but.jpg");
		jButtonOpenBank.setIcon(OpenBankIcon); // NOI18N
		jButtonOpenBank.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonOpenBank.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonOpenBank.setBorderPainted(false);
		jButtonOpenBank.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonOpenBankActionPerformed(evt);
			}
		});
		jPanelOpenBank.add(jButtonOpenBank);
		jButtonOpenBank.setBounds(507, 691, 105, 47);

		ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonExit.setIcon(ExitIcon);// NOI18N
		jButtonExit.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonExit.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonExit.setBorderPainted(false);
		jButtonExit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonExitActionPerformed(evt);
			}
		});
		jPanelOpenBank.add(jButtonExit);
		jButtonExit.setBounds(887, 537, 97, 94);

		ImageIcon supportIcon = null;
		// The icon shows support availability once, at build time; the click handler checks
		// availability again.
		if (Miscellaneous.isLiveSupportAvailable()) 
		{
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}
		else
		{
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon); // NOI18N
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jButtonSupport.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanelOpenBank.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
		{
			jButtonLogo.setIcon(logoIcon); // NOI18N
		}
		jButtonLogo.setBorderPainted(false);
		jPanelOpenBank.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);
		getContentPane().add(jPanelOpenBank);
		jPanelOpenBank.setBounds(0, 0, 1024, 768);
		// Registers the shared function-key actions on the panel after all components are added.
		FunctionKeySetting.setActions(jPanelOpenBank, this, graphicsDevice);
		pack();
	}

	/**
	 * Each click creates a new number pad that writes into the opening balance field, placed at
	 * this frame's top-left corner.
	 */
	private void jTextFieldOpeningBalanceMouseClicked(java.awt.event.MouseEvent evt)
	{
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jTextFieldOpeningBalance);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Closes lastDay's bank when formLoad found it still open. CashBalance supplies that day's
	 * closing balance, which is saved as a close-bank transaction (type 2) for the current
	 * register and employee and kept in closingBalance for the later comparison. If no balance is
	 * found, nothing is saved and closingBalance keeps its previous value.
	 */
	public void closeLastDayTransaction(String lastDay)
	{
		getLogger().debug(" Last Day Transaction Data from DB ::date  " + lastDay);
		CashBalance cbObj = new CashBalance();
		UserManagement usrMgt = UserManagement.getInstance();
		String balanceLD = cbObj.getCloseBalance(lastDay);

		if (balanceLD != null)
		{
			double balanceLDDbl = Double.parseDouble(balanceLD);
			closingBalance = balanceLD;
			getLogger().debug(" Last Day Transaction Data from DB ::balance  " + balanceLD);

			// balanceLD must be numeric, and so must the register and employee IDs; otherwise the
			// parse calls throw before anything is saved.
			accountTransactionsObj.setAmount(Double.parseDouble(balanceLD));
			accountTransactionsObj.setTransactionDate(lastDay);
			accountTransactionsObj.setTransactionType(Integer.parseInt("2")); // close bank
			accountTransactionsObj.setRemarks("");
			accountTransactionsObj.setCustomerID("");
			accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
			accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
			accountTransactionsObj.setPayModeID(Integer.parseInt("1"));

			accountTransactionsObj.save();

			parent.setAlwaysOnTop(false);
			// When secPopupFrame is set, the confirmation is shown over it and the reference is
			// cleared, so later messages fall back to this frame.
			if (secPopupFrame != null)
			{
				JOptionPane.showMessageDialog(secPopupFrame, "Previous Day's Bank Closed Successfully ");
				secPopupFrame = null;
			}
			else
			{
				JOptionPane.showMessageDialog(this, "Previous Day's Bank Closed Successfully ");
			}
		}
		else
		{
			getLogger().debug(" No closing for the last day  ");
		}

	}

	/**
	 * Must run before the Open Bank button is used, since it fills flag, transactionId,
	 * transactionDate and closingBalance, and it ends by opening the cash drawer.
	 */
	public void formLoad()
	{
		// Close any bank left open for the previous day
		ArrayList lastDayList = accountTransactionsObj.checkLastDayTransction();

		getLogger().debug(" _result from openbank checkLastDayTransction array  " + lastDayList);
		// A non-null list means the last trading day was already closed, so only its closing
		// balance is fetched; null means that day is closed here first.
		if (lastDayList != null) // Bank Closed for last day
		{
			getLogger().debug(" Bank Closed  - Last Day  ");
			String lastDay = accountTransactionsObj.getLastTD();
			getLogger().debug(" Bank Closed on date -  " + lastDay);
			closingBalance = accountTransactionsObj.closingBalance(lastDay);
		}
		else
		// Bank not closed for last day
		{
			String lastDay = accountTransactionsObj.getLastTD();
			getLogger().debug(" Bank Not Closed  - for the Date " + lastDay);
			closeLastDayTransaction(lastDay);
		}

		ArrayList dataList = null;
		// When the bank is closed now, no open row is looked up and flag stays false, so the
		// button inserts a new open-bank row; otherwise isOpenBank supplies any existing one.
		if (accountTransactionsObj.isBankClosedNow())
		{
			jTextFieldOpeningBalance.setText("");
		}
		else
			dataList = accountTransactionsObj.isOpenBank();

		if (dataList != null)
		{
			getLogger().debug(" _result from openbank lasttransactionchek  " + dataList.size());
			// Each row is date, amount, id; with several rows the last one wins, and its amount
			// replaces closingBalance as the comparison base. For example, rows (d1, 50, 7) and
			// (d2, 80, 9) leave transactionId 9 and closingBalance 80.
			for (Iterator listIterator = dataList.iterator(); listIterator.hasNext();)
			{
				flag = true;
				String rowData[] = (String[]) listIterator.next();
				transactionDate = rowData[0];
				transactionAmt = rowData[1];
				transactionId = rowData[2];

				closingBalance = transactionAmt;

			}
			getLogger().debug(" AccountTransaction isopen bank transactionAmt " + transactionAmt);
			jTextFieldOpeningBalance.setText(transactionAmt);
		}

		jTextFieldOpeningBalance.setText("");
		PrintReportString posprinting = new PrintReportString();
		posprinting.openCashDrawerWithCount();
	}

	/**
	 * Saves only while the session is live; otherwise the user is sent to the re-login screen and
	 * this frame is closed without saving. The currency is fetched up front for the notice
	 * messages.
	 */
	private void jButtonOpenBankActionPerformed(java.awt.event.ActionEvent evt)
	{
		getLogger().debug("Open Bank Action Performed :: Modified mode ");
		
		PrintReportString posprinting = new PrintReportString();
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();
		if (!UserManagement.getInstance().sessionTimedout())
		{
			UserManagement usrMgt = UserManagement.getInstance();
			
			String strBalance = jTextFieldOpeningBalance.getText();
			
			// Blank or whitespace-only input is refused before any parsing.
			if (strBalance == null || strBalance.trim().length() == 0) 
			{
				JOptionPane.showMessageDialog(this, "Please Enter Opening Balance  ", "[POS System] Error",
						JOptionPane.ERROR_MESSAGE);
				jTextFieldOpeningBalance.setFocusable(true);
				return;
			}
			
			
			//validate that input string can be converted to double format, otherwise it is an invalid value
			try 
			{
				// Parses only to reject non-numeric text such as "12a"; the value itself is parsed
				// again below.
				new Double(strBalance);
			}
			catch(java.lang.NumberFormatException excp)
			{
				JOptionPane.showMessageDialog(this, "Invalid Opening Balance", "Error",
						JOptionPane.ERROR_MESSAGE);
				return;

			} catch (Exception e) 
			{
				
			}

			double balance = 0;
			
			
			try
			{
				getLogger().debug("StrBalance is..........:-" + strBalance);
				
				balance = Double.parseDouble(strBalance);				
				
				// Rounded with the store's setting before the range checks and the save; the
				// comparisons with closingBalance below use the unrounded text instead.
				balance = rounding.round(balance, mRounding);
				
				getLogger().debug("Balance is..........:-" + balance);

				getLogger().debug("Open Balance limit  is..........:-" + Constants.OPEN_BANK_BALANCE);

				// Accepted range is 0 to OPEN_BANK_BALANCE inclusive, checked on the rounded
				// value.
				if(balance < 0){
					JOptionPane.showMessageDialog(this, "Invalid Opening Balance", "Error",
							JOptionPane.ERROR_MESSAGE);
					jTextFieldOpeningBalance.setText(strBalance);
					jTextFieldOpeningBalance.setFocusable(true);
					return;
				}
				else if (balance > Double.parseDouble(Constants.OPEN_BANK_BALANCE)) 
				{
					JOptionPane.showMessageDialog(this, "Opening balance exceeds maximum open bank amount"
									+ Constants.OPEN_BANK_BALANCE, "Alert", JOptionPane.ERROR_MESSAGE);
					return;
				} 
				else if(closingBalance!=null && closingBalance.trim().length()>0) // compare previous close bank with current open bank
				{
					getLogger().debug("ClosingBalance is not null");

					// Example: closingBalance "100.00" and input "150" give a notice ending
					// "greater than Closing Balance by: " followed by the currency, "50.0", then
					// "#", the venue ID, "#" and the store ID.
					if (Double.parseDouble(closingBalance.trim()) < Double.parseDouble(strBalance)) {
						StringBuffer msg = new StringBuffer();
						msg.append("Bank Open Mail\n\n\n");
						msg.append("\nAt Register= ");
						msg.append(UserManagement.getRegisterName());
						msg.append("   Store=");
						msg.append(UserManagement.getStoreName());
						msg.append("   Venue=");
						msg.append(UserManagement.getVenueName());
						msg.append("\n");
						msg.append("Previous day Closing Balance is not matching today\\'s Opening Balance.");
						msg.append("\n\n");

						if (Double.parseDouble(closingBalance.trim()) < Double.parseDouble(strBalance)) {
							msg.append("The Opening Balance is greater than Closing Balance by: ");
							msg.append(currency);
							msg.append(Double.parseDouble(strBalance) - Double.parseDouble(closingBalance.trim()));
						} else {
							msg.append("The Opening Balance is lesser than Closing Balance by: ");
							msg.append(Double.parseDouble(closingBalance.trim()) - Double.parseDouble(strBalance));
						}
						msg.append("#");
						msg.append(UserManagement.getInstance().getVenueID());
						msg.append("#");
						msg.append(String.valueOf(UserManagement.getInstance().getStoreId()));
						
						// Sent through the shared Communicator with this register's ID; the return
						// value is not used, so the save goes ahead whatever the send does.
						Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", 
								"string", 5, 0L, msg.toString());
					}

					// A second, independent notice when the closing balance is below
					// OPEN_BANK_BALANCE; the amount is that constant minus the closing balance,
					// e.g. 500 − 100 = 400.0. Both notices can go out for one opening.
					if (Double.parseDouble(closingBalance.trim()) < Double.parseDouble(Constants.OPEN_BANK_BALANCE)) {
						StringBuffer msg = new StringBuffer();
						msg.append("Bank Open Mail\n\n\n");
						msg.append("\nAt Register= ");
						msg.append(UserManagement.getRegisterName());
						msg.append("   Store=");
						msg.append(UserManagement.getStoreName());
						msg.append("   Venue=");
						msg.append(UserManagement.getVenueName());
						msg.append("\n");
						msg.append("The Opening Balance is lesser than Minimum Open Bank Amount by: ");
						msg.append(currency);
						msg.append(Double.parseDouble(Constants.OPEN_BANK_BALANCE)
								- Double.parseDouble(closingBalance.trim()));
						msg.append("#");
						msg.append(UserManagement.getInstance().getVenueID());
						msg.append("#");
						msg.append(String.valueOf(UserManagement.getInstance().getStoreId()));
						
						Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", 
								"string", 5, 0L, msg.toString());
					}

				}

				if (balance > Double.parseDouble(Constants.OPEN_BANK_BALANCE)) 
				{
					getLogger().debug("OpenBank Amount is more than open bank limit");
					JOptionPane.showMessageDialog(this, "Opening balance exceeds maximum open bank amount"
									+ Constants.OPEN_BANK_BALANCE, "Alert", JOptionPane.ERROR_MESSAGE);
					StringBuffer msg = new StringBuffer();
					msg.append("Bank Open Mail\n\n\n");
					msg.append("\nAt Register= ");
					msg.append(UserManagement.getRegisterName());
					msg.append("   Store=");
					msg.append(UserManagement.getStoreName());
					msg.append("   Venue=");
					msg.append(UserManagement.getVenueName());
					msg.append("\n");
					msg.append("The Opening Balance is greater than Minimum Open Bank Amount by: ");
					msg.append(currency);
					msg.append((balance - Double.parseDouble(Constants.OPEN_BANK_BALANCE)));
					msg.append("#");
					msg.append(UserManagement.getInstance().getVenueID());
					msg.append("#");
					msg.append(String.valueOf(UserManagement.getInstance().getStoreId()));
					Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", 
							"string", 5, 0L, msg.toString());
				}
			}
			catch(Exception e)
			{
				// Any failure above, a send included, is only logged; the save below still runs
				// with balance as it stood at that point.
				getLogger().error("Exception in Opening balance ", e);
			}
			

			// Without an existing open row, a new open-bank transaction (type 1) is inserted with
			// an empty date. The register and employee ID parses below sit outside the try, so
			// non-numeric IDs throw out of the handler before saving and the frame stays open.
			if (!flag)
			{
				getLogger().debug("OPEN BANK : insert into accounttransaction Opening balance " + balance);
				
				accountTransactionsObj.setAmount(balance);
				accountTransactionsObj.setTransactionType(Integer.parseInt("1")); // open bank
				accountTransactionsObj.setTransactionDate("");
				accountTransactionsObj.setRemarks("");
				accountTransactionsObj.setCustomerID("");

				getLogger().debug(" openbank 1 registerid " + usrMgt.getRegisterID());
				accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
				getLogger().debug(" openbank 1 employeeid " + usrMgt.getEmployeeID());
				accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
				accountTransactionsObj.setPayModeID(Integer.parseInt("1"));

				boolean _result = accountTransactionsObj.save();

				// The receipt is printed before the result is checked, so it also prints when the
				// insert fails.
				if (printOnSave)
					posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false, ""), true);

				if (!_result)
				{
					JOptionPane.showMessageDialog(this, "Failed to insert data  ");
				}
			}
			else
			{
				// The existing open row is updated with the register, date and ID that formLoad
				// found, plus the new rounded balance; update's result is not checked.
				getLogger().debug("Update accounttransaction " + balance);
				accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
				accountTransactionsObj.setTransactionDate(transactionDate);
				accountTransactionsObj.setTransactionID(Integer.parseInt(transactionId));
				accountTransactionsObj.setAmount(balance);
				accountTransactionsObj.update();
				if (printOnSave)
					posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false, ""), true);
			}
			((JFrameParent) parent).submitFlag = false;
			// Returns to the parent: submitFlag is cleared, the parent is shown full screen and
			// this frame is disposed.
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jTextFieldOpeningBalanceKeyPressed(java.awt.event.KeyEvent evt)
	{
	}

	/**
	 * Leaves without saving, by the same return path as a successful open.
	 */
	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Acts only when live support is available, first dropping always-on-top from this frame.
		if (Miscellaneous.isLiveSupportAvailable()) 
		{
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);

		}
	}
	

	private JButton jButtonExit;
	private JButton jButtonLogo;
	private JButton jButtonOpenBank;

	private JLabel jLabelNote1;
	private JLabel jLabelMode;
	private JLabel jLabelTrainingMode;
	private JLabel jLabelOpeningBalance;
	private JPanel jPanelOpenBank;
	private JTextField jTextFieldOpeningBalance;
	private JButton jButtonSupport;
}
