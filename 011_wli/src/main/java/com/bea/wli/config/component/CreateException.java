/*
 * Checked exception for a failed create, carrying either a message or an underlying cause.
 */
package com.bea.wli.config.component;

public class CreateException extends Exception {
    public static final long serialVersionUID = 1L;

    public CreateException(String msg) {
        super(msg);
    }

    public CreateException(Throwable cause) {
        super(cause);
    }
}
