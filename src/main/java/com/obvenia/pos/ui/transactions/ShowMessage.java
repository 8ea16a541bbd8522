/*
 * Shows a server message to the cashier in a modal dialog or, when the text carries the POS update
 * marker, offers to run the updater. The constructor picks the owner window from secPopupFrame,
 * popupFrame or currentFrame, in that order. It then checks that the central database answers a
 * register query. Plain text is wrapped into lines of 100 characters; marked text gets a Run Now /
 * Run Later / Ignore choice, and Run Now starts POSUPDATER.jar from the working directory and ends
 * the process.
 */
package com.obvenia.pos.ui.transactions;

import com.obvenia.pos.databasehandler.TableHandler;
import com.obvenia.utilities.JFrameParent;

import java.awt.Frame;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class ShowMessage extends JFrameParent {

    /**
     * Bound to the central JNDI source for each instance; used only for the register check in the
     * constructor.
     */
    TableHandler tbTable = TableHandler.getInstance(TableHandler.JNDI_CENTRAL,"PosTables");
    Frame current;
    Frame popup;

    public ShowMessage(String pMessage) {
        this.setAlwaysOnTop(true);
        try {
            if (secPopupFrame != null)
            	popup = secPopupFrame;
            else if (popupFrame != null)
            	popup = popupFrame;
            else {
            	// With no popup frame, currentFrame becomes the owner and loses always-on-top so
            	// the dialog is not hidden behind it.
            	current = currentFrame;
                if(current != null)
                	current.setAlwaysOnTop(false);
            }

            String strChkingForMsg = "select registerid, (select merchantid from merchant limit 1) merchantid from register limit 1";

            // Any non-null result passes the test below, since even an empty list prints as "[]".
            ArrayList chkFlag = tbTable.getData(strChkingForMsg);
            int lAnswer = 0;
            if (chkFlag != null && chkFlag.toString().trim().length() > 0) {
                if (pMessage == null || pMessage.length() <= 0) {
                    return;
                }
                // Plain messages take this branch. A 250-character text loops twice, giving
                // characters 0–99 and 100–199 as lines, and the tail 200–249 becomes the third
                // line.
                if (pMessage.indexOf("!@#$%^POSUPDATE)(*&") == -1) {
                    // Break the message into lines of at most 100 characters
                    int messagelen = pMessage.length();
                    StringBuffer sb = new StringBuffer();
                    int count = 0;
                    while (messagelen > 100) {
                        sb.append(pMessage.subSequence(count * 100, (count + 1) * 100));
                        sb.append("\n");
                        messagelen = messagelen - 100;
                        count++;
                    }
                    sb.append(pMessage.subSequence(count * 100, pMessage.length()));
                    if(popup != null){
                        JOptionPane.showMessageDialog(popup, sb.toString());
                    }
                    else{
                    	// Always-on-top is turned off while the dialog is open and restored after
                    	// it closes.
                    	current.setAlwaysOnTop(false);
                        JOptionPane.showMessageDialog(current, sb.toString());
                        current.setAlwaysOnTop(true);
                    }
                    return;
                }
                // The marker is removed so only the readable text reaches the dialog.
                pMessage = pMessage.replace("!@#$%^POSUPDATE)(*&", "");
                Object[] stringArray = { "Run Now", "Run Later", "Ignore" };
                if(popup != null){
                	popup.setAlwaysOnTop(false);
                    lAnswer = JOptionPane.showOptionDialog(popup, pMessage, "POS UPDATES", JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.INFORMATION_MESSAGE, null, stringArray, stringArray[0]);
                    popup.setAlwaysOnTop(true);
                }
                else{
                	current.setAlwaysOnTop(false);
                    lAnswer = JOptionPane.showOptionDialog(current, pMessage, "POS UPDATES", JOptionPane.YES_NO_CANCEL_OPTION,
                            JOptionPane.INFORMATION_MESSAGE, null, stringArray, stringArray[0]);
                    current.setAlwaysOnTop(true);
                }
                // Run Later (1), Ignore (2) and closing the dialog (-1) all fall through and leave
                // the application running.
                if (lAnswer == 0) {// "Run Now" selected
                    String posUpdaterJarPath = new File("").getAbsolutePath();
                    String cmd = "java -jar \"" + posUpdaterJarPath + "\\POSUPDATER.jar\"";
                    try {
                        Runtime.getRuntime().exec(cmd);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        getLogger().error(" NO DATABASE EXIST " + ex);
                    }
                    // The process exits with status 101 whether or not the updater started.
                    System.exit(101);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used when there is no message text; shows a fixed notice with this frame as the owner.
     */
    public ShowMessage() {
        JOptionPane.showMessageDialog(this, "No Message to display.");
    }
}
