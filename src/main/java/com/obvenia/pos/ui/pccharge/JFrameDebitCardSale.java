/*
 * Runs a debit card payment screen. It reads card data, gets a PIN from a serial pin pad, sends a
 * sale or return to the configured payment gateway, and records the result against the sale held
 * by the screen that opened it. A background ThreadWorker polls strTmp, which the card number
 * field's caret listener keeps filled, until the text looks like swiped stripe data, and then
 * parses it into the card fields. The Process button validates the input, stops that worker and
 * routes either to processCardVerification, which calls the gateway through
 * processVaultPOSPayments, or to processPreventVerification, which records the payment without a
 * gateway call. Both paths end in processCapturedResult or saveTransaction. These either hand the
 * payment to a split-tender screen or save the sale and its payment record. The flag field chooses
 * sale or return, and typeOfSale chooses whether the parent is treated as a normal-sale or an
 * exchange screen.
 */
package com.obvenia.pos.ui.pccharge;

import com.CylaLor.SmartPayments.Response;
import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.RS232CInterface;
import com.obvenia.communication.RS232CInterfaceException;
import com.obvenia.communication.RS232CManager;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.paymentgateway.AuthorizeDotNet;
import com.obvenia.paymentgateway.AuthorizeDotNetRequest;
import com.obvenia.paymentgateway.AuthorizeDotNetTransaction;
import com.obvenia.paymentgateway.logger.PaymentGatewayLog;
import com.obvenia.paymentgateway.smartpayments.ProcessSmartPayments;
import com.obvenia.paymentgateway.smartpayments.SmartPaymentDebitCardRequest;
import com.obvenia.paymentgateway.smartpayments.TransactionType;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.AuthorizedotnetSettingsTableHandler;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.PCChargeTransactionsTableHandler;
import com.obvenia.pos.databasehandler.SmartPaymentTranasctionException;
import com.obvenia.pos.hardware.msr.DebitCard;
import com.obvenia.pos.hardware.msr.MagstripeParseException;
import com.obvenia.pos.pccharge.PCChargeTransaction;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameExchangeSale;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameMultiSplitTender;
import com.obvenia.pos.ui.transactions.JFrameNormalSale;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.JFramePrepay;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.TransactionConstants;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.security.PinPadUtils;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.EventQueue;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This form holds all debit card functionalities, which include sale and return
 */
public class JFrameDebitCardSale extends JFrameParent {
    private static final long serialVersionUID = 7403716010372922720L;

    /**
     * Exposed through getLogger so the static extractCardTypeFromExtData and the instance methods
     * share one logger.
     */
    private static final Logger _logger = LoggerFactory.getLogger(JFrameDebitCardSale.class);

    /**
     * Screen that opened this form for a single sale. It is cast to JFrameNormalSale when
     * typeOfSale is -1 and to JFrameExchangeSale for any other value, and it is shown again on
     * Cancel and after processing.
     */
    JFrameParent parent = null;

    /**
     * Split-tender screen that opened this form when typeMultipleSplit is MultipleSplit. It is
     * cast to JFrameMultiSplitTender to add a tender row, update the processed total or save the
     * whole sale.
     */
    JFrameParent previous = null;

    /**
     * Keyboard and number pad are built once in customInit and reused for every hand-keyed field
     * click. Each click retargets them at the clicked field through their _setData.
     */
    private JFrameKeyboard jFrameKeyboard = null;

    JFrameNormalSale jframenormalsale = null;

    private JFrameNumberPad jFrameNumberPad = null;

    String strDebitcardRawData = "";

    /**
     * Parser built from the swiped text. After processCardData the worker reads its modified track
     * data into TrackData, which becomes the mag data of a smart-payments request.
     */
    DebitCard dbCardProcess = null;

    /**
     * Second parse of the same swipe, kept so the first two gateway branches can send track 1 and
     * track 2. It stays null for a hand-keyed card, and those branches then send both tracks as
     * empty strings.
     */
    DebitCard lTempCard = null;

    /**
     * Holds the raw data read from the magnetic string
     */
    String strTmp = "";

    /**
     * Current polling worker. It stays null until the card number field first gains focus or
     * changes, which starts one. jButtonProcessActionPerformed sets it back to null after a
     * single-sale payment, so the next focus starts a fresh worker.
     */
    ThreadWorker wThread;

    public boolean isStarted = false;

    /**
     * Determines whether a return (true) or a sale (false) has to be done
     */
    private boolean flag;

    int loopCnt = 0;

    /**
     * Holds MultipleSplit, compared without regard to case, when the form was opened from the
     * split-tender screen. Any other value, including null, means the payment belongs to one sale
     * on parent.
     */
    String typeMultipleSplit = null;

    /**
     * Payment amount as a double. It is set by the split-tender _setData overload, or parsed from
     * the total in processCardVerification and from the total in processPreventVerification. It is
     * the figure a split-tender row records and adds to the processed total.
     */
    double amount = 0.0;

    /**
     * Two-decimal format with no grouping, so 1234.5 becomes 1234.50. Used for split-tender rows
     * and the processed total shown on the split screen.
     */
    private DecimalFormat lDF = new DecimalFormat("#########0.00");

    /**
     * Helper whose class also provides the processor ids sent in the void request built by
     * voidingProcessesedReq.
     */
    public Records record = new Records();

    /**
     * Holds the cash amount passed in along with the payment mode
     */
    String strCashPaid = "";

    /**
     * Keeps the swipe polling loop alive. closeThread, closeThreadWithOutDelay and the save paths
     * clear it, so a worker leaves its loop after its current 200 ms sleep.
     */
    boolean flagOutThread = true;

    /**
     * True when hand keying is enabled by handKey or handKeyForAuthNet. It makes the worker wait
     * for manual entry before the swipe loop, and lets clicks on the card fields open the
     * on-screen pads.
     */
    private boolean flagHandKey = false;

    /**
     * When true, the Process button skips the card number and expiry checks and the gateway call,
     * and records the payment through processPreventVerification.
     */
    public boolean flagPreventVerif = false;

    /**
     * Modified track data from the last parsed swipe, sent as mag data by processSmartPayments.
     * startThread resets it to an empty string, so a hand-keyed card sends no track data.
     */
    private String TrackData = null;

    /**
     * Stop signal for the hand-key wait loop in ThreadWorker. closeThread and
     * closeThreadWithOutDelay set it, and startThread clears it before a new worker starts.
     */
    boolean isAnyBtnPressed = false;

    /**
     * Set when a swipe arrives while hand keying is on. voidingProcessesedReq uses it to send the
     * swiped track data instead of marking the entry as manual.
     */
    boolean manualModeWithCardSwapped = false;

    /**
     * Raised by automaticClear when a swipe cannot be used. The card number field's focus-lost
     * handler then shows the invalid card message and restarts polling, and startThread clears it
     * again.
     */
    boolean cardDataError = false;

    /**
     * Separators that split gateway extended data such as InvNum=1001,CardType=DEBIT first into
     * entries and then each entry into its key and value.
     */
    private static final String PaymentGatewayResponseExtData_Separator = ",";

    /**
     * Key whose value is taken as the card issuer stored with the payment.
     */
    private static final String PaymentGatewayResponseExtData_CardTypePrefix = "CardType";

    private static final String PaymentGatewayResponseExtData_KeyValueSeparator = "=";

    private static final int ZERO = 0;

    private static final int ONE = 1;

    /**
     * Issuer recorded when the smart-payments reply names no card type, and for every payment
     * recorded through processPreventVerification.
     */
    private static final String DefaultIssuer = "Debit";

    /**
     * Card type of the current payment. processCapturedResult sets it from the gateway's extended
     * data, and uses an empty string when no CardType entry is found.
     */
    private String Issuer = DefaultIssuer;

    /**
     * Writes the payment record for the gateway keys listed in saveTransaction. It is created in
     * customInit before the form is built.
     */
    private AuthorizeDotNetTransaction authNetObj = null;

    /**
     * Gateway key read by every constructor before customInit, because initComponents chooses the
     * expiry label format from it. It is read again when Process is pressed, and that value drives
     * the payment.
     */
    private String ActivePaymentGateway = null;

    /**
     * flag to know if our insert to host is success so that we do not delete the added transaction from the db
     */
    private boolean isTransactionSaved = false;

    /**
     * Set to MagneticStripe by isCardSwapped when strTmp looks swiped. The first two gateway
     * branches map that value to SWIPE and any other value to MANUAL. Nothing in this class sets
     * it back to MANUAL.
     */
    private String entrymode = "MANUAL";

    String getEntryMode = "";

    /**
     * Request built by the first two gateway branches. It is rebuilt on every PIN attempt from the
     * current field values.
     */
    AuthorizeDotNetRequest lRequest = null;

    /**
     * Customer pole display that shows the processed and debit amounts after a split-tender
     * payment.
     */
    CustomerPoleDisplay cp = new CustomerPoleDisplay();

    public static final String ExtendedDataTrainingMode_XML_True = "<TrainingMode>T</TrainingMode>";

    public static final String ExtendedDataTrainingMode_XML_False = "<TrainingMode>F</TrainingMode>";

    /**
     * Result code from the smart-payments reply that processVaultPOSPayments treats as a duplicate
     * transaction and offers to resend.
     */
    public static final int RedfinNetSmartPaymentsErrorCode_DuplicateTransaction = 110;

    /**
     * Writes the payment record for gateway keys not handled by authNetObj.
     */
    private PCChargeTransaction pcchargeObj = null;

    /**
     * Used by saveTransaction to delete an already saved sale when its payment record cannot be
     * written.
     */
    private POSTransaction transactionObj = null;

    /**
     * Since multisplit has a space to fillup data this property holds whether row is added to add more data or not
     */
    boolean rowAdded = false;

    /**
     * Coupon amount set by setCouponValue. Any value above zero makes saveTransaction save the
     * sale as two tenders, debit plus coupon, instead of one.
     */
    double mCouponValue = 0.0;

    /**
     * Holds the value for Exchange Sale to know how a transaction is done either a refund or exchange
     */
    int typeOfSale = -1;

    /**
     * Cash back text copied here on every Process press. It is static, so all instances of this
     * form share the last value.
     */
    public static String cashBackAmount = null;

    /**
     * Creates new form JFrameDebitCardSale
     * 
     * @throws Exception
     */
    public JFrameDebitCardSale(GraphicsDevice graphicsDevice) throws Exception {
        // Every constructor reads the gateway key before customInit, because initComponents reads
        // it. Each then calls loadCashBack, which needs the cash back field that customInit
        // builds. This one sets no parent or previous screen.
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        customInit();
        loadCashBack(ActivePaymentGateway);
        this.transactionObj = new POSTransaction();
        jTextFieldDebitCardNumber.requestFocus();
        Constants.logger.info("POS Transaction");
    }

    public JFrameDebitCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj)
            throws Exception {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        this.parent = parentObj;
        this.previous = previousObj;
        customInit();
        loadCashBack(ActivePaymentGateway);
        jTextFieldDebitCardNumber.requestFocus();
        transactionObj = new POSTransaction();
    }

    public JFrameDebitCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, JFrameParent previousObj,
            boolean parentFlag, int lTypeofsale) throws Exception {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        this.parent = parentObj;
        this.previous = previousObj;
        // flag true makes the payment a return and false a sale. lTypeofsale ties the form to an
        // exchange parent; -1 would mean a normal sale.
        this.flag = parentFlag;
        this.typeOfSale = lTypeofsale;
        customInit();
        loadCashBack(ActivePaymentGateway);
        jTextFieldDebitCardNumber.requestFocus();
        this.transactionObj = new POSTransaction();

    }

    public JFrameDebitCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, boolean parentFlag)
            throws Exception {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        this.transactionObj = new POSTransaction();
        customInit();
        loadCashBack(ActivePaymentGateway);
        jTextFieldDebitCardNumber.requestFocus();
        this.parent = parentObj;
        this.flag = parentFlag;
        Constants.logger.info("POS Transaction Debit Card Sale");
    }

    /**
     * Creates the form with the given sale type
     * 
     * @param parentObj
     * @param graphicsDevice
     * @param parentFlag
     * @param lTypeofsale
     * @throws Exception
     */
    public JFrameDebitCardSale(JFrameParent parentObj, GraphicsDevice graphicsDevice, boolean parentFlag,
            int lTypeofsale) throws Exception {
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        this.parent = parentObj;
        this.flag = parentFlag;
        this.typeOfSale = lTypeofsale;
        customInit();
        loadCashBack(ActivePaymentGateway);
        transactionObj = new POSTransaction();
        jTextFieldDebitCardNumber.requestFocus();
        Constants.logger.info("POS Transaction Debit Card Sale");
    }

    /**
     * Enables the cash back field when debit cash back is set in the TSYS payment settings
     * 
     * @param paymentGateway
     */
    public void loadCashBack(String paymentGateway) {
        // Only the gateway key compared here has a cash back setting. For any other key the field
        // stays disabled at 0.00, as initComponents left it. Column 6 of each payment-settings row
        // is the cash back switch, and any row holding 1 enables the field and makes it editable.
        // No row disables it again.
        if (paymentGateway.equalsIgnoreCase("TSYS")) {
            Store storeObj = new Store();
            ArrayList list = storeObj.getADNPaymentSetting();
            if (list != null && !list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    String[] data = (String[]) it.next();
                    String debitCashBack = data[6];
                    if (debitCashBack.equals("1")) {
                        jTextFieldCashBack.setEnabled(true);
                        jTextFieldCashBack.setEditable(true);
                    }
                }
            }
        }
    }

    /**
     * gets the logger object to log the statements
     * 
     * @return
     */
    public static Logger getLogger() {
        return _logger;
    }

    public void setCustomeTitle(String title, boolean flag) {
        jLabel1.setText(title);
        // The two labels carry the CASH caption and the cash amount set by the three-argument
        // _setData. This flag shows them only for a mixed payment.
        if (flag) {
            jLabel3.setVisible(true);
            jLabel4.setVisible(true);
        } else {
            jLabel3.setVisible(false);
            jLabel4.setVisible(false);
        }
    }

    public void _setData(String strAmount) {
        Constants.logger.info("strAmount in Debit Card Sale:" + strAmount);
        // for debit card sale it should not negative value
        if (flag && strAmount != null && strAmount.trim().length() > 0 && strAmount.contains("-")) {
            strAmount = strAmount.substring(1);
        }
        jTextFieldAmount.setText(strAmount);
        jTextFieldTotal.setText(strAmount);
        jTextFieldAmount.validate();
        jTextFieldTotal.validate();
    }

    public void _setData(String pType, int pLoopcnt, String strAmount) {
        this.loopCnt = pLoopcnt;
        this.typeMultipleSplit = pType;

        jTextFieldAmount.setText(strAmount);
        // The split-tender caller's amount is parsed here, so a non-numeric string throws
        // NumberFormatException back to that caller.
        amount = Double.parseDouble(strAmount);
        jTextFieldAmount.validate();
        jTextFieldTotal.setText(strAmount);
        jTextFieldTotal.validate();
    }

    public void _setData(String strAmount, String strCashAmount, String strPaymode) {
        jTextPaymode.setText(strPaymode);
        jTextFieldAmount.setText(strAmount);
        jTextFieldTotal.setText(strAmount);
        // Cash part of a mixed payment. A non-empty value sends saveTransaction down the
        // mixed-tender path, and jLabel4 keeps the same figure so that path can record it as a
        // check or gift amount.
        strCashPaid = strCashAmount;
        jTextFieldAmount.validate();
        jTextFieldTotal.validate();
        jLabel4.setText(strCashAmount);
    }

    public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded) {
        this.typeMultipleSplit = pType;
        jTextFieldAmount.setText(strAmount);
        jTextFieldAmount.validate();
        jTextPaymode.setText(strPaymode);
        // true means this payment adds a new row and raises the processed total on the split
        // screen. false means this payment completes the split, and the split screen saves the
        // whole sale.
        rowAdded = pRowAdded;
        jTextFieldTotal.setText(strAmount);
        jTextFieldTotal.validate();
    }

    /**
     * Initializes the form components.
     */

    private void initComponents() {// GEN-BEGIN:initComponents

        jPanel1 = new JPanel();
        jLabelDebitCardNumber = new JLabel();
        jLabelCardHolderName = new JLabel();
        jLabelTicketNumber = new JLabel();
        jLabelAmount = new JLabel();
        jLabelCashBack = new JLabel();
        jLabelTotal = new JLabel();
        jLabelExpirationDate = new JLabel();
        jTextFieldTotal = new JTextField();
        jTextFieldCashBack = new JTextField();
        jTextFieldAmount = new JTextField();
        jTextFieldTicketNumber = new JTextField();
        jTextFieldCardHolderName = new JTextField();
        jTextFieldExpirationDate = new JTextField();
        jTextFieldDebitCardNumber = new JTextField();
        jButtonProcess = new JButton();
        jLabel1 = new JLabel();
        jLabelDebitCardSale = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabelMode = new JLabel();
        jTextPaymode = new JTextField();
        jButtonCancel = new JButton();
        jButton1 = new JButton();
        jButtonLogo = new JButton();
        jButtonSupport = new JButton();

        // Null layouts throughout: every component is placed with setBounds inside the 1024 by 768
        // panel added at the end.
        getContentPane().setLayout(null);

        // Closing the window does nothing, so the screen is left only through Cancel, a completed
        // payment or the session timeout path.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Debit Card Sale");
        setResizable(false);

        jPanel1.setLayout(null);
        // In training mode an extra label marks the screen. It is added only in that mode, so in
        // normal mode jLabelMode never reaches the panel.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(com.obvenia.utilities.Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }
        jPanel1.setBorder(BorderFactory.createBevelBorder(0));
        jLabelDebitCardNumber.setFont(new java.awt.Font("Arial", 1, 17));
        jLabelDebitCardNumber.setText("Debit Card Number:");
        jLabelDebitCardNumber.setMaximumSize(new java.awt.Dimension(94, 15));
        jLabelDebitCardNumber.setMinimumSize(new java.awt.Dimension(94, 15));
        jLabelDebitCardNumber.setPreferredSize(new java.awt.Dimension(94, 15));
        jPanel1.add(jLabelDebitCardNumber);
        jLabelDebitCardNumber.setBounds(370, 360, 240, 20);

        jLabelCardHolderName.setFont(new java.awt.Font("Arial", 1, 17));
        jLabelCardHolderName.setText("Cardholder Name:");
        jLabelCardHolderName.setMaximumSize(new java.awt.Dimension(87, 15));
        jLabelCardHolderName.setMinimumSize(new java.awt.Dimension(87, 15));
        jLabelCardHolderName.setPreferredSize(new java.awt.Dimension(87, 15));
        jPanel1.add(jLabelCardHolderName);
        jLabelCardHolderName.setBounds(370, 420, 240, 20);

        jLabelTicketNumber.setFont(new java.awt.Font("Arial", 1, 17));
        jLabelTicketNumber.setText("Ticket Number:");
        jLabelTicketNumber.setMaximumSize(new java.awt.Dimension(71, 15));
        jLabelTicketNumber.setMinimumSize(new java.awt.Dimension(71, 15));
        jLabelTicketNumber.setPreferredSize(new java.awt.Dimension(71, 15));
        jPanel1.add(jLabelTicketNumber);
        jLabelTicketNumber.setBounds(370, 450, 240, 20);

        jLabelAmount.setFont(new java.awt.Font("Arial", 1, 17));
        jLabelAmount.setText("Amount:");
        jLabelAmount.setMaximumSize(new java.awt.Dimension(34, 15));
        jLabelAmount.setMinimumSize(new java.awt.Dimension(34, 15));
        jLabelAmount.setPreferredSize(new java.awt.Dimension(34, 15));
        jPanel1.add(jLabelAmount);
        jLabelAmount.setBounds(370, 480, 240, 20);

        jLabelCashBack.setFont(new java.awt.Font("Arial", 1, 17));
        jLabelCashBack.setText("Cash Back:");
        jLabelCashBack.setMaximumSize(new java.awt.Dimension(49, 15));
        jLabelCashBack.setMinimumSize(new java.awt.Dimension(49, 15));
        jLabelCashBack.setPreferredSize(new java.awt.Dimension(49, 15));
        jPanel1.add(jLabelCashBack);
        jLabelCashBack.setBounds(370, 510, 240, 20);

        jLabelTotal.setFont(new java.awt.Font("Arial", 1, 17));
        jLabelTotal.setText("Total:");
        jLabelTotal.setMaximumSize(new java.awt.Dimension(34, 15));
        jLabelTotal.setMinimumSize(new java.awt.Dimension(34, 15));
        jLabelTotal.setPreferredSize(new java.awt.Dimension(34, 15));
        jPanel1.add(jLabelTotal);
        jLabelTotal.setBounds(370, 590, 240, 20);

        jLabelExpirationDate.setFont(new java.awt.Font("Arial", 1, 17));

        // The expiry hint follows the gateway key: the key compared here expects year then month,
        // and every other key expects month then year. This is why ActivePaymentGateway must be
        // set before initComponents runs.
        if (this.ActivePaymentGateway.equals("TSYS")) {

            jLabelExpirationDate.setText("Expiration Date (YYYYMM):");

        } else {

            jLabelExpirationDate.setText("Expiration Date (MMYY):");
        }
        jLabelExpirationDate.setMaximumSize(new java.awt.Dimension(87, 15));
        jLabelExpirationDate.setMinimumSize(new java.awt.Dimension(87, 15));
        jLabelExpirationDate.setPreferredSize(new java.awt.Dimension(87, 15));
        jPanel1.add(jLabelExpirationDate);
        jLabelExpirationDate.setBounds(370, 390, 240, 20);

        // Total is read-only. It is recomputed as amount plus cash back by the focus-lost
        // handlers, and processCardVerification charges this value.
        jTextFieldTotal.setEditable(false);
        jTextFieldTotal.setFont(new java.awt.Font("Arial", 1, 17));
        // Each field passes the next component to TransactionFactory's focus policy. The chain is
        // card number, expiry, name, ticket, amount, cash back, total, Process, Cancel.
        jTextFieldTotal.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jButtonProcess));
        jTextFieldTotal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldTotalActionPerformed(evt);
            }
        });
        jTextFieldTotal.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTotalMouseClicked(evt);
            }
        });

        jPanel1.add(jTextFieldTotal);
        jTextFieldTotal.setBounds(610, 590, 170, 20);

        // Cash back starts disabled at 0.00 until loadCashBack enables it. That default keeps the
        // parses in validateCahBack and the total handlers working when the clerk never touches
        // the field.
        jTextFieldCashBack.setEditable(false);
        jTextFieldCashBack.setFont(new java.awt.Font("Arial", 1, 17));
        jTextFieldCashBack.setText("0.00");
        jTextFieldCashBack.setEnabled(false);
        jTextFieldCashBack.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jTextFieldTotal));
        jTextFieldCashBack.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldCashBackFocusLost(evt);
            }
        });
        jTextFieldCashBack.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCashBackKeyPressed(evt);
            }
        });
        jTextFieldCashBack.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCashBackMouseClicked(evt);
            }
        });

        jPanel1.add(jTextFieldCashBack);
        jTextFieldCashBack.setBounds(610, 510, 170, 20);

        // Amount is set by the caller through _setData and cannot be typed here, so its focus-lost
        // handler rarely matters.
        jTextFieldAmount.setEditable(false);
        jTextFieldAmount.setFont(new java.awt.Font("Arial", 1, 17));
        jTextFieldAmount.setEnabled(false);
        jTextFieldAmount.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jTextFieldCashBack));
        jTextFieldAmount.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldAmountFocusLost(evt);
            }
        });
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

        jPanel1.add(jTextFieldAmount);
        jTextFieldAmount.setBounds(610, 480, 170, 20);

        jTextFieldTicketNumber.setFont(new java.awt.Font("Arial", 1, 17));
        jTextFieldTicketNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jTextFieldAmount));
        jTextFieldTicketNumber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldTicketNumberKeyPressed(evt);
            }
        });
        jTextFieldTicketNumber.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldTicketNumberMouseClicked(evt);
            }
        });

        jPanel1.add(jTextFieldTicketNumber);
        jTextFieldTicketNumber.setBounds(610, 450, 170, 20);

        jTextFieldCardHolderName.setFont(new java.awt.Font("Arial", 1, 17));
        jTextFieldCardHolderName.setFocusTraversalPolicy(TransactionFactory.getInstance()
                .getFocusTraversalPolicy(jTextFieldTicketNumber));
        jTextFieldCardHolderName.addFocusListener(new java.awt.event.FocusAdapter() {

            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldCardHolderNameFocusLost(evt);
            }

        });
        jTextFieldCardHolderName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldCardHolderNameKeyPressed(evt);
            }
        });
        jTextFieldCardHolderName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldCardHolderNameMouseClicked(evt);
            }
        });

        jPanel1.add(jTextFieldCardHolderName);
        jTextFieldCardHolderName.setBounds(610, 420, 170, 20);

        jTextFieldExpirationDate.setFont(new java.awt.Font("Arial", 1, 17));
        jTextFieldExpirationDate.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jTextFieldCardHolderName));
        jTextFieldExpirationDate.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldExpirationDateKeyPressed(evt);
            }
        });
        jTextFieldExpirationDate.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldExpirationDateMouseClicked(evt);
            }
        });
        jPanel1.add(jTextFieldExpirationDate);
        jTextFieldExpirationDate.setBounds(610, 390, 170, 20);

        jTextFieldDebitCardNumber.setFont(new java.awt.Font("Arial", 1, 17));
        jTextFieldDebitCardNumber.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jTextFieldExpirationDate));
        jTextFieldDebitCardNumber.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldDebitCardNumberActionPerformed(evt);
            }
        });
        jTextFieldDebitCardNumber.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldDebitCardNumberFocusGained(evt);
            }

            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldDebitCardNumberFocusLost(evt);
            }
        });
        jTextFieldDebitCardNumber.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                jTextFieldDebitCardNumberCaretPositionChanged(evt);
            }

            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        jTextFieldDebitCardNumber.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldDebitCardNumberKeyPressed(evt);
            }
        });
        jTextFieldDebitCardNumber.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldDebitCardNumberMouseClicked(evt);
            }
        });
        // The caret listener feeds the swipe worker. Each change to the card number field can copy
        // the field text into strTmp, which ThreadWorker tests every 200 ms.
        jTextFieldDebitCardNumber.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                jTextFieldDebitCardNumberCaretUpdate(evt);
            }
        });

        jPanel1.add(jTextFieldDebitCardNumber);
        jTextFieldDebitCardNumber.setBounds(610, 360, 170, 20);

        // Icons are loaded from paths relative to the working directory. ImageIcon does not throw
        // on a missing file; the button simply shows no image.
        ImageIcon ProcessIcon = new ImageIcon("res/images/process_but.jpg");
        jButtonProcess.setIcon(ProcessIcon);
        jButtonProcess.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonProcess.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonProcess.setBorderPainted(false);
        jButtonProcess.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(
                jButtonCancel));
        jButtonProcess.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonProcessActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonProcess);
        jButtonProcess.setBounds(493, 677, 130, 69);

        jLabel1.setFont(new java.awt.Font("Arial", 1, 12));
        jPanel1.add(jLabel1);
        jLabel1.setBounds(0, 0, 0, 0);

        jLabelDebitCardSale.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelDebitCardSale.setText("Debit Card Sale");
        jPanel1.add(jLabelDebitCardSale);
        jLabelDebitCardSale.setBounds(530, 200, 180, 22);

        jLabel3.setFont(new java.awt.Font("Arial", 1, 12));
        jLabel3.setText("CASH");
        jLabel3.setBounds(530, 200, 180, 22);

        jLabel4.setFont(new java.awt.Font("Arial", 1, 12));
        jPanel1.add(jLabel4);
        jLabel4.setBounds(0, 0, 0, 0);

        jLabel5.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jLabel5.setText("*");
        jPanel1.add(jLabel5);
        jLabel5.setBounds(360, 390, 10, 10);

        jLabel6.setFont(new java.awt.Font("Arial", 1, 14)); // NOI18N
        jLabel6.setText("*");
        jPanel1.add(jLabel6);
        jLabel6.setBounds(360, 360, 10, 10);

        // Hidden code of the non-card tender in a mixed payment, set by _setData. saveTransaction
        // reads 1, 4 and 5 to decide whether a check or gift record is written before the card
        // record.
        jTextPaymode.setEditable(false);
        jTextPaymode.setText("paymode");
        jPanel1.add(jTextPaymode);
        jTextPaymode.setBounds(800, 360, 60, 20);

        ImageIcon cancelIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonCancel.setIcon(cancelIcon);
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 17));
        jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonCancel);
        jButtonCancel.setBounds(887, 537, 97, 94);

        ImageIcon clearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
        jButton1.setIcon(clearIcon);
        jButton1.setFont(new java.awt.Font("Arial", 1, 17));
        jButton1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButton1.setBorderPainted(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(688, 685, 105, 57);

        ImageIcon supportIcon = null;
        // The support icon reflects whether live support is available when the form is built. The
        // click handler checks again before opening the support choice.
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
        jButtonSupport.setBounds(804, 676, 60, 60);

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(100, 83, 110, 110);

        // The panel goes into the content pane here, and customInit later replaces the content
        // pane with the same panel wrapped in a background image.
        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }// GEN-END:initComponents

    private void automaticClear() {
        // Marks the card data as bad and moves focus to the expiry field. The card number field
        // losing focus runs jTextFieldDebitCardNumberFocusLost, which sees cardDataError and shows
        // the invalid card message through clearOnError. Called from the worker thread after a
        // failed parse.
        cardDataError = true;
        jTextFieldExpirationDate.requestFocus();
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    private void clearScreenData() {
        // Clears only the four card fields. Amount, cash back and total stay, so a retry after an
        // error charges the same amount.
        jTextFieldDebitCardNumber.setText("");
        jTextFieldExpirationDate.setText("");
        jTextFieldCardHolderName.setText("");
        jTextFieldTicketNumber.setText("");
        jTextFieldDebitCardNumber.requestFocus();
    }

    private void clearOnError(String message) {
        // Shows the error over this frame if visible, otherwise over its parent container. It then
        // clears the card fields and restarts polling. The dialog is modal, so the new worker
        // starts only after the clerk dismisses it.
        if (this.isVisible()) {
            JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(getParent(), message, "Error", JOptionPane.ERROR_MESSAGE);
        }
        clearScreenData();
        closeThread();
        startThread();
    }

    private void closeThread() {
        // Both worker loops check their flags only after each 200 ms sleep, so the 500 ms pause
        // lets the current worker see the stop signal before strTmp is cleared.
        flagOutThread = false;
        isAnyBtnPressed = true;
        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        strTmp = "";
    }

    private void closeThreadWithOutDelay() {
        // Same stop signals as closeThread without the pause. Used when Process is pressed so
        // payment handling is not delayed.
        flagOutThread = false;
        isAnyBtnPressed = true;
        strTmp = "";
    }

    private void startThread() {
        // Resets the stop flags and the swipe state, then starts a fresh worker. It does not stop
        // an existing worker, so the clear and error paths call closeThread first.
        flagOutThread = true;
        isAnyBtnPressed = false;
        cardDataError = false;
        TrackData = "";
        Issuer = "null";
        wThread = new ThreadWorker(this);
        wThread.start();

    }

    private void jButton1ActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButton1ActionPerformed
        // Clear button: stop the current worker, empty the card fields, then start polling again
        // for a new swipe.
        closeThread();
        clearScreenData();
        startThread();
    }// GEN-LAST:event_jButton1ActionPerformed

    private void jButtonCancelActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButtonCancelActionPerformed
        // Returns to whichever screen opened this form. From split tender it shows that screen and
        // refreshes its amount. Otherwise it clears the parent's submitFlag and restores focus and
        // input on the parent, cast as an exchange screen when typeOfSale is set and as a normal
        // sale when it is -1. An expired session goes to the login screen instead.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (this.typeMultipleSplit != null && this.typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                previous.setVisible(true);
                previous.setWindowFull(graphicsDevice);
                ((JFrameMultiSplitTender) previous).setAmount();
                dispose();
            } else {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                if (typeOfSale != -1) {
                    ((JFrameExchangeSale) parent).setCustomFocus();
                    ((JFrameExchangeSale) parent).setEnabled(true);
                } else {
                    ((JFrameNormalSale) parent).setCustomFocus();
                    ((JFrameNormalSale) parent).setEnabled(true);
                }

                dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }// GEN-LAST:event_jButtonCancelActionPerformed

    private void tsysVoidActionPerformed() {
        // Same return path as Cancel. processVaultPOSPayments calls it after a partially approved
        // charge has been voided, so the clerk lands back on the sale.
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (this.typeMultipleSplit != null && this.typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                previous.setVisible(true);
                previous.setWindowFull(graphicsDevice);
                ((JFrameMultiSplitTender) previous).setAmount();
                dispose();
            } else {
                ((JFrameParent) parent).submitFlag = false;
                parent.setVisible(true);
                parent.setWindowFull(graphicsDevice);
                if (typeOfSale != -1) {
                    ((JFrameExchangeSale) parent).setCustomFocus();
                    ((JFrameExchangeSale) parent).setEnabled(true);
                } else {
                    ((JFrameNormalSale) parent).setCustomFocus();
                    ((JFrameNormalSale) parent).setEnabled(true);
                }
                dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jTextFieldCardHolderNameFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldCardHolderNameFocusLost
        // Leaving the name field drops any captured stripe text, so old text is not matched by the
        // worker.
        strTmp = "";
    }// GEN-LAST:event_jTextFieldCardHolderNameFocusLost

    private void jTextFieldTotalMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldTotalMouseClicked

    }// GEN-LAST:event_jTextFieldTotalMouseClicked

    private void jTextFieldTicketNumberActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldTicketNumberActionPerformed

    }// GEN-LAST:event_jTextFieldTicketNumberActionPerformed

    private void jTextFieldCashBackActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldCashBackActionPerformed

    }// GEN-LAST:event_jTextFieldCashBackActionPerformed

    private void jTextFieldAmountActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldAmountActionPerformed

    }// GEN-LAST:event_jTextFieldAmountActionPerformed

    private void jTextFieldTotalActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldTotalActionPerformed

    }// GEN-LAST:event_jTextFieldTotalActionPerformed

    private void jTextFieldDebitCardNumberActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberActionPerformed

    }// GEN-LAST:event_jTextFieldDebitCardNumberActionPerformed

    private void jTextFieldDebitCardNumberCaretPositionChanged(java.awt.event.InputMethodEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberCaretPositionChanged

    }// GEN-LAST:event_jTextFieldDebitCardNumberCaretPositionChanged

    private void jTextFieldDebitCardNumberFocusLost(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberFocusLost
        // Second half of automaticClear: when the parse failed, the error is shown and polling
        // restarts as soon as the number field loses focus.
        if (this.cardDataError) {
            clearOnError(ConstantMessages.INVALID_CARD_NUMBER);
        }
    }// GEN-LAST:event_jTextFieldDebitCardNumberFocusLost

    private void jTextFieldDebitCardNumberFocusGained(java.awt.event.FocusEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberFocusGained
        // Starts the first worker lazily. Later workers come from startThread calls on the clear
        // and error paths.
        if (wThread == null) {
            startThread();
        }
    }// GEN-LAST:event_jTextFieldDebitCardNumberFocusGained

    public boolean isCardSwapped(String data) {
        // Treats text as swiped data when it has both = and ?, and the last ? comes after the last
        // =. For ab=cd? the indexes are 2 and 5, so it returns true and entrymode becomes
        // MagneticStripe. For ab?cd= they are reversed, so it returns false and entrymode is left
        // as it was. A null argument throws NullPointerException.
        boolean result = false;
        int eqIndex = -1;
        int questionIndex = -1;
        if (data.contains("=")) {
            eqIndex = data.lastIndexOf("=");
        }
        if (data.contains("?")) {
            questionIndex = data.lastIndexOf("?");
        }
        if (eqIndex != -1 && questionIndex != -1 && questionIndex > eqIndex) {
            entrymode = "MagneticStripe";
            result = true;
        }

        return result;
    }

    /**
     * Background poller started by startThread. It waits until strTmp holds swiped data, parses
     * it, fills the card fields, and ends after one card or when its stop flags are set.
     */
    private class ThreadWorker extends Thread {

        JFrame frame = null;

        public ThreadWorker(JFrame frame) {
            this.frame = frame;
        }

        public void run() {
            System.currentTimeMillis();
            boolean cardSwapped = false;

            try {
                // ----entering the data through hand key-----------
                if (flagHandKey) {
                    // With hand keying on, the worker first waits for manual entry. The loop ends
                    // when Process, Clear or an error stops the worker, or when a swipe appears in
                    // strTmp. If no swipe was seen the worker ends here, and the typed fields are
                    // used as they stand.
                    sleep(200);
                    while (!isAnyBtnPressed) {
                        if (isCardSwapped(strTmp)) {
                            manualModeWithCardSwapped = true;
                            cardSwapped = true;
                            break;
                        }
                        sleep(200);
                    }
                    // if card is swapped with manual block then we should continue to fetch data from swipe card
                    if (!isCardSwapped(strTmp)) {
                        if (manualModeWithCardSwapped) { // in previous detection card was swapped but now no need
                            manualModeWithCardSwapped = false;
                        }
                        return;
                    }
                }

                // ----entering the data through swipe-----------
                int eqIndex = 0, questionIndex = 0;
                // Swipe phase: runs until flagOutThread is cleared or strTmp matches
                // isCardSwapped, checking every 200 ms.
                sleep(200);
                while (flagOutThread) {
                    if (isCardSwapped(strTmp)) {
                        cardSwapped = true;
                        break;
                    }
                    sleep(200);
                }

                if (cardSwapped) {
                    // processCardData returns the card fields in order: number, expiry, then
                    // holder name. The array below holds up to ten of them.
                    dbCardProcess = new DebitCard(strTmp);
                    Vector vv = dbCardProcess.processCardData(strTmp);
                    // saving original card data required for posting payment information
                    lTempCard = new DebitCard(strTmp);

                    Iterator it = vv.iterator();
                    String[] strCreditCardInfo = new String[10];
                    int i = 0;
                    while (it.hasNext()) {
                        strCreditCardInfo[i] = it.next().toString();
                        i++;
                    }
                    // The field is emptied and refilled after a one-second pause. This replaces
                    // the raw stripe text that arrived in it with the parsed card number.
                    jTextFieldDebitCardNumber.setText("");
                    sleep(1000);
                    jTextFieldDebitCardNumber.setText(strCreditCardInfo[0]);
                    jTextFieldExpirationDate.setText(strCreditCardInfo[1]);
                    jTextFieldCardHolderName.setText(strCreditCardInfo[2]);

                    // Track data kept for the smart-payments request. The first two gateway
                    // branches use lTempCard's tracks instead.
                    TrackData = dbCardProcess.getModifiedTrackData();

                    // A parse that yields no card number is treated as unreadable card data.
                    if (jTextFieldDebitCardNumber.getText().length() == 0) {
                        automaticClear();
                    }
                }

                // More than 19 characters in the number field, from a bad parse or raw text left
                // there, is also treated as unreadable card data.
                if (jTextFieldDebitCardNumber.getText().length() > 19) {
                    automaticClear();
                }

            } catch (NullPointerException excp) {
                // Parse failures, null values and interruptions all end in automaticClear, which
                // leads to the invalid card message and a restarted worker.
                Constants.logger.error("Null Pointer Exception in credit Card Sale Form POS UI " + excp);
                automaticClear();
            } catch (MagstripeParseException mpe) {
                Constants.logger.error("MagstripeParseException in Debit Card: " + mpe);
                automaticClear();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                automaticClear();
            }
        }

    }

    private void jTextFieldDebitCardNumberCaretUpdate(javax.swing.event.CaretEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberCaretUpdate
        // Copies the field into strTmp only while the caret is visible, so text set while the
        // field is not being edited may not reach the worker.
        if (jTextFieldDebitCardNumber.getCaret().isVisible()) {
            strTmp = jTextFieldDebitCardNumber.getText();
        }
        if (wThread == null) {
            startThread();
        }
    }// GEN-LAST:event_jTextFieldDebitCardNumberCaretUpdate

    private void jTextFieldCashBackMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCashBackMouseClicked

    }// GEN-LAST:event_jTextFieldCashBackMouseClicked

    private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldAmountMouseClicked

    }// GEN-LAST:event_jTextFieldAmountMouseClicked

    private void jTextFieldTicketNumberMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldTicketNumberMouseClicked
        // The number pad and keyboard open only when hand keying is enabled. Otherwise these
        // fields are filled from a swipe or stay locked by setHandKey.
        if (flagHandKey) {
            setNumberPadData(jTextFieldTicketNumber);
        }
    }// GEN-LAST:event_jTextFieldTicketNumberMouseClicked

    private void jTextFieldCardHolderNameMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldCardHolderNameMouseClicked
        if (flagHandKey) {
            setKeyPadData(jTextFieldCardHolderName);
        }
    }// GEN-LAST:event_jTextFieldCardHolderNameMouseClicked

    private void jTextFieldExpirationDateMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldExpirationDateMouseClicked

        if (flagHandKey) {
            setNumberPadData(jTextFieldExpirationDate);
        }
    }// GEN-LAST:event_jTextFieldExpirationDateMouseClicked

    private void jTextFieldDebitCardNumberMouseClicked(java.awt.event.MouseEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberMouseClicked

        if (flagHandKey) {
            setNumberPadData(jTextFieldDebitCardNumber);
        }

    }// GEN-LAST:event_jTextFieldDebitCardNumberMouseClicked

    /**
     * determines if the hand key field is set or not. if set then gets into the block
     */
    public void handKey() {

        ArrayList dataList = null;
        String handKey = null;
        String preventVerification = null;
        // Reads the verification settings rows; the last row wins. Column 0 switches hand keying
        // and column 4 switches prevent verification. Both values are compared directly, so the
        // table must return at least one row with both columns filled.
        PCChargeTransactionsTableHandler tableHandler = PCChargeTransactionsTableHandler.getInstance();
        dataList = tableHandler.preventVerification();
        if (dataList != null) {
            Iterator it = dataList.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                handKey = data[0];
                preventVerification = data[4];
            }
        }

        if (handKey.equals("1") || handKey == "1") {
            flagHandKey = true;
        }

        if (preventVerification.equals("1") || preventVerification == "1") {
            flagPreventVerif = true;
        }

        // Without hand keying, setHandKey locks every field except the card number, which must
        // then be filled by a swipe.
        if (!flagHandKey) {
            setHandKey();
        }
    }

    /**
     * determines if the hand key field is set or not. if set then gets into the block
     */
    public void handKeyForAuthNet() {
        ArrayList dataList = null;
        String handKey = null;
        String preventVerification = null;
        // Same as handKey but reads the other settings table. There prevent verification is column
        // 2, and it counts only when hand keying is also on.
        AuthorizedotnetSettingsTableHandler tableHandler = AuthorizedotnetSettingsTableHandler.getInstance();
        dataList = tableHandler.preventVerification();
        if (dataList != null) {

            Iterator it = dataList.iterator();
            while (it.hasNext()) {
                String[] data = (String[]) it.next();
                handKey = data[0];
                preventVerification = data[2];

            }
        }
        if (handKey.equals("1") || handKey == "1") {
            flagHandKey = true;
            if (preventVerification.equals("1") || preventVerification == "1") {
                flagPreventVerif = true;
            }
        }
        if (!flagHandKey) {
            setHandKey();
        }
    }

    /**
     * if flagHandKey is false, only the card number field stays editable
     */
    public void setHandKey() {
        // The card number field must stay editable, since swiped stripe text arrives through it
        // and reaches the worker via the caret listener.
        jTextFieldDebitCardNumber.setEditable(true);
        jTextFieldExpirationDate.setEditable(false);
        jTextFieldTicketNumber.setEditable(false);
        jTextFieldCardHolderName.setEditable(false);
    }

    /**
     * This method is used to initialise the Graphical User Interface For Debit Card Sale Screen
     */
    public void customInit() throws Exception {
        // The pads and authNetObj are built first. initComponents then builds the fields, and the
        // background wrap must follow it because it wraps the finished jPanel1.
        jFrameKeyboard = new JFrameKeyboard(this);
        jFrameNumberPad = new JFrameNumberPad(this);
        authNetObj = new AuthorizeDotNetTransaction();
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back.jpg")));
    }

    public void setKeyPadData(JTextField field) {
        // Points the shared keyboard at the clicked field and opens it at this frame's top-left
        // corner.
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    public void setNumberPadData(JTextField field) {
        jFrameNumberPad._setData(field);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    private void jTextFieldCashBackKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jTextFieldCashBackKeyPressed

    }// GEN-LAST:event_jTextFieldCashBackKeyPressed

    private void jTextFieldAmountKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jTextFieldAmountKeyPressed

    }// GEN-LAST:event_jTextFieldAmountKeyPressed

    private void jTextFieldTicketNumberKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jTextFieldTicketNumberKeyPressed

    }// GEN-LAST:event_jTextFieldTicketNumberKeyPressed

    private void jTextFieldCardHolderNameKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jTextFieldCardHolderNameKeyPressed

    }// GEN-LAST:event_jTextFieldCardHolderNameKeyPressed

    private void jTextFieldExpirationDateKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jTextFieldExpirationDateKeyPressed

    }// GEN-LAST:event_jTextFieldExpirationDateKeyPressed

    private void jTextFieldDebitCardNumberKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jTextFieldDebitCardNumberKeyPressed

    }// GEN-LAST:event_jTextFieldDebitCardNumberKeyPressed

    private void jTextFieldCashBackFocusLost(java.awt.event.FocusEvent evt)
    {
        String CashBackValueEntered;
        String AmountValueEntered;

        float floatAmountValue, floatCashBackValue;
        // Recomputes the total as amount plus cash back when the cash back field loses focus. An
        // unparsable cash back shows an error and sets the total to the amount. An unparsable
        // amount silently sets the total to the cash back text. If either field is empty, the
        // total becomes the other field's text.
        CashBackValueEntered = jTextFieldCashBack.getText();
        AmountValueEntered = jTextFieldAmount.getText();

        if (CashBackValueEntered.length() > 0)
        {
            if (AmountValueEntered.length() > 0)
            {
                try
                {
                    floatCashBackValue = Float.parseFloat(CashBackValueEntered);

                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(this, "Invalid Cash Back Value", "Error", JOptionPane.ERROR_MESSAGE);
                    jTextFieldTotal.setText(AmountValueEntered);
                    jTextFieldCashBack.setFocusable(true);
                    return;
                }
                try
                {
                    floatAmountValue = Float.parseFloat(AmountValueEntered);
                }
                catch (Exception e)
                {
                    jTextFieldTotal.setText(CashBackValueEntered);
                    jTextFieldCashBack.setFocusable(true);
                    return;
                }
                // String.valueOf on the float sum gives text such as 15.0 for 10.00 plus 5.00.
                // processCardVerification later parses that total as the charge amount.
                jTextFieldTotal.setText(String.valueOf(floatAmountValue + floatCashBackValue));
            }
            else
            {
                jTextFieldTotal.setText(CashBackValueEntered);
            }
        }
        else
        {
            jTextFieldTotal.setText(AmountValueEntered);
        }

    }

    private void jTextFieldAmountFocusLost(java.awt.event.FocusEvent evt)
    {// GEN-FIRST:event_jTextFieldAmountFocusLost
        String AmountValueEntered;
        String CashBackValueEntered;

        float floatAmountValue, floatCashBackValue;
        // Mirror of the cash back handler, run when the amount field loses focus. Here an
        // unparsable amount is the case that shows the error.
        AmountValueEntered = jTextFieldAmount.getText();
        CashBackValueEntered = jTextFieldCashBack.getText();

        if (AmountValueEntered.length() > 0)
        {
            if (CashBackValueEntered.length() > 0)
            {
                try
                {
                    floatAmountValue = Float.parseFloat(AmountValueEntered);
                }
                catch (Exception e)
                {
                    JOptionPane.showMessageDialog(this, "Invalid Value", "Error", JOptionPane.ERROR_MESSAGE);
                    jTextFieldTotal.setText(CashBackValueEntered);
                    jTextFieldAmount.setFocusable(true);
                    return;
                }
                try
                {
                    floatCashBackValue = Float.parseFloat(CashBackValueEntered);
                }
                catch (Exception e)
                {
                    jTextFieldTotal.setText(AmountValueEntered);
                    jTextFieldAmount.setFocusable(true);
                    return;
                }

                jTextFieldTotal.setText(String.valueOf(floatAmountValue + floatCashBackValue));
            }
            else
            {
                jTextFieldTotal.setText(AmountValueEntered);
            }
        }
        else
        {
            jTextFieldTotal.setText(CashBackValueEntered);

        }

    }// GEN-LAST:event_jTextFieldAmountFocusLost

    /**
     * Pads the card number with leading zeros up to four digits
     */
    private void modifyCardNum() {
        // Left-pads the number with zeros to four characters, so 12 becomes 0012 and an empty
        // field becomes 0000. processCardVerification takes the last four characters as the masked
        // number, and this padding keeps that substring in range. The count uses the trimmed text,
        // but the zeros are added to the text as typed.
        String lCardNum = jTextFieldDebitCardNumber.getText().toString();
        int lCount = lCardNum.trim().length();
        for (int i = lCount; i < 4; i++) {
            lCardNum = "0" + lCardNum;
        }
        jTextFieldDebitCardNumber.setText(lCardNum);
    }

    /**
     * This method is used to process the debit card using smart payments - redfin.
     * 
     * @return
     */
    private Response processSmartPayments(TransactionType transactionType) {
        getLogger().debug("Processing the smart payments for vault pos...");
        Response response = null;

        // Loads the stored login and transaction key that are decrypted below, once a PIN has been
        // read.
        Store storeObj = new Store();
        storeObj.getADNSettings();

        String registerid = UserManagement.getRegisterName();
        // Drops everything from the last opening parenthesis, so a register name such as Front(2)
        // is sent as Front. The name must contain a parenthesis, or substring throws
        // StringIndexOutOfBoundsException.
        registerid = registerid.substring(0, registerid.lastIndexOf("("));

        String login = storeObj.getLoginName();
        String password = storeObj.getTransactionKey();

        boolean readPinBlock = true;
        SmartPaymentDebitCardRequest smartPaymentDebitCardRequest = null;
        boolean isValidPinDetails = false;

        // Each pass builds a fresh request, which reads a new PIN from the pin pad. An empty PIN
        // asks whether to retry, and any answer other than Yes ends the loop with no request sent
        // and a null result.
        while (readPinBlock) {
            // Read pin details from pin pad and in case of invalid pin block retry for
            // the number of time from GUI...
            getLogger().debug("Fetching pin details... ");
            smartPaymentDebitCardRequest = getSmartPaymentDebitCardRequest();
            // Adding transaction type, register number to the request
            smartPaymentDebitCardRequest.setTransType(transactionType.name());
            smartPaymentDebitCardRequest.setRegisterNum(registerid);

            String pinDetails = smartPaymentDebitCardRequest.getPin();
            if (pinDetails != null && pinDetails.length() != 0) {
                getLogger().debug("Receved valid pin details !");
                isValidPinDetails = true;
                readPinBlock = false;
            } else {
                // Display the invalid pin message to user and
                // check user option. If user selects cancel break the loop
                // here. Otherwise try for another attempt...
                int optionValue = JOptionPane.showConfirmDialog(JFrameDebitCardSale.this,
                        ConstantMessages.INVALID_PIN_RETRY_CONFIRM_MESSAGE,
                        ConstantMessages.INVALID_PIN_RETRY_CONFIRM_TITLE, JOptionPane.YES_NO_OPTION);
                getLogger().debug("User option for invalid pin retry is :" + optionValue);
                if (optionValue != JOptionPane.YES_OPTION) {
                    getLogger().debug("User selected to abort...");
                    readPinBlock = false;
                } else {
                    getLogger().debug("User selected to retry...");
                }
            }
        }

        getLogger().debug("Is valid pin details ... :" + isValidPinDetails);
        if (isValidPinDetails) {
            try {
                // The gateway key picks which proxy ProcessSmartPayments initialises. The request
                // is handed over before the credentials and mag data are set on the same object.
                if (ActivePaymentGateway.equals("ZIVO")) {
                    ProcessSmartPayments.getInstance().initRedfinProxy();
                } else {
                    // Get an instance of the proxy class for processing smart payments...
                    ProcessSmartPayments.getInstance().initVaultPosProxy();
                }
                ProcessSmartPayments.getInstance().setSmartPaymentDebitCardRequest(smartPaymentDebitCardRequest);
                if (login != null) {
                    // Only hash codes of the encrypted strings reach the log. The decrypted values
                    // replace the user name and password that getSmartPaymentDebitCardRequest set.
                    getLogger().debug("Encrypted login string hash (debit card) is :" + login.hashCode());
                    login = EncryptDecrypt.decrypString(login);
                    smartPaymentDebitCardRequest.setUserName(login);
                }

                if (password != null) {
                    getLogger().debug("Encrypted password string hash (debit card) is :" + password.hashCode());
                    password = EncryptDecrypt.decrypString(password);
                    smartPaymentDebitCardRequest.setPassword(password);
                }

                String magTrackData = "";
                magTrackData = TrackData;
                // Empty for a hand-keyed card, since startThread clears TrackData and only a swipe
                // fills it.
                smartPaymentDebitCardRequest.setMagData(magTrackData);

                // Making the request to the web server to process the payment...
                response = ProcessSmartPayments.getInstance().processDebitCardPayment();
            } catch (SmartPaymentTranasctionException ex) {
                // The exception is logged and the result stays null, which processVaultPOSPayments
                // reports as a failed payment.
                getLogger().error("SmartPaymentTranasctionException while processing the debit card payment...",
                        ex);
            }
        } else {
            getLogger().error("Invalid pin details. Request not sent! ");
        }

        return response;
    }

    public boolean validateCahBack() {
        // Checks the cash back field against MaxCashPayout, read from the first column of the
        // first row of transactionssettings. Leading NUL characters are skipped, so a stored value
        // of two NULs followed by 250 becomes 250. A cash back of 300 then shows the payout
        // message and returns false, while 250 passes because only a larger value fails. An empty
        // stored value leaves tempStr empty, and parseDouble throws.
        String tempPayoutBalance = "";
        String tempStr = "";
        double maxPayoutBalance = 0;
        String maxPayoutBalancequery = "SELECT MaxCashPayout from transactionssettings";
        BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulk.setBulkFetch(maxPayoutBalancequery);
        bulkTbHandler.setCollector(bulk);
        bulkTbHandler.fetch(true);
        ArrayList tempList = bulk.getList();
        String[] datainlist = (String[]) tempList.get(0);
        if (datainlist != null && datainlist.length > 0) {
            tempPayoutBalance = datainlist[0];
        }
        // skip leading null characters
        for (int i = 0; i < tempPayoutBalance.length(); i++) {
            if (tempPayoutBalance.charAt(i) != 0) {
                tempStr = tempPayoutBalance.substring(i);
                break;
            }

        }

        maxPayoutBalance = Double.parseDouble(tempStr);

        if (Double.parseDouble(this.jTextFieldCashBack.getText()) > maxPayoutBalance) {

            String msg = ConstantMessages.AMOUNT_LESS_THAN_PAYOUT + maxPayoutBalance;
            JOptionPane.showMessageDialog(this, msg, "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Process the debit card and saves the transaction in the database
     * 
     * @param evt
     */
    public void jButtonProcessActionPerformed(ActionEvent evt) {
        // The manual-entry checks are skipped when prevent verification is on, or when the
        // connection property payment.gateway names the gateway compared here. That property is
        // separate from the gateway key read below through PaymentGatewaySelection.
        String paymentgateway = Constants.posConnectionDetails.getProperty("payment.gateway");
        if (jTextFieldDebitCardNumber.getText().trim().length() == 0 && !paymentgateway.equalsIgnoreCase("paygistics")
                && !flagPreventVerif) {
            JOptionPane.showMessageDialog(JFrameDebitCardSale.this, "Please enter card number.", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (jTextFieldExpirationDate.getText().trim().length() == 0 && !paymentgateway.equalsIgnoreCase("paygistics")
                && !flagPreventVerif) {
            JOptionPane.showMessageDialog(JFrameDebitCardSale.this, "Enter Expiration Date", "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // The gateway key is refreshed at press time, and this value drives every branch of the
        // payment below.
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();

        // The cash back limit is checked only for the gateway whose settings can enable the cash
        // back field in loadCashBack.
        if (ActivePaymentGateway.equalsIgnoreCase("TSYS")) {
            boolean isBackGrean = validateCahBack();
            if (!isBackGrean) {
                return;
            }
        }

        _logger.debug("Processing debit card Transaction");

        // The cardholder name and debit flag are published for the duration of the payment. They
        // are reset at the end of this method, whatever the outcome.
        TransactionFactory.getInstance().setCardHolderFirstName(this.jTextFieldCardHolderName.getText());
        TransactionFactory.getInstance().setIsDebitCard(true);
        String actionCommand = null;
        String debitCardNumber = this.jTextFieldDebitCardNumber.getText().trim();
        // Short numbers are padded before verification so that the last-four masking in
        // processCardVerification stays in range.
        if (debitCardNumber.length() < 4 && !flagPreventVerif) {
            modifyCardNum();
        }

        System.currentTimeMillis();
        // Stops the swipe worker at once, so polling does not refill the card fields while the
        // payment is running.
        closeThreadWithOutDelay();

        int saleType;
        // actionCommand and saleType are 1 for a sale and 2 for a return, both taken from flag.
        // saleType is stored with the payment record.
        if (!flag)
        {
            actionCommand = "1";
            saleType = 1;
        }
        else
        {
            actionCommand = "2";
            saleType = 2;
        }
        cashBackAmount = jTextFieldCashBack.getText();
        try {
            // A number longer than 16 characters is cut to its first 16 for the recorded card
            // number. The fields sent to the gateway keep the full text shown on screen.
            if (debitCardNumber.length() > 0 && debitCardNumber.length() > 16) {
                debitCardNumber = debitCardNumber.substring(0, 16);
            }

            if (flagPreventVerif) {
                processPreventVerification(debitCardNumber, saleType);
            } else {
                processCardVerification(debitCardNumber, actionCommand, saleType);
            }

            // For a single sale, polling stops and control returns to the parent. The form closes
            // only when saveTransaction set isTransactionSaved; otherwise it stays open for
            // another try after the error shown by clearOnError.
            if (this.typeMultipleSplit == null || !this.typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                this.flagOutThread = false;
                this.wThread = null;
                ((JFrameParent) parent).submitFlag = false;
                parent.setWindowFull(graphicsDevice);
                if (typeOfSale != -1) {
                    ((JFrameExchangeSale) parent).setCustomFocus();
                } else {
                    ((JFrameNormalSale) parent).setCustomFocus();
                }
                getLogger().debug("Is Transaction saved = " + isTransactionSaved);
                if (isTransactionSaved) {
                    // A saved payment clears the coupon state and the sold and refunded counters
                    // kept by TransactionFactory before this form is disposed.
                    JFrameExchangeSale.isCouponVoid = true;
                    JFrameExchangeSale.isCouponApplied = false;
                    ((JFrameExchangeSale) parent).setCustomFocus();
                    ((JFrameExchangeSale) parent).calculateManualEnterCoupon("0.00");
                    TransactionFactory.getInstance().resetTotalItemSold();
                    // this is to reset the data when saved. for each time it has to be made to zero
                    TransactionFactory.getInstance().voidTotalMaxRefundedQty();
                    parent.setVisible(true);
                    this.setVisible(false);
                    disposeFrame();
                }
            }

        } catch (Exception e) {
            // Any exception from the payment paths is shown to the clerk, and polling restarts
            // through clearOnError.
            clearOnError("Exception:: " + e.getMessage());
            getLogger().error("Exception on process button : ", e);
        }

        // Clears the split screen's submit flags so its other tender buttons respond again.
        if (previous != null && previous.getClass().equals(JFrameMultiSplitTender.class)) {
            previous.creditsubmitFlag = false;
            previous.giftsubmitFlag = false;
            previous.checksubmitFlag = false;
        }
        // The coupon combo is hidden after every press except during a prepay.
        if (!JFramePrepay.isPrepay) {
            ((JFrameExchangeSale) parent).jComboCouponDiscountID.setVisible(false);
        } // if this is a prepay , then no reset
        // Reset here so later card screens do not see this debit payment's name or flag.
        TransactionFactory.getInstance().setIsDebitCard(false);
        TransactionFactory.getInstance().setCardHolderFirstName("");
    }

    /**
     * Process the card verification(validates the card details and saves the transactions in database)
     * 
     * @param lCardNum
     *            The card number will be passed for Payment Gateway requirement and for saving
     * @param actionCommand
     * @param saleType
     * @return
     */
    private boolean processCardVerification(String lCardNum, String actionCommand, int saleType) {
        PaymentGatewayLog paymentGatewayObj = new PaymentGatewayLog();

        Response lResponse = null;
        String ccNumber = "";
        int ccLen = 0;
        String modifiedNumber = "";
        String cchName = "";

        try {

            byte[] writeBuffer = new byte[2250];
            byte[] readBuffer = new byte[2250];

            // The total, which includes cash back, is the amount charged and recorded. A
            // non-numeric total throws and is caught below.
            String AmountValue = this.jTextFieldTotal.getText();
            amount = Double.parseDouble(AmountValue);

            OUT outRec = new OUT();
            outRec.reset();
            boolean resultForVaultOrZivo = false;
            boolean result = false;

            // Calls the gateway and fills outRec. A true return together with RESULT PROCESSED or
            // CAPTURED is the only success.
            resultForVaultOrZivo = processVaultPOSPayments(outRec);

            ccNumber = jTextFieldDebitCardNumber.getText().trim();
            ccLen = ccNumber.length();
            // Last four characters of the number in the field. They mask the card as twelve
            // asterisks plus these digits in split-tender rows.
            modifiedNumber = "" + ccNumber.substring(ccLen - 4, ccLen);
            // -------------------Vault POS / Zivo process---------------

            if (resultForVaultOrZivo && (outRec.RESULT.toString().equals("PROCESSED") || outRec.RESULT.toString().equals("CAPTURED"))) {
                processCapturedResult(lCardNum, outRec, result, AmountValue, modifiedNumber, cchName, saleType);
                return true;
            } else {
                // A failure whose AuthOrPccharge tag matches this first check clears number and
                // expiry and ends without a message. One matching the next check, which the
                // partial-approval void writes, ends at once because that path has already sent
                // the clerk back to the sale.
                if (outRec.AuthOrPccharge.toString().equals("ZIVO") && !resultForVaultOrZivo) {

                    this.jTextFieldDebitCardNumber.setText("");
                    this.jTextFieldExpirationDate.setText("");
                    return false;
                }
                if (outRec.AuthOrPccharge.toString().equals("TSYS") && !resultForVaultOrZivo) {
                    return false;

                }
                // For the gateway key compared here, an auth code of Timeout sends a void of that
                // request through voidingProcessesedReq before the error is handled.
                if (ActivePaymentGateway.equals("PCCHARGE")) {
                    if ((outRec != null) && (outRec.AUTH_CODE.toString().equalsIgnoreCase("Timeout"))) {
                        voidingProcessesedReq(outRec);
                    }
                }

                // In split tender the error is shown, the clerk returns to the split screen with
                // its amount refreshed, and this form is disposed.
                if (this.typeMultipleSplit != null && this.typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {
                    String errorMessage = "Error: " + outRec.ErrorMessage;
                    clearOnError(errorMessage);
                    getLogger().info(errorMessage);
                    previous.setVisible(true);
                    previous.setWindowFull(graphicsDevice);
                    ((JFrameMultiSplitTender) previous).setAmount();
                    disposeFrame();
                    return true;
                }
                // The SmartPayment tag picks the message prefix, and the tag is emptied before the
                // message is shown. The first branch's decline and the smart-payments branch's
                // error each write their own tag. An untagged failure, such as a decline from the
                // second branch, shows the plain Error prefix.
                if (outRec.SmartPayment.toString().equals("vaultPOS")) {
                    if ((outRec.SmartPayment != null) && (outRec.SmartPayment.length() > 0))
                        outRec.SmartPayment.delete(0, outRec.SmartPayment.length());
                    clearOnError("vaultPOS Error: " + outRec.ErrorMessage);
                } else if (outRec.SmartPayment.toString().equals("ZIVO")) {
                    if ((outRec.SmartPayment != null) && (outRec.AuthOrPccharge.length() > 0))
                        outRec.SmartPayment.delete(0, outRec.SmartPayment.length());
                    clearOnError("ZIVO Error: " + outRec.ErrorMessage);
                } else if (outRec.SmartPayment.toString().equals("TSYS")) {
                    if ((outRec.SmartPayment != null) && (outRec.AuthOrPccharge.length() > 0))
                        outRec.SmartPayment.delete(0, outRec.SmartPayment.length());
                    clearOnError("TSYS Error: " + outRec.ErrorMessage);
                } else {
                    clearOnError("Error: " + outRec.ErrorMessage);
                }
                return false;
            }

        } catch (Exception ex) {
            // Exceptions are only logged here; the form keeps its fields, and the caller goes on
            // as for a finished attempt.
            getLogger().error("Exception while processing the card verification...", ex);
            return true;
        }

    }

    private boolean processVaultPOSPayments(OUT outRec) {
        getLogger().debug("Inside processVaultPOSPayments()");
        // Starts as true, and only the failure paths below set it false. A decline from the first
        // two branches therefore still returns true, and callers recognise it by RESULT being
        // ERROR.
        boolean resultVaultPOS = true;

        String saleOrReturn = null;
        TransactionType transactionType = null;
        // flag picks the transaction type sent to every branch: Return when true, Sale when false.
        if (flag) {
            saleOrReturn = "Return";
            transactionType = TransactionType.Return;

        } else {
            saleOrReturn = "Sale";
            transactionType = TransactionType.Sale;

        }
        // Re-runs the swipe test on strTmp. This can only switch entrymode to MagneticStripe
        // before it is mapped to SWIPE or MANUAL below.
        isCardSwapped(strTmp);
        // First branch: the request carries the total, so cash back is included, along with
        // merchant credentials from the stored settings. It is sent through
        // ExternalRequestProcessor once a PIN has been read.
        if (ActivePaymentGateway.equals("TSYS")) {
            Store storeObj = new Store();
            storeObj.getADNSettings();
            String lTrack1Data = "";
            String lTrack2Data = "";
            if (lTempCard != null) {
                lTrack1Data = lTempCard.getTrack1();
                lTrack2Data = lTempCard.getTrack2();
            }
            String registerid = UserManagement.getRegisterName();
            registerid = registerid.substring(0, registerid.lastIndexOf("("));
            boolean readPinBlock = true;
            SmartPaymentDebitCardRequest smartPaymentDebitCardRequest = null;
            boolean isValidPinDetails = false;
            // Each pass rebuilds the request and reads the PIN again. An empty PIN asks whether to
            // retry, and any answer other than Yes ends the loop without a call, leaving outRec as
            // processCardVerification reset it.
            while (readPinBlock) {
                getLogger().debug("Fetching pin details... ");
                smartPaymentDebitCardRequest = getSmartPaymentDebitCardRequest();
                smartPaymentDebitCardRequest.setTransType(transactionType.name());
                smartPaymentDebitCardRequest.setRegisterNum(registerid);
                String pinDetails = smartPaymentDebitCardRequest.getPin();
                lRequest = new AuthorizeDotNetRequest();
                lRequest.setTransactionAmount(jTextFieldTotal.getText());
                lRequest.setTransactionCardExpiryDate(jTextFieldExpirationDate.getText().trim());
                lRequest.setTransactionCardNumber(jTextFieldDebitCardNumber.getText());
                String getEntryMode = "";
                if (entrymode.equalsIgnoreCase("MagneticStripe")) {
                    getEntryMode = "SWIPE";
                } else {
                    getEntryMode = "MANUAL";
                }
                AuthorizeDotNet lAuth = new AuthorizeDotNet();
                lAuth.strTSYSMerchantLoginID = storeObj.getMerchantNo();
                lAuth.MerchantLoginName = storeObj.getLoginName();
                lAuth.MerchantUrl = storeObj.getUrl();
                lAuth.MerchantTransactionKey = storeObj.getTransactionKey();
                lAuth.Track1Data = lTrack1Data;
                lAuth.Track2Data = lTrack2Data;
                String TransaType = smartPaymentDebitCardRequest.getTransType();
                if (pinDetails != null && pinDetails.length() != 0) {
                    getLogger().debug("Receved valid pin details !");
                    isValidPinDetails = true;
                    readPinBlock = false;
                } else {
                    int optionValue = JOptionPane.showConfirmDialog(this,
                            ConstantMessages.INVALID_PIN_RETRY_CONFIRM_MESSAGE,
                            ConstantMessages.INVALID_PIN_RETRY_CONFIRM_TITLE, JOptionPane.YES_NO_OPTION);
                    getLogger().debug("User option for invalid pin retry is :" + optionValue);
                    if (optionValue != JOptionPane.YES_OPTION) {
                        getLogger().debug("User selected to abort...");
                        readPinBlock = false;
                    } else {
                        getLogger().debug("User selected to retry...");
                    }
                }
                if (isValidPinDetails) {
                    ArrayList arrData = ExternalRequestProcessor.getTsysFinData(lAuth, lRequest, getEntryMode,
                            TransaType, "debit", smartPaymentDebitCardRequest);
                    // The reply list is read by position: 0 result code, 1 message, 2 auth code, 3
                    // reference, 4 host code, 6 amount, 7 transaction id. It must have at least
                    // eight entries.
                    if (arrData != null && arrData.size() > 0) {
                        String strCode = arrData.get(0).toString();
                        String strMsg = arrData.get(1).toString();
                        String authCode = arrData.get(2).toString();
                        String hostCode = arrData.get(4).toString();
                        String pnReference = arrData.get(3).toString();
                        String strAmount = arrData.get(6).toString();
                        String strTransactionID = arrData.get(7).toString();
                        // Code 0 is an approval. Code 2 is a partial approval, voided at once for
                        // the returned amount and transaction id. Any other code is a decline,
                        // whose message reads as text then the code in brackets, for example
                        // Declined  [ 5 ].
                        if (Integer.parseInt(strCode) == 0) {
                            outRec.reset();
                            outRec.RESULT.append("PROCESSED");
                            outRec.TROUTD.append(hostCode);
                            outRec.AUTH_CODE.append(authCode);
                            outRec.REFERENCE.append(pnReference);
                            outRec.TRANS_ID.append(strTransactionID);
                            resultVaultPOS = true;
                        } else if (Integer.parseInt(strCode) == 2) {
                            // partially approved: the transaction is voided
                            JOptionPane.showMessageDialog(this,
                                    "Voiding the transaction. It has been partially approved ");
                            // The void uses the amount and transaction id from the reply, not the
                            // screen values.
                            ArrayList arrData1 = ExternalRequestProcessor.getTsysVoidTransResult(lAuth, strAmount,
                                    strTransactionID, "debit");
                            if (arrData1 != null && arrData1.size() > 0) {
                                String strVoidCode = arrData1.get(0).toString();
                                String strVoidMsg = arrData1.get(1).toString();
                                // Whether or not the void succeeds, outRec becomes an ERROR tagged
                                // in AuthOrPccharge, the result turns false, and the clerk is sent
                                // back to the sale screen.
                                if (Integer.parseInt(strVoidCode) == 0) {
                                    JOptionPane.showMessageDialog(this, "Transaction is voided successfully");
                                    outRec.reset();
                                    outRec.ErrorMessage.append(strVoidMsg + "  [ " + strVoidCode + " ]");
                                    outRec.RESULT.append("ERROR");
                                    outRec.TROUTD.append("");
                                    outRec.AUTH_CODE.append("");
                                    outRec.REFERENCE.append("");
                                    outRec.TRANS_ID.append("");
                                    outRec.AuthOrPccharge.append("TSYS");
                                    resultVaultPOS = false;
                                    tsysVoidActionPerformed();
                                } else {
                                    JOptionPane.showMessageDialog(this, "Transaction is not voided successfully");
                                    outRec.reset();
                                    outRec.ErrorMessage.append(strVoidMsg + "  [ " + strVoidCode + " ]");
                                    outRec.RESULT.append("ERROR");
                                    outRec.TROUTD.append("");
                                    outRec.AUTH_CODE.append("");
                                    outRec.REFERENCE.append("");
                                    outRec.TRANS_ID.append("");
                                    outRec.AuthOrPccharge.append("TSYS");
                                    resultVaultPOS = false;
                                    tsysVoidActionPerformed();
                                }
                            }
                        } else {
                            outRec.reset();
                            outRec.ErrorMessage.append(strMsg + "  [ " + strCode + " ]");
                            outRec.RESULT.append("ERROR");
                            outRec.TROUTD.append("");
                            outRec.AUTH_CODE.append("");
                            outRec.REFERENCE.append("");
                            outRec.TRANS_ID.append("");
                            outRec.SmartPayment.append("TSYS");
                        }
                    }
                }
            }
        } else if (ActivePaymentGateway.equals("Norse")) {
            // Second branch: the same PIN loop and credentials as the first, but the request
            // amount is the amount field, without cash back.
            Store storeObj = new Store();
            storeObj.getADNSettings();
            String lTrack1Data = "";
            String lTrack2Data = "";
            if (lTempCard != null) {
                lTrack1Data = lTempCard.getTrack1();
                lTrack2Data = lTempCard.getTrack2();
            }
            String registerid = UserManagement.getRegisterName();
            registerid = registerid.substring(0, registerid.lastIndexOf("("));
            boolean readPinBlock = true;
            SmartPaymentDebitCardRequest smartPaymentDebitCardRequest = null;
            boolean isValidPinDetails = false;
            while (readPinBlock) {
                getLogger().debug("Fetching pin details... ");
                smartPaymentDebitCardRequest = getSmartPaymentDebitCardRequest();
                smartPaymentDebitCardRequest.setTransType(transactionType.name());
                smartPaymentDebitCardRequest.setRegisterNum(registerid);
                String pinDetails = smartPaymentDebitCardRequest.getPin();
                lRequest = new AuthorizeDotNetRequest();
                lRequest.setTransactionAmount(jTextFieldAmount.getText());
                lRequest.setTransactionCardExpiryDate(jTextFieldExpirationDate.getText().trim());
                lRequest.setTransactionCardNumber(jTextFieldDebitCardNumber.getText());
                String getEntryMode = "";
                if (entrymode.equalsIgnoreCase("MagneticStripe")) {
                    getEntryMode = "SWIPE";
                } else {
                    getEntryMode = "MANUAL";
                }
                AuthorizeDotNet lAuth = new AuthorizeDotNet();
                lAuth.strTSYSMerchantLoginID = storeObj.getMerchantNo();
                lAuth.MerchantLoginName = storeObj.getLoginName();
                lAuth.MerchantUrl = storeObj.getUrl();
                lAuth.MerchantTransactionKey = storeObj.getTransactionKey();
                lAuth.Track1Data = lTrack1Data;
                lAuth.Track2Data = lTrack2Data;
                String TransaType = smartPaymentDebitCardRequest.getTransType();
                if (pinDetails != null && pinDetails.length() != 0) {
                    getLogger().debug("Receved valid pin details !");
                    isValidPinDetails = true;
                    readPinBlock = false;
                } else {
                    int optionValue = JOptionPane.showConfirmDialog(this,
                            ConstantMessages.INVALID_PIN_RETRY_CONFIRM_MESSAGE,
                            ConstantMessages.INVALID_PIN_RETRY_CONFIRM_TITLE, JOptionPane.YES_NO_OPTION);
                    getLogger().debug("User option for invalid pin retry is :" + optionValue);
                    if (optionValue != JOptionPane.YES_OPTION) {
                        getLogger().debug("User selected to abort...");
                        readPinBlock = false;
                    } else {
                        getLogger().debug("User selected to retry...");
                    }
                }
                if (isValidPinDetails) {
                    ArrayList arrData = ExternalRequestProcessor.getNorseData(lAuth, lRequest, getEntryMode,
                            TransaType, "debit", smartPaymentDebitCardRequest);
                    // Positions 0 to 11 are all read, so the list must have twelve entries. Only
                    // status Approved succeeds, and its history id, order id, reference, order
                    // number and check results fill outRec. Any other status records the result
                    // text twice, as text and in brackets.
                    if (arrData != null && arrData.size() > 0) {
                        String status = arrData.get(0).toString();
                        arrData.get(1).toString();
                        String result = arrData.get(2).toString();
                        String authcode = arrData.get(3).toString();
                        String historyid = arrData.get(4).toString();
                        String orderid = arrData.get(5).toString();
                        String refcode = arrData.get(6).toString();
                        arrData.get(7).toString();
                        String merchantordernumber = arrData.get(8).toString();
                        String avsresult = arrData.get(9).toString();
                        String cvv2result = arrData.get(10).toString();
                        arrData.get(11).toString();
                        if (status.equals("Approved")) {
                            outRec.reset();
                            outRec.RESULT.append("PROCESSED");
                            outRec.TROUTD.append(historyid);
                            outRec.AUTH_CODE.append(authcode);
                            outRec.REFERENCE.append(refcode);
                            outRec.TRANS_ID.append(orderid);
                            outRec.SEQUENCE.append(merchantordernumber);
                            outRec.AVS_CODE.append(avsresult);
                            outRec.CVV2_CODE.append(cvv2result);
                        } else {
                            outRec.reset();
                            String lMsgCode = result;
                            outRec.ErrorMessage.append(lMsgCode + "  [ " + lMsgCode + " ]");
                            outRec.RESULT.append("ERROR");
                            outRec.TROUTD.append("");
                            outRec.AUTH_CODE.append("");
                            outRec.REFERENCE.append("");
                            outRec.TRANS_ID.append("");
                            outRec.AuthOrPccharge.append("Norse");
                        }
                    }
                }
            }
        } else {
            // Third branch, for every other gateway key: processSmartPayments runs its own PIN
            // loop. A null response means no PIN was given or the request failed, and the payment
            // fails.
            Response lResponse1 = processSmartPayments(transactionType);
            if (lResponse1 != null) {
                try {
                    int result = lResponse1.getResult();
                    String responseMessage = lResponse1.getRespMSG();
                    String userMessage = lResponse1.getMessage();
                    String pnReference = lResponse1.getPNRef();
                    String hostCode = lResponse1.getHostCode();
                    String extData = lResponse1.getExtData();
                    String authCode = lResponse1.getAuthCode();
                    getLogger().debug("Debit card sale...");
                    getLogger().debug("Message from payment Gateway is...:" + responseMessage);
                    getLogger().debug("User Message from payment Gateway is...:" + userMessage);
                    getLogger().debug("Auth code is :" + authCode);
                    getLogger().debug("Extended data is :" + extData);

                    // A duplicate result asks the clerk whether to resend, and confirm 0 is the
                    // Yes answer.
                    if (RedfinNetSmartPaymentsErrorCode_DuplicateTransaction == result) {
                        int confirm = JOptionPane
                                .showConfirmDialog(this,
                                        "This is a duplicate transaction. Do you want to continue with this transaction?",
                                        "Error", JOptionPane.YES_NO_OPTION);
                        // Without the management right, a supervisor dialog opens, this form is
                        // disabled and the payment fails. With the right, processSmartPayments
                        // runs again, which reads a new PIN, and the new reply replaces every
                        // value read above.
                        if (confirm == 0) {
                            getLogger().debug("Option YES is choosen..");
                            if (!(UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(),
                                    Constants.FUNCTION_POS_ManagementOpenBank, "6"))) {
                                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 999,
                                        Integer.parseInt(Constants.FUNCTION_POS_ManagementOpenBank));
                                csa.setVisible(true);
                                this.submitFlag = false;
                                this.setEnabled(false);
                                resultVaultPOS = false;
                            } else {
                                lResponse1 = processSmartPayments(transactionType);

                                result = lResponse1.getResult();
                                responseMessage = lResponse1.getRespMSG();
                                userMessage = lResponse1.getMessage();
                                pnReference = lResponse1.getPNRef();
                                hostCode = lResponse1.getHostCode();
                                extData = lResponse1.getExtData();
                                authCode = lResponse1.getAuthCode();
                            }
                        } else {
                            getLogger().debug("Option NO is choosen..");
                            resultVaultPOS = false;
                        }
                    }

                    String issuerValue = extractCardTypeFromExtData(extData, PaymentGatewayResponseExtData_CardTypePrefix);
                    if (issuerValue == null)
                        issuerValue = DefaultIssuer;

                    // Result 0 succeeds, and the extended data is kept so processCapturedResult
                    // can read the card type from it.
                    if (result == 0) {
                        getLogger().debug("Debit card sale...success flow...");
                        outRec.reset();
                        outRec.RESULT.append("PROCESSED");
                        outRec.TROUTD.append(hostCode);
                        outRec.AUTH_CODE.append(authCode);
                        outRec.REFERENCE.append(pnReference);
                        outRec.TRANS_ID.append(result);
                        outRec.ExtData.append(extData);

                    } else {
                        // Any other result becomes an ERROR whose message comes from
                        // generateErrorMessage, tagged in SmartPayment for the message prefix in
                        // processCardVerification.
                        outRec.reset();
                        String lErrorCode = Integer.toString(result);
                        String lMsgCode = responseMessage;
                        String errorMessage = generateErrorMessage(responseMessage, userMessage, lErrorCode);
                        if (lErrorCode != null && lErrorCode.trim().length() > 0)
                            outRec.ErrorMessage.append(errorMessage);
                        outRec.RESULT.append("ERROR");
                        outRec.TROUTD.append("");
                        outRec.AUTH_CODE.append("");
                        outRec.REFERENCE.append("");
                        outRec.TRANS_ID.append("");
                        outRec.SmartPayment.append("ZIVO");
                    }
                } catch (Exception ex) {
                    getLogger().error("exception while parsing the data", ex);
                    ex.printStackTrace();
                }

            } else {
                resultVaultPOS = false;
            }
        }
        getLogger().debug("Exiting processVaultPOSPayments(). Result is :" + resultVaultPOS);
        return resultVaultPOS;
    }

    private String generateErrorMessage(String responseMessage, String userMessage, String errorCode) {
        // Prefers the gateway's response message, falls back to the user message, and always
        // appends the code. Declined with code 12 gives Declined  [ 12 ]. With both messages empty
        // the result is only   [ 12 ].
        String errorMessage = "";
        if (responseMessage != null && responseMessage.length() > 0)
            errorMessage = responseMessage;
        else if (userMessage != null && userMessage.length() > 0)
            errorMessage = userMessage;
        errorMessage = errorMessage + "  [ " + errorCode + " ]";
        return errorMessage;
    }

    /**
     * This method is used to extract the Card Type (specifically) from the supplied Extended data String
     * 
     * @param extData
     *            The extended data String returned by Payment Gateway
     * @param extDataEntryKey
     *            The extended data entry key identifying the field to be extracted
     * @return
     */
    private static String extractCardTypeFromExtData(String extData, String extDataEntryKey) {
        String extDataEntryValue = null;
        getLogger().debug("Extended Data is :" + extData);
        getLogger().debug("Extended Data Entry Key is :" + extDataEntryKey);
        // The presence check uses the CardType constant, while the loop matches the key argument.
        // For InvNum=1001,CardType=DEBIT the entries are InvNum=1001 and CardType=DEBIT, and the
        // second yields DEBIT.
        if (extData.contains(PaymentGatewayResponseExtData_CardTypePrefix)) {
            String[] extDataArr = extData.split(PaymentGatewayResponseExtData_Separator);
            if (extDataArr != null && extDataArr.length > 0) {
                for (String string : extDataArr) {
                    getLogger().debug("Extended data entry is :" + string);
                    if (string != null && string.startsWith(extDataEntryKey)) {
                        // An entry such as CardType= splits into a single part and is skipped. If
                        // no later entry matches, null is returned.
                        String[] extDataEntryArray = string.split(PaymentGatewayResponseExtData_KeyValueSeparator);
                        if (extDataEntryArray != null && extDataEntryArray.length > 1) {
                            extDataEntryValue = extDataEntryArray[1];
                            break;
                        }
                    }
                }
            }
        }
        if (extDataEntryValue != null)
            getLogger().debug("Found value for given key :" + extDataEntryValue);
        else
            getLogger().debug("Unable to find value for given key");
        return extDataEntryValue;
    }

    /**
     * after the captured result, extracts all the needed details from out recorde
     * 
     * @param lCardNum
     * @param outRec
     * @param result
     * @param AmountValue
     * @param modifiedNumber
     */
    private void processCapturedResult(String lCardNum, OUT outRec, boolean result, String AmountValue,
            String modifiedNumber, String cchName, int saleType) {

        // Only the smart-payments branch appends extended data. For the other branches no CardType
        // entry is found, and the issuer is stored as an empty string.
        Issuer = extractCardTypeFromExtData(outRec.ExtData.toString(), PaymentGatewayResponseExtData_CardTypePrefix);
        if (Issuer == null)
            Issuer = "";
        if (this.typeMultipleSplit != null && this.typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {

            StringBuffer AuthCode = new StringBuffer();
            StringBuffer REFERENCE = new StringBuffer();
            StringBuffer TROUTD = new StringBuffer(48);
            StringBuffer sequenceNumber = new StringBuffer();
            StringBuffer transKey = new StringBuffer();
            // To display currency in pole device
            String currency = null;
            // Currency text placed before both amounts on the pole display.
            GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
            currency = generalSettingsTbHandler.fetchCurrency();

            if (outRec == null) {
                AuthCode = new StringBuffer();
                REFERENCE = new StringBuffer();
                TROUTD = new StringBuffer("0");
                sequenceNumber = new StringBuffer();
                transKey = new StringBuffer();
            } else {
                AuthCode.append(outRec.AUTH_CODE);
                REFERENCE.append(outRec.REFERENCE);
                TROUTD.append(outRec.TROUTD);
                sequenceNumber.append(outRec.SEQUENCE);
                transKey.append(outRec.TRANS_ID);
            }

            // The split-tender entry records pay mode 3, the gateway references, the masked card
            // number and the parsed amount. It is marked as verified.
            POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            lSplitTenderDetails.setPayModeID(3);
            lSplitTenderDetails.setTroutd(TROUTD.toString());
            lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
            lSplitTenderDetails.setAuthCode(AuthCode.toString());
            lSplitTenderDetails.setCardNumber(lCardNum);
            lSplitTenderDetails.setIssuer(Issuer);
            lSplitTenderDetails.setAmount(amount);
            lSplitTenderDetails.setResult(result);
            lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
            lSplitTenderDetails.setTransHashKey(transKey.toString());
            lSplitTenderDetails.setResultVerification(true);
            lSplitTenderDetails.setPreventVerification(false);

            ((JFrameMultiSplitTender) previous).splitTenderDetailsList.add(lSplitTenderDetails);
            // With rowAdded, a masked row is added and the processed total grows, so 20.00
            // processed plus 15 becomes 35.00. Without it, the split screen saves the whole sale
            // at once.
            if (rowAdded) {
                previous.setVisible(true);
                ((JFrameMultiSplitTender) previous).rows.add(((JFrameMultiSplitTender) previous).createVectorRow(new String[] {
                        "Debit", "************" + modifiedNumber, lDF.format(Double.valueOf(String.valueOf(amount))) }));
                ((JFrameMultiSplitTender) previous).jTableItems.addNotify();

                ((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.setText(lDF.format(amount
                        + Double.parseDouble(((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText()
                                .trim())));

                this.setVisible(false);
                // Both pole lines are cut to eight characters, so 123456.78 shows as 123456.7.
                // When no pole is present, the frame is only hidden.
                if (cp.isPolePresent()) {
                    String pro = ((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText();
                    int lenPro = pro.length();
                    if (lenPro >= 8) {
                        pro = pro.substring(0, 8);
                    }
                    new rounding();
                    String amt = rounding.doubleToString(amount);
                    int lenAmt = amt.length();
                    if (lenAmt >= 8)
                        amt = amt.substring(0, 8);
                    if (cp != null && cp.isPolePresent()) {
                        EventQueue.invokeLater(new PoleDevicePrinter(cp, "Processed :" + currency + pro, "Debit(Dr):"
                                + currency + amt, null));
                        disposeFrame();
                    } else {
                        disposeFrame();
                    }
                }
            } else {
                ((JFrameMultiSplitTender) previous).saveTransaction();
                if (cp.isPolePresent()) {
                    EventQueue.invokeLater(new PoleDevicePrintMessages(cp));
                    disposeFrame();
                } else {
                    disposeFrame();
                }
            }

        } // if
        else {
            // A single sale goes straight to saveTransaction with the extracted issuer and the
            // empty cardholder name passed in by processCardVerification.
            saveTransaction(AmountValue, true, outRec, modifiedNumber, Issuer, cchName, saleType);
        }

    }

    /**
     * direct save to payment gateway, without validation and card swapped state
     * 
     * @param lCardNum
     */
    private void processPreventVerification(String lCardNum, int saleType) {
        // Records the payment without contacting a gateway. Its references come from a new OUT
        // that nothing here fills, except for the gateway key that takes pnRef, auth code and last
        // four from JFrameExchangeSale's static fields.
        String AmountValue = this.jTextFieldTotal.getText();
        OUT outRec = new OUT();

        String debitCardNumber = this.jTextFieldDebitCardNumber.getText().trim();
        int cardNumberLength = debitCardNumber.length();
        String modifiedNumber = "";
        // Keeps only the last four characters of a longer number, so 1234567 becomes 4567, while a
        // number of four characters or fewer is kept whole.
        if (cardNumberLength > 4) {
            modifiedNumber = "" + debitCardNumber.substring(cardNumberLength - 4, cardNumberLength);
        } else {
            modifiedNumber = "" + debitCardNumber;
        }

        if (this.typeMultipleSplit != null && this.typeMultipleSplit.equalsIgnoreCase("MultipleSplit")) {

            StringBuffer AuthCode = new StringBuffer();
            StringBuffer REFERENCE = new StringBuffer();
            StringBuffer TROUTD = new StringBuffer(48);
            StringBuffer sequenceNumber = new StringBuffer();
            StringBuffer transKey = new StringBuffer();
            AuthCode.append(outRec.AUTH_CODE);
            REFERENCE.append(outRec.REFERENCE);
            TROUTD.append(outRec.TROUTD);
            sequenceNumber.append(outRec.SEQUENCE);
            transKey.append(outRec.TRANS_ID);

            amount = Double.parseDouble(AmountValue);
            POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
            // Pay mode 2 and the prevent-verification mark set this entry apart from a
            // gateway-verified debit entry.
            lSplitTenderDetails.setPayModeID(2);
            lSplitTenderDetails.setTroutd(TROUTD.toString());
            lSplitTenderDetails.setReferenceNumber(REFERENCE.toString());
            lSplitTenderDetails.setAuthCode(AuthCode.toString());
            lSplitTenderDetails.setCardNumber(lCardNum);
            lSplitTenderDetails.setIssuer(DefaultIssuer);
            lSplitTenderDetails.setAmount(amount);
            lSplitTenderDetails.setResult(true);
            lSplitTenderDetails.setSequenceNumber(sequenceNumber.toString());
            lSplitTenderDetails.setTransHashKey(transKey.toString());
            lSplitTenderDetails.setResultVerification(true);
            lSplitTenderDetails.setPreventVerification(true);

            // paygistics integration
            if (ActivePaymentGateway.equals("PAYGISTICS")) {
                // The static values are cleared after use so the next payment cannot pick them up
                // again.
                lSplitTenderDetails.setReferenceNumber(JFrameExchangeSale.pnRef);
                lSplitTenderDetails.setAuthCode(JFrameExchangeSale.authCode);
                if (JFrameExchangeSale.lastFour != null && JFrameExchangeSale.lastFour.trim().length() > 0)
                    lSplitTenderDetails.setCardNumber(JFrameExchangeSale.lastFour);
                else
                    lSplitTenderDetails.setCardNumber(lCardNum);
                JFrameExchangeSale.pnRef = null;
                JFrameExchangeSale.authCode = null;
                JFrameExchangeSale.lastFour = null;
            }

            ((JFrameMultiSplitTender) previous).splitTenderDetailsList.add(lSplitTenderDetails);
            if (rowAdded) {
                previous.setVisible(true);
                ((JFrameMultiSplitTender) previous).rows.add(((JFrameMultiSplitTender) previous).createVectorRow(new String[] {
                        "Debit", "************" + modifiedNumber, lDF.format(Double.valueOf(String.valueOf(amount))) }));
                ((JFrameMultiSplitTender) previous).jTableItems.addNotify();

                ((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.setText(lDF.format(amount
                        + Double.parseDouble(((JFrameMultiSplitTender) previous).jTextFieldProcessedAmt.getText()
                                .trim())));

            } else {
                ((JFrameMultiSplitTender) previous).saveTransaction();

            }
            // The form is disposed on both split paths, whether a row was added or the sale was
            // saved.
            disposeFrame();

        } // if
        else {
            // For a single sale, only the gateway whose results come through JFrameExchangeSale
            // passes the masked number. Every other key records an empty card number.
            outRec.reset();
            if (ActivePaymentGateway.equals("PAYGISTICS"))
                saveTransaction(AmountValue, true, outRec, modifiedNumber, DefaultIssuer, "", saleType);
            else
                saveTransaction(AmountValue, true, outRec, "", DefaultIssuer, "", saleType);
        }
    }

    /**
     * This method is used to get setup SmartPaymentDebitCardRequest
     * 
     * @return
     */
    private SmartPaymentDebitCardRequest getSmartPaymentDebitCardRequest() {
        getLogger().debug("Getting the smart payment debit card request...");
        // Builds the request from the current fields. It uses the amount field rather than the
        // total and passes cash back separately; callers overwrite the transaction type and
        // register.
        SmartPaymentDebitCardRequest smartPaymentDebitCardRequest = new SmartPaymentDebitCardRequest();

        smartPaymentDebitCardRequest.setUserName("USERNAME_PLACEHOLDER");
        smartPaymentDebitCardRequest.setPassword("PASSWORD_PLACEHOLDER");
        smartPaymentDebitCardRequest.setTransType(TransactionType.Sale.name());
        smartPaymentDebitCardRequest.setCardNum(jTextFieldDebitCardNumber.getText());
        smartPaymentDebitCardRequest.setExpDate(jTextFieldExpirationDate.getText());
        smartPaymentDebitCardRequest.setNameOnCard(jTextFieldCardHolderName.getText());
        smartPaymentDebitCardRequest.setAmount(jTextFieldAmount.getText());
        smartPaymentDebitCardRequest.setPNRef("");
        smartPaymentDebitCardRequest.setInvNum("");
        String pinBlock = "";
        // Blocks on the pin pad through the two-argument getPinEntry. A failure there gives an
        // empty block.
        pinBlock = getPinEntry(smartPaymentDebitCardRequest.getCardNum(), smartPaymentDebitCardRequest.getAmount());

        // Extract pin details and key serial number details from the pin block
        String pinDetails = "";
        String keySerialNumberDetails = "";
        String keySerialNumberExtendedData = "";
        // In case of invalid pin block, set the pin details and extended data as empty strings...
        if (pinBlock != null && pinBlock.startsWith("710")) {
            // Only a block that begins with the prefix checked here is split into PIN and key
            // serial number by PinPadUtils. Any other block, including an empty one, leaves the
            // PIN empty, which the callers' retry loops treat as no PIN.
            getLogger().debug("Pin block is the expected format ");
            pinDetails = PinPadUtils.extractPinDetailsFromPinBlock(pinBlock);
            keySerialNumberDetails = PinPadUtils.extractKeySerialNumberFromPinBlock(pinBlock);
            keySerialNumberExtendedData = PinPadUtils.buildKeySerialNumberExtendedData(keySerialNumberDetails);
        } else {
            getLogger().debug("Pin block is not of the expected format. Pin-details and extended data not set! ");
        }
        smartPaymentDebitCardRequest.setPin(pinDetails);
        smartPaymentDebitCardRequest.setKsn(keySerialNumberDetails);
        smartPaymentDebitCardRequest.setRegisterNum("");

        smartPaymentDebitCardRequest.setSureChargeAmount("");
        smartPaymentDebitCardRequest.setCashBackAmount(jTextFieldCashBack.getText());

        String extendedDataString = "";
        // The extended data carries only the key serial number data built above.
        extendedDataString = keySerialNumberExtendedData;

        smartPaymentDebitCardRequest.setExtData(extendedDataString);
        return smartPaymentDebitCardRequest;
    }

    /**
     * Prompts for the pin number in an input dialog.
     * 
     * @return
     */
    private String getPinEntry() {
        // JOptionPane returns null when the clerk cancels this prompt.
        return JOptionPane.showInputDialog("Enter pin number.");
    }

    /**
     * This method is used to obtain the pin entry from pin pad via delegate instance.
     * 
     * @param accountNumber
     *            Needs the account number for which pin-details has to be obtained from pinpad
     * 
     * @return The pin block returned from the pin pad, or "" on failure.
     */
    private String getPinEntry(String accountNumber) {
        // Uses a default RS232CManager, calls receiveEvent before acceptAndEncryptPin, and logs
        // according to whether ACK, NAK or EOT appears in the reply. The account number must have
        // at least four characters, because the first log line takes its last four outside the
        // try. Any failure inside the try is logged and returns an empty string.
        String pinEntryFromPinPad = "";
        getLogger().debug("Getting the pin entry block from pin pad for the account number ending with...{}",
                accountNumber.substring(accountNumber.length() - 4));

        try {
            RS232CInterface rs232cInterface = new RS232CManager();
            rs232cInterface.receiveEvent();

            rs232cInterface.acceptAndEncryptPin(accountNumber, "4", "12", "N", TransactionConstants.message1,
                    TransactionConstants.message2, TransactionConstants.processingMessage);

            pinEntryFromPinPad = rs232cInterface.getPinEntryBlock();

            if (rs232cInterface.getPinEntryBlock().contains("ACK")) {
                getLogger().info("ACK... PinPad1000SE: Packets received and processed successfully...");
            } else if (rs232cInterface.getPinEntryBlock().contains("NAK")) {
                getLogger().info("NAK... PinPad1000SE: Something wrong. Check your LRC calculations...");
            } else if (rs232cInterface.getPinEntryBlock().contains("EOT")) {
                getLogger().info("EOT... PinPad1000SE: End of transmission. Did you miss anything?...");
            } else {
                getLogger()
                        .info("... PinPad1000SE: Something wrong...Enable debug mode to understand whats wrong...");
            }
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing getPinEntry...", ex);
        } catch (Exception ex) {
            getLogger().error("Exception while executing getPinEntry...", ex);
        } finally {
            getLogger().debug("End of getting the pin entry block from pin pad for the account number ending with...{}",
                    accountNumber.substring(accountNumber.length() - 4));
        }

        return pinEntryFromPinPad;
    }

    /**
     * Obtains the pin entry block from the pin pad on the COM port configured for it.
     *
     * @param accountNumber
     * @return
     */
    private String getPinEntry(String accountNumber, String amount) {
        // Empty unless the pin pad returns a block, so callers see a failure as an empty PIN.
        String pinEntryFromPinPad = "";
        // For security the accounts number should not be sent to logs
        if (accountNumber != null && accountNumber.length() > 4) {
            // Only the last four digits are logged, and only for numbers longer than four
            // characters.
            getLogger().debug("Getting the pin entry block from pin pad for the account number ending with...{}",
                    accountNumber.substring(accountNumber.length() - 4));
        }

        try {
            // The pin pad port comes from configuration and must be set on the manager before
            // requestPinEntry. Exceptions are logged and leave the result empty.
            RS232CManager rs232cManager = new RS232CManager();
            // Set port for pin pad to local communication variable in RS232CManager
            String comPortName = ConfigurationFactory.getInstance().getPortForPinPad();
            rs232cManager.setComPortName(comPortName);
            getLogger().debug("COM Port used for Debit card is :" + comPortName);
            RS232CInterface rs232cInterface = rs232cManager;

            rs232cInterface.requestPinEntry(accountNumber, RS232CInterface.CardType_PCK70.D, amount);
            pinEntryFromPinPad = rs232cInterface.getPinEntryBlock();
        } catch (RS232CInterfaceException ex) {
            getLogger().error("RS232CInterfaceException while executing getPinEntry...", ex);
        } catch (Exception ex) {
            getLogger().error("Exception while executing getPinEntry...", ex);
        } finally {
            // For security the accounts number should not be sent to logs
            if (accountNumber != null && accountNumber.length() > 4) {
                getLogger()
                        .debug("End of getting the pin entry block from pin pad for the account number ending with...{}",
                                accountNumber.substring(accountNumber.length() - 4));
            }
        }

        return pinEntryFromPinPad;
    }

    /**
     * This method is used for voiding when the processs request is timeout
     * 
     * @param outRec
     */
    private void voidingProcessesedReq(OUT outRec) {
        try {

            // Builds a request that voids the timed-out transaction by its TROUTD, sends it as XML
            // to a processor on this machine, and reads the whole reply until the socket closes.
            INX INXRec = new INX();
            byte[] readBuffer = new byte[2250];

            String User = "User1";
            INXRec.setINX("USER_ID", User);
            INXRec.setINX("PROCESSOR_ID", Records.CardProcessingCompany);
            INXRec.setINX("MERCH_NUM", Records.CardProcessingCompanyTID); // store number.
            INXRec.setINX("COMMAND", "3");
            String AmountValue = jTextFieldAmount.getText().trim();
            // Any minus sign drops the first character, as in _setData, so -9.99 is sent as 9.99.
            if (AmountValue.length() > 0 && AmountValue.contains("-")) {
                AmountValue = AmountValue.substring(1);
            }
            record.ValidateCardExpired(jTextFieldExpirationDate.getText());

            // The condition reduces to hand keying being on with no swipe. That case sends
            // MANUAL_FLAG 0; every other case sends 1 together with the swiped track data.
            if (flagHandKey && (!flagHandKey || !manualModeWithCardSwapped)) {
                INXRec.setINX("MANUAL_FLAG", "0");
            } else {
                INXRec.setINX("MANUAL_FLAG", "1");
                INXRec.setINX("TRACK_DATA", TrackData);
            }

            INXRec.setINX("ACCT_NUM", jTextFieldDebitCardNumber.getText().trim());
            INXRec.setINX("EXP_DATE", jTextFieldExpirationDate.getText().trim());
            INXRec.setINX("CARDHOLDER_FIRST_NAME", jTextFieldCardHolderName.getText().trim());
            INXRec.setINX("TRANS_AMOUNT", AmountValue);
            INXRec.setINX("CASHBACK_AMOUNT", jTextFieldCashBack.getText().trim());

            INXRec.setINX("TICKET_NUM", jTextFieldTicketNumber.getText().trim());

            INXRec.setINX("TROUTD", outRec.TROUTD.toString());
            String xml = INX.getXMLRequest();

            // The request body is wrapped in the XML_FILE and XML_REQUEST elements before sending.
            xml = "<XML_FILE><XML_REQUEST>" + xml + "</XML_REQUEST></XML_FILE>";
            Socket lSocket = new Socket("localhost", 31419);

            PrintStream lPrintStream = new PrintStream(lSocket.getOutputStream());

            DataInputStream lDataInputStream = new DataInputStream(lSocket.getInputStream());

            lPrintStream.print(xml);
            lPrintStream.flush();

            int lNumber = 0;
            String fileContent = "";
            // read returns -1 at end of stream, which ends the loop. Reply chunks are joined in
            // the order received.
            while (0 <= (lNumber = lDataInputStream.read(readBuffer))) {
                fileContent += new String(readBuffer, 0, lNumber);
            }

            outRec = new OUT();
            outRec.setOut(fileContent);

        } catch (Exception e) {
            // Connection or parse errors are shown through clearOnError, which also restarts
            // polling.
            clearOnError("Exception:: " + e.getMessage());
            com.obvenia.utilities.Constants.logger.error("Exception on process button : ", e);
        }
    }

    /**
     * Saves the sale and its payment details in the database.
     * 
     * @param AmountValue
     * @param result
     * @param outRec
     * @param modifiedNumber
     */
    public void saveTransaction(String AmountValue, boolean result, OUT outRec, String modifiedNumber,
            String cardtype, String sCardHolder, int saleType) {
        getLogger().debug("Inside saveTransaction() of " + JFrameDebitCardSale.class);
        // Saves the sale through the parent screen, then writes the payment record, deleting the
        // sale again if that write fails. strCashPaid picks the path: empty means the card pays
        // everything, otherwise the card pays part and jTextPaymode says how the rest is recorded.
        try {

            StringBuffer AuthCode = new StringBuffer();
            StringBuffer referenceNumber = new StringBuffer();
            StringBuffer sequenceNumber = new StringBuffer();

            // troutd starts as 0 and the gateway's TROUTD is appended to it, so a host code of 77
            // is stored as 077.
            StringBuffer troutd = new StringBuffer("0");
            boolean blnResult = true;

            StringBuffer TransKey = new StringBuffer();

            // paygistics integration
            if (!ActivePaymentGateway.equals("PAYGISTICS")) {
                // For most gateway keys the references come from outRec. For the gateway whose
                // results JFrameExchangeSale holds, the auth code and pnRef come from its static
                // fields, and pnRef goes into the sequence number.
                if (outRec == null) {
                    AuthCode = new StringBuffer();
                    referenceNumber = new StringBuffer();
                    troutd = new StringBuffer("0");
                    sequenceNumber = new StringBuffer();
                } else {
                    AuthCode.append(outRec.AUTH_CODE);
                    referenceNumber.append(outRec.REFERENCE);
                    sequenceNumber.append(outRec.SEQUENCE);
                    troutd.append(outRec.TROUTD);
                    TransKey.append(outRec.TRANS_ID);
                }
            } else {
                AuthCode.append(JFrameExchangeSale.authCode);
                sequenceNumber.append(JFrameExchangeSale.pnRef);
            }

            if (strCashPaid.trim().length() == 0) {
                boolean transactionSaved = false;
                // With a coupon the sale is saved as two tenders: pay mode 3 for the amount field
                // and pay mode 7 for the coupon value. Gateway references are not passed to the
                // sale on this path.
                if (mCouponValue > 0.00) {
                    ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
                    POSTransactionsSplitTenderDetails lSplitDetails = null;

                    lSplitDetails = new POSTransactionsSplitTenderDetails();
                    lSplitDetails.setPayModeID(3);
                    lSplitDetails.setAmount(Double.parseDouble(jTextFieldAmount.getText()));
                    lNewSplitDetails.add(lSplitDetails);

                    // Added for the Coupons Discount
                    lSplitDetails = new POSTransactionsSplitTenderDetails();
                    lSplitDetails.setPayModeID(7);
                    lSplitDetails.setAmount(mCouponValue);
                    lNewSplitDetails.add(lSplitDetails);

                    lSplitDetails = null;

                    if (this.typeOfSale != -1) {
                        if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).SaveSaleExchange(
                                lNewSplitDetails, "", "", this.typeOfSale, this.flag, null, null)) {
                            transactionSaved = true;
                        }

                    } else if (((JFrameNormalSale) parent).SaveSale(lNewSplitDetails, "", "")) {
                        transactionSaved = true;
                    }
                } else {
                    // Without a coupon, one pay mode 3 tender is saved for the total, with the
                    // references, masked number, card type and holder. An exchange parent saves
                    // through SaveExchangeTransaction and a normal parent through its own
                    // SaveSale.
                    if (this.typeOfSale != -1) {
                        if (SaveExchangeTransaction
                                .getSaveTransaction((JFrameExchangeSale) parent)
                                .saveSaleExchange(3, Double.parseDouble(jTextFieldTotal.getText()),
                                        referenceNumber.toString(), AuthCode.toString(), modifiedNumber, cardtype,
                                        sCardHolder, sequenceNumber.toString(), this.typeOfSale))
                        {
                            transactionSaved = true;
                        }
                    } else {
                        // for normal sale parent will be JFrameNormalSale
                        if (((JFrameNormalSale) parent)
                                .SaveSale(
                                        Integer.valueOf(3),
                                        Double.valueOf(Double.parseDouble(jTextFieldTotal.getText())),
                                        referenceNumber.toString(),
                                        AuthCode.toString(),
                                        modifiedNumber,
                                        cardtype, sCardHolder, sequenceNumber.toString()))
                        {
                            transactionSaved = true;
                        }
                    }

                }// if-else
                getLogger().debug("Transaction Save Status is :" + transactionSaved);
                getLogger().debug("ActivePaymentGateway is :" + ActivePaymentGateway);
                // A failed sale save resets the parent to a new sale and shows the not-saved
                // message. For an exchange (typeOfSale 2) any issued exchange reference number is
                // deleted first.
                if (!transactionSaved) {

                    if (this.typeOfSale != -1) {
                        if (typeOfSale == 2) {
                            String transactionNumber = "";
                            transactionNumber = ((JFrameExchangeSale) parent).getExchangeTransactionNumber();
                            if (transactionNumber != null && transactionNumber.trim().length() > 0) {
                                POSTransaction transactionObjexc = new POSTransaction();
                                transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber);
                            }
                        }
                        ((JFrameExchangeSale) parent).NewSale();
                        ((JFrameExchangeSale) parent).setEnabled(true);
                    } else {
                        ((JFrameNormalSale) parent).NewSale();
                    }
                    flagOutThread = false;
                    clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
                    return;
                }
                // Marks the sale as saved before the payment record is written.
                // jButtonProcessActionPerformed reads this flag to close the form.
                isTransactionSaved = true;

                String transactionNumber = "";

                // The transaction number depends on the kind of sale: 2 gives the exchange number,
                // 1 the refund number, any other exchange kind the exchange screen's sale
                // transaction, and -1 the normal sale's transaction.
                if (this.typeOfSale != -1) {
                    if (typeOfSale == 2) {
                        transactionNumber = ((JFrameExchangeSale) parent).getExchangeTransactionNumber();
                    } else if (typeOfSale == 1) {
                        transactionNumber = ((JFrameExchangeSale) parent).getRefundSaleTranno();
                    } else {
                        transactionNumber = ((JFrameExchangeSale) parent).getSaletransactionObj()
                                .getTransactionNumber();
                    }
                } else {

                    transactionNumber = ((JFrameNormalSale) parent).getTransactionObj().getTransactionNumber();
                }

                // The four gateway keys listed here write through authNetObj and also store
                // TransKey. Any other key writes through pcchargeObj. AmountValue is the total
                // text, parsed as a float.
                if (this.ActivePaymentGateway.equals("AUTH.NET") || this.ActivePaymentGateway.equals("ZIVO")
                        || this.ActivePaymentGateway.equals("TSYS") || this.ActivePaymentGateway.equals("PAYGISTICS")) {
                    blnResult = authNetObj.inserIntoDatabase(troutd.toString(), cardtype, saleType,
                            Float.parseFloat(AmountValue), result,
                            AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber,
                            TransKey.toString());
                } else {
                    blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), cardtype, saleType,
                            Float.parseFloat(AmountValue), result,
                            AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(), transactionNumber);
                }
                // If the payment record fails, the sale just saved is deleted by its number, the
                // parent starts a new sale, and the not-saved message is shown.
                if (!blnResult) {
                    transactionObj.delete(transactionNumber);
                    if (this.typeOfSale != -1) {
                        ((JFrameExchangeSale) parent).NewSale();
                        ((JFrameExchangeSale) parent).setEnabled(true);
                    } else {
                        ((JFrameNormalSale) parent).NewSale();
                    }
                    flagOutThread = false;
                    clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
                    return;
                }

                // On success the parent starts a new sale and polling stays stopped, since this
                // form is about to close.
                if (this.typeOfSale != -1) {
                    ((JFrameExchangeSale) parent).NewSale();
                    ((JFrameExchangeSale) parent).setEnabled(true);
                } else {
                    ((JFrameNormalSale) parent).NewSale();
                }
                flagOutThread = false;

            }
            else if (strCashPaid != null && strCashPaid.trim().length() != 0) {

                // Mixed path: the card part is saved from the amount field and the cash part from
                // strCashPaid, together with the paymode code.
                boolean lboolean = false;
                if (this.typeOfSale != -1) {
                    if (SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).saveSaleExchange(
                            Integer.valueOf(3), Double.valueOf(Double.parseDouble(jTextFieldAmount.getText())),
                            referenceNumber.toString(), AuthCode.toString(), modifiedNumber,
                            Double.valueOf(Double.parseDouble(strCashPaid)), cardtype, this.jTextPaymode.getText(),
                            sCardHolder, sequenceNumber.toString(), this.typeOfSale))
                    {
                        lboolean = true;
                    }
                } else if (((JFrameNormalSale) parent).SaveSale(Integer.valueOf(3),
                        Double.valueOf(Double.parseDouble(jTextFieldAmount.getText())), referenceNumber.toString(),
                        AuthCode.toString(), modifiedNumber, Double.valueOf(Double.parseDouble(strCashPaid)), cardtype,
                        this.jTextPaymode.getText(), sCardHolder, sequenceNumber.toString())) {
                    lboolean = true;
                }

                // A failed save here also resets the parent and shows the not-saved message, with
                // nothing to delete.
                if (!lboolean) {
                    if (this.typeOfSale != -1) {
                        ((JFrameExchangeSale) parent).NewSale();
                        ((JFrameExchangeSale) parent).setEnabled(true);
                    } else {
                        ((JFrameNormalSale) parent).NewSale();
                    }
                    flagOutThread = false;
                    clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
                    return;
                }

                String transactionNumber = "";
                if (this.typeOfSale != -1) {
                    transactionNumber = ((JFrameExchangeSale) parent).getSaletransactionObj().getTransactionNumber();
                } else {
                    transactionNumber = ((JFrameNormalSale) parent).getTransactionObj().getTransactionNumber();
                }
                String referenceIssuer = null;
                // Paymode 1 writes nothing extra. Paymodes 4 and 5 first write a non-card record
                // labelled Check or Gift for the jLabel4 amount, with result false; the Check
                // branch passes no TransKey.
                if (this.jTextPaymode.getText().equals("1")) {
                    referenceIssuer = "";
                }
                else if (this.jTextPaymode.getText().equals("4")) {
                    referenceIssuer = "Check";

                    if (this.ActivePaymentGateway.equals("AUTH.NET") || this.ActivePaymentGateway.equals("ZIVO")
                            || this.ActivePaymentGateway.equals("TSYS")) {
                        blnResult = authNetObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType,
                                Float.parseFloat(jLabel4.getText()), false,
                                AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(),
                                transactionNumber, null);
                    } else {
                        blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType,
                                Float.parseFloat(jLabel4.getText()), false,
                                AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(),
                                transactionNumber);
                    }

                } else if (this.jTextPaymode.getText().equals("5")) {
                    referenceIssuer = "Gift";
                    if (this.ActivePaymentGateway.equals("AUTH.NET") || this.ActivePaymentGateway.equals("ZIVO")
                            || this.ActivePaymentGateway.equals("TSYS")) {
                        blnResult = authNetObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType,
                                Float.parseFloat(jLabel4.getText()), false,
                                AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(),
                                transactionNumber, TransKey.toString());
                    } else {
                        blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), referenceIssuer, saleType,
                                Float.parseFloat(jLabel4.getText()), false,
                                AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(),
                                transactionNumber);
                    }

                }
                // Then the card record is written. On the pcchargeObj path this happens only if
                // the Check or Gift record succeeded, while on the authNetObj path it always runs
                // and its result replaces the earlier one.
                if (this.ActivePaymentGateway.equals("AUTH.NET") || this.ActivePaymentGateway.equals("ZIVO")
                        || this.ActivePaymentGateway.equals("TSYS")) {
                    blnResult = authNetObj.inserIntoDatabase(troutd.toString(), cardtype, saleType,
                            Float.parseFloat(AmountValue), result,
                            AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(),
                            transactionNumber, TransKey.toString());
                } else {
                    if (blnResult) {
                        blnResult = pcchargeObj.inserIntoDatabase(troutd.toString(), cardtype, saleType,
                                Float.parseFloat(AmountValue), result,
                                AuthCode.toString(), referenceNumber.toString(), sequenceNumber.toString(),
                                transactionNumber);
                    }
                }
                // If the final result is false, the saved sale is deleted and the parent reset, as
                // on the full-card path.
                if (!blnResult) {
                    transactionObj.delete(transactionNumber);
                    if (this.typeOfSale != -1) {
                        ((JFrameExchangeSale) parent).NewSale();
                        ((JFrameExchangeSale) parent).setEnabled(true);
                    } else {
                        ((JFrameNormalSale) parent).NewSale();
                    }
                    flagOutThread = false;
                    clearOnError(ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE);
                    return;
                }
                if (this.typeOfSale != -1) {
                    ((JFrameExchangeSale) parent).NewSale();
                    ((JFrameExchangeSale) parent).setEnabled(true);
                } else {
                    ((JFrameNormalSale) parent).NewSale();
                }
                flagOutThread = false;
            }
            // Both successful paths end by clearing the emailed receipt details and the
            // TransactionFactory counters for the next sale.
            EmailReceiptDetails.getInstance().resetEmailReceiptDetails(); // This will clear the value to set again
            TransactionFactory.getInstance().resetTotalItemSold();
            // this is to reset the data when saved. for each time it has to be made to zero
            TransactionFactory.getInstance().voidTotalMaxRefundedQty();
        }

        catch (NumberFormatException ex) {
            // Exceptions, including unparsable amounts, are only logged. The form then stays open
            // unless isTransactionSaved was already set.
            ex.printStackTrace();
            this.getLogger().error(ex.getMessage(), ex);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.getLogger().error(ex.getMessage(), ex);
        }
        getLogger().debug("Exiting saveTransaction() of " + JFrameDebitCardSale.class);
    }

    public boolean isSupportedCardType(String pIssuer, boolean[] pCards) {
        // Needs a two-entry flag array: the first issuer name checked maps to pCards[0] and the
        // second to pCards[1]. Null, blank or UnKn issuers and any other name give false. Case and
        // surrounding spaces are ignored.
        if (pIssuer == null || pIssuer.trim().length() <= 0 || pIssuer.trim().equalsIgnoreCase("UnKn")
                || pCards == null || pCards.length != 2)
            return false;
        pIssuer = pIssuer.trim();
        if (pIssuer.equalsIgnoreCase("MAESTRO"))
            return pCards[0];
        else if (pIssuer.equalsIgnoreCase("VISA"))
            return pCards[1];
        else
            return false;

    }

    public void setCouponValue(double couponValue) {
        // A value above zero switches saveTransaction to the two-tender coupon path.
        this.mCouponValue = couponValue;
    }

    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {

        // The support choice opens only while live support is available. This frame stops staying
        // on top so the choice can appear over it.
        if (Miscellaneous.isLiveSupportAvailable()) {
            this.setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(true);
        }

    }

    public static void main(String[] args) throws Exception {
        // Runs extractCardTypeFromExtData on a sample string: the InvNum entry is skipped and
        // DEBIT is printed.
        String extData = "InvNum=1001,CardType=DEBIT";
        String extDataEntryKey = "CardType";
        String value = extractCardTypeFromExtData(extData, extDataEntryKey);
        System.out.println(value);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButtonSupport;

    private JButton jButton1;

    private JButton jButtonCancel;

    private JButton jButtonLogo;

    private JButton jButtonProcess;

    private JLabel jLabel1;

    private JLabel jLabelDebitCardSale;

    private JLabel jLabel3;

    /**
     * Holds the cash part text from the three-argument _setData. saveTransaction parses it as the
     * check or gift amount.
     */
    private JLabel jLabel4;

    private JLabel jLabel5;

    private JLabel jLabel6;

    private JLabel jLabelAmount;

    private JLabel jLabelCardHolderName;

    private JLabel jLabelCashBack;

    private JLabel jLabelDebitCardNumber;

    private JLabel jLabelExpirationDate;

    private JLabel jLabelTicketNumber;

    private JLabel jLabelTotal;

    private JLabel jLabelMode;

    private JPanel jPanel1;

    private JTextField jTextFieldAmount;

    private JTextField jTextFieldCardHolderName;

    private JTextField jTextFieldCashBack;

    private JTextField jTextFieldDebitCardNumber;

    private JTextField jTextFieldExpirationDate;

    private JTextField jTextFieldTicketNumber;

    private JTextField jTextFieldTotal;

    /**
     * Hidden paymode code read by saveTransaction's mixed-tender path.
     */
    private JTextField jTextPaymode;

    // End of variables declaration//GEN-END:variables

    public void setDebitCardNumber(String number) {
        // Setting the text fires the caret listener, so the value can reach strTmp and be tested
        // by the swipe worker.
        jTextFieldDebitCardNumber.setText(number);
    }

    public void setCardHolderName(String name) {
        jTextFieldCardHolderName.setText(name);
    }
}
