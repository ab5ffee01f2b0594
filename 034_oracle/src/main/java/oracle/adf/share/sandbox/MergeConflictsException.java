package oracle.adf.share.sandbox;

/**
 * An exception thrown when a merge is invoked and conflicts 
 * would result from a merge unless changes are revised.
 */
public class MergeConflictsException extends SandboxException {
    private static final long serialVersionUID = 1389387543115L;
    
    /**
     * transient: the conflicts are not serialized, so after deserialization getConflicts returns
     * null.
     */
    final private transient ChangeSet conflicts;
    
    /**
     * Constructs the exception based on merge conflicts resulting from the merge attempt. 
     * @throws IllegalArgumentException if conflicts==null. An empty change set can be passed
     * instead, but not null.
     */
    public MergeConflictsException(Sandbox sandbox, ChangeSet conflicts) {
        super(sandbox);
        // The null check runs after super(), so a sandbox-related failure in the superclass is
        // raised first.
        if (conflicts==null) throw new IllegalArgumentException("Invalid change set: null.");
        this.conflicts = conflicts;
    }
    
    /**
     * Constructs the exception with an explicit message, based on merge conflicts 
     * resulting from the merge attempt. 
     * @throws IllegalArgumentException if conflicts==null. An empty change set can be passed
     * instead, but not null.
     */
    public MergeConflictsException(Sandbox sandbox, String msg, ChangeSet conflicts) {
        super(sandbox, msg);
        if (conflicts==null) throw new IllegalArgumentException("Invalid change set: null.");
        this.conflicts = conflicts;
    }

    /**
     * Constructs the exception, filling in the default conflicts with 
     * {@link ChangeSet#EMPTY_CHANGE_SET}. 
     */
    public MergeConflictsException(Sandbox sandbox) {
        super(sandbox);
        this.conflicts = ChangeSet.EMPTY_CHANGE_SET;
    }
    
    /**
     * Constructs the exception with an explicit exception message, filling in the default 
     * conflicts with {@link ChangeSet#EMPTY_CHANGE_SET}. 
     */
    public MergeConflictsException(Sandbox sandbox, String message) {
        super(sandbox,message);
        this.conflicts = ChangeSet.EMPTY_CHANGE_SET;
    }

    public final ChangeSet getConflicts() {
        return conflicts;
    }
}
