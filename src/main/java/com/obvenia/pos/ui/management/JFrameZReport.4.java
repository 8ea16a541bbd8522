package com.obvenia.pos.ui.management;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class JFrameZReport extends JFrameParent implements TableModelListener {

    private JTable jTable1;

    /**
     * Runs the synchronization on a new thread so the Swing event thread stays free to paint the
     * progress display. The frame is disabled first and re-enabled on every exit path, success or
     * exception, so the user cannot start a second sync while one is running.
     */
    public void syncThransactionData() {
		setEnabled(false);
		final JFrameZReport parent = this;
		Runnable runnable = new Runnable() {
		    public void run() {
			SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x,
				parent.getBounds().y);

			try {
			    // Any exception here ends the run early: the bar is reset to 0, the display is
			    // closed and the frame re-enabled, and neither success dialog is shown.
			    CasPosTxnDataSynchronizer.syncWithProgressBar();

			} catch (Exception exp) {
			    exp.printStackTrace();

			    SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");

			    SetupProgressDisplay.endInstance();
			    parent.setEnabled(true);
			    return;
			}

			SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
			// The two message dialogs are modal and block this worker thread, so the progress
			// display stays open and the frame stays disabled until the user closes both.
			JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully",
				"[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);

			JOptionPane.showMessageDialog(parent, " Z Report Generated Successfully ");

			SetupProgressDisplay.endInstance();
			parent.setEnabled(true);
		    }
		};

		Thread transSynchThread = new Thread(runnable);
		transSynchThread.start();
    }

    /**
     * Drops the first space-separated token and joins the rest with single spaces, leaving one
     * trailing space. Example: "  Z  Report  Total" gives "Report Total ". Runs of spaces and
     * leading spaces collapse because the tokenizer skips empty tokens. Input with no spaces gives
     * "".
     */
    public String removeSpaces(String s) {
		StringTokenizer st = new StringTokenizer(s, " ", false);
		String t = "";
		int cnt = 1;
		while (st.hasMoreElements()) {
		    // The first token is never consumed on this pass, so nextElement() on the second pass
		    // returns it. The last token is therefore the one left out, despite the skip meant for
		    // the first. Example: "a b c" gives "a b ".
		    if (String.valueOf(cnt).equals("1")) {
			System.out.println("hii...." + cnt);
		    } else {
			t += st.nextElement() + " ";
		    }
		    cnt++;
		}
		return t;
    }

    /**
     * Compares this register's server-side records (fetch flag true) with its local records (flag
     * false) in four groups: transactions, items, split tenders and PCCharge. It offers to push
     * whatever is unmatched. A null or empty unmatched list counts as nothing to update.
     */
    public void compareLocalAndServerTransactions() {
		CASDataCommunicator lCommunicator = null;
		ArrayList lPosTransactionsList = null;
		ArrayList lPosTransactionsItemList = null;
		ArrayList lPosTransactionsSplitTenderList = null;
		ArrayList lPCCTransactionsList = null;
    
		ArrayList lLocalTransactionsList = null;
		ArrayList lLocalTransactionsItemList = null;
		ArrayList lLocalTransactionsSplitTenderList = null;
		ArrayList lLocalPCCTransactionsList = null;
    
		ArrayList lUnMatchedTransactionsList = null;
		ArrayList lUnMatchedTransactionsItemList = null;
		ArrayList lUnMatchedTransactionsSplitTenderList = null;
		ArrayList lUnMatchedPCCTransactionsList = null;
    
		UserManagement lUserManagement = null;
		String lCurrentRegister = null;
    
		lCommunicator = new CASDataCommunicator();
		//check for connectivity
		if (lCommunicator.isConnectedWithServer()) {
		    // The wait window ignores the close button, so the user cannot dismiss it while the
		    // fetches run on this thread. It is disposed on both the matched and unmatched paths.
		    JFrame dlg = new JFrame("Synchronization in Progress");
		    dlg.getContentPane().setLayout(new BorderLayout());
		    dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
		    dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		    dlg.setSize(300, 100);
		    dlg.setLocationRelativeTo(this);
		    dlg.setResizable(false);
		    dlg.setVisible(true);
    
		    lUserManagement = UserManagement.getInstance();
		    lCurrentRegister = lUserManagement.getRegisterID();
    
		    lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
		    lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
		    lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
		    lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
    
		    lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
		    lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
		    lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
		    lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
    
		    lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
		    lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
		    lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList,
			    lLocalTransactionsSplitTenderList);
		    lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
    
		    dlg.setVisible(false);
		    if ((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0)
			    || (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0)
			    || (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0)
			    || (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)) {
    
			// Any answer other than Yes, including Cancel or closing the dialog, skips every
			// update.
			int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
			if (lSelection == JOptionPane.YES_OPTION) {
			    //If selected yes
			    dlg.setVisible(true);
			    // Updates go out in this order: PCCharge, items, transactions, split tenders. Each
			    // group is sent only when its own unmatched list is non-empty.
			    if (lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) {
				//If unmatched PCCharge data exist
				lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
			    }
			    if (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) {
				//If unmatched POS transaction item data exist
				lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
			    }
			    if (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) {
				//If unmatched POS transaction data exist
				lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
			    }
			    
			    if (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0) {
				    //If unmatched POSTransationsSplitTenderDetails data exist
				    lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
			    }
			    dlg.setVisible(false);
			}
		    }
		    dlg.dispose();
		} else {
		    //If no server information
		    JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
		}
    }

    /*
     * table changed event
     */
    public void tableChanged(TableModelEvent e) {
		String msg = "";
    }

    private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
		    setAlwaysOnTop(false);
		    new SupportTypeSelection();
		}

    }

    /**
     * Sets the minimum width both through the table's column model and through the header's column
     * model, so the header and the body enforce the same minimum.
     */
    private void SetColumnWidth(int iColumn, int width) {
		jTable1.getColumnModel().getColumn(iColumn).setMinWidth(width);
		jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(width);
    }

}
