/*
 * The constructor reads the prepaid settings once, then works out the total (item total plus tax
 * plus the layaway fee) and the minimum deposit. It lays them out as label and value pairs above a
 * deposit field that starts at the minimum. Pay Deposit checks the session and the settings and
 * that the deposit lies between the minimum and the total. It then builds an OPEN prepaid with the
 * remaining balance, sets the statics and hands the deposit to a split tender screen before this
 * window is disposed. Back only resets the parent's submit flag and closes.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.transactions.Prepaid;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Puts the current sale on layaway (a prepaid) for the customer: the layaway fee from the prepaid
 * settings is added, and the customer pays a deposit of at least the settings' percentage of the
 * total, or their fixed amount. The new prepaid is kept in the static fields below; it is saved
 * with the sale when the deposit has been paid on the split tender screen.
 */
public class JLayAway extends JFrameParent {

	/**
	 * Set by Pay Deposit; nothing in this class clears them.
	 */
	public static Prepaid prepaid = null;
	public static boolean isPrepaid = false;
	public static boolean isLayawayPrint = false;

	private final DecimalFormat lDF = new DecimalFormat("#########0.00");
	private final JFrameParent parent;
	private final String customer;
	private final double itemTotal;
	private final double tax;
	private String[] settings;
	private double layawayFees;
	private double total;
	private double minimumDeposit;
	private boolean isFromSplitTender = false;
	private JTextField jTextFieldDeposit;

	public JLayAway(JFrameParent parentObj, GraphicsDevice graphicsDevice, String customer, String itemTotal, String tax) {
		parent = parentObj;
		this.graphicsDevice = graphicsDevice;
		this.customer = customer;
		this.itemTotal = Double.parseDouble(itemTotal);
		// Both amounts must be numeric text, as parseDouble throws otherwise.
		this.tax = Double.parseDouble(tax);
		// Column 3 of the settings is the layaway fee; without settings the fee stays 0.
		settings = JFramePrepay.getPrepaidSettings();
		if (settings != null) {
			layawayFees = Double.parseDouble(settings[3]);
		}
		// An item total of 100, tax of 8 and a fee of 5 give 113.
		total = this.itemTotal + this.tax + layawayFees;
		minimumDeposit = getMinimumDeposit(total, settings);
		initComponents();
	}

	/**
	 * The least deposit: the settings' percentage of the total when one is set, otherwise their
	 * fixed amount, but never more than the total.
	 */
	static double getMinimumDeposit(double total, String[] settings) {
		// Without settings the minimum equals the whole total; Pay Deposit then refuses anyway
		// because the programme is inactive.
		if (settings == null) {
			return total;
		}
		double percentage = Double.parseDouble(settings[1]);
		// A percentage of 20 on 113 gives 22.6; a percentage of 0 with a fixed amount of 25 gives
		// 25.
		double deposit = percentage > 0 ? total * percentage / 100 : Double.parseDouble(settings[2]);
		// Rounded to cents and capped at the total: 33.333 percent of 100 gives 33.333, and
		// round(3333.3) / 100.0 gives 33.33; a fixed 150 on a total of 113 gives 113.
		return Math.min(Math.round(deposit * 100) / 100.0, total);
	}

	private void initComponents() {
		// Eight rows of two cells, filled in order as label and value pairs, with the last row
		// holding the two buttons.
		JPanel jPanel1 = new JPanel(new GridLayout(8, 2, 8, 8));
		jPanel1.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		jTextFieldDeposit = new JTextField(lDF.format(minimumDeposit));
		// One pad for each layaway window, final so that the click handler can use it.
		final JFrameNumberPad jFrameNumberPad = new JFrameNumberPad(this);
		JButton jButtonLayaway = new JButton("Pay Deposit");
		JButton jButtonBack = new JButton("Back");
		jPanel1.add(new JLabel("Customer"));
		jPanel1.add(new JLabel(customer));
		jPanel1.add(new JLabel("Item Total"));
		jPanel1.add(new JLabel(lDF.format(itemTotal)));
		jPanel1.add(new JLabel("Tax"));
		jPanel1.add(new JLabel(lDF.format(tax)));
		jPanel1.add(new JLabel("Layaway Fee"));
		jPanel1.add(new JLabel(lDF.format(layawayFees)));
		jPanel1.add(new JLabel("Total"));
		jPanel1.add(new JLabel(lDF.format(total)));
		jPanel1.add(new JLabel("Minimum Deposit"));
		jPanel1.add(new JLabel(lDF.format(minimumDeposit)));
		jPanel1.add(new JLabel("Deposit"));
		jPanel1.add(jTextFieldDeposit);
		jPanel1.add(jButtonLayaway);
		jPanel1.add(jButtonBack);
		// The font goes to every cell, including the field and the buttons.
		for (java.awt.Component c : jPanel1.getComponents()) {
			c.setFont(new Font("Arial", 1, 14));
		}
		jTextFieldDeposit.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jFrameNumberPad._setData(jTextFieldDeposit);
				jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
				jFrameNumberPad.setVisible(true);
			}
		});
		jButtonLayaway.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonLayawayActionPerformed();
			}
		});
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Unlike Pay Deposit, nothing is built or saved; the parent's submit flag is reset
				// and this window closes.
				parent.submitFlag = false;
				dispose();
			}
		});
		setContentPane(jPanel1);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	/** The deposit is paid on the split tender screen that opened the layaway, if any. */
	public void setIsFromSplitTender(boolean isFromSplitTender) {
		this.isFromSplitTender = isFromSplitTender;
	}

	private void jButtonLayawayActionPerformed() {
		if (UserManagement.getInstance().sessionTimedout()) {
			UserManagement.getInstance().reLoginScreen();
			dispose();
			return;
		}
		if (settings == null) {
			JOptionPane.showMessageDialog(this, "Prepaid program is inactive", "[POS System] Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		double deposit;
		try {
			deposit = Double.parseDouble(jTextFieldDeposit.getText().trim());
		} catch (NumberFormatException e) {
			// Text that is not a number becomes -1, which the range check below refuses.
			deposit = -1;
		}
		// With a minimum of 22.60 and a total of 113, 20 and 113.01 are refused and 22.60 and 113
		// are accepted.
		if (deposit < minimumDeposit || deposit > total) {
			JOptionPane.showMessageDialog(this, "The deposit must be between " + lDF.format(minimumDeposit) + " and " + lDF.format(total) + ".");
			return;
		}
		Prepaid lPrepaid = new Prepaid();
		lPrepaid.setCustomerNumber(customer);
		lPrepaid.setTotalAmount(total);
		lPrepaid.setAmountPercentage(Double.parseDouble(settings[1]));
		lPrepaid.setFixedAmount(Double.parseDouble(settings[2]));
		lPrepaid.setLayAwayFees(layawayFees);
		lPrepaid.setTax(tax);
		lPrepaid.setDeposit(deposit);
		// A total of 113 and a deposit of 30 leave a balance of 83.
		lPrepaid.setBalance(total - deposit);
		lPrepaid.setStatus("OPEN");
		lPrepaid.setApproved(1);
		lPrepaid.setComments("");
		lPrepaid.setPrepaidSettingId(Integer.parseInt(settings[0]));
		lPrepaid.setReceiptLanguage(settings[5]);
		// Column 6 of the settings turns STS on only when it is exactly "1".
		lPrepaid.setIsSTSEnabled("1".equals(settings[6]) ? 1 : 0);
		prepaid = lPrepaid;
		isPrepaid = true;
		isLayawayPrint = true;

		JFrameMultiSplitTender jFrameMultiSplitTender = null;
		if (isFromSplitTender) {
			// Every open frame is checked, and when more than one split tender screen is
			// displayable, the last one in getFrames order is used.
			for (Frame frame : Frame.getFrames()) {
				if (frame instanceof JFrameMultiSplitTender && frame.isDisplayable()) {
					jFrameMultiSplitTender = (JFrameMultiSplitTender) frame;
				}
			}
		}
		// A new tender screen, owned by the sale screen, is opened when this layaway did not come
		// from split tender or none is open.
		if (jFrameMultiSplitTender == null) {
			jFrameMultiSplitTender = new JFrameMultiSplitTender(parent, graphicsDevice);
		}
		// The deposit is passed as its double text, for example 30.0 as "30.0".
		jFrameMultiSplitTender._setData(String.valueOf(deposit));
		jFrameMultiSplitTender.setVisible(true);
		dispose();
	}
}
