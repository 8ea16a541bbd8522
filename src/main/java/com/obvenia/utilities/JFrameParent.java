/*
 * Provides a Swing base frame that always stays on top, places itself at a fixed 1030x775 size
 * over whichever frame is active, and records itself in the static currentFrame. It also layers a
 * transparent component over a background image in the same grid cell. The static frame references
 * and the shared constraints are common to every instance. disposeFrame only clears the maps held
 * by the TransactionFactory singleton.
 */
package com.obvenia.utilities;

import com.obvenia.pos.ui.transactions.common.TransactionFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JFrameParent extends JFrame {
	private static final Logger _logger = LoggerFactory.getLogger(JFrameParent.class);
	public boolean submitFlag = false;
	public boolean creditsubmitFlag = false;
    public boolean giftsubmitFlag = false;
	public boolean checksubmitFlag = false;
	
	//for full screen mode
	public GraphicsDevice graphicsDevice;
	
	  private  final static GridBagConstraints gbc;
	  
	   /**
	    * Both the component and the background label use cell 0,0 with full weight and BOTH fill,
	    * so they overlap and each takes all of the panel's space.
	    */
	   static
	    {
	      gbc = new GridBagConstraints();
	      gbc.gridx = 0;
	      gbc.gridy = 0;
	      gbc.weightx = 1.0D;
	      gbc.weighty = 1.0D;
	      gbc.fill = GridBagConstraints.BOTH;
	      gbc.anchor = GridBagConstraints.NORTHWEST;
	    }
	  
	  /**
	   * These static references are shared by all frames, so each new full-window frame overwrites
	   * currentFrame.
	   */
	  public static JFrame currentFrame = null;
	  public static JFrame popupFrame = null;
	  public static JFrame secPopupFrame = null;

  public JFrameParent() {
    this.setAlwaysOnTop(true);
   
  }
  
  public static Logger getLogger(){
	return _logger;  
  }

  public void setWindowFull(GraphicsDevice graphicsDevice){

   String osName = System.getProperty("os.name");
   // Only non-Windows systems make the frame resizable.
   if(osName.startsWith("Windows")){
	   GraphicsEnvironment.getLocalGraphicsEnvironment();
   }
   else
   {
	   GraphicsEnvironment.getLocalGraphicsEnvironment();
       this.setResizable(true);
   }
    
   boolean isFrameBounded=false;
   
   // place this frame over the currently active frame
   for(Frame f : Frame.getFrames())
   {
	   if(f.isActive()){
		   this.setBounds(f.getBounds().x,f.getBounds().y,1030,775);
           isFrameBounded=true;
           currentFrame = this;
	   }
   }
   
   // When no frame is active, the frame falls back to the screen origin.
   if(!isFrameBounded){
	   this.setBounds(0,0,1030,775);
       currentFrame = this;
   }
  }

  public void setUPC(String strBarCode)
  {
  }     

  /**
   * wraps a component in a panel with the given background image
   * 
   * @param component component to wrap
   * @param backgroundIcon background image
   * @return the background panel
   */
  public   JPanel wrapInBackgroundImage(JComponent component,Icon backgroundIcon)
  {
    // Making the component transparent lets the background image show through it.
    component.setOpaque(false);

    JPanel backgroundPanel = new JPanel(new GridBagLayout());
    // The component is added first, so it sits above the later label in Swing's z-order and is
    // painted over the image.
    backgroundPanel.add(component,gbc);

    JLabel backgroundImage = new JLabel(backgroundIcon);
    // A preferred and minimum size of 1024x768 keeps the panel from shrinking below the image
    // size.
    backgroundImage.setPreferredSize(new Dimension(1024,768));
    backgroundImage.setMinimumSize(new Dimension(1024,768));
    backgroundPanel.add(backgroundImage,gbc);
    return backgroundPanel;
  }


/**
 * Clears the TransactionFactory singleton's maps. It does not itself hide or dispose this window.
 */
public void disposeFrame(){
	TransactionFactory.getInstance().clearAllMaps();
}


}
