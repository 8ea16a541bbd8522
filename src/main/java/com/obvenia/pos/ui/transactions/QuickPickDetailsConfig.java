/*
 * Swing settings frame for editing one quick pick label: its text, a classification type and
 * value, and the items shown under it along with their image URLs. The constructor builds the
 * widgets and fills the type combo. It then loads any stored label and items through
 * `setPreviousData`, with `prevData` raised so the stored image URLs are kept. Save writes the
 * label first through `ItemTableHandler`, then the item rows under the returned id, and returns to
 * the parent `QuickPickConfig`. The other buttons open sibling settings frames and share the
 * `submitFlag`, `FrameClickCount` and `FlagjButtonSave` guards, which can route a click through a
 * supervisor access dialog. Lookups run as SQL strings through `BulkDBOperations` and its table
 * handler.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SpeedKeys;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.transactions.QuickPick;
import com.obvenia.pos.ui.config.JFrameAuthorizeDotNet;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.pos.ui.config.JFrameCashDrawer;
import com.obvenia.pos.ui.config.JFrameFunctionKeys;
import com.obvenia.pos.ui.config.JFramePCCharge;
import com.obvenia.pos.ui.config.JFramePaymentGateway;
import com.obvenia.pos.ui.config.JFrameReciept;
import com.obvenia.pos.ui.config.JFrameSTSGiftCard;
import com.obvenia.pos.ui.config.JFrameTransaction;
import com.obvenia.pos.ui.config.QuickPickConfig;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.utilities.JFrameNewItemSearch;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * @purpose Configuration class for QuickPick item details and maps it with
 * corresponding category,subcategory,brand,season,department...etc.
 *
 */
public class QuickPickDetailsConfig extends JFrameParent implements TableModelListener, ItemListener {

    //instance variable for parent form
    private JFrameParent parent = null;
    //instance variable of GraphicsDevice
    private GraphicsDevice graphicsDevice = null;

    /**
     * Claimed by `preventReSubmit` on the first accepted click. It is reset to false when an
     * action is refused, when a supervisor dialog is opened, or when a lookup finds no data. It is
     * public so another frame can clear it, as `jButtonBackActionPerformed` does on the parent.
     */
    public boolean submitFlag = false;

    /**
     * `rows` is the live data vector behind `tableModel`, and `columns` holds its three column
     * names. Both are filled in `init` before the model is built.
     */
    Vector rows, columns, columns2;

    /**
     * Model that `init` puts on `jTable1` in place of the placeholder model from `initComponents`.
     * Only its IMAGE URL column accepts edits.
     */
    DefaultTableModel tableModel;
    DefaultTableModel tableModel2;

    /**
     * Compared with "AUTH.NET" in the constructor to choose the background image. Null selects the
     * default backup background.
     */
    private String ActivePaymentGateway = null;

//    Creating virtual keyboard
    private JFrameKeyboard jFrameKeyboard = null;

    private SpeedKeys speedKeysObj = null;

    private JScrollPane jScrollPaneTable;

    /**
     * When true, the guarded navigation handlers skip the rights check and fall to their later
     * branches. It is set only by `jButtonQuickPickActionPerformed` when it opens a supervisor
     * dialog.
     */
    private boolean FlagjButtonSave = false;

    /**
     * 0 until a supervisor access dialog has been opened from this frame, then 1. While it is 1,
     * every guarded navigation handler lands in its empty branch and does nothing.
     */
    private int FrameClickCount = 0;

    /**
     * Parsed from the constructor's `qp_id`, with 0 when none was given. `setPreviousData` loads
     * stored data only when it is above 0, and Save passes it to `saveQuickPick`.
     */
    private int quickPickId;

    /**
     * Label number used as the key for every quickpick and quickpick_detail lookup. It is also
     * stamped on each `QuickPick` row written by Save.
     */
    private int labelNo;

    /**
     * True only while the constructor runs `setPreviousData`. During that time
     * `createBlankElement` keeps the URL it is given instead of replacing it with the item's image
     * from the item table.
     */
    boolean prevData = false;
    /**
     * Stored classification id (`data[2]` of the label row). Each category-style loader preselects
     * the entry whose id equals it. It keeps that value when the user later picks a different
     * type.
     */
    String value = "";
    public boolean falg = false;

    /**
     * Default constructor for QuickPickDetails
     */
    public QuickPickDetailsConfig() {
        // Builds only the layout and the quick pick button. `init` is not called, so this frame
        // gets no settings buttons, no `tableModel` and no blank rows.
        initComponents();
        initQp();
    }

    /**
     *
     * @param parentObj
     * @param graphicsDevice
     * @param qp_id
     * @param qp_lebelNo
     * @param venueId
     * @param storeId Constructor with parameters:
     * @parent JFrameParent,GraphicsDevice,Quick pick id as well as label id
     */
    public QuickPickDetailsConfig(JFrameParent parentObj, GraphicsDevice graphicsDevice,String qp_id, int qp_lebelNo,String venueId,String storeId) {
        // `initComponents` must run first because `initQp`, `init` and the combo setup below add
        // to, or reconfigure, the `jPanel1`, `jTable1` and `jComboBox1` it creates.
        initComponents();
        initQp();
        this.setWindowFull(graphicsDevice);
        // Replaces the single "- SELECT -" model from `initComponents` with the fixed list of
        // classification types. `loadSubModel` matches those strings exactly.
        jComboModel1 = new DefaultComboBoxModel();
        loadModelAttributes(jComboModel1);
        jComboBox1.setModel(jComboModel1);
        this.parent =parentObj;
        labelNo=qp_lebelNo;
        // A null id means a new label (`quickPickId` 0). A non-numeric id makes `Integer.parseInt`
        // throw `NumberFormatException` and stops construction.
        if(qp_id!=null){
            quickPickId=Integer.parseInt(qp_id);
        }
        else{
            quickPickId=0;
        }
            
        /**
         * Call user defined method *
         */
        this.graphicsDevice = graphicsDevice;
        // `init` installs `tableModel` on `jTable1` and adds the 12 blank rows. It has to run
        // before `setPreviousData`, which inserts the stored items into that model ahead of the
        // blank rows.
        init();
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        this.setTitle("[POS] Quick Pick Details - Settings");
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

        this.graphicsDevice = graphicsDevice;
        this.setWindowFull(graphicsDevice);


        // `jPanel1` gets a fixed 1024x768 area at (100,10). The wrapped panel built just after
        // this then becomes the content pane, with the chosen background image.
        this.getContentPane().add(jPanel1);
        jPanel1.setBounds(100, 10, 1024, 768);
        FunctionKeySetting.setActions(this.jPanel1, this, graphicsDevice);
        if (ActivePaymentGateway != null && ActivePaymentGateway.equals("AUTH.NET")) {
            setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_authrize_back.jpg")));
        } else {
            setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/setting_backup_back.jpg")));
        }
        // Raising `prevData` around the load makes `createBlankElement` keep each stored
        // image_url. It is lowered afterwards so rows added later from item lookup take the item's
        // own image.
        prevData=true;
        setPreviousData(venueId,storeId);
        prevData=false;
        jTable1.setRowHeight(40);
        // Registered only after the stored rows are in, so only later edits reach `tableChanged`.
        jTable1.getModel().addTableModelListener(this);

//        Forms initialization
        this.parent = parentObj;

        jFrameKeyboard = new JFrameKeyboard(this);
        // The bounds are read after `setWindowFull`, so the keyboard opens at this frame's
        // top-left corner.
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);

        speedKeysObj = new SpeedKeys();

    }

    /**
     * 
     * @purpose Creates the setting buttons and the item table of the form
     */
    public void init() {
        // Creates every settings button and places it at absolute bounds on `jPanel1`. It also
        // swaps in the real three-column item table model, so it relies on `initComponents` having
        // created `jPanel1` and `jTable1`.
        jScrollPaneTable = new JScrollPane();
        jButtonBack = new javax.swing.JButton();
        jButtonSave = new javax.swing.JButton();
        jButtonSupport = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();
        jButtonAuthorize = new javax.swing.JButton();
        jButtonBack = new javax.swing.JButton();
        jButtonTranasactions = new javax.swing.JButton();
        jButtonFunctionkeys = new javax.swing.JButton();
        jButtonCashDrawer = new javax.swing.JButton();
        jButtonAutoCoupon = new javax.swing.JButton();
        jButtonTCC = new javax.swing.JButton();
        jButtonSTS = new javax.swing.JButton();
        jButtonReciept = new javax.swing.JButton();
        jButtonBackup = new javax.swing.JButton();
        jButtonItemLookUp = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();

        // The item lookup button opens the item search from which items are added to the table.
        ImageIcon ItemLookUpIcon = new ImageIcon("res/images/mr_itemlookup.jpg");
        jButtonItemLookUp.setIcon(ItemLookUpIcon);
        jButtonItemLookUp.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonItemLookUp.setBorderPainted(false);
        jButtonItemLookUp.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonItemLookUpActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonItemLookUp);
        jButtonItemLookUp.setBounds(350, 671, 130, 69);


        //Save button
        ImageIcon saveIcon = new ImageIcon("res/images/Save_clockin.jpg");
        jButtonSave.setIcon(saveIcon);
        jButtonSave.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonSave.setBorderPainted(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSave);
        jButtonSave.setBounds(670, 667, 130, 69);
        //end of save button


        //Back button
        ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonBack.setIcon(backIcon);
        jButtonBack.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonBack.setBorderPainted(false);
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBack);
        jButtonBack.setBounds(882, 531, 97, 94);
        //end of back button

        //Initializing table

        rows = new Vector();
        // The column names must be in `columns` before `setDataVector`, because the model takes
        // its column count from this vector.
        columns = new Vector();
        String[] columnNames = {"ITEMID","DESCRIPTION", "IMAGE URL"};
        addColumns(columnNames);
        // Overrides editability so only column 2 (IMAGE URL) can be typed into. ITEMID and
        // DESCRIPTION change only through `addRow` and the Enter binding.
        tableModel = new DefaultTableModel() {

            public boolean isCellEditable(int rowIndex, int columnIndex) {

                if (columnIndex == 2) {
                    return true;
                }
                return false;

            }
        };
        // `DefaultTableModel` keeps these vectors rather than copying them. That is why the
        // three-argument `addRow` can append to `rows` and then just fire a change event.
        tableModel.setDataVector(rows, columns);
        jTable1.setPreferredScrollableViewportSize(new Dimension(500, 230));
        jTable1.setModel(tableModel);
        jTable1.setRowSelectionAllowed(true);
        jTable1.setCellSelectionEnabled(false);
        // One row at a time. The Enter binding reads a single selected row and column.
        jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        //add mouse listener
        jTable1.addMouseListener(new MouseAdapter() {

            public void mousePressed(MouseEvent evt) {
            }
        });

        jTable1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
            }
        });
        //add event to enable for keys 
        createKeybindings(jTable1);
        jTable1.getTableHeader().setReorderingAllowed(false);
        // initial display for 12 blank rows
        for (int lCounter = 0; lCounter < 12; lCounter++) {
            addRow("", "", "");
        }
        // end of table initialization

        ImageIcon AuthorizeIcon = new ImageIcon("res/images/payment_gateway.jpg");
        // Gateway button, placed in the top row of settings buttons at y=26 with the others.
        jButtonAuthorize.setIcon(AuthorizeIcon);
        jButtonAuthorize.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonAuthorize.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonAuthorize.setBorderPainted(false);
        jButtonAuthorize.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonAuthorize.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonAuthorize.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonAuthorize.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAuthorizeActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonAuthorize);
        jButtonAuthorize.setBounds(368, 26, 110, 50);

        // Function keys button: configured and given bounds here. Its handler runs no rights
        // check, only the re-submit guard.
        ImageIcon FunctionkeysIcon = new ImageIcon("res/images/function_keys_but.jpg");
        jButtonFunctionkeys.setIcon(FunctionkeysIcon);
        jButtonFunctionkeys.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonFunctionkeys.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonFunctionkeys.setBorderPainted(false);
        jButtonFunctionkeys.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonFunctionkeys.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFunctionkeysActionPerformed(evt);
            }
        });
        jButtonFunctionkeys.setBounds(873, 26, 110, 50);

        ImageIcon CashDrawerIcon = new ImageIcon("res/images/cash_drawer_but.jpg");
        jButtonCashDrawer.setIcon(CashDrawerIcon);
        jButtonCashDrawer.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCashDrawer.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCashDrawer.setBorderPainted(false);
        jButtonCashDrawer.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonCashDrawer.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCashDrawerActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonCashDrawer);
        jButtonCashDrawer.setBounds(745, 26, 110, 50);

        ImageIcon AutoCouponIcon = new ImageIcon("res/images/auto_coupon_but.jpg");
        jButtonAutoCoupon.setIcon(AutoCouponIcon);
        jButtonAutoCoupon.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonAutoCoupon.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonAutoCoupon.setBorderPainted(false);
        jButtonAutoCoupon.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonAutoCoupon.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonAutoCoupon.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonAutoCouponActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonAutoCoupon);
        jButtonAutoCoupon.setBounds(615, 26, 110, 50);

        // The STS button's handler checks the TCC settings right.
        ImageIcon STSIcon = new ImageIcon("res/images/sts_but.jpg");
        jButtonSTS.setIcon(STSIcon);
        jButtonSTS.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonSTS.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSTS.setBorderPainted(false);
        jButtonSTS.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonSTS.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonSTS.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSTSActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSTS);
        jButtonSTS.setBounds(490, 26, 110, 50);

        ImageIcon TranasactionsIcon = new ImageIcon("res/images/settings_transaction_but.jpg");
        jButtonTranasactions.setIcon(TranasactionsIcon);
        jButtonTranasactions.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonTranasactions.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonTranasactions.setBorderPainted(false);
        jButtonTranasactions.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonTranasactionsActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonTranasactions);
        jButtonTranasactions.setBounds(602, 76, 128, 55);

        ImageIcon RecieptIcon = new ImageIcon("res/images/settings_receipt_but.jpg");
        jButtonReciept.setIcon(RecieptIcon);
        jButtonReciept.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonReciept.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonReciept.setBorderPainted(false);
        jButtonReciept.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonReciept.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonReciept.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonReciept.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRecieptActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonReciept);
        jButtonReciept.setBounds(500, 76, 90, 55);

        ImageIcon BackupIcon = new ImageIcon("res/images/settings_backup_but.jpg");
        jButtonBackup.setIcon(BackupIcon);
        jButtonBackup.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonBackup.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBackup.setBorderPainted(false);
        jButtonBackup.setMaximumSize(new java.awt.Dimension(123, 25));
        jButtonBackup.setMinimumSize(new java.awt.Dimension(123, 25));
        jButtonBackup.setPreferredSize(new java.awt.Dimension(123, 25));
        jButtonBackup.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackupActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonBackup);
        jButtonBackup.setBounds(394, 76, 96, 55);

        // The support button shows a chat icon only when live support is available. Its handler
        // does nothing otherwise.
        ImageIcon supportIcon = null;
        if (Miscellaneous.isLiveSupportAvailable()) {
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
        } else {
            supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(806, 673, 60, 60);

        // Merchant logo read from the working directory's images folder, shown as a borderless
        // button.
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(90, 75, 110, 110);

    }

    private void jButtonBackupActionPerformed(ActionEvent evt) {
        // Same guard shape as the other settings buttons. A timed-out session goes to re-login and
        // closes this frame. On a first click without the backup right, a supervisor dialog opens,
        // this frame is disabled and `FrameClickCount` becomes 1. Unlike the sibling handlers, no
        // branch here opens another frame. With the right, the click only claims `submitFlag`.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsBackup, "6"))) {
                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsBackup));
                    csa.setVisible(true);
                    jButtonSave.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
        // Turns off always-on-top and creates a `SupportTypeSelection`, which is left hidden.
        // Nothing happens when live support is unavailable.
        if (Miscellaneous.isLiveSupportAvailable()) {
            this.setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }

    private void jButtonRecieptActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            // There are three paths. With no supervisor dialog pending and no override flag, the
            // right decides between the dialog and opening the receipt settings. If a dialog is
            // already pending (`FrameClickCount` 1), the empty branch swallows the click. If only
            // `FlagjButtonSave` is set, the short-circuit calls `preventReSubmit`, and the final
            // `else` opens the frame when that claim succeeds.
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsReciept, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsReciept));
                    csa.setVisible(true);
                    jButtonSave.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    // Opens the receipt settings with this frame's parent, not this frame, so Back
                    // from there goes to the same parent. This frame is then disposed.
                    JFrameParent jFrameReciept = new JFrameReciept(parent, graphicsDevice);
                    jFrameReciept.setVisible(true);
                    this.dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrameParent jFrameReciept = new JFrameReciept(parent, graphicsDevice);
                jFrameReciept.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }

    }

    private void jButtonSTSActionPerformed(ActionEvent evt) {
        // Guarded like the receipt handler but checks the TCC settings right. It re-enables the
        // STS button rather than Save. A timed-out session opens re-login without disposing this
        // frame.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsTCC, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsTCC));
                    csa.setVisible(true);
                    jButtonSTS.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    JFrame jFrameSTS = new JFrameSTSGiftCard(parent, this.graphicsDevice);
                    jFrameSTS.setVisible(true);
                    this.dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrame jFrameSTS = new JFrameSTSGiftCard(parent, this.graphicsDevice);
                jFrameSTS.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
        }
    }

    private void jButtonFunctionkeysActionPerformed(ActionEvent evt) {
        // Needs no rights check. The re-submit guard alone stops a double click from opening two
        // function key frames.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                JFrameParent jFrameFunctionKeys = new JFrameFunctionKeys(parent, graphicsDevice);
                jFrameFunctionKeys.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonCashDrawerActionPerformed(ActionEvent evt) {
        // Checked against the coupon auto ring-up function constant, the same one the auto coupon
        // handler uses. The right that is granted also decides whether the cash drawer frame opens
        // directly.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6"))) {


                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
                    csa.setVisible(true);
                    jButtonCashDrawer.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {
                    JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
                    jFrameCashDrawer.setVisible(true);
                    dispose();



                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrameParent jFrameCashDrawer = new JFrameCashDrawer(parent, graphicsDevice);
                jFrameCashDrawer.setVisible(true);
                dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonAutoCouponActionPerformed(ActionEvent evt) {
        // Auto coupon settings, guarded the same way as the other settings buttons. A timed-out
        // session reopens login without disposing this frame.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsCouponAutoRingUp, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsCouponAutoRingUp));
                    csa.setVisible(true);
                    jButtonAutoCoupon.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
                    jFrameAutoCoupon.setVisible(true);
                    this.dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrame jFrameAutoCoupon = new JFrameAutoCoupon(parent, graphicsDevice);
                jFrameAutoCoupon.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
        }
    }

    private void jButtonAuthorizeActionPerformed(ActionEvent evt) {
        // With the gateway right, the payment gateway frame opens. Through the final `else`
        // (override flag set), the Authorize.Net frame opens instead.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsAuthrizeDotNet, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsAuthrizeDotNet));
                    csa.setVisible(true);
                    jButtonSave.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    JFramePaymentGateway jFramePaymentGateway = new JFramePaymentGateway(this.parent, this.graphicsDevice);
                    jFramePaymentGateway.setVisible(true);
                    dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrame jFrameAuthrize = new JFrameAuthorizeDotNet(parent, graphicsDevice);
                jFrameAuthrize.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * One-shot guard. The first call after a reset sets `submitFlag` and returns true, and every
     * later call returns false until something sets `submitFlag` back to false. Example: two quick
     * clicks give true, then false, so only one target frame opens.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false;
        } else {
            submitFlag = true;
            return true;
        }
    }

    private void jButtonTranasactionsActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsTransactions, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsTransactions));
                    csa.setVisible(true);
                    jButtonSave.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
                    jFrameTransaction.setVisible(true);
                    this.dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrameParent jFrameTransaction = new JFrameTransaction(parent, graphicsDevice);
                jFrameTransaction.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonPCChargeActionPerformed(ActionEvent evt) {
        // PC Charge settings handler, following the same rights and re-submit pattern as the
        // receipt handler.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsPCCharge, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 10, Integer.parseInt(Constants.FUNCTION_POS_SettingsPCCharge));
                    csa.setVisible(true);
                    jButtonSave.setEnabled(true);
                    setEnabled(false);
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    JFrameParent jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
                    jFramePCCharge.setVisible(true);
                    this.dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrameParent jFramePCCharge = new JFramePCCharge(parent, graphicsDevice);
                jFramePCCharge.setVisible(true);
                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * @purpose to configure QuickPick
     * @param evt
     */
    private void jButtonSaveActionPerformed(ActionEvent evt) {
        // A timed-out session skips saving entirely, goes to re-login, and disposes both this
        // frame and `JFrameParent.currentFrame`.
        if (!UserManagement.getInstance().sessionTimedout()) {

            String itemId = "";        //store itemid
            String description = "";     //store item-description 
            String url = ""; // store qp item image url

            ItemTableHandler itemTableHandler = new ItemTableHandler();
            //checks whether label is empty or not
            if (jTextField1.getText() == null || jTextField1.getText().equals("")) {
                JOptionPane.showMessageDialog(this, "Please enter label");
                return;
            }else{
                int qp_id = 0;
                // Writes the label, the selected type text and the selected classification text
                // first. The id it returns is used for every item row, and 0 or below is treated
                // as failure. The label is stored even if no item rows follow.
                qp_id = itemTableHandler.saveQuickPick(quickPickId, jTextField1.getText(), (String) jComboBox1.getSelectedItem(), (String) jComboBox2.getSelectedItem(), labelNo);
                List<QuickPick> qpList = new ArrayList<QuickPick>();
                if (qp_id > 0) {
                    // collect the qp items of the table, including their image urls
                    for (int i = 0; i < jTable1.getRowCount(); i++) {
                        boolean addItem = false;
                        itemId = (String) jTable1.getValueAt(i, 0);
                        if (itemId != null && !itemId.equals("") && itemId.length() > 0) {
                            description = (String) jTable1.getValueAt(i, 1);
                            url = (String) jTable1.getValueAt(i, 2);
                            QuickPick qpObj = new QuickPick();
                            qpObj.setQuickPickId(qp_id);
                            qpObj.setLabelNo(labelNo);
                            qpObj.setStoreId(UserManagement.getStoreId());
                            // The venue id comes from `UserManagement` and must be numeric, or
                            // `parseInt` throws before anything is added to the list.
                            qpObj.setVenueId(Integer.parseInt(UserManagement.getVenueID()));
                            qpObj.setItemId(itemId);
                            qpObj.setDescription(description);
                            qpObj.setImageUrl(url);
                            //code for duplicate entry
                            for (QuickPick dupQpObj : qpList) {
                                if (dupQpObj != null && dupQpObj.getItemId().equals(itemId)) {
                                    addItem = true;
                                }
                            }
                            if (!addItem) {
                                qpList.add(qpObj);
                            }
                            //end of duplicate entry	
                        }
                    }
                    // An empty list means the label row was saved but no items were, and the user
                    // is asked to add items.
                    if (!qpList.isEmpty()) {
                        boolean result = itemTableHandler.saveQuickPickItems(qpList);
                        if (result) {
                            JOptionPane.showMessageDialog(this, "Saved sucessfully");
                            this.parent.setVisible(true);
                            // Assumes the parent is a `QuickPickConfig`; any other parent type
                            // throws `ClassCastException` here. `loadForm` refreshes that list
                            // before this frame closes.
                            QuickPickConfig tempObj = (QuickPickConfig) this.parent;
                            tempObj.loadForm();
                            this.dispose();
                        } else {
                            JOptionPane.showMessageDialog(this, "Error");
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Please add items to save");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, "Error");
                }
            }   

        } else {
            UserManagement.getInstance().reLoginScreen();
            JFrameParent.currentFrame.dispose();
            dispose();
        }

    }

    /**
     * @purpose to go back to Quick Pick Config page
     * @param evt
     */
    private void jButtonBackActionPerformed(ActionEvent evt) {
        System.out.println("in back button action");
        if (!UserManagement.getInstance().sessionTimedout()) {
            ((JFrameParent)parent).submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            dispose();
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * @purpose to Add items row in quick pick config
     * @param ItemID ,itemNo,check(check if scan),current(click event)
     */
    public void addRow(String ItemID, String Name, String Url, boolean check, JFrame current) {
        // Adds one item row unless its id is already present. The id comparison ignores case and
        // reads column 0 with `toString()`, so every row must hold a non-null value, as the blank
        // rows' "" do. A message box appears once for every matching row, parented to the parent
        // frame when `check` is true and to `current` otherwise.
        boolean chkFlag = false;
        for (int in = 0; in < jTable1.getRowCount(); in++) {
            final String stritemId = (String) jTable1.getValueAt(in, 0).toString();
            if (stritemId.equalsIgnoreCase(ItemID)) {
                if (check) {
                    JOptionPane.showMessageDialog(parent, "You can not enter a duplicate item");
                } else {
                    JOptionPane.showMessageDialog(current, "You can not enter a duplicate item");
                }
                chkFlag = true;
            }
        }
        if (!chkFlag) {
            Vector r = new Vector(10);
            r = createBlankElement(ItemID, Name, Url);
            int count = 0;
            Vector rowdataset = new Vector();
            Vector rowdata = new Vector();
            // Counts the rows that have any non-empty cell, which gives the index just after the
            // filled block. Example: with 2 filled rows over 12 blanks, `count` is 2, the new row
            // goes to index 2, and the table grows to 15 rows.
            rowdataset = tableModel.getDataVector();
            for (Enumeration enumeration = rowdataset.elements(); enumeration.hasMoreElements();) {
                rowdata = (Vector) enumeration.nextElement();
                boolean flag = false;
                for (Enumeration subenum = rowdata.elements(); subenum.hasMoreElements();) {
                    String str = (String) subenum.nextElement();
                    if (str != null && str.length() > 0) {
                        flag = true;
                    }
                }
                if (flag) {
                    count++;
                }
            }
            rowdataset = tableModel.getDataVector();
            // Inserting rather than replacing a blank row keeps filled rows together at the top.
            // The blank rows are pushed down and are never removed.
            tableModel.insertRow(count, r);
        }
    }// end of addRow 

    /**
     * @purpose to Add items row in quick pick config by default
     * @param ItemID ,itemNo,check
     */
    public void addRow(String pItemID, String description, String itemUrl) {
        // Appends straight to `rows`, the vector the model holds. A structure change is then fired
        // so the table re-reads its rows and columns.
        Vector r = new Vector(3);
        r = createBlankElement(pItemID, description, itemUrl);
        jTable1.addNotify();
        jTable1.revalidate();
        rows.addElement(r);
        tableModel.fireTableStructureChanged();
    }

    /**
     * @purpose table changed event.
     *
     */
    public void tableChanged(TableModelEvent e) {
        String msg = "";
        // Every model change revalidates the table so its size follows inserted rows. The message
        // text built below goes nowhere else.
        jTable1.revalidate();
        msg = msg + "Row = " + e.getFirstRow();
        msg = msg + "LastRow = " + e.getLastRow();
        msg = msg + "Column = " + e.getColumn();
    }

    /**
     * @purpose to select a cell present in a Jtable.
     * @param row,column
     *
     */
    public void selectCell(int row, int col) {
        // -1 is JTable's "no row/column" value, so the call is a no-op when nothing is selected.
        if (row == -1 || col == -1) {
            return;
        }
        jTable1.setRowSelectionInterval(row, row);
        jTable1.setColumnSelectionInterval(col, col);
    }

    /**
     * @purpose to give blank row which is shown by default in the Jtable.
     * @param pItemID ,itemNo,check
     *
     */
    // create and initialize blank element
    public Vector createBlankElement(String pItemID, String description, String url) {
        // Builds one three-cell row vector, turning empty id or description into "". A null id or
        // description throws at `isEmpty`, so callers pass "".
        Vector t = new Vector();
        String[] urlList = null;
        if (!pItemID.isEmpty() && pItemID.length() > 0) {
            t.addElement(pItemID);
        } else {
            t.addElement("");
        }
        if (!description.isEmpty() && description.length() > 0) {
            t.addElement(description);
        } else {
            t.addElement("");
        }
        // The item image query runs on every call. Its result is used only when `prevData` is
        // false, and then the first column of the first returned row replaces the URL argument.
        // Example: a lookup returning [["img/1001.jpg"]] for item 1001 gives the row ["1001",
        // desc, "img/1001.jpg"].
        ArrayList arrUrl = getItemImageUrl(pItemID);
        if (!prevData) {
            if (arrUrl != null) {
                urlList = (String[]) arrUrl.get(0);
                url = urlList[0];
            } else {
                url = "";
            }
        }
        // A null or empty URL, from the caller or from the lookup, is stored as "" so later
        // `(String)` reads and `toString` calls on the cell do not hit null.
        if (url != null && !url.isEmpty() && url.length() > 0) {
            t.addElement(url);
        } else {
            t.addElement("");
        }

        return t;
    }

    /**
     * @purpose to given title to columns of Jtable
     *
     *
     */
    // give a text to columns of Jtable
    public void addColumns(String[] colName) {
        // Appends names in order, so index 0 is ITEMID, 1 is DESCRIPTION and 2 is IMAGE URL. The
        // save loop and the duplicate checks depend on that order.
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }
    }

    /**
     * @purpose to create key bindings (key:Enter)
     *
     *
     */
    // Create keybinding for key events
    private void createKeybindings(JTable jTable) {
        // `WHEN_ANCESTOR_OF_FOCUSED_COMPONENT` lets Enter fire even while a cell editor inside the
        // table has focus.
        jTable.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "Enter");
        jTable.getActionMap().put("Enter", new AbstractAction() {

            public void actionPerformed(ActionEvent ae) {
                new ItemTableHandler();

                int c = jTable1.getSelectedColumn();
                int r = jTable1.getSelectedRow();
                // Acts only when the selection is in column 1. It takes that cell's text as the
                // code to check and compares it, ignoring case, with columns 0 and 1 of every
                // other row.
                if (c == 1) {
                    jTable1.changeSelection(r, 5, false, false);
                    jTable1.editCellAt(r, 5);

                    String UPC = jTable1.getValueAt(r, 1).toString();
                    boolean chkFlag = false;
                    for (int in = 0; in < jTable1.getRowCount(); in++) {
                        if (r != in) {
                            String stritemId = "";
                            if (jTable1.getValueAt(in, 1) != null) {
                                stritemId = (String) jTable1.getValueAt(in, 1).toString();
                            }
                            String stritemId1 = "";
                            if (jTable1.getValueAt(in, 0) != null) {
                                stritemId1 = (String) jTable1.getValueAt(in, 0).toString();
                            }
                            System.out.println("stritemId.............." + stritemId);
                            // On a match, the selected row is cleared in all three cells and the
                            // scan stops at the first duplicate found.
                            if (((stritemId.equalsIgnoreCase(UPC)) && !stritemId.equalsIgnoreCase("")) || ((stritemId1.equalsIgnoreCase(UPC)) && !stritemId1.equalsIgnoreCase(""))) {
                                showMsg("You can not enter duplicate item.");
                                jTable1.setValueAt("", r, 0);
                                jTable1.setValueAt("", r, 1);
                                jTable1.setValueAt("", r, 2);
                                chkFlag = true;
                                break;
                            }
                            // Stops at the first other row whose id and description are both
                            // empty. This relies on filled rows sitting above the blank rows.
                            if (stritemId.equalsIgnoreCase("") && stritemId1.equalsIgnoreCase("")) {
                                break;
                            }

                        }
                    }
                }
            }
        });
    }

    public void setPreviousData(String venueId,String storeId) {
        // Runs only for an existing label (`quickPickId` above 0). Only the first label row
        // returned is used, read as [label, classification, classification_id].
        if (quickPickId > 0) {
            ArrayList arrayList = getQpLabel(labelNo);
            if (arrayList != null) {
               String[] data = (String[]) arrayList.get(0);
                // `value` must be set before the type is selected. The sub-combo loaders it
                // triggers read it to preselect the stored classification entry.
                value = data[2];
                jTextField1.setText(data[0]);
                jComboBox1.setSelectedItem(data[1]);
                 loadSubModel(jComboBox1, jComboBox2);
                // Items come from the venue and store passed to the constructor. Each is re-added
                // through the duplicate-checking `addRow` with `check` true, so any duplicate
                // message is parented to the parent frame.
                ArrayList qpItems = getQpItemDetails(labelNo,venueId,storeId);
                if (qpItems != null) {
                    for (int i = 0; i < qpItems.size(); i++) {
                        String[] itemData = (String[]) qpItems.get(i);
                        addRow(itemData[0], itemData[1], itemData[2], true, (QuickPickDetailsConfig) this);
                    }
                }
            }
        }
    }

    public void showMsg(String strMsg) {
        // Shows an error-type dialog with a fixed title, parented to this frame.
        JOptionPane.showMessageDialog(this, strMsg, "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
    }

    private void jButtonItemLookUpActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            // The re-submit flag is claimed before the access check. Both failure paths clear it
            // again so the button stays usable.
            if (preventReSubmit()) {
                // Checks access through `checkAccessRights` with "83" and "1" rather than the
                // dynamic settings rights used by the other buttons.
                if (!UserManagement.getInstance().checkAccessRights("83", "1")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    if (isItemsExist()) {                       
                        // The search receives the current type and classification text. Both
                        // combos must have a selection, or `toString` on null throws.
                        JFrameNewItemSearch jFrameNewItemSearch = new JFrameNewItemSearch(this, graphicsDevice,jComboBox1.getSelectedItem().toString(),jComboBox2.getSelectedItem().toString());
                        jFrameNewItemSearch.setFormName("QuickPickDetailsConfig");
                        jFrameNewItemSearch.setVisible(true);
                        jFrameNewItemSearch.setLocation(this.getBounds().x, this.getBounds().y);
                        // Records the search window as the popup and this frame as the current
                        // frame in shared static state. This frame is then disabled while the
                        // search is open, and `submitFlag` stays set.
                        JFrameParent.popupFrame = jFrameNewItemSearch;
                        JFrameParent.currentFrame = this;
                        this.setEnabled(false);
                    } else {
                        JOptionPane.showMessageDialog(this, "Sorry, No Item Data Found ", "Error", JOptionPane.ERROR_MESSAGE);
                        submitFlag = false;
                    }
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
            JFrameParent.currentFrame.dispose();
        }
    }

   /**
    * Asks `Item` whether any item data exists. Item lookup is offered only when this returns true.
    */
   public boolean isItemsExist() {
        Item itemObj = new Item();
        return itemObj.isDataExist();
    }
    
     /**
      * Index 0 is the placeholder. The nine type strings must match the `equals` checks in
      * `loadSubModel` exactly, case included.
      */
     public void loadModelAttributes(DefaultComboBoxModel comboBoxModel) {
        comboBoxModel.addElement("- SELECT -");
        comboBoxModel.addElement("Category");
        comboBoxModel.addElement("Sub-Category");
        comboBoxModel.addElement("Department");
        comboBoxModel.addElement("Style");
        comboBoxModel.addElement("Size");
        comboBoxModel.addElement("Color");
        comboBoxModel.addElement("Vendor");
        comboBoxModel.addElement("Brand");
        comboBoxModel.addElement("Season");
    }

    /**
     * 
     * @param jComboBox
     * @param jComboBoxSub onchange event to load subModel
     */
    public void loadSubModel(JComboBox jComboBox,JComboBox jComboBoxSub) {
        // A new model is created on every call, but it is installed on the sub combo only when a
        // type matches. For "- SELECT -" the sub combo keeps whatever list it showed before. The
        // type names are distinct, so at most one loader runs.
        jComboModelClassification = new DefaultComboBoxModel();
        if (jComboBox.getSelectedItem().equals("Category")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadCategoryCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Sub-Category")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadSubCategoryCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Department")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadDepartmentCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Style")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadStyleCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Size")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadSizeCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Color")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadColorCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Vendor")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadVendorCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Brand")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadBrandCombo(value);
        }
        if (jComboBox.getSelectedItem().equals("Season")) {
            jComboBoxSub.setModel(jComboModelClassification);
            loadSeasonCombo(value);
        }
    }

   
    

    private void loadCategoryCombo(String value) {
        String catId = null;
        String catName = null;

        // Clears and refills the shared classification model. The first list entry is always the
        // placeholder, followed by active category descriptions, upper-cased and ordered by
        // description.
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList catList = getDataList("category");

        if (catList != null) {
            for (Iterator it = catList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                catId = data[0];
                if (data[1] != null) {
                    catName = data[1].toUpperCase();
                } else {
                    catName = data[1];
                }
                Constants.logger.debug("CategoryID  is..." + catId);
                Constants.logger.debug("Category name is..." + catName);
                jComboModelClassification.addElement(catName);
                // Selects the entry whose category id equals the stored id. A name that is null is
                // added as null and can still be selected this way.
                if(catId.equals(value)){
                    
                    jComboModelClassification.setSelectedItem(catName);
                }
            }
        }

    }

    /**
     * Sub Category
     */
    private void loadSubCategoryCombo(String value) {
        // Same refill as categories, from active sub-categories. The entry whose id equals `value`
        // is preselected.
        String subcatId = null;
        String subcatName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList subcatList = getDataList("subcategory");

        if (subcatList != null) {
            for (Iterator it = subcatList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                subcatId = (String) data[0];
                if (data[1] != null) {
                    subcatName = data[1].toUpperCase();
                } else {
                    subcatName = data[1];
                }
                Constants.logger.debug("SubCategoryID  is..." + subcatId);
                Constants.logger.debug("SubCategory name is..." + subcatName);
                jComboModelClassification.addElement(subcatName);
                if(subcatId.equals(value)){
                    jComboModelClassification.setSelectedItem(subcatName);
                }
            }
        }

    }

     /**
     * Style
     */
    private void loadStyleCombo(String value) {
        // Same refill as categories, from active styles ordered by description. The stored id
        // picks the selection.
        String styleId = null;
        String styleName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList styleList = getDataList("style");

        if (styleList != null) {
            for (Iterator it = styleList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                styleId = (String) data[0];
                if (data[1] != null) {
                    styleName = data[1].toUpperCase();
                } else {
                    styleName = data[1];
                }
                Constants.logger.debug("StyleID  is..." + styleId);
                Constants.logger.debug("Style name is..." + styleName);
                jComboModelClassification.addElement(styleName);
                if(styleId.equals(value)){
                    jComboModelClassification.setSelectedItem(styleName);
                }

            }
        }

    }

 /**
     * Size
     */
    private void loadSizeCombo(String value) {
        // Same refill as categories, from active sizes. The entry whose size id equals `value` is
        // preselected.
        String sizeId = null;
        String sizeName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList sizeList = getDataList("size");

        if (sizeList != null) {
            for (Iterator it = sizeList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                sizeId = (String) data[0];
                if (data[1] != null) {
                    sizeName = data[1].toUpperCase();
                } else {
                    sizeName = data[1];
                }
                Constants.logger.debug("SizeID  is..." + sizeId);
                Constants.logger.debug("Size name is..." + sizeName);
                jComboModelClassification.addElement(sizeName);
                if(sizeId.equals(value)){
                    jComboModelClassification.setSelectedItem(sizeName);
                }
            }
        }

    }

    /**
     * Color
     */
    private void loadColorCombo(String value) {
        // Same refill as categories, from active colours. The entry whose colour id equals `value`
        // is preselected.
        String colorId = null;
        String colorName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList colorList = getDataList("color");

        if (colorList != null) {
            for (Iterator it = colorList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                colorId = (String) data[0];
                if (data[1] != null) {
                    colorName = data[1].toUpperCase();
                } else {
                    colorName = data[1];
                }
                Constants.logger.debug("ColorID  is..." + colorId);
                Constants.logger.debug("Color name is..." + colorName);
                jComboModelClassification.addElement(colorName);
                if(colorId.equals(value)){
                    jComboModelClassification.setSelectedItem(colorName);
                }

            }
        }

    }

    /**
     * Vendor
     */
    private void loadVendorCombo(String value) {
        String vendorId = null;
        String vendorName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList vendorList = getDataList("vendor");

        if (vendorList != null) {
            for (Iterator it = vendorList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();

                // For vendors, column 0 is `VendorCode`, not `VendorID`, so the stored
                // classification id is compared with the vendor code.
                vendorId = (String) data[0];
                if (data[1] != null) {
                    vendorName = data[1].toUpperCase();
                } else {
                    vendorName = data[1];
                }
                Constants.logger.debug("VenderID  is..." + vendorId);
                Constants.logger.debug("Vender name is..." + vendorName);
                jComboModelClassification.addElement(vendorName);
                if(vendorId.equals(value)){
                    jComboModelClassification.setSelectedItem(vendorName);
                }

            }
        }

    }

    /**
     * Department
     */
    private void loadDepartmentCombo(String value) {
        // Same refill as categories, from active departments ordered by name. The stored
        // department id picks the selection.
        String deptId = null;
        String deptName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList deptList = getDataList("department");

        if (deptList != null) {
            for (Iterator it = deptList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                deptId = (String) data[0];
                if (data[1] != null) {
                    deptName = data[1].toUpperCase();
                } else {
                    deptName = data[1];
                }
                Constants.logger.debug("DepartmentID  is..." + deptId);
                Constants.logger.debug("Department name is..." + deptName);
                jComboModelClassification.addElement(deptName);
                if(deptId.equals(value)){
                    jComboModelClassification.setSelectedItem(deptName);
                }

            }
        }

    }

    /**
     * Brand
     */
    private void loadBrandCombo(String value) {
        // Same refill as categories, from active brands. The entry whose brand id equals `value`
        // is preselected.
        String brandId = null;
        String brandName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList brandList = getDataList("brand");

        if (brandList != null) {
            for (Iterator it = brandList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                brandId = (String) data[0];
                if (data[1] != null) {
                    brandName = data[1].toUpperCase();
                } else {
                    brandName = data[1];
                }
                Constants.logger.debug("brandId  is..." + brandId);
                Constants.logger.debug("Brand name is..." + brandName);
                jComboModelClassification.addElement(brandName);
                if(brandId.equals(value)){
                    jComboModelClassification.setSelectedItem(brandName);
                }

            }
        }

    }

    /**
     * Season
     */
    private void loadSeasonCombo(String value) {
        // Same refill as categories, from active seasons. The entry whose season id equals `value`
        // is preselected.
        String seasonId = null;
        String seasonName = null;
        jComboModelClassification.removeAllElements();
        jComboModelClassification.addElement("- SELECT -");
        ArrayList seasonList = getDataList("season");

        if (seasonList != null) {
            for (Iterator it = seasonList.iterator(); it.hasNext();) {
                String[] data = (String[]) it.next();
                seasonId = (String) data[0];
                if (data[1] != null) {
                    seasonName = data[1].toUpperCase();
                } else {
                    seasonName = data[1];
                }
                Constants.logger.debug("seasonId  is..." + seasonId);
                Constants.logger.debug("Season name is..." + seasonName);
                jComboModelClassification.addElement(seasonName);
                if(seasonId.equals(value)){
                    jComboModelClassification.setSelectedItem(seasonName);
                }

            }
        }

    }

    /**
     * Returns the `image` column rows for one item id. When the fetch fails, the result is an
     * empty list.
     */
    private ArrayList getItemImageUrl(String lType) {
        ArrayList lDataList = new ArrayList();
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        String query = null;
        // quotes in the item id are doubled so they stay inside the SQL literal
        query = "SELECT image FROM item WHERE ItemID='" + lType.replace("'", "''") + "'";
        if (query != null && query.trim().length() > 0) {

            bulk.setBulkFetch(query);
            if (bulkTbHandler.fetch(true)) {
                lDataList = bulk.getList();
            }
        }
        return lDataList;
    }

    private ArrayList getQpLabel(Integer labelNo) {
        ArrayList lDataList = new ArrayList();
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        String query = null;
        // The store-specific query is built only when some quickpick row for this label has the
        // current store's id. Otherwise `query` stays null and this first fetch is skipped.
        ArrayList storeArray=checkLabelStore(labelNo);
            Integer currentStore = UserManagement.getInstance().getStoreId();
            if(storeArray!=null){
                for(int i=0;i<storeArray.size();i++){
                    String []stoString  =(String[]) storeArray.get(i);
                   if(stoString[0].equals(currentStore.toString())){
                        query = "SELECT label,classification,classification_id FROM quickpick WHERE label_no='" + labelNo + "' AND (store_id=" + UserManagement.getStoreId() + " AND venueID=" + UserManagement.getVenueID() + ")";
                   }
                }
            
            }
    
        if (query != null && query.trim().length() > 0) {
            bulk.setBulkFetch(query);
            if (bulkTbHandler.fetch(true)) {
                lDataList = bulk.getList();
            }
        }
        // Falls back in order: this store, then venue-wide rows (store_id 0), then global rows
        // (venue and store 0), then the `quick_pick` table keyed by `quick_pick_id`. Each step
        // runs only if the previous result is null or empty. Example: a label with a venue row but
        // no row for store 5 is answered by the second query.
        if (lDataList == null || lDataList.isEmpty()) {

            query = "SELECT label,classification,classification_id FROM quickpick WHERE label_no='" + labelNo + "' AND (venueID=" + UserManagement.getVenueID()+" AND store_id=0)";
            if (query != null && query.trim().length() > 0) {

                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }
            }
        }
        if (lDataList == null || lDataList.isEmpty()) {
            query = "SELECT label,classification,classification_id FROM quickpick WHERE label_no='" + labelNo + "' AND (venueID=0 AND store_id=0)";
            if (query != null && query.trim().length() > 0) {
                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }
            } 
        }
         if (lDataList == null || lDataList.isEmpty()) {
            query = "SELECT button_label,attrClassification_Type,attrClassification_ID FROM quick_pick WHERE quick_pick_id="+labelNo+" AND (venueID=0 AND storeid=0)";
            if (query != null && query.trim().length() > 0) {
                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }
            } 
        }
    
        return lDataList;
    }
    /**
     * Returns the store_id of every quickpick row with this label number, across all venues. An
     * empty list means no store has its own row.
     */
    public ArrayList checkLabelStore(Integer labelNo){
         ArrayList lDataList = new ArrayList();
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        String query = null;
        query = "SELECT store_id FROM quickpick WHERE label_no='" + labelNo + "'";
         if (query != null && query.trim().length() > 0) {
            bulk.setBulkFetch(query);
            if (bulkTbHandler.fetch(true)) {
                lDataList = bulk.getList();
            }
        } 
        return lDataList;
    }
    private ArrayList getQpItemDetails(Integer labelNo,String venueId,String storeId) {
        ArrayList lDataList = new ArrayList();
        BulkDBOperations bulk = new BulkDBOperations();
 
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        String query = null;
            // Reads item id, description, image URL and detail id for this label. Only the first
            // three columns are used by `setPreviousData`.
            query = "SELECT item_id,item_description,image_url,quicl_pick_detail_id FROM quickpick_detail WHERE label_no='" + labelNo + "'AND (store_id="+storeId+" AND venueID="+venueId +")";
        
    
        if (query != null && query.trim().length() > 0) {
            bulk.setBulkFetch(query);
            if (bulkTbHandler.fetch(true)) {
                lDataList = bulk.getList();
            }
        }
        
        return lDataList;
    }
    
    /**
     * Maps a type keyword, matched case-insensitively after trimming, to a lookup query whose
     * first column is an id and second a name. A null, blank or unknown keyword leaves `query`
     * null and returns an empty list.
     */
    private ArrayList getDataList(String lType) {
        ArrayList lDataList = new ArrayList();
        if (lType != null && lType.trim().length() > 0) {
            lType = lType.trim();

            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);

            String query = null;
            if (lType.equalsIgnoreCase("department")) {
                query = "SELECT d.DepartmentID, d.Name FROM department d where d.Status = 'Active' ORDER BY d.Name";
            } else if (lType.equalsIgnoreCase("category")) {
                query = "SELECT c.CategoryID, c.Description FROM category c where c.Status = 'Active' ORDER by c.Description";
            } else if (lType.equalsIgnoreCase("subcategory")) {
                query = "SELECT s.SubCategoryID, s.Description FROM subcategory s where s.Status = 'Active'  ORDER by s.Description";
            } else if (lType.equalsIgnoreCase("tax")) {
                query = "SELECT t.TaxID, t.Description FROM taxtypes t ORDER BY t.Description";
            } else if (lType.equalsIgnoreCase("discount")) {
                query = "SELECT d.DiscountID, d.Description FROM discount d ORDER BY d.Description";
            } else if (lType.equalsIgnoreCase("style")) {
                query = "SELECT s.StyleID, s.Description FROM style s where s.Status = 'Active' ORDER BY s.Description";
            } else if (lType.equalsIgnoreCase("color")) {
                query = "SELECT c.ColorID, c.Description FROM color c where c.Status = 'Active' ORDER BY c.Description";
            } else if (lType.equalsIgnoreCase("size")) {
                query = "SELECT s.SizeID, s.Description FROM size s where s.Status = 'Active' ORDER BY s.Description";
            } else if (lType.equalsIgnoreCase("vendor")) {
                // The vendor query returns three columns. Callers read only the first two: code
                // and name.
                query = "SELECT v.VendorCode,  v.Name, v.VendorID FROM vendor v where v.Status = 'Active' ORDER BY v.Name";
            } else if (lType.equalsIgnoreCase("royalty")) {
                query = "SELECT r.royaltyId, r.Name FROM royalty r ORDER BY r.Name";
            } else if (lType.equalsIgnoreCase("itemtype")) {
                query = "SELECT i.TypeID, i.Name FROM itemtype i ORDER by i.Name";
            } else if (lType.equalsIgnoreCase("brand")) {
                query = "SELECT b.BrandID, b.Description FROM brand b where b.Status = 'Active' ORDER BY b.Description";
            } else if (lType.equalsIgnoreCase("season")) {
                query = "SELECT se.SeasonID, se.Description FROM season se where se.Status = 'Active' ORDER BY se.Description";
            } else if (lType.equalsIgnoreCase("qp")) {
                query = "SELECT quick_pick_id,button_label FROM quick_pick WHERE parent_qp_id=0";
            }
            if (query != null && query.trim().length() > 0) {

                bulk.setBulkFetch(query);
                if (bulkTbHandler.fetch(true)) {
                    lDataList = bulk.getList();
                }
            }
        }
        return lDataList;
    }
    
    

    public void initQp() {

        // The button object is always created, so the field is never null. It is added to the
        // panel only when the role has right "1057".
        jButtonQuickPick = new javax.swing.JButton();

        if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), "1057", "6")) {
            ImageIcon QuickPickIcon = new ImageIcon("res/images/settings_qp_but.jpg");
            jButtonQuickPick.setIcon(QuickPickIcon);
            jButtonQuickPick.setFont(new java.awt.Font("Arial", 1, 14));
            jButtonQuickPick.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
            jButtonQuickPick.setBorderPainted(false);
            jButtonQuickPick.setMaximumSize(new java.awt.Dimension(123, 25));
            jButtonQuickPick.setMinimumSize(new java.awt.Dimension(123, 25));
            jButtonQuickPick.setPreferredSize(new java.awt.Dimension(123, 25));
            jButtonQuickPick.addActionListener(new java.awt.event.ActionListener() {

                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    jButtonQuickPickActionPerformed(evt);
                }
            });
            jPanel1.add(jButtonQuickPick);
            jButtonQuickPick.setBounds(875, 76, 116, 55);
        }
    }

    private void jButtonQuickPickActionPerformed(ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            // Guarded like the receipt handler, but the supervisor dialog gets 7 instead of 10.
            // `FlagjButtonSave` is also raised here. Because `FrameClickCount` becomes 1 at the
            // same time, every guarded handler then falls into its empty branch.
            if (!FlagjButtonSave && FrameClickCount == 0) {
                if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsSpeedKeys, "6"))) {

                    FrameClickCount = 1;
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7, Integer.parseInt(Constants.FUNCTION_POS_SettingsSpeedKeys));
                    csa.setVisible(true);
                    jButtonSTS.setEnabled(true);
                    setEnabled(false);
                    FlagjButtonSave = true;
                    submitFlag = false;
                } else if (preventReSubmit()) {

                    // Opens a new `QuickPickConfig` for the same parent rather than returning to
                    // the existing parent, then disposes this frame.
                    JFrameParent quickPickConfig = new QuickPickConfig(parent, this.graphicsDevice);
                    quickPickConfig.setVisible(true);
                    this.dispose();
                }
            } else if (FrameClickCount == 1 || !preventReSubmit()) {
            } else {
                JFrameParent quickPickConfig = new QuickPickConfig(parent, this.graphicsDevice);
                quickPickConfig.setVisible(true);

                this.dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    private void initComponents() {

        // Creates the label field, the two classification combos and the table inside `jPanel1`
        // using `GroupLayout`. The four-column table model set here is a placeholder that `init`
        // replaces.
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jTable1 = new JTable();
        jLabel2 = new JLabel();
        jTextField1 = new JTextField();
        jLabel3 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel4 = new JLabel();
        jComboBox2 = new JComboBox();
        jLabel1 = new JLabel();

        jTable1.setModel(new DefaultTableModel(new Object [][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
        new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }));
        jScrollPane1.setViewportView(jTable1);

        jLabel2.setText("Quick Pick Label");

        jLabel3.setText("Classification type : ");

        jComboBox1.setModel(new DefaultComboBoxModel(new String[] { "- SELECT -" }));
        // Changing the classification type reloads the classification combo for the new type.
        jComboBox1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jComboBox1ActionPerformed(evt);
            }
        });

        jLabel4.setText(" Classification Id : ");

        jComboBox2.setModel(new DefaultComboBoxModel(new String[] { "- SELECT -" }));

        jLabel1.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Quick Pick Configuration Details");

        // Stacks the title, label field, type combo and classification combo above the table. The
        // 294 px top gap leaves room for the absolutely placed settings buttons.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGap(281, 281, 281)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(jLabel2)
                                        .addGap(38, 38, 38))
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel4)
                                            .addComponent(jLabel3))
                                        .addGap(18, 18, 18)))
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jComboBox1, 0, -1, Short.MAX_VALUE)
                                    .addComponent(jTextField1, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE)
                                    .addComponent(jComboBox2, 0, -1, Short.MAX_VALUE))
                                .addPreferredGap(ComponentPlacement.RELATED, 349, Short.MAX_VALUE))
                            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 920, Short.MAX_VALUE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(71, 71, 71)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 721, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap(294, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(jTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(jComboBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addComponent(jComboBox2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 261, GroupLayout.PREFERRED_SIZE)
                .addGap(87, 87, 87))
        );

        // `jPanel1` fills the content pane here. The full constructor later adds it again and
        // wraps it in a background image.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void jComboBox1ActionPerformed(ActionEvent evt) {
        // Reloads the classification list for the chosen type, preselecting by the stored `value`.
        // Switching back to the stored type restores the saved choice.
        loadSubModel(jComboBox1,jComboBox2);
    }

  
    private DefaultComboBoxModel jComboModel1 = null;
    /**
     * Shared between `loadSubModel`, which creates and installs it, and the loaders, which clear
     * and refill it. It always belongs to the sub combo's current list.
     */
    private DefaultComboBoxModel jComboModelClassification = null;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonItemLookUp;
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonAuthorize;
    private javax.swing.JButton jButtonReciept;
    private javax.swing.JButton jButtonTranasactions;
    private javax.swing.JButton jButtonFunctionkeys;
    private javax.swing.JButton jButtonCashDrawer;
    private javax.swing.JButton jButtonAutoCoupon;
    private javax.swing.JButton jButtonSTS;
    private javax.swing.JButton jButtonTCC;
    private javax.swing.JButton jButtonBackup;
    private javax.swing.JButton jButtonSupport;
    private javax.swing.JButton jButtonQuickPick;

    /**
     * Part of the `ItemListener` contract; selection changes here have no effect.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JTable jTable1;
    private JTextField jTextField1;
}
