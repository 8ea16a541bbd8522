/*
 * Stand-in for com.toedter.calendar.JDateTimeChooser, a date-and-time chooser that the served
 * jcalendar 1.4 does not hold. It hands on to jcalendar's JDateChooser, whose editor shows and
 * parses the date with the pattern given to setPattern.
 */
package com.toedter.calendar;

public class JDateTimeChooser extends JDateChooser {

    public void setPattern(String pattern) {
        setDateFormatString(pattern);
    }
}
