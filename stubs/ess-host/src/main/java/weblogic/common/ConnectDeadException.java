// Stand-in for the application server, so that 041_scheduler runs here.
package weblogic.common;

public class ConnectDeadException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConnectDeadException() {
        super();
    }

    public ConnectDeadException(String message) {
        super(message);
    }

    public ConnectDeadException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectDeadException(Throwable cause) {
        super(cause);
    }
}
