/*
 * Builds the full-screen management menu and routes each button to a bank, cash drawer, batch
 * close, Z or ZZ report, or navigation action. Most actions first pass the session-timeout check
 * and preventReSubmit, then either proceed directly or, when the role lacks the dynamic right,
 * open ConfirmSupervisorAccess and wait for its answer through setSaOpenBankFlag. The sa* flags,
 * the Called* flags and saCSAframeCount carry that handshake: a Called* flag marks which action is
 * waiting, saCSAframeCount is 1 while the dialog is open, and the callback turns the answer into
 * the matching sa* flag so the next click skips the check. Batch close uses one of three gateway
 * paths, stores the reply in the static fields of OUT and prints a receipt from them twice.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.management.JFrameCloseBankDetailed;
import com.obvenia.pos.ui.management.JFrameCloseBankModified;
import com.obvenia.pos.ui.management.JFrameCloseBankSimple;
import com.obvenia.pos.ui.management.JFrameOpenBank;
import com.obvenia.pos.ui.management.JFrameOpenBankDetailed;
import com.obvenia.pos.ui.management.JFrameOpenBankModified;
import com.obvenia.pos.ui.management.JFrameZReport;
import com.obvenia.pos.ui.management.JFrameZZReport;
import com.obvenia.pos.ui.pccharge.Records;
import com.obvenia.pos.ui.pccharge.INX;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameBrowserRequest;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameMenuManagement extends JFrameParent {
	private static final Logger _logger = LoggerFactory.getLogger(JFrameMenuManagement.class);

	private static final long serialVersionUID = 7403716010372922711L;
	/**
	 * Set only by the two-argument constructor; the other constructors leave it null.
	 */
	JFrame parent = null;
	private UserManagement userMgt = null;
	/**
	 * When true, ValidateOpenBank skips the rights check and goes straight to the bank form chosen
	 * by Constants.OPEN_BANK_MODE; accessRights sets it from the role and setSaOpenBankFlag sets
	 * it from a dialog answer. It is public, unlike the other flags.
	 */
	public boolean saOpenBankFlag = false;
	/**
	 * Starts true and is set to the inverse of every answer passed to setSaOpenBankFlag; the
	 * open-bank mouse handler acts only while it is false, so that handler does nothing until an
	 * approval has come back.
	 */
	private boolean saOpenBankFlagCSA = true;
	/**
	 * Each sa* flag, once true, lets its button skip the hasDynamicRights check; they are set by
	 * accessRights or by setSaOpenBankFlag, and resetValues clears them all.
	 */
	private boolean saCashDrawerFlag = false;
	private boolean saBatchCloseFlag = false;
	private boolean saZReportFlag = false;
	private boolean saZZReportFlag = false;
	/**
	 * A Called* flag is raised just before ConfirmSupervisorAccess opens, so setSaOpenBankFlag
	 * knows which action the answer belongs to, and is cleared there again; per answer only the
	 * first raised flag in the order cash drawer, batch close, open bank, Z, ZZ is handled.
	 */
	private boolean CalledCashDrawerFlag = false;
	private boolean CalledBatchCloseFlag = false;
	private boolean CalledOpenBankFlag = false;
	private boolean CalledZReportFlag = false;
	private boolean CalledZZReportFlag = false;
	/**
	 * Set to 1 while a supervisor dialog opened by the batch close, Z, ZZ, cash drawer or open
	 * bank handler is pending, and back to 0 by setSaOpenBankFlag; while it is 1 neither branch of
	 * those handlers runs, so a second dialog cannot be stacked on the first.
	 */
	private int saCSAframeCount = 0;
	private boolean saCloseBankFlag = false;
	/**
	 * Null until a Z or ZZ approval reaches setSaOpenBankFlag; it is then passed to every later Z
	 * or ZZ report frame.
	 */
	private String approverID;
	/**
	 * Replaced by process and closeBatchTsys with the store's merchant settings;
	 * generateCloseBatchPrintReceipt reads strTSYSMerchantLoginID from it for the merchant line,
	 * so it must be filled before a TSYS receipt is built.
	 */
	AuthorizeDotNet lAuth = new AuthorizeDotNet();
	private javax.swing.JButton jButton1;
	private javax.swing.JButton jButtonConfiguration;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonManagementCashDrawer3;
	private javax.swing.JButton jButtonManagementCloseBank3;
	private javax.swing.JButton jButtonManagementCloseBatch;
	private javax.swing.JButton jButtonManagementZReport;
	private javax.swing.JButton jButtonManagementZZReport;
	private javax.swing.JButton jButtonManagementOpenBank3;
	private javax.swing.JButton jButtonReports;
	private javax.swing.JButton jButtonTranasactions;
	private javax.swing.JButton jButtonUtility;
	private javax.swing.JPanel jPanelMgmt;
	private javax.swing.JButton jButtonInOut;
	private JLabel jLabelMode;
	private javax.swing.JButton jButtonSupport;

	/**
	 * Builds no components; formFrame must be called before the frame is used, or every button
	 * field stays null.
	 */
	public JFrameMenuManagement() {
	}

	/**
	 * Keeps the calling frame in parent, then builds the frame through formFrame.
	 */
	public JFrameMenuManagement(JFrame parentObj, GraphicsDevice graphicsDevice) {
		this.parent = parentObj;
		formFrame();
	}

	public JFrameMenuManagement(GraphicsDevice graphicsDevice) {
		formFrame();
	}

	/**
	 * This method loads necessary elements.
	 */
	public void formFrame() {
		// initComponents must run first, because the content pane wrapping and accessRights both
		// use the panel and buttons it creates.
		initComponents();
		setWindowFull(graphicsDevice);
		// Wraps the absolutely positioned panel in the background image and makes the result the
		// content pane.
		setContentPane(wrapInBackgroundImage(jPanelMgmt, new ImageIcon("res/images/management_mainmenu_updated.jpg")));
		userMgt = UserManagement.getInstance();
		// Applies the role defaults last, once userMgt is set and all buttons exist.
		accessRights();
	}

	/**
	 * This method controls the user access rights.
	 */
	public void accessRights() {

		// Role IDs "9" and "11" start with every sa* flag cleared, so each guarded action asks
		// hasDynamicRights; any other role starts with open and close bank unguarded and keeps its
		// other flags as they were.
		if (UserManagement.getInstance().getRoleID().equals("9")
				|| UserManagement.getInstance().getRoleID().equals("11")) {
			saOpenBankFlag = false;
			saCashDrawerFlag = false;
			saBatchCloseFlag = false;
			saCloseBankFlag = false;
			jButtonManagementOpenBank3.setEnabled(true);
			jButtonManagementCloseBank3.setEnabled(true);
			saZReportFlag = false;
			saZZReportFlag = false;
		} else {
			saOpenBankFlag = true;
			saCloseBankFlag = true;
			jButtonManagementOpenBank3.setEnabled(true);
			jButtonManagementCloseBank3.setEnabled(true);
		}
		// Checked after the first block, so roles "7" and "6" add the Z and ZZ bypass on top of
		// the open and close bank bypass already set by the else branch; for example role "7" ends
		// with the open, close, Z and ZZ flags true and the cash drawer and batch close flags
		// unchanged.
		if (UserManagement.getInstance().getRoleID().equals("7")
				|| UserManagement.getInstance().getRoleID().equals("6")) {
			saOpenBankFlag = true;
			saCloseBankFlag = true;
			jButtonManagementOpenBank3.setEnabled(true);
			jButtonManagementCloseBank3.setEnabled(true);
			saZReportFlag = true;
			saZZReportFlag = true;
		}
	}

	/**
	 * Creates every component before configuring any; all positions below are absolute pixel
	 * coordinates on the 1024 by 768 panel.
	 */
	private void initComponents() {
		jPanelMgmt = new javax.swing.JPanel();
		jButtonManagementCloseBank3 = new javax.swing.JButton();
		jButtonManagementOpenBank3 = new javax.swing.JButton();
		jButtonManagementCashDrawer3 = new javax.swing.JButton();
		jButtonReports = new javax.swing.JButton();
		jButtonInOut = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jButtonConfiguration = new javax.swing.JButton();
		jButtonUtility = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonManagementCloseBatch = new javax.swing.JButton();
		jButtonManagementZReport = new javax.swing.JButton();
		jButtonManagementZZReport = new javax.swing.JButton();
		jLabelMode = new JLabel();
		jButtonSupport = new javax.swing.JButton();

		// With null layouts on both the content pane and jPanelMgmt, each child is placed only by
		// its setBounds call; a child added without bounds keeps a zero size and does not show.
		getContentPane().setLayout(null);
		// The window close control is ignored; the menu is left through the logout button or a
		// navigation button.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Menu - Management");
		setResizable(false);
		jPanelMgmt.setLayout(null);

		// The training label is added only when InstallSetup.APP_MODE equals "training" ignoring
		// case; a null mode counts as not training.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new Font("Arial", 0, 16));// NOI18N
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanelMgmt.add(jLabelMode);
			jLabelMode.setBounds(900, 190, 200, 45);
		}

		jPanelMgmt.setBorder(javax.swing.BorderFactory.createBevelBorder(0));

		ImageIcon closeBankIcon = new ImageIcon("res/images/manag_main_closebank_but.jpg"); // NOI18N
		jButtonManagementCloseBank3.setIcon(closeBankIcon);
		jButtonManagementCloseBank3.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonManagementCloseBank3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Close bank has both an action listener and a mouse listener, so one mouse click runs
		// both handlers, each with its own rights check.
		jButtonManagementCloseBank3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonManagementCloseBank3ActionPerformed(evt);
			}
		});

		// Same pairing is used for open bank below; keyboard activation reaches only the action
		// listener.
		jButtonManagementCloseBank3.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				jButtonManagementCloseBank3MouseClicked(evt);
			}
		});
		jPanelMgmt.add(jButtonManagementCloseBank3);
		jButtonManagementCloseBank3.setBounds(327, 363, 183, 56);

		ImageIcon openBankIcon = new ImageIcon("res/images/manag_main_openbank_but.jpg"); // NOI18N
		jButtonManagementOpenBank3.setIcon(openBankIcon);
		jButtonManagementOpenBank3.setFont(new java.awt.Font("Arial", 1, 18));// NOI18N
		jButtonManagementOpenBank3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonManagementOpenBank3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonManagementOpenBank3ActionPerformed(evt);
			}
		});

		jButtonManagementOpenBank3.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent evt) {
				jButtonManagementOpenBank3MouseClicked(evt);
			}
		});
		jPanelMgmt.add(jButtonManagementOpenBank3);
		jButtonManagementOpenBank3.setBounds(327, 290, 183, 56);

		ImageIcon cashDrawerIcon = new ImageIcon("res/images/manag_main_cashbank_but.jpg"); // NOI18N
		jButtonManagementCashDrawer3.setIcon(cashDrawerIcon);
		jButtonManagementCashDrawer3.setFont(new java.awt.Font("Arial", 1, 18));// NOI18N
		jButtonManagementCashDrawer3.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonManagementCashDrawer3.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonManagementCashDrawer3ActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonManagementCashDrawer3);
		jButtonManagementCashDrawer3.setBounds(327, 436, 183, 56);

		ImageIcon reportsIcon = new ImageIcon("res/images/report_but.jpg"); // NOI18N
		jButtonReports.setIcon(reportsIcon);
		jButtonReports.setFont(new java.awt.Font("Arial", 1, 14));// NOI18N
		jButtonReports.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReports.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonReportsActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonReports);
		jButtonReports.setBounds(731, 83, 102, 59);

		ImageIcon transactionIcon = new ImageIcon("res/images/transaction_but.jpg");// NOI18N
		jButtonTranasactions.setIcon(transactionIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));// NOI18N
		jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(595, 83, 136, 59);

		ImageIcon IconInOut = new ImageIcon("res/images/clockinout_but.jpg");// NOI18N
		jButtonInOut.setIcon(IconInOut);
		jButtonInOut.setFont(new java.awt.Font("Arial", 1, 14));// NOI18N
		jButtonInOut.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonInOut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonInOutActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonInOut);
		jButtonInOut.setBounds(215, 82, 100, 59);

		ImageIcon theIcon = new ImageIcon("res/images/config_but.jpg"); // NOI18N
		jButtonConfiguration.setIcon(theIcon); // NOI18N
		jButtonConfiguration.setFont(new java.awt.Font("Arial", 1, 14));// NOI18N
		jButtonConfiguration.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonConfiguration.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonConfigurationActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonConfiguration);
		jButtonConfiguration.setBounds(318, 83, 139, 59);

		ImageIcon utilityIcon = new ImageIcon("res/images/utilities_but.jpg"); // NOI18N
		jButtonUtility.setIcon(utilityIcon);
		jButtonUtility.setFont(new java.awt.Font("Arial", 1, 14));// NOI18N
		jButtonUtility.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonUtility.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonUtilityActionPerformed(evt);
			}
		});

		jPanelMgmt.add(jButtonUtility);
		jButtonUtility.setBounds(832, 83, 104, 59);

		ImageIcon logoutIcon = new ImageIcon("res/images/logout_withname_but.jpg"); // NOI18N
		jButton1.setIcon(logoutIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 14));// NOI18N
		jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButton1);
		jButton1.setBounds(819, 553, 97, 87);

		// chat icon, code starts here
		ImageIcon supportIcon = null;
		// The support icon is chosen once at build time, while the click handler checks
		// Miscellaneous.isLiveSupportAvailable again, so icon and behaviour follow availability at
		// different moments.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon_new.jpg"); // NOI18N
		} else {
			supportIcon = new ImageIcon("res/images/ls_b_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon); // NOI18N
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));// NOI18N
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonSupport);
		jButtonSupport.setBounds(120, 450, 80, 90);
		// chat icon code ends here

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg"); // NOI18N
		// The logo button has no listener and only shows the merchant image with its border
		// hidden.
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);// NOI18N
		}

		jButtonLogo.setBorderPainted(false);

		jPanelMgmt.add(jButtonLogo);
		jButtonLogo.setBounds(113, 175, 110, 110);

		ImageIcon BatchCloseIcon = new ImageIcon("res/images/manag_main_batchclose_but.jpg"); // NOI18N
		jButtonManagementCloseBatch.setIcon(BatchCloseIcon);
		jButtonManagementCloseBatch.setFont(new java.awt.Font("Arial", 1, 18));// NOI18N
		jButtonManagementCloseBatch.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonManagementCloseBatch.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonManagementCloseBatchActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonManagementCloseBatch);
		jButtonManagementCloseBatch.setBounds(547, 290, 183, 56);

		// ZReport Button
		ImageIcon zReportIcon = new ImageIcon("res/images/manag_main_z_report_but.jpg"); // NOI18N
		jButtonManagementZReport.setIcon(zReportIcon);
		jButtonManagementZReport.setFont(new java.awt.Font("Arial", 1, 18));// NOI18N
		jButtonManagementZReport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonManagementZReport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonManagementZReportActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonManagementZReport);
		jButtonManagementZReport.setBounds(547, 363, 183, 56);

		// ZZReport Button
		ImageIcon zzReportIcon = new ImageIcon("res/images/manag_main_zz_report_but.jpg"); // NOI18N
		jButtonManagementZZReport.setIcon(zzReportIcon);
		jButtonManagementZZReport.setFont(new java.awt.Font("Arial", 1, 18));// NOI18N
		jButtonManagementZZReport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonManagementZZReport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonManagementZZReportActionPerformed(evt);
			}
		});
		jPanelMgmt.add(jButtonManagementZZReport);
		jButtonManagementZZReport.setBounds(547, 436, 183, 56);

		getContentPane().add(jPanelMgmt);
		// The panel covers the whole 1024 by 768 area in which all the child bounds above are laid
		// out.
		jPanelMgmt.setBounds(0, 0, 1024, 768);

		// Function-key actions are attached to the panel and this frame before pack() sizes the
		// window.
		FunctionKeySetting.setActions(jPanelMgmt, this, graphicsDevice);
		pack();
	}

	/**
	 * Clears every sa* flag so the next click on each guarded button asks hasDynamicRights again,
	 * and re-enables the bank and report buttons; the Called* flags and saCSAframeCount are left
	 * as they are.
	 */
	public void resetValues() {
		saCloseBankFlag = false;
		saOpenBankFlag = false;
		saCashDrawerFlag = false;
		saBatchCloseFlag = false;
		saZReportFlag = false;
		saZZReportFlag = false;
		jButtonManagementOpenBank3.setEnabled(true);
		jButtonManagementCloseBank3.setEnabled(true);
		jButtonManagementZReport.setEnabled(true);
		jButtonManagementZZReport.setEnabled(true);
	}

	/**
	 * Runs next to the action handler on a mouse click; when close bank is not yet allowed and the
	 * role lacks the right it opens the supervisor dialog, then sets saCloseBankFlag itself and
	 * disables this frame, since setSaOpenBankFlag has no close-bank branch.
	 */
	private void jButtonManagementCloseBank3MouseClicked(MouseEvent evt) {
		if ((!saCloseBankFlag)) {
			if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
					Constants.FUNCTION_POS_ManagementCloseBank, "6",
					UserManagement.getInstance().getEmployeeID())) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
						Integer.parseInt(Constants.FUNCTION_POS_ManagementCloseBank));
				csa.setVisible(true);
				jButtonManagementCloseBank3.setEnabled(true);
				saCloseBankFlag = true;
				this.setEnabled(false);
			}
		}
	}

	/**
	 * Opens the close-bank form after the session check, the resubmit guard and a check for an
	 * open-bank record. Constants.CLOSE_BANK_MODE picks the frame: "3" detailed, "2" modified, "1"
	 * simple; any other value opens none.
	 */
	private void jButtonManagementCloseBank3ActionPerformed(ActionEvent evt) {
		System.out.println("**********1111111111%%%%%%%" + Constants.CLOSE_BANK_MODE);
		_logger.debug("CloseBank mode ::" + Constants.CLOSE_BANK_MODE);

		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				// Without the bypass flag the role is checked; lacking the right shows the
				// supervisor dialog and sets saCloseBankFlag, so the next click takes the bypass
				// branch below.
				if ((!saCloseBankFlag)) {
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
							Constants.FUNCTION_POS_ManagementCloseBank, "6",
							UserManagement.getInstance().getEmployeeID())) {
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
								Integer.parseInt(Constants.FUNCTION_POS_ManagementCloseBank));
						csa.setVisible(true);
						jButtonManagementCloseBank3.setEnabled(true);
						saCloseBankFlag = true;
						// Clears the resubmit guard so the button works again after the dialog.
						submitFlag = false;
					} else {
						AccountTransactions transactionObj = new AccountTransactions();
						// Only a null list counts as no open bank and leads to the Please Open
						// Bank First message; an empty list passes this test.
						ArrayList dataList = transactionObj.isOpenBank();
						_logger.debug("Checking for is bank open " + (dataList == null || dataList.isEmpty()));
						if (dataList != null) {
							// This path asks CashBalance whether the bank is closed, while the
							// bypass path below asks AccountTransactions.isBankClosedNow.
							if (isBankClosed()) {
								System.out.println("**********2222222222%%%%%%" + Constants.CLOSE_BANK_MODE);
								JOptionPane.showMessageDialog(this, "Sorry! Bank is already closed ");
								submitFlag = false;
							} else {
								System.out.println("**********" + Constants.CLOSE_BANK_MODE);
								if (Constants.CLOSE_BANK_MODE.equals("3")) {
									JFrameCloseBankDetailed JFrameFormCloseBank = new JFrameCloseBankDetailed(this, graphicsDevice);
									JFrameFormCloseBank.formLoad();
									JFrameFormCloseBank.setVisible(true);
									// The menu is hidden, not disposed, and is passed to the
									// close-bank frame in its constructor.
									this.setVisible(false);
								} else if (Constants.CLOSE_BANK_MODE.equals("2")) {
									JFrameCloseBankModified JFrameFormCloseBank = new JFrameCloseBankModified(this, graphicsDevice);
									JFrameFormCloseBank.formLoad();
									JFrameFormCloseBank.setVisible(true);
									this.setVisible(false);
								} else if (Constants.CLOSE_BANK_MODE.equals("1")) {
									JFrameCloseBankSimple JFrameFormCloseBank = new JFrameCloseBankSimple(this, graphicsDevice);
									JFrameFormCloseBank.formLoad();
									JFrameFormCloseBank.setVisible(true);
									this.setVisible(false);
								}
							}
						} else {
							JOptionPane.showMessageDialog(this, "Please Open Bank First.");
							submitFlag = false;
						}

					}
				} else {
					// Bypass path: the same open-bank check and mode choice as above, without the
					// rights call.
					AccountTransactions transactionObj = new AccountTransactions();
					ArrayList dataList = transactionObj.isOpenBank();
					if (dataList != null) {
						if (transactionObj.isBankClosedNow()) {
							JOptionPane.showMessageDialog(this, "Sorry! Bank is already closed ");
							submitFlag = false;
						} else {
							if (Constants.CLOSE_BANK_MODE.equals("3")) {
								JFrameCloseBankDetailed JFrameFormCloseBank = new JFrameCloseBankDetailed(this, graphicsDevice);
								JFrameFormCloseBank.formLoad();
								JFrameFormCloseBank.setVisible(true);
								this.setVisible(false);
							} else if (Constants.CLOSE_BANK_MODE.equals("2")) {
								JFrameCloseBankModified JFrameFormCloseBank = new JFrameCloseBankModified(this,
										graphicsDevice);
								JFrameFormCloseBank.formLoad();
								JFrameFormCloseBank.setVisible(true);
								this.setVisible(false);
							} else if (Constants.CLOSE_BANK_MODE.equals("1")) {
								JFrameCloseBankSimple JFrameFormCloseBank = new JFrameCloseBankSimple(this, graphicsDevice);
								JFrameFormCloseBank.formLoad();
								JFrameFormCloseBank.setVisible(true);
								this.setVisible(false);
							}
						}
					} else {
						JOptionPane.showMessageDialog(this, "Please Open Bank First.");
						submitFlag = false;
					}
				}
			}
		}
		else {
			// On a timed-out session the login screen is requested and this menu disposed; most
			// handlers below end the same way.
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Acts only while both saOpenBankFlag and saOpenBankFlagCSA are false, which holds after an
	 * approval came back for another action such as the cash drawer; before any answer
	 * saOpenBankFlagCSA is true and the click does nothing here. Like its close-bank counterpart
	 * it sets the flag itself and disables the frame.
	 */
	private void jButtonManagementOpenBank3MouseClicked(MouseEvent evt) {
		if ((!saOpenBankFlag) && (!saOpenBankFlagCSA)) {
			if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
					Constants.FUNCTION_POS_ManagementOpenBank, "6",
					UserManagement.getInstance().getEmployeeID())) {
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
						Integer.parseInt(Constants.FUNCTION_POS_ManagementOpenBank));
				csa.setVisible(true);
				jButtonManagementOpenBank3.setEnabled(true);
				saOpenBankFlag = true;
				this.setEnabled(false);
			}
		}
	}

	/**
	 * After the session check all the work is in ValidateOpenBank, with this frame as the current
	 * frame and form id 3.
	 */
	public void jButtonManagementOpenBank3ActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()) {
			ValidateOpenBank(this, 3);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Does not call preventReSubmit first, yet clears submitFlag on the dialog and error paths
	 * like the guarded handlers.
	 */
	private void jButtonManagementCloseBatchActionPerformed(ActionEvent evt) {
		getLogger().debug("Close Batch Action Performed ");
		if(!UserManagement.getInstance().sessionTimedout()) {
			if (!saBatchCloseFlag && saCSAframeCount == 0) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
						Constants.FUNCTION_POS_ManagementBatchClose, "6",
						UserManagement.getInstance().getEmployeeID())) {
					// Marks a dialog as pending and batch close as the waiting action before the
					// dialog opens, so setSaOpenBankFlag routes the answer into saBatchCloseFlag.
					saCSAframeCount = 1;
					CalledBatchCloseFlag = true;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
							Integer.parseInt(Constants.FUNCTION_POS_ManagementBatchClose));
					csa.setVisible(true);
					jButtonManagementCloseBatch.setEnabled(true);
					submitFlag = false;
					this.setEnabled(false);
				} else {
					try {
						// Any answer other than OK, including closing the dialog, leaves the batch
						// open.
						int answer = JOptionPane.showConfirmDialog(this, "Press OK to close batch",
								"[POS]System", JOptionPane.OK_CANCEL_OPTION);
						if (answer == JOptionPane.OK_OPTION) {
							getLogger().debug("Close Batch :: yes ");
							process();
						}

					} catch (Exception ex) {
						_logger.error(ex.getMessage(), ex);
						submitFlag = false;
					}
				}
			} else if (saCSAframeCount != 1) {
				// Reached when saBatchCloseFlag is already true and no dialog is pending; the
				// rights check is skipped.
				try {
					int answer = JOptionPane.showConfirmDialog(this, "Press OK to close batch",
							"[POS]System", JOptionPane.OK_CANCEL_OPTION);
					if (answer == JOptionPane.OK_OPTION) {
						// Always-on-top is lifted around process, which can show message dialogs
						// and a browser request window, and set again afterwards.
						this.setAlwaysOnTop(false);
						process();
						this.setAlwaysOnTop(true);
					}
				} catch (Exception ex) {
					_logger.error(ex.getMessage(), ex);
					submitFlag = false;
				}
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Shows a warning before the Z report unless z_report_flag in Constants.posConnectionDetails
	 * says to skip it. When the key is absent in memory, system.properties is loaded and a "false"
	 * entry written to it, but the local value is not refreshed, so this click still uses the
	 * absent value.
	 */
	private void jButtonManagementZReportActionPerformed(ActionEvent evt) {
		getLogger().debug("ZReport Action Performed ");
		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {

				if (!saZReportFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
							Constants.FUNCTION_POS_ManagementZReport, "6",
							UserManagement.getInstance().getEmployeeID())) {
						saCSAframeCount = 1;
						CalledZReportFlag = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
								Integer.parseInt(Constants.FUNCTION_POS_ManagementZReport));
						csa.setVisible(true);
						jButtonManagementZReport.setEnabled(true);
						submitFlag = false;
						this.setEnabled(false);
					} else {
						getLogger().debug("Getting Z-rport value from constants ");
						String value = Constants.posConnectionDetails.getProperty("z_report_flag");
						// Example: a missing key gives null, which shows the warning; an empty
						// string is neither null nor "false", so the report opens without the
						// warning.
						if (value == null || value.length() == 0) {
							try {
								getLogger().debug("Getting Z-rport value from system property file ");
								// Built from user.dir with backslash separators, unlike the
								// relative system/system.properties path used when the checkbox is
								// saved below.
								String filepath = System.getProperty("user.dir") + "\\system\\"
										+ "system.properties";
								Properties pro = new Properties();
								File file = new File(filepath);
								FileInputStream inputstream = new FileInputStream(file);
								pro.load(inputstream);
								String key = "z_report_flag";
								String exist = pro.getProperty("z_report_flag");
								if (exist != null && exist.length() != 0) {
									System.out.println("Exist....");
								} else {
									// add the missing z-report flag to system.properties
									String val = "false";
									pro.setProperty(key, val);
									// Writes back the keys loaded from the file plus the new one;
									// the in-memory posConnectionDetails is not changed.
									pro.store(new FileOutputStream(filepath), null);

								}

							} catch (Exception e) {
								_logger.error(e.getMessage(), e);
							}

						}
						getLogger().debug("z-report-flag set to get confirmation message  :: " + value);
						// Any value other than "false" in any case, for example "true", skips the
						// warning and opens the report directly.
						if (value == null || value.equalsIgnoreCase("false")) {
							// z-report flag set to get confirmation message
							JCheckBox checkbox = new JCheckBox("Do not display this warning again");
							checkbox.setSelected(false);
							// The checkbox is passed as a third option, so it sits in the option
							// row and clicking it does not close the dialog; showOptionDialog
							// returns the chosen index, so index 0 matches YES_OPTION, index 1
							// matches NO_OPTION, and closing the window gives CLOSED_OPTION.
							Object[] options = { "  Print and Reset  ", "       Cancel        ", checkbox };
							int n = JOptionPane.NO_OPTION;
							n = JOptionPane.showOptionDialog(this,
									"Warning: Pressing the Print button will create the Z Report and \n zero out all totals",
									"[POS] System", JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE, null, // do not
																		// use
																		// a
																		// custom
																		// Icon
									options, // the titles of buttons
									options[0]); // default button title
							// The checkbox is saved only together with Print and Reset:
							// z_report_flag becomes "true" in memory and all of
							// posConnectionDetails is stored to system/system.properties when that
							// file exists.
							if (checkbox.isSelected() && n == JOptionPane.YES_OPTION) {
								Constants.posConnectionDetails.setProperty("z_report_flag", "true");
								FileOutputStream fos = null;

								try {
									File customFilePath = new File("system/system.properties");
									if (customFilePath.exists()) {
										fos = new FileOutputStream(customFilePath);
										Constants.posConnectionDetails.store(fos, "");
									}
								} catch (FileNotFoundException ex) {
									_logger.error("file cannot be saved", ex);
								} catch (IOException ex) {
									_logger.error("file cannot be saved", ex);
								} finally {

									try {
										if (fos != null) {
											fos.close();
										}
									} catch (IOException ioe) {
										_logger.error(ioe.getMessage(), ioe);
									}

								}
							}
							if (n == JOptionPane.YES_OPTION) {
								// approverID is whatever the last Z or ZZ approval stored, or
								// null.
								JFrameZReport jFrameZReport = new JFrameZReport(this, graphicsDevice, approverID);
								jFrameZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
										this.getBounds().height);
								jFrameZReport.setVisible(true);
								// The menu is hidden, not disposed, and the report frame receives
								// it as a constructor argument.
								this.setVisible(false);
							}
							System.out.println("Selected Value: " + checkbox.isSelected());
							System.out.println("n value: " + n);
							// Cancel or closing the dialog goes through close, which restores the
							// full-window size and position and clears submitFlag.
							if (n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION) {
								close(this.getBounds().x, this.getBounds().y);
							}
						} else {
							JFrameZReport jFrameZReport = new JFrameZReport(this, graphicsDevice, approverID);
							jFrameZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
									this.getBounds().height);
							jFrameZReport.setVisible(true);
							this.setVisible(false);
						}
					}

				} else if (saCSAframeCount != 1) {
					// Bypass path: the same flag lookup, file repair and warning as above, without
					// the rights call.
					String value = Constants.posConnectionDetails.getProperty("z_report_flag");
					if (value == null || value.length() == 0) {
						try {
							String filepath = System.getProperty("user.dir") + "\\system\\"
									+ "system.properties";
							Properties pro = new Properties();
							File file = new File(filepath);
							FileInputStream inputstream = new FileInputStream(file);
							pro.load(inputstream);
							String key = "z_report_flag";
							String exist = pro.getProperty("z_report_flag");
							if (exist != null && exist.length() != 0) {
								System.out.println("Exist....");
							} else {
								// add the missing z-report flag to system.properties
								String val = "false";
								pro.setProperty(key, val);
								pro.store(new FileOutputStream(filepath), null);

							}

						} catch (Exception e) {
							_logger.error(e.getMessage(), e);
						}

					}

					getLogger().debug("zz-report-flag set to get confirmation message  :: " + value);
					if (value == null || value.equalsIgnoreCase("false")) {
						// z-report flag set to get confirmation message
						JCheckBox checkbox = new JCheckBox("Do not display this warning again");
						checkbox.setSelected(false);
						Object[] options = { "  Print and Reset  ", "       Cancel        ", checkbox };
						int n = JOptionPane.NO_OPTION;
						n = JOptionPane.showOptionDialog(this,
								"Warning: Pressing the Print button will create the Z Report and \n zero out all totals",
								"[POS] System", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, // do not
																	// use a
																	// custom
																	// Icon
								options, // the titles of buttons
								options[0]); // default button title

						if (checkbox.isSelected() && n == JOptionPane.YES_OPTION) {
							Constants.posConnectionDetails.setProperty("z_report_flag", "true");
							FileOutputStream fos = null;

							try {
								File customFilePath = new File("system/system.properties");
								if (customFilePath.exists()) {
									fos = new FileOutputStream(customFilePath);
									Constants.posConnectionDetails.store(fos, "");
								}
							} catch (FileNotFoundException ex) {
								_logger.error("file cannot be saved", ex);
							} catch (IOException ex) {
								_logger.error("file cannot be saved", ex);
							} finally {

								try {
									if (fos != null) {
										fos.close();
									}
								} catch (IOException ioe) {
									_logger.error(ioe.getMessage(), ioe);
								}

							}
						}
						System.out.println("Selected Value: " + checkbox.isSelected());
						System.out.println("n value: " + n);
						if (n == JOptionPane.YES_OPTION) {
							JFrameZReport jFrameZReport = new JFrameZReport(this, graphicsDevice, approverID);
							jFrameZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
									this.getBounds().height);
							jFrameZReport.setVisible(true);
							this.setVisible(false);
						}
						if (n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION) {
							close(this.getBounds().x, this.getBounds().y);
						}
					} else {
						JFrameZReport jFrameZReport = new JFrameZReport(this, graphicsDevice, approverID);
						jFrameZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
								this.getBounds().height);
						jFrameZReport.setVisible(true);
						this.setVisible(false);
					}

				}
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}

	}

	/**
	 * Mirrors the Z report handler with zz_report_flag and JFrameZZReport; its rights check uses
	 * the overload without the employee ID.
	 */
	private void jButtonManagementZZReportActionPerformed(ActionEvent evt) {
		getLogger().debug("ZZReport Action Performed ");
		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {

				if (!saZZReportFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
							Constants.FUNCTION_POS_ManagementZZReport, "6")) {
						// Records ZZ as the waiting action so the answer lands in saZZReportFlag
						// and approverID.
						saCSAframeCount = 1;
						CalledZZReportFlag = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
								Integer.parseInt(Constants.FUNCTION_POS_ManagementZReport));
						csa.setVisible(true);
						jButtonManagementZReport.setEnabled(true);
						submitFlag = false;
						this.setEnabled(false);
					} else {
						getLogger().debug("Getting ZZ-rport value from constants ");
						String value = Constants.posConnectionDetails.getProperty("zz_report_flag");
						if (value == null || value.length() == 0) {
							try {
								getLogger().debug("Getting ZZ-rport value from system property file ");
								String filepath = System.getProperty("user.dir") + "\\system\\"
										+ "system.properties";
								Properties pro = new Properties();
								File file = new File(filepath);
								FileInputStream inputstream = new FileInputStream(file);
								pro.load(inputstream);
								String key = "zz_report_flag";
								String exist = pro.getProperty("zz_report_flag");
								if (exist != null && exist.length() != 0) {
									System.out.println("Exist....");
								} else {
									// add the missing zz-report flag to system.properties
									String val = "false";
									pro.setProperty(key, val);
									pro.store(new FileOutputStream(filepath), null);

								}

							} catch (Exception e) {
								_logger.error(e.getMessage(), e);
							}

						}
						if (value == null || value.equalsIgnoreCase("false")) {
							// zz-report flag set to get confirmation message
							JCheckBox checkbox = new JCheckBox("Do not display this warning again");
							checkbox.setSelected(false);
							Object[] options = { "  Print and Reset  ", "       Cancel        ", checkbox };
							int n = JOptionPane.NO_OPTION;
							n = JOptionPane.showOptionDialog(this,
									"Warning: Pressing the Print button will create the ZZ Report and \n zero out all totals",
									"[POS] System", JOptionPane.YES_NO_OPTION,
									JOptionPane.QUESTION_MESSAGE, null, // do not
																		// use
																		// a
																		// custom
																		// Icon
									options, // the titles of buttons
									options[0]); // default button title

							if (checkbox.isSelected() && n == JOptionPane.YES_OPTION) {
								Constants.posConnectionDetails.setProperty("zz_report_flag", "true");
								FileOutputStream fos = null;

								try {
									File customFilePath = new File("system/system.properties");
									if (customFilePath.exists()) {
										fos = new FileOutputStream(customFilePath);
										Constants.posConnectionDetails.store(fos, "");
									}
								} catch (FileNotFoundException ex) {
									_logger.error("file cannot be saved", ex);
								} catch (IOException ex) {
									_logger.error("file cannot be saved", ex);
								} finally {

									try {
										if (fos != null) {
											fos.close();
										}
									} catch (IOException ioe) {
										_logger.error(ioe.getMessage(), ioe);
									}

								}
							}
							if (n == JOptionPane.YES_OPTION) {
								// The ZZ report frame is built with this menu and the current
								// approverID and given this window's bounds.
								JFrameZZReport jFrameZZReport = new JFrameZZReport(this, graphicsDevice, approverID);
								jFrameZZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
										this.getBounds().height);
							}
							if (n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION) {
								close(this.getBounds().x, this.getBounds().y);
							}
						} else {
							JFrameZZReport jFrameZZReport = new JFrameZZReport(this, graphicsDevice, approverID);
							jFrameZZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
									this.getBounds().height);
						}
					}

				} else if (saCSAframeCount != 1) {
					// Bypass path: same lookup, warning and report frame as the branch above,
					// without the rights call.
					String value = Constants.posConnectionDetails.getProperty("zz_report_flag");
					if (value == null || value.length() == 0) {
						try {
							String filepath = System.getProperty("user.dir") + "\\system\\"
									+ "system.properties";
							Properties pro = new Properties();
							File file = new File(filepath);
							FileInputStream inputstream = new FileInputStream(file);
							pro.load(inputstream);
							String key = "zz_report_flag";
							String exist = pro.getProperty("zz_report_flag");
							if (exist != null && exist.length() != 0) {
								System.out.println("Exist....");
							} else {
								// add the missing zz-report flag to system.properties
								String val = "false";
								pro.setProperty(key, val);
								pro.store(new FileOutputStream(filepath), null);

							}

						} catch (Exception e) {
							_logger.error(e.getMessage(), e);
						}

					}
					if (value == null || value.equalsIgnoreCase("false")) {
						// zz-report flag set to get confirmation message
						JCheckBox checkbox = new JCheckBox("Do not display this warning again");
						checkbox.setSelected(false);
						Object[] options = { "  Print and Reset  ", "       Cancel        ", checkbox };
						int n = JOptionPane.NO_OPTION;
						n = JOptionPane.showOptionDialog(this,
								"Warning: Pressing the Print button will create the ZZ Report and \n zero out all totals",
								"[POS] System", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, // do not
																	// use a
																	// custom
																	// Icon
								options, // the titles of buttons
								options[0]); // default button title

						if (checkbox.isSelected() && n == JOptionPane.YES_OPTION) {
							Constants.posConnectionDetails.setProperty("zz_report_flag", "true");
							FileOutputStream fos = null;

							try {
								File customFilePath = new File("system/system.properties");
								if (customFilePath.exists()) {
									fos = new FileOutputStream(customFilePath);
									Constants.posConnectionDetails.store(fos, "");
								}
							} catch (FileNotFoundException ex) {
								_logger.error("file cannot be saved", ex);
							} catch (IOException ex) {
								_logger.error("file cannot be saved", ex);
							} finally {

								try {
									if (fos != null) {
										fos.close();
									}
								} catch (IOException ioe) {
									_logger.error(ioe.getMessage(), ioe);
								}

							}
						}
						if (n == JOptionPane.YES_OPTION) {
							JFrameZZReport jFrameZZReport = new JFrameZZReport(this, graphicsDevice, approverID);
							jFrameZZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
									this.getBounds().height);
						}
						if (n == JOptionPane.NO_OPTION || n == JOptionPane.CLOSED_OPTION) {
							close(this.getBounds().x, this.getBounds().y);
						}
					} else {
						JFrameZZReport jFrameZZReport = new JFrameZZReport(this, graphicsDevice, approverID);
						jFrameZZReport.setBounds(this.getBounds().x, this.getBounds().y, this.getBounds().width,
								this.getBounds().height);
					}

				}
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Closes the current batch on the active gateway, leaves the result in OUT's static fields and
	 * prints merchant and duplicate receipts from them; the new OUT instance is only handed on to
	 * the receipt builder.
	 */
	@SuppressWarnings("unchecked")
	public void process() {
		getLogger().debug("Processing close batch");
		OUT outRec = new OUT();

		// Any gateway string other than "TSYS" or "PAYGISTICS" falls through to the local socket
		// request.
		String ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		if (ActivePaymentGateway.equals("TSYS")) {
			Store storeObj = new Store();
			storeObj.getADNSettings();
			lAuth = new AuthorizeDotNet();
			lAuth.strTSYSMerchantLoginID = storeObj.getMerchantNo();
			lAuth.MerchantLoginName = storeObj.getLoginName();
			lAuth.MerchantUrl = storeObj.getUrl();
			lAuth.MerchantTransactionKey = storeObj.getTransactionKey();
			// getTsysBatchFinData is given the freshly filled lAuth; a null or empty reply leaves
			// OUT as it was.
			ArrayList arrData = ExternalRequestProcessor.getTsysBatchFinData(lAuth);
			// The reply is read by position: 0 result code, 1 message, 2 sale count, 3 sale
			// amount, so it needs at least four entries.
			if (arrData != null && arrData.size() > 0) {
				String strCode = arrData.get(0).toString();
				String strMsg = arrData.get(1).toString();
				String sreSaleCount = arrData.get(2).toString();
				String strSaleAmount = arrData.get(3).toString();
				// The amount arrives without a decimal point and gets one before its last two
				// digits: "12345" becomes "123.45", "45" becomes ".45", and a single digit is kept
				// as is.
				if (strSaleAmount.length() > 1) {
					strSaleAmount = strSaleAmount.substring(0, strSaleAmount.length() - 2) + "."
							+ strSaleAmount.substring(strSaleAmount.length() - 2, strSaleAmount.length());
					getLogger().debug("Sale Amount :: " + strSaleAmount);
				}
				// Only code 0 fills OUT; any other code leaves OUT as the previous batch close
				// left it.
				if (Integer.parseInt(strCode) == 0) {
					OUT.RESULT = "PROCESSED";
					OUT.NO_OF_TRANSACTIONS = sreSaleCount;
					OUT.SEQUENCE = strSaleAmount;
					// The gateway message goes into AUTH_CODE and TRANS_ID is blanked, so the
					// receipt prints an empty batch number.
					OUT.AUTH_CODE = strMsg;
					OUT.TRANS_ID = "";
				}
			}
		} else if (ActivePaymentGateway.equals("PAYGISTICS")) {
			// Always-on-top is lifted while the browser request and its dialogs run, then set
			// again.
			this.setAlwaysOnTop(false);
			processBatchCloseforPaygistics(outRec);
			this.setAlwaysOnTop(true);
		} else {
			// Loads the Records parameters so CardProcessingCompany and CardProcessingCompanyTID
			// hold values before they go into the request.
			Records record = new Records();
			record.PCChargeParametersSet();
			INX INXRec = new INX();
			String User = "User1";
			byte[] writeBuffer = new byte[2250];
			byte[] readBuffer = new byte[2250];

			try {
				// Push Data in Hash-table of INX class object
				INXRec.setINX("USER_ID", User);
				INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
				INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
				INXRec.setINX("COMMAND", "31");
				INXRec.setINX("MANUAL_FLAG", "0");
				INXRec.setINX("BATCH_CLOSE_TYPE", "2");

				// Creating XML-Request
				String xml = INX.getXMLRequest();
				// The fields set above are serialised by INX.getXMLRequest and wrapped in XML_FILE
				// and XML_REQUEST elements.
				xml = "<XML_FILE><XML_REQUEST>" + xml + "</XML_REQUEST></XML_FILE>";

				writeBuffer = xml.getBytes();
				// Connects to a fixed port on the local machine; a refused connection throws, is
				// only logged, and leaves OUT unchanged.
				Socket lSocket = new Socket("localhost", 31419);

				getLogger().debug("Sending Batch Close Data");
				PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());
				DataInputStream lDataInputStream = new DataInputStream(lSocket.getInputStream());

				lPrintStream.print(xml);
				lPrintStream.flush();

				int lNumber = 0;
				String fileContent = new String("");

				// Reads until the other side closes the connection, appending chunks of up to 2250
				// bytes; read returns -1 at end of stream, which ends the loop.
				while (0 <= (lNumber = lDataInputStream.read(readBuffer)))
					fileContent += new String(readBuffer, 0, lNumber);

				// setOut copies the reply tags into OUT and shows a dialog when RESULT is not a
				// success value.
				boolean result = setOut(fileContent);
				getLogger().debug("Process Completed :: " + result);

			} catch (Exception e) {
				_logger.error(e.getMessage(), e);
			}
		}

		// A result outside these seven spellings is only logged; the receipts below are printed
		// either way.
		if (!OUT.RESULT.equals("PROCESSED") && !OUT.RESULT.equals("Processed") && !OUT.RESULT.equals("CAPTURED")
				&& !OUT.RESULT.equals("Captured") && !OUT.RESULT.equals("CLOSED") && !OUT.RESULT.equals("Closed")
				&& !OUT.RESULT.equals("Approved")) {
			System.out.println(" RESPONSE FROM PCCHARGE " + OUT.RESULT);

			getLogger().debug("Response :: " + OUT.RESULT);
		}

		PrintReportString posprinting = new PrintReportString();

		// Merchant Copy
		StringBuffer lReceiptBuffer = generateCloseBatchPrintReceipt(outRec, 1);
		// Two copies are built and printed in turn: type 1 for the merchant, type 2 for the
		// duplicate.
		posprinting.printTextWithOutDialog(lReceiptBuffer.toString(), true);

		lReceiptBuffer = null;
		// Duplicate Copy
		lReceiptBuffer = generateCloseBatchPrintReceipt(outRec, 2);
		posprinting.printTextWithOutDialog(lReceiptBuffer.toString(), true);

	}

	/**
	 * Builds a plain-text receipt from OUT's static fields; pCopyType 1 prints the MERCHANT COPY
	 * header and any other value prints DUPLICATE COPY.
	 */
	private StringBuffer generateCloseBatchPrintReceipt(OUT pOutRec, int pCopyType) {
		Records record = new Records();
		// Reloads Records so the non-TSYS merchant line reads current values.
		record.PCChargeParametersSet();
		String ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
		StringBuffer lReceiptBuffer = new StringBuffer();
		lReceiptBuffer.append("            BATCH CLOSING REPORT          ");
		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("\r\n");

		if (pCopyType == 1)
			lReceiptBuffer.append("                 MERCHANT COPY                 ");
		else
			lReceiptBuffer.append("                DUPLICATE COPY                 ");

		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("\r\n");

		// For TSYS the merchant line comes from lAuth, so process or closeBatchTsys must have
		// filled it; otherwise it uses Records.CardProcessingCompanyTID.
		if (ActivePaymentGateway.equals("TSYS"))
			lReceiptBuffer.append("Merchant Name:" + lAuth.strTSYSMerchantLoginID);
		else
			lReceiptBuffer.append("Merchant Name:" + Records.CardProcessingCompanyTID);

		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("Terminal Number:" + UserManagement.getInstance().getRegisterID());
		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("Batch Number: " + OUT.TRANS_ID);
		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("No. of Transactions: " + OUT.NO_OF_TRANSACTIONS);
		lReceiptBuffer.append("\r\n");
		// The amount line prints OUT.SEQUENCE, which the TSYS path fills with the formatted sale
		// amount and setOut with the INTRN_SEQ_NUM tag.
		lReceiptBuffer.append("Transactions Amount: " + OUT.SEQUENCE);
		lReceiptBuffer.append("\r\n");

		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("Batch Close Result: " + OUT.RESULT);
		lReceiptBuffer.append("\r\n");
		lReceiptBuffer.append("Batch Close Message: " + OUT.AUTH_CODE);
		lReceiptBuffer.append("\r\n");
		// Ends each receipt with a form feed character so each copy stands on its own when
		// printed.
		lReceiptBuffer.append("\f");
		System.out.println(lReceiptBuffer.toString());
		return lReceiptBuffer;
	}

	/**
	 * Logs the current user out after confirmation, opens the login frame on the first screen
	 * device at this window's bounds, then disposes the menu; Cancel leaves everything as it is.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to Logout?",
				"[POS]System", JOptionPane.OK_CANCEL_OPTION);
		if (answer == JOptionPane.OK_OPTION) {
			_logger.debug(" Current User from Config before logout " + userMgt.getCurrentUser());
			userMgt.logout(userMgt.getCurrentUser());
			final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
	        final GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
			JFrame JFrameMenu=new JFrameMainLogin(devices[0]);
			JFrameMenu.setBounds(this.getBounds().x,this.getBounds().y,this.getBounds().width, this.getBounds().height);
			JFrameMenu.setVisible(true);
			dispose();
		}
	}

	/**
	 * Opens the cash drawer after an Open or Back choice, with Back as the default button.
	 */
	private void jButtonManagementCashDrawer3ActionPerformed(ActionEvent evt) {
		getLogger().debug(" Cash Drawer Action Performed");
		Object[] options = { "Open", "Back" };
		int n = JOptionPane.NO_OPTION;
		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				if (!saCashDrawerFlag && saCSAframeCount == 0) {

					// Uses the three-argument rights check, without the employee ID.
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
							Constants.FUNCTION_POS_ManagementCashDrawer, "6")) {
						// Marks the dialog pending and cash drawer as the waiting action, so the
						// answer sets saCashDrawerFlag.
						saCSAframeCount = 1;
						CalledCashDrawerFlag = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 3,
								Integer.parseInt(Constants.FUNCTION_POS_ManagementCashDrawer));
						csa.setVisible(true);
						jButtonManagementCashDrawer3.setEnabled(true);
						submitFlag = false;
						this.setEnabled(false);
					}

					else {

						n = JOptionPane.showOptionDialog(this, "To open cash drawer press open ",
								"[POS] System", JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE, null, // do not use
																	// a custom
																	// Icon
								options, // the titles of buttons
								options[1]); // default button title

						System.out.println("n value: " + n);

						// Index 0 is Open and index 1 is Back; closing the dialog returns
						// CLOSED_OPTION, which matches neither branch and does nothing.
						if (n == JOptionPane.YES_OPTION) {
							open();
						} else if (n == JOptionPane.NO_OPTION) {

							close(this.getBounds().x, this.getBounds().y);
						}
					}

				} else if (saCSAframeCount != 1) {
					// Bypass path: the same prompt without the rights call.
					n = JOptionPane.showOptionDialog(this, "To open cash drawer press open ",
							"[POS] System", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE, null, // do not use a
																// custom Icon
							options, // the titles of buttons
							options[1]); // default button title

					if (n == JOptionPane.YES_OPTION) {
						open();
					} else if (n == JOptionPane.NO_OPTION) {

						close(this.getBounds().x, this.getBounds().y);
					}
				}
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Clears submitFlag before opening the drawer so the menu accepts the next click.
	 */
	public void open() {
		getLogger().debug("Opening Cash Drawer");
		if(!UserManagement.getInstance().sessionTimedout()) {
			submitFlag = false;
			PrintReportString cashDrawer = new PrintReportString();
			cashDrawer.openCashDrawerWithCount();
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Ends a cancelled action: clears submitFlag and restores the full-window layout at the given
	 * position.
	 */
	public void close(int x, int y) {
		if(!UserManagement.getInstance().sessionTimedout()) {
			submitFlag = false;
			setWindowFull(graphicsDevice);
			setLocation(x, y);
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * The first call returns true and sets submitFlag; later calls return false until a handler,
	 * open or close sets it back to false, so a double click starts an action only once.
	 */
	public boolean preventReSubmit() {
		if (submitFlag == true) {
			return false;
		}
		submitFlag = true;
		return submitFlag;
	}

	/**
	 * Asks a new CashBalance for the current closed state on each call.
	 */
	public boolean isBankClosed() {
		CashBalance cbObj = new CashBalance();
		boolean _result = cbObj.isBankClosedNow();
		return _result;
	}

	/**
	 * Callback for ConfirmSupervisorAccess: it handles the first raised Called* flag in the order
	 * cash drawer, batch close, open bank, Z, ZZ, puts the answer into that action's sa* flag,
	 * clears the others, and keeps the approver ID for Z and ZZ. Example: after a batch close
	 * request, an answer of true leaves saBatchCloseFlag true and the other four false.
	 */
	public void setSaOpenBankFlag(boolean saOpenBankFlagStatus, String approverid) {
		// Reset first, so a rejected answer also frees every guarded handler.
		saCSAframeCount = 0;
		if (CalledCashDrawerFlag) {
			saCashDrawerFlag = saOpenBankFlagStatus;
			saBatchCloseFlag = false;
			saOpenBankFlag = false;
			CalledCashDrawerFlag = false;
			saZReportFlag = false;
			saZZReportFlag = false;
		} else if (CalledBatchCloseFlag) {
			saCashDrawerFlag = false;
			saBatchCloseFlag = saOpenBankFlagStatus;
			saOpenBankFlag = false;
			CalledBatchCloseFlag = false;
			saZReportFlag = false;
			saZZReportFlag = false;
		} else if (CalledOpenBankFlag) {
			saCashDrawerFlag = false;
			saBatchCloseFlag = false;
			saOpenBankFlag = saOpenBankFlagStatus;
			CalledOpenBankFlag = false;
			saZReportFlag = false;
			saZZReportFlag = false;
		} else if (CalledZReportFlag) {
			saCashDrawerFlag = false;
			saBatchCloseFlag = false;
			saOpenBankFlag = false;
			CalledZReportFlag = false;
			saZZReportFlag = false;
			saZReportFlag = saOpenBankFlagStatus;
			this.approverID = approverid;
		} else if (CalledZZReportFlag) {
			saCashDrawerFlag = false;
			saBatchCloseFlag = false;
			saOpenBankFlag = false;
			CalledZZReportFlag = false;
			saZReportFlag = false;
			saZZReportFlag = saOpenBankFlagStatus;
			this.approverID = approverid;
		}

		// Runs for every answer, including one that arrives with no Called* flag raised.
		saOpenBankFlagCSA = !saOpenBankFlagStatus;
	}

	/**
	 * Opens the utilities menu with this frame as its first argument and disposes this one.
	 */
	private void jButtonUtilityActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuUtilities = new JFrameMenuUtils(this, graphicsDevice);
				jFrameMenuUtilities.setVisible(true);
				dispose();
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Same pattern as the other navigation buttons: session check, resubmit guard, open the next
	 * menu, dispose this one.
	 */
	private void jButtonReportsActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuReports = new JFrameMenuReports(graphicsDevice);
				jFrameMenuReports.setVisible(true);
				dispose();
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonTranasactionsActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice);
				jFrameMenuTransactions.setVisible(true);
				dispose();
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonConfigurationActionPerformed(ActionEvent evt) {

		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuConfig = new JFrameMenuConfig(graphicsDevice);
				jFrameMenuConfig.setVisible(true);
				dispose();
			}
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the employee login above this menu and keeps the menu visible behind it; on a
	 * timed-out session nothing happens.
	 */
	private void jButtonInOutActionPerformed(ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame JFrameEmplogin = new JFrameEmpLogin(this, graphicsDevice);
				JFrameEmplogin.setBounds(this.getBounds().x, this.getBounds().y, 
						this.getBounds().width, this.getBounds().height);
				this.setAlwaysOnTop(false);
				JFrameEmplogin.setAlwaysOnTop(true);
				JFrameEmplogin.setVisible(true);
				this.setVisible(true);
			}
		}
	}

	// live support code start here
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		// Only when live support is available; always-on-top is cleared so the support selection
		// window can appear above the menu.
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			new SupportTypeSelection();
		}
	}

	// live support ends here

	/**
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Builds the menu for the first screen device and shows it on the event dispatch thread.
		final GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
		final GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();

		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new JFrameMenuManagement(devices[0]).setVisible(true);
			}
		});
	}

	/**
	 * Copies each tag found in the reply text into the matching static field of OUT, taking the
	 * text between the opening and closing tag; the number added to i is the length of the opening
	 * tag. A tag that is absent leaves its field unchanged, and an opening tag without its closing
	 * tag makes z -1, so substring throws.
	 */
	public boolean setOut(String val) {
		int i, z = 0;

		// Example: "<RESULT>CAPTURED</RESULT>" gives i 0 and z 16 for RESULT, so substring(8, 16)
		// is "CAPTURED".
		i = val.indexOf("<AUTH_CODE>");
		z = val.indexOf("</AUTH_CODE>");
		if (i > -1)
			OUT.AUTH_CODE = val.substring(i + 11, z);

		i = val.indexOf("<RESULT>");
		z = val.indexOf("</RESULT>");
		if (i > -1)
			OUT.RESULT = val.substring(i + 8, z);

		i = val.indexOf("<AVS_CODE>");
		z = val.indexOf("</AVS_CODE>");
		if (i > -1)
			OUT.AVS_CODE = val.substring(i + 10, z);

		i = val.indexOf("<CVV2_CODE>");
		z = val.indexOf("</CVV2_CODE>");
		if (i > -1)
			OUT.CVV2_CODE = val.substring(i + 11, z);

		i = val.indexOf("<INTRN_SEQ_NUM>");
		z = val.indexOf("</INTRN_SEQ_NUM>");
		if (i > -1)
			OUT.SEQUENCE = val.substring(i + 15, z);

		i = val.indexOf("<TROUTD>");
		z = val.indexOf("</TROUTD>");
		if (i > -1)
			OUT.TROUTD = val.substring(i + 8, z);

		i = val.indexOf("<REFERENCE>");
		z = val.indexOf("</REFERENCE>");
		if (i > -1)
			OUT.REFERENCE = val.substring(i + 11, z);

		i = val.indexOf("<BATCH_NUMBER>");
		z = val.indexOf("</BATCH_NUMBER>");
		if (i > -1)
			OUT.BATCH_NUMBER = val.substring(i + 14, z);

		i = val.indexOf("<TICODE>");
		z = val.indexOf("</TICODE>");
		if (i > -1)
			OUT.NO_OF_TRANSACTIONS = val.substring(i + 8, z);

		i = val.indexOf("<TRANS_ID>");
		z = val.indexOf("</TRANS_ID>");
		if (i > -1) {
			OUT.TRANS_ID = val.substring(i + 10, z);
		}

		// Returns true after showing the result dialog when RESULT is none of PROCESSED,
		// Processed, CAPTURED or Captured, and false with no dialog otherwise; this list is
		// shorter than the one in process, so CLOSED or Approved still show the dialog.
		String Output = "null";
		if (!OUT.RESULT.equals("PROCESSED") && !OUT.RESULT.equals("Processed") && !OUT.RESULT.equals("CAPTURED")
				&& !OUT.RESULT.equals("Captured")) {

			Output = "Result : " + OUT.RESULT + "\nAuth Code : " + OUT.AUTH_CODE + "\nAVS RESULT : " + OUT.AVS_CODE
					+ "\nCVV RESULT : " + OUT.CVV2_CODE + "\nTroutD : " + OUT.TROUTD + "\nSequence # : "
					+ OUT.TROUTD;
			JOptionPane.showMessageDialog(this, Output, "Transaction Output", JOptionPane.INFORMATION_MESSAGE);
			return (true);

		}

		Output = "Result : " + OUT.RESULT + "\nTroutD : " + OUT.TROUTD + "\nSequence # : " + OUT.TROUTD;
		return (false);
	}

	/**
	 * Requests a capture-all through JFrameBrowserRequest, telling it to write the reply to
	 * result.txt in user.dir, then waits for that file and parses it into OUT.RESULT and
	 * OUT.AUTH_CODE.
	 */
	private void processBatchCloseforPaygistics(OUT outRec) {
		Store storeObj = new Store();
		storeObj.getADNSettings();
		String username = storeObj.getLoginName();
		String password = storeObj.getTransactionKey();
		String gatewayurl = storeObj.getUrl();
		String paygisticUrl = "";
		BufferedReader br = null;
		String paygisticResponse = "";
		String readline = "";
		String key = "";
		String value = "";
		HashMap<String, String> finalresponse = new HashMap<String, String>();
		String RESPONSE_FILEPAH = System.getProperty("user.dir") + "/result.txt";
		File targetFile = new File(RESPONSE_FILEPAH);
		File responsefile = null;
		try {
			// delete the already existing file if not deleted
			if (targetFile.exists()) {
				// A file left from an earlier run is removed first, so the wait below only ends on
				// a fresh reply.
				targetFile.delete();
			}
			// The result path is URL-encoded because it travels as a query parameter.
			paygisticUrl = gatewayurl + "/captureall/?Username=" + username + "&Password=" + password + "&NoPrompt=YES"
					+ "&FileName=" + URLEncoder.encode(RESPONSE_FILEPAH, "UTF-8");

			if (paygisticUrl != null && paygisticUrl.length() > 0) {
				new JFrameBrowserRequest(paygisticUrl.toString());
			}

			// connectionStatus is a static field of JFrameBrowserRequest read after the request;
			// when false, only the configuration message is shown and OUT is unchanged.
			if (JFrameBrowserRequest.connectionStatus) {
				boolean exist = false;
				// Condition used to wait until the response file generated.

				while (!exist) {

					// Repeats the existence check until the reply file appears; the loop has no
					// other exit.
					if (targetFile.exists()) {
						exist = true;
					}
				}

				try {
					responsefile = new File(RESPONSE_FILEPAH);
					br = new BufferedReader(new FileReader(RESPONSE_FILEPAH));
					// Lines are joined without separators, so a reply split over several lines
					// reads as one string.
					while ((readline = br.readLine()) != null) { // get the
																	// paygstic
																	// response
						paygisticResponse = paygisticResponse + readline;
					}
					if (paygisticResponse != null && paygisticResponse.trim().length() > 0) {

						// Parses name=value pairs split on & and then on =: "Message=OK&AuthCode="
						// gives Message "OK" and AuthCode "", and for "k=a=b" only "a" is kept.
						String[] result = paygisticResponse.split("&");
						for (String nameValue : result) {
							if (nameValue != null) {
								String[] values = nameValue.split("=");
								key = values[0];

								if (values.length > 1 && values[1] != null && values[1].trim().length() > 0) {
									value = values[1];
								} else {
									value = "";
								}
								finalresponse.put(key, value);
							}
						}
					}

					if (finalresponse != null && !finalresponse.isEmpty()) {
						// A reply without a Message key sets OUT.RESULT to null.
						OUT.RESULT = finalresponse.get("Message");
						OUT.AUTH_CODE = finalresponse.get("AuthCode");
					}

				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(JFrameMenuManagement.class.getName()).log(Level.SEVERE, null, ex);
				} finally { // delete the response file finally.
					// The file is deleted only when the reader was opened, after closing it.
					if (br != null) {
						try {
							br.close();
							if (responsefile.exists()) {

								responsefile.delete();
							}

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}

			} else {

				JOptionPane.showMessageDialog(currentFrame, ConstantMessages.VERIFY_CONFIG);
			}
		} catch (Exception ex) {
			java.util.logging.Logger.getLogger(JFrameMenuManagement.class.getName()).log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Starts the open-bank flow for currentFrame, which may be this menu or another frame passed
	 * in with its own form id. Without the bypass, with no dialog pending and
	 * JFrameMenuTransactions.openBankByCSA false, the role is checked: lacking the right opens the
	 * supervisor dialog over currentFrame and disables both frames, holding it opens the simple
	 * form. Otherwise the form chosen by Constants.OPEN_BANK_MODE opens and currentFrame is
	 * disposed.
	 */
	public void ValidateOpenBank(JFrameParent currentFrame, int formId) {
		if (preventReSubmit()) {

			// When the static openBankByCSA flag of JFrameMenuTransactions is set, the rights
			// check is skipped and the mode branch below runs.
			if ((!saOpenBankFlag) && (saCSAframeCount == 0) && (!JFrameMenuTransactions.openBankByCSA)) {
				if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),
						Constants.FUNCTION_POS_ManagementOpenBank, "6",
						UserManagement.getInstance().getEmployeeID())) {
					saCSAframeCount = 1;
					// Routes the dialog's answer into saOpenBankFlag in setSaOpenBankFlag.
					CalledOpenBankFlag = true;
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(currentFrame, formId,
							Integer.parseInt(Constants.FUNCTION_POS_ManagementOpenBank));
					csa.setVisible(true);
					csa.setResizable(false);
					jButtonManagementOpenBank3 = new JButton();
					jButtonManagementOpenBank3.setEnabled(true);
					submitFlag = false;
					currentFrame.setEnabled(false);
					this.setEnabled(false);
				} else {
					JFrameOpenBank jFrameFormOpenBank = new JFrameOpenBank(this, graphicsDevice);
					jFrameFormOpenBank.formLoad();
					jFrameFormOpenBank.setVisible(true);
					this.setVisible(false);
					submitFlag = false;
				}
			} else if (saCSAframeCount != 1) {

				// Mode "3" opens the detailed form and computes its total before showing it, "2"
				// the modified form, and any other value the simple form.
				if (Constants.OPEN_BANK_MODE.equals("3")) {
					_logger.debug("Open bank mode :: Detailed");
					JFrameOpenBankDetailed jFrameFormOpenBank = new JFrameOpenBankDetailed(this, graphicsDevice);
					jFrameFormOpenBank.formLoad();
					jFrameFormOpenBank.calculateTotal();
					jFrameFormOpenBank.setVisible(true);
				} else if (Constants.OPEN_BANK_MODE.equals("2")) {
					_logger.debug("Open bank mode :: Modified");
					JFrameOpenBankModified jFrameFormOpenBank = new JFrameOpenBankModified(this, graphicsDevice);
					jFrameFormOpenBank.formLoad();
					jFrameFormOpenBank.setVisible(true);
				} else {
					_logger.debug("Open bank mode :: Simple");
					JFrameOpenBank jFrameFormOpenBank = new JFrameOpenBank(this, graphicsDevice);
					jFrameFormOpenBank.formLoad();
					jFrameFormOpenBank.setVisible(true);
				}
				this.setVisible(false);
				// When currentFrame is this menu, the menu is disposed right after being hidden.
				currentFrame.dispose();
			}
		}
	}

	/**
	 * Closes batches on all three paths in turn: TSYS, the browser capture, then the socket
	 * request, appending a merchant-copy receipt after each and once more at the end, and prints
	 * all four as one job. Every step writes the same static OUT fields, so each receipt shows the
	 * values left by all steps so far, and a field a step does not set keeps its earlier value.
	 */
	public void closeBatchofAllPaymentGateWays() {
		try {
			OUT outRec = new OUT();

			StringBuffer resultBuffer = new StringBuffer();
			closeBatchTsys(outRec);
			resultBuffer = generateCloseBatchPrintReceipt(outRec, 1);
			processBatchCloseforPaygistics(outRec);
			resultBuffer.append(generateCloseBatchPrintReceipt(outRec, 1));
			closeBatchofPCCHARGE(outRec);
			resultBuffer.append(generateCloseBatchPrintReceipt(outRec, 1));

			resultBuffer.append(generateCloseBatchPrintReceipt(outRec, 1));
			PrintReportString posprinting = new PrintReportString();
			posprinting.printTextWithOutDialog(resultBuffer.toString(), true);
		} catch (Exception ex) {
			java.util.logging.Logger.getLogger(JFrameMenuManagement.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Same TSYS request and amount formatting as the first branch of process; it also refreshes
	 * lAuth, which the receipt's merchant line reads.
	 */
	@SuppressWarnings("unchecked")
	public void closeBatchTsys(OUT outRec) {
		Store storeObj = new Store();
		storeObj.getADNSettings();
		lAuth = new AuthorizeDotNet();
		lAuth.strTSYSMerchantLoginID = storeObj.getMerchantNo();
		lAuth.MerchantLoginName = storeObj.getLoginName();
		lAuth.MerchantUrl = storeObj.getUrl();
		lAuth.MerchantTransactionKey = storeObj.getTransactionKey();
		ArrayList arrData = ExternalRequestProcessor.getTsysBatchFinData(lAuth);
		if (arrData != null && arrData.size() > 0) {
			String strCode = arrData.get(0).toString();
			String strMsg = arrData.get(1).toString();
			String sreSaleCount = arrData.get(2).toString();
			String strSaleAmount = arrData.get(3).toString();
			if (strSaleAmount.length() > 1) {
				strSaleAmount = strSaleAmount.substring(0, strSaleAmount.length() - 2) + "."
						+ strSaleAmount.substring(strSaleAmount.length() - 2, strSaleAmount.length());
				getLogger().debug("Sale Amount :: " + strSaleAmount);
			}
			if (Integer.parseInt(strCode) == 0) {
				OUT.RESULT = "PROCESSED";
				OUT.NO_OF_TRANSACTIONS = sreSaleCount;
				OUT.SEQUENCE = strSaleAmount;
				OUT.AUTH_CODE = strMsg;
				OUT.TRANS_ID = "";
			}
		}
	}

	/**
	 * Same socket request as the last branch of process: the reply is parsed by setOut into OUT,
	 * and connection or read errors are only logged.
	 */
	public void closeBatchofPCCHARGE(OUT outRec) {
		Records record = new Records();
		record.PCChargeParametersSet();
		INX INXRec = new INX();
		String User = "User1";
		byte[] writeBuffer = new byte[2250];
		byte[] readBuffer = new byte[2250];
		try {
			// Push Data in Hash-table of INX class object
			INXRec.setINX("USER_ID", User);
			INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
			INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID);
			INXRec.setINX("COMMAND", "31");
			INXRec.setINX("MANUAL_FLAG", "0");
			INXRec.setINX("BATCH_CLOSE_TYPE", "2");
			// Creating XML-Request
			String xml = INX.getXMLRequest();
			xml = "<XML_FILE><XML_REQUEST>" + xml + "</XML_REQUEST></XML_FILE>";

			writeBuffer = xml.getBytes();
			Socket lSocket = new Socket("localhost", 31419);

			getLogger().debug("Sending Batch Close Data");
			PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());
			DataInputStream lDataInputStream = new DataInputStream(lSocket.getInputStream());

			lPrintStream.print(xml);
			lPrintStream.flush();

			int lNumber = 0;
			String fileContent = new String("");

			while (0 <= (lNumber = lDataInputStream.read(readBuffer)))
				fileContent += new String(readBuffer, 0, lNumber);

			boolean result = setOut(fileContent);
			getLogger().debug("Process Completed :: " + result);

		} catch (Exception e) {
			_logger.error(e.getMessage(), e);
		}

	}

	/**
	 * The receipt step of process on its own: logs a non-success result, then prints the merchant
	 * and duplicate copies from OUT.
	 */
	public void PrintCloseBatchResult(OUT outRec) {
		if (!OUT.RESULT.equals("PROCESSED") && !OUT.RESULT.equals("Processed") && !OUT.RESULT.equals("CAPTURED")
				&& !OUT.RESULT.equals("Captured") && !OUT.RESULT.equals("CLOSED") && !OUT.RESULT.equals("Closed")
				&& !OUT.RESULT.equals("Approved")) {
			System.out.println(" RESPONSE FROM PCCHARGE " + OUT.RESULT);

			getLogger().debug("Response :: " + OUT.RESULT);
		}

		PrintReportString posprinting = new PrintReportString();

		// Merchant Copy
		StringBuffer lReceiptBuffer = generateCloseBatchPrintReceipt(outRec, 1);
		posprinting.printTextWithOutDialog(lReceiptBuffer.toString(), true);

		lReceiptBuffer = null;
		// Duplicate Copy
		lReceiptBuffer = generateCloseBatchPrintReceipt(outRec, 2);
		posprinting.printTextWithOutDialog(lReceiptBuffer.toString(), true);
	}

}
