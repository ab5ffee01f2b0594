package oracle.adf.share.sandbox;

import java.util.Collections;
import java.util.Iterator;

/**
 * A set of diffs, acting as the content of a change set.
 */
public abstract class ChangeSet implements Iterable<ObjectDiffs> {

    /**
     * Shared instance: its summary is null and its iteration yields nothing. Code that shows the
     * summary must handle null.
     */
    public static final ChangeSet EMPTY_CHANGE_SET = new ChangeSet() {

        @Override
        public String getSummary() {
            return null;
        }

        @Override
        public Iterator<ObjectDiffs> iterator() {
            return Collections.emptyIterator();
        }
        
    };
    
    /**
     * Provides a user-facing summary that describes the set of changes.
     */
    public abstract String getSummary();

    /**
     * Iterates over the changes.
     */
    @Override
    public abstract Iterator<ObjectDiffs> iterator();

}
