// Stand-in for the upgrade assistant's exception, so that 064_mft and 065_soa run here.
package oracle.ias.update.exception;

/** A step of an upgrade plug-in failed. */
public class UpgradeException extends Exception {

    public UpgradeException(String message) {
        super(message);
    }

    public UpgradeException(String message, Throwable cause) {
        super(message, cause);
    }
}
