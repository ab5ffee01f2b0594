// Stand-in for the application server's edit service and edit lock, so that 012_wli runs here.
package weblogic.management.mbeanservers.edit;

/** The caller does not hold the edit lock. */
public class NotEditorException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotEditorException(String message) {
        super(message);
    }
}
