/*
 * Collects a Dwolla id and pin for a refund and, once a Dwolla payment has gone through, records
 * it against the frame that opened it. The Process button is handled by the listener from
 * DwollaRefundTransaction.getInstance(this), and Cancel re-enables the parent.
 * saveDwollaSplitTenderPayment adds a pay-mode-8 split tender to a multi-split parent.
 * saveDwollaRefundTransaction saves the sale on an exchange or normal-sale parent, and then
 * saveDwollaPayment stores the Dwolla details under the static transNumber. Every save path reads
 * the same state: dwollaId keys lContactDataMap, response becomes the Dwolla transaction number,
 * and amount is the Dwolla amount.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.POSTransactionsSplitTenderDetails;
import com.obvenia.pos.ui.transactions.action.DwollaRefundTransaction;
import com.obvenia.pos.ui.transactions.action.SaveExchangeTransaction;
import com.obvenia.pos.ui.transactions.common.EmailReceiptDetails;
import com.obvenia.pos.ui.transactions.common.PoleDevicePrintMessages;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.utilities.CustomerPoleDisplay;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.rounding;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class JFrameDwollaRefundTransactions, which creates screen for entering Dwolla details of a refund transaction
 */

public class JFrameDwollaRefundTransactions extends JFrameParent {
    private static final long serialVersionUID = -740959837521736079L;
    private static final Logger _logger = LoggerFactory.getLogger(JFrameDwollaRefundTransactions.class);
    public static Logger getLogger() {
    	return _logger;
    }
    /**
     * Cast to JFrameMultiSplitTender, JFrameExchangeSale or JFrameNormalSale depending on which
     * save path runs, so the caller must pass a frame of the type that path expects.
     */
    public JFrameParent parent = null;
    /**
     * Dwolla amount set by the constructor; it is stored as DwollaAmount and passed to
     * TransactionFactory in saveDwollaPayment, independent of the amount arguments of the save
     * methods.
     */
    private double amount = 0.00;

    public int getResponse() {
        return response;
    }

    public void setResponse(int response) {
        this.response = response;
    }
    /**
     * Static, so all instances share it; after a successful exchange save it is passed to
     * saveDwollaPayment and then reset to an empty string.
     */
    public static String transNumber = "";
    /**
     * Keyed by Dwolla id; element 0 of each array is stored as the Dwolla image and element 2 as
     * the Dwolla name, so the current id must be a key with at least three elements or the save
     * methods throw.
     */
    private HashMap<String, String[]> lContactDataMap;    
    /**
     * Stays -1 until set; its decimal string becomes the Dwolla transaction number in both
     * split-tender and refund saves.
     */
    private int response = -1;
    public String getDwollaId() {
        return dwollaId;
    }

    public void setDwollaId(String dwollaId) {
        this.dwollaId = dwollaId;
    }

    private String dwollaId = null;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
    public HashMap<String, String[]> getContactDataMap() {
        return lContactDataMap;
    }

    public void setContactDataMap(HashMap<String, String[]> lContactDataMap) {
        this.lContactDataMap = lContactDataMap;
    }

    /**
     * When it equals "MultipleSplit" ignoring case, Cancel asks the multi-split parent to
     * recompute its amount before closing.
     */
    public String typeMultipleSplit = null;
    /**
     * Chooses the branch in saveDwollaSplitTenderPayment: true adds a row to the parent's table,
     * false saves the whole parent transaction.
     */
    public boolean rowAdded = false;
    public CustomerPoleDisplay cp=new CustomerPoleDisplay();
    /**
     * At least one integer digit and exactly two decimals, e.g. 7.5 formats as "7.50" and 0.126 as
     * "0.13".
     */
    public  DecimalFormat lDF = new DecimalFormat("#########0.00");
    /**
     * A value above zero makes saveDwollaRefundTransaction save two tenders (Dwolla plus coupon)
     * instead of one.
     */
    double mCouponValue = 0;
    public static double transCoupon = 0;
    /**
     * Also copies the value into the static transCoupon, which is shared by all instances.
     */
    public void setCouponValue(double couponValue) {
		mCouponValue = couponValue;
		transCoupon = mCouponValue;
	}

    /**
     * Creates new form JFrameDwollaRefundTransactions
     */
    public JFrameDwollaRefundTransactions(JFrameParent jFrameParent,double amount1, HashMap<String, String[]> lContactDataMap) {
		// Fields are assigned before initComponents, which hands this frame to the Process
		// button's listener.
		this.parent = jFrameParent;
		this.lContactDataMap = lContactDataMap;
		this.amount = amount1;
		initComponents();
    }

    /**
     * Only the type and row-added flag are kept; the other arguments are not stored.
     */
    public void _setDataFromMultiSplit(String pType, String strAmount, String strPaymode, boolean pRowAdded, String pRefNumber){
	typeMultipleSplit = pType;
	rowAdded = pRowAdded;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
		panelMain = new javax.swing.JPanel();
		textFieldDestinationId = new javax.swing.JTextField();
		passwordFieldPin = new javax.swing.JPasswordField();
		labelDestinationId = new javax.swing.JLabel();
		labelPinCode = new javax.swing.JLabel();
		labelDwollaImage = new javax.swing.JLabel();
		buttonCancel = new javax.swing.JButton();
		buttonProcess = new javax.swing.JButton();
		labeErrorMessage = new javax.swing.JLabel();

		setTitle("[POS] Dwolla Refund Transactions");

		java.awt.Container contentPane = getContentPane();
		// Null layouts mean every component is placed by the absolute setBounds calls below.
		contentPane.setLayout(null);

		// The window's close button does nothing, so Cancel is the only exit here that re-enables
		// the parent.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		panelMain.setLayout(null);

		panelMain.add(textFieldDestinationId);
		textFieldDestinationId.setBounds(180, 70, 195, 20);

		// Clicking either input field hides any error message shown earlier.
		textFieldDestinationId.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				textFieldDestinationIdMouseClicked(evt);
			}
		});	
		panelMain.add(passwordFieldPin);
		passwordFieldPin.setBounds(180, 105, 195, 20);

		passwordFieldPin.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				textFieldDestinationIdMouseClicked(evt);
			}
		});	

		labelDestinationId.setText("*Dwolla Id:");
		labelDestinationId.setFont(labelDestinationId.getFont().deriveFont(labelDestinationId.getFont().getStyle() | Font.BOLD,labelDestinationId.getFont().getSize()+1f));
		panelMain.add(labelDestinationId);
		labelDestinationId.setBounds(100, 73, 80, labelDestinationId.getPreferredSize().height);
		
	  labelPinCode.setText("*Enter Pin:");
	  labelPinCode.setFont(labelPinCode.getFont().deriveFont(labelPinCode.getFont().getStyle() | Font.BOLD,labelPinCode.getFont().getSize()+1f));
	  panelMain.add(labelPinCode);
	  labelPinCode.setBounds(100, 110, 80, labelPinCode.getPreferredSize().height);
	
	  labelDwollaImage.setIcon(new ImageIcon("res/images/Dwolla_Panel.jpg"));
	panelMain.add(labelDwollaImage);
	labelDwollaImage.setBounds(0, 0, 495, 45);
	
	buttonCancel.setText("Cancel");
	buttonCancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		jButtonCancelActionPerformed(evt);
	    }
	});
	
	panelMain.add(buttonCancel);
	buttonCancel.setBounds(135, 180, 90, 40);
	
	buttonProcess.setText("Process");
	buttonProcess.addActionListener(DwollaRefundTransaction.getInstance(this));
	panelMain.add(buttonProcess);
	buttonProcess.setBounds(275, 180, 90, 40);
	
	labeErrorMessage.setText("");
	labeErrorMessage.setForeground(Color.red);
	panelMain.add(labeErrorMessage);
	// Sized from the preferred size of empty text, so its width depends on what is set before it
	// is shown.
	labeErrorMessage.setBounds(new java.awt.Rectangle(new java.awt.Point(100, 150), labeErrorMessage.getPreferredSize()));
	labeErrorMessage.setVisible(false);
	
	// Preferred size is the farthest right and bottom edge of the children plus insets; e.g. the
	// image reaches x 495 and the buttons y 180+40=220, giving 495 by 220 before insets.
	java.awt.Dimension minimumSize = new java.awt.Dimension();
	for (int i = 0; i < panelMain.getComponentCount(); i++) {
	    java.awt.Rectangle bounds = panelMain.getComponent(i).getBounds();
	    minimumSize.width = Math.max(bounds.x + bounds.width, minimumSize.width);
	    minimumSize.height = Math.max(bounds.y + bounds.height, minimumSize.height);
	}
	java.awt.Insets insets = panelMain.getInsets();
	minimumSize.width += insets.right;
	minimumSize.height += insets.bottom;
	panelMain.setMinimumSize(minimumSize);
	panelMain.setPreferredSize(minimumSize);
	
	contentPane.add(panelMain);
	panelMain.setBounds(0, 0, 495, 265);
	
	// Same computation for the content pane, whose only child spans 0,0 to 495,265, so pack()
	// sizes the frame to 495 by 265 plus insets.
	java.awt.Dimension minimumSize1 = new java.awt.Dimension();
	for (int i = 0; i < contentPane.getComponentCount(); i++) {
	    java.awt.Rectangle bounds = contentPane.getComponent(i).getBounds();
	    minimumSize1.width = Math.max(bounds.x + bounds.width, minimumSize1.width);
	    minimumSize1.height = Math.max(bounds.y + bounds.height, minimumSize1.height);
	}
	java.awt.Insets insets1 = contentPane.getInsets();
	minimumSize1.width += insets1.right;
	minimumSize1.height += insets1.bottom;
	contentPane.setMinimumSize(minimumSize1);
	contentPane.setPreferredSize(minimumSize1);
	pack();
	setLocationRelativeTo(getOwner());
    }

    private javax.swing.JPanel panelMain;
    public javax.swing.JTextField textFieldDestinationId;
    public javax.swing.JPasswordField passwordFieldPin;
    private javax.swing.JLabel labelDestinationId;
    private javax.swing.JLabel labelPinCode;
    private javax.swing.JLabel labelDwollaImage;
    private javax.swing.JButton buttonCancel;
    private javax.swing.JButton buttonProcess;
    public javax.swing.JLabel labeErrorMessage;
    /**
     * Holds the parent's isRefundEnabled() result, passed to SaveSaleExchange in the coupon path.
     */
    private boolean flag;

    /**
     * Closes this frame and enables the parent frame again
     */
    public void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) {
		if(typeMultipleSplit != null && typeMultipleSplit.equalsIgnoreCase("MultipleSplit")){
			((JFrameMultiSplitTender)parent).setAmount();
		}
		// Disposed before the parent is re-enabled, so the parent regains input only after this
		// frame is gone.
		this.dispose();
		super.dispose();
		parent.setEnabled(true);
    }

    public void textFieldDestinationIdMouseClicked(MouseEvent evt) {
		labeErrorMessage.setVisible(false);	
    }
    
    // After successful dwolla payment, dwolla payment details should be added in the sale transaction
    public void saveDwollaSplitTenderPayment(double amount){
		
		// Timestamp uses a 12-hour clock with an AM/PM marker; the same pattern is used in
		// saveDwollaPayment.
		Date currentDate = Calendar.getInstance().getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(
			"MM/dd/yyyy hh:mm:ss a");
		String cDate = lFormat.format(currentDate);
		String[] arrStrContact = getContactDataMap().get(getDwollaId());
		POSTransactionsSplitTenderDetails lSplitTenderDetails = new POSTransactionsSplitTenderDetails();
		// Pay mode 8 marks a Dwolla tender throughout this class; 7 marks the coupon tender.
		lSplitTenderDetails.setPayModeID(8);
		lSplitTenderDetails.setAmount(amount);
		// Amount is the argument, while DwollaAmount is the frame's own amount field; the two can
		// differ.
		lSplitTenderDetails.setDwollaAmount(getAmount());		
		lSplitTenderDetails.setDwollaID(getDwollaId());
		lSplitTenderDetails.setDwollaImage(arrStrContact[0]);
		lSplitTenderDetails.setDwollaName(arrStrContact[2]);
		lSplitTenderDetails.setDwollaTransDate(cDate);
		lSplitTenderDetails.setDwollaTransactionNum(Integer.toString(getResponse()));
		((JFrameMultiSplitTender)parent).splitTenderDetailsList.add(lSplitTenderDetails);
		// Row shows "Dwolla", the id and the formatted amount, and the processed total is
		// re-parsed and increased, e.g. "40.00" plus 10 gives "50.00".
		if (rowAdded){
			parent.setEnabled(true);			
			((JFrameMultiSplitTender)parent).rows.add(((JFrameMultiSplitTender)parent).createVectorRow(new String[]{"Dwolla",getDwollaId(),lDF.format(Double.valueOf(String.valueOf(amount)))}));
			((JFrameMultiSplitTender)parent).jTableItems.addNotify();
			((JFrameMultiSplitTender)parent).jTextFieldProcessedAmt.setText(lDF.format((amount + Double.parseDouble(((JFrameMultiSplitTender)parent).jTextFieldProcessedAmt.getText().trim()))));
			// The frame is hidden here, but in this branch it is disposed only when a pole display
			// is present.
			setVisible(false);
			if(cp.isPolePresent()){
				String pro = ((JFrameMultiSplitTender)parent).jTextFieldProcessedAmt.getText();
				int lenPro=pro.length();
				if(lenPro>=8){
					pro=pro.substring(0, 8);
				}
				String amt =rounding.doubleToString(amount);
				int lenAmt=amt.length();
				if(lenAmt>=8){
					amt=amt.substring(0, 8);
				}
				if (cp != null && cp.isPolePresent()) {
					disposeFrame();
					super.dispose();
				}else {
					disposeFrame();
					super.dispose();
				}
			}
		} else{
			((JFrameMultiSplitTender)parent).saveTransaction();
			if(cp.isPolePresent()){
				EventQueue.invokeLater(new PoleDevicePrintMessages(cp));
				disposeFrame();
				super.dispose();
			}else
			{
				disposeFrame();
				super.dispose();
			}
		}
    }
    
    /**
     * Saves the sale on the parent, reports the outcome in a dialog, then resets the parent for a
     * new sale and closes this frame.
     */
    public void saveDwollaRefundTransaction(double amount) {
		boolean transactionSaved = false;
		int typeOfSale = ((JFrameExchangeSale) parent).getTypeOfSale();
		if (parent != null && parent instanceof JFrameExchangeSale) {
			// Coupon path: one Dwolla tender for the parent's net total text and one coupon
			// tender, e.g. net total "30.00" and coupon 5 give tenders of 30.00 and 5.00.
			if (mCouponValue > 0) {
				flag = ((JFrameExchangeSale) parent).isRefundEnabled();
				ArrayList<POSTransactionsSplitTenderDetails> lNewSplitDetails = new ArrayList<POSTransactionsSplitTenderDetails>();
				POSTransactionsSplitTenderDetails lSplitDetails = null;
				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(8);
				// Double.parseDouble throws NumberFormatException if the net total field does not
				// hold a number.
				lSplitDetails.setAmount(Double
						.parseDouble(((JFrameExchangeSale) parent).jTextFieldNetTotal
								.getText()));
				lNewSplitDetails.add(lSplitDetails);

				lSplitDetails = new POSTransactionsSplitTenderDetails();
				lSplitDetails.setPayModeID(7);
				lSplitDetails.setAmount(mCouponValue);
				lNewSplitDetails.add(lSplitDetails);
				lSplitDetails = null;
				// A sale type of -1 sends the save to SaveSale on the normal-sale parent; any
				// other value uses the exchange save with that type.
				if (typeOfSale != -1) {
					if (SaveExchangeTransaction.getSaveTransaction(
							((JFrameExchangeSale) parent)).SaveSaleExchange(
							lNewSplitDetails, "", "", typeOfSale, flag, null,
							null)) {
						transactionSaved = true;
					}
				} else {
					if (((JFrameNormalSale) parent).SaveSale(lNewSplitDetails,
							"", "")) {
						transactionSaved = true;
					}
				}
			} else {
				// No-coupon path: a single Dwolla tender for the amount argument with no coupon
				// value.
				if (SaveExchangeTransaction.getSaveTransaction(
						((JFrameExchangeSale) parent)).saveSaleExchange(8,
						amount, "", "", "", "", null, typeOfSale, 0.0)) {
					transactionSaved = true;
				}
			else{
				if(((JFrameNormalSale)parent).SaveSale(8, amount, "", "", "", "", null)){
					transactionSaved = true;
				}
			}
		}
	}
		// On success the parent is reset for a new sale, the coupon flags are cleared, and the
		// email receipt details and item-sold and refunded-quantity totals are reset.
		if(transactionSaved){
			JOptionPane.showMessageDialog(this, "Transaction is saved successfully.");
			if (parent != null && parent instanceof JFrameExchangeSale) {
				((JFrameExchangeSale) parent).NewSale();
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(this.graphicsDevice);
				JFrameExchangeSale.isCouponVoid=true;
				JFrameExchangeSale.isCouponApplied=false;
				((JFrameExchangeSale) parent).setCustomFocus();
				((JFrameExchangeSale) parent).calculateManualEnterCoupon("0.00");
				((JFrameExchangeSale) parent).setCustomFocus();
				((JFrameExchangeSale) parent).setEnabled(true);
				EmailReceiptDetails.getInstance().resetEmailReceiptDetails();
				com.obvenia.pos.ui.transactions.common.TransactionFactory.getInstance().resetTotalItemSold();
				TransactionFactory.getInstance().voidTotalMaxRefundedQty();
				disposeFrame();
				super.dispose();
				// Copied before the reset, so the Dwolla payment is recorded under the number
				// current at save time.
				String transactionNumber=transNumber;
				saveDwollaPayment(transactionNumber);
				transNumber = "";
			} else {
				((JFrameNormalSale) parent).NewSale();
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(this.graphicsDevice);
				((JFrameNormalSale) parent).setCustomFocus();
				disposeFrame();
				super.dispose();
			}
		}else{
			if (parent != null && parent instanceof JFrameExchangeSale) {
				// For sale type 2, a failed save deletes the exchange reference number when it is
				// non-blank, then the parent is reset as on success.
				if (typeOfSale == 2) {
					String transactionNumber = "";
					transactionNumber = ((JFrameExchangeSale) parent)
							.getExchangeTransactionNumber();
					if (transactionNumber != null
							&& transactionNumber.trim().length() > 0) {
						POSTransaction transactionObjexc = new POSTransaction();
						transactionObjexc
								.deleteReferenceExcahngeNumber(transactionNumber);
					}
				}
				((JFrameExchangeSale) parent).NewSale();
				JOptionPane.showMessageDialog(this, "Sorry! Data not saved");
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(this.graphicsDevice);
				JFrameExchangeSale.isCouponVoid=true;
				JFrameExchangeSale.isCouponApplied=false;
				((JFrameExchangeSale) parent).setCustomFocus();
				((JFrameExchangeSale) parent).calculateManualEnterCoupon("0.00");
				((JFrameExchangeSale) parent).setCustomFocus();
				((JFrameExchangeSale) parent).setEnabled(true);
				disposeFrame();
				super.dispose();
			} else {
				((JFrameNormalSale) parent).NewSale();
				JOptionPane.showMessageDialog(this, "Sorry! Data not saved");
				((JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(this.graphicsDevice);
				((JFrameNormalSale) parent).setCustomFocus();
				disposeFrame();
				super.dispose();
			}
		}
    }
    
    /**
     * Records the Dwolla payment through TransactionFactory with the response as Dwolla
     * transaction number, the contact's image and name, the frame's amount and a fresh timestamp.
     */
    public void saveDwollaPayment(String transactionNumber){
		
		Date currentDate = Calendar.getInstance().getTime();
		SimpleDateFormat lFormat = new SimpleDateFormat(
			"MM/dd/yyyy hh:mm:ss a");
		String cDate = lFormat.format(currentDate);
		String[] arrStrContact = lContactDataMap.get(getDwollaId());
		TransactionFactory.getInstance().saveDwollaPayment(Integer.toString(getResponse()), arrStrContact[0], amount, cDate, getDwollaId(),arrStrContact[2],transactionNumber);
    }
}
