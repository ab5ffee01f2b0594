package oracle.opatch.opatchsdk;

/**
 * A prerequisite check failed.
 */
public class FailedPrereqException extends Exception {
    /**
     * This is not an OPatchException, so handlers that catch that type do not catch this one.
     */
    public FailedPrereqException(String message) {
        super(message);
    }
}
