package com.obvenia.pos.ui.reports;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.CASDataCommunicator;
import com.obvenia.utilities.CasPosTxnDataSynchronizer;
import com.obvenia.utilities.JFrameParent;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.StringTokenizer;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.TableModelListener;

/**
 * Report frame that reconciles this register's transactions between the local database and the
 * server, and pushes local rows the server lacks or holds differently.
 */
public class JFrameSalesnAdjustmentReport extends JFrameParent  implements TableModelListener{

    JFrameParent parent = null;
    /**
     * Runs the on-demand transaction sync on a worker thread while this frame is disabled, so the
     * user cannot start a second sync or use the frame until the thread re-enables it.
     */
    public void syncThransactionData() {

        // Disabling comes before the thread starts, so no click can reach the frame between the
        // two.
        this.setEnabled(false);
        // Captured as final so the anonymous Runnable can position the progress window over this
        // frame and re-enable it afterwards.
        final JFrameSalesnAdjustmentReport parent = this;
        Runnable runnable = new Runnable() {

            public void run() {
                // The progress window opens at this frame's top-left corner, read when the thread
                // starts running.
                SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);

                try {
                    CasPosTxnDataSynchronizer.syncWithProgressBar();
                } catch (Exception exp) {
                    exp.printStackTrace();
                    SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
                    SetupProgressDisplay.endInstance();
                }
                SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
                JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);

                SetupProgressDisplay.endInstance();
                // Re-enabling is the last step, after the dialog is dismissed, so the frame stays
                // locked while the message is on screen.
                parent.setEnabled(true);

            }
        };
        // A plain thread keeps the network and database work off the Swing event thread, so the
        // progress bar can repaint while it runs.
        Thread transSynchThread = new Thread(runnable);
        transSynchThread.start();

    }

    /**
     * Joins the tokens of s, split on single spaces, with one space after each token. Runs of
     * spaces give no empty tokens, so "a  b" returns "a b ", and an empty or all-space string
     * returns "".
     */
    public String removeSpaces(String s) {
        StringTokenizer st = new StringTokenizer(s, " ", false);
        String t = "";
        int cnt = 1;
        while (st.hasMoreElements()) {
            // The first pass only logs and reads no token, because cnt is 1. Every later pass
            // consumes one token, so no token is skipped.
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
     * Blocking variant of the audit. It runs on the calling thread and shows a plain "Please wait"
     * window instead of a progress bar. It covers POS transactions, their line items, split
     * tenders and PCCharge rows, but not Auth.net or exchange-sale rows.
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
        // Without a server connection nothing is fetched; the user is only told the server is
        // unavailable.
        if (lCommunicator.isConnectedWithServer()) {
            JFrame dlg = new JFrame("Synchronization in Progress");
            dlg.getContentPane().setLayout(new BorderLayout());
            dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
            // The wait window cannot be closed by the user, only hidden or disposed by this
            // method.
            dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
            dlg.setSize(300, 100);
            dlg.setLocationRelativeTo(this);
            dlg.setResizable(false);
            dlg.setVisible(true);
            lUserManagement = UserManagement.getInstance();
            lCurrentRegister = lUserManagement.getRegisterID();
            // The final argument picks the source. true reads the server copy and false reads the
            // local copy. Both reads are limited to the current register ID, with the other
            // filters left null.
            lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
            lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
            lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
            lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
            lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            // Each unmatched list is built from the server list and the local list of the same
            // kind. It must be computed only after both copies of that kind have been fetched.
            lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
            lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
            lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
            lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);
            // The wait window is hidden before the confirm dialog, so the two never show at the
            // same time.
            dlg.setVisible(false);

            // A null or empty unmatched list means nothing to send for that kind. The user is
            // asked only if at least one kind has differences.
            if (((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0))
                    || ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0))) {
                // Any answer other than Yes, including Cancel or closing the dialog, leaves the
                // server unchanged.
                int lSelection = JOptionPane.showConfirmDialog(this, ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);
                if (lSelection == JOptionPane.YES_OPTION) {
                    // The same wait window is shown again during the uploads and hidden
                    // afterwards. It is disposed on every path once this block ends.
                    dlg.setVisible(true);
                    // Uploads go in a fixed order: PCCharge, then line items, then transaction
                    // headers, then split tenders. Each kind is sent only if its unmatched list is
                    // non-empty.
                    if ((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0)) {
                        lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                    }
                    if ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0)) {
                        lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                    }
                    if ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0)) {
                        lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                    }
                    if ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0)) {
                        lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                    }
                    dlg.setVisible(false);
                }
            }
            dlg.dispose();
        } else {
            JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }
    }

    /**
     * Non-blocking audit. The server connection is checked on the calling thread, then
     * performAudit runs on a worker thread behind a progress bar, with this frame disabled until
     * it finishes.
     */
    public void compareLocalAndServerTransactionsWithProgressBar() {
        CASDataCommunicator lCommunicator = null;
        lCommunicator = new CASDataCommunicator();
        // The connection check runs before the frame is disabled, so an offline server leaves the
        // frame usable and shows only the message.
        if (lCommunicator.isConnectedWithServer()) {
            this.setEnabled(false);
            final JFrameSalesnAdjustmentReport parent = this;
            Runnable runnable = new Runnable() {

                public void run() {
                    SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);
                    // The progress values that follow rise from here through performAudit, which
                    // starts its own updates at 4.
                    SetupProgressDisplay.updateBar(2, "Collecting information to connect to server");
                    try {
                        getLogger().info("performAudit ");
                        performAudit();
                    } catch (Exception exp) {
                        exp.printStackTrace();
                        SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
                        SetupProgressDisplay.endInstance();
                    }
                    SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");
                    JOptionPane.showMessageDialog(parent, "On Demand Data Synchronization completed successfully", "[POS System] Information ", JOptionPane.INFORMATION_MESSAGE);

                    SetupProgressDisplay.endInstance();
                    parent.setEnabled(true);

                }
            };
            Thread transSynchThread = new Thread(runnable);
            transSynchThread.start();
        } else {
            JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
        }

    }

    /**
     * Compares server and local copies of six kinds of transaction data for the current register
     * and sends each kind's unmatched local rows to the server. It moves the shared progress bar
     * from 4 to 100 and must run where a SetupProgressDisplay instance is already open.
     */
    public void performAudit() {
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
        ArrayList lPosExchangeTransactionList = null;
        ArrayList lLocalExchangeTransactionList = null;
        ArrayList lUnMatchedExchangeTransactionsList = null;
        ArrayList lPosAuthTranscationList = null;
        ArrayList lLocalAuthTransactionList = null;
        ArrayList lUnMatchaedAuthTransactionList = null;
        UserManagement lUserManagement = null;
        String lCurrentRegister = null;
        lCommunicator = new CASDataCommunicator();
        lUserManagement = UserManagement.getInstance();
        lCurrentRegister = lUserManagement.getRegisterID();


        // All fetch, compare and upload steps share one try block. The first exception skips every
        // later step, resets the bar to 0 and closes the progress window.
        try {
            getLogger().info("processing data sync ");
            SetupProgressDisplay.updateBar(4, "Request created to server ");
            SetupProgressDisplay.updateBar(6, "Getting Pos transactions data from server");
            getLogger().info("Getting Pos transactions data from server");
            // Server copies of all six kinds are fetched first, at progress 6 to 26, and local
            // copies after, at 30 to 46. Each unmatched list needs both copies of its kind.
            lPosTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(10, "Getting POS Transactions Item Details line item data from server");
            getLogger().info("Getting POS Transactions Item Details line item data from server");
            lPosTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, true);
            getLogger().info("Getting Pos Split tender transactions  data from server");
            SetupProgressDisplay.updateBar(14, "Getting Pos Split tender transactions  data from server");
            lPosTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, true);
            getLogger().info("Getting Pos PC Charge Transactions  Details data from server");
            SetupProgressDisplay.updateBar(18, "Getting Auth.net Transactions  Details data from server");
            lPosAuthTranscationList = lCommunicator.fetchAuthNetTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(22, "Getting Pos Exchanage Sale Transactions  Details data from server");
            lPosExchangeTransactionList = lCommunicator.fetchPOSExchangeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(26, "Getting Pos PC Charge Transactions  Details data from server");
            lPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, true);
            SetupProgressDisplay.updateBar(30, "Gathering POS Transactions data from local DB");
            getLogger().info("Gathering POS Transactions data from local DB");
            lLocalTransactionsList = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering POS Transactions data from local DB");
            SetupProgressDisplay.updateBar(34, "Gathering POS Transactions Item Details data from local DB");
            lLocalTransactionsItemList = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null, lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering  transactions Split tender data  from local DB");
            // This step reuses progress value 34 from the previous step, so the bar does not move
            // between them.
            SetupProgressDisplay.updateBar(34, "Getting Pos  transactions Split tender data local DB");
            lLocalTransactionsSplitTenderList = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering Auth Net Transactions data from local DB");
            SetupProgressDisplay.updateBar(38, "Getting Auth Net Transactions data local DB");
            lLocalAuthTransactionList = lCommunicator.fetchAuthNetTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering Exchange Sale Transactions data from local DB");
            SetupProgressDisplay.updateBar(42, "Getting Exchange Sale Transactions data local DB");
            lLocalExchangeTransactionList = lCommunicator.fetchPOSExchangeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Gathering Exchange Sale Transactions data from local DB");
            SetupProgressDisplay.updateBar(46, "Getting PCCharge Transactions data local DB");
            lLocalPCCTransactionsList = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister, null, null, null, null, null, false);
            getLogger().info("Getting Unmatched Postransactions data from local databse");
            SetupProgressDisplay.updateBar(50, "Getting Unmatched Postransactions data from local databse");
            // Comparisons use progress 50 to 70, one step per kind, in the same kind order as the
            // fetches.
            lUnMatchedTransactionsList = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList, lLocalTransactionsList);
            getLogger().info("Getting Unmatched Postransactions line item data from local databse");
            SetupProgressDisplay.updateBar(54, "Getting Unmatched Pos  transactions line item data from local databse");
            lUnMatchedTransactionsItemList = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList, lLocalTransactionsItemList);
            getLogger().info("Getting Unmatched Pos  transactions Split tender data from local databse");
            SetupProgressDisplay.updateBar(58, "Getting Unmatched Pos  transactions Split tender data from local databse");
            lUnMatchedTransactionsSplitTenderList = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList, lLocalTransactionsSplitTenderList);
            getLogger().info("Getting Unmatched Auth.net data from local databse");
            SetupProgressDisplay.updateBar(62, "Getting Unmatched Auth.net data from local databse");
            lUnMatchaedAuthTransactionList = lCommunicator.getUnmatchedAuthNetTransactionsInfo(lPosAuthTranscationList, lLocalAuthTransactionList);
            getLogger().info("Getting Unmatched Exchange Sale data from local databse");
            SetupProgressDisplay.updateBar(66, "Getting Unmatched Exchange Sale data from local databse");
            lUnMatchedExchangeTransactionsList = lCommunicator.getUnmatchedPOSExchangeTransactionsInfo(lPosExchangeTransactionList, lLocalExchangeTransactionList);
            getLogger().info("Getting Unmatched PCC Transactions  data from local databse");
            SetupProgressDisplay.updateBar(70, "Getting Unmatched PCC Transactions  data from local databse");
            lUnMatchedPCCTransactionsList = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList, lLocalPCCTransactionsList);


            // A null or empty unmatched list counts as no difference for that kind. The bar stays
            // at 70 if all six lists are empty.
            if (((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0))
                    || ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0))
                    || ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0))
                    || ((lUnMatchaedAuthTransactionList != null) && (lUnMatchaedAuthTransactionList.size() > 0))
                    || ((lUnMatchedExchangeTransactionsList != null) && (lUnMatchedExchangeTransactionsList.size() > 0))) {
                getLogger().info("Sending lUnMatchedPCCTransactionsList data to server for updation");
                SetupProgressDisplay.updateBar(75, "Sending unmatched data to server for updation");

                // Uploads go in a fixed order: PCCharge, line items, transaction headers, split
                // tenders, exchange sales, then Auth.net. Each kind is skipped when its list is
                // empty.
                if ((lUnMatchedPCCTransactionsList != null) && (lUnMatchedPCCTransactionsList.size() > 0)) {
                    SetupProgressDisplay.updateBar(80, "Sending unmatched data to server for updation");

                    lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);
                }
                if ((lUnMatchedTransactionsItemList != null) && (lUnMatchedTransactionsItemList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedTransactionsItemList data to server for updation");
                    SetupProgressDisplay.updateBar(85, "Sending unmatched data to server for updation");
                    lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);
                }
                if ((lUnMatchedTransactionsList != null) && (lUnMatchedTransactionsList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedTransactionsList data to server for updation");
                    SetupProgressDisplay.updateBar(90, "Sending unmatched data to server for updation");
                    lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);
                }
                if ((lUnMatchedTransactionsSplitTenderList != null) && (lUnMatchedTransactionsSplitTenderList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedTransactionsSplitTenderList data to server for updation");
                    SetupProgressDisplay.updateBar(95, "Sending unmatched data to server for updation");
                    lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
                }
                if ((lUnMatchedExchangeTransactionsList != null) && (lUnMatchedExchangeTransactionsList.size() > 0)) {
                    getLogger().info("Sending lUnMatchedExchangeTransactionsList data to server for updation");
                    SetupProgressDisplay.updateBar(95, "Sending unmatched data to server for updation");
                    lCommunicator.updateExchangeTransactionsInfo(lUnMatchedExchangeTransactionsList);
                }
                if ((lUnMatchaedAuthTransactionList != null) && (lUnMatchaedAuthTransactionList.size() > 0)) {
                    getLogger().info("Sending lUnMatchaedAuthTransactionList data to server for updation");
                    SetupProgressDisplay.updateBar(95, "Sending unmatched data to server for updation");
                    lCommunicator.updateAuthNetTransactionsInfo(lUnMatchaedAuthTransactionList);
                    // The bar reaches 100 here only when Auth.net rows were sent. Otherwise the
                    // caller's own final update sets it.
                    SetupProgressDisplay.updateBar(100, "Transaction data synchronization done successfully");


                }
            }

        } catch (Exception ex) {
            // The error is logged with its stack trace. The progress window is then closed here,
            // inside the audit, rather than by the caller.
            getLogger().error(ex.getMessage(), ex);
            SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
            SetupProgressDisplay.endInstance();
        }

    }

}
