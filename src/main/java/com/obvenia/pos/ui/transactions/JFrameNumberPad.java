package com.obvenia.pos.ui.transactions;

import java.awt.GraphicsDevice;

import javax.swing.JFrame;

/**
 * On-screen number pad for amounts and quantities: the keyboard's behaviour with digit keys only.
 * It types into the field given through _setData.
 */
public class JFrameNumberPad extends JFrameKeyboard {

	private static final String[][] KEYS = {
		{ "7", "8", "9", "Back" },
		{ "4", "5", "6", "Clear" },
		{ "1", "2", "3", "Enter" },
		{ "0", "00", ".", "Close" } };

	public JFrameNumberPad() {
		super(null, null, KEYS);
		setTitle("[POS System] Number Pad");
	}

	public JFrameNumberPad(JFrame parentObj) {
		super(parentObj, null, KEYS);
		setTitle("[POS System] Number Pad");
	}

	/** The pad opens on the given screen. */
	public JFrameNumberPad(JFrame parentObj, GraphicsDevice graphicsDevice) {
		super(parentObj, graphicsDevice.getDefaultConfiguration(), KEYS);
		setTitle("[POS System] Number Pad");
	}
}
