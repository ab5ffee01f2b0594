// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.exception;

/** A paste step of a plug-in failed. */
public class FMWT2PPasteConfigException extends Exception {

    public FMWT2PPasteConfigException(String message) {
        super(message);
    }

    public FMWT2PPasteConfigException(Throwable cause) {
        super(cause);
    }

    public FMWT2PPasteConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
