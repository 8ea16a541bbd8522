/*
 * Shows a full-screen form where a cashier enters a cash pickup amount and optional remarks, then
 * records it as an account transaction and prints a receipt. Clicking a field opens an on-screen
 * keyboard or a number pad to fill it. Saving first reads the closing cash balance, then checks
 * that the amount is a positive number no larger than that balance, and lists every failed check
 * in one error dialog. When Save passes validation, and on Cancel and Exit, the frame clears the
 * parent frame's submit flag, shows the parent again and disposes itself. If the user session has
 * timed out, the re-login screen is shown instead.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameCashPickup extends JFrameParent {
    private static final long serialVersionUID = 7403716010372922733L;
    /**
     * Frame shown again when this one closes; the constructor without a parent leaves it null.
     */
    private JFrameParent parent=null;
    /**
     * A single keyboard window per frame, reused by setData for whichever text field is clicked.
     */
    private JFrameKeyboard jFrameKeyboard=null;
    private String strClear="";
    /**
     * Created once per frame; each save fills all its fields anew before calling save.
     */
    private AccountTransactions accountTransactionsObj=null;
    private static final Logger _logger = LoggerFactory.getLogger(JFrameCashPickup.class);


    /**
     * Builds the form without a parent frame or a background image wrapper; components are created
     * before formLoad because formLoad focuses the remarks field.
     */
    public JFrameCashPickup(GraphicsDevice graphicsDevice){

        initComponents();
        _logger.info("Frame Settings");
        parent=null;
        jFrameKeyboard = new JFrameKeyboard(this);
        this.setSize(UISettings.FRAME_WIDTH,UISettings.FRAME_HEIGHT);
        this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);  
        accountTransactionsObj = new AccountTransactions();
        formLoad();
        setWindowFull(graphicsDevice);

    }

    /**
     * Used when opened from another frame: the parent is kept so Save, Cancel and Exit can return
     * to it, and the panel is wrapped in a background image and set as the content pane.
     */
    public JFrameCashPickup(JFrameParent parentObj,GraphicsDevice graphicsDevice){

        this.parent=parentObj;
        initComponents();
        _logger.info("Frame Settings");
        parent=parentObj;
        jFrameKeyboard = new JFrameKeyboard(this);
        this.setSize(UISettings.FRAME_WIDTH,UISettings.FRAME_HEIGHT);
        this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);  
        accountTransactionsObj = new AccountTransactions();
        formLoad();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanelCashPickup,new ImageIcon("res/images/add_item_back.jpg")));
    }

    /**
     * Puts the input focus on the remarks field; any failure is only logged, so construction goes
     * on.
     */
    public void formLoad(){

        try{

            jTextFieldRemarks.requestFocus();

        }catch(Exception e){

            _logger.error(e.getMessage(), e);

        }

    }

    /**
     * Creates and places every component with absolute bounds on a 1024 by 768 panel, since both
     * the content pane and the panel use a null layout.
     */
    private void initComponents() {                         
        jPanelCashPickup = new JPanel();
        jLabelRemarks = new JLabel();
        jTextFieldRemarks = new JTextField();
        jLabelAmount = new JLabel();
        jLabelMode = new JLabel();
        jTextFieldAmount = new JTextField();
        jButtonSave = new JButton();
        jButtonCancel = new JButton();
        jButtonExit = new JButton();      
        jButtonLogo=new JButton();
        jButtonSupport = new JButton();



        getContentPane().setLayout(null);

        // Closing the window with its frame control does nothing, so the frame is left only
        // through the Save, Cancel or Exit paths, which restore the parent.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Cash Pickup");
        setResizable(false);

        jPanelCashPickup.setLayout(null);

        // The mode label is added only when the install is set to training mode, compared ignoring
        // case; otherwise it is created but never placed.
        if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
            jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");

            jPanelCashPickup.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }

        jPanelCashPickup.setBorder( javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED) );

        jLabelRemarks.setFont(new Font("Arial", Font.BOLD , 12)); 
        jLabelRemarks.setText("Pickup Remarks:");
        jPanelCashPickup.add(jLabelRemarks);
        jLabelRemarks.setBounds(330, 420, 97, 15);

        jTextFieldRemarks.setFont(new Font("Arial", Font.BOLD , 12)); 
        jTextFieldRemarks.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldRemarksKeyPressed(evt);
            }
        });
        // A click on the remarks field opens the shared on-screen keyboard bound to that field.
        jTextFieldRemarks.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldRemarksMouseClicked(evt);

            }
        });
        jPanelCashPickup.add(jTextFieldRemarks);
        jTextFieldRemarks.setBounds(460, 420, 240, 21);    

        jLabelAmount.setFont(new Font("Arial", Font.BOLD , 12)); 
        jLabelAmount.setText("Amount *:");
        jPanelCashPickup.add(jLabelAmount);
        jLabelAmount.setBounds(367, 480, 60, 15);

        jTextFieldAmount.setFont(new Font("Arial", Font.BOLD , 12)); 
        jTextFieldAmount.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldAmountKeyPressed(evt);
            }
        });
        // A click on the amount field opens a number pad for it instead of the keyboard.
        jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextFieldAmountMouseClicked(evt);

            }
        });
        jPanelCashPickup.add(jTextFieldAmount);
        jTextFieldAmount.setBounds(460, 480, 240, 21);    

        ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
        jButtonSave.setIcon(SaveIcon);
        jButtonSave.setFont(new Font("Arial", Font.BOLD , 14));
        jButtonSave.setMnemonic('S');
        jButtonSave.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonSave.setBorderPainted(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanelCashPickup.add(jButtonSave );
        jButtonSave.setBounds(690, 687, 105, 57);    

        ImageIcon CancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
        jButtonCancel.setIcon(CancelIcon);
        jButtonCancel.setFont(new Font("Arial", Font.BOLD , 14));
        jButtonCancel.setMnemonic('C');
        jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonCancel.setBorderPainted(false);
        jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCancelActionPerformed(evt);
            }
        });
        jPanelCashPickup.add(jButtonCancel );
        jButtonCancel.setBounds(508, 688, 105, 57);

        ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonExit.setIcon(ExitIcon);
        jButtonExit.setFont(new Font("Arial", Font.BOLD , 14));
        jButtonExit.setMnemonic('X');
        jButtonExit.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonExit.setBorderPainted(false);
        jButtonExit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonExitActionPerformed(evt);
            }
        });
        jPanelCashPickup.add(jButtonExit);
        jButtonExit.setBounds(887, 537, 97, 94);    

        // Live support availability is checked once while building, choosing between the active
        // and the off icon; it is checked again when the button is pressed.
        ImageIcon supportIcon  = null;
        if (Miscellaneous.isLiveSupportAvailable()){
            supportIcon   = new ImageIcon("res/images/Chat_icon.jpg");
            
        }else{
            supportIcon   = new ImageIcon("res/images/ls_s_off.jpg");
        }

        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new Font("Arial", Font.BOLD , 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonjButtonSupportActionPerformed(evt);
                    }
        });
        jPanelCashPickup.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);


        ImageIcon logoIcon=new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon!=null){
            
        jButtonLogo.setIcon(logoIcon);
        }

        jButtonLogo.setBorderPainted(false);
        jPanelCashPickup.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);
        
        getContentPane().add(jPanelCashPickup);
        jPanelCashPickup.setBounds(0, 0, 1024, 768);


        // Registers the function key actions on the panel for this frame and its graphics device.
        FunctionKeySetting.setActions(jPanelCashPickup, this, graphicsDevice);
        pack();
    }                        

    /**
     * Creates a new number pad on every click, binds it to the amount field and places it at this
     * frame's top-left corner.
     */
    private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt) {
        JFrameNumberPad jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jTextFieldAmount);
        jFrameNumberPad.setLocation(this.getBounds().x,this.getBounds().y);      
        jFrameNumberPad.setVisible(true);
    }

    private void jTextFieldRemarksMouseClicked(java.awt.event.MouseEvent evt) {
        this.setData(jTextFieldRemarks);
    }

    /**
     * When the session is still active, clears the parent's submit flag and brings the parent back
     * full screen before disposing. On timeout, shows the re-login screen instead and disposes
     * without touching the parent.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
        if(!UserManagement.getInstance().sessionTimedout()) {
            ((JFrameParent)this.parent).submitFlag=false;

            this.parent.setVisible(true);
            this.parent.setWindowFull(graphicsDevice);
            this.dispose();
        }else{
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Reads the closing balance and validates the amount against it. On success it saves a pickup
     * transaction, prints a receipt if the save succeeded and returns to the parent. Any failed
     * check keeps the frame open and shows all messages together.
     */
    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        _logger.info("Cash Pick up Save Button Clicked");
        com.obvenia.pos.hardware.PosPrinter.PrintReportString pt = new com.obvenia.pos.hardware.PosPrinter.PrintReportString();
        if(!UserManagement.getInstance().sessionTimedout()) {
            boolean blnResult=true;
            ArrayList msg=new ArrayList(0);
            CashBalance cbObj=new CashBalance();
            UserManagement userMgtObj=UserManagement.getInstance();
            Float _float;
            double cashBalance = 0;

            // Only the first entry of the closing balance list is used. If the list is null or
            // reading it throws, cashBalance stays 0, so any positive amount later fails the
            // upper-limit check.
            try {  
                ArrayList aList = cbObj.getCloseBalance();	
                if(aList!=null)
                {
                    cbObj= (CashBalance)aList.get(0);
                    cashBalance = Double.parseDouble(cbObj.getClosingBalance());
                    _logger.debug("Cash Balance :: "+cashBalance);
                }
            }
            catch (Exception e) {
                _logger.error("JFRAME CASH PICKUP Exception getclosingbalance  ",e);
            }
            // Whether the amount parses as a number decides which checks run. Text such as abc, or
            // an empty field, adds only the invalid pickup message, and the three range checks
            // below are skipped.
            try{
                _float=new Float(jTextFieldAmount.getText());
                _logger.debug("Cash Pickup Amount :: "+_float);
            } catch (NumberFormatException excp){

                _logger.error(excp.getMessage(), excp);
                msg.add(ConstantMessages.INVALID_CASH_PICKUP);
            }
            catch (Exception e) {
                _logger.error("JFRAME CASH PICKUP number format exception  ",e);
            }
            try{ 
                // Each check adds its own message, so one amount can collect several. For example,
                // with a balance of 100, an amount of 0 adds both the enter-amount and the
                // not-above-zero messages. An amount of -5 adds only the not-above-zero message,
                // and 150 adds the limit message ending in (100.0).
                if(msg.isEmpty())
                { 
                    if(jTextFieldAmount.getText()==null || jTextFieldAmount.getText().trim().equals("") || Double.parseDouble(jTextFieldAmount.getText())==0)
                    {

                        msg.add("Please Enter Amount");
                    }	                            
                    if(jTextFieldAmount.getText()==null || jTextFieldAmount.getText().trim().equals("") || Double.parseDouble(jTextFieldAmount.getText())<=0)
                    {

                        msg.add(ConstantMessages.AMOUNT_LESS_THAN_ZERO);
                    }	                            
                    if(jTextFieldAmount.getText()==null || jTextFieldAmount.getText().trim().equals("") ||Double.parseDouble(jTextFieldAmount.getText())>cashBalance)
                    {

                        msg.add(ConstantMessages.AMOUNT_LESS_THAN_CASH+" ("+cashBalance+")");
                    }
                }

                if(!msg.isEmpty()){
                    _logger.debug("Cash Pick up Error :: "+(!msg.isEmpty()));
                    // All collected messages go into one error dialog as an array, shown one per
                    // line, and the frame stays open for correction.
                    JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                }
                else{
                    _logger.debug("Cash Pick up Remarks :: "+jTextFieldRemarks.getText());
                    UserManagement userMgt=null;
                    userMgt=UserManagement.getInstance();

                    // Employee and register IDs come from the current session as strings. A
                    // non-numeric one throws here, the outer catch only logs it, and nothing is
                    // saved.
                    accountTransactionsObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));

                    accountTransactionsObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
                    // Transaction type and pay mode are the fixed codes 3 and 1; the transaction
                    // date and customer ID are passed as empty strings.
                    accountTransactionsObj.setTransactionType(Integer.parseInt("3"));
                    accountTransactionsObj.setTransactionDate("");
                    accountTransactionsObj.setRemarks(jTextFieldRemarks.getText());
                    accountTransactionsObj.setCustomerID("");
                    accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
                    accountTransactionsObj.setAmount(Double.parseDouble(jTextFieldAmount.getText()));

                    // The save result decides only whether a receipt is printed; the parent is
                    // restored either way.
                    blnResult=accountTransactionsObj.save();
                    _logger.debug("Cash Pickup Save Status "+blnResult);

                    if(!blnResult){

                        JOptionPane.showMessageDialog(this,msg.toArray(), "[POS System] Error Saving Data", JOptionPane.ERROR_MESSAGE);
                    }else{
                        // The receipt text is built from the saved transaction, using false as the
                        // first argument plus the remarks, and sent to the POS printer helper.
                        pt.printText(accountTransactionsObj.PrintRcpt(false,jTextFieldRemarks.getText()));
                    }
                    ((JFrameParent)this.parent).submitFlag=false;

                    // Clearing the parent's submit flag before showing the parent matches the
                    // Cancel and Exit paths.
                    this.parent.setVisible(true);
                    this.parent.setWindowFull(this.graphicsDevice);

                    this.dispose();

                }
            }
            catch(Exception e){
                // Any exception from saving, printing or restoring the parent is only logged,
                // which leaves this frame open.
                _logger.error("JFRAME CASH PICKUP Exception  ",e);
            }

        }
        else {

            // On a timed-out session nothing is validated or saved; the re-login screen replaces
            // this frame.
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    private void jTextFieldRemarksKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt) {

    }

    /**
     * Behaves the same as Cancel: returns to the parent when the session is active, otherwise
     * shows the re-login screen.
     */
    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
        if(!UserManagement.getInstance().sessionTimedout()) {
            ((JFrameParent)this.parent).submitFlag=false;
            this.parent.setVisible(true);
            this.parent.setWindowFull(this.graphicsDevice);


            this.dispose();
        }else{
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Binds the shared keyboard to the given field and shows it at this frame's top-left corner.
     */
    public void setData(javax.swing.JTextField field){
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);      
        jFrameKeyboard.setVisible(true);
    }
    /**
     * Acts only when live support is available: it drops this frame's always-on-top setting, then
     * builds a support type selection window and sets its visibility to false.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
         if(Miscellaneous.isLiveSupportAvailable()){
         this.setAlwaysOnTop(false);
            com.obvenia.pos.configuration.SupportTypeSelection lSupportTypeSelection = new com.obvenia.pos.configuration.SupportTypeSelection();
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
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JPanel jPanelCashPickup;
    private javax.swing.JTextField jTextFieldAmount;
    private javax.swing.JTextField jTextFieldRemarks;
    private JButton jButtonSupport;
    // End of variables declaration                   

}
