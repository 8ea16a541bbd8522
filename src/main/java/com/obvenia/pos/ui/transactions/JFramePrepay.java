/*
 * getCustomerNo fills the visible table and the parallel prepaidRows list from the database, and
 * the selected table row picks the entry of prepaidRows that Pay, Pay Full and Cancel Prepaid work
 * on. Pay and Pay Full check the amount against the balance, build a Prepaid, set the static flags
 * and hand the amount to a JFrameMultiSplitTender before this window is disposed. Cancel Prepaid
 * opens a modal JPanelWaiveOff dialog with the row and the cancellation fee; that dialog calls
 * back cancelPrepaid. cancelPrepaid calls saveCancellation, which sets the statics, saves the
 * refund and the CANCEL status, then clears the statics again.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.databasehandler.POSTransactionsTableHandler;
import com.obvenia.pos.databasehandler.PrepaidTableHandler;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Payments on a customer's open prepaid (layaway) transactions: a part payment, the full balance
 * (which closes the prepaid and saves the actual sale), or a cancellation with or without the
 * cancellation fee. The chosen prepaid and what is being done with it are kept in the static
 * fields below, which the payment and save code reads while the payment runs.
 */
public class JFramePrepay extends JFrameParent {

	private static final Logger _logger = LoggerFactory.getLogger(JFramePrepay.class);

	/**
	 * Set by Pay and Pay Full and left set for the payment screen; saveCancellation sets it for
	 * its own save and puts it back to null before it returns.
	 */
	public static Prepaid prepaid = null;
	public static boolean isPrepay = false;
	public static boolean isPrint = false;
	public static boolean isFullPay = false;
	public static boolean isCancelPay = false;
	public static boolean isCancelPayWithCancelFee = false;
	public static boolean isWaiveOffCancelFee = false;

	/**
	 * Two decimals with at least one integer digit, for example 5 as "5.00" and 0.5 as "0.50";
	 * DecimalFormat rounds half-even.
	 */
	private final DecimalFormat lDF = new DecimalFormat("#########0.00");
	private JFrameParent parent;
	private JTextField jTextFieldCustomer;
	private JTextField jTextFieldCustomerID;
	private JTextField jTextFieldAmount;
	private JTable jTablePrepaid;
	private DefaultTableModel tableModel;
	// One entry a table row: number, total, STS gift card number, layaway fees, paid, balance,
	// customer number.
	private final ArrayList<String[]> prepaidRows = new ArrayList<String[]>();
	private JFrameNumberPad jFrameNumberPad;

	/** Used by the save code only to decide about the cash drawer. */
	public JFramePrepay() {
	}

	public JFramePrepay(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		parent = parentObj;
		this.graphicsDevice = graphicsDevice;
		initComponents();
		// Created after initComponents; the amount field's click handler reads this field only at
		// click time, so it is set before any click can happen.
		jFrameNumberPad = new JFrameNumberPad(this);
	}

	private void initComponents() {
		// Null layout: every component is placed by the setBounds calls below.
		JPanel jPanel1 = new JPanel(null);
		JLabel jLabelCustomer = new JLabel("Customer");
		jTextFieldCustomer = new JTextField();
		jTextFieldCustomer.setEditable(false);
		jTextFieldCustomerID = new JTextField();
		jTextFieldCustomerID.setEditable(false);
		JButton jButtonFindCustomer = new JButton("Find Customer");
		// No cell can be edited, so the table is used only to pick a row.
		tableModel = new DefaultTableModel(new String[] { "Prepaid No.", "Total", "Paid", "Balance" }, 0) {
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTablePrepaid = new JTable(tableModel);
		jTablePrepaid.setRowHeight(30);
		// Single selection, so selectedPrepaid reads exactly one row index.
		jTablePrepaid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jTablePrepaid.getTableHeader().setReorderingAllowed(false);
		JScrollPane jScrollPane1 = new JScrollPane(jTablePrepaid);
		JLabel jLabelAmount = new JLabel("Amount");
		jTextFieldAmount = new JTextField();
		JButton jButtonPay = new JButton("Pay");
		JButton jButtonPayFull = new JButton("Pay Full");
		JButton jButtonCancelPrepaid = new JButton("Cancel Prepaid");
		JButton jButtonBack = new JButton("Back");

		Font font = new Font("Arial", 1, 14);
		for (java.awt.Component c : new java.awt.Component[] { jLabelCustomer, jTextFieldCustomer, jTextFieldCustomerID, jButtonFindCustomer,
				jLabelAmount, jTextFieldAmount, jButtonPay, jButtonPayFull, jButtonCancelPrepaid, jButtonBack }) {
			c.setFont(font);
			jPanel1.add(c);
		}
		jPanel1.add(jScrollPane1);
		jLabelCustomer.setBounds(20, 20, 90, 30);
		jTextFieldCustomerID.setBounds(110, 20, 120, 30);
		jTextFieldCustomer.setBounds(240, 20, 330, 30);
		jButtonFindCustomer.setBounds(590, 20, 180, 30);
		jScrollPane1.setBounds(20, 70, 750, 250);
		jLabelAmount.setBounds(20, 340, 90, 30);
		jTextFieldAmount.setBounds(110, 340, 160, 30);
		jButtonPay.setBounds(20, 400, 170, 45);
		jButtonPayFull.setBounds(210, 400, 170, 45);
		jButtonCancelPrepaid.setBounds(400, 400, 170, 45);
		jButtonBack.setBounds(600, 400, 170, 45);

		jButtonFindCustomer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonFindCustomerActionPerformed();
			}
		});
		// A click on the amount field points the number pad at that field and opens it at this
		// window's top-left corner; Enter on the pad hides it and fires the field's action.
		jTextFieldAmount.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jFrameNumberPad._setData(jTextFieldAmount);
				jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
				jFrameNumberPad.setVisible(true);
			}
		});
		jButtonPay.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonPayActionPerformed(false);
			}
		});
		jButtonPayFull.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonPayActionPerformed(true);
			}
		});
		jButtonCancelPrepaid.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelPrepaidActionPerformed();
			}
		});
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				close();
			}
		});
		setContentPane(jPanel1);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
	}

	private void jButtonFindCustomerActionPerformed() {
		// When the session has timed out, the re-login screen is shown and this window is disposed
		// without searching.
		if (UserManagement.getInstance().sessionTimedout()) {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			return;
		}
		// The find-customer screen is given the two customer fields to fill in.
		JFrameFindCustomer jFrameFindCustomer = new JFrameFindCustomer(this, graphicsDevice, true);
		jFrameFindCustomer.sendTextFieldCustomerReference(jTextFieldCustomer, jTextFieldCustomerID);
		jFrameFindCustomer.setVisible(true);
	}

	/**
	 * The customer chosen on the find-customer screen; the customer's open prepaid transactions
	 * are listed with what was paid on each and the balance.
	 */
	public void getCustomerNo(String customerNo, String customerName) {
		jTextFieldCustomerID.setText(customerNo);
		jTextFieldCustomer.setText(customerName);
		// The table and prepaidRows are cleared together so that their row indexes stay in step.
		tableModel.setRowCount(0);
		prepaidRows.clear();
		PrepaidTableHandler prepaidTableHandler = new PrepaidTableHandler();
		// Only a null result shows the message; an empty list leaves the table empty without one.
		ArrayList list = prepaidTableHandler.getPrepaidByCustomerNumber(customerNo);
		if (list == null) {
			JOptionPane.showMessageDialog(this, "No open prepaid transactions for this customer.");
		} else {
			for (Object o : list) {
				String[] data = (String[]) o;
				// The fee is the prepaid's total less column 0 of the first row of this lookup;
				// for example, a total of 110 and 100 there give "10.0". It is kept through
				// String.valueOf, not lDF, so it is not rounded to cents.
				ArrayList fees = prepaidTableHandler.getPrepaidByTransaction(data[0]);
				String[] feeData = (String[]) fees.get(0);
				double total = Double.parseDouble(data[1]);
				// What was paid is the sum of the prepaid's payment transactions, and the balance
				// shown is the total less that sum.
				double paid = getPaidAmount(prepaidTableHandler.getPrepaidPosTransactionPayments(data[0]));
				String layawayFees = String.valueOf(total - Double.parseDouble(feeData[0]));
				prepaidRows.add(new String[] { data[0], data[1], data[2], layawayFees, lDF.format(paid), lDF.format(total - paid), customerNo });
				tableModel.addRow(new Object[] { data[0], lDF.format(total), lDF.format(paid), lDF.format(total - paid) });
			}
		}
		// Also used after a cancellation to refresh the list, so the window is shown and enabled
		// again.
		setVisible(true);
		setEnabled(true);
	}

	/** The amounts paid so far on a prepaid: its payment transactions' amounts paid. */
	static double getPaidAmount(ArrayList payments) {
		// A null payment list counts as nothing paid; otherwise column 2 of each row is added, so
		// 20.00 and 15.50 give 35.5.
		double paid = 0;
		if (payments != null) {
			for (Object o : payments) {
				paid += Double.parseDouble(((String[]) o)[2]);
			}
		}
		return paid;
	}

	/**
	 * The selected row index is used directly in prepaidRows; this holds because both lists are
	 * filled in the same order and the table has no sorter.
	 */
	private String[] selectedPrepaid() {
		int row = jTablePrepaid.getSelectedRow();
		if (row < 0) {
			JOptionPane.showMessageDialog(this, ConstantMessages.SELECT_TXN_NUMB);
			return null;
		}
		return prepaidRows.get(row);
	}

	/**
	 * The Prepaid's total amount is this payment, not the prepaid's total, which goes to the
	 * receipt total instead; the paid and due values are the two-decimal strings from the row.
	 * Columns 0 and 5 of the settings are copied only when settings exist.
	 */
	private Prepaid createPrepaid(String[] row, double amount) {
		Prepaid lPrepaid = new Prepaid();
		lPrepaid.setPrepaidTransNumber(row[0]);
		lPrepaid.setCustomerNumber(row[6]);
		lPrepaid.setSTSGiftCareNumber(row[2]);
		lPrepaid.setLayAwayFees(Double.parseDouble(row[3]));
		lPrepaid.setTotalAmount(amount);
		lPrepaid.setPaidAmount(row[4]);
		lPrepaid.setAmountDue(row[5]);
		lPrepaid.setTotalAmtForReceipt(row[1]);
		String[] settings = getPrepaidSettings();
		if (settings != null) {
			lPrepaid.setPrepaidSettingId(Integer.parseInt(settings[0]));
			lPrepaid.setReceiptLanguage(settings[5]);
		}
		return lPrepaid;
	}

	/**
	 * A part payment of the amount entered, or the whole balance, which then closes the prepaid.
	 * The payment screen takes over from here.
	 */
	private void jButtonPayActionPerformed(boolean fullPay) {
		String[] row = selectedPrepaid();
		if (row == null) {
			return;
		}
		// The balance is read back from its two-decimal text, for example "50.00".
		double balance = Double.parseDouble(row[5]);
		double amount;
		try {
			// Pay Full takes the whole balance; Pay takes the typed text, and text that is not a
			// number becomes 0, which the range check rejects.
			amount = fullPay ? balance : Double.parseDouble(jTextFieldAmount.getText().trim());
		} catch (NumberFormatException e) {
			amount = 0;
		}
		// With a balance of 50.00, 0 and 50.01 are refused and 50 is accepted.
		if (amount <= 0 || amount > balance) {
			JOptionPane.showMessageDialog(this, "Please enter an amount between 0.01 and " + lDF.format(balance) + ".");
			return;
		}
		prepaid = createPrepaid(row, amount);
		isPrepay = true;
		isPrint = true;
		// Compared at two decimals, so Pay with a typed "50" on a balance of 50.00 is a full
		// payment as well; in that case the prepaid is closed just as with Pay Full.
		isFullPay = lDF.format(amount).equals(lDF.format(balance));
		openPayment(amount);
	}

	private void openPayment(double amount) {
		// An exchange-sale parent owns the tender screen; any other parent is replaced by a new
		// JFrameExchangeSale.
		JFrameParent sale = parent instanceof JFrameExchangeSale ? parent : new JFrameExchangeSale();
		JFrameMultiSplitTender jFrameMultiSplitTender = new JFrameMultiSplitTender(sale, graphicsDevice);
		// The prepaid and the prepaid flag are handed over before formLoad, and the amount after
		// it, as its double text, for example 12.5 as "12.5".
		jFrameMultiSplitTender._setData(prepaid);
		jFrameMultiSplitTender.setDatafromPrepaid(true);
		jFrameMultiSplitTender.formLoad();
		jFrameMultiSplitTender._setData(String.valueOf(amount));
		jFrameMultiSplitTender.setVisible(true);
		// Unlike Back, this does not show the parent again; the tender screen takes over.
		dispose();
	}

	private void jButtonCancelPrepaidActionPerformed() {
		String[] row = selectedPrepaid();
		if (row == null) {
			return;
		}
		String[] settings = getPrepaidSettings();
		// Column 4 of the settings is the cancellation fee; without settings the fee is 0.
		double fee = settings == null ? 0 : Double.parseDouble(settings[4]);
		// A modal dialog, so setVisible below blocks until the JPanelWaiveOff panel closes it.
		JDialog jDialog = new JDialog(this, "[POS System] Cancel Prepaid", true);
		jDialog.add(new JPanelWaiveOff(this, jDialog, row, fee));
		jDialog.setSize(420, 260);
		jDialog.setLocationRelativeTo(this);
		jDialog.setVisible(true);
	}

	/**
	 * Cancels the prepaid and tells the cashier the refund to hand over.
	 */
	void cancelPrepaid(String[] row, double fee, boolean waiveOff) {
		// Paid 80.00 with a fee of 10 gives a refund of 70.00, or 80.00 with the fee waived; the
		// message works out the refund with the same formula as saveCancellation.
		if (saveCancellation(row, fee, waiveOff)) {
			JOptionPane.showMessageDialog(this, "Prepaid " + row[0] + " cancelled. Refund to the customer: "
					+ lDF.format(Double.parseDouble(row[4]) - (waiveOff ? 0 : fee)));
			// The customer's list is reloaded, so the cancelled prepaid is shown again only if the
			// database still lists it.
			getCustomerNo(jTextFieldCustomerID.getText(), jTextFieldCustomer.getText());
		} else {
			_logger.error("Cancelling prepaid " + row[0] + " failed");
			JOptionPane.showMessageDialog(this, "Error while saving data. Data not saved ", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The customer gets back what was paid, less the cancellation fee unless it is waived. The
	 * refund is saved as a refund transaction on the prepaid, with the fee as its own line, and the
	 * prepaid is closed as cancelled.
	 */
	static boolean saveCancellation(String[] row, double fee, boolean waiveOff) {
		// Column 4 of the row holds what was paid so far.
		double refund = Double.parseDouble(row[4]) - (waiveOff ? 0 : fee);
		prepaid = new Prepaid();
		prepaid.setPrepaidTransNumber(row[0]);
		prepaid.setCustomerNumber(row[6]);
		prepaid.setTotalAmount(refund);
		prepaid.setIscancelPay(true);
		prepaid.setCancelFee(new DecimalFormat("#########0.00").format(fee));
		prepaid.setRefundCancellationLayaway(refund);
		// Set before the save so that the save code can read them; isCancelPayWithCancelFee is
		// true only when a positive fee is charged, so a fee of 0 leaves it false.
		isPrepay = true;
		isCancelPay = true;
		isCancelPayWithCancelFee = !waiveOff && fee > 0;
		isWaiveOffCancelFee = waiveOff;
		UserManagement userMgt = UserManagement.getInstance();
		POSTransaction posTransaction = new POSTransactionsTableHandler().getPrepaidPosTransaction(row[0]);
		posTransaction.setEmployeeID(Integer.parseInt(userMgt.getEmployeeID()));
		posTransaction.setPOSID(Integer.parseInt(userMgt.getRegisterID()));
		posTransaction.setCustomerID(row[6]);
		posTransaction.setTransactionType(2);
		posTransaction.setRemarks("Refund");
		posTransaction.setPayModeID(1);
		posTransaction.setTotalAmount(refund);
		posTransaction.setAmountPaid(refund);
		posTransaction.setExchTrasactionno(row[0]);
		// && means the prepaid is marked CANCEL only after the refund transaction saved; if the
		// status update fails, the saved transaction stays and false is returned.
		boolean saved = posTransaction.save() && new PrepaidTableHandler().updatePrepaidTransaction(row[0], "CANCEL");
		// The flags are cleared whether or not the save worked, as long as nothing above threw.
		isPrepay = false;
		isCancelPay = false;
		isCancelPayWithCancelFee = false;
		isWaiveOffCancelFee = false;
		prepaid = null;
		return saved;
	}

	/**
	 * The prepaid programme's settings: PrepaidID, AmountPercentage, FixedAmount, LayawayFees,
	 * CancellationFees, ReceiptLanguage and STSenabled; null when there are none.
	 */
	static String[] getPrepaidSettings() {
		// The whole settings table is read, and only its first row is used.
		ArrayList list = new PrepaidTableHandler().getData(
				"select PrepaidID,AmountPercentage,FixedAmount,LayawayFees,CancellationFees,ReceiptLanguage,STSenabled from prepaidsettings");
		// Callers take null as no prepaid programme: the fee falls back to 0 here, and JLayAway
		// refuses the layaway.
		if (list == null || list.isEmpty()) {
			return null;
		}
		return (String[]) list.get(0);
	}

	/**
	 * Whether the cash drawer opens for a tender of this pay mode: always for cash, for the other
	 * tenders as the cash drawer settings say.
	 */
	public boolean openCDForSplit(int mode) {
		// A non-cash mode needs both the split-transaction flag and its own tender flag: mode 3
		// with split on and debit off gives false. Modes other than 1 to 5 give false.
		switch (mode) {
		case 1:
			return true;
		case 2:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCreditTxn;
		case 3:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnDebitTxn;
		case 4:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnCheckTxn;
		case 5:
			return CashDrawerSetting.openCDOnSplitTxn && CashDrawerSetting.openCDOnGiftTxn;
		default:
			return false;
		}
	}

	/**
	 * Resets the parent's submit flag and shows it again before this window is disposed.
	 */
	private void close() {
		if (parent != null) {
			parent.submitFlag = false;
			parent.setVisible(true);
		}
		dispose();
	}
}
