package com.obvenia.pos.ui.transactions.common;

import com.obvenia.pos.configuration.CashDrawerSetting;
import com.obvenia.pos.configuration.InstallSetup;
import com.obvenia.pos.databasehandler.CashDrawerSettingTableHandler;

/**
 * This class executes the Printer tasks in a separate thread.
 */
public class PrinterThread extends Thread {
	
	/** Variable to hold payment mode option. */
	int payMode;
	
	/**
	 * PrinterThread constructor.<br>
	 * 
	 * @param payOption
	 *            payment mode option.
	 * @param target
	 *            Whenever the target is not null, thread's run() calls the run() method of target.
	 */
	public PrinterThread(int payOption, Runnable target) {
		super(target);
		payMode = payOption;
	}

	@Override
	public void run() {
		// The drawer decision is made on this thread and stored before the target runs, so the
		// target can read it from ContextInfo.
		boolean openCashDrawerStatus = getCashDrawerSettingByPayMode();
		ContextInfo.setData(openCashDrawerStatus);
		super.run();
	}

	/**
	 * This method checks for payMode i.e. 1. CASH,2. CREDIT CARD,3. DEBIT CARD,4. CHECK, 5. GIFT and 6. SPLIT. On basis of this
	 * it returns the appropriate cash drawer setting.
	 * 
	 * @return whether the cash drawer should be opened for this payment mode; true for any other mode.
	 */
	public boolean getCashDrawerSettingByPayMode() {
		// Reloads the drawer options first so each call reflects the current configuration, not a
		// value cached earlier.
		InstallSetup.setCDOpenOptions(); // To reset the drawer setting value
		switch (payMode) {
		case 1: // CASH
			return CashDrawerSetting.openCDOnCashTxn;
		case 2: // CREDIT CARD
			return CashDrawerSetting.openCDOnCreditTxn;
		case 3: // DEBIT CARD
			return CashDrawerSetting.openCDOnDebitTxn;
		case 4: // CHECK
			return CashDrawerSetting.openCDOnCheckTxn;
		case 5: // GIFT
			return CashDrawerSetting.openCDOnGiftTxn;
		case 6: // SPLIT
			return CashDrawerSetting.openCDOnSplitTxn;
		// Unknown or zero pay modes open the drawer rather than leave it shut.
		default:
			return true;
		}
	}
	
	/**
	 * This method checks for payMode i.e. CASH/CREDIT CARD/DEBIT CARD/CHECK/GIFT/SPLIT and on basis of this it returns the
	 * appropriate cash drawer setting.
	 * 
	 * @return whether the cash drawer should be opened for the given payment mode; true for any other mode.
	 */
	public static boolean getCashDrawerSettingByPayMode(int payMode) {
		// Same mapping as the instance method; keep both in step when adding a pay mode.
		InstallSetup.setCDOpenOptions(); // To reset the drawer setting value
		switch (payMode) {
		case 1: // CASH
			return CashDrawerSetting.openCDOnCashTxn;
		case 2: // CREDIT CARD
			return CashDrawerSetting.openCDOnCreditTxn;
		case 3: // DEBIT CARD
			return CashDrawerSetting.openCDOnDebitTxn;
		case 4: // CHECK
			return CashDrawerSetting.openCDOnCheckTxn;
		case 5: // GIFT
			return CashDrawerSetting.openCDOnGiftTxn;
		case 6: // SPLIT
			return CashDrawerSetting.openCDOnSplitTxn;
		default:
			return true;
		}
	}

	/**
	 * Obtains the cash drawer setting handler when a payment mode is set.
	 * 
	 * @return It always returns true.
	 */
	public boolean getCashDrawerInfo() {
		// A pay mode of 0 skips loading the handler; the result is true either way.
		if (payMode != 0) {
			CashDrawerSettingTableHandler.getInstance();
		}
		return true;
	}
}
