// Stand-in for the application server's management errors, so that 012_wli runs here.
package weblogic.management;

/** A management operation failed. */
public class ManagementException extends Exception {

    private static final long serialVersionUID = 1L;

    public ManagementException(String message) {
        super(message);
    }
}
