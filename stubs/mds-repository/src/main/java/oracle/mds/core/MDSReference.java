// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

/** Anything that denotes a document of the repository. */
public interface MDSReference {
    MOReference getMOReference();

    /** The reference to a document (the second argument is not used here). */
    static MDSReference create(MOReference reference, Object unused) {
        return reference;
    }
}
