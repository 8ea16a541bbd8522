package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.pccharge.JFrameCheckSale;
import com.obvenia.pos.ui.pccharge.JFrameCreditCardSale;
import com.obvenia.pos.ui.pccharge.JFrameDebitCardSale;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.sun.crypto.provider.SunJCE;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelListener;

public class JFrameNormalSale extends JFrameParent implements TableModelListener {
    private JFrameParent parent = null;
    private String strSpeedKeysItem = null;
    private String title = "NormalSale";
    boolean flag = false;
    boolean saAddInvFlag = false;
    private boolean saAddInvFlagCSA = true;
    private int saCSAframeCount = 0;
    boolean refundFlag = false;
    boolean flagRelatedItemsAccessed = false;
    private JButton jButtonAddInventory;
    private JTable jTableItems;
    private JTextField jTextFieldCustomerID;
    private JTextField jTextFieldDiscountPercentage;
    private JTextField jTextFieldFixDiscount;
    private JTextField jTextFieldNetTotal;
    private JTextField jTextFieldReferenceNumber;
    private JTextField jTextVendor;

    private void jButtonCheckActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                // A split tender still in progress blocks a new tender. submitFlag is cleared so
                // the next click is accepted again by preventReSubmit.
                if (JFrameMultiSplitTender.isTxnInComplete) {
                    JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                    submitFlag = false;
                    return;
                }

                if (!UserManagement.getInstance().checkAccessRights("75", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (ValidateSale()) {

                    try {
                        JFrameCheckSale jFrameCheckSale = new JFrameCheckSale(this, graphicsDevice);
                        jFrameCheckSale._setData(jTextFieldNetTotal.getText());
                        // An empty or unparsable fixed discount is sent as a coupon value of 0
                        // instead of failing the tender.
                        if (jTextFieldFixDiscount.getText() != null
                                && jTextFieldFixDiscount.getText().trim().length() > 0) {
                            try {
                                jFrameCheckSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                            } catch (Exception e) {
                                jFrameCheckSale.setCouponValue(0d);
                            }
                        } else {
                            jFrameCheckSale.setCouponValue(0d);
                        }
                        jFrameCheckSale.setCustomeTitle(title, false);
                        // The check frame is shown and this sale form disposed only when no
                        // related-items frame took over. Otherwise that frame is handed the check
                        // frame to show later.
                        if (callJFrameRelatedItems(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameCheckSale)) {
                            jFrameCheckSale.setVisible(true);
                            JFrameNormalSale.this.dispose();
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        } else {
            // When the session has timed out, the pending refund is reverted before the user is
            // sent to log in again.
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonDebitCardActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (JFrameMultiSplitTender.isTxnInComplete) {
                    JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                    submitFlag = false;
                    return;
                }

                if (!UserManagement.getInstance().checkAccessRights("74", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (ValidateSale()) {
                    try {
                        // A net total of zero or less is treated as a refund. A non-numeric total
                        // throws, and the catch below drops it, so no debit frame opens.
                        if (Double.parseDouble(jTextFieldNetTotal.getText()) <= 0) {
                            refundFlag = true;
                        } else {
                            refundFlag = false;
                        }
                        JFrameDebitCardSale jFrameDebitCardSale = new JFrameDebitCardSale(this, graphicsDevice, refundFlag);
                        jFrameDebitCardSale._setData(jTextFieldNetTotal.getText());

                        if (jTextFieldFixDiscount.getText() != null
                                && jTextFieldFixDiscount.getText().trim().length() > 0) {
                            try {
                                jFrameDebitCardSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                            } catch (Exception e) {
                                jFrameDebitCardSale.setCouponValue(0d);
                            }
                        } else {
                            jFrameDebitCardSale.setCouponValue(0d);
                        }
                        jFrameDebitCardSale.setCustomeTitle(title, false);
                        if (callJFrameRelatedItems(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameDebitCardSale)) {
                            jFrameDebitCardSale.setVisible(true);
                            JFrameNormalSale.this.dispose();
                        }
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonCreditCardActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (JFrameMultiSplitTender.isTxnInComplete) {
                    JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                    submitFlag = false;
                    return;
                }
                if (!UserManagement.getInstance().checkAccessRights("73", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else if (ValidateSale()) {

                    try {
                        if (Double.parseDouble(jTextFieldNetTotal.getText()) <= 0) {
                            refundFlag = true;
                        } else {
                            refundFlag = false;
                        }
                        JFrameCreditCardSale jFrameCreditCardSale = new JFrameCreditCardSale(this, graphicsDevice, refundFlag);
                        // The credit frame takes a second argument, passed here as an empty
                        // string.
                        jFrameCreditCardSale._setData(jTextFieldNetTotal.getText(), "");
                        if (jTextFieldFixDiscount.getText() != null
                                && jTextFieldFixDiscount.getText().trim().length() > 0) {
                            try {
                                jFrameCreditCardSale.setCouponValue(Double.parseDouble(jTextFieldFixDiscount.getText().trim()));
                            } catch (Exception e) {
                                jFrameCreditCardSale.setCouponValue(0d);
                            }
                        } else {
                            jFrameCreditCardSale.setCouponValue(0d);
                        }
                        jFrameCreditCardSale.setCustomeTitle(title, false);
                        if (callJFrameRelatedItems(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, flagRelatedItemsAccessed, jFrameCreditCardSale)) {
                            jFrameCreditCardSale.setVisible(true);
                            JFrameNormalSale.this.dispose();
                        }
                    } catch (Exception e) {
                        Constants.logger.debug("Exception in opening credit form NormalSale " + e);
                        return;
                    }
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    public boolean preventVerification() {
        new Store();
        return false;
    }

    private void jButtonPriceLookupActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("81", "3")) {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    JFramePriceLookup jFramePriceLookup = new JFramePriceLookup(this, graphicsDevice);
                    jFramePriceLookup.setFormName("JFrameNormalSale");
                    jFramePriceLookup.setVisible(true);
                    // This form is only hidden, not disposed, so the price lookup can return to
                    // it.
                    JFrameNormalSale.this.setVisible(false);
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            JFrameNormalSale.this.setVisible(false);
        }
    }

    private void jButtonAddCustomerActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                if (!UserManagement.getInstance().checkAccessRights("79", "3")) {

                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                    submitFlag = false;
                } else {
                    JFrameCustomer jFrameCustomer = new JFrameCustomer(this, graphicsDevice);
                    jFrameCustomer.setFormName("JFrameNormalSale");
                    jFrameCustomer.setVisible(true);
                    JFrameNormalSale.this.setVisible(false);
                }
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonAddInventoryActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            // Inventory can be added only after supervisor approval has been recorded through
            // setSaAddInvFlag, or once a supervisor check has begun. While the count is 1, a check
            // is pending and clicks are ignored.
            if (saAddInvFlag || saCSAframeCount != 0) {
                if (saCSAframeCount != 1) {
                    if (!UserManagement.getInstance().checkAccessRights("78", "3")) {
                        JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_RIGHTS_MESSAGE);
                        submitFlag = false;
                    } else {
                        setEnabled(false);
                        JFrameAddItem jFrameAddItem = new JFrameAddItem(this, graphicsDevice);
                        jFrameAddItem.setFormName("JFrameNormalSale");
                        jFrameAddItem.setVisible(true);
                        JFrameNormalSale.this.setVisible(false);
                    }
                }
            } else if (!UserManagement.getInstance().checkAccessRights("78", "4")) {
                // Supervisor confirmation is needed before inventory can be added
                saCSAframeCount = 1;
                // This form is disabled while the supervisor dialog is open, so the sale cannot be
                // changed until the dialog calls back.
                ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 2);
                csa.setVisible(true);
                jButtonAddInventory.setEnabled(true);
                submitFlag = false;
                setEnabled(false);
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();

        }
    }

    public void setSaAddInvFlag(boolean saAddInvFlagStatus) {
        // The supervisor result resets the pending count, so the next Add Inventory click follows
        // the approval state that was just set.
        saCSAframeCount = 0;
        saAddInvFlag = saAddInvFlagStatus;
        if (saAddInvFlagStatus) {
            saAddInvFlagCSA = false;
        } else {
            saAddInvFlagCSA = true;
        }
    }

    private void jButtonExitActionPerformed(ActionEvent evt) {

        if (!UserManagement.getInstance().sessionTimedout()) {
            if (JFrameMultiSplitTender.isTxnInComplete) {
                JOptionPane.showMessageDialog(this, "Please Complete the Split Tender Transaction.");
                submitFlag = false;
                return;
            }
            String refNumber = jTextFieldReferenceNumber.getText();

            // Exit is allowed only when no refund reference is set. A sale with items asks before
            // it is aborted, and Cancel leaves the form as it is.
            if (refNumber.equals("")) {
                if (jTableItems != null && jTableItems.getRowCount() > 0) {
                    int answer;
                    answer = JOptionPane.showConfirmDialog(this, "Do you want to abort the current transactions and return to the main menu?");
                    if (answer == JOptionPane.YES_OPTION) {
                        flag = false;
                        ((JFrameParent) parent).submitFlag = false;
                        parent.setVisible(true);
                        parent.setWindowFull(graphicsDevice);
                        dispose();
                    } else if (answer == JOptionPane.NO_OPTION) {
                        jTextVendor.requestFocus();

                    }

                } else {
                    flag = false;
                    ((JFrameParent) parent).submitFlag = false;
                    parent.setVisible(true);
                    parent.setWindowFull(graphicsDevice);
                    dispose();
                }
                jTextVendor.requestFocus();
            } else {

                JOptionPane.showMessageDialog(this, "Please complete the transaction");
            }
        } else {
            revertRefundSale();
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new JFrameNormalSale().setVisible(true);
            }
        });
    }

    public String getStrSpeedKeysItem() {
        return strSpeedKeysItem;
    }

    public void setStrSpeedKeysItem(String strSpeedKeysItem) {
        this.strSpeedKeysItem = strSpeedKeysItem;

    }


    public void setRefundData(String strRefundTransctionNumber, String strRefundAmount) {

        jTextFieldFixDiscount.setText(strRefundAmount);
        jTextFieldReferenceNumber.setText(strRefundTransctionNumber);
        // A refund that is tied to a transaction number fixes the discount amount, so both
        // discount fields are locked. An empty number leaves them editable.
        if (!strRefundTransctionNumber.equals("")) {
            jTextFieldFixDiscount.setEditable(false);
            jTextFieldDiscountPercentage.setEditable(false);
        }

    }


    private void callJFrameRelatedItems(String lRecommendationType) {

        String lItemIds = "";
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            // Item ids from column 2 are quoted and escaped for SQL before being joined into a
            // comma list.
            lItemIds += "'" + jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''") + "'";
            if (jj + 1 < jTableItems.getRowCount()) {
                lItemIds += ",";
            }
        }


        JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "NormalSale", lItemIds, lRecommendationType);
        jFrameRelatedItems.setVisible(true);

        // When formLoad1 reports nothing to show, this form is shown again so the user is not left
        // without a window.
        if (!jFrameRelatedItems.formLoad1(lRecommendationType)) {
            this.setVisible(true);
        }

    }

    /**
     * Shows related-item recommendations for the items in the sale. Returns true when
     * the tender frame can be shown right away, false when the related-items frame took over.
     */
    private boolean callJFrameRelatedItems(String lRecommendationType, boolean lFlagRelatedItemsAccessed, JFrameParent jFrameSales) {
        Properties lProperties = new Properties();
        String customerNo = jTextFieldCustomerID.getText().toString();
        boolean status = false;

        // Recommendation type "0" turns the feature off, and a sale that already showed its
        // recommendations skips them, so the tender frame opens at once. The check reads the
        // field, not the parameter, so the field decides.
        if ((lRecommendationType != null && lRecommendationType.equals("0")) || flagRelatedItemsAccessed) {
            return true;
        } else {
            // The flag is set before any lookup runs, so a failed lookup or an early return below
            // still stops recommendations from being offered again on this sale.
            flagRelatedItemsAccessed = true;
        }

        String lItemIds = "";
        ArrayList<String> lItemIdsArr = new ArrayList<String>();
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            // Column 2 values are quoted and escaped for SQL by doubling backslashes and single
            // quotes, because the list is pasted straight into the IN clauses of the local query.
            // For rows "A1" and "B'2" the list becomes 'A1','B''2'.
            lItemIds += "'" + jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''") + "'";
            // Column 1 values are kept unquoted so they can be compared directly with the ids
            // returned by a recommendation lookup.
            lItemIdsArr.add(jTableItems.getValueAt(jj, 1).toString().trim());
            if (jj + 1 < jTableItems.getRowCount()) {
                lItemIds += ",";
            }
        }

        ArrayList<String> lItemIdsArr1 = new ArrayList<String>();
        String lItemIds1 = "";
        // This builds the same quoted list and id list a second time. The server request uses
        // these copies.
        for (int jj = 0; jj < jTableItems.getRowCount(); jj++) {
            lItemIds1 += "'" + jTableItems.getValueAt(jj, 2).toString().trim().replace("\\", "\\\\").replace("'", "''") + "'";
            lItemIdsArr1.add(jTableItems.getValueAt(jj, 1).toString().trim());
            if (jj + 1 < jTableItems.getRowCount()) {
                lItemIds1 += ",";
            }
        }

        ArrayList lResultList = null;
        // There are only three suggestion slots. Each starts as an empty string, so an unfilled
        // slot reaches the related-items frame as blank text, not null.
        String[] lArray = new String[3];
        String strNull = "";
        lArray[0] = strNull;
        lArray[1] = strNull;
        lArray[2] = strNull;

        String[] lArrayId = new String[3];

        if (lRecommendationType != null && lRecommendationType.equals("2")) {
            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;
            // Server connection settings come from the shared POS connection properties. The
            // location, name and user name must all be present and non-empty before a request is
            // attempted.
            lProperties = Constants.posConnectionDetails;
            try {
                if ((lProperties.getProperty("server.db.location") != null && lProperties.getProperty("server.db.location").length() != 0)
                        && (lProperties.getProperty("server.db.name") != null && lProperties.getProperty("server.db.name").length() != 0)
                        && (lProperties.getProperty("server.db.user.name") != null && lProperties.getProperty("server.db.user.name").length() != 0)) {
                    // When the code-active key is "YES" in any case, the name, user and password
                    // are stored encrypted and must be decrypted. The location is never decrypted.
                    if (lProperties.getProperty("pos.code.active.key") != null
                            && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {

                        serverDBLocation = lProperties.getProperty("server.db.location");
                        serverDBName = lProperties.getProperty("server.db.name");
                        serverDBUserName = lProperties.getProperty("server.db.user.name");
                        serverDBPassword = lProperties.getProperty("server.db.user.password");

                        // The SunJCE provider is registered before decryption so the cipher used
                        // by decryptText can be found.
                        Security.addProvider(new SunJCE());
                        serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                        serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                        serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

                    } else {
                        serverDBLocation = lProperties.getProperty("server.db.location");
                        serverDBName = lProperties.getProperty("server.db.name");
                        serverDBUserName = lProperties.getProperty("server.db.user.name");
                        serverDBPassword = lProperties.getProperty("server.db.user.password");
                    }
                } else {
                    JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                    // Missing server settings abort without showing the tender frame, even though
                    // the flag above already marks recommendations as done.
                    return false;
                }
            } catch (Exception e) {
            }

            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            UserManagement lUserManagement = UserManagement.getInstance();
            // Only slots 0 to 7 of the 26-slot request are filled: connection details, merchant,
            // customer, register and the quoted item list.
            String[] lReqData = new String[26];
            lReqData[0] = serverDBLocation;
            lReqData[1] = serverDBName;
            lReqData[2] = serverDBUserName;
            lReqData[3] = serverDBPassword;
            lReqData[4] = lUserManagement.getMerchantID();
            lReqData[5] = customerNo;
            lReqData[6] = UserManagement.getInstance().getRegisterID();
            lReqData[7] = lItemIds1;
            lResultList = lRequestProcessor.getRecommendedItemInfo(lReqData);
            // status true means no recommendations, so the tender frame opens directly.
            if (lResultList != null && lResultList.size() > 0) {
                status = true;
                if (lItemIdsArr1 != null && lItemIdsArr1.size() > 0) {
                    for (int ctr = 0; ctr < lResultList.size(); ctr++) {
                        // A suggestion is kept only when it has a non-blank id and that id is not
                        // already in the sale. Results are written at their own index, so more
                        // than three results would overflow lArray and lArrayId.
                        if (((String[]) lResultList.get(ctr))[0] != null && ((String[]) lResultList.get(ctr))[0].trim().length() > 0 && !lItemIdsArr1.contains(((String[]) lResultList.get(ctr))[0])) {
                            lArray[ctr] = relatedItemName(((String[]) lResultList.get(ctr))[0]);
                            lArrayId[ctr] = ((String[]) lResultList.get(ctr))[0];
                            // status is set false only when at least one new item is found. If
                            // every suggestion is already in the sale, the tender frame opens
                            // directly.
                            status = false;
                        }
                    }
                } else {
                    for (int ctr = 0; ctr < lResultList.size(); ctr++) {
                        if (((String[]) lResultList.get(ctr))[0] != null && ((String[]) lResultList.get(ctr))[0].trim().length() > 0 && !lItemIdsArr1.contains(((String[]) lResultList.get(ctr))[0])) {
                            lArray[ctr] = relatedItemName(((String[]) lResultList.get(ctr))[0]);
                            lArrayId[ctr] = ((String[]) lResultList.get(ctr))[0];
                        }
                    }
                    // With an empty sale every returned result counts as a suggestion, so the
                    // related-items frame is always shown.
                    status = false;
                }

            } else {
                status = true;
            }
        } else if (lRecommendationType != null && lRecommendationType.equals("1")) {

            // Items most often bought together with the current ones, from local sales history
            BulkDBOperations bulk = new BulkDBOperations();
            BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
            bulkTbHandler.setCollector(bulk);
            StringBuffer lQueryBuffer = new StringBuffer();
            // Returns-type transactions subtract quantity, so net co-purchase volume ranks items.
            // For example, 5 sold and 2 returned scores 3.
            lQueryBuffer.append(" SELECT i.name name, p.ItemID ItemID, SUM(if(pts.transactiontype=1,1,(-1))*p.Quantity) Quantity");
            lQueryBuffer.append(" FROM postransactionsitemdetails p");
            lQueryBuffer.append(" inner join");
            lQueryBuffer.append(" (Select ptid.TransactionNumber txn from postransactionsitemdetails ptid left join postransactionsitemdetails IP");
            lQueryBuffer.append(" on IP.TransactionNumber=ptid.TransactionNumber where IP.ItemID in (");
            lQueryBuffer.append(lItemIds);
            // Only transactions that contain one of the sale's items and more than one item row
            // are counted. Items already in the sale are excluded, and at most three rows come
            // back.
            lQueryBuffer.append(") group by ptid.TransactionNumber having count(ptid.ItemId)>1");
            lQueryBuffer.append(" )Sub on p.TransactionNumber=Sub.txn");
            lQueryBuffer.append(" left join postransactions pts on pts.transactionnumber=p.transactionnumber");
            lQueryBuffer.append(" left join item i on p.ItemId = i.ItemId");
            lQueryBuffer.append(" where p.ItemId not in (");
            lQueryBuffer.append(lItemIds);
            lQueryBuffer.append(")  group by p.ItemID");
            lQueryBuffer.append(" order by Quantity DESC, p.TransactionNumber desc, p.Itemsrl limit 3");
            bulk.setBulkFetch(lQueryBuffer.toString());
            if (bulkTbHandler.fetch(true)) {
                lResultList = bulk.getList();
            }
            // When local history gives nothing, the external OCP lookup is tried with the same
            // quoted list.
            if (lResultList == null || lResultList.size() <= 0) {
                ExternalRequestProcessor erp = new ExternalRequestProcessor();
                lResultList = erp.getOCP(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_TYPE, lItemIds);
            }
            if (lResultList != null && lResultList.size() > 0) {
                String[] tempArray;
                int count = 0;
                // At most three results are copied, and blank names become empty slots. Only names
                // are filled here, so lArrayId stays null for this type.
                while (lResultList.size() > 0 && count < 3) {
                    tempArray = (String[]) lResultList.remove(0);
                    if (tempArray[0] != null && tempArray[0].trim().length() > 0) {
                        lArray[count] = tempArray[0].trim();
                    } else {
                        lArray[count] = strNull;
                    }
                    count++;
                }

                status = false;
            } else {
                status = true;
            }
        }

        // Type "3" is reached with status still false, because neither branch above handles it. It
        // builds its list from the related-item mapping, with items already in the sale filtered
        // out.
        if (!status && (lRecommendationType != null && lRecommendationType.equals("3"))) {
            status = true;
            ArrayList lTempList = relatedItemList(com.obvenia.utilities.Constants.RELATED_ITEM_RECOMMENDATION_ID, lItemIds);
            lResultList = newModifiedList(lTempList, lItemIdsArr);
            if (lResultList != null && lResultList.size() > 0) {

                // This frame takes the tender frame along so it can show that frame once the
                // customer has finished with the suggestions.
                JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "NormalSale", lResultList, lRecommendationType, jFrameSales);
                jFrameRelatedItems.setVisible(true);
                // status stays true when the mapping gives no items, so the tender frame opens
                // directly.
                status = false;

            }

        } else if (!status) {
            JFrameRelatedItems jFrameRelatedItems = new JFrameRelatedItems(this, graphicsDevice, "NormalSale", lItemIds, lRecommendationType, jFrameSales);
            jFrameRelatedItems.setVisible(true);
            // When formLoad1 reports nothing to show, this form is made visible again and true is
            // returned, so the caller opens the tender frame and disposes this form.
            if (jFrameRelatedItems.formLoad1(lArray, lArrayId)) {
                status = false;
            } else {
                status = true;
                this.setVisible(true);
            }

        }

        return status;
    }


}
