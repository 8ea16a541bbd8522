/*
 * Carries cash-drawer settings as a ten-slot string array plus six static flags, one per tender
 * type, and delegates loading and saving to a table handler that is passed this object. The flags
 * are static, so they are shared across every instance and every reader of this class.
 */
package com.obvenia.pos.configuration;

import com.obvenia.pos.databasehandler.CashDrawerSettingTableHandler;
import com.obvenia.utilities.Constants;

public class CashDrawerSetting {

    private String _jndiName;
    private CashDrawerSettingTableHandler sTbHandler = null;
    public static final String CASHDRAWER = "CashDrawer";
    String[] data = new String[10];
    public static boolean openCDOnCashTxn = false;
    public static boolean openCDOnCreditTxn = false;
    public static boolean openCDOnDebitTxn = false;
    public static boolean openCDOnGiftTxn = false;
    public static boolean openCDOnCheckTxn = false;
    public static boolean openCDOnSplitTxn = false;

    /**
     * Because the flags are static, constructing any instance resets them to false for all code
     * that reads them, not just for this object.
     */
    public CashDrawerSetting() {
        sTbHandler = new CashDrawerSettingTableHandler();
        openCDOnCashTxn = false;
        openCDOnCreditTxn = false;
        openCDOnDebitTxn = false;
        openCDOnGiftTxn = false;
        openCDOnCheckTxn = false;
        openCDOnSplitTxn = false;
    }

    /**
     * Returns this same instance after passing it to the handler, so callers can chain
     * construction and loading.
     */
    public CashDrawerSetting getCashDrawerSetting() {
        sTbHandler.get(this);
        return this;
    }

    /**
     * The status is whatever the handler's update reports; it is logged and returned unchanged.
     */
    public boolean saveCashDrawerSetting() {
        boolean status = false;
        status = sTbHandler.update(this);
        Constants.logger.info("From CashDrawerSetting status " + status);
        return status;
    }

    public String get_jndiName() {
        return _jndiName;
    }

    public void set_jndiName(String pName) {
        _jndiName = pName;
    }

    public String[] getData() {
        return data;
    }

    /**
     * Stores the caller's array reference, so later changes to that array are seen through
     * getData.
     */
    public void setData(String[] pData) {
        data = pData;
    }
}
