/*
 * A full-screen Swing form where the operator counts the till at opening, one field per coin and
 * note value, and the counts are saved as an opening-balance account transaction together with
 * their breakdown. The two-argument constructor builds the layout and reads print settings. The
 * caller then runs formLoad, which closes the previous day if needed, pre-fills counts from an
 * existing opening record or from the last transaction, and opens the cash drawer. Each caret
 * update in a count field recomputes the read-only total. Open Bank validates the counts, sends
 * notices when the total differs from the stored closing balance or the limit, inserts or updates
 * the record, and hands control back to the parent. formLoad must run before Open Bank, because it
 * sets flag, transactionId, transactionDate and closingBalance, which the button handler reads.
 */
package com.obvenia.pos.ui.management;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.GeneralSettingsTableHandler;
import com.obvenia.pos.hardware.PosPrinter.PrintReportString;
import com.obvenia.pos.transactions.AccountTransactions;
import com.obvenia.pos.transactions.AccountTxnDenominations;
import com.obvenia.pos.transactions.CashBalance;
import com.obvenia.pos.ui.transactions.ConfirmSupervisorAccess;
import com.obvenia.pos.ui.transactions.JFrameNumberPad;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameOpenBankDetailed extends JFrameParent{
	
	/** serialVersionUID : long */
	private static final long serialVersionUID = 7403716010372922708L;
	
	
	
	
	

	/** parent : JFrameParent */
	JFrameParent parent = null;
	/**
	 * Holds the most recently opened number pad; each click on a count field replaces it with a
	 * new instance bound to that field.
	 */
	JFrameNumberPad jFrameNumberPad = null;
	/** accountTransactionsObj : AccountTransactions */
	private AccountTransactions accountTransactionsObj = null;
	/** flag : boolean */
	boolean flag = false;
	/** transactionAmt : String */
	String transactionAmt = null;
	/** transactionDate : String */
	String transactionDate = null;
	/** transactionId : String */
	String transactionId = null;
	/** storeObj : Store */
	private Store storeObj = null;
	
	/** printOnSave : boolean */
	boolean printOnSave = true;
	/**
	 * Text of the previous day's closing amount, or of the amount on today's existing opening
	 * record; when non-blank, Open Bank compares the entered total against it and sends notices on
	 * mismatch.
	 */
	String closingBalance = null;
	
	
	/**
	 * @param pOpenBankButtonFlag
	 *            the openBankButtonFlag to set
	 */
	public void setOpenBankButtonFlag(boolean pOpenBankButtonFlag) {
		openBankButtonFlag = pOpenBankButtonFlag;
	}

	/**
	 * @param pSupervisorFlag
	 *            the supervisorFlag to set
	 */
	public void setSupervisorFlag(boolean pSupervisorFlag) {
		supervisorFlag = pSupervisorFlag;
	}

	/** supervisorFlag : boolean */
	private boolean supervisorFlag = false;
	/**
	 * Set true once the supervisor dialog has been shown for an over-limit total, so a later press
	 * skips that branch.
	 */
	private boolean openBankButtonFlag = false;
	/**
	 * Currency symbol put in front of every value label and in the notice messages; fetched in
	 * initComponents and again on each Open Bank press.
	 */
	String currency ; 
	
	
	/**
	 * Supplies the currency symbol; replaced by a new handler on each Open Bank press.
	 */
	private GeneralSettingsTableHandler generalSettingsTbHandler = null;
	public static final Logger _logger = LoggerFactory.getLogger(JFrameOpenBankDetailed.class);
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton jButtonExit;
	private javax.swing.JButton jButtonLogo;
	private javax.swing.JButton jButtonOpenBank;
	private javax.swing.JLabel jLabelMode;
	private javax.swing.JLabel jLabelOBTotal;
	private javax.swing.JPanel jPanelOpenBank;
	private javax.swing.JTextField jTextFieldOBTotal;
	private javax.swing.JTextField jText1C;
	private javax.swing.JTextField jText5C;
	private javax.swing.JTextField jText10C;
	private javax.swing.JTextField jText25C;
	private javax.swing.JTextField jText50C;
	private javax.swing.JTextField jText1DC;
	private javax.swing.JTextField jText2DC;
	private javax.swing.JTextField jText1D;
	private javax.swing.JTextField jText5D;
	private javax.swing.JTextField jText10D;
	private javax.swing.JTextField jText20D;
	private javax.swing.JTextField jText50D;
	private javax.swing.JTextField jText100D;
	private javax.swing.JLabel jLabelCoinsDenom;
	private javax.swing.JLabel jLabelCurrDenom;
	private javax.swing.JLabel jLabel1C;
	private javax.swing.JLabel jLabel5C;
	private javax.swing.JLabel jLabel10C;
	private javax.swing.JLabel jLabel25C;
	private javax.swing.JLabel jLabel50C;
	private javax.swing.JLabel jLabel1DC;
	private javax.swing.JLabel jLabel2DC;
	private javax.swing.JLabel jLabel1D;
	private javax.swing.JLabel jLabel5D;
	private javax.swing.JLabel jLabel10D;
	private javax.swing.JLabel jLabel20D;
	private javax.swing.JLabel jLabel50D;
	private javax.swing.JLabel jLabel100D;
	private JLabel jLabelTrainingMode;
	
	private javax.swing.JButton jButtonSupport;
	//End of variables declaration//GEN-END:variables

	/** Creates new form JFrameOpenBankDetailed */
	public JFrameOpenBankDetailed(GraphicsDevice gd) {
		storeObj = new Store();
		initComponents();
		setWindowFull(gd);		
		jTextFieldOBTotal.requestFocus();
	}

	/**
	 * The order matters: initComponents must create jPanelOpenBank before it is wrapped, and the
	 * store settings must load before printOnSave is read.
	 */
	public JFrameOpenBankDetailed(JFrameParent parent, GraphicsDevice gd) {
		storeObj = new Store();
		initComponents();
		setWindowFull(gd);

		// Replaces the content pane with the panel wrapped over a background image; the panel was
		// added to the old content pane in initComponents.
		setContentPane(wrapInBackgroundImage(this.jPanelOpenBank,
				new ImageIcon("res/images/openbank_messagebox_back.jpg")));
		
		jTextFieldOBTotal.requestFocus();
		// Exit, Open Bank and closeLastDayTransaction all call methods on parent, so it must be
		// non-null for those paths.
		this.parent = parent;
		storeObj.getTransactionSettings();
		printOnSave = storeObj.isPrintOnSave();
		accountTransactionsObj = new AccountTransactions();
	}

	/**
	 * Lays out a 1024 by 768 panel with absolute bounds: a coin column and a note column, each a
	 * label showing the currency symbol and face value beside a count field. Every count field
	 * opens the number pad on click and recomputes the total on caret updates, and the total field
	 * itself is read-only.
	 */
	private void initComponents() {

		jPanelOpenBank = new javax.swing.JPanel();
		jLabelMode = new javax.swing.JLabel();
		jLabelOBTotal = new javax.swing.JLabel();
		
		jTextFieldOBTotal = new javax.swing.JTextField();
		jButtonOpenBank = new javax.swing.JButton();
		jButtonExit = new javax.swing.JButton();
		jButtonLogo = new javax.swing.JButton();
		
		jLabelCoinsDenom = new javax.swing.JLabel();
		jLabelCurrDenom = new javax.swing.JLabel();
		jLabel1C = new javax.swing.JLabel();
		jLabel5C = new javax.swing.JLabel();
		jLabel10C = new javax.swing.JLabel();
		jLabel25C = new javax.swing.JLabel();
		jLabel50C = new javax.swing.JLabel();
		jLabel1DC = new javax.swing.JLabel();
		jLabel2DC = new javax.swing.JLabel();
		jLabel1D = new javax.swing.JLabel();
		jLabel5D = new javax.swing.JLabel();
		jLabel10D = new javax.swing.JLabel();
		jLabel20D = new javax.swing.JLabel();
		jLabel50D = new javax.swing.JLabel();
		jLabel100D = new javax.swing.JLabel();
		jLabelTrainingMode = new JLabel();

		jText1C = new javax.swing.JTextField();
		jText5C = new javax.swing.JTextField();
		jText10C = new javax.swing.JTextField();
		jText25C = new javax.swing.JTextField();
		jText50C = new javax.swing.JTextField();
		jText1DC = new javax.swing.JTextField();
		jText2DC = new javax.swing.JTextField();
		jText1D = new javax.swing.JTextField();
		jText5D = new javax.swing.JTextField();
		jText10D = new javax.swing.JTextField();
		jText20D = new javax.swing.JTextField();
		jText50D = new javax.swing.JTextField();
		jText100D = new javax.swing.JTextField();		
		jButtonSupport = new javax.swing.JButton();
		// With a null layout nothing is sized automatically, so every component added below needs
		// its own setBounds call.
		getContentPane().setLayout(null);

		// The window close control does nothing, which leaves Exit and Open Bank as the only ways
		// back to the parent frame.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("[POS] Open Bank");
		setResizable(false);
		jPanelOpenBank.setLayout(null);
		// The currency is fetched before any label is built, because every value label
		// concatenates it.
		generalSettingsTbHandler = new GeneralSettingsTableHandler();
		currency = generalSettingsTbHandler.fetchCurrency();
		
		// The training banner is added only when APP_MODE is non-null and equals "training",
		// ignoring case.
		if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
			jLabelTrainingMode.setFont(new java.awt.Font("Arial", Font.PLAIN, 16));
			jLabelTrainingMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
			jLabelTrainingMode.setText("Training Mode");
			jPanelOpenBank.add(jLabelTrainingMode);
			jLabelTrainingMode.setBounds(900, 132, 200, 45);
		}
		jPanelOpenBank.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
		 
		jLabelMode.setFont(new java.awt.Font("Arial", Font.BOLD, 20)); 
		jLabelMode.setText("Open Bank - Detail Mode");
		jPanelOpenBank.add(jLabelMode);		
		jLabelMode.setBounds(270, 230, 250, 22);
		
		
		jLabelCoinsDenom.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabelCoinsDenom.setText("Coins (Denomination):");
		jPanelOpenBank.add(jLabelCoinsDenom);		
		jLabelCoinsDenom.setBounds(220, 300, 250, 22);
		
		
		jLabel1C.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		// The face values on these labels are the same ones putTotal uses, as divisors for coins
		// and multipliers for notes; a label change needs a matching change there.
		jLabel1C.setText(currency+"0.01");		
		jPanelOpenBank.add(jLabel1C);		
		jLabel1C.setBounds(220, 345, 75, 25);
		
		jText1C.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		// Clicking opens the number pad for this field; the focus listener below has an empty
		// body.
		jText1C.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField1CMouseClicked(evt);
			}
		});
		jText1C.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		// From here on every caret update in this field reruns validateTextFields and putTotal, so
		// the total follows each count edit.
		addTextToCaretListenr(jText1C);
		jPanelOpenBank.add(jText1C);		
		jText1C.setBounds(295, 345, 195, 25);
		
		
		jLabel5C.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel5C.setText(currency+"0.05");		
		jPanelOpenBank.add(jLabel5C);		
		jLabel5C.setBounds(220, 390, 75, 25);
		
		jText5C.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText5C.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField5CMouseClicked(evt);
			}
		});
		jText5C.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText5C);
		jPanelOpenBank.add(jText5C);		
		jText5C.setBounds(295, 390, 195, 25);
		
		
		jLabel10C.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel10C.setText(currency+"0.1");		
		jPanelOpenBank.add(jLabel10C);		
		jLabel10C.setBounds(220, 435, 75, 25);
		
		jText10C.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText10C.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField10CMouseClicked(evt);
			}
		});
		jText10C.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText10C);
		jPanelOpenBank.add(jText10C);		
		jText10C.setBounds(295, 435, 195, 25);
		
		
		
		jLabel25C.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel25C.setText(currency+"0.25");		
		jPanelOpenBank.add(jLabel25C);		
		jLabel25C.setBounds(220, 480, 75, 25);
		
		jText25C.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText25C.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField25CMouseClicked(evt);
			}
		});
		jText25C.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText25C);
		jPanelOpenBank.add(jText25C);		
		jText25C.setBounds(295, 480, 195, 25);
		
		
		jLabel50C.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel50C.setText(currency+"0.5");		
		jPanelOpenBank.add(jLabel50C);		
		jLabel50C.setBounds(220, 525, 75, 25);
		
		jText50C.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText50C.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField50CMouseClicked(evt);
			}
		});
		jText50C.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText50C);
		jPanelOpenBank.add(jText50C);		
		jText50C.setBounds(295, 525, 195, 25);

		
		
		jLabel1DC.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		// This one-unit coin and the one-unit note (jText1D) both count at 1 in putTotal but are
		// saved to separate denomination columns.
		jLabel1DC.setText(currency+"1");		
		jPanelOpenBank.add(jLabel1DC);		
		jLabel1DC.setBounds(220, 570, 75, 25);

		jText1DC.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText1DC.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField1DCMouseClicked(evt);
			}
		});
		jText1DC.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText1DC);
		jPanelOpenBank.add(jText1DC);		
		jText1DC.setBounds(295, 570, 195, 25);
		
		
		jLabel2DC.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel2DC.setText(currency+"2");		
		jPanelOpenBank.add(jLabel2DC);		
		jLabel2DC.setBounds(220, 615, 75, 25);
		
		jText2DC.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText2DC.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField2DCMouseClicked(evt);
			}
		});
		jText2DC.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText2DC);
		jPanelOpenBank.add(jText2DC);		
		jText2DC.setBounds(295, 615, 195, 25);
		
		
		
		jLabelCurrDenom.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabelCurrDenom.setText("Currency (Denomination):");
		jPanelOpenBank.add(jLabelCurrDenom);		
		jLabelCurrDenom.setBounds(550, 300, 250, 22);
		
		jLabel1D.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel1D.setText(currency+"1");
		jPanelOpenBank.add(jLabel1D);		
		jLabel1D.setBounds(550, 345, 75, 25);
		
		jText1D.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText1D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField1DMouseClicked(evt);
			}
		});
		jText1D.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText1D);
		jPanelOpenBank.add(jText1D);		
		jText1D.setBounds(615, 345, 195, 25);
		
		
		jLabel5D.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel5D.setText(currency+"5");
		jPanelOpenBank.add(jLabel5D);		
		jLabel5D.setBounds(550, 390, 75, 25);
		
		jText5D.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText5D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField5DMouseClicked(evt);
			}
		});
		jText5D.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText5D);
		jPanelOpenBank.add(jText5D);		
		jText5D.setBounds(615, 390, 195, 25);
		
		
		
		jLabel10D.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel10D.setText(currency+"10");		
		jPanelOpenBank.add(jLabel10D);		
		jLabel10D.setBounds(550, 435, 75, 25);
		

		jText10D.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText10D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField10DMouseClicked(evt);
			}
		});
		jText10D.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText10D);
		jPanelOpenBank.add(jText10D);		
		jText10D.setBounds(615, 435, 195, 25);
			
		
		
		jLabel20D.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel20D.setText(currency+"20");		
		jPanelOpenBank.add(jLabel20D);		
		jLabel20D.setBounds(550, 480, 75, 25);
		
		
		jText20D.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText20D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField20DMouseClicked(evt);
			}
		});
		jText20D.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText20D);
		jPanelOpenBank.add(jText20D);		
		jText20D.setBounds(615, 480, 195, 25);
		
		
		jLabel50D.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel50D.setText(currency+"50");		
		jPanelOpenBank.add(jLabel50D);		
		jLabel50D.setBounds(550, 525, 75, 25);


		jText50D.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText50D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField50DMouseClicked(evt);
			}
		});
		jText50D.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText50D);
		jPanelOpenBank.add(jText50D);		
		jText50D.setBounds(615, 525, 195, 25);
		
		
		
		jLabel100D.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabel100D.setText(currency+"100");		
		jPanelOpenBank.add(jLabel100D);		
		jLabel100D.setBounds(550, 570, 75, 25);
		
		jText100D.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		jText100D.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextField100DMouseClicked(evt);
			}
		});
		jText100D.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusLost(java.awt.event.FocusEvent evt) {
			}
		});
		addTextToCaretListenr(jText100D);
		jPanelOpenBank.add(jText100D);		
		jText100D.setBounds(615, 570, 195, 25);


		
		
		
		
		jLabelOBTotal.setFont(new java.awt.Font("Arial", Font.PLAIN, 18)); 
		jLabelOBTotal.setText("Total:");
		jPanelOpenBank.add(jLabelOBTotal);		
		jLabelOBTotal.setBounds(550, 615, 75, 25);
		
		
		jTextFieldOBTotal.setFont(new java.awt.Font("Arial", Font.BOLD, 14)); 
		// Key presses go to jTextFieldOpeningBalanceKeyPressed, whose body is empty.
		jTextFieldOBTotal.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldOpeningBalanceKeyPressed(evt);
			}
		});
		// Not editable by the user: the value comes from putTotal or from formLoad's setText
		// calls.
		jTextFieldOBTotal.setEditable(false);
		jPanelOpenBank.add(jTextFieldOBTotal);		
		jTextFieldOBTotal.setBounds(615, 615, 195, 25);
		
		
		
		ImageIcon OpenBankIcon = new ImageIcon("res/images/open_bank_but.jpg");
		jButtonOpenBank.setIcon(OpenBankIcon);
		jButtonOpenBank.setFont(new java.awt.Font("Arial", Font.BOLD, 18));
		jButtonOpenBank.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonOpenBank.setBorderPainted(false);
		jButtonOpenBank.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOpenBankActionPerformed(evt);
			}
		});

		jPanelOpenBank.add(jButtonOpenBank);
		jButtonOpenBank.setBounds(507, 691, 105, 47);

		ImageIcon ExitIcon = new ImageIcon("res/images/back_but.jpg");
		jButtonExit.setIcon(ExitIcon);
		jButtonExit.setFont(new java.awt.Font("Arial", Font.BOLD, 18));
		jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		jButtonExit.setBorderPainted(false);
		jButtonExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonExitActionPerformed(evt);
			}
		});

		jPanelOpenBank.add(jButtonExit);
		jButtonExit.setBounds(887, 537, 97, 94);
		ImageIcon supportIcon = null;
		// The support icon shows whether live support is available when the form is built; it is
		// not refreshed afterwards.
		if (Miscellaneous.isLiveSupportAvailable())
			supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
			supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
		jButtonSupport.setIcon(supportIcon);
		jButtonSupport.setFont(new java.awt.Font("Arial", Font.BOLD, 18));
		jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		
		jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonjButtonSupportActionPerformed(evt);
			}
		});

		jPanelOpenBank.add(jButtonSupport);
		jButtonSupport.setBounds(804, 676, 60, 60);
		
		ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
		if (logoIcon != null)
			jButtonLogo.setIcon(logoIcon);
		jButtonLogo.setBorderPainted(false);
		jPanelOpenBank.add(jButtonLogo);
		jButtonLogo.setBounds(100, 83, 110, 110);

		getContentPane().add(jPanelOpenBank);
		// Panel bounds match the fixed 1024 by 768 coordinates used for every child above.
		jPanelOpenBank.setBounds(0, 0, 1024, 768);
		FunctionKeySetting.setActions(jPanelOpenBank, this, graphicsDevice);
		pack();
	}

	/**
	 * Attaches a listener that calls putTotal on every caret update of the given field;
	 * initComponents calls it once for each of the thirteen count fields.
	 */
	public void addTextToCaretListenr(JTextField jtextField){
		jtextField.addCaretListener(new CaretListener() {
			@Override
			public void caretUpdate(CaretEvent caretEvent) {
				putTotal();
			}
			});
	}
	/**
	 * Opens a number pad bound to the total field at this frame's top-left corner; initComponents
	 * attaches no listener that calls it.
	 */
	private void jTextFieldOpeningBalanceMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jTextFieldOBTotal);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	
	/**
	 * Each count field has a handler like this one: it creates a new number pad bound to that
	 * field and shows it at the frame's top-left corner. Values typed on the pad then reach the
	 * field, and caret updates there drive putTotal.
	 */
	private void jTextField1CMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText1C);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField5CMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText5C);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField10CMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText10C);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField25CMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText25C);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField50CMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText50C);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField1DCMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText1DC);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField2DCMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText2DC);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField1DMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText1D);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	
	private void jTextField5DMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText5D);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	private void jTextField10DMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText10D);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	
	private void jTextField20DMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText20D);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	

	private void jTextField50DMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText50D);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}
	/**
	 * Last of the per-field pad handlers; same pattern as the others, bound to the 100-unit note
	 * count.
	 */
	private void jTextField100DMouseClicked(java.awt.event.MouseEvent evt) {
		jFrameNumberPad = new JFrameNumberPad(this);
		jFrameNumberPad._setData(jText100D);
		jFrameNumberPad.setLocation(getBounds().x, getBounds().y);
		jFrameNumberPad.setVisible(true);

	}	

	/**
	 * Closes the given day when CashBalance reports a closing balance for it. The balance is
	 * recorded as a type 2 account transaction dated that day, with pay mode 1 and the session's
	 * register and employee IDs. It also keeps the balance in closingBalance for the later
	 * comparison. A non-numeric register or employee ID makes Integer.parseInt throw out of this
	 * method.
	 */
	public void closeLastDayTransaction(String pLd){
		String lastDay = pLd;
		String balanceLD = null;	
		Double balance = null;		
		_logger.info(" Last Day Transaction Data from DB ::date  "+lastDay);

		
		CashBalance cbObj = new CashBalance();
		
		UserManagement usrMgt = UserManagement.getInstance();

			// A null result means there is no balance to record for that day, and nothing is
			// saved.
			balanceLD = cbObj.getCloseBalance(lastDay);
			
			//Bank is not Closed
			if(balanceLD != null) {
				balance = Double.parseDouble(balanceLD);
				// Stored so the Open Bank handler compares today's entered total with this
				// balance.
				closingBalance = balanceLD;
				_logger.info(" Last Day Transaction Data from DB ::balance  "+balanceLD);
				accountTransactionsObj.setAmount(Double.parseDouble(balanceLD));
				accountTransactionsObj.setTransactionDate(lastDay);
                accountTransactionsObj.setTransactionType(Integer.parseInt("2"));
				accountTransactionsObj.setRemarks("");
				accountTransactionsObj.setCustomerID("");
				accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
				accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
				accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
                // The setters above must all run before save, because save works on this shared
                // object's current values.
                accountTransactionsObj.save();
				
				// Drops the parent's always-on-top so the confirmation dialog is not hidden behind
				// it.
				parent.setAlwaysOnTop(false);
				// When the inherited secPopupFrame is set, it owns the dialog and is then cleared,
				// so later dialogs fall back to this frame.
				if(secPopupFrame != null){
					JOptionPane.showMessageDialog(secPopupFrame, "Previous Day's Bank Closed Successfully ");
					secPopupFrame = null;
				}else{
					JOptionPane.showMessageDialog(this, "Previous Day's Bank Closed Successfully ");
				}
				
			} else {
				_logger.info(" No closing for the last day  ");
			}

		
		
		
		
		
		
	}
	
	
	/**
	 * Loads the screen's state in three steps. First it resolves the previous day: if
	 * checkLastDayTransction returns a list, the stored closing balance is read; otherwise the
	 * last day is closed here. Next it pre-fills counts from today's opening record or from the
	 * last transaction. Finally it opens the cash drawer. Callers run it after construction and
	 * before the user presses Open Bank.
	 */
	public void formLoad(){
		
			//set Flag for Last Day Check
			ArrayList lastDayList = accountTransactionsObj.checkLastDayTransction();
			
			_logger.info(" _result from openbank checkLastDayTransction array  "+lastDayList);

					// A non-null list means the previous day was already closed, so only its
					// closing balance is looked up for the comparison.
					if(lastDayList != null ){
					//Bank Closed
					_logger.info(" Bank Closed  - Last Day  ");
					_logger.info(" Bank Closed  - Last Day  ");
					
					String lastDay = accountTransactionsObj.getLastTD();
					_logger.info(" Bank Closed on date -  "+lastDay);
					
					closingBalance = accountTransactionsObj.closingBalance(lastDay); 

					} else {			
						//get last date from function and close bank for the date
						String lastDay = accountTransactionsObj.getLastTD();
						_logger.info(" Bank Not Closed  - for the Date "+ lastDay);
						// No closing exists for the last transaction day, so one is recorded now
						// from the cash balance.
						closeLastDayTransaction(lastDay);
					}
		
					ArrayList dataList = null;
			// When isBankClosedNow is true, dataList stays null and the total is cleared, so the
			// code falls to the closingBalance branch below; otherwise isOpenBank supplies any
			// opening record already saved today.
			if (accountTransactionsObj.isBankClosedNow()) {
				jTextFieldOBTotal.setText("");
			}else{
				dataList = accountTransactionsObj.isOpenBank();
			}
					if (dataList != null) {
						_logger.info(" _result from openbank lasttransactionchek  "+dataList.size());
						// Each row holds date, amount and ID at indexes 0 to 2. The loop keeps
						// only the last row, and flag turns true so the Open Bank handler updates
						// that record instead of inserting.
						Iterator listIterator = dataList.iterator();
						while (listIterator.hasNext()) {
							flag = true;
							String[] rowData = (String[]) listIterator.next();
							this.transactionDate = rowData[0];
							transactionAmt = rowData[1];
							this.transactionId = rowData[2];
							closingBalance = transactionAmt;
						}
		
						_logger.info(" AccountTransaction isopen bank transactionAmt " + transactionAmt);
						// Shows the saved opening amount before the counts are filled; later caret
						// updates in count fields recompute it.
						jTextFieldOBTotal.setText(transactionAmt);
						AccountTxnDenominations lDenominations = new AccountTxnDenominations();
						lDenominations.setTxnID(Integer.parseInt(transactionId));
						lDenominations.setTxnDate(transactionDate);
						dataList = lDenominations.getDataList(lDenominations);
						if (dataList != null && !dataList.isEmpty()) {
							// Index 0 is skipped. Indexes 1 to 13 fill the fields in the same
							// order the save path writes them: five small coins, the one- and
							// two-unit coins, then notes from 1 to 100.
							String lData[] = (String[]) dataList.get(0);
							if (lData != null && lData.length > 0) {
								jText1C.setText(lData[1]);
								jText5C.setText(lData[2]);
								jText10C.setText(lData[3]);
								jText25C.setText(lData[4]);
								jText50C.setText(lData[5]);
								jText1DC.setText(lData[6]);
								jText2DC.setText(lData[7]);
								jText1D.setText(lData[8]);
								jText5D.setText(lData[9]);
								jText10D.setText(lData[10]);
								jText20D.setText(lData[11]);
								jText50D.setText(lData[12]);
								jText100D.setText(lData[13]);
							}
						}
					} else if (closingBalance != null && closingBalance.trim().length() > 0) {
						
						String lastTransactionId = accountTransactionsObj.getLastTD();
						// The ID comes from getLastTtransactionID; the getLastTD result on the
						// line above is overwritten.
						lastTransactionId = accountTransactionsObj.getLastTtransactionID();
						if (lastTransactionId != null && lastTransactionId.trim().length() > 0) {

							AccountTxnDenominations lDenominations = new AccountTxnDenominations();
							lDenominations.setTxnID(Integer.parseInt(lastTransactionId));
							// A null date is passed here, unlike the open-bank branch, which
							// passes the stored transaction date.
							lDenominations.setTxnDate(null);
							dataList = lDenominations.getDataList(lDenominations);
							if (dataList != null && !dataList.isEmpty()) {
								String lData[] = (String[]) dataList.get(0);
	
								if (lData != null && lData.length > 0) {
									
									jText1C.setText(lData[1]);
									jText5C.setText(lData[2]);
									jText10C.setText(lData[3]);
									jText25C.setText(lData[4]);
									jText50C.setText(lData[5]);
									jText1DC.setText(lData[6]);
									jText2DC.setText(lData[7]);
									jText1D.setText(lData[8]);
									jText5D.setText(lData[9]);
									jText10D.setText(lData[10]);
									jText20D.setText(lData[11]);
									jText50D.setText(lData[12]);
									jText100D.setText(lData[13]);								
									
								}
							}
						}
						// Blanks the total after the counts are filled; the next caret update in
						// any count field recomputes it from the counts.
						jTextFieldOBTotal.setText("");
					} else {
						jTextFieldOBTotal.setText("");
					}
			
			// Runs at the end of every formLoad, whichever branch was taken.
			PrintReportString posprinting=new PrintReportString();
			posprinting.openCashDrawerWithCount();
	}
	

	/**
	 * Validates the counts and the total, then compares the total with the stored closing balance
	 * and the configured limit, sending a notice for each mismatch. After that it takes one of two
	 * paths. Over the limit without approval, it asks for supervisor access or saves with rights.
	 * Otherwise it inserts a new opening record (flag false) or updates today's (flag true). After
	 * a successful path it restores the parent and disposes this frame.
	 */
	private void jButtonOpenBankActionPerformed(java.awt.event.ActionEvent evt) {
		_logger.debug("Open Bank Action Performed :: Detail mode ");
		try{	
			
			generalSettingsTbHandler =new GeneralSettingsTableHandler();
			currency = generalSettingsTbHandler.fetchCurrency();
			
			// The parsed values are discarded; these calls only make any non-integer count throw
			// NumberFormatException, which is handled below. Blank counts are treated as "0". For
			// example "3.5" fails, and so does " 5 ", because the untrimmed text is parsed.
			Integer.parseInt(jText1C.getText() != null && jText1C.getText().trim().length() > 0 ? jText1C.getText() : "0");
			Integer.parseInt(jText5C.getText() != null && jText5C.getText().trim().length() > 0 ? jText5C.getText() : "0");
			Integer.parseInt(jText10C.getText() != null && jText10C.getText().trim().length() > 0 ? jText10C.getText() : "0");
			Integer.parseInt(jText25C.getText() != null && jText25C.getText().trim().length() > 0 ? jText25C.getText() : "0");
			Integer.parseInt(jText50C.getText() != null && jText50C.getText().trim().length() > 0 ? jText50C.getText() : "0");
			
			Integer.parseInt(jText1D.getText() != null && jText1D.getText().trim().length() > 0 ? jText1D.getText() : "0");
			Integer.parseInt(jText5D.getText() != null && jText5D.getText().trim().length() > 0 ? jText5D.getText() : "0");
			Integer.parseInt(jText10D.getText() != null && jText10D.getText().trim().length() > 0 ? jText10D.getText() : "0");
			Integer.parseInt(jText20D.getText() != null && jText20D.getText().trim().length() > 0 ? jText20D.getText() : "0");
			Integer.parseInt(jText50D.getText() != null && jText50D.getText().trim().length() > 0 ? jText50D.getText() : "0");
			Integer.parseInt(jText100D.getText() != null && jText100D.getText().trim().length() > 0 ? jText100D.getText() : "0");
			
			Integer.parseInt(jText1DC.getText() != null && jText1DC.getText().trim().length() > 0 ? jText1DC.getText() : "0");
			Integer.parseInt(jText2DC.getText() != null && jText2DC.getText().trim().length() > 0 ? jText2DC.getText() : "0");
			
			// Needed because Integer.parseInt accepts a leading minus, so "-3" passes the check
			// above.
			if (jText1C.getText().contains("-") || jText5C.getText().contains("-") || jText10C.getText().contains("-")
					|| jText25C.getText().contains("-") || jText50C.getText().contains("-") 
					|| jText1D.getText().contains("-") || jText5D.getText().contains("-") 
					|| jText10D.getText().contains("-") || jText20D.getText().contains("-") 
					|| jText50D.getText().contains("-") || jText100D.getText().contains("-") 
					|| jText1DC.getText().contains("-") || jText2DC.getText().contains("-")) {
				_logger.debug("Negetive values are entered");
					JOptionPane.showMessageDialog(this,"Please enter the amount of the opening bank balance using valid integers", "ERROR", JOptionPane.ERROR_MESSAGE);
					return;
			} 
			
		
		} catch(NumberFormatException ex){
			_logger.error(ex.getMessage(), ex);
			JOptionPane.showMessageDialog(this,"Please enter the amount of the opening bank balance using valid integers", "ERROR", JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		catch(Exception ex){
			_logger.error(ex.getMessage(), ex);
		}
		
		// Both totals are rounded to two decimals through this format and parsed back before the
		// exact != comparison. For example, 0.1 + 0.2 = 0.30000000000000004 becomes 0.30, so float
		// noise alone does not trigger a mismatch notice.
		DecimalFormat lDF = new DecimalFormat("##########0.00");
		double lActualClosingBalance = 0, lEnteredClosingBalance = 0;
		PrintReportString posprinting=new PrintReportString();
		// An expired session skips everything and goes to the re-login screen.
		if(!UserManagement.getInstance().sessionTimedout()){
		UserManagement usrMgt = UserManagement.getInstance();
		String strBalance = jTextFieldOBTotal.getText();
		// The total can be blank only when formLoad cleared it and no count changed since, because
		// putTotal always writes at least "0.00".
		if(strBalance==null || strBalance.trim().length()==0){
			JOptionPane.showMessageDialog(this, "Please Enter Opening Balance  ","[POS System] Error", JOptionPane.ERROR_MESSAGE);
			return ;
		}

		// Parsed only to reject text that is not a number; the value is not used.
		try{
			double d = new Double(strBalance).doubleValue();
		} catch (NumberFormatException excp){
			JOptionPane.showMessageDialog(this, "Invalid Opening Balance","Error", JOptionPane.ERROR_MESSAGE);
			return ;
		} catch (Exception excp) {
			
		}
		double balance = 0;
		try {
			balance = Double.parseDouble(strBalance);
			_logger.debug("Opening Balance  :: "+strBalance);
			// A negative total is rejected and the text is put back unchanged.
			if(balance < 0){
				JOptionPane.showMessageDialog(this, "Invalid Opening Balance","Error", JOptionPane.ERROR_MESSAGE);
				jTextFieldOBTotal.setText(strBalance);
			
				return ;
			}
			else if(balance > Double.parseDouble(Constants.OPEN_BANK_BALANCE)){
				JOptionPane.showMessageDialog(this, "Opening balance exceeds maximum open bank amount"+Constants.OPEN_BANK_BALANCE,"Alert",JOptionPane.ERROR_MESSAGE);
				return ;
			}
			
			lEnteredClosingBalance = Double.parseDouble(lDF.format(balance));
			// The notices below are sent only when a closing balance is known from formLoad or
			// closeLastDayTransaction.
			if (closingBalance != null && closingBalance.trim().length() > 0) {

				lActualClosingBalance = Double.parseDouble(lDF.format(Double.parseDouble(closingBalance.trim())));
				// Example: with a closing balance of 200.00 and an entered total of 180.50, the
				// message ends "lesser than Closing Balance by: 19.5". The difference is appended
				// as a raw double, and only the greater branch includes the currency symbol.
				if (lActualClosingBalance != lEnteredClosingBalance) {
					StringBuffer msg = new StringBuffer();
					msg.append("Bank Open Mail");
					msg.append("\n\n\n");
					msg.append("\n At Register= ");
					msg.append(UserManagement.getRegisterName());
					msg.append("   Store=");
					msg.append(UserManagement.getStoreName());
					msg.append("   Venue=");
					msg.append(UserManagement.getVenueName());
					msg.append("\n");
					msg.append("Previous day Closing Balance is not matching today's Opening Balance.");
					msg.append("\n\n");
					if (lActualClosingBalance < lEnteredClosingBalance) {
						msg.append("The Opening Balance is greater than Closing Balance by: ");
						msg.append(currency);
						msg.append(lEnteredClosingBalance - lActualClosingBalance);
					} else {
						msg.append("The Opening Balance is lesser than Closing Balance by: ");
						msg.append(lActualClosingBalance - lEnteredClosingBalance);
					}

					// The notice goes through the Communicator singleton tagged with this
					// register's ID; the remaining arguments are fixed values.
					Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, msg.toString());
				}
				// This check depends only on the previous closing balance. Example: with a limit
				// of 300 and a closing balance of 250, the message reports 50.0.
				if (lActualClosingBalance < Double.parseDouble(Constants.OPEN_BANK_BALANCE)) {

					StringBuffer msg = new StringBuffer();
					msg.append("Bank Open Mail");
					msg.append("\n\n\n");
					msg.append("\n At Register= ");
					msg.append(UserManagement.getRegisterName());
					msg.append("   Store=");
					msg.append(UserManagement.getStoreName());
					msg.append("   Venue=");
					msg.append(UserManagement.getVenueName());
					msg.append("\n");
					msg.append("The Opening Balance is lesser than Minimum Open Bank Amount by: ");
					msg.append(currency);
					msg.append(Double.parseDouble(Constants.OPEN_BANK_BALANCE) - lActualClosingBalance);
					Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, msg.toString());
				}
				// This check uses the entered total, and its message also appends the venue and
				// store IDs, each after a "#" separator.
				if (lEnteredClosingBalance > Double.parseDouble(Constants.OPEN_BANK_BALANCE)) {

					StringBuffer msg = new StringBuffer();
					msg.append("Bank Open Mail");
					msg.append("\n\n\n");
					msg.append("\n At Register= ");
					msg.append(UserManagement.getRegisterName());
					msg.append("   Store=");
					msg.append(UserManagement.getStoreName());
					msg.append("   Venue=");
					msg.append(UserManagement.getVenueName());
					msg.append("\n");
					msg.append("The Opening Balance is greater than Minimum Open Bank Amount by: ");
					msg.append(currency);
					msg.append(lEnteredClosingBalance - Double.parseDouble(Constants.OPEN_BANK_BALANCE));
					msg.append("#");
					msg.append(UserManagement.getInstance().getVenueID());
					msg.append("#");
					msg.append(String.valueOf((UserManagement.getInstance().getStoreId())));
					Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "msgToSend", "string", 5, 0L, msg.toString());
				}
			}
		} catch (Exception e) {
			_logger.error("Exception in Opening balance " + e);
		}
		

        // One timestamp in this format dates both a new transaction and its denomination record.
        java.text.SimpleDateFormat lFormat = new java.text.SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		java.util.Date lDate = new java.util.Date();
		_logger.debug("Open Bank Button Flag  :: "+openBankButtonFlag);
		// Entered only when the total exceeds the limit and openBankButtonFlag has not yet been
		// set.
		if(balance > Double.parseDouble(Constants.OPEN_BANK_BALANCE) && !openBankButtonFlag){
			JOptionPane.showMessageDialog(this, "Opening balance exceeds maximum open bank amount"+Constants.OPEN_BANK_BALANCE,"Alert",JOptionPane.ERROR_MESSAGE);
			jTextFieldOBTotal.setText(strBalance);
			jTextFieldOBTotal.setFocusable(true);
			//Opening balance exceeds maximun open bank amount
			if(!UserManagement.getInstance().hasDynamicRights(UserManagement.getRoleID(), Constants.FUNCTION_POS_ManagementOpenBank,"6")){
				ConfirmSupervisorAccess csa = new ConfirmSupervisorAccess(this,29,Integer.parseInt(Constants.FUNCTION_POS_ManagementOpenBank) );
				csa.setVisible(true);
				openBankButtonFlag =true;
				jButtonOpenBank.setEnabled(true);
				submitFlag = false;
				setEnabled(false);
				return;
			}else{
				
				boolean isBankClosedNow = false ;
				// Chooses between inserting a new opening record (bank closed now) and updating
				// today's existing one.
				isBankClosedNow = accountTransactionsObj.isBankClosedNow();
				
				_logger.debug("Closing Bank  Flag  :: "+isBankClosedNow);
				if(isBankClosedNow){
					// Set before saving so the normal path on a later press does not write a
					// second record.
					supervisorFlag = true;
					_logger.info("OPEN BANK : insert into accounttransaction Opening balance " + lEnteredClosingBalance);
					accountTransactionsObj.setAmount(lEnteredClosingBalance);
					accountTransactionsObj.setTransactionType(Integer.parseInt("1"));
					accountTransactionsObj.setTransactionDate(lFormat.format(lDate));
					accountTransactionsObj.setRemarks("");
					accountTransactionsObj.setCustomerID("");
					_logger.info(" openbank 1 registerid " + usrMgt.getRegisterID());
					accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
					_logger.info(" openbank 1 employeeid " + usrMgt.getEmployeeID());
					accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
					accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
					AccountTxnDenominations lDenominations = new AccountTxnDenominations();
					lDenominations.setTxnDate(lFormat.format(lDate));
					lDenominations.setTxnType(Integer.parseInt("1"));
					lDenominations.setTotalAmount(lEnteredClosingBalance);
					lDenominations.setCoin1Cent(getIntegerValue(jText1C.getText()));
					lDenominations.setCoin5Cent(getIntegerValue(jText5C.getText()));
					lDenominations.setCoin10Cent(getIntegerValue(jText10C.getText()));
					lDenominations.setCoin25Cent(getIntegerValue(jText25C.getText()));
					lDenominations.setCoin50Cent(getIntegerValue(jText50C.getText()));
					lDenominations.setCoin1Dollar(getIntegerValue(jText1DC.getText()));
					lDenominations.setCoin2Dollar(getIntegerValue(jText2DC.getText()));
					lDenominations.setCurrency1Dollar(getIntegerValue(jText1D.getText()));
					lDenominations.setCurrency5Dollar(getIntegerValue(jText5D.getText()));
					lDenominations.setCurrency10Dollar(getIntegerValue(jText10D.getText()));
					lDenominations.setCurrency20Dollar(getIntegerValue(jText20D.getText()));
					lDenominations.setCurrency50Dollar(getIntegerValue(jText50D.getText()));
					lDenominations.setCurrency100Dollar(getIntegerValue(jText100D.getText()));
					accountTransactionsObj.setDenominations(lDenominations);
					// The receipt prints when printOnSave is set, whatever the save result; a
					// failed save is reported only after printing.
					boolean _result = accountTransactionsObj.save();
					_logger.debug(" Saving open bank transaction is completed :: " + _result);
					if (printOnSave)
						posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true,""),true);
					if(!_result) {
						JOptionPane.showMessageDialog(this, "Failed to insert data  ");
					}
				}else{
					supervisorFlag = true;
					_logger.info("Update accounttransaction " + lEnteredClosingBalance);
					accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
					// The update reuses the date and ID formLoad read; Integer.parseInt throws
					// NumberFormatException if formLoad found no record and transactionId is still
					// null.
					accountTransactionsObj.setTransactionDate(transactionDate);
					accountTransactionsObj.setTransactionID(Integer.parseInt(transactionId));
					accountTransactionsObj.setAmount(lEnteredClosingBalance);
					AccountTxnDenominations lDenominations = new AccountTxnDenominations();
					lDenominations.setTxnID(Integer.parseInt(transactionId));
					lDenominations.setPosID(Integer.parseInt(usrMgt.getRegisterID()));
					lDenominations.setTxnDate(transactionDate);
					lDenominations.setTxnType(Integer.parseInt("1"));
					lDenominations.setTotalAmount(lEnteredClosingBalance);
					lDenominations.setCoin1Cent(getIntegerValue(jText1C.getText()));
					lDenominations.setCoin5Cent(getIntegerValue(jText5C.getText()));
					lDenominations.setCoin10Cent(getIntegerValue(jText10C.getText()));
					lDenominations.setCoin25Cent(getIntegerValue(jText25C.getText()));
					lDenominations.setCoin50Cent(getIntegerValue(jText50C.getText()));
					lDenominations.setCoin1Dollar(getIntegerValue(jText1DC.getText()));
					lDenominations.setCoin2Dollar(getIntegerValue(jText2DC.getText()));
					lDenominations.setCurrency1Dollar(getIntegerValue(jText1D.getText()));
					lDenominations.setCurrency5Dollar(getIntegerValue(jText5D.getText()));
					lDenominations.setCurrency10Dollar(getIntegerValue(jText10D.getText()));
					lDenominations.setCurrency20Dollar(getIntegerValue(jText20D.getText()));
					lDenominations.setCurrency50Dollar(getIntegerValue(jText50D.getText()));
					lDenominations.setCurrency100Dollar(getIntegerValue(jText100D.getText()));
					accountTransactionsObj.setDenominations(lDenominations);
					_logger.debug(" Updating open bank transaction ");
					accountTransactionsObj.update();
					if (printOnSave)
						posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true,""),true);
				}
				(( JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				this.dispose();
				return;
			}	
			}else{
			// Skipped once supervisorFlag is true, so a record written by the supervisor path is
			// not written again.
			if (!supervisorFlag) {
				// flag false means formLoad found no opening record today, so a new type 1 record
				// is inserted with the current timestamp.
				if(flag == false ) {
					_logger.info("OPEN BANK : insert into accounttransaction Opening balance " + lEnteredClosingBalance);
					accountTransactionsObj.setAmount(lEnteredClosingBalance);
					accountTransactionsObj.setTransactionType(Integer.parseInt("1"));
					accountTransactionsObj.setTransactionDate(lFormat.format(lDate));
					accountTransactionsObj.setRemarks("");
					accountTransactionsObj.setCustomerID("");
					_logger.info(" openbank 1 registerid " + usrMgt.getRegisterID());
					accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
					_logger.info(" openbank 1 employeeid " + usrMgt.getEmployeeID());
					accountTransactionsObj.setEmployeeID(Integer.parseInt(usrMgt.getEmployeeID()));
					accountTransactionsObj.setPayModeID(Integer.parseInt("1"));
					AccountTxnDenominations lDenominations = new AccountTxnDenominations();
					lDenominations.setTxnDate(lFormat.format(lDate));
					lDenominations.setTxnType(Integer.parseInt("1"));
					lDenominations.setTotalAmount(lEnteredClosingBalance);
					lDenominations.setCoin1Cent(getIntegerValue(jText1C.getText()));
					lDenominations.setCoin5Cent(getIntegerValue(jText5C.getText()));
					lDenominations.setCoin10Cent(getIntegerValue(jText10C.getText()));
					lDenominations.setCoin25Cent(getIntegerValue(jText25C.getText()));
					lDenominations.setCoin50Cent(getIntegerValue(jText50C.getText()));
					lDenominations.setCoin1Dollar(getIntegerValue(jText1DC.getText()));
					lDenominations.setCoin2Dollar(getIntegerValue(jText2DC.getText()));
					lDenominations.setCurrency1Dollar(getIntegerValue(jText1D.getText()));
					lDenominations.setCurrency5Dollar(getIntegerValue(jText5D.getText()));
					lDenominations.setCurrency10Dollar(getIntegerValue(jText10D.getText()));
					lDenominations.setCurrency20Dollar(getIntegerValue(jText20D.getText()));
					lDenominations.setCurrency50Dollar(getIntegerValue(jText50D.getText()));
					lDenominations.setCurrency100Dollar(getIntegerValue(jText100D.getText()));
					accountTransactionsObj.setDenominations(lDenominations);
					
					boolean _result = accountTransactionsObj.save();
					_logger.debug(" Saving open bank transaction is completed :: " + _result);
					// As in the supervisor path, the receipt is printed before the save result is
					// checked.
					if (printOnSave)
						posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true,""),true);
					if(!_result) {
						JOptionPane.showMessageDialog(this, "Failed to insert data  ");
					}
				}else{
					// formLoad found today's opening record, so it is updated in place with the
					// new total and breakdown, keeping its original date and ID.
					_logger.info("Update accounttransaction " + lEnteredClosingBalance);
					accountTransactionsObj.setPOSID(Integer.parseInt(usrMgt.getRegisterID()));
					accountTransactionsObj.setTransactionDate(transactionDate);
					accountTransactionsObj.setTransactionID(Integer.parseInt(transactionId));
					accountTransactionsObj.setAmount(lEnteredClosingBalance);
					AccountTxnDenominations lDenominations = new AccountTxnDenominations();
					lDenominations.setTxnID(Integer.parseInt(transactionId));
					lDenominations.setPosID(Integer.parseInt(usrMgt.getRegisterID()));
					
					lDenominations.setTxnDate(transactionDate);
					lDenominations.setTxnType(Integer.parseInt("1"));
					lDenominations.setTotalAmount(lEnteredClosingBalance);
					lDenominations.setCoin1Cent(getIntegerValue(jText1C.getText()));
					lDenominations.setCoin5Cent(getIntegerValue(jText5C.getText()));
					lDenominations.setCoin10Cent(getIntegerValue(jText10C.getText()));
					lDenominations.setCoin25Cent(getIntegerValue(jText25C.getText()));
					lDenominations.setCoin50Cent(getIntegerValue(jText50C.getText()));
					lDenominations.setCoin1Dollar(getIntegerValue(jText1DC.getText()));
					lDenominations.setCoin2Dollar(getIntegerValue(jText2DC.getText()));
					lDenominations.setCurrency1Dollar(getIntegerValue(jText1D.getText()));
					lDenominations.setCurrency5Dollar(getIntegerValue(jText5D.getText()));
					lDenominations.setCurrency10Dollar(getIntegerValue(jText10D.getText()));
					lDenominations.setCurrency20Dollar(getIntegerValue(jText20D.getText()));
					lDenominations.setCurrency50Dollar(getIntegerValue(jText50D.getText()));
					lDenominations.setCurrency100Dollar(getIntegerValue(jText100D.getText()));
					accountTransactionsObj.setDenominations(lDenominations);
					_logger.debug(" updating open bank transaction is completed ");
					accountTransactionsObj.update();
					if (printOnSave)
						posprinting.printTextWithoutOpeningCD(accountTransactionsObj.PrintRcpt(true,""),true);
				}
				(( JFrameParent) parent).submitFlag = false;
				parent.setVisible(true);
				parent.setWindowFull(graphicsDevice);
				this.dispose();
			}
			
		}
		}
		
		else{
			// An expired session sends the user to re-login and closes this frame without saving.
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			}
		
	}

	private void jTextFieldOpeningBalanceKeyPressed(java.awt.event.KeyEvent evt) {

	}

	/**
	 * Leaves without saving anything. With a live session it restores the parent; otherwise it
	 * goes to re-login. Either way this frame is disposed.
	 */
	private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt) {
		if(!UserManagement.getInstance().sessionTimedout()){
		(( JFrameParent) parent).submitFlag = false;
		parent.setVisible(true);
		parent.setWindowFull(graphicsDevice);
		this.dispose();
	}
	else{
			UserManagement.getInstance().reLoginScreen();
			this.dispose();
			}
	}
	
	
	/**
	 * This method Gets double value from string value
	 * 
	 * @param pStrVal
	 *            - input String
	 * @return - double output
	 */
	private double getDoubleValue(String pStrVal) {
		double lValue = 0;
		if (pStrVal != null && pStrVal.trim().length() > 0) {
			try {
				lValue = Double.parseDouble(pStrVal.trim());
			} catch (Exception lExp) {
				lValue = 0;
			}
		}
		return lValue;
	}

	/**
	 * This method Gets integer value from string value
	 * 
	 * @param pStrVal
	 *            - input String
	 * @return - int output
	 */
	private int getIntegerValue(String pStrVal) {
		int lValue = 0;
		if (pStrVal != null && pStrVal.trim().length() > 0) {
			try {
				lValue = Integer.parseInt(pStrVal.trim());
			} catch (Exception lExp) {
				lValue = 0;
			}
		}
		return lValue;
	}

	/**
	 * Rebuilds the total from all thirteen counts: coins are divided (1/100, 1/20, 1/10, 1/4, 1/2)
	 * and the rest multiplied by face value. Example: 3 quarters and 2 fives give 0.75 + 10 =
	 * 10.75, shown as "10.75". A zero or negative sum is shown as "0.00".
	 */
	private void putTotal() {
		// Runs before the sum, but its result is ignored, so the total is computed even when a
		// field was just reported as invalid.
		validateTextFields();
		DecimalFormat lDF = new DecimalFormat("##########0.00");
		double lTotal = getDoubleValue(jText1C.getText()) / 100 + getDoubleValue(jText5C.getText()) / 20
				+ getDoubleValue(jText10C.getText()) / 10
				+ getDoubleValue(jText25C.getText()) / 4 + getDoubleValue(jText50C.getText()) / 2
				+ getDoubleValue(jText1DC.getText()) * 1 + getDoubleValue(jText2DC.getText()) * 2
				+ getDoubleValue(jText1D.getText()) * 1
				+ getDoubleValue(jText5D.getText()) * 5 + getDoubleValue(jText10D.getText()) * 10
				+ getDoubleValue(jText20D.getText()) * 20
				+ getDoubleValue(jText50D.getText()) * 50 + getDoubleValue(jText100D.getText()) * 100;
		
		if (lTotal > 0){
			jTextFieldOBTotal.setText(lDF.format(lTotal));;
		}else{
			jTextFieldOBTotal.setText("0.00");
		}

	}
	
	/**
	 * Checks each non-blank count against the regex \d*, which means digits only. "12" passes,
	 * while "1.5" or "-2" shows an error dialog. One dialog appears per bad field, but only the
	 * last bad field is cleared.
	 */
	private boolean validateTextFields() {
		boolean lReturn = true;
		JTextField jtextField = null;
		if(jText1C != null && jText1C.getText().trim().length() > 0 && !jText1C.getText().matches("\\d*")){
			jtextField = jText1C;
			lReturn = showErroMeggase(jtextField);
		}
		
		if(jText5C != null && jText5C.getText().trim().length() > 0 && !jText5C.getText().matches("\\d*")){
			jtextField = jText5C;
			lReturn = showErroMeggase(jtextField);
		}
		
		if(jText10C != null && jText10C.getText().trim().length() > 0 && !jText10C.getText().matches("\\d*")){
			jtextField  = jText10C;
			lReturn = showErroMeggase(jtextField);		
		}
		
		
		if(jText25C != null && jText25C.getText().trim().length() > 0 && !jText25C.getText().matches("\\d*")){
			jtextField  = jText25C;
			lReturn = showErroMeggase(jtextField);		
		}
		
			
		if(jText50C != null && jText50C.getText().trim().length() > 0 && !jText50C.getText().matches("\\d*")){
			jtextField  = jText50C;
			lReturn = showErroMeggase(jtextField);		
		}
		
			
		if(jText1DC != null && jText1DC.getText().trim().length() > 0 && !jText1DC.getText().matches("\\d*")){
			jtextField  = jText1DC;
			lReturn = showErroMeggase(jtextField);		
		}
		
			
		if(jText2DC != null && jText2DC.getText().trim().length() > 0 && !jText2DC.getText().matches("\\d*")){
			jtextField  = jText2DC;
			lReturn = showErroMeggase(jtextField);		
		}
			
		if(jText1D != null && jText1D.getText().trim().length() > 0 && !jText1D.getText().matches("\\d*")){
			jtextField  = jText1D;
			lReturn = showErroMeggase(jtextField);		
		}
			
		if(jText5D != null && jText5D.getText().trim().length() > 0 && !jText5D.getText().matches("\\d*")){
			jtextField  = jText5D;
			lReturn = showErroMeggase(jtextField);		
		}
			
		if(jText10D != null && jText10D.getText().trim().length() > 0 && !jText10D.getText().matches("\\d*")){
			jtextField  = jText10D;
			lReturn = showErroMeggase(jtextField);		
		}
			
		if(jText20D != null && jText20D.getText().trim().length() > 0 && !jText20D.getText().matches("\\d*")){
			jtextField  = jText20D;
			lReturn = showErroMeggase(jtextField);		
		}
			
		if(jText50D != null && jText50D.getText().trim().length() > 0 && !jText50D.getText().matches("\\d*")){
			jtextField  = jText50D;
			lReturn = showErroMeggase(jtextField);		
		}
			
		if(jText100D != null && jText100D.getText().trim().length() > 0 && !jText100D.getText().matches("\\d*")){
			jtextField  = jText100D;
			lReturn = showErroMeggase(jtextField);		
		}
		// jtextField is non-null here, since lReturn becomes false only after a failing check has
		// assigned it.
		if(!lReturn){
			jtextField.setText("");
		}
		return lReturn;
	}
	
	/**
	 * Shows the integer-entry error dialog and always returns false; the field argument does not
	 * change the message.
	 */
	public boolean showErroMeggase(JTextField jtextField){
		JOptionPane.showMessageDialog(this,"Please enter the amount of the opening bank balance using valid integers", "[POS]ERROR", JOptionPane.ERROR_MESSAGE);
		return  false;
	}
	
	/**
	 * Does something only when live support is available: it drops always-on-top and creates a
	 * SupportTypeSelection, which is set not visible.
	 */
	private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
		if (Miscellaneous.isLiveSupportAvailable()) {
			setAlwaysOnTop(false);
			SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
			lSupportTypeSelection.setVisible(false);
		}
	}
	/**
	 * Public entry point that recomputes the total from the count fields by calling putTotal.
	 */
	public void calculateTotal(){
		putTotal();
	}
}
