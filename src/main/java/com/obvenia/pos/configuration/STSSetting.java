/*
 * Holds one set of STS setting strings plus a raw list, and moves them to and from storage through
 * its own STSTableHandler. Save hands this whole object to the handler's insert and returns the
 * handler's boolean. getSTSSettings returns the STSSetting that the handler's get produces rather
 * than this instance, so a caller reads stored values from the returned object.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.STSTableHandler;

import java.util.ArrayList;

public class STSSetting
{

    private String mMerchantId;
    private String mVenueId;
    private String mStoreId;
    private String mMerchantName;
    private String mTerminalId;
    private String mManualEntry;
    private String mPrventVer;
    private String mTestMode;
    private String mRegisterId;
    private String typedetails;
    private STSTableHandler lststablehandler;
    /**
     * Raw ArrayList: the element type is not checked, so callers must agree on what they put in
     * and read back.
     */
    private ArrayList mSettingsList;

    public STSSetting()
    {
        mMerchantId = null;
        mVenueId = null;
        mStoreId = null;
        mMerchantName = null;
        mTerminalId = null;
        mManualEntry = null;
        mPrventVer = null;
        mTestMode = null;
        mRegisterId = null;
        typedetails = null;
        lststablehandler = null;
        mSettingsList = null;
        // Created after the field resets so every instance has its own handler; Save and
        // getSTSSettings would throw NullPointerException without it.
        lststablehandler = new STSTableHandler();
    }

    public boolean Save()
    {
        // Passes this, so every field as currently set goes to the insert, including nulls for any
        // field never set.
        boolean result = lststablehandler.InsertIntoSTSTable(this);
        return result;
    }

    public STSSetting getSTSSettings()
    {
        // The fields of this instance are left untouched; only the returned object carries what
        // the handler read.
        STSSetting lStSetting = lststablehandler.get();
        return lStSetting;
    }

    public String getTypedetails()
    {
        return typedetails;
    }

    public void setTypedetails(String typedetails)
    {
        this.typedetails = typedetails;
    }

    public String getMerchantId()
    {
        return mMerchantId;
    }

    public void setMerchantId(String pMerchantId)
    {
        mMerchantId = pMerchantId;
    }

    public String getMerchantName()
    {
        return mMerchantName;
    }

    public void setMerchantName(String pMerchantName)
    {
        mMerchantName = pMerchantName;
    }

    public String getStoreId()
    {
        return mStoreId;
    }

    public void setStoreId(String pStoreId)
    {
        mStoreId = pStoreId;
    }

    public String getTerminalId()
    {
        return mTerminalId;
    }

    public void setTerminalId(String pTerminalId)
    {
        mTerminalId = pTerminalId;
    }

    public String getVenueId()
    {
        return mVenueId;
    }

    public void setVenueId(String pVenueId)
    {
        mVenueId = pVenueId;
    }

    public String getManualEntry()
    {
        return mManualEntry;
    }

    public void setManualEntry(String pManualEntry)
    {
        mManualEntry = pManualEntry;
    }

    public String getPrventVer()
    {
        return mPrventVer;
    }

    public void setPrventVer(String pPrventVer)
    {
        mPrventVer = pPrventVer;
    }

    public String getTestMode()
    {
        return mTestMode;
    }

    public void setTestMode(String pTestMode)
    {
        mTestMode = pTestMode;
    }

    public String getRegisterId()
    {
        return mRegisterId;
    }

    public void setRegisterId(String pRegisterId)
    {
        mRegisterId = pRegisterId;
    }

    /**
     * Returns the list itself, so changes made through it show in this object; it is null until
     * setSettingsList is called.
     */
    public ArrayList getSettingsList()
    {
        return mSettingsList;
    }

    public void setSettingsList(ArrayList settingsList)
    {
        mSettingsList = settingsList;
    }
}
