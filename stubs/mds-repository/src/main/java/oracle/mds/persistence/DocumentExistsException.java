// Stand-in for the metadata repository (oracle.mds), so that 034_oracle runs here.
package oracle.mds.persistence;

/** The store holds a document of that name already. */
public class DocumentExistsException extends MDSIOException {
    public DocumentExistsException(String message) {
        super(message);
    }
}
