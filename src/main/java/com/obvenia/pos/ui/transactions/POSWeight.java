package com.obvenia.pos.ui.transactions;

import com.obvenia.utilities.JFrameParent;

import java.awt.EventQueue;

/**
 * Hands a weight from the scale to the sale screen in front: the item search opens for a weighed
 * item, and the item picked there is added with the weight as its quantity. With no sale screen
 * in front the weight is not used.
 */
public class POSWeight implements IPOSWeight {

	public void reciveEvent(double weight) {
		if (!(JFrameParent.currentFrame instanceof JFrameExchangeSale)) {
			return;
		}
		final JFrameExchangeSale sale = (JFrameExchangeSale) JFrameParent.currentFrame;
		final String quantity = String.valueOf(weight);
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				JFrameItemSearchDecimal jFrameItemSearchDecimal = new JFrameItemSearchDecimal(sale, sale.graphicsDevice, true, quantity);
				jFrameItemSearchDecimal.setFormName("jFrameExchangeSale");
				jFrameItemSearchDecimal.setVisible(true);
			}
		});
	}
}
