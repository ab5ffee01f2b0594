// Stand-in for the platform security's base exception, so that 003_oracle runs here.
package oracle.security.jps;

public class JpsException extends Exception {
    public JpsException() {
        super();
    }

    public JpsException(Throwable cause) {
        super(cause);
    }

    public JpsException(String message) {
        super(message);
    }

    public JpsException(String message, Throwable cause) {
        super(message, cause);
    }
}
