/*
 * Builds a full-screen utilities menu as a panel of image buttons with a null layout, and gives
 * each button a handler. Most handlers first check for an expired session, which sends the user to
 * re-login and disposes this frame. Next, preventReSubmit uses the inherited submitFlag to block
 * repeat clicks. The guarded utilities (backup, restore, transfer, store order, inventory
 * adjustment, barcode configuration and merchandise receiving) check dynamic rights first. When
 * the user lacks the right, the handler marks which button asked, sets FrameClickCount to 1,
 * disables this frame and opens ConfirmSupervisorAccess; a later setFlagValuesForAccess call
 * stores the outcome so the next click can open the screen directly. Navigation buttons open
 * another menu and dispose this frame, and transaction sync runs on a worker thread with a
 * progress display.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BackupLogTableHandler;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.utilities.JFrameBackup;
import com.obvenia.pos.ui.utilities.JFrameBarcodeConfig;
import com.obvenia.pos.ui.utilities.JFrameInitiateAdjustment;
import com.obvenia.pos.ui.utilities.JFrameMerchandiseReceiving;
import com.obvenia.pos.ui.utilities.JFrameRegisterConsolidation;
import com.obvenia.pos.ui.utilities.JFrameRestore;
import com.obvenia.pos.ui.utilities.JFrameSTOCreate;
import com.obvenia.pos.ui.utilities.JFrameSyncMasterTableData;
import com.obvenia.pos.ui.utilities.JFrameTransfer;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * The Class JFrameMenuUtils.
 * 
 */
@SuppressWarnings("static-access")
public class JFrameMenuUtils extends JFrameParent {

	private static final long							serialVersionUID				= 7403716010372922714L;

	private String										strConfigFilePath				= "system/system.properties";
	
	/**
	 * Assigned only by the two-argument constructor, after the form is built; the other
	 * constructors leave it null.
	 */
	JFrame												parent							= null;

	/**
	 * Cached UserManagement singleton, assigned at the end of formFrame; the logout and register
	 * consolidation handlers read it, so it stays null when the no-argument constructor is used
	 * and formFrame is never called.
	 */
	private UserManagement								userMgt							= null;
	
	/**
	 * Grant flags, one per guarded button: once setFlagValuesForAccess stores true in one of them,
	 * that button's handler skips the rights check and opens its screen on the next click.
	 */
	private boolean										FlagjButtonUtilsBackup			= false;
	
	private boolean										FlagjButtonUtilsRestore			= false;
	
	private boolean										FlagjButtonUtilsTransfer		= false;
	
	private boolean										FlagjButtonUtilsCreateSTO		= false;
	
	private boolean										FlagjButtonUtilsInvIntiateAdj	= false;
	
	private boolean										FlagjButtonBarcodeConfig		= false;

	/**
	 * Requester markers, one per guarded button: a handler sets its own marker just before opening
	 * supervisor confirmation, and setFlagValuesForAccess uses the first marker that is true to
	 * pick which grant flag receives its value, then clears it.
	 */
	private boolean										CalledFlagjButtonUtilsBackup	= false;
	
	private boolean										CalledFlagjButtonUtilsRestore	= false;
	
	private boolean										CalledFlagjButtonUtilsTransfer	= false;
	
	private boolean										CalledFlagjButtonUtilsCreateSTO	= false;
	
	private boolean										CalledFlagjButtonInvIntiateAdj	= false;
	
	private boolean										CalledFlagjButtonBarcodeConfig	= false;
	
	/**
	 * 0 when no supervisor confirmation is pending, 1 while one is; at 1 every guarded handler
	 * does nothing, because its first branch needs 0 and its else-if needs a value other than 1.
	 * setFlagValuesForAccess puts it back to 0.
	 */
	private int											FrameClickCount					= 0;
	
	/**
	 * When true, a user who holds the transaction sync right is not given a new sync; set only
	 * from outside through setSynTransactionFlag.
	 */
	private boolean										synTransactionFlag				= false;
	
	/**
	 * When true, a user who holds the master sync right does not get the master sync screen; set
	 * only through its setter.
	 */
	private boolean										synMasterDataTransactionFlag	= false;
	
	/**
	 * When true, a user lacking the transaction sync right skips supervisor confirmation and the
	 * sync runs directly.
	 */
	private boolean										confirmTransactionFlag			= false;
	
	/**
	 * When true, a user lacking the master sync right opens the master sync screen without a new
	 * supervisor prompt.
	 */
	private boolean										confirmMasterTransactionFlag	= false;
	
	/**
	 * Requester marker and grant flag for merchandise receiving, with the same roles as the pairs
	 * above; setFlagValuesForAccess checks this marker last.
	 */
	private boolean										CalledFlagjButtonMerchandiseReceiving	= false;
	
	private boolean										FlagjButtonMerchandiseReceiving			= false;

	/**
	 * The four sync flag setters below are the only writers of those flags, and nothing in this
	 * class calls them, so their values come from callers outside it.
	 */
	public void setConfirmMasterTransactionFlag(boolean confirmMasterTransactionFlag) {
		
		this.confirmMasterTransactionFlag = confirmMasterTransactionFlag;
	}
	

	public void setConfirmTransactionFlag(boolean confirmTransactionFlag) {
		
		this.confirmTransactionFlag = confirmTransactionFlag;
	}
	

	public void setSynMasterDataTransactionFlag(boolean synMasterDataTransactionFlag) {
		
		this.synMasterDataTransactionFlag = synMasterDataTransactionFlag;
	}
	

	public void setSynTransactionFlag(boolean synTransactionFlag) {
		
		this.synTransactionFlag = synTransactionFlag;
	}
	

	/**
	 * Creates a JFrameMenuUtils without building the form.
	 */
	public JFrameMenuUtils() {
	}
	

	/**
	 * Instantiates a new j frame menu utils.
	 * 
	 * @param parentObj
	 *            the parent obj
	 * @param graphicsDevice
	 *            the graphics device
	 */
	public JFrameMenuUtils(JFrame parentObj, GraphicsDevice graphicsDevice) {
		
		// The graphicsDevice argument is not stored; formFrame and every handler use the inherited
		// graphicsDevice field instead.
		formFrame();
		parent = parentObj;
	}
	

	/**
	 * Creates new form JFrameMenuUtils.
	 * 
	 * @param graphicsDevice
	 *            the graphics device
	 */
	public JFrameMenuUtils(GraphicsDevice graphicsDevice) {
		
		// As with the two-argument constructor, the argument is ignored in favour of the inherited
		// graphicsDevice field.
		formFrame();
	}
	

	/**
	 * Builds the form, shows it full screen and sets the background image.
	 */
	public void formFrame() {
		
		// Components must exist before the content pane is replaced, because wrapInBackgroundImage
		// receives jPanelUtilities, which initComponents creates.
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanelUtilities, new ImageIcon("res/images/utilities_mainmenu2.jpg")));
		// Fetched last; initComponents does not use it, but the logout and register consolidation
		// handlers do.
		userMgt = UserManagement.getInstance();
	}
	

	/**
	 * Initializes the form components.
	 */
	private void initComponents() {
	
		// Every control is created up front so the later steps can configure, add and position
		// them in any order.
		jPanelUtilities = new javax.swing.JPanel();
		jButtonUtilsRestore = new javax.swing.JButton();
		jButtonUtilsBackup = new javax.swing.JButton();
		jButtonUtilsTransfer = new javax.swing.JButton();
		jButtonUtilsSTOCreate = new javax.swing.JButton();
		jButtonRegisterConsolidation = new javax.swing.JButton();
		jButtonConfiguration = new javax.swing.JButton();
		jButtonManagement = new javax.swing.JButton();
		jButtonTranasactions = new javax.swing.JButton();
		jButtonReports = new javax.swing.JButton();
		jButton1 = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jButtonInOut = new javax.swing.JButton();
		jButtonUtilsSupport = new javax.swing.JButton();
		jLabelMode = new javax.swing.JLabel();
		jButtonSupport = new javax.swing.JButton();
		jButtonSyncTransactionData = new javax.swing.JButton();
		jButtonSyncMasterData = new javax.swing.JButton();
		jButtonInitiateAdjustment = new javax.swing.JButton();
		jButtonBarcodeConfig = new javax.swing.JButton();
		jButtonMerchandiseReceiving = new javax.swing.JButton();
		
		// With a null layout a component appears only where setBounds puts it, so every button
		// added to the panel gets explicit bounds inside the 1024 by 768 panel.
		getContentPane().setLayout(null);
		
		// The window close control does nothing; leaving this screen goes through logout or one of
		// the navigation buttons.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Menu Utilities");
		setResizable(false);
		
		jPanelUtilities.setLayout(null);
		
		//shows the training mode label on the form when the app runs in training mode
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			
			jLabelMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			
			jPanelUtilities.add(jLabelMode);
			// Positioned after being added; with a null layout the label stays invisible until it
			// has a size.
			jLabelMode.setBounds(900, 190, 200, 45);
			
		}
		
		jPanelUtilities.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		
		//Creation of buttons
		//1 Restore
		ImageIcon utilRestoreIcon = new ImageIcon("res/images/utilities_main_restore_but.jpg");
		jButtonUtilsRestore.setIcon(utilRestoreIcon);
		jButtonUtilsRestore.setFont(new java.awt.Font("Arial", 1, 18));
		// The one-pixel empty border lets the image fill the button almost to its edge; the same
		// styling repeats for each image button below.
		jButtonUtilsRestore.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		// Each listener only forwards the event to a named handler method; the same pattern is
		// used for every button below.
		jButtonUtilsRestore.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonUtilsRestoreActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonUtilsRestore);
		jButtonUtilsRestore.setBounds(530, 332, 183, 56);
		
		//2 Backup
		ImageIcon utilBackupIcon = new ImageIcon("res/images/utilities_main_backup_but.jpg");
		jButtonUtilsBackup.setIcon(utilBackupIcon);
		jButtonUtilsBackup.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonUtilsBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonUtilsBackup.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
			
				jButtonUtilsBackupActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonUtilsBackup);
		jButtonUtilsBackup.setBounds(530, 259, 183, 56);
		
		/* clock in/out button */
		ImageIcon IconInOut = new ImageIcon("res/images/clockinout_but.jpg");
		jButtonInOut.setIcon(IconInOut);
		jButtonInOut.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonInOut.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonInOut.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
			
				jButtonInOutActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonInOut);
		jButtonInOut.setBounds(215, 82, 100, 59);
		
		//3 transfer
		ImageIcon utilTransferIcon = new ImageIcon("res/images/utilities_main_transferitems_but.jpg");
		jButtonUtilsTransfer.setIcon(utilTransferIcon);
		jButtonUtilsTransfer.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonUtilsTransfer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonUtilsTransfer.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
			
				jButtonUtilsTransferActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonUtilsTransfer);
		jButtonUtilsTransfer.setBounds(334, 403, 183, 56);
		
		//4 store order
		ImageIcon utilSTOCreate = new ImageIcon("res/images/utilities_main_sto_but.jpg");
		jButtonUtilsSTOCreate.setIcon(utilSTOCreate);
		jButtonUtilsSTOCreate.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonUtilsSTOCreate.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonUtilsSTOCreate.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
			
				jButtonUtilsSTOCreateActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonUtilsSTOCreate);
		jButtonUtilsSTOCreate.setBounds(334, 257, 183, 56);
		
		//5  Synchronize Transaction Data
		jPanelUtilities.add(jButtonSyncTransactionData);
		jButtonSyncTransactionData.setBounds(530, 332, 183, 56);
		
		//6   Synchronize Master Data
		ImageIcon utilSyncMaster = new ImageIcon("res/images/utilities_main_forcedsync_but.jpg");
		jButtonSyncMasterData.setIcon(utilSyncMaster);
		jButtonSyncMasterData.setFont(new Font("Arial", 1, 18));
		jButtonSyncMasterData.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSyncMasterData.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
			
				jButtonSyncMasterDataActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonSyncMasterData);
		jButtonSyncMasterData.setBounds(530, 477, 183, 56);
		// In training mode both sync buttons start disabled; enableSynButton and
		// enableSynMasterButton can turn them back on later.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			
			jButtonSyncTransactionData.setEnabled(false);
			jButtonSyncMasterData.setEnabled(false);
			
		}
		
		//7  Intiate Inventory Adjustment
		ImageIcon utilInitiateAdjustCreate = new ImageIcon("res/images/inventroy_adjustment_but.jpg");
		jButtonInitiateAdjustment.setIcon(utilInitiateAdjustCreate);
		jButtonInitiateAdjustment.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonInitiateAdjustment.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanelUtilities.add(jButtonInitiateAdjustment);
		
		jButtonInitiateAdjustment.setBounds(334, 479, 183, 56);
		// This button is added and positioned before its listener is attached; Swing does not care
		// about that order.
		jButtonInitiateAdjustment.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonInitiateAdjustmentActionPerformed(evt);
			}
		});
		
		//8  Print barcode labels
		ImageIcon utilPrintBarcodeLabelImg = new ImageIcon("res/images/utilities_main_printbarcode_but.jpg");
		jButtonBarcodeConfig.setIcon(utilPrintBarcodeLabelImg);
		jButtonBarcodeConfig.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonBarcodeConfig.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jPanelUtilities.add(jButtonBarcodeConfig);
		jButtonBarcodeConfig.setBounds(530, 405, 183, 56);
		jButtonBarcodeConfig.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonBarcodeConfigActionPerformed(evt);
			}
		});
		
		//9  Register Consolidation
		jButtonRegisterConsolidation.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonRegisterConsolidation.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonRegisterConsolidation.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonRegisterConsolidationActionPerformed(evt);
			}
		});
		jButtonRegisterConsolidation.setBounds(394, 500, 183, 56);
		
		
		
		// 10-Support button
		ImageIcon utilSupport = new ImageIcon("res/images/utilities_main_support_but.jpg");
		jButtonUtilsSupport.setIcon(utilSupport);
		jButtonUtilsSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonUtilsSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonUtilsSupport.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonUtilsSupportActionPerformed(evt);
			}
		});
		
		
		
		// Configuration, management, transactions and reports sit in one row at y 82, each
		// starting where the previous ends: 313+139=452, 452+138=590, 590+136=726.
		ImageIcon theIcon = new ImageIcon("res/images/config_but.jpg");
		jButtonConfiguration.setIcon(theIcon);
		jButtonConfiguration.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonConfiguration.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonConfiguration.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonConfigurationActionPerformed(evt);
			}
			
		});
		jPanelUtilities.add(jButtonConfiguration);
		jButtonConfiguration.setBounds(313, 82, 139, 59);
		
		ImageIcon manageIcon = new ImageIcon("res/images/management_but.jpg");
		jButtonManagement.setIcon(manageIcon);
		jButtonManagement.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonManagement.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonManagement.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonManagementActionPerformed(evt);
			}
			
		});
		jPanelUtilities.add(jButtonManagement);
		jButtonManagement.setBounds(452, 82, 138, 59);
		
		ImageIcon transactionIcon = new ImageIcon("res/images/transaction_but.jpg");
		jButtonTranasactions.setIcon(transactionIcon);
		jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonTranasactionsActionPerformed(evt);
			}
			
		});
		jPanelUtilities.add(jButtonTranasactions);
		jButtonTranasactions.setBounds(590, 82, 136, 59);
		
		
		
		ImageIcon reportsIcon = new ImageIcon("res/images/report_but.jpg");
		jButtonReports.setIcon(reportsIcon);
		jButtonReports.setFont(new java.awt.Font("Arial", 1, 14));
		jButtonReports.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonReports.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonReportsActionPerformed(evt);
			}
			
		});
		jPanelUtilities.add(jButtonReports);
		jButtonReports.setBounds(726, 82, 102, 59);
				
		// logout
		ImageIcon logoutIcon = new ImageIcon("res/images/logout_withname_but.jpg");
		// jButton1 is the logout button; its handler asks for confirmation before logging out.
		jButton1.setIcon(logoutIcon);
		jButton1.setFont(new java.awt.Font("Arial", 1, 14));
		jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButton1ActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButton1);
		jButton1.setBounds(817, 554, 97, 87);
		
		ImageIcon supportIcon = null;
		// The support icon is picked once, when the form is built; the click handler checks
		// availability again each time, so the picture can be out of date while the behaviour is
		// not.
		if (Miscellaneous.isLiveSupportAvailable()) {
			
			supportIcon = new ImageIcon("res/images/Chat_icon_new.jpg");
			
		} else {
		
			supportIcon = new ImageIcon("res/images/ls_b_off.jpg");
		
		}
	
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonSupport);
		jButtonSupport.setBounds(120, 450, 80, 90);
		
		// Adding logo button
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
		
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanelUtilities.add(jButtonLogo);
		jButtonLogo.setBounds(115, 171, 110, 110);
		
		ImageIcon MerchandiseRcvgIcon = new ImageIcon("res/images/Merchandise_Receiving.jpg");
		jButtonMerchandiseReceiving.setIcon(MerchandiseRcvgIcon);
		jButtonMerchandiseReceiving.setFont(new java.awt.Font("Arial", 1, 18));
		jButtonMerchandiseReceiving.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonMerchandiseReceiving.addActionListener(new java.awt.event.ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
			
				jButtonMerchandiseReceivingActionPerformed(evt);
			}
		});
		jPanelUtilities.add(jButtonMerchandiseReceiving);
		jButtonMerchandiseReceiving.setBounds(336, 334, 183, 56);
		// The panel first goes into the frame's own content pane; formFrame then replaces that
		// pane with a background wrapper around the same panel.
		getContentPane().add(jPanelUtilities);
		jPanelUtilities.setBounds(0, 0, 1024, 768);
							
		// Function-key actions are bound after every button is on the panel, with this frame and
		// the inherited graphics device passed along.
		FunctionKeySetting.setActions(jPanelUtilities,this,graphicsDevice);
		
		// pack runs last so the frame size reflects the fully built panel.
		pack();
	}
	

	/**
	 * Only the OK answer logs out; Cancel or closing the dialog leaves the session and this frame
	 * untouched.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
	
		int answer = JOptionPane.showConfirmDialog(this, "Are you sure you want to Logout?", "[POS]System", JOptionPane.OK_CANCEL_OPTION);
		if (answer == JOptionPane.OK_OPTION) {
			
			Constants.logger.info(" Current User from Config before logout " + userMgt.getCurrentUser());
			// The current user is read twice, once for the log line and once for logout, both
			// before the login frame is created.
			userMgt.logout(userMgt.getCurrentUser());
			// The login frame takes this frame's bounds so the screen does not jump, and this
			// frame is disposed only after the new one is visible.
			JFrame JFrameMenu = new JFrameMainLogin(graphicsDevice);
			JFrameMenu.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
			JFrameMenu.setVisible(true);
			dispose();
			
		}
	}
	

	/**
	 * Checks backuplog entries.
	 * 
	 * @return true, if the backup log returned no data
	 */
	public boolean checkBackuplogEntries() {
	
		boolean flag = false;
		BackupLogTableHandler backupTbhObj = new BackupLogTableHandler();
		ArrayList backupList = new ArrayList();
		backupList = backupTbhObj.getAllBackuplogTableData();
		// Only a null result counts as no backups; an empty but non-null list returns false and
		// lets restore proceed.
		if (backupList == null) {
			
			flag = true;
			
		}
		return flag;
	}
	

	/**
	 * Gate used by most handlers: the first call after submitFlag is cleared sets it and returns
	 * true, and every later call returns false until a handler or another screen clears it.
	 * Handlers that dispose this frame leave it set.
	 */
	public boolean preventReSubmit() {
	
		if (submitFlag) {
			
			return false;
			
		} else {
			
			submitFlag = true;
			return true;
		
		}
	
	}
	/**
	 * Public hooks for re-enabling the transaction sync button, for example after training mode
	 * disabled it; disableButton below reverses it.
	 */
	public void enableSynButton(){
		jButtonSyncTransactionData.setEnabled(true);
	}
	public void enableSynMasterButton()
	{
		jButtonSyncMasterData.setEnabled(true);
	}
	public void disableButton(){
		jButtonSyncTransactionData.setEnabled(false);
	}
	
	private void jButtonMerchandiseReceivingActionPerformed(java.awt.event.ActionEvent evt) {
	
		// An expired session goes to the re-login screen and disposes this frame; otherwise
		// preventReSubmit blocks a second click until submitFlag is cleared.
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			
			if (preventReSubmit()) {
				
				// First branch: no grant stored and no confirmation pending. A user with the right
				// opens the screen at once; anyone else is sent to supervisor confirmation.
				if (FlagjButtonMerchandiseReceiving == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_UtilitiesTransferItems, "6")) {			
						System.out.println("in butn action");
						// Marks this button as the requester so setFlagValuesForAccess grants the
						// right flag, and sets FrameClickCount to 1 so guarded clicks do nothing
						// until it runs.
						CalledFlagjButtonMerchandiseReceiving = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15,Integer.parseInt(Constants.FUNCTION_POS_UtilitiesTransferItems));
						csa.setVisible(true);
						jButtonMerchandiseReceiving.setEnabled(true);
						// submitFlag is cleared so the button is not blocked after confirmation,
						// while the frame itself is disabled until then.
						submitFlag = false;
						setEnabled(false);

					} else {
						System.out.println("in butn action else");	
						JFrameMerchandiseReceiving jFrameMerchandiseReceiving = new JFrameMerchandiseReceiving(this,graphicsDevice);
						jFrameMerchandiseReceiving.setFormName("Merchandise Receiving");
						jFrameMerchandiseReceiving.setVisible(true);
						dispose();
					}

				} else if (FrameClickCount != 1) {

					JFrameMerchandiseReceiving jFrameMerchandiseReceiving = new JFrameMerchandiseReceiving(this,graphicsDevice);
					jFrameMerchandiseReceiving.setFormName("Merchandise Receiving");
					jFrameMerchandiseReceiving.setVisible(true);
					dispose();
				}
			}
		} else {

			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	
	/**
	 * Restores the database from an existing backup.
	 * 
	 * @param evt
	 *        java.awt.event.ActionEvent
	 */
	private void jButtonUtilsRestoreActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			//Call Restore Module
			if (preventReSubmit()) {
				
				if (FlagjButtonUtilsRestore == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_UtilitiesRestore, "6")) {
						
						// Marks restore as the requester and blocks guarded clicks until
						// setFlagValuesForAccess resets FrameClickCount.
						CalledFlagjButtonUtilsRestore = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15, Integer
							.parseInt(Constants.FUNCTION_POS_UtilitiesRestore));
						csa.setVisible(true);

						jButtonUtilsRestore.setEnabled(true);
						// Cleared so the restore button responds again once confirmation ends.
						submitFlag = false;
						setEnabled(false);
						
					} else {
					
						// Restore is offered only when the backup log query returns something
						// other than null.
						boolean _result = checkBackuplogEntries();
						// check null entries in backuplog table
						if (!_result) {
						
							JFrame jFrameRestore = new JFrameRestore(this, graphicsDevice);
							jFrameRestore.setVisible(true);
							// Restore hides this frame rather than disposing it, and passes this
							// frame to JFrameRestore.
							setVisible(false);
							
						} else {
							
							JOptionPane.showMessageDialog(this, "No backup entries exist. Please do a backup!", "Error", JOptionPane.ERROR_MESSAGE);
							// No new screen opened, so submitFlag is cleared to let the user try
							// again after making a backup.
							submitFlag = false;
						}
					}
				}
				
				else if (FrameClickCount != 1) {
				
					// Same backup log check as the first branch, reached when restore was already
					// granted by a supervisor.
					boolean _result = checkBackuplogEntries();
					// check null entries in backuplog table
					if (!_result) {
					
						JFrame jFrameRestore = new JFrameRestore(this, graphicsDevice);
						jFrameRestore.setVisible(true);
						setVisible(false);
						
					}
					
					else {
					
						JOptionPane.showMessageDialog(this, "No backup entries exist. Please do a backup!", "Error", JOptionPane.ERROR_MESSAGE);
						submitFlag = false;
						
					}
					
				}
				
			}
			
		}
		
		else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	/** Opens the POS data backup screen. */
	private void jButtonUtilsBackupActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			if (preventReSubmit()) {
				
				if (FlagjButtonUtilsBackup == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_UtilitiesBackup, "6")) {	
						
						// Marks backup as the requester; the grant stored later lets the next
						// backup click skip the rights check.
						CalledFlagjButtonUtilsBackup = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15, Integer
							.parseInt(Constants.FUNCTION_POS_UtilitiesBackup));
						csa.setVisible(true);

						jButtonUtilsBackup.setEnabled(true);
						submitFlag = false;
						setEnabled(false);

					} else {
					
						JFrame jFrameBackup = new JFrameBackup(this, graphicsDevice);
						jFrameBackup.setVisible(true);
						// Like restore, backup only hides this frame and hands it to the new
						// screen.
						setVisible(false);
						
					}
					
				} else if (FrameClickCount != 1) {

					JFrame jFrameBackup = new JFrameBackup(this, graphicsDevice);
					jFrameBackup.setVisible(true);
					setVisible(false);
					
				}
			}
		}
		
		else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	/**
	 * Transfer items from one store to another.
	 * 
	 * @param evt
	 *        java.awt.event.ActionEvent
	 */
	private void jButtonUtilsTransferActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			if (preventReSubmit()) {
				
				if (FlagjButtonUtilsTransfer == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_UtilitiesTransferItems, "6")) {	
							
						// Marks transfer as the requester and blocks guarded clicks while
						// confirmation is pending.
						CalledFlagjButtonUtilsTransfer = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15, Integer
							.parseInt(Constants.FUNCTION_POS_UtilitiesTransferItems));
						csa.setVisible(true);

						jButtonUtilsTransfer.setEnabled(true);
						submitFlag = false;
						setEnabled(false);

					} else {
						
						JFrameTransfer jFrameTransfer = new JFrameTransfer(this, graphicsDevice);
						// The form name given is this class's own name; the transfer frame also
						// receives this frame as its first argument.
						jFrameTransfer.setFormName("JFrameMenuUtils");
						jFrameTransfer.setVisible(true);
						dispose();
					}
				} else if (FrameClickCount != 1) {

					JFrameTransfer jFrameTransfer = new JFrameTransfer(this, graphicsDevice);
					jFrameTransfer.setFormName("JFrameMenuUtils");
					jFrameTransfer.setVisible(true);
					dispose();
				}
			}
		}
		
		else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	/** Opens the reports menu. */
	private void jButtonReportsActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			// Plain navigation: there is no rights check, and this frame is disposed, so the
			// submitFlag set by preventReSubmit is never cleared here.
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
	

	/**
	 * Transaction related operations.
	 * 
	 * @param evt
	 *        java.awt.event.ActionEvent
	 */
	private void jButtonTranasactionsActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			if (preventReSubmit()) {
				// Same navigation pattern as reports: open the other menu, then dispose this one.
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
	

	/**
	 * Management related operations.
	 * 
	 * @param evt
	 *        java.awt.event.ActionEvent
	 */
	private void jButtonManagementActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			if (preventReSubmit()) {
				// Same navigation pattern: no rights check, new menu first, then dispose.
				JFrame jFrameMenuManagement = new JFrameMenuManagement(graphicsDevice);
				jFrameMenuManagement.setVisible(true);
				dispose();
				
			}

		}
		
		else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	

	/**
	 * Configuration based operations.
	 * 
	 * @param evt
	 *        java.awt.event.ActionEvent
	 */
	private void jButtonConfigurationActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			if (preventReSubmit()) {
				// Same navigation pattern; this.dispose() is the same call as dispose() in the
				// other handlers.
				JFrame jFrameMenuConfig = new JFrameMenuConfig(graphicsDevice);
				jFrameMenuConfig.setVisible(true);
				this.dispose();
				
			}

		} else {
		
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			
		}
	}
	

	/**
	 * Opens the employee clock frame over this one at the same bounds; this frame stays visible
	 * but gives up always-on-top so the new frame stays in front. When the session has timed out
	 * the click does nothing.
	 */
	private void jButtonInOutActionPerformed(ActionEvent evt) {
		
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (preventReSubmit()) {
				JFrame JFrameEmplogin = new JFrameEmpLogin(this, graphicsDevice);
				JFrameEmplogin.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
				JFrameEmplogin.setVisible(true);
				setAlwaysOnTop(false);
				JFrameEmplogin.setAlwaysOnTop(true);
				this.setVisible(true);
			}
		}
	}
	

	private void jButtonUtilsSupportActionPerformed(java.awt.event.ActionEvent evt) {
	
		// This handler does not use preventReSubmit, so repeated clicks each try the launch again.
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			String lSupportAvailabel = null;
			Properties prop = Constants.posConnectionDetails;
			// The flag comes from the shared connection properties; only the value AVAILABLE, in
			// any case and with surrounding spaces trimmed, launches the external support program.
			lSupportAvailabel = prop.getProperty("POS.SUPPORT");
			
			if (lSupportAvailabel != null && lSupportAvailabel.trim().equalsIgnoreCase("AVAILABLE")) {
			
				try {
				
					Runtime lRunTime = Runtime.getRuntime();
					// Runtime.exec starts the program as a separate process and returns without
					// waiting; an IOException, for example when the executable cannot be found, is
					// only logged and the user sees no message.
					lRunTime.exec("PaynetSupport.exe");
					
				} catch (IOException exp) {
				
					Constants.logger.error(exp.getMessage(), exp);
				
				}
				
			} else {
			
				JOptionPane.showMessageDialog(this, "Support NOT Available at this time!!", "Error", JOptionPane.ERROR_MESSAGE);
			
			}
			
		} else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	private void jButtonSyncTransactionDataActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
			
			if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SyncronizeTransaction, "6")) {
				
				if (!confirmTransactionFlag) {
					
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 28, Integer
						.parseInt(Constants.FUNCTION_POS_SyncronizeTransaction));
					csa.setVisible(true);
					
					submitFlag = false;
					this.setEnabled(false);
					
					csa.setLocationRelativeTo(null);
					
				} else {
					
					syncThransactionData();
					
				}
				
			} else {
				
				if (!synTransactionFlag) {
					
					syncThransactionData();
					
				}
				
			}
			
		} 
		else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
		

	public void syncThransactionData()
	{
		// The whole frame is disabled before the worker starts so no button can be used during the
		// sync; each exit path of the worker enables it again.
		setEnabled(false);
		// This local shadows the parent field; inside the Runnable, parent means this menu frame,
		// not the frame passed to the constructor.
		final JFrameMenuUtils parent = this;
		
		Runnable runnable = new Runnable() {
			
			public void run() {
				
				// The progress display opens at this frame's top-left corner.
				SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);
				
				try {
					// Any exception ends with a failure message at 0 percent, closes the progress
					// display, re-enables the frame and returns before the success message.
					CasPosTxnDataSynchronizer.syncWithProgressBar();
				} catch (Exception exp) {
					
					Constants.logger.error(exp.getMessage(), exp);
					
					SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
					SetupProgressDisplay.endInstance();
					parent.setEnabled(true);
					return;
					
				}
				
				SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
				
				// The success dialog blocks this worker thread until it is dismissed, so the
				// progress display stays open until then.
				JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
				
				SetupProgressDisplay.endInstance();
				
				parent.setEnabled(true);
				
			}
			
		};
		
		// A new thread keeps the sync off the event dispatch thread, which stays free to repaint
		// the progress display.
		Thread transSynchThread = new Thread (runnable);
			
		transSynchThread.start();
	}

	private void jButtonSyncMasterDataActionPerformed(java.awt.event.ActionEvent evt) {
	
		// Unlike the utility buttons, this handler does not call preventReSubmit, and it uses the
		// confirm and syn flags instead of FrameClickCount.
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			//Forced synchronization of the POS tables from the master tables
			if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_SyncronizeMasterTable,"6")) {
			
				// Without the right, the sync screen opens only after an earlier confirmation set
				// confirmMasterTransactionFlag; otherwise a supervisor prompt opens and this frame
				// is disabled.
				if (!confirmMasterTransactionFlag) {
					
					ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 28, Integer.parseInt(Constants.FUNCTION_POS_SyncronizeMasterTable));
					csa.setVisible(true);
					
					submitFlag = false;
					this.setEnabled(false);
				
				} else {
					// Opened with this frame as its first argument and this class's name as the
					// form name; this frame is then disposed.
					JFrameSyncMasterTableData jFrameSyncMasterTableData = new JFrameSyncMasterTableData(this, graphicsDevice);
					jFrameSyncMasterTableData.setFormName("JFrameMenuUtils");
					jFrameSyncMasterTableData.setVisible(true);
					// Centring on screen is done only in this branch.
					jFrameSyncMasterTableData.setLocationRelativeTo(null);
					
					dispose();
					
				}
			
			} else if (!synMasterDataTransactionFlag) {
				
				JFrameSyncMasterTableData jFrameSyncMasterTableData = new JFrameSyncMasterTableData(this, graphicsDevice);
				jFrameSyncMasterTableData.setFormName("JFrameMenuUtils");
				jFrameSyncMasterTableData.setVisible(true);
				
				dispose();
			}			
		} else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	/**
	 * Opens store order creation.
	 */
	private void jButtonUtilsSTOCreateActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
		
			if (preventReSubmit()) {
				
				if (FlagjButtonUtilsCreateSTO == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_UtilitiesCreateStoreOrder, "6")) {	
							
						// Marks store order as the requester and blocks guarded clicks while
						// confirmation is pending.
						CalledFlagjButtonUtilsCreateSTO = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15, Integer.parseInt(Constants.FUNCTION_POS_UtilitiesCreateStoreOrder));
						csa.setVisible(true);

						jButtonUtilsSTOCreate.setEnabled(true);
						submitFlag = false;
						setEnabled(false);

					} else {
					
						// The store order frame receives this frame and this class's name before
						// this frame is disposed.
						JFrameSTOCreate jFrameSTOCreate = new JFrameSTOCreate(this, graphicsDevice);
						jFrameSTOCreate.setFormName("JFrameMenuUtils");
						jFrameSTOCreate.setVisible(true);
						dispose();
					}
					
				} else if (FrameClickCount != 1) {
					JFrameSTOCreate jFrameSTOCreate = new JFrameSTOCreate(this, graphicsDevice);
					jFrameSTOCreate.setFormName("JFrameMenuUtils");
					jFrameSTOCreate.setVisible(true);
					dispose();
				}
			}
			
		} else {

			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	

	/**
	 * For Register Consolidation.
	 */
	private void jButtonRegisterConsolidationActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
			
			if (preventReSubmit()) {
			
				// Uses the cached userMgt rather than calling getInstance again; a null or blank
				// role ID shows no message and opens nothing.
				String RoleId = userMgt.getRoleID();
				if ((RoleId != null) && (RoleId.trim().length() > 0)) {
					// only roles 6 and 7 may open register consolidation
					if (RoleId.equals("6") || RoleId.equals("7")) {
						
						JFrameRegisterConsolidation jFrameRegisterConsolidation = new JFrameRegisterConsolidation(this, graphicsDevice);
						jFrameRegisterConsolidation.setVisible(true);
						dispose();
						
					} else {
					
						JOptionPane.showMessageDialog(this, "You are not authorized to access Register Consolidation", "Error",
							JOptionPane.ERROR_MESSAGE);
						// After the refusal, submitFlag is cleared so the button responds again.
						submitFlag = false;
						
					}
					
				}
				
			}
			
		} else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	/**
	 * Sets the access flag of the button that asked for supervisor access and resets the others.
	 * 
	 * @param fValue
	 *        the access value for that button
	 */
	public void setFlagValuesForAccess(boolean fValue) {
	
		// Resetting FrameClickCount first re-opens every guarded handler, whatever value is
		// passed.
		FrameClickCount = 0;
		
		// Only the first requester marker that is true is served, in the order backup, restore,
		// transfer, store order, adjustment, barcode, merchandise; its grant flag takes fValue,
		// every other grant flag becomes false, and that marker is cleared. If no marker is set,
		// only FrameClickCount changes.
		if (CalledFlagjButtonUtilsBackup) {
		
			// Example: after a backup request, setFlagValuesForAccess(false) leaves every grant
			// flag false, so the next backup click asks for confirmation again; with true, the
			// next click opens the backup screen.
			FlagjButtonUtilsBackup = fValue;
			FlagjButtonUtilsRestore = false;
			FlagjButtonUtilsTransfer = false;
			FlagjButtonUtilsCreateSTO = false;
			FlagjButtonUtilsInvIntiateAdj = false;
			FlagjButtonBarcodeConfig = false;
			FlagjButtonMerchandiseReceiving = false;
			CalledFlagjButtonUtilsBackup = false;
			
		} else if (CalledFlagjButtonUtilsRestore) {
		
			FlagjButtonUtilsBackup = false;
			FlagjButtonUtilsRestore = fValue;
			FlagjButtonUtilsTransfer = false;
			FlagjButtonUtilsCreateSTO = false;
			FlagjButtonUtilsInvIntiateAdj = false;
			FlagjButtonBarcodeConfig = false;
			FlagjButtonMerchandiseReceiving = false;
			CalledFlagjButtonUtilsRestore = false;
			
		} else if (CalledFlagjButtonUtilsTransfer) {
			
			FlagjButtonUtilsBackup = false;
			FlagjButtonUtilsRestore = false;
			FlagjButtonUtilsTransfer = fValue;
			FlagjButtonUtilsCreateSTO = false;
			FlagjButtonUtilsInvIntiateAdj = false;
			FlagjButtonBarcodeConfig = false;
			FlagjButtonMerchandiseReceiving = false;
			CalledFlagjButtonUtilsTransfer = false;
			
		} else if (CalledFlagjButtonUtilsCreateSTO) {
		
			FlagjButtonUtilsBackup = false;
			FlagjButtonUtilsRestore = false;
			FlagjButtonUtilsTransfer = false;
			FlagjButtonUtilsCreateSTO = fValue;
			FlagjButtonUtilsInvIntiateAdj = false;
			FlagjButtonBarcodeConfig = false;
			FlagjButtonMerchandiseReceiving = false;
			CalledFlagjButtonUtilsCreateSTO = false;
			
		} else if (CalledFlagjButtonInvIntiateAdj) {
		
			FlagjButtonUtilsBackup = false;
			FlagjButtonUtilsRestore = false;
			FlagjButtonUtilsTransfer = false;
			FlagjButtonUtilsCreateSTO = false;
			FlagjButtonUtilsInvIntiateAdj = fValue;
			FlagjButtonBarcodeConfig = false;
			FlagjButtonMerchandiseReceiving = false;
			CalledFlagjButtonInvIntiateAdj = false;
			
		} else if (CalledFlagjButtonBarcodeConfig) {
		
			FlagjButtonUtilsBackup = false;
			FlagjButtonUtilsRestore = false;
			FlagjButtonUtilsTransfer = false;
			FlagjButtonUtilsCreateSTO = false;
			FlagjButtonBarcodeConfig = fValue;
			FlagjButtonUtilsInvIntiateAdj = false;
			FlagjButtonMerchandiseReceiving = false;
			CalledFlagjButtonBarcodeConfig = false;
			
		} else if (CalledFlagjButtonMerchandiseReceiving) {
		
			FlagjButtonUtilsBackup = false;
			FlagjButtonUtilsRestore = false;
			FlagjButtonUtilsTransfer = false;
			FlagjButtonUtilsCreateSTO = false;
			FlagjButtonBarcodeConfig = false;
			FlagjButtonUtilsInvIntiateAdj = false;
			FlagjButtonMerchandiseReceiving = fValue;
			CalledFlagjButtonMerchandiseReceiving = false;
			
		}
		
	}
	
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
	
		// Acts only if live support is available at click time, with no session or repeat-click
		// check; dropping always-on-top lets the support selection window appear above this frame,
		// and the created object is not stored.
		if (Miscellaneous.isLiveSupportAvailable()) {
			
			setAlwaysOnTop(false);		
			new SupportTypeSelection();
		}
	}
	

	private void jButtonInitiateAdjustmentActionPerformed(java.awt.event.ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			
			if (preventReSubmit()) {
				
				if (FlagjButtonUtilsInvIntiateAdj == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_InventoryIntiateAdjusment, "6")) {	
							
						// Marks inventory adjustment as the requester and blocks guarded clicks
						// while confirmation is pending.
						CalledFlagjButtonInvIntiateAdj = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15, Integer.parseInt(Constants.FUNCTION_POS_InventoryIntiateAdjusment));
						csa.setVisible(true);

						jButtonInitiateAdjustment.setEnabled(true);
						submitFlag = false;
						setEnabled(false);

					} else {
					
						// A user with the right opens the adjustment screen straight away, and
						// this frame is disposed.
						JFrameInitiateAdjustment jFrameInitiateAdjustment = new JFrameInitiateAdjustment(this, graphicsDevice);
						jFrameInitiateAdjustment.setFormName("Intiate Inventory Adjustment");
						jFrameInitiateAdjustment.setVisible(true);
						dispose();
					}
					
				} else if (FrameClickCount != 1) {

					JFrameInitiateAdjustment jFrameInitiateAdjustment = new JFrameInitiateAdjustment(this, graphicsDevice);
					jFrameInitiateAdjustment.setFormName("Intiate Inventory Adjustment"); 
					jFrameInitiateAdjustment.setVisible(true);
					dispose();
				}
			}
		} else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	private void jButtonBarcodeConfigActionPerformed(java.awt.event.ActionEvent evt) {
	
		if (!UserManagement.getInstance().sessionTimedout()) {
			
			if (preventReSubmit()) {
				
				if (FlagjButtonBarcodeConfig == false && FrameClickCount == 0) {
					//check dynamic rights' DB entry for access
					
					if (!UserManagement.getInstance().hasDynamicRights(UserManagement.getInstance().getRoleID(),Constants.FUNCTION_POS_BarcodeConfiguration, "6")) {	
							
						// Marks barcode configuration as the requester so the grant lands on
						// FlagjButtonBarcodeConfig.
						CalledFlagjButtonBarcodeConfig = true;
						FrameClickCount = 1;
						ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 15, Integer.parseInt(Constants.FUNCTION_POS_BarcodeConfiguration));
						csa.setVisible(true);

						jButtonConfiguration.setEnabled(true);
						submitFlag = false;
						setEnabled(false);

					} else {
						
						// A user with the right, or a later click after a grant, opens the barcode
						// configuration screen, and this frame is disposed.
						JFrameBarcodeConfig jFrameBarcodeConfig = new JFrameBarcodeConfig(this, graphicsDevice);
						jFrameBarcodeConfig.setFormName("Barcode Configuration");
						jFrameBarcodeConfig.setVisible(true);
						dispose();
					}
					
				} else if (FrameClickCount != 1) {

					JFrameBarcodeConfig jFrameBarcodeConfig = new JFrameBarcodeConfig(this, graphicsDevice);
					jFrameBarcodeConfig.setFormName("Barcode Configuration");
					jFrameBarcodeConfig.setVisible(true);
					dispose();
				}
			}
		} else {
		
			UserManagement.getInstance().reLoginScreen();
			dispose();
			
		}
	}
	

	private boolean			FlagjButtonSave	= false;

	/**
	 * The component fields are declared after the methods but, being instance fields, exist before
	 * any constructor runs; initComponents assigns every one of them.
	 */
	private javax.swing.JButton	jButton1;

	private javax.swing.JButton	jButtonConfiguration;

	private javax.swing.JButton	jButtonLogo;

	private javax.swing.JButton	jButtonManagement;

	private javax.swing.JButton	jButtonReports;
	
	private javax.swing.JButton	jButtonTranasactions;
	
	private javax.swing.JButton	jButtonUtilsBackup;
	
	private javax.swing.JButton	jButtonUtilsRestore;

	private javax.swing.JButton	jButtonUtilsTransfer;

	private javax.swing.JButton	jButtonUtilsSTOCreate;
	
	private javax.swing.JButton jButtonRegisterConsolidation;   //for register consolidation
	
	private javax.swing.JPanel	jPanelUtilities;

	private javax.swing.JButton	jButtonInOut;
	
	private javax.swing.JButton	jButtonUtilsSupport;
	
	private javax.swing.JLabel	jLabelMode;
	
	private javax.swing.JButton	jButtonSupport;

	/**
	 * The transaction sync button starts disabled in training mode and is toggled by
	 * enableSynButton and disableButton.
	 */
	private javax.swing.JButton	jButtonSyncTransactionData;
	
	private javax.swing.JButton	jButtonSyncMasterData;

	private javax.swing.JButton	jButtonInitiateAdjustment;
	
	private javax.swing.JButton	jButtonBarcodeConfig;
	
	private javax.swing.JButton	jButtonMerchandiseReceiving;	
	

	private void jButtonAuthorizeActionPerformed(java.awt.event.ActionEvent evt) {
	}
	
}
