package com.obvenia.pos.databasehandler;

import com.obvenia.utilities.Constants;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/** 
 * <p> Title: AccessRightsTableHandler</p> 
 * <p> Description:Fetches the functions and function rights from the access rights table
 */
public class AccessRightsTableHandler extends TableHandler
{
	public static int FUNCTION = 1;
	public static int ROLE = 2;
	private static String FUNCTION_RIGHT = "select distinct RightID from accessrights where FunctionID=? order by RightID";
	private static String USER_FUNCTION = "select distinct FunctionID from accessrights where RoleID=? order by FunctionID";
	private static String ACCESS = "select a.FunctionID,a.RightID from accessrights a,function f where a.FunctionID=f.FunctionID and f.Module='POS' and RoleID=?";
	
	public AccessRightsTableHandler()
	{
	}
	
	/**
	 * Creates the handler for the given data source
	 * @param jndiName
	 */
	public AccessRightsTableHandler(String jndiName)
	{
		super(jndiName);
	}

	/**
	 * unimplemented method
	 */
	public boolean add()
	{
		return false;
	}

	/**
	 * unimplemented method
	 */ 
	public boolean update()
	{
		return false;
	}

	/**
	 * unimplemented method
	 */ 
	public boolean delete()
	{
		return false;
	}

	/**
	 * unimplemented method
	 */ 
	public boolean fetch(boolean fetchAll)
	{
		return false;
	}

	/**
	 * Fetches rights of a function (FUNCTION), functions of a role (ROLE)
	 * or the POS functions and rights of a role (-1).
	 * @param type
	 * @param id
	 * @return the fetched rows, or null if nothing could be queried
	 */
	public ArrayList fetch(int type,String id)
	{
		// Stays null when there is no connection, the type is unknown or the query throws, so
		// callers must check for null.
		ArrayList dataList=null;
		if(getConnection()!=null)
		{
			try
			{
				PreparedStatement prepStmt=null;
				if(type==FUNCTION) 
				{
					prepStmt = getConnection().prepareStatement(FUNCTION_RIGHT);
				
				}
				else if(type==ROLE)
				{
					prepStmt = getConnection().prepareStatement(USER_FUNCTION);
				}
				else if(type==-1)
				{
					// Type -1 is the combined query, limited to functions of the POS module; it
					// returns FunctionID and RightID pairs for the role.
					prepStmt = getConnection().prepareStatement(ACCESS);
				}
				// Any type other than FUNCTION, ROLE or -1 leaves the statement unset, so nothing
				// is queried and null is returned.
				if(prepStmt!=null)
				{
					// The id must be numeric text; a non-numeric id throws NumberFormatException,
					// which the SQLException handler does not catch.
					prepStmt.setInt(1,Integer.parseInt(id));
					dataList=executePreparedStatement(prepStmt);
				}
				else
				{
					Constants.logger.info("Prepared Statement Not Created");
				}

			}//end of try
			catch(SQLException ex)
			{
				Constants.logger.error("SQLException:",ex);
			}
		}
		else
		{	
			Constants.logger.info("NO CONNECTIONS AVAILABLE");
		}
		return dataList;
	}
} //end of class
