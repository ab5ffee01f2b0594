// Stand-in for the credential store's generic credential, so that 003_oracle runs here.
package oracle.security.jps.internal.credstore;

import oracle.security.jps.service.credstore.Credential;
import oracle.security.jps.service.credstore.CredentialInvalidException;

public class GenericCredentialImpl implements Credential {
    private static final long serialVersionUID = 1L;

    private final Object credential;

    /** The credential is any serializable object, most often a map of attributes. */
    public GenericCredentialImpl(Object credential) throws CredentialInvalidException {
        if (!(credential instanceof java.io.Serializable)) {
            throw new CredentialInvalidException("a generic credential must be a serializable object");
        }
        this.credential = credential;
    }

    public Object getCredential() {
        return credential;
    }

    @Override
    public String toString() {
        return "GenericCredential" + credential;
    }
}
