/*
 * Checked exception for a failed delete, built from a message, a cause, or both together.
 */
package com.bea.wli.config.component;

public class DeleteException extends Exception {
    public static final long serialVersionUID = 1L;

    public DeleteException(String msg) {
        super(msg);
    }

    public DeleteException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public DeleteException(Throwable cause) {
        super(cause);
    }
}
