/*
 * A full-screen Swing window where a user picks groups of point-of-sale tables and copies them in
 * one of two directions: from the CAS server into the local POS database, or from the local
 * database up to CAS. Checkboxes on two tabs are turned by synchronizeMasterTableData into a
 * comma-separated list of table names. Two direction boxes choose which branch of that method
 * runs. Selecting Send to CAS clears and disables ten groups through toggle, and the list builder
 * skips those same groups when sending, so the screen and the list agree. Synchronize runs the
 * work on a new thread and reports through SetupProgressDisplay and dialogs, while Back and Clear
 * leave or reset the screen.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.externalinterface.SyncMasterTables;
import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * The table-model and item listener methods are empty; the real event handling is done by
 * anonymous ActionListeners attached in initComponents.
 */
public class JFrameSyncMasterTableData extends JFrameParent implements TableModelListener, ItemListener {
	private static final long serialVersionUID = 7403123450372922758L;

	/**
	 * The window to return to on Back. It stays null with the single-argument constructor, and
	 * both the Back handler and the send-to-CAS transaction branch dereference it, so those
	 * actions need the two-argument constructor.
	 */
	JFrameParent parent = null;

	/**
	 * Set through setFormName. The Back handler calls equals on it, so it must be non-null before
	 * Back is pressed.
	 */
	String FormName = null;

	/** Creates new form jFrame */
	public JFrameSyncMasterTableData(GraphicsDevice graphicsDevice) {
		// Components must exist before the window is made full screen and before jPanel1 is
		// wrapped with the background image. The wrapped panel then becomes the content pane in
		// place of the default one.
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sync_master_back.jpg")));
	}

	/**
	 * Same setup as the single-argument constructor, plus the parent window that Back and the
	 * transaction-send branch rely on.
	 */
	public JFrameSyncMasterTableData(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/sync_master_back.jpg")));

		parent = parentObj;
	}

	/**
	 * Builds every widget with absolute positions on a null-layout jPanel1, wires the buttons and
	 * direction boxes to their handlers, and finally packs the frame.
	 */
	private void initComponents()
	{
		// UIManager defaults are global, so tabbed panes created after this point in the
		// application also get transparent content and the changed tab-area inset, not only this
		// one.
		UIManager.put("TabbedPane.contentOpaque", false);
		Insets current = UIManager.getInsets("TabbedPane.tabAreaInsets");
		// Keeps the current top, bottom and right tab-area insets and sets only the left inset, to
		// 330 pixels, which moves the tabs toward the middle of the 800-pixel tab pane.
		UIManager.put("TabbedPane.tabAreaInsets", new Insets(current.top, 330, current.bottom, current.right));
		jPanel1 = new javax.swing.JPanel();
		jPaymentPanel = new JPanel();
		jPosPanel = new JPanel();
		jInventoryPanel = new JPanel();
		jTransCodePanel = new JPanel();
		jCustomerPanel = new JPanel();

		jButtonBack = new javax.swing.JButton();
		jButtonClear = new javax.swing.JButton();

		jButtonSynchronize = new javax.swing.JButton();

		jTabbedPane = new javax.swing.JTabbedPane();
		jCheckBoxPCC = new javax.swing.JCheckBox();
		jCheckBoxWhiteList = new javax.swing.JCheckBox();
		jCheckBoxAuthNet = new javax.swing.JCheckBox();
		jCheckBoxSTS = new javax.swing.JCheckBox();
		jCheckBoxTCC = new javax.swing.JCheckBox();
		jCheckBoxBackup = new javax.swing.JCheckBox();
		jCheckBoxMail = new javax.swing.JCheckBox();
		jCheckBoxCashDrawer = new javax.swing.JCheckBox();
		jCheckBoxBank = new javax.swing.JCheckBox();
		jCheckBoxSpeedKeys = new javax.swing.JCheckBox();
		jCheckBoxPackage = new javax.swing.JCheckBox();
		jCheckBoxRelatedItem = new javax.swing.JCheckBox();
		jCheckBoxCustCategory = new javax.swing.JCheckBox();
		jCheckBoxUserRights = new javax.swing.JCheckBox();
		jCheckBoxItem = new javax.swing.JCheckBox();
		jCheckBoxDepartment = new javax.swing.JCheckBox();
		jCheckBoxCategory = new javax.swing.JCheckBox();
		jCheckBoxSubCategory = new javax.swing.JCheckBox();
		jCheckBoxStyle = new javax.swing.JCheckBox();
		jCheckBoxColor = new javax.swing.JCheckBox();
		jCheckBoxSize = new javax.swing.JCheckBox();
		jCheckBoxVendor = new javax.swing.JCheckBox();
		jCheckBoxBrand = new javax.swing.JCheckBox();
		jCheckBoxSeason = new javax.swing.JCheckBox();
		jCheckBoxTaxCodes = new javax.swing.JCheckBox();
		jCheckBoxDiscCodes = new javax.swing.JCheckBox();
		jCheckBoxCouponCodes = new javax.swing.JCheckBox();
		jCheckBoxRefundCodes = new javax.swing.JCheckBox();
		jCheckBoxRoyaltyLevels = new javax.swing.JCheckBox();
		jCheckBoxPriceBooks = new javax.swing.JCheckBox();
		jCheckBoxCustDetails = new javax.swing.JCheckBox();
		jCheckBoxPrepaidSetting = new javax.swing.JCheckBox();
		jCheckBoxSerialPrompt = new javax.swing.JCheckBox();
		jButtonSupport = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();

		jCheckBoxGatewaySettings = new JCheckBox();
		jCheckBoxGiftCardSettings = new JCheckBox();
		jCheckBoxWhiteListInformation = new JCheckBox();
		jCheckBoxBackupSettings = new JCheckBox();
		jCheckBoxBankSettings = new JCheckBox();
		jCheckBoxEmailSettings = new JCheckBox();
		jCheckBoxItemRecommendations = new JCheckBox();
		jCheckBoxMasterItem = new JCheckBox();
		jCheckBoxVendors = new JCheckBox();
		jCheckBoxCoupons = new JCheckBox();
		jCheckBoxDiscounts = new JCheckBox();
		jCheckBoxPrepaidSettings = new JCheckBox();
		jCheckBoxPriceBook = new JCheckBox();
		jCheckBoxCustomerDetails = new JCheckBox();
		jCheckBoxCustomerGroups = new JCheckBox();
		jLabelCustomer = new JLabel("Customer");
		jLabelInventory = new JLabel("Inventory");
		jLabelPaymentSettings = new JLabel("Payment Settings");
		jLabelTransaction = new JLabel("Transactions");
		jLabelPosSettings = new JLabel("POS Settings");
		jLabelTransactionWarning = new JLabel("<html><body> <font color='red'>Please ensure you have approval from your system <br/> Administrator to use this function - with improper <br/> use, you may end up wiping out Transactional Data </font></body></html>");
		jCheckBoxSyncTransactionData = new JCheckBox();
		jCheckBoxsendToCAS = new JCheckBox();
		jCheckBoxgetFromCAS = new JCheckBox();
		jMasterTablePanel = new JPanel();
		jTransactionalDataPanel = new JPanel();

		// The tabs are drawn below their content, so the Master Table and Transactional Data
		// labels sit at the bottom of the pane.
		jTabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

		// Closing through the window frame does nothing; the user leaves the screen through the
		// Back button, which restores the parent.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Synchronize Master Table Data from CAS");
		setResizable(false);
		jPanel1.setLayout(null);
		jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		// The Master Table tab has three hand-placed columns at x 10, 320 and 620. Each column
		// starts with a bold 18-point heading and continues with 14-point checkboxes spaced 30
		// pixels apart.
		addIt(jTabbedPane, "Master Table", jMasterTablePanel);
		jMasterTablePanel.setLayout(null);
		jMasterTablePanel.add(jLabelPaymentSettings);
		jMasterTablePanel.setBounds(0, 0, 750, 500);
		jMasterTablePanel.setBorder(null);
		jLabelPaymentSettings.setBounds(5, 0, 200, 30);
		jLabelPaymentSettings.setFont(new java.awt.Font("Arial", 1, 18));
		jCheckBoxGatewaySettings.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxGatewaySettings.setText("Gateway Settings");
		// The empty border and zero margin let the box sit flush inside its 200-by-30 bounds;
		// every checkbox below repeats this styling.
		jCheckBoxGatewaySettings.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxGatewaySettings.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxGatewaySettings);
		jCheckBoxGatewaySettings.setBounds(10, 40, 200, 30);

		jCheckBoxGiftCardSettings.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxGiftCardSettings.setText("Gift Card Settings");
		jCheckBoxGiftCardSettings.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxGiftCardSettings.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxGiftCardSettings);
		jCheckBoxGiftCardSettings.setBounds(10, 70, 200, 30);

		jCheckBoxWhiteListInformation.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxWhiteListInformation.setText("Whitelist Information");
		jCheckBoxWhiteListInformation.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxWhiteListInformation.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxWhiteListInformation);
		jCheckBoxWhiteListInformation.setBounds(10, 100, 200, 30);
		jMasterTablePanel.add(jLabelPosSettings);
		jLabelPosSettings.setFont(new java.awt.Font("Arial", 1, 18));
		jLabelPosSettings.setBounds(10, 150, 200, 30);

		jCheckBoxBackupSettings.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxBackupSettings.setText("Backup Settings");
		jCheckBoxBackupSettings.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxBackupSettings.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxBackupSettings);
		jCheckBoxBackupSettings.setBounds(10, 180, 200, 30);

		jCheckBoxBankSettings.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxBankSettings.setText("Bank Settings");
		jCheckBoxBankSettings.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxBankSettings.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxBankSettings);
		jCheckBoxBankSettings.setBounds(10, 210, 200, 30);

		jCheckBoxEmailSettings.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxEmailSettings.setText("Email Information");
		jCheckBoxEmailSettings.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxEmailSettings.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxEmailSettings);
		jCheckBoxEmailSettings.setBounds(10, 240, 200, 30);

		jMasterTablePanel.add(jLabelInventory);
		jLabelInventory.setFont(new java.awt.Font("Arial", 1, 18));
		jLabelInventory.setBounds(320, 0, 200, 30);

		// Item Recommendations maps to three generalsettings tables. It is one of the ten groups
		// that toggle disables while Send to CAS is selected.
		jCheckBoxItemRecommendations.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxItemRecommendations.setText("Item Recommendations");
		jCheckBoxItemRecommendations.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxItemRecommendations.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxItemRecommendations);
		jCheckBoxItemRecommendations.setBounds(320, 40, 200, 30);

		jCheckBoxMasterItem.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxMasterItem.setText("Master Item");
		jCheckBoxMasterItem.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxMasterItem.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxMasterItem);
		jCheckBoxMasterItem.setBounds(320, 70, 200, 30);

		jCheckBoxVendors.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxVendors.setText("Vendors");
		jCheckBoxVendors.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxVendors.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxVendors);
		jCheckBoxVendors.setBounds(320, 100, 200, 30);
		jMasterTablePanel.add(jLabelTransaction);
		jLabelTransaction.setBounds(320, 150, 200, 30);
		jLabelTransaction.setFont(new java.awt.Font("Arial", 1, 18));

		jCheckBoxCoupons.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxCoupons.setText("Coupons");
		jCheckBoxCoupons.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCoupons.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxCoupons);
		jCheckBoxCoupons.setBounds(320, 180, 200, 30);

		jCheckBoxDiscounts.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxDiscounts.setText("Discounts");
		jCheckBoxDiscounts.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxDiscounts.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxDiscounts);
		jCheckBoxDiscounts.setBounds(320, 210, 200, 30);

		jCheckBoxPrepaidSettings.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxPrepaidSettings.setText("Prepaid Settings");
		jCheckBoxPrepaidSettings.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxPrepaidSettings.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxPrepaidSettings);
		jCheckBoxPrepaidSettings.setBounds(320, 240, 200, 30);

		jCheckBoxPriceBook.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxPriceBook.setText("Price Book");
		jCheckBoxPriceBook.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxPriceBook.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxPriceBook);
		jCheckBoxPriceBook.setBounds(320, 270, 200, 30);
		jMasterTablePanel.add(jLabelCustomer);
		jLabelCustomer.setBounds(620, 0, 150, 30);
		jLabelCustomer.setFont(new java.awt.Font("Arial", 1, 18));

		jCheckBoxCustomerDetails.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxCustomerDetails.setText("Customer Details");
		jCheckBoxCustomerDetails.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCustomerDetails.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxCustomerDetails);
		jCheckBoxCustomerDetails.setBounds(620, 40, 150, 30);

		jCheckBoxCustomerGroups.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxCustomerGroups.setText("Customer Groups");
		jCheckBoxCustomerGroups.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxCustomerGroups.setMargin(new Insets(0, 0, 0, 0));

		jMasterTablePanel.add(jCheckBoxCustomerGroups);
		jCheckBoxCustomerGroups.setBounds(620, 70, 150, 30);
		// The Transactional Data tab holds one checkbox and a red HTML warning. Its tables join
		// the sync list only in the get-from-CAS direction.
		jTransactionalDataPanel.setLayout(null);
		addIt(jTabbedPane, "Transactional Data", jTransactionalDataPanel);

		jCheckBoxSyncTransactionData.setFont(new java.awt.Font("Arial", 1, 20));
		jCheckBoxSyncTransactionData.setText("Sync My Transaction Data");
		jCheckBoxSyncTransactionData.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxSyncTransactionData.setMargin(new Insets(0, 0, 0, 0));
		jTransactionalDataPanel.add(jCheckBoxSyncTransactionData);
		jCheckBoxSyncTransactionData.setBounds(320, 70, 300, 30);
		jTransactionalDataPanel.add(jLabelTransactionWarning);
		jLabelTransactionWarning.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelTransactionWarning.setBounds(300, 0, 1000, 273);

		// --------------------sendtoCAS and getFromCAS---------------------//

		jCheckBoxgetFromCAS.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxgetFromCAS.setText("Get From CAS");
		jCheckBoxgetFromCAS.setOpaque(false);
		jCheckBoxgetFromCAS.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxgetFromCAS.setMargin(new Insets(0, 30, 0, 0));
		// Selecting Get From CAS deselects Send to CAS and re-enables the ten send-restricted
		// groups. The label passed matches neither send_to_cas nor clear, so their selections are
		// kept. Deselecting it changes nothing, so the screen can end up with neither direction
		// chosen.
		jCheckBoxgetFromCAS.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				if (jCheckBoxgetFromCAS.isSelected()) {
					jCheckBoxsendToCAS.setSelected(false);
					toggle(true, "Get_From_CAS");
				}
			}
		});
		// Both direction boxes sit on jPanel1 below the tab pane, so they stay visible whichever
		// tab is shown.
		jPanel1.add(jCheckBoxgetFromCAS);
		jCheckBoxgetFromCAS.setBounds(600, 630, 260, 30);

		jCheckBoxsendToCAS.setFont(new java.awt.Font("Arial", 1, 14));
		jCheckBoxsendToCAS.setText("Send to CAS");
		jCheckBoxsendToCAS.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxsendToCAS.setMargin(new Insets(0, 30, 0, 0));
		jCheckBoxsendToCAS.setOpaque(false);
		// Selecting Send to CAS deselects Get From CAS and, through toggle, clears and disables
		// the ten get-only groups. Deselecting it re-enables them, but the label still matches
		// send_to_cas, so those boxes are cleared again and must be ticked anew. setSelected on
		// the other box does not fire that box's ActionListener, so only this handler's toggle
		// call runs.
		jCheckBoxsendToCAS.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(java.awt.event.ActionEvent evt) {

				if (jCheckBoxsendToCAS.isSelected()) {

					jCheckBoxgetFromCAS.setSelected(false);
					toggle(false, "Send_to_CAS");
				} else
					toggle(true, "Send_to_CAS");

			}
		});

		jPanel1.add(jCheckBoxsendToCAS);
		jCheckBoxsendToCAS.setBounds(400, 630, 260, 30);

		// ----------------------------------------------------------------//

		jPanel1.add(jTabbedPane);
		// The tab pane is 800 by 380 at (50, 240). The direction boxes at y 630 and the image
		// buttons are placed around it on jPanel1.
		jTabbedPane.setBounds(50, 240, 800, 380);
		jTabbedPane.setOpaque(false);

		ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(backIcon);
		jButtonBack.setFont(new java.awt.Font("Arial", 1, 20)); // NOI18N
		jButtonBack.setBorderPainted(false);
		jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(888, 537, 97, 94);

		ImageIcon clearIcon = new ImageIcon("res/images/clear_but.jpg");
		jButtonClear.setIcon(clearIcon);
		jButtonClear.setFont(new java.awt.Font("Arial", 1, 20)); // NOI18N
		jButtonClear.setBorderPainted(false);
		jButtonClear.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonClearActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonClear);
		jButtonClear.setBounds(493, 671, 130, 69);

		ImageIcon syncIcon = new ImageIcon("res/images/synchronize_but.jpg");
		jButtonSynchronize.setIcon(syncIcon);
		jButtonSynchronize.setFont(new java.awt.Font("Arial", 1, 20)); // NOI18N
		jButtonSynchronize.setBorderPainted(false);
		jButtonSynchronize.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSynchronizeActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSynchronize);
		jButtonSynchronize.setBounds(690, 687, 105, 57);

		// The logo is read from images/ relative to the working directory, whereas the other icons
		// come from res/images/.
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		// The icon shows live-support availability as it was when the window was built; the click
		// handler checks availability again.
		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		} else {
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", Font.BOLD, 18)); // NOI18N
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});

		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(806, 673, 60, 60);

		jPanel1.setBounds(100, 100, 1024, 768);
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
	}

	/**
	 * Selecting the item box also ticks thirteen related boxes, department through royalty levels.
	 * It never clears them, so unticking item leaves those selections in place.
	 */
	private void jjCheckBoxItemMouseClicked(java.awt.event.MouseEvent evt) {

		if (jCheckBoxItem.isSelected()) {
			jCheckBoxDepartment.setSelected(true);
			jCheckBoxCategory.setSelected(true);
			jCheckBoxSubCategory.setSelected(true);
			jCheckBoxStyle.setSelected(true);
			jCheckBoxColor.setSelected(true);
			jCheckBoxSize.setSelected(true);
			jCheckBoxVendor.setSelected(true);
			jCheckBoxBrand.setSelected(true);
			jCheckBoxSeason.setSelected(true);
			jCheckBoxTaxCodes.setSelected(true);
			jCheckBoxDiscCodes.setSelected(true);
			jCheckBoxCouponCodes.setSelected(true);
			jCheckBoxRoyaltyLevels.setSelected(true);
		}
	}

	public void setFormName(String formName) {
		FormName = formName;
	}

	/**
	 * Wraps the title in an HTML table 210 pixels wide with font size 14, so each tab renders as a
	 * wide label with large centred text. For example, "Master Table" becomes that text inside the
	 * HTML table cell.
	 */
	public void addIt(JTabbedPane lTabbedPane, String tabName, JPanel tabPanel) {
		lTabbedPane.addTab("<html><body><table width='210' align='center' valign='middle' ><font size='14'> " + tabName + " </font> </table></body></html>", tabPanel);
	}

	/**
	 * Deselects the table groups, the transaction box and both direction boxes, then calls toggle
	 * with "Clear" so the ten send-restricted groups are cleared and enabled again. The sync
	 * method calls this with a null event to reset the form after a failed get and after a
	 * transaction send.
	 */
	private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
		jCheckBoxGatewaySettings.setSelected(false);
		jCheckBoxGiftCardSettings.setSelected(false);
		jCheckBoxWhiteList.setSelected(false);
		jCheckBoxBackupSettings.setSelected(false);
		jCheckBoxWhiteListInformation.setSelected(false);
		jCheckBoxBackup.setSelected(false);
		jCheckBoxBankSettings.setSelected(false);
		jCheckBoxEmailSettings.setSelected(false);
		jCheckBoxItemRecommendations.setSelected(false);
		jCheckBoxMasterItem.setSelected(false);
		jCheckBoxVendors.setSelected(false);
		jCheckBoxCoupons.setSelected(false);
		jCheckBoxDiscounts.setSelected(false);
		jCheckBoxPriceBook.setSelected(false);
		jCheckBoxPrepaidSettings.setSelected(false);
		jCheckBoxCustomerDetails.setSelected(false);
		jCheckBoxCustomerGroups.setSelected(false);
		// Deselecting the direction boxes here fires neither of their listeners, which is why
		// toggle is called explicitly at the end.
		jCheckBoxsendToCAS.setSelected(false);
		jCheckBoxgetFromCAS.setSelected(false);

		jCheckBoxRefundCodes.setSelected(false);
		jCheckBoxSyncTransactionData.setSelected(false);
		toggle(true, "Clear");
	}

	/**
	 * Checks the session first. A timed-out session sends the user to re-login and closes this
	 * window without syncing.
	 */
	private void jButtonSynchronizeActionPerformed(java.awt.event.ActionEvent evt) {

		if (!UserManagement.getInstance().sessionTimedout()) {
			// The sync runs on a new thread, so this handler returns to the event-dispatch thread
			// at once. The sync method raises its dialogs and progress updates from that new
			// thread.
			Runnable runnable = new Runnable() {
				public void run() {
					synchronizeMasterTableData();
				}
			};
			Thread syncThread = new Thread(runnable);
			syncThread.start();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Synchronizes the selected tables with CAS, either getting them from or sending them to CAS.
	 */
	public void synchronizeMasterTableData() {

		// Each selected group appends its table names followed by a comma, so the list always ends
		// with a comma that is removed before use. For example, Gift Card Settings plus Backup
		// Settings gives "stssettings,tccsettings,generalsettings,", which is sent as
		// "stssettings,tccsettings,generalsettings". Overlapping groups can repeat a name, such as
		// generalsettings_packageitem or customer_assignments, and the list is not de-duplicated.
		StringBuffer lTableNames = new StringBuffer();
		// True only when transactional tables are requested in the get direction. After a pull, it
		// makes the method call deleteOtherPOSTransactions with this register id.
		boolean gettingfromcas = false;
		if (jCheckBoxGatewaySettings.isSelected()) {

			lTableNames.append("merchantpcchargesettings,venuepcchargesettings,storepcchargesettings,authrizedotnetsettings,authrizedotnetsettings_cards,");
		}
		if (jCheckBoxGiftCardSettings.isSelected()) {

			lTableNames.append("stssettings,tccsettings,");
		}
		// Groups tested together with !jCheckBoxsendToCAS are get-only and are left out when
		// sending. They are exactly the ten boxes that toggle disables, plus the transaction
		// tables.
		if (jCheckBoxWhiteListInformation.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("whitelist,");
		}
		if (jCheckBoxBackupSettings.isSelected()) {

			lTableNames.append("generalsettings,");
		}
		if (jCheckBoxEmailSettings.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("emailsettings,");
		}
		if (jCheckBoxBankSettings.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("cashdrawersettings,generalsettings_bank,");
		}
		if (jCheckBoxItemRecommendations.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("generalsettings_packageitem,generalsettings_relateditemdetails,generalsettings_relateditemrecommendations,");
		}
		if (jCheckBoxPackage.isSelected()) {

			lTableNames.append("generalsettings_packageitem,");
		}
		if (jCheckBoxRelatedItem.isSelected()) {

			lTableNames.append("generalsettings_relateditemdetails,");
		}
		if (jCheckBoxCustCategory.isSelected()) {

			lTableNames.append("customer_category,customer_category_levels,accessrights_user,");
		}
		// Master Item covers the item table, its lookup tables, serial prompt, quick pick and
		// store balance tables as one group, and it is included in both directions.
		if (jCheckBoxMasterItem.isSelected()) {

			lTableNames.append("item,department,category,subcategory,style,color,size,brand,season,serial_prompt_details,serial_prompt_fields,quickpick,quickpick_detail,quick_pick,storebalances,");
		}
		if (jCheckBoxVendors.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("vendor,");
		}
		if (jCheckBoxTaxCodes.isSelected()) {

			lTableNames.append("taxtypes,taxtypes_override,");
		}
		if (jCheckBoxDiscounts.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("discount,Disc_Promo,");
		}
		if (jCheckBoxCoupons.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("coupon,");
		}
		if (jCheckBoxRefundCodes.isSelected()) {

			lTableNames.append("refundreasons,");
		}
		if (jCheckBoxRoyaltyLevels.isSelected()) {

			lTableNames.append("royalty,");
		}
		if (jCheckBoxPriceBook.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("pricebook,pricebook_discountdetails,pricebookdetails,pb_groupdetails,");
		}
		if (jCheckBoxPrepaidSettings.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("prepaidsettings,fees,");
		}
		if (jCheckBoxSerialPrompt.isSelected()) {

			lTableNames.append("serial_prompt_details,serial_prompt_fields,");
		}
		if (jCheckBoxItem.isSelected()) {

			lTableNames.append("item,");
		}
		// Customer Details adds customer_assignments only when the customer category box is also
		// selected; otherwise it adds just the customer table.
		if (jCheckBoxCustomerDetails.isSelected()) {
			if (jCheckBoxCustCategory.isSelected()) {
				lTableNames.append("customer,customer_assignments,");
			} else
				lTableNames.append("customer,");
		}
		if (jCheckBoxCustomerGroups.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("customer_category,customer_category_levels,customer_assignments,");
		}
		// Transaction tables are pulled only in the get direction. In the send direction they go
		// through CasPosTxnDataSynchronizer instead, further below.
		if (jCheckBoxSyncTransactionData.isSelected() && !jCheckBoxsendToCAS.isSelected()) {

			lTableNames.append("postransactions,postransactionsexchange,postransactionsitemdetails,postransactionspackageitemdetails,postransactionssplittenderdetails,");
			gettingfromcas = true;
		}
		// lTableParam still ends with its trailing comma here; each direction branch strips it
		// before use.
		String lTableParam = lTableNames.toString();

		// flag is true when either direction is chosen. With neither chosen, a dialog appears but
		// the method carries on; both direction branches below are then skipped and the final else
		// shows its own message as well.
		boolean flag = false;

		if (jCheckBoxgetFromCAS.isSelected() || jCheckBoxsendToCAS.isSelected())
			flag = true;

		if (flag == false && (!jCheckBoxgetFromCAS.isSelected() || !jCheckBoxsendToCAS.isSelected())) {
			JOptionPane.showMessageDialog(this, "Please Select Synchronization Option");

		}

		// Set only from updatePOSTables or updateCASTables. The finally blocks use it to choose
		// between the success and failure dialogs.
		boolean lUpdated = false;

		// Get-from-CAS branch: pull the listed tables from the server database and apply them
		// locally. If a direction is chosen but the list is empty, control falls through to the
		// final else.
		if (jCheckBoxgetFromCAS.isSelected() && lTableParam.trim().length() > 0) {
			// The progress window opens at this frame's current position.
			SetupProgressDisplay.startInstanceWithBounds("Synchronize Master Tables", getBounds().x, getBounds().y);
			SetupProgressDisplay.updateBar(2, "Collecting Table names for Synchronization");
			if (lTableParam != null && lTableParam.trim().length() > 0) {
				// drop the trailing comma
				lTableParam = lTableParam.substring(0, lTableParam.length() - 1);

				FileInputStream fis = null;
				try {
					ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
					UserManagement lUserManagement = UserManagement.getInstance();

					String serverDBLocation = null;
					String serverDBName = null;
					String serverDBUserName = null;
					String serverDBPassword = null;

					// Connection settings come from the shared Constants.posConnectionDetails
					// properties already held in memory, not from a file opened here.
					Properties lProperties = Constants.posConnectionDetails;

					Constants.logger.debug("parsing system.properties for getting server information.");
					// The server database location, name and user name must all be non-empty. The
					// password property may be absent, in which case it stays null in the request.
					if ((lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0) || (lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0) || (lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0)) {
						SetupProgressDisplay.updateBar(0, "Synchronization failed");
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
						SetupProgressDisplay.endInstance();
						// This return still passes through the finally block below. There lUpdated
						// is false, so after the missing-database message the failure dialog also
						// appears and the form is cleared.
						return;
					} else {

						// When pos.code.active.key equals YES after trimming, in any case, the
						// name, user name and password are decrypted and the location is used as
						// read. Any other value, or no value, uses all four as plain text.
						if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
							serverDBLocation = lProperties.getProperty("server.db.location");
							serverDBName = lProperties.getProperty("server.db.name");
							serverDBUserName = lProperties.getProperty("server.db.user.name");
							serverDBPassword = lProperties.getProperty("server.db.user.password");

							SetupProgressDisplay.updateBar(8, "Collecting information for connecting to the Server");
							// The SunJCE provider is registered before decrypting; adding a
							// provider that is already installed leaves the provider list
							// unchanged.
							java.security.Security.addProvider(new com.sun.crypto.provider.SunJCE());
							serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
							serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
							serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
						}

						else {
							serverDBLocation = lProperties.getProperty("server.db.location");
							serverDBName = lProperties.getProperty("server.db.name");
							serverDBUserName = lProperties.getProperty("server.db.user.name");
							serverDBPassword = lProperties.getProperty("server.db.user.password");

						}
					}

					if (fis != null) {
						fis.close();
						fis = null;
					}

					SetupProgressDisplay.updateBar(10, "Constructing the request for the server");
					// Slot layout read by getMasterTableSyncStatus: 0 server location, 1 database
					// name, 2 user name, 3 password, 4 merchant id, 5 register id, 6 table list
					// without the trailing comma.
					String[] lRequestData = new String[7];
					lRequestData[0] = serverDBLocation;
					lRequestData[1] = serverDBName;
					lRequestData[2] = serverDBUserName;
					lRequestData[3] = serverDBPassword;
					lRequestData[4] = lUserManagement.getMerchantID();
					lRequestData[5] = lUserManagement.getRegisterID();
					lRequestData[6] = lTableParam;

					Constants.logger.debug("fetching record from server");

					SetupProgressDisplay.updateBar(11, "Request created successfully");
					SetupProgressDisplay.updateBar(12, "Sending the Sync request to server");
					// A null or blank path skips the local update and leaves lUpdated false, which
					// the finally block reports as a failure.
					String lPath = lRequestProcessor.getMasterTableSyncStatus(lRequestData);
					SetupProgressDisplay.updateBar(80, "Receiveing resposnse from the server");
					SetupProgressDisplay.updateBar(81, "Resposnse received from the server");
					if (lPath != null && lPath.trim().length() > 0) {
						SetupProgressDisplay.updateBar(85, "Updating the POS tables with Sync data");
						lUpdated = SyncMasterTables.updatePOSTables(lPath);

						// Runs only when transaction tables were part of this pull, and receives
						// the register id from slot 5 of the request.
						if (gettingfromcas)
							SyncMasterTables.deleteOtherPOSTransactions(lRequestData[5]);

					}
				} catch (Exception lExp) {
					lExp.printStackTrace();

				} finally {
					try {
						if (fis != null) {
							fis.close();
							fis = null;
						}
						// Success shows an information dialog and keeps the current selections.
						// Failure shows an error dialog and resets the whole form through the
						// Clear handler.
						if (lUpdated) {
							SetupProgressDisplay.updateBar(100, "Synchronization is successfully completed");
							JOptionPane.showMessageDialog(this, "Synchronization has been completed.", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
							SetupProgressDisplay.endInstance();
							return;
						} else {
							SetupProgressDisplay.updateBar(0, "Synchronization failed");
							JOptionPane.showMessageDialog(this, "An error has occurred during the synchronization process.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);

							SetupProgressDisplay.endInstance();

							jButtonClearActionPerformed(null);
							return;
						}

					} catch (Exception lExp) {
						SetupProgressDisplay.updateBar(0, "Synchronization failed");
						SetupProgressDisplay.endInstance();
						lExp.printStackTrace();
					}
				}
			} else {
				SetupProgressDisplay.updateBar(0, "No tables selected");
				SetupProgressDisplay.endInstance();
				JOptionPane.showMessageDialog(this, "Please select at least one table for the sync process!!");
			}
		}

		else if (jCheckBoxsendToCAS.isSelected() && lTableParam.trim().length() > 0) {
			// OK continues. Cancel or closing the dialog leaves the screen through the Back
			// handler without sending anything.
			int confimation = JOptionPane.showConfirmDialog(this, "Caution: Please confirm that you want to proceed with this sync transaction, as it cannot be reversed", "[POS]System", JOptionPane.OK_CANCEL_OPTION);

			if (confimation == JOptionPane.OK_OPTION) {

				// When the transaction box is selected, transaction data is sent first through
				// CasPosTxnDataSynchronizer, with its own progress window placed at the parent
				// frame's position.
				if (jCheckBoxSyncTransactionData.isSelected()) {
					SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);

					try {
						CasPosTxnDataSynchronizer.syncWithProgressBar();
					} catch (Exception exp) {
						Constants.logger.error(exp.getMessage(), exp);
						SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
						SetupProgressDisplay.endInstance();
					}
					SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
					JOptionPane.showMessageDialog(this, "On Demand Data Synchronization completed successfully", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
					SetupProgressDisplay.endInstance();
					// Clearing resets every box, including Send to CAS, but lTableParam was
					// already built, so the master-table export below still runs with the earlier
					// selection.
					jButtonClearActionPerformed(null);
				}
			}

			else {
				jButtonBackActionPerformed(null);
				return;
			}
			if (lTableParam != null && lTableParam.trim().length() > 0) {
				SetupProgressDisplay.startInstanceWithBounds("Synchronize Master Tables", getBounds().x, getBounds().y);
				SetupProgressDisplay.updateBar(2, "Collecting Table names for Synchronization");
				try {
					// drop the trailing comma
					lTableParam = lTableParam.substring(0, lTableParam.length() - 1);

					ImportExport ie = new ImportExport();
					UserManagement lUserManagement = UserManagement.getInstance();

					String localDBLocation = null;
					String username = null;
					String password = null;
					String database = null;
					String merchantId = null;
					String registerId = null;
					// The relative destination that makeZipPOSData receives for its output.
					String destinationPath = "Tables";

					merchantId = lUserManagement.getMerchantID();
					registerId = lUserManagement.getRegisterID();
					Properties lProperties = Constants.posConnectionDetails;

					Constants.logger.debug("parsing system.properties for getting server information.");
					// This branch requires the local db.* settings rather than the server.db.*
					// settings used when getting.
					if ((lProperties.getProperty("db.location") == null || lProperties.getProperty("db.location").length() == 0) || (lProperties.getProperty("db.name") == null || lProperties.getProperty("db.name").length() == 0) || (lProperties.getProperty("db.user.name") == null || lProperties.getProperty("db.user.name").length() == 0)) {
						SetupProgressDisplay.updateBar(0, "Synchronization failed");
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
						SetupProgressDisplay.endInstance();
						return;
					} else {

						// Unlike the get branch, only the user name and password are decrypted
						// when the key is YES; the database name and location are used as stored.
						if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
							localDBLocation = lProperties.getProperty("db.location");
							database = lProperties.getProperty("db.name");
							username = lProperties.getProperty("db.user.name");
							password = lProperties.getProperty("db.user.password");

							SetupProgressDisplay.updateBar(8, "Collecting information for connecting to the Server");
							java.security.Security.addProvider(new com.sun.crypto.provider.SunJCE());
							username = ConfigurationFactory.getInstance().decryptText(username);
							password = ConfigurationFactory.getInstance().decryptText(password);
						}

						else {
							localDBLocation = lProperties.getProperty("db.location");
							database = lProperties.getProperty("db.name");
							username = lProperties.getProperty("db.user.name");
							password = lProperties.getProperty("db.user.password");

						}
					}

					SetupProgressDisplay.updateBar(10, "Initiating import data from POS");
					// Uses the local connection details, merchant id and register id to build
					// output for the listed tables, and returns the path that updateCASTables then
					// applies.
					String lPath = ie.makeZipPOSData(lTableParam, localDBLocation, username, password, database, merchantId, registerId, destinationPath);

					SetupProgressDisplay.updateBar(50, "Successfully imported data From POS");
					SetupProgressDisplay.updateBar(60, "Initiation export data to CAS");
					SetupProgressDisplay.updateBar(70, "Updating the CAS tables with Sync data");
					lUpdated = SyncMasterTables.updateCASTables(lPath);

				} catch (Exception ex) {
					SetupProgressDisplay.updateBar(0, "Synchronization failed");
					SetupProgressDisplay.endInstance();
				} finally {
					// Unlike the get branch, a failed send shows the error but keeps the current
					// selections.
					if (lUpdated) {
						SetupProgressDisplay.updateBar(100, "Synchronization is successfully completed");
						JOptionPane.showMessageDialog(this, "Synchronization has been completed.", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);
						SetupProgressDisplay.endInstance();
						return;
					} else {
						SetupProgressDisplay.updateBar(0, "Synchronization failed");
						JOptionPane.showMessageDialog(this, "An error has occurred during the synchronization process.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);

						SetupProgressDisplay.endInstance();

						return;

					}

				}
			} else if (jCheckBoxSyncTransactionData.isSelected() && !jCheckBoxsendToCAS.isSelected()) {
				SetupProgressDisplay.updateBar(0, "No tables selected");
				SetupProgressDisplay.endInstance();
				JOptionPane.showMessageDialog(this, "Please select at least one table for the sync process!!");
				return;
			}

		} else {
			// Reached when no direction is chosen, or when the table list for the chosen direction
			// is empty.
			JOptionPane.showMessageDialog(this, "Please select at least one table for the sync process!!");
			return;
		}
	}

	private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
		// With a live session, the parent's submitFlag is reset, the parent is shown full screen
		// again and this frame is disposed; an expired session goes to re-login instead. FormName
		// and parent must both be non-null when this runs.
		if (!UserManagement.getInstance().sessionTimedout()) {
			if (FormName.equals("JFrameMenuUtils")) {
				parent.submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			} else {
				parent.submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				dispose();
			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}

	/**
	 * Opens the support type selection only when live support is available. Always-on-top is
	 * switched off first so this full-screen frame does not stay above the new window.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {

		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			new SupportTypeSelection();
		}

	}

	/**
	 * Table model events are ignored.
	 */
	public void tableChanged(TableModelEvent e) {

	}

	/**
	 * Item state events are ignored; selection changes are handled by the ActionListeners set in
	 * initComponents.
	 */
	public void itemStateChanged(ItemEvent e) {

	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JPanel jPanel1;
	private javax.swing.JButton jButtonBack;
	private javax.swing.JButton jButtonClear;
	private javax.swing.JButton jButtonSynchronize;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JTabbedPane jTabbedPane;

	private JPanel jPaymentPanel;
	private JPanel jPosPanel;
	private JPanel jInventoryPanel;
	private JPanel jTransCodePanel;
	private JPanel jCustomerPanel;

	private javax.swing.JCheckBox jCheckBoxPCC;
	private javax.swing.JCheckBox jCheckBoxAuthNet;
	private javax.swing.JCheckBox jCheckBoxSTS;
	private javax.swing.JCheckBox jCheckBoxTCC;
	private javax.swing.JCheckBox jCheckBoxWhiteList;
	private javax.swing.JCheckBox jCheckBoxBackup;
	private javax.swing.JCheckBox jCheckBoxMail;
	private javax.swing.JCheckBox jCheckBoxCashDrawer;
	private javax.swing.JCheckBox jCheckBoxBank;
	private javax.swing.JCheckBox jCheckBoxSpeedKeys;
	private javax.swing.JCheckBox jCheckBoxPackage;
	private javax.swing.JCheckBox jCheckBoxRelatedItem;

	private javax.swing.JCheckBox jCheckBoxCustCategory;
	private javax.swing.JCheckBox jCheckBoxUserRights;
	private javax.swing.JCheckBox jCheckBoxItem;
	private javax.swing.JCheckBox jCheckBoxDepartment;
	private javax.swing.JCheckBox jCheckBoxCategory;
	private javax.swing.JCheckBox jCheckBoxSubCategory;
	private javax.swing.JCheckBox jCheckBoxStyle;
	private javax.swing.JCheckBox jCheckBoxColor;
	private javax.swing.JCheckBox jCheckBoxSize;
	private javax.swing.JCheckBox jCheckBoxVendor;

	private javax.swing.JCheckBox jCheckBoxBrand;
	private javax.swing.JCheckBox jCheckBoxSeason;
	private javax.swing.JCheckBox jCheckBoxTaxCodes;
	private javax.swing.JCheckBox jCheckBoxDiscCodes;
	private javax.swing.JCheckBox jCheckBoxCouponCodes;
	private javax.swing.JCheckBox jCheckBoxRefundCodes;
	private javax.swing.JCheckBox jCheckBoxRoyaltyLevels;
	private javax.swing.JCheckBox jCheckBoxPriceBooks;

	private JCheckBox jCheckBoxPrepaidSetting;

	private javax.swing.JCheckBox jCheckBoxSerialPrompt;
	private JCheckBox jCheckBoxCustDetails;

	private javax.swing.JButton jButtonSupport;

	// variables for New Settings
	private JCheckBox jCheckBoxGatewaySettings;
	private JCheckBox jCheckBoxGiftCardSettings;
	private JCheckBox jCheckBoxWhiteListInformation;
	private JCheckBox jCheckBoxBackupSettings;
	private JCheckBox jCheckBoxBankSettings;
	private JCheckBox jCheckBoxEmailSettings;
	private JCheckBox jCheckBoxItemRecommendations;
	private JCheckBox jCheckBoxMasterItem;
	private JCheckBox jCheckBoxVendors;
	private JCheckBox jCheckBoxCoupons;
	private JCheckBox jCheckBoxDiscounts;
	private JCheckBox jCheckBoxPrepaidSettings;
	private JCheckBox jCheckBoxPriceBook;
	private JCheckBox jCheckBoxCustomerDetails;
	private JCheckBox jCheckBoxCustomerGroups;
	private JLabel jLabelPaymentSettings;
	private JLabel jLabelPosSettings;
	private JLabel jLabelInventory;
	private JLabel jLabelTransaction;
	private JLabel jLabelTransactionWarning;
	private JCheckBox jCheckBoxSyncTransactionData;

	/**
	 * The two listeners and the Clear handler keep at most one of these direction boxes selected
	 * at a time.
	 */
	private JCheckBox jCheckBoxsendToCAS;
	private JCheckBox jCheckBoxgetFromCAS;

	private JPanel jMasterTablePanel;
	private JPanel jTransactionalDataPanel;

	private JLabel jLabelCustomer;

	// End of variables declaration//GEN-END:variables
	public void toggle(boolean status, String send_or_get_from_cas) {
		// status enables or disables the ten get-only groups. The labels "send_to_cas" and
		// "clear", in any case, also deselect those groups first; any other label, such as
		// "Get_From_CAS", changes only their enabled state.
		if (send_or_get_from_cas.equalsIgnoreCase("send_to_cas") || send_or_get_from_cas.equalsIgnoreCase("clear")) {
			jCheckBoxWhiteListInformation.setSelected(false);
			jCheckBoxEmailSettings.setSelected(false);
			jCheckBoxBankSettings.setSelected(false);
			jCheckBoxItemRecommendations.setSelected(false);
			jCheckBoxVendors.setSelected(false);
			jCheckBoxDiscounts.setSelected(false);
			jCheckBoxCoupons.setSelected(false);
			jCheckBoxPriceBook.setSelected(false);
			jCheckBoxPrepaidSettings.setSelected(false);
			jCheckBoxCustomerGroups.setSelected(false);
		}

		jCheckBoxWhiteListInformation.setEnabled(status);
		jCheckBoxEmailSettings.setEnabled(status);
		jCheckBoxBankSettings.setEnabled(status);
		jCheckBoxItemRecommendations.setEnabled(status);
		jCheckBoxVendors.setEnabled(status);
		jCheckBoxDiscounts.setEnabled(status);
		jCheckBoxCoupons.setEnabled(status);
		jCheckBoxPriceBook.setEnabled(status);
		jCheckBoxPrepaidSettings.setEnabled(status);
		jCheckBoxCustomerGroups.setEnabled(status);
	}

}
