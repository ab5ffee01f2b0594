/*
 * Checked exception carrying no message or cause, only its type.
 */
package oracle.mds;

public class NoMetataObjectFoundException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoMetataObjectFoundException() {
        super();
    }
}
