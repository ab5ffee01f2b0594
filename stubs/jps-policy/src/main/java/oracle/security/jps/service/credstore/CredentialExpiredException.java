// Stand-in for the credential store's expired-credential error, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

public class CredentialExpiredException extends CredStoreException {
    public CredentialExpiredException(String message) {
        super(message);
    }
}
