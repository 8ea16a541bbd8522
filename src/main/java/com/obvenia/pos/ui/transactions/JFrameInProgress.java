/*
 * Builds a borderless, always-on-top busy window: a centred bold message above an indeterminate
 * progress bar, inside a black outline with 15 pixels of padding, sized 360 by 110 and centred
 * over the given window.
 */
package com.obvenia.pos.ui.transactions;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * Small undecorated "please wait" window shown over the given screen while a payment is being
 * processed; CommonProcessDialog shows and disposes it.
 */
public class JFrameInProgress extends JFrame {

	public JFrameInProgress(JFrame parentObj) {
		JPanel jPanel1 = new JPanel(new BorderLayout(10, 10));
		jPanel1.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.black),
				BorderFactory.createEmptyBorder(15, 15, 15, 15)));
		JLabel jLabelMessage = new JLabel("Processing, please wait...", SwingConstants.CENTER);
		jLabelMessage.setFont(new Font("Arial", 1, 18));
		JProgressBar jProgressBar = new JProgressBar();
		jProgressBar.setIndeterminate(true);
		jPanel1.add(jLabelMessage, BorderLayout.CENTER);
		jPanel1.add(jProgressBar, BorderLayout.SOUTH);
		setContentPane(jPanel1);
		setUndecorated(true);
		setAlwaysOnTop(true);
		// With the close operation doing nothing, the window goes away only when code disposes it.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setSize(360, 110);
		// Runs after setSize so that centring uses the final 360 by 110 size; a null parent
		// centres the window on the screen.
		setLocationRelativeTo(parentObj);
	}
}
