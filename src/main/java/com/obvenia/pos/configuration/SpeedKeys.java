/*
 * Holds 25 speed-key slots, each a value paired by index with an item id, filled and saved through
 * its own SpeedKeysTableHandler. getSpeedKeys lets the handler fill this object and returns it;
 * saveSpeedKeys passes this to the handler's update and returns its result.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.SpeedKeysTableHandler;
import com.obvenia.utilities.Constants;

public class SpeedKeys
{

    private String _jndiName;
    private SpeedKeysTableHandler sTbHandler;
    public static final String SPEEDKEYS = "SpeedKeys";
    String values[];
    String itemId[];

    public String getJndiName()
    {
        return _jndiName;
    }

    public void setJndiName(String jndiName)
    {
        Constants.logger.info((new StringBuilder()).append("SPEED KEYS, JNDI NAME:").append(jndiName).toString());
        _jndiName = jndiName;
    }

    /**
     * The index must be 0 to 24; anything else throws ArrayIndexOutOfBoundsException, as with the
     * other indexed accessors.
     */
    public String get(int index)
    {
        return values[index];
    }

    public void set(int index, String value)
    {
        values[index] = value;
    }

    public String[] getArr()
    {
        // Returns the array itself, so writes to it change this object.
        return values;
    }

    public String getItemId(int index)
    {
        return itemId[index];
    }

    public void setItemId(int index, String value)
    {
        itemId[index] = value;
    }

    public void setArray()
    {
    }

    public SpeedKeys()
    {
        sTbHandler = null;
        // Both arrays have 25 slots and start as all nulls.
        values = new String[25];
        itemId = new String[25];
        sTbHandler = new SpeedKeysTableHandler();
        Constants.logger.info(" From speedkeys form ");
    }

    public boolean getStatus()
    {
        return sTbHandler.getDataStatus();
    }

    public SpeedKeys getSpeedKeys()
    {
        sTbHandler.get(this);
        return this;
    }

    public boolean saveSpeedKeys()
    {
        boolean status = sTbHandler.update(this);
        Constants.logger.info((new StringBuilder()).append("From SpeedKeys status ").append(status).toString());
        return status;
    }
}
