// Stand-in for the credential store's missing-credential error, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

public class CredentialNotFoundException extends CredStoreException {
    public CredentialNotFoundException(String message) {
        super(message);
    }
}
