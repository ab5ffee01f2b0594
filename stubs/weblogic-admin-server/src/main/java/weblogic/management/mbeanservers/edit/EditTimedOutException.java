// Stand-in for the application server's edit service and edit lock, so that 012_wli runs here.
package weblogic.management.mbeanservers.edit;

/** The edit lock was not free within the wait time. */
public class EditTimedOutException extends Exception {

    private static final long serialVersionUID = 1L;

    public EditTimedOutException(String message) {
        super(message);
    }
}
