/*
 * Gives access to new price-list entries through a PriceListTableHandler created in the
 * constructor: fetch them, update them from a list, and delete them, each returning the handler's
 * result unchanged.
 */
package com.obvenia.pos.transactions;

import com.obvenia.pos.databasehandler.PriceListTableHandler;

import java.util.ArrayList;

public class PriceList 
{
	PriceListTableHandler priceListTbHandler = null;
	private int size;
	/**
	 * Field initializers run before the constructor body, so getSize() returns 0 here and the
	 * array has length 0; a later setSize call does not resize it.
	 */
	String[] itemIds= new String[this.getSize()];
	
	
	public PriceList()
	{
	   priceListTbHandler = new PriceListTableHandler();
	}
	
	
	public ArrayList getNewPriceList()
	{
	  return priceListTbHandler.newPriceList();
	}
	
	public boolean updateNewPriceList(ArrayList pList)
	{
	  return priceListTbHandler.update(pList);
	  
	}
	
	public boolean deleteUpdatedPriceList()
	{
	  return priceListTbHandler.delete();
	}
	

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	

}
