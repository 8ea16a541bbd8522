package com.obvenia.pos.inventory;

import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

import java.util.Hashtable;

/**
 * Holds one tax's settings as strings. Every field stays null until its setter runs, and
 * setParameters leaves them all untouched.
 */
public class Tax extends Collector{

	private String taxName;
	private String percentage1;
	private String percentage2;
	private String componded;
	private String minTaxable;
	private String minTaxable2;
	
	private Hashtable _htTax;

	/**
	 * Does nothing, so a Tax is filled only through its setters and never from rowData.
	 */
	@Override
	public void setParameters(String[] rowData) {

	}

	/**
	 * @return the taxName
	 */
	public String getTaxName() {
		return taxName;
	}

	/**
	 * @param taxName the taxName to set
	 */
	public void setTaxName(String taxName) {
		this.taxName = taxName;
	}

	/**
	 * @return the percentage1
	 */
	public String getPercentage1() {
		return percentage1;
	}

	/**
	 * @param percentage1 the percentage1 to set
	 */
	public void setPercentage1(String percentage1) {
		this.percentage1 = percentage1;
	}

	/**
	 * @return the percentage2
	 */
	public String getPercentage2() {
		return percentage2;
	}

	/**
	 * @param percentage2 the percentage2 to set
	 */
	public void setPercentage2(String percentage2) {
		this.percentage2 = percentage2;
	}

	/**
	 * @return the componded
	 */
	public String getComponded() {
		return componded;
	}

	/**
	 * @param componded the componded to set
	 */
	public void setComponded(String componded) {
		this.componded = componded;
	}

	/**
	 * @return the minTaxable
	 */
	public String getMinTaxable() {
		return minTaxable;
	}

	/**
	 * @param minTaxable the minTaxable to set
	 */
	public void setMinTaxable(String minTaxable) {
		this.minTaxable = minTaxable;
	}

	/**
	 * Logs five fields. minTaxable2 and the table are not logged.
	 */
	public void printDebugInfo()
	{
		Constants.logger.info("tax.taxname:"+this.taxName);
		Constants.logger.info("tax.percentage1:"+this.percentage1);
		Constants.logger.info("tax.percentage2:"+this.percentage2);
		Constants.logger.info("tax.compounded:"+this.componded);
		Constants.logger.info("tax.min taxable:"+this.minTaxable);
	}
	/**
	 * Returns the stored table itself, not a copy, so callers share it with this object.
	 */
	public Hashtable getHtTax() {
		return _htTax;
	}

	public void setHtTax(Hashtable htTax) {
		_htTax = htTax;
	}
	
	/**
	 * @return the minTaxable2
	 */
	public String getMinTaxable2() {
		return minTaxable2;
	}

	/**
	 * @param minTaxable2 the minTaxable2 to set
	 */
	public void setMinTaxable2(String minTaxable2) {
		this.minTaxable2 = minTaxable2;
	}
}
