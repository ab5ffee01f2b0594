// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch;

public class BackupFailureException extends Exception {
    public BackupFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
