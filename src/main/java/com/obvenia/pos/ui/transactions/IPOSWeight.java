package com.obvenia.pos.ui.transactions;

/**
 * Receives each weight the weighing scale reports, for the sale in progress.
 */
public interface IPOSWeight {

	void reciveEvent(double weight);
}
