// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** The checks run when a session's changes are written. */
public enum ValidationType {
    NO_VALIDATION, XML_VALIDATION, ALL_VALIDATION
}
