/* Stand-in for the configuration persistence API, so that 043_scheduler runs here. */
package oracle.as.config.persistence.exceptions;

/** A configuration object could not be read or written. */
public class ConfigException extends Exception {
    private static final long serialVersionUID = 1L;

    public ConfigException(String message) {
        super(message);
    }

    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }
}
