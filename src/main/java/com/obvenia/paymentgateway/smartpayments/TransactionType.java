/*
 * Lists twelve transaction kinds as plain enum constants with no behavior.
 */
package com.obvenia.paymentgateway.smartpayments;

public enum TransactionType {
    Sale,
    Return,
    Auth,
    Force,
    Capture,
    CaptureAll,
    AddReversal,
    Reversal,
    Initialize,
    Setup,
    BatchInquiry,
    StatusCheck;
}
