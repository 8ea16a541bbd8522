/*
 * Shows one always-on-top progress window at a time, held in the static lInstance, with a bar and
 * a message label that other code updates through static methods. Each startInstance variant
 * creates and shows the window only when none is open. The two install variants then block the
 * calling thread for 15 seconds in doInstall, while startInstanceWithBounds returns at once.
 * updateBar writes to the static bar and label and does nothing when no window exists; endInstance
 * disposes the window and clears lInstance so the next start builds a new one.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.ui.constants.UISettings;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.JFrameParent;

import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.jdesktop.layout.GroupLayout;

public class SetupProgressDisplay extends JFrameParent
{

    private static SetupProgressDisplay lInstance = null;
    static GraphicsEnvironment graphicsEnvironment;
    static final GraphicsDevice devices[];
    private JPanel jPanel1;
    private JPanel jPanel2;
    /**
     * Static, so updateBar reaches them without the instance; each new window replaces them in
     * initComponents.
     */
    public static JProgressBar jProgressBar;
    public static JLabel jLabel1;

    static
    {
        graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        devices = graphicsEnvironment.getScreenDevices();
    }

    public SetupProgressDisplay(int setupType)
    {
        setSize(UISettings.FRAME_WIDTH, UISettings.FRAME_HEIGHT);
        // Default position; the bounds variants move the window after it is shown.
        setLocation(270, 270);
        initComponents(setupType);
    }

    public static void updateBar(int pNewValue, String pMessage)
    {
        if (lInstance != null)
        {
            // The value goes straight to the bar, whose default range is 0 to 100.
            jProgressBar.setValue(pNewValue);
            jLabel1.setText(pMessage);
        }
    }

    public static void startInstance(int setupType)
    {
        if (lInstance == null)
        {
            lInstance = new SetupProgressDisplay(setupType);
            lInstance.setVisible(true);
            doInstall();
        }
    }

    public static void startInstance(int xBound, int yBound, int setupType)
    {
        if (lInstance == null)
        {
            lInstance = new SetupProgressDisplay(setupType);
            lInstance.setVisible(true);
            // Location is set after setVisible, so the window is first shown at the 270,270
            // default from the constructor.
            lInstance.setLocation(xBound, yBound);
            doInstall();
        }
    }

    /**
     * Progress window for work other than installing: the given title, no setup message, and no
     * wait, so the caller goes on at once and reports through updateBar.
     */
    public static void startInstanceWithBounds(String title, int xBound, int yBound)
    {
        if (lInstance == null)
        {
            lInstance = new SetupProgressDisplay(0);
            lInstance.setTitle(title);
            lInstance.setVisible(true);
            lInstance.setLocation(xBound, yBound);
        }
    }

    public static void doInstall()
    {
        try
        {
            // Blocks whatever thread called startInstance; if that is the Swing event thread,
            // repaints are held off for the whole 15 seconds.
            Thread.sleep(15000L);
        }
        catch (InterruptedException exp)
        {
            exp.printStackTrace();
        }
    }

    public static void visibleInstance()
    {
        if (lInstance != null)
        {
            lInstance.setVisible(true);
        }
    }

    public static void endInstance()
    {
        if (lInstance != null)
        {
            lInstance.dispose();
            // Cleared so a later startInstance call creates a fresh window; otherwise the null
            // checks would keep refusing.
            lInstance = null;
        }
    }

    private void initComponents(int setupType)
    {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jProgressBar = new JProgressBar();
        jProgressBar.setStringPainted(true);
        // 0 is DO_NOTHING_ON_CLOSE, so the user cannot close the window; only endInstance removes
        // it.
        setDefaultCloseOperation(0);
        setTitle("[POS] Installation Progress");
        setAlwaysOnTop(true);
        jLabel1.setFont(new Font("Tahoma", 1, 12));
        // The setup type only picks the starting point: connected starts at 0 and standalone setup
        // at 10. Any other type leaves the bar at 0 and the label empty.
        if (setupType == Constants.PROGRESS_BAR_CONNECTED.intValue())
        {
            jProgressBar.setValue(0);
            jLabel1.setText("Trying to Communicate with the server");
        }
        else
        if (setupType == Constants.PROGRESS_BAR_STANDALONE_SETUP.intValue())
        {
            jProgressBar.setValue(10);
            jLabel1.setText("Reading local setup file");
        }
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(jLabel1, -2, 400, -2)));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(jLabel1, -2, 20, -2)));
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel2Layout.createSequentialGroup().add(15, 15, 15).add(jProgressBar, -2, 400, -2)));
        jPanel2Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel2Layout.createSequentialGroup().add(15, 15, 15).add(jProgressBar, -2, 20, -2)));
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The bar panel sits above the label panel with a stretchable gap between them; each inner
        // component is sized 400 wide by 20 high in its own panel.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(33, 33, 33).add(jPanel2, -2, -1, -2).addContainerGap(-1, 32767)).add(2, layout.createSequentialGroup().addContainerGap(45, 32767).add(jPanel1, -2, -1, -2).add(35, 35, 35)));
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(12, 12, 12).add(jPanel2, -2, -1, -2).addPreferredGap(0, 17, 32767).add(jPanel1, -2, -1, -2).addContainerGap()));
        pack();
    }

    public static void main(String args[])
    {
        startInstance(Constants.PROGRESS_BAR_CONNECTED.intValue());
        for (int i = 0; i <= 100; i++)
        {
            // Copied to a final local so the Runnable can capture it.
            final int percent = i;
            try
            {
                // Posted to the Swing event thread, which applies the changes to the bar and
                // label. The 101 steps at 100 ms take about 10 seconds, after the 15-second
                // doInstall wait.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run()
                    {
                        updateBar(percent, (new StringBuilder()).append("MSG:: ").append(percent).toString());
                    }
                });
                Thread.sleep(100L);
            }
            catch (InterruptedException interruptedexception) { }
        }

        JOptionPane.showMessageDialog(lInstance, "Installed Successfully.");
        endInstance();
        System.exit(0);
    }

}
