/*
 * Shows a touch-screen item search window for a point-of-sale frame. The search-by buttons pick
 * the column to search, and the text field or a barcode passed to setUPC supplies the key.
 * customSerach then fills a table from Item.getData, applying price-book prices, price-book
 * discounts and tax exemption to each row. The rows vector is the data of tableModel, so each
 * addRow appends to it and fires a structure change, after which hidden columns and fixed widths
 * must be set again. Clicking a row hands its values to the calling frame in parent, chosen by the
 * FormName string, and then disposes this window.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.transactions.DiscountDetails;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.config.JFrameFunctionKeys;
import com.obvenia.pos.ui.config.JFrameHotKeys;
import com.obvenia.pos.ui.config.JframeQuickPickItems;
import com.obvenia.pos.ui.constants.ConstantMessages;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.comm.SerialPort;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A row click casts parent to the frame type that FormName names, so parent and FormName must
 * agree before the user picks a row.
 */
public class JFrameItemLookup extends JFrameParent implements TableModelListener {

	private static final long serialVersionUID = 7403716010372922740L;
	/**
	 * Hot-key mode, set by setHotKeys. When true, a row click returns only the item id and
	 * upper-cased name to a quick-pick or hot-key frame, and the back button takes its plain
	 * return path.
	 */
	private boolean flag = false;
	int flagNormalSale = 1;
	/**
	 * Calling frame that is shown again and receives the chosen item; the single-argument
	 * constructor leaves it null.
	 */
	JFrameParent parent = null;
	/**
	 * On-screen keyboard bound to the search field by setData; every constructor except the
	 * single-argument one creates it.
	 */
	JFrameKeyboard jFrameKeyboard = null;
	/**
	 * Data vector handed to tableModel in initComponents; each element is one row Vector built by
	 * createBlankElement.
	 */
	Vector rows;
    /**
     * Column names in model order; their positions are the indices used by HideColumn, setFixSize
     * and the row-click handler.
     */
    Vector columns;
    DefaultTableModel tableModel;
    /**
     * When non-null, formLoad loads that transaction's items instead of the full item list, and a
     * row click cannot take the normal-sale branch.
     */
    String strTransactionNumber = null;
    /**
     * Exact, case-sensitive name of the calling frame, compared by the click and back handlers. It
     * must be set with setFormName before either runs, since both call equals on it.
     */
    String strBarCodeData = "", FormName = null;
    public InputStream inputStream;
    public SerialPort serialPort;
    /**
     * Function key slot from the three-argument constructor, passed back to JFrameFunctionKeys
     * when a row is picked; other constructors leave it 0.
     */
    int mFunctionKeyNumber;
	/**
	 * Used as the column name when loadInitialItems searches with an empty key; set through
	 * setClassiFicaionAttr.
	 */
	private String classification ="";
	private String classificationId = "";
	public static final Logger _logger = LoggerFactory.getLogger(JFrameItemLookup.class);

    /**
     * Builds and centres the window without a parent or on-screen keyboard, and without hiding or
     * fixing any columns, so all 16 model columns keep default widths.
     */
    public JFrameItemLookup(GraphicsDevice graphicsDevice)
	{
        initComponents();
        setWindowFull(graphicsDevice);
        // initComponents put jPanel1 in the default content pane. Here it is wrapped with the
        // lookup background image, and that wrapper becomes the content pane.
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/add_item_lookup_back.jpg")));
        // Replaces the row height of 50 set in initComponents.
        jTable1.setRowHeight(40); 
        jLabelSearchItem.setFont(new Font("Arial", 1, 14));
        jTextVendor.requestFocus();
        setLocationRelativeTo(null);
    }

	/**
	 * Sets up the window for a parent frame that will receive the pick. It stores the parent,
	 * creates the keyboard, hides the data-only columns and fixes the widths of the visible ones.
	 */
	public JFrameItemLookup(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		initComponents();		
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/add_item_lookup_back.jpg")));
		parent = parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		jLabelSearchItem.setFont(new Font("Arial", 1, 14));
		jTextVendor.requestFocus();
		// Hides item id (0), the discount, tax, dependant, minimum-taxable and cost columns (4 to
		// 11) and discount type (15), leaving UPC, name, price, size, style and color on screen
		// while their values stay readable from the model.
		HideColumn(0);
		HideColumn(4);
		HideColumn(5);
		HideColumn(6);
		HideColumn(7);
		HideColumn(8);
		HideColumn(9);
		HideColumn(10);
		HideColumn(11);
		HideColumn(15);
		setFixSize();
    }


	/**
	 * Searches with an empty key, using classification as the column name. While classification is
	 * still empty, customSerach falls back to the current search label text.
	 */
	public void loadInitialItems()
	{
		customSerach("", classification);
	}
    
	/**
	 * Same setup as the two-argument constructor, plus the function key number used when FormName
	 * is jFrameFunctionKeys.
	 */
	public JFrameItemLookup(JFrameParent parentObj, GraphicsDevice graphicsDevice, int lFunctionKeyNumber)
	{
		initComponents();		
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/add_item_lookup_back.jpg")));
		parent = parentObj;
		jFrameKeyboard = new JFrameKeyboard(this);
		jTable1.setRowHeight(40);
		mFunctionKeyNumber = lFunctionKeyNumber;
		jLabelSearchItem.setFont(new Font("Arial", 1, 14));
		jTextVendor.requestFocus();
		HideColumn(0);
		HideColumn(4);
		HideColumn(5);
		HideColumn(6);
		HideColumn(7);
		HideColumn(8);
		HideColumn(9);
		HideColumn(10);
		HideColumn(11);
		HideColumn(15);
		setFixSize();
    }
	
	/**
	 * Pins each visible column by making its minimum equal its maximum: UPC 100, name 280, price
	 * 75, size 75, style 100 and color 100. These add up to 730, the width given to the scroll
	 * pane in initComponents, so the visible columns exactly fill it.
	 */
	private void setFixSize() { 
		jTable1.getColumnModel().getColumn(1).setResizable(true);
	    jTable1.getColumnModel().getColumn(1).setMinWidth(100);
	    jTable1.getColumnModel().getColumn(1).setMaxWidth(100);
	    
	    jTable1.getColumnModel().getColumn(2).setResizable(true);
	    jTable1.getColumnModel().getColumn(2).setMinWidth(280);
	    jTable1.getColumnModel().getColumn(2).setMaxWidth(280);
	    
	    jTable1.getColumnModel().getColumn(3).setResizable(true);
	    jTable1.getColumnModel().getColumn(3).setMinWidth(75);
	    jTable1.getColumnModel().getColumn(3).setMaxWidth(75);
	    
	    jTable1.getColumnModel().getColumn(12).setResizable(true);
	    jTable1.getColumnModel().getColumn(12).setMinWidth(75);
	    jTable1.getColumnModel().getColumn(12).setMaxWidth(75);
	    
	    jTable1.getColumnModel().getColumn(13).setResizable(true);
	    jTable1.getColumnModel().getColumn(13).setMinWidth(100);
	    jTable1.getColumnModel().getColumn(13).setMaxWidth(100);
	    
	    jTable1.getColumnModel().getColumn(14).setResizable(true);
	    jTable1.getColumnModel().getColumn(14).setMinWidth(100);
	    jTable1.getColumnModel().getColumn(14).setMaxWidth(100);
	}

    /**
     * Sets up the window for one transaction's items. It places the frame at the parent's
     * top-left, stores the transaction number read by formLoad and the click and back handlers,
     * and hides the data-only columns; it does not call setFixSize.
     */
    public JFrameItemLookup(JFrameParent parentObj, String strTransactionNumber, GraphicsDevice graphicsDevice) {
        initComponents();
        setWindowFull(graphicsDevice);
        setContentPane(wrapInBackgroundImage(jPanel1,new ImageIcon("res/images/add_item_lookup_back.jpg")));
        setLocation(parentObj.getBounds().x,parentObj.getBounds().y);
        parent = parentObj;
        this.strTransactionNumber = strTransactionNumber;
        jFrameKeyboard = new JFrameKeyboard(this);
        jTextVendor.requestFocus();
        jTable1.setRowHeight(40);
        jLabelSearchItem.setFont(new Font("Arial", 1, 14));
        HideColumn(0);
        HideColumn(4);
        HideColumn(5);
        HideColumn(6);
        HideColumn(7);
        HideColumn(8);
        HideColumn(9);
        HideColumn(10);
        HideColumn(11);
        HideColumn(15);
        setWindowFull(graphicsDevice);
    }
    
    /**
     * Stores the caller name that selects the branch taken by row clicks and the back button, and
     * prints it to standard output.
     */
    public void setFormName(String FormName) {
    	this.FormName = FormName;
    	System.out.println(" FormName "+this.FormName);
    }
    
    
    /**
     * Switches row clicks and the back button into hot-key mode; see the flag field.
     */
    public void setHotKeys(boolean flag){
		this.flag = flag;		
	}
    
	/**
	 * Stores both values and runs the initial search at once, so the table fills as soon as the
	 * classification is set. Only classification takes part in that search.
	 */
	public void setClassiFicaionAttr(String classification, String classificationId)
	{
		this.classification = classification;
		this.classificationId = classificationId;
		loadInitialItems();
	}

	/**
	 * Repeats the column hiding, row height and label font, then fills the table. With no
	 * transaction number it loads all items; otherwise it loads that transaction's items.
	 */
	public void formLoad() {
    	jTextVendor.requestFocus();
    	HideColumn(0);
    	HideColumn(4);
		HideColumn(5);
		HideColumn(6);
		HideColumn(7);
		HideColumn(8);
		HideColumn(9);
		HideColumn(10);
		HideColumn(11);
		HideColumn(15);
		jTable1.setRowHeight(40);
		jLabelSearchItem.setFont(new Font("Arial", 1, 14));
        if (strTransactionNumber == null){
        	setDataList();
        } else {
        	setDataList(strTransactionNumber);
        }
    }
    

    /**
     * Appends the names in array order; initComponents calls this before building the model, so
     * this order fixes every model column index.
     */
    public void addColumns(String colName[]) {
        for (int i = 0; i < colName.length; i++) {
            columns.addElement(colName[i]);
        }
    }
    /*
     * Set transaction Number.
     */
    public void setTransactionNumber(String strTransactionNo) {
        strTransactionNumber = strTransactionNo;    
    }

    /**
     * Creates the widgets, the 16-column model and absolute positions on a 1024 by 768 null-layout
     * panel, and wires each listener to its handler. Every constructor runs it first and wraps
     * jPanel1 as the content pane afterwards.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        jButtonClear = new javax.swing.JButton();
        jButtonSearch = new javax.swing.JButton();
        jTextVendor = new javax.swing.JTextField();
        jButton1 = new javax.swing.JButton();
        jScrollPane1 = new javax.swing.JScrollPane();
		rows = new Vector();
		columns = new Vector();
		String colName[] = {
			"ItemID","UPC","Item Name","Price","Discount ID",
			"Discont Rate","Tax Id","Tax Rate1","Tax Rate2","Dependant","Min Taxable","Cost Price","Size","Style","Color","DiscounType"
		};
		addColumns(colName);
		tableModel = new DefaultTableModel();
		// DefaultTableModel keeps the rows vector itself as its data, so rows.addElement in addRow
		// changes what the table shows once a model event is fired.
		tableModel.setDataVector(rows,columns);
        
        
        // The table is created without a column model, so JTable builds its columns from
        // tableModel. It rebuilds them on every structure change, which drops the zero and fixed
        // widths set by HideColumn and setFixSize.
        jTable1 = new JTable() {
			// cells of the lookup table are never editable
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		
    	// The constructors and formLoad later set the height to 40.
    	jTable1.setRowHeight(50);
    	// With reordering off, view column indices stay equal to model indices, which the
    	// row-click handler relies on when it reads fixed positions such as 0 for item id and 2
    	// for name.
    	jTable1.getTableHeader().setReorderingAllowed(false);
    	// Header drags cannot widen collapsed columns or change the fixed widths.
    	jTable1.getTableHeader().setResizingAllowed(false);
        
        jTable1.setModel(tableModel);
        jButtonId = new javax.swing.JButton();
        jButtonName = new javax.swing.JButton();
        jButtonDepartment = new javax.swing.JButton();
        jButtonCategory = new javax.swing.JButton();
        jButtonSubCat = new javax.swing.JButton();
        jButtonVendor = new javax.swing.JButton();
        jButtonUpc = new javax.swing.JButton();
        jLabelSearch = new javax.swing.JLabel();
        jLabelMode = new javax.swing.JLabel();
        jLabelSearchItem = new javax.swing.JLabel();
        jLabel1 = new javax.swing.JLabel();
        jButtonLogo = new javax.swing.JButton();
        jButtonSize = new javax.swing.JButton();
        jButtonStyle = new javax.swing.JButton();
        jButtonColor = new javax.swing.JButton();
        jButtonSupport = new javax.swing.JButton();

        getContentPane().setLayout(null);

        // The window's close control does nothing; the handlers here that leave the frame call
        // dispose themselves.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Item Lookup");
        setResizable(false);
        jPanel1.setLayout(null);
        // The mode label is added to the panel only in training mode; otherwise it is created but
        // never placed.
        if(InstallSetup.APP_MODE != null && InstallSetup.APP_MODE.equalsIgnoreCase("training"))
			{
					jLabelMode.setFont(new Font("Arial", 0, 16));
					jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
					jLabelMode.setText("Training Mode");
					jPanel1.add(jLabelMode);
					jLabelMode.setBounds(900, 132,200, 45);
			}
        jPanel1.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
         ImageIcon clearIcon = new ImageIcon(
                "res/images/clear_but.jpg");
        jButtonClear.setIcon(clearIcon);
        
        jButtonClear.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonClear.setBorderPainted(false);
        jButtonClear.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonClearActionPerformed(evt);
            }
        });

        jPanel1.add(jButtonClear);
        jButtonClear.setBounds(494, 675, 130, 69);
        ImageIcon searchIcon = new ImageIcon(
                "res/images/search_but.jpg");
        jButtonSearch.setIcon(searchIcon);
        jButtonSearch.setFont(new java.awt.Font("Arial", 1, 20));

        jButtonSearch.setBorderPainted(false);
        jButtonSearch.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSearchActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSearch);
        jButtonSearch.setBounds(674, 675, 132, 71);
		      jTextVendor.setFont(new java.awt.Font("Arial", 1, 16));
		      // Pressing Enter in the search field runs a search on the current label column.
		      jTextVendor.addActionListener(new java.awt.event.ActionListener() {

		          public void actionPerformed(java.awt.event.ActionEvent evt) {
		              jTextVendorActionPerformed(evt);
		          }
		      }       );
		      jTextVendor.addFocusListener(new java.awt.event.FocusAdapter() {

		          public void focusGained(FocusEvent evt) {
		              jTextVendorFocusGained(evt);
		          }
		      }       );
		       jTextVendor.addKeyListener(new java.awt.event.KeyAdapter() {

		           public void keyPressed(KeyEvent evt) {
		               jTextVendorKeyPressed(evt);
		           }
		       }        );

		      // A click on the search field opens the on-screen keyboard for it, after a session
		      // check.
		      jTextVendor.addMouseListener(new java.awt.event.MouseAdapter() {

		          public void mouseClicked(java.awt.event.MouseEvent evt) {
		                  jTextVendorMouseClicked(evt);
		          }
		      });

		     jPanel1.add(jTextVendor);
		     jTextVendor.setBounds(500, 610, 330, 30);
		     ImageIcon backIcon = new ImageIcon("res/images/back_but.jpg");
		        
		     jButton1.setIcon(backIcon);
		 	 jButton1.setFont(new java.awt.Font("Arial", 1, 20));
		 	 jButton1.setBorderPainted(false);
		 	 // The back button returns to the caller without picking an item.
		 	 jButton1.addActionListener(new java.awt.event.ActionListener() {
		 		
		 	 public void actionPerformed(java.awt.event.ActionEvent evt) {
		        		
		 		jButton1ActionPerformed(evt);
		        	}
		 	 });
		       jPanel1.add(jButton1);
		       jButton1.setBounds(887, 537, 97, 94);
		       jScrollPane1.addMouseListener(new java.awt.event.MouseAdapter() {

		           public void mouseClicked(java.awt.event.MouseEvent evt) {
		                   jScrollPane1MouseClicked(evt);
		           }
		       });
		       jTable1.setPreferredScrollableViewportSize(new Dimension(500, 30));
		       jTable1.setModel(tableModel);
		       jTable1.setRowSelectionAllowed(false);
		       jTable1.getTableHeader().setReorderingAllowed(false);
		       // A click on a table row goes to jTable1MouseClicked, which hands the row to the
		       // caller.
		       jTable1.addMouseListener(new java.awt.event.MouseAdapter() {

		           public void mouseClicked(java.awt.event.MouseEvent evt) {
		               jTable1MouseClicked(evt);
		           }
		       });

		       jScrollPane1.setViewportView(jTable1);
		       jPanel1.add(jScrollPane1);
		       // The 730-pixel width matches the total of the fixed column widths in setFixSize.
		       jScrollPane1.setBounds(120, 240, 730, 250);
		       // Each search-by button below only changes jLabelSearchItem, whose text is then
		       // used as the column name by customSerach.
		       ImageIcon idIcon = new ImageIcon("res/images/add_item_ID_buthot.jpg");
		        jButtonId.setIcon(idIcon);
		        jButtonId.setBounds(88, 500, 90, 48);
		        jButtonId.setFont(new java.awt.Font("Arial", 1, 20));
		        jButtonId.setBorderPainted(false);
		        jButtonId.addActionListener(new java.awt.event.ActionListener() {

		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		                jButtonIdActionPerformed(evt);
		            }
		        });

		        jPanel1.add(jButtonId);

		        ImageIcon sizeIcon = new ImageIcon("res/images/add_item_size_buthot.jpg");
		        jPanel1.add(jButtonSize);
		        jButtonSize.setIcon(sizeIcon);
		        jButtonSize.setFont(new java.awt.Font("Arial", 1, 20));
		        jButtonSize.setBorderPainted(false);
		        jButtonSize.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		                jButtonSizeActionPerformed(evt);
		            }
		        });

		        jPanel1.add(jButtonSize);
		        jButtonSize.setBounds(88, 557, 80,45);

		        ImageIcon styleIcon = new ImageIcon("res/images/add_item_style_buthot.jpg");
		        
		        jButtonStyle.setFont(new java.awt.Font("Arial", 1, 20));
		        jButtonStyle.setIcon(styleIcon);
		        jButtonStyle.setBorderPainted(false);
		        jButtonStyle.addActionListener(new java.awt.event.ActionListener() {
		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		                jButtonStyleActionPerformed(evt);
		            }
		        }       );
		        jPanel1.add(jButtonStyle);
		        jButtonStyle.setBounds(178, 557, 80,45);

		         ImageIcon colorIcon = new ImageIcon("res/images/add_item_color_buthot.jpg");
		        jButtonColor.setIcon(colorIcon);
		        jButtonColor.setFont(new java.awt.Font("Arial", 1, 20));
		        jButtonColor.setBorderPainted(false);
		        jButtonColor.addActionListener(new java.awt.event.ActionListener() {

		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		                jButtonColorActionPerformed(evt);
		            }
		        }       );
		        jPanel1.add(jButtonColor);
		        jButtonColor.setBounds(275, 557, 80,45);

		         ImageIcon nameIcon = new ImageIcon("res/images/add_item_name_buthot.jpg");
		        jButtonName.setIcon(nameIcon);
		        jButtonName.setFont(new java.awt.Font("Arial", 1, 20));
		        jButtonName.setBorderPainted(false);
		        jButtonName.addActionListener(new java.awt.event.ActionListener() {

		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		                jButtonNameActionPerformed(evt);
		            }
		        });

		        jPanel1.add(jButtonName);
		        jButtonName.setBounds(178, 500, 97,48);
		        ImageIcon deptIcon = new ImageIcon("res/images/add_item_department_buthot.jpg");
		           
		        jButtonDepartment.setIcon(deptIcon);
		        jButtonDepartment.setFont(new java.awt.Font("Arial", 1, 20));
		        jButtonDepartment.setBorderPainted(false);
		        jButtonDepartment.addActionListener(new java.awt.event.ActionListener() {

		            public void actionPerformed(java.awt.event.ActionEvent evt) {
		                jButtonDepartmentActionPerformed(evt);
		            }
        }       );

        jPanel1.add(jButtonDepartment);
        jButtonDepartment.setBounds(275, 500, 120,48);

        ImageIcon categoryIcon = new ImageIcon("res/images/add_item_category_buthot.jpg");
           
        jButtonCategory.setIcon(categoryIcon);
        jButtonCategory.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonCategory.setBorderPainted(false);
        jButtonCategory.addActionListener(new java.awt.event.ActionListener() {

           public void actionPerformed(java.awt.event.ActionEvent evt) {
               jButtonCategoryActionPerformed(evt);
           }
        }       );

        jPanel1.add(jButtonCategory);
        jButtonCategory.setBounds(365, 554, 115,48);

        ImageIcon subcatIcon = new ImageIcon("res/images/add_item_subcategory_buthot.jpg");
        jButtonSubCat.setIcon(subcatIcon);
        jButtonSubCat.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonSubCat.setBorderPainted(false);
        jButtonSubCat.addActionListener(new java.awt.event.ActionListener() {

           public void actionPerformed(java.awt.event.ActionEvent evt) {
               jButtonSubCatActionPerformed(evt);
           }
        }       );

        jPanel1.add(jButtonSubCat);
        jButtonSubCat.setBounds(492, 554, 139,48);

         ImageIcon vendorIcon = new ImageIcon("res/images/add_item_vendor_but.jpg");
        jButtonVendor.setIcon(vendorIcon);
        jButtonVendor.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonVendor.setBorderPainted(false);
        jButtonVendor.addActionListener(new java.awt.event.ActionListener() {

           public void actionPerformed(java.awt.event.ActionEvent evt) {
               jButtonVendorActionPerformed(evt);
           }
        }       );

        jPanel1.add(jButtonVendor);
        jButtonVendor.setBounds(485, 500, 111,48);

         ImageIcon upcIcon = new ImageIcon("res/images/add_item_UPC_buthot.jpg");
        jButtonUpc.setIcon(upcIcon);
        jButtonUpc.setFont(new java.awt.Font("Arial", 1, 20));
        jButtonUpc.setBorderPainted(false);
        jButtonUpc.addActionListener(new java.awt.event.ActionListener() {

           public void actionPerformed(java.awt.event.ActionEvent evt) {
               jButtonUpcActionPerformed(evt);
           }
        }       );

        jPanel1.add(jButtonUpc);
        jButtonUpc.setBounds(395, 500, 90,48);

        jLabelSearch.setFont(new Font("Arial", 1, 18));
        jLabelSearch.setText("Search By");
        jPanel1.add(jLabelSearch);
        jLabelSearch.setBounds(270, 610, 90, 30);

        // The label starts as UPC, so a search before any search-by button is pressed uses the UPC
        // column. The constructors later enlarge its font to 14.
        jLabelSearchItem.setFont(new Font("Arial", 1, 12));
        jLabelSearchItem.setText("UPC");
        jPanel1.add(jLabelSearchItem);
        jLabelSearchItem.setBounds(370, 610, 130, 30);

        jLabel1.setFont(new Font("Arial", 1, 12));
        jLabel1.setText("From Below Table Click Row To Add");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(490, 220, 240, 15);
        
        ImageIcon supportIcon = null;
        // The support icon is chosen once, when the window is built; it does not change if
        // availability changes later.
        if(Miscellaneous.isLiveSupportAvailable())
        	supportIcon = new ImageIcon("res/images/Chat_icon.jpg");
		else
        	supportIcon = new ImageIcon("res/images/ls_s_off.jpg");
        jButtonSupport.setIcon(supportIcon);
        jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonSupport.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
            	jButtonjButtonSupportActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonSupport);
        jButtonSupport.setBounds(804, 676, 60, 60);
        
        // Loaded from images/MerchantLogo.jpg relative to the working directory, unlike the other
        // images under res/images.
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if(logoIcon!=null) {
        	jButtonLogo.setIcon(logoIcon);
        }
    	jButtonLogo.setBorderPainted(false);
    	jPanel1.add(jButtonLogo);
    	jButtonLogo.setBounds(93, 83, 110, 110);
        
        getContentPane().add(jPanel1);
        // The fixed 1024 by 768 panel holds every absolute position above.
        jPanel1.setBounds(0, 0, 1024, 768);
		FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
        pack();
    }
  
    /**
     * Blank or whitespace-only input only refocuses the field. Otherwise the raw, untrimmed text
     * is searched under the label column, and the field is cleared for the next entry.
     */
    private void jTextVendorActionPerformed(java.awt.event.ActionEvent evt) {
        if(jTextVendor.getText().trim().length() >0)
        {
            customSerach(jTextVendor.getText(),"");
            jTextVendor.setText("");
        }
        jTextVendor.requestFocus();
    }

    private void jTextVendorFocusGained(java.awt.event.FocusEvent evt)
    {
    	if (jLabelSearchItem.getText().equalsIgnoreCase("UPC") && flagNormalSale == 1) {
		}
    }

    private void jScrollPane1MouseClicked(java.awt.event.MouseEvent evt) {

    }

        
	@Override
	public void setUPC(String strBarCode) {
		// Handles a scanned barcode. It trims the code, shows it in the field, hides and re-shows
		// the frame, then searches under the label column, which is UPC unless another search-by
		// button was pressed.
		_logger.debug("In setUPC Method Iteam LookUp Frame.");
		strBarCode = strBarCode.trim();
		jTextVendor.setText(strBarCode);
		this.setVisible(false);
		this.setVisible(true);
		this.customSerach(strBarCode, "");
	}
	
	private void jTextVendorMouseClicked(java.awt.event.MouseEvent evt) {
        // An expired session sends the user to re-login and closes this window; each handler below
        // repeats this check.
        if (!UserManagement.getInstance().sessionTimedout()) {
            setData(jTextVendor);        
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * On a live session the search-by handlers clear and focus the field and set the label to a
     * column key, here UPC, that the next search passes to Item.getData.
     */
    private void jButtonUpcActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("UPC");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
        
        
    }

    private void jButtonVendorActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            // The vendor button sets the key SupplierName, not the button's own label.
            jLabelSearchItem.setText("SupplierName");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonSubCatActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            // SubCategory is the key passed for the subcategory button.
            jLabelSearchItem.setText("SubCategory");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonCategoryActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Category");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonDepartmentActionPerformed(
       java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Department");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonSizeActionPerformed(
       java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            // Size, Style and Color match the descriptive columns 12 to 14 shown in the table.
            jLabelSearchItem.setText("Size");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonStyleActionPerformed(
       java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Style");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonColorActionPerformed(
       java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Color");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonNameActionPerformed(
       java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            jLabelSearchItem.setText("Name");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    private void jButtonIdActionPerformed(
       java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
            jTextVendor.requestFocus();
            jTextVendor.setText("");
            // ItemID is the key used for the id button.
            jLabelSearchItem.setText("ItemID");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    // Hides a column by collapsing its width to zero
    private void HideColumn(int iColumn){
        // TableColumn keeps the maximum at least the minimum, 15 by default. So this first
        // setMaxWidth(0) leaves the maximum at 15. After setMinWidth(0), the header's column
        // model, normally the same TableColumn objects, gets setMaxWidth(0) again, and that call
        // reaches zero.
        jTable1.getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getColumnModel().getColumn(iColumn).setMinWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMaxWidth(0);
        jTable1.getTableHeader().getColumnModel().getColumn(iColumn).setMinWidth(0);
    }
    
    /**
     * Hands the clicked row to the caller. Hot-key mode is checked first, then the exact FormName.
     * Each matching branch clears parent.submitFlag and disposes this frame. A FormName that
     * matches no branch leaves this frame open, with only parent.setVisible(true) done.
     */
    private void jTable1MouseClicked(java.awt.event.MouseEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
        	// The parent is made visible before any branch runs, whichever branch follows.
        	parent.setVisible(true);
        	if(flag){
        		// Hot-key mode reads only id (column 0) and name (column 2). A blank name becomes
        		// "" and any other name is upper-cased without trimming, so "cola" becomes "COLA".
        		String id = jTable1.getValueAt(jTable1.getSelectedRow(),0).toString();
            	String name = jTable1.getValueAt(jTable1.getSelectedRow(),2).toString();
            	if(name!=null && name.trim().length()>0){
            		name = name.toUpperCase();
            	} else {
            		name = "";
            	}
                // JframeQuickPickItems receives both name and id; any other FormName in hot-key
                // mode is cast to JFrameHotKeys and receives only the name.
                if(FormName.equals("JframeQuickPickItems")){
                	((JframeQuickPickItems) parent).setCustomText(name,id);
                } else {
                	((JFrameHotKeys) parent).setCustomText(name);
                }
                
                parent.submitFlag = false;
                parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
                dispose();
            }else if (strTransactionNumber == null && FormName.equals("JFrameNormalSale")) {
                ((JFrameNormalSale) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),11).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
                ((JFrameNormalSale) parent).CalculateTotals();
                parent.submitFlag = false;
            	parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
            	((JFrameNormalSale) parent).setCustomFocus();
            	dispose();
            } else if (FormName.equals("JFrameRefundSale")) {
                System.out.println("Test inside refundsale loop ");
                ((JFrameRefundSale) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
                ((JFrameRefundSale) parent).CalculateTotals();
                parent.submitFlag = false;
            	parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
            	dispose();
            } else if (FormName.equals("JFrameRefund")) {
                ((JFrameRefund) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
                ((JFrameRefund) parent).CalculateTotals();
                parent.submitFlag = false;
            	parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
            	((JFrameRefund) parent).setCustomFocus();
            	dispose();
            }else if (FormName.equals("JFrameRefundVerified")) {
            	if (((JFrameRefund) parent).checkAddingInRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString()))
                	((JFrameRefund) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),24).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),25).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
            	else
            		JOptionPane.showMessageDialog(this,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
            	((JFrameRefund) parent).CalculateTotals();
                ((JFrameRefund) parent).submitFlag = false;
                ((JFrameRefund)parent).setVisible(true);
                ((JFrameRefund)parent).setWindowFull(graphicsDevice);
            	((JFrameRefund) parent).setCustomFocus();
            	dispose();            		
            } else if (FormName.equals("jFrameExchangeSale")) {
            	if (lRefundverSaleFlag) {
                	if (verifyItemData) {
                		if (((JFrameExchangeSale) parent).checkAddingInRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString()))
                			((JFrameExchangeSale) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),"1", "0", "0", jTable1.getValueAt(jTable1.getSelectedRow(),11).toString(), SalesType.Refund, jTable1.getValueAt(jTable1.getSelectedRow(),15).toString(),Integer.toString(jTable1.getSelectedRow()+1),"0", "0", jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
                		else
                			JOptionPane.showMessageDialog(this,"Receipt number is not selected or the item is not listed or has exceeded the limit in the receipt.");
                	} else
                		((JFrameExchangeSale) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),"1", "0", "0", jTable1.getValueAt(jTable1.getSelectedRow(),11).toString(), SalesType.Refund, jTable1.getValueAt(jTable1.getSelectedRow(),15).toString(),Integer.toString(jTable1.getSelectedRow()+1),"0", "0", jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
                } else
               ((JFrameExchangeSale) parent).addRow(jTable1.getValueAt(jTable1.getSelectedRow(),0).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),1).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),2).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),3).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),4).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),5).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),6).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),7).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),8).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),9).toString(),jTable1.getValueAt(jTable1.getSelectedRow(),10).toString(),"1", "0", "0", jTable1.getValueAt(jTable1.getSelectedRow(),11).toString(), SalesType.Sales, jTable1.getValueAt(jTable1.getSelectedRow(),15).toString(),Integer.toString(jTable1.getSelectedRow()+1),"0", "0", jTable1.getValueAt(jTable1.getSelectedRow(),26).toString());
            	((JFrameExchangeSale) parent).CalculateTotals();
                ((JFrameExchangeSale) parent).setRefundFlags(true);
                // After any exchange path, totals are recalculated and setRefundFlags(true) is
                // set; the parent is not sent to full screen here, only made visible earlier.
                parent.submitFlag = false;
            	((JFrameExchangeSale) parent).setCustomFocus();
            	dispose();
            } else if (FormName.equals("jFrameFunctionKeys")) {
            		// The function-key branch returns id and name along with mFunctionKeyNumber,
            		// which is 0 unless the three-argument constructor set it.
            		String lItemID = jTable1.getValueAt(jTable1.getSelectedRow(),0).toString();
                	String lItemName = jTable1.getValueAt(jTable1.getSelectedRow(),2).toString();
                    ((JFrameFunctionKeys)parent).setCustomText(lItemID,lItemName, mFunctionKeyNumber);
                    parent.submitFlag = false;
                    parent.setVisible(true);
                	parent.setWindowFull(graphicsDevice);
                    dispose();
            }
        } else {
            // A timed-out session sends the user to re-login without passing any row to the
            // parent.
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }  

    /**
     * Only clears the search field; the table keeps the last results.
     */
    private void jButtonClearActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
        	String strNull = "";
            jTextVendor.requestFocus();
            jTextVendor.setText("");
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Binds the on-screen keyboard to the given field and shows it at this frame's top-left; it
     * needs jFrameKeyboard, which only the multi-argument constructors create.
     */
    public void setData(JTextField field){
        jFrameKeyboard._setData(field);
        jFrameKeyboard.setLocation(this.getBounds().x,this.getBounds().y);
        jFrameKeyboard.setVisible(true);
    }

    private void jTextVendorKeyPressed(java.awt.event.KeyEvent evt) {
	}
     
    /**
     * Every path here clears parent.submitFlag, shows the parent full screen and disposes this
     * frame. The normal-sale path also restores the sale's focus; the other paths differ only in
     * what they print.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {
        	System.out.println(" FormName in the back button "+this.FormName);
        	// FormName is compared first, so it must already be set through setFormName.
        	if(FormName.equals("JFrameNormalSale")){
        		parent.submitFlag = false;
            	parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
        		((JFrameNormalSale)parent).setCustomFocus();
                dispose();
        	} else if (!flag && !FormName.equals("JFrameHotKeys")) {
            	if (strTransactionNumber != null && FormName.equals("JFrameRefundSale")) {
            		System.out.println(" From refund sale ");
            		parent.submitFlag = false;
            		parent.setVisible(true);
            		parent.setWindowFull(graphicsDevice);
                    dispose();
            	} else if (strTransactionNumber != null && FormName.equals("JFrameRefundVerified")) {
            		System.out.println(" From refund sale Verified ");
            		parent.submitFlag = false;
            		parent.setVisible(true);
            		parent.setWindowFull(graphicsDevice);
            		dispose();
            	} else if (strTransactionNumber != null && FormName.equals("JFrameExchangeSale")) {
	                parent.submitFlag = false;
	            	parent.setVisible(true);
	            	parent.setWindowFull(graphicsDevice);
                    dispose();
            	} 
                else {
            		parent.submitFlag = false;
                	parent.setVisible(true);
                	parent.setWindowFull(graphicsDevice);
                    dispose();
                }
            }
            else {
            	System.out.println("Hot keys flag  "+flag);
            	parent.submitFlag = false;
            	parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
            	dispose();
            }
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    } 
     
    /**
     * Normalises a cost string: " 12.5 " gives "12.5", while null, blank or the text "null" in any
     * case gives "0".
     */
    public String getUnitCost(String pStr) {
    	if(pStr !=null&&pStr.trim().length()>0&&
    		!pStr.trim().equalsIgnoreCase("null")){
    		return pStr.trim();
    	} else {
    		return "0";
    	}
    }
    
    //Search the items
    public void customSerach(String searchkey, String columnName1){
    	// Rebuilds the table from Item.getData for one column and key. columnName1 overrides the
    	// column; an empty string falls back to the label text, so after the Size button,
    	// customSerach("M", "") searches Size for "M".
    	_logger.debug("Performing Custom Search For "+searchkey);
        try{
            String itemId = null;
			String upc = null;
			String sellingPrice = null;
			String discountId = null;
			String discountRate = null;
			String taxId = null;
			String taxRate1 = null;			
			String taxRate2 = null;
			String dependent = null;
			String minTaxable = null;
			String itemName = null;
			String costPrice = null;
			String columnName = "";
			
			// An empty columnName1 means use the label chosen with the search-by buttons; any
			// other value is passed to Item.getData as the column name.
			if(columnName1.equals("")){
				columnName = jLabelSearchItem.getText();
			} else {
				columnName = columnName1;
			}
			
			String sizeDes = null;
			String styleDes = null;
			String colorDes = null;
			String lDiscountType = "";
			// -1 is only the starting value; each item's loop pass replaces it with the
			// per-transaction price book id.
			int lPriceBookId = -1;
			String minTaxable2 = null;

            Item item = new Item();
            DiscountDetails discountDetails = new DiscountDetails();
			_logger.debug("Getting list of items which matched with search key");
            // Each element is a String array. Its layout, as read below, is: 0 id, 1 UPC, 2 listed
            // price, 3 and 4 discount lookup inputs, 5 tax id, 6 and 7 tax rates, 8 dependant, 9
            // and 17 minimum-taxable values, 10 name, 11 cost, 12 tax-exempt flag, 13 to 15 size,
            // style and color, and 16 discount type.
            ArrayList aList = item.getData(columnName.trim(),searchkey);
            _logger.debug("Number of items matched to search keyword"+aList.size());
            // The price-book price map is keyed by UPC and fetched once per search. When the
            // parent is an exchange sale, the exchange customer's id from its text field is
            // passed; otherwise "" is passed.
            Hashtable<String, String> htPriceList = item.getPriceBookedSellingPrice((parent instanceof JFrameExchangeSale) ? ((JFrameExchangeSale)parent).jTextFieldCustomerID.getText() : "");

            if (aList != null) {
            	System.out.println("aListhi : "+aList.size());
               // Earlier results are cleared before any row is added; an empty list leaves the
               // rows empty without any message.
               rows.removeAllElements();
               Iterator listIterator = aList.iterator();
  				// Reset to true for each item; a failed price lookup turns it off so that item is
  				// skipped.
  				boolean flagAddItem = false;
               try {
            	   
            	   int count = 0;
            	   
  					// An exception thrown anywhere in this loop is caught after it, which ends the
  					// loop while keeping the rows already added.
  					while(listIterator.hasNext()) {
  	                       flagAddItem = true;
  	                       String[] data = (String[]) listIterator.next();
  						itemId = data[0];
  						upc = data[1];
  						lDiscountType = data[16];
  	                	try {
  						// A UPC found in the price map takes the map's price; for example, a UPC
  						// listed there at 4.99 shows 4.99 instead of data[2]. Otherwise the listed
  						// price is used.
  						if(htPriceList !=null && !htPriceList.isEmpty() && htPriceList.containsKey(data[1])) {
  							sellingPrice = htPriceList.get(data[1]);
  						}else{
  							sellingPrice = data[2];
  						}
  	                	}catch (Exception e) {
  	                		flagAddItem = false;
  	                		_logger.debug("selling price for itemId ["+itemId+"] could not fetched.");
  						}
  	                	
  	                	// The discount comes from the price book, not from the item row. Index 0
  	                	// of the returned array is the discount id and index 1 the rate.
  	                	lPriceBookId = discountDetails.getPricebookIdPerTransaction("");
  	                	String[] lDiscount = item.getPriceBookedDiscount(data[3],data[4], lPriceBookId, upc, "");
  						
  	                	discountId = lDiscount[0];
  						discountRate = lDiscount[1];
  						
  						taxId = data[5];
  						
  						// tax exempt items get zero tax rates
  						try{
  						// A flag of "1" or "true" after trimming, in any case, zeroes both rates.
  						if(data[12]!=null&&(data[12].trim().equalsIgnoreCase("1")||data[12].trim().equalsIgnoreCase("true"))){
  							taxRate1 = "0";
  							taxRate2 = "0";
  						} else {
  							taxRate1 = data[6];	
  							taxRate2 = data[7];
  						}
  						}catch(Exception lExp){
  							taxRate1 = data[6];
  							taxRate2 = data[7];
  						}
  						dependent = data[8];						
  						minTaxable = data[9];
  						minTaxable2 = data[17];						
  						itemName = data[10];
  						// Missing cost values are stored as "0" through getUnitCost.
  						costPrice = getUnitCost(data[11]);
  						// A null size, style or color is shown as "N/A".
  						if(data[13]!=null){
  							sizeDes = data[13];
  						} else {
  							sizeDes = "N/A";
  						}
  						if(data[14]!=null){
  							styleDes = data[14];
  						} else {
  							styleDes = "N/A";
  						}
  						if(data[15]!=null){
  							colorDes = data[15];
  						} else {
  							colorDes = "N/A";
  						}
  						// Calculated tax rates start as "0" for every lookup row.
  						if (flagAddItem)
  						addRow(itemId,upc,itemName,sellingPrice,discountId, discountRate,taxId, taxRate1,taxRate2, dependent, minTaxable, costPrice,sizeDes, styleDes, colorDes, lDiscountType,"0","0",minTaxable2);	   	
  					}
  				}catch (Exception e) {
  					_logger.debug("Some exception occur at item Lookup in serching the item");
  				}
                   // The structure changes fired by addRow rebuilt the table columns, so the
                   // hidden columns and fixed widths are applied again here.
                   HideColumn(0);
                   HideColumn(4);
					HideColumn(5);
					HideColumn(6);
					HideColumn(7);
					HideColumn(8);
					HideColumn(9);
					HideColumn(10);
					HideColumn(11);
					HideColumn(15);
					setFixSize();
                   jTextVendor.requestFocus();
           } else {
        	   // Only a null list reaches this branch. It shows the no-data message, empties the
        	   // model and resets the search field.
        	   JOptionPane.showMessageDialog(this,ConstantMessages.POS_NO_DATA_MESSAGE);        	   
        	   tableModel.setRowCount(0);
        	   jTextVendor.setText(""); 
        	   jTextVendor.requestFocus();
           }

        } catch(Exception e) {
        	// Failures are only logged at debug level; the table keeps whatever rows were added
        	// before the failure.
        	_logger.debug("Exception ItemLookup "+e);            
        }
    }

    /**
     * Unlike Enter in the field, the Search button reports an empty key with an error dialog
     * instead of ignoring it.
     */
    private void jButtonSearchActionPerformed(java.awt.event.ActionEvent evt) {
        if (!UserManagement.getInstance().sessionTimedout()) {

            String searchkey = jTextVendor.getText();

            if (searchkey == null || searchkey.trim().length() == 0) {
                JOptionPane.showMessageDialog(this,
                   "Select the criteria, enter the string being searched for and click on Search.",
                   "[POS System] Error ", javax.swing.JOptionPane.ERROR_MESSAGE);
                jTextVendor.requestFocus();
                jTextVendor.setText("");
                return;
            } else {
                // The untrimmed text is passed, with the column taken from the label.
                customSerach(searchkey, "");
            }

       
        } else {
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
    
    
    /**
     * Appends one row. It builds the row vector, adds it to rows, which are the model's data, and
     * fires a structure change. That change makes JTable rebuild its columns, so callers that need
     * hidden columns must hide them again afterwards, as customSerach does.
     */
    public void addRow(String itemid,String UPC,String Name,String SellingPrice,String DiscountID, String DiscountRate,String TaxID, String TaxRate1,String TaxRate2, String Dependant, String MinTaxable, String pCostPrice,String pSize, String pStyle, String pColor, String lDiscountType, String calcTaxRate1, String calcTaxRate2, String minTaxable2)
    {
  	Vector r = new Vector();
		    r = createBlankElement(itemid,UPC,Name,SellingPrice,DiscountID, DiscountRate,TaxID, TaxRate1,TaxRate2, Dependant, MinTaxable, pCostPrice,pSize, pStyle, pColor, lDiscountType, calcTaxRate1, calcTaxRate2,minTaxable2);
		    jTable1.addNotify();
		    jTable1.revalidate();
					    for (int row = 0; row < tableModel.getRowCount(); row++) {
					        for (int column = 0; column < tableModel.getColumnCount(); column++) {
					             this.isCellEditable(row, column);
					        }
					    }
		
		    	rows.addElement(r);
		    	// A structure change, not a rows-inserted event, is fired, so column widths reset
		    	// after each added row.
		    	tableModel.fireTableStructureChanged();
    }

    /**
     * Places values 0 to 15 in the model's column order, then calcTaxRate1, calcTaxRate2 and
     * minTaxable2 at positions 16 to 18. Those three have no column name, so the model exposes
     * only the first 16. A null or blank discount type, such as "  ", is stored as "".
     */
    public Vector createBlankElement(String itemid,String UPC,String Name,String SellingPrice,String DiscountID, String DiscountRate,String TaxID, String TaxRate1,String TaxRate2, String Dependant, String MinTaxable,String pCostPrice,String pSize, String pStyle, String pColor, String lDiscountType, String calcTaxRate1, String calcTaxRate2, String minTaxable2)
    {
  		Vector t = new Vector();
  		t.addElement(itemid);
  		t.addElement(UPC);
  		t.addElement(Name);
  		t.addElement(SellingPrice);
  		t.addElement(DiscountID);
  		t.addElement(DiscountRate);
  		t.addElement(TaxID);
  		t.addElement(TaxRate1);
  		t.addElement(TaxRate2);
  		t.addElement(Dependant);
  		t.addElement(MinTaxable);
  		t.addElement(pCostPrice);
  		t.addElement(pSize);
  		t.addElement(pStyle);
  		t.addElement(pColor);
  		if(lDiscountType!=null&&lDiscountType.trim().length()>0){
  			t.addElement(lDiscountType);
  		} else {
  			t.addElement("");
  		}
  		t.addElement(calcTaxRate1);
  		t.addElement(calcTaxRate2);
  		t.addElement(minTaxable2);
		    return t;
    }


	/**
	 * Loads every item from Item.getItemData and shows a message if the list is null. Columns 0 to
	 * 4 and 15 are hidden before any row is added. Cost is passed as null, and calculated tax
	 * rates as "0".
	 */
	public void setDataList(){
	 		Item item = new Item();
	        ArrayList aList = item.getItemData();
	        if(aList == null){
	        	JOptionPane.showMessageDialog(this," No Data in table ");
	        }
	        else{
	        	int size = aList.size();
	        	Item tempArr = null;
	        	HideColumn(0);
	        	HideColumn(1);
	        	HideColumn(2);
	        	HideColumn(3);
	        	HideColumn(4);
				HideColumn(15);

	        	for( int i=0; i<size; i++){
	        		tempArr = (Item)aList.get(i);
	        		  
	        		addRow(
	        			tempArr.getItemID().toString(),
	        			tempArr.getUPC().toString(),
	        			tempArr.getName().toString(),
	        			tempArr.getSellingPrice().toString(),
	        			tempArr.getDiscount().toString(),
	        			tempArr.getDiscountRate().toString(),
	        			tempArr.getTax().toString(),
	        			tempArr.getTaxRate1().toString(),
	        			tempArr.getTaxRate2().toString(),
	        			String.valueOf(tempArr.getDependant()),
	        			tempArr.getMinTaxable().toString(),
	        			null,
		 				tempArr.getSize(),
		 				tempArr.getStyle(),
	 					tempArr.getColor(),
	 					tempArr.getDiscountType(),
	 					"0","0",tempArr.getMinTaxable2().toString()
	        		);
	        	}
	       }
    }
	
	/**
	 * Loads the items of one transaction through Item.getItemData(strTransactionNumber). It hides
	 * no columns and otherwise fills rows the same way as the no-argument version.
	 */
	public void setDataList(String strTransactionNumber){
 		Item item = new Item();
        ArrayList aList = item.getItemData(strTransactionNumber);
        if(aList == null){
        	JOptionPane.showMessageDialog(this," No Data in table ");
        } else {
        	int size = aList.size();
        	Item tempArr = null;
        	for( int i=0; i<size; i++){
        		tempArr = (Item)aList.get(i);
        		  
        		addRow(
        			tempArr.getItemID().toString(),
        			tempArr.getUPC().toString(),
        			tempArr.getName().toString(),
        			tempArr.getSellingPrice().toString(),
        			tempArr.getDiscount().toString(),
        			tempArr.getDiscountRate().toString(),
        			tempArr.getTax().toString(),
        			tempArr.getTaxRate1().toString(),
        			tempArr.getTaxRate2().toString(),
        			String.valueOf(tempArr.getDependant()),
        			tempArr.getMinTaxable().toString(),
        			null,
	 				tempArr.getSize(),
	 				tempArr.getStyle(),
 					tempArr.getColor(),
	 					tempArr.getDiscountType(),
	 					"0","0",tempArr.getMinTaxable2()
        		);
        	}
        }
   }

    /**
     * Only revalidates the table; nothing here acts on the event's row or column range.
     */
    public void tableChanged(TableModelEvent e)
    {
        String msg = "";
        jTable1.revalidate();
  		int row1 = e.getFirstRow();
		int row2 = e.getLastRow();
		int column = e.getColumn();
    }

    public void selectCell(int row,int col)
    {
        // -1 for either index means no cell and leaves the selection unchanged; selectCell(2, 3)
        // selects row 2 and column 3 only.
        if (row==-1 || col==-1) return;
        jTable1.setRowSelectionInterval(row,row);
        jTable1.setColumnSelectionInterval(col,col);
    }


     /**
      * When live support is available, the window stops being always on top and a
      * SupportTypeSelection is created but left hidden. Otherwise the button does nothing.
      */
     private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt) {
    	 if(Miscellaneous.isLiveSupportAvailable()) {
    		 setAlwaysOnTop(false);
    		 SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
    		 lSupportTypeSelection.setVisible(false);
    	 }
     }
     
     private void nonEditable(DefaultTableModel tableModel)
     {
  	    for (int row = 0; row < tableModel.getRowCount(); row++) {
  	        for (int column = 0; column < tableModel.getColumnCount(); column++) {
  	             boolean flag=tableModel.isCellEditable(row, column);
  	        }
  	    }
     }
     
     /**
      * This frame-level method does not govern the table; editing is blocked by the JTable
      * override in initComponents.
      */
     private boolean isCellEditable(int row,int column) {
          return false;
        } 
 
     /**
      * Sets the two flags read by the exchange-sale branch of a row click; call this before the
      * user picks a row.
      */
     public void setSalesType(boolean lRefundFlag, boolean lVerifyItemData) {
    	lRefundverSaleFlag = lRefundFlag;
    	verifyItemData = lVerifyItemData;
     }
     /**
      * Refund mode for exchange picks: when true, rows are added as SalesType.Refund instead of
      * SalesType.Sales.
      */
     private  boolean lRefundverSaleFlag = false;
     /**
      * With refund mode on, a picked item is added only after checkAddingInRow accepts its id.
      */
     private  boolean verifyItemData = false;
    private javax.swing.JButton jButtonSupport;
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButtonCategory;
    private javax.swing.JButton jButtonClear;
    private javax.swing.JButton jButtonDepartment;
    private javax.swing.JButton jButtonLogo;
    private javax.swing.JButton jButtonId;
    private javax.swing.JButton jButtonName;
    private javax.swing.JButton jButtonSearch;
    private javax.swing.JButton jButtonSubCat;
    private javax.swing.JButton jButtonUpc;
    private javax.swing.JButton jButtonVendor;
    private javax.swing.JButton jButtonSize;
    private javax.swing.JButton jButtonStyle;
    private javax.swing.JButton jButtonColor;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabelSearch;
    /**
     * Its text is both the caption and the column key used by customSerach, so changing a button's
     * text changes the query.
     */
    private javax.swing.JLabel jLabelSearchItem;
    private javax.swing.JLabel jLabelMode;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Row clicks and values are read from this table by fixed column index.
     */
    private javax.swing.JTable jTable1;
    /**
     * Search-key input used for every search-by mode; each search-by button clears it.
     */
    private javax.swing.JTextField jTextVendor;
   
}
