package oracle.adf.share.sandbox;

/**
 * A hint to guide a merge operation.
 */
public class ChangeHint {

    /**
     * A hint to accept all changes made in the sandbox.
     */
    public static final ChangeHint ACCEPT_ALL_CHANGES = new ChangeHint("A");

    /**
     * A hint that indicates that the merge should stop at conflicts.
     */
    public final static ChangeHint STOP_AT_CONFLICTS = new ChangeHint("S");

    /**
     * Constructs a hint based on the provided changeset,
     * to help a repository understand what must be merged and
     * how to resolve potential merge problems.
     */
    public ChangeHint(ChangeSet proposedChanges) {
        // Null is rejected so that getProposedChanges never returns null. Callers should pass
        // EMPTY_CHANGE_SET when there are no changes.
        if (proposedChanges == null)
            throw new IllegalArgumentException("Invalid set of proposed changes: null.");
        this.changeSet = proposedChanges;
        // "P" marks hints built from a change set. The static hints use "A" and "S", so these
        // three tokens must stay distinct.
        flag = "P";
    }

    /**
     * Gets the set of changes to be processed when merging.
     * If this hint is called on {@link #ACCEPT_ALL_CHANGES} or 
     * {@link #STOP_AT_CONFLICTS}, the returned ChangeSet will
     * be {@link ChangeSet#EMPTY_CHANGE_SET}.
     */
    public final ChangeSet getProposedChanges() {
        return changeSet;
    }

    /**
     * Returns a 1-char token identifying the hint type:
     * "A" for {@link #ACCEPT_ALL_CHANGES}, "S" for {@link #STOP_AT_CONFLICTS},
     * and "P" for hints built from proposed changes.
     * 
     * @see #ACCEPT_ALL_CHANGES
     * @see #STOP_AT_CONFLICTS
     */
    public final String shorthand() {
        return flag;
    }

    /**
     * Constructs a hint with the given flag and no proposed changes.
     * Used for the static instances.
     */
    private ChangeHint(String value) {
        // The static hints carry the shared empty set rather than null, so callers can iterate the
        // proposed changes without a null check.
        this.changeSet = ChangeSet.EMPTY_CHANGE_SET;
        flag = value;
    }

    private final String flag;
    private final ChangeSet changeSet;
}
