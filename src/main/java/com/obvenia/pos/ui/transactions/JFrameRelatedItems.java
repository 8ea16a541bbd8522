/*
 * Shows a window of recommended items, each a check box paired with a panel that holds an image
 * button, a price and a description, and adds the chosen items as lines in the transaction frame
 * that opened it. A constructor stores that frame as parent and disables it. initComponents1 lays
 * out row labels and item panels from a flattened name list. formLoad1 then fills the check boxes
 * and panels from parallel name and id arrays, running getItemInformation for each item row and
 * getImageForItem, which uses a local image cache, downloads missing images or falls back to a
 * placeholder. Pressing OK, or an item's image button, reaches addRow, which reads item and
 * price-book data and calls the addRow of the parent frame type that parentType names; after OK
 * the window either re-enables the parent or shows childFrame and disposes the parent, then
 * disposes itself. The static recItemAddedToCart map is shared by all instances and records every
 * id passed to the check-box addRow.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.communication.BulkDBOperations;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.pojo.PriceBookDetailsBean;
import com.obvenia.pos.databasehandler.BulkDBOperationsTableHandler;
import com.obvenia.pos.databasehandler.ItemTableHandler;
import com.obvenia.pos.transactions.Item;
import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.pos.ui.transactions.common.SalesType;
import com.obvenia.pos.ui.transactions.common.TransactionFactory;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;

/**
 * Holds fixed pools of 52 check boxes, 61 item panels and 18 row labels that the layout and fill
 * methods pick by number. After formLoad1, check box N and jPanelItemN describe the same item, and
 * the item id is kept in the check box's tool tip text, where addRow reads it back.
 */
public class JFrameRelatedItems extends JFrameParent 
{

		/**
		 * Frame that launched this window. The constructors disable it, and the close paths
		 * re-enable it, reshow it or dispose it. addRow casts it to the concrete frame type named
		 * by parentType, so the two must agree.
		 */
		JFrameParent parent = null;
	    String strItemValue = null;
	    /**
	     * Compared case-insensitively in addRow against NormalSale, Refund, RefundVerified and
	     * ExchangeSale; any other value, or null, makes addRow add no line.
	     */
	    String parentType = null;
	    String FormName = null;
	    String cItemIds = "";
	    String cRecommendationType = "0";
	    /**
	     * Flattened names built by the list constructor. Slot 4k is the label of row k, and slots
	     * 4k+1 to 4k+3 are its three item names, all trimmed and upper-cased; blank or null names
	     * are stored as empty strings.
	     */
	    String[] cItemNames = null;
	    /**
	     * Second frame handed to two of the constructors. When OK is pressed with nothing checked,
	     * it is shown full-screen in place of the parent. For an exchange sale, the check-box
	     * addRow passes the parent's net total to it through a cast to JFrameCashSale.
	     */
	    JFrameParent childFrame = null;
	    Vector rows;
        Vector columns;
		/**
		 * Quantity argument passed to the exchange-sale addRow; none of the other parent calls
		 * read this field.
		 */
		private  String defaultQty = "1";
		/**
		 * Static, so shared by every instance and kept for the life of the class. The check-box
		 * addRow puts true under the tool-tip id before any lookup, so an id is recorded even when
		 * the item is then not found or not added. Nothing in this class removes entries.
		 */
		public static HashMap<String, Boolean> recItemAddedToCart = new HashMap<String, Boolean>();
		/**
		 * In the grid form built by initComponents1, this button is labelled OK and runs
		 * jButtonOkActionPerformed.
		 */
		private JButton jButtonCancel;
		/**
		 * Labelled Ok by initComponents, where it runs jButtonOkActionPerformed; initComponents1
		 * replaces it with a new button labelled SKIP.
		 */
		private JButton jButtonOk;
		
	
    /**
     * Builds the fixed three-item form with initComponents and sizes the window to the given
     * screen with setWindowFull; parent and parentType stay unset.
     */
    public JFrameRelatedItems(GraphicsDevice graphicsDevice) {
    	super();
    	initComponents();
    	setWindowFull(graphicsDevice);
    	setAlwaysOnTop( true );
    }
    
    /**
     * Records the sale type and ids, builds the three-item form and disables the parent, so input
     * goes only to this window until a close path re-enables it. The parent field is assigned
     * after initComponents, so that method must not read it.
     */
    public  JFrameRelatedItems(JFrameParent parentObj,GraphicsDevice graphicsDevice,String pParentType,String lItemIds,String lRecommendationType){
    	  super();
    	 
    	  parentType = pParentType;
          cItemIds  = lItemIds;
          // This size is replaced when initComponents calls pack(), which sizes the frame to its
          // layout.
          setSize( UISettings.FRAME_WIDTH , UISettings.FRAME_HEIGHT);
          initComponents();
    	  this.parent = parentObj;
    	  this.parent.setEnabled(false);
    	  
    	  setAlwaysOnTop( true );
    	  // The window opens at the parent's top-left corner.
    	  setLocation(parent.getBounds().x,parent.getBounds().y);    	  
     }
    
    /**
     * Works like the constructor above, and also keeps jFrameSales as childFrame, which the OK
     * handler shows when nothing is checked and which the exchange-sale path of the check-box
     * addRow updates.
     */
    public  JFrameRelatedItems(JFrameParent parentObj,GraphicsDevice graphicsDevice,String pParentType,String lItemIds,String lRecommendationType,JFrameParent jFrameSales){
  	  super();
  	  
  	  parentType = pParentType;
  	  childFrame = jFrameSales;
        cItemIds  = lItemIds;
        setSize( UISettings.FRAME_WIDTH , UISettings.FRAME_HEIGHT);
        initComponents();
  	  this.parent = parentObj;
  	  this.parent.setEnabled(false);
  	  
  	  setAlwaysOnTop( true );
  	  setLocation(parent.getBounds().x,parent.getBounds().y);    	  
   }
    
    /**
     * Builds the recommendation grid from a list of String[] rows. Each row is taken from the
     * caller's list with remove(0), so the list is drained while slots remain. The names are
     * copied into cItemNames before initComponents1 reads them.
     */
    public  JFrameRelatedItems(JFrameParent parentObj,GraphicsDevice graphicsDevice,String pParentType,ArrayList lItemNames,String lRecommendationType,JFrameParent jFrameSales){
    	  super();
    	  // Positioned from parentObj directly, because the parent field is not assigned until
    	  // after initComponents1.
    	  setLocation(parentObj.getBounds().x,parentObj.getBounds().y);
    	  parentType = pParentType;
    	  childFrame = jFrameSales;
    	  if( lItemNames!= null  && lItemNames.size() > 0) {
    		  String[] lTempName = null;
    		  int lInt       = 0;
    		  int lCount     = 0;
    		  
    		  // Four slots per list entry, one row label and three item names; for example, two
    		  // entries give eight slots, with indexes 0 and 4 holding the labels.
    		  lInt       = lItemNames.size() * 4; 
    		  cItemNames = new String[lInt];
    		  // Stops when the list is empty or the slot count is reached; the slot limit is
    		  // tested only between rows, not inside the copy loop.
    		  while( lItemNames.size() > 0 && lCount < lInt ) {
    			  lTempName = (String[])lItemNames.remove(0);
    			  // A null or empty row is removed but fills no slots, so later rows move up and
    			  // the unused slots at the end stay null.
    			  if( lTempName != null && lTempName.length > 0 ) {
    		          	for(int ljj = 0 ; ljj < lTempName.length ; ljj++ ) {
    		          		// Non-blank names are trimmed and upper-cased, so lookups and labels
    		          		// see one spelling; blank or null names become empty strings.
    		          		if( lTempName[ljj] != null && lTempName[ljj].trim().length() > 0 ) {
    		          			cItemNames[lCount] = lTempName[ljj].trim().toUpperCase();
    		          		}else {
      		        		  cItemNames[lCount] = "";
    		        	  }

        		          	// Counts every element, blank or not, so each entry keeps its
        		          	// four-slot position in the array.
        		          	lCount++;
    		        	  
    		          	}//End of for
    			  }//End of if
    		  }//End of while
    	  }else {
    		  // An empty array makes initComponents1 skip the grid and show only the heading, the
    		  // scroll pane and the button.
    		  cItemNames = new String[0];
    	  }
    	  
    	  // Smaller than the standard frame; pack() in initComponents1 then sets the final size
    	  // from the layout.
    	  setSize( (UISettings.FRAME_WIDTH-96) , (UISettings.FRAME_HEIGHT-44));
         initComponents1();
    	  this.parent = parentObj;
    	  // Disabled only after the layout is built; the OK handler and the SKIP listener are the
    	  // paths that enable it again.
    	  this.parent.setEnabled(false);
    	  setAlwaysOnTop( true );
     }
    
    
    /**
     * Builds the grid form: a heading label, a scrolling jPanel2 that holds the row labels and
     * item panels at absolute bounds, and the OK button. It reads cItemNames, so the list
     * constructor must fill that array first. It only places the panels; their buttons and
     * descriptions are added later by formLoad1 through setPanelWithItemDescription.
     */
    private void initComponents1() {
       jPanel1  = new JPanel();
       jPanel2  = new JPanel();
       jButtonCancel = new JButton();
       jLabel=new JLabel();
       // The title-bar close box does nothing, because a plain close would skip the handlers that
       // re-enable the parent and leave it disabled.
       setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
       setTitle("[POS] Related Items");
       setResizable(false);
       // Null layout: every child of jPanel1 keeps the bounds it is given with setBounds.
       jPanel1.setLayout(null);
       jPanel1.setBorder(null);
       jPanel1.setSize(400,400);
       jPanel1.setBackground(Color.getHSBColor(260, 260, 260));

       jLabel.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 16)); 
       jLabel.setForeground(Color.BLUE);
       jLabel.setText("Recommendations");
       jLabel.setHorizontalAlignment(SwingConstants.LEFT);
       jLabel.setHorizontalTextPosition(JLabel.LEFT);
       jPanel1.add(jLabel);
       jLabel.setBounds(75,20, 450, 10);

       // every fourth entry is a row label, the following three are item panels
       if( cItemNames != null  && cItemNames.length > 0) {
    	   // Null layout, so the setBounds calls below alone decide where each label and panel
    	   // sits.
    	   jPanel2.setLayout(null);
    	   int counter = 0;
    	   int labelCounter = 0;
    	   int i = 0;
    	   // i walks the slots: a label step advances it by one and a panel step by three, so
    	   // panel steps always start at 4k+1. Example with eight slots: i=0 places label 1 at y
    	   // 50; i=1..3 place panels 1..3 at x 90, 250 and 410 with y 0; i=4 places label 2 at y
    	   // 230; i=5..7 place panels 5..7 at y 190.
    	   while (i < cItemNames.length) {
    		   if (( (i)%4) == 0 ) {
    			   // Row k, counted from 1, uses jLabelk. fetchLebel only knows labels 1 to 18, so
    			   // a nineteenth row gets a new empty label with no text.
    			   JLabel returnLabel = fetchLebel((i/4)+1, cItemNames[i]);
	               jPanel2.add(returnLabel);
	               // Under jPanel2's null layout only setBounds places the label; the preferred
	               // size does not move it.
	               returnLabel.setPreferredSize(new Dimension(100, 20));
	               // Both branches give y = 50 + 180 × row index, for example 50, 230 and 410 for
	               // the first three rows.
	               if ( labelCounter == 0) {
	            	   returnLabel.setBounds((10), 50, 100, 27);   
	               } else {
	            	   returnLabel.setBounds((10), 50+(180*labelCounter), 100, 27);   
	               }
    		       labelCounter += 1;
    		       // After the label, i points at the first item slot of the same row, and the
    		       // while test runs again.
    		       i++;
                   continue;
    		   }
    		   else  {
    			   // Start of the current group of four. The loop hands out panel numbers start+1
    			   // to start+3 while i advances with it, so the panel number always equals the
    			   // slot index.
    			   int localCountInner = (i / 4) * 4 ;
    			   for (int innerInt = localCountInner + 1; innerInt < localCountInner + 4; innerInt++) {
    				   // Panel numbers that are multiples of four never occur here, so
    				   // jPanelItem0, jPanelItem4, jPanelItem8 and so on stay out of this grid;
    				   // numbers above 47 get a new empty panel from fetchPanel.
    				   JPanel returnPanel = fetchPanel(innerInt, cItemNames[i].toUpperCase());
        	           jPanel2.add(returnPanel);
        	           returnPanel.setPreferredSize(new Dimension(180, 170));
      	            	   
      	            // Both branches compute the same position, because counter / 3 is 0 while
      	            // counter is below 3. y is 160 per completed group of three panels plus 30 per
      	            // row of four slots; for example, panel 9 (counter 6, i 9) gets y 320 + 60 =
      	            // 380.
      	            if ( counter >= 3 ) {
      	            	// x is 90, 250 or 410 for slot positions 1, 2 and 3 within the group.
      	            	int setXBounds = 90 + ( 160 * (i % 4)-160);
      	            	returnPanel.setBounds(setXBounds, (160 * ( counter / 3 ))+ (30 * (i / 4)), 180, 180);
      	            } else {
      	            	int setXBounds = 90 + ( 160 * (i % 4)-160);
      	            	returnPanel.setBounds(setXBounds, 0 + (30 * (i / 4)), 180, 180);
      	            }
      		        // counter counts the panels placed so far, across all rows, and feeds the row
      		        // term counter / 3.
      		        counter += 1;
                    i++;
    			   }
    			   
    		   }
    	   }
    	   
       }
       
       // The scroll pane shows jPanel2 and is placed in the content pane by the group layout
       // below.
       jScrollPane = new JScrollPane();
       jScrollPane.setPreferredSize(new Dimension(720,370));
       jScrollPane.setBorder(BorderFactory.createEmptyBorder());
       // jPanel2 has a null layout, which derives no size from its children, so this fixed
       // preferred size is the area the viewport scrolls over.
       jPanel2.setPreferredSize(new Dimension(720,370));
       jPanel2.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14)); 
       
       jScrollPane.addMouseListener(new MouseAdapter() {
           @Override
           public void mouseClicked(MouseEvent evt) {
           }
       });
       // orientation, value, extent, min, max
       JScrollBar hbar=new JScrollBar(JScrollBar.HORIZONTAL,30, 20, 0, 300);
       // Vertical bar with value 30, extent 40 and range 0 to 300, passed in place of the scroll
       // pane's default bar.
       JScrollBar vbar=new JScrollBar(JScrollBar.VERTICAL,30, 40, 0, 300);
       // Each arrow click moves the horizontal bar by 2 units and each click on the track by 1.
       hbar.setUnitIncrement(2);
       hbar.setBlockIncrement(1);
       jScrollPane.setVisible(true);
       // jPanel2 becomes the viewport's view, so the grid built above appears inside the scroll
       // pane.
       jScrollPane.getViewport().add(jPanel2);
       jScrollPane.setVerticalScrollBar(vbar);
       jScrollPane.setHorizontalScrollBar(hbar);
       jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
       jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
       jPanel1.add(jScrollPane);
       
       JPanel buttonLayout = new JPanel();
       jButtonCancel.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14)); 
       // Alt+5 presses the button from the keyboard in look-and-feels that support mnemonics.
       jButtonCancel.setMnemonic('5');
       jButtonCancel.setText("OK");
       jButtonCancel.setBorderPainted(false);
       // The OK button runs the same handler as the Ok button of initComponents and adds every
       // checked item to the parent.
       jButtonCancel.addActionListener(new java.awt.event.ActionListener() {

          public void actionPerformed(ActionEvent evt) {
               jButtonOkActionPerformed(evt);
          }
      });
       
       jButtonOk = new JButton("SKIP");
       jButtonOk.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14)); 
       jButtonOk.addActionListener(new java.awt.event.ActionListener() {

          public void actionPerformed(ActionEvent evt) {
                // SKIP disposes this window first and then re-enables the parent, adding nothing.
                JFrameRelatedItems.this.dispose();
                JFrameRelatedItems.this.parent.setEnabled(true);
          }
      });
       
       buttonLayout.add(jButtonCancel);
       buttonLayout.setAlignmentX(Component.RIGHT_ALIGNMENT);
        
       jButtonOk.setBorderPainted(false);

       // The content pane uses the swing-layout GroupLayout to hold the heading, the scroll pane
       // and the button row.
       GroupLayout layout = new GroupLayout(getContentPane());
       getContentPane().setLayout(layout);
       layout.setHorizontalGroup(
    		   layout.createParallelGroup(GroupLayout.LEADING)
                   .add(5)
                   .add(jLabel, 600, 600, 600)
                   .add(25)
                   .add(jScrollPane, 600, 600, 600)
                   .add(200)
                   .add(buttonLayout)
      );
       layout.setVerticalGroup(
    		   layout.createSequentialGroup()
               .add(10)
               .add(jLabel, 30, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE) 
               .add(10)
               .add(jScrollPane, 350, GroupLayout.DEFAULT_SIZE, 200) 
               .add(10)
               .add(buttonLayout)
       );
       FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
       // pack() sets the frame size from the group layout, which replaces the size the constructor
       // set.
       pack();
   }
    
    /**
     * Returns one of the item panel fields for a number from 0 to 47, with the item name as its
     * tool tip; setPanelWithItemDescription later copies that tool tip onto the panel's image
     * button. Any other number returns a new empty panel that no field holds, so formLoad1 never
     * fills it. Only cases 0 to 7 also set a bold 14-point font on the panel.
     */
    private JPanel fetchPanel(int buttonNumber, String lItemName) {
    	// Default result for numbers with no case: a fresh panel with no tool tip.
    	JPanel retunPanel = new JPanel();
    	switch( buttonNumber ) {
    		case 0 : 
    			jPanelItem0.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem0;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 1: 
    			jPanelItem1.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem1;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 2: 
    			jPanelItem2.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem2;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 3: 
    			jPanelItem3.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem3;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 4: 
    			jPanelItem4.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem4;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 5: 
    			jPanelItem5.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem5;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 6: 
    			jPanelItem6.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem6;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 7: 
    			jPanelItem7.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			retunPanel = jPanelItem7;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 8: 
    			retunPanel = jPanelItem8;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 9: 
    			retunPanel = jPanelItem9;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 10 : 
    			retunPanel = jPanelItem10;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 11: 
    			retunPanel = jPanelItem11;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 12: 
    			retunPanel = jPanelItem12;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 13: 
    			retunPanel = jPanelItem13;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 14: 
    			retunPanel = jPanelItem14;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 15: 
    			retunPanel = jPanelItem15;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 16: 
    			retunPanel = jPanelItem16;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 17: 
    			retunPanel = jPanelItem17;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 18: 
    			retunPanel = jPanelItem18;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 19: 
    			retunPanel = jPanelItem19;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 20 : 
    			retunPanel = jPanelItem20;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 21: 
    			retunPanel = jPanelItem21;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 22: 
    			retunPanel = jPanelItem22;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 23: 
    			retunPanel = jPanelItem23;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 24: 
    			retunPanel = jPanelItem24;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 25: 
    			retunPanel = jPanelItem25;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 26: 
    			retunPanel = jPanelItem26;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 27: 
    			retunPanel = jPanelItem27;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 28: 
    			retunPanel = jPanelItem28;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 29: 
    			retunPanel = jPanelItem29;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 30 : 
    			retunPanel = jPanelItem30;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 31: 
    			retunPanel = jPanelItem31;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 32: 
    			retunPanel = jPanelItem32;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 33: 
    			retunPanel = jPanelItem33;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 34: 
    			retunPanel = jPanelItem34;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 35: 
    			retunPanel = jPanelItem35;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 36: 
    			retunPanel = jPanelItem36;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 37: 
    			retunPanel = jPanelItem37;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 38: 
    			retunPanel = jPanelItem38;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 39: 
    			retunPanel = jPanelItem39;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 40 : 
    			retunPanel = jPanelItem41;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 41: 
    			retunPanel = jPanelItem41;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 42: 
    			retunPanel = jPanelItem42;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 43: 
    			retunPanel = jPanelItem43;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 44: 
    			retunPanel = jPanelItem44;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 45: 
    			retunPanel = jPanelItem45;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 46: 
    			retunPanel = jPanelItem46;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		case 47: 
    			retunPanel = jPanelItem47;
    			retunPanel.setToolTipText(lItemName);
    			break;
    		// No case matched, so the fresh panel created at the start is returned unchanged.
    		default: 
    			
    			break;

    	}
    	
    	return retunPanel;
    }
    
    /**
     * Returns jLabel1 to jLabel18 for numbers 1 to 18, after setting the label's text to the row
     * label and its font to bold 14 point. Any other number returns a new empty label, so rows
     * after the eighteenth have no visible heading.
     */
    private JLabel fetchLebel(int buttonNumber, String lItemName) {
    	// Default result for numbers with no case; it is never given text.
    	JLabel returnLabel = new JLabel();
    	switch( buttonNumber ) {
    		case 1 : 
    			jLabel1.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel1.setText(lItemName);
    			returnLabel = jLabel1;	
    			break;
    		case 2: 
    			jLabel2.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel2.setText(lItemName);
    			returnLabel = jLabel2;	
    			break;
    		case 3: 
    			jLabel3.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel3.setText(lItemName);
    			returnLabel = jLabel3;	
    			break;
    		case 4: 
    			jLabel4.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel4.setText(lItemName);
    			returnLabel = jLabel4;	
    			break;
    		case 5: 
    			jLabel5.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel5.setText(lItemName);
    			returnLabel = jLabel5;	
    			break;
    		case 6: 
    			jLabel6.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel6.setText(lItemName);
    			returnLabel = jLabel6;	
    			break;
    		case 7: 
    			jLabel7.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel7.setText(lItemName);
    			returnLabel = jLabel7;	
    			break;
    		case 8: 
    			jLabel8.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel8.setText(lItemName);
    			returnLabel = jLabel8;	
    			break;
    		case 9: 
    			jLabel9.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel9.setText(lItemName);
    			returnLabel = jLabel9;	
    			break;
    		case 10 : 
    			jLabel10.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel10.setText(lItemName);
    			returnLabel = jLabel10;	
    			break;
    		case 11: 
    			jLabel11.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel11.setText(lItemName);
    			returnLabel = jLabel11;	
    			break;
    		case 12: 
    			jLabel12.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel12.setText(lItemName);
    			returnLabel = jLabel12;	
    			break;
    		case 13: 
    			jLabel13.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel13.setText(lItemName);
    			returnLabel = jLabel13;	
    			break;
    		case 14: 
    			jLabel14.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel14.setText(lItemName);
    			returnLabel = jLabel14;	
    			break;
    		case 15: 
    			jLabel15.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel15.setText(lItemName);
    			returnLabel = jLabel15;	
    			break;
    		case 16: 
    			jLabel16.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel16.setText(lItemName);
    			returnLabel = jLabel16;	
    			break;
    		case 17: 
    			jLabel17.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel17.setText(lItemName);
    			returnLabel = jLabel17;	
    			break;
    		case 18: 
    			jLabel18.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14));
    			jLabel18.setText(lItemName);
    			returnLabel = jLabel18;	
    			break;
    		default: 
    			
    			break;

    	}
    	
    	return returnLabel;
    }

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Builds the fixed three-item form: a heading whose text depends on the configured
        // recommendation type, jPanel2 holding jPanelItem1 to jPanelItem3, and an Ok button that
        // runs jButtonOkActionPerformed.
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel = new JLabel();
        jButtonCancel = new JButton();
        jButtonOk = new JButton();
        jPanel31=new JPanel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Related Items");
        setResizable(false);
        jPanel1.setLayout(null);

        // Bevel border of type 0, the raised bevel constant of BevelBorder.
        jPanel1.setBorder(BorderFactory.createBevelBorder(0));

        jLabel.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 16)); 
        jLabel.setText("");
        // The heading follows the global setting: 1 gives Other Customers Purchased, 2 gives
        // Recommended Items, and any other value leaves it empty.
        if (Constants.RELATED_ITEM_RECOMMENDATION_TYPE.equals("1")){
        	jLabel.setText("  Other Customers Purchased");
        }else if (Constants.RELATED_ITEM_RECOMMENDATION_TYPE.equals("2")){
        	
        	jLabel.setText("  Recommended Items");
        }
        jLabel.setForeground(Color.BLUE);
        jPanel1.add(jLabel);
        jLabel.setBounds(10,20, 100, 10);

        // jPanel2 keeps its default FlowLayout here, so the layout pass arranges these three
        // panels in a row and replaces the bounds given to them.
        jPanel2.add(jPanelItem1);
        jPanelItem1.setBounds(0,30, 180,180);
        jPanel2.add(jPanelItem2);
        jPanelItem2.setBounds(85,30, 180,180);
        jPanel2.add(jPanelItem3);
        jPanelItem3.setBounds(235,30, 180,180);
        jButtonOk.setFont(new java.awt.Font("Tahoma 11 Plain", 1, 14)); 
        jButtonOk.setMnemonic('5');
        jButtonOk.setText("Ok");
        jButtonOk.setHorizontalTextPosition(SwingConstants.CENTER);
        // Same handler as the grid form's OK button, so both forms add checked items the same way.
        jButtonOk.addActionListener(new java.awt.event.ActionListener() {

           public void actionPerformed(ActionEvent evt) {
                jButtonOkActionPerformed(evt);
           }
       });
        jPanel1.add(jButtonOk);
        jButtonOk.setBounds(0,250, 60, 27);
        
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
     		   layout.createParallelGroup(GroupLayout.LEADING)
     		   .add(jLabel,600,600,-1)
     		   .add(5)
     		   .add(jPanel2, 600, 600, 600)    
     		  .add(20)
     		  .add(jButtonOk, 60, 60, 60)
     		  .add(10)

       );
        layout.setVerticalGroup(
     		   layout.createSequentialGroup()
     		  .add(jLabel,30,GroupLayout.DEFAULT_SIZE,GroupLayout.DEFAULT_SIZE)
     		  .add(10)
     		  .add(jPanel2, 200, GroupLayout.DEFAULT_SIZE, 200)
     		  .add(20)
     		  .add(jButtonOk, 30, GroupLayout.PREFERRED_SIZE, 35)
     		   .add(10)
       );
        FunctionKeySetting.setActions(jPanel1,this,graphicsDevice);
        // pack() sizes the frame to the group layout, replacing the size the constructors set
        // before calling this method.
        pack();
        
    }

    /**
     * Lets formLoad decide. On true it keeps the parent disabled and shows this window; on false
     * it restores the parent full-screen and enabled and disposes this window without showing it.
     * The same boolean is returned, so callers can tell whether the window opened.
     */
    public boolean formLoad1(String lRecommendationType){
        boolean bool = false;
    	if( formLoad(lRecommendationType) ) {
    		parent.setEnabled(false);
    		setVisible( true );
    		bool = true;
    	}else {
    		parent.setVisible(true);
    		parent.setEnabled(true);
    		// setWindowFull receives the inherited graphicsDevice field, not a value passed to
    		// this method.
    		parent.setWindowFull(graphicsDevice);
    		this.dispose();
    		bool = false;
    	}
    	return bool;
    }
    
    /**
     * Fills check boxes and item panels from parallel arrays of display names and item ids, then
     * shows the window. Once lArray is non-empty, indexes up to 36 are read without a length
     * check, so lArray needs at least 37 entries and lArrayId an entry at each index where the
     * name is non-blank. A null or empty name or a null id leaves that slot's check box and panel
     * untouched. A null or empty lArray restores the parent and disposes the window instead.
     */
    public boolean formLoad1(String[] lArray,String[] lArrayId){
        boolean bool = false;
    	if(  lArray != null && lArray.length > 0) {
    		parent.setEnabled(false);
    	    // Slot 0 fills check box 1 and panel 1. The id goes into the tool tip, where addRow
    	    // reads it back as the item id.
    	    if( lArray[0] != null && lArray[0].length() > 0 && lArrayId[0] != null) {
               jCheckBox1.setText( lArray[0].toString() );
               jCheckBox1.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
               jCheckBox1.setToolTipText(lArrayId[0].toString());
               if(lArrayId[0]!=null){
            	   setPanelWithItemDescription(lArrayId[0].toString(),jPanelItem1,jCheckBox1);
               }
               // The panel is made visible only after setPanelWithItemDescription has added its
               // button and description.
               jPanelItem1.setVisible(true);
    	    }
    	    if(lArray[1] != null && lArray[1].length() > 0 && lArrayId[1] != null) {
              jCheckBox2.setText( lArray[1].toString() );
              jCheckBox2.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              if(lArrayId[1] != null){
                  jCheckBox2.setToolTipText(lArrayId[1].toString());
                  setPanelWithItemDescription(lArrayId[1].toString(),jPanelItem2,jCheckBox2);
              }
              jPanelItem2.setVisible(true); 
           }
    	   if( lArray[2] != null && lArray[2].length() > 0 && lArrayId[2] != null ) {
               jCheckBox3.setText( lArray[2].toString() );
               jCheckBox3.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
               jCheckBox3.setToolTipText(lArrayId[2].toString());
               // append the jpanel with the data retrieved from the database query
               setPanelWithItemDescription(lArrayId[2].toString(),jPanelItem3,jCheckBox3);
               jPanelItem3.setVisible(true);
               jCheckBox3.setVisible(true);  
          }
          if( lArray[3] != null && lArray[3].length() > 0 && lArrayId[3] != null ) {
              jCheckBox4.setText( lArray[3].toString() );
              jCheckBox4.setToolTipText(lArrayId[3].toString());
              setPanelWithItemDescription(lArrayId[3].toString(),jPanelItem4,jCheckBox4);
              jPanelItem4.setVisible(true);
              jCheckBox4.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox4.setVisible(true);  
          }
          if( lArray[3] != null && lArray[3].length() > 0 && lArrayId[3] != null ) {
              jCheckBox5.setText( lArray[3].toString() );
              jCheckBox5.setToolTipText(lArrayId[3].toString());
              jCheckBox5.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox5.setVisible(true);  
              setPanelWithItemDescription(lArrayId[3].toString(),jPanelItem5,jCheckBox5);
              jPanelItem5.setVisible(true);
          }
          // Each block from here repeats the same steps for the next slot: the name becomes the
          // check box text, the id its tool tip, the font bold 14 point, and
          // setPanelWithItemDescription fills the panel before the panel and check box are made
          // visible.
          if( lArray[4] != null && lArray[4].length() > 0 && lArrayId[4] != null ) {
              jCheckBox6.setText( lArray[4].toString() );
              jCheckBox6.setToolTipText(lArrayId[4].toString());
              jCheckBox6.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              setPanelWithItemDescription(lArrayId[4].toString(),jPanelItem6,jCheckBox6);
              jPanelItem6.setVisible(true);
              jCheckBox6.setVisible(true);  
          }
          if( lArray[5] != null && lArray[5].length() > 0 && lArrayId[5] != null ) {
              jCheckBox7.setText( lArray[5].toString() );
              jCheckBox7.setToolTipText(lArrayId[5].toString());
              setPanelWithItemDescription(lArrayId[5].toString(),jPanelItem7,jCheckBox7);
              jPanelItem7.setVisible(true);
              jCheckBox7.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox7.setVisible(true);  
          }
          if( lArray[6] != null && lArray[6].length() > 0 && lArrayId[6] != null ) {
              jCheckBox8.setText( lArray[6].toString() );
              jCheckBox8.setToolTipText(lArrayId[6].toString());
              jCheckBox8.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              setPanelWithItemDescription(lArrayId[6].toString(),jPanelItem8,jCheckBox8);
              jPanelItem8.setVisible(true);
              jCheckBox8.setVisible(true);  
          }
          if( lArray[6] != null && lArray[6].length() > 0 && lArrayId[6] != null ) {
              jCheckBox9.setText( lArray[6].toString() );
              jCheckBox9.setToolTipText(lArrayId[6].toString());
              jCheckBox9.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              setPanelWithItemDescription(lArrayId[6].toString(),jPanelItem9,jCheckBox9);
              jPanelItem9.setVisible(true);  
              jCheckBox9.setVisible(true);  
          }
          if( lArray[7] != null && lArray[7].length() > 0 && lArrayId[7] != null ) {
              jCheckBox10.setText( lArray[7].toString() );
              jCheckBox10.setToolTipText(lArrayId[7].toString());
              jCheckBox10.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              setPanelWithItemDescription(lArrayId[7].toString(),jPanelItem10,jCheckBox10);
              jPanelItem10.setVisible(true);
              jCheckBox10.setVisible(true);  
          }
          if( lArray[8] != null && lArray[8].length() > 0 && lArrayId[8] != null ) {
              jCheckBox11.setText( lArray[8].toString() );
              jCheckBox11.setToolTipText(lArrayId[8].toString());
              jCheckBox11.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox11.setVisible(true);  
              setPanelWithItemDescription(lArrayId[8].toString(),jPanelItem11,jCheckBox11);
              jPanelItem11.setVisible(true);
          }
          if( lArray[9] != null && lArray[9].length() > 0 && lArrayId[9] != null ) {
              jCheckBox12.setText( lArray[9].toString() );
              jCheckBox12.setToolTipText(lArrayId[9].toString());
              jCheckBox12.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox12.setVisible(true);  
              setPanelWithItemDescription(lArrayId[9].toString(),jPanelItem12,jCheckBox12);
              jPanelItem12.setVisible(true);
          }
          if( lArray[9] != null && lArray[9].length() > 0 && lArrayId[9] != null ) {
              jCheckBox13.setText( lArray[9].toString() );
              jCheckBox13.setToolTipText(lArrayId[9].toString());
              jCheckBox13.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox13.setVisible(true);
              setPanelWithItemDescription(lArrayId[9].toString(),jPanelItem13,jCheckBox13);
              jPanelItem13.setVisible(true);
          }
          if( lArray[10] != null && lArray[10].length() > 0 && lArrayId[10] != null ) {
              jCheckBox14.setText( lArray[10].toString() );
              jCheckBox14.setToolTipText(lArrayId[10].toString());
              jCheckBox14.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox14.setVisible(true);  
              setPanelWithItemDescription(lArrayId[10].toString(),jPanelItem14,jCheckBox14);
              jPanelItem14.setVisible(true);
          }
          if( lArray[11] != null && lArray[11].length() > 0 && lArrayId[11] != null ) {
              jCheckBox15.setText( lArray[11].toString() );
              jCheckBox15.setToolTipText(lArrayId[11].toString());
              jCheckBox15.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox15.setVisible(true);  
              setPanelWithItemDescription(lArrayId[11].toString(),jPanelItem15,jCheckBox15);
              jPanelItem15.setVisible(true);
          }
          if( lArray[12] != null && lArray[12].length() > 0 && lArrayId[12] != null ) {
              jCheckBox16.setText( lArray[12].toString() );
              jCheckBox16.setToolTipText(lArrayId[12].toString());
              jCheckBox16.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox16.setVisible(true);  
              setPanelWithItemDescription(lArrayId[12].toString(),jPanelItem16,jCheckBox16);
              jPanelItem16.setVisible(true);
          }
          if( lArray[12] != null && lArray[12].length() > 0 && lArrayId[12] != null ) {
              jCheckBox17.setText( lArray[12].toString() );
              jCheckBox17.setToolTipText(lArrayId[12].toString());
              jCheckBox17.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox17.setVisible(true);
              setPanelWithItemDescription(lArrayId[12].toString(),jPanelItem17,jCheckBox17);
              jPanelItem17.setVisible(true);
          }
          if( lArray[13] != null && lArray[13].length() > 0 && lArrayId[13] != null ) {
              jCheckBox18.setText( lArray[13].toString() );
              jCheckBox18.setToolTipText(lArrayId[13].toString());
              jCheckBox18.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox18.setVisible(true);
              setPanelWithItemDescription(lArrayId[13].toString(),jPanelItem18,jCheckBox18);
              jPanelItem18.setVisible(true);
          }
          if( lArray[14] != null && lArray[14].length() > 0 && lArrayId[14] != null ) {
              jCheckBox19.setText( lArray[14].toString() );
              jCheckBox19.setToolTipText(lArrayId[14].toString());
              jCheckBox19.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox19.setVisible(true);
              setPanelWithItemDescription(lArrayId[14].toString(),jPanelItem19,jCheckBox19);
              jPanelItem19.setVisible(true);
          }
          if( lArray[15] != null && lArray[15].length() > 0 && lArrayId[15] != null ) {
              jCheckBox20.setText( lArray[15].toString() );
              jCheckBox20.setToolTipText(lArrayId[15].toString());
              jCheckBox20.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox20.setVisible(true);
              setPanelWithItemDescription(lArrayId[15].toString(),jPanelItem20,jCheckBox20);
              jPanelItem20.setVisible(true);
          }
          if( lArray[15] != null && lArray[15].length() > 0 && lArrayId[15] != null ) {
              jCheckBox21.setText( lArray[15].toString() );
              jCheckBox21.setToolTipText(lArrayId[15].toString());
              jCheckBox21.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox21.setVisible(true);
              setPanelWithItemDescription(lArrayId[15].toString(),jPanelItem21,jCheckBox21);
              jPanelItem21.setVisible(true);
          }
          if( lArray[16] != null && lArray[16].length() > 0 && lArrayId[16] != null ) {
              jCheckBox22.setText( lArray[16].toString() );
              jCheckBox22.setToolTipText(lArrayId[16].toString());
              jCheckBox22.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox22.setVisible(true);
              setPanelWithItemDescription(lArrayId[16].toString(),jPanelItem22,jCheckBox22);
              jPanelItem22.setVisible(true);
          }
          if( lArray[17] != null && lArray[17].length() > 0 && lArrayId[17] != null ) {
              jCheckBox23.setText( lArray[17].toString() );
              jCheckBox23.setToolTipText(lArrayId[17].toString());
              jCheckBox23.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox23.setVisible(true);
              setPanelWithItemDescription(lArrayId[17].toString(),jPanelItem23,jCheckBox23);
              jPanelItem23.setVisible(true);
          }
          if( lArray[18] != null && lArray[18].length() > 0 && lArrayId[18] != null ) {
              jCheckBox24.setText( lArray[18].toString() );
              jCheckBox24.setToolTipText(lArrayId[18].toString());
              jCheckBox24.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox24.setVisible(true);
              setPanelWithItemDescription(lArrayId[18].toString(),jPanelItem24,jCheckBox24);
              jPanelItem24.setVisible(true);
          }
          if( lArray[18] != null && lArray[18].length() > 0 && lArrayId[18] != null ) {
              jCheckBox25.setText( lArray[18].toString() );
              jCheckBox25.setToolTipText(lArrayId[18].toString());
              jCheckBox25.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox25.setVisible(true);
              setPanelWithItemDescription(lArrayId[18].toString(),jPanelItem25,jCheckBox25);
              jPanelItem25.setVisible(true);
          }
           if( lArray[19] != null && lArray[19].length() > 0 && lArrayId[19] != null ) {
              jCheckBox26.setText( lArray[19].toString() );
              jCheckBox26.setToolTipText(lArrayId[19].toString());
              jCheckBox26.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox26.setVisible(true);
              setPanelWithItemDescription(lArrayId[19].toString(),jPanelItem26,jCheckBox26);
              jPanelItem26.setVisible(true);
          }
          if( lArray[20] != null && lArray[20].length() > 0 && lArrayId[20] != null ) {
              jCheckBox27.setText( lArray[20].toString() );
              jCheckBox27.setToolTipText(lArrayId[20].toString());
              jCheckBox27.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox27.setVisible(true);
              setPanelWithItemDescription(lArrayId[20].toString(),jPanelItem27,jCheckBox27);
              jPanelItem27.setVisible(true);
          }
          if( lArray[21] != null && lArray[21].length() > 0 && lArrayId[21] != null ) {
              jCheckBox28.setText( lArray[21].toString() );
              jCheckBox28.setToolTipText(lArrayId[21].toString());
              jCheckBox28.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox28.setVisible(true);
              setPanelWithItemDescription(lArrayId[21].toString(),jPanelItem28,jCheckBox28);
              jPanelItem28.setVisible(true);
          }
          if( lArray[21] != null && lArray[21].length() > 0 && lArrayId[21] != null ) {
              jCheckBox29.setText( lArray[21].toString() );
              jCheckBox29.setToolTipText(lArrayId[21].toString());
              jCheckBox29.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox29.setVisible(true);
              setPanelWithItemDescription(lArrayId[21].toString(),jPanelItem29,jCheckBox29);
              jPanelItem29.setVisible(true);
          }
          if( lArray[22] != null && lArray[22].length() > 0 && lArrayId[22] != null ) {
              jCheckBox30.setText( lArray[22].toString() );
              jCheckBox30.setToolTipText(lArrayId[22].toString());
              jCheckBox30.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox30.setVisible(true);
              setPanelWithItemDescription(lArrayId[22].toString(),jPanelItem30,jCheckBox30);
              jPanelItem30.setVisible(true);
          }
          if( lArray[23] != null && lArray[23].length() > 0 && lArrayId[23] != null ) {
              jCheckBox31.setText( lArray[23].toString() );
              jCheckBox31.setToolTipText(lArrayId[23].toString());
              jCheckBox31.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox31.setVisible(true);
              setPanelWithItemDescription(lArrayId[23].toString(),jPanelItem31,jCheckBox31);
              jPanelItem31.setVisible(true);
          }
          if( lArray[24] != null && lArray[24].length() > 0 && lArrayId[24] != null ) {
              jCheckBox32.setText( lArray[24].toString() );
              jCheckBox32.setToolTipText(lArrayId[24].toString());
              jCheckBox32.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox32.setVisible(true);
              setPanelWithItemDescription(lArrayId[24].toString(),jPanelItem32,jCheckBox32);
              jPanelItem32.setVisible(true);
          }
          if( lArray[24] != null && lArray[24].length() > 0 && lArrayId[24] != null ) {
              jCheckBox33.setText( lArray[24].toString() );
              jCheckBox33.setToolTipText(lArrayId[24].toString());
              jCheckBox33.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox33.setVisible(true);
              setPanelWithItemDescription(lArrayId[24].toString(),jPanelItem33,jCheckBox33);
              jPanelItem33.setVisible(true);
          }
          if( lArray[25] != null && lArray[25].length() > 0 && lArrayId[25] != null ) {
              jCheckBox34.setText( lArray[25].toString() );
              jCheckBox34.setToolTipText(lArrayId[25].toString());
              jCheckBox34.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox34.setVisible(true);
              setPanelWithItemDescription(lArrayId[25].toString(),jPanelItem34,jCheckBox34);
              jPanelItem34.setVisible(true);
          }
          if( lArray[26] != null && lArray[26].length() > 0 && lArrayId[26] != null ) {
              jCheckBox35.setText( lArray[26].toString() );
              jCheckBox35.setToolTipText(lArrayId[26].toString());
              jCheckBox35.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox35.setVisible(true);
              setPanelWithItemDescription(lArrayId[26].toString(),jPanelItem35,jCheckBox35);
              jPanelItem35.setVisible(true);
          }
          if( lArray[27] != null && lArray[27].length() > 0 && lArrayId[27] != null ) {
              jCheckBox36.setText( lArray[27].toString() );
              jCheckBox36.setToolTipText(lArrayId[27].toString());
              jCheckBox36.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox36.setVisible(true);
              setPanelWithItemDescription(lArrayId[27].toString(),jPanelItem36,jCheckBox36);
              jPanelItem36.setVisible(true);
          }
          if( lArray[27] != null && lArray[27].length() > 0 && lArrayId[27] != null ) {
              jCheckBox37.setText( lArray[27].toString() );
              jCheckBox37.setToolTipText(lArrayId[27].toString());
              jCheckBox37.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox37.setVisible(true);
              setPanelWithItemDescription(lArrayId[27].toString(),jPanelItem37,jCheckBox37);
              jPanelItem37.setVisible(true);
          }
          if( lArray[28] != null && lArray[28].length() > 0 && lArrayId[28] != null ) {
              jCheckBox38.setText( lArray[28].toString() );
              jCheckBox38.setToolTipText(lArrayId[28].toString());
              jCheckBox38.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox38.setVisible(true);
              setPanelWithItemDescription(lArrayId[28].toString(),jPanelItem38,jCheckBox38);
              jPanelItem38.setVisible(true);
          }
          if( lArray[29] != null && lArray[29].length() > 0 && lArrayId[29] != null ) {
              jCheckBox39.setText( lArray[29].toString() );
              jCheckBox39.setToolTipText(lArrayId[29].toString());
              jCheckBox39.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox39.setVisible(true);
              setPanelWithItemDescription(lArrayId[29].toString(),jPanelItem39,jCheckBox39);
              jPanelItem39.setVisible(true);
          }
          if( lArray[30] != null && lArray[30].length() > 0 && lArrayId[30] != null ) {
              jCheckBox40.setText( lArray[30].toString() );
              jCheckBox40.setToolTipText(lArrayId[30].toString());
              jCheckBox40.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox40.setVisible(true);
              setPanelWithItemDescription(lArrayId[30].toString(),jPanelItem40,jCheckBox40);
              jPanelItem40.setVisible(true);
          }
          if( lArray[30] != null && lArray[30].length() > 0 && lArrayId[30] != null ) {
              jCheckBox41.setText( lArray[30].toString() );
              jCheckBox41.setToolTipText(lArrayId[30].toString());
              jCheckBox41.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox41.setVisible(true);
              setPanelWithItemDescription(lArrayId[30].toString(),jPanelItem41,jCheckBox41);
              jPanelItem41.setVisible(true);
          }
          if( lArray[31] != null && lArray[31].length() > 0 && lArrayId[31] != null ) {
              jCheckBox42.setText( lArray[31].toString() );
              jCheckBox42.setToolTipText(lArrayId[31].toString());
              jCheckBox42.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox42.setVisible(true);
              setPanelWithItemDescription(lArrayId[31].toString(),jPanelItem42,jCheckBox42);
              jPanelItem42.setVisible(true);
          }
          if( lArray[32] != null && lArray[32].length() > 0 && lArrayId[32] != null ) {
              jCheckBox43.setText( lArray[32].toString() );
              jCheckBox43.setToolTipText(lArrayId[32].toString());
              jCheckBox43.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox43.setVisible(true);
              setPanelWithItemDescription(lArrayId[32].toString(),jPanelItem43,jCheckBox43);
              jPanelItem43.setVisible(true);
          }
          if( lArray[33] != null && lArray[33].length() > 0 && lArrayId[33] != null ) {
              jCheckBox44.setText( lArray[33].toString() );
              jCheckBox44.setToolTipText(lArrayId[33].toString());
              jCheckBox44.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox44.setVisible(true);
              setPanelWithItemDescription(lArrayId[33].toString(),jPanelItem44,jCheckBox44);
              jPanelItem44.setVisible(true);
          }
          if( lArray[33] != null && lArray[33].length() > 0 && lArrayId[33] != null ) {
              jCheckBox45.setText( lArray[33].toString() );
              jCheckBox45.setToolTipText(lArrayId[33].toString());
              jCheckBox45.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox45.setVisible(true);
              setPanelWithItemDescription(lArrayId[33].toString(),jPanelItem45,jCheckBox45);
              jPanelItem45.setVisible(true);
          }
          if( lArray[34] != null && lArray[34].length() > 0 && lArrayId[34] != null ) {
              jCheckBox46.setText( lArray[34].toString() );
              jCheckBox46.setToolTipText(lArrayId[34].toString());
              jCheckBox46.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox46.setVisible(true);
              setPanelWithItemDescription(lArrayId[34].toString(),jPanelItem46,jCheckBox46);
              jPanelItem46.setVisible(true);
          }
          if( lArray[35] != null && lArray[35].length() > 0 && lArrayId[35] != null ) {
              jCheckBox47.setText( lArray[35].toString() );
              jCheckBox47.setToolTipText(lArrayId[35].toString());
              jCheckBox47.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox47.setVisible(true);
              setPanelWithItemDescription(lArrayId[35].toString(),jPanelItem47,jCheckBox47);
              jPanelItem47.setVisible(true);
          }   
          if( lArray[36] != null && lArray[36].length() > 0 && lArrayId[36] != null ) {
              jCheckBox48.setText( lArray[36].toString() );
              jCheckBox48.setToolTipText(lArrayId[36].toString());
              jCheckBox48.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox48.setVisible(true);
              setPanelWithItemDescription(lArrayId[36].toString(),jPanelItem48,jCheckBox48);
              jPanelItem48.setVisible(true);
          }  
          if( lArray[36] != null && lArray[36].length() > 0 && lArrayId[36] != null ) {
              jCheckBox49.setText( lArray[36].toString() );
              jCheckBox49.setToolTipText(lArrayId[36].toString());
              jCheckBox49.setFont(new Font("Tahoma 11 Plain", Font.BOLD, 14));
              jCheckBox49.setVisible(true);
              setPanelWithItemDescription(lArrayId[36].toString(),jPanelItem49,jCheckBox49);
              jPanelItem49.setVisible(true);
          }  
    		// This point is reached for any non-empty lArray, so the window is shown even when
    		// every slot was skipped as blank.
    		bool = true;
    		setVisible( true );
    	}else {
    		// Nothing to recommend: the parent is restored full-screen and enabled, and this
    		// window is disposed without being shown.
    		parent.setVisible(true);
    		parent.setEnabled(true);
    		parent.setWindowFull(graphicsDevice);
    		this.dispose();
    		bool = false;
    	}
    	return bool;
    }
    /**
     * Adds one item to the parent's transaction from a button whose text is the item name and
     * whose tool tip is the item id. It looks the id up with Item.getData, prices it from the
     * price book and passes the values to the addRow of the frame type named by parentType. Once
     * the id passes the validity check, it also restores the parent full-screen and disposes this
     * window. Unlike the check-box version, it does not record the id in recItemAddedToCart or
     * update childFrame.
     */
    public void addRow(JButton button){
        String itemId      	    = button.getToolTipText();
        String upc  		    = null;
        String sellingPrice     = null;
        String discountId 	    = null;
        String discountRate     = null;
        String taxId            = null;
        String taxRate1         = null;
        String taxRate2         = null;
        String dependent        = null;
        String minTaxable       = null;
        String minTaxable2      = null;
        String unitCost 	    = null;
        String lDiscountType    = null;
        String itemName         = button.getText();
        Item   itemObj          = new Item();
        ArrayList dataList      = null;
        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
        ItemTableHandler       itemTable          = new ItemTableHandler();
        
        // Blank button text skips the lookup, so dataList stays null and the not-available message
        // is shown.
        if( itemName != null && itemName.trim().length() > 0) {
        	// Rows come back as String[] arrays, and the loop below reads them by position at
        	// indexes up to 17.
        	dataList  = itemObj.getData("ItemID",itemId);

        }

        if( dataList != null ){
        	Iterator listIterator = dataList.iterator();
        	String[] data;
            int      itemSrl      = 1;

            // Each row overwrites all the values, so when several rows come back the last one
            // decides what is added. An empty list leaves the values null and keeps the tool-tip
            // id.
            while(listIterator.hasNext()){
                data      = (String[])listIterator.next();
                itemId  = data[0];
                upc     = data[1];
                
                // The UPC and column 2 go to the price-book lookup; selling price, discount id,
                // discount rate and discount type come from that bean rather than the item row.
                priceBookDetailsBean  = itemTable.getPriceBookeDetails(upc,data[2],"");
                sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
                // A missing discount id becomes an empty string and a missing rate becomes 0; for
                // example, a bean with no discount gives discountId "" and discountRate "0".
                if( priceBookDetailsBean.getDiscountId() != null ) {
                	discountId   = Long.toString(priceBookDetailsBean.getDiscountId());
                }else {
                	discountId   = "";
                }
                if( priceBookDetailsBean.getDiscountRate() != null ) { 
                	discountRate = Double.toString(priceBookDetailsBean.getDiscountRate());
                }else {
                	discountRate = "0";
                }
                if( priceBookDetailsBean.getDiscountType() != null ) {
                  lDiscountType= Integer.toString(priceBookDetailsBean.getDiscountType());
                }else {
                  // When the price book has no discount type, the item row's column 16 is used.
                  lDiscountType= data[16];
                }
                
                taxId        = data[5];
                try{
                    // Column 12 holding 1 or true, in any case and with spaces trimmed, zeroes
                    // both tax rates; for example, " TRUE " gives 0 and 0, while "0" or null keeps
                    // columns 6 and 7.
                    if( data[12] != null && ( data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true") ) ){
                      taxRate1 = "0";
                      taxRate2 = "0";
                    }else{
                      taxRate1 = data[6]; 
                      taxRate2 = data[7]; 
                    }
                }catch(Exception lExp){
                    // Any exception in the test above falls back to the row's own tax rates.
                    taxRate1 = data[6]; 
                    taxRate2 = data[7]; 
                }
                dependent    = data[8]; 
                minTaxable   = data[9];
                minTaxable2  = data[17];
                // A null or blank unit cost is sent as 0.
                if( data[11] != null && data[11].trim().length() > 0 ) { 
                  unitCost     = data[11];
                }else {
                  unitCost     = "0";
                }
                
            }

            // Lines are added only for a non-null, non-blank id other than the twelve-zero value.
            // The null test comes first, so trim() is never called on null.
            if( itemId != null && !itemId.equals("000000000000")  && itemId.trim().length() > 0 ) {
            	// NormalSale receives the unit cost. Refund and RefundVerified receive no unit
            	// cost. ExchangeSale receives quantity defaultQty, the Sales type and a line
            	// number one past its current row count, for example 4 when three rows exist.
            	if( parentType!= null && parentType.equalsIgnoreCase("NormalSale")){
                    ((JFrameNormalSale)parent).addRow(itemId,upc, itemName, sellingPrice, discountId, discountRate,
                                               taxId, taxRate1, taxRate2, dependent, minTaxable, unitCost,"0","0",minTaxable2);
                    // The discount is reapplied only while the parent's sale-discount check box
                    // exists and is ticked, and always before CalculateTotals runs.
                    if( ((JFrameNormalSale)parent).jCheckBoxSaleDiscount != null && ((JFrameNormalSale)parent).jCheckBoxSaleDiscount.isSelected() ){
                    	((JFrameNormalSale)parent).applyDiscount();
                    }
                    ((JFrameNormalSale)parent).CalculateTotals();
                    ((JFrameNormalSale)parent).setCustomFocus();
            	}else if( parentType!= null && parentType.equalsIgnoreCase("Refund")){
                    ((JFrameRefund)parent).addRow(itemId,upc, itemName, sellingPrice, discountId, discountRate,
                                                  taxId, taxRate1, taxRate2, dependent, minTaxable, "0", "0",minTaxable2);
                    ((JFrameRefund)parent).CalculateTotals();
                    ((JFrameRefund)parent).setCustomFocus();
            	}else if (parentType!= null && parentType.equalsIgnoreCase("RefundVerified")){
            		((JFrameRefundVerified)parent).addRow(itemId,upc, itemName, sellingPrice, discountId, discountRate,
                                                  taxId, taxRate1, taxRate2, dependent, minTaxable, "0", "0",minTaxable2);
                    ((JFrameRefundVerified)parent).CalculateTotals();
                    ((JFrameRefundVerified)parent).setCustomFocus();
            	}else if( parentType!= null && parentType.equalsIgnoreCase("ExchangeSale")){
                    ((JFrameExchangeSale)parent).addRow(itemId,upc,itemName,sellingPrice, discountId, discountRate,
                                                taxId, taxRate1, taxRate2, dependent, minTaxable,defaultQty,"","0",
                                                unitCost,SalesType.Sales,lDiscountType,Integer.toString(((JFrameExchangeSale)parent).getTransactionTableRowCount()+1),"0","0",minTaxable2);
                    ((JFrameExchangeSale)parent).CalculateTotals();
                    ((JFrameExchangeSale)parent).setCustomFocus();
                    
                }
            	((JFrameParent)parent).submitFlag = false;
            	// The parent is shown, sized to the screen and enabled before this window is
            	// disposed; this happens even when parentType matched no frame.
            	parent.setVisible(true);
            	parent.setWindowFull(graphicsDevice);
            	parent.setEnabled(true);
            	// childFrame is cleared so this window no longer refers to that frame.
            	childFrame = null;
            	this.dispose();
            	
            }
        } else {
        	   // Shown when no lookup was made or Item.getData returned null.
        	   JOptionPane.showMessageDialog(this, "The item is not available for Sale/Refund.");
        }
        
    }
    /**
     * Same lookup and pricing as the button version, for a check box whose text is the item name
     * and whose tool tip is the item id. It first records the id in recItemAddedToCart and never
     * shows, enables or disposes any window. For an exchange sale it also sends the parent's net
     * total text to childFrame, cast to JFrameCashSale. jButtonOkActionPerformed calls it once per
     * checked box, and the image buttons call it for a single item.
     */
    public void addRow(JCheckBox button){
        String itemId      	    = button.getToolTipText();
        // Console trace of each check box handled, printed before the lookup.
        System.out.println("checkbox name "+button.getText());
        String upc  		    = null;
        String sellingPrice     = null;
        String discountId 	    = null;
        String discountRate     = null;
        String taxId            = null;
        String taxRate1         = null;
        String taxRate2         = null;
        String dependent        = null;
        String minTaxable       = null;
        String minTaxable2      = null;
        String unitCost 	    = null;
        String lDiscountType    = null;
        String itemName         = button.getText();
        Item   itemObj          = new Item();
        ArrayList dataList      = null;
        PriceBookDetailsBean priceBookDetailsBean = new PriceBookDetailsBean();
        ItemTableHandler       itemTable          = new ItemTableHandler();
        
        // Recorded before the lookup, so ids that are then rejected or not found also end up in
        // the map.
        recItemAddedToCart.put(itemId, true);
        
        if( itemName != null && itemName.trim().length() > 0) {
        	dataList  = itemObj.getData("ItemID",itemId);

        }

        if( dataList != null ){
        	Iterator listIterator = dataList.iterator();
        	String[] data;
            int      itemSrl      = 1;

            // Same column positions as the button version: 0 id, 1 UPC, 2 price-book key, 5 tax
            // id, 6 and 7 tax rates, 8 dependent, 9 and 17 minimum taxable amounts, 11 unit cost,
            // 12 the flag that zeroes taxes, 16 the fallback discount type.
            while(listIterator.hasNext()){
                data    = (String[])listIterator.next();
                itemId  = data[0];
                upc     = data[1];
                
                priceBookDetailsBean  = itemTable.getPriceBookeDetails(upc,data[2],"");
                // The selling price comes from the price-book bean as a double and is turned into
                // text; for example, 4.5 gives "4.5".
                sellingPrice = Double.toString(priceBookDetailsBean.getSellingPrice());
                if( priceBookDetailsBean.getDiscountId() != null ) {
                	discountId   = Long.toString(priceBookDetailsBean.getDiscountId());
                }else {
                	discountId   = "";
                }
                if( priceBookDetailsBean.getDiscountRate() != null ) { 
                	discountRate = Double.toString(priceBookDetailsBean.getDiscountRate());
                }else {
                	discountRate = "0";
                }
                if( priceBookDetailsBean.getDiscountType() != null ) {
                  lDiscountType= Integer.toString(priceBookDetailsBean.getDiscountType());
                }else {
                  lDiscountType= data[16];
                }
                
                taxId        = data[5];
                try{
                    if( data[12] != null && ( data[12].trim().equalsIgnoreCase("1") || data[12].trim().equalsIgnoreCase("true") ) ){
                      taxRate1 = "0";
                      taxRate2 = "0";
                    }else{
                      taxRate1 = data[6]; 
                      taxRate2 = data[7]; 
                    }
                }catch(Exception lExp){
                    taxRate1 = data[6]; 
                    taxRate2 = data[7]; 
                }
                dependent    = data[8]; 
                minTaxable   = data[9];
                minTaxable2  = data[17];
                if( data[11] != null && data[11].trim().length() > 0 ) { 
                  unitCost     = data[11];
                }else {
                  unitCost     = "0";
                }
                
            }

            // Nothing on this path shows, enables or disposes a frame; the caller decides what
            // happens to the windows once all items are added.
            if( itemId != null && !itemId.equals("000000000000")  && itemId.trim().length() > 0 ) {
            	if( parentType!= null && parentType.equalsIgnoreCase("NormalSale")){
                    ((JFrameNormalSale)parent).addRow(itemId,upc, itemName, sellingPrice, discountId, discountRate,
                                               taxId, taxRate1, taxRate2, dependent, minTaxable, unitCost,"0","0",minTaxable2);
                    if( ((JFrameNormalSale)parent).jCheckBoxSaleDiscount != null && ((JFrameNormalSale)parent).jCheckBoxSaleDiscount.isSelected() ){
                    	((JFrameNormalSale)parent).applyDiscount();
                    }
                    ((JFrameNormalSale)parent).CalculateTotals();
                    ((JFrameNormalSale)parent).setCustomFocus();
            	}else if( parentType!= null && parentType.equalsIgnoreCase("Refund")){
                    ((JFrameRefund)parent).addRow(itemId,upc, itemName, sellingPrice, discountId, discountRate,
                                                  taxId, taxRate1, taxRate2, dependent, minTaxable, "0", "0",minTaxable2);
                    ((JFrameRefund)parent).CalculateTotals();
                    ((JFrameRefund)parent).setCustomFocus();
            	}else if (parentType!= null && parentType.equalsIgnoreCase("RefundVerified")){
            		((JFrameRefundVerified)parent).addRow(itemId,upc, itemName, sellingPrice, discountId, discountRate,
                                                  taxId, taxRate1, taxRate2, dependent, minTaxable, "0", "0",minTaxable2);
                    ((JFrameRefundVerified)parent).CalculateTotals();
                    ((JFrameRefundVerified)parent).setCustomFocus();
            	}else if( parentType!= null && parentType.equalsIgnoreCase("ExchangeSale")){
                    ((JFrameExchangeSale)parent).addRow(itemId,upc,itemName,sellingPrice, discountId, discountRate,
                                                taxId, taxRate1, taxRate2, dependent, minTaxable,defaultQty,"","0",
                                                unitCost,SalesType.Sales,lDiscountType,Integer.toString(((JFrameExchangeSale)parent).getTransactionTableRowCount()+1),"0","0",minTaxable2);
                    ((JFrameExchangeSale)parent).CalculateTotals();
                    ((JFrameExchangeSale)parent).setCustomFocus();
                    ((JFrameCashSale)childFrame)._setData(((JFrameExchangeSale)parent).jTextFieldNetTotal.getText());
                }
            }
        } else {
        	   // Shown when the check box text is blank or Item.getData returned null; the id has
        	   // already been put in recItemAddedToCart.
        	   JOptionPane.showMessageDialog(this, "The item is not available for Sale/Refund.");
        }
        
    }
    /**
     * Sets three empty placeholders and returns bool. formLoad1(String) uses that result to choose
     * between showing this window and restoring the parent. When bool is false, the No Data
     * message appears first.
     */
    public boolean formLoad(String lRecommendationType)   {
        boolean       bool           = false;
        String[]      returnDataList = new String[3]; 
        String        strNull        = "";
        	
        
            returnDataList[0]  = strNull;
            returnDataList[1]  = strNull;
            returnDataList[2]  = strNull;
        
            if( bool ){
               
                jCheckBox1.setText( returnDataList[0].toString() );
                jCheckBox2.setText( returnDataList[1].toString() );
                jCheckBox3.setText( returnDataList[2].toString() );
            }else{
               javax.swing.JOptionPane.showMessageDialog(this," No Data in table ");
            }
       
        return bool;
    }
 /**   
  * close this frame
  * @param evt
  */
    private void jButtonCancelActionPerformed(ActionEvent evt) {
        if( !UserManagement.getInstance().sessionTimedout() ){
		((JFrameParent)parent).submitFlag = false;
		childFrame.setVisible(true);
		childFrame.setEnabled(true);
		childFrame.setWindowFull(graphicsDevice);
    	parent.setEnabled(true);
    	this.dispose();
    	parent.dispose();
        }else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }

    /**
     * Runs when OK is pressed. With a live session it hides this window, adds a line for every
     * checked box from 1 to 51 in that order, and then closes one of two ways. With nothing
     * checked, the parent is disposed and childFrame is shown full-screen in its place. With at
     * least one item, the parent is reshown at this window's position after setTotalItemSold runs.
     * A timed-out session goes to the login screen and disposes this window without adding
     * anything.
     */
    private void jButtonOkActionPerformed(ActionEvent evt) {
        if( !UserManagement.getInstance().sessionTimedout() ){
        // Hidden before the lines are added; every path below disposes it, so it is never shown
        // again.
        this.setVisible(false);
        // Set by any checked box; decides which of the two closing paths runs.
        boolean		isSelected = false;
        // Boxes are read in number order, so lines reach the parent in check-box order.
        if(jCheckBox1.isSelected()){
            isSelected = true;
            addRow(jCheckBox1);
        }
        if(jCheckBox2.isSelected()){
            isSelected = true;
            addRow(jCheckBox2);
        }
        if(jCheckBox3.isSelected()){
            isSelected = true;
            addRow(jCheckBox3);
        }
        // CHECK IF THE BOOLEAN IS SELECTD OR NOT
        if(jCheckBox4.isSelected()){
            isSelected = true;
            addRow(jCheckBox4);
        }
        if(jCheckBox5.isSelected()){
            isSelected = true;
            addRow(jCheckBox5);
        }
        if(jCheckBox6.isSelected()){
            isSelected = true;
            addRow(jCheckBox6);
        }
        if(jCheckBox7.isSelected()){
            isSelected = true;
            addRow(jCheckBox7);
        }
        if(jCheckBox8.isSelected()){
            isSelected = true;
            addRow(jCheckBox8);
        }if(jCheckBox9.isSelected()){
            isSelected = true;
            addRow(jCheckBox9);
        }if(jCheckBox10.isSelected()){
            isSelected = true;
            addRow(jCheckBox10);
        }if(jCheckBox11.isSelected()){
            isSelected = true;
            addRow(jCheckBox11);
        }if(jCheckBox12.isSelected()){
            isSelected = true;
            addRow(jCheckBox12);
        }if(jCheckBox13.isSelected()){
            isSelected = true;
            addRow(jCheckBox13);
        }if(jCheckBox14.isSelected()){
            isSelected = true;
            addRow(jCheckBox14);
        }if(jCheckBox15.isSelected()){
            isSelected = true;
            addRow(jCheckBox15);
        }if(jCheckBox16.isSelected()){
            isSelected = true;
            addRow(jCheckBox16);
        }if(jCheckBox17.isSelected()){
            isSelected = true;
            addRow(jCheckBox17);
        }if(jCheckBox18.isSelected()){
            isSelected = true;
            addRow(jCheckBox18);
        }if(jCheckBox19.isSelected()){
            isSelected = true;
            addRow(jCheckBox19);
        }if(jCheckBox20.isSelected()){
            isSelected = true;
            addRow(jCheckBox20);
        }if(jCheckBox21.isSelected()){
            isSelected = true;
            addRow(jCheckBox21);
        }if(jCheckBox22.isSelected()){
            isSelected = true;
            addRow(jCheckBox22);
        }if(jCheckBox23.isSelected()){
            isSelected = true;
            addRow(jCheckBox23);
        }if(jCheckBox24.isSelected()){
            isSelected = true;
            addRow(jCheckBox24);
        }if(jCheckBox25.isSelected()){
            isSelected = true;
            addRow(jCheckBox25);
        }if(jCheckBox26.isSelected()){
            isSelected = true;
            addRow(jCheckBox26);
        }if(jCheckBox27.isSelected()){
            isSelected = true;
            addRow(jCheckBox27);
        }if(jCheckBox28.isSelected()){
            isSelected = true;
            addRow(jCheckBox28);
        }if(jCheckBox29.isSelected()){
            isSelected = true;
            addRow(jCheckBox29);
        }if(jCheckBox30.isSelected()){
            isSelected = true;
            addRow(jCheckBox30);
        }if(jCheckBox31.isSelected()){
            isSelected = true;
            addRow(jCheckBox31);
        }if(jCheckBox32.isSelected()){
            isSelected = true;
            addRow(jCheckBox32);
        }if(jCheckBox33.isSelected()){
            isSelected = true;
            addRow(jCheckBox33);
        }if(jCheckBox34.isSelected()){
            isSelected = true;
            addRow(jCheckBox34);
        }if(jCheckBox35.isSelected()){
            isSelected = true;
            addRow(jCheckBox35);
        }if(jCheckBox36.isSelected()){
            isSelected = true;
            addRow(jCheckBox36);
        }if(jCheckBox37.isSelected()){
            isSelected = true;
            addRow(jCheckBox37);
        }if(jCheckBox38.isSelected()){
            isSelected = true;
            addRow(jCheckBox38);
        }if(jCheckBox39.isSelected()){
            isSelected = true;
            addRow(jCheckBox39);
        }if(jCheckBox40.isSelected()){
            isSelected = true;
            addRow(jCheckBox40);
        }if(jCheckBox41.isSelected()){
            isSelected = true;
            addRow(jCheckBox41);
        }if(jCheckBox42.isSelected()){
            isSelected = true;
            addRow(jCheckBox42);
        }if(jCheckBox43.isSelected()){
            isSelected = true;
            addRow(jCheckBox43);
        }if(jCheckBox44.isSelected()){
            isSelected = true;
            addRow(jCheckBox44);
        }if(jCheckBox45.isSelected()){
            isSelected = true;
            addRow(jCheckBox45);
        }if(jCheckBox46.isSelected()){
            isSelected = true;
            addRow(jCheckBox46);
        }if(jCheckBox47.isSelected()){            
            isSelected = true;
            addRow(jCheckBox47);
        }if(jCheckBox48.isSelected()){            
            isSelected = true;
            addRow(jCheckBox48);
        }if(jCheckBox49.isSelected()){            
            isSelected = true;
            addRow(jCheckBox49);
        }if(jCheckBox50.isSelected()){            
            isSelected = true;
            addRow(jCheckBox50);
        }if(jCheckBox51.isSelected()){            
            isSelected = true;
            addRow(jCheckBox51);
        }
       //when no check box is selected
        if(isSelected == false){
        	isSelected = false;
        	// Second session check before the parent is disposed; a timeout here sends the user to
        	// the login screen instead.
        	if( !UserManagement.getInstance().sessionTimedout() ){
        		((JFrameParent)parent).submitFlag = false;
        		// This path needs childFrame, which only the constructors taking jFrameSales set.
        		// It is shown, enabled and sized to the screen before the parent and this window
        		// are disposed.
        		childFrame.setVisible(true);
        		childFrame.setEnabled(true);
        		childFrame.setWindowFull(graphicsDevice);
            	parent.setEnabled(true);
            	this.dispose();
            	parent.dispose();
        
                }else{
                    UserManagement.getInstance().reLoginScreen();
                    dispose();
                }
        }else{
        	
        	((JFrameParent)parent).submitFlag = false;
        	// The cast means this path expects the parent to be a JFrameExchangeSale;
        	// setTotalItemSold is called once, after all lines are added.
        	TransactionFactory.getInstance((JFrameExchangeSale)parent).setTotalItemSold();
        	parent.setVisible(true);
        	// The parent moves to this window's position before it is enabled, so it reappears
        	// where the recommendation window was.
        	parent.setLocation(this.getBounds().x,this.getBounds().y);
        	parent.setEnabled(true);
        	// childFrame is dropped because this path does not show it.
        	childFrame = null;
        	this.dispose();
        }
       
       }else{
           // Session timed out before anything was added: the login screen opens and this window
           // is disposed, while the parent is left as it was.
           UserManagement.getInstance().reLoginScreen();
           this.dispose();
       }

    }

    private void jButtonItem36ActionPerformed(ActionEvent evt) {
    	if( !UserManagement.getInstance().sessionTimedout() ){
    	addRow(jCheckBox36);
    	}else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
    private void jButtonItem37ActionPerformed(ActionEvent evt) {
    	if( !UserManagement.getInstance().sessionTimedout() ){
    	addRow(jCheckBox37);
    	}else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
    private void jButtonItem38ActionPerformed(ActionEvent evt) {
    	if( !UserManagement.getInstance().sessionTimedout() )
    	{
    	addRow(jCheckBox38);
    	}else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
    private void jButtonItem39ActionPerformed(ActionEvent evt) {
    	if( !UserManagement.getInstance().sessionTimedout() )
    	{
    	addRow(jCheckBox39);
    	}else{
            UserManagement.getInstance().reLoginScreen();
            dispose();
        }
    }
/**
 * Returns an item image. A cached file images/qp/<itemId>.jpg under the working directory is used
 * first; otherwise the image is downloaded from imageUrl and a resized copy is written to that
 * cache; with no URL, the bundled placeholder is used. Any exception, such as a malformed URL or
 * an unreadable file, is printed and gives null, which callers treat as no image. After a
 * download, the full-size image is returned; only the cached copy is 120×102.
 */
public BufferedImage getImageForItem(String imageUrl,String itemId){
		
		BufferedImage bufferedImage = null;
		
		try{
			String imagePath = "images/qp/"+itemId+".jpg";
			String defaultImagePath = "res/images/item_placeholder.png";
			// The cache folder is created on first use, relative to the working directory.
			File qpDirectory = new File("images/qp");
            if (!qpDirectory.exists()) {
            	qpDirectory.mkdir();
            }
			
			String imageName = itemId+".jpg";
			File fileExist = new File(imagePath);
			// A cached file wins even when the URL has changed, so a new image is picked up only
			// after the cached file is removed.
			if(fileExist.exists()) {
				bufferedImage = ImageIO.read(new File(imagePath));
			}
			else if(imageUrl!=null){
				URL url = new URL(imageUrl);  
				// ImageIO.read returns null when no reader recognises the data. saveImage then
				// fails inside its own try and returns null, and null is returned to the caller.
				bufferedImage = ImageIO.read(url);
				saveImage(imagePath,bufferedImage,imageName);
			}else{
				// The placeholder is read from the res folder under the working directory, not
				// from the class path.
				bufferedImage = ImageIO.read(new File(defaultImagePath));
			}
			return bufferedImage;
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
    }

    /**
     * Writes a 120×102 copy of the image into images\qp under the working directory, using the
     * extension of path as the format name, and returns the written path, or null on any failure.
     * The target is built with backslashes, so it names the same file as the forward-slash cache
     * path only on file systems that accept backslash separators, such as Windows.
     */
    private String saveImage(String path,BufferedImage bufferedImage,String imageName){
    	
    	// The format name is the text after the last dot; for example, images/qp/42.jpg gives jpg.
    	String strExt = path.substring((path.lastIndexOf(".") + 1), path.length());
		// file is used only to name the path in the error message.
		File   file   = new File(path);
		// Absolute working directory; wrapping it in another File and calling getPath gives the
		// same text.
		String strGetPath = new File("").getAbsolutePath();
		String strGetPath1 = new File(strGetPath).getPath();
		
		
		try{
    		// The copy keeps the source image type; for example, a three-byte BGR source gives a
    		// three-byte BGR copy.
    		int imgType = bufferedImage.getType();
    	    BufferedImage image1 = resizeImage(bufferedImage, imgType);
    	    ImageIO.write(image1, strExt,  new File(strGetPath1+ "\\images\\qp\\" +  imageName));
			return strGetPath1+ "\\images\\qp\\" +  imageName;
		}catch (Exception e) { 
			System.out.println("Write error for " + file.getPath() + ": " + e.getMessage());
			return null;
		} 
   }
    /**
     * Scales the whole image into a fixed 120×102 canvas of the given type without keeping the
     * aspect ratio; for example, a 600×300 image is squeezed to 120×102. The graphics context is
     * disposed after drawing to release it.
     */
    private BufferedImage resizeImage(BufferedImage originalImage, int type){
    	BufferedImage resizedImage = new BufferedImage(120, 102, type);
    	Graphics2D g = resizedImage.createGraphics();
    	g.drawImage(originalImage, 0, 0, 120, 102, null);
    	g.dispose();
    	
    	return resizedImage;
    }  
    /**
     * Queries the item table for one id and returns the bulk fetch's rows, or an empty list if the
     * fetch reports failure. Callers cast the first row to String[] and read the price at index 1,
     * the image URL at index 2 and the description at index 3, in the order of the SELECT list.
     */
    public ArrayList getItemInformation(String itemId){
    	ArrayList lDataList = new ArrayList();
    	
    	BulkDBOperations bulk         = new BulkDBOperations();
        UserManagement.getInstance() ;
        BulkDBOperationsTableHandler bulkTbHandler        =  new BulkDBOperationsTableHandler();
        // The handler is given the BulkDBOperations object, which carries the query in and the
        // fetched rows out.
        bulkTbHandler.setCollector(bulk);
        String query       = null;
        // quotes in the id are doubled so they cannot end the SQL literal
        String safeItemId  = (itemId == null) ? null : itemId.replace("'", "''");
        query              = "SELECT ItemID,SellingPrice,Image,exp_itm_dtls FROM item WHERE itemId ='"+safeItemId+"'";
        

			if( query != null && query.trim().length()  > 0 ) {
			  bulk.setBulkFetch(query);
        	// The rows are copied out of bulk only when fetch(true) reports success; otherwise the
        	// empty list made above is returned.
        	if( bulkTbHandler.fetch( true ) ) {
        		
		          	lDataList  = bulk.getList();
	        	}
        	}// Query is not null
  	
  	return lDataList;
    }
    
	/**
	 * Sets the check box tool tip to the id, loads the item row and image, and adds a
	 * price-and-image button with a shortened description to jPanelItem1. There is no exception
	 * handling here, so an id with no matching row makes get(0) throw to the caller.
	 */
	public void getCheckBox(String itemId,JCheckBox jCheckBoxUpdated,int panel) {
		BufferedImage image = null;
		ArrayList itemData=new ArrayList();
		jCheckBoxUpdated.setToolTipText(itemId);
		itemData=getItemInformation(itemId);
		String[] data = (String[])itemData.get(0);
        image = getImageForItem(data[2], itemId);
        JLabel itemPrice=null;
        JButton jbutton=null;
        String price=data[1];
        String itemDescription=data[3];
        
        // Descriptions over 20 characters are cut to 20 plus an ellipsis; for example, a
        // 25-character text shows its first 20 followed by "...".
        if(itemDescription.length()>20){
     	   itemDescription=itemDescription.substring(0,20)+"...";	
        }
        // HTML text lets the label centre the description and show it in upper case.
        itemDescription="<html> <center>"+itemDescription.toUpperCase()+"</center></html>";
        price="<html> $"+price.toUpperCase()+"</html>";
    	itemPrice = new JLabel(price);
        JLabel description=new JLabel(itemDescription);
        description.setSize(120,20);       
        
        ImageIcon imageIcon = null;
        BufferedImage fuBufferedImage = null;
        
        if(image != null){
            int imgType = image.getType();
            fuBufferedImage = resizeImage(image,imgType);
            imageIcon = new ImageIcon(fuBufferedImage);
            jbutton = new JButton(price,imageIcon);
            jbutton.setHorizontalTextPosition(SwingConstants.LEFT);
            jbutton.setVerticalTextPosition(SwingConstants.BOTTOM);
            jbutton.setBackground(Color.LIGHT_GRAY);
            jbutton.setPreferredSize(new Dimension(150,150));
        }
        jPanelItem1.add(jbutton,BorderLayout.WEST);
        jPanelItem1.add(description);
        jPanelItem1.setPreferredSize(new Dimension(200,200));
        description.setBounds(20,220,0,0);
	}
	
	/**
	 * Fills the given panel with a button showing the item's image and price,
	 * followed by its description. Clicking the button adds the item through the check box.
	 * @param itemId
	 * @param jpanel
	 * @param jCheckBox
	 * @return the filled panel
	 */
	
	public JPanel setPanelWithItemDescription(String itemId,JPanel jpanel,final JCheckBox jCheckBox){
		// Everything runs in one try, so a missing item row or an image error prints a stack
		// trace, and the panel is returned as filled so far, possibly still empty.
		try{
			BufferedImage image = null;
			ArrayList itemData=new ArrayList();
			itemData=getItemInformation(itemId);
			// get(0) throws when the id has no row, and that lands in the catch below.
			String[] data = (String[])itemData.get(0);
	        // data[2] is the Image column, used as the download URL when no cached file exists.
	        image = getImageForItem(data[2], itemId);
	        JLabel itemPrice=null;
	        JButton jbutton=null;
	        String price=data[1];
	        String itemDescription=data[3];
	        
	        // Non-blank descriptions over 50 characters are cut to 50 plus "..."; for example, a
	        // 60-character text keeps its first 50. The 120-wide HTML body makes the label wrap
	        // inside the panel. A blank or null description becomes a single space.
	        if(itemDescription != null && itemDescription.trim().length() > 0){
	        	if(itemDescription.length()>50){
		     	   itemDescription=itemDescription.substring(0,50)+"...";	
		        }
		        itemDescription="<html><body style='width:120'>"+itemDescription.toUpperCase()+"</body></html>";
	        	
	        }else{
	        	itemDescription=" ";
	        }
	        
	        // The price is shown as text after a dollar sign exactly as the SellingPrice column
	        // holds it; for example, 4.5 becomes $4.5 with no rounding or padding.
	        price="<html> <center> $"+price.toUpperCase()+"</center></html>";
	    	itemPrice = new JLabel(price);
	    	itemPrice.setHorizontalTextPosition(JLabel.LEFT);
	        JLabel description=new JLabel(itemDescription,JLabel.LEFT);
	        description.setHorizontalTextPosition(JLabel.LEFT);
	        
	        description.setSize(120,20);   
	        description.setFont(new Font("Tahoma 11 Italic",Font.BOLD, 10));
	        ImageIcon imageIcon = null;
	        BufferedImage fuBufferedImage = null;
	        
	        // With an image, the button shows the 120×102 icon with the price centred under it;
	        // without one, it is a blank 120×120 button with no text.
	        if(image != null){
	            int imgType = image.getType();
	            fuBufferedImage = resizeImage(image,imgType);
	            imageIcon = new ImageIcon(fuBufferedImage,price);
	            jbutton = new JButton();
	            jbutton=new JButton(price,imageIcon);
	            jbutton.setHorizontalTextPosition(SwingConstants.CENTER);
	            jbutton.setVerticalTextPosition(SwingConstants.BOTTOM);
	            jbutton.setPreferredSize(new Dimension(120,120));
	            // The button takes the panel's tool tip, which fetchPanel set to the item name
	            // when the grid was laid out.
	            jbutton.setToolTipText(jpanel.getToolTipText());
	            // A click adds this one item at once. The check box is ticked only for the addRow
	            // call and cleared afterwards, so pressing OK later does not add the item a second
	            // time. The cast for setTotalItemSold means this button expects an exchange-sale
	            // parent.
	            jbutton.addActionListener(new ActionListener(){
	                public void actionPerformed(ActionEvent evt){
	                    jCheckBox.setSelected(true);
	                    addRow(jCheckBox);
	                    TransactionFactory.getInstance((JFrameExchangeSale)parent).setTotalItemSold();
	                    jCheckBox.setSelected(false);
	                }
	            });
	            jpanel.add(jbutton);
	        }
	        else{
	        	// Fallback button with no icon or text; a click adds the item exactly as the image
	        	// button does.
	        	jbutton = new JButton();
	            jbutton.setHorizontalTextPosition(SwingConstants.CENTER);
	            jbutton.setVerticalTextPosition(SwingConstants.CENTER);
	            jbutton.setPreferredSize(new Dimension(120,120));
	            jbutton.setToolTipText(jpanel.getToolTipText());
	            jbutton.addActionListener(new ActionListener(){
	                public void actionPerformed(ActionEvent evt){
	                    jCheckBox.setSelected(true);
	                    addRow(jCheckBox);
	                    TransactionFactory.getInstance((JFrameExchangeSale)parent).setTotalItemSold();
	                    jCheckBox.setSelected(false);
	                }
	            });
	            
	            jpanel.add(jbutton);
	        }
	       
	        // The description is added after the button, so it follows the button in the panel's
	        // layout order.
	        jpanel.add(description);
	        // Each filled panel asks for 180×180, the same size as the bounds initComponents1
	        // gives it.
	        jpanel.setPreferredSize(new Dimension(180,180));
	        description.setBounds(20,220,0,0);
	        
		}catch(Exception ex){
			ex.printStackTrace();
		}
		// Returns the same panel it was given; formLoad1 ignores the result.
		return jpanel;
		
		
	}
	/**
	 * Check boxes 1 to 49 are filled by formLoad1, and 1 to 51 are read by the OK handler; each
	 * holds an item name as its text and the item id as its tool tip.
	 */
	private JCheckBox jCheckBox1     = new JCheckBox();
    private JCheckBox jCheckBox2     = new JCheckBox();
    private JCheckBox jCheckBox3     = new JCheckBox();
    private JCheckBox jCheckBox4     = new JCheckBox();
    private JCheckBox jCheckBox5     = new JCheckBox();
    private JCheckBox jCheckBox6     = new JCheckBox();
    private JCheckBox jCheckBox7     = new JCheckBox();
    private JCheckBox jCheckBox8     = new JCheckBox();
    private JCheckBox jCheckBox9     = new JCheckBox();
    private JCheckBox jCheckBox10     = new JCheckBox();
    private JCheckBox jCheckBox11     = new JCheckBox();
    private JCheckBox jCheckBox12     = new JCheckBox();
    private JCheckBox jCheckBox13     = new JCheckBox();
    private JCheckBox jCheckBox14     = new JCheckBox();
    private JCheckBox jCheckBox15     = new JCheckBox();
    private JCheckBox jCheckBox16     = new JCheckBox();
    private JCheckBox jCheckBox17     = new JCheckBox();
    private JCheckBox jCheckBox18     = new JCheckBox();
    private JCheckBox jCheckBox19     = new JCheckBox();
    private JCheckBox jCheckBox20     = new JCheckBox();
    private JCheckBox jCheckBox21    = new JCheckBox();
    private JCheckBox jCheckBox22     = new JCheckBox();
    private JCheckBox jCheckBox23     = new JCheckBox();
    private JCheckBox jCheckBox24     = new JCheckBox();
    private JCheckBox jCheckBox25     = new JCheckBox();
    private JCheckBox jCheckBox26     = new JCheckBox();
    private JCheckBox jCheckBox27     = new JCheckBox();
    private JCheckBox jCheckBox28     = new JCheckBox();
    private JCheckBox jCheckBox29     = new JCheckBox();
    private JCheckBox jCheckBox30     = new JCheckBox();
    private JCheckBox jCheckBox31     = new JCheckBox();
    private JCheckBox jCheckBox32     = new JCheckBox();
    private JCheckBox jCheckBox33     = new JCheckBox();
    private JCheckBox jCheckBox34     = new JCheckBox();
    private JCheckBox jCheckBox35     = new JCheckBox();
    private JCheckBox jCheckBox36     = new JCheckBox();
    private JCheckBox jCheckBox37     = new JCheckBox();
    private JCheckBox jCheckBox38     = new JCheckBox();
    private JCheckBox jCheckBox39     = new JCheckBox();
    private JCheckBox jCheckBox40     = new JCheckBox();
    private JCheckBox jCheckBox41     = new JCheckBox();
    private JCheckBox jCheckBox42     = new JCheckBox();
    private JCheckBox jCheckBox43     = new JCheckBox();
    private JCheckBox jCheckBox44     = new JCheckBox();
    private JCheckBox jCheckBox45     = new JCheckBox();
    private JCheckBox jCheckBox46     = new JCheckBox();
    private JCheckBox jCheckBox47     = new JCheckBox();
    private JCheckBox jCheckBox48     = new JCheckBox();
    private JCheckBox jCheckBox49     = new JCheckBox();
    private JCheckBox jCheckBox50     = new JCheckBox();
    private JCheckBox jCheckBox51     = new JCheckBox();
    private JCheckBox jCheckBox52     = new JCheckBox();

    private JPanel jPanel31          = new JPanel();
    /**
     * Item panels, numbered like the check boxes. fetchPanel hands out panels for numbers 0 to 47
     * in the grid, and formLoad1 fills 1 to 49.
     */
    private JPanel jPanelItem0          = new JPanel();
    private JPanel jPanelItem1          = new JPanel();
    private JPanel jPanelItem2         = new JPanel();
    private JPanel jPanelItem3         = new JPanel();
    private JPanel jPanelItem4         = new JPanel();
    private JPanel jPanelItem5         = new JPanel();
    private JPanel jPanelItem6         = new JPanel();
    private JPanel jPanelItem7         = new JPanel();
    private JPanel jPanelItem8         = new JPanel();
    private JPanel jPanelItem9         = new JPanel();
    private JPanel jPanelItem10         = new JPanel();
    private JPanel jPanelItem11         = new JPanel();
    private JPanel jPanelItem12         = new JPanel();
    private JPanel jPanelItem13         = new JPanel();
    private JPanel jPanelItem14         = new JPanel();
    private JPanel jPanelItem15         = new JPanel();
    private JPanel jPanelItem16         = new JPanel();
    private JPanel jPanelItem17         = new JPanel();
    private JPanel jPanelItem18         = new JPanel();
    private JPanel jPanelItem19         = new JPanel();
    private JPanel jPanelItem20         = new JPanel();
    private JPanel jPanelItem21         = new JPanel();
    private JPanel jPanelItem22         = new JPanel();
    private JPanel jPanelItem23         = new JPanel();
    private JPanel jPanelItem24         = new JPanel();
    private JPanel jPanelItem25         = new JPanel();
    private JPanel jPanelItem26         = new JPanel();
    private JPanel jPanelItem27         = new JPanel();
    private JPanel jPanelItem28         = new JPanel();
    private JPanel jPanelItem29         = new JPanel();
    private JPanel jPanelItem30         = new JPanel();
    private JPanel jPanelItem31         = new JPanel();
    private JPanel jPanelItem32         = new JPanel();
    private JPanel jPanelItem33         = new JPanel();
    private JPanel jPanelItem34         = new JPanel();
    private JPanel jPanelItem35         = new JPanel();
    private JPanel jPanelItem36         = new JPanel();
    private JPanel jPanelItem37         = new JPanel();
    private JPanel jPanelItem38         = new JPanel();
    private JPanel jPanelItem39         = new JPanel();
    private JPanel jPanelItem40         = new JPanel();
    private JPanel jPanelItem41         = new JPanel();
    private JPanel jPanelItem42         = new JPanel();
    private JPanel jPanelItem43         = new JPanel();
    private JPanel jPanelItem44         = new JPanel();
    private JPanel jPanelItem45         = new JPanel();
    private JPanel jPanelItem46         = new JPanel();
    private JPanel jPanelItem47         = new JPanel();
    private JPanel jPanelItem48         = new JPanel();
    private JPanel jPanelItem49         = new JPanel();
    private JPanel jPanelItem50         = new JPanel();
    private JPanel jPanelItem51         = new JPanel();
    private JPanel jPanelItem52         = new JPanel();
    private JPanel jPanelItem53         = new JPanel();
    private JPanel jPanelItem54         = new JPanel();
    private JPanel jPanelItem55         = new JPanel();
    private JPanel jPanelItem56         = new JPanel();
    private JPanel jPanelItem57         = new JPanel();
    private JPanel jPanelItem58         = new JPanel();
    private JPanel jPanelItem59         = new JPanel();
    private JPanel jPanelItem60         = new JPanel();
	/**
	 * Row headings returned by fetchLebel for rows 1 to 18.
	 */
	private JLabel jLabel1                = new JLabel();
    private JLabel jLabel2                = new JLabel();
    private JLabel jLabel3                = new JLabel();
    private JLabel jLabel4                = new JLabel();
    private JLabel jLabel5               = new JLabel();
    private JLabel jLabel6                = new JLabel();
    private JLabel jLabel7                = new JLabel();
    private JLabel jLabel8                = new JLabel();
    private JLabel jLabel9                = new JLabel();
    private JLabel jLabel10               = new JLabel();
    private JLabel jLabel11                = new JLabel();
    private JLabel jLabel12                = new JLabel();
    private JLabel jLabel13                = new JLabel();
    private JLabel jLabel14                = new JLabel();
    private JLabel jLabel15               = new JLabel();
    private JLabel jLabel16                = new JLabel();
    private JLabel jLabel17                = new JLabel();
    private JLabel jLabel18                = new JLabel();
    
    /**
     * Heading label. Its text is Recommendations in the grid form and depends on the configured
     * recommendation type in the three-item form.
     */
    private JLabel jLabel;
    private JPanel jPanel1;
    /**
     * Holds the item panels: with a null layout inside the scroll pane in the grid form, and with
     * its default layout in the three-item form.
     */
    private JPanel jPanel2;
    /**
     * Created by initComponents1 only, so it stays null in windows built with initComponents.
     */
    private JScrollPane jScrollPane;
   
   
    JButton jButtonOK            = new JButton();
    
    
}
