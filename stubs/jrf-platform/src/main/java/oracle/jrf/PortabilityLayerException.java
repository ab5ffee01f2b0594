/* Stand-in for the server platform portability layer, so that 043_scheduler runs here. */
package oracle.jrf;

/** The platform could not answer. */
public class PortabilityLayerException extends Exception {
    private static final long serialVersionUID = 1L;

    public PortabilityLayerException(String message) {
        super(message);
    }

    public PortabilityLayerException(Throwable cause) {
        super(cause);
    }
}
