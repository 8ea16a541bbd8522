/*
 * Shows a bin look-up window for a merchandise receiving screen. On open it asks an external
 * request processor for the bins already linked to the parent's current item and for the list of
 * all bins, then fills two read-only single-column tables with them. Clicking a row in either
 * table writes that bin text into column 7 of the parent's selected jTable1 row, re-enables the
 * parent and closes this window. A hidden form lets the user save a new bin name, which is sent to
 * the same processor and inserted into the all-bins table. The parent is held in a static field,
 * and every button and table click handler first checks for a session timeout, sending the user to
 * re-login if it has expired.
 */
package com.obvenia.pos.ui.utilities;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.sun.crypto.provider.SunJCE;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.security.Security;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class JFrameBinLocation extends JFrame implements TableModelListener
{
	/**
	 * Static so the instance built by the private constructor, which never receives the parent,
	 * can still reach it in formLoad and the handlers; each public construction overwrites it for
	 * all instances.
	 */
	private static JFrameParent parent = null;

	private JTable jMainTable;
	private JTable jMainTable1;
	private JScrollPane jScrollPane;

	/**
	 * Model for the bins of the selected item; no cell is editable, so a click only selects and
	 * the click handler reads the value.
	 */
	DefaultTableModel tableModel = new DefaultTableModel()
	{
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}
	};

	/**
	 * Model for all bins, read-only in the same way; new bins saved through the form are also
	 * inserted here.
	 */
	DefaultTableModel tableModel1 = new DefaultTableModel()
	{
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}
	};

	/**
	 * Scratch vectors used by init and addColumns; each table is given a freshly created pair
	 * before its setDataVector call.
	 */
	Vector rows;
	Vector columns;
	/**
	 * Set only when a real bin row is added; the click handlers act only while it is true, so a
	 * table holding just the placeholder message ignores clicks.
	 */
	boolean lRecAdded = false;
	/**
	 * Names the table addRow writes to: "jMainTable" for item bins, "jMainTable1" for all bins. It
	 * must be set before addRow is called, since a null value throws NullPointerException in the
	 * comparison.
	 */
	String binSelectionStr = null;

	private JButton jButton1;
	private JButton jButton2;
	private JPanel jPanel1;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JLabel jLabelBin;
	private JTextField jTextFieldBinLoc;
	private JButton jButtonCreateBin;


	/**
	 * Builds and loads the window that is actually shown; it relies on the static parent already
	 * being set by the public constructor, because formLoad reads it.
	 */
	private JFrameBinLocation()
	{
		super("Bin Look Up");
		init();
		formLoad();
	}

	/**
	 * The visible look-up window is a second instance created here through the private
	 * constructor; this instance only records the parent, attaches the close listener to that
	 * window, and places it at the parent's top-left corner, kept above other windows.
	 */
	public JFrameBinLocation(JFrameParent parentObj)
	{
		parent = parentObj;
		JFrame lFrame = null;

		// Because init sets DO_NOTHING_ON_CLOSE, closing runs only this listener, which hides and
		// disposes the window, then clears the parent's pop-up flag and re-enables it; the cast
		// assumes the parent is a JFrameMerchandiseReceiving.
		WindowListener lExitListener = new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				Window window = e.getWindow();
				window.setVisible(false);
				window.dispose();
				((JFrameMerchandiseReceiving)parent).isBinLookUpPopUpOpen = false;
				((JFrameMerchandiseReceiving)parent).setEnabled(true);
			}
		};

		lFrame = new JFrameBinLocation();
		lFrame.addWindowListener(lExitListener);
		lFrame.pack();
		lFrame.setVisible(true);
		// Runs after pack and setVisible; the position follows the parent's bounds at this moment.
		lFrame.setLocation(parent.getBounds().x, parent.getBounds().y);
		lFrame.setAlwaysOnTop(true);
	}

	/**
	 * Creates the two tables, the hidden new-bin form and the Cancel and Create buttons, wiring
	 * each to its handler; it must run before formLoad, which toggles these components.
	 */
	private void init()
	{
		jPanel1 = new JPanel();

		jScrollPane1 = new JScrollPane();
		jMainTable = new JTable();
		jScrollPane2 = new JScrollPane();
		jMainTable1 = new JTable();

		jTextFieldBinLoc = new javax.swing.JTextField();
		jLabelBin = new javax.swing.JLabel();
		jButton1 = new javax.swing.JButton();
		jButton2 = new javax.swing.JButton();
		jButtonCreateBin = new javax.swing.JButton();

		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		jMainTable.setRowHeight(30);
		// Fresh vectors here and again before the second table, so the two models do not share row
		// or column storage.
		rows = new Vector();
		columns = new Vector();

		String columnNames1[] = { "Bin Description for selected Item [Click on a row to select]" };
		addColumns(columnNames1);

		tableModel.setDataVector(rows, columns);
		jMainTable.setModel(tableModel);
		jMainTable.getModel().addTableModelListener(this);
		// Turns off the row selection highlight; clicks still reach the mouse listener, which
		// reads the selected row.
		jMainTable.setRowSelectionAllowed(false);
		jMainTable.getTableHeader().setReorderingAllowed(false);
		jMainTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
		jMainTable.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				jMainTableMouseClicked(evt);
			}
		});

		jScrollPane1.setViewportView(jMainTable);

		jMainTable1.setRowHeight(30);
		rows = new Vector();
		columns = new Vector();

		String columnNames2[] = { "Bin Description [Click on a row to select]" };
		addColumns(columnNames2);

		tableModel1.setDataVector(rows, columns);
		jMainTable1.setModel(tableModel1);
		jMainTable1.getModel().addTableModelListener(this);
		jMainTable1.setRowSelectionAllowed(false);
		jMainTable1.getTableHeader().setReorderingAllowed(false);
		jMainTable1.setPreferredScrollableViewportSize(new Dimension(350, 200));
		jMainTable1.addMouseListener(new java.awt.event.MouseAdapter()
		{
			public void mouseClicked(java.awt.event.MouseEvent evt)
			{
				jMainTable1MouseClicked(evt);
			}
		});

		jScrollPane2.setViewportView(jMainTable1);

		jLabelBin.setText("Bin Name ");

		jButton1.setText("Cancel");
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setText("Create New Bin Location");
		jButton2.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButton2ActionPerformed(evt);
			}
		});

		jButtonCreateBin.setText("Save Bin Location");
		jButtonCreateBin.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				jButtonCreateBinActionPerformed(evt);
			}
		});

		// Stacks the item-bin table, then the all-bins table, then the bin name label, text field
		// and Save button, then Cancel and Create New Bin Location, with fixed gaps between them.
		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap(67, Short.MAX_VALUE)
						.add(jLabelBin, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 62, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jTextFieldBinLoc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 209, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(28, 28, 28)
						.add(jButtonCreateBin).add(28, 28, 28))
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().addContainerGap(122, Short.MAX_VALUE).add(jButton1).add(99, 99, 99).add(jButton2).add(114, 114, 114))
				.add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(19, Short.MAX_VALUE)));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 114, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(26, 26, 26).add(jScrollPane2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 119, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(83, 83, 83).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabelBin).add(jTextFieldBinLoc, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(jButtonCreateBin)).add(70, 76, 76).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jButton2).add(jButton1)).addContainerGap(58, Short.MAX_VALUE)));

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(37, Short.MAX_VALUE)));

		// Both tables start hidden; formLoad shows each one only when it adds a row to it.
		jMainTable.setVisible(false);
		jMainTable1.setVisible(false);

		pack();
	}

	/**
	 * Resets the flag, hides the new-bin form and both tables, then, only when the parent is a
	 * JFrameMerchandiseReceiving, reads the server connection settings, requests bins for the
	 * parent's ItemId and fills the tables. Any exception is logged at debug level, and the window
	 * stays open with whatever rows were already added.
	 */
	private void formLoad()
	{
		lRecAdded = false;

		jLabelBin.setVisible(false);
		jTextFieldBinLoc.setVisible(false);
		jButtonCreateBin.setVisible(false);
		jMainTable.setVisible(false);
		jMainTable1.setVisible(false);

		if (parent != null && parent instanceof JFrameMerchandiseReceiving)
		{
			try
			{
				String serverDBLocation = null;
				String serverDBName = null;
				String serverDBUserName = null;
				String serverDBPassword = null;

				Properties lProperties = Constants.posConnectionDetails;

				try
				{
					// Location, name and user name must be present and non-empty, while the
					// password is not checked here; a missing value shows a message and ends
					// loading with both tables hidden.
					if ((lProperties.getProperty("server.db.location") == null) || (lProperties.getProperty("server.db.location").length() == 0) || (lProperties.getProperty("server.db.name") == null) || (lProperties.getProperty("server.db.name").length() == 0) || (lProperties.getProperty("server.db.user.name") == null) || (lProperties.getProperty("server.db.user.name").length() == 0))
					{
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
						return;
					}

					// When the flag reads YES after trimming and upper-casing, the name, user name
					// and password are decrypted through ConfigurationFactory after registering
					// the SunJCE provider; the location is used as stored in both branches.
					if ((lProperties.getProperty("pos.code.active.key") != null) && (lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")))
					{
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");

						Security.addProvider(new SunJCE());
						serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
						serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
						serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
					}
					else
					{
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");
					}
				}
				finally
				{
				}

				((JFrameMerchandiseReceiving) parent).jComboBoxPO.isEnabled();
				String lItemID = ((JFrameMerchandiseReceiving) parent).ItemId;

				// Request order is location, database name, user name, password, merchant ID,
				// current store and item ID; the processor reads the values by position.
				String lRequestData[] = new String[7];
				ArrayList lStr = new ArrayList();

				lRequestData[0] = serverDBLocation;
				lRequestData[1] = serverDBName;
				lRequestData[2] = serverDBUserName;
				lRequestData[3] = serverDBPassword;
				lRequestData[4] = UserManagement.getInstance().getMerchantID();
				lRequestData[5] = JFrameMerchandiseReceiving.currentStore;
				lRequestData[6] = lItemID;

				com.obvenia.externalinterface.ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
				lStr = lRequestProcessor.getBinReceiveFromCAS(lRequestData);

				System.out.println("lbin ArrayList  " + (lStr != null ? lStr.size() : 0));

				// The response is read as two lists at indexes 0 and 1, each holding String
				// arrays: first the bins already linked to the item, then all bins. A null or
				// empty response shows an error dialog over the parent.
				if ((lStr != null) && (!lStr.isEmpty()))
				{
					ArrayList lBinSelList = (ArrayList) lStr.get(0);
					ArrayList lBinAllList = (ArrayList) lStr.get(1);

					System.out.println("lBinSelList : " + lBinSelList.size() + "  lBinAllList : " + lBinAllList.size());

					if (lBinSelList != null && lBinSelList.size() > 0)
					{
						for (int lCount = 0; lCount < lBinSelList.size(); lCount++)
						{
							String lbinSel[] = (String[]) lBinSelList.get(lCount);

							// An entry whose first element is non-blank becomes a clickable row;
							// otherwise the table gets a placeholder message and is disabled, and
							// lRecAdded is left unchanged.
							if ((!lbinSel[0].equals("")) && (lbinSel[0] != null) && (lbinSel[0].trim().length() > 0))
							{
								jMainTable.setVisible(true);
								binSelectionStr = "jMainTable";
								addRow(lbinSel);
								jMainTable.setEnabled(true);
								lRecAdded = true;
							}

							else
							{
								jMainTable.setVisible(true);
								jMainTable.setEnabled(false);
								binSelectionStr = "jMainTable";
								addRow("Bin location for this selected item doesnt exist.");

							}
						}
					}

					if (lBinAllList != null && lBinAllList.size() > 0)
					{
						for (int lCount = 0; lCount < lBinAllList.size(); lCount++)
						{
							String binAll[] = (String[]) lBinAllList.get(lCount);

							// Each non-empty array becomes one row; since the model has a single
							// column, only its first element is displayed.
							if (binAll != null && binAll.length > 0)
							{
								System.out.println("binAll  " + binAll.length);
								jMainTable1.setVisible(true);
								binSelectionStr = "jMainTable1";
								addRow(binAll);
								lRecAdded = true;
							}
						}
					}

				}
				else
				{
					JOptionPane.showMessageDialog(parent, "Bin location is not found.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (Exception e)
			{
				Constants.logger.debug("Exception ItemTransfer " + e);
			}
			finally
			{
			}
		}

	}

	/**
	 * Adds a one-cell row to the table named by binSelectionStr; any other non-null name falls
	 * through to the all-bins table and makes it visible.
	 */
	public void addRow(String pData)
	{
		Vector r = new Vector();
		r = createBlankElement(pData);
		System.out.println("pData   " + pData + "  binSelectionStr   " + binSelectionStr);

		if (binSelectionStr.equalsIgnoreCase("jMainTable"))
		{
			jMainTable.addNotify();
			jMainTable.revalidate();
			tableModel.addRow(r);
			// fireTableStructureChanged makes the JTable rebuild its columns from the model after
			// each added row.
			tableModel.fireTableStructureChanged();
		}
		else if (binSelectionStr.equalsIgnoreCase("jMainTable1"))
		{
			jMainTable1.addNotify();
			jMainTable1.revalidate();
			tableModel1.addRow(r);
			tableModel1.fireTableStructureChanged();
		}

		else
		{
			jMainTable1.setVisible(true);
			jMainTable1.addNotify();
			jMainTable1.revalidate();
			tableModel1.addRow(r);
			tableModel1.fireTableStructureChanged();
		}

	}

	/**
	 * Wraps one value as a single-cell row vector.
	 */
	public Vector createBlankElement(String pData)
	{
		Vector t = new Vector();
		t.addElement(pData);
		System.out.println("t element str  " + pData);
		return t;
	}

	/**
	 * Uses the same routing as the single-value addRow, but the array elements fill the cells in
	 * order; matches with these plain literals accepts only the exact names. It also re-enables
	 * the parent after each row, casting it to JFrameMerchandiseReceiving.
	 */
	public void addRow(String pData[])
	{
		Vector r = new Vector();
		r = createBlankElement(pData);

		if (binSelectionStr.matches("jMainTable"))
		{
			jMainTable.addNotify();
			jMainTable.revalidate();
			tableModel.addRow(r);
			tableModel.fireTableStructureChanged();
		}
		else if (binSelectionStr.matches("jMainTable1"))
		{
			jMainTable1.addNotify();
			jMainTable1.revalidate();
			tableModel1.addRow(r);
			tableModel1.fireTableStructureChanged();
		}

		else
		{
			jMainTable1.setVisible(true);
			jMainTable1.addNotify();
			jMainTable1.revalidate();
			tableModel1.addRow(r);
			tableModel1.fireTableStructureChanged();
		}

		((JFrameMerchandiseReceiving) parent).setEnabled(true);

	}

	/**
	 * Copies the array into a row vector in order; a null array throws.
	 */
	public Vector createBlankElement(String pData[])
	{
		Vector t = new Vector();

		for (int i = 0; i < pData.length; i++)
		{
			t.addElement(pData[i]);
		}

		return t;
	}

	/**
	 * Cancel closes this window and restores the parent: it is re-enabled, its submitFlag cleared,
	 * shown again and its pop-up flag cleared. On an expired session it opens the re-login screen
	 * and disposes both this window and JFrameParent.currentFrame.
	 */
	private void jButton1ActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{
			this.dispose();
			parent.setEnabled(true);
			((JFrameParent)parent).submitFlag = false;
			parent.setVisible(true);
			((JFrameMerchandiseReceiving)parent).isBinLookUpPopUpOpen = false;
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Only reveals the bin name label, text field and Save button hidden by formLoad; nothing is
	 * sent until Save is pressed.
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{
			jLabelBin.setVisible(true);
			jTextFieldBinLoc.setVisible(true);
			jButtonCreateBin.setVisible(true);
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	/**
	 * Save reads the typed bin name, builds the same connection settings as formLoad and sends the
	 * name with merchant and store to getBinLocationData. A result that is neither null nor "0"
	 * counts as success and is inserted into the all-bins table, "0" means the bin already exists,
	 * and null reports failure. Exceptions are logged at debug level only.
	 */
	private void jButtonCreateBinActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{
			ArrayList dataList = null;
			int binId = 0;
			String binName = jTextFieldBinLoc.getText().toString();

			try
			{
				String serverDBLocation = null;
				String serverDBName = null;
				String serverDBUserName = null;
				String serverDBPassword = null;

				Properties lProperties = Constants.posConnectionDetails;

				try
				{
					if ((lProperties.getProperty("server.db.location") == null) || (lProperties.getProperty("server.db.location").length() == 0) || (lProperties.getProperty("server.db.name") == null) || (lProperties.getProperty("server.db.name").length() == 0) || (lProperties.getProperty("server.db.user.name") == null) || (lProperties.getProperty("server.db.user.name").length() == 0))
					{
						JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
						return;
					}

					if ((lProperties.getProperty("pos.code.active.key") != null) && (lProperties.getProperty("pos.code.active.key").trim().toUpperCase().equals("YES")))
					{
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");

						Security.addProvider(new SunJCE());
						serverDBName = ConfigurationFactory.getInstance().decryptText(serverDBName);
						serverDBUserName = ConfigurationFactory.getInstance().decryptText(serverDBUserName);
						serverDBPassword = ConfigurationFactory.getInstance().decryptText(serverDBPassword);
					}
					else
					{
						serverDBLocation = lProperties.getProperty("server.db.location");
						serverDBName = lProperties.getProperty("server.db.name");
						serverDBUserName = lProperties.getProperty("server.db.user.name");
						serverDBPassword = lProperties.getProperty("server.db.user.password");
					}
				}
				finally
				{
				}

				// The name must contain a non-space character; a blank field only shows an error
				// and makes no request.
				if (!binName.isEmpty() && binName != null && binName.trim().length() > 0)
				{
					String type = "S";
					String strBin = null;
					String lRequestData[] = new String[7];

					lRequestData[0] = serverDBLocation;
					lRequestData[1] = serverDBName;
					lRequestData[2] = serverDBUserName;
					lRequestData[3] = serverDBPassword;
					lRequestData[4] = UserManagement.getInstance().getMerchantID();
					lRequestData[5] = JFrameMerchandiseReceiving.currentStore;
					// Slot 6 carries the typed name where formLoad sends the item ID; the other
					// six slots match formLoad.
					lRequestData[6] = binName;

					com.obvenia.externalinterface.ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();

					strBin = lRequestProcessor.getBinLocationData(lRequestData);

					if ((strBin != null) && (!strBin.equals("0")))
					{
						// strBin is passed as binId, which does not appear in the inserted row;
						// only binName is displayed.
						addRow(strBin, binName);
						JOptionPane.showMessageDialog(this, "Bin location is inserted successfully", "", JOptionPane.INFORMATION_MESSAGE);
					}

					else if ((strBin != null) && strBin.equals("0"))
					{
						JOptionPane.showMessageDialog(this, "Bin location already exists.", "[POS System] Error ", JOptionPane.INFORMATION_MESSAGE);
					}

					else
					{
						JOptionPane.showMessageDialog(this, "Bin location did not inserted successfully", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
					}
				}

				else
				{
					JOptionPane.showMessageDialog(this, "Bin location is empty, please insert bin location.", "[POS System] Error ", JOptionPane.ERROR_MESSAGE);
				}
			}
			catch (Exception e)
			{
				Constants.logger.debug("Exception ItemTransfer " + e);
			}
			finally
			{
			}

		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			JFrameParent.currentFrame.dispose();
		}
	}

	
	/**
	 * Builds a single-cell row holding only binName; binId is not stored.
	 */
	public Vector createBlankElement(String binId, String binName)
	{
		Vector t = new Vector();
		t.addElement(binName);
		return t;

	}
	
	/**
	 * Inserts the new bin into the all-bins model at an index equal to the number of rows having
	 * at least one non-empty cell. Example: rows "A", "B" and one row of empty strings give count
	 * 2, so the new row goes at index 2, before the empty row; rows "A", "", "B" also give 2,
	 * placing it before "B". Cells are cast to String, so a cell of any other type throws.
	 */
	public void addRow(String binId, String binName)
	{
		Vector r = new Vector();
		r = createBlankElement(binId, binName);

		int count = 0;

		Vector rowdataset = new Vector();
		Vector rowdata = new Vector();
		rowdataset = tableModel1.getDataVector();

		// Insert the new bin after the last non-empty row
		for (Enumeration enumeration = rowdataset.elements(); enumeration.hasMoreElements();)
		{
			rowdata = (Vector) enumeration.nextElement();

			Enumeration subenum = rowdata.elements();
			boolean flag = false;

			while (subenum.hasMoreElements())
			{
				String str = (String) subenum.nextElement();

				if (str != null && str.length() > 0)
				{
					flag = true;
				}

			}

			if (flag)
			{
				count++;
			}

		}

		rowdataset = tableModel1.getDataVector();
		tableModel1.insertRow(count, r);
	}

	/**
	 * Copies the clicked bin text into column 7 of the parent's selected jTable1 row, clears the
	 * parent's pop-up flag, re-enables the parent and disposes this window. While lRecAdded is
	 * false the click is ignored and the window stays open; on timeout it opens re-login and
	 * disposes only this window.
	 */
	private void jMainTableMouseClicked(java.awt.event.MouseEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{

			if (lRecAdded)
			{
				// The row index comes from the table's selection model; a blank value skips the
				// copy to the parent, but the window still closes.
				String lLocs = jMainTable.getValueAt(jMainTable.getSelectedRow(), 0).toString();
				if ((lLocs != null) && (lLocs.trim().length() > 0) && (parent != null) && (parent instanceof JFrameMerchandiseReceiving))
				{
					int lSelectedParentRow = ((JFrameMerchandiseReceiving) parent).jTable1.getSelectedRow();
					((JFrameMerchandiseReceiving) parent).jTable1.setValueAt(lLocs, lSelectedParentRow, 7);
					((JFrameMerchandiseReceiving)parent).isBinLookUpPopUpOpen = false;
					((JFrameMerchandiseReceiving) parent).setEnabled(true);
					lRecAdded = false;
				}
				this.dispose();
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Works like the item-bin click handler but reads the all-bins table; lRecAdded is shared
	 * between both tables.
	 */
	private void jMainTable1MouseClicked(java.awt.event.MouseEvent evt)
	{
		if (!UserManagement.getInstance().sessionTimedout())
		{
			if (lRecAdded)
			{
				String lLocs = jMainTable1.getValueAt(jMainTable1.getSelectedRow(), 0).toString();
				if ((lLocs != null) && (lLocs.trim().length() > 0) && (parent != null) && (parent instanceof JFrameMerchandiseReceiving))
				{
					int lSelectedParentRow = ((JFrameMerchandiseReceiving) parent).jTable1.getSelectedRow();
					((JFrameMerchandiseReceiving) parent).jTable1.setValueAt(lLocs, lSelectedParentRow, 7);
					((JFrameMerchandiseReceiving)parent).isBinLookUpPopUpOpen = false;
					((JFrameMerchandiseReceiving) parent).setEnabled(true);
					lRecAdded = false;
				}
				this.dispose();
			}
		}
		else
		{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
		}
	}

	/**
	 * Appends each name to the shared columns vector; init calls it right after resetting columns,
	 * so each model gets only its own header.
	 */
	public void addColumns(String colName[])
	{
		for (int i = 0; i < colName.length; i++)
		{
			columns.addElement(colName[i]);
		}
	}

	/**
	 * Registered on both models in init; every event type ends here without any action.
	 */
	@Override
	public void tableChanged(TableModelEvent pE)
	{
		switch (pE.getType())
		{
		case TableModelEvent.DELETE:
			break;

		case TableModelEvent.INSERT:
			break;

		case TableModelEvent.UPDATE:
		}
	}

}
