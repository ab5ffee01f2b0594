// Stand-in for the credential store's credential factory, so that 003_oracle runs here.
package oracle.security.jps.service.credstore;

import oracle.security.jps.internal.credstore.PasswordCredentialImpl;

public final class CredentialFactory {
    private CredentialFactory() {
    }

    /** A credential holding any serializable object. */
    public static Credential newGenericCredential(Object credential) throws CredentialInvalidException {
        return new oracle.security.jps.internal.credstore.GenericCredentialImpl(credential);
    }

    public static PasswordCredential newPasswordCredential(String name, char[] password, String description)
        throws CredentialInvalidException {
        PasswordCredentialImpl credential = new PasswordCredentialImpl(name, password);
        credential.setDescription(description);
        return credential;
    }
}
