/*
 * Checked exception raised when a workflow initialises or steps forward or back, with a message
 * and optionally a cause.
 */
package com.oracle.cie.wizard.wcf;

@SuppressWarnings("serial")
public class ExecPlanException extends Exception {
    public ExecPlanException(String msg) {
        super(msg);
    }

    public ExecPlanException(String msg, Exception cause) {
        super(msg, cause);
    }
}
