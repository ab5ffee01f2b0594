// Stand-in for the application server's management service, so that 012_wli runs here.
package weblogic.management.provider;

/** The caller does not hold the edit lock. */
public class EditNotEditorException extends Exception {

    private static final long serialVersionUID = 1L;

    public EditNotEditorException(String message) {
        super(message);
    }
}
