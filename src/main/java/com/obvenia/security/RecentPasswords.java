/*
 * Loads a user's previously used passwords from the RECENTPASSWORDS column of the USER table into
 * a deque, keeping their stored order. The constructor that takes a user id runs the query through
 * the inherited getData and splits each stored list text into trimmed entries. The no-argument
 * constructor leaves the deque empty for the setter to fill. The four inherited table operations
 * all throw UnsupportedOperationException, so instances only read.
 */
package com.obvenia.security;

import com.obvenia.pos.databasehandler.TableHandler;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;

public class RecentPasswords extends TableHandler implements Serializable {

    /**
     * Four is only the starting capacity; ArrayDeque grows as needed, so more than four entries
     * can still be added.
     */
    private ArrayDeque<String> passwordArray = new ArrayDeque<>(4);

    public ArrayDeque<String> getPasswordArray() {
        return passwordArray;
    }

    public void setPasswordArray(ArrayDeque<String> passwordArray) {
        this.passwordArray = passwordArray;
    }

    public RecentPasswords() {
    }

    public RecentPasswords(String userId) {
        // Doubles each single quote so the name stays one literal inside the quoted SQL text, for
        // example O'Neil becomes O''Neil.
        String safeUserId = userId == null ? null : userId.replace("'", "''");
        StringBuffer recentPasswordStr = new StringBuffer("SELECT RECENTPASSWORDS FROM USER");
        recentPasswordStr.append(" WHERE ");
        recentPasswordStr.append("USERNAME = '" + safeUserId + "'");
        ArrayList recentPassword = getData(recentPasswordStr.toString());
        if (recentPassword != null && recentPassword.size() > 0) {
            for (Object password : recentPassword) {
                if (password != null) {
                    String[] ldata = (String[]) password;

                    if (ldata != null && ldata.length > 0) {
                        for (String data : ldata) {
                            if (data != null && data.trim().length() > 0) {
                                // stored as a list literal such as "[a, b, c]"
                                data = data.replace('[', ' ');
                                data = data.replace(']', ' ');
                                // For example "[a, b, c]" becomes " a, b, c ", which splits into
                                // "a", " b" and " c " and trims to a, b, c; these are appended
                                // after any values taken from earlier cells.
                                String[] usedPasswords = data.split(",");
                                for (String passwordString : usedPasswords) {
                                    passwordArray.add(passwordString.trim());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean add() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean update() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean delete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean fetch(boolean fetchAll) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
