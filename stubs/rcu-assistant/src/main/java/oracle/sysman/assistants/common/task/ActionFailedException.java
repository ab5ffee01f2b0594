// Stand-in for the schema-creation assistant, so that 072_rcu runs here.
package oracle.sysman.assistants.common.task;

/** An action of a task failed. */
public class ActionFailedException extends Exception {
    public ActionFailedException(String message) {
        super(message);
    }

    public ActionFailedException(String message, Throwable cause) {
        super(message, cause);
    }
}
