// Stand-in for the business-components framework, so that 038_protectedModel and 037_uap run here.
package oracle.jbo;

public class JboException extends RuntimeException {
    public JboException(String message) {
        super(message);
    }

    public JboException(Throwable cause) {
        super(cause);
    }
}
