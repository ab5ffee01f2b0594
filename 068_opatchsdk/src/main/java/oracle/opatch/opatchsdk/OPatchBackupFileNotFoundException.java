package oracle.opatch.opatchsdk;

/**
 * The backup of a patched file is not in the patch storage.
 */
public class OPatchBackupFileNotFoundException extends OPatchException {
    /**
     * Being an OPatchException, it also reaches callers that catch the SDK's error.
     */
    public OPatchBackupFileNotFoundException(String message) {
        super(message);
    }
}
