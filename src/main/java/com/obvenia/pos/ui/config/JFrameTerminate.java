/*
 * Confirms and carries out the removal of this POS unit from its venue. On Terminate it backs up
 * the database, sends a terminate message for this unit, waits for a status reply and ends the
 * process. The backup follows the Store backup settings: location type 3 writes to a backup folder
 * under the working directory and uploads the file, while other types write into the configured
 * folder, which must already exist. Back, and the failure paths that do not exit, return to the
 * parent window. A timed-out session leads to the re-login screen instead.
 */
package com.obvenia.pos.ui.config;

import com.obvenia.communication.Communicator;
import com.obvenia.ftp.FTPConnect;
import com.obvenia.importexport.ImportExport;
import com.obvenia.pos.configuration.Backup;
import com.obvenia.pos.configuration.Store;
import com.obvenia.pos.configuration.SupportTypeSelection;
import com.obvenia.pos.databasehandler.DatabaseHandler;
import com.obvenia.pos.usermanagement.User;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;
import com.obvenia.utilities.Miscellaneous;

import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class JFrameTerminate extends JFrameParent
{
	private static final long serialVersionUID = 7403716010372922702L;
	
	JFrameParent parent = null;
	/**
	 * Set to a fresh Store on each Terminate click, so the backup settings are reread every time.
	 */
	Store stObject = null;
	private FTPConnect ftpObject = null;
	private JButton jButtonExit;
	private JButton jButtonLogo;
	private JButton jButtonTerminate;
	private JLabel jLabelNote1;
	private JLabel jLabelNote2;
	private JPanel jPanel1;
	
	/** Creates new form JFrameTerminate */
	public JFrameTerminate(JFrameParent parentObj, GraphicsDevice graphicsDevice)
	{
		initComponents();
		setWindowFull(graphicsDevice);
		setContentPane(wrapInBackgroundImage(jPanel1, new ImageIcon("res/images/openbank_messagebox_back.jpg")));
		// Kept so Back and the non-exiting failure paths can show the caller again.
		parent = parentObj;	
	}  

    private void initComponents() {

    	jPanel1 = new JPanel();
    	jLabelNote2 = new JLabel();
    	jLabelNote1 = new JLabel();
    	jButtonTerminate = new JButton();
    	jButtonExit = new JButton();
    	jButtonLogo = new JButton();

    	setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("[POS] Terminate");
        setResizable(false);
        
        // With no layout manager, each widget is placed by setBounds inside the 1024x768 panel.
        getContentPane().setLayout(null);

        jPanel1.setBorder(BorderFactory.createBevelBorder(0));
        jPanel1.setLayout(null);
        
        jLabelNote2.setFont(new java.awt.Font("Arial", 0, 18));
        jLabelNote2.setText("Ensure backup is taken before executing step");
		jPanel1.add(jLabelNote2);
        jLabelNote2.setBounds(380, 480, 520, 22);
        
        jLabelNote1.setFont(new java.awt.Font("Arial", 0, 18));
		jLabelNote1.setText("Note: This Step will terminate this POS unit from the venue.");
		jPanel1.add(jLabelNote1);
        jLabelNote1.setBounds(330, 450, 590, 22);

        ImageIcon TerminateIcon=new ImageIcon("res/images/terminate_but.jpg");
        jButtonTerminate.setIcon(TerminateIcon);
        jButtonTerminate.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonTerminate.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonTerminate.setBorderPainted(false);
        jButtonTerminate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonTerminateActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonTerminate);
        jButtonTerminate.setBounds(493, 672, 130, 69);
        
        ImageIcon ExitIcon=new ImageIcon("res/images/back_but.jpg");
        jButtonExit.setIcon(ExitIcon);
        jButtonExit.setFont(new java.awt.Font("Arial", 1, 18));
        jButtonExit.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jButtonExit.setBorderPainted(false);
        jButtonExit.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonExitActionPerformed(evt);
            }
        });
        jPanel1.add(jButtonExit);
        jButtonExit.setBounds(887, 537, 97, 94);
        
        ImageIcon logoIcon = new ImageIcon("images/MerchantLogo.jpg");
        if (logoIcon != null)
        {
        	jButtonLogo.setIcon(logoIcon);
        }
        jButtonLogo.setBorderPainted(false);
        jPanel1.add(jButtonLogo);
        jButtonLogo.setBounds(90, 76, 110, 110);

        getContentPane().add(jPanel1);
        jPanel1.setBounds(0, 0, 1024, 768);

        pack();
    }
    
    private void jButtonTerminateActionPerformed(ActionEvent evt)
    {
        Constants.logger.debug("Terminate Action Performed" );
        // When the session has timed out, nothing is backed up or sent; the else branch only shows
        // the re-login screen.
        if (UserManagement.getInstance().sessionTimedout() == false) 
	    {
            ImportExport ie = new ImportExport();
            DatabaseHandler dbHandler = DatabaseHandler.getInstance();
            Miscellaneous msc = Miscellaneous.getInstance();
            
            boolean bFilePathwithOutName = true;
            
            stObject = new Store();
            // Loads the backup settings before the folder path and location type are read from
            // them.
            stObject.getBackUpSetting();
            
            String folderPath =  stObject.getFolderPath(); 
            // The trailing backslash is added before the existence check below, which uses this
            // path.
            String strFileLocation = folderPath + "\\";
            int locationType = stObject.getLocation();
         
            String str = "";
            Date dt = new Date();
            String DATE_FORMAT = "yyyyMMdd";
            java.text.SimpleDateFormat sdf =new java.text.SimpleDateFormat(DATE_FORMAT);
            java.util.Calendar c1 = Calendar.getInstance();
            // Eight-digit day stamp, combined below with the millisecond clock to make the backup
            // file name.
            String ss = sdf.format(c1.getTime());
            
			long currTime = System.currentTimeMillis();
            
            File fCheckPath = new File(strFileLocation);
            
            Constants.logger.debug("File path to backup :: "+folderPath);
            // Type 3 skips the folder check because that branch later writes under the working
            // directory instead of the configured folder.
            if(locationType == 3){
            	bFilePathwithOutName = true;
            } else{
                if(fCheckPath.exists()){
                    bFilePathwithOutName = true;
                }
                else{
                    // An invalid path shows this message and then the backup-failed message at the
                    // end of the method, and the user goes back to the parent without terminating.
                    JOptionPane.showMessageDialog(this, "The backup file path is not correct.");
                    bFilePathwithOutName = false;
                }
            }
            
            if(bFilePathwithOutName){
            	// Gives "BackUp", the eight-digit day, an underscore and the current milliseconds,
            	// so two backups on the same day get different names.
            	String strFileName = "BackUp" + ss + "_"+ currTime;
                Constants.logger.debug("File name to backup :: "+strFileName);
                if(strFileName.equals(" ")){
                    strFileName.replace(" ", "_");
                }
                
                String strDBAddress = "";
                strDBAddress = msc.getServerAddress();
                
                String strDBName = dbHandler.getDBName();
                String strDBUser = dbHandler.getDBUserName();
                String strDBPwd = dbHandler.getDBPassWord();

                UserManagement userMngt = UserManagement.getInstance();
                User user = (User) userMngt.getFactory().getInstance("User", userMngt.getCurrentUser());
                
                // Initialisation must succeed before the setup data and the export; if it fails,
                // the database error is shown and the user returns to the parent without
                // terminating.
                boolean bInit = ie.initParams(strDBAddress, strDBName, strDBUser, strDBPwd, user.getMerchantID(), null, false);

                if (bInit)
                {
                    ie.setSetupData(user.getMerchantID(), 
                                    UserManagement.getVenueID(),
                                    Integer.toString(UserManagement.getStoreId()),
                                    userMngt.getRegisterID(),
                                    UserManagement.getPosID(), 
                                    null,    
                                    userMngt.getCurrentUser(),
                                    ImportExport.SAMPLE);
                    
                    boolean bExport = false;
                    
                    File backuplocation = null;
                    // For type 3 strFileLocation is replaced, so the export goes to the working
                    // directory's backup folder rather than the configured one. mkdir creates only
                    // that last folder level.
                    if(locationType == 3){
                        String curDir = System.getProperty("user.dir");
                        strFileLocation = curDir+"\\" +"backup" +"\\";
                        backuplocation = new File(strFileLocation);
                        
                        if(!backuplocation.exists()){
                            backuplocation.mkdir();
                        }
                    }
                    
                    // The export result only decides which messages appear; termination below goes
                    // ahead either way.
                    bExport = ie.exportData(ImportExport.SAMPLE, strFileLocation, strFileName);
                    
                    Constants.logger.debug("Data back up status :: "+bExport);
                    if(bExport && locationType == 3)
                    {
                        // The upload and the deletion act on the base name passed to exportData
                        // with the .zip.encrypted suffix added.
                        strFileName += ".zip.encrypted";
                        // The local copy is deleted whether or not the upload succeeded
                        boolean uploaded = Backup.uploadFileToDropBox(strFileName,strFileLocation,this);
                        getLogger().debug(" to Backupat local mc.fLoc.... {}",strFileLocation);
                        getLogger().debug(" to Backupat local mc.Fname.... {}",strFileName);
                        
                        if(uploaded)
                        {
                            getLogger().debug("PP:"+folderPath);
                            getLogger().debug("PP:"+strFileLocation);
                            // Doubles each backslash, so "C:\pos\backup\" becomes
                            // "C:\\pos\\backup\\". The path of the file deleted below is built
                            // from this doubled string.
                            strFileLocation = strFileLocation.replaceAll("\\\\", "\\\\\\\\");
                            getLogger().debug("PP:"+strFileLocation);
                            
                            // backuplocation is non-null here because this branch only runs for
                            // location type 3.
                            if(backuplocation.exists())
                            {
                                File fileTobeDeleted = new File(strFileLocation +"\\"+ strFileName);
                                if(fileTobeDeleted.exists())
                                    fileTobeDeleted.delete();
                            }
                            JOptionPane.showMessageDialog( this, "Data Backup is Successful. " );
                        }
                        else
                        {
                            JOptionPane.showMessageDialog( this, "Sorry, Data Backup Failed! ");
                            
                            if(backuplocation.exists())
                            {
                                // The file is looked up with the single-backslash location,
                                // because the doubling above happens only when the upload
                                // succeeded.
                                File fileTobeDeleted = new File(strFileLocation +"\\"+ strFileName);
                                if(fileTobeDeleted.exists())
                                    fileTobeDeleted.delete();
                            }
                        }
                    } else 
                    if(bExport)
                    {
                    	JOptionPane.showMessageDialog( this, "Data Backup is Successful. " );
                    }
                    // Reached whenever database initialisation succeeded, whether or not the
                    // export did, so termination proceeds even after a failed backup.
                    userMngt.terminateScreen();
                    ArrayList list = new ArrayList();
                    
                    // Message payload, in order: merchant ID, store ID as a string, register ID
                    // and POS ID.
                    list.add(userMngt.getMerchantID());
                    list.add(String.valueOf(UserManagement.getStoreId()));
                    list.add(userMngt.getRegisterID());
                    list.add(UserManagement.getPosID());		    
                    Constants.logger.debug(" Sending terminate ..." );
                    Communicator.getInstance().sendMessage("main", userMngt.getRegisterID(), "ptp", "terminate", "arraylist", 5, 0L, list);
                    Constants.logger.debug(" Send terminate" );
                    
                    boolean flag = false;
                    
                    // 40000 ms is 40 seconds. The loop polls strCommStatus without pausing, inside
                    // the button handler, so the window does not respond until a status arrives or
                    // the time runs out.
                    long TIMEOUT = 40000;
                    long startTime = System.currentTimeMillis(); //fetch starting time
                    do {
                        if (Communicator.getInstance().strCommStatus.length() > 0)
                        {
                            flag = true;
                            break;
                        }
                    } while (( System.currentTimeMillis() - startTime ) <= TIMEOUT);
                    
                    if (flag)
                    {
                        // Shows the received status text as it stands.
                        JOptionPane.showMessageDialog(this, Communicator.getInstance().strCommStatus);
                    }
                    else {
                        // Shown when no status arrived within the 40 seconds; the process still
                        // exits right after.
                        JOptionPane.showMessageDialog(this, "Please try POS Termination again");
                    } 
                    
                    // Exits in every case once the terminate message has been sent, so the
                    // parent-return code below only runs when the backup path was invalid or
                    // database initialisation failed.
                    System.exit( 0 );
                    
                }else{
                    JOptionPane.showMessageDialog( this,"Sorry, connection to database failed. Please try again ");
                }
            }else{
                JOptionPane.showMessageDialog( this,"Sorry, Data Backup Failed! ");
            }
            
            // Clears the parent's submit flag, shows and resizes the parent, then disposes this
            // window.
            parent.submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
            dispose();
	        
        } else {    
    		UserManagement.getInstance().reLoginScreen();
    		this.dispose();	
    	}
    }

    private void jButtonExitActionPerformed(java.awt.event.ActionEvent evt)
    {
    	// Back only returns to the parent when the session is still valid; otherwise it opens the
    	// re-login screen.
    	if (UserManagement.getInstance().sessionTimedout() == false) 
	    {    	
    		parent.submitFlag = false;
            parent.setVisible(true);
            parent.setWindowFull(graphicsDevice);
         	dispose();        	
	    }
 		else
 		{
 			UserManagement.getInstance().reLoginScreen();
 			this.dispose();	
 		}
    }
    
    private void jButtonjButtonSupportActionPerformed(java.awt.event.ActionEvent evt)
    {
    	// Acts only when live support is available: it drops always-on-top and creates a
    	// SupportTypeSelection.
    	if (Miscellaneous.isLiveSupportAvailable())
		{
	    	setAlwaysOnTop(false);		    
		    SupportTypeSelection lSupportTypeSelection = new SupportTypeSelection();
		    lSupportTypeSelection.setVisible(false);
		}
    }
}
