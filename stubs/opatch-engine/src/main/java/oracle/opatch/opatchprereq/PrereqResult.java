// Stand-in for the patch tool's engine, so that 066_opatch and 068_opatchsdk run here.
package oracle.opatch.opatchprereq;

/** Outcome of one prerequisite check, with its message. */
public class PrereqResult {
    public enum ExecuteStatus { PASSED, FAILED, NOT_EXECUTED }

    private final ExecuteStatus result;
    private final String message;

    private PrereqResult(ExecuteStatus result, String message) {
        this.result = result;
        this.message = message;
    }

    public static PrereqResult getPrereqResult(ExecuteStatus status, String message) {
        return new PrereqResult(status, message);
    }

    public ExecuteStatus getResult() {
        return result;
    }

    public String toString() {
        return result + (message == null || message.isEmpty() ? "" : ": " + message);
    }
}
