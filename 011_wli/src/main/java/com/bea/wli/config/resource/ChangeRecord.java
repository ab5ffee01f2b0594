package com.bea.wli.config.resource;

import java.io.Serializable;
import java.util.Date;

/**
 * A record of a change for the change log.
 *
 * <p>Each entry corresponds to a single changed resource.  Thus, any
 * update transaction that modifies multiple resources will store all
 * those resources separately.
 *
 */
public class ChangeRecord implements Serializable {

    /** Kind of change history. */
    public enum ChangeHistoryType {
        /**
         * This enum is not referenced anywhere else in this class.
         */
        Static, Progressive, Regressive
    };

    /** Needed by Java */
    public static final long serialVersionUID = 1L;

    private final String taskId;
    private final Date timestamp;
    private final String user;
    private final DiffEntry diff;

    /**
     * These values match DiffEntry.ADD, DELETE and UPDATE, which getOperation returns. DiffEntry
     * also has RENAME (3), which has no constant here.
     */
    public static final int ADD = 0;
    public static final int DELETE = 1;
    public static final int UPDATE = 2;

    /**
     * Constructor
     */
    public ChangeRecord(String taskId, Date timestamp, String user, DiffEntry diff)
    {
        this.taskId = taskId;
        this.timestamp = timestamp;
        this.user = user;
        this.diff = diff;
    }


    /**
     * Retrieves the task id that generated this change.
     * @return The task id
     */
    public String getTaskId() {
        return taskId;
    }


    /**
     * Gets the change timestamp
     */
    public Date getTimestamp() {
        return timestamp;
    }


    /**
     * Gets the change diff info.
     */
    public DiffEntry getDiff()
    {
        return diff;
    }


    /**
     * Shortcut to get the diff type.
     *
     * @return the diff type of the change
     */
    public int getOperation()
    {
        // The diff must be non-null, or this throws NullPointerException.
        return diff.getDiffType();
    }

    /**
     * Gets the user that made the change.
     */
    public String getUser() {
        return user;
    }
}
