// Stand-in for the IDE's progress failure, so that 074_jdev runs here.
package oracle.ide.dialogs;

public class ProgressException extends Exception {
    public ProgressException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
