/*
 * A full-screen cash tender window for a sale or refund frame that opens it and passes itself as
 * the parent. It shows the amount due and a tendered amount (filled by _setData, or typed through
 * a number pad opened by clicking the field), and recomputes change when the tendered field loses
 * focus. OK checks that change is not negative, then saves through the parent. For a JFrameRefund
 * parent that save is either a two-line split tender, when setCouponValue left a nonzero coupon,
 * or a single pay-mode-1 save. Any other parent is treated as a JFrameNormalSale. OK and Cancel
 * both check the user session first and send the user to re-login when it has timed out.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameCashRefund extends JFrameParent
{

    private static final long serialVersionUID = 7403716010372922734L;
    /**
     * The frame that opened this window and whose sale OK saves and Cancel returns to; only the
     * two-argument constructor sets it, so it stays null with the one-argument constructor.
     */
    JFrameParent parent = null;
    JFrame jFrameNumberPad = null;
    private Store storeObj = null;
    /**
     * Rounding setting read from the store's transaction settings and passed as the second
     * argument to every df.round call; it stays 0 when the one-argument constructor is used.
     */
    int rounding_2 = 0;
    rounding df = new rounding();
    /**
     * Coupon amount supplied by setCouponValue; any nonzero value, positive or negative, switches
     * the refund save in OK to the split-tender path, which stores it as a negative.
     */
    double mCouponValue = 0.0;
    public static final Logger _logger = LoggerFactory.getLogger(JFrameCashRefund.class);
    private javax.swing.JButton jButtonCancel;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonOk;
    private javax.swing.JLabel jLabelCashSale;
    private javax.swing.JLabel jLabelSetupFile1;
    private javax.swing.JLabel jLabelSetupFile2;
    private javax.swing.JLabel jLabelSetupFile3;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField jTextFieldChange;
    private javax.swing.JTextField jTextFieldTendered;
    private javax.swing.JTextField jTextFieldTotalAmt;
    private javax.swing.JButton jButtonSupport;
    
    /**
     * Builds only the UI: no parent, store or rounding setting is loaded, so rounding_2 remains 0
     * and OK or Cancel have no parent frame to save to or return to.
     */
    public JFrameCashRefund(GraphicsDevice graphicsDevice)
    {
        initComponents();
        setWindowFull(graphicsDevice);
        jTextFieldTendered.requestFocus();
    }

    /** Creates new form JFrameCashRefund */
    public JFrameCashRefund(JFrameParent parentObj, GraphicsDevice graphicsDevice)
    {
        parent = parentObj;
        jFrameNumberPad = new JFrameNumberPad(this);
        storeObj = new Store();
        storeObj.getTransactionSettings();
        rounding_2 = storeObj.getRounding();
        initComponents();
        setWindowFull(graphicsDevice);
        this.setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/cash_sale_back_n.jpg")));
        jTextFieldTendered.requestFocus();
       _logger.debug("POS Transaction" );
    }

    /**
     * Puts the same string in both fields so tendered starts equal to the total; the change field
     * is not recomputed here, only when the tendered field loses focus.
     */
    public void _setData(String strAmount)
    {
        this.jTextFieldTotalAmt.setText(strAmount);
        this.jTextFieldTendered.setText(strAmount);
        this.jTextFieldTotalAmt.validate();
        this.jTextFieldTendered.validate();
    }

    /**
     * Lays out every control at fixed pixel positions (null layouts) on jPanel1 and wires each
     * listener to a private handler method below.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jLabelCashSale = new javax.swing.JLabel();
        jButtonOk = new javax.swing.JButton();
        jButtonCancel = new javax.swing.JButton();
        jTextFieldTotalAmt = new javax.swing.JTextField();
        jLabelSetupFile1 = new javax.swing.JLabel();
        jLabelSetupFile2 = new javax.swing.JLabel();
        jLabelSetupFile3 = new javax.swing.JLabel();
        jLabelMode = new javax.swing.JLabel();
        jTextFieldTendered = new javax.swing.JTextField();
        jTextFieldChange = new javax.swing.JTextField();
        jButtonLogo=new javax.swing.JButton();
        jButtonSupport = new javax.swing.JButton();
        getContentPane().setLayout(null);

        // Closing the window does nothing, so the user can only leave through the handlers, which
        // show the parent frame again or go to re-login.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Cash Refund");
        setResizable(false);
        jPanel1.setLayout(null);
        // The training-mode label is only created on screen when the install mode string equals
        // "training", ignoring case.
        if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
        {
        	jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel1.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }
        jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jPanel1.setPreferredSize(new java.awt.Dimension(100, 100));
        jLabelCashSale.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelCashSale.setText("CASH REFUND");
        jPanel1.add(jLabelCashSale);
        jLabelCashSale.setBounds(530, 290, 180, 22);

        javax.swing.ImageIcon OkIcon = new javax.swing.ImageIcon("res/images/ok_but.jpg");
        jButtonOk.setIcon(OkIcon);
        jButtonOk.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonOk.setMnemonic('5');
        jButtonOk.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonOk.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonOkActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonOk);
        jButtonOk.setBounds(507, 691, 105, 48);

        javax.swing.ImageIcon CancelIcon = new javax.swing.ImageIcon("res/images/cancel_with_okbut_but.jpg");
        jButtonCancel.setIcon(CancelIcon);
        jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonCancel.setMnemonic('5');
        jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonCancel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCancelActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonCancel);
        jButtonCancel.setBounds(689, 691, 105, 48);

        // The total is read-only; it only ever holds what _setData wrote, which the focus-lost
        // handler parses without a guard.
        jTextFieldTotalAmt.setEditable(false);
        jTextFieldTotalAmt.setFont(new java.awt.Font("Arial", 1, 14));
        jTextFieldTotalAmt.setText("0.00");
        jTextFieldTotalAmt.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                jTextFieldTotalAmtKeyPressed(evt);
            }
        });

        jPanel1.add(jTextFieldTotalAmt);
        jTextFieldTotalAmt.setBounds(620, 360, 140, 22);

        jLabelSetupFile1.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelSetupFile1.setText("Total Amount :");
        jPanel1.add(jLabelSetupFile1);
        jLabelSetupFile1.setBounds(420, 360, 190, 22);

        jLabelSetupFile2.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelSetupFile2.setText("Tendered :");
        jPanel1.add(jLabelSetupFile2);
        jLabelSetupFile2.setBounds(420, 400, 180, 22);

        jLabelSetupFile3.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelSetupFile3.setText("Change :");
        jPanel1.add(jLabelSetupFile3);
        jLabelSetupFile3.setBounds(420, 440, 160, 22);

        jTextFieldTendered.setFont(new java.awt.Font("Arial", 1, 14));
        jTextFieldTendered.setText("0.00");
         jTextFieldTendered.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                jTextFieldTenderedFocusLost(evt);
            }
        });
         jTextFieldTendered.addInputMethodListener(new java.awt.event.InputMethodListener() {
             public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
             }
             public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                 jTextFieldTenderedInputMethodTextChanged(evt);
             }
         });
         jTextFieldTendered.addKeyListener(new java.awt.event.KeyAdapter() {
             public void keyPressed(java.awt.event.KeyEvent evt) {
                 jTextFieldTenderedKeyPressed(evt);
             }
         });
         jTextFieldTendered.addMouseListener(new java.awt.event.MouseAdapter() {
             public void mouseClicked(java.awt.event.MouseEvent evt) {
                 jTextFieldTenderedMouseClicked(evt);
             }
         });

        jPanel1.add(jTextFieldTendered);
        jTextFieldTendered.setBounds(620, 400, 140, 22);

        // Change is read-only and is set only by jTextFieldTenderedFocusLost; OK reads this text
        // to decide whether the tender is enough.
        jTextFieldChange.setEditable(false);
        jTextFieldChange.setFont(new java.awt.Font("Arial", 1, 14));
        jTextFieldChange.setText("0.00");
        jTextFieldChange.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                jTextFieldChangeKeyPressed(evt);
            }
        });

        jPanel1.add(jTextFieldChange);
        jTextFieldChange.setBounds(620, 440, 140, 22);
                
        // The support button shows one of two icons depending on whether live support is available
        // when the window is built; the click handler checks availability again.
        javax.swing.ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable())
			supportIcon = new javax.swing.ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new javax.swing.ImageIcon("res/images/ls_s_off.jpg");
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
        
        getContentPane().add(jPanel1);
        // The panel is offset 120 pixels to the left inside the content pane, so the bounds of the
        // child controls are measured from that shifted origin.
        jPanel1.setBounds(-120, 0, 1024, 768);

        // Function-key bindings are attached to the panel only after all controls exist.
        FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);

        pack();
    }

    /**
     * Each click opens a new number pad bound to the tendered field; the field member created in
     * the constructor is not the one shown here.
     */
    private void jTextFieldTenderedMouseClicked(java.awt.event.MouseEvent evt)
    {
        JFrameNumberPad jFrameNumberPad = new JFrameNumberPad(this);
        jFrameNumberPad._setData(jTextFieldTendered);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Change is |tendered| - |total|, rounded, so the sign of a refund total does not matter. For
     * example, with total -12.50 and tendered 20, change is 20 - 12.5 = 7.5; with tendered 10 it
     * is -2.5, which OK then rejects.
     */
    private void jTextFieldTenderedFocusLost(java.awt.event.FocusEvent evt) {
        double dblTotalAmount = Double.parseDouble(jTextFieldTotalAmt.getText().toString());
        double dblTenderedAmount = 0.0;
        // If the tendered text does not parse, the amount stays 0.0, so the field is rewritten to
        // the formatted zero and change becomes -|total|, which blocks OK unless the total is
        // zero.
        try {
            dblTenderedAmount = Double.parseDouble(jTextFieldTendered.getText().toString());
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
            this.jTextFieldTendered.setText("0.00");
        }
        // The tendered field is rewritten with the rounded value, so what OK later parses is
        // always the rounded amount.
        jTextFieldTendered.setText(df.doubleToString(df.round(dblTenderedAmount, rounding_2)));
        jTextFieldChange.setText(df.doubleToString(df.round(Math.abs(dblTenderedAmount) - Math.abs(dblTotalAmount), rounding_2)));

    }
    private void jTextFieldTenderedInputMethodTextChanged(java.awt.event.InputMethodEvent evt){
    	
    }

    /**
     * Validates the change, saves through the parent frame, and on success resets the parent sale
     * and closes this window.
     */
    private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt)
    {
        if ((UserManagement.getInstance().sessionTimedout() == false))
        {

            ArrayList msg = new ArrayList();
            try
            {
                // An empty or negative change adds the "less tender" message; text that does not
                // parse as a number throws into the catch below, where it is only logged.
                if (jTextFieldChange.getText() == null || jTextFieldChange.getText().trim().equals("") || Double.parseDouble(jTextFieldChange.getText()) < 0)
                {
                    msg.add(ConstantMessages.LESS_TENDER_AMT);
                    jTextFieldTendered.requestFocus();
                }
                if (!msg.isEmpty())
                {
                    JOptionPane.showMessageDialog(this, msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    // A JFrameRefund parent goes to the transactions menu after saving; any other
                    // parent is cast to JFrameNormalSale in the else branches.
                    if (this.parent != null && parent instanceof JFrameRefund)
                    {
                        boolean transactionSaved = false;
                        if (Math.abs(mCouponValue) > 0) // if the coupon values are there
                        {
                            // The coupon is stored as a negative whatever sign the caller gave: 5
                            // becomes -5, and -5 stays -5.
                            if (mCouponValue > 0)
                                mCouponValue = 0 - mCouponValue; // inverting the coupon value
                            ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
                            POSTransactionsSplitTenderDetails lSplitDetails = null;
                            // 1) adding the total cash as normal on split tender
                            lSplitDetails = new POSTransactionsSplitTenderDetails();
                            lSplitDetails.setPayModeID(1);
                            // The tendered amount is also forced negative: "25.00" is negated to
                            // -25.0, while "-25.00" contains a minus sign and is kept as -25.0.
                            if ((jTextFieldTendered.getText() != null) && (jTextFieldTendered.getText().contains("-"))) {
                              lSplitDetails.setAmount(Double.parseDouble(jTextFieldTendered.getText()));
                            }else
                            {
                            	lSplitDetails.setAmount(0 - Double.parseDouble(jTextFieldTendered.getText()));
                            }
                            lNewSplitDetails.add(lSplitDetails);
                            // 2) adding a negative entry in split tender details as coupons amount
                            lSplitDetails = new POSTransactionsSplitTenderDetails();
                            // Second split line: pay mode 7 with the negated coupon value, so both
                            // entries in the list are negative amounts.
                            lSplitDetails.setPayModeID(7);
                            lSplitDetails.setAmount(mCouponValue);
                            lNewSplitDetails.add(lSplitDetails);

                            lSplitDetails = null;

                            // The split list is saved in one call, with "JFrameRefund" as the
                            // source name.
                            if (((JFrameRefund) parent).SaveSale(lNewSplitDetails, "JFrameRefund", ""))
                                transactionSaved = true;

                        } else if (((JFrameRefund) parent).SaveSale(1, Double.parseDouble(jTextFieldTendered.getText()), "", "", "", "", ""))
                            transactionSaved = true;


                        // If the refund save returns false, nothing is shown and this window stays
                        // open so the user can retry or cancel.
                        if (transactionSaved)
                        {
                            ((JFrameRefund) parent).NewSale();
                            // The parent's submitFlag is cleared after each outcome, both on
                            // success and in the failed normal-sale branch.
                            parent.submitFlag = false;
                            // A refund does not return to its parent frame; it opens a fresh
                            // transactions menu on this window's graphics device.
                            JFrame jFrameMenuTransactions = new JFrameMenuTransactions(graphicsDevice);
                            jFrameMenuTransactions.setVisible(true);
                            dispose();
                        }
                    }


                    else if (((JFrameNormalSale) parent).SaveSale(1, Double.parseDouble(jTextFieldTendered.getText()), "", "", "", "", null))
                    {
                        ((JFrameNormalSale) parent).NewSale();
                        // After a successful normal-sale save the parent is reset, shown full
                        // screen again and refocused before this window closes.
                        parent.submitFlag = false;                        
                        parent.setVisible(true);
                        parent.setWindowFull(graphicsDevice);
                        ((JFrameNormalSale) parent).setCustomFocus();
                        dispose();
                    } 
                    else
                    {
                        ((JFrameNormalSale) parent).NewSale();
                        // On a failed normal-sale save, NewSale has already run above this line,
                        // so the parent's sale is cleared whether or not the data was stored.
                        JOptionPane.showMessageDialog(this, "Sorry! Data not saved");
                        parent.submitFlag = false;
                        
                        parent.setVisible(true);
                        parent.setWindowFull(graphicsDevice);
                        ((JFrameNormalSale) parent).setCustomFocus();
                        dispose();
                    }

                }  
            } catch (Exception e)
            {
                // Any failure here, such as a parse error or a save error, is only logged; no
                // dialog appears and this window stays open.
                _logger.error(e.getMessage(), e);
            }
        }
        else
        {

            // With a timed-out session nothing is saved; the re-login screen opens and this window
            // closes.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jTextFieldChangeKeyPressed(java.awt.event.KeyEvent evt)
    {

    }

    private void jTextFieldTenderedKeyPressed(java.awt.event.KeyEvent evt)
    {

    }

    private void jTextFieldTotalAmtKeyPressed(java.awt.event.KeyEvent evt)
    {
    }

    /**
     * Returns to the parent frame without saving anything; the parent's sale stays as it was.
     */
    private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
    {
        if ((UserManagement.getInstance().sessionTimedout() == false))
        {            
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            // A JFrameRefund parent is refocused through its own method; any other parent is cast
            // to JFrameNormalSale.
            if (this.parent != null && parent instanceof JFrameRefund)
            {
                ((JFrameRefund) parent).setCustomFocus();;
            }
            else
            {
                ((JFrameNormalSale) parent).setCustomFocus();;
            }
            this.dispose();
        }
        else
        {
            // With a timed-out session this window closes and the re-login screen opens instead of
            // the parent.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
    /**
     * Does nothing when live support is unavailable; otherwise it drops always-on-top and creates
     * a support-type selection object, whose visibility is set to false.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
    	if (Miscellaneous.isLiveSupportAvailable())
		{
			setAlwaysOnTop(false);
			SupportTypeSelection  lSupportTypeSelection = new SupportTypeSelection();
			
			lSupportTypeSelection.setVisible(false);
		}
	
	}
   
    /**
     * Has to be called before OK is pressed to take effect, since OK reads mCouponValue at that
     * moment to choose between the split-tender and single-amount refund save.
     */
    public void setCouponValue(double couponValue)
    {
        mCouponValue = couponValue;
    }
}
