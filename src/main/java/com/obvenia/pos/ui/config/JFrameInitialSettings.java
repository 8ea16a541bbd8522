/*
 * Settings screen for a point-of-sale terminal that shows and edits two values held in
 * UserManagement: the message data limit and the inactivity period in minutes. It also shows the
 * connection mode as read-only radio buttons and the number of pending JMS messages. The
 * constructors lay out an absolute-positioned panel in initComponents, then formLoad fills it from
 * UserManagement and the JMS table. Clicking either text field opens a shared number pad. Submit
 * validates both values, writes them back through UserManagement's static setters and persists
 * them with Store. Every button handler first checks the session timeout and sends the user to the
 * re-login screen if it has expired.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.JMSTableHandler;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameInitialSettings extends JFrameParent {
    private static final Logger _logger = LoggerFactory.getLogger(JFrameInitialSettings.class);
    private static final long serialVersionUID = 7403716010372922695L;
    
    /**
     * Frame that Back returns to; only the two-argument constructor assigns it.
     */
    private JFrameParent parent = null;
    /**
     * Number pad shared by both text fields; only the two-argument constructor creates it, after
     * formLoad has filled the fields.
     */
    private JFrameNumberPad jFrameNumberPad = null;
    /**
     * While true, Clear and Submit return without doing anything; setFlagValuesForAccess is the
     * only place in this class that changes it.
     */
    private boolean FlagjButtonSave = false;
    /**
     * Must be 0 for Clear and Submit to act; setFlagValuesForAccess resets it to 0 and nothing
     * else in this class changes it.
     */
    private int FrameClickCount = 0;
   
    private ButtonGroup buttonGroup1;
    
    private JButton jButtonClear;
    private JButton jButtonLogo;
    private JButton jButtonSubmit;
    private JButton jButtonSubmitBack;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabelMode;
    private JPanel jPanel2;
    private JRadioButton jRadioConnected;
    private JRadioButton jRadioStandAlone;
    private JTextField jTextDataLimit;
    private JTextField jTextInActivityPeriod;
    private JLabel jmsCount;
    private JButton jButtonSupport;

    /**
     * Builds the screen without a parent frame, background image or number pad, so it only lays
     * out and loads the values.
     */
    public JFrameInitialSettings(GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        jTextInActivityPeriod.requestFocus();
        formLoad();
    }

    public JFrameInitialSettings(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        // Replaces the content pane with jPanel2 drawn over a background image; the one-argument
        // constructor keeps the plain pane built in initComponents.
        setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/add_item_back.jpg")));
        jTextInActivityPeriod.requestFocus();
        parent = parentObj;
        formLoad();
        jFrameNumberPad = new JFrameNumberPad(this);
    }
    
    /**
     * Public so the values and the message count can be re-read after the screen is built; both
     * constructors call it once.
     */
    public void formLoad(){
        displayInitialSettings();
        displayCount();
    }
    
    /**
     * Shows the number of pending JMS messages.
     */
    public void displayCount(){
        // Stays null when the handler returns no list or an empty one, which selects the "No
        // Pending Messages" text below.
        String jmsMessageCount=null;
        JMSTableHandler jmsTbHandler = new JMSTableHandler(DatabaseHandler.JMS_DBNAME);
        ArrayList countList = jmsTbHandler.getMessageCount();
        if(countList != null) {
            // Only the first column of the last row is kept, so the label shows that row's value;
            // a single row of {"5"} shows "5".
            Iterator it = countList.iterator();
            while (it.hasNext()) {
                String data[] = (String[]) it.next();
                jmsMessageCount = data[0];
            }
        }
        if(jmsMessageCount!=null){
            jmsCount.setText(jmsMessageCount);
        }else{
            jmsCount.setText(" No Pending Messages ");
        }
    }
    
    /**
     * Copies the current UserManagement values into the form; Submit calls it again after a
     * successful save, so the fields show what was stored.
     */
    public void displayInitialSettings() {
        //Take Setting file details
        UserManagement usrMgt = UserManagement.getInstance();
        // Called before the values are read, so the store id is set on the shared instance
        // whenever this screen loads.
        usrMgt.setPOSStoreId();
        jTextDataLimit.setText(String.valueOf(UserManagement.getMaxMessage()));
        // The session time is divided by 60,000 to give whole minutes, e.g. 600000 shows as 10;
        // integer division drops the remainder, so 90000 shows as 1.
        jTextInActivityPeriod.setText(String.valueOf((UserManagement.getSessionTime() / (60 * 1000))));

        // Any mode other than "ONLINE" (compared ignoring case) selects StandAlone; the buttons
        // are disabled, so the mode is only displayed here.
        if (usrMgt.getMode().equalsIgnoreCase("ONLINE")) {
            jRadioConnected.setSelected(true);
        } else {
            jRadioStandAlone.setSelected(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        jPanel2 = new JPanel();
        jButtonSubmit = new JButton();
        jLabel1 = new JLabel();
        jRadioStandAlone = new JRadioButton();
        jRadioConnected = new JRadioButton();
        jLabel2 = new JLabel();
        jLabelMode = new JLabel();
        jTextInActivityPeriod = new JTextField();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jTextDataLimit = new JTextField();
        jButtonClear = new JButton();
        jButtonSubmitBack = new JButton();
        jButtonLogo = new JButton();
        jLabel5 = new JLabel();
        jmsCount = new JLabel();
        jButtonSupport=new JButton();
        // A null layout means each component is placed only by its setBounds call, sized for the
        // 1024x768 panel added at the end.
        getContentPane().setLayout(null);

        // The window-close button does nothing; the frame goes away only through Back or the
        // session-timeout path, both of which call dispose.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] InitialSettings");
        setResizable(false);

        jPanel2.setLayout(null);
        // The training label is added only when APP_MODE is "training" in any case; a null
        // APP_MODE skips it.
        if(InstallSetup.APP_MODE !=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
            jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
            jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
            jLabelMode.setText("Training Mode");
            jPanel2.add(jLabelMode); jLabelMode.setBounds(900, 132, 200, 45);
        }
        jPanel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        ImageIcon SubmitIcon = new ImageIcon("res/images/submit_but.jpg");

        jButtonSubmit.setIcon(SubmitIcon);
        jButtonSubmit.setFont(new Font("Arial", 1, 14));
        jButtonSubmit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSubmit.setBorderPainted(false);
        jButtonSubmit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSubmitActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonSubmit);
        jButtonSubmit.setBounds(688, 687, 105, 57);

        jLabel1.setFont(new Font("Arial", 1, 12));
        jLabel1.setText("Mode");
        jPanel2.add(jLabel1);
        jLabel1.setBounds(320, 350, 31, 15);

        // The button group keeps at most one of the two mode buttons selected, so selecting
        // Connected later clears StandAlone.
        buttonGroup1.add(jRadioStandAlone);
        jRadioStandAlone.setFont(new Font("Arial", 1, 12));
        // StandAlone is only the initial choice; displayInitialSettings overwrites it from the
        // stored mode.
        jRadioStandAlone.setSelected(true);
        jRadioStandAlone.setText("StandAlone");
        jRadioStandAlone.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioStandAlone.setEnabled(false);
        jRadioStandAlone.setMargin(new Insets(0, 0, 0, 0));
        jPanel2.add(jRadioStandAlone);
        jRadioStandAlone.setBounds(460, 350, 85, 17);

        buttonGroup1.add(jRadioConnected);
        jRadioConnected.setFont(new Font("Arial", 1, 12));
        jRadioConnected.setText("Connected");
        jRadioConnected.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioConnected.setEnabled(false);
        jRadioConnected.setMargin(new Insets(0, 0, 0, 0));
        jPanel2.add(jRadioConnected);
        jRadioConnected.setBounds(600, 350, 81, 17);

        jLabel2.setFont(new Font("Arial", 1, 12));
        jLabel2.setText("Inactivity Period");
        jPanel2.add(jLabel2);
        jLabel2.setBounds(320, 400, 94, 20);

        jTextInActivityPeriod.setFont(new Font("Arial", 1, 12));
        // A mouse click, not focus, opens the number pad, so reaching the field with the keyboard
        // does not show it.
        jTextInActivityPeriod.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTextInActivityPeriodMouseClicked(evt);
            }
        });
        jPanel2.add(jTextInActivityPeriod);
        jTextInActivityPeriod.setBounds(460, 400, 220, 21);

        jLabel3.setFont(new Font("Arial", 1, 12));
        jLabel3.setText("Mins");
        jPanel2.add(jLabel3);
        jLabel3.setBounds(700, 400, 27, 20);

        jLabel4.setFont(new Font("Arial", 1, 12));
        jLabel4.setText("Data Limitation");
        jPanel2.add(jLabel4);
        jLabel4.setBounds(320, 440, 85, 20);

        jTextDataLimit.setFont(new Font("Arial", 1, 12));
        jTextDataLimit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jTextDataLimitMouseClicked(evt);
            }
        });
        jPanel2.add(jTextDataLimit);
        jTextDataLimit.setBounds(460, 440, 220, 21);

        ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");

        jButtonClear.setIcon(ClearIcon);
        jButtonClear.setFont(new Font("Arial", 1, 14));
        jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonClear);
        jButtonClear.setBounds(508, 687, 105, 57);

        ImageIcon SubmitBackIcon = new ImageIcon("res/images/back_but.jpg");

        jButtonSubmitBack.setIcon(SubmitBackIcon);
        jButtonSubmitBack.setFont(new Font("Arial", 1, 14));
        jButtonSubmitBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSubmitBack.setBorderPainted(false);
        jButtonSubmitBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSubmitBackActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonSubmitBack);
        jButtonSubmitBack.setBounds(887, 537, 97, 94);
        // live support icon button
        ImageIcon supportIcon=null;
        // The icon reflects whether live support is available when the screen is built; it is not
        // updated afterwards.
        if(Miscellaneous.isLiveSupportAvailable()){ 
                supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
        }else{        
                 supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        }
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new Font("Arial", 1, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {                
                jButtonjButtonSupportActionPerformed(evt);                
            }
        });
        jPanel2.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);
        // ends support icon button
        
        //Store logo
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null ){
            jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel2.add(jButtonLogo);
        jButtonLogo.setBounds(90, 80, 110, 110);
        
        //jms count
          jLabel5.setFont(new Font("Arial", 1, 12));
          jLabel5.setText("Total Number of Pending Messages");
          jPanel2.add(jLabel5);
          jLabel5.setBounds(320, 484, 300, 20);
          
          jmsCount.setFont(new Font("Arial", 1, 12));        
          jPanel2.add(jmsCount);
          jmsCount.setBounds(540, 490, 70, 15);
          
        getContentPane().add(jPanel2);
        // The panel fills the whole 1024x768 area of the null-layout content pane.
        jPanel2.setBounds(0, 0, 1024, 768);
        
        /* Set Action for Function keys */
        FunctionKeySetting.setActions(jPanel2,this,graphicsDevice);
        // pack runs after every component and key action is in place, so the frame is sized from
        // the finished content.
        pack();
    }

    private void jTextDataLimitMouseClicked(MouseEvent evt) {
        setNumberPad(jTextDataLimit);
    }
   
 /**
  * Points the number pad at the given field so its input goes there, then shows it aligned with
  * this frame's top-left corner.
  */
 public void setNumberPad(JTextField field) {
        jFrameNumberPad._setData(field);
        jFrameNumberPad.setLocation(this.getBounds().x, (this.getBounds().y));
        jFrameNumberPad.setVisible(true);
    }

    private void jTextInActivityPeriodMouseClicked(MouseEvent evt) {
        setNumberPad(jTextInActivityPeriod);
    }

   
   
 private void jButtonClearActionPerformed(ActionEvent evt) {

        // An expired session takes priority: the re-login screen opens and this frame is disposed
        // without touching the fields.
        if (UserManagement.getInstance().sessionTimedout() == false) {
            // Blanks both fields only when access is not locked; Submit then rejects the empty
            // data limit first.
            if (FlagjButtonSave == false && FrameClickCount == 0) {
                String strNull = "";
                jTextDataLimit.setText(strNull);
                jTextInActivityPeriod.setText(strNull);
                jTextInActivityPeriod.requestFocus();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    private void jButtonSubmitBackActionPerformed(ActionEvent evt) {
        // On return the parent's submitFlag is cleared and the parent is shown, enabled and
        // resized to the full screen before this frame is disposed.
        if (UserManagement.getInstance().sessionTimedout() == false) {
            ((JFrameParent) parent).submitFlag = false;
            parent.setVisible(true);
            parent.setEnabled(true);
            parent.setWindowFull(graphicsDevice);
            this.dispose();
        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }
    
    /**
     * Sets the lock flag that gates Clear and Submit and resets the click count to 0; passing
     * false re-enables both buttons.
     */
    public void setFlagValuesForAccess(boolean fValue){
        FrameClickCount = 0; FlagjButtonSave = fValue;//flag for access 
    }

    /**
     * Validates the data limit and then the inactivity period. The first failed check shows an
     * error, moves focus to the faulty field and returns before anything is persisted.
     */
    private void jButtonSubmitActionPerformed(ActionEvent evt) {
        if (UserManagement.getInstance().sessionTimedout() == false) {
            if (FlagjButtonSave == false && FrameClickCount == 0) {
                //Check for and min max values.
                UserManagement.getInstance();
                
                _logger.debug("Text Data Limit :: " + jTextDataLimit.getText());
                try{        
                            String messageSize=jTextDataLimit.getText();
                            // An empty or whitespace-only limit is rejected before parsing, so the
                            // error names the missing value instead of a parse failure.
                            if(messageSize==null||messageSize.trim().length()==0){
                                JOptionPane.showMessageDialog(this, "Please Enter Message Size ","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
                                jTextDataLimit.requestFocus();
                                return ;
                            }
                            int mSize=Integer.parseInt(messageSize);
                            // Values of 1000 or more are accepted: 999 is rejected, while 1000 is
                            // stored as the new maximum.
                            if(mSize<1000){
                                JOptionPane.showMessageDialog(this, "Please re enter Data Limitation exceeding 1000 ","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
                                _logger.debug( "Please Re-Enter Data Limitation More than 1000");
                                jTextDataLimit.requestFocus();
                                return ;
                            }
                            UserManagement.setMaxMessage(mSize);
                      }catch(NumberFormatException ne){
                             // A non-numeric data limit is only logged; execution continues into
                             // the inactivity-period block, so that value can still be saved while
                             // the previous maximum stays in place.
                             _logger.error(ne.getMessage(),ne);
                         }catch(Exception e){                        	
                            _logger.error(e.getMessage(),e);                            
                       }

                       try{
                            String sTime=jTextInActivityPeriod.getText();
                            _logger.debug  ("Inactivity Period  :: " + sTime);
                            // Checked before parsing so an empty field gets its own message rather
                            // than the range message shown for a parse failure.
                            if(sTime==null||sTime.trim().length()==0){
                                _logger.debug("\"Please Enter Inactivity Period");
                                JOptionPane.showMessageDialog(this, "Please Enter Inactivity Period ","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
                                jTextInActivityPeriod.requestFocus();
                                return ;
                            }
                            int sessionTime=Integer.parseInt(jTextInActivityPeriod.getText());
                            // Accepted minutes run from 10 to 9999 inclusive: 9 and 10000 are both
                            // rejected, and 10 and 9999 pass.
                            if(sessionTime<10){
                                _logger.debug("Please Re-Enter Inactivity Period more than 10");
                                JOptionPane.showMessageDialog(this, "Please enter an inactivity period exceeding 10 minutes.","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
                                jTextInActivityPeriod.requestFocus();
                                return ;
                            }
                            if(sessionTime>9999){
                                JOptionPane.showMessageDialog(this, "Inactivity Period Should Be between 10 to 9999 ","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
                                jTextInActivityPeriod.requestFocus();
                                return ;
                            }
                            // Receives the value in minutes as typed; displayInitialSettings reads
                            // it back through getSessionTime and divides by 60,000.
                            UserManagement.setSessionTime(sessionTime);
                        
                            Store storeObj = new Store();
                            // Persists the settings now held in UserManagement, including the data
                            // limit set above if it was valid; the returned flag decides which
                            // message is shown.
                            boolean _result = storeObj.setApplcationSettings();
                            
                            if (_result) {
                                JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_SUCESS_MESSAGE);
                                // After a successful save the fields are refilled from
                                // UserManagement, so they show the minutes value derived from the
                                // stored session time.
                                displayInitialSettings();
                            } else {
                                JOptionPane.showMessageDialog(this, ConstantMessages.POS_DATA_NOT_SAVED_MESSAGE,"[POS System] Error ",JOptionPane.ERROR_MESSAGE);
                            }
                            jTextInActivityPeriod.requestFocus();
                            
                     }catch(NumberFormatException ne){
                             // Input that does not parse as an int, such as "abc" or a number
                             // beyond int range, ends up here and gets the same range message as
                             // an out-of-range value.
                             _logger.error(ne.getMessage(),ne);
                             JOptionPane.showMessageDialog(this, "Inactivity Period Should Be between 10 to 9999 ");
                     }catch(Exception e){                            
                            _logger.error(e.getMessage(),e);                                
                     }
            }
        } else {
            // The same timeout path as Clear and Back: re-login opens and this frame is disposed
            // without validating or saving.
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }
 
  private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
      if(Miscellaneous.isLiveSupportAvailable()){
                // Dropping always-on-top lets a window opened for support come in front of this
                // full-screen frame.
                setAlwaysOnTop(false);
                SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
                lSupportTypeSelection.setVisible(false);
      }
    }
}
