/*
 * Builds the full-screen transactions main menu of the point-of-sale client and routes each button
 * to a sale, refund, exchange, cash pickup, cash payout, customer, prepaid, clock-in or support
 * screen, or to another menu frame. Most handlers follow one path. If the user session has timed
 * out, they go to the re-login screen. Otherwise they pass the inherited submit guard so a double
 * click opens a single frame, check the user's rights, and confirm through AccountTransactions and
 * CashBalance that the bank is open and not yet closed. Only then do they show the target frame
 * and hide or dispose this one. When rights are missing, a supervisor prompt is raised and this
 * frame is disabled; the answer comes back through setFlagValuesForAccess, which records a
 * per-action grant that later clicks on the cash buttons honour. The submit flag, click counter
 * and grant flags are instance state read by several handlers, and most refusal paths reset the
 * submit flag so the button can be pressed again.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.management.JFrameOpenBank;
import com.obvenia.pos.ui.management.JFrameOpenBankDetailed;
import com.obvenia.pos.ui.management.JFrameOpenBankModified;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameCashPayout;
import com.obvenia.pos.ui.transactions.JFrameCashPickup;
import com.obvenia.pos.ui.transactions.JFrameCustomer;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.JFrameRefund;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.StringFormatter;

import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameMenuTransactions extends JFrameParent{
    /**
     * Frame passed to the two-argument constructor; it becomes the parent of each prepaid frame,
     * and stays null when another constructor is used.
     */
    JFrameParent parent = null;

    private static final long serialVersionUID = 7403716010372922713L;


    /**
     * Cached in formFrame from the UserManagement singleton and used by logout; the other handlers
     * call getInstance directly.
     */
    private UserManagement userMgt = null;
    /**
     * Grant flags, set by setFlagValuesForAccess for the action whose supervisor prompt was
     * pending; setting one clears the other two, and while a cash flag is true its button skips
     * its rights check.
     */
    private boolean FlagCashPickUp = false;
    private boolean FlagCashPayout = false;
    private boolean FlagAddCustomer = false;
    /**
     * Markers for which action raised the current supervisor prompt, so setFlagValuesForAccess
     * knows which grant flag receives the answer.
     */
    private boolean CalledFlagCashPickUp = false;
    private boolean CalledFlagCashPayout = false;
    private boolean CalledFlagAddCustomer = false;
    /**
     * Zero when no supervisor prompt is pending, one after a prompt is raised, and reset to zero
     * by setFlagValuesForAccess; while it is one, the flag-gated buttons start no new rights
     * check.
     */
    private int FrameClickCount = 0;
    public static final Logger _logger = LoggerFactory
    .getLogger(JFrameMenuTransactions.class);

    /**
     * Receives the supervisor answer in setFlagValuesForAccess when the open-bank marker is the
     * one set.
     */
    private boolean FlagOpenBank = false;
    private boolean CalledFalgOpenBank = false;
    /**
     * Static, so shared by every instance; OpenBankFrames shows an open-bank screen only while it
     * is true.
     */
    public static boolean openBankByCSA = false;
    /**
     * Set to true as soon as the exchange-sale button is pressed, whatever the outcome, and
     * writable through setfromSaleTransaction.
     */
    public boolean fromSaleTransaction = false;
    /**
     * Prepaid frame last opened from this menu, kept so the next press can dispose it before
     * building a new one.
     */
    JFramePrepay jFramePrepay;

    /** Creates new form JFrameMenuTransactions */
    public JFrameMenuTransactions() {


    }

    /**
     * Keeps parentObj so prepaid frames opened from this menu get it as their parent, then builds
     * the window through formFrame.
     */
    public JFrameMenuTransactions(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
    	parent = parentObj;
    	formFrame();
    }

    /**
     * Builds the window without a parent, so prepaid frames opened from this instance receive a
     * null parent.
     */
    public JFrameMenuTransactions(GraphicsDevice graphicsDevice) {

       formFrame();

    }

    /**
     * Order matters here. initComponents must create jPanelTransaction before
     * wrapInBackgroundImage wraps it with the background image, and that wrapper then replaces the
     * content pane initComponents filled. The user-management singleton is fetched last, once the
     * window exists.
     */
    public void formFrame() {

        initComponents();
        setWindowFull(graphicsDevice);// superclass method to adjust the size of window and attributes.
			setContentPane(wrapInBackgroundImage(jPanelTransaction,
                new ImageIcon("res/images/transaction_mainmenu_new.jpg")));
        userMgt = UserManagement.getInstance();
    }

    /**
     * Places every control with absolute pixel bounds on a null-layout panel sized 1024 by 768 and
     * gives each button an action listener that forwards to its handler. The function keys are
     * bound to the panel once all buttons exist.
     */
    private void initComponents() {/*GEN-BEGIN:initComponents*/
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        // //GEN-BEGIN:initComponents
        jPanelTransaction = new javax.swing.JPanel();
        jButtonSalesNormal = new javax.swing.JButton();
        jButtonRefundSales = new javax.swing.JButton();
        jButtonExchangeSale = new javax.swing.JButton();
        jButtonSalesCashPickup = new javax.swing.JButton();
        jButtonSalesCashPayout = new javax.swing.JButton();
        jButtonAddCustomer = new javax.swing.JButton();
        jButtonPrepay = new javax.swing.JButton();
        jButtonReports = new javax.swing.JButton();
        jButtonManagement = new javax.swing.JButton();
        jButtonUtility = new javax.swing.JButton();
        jButtonConfiguration = new javax.swing.JButton();
        jButton1 = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();

        jButtonInOut =new javax.swing.JButton();
        jLabelMode = new javax.swing.JLabel();

        /* Live Support */
        jButtonSupport = new javax.swing.JButton();

        // With no layout manager, the setBounds call after each add decides where that control
        // appears; moving a button means changing its four numbers.
        getContentPane().setLayout(null);

        // Closing the window from its title bar does nothing, so the user leaves through logout or
        // a navigation button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Menu Transactions");
        setResizable(false);
        jPanelTransaction.setLayout(null);
		//Show the training mode label
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
	        // The label is added only when the mode equals "training" ignoring case; a null mode
	        // leaves it out.
	        jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
	        jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
	        jLabelMode.setText("Training Mode");
	        jPanelTransaction.add(jLabelMode);
	        jLabelMode.setBounds(900,190,200,45);
        }
        jPanelTransaction.setBorder(javax.swing.BorderFactory
                .createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        
        ImageIcon normSalesIcon = new ImageIcon(
                "res/images/tran_normalsale_but.jpg");
        jButtonSalesNormal.setIcon(normSalesIcon);
        jButtonSalesNormal.setFont(new Font("Arial", 1, 18));
        jButtonSalesNormal.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonSalesNormal.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonSalesNormalActionPerformed(evt);
                    }
                });

        jButtonSalesNormal.setBounds(387, 248, 183, 56);

        /* Refund Sale */
        ImageIcon refundSalesIcon = new ImageIcon(
                "res/images/tran_refundsale_but.jpg");
        jButtonRefundSales.setIcon(refundSalesIcon);
        jButtonRefundSales.setFont(new Font("Arial", 1, 18));
        jButtonRefundSales.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonRefundSales.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonRefundSalesActionPerformed(evt);
                    }
                });

        jButtonRefundSales.setBounds(387, 321, 183, 56);
        
        
        
        
        /* Add clockinout icon */
        ImageIcon IconInOut = new javax.swing.ImageIcon("res/images/clockinout_but.jpg");
        jButtonInOut.setIcon(IconInOut);
		jButtonInOut.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonInOut.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonInOut.addActionListener(new java.awt.event.ActionListener() {
               public void actionPerformed(ActionEvent evt) {
				   jButtonInOutActionPerformed(evt);}
        });
        jPanelTransaction.add(jButtonInOut);
		jButtonInOut.setBounds(215,83, 100,59);

        ImageIcon cashpuSalesIcon = new ImageIcon(
                "res/images/tran_cashpickup_but.jpg");

        jButtonSalesCashPickup.setIcon(cashpuSalesIcon);
        jButtonSalesCashPickup.setFont(new Font("Arial", 1, 18));
        jButtonSalesCashPickup.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonSalesCashPickup.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonSalesCashPickupActionPerformed(evt);
                    }
                });

        jPanelTransaction.add(jButtonSalesCashPickup);
        jButtonSalesCashPickup.setBounds(387, 321, 183, 56);

        ImageIcon cashpoSalesIcon = new ImageIcon(
                "res/images/tran_cashpayout_but_new.jpg");
        jButtonSalesCashPayout.setIcon(cashpoSalesIcon);
        jButtonSalesCashPayout.setFont(new Font("Arial", 1, 18));
        jButtonSalesCashPayout.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonSalesCashPayout.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonSalesCashPayoutActionPerformed(evt);
                    }
                });

        jPanelTransaction.add(jButtonSalesCashPayout);
        jButtonSalesCashPayout.setBounds(387, 395, 183, 56);

        ImageIcon customerIcon = new ImageIcon(
                "res/images/trans_customer_but.jpg");
        jButtonAddCustomer.setIcon(customerIcon);
        jButtonAddCustomer.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonAddCustomer.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonAddCustomer.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonAddCustomerActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonAddCustomer);
        jButtonAddCustomer.setBounds(387, 460, 183, 56);

        ImageIcon preapidIcon = new ImageIcon(
                "res/images/trans_prepaid_but.jpg");
        jButtonPrepay.setIcon(preapidIcon);
        jButtonPrepay.setFont(new Font("Arial", 1, 18));
        jButtonPrepay.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonPrepay.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonPrepayActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonPrepay);
        jButtonPrepay.setBounds(387, 525, 183, 56);

        /* Exchange sale icon */
        ImageIcon exchangeSalesIcon = new ImageIcon(
                "res/images/trans_sales_but.jpg");
        jButtonExchangeSale.setIcon(exchangeSalesIcon);
        jButtonExchangeSale.setFont(new Font("Arial", 1, 18));
        jButtonExchangeSale.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonExchangeSale.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonExchangeSaleActionPerformed(evt);
                    }
                });

        jPanelTransaction.add(jButtonExchangeSale);
        jButtonExchangeSale.setBounds(387, 248, 183, 56);

        ImageIcon reportsIcon = new ImageIcon("res/images/report_but.jpg");
        jButtonReports.setIcon(reportsIcon);
        jButtonReports.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonReports.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonReports.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonReportsActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonReports);
        jButtonReports.setBounds(731, 83, 102, 59);

        ImageIcon manageIcon = new ImageIcon("res/images/management_but.jpg");
        jButtonManagement.setIcon(manageIcon);
        jButtonManagement.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonManagement.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonManagement.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonManagementActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonManagement);
        jButtonManagement.setBounds(457, 83, 138, 59);

        ImageIcon utilityIcon = new ImageIcon("res/images/utilities_but.jpg");
        jButtonUtility.setIcon(utilityIcon);
        jButtonUtility.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonUtility.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonUtility.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonUtilityActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonUtility);
        jButtonUtility.setBounds(832, 85, 104, 59);

        ImageIcon theIcon = new ImageIcon("res/images/config_but.jpg");
        jButtonConfiguration.setIcon(theIcon);
        jButtonConfiguration.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonConfiguration.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonConfiguration
                .addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonConfigurationActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonConfiguration);
        jButtonConfiguration.setBounds(318, 85, 139, 59);

        ImageIcon logoutIcon = new ImageIcon(
                "res/images/logout_withname_but.jpg");
        jButton1.setIcon(logoutIcon);
        jButton1.setFont(new java.awt.Font("Arial", 1, 14));
        jButton1.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButton1ActionPerformed(evt);
                    }
                });

        jPanelTransaction.add(jButton1);
        jButton1.setBounds(819, 553, 97, 87);

        /* Live Support */
        ImageIcon supportIcon = null;
        // The support icon is chosen once, when the menu is built, from whether live support is
        // available then; the click handler checks availability again.
        if(Miscellaneous.isLiveSupportAvailable()){
        	supportIcon = new ImageIcon("res/images/Chat_icon_new.jpg");
        }else{
        	supportIcon = new ImageIcon("res/images/ls_b_off.jpg");
        }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(new EmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonjButtonSupportActionPerformed(evt);
                    }
                });
        jPanelTransaction.add(jButtonSupport);
        jButtonSupport.setBounds(120,450,80, 90);

        ImageIcon logoIcon = new ImageIcon(
        "images/MerchantLogo.jpg");
		if(logoIcon != null){
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);

        jPanelTransaction.add(jButtonLogo);
        jButtonLogo.setBounds(113,174,110,110);

        getContentPane().add(jPanelTransaction);
        jPanelTransaction.setBounds(0, 0, 1024, 768);
        // Hands the finished panel and this frame to FunctionKeySetting.setActions after all
        // buttons are created.
        FunctionKeySetting.setActions(jPanelTransaction, this,graphicsDevice);

        // pack sizes the window from its content, and setWindowFull in formFrame then adjusts it.
        pack();
        // //GEN-END:initComponents
        // </editor-fold>
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Opens the utilities menu with this frame as its parent and disposes this one. A second click
     * arriving before disposal is dropped by preventReSubmit. With an expired session, the
     * re-login screen is shown instead and this menu is disposed.
     */
    private void jButtonUtilityActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButtonUtilityActionPerformed

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                JFrame jFrameMenuUtilities = new JFrameMenuUtils(this,graphicsDevice);
                jFrameMenuUtilities.setVisible(true);
                dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }// GEN-LAST:event_jButtonUtilityActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {

        // showConfirmDialog returns 0, the OK option, only for OK; cancelling or closing the
        // dialog leaves the user logged in and this menu open.
        int answer = JOptionPane.showConfirmDialog(this,
                "Are you sure you want to Logout?", "[POS]System",
                JOptionPane.OK_CANCEL_OPTION);

        if (answer == 0) {
        	Constants.logger.info(" Current User from Config before logout " + userMgt.getCurrentUser());

            // The current user is logged out before the login frame is built.
            userMgt.logout(userMgt.getCurrentUser());

        JFrame JFrameMenu = null;

        JFrameMenu = new JFrameMainLogin(graphicsDevice);

        // The login frame takes this menu's position and size so the screen does not jump.
        JFrameMenu.setBounds(getBounds().x, getBounds().y, getBounds().width,  getBounds().height);

        JFrameMenu.setVisible(true);
        dispose();
        }
    }

    /**
     * Same pattern as the other menu buttons: when the session is still valid and the guard
     * passes, a new reports menu is shown and this one disposed.
     */
    private void jButtonReportsActionPerformed(ActionEvent evt) {
    	
        if(!UserManagement.getInstance().sessionTimedout()){
			if (preventReSubmit()) {	
			        JFrame jFrameMenuReports = new JFrameMenuReports(graphicsDevice);
			        jFrameMenuReports.setVisible(true);
			        dispose();
			}
		
		}else{
			  UserManagement.getInstance().reLoginScreen();
			  dispose(); 
		}
    }

    /**
     * Opens the management menu after the session check and submit guard, then disposes this menu.
     */
    private void jButtonManagementActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                JFrame jFrameMenuManagement = new JFrameMenuManagement(graphicsDevice);
                jFrameMenuManagement.setVisible(true);
                dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Opens the configuration menu after the session check and submit guard, then disposes this
     * menu.
     */
    private void jButtonConfigurationActionPerformed(ActionEvent evt) {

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

    /**
     * Opens the cash payout screen. The first branch runs while no grant is held and no prompt is
     * pending. Without the dynamic right, it raises the supervisor prompt; with it, it checks the
     * bank. A null list from isOpenBank means the bank has not been opened, and an open but
     * already closed bank is also refused. Either refusal shows a message and resets submitFlag.
     */
    public void jButtonSalesCashPayoutActionPerformed(ActionEvent evt) {

    	_logger.debug(" Normal Sale Button Clicked");

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {

            if (!FlagCashPayout && FrameClickCount == 0) {

                if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_TransactionsCashPayout,"6")) {
                    FrameClickCount = 1;
                    // Remembered so that setFlagValuesForAccess stores the supervisor's answer in
                    // FlagCashPayout.
                    CalledFlagCashPayout = true;

            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(
                    this, 14,Integer.parseInt(Constants.FUNCTION_POS_TransactionsCashPayout) );

            csa.setVisible(true);

            jButtonSalesCashPayout.setEnabled(true);
            submitFlag = false;
            // This menu is disabled while the supervisor prompt is up, and submitFlag was reset
            // just above so the next click gets through preventReSubmit.
            this.setEnabled(false);
        } else {

        	_logger.debug(" Checking for bank closed");
            /* Check for bank opened or not */
            AccountTransactions transactionObj = new AccountTransactions();
            ArrayList dataList = transactionObj.isOpenBank();

            // A non-null list is needed before the closed check makes sense, because a bank that
            // was never opened cannot be closed.
            if (dataList != null) {
            	_logger.debug(" bank closed");
                /* Check for bank is closed or not */
                if (isBankClosed() == true) {
                    JOptionPane.showMessageDialog(this,
                            "Sorry! Bank is already closed ");

                    submitFlag = false;
                } else {
                    JFrame jFrameFormCashPayout = new JFrameCashPayout(this,graphicsDevice);
                    jFrameFormCashPayout.setVisible(true);
                    // The menu is only hidden, not disposed, so this instance and its flags remain
                    // while the payout frame is open.
                    this.setVisible(false);
                }

            } else {
            	_logger.debug(" open bank");
                JOptionPane.showMessageDialog(this,
                        "Please Open Bank First.");

                submitFlag = false;
            }
        }

            } else {
                // Reached when a grant is held or a prompt is pending. For example, after
                // setFlagValuesForAccess(true) following a payout prompt, FlagCashPayout is true
                // and FrameClickCount is 0. This branch then runs the bank checks and opens the
                // payout frame without asking for rights again. While the count is 1, the click
                // does nothing.
                if (FrameClickCount != 1) {
                	_logger.debug(" open bank else");

                    /* Check for bank opened or not */
                    AccountTransactions transactionObj = new AccountTransactions();
                    ArrayList dataList = transactionObj.isOpenBank();

                    if (dataList != null) {

                        /* Check for bank is closed or not */
                        if (isBankClosed() == true) {
                        	_logger.debug(" close bank else");
                            JOptionPane.showMessageDialog(this,
                                    "Sorry! Bank is already closed ");

                            submitFlag = false;
                        } else {
                            JFrame jFrameFormCashPayout = new JFrameCashPayout(this,graphicsDevice);
                            jFrameFormCashPayout.setVisible(true);
                            this.setVisible(false);
                        }

                    } else {
                        JOptionPane.showMessageDialog(this,
                                "Please Open Bank First.");

                        // Unlike the first branch, an unopened bank here leads straight to the
                        // simple open-bank frame, loaded with formLoad before it is shown, and
                        // this menu is disposed.
                        JFrameOpenBank jFrameFormOpenBank = new JFrameOpenBank(this,graphicsDevice);
                        jFrameFormOpenBank.formLoad();
                        jFrameFormOpenBank.setVisible(true);
                        this.dispose();

                        submitFlag = false;
                    }

                }

            }// End of else FlagCashPayout
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Opens the customer screen, tagged with this menu's class name as its form name, when the
     * user holds the dynamic right; otherwise it raises the supervisor prompt as the cash buttons
     * do. The screen opens only from the branch taken when no customer grant is held and no prompt
     * is pending.
     */
    public void jButtonAddCustomerActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {

                if (!FlagAddCustomer && FrameClickCount == 0) {

                    if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_NSAddCustomer,"6")) {
                        FrameClickCount = 1;
                        CalledFlagAddCustomer = true;

                        ConfirmSupervisorAccess csa = new  ConfirmSupervisorAccess(this, 14,Integer.parseInt(Constants.FUNCTION_POS_NSAddCustomer));

                    csa.setVisible(true);
                    jButtonAddCustomer.setEnabled(true);
                    submitFlag = false;
                    this.setEnabled(false);

                } else {

                    JFrameCustomer jFrameCustomer = new JFrameCustomer(this,graphicsDevice);
                    jFrameCustomer.setFormName("JFrameMenuTransactions");

                    this.setVisible(false);
                    jFrameCustomer.setVisible(true);
                }
                }

            }// End of If preventReSubmit
            else { // If Cancel By Control
                if (FrameClickCount == 1) {

                }
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Opens the prepaid payment window without the submit guard; repeated presses are handled by
     * replacement instead. Any earlier window is hidden, emptied and disposed before a fresh one
     * is made. The window is 810 by 510 pixels, placed at this menu's top-left corner, and this
     * menu stays visible behind it.
     */
    public void jButtonPrepayActionPerformed(ActionEvent evt) {

            if (!UserManagement.getInstance().sessionTimedout()) {

                /* Show Prepaid Payment Screen */
                if(jFramePrepay != null) {
        			jFramePrepay.setVisible(false);
        			jFramePrepay.removeAll();
        			jFramePrepay.dispose();
        			jFramePrepay=null;
        			jFramePrepay = new JFramePrepay(parent,graphicsDevice);

        	        jFramePrepay.setTitle("[POS System] Prepaid Payment ");
        	        jFramePrepay.setSize(810,510);
        	        jFramePrepay.setVisible(true);
        	        jFramePrepay.setLocation(this.getBounds().x, this.getBounds().y);



        		}else {
        			jFramePrepay = new JFramePrepay(parent,graphicsDevice);

        			jFramePrepay.setTitle("[POS System] Prepaid Payment ");
        	        jFramePrepay.setSize(810,510);
        	        jFramePrepay.setVisible(true);
        	        jFramePrepay.setLocation(this.getBounds().x, this.getBounds().y);

        		}
            	// JFrameParent's static fields now point to the prepaid window as the current
            	// popup and to this menu as the frame beneath it, for any code that reads them.
            	JFrameParent.popupFrame=jFramePrepay;
            	JFrameParent.secPopupFrame=this;
            } else {
                UserManagement.getInstance().reLoginScreen();
                dispose();
            }

    }

    /**
     * Writes one message to the customer pole display and is queued on the event thread. The
     * display object's lock keeps two writers on the same object from interleaving a clear with a
     * write, and nothing is written when no pole is present.
     */
    class PoleDevicePrint implements Runnable {
    	CustomerPoleDisplay cp=null;
    	String message;
    	public PoleDevicePrint(CustomerPoleDisplay cp, String message){
    		this.cp=cp;
    		this.message=message;
    	}

		public void run() {
			synchronized (cp) {
			  if (cp != null && cp.isPolePresent()) {
			    cp.clearDisplay();
			    cp.writeCustomerPoleDisplay(message);
			  } }
		}
    }

    // Sales transaction button action.
    public void jButtonExchangeSaleActionPerformed(ActionEvent evt) {

	 _logger.info("Sales Transaction Button Clicked");

	 // Registered as the secondary popup frame, and the sale flag set, before the session check,
	 // so both change even when the click is refused.
	 JFrameParent.secPopupFrame=this;
	 boolean poleDisplayFlag = false;
	 fromSaleTransaction = true;

	    if (!UserManagement.getInstance().sessionTimedout()) {
	        if (preventReSubmit()) {

	        // No grant flag is consulted here, so every press without the dynamic right raises a
	        // new supervisor prompt. It sets the count to 1 and the payout marker, so a later
	        // setFlagValuesForAccess(true) sets FlagCashPayout.
	        if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_TransactionsNormalSale, "6")) {
				FrameClickCount = 1;
	            CalledFlagCashPayout = true;
	
	            ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 14, Integer.parseInt(Constants.FUNCTION_POS_TransactionsNormalSale));
	            csa.setVisible(true);
				submitFlag = false;
				this.setEnabled(false);
			}else {

			    /* Check for bank opened or not */
			    AccountTransactions transactionObj = new AccountTransactions();
			    ArrayList dataList = transactionObj.isOpenBank();

			    if (dataList != null) {

					/* Check for bank is closed or not */
			        if (isBankClosed() == true) {
			        	JOptionPane.showMessageDialog(this,"Sorry! Bank is already closed ");
			        	Constants.logger.debug(" Frame :: Open Bank ");
						// A closed bank is reported and then handed to
						// JFrameMenuManagement.ValidateOpenBank with this frame; the unopened-bank
						// message below is followed by the same call.
						JFrameMenuManagement frameMenuManagement = new JFrameMenuManagement(graphicsDevice);
						frameMenuManagement.ValidateOpenBank(this, 14);
                        submitFlag = false;
                    } else {
	
	                    JFrame jFrameExchangeSale = new JFrameExchangeSale(this,graphicsDevice);
	                    jFrameExchangeSale.setVisible(true);
	                    this.setVisible(false);
	                    // Only a successful opening of the exchange sale frame lets the pole
	                    // display show the welcome text.
	                    poleDisplayFlag = true;
	                }

			    } else {
					JOptionPane.showMessageDialog(this, "Please Open Bank First.");
                                        JFrameMenuManagement frameMenuManagement = new JFrameMenuManagement(graphicsDevice);
                                        frameMenuManagement.ValidateOpenBank(this, 14);

                     
			    }

			}
	
	        }// End Of Prevent Submit
	
	    } else { // sessionTimedout
	        UserManagement.getInstance().reLoginScreen();
	        dispose();
	    }
	    
	    // Show the store welcome message on the customer pole.
	    _logger.debug("showing store name as welcome note");
	    // A new CustomerPoleDisplay is made for each sale. The welcome text is built from the
	    // store name and passed with 20 to StringFormatter, then queued with invokeLater so this
	    // handler returns before the pole is written.
	    if(poleDisplayFlag){
	    	 CustomerPoleDisplay cp=new CustomerPoleDisplay();
	     	EventQueue.invokeLater(new PoleDevicePrint(cp, StringFormatter.
                     getFormattedStringForWelcomeMessage("Welcome to "+UserManagement.getStoreName()+" !!", 20)));
	    }
	    _logger.debug("showing welcome note in customer pole completed");
        }

    /**
     * Mirrors the cash payout handler, using the pickup right, FlagCashPickUp and the pickup
     * frame. In the grant branch, an unopened bank only shows a message instead of opening the
     * open-bank frame.
     */
    public void jButtonSalesCashPickupActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {

            if (!FlagCashPickUp && FrameClickCount == 0) {
                if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),Constants.FUNCTION_POS_TransactionsCashPickup,"6")) {
                    FrameClickCount = 1;
                    // Remembered so that setFlagValuesForAccess stores the supervisor's answer in
                    // FlagCashPickUp.
                    CalledFlagCashPickUp = true;
            ConfirmSupervisorAccess csa = new  ConfirmSupervisorAccess(
                    this, 14,Integer.parseInt(Constants.FUNCTION_POS_TransactionsCashPickup) );
            csa.setVisible(true);
            jButtonSalesCashPickup.setEnabled(true);
            submitFlag = false;
            this.setEnabled(false);
        } else {

            /* Check for bank opened or not */
            AccountTransactions transactionObj = new AccountTransactions();
            ArrayList dataList = transactionObj.isOpenBank();

            if (dataList != null) {

                /* Check for bank is closed or not */
                if (isBankClosed() == true) {
                    JOptionPane.showMessageDialog(this,
                            "Sorry! Bank is already closed ");

                    submitFlag = false;
                } else {
                    JFrame jFrameFormCashPickup = new JFrameCashPickup(this,graphicsDevice);
                    jFrameFormCashPickup.setVisible(true);
                    this.setVisible(false);

                }

            } else {
                JOptionPane.showMessageDialog(this,
                        "Please Open Bank First.");
                submitFlag = false;
            }
        }

            } else {
                // Reached with a pickup grant held or a prompt pending; a count of 1 means the
                // prompt is still open and the click is ignored.
                if (FrameClickCount != 1) {

                    /* Check for bank opened or not */
                    AccountTransactions transactionObj = new AccountTransactions();
                    ArrayList dataList = transactionObj.isOpenBank();

                    if (dataList != null) {

                        /* Check for bank is closed or not */
                        if (isBankClosed() == true) {
                            JOptionPane.showMessageDialog(this,
                                    "Sorry! Bank is already closed ");

                            submitFlag = false;
                        } else {
                            JFrame jFrameFormCashPickup = new JFrameCashPickup(this,graphicsDevice);
                            jFrameFormCashPickup.setVisible(true);
                            this.setVisible(false);
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Please Open Bank First.");
                        submitFlag = false;
                    }

                }

            } // End of else ( FlagCashPickUp )
            }
        } else { // sessionTimedout
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }

    }

    /**
     * Test-and-set on the inherited submitFlag: the first call returns true and sets the flag, and
     * later calls return false until a handler resets it. For example, a double click on Reports
     * opens one reports menu, because the second event finds submitFlag already true. Refusal
     * paths in the handlers set it back to false.
     */
    public boolean preventReSubmit() {

        if (submitFlag) {
            return false;
        } else {
            submitFlag = true;
            return true;
        }
    }

    private void jButtonSalesNormalActionPerformed(ActionEvent evt) {

    	// Dropping always-on-top first lets the message dialogs and the sale frame appear above
    	// this menu rather than beneath it.
    	setAlwaysOnTop(false);

    	_logger.debug(" Normal Sale Button Clicked");
    	
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {

            // Normal sale uses the static access check with no supervisor prompt; missing rights
            // only show the no-rights message and reopen the guard.
            if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_TransactionsNormalSale, "3")) {

                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;

            } else {
            	_logger.debug(" Checking for bank closed");
                /* Check for bank opened or not */
                AccountTransactions transactionObj = new AccountTransactions();
                ArrayList dataList = transactionObj.isOpenBank();

                if (dataList != null) {
                	_logger.debug(" bank closed");
                    /* Check for bank is closed or not */
                    if (isBankClosed() == true) {
                        JOptionPane.showMessageDialog(this,
                                "Sorry! Bank is already closed ");
                        submitFlag = false;
                    } else {
                    	_logger.debug("Frame :: FormNormalSale");
                        // This menu is passed to the sale frame and only hidden, so this instance
                        // stays alive during the sale.
                        JFrame jFrameFormNormalSale = new JFrameNormalSale(this,graphicsDevice);
                        jFrameFormNormalSale.setVisible(true);
                        this.setVisible(false);

                    }

                } else {
                	_logger.debug(" open bank");
                    JOptionPane.showMessageDialog(this,
                            "Please Open Bank First.");

                    submitFlag = false;
                }
            }
            }// End Of Prevent Submit
        } else { // sessionTimedout
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Refund checks the normal-sale function rights, then makes the same open and closed bank
     * checks before opening the refund frame and hiding this menu.
     */
    private void jButtonRefundSalesActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
            if (!UserManagement.getInstance().checkAccessRights(Constants.FUNCTION_POS_TransactionsNormalSale, "3")) {

                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                submitFlag = false;

            } else {
                /* Check for bank opened or not */
                AccountTransactions transactionObj = new AccountTransactions();
                ArrayList dataList = transactionObj.isOpenBank();

                if (dataList != null) {

                    /* Check for bank is closed or not */
                    if (isBankClosed() == true) {
                        JOptionPane.showMessageDialog(this, "Sorry! Bank is already closed ");

                        submitFlag = false;
                    } else {

                        JFrame jFrameFormRefundSale = new JFrameRefund(this,graphicsDevice);
                        jFrameFormRefundSale.setVisible(true);
                        this.setVisible(false);

                    }

                } else {
                    JOptionPane.showMessageDialog(this,
                            "Please Open Bank First.");

                    submitFlag = false;
                }
            }

            }// End Of PreventSubmit
        } else { // sessionTimedout
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Records a supervisor decision for whichever action raised the prompt, checking the markers
     * in the order pickup, payout, customer, open bank. The chosen cash or customer flag gets
     * fValue and the other two are cleared, and FrameClickCount returns to 0 so the buttons react
     * again. For example, after a payout prompt, setFlagValuesForAccess(false) leaves
     * FlagCashPayout false and the count 0, so the next click asks for rights again.
     */
    public void setFlagValuesForAccess(boolean fValue) {
        FrameClickCount = 0;

        if (CalledFlagCashPickUp) {

            FlagCashPickUp = fValue;
            FlagCashPayout = false;
            FlagAddCustomer = false;
        } else if (CalledFlagCashPayout) {
            FlagCashPickUp = false;
            FlagCashPayout = fValue;
            FlagAddCustomer = false;
        } else if (CalledFlagAddCustomer) {
            FlagCashPickUp = false;
            FlagCashPayout = false;
            FlagAddCustomer = fValue;
            CalledFlagAddCustomer = false;
        } else if (CalledFalgOpenBank) {
            FlagOpenBank = fValue;
        }

        // The pickup and payout markers are cleared on every call, whichever branch ran.
        CalledFlagCashPayout = false;
        CalledFlagCashPickUp = false;

    }

    // ///CHECK FOR BANK CLOSING
    public boolean isBankClosed() {

        // Each call makes a new CashBalance and asks isBankClosedNow, so the answer reflects the
        // moment of the click; the result is logged before it is returned.
        CashBalance cbObj = new CashBalance();
        boolean _result = cbObj.isBankClosedNow();
        Constants.logger.debug("Is bank closed :"+ _result);
        return _result;

    }

    public void setfromSaleTransaction(boolean value) {
        fromSaleTransaction = value;
    }

    // clock in/clock out
	 private void jButtonInOutActionPerformed(ActionEvent evt){

		 // Shows the clock-in screen from JFrameEmpLogin.getInstance over this menu's bounds. It
		 // forces that screen on top while this menu drops its own always-on-top and stays visible
		 // behind it.
		 if (!UserManagement.getInstance().sessionTimedout()) {
	            if (preventReSubmit()) {

			/* Show Clock In/Clock Out Screen */
			JFrame lemplogin = JFrameEmpLogin.getInstance(this,graphicsDevice);

            lemplogin.setBounds(getBounds().x, getBounds().y, getBounds().width,  getBounds().height);
			lemplogin.setVisible(true);
			
			// TO BRING clockin frame in front of other frames
            this.setAlwaysOnTop(false);
            lemplogin.setAlwaysOnTop(true);
			this.setVisible(true);
	            }
		 }

	 }
    // Live Support
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {

    	// The support chooser is created only when live support is available at the time of the
    	// click, and this menu first gives up always-on-top so the chooser can appear above it.
    	if(Miscellaneous.isLiveSupportAvailable()){
    		this.setAlwaysOnTop(false);
    		new SupportTypeSelection();
    	    }

	 }

	/**
	 * Left empty, so this menu sets no particular focus.
	 */
	public void setCustomFocus() {
		
	}

	/**
	 * Shows the open-bank screen chosen by Constants.OPEN_BANK_MODE, but only while openBankByCSA
	 * is true. "3" gives the detailed form, "2" the modified one, and any other value, such as
	 * "1", the simple one. Each form is loaded with formLoad before it is shown, and this menu is
	 * hidden afterward.
	 */
	public void OpenBankFrames(){

		if(openBankByCSA)
		{
	        JFrame jFrameFormOpenBank = null;
	        if (Constants.OPEN_BANK_MODE.equals("3")) {
	            Constants.logger.debug("Open bank mode :: Detailed");
	            jFrameFormOpenBank = new JFrameOpenBankDetailed(this,graphicsDevice);
	            ((JFrameOpenBankDetailed)jFrameFormOpenBank).formLoad();
	            jFrameFormOpenBank.setVisible(true);

	        } else if (Constants.OPEN_BANK_MODE.equals("2")) {
	            Constants.logger.debug("Open bank mode :: Modified");
	            jFrameFormOpenBank = new JFrameOpenBankModified(this,graphicsDevice);
	            ((JFrameOpenBankModified)jFrameFormOpenBank).formLoad();
	            jFrameFormOpenBank.setVisible(true);

	        } else {
	        	Constants.logger.debug("Open bank mode :: Simple");
	            jFrameFormOpenBank = new JFrameOpenBank(this,graphicsDevice);
	            ((JFrameOpenBank)jFrameFormOpenBank).formLoad();
	            jFrameFormOpenBank.setVisible(true);
	        }

	        // Hide this menu while the open bank frame is shown
	        this.setVisible(false);
		}

	}

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;

    /**
     * Clock-in and clock-out button, placed in the top row next to configuration.
     */
    private javax.swing.JButton jButtonInOut;
    /**
     * Created for every menu but added to the panel only in training mode.
     */
    private javax.swing.JLabel jLabelMode;

    private javax.swing.JButton jButtonConfiguration;
    /**
     * Shows the merchant logo; its border is not painted and it has no action listener.
     */
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonManagement;
    private javax.swing.JButton jButtonReports;
    private javax.swing.JButton jButtonSalesCashPayout;
    private javax.swing.JButton jButtonAddCustomer;
    private javax.swing.JButton jButtonSalesCashPickup;
    private javax.swing.JButton jButtonSalesNormal;
    private javax.swing.JButton jButtonRefundSales;
    private javax.swing.JButton jButtonUtility;
    private javax.swing.JPanel jPanelTransaction;

    /* Live support */
    private javax.swing.JButton jButtonSupport;

    private javax.swing.JButton jButtonExchangeSale;

    /**
     * Prepaid button, the lowest button in the centre column.
     */
    private javax.swing.JButton jButtonPrepay;
    // End of variables declaration//GEN-END:variables
}
