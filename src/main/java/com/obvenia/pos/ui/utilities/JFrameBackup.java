/*
 * Shows a fixed-layout backup screen with a Backup button and a Back button over a background
 * image. Both buttons first check the user session; if it has timed out, they open the re-login
 * screen and dispose this frame. Backup runs the backup with a progress bar on a new thread,
 * placed at the parent frame's top-left corner. Back clears the parent's submit flag, shows the
 * parent full screen again and disposes this frame. The parent is set only by the two-argument
 * constructor, and both button handlers read it.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.ftp.FTPConnect;
import com.obvenia.pos.configuration.Backup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import org.jdesktop.layout.GroupLayout;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class shows the screen from which a data backup is started.
 */
public class JFrameBackup extends JFrameParent {
	private static final long	serialVersionUID	= 7403716010372922755L;
	/**
	 * Frame shown again by Back, whose position also places the backup progress display; it stays
	 * null when the one-argument constructor is used.
	 */
	JFrameParent				parent				= null;
	Store						stObject			= null;
	private FTPConnect			ftpObject			= null;
	User						_user				= null;

	/** logger for this class */
	public static final Logger	_logger				= LoggerFactory.getLogger(JFrameBackup.class);

	/**
	 * This constructor is having single argument parameter which is used to build the screen and to set the Window full.
	 * 
	 * @param graphicsDevice
	 *            : object of type GraphicsDevice used to get graphics related information.
	 */
	public JFrameBackup(GraphicsDevice graphicsDevice) {
		// formFrame must run first because it creates jPanel2, which the background wrapping below
		// needs.
		formFrame();
		setWindowFull(graphicsDevice);
		// The wrapped panel replaces the content pane that initComponents added jPanel2 to, so the
		// background image sits behind the panel's components.
		setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
	}

	/**
	 * Constructor with two parameter which stores the parent frame. Also reuses methods formFrame and setWindowFull;
	 * 
	 * @param parentObj
	 *            it is of type JFrameParent used by invoking class for its own purpose
	 * @param graphicsDevice
	 *            it is of type GraphicsDevice used by invoking class for its own purpose.
	 */
	public JFrameBackup(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		// The parent is stored before formFrame runs.
		super();
		parent = parentObj;
		formFrame();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel2, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
	}

	/**
	 * Method used to build the components and set the size and location of the screen.
	 */
	public void formFrame() {
		initComponents();
		// Runs after the pack() call at the end of initComponents, so the packed size is replaced
		// by the fixed frame size and position.
		setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
		setLocation(UISettings.FRAME_X_POSITION, UISettings.FRAME_Y_POSITION);
	}

	private void initComponents() {
		jDialog1 = new javax.swing.JDialog();
		jFileChooser1 = new javax.swing.JFileChooser();
		jPanel2 = new javax.swing.JPanel();
		jLabelBackup = new javax.swing.JLabel();
		jButtonBackup = new javax.swing.JButton();
		jButtonClose = new javax.swing.JButton();
		jLabel1 = new javax.swing.JLabel();
		jButtonLogo = new JButton();
		jDialog1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		jDialog1.setTitle("[POS] Select setup file");
		jDialog1.setAlwaysOnTop(true);
		jDialog1.setResizable(false);

		GroupLayout jDialog1Layout = new GroupLayout(jDialog1.getContentPane());
		jDialog1.getContentPane().setLayout(jDialog1Layout);
		jDialog1Layout.setHorizontalGroup(jDialog1Layout.createParallelGroup(GroupLayout.LEADING).add(
				jDialog1Layout.createSequentialGroup().addContainerGap().add(jFileChooser1, GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));
		jDialog1Layout.setVerticalGroup(jDialog1Layout.createParallelGroup(GroupLayout.LEADING).add(
				jDialog1Layout.createSequentialGroup().addContainerGap().add(jFileChooser1, GroupLayout.PREFERRED_SIZE, -1,
						GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));
		jDialog1.getAccessibleContext().setAccessibleParent(jPanel2);

		// The window's close control does nothing, so the user leaves only through Back, which
		// applies the session check.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Backup");
		setResizable(false);
		// Null layouts mean every component is placed only by the absolute setBounds calls below,
		// given as x, y, width and height within the 1024 by 768 panel.
		getContentPane().setLayout(null);

		jPanel2.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		jPanel2.setLayout(null);

		jLabelBackup.setFont(new java.awt.Font("Arial", 0, 18)); // NOI18N
		jLabelBackup.setText("Note: This step will backup your data based on settings ");
		jPanel2.add(jLabelBackup);
		jLabelBackup.setBounds(330, 420, 580, 22);

		ImageIcon backupButtIcon = new ImageIcon("res/images/backup_but.jpg");
		jButtonBackup.setIcon(backupButtIcon);

		jButtonBackup.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jButtonBackup.setBorderPainted(false);
		jButtonBackup.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackupActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonBackup);
		jButtonBackup.setBounds(507, 687, 105, 57);

		ImageIcon closeButtIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonClose.setIcon(closeButtIcon);
		jButtonClose.setFont(new java.awt.Font("Arial", 1, 18)); // NOI18N
		jButtonClose.setBorderPainted(false);
		jButtonClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCloseActionPerformed(evt);
			}
		});
		jPanel2.add(jButtonClose);
		jButtonClose.setBounds(887, 537, 97, 94);

		jLabel1.setFont(new java.awt.Font("Arial", 0, 18)); // NOI18N
		jLabel1.setText("specified in the configuration.");
		jPanel2.add(jLabel1);
		jLabel1.setBounds(380, 450, 390, 22);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");

		if (logoIcon != null) {
			jButtonLogo.setIcon(logoIcon);
		}
		jButtonLogo.setBorderPainted(false);
		jPanel2.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);
		getContentPane().add(jPanel2);
		jPanel2.setBounds(0, 0, 1024, 768);

		// pack sizes the frame to its preferred size; formFrame then overrides that with the fixed
		// settings.
		pack();
	}

	/**
	 * Holds this frame so the anonymous Runnable can pass it to the backup, because inside the
	 * Runnable "this" is the Runnable.
	 */
	JFrameBackup			currobject	= this;
	private javax.swing.JButton	jButtonBackup;
	private javax.swing.JButton	jButtonClose;
	private JButton				jButtonLogo;	// Merchant Logo
	private javax.swing.JDialog	jDialog1;
	private javax.swing.JFileChooser jFileChooser1;
	private javax.swing.JLabel	jLabel1;
	private javax.swing.JLabel	jLabelBackup;
	private javax.swing.JPanel	jPanel2;

	// End of variables declaration

	private void jButtonBackupActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.debug("Backing up Data");
		if (UserManagement.getInstance().sessionTimedout() == false) {

			// The backup runs off the event thread, so the Swing event thread is free while the
			// backup runs and its progress bar updates.
			Thread th = new Thread(new Runnable() {

				@Override
				public void run() {

					Backup.performBackupWithProgressBar(currobject, parent.getBounds().x, parent.getBounds().y);
				}

			});

			th.start();

		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {
		// The parent is made visible before this frame is disposed.
		if (UserManagement.getInstance().sessionTimedout() == false) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}

	}

	private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
}
