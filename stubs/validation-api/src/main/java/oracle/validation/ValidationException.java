// Stand-in for the build validation plug-in API's failure, so that 003_oracle runs here.
package oracle.validation;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
