// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** What a session sees of other sessions' changes. */
public enum IsolationLevel {
    READ_COMMITTED, SERIALIZABLE, SNAPSHOT
}
