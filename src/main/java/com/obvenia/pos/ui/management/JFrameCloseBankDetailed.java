/*
 * Builds a full-screen Swing form where a cashier counts the drawer by denomination to close the
 * bank, and then records the result. Each of the thirteen count fields has a caret listener that
 * calls putTotal, which validates the counts and writes their face-value sum into the total field.
 * formLoad must run first: it loads the expected closing balance into actualClosingBal and its
 * label and opens the cash drawer. The close button checks the counts and the total and applies
 * the configured maximum and the supervisor rules. It then either hands the surplus to a
 * deposit-box window, or saves a type 2 account transaction with its denominations, prints it and
 * reports any mismatch. Exit and a finished close both show the parent window again and dispose
 * this one.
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
import com.obvenia.pos.transactions.AccountTxnDenominations;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameDepositBoxDetail;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Uses members inherited from JFrameParent: submitFlag, graphicsDevice, setWindowFull and
 * wrapInBackgroundImage appear here but are not declared in this class.
 */
public class JFrameCloseBankDetailed extends JFrameParent {

    private static final long serialVersionUID = 7403716010372922705L;
    /**
     * Window shown again when this one finishes. Only the two-argument constructor sets it, and
     * both the exit path and the close path call methods on it.
     */
    JFrameParent parent = null;
    /**
     * Holds the most recently opened number pad; every click on an entry field replaces it with a
     * new pad bound to that field.
     */
    JFrameNumberPad jFrameNumberPad = null;
    /**
     * Transaction object that formLoad queries and the close paths fill and save. Only the
     * two-argument constructor creates it, so formLoad, closeLastDayTransaction and the close
     * action need that constructor.
     */
    private AccountTransactions accountTransactionsObj = null;
    boolean flag = false;
    String transactionDate = null;
    String transactionId = null;
    /**
     * Settings source: initComponents reads the rounding from it, and the two-argument constructor
     * reads print-on-save from it.
     */
    private Store storeObj = null;
    /**
     * When true, a close prints the receipt after saving, whether or not the save succeeded. It
     * starts true, and the two-argument constructor replaces it with the store setting.
     */
    boolean printOnSave = true;
    /**
     * Expected closing balance, held as text. It stays empty until formLoad sets it from the last
     * balance row or to "0". setData lowers it by an amount. The close action parses it and, when
     * it is empty, only logs an error.
     */
    String actualClosingBal = "";
    boolean reCheck = false;
    /**
     * Cleared when a close finishes; set from outside through setSAAccessFlag.
     */
    boolean saAccessFlag = false;
    /**
     * Rounding setting copied from the store while the components are built.
     */
    int mRounding = 0;
    /**
     * Once true, the close action skips the maximum-balance check, so a later press goes straight
     * to the confirm-and-save branch. The action sets it after launching the supervisor
     * confirmation.
     */
    boolean closeBankButtonFlag = false;
    /**
     * When true, the within-limit branch of the close action does nothing, so a press has no
     * effect. The action sets it when the user's role holds the right to exceed the maximum.
     */
    boolean supervisorAccessFlag = false;
    /**
     * Currency prefix fetched from general settings. Every denomination label starts with it, and
     * the mismatch message puts it before the difference. The close action fetches it again on
     * each press.
     */
    String currency;
    private GeneralSettingsTableHandler generalSettingsTbHandler = null;
    private JButton jButtonExit;
    private JButton jButtonLogo;
    private JButton jButtonCloseBank;
    private JLabel jLabelMode;
    private JLabel jLabelCBTotal;
    private JLabel jLabelCBTotalStatement;
    private JLabel jLabelCBTotalValue;
    private JPanel jPanelCloseBank;
    private JTextField jTextFieldCBTotal;
    /**
     * Count fields, one per denomination. The label built beside each one in initComponents gives
     * its face value: for example, jText25C sits next to the 0.25 label. putTotal multiplies each
     * field by that same value.
     */
    public JTextField jText1C;
    public JTextField jText5C;
    public JTextField jText10C;
    public JTextField jText25C;
    public JTextField jText50C;
    public JTextField jText1DC;
    public JTextField jText2DC;
    public JTextField jText1D;
    public JTextField jText5D;
    public JTextField jText10D;
    public JTextField jText20D;
    public JTextField jText50D;
    public JTextField jText100D;
    private JLabel jLabelCoinsDenom;
    private JLabel jLabelCurrDenom;
    private JLabel jLabel1C;
    private JLabel jLabel5C;
    private JLabel jLabel10C;
    private JLabel jLabel25C;
    private JLabel jLabel50C;
    private JLabel jLabel1DC;
    private JLabel jLabel2DC;
    private JLabel jLabel1D;
    private JLabel jLabel5D;
    private JLabel jLabel10D;
    private JLabel jLabel20D;
    private JLabel jLabel50D;
    private JLabel jLabel100D;
    private JLabel jLabelTrainingMode;
    private JButton jButtonSupport;

    public void setSupervisorAccessFlag(boolean supervisorAccessFlag) {
        this.supervisorAccessFlag = supervisorAccessFlag;
    }

    public void setCloseBankButtonFlag(boolean closeBankButtonFlag) {
        this.closeBankButtonFlag = closeBankButtonFlag;
    }

    /**
     * Builds the form without a parent, transaction object or store transaction settings, so only
     * the layout, currency and focus are set up. printOnSave keeps its default of true.
     */
    public JFrameCloseBankDetailed(GraphicsDevice graphicsDevice) {
        storeObj = new Store();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        initComponents();
        setWindowFull(graphicsDevice);
        jTextFieldCBTotal.requestFocus();
    }

    /**
     * Order matters here: storeObj and currency must exist before initComponents, because
     * initComponents reads the rounding from storeObj and the labels concatenate currency. With
     * currency still null, the labels would read "null0.01". The transaction settings are loaded
     * on storeObj before isPrintOnSave is read from it.
     */
    public JFrameCloseBankDetailed(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        storeObj = new Store();
        generalSettingsTbHandler = new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        initComponents();
        setWindowFull(graphicsDevice);
        // Replaces the content pane with the panel wrapped over a background image, so the image
        // shows behind every control. The one-argument constructor skips this step.
        this.setContentPane(wrapInBackgroundImage(jPanelCloseBank, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
        jTextFieldCBTotal.requestFocus();
        parent = parentObj;

        storeObj.getTransactionSettings();
        printOnSave = storeObj.isPrintOnSave();
        accountTransactionsObj = new AccountTransactions();
    }

    public void setSAAccessFlag(boolean pFlag) {
        this.saAccessFlag = pFlag;
    }

    /**
     * Lays out every control at fixed pixel positions on a 1024 by 768 panel and wires each one to
     * its handler. Each denomination row repeats one pattern: a label with the currency and face
     * value, a bold entry field that opens a number pad on click, a focus listener whose focusLost
     * does nothing, and a caret listener that recalculates the total. Coin rows fill the left
     * column and note rows the right, each row 45 pixels below the last.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanelCloseBank = new javax.swing.JPanel();
        jLabelMode = new javax.swing.JLabel();
        jLabelCBTotal = new javax.swing.JLabel();
        jTextFieldCBTotal = new javax.swing.JTextField();
        jLabelCBTotalStatement = new javax.swing.JLabel();
        jLabelCBTotalValue = new javax.swing.JLabel();
        jButtonCloseBank = new javax.swing.JButton();
        jButtonExit = new javax.swing.JButton();
        jButtonLogo = new javax.swing.JButton();
        jLabelCoinsDenom = new javax.swing.JLabel();
        jLabelCurrDenom = new javax.swing.JLabel();
        jLabel1C = new javax.swing.JLabel();
        jLabel5C = new javax.swing.JLabel();
        jLabel10C = new javax.swing.JLabel();
        jLabel25C = new javax.swing.JLabel();
        jLabel50C = new javax.swing.JLabel();
        jLabel1DC = new javax.swing.JLabel();
        jLabel2DC = new javax.swing.JLabel();
        jLabel1D = new javax.swing.JLabel();
        jLabel5D = new javax.swing.JLabel();
        jLabel10D = new javax.swing.JLabel();
        jLabel20D = new javax.swing.JLabel();
        jLabel50D = new javax.swing.JLabel();
        jLabel100D = new javax.swing.JLabel();
        jLabelTrainingMode = new javax.swing.JLabel();
        jText1C = new javax.swing.JTextField();
        jText5C = new javax.swing.JTextField();
        jText10C = new javax.swing.JTextField();
        jText25C = new javax.swing.JTextField();
        jText50C = new javax.swing.JTextField();
        jText1DC = new javax.swing.JTextField();
        jText2DC = new javax.swing.JTextField();
        jText1D = new javax.swing.JTextField();
        jText5D = new javax.swing.JTextField();
        jText10D = new javax.swing.JTextField();
        jText20D = new javax.swing.JTextField();
        jText50D = new javax.swing.JTextField();
        jText100D = new javax.swing.JTextField();
        jButtonSupport = new javax.swing.JButton();
        

        // Read before the controls are laid out; nothing later in this method depends on it.
        mRounding = storeObj.getRounding();

        // With a null layout, components are placed only by their setBounds calls. A component
        // added without bounds keeps a zero size and does not show.
        getContentPane().setLayout(null);

        // The window's close button does nothing, so the only ways out are the exit and close
        // buttons, which restore the parent.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Close Bank");
        setResizable(false);

        jPanelCloseBank.setLayout(null);

        jPanelCloseBank.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        // The training label appears only when APP_MODE is set and equals "training" in any letter
        // case. The null check keeps a missing mode from throwing.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelTrainingMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelTrainingMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelTrainingMode.setText("Training Mode");
            jPanelCloseBank.add(jLabelTrainingMode);
            jLabelTrainingMode.setBounds(900, 132, 200, 45);
        }



        jLabelMode.setFont(new java.awt.Font("Arial", 1, 20));
        jLabelMode.setText("Close Bank - Detail Mode");
        jPanelCloseBank.add(jLabelMode);
        jLabelMode.setBounds(270, 230, 250, 22);



        jLabelCoinsDenom.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelCoinsDenom.setText("Coins (Denomination):");
        jPanelCloseBank.add(jLabelCoinsDenom);
        jLabelCoinsDenom.setBounds(220, 300, 250, 22);


        jLabel1C.setFont(new java.awt.Font("Arial", 0, 18));
        // Face values shown in these labels must stay in step with the multipliers in putTotal;
        // this row pairs with the divide-by-100 term there.
        jLabel1C.setText(currency + "0.01");
        jPanelCloseBank.add(jLabel1C);
        jLabel1C.setBounds(220, 345, 75, 25);

        jText1C.setFont(new java.awt.Font("Arial", 1, 14));
        // A click opens a number pad bound to this field, so counts can be entered without a
        // keyboard.
        jText1C.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1CMouseClicked(evt);
            }
        });
        jText1C.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        // Every caret change in this field, such as typing a digit, runs putTotal, so the total
        // follows the counts as they are entered.
        addTextToCaretListenr(jText1C);
        jPanelCloseBank.add(jText1C);
        jText1C.setBounds(295, 345, 195, 25);

        jLabel5C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel5C.setText(currency + "0.05");
        jPanelCloseBank.add(jLabel5C);
        jLabel5C.setBounds(220, 390, 75, 25);

        jText5C.setFont(new java.awt.Font("Arial", 1, 14));
        jText5C.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField5CMouseClicked(evt);
            }
        });
        jText5C.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText5C);
        jPanelCloseBank.add(jText5C);
        jText5C.setBounds(295, 390, 195, 25);

        jLabel10C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel10C.setText(currency + "0.1");
        jPanelCloseBank.add(jLabel10C);
        jLabel10C.setBounds(220, 435, 75, 25);

        jText10C.setFont(new java.awt.Font("Arial", 1, 14));
        jText10C.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField10CMouseClicked(evt);
            }
        });
        jText10C.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText10C);
        jPanelCloseBank.add(jText10C);
        jText10C.setBounds(295, 435, 195, 25);

        jLabel25C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel25C.setText(currency + "0.25");
        jPanelCloseBank.add(jLabel25C);
        jLabel25C.setBounds(220, 480, 75, 25);

        jText25C.setFont(new java.awt.Font("Arial", 1, 14));
        jText25C.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField25CMouseClicked(evt);
            }
        });
        jText25C.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText25C);
        jPanelCloseBank.add(jText25C);
        jText25C.setBounds(295, 480, 195, 25);

        jLabel50C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel50C.setText(currency + "0.5");
        jPanelCloseBank.add(jLabel50C);
        jLabel50C.setBounds(220, 525, 75, 25);

        jText50C.setFont(new java.awt.Font("Arial", 1, 14));
        jText50C.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField50CMouseClicked(evt);
            }
        });
        jText50C.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText50C);
        jPanelCloseBank.add(jText50C);
        jText50C.setBounds(295, 525, 195, 25);

        // Coin row with a face value of 1. The note column has its own row for 1 (jText1D), and
        // putTotal counts both at 1.0 each.
        jLabel1DC.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel1DC.setText(currency + "1");
        jPanelCloseBank.add(jLabel1DC);
        jLabel1DC.setBounds(220, 570, 75, 25);

        jText1DC.setFont(new java.awt.Font("Arial", 1, 14));
        jText1DC.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1DCMouseClicked(evt);
            }
        });
        jText1DC.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText1DC);
        jPanelCloseBank.add(jText1DC);
        jText1DC.setBounds(295, 570, 195, 25);

        // Coin row for 2, which has no matching note row.
        jLabel2DC.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel2DC.setText(currency + "2");
        jPanelCloseBank.add(jLabel2DC);
        jLabel2DC.setBounds(220, 615, 75, 25);

        jText2DC.setFont(new java.awt.Font("Arial", 1, 14));
        jText2DC.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField2DCMouseClicked(evt);
            }
        });
        jText2DC.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText2DC);
        jPanelCloseBank.add(jText2DC);
        jText2DC.setBounds(295, 615, 195, 25);

        // Heading for the right column, which holds the note denominations.
        jLabelCurrDenom.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelCurrDenom.setText("Currency (Denomination):");
        jPanelCloseBank.add(jLabelCurrDenom);
        jLabelCurrDenom.setBounds(550, 300, 250, 22);

        jLabel1D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel1D.setText(currency + "1");
        jPanelCloseBank.add(jLabel1D);
        jLabel1D.setBounds(550, 345, 75, 25);

        jText1D.setFont(new java.awt.Font("Arial", 1, 14));
        jText1D.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1DMouseClicked(evt);
            }
        });
        jText1D.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText1D);
        jPanelCloseBank.add(jText1D);
        jText1D.setBounds(615, 345, 195, 25);

        jLabel5D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel5D.setText(currency + "5");
        jPanelCloseBank.add(jLabel5D);
        jLabel5D.setBounds(550, 390, 75, 25);

        jText5D.setFont(new java.awt.Font("Arial", 1, 14));
        jText5D.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField5DMouseClicked(evt);
            }
        });
        jText5D.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText5D);
        jPanelCloseBank.add(jText5D);
        jText5D.setBounds(615, 390, 195, 25);

        jLabel10D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel10D.setText(currency + "10");
        jPanelCloseBank.add(jLabel10D);
        jLabel10D.setBounds(550, 435, 75, 25);

        jText10D.setFont(new java.awt.Font("Arial", 1, 14));
        jText10D.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField10DMouseClicked(evt);
            }
        });
        jText10D.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText10D);
        jPanelCloseBank.add(jText10D);
        jText10D.setBounds(615, 435, 195, 25);

        jLabel20D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel20D.setText(currency + "20");
        jPanelCloseBank.add(jLabel20D);
        jLabel20D.setBounds(550, 480, 75, 25);

        jText20D.setFont(new java.awt.Font("Arial", 1, 14));
        jText20D.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField20DMouseClicked(evt);
            }
        });
        jText20D.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText20D);
        jPanelCloseBank.add(jText20D);
        jText20D.setBounds(615, 480, 195, 25);

        jLabel50D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel50D.setText(currency + "50");
        jPanelCloseBank.add(jLabel50D);
        jLabel50D.setBounds(550, 525, 75, 25);

        jText50D.setFont(new java.awt.Font("Arial", 1, 14));
        jText50D.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField50DMouseClicked(evt);
            }
        });
        jText50D.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });
        addTextToCaretListenr(jText50D);
        jPanelCloseBank.add(jText50D);
        jText50D.setBounds(615, 525, 195, 25);

        jLabel100D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel100D.setText(currency + "100");
        jPanelCloseBank.add(jLabel100D);
        jLabel100D.setBounds(550, 570, 75, 25);

        jText100D.setFont(new java.awt.Font("Arial", 1, 14));
        jText100D.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField100DMouseClicked(evt);
            }
        });
        jText100D.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
            }
        });

        addTextToCaretListenr(jText100D);
        jPanelCloseBank.add(jText100D);
        jText100D.setBounds(615, 570, 195, 25);

        // The total row takes the bottom slot of the note column, level with the 2 coin row.
        jLabelCBTotal.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelCBTotal.setText("Total:");
        jPanelCloseBank.add(jLabelCBTotal);
        jLabelCBTotal.setBounds(550, 615, 75, 25);


        jTextFieldCBTotal.setFont(new java.awt.Font("Arial", 1, 14));
        // The handler behind this listener is empty, so keys typed here only edit the text in the
        // usual way.
        jTextFieldCBTotal.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCloseingBalanceKeyPressed(evt);
            }
        });
        // Clicking the total opens the number pad on it, so the cashier can overwrite the computed
        // total. The next change in any count field replaces that entry through putTotal.
        jTextFieldCBTotal.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCloseingBalanceMouseClicked(evt);
            }
        });
        // The total field gets no caret listener, so putTotal writing into it does not start
        // another recalculation.
        jPanelCloseBank.add(jTextFieldCBTotal);
        jTextFieldCBTotal.setBounds(615, 615, 195, 25);


        jLabelCBTotalStatement.setFont(new java.awt.Font("Arial", 1, 13));
        jLabelCBTotalStatement.setText("Closing Balance:");
        jPanelCloseBank.add(jLabelCBTotalStatement);
        jLabelCBTotalStatement.setBounds(490, 645, 150, 25);

        // Starts blank; formLoad and setData fill it with the expected closing balance.
        jLabelCBTotalValue.setFont(new java.awt.Font("Arial", 1, 14));
        jLabelCBTotalValue.setText("");
        jPanelCloseBank.add(jLabelCBTotalValue);
        jLabelCBTotalValue.setBounds(615, 645, 110, 25);

        ImageIcon CloseBankIcon = new ImageIcon("res/images/close_bank_but.jpg");
        jButtonCloseBank.setIcon(CloseBankIcon);
        jButtonCloseBank.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonCloseBank.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCloseBank.setBorderPainted(false);
        // Close button: validation, limit checks and saving all run in
        // jButtonCloseBankActionPerformed.
        jButtonCloseBank.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseBankActionPerformed(evt);
            }
        });

        jPanelCloseBank.add(jButtonCloseBank);
        jButtonCloseBank.setBounds(498, 686, 123, 50);

        ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonExit.setIcon(ExitIcon);
        jButtonExit.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonExit.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonExit.setBorderPainted(false);
        // Exit button: returns to the parent without saving anything.
        jButtonExit.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });

        jPanelCloseBank.add(jButtonExit);
        jButtonExit.setBounds(887, 537, 97, 94);

        
        // LiveSupport Button

        ImageIcon supportIcon = null;

        // The icon is chosen once, at construction; availability is checked again when the button
        // is pressed.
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
        jPanelCloseBank.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);

        // Loaded from a path relative to the working directory. Per the ImageIcon contract, a
        // missing file yields an icon with no image rather than an exception.
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanelCloseBank.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);


        // The panel is sized to a 1024 by 768 screen and placed at the origin of the content pane.
        getContentPane().add(jPanelCloseBank);
        jPanelCloseBank.setBounds(0, 0, 1024, 768);
        // Called after every control is on the panel.
        FunctionKeySetting.setActions(jPanelCloseBank, this, graphicsDevice);
        // pack sizes the frame here; the constructor's setWindowFull call runs afterwards.
        pack();
    }

    /**
     * Adds a caret listener that recalculates the total on each caret event. putTotal validates
     * first, so a bad entry is cleared inside this callback. Clearing it moves the caret, which
     * can run putTotal again on the now-empty field.
     */
    public void addTextToCaretListenr(JTextField textField) {
        textField.addCaretListener(new CaretListener() {

            @Override
            public void caretUpdate(CaretEvent caretEvent) {
                putTotal();
            }
        });
    }

    /**
     * Opens a new number pad at this window's top-left corner, bound to the total field. The
     * thirteen handlers that follow do the same, each for one count field.
     */
    private void jTextFieldCloseingBalanceMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jTextFieldCBTotal);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField1CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText1C);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField5CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText5C);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField10CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText10C);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField25CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText25C);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField50CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText50C);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField1DCMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText1DC);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField2DCMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText2DC);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField1DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText1D);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField5DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText5D);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField10DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText10D);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField20DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText20D);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField50DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText50D);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField100DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText100D);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Saves a close-bank transaction for an earlier day, using the closing balance stored for that
     * day. When CashBalance returns null for the date, only a log line is written and nothing is
     * saved. Otherwise the balance text must parse as a double and the register and employee IDs
     * as integers, or the exception reaches the caller. The record uses type 2 and pay mode 1, as
     * the close action does, but keeps the given date instead of an empty one.
     */
    public void closeLastDayTransaction(String lastDay) {
        Constants.logger.info(" Last Day Transaction Data from DB ::date  " + lastDay);
        CashBalance cbObj = new CashBalance();
        UserManagement usrMgt = UserManagement.getInstance();
        String balanceLD = cbObj.getCloseBalance(lastDay);

        if (balanceLD != null) {
            double aBalance = Double.parseDouble(balanceLD);
            Constants.logger.info(" Last Day Transaction Data from DB ::balance  " + balanceLD);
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
        } else {
            Constants.logger.info(" No closing for the last day  ");
        }
    }

    /**
     * Prepares the form: it decides the expected closing balance, clears the total field, shows
     * the expected balance in the label and then opens the cash drawer. Any non-null result from
     * isOpenBank counts as an open bank, even an empty list.
     */
    public void formLoad() {
        ArrayList dataList = accountTransactionsObj.isOpenBank();
        if (dataList != null) {
            CashBalance cbObj = new CashBalance();
            // Fetches every balance row; the loop below keeps only the last one.
            ArrayList aList = cbObj.getCloseBalance();
            if (aList != null && aList.size() > 0) {
                int size = aList.size();
                // The loop leaves cbObj on the last element, so with three rows the third row's
                // closing balance becomes actualClosingBal.
                for (int i = 0; i < size; i++) {
                    cbObj = (CashBalance) aList.get(i);
                }
                Constants.logger.info(" Data from DB ::  " + cbObj.getClosingBalance());
                actualClosingBal = cbObj.getClosingBalance();
            } else {
                // An open bank with no balance rows gets an expected closing balance of zero.
                actualClosingBal = "0";
            }
            jTextFieldCBTotal.setText("");
            jLabelCBTotalValue.setText(actualClosingBal);
        } else {
            // No open bank also gives an expected closing balance of zero.
            actualClosingBal = "0";
            jTextFieldCBTotal.setText("");
            jLabelCBTotalValue.setText(actualClosingBal);
        }
        // Runs in every case, after the label has been set.
        PrintReportString posprinting = new PrintReportString();
        posprinting.openCashDrawerWithCount();
    }

    /**
     * Handles the close button in stages: integer checks on the counts, a session check, checks on
     * the total, the maximum-balance rule, and then confirmation and saving. Several paths leave
     * this window open: an error, a launched supervisor confirmation, the deposit-box hand-off, or
     * supervisorAccessFlag already set. A finished save or a cancelled confirmation returns to the
     * parent.
     */
    private void jButtonCloseBankActionPerformed(java.awt.event.ActionEvent evt) {
        try {
            // This static flag on the transactions menu is cleared on every press, before any
            // check runs.
            JFrameMenuTransactions.openBankByCSA = false;
            generalSettingsTbHandler = new GeneralSettingsTableHandler();
            // Fetched again so the mismatch message uses the current setting.
            currency = generalSettingsTbHandler.fetchCurrency();

            // Each denomination count must parse as an integer and must not be negative
            int count = 0;
            // Blank fields are parsed as "0". Any other text that is not an int, such as "3.5",
            // "abc" or a number beyond Integer.MAX_VALUE, throws, and the handler below shows an
            // error. Only whether each call throws matters, because count is reassigned on every
            // line.
            count = Integer.parseInt(jText1C.getText() != null && jText1C.getText().length() > 0 ? jText1C.getText() : "0");
            count = Integer.parseInt(jText5C.getText() != null && jText5C.getText().length() > 0 ? jText5C.getText() : "0");
            count = Integer.parseInt(jText10C.getText() != null && jText10C.getText().length() > 0 ? jText10C.getText() : "0");
            count = Integer.parseInt(jText25C.getText() != null && jText25C.getText().length() > 0 ? jText25C.getText() : "0");
            count = Integer.parseInt(jText50C.getText() != null && jText50C.getText().length() > 0 ? jText50C.getText() : "0");
            count = Integer.parseInt(jText1D.getText() != null && jText1D.getText().length() > 0 ? jText1D.getText() : "0");
            count = Integer.parseInt(jText5D.getText() != null && jText5D.getText().length() > 0 ? jText5D.getText() : "0");
            count = Integer.parseInt(jText10D.getText() != null && jText10D.getText().length() > 0 ? jText10D.getText() : "0");
            count = Integer.parseInt(jText20D.getText() != null && jText20D.getText().length() > 0 ? jText20D.getText() : "0");
            count = Integer.parseInt(jText50D.getText() != null && jText50D.getText().length() > 0 ? jText50D.getText() : "0");
            count = Integer.parseInt(jText100D.getText() != null && jText100D.getText().length() > 0 ? jText100D.getText() : "0");
            count = Integer.parseInt(jText1DC.getText() != null && jText1DC.getText().length() > 0 ? jText1DC.getText() : "0");
            count = Integer.parseInt(jText2DC.getText() != null && jText2DC.getText().length() > 0 ? jText2DC.getText() : "0");
            // Integer.parseInt accepts a leading minus sign, so "-4" passes the parsing above;
            // this check is what rejects negative counts.
            if (jText1C.getText().contains("-") || jText5C.getText().contains("-") || jText10C.getText().contains("-")
                    || jText25C.getText().contains("-") || jText50C.getText().contains("-") || jText1D.getText().contains("-") || jText5D.getText().contains("-") || jText10D.getText().contains("-")
                    || jText20D.getText().contains("-") || jText50D.getText().contains("-") || jText100D.getText().contains("-") || jText1DC.getText().contains("-") || jText2DC.getText().contains("-")) {
                JOptionPane.showMessageDialog(this, "Please enter the amount of the opening bank balance using valid integers", "ERROR", JOptionPane.ERROR_MESSAGE);
                return;
            }
        } catch (NumberFormatException ex) {
            Constants.logger.error(ex.getMessage(), ex);
            JOptionPane.showMessageDialog(this, "Please enter the amount of the opening bank balance using valid integers", "ERROR", JOptionPane.ERROR_MESSAGE);
            return;
        } catch (Exception ex) {
            Constants.logger.error(ex.getMessage(), ex);
        }
        // Two-decimal pattern, used both to round the total and to format the deposit amount.
        DecimalFormat lDF = new DecimalFormat("##########0.00");
        PrintReportString posprinting = new PrintReportString();
        // On a timed-out session nothing is checked or saved: the re-login screen opens and this
        // window is disposed.
        if (!UserManagement.getInstance().sessionTimedout()) {
            UserManagement usrMgt = UserManagement.getInstance();
            String strBalance = jTextFieldCBTotal.getText();

            // A blank or whitespace-only total is refused before any parsing.
            if (strBalance == null || strBalance.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, "Please Enter Closing Balance  ", "[POS System] Error", javax.swing.JOptionPane.ERROR_MESSAGE);
                // setFocusable only keeps the field focusable; it does not move focus to it.
                jTextFieldCBTotal.setFocusable(true);
                return;
            }

            // Parsing here is only a validity check: "12.5" passes, while "12,5" or "abc" shows an
            // error and stops the action. The value is discarded and parsed again below.
            try {
                new Double(strBalance);
            } catch (NumberFormatException excp) {
                JOptionPane.showMessageDialog(this, "Invalid Closing Balance", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            } catch (Exception e) {
            }

            double balance = 0;
            balance = Double.parseDouble(strBalance);
            Constants.logger.debug("Balance while closing bank :: " + balance);
            // Rounds to two places by formatting and parsing back: 10.456 becomes "10.46" and then
            // 10.46.
            balance = Double.parseDouble(lDF.format(balance));

            // Negative totals are refused, and the entered text is put back into the field.
            if (balance < 0) {
                JOptionPane.showMessageDialog(this, "Invalid Closing Balance", "Error", JOptionPane.ERROR_MESSAGE);
                jTextFieldCBTotal.setText(strBalance);
                jTextFieldCBTotal.setFocusable(true);
                return;
            }

            // Totals above Constants.CLOSE_BANK_BALANCE first trigger a warning, unless
            // closeBankButtonFlag marks a supervisor confirmation as already launched. With a
            // limit of 500, a total of 650 shows the alert and the rights check decides the next
            // step, while a total of exactly 500 goes to the else branch below.
            if (balance > Double.parseDouble(Constants.CLOSE_BANK_BALANCE) && !closeBankButtonFlag) {
                JOptionPane.showMessageDialog(this, "Closing balance amount:  " + balance + " exceeds the MAXIMUM closing balance amount:  " + Constants.CLOSE_BANK_BALANCE, "Alert", javax.swing.JOptionPane.ERROR_MESSAGE);
                UserManagement instance = UserManagement.getInstance();
                // Users whose role lacks this dynamic right for the open-bank function need a
                // supervisor.
                if (!instance.hasDynamicRights(UserManagement.getInstance().getRoleID(), Constants.FUNCTION_POS_ManagementOpenBank, "6")) {
                    // Opens the supervisor confirmation and disables this window.
                    // closeBankButtonFlag is set so that a later press skips the maximum check.
                    // Nothing is saved on this path.
                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 30, Integer.parseInt(Constants.FUNCTION_POS_ManagementOpenBank));
                    csa.setVisible(true);
                    closeBankButtonFlag = true;
                    jButtonCloseBank.setEnabled(true);
                    this.submitFlag = false;
                    setEnabled(false);
                } else {
                    // Users with the right skip the supervisor and go straight to confirmation;
                    // supervisorAccessFlag is set here as well.
                    supervisorAccessFlag = true;
                    // JOptionPane.OK_OPTION and YES_OPTION share the value 0, so OK proceeds.
                    // Cancel, or closing the dialog, skips straight to returning to the parent.
                    int answer = JOptionPane.showConfirmDialog(this, "Are you sure the you want to Close the Bank ?",
                            "[POS]System", JOptionPane.OK_CANCEL_OPTION);
                    if (answer == JOptionPane.YES_OPTION) {
                        try {
                            Constants.logger.info("CLOSE BANK : insert into accounttransaction Opening balance " + balance);
                            // With no expected balance the close is only logged, and control still
                            // falls through to returning to the parent.
                            if (actualClosingBal == null || actualClosingBal.trim().length() <= 0) {
                                Constants.logger.error("Exception: closingBalance is Null");
                            } else {
                                double lActualCloseBalAmt = Double.parseDouble(actualClosingBal);
                                // Above the limit the surplus goes through the deposit box first
                                if (lActualCloseBalAmt > Double.parseDouble(Constants.CLOSE_BANK_BALANCE)) {
                                    // The surplus handed to the deposit box is the expected
                                    // balance minus the counted total, formatted to two places:
                                    // expected 1500 and counted 400 give "1100.00". This window is
                                    // hidden, not disposed, and is passed to the deposit window;
                                    // the parent is not restored on this path.
                                    JFrameDepositBoxDetail jFrameDepositBox = new JFrameDepositBoxDetail(parent, this, graphicsDevice);
                                    jFrameDepositBox.setData("" + lDF.format(lActualCloseBalAmt - balance), lActualCloseBalAmt);
                                    jFrameDepositBox.formLoad();
                                    jFrameDepositBox.setVisible(true);
                                    this.setVisible(false);
                                    return;
                                }
                                // Type 2 with an empty date and pay mode 1, the same codes
                                // closeLastDayTransaction uses. The register and employee IDs must
                                // parse as integers; otherwise the catch below logs the error and
                                // nothing is saved.
                                accountTransactionsObj.setAmount(balance);
                                accountTransactionsObj.setTransactionDate("");
                                accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
                                accountTransactionsObj.setRemarks("");
                                accountTransactionsObj.setCustomerID("");
                                accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
                                accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
                                accountTransactionsObj.setPayModeID(Integer.parseInt("1"));

                                // The denomination record mirrors the count fields, and blank or
                                // unparsable fields are stored as 0 through getIntegerValue. The 1
                                // and 2 coin fields feed the coin setters, and jText1D feeds the 1
                                // note setter.
                                AccountTxnDenominations lDenominations = new AccountTxnDenominations();
                                lDenominations.setPosID(Integer.parseInt(usrMgt.getRegisterID()));
                                lDenominations.setTxnDate("");
                                lDenominations.setTxnType(Integer.parseInt("2"));
                                lDenominations.setTotalAmount(balance);
                                lDenominations.setCoin1Cent(getIntegerValue(jText1C.getText()));
                                lDenominations.setCoin5Cent(getIntegerValue(jText5C.getText()));
                                lDenominations.setCoin10Cent(getIntegerValue(jText10C.getText()));
                                lDenominations.setCoin25Cent(getIntegerValue(jText25C.getText()));
                                lDenominations.setCoin50Cent(getIntegerValue(jText50C.getText()));
                                lDenominations.setCoin1Dollar(getIntegerValue(jText1DC.getText()));
                                lDenominations.setCoin2Dollar(getIntegerValue(jText2DC.getText()));
                                lDenominations.setCurrency1Dollar(getIntegerValue(jText1D.getText()));
                                lDenominations.setCurrency5Dollar(getIntegerValue(jText5D.getText()));
                                lDenominations.setCurrency10Dollar(getIntegerValue(jText10D.getText()));
                                lDenominations.setCurrency20Dollar(getIntegerValue(jText20D.getText()));
                                lDenominations.setCurrency50Dollar(getIntegerValue(jText50D.getText()));
                                lDenominations.setCurrency100Dollar(getIntegerValue(jText100D.getText()));
                                accountTransactionsObj.setDenominations(lDenominations);

                                // The receipt prints after the save, regardless of its result.
                                boolean _result = accountTransactionsObj.save();
                                Constants.logger.debug("Closing bank status :: " + _result);
                                if (printOnSave) {
                                    posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true, ""), true);
                                }
                                if (_result) {
                                    JOptionPane.showMessageDialog(this, "Bank Closed Successfully ");
                                    // Expected and counted totals are compared as exact doubles,
                                    // so any difference, even one cent, sends a report. Expected
                                    // 250.0 and counted 245.5 produce the "lesser" sentence,
                                    // followed by the currency and 4.5.
                                    if (lActualCloseBalAmt != balance) {// Report that the closing balance does not match the closed amount
                                        StringBuffer lBuffer = new StringBuffer();
                                        lBuffer.append("Bank Close Mail\n\n\n");
                                        lBuffer.append("Closing Balance is not matching to closed Amount.");
                                        lBuffer.append("\n\n");
                                        if (balance < lActualCloseBalAmt) {
                                            lBuffer.append("The Closing Balance is lesser than Closed Amount by: ");
                                            lBuffer.append(currency);
                                            lBuffer.append(lActualCloseBalAmt - balance);
                                        } else {
                                            lBuffer.append("The Closing Balance is greater than Closed Amount by: ");
                                            lBuffer.append(currency);
                                            lBuffer.append(balance - lActualCloseBalAmt);
                                        }
                                        // The report is sent through Communicator with the
                                        // register ID; every other argument is the same for every
                                        // close.
                                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, lBuffer.toString());
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(this, "Failed to Close Bank");
                                }
                            }
                        } catch (Exception e) {
                            Constants.logger.error("error in processing the Close Bank Modified", e);
                        }
                    }
                    
                    ((JFrameParent) parent).submitFlag = false;
                    // Runs after a confirmed or a cancelled close alike, but not after the
                    // deposit-box hand-off. The parent is shown, sized to full screen and given
                    // this window's bounds, and then this window is disposed.
                    parent.setVisible(true);
                    parent.setWindowFull(graphicsDevice);                    
                    parent.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                    saAccessFlag = false;
                    dispose();
                }



            } else {
                // Reached when the total is within the limit, or when a supervisor confirmation
                // was already launched. If supervisorAccessFlag is already true, this branch does
                // nothing, so the press has no effect and the window stays open.
                if (!supervisorAccessFlag) {
                    // Runs the same confirm, deposit-box and save sequence as the branch above,
                    // without the debug log of the save status.
                    int answer = JOptionPane.showConfirmDialog(this, "Are you sure the you want to Close the Bank ?",
                            "[POS]System", JOptionPane.OK_CANCEL_OPTION);
                    if (answer == JOptionPane.YES_OPTION) {
                        try {
                            Constants.logger.info("CLOSE BANK : insert into accounttransaction Opening balance " + balance);
                            if (actualClosingBal == null || actualClosingBal.trim().length() <= 0) {
                                Constants.logger.error("Exception: closingBalance is Null");
                            } else {
                                double lActualCloseBalAmt = Double.parseDouble(actualClosingBal);
                                // Above the limit the surplus goes through the deposit box first
                                if (lActualCloseBalAmt > Double.parseDouble(Constants.CLOSE_BANK_BALANCE)) {
                                    JFrameDepositBoxDetail jFrameDepositBox = new JFrameDepositBoxDetail(parent, this, graphicsDevice);
                                    jFrameDepositBox.setData("" + lDF.format(lActualCloseBalAmt - balance), lActualCloseBalAmt);
                                    jFrameDepositBox.formLoad();
                                    jFrameDepositBox.setVisible(true);
                                    this.setVisible(false);
                                    return;
                                }
                                accountTransactionsObj.setAmount(balance);
                                accountTransactionsObj.setTransactionDate("");
                                accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
                                accountTransactionsObj.setRemarks("");
                                accountTransactionsObj.setCustomerID("");
                                accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
                                accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
                                accountTransactionsObj.setPayModeID(Integer.parseInt("1"));

                                AccountTxnDenominations lDenominations = new AccountTxnDenominations();
                                lDenominations.setPosID(Integer.parseInt(usrMgt.getRegisterID()));
                                lDenominations.setTxnDate("");
                                lDenominations.setTxnType(Integer.parseInt("2"));
                                lDenominations.setTotalAmount(balance);
                                lDenominations.setCoin1Cent(getIntegerValue(jText1C.getText()));
                                lDenominations.setCoin5Cent(getIntegerValue(jText5C.getText()));
                                lDenominations.setCoin10Cent(getIntegerValue(jText10C.getText()));
                                lDenominations.setCoin25Cent(getIntegerValue(jText25C.getText()));
                                lDenominations.setCoin50Cent(getIntegerValue(jText50C.getText()));
                                lDenominations.setCoin1Dollar(getIntegerValue(jText1DC.getText()));
                                lDenominations.setCoin2Dollar(getIntegerValue(jText2DC.getText()));
                                lDenominations.setCurrency1Dollar(getIntegerValue(jText1D.getText()));
                                lDenominations.setCurrency5Dollar(getIntegerValue(jText5D.getText()));
                                lDenominations.setCurrency10Dollar(getIntegerValue(jText10D.getText()));
                                lDenominations.setCurrency20Dollar(getIntegerValue(jText20D.getText()));
                                lDenominations.setCurrency50Dollar(getIntegerValue(jText50D.getText()));
                                lDenominations.setCurrency100Dollar(getIntegerValue(jText100D.getText()));
                                accountTransactionsObj.setDenominations(lDenominations);

                                boolean _result = accountTransactionsObj.save();
                                if (printOnSave) {
                                    posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true, ""), true);
                                }
                                if (_result) {
                                    JOptionPane.showMessageDialog(this, "Bank Closed Successfully ");
                                    if (lActualCloseBalAmt != balance) {// Report that the closing balance does not match the closed amount
                                        StringBuffer lBuffer = new StringBuffer();
                                        lBuffer.append("Bank Close Mail\n\n\n");
                                        lBuffer.append("Closing Balance is not matching to closed Amount.");
                                        lBuffer.append("\n\n");
                                        if (balance < lActualCloseBalAmt) {
                                            lBuffer.append("The Closing Balance is lesser than Closed Amount by: ");
                                            lBuffer.append(currency);
                                            lBuffer.append(lActualCloseBalAmt - balance);
                                        } else {
                                            lBuffer.append("The Closing Balance is greater than Closed Amount by: ");
                                            lBuffer.append(currency);
                                            lBuffer.append(balance - lActualCloseBalAmt);
                                        }

                                        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, lBuffer.toString());
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(this, "Failed to Close Bank");
                                }
                            }
                        } catch (Exception e) {
                            Constants.logger.error("error in processing the Close Bank Modified");
                            e.printStackTrace();
                        }
                    }
                    ((JFrameParent) parent).submitFlag = false;
                    // Unlike exit, this path also gives the parent this window's bounds before
                    // disposing of this window.
                    parent.setVisible(true);
                    parent.setWindowFull(graphicsDevice);
                    parent.setBounds(getBounds().x, getBounds().y, getBounds().width, getBounds().height);
                    saAccessFlag = false;
                    dispose();
                }
            }
        } else {
            // On a timed-out session the re-login screen opens instead of running any checks.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }



    }

    private void jTextFieldCloseingBalanceKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Returns to the parent without saving: it clears the parent's submitFlag, shows it full
     * screen and disposes this window. On a timed-out session the re-login screen opens instead.
     */
    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {                                            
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
     * Lenient parse used for totals: it trims the text and returns 0 for null, blank or unparsable
     * input. "  3 " gives 3.0, and "x" gives 0.
     */
    private double getDoubleValue(String pStrVal) {
        double lValue = 0;
        if (pStrVal != null && pStrVal.trim().length() > 0) {
            try {
                lValue = Double.parseDouble(pStrVal.trim());
            } catch (Exception lExp) {
                lValue = 0;
            }
        }
        return lValue;
    }

    /**
     * Recomputes the total from the counts. validateTextFields runs first and clears any non-digit
     * entry, so a bad field counts as 0. Each count is multiplied by its face value; dividing by
     * 100, 20, 10, 4 and 2 gives 0.01, 0.05, 0.1, 0.25 and 0.5. With 7 in the 0.01 field, 3 in the
     * 0.25 field and 2 in the 20 field, the sum is 0.07 + 0.75 + 40 = 40.82.
     */
    private void putTotal() {
        validateTextFields();
        // Formatting to two places also hides floating-point residue in the sum.
        DecimalFormat lDF=new DecimalFormat("##########0.00");
        double lTotal = getDoubleValue(jText1C.getText()) / 100.0
                + getDoubleValue(jText5C.getText()) / 20.0
                + getDoubleValue(jText10C.getText()) / 10.0
                + getDoubleValue(jText25C.getText()) / 4.0
                + getDoubleValue(jText50C.getText()) / 2.0
                + getDoubleValue(jText1DC.getText()) * 1.0
                + getDoubleValue(jText2DC.getText()) * 2.0
                + getDoubleValue(jText1D.getText()) * 1.0
                + getDoubleValue(jText5D.getText()) * 5.0
                + getDoubleValue(jText10D.getText()) * 10.0
                + getDoubleValue(jText20D.getText()) * 20.0
                + getDoubleValue(jText50D.getText()) * 50.0
                + getDoubleValue(jText100D.getText()) * 100.0;
        // A zero total is written as "0" rather than "0.00". This write replaces anything typed
        // into the total field.
        if (lTotal > 0) {
            jTextFieldCBTotal.setText(lDF.format(lTotal));
        } else {
            jTextFieldCBTotal.setText("0");
        }

    }


    /**
     * Checks each count field against \d*, skipping fields that are empty or contain only spaces.
     * Each failing field gets its own error dialog and is cleared, then one summary dialog
     * follows, and the method returns false. The regex runs on the untrimmed text, so "12 " fails
     * while "12" passes, and "-3" fails as well.
     */
    private boolean validateTextFields() {
        boolean lReturn = true;
        if (jText1C != null && jText1C.getText().trim().length() > 0 && !jText1C.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText1C);
        }
        if (jText5C != null && jText5C.getText().trim().length() > 0 && !jText5C.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText5C);
        }
        if (jText10C != null && jText10C.getText().trim().length() > 0 && !jText10C.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText10C);
        }
        if (jText25C != null && jText25C.getText().trim().length() > 0 && !jText25C.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText25C);
        }
        if (jText50C != null && jText50C.getText().trim().length() > 0 && !jText50C.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText50C);
        }
        if (jText1DC != null && jText1DC.getText().trim().length() > 0 && !jText1DC.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText1DC);
        }
        if (jText2DC != null && jText2DC.getText().trim().length() > 0 && !jText2DC.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText2DC);
        }
        if (jText1D != null && jText1D.getText().trim().length() > 0 && !jText1D.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText1D);
        }
        if (jText5D != null && jText5D.getText().trim().length() > 0 && !jText5D.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText5D);
        }
        if (jText10D != null && jText10D.getText().trim().length() > 0 && !jText10D.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText10D);
        }
        if (jText20D != null && jText20D.getText().trim().length() > 0 && !jText20D.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText20D);
        }
        if (jText50D != null && jText50D.getText().trim().length() > 0 && !jText50D.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText50D);
        }
        if (jText100D != null && jText100D.getText().trim().length() > 0 && !jText100D.getText().matches("\\d*")) {
            lReturn = showErroMeggase(jText100D);
        }

        // The summary dialog appears once, after all the per-field dialogs.
        if (!lReturn) {
            JOptionPane.showMessageDialog(this, "Please enter the count as an integer (0-9)");
        }
        return lReturn;

    }

    /**
     * Shows the error, clears the field and always returns false, which validateTextFields stores
     * as its result. Clearing the field fires its caret listener again.
     */
    public boolean showErroMeggase(JTextField jtextField) {
        JOptionPane.showMessageDialog(this, "Please enter the amount of the opening bank balance using valid integers", "[POS]ERROR", JOptionPane.ERROR_MESSAGE);
        jtextField.setText("");
        return false;
    }

    /**
     * Lowers the expected balance by pRestAmount and shows pCurrentClosingBal minus that amount in
     * the label. With actualClosingBal "1500", pRestAmount "1100" and pCurrentClosingBal 1500,
     * both become 400.0. If pRestAmount or actualClosingBal does not parse, the exception is
     * printed and neither value changes. An empty actualClosingBal, as before formLoad runs, is
     * one such case.
     */
    public void setData(String pRestAmount, double pCurrentClosingBal) {

        try {
            actualClosingBal = String.valueOf((Double.parseDouble(actualClosingBal) - Double.parseDouble(pRestAmount)));
            jLabelCBTotalValue.setText(String.valueOf((pCurrentClosingBal - Double.parseDouble(pRestAmount))));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Strict integer counterpart of getDoubleValue, used when storing counts: it trims and parses,
     * returning 0 for null, blank or unparsable text. "7" gives 7, and "7.5" gives 0.
     */
    private int getIntegerValue(String pStrVal) {
        int lValue = 0;
        if (pStrVal != null && pStrVal.trim().length() > 0) {
            try {
                lValue = Integer.parseInt(pStrVal.trim());
            } catch (Exception lExp) {
                lValue = 0;
            }
        }
        return lValue;
    }

    /**
     * Acts only when live support is available at the moment of the press. This window stops being
     * always on top, and a SupportTypeSelection is created with setVisible(false) called on it.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            this.setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }
}
