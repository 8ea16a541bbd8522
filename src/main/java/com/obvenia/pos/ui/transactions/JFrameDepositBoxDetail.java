/*
 * Collects a cash deposit during bank close: the cashier enters remarks and counts of each coin
 * and note, and the frame keeps a running total in the amount field. setData(String, double)
 * should be called before Save, since it fixes the expected deposit and the balance left after it.
 * A different entered amount is first sent back for a recheck and, for role "9", may need
 * supervisor approval through setSAAccessFlag. Save stores a deposit transaction and prints its
 * receipt, then stores a close-bank transaction for the remaining balance using the counts on the
 * parent close-bank frame, prints that receipt and reports any mismatch through the Communicator.
 * Cancel and Exit go back to the parent frame, a finished Save goes to the management menu
 * instead, and with a timed-out session every action goes to the re-login screen.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.AccountTxnDenominations;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.ui.management.JFrameCloseBankDetailed;
import com.obvenia.pos.ui.menu.JFrameMenuManagement;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Full-screen Swing frame whose widgets sit at fixed pixel positions; the amounts it compares live
 * in instance fields set by setData, and the two flags reCheck and saAccessFlag carry state from
 * one Save press to the next.
 */
public class JFrameDepositBoxDetail extends JFrameParent {
    private static final long serialVersionUID = 7403716010372922738L;
    /**
     * Frame shown again on Cancel or Exit. Save also reads the close-bank denomination fields from
     * it, so for the close-bank step it must be a JFrameCloseBankDetailed.
     */
    private JFrameParent parent = null;
    /**
     * Frame shown after a finished Save; Save casts it to JFrameMenuManagement, so another type
     * throws there.
     */
    private JFrameParent menuMngtFrame = null;
    /**
     * Single on-screen keyboard built in the constructor and reused for every remarks click
     * through setData(JTextField).
     */
    private JFrameKeyboard jFrameKeyboard = null;
    private String strClear = "";
    /**
     * Holds the deposit transaction until it is saved; Save then replaces it with a new object for
     * the close-bank record, so the saved deposit object is left as it was.
     */
    private AccountTransactions accountTransactionsObj = null;
    /**
     * Most recent number pad opened for a denomination field; each click builds a new pad and
     * overwrites this reference.
     */
    JFrameNumberPad jFrameNumberPad = null;

    /**
     * Balance before the deposit, as passed to setData; only used to derive closingAmt.
     */
    private double actualClosingBalance = 0;
    /**
     * Expected deposit parsed in setData; Save compares the entered total against it with an exact
     * double comparison.
     */
    private double depositAmt = 0;
    /**
     * actualClosingBalance minus depositAmt, for example 500.00 - 320.50 = 179.50; recorded as the
     * amount of the close-bank transaction.
     */
    private double closingAmt = 0;
    /**
     * Set by the first Save whose amount differs from depositAmt. Nothing in this class clears it,
     * so once set, later mismatches skip the recheck prompt and go straight to the role check.
     */
    boolean reCheck = false;
    /**
     * When true, a role "9" user may save a mismatched amount without ConfirmSupervisorAccess;
     * Save sets it back to false once it has finished.
     */
    boolean saAccessFlag = false;
    /**
     * Currency symbol put in front of each denomination label; it has to be fetched before
     * initComponents builds those labels.
     */
    String currency;
    private GeneralSettingsTableHandler generalSettingsTbHandler=null;

    public static final Logger _logger = LoggerFactory.getLogger(JFrameDepositBoxDetail.class);

    /**
     * The order of steps matters: currency is read before initComponents creates the labels, and
     * formLoad can focus the remarks field only after initComponents has created it. The panel is
     * wrapped in the background image last, replacing the content pane that initComponents filled.
     */
    public JFrameDepositBoxDetail(JFrameParent menuMngtObj, JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        this.parent = parentObj;
        this.menuMngtFrame = menuMngtObj;
        generalSettingsTbHandler=new GeneralSettingsTableHandler();
        currency = generalSettingsTbHandler.fetchCurrency();
        initComponents();
        _logger.debug("Frame Settings");
        parent = parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        // Setting the size here, after initComponents, overrides whatever size its pack() call
        // produced from the null layout.
        setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
        setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
        accountTransactionsObj = new AccountTransactions();
        // Places the cursor in remarks, the first field Save insists on.
        formLoad();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanelDepositeBoxDetail, new ImageIcon("res/images/add_item_back.jpg")));
    }

    /**
     * A failure of the focus request is only logged; construction carries on.
     */
    public void formLoad() {
        try {
            jTextFieldRemarks.requestFocus();
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
    }

    /**
     * Called from outside this class; with true, the next Save lets a role "9" user accept an
     * amount that differs from depositAmt.
     */
    public void setSAAccessFlag(boolean pFlag) {
        saAccessFlag = pFlag;
    }

    /**
     * Seeds the amount field and the two derived amounts. Example: setData("320.50", 500.0) shows
     * 320.50, sets depositAmt to 320.50 and closingAmt to 179.50. If the string cannot be parsed
     * the field still shows it, but depositAmt and closingAmt keep their previous values (0 on a
     * new frame) and the error is only logged.
     */
    public void setData(String pDeposingAmount, double pCurrentClosingBal) {
        try {
            jTextFieldAmount.setText(pDeposingAmount);
            actualClosingBalance = pCurrentClosingBal;
            depositAmt = Double.parseDouble(pDeposingAmount);
            closingAmt = actualClosingBalance - depositAmt;
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
    }

    /**
     * Builds the panel with a null layout, so every component is placed by setBounds inside a 1024
     * by 768 area. Each denomination field gets two listeners: a click opens a number pad bound to
     * that field, and losing focus recomputes the total with putTotal.
     */
    private void initComponents() {
        jPanelDepositeBoxDetail = new javax.swing.JPanel();
        jLabelRemarks = new javax.swing.JLabel();
        jLabelNote = new javax.swing.JLabel();
        jTextFieldRemarks = new javax.swing.JTextField();
        jLabelAmount = new javax.swing.JLabel();
        jTextFieldAmount = new javax.swing.JTextField();
        jButtonSave = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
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

        getContentPane().setLayout(null);
        // The window close button does nothing; the frame is left only through Cancel, Exit or a
        // finished Save, which each restore the right frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Cash Deposit");
        setResizable(false);

        jPanelDepositeBoxDetail.setLayout(null);
        jPanelDepositeBoxDetail.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

        jLabelNote.setFont(new java.awt.Font("Arial", 1, 14));
        // Fixed text shown above the remarks field; it does not change with the amount.
        jLabelNote.setText("Note: This amount will be added in Deposite Box.");
        jPanelDepositeBoxDetail.add(jLabelNote);
        jLabelNote.setBounds(270, 200, 400, 18);

        jLabelRemarks.setFont(new java.awt.Font("Arial", 1, 12));
        jLabelRemarks.setText("Deposit Remarks:*");
        jPanelDepositeBoxDetail.add(jLabelRemarks);
        jLabelRemarks.setBounds(270, 230, 120, 15);

        jTextFieldRemarks.setFont(new java.awt.Font("Arial", 1, 12));
        // The key handler it calls is empty, so typing in remarks only edits the text.
        jTextFieldRemarks.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldRemarksKeyPressed(evt);
            }
        });
        // A click opens the shared on-screen keyboard bound to the remarks field.
        jTextFieldRemarks.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldRemarksMouseClicked(evt);
            }
        });

        jPanelDepositeBoxDetail.add(jTextFieldRemarks);
        jTextFieldRemarks.setBounds(400, 230, 240, 20);

        jLabelAmount.setFont(new java.awt.Font("Arial", 1, 15));
        jLabelAmount.setText("Total Amount:");
        jPanelDepositeBoxDetail.add(jLabelAmount);
        jLabelAmount.setBounds(500, 615, 100, 25);

        jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 12));
        // Also routed to an empty handler; the amount field is normally filled by putTotal or by
        // the number pad opened on click.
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

        jPanelDepositeBoxDetail.add(jTextFieldAmount);
        jTextFieldAmount.setBounds(605, 615, 195, 25);

        // Coins column: labels at x 220 and count fields at x 295, one row every 45 pixels
        // starting at y 345.
        jLabelCoinsDenom.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelCoinsDenom.setText("Coins (Denomination):");
        jPanelDepositeBoxDetail.add(jLabelCoinsDenom);
        jLabelCoinsDenom.setBounds(220, 300, 250, 22);

        jLabel1C.setFont(new java.awt.Font("Arial", 0, 18));
        // Label text is the currency symbol followed by the face value that putTotal uses for this
        // row.
        jLabel1C.setText(currency+"0.01");
        jPanelDepositeBoxDetail.add(jLabel1C);
        jLabel1C.setBounds(220, 345, 75, 25);

        jText1C.setFont(new java.awt.Font("Arial", 1, 14));
        jText1C.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1CMouseClicked(evt);
            }
        });
        // Leaving any count field refreshes the total, which overwrites whatever the amount field
        // held, including a value set by setData.
        jText1C.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText1C);
        jText1C.setBounds(295, 345, 195, 25);

        jLabel5C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel5C.setText(currency+"0.05");
        jPanelDepositeBoxDetail.add(jLabel5C);
        jLabel5C.setBounds(220, 390, 75, 25);

        jText5C.setFont(new java.awt.Font("Arial", 1, 14));
        jText5C.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField5CMouseClicked(evt);
            }
        });
        jText5C.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText5C);
        jText5C.setBounds(295, 390, 195, 25);

        jLabel10C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel10C.setText(currency+"0.1");
        jPanelDepositeBoxDetail.add(jLabel10C);
        jLabel10C.setBounds(220, 435, 75, 25);

        jText10C.setFont(new java.awt.Font("Arial", 1, 14));
        jText10C.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField10CMouseClicked(evt);
            }
        });
        jText10C.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText10C);
        jText10C.setBounds(295, 435, 195, 25);

        jLabel25C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel25C.setText(currency+"0.25");
        jPanelDepositeBoxDetail.add(jLabel25C);
        jLabel25C.setBounds(220, 480, 75, 25);

        jText25C.setFont(new java.awt.Font("Arial", 1, 14));
        jText25C.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField25CMouseClicked(evt);
            }
        });
        jText25C.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });

        jPanelDepositeBoxDetail.add(jText25C);
        jText25C.setBounds(295, 480, 195, 25);

        jLabel50C.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel50C.setText(currency+"0.5");
        jPanelDepositeBoxDetail.add(jLabel50C);
        jLabel50C.setBounds(220, 525, 75, 25);

        jText50C.setFont(new java.awt.Font("Arial", 1, 14));
        jText50C.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField50CMouseClicked(evt);
            }
        });
        jText50C.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText50C);
        jText50C.setBounds(295, 525, 195, 25);

        jLabel1DC.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel1DC.setText(currency+"1");
        jPanelDepositeBoxDetail.add(jLabel1DC);
        jLabel1DC.setBounds(220, 570, 75, 25);

        jText1DC.setFont(new java.awt.Font("Arial", 1, 14));
        jText1DC.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1DCMouseClicked(evt);
            }
        });
        jText1DC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });

        jPanelDepositeBoxDetail.add(jText1DC);
        jText1DC.setBounds(295, 570, 195, 25);

        jLabel2DC.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel2DC.setText(currency+"2");
        jPanelDepositeBoxDetail.add(jLabel2DC);
        jLabel2DC.setBounds(220, 615, 75, 25);

        jText2DC.setFont(new java.awt.Font("Arial", 1, 14));
        jText2DC.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField2DCMouseClicked(evt);
            }
        });
        jText2DC.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText2DC);
        jText2DC.setBounds(295, 615, 195, 25);

        // Notes column: labels at x 550 and count fields at x 615, with the same row spacing as
        // the coins column.
        jLabelCurrDenom.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelCurrDenom.setText("Currency (Denomination):");
        jPanelDepositeBoxDetail.add(jLabelCurrDenom);
        jLabelCurrDenom.setBounds(550, 300, 250, 22);

        jLabel1D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel1D.setText(currency+"1");
        jPanelDepositeBoxDetail.add(jLabel1D);
        jLabel1D.setBounds(550, 345, 75, 25);

        jText1D.setFont(new java.awt.Font("Arial", 1, 14));
        jText1D.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField1DMouseClicked(evt);
            }
        });
        jText1D.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText1D);
        jText1D.setBounds(615, 345, 195, 25);

        jLabel5D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel5D.setText(currency+"5");
        jPanelDepositeBoxDetail.add(jLabel5D);
        jLabel5D.setBounds(550, 390, 75, 25);

        jText5D.setFont(new java.awt.Font("Arial", 1, 14));
        jText5D.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField5DMouseClicked(evt);
            }
        });
        jText5D.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText5D);
        jText5D.setBounds(615, 390, 195, 25);

        jLabel10D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel10D.setText(currency+"10");
        jPanelDepositeBoxDetail.add(jLabel10D);
        jLabel10D.setBounds(550, 435, 75, 25);

        jText10D.setFont(new java.awt.Font("Arial", 1, 14));
        jText10D.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField10DMouseClicked(evt);
            }
        });
        jText10D.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText10D);
        jText10D.setBounds(615, 435, 195, 25);

        jLabel20D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel20D.setText(currency+"20");
        jPanelDepositeBoxDetail.add(jLabel20D);
        jLabel20D.setBounds(550, 480, 75, 25);

        jText20D.setFont(new java.awt.Font("Arial", 1, 14));
        jText20D.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField20DMouseClicked(evt);
            }
        });
        jText20D.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText20D);
        jText20D.setBounds(615, 480, 195, 25);

        jLabel50D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel50D.setText(currency+"50");
        jPanelDepositeBoxDetail.add(jLabel50D);
        jLabel50D.setBounds(550, 525, 75, 25);

        jText50D.setFont(new java.awt.Font("Arial", 1, 14));
        jText50D.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField50DMouseClicked(evt);
            }
        });
        jText50D.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText50D);
        jText50D.setBounds(615, 525, 195, 25);

        jLabel100D.setFont(new java.awt.Font("Arial", 0, 18));
        jLabel100D.setText(currency+"100");
        jPanelDepositeBoxDetail.add(jLabel100D);
        jLabel100D.setBounds(550, 570, 75, 25);

        jText100D.setFont(new java.awt.Font("Arial", 1, 14));
        jText100D.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextField100DMouseClicked(evt);
            }
        });
        jText100D.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                putTotal();
            }
        });
        jPanelDepositeBoxDetail.add(jText100D);
        jText100D.setBounds(615, 570, 195, 25);

        final ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
        jButtonSave.setIcon(SaveIcon);
        jButtonSave.setFont(new java.awt.Font("Arial", 1, 14));
        // Mnemonic keys S, C and X trigger Save, Cancel and Exit from the keyboard.
        jButtonSave.setMnemonic('S');
        jButtonSave.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSave.setBorderPainted(false);

        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanelDepositeBoxDetail.add(jButtonSave);
        jButtonSave.setBounds(689, 687, 105, 57);

        final ImageIcon CancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
        jButtonCancel.setIcon(CancelIcon);
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCancel.setBorderPainted(false);

        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanelDepositeBoxDetail.add(jButtonCancel);
        jButtonCancel.setBounds(507, 687, 105, 57);

        final ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonExit.setIcon(ExitIcon);
        jButtonExit.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonExit.setMnemonic('X');
        jButtonExit.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonExit.setBorderPainted(false);

        jButtonExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });
        jPanelDepositeBoxDetail.add(jButtonExit);
        jButtonExit.setBounds(887, 537, 97, 94);

        ImageIcon supportIcon = null;
        // The support icon is chosen once, when the frame is built; the click handler checks
        // availability again each time.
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
        jPanelDepositeBoxDetail.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);

        // Logo is loaded from a relative path, so it depends on the working directory of the
        // process.
        final ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);

        jPanelDepositeBoxDetail.add(jButtonLogo);
        jButtonLogo.setBounds(93, 83, 110, 110);

        getContentPane().add(jPanelDepositeBoxDetail);
        jPanelDepositeBoxDetail.setBounds(0, 0, 1024, 768);

        // Attaches the shared function-key actions to the panel that becomes the visible content.
        FunctionKeySetting.setActions(jPanelDepositeBoxDetail, this, graphicsDevice);
        pack();
    }

    /**
     * Opens a number pad bound to the amount field; unlike the denomination handlers it keeps the
     * pad in a local variable and leaves it at its default position.
     */
    private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
        JFrameNumberPad jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jTextFieldAmount);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Reuses the single keyboard through setData(JTextField) rather than building a new one.
     */
    private void jTextFieldRemarksMouseClicked(java.awt.event.MouseEvent evt) {
        setData(jTextFieldRemarks);
    }

    /**
     * Goes back to the parent without saving: its submitFlag is cleared, it is made visible and
     * full screen, and this frame is disposed. With a timed-out session the re-login screen is
     * shown instead and the parent stays hidden.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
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
     * Validates the input, then saves two transactions in order: a deposit (type 5) and a
     * close-bank record (type 2), each followed by a printed receipt. Any exception in the
     * validation or saving steps is caught by the outer handler and only logged at debug level,
     * leaving the frame open; an exception during the close-bank step therefore leaves the deposit
     * already saved.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        PrintReportString pt = new PrintReportString();
        // Every step below runs only while the session is still valid.
        if (!UserManagement.getInstance().sessionTimedout()) {
            boolean blnResult = true;
            ArrayList msg = new ArrayList(0);
            CashBalance cbObj = new CashBalance();
            UserManagement usrMgt = UserManagement.getInstance();
            double cashBalance = 0d;
            double lEnteredValue = 0d;
            try {
                ArrayList aList = cbObj.getCloseBalance();
                if (aList != null) {
                    cbObj = (CashBalance) aList.get(0);
                    cashBalance = Double.parseDouble(cbObj.getClosingBalance());
                }

            } catch (Exception e) {
                _logger.debug("JFRAME CASH DEPOSITE Exception getclosingbalance  " + e);
            }

            try {
                // A blank or non-numeric amount throws NumberFormatException, which adds
                // INVALID_CASH_DEPOSIT and leaves lEnteredValue at 0.
                lEnteredValue = Double.parseDouble(jTextFieldAmount.getText().trim());
            } catch (NumberFormatException excp) {
                msg.add(ConstantMessages.INVALID_CASH_DEPOSIT);
            } catch (Exception e) {
                _logger.debug("JFRAME CASH DEPOSITE number format exception  " + e);
            }

            try {
                // Remarks must be non-blank after trimming and at most 255 characters; the length
                // check uses the untrimmed text, so surrounding spaces count.
                if (jTextFieldRemarks.getText() == null || jTextFieldRemarks.getText().trim().equals("")) {
                    msg.add(ConstantMessages.ENTER_REMARKS);
                }
                if (jTextFieldRemarks.getText() == null || jTextFieldRemarks.getText().length() > 255) {
                    msg.add(ConstantMessages.MAX_REMARKS_CHARACTERS);
                }

                // The amount rules run only when no earlier message exists, so an unparsable
                // amount reports just INVALID_CASH_DEPOSIT. An amount of 0 adds both messages
                // below, since 0 also satisfies <= 0, while -5 adds only AMOUNT_LESS_THAN_ZERO.
                if (msg.isEmpty()) {
                    if (lEnteredValue == 0) {
                        msg.add("Please Enter Amount");
                    }
                    if (lEnteredValue <= 0) {
                        msg.add(ConstantMessages.AMOUNT_LESS_THAN_ZERO);
                    }
                }

                if (!msg.isEmpty()) {
                    // All collected messages appear together, one per line, in a single error
                    // dialog, and nothing is saved.
                    JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                } else {
                    // Exact double comparison: an entered 320.50 against depositAmt 320.50 passes
                    // straight to saving, while 320.49 takes the mismatch path.
                    if (lEnteredValue != depositAmt) {
                        // First mismatch: warn and return without saving, so pressing Save again
                        // with the same total moves on to the role check.
                        if (!reCheck) {
                            reCheck = true;
                            JOptionPane.showMessageDialog(this,
                                    "Please recheck the total. The next time it will pick the entered amount.");
                            return;
                        } else {
                            // A mismatched amount needs supervisor approval for role "9"
                            if (UserManagement.getInstance().getRoleID().equalsIgnoreCase("9") && !saAccessFlag) {

                                // Opens the supervisor confirmation and returns without saving.
                                // Save has to be pressed again, and it gets past this check only
                                // once saAccessFlag is true.
                                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 19);
                                csa.setVisible(true);

                                return;
                            }
                        }
                    }
                    UserManagement userMgt = null;
                    userMgt = UserManagement.getInstance();
                    // IDs are parsed from UserManagement strings; a non-numeric ID throws here,
                    // before anything is saved, and only the outer log records it.
                    accountTransactionsObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
                    accountTransactionsObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
                    // Deposit record: transaction type 5, pay mode 1, empty date and customer, and
                    // the amount the cashier entered rather than depositAmt.
                    accountTransactionsObj.setTransactionType(Integer.parseInt("5"));
                    accountTransactionsObj.setTransactionDate("");
                    accountTransactionsObj.setRemarks(jTextFieldRemarks.getText());
                    accountTransactionsObj.setCustomerID("");
                    accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
                    accountTransactionsObj.setAmount(lEnteredValue);
                    // Counts come from this frame's fields; blank or non-integer fields are stored
                    // as 0 by getIntegerValue.
                    AccountTxnDenominations lDenominations = new AccountTxnDenominations();
                    lDenominations.setPosID(Integer.parseInt(usrMgt.getRegisterID()));
                    lDenominations.setTxnDate("");
                    lDenominations.setTxnType(Integer.parseInt("5"));
                    lDenominations.setTotalAmount(lEnteredValue);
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

                    // On failure the error dialog is shown and the close-bank step is skipped, but
                    // execution still reaches the code below that closes this frame and shows the
                    // menu.
                    blnResult = accountTransactionsObj.save();
                    if (!blnResult) {
                        JOptionPane.showMessageDialog(this, msg.toArray(),
                                "[POS System] Error On Saving Deposit Data. Failed to Close Bank", JOptionPane.ERROR_MESSAGE);
                    } else {
                        // Deposit receipt is printed only after the save succeeded.
                        pt.printText(accountTransactionsObj.PrintRcpt(true, ""));
                        // Close the bank with the remaining amount and the parent frame's denominations
                        accountTransactionsObj = new AccountTransactions();
                        // The amount is closingAmt, derived from the expected deposit, so it stays
                        // the same even when the cashier entered a different total.
                        accountTransactionsObj.setAmount(closingAmt);
                        accountTransactionsObj.setTransactionDate("");
                        accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
                        accountTransactionsObj.setRemarks("");
                        accountTransactionsObj.setCustomerID("");
                        accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
                        accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
                        accountTransactionsObj.setPayModeID(Integer.parseInt("1"));

                        lDenominations = new AccountTxnDenominations();
                        lDenominations.setPosID(Integer.parseInt(usrMgt.getRegisterID()));
                        lDenominations.setTxnDate("");
                        lDenominations.setTxnType(Integer.parseInt("2"));
                        lDenominations.setTotalAmount(closingAmt);
                        // Counts are read from the parent's fields; parent must be a
                        // JFrameCloseBankDetailed or this cast throws, after the deposit has
                        // already been saved.
                        lDenominations.setCoin1Cent(getIntegerValue(((JFrameCloseBankDetailed) parent).jText1C.getText()));
                        lDenominations.setCoin5Cent(getIntegerValue(((JFrameCloseBankDetailed) parent).jText5C.getText()));
                        lDenominations.setCoin10Cent(getIntegerValue(((JFrameCloseBankDetailed) parent).jText10C.getText()));
                        lDenominations.setCoin25Cent(getIntegerValue(((JFrameCloseBankDetailed) parent).jText25C.getText()));
                        lDenominations.setCoin50Cent(getIntegerValue(((JFrameCloseBankDetailed) parent).jText50C.getText()));
                        lDenominations.setCoin1Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText1DC.getText()));
                        lDenominations.setCoin2Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText2DC.getText()));
                        lDenominations.setCurrency1Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText1D.getText()));
                        lDenominations.setCurrency5Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText5D.getText()));
                        lDenominations.setCurrency10Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText10D.getText()));
                        lDenominations.setCurrency20Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText20D.getText()));
                        lDenominations.setCurrency50Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText50D.getText()));
                        lDenominations.setCurrency100Dollar(getIntegerValue(((JFrameCloseBankDetailed) parent).jText100D.getText()));
                        accountTransactionsObj.setDenominations(lDenominations);

                        boolean _result = accountTransactionsObj.save();
                        if (_result) {
                            // Close-bank receipt is printed with printTextWithoutOpeningCD and a
                            // false flag, unlike the deposit receipt, which used printText.
                            pt.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true, ""), false);
                            JOptionPane.showMessageDialog(this, "Bank Closed Successfully ");
                            // Report a mismatch between the entered and the expected amount
                            if (lEnteredValue != depositAmt) {
                                // Builds the mismatch report. Example: depositAmt 320.50 and an
                                // entered 300 give "lesser ... by: $20.5". The difference is
                                // appended as a raw double, not through DecimalFormat, and it is
                                // sent through Communicator together with this register's ID.
                                StringBuffer lBuffer = new StringBuffer();
                                lBuffer.append("Bank Close Mail\n\n\n");
                                lBuffer.append("Closing Balance is not matching to closed Amount.");
                                lBuffer.append("\n\n");
                                if (lEnteredValue < depositAmt) {
                                    lBuffer.append("The Closing Balance is lesser than Closed Amount by: $");
                                    lBuffer.append((depositAmt - lEnteredValue));
                                } else {
                                    lBuffer.append("The Closing Balance is greater than Closed Amount by: $");
                                    lBuffer.append((lEnteredValue - depositAmt));
                                }
                                Communicator.getInstance().sendMessage("main",
                                        com.obvenia.pos.usermanagement.UserManagement.getInstance().getRegisterID(),
                                        "ptp", "msgToSend",
                                        "string", 5, 0L,
                                        lBuffer.toString());
                            }
                        } else {
                            // The deposit stays saved even when the close-bank save fails.
                            JOptionPane.showMessageDialog(this, "Failed to Close Bank.");
                        }
                    }

                    ((JFrameParent) parent).submitFlag = false;
                    // Reached after the deposit save whether it, or the close-bank save, failed:
                    // this frame closes, the access flag is reset, and the management menu is
                    // shown instead of the parent.
                    this.dispose();
                    saAccessFlag = false;
                    ((JFrameMenuManagement) menuMngtFrame).submitFlag = false;
                    ((JFrameMenuManagement) menuMngtFrame).setVisible(true);
                }
            } catch (Exception e) {
                _logger.debug("JFRAME CASH DEPOSITE Exception  " + e);
            }
        } else {
            // With a timed-out session nothing is validated or saved.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jTextFieldRemarksKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Same steps as Cancel: clears the parent's submitFlag, restores the parent full screen and
     * discards this frame without saving; a timed-out session goes to re-login.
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
     * Binds the shared keyboard to the given field and opens it at this frame's top-left corner;
     * it is public, so other code can point it at any field.
     */
    public void setData(JTextField field) {
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    /**
     * Each click builds a new number pad bound to this field, keeps it in jFrameNumberPad and
     * places it at the frame's top-left corner; the denomination handlers that follow differ only
     * in the target field.
     */
    private void jTextField1CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText1C);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField5CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText5C);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField10CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText10C);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField25CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText25C);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField50CMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText50C);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField1DCMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText1DC);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField2DCMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText2DC);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * First handler of the notes column; same pattern as the coin handlers above.
     */
    private void jTextField1DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText1D);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField5DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText5D);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField10DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText10D);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField20DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText20D);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextField50DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText50D);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Last denomination handler, for the 100 field.
     */
    private void jTextField100DMouseClicked(java.awt.event.MouseEvent evt) {
        jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jText100D);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Turns a count field's text into a number for putTotal: null or blank gives 0, and unparsable
     * text gives 0 after logging, so one bad field never blocks the total.
     */
    private double getDoubleValue(String pStrVal) {
        double lValue = 0;
        if (pStrVal != null && pStrVal.trim().length() > 0) {
            try {
                lValue = Double.parseDouble(pStrVal.trim());
            } catch (Exception lExp) {
                lValue = 0;
                _logger.error(lExp.getMessage(), lExp);
            }
        }
        return lValue;
    }

    /**
     * Sums each count times its face value, with coin values written as divisions: 0.01 as /100,
     * 0.05 as /20, 0.1 as /10, 0.25 as /4 and 0.5 as /2. Example: 3 in the 0.25 coin field and 2
     * in the 10 note field give 0.75 + 20 = 20.75, shown as "20.75".
     */
    private void putTotal() {
        // At least one integer digit and exactly two decimals with no grouping, so 1234.5 shows as
        // 1234.50.
        DecimalFormat lDF = new DecimalFormat("##########0.00");
        double lTotal = getDoubleValue(jText1C.getText()) / 100 + getDoubleValue(jText5C.getText()) / 20
                + getDoubleValue(jText10C.getText()) / 10 + getDoubleValue(jText25C.getText()) / 4 + getDoubleValue(jText50C.getText())
                / 2 + getDoubleValue(jText1DC.getText()) * 1 + getDoubleValue(jText2DC.getText()) * 2 + getDoubleValue(jText1D
                        .getText())
                * 1 + getDoubleValue(jText5D.getText()) * 5 + getDoubleValue(jText10D.getText()) * 10 + getDoubleValue(jText20D
                        .getText())
                * 20 + getDoubleValue(jText50D.getText()) * 50 + getDoubleValue(jText100D.getText()) * 100;
        // A total of 0 or less shows a bare "0" without decimals; negative counts can bring the
        // sum down to this case.
        if (lTotal > 0) {
            jTextFieldAmount.setText(String.valueOf(lDF.format(lTotal)));
        } else {
            jTextFieldAmount.setText("0");
        }
    }

    /**
     * Turns a count field's text into the integer stored with the denominations: null or blank
     * gives 0, and anything Integer.parseInt rejects, such as "2.5", gives 0 after logging.
     */
    private int getIntegerValue(String pStrVal) {
        int lValue = 0;
        if (pStrVal != null && pStrVal.trim().length() > 0) {
            try {
                lValue = Integer.parseInt(pStrVal.trim());
            } catch (Exception lExp) {
                _logger.error(lExp.getMessage(), lExp);
                lValue = 0;
            }
        }
        return lValue;
    }

    /**
     * Does nothing when live support is unavailable; otherwise drops always-on-top, so other
     * windows can appear above this frame, and builds a SupportTypeSelection.
     */
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonExit;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JLabel jLabelAmount;
    private javax.swing.JLabel jLabelRemarks;
    private javax.swing.JLabel jLabelNote;
    private javax.swing.JPanel jPanelDepositeBoxDetail;
    /**
     * Amount is filled by putTotal or the number pad and parsed by Save; remarks becomes the
     * deposit record's remarks.
     */
    private javax.swing.JTextField jTextFieldAmount, jTextFieldRemarks;

    private javax.swing.JLabel jLabelCoinsDenom, jLabelCurrDenom;
    /**
     * Coin labels, then note labels, each carrying the currency symbol and a face value.
     */
    private javax.swing.JLabel jLabel1C, jLabel5C, jLabel10C, jLabel25C, jLabel50C, jLabel1DC, jLabel2DC;
    private javax.swing.JLabel jLabel1D, jLabel5D, jLabel10D, jLabel20D, jLabel50D, jLabel100D;
    /**
     * Coin count fields in face-value order 0.01, 0.05, 0.1, 0.25, 0.5, 1 and 2; putTotal reads
     * them as doubles and Save as integers.
     */
    private javax.swing.JTextField jText1C, jText5C, jText10C, jText25C, jText50C, jText1DC, jText2DC;
    /**
     * Note count fields in face-value order 1, 5, 10, 20, 50 and 100.
     */
    private javax.swing.JTextField jText1D, jText5D, jText10D, jText20D, jText50D, jText100D;

    private javax.swing.JButton jButtonSupport;
}
