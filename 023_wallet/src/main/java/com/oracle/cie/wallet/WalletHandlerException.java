/*
 * Checked exception thrown by wallet handler operations, carrying a message and optionally the
 * underlying cause.
 */
package com.oracle.cie.wallet;

/**
 * Wallet exception
 * 
 */
public class WalletHandlerException extends Exception {

    public WalletHandlerException(String message) {
        super(message);
    }

    public WalletHandlerException(String message, Throwable cause) {
        super(message, cause);
    }
}
