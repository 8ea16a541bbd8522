package com.obvenia.pos.ui.config;

/**
 * A quick pick screen that takes the item picked on the item lookup in hot key mode (form name
 * "JframeQuickPickItems"): its name and item id.
 */
public interface JframeQuickPickItems {

	void setCustomText(String itemName, String itemId);
}
