// Stand-in for the identity directory API, so that 041_scheduler runs here.
package oracle.igf.ids;

public class EntityNotFoundException extends IDSException {
    private static final long serialVersionUID = 1L;

    public EntityNotFoundException() {
        super();
    }

    public EntityNotFoundException(String message) {
        super(message);
    }

    public EntityNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public EntityNotFoundException(Throwable cause) {
        super(cause);
    }
}
