// Stand-in for the identity store's error, so that 003_oracle runs here.
package oracle.security.idm;

public class IMException extends Exception {
    public IMException(String message) {
        super(message);
    }
}
