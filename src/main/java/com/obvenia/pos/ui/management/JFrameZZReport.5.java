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

public class JFrameZZReport extends JFrameParent implements TableModelListener {

    private JTable jTable1 = null;

    public void syncThransactionData()
    {
        // The frame stays disabled until the worker thread re-enables it, which blocks a second
        // sync from being started while one is running.
        JFrameZZReport.this.setEnabled(false);
        final JFrameZZReport parent = JFrameZZReport.this;
        // The sync runs on its own thread so this frame's event thread is not held for the whole
        // transfer.
        Runnable runnable = new Runnable()
        {
           public void run()
           {
              // The progress window opens at this frame's top-left corner.
              SetupProgressDisplay.startInstanceWithBounds("Transcation Data Synchronization", parent.getBounds().x, parent.getBounds().y);
              try
              {
                CasPosTxnDataSynchronizer.syncWithProgressBar();
              }
              catch (Exception exp)
              {
                exp.printStackTrace();
                SetupProgressDisplay.updateBar(0, "Transaction data synchronization Failed due to some Exception");
                SetupProgressDisplay.endInstance();
              }
              SetupProgressDisplay.updateBar(100,"Transaction data synchronization done successfully");
              JOptionPane.showMessageDialog(parent,"On Demand Data Synchronization completed successfully","[POS System] Information ",JOptionPane.INFORMATION_MESSAGE);
              JOptionPane.showMessageDialog(parent," ZZ Report Generated Successfully ");

              SetupProgressDisplay.endInstance();
              parent.setEnabled(true);
           }
        };
        // A new thread is created on every call. The method returns at once, before the sync has
        // finished.
        Thread transSynchThread = new Thread(runnable);
        transSynchThread.start();
    }
    public String removeSpaces(String s) {
    // Splits on single spaces only and drops empty tokens, so runs of spaces collapse. For
    // example, "a  b c" returns "a b c " with one trailing space, and an empty or all-space input
    // returns "". A null input makes the tokenizer throw a NullPointerException.
    StringTokenizer st = new StringTokenizer(s," ",false);
    String t="";
          int cnt=1;
        while (st.hasMoreElements())
        {

            // The first pass consumes no token, so the loop runs once more than there are tokens
            // and every token is still appended.
            if(String.valueOf(cnt).equals("1"))
            {
                System.out.println("hii...."+cnt);
            }
            else
            {
                 t += st.nextElement() + " ";
            }
            cnt++;
        }
        return t;
    }

    public void compareLocalAndServerTransactions()
    {
       CASDataCommunicator lCommunicator                      = null;

       ArrayList lPosTransactionsList                         = null;
       ArrayList lPosTransactionsItemList                     = null;
       ArrayList lPosTransactionsSplitTenderList              = null;
       ArrayList lPCCTransactionsList                         = null;

       ArrayList lLocalTransactionsList                       = null;
       ArrayList lLocalTransactionsItemList                   = null;
       ArrayList lLocalTransactionsSplitTenderList            = null;
       ArrayList lLocalPCCTransactionsList                    = null;

       ArrayList lUnMatchedTransactionsList                   = null;
       ArrayList lUnMatchedTransactionsItemList               = null;
       ArrayList lUnMatchedTransactionsSplitTenderList        = null;
       ArrayList lUnMatchedPCCTransactionsList                = null;

       UserManagement            lUserManagement              = null;
       String lCurrentRegister                                = null;

       // The server is queried once and reused for every fetch and update below.
       lCommunicator = new CASDataCommunicator();

       //No point in proceeding, if the server not present
       if(lCommunicator.isConnectedWithServer())
       {
         // This is a plain wait window, not a modal dialog. It cannot be closed by the user and is
         // shown and hidden around each server round trip.
         final JFrame dlg = new JFrame("Synchronization in Progress");
         dlg.getContentPane().setLayout(new BorderLayout());
         dlg.getContentPane().add(new JLabel("Please wait..."), BorderLayout.CENTER);
         dlg.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
         dlg.setSize(300, 100);
         dlg.setLocationRelativeTo(this);
         dlg.setResizable(false);
         dlg.setVisible(true);

         lUserManagement = UserManagement.getInstance();
         lCurrentRegister = lUserManagement.getRegisterID();

         //CAS Server Data
         lPosTransactionsList             = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,null,null,null,null,null,true);
         lPosTransactionsItemList         = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,lCurrentRegister,null,null,null,null,null,true);
         lPosTransactionsSplitTenderList  = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,null,null,null,null,null,true);
         lPCCTransactionsList             = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,null,null,null,null,null,true);

         //Client Local Data
         lLocalTransactionsList             = lCommunicator.fetchPOSTransactionsInfo(lCurrentRegister,null,null,null,null,null,false);
         lLocalTransactionsItemList         = lCommunicator.fetchPOSTransactionsItemDetailsInfo(null,lCurrentRegister,null,null,null,null,null,false);
         lLocalTransactionsSplitTenderList  = lCommunicator.fetchPOSTransactionsSplittenderDetailsInfo(lCurrentRegister,null,null,null,null,null,false);
         lLocalPCCTransactionsList          = lCommunicator.fetchPCChargeTransactionsInfo(lCurrentRegister,null,null,null,null,null,false);


         // Each unmatched list is built from one server list and its local counterpart. Any of
         // them may come back null or empty, and every later check tests for both.
         lUnMatchedTransactionsList             = lCommunicator.getUnmatchedPOSTransactionsInfo(lPosTransactionsList,lLocalTransactionsList);
         lUnMatchedTransactionsItemList         = lCommunicator.getUnmatchedPOSTransactionsItemDetailsInfo(lPosTransactionsItemList,lLocalTransactionsItemList);
         lUnMatchedTransactionsSplitTenderList  = lCommunicator.getUnmatchedPOSTransactionsSplittenderDetailsInfo(lPosTransactionsSplitTenderList,lLocalTransactionsSplitTenderList);
         lUnMatchedPCCTransactionsList          = lCommunicator.getUnmatchedPCChargeTransactionsInfo(lPCCTransactionsList,lLocalPCCTransactionsList);


         dlg.setVisible(false);

         // The confirm prompt appears only if at least one of the four kinds has unmatched rows.
         if((lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0) || (lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0) || (lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0) || (lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0))
         {
           int lSelection = JOptionPane.showConfirmDialog(this,ConstantMessages.CAS_UNSYNCHRONIZED_TRANSACTIONS);

           // Cancel, No and closing the prompt all skip the update.
           if(lSelection == JOptionPane.OK_OPTION)
           {

             dlg.setVisible(true);
             // Updates run in this order: charge records, item details, transaction headers, then
             // split tenders. Empty lists are skipped.
             if(lUnMatchedPCCTransactionsList != null && lUnMatchedPCCTransactionsList.size() > 0)
             lCommunicator.updatePCChargeTransactionsInfo(lUnMatchedPCCTransactionsList);

             if(lUnMatchedTransactionsItemList != null && lUnMatchedTransactionsItemList.size() > 0)
             lCommunicator.updatePOSTransactionsItemDetailsInfo(lUnMatchedTransactionsItemList);

             if(lUnMatchedTransactionsList != null && lUnMatchedTransactionsList.size() > 0)
             lCommunicator.updatePOSTransactionsInfo(lUnMatchedTransactionsList);

             if(lUnMatchedTransactionsSplitTenderList != null && lUnMatchedTransactionsSplitTenderList.size() > 0)
             lCommunicator.updatePOSTransactionsSplittenderDetailsInfo(lUnMatchedTransactionsSplitTenderList);
             dlg.setVisible(false);
           }
         }
         // The wait window is released on every path that reaches the server, whether or not
         // anything was updated.
         dlg.dispose();
       }
       else
       {
         // Without a server connection nothing is fetched or changed, and only this message is
         // shown.
         JOptionPane.showMessageDialog(this, ConstantMessages.CAS_NO_SERVER_INFO);
       }
    }

    public void tableChanged(TableModelEvent source)
    {
      String msg = "";
    }


    /**
     * Opens the support type selection when live support is available.
     */
    private void jButtonjButtonSupportActionPerformed(ActionEvent evt)
    {
      if(Miscellaneous.isLiveSupportAvailable())
      {
        // This is turned off so the support window can appear above this frame.
        setAlwaysOnTop(false);
        new SupportTypeSelection();
      }
    }

    private void SetColumnWidth(int iColumn, int width)
    {
        // The width is set on the table's column model and on the header's column model. Only the
        // minimum width is changed. iColumn must be a valid column index.
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(width );
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(width );
    }
}
