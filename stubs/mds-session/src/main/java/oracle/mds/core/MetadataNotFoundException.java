// Stand-in for the metadata repository's session, so that 037_uap runs here.
package oracle.mds.core;

public class MetadataNotFoundException extends Exception {
    public MetadataNotFoundException(String message) {
        super(message);
    }
}
