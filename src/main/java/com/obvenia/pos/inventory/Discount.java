package com.obvenia.pos.inventory;

import com.obvenia.utilities.Collector;
import com.obvenia.utilities.Constants;

/**
 * One discount: its description (name) and rate, as strings.
 */
public class Discount extends Collector {

	private String name;
	private String rate;

	/**
	 * Expects a row in the column order of DiscountTableHandler's queries: discount id,
	 * description, rate.
	 */
	@Override
	public void setParameters(String[] rowData) {
		setId(new String[] { rowData[0] });
		name = rowData[1];
		rate = rowData[2];
	}

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}

	public void printDebugInfo()
	{
		Constants.logger.info("discount.name:"+this.name);
		Constants.logger.info("discount.rate:"+this.rate);
	}
}
