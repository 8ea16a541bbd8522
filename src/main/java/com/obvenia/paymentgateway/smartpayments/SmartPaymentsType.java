/*
 * Declares two plain enum constants, VaultPOS and Refin, with no fields or behavior.
 */
package com.obvenia.paymentgateway.smartpayments;

public enum SmartPaymentsType {
    VaultPOS,
    Refin;
}
