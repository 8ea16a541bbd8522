package com.obvenia.pos.databasehandler;

import com.obvenia.utilities.Constants;

import java.util.ArrayList;

/*
 <p>
 * PoscolumnsTableHandler.java
 * This class is used to get the column details from the table
 * </p>
 */
public class PoscolumnsTableHandler extends TableHandler {

    /**
     * Select statement for the pos columns
     */
    private static String SELECT = "select TableID,ColumnID,ColumnName,IsPrimaryKey,IsForiegnKey,ForiegnKeyTableID,ForiegnKeyTableName,OtherValidations";

    /**
     * ---------------------------------------------------------------------
     * PoscolumnsTableHandler <br>
     *
     */
    public PoscolumnsTableHandler() {
    }

    /**
     * -----------------------------------------------------------------------
     * PoscolumnsTableHandler <br>
     *
     * @param jndiName<br>
     * <br>
     */
    public PoscolumnsTableHandler(String jndiName) {
        super(jndiName);
    }

    /**
     * ---------------------------------------------------------------------<br>
     * fetch<br>
     *
     * calling executeQuery <br>
     *
     * @param fetchAll <br>
     * @return <br>
     */
    @Override
    public boolean fetch(boolean fetchAll) {
        if (fetchAll) {
            getCollector().setList(executeQuery(SELECT));
        }
        return true;
    }

    /**
     * method to get pOSCOLUMN values to corresponding to the tablenameid
     *
     * @param tablenameid
     * @return
     */
    public ArrayList fetch(int tablenameid) {
        return executeQuery("SELECT * FROM poscolumns WHERE TableID='" + tablenameid + "'");
    }

    /**
     * method to get pOSCOLUMN values to corresponding to the tablenameid
     *
     * @param tablenameid
     * @param columnid
     * @return
     */
    public ArrayList fetch(int tablenameid, int columnid) {
        return executeQuery("SELECT * FROM poscolumns WHERE TableID='" + tablenameid + "' and ColumnID='" + columnid + "'");
    }

    public void getGroup(String type) {
    }

    /**
     * ------------------------------------------------------------------<br>
     * add <br>
     * <br>
     * This method is for adding the Records into the table.<br>
     *
     * @return boolean <br>
     */
    @Override
    public boolean add() {
        Constants.logger.info("ADD RECORD INTO EMPLOYEE LOG");
        boolean result = false;
        return result;
    }

    /**
     * ------------------------------------------------------------------<br>
     * update <br>
     * <br>
     * This method is for updating the Records into the table.<br>
     *
     * @return boolean <br>
     */
    @Override
    public boolean update() {
        return false;
    }

    /**
     * ------------------------------------------------------------------<br>
     * delete <br>
     * <br>
     * This method is for deleting the Records into the table.<br>
     *
     * @return boolean <br>
     */
    @Override
    public boolean delete() {
        return false;
    }
}
