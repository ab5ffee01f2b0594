// Stand-in for the domain cloning tool's SDK, so that 047_mft and 039_impl run here.
package oracle.as.t2p.sdk.model.exception;

/** A copy step of a plug-in failed. */
public class FMWT2PCopyConfigException extends Exception {

    public FMWT2PCopyConfigException(String message) {
        super(message);
    }

    public FMWT2PCopyConfigException(Throwable cause) {
        super(cause);
    }

    public FMWT2PCopyConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
