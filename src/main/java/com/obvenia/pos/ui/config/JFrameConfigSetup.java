/*
 * Shows a full-screen setup window where the operator picks a setup archive and imports it into
 * the POS database. The name is typed through an on-screen keyboard or picked in a file chooser.
 * The chooser handler stores the chosen file's directory in filePath and puts its name, minus the
 * last extension, in the text field. The Load handler reads that text, checks the session and
 * current user, initialises an ImportExport with the database connection details and runs the
 * import on a new thread behind a progress display. Back, or an expired session, returns to the
 * parent window or the re-login screen.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.configuration.FunctionKeySetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.configuration.SetupProgressDisplay;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.ui.transactions.JFrameKeyboard;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @purpose POS Importing Setup File
 */
public class JFrameConfigSetup extends JFrameParent
{	
	private static final long serialVersionUID = 7403716010372922692L;
	/**
	 * Window that opened this one; Load and Back clear its submitFlag, and Back brings it to the
	 * front again.
	 */
	JFrameParent parent=null;
	/**
	 * Directory of the file last picked in the chooser, ending in a separator. Only the chooser
	 * handler sets it, and the import thread reads it, so it is still null if nothing has been
	 * chosen.
	 */
	private String filePath=null;
	public static final Logger _logger = LoggerFactory.getLogger(JFrameConfigSetup.class);
	/**
	 * Result of the most recent import, written by the background thread; being static it is
	 * shared by every instance of this window.
	 */
	public static boolean flag = false;
	/**
	 * Reference to this frame used as the dialog owner inside the anonymous Runnable, where this
	 * would mean the Runnable itself.
	 */
	JFrame currentObj=null;
	private JButton jButtonBack;
    private JButton jButtonFileChooser;
    private JButton jButtonLoad;
    private JButton jButtonLogo;
    private JDialog jDialog1;
    private JFileChooser jFileChooser1;
    private JLabel jLabelSetupFile;
    private JPanel jPanel2;
    private JTextField jTextFieldSetupFile;
    private JLabel jLabelMode;
    private JButton jButtonSupport;
    /** Creates new form JFrameConfigSetup */
    public JFrameConfigSetup(JFrameParent parentObj,GraphicsDevice graphicsDevice) {
    	initComponents();
       	setWindowFull(graphicsDevice);
    	// The content pane becomes the panel wrapped with the background image, replacing the pane
    	// that initComponents filled.
    	setContentPane(wrapInBackgroundImage(jPanel2,new ImageIcon("res/images/openbank_messagebox_back.jpg")));
    	jTextFieldSetupFile.requestFocus();
    	parent=parentObj;
    	currentObj=this;
    }
    
    /**
     * Creates every control, places it at a fixed pixel position on a 1024 by 768 panel and wires
     * it to its handler. It then registers function key actions on the panel and packs the frame.
     */
    @SuppressWarnings("deprecation")
	private void initComponents() {//GEN-BEGIN:initComponents
    	
        jDialog1 = new JDialog();
        jFileChooser1 = new JFileChooser();
        jPanel2 = new JPanel();
        jLabelSetupFile = new JLabel();
        jTextFieldSetupFile = new JTextField();
        jButtonFileChooser = new JButton();
        jButtonLoad = new JButton();
        jButtonBack = new JButton();
        jButtonLogo = new JButton();
        jButtonSupport = new JButton();
        jLabelMode = new JLabel();
        
        jDialog1.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        jDialog1.setTitle("[POS] Select setup file");
        jDialog1.setAlwaysOnTop(true);
        jDialog1.setResizable(false);
        jDialog1.getAccessibleContext().setAccessibleParent(jPanel2);

        jFileChooser1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jFileChooser1ActionPerformed(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jDialog1Layout = new org.jdesktop.layout.GroupLayout(jDialog1.getContentPane());
        jDialog1.getContentPane().setLayout(jDialog1Layout);
        jDialog1Layout.setHorizontalGroup(
            jDialog1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDialog1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFileChooser1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jDialog1Layout.setVerticalGroup(
            jDialog1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jDialog1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jFileChooser1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, -1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // With null layouts each component appears only where its own setBounds call puts it.
        getContentPane().setLayout(null);

        // Closing through the window frame does nothing; the Back button is the way out of this
        // screen.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Setup");
        setResizable(false);
        jPanel2.setLayout(null);
        
        // The mode label is added only in training mode, and the null check keeps an unset mode
        // from throwing.
        if(InstallSetup.APP_MODE!=null && InstallSetup.APP_MODE.equalsIgnoreCase("training")){
        	jLabelMode.setFont(new java.awt.Font("Arial", 0, 16));
        	jLabelMode.setForeground(Constants.APP_RUNNING_MODE_TXT_COLOR);
        	jLabelMode.setText("Training Mode");
        	jPanel2.add(jLabelMode);
        	jLabelMode.setBounds(900, 132, 200, 45);
        }
        jPanel2.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
        jLabelSetupFile.setFont(new java.awt.Font("Arial", 0, 18)); 
        jLabelSetupFile.setText("Setup File:");
        jPanel2.add(jLabelSetupFile);
        jLabelSetupFile.setBounds(330, 480, 100, 20);

        jTextFieldSetupFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldSetupFileActionPerformed(evt);
            }
        });
        jTextFieldSetupFile.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                jTextFieldSetupFileFocusGained(evt);
            }
        });
        jTextFieldSetupFile.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextFieldSetupFileKeyPressed(evt);
            }
        });
        
        // Clicking the field opens the on-screen keyboard that writes into it.
        jTextFieldSetupFile.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTextFieldSetupFileMouseClicked(evt);
			}
		});
        
        jPanel2.add(jTextFieldSetupFile);
        jTextFieldSetupFile.setBounds(430, 480, 250, 22);
        
        ImageIcon FileChooserIcon=new ImageIcon("res/images/browse.jpg");
    	jButtonFileChooser.setIcon(FileChooserIcon);
    	jButtonFileChooser.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    	jButtonFileChooser.setBorderPainted(false);
    	jButtonFileChooser.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			jButtonFileChooserActionPerformed(evt);
    		}
    	});
    	jPanel2.add(jButtonFileChooser);
    	jButtonFileChooser.setBounds(710,460,100,51);
    	
    	//Live Support Button
    	ImageIcon supportIcon=null;
    	// The support icon reflects live support availability once, when the window is built; the
    	// click handler checks availability again.
    	if(Miscellaneous.isLiveSupportAvailable()){
    		 supportIcon=new ImageIcon("res/images/Chat_icon.jpg");
    	}else{
    		 supportIcon=new ImageIcon("res/images/ls_s_off.jpg");
    	}
    	 	
    	jButtonSupport.setIcon(supportIcon);
    	jButtonSupport.setFont(new java.awt.Font("Arial", 1, 18));
    	jButtonSupport.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    	jButtonSupport.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(java.awt.event.ActionEvent evt) {
    			jButtonjButtonSupportActionPerformed(evt);
    		}
    	});
    	jPanel2.add(jButtonSupport);
    	jButtonSupport.setBounds(804,676,60,60);
    	
        
        ImageIcon LoadIcon=new ImageIcon("res/images/ok_but.jpg");
        jButtonLoad.setIcon(LoadIcon);
        jButtonLoad.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonLoad.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonLoad.setBorderPainted(false);
        jButtonLoad.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonLoadActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonLoad);
        jButtonLoad.setBounds(507, 692, 105, 47);
        
        ImageIcon BackIcon=new ImageIcon("res/images/back_but.jpg");
        jButtonBack.setIcon(BackIcon);
        jButtonBack.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonBack.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonBack.setBorderPainted(false);
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBackActionPerformed(evt);
            }
        });

        jPanel2.add(jButtonBack);
        jButtonBack.setBounds(887, 537, 97, 94);

        ImageIcon  logoIcon= new ImageIcon("images/MerchantLogo.jpg");
       
        
        if(logoIcon!=null){
        	jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        
        jPanel2.add(jButtonLogo);
        jButtonLogo.setBounds(93, 78, 110, 110);
    
     
        getContentPane().add(jPanel2);
        jPanel2.setBounds(0, 0, 1024, 768);
        // Function key bindings are attached only after the panel holds all its controls.
        FunctionKeySetting.setActions(jPanel2,this,graphicsDevice);

        pack();
    }//GEN-END:initComponents
    
    private void jTextFieldSetupFileMouseClicked(java.awt.event.MouseEvent evt) {
		// Each click creates a new keyboard window, bound to the text field and placed at this
		// frame's top-left corner.
		JFrameKeyboard jFrameKeyboard=new JFrameKeyboard(this);
		jFrameKeyboard._setData(jTextFieldSetupFile);
		jFrameKeyboard.setLocation(this.getBounds().x, this.getBounds().y);
		jFrameKeyboard.setVisible(true);
	}

	private void jFileChooser1ActionPerformed(ActionEvent evt) {
    	jFileChooser1.getSelectedFile();
    }
    
    private void jTextFieldSetupFileFocusGained(java.awt.event.FocusEvent evt) {
    }
         
    /**
     * Starts the import of the name in the text field. On an expired session it opens the re-login
     * screen and closes this window. Otherwise the name must contain .zip, a current user must be
     * found and initParams must succeed before the import thread starts. If the user is null or
     * initParams fails, no message is shown and the field keeps its text.
     */
    private void jButtonLoadActionPerformed(ActionEvent evt) {
    	_logger.debug("Intialzing Importing");
    	if(!UserManagement.getInstance().sessionTimedout())
    	{
			_logger.info(" from text field ::  "+jTextFieldSetupFile.getText());
			final String fileName=jTextFieldSetupFile.getText();
	       	// The text need only contain .zip somewhere, so the trimmed chooser name of
	       	// setup.zip.encrypted passes as setup.zip.
	       	if(fileName.contains(".zip")){
	       		if(fileName==null || fileName.trim().length()==0){
					JOptionPane.showMessageDialog(this, "Please select File To Import Data ","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
					jTextFieldSetupFile.setText("");
				}else{
					DatabaseHandler dbHandler=DatabaseHandler.getInstance();
					Miscellaneous msc=Miscellaneous.getInstance();
					// Connection details for initParams come from the server address and the
					// database handler's stored name and credentials.
					String strDBLocation=msc.getServerAddress();
					String strDBName=dbHandler.getDBName();
					String strDBUserName=dbHandler.getDBUserName();
					String strDBPwd=dbHandler.getDBPassWord();
				
					
					UserManagement userMngt  = UserManagement.getInstance();
					// The User object is fetched through the factory for the current user; when it
					// is null the import is skipped silently.
					User user=(User) userMngt.getFactory().getInstance("User",userMngt.getCurrentUser());
					_logger.info("ConfigSetup User:"+user);
					if(user != null)
					_logger.info("ConfigSetup Merchant ID::"+user.getMerchantID());
					
					final ImportExport importExport = new ImportExport();
					// Setup data takes the session's merchant and register IDs in SETUP mode,
					// while initParams below takes the merchant ID from the User object.
					importExport.setSetupData(userMngt.getMerchantID(), null, null, userMngt.getRegisterID(), null, null, null, ImportExport.SETUP);
					
					if(user != null){
						boolean bInit=importExport.initParams(strDBLocation,strDBName, strDBUserName,strDBPwd,user.getMerchantID(),null,false);
						if(bInit){
							
							// The extension cut off by the chooser is put back. A picked file
							// setup.zip.encrypted shows as setup.zip and is imported as
							// setup.zip.encrypted from filePath.
							final String fileNameEnc=fileName+".encrypted";
							_logger.info("ConfigSetup filePath "+filePath);
							_logger.info("ConfigSetup fileName "+fileNameEnc);
							
							// The import runs on its own thread, so this handler returns at once
							// and clears the parent's submitFlag before the import finishes.
							Runnable runnable = new Runnable() {
								public void run() {
									// The progress display wraps only the importFile call and is
									// closed before any result dialog appears.
									SetupProgressDisplay.startInstance(0, 0, 2);
										flag=importExport.importFile(ImportExport.SAMPLE,filePath,fileNameEnc,false);
									SetupProgressDisplay.endInstance();    
									_logger.info("ConfigSetup IMPORT FILE STATUS:"+flag);
									if(!flag){
										// When ImportExport reports an error message it is shown
										// above the generic failure text.
										if (importExport.getErrorMessage() !=null)
										{
											JOptionPane.showMessageDialog(currentObj, importExport.getErrorMessage() + "\n" +"Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
										}else
											JOptionPane.showMessageDialog(currentObj, "Error in importing setup file","[POS System] Error ",JOptionPane.ERROR_MESSAGE);
										// The field is cleared after both failure and success, so
										// the next load needs a new name.
										jTextFieldSetupFile.setText("");
		                   			}else{
		           						JOptionPane.showMessageDialog(currentObj,"Setup Completed Successfully");
		           						jTextFieldSetupFile.setText("");
		                   			}
								}
							};
							Thread transSynchThread = new Thread(runnable);
							transSynchThread.start();
							
							
						}
					}	
                 }
			 }else{
				 // Names without .zip are rejected here, before any database or user lookup.
				 JOptionPane.showMessageDialog(this, "Please Select a valid File to Set Up POS");
				 jTextFieldSetupFile.setText("");
			 }
				     
				 ((JFrameParent) this.parent).submitFlag = false;  
    	}else{
			  UserManagement.getInstance().reLoginScreen();
			  this.dispose();
	}
}    
    
     /**
      * While the session is valid, clears the parent's submitFlag, shows the parent full screen
      * and on top, then closes this window. On timeout it opens the re-login screen instead of the
      * parent.
      */
     private void jButtonBackActionPerformed(ActionEvent evt) {
     if (!UserManagement.getInstance().sessionTimedout())
     {
         ((JFrameParent)parent).submitFlag=false;
     	parent.setVisible(true);
     	parent.setAlwaysOnTop(true);
     	parent.setWindowFull(graphicsDevice);
     	dispose();
     }else
     {
         UserManagement.getInstance().reLoginScreen();
         dispose();
     }
     }
     
     private void jTextFieldSetupFileKeyPressed(java.awt.event.KeyEvent evt) {
     }
     
     private void jTextFieldSetupFileActionPerformed(ActionEvent evt) {
     }
     
     private void jButtonFileChooserActionPerformed(ActionEvent evt) {
    	 _logger.debug("getting import file from user specified location");
    	 // This frame stops being always on top while the chooser is open, and is set on top again
    	 // at the end of the method.
    	 this.setAlwaysOnTop(false);
    	    if(!UserManagement.getInstance().sessionTimedout())
       		{
	    	     // The chooser starts in the tmp directory directly under the file system root,
	    	     // which is /tmp on Unix-like systems.
	    	     String filename = File.separator + "tmp";
	    	     JFileChooser fileChooser = new JFileChooser(filename);
	    	     // The dialog's return value is ignored. A cancel on this new chooser leaves
	    	     // getSelectedFile null, so the field is cleared.
	    	     fileChooser.showOpenDialog(parent);
	             try {
	                   File selectedFile = fileChooser.getSelectedFile();
	                   String fileName=null;
	                   _logger.info(" selected file  "+selectedFile);
	                   if (selectedFile != null)
	                   {
	                       // filePath is updated only when a file was selected, so a cancel keeps
	                       // the directory from the previous choice.
	                       filePath=getPath(selectedFile);
	                       fileName=removeExtension(selectedFile);
	                       _logger.info(" File name from config ::  "+fileName);
	                   }
	                   if(fileName==null || fileName.trim().length()==0){
	                       jTextFieldSetupFile.setText("");
	                   }else{
	                       jTextFieldSetupFile.setText(fileName);
	                   }
	               } catch (Exception e) {
	                   _logger.error(" Exception from config ::  ",e);
	               }
	             
       		}else
       		{
       		  UserManagement.getInstance().reLoginScreen();
       		  this.dispose();
       		}
    	 this.setAlwaysOnTop(true);
         
     }
     
     /**
      * Returns the absolute path with the file name cut off, keeping the trailing separator. For
      * /tmp/setup.zip the name setup.zip is found at index 5, giving /tmp/.
      */
     public String getPath(File selectedFile){
       
         String path=  selectedFile.getAbsolutePath();
         String orginalName=  selectedFile.getName();
         // lastIndexOf matches the name at the end even when a directory carries the same name, as
         // in /setup.zip/setup.zip.
         int index = path.lastIndexOf(orginalName);
         _logger.debug(" From config : File orginalName  "+orginalName+" found at in string "+index);
         path = path.substring(0, index);
         _logger.debug(" From config : File path bfore raplace  "+path);
         return path;
     }
      
     /**
      * Replaces every occurrence of target by scanning left to right and appending each piece
      * before a match, followed by the replacement. For a-b-c with - and + it builds a+, then
      * a+b+, then a+b+c once no match remains. A source shorter than target is returned unchanged.
      */
     public String replace(String source, String target, String replacement) {
    		
             int position=0;
            
             String result = new String();
             String tempStr = new String();
     
             result ="";
      
             /* if the source string has lesser number of characters than the string that has to be searched
              * obviously we will not get a match.
              */
             if(source.length() >= target.length()) {
      
                 // The loop ends when no match is left, or when source becomes empty because it
                 // ended with target.
                 while((!source.equals("")) && (position !=-1)) {
                     position=source.indexOf(target);
                     if(position==-1) {
                         tempStr=source;
                         result=result+tempStr;
                     }
                     else{
                         tempStr=source.substring(0,position);
                         result=result+tempStr+replacement;
                         source=source.substring(position+target.length());
                     }
                 }
                 
             }
             else
             result=source;
             
             return result;
         }
     
     /**
      * Drops the text after the last dot, so setup.zip.encrypted gives setup.zip. A name with no
      * dot, a dot only at the start such as .profile, or a dot only at the end such as setup. is
      * returned whole.
      */
     public String removeExtension(File f) {
       String nameOnly=null;  
       String orginalName=  f.getName();
       
       int i = orginalName.lastIndexOf('.');
       try{
	       if (i > 0 && i < orginalName.length() - 1) 
	    	   {
		           nameOnly = orginalName.substring(0, i);
		           _logger.debug(" From config : remove ext ::  "+nameOnly+" last index found at "+" "+i+" original file name "+orginalName);
	    	   }
	       else
	    	   {
	    	   	_logger.debug(" From config : File without ext ::  ");
	    	   	nameOnly=orginalName;
	    	   }
        } catch(Exception e){
        	_logger.error("Exception :: config :   ",e);
        }
        return nameOnly;
  }   
     /**
      * Acts only when live support is available; it then drops this frame from always on top and
      * creates a support type selection window.
      */
     private void jButtonjButtonSupportActionPerformed(ActionEvent evt) {
    	 if(Miscellaneous.isLiveSupportAvailable()){
    	    	 
    		 this.setAlwaysOnTop(false);
    	 	 SupportTypeSelection lSupportTypeSelection=new SupportTypeSelection();
    	 	 lSupportTypeSelection.setVisible(false);
    	 
    	 }
    }
}
