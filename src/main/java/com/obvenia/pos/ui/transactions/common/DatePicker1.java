package com.obvenia.pos.ui.transactions.common;

import com.obvenia.pos.ui.transactions.ObservingTextField;
import com.toedter.calendar.JCalendar;

import java.awt.Component;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Pop-up calendar under a date field. When the user picks a day the date is handed, as
 * dd/MM/yyyy text, to the observing field, and the calendar closes.
 */
public class DatePicker1 extends Observable {

	private static final String DATE_FORMAT = "dd/MM/yyyy";

	private final JCalendar jCalendar = new JCalendar();
	private JWindow jWindow;

	public DatePicker1(ObservingTextField observer, Locale locale) {
		addObserver(observer);
		jCalendar.setLocale(locale);
	}

	public DatePicker1(ObservingTextField observer, Date selectedDate, Locale locale) {
		this(observer, locale);
		setSelectedDate(selectedDate);
	}

	/** The date in the text, or null when the text is blank or not a dd/MM/yyyy date. */
	public Date parseDate(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
		sdf.setLenient(false);
		try {
			return sdf.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** The calendar opens on this date; on today when it is null. */
	public void setSelectedDate(Date date) {
		jCalendar.setDate(date == null ? new Date() : date);
	}

	/** Shows the calendar just below the given component. */
	public void start(Component component) {
		Window owner = SwingUtilities.getWindowAncestor(component);
		jWindow = new JWindow(owner);
		jWindow.setAlwaysOnTop(true);
		jWindow.getContentPane().add(jCalendar);
		jWindow.pack();
		jWindow.setLocation(component.getLocationOnScreen().x, component.getLocationOnScreen().y + component.getHeight());
		jCalendar.getDayChooser().addPropertyChangeListener("day", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				daySelected();
			}
		});
		jWindow.setVisible(true);
	}

	private void daySelected() {
		setChanged();
		notifyObservers(new SimpleDateFormat(DATE_FORMAT).format(jCalendar.getDate()));
		jWindow.dispose();
	}
}
