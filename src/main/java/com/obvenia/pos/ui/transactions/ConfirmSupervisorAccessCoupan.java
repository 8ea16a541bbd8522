/*
 * Shows a small supervisor sign-in window over another frame. Whether the entered name and
 * password pass a UserManagement check decides whether access flags in the calling frame are
 * turned on or off. The integer form id given to the constructor picks the frame type the parent
 * is cast to and which of its setters run. An optional nonzero function id switches the check to a
 * function-based overload. While the window is up the parent is disabled; the Confirm and Back
 * handlers show the parent, update its flags, dispose this window and then re-enable the parent,
 * and clicking either input field opens one shared on-screen keyboard bound to that field.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.ui.config.JFrameAuthorizeDotNet;
import com.obvenia.pos.ui.config.JFrameAutoCoupon;
import com.obvenia.pos.ui.config.JFrameBarCodeScanner;
import com.obvenia.pos.ui.config.JFrameCashDrawer;
import com.obvenia.pos.ui.config.JFrameFunctionKeys;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.config.JFrameInitialSettings;
import com.obvenia.pos.ui.config.JFramePCCharge;
import com.obvenia.pos.ui.config.JFrameReciept;
import com.obvenia.pos.ui.config.JFrameSTSGiftCard;
import com.obvenia.pos.ui.config.JFrameSettings;
import com.obvenia.pos.ui.config.JFrameTCCGiftCard;
import com.obvenia.pos.ui.config.JFrameTransaction;
import com.obvenia.pos.ui.management.JFrameCloseBankDetailed;
import com.obvenia.pos.ui.management.JFrameOpenBankDetailed;
import com.obvenia.pos.ui.menu.JFrameMenuConfig;
import com.obvenia.pos.ui.menu.JFrameMenuManagement;
import com.obvenia.pos.ui.menu.JFrameMenuReports;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.menu.JFrameMenuUtils;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;

/*
 * Used to confirm supervisor access.
 */
public class ConfirmSupervisorAccessCoupan extends JFrameParent
{

    /**
     * Frame that opened this window. Every formId branch casts it to a concrete frame class, so
     * the caller must pass a formId that matches the parent's real type, or the cast throws
     * ClassCastException.
     */
    private JFrameParent parent = null;
    /**
     * On-screen keyboard created once in each constructor and handed whichever input field was
     * clicked, so both fields share the same instance.
     */
    private JFrameKeyboard jFrameKeyboard = null;    
    /**
     * Selector for the parent-specific branches in the close, Back and Confirm handlers, which
     * test values 1 to 30 in long else-if chains. A value that matches no branch skips only the
     * flag updates; the dispose and re-enable steps still run.
     */
    private int formId;
    public static final String USER = "User";
    private boolean access;
    /**
     * Zero means no function id was given. Any other value makes Confirm call
     * confirmAccess(functionID, userName, userPwd) instead of the name/password overloads, which
     * for form ids 2 and 4 also take the form id.
     */
    private int functionID;

    /**
     * Builds the window for a plain check with functionID set to 0, so Confirm picks the
     * confirmAccess overload by formId alone.
     */
    public ConfirmSupervisorAccessCoupan(JFrameParent parentObj, int parentFormId)
    {
        System.out.println("inside ConfirmSupervisorAccessCoupan");
        parent = parentObj;
        formId = parentFormId;
        functionID = 0;
        initComponents();        
        jFrameKeyboard = new JFrameKeyboard(this);
        // The parent is disabled only after the components and keyboard exist. The close paths in
        // this class call parent.setEnabled(true) after dispose to make it usable again.
        parent.setEnabled(false);
    }

    /**
     * Same setup as the two-argument constructor, but keeps the caller's function id so Confirm
     * uses the function-based access check. Passing 0 behaves like the other constructor, apart
     * from its console print.
     */
    public ConfirmSupervisorAccessCoupan(JFrameParent parentObj, int parentFormId, int lFunctionID)
    {
        parent = parentObj;
        formId = parentFormId;
        functionID = lFunctionID;
        initComponents();        
        jFrameKeyboard = new JFrameKeyboard(this);
        parent.setEnabled(false);
    }    

    /**
     * Creates the two input fields, the Confirm and Back buttons and their labels, and wires each
     * to its handler. It then lays them out with GroupLayout and packs the window. It runs from
     * both constructors before the keyboard is created.
     */
    private void initComponents() {

        jTextUserName = new JTextField();
        jPasswordUser = new JPasswordField();
        jButton1 = new JButton();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jButton2 = new JButton();

        // The title-bar close box does nothing, so the user must leave through Back or Confirm,
        // the paths that restore the parent frame. With a plain close the parent would stay
        // disabled, since only those handlers re-enable it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS]Confirm Supervisor Access");

        jTextUserName.setFont(new java.awt.Font("Arial", 1, 14));
        // A mouse click, not a focus change, opens the on-screen keyboard for the name field, so
        // moving into the field with the Tab key does not show it.
        jTextUserName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextUserNameMouseClicked(evt);
            }
        });

        jPasswordUser.setFont(new java.awt.Font("Arial", 1, 14));
        jPasswordUser.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jPasswordUserMouseClicked(evt);
            }
        });

        // Confirm runs the access check in jButton1ActionPerformed.
        jButton1.setFont(new java.awt.Font("Arial", 1, 14));
        jButton1.setText("Confirm");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("Arial", 1, 14));
        jLabel1.setText("Supervisor Name");

        jLabel2.setFont(new java.awt.Font("Arial", 1, 14));
        jLabel2.setText("Password");

        // Back is pinned at 87 by 25 pixels by equal minimum, preferred and maximum sizes, and the
        // layout adds it at preferred size, so resizing the window does not change it.
        jButton2.setFont(new java.awt.Font("Arial", 1, 14));
        jButton2.setText("Back");
        jButton2.setMaximumSize(new java.awt.Dimension(87, 25));
        jButton2.setMinimumSize(new java.awt.Dimension(87, 25));
        jButton2.setPreferredSize(new java.awt.Dimension(87, 25));
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        // Horizontally, two rows are stacked in parallel. One is the buttons, indented 175 pixels
        // with a 37-pixel gap between them. The other is the label column, indented 75 pixels,
        // then after 12 pixels the field column with 136 pixels to its right. The password field
        // is fixed at 127 wide, while the name field starts at 123.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(175, 175, 175)
                .add(jButton1)
                .add(37, 37, 37)
                .add(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(117, Short.MAX_VALUE))
            .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                .add(75, 75, 75)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jLabel2))
                .add(12, 12, 12)
                .add(layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(jPasswordUser, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                    .add(jTextUserName, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE))
                .add(136, 136, 136))
        );
        // Vertically, the name field starts 48 pixels down beside its label. The password row
        // follows 17 pixels lower with label and field baseline-aligned. The buttons sit 72 pixels
        // below that, also baseline-aligned, and a bottom gap of 42 pixels can grow.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(48, 48, 48)
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(layout.createSequentialGroup()
                        .add(jTextUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(17, 17, 17)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jLabel2)
                            .add(jPasswordUser, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(72, 72, 72)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE)
                            .add(jButton1)
                            .add(jButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(42, Short.MAX_VALUE))
        );
        
        // Sizes the window to the preferred sizes of this layout; the constructors set no
        // location, so placement is left to Swing.
        pack();
    }
    /**
     * Resets the parent per formId the way Back does for most ids, then disposes this window and
     * re-enables the parent. A few branches differ from Back: for formId 2 it also clears the
     * cash-sale flag, for 25 and 26 it also moves focus, for 28 it leaves the confirm flags alone,
     * and it has no branches for 21 or 22.
     */
    private void lDefaultOperationOnClose()
    {
        parent.setVisible(true);
        // Each branch casts parent to the frame type that uses that formId. For 1 only resetValues
        // is called, with no access flag to clear.
        if (formId == 1)//Editing the TableModel is going on.
        {
            ((JFrameItemRowEdit)parent).resetValues();            
        }
        else if (formId == 2)//Exchanging the items, if sup access is false and parent is exchange panel. 
        {
            ((JFrameExchangeSale)parent).setSaAddInvFlag(false);
            ((JFrameExchangeSale)parent).setSaTaxExemptFlag(false);
            ((JFrameExchangeSale)parent).setSaCashSaleFlag(false);
            ((JFrameExchangeSale)parent).resetValues();
            ((JFrameExchangeSale)parent).setCustomFocus();
        }
        else if (formId==3)
        {
            ((JFrameMenuManagement)parent).setSaOpenBankFlag(false, "");
            ((JFrameMenuManagement)parent).resetValues();
        }
        else if (formId==4)//Accessing the return transaction panel.
        {
            ((JFrameRefund)parent).setSaAddInvFlag(false);
            ((JFrameRefund)parent).setSaTaxExemptFlag(false);
            ((JFrameRefund)parent).resetValues();
            ((JFrameRefund)parent).setCustomFocus();
        }
        else if (formId==5){
            ((JFrameMenuConfig)parent).setFlagValuesForAccess(false);
        }
        //Setting All Access Flags of System Config to default state i.e. to false.
        else if(formId==6)
            ((JFrameBarCodeScanner)parent).setFlagValuesForAccess(false);
        else if(formId==7)
            ((JFrameSettings)parent).setFlagValuesForAccess(false);
        else if (formId==8)
            ((JFrameReciept)parent).setFlagValuesForAccess(false);
        else if(formId==9)
            ((JFrameTransaction)parent).setFlagValuesForAccess(false);
        else if(formId==10)
            ((JFrameHotKeys)parent).setFlagValuesForAccess(false);
        else if (formId==11)
            ((JFrameAuthorizeDotNet)parent).setFlagValuesForAccess(false);
        else if (formId==12)
            ((JFrameFunctionKeys)parent).setFlagValuesForAccess(false);
        else if(formId==13)
            ((JFramePCCharge)parent).setFlagValuesForAccess(false);
        //For Transactions
        else if (formId==14)
            ((JFrameMenuTransactions)parent).setFlagValuesForAccess(false);
        //For Cash Drawer System
        else if (formId ==15)
            ((JFrameMenuUtils)parent).setFlagValuesForAccess(false);
        else if (formId==16)
            ((JFrameCashDrawer)parent).setFlagValuesForAccess(false);
        else if(formId==17)
            ((JFrameInitialSettings)parent).setFlagValuesForAccess(false);
        else if(formId==18)
             ((JFrameDepositBox)parent).setSAAccessFlag(true);
        else if(formId==19)
            ((JFrameDepositBoxDetail)parent).setSAAccessFlag(true);
        else if(formId==20)
        {
            ((JFrameExchangeSale)parent).setSaAddInvFlag(false);
            ((JFrameExchangeSale)parent).setSaTaxExemptFlag(false);
            ((JFrameExchangeSale)parent).setSaCashSaleFlag(false);
            ((JFrameExchangeSale)parent).resetValues();
            ((JFrameExchangeSale)parent).setCustomFocus();
        }
        else if(formId==23)
             ((JFrameTCCGiftCard)parent).setFlagValuesForAccess(false);
        else if(formId==24)
             ((JFrameAutoCoupon)parent).setFlagValuesForAccess(false);
        else if(formId==25)
        {
            ((JFrameExchangeSale)parent).setSaCashSaleFlag(false);
            ((JFrameExchangeSale)parent).setCustomFocus();
        }
        else if(formId==26)
        {
             ((JFrameExchangeSale)parent).setDefaultFlag(false);
             ((JFrameExchangeSale)parent).setCustomFocus();
        }
        else if(formId==27)
            ((JFrameSTSGiftCard)parent).setFlagValuesForAccess(false);
        else if(formId==28)
        {
             ((JFrameMenuUtils)parent).setSynMasterDataTransactionFlag(true);
             ((JFrameMenuUtils)parent).setSynTransactionFlag(true);
        }
        else if(formId==29)
        {
             ((JFrameOpenBankDetailed)parent).setSupervisorFlag(true);
             ((JFrameOpenBankDetailed)parent).setOpenBankButtonFlag(false);

        }
        else if(formId==30)
        {
             ((JFrameCloseBankDetailed)parent).setSupervisorAccessFlag(true);
             ((JFrameCloseBankDetailed)parent).setCloseBankButtonFlag(false);

        }
        // Disposing before re-enabling keeps the parent unusable until this window is gone.
        dispose();
        parent.setEnabled(true);
    }

    /**
     * Back handler, run when the user leaves without approval. The parent is shown again and its
     * flags are set per formId before this window is disposed and the parent re-enabled. Most ids
     * call setFlagValuesForAccess(false) or clear the add-inventory, tax-exempt or cash-sale
     * flags. Ids 18 and 19 call setSAAccessFlag(true), and 28 to 30 set their sync or supervisor
     * flags true while turning the matching confirm or button flags false.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // The parent is shown first but stays disabled until the last line, so the user cannot act
        // in it while its flags are being set.
        parent.setVisible(true);
        if (formId == 1)//Editing the TableModel is going on.
        {
            ((JFrameItemRowEdit)parent).resetValues();
        }
        else if (formId == 2)//Exchanging the items, if sup access is false and parent is exchange panel.
        {
            ((JFrameExchangeSale)parent).setSaAddInvFlag(false);
            ((JFrameExchangeSale)parent).setSaTaxExemptFlag(false);
            ((JFrameExchangeSale)parent).resetValues();
            ((JFrameExchangeSale)parent).setCustomFocus();
        }
        else if (formId==3)
        {
            ((JFrameMenuManagement)parent).setSaOpenBankFlag(false, "");
            ((JFrameMenuManagement)parent).resetValues();
        }
        else if (formId==4)//Accessing the return transaction panel.
        {
            ((JFrameRefund)parent).setSaAddInvFlag(false);
            ((JFrameRefund)parent).setSaTaxExemptFlag(false);
            ((JFrameRefund)parent).resetValues();
            ((JFrameRefund)parent).setCustomFocus();
        }
        else if(formId==5){
            ((JFrameMenuConfig)parent).setFlagValuesForAccess(false);
        }
        //Setting All Access Flags of System Config to default state i.e. to false.
        else if(formId==6)
            ((JFrameBarCodeScanner)parent).setFlagValuesForAccess(false);
        else if(formId==7)
            ((JFrameSettings)parent).setFlagValuesForAccess(false);
        else if (formId==8)
            ((JFrameReciept)parent).setFlagValuesForAccess(false);
        else if(formId==9)
            ((JFrameTransaction)parent).setFlagValuesForAccess(false);
        else if(formId==10)
            ((JFrameHotKeys)parent).setFlagValuesForAccess(false);
        else if (formId==11)
            ((JFrameAuthorizeDotNet)parent).setFlagValuesForAccess(false);
        else if (formId==12)
            ((JFrameFunctionKeys)parent).setFlagValuesForAccess(false);
        else if(formId==13)
            ((JFramePCCharge)parent).setFlagValuesForAccess(false);
        //For Transactions
        else if (formId==14)
            ((JFrameMenuTransactions)parent).setFlagValuesForAccess(false);
        //For Cash Drawer System
        else if (formId ==15)
            ((JFrameMenuUtils)parent).setFlagValuesForAccess(false);
        else if (formId==16)
            ((JFrameCashDrawer)parent).setFlagValuesForAccess(false);
        else if(formId==17)
            ((JFrameInitialSettings)parent).setFlagValuesForAccess(false);
        else if(formId==18)
            ((JFrameDepositBox)parent).setSAAccessFlag(true);
        else if(formId==19)
             ((JFrameDepositBoxDetail)parent).setSAAccessFlag(true);
        else if(formId==20)
        {
             ((JFrameExchangeSale)parent).setSaAddInvFlag(false);
             ((JFrameExchangeSale)parent).setSaTaxExemptFlag(false);
             ((JFrameExchangeSale)parent).setSaCashSaleFlag(false);
             ((JFrameExchangeSale)parent).resetValues();
             ((JFrameExchangeSale)parent).setCustomFocus();
        }
        else if (formId==21)
        {
            ((JFrameMenuReports)parent).setDefaultFlag(false);
        }
        else if(formId==22){
            ((JFrameSettings)parent).setFlagValuesForAccess(false);
        }
        else if(formId==23)
            ((JFrameTCCGiftCard)parent).setFlagValuesForAccess(false);
        else if(formId==24)
            ((JFrameAutoCoupon)parent).setFlagValuesForAccess(false);
        else if(formId==25)
            ((JFrameExchangeSale)parent).setSaCashSaleFlag(false);
        else if(formId==26)
            ((JFrameExchangeSale)parent).setDefaultFlag(false);
        else if(formId==27)
            ((JFrameSTSGiftCard)parent).setFlagValuesForAccess(false);
        else if(formId==28)
        {
             ((JFrameMenuUtils)parent).setSynMasterDataTransactionFlag(true);
             ((JFrameMenuUtils)parent).setConfirmMasterTransactionFlag(false);
             ((JFrameMenuUtils)parent).setSynTransactionFlag(true);
             ((JFrameMenuUtils)parent).setConfirmTransactionFlag(false);
        }
        else if(formId==29)
        {
             ((JFrameOpenBankDetailed)parent).setSupervisorFlag(true);
             ((JFrameOpenBankDetailed)parent).setOpenBankButtonFlag(false);
        }
        else if(formId==30)
        {
             ((JFrameCloseBankDetailed)parent).setSupervisorAccessFlag(true);
             ((JFrameCloseBankDetailed)parent).setCloseBankButtonFlag(false);
        }
        // Same order as the other close paths: dispose this window, then enable the parent.
        dispose();
        parent.setEnabled(true);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * set the data in keyboard as well as in component
     * @param pPasswordField 
     */
    public void setData(JPasswordField pPasswordField)
    {
        // Passes the password field to the shared keyboard via _setData. The keyboard is then
        // moved to this window's top-left corner (getBounds x and y) and shown, so it opens over
        // this window rather than the parent.
        jFrameKeyboard._setData(pPasswordField);
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    /**
     * set the data in keyboard as well as in component
     * @param pTextField 
     */
    public void setData(JTextField pTextField)
    {
        // Same steps for the plain text field. Because the keyboard instance is shared, each click
        // hands the clicked field to the same keyboard.
        jFrameKeyboard._setData(pTextField);
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }
    public boolean isAccess() {
        return access;
    }

    public void setAccess(boolean access) {
        this.access = access;
    }

    /**
     * The password field goes to setData(JPasswordField). Java picks that overload because
     * JPasswordField is the more specific subtype of JTextField.
     */
    private void jPasswordUserMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jPasswordUserMouseClicked
        setData(jPasswordUser);
    }//GEN-LAST:event_jPasswordUserMouseClicked

    /**
     * The name field goes to the JTextField overload of setData.
     */
    private void jTextUserNameMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextUserNameMouseClicked
        setData(jTextUserName);
    }//GEN-LAST:event_jTextUserNameMouseClicked

    /**
     * Prompts that the item total cannot be negative and asks whether to zero the last row of the
     * parent's item table. On OK it sets the row's message-clear flag in the TransactionFactory
     * singleton, writes 0 to columns 13, 15 and 14, and adds the row index to the parent's rownos
     * list; otherwise it clears the flag. Either way it copies the flag into column 27,
     * recalculates totals, disposes this window, and shows and enables the parent.
     */
    private void applyItemTotalAdjustment() {
        // j is the row count, so the row worked on is j - 1. For example, with three rows in the
        // table, row index 2 is changed.
        int j = ((JFrameExchangeSale)parent).jTableItems.getRowCount();
        // Option type 2 is JOptionPane.OK_CANCEL_OPTION, and a result of 0 is OK_OPTION. Closing
        // the dialog returns -1 and so takes the same path as Cancel.
        int answer1 = JOptionPane.showConfirmDialog((JFrameExchangeSale)parent, "Item total cannot be negative. Do you want to make it zero?","[POS]System", 2);
        if (answer1 == 0) {
            // The flag is kept in the shared TransactionFactory instance, keyed by row index, and
            // read back below to fill column 27 of the same row.
            TransactionFactory.getInstance().setMessageClearFlag(j - 1, true);
            ((JFrameExchangeSale)parent).jTableItems.setValueAt(0, j - 1, 13);
            ((JFrameExchangeSale)parent).jTableItems.setValueAt(0, j - 1, 15);
            ((JFrameExchangeSale)parent).jTableItems.setValueAt(0, j - 1, 14);
            ((JFrameExchangeSale)parent).rownos.add(j - 1);
        } else {
            // Cancel or closing the prompt clears the flag for that row, so column 27 then gets
            // whatever isMessageClearFlag reports for it.
            TransactionFactory.getInstance().setMessageClearFlag(j - 1, false);
        }
        ((JFrameExchangeSale)parent).jTableItems.setValueAt(TransactionFactory.getInstance().isMessageClearFlag(j - 1), j - 1, 27);
        ((JFrameExchangeSale)parent).CalculateTotals();
        // Closes the approval window as soon as the prompt is answered and then shows and enables
        // the parent. The Confirm handler's own dispose and setEnabled calls that follow repeat
        // these steps.
        dispose();
        ((JFrameExchangeSale)parent).setVisible(true);
        ((JFrameExchangeSale)parent).setEnabled(true);
    }

    /**
     * Confirm handler: reads the name and password and checks them through the UserManagement
     * singleton. On success it calls applyItemTotalAdjustment, then grants access in the parent
     * per formId before closing. Form ids 2 and 4 have their own branch so that, without a
     * function id, the check also receives the form id. On failure a dialog decides whether the
     * window stays open for another try or the parent's flags are reset and the window closes.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        String userName = jTextUserName.getText();
        // getPassword returns a char array, turned into a String here because it is passed as a
        // String to confirmAccess below.
        String userPwd = new String(jPasswordUser.getPassword());

        // Exchange (2) and refund (4) take this branch; when functionID is 0 their check passes
        // formId as a third argument.
        if(formId==2 || formId==4)//for exchange panel hard coded
        {
            System.out.print("inside first if jdoe");
            boolean value = false;
            // The overload depends only on functionID: 0 selects the name, password and formId
            // check, and anything else the function-based check.
            if(functionID==0)
            {
                System.out.print("inside 2 if jdoe");
                value = UserManagement.getInstance().confirmAccess(userName, userPwd,formId);
            }
            else
                value = UserManagement.getInstance().confirmAccess(functionID, userName, userPwd);
           // A true result from confirmAccess grants access; false leads to the retry dialog.
           if(value)
           {
                // Runs before the parent's flags are set and itself disposes this window and shows
                // and enables the parent, so the steps below act on a parent that is already
                // enabled.
                applyItemTotalAdjustment();
                System.out.print("inside 3 if jdoe");
                parent.setVisible(true);
                if (formId == 1)//Editing the TableModel is going on.
                {
                    ((JFrameItemRowEdit) parent).setTextFields();
                } else if (formId == 2)//Accessing the exchange panel.
                {
                    // For the exchange frame, a successful check in this branch sets the
                    // add-inventory flag true but the tax-exempt flag false. The general branch
                    // below sets both true for formId 2.
                    System.out.print("inside 4 if else jdoe");
                    ((JFrameExchangeSale) parent).setSaAddInvFlag(true);
                    ((JFrameExchangeSale) parent).setSaTaxExemptFlag(false);
                    ((JFrameExchangeSale) parent).setCustomFocus();
                } else if (formId == 3) {
                } else if (formId == 4)//Accessing the return transaction panel.
                {
                    ((JFrameRefund) parent).setSaAddInvFlag(true);
                    ((JFrameRefund) parent).setSaTaxExemptFlag(true);
                    ((JFrameRefund) parent).setCustomFocus();
                }
                // Closing steps after the per-form updates: dispose, then re-enable the parent.
                dispose();
                parent.setEnabled(true);
           }
           else
           {
                // With no option type given, the dialog shows Yes, No and Cancel. Yes (0) means
                // retry and leaves this window open with the entered text. No (1) cancels and
                // resets the parent. Cancel or closing the dialog matches neither test, so the
                // window also stays open.
                int answer = JOptionPane.showConfirmDialog(this, "You are attempting a transaction \nfor which you do not have sufficient access rights.\nDo you want to retry or cancel?");
                // Nothing is cleared on retry, so the user can correct the name or password in
                // place and press Confirm again.
                if (answer == 0) {
                } else if (answer == 1) {
                    // Cancelling an exchange (2) or refund (4) clears the add-inventory and
                    // tax-exempt flags, resets the frame's values and restores its focus before
                    // the window closes.
                    if (formId == 2)//Exchanging the items, if sup access is false and parent is exchange panel.
                    {
                        ((JFrameExchangeSale) parent).setSaAddInvFlag(false);
                        ((JFrameExchangeSale) parent).setSaTaxExemptFlag(false);
                        ((JFrameExchangeSale) parent).resetValues();
                        ((JFrameExchangeSale) parent).setCustomFocus();
                    } else if (formId == 3) {
                        ((JFrameMenuManagement) parent).resetValues();
                        ((JFrameMenuManagement) parent).setSaOpenBankFlag(false, "");
                    } else if (formId == 4)//Accessing the return transaction panel.
                    {
                        ((JFrameRefund) parent).setSaAddInvFlag(false);
                        ((JFrameRefund) parent).setSaTaxExemptFlag(false);
                        ((JFrameRefund) parent).resetValues();
                        ((JFrameRefund) parent).setCustomFocus();
                    }
                    // In this branch the window closes only on the No answer.
                    dispose();
                    parent.setEnabled(true);
                }
           }
        }
        else
        {
            // All other form ids, including 1 and the ids used by the configuration, reports and
            // utility frames, come here and use the two-argument check when functionID is 0.
            System.out.print("inside 1 else jdoe");
            boolean value = false;
            // Same overload rule as the exchange branch, except the zero case omits formId.
            if(functionID==0)
                value = UserManagement.getInstance().confirmAccess(userName, userPwd);
            else
                value = UserManagement.getInstance().confirmAccess(functionID, userName, userPwd);
           // A true result grants access; false leads to the retry dialog further down.
           if(value)
           {
                // As in the exchange branch, the item-total prompt runs first for any form id in
                // this branch, and the id-specific grant follows.
                applyItemTotalAdjustment();
                parent.setVisible(true);
                // Grants by formId. Most frames get setFlagValuesForAccess(true), and 2 and 4 set
                // both add-inventory and tax-exempt flags true. Id 3 sets the open-bank flag with
                // an empty string, and 20 sets the static FunctionKeySetting.saAccessFlag instead
                // of calling a parent method. Id 21 sets the reports default flag, 25 and 26 set
                // the exchange cash-sale or default flag and refocus, and 22 calls
                // setFlagValuesForAccess(false) on a JFrameSTSGiftCard parent.
                if (formId == 1)//Editing the TableModel is going on.
                {
                    ((JFrameItemRowEdit)parent).setTextFields();
                }
                else if (formId == 2)//Accessing the exchange panel.
                {
                    ((JFrameExchangeSale)parent).setSaAddInvFlag(true);
                    ((JFrameExchangeSale)parent).setSaTaxExemptFlag(true);
                    ((JFrameExchangeSale)parent).setCustomFocus();
                }
                else if (formId==3)
                {
                    ((JFrameMenuManagement)parent).setSaOpenBankFlag(true, "");
                }
                else if (formId==4)//Accessing the return transaction panel.
                {
                    ((JFrameRefund)parent).setSaAddInvFlag(true);
                    ((JFrameRefund)parent).setSaTaxExemptFlag(true);
                    ((JFrameRefund)parent).setCustomFocus();
                }
                else if(formId==5){
                    ((JFrameMenuConfig)parent).setFlagValuesForAccess(true);
                }
                else if(formId==6)
                    ((JFrameBarCodeScanner)parent).setFlagValuesForAccess(true);
                else if(formId==7)
                    ((JFrameSettings)parent).setFlagValuesForAccess(true);
                else if (formId==8)
                    ((JFrameReciept)parent).setFlagValuesForAccess(true);
                else if(formId==9)
                    ((JFrameTransaction)parent).setFlagValuesForAccess(true);
                else if(formId==10)
                    ((JFrameHotKeys)parent).setFlagValuesForAccess(true);
                else if (formId==11)
                    ((JFrameAuthorizeDotNet)parent).setFlagValuesForAccess(true);
                else if (formId==12)
                    ((JFrameFunctionKeys)parent).setFlagValuesForAccess(true);
                else if(formId==13)
                    ((JFramePCCharge)parent).setFlagValuesForAccess(true);
                //For Transactions
                else if (formId==14)
                    ((JFrameMenuTransactions)parent).setFlagValuesForAccess(true);
                //For Cash Drawer System
                else if (formId ==15)
                    ((JFrameMenuUtils)parent).setFlagValuesForAccess(true);
                else if (formId==16)
                    ((JFrameCashDrawer)parent).setFlagValuesForAccess(true);
                else if(formId==17)
                    ((JFrameInitialSettings)parent).setFlagValuesForAccess(true);
                else if(formId==18)
                    ((JFrameDepositBox)parent).setSAAccessFlag(true);
                else if(formId==19)
                    ((JFrameDepositBoxDetail)parent).setSAAccessFlag(true);
                else if(formId==20)
                    FunctionKeySetting.saAccessFlag=true;
                else if (formId==21)
                {
                   ((JFrameMenuReports)parent).setDefaultFlag(true);
                }
                else if(formId==22){
                    ((JFrameSTSGiftCard)parent).setFlagValuesForAccess(false);
                }

                else if(formId==27){
                    ((JFrameSTSGiftCard)parent).setFlagValuesForAccess(true);
                }

                else if(formId==23)
                    ((JFrameTCCGiftCard)parent).setFlagValuesForAccess(true);
                else if(formId==24)
                    ((JFrameAutoCoupon)parent).setFlagValuesForAccess(true);
                else if(formId==25)
                {
                    ((JFrameExchangeSale)parent).setSaCashSaleFlag(true);
                    ((JFrameExchangeSale)parent).setCustomFocus();
                }
                else if(formId==26)
                {
                    ((JFrameExchangeSale)parent).setDefaultFlag(true);
                    ((JFrameExchangeSale)parent).setCustomFocus();
                }
                else if(formId==28)
                {
                    ((JFrameMenuUtils)parent).setSynMasterDataTransactionFlag(false);
                    ((JFrameMenuUtils)parent).setConfirmMasterTransactionFlag(true);
                    ((JFrameMenuUtils)parent).enableSynMasterButton();
                    ((JFrameMenuUtils)parent).setSynTransactionFlag(false);
                    ((JFrameMenuUtils)parent).setConfirmTransactionFlag(true);
                    ((JFrameMenuUtils)parent).enableSynButton();
                }
                else if(formId==29)
                {
                     ((JFrameOpenBankDetailed)parent).setSupervisorFlag(false);
                    ((JFrameOpenBankDetailed)parent).setOpenBankButtonFlag(true);
                }
                else if(formId==30)
                {
                     ((JFrameCloseBankDetailed)parent).setSupervisorAccessFlag(false);
                     ((JFrameCloseBankDetailed)parent).setCloseBankButtonFlag(true);
                }
                // Reached after every grant. For 28 the grant turned the sync flags off, the
                // confirm flags on and enabled both sync buttons; for 29 and 30 it cleared the
                // supervisor flag and set the bank button flag. As elsewhere, dispose comes before
                // re-enabling the parent.
                dispose();
                parent.setEnabled(true);
           }
            else
            {
                // Same Yes, No and Cancel dialog as the exchange branch; only No (1) closes the
                // window.
                int answer = JOptionPane.showConfirmDialog(this, "You are attempting a transaction \nfor which you do not have sufficient access rights.\nDo you want to retry or cancel?");
                // Retry keeps the window and the typed values so the user can try again.
                if(answer==0){
                }
                else
                    if(answer==1){
                        // The cancel chain is an else-if series, so the first matching formId
                        // wins. Most ids get their access flag set false, as Back does. Ids 18 and
                        // 19 call setSAAccessFlag(true), 20 clears the static
                        // FunctionKeySetting.saAccessFlag, and 21, 25, 26 and 27 call their
                        // setters with true. Ids 28 to 30 set the sync or supervisor flags true
                        // and, for 29 and 30, the bank button flags false.
                        if (formId == 2)//Exchanging the items, if sup access is false and parent is exchange panel.
                        {
                            ((JFrameExchangeSale)parent).resetValues();
                            ((JFrameExchangeSale)parent).setSaAddInvFlag(false);
                            ((JFrameExchangeSale)parent).setSaTaxExemptFlag(false);
                            ((JFrameExchangeSale)parent).setCustomFocus();
                        }
                        else if (formId==3)
                        {
                            ((JFrameMenuManagement)parent).resetValues();
                            ((JFrameMenuManagement)parent).setSaOpenBankFlag(false,"");
                        }
                        else if (formId==4)//Accessing the return transaction panel.
                        {

                            ((JFrameRefund)parent).resetValues();
                            ((JFrameRefund)parent).setSaAddInvFlag(false);
                            ((JFrameRefund)parent).setSaTaxExemptFlag(false);

                            ((JFrameRefund)parent).setCustomFocus();
                        }
                        else if(formId==5){
                        ((JFrameMenuConfig)parent).setFlagValuesForAccess(false);
                        }
                            //Setting All Access Flags of System Config to default state i.e. to false.
                        else if(formId==6)
                            ((JFrameBarCodeScanner)parent).setFlagValuesForAccess(false);
                        else if(formId==7)
                            ((JFrameSettings)parent).setFlagValuesForAccess(false);
                        else if (formId==8)
                            ((JFrameReciept)parent).setFlagValuesForAccess(false);
                        else if(formId==9)
                            ((JFrameTransaction)parent).setFlagValuesForAccess(false);
                        else if(formId==10)
                            ((JFrameHotKeys)parent).setFlagValuesForAccess(false);
                        else if (formId==11)
                            ((JFrameAuthorizeDotNet)parent).setFlagValuesForAccess(false);
                        else if (formId==12)
                            ((JFrameFunctionKeys)parent).setFlagValuesForAccess(false);
                        else if(formId==13)
                            ((JFramePCCharge)parent).setFlagValuesForAccess(false);
                            //For Transactions
                        else if (formId==14)
                            ((JFrameMenuTransactions)parent).setFlagValuesForAccess(false);
                            //For Cash Drawer System
                        else if (formId ==15)
                            ((JFrameMenuUtils)parent).setFlagValuesForAccess(false);
                        else if (formId==16)
                            ((JFrameCashDrawer)parent).setFlagValuesForAccess(false);
                        else if(formId==17)
                            ((JFrameInitialSettings)parent).setFlagValuesForAccess(false);
                        else if(formId==18)
                            ((JFrameDepositBox)parent).setSAAccessFlag(true);
                        else if(formId==19)
                            ((JFrameDepositBoxDetail)parent).setSAAccessFlag(true);
                        else if(formId==3)
                        {
                            ((JFrameMenuManagement)parent).resetValues();
                            ((JFrameMenuManagement)parent).setSaOpenBankFlag(false,"");
                        }
                        else if (formId==4)//Accessing the return transaction panel.
                        {
                            ((JFrameRefund)parent).resetValues();
                            ((JFrameRefund)parent).setSaAddInvFlag(false);
                            ((JFrameRefund)parent).setSaTaxExemptFlag(false);
                            ((JFrameRefund)parent).setCustomFocus();
                        }
                        else if(formId==5){
                            ((JFrameMenuConfig)parent).setFlagValuesForAccess(false);
                        }
                        //Setting All Access Flags of System Config to default state i.e. to false.
                        else if(formId==6)
                            ((JFrameBarCodeScanner)parent).setFlagValuesForAccess(false);
                        else if(formId==7)
                            ((JFrameSettings)parent).setFlagValuesForAccess(false);
                        else if (formId==8)
                            ((JFrameReciept)parent).setFlagValuesForAccess(false);
                        else if(formId==9)
                            ((JFrameTransaction)parent).setFlagValuesForAccess(false);
                        else if(formId==10)
                            ((JFrameHotKeys)parent).setFlagValuesForAccess(false);
                        else if (formId==11)
                            ((JFrameAuthorizeDotNet)parent).setFlagValuesForAccess(false);
                        else if (formId==12)
                            ((JFrameFunctionKeys)parent).setFlagValuesForAccess(false);
                        else if(formId==13)
                            ((JFramePCCharge)parent).setFlagValuesForAccess(false);
                        //For Transactions
                        else if (formId==14)
                            ((JFrameMenuTransactions)parent).setFlagValuesForAccess(false);
                        //For Cash Drawer System
                        else if (formId ==15)
                            ((JFrameMenuUtils)parent).setFlagValuesForAccess(false);
                        else if (formId==16)
                            ((JFrameCashDrawer)parent).setFlagValuesForAccess(false);
                        else if(formId==20)
                            FunctionKeySetting.saAccessFlag=false;
                        else if (formId==21)
                        {
                            ((JFrameMenuReports)parent).setDefaultFlag(true);
                        }
                        //Setting All Access Flags of TCC Gift card frame to default values
                        else if(formId==23)
                            ((JFrameTCCGiftCard)parent).setFlagValuesForAccess(false);
                        else if(formId==24)
                            ((JFrameAutoCoupon)parent).setFlagValuesForAccess(false);
                        else if(formId==25)
                        {
                            ((JFrameExchangeSale)parent).setSaCashSaleFlag(true);
                            ((JFrameExchangeSale)parent).setCustomFocus();
                        }
                        else if(formId==26)
                        {
                            ((JFrameExchangeSale)parent).setDefaultFlag(true);
                            ((JFrameExchangeSale)parent).setCustomFocus();
                        }
                        else if(formId==27)
                            ((JFrameSTSGiftCard)parent).setFlagValuesForAccess(true);
                        else if(formId==28)
                        {
                            ((JFrameMenuUtils)parent).setSynMasterDataTransactionFlag(true);
                            ((JFrameMenuUtils)parent).setSynTransactionFlag(true);

                        }
                        else if(formId==29)
                        {
                            ((JFrameOpenBankDetailed)parent).setSupervisorFlag(true);
                            ((JFrameOpenBankDetailed)parent).setOpenBankButtonFlag(false);
                        }
                        else if(formId==30)
                        {
                            ((JFrameCloseBankDetailed)parent).setSupervisorAccessFlag(true);
                            ((JFrameCloseBankDetailed)parent).setCloseBankButtonFlag(false);
                        }
                        // After the per-form reset the window is disposed and the parent
                        // re-enabled, ending the cancel path.
                        dispose();
                        parent.setEnabled(true);
                    }
                }
    }
    }//GEN-LAST:event_jButton1ActionPerformed
    /**
     * Components created in initComponents; user input reaches the handlers only through the
     * listeners registered there.
     */
    private JButton jButton1;
    private JButton jButton2;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPasswordField jPasswordUser;
    private JTextField jTextUserName;
}
