/*
 * Builds a full-screen restore window that lists backup-log entries and starts a restore of the
 * entry the user selects. Each constructor calls initComponents, which binds jListModel to jList1
 * on an absolutely positioned panel. The constructors that load data fill that model from
 * BackupLogTableHandler. The restore button passes the parent frame, this frame, and the selected
 * row's text and index to ImportExport.method1 on a new thread, and the back button returns to the
 * parent. Both buttons first check the user session and send the user to re-login if it has timed
 * out; two helper methods split a file into its directory and its name without extension.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.ftp.FTPConnect;
import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.BackupLogTableHandler;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jdesktop.layout.GroupLayout;

public class JFrameRestore extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922757L;
	/**
	 * Frame to show again when this one closes; only the two-argument constructor sets it, and the
	 * restore handler also passes it to ImportExport.
	 */
	JFrameParent parent = null;
	private JFrameKeyboard jFrameKeyboard = null;
	private String filePath = null;
	private String fileName = "";
	private String FTPIPAddress = "";
	private String FTPUserName = "";
	private String FTPPwd = "" ;
	/**
	 * Backing model of jList1; each row is one display string built by a constructor, not a
	 * structured record.
	 */
	private DefaultListModel jListModel = new DefaultListModel();
	String s = null;
	private FTPConnect ftpObject = null;
	/**
	 * Created in a constructor and used only there to read backup rows.
	 */
	BackupLogTableHandler bkupLogTbh = null;


	/**
	 * Lists rows from fetchFilesfromBackupLog without setting the window size or the background.
	 * Each record adds two model entries, so record k sits at list index 2k and every separator
	 * line is selectable too.
	 */
	public JFrameRestore() {
		initComponents();
		try {
			bkupLogTbh = new BackupLogTableHandler();
			// Each element is cast to String[] and its first five cells are shown, so every row
			// must have at least five entries.
			ArrayList bkupList = new ArrayList();
			bkupList = bkupLogTbh.fetchFilesfromBackupLog();
			if(bkupList.isEmpty()){
				// An empty result shows only this message; the list stays blank and the frame is
				// still built.
				JOptionPane.showMessageDialog(this,"The transactions table is empty.");
			}else{
				int size = 0;
				size = bkupList.size();
				String temparr[] = null;
				for(int i=0; i<size; i++){
					temparr = (String[]) bkupList.get(i);
					jListModel.addElement(temparr[0]+"     "+temparr[1]+"     "+temparr[2]+"     "+temparr[3]+"     "+temparr[4]);
					jListModel.addElement("----------------------------------------------------------------------");
				}
			}
			
		} catch (Exception excp)
		{
			Constants.logger.debug("JFrameShowTransaction :From constructor(1) Table Empty. " + excp);
		}
	}
	
	/**
	 * Builds an empty list (no backup data is loaded) sized to the UI settings, then made
	 * full-screen on the given device with the message-box background.
	 */
	public JFrameRestore(GraphicsDevice graphicsDevice) {
		formFrame();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
	}
	
	/**
	 * Main entry from a parent screen: loads rows from getBackupValues, formats them as
	 * fixed-spaced text columns, then goes full-screen.
	 */
	public  JFrameRestore(JFrameParent parentObj, GraphicsDevice graphicsDevice){
		// Replaced before initComponents so the list binds to this new model, which is the one
		// filled below.
		jListModel = new DefaultListModel();
		initComponents();
		parent = parentObj;;
		try {
			bkupLogTbh = new BackupLogTableHandler();
			ArrayList bkupList = new ArrayList();
			bkupList =  bkupLogTbh.getBackupValues();
			if(bkupList.isEmpty()){
				JOptionPane.showMessageDialog(this,"The transactions table is empty.");
			}else{
				int size = 0;
				size = bkupList.size();
				String temparr[] = null;
				// The header and blank line take list indices 0 and 1, so the first backup row has
				// selected index 2 when passed to ImportExport.
				jListModel.addElement(" Path                      FileName                                   IPAddress                   UserName                Password                Location    ");
				jListModel.addElement(" ");	
				for(int i=0; i<size; i++){
					temparr = (String[]) bkupList.get(i);
					// Cell 5 holds a location code: 0 Local, 1 Ftp, 2 Sftp, 3 dropbox; any other
					// value is shown unchanged. The cell is overwritten in the fetched array
					// itself.
					if (temparr[5].equals("0")){
						temparr[5] = "Local";
					} else if (temparr[5].equals("1")) {
						temparr[5] = "Ftp";
					} else if (temparr[5].equals("2")){
						temparr[5] = "Sftp";
					} else if (temparr[5].equals("3")) {
						temparr[5] = "dropbox";
					}
					jListModel.addElement(temparr[0]+"             "+temparr[1]+"             "+temparr[2]+"             "+temparr[3]+"             "+temparr[4]+"             "+temparr[5]);
				}
			}
			// Inside the same try, so an exception while loading also skips going full-screen and
			// setting the background.
			setWindowFull(graphicsDevice);
			setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/openbank_messagebox_back.jpg")));			
		} catch (Exception excp)
		{
			Constants.logger.debug("JFrameShowTransaction :From constructor(1) Table Empty. " + excp);
		}
	}
	
	/**
	 * Builds the components and applies the fixed frame size and position from UISettings, then
	 * creates the on-screen keyboard bound to this frame.
	 */
	public void formFrame() {
		initComponents();
		this.setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		this.setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
		jFrameKeyboard = new JFrameKeyboard(this);
	}



	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		// <editor-fold defaultstate="collapsed" desc="Generated Code">

		jDialog1 = new javax.swing.JDialog();
		jFileChooser1 = new javax.swing.JFileChooser();
		jPanel2 = new javax.swing.JPanel();
		jButtonRestore = new javax.swing.JButton();
		jButtonClose = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		jScrollPane1 = new javax.swing.JScrollPane();
		jList1 = new javax.swing.JList();
		jLabelMode = new javax.swing.JLabel();
		jButtonSupport = new javax.swing.JButton();
		jDialog1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		jDialog1.setTitle("[POS] Select setup file");
		jDialog1.setAlwaysOnTop(true);
		jDialog1.setResizable(false);
		jDialog1.getAccessibleContext().setAccessibleParent(jPanel2);

		org.jdesktop.layout.GroupLayout jDialog1Layout = new org.jdesktop.layout.GroupLayout(jDialog1.getContentPane());
		jDialog1.getContentPane().setLayout(jDialog1Layout);
		jDialog1Layout.setHorizontalGroup(
				jDialog1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jDialog1Layout.createSequentialGroup()
						.addContainerGap()
						.add(jFileChooser1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		jDialog1Layout.setVerticalGroup(
				jDialog1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jDialog1Layout.createSequentialGroup()
						.addContainerGap()
						.add(jFileChooser1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		// The frame and panel use null layouts, so every child needs the explicit setBounds calls
		// below.
		getContentPane().setLayout(null);
		// The window close button does nothing; leaving this screen goes through the back button
		// handler.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Restore");
		setResizable(false);
		jPanel2.setLayout(null);
		
		// The training-mode label is added only when APP_MODE equals "training", ignoring case; a
		// null mode skips it.
		if (InstallSetup.APP_MODE!=null &&  InstallSetup.APP_MODE.equalsIgnoreCase("training")) 
		{
			jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel2.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}
		

		jPanel2.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		ImageIcon restoreButtIcon = new ImageIcon("res/images/restore_but.jpg");
		jButtonRestore.setIcon(restoreButtIcon); // NOI18N
		jButtonRestore.setFont(new java.awt.Font("Arial", 1, 17));
		jButtonRestore.setBorderPainted(false);
		jButtonRestore.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRestoreActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonRestore);
		jButtonRestore.setBounds(507, 687, 105, 57);

		ImageIcon closeButtIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonClose.setIcon(closeButtIcon); // NOI18N
		jButtonClose.setFont(new java.awt.Font("Arial", 1, 17));
		jButtonClose.setBorderPainted(false);
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCloseActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonClose);
		jButtonClose.setBounds(887, 537, 97, 94);
		
		
		ImageIcon supportIcon = null;
		// The icon only reflects whether live support is available at build time; the support
		// handler checks again on every click.
		if(Miscellaneous.isLiveSupportAvailable()) {
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		}else{
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		}
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jButtonSupport.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		//Adding the logo
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if(logoIcon != null) {
			jButtonLogo.setIcon(logoIcon); 
		}
		jButtonLogo.setBorderPainted(false);
		jPanel2.add(jButtonLogo);
		jButtonLogo.setBounds(93, 83, 110, 110);

		jList1.setFont(new java.awt.Font("Courier New", 0, 11));
		jList1.setModel(jListModel);
		jList1.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(jList1);

		jPanel2.add(jScrollPane1);
		jScrollPane1.setBounds(200, 250, 640, 290);

		getContentPane().add(jPanel2);
		jPanel2.setBounds(20, 70, 1024, 768);
		// Registers function-key actions on the panel using the graphicsDevice field as it stands
		// when initComponents runs, which is before a constructor calls setWindowFull.
		FunctionKeySetting.setActions(jPanel2, this, graphicsDevice);

		pack();
		// </editor-fold>
	}//GEN-END:initComponents
	/**
	 * Field initializers run before the constructor body, so this is set before any listener can
	 * fire. It gives the anonymous Runnable in the restore handler a reference to this frame.
	 */
	JFrameRestore currentObject = this;

	private JButton jButtonSupport;
	private JButton jButtonClose;
	private JButton jButtonLogo;
	private JButton jButtonRestore;
	private JDialog jDialog1;
	private JFileChooser jFileChooser1;
	private JList jList1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1; 
	private JLabel jLabelMode;
	
	/**
	 * Runs the restore on a new thread so the event thread returns at once. With nothing selected,
	 * JList yields a null value and index -1, and these are passed on unchanged.
	 */
	private void jButtonRestoreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRestoreActionPerformed
		if(!UserManagement.getInstance().sessionTimedout()){
			Thread th = new Thread(new Runnable() {
				public void run() {
					ImportExport importexport = new ImportExport();
					importexport.method1(parent,currentObject,jList1.getSelectedValue(),jList1.getSelectedIndex());
				}
			});
			th.start();
		}else{
			// On a timed-out session no restore starts; this frame is closed after the re-login
			// screen opens.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}	

	/**
	 * Clears the parent's submitFlag, shows the parent full-screen again and disposes this frame;
	 * a timed-out session goes to re-login instead.
	 */
	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
			((JFrameParent)parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		}else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Returns the directory part of the absolute path, with its trailing separator, by cutting at
	 * the last occurrence of the file name. Example: for /data/backup/pos.zip the name pos.zip is
	 * found at index 13, giving /data/backup/.
	 */
	public String getPath(File selectedFile) {
		String orginalName = "";
		int i = 0;
		String path = "";
		path = selectedFile.getAbsolutePath();
		orginalName = selectedFile.getName();
		i = path.lastIndexOf(orginalName);
		Constants.logger.debug(" From config : File orginalName  " + orginalName + " found at in string " + i);
		path = path.substring(0, i);
		Constants.logger.debug(" From config : File path bfore raplace  " + path);
		return path;
	}

	/**
	 * Strips the text after the last dot only when that dot is neither the first nor the last
	 * character. Examples: pos.zip gives pos (dot at 3), .bashrc stays whole (dot at 0), and pos.
	 * stays whole because 3 is not below length minus one.
	 */
	public String removeExtension(File f) {
		int i = 0;
		String nameOnly = null;
		String orginalName = f.getName();
		i = orginalName.lastIndexOf('.');
		try {
			if (i > 0 && i < orginalName.length() - 1) {
				nameOnly = orginalName.substring(0, i);
				Constants.logger.debug(" From config : remove ext ::  " + nameOnly + " last index found at  " + i + " original file name " + orginalName);
			} else {
				Constants.logger.debug(" From config : File without ext ::  ");
				nameOnly = orginalName;
			}
		} catch (Exception e) {
			Constants.logger.debug("Exception :: config :   " +e );
			e.printStackTrace();
		}
		return nameOnly;
	}
	/**
	 * Does nothing when live support is unavailable. Otherwise this frame stops being always on
	 * top, and a SupportTypeSelection is created and set to not visible.
	 */
	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if(Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);	
		}
	}
}
