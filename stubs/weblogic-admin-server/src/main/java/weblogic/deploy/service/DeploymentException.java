// Stand-in for the application server's deployment service, so that 012_wli runs here.
package weblogic.deploy.service;

/** A deployment that failed, with the failure of each server. */
public class DeploymentException extends Exception {

    private static final long serialVersionUID = 1L;

    private final FailureDescription[] failures;

    public DeploymentException(String message, FailureDescription[] failures) {
        super(message, failures != null && failures.length > 0 ? failures[0].getReason() : null);
        this.failures = failures;
    }

    public FailureDescription[] getFailures() {
        return failures;
    }
}
