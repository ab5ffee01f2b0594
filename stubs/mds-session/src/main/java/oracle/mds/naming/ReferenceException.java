// Stand-in for the metadata repository's session, so that 037_uap runs here.
package oracle.mds.naming;

/** A document name that is not a valid absolute reference. */
public class ReferenceException extends Exception {
    public ReferenceException(String message) {
        super(message);
    }
}
