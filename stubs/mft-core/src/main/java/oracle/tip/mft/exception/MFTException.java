// Stand-in for the managed-file-transfer core, so that 047_mft runs here.
package oracle.tip.mft.exception;

/** A failure of the managed-file-transfer core. */
public class MFTException extends Exception {

    public MFTException(String message, Throwable cause) {
        super(message, cause);
    }
}
