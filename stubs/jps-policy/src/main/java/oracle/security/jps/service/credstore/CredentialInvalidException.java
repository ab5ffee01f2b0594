// Stand-in for the credential store's invalid-credential error, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredentialInvalidException extends JpsException {
    public CredentialInvalidException(String message) {
        super(message);
    }
}
