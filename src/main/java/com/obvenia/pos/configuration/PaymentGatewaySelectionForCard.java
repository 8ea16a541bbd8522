/*
 * Holds the card payment gateway setting and offers a small Swing screen for choosing it. The
 * static getter reads the shared Constants.posConnectionDetails properties under
 * InstallSetup.cardpaymentGatewayKey. On OK, the screen writes the chosen name into that same
 * properties object, so the getter returns the new value at once even when no file is written.
 * Creating an instance shows the screen immediately, and Cancel or closing the window disposes it
 * without changing the setting.
 */
package com.obvenia.pos.configuration;

import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The card payment gateway (gift cards and split tenders): the card.gateway setting, and the
 * screen that InstallSetup shows to choose it when it is not set. The choice is stored as the
 * payment gateway screen stores its own: in the settings, and in system/system.properties when
 * that file exists.
 */
public class PaymentGatewaySelectionForCard extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922701L;
	private static final Logger _logger = LoggerFactory.getLogger(PaymentGatewaySelectionForCard.class);
	/**
	 * The list shows these in this order, and the selected string is stored exactly as written, so
	 * code that reads the setting must compare against these spellings.
	 */
	private static final String[] CARD_PAYMENT_GATEWAYS = { "STS", "TCC", "ZIVO", "PCCHARGE", "AUTH.NET" };

	private JLabel jLabel1;
	private JList jList1;
	private JScrollPane jScrollPane1;
	private JButton jButtonOK;
	private JButton jButtonCancel;

	/**
	 * Builds and shows the selection screen.
	 */
	public PaymentGatewaySelectionForCard() {
		initComponents();
		// This runs after initComponents has called pack, so the window is centred on the screen
		// at its final size.
		setLocationRelativeTo(null);
		setVisible(true);
	}

	/**
	 * STS, TCC, ZIVO, PCCHARGE or AUTH.NET, or null when none is chosen yet.
	 */
	public static String getActivePaymentGateway() {
		// Gives null when the key is absent, because no default is supplied here.
		return Constants.posConnectionDetails.getProperty(InstallSetup.cardpaymentGatewayKey);
	}

	private void initComponents() {
		jLabel1 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList(CARD_PAYMENT_GATEWAYS);
		jButtonOK = new JButton();
		jButtonCancel = new JButton();

		// Closing the window frees only this frame and skips the OK handler, so nothing is stored.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("[POS] Select Card Payment Gateway");

		jLabel1.setFont(new Font("Tahoma", 1, 12));
		jLabel1.setText("Select Card Payment Gateway");

		jList1.setFont(new Font("Arial", 1, 14));
		// Single selection makes getSelectedValue in the OK handler refer to exactly one entry.
		jList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(jList1);

		jButtonOK.setFont(new Font("Arial", 1, 14));
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonOKActionPerformed(evt);
			}
		});

		jButtonCancel.setFont(new Font("Arial", 1, 14));
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(33, 33, 33)
						.add(layout.createParallelGroup(GroupLayout.LEADING)
								.add(jLabel1, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
								.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 273, GroupLayout.PREFERRED_SIZE)
								.add(layout.createSequentialGroup()
										.add(jButtonOK, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)
										.add(27, 27, 27)
										.add(jButtonCancel, GroupLayout.PREFERRED_SIZE, 123, GroupLayout.PREFERRED_SIZE)))
						.addContainerGap(33, Short.MAX_VALUE)));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(12, 12, 12)
						.add(jLabel1)
						.add(17, 17, 17)
						.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.add(20, 20, 20)
						.add(layout.createParallelGroup(GroupLayout.BASELINE)
								.add(jButtonOK, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
								.add(jButtonCancel, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(24, Short.MAX_VALUE)));
		pack();
	}

	/**
	 * Stores the selected gateway as card.gateway and closes the screen; with nothing selected it
	 * asks for a choice.
	 */
	private void jButtonOKActionPerformed(ActionEvent evt) {
		// JList reports -1 when nothing is selected. Returning leaves the screen open so the user
		// can still choose.
		if (jList1.getSelectedIndex() == -1) {
			JOptionPane.showMessageDialog(this, "Please select the card payment gateway", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The in-memory setting changes first, so it applies for the rest of this run even if the
		// file below is missing or cannot be written.
		Constants.posConnectionDetails.setProperty(InstallSetup.cardpaymentGatewayKey, jList1.getSelectedValue().toString());
		FileOutputStream fos = null;
		try {
			// This path is relative to the working directory. When the file does not exist,
			// nothing is written to disk here.
			File customFilePath = new File("system/system.properties");
			if (customFilePath.exists()) {
				fos = new FileOutputStream(customFilePath);
				// Properties.store writes every property held in posConnectionDetails, not just
				// this key, and replaces the file's previous contents.
				Constants.posConnectionDetails.store(fos, "");
			}
		} catch (IOException ex) {
			_logger.error("file cannot be saved", ex);
		} finally {
			// Closing in finally releases the file handle even when store throws.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ioe) {
				_logger.error("file cannot be closed", ioe);
			}
		}
		// The screen closes whether or not the file was saved, because a write error is only
		// logged.
		dispose();
	}
}
