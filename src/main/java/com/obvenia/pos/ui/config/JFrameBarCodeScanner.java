/*
 * Shows a full-screen hardware settings form where the operator picks ports for the barcode
 * scanner, pole display, printer and pin pad, plus a printer type. Outside the Standard app type,
 * it also shows a weighing scale port. The constructor reads the app type first, builds the
 * widgets in initComponents, then preselects each list from the rows returned by
 * HardwareSettingsTableHandler. Saving copies the choices into static fields of harddwaresettings,
 * checks them, stores them through its add method, marks the install as hardware-configured in
 * system/system.properties and opens the configuration menu. Back and Save check the user session
 * first; once it has expired, they open the re-login screen and close this frame instead.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.databasehandler.HardwareSettingsTableHandler;
import com.obvenia.pos.hardware.BarCodeScanner.ScannerReader;
import com.obvenia.pos.hardware.hardwaresettings.harddwaresettings;
import com.obvenia.pos.ui.menu.JFrameMenuConfig;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameBarCodeScanner extends JFrameParent {

	private static final long serialVersionUID = 7403716010372922691L;
	/**
	 * Frame that Back shows again and whose corner positions this frame; it is assigned in the
	 * constructor after initComponents has run.
	 */
	JFrameParent parent = null;
	HardwareSettingsTableHandler hardwareTbhObj = null;
	private DefaultListModel jListModel = null;
	/**
	 * Last chosen port per device, starting empty; when a list has no selection at save time, the
	 * earlier value is what gets written to harddwaresettings.
	 */
	String strScanner_Port = "";
	String strPrinter_Port = "";
	String pinPad_Port = "";
	String strWeighingScale_Port = "";
	JFrameNumberPad jFrameNumberPad = null;
	JFrameKeyboard jFrameKeyboard = null;
	harddwaresettings hardwareObj = null;
	/**
	 * Save does anything only while this is false and FrameClickCount is 0; setFlagValuesForAccess
	 * sets both.
	 */
	private boolean FlagjButtonSaveSettings = false;
	private int FrameClickCount = 0;
	/**
	 * True when the stored app type is null or "Standard"; in that case the weighing scale label
	 * and list are never added to the panel and Save skips that port.
	 */
	private boolean strStandardVersion = false;
	public static final Logger _logger = LoggerFactory.getLogger(JFrameBarCodeScanner.class);

	public JFrameBarCodeScanner(JFrameParent parentObj, GraphicsDevice graphicsDevice) {
		GeneralSettingsTableHandler gtb = new GeneralSettingsTableHandler();
		String strAppType = gtb.getAppType();
		// Must be decided before initComponents, because initComponents reads strStandardVersion
		// to choose which widgets to add.
		if (strAppType == null || strAppType.equalsIgnoreCase("Standard"))
			strStandardVersion = true;

		initComponents();

		setWindowFull(graphicsDevice);
		// Wraps the panel built by initComponents in the hardware settings background image,
		// replacing the content pane that initComponents filled.
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/hardware_settings_back.jpg")));
		this.setLocation(parentObj.getBounds().x, parentObj.getBounds().y);
		this.parent = parentObj;
		hardwareObj = new harddwaresettings();
		jListModel = new DefaultListModel<>();

		try {
			hardwareTbhObj = new HardwareSettingsTableHandler();
			ArrayList TransactionList = new ArrayList<>();
			TransactionList = hardwareTbhObj.getHardwareSettings();
			// With no stored rows, the parent is shown again and this frame is disposed, so no
			// list gets a preselection.
			if (TransactionList.isEmpty()) {
				JOptionPane.showMessageDialog(this, "Hardware settings table is empty.");
				parent.setVisible(true);
				this.dispose();
			} else {
				int size = 0;
				size = TransactionList.size();
				String[] temparr = null;
				// Rows are arrays of strings, and each row feeds different widgets: row 0 gives
				// the scanner port (column 1), printer port (column 0), weighing scale port
				// (column 8) and printer type (column 7); row 1 gives the pole port (column 1);
				// row 2 gives the pin pad port (column 2). Extra rows are ignored.
				for (int i = 0; i < size; i++) {
					temparr = (String[]) ((String[]) TransactionList.get(i));
					if (i == 0) {
						// A null value or one not in the list leaves the list with no selection,
						// which Save later treats as unselected.
						jList1.setSelectedValue(temparr[1], true);
						jList2.setSelectedValue(temparr[0], true);
						jList4.setSelectedValue(temparr[8], true);
						// A type that is not in the combo model leaves the combo on its current
						// item, so "- SELECT -" stays shown and Save will ask for a type.
						jComboBoxPrinterType.setSelectedItem(temparr[7]);

					} else if (i == 1) {
						jList3.setSelectedValue(temparr[1], true);
					} else if (i == 2) {
						jListPinPad.setSelectedValue(temparr[2], true);
					}
				}

			}
		} catch (Exception excp) {
			// Any failure while loading, including a short row array, is logged without the
			// exception, and the form stays open with whatever preselections were already made.
			_logger.error("Exception in Hardware Settings");
		}

	}

	/**
	 * Lays out every widget with absolute bounds inside a 1024x768 panel, because both the content
	 * pane and jPanel1 use a null layout.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jLabel2 = new JLabel();
		jLabel5 = new JLabel();
		jScrollPane1 = new JScrollPane();
		jList1 = new JList<>();
		jLabel6 = new JLabel();
		jLabel9 = new JLabel();
		jLabel1 = new JLabel();
		jLabel7 = new JLabel();
		jLabelMode = new JLabel();

		jScrollPane2 = new JScrollPane();
		jScrollPane3 = new JScrollPane();
		jScrollPane4 = new JScrollPane();
		jScrollPanePinPad = new JScrollPane();

		jList2 = new JList<>();
		jList3 = new JList<>();
		jList4 = new JList<>();
		jListPinPad = new JList<>();

		jLabel8 = new JLabel();
		jLabelWeighingScale = new JLabel();
		jLabelPinPad = new JLabel();
		jLabel20 = new JLabel();
		jButton1 = new JButton();
		jButtonBack = new JButton();
		jButtonLogo = new JButton();
		jButtonSupport = new JButton();
		jLabelPrinterType = new JLabel();
		jComboBoxPrinterType = new JComboBox<>();
		jButtonPoleDetails = new JButton();

		getContentPane().setLayout(null);

		// Closing the window by its frame button does nothing; leaving is only possible through
		// Back, Save or the function keys.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Hardware - Settings");
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setResizable(false);

		jPanel1.setLayout(null);

		// The "Training Mode" label is added only when InstallSetup.APP_MODE equals "training",
		// ignoring case.
		if (InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			jLabelMode.setFont(new Font("Arial", Font.PLAIN, 16));
			jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelMode.setText("Training Mode");
			jPanel1.add(jLabelMode);
			jLabelMode.setBounds(900, 132, 200, 45);
		}

		jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		jLabel2.setText("Select Port");
		jPanel1.add(jLabel2);
		jLabel2.setBounds(480, 420, 90, 14);
		jLabel2.getAccessibleContext().setAccessibleName("   Select Port");

		// The scanner list offers only LPT and COM ports, while the printer, pole, weighing scale
		// and pin pad lists also start with "USB".
		jList1.setModel(new AbstractListModel() {
			String[] strings = { "LPT1", "LPT2", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10" };

			@Override
			public int getSize() {
				return strings.length;
			}

			@Override
			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		jScrollPane1.setViewportView(jList1);

		jPanel1.add(jScrollPane1);
		jScrollPane1.setBounds(570, 220, 200, 70);

		jLabel9.setFont(new Font("Tahoma", 1, 14));
		jLabel9.setText("Scanner Settings");
		jPanel1.add(jLabel9);
		jLabel9.setBounds(420, 230, 157, 17);

		jLabel1.setFont(new Font("Tahoma", 1, 18));
		jLabel1.setText("       Hardware Settings");
		jPanel1.add(jLabel1);
		jLabel1.setBounds(460, 130, 243, 22);

		jLabel5.setFont(new Font("Tahoma", 1, 14));
		jLabel5.setText("   Pole Settings");
		jPanel1.add(jLabel5);
		jLabel5.setBounds(410, 300, 120, 17);

		jButtonPoleDetails.setText("Pole Config");
		jPanel1.add(jButtonPoleDetails);
		jButtonPoleDetails.setBounds(770, 320, 100, 23);
		jButtonPoleDetails.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPoleDetailsPerformed(evt);
			}
		});

		jLabel7.setFont(new Font("Tahoma", 1, 14));
		jLabel7.setText("   Printer Settings");
		jPanel1.add(jLabel7);
		jLabel7.setBounds(410, 380, 160, 17);

		if (!strStandardVersion) {
			jLabelWeighingScale.setFont(new Font("Tahoma", 1, 14));
			jLabelWeighingScale.setText("   Weighing Scale");
			jPanel1.add(jLabelWeighingScale);
			jLabelWeighingScale.setBounds(410, 570, 120, 17);
		}

		jLabelPinPad.setFont(new Font("Tahoma", 1, 14));
		jLabelPinPad.setText("   Pin Pad");
		jPanel1.add(jLabelPinPad);
		jLabelPinPad.setBounds(410, 490, 120, 17);

		// Printer port list; Save reads it into harddwaresettings.stPrinterPort.
		jList2.setModel(new AbstractListModel() {
			String[] strings = { "USB", "LPT1", "LPT2", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10" };

			@Override
			public int getSize() {
				return strings.length;
			}

			@Override
			public Object getElementAt(int i) {
				return strings[i];
			}
		});
		jScrollPane2.setViewportView(jList2);

		// Pole display port list; Save reads it into harddwaresettings.polePort.
		jList3.setModel(new AbstractListModel() {
			String[] strings = { "USB", "LPT1", "LPT2", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10" };

			@Override
			public int getSize() {
				return strings.length;
			}

			@Override
			public Object getElementAt(int i) {
				return strings[i];
			}
		});

		jList4.setModel(new AbstractListModel() {
			String[] strings = { "USB", "LPT1", "LPT2", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10" };

			@Override
			public int getSize() {
				return strings.length;
			}

			@Override
			public Object getElementAt(int i) {
				return strings[i];
			}
		});

		jScrollPanePinPad.setViewportView(jListPinPad);
		jScrollPanePinPad.setBounds(570, 460, 200, 70);

		jListPinPad.setModel(new AbstractListModel() {
			String[] strings = { "USB", "LPT1", "LPT2", "COM1", "COM2", "COM3", "COM4", "COM5", "COM6", "COM7", "COM8", "COM9", "COM10" };

			@Override
			public int getSize() {
				return strings.length;
			}

			@Override
			public Object getElementAt(int i) {
				return strings[i];
			}
		});

		// The weighing scale list is still created and filled in the Standard app type, but it is
		// never put on the panel there.
		if (!strStandardVersion) {
			jScrollPane4.setViewportView(jList4);
			jPanel1.add(jScrollPane4);
			jScrollPane4.setBounds(570, 570, 200, 70);
		}
		jScrollPanePinPad.setViewportView(jListPinPad);

		jPanel1.add(jScrollPanePinPad);
		// This later call sets the pin pad pane's final position, 30 pixels below where the
		// earlier setBounds call placed it.
		jScrollPanePinPad.setBounds(570, 490, 200, 70);

		jScrollPane3.setViewportView(jList3);

		jPanel1.add(jScrollPane2);
		jScrollPane2.setBounds(570, 380, 200, 70);

		jPanel1.add(jScrollPane3);
		jScrollPane3.setBounds(570, 300, 200, 70);

		jLabelPrinterType.setText("    Printer Type");
		jPanel1.add(jLabelPrinterType);
		jLabelPrinterType.setBounds(470, 460, 100, 14);

		// The first entry is a placeholder, and Save refuses to continue while it is selected.
		jComboBoxPrinterType.setModel(new DefaultComboBoxModel<>(new String[] { "- SELECT -", "STAR", "EPSON" }));
		jPanel1.add(jComboBoxPrinterType);
		jComboBoxPrinterType.setBounds(570, 460, 150, 22);

		jLabel8.setText("    Select Port");
		jPanel1.add(jLabel8);
		jLabel8.setBounds(470, 270, 100, 14);

		jLabel6.setText("    Select Port");
		jPanel1.add(jLabel6);
		jLabel6.setBounds(470, 340, 100, 14);

		jLabel20.setText("    Select Port");
		jPanel1.add(jLabel20);
		jLabel20.setBounds(470, 530, 100, 14);

		ImageIcon SaveIcon = new ImageIcon("res/images/settings_save_but.jpg");
		jButton1.setIcon(SaveIcon);
		jButton1.setActionCommand("Save");
		jButton1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButton1.setBorderPainted(false);
		jButton1.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});
		jPanel1.add(jButton1);
		jButton1.setBounds(689, 687, 105, 57);

		ImageIcon BackIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonBack.setIcon(BackIcon);
		jButtonBack.setFont(new Font("Arial", 1, 14));
		jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonBack.setBorderPainted(false);
		jButtonBack.setMaximumSize(new Dimension(123, 25));
		jButtonBack.setMinimumSize(new Dimension(123, 25));
		jButtonBack.setPreferredSize(new Dimension(123, 25));
		jButtonBack.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBackActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonBack);
		jButtonBack.setBounds(887, 537, 97, 94);

		ImageIcon supportIcon = null;
		if (Miscellaneous.isLiveSupportAvailable())
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");

		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new Font("Arial", 1, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});
		jPanel1.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);

		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanel1.add(jButtonLogo);
		jButtonLogo.setBounds(95, 80, 110, 110);

		getContentPane().add(jPanel1);
		jPanel1.setBounds(100, 10, 1024, 768);

		// Binds the shared function-key actions to the panel before pack sizes the window.
		FunctionKeySetting.setActions(jPanel1, this, graphicsDevice);
		pack();
	}

	/**
	 * On a live session, clears the parent's submitFlag and shows the parent full screen on this
	 * frame's graphics device before disposing this one.
	 */
	private void jButtonBackActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			this.dispose();
		} // to avoid navigation if session expires
		else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();

		}
	}

	public void setKeyPadData(JTextField field) {

		jFrameKeyboard._setData(field);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	/**
	 * Creates a new number pad on each call, hands it the field to fill, and opens it at this
	 * frame's top-left corner.
	 */
	public void setNumberPadData(JTextField field) {

		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(field);
		jFrameNumberPad.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameNumberPad.setVisible(true);
	}

	/**
	 * Resetting FrameClickCount to 0 together with the flag means passing false re-enables Save,
	 * and passing true blocks it.
	 */
	public void setFlagValuesForAccess(boolean fValue) {

		FrameClickCount = 0;
		FlagjButtonSaveSettings = fValue;
	}

	/**
	 * Opens the pole configuration panel in a modal 500x370 dialog centred on the screen; for
	 * example, on a 1024x768 screen it sits at x=(1024-500)/2=262 and y=(768-370)/2=199. When the
	 * session has expired, the click does nothing.
	 */
	private void jButtonPoleDetailsPerformed(java.awt.event.ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {
			JDialog jDialog = new JDialog();
			JFramePoleDetails jFramePoleDetails = new JFramePoleDetails(jDialog);
			jDialog.add(jFramePoleDetails);
			jDialog.setModal(true);
			jDialog.setSize(500, 370);
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			Dimension screenSize = toolkit.getScreenSize();
			int x = (screenSize.width - jDialog.getWidth()) / 2;
			int y = (screenSize.height - jDialog.getHeight()) / 2;
			jDialog.setLocation(x, y);
			jDialog.setAlwaysOnTop(true);
			// Because the dialog is modal, this call blocks until the pole dialog is closed.
			jDialog.setVisible(true);
		}
	}

	/**
	 * Checks the inputs in a fixed order: scanner, printer, printer type, weighing scale, pole,
	 * then port uniqueness, with the pin pad optional. Each value is written into a
	 * harddwaresettings static field as soon as it is read, and the values are then saved through
	 * hardwareObj.add.
	 */
	private void jButton1ActionPerformed(ActionEvent evt) {
		if (!UserManagement.getInstance().sessionTimedout()) {

			_logger.debug("Saving Hardware settings");
			if (!FlagjButtonSaveSettings && FrameClickCount == 0) {

				Object scannerPort = jList1.getSelectedValue();
				ArrayList scannerMsg = new ArrayList<>();

				try {
					// A missing scanner selection only shows an error and does not stop the save;
					// the previous strScanner_Port value, empty on a fresh frame, is stored
					// instead.
					if (jList1.getSelectedIndex() == -1) {
						scannerMsg.add("Please select a Scanner Port !");
						if (!scannerMsg.isEmpty()) {
							JOptionPane.showMessageDialog(this, scannerMsg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						strScanner_Port = scannerPort.toString();
					}
					_logger.debug("Scanner port :: " + strScanner_Port);
					harddwaresettings.stScannerPort = strScanner_Port;

					Object printerPort = jList2.getSelectedValue();
					ArrayList printerMsg = new ArrayList<>();

					if (jList2.getSelectedIndex() == -1) {
						printerMsg.add("Please select a Printer Port !");
						if (!printerMsg.isEmpty() && printerMsg.size() > 0) {
							JOptionPane.showMessageDialog(this, printerMsg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						strPrinter_Port = printerPort.toString();
					}
					_logger.debug("Printer port :: " + strPrinter_Port);
					harddwaresettings.stPrinterPort = strPrinter_Port;

					System.out.println("jComboBoxPrinterType.getSelectedItem() : " + jComboBoxPrinterType.getSelectedItem());
					// A missing or placeholder printer type is the first check that stops the
					// save. By this point, the scanner and printer port statics have already been
					// overwritten.
					if (jComboBoxPrinterType.getSelectedItem() == null || jComboBoxPrinterType.getSelectedItem().equals("- SELECT -") || jComboBoxPrinterType.getSelectedItem().equals("")) {
						JOptionPane.showMessageDialog(this, "Please select the printer type", "[POS System]Error Message", JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					harddwaresettings.stPrinterType = (String) jComboBoxPrinterType.getSelectedItem();

					// Runs only outside the Standard app type; as with the scanner, a missing
					// selection shows an error and keeps the previous port value.
					if (!strStandardVersion) {
						Object weighingScalePort = jList4.getSelectedValue();
						ArrayList weighingScaleMsg = new ArrayList<>();
						if (jList4.getSelectedIndex() == -1) {
							weighingScaleMsg.add("Please select a WeighingScale Port !");
							if (!weighingScaleMsg.isEmpty() && weighingScaleMsg.size() > 0) {
								JOptionPane.showMessageDialog(this, weighingScaleMsg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
							}
						} else {
							strWeighingScale_Port = weighingScalePort.toString();
						}
						_logger.debug("Weighing Scale  port :: " + strWeighingScale_Port);
						harddwaresettings.stWeighingScalePort = strWeighingScale_Port;
					}

					// The scanner serial line is always set to 9600 baud, 8 data bits, 1 stop bit
					// and no parity; the form has no input for these.
					harddwaresettings.ScannerBauds = Integer.parseInt("9600");
					harddwaresettings.ScannerDataBits = Integer.parseInt("8");
					harddwaresettings.ScannerStopBits = Integer.parseInt("1");
					harddwaresettings.stScannerParity = "NONE";

					_logger.debug("Scanner Parity :: " + harddwaresettings.stScannerParity);
					_logger.debug("Scanner Stop Bits :: " + harddwaresettings.ScannerStopBits);
					_logger.debug("Scanner Data Bits :: " + harddwaresettings.ScannerDataBits);

					Object polePortSelection = jList3.getSelectedValue();
					ArrayList poleMsg = new ArrayList<>();

					// Without a pole selection, harddwaresettings.polePort keeps whatever value it
					// held before, which the uniqueness check below then uses.
					if (jList3.getSelectedIndex() == -1) {
						poleMsg.add("Please select a Pole Port !");
						if (!poleMsg.isEmpty() && poleMsg.size() > 0) {
							JOptionPane.showMessageDialog(this, poleMsg.toArray(), "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
						}
					} else {
						harddwaresettings.polePort = polePortSelection.toString();
					}

					// Only the pole, printer and scanner ports are compared in pairs; the pin pad
					// and weighing scale ports may repeat any of them. For example, scanner COM1
					// and printer COM1 show the message and return before add is called, though
					// the statics set above keep the new values.
					if ((harddwaresettings.polePort != null && harddwaresettings.polePort.equals(harddwaresettings.stPrinterPort))
							|| (harddwaresettings.polePort != null && harddwaresettings.polePort.equals(harddwaresettings.stScannerPort))
							|| (harddwaresettings.stScannerPort != null && harddwaresettings.stScannerPort.equals(harddwaresettings.stPrinterPort))) {
						JOptionPane.showMessageDialog(this, "Port names should be unique");
						return;
					}

					Object objPinPad = jListPinPad.getSelectedValue();
					// The pin pad port is optional: a null or blank selection keeps the previous
					// pinPad_Port, which starts empty.
					if (objPinPad != null && objPinPad.toString().trim().length() != 0) {
						pinPad_Port = objPinPad.toString();
					}
					_logger.debug("Pinpad Port :: " + pinPad_Port);

					harddwaresettings.pinPadPort = pinPad_Port;
					// The static fields set above are what add persists, so every assignment in
					// this method must happen before this call.
					boolean saved = hardwareObj.add();

					_logger.debug("Hardware settings saved status :: " + saved);
					if (saved) {
						JOptionPane.showMessageDialog(this, "Hardware settings are successfully updated.");
						try {
							String hardwareSettings = "isHardWareConfigured";
							// Records in the shared connection properties that hardware has been
							// configured and rewrites system/system.properties. Any exception
							// while writing is swallowed, so the menu still opens.
							Constants.posConnectionDetails.setProperty(hardwareSettings, "Yes");
							FileOutputStream fos = new FileOutputStream("system/system.properties");
							Constants.posConnectionDetails.store(fos, null);
							fos.close();
						} catch (Exception ex) {

						}
						// Opens the configuration menu at this frame's position and disposes this
						// frame.
						JFrameMenuConfig jframeMenu = new JFrameMenuConfig(graphicsDevice);

						jframeMenu.setVisible(true);
						jframeMenu.setLocation(this.getBounds().x, this.getBounds().y);
						this.dispose();
					} else {
						JOptionPane.showMessageDialog(this, "Hardware settings information was not successfully updated.!!!");
					}
					// Runs whether add succeeded or not, and also after this frame has already
					// been disposed on success.
					ScannerReader scan = new ScannerReader("scanerReader");
					scan.ScannerReader2();

				} catch (Exception e) {
					// Any exception thrown during validation or saving ends the save here and is
					// logged with its message; no dialog is shown.
					_logger.error("Error /Exception in JFrameSettings. " + e);
				}

			}
		} else {
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Only acts when live support is available: it drops this frame's always-on-top setting, then
	 * creates a SupportTypeSelection and calls setVisible(false) on it.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			this.setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}

	}

	private JButton jButton1;
	private JButton jButtonBack;
	private JButton jButtonLogo;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabelBud;
	private JLabel jLabelDataBits;
	private JLabel jLabelStopBits;
	private JLabel jLabelParity;
	private JTextField jTextFieldBud;
	private JTextField jTextFieldBits;
	private JTextField jTextFieldStopBits;
	private JTextField jTextFieldParity;
	private JLabel jLabelPrinterType;
	private JComboBox jComboBoxPrinterType;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private JLabel jLabelMode;
	private JLabel jLabelWeighingScale;
	private JLabel jLabelPinPad;
	private JLabel jLabel20;
	
	/**
	 * Scanner port list, read into harddwaresettings.stScannerPort.
	 */
	private JList jList1;
	private JList jList2;
	/**
	 * Pole display port list.
	 */
	private JList jList3;
	private JList jList4; // weighing scale
	private JList jListPinPad; // pin pad
	
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4; //weighing scale
	private JScrollPane jScrollPanePinPad;
	
	private JTextField jTextField1;
	private JTextField jTextField2;
	private JTextField jTextField3;
	private JTextField jTextField4;
	private JButton jButtonSupport;
	private JButton jButtonPoleDetails;

}
