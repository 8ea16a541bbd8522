/*
 * Opens a window that shows a fixed block of text whose columns are lined up with spaces, in a
 * text area that fills the frame.
 */
package com.obvenia.security;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class textAlign extends JFrame {

    public textAlign() {
        initComponents();
    }

    private void initComponents() {
        textArea1 = new JTextArea();

        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        textArea1.setTabSize(4);
        textArea1.setText("jdfhjf            88977\n"
                + "jf                 8800\n"
                + "AAAAA             12900\n"
                + "wert               0.00\n"
                + "wAAert             0.00\n");
        contentPane.add(textArea1, BorderLayout.CENTER);

        // Packing after the frame is shown sizes it to the text, and with no owner
        // setLocationRelativeTo centers it on the screen.
        setVisible(true);
        pack();
        setLocationRelativeTo(getOwner());
    }

    public static void main(String[] args) {
        new textAlign();

    }
    private JTextArea textArea1;
}
