package com.obvenia.pos.ui.transactions;

import java.util.Observable;
import java.util.Observer;

import javax.swing.JTextField;

/**
 * A date field that a date picker fills in: it observes the picker and shows the date the user
 * picked, as the picker formats it.
 */
public class ObservingTextField extends JTextField implements Observer {

	public void update(Observable picker, Object date) {
		setText(String.valueOf(date));
	}
}
