package com.obvenia.pos.databasehandler;

import com.obvenia.communication.Communicator;
import com.obvenia.pos.usermanagement.UserManagement;
import com.obvenia.utilities.Constants;
import com.obvenia.utilities.Miscellaneous;

/**
 * <p>
 * RegisterLogTableHandler.java
 * This class is used to log the sign-ins of the POS register
 * </p>
 */
public class RegisterLogTableHandler extends TableHandler {

    /**
     * -----------------------------------------------------------------------
     * RegisterLogTableHandler <br>
     *
     */
    public RegisterLogTableHandler() {
        Constants.logger.debug("RegisterLogTableHandler POSID ::: 111 ");
    }

    /**
     * -----------------------------------------------------------------------
     * RegisterLogTableHandler <br>
     *
     * @param jndiName<br>
     * <br>
     */
    public RegisterLogTableHandler(String jndiName) {
        super(jndiName);
        Constants.logger.debug("RegisterLogTableHandler POSID ::: 222 ");
    }

    public boolean add(String posid) {
        boolean result = false;
        String currentTime = Miscellaneous.getInstance().easyDateFormat();
        String unixTime = Miscellaneous.getInstance().unixTimeStamp(currentTime);
        String INSERT = "insert into registerlog(posid, date, signintime) values("
                + posid + ", unix_timestamp(), unix_timestamp() )";
        getLogger().info("INSERT:" + INSERT);
        result = executeUpdate(INSERT);
        Communicator.getInstance().sendMessage("main", UserManagement.getInstance().getRegisterID(), "ptp", "query", "string", 5, 0L, INSERT);
        return false;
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
        return false;
    }

    /**
     * ------------------------------------------------------------------<br>
     * update <br>
     * <br>
     * This method is for updating the Records into the table.<br>
     *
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

    /**
     * ------------------------------------------------------------------<br>
     * fetch <br>
     * <br>
     * This method is for fetching the Records from the table.<br>
     *
     * @param fetchAll
     * @return boolean <br>
     */
    @Override
    public boolean fetch(boolean fetchAll) {
        return false;
    }
}
