/*
 * Checked exception for a failed update, carrying either a message or an underlying cause.
 */
package com.bea.wli.config.component;

public class UpdateException extends Exception {
    public static final long serialVersionUID = 1L;

    public UpdateException(String msg) {
        super(msg);
    }

    public UpdateException(Throwable cause) {
        super(cause);
    }
}
