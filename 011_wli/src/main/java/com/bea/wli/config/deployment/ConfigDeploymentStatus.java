package com.bea.wli.config.deployment;

import java.io.Serializable;

/**
 * Describes the status of a deployment action: none, started, committed, cancelled, or a
 * failure during prepare, commit or cancel, together with the related exception if any.
 */
public class ConfigDeploymentStatus implements Serializable {
    /**
     * The codes run from 0 to 6; any other value is kept as given and shows as "**" in toString.
     */
    public static final int NONE = 0;           // No status
    public static final int STARTED = 1;         // The deployment has been started
    public static final int COMMITTED = 2;
    public static final int CANCELLED = 3;
    public static final int PREPARE_FAILED = 4;
    public static final int COMMIT_FAILED = 5;
    public static final int CANCEL_FAILED = 6;

    private int status;
    /**
     * May be null, for example for NONE, STARTED and COMMITTED, where there is no failure.
     */
    private Throwable exception;

    public ConfigDeploymentStatus(int status, Throwable exception) {
        this.status = status;
        this.exception = exception;
    }

    public int getStatus() {
        return status;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        switch (status) {
            case NONE:
                return "None";
            case STARTED:
                return "Started";
            case COMMITTED:
                return "Committed";
            case CANCELLED:
                return "Cancelled";
            case PREPARE_FAILED:
                return "PrepareFailed";
            case COMMIT_FAILED:
                return "CommitFailed";
            case CANCEL_FAILED:
                return "CancelFailed";
            default:
                return "**";
        }
    }
}
