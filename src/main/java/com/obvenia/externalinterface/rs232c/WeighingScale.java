package com.obvenia.externalinterface.rs232c;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One parsed scale reading; quantity is already signed (negative when the scale sent a sign other
 * than "+").
 */
public class WeighingScale {

    /**
     * Boxed but exposed only as a primitive double, starting at 0.0.
     */
    private Double quantity = 0.0;
    private String heading = null;
    private String separator = null;
    private String unit = null;
    private String terminator = null;
    private static final Logger _logger = LoggerFactory.getLogger(WeighingScale.class);

    /**
     * @return the _logger
     */
    public static Logger getLogger() {
        return _logger;
    }

    /**
     * @return the quantity
     */
    public double getQuantity() {
        return quantity;
    }

    /**
     * @param quantity the quantity to set
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    /**
     * @return the heading
     */
    public String getHeading() {
        return heading;
    }

    /**
     * @param heading the heading to set
     */
    public void setHeading(String heading) {
        this.heading = heading;
    }

    /**
     * @return the separator
     */
    public String getSeparator() {
        return separator;
    }

    /**
     * @param separator the separator to set
     */
    public void setSeparator(String separator) {
        this.separator = separator;
    }

    /**
     * @return the unit
     */
    public String getUnit() {
        return unit;
    }

    /**
     * @param unit the unit to set
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * @return the terminator
     */
    public String getTerminator() {
        return terminator;
    }

    /**
     * @param terminator the terminator to set
     */
    public void setTerminator(String terminator) {
        this.terminator = terminator;
    }

    @Override
    public String toString() {
        // Null fields are appended as the text "null"; nothing separates the parts except the
        // stored separator.
        StringBuilder buildString = new StringBuilder();
        buildString.append("Printing weighing scale data....");
        buildString.append(this.getHeading());
        buildString.append(this.getSeparator());
        buildString.append(this.getQuantity());
        buildString.append(this.getUnit());
        buildString.append(this.getTerminator());
        return buildString.toString();
    }
}
