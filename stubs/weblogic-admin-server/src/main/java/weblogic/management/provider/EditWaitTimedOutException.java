// Stand-in for the application server's management service, so that 012_wli runs here.
package weblogic.management.provider;

/** The edit lock was not free within the wait time. */
public class EditWaitTimedOutException extends Exception {

    private static final long serialVersionUID = 1L;

    public EditWaitTimedOutException(String message) {
        super(message);
    }
}
