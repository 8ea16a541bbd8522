/*
 * Lets an operator view the effective level of each logback logger and set a new level on a named
 * logger at runtime, from a full-screen Swing frame laid out with absolute bounds. The constructor
 * builds the widgets, places them, then fills the table from the logger context, so the table
 * shows the levels as they were when the frame opened. Button clicks reach actionPerformed, which
 * dispatches on the action command to the configure, clear, support and back handlers. Configuring
 * sets the level on the named logger, turns off its additivity and then reloads the table. Back
 * and Clear first check the session timeout, and Clear is further gated by a user right and a
 * supervisor confirmation tracked in two fields.
 */
package com.obvenia.pos.ui.config;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigureLogLevel extends JFrameParent implements ActionListener {

    private static final long serialVersionUID = 1L;
    
    private static final Logger _logger = LoggerFactory.getLogger(ConfigureLogLevel.class);
    
    /**
     * Frame to return to on Back; its submitFlag is reset there before it is shown again.
     */
    private JFrameParent parent;

    private JLabel lblHeader;
    private JLabel lblLoggerName;
    private JLabel lblLogLevel;

    private JTextField txtLoggerName;
    private JComboBox cmbLogLevel;

    private JButton btnConfigure;
    private JScrollPane scpLoggerDetails;
    private JTable tblLoggerDetails;
    private DefaultTableModel tblModelLoggerDetails;

    private static final String LABEL_HEADER = "Configure Log Level";
    private static final String LABEL_LOGGER_NAME = "Logger Name";
    private static final String LABEL_LEVEL = "Log Level";

    private static final String LOGGER_LEVEL_INFO = "INFO";
    private static final String LOGGER_LEVEL_WARN = "WARN";
    private static final String LOGGER_LEVEL_ERROR = "ERROR";
    private static final String LOGGER_LEVEL_DEBUG = "DEBUG";
    private static final String LOGGER_LEVEL_TRACE = "TRACE";

    private static final String BUTTON_CONFIGURE = "Configure";
    private static final String BUTTON_SUPPORT = "Support";
    private static final String BUTTON_BACK = "Back";
    private static final String BUTTON_CLEAR = "Clear";

    private static final String COLUMN_LOGGER_NAME = "Logger Name";
    private static final String COLUMN_LOGGER_LEVEL = "Logger Level";

    private static final String FRAME_TITLE = "[POS] Configure Log Level";

    private JPanel panMain;
    private JButton btnLogo;
    private JButton btnSupport;
    private JButton btnBack;
    private JButton btnClear;
    /**
     * Together with FrameClickCount this gates onClearAction: a count of 1 means a supervisor
     * confirmation is pending and Clear clicks are ignored until setFlagValuesForAccess resets the
     * count to 0.
     */
    private boolean FlagjButtonSave;
    private int FrameClickCount;
    private String strClear = "";

    /**
     * Order matters: loadLogLevels needs the table model created in initComponents, and the
     * background-wrapped content pane replaces the plain panMain installed by addComponents.
     * Device sizing is applied last, after the fixed bounds that addComponents sets.
     */
    public ConfigureLogLevel(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
        super();

        setParent(parentObj);

        initComponents();
        addComponents();
        loadLogLevels();

        setContentPane(wrapInBackgroundImage(panMain, new ImageIcon("res/images/config_log_level_back.jpg")));
        setWindowFull(graphicsDevice);
    }

    /**
     * Returns the stored frame to go back to, not the AWT container this frame sits in.
     */
    @Override
    public JFrameParent getParent() {
        return parent;
    }

    public void setParent(JFrameParent parent) {
        this.parent = parent;
    }

    public static Logger getLogger() {
        return _logger;
    }

    private void initComponents() {
        getLogger().info("Initializing the Configure Log Level components...");
        try{
            panMain = new JPanel();

            lblHeader = new JLabel(LABEL_HEADER, SwingConstants.CENTER);
            lblLoggerName = new JLabel(LABEL_LOGGER_NAME);
            lblLogLevel = new JLabel(LABEL_LEVEL);

            txtLoggerName = new JTextField();

            // Items run from least to most verbose, and each string is a level name that
            // Level.toLevel recognises. JComboBox preselects the first item, so ERROR is chosen
            // until the user changes it.
            cmbLogLevel = new JComboBox(new Object[]{LOGGER_LEVEL_ERROR, LOGGER_LEVEL_WARN, LOGGER_LEVEL_INFO, LOGGER_LEVEL_DEBUG, LOGGER_LEVEL_TRACE});

            btnConfigure = new JButton(BUTTON_CONFIGURE);

            btnBack = new JButton(BUTTON_BACK);
            btnClear = new JButton(BUTTON_CLEAR);
            btnSupport = new JButton(BUTTON_SUPPORT);

            btnLogo = new JButton();

            tblModelLoggerDetails = new DefaultTableModel();

            // Columns are added before the JTable is built so it starts with both columns;
            // loadLogLevels fills each row with name and level in the same order.
            addLoggerColumns();

            tblLoggerDetails = new JTable(tblModelLoggerDetails);
            scpLoggerDetails = new JScrollPane(tblLoggerDetails);
        }catch (Exception ex) {
            getLogger().error("Exception while initializing componenets...", ex);
        } catch (Throwable ex) {
            getLogger().error("Exception while initializing componenets...", ex);
        }
    }

    private void addLoggerColumns() {
        getLogger().debug("Adding Logger Name and Level to the default table model...");
        try{
            tblModelLoggerDetails.addColumn(COLUMN_LOGGER_NAME);
            tblModelLoggerDetails.addColumn(COLUMN_LOGGER_LEVEL);
        }catch (Exception ex) {
            getLogger().error("Exception while adding the logger columns... ", ex);
        } catch (Throwable ex) {
            getLogger().error("Runtime Exception while adding the logger columns... ", ex);
        }
    }

    private void addComponents() {
        getLogger().info("Adding the Configure Log Level components...");
        
        getLogger().debug("Frame Title is set to...{}","[POS] Configure Log Level");
        setTitle(FRAME_TITLE);

        // With a null layout every child is placed by its own setBounds call, so the
        // BorderLayout.SOUTH constraint given for the scroll pane has no effect.
        panMain.setLayout(null);
        panMain.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        panMain.setEnabled(false);

        addHeader();
        addLoggerNameLabel();
        addLoggerNameText();
        addLoggerLevelLabel();
        addLoggerLevelCombo();

        tblLoggerDetails.setRowHeight(35);
        tblLoggerDetails.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
        // Cell selection replaces row selection, so a click highlights one cell rather than a
        // whole row.
        tblLoggerDetails.setRowSelectionAllowed(false);
        tblLoggerDetails.setCellSelectionEnabled(true);
        tblLoggerDetails.setFont(new Font("Arial", Font.PLAIN, 14));
        tblLoggerDetails.getTableHeader().setReorderingAllowed(false);

        panMain.add(scpLoggerDetails, BorderLayout.SOUTH);
        scpLoggerDetails.setBounds(260, 245, 610, 322);

        addBackButton();
        addClearButton();
        addSaveButton();
        addSupportButton();
        addMerchantLogo();

        setResizable(false);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setContentPane(panMain);

        panMain.setBounds(0, 0, 1024, 768);

        FunctionKeySetting.setActions(panMain, this, graphicsDevice);

        // pack is followed by fixed bounds, so the frame is 800x600 until the constructor applies
        // full-window sizing.
        pack();

        setBounds(0, 0, 800, 600);
    }

    private void addLoggerLevelCombo() {
        cmbLogLevel.setFont(new Font("Arial", Font.BOLD, 14));
        panMain.add(cmbLogLevel);
        cmbLogLevel.setBounds(400, 620, 250, 22);
    }

    private void addLoggerLevelLabel() {
        lblLogLevel.setFont(new Font("Arial", Font.BOLD, 14));
        panMain.add(lblLogLevel);
        lblLogLevel.setBounds(300, 620, 250, 22);
    }

    private void addLoggerNameText() {
        txtLoggerName.setFont(new Font("Arial", Font.BOLD, 14));
        panMain.add(txtLoggerName);
        txtLoggerName.setBounds(400, 590, 250, 22);
    }

    private void addLoggerNameLabel() {
        lblLoggerName.setFont(new Font("Arial", Font.BOLD, 14));
        panMain.add(lblLoggerName);
        lblLoggerName.setBounds(300, 590, 250, 22);
    }

    private void addHeader() {
        lblHeader.setFont(new Font("Arial", Font.BOLD, 18));
        panMain.add(lblHeader);
        lblHeader.setBounds(270, 200, 250, 22);
    }

    private void addMerchantLogo() {
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null) {
            btnLogo.setIcon(logoIcon);
        }
        btnLogo.setBorderPainted(false);
        panMain.add(btnLogo);
        btnLogo.setBounds(100, 83, 110, 110);
    }

    private void addSupportButton() {
        ImageIcon supportIcon = null;

        // The icon reflects whether live support is available when the frame is built;
        // onSupportAction checks again at click time.
        if (Miscellaneous.isLiveSupportAvailable()) {
            supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
        } else {
            supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        }
        btnSupport.setIcon(supportIcon);
        btnSupport.setFont(new Font("Arial", Font.BOLD, 18));
        btnSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnSupport.addActionListener(this);
        btnSupport.setActionCommand(BUTTON_SUPPORT);
        panMain.add(btnSupport);
        btnSupport.setBounds(950, 700, 40, 60);
    }

    private void addSaveButton() {
        ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
        btnConfigure.setIcon(SaveIcon);
        btnConfigure.setFont(new Font("Arial", Font.BOLD, 14));
        btnConfigure.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnConfigure.setBorderPainted(false);
        btnConfigure.setMaximumSize(new Dimension(69, 25));
        btnConfigure.setMinimumSize(new Dimension(69, 25));
        btnConfigure.addActionListener(this);
        btnConfigure.setActionCommand(BUTTON_CONFIGURE);
        panMain.add(btnConfigure);
        btnConfigure.setBounds(700, 680, 85, 57);
    }

    private void addClearButton() {
        ImageIcon ClearIcon = new ImageIcon("res/images/settings_clear_but.jpg");
        btnClear.setIcon(ClearIcon);
        btnClear.setFont(new Font("Arial", Font.BOLD, 14));
        btnClear.setActionCommand(BUTTON_CLEAR);
        btnClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnClear.setBorderPainted(false);
        btnClear.addActionListener(this);
        panMain.add(btnClear);
        btnClear.setBounds(517, 680, 85, 57);
    }

    private void addBackButton() {
        ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
        btnBack.setIcon(BackIcon);
        btnBack.setFont(new Font("Arial", Font.BOLD, 14));
        btnBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        btnBack.setBorderPainted(false);
        btnBack.setMaximumSize(new Dimension(123, 25));
        btnBack.setMinimumSize(new Dimension(123, 25));
        btnBack.setPreferredSize(new Dimension(81, 33));
        // No explicit action command is set here, so JButton uses its text "Back", which matches
        // BUTTON_BACK in actionPerformed.
        btnBack.addActionListener(this);
        panMain.add(btnBack);
        btnBack.setBounds(908, 533, 80, 94);
    }

    /**
     * Does nothing when live support is unavailable at click time. Always-on-top is turned off
     * first so that another window can appear over this full-screen frame.
     */
    private void onSupportAction() {
        if (Miscellaneous.isLiveSupportAvailable()) {
            setAlwaysOnTop(false);
            SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
            lSupportTypeSelection.setVisible(false);
        }
    }

    /**
     * Returns true on the first call and false on every later call until submitFlag is cleared
     * again; onBackAction clears the parent's flag, not this frame's.
     */
    public boolean preventReSubmit() {
        if (submitFlag) {
            return false;
        }
        submitFlag = true;
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        String actionCommand = e.getActionCommand();

        // Commands that match none of the four labels are only logged and then ignored.
        getLogger().debug("Performing action event for the command = {}", actionCommand);

        if (actionCommand.equals(BUTTON_CONFIGURE)) {
            onConfigureAction();

        } else if (actionCommand.equals(BUTTON_SUPPORT)) {
            onSupportAction();

        } else if (actionCommand.equals(BUTTON_BACK)) {
            onBackAction();

        } else if (actionCommand.equals(BUTTON_CLEAR)) {
            onClearAction();
        }

        getLogger().debug("End performing action event...");
    }

    /**
     * Resets the Clear gate: the count goes back to 0, and with fValue true the next Clear click
     * skips the rights check and clears directly.
     */
    public void setFlagValuesForAccess(boolean fValue) {
        FrameClickCount = 0;
        FlagjButtonSave = fValue;
    }

    /**
     * Trace: with FlagjButtonSave false and a count of 0, a user without the right gets the
     * supervisor dialog, the count becomes 1 and this frame is disabled. With the flag true and a
     * count of 0, the first branch fails and the count != 1 test clears the field. While the count
     * is 1, clicks do nothing.
     */
    private void onClearAction() {
        if (!UserManagement.getInstance().sessionTimedout()) {

            if (FlagjButtonSave == false && FrameClickCount == 0) {
                // Rights are checked only when access has not already been granted and no
                // confirmation is pending; a user holding the right clears immediately.
                if (UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_SettingsBackup, "6") == false) {
                    FrameClickCount = 1;

                    ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this, 7);
                    csa.setVisible(true);
                    btnClear.setEnabled(true);
                    setEnabled(false);
                } else {
                    clear();
                }

            } else if (FrameClickCount != 1) {
                clear();
            }

        } else {
            UserManagement.getInstance().reLoginScreen();
        }
    }

    public void clear(){
        txtLoggerName.setText(strClear);
    }

    /**
     * On a live session the parent's submitFlag is reset so it accepts a new submission, and the
     * parent is shown full screen before this frame is disposed. On a timed-out session the frame
     * is still disposed after the re-login screen is shown.
     */
    private void onBackAction() {
        if (!UserManagement.getInstance().sessionTimedout()) {

            ((JFrameParent)this.parent).submitFlag = false;
            this.parent.setVisible(true);
            this.parent.setWindowFull(this.graphicsDevice);
            this.dispose();

        } else {
            UserManagement.getInstance().reLoginScreen();
            this.dispose();
        }
    }

    /**
     * Example: name "com.obvenia.pos" with DEBUG selected gives Level.DEBUG, which is applied, the
     * table is reloaded and a success dialog shows the name and level. A blank or whitespace-only
     * name is rejected, while a name with surrounding spaces passes the check and is used
     * untrimmed.
     */
    private void onConfigureAction() {

        getLogger().debug("Perform {} action...", BUTTON_CONFIGURE);

        // ALL remains only when the combo has no selection.
        Level level = Level.ALL;

        String loggerName = txtLoggerName.getText();
        if(loggerName.trim().length() == 0){

            String errorMessage = "Logger Name Cannot be Empty!!. Please provide a valid Logger Name...";
            getLogger().error(errorMessage);
            JOptionPane.showMessageDialog(this, "Logger Name Cannot be Empty!!. Please provide a valid Logger Name...",
                                        "[POS ERROR] - Invalid Logger Name",
                                        JOptionPane.ERROR_MESSAGE);
            
        }else{

            Object logLevelObject = cmbLogLevel.getSelectedItem();

            if(logLevelObject != null){
                level = Level.toLevel(logLevelObject.toString());
            }else{
                getLogger().warn("logLevel is not selected... Setting the Log Level to ALL...");
            }
            
            configureLogLevel(loggerName, level);

            getLogger().info("Successfully configured Logger = {} to Level = {}", loggerName, level);
            JOptionPane.showMessageDialog(this, "Successfully configured Logger = '" + loggerName + "' to Level = '" + level + "'",
                                        "[POS Info] Success",
                                        JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Rebuilds the table from scratch by emptying the model's backing rows and appending one row
     * per logger. The cast assumes logback is the SLF4J backend; any other binding would raise a
     * ClassCastException here.
     */
    private void loadLogLevels() {
        getLogger().debug("Loading loggers and its effective levels...");
        getLogger().debug("Clear the existing table content from the default table model...");
        tblModelLoggerDetails.getDataVector().clear();

        LoggerContext loggerContext = (LoggerContext)LoggerFactory.getILoggerFactory();
        List<ch.qos.logback.classic.Logger> listOfLoggers = loggerContext.getLoggerList();

        for(ch.qos.logback.classic.Logger logger : listOfLoggers){
            String loggerName = logger.getName();

            // Skips the root logger, which logback names "ROOT", and the "com" logger. The
            // effective level is inherited from the nearest ancestor that has a level, so with
            // "com.obvenia" at WARN and no level on "com.obvenia.pos", the latter's row shows
            // WARN.
            if(!loggerName.trim().equals("ROOT") && !loggerName.trim().equals("com")){
                tblModelLoggerDetails.addRow(new Object[]{logger.getName(), logger.getEffectiveLevel()});
            }
        }

        getLogger().debug("End of loading loggers and its effective levels...");
    }

    private void configureLogLevel(String loggerName, Level level) {
        getLogger().debug("Configure the logger for LoggerName = {}, Level = {}...", loggerName, level);

        // Logback creates the logger when the name is new, so any typed name produces a logger
        // that appears in the table after the reload.
        ch.qos.logback.classic.Logger logger = (ch.qos.logback.classic.Logger)LoggerFactory.getLogger(loggerName);
        logger.setLevel(level);
        // With additivity off, events reaching this logger are no longer passed to its ancestors'
        // appenders, so they are written only if appenders are attached to this logger itself.
        logger.setAdditive(false);

        // Reloading shows the new level on this logger and on any descendants that inherit it.
        loadLogLevels();
    }
}
