/*
 * Shows a small frame for choosing a support channel and opens the chosen one: online chat in a
 * browser window set up through static fields on SupportBrowser, or an external remote-access
 * program started by name. The constructor builds the list model, lays out the components, then
 * calls helpDesk at once, before any user selection, so that first call takes the chat default.
 * The OK button calls helpDesk again with whatever is selected, and Cancel only disposes. helpDesk
 * ends by disposing the frame after either branch.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.SupportBrowser;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SupportTypeSelection extends JFrameParent {
	private static final long serialVersionUID = 7403716010372922688L;
	/**
	 * Created in the constructor before initComponents, which binds jList1 to it; JList.setModel
	 * rejects null, so reversing that order would break building the frame.
	 */
	private DefaultListModel jListModel = null;
	/**
	 * Compared with equals against the selected list text, so list entries must spell these keys
	 * exactly.
	 */
	public static final String supportTypeRemoteKey = "Support Type - Remote Access";
	public static final String supportTypeChatKey = "Support Type - Online Chat";
	private static final Logger _logger = LoggerFactory
			.getLogger(SupportTypeSelection.class);

	public SupportTypeSelection() {
		try {
			_logger.info("in SupportTypeSelection");
			setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
			setLocation(UISettings.FRAME_X_POSITION,
					UISettings.FRAME_Y_POSITION);
			jListModel = new DefaultListModel();
			// The literal matches supportTypeChatKey character for character; if it drifted,
			// selecting it would match neither key in helpDesk and the frame would just close. No
			// remote-access entry is added, so a selection from this list never reaches the remote
			// branch.
			jListModel.addElement("Support Type - Online Chat");
			initComponents();
			_logger.info("In help desk");
			// Runs with nothing selected yet, so getSelectedIndex returns -1, the chat window
			// opens, and the frame is disposed right after construction.
			helpDesk();
		} catch (Exception excp) {
			Constants.logger
					.error(" SupportTypeSelection :From constructor(1) List Empty. ",
							excp);
		}
	}

	private void initComponents() {

		jPanel1 = new JPanel();
		jButtonOK = new JButton();
		jButtonCancel = new JButton();
		jPanel2 = new JPanel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList();
		jLabel1 = new JLabel();

		// The window's close button does nothing; the frame closes only through dispose in
		// helpDesk or Cancel.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Select Support Type");

		// Style 1 is Font.BOLD.
		jButtonOK.setFont(new Font("Arial", 1, 14));
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonOKActionPerformed(evt);
			}
		});

		jButtonCancel.setFont(new Font("Arial", 1, 14));
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Buttons sit side by side: a 29-pixel margin, OK at 123 wide, a 24-pixel gap, Cancel at
		// 126 wide, then a trailing gap of at least 31 that can grow.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.LEADING)
				.add(jPanel1Layout
						.createSequentialGroup()
						.add(29, 29, 29)
						.add(jButtonOK, GroupLayout.PREFERRED_SIZE, 123,
								GroupLayout.PREFERRED_SIZE)
						.add(24, 24, 24)
						.add(jButtonCancel, GroupLayout.PREFERRED_SIZE, 126,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(31, Short.MAX_VALUE)));
		jPanel1Layout
				.setVerticalGroup(jPanel1Layout
						.createParallelGroup(GroupLayout.LEADING)
						.add(jPanel1Layout
								.createSequentialGroup()
								.add(20, 20, 20)
								.add(jPanel1Layout
										.createParallelGroup(
												GroupLayout.BASELINE)
										.add(jButtonCancel,
												GroupLayout.PREFERRED_SIZE, 55,
												GroupLayout.PREFERRED_SIZE)
										.add(jButtonOK,
												GroupLayout.PREFERRED_SIZE, 57,
												GroupLayout.PREFERRED_SIZE))
								.addContainerGap(24, Short.MAX_VALUE)));

		jList1.setModel(jListModel);
		jScrollPane1.setViewportView(jList1);

		jLabel1.setFont(new Font("Tahoma", 1, 12));
		jLabel1.setText("Select Support Type");

		GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
		jPanel2.setLayout(jPanel2Layout);
		jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel2Layout
						.createSequentialGroup()
						.addContainerGap()
						.add(jPanel2Layout.createParallelGroup(
								GroupLayout.LEADING)
								.add(jPanel2Layout
										.createSequentialGroup()
										.add(jScrollPane1,
												GroupLayout.DEFAULT_SIZE, 333,
												Short.MAX_VALUE)
										.add(27, 27, 27))
								.add(jPanel2Layout
										.createSequentialGroup()
										.add(jLabel1,
												GroupLayout.PREFERRED_SIZE,
												185, GroupLayout.PREFERRED_SIZE)
										.addContainerGap(175, Short.MAX_VALUE)))));
		jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(
				GroupLayout.LEADING).add(
				jPanel2Layout
						.createSequentialGroup()
						.add(jLabel1)
						.add(17, 17, 17)
						.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 145,
								GroupLayout.PREFERRED_SIZE)
						.addContainerGap(13, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(33, 33, 33).add(jPanel2,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).add(
				2,
				layout.createSequentialGroup().addContainerGap(45,
						Short.MAX_VALUE).add(jPanel1,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).add(35, 35, 35)));
		layout.setVerticalGroup(layout.createParallelGroup(
				GroupLayout.LEADING).add(
				layout.createSequentialGroup().add(12, 12, 12).add(jPanel2,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.RELATED, 17, Short.MAX_VALUE).add(jPanel1,
						GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE).addContainerGap()));

		// pack resizes the frame to the layouts' preferred sizes, replacing the size set in the
		// constructor; the location set there is kept.
		pack();
	}

	public void helpDesk() {
		_logger.info("Starting graphical env");
		GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment
				.getLocalGraphicsEnvironment();
		// The device array is used only for its count in the log.
		GraphicsDevice[] devices = graphicsEnvironment.getScreenDevices();
		_logger.info("get devices " + devices.length);
		Object selectedListValue = jList1.getSelectedValue();
		String selectedSupportType = null;
		_logger.info("selected value " + selectedListValue);
		// Nothing selected: default to online chat
		if (jList1.getSelectedIndex() == -1) {
			selectedSupportType = SupportTypeSelection.supportTypeChatKey;
		} else {
			// A selection is turned into its display text, and that text is what gets compared
			// with the keys below.
			selectedSupportType = selectedListValue.toString();
		}

		if (selectedSupportType.equals(supportTypeRemoteKey)) {
			_logger.info("In executing support type chat ");
			try {
				Runtime lRunTime = Runtime.getRuntime();
				_logger.info("Launch run time ");
				// Starts the external program by bare name; if it cannot be started, the
				// IOException is printed to standard error and execution goes on to dispose.
				lRunTime.exec("PaynetSupport.exe");

				_logger.info("Started the PaynetSupport.exe");
			} catch (IOException exp) {
				exp.printStackTrace();
			}
		} else if (selectedSupportType.equals(supportTypeChatKey)) {
			_logger.info("In else");
			// These static browser fields are assigned before chatSupportWindow is called; because
			// they are shared across the program, these values replace any set earlier.
			SupportBrowser.BROWSER_WINDOW_NAME = "Online Chat Support";
			// The start page comes from the livesupporturl connection property.
			SupportBrowser.BROWSER_INITIAL_URL = Constants.posConnectionDetails
					.getProperty("livesupporturl");
			SupportBrowser.BROWSER_WINDOW_HEIGHT = 450;
			SupportBrowser.BROWSER_WINDOW_WIDTH = 400;
			SupportBrowser.BROWSER_WINDOW_STARTX = 450;
			SupportBrowser.BROWSER_WINDOW_STARTY = 200;
			_logger.info("launch process ");
			SupportBrowser.chatSupportWindow();
		}
		// Reached after either branch, and also when the text matches neither key.
		dispose();
	}

	/**
	 * OK re-runs helpDesk with the current list selection.
	 */
	private void jButtonOKActionPerformed(ActionEvent evt) {
		helpDesk();
	}

	/**
	 * Cancel closes the frame without opening any support channel.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt) {
		dispose();
	}

	private JButton jButtonOK;
	private JButton jButtonCancel;
	private JLabel jLabel1;
	private JList jList1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JScrollPane jScrollPane1;

}
