package com.obvenia.pos.ui.transactions.action;

import com.obvenia.pos.ui.transactions.JFrameExchangeSale;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action listener for check transactions of the sales screen.
 *
 */

public class CheckTransaction implements ActionListener {
    private static final Logger _logger = LoggerFactory.getLogger(CheckTransaction.class);
    private JFrameExchangeSale parent;

    private CheckTransaction() {

    }

    /**
     * get the Logger
     *
     * @return Logger
     */
    public static Logger getLogger() {
        return _logger;
    }

    /**
     * @return the parent
     */
    public JFrameExchangeSale getParent() {
        return parent;
    }

    /**
     * @param parent
     *            the parent to set
     */
    public void setParent(JFrameExchangeSale parent) {
        this.parent = parent;
    }

    /**
     * get The Single Instance of the class
     *
     * @return CheckTransaction
     */
    public static CheckTransaction getDebitCardTransaction() {
        return LazyHolderDebitCardTransaction.checkTransaction;
    }

    /**
     * Holds the lazily created single instance.
     */
    private static final class LazyHolderDebitCardTransaction {
        public static final CheckTransaction checkTransaction = new CheckTransaction();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Nothing is done for this action

    }

}
