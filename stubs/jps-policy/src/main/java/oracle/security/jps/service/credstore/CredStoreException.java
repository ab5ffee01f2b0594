// Stand-in for the credential store's error, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

import oracle.security.jps.JpsException;

public class CredStoreException extends JpsException {
    public CredStoreException() {
        super();
    }

    public CredStoreException(Throwable cause) {
        super(cause);
    }

    public CredStoreException(String message) {
        super(message);
    }

    public CredStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
