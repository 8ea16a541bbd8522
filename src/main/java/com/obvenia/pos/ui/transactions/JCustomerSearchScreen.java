/*
 * Shows a small window listing customers whose number, first name, last name or mobile phone
 * contains the given text, and on OK copies the chosen customer back to the caller. The
 * constructor builds the window, runs the search through CustomerTableHandler and fills the list,
 * or shows an error and disposes the window when nothing matches. The OK handler splits the chosen
 * line to get the customer number. When the index is 1 or 2 it writes that number to the parent
 * JFrameCustomer as that linked customer. It then writes the name into the text field given by the
 * one-argument sendTextFieldCustomerReference and sets the GoGreen and email flags from a map
 * filled during the search. That text field must be set before OK is pressed.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.databasehandler.CustomerTableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.utilities.JFrameParent;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCustomerSearchScreen extends JFrameParent {

    private JList jListCustomers;

    private DefaultListModel jListModel;

    private JButton jButton;

    JFrameParent parent = null;

    String s = null;

    private JTextField jtextFieldObject = null;

    private JTextField jtextFieldObjectID = null;

    String FormName = null;

    /**
     * Set to true by the OK handler when the chosen customer's GoGreen value is Y; nothing here
     * sets it back to false.
     */
    private boolean cGoGreen = false;

    /**
     * Each OK sets this to true first; it is cleared only for a GoGreen customer whose stored
     * email part is blank.
     */
    private boolean cEmailExists = false;

    /**
     * Receives the chosen customer's name; it stays null until the one-argument
     * sendTextFieldCustomerReference is called.
     */
    private JTextField jTextFieldCustomer = null;

    /**
     * Maps customer number to VIP or General from the Status column, where only V (trimmed, any
     * case) means VIP.
     */
    HashMap<String, String> typeMap = new HashMap<String, String>();

    /**
     * Maps customer number to the GoGreen and Email values joined by a colon; the OK handler
     * splits this text again.
     */
    HashMap<String, String> cMapGoGreenEmail = new HashMap<String, String>();

    String[] temparr = new String[3];

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JPanel jPanel1;

    /**
     * A value of 1 or 2 selects which linked customer id of the parent the OK handler sets; any
     * other value sets none.
     */
    private int linkedCustomerIndex = 0;

    public static final Logger _logger = LoggerFactory.getLogger(JCustomerSearchScreen.class);

    public JCustomerSearchScreen(final JFrameParent parentObj, final GraphicsDevice graphicsDevice, String CutomerText,
            int linkedCustomerIndex) {

        this.parent = parentObj;
        this.setTitle("Search Screen");
        getContentPane().setLayout(null);
        // The setBounds call below replaces this location with the fixed position 690, 150.
        this.setLocation(parent.getBounds().x, parent.getBounds().y);
        this.setBounds(690, 150, 270, 400);
        this.linkedCustomerIndex = linkedCustomerIndex;
        jListCustomers = new JList();
        jListModel = new DefaultListModel();
        jButton = new JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel1 = new javax.swing.JPanel();
        jPanel1.setLayout(null);
        jListModel.removeAllElements();

        jListCustomers.setBounds(10, 40, 240, 300);

        jButton.setBounds(95, 325, 75, 35);
        ImageIcon okieIcon = new ImageIcon("res/images/ok_but.jpg");
        jButton.setIcon(okieIcon);
        jButton.setFont(new java.awt.Font("Arial", 1, 14));
        jButton.setBorderPainted(false);
        jButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonOKActionPerformed(evt);
            }
        });

        getContentPane().add(jListCustomers);

        getContentPane().add(jButton);

        jPanel1.add(jScrollPane1);

        jScrollPane1.setBounds(0, 0, 250, 300);

        this.setVisible(true);

        // escape quotes and backslashes so the search text stays inside the SQL literals
        String lSearchText = CutomerText == null ? null
                : CutomerText.replace("\\", "\\\\").replace("'", "''");

        ArrayList lCustomerList = new ArrayList();
        StringBuffer lFindCustomerQry = new StringBuffer();
        // The selected columns fix the row layout read below: 0 number, 1 first name, 2 last name,
        // 3 mobile, 4 status, 5 GoGreen, 6 email. A null name or phone comes back as empty text.
        lFindCustomerQry.append("SELECT CustomerNumber , ifnull(FirstName,'') firstName, ifnull(LastName,'') lastName, ifnull(MobilePhone,'') MobilePhone,Status, GoGreen,Email from customer where  ");
        // Each of the four columns gets a contains-style LIKE pattern with the escaped text
        // between percent signs, and the tests are joined with ||. For example, text 12 matches
        // number C1234 as well as any phone containing 12.
        lFindCustomerQry.append(" CustomerNumber like '%");
        lFindCustomerQry.append(lSearchText);
        lFindCustomerQry.append("%' || FirstName like '%");
        lFindCustomerQry.append(lSearchText);
        lFindCustomerQry.append("%'  || LastName like  '%");
        lFindCustomerQry.append(lSearchText);
        lFindCustomerQry.append("%'  || MobilePhone like '%");
        lFindCustomerQry.append(lSearchText);
        lFindCustomerQry.append("%'  order by CustomerID, FirstName, LastName");

        _logger.debug("Query To Find Customers :: " + lFindCustomerQry);

        lCustomerList = new CustomerTableHandler().getCustomers(lFindCustomerQry.toString());

        if (lCustomerList != null && lCustomerList.size() > 0) {

            int size = 0;
            size = lCustomerList.size();

            String[] temparr = null;
            for (int i = 0; i < size; i++) {
                _logger.debug("Adding them into  array");
                // Each row is shown as number, first name and last name separated by single
                // spaces; the OK handler relies on the number being the first space-separated
                // word.
                temparr = (String[]) lCustomerList.get(i);
                jListModel.addElement(temparr[0] + " " + temparr[1] + " " + temparr[2]);
                typeMap.put(temparr[0], (temparr[4] != null && temparr[4].trim().equalsIgnoreCase("V")) ? "VIP"
                        : "General");

                cMapGoGreenEmail.put(temparr[0], temparr[5] + ":" + temparr[6]);

            }

            jListCustomers.setModel(jListModel);

        } else {
            _logger.debug("No customer exists for given criterion");
            ArrayList<String> msg = new ArrayList<String>();
            msg.add(ConstantMessages.NO_CUSTOMER);
            JOptionPane.showMessageDialog(JCustomerSearchScreen.this, msg.toArray(), "[POS System] Error ",
                    JOptionPane.ERROR_MESSAGE);
            // Disposing here does not end the constructor; the listeners and panel below are still
            // set up on the disposed window.
            this.dispose();
        }

        jListCustomers.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jListCustomers.setFixedCellHeight(15);
        jScrollPane1.setViewportView(jListCustomers);
        jListCustomers.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
            }
        });
        jListCustomers.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                jListCustomersFocusGained(evt);
            }
        });
        jListCustomers.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }

            public void ancestorAdded(AncestorEvent evt) {
                jListCustomersAncestorAdded(evt);
            }

            public void ancestorRemoved(AncestorEvent evt) {
            }
        });

        getContentPane().add(jPanel1);
        jPanel1.setBounds(10, 20, 260, 380);
        System.out.println("jListCustomers--->" + jListCustomers);

    }

    private void jListCustomersFocusGained(FocusEvent evt) {
    };

    private void jListCustomersAncestorAdded(javax.swing.event.AncestorEvent evt) {
    };

    /**
     * With no row selected this shows an error and leaves the window open; otherwise it passes the
     * selection to the parent and the customer field, sets the GoGreen flags and closes. Any
     * exception, such as a parent that is not a JFrameCustomer, is logged and the window stays
     * open.
     */
    private void jButtonOKActionPerformed(ActionEvent evt) {

        getLogger().debug("Customer Search Action Performed");

        Object selectedValue = jListCustomers.getSelectedValue();

        getLogger().debug("Searching for customer " + selectedValue);

        ArrayList<String> msg = new ArrayList<String>();

        try {
            if (jListCustomers.getSelectedIndex() == -1) {

                msg.add("Please select a customer.");

                if (!msg.isEmpty()) {

                    JOptionPane.showMessageDialog(JCustomerSearchScreen.this, msg.toArray(), "[POS System] Error ",
                            JOptionPane.ERROR_MESSAGE);

                }
            } else {
                s = selectedValue.toString();
                String[] words = s.split(" ");
                String firstWord = words[0]; // get the first word of the string
                String tempText = "";
                getLogger().debug("Linked Customer Index is ::" + linkedCustomerIndex);
                if (this.linkedCustomerIndex == 1) {
                    ((JFrameCustomer) parent).setLinkedCustomerId1(firstWord);
                    System.out.println("Linked customer id  1 is>>>>>>>>>>>>>>>>"
                            + ((JFrameCustomer) parent).getLinkedCustomerId1());
                } else if (this.linkedCustomerIndex == 2) {
                    ((JFrameCustomer) parent).setLinkedCustomerId2(firstWord);
                    System.out.println("Linked customer id  2 is>>>>>>>>>>>>>>>>"
                            + ((JFrameCustomer) parent).getLinkedCustomerId2());
                }
                // Worked example: C100 John Smith gives three words and the text John Smith. With
                // an empty last name the entry is C100 John plus a trailing space, which split
                // drops, so the text is John. A name containing more spaces keeps only the second
                // word.
                if (words.length == 3) {
                    tempText = words[1] + " " + words[2];
                } else
                    tempText = words[1];

                    getLogger().debug("Getting Customer Categories");
                    CustomerTableHandler c = new CustomerTableHandler();
                    // The status is looked up again through the customer's categories rather than
                    // taken from typeMap; only a V result adds the VIP suffix.
                    String[] categories = c.getCategories(firstWord);
                    
                    if (categories != null)
                        System.out.println("the correct status is : " + c.getStatus(categories));
                    
                    getLogger().debug("The Customer Type :: " + c.getStatus(categories));

                    String customerType = c.getStatus(categories);

                
                if (customerType != null && customerType.trim().equalsIgnoreCase("V"))
		     jTextFieldCustomer.setText(tempText.trim() + " (VIP Customer) ");
			else
				 jTextFieldCustomer.setText((tempText.trim()));

                getLogger().debug("Customer Map to GoGreen :: " + (!cMapGoGreenEmail.isEmpty()));

                // Set to true for every selection, so a customer who is not GoGreen keeps
                // email-exists true.
                cEmailExists = true;
                String[] lWords = null;
                if (cMapGoGreenEmail != null && !cMapGoGreenEmail.isEmpty()) {
                    String lCustomer = cMapGoGreenEmail.get(firstWord);
                    System.out.println("*************** firstWord" + firstWord);
                    // split drops trailing empty parts, so Y followed by a colon and no email
                    // gives one word and takes the length-1 branch, while Y with an email gives
                    // two.
                    lWords = lCustomer.split(":");

                    if (lWords.length == 2) {

                        if (lWords[0] != null && lWords[0].trim().length() > 0
                                && lWords[0].trim().equalsIgnoreCase("Y")) {
                            this.cGoGreen = true;
                            if (lWords[1] != null && lWords[1].trim().length() > 0) {
                                this.cEmailExists = true;
                            } else {
                                this.cEmailExists = false;
                            }
                        }
                    } else if (lWords.length == 1) {

                        if (lWords[0] != null && lWords[0].trim().length() > 0
                                && lWords[0].trim().equalsIgnoreCase("Y")) {
                            this.cGoGreen = true;
                            this.cEmailExists = false;
                        }
                    }

                }

                // The parent is re-enabled before this window closes so control returns to it.
                parent.setEnabled(true);
                this.dispose();
                getLogger().debug("Exiting from Customer Search Action Performed");
            }

        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }

    }

    public void sendTextFieldCustomerReference(JTextField jTextFieldCust, JTextField jTextFieldCustID) {
        jtextFieldObject = jTextFieldCust;
        jtextFieldObjectID = jTextFieldCustID;
    }

    /**
     * Passes the query text to ExternalRequestProcessor and returns its list of rows.
     */
    private ArrayList getCutomersFromCAS(String lFindCustomerQry) {

        ArrayList<String[]> lReturnList = new ArrayList<String[]>();
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        lReturnList = lRequestProcessor.getCutomersList(lFindCustomerQry);

        return lReturnList;
    }

    /**
     * Must be called before OK is pressed, because the OK handler writes the chosen name into this
     * field.
     */
    public void sendTextFieldCustomerReference(JTextField jTextFieldCustomer) {
        this.jTextFieldCustomer = jTextFieldCustomer;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

}
