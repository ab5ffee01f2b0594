// Stand-in for the data-migration tool's exit API exception, so that 070_soa runs here.
package oracle.rdmu.api.exception;

/** Thrown by the exit library when a database call of an exit fails. */
public class RDMUAPIException extends Exception {

    public RDMUAPIException(String message, Throwable cause) {
        super(message, cause);
    }

    public RDMUAPIException(String message) {
        super(message);
    }
}
