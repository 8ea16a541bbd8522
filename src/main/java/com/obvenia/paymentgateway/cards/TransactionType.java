/*
 * Lists the two request kinds, loyalty and non-loyalty, each paired with the one-letter code from
 * getStsTransactionCode.
 */
package com.obvenia.paymentgateway.cards;

public enum TransactionType {
    NONLOYALTY ("N"),
    LOYALTY ("L"),
    ;

    private final String stsTransactionCode;
    TransactionType(String stsTransactionCode) {
        this.stsTransactionCode = stsTransactionCode;
    }
    public String getStsTransactionCode() {
        return stsTransactionCode;
    }
}
