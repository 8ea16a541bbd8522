package com.obvenia.pos.ui.transactions;

import com.obvenia.utilities.Constants;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Confirms the cancellation of a prepaid: shows what was paid, the cancellation fee and the
 * refund, and cancels either charging the fee or, with a supervisor's approval, waiving it.
 */
public class JPanelWaiveOff extends JPanel {

	/**
	 * Set when a supervisor's approval to waive the fee is asked for; the supervisor screen (form
	 * 33) clears it when the approval is refused or abandoned, so it is still set when the
	 * supervisor screen closes only if the fee may be waived.
	 */
	private static boolean waiveOffApproved = false;

	/** Used by the supervisor screen to clear the approval. */
	public JPanelWaiveOff() {
	}

	public JPanelWaiveOff(final JFramePrepay jFramePrepay, final JDialog jDialog, final String[] prepaidRow, final double fee) {
		DecimalFormat lDF = new DecimalFormat("#########0.00");
		double paid = Double.parseDouble(prepaidRow[4]);
		setLayout(new GridLayout(5, 2, 5, 5));
		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JButton jButtonCharge = new JButton("Cancel, Charge Fee");
		JButton jButtonWaiveOff = new JButton("Cancel, Waive Off Fee");
		JButton jButtonBack = new JButton("Back");
		add(new JLabel("Prepaid No."));
		add(new JLabel(prepaidRow[0]));
		add(new JLabel("Paid"));
		add(new JLabel(lDF.format(paid)));
		add(new JLabel("Cancellation fee"));
		add(new JLabel(lDF.format(fee)));
		add(jButtonCharge);
		add(new JLabel("Refund " + lDF.format(paid - fee)));
		add(jButtonWaiveOff);
		add(jButtonBack);
		for (java.awt.Component c : getComponents()) {
			c.setFont(new Font("Arial", 1, 13));
		}
		jButtonCharge.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jDialog.dispose();
				jFramePrepay.cancelPrepaid(prepaidRow, fee, false);
			}
		});
		jButtonWaiveOff.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jDialog.dispose();
				setFlag(true);
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(jFramePrepay, 33, Integer.parseInt(Constants.FUNCTION_POS_PREPAIDACTIVITY));
				csa.addWindowListener(new WindowAdapter() {
					public void windowClosed(WindowEvent e) {
						if (waiveOffApproved) {
							setFlag(false);
							jFramePrepay.cancelPrepaid(prepaidRow, fee, true);
						}
					}
				});
				csa.setVisible(true);
			}
		});
		jButtonBack.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jDialog.dispose();
			}
		});
	}

	public void setFlag(boolean flag) {
		waiveOffApproved = flag;
	}
}
