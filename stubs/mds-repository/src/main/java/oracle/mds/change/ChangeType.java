// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.change;

/** The kind of change made to a document. */
public enum ChangeType {
    CREATE, UPDATE, DELETE, RENAME
}
