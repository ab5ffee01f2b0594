// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.exception;

/** Keys of repository error messages. */
public enum MDSExceptionKey {
    CANT_DELETE_MO,
    /** The document was removed while a session still referred to it. */
    DOCUMENT_NOT_EXIST
}
