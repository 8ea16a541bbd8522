/*
 * A full-screen Swing window where the cashier settles a sale, exchange or refund, or one
 * store-credit leg of a split tender, by entering the tendered amount: by typing, through a number
 * pad, or by clicking coin and note buttons that add to it. The caller builds it with its parent
 * screen and fills the total through _setData or _setDataCheck. Before OK is pressed it may also
 * turn on credit-pay mode, a coupon value or split-tender mode. OK checks the user session first.
 * It then either appends a store-credit entry to the JFrameMultiSplitTender held in prevParent and
 * returns, or it validates the tendered amount, works out change, hands the save to the parent and
 * reshows the parent. Credit-pay mode, the change text, the split-tender flag and the reference
 * number are public static fields, so they carry across instances and are open to other code.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrinter;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CommonProcessDialog;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;
import com.obvenia.utilities.rounding;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

	/**
	 * All widgets are placed with absolute bounds inside jPanel1. It relies on JFrameParent for
	 * graphicsDevice, submitFlag, setWindowFull, wrapInBackgroundImage and disposeFrame.
	 */
	public class JFrameCashSale extends JFrameParent {

		private static final long serialVersionUID = 7403716010372922735L;

		private static final Logger _logger = LoggerFactory.getLogger(JFrameCashSale.class);

		/**
		 * The screen that opened this one and that receives the save. The OK and Cancel flows test
		 * it with instanceof against JFrameRefund and JFrameExchangeSale, and otherwise cast it to
		 * JFrameNormalSale.
		 */
		JFrameParent parent = null;
		/**
		 * Only read when fromSplitTender is set, and then always cast to JFrameMultiSplitTender.
		 */
		JFrameParent prevParent = null;
		/**
		 * Created on the first click into the tendered field and reused on every later click.
		 */
		JFrame jFrameNumberPad = null;
		/**
		 * Loaded with transaction settings by the parent-taking constructors, only so the rounding
		 * setting can be read from it.
		 */
		private Store storeObj=null;
		/**
		 * Rounding setting from the store, passed with every amount to df.round. It stays 0 under
		 * the graphics-device-only constructor, which never reads the store.
		 */
		int rounding_2=0;
		rounding df=new rounding();
		/**
		 * Set through setCouponValue. Any value above 0.0 makes OK save a two-entry split instead
		 * of a single payment.
		 */
		double mCouponValue = 0.0;
		/**
		 * Starts at -1 and is set only by the four-argument constructor. It is passed to the
		 * exchange save, and the value 2 triggers deleting the exchange reference number when that
		 * save fails.
		 */
		int typeOfSale=-1;
		/**
		 * In refund mode the total arrives negative, tendered starts at 0.00 and the change field
		 * shows the total without its sign.
		 */
		boolean refundFlag=false;

		/**
		 * Taken from the parent at the end of initComponents. Every pole message in this class is
		 * built around it.
		 */
		CustomerPoleDisplay cp = null;
		/**
		 * Static, so a value set through _setDataForCreditPayMode on one instance is still seen by
		 * the next instance's constructor until it is changed.
		 */
		public static boolean isCreditPaymode=false;
		/**
		 * Static text of the change worked out in the split-tender branch, made by string
		 * concatenation of a double, so 2.5 becomes "2.5".
		 */
		public static String changeAmt="";
		/**
		 * Static flag set through _setFromSplitTender. It picks both the OK and the Cancel path
		 * and keeps its value for later instances until it is set again.
		 */
		public static boolean fromSplitTender = false;
		/**
		 * Static copy of the reference transaction text. The split-tender branch and credit-pay
		 * exchange saves write it.
		 */
		public static String referenceNumber;

		/**
		 * Set default format for all decimal numbers.
		 */
		private DecimalFormat lDF = new DecimalFormat( "#########0.00" );

		/**
		 * Builds the window without a parent and without store settings, so parent stays null and
		 * rounding_2 stays 0.
		 */
		public JFrameCashSale(final java.awt.GraphicsDevice graphicsDevice) {

			initComponents();
			setWindowFull(graphicsDevice);
			jTextFieldTendered.requestFocus();
		}

		/**
		 * Loads store settings before initComponents so rounding_2 is ready. setContentPane then
		 * replaces the content pane that initComponents filled with a background-image wrapper
		 * around jPanel1.
		 */
		public JFrameCashSale(JFrameParent parentObj, final java.awt.GraphicsDevice graphicsDevice) {

			parent = parentObj;
			storeObj= new Store();
			storeObj.getTransactionSettings();
			rounding_2=storeObj.getRounding();
			initComponents();
			setWindowFull(graphicsDevice);
			setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/cash_sale_back_n.jpg")));
			jTextFieldTendered.requestFocus();
			getLogger().debug("POS Transaction");
		}
		/**
		 * Reads the static isCreditPaymode before any setter on this instance can run, so the
		 * reference field's visibility here reflects the last value set on any instance.
		 * setdisable reapplies the rule after the mode changes. The window is placed at the
		 * parent's top-left corner.
		 */
		public JFrameCashSale(JFrameParent parentObj, final java.awt.GraphicsDevice graphicsDevice, int lTypeOfSale, boolean lRefundFlag) {
			getLogger().debug("Loading cash sale screen");
			parent = parentObj;
			refundFlag = lRefundFlag;
			typeOfSale = lTypeOfSale;
			storeObj= new Store();
			storeObj.getTransactionSettings();
			rounding_2=storeObj.getRounding();
			initComponents();
			if(isCreditPaymode) {
				jTextFieldReferenceTrans.setVisible(true);
				jLabelReferenceTransaction.setVisible(true);
			}
			else {
				jTextFieldReferenceTrans.setVisible(false);
				jLabelReferenceTransaction.setVisible(false);
			}
			setWindowFull(graphicsDevice);
			setLocation(parentObj.getBounds().x, parentObj.getBounds().y);

			setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/cash_sale_back_n.jpg")));
			jTextFieldTendered.requestFocus();
			getLogger().debug("POS Transaction");
		}


		/**
		 * @return the _logger
		 */
		public static Logger getLogger() {
			return _logger;
		}
		/**
		 * Credit Pay implementation
		 */
		public void _setDataForCreditPayMode(boolean storeCreditFlg){
			// Sets only the static mode flag and the heading text. The reference field is not
			// shown or hidden until setdisable runs.
			isCreditPaymode=storeCreditFlg;
			jLabelCashSale.setText("CREDIT PAY");
		}

		public void _setPrevParent(JFrameParent prevParent) {
			this.prevParent = prevParent;
		}

		/**
		 * Writes the static field, so it affects every instance of this screen, not just this one.
		 */
		public void _setFromSplitTender(boolean fromSplitTender) {
			JFrameCashSale.fromSplitTender = fromSplitTender;
		}

		/**
		 * Shows the reference transaction field only in credit pay mode.
		 */
		public void setdisable()
		{

			// Same visibility rule as the four-argument constructor, to be reapplied after
			// _setDataForCreditPayMode changes the static flag.
			if(isCreditPaymode){

				jTextFieldReferenceTrans.setVisible(true);
				jLabelReferenceTransaction.setVisible(true);
			}
			else
			{
				jTextFieldReferenceTrans.setVisible(false);
				jLabelReferenceTransaction.setVisible(false);
			}
		}

		/**
		 * Fills the three amount fields from the total text. For a sale, tendered starts equal to
		 * the total and change at 0.00. For a refund of "-12.50", tendered becomes 0.00 and change
		 * shows "12.50".
		 */
		public void _setData(String strAmount)
		{
			jTextFieldTotalAmt.setText(strAmount);
			if(refundFlag){
				jTextFieldTendered.setText("0.00");
				// Drops the first character whenever a minus sign appears anywhere in the text, so
				// it expects the sign to lead.
				if(strAmount!=null && strAmount.trim().length()>0 && strAmount.indexOf("-")!=-1)
					strAmount=strAmount.substring(1);
				jTextFieldChange.setText(strAmount);
			}
			else{
				jTextFieldTendered.setText(strAmount);
				jTextFieldChange.setText("0.00");
			}
			jTextFieldTotalAmt.validate();
			jTextFieldTendered.validate();
		}

		/**
		 * With statusCheck true, only a refund changes the fields, the same way _setData does.
		 * With statusCheck false, a negative amount such as "-8.00" is stripped to "8.00" and
		 * written to both tendered and total. In both branches change ends at 0.00 when the amount
		 * is not negative.
		 */
		public void _setDataCheck(String strAmount,boolean statusCheck)
		{
			if(statusCheck){
				if(refundFlag){
					jTextFieldTotalAmt.setText(strAmount);
					jTextFieldTendered.setText("0.00");
					if(strAmount!=null && strAmount.trim().length()>0 && strAmount.indexOf("-")!=-1)
						strAmount=strAmount.substring(1);
					jTextFieldChange.setText(strAmount);
				}
			}
			else{
				// A non-negative amount leaves tendered and total as they were; only the change
				// field is reset below.
				if(strAmount.indexOf("-")!=-1){
					strAmount=strAmount.substring(1);
					jTextFieldTendered.setText(strAmount);
					jTextFieldTotalAmt.setText(strAmount);
				}
				jTextFieldChange.setText("0.00");
			}
			jTextFieldTotalAmt.validate();
			jTextFieldTendered.validate();
		}

		private void initComponents() {//GEN-BEGIN:initComponents
			// A null currency from the settings table becomes an empty string, so the currency
			// labels and the 5 button text show nothing instead of null.
			String currency = null;
			GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
			currency = generalSettingsTbHandler.fetchCurrency();
			if(currency==null){
				currency="";
			}

			jPanel1 = new JPanel();

			JLabelamountCurrency = new javax.swing.JLabel();
			JLabelTenderCurrency = new javax.swing.JLabel();
			JLabelChangeCurrency = new javax.swing.JLabel();

			jLabelCashSale = new javax.swing.JLabel();
			jLabelReferenceTransaction = new javax.swing.JLabel();
			jButtonOk = new javax.swing.JButton();
			jButtonCancel = new javax.swing.JButton();
			jTextFieldTotalAmt = new javax.swing.JTextField();
			jLabelSetupFile1 = new javax.swing.JLabel();
			jLabelSetupFile2 = new javax.swing.JLabel();
			jLabelSetupFile3 = new javax.swing.JLabel();
			jTextFieldTendered = new javax.swing.JTextField();
			jTextFieldChange = new javax.swing.JTextField();
			jTextFieldReferenceTrans = new javax.swing.JTextField();

			jButtonLogo = new javax.swing.JButton();
			jButtonDenomination001=new javax.swing.JButton();
			jButtonDenomination010=new javax.swing.JButton();
			jButtonDenomination005=new javax.swing.JButton();
			jButtonDenomination025=new javax.swing.JButton();
			jButtonDenomination1=new javax.swing.JButton();
			jButtonDenomination5=new javax.swing.JButton();
			jButtonDenomination10=new javax.swing.JButton();
			jButtonDenomination20=new javax.swing.JButton();
			jButtonDenomination50=new javax.swing.JButton();
			jButtonDenomination100=new javax.swing.JButton();
			jButtonReset=new javax.swing.JButton();

			// Closing from the window frame is ignored. The screen goes away only through OK,
			// Cancel or a timed-out session.
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			setTitle("[POS] Cash Sale");
			setResizable(false);
			// Null layouts are used throughout, so each component's position and size come only
			// from its setBounds call.
			getContentPane().setLayout(null);

			jPanel1.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jPanel1.setPreferredSize(new java.awt.Dimension(100, 100));
			jPanel1.setLayout(null);

			jLabelCashSale.setFont(new java.awt.Font("Arial", 1, 18));
			jLabelCashSale.setText("Cash Sale");
			jPanel1.add(jLabelCashSale);
			jLabelCashSale.setBounds(530, 200, 180, 22);

			ImageIcon OkIcon=new ImageIcon("res/images/ok_but.jpg");
			jButtonOk.setIcon(OkIcon);
			jButtonOk.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonOk.setMnemonic('5');
			jButtonOk.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonOk.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonOkActionPerformed(evt);
				}
			});

			jPanel1.add(jButtonOk);
			jButtonOk.setBounds(507, 691, 105, 48);

			ImageIcon CancelIcon=new ImageIcon("res/images/cancel_with_okbut_but.jpg");
			jButtonCancel.setIcon(CancelIcon);
			jButtonCancel.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonCancel.setMnemonic('5');
			jButtonCancel.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jButtonCancelActionPerformed(evt);
				}
			});

			jPanel1.add(jButtonCancel);
			jButtonCancel.setBounds(689, 691, 105, 48);

			JLabelamountCurrency.setFont(new java.awt.Font("Arial", 0, 18));
			JLabelamountCurrency.setText(currency);
			jPanel1.add(JLabelamountCurrency);
			JLabelamountCurrency.setBounds(460, 325, 40, 22);

			jTextFieldTotalAmt.setEditable(false);
			jTextFieldTotalAmt.setFont(new java.awt.Font("Arial", 1, 14));
			jTextFieldTotalAmt.setText("0.00");
			jTextFieldTotalAmt.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyPressed(java.awt.event.KeyEvent evt) {
					jTextFieldTotalAmtKeyPressed(evt);
				}
			});

			jPanel1.add(jTextFieldTotalAmt);
			jTextFieldTotalAmt.setBounds(500, 325, 140, 22);

			ImageIcon DenominationIcon=new ImageIcon("res/images/01c.png");

			jButtonDenomination001.setIcon(DenominationIcon);
			jButtonDenomination001.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonDenomination001.setMnemonic('5');
			// The tooltip text is also the amount that calculateAmount adds, so changing a
			// button's tooltip changes what the button is worth.
			jButtonDenomination001.setToolTipText("0.01");
			jButtonDenomination001.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination001.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination001.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination001);
			jButtonDenomination001.setBounds(380, 480, 74, 74);

			DenominationIcon=new ImageIcon("res/images/05c.png");

			jButtonDenomination005.setIcon(DenominationIcon);
			jButtonDenomination005.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonDenomination005.setMnemonic('5');
			jButtonDenomination005.setToolTipText("0.05");
			jButtonDenomination005.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination005.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination005.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination005);
			jButtonDenomination005.setBounds(470, 480, 74, 74);

			DenominationIcon=new ImageIcon("res/images/10c.png");

			jButtonDenomination010.setIcon(DenominationIcon);
			jButtonDenomination010.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonDenomination010.setMnemonic('5');
			jButtonDenomination010.setToolTipText("0.10");
			jButtonDenomination010.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination010.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination010.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination010);
			jButtonDenomination010.setBounds(560, 480, 74, 74);

			DenominationIcon=new ImageIcon("res/images/25c.png");

			jButtonDenomination025.setIcon(DenominationIcon);
			jButtonDenomination025.setFont(new java.awt.Font("Arial", 1, 14));
			jButtonDenomination025.setMnemonic('5');
			jButtonDenomination025.setToolTipText("0.25");
			jButtonDenomination025.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination025.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination025.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination025);
			jButtonDenomination025.setBounds(650, 480, 74, 74);

			DenominationIcon=new ImageIcon("res/images/1d.png");

			jButtonDenomination1.setIcon(DenominationIcon);
			jButtonDenomination1.setToolTipText("1");
			jButtonDenomination1.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination1.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination1.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination1);
			jButtonDenomination1.setBounds(260, 580, 85, 70);

			DenominationIcon=new ImageIcon("res/images/5d.png");

			jButtonDenomination5.setIcon(DenominationIcon);
			// Only the 5 button also shows the currency and its value as text next to its icon.
			jButtonDenomination5.setText(currency+"5");
			jButtonDenomination5.setToolTipText("5");
			jButtonDenomination5.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination5.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination5.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination5);
			jButtonDenomination5.setBounds(367, 580, 80, 70);

			DenominationIcon=new ImageIcon("res/images/10d.png");

			jButtonDenomination10.setIcon(DenominationIcon);
			jButtonDenomination10.setToolTipText("10");
			jButtonDenomination10.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination10.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination10.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination10);
			jButtonDenomination10.setBounds(474, 580, 85, 70);

			DenominationIcon=new ImageIcon("res/images/20d.png");

			jButtonDenomination20.setIcon(DenominationIcon);
			jButtonDenomination20.setToolTipText("20");
			jButtonDenomination20.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination20.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination20.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination20);
			jButtonDenomination20.setBounds(581, 580, 85, 70);

			DenominationIcon=new ImageIcon("res/images/50d.png");

			jButtonDenomination50.setIcon(DenominationIcon);
			jButtonDenomination50.setToolTipText("50");
			jButtonDenomination50.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination50.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination50.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination50);
			jButtonDenomination50.setBounds(688, 580, 85, 70);

			DenominationIcon=new ImageIcon("res/images/100d.png");

			jButtonDenomination100.setIcon(DenominationIcon);
			jButtonDenomination100.setToolTipText("100");
			jButtonDenomination100.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonDenomination100.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					calculateAmount(jButtonDenomination100.getToolTipText());					
				}
			});
			jPanel1.add(jButtonDenomination100);
			jButtonDenomination100.setBounds(790, 580, 85, 70);

			DenominationIcon=new ImageIcon("res/images/reset_but.png");

			jButtonReset.setIcon(DenominationIcon);
			jButtonReset.setToolTipText("Reset");
			jButtonReset.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
			jButtonReset.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {					
					// Reset puts tendered back to the total for a sale, or to 0.0 for a refund. It
					// sets resetFlag so the next denomination click replaces the field instead of
					// adding to it.
					if(!refundFlag) {
						jTextFieldTendered.setText(jTextFieldTotalAmt.getText());
						resetFlag=true;
					}
					else {
						jTextFieldTendered.setText("0.0");
						resetFlag=true;
					}

				}
			});
			jPanel1.add(jButtonReset);
			jButtonReset.setBounds(880, 500, 90, 45);

			jLabelSetupFile1.setFont(new java.awt.Font("Arial", 0, 18));
			jLabelSetupFile1.setText("Total Amount :");
			jPanel1.add(jLabelSetupFile1);
			jLabelSetupFile1.setBounds(280, 325, 190, 22);

			jLabelSetupFile2.setFont(new java.awt.Font("Arial", 0, 18));
			jLabelSetupFile2.setText("Tendered :");
			jPanel1.add(jLabelSetupFile2);
			jLabelSetupFile2.setBounds(280, 365, 180, 22);

			jLabelSetupFile3.setFont(new java.awt.Font("Arial", 0, 18));
			jLabelSetupFile3.setText("Change :");
			jPanel1.add(jLabelSetupFile3);
			jLabelSetupFile3.setBounds(280, 405, 160, 22);

			jLabelReferenceTransaction.setFont(new java.awt.Font("Arial", 0, 18));
			jLabelReferenceTransaction.setText("Reference Transaction :");
			jPanel1.add(jLabelReferenceTransaction);
			jLabelReferenceTransaction.setBounds(280, 445, 195, 22);


			JLabelTenderCurrency.setFont(new java.awt.Font("Arial", 0, 18));
			JLabelTenderCurrency.setText(currency);
			jPanel1.add(JLabelTenderCurrency);
			JLabelTenderCurrency.setBounds(460, 365, 40, 22);

			jTextFieldTendered.setFont(new java.awt.Font("Arial", 1, 14));
			jTextFieldTendered.setText("0.00");
			// Of the listeners on the tendered field, Enter presses and mouse clicks do the work:
			// Enter recomputes change and a click opens the number pad.
			jTextFieldTendered.addInputMethodListener(new java.awt.event.InputMethodListener() {
				@Override
				public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
				}
				@Override
				public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
					jTextFieldTenderedInputMethodTextChanged(evt);
				}
			});
			jTextFieldTendered.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyPressed(java.awt.event.KeyEvent evt) {
					jTextFieldTenderedKeyPressed(evt);
				}
				@Override
				public void keyReleased(java.awt.event.KeyEvent evt) {
					jTextFieldTenderedKeyReleased(evt);
				}
			});
			jTextFieldTendered.addMouseListener(new java.awt.event.MouseAdapter() {
				@Override
				public void mouseClicked(java.awt.event.MouseEvent evt) {
					jTextFieldTenderedMouseClicked(evt);
				}
			});

			jPanel1.add(jTextFieldTendered);
			jTextFieldTendered.setBounds(500, 365, 140, 22);

			JLabelChangeCurrency.setFont(new java.awt.Font("Arial", 0, 18));
			JLabelChangeCurrency.setText(currency);
			jPanel1.add(JLabelChangeCurrency);
			JLabelChangeCurrency.setBounds(460, 405, 40, 22);

			// Read-only for the user; only code writes the change value.
			jTextFieldChange.setEditable(false);
			jTextFieldChange.setFont(new java.awt.Font("Arial", 1, 14));
			jTextFieldChange.setText("0.00");
			jTextFieldChange.addActionListener(new java.awt.event.ActionListener() {
				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					jTextFieldChangeActionPerformed(evt);
				}
			});
			jTextFieldChange.addKeyListener(new java.awt.event.KeyAdapter() {
				@Override
				public void keyPressed(java.awt.event.KeyEvent evt) {
					jTextFieldChangeKeyPressed(evt);
				}
			});

			jPanel1.add(jTextFieldChange);
			jTextFieldChange.setBounds(500, 405, 140, 22);

			// Editable reference field whose text the OK flow copies into referenceNumber. Its
			// visibility follows credit-pay mode.
			jTextFieldReferenceTrans.setEditable(true);
			jTextFieldReferenceTrans.setFont(new java.awt.Font("Arial", 1, 14));
			jTextFieldReferenceTrans.setText("");
			jPanel1.add(jTextFieldReferenceTrans);
			jTextFieldReferenceTrans.setBounds(500, 445, 140, 22);

			ImageIcon logoIcon=new ImageIcon("images/MerchantLogo.jpg");
			if(logoIcon!=null)
				jButtonLogo.setIcon(logoIcon);
			jButtonLogo.setBorderPainted(false);
			jPanel1.add(jButtonLogo);
			jButtonLogo.setBounds(100, 83,110, 110);

			getContentPane().add(jPanel1);
			// The panel is shifted 120 pixels left of the frame origin, at a fixed 1024 by 768
			// size.
			jPanel1.setBounds(-120, 0, 1024, 768);

			pack();
			// The pole display handle comes from the parent through a JFrameExchangeSale cast. The
			// tendered handlers and the OK flow all use it.
			cp=((JFrameExchangeSale) parent).getCustomerPoleDisplay();

		}//GEN-END:initComponents
		/**
		 * Starts true so the first denomination click replaces the amount prefilled by _setData
		 * rather than adding to it.
		 */
		private boolean resetFlag=true;
		private javax.swing.JButton jButtonCancel;
		private javax.swing.JButton jButtonLogo;
		private javax.swing.JButton jButtonOk;
		private javax.swing.JLabel jLabelCashSale;
		private javax.swing.JLabel jLabelReferenceTransaction;
		private javax.swing.JLabel jLabelSetupFile1;
		private javax.swing.JLabel jLabelSetupFile2;
		private javax.swing.JLabel jLabelSetupFile3;
		private javax.swing.JPanel jPanel1;
		private javax.swing.JTextField jTextFieldChange;
		private javax.swing.JTextField jTextFieldTendered;
		public javax.swing.JTextField jTextFieldTotalAmt;
		private javax.swing.JTextField jTextFieldReferenceTrans;

		private javax.swing.JButton jButtonDenomination001;
		private javax.swing.JButton jButtonDenomination005;
		private javax.swing.JButton jButtonDenomination010;
		private javax.swing.JButton jButtonDenomination025;
		private javax.swing.JButton jButtonDenomination1;
		private javax.swing.JButton jButtonDenomination5;
		private javax.swing.JButton jButtonDenomination10;
		private javax.swing.JButton jButtonDenomination20;
		private javax.swing.JButton jButtonDenomination50;
		private javax.swing.JButton jButtonDenomination100;
		private javax.swing.JButton jButtonReset;

		private javax.swing.JLabel JLabelamountCurrency;
		private javax.swing.JLabel JLabelTenderCurrency;
		private javax.swing.JLabel JLabelChangeCurrency;
		// End of variables declaration//GEN-END:variables

		public void calculateAmount(String value) {
			// The pattern keeps at most three decimals and drops trailing zeros. So 5.0 + 0.25
			// prints as 5.25, and 0.1 + 0.2 prints as 0.3 instead of 0.30000000000000004.
			DecimalFormat decimalFormat=new DecimalFormat("#.###");
			// After a reset, the button value replaces the field through Double.toString, so
			// clicking 5 shows 5.0. Later clicks add the value to whatever the field holds. A
			// field that does not parse throws NumberFormatException out of the button listener.
			if(resetFlag) {
				Double doubleValue=Double.parseDouble( value);
				jTextFieldTendered.setText(doubleValue.toString());
				resetFlag=false;
			}
			else {
				Double doubleValue=Double.parseDouble(jTextFieldTendered.getText())+Double.parseDouble( value);
				jTextFieldTendered.setText(decimalFormat.format(doubleValue).toString());
			}
		}
		private void jTextFieldTenderedKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTenderedKeyReleased

		}//GEN-LAST:event_jTextFieldTenderedKeyReleased

		private void jTextFieldChangeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldChangeActionPerformed
		}//GEN-LAST:event_jTextFieldChangeActionPerformed

		private void jTextFieldTenderedMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_jTextFieldTenderedMouseClicked
			// The pad is built once and reused. Each click rebinds it to the tendered field and
			// moves it to this window's top-left corner before showing it.
			if(jFrameNumberPad==null)
				jFrameNumberPad = new JFrameNumberPad(this);
			((JFrameNumberPad)jFrameNumberPad)._setData(this.jTextFieldTendered);
			jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
			jFrameNumberPad.setVisible(true);
		}//GEN-LAST:event_jTextFieldTenderedMouseClicked

		/**
		 * Parses total and tendered, then rewrites tendered and change rounded with rounding_2.
		 * When the rounded change is positive, it queues a pole message on the event dispatch
		 * thread. Unparseable input resets tendered to the total and change to 0.00, then shows an
		 * error dialog.
		 */
		private void jTextFieldTenderedFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldTenderedFocusLost

			boolean lResult = false;

			try{
				double dblTotalAmount, dblTenderedAmount;
				dblTotalAmount=Double.parseDouble(jTextFieldTotalAmt.getText().toString());
				dblTenderedAmount=Double.parseDouble(jTextFieldTendered.getText().toString());
				jTextFieldTendered.setText(df.doubleToString(df.round(dblTenderedAmount, rounding_2)));
				jTextFieldChange.setText(df.doubleToString(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)));
				if(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)>0) {
					if(cp.isPolePresent()){
						String tot = jTextFieldTotalAmt.getText();
						int lenTot=tot.length();
						// Texts of seven or more characters are cut to their first seven for the
						// pole line, so 12345.678 becomes 12345.6.
						if(lenTot>=7){
							tot = tot.substring(0,7);
						}
						String change = jTextFieldChange.getText();
						int lenChange=change.length();
						if(lenChange>=7){
							change = change.substring(0,7);
						}
						java.awt.EventQueue.invokeLater(new PoleDevicePrinter(cp, "Amount Due :$"+tot, "Cash","Chng:$"+change));
					}
				}

			}
			catch(Exception ee){
				_logger.error(ee.getMessage(), ee);
				jTextFieldTendered.setText(jTextFieldTotalAmt.getText().toString());
				jTextFieldChange.setText("0.00");
				lResult = true;
			}

			if (lResult) {
				JOptionPane.showMessageDialog(this,"Enter valid amount","[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return;
			}


		}//GEN-LAST:event_jTextFieldTenderedFocusLost

		/**
		 * Same steps as the focus-lost handler, except that total and change go to the pole at
		 * full length. The currency sign is fixed as $ in both handlers.
		 */
		private void jTextFieldTenderedFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_jTextFieldTenderedFocusGained

			boolean lResult = false;

			try{
				double dblTotalAmount, dblTenderedAmount;
				dblTotalAmount=Double.parseDouble(jTextFieldTotalAmt.getText().toString());
				dblTenderedAmount=Double.parseDouble(jTextFieldTendered.getText().toString());
				jTextFieldTendered.setText(df.doubleToString(df.round(dblTenderedAmount, rounding_2)));
				jTextFieldChange.setText(df.doubleToString(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)));
				if(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)>0) {
					if(cp.isPolePresent())
						java.awt.EventQueue.invokeLater(new PoleDevicePrinter(cp, "Amount Due :$"+jTextFieldTotalAmt.getText(), "Cash","Chng:$"+jTextFieldChange.getText()));
				}
			}
			catch(Exception ee){
				_logger.error(ee.getMessage(), ee);
				jTextFieldTendered.setText(jTextFieldTotalAmt.getText().toString());
				jTextFieldChange.setText("0.00");
				lResult = true;
			}

			if (lResult) {
				JOptionPane.showMessageDialog(this,"Enter valid amount","[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				return;
			}

		}//GEN-LAST:event_jTextFieldTenderedFocusGained

		private void jTextFieldTenderedInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
		}

		/**
		 * Credit Pay implementation
		 */
		public void creditPay(){
			// Runs the same OK flow as the button with a null event. jButtonOkActionPerformed
			// never reads its event, so this acts exactly like pressing OK.
			jButtonOkActionPerformed(null);
		}

		/**
		 * The normal sale, exchnage sale and the refund would call this function to save their details.Depending of
		 * their calling screen the control will be shifted to either normal sale, refund sale or the
		 * exchange sale screen once the save operation is successful.If the save operation fails
		 * the control will be shifted back to the respective screens from where they have come.
		 */
		private void jButtonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOkActionPerformed
			_logger.debug("Performaing Cash Sale");
			setAlwaysOnTop(false);

			GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
			// The currency is used below only for the split-tender pole lines.
			String currency =generalSettingsTbHandler.fetchCurrency();
			// All work happens only while the user session is live. Otherwise the user is sent to
			// the login screen and this window is disposed.
			if(!UserManagement.getInstance().sessionTimedout()){

				// Split-tender branch: records this payment as one entry in prevParent's list and
				// table instead of saving a transaction. It returns early, so the resets at the
				// end of this method do not run for it.
				if(prevParent!=null && fromSplitTender) {

					POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();

					double tenderedAmt = Double.parseDouble(jTextFieldTendered.getText());
					double payableAmt =  Double.parseDouble(jTextFieldTotalAmt.getText());

					double change=0.0;
					// When the parent, cast to JFrameExchangeSale, is in refund mode, change is
					// tendered plus payable in both branches. Otherwise it is tendered minus
					// payable only when tendered is larger, else 0.0. For example, a sale with
					// tendered 20 and payable 17.5 gives 2.5.
					if(tenderedAmt>payableAmt) {
						if(((JFrameExchangeSale)parent).refundFlag){
							change=(tenderedAmt+payableAmt);
						}else{
							change=(tenderedAmt-payableAmt);
						}
						changeAmt=change + "";
						referenceNumber=jTextFieldReferenceTrans.getText();
						lSplitTenderDetails.setChange(change);
					}
					else {
						if(((JFrameExchangeSale)parent).refundFlag){
							change=(tenderedAmt+payableAmt);
						}
						changeAmt=change + "";
						referenceNumber=jTextFieldReferenceTrans.getText();
						lSplitTenderDetails.setChange(change);
					}
					// The entry carries pay mode 9 and the full payable amount, not the tendered
					// amount.
					lSplitTenderDetails.setPayModeID(9);
					lSplitTenderDetails.setAmount(payableAmt);

					((JFrameMultiSplitTender)prevParent).splitTenderDetailsList.add(lSplitTenderDetails);

					// prevParent is reshown. Then it gets a row labelled Store Credit with this
					// total, its processed amount grows by this total, and its remaining amount is
					// recomputed as total minus processed, each formatted through lDF.
					prevParent.setVisible(true);
					((JFrameMultiSplitTender) prevParent).rows.add(((JFrameMultiSplitTender) prevParent).createVectorRow(
							new String[]{
									"Store Credit", "--", lDF.format(Double.valueOf(String.valueOf(Double.parseDouble(jTextFieldTotalAmt.getText()))))}));
					((JFrameMultiSplitTender)prevParent).jTableItems.addNotify();
					((JFrameMultiSplitTender)prevParent).jTextFieldProcessedAmt.setText(lDF.format(Double.parseDouble(jTextFieldTotalAmt.getText())+Double.parseDouble(((JFrameMultiSplitTender)prevParent).jTextFieldProcessedAmt.getText().trim())));
					((JFrameMultiSplitTender)prevParent).jTextFieldAmount.setText(lDF.format(Double.parseDouble(((JFrameMultiSplitTender)prevParent).jTextFieldTotalAmt.getText())-Double.parseDouble(((JFrameMultiSplitTender)prevParent).jTextFieldProcessedAmt.getText().trim())));


					// BigDecimal comparison ignores scale, so 50.00 processed against a 50 total
					// counts as equal. For total 50.00, processed 30.00 and this payment 20.00,
					// processed becomes 50.00, compare is 0, and prevParent saves the whole
					// transaction.
					BigDecimal totalprocessedamount=new BigDecimal(((JFrameMultiSplitTender)prevParent).jTextFieldProcessedAmt.getText());
					BigDecimal lAmount = new BigDecimal( ((JFrameMultiSplitTender)prevParent).jTextFieldTotalAmt.getText());
					int compare=totalprocessedamount.compareTo(lAmount);
					if(compare>=0){
						((JFrameMultiSplitTender)prevParent).setVisible(true);
						((JFrameMultiSplitTender)prevParent).saveTransaction();
					}
					setVisible(false);
					// setVisible(false) above hides this window in every case, while disposeFrame
					// runs only inside this pole block. Pole texts of eight or more characters are
					// cut to their first eight.
					if(cp.isPolePresent()){

						String pro = ((JFrameMultiSplitTender)prevParent).jTextFieldProcessedAmt.getText();
						int lenPro = pro.length();
						if(lenPro >= 8){
							pro=pro.substring(0, 8);
						}
						String amt = df.doubleToString(Double.parseDouble(jTextFieldTotalAmt.getText()));
						int lenAmt = amt.length();
						if(lenAmt >= 8){
							amt = amt.substring(0, 8);
						}

						if(cp!=null && cp.isPolePresent()){
							// The message is queued on the event dispatch thread. When processed
							// exactly equals the total, the same two lines are queued a second
							// time.
							Thread poleprintingthread = new Thread(new PoleDevicePrinter(cp, "Processed : " +currency+pro, "Credit(Cr): "+currency+amt, null));
							java.awt.EventQueue.invokeLater(poleprintingthread);

							if (compare == 0) {
								java.awt.EventQueue.invokeLater(new PoleDevicePrinter(cp,  "Processed : " +currency+pro, "Credit(Cr): "+currency+amt,null));
							}
							disposeFrame();
						}
						else {
							disposeFrame();
						}

					}
					// Hides and disposes the shared progress dialog before leaving the
					// split-tender branch.
					CommonProcessDialog.obtainClassInstance().hideProgressDialogAndDispose();
					return;
				}
				ArrayList msg=new ArrayList();
				try{

					double dblTotalAmount=0D,dblTenderedAmount=0D;
					// Rejects tendered text that ends in a decimal point, such as 12., with a
					// message. It returns without changing the fields and without the shared
					// resets at the end.
					if(jTextFieldTendered.getText().contains(".")){
						int inputLength=jTextFieldTendered.getText().length();
						int decimalAt=jTextFieldTendered.getText().indexOf(".");
						String fraction=jTextFieldTendered.getText().substring(decimalAt+1, inputLength);
						if(fraction==null || fraction.trim().length()<=0){
							JOptionPane.showMessageDialog(this,"Please enter a valid amount.");
							return;
						}
					}
					// An empty field counts as 0. So an empty tendered field gives negative change
					// for any positive total and fails the check below.
					if(jTextFieldTotalAmt.getText()!=null && jTextFieldTotalAmt.getText().trim().length()>0)
						dblTotalAmount=Double.parseDouble(jTextFieldTotalAmt.getText().toString());
					if(jTextFieldTendered.getText()!=null && jTextFieldTendered.getText().trim().length()>0)
						dblTenderedAmount=Double.parseDouble(jTextFieldTendered.getText().toString());
					// Both fields are rewritten with rounded values before validation, so the
					// change check reads the rounded difference.
					jTextFieldTendered.setText(df.doubleToString(df.round(dblTenderedAmount, rounding_2)));
					jTextFieldChange.setText(df.doubleToString(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)));
					// Shows an informational message when tendered is more than the total. For
					// example, tendered 20 and total 17.5 gives Change Amount: followed by the
					// currency and 2.50. The processed amount is 0 here.
					String lBalanceStr = getBalanceMsgString(dblTenderedAmount, dblTotalAmount, 0);
					if(lBalanceStr != null && lBalanceStr.trim().length() > 0){
						JOptionPane.showMessageDialog(this, lBalanceStr);
					}
					if(jTextFieldTendered.getText()==null || jTextFieldTendered.getText().trim().equals(""))
					{
						msg.add(ConstantMessages.LESS_TENDER_AMT);
						jTextFieldTendered.requestFocus();
						jTextFieldChange.setText("");
					}
					// Negative change means too little was tendered. The messages are collected
					// and shown together, and the screen stays open for another try.
					if(jTextFieldChange.getText()==null || jTextFieldChange.getText().trim().equals("") || Double.parseDouble(jTextFieldChange.getText())<0)
					{
						msg.add(ConstantMessages.LESS_TENDER_AMT);
						jTextFieldTendered.requestFocus();
						jTextFieldChange.setText("");
					}
					if(!msg.isEmpty())
					{
						JOptionPane.showMessageDialog(this,msg.toArray(),"[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					}
					else if(parent!=null && parent instanceof JFrameRefund)
					{
						// A refund parent saves with pay mode 1 and the tendered amount. On
						// success it starts a new sale, clears submitFlag and gets the screen
						// back. On a false result nothing is shown and this window stays open.
						if(((JFrameRefund)parent).SaveSale(Integer.valueOf(1),Double.valueOf(Double.parseDouble(jTextFieldTendered.getText())),"","","","","")){
							((JFrameRefund)parent).NewSale();
							((JFrameParent)parent).submitFlag=false;
							parent.setVisible(true);
							parent.setWindowFull(graphicsDevice);
							((JFrameRefund)parent).setCustomFocus();
							disposeFrame();
						}
					}
					else
					{
						boolean transactionSaved = false;

						// With a coupon applied, the save gets a two-entry split. First comes pay
						// mode 1 with the change amount in refund mode or the tendered amount
						// otherwise. Then comes pay mode 7 with the coupon value.
						if(mCouponValue>0.0){
							ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails=new ArrayList<POSTransactionsSplitTenderDetails>();
							POSTransactionsSplitTenderDetails lSplitDetails=null;

							lSplitDetails = new POSTransactionsSplitTenderDetails();
							lSplitDetails.setPayModeID(1);
							if(refundFlag){
								lSplitDetails.setAmount(Double.parseDouble(jTextFieldChange.getText()));
							}else{
								lSplitDetails.setAmount(Double.parseDouble(jTextFieldTendered.getText()));
							}
							lNewSplitDetails.add(lSplitDetails);

							lSplitDetails = new POSTransactionsSplitTenderDetails();
							lSplitDetails.setPayModeID(7);
							lSplitDetails.setAmount(mCouponValue);
							lNewSplitDetails.add(lSplitDetails);
							lSplitDetails = null;

							// An exchange parent saves through SaveExchangeTransaction with the
							// sale type and refund flag. Any other parent is cast to
							// JFrameNormalSale.
							if(parent!=null && parent instanceof JFrameExchangeSale) {
								if(SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).SaveSaleExchange(lNewSplitDetails, "JFrameCashSale", "",typeOfSale,refundFlag, null, null)) {
									transactionSaved = true;
								}
							}
							else if(((JFrameNormalSale)parent).SaveSale(lNewSplitDetails, "JFrameCashSale", "")) {
								transactionSaved = true;
							}
						}
						else
						{
							if(parent!=null && parent instanceof JFrameExchangeSale){
								// In credit-pay mode the reference text is stored in the static
								// referenceNumber before the exchange save.
								if(isCreditPaymode){
									referenceNumber=jTextFieldReferenceTrans.getText();
								}

								// Without a coupon, the save passes pay mode 1 and the tendered
								// amount. The exchange call also passes typeOfSale and a final
								// 0.0.
								if(SaveExchangeTransaction.getSaveTransaction((JFrameExchangeSale) parent).saveSaleExchange(1,Double.parseDouble(jTextFieldTendered.getText()), "", "", "", "", null, typeOfSale,0.0)) {
									transactionSaved = true;
								}
							}
							else if(((JFrameNormalSale)parent).SaveSale(Integer.valueOf(1),Double.valueOf(Double.parseDouble(jTextFieldTendered.getText())),"","","","", null)) {
								transactionSaved = true;
							}
						}


						// On success a closing pole message is queued, the parent is reset for a
						// new sale and shown where this window was, and this window is disposed.
						// An exchange parent also has its coupon flags cleared, its coupon
						// recalculated at 0.00 and its refundFlag turned off.
						if(transactionSaved) {
							if(cp!=null && cp.isPolePresent()){
								java.awt.EventQueue.invokeLater(new PoleDevicePrintMessages(cp));
							}
							
							if(parent!=null && parent instanceof JFrameExchangeSale)
							{
								((JFrameExchangeSale)parent).NewSale();
								((JFrameParent)parent).submitFlag=false;
								parent.setWindowFull(graphicsDevice);
								parent.setLocation(this.getBounds().x, this.getBounds().y);
								parent.setVisible(true);
								((JFrameExchangeSale) parent).isCouponVoid=true;
								((JFrameExchangeSale) parent).isCouponApplied=false;

								((JFrameExchangeSale)parent).setCustomFocus();
								((JFrameExchangeSale)parent).calculateManualEnterCoupon("0.00");
								((JFrameExchangeSale)parent).setCustomFocus();
								((JFrameExchangeSale)parent).refundFlag=false;
								disposeFrame();
							}
							else
							{
								((JFrameNormalSale)parent).NewSale();
								((JFrameParent)parent).submitFlag=false;
								parent.setWindowFull(graphicsDevice);
								parent.setLocation(this.getBounds().x, this.getBounds().y);
								parent.setVisible(true);
								((JFrameNormalSale)parent).setCustomFocus();
								disposeFrame();
							}

						}
						else if(parent!=null && parent instanceof JFrameExchangeSale)
						{
							// When an exchange of type 2 fails, the exchange reference number held
							// by the parent is deleted before the parent is reset. In both failure
							// branches the user sees Sorry! Data not saved and is returned to the
							// parent.
							String transactionNumber = "";
							if(typeOfSale == 2){

								transactionNumber = ((JFrameExchangeSale)parent).getExchangeTransactionNumber();
								if(transactionNumber != null && transactionNumber.trim().length() >0){
									POSTransaction transactionObjexc = new POSTransaction();
									transactionObjexc.deleteReferenceExcahngeNumber(transactionNumber);
								}
							}
							((JFrameExchangeSale)parent).NewSale();
							JOptionPane.showMessageDialog(this, "Sorry! Data not saved");
							((JFrameParent)parent).submitFlag=false;
							parent.setLocation(this.getBounds().x, this.getBounds().y);
							parent.setVisible(true);
							parent.setWindowFull(graphicsDevice);
							((JFrameExchangeSale) parent).isCouponVoid=true;
							((JFrameExchangeSale) parent).isCouponApplied=false;
							((JFrameExchangeSale)parent).calculateManualEnterCoupon("0.00");
							((JFrameExchangeSale)parent).setCustomFocus();
							((JFrameExchangeSale)parent).refundFlag=false;
							disposeFrame();
						}
						else
						{
							((JFrameNormalSale)parent).NewSale();
							JOptionPane.showMessageDialog(this, "Sorry! Data not saved");
							((JFrameParent)parent).submitFlag=false;
							parent.setLocation(this.getBounds().x, this.getBounds().y);
							parent.setVisible(true);
							parent.setWindowFull(graphicsDevice);

							((JFrameNormalSale)parent).setCustomFocus();
							disposeFrame();
						}
					}

				}
				catch(Exception ee){
					// Any exception in the flow, including a parse failure, is logged and reported
					// as an invalid amount. The window stays open with an empty, focused tendered
					// field.
					_logger.error(ee.getMessage(), ee);
					JOptionPane.showMessageDialog(this,"Enter valid amount","[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					jTextFieldTendered.setText("");
					jTextFieldTendered.requestFocus();
				}
				// These resets of the shared email receipt details and item counters run after
				// every path that reaches this point, including failed saves and validation
				// errors. They do not run after the early returns above.
				EmailReceiptDetails.getInstance().resetEmailReceiptDetails();

				TransactionFactory.getInstance().resetTotalItemSold() ;
				TransactionFactory.getInstance().voidTotalMaxRefundedQty() ;

			}else{
				UserManagement.getInstance().reLoginScreen();
				disposeFrame();
			}

		}//GEN-LAST:event_jButtonOkActionPerformed

		@Override
		public void disposeFrame() {
			// Runs the parent class's disposal steps before releasing this window.
			super.disposeFrame();
			dispose();
		}

		private void jTextFieldChangeKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldChangeKeyPressed
		}//GEN-LAST:event_jTextFieldChangeKeyPressed

		private void jTextFieldTenderedKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTenderedKeyPressed
			// Only Enter does anything. Total and tendered are parsed and rounded as in the focus
			// handlers, and positive change queues a pole message with the configured currency
			// instead of a fixed $. Invalid input resets tendered to the total and change to 0.00
			// before the error dialog.
			if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER){

				boolean lResult = false;

				try{
					GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
					String currency = generalSettingsTbHandler.fetchCurrency();
					double dblTotalAmount, dblTenderedAmount;
					dblTotalAmount=Double.parseDouble(jTextFieldTotalAmt.getText().toString());
					dblTenderedAmount=Double.parseDouble(jTextFieldTendered.getText().toString());
					jTextFieldTendered.setText(df.doubleToString(df.round(dblTenderedAmount, rounding_2)));
					jTextFieldChange.setText(df.doubleToString(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)));

					if(df.round(dblTenderedAmount-dblTotalAmount, rounding_2)>0) {
						if(cp.isPolePresent()){
							java.awt.EventQueue.invokeLater(new PoleDevicePrinter(cp, "Amount Due :"+currency+jTextFieldTotalAmt.getText(), "Cash","Chng:"+currency+jTextFieldChange.getText()));
						}
					}

				}
				catch(Exception ee){
					_logger.error(ee.getMessage(), ee);
					jTextFieldTendered.setText(jTextFieldTotalAmt.getText().toString());
					jTextFieldChange.setText("0.00");
					lResult = true;
				}

				if (lResult) {
					JOptionPane.showMessageDialog(this,"Enter valid amount","[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					return;
				}

			}
		}//GEN-LAST:event_jTextFieldTenderedKeyPressed

		private void jTextFieldTotalAmtKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldTotalAmtKeyPressed
		}//GEN-LAST:event_jTextFieldTotalAmtKeyPressed

		private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCancelActionPerformed
			// In split-tender mode, Cancel returns to prevParent and asks it to recompute its
			// amount. It does this without a session check and without touching parent.
			if(fromSplitTender) {

				prevParent.setVisible(true);
				prevParent.setWindowFull(graphicsDevice);
				((JFrameMultiSplitTender)prevParent).setAmount();
				disposeFrame();
				return;
			}
			// Otherwise, with a live session the parent is reshown and refocused according to its
			// type, and an exchange parent also leaves refund mode. With a timed-out session the
			// login screen is shown instead. Either way this window is released with dispose
			// rather than disposeFrame.
			if(!UserManagement.getInstance().sessionTimedout()){

				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				if(parent!=null && parent instanceof JFrameRefund)
				{
					((JFrameRefund)parent).setCustomFocus();
				}
				else if(parent!=null && parent instanceof JFrameExchangeSale)
				{
					((JFrameExchangeSale)parent).setCustomFocus();
					((JFrameExchangeSale)parent).refundFlag=false;
				}
				else {
					((JFrameNormalSale)parent).setCustomFocus();
				}


				dispose();
			}else{
				UserManagement.getInstance().reLoginScreen();
				dispose();
			}


		}//GEN-LAST:event_jButtonCancelActionPerformed

		/**
		 * Any positive value switches the OK flow to the two-entry coupon save.
		 */
		public void setCouponValue(double couponValue) {
			mCouponValue = couponValue;
		}

		/**
	     * Creates the live support type selection when live support is available.
	     * 
	     * @param evt
	     */
		private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
			
	        // Does nothing unless live support is available. Then it turns off always-on-top and
	        // builds a SupportTypeSelection whose visibility is set to false.
	        if(Miscellaneous.isLiveSupportAvailable()){
	        	setAlwaysOnTop(false);
	        	SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
	        	lSupportTypeSelection.setVisible(false);
	        }
		}


		
		
		/**
		 * This method gets the balance statement
		 * @param pAmt
		 * @param pTotalAmt
		 * @param pProcessedAmt
		 * @return
		 */
		private String getBalanceMsgString(double pAmt, double pTotalAmt, double pProcessedAmt){
			// Returns null unless a positive amount plus the processed amount is more than the
			// total. Otherwise it returns the excess with two decimals after the currency, so 20
			// plus 0 against 17.5 gives 2.50. Any exception is logged and also yields null.
			String lStr = null;
			DecimalFormat lDF = new DecimalFormat( "#########0.00" );
			GeneralSettingsTableHandler generalSettingsTbHandler =new GeneralSettingsTableHandler();
			String currency = generalSettingsTbHandler.fetchCurrency();
			try{
				if(pAmt> 0){
					if(pAmt+pProcessedAmt > pTotalAmt){
						lStr="Change Amount: " +currency+ lDF.format((pAmt+pProcessedAmt-pTotalAmt));
					}
				}
			}
			catch(Exception exception){
				_logger.error(exception.getMessage(), exception);
				lStr = null;
			}
			return lStr;
		}


	}
