/*
 * Looks up register records. It loads all RegisterID/posid pairs into the collector, checks
 * whether a register ID exists, finds the posid for a register and tells whether a register is
 * terminated. isRegisterID binds its argument through a PreparedStatement on a connection from
 * getConnection. The other lookups build the SQL text directly and go through executeQuery or
 * getData. add, update, delete and fetchPOSID return false.
 */
package com.obvenia.pos.databasehandler;

import com.obvenia.utilities.Constants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <p>
 * RegisterTableHandler.java
 * This class is used to get the register data of the POS
 * </p>
 */
public class RegisterTableHandler extends TableHandler {

    /**
     * -----------------------------------------------------------------------
     * RegisterTableHandler <br>
     *
     */
    public RegisterTableHandler() {
        Constants.logger.debug("RegisterTableHandler POSID ::: 111 ");
    }

    /**
     * -----------------------------------------------------------------------
     * RegisterTableHandler <br>
     *
     * @param jndiName<br>
     * <br>
     */
    public RegisterTableHandler(String jndiName) {
        super(jndiName);
        Constants.logger.debug("RegisterTableHandler POSID ::: 222 ");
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
        // The fetchAll flag is not read. Every call reloads all registers into the collector and
        // returns true only when executeQuery gave a list.
        String query = "select RegisterID,posid from register";
        ArrayList list = executeQuery(query);
        if (list != null) {
            getCollector().setList(list);
            return true;
        }
        return false;
    }

    public boolean fetchPOSID(String userName) {
        return false;
    }

    public boolean isRegisterID(String regId) {
        String query = "select RegisterID from register where RegisterID = ?";
        ArrayList list = null;
        Connection con = getConnection();
        getLogger().info(" chking for install setup " + query);
        PreparedStatement pst = null;
        // Without a connection, no query runs, list stays null and the method returns false.
        if (con != null) {
            try {
                pst = con.prepareStatement(query);
                pst.setString(1, regId);
                // getData receives the prepared statement, so regId is passed as a bound parameter
                // rather than placed in the SQL text.
                list = getData(pst);
            } catch (SQLException sqe) {
                getLogger().info(" Error while getting register id from Database ", sqe);
            } finally {
                // The statement is closed in finally, so it is released even after an
                // SQLException; closeConnection runs in the same branch, right after it.
                if (pst != null) {
                    try {
                        pst.close();
                    } catch (SQLException ex) {
                        Logger.getLogger(RegisterTableHandler.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    this.closeConnection();
                }
            }
        }
        // Existence depends only on getData returning a non-null list; the number of rows is not
        // checked here.
        if (list != null) {
            Constants.logger.debug(" chking for install regid exist  ");
            return true;
        }
        return false;
    }

    public String posID(String strRegisterId) {
        // The register ID is appended to the SQL without quotes.
        String query = "select posid from register where registerid = " + strRegisterId;
        Constants.logger.debug(" Install setup posid " + query);
        ArrayList list = getData(query);
        String posid = null;
        if (list != null) {
            Iterator listIterator = list.iterator();
            // If several rows match, the last row's posid is kept. With no list, null is returned.
            while (listIterator.hasNext()) {
                String[] rowData = (String[]) listIterator.next();
                posid = rowData[0];

            }
        }
        return posid;
    }

    public boolean isTerminatedID(String regId) {
        getLogger().info("Gettting status from the register");
        String query = "select RegisterID,todate,terminationreason from register where RegisterID = " + regId;
        getLogger().info(" chking for install setup " + query);
        ArrayList list = getData(query);
        if (list != null) {
            Constants.logger.debug(" chking for install regid exist  ");
            // Only the first row is read; index 1 is todate and index 2 is terminationreason,
            // following the select order.
            String toDate = ((String[]) list.get(0))[1];
            String terminationReason = ((String[]) list.get(0))[2];
            // A register counts as terminated only when todate is present and the reason is
            // non-empty, e.g. a set todate with an empty reason returns false.
            if (toDate != null && (terminationReason != null && !terminationReason.equals(""))) {
                return true;
            }
        }
        return false;
    }
}
