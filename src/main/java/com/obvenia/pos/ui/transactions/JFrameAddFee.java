/*
 * Lets the user add a named fee, given as an amount or a percentage, for an exchange sale. OK
 * validates the two fields and reads the server database settings from
 * Constants.posConnectionDetails, decrypting the name, user and password when pos.code.active.key
 * is YES. It sends these with the merchant ID and fee values to
 * ExternalRequestProcessor.addAndFetchFeeData. The first returned row is stored locally through
 * feeDetails, and on success its name goes to the parent through setFeeData before this window
 * closes. Both OK and Back cast the parent to JFrameExchangeSale, so the window must be opened
 * from one.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.transactions.feeDetails;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.event.ActionEvent;
import java.security.Security;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class JFrameAddFee extends JFrameParent
{

    /**
     * The window that opened this one; it is cast to JFrameExchangeSale on exit, so it must be
     * that type.
     */
    JFrameParent parent = null;

    private JButton jButton1;

    private JButton jButton2;

    /**
     * Chooses whether jTextField2 holds an Amount or a Percentage; the chosen text also appears in
     * the missing-value message and decides whether request slot 7 or 8 gets the value.
     */
    private JComboBox jComboBox1;

    private JLabel jLabel1;

    private JLabel jLabel2;

    private JTextField jTextField1;

    private JTextField jTextField2;

    /**
     * Builds the components but does not make the window visible; the caller does that.
     */
    public JFrameAddFee(JFrameParent jParentObject)
    {
        parent = jParentObject;
        setTitle("Fee");
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jLabel2 = new JLabel();
        jComboBox1 = new JComboBox();
        jTextField2 = new JTextField();
        jButton1 = new JButton();
        jButton2 = new JButton();

        // The title-bar close does nothing, so Back is the way out, and Back also re-enables the
        // parent.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

        jLabel1.setText("Logical Name :");

        jTextField1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jTextField1ActionPerformed(evt);
            }
        });

        jLabel2.setText("Fee                :");

        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Amount", "Percentage" }));

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton1ActionPerformed(evt);
            }
        });

        jButton2.setText("Back");
        jButton2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButton2ActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The labels share a column at least 80 wide; the name field, fee type box and value field
        // line up in a second column.
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addGap(30, 30, 30)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jLabel2,
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jLabel1,
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, 80, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jTextField2,
                                                        javax.swing.GroupLayout.Alignment.LEADING)
                                                .addComponent(jComboBox1,
                                                        javax.swing.GroupLayout.Alignment.LEADING, 0,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(jTextField1,
                                                        javax.swing.GroupLayout.Alignment.LEADING,
                                                        javax.swing.GroupLayout.DEFAULT_SIZE, 116, Short.MAX_VALUE))
                                .addContainerGap(86, Short.MAX_VALUE))
                .addGroup(
                        javax.swing.GroupLayout.Alignment.TRAILING,
                        layout.createSequentialGroup()
                                .addContainerGap(37, Short.MAX_VALUE)
                                .addComponent(jButton1, javax.swing.GroupLayout.PREFERRED_SIZE, 95,
                                        javax.swing.GroupLayout.PREFERRED_SIZE).addGap(39, 39, 39)
                                .addComponent(jButton2, javax.swing.GroupLayout.PREFERRED_SIZE, 95,
                                        javax.swing.GroupLayout.PREFERRED_SIZE).addGap(50, 50, 50)));
        layout.setVerticalGroup(layout
                .createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(
                        layout.createSequentialGroup()
                                .addGap(28, 28, 28)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 30,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jTextField1, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                        25, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(43, 43, 43)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                                .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 26,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                                .addComponent(jComboBox1, javax.swing.GroupLayout.PREFERRED_SIZE, -1,
                                                        javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(39, 39, 39)
                                .addComponent(jTextField2, javax.swing.GroupLayout.PREFERRED_SIZE, 28,
                                        javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 42, Short.MAX_VALUE)
                                .addGroup(
                                        layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                                                .addComponent(jButton2, javax.swing.GroupLayout.DEFAULT_SIZE, -1,
                                                        Short.MAX_VALUE)
                                                .addComponent(jButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 36,
                                                        Short.MAX_VALUE)).addGap(27, 27, 27)));

        pack();
    }

    private void jTextField1ActionPerformed(ActionEvent evt)
    {

    }

    private void jButton1ActionPerformed(ActionEvent evt)
    {
        // Only an exactly empty field is rejected, so text made of spaces passes. The checks stop
        // at the first failure; for example, an empty value with Percentage selected shows Please
        // Enter Percentage.
        if (jTextField1.getText().equalsIgnoreCase(""))
        {
            JOptionPane.showMessageDialog(this, "Please Enter Name ");
            return;
        }
        else if(jTextField2.getText().equalsIgnoreCase(""))
        {
            JOptionPane.showMessageDialog(this, "Please Enter " + jComboBox1.getSelectedItem().toString() + "");
            return;
        }
        else
        {
            String serverDBLocation = null;
            String serverDBName = null;
            String serverDBUserName = null;
            String serverDBPassword = null;
            Properties lProperties = Constants.posConnectionDetails;
            try
            {
                // A missing location, name or user only produces a warning; processing continues
                // and the null or empty values go into the request.
                if ((lProperties.getProperty("server.db.location")) == null
                        || (lProperties.getProperty("server.db.location")).length() == 0
                        || (lProperties.getProperty("server.db.name")) == null
                        || (lProperties.getProperty("server.db.name")).length() == 0
                        || (lProperties.getProperty("server.db.user.name")) == null
                        || (lProperties.getProperty("server.db.user.name")).length() == 0)
                {
                    JOptionPane.showMessageDialog(null, ConstantMessages.POS_NO_DATABASE_INFO);
                }

                // When the key is YES after trimming, in any case, the name, user and password are
                // decrypted before use, but the location is used as stored. The SunJCE provider is
                // registered before decrypting.
                if ((lProperties.getProperty("pos.code.active.key")) != null
                        && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES"))
                {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());

                    serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                    serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                    serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
                }
                else
                {
                    serverDBLocation = lProperties.getProperty("server.db.location");
                    serverDBName = lProperties.getProperty("server.db.name");
                    serverDBUserName = lProperties.getProperty("server.db.user.name");
                    serverDBPassword = lProperties.getProperty("server.db.user.password");
                }
            }
            catch (Exception e)
            {
                Constants.logger.error(e.getMessage(), e);
            }

            ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
            // Request layout: 0 to 3 hold the connection settings, 4 the merchant ID, 5 the
            // logical name, 6 the fixed code 3, 7 the amount and 8 the percentage. Slot 9 stays
            // null.
            String lReqData[] = new String[10];
            lReqData[0] = serverDBLocation;
            lReqData[1] = serverDBName;
            lReqData[2] = serverDBUserName;
            lReqData[3] = serverDBPassword;
            lReqData[4] = UserManagement.getInstance().getMerchantID();
            lReqData[5] = jTextField1.getText();
            lReqData[6] = "3";
            String strValue = jComboBox1.getSelectedItem().toString();
            // Only one of slots 7 and 8 carries the value: Amount with 10 gives 10 and empty text,
            // while Percentage with 5 gives empty text and 5.
            if (strValue.equalsIgnoreCase("Amount"))
            {
                lReqData[7] = jTextField2.getText();
            }
            else
            {
                lReqData[7] = "";
            }
            if (strValue.equalsIgnoreCase("Percentage"))
            {
                lReqData[8] = jTextField2.getText();
            }
            else
            {
                lReqData[8] = "";
            }

            ArrayList saveData = lRequestProcessor.addAndFetchFeeData(lReqData);
            boolean isAdded = false;
            if (saveData != null && saveData.size() > 0)
            {
                // The reply is a list whose first element is itself a list of String[] rows; only
                // the first row is used, and indices 0 to 4 are read from it.
                ArrayList arrSaveData = (ArrayList) saveData.get(0);
                String[] strSaveData = (String[]) arrSaveData.get(0);

                feeDetails feedetails = new feeDetails();

                // When index 3 is blank or 0, the row is stored through insertFeeData with index 4
                // as its value; when index 4 is blank or 0, it goes through insertFeeData1 with
                // index 3. For example, 0 and 2.5 call only insertFeeData with 2.5. If both are
                // blank or 0, both calls run and isAdded keeps the second result.
                if (strSaveData[3].equalsIgnoreCase("") || strSaveData[3] == null
                        || strSaveData[3].equalsIgnoreCase("0"))
                {
                    isAdded = feedetails.insertFeeData(strSaveData[0], strSaveData[1], strSaveData[2], strSaveData[4]);
                }
                if (strSaveData[4].equalsIgnoreCase("") || strSaveData[4] == null
                        || strSaveData[4].equalsIgnoreCase("0"))
                {
                    isAdded = feedetails.insertFeeData1(strSaveData[0], strSaveData[1], strSaveData[2], strSaveData[3]);
                }

                // If nothing was stored, or the reply was empty, the window stays open and shows
                // no message. On success the fee name from index 1 goes to the parent first.
                if (isAdded)
                {
                    ((JFrameExchangeSale) parent).setFeeData(strSaveData[1]);
                    this.setEnabled(false);
                    this.dispose();
                    ((JFrameExchangeSale) parent).setEnabled(true);
                    ((JFrameExchangeSale) parent).setVisible(true);
                }
            }
        }

    }

    /**
     * Closes without saving anything and re-enables and shows the parent.
     */
    private void jButton2ActionPerformed(ActionEvent evt)
    {

        this.setEnabled(false);
        this.dispose();
        ((JFrameExchangeSale) parent).setEnabled(true);
        ((JFrameExchangeSale) parent).setVisible(true);
    }
}
