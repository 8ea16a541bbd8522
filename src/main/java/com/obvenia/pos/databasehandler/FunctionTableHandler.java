/*
 * Loads the POS-module functions (FunctionID and Name, ordered by ID) into the inherited
 * collector; fetch is the only method here that does work.
 */
package com.obvenia.pos.databasehandler;

public class FunctionTableHandler extends TableHandler {

	public FunctionTableHandler(){ super(); }
	public FunctionTableHandler(String jndiName){
		super(jndiName);
	}
	private static String SELECT = "select FunctionID,Name from function where Module='POS' order by FunctionID";
	public void getData(){}
	public void setData(){}
	public void getGroup(String type){}
	public boolean add(){ return false; }
	public boolean update(){ return false; }
	public boolean delete(){ return false; }
	/**
	 * fetch(false) runs no query and only reports whether the collector already holds a list.
	 */
	public boolean fetch(boolean fetchAll){
		if(fetchAll){
			getCollector().setList( executeQuery(SELECT) );
		}
		if(getCollector().getList()==null) return false;
		return true;
	}

}
