/*
 * Names the kinds of report content; each is-method tests for one constant by identity.
 */
package com.oracle.cie.common.util.reporting.messages;

public enum MessageType {
    /**
     * This is the only constant with no case in ReportWrapper's switch.
     */
    report,
    initiation,
    message,
    progress,
    completion;

    public boolean isReport() {
        return (this == report);
    }

    public boolean isInitiation() {
        return (this == initiation);
    }

    public boolean isMessage() {
        return (this == message);
    }

    public boolean isProgress() {
        return (this == progress);
    }

    public boolean isCompletion() {
        return (this == completion);
    }
}
