/*
 * Shows one customer's purchase, refund and exchange history in six read-only tabbed tables, and
 * prints a text receipt for a chosen transaction. The constructor stores the customer number and
 * name, builds the absolutely positioned Swing layout in initComponents, then calls
 * getAllCustomerTxnData. That method sends the server database settings and the customer number
 * through ExternalRequestProcessor and spreads the nine-part response over summary labels and
 * per-tab row vectors, using the addRow family and createBlankElement. The print button sends the
 * transaction number from the first table with a selected row to getPrintForPurchase, and
 * printReceipt lays the result out as 48-column text for PrintReportString. The back button
 * restores the parent frame, and both buttons first check the user session.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.externalinterface.ExternalRequestProcessor;
import com.obvenia.pos.configuration.ConfigurationFactory;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.POSTransaction;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Screen to Print the Customer Transaction
 *
 */
public class JFrameShowCustomerTransactions extends JFrameParent {

	/**
	 * Frame that opened this screen; the Back handler makes it visible and enabled again, and
	 * casts it to JFrameCustomer when FormName says so.
	 */
	JFrameParent parent = null;
	POSTransaction transactionObj = null;
	/**
	 * Caller name compared case-insensitively with "JFrameCustomer" when Back is pressed; it must
	 * be set through setFormName first, because equalsIgnoreCase is called on it.
	 */
	String FormName = null;
	/**
	 * Column header vectors, one per tab, filled by addColumns and handed to the table models as
	 * column identifiers: four names for the transaction tabs and seven for the item-wise tabs.
	 */
	Vector<String> mPurchaseAnalVec = null, mPurchaseAnalIteamVec = null, mRefundAnalVec = null, mRefundAnalItamVec = null,
			mExchangeAnalVec = null, mExchangeAnalItemVec = null;

	/**
	 * Row vectors behind the six table models, numbered in tab order: 1 purchase, 2 purchase
	 * items, 3 refund, 4 refund items, 5 exchange, 6 exchange items. The addRow family appends to
	 * them directly.
	 */
	Vector mpurchaserows1 = null, mpurchaserows2 = null, mpurchaserows3 = null, mpurchaserows4 = null,
			mpurchaserows5 = null, mpurchaserows6 = null;

	/**
	 * One model per tab; mDefaulttableModelPurchase feeds jTablePurchaseAn, and the item-wise,
	 * refund and exchange models feed jTable2 to jTable6 in row-vector order.
	 */
	DefaultTableModel mDefaulttableModelPurchase, mDefaulttableModel1, mDefaulttableModelPurchaseItemWise,
			mDefaulttableModelRefund, mDefaulttableModelRefundItemWise, mDefaulttableModelExchange,
			mDefaulttableModelExchangeItemWise;
	/**
	 * Purchase transactions table on the first tab; the print handler reads the transaction number
	 * from it.
	 */
	JTable jTablePurchaseAn = null;
	/**
	 * jPanelSCT is the null-layout root holding the header labels, buttons and tab pane; jPanel1
	 * to jPanel6 are the six tab pages in tab order.
	 */
	JPanel jPanelSCT = null,jPanel1 = null,jPanel2 =null,jPanel3 = null,jPanel4 =null,jPanel5 = null,jPanel6 = null;
	private JTable jTable1, jTable2, jTable3, jTable4, jTable5, jTable6;
	/**
	 * Customer number and name from the constructor; both must be set before initComponents runs,
	 * because it adds their labels only when they are non-null.
	 */
	String lCustomerNo = null,lCustomerName = null;
	/**
	 * Holds the six analysis pages, added in order by the addItb calls at the end of
	 * initComponents.
	 */
	private JTabbedPane tabbedPane = new JTabbedPane();
	/**
	 * Initial texts for the summary value labels; all are empty when initComponents reads them, so
	 * the value labels stay blank until getAllCustomerTxnData overwrites them.
	 */
	private String lPLastdate = "",lPLastAmt = "",lPLastYTDAmt = "",lPTotalAmtdate = "",lPTotalYTDTra = "",lPTotalTran="";

	/**
	 * Default Constructor
	 */
	public JFrameShowCustomerTransactions() {
	}

	/**
	 * setFormName
	 *
	 * @param formName
	 */
	public void setFormName(String formName) {
		// Stores the caller name that the Back handler tests.
		FormName = formName;
	}

	/**
	 * Parametrized Constructor
	 *
	 * @param jParentObject
	 * @param graphicsDevice
	 * @param pCustimerno,
	 *            customer number
	 * @param pcustname,customer name 
	 */
	public JFrameShowCustomerTransactions(JFrameParent jParentObject, GraphicsDevice graphicsDevice,
			String pCustimerno,String pcustname) {
		// Order matters: the customer fields are set first because initComponents reads them, and
		// the components must exist before the root panel is wrapped and the labels and tables are
		// filled. Any exception from these steps is only logged at debug level.
		try {
			lCustomerNo = pCustimerno;
			lCustomerName = pcustname;
			initComponents();
			parent = jParentObject;
			this.setWindowFull(graphicsDevice);
			// Replaces the content pane with jPanelSCT wrapped over the reports background image;
			// wrapInBackgroundImage is inherited and needs the panel that initComponents built.
			setContentPane(wrapInBackgroundImage(jPanelSCT, new ImageIcon("res/images/reports_back.jpg")));
			// Passes the stored customer number; the fetch also checks the field for a non-blank
			// value before doing anything.
			getAllCustomerTxnData(lCustomerNo);
		} catch (Exception excp) {
			Constants.logger.debug("  " + excp);
		}
	}

 	/**
 	 * Builds the whole screen by hand: six read-only tables with models and scroll panes, three
 	 * blocks of summary caption and value labels, header labels, print and back buttons, and the
 	 * tab pane. Children of null-layout panels are placed with setBounds, so coordinates are
 	 * absolute pixels and the layout does not reflow when the window changes size.
 	 */
 	private void initComponents() {
		
 		jPanelSCT = new javax.swing.JPanel();
		jPanel1 = new javax.swing.JPanel(new GridLayout(2,2,2,2));
		jPanel2 = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		jPanel5 = new javax.swing.JPanel();
		jPanel6 = new javax.swing.JPanel();
		// Each table overrides isCellEditable to return false, which keeps every cell read-only
		// whatever the model allows.
		jTable1 = new javax.swing.JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable2 = new javax.swing.JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable3 = new javax.swing.JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable4 = new javax.swing.JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable5 = new javax.swing.JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		jTable6 = new javax.swing.JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		// Empty row vectors, handed to the models below through setDataVector; rows are appended
		// to these same vectors later.
		mpurchaserows1 = new Vector();
		mpurchaserows2 = new Vector();
		mpurchaserows3 = new Vector();
		mpurchaserows4 = new Vector();
		mpurchaserows5 = new Vector();
		mpurchaserows6 = new Vector();
		JScrollBar jScrollBar1 = new JScrollBar();
		mDefaulttableModelPurchase = new DefaultTableModel();
		mDefaulttableModel1 = new DefaultTableModel();
		jTablePurchaseAn = new JTable() {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		mDefaulttableModelPurchaseItemWise = new DefaultTableModel();
		mDefaulttableModelRefund = new DefaultTableModel();
		mDefaulttableModelRefundItemWise = new DefaultTableModel();
		mDefaulttableModelExchange = new DefaultTableModel();
		mDefaulttableModelExchangeItemWise = new DefaultTableModel();
		jButtonLast = new JButton();
		mPurchaseAnalVec = new Vector<String>();
		mPurchaseAnalIteamVec = new Vector<String>();
		mRefundAnalVec = new Vector<String>();
		mRefundAnalItamVec = new Vector<String>();
		mExchangeAnalVec = new Vector<String>();
		mExchangeAnalItemVec = new Vector<String>();
		jLabelCustomername = new javax.swing.JLabel();
		jNumber = new javax.swing.JLabel();
		jLabelPurAnal = new javax.swing.JLabel();
		jLabelLastAmt = new JLabel();
		jLabelTotalYTDAmt = new JLabel();
		jLabelTotalYTDTra = new JLabel();
		jLabelTotalAmt = new JLabel();
		jLabelLstDate = new javax.swing.JLabel();
		jLabelLastAmount = new javax.swing.JLabel();
		jLabelTotaYTD1 = new javax.swing.JLabel();
		jLabelTotaYTDTra1 = new javax.swing.JLabel();
		jLabelTotalAmt1 = new javax.swing.JLabel();
		jLabelTotalTra1 = new javax.swing.JLabel();
		jLabelLstDateV = new javax.swing.JLabel();
		jLabelLastAmountV = new javax.swing.JLabel();
		jLabelTotaYTD1V = new javax.swing.JLabel();
		jLabelTotaYTDTra1V = new javax.swing.JLabel();
		jLabelTotalAmt1V = new javax.swing.JLabel();
		jLabelTotalTra1V = new javax.swing.JLabel();
		jLabelLstDate2 = new javax.swing.JLabel();
		jLabelLastAmount2 = new javax.swing.JLabel();
		jLabelTotaYTD2 = new javax.swing.JLabel();
		jLabelTotaYTDTra2 = new javax.swing.JLabel();
		jLabelTotalAmt2 = new javax.swing.JLabel();
		jLabelTotalTra2 = new javax.swing.JLabel();
		jLabelLstDate3 = new javax.swing.JLabel();
		jLabelLastAmount3 = new javax.swing.JLabel();
		jLabelTotaYTD3 = new javax.swing.JLabel();
		jLabelTotaYTDTra3 = new javax.swing.JLabel();
		jLabelTotalAmt3 = new javax.swing.JLabel();
		jLabelTotalTra3 = new javax.swing.JLabel();
		jLabelLstDate2V = new javax.swing.JLabel();
		jLabelLastAmount2V = new javax.swing.JLabel();
		jLabelTotaYTD2V = new javax.swing.JLabel();
		jLabelTotaYTDTra2V = new javax.swing.JLabel();
		jLabelTotalAmt2V = new javax.swing.JLabel();
		jLabelTotalTra2V = new javax.swing.JLabel();
		jLabelLstDate3V = new javax.swing.JLabel();
		jLabelLastAmount3V = new javax.swing.JLabel();
		jLabelTotaYTD3V = new javax.swing.JLabel();
		jLabelTotaYTDTra3V = new javax.swing.JLabel();
		jLabelTotalAmt3V = new javax.swing.JLabel();
		jLabelTotalTra3V = new javax.swing.JLabel();
		jLabelTotalTra = new JLabel();
		jLabelPurAnaItemwise = new JLabel();
		jLabelItamId = new JLabel();
		jLabelUPC = new JLabel();
		jLabelUnitCost = new JLabel();
		jLabelTax = new JLabel();
		jLabelDiscount = new JLabel();
		jLabelSellingPrice = new JLabel();
		jLabelLastDate = new JLabel();
		jLabelRefundAnalysis = new JLabel();
		jLabelLastAmtount = new JLabel();
		jLabelLastTotalYTDAmt = new JLabel();
		jLabelTotalYTDTransaction = new JLabel();
		jLabelTotalAmount = new JLabel();
		jLabelToalTrans = new JLabel();
		jLabelItemId = new JLabel();
		jLabelItamUPC  = new JLabel();
		jLabelLastDes = new JLabel();
		jLabelItemUnitCost = new JLabel();
		jLabelItemTax = new JLabel();
		jLabelItamDiscount = new JLabel();
		jLabelItemSellingPrice = new JLabel();
		jLabelTransactionNumber = new JLabel();
		jLabelNotePurChase1 = new JLabel();
		jLabelNotePurChase2 = new JLabel();
		jLabelNotePurChase3 = new JLabel();
		jLabelItemIdExc = new JLabel();
		jLabelLastDateExc = new JLabel();
		jLabelLastAmtExc = new JLabel();
		jLabelToalTransExc = new JLabel();
		jLabelTotalAmtExc = new JLabel();
		jLabelTotalTransactionExc = new JLabel();
		jLabelLastDesExc = new JLabel();
		
		jPanelPurchaseAnal = new JPanel();
		jPanelPurchaseAnalItemwise = new JPanel();
		jButton2 = new JButton();
		jButtonPrint = new JButton();
		jScrollPane1 = new JScrollPane();
		jScrollPane2 = new JScrollPane();
		jScrollPane3 = new JScrollPane();
		jScrollPane4 = new JScrollPane();
		jScrollPane5 = new JScrollPane();
		jScrollPane6 = new JScrollPane();
		jList1 = new JList<Object>();
		// The window's close control does nothing; the frame is disposed only from the Back
		// handler or when a button finds the session timed out.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Print Customer Transaction");
		jLabelLstDate.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLstDate.setText("Last Date:");
		// Replaces the GridLayout given at construction with no layout, so the setBounds calls on
		// jPanel1 take effect.
		jPanel1.setLayout(null);
		jPanel1.add(jLabelLstDate);
		jLabelLstDate.setBounds(0, 10, 80, 15);
		
		jLabelLstDateV.setFont(new java.awt.Font("Arial", 1, 12));
		// lPLastdate is still empty here, so this value label starts blank and
		// getAllCustomerTxnData later sets its text.
		jLabelLstDateV.setText(lPLastdate);
		jPanel1.add(jLabelLstDateV);
		jLabelLstDateV.setBounds(125, 10, 100, 15);
		
		// The same caption and value pairs are repeated for the refund tab (jPanel3, suffix 2) and
		// the exchange tab (jPanel5, suffix 3) at matching coordinates, so the three summary
		// blocks line up.
		jLabelLstDate2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLstDate2.setText("Last Date:");
		jPanel2.setLayout(null);
		jPanel3.add(jLabelLstDate2);
		jLabelLstDate2.setBounds(0, 10, 80, 15);
		
		jLabelLstDate2V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLstDate2V.setText(lPLastdate);
		jPanel3.add(jLabelLstDate2V);
		jLabelLstDate2V.setBounds(125, 10, 100, 15);
		
		jLabelLstDate3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLstDate3.setText("Last Date:");
		jPanel5.add(jLabelLstDate3);
		jLabelLstDate3.setBounds(0, 10, 80, 15);
		
		jLabelLstDate3V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLstDate3V.setText(lPLastdate);
		jPanel5.add(jLabelLstDate3V);
		jLabelLstDate3V.setBounds(125, 10, 100, 15);
		
		jLabelLastAmount.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLastAmount.setText("Last Amount:");
		jPanel1.add(jLabelLastAmount);
		jLabelLastAmount.setBounds(230, 10, 80, 15);
		
		jLabelLastAmountV.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLastAmountV.setText(lPLastAmt);
		jPanel1.add(jLabelLastAmountV);
		jLabelLastAmountV.setBounds(321, 10, 80, 15);
		
		jLabelLastAmount2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLastAmount2.setText("Last Amount:");
		jPanel3.add(jLabelLastAmount2);
		jLabelLastAmount2.setBounds(230, 10, 80, 15);
		
		jLabelLastAmount2V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLastAmount2V.setText(lPLastAmt);
		jPanel3.add(jLabelLastAmount2V);
		jLabelLastAmount2V.setBounds(321, 10, 80, 15);
		
		jLabelLastAmount3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLastAmount3.setText("Last Amount:");
		jPanel5.add(jLabelLastAmount3);
		jLabelLastAmount3.setBounds(230, 10, 80, 15);
		
		jLabelLastAmount3V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelLastAmount3V.setText(lPLastAmt);
		jPanel5.add(jLabelLastAmount3V);
		jLabelLastAmount3V.setBounds(321, 10, 80, 15);
		
		// The summary labels sit on two rows, y = 10 and y = 40. Each row has three captions at x
		// = 0, 230 and 410, with values at about x = 125, 320 and 550.
		jLabelTotaYTD1.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTD1.setText("TotalYTD Amount:");
		jPanel1.add(jLabelTotaYTD1);
		jLabelTotaYTD1.setBounds(410, 10, 100, 15);

		jLabelTotaYTD1V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTD1V.setText(lPLastYTDAmt);
		jPanel1.add(jLabelTotaYTD1V);
		jLabelTotaYTD1V.setBounds(550, 10, 80, 15);
		
		jLabelTotaYTD3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTD3.setText("TotalYTD Amount:");
		jPanel5.add(jLabelTotaYTD3);
		jLabelTotaYTD3.setBounds(410, 10, 100, 15);

		jLabelTotaYTD3V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTD3V.setText(lPLastYTDAmt);
		jPanel5.add(jLabelTotaYTD3V);
		jLabelTotaYTD3V.setBounds(550, 10, 80, 15);
		
		jLabelTotaYTD2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTD2.setText("TotalYTD Amount:");
		jPanel3.add(jLabelTotaYTD2);
		jLabelTotaYTD2.setBounds(410, 10, 100, 15);

		jLabelTotaYTD2V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTD2V.setText(lPLastYTDAmt);
		jPanel3.add(jLabelTotaYTD2V);
		jLabelTotaYTD2V.setBounds(550, 10, 80, 15);
		
		jLabelTotaYTDTra1.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTDTra1.setText("TotalYTD Trasaction:");
		jPanel1.add(jLabelTotaYTDTra1);
		jLabelTotaYTDTra1.setBounds(0, 40, 130, 15);

		jLabelTotaYTDTra1V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTDTra1V.setText(lPTotalYTDTra);
		jPanel1.add(jLabelTotaYTDTra1V);
		jLabelTotaYTDTra1V.setBounds(130, 40, 80, 15);
		
		jLabelTotaYTDTra2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTDTra2.setText("TotalYTD Trasaction:");
		jPanel3.add(jLabelTotaYTDTra2);
		jLabelTotaYTDTra2.setBounds(0, 40, 130, 15);

		jLabelTotaYTDTra2V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTDTra2V.setText(lPTotalYTDTra);
		jPanel3.add(jLabelTotaYTDTra2V);
		jLabelTotaYTDTra2V.setBounds(130, 40, 80, 15);
		
		jLabelTotaYTDTra3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTDTra3.setText("TotalYTD Trasaction:");
		jPanel5.add(jLabelTotaYTDTra3);
		jLabelTotaYTDTra3.setBounds(0, 40, 130, 15);

		jLabelTotaYTDTra3V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotaYTDTra3V.setText(lPTotalYTDTra);
		jPanel5.add(jLabelTotaYTDTra3V);
		jLabelTotaYTDTra3V.setBounds(130, 40, 80, 15);
		
		jLabelTotalAmt1.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalAmt1.setText("Total Amount:");
		jPanel1.add(jLabelTotalAmt1);
		jLabelTotalAmt1.setBounds(230, 40, 80, 15);

		jLabelTotalAmt1V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalAmt1V.setText(lPTotalAmtdate);
		jPanel1.add(jLabelTotalAmt1V);
		jLabelTotalAmt1V.setBounds(320, 40, 80, 15);
		
		jLabelTotalAmt2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalAmt2.setText("Total Amount:");
		jPanel3.add(jLabelTotalAmt2);
		jLabelTotalAmt2.setBounds(230, 40, 80, 15);

		jLabelTotalAmt2V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalAmt2V.setText(lPTotalAmtdate);
		jPanel3.add(jLabelTotalAmt2V);
		jLabelTotalAmt2V.setBounds(320, 40, 80, 15);
		
		jLabelTotalAmt3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalAmt3.setText("Total Amount:");
		jPanel5.add(jLabelTotalAmt3);
		jLabelTotalAmt3.setBounds(230, 40, 80, 15);

		jLabelTotalAmt3V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalAmt3V.setText(lPTotalAmtdate);
		jPanel5.add(jLabelTotalAmt3V);
		jLabelTotalAmt3V.setBounds(320, 40, 80, 15);
		
		jLabelTotalTra1.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalTra1.setText("Total Trasaction:");
		jPanel1.add(jLabelTotalTra1);
		jLabelTotalTra1.setBounds(410, 40, 130, 15);

		jLabelTotalTra1V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalTra1V.setText(lPTotalTran);
		jPanel1.add(jLabelTotalTra1V);
		jLabelTotalTra1V.setBounds(550, 40, 80, 15);
		
		jLabelTotalTra2.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalTra2.setText("Total Trasaction:");
		jPanel3.add(jLabelTotalTra2);
		jLabelTotalTra2.setBounds(410, 40, 130, 15);

		jLabelTotalTra2V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalTra2V.setText(lPTotalTran);
		jPanel3.add(jLabelTotalTra2V);
		jLabelTotalTra2V.setBounds(550, 40, 80, 15);
		
		jLabelTotalTra3.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalTra3.setText("Total Trasaction:");
		jPanel5.add(jLabelTotalTra3);
		jLabelTotalTra3.setBounds(410, 40, 130, 15);

		jLabelTotalTra3V.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelTotalTra3V.setText(lPTotalTran);
		jPanel5.add(jLabelTotalTra3V);
		jLabelTotalTra3V.setBounds(550, 40, 80, 15);
		
		
		// Header row across the root panel at y = 150: the name caption at x = 300 with its value
		// at x = 400, and the number caption at x = 600 with its value at x = 750.
		jLabelCustomername.setFont(new java.awt.Font("Arial", 1, 12));
		jLabelCustomername.setText("Customer Name :");
		jPanelSCT.add(jLabelCustomername);
		jLabelCustomername.setBounds(300, 150, 130, 15);
		 
		// Here jLabelLastTotalYTDAmt carries the customer name and jLabelTotalYTDTra the customer
		// number. Each is added only when the constructor supplied a non-null value; otherwise the
		// caption shows with nothing beside it.
		if(lCustomerName != null){
			jLabelLastTotalYTDAmt.setFont(new java.awt.Font("Arial", 1, 12));
			jLabelLastTotalYTDAmt.setText(lCustomerName); 
			jPanelSCT.add(jLabelLastTotalYTDAmt);
			jLabelLastTotalYTDAmt.setBounds(400, 150, 130, 15);
		}
		if(lCustomerNo != null){
			jLabelTotalYTDTra.setFont(new java.awt.Font("Arial", 1, 12));
			jLabelTotalYTDTra.setText(lCustomerNo); 
			jPanelSCT.add(jLabelTotalYTDTra);
			jLabelTotalYTDTra.setBounds(750, 150, 130, 15);
		}
		jNumber.setFont(new java.awt.Font("Arial", 1, 12));
		jNumber.setText("Customer Number :");
		jPanelSCT.add(jNumber);
		jNumber.setBounds(600, 150, 130, 15);
		
		// Null layout on the root, so every child keeps the bounds set on it.
		jPanelSCT.setLayout(null);

		
		// Columns shared by the three transaction-level tabs. createBlankElement builds seven-cell
		// rows, but these models report only four columns, so cells 4 to 6 of such rows are not
		// shown.
		String[] lColumnNames = { "Transaction Number", "Transaction Date","Transaction Amount","Payment Mode" };
		addColumns(lColumnNames, mPurchaseAnalVec);
		// Binds the empty row vector and the header vector to the model; rows appended to
		// mpurchaserows1 later show up after fireTableStructureChanged.
		mDefaulttableModelPurchase.setDataVector(mpurchaserows1, mPurchaseAnalVec);

		jTablePurchaseAn.setRowHeight(40);
		jTablePurchaseAn.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		jTablePurchaseAn.setFont(new java.awt.Font("Arial", 1, 14));
		jTablePurchaseAn.setRowSelectionAllowed(false);
		// Header columns cannot be dragged into a new order, so view column 0 stays the
		// Transaction Number column that the print handler reads with getValueAt.
		jTablePurchaseAn.getTableHeader().setReorderingAllowed(false);
		jTablePurchaseAn.setModel(mDefaulttableModelPurchase);

		
		jTablePurchaseAn.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		jTablePurchaseAn.addHierarchyListener(new java.awt.event.HierarchyListener() {
			@Override
			public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
			}
		});

		// Each table sits in a scroll pane that shows a vertical bar only when the rows overflow
		// the 175-pixel viewport.
		jScrollPane1.setViewportView(jTablePurchaseAn);
		jTablePurchaseAn.setAutoscrolls(true);
		jScrollPane1
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel1.add(jScrollPane1);
		// The transaction tables start at y = 90, under the two summary rows; the item-wise tables
		// start at y = 70 because they have no summary above them.
		jScrollPane1.setBounds(0, 90, 730, 175);
		
		jLabelNotePurChase1.setFont(new java.awt.Font("Arial", 1, 14));
		// The same footnote is placed under each of the three transaction tables at y = 265, which
		// is just below the table area: 90 + 175 = 265.
		jLabelNotePurChase1.setText("*Transaction date is based on CAS time not on the current time at user’s location");
		jPanel1.add(jLabelNotePurChase1);
		jLabelNotePurChase1.setBounds(0, 265, 600, 30);
		
		jLabelNotePurChase2.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelNotePurChase2.setText("*Transaction date is based on CAS time not on the current time at user’s location");
		jPanel3.add(jLabelNotePurChase2);
		jLabelNotePurChase2.setBounds(0, 265, 600, 30);
		
		jLabelNotePurChase3.setFont(new java.awt.Font("Arial", 1, 14));
		jLabelNotePurChase3.setText("*Transaction date is based on CAS time not on the current time at user’s location");
		jPanel5.add(jLabelNotePurChase3);
		jLabelNotePurChase3.setBounds(0, 265, 600, 30);
		
		jPanel2.setLayout(null);
		
		// Columns for the three item-wise tabs; they match the seven cells createBlankElement
		// produces, so every cell of an item row is shown.
		String[] lColumnNames1 = { "Item Id", "UPC","Item Description" ,  "Unit Cost"  , "Tax" , "Discount", "Selling Price"};
		addColumns(lColumnNames1, mPurchaseAnalIteamVec);
		mDefaulttableModelPurchaseItemWise.setDataVector(mpurchaserows2, mPurchaseAnalIteamVec);

		jTable2.setRowHeight(40);
		jTable2.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		jTable2.setRowSelectionAllowed(false);
		jTable2.setFont(new java.awt.Font("Arial", 1, 14));
		jTable2.getTableHeader().setReorderingAllowed(false);
		jTable2.setModel(mDefaulttableModelPurchaseItemWise);
		
		jTable2.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		jTable2.addHierarchyListener(new java.awt.event.HierarchyListener() {
			@Override
			public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
			}
		});
		
		jScrollPane2.setViewportView(jTable2);
		jTable2.setAutoscrolls(true);
		jScrollPane2
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel2.add(jScrollPane2);
		jScrollPane2.setBounds(0, 70, 730, 175);
		jPanel3.setLayout(null);
		// The refund and exchange transaction tabs reuse the purchase column names, but each gets
		// its own header vector.
		addColumns(lColumnNames, mRefundAnalVec);
		mDefaulttableModelRefund.setDataVector(mpurchaserows3, mRefundAnalVec);
		
		jTable3.setRowHeight(40);
		jTable3.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		jTable3.setRowSelectionAllowed(false);
		jTable3.setFont(new java.awt.Font("Arial", 1, 14));
		jTable3.getTableHeader().setReorderingAllowed(false);
		jTable3.setModel(mDefaulttableModelRefund);
		
		jTable3.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		jTable3.addHierarchyListener(new java.awt.event.HierarchyListener() {
			@Override
			public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
			}
		});
		
		jScrollPane3.setViewportView(jTable3);
		jTable3.setAutoscrolls(true);
		jScrollPane3
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel3.add(jScrollPane3);
		jScrollPane3.setBounds(0, 90, 730, 175);
		
		jPanel4.setLayout(null);
		addColumns(lColumnNames1, mRefundAnalItamVec);
		mDefaulttableModelRefundItemWise.setDataVector(mpurchaserows4, mRefundAnalItamVec);
		
		jTable4.setRowHeight(40);
		jTable4.setModel(mDefaulttableModelRefundItemWise);
		jTable4.setBorder(new javax.swing.border.SoftBevelBorder(
				javax.swing.border.SoftBevelBorder.RAISED));
		jTable4.setFont(new java.awt.Font("Arial", 1, 24));
		jTable4.setRowSelectionAllowed(false);
		jTable4.setFont(new java.awt.Font("Arial", 1, 14));
		jTable4.getTableHeader().setReorderingAllowed(false);
		
		jTable4.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		jTable4.addHierarchyListener(new java.awt.event.HierarchyListener() {
			@Override
			public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
			}
		});
		
		jScrollPane4.setViewportView(jTable4);
		jTable4.setAutoscrolls(true);
		jScrollPane4.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel4.add(jScrollPane4);
		jScrollPane4.setBounds(0, 70, 730, 175);
		jPanel5.setLayout(null);
		 
		addColumns(lColumnNames, mExchangeAnalVec);
		mDefaulttableModelExchange.setDataVector(mpurchaserows5, mExchangeAnalVec);
		
		jTable5.setRowHeight(40);
		jTable5.setModel(mDefaulttableModelExchange);
		
		jPanelSCT.setLayout(null);
		jTable5.setBorder(new javax.swing.border.SoftBevelBorder(
				javax.swing.border.SoftBevelBorder.RAISED));
		jTable5.setFont(new java.awt.Font("Arial", 1, 24));
		jTable5.setRowSelectionAllowed(false);
		jTable5.setFont(new java.awt.Font("Arial", 1, 14));
		jTable5.getTableHeader().setReorderingAllowed(false);
		
		jTable5.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		jTable5.addHierarchyListener(new java.awt.event.HierarchyListener() {
			@Override
			public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
			}
		});
		
		// The print button sits on the root panel below the tab pane; its handler builds and
		// prints a receipt for the selected transaction.
		ImageIcon printButtIcon = new ImageIcon("res/images/print_y_but.jpg");
		jButtonPrint.setIcon(printButtIcon);
		jButtonPrint.setFont(new java.awt.Font("Arial", 1, 20));
		jButtonPrint.setBorderPainted(false);
		jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonPrintActionPerformed(evt);
			}
		});
		jPanelSCT.add(jButtonPrint);
		jButtonPrint.setBounds(501, 680, 105, 57);
		
		jScrollPane5.setViewportView(jTable5);
		jTable5.setAutoscrolls(true);
		jScrollPane5
				.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel5.add(jScrollPane5);
		jScrollPane5.setBounds(0, 90, 730, 175);
		jPanel6.setLayout(null);
		
		addColumns(lColumnNames1, mExchangeAnalItemVec);
		mDefaulttableModelExchangeItemWise.setDataVector(mpurchaserows6, mExchangeAnalItemVec);
		
		jTable6.setRowHeight(40);
		jTable6.setModel(mDefaulttableModelExchangeItemWise); 
		
		jTable6.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		jTable6.setFont(new java.awt.Font("Arial", 1, 14));
		jTable6.setRowSelectionAllowed(false);
		jTable6.getTableHeader().setReorderingAllowed(false);
		
		jTable6.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
			}
		});
		jTable6.addHierarchyListener(new java.awt.event.HierarchyListener() {
			@Override
			public void hierarchyChanged(java.awt.event.HierarchyEvent evt) {
			}
		});

		jScrollPane6.setViewportView(jTable6);
		jTable6.setAutoscrolls(true);
		jScrollPane6.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		jPanel6.add(jScrollPane6);
		jScrollPane6.setBounds(0, 70, 730, 175);
		// jButton2 is the Back button; its handler hands control back to the parent frame.
		ImageIcon backButtIcon = new ImageIcon("res/images/back_but.jpg");
		jButton2.setIcon(backButtIcon);  
		jButton2.setBorderPainted(false);
		jButton2.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButton2ActionPerformed(evt);
			}
		});
		jPanelSCT.add(jButton2);
		jButton2.setBounds(882, 531, 97, 94);
		// This call order fixes the tab indexes: purchase, purchase items, refund, refund items,
		// exchange, exchange items. It matches jPanel1 to jPanel6 and the response lists that
		// getAllCustomerTxnData reads.
		addItb(tabbedPane,"Purchase Analysis", "", jPanel1);
		addItb(tabbedPane,"Purchase Analysis -Item wise", "", jPanel2);
		addItb(tabbedPane,"Refund Analysis", "", jPanel3);
		addItb(tabbedPane,"Refund Analysis -Item wise", "", jPanel4);
		addItb(tabbedPane,"Exchange Analysis", "", jPanel5);
		addItb(tabbedPane,"Exchange Analysis -Item wise", "", jPanel6);
		jPanelSCT.add(tabbedPane); 
		
		tabbedPane.setVisible(true);
		// The tab pane spans x = 133 to 871 and y = 220 to 570, which keeps it clear of the header
		// labels at y = 150 and the Back button at x = 882.
		tabbedPane.setBounds(133, 220, 738, 350);
		// Adds the root to the default content pane; the constructor later swaps the content pane
		// for the background-wrapped root.
		getContentPane().add(jPanelSCT);
		jPanelSCT.setBounds(0, 0, 1024, 840);
		pack();
	}
	/**
	 *getAllCustomerTxnData
	 *
	 * @param CustomerNo
	 */
	public void getAllCustomerTxnData(String CustomerNo) {
		// Fetches the customer's history in one request and fills all six tabs and the three
		// summary blocks. The guard tests the lCustomerNo field, while the request carries the
		// CustomerNo argument; the constructor passes the same value. A null or blank number makes
		// the method do nothing.
		if (lCustomerNo != null && lCustomerNo.trim().length() > 0) {
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			String staticgp = "";
			// Connection settings come from the shared Constants.posConnectionDetails. Only
			// location, name and user name are required; the password may be missing and is then
			// sent as null.
			Properties lProperties = Constants.posConnectionDetails;
			try {
				// If any of the three required settings is missing or empty, the no-database
				// message is shown and the method stops before any request.
				if ((lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0)
						|| (lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0)
						|| (lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0)) {
					JOptionPane.showMessageDialog(JFrameShowCustomerTransactions.this, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				}
				// When pos.code.active.key is YES (spaces trimmed, any case), the name, user name
				// and password go through ConfigurationFactory's decryptText, and the location is
				// used as stored. Any other value uses all four as stored.
				if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase()
						.equals("YES")) {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					// Registers the SunJCE provider before the decryptText calls;
					// Security.addProvider leaves the list unchanged when a provider of that name
					// is already installed, so opening this screen again does not add duplicates.
					java.security.Security.addProvider(new com.sun.crypto.provider.SunJCE());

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
			}
			// An exception in the settings block is swallowed, so the request below still goes out
			// with whatever values were set, possibly null.
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();

			// The request array has 26 slots, and only the first seven are filled: location,
			// database name, user name, password, merchant ID, register ID and customer number.
			// The other slots stay null.
			String[] lReqData = new String[26];

			lReqData[0] = serverDBLocation;
			lReqData[1] = serverDBName;
			lReqData[2] = serverDBUserName;
			lReqData[3] = serverDBPassword;
			// Merchant and register IDs come from the logged-in UserManagement singleton.
			lReqData[4] = UserManagement.getInstance().getMerchantID();
			lReqData[5] = UserManagement.getInstance().getRegisterID();
			lReqData[6] = CustomerNo;

			// A non-empty response is read as nine lists by position. Positions 0, 3 and 6 hold
			// the purchase, refund and exchange summaries; 1, 4 and 7 their transaction rows; 2, 5
			// and 8 their item rows. All nine positions must be present.
			ArrayList lStr = lRequestProcessor.getCustomerTxnInfo(lReqData);

			if (lStr != null && lStr.size() > 0) {
				ArrayList lStrList = (ArrayList) lStr.get(0);
				if (lStrList != null && lStrList.size() > 0) {
					// Only the first array of a summary list is read. Its six values go, in order,
					// to last date, last amount, year-to-date amount, year-to-date transactions,
					// total amount and total transactions, and null or blank values show as empty.
					// The array needs at least six entries.
					String[] lStr1 = (String[]) lStrList.get(0);
					jLabelLstDateV.setText(lStr1[0] != null && lStr1[0].trim().length() > 0 ? lStr1[0] : "");
					jLabelLastAmountV.setText(lStr1[1] != null && lStr1[1].trim().length() > 0 ? lStr1[1] : ""); 
					jLabelTotaYTD1V.setText(lStr1[2] != null && lStr1[2].trim().length() > 0 ? lStr1[2] : "");
					jLabelTotaYTDTra1V.setText(lStr1[3] != null && lStr1[3].trim().length() > 0 ? lStr1[3] : "");
					jLabelTotalAmt1V.setText(lStr1[4] != null && lStr1[4].trim().length() > 0 ? lStr1[4] : "");
					jLabelTotalTra1V.setText(lStr1[5] != null && lStr1[5].trim().length() > 0 ? lStr1[5] : "");
				} 
				ArrayList lList = (ArrayList) lStr.get(1);
				if (lList != null && lList.size() > 0) {
					// Each non-null, non-empty array becomes one purchase table row, in response
					// order; null entries and empty arrays are skipped. Arrays that reach
					// createBlankElement need at least seven entries.
					for (int lCount = 0; lCount < lList.size(); lCount++) {
						String[] lTransactionData = (String[]) lList.get(lCount);
						if (lTransactionData != null && lTransactionData.length > 0)
							addRow(lTransactionData);
					}
				} 
				ArrayList lItemList = (ArrayList) lStr.get(2);
				if (lItemList != null && lItemList.size() > 0) {
					for (int lCount = 0; lCount < lItemList.size(); lCount++) {
						String[] lTransactionData = (String[]) lItemList.get(lCount);
						if (lTransactionData != null && lTransactionData.length > 0)
							addRowItemPurchase(lTransactionData);
					}
				}
				ArrayList lStrList1 = (ArrayList) lStr.get(3);
				if (lStrList1 != null && lStrList1.size() > 0) {
					String[] lStr2 = (String[]) lStrList1.get(0);
					// Refund summary, in the same six-value order as the purchase block, written
					// to the suffix-2 labels on the refund tab.
					jLabelLstDate2V.setText(lStr2[0] != null && lStr2[0].trim().length() > 0 ? lStr2[0] : "");
					jLabelLastAmount2V.setText(lStr2[1] != null && lStr2[1].trim().length() > 0 ? lStr2[1] : ""); 
					jLabelTotaYTD2V.setText(lStr2[2] != null && lStr2[2].trim().length() > 0 ? lStr2[2] : "");
					jLabelTotaYTDTra2V.setText(lStr2[3] != null && lStr2[3].trim().length() > 0 ? lStr2[3] : "");
					jLabelTotalAmt2V.setText(lStr2[4] != null && lStr2[4].trim().length() > 0 ? lStr2[4] : "");
					jLabelTotalTra2V.setText(lStr2[5] != null && lStr2[5].trim().length() > 0 ? lStr2[5] : "");
				} 
				ArrayList lRefundList = (ArrayList) lStr.get(4);
				if (lRefundList != null && lRefundList.size() > 0) {
					for (int lCount = 0; lCount < lRefundList.size(); lCount++) {
						String[] lTransactionData = (String[]) lRefundList.get(lCount);
						if (lTransactionData != null && lTransactionData.length > 0)
							addRowRefund(lTransactionData);
					}
				} 
				ArrayList lRefundItemList = (ArrayList) lStr.get(5);
				if (lRefundItemList != null && lRefundItemList.size() > 0) {
					for (int lCount = 0; lCount < lRefundItemList.size(); lCount++) {
						String[] lTransactionData = (String[]) lRefundItemList.get(lCount);
						if (lTransactionData != null && lTransactionData.length > 0)
							addRowItemWiseRefund(lTransactionData);
					}
				} 
				ArrayList lExcStr = (ArrayList) lStr.get(6);
				if (lExcStr != null && lExcStr.size() > 0) {
					String[] lStr3 = (String[]) lExcStr.get(0);
					// Exchange summary, in the same six-value order, written to the suffix-3
					// labels on the exchange tab.
					jLabelLstDate3V.setText(lStr3[0] != null && lStr3[0].trim().length() > 0 ? lStr3[0] : "");
					jLabelLastAmount3V.setText(lStr3[1] != null && lStr3[1].trim().length() > 0 ? lStr3[1] : ""); 
					jLabelTotaYTD3V.setText(lStr3[2] != null && lStr3[2].trim().length() > 0 ? lStr3[2] : "");
					jLabelTotaYTDTra3V.setText(lStr3[3] != null && lStr3[3].trim().length() > 0 ? lStr3[3] : "");
					jLabelTotalAmt3V.setText(lStr3[4] != null && lStr3[4].trim().length() > 0 ? lStr3[4] : "");
					jLabelTotalTra3V.setText(lStr3[5] != null && lStr3[5].trim().length() > 0 ? lStr3[5] : "");
				} 
				ArrayList lExecList = (ArrayList) lStr.get(7);
				if (lExecList != null && lExecList.size() > 0) {
					for (int lCount = 0; lCount < lExecList.size(); lCount++) {
						String[] lTransactionData = (String[]) lExecList.get(lCount);
						if (lTransactionData != null && lTransactionData.length > 0)
							addRowExchage(lTransactionData);
					}
				} 
				ArrayList lExchangeItemList = (ArrayList) lStr.get(8);
				if (lExchangeItemList != null && lExchangeItemList.size() > 0) {
					for (int lCount = 0; lCount < lExchangeItemList.size(); lCount++) {
						String[] lTransactionData = (String[]) lExchangeItemList.get(lCount);
						if (lTransactionData != null && lTransactionData.length > 0)
							addRowItemWiseExchange(lTransactionData); 
					}
				}
			} else
				Constants.logger.debug("No Data Found from sever.");
		}
	}
	

	/**
	 * Appends one transaction row to the purchase table. The row comes from createBlankElement and
	 * is appended to mpurchaserows1, the vector the model received in initComponents.
	 * fireTableStructureChanged then makes the table rebuild its columns and re-read every row, so
	 * after three calls the table shows three rows in call order.
	 */
	public void addRow(String[] lData) {
		Vector r = new Vector(12);
		r = createBlankElement(lData);
		// addNotify and revalidate run before the row is appended; the visible update comes from
		// the model event on the last line.
		jTablePurchaseAn.addNotify();
		jTablePurchaseAn.revalidate();
		mpurchaserows1.addElement(r);
		mDefaulttableModelPurchase.fireTableStructureChanged();
	}
	/**
	 * Same steps as addRow, for the refund transactions tab: mpurchaserows3,
	 * mDefaulttableModelRefund and jTable3.
	 */
	public void addRowRefund(String[] lData) {
		Vector r = new Vector(12);
		r = createBlankElement(lData);
		jTable3.addNotify();
		jTable3.revalidate();
		mpurchaserows3.addElement(r);
		mDefaulttableModelRefund.fireTableStructureChanged();
	}
	/**
	 * Same steps as addRow, for the exchange transactions tab: mpurchaserows5,
	 * mDefaulttableModelExchange and jTable5.
	 */
	public void addRowExchage(String[] lData) {
		Vector r = new Vector(12);
		r = createBlankElement(lData);
		jTable5.addNotify();
		jTable5.revalidate();
		mpurchaserows5.addElement(r);
		mDefaulttableModelExchange.fireTableStructureChanged();
	}
	/**
	 * Same steps as addRow, for the refund item-wise tab: mpurchaserows4,
	 * mDefaulttableModelRefundItemWise and jTable4, where all seven cells are visible.
	 */
	public void addRowItemWiseRefund(String[] lData) {
		Vector r = new Vector(12);
		r = createBlankElement(lData);
		jTable4.addNotify();
		jTable4.revalidate();
		mpurchaserows4.addElement(r);
		mDefaulttableModelRefundItemWise.fireTableStructureChanged();
	}
	/**
	 * Same steps as addRow, for the purchase item-wise tab: mpurchaserows2,
	 * mDefaulttableModelPurchaseItemWise and jTable2.
	 */
	public void addRowItemPurchase(String[] lData) {
		Vector r = new Vector(12);
		r = createBlankElement(lData);
		jTable2.addNotify();
		jTable2.revalidate();
		mpurchaserows2.addElement(r);
		mDefaulttableModelPurchaseItemWise.fireTableStructureChanged();
	}
	/**
	 * Same steps as addRow, for the exchange item-wise tab: mpurchaserows6,
	 * mDefaulttableModelExchangeItemWise and jTable6.
	 */
	public void addRowItemWiseExchange(String[] lData) {
		Vector r = new Vector(12);
		r = createBlankElement(lData);
		jTable6.addNotify();
		jTable6.revalidate();
		mpurchaserows6.addElement(r);
		mDefaulttableModelExchangeItemWise.fireTableStructureChanged();
	}

	/**
	 * Adds tabbedPanel as a new last tab with the given title and a null icon; each tab's index
	 * follows call order.
	 */
	public void addItb(JTabbedPane tabbedPane, String text, String imagename,
			JPanel tabbedPanel) {
		tabbedPane.addTab(text, null, tabbedPanel);
	}

	/**
	 * createBlankElement
	 *
	 * @param lcustomerData
	 * @return the Vector
	 */
	public Vector createBlankElement(String[] lcustomerData) {
		// Copies the first seven entries of lcustomerData into a new Vector, turning null or
		// whitespace-only values into empty strings. The input needs at least seven entries, or
		// indexing throws ArrayIndexOutOfBoundsException. For example, {"T1", " ", null, "null",
		// "5", "", "x"} gives ["T1", "", "", "", "5", "", "x"].
		Vector t = new Vector();
		t.addElement(lcustomerData[0] != null && lcustomerData[0].trim().length() > 0 ? lcustomerData[0] : "");
		t.addElement(lcustomerData[1] != null && lcustomerData[1].trim().length() > 0 ? lcustomerData[1] : "");
		t.addElement(lcustomerData[2] != null && lcustomerData[2].trim().length() > 0 ? lcustomerData[2] : "");
		// Entry 3 is also blanked when it is the text null in any case, and it is the only entry
		// checked that way. It fills the Payment Mode cell in the transaction tabs and the Unit
		// Cost cell in the item-wise tabs.
		t.addElement(lcustomerData[3] != null && lcustomerData[3].trim().length() > 0 && !(lcustomerData[3].equalsIgnoreCase("null")) ? lcustomerData[3] : "");
		t.addElement(lcustomerData[4] != null && lcustomerData[4].trim().length() > 0 ? lcustomerData[4] : "");
		t.addElement(lcustomerData[5] != null && lcustomerData[5].trim().length() > 0 ? lcustomerData[5] : "");
		t.addElement(lcustomerData[6] != null && lcustomerData[6].trim().length() > 0 ? lcustomerData[6] : "");
		return t;
	}

	/**
	 * jButtonPrintActionPerformed
	 *
	 * @param evt
	 */
	private void jButtonPrintActionPerformed(java.awt.event.ActionEvent evt) {
		// Runs only while the user session is active; otherwise the relogin screen is shown and
		// this frame disposed. The database settings are checked and decrypted the same way as in
		// getAllCustomerTxnData.
		if (!UserManagement.getInstance().sessionTimedout()) { 
			String serverDBLocation = null;
			String serverDBName = null;
			String serverDBUserName = null;
			String serverDBPassword = null;
			String staticgp = "";
			Properties lProperties = Constants.posConnectionDetails;
			try {
				if ((lProperties.getProperty("server.db.location") == null || lProperties.getProperty("server.db.location").length() == 0)
						|| (lProperties.getProperty("server.db.name") == null || lProperties.getProperty("server.db.name").length() == 0)
						|| (lProperties.getProperty("server.db.user.name") == null || lProperties.getProperty("server.db.user.name").length() == 0)) {
					JOptionPane.showMessageDialog(this, ConstantMessages.POS_NO_DATABASE_INFO);
					return;
				}
				if (lProperties.getProperty("pos.code.active.key") != null && lProperties.getProperty("pos.code.active.key").trim().toUpperCase()
						.equals("YES")) {
					serverDBLocation = lProperties.getProperty("server.db.location");
					serverDBName = lProperties.getProperty("server.db.name");
					serverDBUserName = lProperties.getProperty("server.db.user.name");
					serverDBPassword = lProperties.getProperty("server.db.user.password");
					java.security.Security.addProvider(new com.sun.crypto.provider.SunJCE());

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
			}
			ExternalRequestProcessor lRequestProcessor = new ExternalRequestProcessor();
			// Eight-slot request: the same six connection and register values, then the
			// transaction number and a one-letter type code.
			String[] lReqData = new String[8];

			lReqData[0] = serverDBLocation;
			lReqData[1] = serverDBName;
			lReqData[2] = serverDBUserName;
			lReqData[3] = serverDBPassword;
			lReqData[4] = UserManagement.getInstance().getMerchantID();
			lReqData[5] = UserManagement.getInstance().getRegisterID();
			// Tables are checked in the order purchase, refund, exchange, and the first with a
			// selected row wins. Its column 0, the Transaction Number column, is stored in
			// CustomerNumber and sent with S, R or E respectively. When none of the three has a
			// selection, the handler returns without a request.
			if (jTablePurchaseAn.getSelectedRow() != -1) {
				String CustomerNumber = jTablePurchaseAn.getValueAt(jTablePurchaseAn.getSelectedRow(), 0).toString();
				lReqData[6] = CustomerNumber;
				lReqData[7] = "S";
			} else if (jTable3.getSelectedRow() != -1) {
				String CustomerNumber = jTable3.getValueAt(jTable3.getSelectedRow(), 0).toString();
				lReqData[6] = CustomerNumber;
				lReqData[7] = "R";
			} else if (jTable5.getSelectedRow() != -1) {
				String CustomerNumber = jTable5.getValueAt(jTable5.getSelectedRow(), 0).toString();
				lReqData[6] = CustomerNumber;
				lReqData[7] = "E";
			} else {
				return;
			}  
			// A null or empty response prints nothing.
			ArrayList lDataList = lRequestProcessor.getPrintForPurchase(lReqData);

			if (lDataList != null && lDataList.size() > 0) {
				printReceipt(lDataList);
			}  
		}
		else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	 

	/**
	 * Builds a plain-text receipt of 48-character lines from the getPrintForPurchase response and
	 * sends it to the POS printer. It reads response positions 0 (header array), 1 (item list), 3
	 * (totals array), 4 (tender array) and 5 (payment-mode list). The currency text from the
	 * general settings table is put in front of most amounts.
	 */
	private void printReceipt(ArrayList pDataList) {
		StringBuffer strPrintString = new StringBuffer("");
		UserManagement userMgt = null;
		userMgt = UserManagement.getInstance();
		Miscellaneous misc = null;
		misc = Miscellaneous.getInstance();
		GeneralSettingsTableHandler generalSettingsTbHandler = new GeneralSettingsTableHandler();
		String currency = generalSettingsTbHandler.fetchCurrency();
		/* training mode */
		if (InstallSetup.APP_MODE != null
				&& InstallSetup.APP_MODE.equalsIgnoreCase("training")) {
			// In training mode a banner and a rule are printed above the title.
			strPrintString.append("\r\n");
			strPrintString.append("\t\tTraining Mode");
			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------");
			strPrintString.append("\r\n");
		}
		strPrintString.append("\r\n");
		String reportTitle ="Purchase Reciept";
		// The width passed is 24 + 16 / 2 = 32 for the 16-character title, that is half of a
		// 48-column line plus half the title, which centres it when the text is padded on the left
		// to that width.
		strPrintString.append(misc.getPrintLPAD(reportTitle,24+(reportTitle.length()/2)));
		strPrintString.append("\r\n");
		// Position 0 is cast to a String[] whose entries 0 to 5 are store, transaction number,
		// employee, date, time and customer details.
		String[] lStr = (String[]) pDataList.get(0);
		if (lStr != null && lStr.length > 0) {
			strPrintString.append("Store : " + lStr[0]);
			strPrintString.append("\r\n");
			strPrintString.append("Transaction Number : " + lStr[1]);
			strPrintString.append("\r\n");
			strPrintString.append("Employee : " + lStr[2]);
			strPrintString.append("\r\n");
			strPrintString.append("Transaction Date: " + lStr[3]);
			strPrintString.append("\r\n");
			strPrintString.append("Time: " + lStr[4]);
			strPrintString.append("\r\n");
			strPrintString.append("\r\n");
			strPrintString.append("\r\n");
		}
		
		strPrintString.append("Customer Details : " + lStr[5]);
		strPrintString.append("\r\n");
		strPrintString.append("\r\n");

		ArrayList lItemList = (ArrayList) pDataList.get(1);

		if (lItemList != null && lItemList.size() > 0) {
			// Item header columns are 25 + 5 + 10 + 8 = 48 characters wide.
			strPrintString.append(misc.getPrintRPAD("Product/UPC", 25));
			strPrintString.append(misc.getPrintLPAD("Qty", 5));
			strPrintString.append(misc.getPrintLPAD("Price " + currency, 10));
			strPrintString.append(misc.getPrintLPAD("Total", 8));

			strPrintString.append("\r\n");
			strPrintString.append("------------------------------------------------"); 
			strPrintString.append("\r\n");

			// Each item takes three lines. Entry 0 fills a 48-column line on its own. Entries 1 to
			// 4 follow in fields of 12 + 16 + 10 + 10 = 48 columns. Last comes a line with a
			// 15-column discount caption and entry 5 in 30 columns.
			for (int count = 0; count < lItemList.size(); count++) {
				String lTemp[] = (String[]) lItemList.get(count);
				strPrintString.append(misc.getPrintRPAD(lTemp[0], 48));
				strPrintString.append("\r\n");
				strPrintString.append(misc.getPrintRPAD(lTemp[1], 12));
				strPrintString.append(misc.getPrintLPAD(lTemp[2], 16));
				strPrintString.append(misc.getPrintLPAD(lTemp[3], 10));
				strPrintString.append(misc.getPrintLPAD(lTemp[4], 10));
				strPrintString.append("\r\n");
				strPrintString.append(misc.getPrintRPAD("Discount Amount", 15));
				strPrintString.append(misc.getPrintLPAD(lTemp[5], 30));
				strPrintString.append("\r\n");
			}
		}
		strPrintString.append("------------------------------------------------");
		// The totals array at position 3 supplies subtotal, tax and total in entries 0 to 2; when
		// it is null or empty, 0.00 is printed for all three.
		String lItemTotalStr[] = (String[]) pDataList.get(3);
		if (lItemTotalStr != null && lItemTotalStr.length > 0) {
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Subtotal", 24));
			// The subtotal value sits in a 24-column field after a 24-column caption, filling the
			// line; tax and total use 10-column value fields.
			strPrintString.append(misc.getPrintRPAD(currency + lItemTotalStr[0], 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Tax", 24));
			strPrintString.append(misc.getPrintRPAD(currency + lItemTotalStr[1], 10));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("TOTAL", 24));
			strPrintString.append(misc.getPrintRPAD(currency + lItemTotalStr[2], 10));
			strPrintString.append("\r\n");
		} else
		{
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Subtotal", 24));
			strPrintString.append(misc.getPrintRPAD(currency + "0.00", 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Tax", 24));
			strPrintString.append(misc.getPrintRPAD(currency + "0.00", 10));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("TOTAL", 24));
			strPrintString.append(misc.getPrintRPAD(currency + "0.00", 10));
			strPrintString.append("\r\n");
		}
		strPrintString.append("------------------------------------------------");
		strPrintString.append("\r\n");
		
		// The payment mode is the first value of the first array at position 5; it stays empty
		// when that list is null or empty.
		ArrayList lPayModeList = (ArrayList) pDataList.get(5);
		String PayMode = "";
		if (lPayModeList != null && lPayModeList.size() > 0) {
			String lPayModeStr[] = (String[]) lPayModeList.get(0);
			PayMode = lPayModeStr[0];
		}

		// Tender array at position 4: entry 1 prints as the amount tendered, entry 0 beside the
		// payment-mode caption, and entry 2 as change.
		String lSplitTotalStr[] = (String[]) pDataList.get(4);
		if (lSplitTotalStr != null && lSplitTotalStr.length > 0) {
			strPrintString.append(misc.getPrintRPAD("Amount Tendered ", 24));
			strPrintString.append(misc.getPrintRPAD(currency + lSplitTotalStr[1], 24));
			strPrintString.append("\r\n");
			// Only Cash, Debit, Credit, Check and Gift (any case) print a caption; for any other
			// mode, the amount starts the line with no caption.
			if (PayMode.equalsIgnoreCase("Cash")) {
				strPrintString.append(misc.getPrintRPAD("Cash", 24));
			} else if(PayMode.equalsIgnoreCase("Debit")){
				strPrintString.append(misc.getPrintRPAD("Debit", 24));
			}
			else if(PayMode.equalsIgnoreCase("Credit")){
				strPrintString.append(misc.getPrintRPAD("Credit", 24));
			}
			else if(PayMode.equalsIgnoreCase("Check")){
				strPrintString.append(misc.getPrintRPAD("Check", 24));
			}
			else if(PayMode.equalsIgnoreCase("Gift")){
				strPrintString.append(misc.getPrintRPAD("Gift", 24));
			}
			strPrintString.append(misc.getPrintRPAD(currency + lSplitTotalStr[0], 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Change", 24));

			// no change is given for card, check and gift tenders
			if (PayMode.equalsIgnoreCase("Gift") || PayMode.equalsIgnoreCase("Check")
					|| PayMode.equalsIgnoreCase("Credit") || PayMode.equalsIgnoreCase("Debit")) {
				strPrintString.append(misc.getPrintRPAD(currency + "0.00", 24));
			} else {
				// Cash, and any mode outside the four listed, print entry 2 as change. For
				// example, a Cash tender of {"20.00", "25.00", "5.00"} prints tendered 25.00, Cash
				// 20.00 and change 5.00, each after the currency text.
				strPrintString.append(misc.getPrintRPAD(currency + lSplitTotalStr[2], 24));
			}

			strPrintString.append("\r\n");
		} else
		{
			// Without a tender array, zero lines are printed under a Cash caption and without the
			// currency text.
			strPrintString.append(misc.getPrintRPAD("Amount Tendered ", 24));
			strPrintString.append(misc.getPrintRPAD( "0.00",24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Cash", 24));
			strPrintString.append(misc.getPrintRPAD("0.00", 24));
			strPrintString.append("\r\n");
			strPrintString.append(misc.getPrintRPAD("Change", 24));
			strPrintString.append(misc.getPrintRPAD("0.00", 24));
			strPrintString.append("\r\n");
				
		}

		// Trailing line breaks follow the last receipt line.
		strPrintString.append("\r\n\r\n\r\n\r\n\r\n\r\n ");

		// The full receipt text is written to the debug log before printing.
		Constants.logger.debug(strPrintString.toString());

		try {
			Constants.logger.debug(strPrintString.toString());
			String strPosPrinterData = strPrintString.toString();
			PrintReportString posprinting = new PrintReportString();
			// Sends the text to PrintReportString's printTextWithOutDialog; any exception there is
			// only logged at debug level, and the user sees no message.
			posprinting.printTextWithOutDialog(strPosPrinterData);
		} catch (Exception excp) {
			Constants.logger.debug("Exception in JFrameHourlySalesReport Class " + excp);
		}
	}

	/**
	 * Appends every name in colName to pVector in order. Calling it twice on one vector would
	 * repeat the headers, so each model gets its own vector.
	 */
	public void addColumns(String[] colName, Vector<String> pVector) {
		for (int i = 0; i < colName.length; i++) {
			pVector.add(colName[i]);
		}
	}

	/**
	 * jButton2ActionPerformed
	 *
	 * @param evt
	 */
	private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
		// Returns to the parent frame: clears its submitFlag, shows it full-screen on the
		// inherited graphicsDevice, restores focus through setCustomFocus when FormName is
		// JFrameCustomer, re-enables it and disposes this frame. Both FormName and parent are
		// dereferenced, so they must come from setFormName and the parameterized constructor. A
		// timed-out session goes to the relogin screen instead.
		if (!UserManagement.getInstance().sessionTimedout()) {
			((JFrameParent) parent).submitFlag = false;
			parent.setVisible(true);
			parent.setWindowFull(graphicsDevice);
			if (FormName.equalsIgnoreCase("JFrameCustomer")) {
				((JFrameCustomer)parent).setCustomFocus();
			}
			parent.setEnabled(true);
			this.dispose();
		} else {
			UserManagement.getInstance().reLoginScreen();
			dispose();
		}
	}
	private JButton jButtonLast;
	private JButton jButtonCCDraft;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButtonPrint;
	/**
	 * Header captions on the root panel for the customer name and number.
	 */
	private javax.swing.JLabel jLabelCustomername;
	private javax.swing.JLabel jNumber;
	private javax.swing.JLabel jLabelPurAnal;
	private JLabel jLabelLastAmt;
	private JLabel jLabelTotalYTDAmt;
	private JLabel jLabelTotalYTDTra;
	private JLabel jLabelTotalAmt;
	private JLabel jLabelTotalTra;
	private JLabel jLabelPurAnaItemwise;
	private JLabel jLabelItamId;
	private JLabel jLabelUPC;
	private JLabel jLabelUnitCost;
	private JLabel jLabelTax;
	private JLabel jLabelDiscount;
	private JLabel jLabelSellingPrice;
	private JLabel jLabelLastDate;
	private JLabel jLabelLastAmtount;
	private JLabel jLabelLastTotalYTDAmt;
	private JLabel jLabelTotalYTDTransaction;
	private JLabel jLabelTotalAmount;
	private JLabel jLabelToalTrans;
	private JLabel jLabelItemId;
	private JLabel jLabelItamUPC;
	private JLabel jLabelLastDes;
	private JLabel jLabelRefundAnalysis;
	/**
	 * Caption labels of the three summary blocks: no suffix or 1 for purchase, 2 for refund, 3 for
	 * exchange.
	 */
	private javax.swing.JLabel jLabelLstDate;
	private javax.swing.JLabel jLabelLastAmount;
	private javax.swing.JLabel jLabelTotaYTD1;
	private javax.swing.JLabel jLabelTotaYTDTra1;
	private javax.swing.JLabel jLabelTotalAmt1;
	private javax.swing.JLabel jLabelTotalTra1;
	private javax.swing.JLabel jLabelLstDate2;
	private JLabel jLabelLastAmount2;
	private JLabel jLabelTotaYTD2;
	private JLabel jLabelTotaYTDTra2;
	private JLabel jLabelTotalAmt2;
	private JLabel jLabelTotalTra2;
	private javax.swing.JLabel jLabelLstDate3;
	private JLabel jLabelLastAmount3;
	private JLabel jLabelTotaYTD3;
	private JLabel jLabelTotaYTDTra3;
	private JLabel jLabelTotalAmt3;
	private JLabel jLabelTotalTra3;
	/**
	 * Value labels, ending in V, that getAllCustomerTxnData fills from the summary arrays; their
	 * suffix numbers mark the tab they belong to, as with the captions.
	 */
	private JLabel jLabelLstDateV;
	private JLabel jLabelLastAmountV;
	private JLabel jLabelTotaYTD1V;
	private JLabel jLabelTotaYTDTra1V;
	private JLabel jLabelTotalAmt1V;
	private JLabel jLabelTotalTra1V;
	private JLabel jLabelLstDate2V;
	private JLabel jLabelLastAmount2V;
	private JLabel jLabelTotaYTD2V;
	private JLabel jLabelTotaYTDTra2V;
	private JLabel jLabelTotalAmt2V;
	private JLabel jLabelTotalTra2V;
	private JLabel jLabelLstDate3V;
	private JLabel jLabelLastAmount3V;
	private JLabel jLabelTotaYTD3V;
	private JLabel jLabelTotaYTDTra3V;
	private JLabel jLabelTotalAmt3V;
	private JLabel jLabelTotalTra3V;
	private JLabel jLabelItemUnitCost;
	private JLabel jLabelItemTax;
	private JLabel jLabelItamDiscount;
	private JLabel jLabelItemSellingPrice;
	private JLabel jLabelTransactionNumber;
	private JLabel jLabelItemIdExc;
	private JLabel jLabelLastDateExc;
	private JLabel jLabelLastAmtExc;
	private JLabel jLabelToalTransExc;
	private JLabel jLabelTotalAmtExc;
	private JLabel jLabelTotalTransactionExc;
	private JLabel jLabelLastDesExc;
	/**
	 * Footnote labels under the purchase, refund and exchange transaction tables.
	 */
	private JLabel jLabelNotePurChase1;
	private JLabel jLabelNotePurChase2;
	private JLabel jLabelNotePurChase3;
	private JList jList1;
	private JPanel jPanelPurchaseAnal;
	private JPanel jPanelPurchaseAnalItemwise;
	/**
	 * Scroll panes 1 to 6 hold the tables in tab order.
	 */
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3; 
	private JScrollPane jScrollPane4;
	private JScrollPane jScrollPane5;
	private JScrollPane jScrollPane6;


	// End of variables declaration
}
