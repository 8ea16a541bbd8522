/*
 * Runs a cash-deposit screen that records money moved to the deposit box while closing the
 * register's bank. The caller passes the expected deposit and the current closing balance through
 * setData(String, double). The cashier fills in remarks with an on-screen keyboard and the amount
 * with a number pad. Save validates the input, saves a deposit transaction (type 5) and, only if
 * that succeeds, a bank-close transaction (type 2), printing a receipt for each. An amount that
 * differs from the expected one needs a second Save, plus supervisor confirmation for role "9".
 * Cancel and Back return to the parent frame, and an expired session sends the user to the login
 * screen instead.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameDepositBox extends JFrameParent
{

  private static final long serialVersionUID = 7403716010372922737L;
  /**
   * Frame that Cancel and Back show again; its submitFlag is cleared whenever this screen closes
   * normally.
   */
  private JFrameParent parent = null;
  /**
   * Frame that is made visible after Save has finished its work.
   */
  private JFrameParent menuMngtFrame = null;
  private JFrameKeyboard jFrameKeyboard = null;
  private String strClear = "";
  private AccountTransactions accountTransactionsObj = null;
  /**
   * Closing balance passed in through setData; closingAmt is derived from it.
   */
  private double actualClosingBalance = 0;
  /**
   * Expected deposit passed in through setData; Save compares the typed amount against it to
   * detect a mismatch.
   */
  private double depositAmt = 0;
  /**
   * Balance left after the expected deposit; it becomes the amount of the bank-close record. For
   * example, balance 500 and deposit 200 give 300.
   */
  private double closingAmt = 0;
  /**
   * Set by the first Save whose amount differs from depositAmt and never cleared, so later
   * mismatched Saves on this frame go ahead.
   */
  boolean reCheck = false;
  /**
   * Lets role "9" skip the supervisor prompt on a mismatched amount; Save resets it to false once
   * it completes.
   */
  boolean saAccessFlag = false;
  public static final Logger _logger = LoggerFactory.getLogger(JFrameDepositBox.class);

  /**
   * Builds the components before creating the keyboard and loading data. It then replaces the
   * content pane with the deposit panel wrapped in a background image.
   */
  public JFrameDepositBox(JFrameParent menuMngtObj, JFrameParent parentObj, GraphicsDevice graphicsDevice)
  {
    this.parent = parentObj;
    this.menuMngtFrame = menuMngtObj;
    initComponents();
    _logger.debug("Frame Settings");
    parent = parentObj;
    this.jFrameKeyboard = new JFrameKeyboard(this);
    setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
    setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
    accountTransactionsObj = new AccountTransactions();
    formLoad();
    setWindowFull(graphicsDevice);
    setContentPane(wrapInBackgroundImage(this.jPanelDepositeBox, new ImageIcon("res/images/add_item_back.jpg")));
  }

  /**
   * Puts focus on the remarks field; any exception is logged and not rethrown.
   */
  public void formLoad()
  {
    try
    {
      jTextFieldRemarks.requestFocus();
    }
    catch (Exception e)
    {
      _logger.error(e.getMessage(), e);
    }
  }

  public void setSAAccessFlag(boolean pFlag)
  {
    saAccessFlag = pFlag;
  }

  /**
   * Fills the amount field and derives closingAmt. For "200" with balance 500, depositAmt is 200
   * and closingAmt is 300. If the string does not parse, the field text and actualClosingBalance
   * are still set, but depositAmt and closingAmt keep their earlier values.
   */
  public void setData(String pDeposingAmount, double pCurrentClosingBal)
  {
    try
    {
      jTextFieldAmount.setText(pDeposingAmount);
      actualClosingBalance = pCurrentClosingBal;
      depositAmt = Double.parseDouble(pDeposingAmount);
      closingAmt = actualClosingBalance - depositAmt;
    }
    catch (Exception e)
    {
      _logger.error(e.getMessage(), e);
    }
  }

  /**
   * Lays out every component with absolute bounds inside a 1024x768 panel, because the null layout
   * does no positioning itself.
   */
  private void initComponents()
  {

    jPanelDepositeBox = new javax.swing.JPanel();
    jLabelRemarks = new javax.swing.JLabel();
    jLabelNote = new javax.swing.JLabel();
    jTextFieldRemarks = new javax.swing.JTextField();
    jLabelAmount = new javax.swing.JLabel();
    jTextFieldAmount = new javax.swing.JTextField();
    jButtonSave = new javax.swing.JButton();
    jButtonCancel = new javax.swing.JButton();
    jButtonExit = new javax.swing.JButton();
    jButtonLogo = new javax.swing.JButton();
    jButtonSupport = new JButton();

    getContentPane().setLayout(null);

    // The window's close button does nothing, so leaving the screen goes through Cancel, Back or
    // Save.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("[POS] Cash Deposit");
    setResizable(false);
    jPanelDepositeBox.setLayout(null);

    jPanelDepositeBox.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
    jLabelNote.setFont(new Font("Arial", 1, 14)); // NOI18N
    jLabelNote.setText("Note: This amount will be added in Deposit Box.");
    jPanelDepositeBox.add(jLabelNote);
    jLabelNote.setBounds(350, 370, 400, 18);

    jLabelRemarks.setFont(new Font("Arial", 1, 12));
    jLabelRemarks.setText("Deposit Remarks:");
    jPanelDepositeBox.add(jLabelRemarks);
    jLabelRemarks.setBounds(330, 420, 120, 15);

    jTextFieldRemarks.setFont(new Font("Arial", 1, 12)); // NOI18N
    jTextFieldRemarks.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(java.awt.event.KeyEvent evt)
      {
        jTextFieldRemarksKeyPressed(evt);
      }
    });
    jTextFieldRemarks.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        jTextFieldRemarksMouseClicked(evt);
      }
    });
    jPanelDepositeBox.add(jTextFieldRemarks);
    jTextFieldRemarks.setBounds(460, 420, 240, 20);

    jLabelAmount.setFont(new Font("Arial", 1, 12)); // NOI18N
    jLabelAmount.setText("Amount:");
    jPanelDepositeBox.add(jLabelAmount);
    jLabelAmount.setBounds(380, 480, 47, 15);

    jTextFieldAmount.setFont(new Font("Arial", 1, 12)); // NOI18N
    jTextFieldAmount.addKeyListener(new java.awt.event.KeyAdapter()
    {
      public void keyPressed(java.awt.event.KeyEvent evt)
      {
        jTextFieldAmountKeyPressed(evt);
      }
    });
    jTextFieldAmount.addMouseListener(new java.awt.event.MouseAdapter()
    {
      public void mouseClicked(java.awt.event.MouseEvent evt)
      {
        jTextFieldAmountMouseClicked(evt);
      }
    });
    jPanelDepositeBox.add(jTextFieldAmount);
    jTextFieldAmount.setBounds(460, 480, 240, 20);

    ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
    jButtonSave.setIcon(SaveIcon);
    jButtonSave.setFont(new Font("Arial", 1, 14)); // NOI18N
    jButtonSave.setMnemonic('S');
    jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jButtonSave.setBorderPainted(false);
    jButtonSave.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButtonSaveActionPerformed(evt);
      }
    });
    jPanelDepositeBox.add(jButtonSave);
    jButtonSave.setBounds(689, 687, 105, 57);

    ImageIcon CancelIcon = new ImageIcon("res/images/cancel_with_okbut_but.jpg");
    jButtonCancel.setIcon(CancelIcon);
    jButtonCancel.setFont(new Font("Arial", 1, 14)); // NOI18N
    jButtonCancel.setMnemonic('C');
    jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jButtonCancel.setBorderPainted(false);
    jButtonCancel.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButtonCancelActionPerformed(evt);
      }
    });
    jPanelDepositeBox.add(jButtonCancel);
    jButtonCancel.setBounds(507, 687, 105, 57);

    ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
    jButtonExit.setIcon(ExitIcon);
    jButtonExit.setFont(new Font("Arial", 1, 14)); // NOI18N
    jButtonExit.setMnemonic('X');
    jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    jButtonExit.setBorderPainted(false);
    jButtonExit.addActionListener(new java.awt.event.ActionListener()
    {
      @Override
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButtonExitActionPerformed(evt);
      }
    });
    jPanelDepositeBox.add(jButtonExit);
    jButtonExit.setBounds(887, 537, 97, 94);

	ImageIcon supportIcon = null;
	// The support icon is chosen once, when the frame is built, so a later change in availability
	// does not update it.
	if (Miscellaneous.isLiveSupportAvailable()) // change icon based based on
	// availability of the live support
	{
		supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
	}
	else
	{
		supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
	}

    
	jButtonSupport.setIcon(supportIcon);
	jButtonSupport.setFont(new Font("Arial", 1, 18));
	jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
	jButtonSupport.addActionListener(new ActionListener()
	{
		public void actionPerformed(java.awt.event.ActionEvent evt)
		{
			jButtonjButtonSupportActionPerformed(evt);
		}
	});
	jPanelDepositeBox.add(jButtonSupport);
	jButtonSupport.setBounds(804, 676, 60, 60);
    
    ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
    if (logoIcon != null)
    {
      jButtonLogo.setIcon(logoIcon);
    }
    jButtonLogo.setBorderPainted(false);
    jPanelDepositeBox.add(jButtonLogo);
    jButtonLogo.setBounds(93, 83, 110, 110);

    getContentPane().add(jPanelDepositeBox);
    jPanelDepositeBox.setBounds(0, 0, 1024, 768);

    // Binds the function-key actions to the deposit panel before pack() sizes the frame.
    FunctionKeySetting.setActions(jPanelDepositeBox, this, graphicsDevice);
    pack();
  }

  /**
   * Each click opens a new number pad tied to the amount field.
   */
  private void jTextFieldAmountMouseClicked(java.awt.event.MouseEvent evt)
  {
    JFrameNumberPad jFrameNumberPad = new JFrameNumberPad(this);
    jFrameNumberPad._setData(jTextFieldAmount);
    jFrameNumberPad.setVisible(true);
  }

  /**
   * Reuses the single keyboard instance created in the constructor, through setData(JTextField).
   */
  private void jTextFieldRemarksMouseClicked(java.awt.event.MouseEvent evt)
  {
    setData(jTextFieldRemarks);
  }

  /**
   * With a live session, clears the parent's submitFlag, shows the parent full-screen and closes
   * this frame. Otherwise it opens the re-login screen and closes this frame.
   */
  private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt)
  {

    if (!UserManagement.getInstance().sessionTimedout())
    {
      ((JFrameParent) parent).submitFlag = false;
      parent.setVisible(true);
      parent.setWindowFull(graphicsDevice);
      dispose();
    }
    else
    {
      UserManagement.getInstance().reLoginScreen();
      dispose();
    }
  }

  /**
   * Collects every validation message first and shows them in one dialog. Only if there are none
   * does it continue to the mismatch check and the two saves.
   */
  private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt)
  {
    PrintReportString pt = new PrintReportString();
    double lEnteredValue = 0;
    GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
    String currency = generalSettingsTbHandler.fetchCurrency();

    if (!UserManagement.getInstance().sessionTimedout())
    {
      boolean blnResult = true;
      ArrayList msg = new ArrayList(0);
      CashBalance cbObj = new CashBalance();
      UserManagement usrMgt = UserManagement.getInstance();
      double cashBalance = 0.0;
      try
      {
        // Any failure while reading the closing balance is only logged and does not stop the save.
        ArrayList aList = cbObj.getCloseBalance();

        if (aList != null)
        {
          cbObj = (CashBalance) aList.get(0);
          cashBalance = Double.parseDouble(cbObj.getClosingBalance());
        }

      }

      catch (Exception e)
      {
          _logger.error("JFRAME CASH DEPOSITE Exception getclosingbalance  ", e);
      }

      try
      {
        // The Float parse serves only as a format check. An empty or non-numeric amount adds the
        // invalid-deposit message, and other exceptions are just logged.
        new Float(jTextFieldAmount.getText());
      }
      catch (NumberFormatException excp)
      {
        _logger.error(excp.getMessage(), excp);
        msg.add(ConstantMessages.INVALID_CASH_DEPOSIT);
      }
      catch (Exception e)
      {
          _logger.error("JFRAME CASH DEPOSITE number format exception  ", e);
      }

      try
      {
        // Remarks must be non-blank and at most 255 characters. Null remarks add both messages.
        if (jTextFieldRemarks.getText() == null || jTextFieldRemarks.getText().trim().equals(""))
        {
          msg.add(ConstantMessages.ENTER_REMARKS);
        }
        if (jTextFieldRemarks.getText() == null || jTextFieldRemarks.getText().length() > 255)
        {
          msg.add(ConstantMessages.MAX_REMARKS_CHARACTERS);
        }

        // Amount checks run only when no message has been collected yet. "0" adds "Please Enter
        // Amount". "-5" passes the non-zero test but fails the positive test and adds
        // AMOUNT_LESS_THAN_ZERO.
        if (msg.isEmpty())
        {
          if (jTextFieldAmount.getText() != null && !jTextFieldAmount.getText().trim().equals("") && Double.parseDouble(jTextFieldAmount.getText()) != 0)
          {
            if (jTextFieldAmount.getText() != null && !jTextFieldAmount.getText().trim().equals("") && !(Double.parseDouble(jTextFieldAmount.getText()) <= 0))
            {
              try
              {
                lEnteredValue = Double.parseDouble(jTextFieldAmount.getText());
              }
              catch (Exception lExp)
              {
                lEnteredValue = 0;
                _logger.error(lExp.getMessage(), lExp);
              }
            }
            else
            {
              msg.add(ConstantMessages.AMOUNT_LESS_THAN_ZERO);
            }
          }
          else
          {
            msg.add("Please Enter Amount");
          }
        }

        // Returning here means nothing is saved and the frame stays open for correction.
        if (!msg.isEmpty())
        {
          JOptionPane.showMessageDialog(this, (Object[]) msg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
          return;
        }

        // Example: expected 200, entered 180. The first Save only warns and sets reCheck. The
        // second Save, for role "9" without saAccessFlag, opens supervisor confirmation with code
        // 18 and returns. Otherwise the save proceeds with 180.
        if (lEnteredValue != depositAmt)
        {
          if (!reCheck)
          {
            reCheck = true;
            JOptionPane.showMessageDialog(this, "Please recheck the total. The next time it will pick the entered amount.");
            return;
          }
          else
          {
            if (UserManagement.getInstance().getRoleID().equalsIgnoreCase("9") && !saAccessFlag)
            {
              ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 18);
              csa.setVisible(true);
              return;
            }
          }
        }

        UserManagement userMgt = null;
        userMgt = UserManagement.getInstance();

        // Builds the deposit record: type 5, pay mode 1, an empty date and customer, the typed
        // remarks and the entered amount.
        accountTransactionsObj.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
        accountTransactionsObj.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
        accountTransactionsObj.setTransactionType(Integer.parseInt("5"));
        accountTransactionsObj.setTransactionDate("");
        accountTransactionsObj.setRemarks(jTextFieldRemarks.getText());
        accountTransactionsObj.setCustomerID("");// we are not keeping customer here
        accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
        accountTransactionsObj.setAmount(lEnteredValue);
        // saving data now
        blnResult = accountTransactionsObj.save();

        // When the deposit save fails, no close record is written, but the frame still closes
        // below.
        if (!blnResult)
        {
          JOptionPane.showMessageDialog(this, (Object[]) msg.toArray(), "[POS System] Error On Saving Deposit Data. Failed to Close Bank", JOptionPane.ERROR_MESSAGE);
        }
        else
        {

          // Prints the deposit receipt, then starts a fresh AccountTransactions so no deposit
          // fields carry over into the close record.
          pt.printText(accountTransactionsObj.PrintRcpt(false, ""));
          accountTransactionsObj = new AccountTransactions();

          // The close amount comes from the expected deposit, not the typed amount. With balance
          // 500, expected 200 and entered 180, the close record is for 300.
          accountTransactionsObj.setAmount(closingAmt);// for new cash close amount
          accountTransactionsObj.setTransactionDate("");
          accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
          accountTransactionsObj.setRemarks("");
          accountTransactionsObj.setCustomerID("");
          accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
          accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
          accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
          boolean _result = accountTransactionsObj.save();
          if (_result)
          {
            // and now printing the actual bank close report
            pt.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(false, ""), false);
            JOptionPane.showMessageDialog(this, "Bank Closed Successfully ");
            // On a mismatch after a successful close, a message is built with the difference.
            // Entered 180 against expected 200 gives "lesser ... by" followed by the currency and
            // 20.0.
            if (lEnteredValue != depositAmt)
            {
              StringBuffer lBuffer = new StringBuffer();
              lBuffer.append("Bank Close Mail");
              lBuffer.append("\n\n\n");
              lBuffer.append("Closing Balance is not matching to closed Amount.");
              lBuffer.append("\n\n");
              if (lEnteredValue < depositAmt)
              {
                lBuffer.append("The Closing Balance is lesser than Closed Amount by: ");
                lBuffer.append(currency);
                lBuffer.append((depositAmt - lEnteredValue));
              }
              else
              {
                lBuffer.append("The Closing Balance is greater than Closed Amount by: ");
                lBuffer.append(currency);
                lBuffer.append((lEnteredValue - depositAmt));
              }
              // Sends the mismatch text through the Communicator singleton, addressed with this
              // register's ID.
              Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, lBuffer.toString());
            }
          }
          else
          {
            JOptionPane.showMessageDialog(this, "Failed to Close Bank.");
          }
        }
        ((JFrameParent) parent).submitFlag = false;
        this.dispose();
        saAccessFlag = false;
        menuMngtFrame.setVisible(true);

      }
      catch (Exception e)
      {
          _logger.error("JFRAME CASH DEPOSITE Exception  ", e);
      }
    }
    else
    {
      // An expired session skips validation and saving entirely.
      UserManagement.getInstance().reLoginScreen();
      this.dispose();
    }
  }

  private void jTextFieldRemarksKeyPressed(java.awt.event.KeyEvent evt)
  {

  }

  private void jTextFieldAmountKeyPressed(java.awt.event.KeyEvent evt)
  {

  }

  /**
   * Behaves the same as Cancel.
   */
  private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt)
  {
    if (!UserManagement.getInstance().sessionTimedout())
    {
      ((JFrameParent) parent).submitFlag = false;
      parent.setVisible(true);
      parent.setWindowFull(graphicsDevice);
      this.dispose();
    }
    else
    {
      UserManagement.getInstance().reLoginScreen();
      this.dispose();
    }
  }
  
  /**
   * Acts only when live support is available: it turns off always-on-top and constructs a
   * SupportTypeSelection. Otherwise the click does nothing.
   */
  private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {

		if (Miscellaneous.isLiveSupportAvailable()) // if live support is enabled
		{
			// disabling the always on top
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}

	}

  /**
   * Places the shared keyboard at this frame's top-left corner and shows it for the given field.
   */
  public void setData(JTextField field)
  {
    jFrameKeyboard._setData(field);
    jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
    jFrameKeyboard.setVisible(true);
  }

  /**
   * Created in initComponents and placed on jPanelDepositeBox.
   */
  private javax.swing.JButton jButtonCancel;
  private javax.swing.JButton jButtonExit;
  private javax.swing.JButton jButtonLogo;
  private javax.swing.JButton jButtonSupport;
  private javax.swing.JButton jButtonSave;
  private javax.swing.JLabel jLabelAmount;
  private javax.swing.JLabel jLabelRemarks;
  private javax.swing.JLabel jLabelNote;
  private javax.swing.JPanel jPanelDepositeBox;
  private javax.swing.JTextField jTextFieldAmount;
  private javax.swing.JTextField jTextFieldRemarks;

}
