// Stand-in for the identity store's missing-object error, so that 003_oracle runs here.
package oracle.security.idm;

public class ObjectNotFoundException extends IMException {
    public ObjectNotFoundException(String message) {
        super(message);
    }
}
