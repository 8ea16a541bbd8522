/*
 * Shows the full-screen reports menu of the point-of-sale application and routes each button press
 * to a report window, another menu, the clock-in/out screen, live support or logout. Each handler
 * except support and clock-in/out first asks UserManagement whether the session timed out and, if
 * so, opens the re-login screen and disposes this frame. Most handlers then pass through
 * preventReSubmit, which uses submitFlag as a one-shot latch against repeated clicks. The six
 * report buttons share a small state machine: when the current role lacks the needed right, a
 * supervisor-access dialog opens and this frame is disabled, and setDefaultFlag later records the
 * outcome per report so that the next click can open the report.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.reports.JFrameCashBalancesReport;
import com.obvenia.pos.ui.reports.JFrameDeptTotalsReport;
import com.obvenia.pos.ui.reports.JFrameHourlySalesReport;
import com.obvenia.pos.ui.reports.JFramePLUMovementReport;
import com.obvenia.pos.ui.reports.JFrameSalesnAdjustmentReport;
import com.obvenia.pos.ui.reports.JFrameSpecialTransactionsReport;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * All components are created in initComponents with absolute positions, so only constructors that
 * call formFrame produce a usable window.
 */
public class JFrameMenuReports extends JFrameParent  {

	private static final long serialVersionUID = 7403716010372922712L;

	/**
	 * Set only by the two-argument constructor and stays null otherwise.
	 */
	JFrameParent parent = null;

	/**
	 * Assigned in formFrame from the UserManagement singleton; the report handlers read the
	 * current role ID from it when checking rights.
	 */
	private UserManagement userMgt = null;

	public boolean supervisorFlag = false;
	/**
	 * Per-report approval flags, set by setDefaultFlag. While one is true and no dialog is
	 * pending, that report's button skips the rights check and opens the report directly.
	 */
	private boolean saDailySalessummeryFlag = false;
	private boolean saDepartmentTotalFlag = false;
	private boolean saPLUMomentFlag = false;
	private boolean saHourlySalesFlag = false;
	private boolean saCashbalenceFlag = false;
	private boolean saSpecialTranFlag = false;
	/**
	 * Per-report markers that record which report button opened a supervisor-access dialog. Within
	 * this class they are only ever set to true, and only setDefaultFlag reads them.
	 */
	private boolean saDailySalessummeryFlagCSA = false;
	private boolean saDepartmentTotalFlagCSA = false;
	private boolean saPLUMomentFlagCSA = false;
	private boolean saHourlySalesFlagCSA = false;
	private boolean saCashbalenceFlagCSA = false;
	private boolean saSpecialTranFlagCSA = false;
	/**
	 * Is 1 while a supervisor-access dialog opened from this menu is pending and 0 otherwise.
	 * While it is 1, a click on any report button passes the latch but opens nothing.
	 */
	private int saCSAframeCount = 0;

	/** This is the default constructor */
	public JFrameMenuReports() {
		// Only calls the superclass constructor, so no components are created unless formFrame is
		// called afterwards.
		super();
	}

	public JFrameMenuReports(JFrameParent parentObj, GraphicsDevice graphicsDevice1) {
		super();
		// The parent is stored before formFrame runs, so it is already set while the screen is
		// being built.
		parent = parentObj;
		formFrame();
	}

	public JFrameMenuReports(GraphicsDevice graphicsDevice1) {
		super();
		this.formFrame();
	}

	public void formFrame() {
		// The order matters. The panel must exist before it is wrapped in the background image,
		// and userMgt must be fetched before setName reads the store ID from it.
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelReports, new ImageIcon("res/images/reports_mainmenu1.jpg")));
		userMgt = UserManagement.getInstance();
		setName();
	}

	public void setName() {
		String storeIdString = Integer.toString(userMgt.getStoreId());
	}

	private void initComponents()
	{
		jPanelReports = new javax.swing.JPanel();
		jButtonReportsDailySales = new javax.swing.JButton();
		jButtonReportsDepartmentTotals = new javax.swing.JButton();
		jButtonPLUMovement = new javax.swing.JButton();
		jButtonHourlySales = new javax.swing.JButton();
		jButtonConfiguration = new javax.swing.JButton();
		jButtonManagement = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jButtonUtility = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonCashBalancesReports = new javax.swing.JButton();
		jButtonSpecialTransactionsReports = new javax.swing.JButton();
		jButtonInOut = new javax.swing.JButton();
		jLabelMode = new JLabel();
		jButtonSupport = new JButton();
		// With a null layout, every component needs its own setBounds call. The whole screen is
		// laid out for a 1024x768 panel.
		getContentPane().setLayout(null);
		// Closing from the window decoration does nothing, so the user leaves this screen only
		// through its buttons.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Menu - Reports");
		setBackground(new java.awt.Color(255, 255, 255));
		setForeground(new java.awt.Color(51, 102, 255));
		setResizable(false);
		jPanelReports.setLayout(null);
		// The label appears only when APP_MODE is non-null and equals "training" ignoring case, so
		// "TRAINING" also shows it. The null check keeps equalsIgnoreCase from being called on
		// null.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanelReports.add(jLabelMode);
			jLabelMode.setBounds(900, 190, 200, 45);
		}
		jPanelReports.setBackground(new java.awt.Color(255, 255, 255));
		jPanelReports.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		// A non-opaque panel paints no background of its own, so whatever lies behind it in the
		// wrapped content pane stays visible.
		jPanelReports.setOpaque(false);
		jPanelReports.setPreferredSize(new java.awt.Dimension(1024, 768));
		jPanelReports.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
				jPanelReportsFocusLost(evt);
			}
		});

		ImageIcon salesDailyIcon = new javax.swing.ImageIcon("res/images/report_main_sales_summry_but.jpg");
		jButtonReportsDailySales.setIcon(salesDailyIcon);
		jButtonReportsDailySales.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonReportsDailySales.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		// A line border is set but not painted, so only the button's icon image is drawn.
		jButtonReportsDailySales.setBorderPainted(false);
		jButtonReportsDailySales.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonReportsDailySalesActionPerformed(evt);
			}
		});

		ImageIcon IconInOut = new javax.swing.ImageIcon("res/images/clockinout_but.jpg");
		jButtonInOut.setIcon(IconInOut);
		jButtonInOut.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonInOut.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonInOut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonInOutActionPerformed(evt);
			}
		});
		jPanelReports.add(jButtonInOut);
		// The top row of navigation buttons sits at y 82 to 83 with widths between 97 and 139
		// pixels. The report buttons below form a column at x 387, each 183x48.
		jButtonInOut.setBounds(215, 83, 100, 59); 

		jPanelReports.add(jButtonReportsDailySales);
		// Report buttons are spaced about 61 pixels apart vertically: 235, 296, 357, 424, 485 and
		// 547.
		jButtonReportsDailySales.setBounds(387, 235, 183, 48);

		ImageIcon deptTotalsIcon = new javax.swing.ImageIcon("res/images/report_main_departmtol_but.jpg");
		jButtonReportsDepartmentTotals.setIcon(deptTotalsIcon);
		jButtonReportsDepartmentTotals.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonReportsDepartmentTotals.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonReportsDepartmentTotals.setBorderPainted(false);
		jButtonReportsDepartmentTotals.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonReportsDepartmentTotalsActionPerformed(evt);

			}

		});

		jPanelReports.add(jButtonReportsDepartmentTotals);
		jButtonReportsDepartmentTotals.setBounds(387, 296, 183, 48);

		ImageIcon pluMovementIcon = new javax.swing.ImageIcon("res/images/report_main_plu_mov_but.jpg");
		jButtonPLUMovement.setIcon(pluMovementIcon);
		jButtonPLUMovement.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonPLUMovement.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonPLUMovement.setBorderPainted(false);
		jButtonPLUMovement.setName("plumovementbutt");
		jButtonPLUMovement.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPLUMovementActionPerformed(evt);
			}
		});

		jPanelReports.add(jButtonPLUMovement);
		jButtonPLUMovement.setBounds(387, 357, 183, 48);

		ImageIcon hourlySalesIcon = new javax.swing.ImageIcon("res/images/report_main_hourly_sale_but.jpg");
		jButtonHourlySales.setIcon(hourlySalesIcon);
		jButtonHourlySales.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonHourlySales.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonHourlySales.setBorderPainted(false);
		jButtonHourlySales.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonHourlySalesActionPerformed(evt);
			}
		});

		jPanelReports.add(jButtonHourlySales);
		jButtonHourlySales.setBounds(387, 424, 183, 48);

		ImageIcon theIcon = new javax.swing.ImageIcon("res/images/config_but.jpg");
		jButtonConfiguration.setIcon(theIcon);
		jButtonConfiguration.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonConfiguration.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonConfiguration.setBorderPainted(false);

		jButtonConfiguration.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonConfigurationActionPerformed(evt);
			}
		});
		jPanelReports.add(jButtonConfiguration);
		jButtonConfiguration.setBounds(318, 82, 139, 59);

		ImageIcon manageIcon = new javax.swing.ImageIcon("res/images/management_but.jpg");
		jButtonManagement.setIcon(manageIcon);
		jButtonManagement.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonManagement.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonManagement.setBorderPainted(false);
		jButtonManagement.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonManagementActionPerformed(evt);
			}
		});
		jPanelReports.add(jButtonManagement);
		jButtonManagement.setBounds(457, 82, 138, 59);

		ImageIcon transactionIcon = new javax.swing.ImageIcon("res/images/transaction_but.jpg");
		jButtonTranasactions.setIcon(transactionIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonTranasactions.setBorderPainted(false);
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTranasactionsActionPerformed(evt);
			}
		});
		jPanelReports.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(595, 82, 136, 59);

		ImageIcon utilityIcon = new javax.swing.ImageIcon("res/images/utilities_but.jpg");
		jButtonUtility.setIcon(utilityIcon);
		jButtonUtility.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonUtility.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonUtility.setBorderPainted(false);
		jButtonUtility.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonUtilityActionPerformed(evt);
			}
		});
		jPanelReports.add(jButtonUtility);
		jButtonUtility.setBounds(832, 82, 104, 59);

		ImageIcon logoutIcon = new javax.swing.ImageIcon("res/images/logout_withname_but.jpg");
		jButton1.setIcon(logoutIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 14));
		jButton1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jPanelReports.add(jButton1);
		jButton1.setBounds(819, 553, 97, 87);

		ImageIcon supportIcon = null;

		// The icon is chosen once, when the screen is built. The click handler checks availability
		// again, so the icon can differ from what a click actually does if availability changes
		// later.
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new javax.swing.ImageIcon("res/images/Chat_icon_new.jpg");
		} else {
			supportIcon = new javax.swing.ImageIcon("res/images/ls_b_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});

		jPanelReports.add(jButtonSupport);
		jButtonSupport.setBounds(120, 450, 80, 90);

		// Logo
		ImageIcon logoIcon = new javax.swing.ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanelReports.add(jButtonLogo);
		jButtonLogo.setBounds(113, 172, 110, 110);

		ImageIcon imgCashBalanceReports = new javax.swing.ImageIcon("res/images/report_main_cashbalance_but.jpg");
		jButtonCashBalancesReports.setIcon(imgCashBalanceReports);
		jButtonCashBalancesReports.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonCashBalancesReports.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonCashBalancesReports.setBorderPainted(false);
		jButtonCashBalancesReports.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCashBalancesReportsActionPerformed(evt);

			}

		});

		jPanelReports.add(jButtonCashBalancesReports);
		jButtonCashBalancesReports.setBounds(387, 485, 183, 48);

		ImageIcon imgSpecialTransactions = new javax.swing.ImageIcon("res/images/report_main_special_transc.jpg");
		jButtonSpecialTransactionsReports.setIcon(imgSpecialTransactions);
		jButtonSpecialTransactionsReports.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSpecialTransactionsReports.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
		jButtonSpecialTransactionsReports.setBorderPainted(false);
		jButtonSpecialTransactionsReports.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSpecialTransactionsReportsActionPerformed(evt);
			}
		});

		jPanelReports.add(jButtonSpecialTransactionsReports);
		jButtonSpecialTransactionsReports.setBounds(387, 547, 183, 48);
		getContentPane().add(jPanelReports);
		jPanelReports.setBounds(0, 0, 1024, 768);

		FunctionKeySetting.setActions(jPanelReports, this, graphicsDevice);

		pack();
	}

	/**
	 * Opens the special transactions report, asking for supervisor access first if the role lacks
	 * the right. The same pattern is repeated in the other five report handlers.
	 */
	private void jButtonSpecialTransactionsReportsActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			// A false result means an earlier press already took the latch and has not released
			// it, so this press is ignored entirely.
			if (preventReSubmit()) {
				// Worked example: on a first click, the approval flag is false and the count is 0,
				// so the rights check runs. After setDefaultFlag(true) for this report, the flag
				// is true and the count is 0, so the else branch opens the report without checking
				// rights.
				if (!saSpecialTranFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(userMgt.getRoleID(),
							Constants.FUNCTION_POS_ReportsSpecialTransactions, "6")) {
						// Setting the count to 1 and the marker tells setDefaultFlag which report
						// asked for supervisor access. Until the count is reset, it also turns
						// every report click into a no-op.
						saCSAframeCount = 1;
						saSpecialTranFlagCSA = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 21,
								Integer.parseInt(Constants.FUNCTION_POS_ReportsSpecialTransactions));
						csa.setVisible(true);
						jButtonCashBalancesReports.setEnabled(true);
						// The menu is disabled so that it cannot receive input while the
						// supervisor dialog is open.
						setEnabled(false);
						// The latch is released here because no report frame was opened, so the
						// button can be used again once the menu is re-enabled.
						submitFlag = false;
					} else {
						try {
							JFrameSpecialTransactionsReport jFrameSpecialTransactionsReport = new JFrameSpecialTransactionsReport(this, graphicsDevice);
							jFrameSpecialTransactionsReport.setVisible(true);
							// This frame is hidden rather than disposed and is passed to the
							// report as its owner. The same instance, with its approval flags,
							// therefore survives while the report is shown.
							setVisible(false);
						} catch (Exception ex) {
							// On failure the error is logged and the latch is released, so a
							// further press can retry.
							Constants.logger.error(ex.getMessage(), ex);
							submitFlag = false;
						}
					}
				} else {
					// The count is only ever 0 or 1 in this class. This branch therefore opens the
					// report only when approval was recorded and no dialog is pending.
					if (saCSAframeCount != 1) {
						try {
							JFrameSpecialTransactionsReport jFrameSpecialTransactionsReport = new JFrameSpecialTransactionsReport(this, graphicsDevice);
							jFrameSpecialTransactionsReport.setVisible(true);
							setVisible(false);
							submitFlag = false;
						} catch (Exception ex) {
							Constants.logger.error(ex.getMessage(), ex);
							submitFlag = false;
						}
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Follows the same flow as the special transactions handler, checked against the cash-balances
	 * right and tracked by saCashbalenceFlag and its marker.
	 */
	private void jButtonCashBalancesReportsActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				if (!saCashbalenceFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(userMgt.getRoleID(),
							Constants.FUNCTION_POS_ReportsCashBalances, "6")) {
						saCSAframeCount = 1;
						saCashbalenceFlagCSA = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 21,
								Integer.parseInt(Constants.FUNCTION_POS_ReportsCashBalances));
						csa.setVisible(true);
						jButtonCashBalancesReports.setEnabled(true);
						setEnabled(false);
						submitFlag = false;
					} else {
						try {
							JFrameCashBalancesReport jFrameCashBalancesReport = new JFrameCashBalancesReport(this, graphicsDevice);
							jFrameCashBalancesReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							Constants.logger.error(ex.getMessage(), ex);
							submitFlag = false;
						}
					}
				} else {
					if (saCSAframeCount != 1) {
						try {
							JFrameCashBalancesReport jFrameCashBalancesReport = new JFrameCashBalancesReport(this, graphicsDevice);
							jFrameCashBalancesReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							Constants.logger.error(ex.getMessage(), ex);
							submitFlag = false;
						}
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jPanelReportsFocusLost(java.awt.event.FocusEvent evt)
	{
	}

	/**
	 * Replaces this menu with the configuration menu. This frame is disposed, not hidden, so its
	 * approval flags end with it.
	 */
	private void jButtonConfigurationActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuConfig = new JFrameMenuConfig(graphicsDevice);
				jFrameMenuConfig.setVisible(true);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	private void jButtonManagementActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Same session check, latch and replace-and-dispose pattern as the configuration button,
		// leading to the management menu.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuManagement = new JFrameMenuManagement(graphicsDevice);
				jFrameMenuManagement.setVisible(true);
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Same pattern as the configuration button, leading to the transactions menu.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice);
				jFrameMenuTransactions.setVisible(true);
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jButtonUtilityActionPerformed(java.awt.event.ActionEvent evt)
	{
		// Same pattern again, but the utilities menu also receives this frame as its first
		// argument before this frame is disposed.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame jFrameMenuUtilities = new JFrameMenuUtils(this, graphicsDevice);
				jFrameMenuUtilities.setVisible(true);
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Follows the same supervisor flow as the special transactions handler. The rights check uses
	 * FUNCTION_POS_ReportsMedia, the same right that the PLU movement button checks.
	 */
	private void jButtonHourlySalesActionPerformed(java.awt.event.ActionEvent evt)
	{

		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				if (!saHourlySalesFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(userMgt.getRoleID(), Constants.FUNCTION_POS_ReportsMedia, "6")) {
						saCSAframeCount = 1;
						saHourlySalesFlagCSA = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 21, Integer.parseInt(Constants.FUNCTION_POS_ReportsMedia));
						csa.setVisible(true);
						// The hourly sales button is re-enabled so that it is usable once the menu
						// itself is re-enabled after the dialog.
						jButtonHourlySales.setEnabled(true);
						setEnabled(false);
						submitFlag = false;
					} else {
						try {
							JFrameHourlySalesReport jFrameHourlySalesReport = new JFrameHourlySalesReport(this, graphicsDevice);
							jFrameHourlySalesReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							Constants.logger.error(ex.getMessage(), ex);
							submitFlag = false;
						}
					}
				} else {
					if (saCSAframeCount != 1) {
						try {
							JFrameHourlySalesReport jFrameHourlySalesReport = new JFrameHourlySalesReport(this, graphicsDevice);
							jFrameHourlySalesReport.setVisible(true);
							setVisible(false);

						} catch (Exception ex) {
							Constants.logger.error(ex.getMessage(), ex);
							submitFlag = false;
						}
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Follows the same supervisor flow, also checked against FUNCTION_POS_ReportsMedia. Its catch
	 * blocks log the error only and do not reset submitFlag.
	 */
	private void jButtonPLUMovementActionPerformed(java.awt.event.ActionEvent evt)
	{

		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				if (!saPLUMomentFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(userMgt.getRoleID(), Constants.FUNCTION_POS_ReportsMedia, "6")) {
						saCSAframeCount = 1;
						saPLUMomentFlagCSA = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 21, Integer.parseInt(Constants.FUNCTION_POS_ReportsMedia));
						csa.setVisible(true);
						jButtonPLUMovement.setEnabled(true);
						setEnabled(false);
						submitFlag = false;
					} else {
						try {
							JFramePLUMovementReport jFramePLUMovementReport = new JFramePLUMovementReport(this, graphicsDevice);
							jFramePLUMovementReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							Constants.logger.error("Exception in JFrameMenuReports. ", ex);
						}
					}
				} else {
					if (saCSAframeCount != 1) {
						try {
							JFramePLUMovementReport jFramePLUMovementReport = new JFramePLUMovementReport(this, graphicsDevice);
							jFramePLUMovementReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							Constants.logger.error("Exception in JFrameMenuReports. ", ex);
						}
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Logs the current user out after confirmation and returns to the main login screen. This
	 * handler does not use the resubmit latch.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout()) {
			int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to Logout?", "[POS]System", JOptionPane.OK_CANCEL_OPTION);
			// In JOptionPane, YES_OPTION and OK_OPTION have the same value, so pressing OK
			// confirms. Cancel or closing the dialog leaves the user logged in and this menu open.
			if (answer == JOptionPane.YES_OPTION) {
				// call logout method and flow move to mainlogin screen
				Constants.logger.info(" Current User from Config before logout " + userMgt.getCurrentUser());

				// The user is logged out before the login frame is created, so the login screen
				// never appears while the old session is still active.
				userMgt.logout(userMgt.getCurrentUser());
				GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
				GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
				// The login frame always goes to the first screen device reported by the local
				// graphics environment, whatever device this menu used.
				JFrame JFrameMenu = new JFrameMainLogin(devices[0]);
				// The login frame copies this frame's bounds, so it appears exactly where the menu
				// was.
				JFrameMenu.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
				JFrameMenu.setVisible(true);
				this.dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Follows the same supervisor flow as the special transactions handler, checked against the
	 * department right and tracked by saDepartmentTotalFlag and its marker.
	 */
	private void jButtonReportsDepartmentTotalsActionPerformed(java.awt.event.ActionEvent evt)
	{ 
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				if (!saDepartmentTotalFlag && saCSAframeCount == 0) {
					if (!UserManagement.getInstance().hasDynamicRights(userMgt.getRoleID(), Constants.FUNCTION_POS_ReportsDepartment, "6")) {
						saCSAframeCount = 1;
						saDepartmentTotalFlagCSA = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 21, Integer.parseInt(Constants.FUNCTION_POS_ReportsDepartment));
						csa.setVisible(true);
						jButtonReportsDepartmentTotals.setEnabled(true);
						setEnabled(false);
						submitFlag = false;
					} else {
						try {

							JFrameDeptTotalsReport jFrameDeptTotalsReport = new JFrameDeptTotalsReport(this, graphicsDevice);
							jFrameDeptTotalsReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							// The latch is released before logging, so the button can be pressed
							// again after a failed report window.
							submitFlag = false;
							Constants.logger.error("Exception in JframeMenuReports. ", ex);
						}
					}
				} else {
					if (saCSAframeCount != 1) {
						try {

							JFrameDeptTotalsReport jFrameDeptTotalsReport = new JFrameDeptTotalsReport(this, graphicsDevice);
							jFrameDeptTotalsReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							submitFlag = false;
							Constants.logger.error("Exception in JframeMenuReports. ", ex);
						}
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * <p> prevents data being submitted again and again
	 * 
	 * @return <b>true</b> - success <b>false</b> -failure
	 */
	public boolean preventReSubmit() {
		// Example: with submitFlag false, the first call sets it and returns true. Every later
		// call returns false until some code sets submitFlag back to false.
		if (submitFlag)
			return false;
		else {
			submitFlag = true;
			return true;
		}
	}

	/**
	 * Logs a debug line before any check, so the log entry is written even when the session has
	 * timed out or the click is ignored by the latch.
	 */
	private void jButtonReportsDailySalesActionPerformed(java.awt.event.ActionEvent evt) 
	{
		Constants.logger.debug("Daily Sales Report Performed");
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				if (!saDailySalessummeryFlag && saCSAframeCount == 0) {
					// Rights for this button are checked against the sales-adjustments function,
					// and approval is tracked by saDailySalessummeryFlag and its marker.
					if (!UserManagement.getInstance().hasDynamicRights(userMgt.getRoleID(), Constants.FUNCTION_POS_ReportsSalesAdjustments, "6")) {
						saCSAframeCount = 1;
						saDailySalessummeryFlagCSA = true;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 21, Integer.parseInt(Constants.FUNCTION_POS_ReportsSalesAdjustments));
						csa.setVisible(true); 
						jButtonReportsDailySales.setEnabled(true);
						setEnabled(false);
						submitFlag = false; 
					} else {
						try{
							JFrameSalesnAdjustmentReport jFrameSalesnAdjustmentReport = new JFrameSalesnAdjustmentReport(this, graphicsDevice);
							jFrameSalesnAdjustmentReport.setVisible(true);
							setVisible(false);
						}catch (Exception ex) {
							// The error is logged only, so submitFlag stays set after a failed
							// report window.
							Constants.logger.error("Exception in JFrame MenuReports ", ex);
						}
					}
				} else {
					if (saCSAframeCount != 1) {
						try{
							JFrameSalesnAdjustmentReport jFrameSalesnAdjustmentReport = new JFrameSalesnAdjustmentReport(this, graphicsDevice);
							jFrameSalesnAdjustmentReport.setVisible(true);
							setVisible(false);
						} catch (Exception ex) {
							Constants.logger.error("Exception in JFrame MenuReports ", ex);
						}
					}
				}
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		// Nothing happens unless live support is available at the moment of the click.
		if (Miscellaneous.isLiveSupportAvailable()) {
			// This frame stops being kept on top, so other windows, including any support window,
			// can come in front of it.
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}

	// Resets the report access flags; only the report that asked for supervisor access gets the given status.
	public void setDefaultFlag(boolean saSetFlagStatus) {
		// The count is reset first and unconditionally. The pending-dialog state ends even when no
		// marker is set, in which case none of the six approval flags change.
		saCSAframeCount = 0;
		// The markers are tested in a fixed order: daily sales, department totals, PLU movement,
		// hourly sales, cash balances, special transactions. The first set marker decides which
		// flag receives the status, and the other five are cleared. Example: with only the hourly
		// marker set, true gives saHourlySalesFlag true and the rest false, while false clears all
		// six.
		if (saDailySalessummeryFlagCSA) {
			saDailySalessummeryFlag = saSetFlagStatus;
			saDepartmentTotalFlag = false;
			saPLUMomentFlag = false;
			saHourlySalesFlag = false;
			saCashbalenceFlag = false;
			saSpecialTranFlag = false;
		} else {
			if (saDepartmentTotalFlagCSA) {
				saDailySalessummeryFlag = false;
				saDepartmentTotalFlag = saSetFlagStatus;
				saPLUMomentFlag = false;
				saHourlySalesFlag = false;
				saCashbalenceFlag = false;
				saSpecialTranFlag = false;
			} else {
				if (saPLUMomentFlagCSA) {
					saDailySalessummeryFlag = false;
					saDepartmentTotalFlag = false;
					saPLUMomentFlag = saSetFlagStatus;
					saHourlySalesFlag = false;
					saCashbalenceFlag = false;
					saSpecialTranFlag = false;
				} else {
					if (saHourlySalesFlagCSA) {
						saDailySalessummeryFlag = false;
						saDepartmentTotalFlag = false;
						saPLUMomentFlag = false;
						saHourlySalesFlag = saSetFlagStatus;
						saCashbalenceFlag = false;
						saSpecialTranFlag = false;
					} else {
						if (saCashbalenceFlagCSA) {
							saDailySalessummeryFlag = false;
							saDepartmentTotalFlag = false;
							saPLUMomentFlag = false;
							saHourlySalesFlag = false;
							saCashbalenceFlag = saSetFlagStatus;
							saSpecialTranFlag = false;
						} else {
							if (saSpecialTranFlagCSA) {
								saDailySalessummeryFlag = false;
								saDepartmentTotalFlag = false;
								saPLUMomentFlag = false;
								saHourlySalesFlag = false;
								saCashbalenceFlag = false;
								saSpecialTranFlag = saSetFlagStatus;
							}
						}
					}
				}
			}
		}
	}

    /**
     * These components are created in initComponents and stay null until formFrame has run.
     */
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonCashBalancesReports;
    private javax.swing.JButton jButtonConfiguration;
    private javax.swing.JButton jButtonHourlySales;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonManagement;
    private javax.swing.JButton jButtonPLUMovement;
    private javax.swing.JButton jButtonReportsDailySales;
    private javax.swing.JButton jButtonReportsDepartmentTotals;
    private javax.swing.JButton jButtonSpecialTransactionsReports;
    private javax.swing.JButton jButtonTranasactions;
    private javax.swing.JButton jButtonUtility;
    private javax.swing.JPanel jPanelReports;
    private javax.swing.JButton jButtonInOut;
    private JLabel jLabelMode;
    private JButton jButtonSupport;
   
	/**
	 * Opens the employee clock-in/out screen over this menu. Unlike the other buttons, this menu
	 * stays visible. If the session has timed out, the click does nothing, and the latch is left
	 * set after a successful open.
	 */
	private void jButtonInOutActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame JFrameEmplogin = new JFrameEmpLogin(this, graphicsDevice);
				JFrameEmplogin.setVisible(true);
				// This frame stops being always on top while the login frame is made always on
				// top, so the login frame stays in front of the menu.
				this.setAlwaysOnTop(false);
				JFrameEmplogin.setAlwaysOnTop(true);
				this.setVisible(true);

			}
		}
	}
	
}
