package com.obvenia.pos.databasehandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

/**
 * <p>
 * PosTablesTableHandler.java
 * This class is used to get the table details from the database.
 * </p>
 */
public class PosTablesTableHandler extends TableHandler {

    /**
     * Select statement for the pos tables.
     */
    private static String SELECT = "select TableID,TableName";

    /**
     * -----------------------------------------------------------------------<br>
     * PosTablesTableHandler <br>
     *
     */
    public PosTablesTableHandler() {
    }

    /**
     * -----------------------------------------------------------------------<br>
     * PosTablesTableHandler <br>
     *
     * @param jndiName <br>
     * <br>
     */
    public PosTablesTableHandler(String jndiName) {
        super(jndiName);
    }

    @Override
    public boolean add() {
        return false;
    }

    @Override
    public boolean update() {
        return false;
    }

    @Override
    public boolean delete() {
        return false;
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        if (fetchAll) {
            getCollector().setList(executeQuery(SELECT));
        }
        return true;
    }

    /**
     * method to get posTable values to corresponding to the tablename
     *
     * @param tablename
     * @return
     */
    public int fetch(String tablename) {
        ArrayList dataList = null;
        dataList = executeQuery("SELECT TableID FROM postables WHERE TableName='" + tablename + "'");
        if (dataList != null && !dataList.isEmpty()) {
            Vector values = new Vector();
            Iterator iter = dataList.iterator();
            while (iter.hasNext()) {
                String[] row = (String[]) iter.next();
                if (row.length >= 1) {
                    return Integer.parseInt(row[0]);
                }
            }
        }
        return 0;
    }

    /**
     * method to get postable value corresponding to the tableID
     *
     * @param tableid
     * @return
     */
    public String fetch(int tableid) {
        ArrayList dataList = null;
        dataList = executeQuery("SELECT TableName FROM postables WHERE TableID=" + tableid);
        if (dataList != null && !dataList.isEmpty()) {
            Vector values = new Vector();
            Iterator iter = dataList.iterator();
            while (iter.hasNext()) {
                String[] row = (String[]) iter.next();
                if (row.length >= 1) {
                    return row[0];
                }
            }
        }
        return null;
    }

    public void getGroup(String type) {
    }
}
