package com.obvenia.pos.databasehandler;

/**
 * <p>
 * RightTableHandler.java
 * This class is used to get details of "rights" from a table.
 * </p>
 */
public class RightTableHandler extends TableHandler {

    /**
     * Select statement for the rights
     */
    private static String SELECT = "select RightID,Description from rights order by RightID";

    /**
     * -----------------------------------------------------------------------<br>
     * RightsTableHandler<br>
     *
     * <br>
     * <br>
     */
    public RightTableHandler() {
    }

    /**
     * -----------------------------------------------------------------------<br>
     * RightsTableHandler<br>
     *
     * @param jndiName
     * <br>
     *
     */
    public RightTableHandler(String jndiName) {
        super(jndiName);
    }

    /**
     * ---------------------------------------------------------------------<br>
     * add<br>
     *
     * This method is for adding the Records into the table.<br>
     *
     * @return boolean<br>
     * <br>
     */
    @Override
    public boolean add() {
        return false;
    }

    /**
     * ---------------------------------------------------------------------<br>
     * update<br>
     *
     * This method is for updating the Records in the table.<br>
     *
     * @return boolean<br>
     * <br>
     */
    @Override
    public boolean update() {
        return false;
    }

    /**
     * ---------------------------------------------------------------------<br>
     * delete<br>
     *
     * This method is for deleting the Records from the table.<br>
     *
     * @return boolean<br>
     * <br>
     */
    @Override
    public boolean delete() {
        return false;
    }

    /**
     * ---------------------------------------------------------------------<br>
     * fetch<br>
     *
     * calling executeQuery<br>
     *
     * @return boolean<br>
     * <br>
     */
    @Override
    public boolean fetch(boolean fetchAll) {
        if (fetchAll) {
            getCollector().setList(executeQuery(SELECT));
        }
        if (getCollector().getList() == null) {
            return false;
        }

        return true;
    }
}
