/*
 * Records a miscellaneous cash movement, either a cash receipt or a cash disbursement, from a
 * fixed-layout touch screen and prints a receipt for it. Clicking the amount field opens a fresh
 * number pad and clicking the remarks field opens the frame's shared on-screen keyboard, both
 * writing into the clicked field. Save reads the maximum payout from the transactionssettings
 * table and the closing cash balance, validates the amount against them, fills the frame's
 * AccountTransactions object, saves and prints it, then shows the parent frame again. Exit and
 * Cancel only return to the parent, and every button first checks the user session, sending a
 * timed-out session to the re-login screen.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameCashPayout extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922732L;
	/**
	 * Frame that Exit, Cancel and a completed Save make visible again; its submitFlag is cleared
	 * before it is shown.
	 */
	private JFrameParent parent = null;
	/**
	 * Created once per frame and reused by setData for every click on the remarks field.
	 */
	private JFrameKeyboard jFrameKeyboard = null;
	private String strClear = "";
	/**
	 * Created once per frame; each Save sets its employee, register, type, remarks, pay mode and
	 * amount before calling save and PrintRcpt on it.
	 */
	private AccountTransactions accountTransactionsObj = null;
	private static final Logger _logger = LoggerFactory
			.getLogger(JFrameCashPayout.class);
	private JButton jButtonCancel;
	private JButton jButtonExit;
	private JButton jButtonLogo;
	private JButton jButtonSave;
	private JLabel jLabelAmount;
	private JLabel jLabelRemarks;
	private JLabel jLabelMode;
	private JPanel jPanelCashPayout;
	private JTextField jTextFieldAmount;
	private JTextField jTextFieldRemarks;
	private JButton jButtonSupport;
	private JRadioButton jRadioCashReceipt;
	private JRadioButton jRadioCashDisbursement;

	/** Creates new form JFrameCashPayout */
	public JFrameCashPayout(GraphicsDevice graphicsDevice) {
		initComponents();
		_logger.info("Frame Settings");
		parent = null;
		jFrameKeyboard = new JFrameKeyboard(this);
		setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
		accountTransactionsObj = new AccountTransactions();
		formLoad();
		setWindowFull(graphicsDevice);
	}
	/**
	 * Unlike the one-argument constructor, this one also replaces the content pane with the panel
	 * wrapped in a background image.
	 */
	public JFrameCashPayout(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		parent = parentObj;
		initComponents();
		_logger.info("Frame Settings");
		parent = parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
		accountTransactionsObj = new AccountTransactions();
		formLoad();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelCashPayout,new ImageIcon("res/images/add_item_back.jpg")));

	}

	/**
	 * Initializing
	 */
	public void formLoad() {
		try {
			jTextFieldRemarks.requestFocus();
			jRadioCashReceipt.setSelected(true);
		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// Every component is placed with absolute bounds on a 1024 by 768 panel with a null
		// layout, so moving a control means editing its setBounds values.
		jPanelCashPayout = new JPanel();
		jLabelRemarks = new JLabel();
		jTextFieldRemarks = new JTextField();
		jLabelMode = new JLabel();
		jLabelAmount = new JLabel();
		jTextFieldAmount = new JTextField();
		jButtonSave = new JButton();
		jButtonCancel = new JButton();
		jButtonExit = new JButton();
		jButtonLogo = new JButton();

		jButtonSupport = new JButton();

		jRadioCashReceipt = new JRadioButton();
		jRadioCashDisbursement = new JRadioButton();
		getContentPane().setLayout(null);

		// Closing the window does nothing; the user leaves only through Exit, Cancel or a finished
		// Save, each of which reshows the parent.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Misc Cash");
		setResizable(false);

		jPanelCashPayout.setLayout(null);

		// The training-mode label is added only when APP_MODE equals "training", ignoring case; in
		// any other mode it is never placed on the panel.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16)); // NOI18N
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanelCashPayout.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}
		jPanelCashPayout.setBorder(BorderFactory
				.createBevelBorder(BevelBorder.RAISED));

		jLabelRemarks.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		jLabelRemarks.setText("Remarks:");
		jPanelCashPayout.add(jLabelRemarks);
		jLabelRemarks.setBounds(360, 440, 120, 15);

		jTextFieldRemarks.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		jTextFieldRemarks.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldRemarksKeyPressed(evt);
			}
		});
		jTextFieldRemarks.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldRemarksMouseClicked(evt);
			}
		});
		jPanelCashPayout.add(jTextFieldRemarks);
		jTextFieldRemarks.setBounds(480, 440, 260, 20);

		jLabelAmount.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		jLabelAmount.setText("*Amount:");
		jPanelCashPayout.add(jLabelAmount);
		jLabelAmount.setBounds(360, 400, 130, 15);

		jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 12)); // NOI18N
		jTextFieldAmount.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldAmountKeyPressed(evt);
			}
		});
		jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldAmountMouseClicked(evt);
			}
		});
		jPanelCashPayout.add(jTextFieldAmount);
		jTextFieldAmount.setBounds(480, 400, 260, 20);

		ImageIcon SaveIcon = new ImageIcon(
				"res/images/settings_save_but.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonSave.setMnemonic('S');
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.setBorderPainted(false);

		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});
		jPanelCashPayout.add(jButtonSave);
		jButtonSave.setBounds(689, 687, 105, 57);

		ImageIcon CancelIcon = new ImageIcon(
				"res/images/cancel_with_okbut_but.jpg");
		jButtonCancel.setIcon(CancelIcon);
		jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonCancel.setMnemonic('C');
		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.setBorderPainted(false);

		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanelCashPayout.add(jButtonCancel);
		jButtonCancel.setBounds(507, 688, 105, 57);

		ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonExit.setIcon(ExitIcon);
		jButtonExit.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jButtonExit.setMnemonic('X');
		jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonExit.setBorderPainted(false);

		jButtonExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonExitActionPerformed(evt);
			}
		});
		jPanelCashPayout.add(jButtonExit);
		jButtonExit.setBounds(887, 537, 97, 94);

		ImageIcon supportIcon = null;
		// The support icon shows whether live support is available when the frame is built; the
		// action handler checks availability again on each click.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new javax.swing.ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new javax.swing.ImageIcon(
					"res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1,
		1, 1));

		jButtonSupport
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jButtonjButtonSupportActionPerformed(evt);
					}
				});
		jPanelCashPayout.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg"); //NOI18N
		if(logoIcon!=null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanelCashPayout.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);
		
		// Grouping the two radio buttons makes them mutually exclusive, so Save sees exactly one
		// transaction type selected.
		ButtonGroup buttonGroup = new ButtonGroup();

		jRadioCashReceipt.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jRadioCashReceipt.setText(" Cash Receipt ");
		// Save compares against this name to pick the transaction type and receipt title, so the
		// name and those string checks must change together.
		jRadioCashReceipt.setName(" Cash Receipt ");
		jRadioCashReceipt.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jRadioCashReceipt.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jRadioCashReceipt.setBounds(480, 480, 260, 20);
		buttonGroup.add(jRadioCashReceipt);
		jPanelCashPayout.add(jRadioCashReceipt);
	
		jRadioCashDisbursement.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
		jRadioCashDisbursement.setText(" Cash disbursement ");
		jRadioCashDisbursement.setName(" Cash disbursement ");
		jRadioCashDisbursement.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jRadioCashDisbursement.setMargin(new java.awt.Insets(0, 0, 0, 0));
		jRadioCashDisbursement.setBounds(480, 520, 260, 20);
		buttonGroup.add(jRadioCashDisbursement);
		jPanelCashPayout.add(jRadioCashDisbursement);

		getContentPane().add(jPanelCashPayout);
		jPanelCashPayout.setBounds(0, 0, 1024, 768);

		// Function-key actions are registered on the panel after all components are added to it.
		FunctionKeySetting.setActions(jPanelCashPayout, this, graphicsDevice);

		pack();
	}

	private void jButtonExitActionPerformed(ActionEvent evt) {
		// A live session clears the parent's submitFlag, shows the parent full screen and disposes
		// this frame; a timed-out session opens the re-login screen instead.
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same steps as Exit: nothing is saved, and the parent or the re-login screen takes over.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
		// A new number pad is created for each click, placed at this frame's top-left corner and
		// bound to the amount field.
		JFrameNumberPad jFrameNumberPad = new JFrameNumberPad(this,graphicsDevice);
		jFrameNumberPad._setData(jTextFieldAmount);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}

	private void jTextFieldRemarksMouseClicked(java.awt.event.MouseEvent evt) {
		setData(jTextFieldRemarks);
	}

	/**
	 * Runs in order: session check, maximum payout lookup, closing balance lookup, format check,
	 * range checks, save, print and return to the parent. Any validation message stops the method
	 * before anything is saved.
	 */
	private void jButtonSaveActionPerformed(ActionEvent evt) {
		_logger.debug("Misc Cash Button Clicked");
		PrintReportString pt = new PrintReportString();
		if (!UserManagement.getInstance().sessionTimedout()) {
			boolean blnResult = true;
			ArrayList msg = new ArrayList(0);
			CashBalance cbObj = new CashBalance();
			UserManagement.getInstance();
			double cashBalance = 0;
			double maxPayoutBalance = 0;
			String tempPayoutBalance = "";
			String tempStr = "";
	    	 _logger.debug("Getting Maximum cash payout for user");
	         // Only the first column of the first returned row is used as the maximum payout.
	         String maxPayoutBalancequery = "SELECT MaxCashPayout from transactionssettings";	    
 	    	 BulkDBOperations bulk = new BulkDBOperations();
 	    	 BulkDBOperationsTableHandler bulkTbHandler =  new BulkDBOperationsTableHandler();
 	    	 bulk.setBulkFetch(maxPayoutBalancequery);
		     bulkTbHandler.setCollector(bulk);
		     bulkTbHandler.fetch(true);
		     ArrayList tempList = bulk.getList();
		     String[] datainlist = (String[])tempList.get(0);
		     if(datainlist!=null && datainlist.length > 0) {
		    	 tempPayoutBalance = datainlist[0];
		     }
            // skip leading NUL characters in the stored value
            for (int i = 0; i < tempPayoutBalance.length(); i++) {
            	if (tempPayoutBalance.charAt(i)!=0 ) {
            		tempStr = (String) tempPayoutBalance.substring(i);
            		break;
            	}
            }
            maxPayoutBalance = Double.parseDouble(tempStr);
            _logger.debug("Maximum Payout Balance :: "+maxPayoutBalance);
			try {
				// If getCloseBalance returns null or throws, cashBalance stays 0, so any positive
				// disbursement then fails the cash check below; for example 10 > 0 adds the cash
				// message.
				ArrayList aList = cbObj.getCloseBalance();
				if (aList != null) {
					cbObj = (CashBalance) aList.get(0);
					cashBalance = Double.parseDouble(cbObj.getClosingBalance());
					_logger.debug("Closing Balance :: "+cashBalance);
				}
			} catch (Exception e) {
				_logger.error("JFRAME CASH PAYOUT getclose balance    ", e);
			}

			// Works as a format check: text Float cannot parse adds INVALID_CASH_PAYOUT, and that
			// message makes the range checks below skip, since they run only while msg is empty.
			try {
				Float _float = (float) 0;
				if (jTextFieldAmount.getText() != null
						&& jTextFieldAmount.getText().trim().length() > 0)
					_float = new Float(jTextFieldAmount.getText());
			} catch (NumberFormatException excp) {
				_logger.error(excp.getMessage(), excp);
				msg.add(ConstantMessages.INVALID_CASH_PAYOUT);
			} catch (Exception e) {
				_logger.error("JFRAME CASH PAYOUT Number format exception  ",
						e);
			}

			try {

				if (msg.isEmpty()) {
					boolean flag = true;
					// An empty or zero amount adds both this message and the next one, so the
					// dialog can list several messages at once.
					if (jTextFieldAmount.getText() == null
							|| jTextFieldAmount.getText().trim().equals("")
							|| Double.parseDouble(jTextFieldAmount
									.getText()) == 0)
						msg.add("Please Enter Amount");

					if (jTextFieldAmount.getText() == null
							|| jTextFieldAmount.getText().trim().equals("")
							|| Double.parseDouble(jTextFieldAmount
									.getText()) <= 0)
						msg.add(ConstantMessages.AMOUNT_LESS_THAN_ZERO);

					// Applies only to disbursements: for example an amount of 50 with a closing
					// balance of 30 adds the cash message ending in "(30.0)" and sets flag false,
					// which suppresses the maximum payout message.
					if ((jTextFieldAmount.getText() == null
							|| jTextFieldAmount.getText().trim().equals("")
							|| Double.parseDouble(jTextFieldAmount
									.getText()) > cashBalance)
							&& jRadioCashReceipt.isSelected() == false) {
						_logger.info(" Max Cash Payout Balance: "
								+ maxPayoutBalance);
						msg.add(ConstantMessages.AMOUNT_LESS_THAN_CASH
								+ " (" + cashBalance + ")");
						flag = false;
					}

					// Because && binds tighter than ||, flag guards only the numeric comparison;
					// with an amount of 50, a closing balance of 100 and a maximum of 40, a
					// disbursement gets only the payout message ending in "(40.0)". Receipts skip
					// both limits.
					if (jTextFieldAmount.getText() == null
							|| jTextFieldAmount.getText().trim().equals("")
							|| Double.parseDouble(jTextFieldAmount
									.getText()) > maxPayoutBalance && flag)
						if (jRadioCashReceipt.isSelected() == false)
							msg.add(ConstantMessages.AMOUNT_LESS_THAN_PAYOUT
									+ " (" + maxPayoutBalance + ")");
				}

			// All collected messages are shown together in one error dialog, and nothing is saved.
			if (!msg.isEmpty()) {
				JOptionPane.showMessageDialog(this, msg.toArray(),
						"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			_logger.debug("Payout Amount :: "+jTextFieldAmount.getText());
			_logger.debug("Payout Amount Remarks :: "+jTextFieldRemarks.getText());
			UserManagement userMgt = null;
			userMgt = UserManagement.getInstance();
			// Employee and register IDs are taken from the session and parsed as integers.
			accountTransactionsObj.setEmployeeID(Integer.parseInt(userMgt
					.getEmployeeID()));
			accountTransactionsObj.setPOSID(Integer.parseInt(userMgt
					.getRegisterID()));
			// A cash receipt is stored with transaction type 6 and a disbursement with type 4.
			if (jRadioCashReceipt.getName().equals(" Cash Receipt ") && jRadioCashReceipt.isSelected()){
				accountTransactionsObj.setTransactionType(Integer.parseInt("6"));
			} else if (jRadioCashDisbursement.getName().equals(" Cash disbursement ") && jRadioCashDisbursement.isSelected() ){
				accountTransactionsObj.setTransactionType(Integer.parseInt("4"));
			}
			
			accountTransactionsObj.setTransactionDate("");
			accountTransactionsObj.setRemarks(jTextFieldRemarks.getText());
			accountTransactionsObj.setCustomerID("");
			// The pay mode is always set to 1 and the amount is parsed again from the field text,
			// which the checks above accepted.
			accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
			accountTransactionsObj.setAmount(Double.parseDouble(jTextFieldAmount.getText()));

			_logger.debug("Saving Payout Data");
			blnResult = accountTransactionsObj.save();
				_logger.debug("Payout Amount Status :: "+blnResult);
			// A failed save shows an error dialog and prints nothing; a successful one prints a
			// receipt titled after the selected radio button.
			if (!blnResult) {
				JOptionPane.showMessageDialog(this, msg.toArray(),
						"[POS System] Error Saving Data",
						JOptionPane.ERROR_MESSAGE);
			} else {
					String typeofpayout ="";
					if (jRadioCashReceipt.getName().equals(" Cash Receipt ") && jRadioCashReceipt.isSelected()){
						typeofpayout = "Misc Cash - Cash Receipt";
					} else  if (jRadioCashDisbursement.getName().equals(" Cash disbursement ") && jRadioCashDisbursement.isSelected()) {
						typeofpayout = "Misc Cash - Cash Disbursement";
					}
				pt.printText(accountTransactionsObj.PrintRcpt(false,jTextFieldRemarks.getText(),typeofpayout));
			}

				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			} catch (Exception e) {
				_logger.error("JFRAME CASH PAYOUT Exception caught  ", e);
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jTextFieldRemarksKeyPressed(java.awt.event.KeyEvent evt) {
	}

	private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {
	}
	/**
	 * When live support is available the frame stops being always on top and a
	 * SupportTypeSelection is created with its visibility set to false; otherwise the click does
	 * nothing.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable())
		{
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
	
	/**
	 * Binds the shared keyboard to the given field, moves it to this frame's top-left corner and
	 * shows it.
	 */
	public void setData(JTextField field) {
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

}
