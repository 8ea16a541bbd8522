/*
 * Shows a small pop-up of alternative pay modes for a sale: prepaid (layaway), Dwolla and store
 * credit, plus a close button. The constructors put the buttons on an absolutely positioned panel,
 * enable or disable Dwolla and store credit from the store payment settings, then wrap the panel
 * in a background image. The three payment handlers set the parent sale frame's payButtonSelected,
 * hand off to another screen or to the parent, and normally dispose this window. The parent frame
 * is shared state: the handlers cast it to JFrameExchangeSale and write flags and amounts into it.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.PaymentGatewaySelection;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.ui.transactions.action.DwollaTransaction;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class JPaymentOptions extends JFrameParent {

    /**
     * Sale frame that opened this pop-up; the payment handlers cast it to JFrameExchangeSale, so
     * any other frame type throws ClassCastException when a payment button is used.
     */
    private JFrameParent parent = null;
    /**
     * Only passed on to the parent in storeCredit; it stays null when the second constructor is
     * used.
     */
    private JFrameParent prevParent = null;
    private String customer = null;
    /**
     * Kept as text for JLayAway; the first constructor derives it from the amount, so 12.5 becomes
     * "12.5".
     */
    private String itemtotal;
    private String taxTotal;
    private JButton jButtonDwollaSale;
    private JButton jButtonLayaway;
    private JButton jButtonCreditPaymode;
    private JButton jButtonClose;
    private boolean layawayFlag = false;
    private boolean dataFromSplitTender;
    /**
     * Amount handed to the parent for store credit; it stays 0.00 unless the first constructor
     * sets it.
     */
    private Double amountToProcessCreditPay = 0.00;
    private boolean isDwala = true;
    private boolean isCreditStore;
    /**
     * Gateway name read by disableOptions, where it picks which settings list drives the buttons.
     */
    public String ActivePaymentGateway = null;
    private JPanel jPanel1;

    public JPaymentOptions() {
        initComponents();
    }

    /**
     * Split-tender entry point; parentObj must be a JFrameExchangeSale because customer and tax
     * are read from it at once. Order matters: initComponents creates jPanel1, the buttons must
     * exist before loadDwalaButton adds them, and disableOptions then adjusts the buttons already
     * on the panel.
     */
    public JPaymentOptions(JFrameParent parentObj, Double amount, boolean frommultisplit, JFrameParent prevParent) {
        initComponents();
        amountToProcessCreditPay = amount;
        dataFromSplitTender = frommultisplit;
        parent = parentObj;

        jButtonDwollaSale = new JButton();

        jButtonLayaway = new JButton();
        jButtonCreditPaymode = new JButton();
        jButtonClose = new JButton();
        this.customer = ((JFrameExchangeSale) parent).customerId;
        this.taxTotal = String.valueOf(((JFrameExchangeSale) parent).TotalTaxSale);
        this.itemtotal = String.valueOf(amount);
        this.prevParent = prevParent;
        this.setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
        this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);

        loadDwalaButton();
        disableOptions();
        // The panel is wrapped only after every button has been added to it.
        this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/tran_normalsale_other_but_popup.jpg")));
    }

    /**
     * Leaves the amount at 0.00, the split-tender flag false and prevParent null; the
     * graphicsDevice argument is not stored.
     */
    public JPaymentOptions(JFrameParent parentObj, GraphicsDevice graphicsDevice, String customer, String itemTotal, String tax) {
        initComponents();
        parent = parentObj;
        this.customer = customer;
        this.itemtotal = itemTotal;
        this.taxTotal = tax;
        jButtonDwollaSale = new JButton();

        jButtonLayaway = new JButton();
        jButtonCreditPaymode = new JButton();
        jButtonClose = new JButton();
        this.setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
        this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);

        loadDwalaButton();
        disableOptions();
        this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/tran_normalsale_other_but_popup.jpg")));
    }

    public void loadLayawayScreen() {
        // A null or empty customer id blocks the prepaid screen; in both branches this pop-up is
        // disposed.
        if (customer != null && !customer.equalsIgnoreCase("")) {
            JLayAway jLayAway = new JLayAway(parent, graphicsDevice, customer, itemtotal, taxTotal);
            // The split-tender flag is only pushed to JLayAway when it is true.
            if (dataFromSplitTender) {
                jLayAway.setIsFromSplitTender(dataFromSplitTender);
            }
            jLayAway.setTitle("[POS System] Prepaid Payment ");
            jLayAway.setSize(800, 470);
            // Places the new window at the parent's top-left corner.
            jLayAway.setLocation(parent.getBounds().x, parent.getBounds().y);
            jLayAway.setVisible(true);
            this.dispose();
        } else {
            JOptionPane.showMessageDialog(this, "Please select a customer.", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
            this.dispose();
        }
    }

    /**
     * Creates and wires all four buttons, not only Dwolla. jPanel1 has a null layout, so each
     * setBounds gives a fixed pixel position: the three pay buttons sit at x 27 and y 44, 107 and
     * 170, 63 px apart, and close sits at y 320. The button fields must already be non-null when
     * this runs.
     */
    public void loadDwalaButton() {

//       INSTANTIATE LAYAWAY BUTTON
        ImageIcon layawayIcon = new ImageIcon("res/images/Prepaid_Button.jpg");
        jButtonLayaway.setIcon(layawayIcon);
        jButtonLayaway.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonLayaway.setBorderPainted(false);
        jButtonLayaway.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Layaway(evt);
            }
        });
        jPanel1.add(jButtonLayaway);
        jButtonLayaway.setBounds(27, 44, 145, 38);

//        INSTANTIATE DWOLLA BUTTON
        ImageIcon dwollaIcon = new ImageIcon("res/images/Dwolla_Button.jpg");

        jButtonDwollaSale.setIcon(dwollaIcon);
        jButtonDwollaSale.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonDwollaSale.setBorderPainted(false);
        jButtonDwollaSale.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                promoDiscount3(evt);
            }
        });
        jPanel1.add(jButtonDwollaSale);
        jButtonDwollaSale.setBounds(27, 107, 145, 38);

        ////     INSTANTIATE CREDIT PAYMODE BUTTON
        ImageIcon creditPayModeIcon = new ImageIcon("res/images/Store_Order.PNG");
        jButtonCreditPaymode.setIcon(creditPayModeIcon);
        jButtonCreditPaymode.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCreditPaymode.setBorderPainted(false);
        jButtonCreditPaymode.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                storeCredit(evt);
            }
        });
        jPanel1.add(jButtonCreditPaymode);
        jButtonCreditPaymode.setBounds(27, 170, 145, 38);

////     INSTANTIATE CLOSE BUTTON
        ImageIcon closeImage = new ImageIcon("res/images/Close_button.jpg");
        jButtonClose.setIcon(closeImage);
        jButtonClose.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonClose.setBorderPainted(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                closeAction(evt);
            }
        });
        jPanel1.add(jButtonClose);
        jButtonClose.setBounds(38, 320, 112, 37);
    }

    // enables the Dwolla and store credit buttons according to the active gateway's payment settings
    public void disableOptions() {

        Store storeObj = new Store();
        // Rows are String[]; column 4 holds the Dwolla flag and column 5 the store-credit flag,
        // where "1" enables the button.
        ArrayList list = storeObj.getPcChargeSettings();
        ActivePaymentGateway = PaymentGatewaySelection.getActivePaymentGateway();
        // For these five gateway names the ADN settings list replaces the PC charge list; equals
        // is case-sensitive, so a name such as "Norse" must match exactly.
        if ((ActivePaymentGateway != null
                && (ActivePaymentGateway.equals("AUTH.NET") || ActivePaymentGateway.equals("ZIVO")
                || ActivePaymentGateway.equals("PAYGISTICS") || ActivePaymentGateway.equals("TSYS") || ActivePaymentGateway.equals("Norse")))) {
            list = storeObj.getADNPaymentSetting();
        }

        // With a null or empty list neither button is touched, so both keep Swing's default
        // enabled state.
        if (list != null && !list.isEmpty()) {

            Iterator it = list.iterator();
            // Every row overwrites both buttons, so the last row decides; for example a final row
            // with column 4 "1" and column 5 "0" leaves Dwolla enabled and store credit disabled.
            while (it.hasNext()) {
                String dwollaPayment = "";
                String[] data = (String[]) it.next();
                String creditPayment = data[5];
                dwollaPayment = data[4];

                if (dwollaPayment.equals("1")) {
                    jButtonDwollaSale.setEnabled(true);
                } else {
                    jButtonDwollaSale.setEnabled(false);
                }

                if (creditPayment.equals("1")) {
                    jButtonCreditPaymode.setEnabled(true);
                } else {
                    jButtonCreditPaymode.setEnabled(false);
                }
            }
        }
    }

    // return if prepaid program is active or inactive
    public boolean getPrepaidSetting() {
        ArrayList lListToReturn = null;
        BulkDBOperationsTableHandler lBulkTableHandler = null;
        String lQuery = null;

        // Any exception during the query is treated as no rows, which makes the method return
        // false.
        try {
            lQuery = "select p.ProgramStatus from prepaidsettings p";
            lBulkTableHandler = new BulkDBOperationsTableHandler();
            lListToReturn = lBulkTableHandler.getData(lQuery);
        } catch (Exception exp) {
            lListToReturn = null;
        } finally {
            // The connection is closed whether or not the query succeeded.
            lBulkTableHandler.closeConnection();
        }

        if (lListToReturn != null && lListToReturn.size() > 0) {
            String[] activeStatus = (String[]) lListToReturn.get(0);
            if (activeStatus != null && activeStatus.length > 0) {
                // Only the first row's first column counts, and the match on "Active" is
                // case-sensitive, so "active" returns false.
                if (activeStatus[0].equals("Active")) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } else {
            return false;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Other Paymodes");
        setModalExclusionType(java.awt.Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setResizable(false);

        // The null layout lets loadDwalaButton place each button with setBounds.
        jPanel1.setLayout(null);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 196, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jPanel1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
        );

        pack();
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Tries the Nimbus look and feel; on failure the error is logged and the default look and
        // feel stays.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(JPaymentOptions.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(JPaymentOptions.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(JPaymentOptions.class.getName()).log(Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            Logger.getLogger(JPaymentOptions.class.getName()).log(Level.SEVERE, null, ex);
        }

        /* Create and display the form */
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                // The no-argument constructor skips loadDwalaButton and disableOptions, so this
                // window shows an empty panel.
                new JPaymentOptions().setVisible(true);
            }
        });
    }

    /**
     * Returns the stored sale frame rather than the Swing container parent, narrowing the return
     * type of Component.getParent.
     */
    @Override
    public JFrameParent getParent() {
        return parent;
    }

    public void setParent(JFrameParent parent) {
        this.parent = parent;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void jButtonPrepayActionPerformed(java.awt.event.ActionEvent evt) {
        // A timed-out session sends the user to the re-login screen and closes this pop-up;
        // otherwise the prepay frame opens while this pop-up stays open.
        if (!UserManagement.getInstance().sessionTimedout()) {
            JFramePrepay jFramePrepay = new JFramePrepay(parent, graphicsDevice);
            jFramePrepay.setTitle("[POS System] Prepaid Payment ");
            jFramePrepay.setSize(810, 510);
            jFramePrepay.setVisible(true);
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    public void promoDiscount3(ActionEvent evt) {

        // The flag is set on the parent first, and the shared DwollaTransaction is given the
        // parent before actionPerformed is called on it.
        try {
            ((JFrameExchangeSale) parent).payButtonSelected = true;
            DwollaTransaction.getDwollaTransaction().setParent(parent);
            DwollaTransaction.getDwollaTransaction().actionPerformed(evt);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the pop-up closes even when the hand-off throws.
        this.dispose();
    }

    public void Layaway(ActionEvent evt) {
        try {
            ((JFrameExchangeSale) parent).payButtonSelected = true;
            if (getPrepaidSetting()) {
                loadLayawayScreen();
            } else {
                JOptionPane.showMessageDialog(this, "Prepaid program is inactive", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
                this.dispose();
            }

        } catch (Exception e) {
            // An exception here leaves the pop-up open, since dispose is reached only on the
            // normal paths.
            e.printStackTrace();
        }
    }

    public void closeAction(ActionEvent evt) {
        close();
    }

    /**
     * Only disposes; unlike the payment handlers it leaves the parent's payButtonSelected
     * unchanged.
     */
    public void close() {
        this.dispose();
    }

    public void storeCredit(ActionEvent evt) {

        // The parent receives the amount, split-tender flag and previous parent before
        // promoDiscountForStoreCredit runs, so these setters must come first; after the second
        // constructor they are 0.00, false and null.
        JFrameExchangeSale jFrameExchangeSale = ((JFrameExchangeSale) parent);
        jFrameExchangeSale.setCreditStoreFlg(true);
        jFrameExchangeSale.setCreditStoreAmount(amountToProcessCreditPay);
        jFrameExchangeSale.setFromMultiSplitTender(dataFromSplitTender);
        jFrameExchangeSale.setPrevParentMultiSplitTender(prevParent);

        jFrameExchangeSale.payButtonSelected = true;
        jFrameExchangeSale.promoDiscountForStoreCredit(evt);
        this.dispose();
    }
}
