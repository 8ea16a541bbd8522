/*
 * Holds function-key settings as a 28-slot key array and a 24-slot item-ID array, and delegates
 * loading, loading item names and saving to a table handler that receives this object.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.FunctionKeysTableHandler;
import com.obvenia.utilities.Constants;

public class FunctionKeys {

    private String _jndiName;
    private FunctionKeysTableHandler sTbHandler = null;
    public static final String FUNCTIONKEYS = "FunctionKeys";
    String[] functionKeys = new String[28];
    String[] itemId = new String[24];

    public String getJndiName() {
        return _jndiName;
    }

    public void setJndiName(String jndiName) {
        Constants.logger.info("FUNCTION KEYS, JNDI NAME:" + jndiName);
        this._jndiName = jndiName;
    }

    /**
     * Valid indexes are 0 to 27 for the default array; others throw
     * ArrayIndexOutOfBoundsException.
     */
    public String get(int i) {
        return functionKeys[i];
    }

    public void set(int i, String value) {
        this.functionKeys[i] = value;
    }

    public FunctionKeys() {
        sTbHandler = new FunctionKeysTableHandler();
        Constants.logger.info(" From functionkeys form ");
    }

    /**
     * Always returns false.
     */
    public boolean getStatus() {
        return false;
    }

    /**
     * Returns this same instance after the handler has been given it, allowing chained calls.
     */
    public FunctionKeys getFunctionKeys() {
        sTbHandler.get(this);
        return this;
    }

    public FunctionKeys getFunctionKeysItemIDs() {
        sTbHandler.getItemNames(this);
        return this;
    }

    public boolean saveFunctioKeys() {
        boolean status = false;
        status = sTbHandler.update(this);
        Constants.logger.info("From FunctioKeys status " + status);
        return status;
    }

    /**
     * Returns the live array, so writes by the caller change this object's keys.
     */
    public String[] getA() {
        return functionKeys;
    }

    /**
     * Replaces the array reference; its length then sets the index range for get and set.
     */
    public void setA(String[] pA) {
        functionKeys = pA;
    }

    /**
     * Valid indexes are 0 to 23; others throw ArrayIndexOutOfBoundsException.
     */
    public String getItemId(int i) {
        return itemId[i];
    }

    public void setItemId(int i, String value) {
        this.itemId[i] = value;
    }
}
