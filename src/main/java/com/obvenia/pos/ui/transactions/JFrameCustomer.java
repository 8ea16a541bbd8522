/*
 * Drives a full-screen Swing form for adding, finding and updating a customer in the point-of-sale
 * screens. initComponents lays out a General tab of text fields and a Groups tab of two
 * static-group lists, and it fills the list data from Customer as it builds them. Clicking most
 * fields opens a shared on-screen keyboard or number pad. Save validates the fields in a fixed
 * order, writes them into cObj, calls add or update, and then hands focus back to the parent frame
 * picked by FormName. Search turns every filled field into SQL and opens a lookup frame with the
 * hits. Moving groups between lists must keep htstatic and htstaticSelecttedgp in step with the
 * two list models.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.Customer;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.menu.JFrameMenuTransactions;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.EncryptDecrypt;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.security.Security;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds on JFrameParent, which supplies submitFlag, the graphicsDevice field, setWindowFull and
 * wrapInBackgroundImage. Code that uses graphicsDevice without taking it as a parameter reads the
 * inherited field, not a constructor argument. initComponents and the Find handler are examples.
 */
public class JFrameCustomer extends JFrameParent {

    private static final long serialVersionUID = 7403716010372922736L;

    /**
     * Frame to return to after Save succeeds or Back is pressed. It is shown again, resized with
     * setWindowFull, and cast to the concrete class named by FormName so that its setCustomFocus
     * can be called. Only the two-argument constructor sets it.
     */
    JFrameParent parent = null;

    /**
     * Starts true and only decides whether initComponents places the Clear button. initComponents
     * runs inside the constructor, so it only ever sees this initial value. SetTransactionIcon
     * later moves the button again.
     */
    boolean mCheck = true;

    /**
     * Shared on-screen keyboard that setKeyPadData points at whichever text field was clicked. One
     * instance is reused for every field. Only the two-argument constructor creates it, and the
     * same holds for the number pad below.
     */
    JFrameKeyboard jFrameKeyboard = null;

    JFrameNumberPad jFrameNumberPad = null;

    /**
     * Customer record that the Save handler fills field by field and then stores with add or, when
     * add fails, with update. It persists across Save attempts, so a value such as customerNumber
     * set by an earlier attempt stays until it is overwritten. Only the two-argument constructor
     * creates it.
     */
    Customer cObj = null;

    /**
     * Name of the calling form. Save and Back match it case-insensitively to pick the parent cast.
     * A null or unmatched name falls through to the JFrameNormalSale cast.
     */
    String FormName = null;

    private DefaultComboBoxModel jComboModel1;

    private DefaultComboBoxModel model;

    /**
     * Scratch list that the loaders and Set methods recreate and place into a freshly created
     * scroll pane each time.
     */
    private JList mJList;

    /**
     * Maps a name to its row. loadFreqCombo resets the table and stores frequencies as {id, name};
     * loadStaticGroup then adds static group rows under their names. Both kinds share one key
     * space, so a group with the same name as a frequency replaces that frequency's entry.
     * loadStaticGroup does not create the table, so loadFreqCombo must have run first.
     */
    Hashtable htFrequecy = null; // keyed by frequency name

    /**
     * Maps each static group name shown in the left, de-selected list to its database row. The id
     * is element 0 and the name is element 1. loadStaticGroupStr and SetStaticGroup rebuild the
     * table, and the move-backward handler puts rows back into it.
     */
    Hashtable htstatic = null;

    /**
     * Maps each group name in the right, selected list to its row. The Save handler takes element
     * 0 of each row as the group id to store. The move buttons and SetStaticSelectedGroup add and
     * remove entries together with jListModelSelectesStGrp, so the two must hold the same names.
     */
    Hashtable htstaticSelecttedgp = new Hashtable();

    /**
     * Maps frequency level ids to their rows, plus a "0" entry that SetFrequencyLabel adds as a
     * marker. It is created once with the frame, and entries from every SetFrequencyLabel call
     * remain in it.
     */
    Hashtable htFreQuencyLabel = new Hashtable();

    /**
     * Customer name field of the calling form, set by sendTextFieldCustomerReference. After a
     * successful Save for an exchange sale it receives the first and last name joined by a space.
     */
    private JTextField jtextFieldObject = null;

    /**
     * Customer number field of the calling form. It is written with cObj.customerNumber after an
     * exchange-sale Save when flagSetValueToExchangeSale is true.
     */
    private JTextField jtextFieldObjectID = null;

    /**
     * When true, a successful Save for jFrameExchangeSale copies the customer into the parent's
     * fields and sets the parent's go-green state. Only sendTextFieldCustomerReference sets it.
     */
    private boolean flagSetValueToExchangeSale = false;

    /**
     * Customer number of the first linked customer. SetCustomerData stores it here while the
     * matching text box shows the linked customer's name, so Save reads this field rather than the
     * box.
     */
    private String linkedCustomerId1 = null;

    /**
     * Created fresh on every Save, so getPrevCustMand is read at the moment of saving.
     */
    private Store storeObj = null;

    /**
     * Set when Search is pressed and reset by Clear. While it is set, Save accepts a manually
     * entered customer number that already exists instead of refusing it, so an existing record
     * can be saved again.
     */
    private boolean onClickSearchButtonFlag = false;

    /**
     * Email of the customer loaded by SetCustomerData; empty for a new customer. Save runs the
     * duplicate-email check only when the entered email differs from this one ignoring case, so an
     * unchanged email on an existing record is not reported as taken.
     */
    private String customerEmail = "";

    /**
     * Most recently started card-reading thread. Each caret move in the first-name field replaces
     * it with a new one while earlier threads keep running.
     */
    ThreadCustomer cThread = null;

    /**
     * First-name text read by a ThreadCustomer after its delay. All such threads share it, so each
     * one overwrites it.
     */
    String strTmpCutomer = "";

    public static final Logger _logger = LoggerFactory.getLogger(JFrameCustomer.class);

    public String getLinkedCustomerId1() {
        return linkedCustomerId1;
    }

    /**
     * Called by SetCustomerData to record the linked number that Save checks and stores as
     * linkedcustid1.
     */
    public void setLinkedCustomerId1(String linkedCustomerId1) {
        this.linkedCustomerId1 = linkedCustomerId1;
    }

    public String getLinkedCustomerId2() {
        return linkedCustomerId2;
    }

    public void setLinkedCustomerId2(String linkedCustomerId2) {
        this.linkedCustomerId2 = linkedCustomerId2;
    }

    /**
     * Customer number of the second linked customer, handled the same way as linkedCustomerId1.
     */
    private String linkedCustomerId2 = null;

    /**
     * Builds the form without a parent. Unlike the two-argument constructor, it creates none of
     * the frequency or selected-group list models, no keyboard or number pad, and no Customer
     * object, so parent and cObj stay null.
     */
    public JFrameCustomer(GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanelCustomer, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));

        jTextFieldFirstName.requestFocus();
        formLoad();

    }

    /**
     *  Constructor of the class
     *
     */
    public JFrameCustomer(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        // Stores the frame that Save and Back return to.
        parent = parentObj;

        // These list models must exist before initComponents runs. loadFreqCombo appends to
        // jListModelAllFrequencyLavel, and initComponents binds jListModelSelectesStGrp to the
        // selected-group list while building. jListModel is replaced again by loadStaticGroupStr.
        jListModel = new DefaultListModel();
        jListModelSelectesStGrp = new DefaultListModel();
        jListModelFrequencyLavel = new DefaultListModel();
        jListModelAllFrequencyLavel = new DefaultListModel();
        jListModelTransactionFrequencyLavel = new DefaultListModel();
        jListModelGrossMarginFrequencyLavel = new DefaultListModel();

        initComponents();

        setWindowFull(graphicsDevice);
        // setContentPane swaps out the content pane that initComponents added the panel to, and
        // uses the wrapped panel in its place.
        setContentPane(wrapInBackgroundImage(jPanelCustomer, new ImageIcon("res/images/pos_giftcardinq_back.jpg")));

        // The keyboard and number pad take this frame as owner and are reused for every field
        // click. They must exist before any click handler calls setKeyPadData or setNumberPadData.
        jFrameKeyboard = new JFrameKeyboard(this);
        jFrameNumberPad = new JFrameNumberPad(this);
        cObj = new Customer();

        jTextFieldFirstName.requestFocus();
        // formLoad must run after initComponents. loadStaticGroup writes into htFrequecy, and
        // loadFreqCombo only creates that table while initComponents builds the frequency lists.
        formLoad();

    }

    /**
     *  method initialize the components
     *
     */
    public void formLoad() {
        jAutoGenCheckBox.setSelected(true);
        jTextCustomerNumber.setEnabled(false);
        // Adds static groups to htFrequecy under their names, after the frequencies loaded during
        // initComponents.
        loadStaticGroup();
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    /**
     * Method to set TextField Reference from Parent
     */
    public void sendTextFieldCustomerReference(JTextField jTextFieldCust, JTextField jTextFieldCustID, boolean lFlag) {
        // Keeps the parent's customer name and number fields and whether to fill them. They are
        // used only when Save succeeds with FormName jFrameExchangeSale and lFlag true.
        jtextFieldObject = jTextFieldCust;
        jtextFieldObjectID = jTextFieldCustID;
        flagSetValueToExchangeSale = lFlag;
    }

    /**
     * Loads the frequency names into the frequency list model.
     * @return the frequency names, or a single blank entry when there are none
     */
    public String[] loadFreqCombo() {
        // Queries frequencies on every call and resets htFrequecy. Each row is a String array with
        // the id in element 0 and the name in element 1. For example, the row {"3", "Weekly"} is
        // stored as "Weekly" -> {"3", "Weekly"}, and "Weekly" is added to the returned array and
        // to jListModelAllFrequencyLavel. That model is not cleared first, so each call appends
        // the names again.
        _logger.debug("In JFrameCustomer.loadFreqCombo()");

        htFrequecy = new Hashtable();

        String Id = null;
        String name = null;

        Customer lCustomer = new Customer();

        ArrayList lAllFreqDatalist = lCustomer.getFrequecy();

        mJList = new JList();
        String[] lData = null;
        String[] lTemp = { " " };

        // A null result leaves lData null, so the method falls back to the one-space array below.
        if (lAllFreqDatalist != null) {
            int lcount = 0;

            lData = new String[lAllFreqDatalist.size()];
            String[] data = null;
            Iterator it = lAllFreqDatalist.iterator();
            while (it.hasNext()) {
                data = (String[]) it.next();
                Id = data[0];
                name = data[1];
                String[] Value = new String[2];
                Value[0] = Id;
                Value[1] = name;
                htFrequecy.put(name, Value);
                lData[lcount] = name;
                jListModelAllFrequencyLavel.addElement(name);
                lcount++;
            }// end of while

        } // end of if
        // jScrollPaneAllFreLavel is replaced by a new pane around mJList on each call, with an
        // empty list when no rows came back.
        if (lAllFreqDatalist != null && lAllFreqDatalist.size() > 0) {
            jScrollPaneAllFreLavel = new JScrollPane(mJList);
        } else {
            mJList = new JList(new String[0]);
            jScrollPaneAllFreLavel = new JScrollPane(mJList);
        }
        // When there are no frequencies, returns a one-element array holding a single space, so
        // callers always receive at least one entry.
        if (lData != null && lData.length > 0) {
            return lData;
        } else {
            return lTemp;
        }

    }

    /**
     * Adds the static groups to the frequency table, keyed by group name.
     */
    public void loadStaticGroup() {

        // Reads static groups and stores each raw row in htFrequecy keyed by its name. The table
        // is not reset first, so entries added earlier stay. htFrequecy must already exist, which
        // loadFreqCombo ensures.
        mJList = new JList();
        String[] lData = null;
        String Id = null;
        String name = null;

        Customer lCustomer = new Customer();

        ArrayList Datalist = lCustomer.getStaticGroup();

        if (Datalist != null) {
            int lcount = 0;

            lData = new String[Datalist.size()];
            String[] data = null;
            Iterator it = Datalist.iterator();
            while (it.hasNext()) {
                data = (String[]) it.next();
                Id = data[0];
                name = data[1];

                htFrequecy.put(name, data);
                lData[lcount] = name;
                lcount++;

            }// end of while

        } // end of if

    }

    /**
     * Loads the static groups, upper-cased and sorted, into the static group list model.
     * @return the group names, or a single blank entry when there are none
     */
    public String[] loadStaticGroupStr() {

        // Rebuilds htstatic and jListModel from a fresh static-group query. Non-blank names are
        // upper-cased before being used as keys, while blank ones are kept as they are. A later
        // row with the same upper-cased name replaces the earlier one in htstatic.
        mJList = new JList();
        htstatic = new Hashtable();
        jListModel = new DefaultListModel();
        String[] lData = null;
        String[] lTemp = { " " };

        String Id = null;
        String name = null;

        Customer lCustomer = new Customer();

        ArrayList Datalist = lCustomer.getStaticGroup();

        if (Datalist != null) {
            int lcount = 0;

            lData = new String[Datalist.size()];
            String[] data = null;
            Iterator it = Datalist.iterator();
            while (it.hasNext()) {
                data = (String[]) it.next();
                Id = data[0];
                if (data[1] != null && data[1].trim().length() > 0) {
                    name = data[1].toUpperCase();
                } else {
                    name = data[1];
                }

                htstatic.put(name, data);
                lData[lcount] = name;
                lcount++;

            }// end of while
            // Keys are copied into a TreeSet so the left list shows names in sorted order. For
            // example, rows named "silver" and "Bronze" become keys "SILVER" and "BRONZE" and
            // appear as BRONZE, SILVER. The returned array instead keeps query order and one entry
            // per row.
            if (htstatic != null && !htstatic.isEmpty()) {
                Set setstatic = new TreeSet();
                setstatic.addAll(htstatic.keySet());

                Iterator iterator = setstatic.iterator();
                while (iterator.hasNext()) {
                    jListModel.addElement(iterator.next());

                }

            }

        } // end of if
        // The scroll pane and fallback are built as in loadFreqCombo, and a one-space array is
        // returned when there are no groups.
        if (lData != null && lData.length > 0) {
            jScrollPane = new JScrollPane(mJList);
        } else {
            mJList = new JList(new String[0]);
            jScrollPane = new JScrollPane(mJList);
        }
        if (lData != null && lData.length > 0) {
            return lData;
        } else {
            return lTemp;
        }

    }

    /**
     * Re-queries static groups, clears htstaticSelecttedgp, and adds every row to htstatic and
     * jListModel under its name as returned, without upper-casing or sorting. htstatic and
     * jListModel must already exist, which loadStaticGroupStr ensures. Existing model entries are
     * kept, so a name can appear twice.
     */
    public String[] loadSelectedStsgrp() {

        mJList = new JList();
        htstaticSelecttedgp = new Hashtable();
        String[] lData = null;
        String[] lTemp = { " " };

        String Id = null;
        String name = null;

        Customer lCustomer = new Customer();

        ArrayList Datalist = lCustomer.getStaticGroup();

        if (Datalist != null) {
            int lcount = 0;

            lData = new String[Datalist.size()];
            String[] data = null;
            Iterator it = Datalist.iterator();
            while (it.hasNext()) {
                data = (String[]) it.next();
                Id = data[0];
                name = data[1];

                htstatic.put(name, data);
                lData[lcount] = name;
                jListModel.addElement(name);
                lcount++;

            }// end of while

        } // end of if
        if (lData != null && lData.length > 0) {
            jScrollPane = new JScrollPane(mJList);
        } else {
            mJList = new JList(new String[0]);
            jScrollPane = new JScrollPane(mJList);
        }
        if (lData != null && lData.length > 0) {
            return lData;
        } else {
            return lTemp;
        }

    }

    public void applyFrequecy() {

    }

    /**
     * @param lFrequencyID the frequency id
     * @return the levels of the given frequency, or null when there are none
     */
    private String[][] getFrequencyLevles(String lFrequencyID) {

        // Converts the level rows for one frequency into an array of rows. Each slot starts as a
        // three-element array but is then replaced by the row object itself, so rows keep whatever
        // length the query returned. Returns null, not an empty array, when there are no levels,
        // so callers must check for null.
        String[][] lReturnFreqLevelArr = null;
        Customer lCustomer = new Customer();

        ArrayList lDataList = lCustomer.getFrequencyLevels(lFrequencyID);
        String[] lTempArr = null;
        if (lDataList != null && lDataList.size() > 0) {
            lReturnFreqLevelArr = new String[lDataList.size()][3];
            for (int lCount = 0; lCount < lDataList.size(); lCount++) {
                lTempArr = (String[]) lDataList.get(lCount);
                lReturnFreqLevelArr[lCount] = lTempArr;
                lTempArr = null;

            }

        } else {
            lReturnFreqLevelArr = null;
        }
        return lReturnFreqLevelArr;

    }

    public void addIt(JTabbedPane tabbedPane, String text, String imagename,
            JPanel tabbedPanel) {
        tabbedPane.addTab(text, tabbedPanel);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Creates every component before any layout. The group and frequency lists are built from
        // loader results, so creating them also fills htstatic, jListModel, htFrequecy and
        // jListModelAllFrequencyLavel as side effects.
        buttonGroup = new javax.swing.ButtonGroup();
        jScrollPane = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        jScrollPaneAllFreLavel = new JScrollPane();
        jPanelCustomer = new javax.swing.JPanel();
        jGeneralPanel = new javax.swing.JPanel();
        jGroupPanel = new javax.swing.JPanel();
        javax.swing.JPanel jContactPanel = new javax.swing.JPanel();
        javax.swing.JPanel jPersonalPanel = new javax.swing.JPanel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabelComment = new javax.swing.JLabel();
        jLabelCustomerNumber = new javax.swing.JLabel();
        jLabelDLNum = new javax.swing.JLabel();
        jLabelCustomerType = new javax.swing.JLabel();
        jLabelMobileNo = new javax.swing.JLabel();
        jTextCustomerNumber = new javax.swing.JTextField();
        jTextDLNumber = new javax.swing.JTextField();
        jAutoGenCheckBox = new javax.swing.JCheckBox();
        jGoGreenCheckBox = new javax.swing.JCheckBox();
        jCustomerType = new javax.swing.JCheckBox();
        jTextFieldFirstName = new javax.swing.JTextField();
        jTextLastName = new javax.swing.JTextField();
        jTextAreaComment = new javax.swing.JTextArea();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        jTextCity = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jTextState = new javax.swing.JTextField();
        jTextZipCode = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jTextCountry = new javax.swing.JTextField();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        jTextPhone = new javax.swing.JTextField();
        jLabel11 = new javax.swing.JLabel();
        jTextEmail = new javax.swing.JTextField();
        jTextLinkCustid1 = new javax.swing.JTextField();
        jTextLinkCustid2 = new javax.swing.JTextField();
        jTextMobileNo = new javax.swing.JTextField();
        jTextBirthDate = new javax.swing.JTextField();
        jDateFormatLabel1 = new javax.swing.JLabel();
        jDateFormatLabe2 = new javax.swing.JLabel();
        jCustStaticLabel = new javax.swing.JLabel();
        jDateFormatLabe2 = new javax.swing.JLabel();
        jLabelDeSelectedGroup = new javax.swing.JLabel();
        jLabelSelectedGroup = new javax.swing.JLabel();
        jLabelGoGreen = new javax.swing.JLabel();
        jLabelFrequencyLavel = new javax.swing.JLabel();
        jDateFormatLabel3 = new javax.swing.JLabel();
        jLabelGorssMargin = new javax.swing.JLabel();
        jTextAnverDate = new javax.swing.JTextField();
        jTextSpouseName = new javax.swing.JTextField();
        jTextSpousedate = new javax.swing.JTextField();
        // The array from loadStaticGroupStr seeds the left list only briefly. The same call
        // rebuilds htstatic and jListModel, and the list is switched to jListModel when the Groups
        // tab is laid out.
        jTextCustGroup = new javax.swing.JList(loadStaticGroupStr());
        // Calling loadStaticGroupStr a second time rebuilds htstatic and jListModel again, so the
        // left list ends up bound to this second model. During layout the right list's array is
        // replaced by the empty jListModelSelectesStGrp, so every group starts on the de-selected
        // side.
        jTextStaticSelectedGroup = new javax.swing.JList(loadStaticGroupStr());
        jTextFrequencyLavelGroup = new javax.swing.JList();
        // Each loadFreqCombo call re-queries frequencies, resets htFrequecy and appends the names
        // to jListModelAllFrequencyLavel. The three calls here therefore append each name three
        // times.
        jTextAllFrequencyLavelGroup = new javax.swing.JList(loadFreqCombo());
        jListTransactionFrequencyLavelGroup = new javax.swing.JList(
                loadFreqCombo());
        jListGrossMarginFrequencyLavelGroup = new javax.swing.JList(
                loadFreqCombo());
        jLabel1 = new javax.swing.JLabel();
        jLabelMode = new javax.swing.JLabel();
        jButtonClear = new javax.swing.JButton();
        jButtonBack = new javax.swing.JButton();
        jButtonSave = new javax.swing.JButton();
        jButtonCustomerSearch1 = new javax.swing.JButton();
        jButtonCustomerSearch2 = new javax.swing.JButton();
        jButtonSearch = new javax.swing.JButton();
        jButtonShowTransaction = new javax.swing.JButton();
        jButtonmMoveForward = new javax.swing.JButton();
        jButtonMoveBackward = new javax.swing.JButton();
        jTextAddress = new javax.swing.JTextField();
        jButtonLogo = new javax.swing.JButton();
        jButtonSupport = new javax.swing.JButton();
        jLindCustId1Label = new javax.swing.JLabel();
        jLindCustId2Label = new javax.swing.JLabel();
        jCusttypeLabel = new javax.swing.JLabel();
        jLabelSale = new javax.swing.JLabel();
        jCustGruopLabel = new javax.swing.JLabel();
        jLabelBirthDate = new javax.swing.JLabel();
        jLabelAnverdate = new javax.swing.JLabel();
        jLabelSpousename = new javax.swing.JLabel();
        jLabelSpouseBdate = new javax.swing.JLabel();
        jTextDrivingLicense = new javax.swing.JTextField();
        jTextDateOfBirth = new javax.swing.JTextField();
        jLabelDrivingLicense = new javax.swing.JLabel();
        jLabelDateOfBirth = new javax.swing.JLabel();
        jPanelCustomer = new javax.swing.JPanel();

        // The content pane and every panel use null layouts, so each component is placed by its
        // setBounds call in absolute pixels. Moving a widget means editing its bounds and checking
        // its neighbours for overlap.
        getContentPane().setLayout(null);

        // Closing the window does nothing. The frame is left through Back, a successful Save, or a
        // timed-out session, and each of these disposes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Add Customer");
        setResizable(false);
        addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                formKeyPressed(evt);
            }
        });

        jPanelCustomer.setLayout(null);

        jGeneralPanel.setLayout(null);
        jContactPanel.setLayout(null);
        jPersonalPanel.setLayout(null);
        jGroupPanel.setLayout(null);

        jPanelCustomer.setBorder(javax.swing.BorderFactory
                .createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

        // The training-mode label is added only when APP_MODE is "training" in any letter case.
        if (InstallSetup.APP_MODE != null
                && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
            jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanelCustomer.add(jLabelMode);
            jLabelMode.setBounds(900, 132, 200, 45);
        }

        jLabelCustomerNumber.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelCustomerNumber.setText("Customer Number:");
        jGeneralPanel.add(jLabelCustomerNumber);
        jLabelCustomerNumber.setBounds(5, 20, 210, 19);
        jTextCustomerNumber.setFont(new java.awt.Font("Arial", 1, 14));
        jGeneralPanel.add(jTextCustomerNumber);
        // The click opens the keyboard only when manual numbering is on; see
        // jTextCustomerNumberClicked.
        jTextCustomerNumber.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextCustomerNumberClicked(evt);
            }
        });

        jTextCustomerNumber.setBounds(170, 20, 170, 22);
        jAutoGenCheckBox.setFont(new java.awt.Font("Arial", 0, 15));
        jAutoGenCheckBox
                .setText("Auto Generated"); // NOI18N
        jGeneralPanel.add(jAutoGenCheckBox);
        jAutoGenCheckBox.setBounds(380, 20, 150, 25);
        // The enable and disable logic runs on a mouse click. By then the box has already changed
        // state, so isSelected in the handler reports the new value. Changing the box with the
        // keyboard does not run this logic.
        jAutoGenCheckBox.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jAutoGenCheckBoxMouseClicked(evt);
            }

        });
        jLabel2.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel2.setText("*First Name:"); // NOI18N
        jGeneralPanel.add(jLabel2);
        jLabel2.setBounds(5, 50, 124, 19);

        jTextFieldFirstName.setFont(new java.awt.Font("Arial", 1, 14));
        jTextFieldFirstName.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldFirstNameKeyPressed(evt);
            }
        });
        jTextFieldFirstName.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextFieldFirstNameMouseClicked(evt);
            }
        });
        // Every caret change in the first-name field starts a new ThreadCustomer through
        // jTextFieldFirstNameCaretUpdate. This includes each character a card reader types into
        // the field.
        jTextFieldFirstName.addCaretListener(new CaretListener() {

            public void caretUpdate(CaretEvent evt) {
                jTextFieldFirstNameCaretUpdate(evt);
            }
        });
        jGeneralPanel.add(jTextFieldFirstName);
        jTextFieldFirstName.setBounds(170, 50, 170, 22);

        jLabel3.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel3.setText("Last Name:"); // NOI18N
        jGeneralPanel.add(jLabel3);
        jLabel3.setBounds(350, 50, 124, 19);

        jTextLastName.setFont(new java.awt.Font("Arial", 1, 14));
        jTextLastName.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextLastNameKeyPressed(evt);
            }
        });
        jTextLastName.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextLastNameMouseClicked(evt);
            }
        });

        jGeneralPanel.add(jTextLastName);
        jTextLastName.setBounds(498, 50, 165, 22);

        jLabel4.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel4.setText("Address"); // NOI18N
        jGeneralPanel.add(jLabel4);
        jLabel4.setBounds(5, 80, 100, 19);

        jTextAddress.setFont(new java.awt.Font("Arial", 1, 14));
        jTextAddress.setName("jTextAddress"); // NOI18N
        jTextAddress.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextAddressKeyPressed(evt);
            }
        });
        jTextAddress.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextAddressMouseClicked(evt);
            }
        });
        jGeneralPanel.add(jTextAddress);
        jTextAddress.setBounds(170, 80, 493, 22);

        jLabelDrivingLicense.setText("Drivers License");
        jLabelDrivingLicense.setFont(new java.awt.Font("Arial", 1, 16));
        jGeneralPanel.add(jLabelDrivingLicense);
        jLabelDrivingLicense.setBounds(5, 230, 165, 22);
        jTextDrivingLicense.setFont(new java.awt.Font("Arial", 1, 14));
        jGeneralPanel.add(jTextDrivingLicense);
        jTextDrivingLicense.setBounds(170, 230, 165, 22);

        jLabelDateOfBirth.setText("Date Of Birth");
        jLabelDateOfBirth.setFont(new java.awt.Font("Arial", 1, 16));
        jGeneralPanel.add(jLabelDateOfBirth);
        jLabelDateOfBirth.setBounds(350, 200, 165, 22);
        jTextDateOfBirth.setFont(new java.awt.Font("Arial", 1, 14));
        jGeneralPanel.add(jTextDateOfBirth);
        jTextDateOfBirth.setBounds(498, 200, 165, 22);

        jLabel7.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel7.setText("Zip Code:"); // NOI18N
        jGeneralPanel.add(jLabel7);
        jLabel7.setBounds(5, 110, 104, 19);

        jTextZipCode.setFont(new java.awt.Font("Arial", 1, 14));
        jTextZipCode.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
            }

        });
        jTextZipCode.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextZipCodeMouseClicked(evt);
            }
        });
        // Leaving the zip field runs getCityState. That method checks the length and may overwrite
        // the zip, city and state fields from the server lookup.
        jTextZipCode.addFocusListener(new FocusAdapter() {

            public void focusLost(FocusEvent evt) {
                getCityState();
            }
        });
        jGeneralPanel.add(jTextZipCode);
        jTextZipCode.setBounds(170, 110, 170, 22);

        jLabel5.setFont(new java.awt.Font("Arial", 1, 16));

        jLabel5.setText("City:"); // NOI18N
        jGeneralPanel.add(jLabel5);
        jLabel5.setBounds(350, 110, 117, 19);

        jTextCity.setFont(new java.awt.Font("Arial", 1, 14));
        jTextCity.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCityKeyPressed(evt);
            }
        });
        jTextCity.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextCityMouseClicked(evt);
            }
        });
        jGeneralPanel.add(jTextCity);
        jTextCity.setBounds(498, 110, 165, 22);

        jLabel6.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel6.setText("State:");
        jGeneralPanel.add(jLabel6);
        jLabel6.setBounds(5, 140, 74, 19);

        jTextState.setFont(new java.awt.Font("Arial", 1, 14));
        jTextState.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextStateKeyPressed(evt);
            }
        });
        jTextState.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextStateMouseClicked(evt);
            }
        });
        jGeneralPanel.add(jTextState);
        jTextState.setBounds(170, 140, 170, 22);

        jLabel8.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel8.setText("Country:"); // NOI18N
        jGeneralPanel.add(jLabel8);
        jLabel8.setBounds(350, 140, 127, 19);

        jTextCountry.setFont(new java.awt.Font("Arial", 1, 14));
        jTextCountry.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextCountryKeyPressed(evt);
            }
        });
        jTextCountry.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextCountryMouseClicked(evt);
            }
        });
        jGeneralPanel.add(jTextCountry);
        jTextCountry.setBounds(498, 140, 165, 22);

        jLindCustId1Label.setFont(new java.awt.Font("Arial", 1, 16));
        jLindCustId1Label.setText("Linked CustID 1:"); // NOI18N
        jGeneralPanel.add(jLindCustId1Label);
        jLindCustId1Label.setBounds(5, 260, 180, 19);
        jTextLinkCustid1.setFont(new java.awt.Font("Arial", 1, 14));
        jTextLinkCustid1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
            }

        });
        jTextLinkCustid1.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextLinkedid1Pressed(evt);
            }
        });
        jGeneralPanel.add(jTextLinkCustid1);
        jTextLinkCustid1.setBounds(170, 260, 162, 22);

        jButtonCustomerSearch1.setText("Find");
        jGeneralPanel.add(jButtonCustomerSearch1);
        jButtonCustomerSearch1.setBounds(350, 260, 75, 22);
        // Both Find buttons share jButtonFindpopupCustomerActionPerformed, which tells them apart
        // by comparing the event source with each button.
        jButtonCustomerSearch1
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonFindpopupCustomerActionPerformed(evt);
                    }
                });

        jLindCustId2Label.setFont(new java.awt.Font("Arial", 1, 16));
        jLindCustId2Label.setText("Linked CustID 2:"); // NOI18N
        jGeneralPanel.add(jLindCustId2Label);
        jLindCustId2Label.setBounds(5, 290, 170, 15);
        jTextLinkCustid2.setFont(new java.awt.Font("Arial", 1, 14));
        jTextLinkCustid2.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
            }

        });
        jTextLinkCustid2.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextLinkedid2Pressed(evt);
            }
        });
        jGeneralPanel.add(jTextLinkCustid2);
        jTextLinkCustid2.setBounds(170, 290, 162, 22);
        jButtonCustomerSearch2.setText("Find");
        jGeneralPanel.add(jButtonCustomerSearch2);
        jButtonCustomerSearch2.setBounds(350, 290, 75, 22);
        jButtonCustomerSearch2
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonFindpopupCustomerActionPerformed(evt);
                    }
                });

        jLabelGoGreen.setFont(new java.awt.Font("Arial", 1, 16));

        jLabelGoGreen.setText("Go Green:"); // NOI18N
        jGeneralPanel.add(jLabelGoGreen);
        jLabelGoGreen.setBounds(350, 232, 127, 19);
        jGoGreenCheckBox.setFont(new java.awt.Font("Arial", 0, 15));
        jGoGreenCheckBox
                .setText("No Printed Receipt"); // NOI18N
        jGeneralPanel.add(jGoGreenCheckBox);
        // Go Green starts ticked. SetCustomerData changes it only when the stored flag is
        // non-blank, and Save maps it to "Y" or "N".
        jGoGreenCheckBox.setSelected(true);
        jGoGreenCheckBox.setBounds(498, 232, 170, 22);
        jCusttypeLabel.setFont(new java.awt.Font("Arial", 1, 16));
        jCusttypeLabel.setText("Frequency Group:"); // NOI18N
        jGroupPanel.add(jCusttypeLabel);
        jCusttypeLabel.setBounds(5, 40, 210, 19);
        jLabelSale.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelSale.setText("Sale, Transaction, Gross Margin"); // NOI18N
        jGroupPanel.add(jLabelSale);
        jLabelSale.setBounds(170, 40, 450, 19);
        jCustGruopLabel.setFont(new java.awt.Font("Arial", 1, 16));
        jCustGruopLabel.setText("Static Groups :"); // NOI18N
        jGroupPanel.add(jCustGruopLabel);
        jCustGruopLabel.setBounds(10, 80, 150, 19);
        jLabelDeSelectedGroup.setFont(new java.awt.Font("Arial", 1, 13));
        jLabelDeSelectedGroup.setText("[All De-Selected]"); // NOI18N
        jGroupPanel.add(jLabelDeSelectedGroup);
        jLabelDeSelectedGroup.setBounds(10, 100, 150, 19);

        jTextCustGroup.setFont(new java.awt.Font("Arial", 1, 14));
        jTextCustGroup.setAutoscrolls(true);
        // Multiple selection lets the move buttons transfer several groups in one click. The
        // selected list below allows the same.
        jTextCustGroup.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jTextCustGroup.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
            }
        });
        jTextCustGroup.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
            }
        });
        // Replaces the array-backed model from construction with jListModel, which the move
        // handlers edit directly.
        jTextCustGroup.setModel(jListModel);
        jScrollPane.setViewportView(jTextCustGroup);
        jGroupPanel.add(jScrollPane);
        jScrollPane.setBounds(165, 80, 150, 90);
        jCustStaticLabel.setFont(new java.awt.Font("Arial", 1, 16));

        jCustStaticLabel.setText("Static Groups :"); // NOI18N
        jGroupPanel.add(jCustStaticLabel);
        jCustStaticLabel.setBounds(385, 80, 150, 19);
        jLabelSelectedGroup.setFont(new java.awt.Font("Arial", 1, 13));

        jLabelSelectedGroup.setText("[All Selected]"); // NOI18N
        jGroupPanel.add(jLabelSelectedGroup);
        jLabelSelectedGroup.setBounds(395, 100, 150, 20);
        jTextStaticSelectedGroup.setFont(new java.awt.Font("Arial", 1, 14));
        jTextStaticSelectedGroup.setAutoscrolls(true);
        jTextStaticSelectedGroup.setSelectionMode(javax.swing.ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        jTextStaticSelectedGroup.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
            }
        });
        jTextStaticSelectedGroup.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
            }
        });
        // Binds the right list to jListModelSelectesStGrp, which the two-argument constructor
        // creates empty.
        jTextStaticSelectedGroup.setModel(jListModelSelectesStGrp);
        jScrollPane2.setViewportView(jTextStaticSelectedGroup);
        jGroupPanel.add(jScrollPane2);
        jScrollPane2.setBounds(518, 80, 150, 90);
        jButtonmMoveForward.setBorderPainted(false);
        jButtonmMoveForward.setText(">");
        jGroupPanel.add(jButtonmMoveForward);
        jButtonmMoveForward.setBounds(330, 80, 45, 30);
        // The > button moves highlighted groups from the left list to the right one, and the <
        // button below moves them back.
        jButtonmMoveForward
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonMoveForwardActionPreformed(evt);
                    }
                });

        jButtonMoveBackward.setBorderPainted(false);
        jButtonMoveBackward.setText("<"); // NOI18N
        jGroupPanel.add(jButtonMoveBackward);
        jButtonMoveBackward.setBounds(330, 120, 45, 30);
        jButtonMoveBackward
                .addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        jButtonMoveBackwordActionPreformed(evt);
                    }
                });

        jLabel9.setFont(new java.awt.Font("Arial", 1, 16));

        jLabel9.setText("Contact Phone:"); // NOI18N
        jGeneralPanel.add(jLabel9);
        jLabel9.setBounds(350, 172, 150, 22);

        jTextPhone.setFont(new java.awt.Font("Arial", 1, 14));
        jTextPhone.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextPhoneKeyPressed(evt);
            }
        });
        jTextPhone.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextPhoneMouseClicked(evt);
            }
        });
        jGeneralPanel.add(jTextPhone);
        jTextPhone.setBounds(498, 170, 165, 22);

        jLabelMobileNo.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelMobileNo.setText("Mobile Phone:"); // NOI18N
        jGeneralPanel.add(jLabelMobileNo);
        jLabelMobileNo.setBounds(5, 172, 180, 19);

        jTextMobileNo.setFont(new java.awt.Font("Arial", 1, 14));
        jTextMobileNo.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
            }

        });
        jTextMobileNo.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextMobileClicked(evt);
            }
        });
        jGeneralPanel.add(jTextMobileNo);
        jTextMobileNo.setBounds(170, 172, 162, 22);

        jLabel11.setFont(new java.awt.Font("Arial", 1, 16));
        jLabel11.setText("*Email Address:"); // NOI18N
        jGeneralPanel.add(jLabel11);
        jLabel11.setBounds(5, 200, 150, 15);

        jTextEmail.setFont(new java.awt.Font("Arial", 1, 14));
        jTextEmail.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextEmailKeyPressed(evt);
            }
        });
        jTextEmail.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextEmailMouseClicked(evt);
            }
        });
        jGeneralPanel.add(jTextEmail);
        jTextEmail.setBounds(170, 200, 162, 22);

        jLabelDLNum.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelDLNum.setText("Drivers License #:"); // NOI18N
        jContactPanel.add(jLabelDLNum);
        jLabelDLNum.setBounds(5, 160, 150, 19);

        jTextDLNumber.setFont(new java.awt.Font("Arial", 1, 14));
        jTextDLNumber.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextDLNumClicked(evt);
            }
        });
        jContactPanel.add(jTextDLNumber);
        jTextDLNumber.setBounds(170, 160, 170, 22);

        jLabelComment.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelComment.setText("Comment:");
        jGeneralPanel.add(jLabelComment);
        jLabelComment.setBounds(5, 320, 150, 15);
        jTextAreaComment.setFont(new java.awt.Font("Arial", 1, 16));

        jTextAreaComment.setAutoscrolls(true);
        jTextAreaComment.setLineWrap(true);
        // The comment area is shown through a scroll pane, which is added to the General tab in
        // its place.
        jScrollPane5 = new JScrollPane(jTextAreaComment);
        jGeneralPanel.add(jScrollPane5);
        jScrollPane5.setBounds(170, 320, 494, 50);
        jLabelBirthDate.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelBirthDate.setText("Birth Date:"); // NOI18N
        jContactPanel.add(jLabelBirthDate);
        jLabelBirthDate.setBounds(350, 40, 140, 19);
        jTextBirthDate.setFont(new java.awt.Font("Arial", 1, 14));
        jTextBirthDate.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextBirthdataClicked(evt);
            }
        });
        jContactPanel.add(jTextBirthDate);
        jTextBirthDate.setBounds(498, 40, 170, 22);

        jLabelAnverdate.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelAnverdate.setText("Anniversary Date:"); // NOI18N
        jContactPanel.add(jLabelAnverdate);
        jLabelAnverdate.setBounds(350, 80, 150, 19);
        // jDateFormatLabe2 carries the "Add Customer" heading on the main panel, not a date
        // format.
        jDateFormatLabe2.setFont(new java.awt.Font("Arial", 1, 18));
        jDateFormatLabe2.setText("Add Customer"); // NOI18N
        jPanelCustomer.add(jDateFormatLabe2);
        jDateFormatLabe2.setBounds(450, 175, 150, 20);
        jTextAnverDate.setFont(new java.awt.Font("Arial", 1, 14));
        jTextAnverDate.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextAnverDateClicked(evt);
            }
        });
        jContactPanel.add(jTextAnverDate);
        jTextAnverDate.setBounds(498, 80, 170, 22);

        jLabelSpousename.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelSpousename.setText("Spouse Name:"); // NOI18N
        jContactPanel.add(jLabelSpousename);
        jLabelSpousename.setBounds(350, 120, 150, 19);
        jTextSpouseName.setFont(new java.awt.Font("Arial", 1, 14));
        jTextSpouseName.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextSpNAmeClicked(evt);
            }
        });
        jContactPanel.add(jTextSpouseName);
        jTextSpouseName.setBounds(498, 120, 170, 22);

        jLabelSpouseBdate.setFont(new java.awt.Font("Arial", 1, 16));
        jLabelSpouseBdate.setText("Spouse Birth Date"); // NOI18N
        jContactPanel.add(jLabelSpouseBdate);
        jLabelSpouseBdate.setBounds(350, 160, 150, 19);
        jDateFormatLabel3.setFont(new java.awt.Font("Arial", 1, 14));
        jDateFormatLabel3.setText("Enter date format is :(MM-DD-YYYY)"); // NOI18N
        jContactPanel.add(jDateFormatLabel3);
        jDateFormatLabel3.setBounds(400, 315, 360, 20);

        jTextSpousedate.setFont(new java.awt.Font("Arial", 1, 14));
        jTextSpousedate.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent evt) {
                jTextSDNAmeClicked(evt);
            }
        });

        jContactPanel.add(jTextSpousedate);
        jTextSpousedate.setBounds(498, 160, 170, 22);

        ImageIcon ClearIcon = new ImageIcon("res/images/back_but.jpg");
        jButtonBack.setIcon(ClearIcon);
        jButtonBack.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBack.setBorderPainted(false);

        jButtonBack.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        jPanelCustomer.add(jButtonBack);
        jButtonBack.setBounds(887, 537, 97, 94);

        ImageIcon SaveIcon = new ImageIcon("res/images/transfer_but.jpg");
        jButtonSave.setIcon(SaveIcon);
        jButtonSave.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSave.setBorderPainted(false);
        jButtonSave.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSaveActionPerformed(evt);
            }
        });
        jPanelCustomer.add(jButtonSave);
        jButtonSave.setBounds(679, 675, 132, 71);

        ImageIcon SaveIcon1 = new ImageIcon("res/images/search_but.jpg");
        jButtonSearch.setIcon(SaveIcon1);
        jButtonSearch.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSearch.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchActionPreformed(evt);
            }
        });
        jPanelCustomer.add(jButtonSearch);
        jButtonSearch.setBounds(500, 675, 130, 70);

        ImageIcon iconback = new ImageIcon("res/images/clear_but.jpg");
        jButtonClear.setIcon(iconback);
        jButtonClear.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        jPanelCustomer.add(jButtonClear);
        // mCheck still holds its initial true here, so Clear is placed at this position.
        // SetTransactionIcon moves it left when it adds the transactions button.
        if (mCheck) {
            jButtonClear.setBounds(310, 675, 130, 70);
        }

        ImageIcon supportIcon = null;
        // The support icon reflects live-support availability only at build time. The click
        // handler checks availability again.
        if (Miscellaneous.isLiveSupportAvailable()) {
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
        } else {
            supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport
                .setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSupportActionPerformed(evt);
            }
        });
        jPanelCustomer.add(jButtonSupport);
        jButtonSupport.setBounds(806, 673, 60, 60);

        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanelCustomer.add(jButtonLogo);
        jButtonLogo.setBounds(95, 80, 110, 110);

        addIt(tabbedPane, "General", "res/images/customer_tab_gen.jpg",
                jGeneralPanel);
        addIt(tabbedPane, "Groups", "res/images/customer_tab_gen.jpg",
                jGroupPanel);

        jPanelCustomer.add(tabbedPane);
        tabbedPane.setBounds(205, 230, 663, 395);

        getContentPane().add(jPanelCustomer);
        jPanelCustomer.setBounds(0, 0, 1024, 768);

        // Function keys are bound on the customer panel. The graphicsDevice passed is the
        // inherited field, read while the constructor is still running.
        FunctionKeySetting.setActions(jPanelCustomer, this, graphicsDevice);

        // pack runs before the constructor calls setWindowFull and wraps the panel in the
        // background image.
        pack();

    }

    /**
     * Points the shared keyboard at lTextField, moves it to this frame's top-left corner and shows
     * it, so typed keys go to that field. Every field click handler comes through here except the
     * zip code one.
     */
    public void setKeyPadData(JTextField lTextField) {
        jFrameKeyboard._setData(lTextField);
        jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    /**
     * Opens a customer search popup for one linked-customer slot. The popup gets the current text
     * as its starting value, the slot number 1 or 2, and the text field to write back into. The
     * popup is also stored in the shared JFrameParent.popupFrame, so a later Find replaces the one
     * recorded there.
     */
    private void jButtonFindpopupCustomerActionPerformed(
            java.awt.event.ActionEvent evt) {
        System.out.println(
                "Source of the action is>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"
                + evt.getSource());
        _logger.debug("Getting Customer List ");

        // The slot 1 search screen is told to write into jTextLinkCustid1; the slot 2 branch
        // mirrors it with jTextLinkCustid2.
        if (evt.getSource().equals(jButtonCustomerSearch1)) {
            JCustomerSearchScreen jSearchScreen = new JCustomerSearchScreen(
                    this, graphicsDevice, jTextLinkCustid1.getText().toString().trim(), 1);
            jSearchScreen.sendTextFieldCustomerReference(jTextLinkCustid1);
            jSearchScreen.setLocation(getBounds().x, getBounds().y);
            jSearchScreen.setAlwaysOnTop(true);
            JFrameParent.popupFrame = jSearchScreen;

        } else if (evt.getSource().equals(jButtonCustomerSearch2)) {
            JCustomerSearchScreen jSearchScreen = new JCustomerSearchScreen(
                    this, graphicsDevice, jTextLinkCustid2.getText().toString().trim(), 2);
            jSearchScreen.setLocation(this.getBounds().x, this.getBounds().y);

            jSearchScreen.sendTextFieldCustomerReference(jTextLinkCustid2);
            jSearchScreen.setAlwaysOnTop(true);
            JFrameParent.popupFrame = jSearchScreen;
        }

    }

    /**
     * Works like setKeyPadData but with the number pad. Only the zip code field uses it.
     */
    public void setNumberPadData(JTextField lTextField) {
        jFrameNumberPad._setData(lTextField);
        jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * Unticked means manual numbering. The label gains a marker showing the number is required,
     * and the field is enabled and focused. Ticking again clears any typed number and disables the
     * field.
     */
    private void jAutoGenCheckBoxMouseClicked(java.awt.event.MouseEvent evt) {
        if (jAutoGenCheckBox.isSelected()) {
            jLabelCustomerNumber.setText("Customer Number:");
            jTextCustomerNumber.setText("");
            jTextCustomerNumber.setEnabled(false);
        } else {
            jLabelCustomerNumber.setText("Customer Number*:");
            jTextCustomerNumber.setEnabled(true);
            jTextCustomerNumber.requestFocus();

        }

    }

    private void jTextEmailMouseClicked(java.awt.event.MouseEvent evt) {
        // Email, mobile and the other text fields open the shared keyboard on click rather than
        // the number pad.
        setKeyPadData(this.jTextEmail);
    }

    private void jTextMobileClicked(MouseEvent evt) {
        setKeyPadData(this.jTextMobileNo);
    }

    /**
     * Ignores clicks unless manual numbering is active, so a disabled field never opens the
     * keyboard.
     */
    private void jTextCustomerNumberClicked(MouseEvent evt) {
        if (!jAutoGenCheckBox.isSelected() && jTextCustomerNumber.isEnabled()) {
            setKeyPadData(jTextCustomerNumber);
        }
    }

    private void jTextDLNumClicked(MouseEvent evt) {
        setKeyPadData(jTextDLNumber);
    }

    private void jTextBirthdataClicked(MouseEvent evt) {
        setKeyPadData(jTextBirthDate);
    }

    private void jTextAnverDateClicked(MouseEvent evt) {
        setKeyPadData(jTextAnverDate);
    }

    private void jTextSpNAmeClicked(MouseEvent evt) {
        setKeyPadData(jTextSpouseName);
    }

    private void jTextSDNAmeClicked(MouseEvent evt) {
        setKeyPadData(jTextSpousedate);
    }

    private void jTextPhoneMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextPhone);
    }

    private void jTextFrequecyMouseClicked(MouseEvent evt) {
    }

    private void jTextCountryMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextCountry);
    }

    private void jTextLinkedid1Pressed(MouseEvent evt) {
        _logger.debug("Getting List Customers");
        setKeyPadData(jTextLinkCustid1);
    }

    private void jTextLinkedid2Pressed(MouseEvent evt) {
        setKeyPadData(jTextLinkCustid2);
    }

    /**
     * The zip field is the only one that opens the number pad.
     */
    private void jTextZipCodeMouseClicked(MouseEvent evt) {
        setNumberPadData(jTextZipCode);
    }

    private void jTextStateMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextState);
    }

    private void jTextCityMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextCity);
    }

    private void jTextAddressMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextAddress);
    }

    private void jTextLastNameMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextLastName);
    }

    private void jTextFieldFirstNameMouseClicked(MouseEvent evt) {
        setKeyPadData(jTextFieldFirstName);
    }

    private void jTextAddressKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void formKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Opens the transaction history for the customer shown, using the number and the first and
     * last names joined by a space. For example, first name "Ann" with no last name becomes "Ann
     * ". preventReSubmit blocks a second click until submitFlag is cleared again, and this frame
     * is hidden, not disposed.
     */
    private void jButtonShowTrasactionActionPerformed(
            java.awt.event.ActionEvent evt) {
        if (preventReSubmit()) {
            String lCustomerNo = jTextCustomerNumber.getText();
            String lCustomerName1 = jTextFieldFirstName.getText();
            String lCustomerName2 = jTextLastName.getText();
            if (lCustomerName1 == null) {
                lCustomerName1 = "";
            }
            if (lCustomerName2 == null) {
                lCustomerName2 = "";
            }

            JFrameShowCustomerTransactions lcostfrsme = new JFrameShowCustomerTransactions(
                    this, graphicsDevice, lCustomerNo, lCustomerName1 + " " + lCustomerName2);

            lcostfrsme.setVisible(true);
            lcostfrsme.setFormName("JFrameCustomer");
            this.setVisible(false);
        }

    }

    private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {
        _logger.debug("Customer save action performed");

        // On a timed-out session nothing is validated or saved. The user is sent to the login
        // screen and the form is disposed.
        if (!UserManagement.getInstance().sessionTimedout()) {
            boolean isCustomerNumber = false;
            boolean bCustomerDetails = true;
            boolean bFirstName = true;
            boolean isDriversLicense = true;
            boolean isDateOfBirth = true;
            boolean bLastName = true;
            boolean bStreet = true;
            boolean bZip = true;
            boolean bCountry = true;
            boolean bPhone = true;
            boolean bEmail = true;
            String customerNumer = "";
            // getPrevCustMand is read on each Save. When it is true, the blank-email and
            // email-format checks below are skipped.
            storeObj = new Store();
            boolean fprevCustMand = storeObj.getPrevCustMand();

            try {

                // A non-empty driver's licence is looked up first. If the lookup returns a
                // customer number, Save stops with a message naming that number before any other
                // field is checked.
                if (jTextDrivingLicense.getText() == null
                        || jTextDrivingLicense.getText().length() == 0) {
                    isDriversLicense = false;
                }
                if (isDriversLicense) {
                    _logger.debug("Identifying customer by Driving License");
                    customerNumer = ConfigurationFactory.getInstance().checkDrivingLicense(
                            jTextDrivingLicense.getText());
                }
                if (customerNumer != null && customerNumer.length() > 0) {
                    _logger.debug("Getting Customer Number By Driving License is :: " + customerNumer);
                    JOptionPane.showMessageDialog(this,
                            "Customer is already present with customer number." + customerNumer);
                    return;
                }

                // isCustomerNumber marks manual numbering with a blank number. Automatic numbering
                // never sets it.
                if (!jAutoGenCheckBox.isSelected()
                        && ((jTextCustomerNumber.getText().equals(""))
                        || (jTextCustomerNumber.getText().trim().length() == 0))) {
                    isCustomerNumber = true;
                }
                // The required-fields message appears only when all three are missing: the number
                // or first name, the phone, and the email. For example, a blank first name with
                // phone 5551234 passes here and is caught by the first-name check below. Under
                // automatic numbering, a first name with blank phone and email also passes.
                if ((isCustomerNumber
                        || ((jTextFieldFirstName.getText().equals(""))
                        || (jTextFieldFirstName.getText().trim().length() == 0)
                        || (jTextFieldFirstName.getText() == null)))
                        && ((jTextPhone.getText().equals(""))
                        || (jTextPhone.getText().trim().length() == 0)
                        || (jTextPhone.getText() == null))
                        && ((jTextEmail.getText().equals(""))
                        || (jTextEmail.getText().trim().length() == 0)
                        || (jTextEmail.getText() == null))) {

                    JOptionPane.showMessageDialog(this,
                            "Please Enter Required Fields(* marked fields) to add the Customer.");

                } else {

                    // Manual numbering path. The typed number must be non-blank, free of the
                    // listed special characters, and not already in use.
                    if (!jAutoGenCheckBox.isSelected()) {
                        // The typed number is copied into cObj before the checks, so it stays
                        // there even if a check stops the save.
                        cObj.customerNumber = jTextCustomerNumber.getText();

                        if ((cObj.customerNumber
                                .equals(""))
                                || (cObj.customerNumber
                                .trim().length() == 0)
                                || (cObj.customerNumber == null)) {
                            JOptionPane.showMessageDialog(this, "Please Enter Customer Number");
                            return;
                        }
                        _logger.debug("Validating customer number having any special characters");
                        // The same eleven characters, & # * ^ ! @ $ % ( ) and _, are refused in
                        // the customer number, first name, last name and city.
                        if (cObj.customerNumber.contains("&") || cObj.customerNumber.contains("#")
                                || cObj.customerNumber.contains("*") || cObj.customerNumber.contains("^")
                                || cObj.customerNumber.contains("!") || cObj.customerNumber.contains("@")
                                || cObj.customerNumber.contains("$") || cObj.customerNumber.contains("%")
                                || cObj.customerNumber.contains("(") || cObj.customerNumber.contains(")")
                                || cObj.customerNumber.contains("_")) {
                            JOptionPane.showMessageDialog(this,
                                    "Special characters are not allowed in the customer number, Please re enter.");
                            jTextCustomerNumber.requestFocus();
                            return;
                        }

                        // An existing number stops Save unless Search was pressed in this window,
                        // in which case validation carries on. With automatic numbering none of
                        // this runs, and cObj.customerNumber keeps whatever value it already held.
                        boolean lFlag = cObj.isCustomerNumberExists(jTextCustomerNumber.getText());

                        if (lFlag) {
                            if (!onClickSearchButtonFlag) {
                                JOptionPane.showMessageDialog(this,
                                        "The Customer ID entered is already associated with another record. \n"
                                        + " Please search for an existing customer record.");
                                jTextCustomerNumber.requestFocus();
                                return;
                            }
                        }
                    }

                    cObj.stFirstName = jTextFieldFirstName.getText();

                    _logger.debug("Validating customer firstname with null And having any special characters");
                    // First name is required in every numbering mode. A blank one stops the save
                    // here even if the combined check above passed.
                    if (cObj.stFirstName.equals("") || cObj.stFirstName.trim().length() == 0
                            || (cObj.stFirstName == null)) {
                        JOptionPane.showMessageDialog(this, "Please enter the first name of the customer.");
                        return;

                    }
                    // bFirstName stays true, so only the length matters. Up to 10 characters pass;
                    // an 11-character name such as Alexandrina clears the field and stops the
                    // save.
                    if ((bFirstName && (cObj.stFirstName.length() > 10))) {
                        JOptionPane.showMessageDialog(this,
                                "Length of first name should not exceeds 10 characters. Please re enter.");

                        jTextFieldFirstName.setText("");
                        return;

                    }
                    if (bFirstName
                            && ((cObj.stFirstName.contains("&")) || (cObj.stFirstName.contains("#")) || (cObj.stFirstName.contains("*"))
                            || (cObj.stFirstName.contains("^")) || (cObj.stFirstName.contains("!")) || (cObj.stFirstName.contains("@"))
                            || (cObj.stFirstName.contains("$")) || (cObj.stFirstName.contains("%")) || (cObj.stFirstName.contains("("))
                            || (cObj.stFirstName.contains(")")) || (cObj.stFirstName.contains("_")))) {

                        JOptionPane.showMessageDialog(this,
                                "Special characters are Not Allowed. Please re enter.");

                        jTextFieldFirstName.setText("");
                        return;
                    }

                    cObj.stLastName = jTextLastName.getText();
                    // Last name may be empty but must be at most 20 characters. On failure the
                    // field is cleared.
                    if ((bLastName && (cObj.stLastName.length() > 20))) {
                        JOptionPane.showMessageDialog(this,
                                "Length of last name should not exceeds 20 characters. Please re enter.");

                        jTextLastName.setText("");
                        return;

                    }
                    // The empty if-branch is the passing case. Any listed character lands in else,
                    // which clears the last name and stops.
                    if (!cObj.stLastName.contains("&") && !cObj.stLastName.contains("#")
                            && !cObj.stLastName.contains("*") && !cObj.stLastName.contains("^")
                            && !cObj.stLastName.contains("!") && !cObj.stLastName.contains("@")
                            && !cObj.stLastName.contains("$") && !cObj.stLastName.contains("%")
                            && !cObj.stLastName.contains("(") && !cObj.stLastName.contains(")") && !cObj.stLastName.contains("_")) {

                    } else {
                        JOptionPane.showMessageDialog(this,
                                "Special characters are Not Allowed. Please re enter.");

                        jTextLastName.setText("");
                        return;
                    }
                    // Address is stored as typed, with no length or character check.
                    cObj.stAddress = jTextAddress.getText();

                    cObj.stCity = jTextCity.getText();
                    // City is limited to 30 characters and then checked for the same special
                    // characters. Either failure clears the city field.
                    if ((cObj.stCity.length() > 30)) {
                        JOptionPane.showMessageDialog(this,
                                "Length of street should not exceeds 30 characters. Please re enter.");

                        jTextCity.setText("");
                        return;
                    }
                    if (!cObj.stCity.contains("&") && !cObj.stCity.contains("#") && !cObj.stCity.contains("*")
                            && !cObj.stCity.contains("^") && !cObj.stCity.contains("!") && !cObj.stCity.contains("@")
                            && !cObj.stCity.contains("$") && !cObj.stCity.contains("%") && !cObj.stCity.contains("(")
                            && !cObj.stCity.contains(")") && !cObj.stCity.contains("_")) {
                    } else {
                        JOptionPane.showMessageDialog(this,
                                "Special characters are not allowed in the city field. Please re enter.");
                        jTextCity.setText("");
                        return;
                    }

                    cObj.stState = jTextState.getText();
                    // A state longer than 30 characters stops the save with a message.
                    if (cObj.stState.length() > 30) {
                        JOptionPane.showMessageDialog(this,
                                "Length of state should not exceed 30 characters. Please re enter.");
                        jTextCity.setText("");
                        return;
                    }
                    try {
                        // The zip is copied to cObj before it is validated.
                        cObj.zip = jTextZipCode.getText();

                    } catch (NumberFormatException excp) {
                        _logger.error(excp.getMessage(), excp);
                    }
                    _logger.debug("Validating zip code");
                    // Zip is checked only when non-blank, and must then be exactly five
                    // characters, counted without trimming. For example, 1234 fails on length,
                    // 12.45 passes the length check but fails on the dot, and 12345 passes. Other
                    // non-digit characters are not checked here.
                    if (jTextZipCode.getText() != null && jTextZipCode.getText().trim().length() > 0
                            && !jTextZipCode.getText().trim().equals("")) {
                        if ((jTextZipCode.getText().length() < 5) || (jTextZipCode.getText().length() > 5)) {
                            JOptionPane.showMessageDialog(this,
                                    "Zip code must be 5 digits in length. Please re enter.");
                            jTextZipCode.setText("");
                            return;
                        }
                        if (jTextZipCode.getText().contains(".")) {
                            JOptionPane.showMessageDialog(this, "a Dot is not allowed in the zip code.");
                            jTextZipCode.setText("");
                            return;
                        }
                    }

                    cObj.stCountry = jTextCountry.getText();
                    // Country is limited to 10 characters; a longer value is cleared.
                    if ((cObj.stCountry.length() > 10)) {
                        JOptionPane.showMessageDialog(this,
                                "Length of country should not exceed 10 characters, Please re enter.");
                        jTextCountry.setText("");
                        return;
                    }

                    // Phone and mobile numbers are stored as typed with no checks.
                    cObj.phone = jTextPhone.getText();
                    cObj.MobileNo = jTextMobileNo.getText();

                    cObj.stEmail = jTextEmail.getText();
                    _logger.debug("Validating customer email address");
                    if ((cObj.stEmail.equals("") || cObj.stEmail.trim().length() == 0
                            || (cObj.stEmail == null)) && !fprevCustMand) {

                        JOptionPane.showMessageDialog(this,
                                "Please Enter the email address");
                        jTextEmail.requestFocus();
                        return;
                    } else if ((cObj.stEmail
                            != null
                            && cObj.stEmail.toLowerCase().trim()
                            .matches(".+@.+\\.[a-z]+") == false)
                            && !fprevCustMand) {
                        JOptionPane.showMessageDialog(this,
                                "Please Enter a valid email address");
                        jTextEmail.requestFocus();
                        return;
                    } else if ((cObj.stEmail
                            != null && cObj.stEmail.trim().length() > 0)
                            && cObj.stEmail.toLowerCase().trim().matches(".+@.+\\.[a-z]+")) {
                        // The duplicate lookup runs only when the email differs, ignoring case,
                        // from the one loaded by SetCustomerData. Saving an unchanged email on an
                        // existing record is therefore not refused.
                        if (!customerEmail.toLowerCase().equals(cObj.stEmail.toLowerCase())) {
                            boolean lResult = cObj.isCustomerExist();

                            if (lResult) {
                                JOptionPane.showMessageDialog(
                                        this,
                                        "The email address entered is already associated with another record. \n "
                                        + "Please enter a new email address.");
                                jTextEmail.requestFocus();
                                return;
                            }
                        }
                    }

                    // Status is "V" when the customer-type box is ticked, otherwise "G".
                    if (jCustomerType.isSelected()) {
                        cObj.status = "V";
                    } else {
                        cObj.status = "G";
                    }

                    // Linked ids come from linkedCustomerId1 and linkedCustomerId2, not from the
                    // text boxes, which SetCustomerData fills with names.
                    cObj.linkedcustid1 = this.getLinkedCustomerId1();
                    cObj.linkedcustid2 = this.getLinkedCustomerId2();

                    // A blank value or the literal text "null" counts as no link. linked12 flags
                    // both links pointing to the same customer; linkedCurrent1 and linkedCurrent2
                    // flag a link to the customer's own number. For example, customer C100 with
                    // linkedcustid1 C100 sets linkedCurrent1, and linkedcustid1 and linkedcustid2
                    // both set to C200 sets linked12.
                    boolean linked12 = false;
                    if ((cObj.linkedcustid1 != null && cObj.linkedcustid1.trim().length() > 0)
                            && (!cObj.linkedcustid1.trim().equals("null"))) {
                        if ((cObj.linkedcustid2 != null && cObj.linkedcustid2.trim().length() > 0)
                                && (!cObj.linkedcustid2.trim().equals("null"))) {
                            linked12 = cObj.linkedcustid1.equals(cObj.linkedcustid2);
                        }
                    }
                    boolean linkedCurrent1 = false;
                    if ((cObj.customerNumber != null && cObj.customerNumber.trim().length() > 0)
                            && (cObj.linkedcustid1 != null && cObj.linkedcustid1.trim().length() > 0)) {
                        linkedCurrent1 = cObj.linkedcustid1.equals(cObj.customerNumber);

                    }
                    boolean linkedCurrent2 = false;
                    if ((cObj.customerNumber != null && cObj.customerNumber.trim().length() > 0)
                            && (cObj.linkedcustid2 != null && cObj.linkedcustid2.trim().length() > 0)) {
                        linkedCurrent2 = cObj.linkedcustid2.equals(cObj.customerNumber);
                    }

                    // Only the first matching problem is reported, checked in the order: same
                    // links, link 1 to self, link 2 to self.
                    if (linked12 || linkedCurrent1 || linkedCurrent2) {
                        if (linked12) {
                            JOptionPane.showMessageDialog(this, "Linked customers cannot be the same.");
                            jTextLinkCustid1.requestFocus();
                            return;
                        } else if (linkedCurrent1) {
                            JOptionPane.showMessageDialog(this, "The customer cannot be linked to himself.");
                            jTextLinkCustid1.requestFocus();
                            return;
                        } else if (linkedCurrent2) {
                            JOptionPane.showMessageDialog(this, "The customer cannot be linked to himself.");
                            jTextLinkCustid2.requestFocus();
                            return;
                        }
                    }

                    // Each linked number that is present must exist as a customer number, or Save
                    // stops.
                    if (cObj.linkedcustid1 != null && cObj.linkedcustid1.trim().length() > 0
                            && (!cObj.linkedcustid1.trim().equals("null"))) {
                        boolean lResult = cObj.isCustomerNumberExists(cObj.linkedcustid1);
                        if (!lResult) {
                            JOptionPane.showMessageDialog(this,
                                    "Linked customer ID1 does not exist.");
                            jTextLinkCustid1.requestFocus();
                            return;
                        }
                    }

                    if ((cObj.linkedcustid2 != null && cObj.linkedcustid2.trim().length() > 0)
                            && (!cObj.linkedcustid2.trim().equals("null"))) {
                        boolean lResult = cObj.isCustomerNumberExists(cObj.linkedcustid2);
                        if (!lResult) {
                            JOptionPane.showMessageDialog(this,
                                    "Linked customer ID2 does not exist.");
                            jTextLinkCustid1.requestFocus();
                            return;
                        }
                    }
                    // Birth date comes from jTextDateOfBirth on the General tab. The other date
                    // and spouse fields are copied as typed, with no format check.
                    cObj.Comment = jTextAreaComment.getText();
                    cObj.birthdate = jTextDateOfBirth.getText();
                    cObj.anverdate = jTextAnverDate.getText();
                    cObj.spousedob = jTextSpousedate.getText();
                    cObj.spousename = jTextSpouseName.getText();
                    cObj.drivingLicense = jTextDrivingLicense.getText();
                    // Highlighted rows in the selected-groups list decide which group ids are
                    // saved; with none highlighted, every group in that list is saved. For
                    // example, with A, B and C on the right and B highlighted, only B's id is
                    // stored; with nothing highlighted, all three are. Ids come from element 0 of
                    // the htstaticSelecttedgp rows, looked up by displayed name.
                    Object[] CustStatic1 = jTextStaticSelectedGroup.getSelectedValues();
                    if (CustStatic1 != null && CustStatic1.length > 0) {
                        String CustStatic = null;

                        String[] lstaicCust = new String[CustStatic1.length];

                        for (int i = 0; i < CustStatic1.length; i++) {
                            CustStatic = (String) CustStatic1[i];
                            if (htstaticSelecttedgp != null) {
                                String[] lTemp = (String[]) htstaticSelecttedgp.get(CustStatic);
                                lstaicCust[i] = (String) lTemp[0];
                            }
                        }
                        cObj.custStaic = lstaicCust;
                    } else {
                        if (htstaticSelecttedgp != null) {

                            // The array is sized by htstaticSelecttedgp but filled by walking the
                            // list model, so both must hold the same names.
                            String[] lstaicCust = new String[htstaticSelecttedgp.size()];

                            int lIndex = 0;
                            String lKey = null;
                            Enumeration lEmur = jListModelSelectesStGrp.elements();
                            while (lEmur.hasMoreElements()) {
                                lKey = (String) lEmur.nextElement();
                                if (lKey != null) {
                                    String[] lTemp = (String[]) htstaticSelecttedgp.get(lKey);

                                    lstaicCust[lIndex] = (String) lTemp[0];
                                    lIndex++;
                                }
                            }
                            cObj.custStaic = lstaicCust;
                        }
                    }

                    // The creating user is the one logged in when Save runs.
                    cObj.CreatedById = UserManagement
                            .getInstance()
                            .getCurrentUserID();

                    // Go Green is stored as "Y" or "N". The exchange-sale return path below reads
                    // it again.
                    if (jGoGreenCheckBox.isSelected()) {
                        cObj.GoGreen = "Y";
                    } else {
                        cObj.GoGreen = "N";
                    }
                    _logger.debug("Customer Selected for go green :: " + cObj.GoGreen);
                    cObj.CreatedById = UserManagement
                            .getInstance()
                            .getCurrentUserID();

                    // Every one of these flags stays true in this method, so this branch runs and
                    // add is tried first.
                    if (bFirstName && bLastName && bStreet && bZip && bCountry
                            && bPhone && bEmail) {
                        try {

                            // If add returns false, the not-added message is shown and the block
                            // below retries the same data as an update. If add throws,
                            // bCustomerDetails keeps its starting value true. The catch then shows
                            // a success message chosen by isUpdate, and the update step is
                            // skipped.
                            bCustomerDetails = cObj.add();
                            _logger.debug("Customer Added Status :: " + bCustomerDetails);
                            if (bCustomerDetails) {
                                JOptionPane.showMessageDialog(this,
                                        "The customer has been added successfully.");
                            } else {
                                JOptionPane.showMessageDialog(this,
                                        "Sorry!! The customer could not be added.");
                            }
                        } catch (Exception e) {
                            _logger.error(e.getMessage(), e);
                            if (bCustomerDetails) {
                                _logger.debug("Customer Updated Status :: " + cObj.isUpdate());
                                if (cObj.isUpdate()) {
                                    JOptionPane.showMessageDialog(this, "The customer has been modified successfully.");
                                } else {
                                    JOptionPane.showMessageDialog(this, "The customer has been added successfully.");
                                }
                            } else {
                                JOptionPane.showMessageDialog(this, "Sorry!! The customer could not be added.");
                            }
                        }
                    } else {
                        bCustomerDetails = false;
                    }

                    // Retries as an update after a failed add. Its result alone decides whether
                    // the form closes or is cleared.
                    if (!bCustomerDetails) {
                        _logger.debug("Updating customer details");
                        bCustomerDetails = cObj.update();
                        _logger.debug("Customer Updated Status :: " + cObj.update());

                    }
                    // On success, the parent's submitFlag is cleared so it accepts clicks again,
                    // and the parent is shown at this frame's position. The FormName match then
                    // decides which setCustomFocus runs before this frame is disposed.
                    if (bCustomerDetails) {
                        ((JFrameParent) parent).submitFlag = false;
                        parent.setVisible(true);
                        parent.setWindowFull(graphicsDevice);
                        parent.setLocation(this.getBounds().x, this.getBounds().y);
                        if (FormName != null && FormName.equalsIgnoreCase("JFrameNormalSale")) {
                            ((JFrameNormalSale) parent).setCustomFocus();
                        } else if (FormName != null && FormName.equalsIgnoreCase("JFrameRefund")) {
                            ((JFrameRefund) parent).setCustomFocus();
                        } else if (FormName != null && FormName.equalsIgnoreCase("JFrameRefundVerified")) {
                            ((JFrameRefundVerified) parent).setCustomFocus();
                        } else if (FormName != null && FormName.equalsIgnoreCase("jFrameExchangeSale")) {
                            // For an exchange sale with the flag set, the parent's fields get the
                            // customer number and the full name. With Go Green "Y", the parent
                            // also gets a customer id looked up by email and mobile number;
                            // otherwise its go-green flag is turned off.
                            if (flagSetValueToExchangeSale) {
                                jtextFieldObjectID.setText(cObj.customerNumber);
                                jtextFieldObject.setText(cObj.stFirstName + " " + cObj.stLastName);
                                if (cObj.GoGreen != null && cObj.GoGreen.equalsIgnoreCase("Y")) {
                                    ((JFrameExchangeSale) parent).setGoGreenFlag(true);
                                    ((JFrameExchangeSale) parent).setCustomerId(TransactionFactory.getInstance().
                                            getCustomerNumber(cObj.stEmail, cObj.MobileNo));
                                } else {
                                    ((JFrameExchangeSale) parent).setGoGreenFlag(false);
                                }
                            }
                            ((JFrameExchangeSale) parent).setCustomFocus();
                        } else if (FormName != null && FormName.equalsIgnoreCase("JFrameMenuTransactions")) {
                            ((JFrameMenuTransactions) parent).setCustomFocus();
                        } else {
                            ((JFrameNormalSale) parent).setCustomFocus();
                        }
                        this.dispose();
                    } else {

                        // On failure most text fields are cleared and the form stays open. The
                        // linked ids, licence, dates, comment and group lists are kept.
                        JOptionPane.showMessageDialog(this,
                                "Sorry, the customer details are Not Saved!!, Please re enter.");
                        jTextFieldFirstName.setText("");

                        jTextLastName.setText("");
                        jTextAddress.setText("");
                        jTextCity.setText("");
                        jTextState.setText("");
                        jTextZipCode.setText("");
                        jTextCountry.setText("");
                        jTextEmail.setText("");
                        jTextPhone.setText("");
                        jTextMobileNo.setText("");
                        jTextCustomerNumber.setText("");

                    }

                }

            } catch (Exception excp) {
                // Any exception during Save is logged and the form stays open, with no message to
                // the user.
                _logger.error("Exception in Add Customer " + excp);
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Returns the transaction totals of all customers,
     * keyed by customernumber-transactiontype.
     */
    private HashMap<String, String[]> getCustomerTxnData() {
        // Builds per-customer, per-transaction-type totals from four grouped subqueries joined on
        // customer number and type. tbl1 sums totalamount, tbl2 sums item quantity through the
        // item details, tbl3 counts transactions, and tbl4 sums savings. Summing amount and
        // quantity in separate subqueries keeps the item join from repeating each transaction's
        // amount.
        HashMap<String, String[]> lMap = new HashMap<String, String[]>();

        StringBuffer lQuery = new StringBuffer();
        lQuery.append(
                "select tbl1.customernumber, tbl1.transactiontype, tbl3.CNT, tbl1.AMT, tbl2.QTY,tbl4.SAVINGS from");
        lQuery.append(" (SELECT c.customernumber, p.transactiontype,");
        lQuery.append(" sum(p.totalamount)AMT FROM");
        lQuery.append(
                " customer c left join postransactions p on c.customernumber = p.customerid");
        // Filtering on a non-null transaction type drops customers with no transactions, so only
        // customers who have some appear.
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl1,");
        lQuery.append(
                " (SELECT c.customernumber, p.transactiontype, sum(quantity)QTY FROM");
        lQuery.append(
                " customer c left join postransactions p on c.customernumber = p.customerid");
        lQuery.append(
                " left join postransactionsitemdetails pi on pi.transactionnumber = p.transactionnumber");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl2,");
        lQuery.append(
                " (SELECT c.customernumber, p.transactiontype, count(p.transactionnumber)CNT");
        lQuery.append(" FROM customer c left join postransactions p");
        lQuery.append(" on c.customernumber = p.customerid");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl3,");
        lQuery.append(
                " (SELECT c.customernumber, p.transactiontype, sum(p.savings)SAVINGS");
        lQuery.append(" FROM customer c left join postransactions p");
        lQuery.append(" on c.customernumber = p.customerid");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl4");
        lQuery.append(" where tbl1.customernumber = tbl2.customernumber");
        lQuery.append(" and tbl2.customernumber = tbl3.customernumber");
        lQuery.append(" and tbl3.customernumber = tbl4.customernumber");
        lQuery.append(" and tbl4.customernumber = tbl1.customernumber");
        lQuery.append(" and tbl1.transactiontype = tbl2.transactiontype");
        lQuery.append(" and tbl2.transactiontype = tbl3.transactiontype");
        lQuery.append(" and tbl3.transactiontype = tbl4.transactiontype");
        lQuery.append(" and tbl4.transactiontype = tbl1.transactiontype");
        Customer lCustObj = new Customer();

        ArrayList<String[]> lDataList = lCustObj.getAllCustomerData(lQuery.toString());
        String[] lData = null;
        // Each row is {number, type, count, amount, quantity, savings} and is stored under the key
        // number-type, for example "C100-1". Rows shorter than six columns are skipped. Returns an
        // empty map when nothing comes back.
        if (lDataList != null && lDataList.size() > 0) {
            for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
                lData = (String[]) lDataList.get(lCtr);
                if (lData != null && lData.length >= 6) {
                    lMap.put(lData[0] + "-" + lData[1], lData);
                }
            }
        }
        return lMap;
    }

    /**
     * Returns customer rows, each extended with the customer's transaction totals.
     */
    private ArrayList getCustomerList(String[] lTempCustomerInfo) {

        // Appends one condition per non-blank criterion, in this order: customer number element 6,
        // first name 7 (LIKE), last name 8 (LIKE), state 12, zip 10, country 13, phone 18, email
        // 20 and licence 21. The first condition opens WHERE and each later one is joined with
        // AND, tracked by whereAppend.
        boolean whereAppend = false;

        StringBuffer query = new StringBuffer();

        query.append("select c.CustomerID, c.CustomerNumber, c.FirstName, c.LastName, c.Address, ");
        query.append("c.City, c.State, c.Country, c.ZipCode, c.Phone, ");
        query.append("c.Email, c.DrivingLicense, c.Status ");
        query.append("FROM customer c ");

        if (lTempCustomerInfo[6] != null && lTempCustomerInfo[6].trim().length() > 0) {
            query.append(" where c.CustomerNumber = '" + lTempCustomerInfo[6].trim() + "'");
            whereAppend = true;
        }
        if (lTempCustomerInfo[7] != null && lTempCustomerInfo[7].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.FirstName like '%" + lTempCustomerInfo[7].trim() + "%'");
            } else {
                query.append(" where c.FirstName like '%" + lTempCustomerInfo[7].trim() + "%'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[8] != null && lTempCustomerInfo[8].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.LastName like '%" + lTempCustomerInfo[8].trim() + "%'");
            } else {
                query.append(" where c.LastName like '%" + lTempCustomerInfo[8].trim() + "%'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[12] != null && lTempCustomerInfo[12].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.State = '" + lTempCustomerInfo[12].trim() + "'");
            } else {
                query.append(" where c.State = '" + lTempCustomerInfo[12].trim() + "'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[10] != null && lTempCustomerInfo[10].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.ZipCode = '" + lTempCustomerInfo[10].trim() + "'");
            } else {
                query.append(" where c.ZipCode = '" + lTempCustomerInfo[10].trim() + "'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[13] != null && lTempCustomerInfo[13].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.Country = '" + lTempCustomerInfo[13].trim() + "'");
            } else {
                query.append(" where c.Country = '" + lTempCustomerInfo[13].trim() + "'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[18] != null && lTempCustomerInfo[18].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.Phone = '" + lTempCustomerInfo[18].trim() + "'");
            } else {
                query.append(" where c.Phone = '" + lTempCustomerInfo[18].trim() + "'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[20] != null && lTempCustomerInfo[20].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.Email = '" + lTempCustomerInfo[20].trim() + "'");
            } else {
                query.append(" where c.Email = '" + lTempCustomerInfo[20].trim() + "'");
                whereAppend = true;
            }
        }
        if (lTempCustomerInfo[21] != null && lTempCustomerInfo[21].trim().length() > 0) {
            if (whereAppend) {
                query.append(" and c.DrivingLicense = '" + lTempCustomerInfo[21].trim() + "'");
            } else {
                query.append(" where c.DrivingLicense = '" + lTempCustomerInfo[21].trim() + "'");
                whereAppend = true;
            }
        }

        Customer lCustObj = new Customer();

        ArrayList<String[]> lDataList = lCustObj.getAllCustomerData(getQuery().toString());
        ArrayList<String[]> lCustomerList = new ArrayList<String[]>();
        String[] lCustomerData = null;
        HashMap<String, String[]> lMap = getCustomerTxnData();
        if (lDataList != null && lDataList.size() > 0) {
            String[] lData = null;
            String lKey = null;
            String[] lTemp = null;
            for (int lCtr = 0; lCtr < lDataList.size(); lCtr++) {
                lData = (String[]) lDataList.get(lCtr);
                // Each customer row of at least 13 columns is copied into a 20-slot array. Slots 0
                // to 12 keep the customer columns. Slots 13 to 16 take count, amount, quantity and
                // savings for type 1, and slots 17 to 19 take count, amount and quantity for type
                // 2.
                if (lData != null && lData.length >= 13) {
                    lCustomerData = new String[20];
                    // Copy data from 0 to 12
                    System.arraycopy(lData, 0, lCustomerData, 0, 13);
                    if (lMap != null && !lMap.isEmpty()) {
                        // Type 1 and type 2 totals are looked up with keys like C100-1 and C100-2.
                        // Slot 16 defaults to "0" whenever the map has any entries. For customer
                        // C100 with only type 1 rows, slots 13 to 16 are filled and 17 to 19 stay
                        // null.
                        lKey = lCustomerData[1] + "-1";
                        lTemp = lMap.get(lKey);
                        lCustomerData[16] = "0";
                        if (lTemp != null && lTemp.length >= 6) {
                            lCustomerData[13] = lTemp[2];
                            lCustomerData[14] = lTemp[3];
                            lCustomerData[15] = lTemp[4];
                            lCustomerData[16] = lTemp[5];

                        }
                        lKey = lCustomerData[1] + "-2";
                        lTemp = lMap.get(lKey);
                        if (lTemp != null && lTemp.length >= 6) {
                            lCustomerData[17] = lTemp[2];
                            lCustomerData[18] = lTemp[3];
                            lCustomerData[19] = lTemp[4];
                        }
                    }
                    lCustomerList.add(lCustomerData);
                }
            }
        }
        return lCustomerList;
    }

    /**
     * Builds one SQL query from every non-blank field, runs it locally, and opens
     * JFrameCustomerLookup with the results. When nothing is found locally, the same query is sent
     * through ExternalRequestProcessor with the server connection details. Plain fields are
     * matched in SQL, while city, state, zip, licence and birth date are matched by decrypting
     * stored values in Java.
     */
    private void jButtonSearchActionPreformed(java.awt.event.ActionEvent evt) {
        _logger.debug("Search Button Clicked");
        if (!UserManagement.getInstance().sessionTimedout()) {
            if (preventReSubmit()) {
                // Marks that a search happened, which lets a later Save accept an existing
                // manually entered number.
                onClickSearchButtonFlag = true;
                String lCustomerNumber = null;
                String lCustomerName = null;
                String lAddress = null;
                String lCity = null;
                String lState = null;
                String lZipCode = null;
                String lStaticGrp = null;
                String lFrquencyGrp = null;
                String lPhone = null;
                String lContNumber = null;
                String lEmailId = null;
                boolean whereAppend = false;
                try {
                    // Registers the SunJCE provider before EncryptDecrypt is used.
                    // Security.addProvider leaves an already installed provider alone and returns
                    // -1.
                    Security.addProvider(new com.sun.crypto.provider.SunJCE());
                    EncryptDecrypt dataStringEncryptAgent = new EncryptDecrypt();
                    byte[] lEncryptedDataStringBytes = null;
                    String lDecodedString = null;
                    Customer lCustObj = new Customer();
                    StringBuffer lQryBuff = new StringBuffer();
                    // Column order matters. The merge below copies the first 13 columns, id
                    // through mobile phone, into the lookup row.
                    lQryBuff.append(
                            "Select  c.CustomerID,c.CustomerNumber, c.FirstName, c.LastName, c.Address, c.City, c.State, c.Country,");

                    lQryBuff.append(
                            " c.ZipCode, c.Phone, c.Email ,c.DrivingLicense, c.MobilePhone, c.DateBirth,c.DateAnniversary, "
                            +"c.SpouseName, c.SpouseDOB, c.LinkedCustomer1, c.LinkedCustomer2 FROM customer c ");

                    if (jTextCustomerNumber.getText() != null
                            && jTextCustomerNumber.getText().toString().trim().length() > 0) {
                        _logger.debug("Search for customer by customer number ::" + jTextCustomerNumber.getText());
                        // escapeSql doubles quotes and backslashes but leaves % and _ alone, so
                        // those characters in the input act as LIKE wildcards.
                        lQryBuff.append(" where c.CustomerNumber like '%" + escapeSql(jTextCustomerNumber.getText().toString().trim()) + "%'");
                        whereAppend = true;
                    }

                    if ((jTextFieldFirstName.getText() != null) && jTextFieldFirstName.getText().trim().length() > 0) {
                        _logger.debug("Search for customer by first name ::" + jTextFieldFirstName.getText());
                        if (whereAppend) {
                            lQryBuff.append(" and c.FirstName like '%" + escapeSql(jTextFieldFirstName.getText().trim()) + "%'");
                        } else {
                            lQryBuff.append(" where c.FirstName like '%" + escapeSql(jTextFieldFirstName.getText()) + "%'");
                            whereAppend = true;
                        }
                    }
                    if ((jTextLastName.getText() != null) && jTextLastName.getText().trim().length() > 0) {
                        _logger.debug("Search for customer by last name ::" + jTextLastName.getText());
                        if (whereAppend) {
                            lQryBuff.append(" and c.LastName like '%" + escapeSql(jTextLastName.getText().trim()) + "%'");
                        } else {
                            lQryBuff.append(" where c.LastName like '%" + escapeSql(jTextLastName.getText()) + "%'");
                            whereAppend = true;
                        }
                    }

                    // City values are stored encrypted: match the decrypted values against the input
                    if ((jTextCity.getText() != null) && jTextCity.getText().trim().length() > 0) {
                        // For each stored city, a row whose decrypted value contains the typed
                        // text (untrimmed, case-sensitive) adds an equality on that stored value;
                        // any other row adds an equality on the encrypted input. Row 0 opens the
                        // clause with AND or WHERE, and later rows are appended with OR, without
                        // parentheses. For two rows where only row 1 matches, the query gains and
                        // c.City= the encrypted input, then OR c.City= row 1's stored value.
                        lDecodedString = null;
                        lEncryptedDataStringBytes = null;
                        lDecodedString = ConfigurationFactory.getInstance().encodeFromBytes(dataStringEncryptAgent.encrypt(jTextCity.getText()));

                        // Reads every stored city, so the work for this one field grows with the
                        // size of the customer table.
                        String StateQuery = "select City from customer";
                        ArrayList list = lCustObj.getAllCustomerData(StateQuery);
                        String lTextString = null;
                        boolean yes;
                        // The loop condition also checks the list size, so an empty result adds no
                        // clause.
                        for (int i = 0; list.size() > 0 && i < list.size(); i++) {
                            String[] arr = new String[1];
                            arr = (String[]) list.get(i);
                            yes = false;
                            if (arr[0] != null && arr[0].trim().length() > 0) {
                                lTextString = ConfigurationFactory.getInstance().decryptText(dataStringEncryptAgent.decrypt(arr[0]));
                                yes = lTextString.contains(jTextCity.getText());
                            }

                            if (yes) {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append(" and c.City = '" + arr[0] + "'");
                                    } else {
                                        lQryBuff.append("OR c.City= '" + arr[0] + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append(" where c.City = '" + arr[0] + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.City ='" + arr[0] + "'");
                                    }

                                }

                            } else {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append("and c.City= '" + lDecodedString + "'");
                                    } else {
                                        lQryBuff.append("OR c.City= '" + lDecodedString + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append("where c.City= '" + lDecodedString + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.City='" + lDecodedString + "'");
                                    }
                                }
                            }
                        }
                    }

                    // State uses the same decrypt-and-compare scheme as city, with one clause per
                    // stored row.
                    if ((jTextState.getText() != null) && jTextState.getText().trim().length() > 0) {

                        lDecodedString = null;
                        lEncryptedDataStringBytes = null;
                        lDecodedString = ConfigurationFactory.getInstance().encodeFromBytes(dataStringEncryptAgent.encrypt(jTextState.getText()));

                        String StateQuery = "select State from customer";
                        ArrayList list = lCustObj.getAllCustomerData(StateQuery);
                        String lTextString = null;
                        boolean yes;
                        for (int i = 0; list.size() > 0 && i < list.size(); i++) {
                            String[] arr = new String[1];
                            arr = (String[]) list.get(i);
                            yes = false;
                            if (arr[0] != null && arr[0].trim().length() > 0) {
                                lTextString = ConfigurationFactory.getInstance().decryptText(dataStringEncryptAgent.decrypt(arr[0]));
                                yes = lTextString.contains(jTextState.getText());
                            }

                            if (yes) {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append(" and c.State = '" + arr[0] + "'");
                                    } else {
                                        lQryBuff.append("OR c.State= '" + arr[0] + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append(" where c.State = '" + arr[0] + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.State ='" + arr[0] + "'");
                                    }

                                }

                            } else {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append("and c.State= '" + lDecodedString + "'");
                                    } else {
                                        lQryBuff.append("OR c.State= '" + lDecodedString + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append("where c.State= '" + lDecodedString + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.State='" + lDecodedString + "'");
                                    }
                                }
                            }
                        }

                    }

                    // Zip uses the same decrypt-and-compare scheme as city.
                    if ((jTextZipCode.getText() != null) && jTextZipCode.getText().trim().length() > 0) {
                        lDecodedString = null;
                        lEncryptedDataStringBytes = null;
                        lDecodedString = ConfigurationFactory.getInstance().encodeFromBytes(dataStringEncryptAgent.encrypt(jTextZipCode.getText()));
                        String StateQuery = "select ZipCode from customer";
                        ArrayList list = lCustObj.getAllCustomerData(StateQuery);
                        String lTextString = null;
                        boolean yes;
                        for (int i = 0; list.size() > 0 && i < list.size(); i++) {
                            String[] arr = new String[1];
                            arr = (String[]) list.get(i);
                            yes = false;
                            if (arr[0] != null && arr[0].trim().length() > 0) {
                                lTextString = ConfigurationFactory.getInstance().decryptText(dataStringEncryptAgent.decrypt(arr[0]));
                                yes = lTextString.contains(jTextZipCode.getText());
                            }

                            if (yes) {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append(" and c.ZipCode = '" + arr[0] + "'");
                                    } else {
                                        lQryBuff.append("OR c.ZipCode= '" + arr[0] + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append(" where c.ZipCode = '" + arr[0] + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.ZipCode ='" + arr[0] + "'");
                                    }

                                }

                            } else {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append("and c.ZipCode= '" + lDecodedString + "'");
                                    } else {
                                        lQryBuff.append("OR c.ZipCode= '" + lDecodedString + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append("where c.ZipCode= '" + lDecodedString + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.ZipCode='" + lDecodedString + "'");
                                    }
                                }
                            }
                        }
                    }
                    // Country, phone, mobile and email are plain LIKE matches on the escaped
                    // input.
                    if ((jTextCountry.getText() != null) && jTextCountry.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append(" and c.Country like '%" + escapeSql(jTextCountry.getText().trim()) + "%'");
                        } else {
                            lQryBuff.append(" where c.Country like '%" + escapeSql(jTextCountry.getText().trim()) + "%'");
                            whereAppend = true;
                        }

                    }

                    if ((jTextPhone.getText() != null) && jTextPhone.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append(" and c.Phone like '%" + escapeSql(jTextPhone.getText().trim()) + "%'");
                        } else {
                            lQryBuff.append(" where c.Phone like '%" + escapeSql(jTextPhone.getText()) + "%'");
                            whereAppend = true;
                        }

                    }

                    if ((jTextMobileNo.getText() != null) && jTextMobileNo.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append("and c.MobilePhone like '%" + escapeSql(jTextMobileNo.getText().trim()) + "%'");
                        } else {
                            lQryBuff.append("where c.MobilePhone like '%" + escapeSql(jTextMobileNo.getText().trim()) + "%'");
                            whereAppend = true;
                        }

                    }
                    if ((jTextEmail.getText() != null) && jTextEmail.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append(" and c.Email like '%" + escapeSql(jTextEmail.getText().trim()) + "%'");
                        } else {
                            lQryBuff.append(" where c.Email like '%" + escapeSql(jTextEmail.getText()) + "%'");
                            whereAppend = true;
                        }
                    }

                    // Driver's licence uses the same decrypt-and-compare scheme as city.
                    if ((jTextDrivingLicense.getText() != null) && jTextDrivingLicense.getText().trim().length() > 0) {
                        lDecodedString = null;
                        lEncryptedDataStringBytes = null;
                        lDecodedString = ConfigurationFactory.getInstance().encodeFromBytes(dataStringEncryptAgent.encrypt(jTextDrivingLicense.getText()));
                        String StateQuery = "select DrivingLicense from customer";
                        ArrayList list = lCustObj.getAllCustomerData(StateQuery);
                        String lTextString = null;
                        boolean yes;
                        for (int i = 0; list.size() > 0 && i < list.size(); i++) {
                            String[] arr = new String[1];
                            arr = (String[]) list.get(i);
                            yes = false;
                            if (arr[0] != null && arr[0].trim().length() > 0) {
                                lTextString = ConfigurationFactory.getInstance().decryptText(dataStringEncryptAgent.decrypt(arr[0]));
                                yes = lTextString.contains(jTextDrivingLicense.getText());
                            }

                            if (yes) {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append(" and c.DrivingLicense = '" + arr[0] + "'");
                                    } else {
                                        lQryBuff.append("OR c.DrivingLicense= '" + arr[0] + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append(" where c.DrivingLicense = '" + arr[0] + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.DrivingLicense ='" + arr[0] + "'");
                                    }

                                }

                            } else {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append("and c.DrivingLicense= '" + lDecodedString + "'");
                                    } else {
                                        lQryBuff.append("OR c.DrivingLicense= '" + lDecodedString + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append("where c.DrivingLicense= '" + lDecodedString + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.DrivingLicense='" + lDecodedString + "'");
                                    }
                                }
                            }
                        }
                    }
                    // Linked customer numbers must match exactly.
                    if ((jTextLinkCustid1.getText() != null)
                            && jTextLinkCustid1.getText().trim().length() > 0) {
                        _logger.debug("Search for customer by customer id ::" + jTextLinkCustid1.getText());
                        if (whereAppend) {
                            lQryBuff.append(" and c.LinkedCustomer1 = '" + escapeSql(jTextLinkCustid1.getText().trim()) + "'");
                        } else {
                            lQryBuff.append(" where c.LinkedCustomer1 = '" + escapeSql(jTextLinkCustid1.getText()) + "'");
                            whereAppend = true;
                        }
                    }

                    if ((jTextLinkCustid2.getText() != null)
                            && jTextLinkCustid2.getText().trim().length() > 0) {
                        _logger.debug("Search for customer by customer id ::" + jTextLinkCustid1.getText());
                        if (whereAppend) {
                            lQryBuff.append(" and c.LinkedCustomer2 = '" + escapeSql(jTextLinkCustid2.getText().trim()) + "'");
                        } else {
                            lQryBuff.append(" where c.LinkedCustomer2 = '" + escapeSql(jTextLinkCustid2.getText()) + "'");
                            whereAppend = true;
                        }
                    }

                    String BDate = jTextDateOfBirth.getText();

                    // Birth date uses the same scheme as city, matched against the decrypted
                    // DateBirth values.
                    if ((jTextDateOfBirth.getText() != null) && jTextDateOfBirth.getText().trim().length() > 0) {
                        lDecodedString = null;
                        lEncryptedDataStringBytes = null;
                        lDecodedString = ConfigurationFactory.getInstance().encodeFromBytes(dataStringEncryptAgent.encrypt(jTextDateOfBirth.getText()));
                        String StateQuery = "select DateBirth from customer";
                        ArrayList list = lCustObj.getAllCustomerData(StateQuery);
                        String lTextString = null;
                        boolean yes;
                        for (int i = 0; list.size() > 0 && i < list.size(); i++) {
                            String[] arr = new String[1];
                            arr = (String[]) list.get(i);
                            yes = false;
                            if (arr[0] != null && arr[0].trim().length() > 0) {
                                lTextString = ConfigurationFactory.getInstance().decryptText(dataStringEncryptAgent.decrypt(arr[0]));
                                yes = lTextString.contains(jTextDateOfBirth.getText());
                            }

                            if (yes) {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append(" and c.DateBirth = '" + arr[0] + "'");
                                    } else {
                                        lQryBuff.append("OR c.DateBirth= '" + arr[0] + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append(" where c.DateBirth = '" + arr[0] + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.DateBirth ='" + arr[0] + "'");
                                    }

                                }

                            } else {

                                if (whereAppend) {
                                    if (i == 0) {
                                        lQryBuff.append("and c.DateBirth= '" + lDecodedString + "'");
                                    } else {
                                        lQryBuff.append("OR c.DateBirth= '" + lDecodedString + "'");
                                    }

                                } else {
                                    if (i == 0) {
                                        lQryBuff.append("where c.DateBirth= '" + lDecodedString + "'");
                                        whereAppend = true;
                                    } else {
                                        lQryBuff.append("OR c.DateBirth='" + lDecodedString + "'");
                                    }
                                }
                            }
                        }
                    }
                    // Spouse name is an exact match.
                    if ((jTextSpouseName.getText() != null) && jTextSpouseName.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append(" and c.SpouseName = '" + escapeSql(jTextSpouseName.getText().trim()) + "'");
                        } else {
                            lQryBuff.append(" where c.SpouseName = '" + escapeSql(jTextSpouseName.getText()) + "'");
                            whereAppend = true;
                        }
                    }
                    // Spouse birth date is not decrypted per row. The encoded encryption of the
                    // input is compared directly with SpouseDOB.
                    if ((jTextSpousedate.getText() != null) && jTextSpousedate.getText().trim().length() > 0) {
                        lDecodedString = null;
                        lEncryptedDataStringBytes = null;
                        lDecodedString = ConfigurationFactory.getInstance().encodeFromBytes(dataStringEncryptAgent.encrypt(jTextSpousedate.getText()));
                        if (whereAppend) {
                            lQryBuff.append(" and c.SpouseDOB = '" + lDecodedString + "'");
                        } else {
                            lQryBuff.append(" where c.SpouseDOB = '" + lDecodedString + "'");
                            whereAppend = true;
                        }
                    }

                    // Anniversary is an exact match on the escaped input.
                    if ((jTextAnverDate.getText() != null) && jTextAnverDate.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append(" and c.DateAnniversary = '" + escapeSql(jTextAnverDate.getText().trim()) + "'");
                        } else {
                            lQryBuff.append(" where c.DateAnniversary = '" + escapeSql(jTextAnverDate.getText()) + "'");
                            whereAppend = true;
                        }
                    }
                    if ((jTextAnverDate.getText() != null) && jTextAnverDate.getText().trim().length() > 0) {
                        if (whereAppend) {
                            lQryBuff.append(" and c.DateAnniversary = '" + escapeSql(jTextAnverDate.getText().trim()) + "'");
                        } else {
                            lQryBuff.append(" where c.DateAnniversary = '" + escapeSql(jTextAnverDate.getText()) + "'");
                            whereAppend = true;
                        }
                    }

                    ArrayList<String[]> lCustomerListFinal = new ArrayList<String[]>();
                    // Runs the assembled query locally. When rows come back, each one is extended
                    // with transaction totals in the same 20-slot layout as getCustomerList, so
                    // query columns from 13 onward, such as birth date, are not copied.
                    ArrayList<String[]> lCustomeList = lCustObj.getAllCustomerData(lQryBuff.toString());
                    if (lCustomeList != null && lCustomeList.size() > 0) {
                        String[] lCustomerData = null;
                        HashMap<String, String[]> lMap = getCustomerTxnData();
                        if (lCustomeList != null && lCustomeList.size() > 0) {
                            String[] lData = null;
                            String lKey = null;
                            String[] lTemp = null;
                            for (int lCtr = 0; lCtr < lCustomeList.size(); lCtr++) {
                                lData = (String[]) lCustomeList.get(lCtr);
                                if (lData != null && lData.length >= 13) {
                                    lCustomerData = new String[20];
                                    // Copy data from 0 to 12
                                    System.arraycopy(lData, 0, lCustomerData, 0, 13);
                                    // Totals are merged only when the totals map is non-empty;
                                    // otherwise slots 13 to 19 stay null.
                                    if (lMap != null && !lMap.isEmpty()) {
                                        lKey = lCustomerData[1] + "-1";
                                        lTemp = lMap.get(lKey);
                                        lCustomerData[16] = "0";
                                        if (lTemp != null && lTemp.length >= 6) {
                                            lCustomerData[13] = lTemp[2];
                                            lCustomerData[14] = lTemp[3];
                                            lCustomerData[15] = lTemp[4];
                                            lCustomerData[16] = lTemp[5];

                                        }
                                        lKey = lCustomerData[1] + "-2";
                                        lTemp = lMap.get(lKey);
                                        if (lTemp != null && lTemp.length >= 6) {
                                            lCustomerData[17] = lTemp[2];
                                            lCustomerData[18] = lTemp[3];
                                            lCustomerData[19] = lTemp[4];
                                        }
                                    }
                                    lCustomerListFinal.add(lCustomerData);
                                }
                            }
                        }
                    }
                    _logger.debug("Number of customer based on crieteria ::" + lCustomerListFinal.size());
                    // Local hits open the lookup frame and hide this one. submitFlag stays set
                    // until something clears it.
                    if (lCustomerListFinal != null && lCustomerListFinal.size() > 0) {
                        JFrameCustomerLookup lCustllokUp
                                = new JFrameCustomerLookup(this, graphicsDevice, lCustomerListFinal);
                        lCustllokUp.setVisible(true);
                        lCustllokUp.setFormName("JFrameCustomer");
                        this.setVisible(false);
                    } else {
                        // With no local hits, the query is sent to the server. Location, name and
                        // user name must be present, or a message is shown and the search ends.
                        // The password may be absent.
                        String serverDBLocation = null;
                        String serverDBName = null;
                        String serverDBUserName = null;
                        String serverDBPassword = null;

                        String staticgp = "";
                        // Connection details come from the shared Constants.posConnectionDetails
                        // properties.
                        Properties lProperties = Constants.posConnectionDetails;
                        try {
                            if (lProperties.getProperty("server.db.location") == null
                                    || lProperties.getProperty("server.db.location").length() == 0
                                    || lProperties.getProperty("server.db.name") == null
                                    || lProperties.getProperty("server.db.name").length() == 0
                                    || lProperties.getProperty("server.db.user.name") == null
                                    || lProperties.getProperty("server.db.user.name").length() == 0) {

                                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                                return;
                            } else if (lProperties.getProperty("pos.code.active.key") != null
                                    && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                                serverDBLocation = lProperties.getProperty("server.db.location");
                                serverDBName = lProperties.getProperty("server.db.name");
                                serverDBUserName = lProperties.getProperty("server.db.user.name");
                                serverDBPassword = lProperties.getProperty("server.db.user.password");

                                serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                                serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                                serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);

                            } else {
                                serverDBLocation = lProperties.getProperty("server.db.location");
                                serverDBName = lProperties.getProperty("server.db.name");
                                serverDBUserName = lProperties.getProperty("server.db.user.name");
                                serverDBPassword = lProperties.getProperty("server.db.user.password");
                            }
                        } catch (Exception e) {
                            _logger.error(e.getMessage(), e);
                        }
                        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
                        // Only slots 0 to 6 are filled: the connection details, the merchant and
                        // register ids, then the SQL text.
                        String[] lReqData = new String[26];
                        lReqData[0] = serverDBLocation; //DB location
                        lReqData[1] = serverDBName;
                        lReqData[2] = serverDBUserName;
                        lReqData[3] = serverDBPassword;
                        lReqData[4] = UserManagement.getInstance().getMerchantID();
                        lReqData[5] = UserManagement.getInstance().getRegisterID();
                        lReqData[6] = lQryBuff.toString();

                        // Whatever the server returns is passed straight to the lookup frame,
                        // which is opened even when the list is empty.
                        ArrayList<String[]> lStr = lRequestProcessor.getCustomerInfoStr(lReqData);
                        JFrameCustomerLookup lCustllokUp
                                = new JFrameCustomerLookup(this, graphicsDevice, lStr);
                        lCustllokUp.setVisible(true);
                        lCustllokUp.setFormName("JFrameCustomer");
                        this.setVisible(false);
                    }
                } catch (Exception excp) {
                    // Errors during the search are only logged, and the form stays as it was.
                    _logger.error("Exception in Search Customer " + excp);
                }
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Moves each highlighted group from left to right. The row is looked up in htstatic by its
     * displayed name, stored in htstaticSelecttedgp under row element 1, added to the right model,
     * and removed from the left model by that same name. htstatic keeps the row.
     */
    private void jButtonMoveForwardActionPreformed(java.awt.event.ActionEvent evt) {
        if (htstaticSelecttedgp != null) {

            Object[] CustStatic1 = jTextCustGroup.getSelectedValues();
            if (CustStatic1 != null && CustStatic1.length > 0) {
                String CustStatic = null;

                String[] lstaicCust = new String[CustStatic1.length];

                for (int i = 0; i < CustStatic1.length; i++) {
                    CustStatic = (String) CustStatic1[i];
                    String[] lTemp = (String[]) htstatic.get(CustStatic);
                    lstaicCust[i] = (String) lTemp[0];
                    htstaticSelecttedgp.put(lTemp[1], lTemp);
                    jListModelSelectesStGrp.addElement(lTemp[1]);
                    jListModel.removeElement(lTemp[1]);
                }
            }

        }

    }

    /**
     * Reverses the forward move. Each highlighted name on the right is looked up in
     * htstaticSelecttedgp and removed from it and from the right model. It is then put back into
     * htstatic and the left model under row element 1, appended at the end rather than in sorted
     * position.
     */
    private void jButtonMoveBackwordActionPreformed(java.awt.event.ActionEvent evt) {

        if (htstatic != null) {
            Object[] CustStatic1 = jTextStaticSelectedGroup.getSelectedValues();
            if (CustStatic1 != null && CustStatic1.length > 0) {
                String CustStatic = null;

                String[] lstaicCust = new String[CustStatic1.length];

                for (int i = 0; i < CustStatic1.length; i++) {
                    CustStatic = (String) CustStatic1[i];
                    String[] lTemp = (String[]) htstaticSelecttedgp.get(CustStatic);
                    lstaicCust[i] = (String) lTemp[0];
                    htstaticSelecttedgp.remove(lTemp[1]);
                    htstatic.put(lTemp[1], lTemp);
                    jListModelSelectesStGrp.removeElement(lTemp[1]);
                    jListModel.addElement(lTemp[1]);
                }
            }

        }
    }

    /**
     * Runs when the zip field loses focus. A blank zip returns quietly. Any length other than 5
     * shows a message, clears the field and refocuses it. A five-character zip is sent to the
     * server through ExternalRequestProcessor.
     */
    private void getCityState() {

        String lZipCode = jTextZipCode.getText().toString();
        if ((lZipCode != null) && lZipCode.trim().length() > 0) {
            if (jTextZipCode.getText().length() < 5 || jTextZipCode.getText().length() > 5) {
                JOptionPane.showMessageDialog(this, "Zip code must be 5 digits in length. Please re enter.");
                jTextZipCode.setText("");
                jTextZipCode.requestFocus();
                return;
            }
        } else {
            return;
        }


        String serverDBLocation = null;
        String serverDBName = null;
        String serverDBUserName = null;
        String serverDBPassword = null;

        // Connection details are read and, when the active-key property is YES, decrypted as in
        // the Search fallback.
        Properties lProperties = Constants.posConnectionDetails;
        try {
            if (lProperties.getProperty("server.db.location") == null
                    || lProperties.getProperty("server.db.location").length() == 0
                    || lProperties.getProperty("server.db.name") == null
                    || lProperties.getProperty("server.db.name").length() == 0
                    || lProperties.getProperty("server.db.user.name") == null
                    || lProperties.getProperty("server.db.user.name").length() == 0) {
                JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
                return;
            } else if (lProperties.getProperty("pos.code.active.key") != null
                    && lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")) {
                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");
                Security.addProvider(new com.sun.crypto.provider.SunJCE());

                serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
                serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
                serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
            } else {
                serverDBLocation = lProperties.getProperty("server.db.location");
                serverDBName = lProperties.getProperty("server.db.name");
                serverDBUserName = lProperties.getProperty("server.db.user.name");
                serverDBPassword = lProperties.getProperty("server.db.user.password");
            }
        } catch (Exception e) {
            _logger.error(e.getMessage(), e);
        }
        ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
        // Seven slots: the connection details, the merchant and register ids, and the zip in
        // element 6.
        String[] lRequestData = new String[7];
        lRequestData[0] = serverDBLocation; //DB location
        lRequestData[1] = serverDBName;
        lRequestData[2] = serverDBUserName;
        lRequestData[3] = serverDBPassword;
        lRequestData[4] = UserManagement.getInstance().getMerchantID();
        lRequestData[5] = UserManagement.getInstance().getRegisterID();
        lRequestData[6] = jTextZipCode.getText().toString();

        StringBuffer lDataStr = lRequestProcessor.getCityStateStr(lRequestData);
        if (lDataStr != null && lDataStr.length() > 0) {
            // The reply is zip, city and state separated by #, for example 12345#Town#ST. Each
            // non-blank part overwrites its field, and blank parts leave the field alone.
            String[] lTempStr = lDataStr.toString().split("#");
            if (lTempStr != null && lTempStr.length > 0) {
                if (lTempStr[0] != null && lTempStr[0].trim().length() > 0) {
                    jTextZipCode.setText(lTempStr[0]);
                }
                if (lTempStr[1] != null && lTempStr[1].trim().length() > 0) {
                    jTextCity.setText(lTempStr[1]);
                }
                if (lTempStr[2] != null && lTempStr[2].trim().length() > 0) {
                    jTextState.setText(lTempStr[2]);
                }
            }
        } else {
            // An empty reply keeps the typed zip and asks the user to enter city and address by
            // hand.
            JOptionPane.showMessageDialog(this,
                    "This zip code does not exist in the database, \n please enter a valid zip code or manually enter \n city and address.");
        }
    }

    /**
     * @param:NA
     * @return:void
     * This method is use for setting the Focus
     */
    public void setCustomFocus() {

    }

    private void jComboActionPerformed(ActionEvent evt) {
        applyFrequecy();

    }

    /**
     *  set the pCustomerdata
     * @param pCustomerData
     */
    public void SetCustomerData(String[] pCustomerData) {
        // Fills the form from one customer row for editing. Automatic numbering is turned off and
        // disabled, so Save treats the shown number as manual and runs the existing-number check,
        // which a prior Search lets through.
        jAutoGenCheckBox.setSelected(false);
        jAutoGenCheckBox.setEnabled(false);
        // Layout of pCustomerData: 1 number, 2 first, 3 last, 4 address, 5 zip, 6 city, 7 state, 8
        // country, 9 and 10 linked numbers, 11 phone, 12 mobile, 13 email, 14 licence, 15 birth,
        // 16 anniversary, 17 spouse name, 18 spouse birth, 19 go green, 22 and 23 linked names, 24
        // comment. The array needs at least 25 elements; values are trimmed and blanks become
        // empty strings.
        jTextCustomerNumber.setText(
                (pCustomerData[1] != null
                && pCustomerData[1].trim().length() > 0)
                ? pCustomerData[1].trim() : "");
        jTextFieldFirstName.setText(
                (pCustomerData[2] != null
                && pCustomerData[2].trim().length() > 0)
                ? pCustomerData[2].trim() : "");
        jTextLastName.setText(
                (pCustomerData[3] != null
                && pCustomerData[3].trim().length() > 0)
                ? pCustomerData[3].trim() : "");
        jTextAddress.setText(
                (pCustomerData[4] != null
                && pCustomerData[4].trim().length() > 0)
                ? pCustomerData[4].trim() : "");
        // A zip of "0" is treated as no zip and shown blank.
        jTextZipCode.setText(
                (pCustomerData[5] != null && !pCustomerData[5].trim().equals("0")
                && pCustomerData[5].trim().length() > 0)
                ? pCustomerData[5].trim() : "");
        jTextCity.setText(
                (pCustomerData[6] != null && pCustomerData[6].trim().length() > 0)
                ? pCustomerData[6].trim() : "");
        jTextState.setText(
                (pCustomerData[7] != null && pCustomerData[7].trim().length() > 0)
                ? pCustomerData[7].trim() : "");
        jTextCountry.setText(
                (pCustomerData[8] != null && pCustomerData[8].trim().length() > 0)
                ? pCustomerData[8].trim() : "");
        // Linked numbers go to the fields that Save reads, while the boxes show names. A name
        // stored as the text "null" is shown blank.
        String linkedCustomerName1 = pCustomerData[22];
        String linkedCustomerName2 = pCustomerData[23];
        String linkedCustomerId1 = pCustomerData[9];
        String linkedCustomerId2 = pCustomerData[10];
        setLinkedCustomerId1(linkedCustomerId1);
        setLinkedCustomerId2(linkedCustomerId2);

        if (linkedCustomerName1 != null && !linkedCustomerName1.equalsIgnoreCase("null")) {
            jTextLinkCustid1.setText((linkedCustomerName1 != null && linkedCustomerName1.trim().length() > 0)
                    ? linkedCustomerName1.trim() : "");
        } else {
            jTextLinkCustid1.setText("");
        }

        if (linkedCustomerName2 != null && !linkedCustomerName2.equalsIgnoreCase("null")) {
            jTextLinkCustid2.setText((linkedCustomerName2 != null && linkedCustomerName2.trim().length() > 0)
                    ? linkedCustomerName2.trim() : "");
        } else {
            jTextLinkCustid2.setText("");
        }

        jTextPhone.setText(
                (pCustomerData[11] != null && pCustomerData[11].trim().length() > 0)
                ? pCustomerData[11].trim() : "");
        jTextMobileNo.setText(
                (pCustomerData[12] != null && pCustomerData[12].trim().length() > 0)
                ? pCustomerData[12].trim() : "");
        jTextEmail.setText(
                (pCustomerData[13] != null && pCustomerData[13].trim().length() > 0)
                ? pCustomerData[13].trim() : "");
        jTextDLNumber.setText(
                (pCustomerData[14] != null && pCustomerData[14].trim().length() > 0)
                ? pCustomerData[14].trim() : "");
        jTextDateOfBirth.setText(
                (pCustomerData[15] != null && pCustomerData[15].trim().length() > 0)
                ? pCustomerData[15].trim() : "");
        jTextAnverDate.setText((pCustomerData[16] != null && pCustomerData[16].trim().length() > 0)
                ? pCustomerData[16].trim() : "");

        jTextSpouseName.setText((pCustomerData[17] != null && pCustomerData[17].trim().length() > 0)
                ? pCustomerData[17].trim() : "");
        // Element 14 fills both licence fields, so the General-tab field that Save reads matches
        // the loaded record.
        jTextDrivingLicense.setText(
                (pCustomerData[14] != null && pCustomerData[14].trim().length() > 0)
                ? pCustomerData[14].trim() : "");

        jTextSpousedate.setText((pCustomerData[18] != null && pCustomerData[18].trim().length() > 0)
                ? pCustomerData[18].trim() : "");

        // Remembers the loaded email so Save can skip the duplicate check when it is unchanged.
        customerEmail = jTextEmail.getText();
        // Go Green is ticked for "Y" in any case, unticked for any other non-blank value, and left
        // as it was when blank.
        if (pCustomerData[19] != null && pCustomerData[19].trim().length() > 0) {
            if (pCustomerData[19].equalsIgnoreCase("Y")) {
                jGoGreenCheckBox.setSelected(true);
            } else {
                jGoGreenCheckBox.setSelected(false);
            }
        }
        jTextAreaComment.setText(
                (pCustomerData[24] != null
                && pCustomerData[24].trim().length() > 0)
                ? pCustomerData[24].trim() : "");

    }

    /**
     * Method to set static group 
     * @param pStaticData
     */
    public void SetStaticGroup(String[][] pStaticData) {

        // Rebuilds the left group list from pStaticData, keeping names as given (not upper-cased)
        // and skipping rows with a blank name. removeAll only detaches child components; the list
        // entries change through the new model set at the end. With null or empty input, the
        // previous htstatic and jListModel are kept.
        mJList = new JList();
        jTextCustGroup.removeAll();
        if (pStaticData != null && pStaticData.length > 0) {
            String[] data = null;
            jListModel = new DefaultListModel();
            htstatic = new Hashtable();

            for (int i = 0; i < pStaticData.length; i++) {
                data = (String[]) pStaticData[i];
                if (data != null && data.length > 0 && data[1] != null && data[1].trim().length() > 0) {
                    htstatic.put(data[1], data);
                    jListModel.addElement(data[1]);
                }

            }
            jScrollPane = new JScrollPane(mJList);
        } else {

            mJList = new JList(new String[0]);
            jScrollPane = new JScrollPane(mJList);
        }

        jTextCustGroup.setModel(jListModel);

    }

    /**
     * Method to set sale level
     * @param pData
     */
    public void SetSaleLevels(String[][] pData) {
        // Only the first row is used: elements 0, 1 and 2 give the sale, transaction and
        // gross-margin levels. For {{"Gold", "", "Silver"}} the label reads Sale - Gold,
        // Transaction - N/A, Gross Margin - Silver.
        mJList = new JList();
        if (pData != null && pData.length > 0) {
            String lSaleStr = pData[0][0];
            String lTranStr = pData[0][1];
            String lGorssStr = pData[0][2];
            jLabelSale.setText("Sale - " + ((lSaleStr != null && lSaleStr.trim().length() > 0) ? lSaleStr : "N/A")
                    + ", Transaction - " + ((lTranStr != null && lTranStr.trim().length() > 0) ? lTranStr : "N/A")
                    + ", Gross Margin - " + ((lGorssStr != null && lGorssStr.trim().length() > 0) ? lGorssStr : "N/A"));
        } else {
            jLabelSale.setText("Sale - N/A, Transaction - N/A, Gross Margin - N/A");
        }

    }

    /**
     *  method will set the selected item in static Group
     * @param pStaticData
     */
    public void SetStaticSelectedGroup(String[][] pStaticData) {

        // Puts the given rows on the right side. htstaticSelecttedgp and the right model are
        // rebuilt, and each name is removed from jListModel. Call it after SetStaticGroup so those
        // removals hit the current left model; htstatic keeps the rows. Each row needs a name in
        // element 1, since that name is used as a key.
        mJList = new JList();

        jTextStaticSelectedGroup.removeAll();
        if (pStaticData != null && pStaticData.length > 0) {
            String[] data = null;
            jListModelSelectesStGrp = new DefaultListModel();
            htstaticSelecttedgp = new Hashtable();

            for (int i = 0; i < pStaticData.length; i++) {
                data = (String[]) pStaticData[i];
                htstaticSelecttedgp.put(data[1], data);
                jListModelSelectesStGrp.addElement(data[1]);
                jListModel.removeElement(data[1]);

            }
            jScrollPane2 = new JScrollPane(mJList);
        } else {

            mJList = new JList(new String[0]);
            jScrollPane2 = new JScrollPane(mJList);
        }

        jTextStaticSelectedGroup.setModel(jListModelSelectesStGrp);

    }

    public void SetFrequencyLabel(String[][] pFReLavelData) {
        // Rebuilds the frequency level list with a Name/MIN/MAX header and one entry per row,
        // formatted as element 1/element 2/element 3 and keyed in htFreQuencyLabel by element 0.
        // For example, the row {"7", "Gold", "100", "500"} shows as Gold/100/500. With no rows the
        // list becomes empty, without the header.
        mJList = new JList();
        jListModelFrequencyLavel = new DefaultListModel();
        if (pFReLavelData != null && pFReLavelData.length > 0) {
            String[] data = null;
            htFreQuencyLabel.put("0", "0");
            jListModelFrequencyLavel.addElement("Name/MIN/MAX");
            for (int i = 0; i < pFReLavelData.length; i++) {
                data = (String[]) pFReLavelData[i];
                htFreQuencyLabel.put(data[0], data);
                jListModelFrequencyLavel.addElement(data[1] + "/" + data[2] + "/"
                        + data[3]);

            }
            jScrollPane2 = new JScrollPane(mJList);
        } else {

            mJList = new JList(new String[0]);
            jScrollPane2 = new JScrollPane(mJList);
        }

        jTextFrequencyLavelGroup.setModel(jListModelFrequencyLavel);

    }

    /**
     * Whenever pStaticID is non-empty, the first entry of the left list is selected (index 0 is
     * given twice). The ids themselves do not affect which entry is selected.
     */
    public void SetStaticGroupSelected(String[] pStaticID) {
        if (pStaticID != null && pStaticID.length > 0) {
            int[] lSelectedindex = {0, 0};
            for (int i = 0; i < pStaticID.length; i++) {
            }

            jTextCustGroup.setSelectedIndices(lSelectedindex);
        }
    }

    public void SetFrequencyGroupSelected(String pFreqID) {
    }

    public void SetFrequencyGroup(String[][] pFrequencyData) {
    }

    /**
     *  method set the transaction icon
     *
     */
    public void SetTransactionIcon() {
        // Switches the form to view mode for an existing customer. The auto-number box is hidden
        // and a View Transactions button is added, with Clear moved left to make room. Each call
        // adds another listener to the same button.
        jAutoGenCheckBox.setVisible(false);
        ImageIcon lShowTransactionImage = new ImageIcon("res/images/cust_view_trans_but.jpg");
        jButtonShowTransaction.setIcon(lShowTransactionImage);
        jButtonShowTransaction.setText("");
        jButtonShowTransaction.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonShowTransaction.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonShowTransaction.setBorderPainted(false);
        jButtonShowTransaction.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonShowTrasactionActionPerformed(evt);
            }
        });

        jPanelCustomer.add(jButtonShowTransaction);
        jButtonShowTransaction.setBounds(330, 675, 130, 70);
        jButtonClear.setBounds(170, 675, 132, 71);
    }

    public void SetFrequencyIconDisabled() {
    }

    /**
     * This method to restrict  the multi submit
     * @return
     */
    public boolean preventReSubmit() {
        // Returns true and sets submitFlag on the first call. Later calls return false until
        // submitFlag is reset, which is how Search and Show Transactions ignore repeat clicks.
        if (submitFlag) {
            return false;
        } else {
            submitFlag = true;
            return true;
        }
    }

    private void jTextPhoneKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextEmailKeyPressed(java.awt.event.KeyEvent evt) {

    }

    private void jTextCountryKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextStateKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextCityKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextLastNameKeyPressed(java.awt.event.KeyEvent evt) {
    }

    private void jTextFieldFirstNameKeyPressed(java.awt.event.KeyEvent evt) {
    }

    /**
     * Returns to the parent without saving, using the same FormName-based focus handling as Save.
     * A timed-out session goes to the login screen instead.
     */
    private void jButtonBackActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            ((JFrameParent) parent).submitFlag = false;

            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            if (FormName != null
                    && FormName.equalsIgnoreCase("JFrameNormalSale")) {
                ((JFrameNormalSale) parent).setCustomFocus();
            } else if (FormName != null
                    && FormName.equalsIgnoreCase("JFrameRefund")) {
                ((JFrameRefund) parent).setCustomFocus();
            } else if (FormName != null
                    && FormName.equalsIgnoreCase("JFrameRefundVerified")) {
                ((JFrameRefundVerified) parent).setCustomFocus();
            } else if (FormName != null
                    && FormName.equalsIgnoreCase("jFrameExchangeSale")) {
                ((JFrameExchangeSale) parent).setCustomFocus();
                jTextZipCode.requestFocus();
            } else if (FormName != null
                    && FormName.equalsIgnoreCase("JFrameMenuTransactions")) {
                ((JFrameMenuTransactions) parent).setCustomFocus();
                jTextZipCode.requestFocus();
            } else {
                ((JFrameNormalSale) parent).setCustomFocus();
            }

            this.dispose();
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }

    }

    /**
     * Restores the form to a blank new-customer state. Frequencies are reloaded before
     * loadStaticGroup, which needs the fresh htFrequecy. loadStaticGroupStr then rebuilds htstatic
     * and jListModel so every group returns to the left list, sorted. Search and loaded-email
     * state are reset so Save treats the next record as new.
     */
    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jAutoGenCheckBox.setSelected(true);
            jAutoGenCheckBox.setEnabled(true);
            jTextCustomerNumber.setText("");
            jTextFieldFirstName.setText("");
            jTextFieldFirstName.requestFocus();
            jTextLastName.setText("");
            jTextAddress.setText("");
            jTextZipCode.setText("");
            jTextCity.setText("");
            jTextState.setText("");
            jTextCountry.setText("");
            jTextLinkCustid1.setText("");
            jTextLinkCustid2.setText("");
            jTextPhone.setText("");
            jTextMobileNo.setText("");
            jTextEmail.setText("");
            jTextDLNumber.setText("");
            jTextDateOfBirth.setText("");
            jTextAnverDate.setText("");
            jTextSpouseName.setText("");
            jTextSpousedate.setText("");
            loadFreqCombo();
            jListModelSelectesStGrp.removeAllElements();
            jTextCustGroup.removeAll();
            loadStaticGroup();
            // setListData installs a temporary array model, and setModel then binds the rebuilt
            // jListModel, which the move buttons edit.
            jTextCustGroup.setListData(loadStaticGroupStr());
            jTextCustGroup.setModel(jListModel);
            onClickSearchButtonFlag = false;
            customerEmail = "";
            jTextAreaComment.setText("");
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Acts only when live support is available. This frame stops staying on top, and a support
     * type selection window is created.
     */
    private void jButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
        if (Miscellaneous.isLiveSupportAvailable()) {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }

    /**
     * Returns the same per-customer totals query text that getCustomerTxnData builds.
     */
    private StringBuffer getQuery() {
        StringBuffer lQuery = new StringBuffer();
        lQuery.append(
                "select tbl1.customernumber, tbl1.transactiontype, tbl3.CNT, tbl1.AMT, tbl2.QTY,tbl4.SAVINGS from");
        lQuery.append(" (SELECT c.customernumber, p.transactiontype,");
        lQuery.append(" sum(p.totalamount)AMT FROM");
        lQuery.append(
                " customer c left join postransactions p on c.customernumber = p.customerid");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl1,");
        lQuery.append(
                " (SELECT c.customernumber, p.transactiontype, sum(quantity)QTY FROM");
        lQuery.append(
                " customer c left join postransactions p on c.customernumber = p.customerid");
        lQuery.append(
                " left join postransactionsitemdetails pi on pi.transactionnumber = p.transactionnumber");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl2,");
        lQuery.append(
                " (SELECT c.customernumber, p.transactiontype, count(p.transactionnumber)CNT");
        lQuery.append(" FROM customer c left join postransactions p");
        lQuery.append(" on c.customernumber = p.customerid");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl3,");
        lQuery.append(
                " (SELECT c.customernumber, p.transactiontype, sum(p.savings)SAVINGS");
        lQuery.append(" FROM customer c left join postransactions p");
        lQuery.append(" on c.customernumber = p.customerid");
        lQuery.append(" where p.transactiontype is not null");
        lQuery.append(
                " group by c.customernumber,p.transactiontype)tbl4");
        lQuery.append(" where tbl1.customernumber = tbl2.customernumber");
        lQuery.append(" and tbl2.customernumber = tbl3.customernumber");
        lQuery.append(" and tbl3.customernumber = tbl4.customernumber");
        lQuery.append(" and tbl4.customernumber = tbl1.customernumber");
        lQuery.append(" and tbl1.transactiontype = tbl2.transactiontype");
        lQuery.append(" and tbl2.transactiontype = tbl3.transactiontype");
        lQuery.append(" and tbl3.transactiontype = tbl4.transactiontype");
        lQuery.append(" and tbl4.transactiontype = tbl1.transactiontype");
        return lQuery;
    }

    // Escapes backslashes and single quotes for use inside a quoted SQL literal
    private static String escapeSql(String value) {
        // Doubles backslashes and single quotes so the input stays inside a quoted literal; for
        // example, O'Brien becomes O''Brien. Null is returned as null, and % and _ are not
        // escaped.
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Fills the form from parsed card data in list order: 0 state, 1 city, 2 first name, 3 last
     * name, 4 address, 5 licence, 6 birth date. The list needs at least seven entries.
     */
    private synchronized void setCustomerCardInfromation(
            List< String> listCustomerDetails) {
        jTextState.setText(listCustomerDetails.get(0));
        jTextCity.setText(listCustomerDetails.get(1));
        jTextFieldFirstName.setText(listCustomerDetails.get(2));
        jTextLastName.setText(listCustomerDetails.get(3));
        jTextAddress.setText(listCustomerDetails.get(4));
        jTextDrivingLicense.setText(listCustomerDetails.get(5));
        jTextDateOfBirth.setText(listCustomerDetails.get(6));

    }

    // Waits briefly, then fills the form when the first name field holds card swipe data
    private class ThreadCustomer extends Thread {

        /**
         * frame holds the owning form and count starts at zero. run reads the outer frame's fields
         * directly.
         */
        JFrameCustomer frame = null;
        int count = 0;

        private ThreadCustomer(JFrameCustomer frameCustomer) {
            frame = frameCustomer;

        }

        /**
         * Waits two seconds, then reads the first-name field once. Text containing both % and ? is
         * treated as card data, parsed by ConfigurationFactory, and written back into the form.
         * Any exception, including one from parsing, is only logged.
         */
        @Override
        public void run() {
            try {
                Thread.sleep(2000L);
                strTmpCutomer = jTextFieldFirstName.getText();
                if (strTmpCutomer.contains("%") && strTmpCutomer.contains("?")) {
                    List< String> listCustomerDetails = ConfigurationFactory.getInstance().
                            getCustomerDetailsFromCard(strTmpCutomer);
                    setCustomerCardInfromation(listCustomerDetails);
                }
            } catch (Exception ex) {
                _logger.error("Exception in Add Customer " + ex);
            }
        }

    }

    /**
     * Each caret event starts a new ThreadCustomer, so typing or swiping 80 characters starts 80
     * threads. Each one reads the field after its own two-second wait.
     */
    public void jTextFieldFirstNameCaretUpdate(CaretEvent evt) {
        try {
            startThread();
        } catch (Exception ex) {
            _logger.error(ex.getMessage(), ex);
        }

    }

    /**
     * Replaces cThread with a new thread and starts it. Earlier threads are not stopped.
     */
    private void startThread() {
        cThread = new ThreadCustomer(this);
        cThread.start();

    }

    private static void consoleLog(String string) {
    }

    /**
     * Created by its field initializer, which runs before the constructor body, so initComponents
     * can add tabs to it.
     */
    private JTabbedPane tabbedPane = new JTabbedPane();

    private JScrollPane jScrollPane; //to show the list in JList

    private JScrollPane jScrollPane2; //to show the list in JList

    private javax.swing.JScrollPane jScrollPane5;

    private JScrollPane jScrollPaneFreLavel;

    private JScrollPane jScrollPaneTransactionFreLavel;

    private JScrollPane jScrollPaneGrossMarginFreLavel;

    private JScrollPane jScrollPaneAllFreLavel;

    /**
     * Replaced rather than cleared by loadStaticGroupStr and SetStaticGroup, so the left JList
     * must be given the new instance with setModel afterwards.
     */
    private DefaultListModel jListModel; // for Static Group list Model

    /**
     * Holds the same names as the keys of htstaticSelecttedgp. SetStaticSelectedGroup replaces it
     * and rebinds the right list.
     */
    private DefaultListModel jListModelSelectesStGrp; //for SelecteStaticGroup

    /**
     * Replaced on each SetFrequencyLabel call and bound to jTextFrequencyLavelGroup.
     */
    private DefaultListModel jListModelFrequencyLavel; //for FrequencyLavel
    private DefaultListModel jListModelTransactionFrequencyLavel;
    private DefaultListModel jListModelGrossMarginFrequencyLavel;
    /**
     * Receives the frequency names from every loadFreqCombo call.
     */
    private DefaultListModel jListModelAllFrequencyLavel;

    private JTextArea jTextAreaComment;
    private javax.swing.JPanel jGeneralPanel;
    private javax.swing.JPanel jGroupPanel;
    private javax.swing.JButton jButtonSupport;
    private ButtonGroup buttonGroup;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonBack;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonSave;
    private javax.swing.JButton jButtonSearch;
    private javax.swing.JButton jButtonShowTransaction;
    private javax.swing.JButton jButtonCustomerSearch1;
    private javax.swing.JButton jButtonCustomerSearch2;
    private javax.swing.JButton jButtonmMoveForward;
    private javax.swing.JButton jButtonMoveBackward;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabelCusType;
    private javax.swing.JLabel jLindCustId1Label;
    private javax.swing.JLabel jLindCustId2Label;
    private javax.swing.JLabel jCusttypeLabel;
    private javax.swing.JLabel jLabelSale;
    private javax.swing.JLabel jCustGruopLabel;
    private javax.swing.JLabel jLabelCustomerNumber;
    private javax.swing.JLabel jLabelDLNum;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JLabel jLabelCustomerType;
    private javax.swing.JLabel jLabelMobileNo;
    private javax.swing.JLabel jLabelBirthDate;
    private javax.swing.JLabel jLabelAnverdate;
    private javax.swing.JLabel jLabelSpousename;
    private javax.swing.JLabel jLabelSpouseBdate;
    private javax.swing.JLabel jDateFormatLabel1;
    private javax.swing.JLabel jDateFormatLabe2;
    private javax.swing.JLabel jDateFormatLabel3;
    private javax.swing.JLabel jLabelSelectedGroup;
    private javax.swing.JLabel jLabelDeSelectedGroup;
    private javax.swing.JLabel jCustStaticLabel;
    private javax.swing.JLabel jLabelGoGreen;

    private javax.swing.JLabel jLabelFrequencyLavel;
    private javax.swing.JLabel jLabelGorssMargin;

    private javax.swing.JPanel jPanelCustomer;
    private javax.swing.JLabel jLabelComment;
    /**
     * Enabled only under manual numbering, and Save reads it only then.
     */
    private javax.swing.JTextField jTextCustomerNumber;
    private javax.swing.JTextField jTextDLNumber;
    private javax.swing.JTextField jTextFieldFirstName;
    private javax.swing.JTextField jTextLastName;
    private javax.swing.JTextField jTextAddress;
    private javax.swing.JTextField jTextCountry;
    private javax.swing.JTextField jTextEmail;
    private javax.swing.JTextField jTextPhone;
    private javax.swing.JTextField jTextState;
    private javax.swing.JTextField jTextCity;
    private javax.swing.JTextField jTextZipCode;
    private javax.swing.JTextField jTextLinkCustid1;
    private javax.swing.JTextField jTextLinkCustid2;
    private javax.swing.JTextField jTextMobileNo;
    private javax.swing.JTextField jTextBirthDate;
    private javax.swing.JTextField jTextAnverDate;
    private javax.swing.JTextField jTextSpouseName;
    private javax.swing.JTextField jTextSpousedate;
    private JList jTextCustGroup; // static group
    private JList jTextStaticSelectedGroup; //selecte static Group
    private JList jTextFrequencyLavelGroup; //selecte frequency group
    private JList jTextAllFrequencyLavelGroup;
    private JList jListTransactionFrequencyLavelGroup;
    private JList jListGrossMarginFrequencyLavelGroup;
    /**
     * Ticked means the customer number is generated. SetCustomerData unticks and disables it for
     * an existing record, and Clear restores it.
     */
    private javax.swing.JCheckBox jAutoGenCheckBox;
    private javax.swing.JCheckBox jGoGreenCheckBox;
    private javax.swing.JCheckBox jCustomerType;
    /**
     * Driver's licence field that Save checks for duplicates and stores. SetCustomerData fills it
     * and jTextDLNumber from the same value.
     */
    private javax.swing.JTextField jTextDrivingLicense;
    /**
     * Birth date field that Save stores and that Search matches against DateBirth.
     */
    private javax.swing.JTextField jTextDateOfBirth;

    private javax.swing.JLabel jLabelDrivingLicense;
    private javax.swing.JLabel jLabelDateOfBirth;
}
