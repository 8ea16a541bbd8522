/*
 * Drives first-time installation of a register through a full-screen Swing form that collects user
 * name, password, register id, merchant id, and either a server IP (Connected mode) or a local
 * setup file (StandAlone mode). The Install and Reinstall buttons only record requestFor and call
 * notifyAll on the frame. The run() loop, which must be started on its own thread after the frame
 * is built, waits on that monitor, validates the fields and saves connection settings to
 * system/system.properties. It then either imports the chosen file or asks the server over
 * Communicator for an encrypted pos.zip and polls for it. callImportExport loads the file, checks
 * the register id, runs update.bat, records a payment gateway and exits the JVM.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.communication.Communicator;
import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.databasehandler.RegisterLogTableHandler;
import com.obvenia.pos.databasehandler.RegisterTableHandler;
import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class FrameInstallSetup extends JFrameParent implements  ActionListener, Runnable {
	
    private JPanel jPanel1; 
    /**
     * Directory of the setup file. The file chooser sets it; callImportExport falls back to
     * "setup/", the folder where Connected mode expects the downloaded file.
     */
    private String filePath = null; 
    /**
     * Created in formFrame with this frame as owner and reused for every text field, so it must
     * exist before any field is clicked.
     */
    private JFrameKeyboard jFrameKeyboard = null;
    private JFrameNumberPad jFrameNumberPad = null;
    
    /**
     * Property key names used with ConfigurationFactory and Constants.posConnectionDetails when
     * run() saves the connection settings.
     */
    private static final String dbNameKey = "db.name";
    private static final String dbUserNameKey = "db.user.name";
    private static final String dbUserPassKey = "db.user.password";
    private static final String dbLocationKey = "db.location";
    private static final String strCasPort = "cas.port";
    private static final String strCasBinaryDataURI = "cas.binarydata.uri";
    private static final String strInstallNameKey = "install.name";
    private static final String strInstallPasswordKey = "install.password";
    private static final String strJmsIp = "jms.server.ip";
    private static final String serverDbNameKey = "server.db.name";
    private static final String serverDbUserNameKey = "server.db.user.name";
    private static final String serverDbUserPassKey = "server.db.user.password";
    private static final String serverDbLocationKey = "server.db.location";
    private static final String installationFlag = "installationFlag";
    private static final String strCasLocation = "cas.location";
    /**
     * Target that run() writes the whole posConnectionDetails property set to; setDefaultGateway
     * writes the same path as a literal.
     */
    private String strConfigFilePath = "system/system.properties";
    private String strDbName = null;
    private String strDbUserName = null;
    private String strDbUserPassword = null;
    private String strDbLocation = null;
    /**
     * Expected installer credentials, supplied through the setters; StandAlone mode compares the
     * typed user name and password against them, so while either stays null that check always
     * fails.
     */
    private String strInstallName = null;
    private String strInstallPassword = null;
    /**
     * Server IP passed to the constructor; formLoad and the Connected radio handler copy it back
     * into the ServerIP field.
     */
    private String strJmsServerIp = null;
    /**
     * Filled by run() from the form before any import, and read later by checkRegisterId and the
     * Communicator calls.
     */
    private String strRegisterId = null;
    private String strMerchantId = null;
    /**
     * Set to "install" or "reInstall" by the two buttons before waking run(); sent to the server
     * as the fifth element of the setup list.
     */
    private String requestFor = null;
    /**
     * Chooses between Windows and other y positions for the bottom buttons in initComponents,
     * which reads the property again before using it.
     */
    String  osName = System.getProperty("os.name");

	/** Creates new form FrameInstallSetup */
    public FrameInstallSetup() {
    }

    /**
     * Stores the IP before formFrame, because formLoad copies it into the ServerIP field.
     */
    public FrameInstallSetup(String strJmsServerIp,GraphicsDevice graphicsDevice) {
        this.strJmsServerIp = strJmsServerIp;
        formFrame();
    }
    
    
    /**
     * Order matters: initComponents creates jPanel2 before it is wrapped in the background image,
     * and formLoad runs after the components exist. The final setBounds gives a 1030 by 775 frame
     * at the origin, a little larger than the 1024 by 768 panel.
     */
    public void formFrame() {

        initComponents();
         setWindowFull(graphicsDevice);
        setResizable(false);
        setContentPane(wrapInBackgroundImage(jPanel2,new ImageIcon("res/images/install_back.jpg")));
        jFrameKeyboard = new JFrameKeyboard(this);
        jFrameNumberPad = new JFrameNumberPad(this);
        formLoad();
        setBounds(0, 0, 1030, 775);
    }

    /**
     * Connected is the radio selected by default, so the StandAlone file label, field and browse
     * button start hidden to match it.
     */
    public void formLoad() {
        jLabelFile.setVisible(false);
        jTextSetupFile.setVisible(false);
        jButtonFileChooser.setVisible(false);
        jTextServerIP.setText(strJmsServerIp);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds an absolute layout on jPanel2. Each input field gets a mouse listener that opens
        // the on-screen keyboard or number pad, plus a focus traversal policy built from a
        // neighbouring component.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel2 = new javax.swing.JPanel();
        jButtonFileChooser = new javax.swing.JButton();
        jButtonClear = new javax.swing.JButton();
        jButtonInstal = new javax.swing.JButton();
        jButtonReInstallSetup = new javax.swing.JButton();
        jTextSetupFile = new javax.swing.JTextField();
        jLabelFile = new javax.swing.JLabel();
        jLabelServerIp = new javax.swing.JLabel();
        jTextServerIP = new javax.swing.JTextField();
        jRadioConnected = new javax.swing.JRadioButton();
        jRadioStandAlone = new javax.swing.JRadioButton();
        jLabelMode = new javax.swing.JLabel();
        jLabelMerchantId = new javax.swing.JLabel();
        jTextMerchantId = new javax.swing.JTextField();
        jTextRegisterId = new javax.swing.JTextField();
        jLabelRegisterId = new javax.swing.JLabel();
        jUserPassword = new javax.swing.JPasswordField();
        jLabelPassword = new javax.swing.JLabel();
        jLabelUserName = new javax.swing.JLabel();
        jTextUserName = new javax.swing.JTextField();

        osName = System.getProperty("os.name");

        // With a null layout, the setBounds calls below are the only thing that places each
        // component; moving or adding one means choosing new coordinates by hand.
        getContentPane().setLayout(null);

        // Closing the window ends the whole application, not just this form.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("[POS] InstallSetup");

        jPanel2.setLayout(null);

        ImageIcon FileChooserIcon=new ImageIcon("res/images/browse.jpg");
        jButtonFileChooser.setIcon(FileChooserIcon);
        jButtonFileChooser.setFont(new java.awt.Font("Arial", 1, 14));
        jButtonFileChooser.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonFileChooser.setBorderPainted(false);
        jButtonFileChooser.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFileChooserActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonFileChooser);
        jButtonFileChooser.setBounds(780, 410, 100, 51);

        ImageIcon ClearIcon=new ImageIcon("res/images/install_clear_but.jpg");
        jButtonClear.setIcon(ClearIcon);
        jButtonClear.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonClear.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonClear);
        // On Windows the Clear and Install buttons sit at y 612, and elsewhere at y 610; the
        // Reinstall button uses 604 and 600.
        if(osName.startsWith("Windows"))
        	jButtonClear.setBounds(505, 612, 107, 60);
        else
        	jButtonClear.setBounds(505, 610, 107, 60);

        ImageIcon InstalIcon=new ImageIcon("res/images/install_install_but.jpg");
        jButtonInstal.setIcon(InstalIcon);
        jButtonInstal.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonInstal.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonInstal.setBorderPainted(false);
        jButtonInstal.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonInstalActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonInstal);
        if(osName.startsWith("Windows"))
        	jButtonInstal.setBounds(695, 612, 107, 60);
        else
        	jButtonInstal.setBounds(695, 610, 107, 60);
        
        ImageIcon reInstallIcon=new ImageIcon("res/images/reinstall_but.jpg");
        jButtonReInstallSetup.setIcon(reInstallIcon);
        jButtonReInstallSetup.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonReInstallSetup.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonReInstallSetup.setBorderPainted(false);
        jButtonReInstallSetup.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jButtonReInstallSetupActionPerformed(evt);
            }
        });
        jPanel2.add(jButtonReInstallSetup);
        if(osName.startsWith("Windows"))
        	jButtonReInstallSetup.setBounds(320, 604, 130, 69);
        else
        	jButtonReInstallSetup.setBounds(320, 600, 130, 69); 

        jTextSetupFile.setEditable(false);
        jTextSetupFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextSetupFileActionPerformed(evt);
            }
        });
        jTextSetupFile.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextSetupFileFocusGained(evt);
            }
        });
        jTextSetupFile.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextSetupFileKeyPressed(evt);
            }
        });
        jTextSetupFile.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextSetupFileMouseClicked(evt);
            }
        });
        jPanel2.add(jTextSetupFile);
        jTextSetupFile.setBounds(590, 420, 180, 30);

        jLabelFile.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelFile.setText("File");
        jPanel2.add(jLabelFile);
        jLabelFile.setBounds(450, 420, 140, 20);

        jLabelServerIp.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelServerIp.setText("ServerIP");
        jPanel2.add(jLabelServerIp);
        jLabelServerIp.setBounds(450, 370, 140, 20);

        jTextServerIP.setFont(new java.awt.Font("Arial", 1, 20));
        // The components passed to getFocusTraversalPolicy form a chain: UserName to Password,
        // RegisterId, MerchantId, StandAlone and SetupFile, with Connected pointing to ServerIP
        // and ServerIP pointing to Install.
        jTextServerIP.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jButtonInstal));
        jTextServerIP.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextServerIPActionPerformed(evt);
            }
        });
        jTextServerIP.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextServerIPKeyPressed(evt);
            }
        });
        jTextServerIP.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextServerIPMouseClicked(evt);
            }
        });
        jPanel2.add(jTextServerIP);
        jTextServerIP.setBounds(590, 370, 230, 20);

        // The shared ButtonGroup keeps exactly one mode selected; Connected starts selected, which
        // matches formLoad hiding the file widgets.
        buttonGroup1.add(jRadioConnected);
        jRadioConnected.setFont(new java.awt.Font("Arial", 1, 14));
        jRadioConnected.setSelected(true);
        jRadioConnected.setText("Connected");
        jRadioConnected.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        // Only the Connected radio is made non-focusable; StandAlone keeps focus so it can take
        // part in the traversal chain.
        jRadioConnected.setFocusable(false);
        jRadioConnected.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioConnected.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextServerIP));
        jRadioConnected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioConnectedActionPerformed(evt);
            }
        });
        jPanel2.add(jRadioConnected);
        jRadioConnected.setBounds(720, 340, 120, 17);

        buttonGroup1.add(jRadioStandAlone);
        jRadioStandAlone.setFont(new java.awt.Font("Arial", 1, 14));
        jRadioStandAlone.setText("StandAlone");
        jRadioStandAlone.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jRadioStandAlone.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jRadioStandAlone.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextSetupFile));
        jRadioStandAlone.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioStandAloneActionPerformed(evt);
            }
        });
        jPanel2.add(jRadioStandAlone);
        jRadioStandAlone.setBounds(590, 340, 120, 17);

        jLabelMode.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelMode.setText("Mode");
        jPanel2.add(jLabelMode);
        jLabelMode.setBounds(450, 330, 90, 22);

        jLabelMerchantId.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelMerchantId.setText("MerchantId");
        jPanel2.add(jLabelMerchantId);
        jLabelMerchantId.setBounds(450, 280, 140, 20);

        jTextMerchantId.setFont(new java.awt.Font("Arial", 1, 20));
        jTextMerchantId.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jRadioStandAlone));
        jTextMerchantId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextMerchantIdActionPerformed(evt);
            }
        });
        jTextMerchantId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextMerchantIdKeyPressed(evt);
            }
        });
        jTextMerchantId.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextMerchantIdMouseClicked(evt);
            }
        });
        jPanel2.add(jTextMerchantId);
        jTextMerchantId.setBounds(590, 280, 230, 20);

        jTextRegisterId.setFont(new java.awt.Font("Arial", 1, 20));
        jTextRegisterId.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextMerchantId));
        jTextRegisterId.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextRegisterIdActionPerformed(evt);
            }
        });
        jTextRegisterId.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextRegisterIdKeyPressed(evt);
            }
        });
        jTextRegisterId.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextRegisterIdMouseClicked(evt);
            }
        });
        jPanel2.add(jTextRegisterId);
        jTextRegisterId.setBounds(590, 220, 230, 20);

        jLabelRegisterId.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelRegisterId.setText("RegisterId");
        jPanel2.add(jLabelRegisterId);
        jLabelRegisterId.setBounds(450, 220, 140, 22);

        jUserPassword.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jTextRegisterId));
        jUserPassword.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jUserPasswordKeyPressed(evt);
            }
        });
        jUserPassword.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jUserPasswordMouseClicked(evt);
            }
        });
        jPanel2.add(jUserPassword);
        jUserPassword.setBounds(590, 180, 230, 20);

        jLabelPassword.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelPassword.setText("Password");
        jPanel2.add(jLabelPassword);
        jLabelPassword.setBounds(450, 180, 140, 20);

        jLabelUserName.setFont(new java.awt.Font("Arial", 1, 18));
        jLabelUserName.setText("UserName");
        jPanel2.add(jLabelUserName);
        jLabelUserName.setBounds(450, 140, 140, 20);

        jTextUserName.setFont(new java.awt.Font("Arial", 1, 20));
        jTextUserName.setFocusTraversalPolicy(TransactionFactory.getInstance().getFocusTraversalPolicy(jUserPassword));
        jTextUserName.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextUserNameActionPerformed(evt);
            }
        });
        jTextUserName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextUserNameKeyPressed(evt);
            }
        });
        jTextUserName.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                jTextUserNameMouseClicked(evt);
            }
        });
        jPanel2.add(jTextUserName);
        jTextUserName.setBounds(590, 140, 230, 20);

        getContentPane().add(jPanel2);
        jPanel2.setBounds(0, 0, 1024, 768);
        // Called after every child has been added to jPanel2 and before pack().
        FunctionKeySetting.setActions(jPanel2, this,graphicsDevice);
        pack();
    }//GEN-END:initComponents

    /**
     * Resets the form to Connected mode with empty fields. Unlike the Connected radio handler, it
     * leaves ServerIP blank instead of restoring strJmsServerIp, so a Connected install then fails
     * the ServerIP check until an IP is typed.
     */
    private void jButtonClearActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonClearActionPerformed
        String strNull = "";
        jTextUserName.setText(strNull);
        jUserPassword.setText(strNull);
        jTextRegisterId.setText(strNull);
        jTextMerchantId.setText(strNull);
        jRadioConnected.setSelected(true);
        jLabelServerIp.setVisible(true);
        jTextServerIP.setVisible(true);
        jTextServerIP.setText(strNull);
        jLabelFile.setVisible(false);
        jTextSetupFile.setVisible(false);
        jButtonFileChooser.setVisible(false);
    }//GEN-LAST:event_jButtonClearActionPerformed

    /**
     * Shows the ServerIP widgets, hides the file widgets and restores the constructor's IP,
     * overwriting anything typed.
     */
    private void jRadioConnectedActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioConnectedActionPerformed
        jTextServerIP.setVisible(true);
        jLabelServerIp.setVisible(true);
        jLabelFile.setVisible(false);
        jTextSetupFile.setVisible(false);
        jButtonFileChooser.setVisible(false);
        jTextServerIP.setText(strJmsServerIp);
    }//GEN-LAST:event_jRadioConnectedActionPerformed

    /**
     * Shows the file widgets and hides ServerIP. The hidden field keeps its text, which run()
     * still saves as the JMS and CAS location.
     */
    private void jRadioStandAloneActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jRadioStandAloneActionPerformed
        jLabelFile.setVisible(true);
        jTextSetupFile.setVisible(true);
        jButtonFileChooser.setVisible(true);
        jTextServerIP.setVisible(false);
        jLabelServerIp.setVisible(false);
    }//GEN-LAST:event_jRadioStandAloneActionPerformed

    /**
     * Imports one setup file for both modes and ends the process on completion. fileName comes
     * without the extension, and ".encrypted" is appended. For example, Connected passes
     * "pos.zip", so with the default directory it reads "setup/pos.zip.encrypted", the same file
     * run() polls for. Both completion branches call System.exit, so control returns to run() only
     * when the import fails.
     */
    public void callImportExport(String fileName){
    	DatabaseHandler dbHandler = DatabaseHandler.getInstance();
    	Miscellaneous msc = Miscellaneous.getInstance();
    	// Database connection parameters come from the already-initialised DatabaseHandler and
    	// Miscellaneous singletons, not from the form fields.
    	String strDBLocation = msc.getServerAddress(); 
        String strDBName = dbHandler.getDBName();
        String strDBUserName = dbHandler.getDBUserName();
        String strDBPwd = dbHandler.getDBPassWord();
        Constants.logger.info("FrameInstallSetup  paramters "+strDBLocation+" strDBName "+strDBName+" strDBUserName "+strDBUserName);
        // StandAlone mode sets filePath through the chooser; Connected mode leaves it null, so it
        // points at the folder the server download lands in.
        if(filePath == null)
            filePath = "setup/";
        ImportExport importer = new ImportExport();
        boolean bImport = false; 
        // The progress bar must already be started by run(); this method advances it to 25, 30,
        // 98, 99 and 100 in that order.
        SetupProgressDisplay.updateBar(25, "Loading local POS settings..");
        importer.initParams(strDBLocation, strDBName, strDBUserName, strDBPwd, strMerchantId,null,false);
        fileName = fileName + ".encrypted";
        // Blocks in ImportExport until the file at the rebuilt path is available, then passes the
        // merchant and register ids typed in the form as setup data.
        ImportExport.waitForFileDownload(filePath + fileName);
        importer.setSetupData(jTextMerchantId.getText(), null, null,jTextRegisterId.getText(),null, null,null,ImportExport.SETUP);
        SetupProgressDisplay.updateBar(30, "Local POS settings loaded. Now extracting set up file..");
        bImport = importer.importFile(ImportExport.SAMPLE, filePath, fileName,false);

        Constants.logger.info("FrameInstallSetup IMPORT FILE STATUS:"+bImport);
        // On a failed import it shows the importer's message when there is one, closes the
        // progress bar and returns to run(), which waits for the next button press.
        if(!bImport){
            if(importer.getErrorMessage()!= null){
                JOptionPane.showMessageDialog(this,importer.getErrorMessage()+"\n"+ "Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
            }else
            	JOptionPane.showMessageDialog(this,"Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
        	SetupProgressDisplay.endInstance();
        }else{
            // A successful import still counts as invalid when the typed register id is not found
            // in the central Register table; that branch tells the user to drop the database and
            // exits.
            if(checkRegisterId()){
            	File lUpdateFile = null;
            	try {
            		SetupProgressDisplay.updateBar(98, "Checking for any UPDATE.BAT file");
					// Looks for update.bat relative to the working directory; its absence is
					// reported on the bar and is not an error.
					lUpdateFile = new File("update.bat");
					if (lUpdateFile.exists()) {
						System.out.print("UPDATE.BAT exists. Now executing it");
						Runtime lRunTime = Runtime.getRuntime();
						Process lProcess = lRunTime.exec("update.bat");
						// Both output streams are drained on their own threads, so the child
						// process cannot stall on a full pipe buffer while waitFor blocks here.
						StreamGobbler errorGobbler = new StreamGobbler(
								lProcess.getErrorStream(), "ERROR");
						// any output?
						StreamGobbler outputGobbler = new StreamGobbler(
								lProcess.getInputStream(), "OUTPUT");
						// kick them off
						errorGobbler.start();
						outputGobbler.start();
						lProcess.waitFor();
						SetupProgressDisplay.updateBar(99, "UPDATE.BAT file processed.");
					}else{
						SetupProgressDisplay.updateBar(99, "No UPDATE.BAT file found");
					}
				}catch(IOException exp){
					Constants.logger.error("UPDATE.BAT file  processing error"+ exp.getMessage());
				}catch(Exception exp){
					Constants.logger.error("UPDATE.BAT file  processing error"+ exp.getMessage());
				}finally{
					lUpdateFile = null;
				}
            	SetupProgressDisplay.updateBar(99, "Setting Default Payment gateway ");
            	 // Takes the first column of the last whitelist row whose first column is
            	 // non-null. For example, rows {"A"}, {null}, {"B"} leave paymentType "B". With no
            	 // rows, or all nulls, the gateway setting stays as it was.
            	 ArrayList lDataList = getDefaultPaymentSettings(); 
            	 String paymentType =  null;
            	 if(lDataList != null){
            		Iterator it =  lDataList.iterator();
            		 while(it.hasNext()){
            			 String[] data = (String [])(String[])it.next();
            			 if(data[0] != null){
            				 paymentType = data[0];
            			 }
            		 }
            	 }
            	 
            	 if(paymentType != null){
            		 setDefaultGateway(paymentType);
            	 }
            	SetupProgressDisplay.updateBar(100, "DONE");
               	JOptionPane.showMessageDialog(this,"Installed Successfully. Please restart the application.");
            	SetupProgressDisplay.endInstance();
    			// Runs after the progress bar is closed and just before the JVM exits, so it is
    			// the last step of a successful install.
    			Store storeObj = new Store();
    			storeObj.setMode();
                System.exit(0);
            }else{
                JOptionPane.showMessageDialog(this,"Data has been imported with an invalid RegisterID. Please drop database and reinstall.");
            	SetupProgressDisplay.endInstance();
                System.exit(0);
            }
        }
    }
    
    /**
     * Reads the network column of every whitelist row through a bulk fetch. It returns an empty
     * list when the fetch reports failure; otherwise it returns whatever list the collector holds,
     * which the caller still checks for null.
     */
    private ArrayList getDefaultPaymentSettings()
    {
    	ArrayList lDataList = new ArrayList();
    	BulkDBOperations bulk = new BulkDBOperations();
        BulkDBOperationsTableHandler bulkTbHandler = new BulkDBOperationsTableHandler();
        bulkTbHandler.setCollector(bulk);
        String query = null;
    	query = "SELECT w.network FROM whitelist w";
                
        if (query != null && query.trim().length() > 0) {
            bulk.setBulkFetch(query);
            if (bulkTbHandler.fetch(true)) {
                lDataList = bulk.getList();
            }
        }
        return lDataList;
     }
    
    /**
     * Always updates payment.gateway in the in-memory properties, but writes to disk only when
     * system/system.properties already exists. When it writes, it rewrites that file with the
     * whole posConnectionDetails set, not just this key.
     */
    public void setDefaultGateway(String gateway)
    {
     Constants.posConnectionDetails.setProperty("payment.gateway", gateway);
     java.io.FileOutputStream fos = null;
     try{
         File customFilePath = new java.io.File("system/system.properties");
         if(customFilePath.exists()){
              fos = new java.io.FileOutputStream(customFilePath);
              Constants.posConnectionDetails.store(fos, "");
         }
     }catch(java.io.FileNotFoundException ex){Constants.logger.error("file cannot be saved", ex);
     }catch(java.io.IOException ex){Constants.logger.error("file cannot be saved", ex);
     }finally{
            try{if(fos != null){fos.close();}}catch(IOException ioe){Constants.logger.error(ioe.getMessage(), ioe);}
     }
    }
    
    /**
     * Resolves the POS id for strRegisterId in the central database and adds a register log entry
     * for it, so strRegisterId must be set first.
     */
    public void updateRegisterLog(){
        RegisterTableHandler rth = new RegisterTableHandler(TableHandler.JNDI_CENTRAL);
        String posId = rth.posID(strRegisterId);
        RegisterLogTableHandler rlth = new RegisterLogTableHandler(TableHandler.JNDI_CENTRAL);
        rlth.add(posId);
    }

    /**
     * Checks strRegisterId against the central Register table; the result of isRegisterID is the
     * only value returned.
     */
    public boolean checkRegisterId(){
        boolean _result = false;
        RegisterTableHandler rt = new RegisterTableHandler(TableHandler.JNDI_CENTRAL);
        _result = rt.isRegisterID(strRegisterId);
        rt.posID(strRegisterId);
        return _result;
    }

    /**
     * Opens the chooser in the tmp directory under the root. On cancel, selectedFile is null and
     * the field is cleared, but filePath keeps any directory chosen earlier. Otherwise the
     * directory goes to filePath and the extension-stripped name to the field, which run() then
     * hands to callImportExport.
     */
    private void jButtonFileChooserActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonFileChooserActionPerformed
        String filename= File.separator+"tmp";
        JFileChooser fileChooser = new JFileChooser(filename);
        fileChooser.showOpenDialog(this);
        try{           
            File selectedFile = fileChooser.getSelectedFile();
            String fileName = null;
            Constants.logger.info(" selected file  " + selectedFile);
            if(selectedFile != null){
                filePath = Miscellaneous.getInstance().getPath(selectedFile);            
                fileName = Miscellaneous.getInstance().removeExtension(selectedFile);
                Constants.logger.info(" File name from config ::  " + fileName);
            }
            if(fileName == null || fileName.trim().length() == 0){
                jTextSetupFile.setText("");
            }else{
                jTextSetupFile.setText(fileName);
            }
        }catch(Exception e){
            Constants.logger.info("Exception in InstallSetup "+e);
        }
    }//GEN-LAST:event_jButtonFileChooserActionPerformed

    private void jTextSetupFileMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextSetupFileMouseClicked
    }//GEN-LAST:event_jTextSetupFileMouseClicked

     /**
      * Points the shared number pad at the given field and shows it over the frame's top-left
      * corner.
      */
     public void setNumberPad(JTextField jTextField) {
        jFrameNumberPad._setData(jTextField);
        jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
        jFrameNumberPad.setVisible(true);
    }

    /**
     * JPasswordField extends JTextField, so overload choice is by static type: the password field
     * reaches the JPasswordField version below, and the plain text fields reach this one.
     */
    public void setData(JTextField jTextField) {
        jFrameKeyboard._setData(jTextField);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    public void setData(JPasswordField jTextField) {
        jFrameKeyboard._setData(jTextField);
        jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    private void jTextSetupFileKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextSetupFileKeyPressed
    }//GEN-LAST:event_jTextSetupFileKeyPressed

    private void jTextSetupFileFocusGained(FocusEvent evt) {//GEN-FIRST:event_jTextSetupFileFocusGained
    }//GEN-LAST:event_jTextSetupFileFocusGained

    private void jTextSetupFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextSetupFileActionPerformed
    }//GEN-LAST:event_jTextSetupFileActionPerformed

    /**
     * Merchant and register ids are entered on the number pad; ServerIP, user name and password
     * use the full keyboard.
     */
    private void jTextMerchantIdMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextMerchantIdMouseClicked
        setNumberPad(jTextMerchantId);
    }//GEN-LAST:event_jTextMerchantIdMouseClicked

    private void jTextMerchantIdKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextMerchantIdKeyPressed
    }//GEN-LAST:event_jTextMerchantIdKeyPressed

    private void jTextMerchantIdActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextMerchantIdActionPerformed
    }//GEN-LAST:event_jTextMerchantIdActionPerformed

    private void jTextRegisterIdMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextRegisterIdMouseClicked
        setNumberPad(jTextRegisterId);
    }//GEN-LAST:event_jTextRegisterIdMouseClicked

    private void jTextRegisterIdKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextRegisterIdKeyPressed
    }//GEN-LAST:event_jTextRegisterIdKeyPressed

    private void jTextRegisterIdActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextRegisterIdActionPerformed
    }//GEN-LAST:event_jTextRegisterIdActionPerformed

    private void jTextServerIPMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextServerIPMouseClicked
        setData(jTextServerIP);
    }//GEN-LAST:event_jTextServerIPMouseClicked

    private void jTextServerIPKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextServerIPKeyPressed
    }//GEN-LAST:event_jTextServerIPKeyPressed

    private void jTextServerIPActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextServerIPActionPerformed
    }//GEN-LAST:event_jTextServerIPActionPerformed

    private void jTextUserNameMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jTextUserNameMouseClicked
        setData(jTextUserName);
    }//GEN-LAST:event_jTextUserNameMouseClicked

    private void jTextUserNameKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jTextUserNameKeyPressed
    }//GEN-LAST:event_jTextUserNameKeyPressed

    private void jTextUserNameActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jTextUserNameActionPerformed
    }//GEN-LAST:event_jTextUserNameActionPerformed

    private void jUserPasswordMouseClicked(MouseEvent evt) {//GEN-FIRST:event_jUserPasswordMouseClicked
        setData(jUserPassword);
    }//GEN-LAST:event_jUserPasswordMouseClicked

    private void jUserPasswordKeyPressed(KeyEvent evt) {//GEN-FIRST:event_jUserPasswordKeyPressed
    }//GEN-LAST:event_jUserPasswordKeyPressed

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonFileChooser;
    private javax.swing.JButton jButtonInstal;
    private javax.swing.JButton jButtonReInstallSetup;
    private javax.swing.JLabel jLabelFile;
    private javax.swing.JLabel jLabelMerchantId;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JLabel jLabelPassword;
    private javax.swing.JLabel jLabelRegisterId;
    private javax.swing.JLabel jLabelServerIp;
    private javax.swing.JLabel jLabelUserName;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JRadioButton jRadioConnected;
    private javax.swing.JRadioButton jRadioStandAlone;
    private javax.swing.JTextField jTextMerchantId;
    private javax.swing.JTextField jTextRegisterId;
    private javax.swing.JTextField jTextServerIP;
    private javax.swing.JTextField jTextSetupFile;
    private javax.swing.JTextField jTextUserName;
    private javax.swing.JPasswordField jUserPassword;
    // End of variables declaration//GEN-END:variables

    public String getStrInstallName() {
        return strInstallName;
    }

    public void setStrInstallName(String strInstallName) {
        this.strInstallName = strInstallName;
    }

    public String getStrInstallPassword() {
        return strInstallPassword;
    }

    public void setStrInstallPassword(String strInstallPassword) {
        this.strInstallPassword = strInstallPassword;
    }

    public String getStrJmsServerIp() {
        return strJmsServerIp;
    }

    public void setStrJmsServerIp(String strJmsServerIp) {
        this.strJmsServerIp = strJmsServerIp;
    }

    /**
     * Records the request and wakes the run() thread. The lock is needed because wait and
     * notifyAll must be called while holding the monitor of this frame.
     */
    private void jButtonInstalActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButtonInstalActionPerformed
        synchronized(this)
        {
            requestFor = "install";
            notifyAll();
        }
    }//GEN-LAST:event_jButtonInstalActionPerformed

   private void jButtonReInstallSetupActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReInstallSetupActionPerformed
        synchronized(this)
        {
            requestFor = "reInstall";
            notifyAll();
        }
    }//GEN-LAST:event_jButtonReInstallSetupActionPerformed
    
    /**
     * Wakes run() without changing requestFor, so that round sends the last recorded request, or
     * null if no button was pressed yet.
     */
    public void actionPerformed(ActionEvent ae) {
        synchronized(this)
        {
            notifyAll();
        }
    }

    /**
     * Worker loop that handles one install attempt per notification; it must run off the Swing
     * event thread, since it blocks and sleeps while waiting for the server. An interrupt is only
     * logged, and validation then runs as if a button had been pressed. Each validation failure
     * returns from run(), which leaves the while loop.
     */
    public void run() {
        while(true)
        {
            try
            {
                synchronized(this)
                {
                    wait();
                }
            }
            catch(InterruptedException e)
            {
                Constants.logger.error(e.getMessage(), e);
            }
            String fileName = null;
            String strUserName = null;
            String strUserPassword = null;
            try {
            	strUserName = jTextUserName.getText();
                if (strUserName == null || strUserName.trim().length() == 0) {
                    JOptionPane.showMessageDialog(this, "Invalid User Name", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                    jTextUserName.setFocusable(true);
                    return;
                }

                strUserPassword = new String(jUserPassword.getPassword());
                // The password must have at least 6 characters after trimming; "abc12" fails.
                if (strUserPassword == null || strUserPassword.trim().length() < 6) {
                    JOptionPane.showMessageDialog(this, "Invalid Password", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                strRegisterId = jTextRegisterId.getText();
                if (strRegisterId == null || strRegisterId.trim().length() == 0) {
                    JOptionPane.showMessageDialog(this, "Invalid RegisterID", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                strMerchantId = jTextMerchantId.getText();
                if (strMerchantId == null || strMerchantId.trim().length() == 0) {
                    JOptionPane.showMessageDialog(this, "Invalid MerchantID", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Saves connection settings before the mode is checked, so they are written even
                // when a later StandAlone check or the server exchange fails.
                try{
                    // store server connection settings
                    Properties prop = Constants.posConnectionDetails;
                    FileOutputStream fos = null;
                    ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.serverDbUserNameKey, jTextUserName.getText().trim());
                    ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.serverDbUserPassKey, new String(jUserPassword.getPassword()).trim());
                    ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.serverDbNameKey, jTextMerchantId.getText().trim());
                    String StrinstallationFlag = Constants.posConnectionDetails.getProperty(FrameInstallSetup.installationFlag);
                    // On the first install, where the flag reads "false", the flag becomes "true"
                    // and is stored with the other properties below.
                    if(StrinstallationFlag.equalsIgnoreCase("false"))
                    {
                       StrinstallationFlag = "true";
                       ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.strInstallNameKey);
                       ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.dbUserPassKey);
                       ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.dbUserNameKey);
                       ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.strInstallPasswordKey);
                       ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.strCasBinaryDataURI);
                    }
                    // Both the JMS server IP and the CAS location take the ServerIP field text,
                    // even in StandAlone mode where that field is hidden.
                    ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.strJmsIp, jTextServerIP.getText().trim());
                    ConfigurationFactory.getInstance().setSystemProperty(FrameInstallSetup.strCasLocation, jTextServerIP.getText().trim());

                    String serverdblocation = Constants.posConnectionDetails.getProperty(FrameInstallSetup.serverDbLocationKey);
                    prop.setProperty(FrameInstallSetup.serverDbLocationKey, serverdblocation);
                    // Within prop, server.db.name is saved with a prefix. Merchant id 42 becomes
                    // "Merchant42", while the setSystemProperty call above received the bare "42".
                    prop.setProperty(FrameInstallSetup.serverDbNameKey,"Merchant"+jTextMerchantId.getText().trim());
                    prop.setProperty(FrameInstallSetup.installationFlag,StrinstallationFlag);
                    // prop is the same object as Constants.posConnectionDetails, so the whole
                    // property set is written to strConfigFilePath.
                    fos = new FileOutputStream(strConfigFilePath);
                    prop.store(fos, null);
                    fos.close();
                }catch(FileNotFoundException exp){
                    Constants.logger.error(exp.getMessage(), exp);
                }catch(IOException exp){
                    Constants.logger.error(exp.getMessage(), exp);
                }

                String strMode = null;
                
                if (jRadioStandAlone.isSelected()) {
                    // The mode is set before the credential and file checks, so it stays
                    // STANDALONE even when one of them fails.
                    UserManagement.getInstance().setMode("STANDALONE");
                    if (!strUserName.equals(getStrInstallName())) {
                        JOptionPane.showMessageDialog(this, "User Name Mismatch ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    if (!strUserPassword.equals(getStrInstallPassword())) {
                        JOptionPane.showMessageDialog(this, "Password Mismatch", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    fileName = jTextSetupFile.getText();
                    if (fileName == null || fileName.trim().length() == 0) {
                        JOptionPane.showMessageDialog(this, "No File To Import Data ", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // Progress is started here and advanced inside callImportExport; the
                    // endInstance after it runs only when the import fails, because success exits
                    // the JVM.
                    SetupProgressDisplay.startInstance(getBounds().x,getBounds().y,Constants.PROGRESS_BAR_STANDALONE_SETUP);
                    callImportExport(fileName);
    	        	SetupProgressDisplay.endInstance();

                } 
                else 
                {
                    Constants.logger.info("FrameInstall set mode  : ONLINE");
                    UserManagement.getInstance().setMode("ONLINE");
                    Constants.logger.info("FrameInstall get mode  : " + UserManagement.getInstance().getMode());
                    String strServerIp = jTextServerIP.getText();
                    if (strServerIp == null || strServerIp.trim().length() == 0) {
                        JOptionPane.showMessageDialog(this, "Invalid ServerIP", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    Constants.logger.info("FrameInstall registerid   " + strRegisterId + " merchantid  " + strMerchantId);
                    // The setup request is a positional list: user name, password, merchant id,
                    // register id, requestFor and "P". Keep this element order when changing it.
                    ArrayList aList = new ArrayList();
                    aList.add(strUserName);
                    aList.add(strUserPassword);
                    aList.add(strMerchantId);
                    aList.add(strRegisterId);
                    aList.add(requestFor);
                    aList.add("P");
                    String setupFileName = "pos.zip";
                    String setupFoldername = "setup/";
                    String posFileName = setupFoldername+setupFileName;
                    String completeposFileName = setupFoldername+setupFileName+".encrypted";
                    Constants.logger.info("FrameInstall posFileName  "+posFileName);
                    // Removes any earlier encrypted download, so the poll below cannot succeed on
                    // a stale file.
                    File f1 = new File(completeposFileName);
                    if (f1.exists()){
                        f1.delete();
                    }
                    
                    Constants.logger.info("FrameInstall comInst  ");
                    Communicator comInst = Communicator.getInstance();
                    Constants.logger.info("FrameInstall comInst.init  "+strServerIp);
                    // The receiver is set up with this merchant and register pair before the
                    // register id is sent to the server.
                    comInst.init(strServerIp, true);
                    Constants.logger.info("FrameInstall comInst.initSender  ");
                    comInst.initSender();
                    Constants.logger.info("FrameInstall comInst.initREcvr  "+strMerchantId+"-"+strRegisterId);
                    comInst.initReceiver(strMerchantId,strRegisterId);
                    comInst.sendMessages(strRegisterId);
                    
                    // The progress window is started only if the connection objects are not ready
                    // yet, but the updateBar calls below run in both cases.
                    if(Communicator._ctx == null || Communicator._cfQueue == null)
                    	SetupProgressDisplay.startInstance(getBounds().x,getBounds().y,Constants.PROGRESS_BAR_CONNECTED);
                    
                    boolean flag = false;
                    // 10 * 60 * 1000 = 600000 ms, so the loop waits up to ten minutes, checking
                    // once a second, and exits the application if Communicator never publishes its
                    // context and queue factory.
                    long TIMEOUT = 10 * 60 * 1000L;
                    long startTime = System.currentTimeMillis();
                    while(Communicator._ctx == null || Communicator._cfQueue == null)
                    {
                        if((System.currentTimeMillis() - startTime) > TIMEOUT)
                        {
                            Constants.logger.info("TIMEOUT CONDITION");
                            JOptionPane.showMessageDialog(this,"Unable to connect to the server ");
                            System.exit(0);
                        }
                        Thread.currentThread();
						Thread.sleep(1000L);
                    }
                    SetupProgressDisplay.updateBar(5, "Connected with server");
                    // Sends the setup request only after the connection objects exist, then
                    // restarts the ten-minute clock for the reply.
                    comInst.sendMessage("main", strRegisterId, "ptp", "setup", "arraylist", 5, 0, aList);
                    SetupProgressDisplay.updateBar(6, "JMS set up message send to server");
                    Constants.logger.info("FrameInstall comInst sendMessage ");
                    flag = false;
                    startTime = System.currentTimeMillis();
                    SetupProgressDisplay.updateBar(10, "Trying to get set up file from server");
                    // wait until the setup file arrives or the server reports a status
                    do{
                        if (f1.exists() || (Communicator.serverSetUpStatus != null && Communicator.serverSetUpStatus.trim().length() > 0)) {
                                flag = true;break;
                        }
                    }
                    while ((System.currentTimeMillis() - startTime) <= TIMEOUT);
                    if (flag) 
                    {
                        // A non-empty server status takes precedence over a file that arrived at
                        // the same time: the status is shown and nothing is imported.
                        if(Communicator.serverSetUpStatus != null && Communicator.serverSetUpStatus.trim().length() > 0)
                        {
                            JOptionPane.showMessageDialog(this,Communicator.serverSetUpStatus);
                            SetupProgressDisplay.endInstance();
                        }
                        else
                        {
                            SetupProgressDisplay.updateBar(20, "Set up file has been recieved from server");
                            callImportExport(setupFileName); 
                        }
                    } else {
                            // On timeout, the communicator's own status message is shown when
                            // there is one; otherwise a generic timeout message.
                            if(Communicator.strCommStatus != null && Communicator.strCommStatus.length()>0 )
                                   JOptionPane.showMessageDialog(this,Communicator.strCommStatus);
                            else
                                   JOptionPane.showMessageDialog(this,"Timeout. Please Reinstall the application.");
                            SetupProgressDisplay.endInstance();
                   }
                }
            }
            catch (Exception ex) {
                    Constants.logger.info(" Exception caught " + ex);
            }
            // Closes the progress window after every round that returns here.
            SetupProgressDisplay.endInstance();
        }
    }
    /**
     * Reads one process stream to its end on its own thread; run() stops at end of stream or at
     * the first IOException.
     */
    class StreamGobbler extends Thread {
		InputStream is;
		String type;

		StreamGobbler(InputStream is, String type) {
			this.is = is;
			this.type = type;
		}

		@Override
		public void run() {
			try {
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				// Every line is logged at error level with the stream's type label, including
				// normal output read from the process's stdout.
				while ((line = br.readLine()) != null) {
					Constants.logger.error("Error Type " + type
							+ "  Error in Run time Exceution for UPDATE.BAT");
					Constants.logger.error(line);
				}
			} catch (IOException ioExcp) {
				Constants.logger.info("IO Exception in utility" + ioExcp);
			}
		}

	}
}
