/*
 * Runs the clock-in and clock-out screen for employees, writes attendance records and prints a
 * receipt for each one. In the normal path, an employee ID and password are checked through
 * UserManagement.Adplogin. EmployeeAttendanceTableHandler.Check then decides between adding a
 * clock-in record and updating it with a clock-out time. Ticking Forced Entry switches to a
 * supervisor path: the supervisor's credentials are checked, a timestamp is built from the date
 * and time combos, and the record is written through ForcedLoginEntry. The frames share state
 * through mCheckFlag, isForcedEntry and loginstatus, which getPrintout reads to print the status
 * line. Both constructors also set up the Communicator with the server IP from the connection
 * properties.
 */
package com.obvenia.pos.ui.menu;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.EmployeeAttendanceTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.EmployeeAttendance;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * A single shared instance is handed out through getInstance. Only the two-argument constructor
 * assigns parent, which both the cancel path and every successful submit dereference.
 */
public class JFrameEmpLogin extends JFrameParent
{

	/**
	 * On-screen keyboard bound to this frame; setData points it at whichever field was clicked.
	 */
	private JFrameKeyboard jFrameKeyboard = null;

	JFrameMainLogin parentMainLogin = null;

	/**
	 * Frame that is shown again, full screen and on top, after a cancel or a successful clock
	 * entry; it is assigned only by the two-argument constructor.
	 */
	JFrameParent parent = null;
	private JCheckBox jCheckBox;

	private JComboBox jMonthComboBox;
	private JComboBox jDayComboBox;
	private JComboBox jHourComboBox;
	private JComboBox jMinComboBox;
	private JButton jButtonInOut;
	private JButton jButtonSubmit;
	private JButton jButtonCancel;
	private JButton jButtonSave;
	private JButton jButtonLogo;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabelMin;
	private JLabel jLabelHour;
	private JLabel jLabelYear;
	private JLabel jLabelTime;
	private JLabel jLabelSupId;
	private JLabel jLabelDate;
	private JLabel jLabelMode;
	private JPanel jPanelLogin;
	private JPanel jPanelConfig;
	private JPasswordField jPasswordUser;
	private JPasswordField jPasswordSupId;
	private JTextField jTextName;
	private JTextField jTextSupName;
	private JTextField jTextSupId;
	private JComboBox jComboBoxYear;

	/**
	 * Value of jms.server.ip from Constants.posConnectionDetails. It is reloaded from the
	 * properties by getParameters, Emploginout and startJMSServer, so a call to setStrJmsServerIp
	 * is overwritten on the next submit.
	 */
	private String strJmsServerIp = null;
	private String strConfigFilePath = "system/system.properties";
	private static final String strJmsIp = "jms.server.ip";
	/**
	 * Time snapshot used to preselect the year, month and day combos. getHour, getMin and
	 * resetClockin replace it with the current time before selecting.
	 */
	Calendar lCalendar;
	private String mEmpName = null;
	private String mPassWrd = null;
	private String mSupName = null;
	private String mSupPassWrd = null;
	/**
	 * True while Forced Entry is ticked; jButtonSubmitEmpInfo uses it to choose between the
	 * employee validation and the supervisor validation.
	 */
	boolean mCheckFlag = false;
	/**
	 * Result of the most recent add, update or ForcedLoginEntry call on the attendance handler.
	 */
	boolean Result = false;
	/**
	 * Holds Adplogin's return value; non-null means the login failed and holds the text to show.
	 */
	String errorMessage = null;
	EmployeeAttendanceTableHandler lEmployeeAttendanceTableHandler;
	/**
	 * Created once in initComponents; it supplies the clock-out time in Emploginout and the
	 * override time written and printed for forced entries.
	 */
	Date lDate;
	/**
	 * Assigned only by getInstance, the first time it runs.
	 */
	public static JFrameEmpLogin lemplogin;
	static GraphicsDevice graphicsDevice;
	/**
	 * Null after a clock-in, or the clock-out time string after a clock-out; getPrintout prints
	 * "Clocked In" or "Clocked Out" from it.
	 */
	String loginstatus = null;
	/**
	 * Gates the Status line of the receipt; both branches of the checkbox handler set it to true.
	 */
	boolean statusflag = true;
	/**
	 * Static copy of the checkbox state; the mouse handlers use it so that only the employee
	 * password or only the supervisor fields open the on-screen keyboard.
	 */
	public static boolean isForcedEntry = false;

	/**
	 * Builds the widgets and fixes the frame at 1024x768 over a background image, then reads the
	 * server IP and starts the Communicator. It leaves parent null and does not go full screen.
	 */
	public JFrameEmpLogin(GraphicsDevice graphicsDevice)
	{
		initComponents();
		// initComponents ends with pack, but the panel uses absolute positions, so this explicit
		// size is what actually lays out the window.
		setSize(new Dimension(1024, 768).getSize());
		setContentPane(wrapInBackgroundImage(jPanelLogin, new ImageIcon(
				"res/images/adp_login_back.jpg")));
		jTextName.requestFocus();
		setAlwaysOnTop(true);
		jFrameKeyboard = new JFrameKeyboard(this);
		getParameters();
		startJMSServer();
	}

	/**
	 * Used by getInstance; it stores the parent frame, fills the given screen and uses a different
	 * background image from the one-argument constructor.
	 */
	public JFrameEmpLogin(JFrameParent jFrameParent, GraphicsDevice graphicsDevice)
	{
		initComponents();
		parent = jFrameParent;
		jTextName.requestFocusInWindow();
		jFrameKeyboard = new JFrameKeyboard(this);
		setWindowFull(graphicsDevice);
		setSize(new Dimension(1024, 768).getSize());
		setContentPane(wrapInBackgroundImage(jPanelLogin, new ImageIcon(
				"res/images/adp_login_back2.jpg")));
		startJMSServer();
	}

	/**
	 * Only the first call's arguments are used; later calls return the existing frame and ignore
	 * the parent and device passed in.
	 */
	public static JFrameEmpLogin getInstance(JFrameParent jFrameParent,
			GraphicsDevice graphicsDevice)
	{
		if (lemplogin == null)
			lemplogin = new JFrameEmpLogin(jFrameParent, graphicsDevice);
		return lemplogin;
	}

	public String getStrJmsServerIp()
	{
		return strJmsServerIp;
	}
	
	/**
	 * Pushes the current strJmsServerIp into UserManagement; both branches pass that same field
	 * value.
	 */
	public void serverIp()
	{
		UserManagement userManagement = UserManagement.getInstance();
		if (getStrJmsServerIp() == null)
		{
			UserManagement.setServerIP(strJmsServerIp);
		} else
		{
			UserManagement.setServerIP(getStrJmsServerIp());
		}

	}

	public void setStrJmsServerIp(String strJmsServerIp)
	{
		this.strJmsServerIp = strJmsServerIp;
	}

	/**
	 * Loads the server IP from the shared connection properties and logs it.
	 */
	public void getParameters()
	{
		Properties prop = Constants.posConnectionDetails;
		strJmsServerIp = prop.getProperty(strJmsIp);
		Constants.logger.info(" properties file : jsmserverip " + strJmsServerIp);
	}

	/**
	 * Clears the four credential fields and unticks Forced Entry. If the box was ticked, this
	 * fires the item listener, which disables the supervisor fields and clears mCheckFlag. The
	 * combo builders then reselect values from lCalendar, and adding a combo back to the panel it
	 * already sits in is a move in Swing, not a second copy.
	 */
	public void reset()
	{
		jTextName.setText("");
		jPasswordUser.setText("");
		jTextSupName.setText("");
		jPasswordSupId.setText("");
		jPanelLogin.add(getYear());
		jPanelLogin.add(getDate());
		jPanelLogin.add(getDay());
		jPanelLogin.add(getHour());
		jPanelLogin.add(getMin());
		jCheckBox.setSelected(false);
	}

	/**
	 * Refreshes lCalendar first so that the date and time combos show the current moment;
	 * getPrintout later reads the receipt time from those combos.
	 */
	public void resetClockin()
	{
		lCalendar = Calendar.getInstance();
		jPanelLogin.add(getYear());
		jPanelLogin.add(getDate());
		jPanelLogin.add(getDay());
		jPanelLogin.add(getHour());
		jPanelLogin.add(getMin());
		jCheckBox.setSelected(false);

	}

	/**
	 * Creates every widget, the attendance handler and lDate, then places each component by
	 * absolute bounds. The date and time combos start disabled and become editable only when
	 * Forced Entry is ticked.
	 */
	private void initComponents()
	{
		lCalendar = Calendar.getInstance();
		lEmployeeAttendanceTableHandler = new EmployeeAttendanceTableHandler();
		lDate = new Date();
		jCheckBox = new JCheckBox();
		jMonthComboBox = new JComboBox();
		jDayComboBox = new JComboBox();
		jPanelLogin = new JPanel();
		jLabel3 = new JLabel();
		jLabelMin = new JLabel();
		jLabelDate = new JLabel();
		jLabelSupId = new JLabel();
		jLabel1 = new JLabel();
		jLabelTime = new JLabel();
		jTextName = new JTextField(20);
		jLabelHour = new JLabel();
		jLabelMode = new JLabel();
		jComboBoxYear = new JComboBox();
		jTextSupName = new JTextField(20);
		jTextSupId = new JTextField();
		jHourComboBox = new JComboBox();
		jMinComboBox = new JComboBox();
		jPasswordUser = new JPasswordField();
		jPasswordSupId = new JPasswordField();
		jLabel2 = new JLabel();
		jButtonInOut = new JButton();
		jButtonSubmit = new JButton();
		jButtonLogo = new JButton();
		jButtonCancel = new JButton();
		jButtonSave = new JButton();

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("[POS] Employee Attendance System");
		setResizable(false);

		// With a null layout, every component needs its own setBounds call or it is not visible.
		jPanelLogin.setLayout(null);

		// The "Training Mode" label is added only when APP_MODE equals "training" in any letter
		// case; getPrintout uses the same test for the receipt banner.
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			jLabelMode.setFont(new Font("Arial", 0, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanelLogin.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}
		jPanelLogin.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		jPanelLogin.setEnabled(false);
		jLabel1.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabel1.setText("Employee Login :");
		jPanelLogin.add(jLabel1);
		jLabel1.setBounds(250, 280, 200, 22);

		jTextName.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jTextName.setFocusTraversalPolicy(TransactionFactory.getInstance()
				.getFocusTraversalPolicy(jPasswordUser));
		// The action and key listeners on the name fields call handlers with empty bodies; only
		// the mouse click does anything.
		jTextName.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jTextNameActionPerformed(evt);
			}
		});
		jTextName.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				jTextNameKeyPressed(evt);
			}
		});
		// Clicking the employee ID field opens the on-screen keyboard on it.
		jTextName.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				jTextNameMouseClicked(evt);
			}
		});
		jPanelLogin.add(jTextName);
		jTextName.setBounds(450, 280, 170, 25);
		jLabel2.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabel2.setText("Password :");
		jPanelLogin.add(jLabel2);
		jLabel2.setBounds(250, 320, 200, 22);

		jPasswordUser.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jPasswordUserKeyPressed(evt);
			}
		});
		jPasswordUser.addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				jPasswordUserMouseClicked(evt);
			}

		});
		jPasswordUser.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jPanelLogin.add(jPasswordUser);
		jPasswordUser.setBounds(450, 320, 170, 25);
		jCheckBox.setFont(new Font("Arial", 0, 18)); // NOI18N
		jCheckBox.setText("Forced Entry");
		jPanelLogin.add(jCheckBox);
		jCheckBox.setBounds(250, 350, 200, 22);
		// Ticking or unticking this box switches the form between employee and supervisor entry;
		// see jCheckBoxActionPerformed.
		jCheckBox.addItemListener(new java.awt.event.ItemListener()
		{
			public void itemStateChanged(java.awt.event.ItemEvent evt)
			{
				jCheckBoxActionPerformed(evt);
			}
		});
		jLabel3.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabel3.setText("Supervisor Login Id :");
		jPanelLogin.add(jLabel3);
		jLabel3.setBounds(250, 380, 220, 22);
		jTextSupName.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jTextSupName.setFocusTraversalPolicy(TransactionFactory.getInstance()
				.getFocusTraversalPolicy(jPasswordSupId));
		// The supervisor fields start disabled and are enabled only by ticking Forced Entry.
		jTextSupName.setEnabled(false);
		// The supervisor ID field reuses the employee name field's (empty) handlers.
		jTextSupName.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jTextNameActionPerformed(evt);
			}
		});
		jTextSupName.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				jTextNameKeyPressed(evt);
			}
		});
		jTextSupName.addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				jTextSupNameMouseClicked(evt);
			}

		});
		jPanelLogin.add(jTextSupName);
		jTextSupName.setEnabled(false);
		jTextSupName.setBounds(450, 380, 170, 25);
		jLabelSupId.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabelSupId.setText("Supervisor Password  :");
		jPanelLogin.add(jLabelSupId);
		jLabelSupId.setBounds(250, 420, 220, 22);
		jPasswordSupId.setFont(new Font("Arial", Font.BOLD, 18)); // NOI18N
		jPasswordSupId.setEnabled(false);
		// The supervisor password field shares the employee password field's key handler.
		jPasswordSupId.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent evt)
			{
				jPasswordUserKeyPressed(evt);
			}
		});
		jPasswordSupId.addMouseListener(new MouseAdapter()
		{

			@Override
			public void mouseClicked(MouseEvent evt)
			{
				jPasswordSupIdMouseClicked(evt);
			}

		});
		jPanelLogin.add(jPasswordSupId);
		jPasswordSupId.setBounds(450, 420, 170, 25);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
		{
			jButtonLogo.setIcon(logoIcon);
		}

		jButtonLogo.setBorderPainted(false);
		jPanelLogin.add(jButtonLogo);
		jButtonLogo.setBounds(92, 75, 110, 110);
		jLabelDate.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabelDate.setText("Select Date :");
		jPanelLogin.add(jLabelDate);
		jLabelDate.setBounds(250, 450, 220, 22);
		// The build order matters: getYear and getDate must run before getDay, because getDay
		// reads the selected month index and, for February, the selected year.
		jPanelLogin.add(getYear());
		jComboBoxYear.setEnabled(false);
		jComboBoxYear.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ie)
			{
				jComboBoxChanged(ie);
			}
		});
		jComboBoxYear.setBounds(600, 450, 80, 25);
		jPanelLogin.add(getDate());
		jMonthComboBox.setEnabled(false);
		jMonthComboBox.setFont(new Font("Arial", 0, 18));
		// Changing the month calls getDay, which appends the day list for the newly selected
		// month.
		jMonthComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ie)
			{
				jComboBoxChangedMonth(ie);
			}
		});
		jMonthComboBox.setBounds(450, 450, 60, 25);
		jPanelLogin.add(getDay());
		jDayComboBox.setEnabled(false);
		// The day, year, hour and minute combos route to jComboBoxChanged, which has an empty
		// body.
		jDayComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ie)
			{
				jComboBoxChanged(ie);
			}
		});
		jDayComboBox.setBounds(520, 450, 60, 25);
		jLabelTime.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabelTime.setText("Select Time  :");
		jPanelLogin.add(jLabelTime);
		jLabelTime.setBounds(250, 480, 220, 22);
		jPanelLogin.add(getHour());
		jHourComboBox.setEnabled(false);
		jHourComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ie)
			{
				jComboBoxChanged(ie);
			}
		});
		jHourComboBox.setBounds(450, 480, 60, 25);
		jLabelHour.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabelHour.setText(":HH");
		jPanelLogin.add(jLabelHour);
		jLabelHour.setBounds(510, 480, 40, 25);
		jPanelLogin.add(getMin());
		jMinComboBox.setEnabled(false);
		jMinComboBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ie)
			{
				jComboBoxChanged(ie);
			}
		});
		jMinComboBox.setBounds(550, 480, 60, 25);
		jLabelMin.setFont(new Font("Arial", 0, 18)); // NOI18N
		jLabelMin.setText(":MM");
		jPanelLogin.add(jLabelMin);
		jLabelMin.setBounds(610, 480, 40, 25);

		// The cancel image button returns to the parent frame or, after a session timeout, to the
		// login screen.
		ImageIcon CancelIcon = new ImageIcon("res/images/Cancel_clockin.jpg");
		jButtonCancel.setIcon(CancelIcon);
		jButtonCancel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonCancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonCancelActionPerformed(evt);
			}
		});
		jPanelLogin.add(jButtonCancel);
		jButtonCancel.setBounds(498, 669, 130, 67);

		// The save image button starts validation and the clock-in or clock-out through
		// jButtonSubmitEmpInfo.
		ImageIcon SaveIcon = new ImageIcon("res/images/Save_clockin.jpg");
		jButtonSave.setIcon(SaveIcon);
		jButtonSave.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSave.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				jButtonSubmitEmpInfo(evt);
			}
		});

		jPanelLogin.add(jButtonSave);
		jButtonSave.setBounds(675, 669, 131, 65);
		
		pack();
	}

	/**
	 * If the session is still valid, this restores the parent frame full screen and on top, clears
	 * its submitFlag, resets this form and closes it. After a timeout it opens the re-login
	 * screen, then disposes this frame, the inherited currentFrame and any
	 * JFrameMainLogin.tempframe, and clears that static so nothing holds the disposed frame.
	 */
	private void jButtonCancelActionPerformed(ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{
			parent.submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			parent.setAlwaysOnTop(true);
			reset();
			dispose();
		} else
		{
			UserManagement.getInstance().reLoginScreen();
			dispose();
			currentFrame.dispose();
			if (JFrameMainLogin.tempframe != null)
			{
				JFrameMainLogin.tempframe.dispose();
				JFrameMainLogin.tempframe = null;
			}
		}

	}

	private void jComboBoxChanged(ActionEvent evt)
	{

	}

	/**
	 * For example, selecting Apr (index 3) makes getDay append the tokens 1 to 30 to the day
	 * combo.
	 */
	private void jComboBoxChangedMonth(ActionEvent evt)
	{
		jPanelLogin.add(getDay());
	}

	private void jTextNameActionPerformed(java.awt.event.ActionEvent evt)
	{
	}

	private void jTextNameKeyPressed(java.awt.event.KeyEvent evt)
	{
	}

	/**
	 * Opens the on-screen keyboard on the employee ID field, whatever the mode.
	 */
	private void jTextNameMouseClicked(MouseEvent evt)
	{
		setData(jTextName);
	}
	
	/**
	 * The supervisor fields open the keyboard only in forced-entry mode; jPasswordUserMouseClicked
	 * applies the opposite test to the employee password.
	 */
	private void jTextSupNameMouseClicked(MouseEvent evt)
	{
		if(isForcedEntry)
		{
		setData(jTextSupName);
		}
	}
	private void jPasswordSupIdMouseClicked(MouseEvent evt)
	{
		if(isForcedEntry)
		{
		setData(jPasswordSupId);
		}
	}

	/**
	 * Binds the keyboard to the field and puts it at this frame's top-left corner; the text-field
	 * overload does the same with the location set before showing.
	 */
	public void setData(JPasswordField field)
	{
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setVisible(true);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
	}

	public void setData(JTextField field)
	{
		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(getBounds().x, getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Reads all four inputs and validates them, then branches on mCheckFlag. Normal mode needs an
	 * employee ID (1 to 20 characters after trimming) and a password (1 to 50). Forced mode skips
	 * the employee password and needs a supervisor ID and password with the same limits. Each
	 * failure shows an error, focuses the offending field, clears the inherited submitFlag and
	 * returns without contacting the server. For example, an ID of three spaces trims to length 0
	 * and is rejected as empty.
	 */
	private void jButtonSubmitEmpInfo(java.awt.event.ActionEvent aevt)
	{

		getLogger().debug("Inside jButtonSubmitEmpInfo method");

		mEmpName = jTextName.getText();
		// getPassword returns a char array, which is turned into a String here so it can be
		// trimmed and passed to Adplogin.
		mPassWrd = new String(jPasswordUser.getPassword());
		mSupName = jTextSupName.getText();
		mSupPassWrd = new String(jPasswordSupId.getPassword());
		if (mEmpName == null || mEmpName.trim().length() == 0)
		{
			JOptionPane.showMessageDialog(this, "Please Enter Employee ID.",
					"[POS System] Error", JOptionPane.ERROR_MESSAGE);
			jTextName.setFocusable(true);
			jTextName.requestFocus();
			submitFlag = false;
			return;
		} else if (mEmpName != null && mEmpName.trim().length() > 20)
		{
			JOptionPane.showMessageDialog(this, " ID Length cannot be greater Than 20.",
					"[POS System] Error", JOptionPane.ERROR_MESSAGE);
			jTextName.requestFocus();
			jTextName.setFocusable(true);
			submitFlag = false;
			return;
		}
		// In forced mode the employee password field is disabled, so only the supervisor's
		// credentials are checked.
		if (!mCheckFlag)
		{
			if (mPassWrd == null || mPassWrd.trim().length() == 0)
			{
				JOptionPane.showMessageDialog(this, "Please Enter Password",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jPasswordUser.requestFocus();
				jPasswordUser.setFocusable(true);
				submitFlag = false;
				return;
			} else if (mPassWrd != null && mPassWrd.trim().length() > 50)
			{
				JOptionPane.showMessageDialog(this, "Password length cannot be greater than 50 characters.",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jPasswordUser.requestFocus();
				jPasswordUser.setFocusable(true);
				submitFlag = false;
				return;
			} else
			{
				Emploginout();
			}

		} else
		{
			if (mSupName == null || mSupName.trim().length() == 0)
			{
				JOptionPane.showMessageDialog(this, "Please Enter Manager ID",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jTextSupName.requestFocus();
				jTextSupName.setFocusable(true);
				submitFlag = false;
				return;
			} else if (mSupName != null && mSupName.trim().length() > 20)
			{
				JOptionPane.showMessageDialog(this, " ID Length cannot be greater Than 20.",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jTextSupName.requestFocus();
				jTextSupName.setFocusable(true);
				submitFlag = false;
				return;
			} else if (mSupPassWrd == null || mSupPassWrd.trim().length() == 0)
			{
				JOptionPane.showMessageDialog(this, "Please Enter Manager Password",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jPasswordSupId.requestFocus();
				jPasswordSupId.setFocusable(true);
				submitFlag = false;
				return;
			} else if (mSupPassWrd != null && mSupPassWrd.trim().length() > 50)
			{
				JOptionPane.showMessageDialog(this, "Password length cannot be greater than 50 characters.",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jPasswordSupId.requestFocus();
				jPasswordSupId.setFocusable(true);
				submitFlag = false;
				return;
			} else
			{
				Supervisorloginout();
			}
		}
	}

	/**
	 * Re-reads the server IP and authenticates the employee with Adplogin(..., false). If login
	 * fails, the message is shown and the form is reset. Otherwise Check picks between clock-in
	 * (add) and clock-out (update). After a successful write, it prints a receipt, restores the
	 * parent frame and disposes this one.
	 */
	private void Emploginout()
	{
		getLogger().debug("Inside Emploginout of JFrameEmpLOgin");
		getLogger().debug("Getting employe details for clockin/clockout");
		UserManagement userManagement = UserManagement.getInstance();
		Properties prop = Constants.posConnectionDetails;
		strJmsServerIp = prop.getProperty(strJmsIp);
		if (getStrJmsServerIp() != null)
		{
			UserManagement.setServerIP(strJmsServerIp);
		} else
		{
			UserManagement.setServerIP(getStrJmsServerIp());
		}
		// The assignment inside the condition stores the login result; null means success.
		if ((errorMessage = userManagement.Adplogin(mEmpName, mPassWrd, false)) != null)
		{
			// An INVALID_USER result gets the explanatory INVALID_USER_MSG appended; a
			// USER_WARNING result is prefixed with INVALID_USER, so both show the same two-line
			// form.
			if (errorMessage.equalsIgnoreCase(ConstantMessages.INVALID_USER))
				errorMessage = errorMessage + "\n" + ConstantMessages.INVALID_USER_MSG;
			if (errorMessage.equalsIgnoreCase(ConstantMessages.USER_WARNING))
				errorMessage = ConstantMessages.INVALID_USER + "\n" + errorMessage;
			JOptionPane.showMessageDialog(this, errorMessage, "[POS System] Error",
					JOptionPane.ERROR_MESSAGE);
			jTextName.requestFocus();
			reset();
			submitFlag = false;
		} else
		{
			// The new record object is registered as the handler's collector and then filled in.
			// Check, add and update run only after its employee and register IDs are set.
			EmployeeAttendance lEmployeeAtt = new EmployeeAttendance();
			String EmplogName = lEmployeeAttendanceTableHandler.getEmployeeName(userManagement
					.getEmployeeID());
			lEmployeeAttendanceTableHandler.setCollector(lEmployeeAtt);
			lEmployeeAtt.setEmpId(userManagement.getEmployeeID());
			lEmployeeAtt.setPosId(userManagement.getRegisterID());
			getLogger().info("Checking if Employee already Logged in ");
			// True selects the clock-out path below; false selects the clock-in path.
			boolean lDuplicate = lEmployeeAttendanceTableHandler.Check();
			getLogger().debug("Is Employeee Already Logged In :" + lDuplicate);
			if (!lDuplicate)
			{
				getLogger().info("Adding Clockin Details" + EmplogName);
				// A null clock-out marks this as a clock-in and leaves loginstatus null, so the
				// receipt prints "Clocked In".
				lEmployeeAtt.setClockout(null);
				loginstatus = lEmployeeAtt.getClockout();
				lEmployeeAtt.setAdpStatus('N');
				getLogger().info("Adding Employee Clockin Details");
				Result = lEmployeeAttendanceTableHandler.add();
				getLogger().debug("Employee Clock Added " + Result);
				// When add returns false, no message is shown and this frame stays open.
				if (Result)
				{
					if (!mCheckFlag)
					{
						resetClockin();
					}
					JOptionPane.showMessageDialog(this, "Employee Clock In Successful");
					getPrintout(EmplogName, null);
					parent.submitFlag = false;
					parent.setVisible(true);
					parent.setWindowFull(graphicsDevice);
					parent.setLocation(getBounds().x, getBounds().y);
					reset();
					dispose();
				}
			} else
			{
				getLogger().info("Handling Already Clockin For" + EmplogName);
				// The stored login time is parsed as epoch milliseconds; a non-numeric value makes
				// Long.parseLong throw NumberFormatException, which is not caught in this method.
				String Logintime = lEmployeeAttendanceTableHandler.getLoginTime(userManagement
						.getEmployeeID());
				long lcuuerntime = lEmployeeAttendanceTableHandler.getCurrenttime();
				long ltime = Long.parseLong(Logintime);
				String lintime = lEmployeeAttendanceTableHandler.getTime(ltime);
				// Drops everything from the last period on for display. A formatted time with no
				// period gives lastIndexOf -1, and substring then throws
				// StringIndexOutOfBoundsException.
				String lfinalintime = lintime.substring(0, lintime.lastIndexOf("."));
				String louttime = lEmployeeAttendanceTableHandler.getTime(lcuuerntime).trim();
				String finalouttime = louttime.substring(0, louttime.lastIndexOf("."));
				getLogger().debug("Getting Login Time");
				// A current time earlier than the stored login time refuses the clock-out; the
				// frame is disposed without restoring the parent.
				if (lcuuerntime < Long.parseLong(Logintime))
				{
					JOptionPane
							.showMessageDialog(
									this,
									"Your current logout time is  [ "
											+ finalouttime
											+ " ]\n"
											+ "is earlier than stored login time [ "
											+ lfinalintime
											+ " ]\n\n Please contact your supervisor or a user with appropriate rights.");
					dispose();
				} else
				{

					// The clock-out time is taken from lDate, the Date created in initComponents,
					// as epoch milliseconds.
					lEmployeeAtt.setClockout(String.valueOf(lDate.getTime()));
					loginstatus = lEmployeeAtt.getClockout();
					Result = lEmployeeAttendanceTableHandler.update();
					if (Result)
					{
						if (!mCheckFlag)
						{
							resetClockin();
						}
						resetClockin();
						JOptionPane.showMessageDialog(this, "Employee Clock Out Successful");
						getPrintout(EmplogName, null);
						parent.submitFlag = false;
						parent.setVisible(true);
						parent.setWindowFull(graphicsDevice);
						parent.setLocation(getBounds().x, getBounds().y);
						reset();
						dispose();
					}
				}
			}
		}
	}

	/**
	 * Builds a "MM-dd-yyyy HH:mm:00" string from the combos and checks the supervisor with
	 * Adplogin(..., true). It rejects times in the future and resolves the employee's login ID. It
	 * then records the chosen time as a clock-in, or as a clock-out if an open record exists and
	 * CheckTime accepts it.
	 */
	private void Supervisorloginout()
	{
		SimpleDateFormat lSimleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		String lString = null;
		UserManagement userManagement = UserManagement.getInstance();
		if (getStrJmsServerIp() != null)
		{
			UserManagement.setServerIP(strJmsServerIp);
		} else
		{
			UserManagement.setServerIP(getStrJmsServerIp());
		}
		// Combo index 0 is Jan, so adding 1 gives the calendar month number; for example, index 2
		// gives 3, which is padded to "03" below.
		int lMonth = jMonthComboBox.getSelectedIndex() + 1;
		String lYear = jComboBoxYear.getSelectedItem().toString();
		String lHour = jHourComboBox.getSelectedItem().toString();
		String lMinute = jMinComboBox.getSelectedItem().toString();
		String lDay = jDayComboBox.getSelectedItem().toString();

		// Day, hour and minute tokens are unpadded numbers, so values up to 9 get a leading zero;
		// for example, day "7" becomes "07" and minute "5" becomes "05".
		if (Integer.parseInt(lDay) <= 9)
		{
			lDay = "0" + lDay;
		}
		if (Integer.parseInt(lHour) <= 9)
		{
			lHour = "0" + lHour;
		}
		if (Integer.parseInt(lMinute) <= 9)
		{
			lMinute = "0" + lMinute;
		}
		if (lMonth <= 9)
			lString = "0" + lMonth + "-" + lDay + "-" + lYear + " " + lHour + ":" + lMinute
					+ ":" + "00";
		else
			lString = lMonth + "-" + lDay + "-" + lYear + " " + lHour + ":" + lMinute + ":"
					+ "00";
		try
		{

			// clear() zeroes the seconds and milliseconds so the future-time check compares the
			// exact chosen minute. Calendar months are zero-based, hence lMonth - 1.
			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(Integer.parseInt(lYear), lMonth - 1, Integer.parseInt(lDay),
					Integer.parseInt(lHour), Integer.parseInt(lMinute));
			Date ldateinput = calendar.getTime();
			if ((errorMessage = userManagement.Adplogin(mSupName, mSupPassWrd, true)) != null)
			{
				if (errorMessage.equalsIgnoreCase(ConstantMessages.INVALID_USER))
					errorMessage = errorMessage + "\n" + ConstantMessages.INVALID_USER_MSG;
				if (errorMessage.equalsIgnoreCase(ConstantMessages.USER_WARNING))
					errorMessage = ConstantMessages.INVALID_USER + "\n" + errorMessage;
				JOptionPane.showMessageDialog(this, errorMessage, "[POS System] Error",
						JOptionPane.ERROR_MESSAGE);
				jTextSupName.requestFocus();
				submitFlag = false;
			} else if (ldateinput.getTime() > System.currentTimeMillis()) // Current Time
			{
				JOptionPane.showMessageDialog(this,
						"Clock In/Out Time Can Not be Greater Than Current Time",
						"[POS System] Error", JOptionPane.ERROR_MESSAGE);
				jMonthComboBox.requestFocus();
				submitFlag = false;

			} else
			{
				EmployeeAttendance lEmployeeAtt = new EmployeeAttendance();
				lEmployeeAttendanceTableHandler.setCollector(lEmployeeAtt);
				// A return of 0 is treated as an unknown employee login ID.
				int lEmpid = lEmployeeAttendanceTableHandler.fetchEmployeeID(mEmpName);
				if (lEmpid == 0)
				{
					JOptionPane.showMessageDialog(this, "Invalid Employee Login ID");
					jTextName.requestFocus();
					submitFlag = false;
				} else
				{
					boolean chkTime = false;
					String SuplogName = lEmployeeAttendanceTableHandler
							.getEmployeeName(userManagement.getEmployeeID());
					String EmplogName = lEmployeeAttendanceTableHandler
							.getEmployeeName(String.valueOf(lEmpid));

					// The chosen timestamp goes into Clockout whether the entry turns out to be a
					// clock-in or a clock-out. OverrideTime records lDate. EmpId is the employee
					// being clocked, and EmpLoginId is the supervisor who authenticated.
					lEmployeeAtt.setClockout(lString);
					lEmployeeAtt.setOverrideTime(lSimleDateFormat.format(lDate));
					lEmployeeAtt.setEmpId(String.valueOf(lEmpid));
					lEmployeeAtt.setEmpLoginId(userManagement.getEmployeeID());
					lEmployeeAtt.setPosId(userManagement.getRegisterID());
					// Check runs after setEmpId, so it looks up the target employee rather than
					// the supervisor.
					boolean lDuplicate = lEmployeeAttendanceTableHandler.Check();
					lEmployeeAtt.setAdpStatus('N');
					// With an open record, the chosen time is a clock-out and CheckTime must
					// accept it. With no open record, it is a clock-in: loginstatus stays null and
					// no time check is needed.
					if (lDuplicate)
					{
						loginstatus = lEmployeeAtt.getClockout();
						chkTime = lEmployeeAttendanceTableHandler
								.CheckTime(loginstatus);
					} else
					{
						loginstatus = null;
						chkTime = true;
					}

					if (chkTime)
					{
						// One call writes the forced entry for both cases; a false result shows
						// nothing and leaves the frame open.
						Result = lEmployeeAttendanceTableHandler.ForcedLoginEntry();
						if (Result)
						{
							JOptionPane.showMessageDialog(this,
									"Successfully Clock in/out by Manager");
							getPrintout(EmplogName, SuplogName);
							parent.submitFlag = false;
							parent.setVisible(true);
							parent.setWindowFull(graphicsDevice);
							parent.setLocation(getBounds().x, getBounds().y);
							reset();
							dispose();
						}
					} else
						JOptionPane
								.showMessageDialog(
										this,
										"The clock out time cannot be an earlier time than the clock in time. Please modify the time being set.");
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * The employee password opens the keyboard only outside forced-entry mode, where that field is
	 * enabled.
	 */
	private void jPasswordUserMouseClicked(MouseEvent evt)
	{
		if(!isForcedEntry)
		{
		setData(jPasswordUser);
		}
	}

	private void jPasswordUserKeyPressed(KeyEvent evt)
	{
	}

	/**
	 * Builds the receipt as CRLF-separated lines, logs it and sends it to the POS printer without
	 * a dialog. Printing exceptions are logged and not rethrown, so a printer failure does not
	 * undo the attendance write. A non-null, non-empty pSupName switches on the forced-entry
	 * lines.
	 */
	private void getPrintout(String pEmpName, String pSupName)
	{
		SimpleDateFormat lSimleDateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		StringBuffer strPrintString = new StringBuffer("");
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training"))
		{
			strPrintString.append("\r\n");
			strPrintString.append("\t\tTraining Mode");
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
		}
		strPrintString.append("\r\n");
		String reportTitle = "Clock in/out Receipt";
		// The width argument is 24 + 20 / 2 = 34 for this 20-character title; 24 is half the
		// 48-dash rule used in the training banner.
		strPrintString.append(misc.getPrintLPAD(reportTitle, 24 + reportTitle.length() / 2));
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("Register: " + userMgt.getRegisterName());
		strPrintString.append("\r\n");
		strPrintString.append("Store Name: " + userMgt.getStoreName());
		strPrintString.append("\r\n");
		strPrintString.append("Venue: " + userMgt.getVenueName());
		strPrintString.append("\r\n");
		strPrintString.append("Employee: " + pEmpName);
		strPrintString.append("\r\n");
		// The printed time comes from the combos, not the record. The normal path calls
		// resetClockin first so they hold the current time, and the forced path prints the
		// supervisor's chosen time. The month number is printed unpadded.
		int lMonth = jMonthComboBox.getSelectedIndex() + 1;
		String lYear = jComboBoxYear.getSelectedItem().toString();
		String lHour = jHourComboBox.getSelectedItem().toString();
		String lMinute = jMinComboBox.getSelectedItem().toString();
		String lDay = jDayComboBox.getSelectedItem().toString();
		int dayOFMonth = jDayComboBox.getSelectedIndex() + 1;

		// Hour and minute tokens are padded by length, so "9" prints as "09" and "10" stays as it
		// is.
		if ((lHour != null) && (lHour.length() == 1))
		{
			lHour = "0" + lHour;
		}
		if ((lMinute != null) && (lMinute.length() == 1))
		{
			lMinute = "0" + lMinute;
		}
		strPrintString.append("Clock In/Out: " + lMonth + "-" + lDay + "-" + lYear + "  "
				+ lHour + ":" + lMinute + ":" + "00");
		strPrintString.append("\r\n");
		if (pSupName != null && pSupName.length() > 0)
		{
			strPrintString.append("Forced Entry: Yes");
			strPrintString.append("\r\n");
			strPrintString.append("Supervisor: " + pSupName);
			strPrintString.append("\r\n");
			strPrintString.append("Forced Entry Date: " + lSimleDateFormat.format(lDate));
		} else
		{
			strPrintString.append("Forced Entry:" + "  No");
		}
		strPrintString.append("\r\n");
		// Status reads loginstatus as set by the last write: null means a clock-in, and any other
		// value means a clock-out.
		if (statusflag)
		{
			if (loginstatus == null)
			{
				strPrintString.append("Status:" + "  Clocked In");
			} else
			{
				strPrintString.append("Status:" + "  Clocked Out");
			}
		}

		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");
		strPrintString.append("\r\n\r\n\r\n\r\n\r\n\r\n ");
		Constants.logger.info(strPrintString.toString());
		try
		{
			Constants.logger.info(strPrintString.toString());
			String strPosPrinterData = strPrintString.toString();
			PrintReportString posprinting = new PrintReportString();
			posprinting.printTextWithOutDialog(strPosPrinterData);
		} catch (Exception excp)
		{
			Constants.logger.error("Exception in JFrameCashReport Class ", excp);
		}
	}

	/**
	 * Appends the twelve month names and selects lCalendar's month. Calendar.MONTH is zero-based,
	 * so it matches the combo index that Supervisorloginout and getDay use instead of the item
	 * text.
	 */
	private JComboBox getDate()
	{
		String lJan = new String("Jan");
		String lFeb = new String("Feb");
		String lMar = new String("Mar");
		String lApril = new String("April");
		String lMay = new String("May");
		String lJun = new String("Jun ");
		String lJuly = new String("July");
		String lAug = new String("Aug");
		String lSep = new String("Sep");
		String lOct = new String("Oct");
		String lNov = new String("Nov");
		String lDec = new String("Dec");
		jMonthComboBox.addItem(lJan);
		jMonthComboBox.addItem(lFeb);
		jMonthComboBox.addItem(lMar);
		jMonthComboBox.addItem(lApril);
		jMonthComboBox.addItem(lMay);
		jMonthComboBox.addItem(lJun);
		jMonthComboBox.addItem(lJuly);
		jMonthComboBox.addItem(lAug);
		jMonthComboBox.addItem(lSep);
		jMonthComboBox.addItem(lOct);
		jMonthComboBox.addItem(lNov);
		jMonthComboBox.addItem(lDec);
		jMonthComboBox.setSelectedIndex(lCalendar.get(Calendar.MONTH));
		return jMonthComboBox;
	}

	/**
	 * Formats the current time as "MM-dd HH:mm". Month and day are padded when at most 9, while
	 * hour and minute get a leading zero only when they equal 0, so 0 becomes "00" and 5 stays
	 * "5".
	 */
	String Convertdate()
	{
		Date date = new Date();
		String month = String.valueOf((Calendar.getInstance().get(Calendar.MONTH) + 1));
		if (Calendar.getInstance().get(Calendar.MONTH) + 1 <= 9)
			month = "0" + month;
		String date1 = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 9)
			date1 = "0" + date1;
		String hour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) <= 0)
			hour = "0" + hour;
		String min = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
		if (Calendar.getInstance().get(Calendar.MINUTE) <= 0)
			min = "0" + min;
		String finalls = month + "-" + date1 + " " + hour + ":" + min;
		return finalls;
	}

	/**
	 * Offers the previous and current year from lCalendar and selects the current one; getDay
	 * reads this selection for February.
	 */
	private JComboBox getYear()
	{
		int lPreviousYear = lCalendar.get(Calendar.YEAR) - 1;
		int lCurrentYear = lCalendar.get(Calendar.YEAR);
		int lNextYear = lCalendar.get(Calendar.YEAR) + 1;
		jComboBoxYear.addItem(lPreviousYear);
		jComboBoxYear.addItem(lCurrentYear);
		jComboBoxYear.setSelectedItem(lCurrentYear);
		return jComboBoxYear;
	}

	/**
	 * Starts from days 1 to 28 and extends the list by the selected month's index. Jan, Mar, May,
	 * Jul, Aug, Oct and Dec get 29 to 31, Apr, Jun, Sep and Nov get 29 and 30, and February gets
	 * 29 only when the selected year is divisible by 4. It preselects lCalendar's day of the month
	 * when that day appears in the list.
	 */
	private JComboBox getDay()
	{
		StringBuffer lDay = new StringBuffer(
				"1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28");

		int imonth = jMonthComboBox.getSelectedIndex();
		if (imonth == Calendar.JANUARY || imonth == Calendar.MARCH
				|| imonth == Calendar.MAY || imonth == Calendar.JULY
				|| imonth == Calendar.AUGUST || imonth == Calendar.OCTOBER
				|| imonth == Calendar.DECEMBER)
		{
			lDay.append(",29,30,31");
		} else
		{
			if (imonth == Calendar.APRIL || imonth == Calendar.JUNE
					|| imonth == Calendar.SEPTEMBER || imonth == Calendar.NOVEMBER)
			{
				lDay.append(",29,30");
			} else
			{
				// A year combo with no selection would throw a NullPointerException here, so
				// getYear must have run before this call.
				if (Integer.parseInt(jComboBoxYear.getSelectedItem().toString()) % 4 == 0)
				{
					lDay.append(",29");
				}
			}
		}
		StringTokenizer lStringTokenizer = new StringTokenizer(lDay.toString(), ",");
		while (lStringTokenizer.hasMoreTokens())
		{
			String lDayToken = lStringTokenizer.nextToken();
			jDayComboBox.addItem(lDayToken);
			// Tokens are unpadded, so comparing them with String.valueOf of the day matches
			// directly; for example, day 5 matches token "5".
			if (lDayToken.equals(String.valueOf(lCalendar.get(Calendar.DAY_OF_MONTH))))
			{
				jDayComboBox.setSelectedItem(lDayToken);
			}
		}
		return jDayComboBox;
	}

	/**
	 * Refreshes lCalendar, appends the minutes 0 to 59 as unpadded tokens and selects the current
	 * minute; Supervisorloginout and getPrintout add the leading zeros.
	 */
	private JComboBox getMin()
	{
		lCalendar = Calendar.getInstance();
		String lMin = new String(
				"0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33,34,35,36,37,38,39,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,57,58,59");
		StringTokenizer lStringTokenizer = new StringTokenizer(lMin, ",");
		while (lStringTokenizer.hasMoreTokens())
		{
			String lMinToken = lStringTokenizer.nextToken();
			jMinComboBox.addItem(lMinToken);
			if (lMinToken.equals(String.valueOf(lCalendar.get(Calendar.MINUTE))))
			{
				jMinComboBox.setSelectedItem(lMinToken);
			}
		}
		return jMinComboBox;
	}

	/**
	 * Same scheme for the hours 0 to 23 on a 24-hour clock, selecting the current hour.
	 */
	private JComboBox getHour()
	{
		lCalendar = Calendar.getInstance();
		String lHour = new String(
				"0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23");
		StringTokenizer lStringTokenizer = new StringTokenizer(lHour, ",");
		while (lStringTokenizer.hasMoreTokens())
		{
			String lHourToken = lStringTokenizer.nextToken();
			jHourComboBox.addItem(lHourToken);
			if (lHourToken.equals(String.valueOf(lCalendar.get(Calendar.HOUR_OF_DAY))))
			{
				jHourComboBox.setSelectedItem(lHourToken);
			}
		}
		return jHourComboBox;
	}

	/**
	 * SELECTED enables the supervisor fields and all date and time combos, disables the employee
	 * password and sets mCheckFlag and isForcedEntry. DESELECTED reverses each of those. An
	 * ItemListener fires only on a real state change, so reset's setSelected(false) reaches here
	 * only when the box was ticked.
	 */
	private void jCheckBoxActionPerformed(ItemEvent evt)
	{
		int lState = evt.getStateChange();
		if (lState == ItemEvent.SELECTED)
		{
			jTextSupName.setEnabled(true);
			jTextSupId.setEnabled(true);
			jPasswordSupId.setEnabled(true);
			jMonthComboBox.setEnabled(true);
			jDayComboBox.setEnabled(true);
			jComboBoxYear.setEnabled(true);
			jHourComboBox.setEnabled(true);
			jMinComboBox.setEnabled(true);
			jPasswordUser.setEnabled(false);
			mCheckFlag = true;
			statusflag = true;
			isForcedEntry=true;
		} else
		{
			jTextSupName.setEnabled(false);
			jTextSupId.setEnabled(false);
			jPasswordSupId.setEnabled(false);
			jPasswordUser.setEnabled(true);
			jMonthComboBox.setEnabled(false);
			jDayComboBox.setEnabled(false);
			jComboBoxYear.setEnabled(false);
			jHourComboBox.setEnabled(false);
			jMinComboBox.setEnabled(false);
			mCheckFlag = false;
			statusflag = true;
			isForcedEntry=false;

		}
	}

	/**
	 * Reloads the server IP and hands it to UserManagement. It then calls init on the shared
	 * Communicator with true only when UserManagement's mode equals "ONLINE" in any case, and runs
	 * initSender, initReceiver for the merchant and register IDs, and sendMessages for the
	 * register, in that order. A null mode would make equalsIgnoreCase throw a
	 * NullPointerException.
	 */
	public void startJMSServer() {

		UserManagement userManagement = UserManagement.getInstance();
		Properties prop = Constants.posConnectionDetails;
		strJmsServerIp = prop.getProperty(strJmsIp);
		if (getStrJmsServerIp() != null) {
			UserManagement.setServerIP(strJmsServerIp);
		} else {
			UserManagement.setServerIP(getStrJmsServerIp());
		}

		Constants.logger.debug("UserManagement comInst  ");
		Communicator comInst = Communicator.getInstance();

		System.out.println("userManagement.getServerIP() : "+UserManagement.getServerIP());
		
		Constants.logger.debug("UserManagement comInst.init  "
				+ UserManagement.getServerIP());
		if (userManagement.getMode().equalsIgnoreCase("ONLINE"))
			comInst.init(UserManagement.getServerIP(), true);
		else
			comInst.init(UserManagement.getServerIP(), false);
		Constants.logger.debug("UserManagement comInst.initSender  ");
		comInst.initSender();
		Constants.logger.debug("UserManagement comInst.initRecvr  "
				+ userManagement.getMerchantID() + "-"
				+ userManagement.getRegisterID());
		
		System.out.println("userManagement.getRegisterID() : "+userManagement.getRegisterID());
		comInst.initReceiver(userManagement.getMerchantID(),
				userManagement.getRegisterID());
		comInst.sendMessages(userManagement.getRegisterID());

	
	}
}
